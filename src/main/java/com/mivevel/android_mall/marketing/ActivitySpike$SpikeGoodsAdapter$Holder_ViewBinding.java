/*
 * Copies the eight views of one goods row out of an inflated row layout into the fields of an
 * ActivitySpike row holder, and clears them again on unbind. The constructor looks each view up by
 * id and casts it to the field's type, so the row layout must contain every one of these ids.
 * unbind works once per binding object; a second call throws.
 */
package com.mivevel.android_mall.marketing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;
import com.mivevel.android_mall.tools.SaleProgressView;

public class ActivitySpike$SpikeGoodsAdapter$Holder_ViewBinding implements Unbinder {
  private ActivitySpike.SpikeGoodsAdapter.Holder target;

  public ActivitySpike$SpikeGoodsAdapter$Holder_ViewBinding(
      ActivitySpike.SpikeGoodsAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup stops with an exception naming the field if the id is absent or the view has
    // another type, rather than leaving the field null.
    target.imIcon = Utils.findRequiredViewAsType(source, R.id.im_icon, "field 'imIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceOut = Utils.findRequiredViewAsType(source, R.id.tv_price_out, "field 'tvPriceOut'", TextView.class);
    target.tvBuyInfo = Utils.findRequiredViewAsType(source, R.id.tv_buy_info, "field 'tvBuyInfo'", TextView.class);
    target.spv = Utils.findRequiredViewAsType(source, R.id.spv, "field 'spv'", SaleProgressView.class);
    target.llToBuy = Utils.findRequiredViewAsType(source, R.id.ll_to_buy, "field 'llToBuy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivitySpike.SpikeGoodsAdapter.Holder target = this.target;
    // target doubles as the "still bound" flag, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the holder even if a later step
    // throws.
    this.target = null;

    target.imIcon = null;
    target.tvName = null;
    target.tvDes = null;
    target.tvPrice = null;
    target.tvPriceOut = null;
    target.tvBuyInfo = null;
    target.spv = null;
    target.llToBuy = null;
  }
}
