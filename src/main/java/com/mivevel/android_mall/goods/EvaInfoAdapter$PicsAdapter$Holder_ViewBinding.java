/*
 * Binds the single image view of a photo grid cell into EvaInfoAdapter.PicsAdapter.Holder.ivPic;
 * unbind clears it once and throws if it is called again.
 */
package com.mivevel.android_mall.goods;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;

public class EvaInfoAdapter$PicsAdapter$Holder_ViewBinding implements Unbinder {
    private EvaInfoAdapter.PicsAdapter.Holder target;

    public EvaInfoAdapter$PicsAdapter$Holder_ViewBinding(EvaInfoAdapter.PicsAdapter.Holder target,
                                                         View source) {
        this.target = target;

        // Throws if the cell layout lacks this id or if the view is not an ImageView.
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    }

    @Override
    public void unbind() {
        EvaInfoAdapter.PicsAdapter.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPic = null;
    }
}
