/*
 * Drives a phone-and-password login screen, with side routes to registration, code login, password
 * recovery and WeChat authorization. Views are bound through field annotations; preInit reads
 * whether to open the main screen afterwards, initView registers on the event bus and builds the
 * presenter and agreement text, and loadData wires the toolbar buttons. Every annotated click goes
 * through onViewClicked, which first requires network access. The password login posts JSON
 * through RxJava, stores the token and user id, and closes the screen. A WeChat authorization code
 * arrives as a bus event in getWxData, and onDestroy undoes the bus registration.
 */
package com.Valvibex.info.ui.activity.login;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.Valvibex.info.R;
import com.Valvibex.info.app.MyApplication;
import com.Valvibex.info.dialog.RegisterAgreementDialog;
import com.Valvibex.info.framework.bean.LoginBean;
import com.Valvibex.info.framework.bean.MessageEvent;
import com.Valvibex.info.framework.network.DefaultObserver;
import com.Valvibex.info.ui.activity.MainActivity;
import com.Valvibex.info.ui.activity.WebViewActivity;
import com.Valvibex.info.ui.base.BaseAbstractActivity;
import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.config.ApiUrls;
import app.view.ActivityContract;
import com.uber.autodispose.AutoDispose;
import app.util.EventBusUtils;
import app.presenter.LoginPresenter;
import app.location.LocationCallback;
import app.location.LocationHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.api.ApiClient;
import app.contract.ILoginPresenter;
import io.reactivex.schedulers.Schedulers;
import app.util.DeviceInfoCollector;
import app.util.GpsHelper;
import app.util.ItemViewHolder;
import app.util.PrefsHelper;
import app.util.SystemUtil;
import app.util.ToastUtil;

public class LoginActivity extends BaseAbstractActivity implements ActivityContract, LocationCallback {

