/*
 * Lets a user who arrives with third-party account identifiers (openid, unionid and nickname from
 * the launching intent) bind a phone number, which also registers an account. The screen requests
 * an SMS code and starts a 60-second resend countdown. It sends the bind request only once the
 * agreement box is ticked and a code has been accepted. On success it saves the returned token and
 * profile fields to preferences, reports login through the location presenter, and moves to the
 * main screen. That report carries an AMap position when both location permissions are granted and
 * GPS is on, and no location otherwise. The flags mIsAgreement and codeSent carry state between
 * clicks, and every request runs on an IO thread, delivers on the main thread and is tied to the
 * activity lifecycle through AutoDispose.
 */
package com.Valvibex.info.ui.activity.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import androidx.core.content.ContextCompat;

import app.api.ApiClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.Valvibex.info.R;
import com.Valvibex.info.dialog.RegisterAgreementDialog;
import com.Valvibex.info.framework.bean.BindPhoneBean;
import com.Valvibex.info.framework.bean.GetCodeBean;
import com.Valvibex.info.framework.network.DefaultObserver;
import com.Valvibex.info.ui.activity.MainActivity;
import com.Valvibex.info.ui.activity.WebViewActivity;
import com.Valvibex.info.ui.base.BaseAbstractActivity;
import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.config.ApiUrls;

import app.view.ActivityContract;

import app.presenter.BindPhonePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import app.location.LocationCallback;
import app.location.LocationHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.presenter.LoginPresenter;

