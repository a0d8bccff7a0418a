/*
 * Connects ActivityMyEvaluateList to its layout: it finds the list and the refresh layout, and
 * routes clicks on the back icon to onViewClicked. The one-argument constructor searches the
 * window's decor view, so it must run after the activity's content view is set. unbind nulls the
 * fields, detaches the click listener, and can run only once.
 */
package com.mivevel.android_mall.member;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityMyEvaluateList_ViewBinding implements Unbinder {
  private ActivityMyEvaluateList target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View viewIvBack;

  @UiThread
  public ActivityMyEvaluateList_ViewBinding(ActivityMyEvaluateList target) {
    // Uses the whole window as the search root for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMyEvaluateList_ViewBinding(final ActivityMyEvaluateList target, View source) {
    this.target = target;

    View view;
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so finish is not triggered twice
    // by one double tap.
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
    ActivityMyEvaluateList target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.refreshLayout = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
