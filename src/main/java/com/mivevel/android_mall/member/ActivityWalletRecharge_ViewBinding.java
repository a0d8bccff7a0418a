/*
 * Connects the recharge screen's views for ButterKnife. The constructor finds the title and the
 * amount grid. It gives the back and recharge buttons debounced click listeners, and both call
 * onViewClicked, which tells them apart by view id. The clicked views are kept in fields so that
 * unbind can detach their listeners and drop every reference.
 */
package com.mivevel.android_mall.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;
import com.normevia.tool.view.NoScrollGridView;

public class ActivityWalletRecharge_ViewBinding implements Unbinder {
  private ActivityWalletRecharge target;

  private View view2131296988;

  private View view2131296503;

  public ActivityWalletRecharge_ViewBinding(ActivityWalletRecharge target) {
    // Searches the window's whole decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityWalletRecharge_ViewBinding(final ActivityWalletRecharge target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ngv = Utils.findRequiredViewAsType(source, R.id.ngv, "field 'ngv'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296503 = view;
    // A debouncing listener ignores a click that comes right after another handled click, so a
    // quick double tap does not start two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
    view2131296988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityWalletRecharge target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ngv = null;

    // Each listener is removed before its view field is cleared, so the views stop calling into
    // the activity after unbinding.
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296988.setOnClickListener(null);
    view2131296988 = null;
  }
}
