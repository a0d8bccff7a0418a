/*
 * Finds ActivitySpike's six views in the given root and stores them in its fields, wiring the back
 * arrow to onViewClicked. unbind later clears those fields and detaches the listener. The
 * one-argument constructor searches the window's decor view, so it only works once the activity's
 * content view has been set. view7f0900f7 keeps the back view so unbind can still reach it after
 * the fields are nulled.
 */
package com.mivevel.android_mall.marketing;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivitySpike_ViewBinding implements Unbinder {
  private ActivitySpike target;

  private View view7f0900f7;

  public ActivitySpike_ViewBinding(ActivitySpike target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivitySpike_ViewBinding(ActivitySpike target, View source) {
    this.target = target;

    View view;
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    // The back view is looked up once, uncast, so the same object receives both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0900f7 = view;
    // The debouncing listener collapses rapid repeated taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    ActivitySpike target = this.target;
    // A second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.refreshLayout = null;
    target.llTop = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.hsv = null;

    // Detaches the listener so the back view no longer references the activity.
    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
  }
}
