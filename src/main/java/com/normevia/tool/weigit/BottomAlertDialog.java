/*
 * Shows a caller-supplied view in a dialog pinned to the bottom of the screen, with or without a
 * title row, plus a cancel label that closes it. The constructor inflates one layout once and
 * keeps references to its title row, title text and content container. Both show methods close any
 * dialog still showing, swap in the new content, then call setDialog. setDialog creates the
 * AlertDialog on first use and reapplies gravity, animation, content and full screen width on
 * every show. The context must be an Activity, because setDialog casts it to read the display
 * width.
 */
package com.normevia.tool.weigit;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.normevia.tool.R;

/**
 *
 * 底部弹框
 */
public class BottomAlertDialog {
    /**
     * Stays null until the first show, and both cancel and getDialog allow for that.
     */
    private AlertDialog dialog=null;
    private AlertDialog.Builder builder;
    private View       mInflate;
    private Context    mContext;
    private RelativeLayout rlTitle;
    private LinearLayout llContent;
    private TextView tvTitle;
    /**
     * The cancel label is wired only once here, so it closes whatever content is current.
     */
    public BottomAlertDialog(Context context) {
        mContext=context;
        builder=new AlertDialog.Builder(context, R.style.remind_dialog);
        mInflate=LayoutInflater.from(mContext).inflate(R.layout.bottom_dialog, null);
        TextView tvCancel=mInflate.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        rlTitle=mInflate.findViewById(R.id.rl_title);
        tvTitle=mInflate.findViewById(R.id.tv_title);
        llContent=mInflate.findViewById(R.id.ll_content);
    }

    public void showWithTitle(String title, View contentView) {
        cancel();
        rlTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        // The previous call's content view is removed first, so only this one shows.
        llContent.removeAllViews();
        llContent.addView(contentView);
        setDialog();
    }
    /**
     * Does nothing before the first show or when the dialog is already closed.
     */
    public void cancel(){
        if(dialog!=null&&dialog.isShowing())
        dialog.cancel();
    }


    public void showWithoutTitle(View contentView) {
        cancel();
        // GONE rather than INVISIBLE, so the hidden title row takes no space.
        rlTitle.setVisibility(View.GONE);
        llContent.removeAllViews();
        llContent.addView(contentView);
        setDialog();
    }

    private void setDialog() {
        // The AlertDialog is created once and shown again, since mInflate stays in its window.
        if(dialog==null)
        dialog=builder.create();
        dialog.show();
        // Window settings and content are applied after show(), so setContentView replaces the
        // content the AlertDialog set up when it was shown.
        Window window=dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.showdialog);
        window.setContentView(mInflate);
        Display    d        =((Activity)mContext).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Display.getWidth is in pixels, so a 1080-pixel-wide screen gives a 1080-pixel-wide
        // dialog.
        p.width = d.getWidth(); //宽度设置为屏幕
        // Clearing this flag lets text fields in the content view bring up the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setAttributes(p);     //设置生效
    }
    /**
     * Returns null until a show method has run.
     */
    public AlertDialog getDialog() {
        return dialog;
    }
}
