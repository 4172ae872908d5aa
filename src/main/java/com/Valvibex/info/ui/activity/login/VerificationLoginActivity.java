/*
 * Runs the phone-number login screen: it requests an SMS code, logs in with phone plus code, and
 * starts a WeChat authorization. The code button validates the phone and posts to the get-code
 * endpoint. On success it starts a 60-second countdown and sets codeSent, which the login button
 * requires. A successful login stores the token and user id, reports location (a real fix or
 * null), then opens MainActivity or returns result 101 and finishes. The WeChat result arrives as
 * a MessageEvent through EventBus and is handed to loginPresenter, which is set only through
 * setLoginPresenter and detached in onDestroy.
 */
package com.Valvibex.info.ui.activity.login;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Valvibex.info.R;
import com.Valvibex.info.app.MyApplication;
import com.Valvibex.info.framework.bean.GetCodeBean;
import com.Valvibex.info.framework.bean.MessageEvent;
import com.Valvibex.info.framework.bean.VerificationLoginBean;
import com.Valvibex.info.framework.network.DefaultObserver;
import com.Valvibex.info.ui.activity.MainActivity;
import com.Valvibex.info.ui.base.BaseAbstractActivity;
import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.config.ApiUrls;
import app.contract.VerificationLoginContract;
import com.uber.autodispose.AutoDispose;
import app.util.EventBusUtils;
import app.location.LocationCallback;
import app.location.LocationHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.api.ApiClient;
import app.presenter.VerificationLoginPresenter;
import io.reactivex.schedulers.Schedulers;
import app.util.DeviceInfoCollector;
import app.util.GpsHelper;
import app.util.ItemViewHolder;
import app.util.PrefsHelper;
import app.util.SystemUtil;
import app.util.ToastUtil;
import app.view.ActivityContract;

/**
 * Location fixes started after login come back through onLocationChanged, and each one is
 * forwarded to the presenter.
 */
