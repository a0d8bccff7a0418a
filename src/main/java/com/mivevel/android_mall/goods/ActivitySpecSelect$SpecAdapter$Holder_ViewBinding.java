/*
 * Looks up the spec-group title and the flow container inside one inflated row and stores them on
 * the row holder. unbind nulls both fields and drops the holder.
 */
package com.mivevel.android_mall.goods;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;
import com.normevia.tool.view.FlowLayout;

public class ActivitySpecSelect$SpecAdapter$Holder_ViewBinding implements Unbinder {
  private ActivitySpecSelect.SpecAdapter.Holder target;

  public ActivitySpecSelect$SpecAdapter$Holder_ViewBinding(ActivitySpecSelect.SpecAdapter.Holder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the row lacks the id or the view has
    // another type.
    target.tvSpecType = Utils.findRequiredViewAsType(source, R.id.tv_spec_type, "field 'tvSpecType'", TextView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    ActivitySpecSelect.SpecAdapter.Holder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpecType = null;
    target.fl = null;
  }
}
