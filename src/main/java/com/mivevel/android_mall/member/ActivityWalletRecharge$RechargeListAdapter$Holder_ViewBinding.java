/*
 * Connects the recharge grid's row holder to its text view and clears that link again. The
 * constructor finds the required TextView in the row view and stores it on the holder. unbind
 * drops both references.
 */
package com.mivevel.android_mall.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;

public class ActivityWalletRecharge$RechargeListAdapter$Holder_ViewBinding implements Unbinder {
  private ActivityWalletRecharge.RechargeListAdapter.Holder target;

  public ActivityWalletRecharge$RechargeListAdapter$Holder_ViewBinding(ActivityWalletRecharge.RechargeListAdapter.Holder target,
      View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityWalletRecharge.RechargeListAdapter.Holder target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
  }
}
