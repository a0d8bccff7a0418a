/*
 * Copies the three text views of one wallet row, the title, the time and the amount, into the
 * record holder's fields when that holder calls ButterKnife.bind. unbind nulls them and throws on
 * a second call. A row layout without one of these ids, or with the wrong view type, fails when
 * the holder is created.
 */
package com.mivevel.android_mall.member;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;

public class ActivityWalletIncome$RecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that null is what makes a repeated unbind throw.
   */
  private ActivityWalletIncome.RecordAdapter.ViewHolder target;

  @UiThread
  public ActivityWalletIncome$RecordAdapter$ViewHolder_ViewBinding(
      ActivityWalletIncome.RecordAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityWalletIncome.RecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
    target.tvMoney = null;
  }
}
