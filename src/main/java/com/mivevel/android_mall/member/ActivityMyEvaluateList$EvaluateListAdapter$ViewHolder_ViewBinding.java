/*
 * Copies the six views of one review row out of the inflated row view into the matching fields of
 * ActivityMyEvaluateList's row holder, and clears them again on unbind. The constructor runs when
 * the holder's constructor calls ButterKnife.bind on its item view, so every field is set before
 * onBindViewHolder first touches it. After unbind the holder's fields are null again, and the
 * binding can be used only once.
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
import com.normevia.tool.view.StarBar;

public class ActivityMyEvaluateList$EvaluateListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the bindings as already cleared.
   */
  private ActivityMyEvaluateList.EvaluateListAdapter.ViewHolder target;

  @UiThread
  public ActivityMyEvaluateList$EvaluateListAdapter$ViewHolder_ViewBinding(
      ActivityMyEvaluateList.EvaluateListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another type, so a layout
    // change fails when the holder is created rather than later in onBindViewHolder.
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.starBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'starBar'", StarBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llPics = Utils.findRequiredViewAsType(source, R.id.ll_pics, "field 'llPics'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMyEvaluateList.EvaluateListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently, because the target was nulled by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoodsImg = null;
    target.tvGoodsName = null;
    target.starBar = null;
    target.tvTime = null;
    target.tvContent = null;
    target.llPics = null;
  }
}
