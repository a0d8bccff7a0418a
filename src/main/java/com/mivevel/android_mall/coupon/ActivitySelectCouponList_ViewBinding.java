/*
 * Binds an ActivitySelectCouponList's views from a layout root into the activity's fields and
 * sends taps on four of them to the activity's single onViewClicked(View) handler. The constructor
 * looks up every required id, casts each one to its declared widget type and attaches a debouncing
 * click listener where a handler is wanted. unbind() undoes this once: it clears the activity's
 * fields and detaches each listener, so the activity must not touch these fields after it.
 */
package com.mivevel.android_mall.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;

/**
 * Holds the activity and each clickable view from construction until unbind(), which releases them
 * all.
 */
public class ActivitySelectCouponList_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind(); null marks the bindings as already cleared.
   */
  private ActivitySelectCouponList target;

  /**
   * Kept only so that unbind() can remove this view's listener; each of the four such fields
   * follows the same rule.
   */
  private View view7f090327;

  private View view7f0900f7;

  private View view7f090113;

  private View view7f090114;

  public ActivitySelectCouponList_ViewBinding(ActivitySelectCouponList target) {
    // Binds against the window's decor view, so the content view must already be set, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public ActivitySelectCouponList_ViewBinding(final ActivitySelectCouponList target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so a layout without view_top
    // fails here rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop' and method 'onViewClicked'");
    target.viewTop = view;
    view7f090327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView also checks the type, so an iv_back that is not an ImageView throws with the quoted
    // field name in the message.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0900f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    view = Utils.findRequiredView(source, R.id.ll_1, "field 'll1' and method 'onViewClicked'");
    target.ll1 = Utils.castView(view, R.id.ll_1, "field 'll1'", LinearLayout.class);
    view7f090113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.view2 = Utils.findRequiredView(source, R.id.view_2, "field 'view2'");
    view = Utils.findRequiredView(source, R.id.ll_2, "field 'll2' and method 'onViewClicked'");
    target.ll2 = Utils.castView(view, R.id.ll_2, "field 'll2'", LinearLayout.class);
    view7f090114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActivitySelectCouponList target = this.target;
    // A second unbind() call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.lv = null;
    target.tv1 = null;
    target.view1 = null;
    target.ll1 = null;
    target.tv2 = null;
    target.view2 = null;
    target.ll2 = null;

    // Removing the listener drops the anonymous class's reference to the activity, which would
    // otherwise outlive the unbound activity through the view.
    view7f090327.setOnClickListener(null);
    view7f090327 = null;
    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
    view7f090113.setOnClickListener(null);
    view7f090113 = null;
    view7f090114.setOnClickListener(null);
    view7f090114 = null;
  }
}
