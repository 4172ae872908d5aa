package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.Valvibex.info.framework.bean.WxLoginBean;
import com.Valvibex.info.framework.network.DefaultObserver;
import com.Valvibex.info.ui.activity.login.BindPhoneActivity;
import com.Valvibex.info.ui.activity.login.LoginActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiClient;
import app.config.ApiUrls;
import app.contract.ILoginPresenter;
import app.util.PrefsHelper;
import app.util.SystemUtil;
import app.view.ActivityContract;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/**
 * 登录页的微信登录和登录记录；绑定手机页只用它上传登录记录
 */
public class LoginPresenter implements ILoginPresenter {

    private ActivityContract view;
    private final Context context;

    /**
     * The view must be an Activity and either a LoginActivity or a BindPhoneActivity; any other
     * type fails a cast with ClassCastException.
     */
    public LoginPresenter(ActivityContract view) {
        this.view = view;
        // Keeps the application context for device id lookups, which still work after detachView
        // clears view.
        this.context = ((Activity) view).getApplicationContext();
        if (view instanceof LoginActivity) {
            ((LoginActivity) view).setLoginPresenter(this);
        } else {
            ((BindPhoneActivity) view).setLocationPresenter(this);
        }
    }

    @Override
    public void loginByWeChat(String code) {
        // Only valid when the view is a LoginActivity; a BindPhoneActivity view throws
        // ClassCastException here.
        final LoginActivity activity = (LoginActivity) view;
        ApiClient.getInstance().getApiService().wxLogin(ApiUrls.WX_LOGIN_URL, wxBody(code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(new DefaultObserver<WxLoginBean>(activity) {
                    @Override
                    public void showMessage(String msg) {
                        // Checks view rather than the captured activity, because detachView clears
                        // only view.
                        if (view != null) activity.showToast(msg);
                    }

                    @Override
                    public void onSuccess(WxLoginBean bean) {
                        if (view == null) return;
                        WxLoginBean.DataBean data = bean.getData();
                        // Failure and null data are handled first, so the later branches can read
                        // data without a null check.
                        if (!"000000".equals(bean.getRetCode()) || data == null) {
                            activity.showToast(bean.getRetMsg());
                        } else if (TextUtils.isEmpty(data.getUserId())) {
                            //微信还没绑定手机号
                            activity.navigateToBindPhone(data.getOpenid(), data.getUnionid(), data.getNickName());
                        } else {
                            // Bound account: store the session, then hand off to the activity's
                            // location step.
                            saveWxUser(data);
                            activity.requestLocation();
                        }
                    }
                });
    }

    @Override
    public void uploadLoginInfo(String lbs, String osVersion, String type) {
        Bodies.postRecord(Bodies.record(type, lbs, osVersion, SystemUtil.getDeviceId(context)));
    }

    /**
     * 绑定手机后的登录记录
     */
    public void login(String lbs, String osVersion, String type) {
        // Same upload as uploadLoginInfo, with the same arguments.
        uploadLoginInfo(lbs, osVersion, type);
    }

    @Override
    public void detachView() {
        // After this the login callbacks skip toasts and drop results.
        view = null;
    }

    /**
     * 微信登录请求体
     */
    static RequestBody wxBody(String code) {
        // Shared with VerificationLoginPresenter, so both login pages send the same fields.
        // pushToken falls back to PrefsHelper's default when none is stored.
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("loginDevice", "10");
        map.put("pushToken", PrefsHelper.getPushToken());
        return Bodies.json(map);
    }

    /**
     * 已绑定的微信账号登录成功，保存登录信息
     */
    static void saveWxUser(WxLoginBean.DataBean data) {
        // Shared with VerificationLoginPresenter. The user_id literal must equal
        // PrefsHelper.KEY_USER_ID, which getUserId reads. The phone and pic keys are also written
        // by MinePresenter.
        PrefsHelper.saveToken(data.getToken());
        PrefsHelper.putString("com_valvibex_info_user_id", data.getUserId());
        PrefsHelper.putString("com_valvibex_info_user_pic", data.getHeadImg());
        PrefsHelper.putString("com_valvibex_info_user_phone", data.getMobile());
        PrefsHelper.putString("com_valvibex_info_login_way", "WeChat");
        PrefsHelper.putBoolean("com_valvibex_info_login_status", true);
    }
}
