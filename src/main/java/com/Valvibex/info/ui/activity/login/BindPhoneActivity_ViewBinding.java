/*
 * Finds the activity's views by id, assigns them to its fields, and routes clicks on the code
 * label, agreement row and bind button to onViewClicked. The constructor keeps each clickable view
 * so that unbind can detach its listener. unbind then clears every reference and may run only
 * once.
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

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public BindPhoneActivity target;

  /**
   * This field and the next two hold the code label, agreement row and bind button, in that order,
   * kept only so unbind can remove their click listeners.
   */
  public View view2131231452;

  public View view2131231264;

  public View view2131230866;

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain every one of these views.
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verification_code, "field 'tvVerificationCode' and method 'onViewClicked'");
    target.tvVerificationCode = Utils.castView(view, R.id.tv_verification_code, "field 'tvVerificationCode'", TextView.class);
    view2131231452 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.ivAgreementChecked = Utils.findRequiredViewAsType(source, R.id.iv_agreement_checked, "field 'ivAgreementChecked'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_agreement_checked, "field 'rlAgreementChecked' and method 'onViewClicked'");
    target.rlAgreementChecked = Utils.castView(view, R.id.rl_agreement_checked, "field 'rlAgreementChecked'", RelativeLayout.class);
    view2131231264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131230866 = view;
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
    BindPhoneActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so its references to the views are dropped along with
    // the binding.
    target.etLoginPhone = null;
    target.tvVerificationCode = null;
    target.etVerificationCode = null;
    target.ivAgreementChecked = null;
    target.rlAgreementChecked = null;
    target.tvAgreement = null;
    target.btnLogin = null;

    // Listeners are removed before the stored views are dropped, so no later click can reach the
    // old target.
    view2131231452.setOnClickListener(null);
    view2131231452 = null;
    view2131231264.setOnClickListener(null);
    view2131231264 = null;
    view2131230866.setOnClickListener(null);
    view2131230866 = null;
  }
}
