/*
 * Connects ActivityGoodsList's annotated fields to the views with matching ids under a root view
 * and routes clicks on nine of them to its onViewClicked. The constructor finds each view, casts
 * it to the field's type, and for clickable ones installs a debouncing listener and keeps the view
 * in a field of its own. unbind then detaches those listeners and nulls every bound field of the
 * target. Binding must happen after the activity's layout exists, since every lookup is required,
 * and unbind may run only once.
 */
package com.mivevel.android_mall.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.normevia.tool.view.FlowLayout;

/**
 * Set by the constructor and cleared by unbind; a null here is how a second unbind call is
 * detected.
 */
public class ActivityGoodsList_ViewBinding implements Unbinder {
  private ActivityGoodsList target;

  /**
   * Views that received click listeners, kept only so unbind can remove those listeners; there is
   * one field per clickable view.
   */
  private View view7f0900f7;

  private View view7f090113;

  private View view7f090114;

  private View view7f090115;

  private View view7f09027e;

  private View view7f090157;

  private View view7f090116;

  private View view7f0900d2;

  private View view7f0900d6;

  /**
   * Uses the window's decor view as the root, so lookups search the whole activity layout.
   */
  public ActivityGoodsList_ViewBinding(ActivityGoodsList target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityGoodsList_ViewBinding(final ActivityGoodsList target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, so a layout missing any of these
    // views stops binding here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0900f7 = view;
    // DebouncingOnClickListener ignores a click that follows too closely on a previous one, so a
    // double tap cannot run an action such as finish twice; every clickable view forwards to the
    // same onViewClicked, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one call and are not kept in a listener
    // field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    view7f090157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.im_cancel, "field 'imCancel' and method 'onViewClicked'");
    target.imCancel = Utils.castView(view, R.id.im_cancel, "field 'imCancel'", ImageView.class);
    view7f0900d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view7f09027e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSearchReal = Utils.findRequiredViewAsType(source, R.id.ll_search_real, "field 'llSearchReal'", LinearLayout.class);
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
    target.flHistory = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'flHistory'", FlowLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    // The view fields are declared as plain View, so this lookup needs no cast.
    target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
    view = Utils.findRequiredView(source, R.id.ll_1, "field 'll1' and method 'onViewClicked'");
    target.ll1 = Utils.castView(view, R.id.ll_1, "field 'll1'", LinearLayout.class);
    view7f090113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.view2 = Utils.findRequiredView(source, R.id.view_2, "field 'view2'");
    view = Utils.findRequiredView(source, R.id.ll_2, "field 'll2' and method 'onViewClicked'");
    target.ll2 = Utils.castView(view, R.id.ll_2, "field 'll2'", LinearLayout.class);
    view7f090114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.view3 = Utils.findRequiredView(source, R.id.view_3, "field 'view3'");
    view = Utils.findRequiredView(source, R.id.ll_3, "field 'll3' and method 'onViewClicked'");
    target.ll3 = Utils.castView(view, R.id.ll_3, "field 'll3'", LinearLayout.class);
    view7f090115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.view4 = Utils.findRequiredView(source, R.id.view_4, "field 'view4'");
    view = Utils.findRequiredView(source, R.id.ll_4, "field 'll4' and method 'onViewClicked'");
    target.ll4 = Utils.castView(view, R.id.ll_4, "field 'll4'", LinearLayout.class);
    view7f090116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The grid and refresh layout are bound by field only; their item, refresh and load-more
    // listeners are installed by the activity's init.
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.im_delete, "field 'imDelete' and method 'onViewClicked'");
    target.imDelete = Utils.castView(view, R.id.im_delete, "field 'imDelete'", ImageView.class);
    view7f0900d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  /**
   * Throws on a second call, because target is cleared before anything else and later calls find
   * it null. Nulling the target's fields and removing the listeners drops the references between
   * the activity and its views.
   */
  @Override
  public void unbind() {
    ActivityGoodsList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.llSearch = null;
    target.etSearch = null;
    target.imCancel = null;
    target.tvCancel = null;
    target.llSearchReal = null;
    target.llSearchHistory = null;
    target.flHistory = null;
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
    target.gv = null;
    target.refreshLayout = null;
    target.imDelete = null;
    target.llTab = null;
    target.llEmpty = null;

    // Listeners are removed through the kept views, because the target's own fields were already
    // nulled above.
    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
    view7f090157.setOnClickListener(null);
    view7f090157 = null;
    view7f0900d2.setOnClickListener(null);
    view7f0900d2 = null;
    view7f09027e.setOnClickListener(null);
    view7f09027e = null;
    view7f090113.setOnClickListener(null);
    view7f090113 = null;
    view7f090114.setOnClickListener(null);
    view7f090114 = null;
    view7f090115.setOnClickListener(null);
    view7f090115 = null;
    view7f090116.setOnClickListener(null);
    view7f090116 = null;
    view7f0900d6.setOnClickListener(null);
    view7f0900d6 = null;
  }
}
