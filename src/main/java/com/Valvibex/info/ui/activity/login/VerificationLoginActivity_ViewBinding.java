/*
 * Binds the login screen's views to its fields and routes clicks to it, in the shape ButterKnife
 * expects. The constructor looks up each view by id, assigns it to the target's field, and
 * attaches debounced click listeners so the code, login and WeChat views all call onViewClicked.
 * unbind then nulls those fields and removes the listeners; calling it a second time throws.
 */
package com.Valvibex.info.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Valvibex.info.R;

public class VerificationLoginActivity_ViewBinding implements Unbinder {
  public VerificationLoginActivity target;

  /**
   * Clicked views are kept so unbind can remove their listeners.
   */
  public View viewVerificationCode;

  public View viewWechatLogin;

  public View viewLogin;

  @UiThread
  public VerificationLoginActivity_ViewBinding(final VerificationLoginActivity target,
      View source) {
    this.target = target;

    View view, loginView, wechatLoginView;
    // Throws if the id is absent from source or the view is not an EditText.
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verification_code, "field 'tvVerificationCode' and method 'onViewClicked'");
    target.tvVerificationCode = Utils.castView(view, R.id.tv_verification_code, "field 'tvVerificationCode'", TextView.class);
    viewVerificationCode = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, which prevents
    // duplicate get-code or login requests from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAccountPasswordLogin = Utils.findRequiredViewAsType(source, R.id.tv_account_password_login, "field 'tvAccountPasswordLogin'", TextView.class);
    target.rlAccountPasswordLogin = Utils.findRequiredViewAsType(source, R.id.rl_account_password_login, "field 'rlAccountPasswordLogin'", RelativeLayout.class);
    loginView = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(loginView, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewLogin = loginView;
    loginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    wechatLoginView = Utils.findRequiredView(source, R.id.iv_wechat_login, "field 'ivWechatLogin' and method 'onViewClicked'");
    target.ivWechatLogin = Utils.castView(wechatLoginView, R.id.iv_wechat_login, "field 'ivWechatLogin'", ImageView.class);
    viewWechatLogin = wechatLoginView;
    wechatLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationLoginActivity target = this.target;
    // target is cleared right after this check, so a second unbind always reaches the throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginPhone = null;
    target.etVerificationCode = null;
    target.tvVerificationCode = null;
    target.tvAccountPasswordLogin = null;
    target.rlAccountPasswordLogin = null;
    target.btnLogin = null;
    target.ivWechatLogin = null;

    // Removing listeners drops the anonymous classes that reference the activity.
    viewVerificationCode.setOnClickListener(null);
    viewVerificationCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewWechatLogin.setOnClickListener(null);
    viewWechatLogin = null;
  }
}
