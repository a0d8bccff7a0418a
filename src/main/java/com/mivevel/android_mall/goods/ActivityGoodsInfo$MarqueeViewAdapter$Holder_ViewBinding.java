/*
 * Attaches a marquee buyer-row holder to its views: the constructor looks up the image, the name
 * text and the row layout by id in the source view and stores each in the holder's fields. unbind
 * nulls those fields again so the holder keeps no views, and it can run only once per binding.
 */
package com.mivevel.android_mall.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;

public class ActivityGoodsInfo$MarqueeViewAdapter$Holder_ViewBinding implements Unbinder {
  private ActivityGoodsInfo.MarqueeViewAdapter.Holder target;

  @UiThread
  public ActivityGoodsInfo$MarqueeViewAdapter$Holder_ViewBinding(
      ActivityGoodsInfo.MarqueeViewAdapter.Holder target, View source) {
    this.target = target;

    target.im = Utils.findRequiredViewAsType(source, R.id.im, "field 'im'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityGoodsInfo.MarqueeViewAdapter.Holder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im = null;
    target.tvName = null;
    target.llItem = null;
  }
}
