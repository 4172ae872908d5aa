/*
 * Connects LoginActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each id in the source view and fails with a description naming the field if
 * the view is absent or of the wrong type. Six of those views get a debouncing listener that
 * forwards to onViewClicked, and they are also kept here so unbind can detach those listeners
 * after nulling every field on the activity. unbind may run only once; a second call throws.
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

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the views. unbind sets it to null, and that is how a repeated
     * unbind is detected.
     */
    public LoginActivity target;

    /**
     * Kept only so unbind can remove the click listener; the same holds for the five fields below.
     */
    public View viewForgetPwd;

    public View viewVerificationLogin;

    public View viewLogin;

    public View viewWechatLogin;

    public View viewPasswordStatus;

    public View viewAgreementChecked;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Required lookup with cast: it throws if the id is missing or the view is not an
        // EditText, and the message names the field.
        target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
        target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
        target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        // Clickable views are found first as plain Views and then cast, so one reference can both
        // hold the listener and be remembered for unbind.
        view = Utils.findRequiredView(source, R.id.rl_forget_pwd, "field 'rlForgetPwd' and method 'onViewClicked'");
        target.rlForgetPwd = Utils.castView(view, R.id.rl_forget_pwd, "field 'rlForgetPwd'", RelativeLayout.class);
        viewForgetPwd = view;
        // Suppresses rapid repeated clicks before forwarding to onViewClicked, which dispatches on
        // the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view is not clickable, so only the field is set.
        target.tvVerificationLogin = Utils.findRequiredViewAsType(source, R.id.tv_verification_login, "field 'tvVerificationLogin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_verification_login, "field 'rlVerificationLogin' and method 'onViewClicked'");
        target.rlVerificationLogin = Utils.castView(view, R.id.rl_verification_login, "field 'rlVerificationLogin'", RelativeLayout.class);
        viewVerificationLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wechat_login, "field 'ivWechatLogin' and method 'onViewClicked'");
        target.ivWechatLogin = Utils.castView(view, R.id.iv_wechat_login, "field 'ivWechatLogin'", ImageView.class);
        viewWechatLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_password_status, "field 'ivPasswordStatus' and method 'onViewClicked'");
        target.ivPasswordStatus = Utils.castView(view, R.id.iv_password_status, "field 'ivPasswordStatus'", ImageView.class);
        viewPasswordStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_agreement_checked, "field 'ivAgreementChecked' and method 'onViewClicked'");
        target.ivAgreementChecked = Utils.castView(view, R.id.iv_agreement_checked, "field 'ivAgreementChecked'", ImageView.class);
        viewAgreementChecked = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Guards against a second call, made after target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its view references. Clearing the listeners
        // below releases the anonymous listeners that hold the target.
        target.etLoginPhone = null;
        target.etLoginPwd = null;
        target.tvForgetPwd = null;
        target.tvAgreement = null;
        target.rlForgetPwd = null;
        target.tvVerificationLogin = null;
        target.rlVerificationLogin = null;
        target.btnLogin = null;
        target.ivWechatLogin = null;
        target.ivPasswordStatus = null;
        target.ivAgreementChecked = null;

        viewForgetPwd.setOnClickListener(null);
        viewForgetPwd = null;
        viewVerificationLogin.setOnClickListener(null);
        viewVerificationLogin = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewWechatLogin.setOnClickListener(null);
        viewWechatLogin = null;
        viewPasswordStatus.setOnClickListener(null);
        viewPasswordStatus = null;
        viewAgreementChecked.setOnClickListener(null);
        viewAgreementChecked = null;
    }
}
