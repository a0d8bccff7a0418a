/*
 * Attaches ActivitySetting's bound fields to views in its layout and installs one debouncing click
 * listener per clickable view, each passing the tap on to the activity's handlers; unbind clears
 * the fields and listeners in turn. A view that is both a field and a click target is found once
 * with findRequiredView and then cast, so the same View object gets both the field and the
 * listener. Every lookup fails with the quoted description if the layout lacks the id.
 */
package com.mivevel.android_mall.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;

public class ActivitySetting_ViewBinding implements Unbinder {
  private ActivitySetting target;

  /**
   * Each of these seven fields keeps one clicked view so that unbind can remove exactly the
   * listeners installed here.
   */
  private View view7f09014f;

  private View view7f090154;

  private View view7f090118;

  private View view7f090137;

  private View view7f0900f7;

  private View view7f09015b;

  private View view7f090060;

  @UiThread
  public ActivitySetting_ViewBinding(ActivitySetting target) {
    // Searches the window's decor view, which holds the content view once it has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySetting_ViewBinding(final ActivitySetting target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Passing the clicked view p0 lets onViewClicked(View) switch on its id.
    view = Utils.findRequiredView(source, R.id.ll_person_msg, "field 'llPersonMsg' and method 'onViewClicked'");
    target.llPersonMsg = Utils.castView(view, R.id.ll_person_msg, "field 'llPersonMsg'", LinearLayout.class);
    view7f09014f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question, "field 'llQuestion' and method 'onViewClicked'");
    target.llQuestion = Utils.castView(view, R.id.ll_question, "field 'llQuestion'", LinearLayout.class);
    view7f090154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "field 'llAboutUs' and method 'onViewClicked'");
    target.llAboutUs = Utils.castView(view, R.id.ll_about_us, "field 'llAboutUs'", LinearLayout.class);
    view7f090118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_law_file, "field 'llLawFile' and method 'onViewClicked'");
    target.llLawFile = Utils.castView(view, R.id.ll_law_file, "field 'llLawFile'", LinearLayout.class);
    view7f090137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back carries two handlers, so the description names both of them.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack', method 'onViewClicked', and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0900f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Runs the id switch first, which calls finish, and then the no-argument handler, which
        // calls finish again.
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    target.tvVision = Utils.findRequiredViewAsType(source, R.id.tv_vision, "field 'tvVision'", TextView.class);
    // ll_secrecy and btn_exit have no activity field, so only the listener holder is kept.
    view = Utils.findRequiredView(source, R.id.ll_secrecy, "method 'onViewClicked'");
    view7f09015b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onViewClicked'");
    view7f090060 = view;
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
    ActivitySetting target = this.target;
    // A second unbind throws because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llPersonMsg = null;
    target.llQuestion = null;
    target.llAboutUs = null;
    target.llLawFile = null;
    target.ivBack = null;
    target.tvVision = null;

    // Detaching the listeners drops their references to the activity; each holder is nulled
    // afterwards.
    view7f09014f.setOnClickListener(null);
    view7f09014f = null;
    view7f090154.setOnClickListener(null);
    view7f090154 = null;
    view7f090118.setOnClickListener(null);
    view7f090118 = null;
    view7f090137.setOnClickListener(null);
    view7f090137 = null;
    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
    view7f09015b.setOnClickListener(null);
    view7f09015b = null;
    view7f090060.setOnClickListener(null);
    view7f090060 = null;
  }
}
