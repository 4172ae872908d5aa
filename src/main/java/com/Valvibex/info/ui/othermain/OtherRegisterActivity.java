/*
 * Runs a registration form that is checked entirely on the device. initView draws a random
 * four-digit code on screen and builds agreement text with two clickable titles, and the generated
 * binding routes taps on the login link, agreement row and register button to onViewClicked. The
 * register button checks each field in turn and stops at the first failure with a toast. Finishing
 * also needs the agreement toggle set, and then phone and password are saved to preferences and
 * handed back to the caller. Every exit goes through finishWithResult, which picks the result
 * code.
 */
package com.Valvibex.info.ui.othermain;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.Valvibex.info.R;
import com.Valvibex.info.dialog.RegisterAgreementDialog;
import com.Valvibex.info.ui.activity.WebViewActivity;
import com.Valvibex.info.ui.base.BaseAbstractActivity;

import java.util.Random;

import app.util.PrefsHelper;
import app.util.SystemUtil;
import app.util.ToastUtil;
import app.config.ApiUrls;

public class OtherRegisterActivity extends BaseAbstractActivity {

    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.btn_to_login)
    TextView btnToLogin;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.edit_pwd_again)
    EditText editPwdAgain;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.iv_agreement_checked)
    ImageView ivAgreementChecked;
    @BindView(R.id.rl_agreement_checked)
    RelativeLayout rlAgreementChecked;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    /**
     * Agreement checkbox state, false until the row is tapped; only toggleAgreement changes it,
     * and it is read before registration completes.
     */
    public boolean agreed = false;
    /**
     * Set once in initView and never regenerated here, so the user must type exactly the number
     * shown in tvCode.
     */
    public int verifyCode;
    public long lastToggleTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_register;
    }

    @Override
    public void preInit() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // Generate before setText so tvCode shows the same value the register check compares
        // against.
        generateCode();
        tvCode.setText(String.valueOf(verifyCode));

        // A missing extra counts as true, so without it the first wording and the first privacy
        // page are used.
        boolean isLoan = getIntent().getBooleanExtra("isLoan", true);
        SpannableString sp;
        if (isLoan) {
            sp = new SpannableString("我已阅读，并同意《星橙服务协议》和《用户隐私保护政策》");
        } else {
            sp = new SpannableString("我已阅读，并同意《星橙服务协议》和《个人隐私保护政策》");
        }
        // Both texts have the same length. Indices 8 to 16 cover the first bracketed title
        // including its marks, and 17 to the end cover the second, skipping the connecting
        // character at 16.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), 8, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), 17, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan serviceAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (!SystemUtil.isNetworkAvailable(OtherRegisterActivity.this)) {
                    ToastUtil.showToastAtCenter("网络链接不可用，请稍后重试或更换网络");
                    return;
                }
                // Opens the service agreement page, built from AGREEMENT_URL and 1; nothing opens
                // without a network connection.
                startActivityWithAnim(new Intent(OtherRegisterActivity.this, WebViewActivity.class).putExtra("h5Url", ApiUrls.AGREEMENT_URL + 1));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the colour from the ForegroundColorSpan but drops the default link
                // underline.
                ds.setUnderlineText(false);
            }
        };
        sp.setSpan(serviceAgreementSpan, 8, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (!SystemUtil.isNetworkAvailable(OtherRegisterActivity.this)) {
                    ToastUtil.showToastAtCenter("网络链接不可用，请稍后重试或更换网络");
                    return;
                }
                // isLoan is captured from initView, so the privacy page choice (7 or 8) matches
                // the wording picked there.
                if (isLoan) {
                    startActivityWithAnim(new Intent(OtherRegisterActivity.this, WebViewActivity.class).putExtra("h5Url", ApiUrls.AGREEMENT_URL + 7));
                } else {
                    startActivityWithAnim(new Intent(OtherRegisterActivity.this, WebViewActivity.class).putExtra("h5Url", ApiUrls.AGREEMENT_URL + 8));
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        sp.setSpan(privacyPolicySpan, 17, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(sp);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onBackPressed() {
        // Back counts as cancelling: the caller gets RESULT_OK with no data, the same as tapping
        // the login link.
        finishWithResult(null);
    }

    @OnClick({R.id.btn_to_login, R.id.rl_agreement_checked, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_to_login:
                finishWithResult(null);
                break;
            case R.id.rl_agreement_checked:
                toggleAgreement();
                break;
            case R.id.btn_register:
                // Inputs are trimmed, so surrounding spaces never reach validation or storage.
                String phone = editPhone.getText().toString().trim();
                String pwd = editPwd.getText().toString().trim();
                String pwdAgain = editPwdAgain.getText().toString().trim();
                String code = editCode.getText().toString().trim();
                // Checks run in this order and only the first failing one shows a toast; for
                // example, a valid phone with an empty password reports the missing password and
                // never looks at the code.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToastAtCenter("请输入注册手机号");
                } else if (!SystemUtil.isPhoneNumber(phone)) {
                    ToastUtil.showToastAtCenter("请输入正确的手机号");
                } else if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showToastAtCenter("请输入密码");
                } else if (!SystemUtil.isValidPassword(pwd)) {
                    ToastUtil.showToastAtCenter("请输入6-20位数字和字母");
                } else if (TextUtils.isEmpty(pwdAgain)) {
                    ToastUtil.showToastAtCenter("请输入确认密码");
                } else if (!SystemUtil.isValidPassword(pwdAgain)) {
                    ToastUtil.showToastAtCenter("请输入6-20位数字和字母");
                } else if (!pwd.equals(pwdAgain)) {
                    ToastUtil.showToastAtCenter("两次密码不一致");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToastAtCenter("请输入验证码");
                } else if (!code.equals(String.valueOf(verifyCode))) {
                    ToastUtil.showToastAtCenter("验证码错误");
                } else {
                    // Without agreement the dialog only informs; both its buttons just dismiss it
                    // and the user stays on the form.
                    if (!agreed) {
                        RegisterAgreementDialog dialog = new RegisterAgreementDialog(this);
                        dialog.setMessage("感谢您使用星橙app，我们深知个人信息对您的重要性，我们将按照法律法规要求保护您的个人信息安全。请您仔细阅读并同意《星橙服务协议》和《用户隐私保护政策》。")
                                .setPositive("我知道了")
                                .setOnClickBottomListener(new RegisterAgreementDialog.OnClickBottomListener() {
                                    @Override
                                    public void onNegativeClick() {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onPositiveClick() {
                                        dialog.dismiss();
                                    }
                                }).show();
                    } else {
                        // Saved under these keys before finishing, and the same values also go
                        // back to the caller as the phone and pwd extras.
                        PrefsHelper.putString("com_valvibex_info_other_phone", phone);
                        PrefsHelper.putString("com_valvibex_info_other_pwd", pwd);
                        ToastUtil.showToastAtBottom("注册成功");
                        Intent result = new Intent();
                        result.putExtra("phone", phone);
                        result.putExtra("pwd", pwd);
                        finishWithResult(result);
                    }
                }
                break;
            default:
                break;
        }
    }

    public final void toggleAgreement() {
        // Records the tap time, flips the flag and swaps the checkbox image between the selected
        // and normal icons.
        lastToggleTime = System.currentTimeMillis();
        agreed = !agreed;
        ivAgreementChecked.setBackgroundResource(agreed ? R.mipmap.zjbz_jxxzancun_sel_ico : R.mipmap.zjbz_jxxzancun_nor_ico);
    }

    // Local verification code shown on screen, kept in the 1000..9998 range
    public final void generateCode() {
        // nextInt(9999) yields 0 to 9998, and anything below 1000 is lifted by 1000, so 437
        // becomes 1437; values 1000 to 1999 therefore come up twice as often as the rest.
        verifyCode = new Random().nextInt(9999);
        if (verifyCode < 1000) {
            verifyCode += 1000;
        }
    }

    /**
     * The result code carries the outcome: RESULT_OK without data for cancel or back, 1001 with
     * the phone and password extras for a successful registration.
     */
    public final void finishWithResult(Intent data) {
        if (data == null) {
            setResult(RESULT_OK);
        } else {
            setResult(1001, data);
        }
        finish();
    }
}
