/*
 * Binds ActivityUpdatePhone's back icon, two input fields, get-code text and confirm button.
 * Clicks on the back icon, the get-code text and the button all go to the single
 * onViewClicked(View). Those three views are also kept in fields of their own so unbind can detach
 * their listeners after clearing the activity's fields, and unbind may run only once.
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

public class ActivityUpdatePhone_ViewBinding implements Unbinder {
  private ActivityUpdatePhone target;

  private View ivBackView;

  private View tvGetCodeView;

  private View btnSureView;

  /**
   * Looks views up from the window's decor view, so the content view must already be set.
   */
  public ActivityUpdatePhone_ViewBinding(ActivityUpdatePhone target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id or wrong class throws and names the field, so the layout must hold all five
   * views.
   */
  public ActivityUpdatePhone_ViewBinding(final ActivityUpdatePhone target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two EditTexts only fill target fields here. They get no listener and need no cleanup
    // beyond being nulled.
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    target.etCodeNum = Utils.findRequiredViewAsType(source, R.id.et_code_num, "field 'etCodeNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityUpdatePhone target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etPhoneNum = null;
    target.etCodeNum = null;
    target.tvGetCode = null;
    target.btnSure = null;

    // Removing the listeners drops each view's reference to the activity, which the anonymous
    // listeners captured.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
