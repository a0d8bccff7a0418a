/*
 * Attaches a product-parameter row holder to its views by looking up the name text, the value text
 * and the row layout by id in the source view. unbind clears both the holder's fields and this
 * object's reference to the holder.
 */
package com.mivevel.android_mall.goods;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;

public class ActivityGoodsInfo$MyGoodsSpec$Holder_ViewBinding implements Unbinder {
  private ActivityGoodsInfo.MyGoodsSpec.Holder target;

  @UiThread
  public ActivityGoodsInfo$MyGoodsSpec$Holder_ViewBinding(ActivityGoodsInfo.MyGoodsSpec.Holder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityGoodsInfo.MyGoodsSpec.Holder target = this.target;
    // target was set to null by the first unbind, so calling it again throws instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvValue = null;
    target.llItem = null;
  }
}
