/*
 * Drives a phone-number sign-up screen: the user requests an SMS code, fills in two passwords,
 * ticks the agreement box, then submits, and each step is checked locally before any request goes
 * out. Button clicks funnel into onViewClicked, which posts JSON bodies through ApiClient on an IO
 * thread and handles replies on the main thread, disposed with the activity lifecycle. Shared
 * fields tie the steps together: codeSent gates submission, agreementChecked and agreementViewTime
 * come from toggleAgreement, and toMainPage decides where a successful sign-up goes. The presenter
 * field is only set through setPresenter and is used to upload device info after sign-up or after
 * a location result.
 */
package com.Valvibex.info.ui.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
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
import com.Valvibex.info.framework.bean.GetCodeBean;
import com.Valvibex.info.framework.bean.RegisterBean;
import com.Valvibex.info.framework.network.DefaultObserver;
import com.Valvibex.info.ui.activity.MainActivity;
import com.Valvibex.info.ui.activity.WebViewActivity;
import com.Valvibex.info.ui.base.BaseAbstractActivity;
import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.api.ApiClient;
import app.config.ApiUrls;
import app.contract.IRegisterPresenter;
import app.location.LocationCallback;
import app.presenter.RegisterPresenter;
import app.util.DeviceInfoCollector;
import app.util.DeviceUtils;
import app.util.ItemViewHolder;
import app.util.PrefsHelper;
import app.util.SystemUtil;
import app.util.ToastUtil;
import app.view.RegisterView;

/**
 * 注册
 */
