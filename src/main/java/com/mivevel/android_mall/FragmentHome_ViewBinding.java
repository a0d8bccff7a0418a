/*
 * Binding fills nine FragmentHome fields: two banners, a list, a grid, the new-goods image and
 * row, the search bar, the refresh layout and the scroll view. Only the search bar gets a click
 * listener. unbind nulls each field, detaches that listener, and throws if called twice.
 */
package com.mivevel.android_mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normevia.tool.view.NoScrollGridView;
import com.normevia.tool.view.NoScrollListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Binds FragmentHome's views from fragment_home and routes the search bar's click to
 * onViewClicked; unbind clears the fields and detaches the listener.
 */
public class FragmentHome_ViewBinding implements Unbinder {
  private FragmentHome target;

  private View searchClickView;

  /**
   * Each lookup throws if the layout lacks the id or the view is not of the field's class, so
   * fragment_home must contain all nine views.
   */
  public FragmentHome_ViewBinding(final FragmentHome target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.banner2 = Utils.findRequiredViewAsType(source, R.id.banner2, "field 'banner2'", Banner.class);
    target.imNew = Utils.findRequiredViewAsType(source, R.id.im_new, "field 'imNew'", ImageView.class);
    target.llItemNew = Utils.findRequiredViewAsType(source, R.id.ll_item_new, "field 'llItemNew'", LinearLayout.class);
    target.nlv = Utils.findRequiredViewAsType(source, R.id.nlv, "field 'nlv'", NoScrollListView.class);
    target.ngv = Utils.findRequiredViewAsType(source, R.id.ngv, "field 'ngv'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    // Kept so unbind can clear the listener after the fields are nulled.
    searchClickView = view;
    // The debouncing listener ignores a repeated click until the first has been handled. The click
    // reaches onViewClicked with no view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
  }

  @Override
  public void unbind() {
    FragmentHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.banner2 = null;
    target.imNew = null;
    target.llItemNew = null;
    target.nlv = null;
    target.ngv = null;
    target.llSearch = null;
    target.refreshLayout = null;
    target.sv = null;

    // Detaching the listener releases the reference to the fragment that the anonymous listener
    // holds.
    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