import app.util.DeviceInfoCollector;
import app.util.GpsHelper;
import app.util.ItemViewHolder;
import app.util.PrefsHelper;
import app.util.SystemUtil;
import app.util.ToastUtil;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends BaseAbstractActivity implements ActivityContract, LocationCallback {

    /**
     * The views below are injected by the binding class from activity_bind_phone, so they are null
     * before binding and again after unbind.
     */
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.tv_verification_code)
    TextView tvVerificationCode;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.iv_agreement_checked)
    ImageView ivAgreementChecked;
    @BindView(R.id.rl_agreement_checked)
    RelativeLayout rlAgreementChecked;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Title bar wrapper built in initView; loadData dereferences it, so initView has to run before
     * loadData.
     */
    public ItemViewHolder mAPPTitle = null;
    /**
     * Assigned only through setLocationPresenter; the bind success path and onLocationChanged call
     * it without a null check, so it must be set before a bind can succeed.
     */
    public LoginPresenter mLocationPresenter;

    /**
     * Toggled by the agreement row; while false the bind button shows the agreement dialog instead
     * of sending anything.
     */
    public boolean mIsAgreement = false;
    /**
     * These defaults are replaced in preInit by the intent extras, which are null for any extra
     * that is absent.
     */
    public String open_id = "";
    public String nickName = "";
    public String unionid = "";
    /**
     * Created in initListener, started only after an accepted send-code response, and cancelled in
     * onDestroy.
     */
    public VerificationCountDown mCountDownTimer;
    public long mLastClickTime;
    /**
     * Becomes true after the first accepted send-code response and is not cleared afterwards; the
     * bind button requires it.
     */
    public boolean codeSent = false; // 是否发送过验证码
    /**
     * Both entries must be granted, and GPS must be enabled, before the success path asks for a
     * position.
     */
    public final String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    public void initListener() {
        // A total of 60 000 ms with 1 000 ms ticks gives roughly a one-minute lock on the code
        // label before a new code can be requested.
        mCountDownTimer = new VerificationCountDown(60000, 1000);
        // The span offsets below are character indices into this exact text, so any change to the
        // wording means recomputing them.
        String clickTitle = "我已阅读，并同意《示例服务协议》和《用户隐私保护政策》，绑定手机号时将自动注册账号";
        SpannableString userAgreement = new SpannableString(clickTitle);

        // Offsets 8 to 16 (end exclusive) cover the first bracketed title, from the opening
        // bracket at 8 to the closing one at 15; 16 is the joining character, and 17 to 27 cover
        // the second title, ending with its closing bracket at 26.
        userAgreement.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_00BDCC)), 8, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userAgreement.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_00BDCC)), 17, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tappable region over the same range as the first colour span; after a network check it
        // opens the agreement page in the web view.
        userAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (!SystemUtil.isNetworkAvailable(BindPhoneActivity.this)) {
                    ToastUtil.showToastAtCenter("网络链接不可用，请稍后重试或更换网络");
                    return;
                }
                startActivityWithAnim(new Intent(BindPhoneActivity.this, WebViewActivity.class).putExtra("h5Url", ApiUrls.AGREEMENT_URL + "1"));
            }

            // Because super is not called, the span also skips its default link colour, so the
            // visible colour comes only from the ForegroundColorSpan.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);     //去除下划线
            }
        }, 8, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Works like the first link but covers the second title's range and uses a different
        // suffix on the agreement URL.
        userAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (!SystemUtil.isNetworkAvailable(BindPhoneActivity.this)) {
                    ToastUtil.showToastAtCenter("网络链接不可用，请稍后重试或更换网络");
                    return;
                }
                startActivityWithAnim(new Intent(BindPhoneActivity.this, WebViewActivity.class).putExtra("h5Url", ApiUrls.AGREEMENT_URL + "7"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);     //去除下划线
            }
        }, 17, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps; without it the text
        // only shows colour.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(userAgreement);
    }

    @Override
    public void preInit() {
        if (getIntent() != null) {
            this.open_id = getIntent().getStringExtra("openid");
            this.nickName = getIntent().getStringExtra("nickname");
            this.unionid = getIntent().getStringExtra("unionid");
        }
    }

    @Override
    public void initView() {
        mAPPTitle = new ItemViewHolder(findViewById(R.id.title));
        mAPPTitle.setSubtitle("");
        // The presenter is given this activity as its view, and no reference to it is kept here.
        new BindPhonePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void loadData() {
        // In the title bar, the first action closes this screen and the second opens the
        // registration screen.
        mAPPTitle.setFirstClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mAPPTitle.setSecondClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityWithAnim(new Intent(BindPhoneActivity.this, RegisterActivity.class));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise write to the
        // code label after the screen is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * One handler serves all three bound clicks, and every path first requires network, so even
     * the agreement toggle is ignored while offline.
     */
    @OnClick({R.id.tv_verification_code, R.id.rl_agreement_checked, R.id.btn_login})
    public void onViewClicked(View view) {
        if (!SystemUtil.isNetworkAvailable(BindPhoneActivity.this)) {
            ToastUtil.showToastAtCenter("网络链接不可用，请稍后重试或更换网络");
            return;
        }
        String msg;
        // Only the two request branches assign these; every other case returns before the shared
        // subscribe at the end, which keeps both definitely assigned there.
        ObservableSubscribeProxy observable;
        DefaultObserver observer;
        switch (view.getId()) {
            case R.id.rl_agreement_checked:
                mLastClickTime = System.currentTimeMillis();
                // Flips the consent flag and swaps the checkbox icon to match the new state.
                mIsAgreement = !mIsAgreement;
                ivAgreementChecked.setBackgroundResource(mIsAgreement ? R.mipmap.icon_checked : R.mipmap.icon_unchecked);
                return;
            case R.id.tv_verification_code:
                // The phone text is trimmed for every check and for the request; emptiness is
                // tested before format, so a blank field gets its own message.
                if (TextUtils.isEmpty(etLoginPhone.getText().toString().trim())) {
                    ToastUtil.showToastAtCenter("请输入手机号");
                    return;
                }
                if (!SystemUtil.isPhoneNumber(etLoginPhone.getText().toString().trim())) {
                    ToastUtil.showToastAtCenter("请输入正确的手机号");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("mobile", etLoginPhone.getText().toString().trim());
                params.put("useType", "3");
                // The body is the params map written as a JSON object, for example
                // {"mobile":"…","useType":"3"}; HashMap does not fix the key order.
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), (new JSONObject(params)).toString());
                // The call runs on the IO scheduler and results come back on the main thread.
                // AutoDispose drops the subscription at the matching lifecycle end event, so
                // callbacks do not reach a finished activity.
                observable = ApiClient.getInstance().getService().sendCode(ApiUrls.SEND_CODE_URL, body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(BindPhoneActivity.this)));
                observer = new DefaultObserver<GetCodeBean>(BindPhoneActivity.this) {
                    @Override
                    public void showMessage(String errorMessage) {
                        ToastUtil.showToastAtBottom(errorMessage);
                    }

                    @Override
                    public void onSuccess(GetCodeBean getCodeBean) {
                        String msg;
                        // A helper judges success by reading the bean re-serialized to JSON; only
                        // then do the countdown start and codeSent become true, otherwise the
                        // server's message is shown.
                        if (SystemUtil.isSuccessResponse((new Gson().toJson(getCodeBean)))) {
                            mCountDownTimer.start();
                            codeSent = true;
                            msg = "已为您发送短信验证码，请注意查收";
                        } else {
                            msg = getCodeBean.getRetMsg();
                        }
                        ToastUtil.showToastAtCenter(msg);
                    }
                };
                break;
            case R.id.btn_login:
                // Checks run in this order: phone present, code present, phone format, agreement
                // ticked, code requested; the first failure ends the click.
                if (TextUtils.isEmpty(etLoginPhone.getText().toString().trim())) {
                    ToastUtil.showToastAtCenter("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(etVerificationCode.getText().toString().trim())) {
                    ToastUtil.showToastAtCenter("请输入短信验证码");
                    return;
                }
                if (!SystemUtil.isPhoneNumber(etLoginPhone.getText().toString().trim())) {
                    ToastUtil.showToastAtCenter("请输入正确的手机号");
                    return;
                }
                // Without consent, a one-button dialog explains the agreements; both listener
                // callbacks just dismiss it, and no request is sent.
                if (!mIsAgreement) {
                    final RegisterAgreementDialog dialog = new RegisterAgreementDialog(BindPhoneActivity.this);
                    dialog.setMessage("感谢您使用示例app，我们深知个人信息对您的重要性，我们将按照法律法规要求保护您的个人信息安全。请您仔细阅读并同意《示例服务协议》和《用户隐私保护政策》。")
                            .setPositive("我知道了")
                            .setOnClickBottomListener(new RegisterAgreementDialog.OnClickBottomListener() {
                                @Override public void onPositiveClick() {
                                    dialog.dismiss();
                                }

                                @Override public void onNegativeClick() {
                                    dialog.dismiss();
                                }
                            }).show();
                    return;
                }
                if (!codeSent) {
                    msg = "请点击获取验证码";
                    ToastUtil.showToastAtCenter(msg);
                    return;
                }
                // The bind payload combines the identifiers from the intent with the typed phone
                // and code.
                Map<String, String> map = new HashMap<>();
                map.put("openid", open_id);
                map.put("unionid", unionid);
                map.put("nickName", nickName);
                map.put("mobile", etLoginPhone.getText().toString().trim());
                map.put("verifyCode", etVerificationCode.getText().toString().trim());
                map.put("registDevice", "10");
                // If the push-token lookup throws, the error is logged and the key is simply left
                // out of the payload.
                try {
                    map.put("pushToken", PrefsHelper.getPushToken());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RequestBody loginBody = RequestBody.create(MediaType.parse("application/json"), (new JSONObject(map)).toString());
                // Both observer overrides below dismiss this progress dialog.
                showProgressDialog();
                observable = ApiClient.getInstance().getService().bindPhone(ApiUrls.BIND_PHONE_URL, loginBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(BindPhoneActivity.this)));
                observer = new DefaultObserver<BindPhoneBean>(BindPhoneActivity.this) {
                    @Override
                    public void showMessage(String errorMessage) {
                        dismissProgressDialog();
                        ToastUtil.showToastAtBottom(errorMessage);
                    }

                    @Override
                    public void onSuccess(BindPhoneBean loginBean) {
                        dismissProgressDialog();
                        // On success the token, avatar, user id and phone go to preferences, and
                        // the login-status flag is set to true before any navigation.
                        if (SystemUtil.isSuccessResponse((new Gson().toJson(loginBean)))) {
                            PrefsHelper.saveToken(loginBean.getData().getToken());
                            PrefsHelper.putString("com_valvibex_info_user_pic", loginBean.getData().getHeadImg());
                            PrefsHelper.putString("com_valvibex_info_user_id", loginBean.getData().getUserId());
                            PrefsHelper.putString("com_valvibex_info_user_phone", etLoginPhone.getText().toString().trim());
                            PrefsHelper.putBoolean("com_valvibex_info_login_status", true);
                            // A position is requested only when both location permissions are
                            // granted and GPS is on; the fix arrives later in onLocationChanged,
                            // which sends the login report. Otherwise the report is sent now with
                            // a null location.
                            if (checkActivityPermission(locationPermissions[0]) && checkActivityPermission(locationPermissions[1]) && GpsHelper.getInstance().isGpsEnabled(BindPhoneActivity.this)) {
                                LocationHelper.getInstance().startLocation(getApplicationContext());
                                LocationHelper.getInstance().requestLocation(BindPhoneActivity.this);
                            } else {
                                mLocationPresenter.login(null, "android " + SystemUtil.getVersionName(BindPhoneActivity.this), String.valueOf(3));
                            }
                            // The main screen opens and this one finishes right after the location
                            // request starts, without waiting for its result.
                            startActivityWithAnim(new Intent(BindPhoneActivity.this, MainActivity.class));
                            finish();
                        } else {
                            // A non-success response keeps the user on this screen and shows the
                            // server's message.
                            ToastUtil.showToastAtCenter(loginBean.getRetMsg());
                        }
                    }
                };
                break;
            default:
                return;
        }
        observable.subscribe(observer);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // AMap reports error code 0 for a valid fix; a null or failed result still sends the login
        // report, just with a null location.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            mLocationPresenter.login(DeviceInfoCollector.locationToJson(aMapLocation), "android " + SystemUtil.getVersionName(this), String.valueOf(3));
        } else {
            mLocationPresenter.login(null, "android " + SystemUtil.getVersionName(this), String.valueOf(3));
        }
    }

    /**
     * 检查是否已授予指定权限
     */
    public final boolean checkActivityPermission(String needPermission) {

        // Returns true only for PERMISSION_GRANTED, so a denied or never-requested permission
        // gives false.
        if (ContextCompat.checkSelfPermission(this, needPermission) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * Inner class so it can reach the activity's code label, whose text and clickability it drives
     * during the resend countdown.
     */
    public class VerificationCountDown extends CountDownTimer {
        public VerificationCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label and makes it tappable again, so a new code can be requested.
            tvVerificationCode.setText("重新获取");
            tvVerificationCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The label shows whole seconds left by integer division, so 45 300 ms prints "45s";
            // clicks stay disabled while ticking.
            tvVerificationCode.setClickable(false);
            tvVerificationCode.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * The only setter for the presenter used to send the post-bind login report.
     */
    public void setLocationPresenter(LoginPresenter loginPresenter) {
        this.mLocationPresenter = loginPresenter;
    }
}
