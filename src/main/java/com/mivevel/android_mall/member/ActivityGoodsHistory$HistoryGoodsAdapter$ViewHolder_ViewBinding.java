/*
 * Connects the views of one history row to its holder. The constructor finds the goods image,
 * name, visit time and row container by id inside the row view and stores them on the holder.
 * unbind sets those fields back to null. The binding keeps the holder until unbind, and a second
 * unbind call throws.
 */
package com.mivevel.android_mall.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;

public class ActivityGoodsHistory$HistoryGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivityGoodsHistory.HistoryGoodsAdapter.ViewHolder target;

  @UiThread
  public ActivityGoodsHistory$HistoryGoodsAdapter$ViewHolder_ViewBinding(
      ActivityGoodsHistory.HistoryGoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the row layout or the view has another type.
    // The quoted text names the field in that error.
    target.imGoodsIcon = Utils.findRequiredViewAsType(source, R.id.im_goods_icon, "field 'imGoodsIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityGoodsHistory.HistoryGoodsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind reaches the "already cleared" check.
    this.target = null;

    target.imGoodsIcon = null;
    target.tvName = null;
    target.tvTime = null;
    target.llItem = null;
  }
}
