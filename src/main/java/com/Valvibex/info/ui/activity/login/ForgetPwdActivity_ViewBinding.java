/*
 * Connects ForgetPwdActivity's fields and click handler to its layout. The constructor looks up
 * each view by id, stores it in the matching target field, and attaches a debouncing click
 * listener to the four clickable views. Each listener forwards to onViewClicked. unbind clears
 * those fields and listeners and may run only once.
 */
package com.Valvibex.info.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Valvibex.info.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; becoming null marks the bindings as cleared.
   */
  public ForgetPwdActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  public View viewGetVerificationCode;

  public View viewRegister;

  public View viewPasswordStatus;

  public View viewPasswordStatusConfirm;

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, and the
   * message names the field being bound.
   */
  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    // One lookup serves both the field assignment and the listener, so the same view instance
    // receives the click hook.
    viewGetVerificationCode = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode' and method 'onViewClicked'");
    target.tvGetVerificationCode = Utils.castView(viewGetVerificationCode, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'", TextView.class);
    // DebouncingOnClickListener suppresses rapid repeat taps before forwarding the click to
    // onViewClicked.
    viewGetVerificationCode.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
    target.etLoginPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_login_pwd_confirm, "field 'etLoginPwdConfirm'", EditText.class);
    // Bound as a field only; it gets no click listener.
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    viewRegister = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(viewRegister, R.id.btn_register, "field 'btnRegister'", Button.class);
    viewRegister.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    viewPasswordStatus = Utils.findRequiredView(source, R.id.iv_password_status, "field 'ivPasswordStatus' and method 'onViewClicked'");
    target.ivPasswordStatus = Utils.castView(viewPasswordStatus, R.id.iv_password_status, "field 'ivPasswordStatus'", ImageView.class);
    viewPasswordStatus.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    viewPasswordStatusConfirm = Utils.findRequiredView(source, R.id.iv_password_status_confirm, "field 'ivPasswordStatusConfirm' and method 'onViewClicked'");
    target.ivPasswordStatusConfirm = Utils.castView(viewPasswordStatusConfirm, R.id.iv_password_status_confirm, "field 'ivPasswordStatusConfirm'", ImageView.class);
    viewPasswordStatusConfirm.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to its views.
    target.etLoginPhone = null;
    target.etVerificationCode = null;
    target.tvGetVerificationCode = null;
    target.etLoginPwd = null;
    target.etLoginPwdConfirm = null;
    target.tvAgreement = null;
    target.btnRegister = null;
    target.ivPasswordStatus = null;
    target.ivPasswordStatusConfirm = null;

    // Listeners are detached before the stored views are dropped, so the views no longer call back
    // into the activity.
    viewGetVerificationCode.setOnClickListener(null);
    viewGetVerificationCode = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewPasswordStatus.setOnClickListener(null);
    viewPasswordStatus = null;
    viewPasswordStatusConfirm.setOnClickListener(null);
    viewPasswordStatusConfirm = null;
  }
}
