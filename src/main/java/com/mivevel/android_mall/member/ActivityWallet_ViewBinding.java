/*
 * Connects the wallet screen's views for ButterKnife. The constructor fills the title and balance
 * text views on ActivityWallet. It also attaches debounced click listeners to the back button and
 * to the ll_recharge, ll_recharge_record and ll_put_forward_record views. All four listeners call
 * the same onViewClicked, so the activity has to tell them apart by view id. unbind reverses this:
 * it clears the fields, detaches each listener and forgets the views.
 */
package com.mivevel.android_mall.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;

public class ActivityWallet_ViewBinding implements Unbinder {
  private ActivityWallet target;

  private View view2131296503;

  private View view2131296597;

  private View view2131296598;

  private View view2131296595;

  public ActivityWallet_ViewBinding(ActivityWallet target) {
    // Uses the window's decor view as the search root, which only works once the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityWallet_ViewBinding(final ActivityWallet target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView, so a layout change shows up at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recharge, "method 'onViewClicked'");
    view2131296597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recharge_record, "method 'onViewClicked'");
    view2131296598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_put_forward_record, "method 'onViewClicked'");
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityWallet target = this.target;
    // The target is cleared before the fields are, so calling unbind a second time throws rather
    // than acting on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvBalance = null;

    // The listeners are detached one by one because each kept view still holds an anonymous
    // listener that refers to the activity.
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296597.setOnClickListener(null);
    view2131296597 = null;
    view2131296598.setOnClickListener(null);
    view2131296598 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
  }
}
