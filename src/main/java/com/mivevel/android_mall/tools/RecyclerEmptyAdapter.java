package com.mivevel.android_mall.tools;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivevel.android_mall.R;

/**
 * Stands in for a list's adapter while the list is empty: one row with a message, an optional
 * picture above it, and, when buttonText is not empty, a button calling listener.
 */
public class RecyclerEmptyAdapter extends RecyclerView.Adapter<RecyclerEmptyAdapter.Holder> {
    private int imageRes;
    private String message;
    private String buttonText;
    private View.OnClickListener listener;

    /**
     * @param imageRes drawable shown above the message, 0 for none
     */
    public RecyclerEmptyAdapter(int imageRes, String message, String buttonText, View.OnClickListener listener) {
        this.imageRes = imageRes;
        this.message = message;
        this.buttonText = buttonText;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_empty, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.tvMessage.setText(message);
        holder.tvMessage.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
        if (TextUtils.isEmpty(buttonText)) {
            holder.btn.setVisibility(View.GONE);
        } else {
            holder.btn.setVisibility(View.VISIBLE);
            holder.btn.setText(buttonText);
            holder.btn.setOnClickListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvMessage;
        Button btn;

        Holder(View view) {
            super(view);
            tvMessage = view.findViewById(R.id.tv_empty_message);
            btn = view.findViewById(R.id.btn_empty);
        }
    }
}
