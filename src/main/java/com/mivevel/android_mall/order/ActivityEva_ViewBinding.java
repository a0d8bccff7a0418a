/*
 * Binds the views of an ActivityEva window to its fields through ButterKnife, and sends clicks on
 * the im_back image and the tv_fabu text to the activity's onViewClicked. The constructor looks up
 * each required view by id and casts it to the field's type. It keeps the two clickable views so
 * that unbind can detach their listeners. Unbind then clears every field and may run only once.
 */
package com.mivevel.android_mall.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;
import com.normevia.tool.view.NoScrollListView;

public class ActivityEva_ViewBinding implements Unbinder {
  private ActivityEva target;

  private View view7f0900d1;

  private View view7f090291;

  public ActivityEva_ViewBinding(ActivityEva target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityEva_ViewBinding(final ActivityEva target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    view7f0900d1 = view;
    // The debouncing listener drops rapid repeat clicks, so onViewClicked is not run twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fabu, "field 'tvFabu' and method 'onViewClicked'");
    target.tvFabu = Utils.castView(view, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.llShopEva = Utils.findRequiredViewAsType(source, R.id.ll_shop_eva, "field 'llShopEva'", LinearLayout.class);
    target.lvGoodVea = Utils.findRequiredViewAsType(source, R.id.lv_good_vea, "field 'lvGoodVea'", NoScrollListView.class);
  }

  @Override
  public void unbind() {
    ActivityEva target = this.target;
    // Because target is nulled next, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.tvFabu = null;
    target.tvShopName = null;
    target.llShopEva = null;
    target.lvGoodVea = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
  }
}
