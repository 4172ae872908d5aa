package app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.Valvibex.info.framework.bean.WxLoginBean;
import com.Valvibex.info.framework.network.DefaultObserver;
import com.Valvibex.info.ui.activity.login.VerificationLoginActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.api.ApiClient;
import app.config.ApiUrls;
import app.contract.VerificationLoginContract;
import app.util.SystemUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 验证码登录页的微信登录和登录记录
 */
public class VerificationLoginPresenter implements VerificationLoginContract {

    private VerificationLoginActivity view;
    private final Context context;

    public VerificationLoginPresenter(VerificationLoginActivity view) {
        this.view = view;
        // Keeps the application context for device id lookups, which still work after detach
        // clears view.
        this.context = view.getApplicationContext();
        view.setLoginPresenter(this);
    }

    @Override
    public void wechatLogin(String code) {
        // Same request body as LoginPresenter.wxBody, so both login pages send identical fields.
        ApiClient.getInstance().getApiService().wxLogin(ApiUrls.WX_LOGIN_URL, LoginPresenter.wxBody(code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view)))
                .subscribe(new DefaultObserver<WxLoginBean>(view) {
                    @Override
                    public void showMessage(String msg) {
                        if (view != null) view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(WxLoginBean bean) {
                        // view is null after detach, so late results are dropped.
                        if (view == null) return;
                        WxLoginBean.DataBean data = bean.getData();
                        // Failure and null data come first, so the later branches can read data
                        // without a null check.
                        if (!"000000".equals(bean.getRetCode()) || data == null) {
                            view.showToast(bean.getRetMsg());
                        } else if (TextUtils.isEmpty(data.getUserId())) {
                            //微信还没绑定手机号
                            view.goToBindPhone(data.getOpenid(), data.getUnionid(), data.getNickName());
                        } else {
                            // Same storage as the login page, then the activity's location step.
                            LoginPresenter.saveWxUser(data);
                            view.requestLocation();
                        }
                    }
                });
    }

    @Override
    public void reportLocation(String lbs, String osVersion, String type) {
        // Same record upload as LoginPresenter.uploadLoginInfo.
        Bodies.postRecord(Bodies.record(type, lbs, osVersion, SystemUtil.getDeviceId(context)));
    }

    @Override
    public void detach() {
        view = null;
    }
}
