/*
 * Connects the favourites screen's views. It finds the title, the swipeable list and the refresh
 * layout in the source view and stores them on the activity. It also routes clicks on the back
 * view to onViewClicked through a debouncing listener. unbind clears those fields and the click
 * listener, and a second unbind call throws.
 */
package com.mivevel.android_mall.member;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ActivityGoodsCollection_ViewBinding implements Unbinder {
  private ActivityGoodsCollection target;

  /**
   * Keeps the back view so unbind can remove its click listener.
   */
  private View view7f0900f7;

  @UiThread
  public ActivityGoodsCollection_ViewBinding(ActivityGoodsCollection target) {
    // Searches the whole window through its decor view, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityGoodsCollection_ViewBinding(final ActivityGoodsCollection target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", SwipeRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0900f7 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // calls finish once.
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
    ActivityGoodsCollection target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rcv = null;
    target.refreshLayout = null;

    // The back view's listener refers to target, so the listener is removed along with the field
    // references.
    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
  }
}