    /**
     * Wraps the toolbar title view. It is created in initView and must exist before loadData sets
     * its click listeners.
     */
    public ItemViewHolder itemHolder = null;
    /**
     * Decides whether a successful login opens the main screen before this one closes. It is read
     * from the launching intent, defaults to true, and is forwarded to the register and code-login
     * screens.
     */
    public boolean toMainPage = true;
    /**
     * Assigned only in setLoginPresenter; initView builds a LoginPresenter but keeps no reference
     * to it. WeChat login, login reporting and detachView all rely on that setter having run.
     */
    public ILoginPresenter loginPresenter;
    /**
     * Password visibility: 1 masks the field and 0 shows plain text. The eye icon click flips
     * between the two, and any other value is left unchanged.
     */
    public int passwordState = 1;
    /**
     * Agreement checkbox state, which starts unchecked; password login is blocked with a dialog
     * until it is true.
     */
    public boolean checked = false;
    /**
     * Gate for WeChat results. It is cleared when the code-login screen opens, so bus events
     * arriving meanwhile are ignored, and it is set again in every onResume.
     */
    public boolean clickWeChatLogin = true;
    /**
     * Both location permissions; requestLocation needs each one granted before it starts location.
     */
    public final String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.rl_forget_pwd)
    RelativeLayout rlForgetPwd;
    @BindView(R.id.tv_verification_login)
    TextView tvVerificationLogin;
    @BindView(R.id.rl_verification_login)
    RelativeLayout rlVerificationLogin;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.iv_wechat_login)
    ImageView ivWechatLogin;
    @BindView(R.id.iv_password_status)
    ImageView ivPasswordStatus;
    @BindView(R.id.iv_agreement_checked)
    ImageView ivAgreementChecked;

    /**
     * Receives bus events on the main thread. Only code 1 is acted on: its payload is cast to the
     * authorization code string and handed to the presenter for WeChat login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWxData(MessageEvent event) {
        if (!clickWeChatLogin) {
            return;
        }
        if (1 == event.getCode()) {
            String code = (String) event.getObj();
            loginPresenter.loginByWeChat(code);
        }
    }

    @Override
    public void initListener() {
        IntentFilter iFilter = new IntentFilter("wxLogin");
    }

    @Override
    public void preInit() {
        // A missing extra yields true, so a plain launch ends on the main screen after login.
        if (getIntent() != null) {
            toMainPage = getIntent().getBooleanExtra("toMainPage", true);
        }
    }

    @Override
    public void initView() {
        itemHolder = new ItemViewHolder(findViewById(R.id.toolbar_title));
        itemHolder.setSubtitle("去注册");
        // Paired with unregister in onDestroy; getWxData receives nothing before this runs.
        EventBusUtils.getDefault().register(this);
        new LoginPresenter(this);
        initAgreementText();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void loadData() {
        // The first toolbar action only closes the screen. The second opens registration under
        // request code 100, so a 101 result from there also closes this screen through
        // onActivityResult.
        itemHolder.setFirstClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        itemHolder.setSecondClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResultWithAnim(new Intent(LoginActivity.this, RegisterActivity.class)
                        .putExtra("toMainPage", toMainPage), 100);
            }
        });
    }

    @OnClick({R.id.rl_forget_pwd, R.id.iv_agreement_checked, R.id.rl_verification_login, R.id.btn_login, R.id.iv_wechat_login, R.id.iv_password_status})
    public void onViewClicked(View view) {
        // Checked before the switch, so without network every button, including the password eye
        // and the agreement box, only shows a toast.
        if (!SystemUtil.isNetworkAvailable(LoginActivity.this)) {
            ToastUtil.showToastAtCenter("网络链接不可用，请稍后重试或更换网络");
            return;
        }
        String tip;
        switch (view.getId()) {
            case R.id.rl_forget_pwd:
                startActivityWithAnim(new Intent(LoginActivity.this, ForgetPwdActivity.class));
                break;
            case R.id.iv_agreement_checked:
                toggleAgreement();
                break;
            case R.id.rl_verification_login:
                // Blocks WeChat bus events until onResume runs again on return to this screen.
                clickWeChatLogin = false;
                startActivityForResultWithAnim(new Intent(LoginActivity.this, VerificationLoginActivity.class)
                        .putExtra("toMainPage", toMainPage), 100);
                break;
            // Checks run in order: empty phone, phone format, empty password, password format,
            // then agreement. Only the first failing check shows its message; for example, a valid
            // phone with an empty password shows only the enter-password toast.
            case R.id.btn_login:
                if (TextUtils.isEmpty(etLoginPhone.getText().toString().trim())) {
                    tip = "请输入手机号";
                    ToastUtil.showToastAtCenter(tip);
                } else if (!SystemUtil.isPhoneNumber(etLoginPhone.getText().toString().trim())) {
                    tip = "请输入正确的手机号";
                    ToastUtil.showToastAtCenter(tip);
                } else if (TextUtils.isEmpty(etLoginPwd.getText().toString().trim())) {
                    tip = "请输入密码";
                    ToastUtil.showToastAtCenter(tip);
                } else if (!SystemUtil.isValidPassword(etLoginPwd.getText().toString().trim())) {
                    tip = "密码错误";
                    ToastUtil.showToastAtCenter(tip);
                } else if (checked == false) {
                    String info = "感谢您使用悦邻app，我们深知个人信息对您的重要性，我们将按照法律法规要求保护您的个人信息安全。请您仔细阅读并同意《悦邻服务协议》和《用户隐私保护政策》";
                    String btnString = "我知道了";
                    RegisterAgreementDialog warnDialog = new RegisterAgreementDialog(this);
                    warnDialog.setMessage(info)
                            .setPositive(btnString)
                            .setOnClickBottomListener(new RegisterAgreementDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    warnDialog.dismiss();
                                }

                                @Override
                                public void onNegativeClick() {
                                    warnDialog.dismiss();
                                }
                            }).show();
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("mobile", etLoginPhone.getText().toString().trim());
                    map.put("passwd", etLoginPwd.getText().toString().trim());
                    map.put("loginDevice", "10");
                    // A failure reading the push token is only logged, and the request is then
                    // sent without a pushToken key.
                    try {
                        String registrationId = PrefsHelper.getPushToken();
                        map.put("pushToken", registrationId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The map is serialized as a flat JSON object whose values are all strings.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONObject(map).toString());
                    showProgressDialog();
                    // The request runs on the io scheduler and its callbacks run on the main
                    // thread. AutoDispose ties the subscription to this activity's lifecycle
                    // scope, so callbacks stop once that scope ends.
                    ApiClient.getInstance().getApiService().login(ApiUrls.LOGIN_URL, body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(LoginActivity.this)))
                            .subscribe(new DefaultObserver<LoginBean>(LoginActivity.this) {
                                @Override
                                public void showMessage(String message) {
                                    dismissProgressDialog();
                                    ToastUtil.showToastAtBottom(message);
                                }

                                @Override
                                public void onSuccess(LoginBean loginBean) {
                                    // Success is judged on the bean re-serialized to JSON. The
                                    // login method is recorded as phone before the data is
                                    // checked.
                                    if (SystemUtil.isSuccessResponse(new Gson().toJson(loginBean))) {
                                        PrefsHelper.putString("com_valvibex_info_login_way", "Phone");
                                        dismissProgressDialog();
                                        if (loginBean.getData() != null) {
                                            if (!TextUtils.isEmpty(loginBean.getData().getToken())) {
                                                PrefsHelper.saveToken(loginBean.getData().getToken());
                                            }
                                            // The screen only closes when a user id is present;
                                            // with a success response but no data or no user id,
                                            // the progress dialog is closed and the screen stays.
                                            if (!TextUtils.isEmpty(loginBean.getData().getUserId())) {
                                                PrefsHelper.putString("com_valvibex_info_user_id", loginBean.getData().getUserId());
                                                PrefsHelper.putBoolean("com_valvibex_info_login_status", true);
                                                // Reports the login without a location and with the
                                                // client string "android " plus the version name;
                                                // for example, version 2.1 gives "android 2.1".
                                                loginPresenter.uploadLoginInfo(null, String.format("android %s", SystemUtil.getVersionName(LoginActivity.this)), String.valueOf(4));
                                                dismissProgressDialog();
                                                // The main screen opens only when the caller asked
                                                // for it; the login screen closes either way.
                                                if (toMainPage) {
                                                    startActivityWithAnim(new Intent(LoginActivity.this, MainActivity.class));
                                                }
                                                finish();
                                            }
                                        }
                                    } else {
                                        // For a non-success response the server's retMsg is shown
                                        // and the screen stays open for another try.
                                        dismissProgressDialog();
                                        ToastUtil.showToastAtCenter(loginBean.getRetMsg());
                                    }
                                }
                            });
                }
                break;
            case R.id.iv_wechat_login:
                // The API is initialized again before sending. An authorization code is then
                // expected back as a bus event with code 1, which getWxData handles.
                MyApplication.initWxApi();
                if (MyApplication.wxApi.isWXAppInstalled()) {
                    SendAuth.Req req = new SendAuth.Req();
                    // Requests user-info scope; the state value is sent as given.
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    MyApplication.initWxApi();
                    MyApplication.wxApi.sendReq(req);
                } else {
                    tip = "您的设备未安装微信客户端";
                    ToastUtil.showToastAtCenter(tip);
                }
                break;
            case R.id.iv_password_status:
                // Focus comes first so that the cursor placement below applies to the password
                // field.
                etLoginPwd.requestFocus();
                if (passwordState == 1) {
                    etLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPasswordStatus.setImageResource(R.mipmap.pwd_open);
                    passwordState = 0;
                } else if (passwordState == 0) {
                    etLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPasswordStatus.setImageResource(R.mipmap.pwd_close);
                    passwordState = 1;
                }
                // The cursor goes to the trimmed length; for example, the text "abc  " puts it
                // after "c", before the two spaces.
                etLoginPwd.setSelection(etLoginPwd.getText().toString().trim().length());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 covers both registration and code login. Result 101 from either closes this
        // screen too; any other result leaves it open.
        if (100 == requestCode) {
            switch (resultCode) {
                case 101:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes initView's bus registration; detachView needs the presenter that
        // setLoginPresenter assigned.
        EventBusUtils.getDefault().unregister(this);
        loginPresenter.detachView();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 is success. Any other code, or a null fix, still reports the login, only
        // without a location.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            String location = DeviceInfoCollector.locationToJson(aMapLocation);
            loginPresenter.uploadLoginInfo(location, String.format("android %s", SystemUtil.getVersionName(this)), String.valueOf(4));
        } else {
            loginPresenter.uploadLoginInfo(null, String.format("android %s", SystemUtil.getVersionName(this)), String.valueOf(4));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables WeChat events after a return from the code-login screen.
        clickWeChatLogin = true;
    }

    public final void toggleAgreement() {
        // The icon follows the new state, showing the checked or the unchecked drawable.
        checked = !checked;
        ivAgreementChecked.setBackgroundResource(checked ? R.mipmap.icon_checked : R.mipmap.icon_unchecked);
    }

    public final boolean hasPermission(String perm) {
        // True only when the permission is granted; requestLocation calls it for each permission.
        return ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED;
    }

    public final void initAgreementText() {
        // Span positions depend on this exact text. The first bracketed title spans indices 8 to
        // 15 (end 16 exclusive), index 16 is the joining character, and the second title runs from
        // 17 to the end at 27. Changing the text means moving every setSpan index below.
        SpannableString spannableString = new SpannableString("我已阅读，并同意《悦邻服务协议》和《用户隐私保护政策》");
        ForegroundColorSpan agreementColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_theme));
        spannableString.setSpan(agreementColorSpan, 8, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_theme));
        spannableString.setSpan(privacyColorSpan, 17, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan agreementClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Uses the same network gate as onViewClicked, then opens the agreement page with
                // "1&type=100" appended to the base address.
                if (!SystemUtil.isNetworkAvailable(LoginActivity.this)) {
                    ToastUtil.showToastAtCenter("网络链接不可用，请稍后重试或更换网络");
                    return;
                }
                startActivityWithAnim(new Intent(LoginActivity.this, WebViewActivity.class).putExtra("h5Url", ApiUrls.H5_AGREEMENT_URL + "1&type=100"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The colour comes from the foreground span; the underline a ClickableSpan draws
                // by default is turned off.
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(agreementClickableSpan, 8, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (!SystemUtil.isNetworkAvailable(LoginActivity.this)) {
                    ToastUtil.showToastAtCenter("网络链接不可用，请稍后重试或更换网络");
                    return;
                }
                // Same as the first link, but with "7&type=100" appended.
                startActivityWithAnim(new Intent(LoginActivity.this, WebViewActivity.class).putExtra("h5Url", ApiUrls.H5_AGREEMENT_URL + "7&type=100"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(privacyClickableSpan, 17, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the text
        // would only be coloured.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(spannableString);
    }

    // Starts location tracking when both permissions are granted and GPS is on; otherwise reports without a location.
    public void requestLocation() {
        if (hasPermission(permissions[0]) && hasPermission(permissions[1]) && GpsHelper.getInstance().isGpsEnabled(this)) {
            // Initialized with the application context; this activity is passed as the callback,
            // and results arrive in onLocationChanged.
            LocationHelper.getInstance().init(getApplicationContext());
            LocationHelper.getInstance().startLocation(this);
        } else {
            loginPresenter.uploadLoginInfo(null, String.format("android %s", SystemUtil.getVersionName(this)), String.valueOf(4));
        }
        // Navigation and finish happen immediately, without waiting for a location result.
        if (toMainPage) {
            startActivityWithAnim(new Intent(LoginActivity.this, MainActivity.class));
        }
        finish();
    }

    /**
     * The only assignment of loginPresenter. It must run before any click, bus event or onDestroy
     * that uses the presenter.
     */
    public void setLoginPresenter(ILoginPresenter loginPresenter) {
        this.loginPresenter = loginPresenter;
    }

    public void showToast(String message) {
        ToastUtil.showToastAtCenter(message);
    }

    /**
     * Opens phone binding with the WeChat identifiers as extras; this screen stays open
     * underneath.
     */
    public void navigateToBindPhone(String openid, String unionid, String nickname) {
        Intent intent = new Intent(this, BindPhoneActivity.class);
        intent.putExtra("openid", openid).putExtra("nickname", nickname).putExtra("unionid", unionid);
        startActivityWithAnim(intent);
    }
}
