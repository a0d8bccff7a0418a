// Small stand-in for the outside library XMarqueeView (com.stx.xmarqueeview), which no registry serves.
package com.stx.xmarqueeview;

import android.view.View;

import java.util.List;

/** Supplies the item views an {@link XMarqueeView} flips through. */
public abstract class XMarqueeViewAdapter<T> {
    protected List<T> mDatas;

    public XMarqueeViewAdapter(List<T> datas) {
        mDatas = datas;
    }

    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /** Makes one item view. */
    public abstract View onCreateView(XMarqueeView parent);

    /** Fills the item view for position; parent is the page (row group) it is shown in. */
    public abstract void onBindView(View parent, View view, int position);
}
