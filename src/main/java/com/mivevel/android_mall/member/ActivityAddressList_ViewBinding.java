/*
 * Binds the address list screen's views to its fields and routes taps on the back icon and the
 * add-address view to onViewClicked. The one-argument constructor uses the window's decor view as
 * its root, so it must run after the layout is set. Both click listeners are debounced, which
 * ignores rapid repeated taps. The two clickable views are kept so unbind can remove their
 * listeners as well as clearing every field, and unbind can succeed only once.
 */
package com.mivevel.android_mall.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityAddressList_ViewBinding implements Unbinder {
  private ActivityAddressList target;

  /**
   * Back view, kept so unbind can remove its click listener.
   */
  private View view7f0900f7;

  private View view7f090119;

  @UiThread
  public ActivityAddressList_ViewBinding(ActivityAddressList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAddressList_ViewBinding(final ActivityAddressList target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView then checks that the view is an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0900f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_add_address, "field 'llAddAddress' and method 'onViewClicked'");
    // Bound as a TextView, so the view with this id must be a TextView.
    target.llAddAddress = Utils.castView(view, R.id.ll_add_address, "field 'llAddAddress'", TextView.class);
    view7f090119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAddressList target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rcv = null;
    target.refreshLayout = null;
    target.llAddAddress = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
    view7f090119.setOnClickListener(null);
    view7f090119 = null;
  }
}
