/*
 * Connects ActivityLogin to its layout: it stores six views in the activity's fields and gives the
 * four clickable ones a DebouncingOnClickListener that forwards each click to onViewClicked, which
 * then branches on the view id. The clickable views are also kept here so unbind can take their
 * listeners off. unbind can run only once, because it clears target first and a second call
 * throws.
 */
package com.mivevel.android_mall.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.android_mall.R;

public class ActivityLogin_ViewBinding implements Unbinder {
  private ActivityLogin target;

  private View tvGetCodeView;

  private View btnLoginView;

  private View imWxloginView;

  private View tvWxloginView;

  /**
   * Uses the window's decor view as the root, so the activity's content view has to be set before
   * this constructor runs; lookups search that whole tree.
   */
  public ActivityLogin_ViewBinding(ActivityLogin target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityLogin_ViewBinding(final ActivityLogin target, View source) {
    this.target = target;

    View view;
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    target.etCodeNum = Utils.findRequiredViewAsType(source, R.id.et_code_num, "field 'etCodeNum'", EditText.class);
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast to its field type.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // The debouncing listener filters rapid repeat clicks, which helps keep a quick double tap
    // from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_wxlogin, "field 'imWxlogin' and method 'onViewClicked'");
    target.imWxlogin = Utils.castView(view, R.id.im_wxlogin, "field 'imWxlogin'", ImageView.class);
    imWxloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wxlogin, "field 'tvWxlogin' and method 'onViewClicked'");
    target.tvWxlogin = Utils.castView(view, R.id.tv_wxlogin, "field 'tvWxlogin'", TextView.class);
    tvWxloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityLogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNum = null;
    target.etCodeNum = null;
    target.tvGetCode = null;
    target.btnLogin = null;
    target.imWxlogin = null;
    target.tvWxlogin = null;

    // Listeners are detached so the views no longer hold references back to the activity.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    imWxloginView.setOnClickListener(null);
    imWxloginView = null;
    tvWxloginView.setOnClickListener(null);
    tvWxloginView = null;
  }
}
