/*
 * Connects ActivityPersonalCenter to its layout: it finds the avatar, name and phone views, and
 * routes clicks on the back icon to onViewClicked through a debouncing listener. The one-argument
 * constructor searches the window's decor view, so it needs the content view to be set first.
 * unbind nulls all three fields and detaches the back icon's listener, and it throws if called a
 * second time.
 */
package com.mivevel.android_mall.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;

public class ActivityPersonalCenter_ViewBinding implements Unbinder {
  private ActivityPersonalCenter target;

  /**
   * Stored so that unbind can detach the listener it set.
   */
  private View viewIvBack;

  @UiThread
  public ActivityPersonalCenter_ViewBinding(ActivityPersonalCenter target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPersonalCenter_ViewBinding(final ActivityPersonalCenter target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPersonalCenter target = this.target;
    // Once the target is cleared, any further unbind is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvPhone = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
