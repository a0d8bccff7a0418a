/*
 * Binds the image, close icon and frame of one picture cell in the review photo grid into an
 * ActivityEva.PicAdapter.Holder. It clears those fields again on unbind, and a second unbind
 * throws because the stored target is already null.
 */
package com.mivevel.android_mall.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;

public class ActivityEva$PicAdapter$Holder_ViewBinding implements Unbinder {
  private ActivityEva.PicAdapter.Holder target;

  public ActivityEva$PicAdapter$Holder_ViewBinding(ActivityEva.PicAdapter.Holder target,
      View source) {
    this.target = target;

    // All three views come from the same inflated cell, which is passed in as source.
    target.im = Utils.findRequiredViewAsType(source, R.id.im, "field 'im'", ImageView.class);
    target.imClose = Utils.findRequiredViewAsType(source, R.id.im_close, "field 'imClose'", ImageView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ActivityEva.PicAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im = null;
    target.imClose = null;
    target.fl = null;
  }
}
