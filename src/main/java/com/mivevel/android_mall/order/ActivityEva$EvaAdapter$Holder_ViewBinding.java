/*
 * Looks up the eight views of one review row by resource id and stores them in the matching fields
 * of an ActivityEva.EvaAdapter.Holder, then sets those fields back to null on unbind. Each lookup
 * passes the quoted field name, so a missing or mistyped view reports which field it was meant
 * for.
 */
package com.mivevel.android_mall.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;
import com.normevia.tool.view.NoScrollGridView;
import com.normevia.tool.view.StarBar;

public class ActivityEva$EvaAdapter$Holder_ViewBinding implements Unbinder {
  private ActivityEva.EvaAdapter.Holder target;

  /**
   * Every view is found inside source, the inflated row, so rows never share views. The holder
   * keeps these references until unbind clears them.
   */
  public ActivityEva$EvaAdapter$Holder_ViewBinding(ActivityEva.EvaAdapter.Holder target,
      View source) {
    this.target = target;

    target.imGoods = Utils.findRequiredViewAsType(source, R.id.im_goods, "field 'imGoods'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.starBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'starBar'", StarBar.class);
    target.edEva = Utils.findRequiredViewAsType(source, R.id.ed_eva, "field 'edEva'", EditText.class);
    target.tvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'tvWordNum'", TextView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", NoScrollGridView.class);
    target.tvSpecName = Utils.findRequiredViewAsType(source, R.id.tv_spec_name, "field 'tvSpecName'", TextView.class);
    target.llSpecView = Utils.findRequiredViewAsType(source, R.id.ll_spec_view, "field 'llSpecView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityEva.EvaAdapter.Holder target = this.target;
    // Unbinding is allowed only once. Target is cleared before the fields, so a second call sees
    // null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imGoods = null;
    target.tvName = null;
    target.starBar = null;
    target.edEva = null;
    target.tvWordNum = null;
    target.gv = null;
    target.tvSpecName = null;
    target.llSpecView = null;
  }
}
