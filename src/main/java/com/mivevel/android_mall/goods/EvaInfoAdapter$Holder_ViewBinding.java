/*
 * Finds the seven views of a review row by id and stores each, type-checked, into the matching
 * EvaInfoAdapter.Holder field. No click listeners are attached. unbind nulls those fields and may
 * be called only once.
 */
package com.mivevel.android_mall.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;
import com.normevia.tool.view.NoScrollGridView;
import com.normevia.tool.view.StarBar;

public class EvaInfoAdapter$Holder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks an already-released binding.
     */
    private EvaInfoAdapter.Holder target;

    /**
     * source is the inflated row view. A missing id or a view of another class throws here, before
     * the holder is returned to the adapter.
     */
    public EvaInfoAdapter$Holder_ViewBinding(EvaInfoAdapter.Holder target, View source) {
        this.target = target;

        target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.statBar = Utils.findRequiredViewAsType(source, R.id.statBar, "field 'statBar'", StarBar.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
        target.gvPic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gvPic'", NoScrollGridView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        EvaInfoAdapter.Holder target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civHead = null;
        target.tvName = null;
        target.statBar = null;
        target.tvContent = null;
        target.ivOne = null;
        target.gvPic = null;
        target.tvTime = null;
    }
}
