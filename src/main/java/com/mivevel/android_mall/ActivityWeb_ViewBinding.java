/*
 * Connects ActivityWeb's back icon, title and WebView fields to the layout's views and sends
 * back-icon clicks to onViewClicked. unbind reverses this and may run only once.
 */
package com.mivevel.android_mall;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityWeb_ViewBinding implements Unbinder {
  private ActivityWeb target;

  private View ivBackView;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  public ActivityWeb_ViewBinding(ActivityWeb target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityWeb_ViewBinding(final ActivityWeb target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method if the layout lacks
    // iv_back. The view is kept in ivBackView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    ActivityWeb target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.webView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
