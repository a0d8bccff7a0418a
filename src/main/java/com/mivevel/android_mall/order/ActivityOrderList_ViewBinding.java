/*
 * Binds the views of the order-list screen into an ActivityOrderList, and releases them in
 * unbind(). The constructor finds each required view under the root and casts it to its field's
 * type where needed. It wires six click targets to the single target.onViewClicked: the back icon
 * and the rows ll1 to ll5, each found beside a text tv1 to tv5 and a plain view view1 to view5.
 * onViewClicked receives the clicked view and so must tell the six apart by id. Each click target
 * is kept in a field here so unbind() can detach its listener. unbind() may run once, and after it
 * every target field is null.
 */
package com.mivevel.android_mall.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Implements Unbinder so the owning activity can release the bindings through that interface.
 */
public class ActivityOrderList_ViewBinding implements Unbinder {
  /**
   * A null here marks the bindings as already cleared; unbind() checks it first.
   */
  private ActivityOrderList target;

  /**
   * One field for each clickable view, apart from the target's own fields, so unbind() can still
   * remove the listeners after nulling those fields.
   */
  private View view7f0900f7;

  private View view7f090113;

  private View view7f090114;

  private View view7f090115;

  private View view7f090116;

  private View view7f090117;

  /**
   * Searches from the window's decor view, so this must run after the activity's content view is
   * set.
   */
  public ActivityOrderList_ViewBinding(ActivityOrderList target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup throws if its id is missing under source or the view is of another type, with the
   * quoted string naming the field in the message.
   */
  public ActivityOrderList_ViewBinding(final ActivityOrderList target, View source) {
    this.target = target;

    View view;
    // ivBack is both a field and a click target: it is found untyped, cast for the field, and the
    // same reference is kept for the listener and for unbind().
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0900f7 = view;
    // Debounced, so a rapid second tap on any debounced view is dropped until the main thread
    // re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    // view1 to view5 are bound as plain View with no cast, so any view type under those ids is
    // accepted.
    target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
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
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.view3 = Utils.findRequiredView(source, R.id.view_3, "field 'view3'");
    view = Utils.findRequiredView(source, R.id.ll_3, "field 'll3' and method 'onViewClicked'");
    target.ll3 = Utils.castView(view, R.id.ll_3, "field 'll3'", LinearLayout.class);
    view7f090115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.view4 = Utils.findRequiredView(source, R.id.view_4, "field 'view4'");
    view = Utils.findRequiredView(source, R.id.ll_4, "field 'll4' and method 'onViewClicked'");
    target.ll4 = Utils.castView(view, R.id.ll_4, "field 'll4'", LinearLayout.class);
    view7f090116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv5'", TextView.class);
    target.view5 = Utils.findRequiredView(source, R.id.view_5, "field 'view5'");
    view = Utils.findRequiredView(source, R.id.ll_5, "field 'll5' and method 'onViewClicked'");
    target.ll5 = Utils.castView(view, R.id.ll_5, "field 'll5'", LinearLayout.class);
    view7f090117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The view under rcv must be an androidx RecyclerView, or the typed lookup throws.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityOrderList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's hold on its views; touching them after unbind()
    // gives a NullPointerException.
    target.ivBack = null;
    target.tvTitle = null;
    target.tv1 = null;
    target.view1 = null;
    target.ll1 = null;
    target.tv2 = null;
    target.view2 = null;
    target.ll2 = null;
    target.tv3 = null;
    target.view3 = null;
    target.ll3 = null;
    target.tv4 = null;
    target.view4 = null;
    target.ll4 = null;
    target.tv5 = null;
    target.view5 = null;
    target.ll5 = null;
    target.refreshLayout = null;
    target.rcv = null;

    // Each of the six listeners is removed through its kept reference and then dropped, so the
    // views no longer hold the activity through their listener.
    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
    view7f090113.setOnClickListener(null);
    view7f090113 = null;
    view7f090114.setOnClickListener(null);
    view7f090114 = null;
    view7f090115.setOnClickListener(null);
    view7f090115 = null;
    view7f090116.setOnClickListener(null);
    view7f090116 = null;
    view7f090117.setOnClickListener(null);
    view7f090117 = null;
  }
}