public class VerificationLoginActivity extends BaseAbstractActivity implements ActivityContract, LocationCallback {

    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.rl_account_password_login)
    RelativeLayout rlAccountPasswordLogin;
    @BindView(R.id.tv_verification_code)
    TextView tvVerificationCode;
    @BindView(R.id.tv_account_password_login)
    TextView tvAccountPasswordLogin;
    @BindView(R.id.iv_wechat_login)
    ImageView ivWechatLogin;

    /**
     * Created in initView and dereferenced in loadData, so initView must have run before loadData.
     */
    public ItemViewHolder titleBar = null;

    /**
     * Null until setLoginPresenter is called; getWxData, onLocationChanged, onDestroy and both
     * location paths call it without a null check.
     */
    public VerificationLoginContract loginPresenter;
    /**
     * Defaults to true; preInit overwrites it from the "toMainPage" intent extra, and it is
     * forwarded to the register and account-password screens.
     */
    public boolean toMainPage = true;//标记 登录后 是否跳转到主页面；
    /**
     * Set to true only after a successful get-code response and never reset, so once one code is
     * sent the login button stays unlocked even after the countdown ends.
     */
    public boolean codeSent = false;

    /**
     * Location starts only when both entries are granted and GPS is enabled; otherwise a null
     * location is reported.
     */
    public final String[] locationPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Built in initListener; the get-code success callback calls start() on it without a null
     * check.
     */
    public CodeCountDownTimer countDownTimer;

    /**
     * 显示Toast
     *
     * @param msg 要显示的内容字符串
     */
    public void showToast(String msg) {
        ToastUtil.showToastAtCenter(msg);
    }

    /**
     * Opens the bind-phone screen with the extras "openid", "nickname" and "unionid", in that
     * order of putExtra.
     */
    public void goToBindPhone(String openId, String unionid, String nickname) {
        startActivityWithAnim(new Intent(this, BindPhoneActivity.class).putExtra("openid", openId).putExtra("nickname", nickname).putExtra("unionid", unionid));

    }

    /**
     * Delivered on the main thread while registered (from initView until onDestroy); only events
     * with code 1 are used, and their payload must be a String or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWxData(MessageEvent messageEvent) {
        if (1 == messageEvent.getCode()) {//微信登录code
            String code = (String) messageEvent.getObj();
            loginPresenter.wechatLogin(code);
        }
    }


    @Override
    public void initListener() {
        /*** 获取验证码 倒计时*/
        countDownTimer = new CodeCountDownTimer(60000L, 1000L);

        IntentFilter filter = new IntentFilter("wxLogin");


    }

    @Override
    public void preInit() {
        // When the extra is absent the default true keeps the go-to-main behaviour.
        if (getIntent() != null) {
            toMainPage = getIntent().getBooleanExtra("toMainPage", true);
        }
    }

    @Override
    public void initView() {
        titleBar = new ItemViewHolder(findViewById(R.id.title_bar_layout_loginverificationcode));
        // The second title-bar action set in loadData opens RegisterActivity.
        titleBar.setSubtitle("去注册");

        // Registration must happen before a MessageEvent is posted, or getWxData never sees the
        // code; it is undone in onDestroy.
        EventBusUtils.getInstance().register(this);
        // The created instance is not stored here; the field loginPresenter is filled only by
        // setLoginPresenter.
        new VerificationLoginPresenter(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verificationcodelogin;
    }

    @Override
    public void loadData() {
        titleBar.setFirstClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleBar.setSecondClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 100; toMainPage is passed on so the register screen follows the
                // same post-login rule.
                startActivityForResultWithAnim(new Intent(VerificationLoginActivity.this, RegisterActivity.class).putExtra("toMainPage", toMainPage), 100);
            }
        });

        rlAccountPasswordLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Started without a request code, so this screen receives no result from it.
                startActivityWithAnim(new Intent(VerificationLoginActivity.this, LoginActivity.class).putExtra("toMainPage", toMainPage));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked through
        // VerificationLoginActivity_ViewBinding; those fields are null before this call.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops getWxData from firing on a destroyed screen, and cancelling the
        // timer stops onTick from writing to tvVerificationCode afterwards.
        EventBusUtils.getInstance().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        loginPresenter.detach();//解绑
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Every branch reports once: only a non-null fix with error code 0 sends location JSON,
        // while a null fix or any error code sends null with the same version string, e.g.
        // "android 1.2.0".
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                loginPresenter.reportLocation(DeviceInfoCollector.locationToJson(aMapLocation), "android " + SystemUtil.getVersionName(VerificationLoginActivity.this), String.valueOf(4));

            } else {
                loginPresenter.reportLocation(null, "android " + SystemUtil.getVersionName(VerificationLoginActivity.this), String.valueOf(4));
            }
        } else {
            loginPresenter.reportLocation(null, "android " + SystemUtil.getVersionName(VerificationLoginActivity.this), String.valueOf(4));
        }
    }

    @OnClick({R.id.tv_verification_code, R.id.btn_login, R.id.iv_wechat_login})
    public void onViewClicked(View view) {
        // The network check runs before any of the three buttons, so offline clicks only show this
        // toast.
        if (!SystemUtil.isNetworkAvailable(this)) {
            ToastUtil.showToastAtCenter("网络链接不可用，请稍后重试或更换网络");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_verification_code:
                // The value is trimmed first, so input of only spaces counts as empty.
                if (TextUtils.isEmpty(etLoginPhone.getText().toString().trim())) {
                    ToastUtil.showToastAtCenter("请输入手机号");
                    return;
                }
                if (!SystemUtil.isPhoneNumber(etLoginPhone.getText().toString().trim())) {
                    ToastUtil.showToastAtCenter("请输入正确的手机号");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("mobile", etLoginPhone.getText().toString().trim());
                params.put("useType", "1");

                // Serializes the map to a JSON body, e.g. {"mobile":"13800000000","useType":"1"},
                // although HashMap order may differ.
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), (new JSONObject(params).toString()));
                ApiClient.getInstance().getService().getCode(ApiUrls.GET_CODE, body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(new DefaultObserver<GetCodeBean>(this) {
                            @Override
                            public void showMessage(String msg) {
                                ToastUtil.showToastAtBottom(msg);
                            }

                            @Override
                            public void onSuccess(GetCodeBean data) {
                                Gson gson = new Gson();
                                // Success is judged by turning the bean back into JSON and passing
                                // that string to SystemUtil.isSuccessResponse, not by reading a
                                // field directly.
                                String json = gson.toJson(data);

                                if (SystemUtil.isSuccessResponse(json)) {
                                    // Starting the timer disables the code button via onTick;
                                    // setting codeSent unlocks the login button.
                                    countDownTimer.start();
                                    codeSent = true;

                                    ToastUtil.showToastAtCenter("已为您发送短信验证码，请注意查收");
                                } else {
                                    ToastUtil.showToastAtCenter(data.getRetMsg());
                                }

                            }
                        });

                break;
            case R.id.btn_login:
                // Checks run in order (phone empty, code empty, phone format, code sent), and the
                // first failure toasts and returns.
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
                if (!codeSent) {
                    ToastUtil.showToastAtCenter("请点击获取验证码");
                    return;
                }


                Map<String, Object> loginParams = new HashMap<>();
                loginParams.put("mobile", etLoginPhone.getText().toString().trim());
                loginParams.put("verifyCode", etVerificationCode.getText().toString().trim());
                loginParams.put("loginDevice", "10");
                // If reading the push token throws, the key is simply left out and login
                // continues.
                try {
                    loginParams.put("pushToken", PrefsHelper.getPushToken());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loginParams.put("registChannel", "10");

                RequestBody loginBody = RequestBody.create(MediaType.parse("application/json"), (new JSONObject(loginParams).toString()));

                // Opened before the request; the error callback and every onSuccess branch call
                // dismissProgressDialog.
                showProgressDialog();

                ApiClient.getInstance().getService().codeLogin(ApiUrls.CODE_LOGIN, loginBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(new DefaultObserver<VerificationLoginBean>(this) {
                            @Override
                            public void showMessage(String msg) {
                                dismissProgressDialog();
                                ToastUtil.showToastAtBottom(msg);
                            }

                            @Override
                            public void onSuccess(VerificationLoginBean data) {
                                Gson gson = new Gson();
                                String json = gson.toJson(data);

                                if (SystemUtil.isSuccessResponse(json)) {
                                    // Written as soon as the response is a success, before token
                                    // or user id are checked.
                                    PrefsHelper.putString("com_valvibex_info_login_way", "Phone");
                                    dismissProgressDialog();

                                    // With a success response but null data or an empty userId,
                                    // the dialog is closed and the screen stays open.
                                    if (data.getData() != null) {//登录成功
                                        // The token is saved only when non-empty; the user id
                                        // alone decides whether login completes and the screen
                                        // closes.
                                        if (!TextUtils.isEmpty(data.getData().getToken())) {
                                            PrefsHelper.saveToken(data.getData().getToken());
                                        }
                                        if (!TextUtils.isEmpty(data.getData().getUserId())) {
                                            PrefsHelper.putString("com_valvibex_info_user_id", data.getData().getUserId());
                                            PrefsHelper.putBoolean("com_valvibex_info_login_status", true);

                                            // Same gate as requestLocation: both permissions and
                                            // GPS start a fix that reports via onLocationChanged,
                                            // otherwise null is reported immediately.
                                            if (checkPermission(locationPermissions[0]) && checkPermission(locationPermissions[1]) && GpsHelper.getInstance().isGpsEnabled(VerificationLoginActivity.this)) {
                                                LocationHelper.getInstance().init(getApplicationContext());//初始化定位SDK
                                                LocationHelper.getInstance().startLocation(VerificationLoginActivity.this);//开始定位
                                            } else {
                                                loginPresenter.reportLocation(null, "android " + SystemUtil.getVersionName(VerificationLoginActivity.this), String.valueOf(4));

                                            }

                                            dismissProgressDialog();
                                            if (toMainPage) {
                                                startActivityWithAnim(new Intent(VerificationLoginActivity.this, MainActivity.class));
                                            } else {
                                                // With toMainPage false the caller gets result code
                                                // 101 instead of MainActivity being opened.
                                                setResult(101);
                                            }
                                            finish();
                                        }
                                    }
                                } else {
                                    dismissProgressDialog();
                                    ToastUtil.showToastAtCenter(data.getRetMsg());
                                }
                            }
                        });

                break;
            case R.id.iv_wechat_login:
                // The request asks for the snsapi_userinfo scope; the returned code is handled in
                // getWxData when a MessageEvent with code 1 is posted.
                if (MyApplication.getInstance().wxApi.isWXAppInstalled()) {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    MyApplication.getInstance().wxApi.sendReq(req);
                } else {
                    ToastUtil.showToastAtCenter("您的设备未安装微信客户端");
                    return;
                }
                break;
        }
    }

    /**
     * True only when the runtime permission is currently granted.
     */
    public final boolean checkPermission(String permission) {
        return (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Mirrors the post-login location step, then opens MainActivity only when toMainPage is true;
     * unlike the login path it sets no result before finishing.
     */
    public void requestLocation() {
        if (checkPermission(locationPermissions[0]) && checkPermission(locationPermissions[1]) && GpsHelper.getInstance().isGpsEnabled(VerificationLoginActivity.this)) {
            LocationHelper.getInstance().init(getApplicationContext());//初始化定位SDK
            LocationHelper.getInstance().startLocation(VerificationLoginActivity.this);//开始定位
        } else {
            loginPresenter.reportLocation(null, "android " + SystemUtil.getVersionName(VerificationLoginActivity.this), String.valueOf(4));
        }
        if (toMainPage) {
            startActivityWithAnim(new Intent(VerificationLoginActivity.this, MainActivity.class));
        }
        finish();
    }

    /**
     * 设置 登录presenter层 到 本页面
     *
     * @param loginPresenter
     */
    public void setLoginPresenter(VerificationLoginContract loginPresenter) {
        this.loginPresenter = loginPresenter;
    }

    /**
     * Inner (non-static) class so its callbacks can reach tvVerificationCode directly.
     */
    public class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvVerificationCode.setClickable(false);
            // Integer division drops the remainder, e.g. 45300 ms shows "45s".
            tvVerificationCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restores the button label and makes it clickable so a new code can be requested.
            tvVerificationCode.setText("重新获取");
            tvVerificationCode.setClickable(true);
        }
    }
}
