/*
 * Binds the login screen's views. The register link and the login button get fields plus debounced
 * click listeners that call onViewClicked with the clicked view. The phone and password inputs are
 * only assigned to fields. Raw references to the two clickable views are kept so unbind can remove
 * their listeners.
 */
package com.Valvibex.info.ui.othermain;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Valvibex.info.R;

public class OtherLoginActivity_ViewBinding implements Unbinder {
  public OtherLoginActivity target;

  public View toRegisterView;

  public View loginView;

  @UiThread
  public OtherLoginActivity_ViewBinding(final OtherLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_to_register, "field 'btnToRegister' and method 'onViewClicked'");
    target.btnToRegister = Utils.castView(view, R.id.btn_to_register, "field 'btnToRegister'", TextView.class);
    toRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The inputs have no click handler, so findRequiredViewAsType looks them up and casts them in
    // one step and fails if either is missing.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherLoginActivity target = this.target;
    // A second unbind throws, because target is set to null before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnToRegister = null;
    target.editPhone = null;
    target.editPwd = null;
    target.btnLogin = null;

    // Removing the listeners stops clicks from reaching the released activity.
    toRegisterView.setOnClickListener(null);
    toRegisterView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
