/*
 * Connects ActivityQuestionList's title, list and refresh-layout fields to views in its content
 * view and sends back-button taps to onViewClicked; unbind reverses all of it. Each required
 * lookup fails with the quoted description if the layout lacks that id.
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

public class ActivityQuestionList_ViewBinding implements Unbinder {
  private ActivityQuestionList target;

  private View view7f0900f7;

  @UiThread
  public ActivityQuestionList_ViewBinding(ActivityQuestionList target) {
    // With no explicit root it searches the window's decor view, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityQuestionList_ViewBinding(final ActivityQuestionList target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // Kept only so that unbind can detach the listener; the back view has no field on the
    // activity.
    view7f0900f7 = view;
    // The debouncing listener suppresses bursts of repeated taps before forwarding to the
    // activity.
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
    ActivityQuestionList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rcv = null;
    target.refreshLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
  }
}
