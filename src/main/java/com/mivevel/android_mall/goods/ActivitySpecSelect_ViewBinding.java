/*
 * Finds each view of the spec-selection screen under a root view and assigns it to the activity's
 * fields. For six clickable views it installs listeners that forward the click to onViewClicked.
 * Those views are also kept in their own fields so unbind can detach the listeners. unbind clears
 * every bound field and throws IllegalStateException if called twice.
 */
package com.mivevel.android_mall.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;

public class ActivitySpecSelect_ViewBinding implements Unbinder {
  private ActivitySpecSelect target;

  /**
   * Each clickable view is kept so unbind can remove its listener. viewTop is bound as a plain
   * View, so it needs no cast.
   */
  private View viewTopClick;

  private View ivCloseClick;

  private View ivReduceClick;

  private View ivAddClick;

  private View tvAddToCartClick;

  private View tvToBuyClick;

  public ActivitySpecSelect_ViewBinding(ActivitySpecSelect target) {
    // Binding from the activity alone uses its window's decor view as the root, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ActivitySpecSelect_ViewBinding(final ActivitySpecSelect target, View source) {
    this.target = target;

    View view;
    // Each message names the field and the method, so a missing id fails with a readable
    // exception.
    view = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop' and method 'onViewClicked'");
    target.viewTop = view;
    viewTopClick = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a quick double
    // tap does not run the handler twice. Each bound click forwards the view to onViewClicked,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView and throws, naming the field, otherwise.
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.lvSpec = Utils.findRequiredViewAsType(source, R.id.lv_spec, "field 'lvSpec'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'ivReduce' and method 'onViewClicked'");
    target.ivReduce = Utils.castView(view, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
    ivReduceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_to_cart, "field 'tvAddToCart' and method 'onViewClicked'");
    target.tvAddToCart = Utils.castView(view, R.id.tv_add_to_cart, "field 'tvAddToCart'", TextView.class);
    tvAddToCartClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_buy, "field 'tvToBuy' and method 'onViewClicked'");
    target.tvToBuy = Utils.castView(view, R.id.tv_to_buy, "field 'tvToBuy'", TextView.class);
    tvToBuyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivitySpecSelect target = this.target;
    // Calling unbind a second time throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.tvGoodsName = null;
    target.tvPrice = null;
    target.tvStock = null;
    target.tvChoose = null;
    target.ivClose = null;
    target.ivPic = null;
    target.lvSpec = null;
    target.ivReduce = null;
    target.etAmount = null;
    target.ivAdd = null;
    target.tvAddToCart = null;
    target.tvToBuy = null;

    // Listeners are removed through the saved views, because the target's own fields were nulled
    // just above.
    viewTopClick.setOnClickListener(null);
    viewTopClick = null;
    ivCloseClick.setOnClickListener(null);
    ivCloseClick = null;
    ivReduceClick.setOnClickListener(null);
    ivReduceClick = null;
    ivAddClick.setOnClickListener(null);
    ivAddClick = null;
    tvAddToCartClick.setOnClickListener(null);
    tvAddToCartClick = null;
    tvToBuyClick.setOnClickListener(null);
    tvToBuyClick = null;
  }
}
