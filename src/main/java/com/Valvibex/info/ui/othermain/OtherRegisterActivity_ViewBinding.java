/*
 * Binds the registration activity's fields to layout views by id and routes taps on the login
 * link, register button and agreement row to its onViewClicked. Each lookup fails at once if the
 * id is absent or the view has another type. The three clickable views are also kept here so that
 * unbind can remove their listeners after clearing the activity's fields, and unbind may run only
 * once.
 */
package com.Valvibex.info.ui.othermain;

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

public class OtherRegisterActivity_ViewBinding implements Unbinder {

    public OtherRegisterActivity target;
    /**
     * Held only so that unbind can detach the click listeners once the activity's own fields are
     * nulled.
     */
    public View btnToLoginView;
    public View rlAgreementView;
    public View btnRegisterView;

    @UiThread
    public OtherRegisterActivity_ViewBinding(final OtherRegisterActivity target, View source) {
        this.target = target;
        View view;
        // The same view fills the field and also gets the listener, so it is looked up once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.btn_to_login, "field 'btnToLogin' and method 'onViewClicked'");
        target.btnToLogin = Utils.castView(view, R.id.btn_to_login, "field 'btnToLogin'", TextView.class);
        btnToLoginView = view;
        // DebouncingOnClickListener ignores taps that follow too quickly after a previous one, so
        // rapid taps on register do not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
        target.editPwdAgain = Utils.findRequiredViewAsType(source, R.id.edit_pwd_again, "field 'editPwdAgain'", EditText.class);
        target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
        btnRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivAgreementChecked = Utils.findRequiredViewAsType(source, R.id.iv_agreement_checked, "field 'ivAgreementChecked'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_agreement_checked, "field 'rlAgreementChecked' and method 'onViewClicked'");
        target.rlAgreementChecked = Utils.castView(view, R.id.rl_agreement_checked, "field 'rlAgreementChecked'", RelativeLayout.class);
        rlAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherRegisterActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnToLogin = null;
        target.editPhone = null;
        target.editPwd = null;
        target.editPwdAgain = null;
        target.editCode = null;
        target.tvCode = null;
        target.btnRegister = null;
        target.ivAgreementChecked = null;
        target.rlAgreementChecked = null;
        target.tvAgreement = null;

        // Removing the listeners drops their references to the activity along with the held views.
        btnToLoginView.setOnClickListener(null);
        btnToLoginView = null;
        btnRegisterView.setOnClickListener(null);
        btnRegisterView = null;
        rlAgreementView.setOnClickListener(null);
        rlAgreementView = null;
    }
}
