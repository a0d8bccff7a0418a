/*
 * Connects ActivityWalletIncome to its layout: the title, the list and the refresh layout, with
 * the back icon routed to onViewClicked. Because the fields and the click method live on
 * ActivityWalletIncome, this binding also serves its subclass ActivityWalletExpenditure, whose own
 * layout must provide the same ids. The one-argument form searches the window's decor view, so the
 * content view must already be set. unbind clears the fields, removes the click listener and
 * rejects a second call.
 */
package com.mivevel.android_mall.member;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityWalletIncome_ViewBinding implements Unbinder {
  private ActivityWalletIncome target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewIvBack;

  @UiThread
  public ActivityWalletIncome_ViewBinding(ActivityWalletIncome target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityWalletIncome_ViewBinding(final ActivityWalletIncome target, View source) {
    this.target = target;

    View view;
    // The title is looked up as a required view even though the activity never writes to it, so
    // every layout used with this binding needs tv_title.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityWalletIncome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rcv = null;
    target.refreshLayout = null;

    // The listener is removed so that the view no longer points back to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
