/*
 * Binds a picture-grid cell holder to its three views with ButterKnife. The constructor looks up
 * the image, the close icon and the frame by id in the inflated cell, and unbind releases them.
 * Each lookup is required, so a cell layout missing one of these ids fails at bind time.
 */
package com.mivevel.android_mall.member;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;

public class ActivityFeedBack$PicAdapter$Holder_ViewBinding implements Unbinder {
  private ActivityFeedBack.PicAdapter.Holder target;

  public ActivityFeedBack$PicAdapter$Holder_ViewBinding(ActivityFeedBack.PicAdapter.Holder target,
      View source) {
    this.target = target;

    target.im = Utils.findRequiredViewAsType(source, R.id.im, "field 'im'", ImageView.class);
    target.imClose = Utils.findRequiredViewAsType(source, R.id.im_close, "field 'imClose'", ImageView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ActivityFeedBack.PicAdapter.Holder target = this.target;
    // A second call to unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im = null;
    target.imClose = null;
    target.fl = null;
  }
}