public class RegisterActivity extends BaseAbstractActivity implements RegisterView,
        LocationCallback {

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
    @BindView(R.id.iv_agreement_checked)
    ImageView ivAgreementChecked;
    @BindView(R.id.rl_agreement_checked)
    RelativeLayout rlAgreementChecked;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.btn_register)
    Button btnRegister;

    /**
     * Assigned only by setPresenter; onLocationChanged and the sign-up success path both call it
     * directly, so it must be set before either runs.
     */
    private IRegisterPresenter presenter;
    /**
     * Wraps the title bar; it is created in initView and gets its click listeners in loadData, so
     * loadData has to run after initView.
     */
    private ItemViewHolder itemViewHolder = null;
    private boolean agreementChecked = false;   //同意用户协议和隐私政策
    /**
     * Stays 0 until the first toggle; agreementChecked can only become true through a toggle, so
     * any submitted request carries a nonzero time.
     */
    private long agreementViewTime;             //阅读协议的时间戳
    private boolean toMainPage = true;          //注册成功后是否跳转到首页，默认true
    private VerificationCountDownTimer timer;   //验证码计时
    /**
     * Set after a code request succeeds and never reset here, so one success allows later
     * submissions even after the countdown ends or the phone number changes.
     */
    private boolean codeSent = false;           //验证码是否发送成功
    private final String[] locationPermissions = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};

    @Override
    public void initListener() {
        // 60 000 ms in total with a tick every 1 000 ms; built here so it exists before a
        // successful code request calls start on it.
        timer = new VerificationCountDownTimer(60 * 1000, 1000);
    }

    @Override
    public void preInit() {
        if (getIntent() != null) {
            // A missing extra, or no intent at all, keeps the default true, so sign-up opens the
            // main screen; passing false makes the screen return result code 101 instead.
            toMainPage = getIntent().getBooleanExtra("toMainPage", true);
        }
    }

    @Override
    public void initView() {
        itemViewHolder = new ItemViewHolder(findViewById(R.id.item_title_view));
        itemViewHolder.setSubtitle("去登录");

        // The new presenter is not stored by this line; the presenter field is only assigned
        // through setPresenter.
        new RegisterPresenter(this);

        //设置协议文本
        SpannableString spannableString = new SpannableString("我已阅读，并同意《乐途服务协议》和《用户隐私保护政策》");
        // Both bracketed titles in the 27-character string are tinted: indices 8 to 15 cover the
        // first title with its brackets, index 16 is the joining character and stays plain, and 17
        // to 26 cover the second title; end bounds are exclusive.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff922e)),
                8, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff922e)),
                17, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the first title opens WebViewActivity on the agreement base URL with one suffix;
        // the second span below uses the same flow with a different suffix. Both show a toast and
        // stay put when the network is down.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (!SystemUtil.isNetworkAvailable(RegisterActivity.this)) {
                    ToastUtil.showToastAtCenter("网络链接不可用，请稍后重试或更换网络");
                    return;
                }
                Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                intent.putExtra("h5Url", ApiUrls.AGREEMENT_H5_URL + "1&type=100");
                startActivityWithAnim(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the colour from the ForegroundColorSpan and drops the default link
                // underline.
                ds.setUnderlineText(false);
            }
        }, 8, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (!SystemUtil.isNetworkAvailable(RegisterActivity.this)) {
                    ToastUtil.showToastAtCenter("网络链接不可用，请稍后重试或更换网络");
                    return;
                }
                Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                intent.putExtra("h5Url", ApiUrls.AGREEMENT_H5_URL + "7&type=100");
                startActivityWithAnim(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 17, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would still be drawn but would never
        // receive taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(spannableString);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void loadData() {
        // The first title-bar button closes this screen; the second opens LoginActivity and leaves
        // this screen on the back stack.
        itemViewHolder.setFirstClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        itemViewHolder.setSecondClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityWithAnim(new Intent(RegisterActivity.this, LoginActivity.class));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending onTick and onFinish callbacks from touching the code text view
        // after the screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 定位结果回调
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 means a usable fix, which is converted to JSON; any other result, or
        // a null location, still uploads device info but without a location.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            presenter.uploadDeviceInfo(DeviceInfoCollector.locationToJson(aMapLocation),
                    "android " + SystemUtil.getVersionName(this), String.valueOf(3));
        } else {
            presenter.uploadDeviceInfo(null,
                    "android " + SystemUtil.getVersionName(this), String.valueOf(3));
        }
    }

    @OnClick({R.id.tv_get_verification_code, R.id.rl_agreement_checked, R.id.btn_register})
    public void onViewClicked(View view) {
        // Checked before the switch, so while offline even the agreement toggle does nothing
        // except show the toast.
        if (!SystemUtil.isNetworkAvailable(this)) {
            ToastUtil.showToastAtCenter("网络链接不可用，请稍后重试或更换网络");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_get_verification_code:
                if (TextUtils.isEmpty(etLoginPhone.getText().toString().trim())) {
                    ToastUtil.showToastAtCenter("请输入手机号");
                    return;
                }
                if (!SystemUtil.isPhoneNumber(etLoginPhone.getText().toString().trim())) {
                    ToastUtil.showToastAtCenter("请输入正确的手机号");
                    return;
                }
                // The body is a flat JSON object of mobile and useType; the same useType value is
                // sent again with the sign-up request.
                Map<String, String> params = new HashMap<>();
                params.put("mobile", etLoginPhone.getText().toString().trim());
                params.put("useType", "2");
                RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                        new JSONObject(params).toString());
                ApiClient.getInstance().getApiService().getVerificationCode(ApiUrls.GET_CODE_URL, body)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(new DefaultObserver<GetCodeBean>(this) {
                            @Override
                            public void showMessage(String message) {
                                ToastUtil.showToastAtBottom(message);
                            }

                            @Override
                            public void onSuccess(GetCodeBean bean) {
                                // Success is decided by serializing the bean back to JSON and
                                // passing it to isSuccessResponse; only then does the countdown
                                // start and codeSent flip. Otherwise the server's retMsg is shown
                                // and the button stays clickable.
                                String resJson = new Gson().toJson(bean);
                                String msg = "";
                                if (SystemUtil.isSuccessResponse(resJson)) {
                                    timer.start();
                                    codeSent = true;
                                    msg = "已为您发送短信验证码，请注意查收";
                                } else {
                                    msg = bean.getRetMsg();
                                }
                                ToastUtil.showToastAtCenter(msg);
                            }
                        });
                break;
            case R.id.rl_agreement_checked:
                toggleAgreement();
                break;
            case R.id.btn_register:
                // Checks run in a fixed order and the first failure wins: empty phone, bad phone
                // format, any empty code or password field, password rule, mismatch, agreement,
                // then whether a code was sent. For example, a valid phone with mismatched
                // passwords yields the mismatch tip even if the agreement box is unticked.
                String tip = "";
                if (TextUtils.isEmpty(etLoginPhone.getText().toString().trim())) {
                    tip = "请输入完整信息";
                } else if (!SystemUtil.isPhoneNumber(etLoginPhone.getText().toString().trim())) {
                    tip = "请输入正确的手机号";
                } else if (TextUtils.isEmpty(etVerificationCode.getText().toString().trim()) ||
                        TextUtils.isEmpty(etLoginPwd.getText().toString().trim()) ||
                        TextUtils.isEmpty(etLoginPwdConfirm.getText().toString().trim())) {
                    tip = "请输入完整信息";
                } else if (!SystemUtil.isValidPassword(etLoginPwd.getText().toString().trim())
                        || !SystemUtil.isValidPassword(etLoginPwdConfirm.getText().toString().trim())) {
                    tip = "请输入6-20位数字和字母";
                } else if (!etLoginPwd.getText().toString().trim()
                        .equals(etLoginPwdConfirm.getText().toString().trim())) {
                    tip = "两次密码不一致";
                } else if (!agreementChecked) {
                    // An unticked agreement shows a dialog instead of a toast and returns at once;
                    // both dialog buttons only dismiss it, so the user still has to tick the box.
                    final RegisterAgreementDialog dialog = new RegisterAgreementDialog(this);
                    dialog.setMessage("感谢您使用乐途app，我们深知个人信息对您的重要性，" +
                            "我们将按照法律法规要求保护您的个人信息安全。" +
                            "请您仔细阅读并同意《乐途服务协议》和《用户隐私保护政策》")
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
                    return;
                } else if (!codeSent) {
                    tip = "请点击获取验证码";
                }

                // An empty tip means every check above passed.
                if (!TextUtils.isEmpty(tip)) {
                    ToastUtil.showToastAtCenter(tip);
                    return;
                }

                // Every value is trimmed text; passwd and confirmPasswd are equal here because the
                // mismatch check already ran.
                Map<String, String> para = new HashMap<>();
                para.put("mobile", etLoginPhone.getText().toString().trim());
                para.put("useType", "2");
                para.put("verifyCode", etVerificationCode.getText().toString().trim());
                para.put("passwd", etLoginPwd.getText().toString().trim());
                para.put("confirmPasswd", etLoginPwdConfirm.getText().toString().trim());
                para.put("registDevice", "10");
                para.put("deviceId", SystemUtil.getDeviceId(this));
                // If reading the push token throws, the key is left out of the body and sign-up
                // still goes ahead.
                try {
                    para.put("pushToken", PrefsHelper.getPushToken());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                para.put("agreementViewTime", String.valueOf(agreementViewTime));
                para.put("downloadChannel", DeviceUtils.getInstance().getChannel(this));
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                        new JSONObject(para).toString());
                // This dialog is dismissed on each outcome handled below: showMessage, a success
                // reply and a non-success reply.
                showProgressDialog();
                ApiClient.getInstance().getApiService().register(ApiUrls.REGISTER_URL, requestBody)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(new DefaultObserver<RegisterBean>(this) {
                            @Override
                            public void showMessage(String message) {
                                dismissProgressDialog();
                                ToastUtil.showToastAtBottom(message);
                            }

                            @Override
                            public void onSuccess(RegisterBean bean) {
                                String resJson = new Gson().toJson(bean);
                                // The token and user id are stored only when non-empty, and device
                                // info is uploaded only when a user id came back; the login-status
                                // flag is set in either case before leaving the screen.
                                if (SystemUtil.isSuccessResponse(resJson)) {
                                    if (!TextUtils.isEmpty(bean.getData().getToken())) {
                                        PrefsHelper.saveToken(bean.getData().getToken());
                                    }
                                    if (!TextUtils.isEmpty(bean.getData().getUserId())) {
                                        PrefsHelper.putString("com_valvibex_info_user_id", bean.getData().getUserId());

                                        presenter.uploadDeviceInfo(null,
                                                "android " + SystemUtil.getVersionName(RegisterActivity.this),
                                                String.valueOf(3));
                                    }
                                    dismissProgressDialog();
                                    PrefsHelper.putBoolean("com_valvibex_info_login_status", true);
                                    // With toMainPage the main screen is opened; otherwise result
                                    // code 101 tells the caller that sign-up succeeded. finish
                                    // follows in both cases.
                                    if (toMainPage) {
                                        startActivityWithAnim(new Intent(RegisterActivity.this, MainActivity.class));
                                    } else {
                                        setResult(101);
                                    }
                                    finish();
                                } else {
                                    dismissProgressDialog();
                                    ToastUtil.showToastAtCenter(bean.getRetMsg());
                                }
                            }
                        });
                break;
        }
    }

    /**
     * 是否同意用户协议和隐私政策 点击
     */
    private void toggleAgreement() {
        // The timestamp is refreshed on every toggle, ticking or unticking, so it records the last
        // tap rather than the moment of agreement.
        agreementViewTime = System.currentTimeMillis();
        agreementChecked = !agreementChecked;
        ivAgreementChecked.setBackgroundResource(agreementChecked ?
                R.drawable.ic_single_checked : R.drawable.ic_single_unchecked);
    }

    public void setPresenter(IRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Drives the code button: while counting it shows the whole seconds left and ignores clicks,
     * and when it finishes it restores the retry label and makes the button clickable again.
     */
    public class VerificationCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public VerificationCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetVerificationCode.setClickable(false);
            // Integer division rounds down: 59 400 ms left shows as 59s.
            tvGetVerificationCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvGetVerificationCode.setText("重新获取");
            tvGetVerificationCode.setClickable(true);
        }
    }
}
