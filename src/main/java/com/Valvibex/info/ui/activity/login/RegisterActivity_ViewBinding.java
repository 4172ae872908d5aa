/*
 * Connects RegisterActivity's annotated fields to views in the inflated layout and routes clicks
 * on the code button, the agreement row and the register button to onViewClicked. The constructor
 * looks up each id, checks its type and keeps the three clickable views, so unbind can later
 * detach their listeners and clear every field. unbind must run at most once; a second call
 * throws.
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

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    private View viewGetVerificationCode;
    private View viewAgreementChecked;
    private View viewRegister;

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the id is absent or the view
        // has the wrong type, so the layout and the fields must stay in step.
        target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
        target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode' and method 'onViewClicked'");
        target.tvGetVerificationCode = Utils.castView(view, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'", TextView.class);
        viewGetVerificationCode = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before it resets, which limits
        // duplicate calls into onViewClicked from a rapid double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
        target.etLoginPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_login_pwd_confirm, "field 'etLoginPwdConfirm'", EditText.class);
        target.ivAgreementChecked = Utils.findRequiredViewAsType(source, R.id.iv_agreement_checked, "field 'ivAgreementChecked'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_agreement_checked, "field 'rlAgreementChecked' and method 'onViewClicked'");
        target.rlAgreementChecked = Utils.castView(view, R.id.rl_agreement_checked, "field 'rlAgreementChecked'", RelativeLayout.class);
        viewAgreementChecked = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // A null target means unbind already ran; target is cleared right after this check, so any
        // later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.etLoginPhone = null;
        target.etVerificationCode = null;
        target.tvGetVerificationCode = null;
        target.etLoginPwd = null;
        target.etLoginPwdConfirm = null;
        target.ivAgreementChecked = null;
        target.rlAgreementChecked = null;
        target.tvAgreement = null;
        target.btnRegister = null;

        // The listeners are removed so these views no longer hold references back to the activity.
        viewGetVerificationCode.setOnClickListener(null);
        viewGetVerificationCode = null;
        viewAgreementChecked.setOnClickListener(null);
        viewAgreementChecked = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
    }
}
