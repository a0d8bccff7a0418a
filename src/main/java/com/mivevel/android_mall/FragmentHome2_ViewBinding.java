/*
 * Binding runs once per fragment view. Every field it sets is nulled again by unbind, which may
 * run only once.
 */
package com.mivevel.android_mall;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds FragmentHome2's views from fragment_home2 and routes the search bar's click to
 * onViewClicked; unbind clears the fields and detaches the listener.
 */
public class FragmentHome2_ViewBinding implements Unbinder {
  private FragmentHome2 target;

  private View searchClickView;

  /**
   * A missing id in source throws at once and names the field, so a layout change shows up here.
   */
  public FragmentHome2_ViewBinding(final FragmentHome2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The click is forwarded without the view, since this onViewClicked is called with no
        // argument.
        target.onViewClicked();
      }
    });
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FragmentHome2 target = this.target;
    // target doubles as the "still bound" flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearch = null;
    target.rl = null;
    target.refreshLayout = null;

    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
