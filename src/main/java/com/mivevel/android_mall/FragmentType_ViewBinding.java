/*
 * Binds the views of a FragmentType to its fields and routes clicks on four of them to its
 * onViewClicked method, then undoes all of it on unbind. The constructor looks up each view by id
 * inside the given source view. A view that is missing, or is of the wrong class, makes the lookup
 * fail with a message naming the field. The four clickable views are also kept in this object's
 * view fields, so unbind can detach their listeners after the target's fields are cleared.
 */
package com.mivevel.android_mall;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentType_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private FragmentType target;

  /**
   * Kept only so unbind can remove the click listener set on the ll_search view; the other three
   * view fields do the same for tv_order_all, tv_order_sale and tv_order_price.
   */
  private View view2131296599;

  private View view2131296958;

  private View view2131296974;

  private View view2131296972;

  public FragmentType_ViewBinding(final FragmentType target, View source) {
    this.target = target;

    View view;
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    view2131296599 = view;
    // DebouncingOnClickListener calls doClick for a tap. All four listeners call the same
    // onViewClicked with the clicked view, so that view is all the method has to tell the four
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lvLeft = Utils.findRequiredViewAsType(source, R.id.lv_left, "field 'lvLeft'", ListView.class);
    target.tvSecondTypeName = Utils.findRequiredViewAsType(source, R.id.tv_second_type_name, "field 'tvSecondTypeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_all, "field 'tvOrderAll' and method 'onViewClicked'");
    target.tvOrderAll = Utils.castView(view, R.id.tv_order_all, "field 'tvOrderAll'", TextView.class);
    view2131296958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_sale, "field 'tvOrderSale' and method 'onViewClicked'");
    target.tvOrderSale = Utils.castView(view, R.id.tv_order_sale, "field 'tvOrderSale'", TextView.class);
    view2131296974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_price, "field 'tvOrderPrice' and method 'onViewClicked'");
    target.tvOrderPrice = Utils.castView(view, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    view2131296972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", ListView.class);
    target.freshLayout = Utils.findRequiredViewAsType(source, R.id.fresh_layout, "field 'freshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentType target = this.target;
    // A second call throws here instead of touching the fields again, because the first call set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llType = null;
    target.llSearch = null;
    target.lvLeft = null;
    target.tvSecondTypeName = null;
    target.tvOrderAll = null;
    target.tvOrderSale = null;
    target.tvOrderPrice = null;
    target.lvGoods = null;
    target.freshLayout = null;
    target.llEmpty = null;

    // Listeners are removed through the stored views rather than through the target, whose fields
    // are already null at this point.
    view2131296599.setOnClickListener(null);
    view2131296599 = null;
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
    view2131296974.setOnClickListener(null);
    view2131296974 = null;
    view2131296972.setOnClickListener(null);
    view2131296972 = null;
  }
}
