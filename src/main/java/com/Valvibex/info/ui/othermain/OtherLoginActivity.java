/*
 * Handles a local login. The phone and password are checked for format and then compared with the
 * phone and password kept in preferences. A match opens OtherLoanActivity or OtherNewsActivity,
 * depending on the isLoan extra. The registration link opens OtherRegisterActivity for a result
 * and passes isLoan along, and the phone and password it returns are filled into the fields.
 */
package com.Valvibex.info.ui.othermain;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.Valvibex.info.R;
import com.Valvibex.info.ui.base.BaseAbstractActivity;

import app.util.PrefsHelper;
import app.util.SystemUtil;
import app.util.ToastUtil;

public class OtherLoginActivity extends BaseAbstractActivity {

    @BindView(R.id.btn_to_register)
    TextView btnToRegister;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_pwd)
    EditText editPwd;

    /**
     * Read from the launching intent in initView; it picks the screen opened after login and is
     * passed on to registration.
     */
    public boolean isLoan = false;

    @Override
    public void preInit() {

    }

    @Override
    public void initView() {
        isLoan = getIntent().getBooleanExtra("isLoan", false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_login;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fields are filled only when resultCode equals requestCode, for example a result of
        // 1001 for the registration request started in onViewClicked.
        if (requestCode == resultCode) {
            String phone = data.getStringExtra("phone");
            String pwd = data.getStringExtra("pwd");
            editPhone.setText(phone);
            editPwd.setText(pwd);
        }
    }

    @OnClick({R.id.btn_to_register, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_to_register:
                Intent intent = new Intent(this, OtherRegisterActivity.class);
                intent.putExtra("isLoan", isLoan);

                startActivityForResult(intent, 1001);
                break;
            case R.id.btn_login:
                // Input is trimmed, so surrounding spaces are ignored in both the checks and the
                // comparison.
                String phone = editPhone.getText().toString().trim();
                String pwd = editPwd.getText().toString().trim();

                String msg = "";

                // The checks run in order and only the first failure is reported: an empty phone
                // shows the phone prompt even if the password is also empty.
                if (TextUtils.isEmpty(phone)) {
                    msg = "请输入手机号";
                } else if (!SystemUtil.isPhoneNumber(phone)) {
                    msg = "请输入正确的手机号";
                } else if (TextUtils.isEmpty(pwd)) {
                    msg = "请输入密码";
                } else if (!SystemUtil.isValidPassword(pwd)) {
                    msg = "请输入正确密码格式";
                } else {
                    try {
                        // A missing stored value comes back as null, so pwd.equals fails and the
                        // wrong-password toast is shown.
                        String storedPwd = PrefsHelper.getString("com_valvibex_info_other_pwd", null);

                        if (pwd.equals(storedPwd) && phone.equals(PrefsHelper.getString("com_valvibex_info_other_phone", null))) {
                            //登录成功
                            goToMain(isLoan);
                            return;
                        }
                        // Both early returns skip the toast at the end, which reports only
                        // validation messages and the exception case.
                        ToastUtil.showToastAtCenter("密码错误");
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg = "登录失败";
                    }
                }
                ToastUtil.showToastAtCenter(msg);
                break;
        }
    }

    /**
     * Starts the chosen main screen and then closes this one with finishDirectly.
     */
    public final void goToMain(boolean isLoan) {
        startActivity(isLoan ? new Intent(this, OtherLoanActivity.class) : new Intent(this, OtherNewsActivity.class));
        finishDirectly();
    }
}
