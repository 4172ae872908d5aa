/*
 * Runs the password-reset screen, where a user asks for an SMS code for a phone number and then
 * submits that code with a new password twice. Tapping the get-code label checks the phone number
 * and posts it as JSON to the send-code endpoint. On success it starts a 60-second countdown on
 * that label and sets codeSent. The submit button runs a chain of checks, refuses to send until
 * codeSent is true, then posts the reset request and closes the screen on success. Two eye icons
 * switch their password fields between masked and plain text, each tracked by its own state int.
 */
package com.Valvibex.info.ui.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Valvibex.info.R;
import com.Valvibex.info.framework.bean.ForgetBean;
import com.Valvibex.info.framework.bean.GetCodeBean;
import com.Valvibex.info.framework.network.DefaultObserver;
import com.Valvibex.info.ui.base.BaseAbstractActivity;
import com.google.gson.Gson;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.util.ItemViewHolder;
import app.util.PrefsHelper;
import app.util.SystemUtil;
import app.util.ToastUtil;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.api.ApiClient;
import app.config.ApiUrls;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.uber.autodispose.AutoDispose;

/**
 * 修改密码
 */
public class ForgetPwdActivity extends BaseAbstractActivity {
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.et_login_pwd_confirm)
    EditText etLoginPwdConfirm;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.iv_password_status)
    ImageView ivPasswordStatus;
    @BindView(R.id.iv_password_status_confirm)
    ImageView ivPasswordStatusConfirm;
    /**
     * Wraps the included top bar; its first click listener is set in loadData.
     */
    public ItemViewHolder titleBar = null;
    /**
     * 1 means the password field is masked and 0 means it is shown; only the iv_password_status
     * branch flips it.
     */
    public int passwordState = 1;
    public int confirmPasswordState = 1;
    /**
     * Set only after a successful code request and never reset here, so one sent code lets any
     * later submit pass the code-requested check.
     */
    public boolean codeSent = false;
    /**
     * Created in initListener, started on a successful code request and cancelled in onDestroy.
     */
    public ForgetPwdActivity.CodeCountDownTimer countDownTimer;

    @Override
    public void preInit() {
    }

    @Override
    public void initListener() {
        // 60 000 ms total with a 1 000 ms tick, so the label counts down whole seconds from about
        // 60 to 0.
        countDownTimer = new ForgetPwdActivity.CodeCountDownTimer(60 * 1000, 1000);
    }

    @Override
    public void initView() {
        titleBar = new ItemViewHolder(findViewById(R.id.include_top));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void loadData() {
        // The title bar's first action simply closes this screen.
        titleBar.setFirstClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the @OnClick hook; until this runs the view fields used
        // by onViewClicked are null.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from updating the label after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * One handler serves all four clickable views and branches on the view id.
     */
    @OnClick({R.id.tv_get_verification_code, R.id.btn_register, R.id.iv_password_status, R.id.iv_password_status_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verification_code:
                // The trimmed number is tested for empty before its format, so blank input gets
                // its own prompt instead of the wrong-number prompt.
                if (TextUtils.isEmpty(etLoginPhone.getText().toString().trim())) {
                    ToastUtil.showToastAtCenter("请输入手机号");
                } else if (!SystemUtil.isPhoneNumber(etLoginPhone.getText().toString().trim())) {
                    ToastUtil.showToastAtCenter("请输入正确的手机号");
                } else {
                    // The body is a JSON object built from this map, holding the mobile and
                    // useType fields.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("mobile", etLoginPhone.getText().toString().trim());
                    params.put("useType", "4");
                    //创建一个RequestBody
                    RequestBody body = RequestBody
                            .create(MediaType.parse("application/json"), (new JSONObject(params).toString()));
                    // The request runs on the io scheduler and reports on the main thread.
                    // AutoDispose ends the subscription at the lifecycle event opposite the
                    // current one (a tap while resumed ends at onPause), so callbacks do not reach
                    // a closed screen.
                    ApiClient
                            .getInstance()
                            .getService()
                            .getVerificationCode(ApiUrls.SEND_VERIFY_CODE, body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                            .subscribe(new DefaultObserver<GetCodeBean>(this) {
                                @Override
                                public void showMessage(String message) {
                                    ToastUtil.showToastAtBottom(message);
                                }

                                @Override
                                public void onSuccess(GetCodeBean getCodeBean) {
                                    String message = "";
                                    // Success is judged by turning the bean back into JSON and
                                    // letting SystemUtil.isSuccessResponse inspect it. Otherwise
                                    // the server's retMsg is shown.
                                    if (SystemUtil.isSuccessResponse(new Gson().toJson(getCodeBean))) {
                                        // Starting the timer makes the label unclickable and shows
                                        // the seconds left until onFinish restores it.
                                        countDownTimer.start();
                                        codeSent = true;
                                        message = "已为您发送短信验证码，请注意查收";
                                    } else {
                                        message = getCodeBean.getRetMsg();
                                    }
                                    ToastUtil.showToastAtCenter(message);
                                }
                            });
                }
                break;
            case R.id.btn_register:
                // The checks run in a fixed order and the first one that fails picks the prompt:
                // empty phone, bad phone format, any empty code or password field, password rule,
                // mismatch, and finally no code requested yet.
                String message = "";
                if (TextUtils.isEmpty(etLoginPhone.getText().toString().trim())) {
                    message = ("请输入完整信息");
                } else if (!SystemUtil.isPhoneNumber(etLoginPhone.getText().toString().trim())) {
                    message = ("请输入正确的手机号");
                } else if (TextUtils.isEmpty(etVerificationCode.getText().toString().trim())
                        || TextUtils.isEmpty(etLoginPwd.getText().toString().trim())
                        || TextUtils.isEmpty(etLoginPwdConfirm.getText().toString().trim())) {
                    message = ("请输入完整信息");
                } else if (!SystemUtil.isValidPassword(etLoginPwd.getText().toString().trim())
                        || !SystemUtil.isValidPassword(etLoginPwdConfirm.getText().toString().trim())) {
                    // The rule itself lives in SystemUtil.isValidPassword, and both fields are
                    // tested against it.
                    message = ("请输入6-20位数字和字母");
                } else if (!etLoginPwd.getText().toString().trim().equals(etLoginPwdConfirm.getText().toString().trim())) {
                    message = ("两次密码不一致");
                } else if (!codeSent) {
                    message = ("请点击获取验证码");
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("mobile", etLoginPhone.getText().toString().trim());
                    params.put("useType", "4");
                    params.put("verifyCode", etVerificationCode.getText().toString().trim());
                    params.put("passwd", etLoginPwd.getText().toString().trim());
                    params.put("confirmPasswd", etLoginPwdConfirm.getText().toString().trim());
                    params.put("loginDevice", "10");
                    params.put("registDevice", "10");
                    // If reading the push token throws, the error is logged and the request goes
                    // out without a pushToken field.
                    try {
                        params.put("pushToken", PrefsHelper.getPushToken());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //创建一个RequestBody
                    RequestBody body = RequestBody
                            .create(MediaType.parse("application/json"), (new JSONObject(params).toString()));
                    // The dialog is dismissed in both callbacks below, whether the request
                    // succeeds or fails.
                    showProgressDialog();
                    ApiClient
                            .getInstance()
                            .getService()
                            .forgetPassword(ApiUrls.FORGET_PASSWORD, body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                            .subscribe(new DefaultObserver<ForgetBean>(this) {
                                @Override
                                public void showMessage(String message) {
                                    dismissProgressDialog();
                                    ToastUtil.showToastAtBottom(message);
                                }

                                @Override
                                public void onSuccess(ForgetBean forgetBean) {
                                    dismissProgressDialog();
                                    if (SystemUtil.isSuccessResponse(new Gson().toJson(forgetBean))) {
                                        // A successful reset closes the screen without a toast.
                                        finish();
                                    } else {
                                        ToastUtil.showToastAtCenter(forgetBean.getRetMsg());
                                    }
                                }
                            });
                    // Leaving the case here skips the shared toast below, so a request that was
                    // sent shows no validation prompt.
                    break;
                }
                // Shows the prompt chosen by the first failed check.
                ToastUtil.showToastAtCenter(message);
                break;
            case R.id.iv_password_status:
                // Focus moves to the field before its masking changes, so the cursor update below
                // applies to that field.
                etLoginPwd.requestFocus();
                // State 1 (masked) switches to plain text with the open icon. State 0 switches
                // back to masked with the closed icon.
                if (passwordState == 1) {
                    //设置EditText文本为可见的
                    etLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPasswordStatus.setImageResource(R.drawable.pwd_open);
                    passwordState = 0;
                } else if (passwordState == 0) {
                    //设置EditText文本为隐藏的
                    etLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPasswordStatus.setImageResource(R.drawable.pwd_close);
                    passwordState = 1;
                }
                // Puts the cursor at the end of the trimmed text after the transformation changes,
                // so typing continues after the existing characters.
                etLoginPwd.setSelection(etLoginPwd.getText().toString().trim().length());
                break;
            case R.id.iv_password_status_confirm:
                // Same toggle as above, applied to the confirm field with its own state and icon.
                etLoginPwdConfirm.requestFocus();
                if (confirmPasswordState == 1) {
                    //设置EditText文本为可见的
                    etLoginPwdConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPasswordStatusConfirm.setImageResource(R.drawable.pwd_open);
                    confirmPasswordState = 0;
                } else if (confirmPasswordState == 0) {
                    //设置EditText文本为隐藏的
                    etLoginPwdConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPasswordStatusConfirm.setImageResource(R.drawable.pwd_close);
                    confirmPasswordState = 1;
                }
                etLoginPwdConfirm.setSelection(etLoginPwdConfirm.getText().toString().trim().length());
                break;
        }
    }

    /**
     * Inner, non-static class, so its callbacks can reach the activity's tvGetVerificationCode
     * field.
     */
    public class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label shows the retry text and accepts clicks again.
            tvGetVerificationCode.setText("重新获取");
            tvGetVerificationCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clicks are disabled on every tick, and the label shows whole seconds left by integer
            // division, for example 42 750 ms gives "42s".
            tvGetVerificationCode.setClickable(false);
            tvGetVerificationCode.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
