/*
 * Fills FragmentCart's eight view fields from the inflated layout in one constructor pass. The
 * three clickable views (checkout, select-all and login) each get a listener that passes the
 * clicked view to onViewClicked, which tells them apart by id. One binding object serves one
 * fragment view: unbind nulls the fields, detaches the listeners and refuses a second call.
 */
package com.mivevel.android_mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binds the cart tab's views and routes the select-all, login and checkout clicks to
 * onViewClicked. The clickable views are kept here so unbind can detach their listeners.
 */
public class FragmentCart_ViewBinding implements Unbinder {
  private FragmentCart target;

  private View checkAllClickView;

  private View loginClickView;

  /**
   * Holds the tv_to_buy view so unbind can remove its listener.
   */
  private View view7f0902fc;

  /**
   * The source must be the fragment's inflated root. A missing id, or a view of the wrong class,
   * throws with the quoted field name.
   */
  @UiThread
  public FragmentCart_ViewBinding(final FragmentCart target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", SwipeRecyclerView.class);
    // findRequiredView returns a plain View, and castView then checks it is a TextView before it
    // is stored in tvToBuy.
    view = Utils.findRequiredView(source, R.id.tv_to_buy, "field 'tvToBuy' and method 'onViewClicked'");
    target.tvToBuy = Utils.castView(view, R.id.tv_to_buy, "field 'tvToBuy'", TextView.class);
    view7f0902fc = view;
    // ButterKnife's debouncing listener ignores a click repeated before the first one has been
    // processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_check_all, "field 'imCheckAll' and method 'onViewClicked'");
    target.imCheckAll = Utils.castView(view, R.id.im_check_all, "field 'imCheckAll'", ImageView.class);
    checkAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    target.llToBuy = Utils.findRequiredViewAsType(source, R.id.ll_to_buy, "field 'llToBuy'", LinearLayout.class);
    target.llNotLogin = Utils.findRequiredViewAsType(source, R.id.ll_not_login, "field 'llNotLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    loginClickView = view;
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
    FragmentCart target = this.target;
    // The target is cleared first, so a second unbind throws instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rcv = null;
    target.tvToBuy = null;
    target.imCheckAll = null;
    target.tvAllPrice = null;
    target.llToBuy = null;
    target.llNotLogin = null;
    target.tvLogin = null;

    view7f0902fc.setOnClickListener(null);
    view7f0902fc = null;
    checkAllClickView.setOnClickListener(null);
    checkAllClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
  }
}
