package app.presenter;

import com.Valvibex.info.framework.bean.LogoutBean;
import com.Valvibex.info.framework.network.DefaultObserver;
import com.Valvibex.info.ui.activity.AppSettingActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;

import app.api.ApiClient;
import app.config.ApiUrls;
import app.contract.SettingContract;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 设置页：注销账号
 */
public class SettingPresenter implements SettingContract {

    private final AppSettingActivity view;

    public SettingPresenter(AppSettingActivity view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void logout() {
        // The body is an empty JSON map; no parameters are sent.
        ApiClient.getInstance().getApiService().logout(ApiUrls.CANCEL_ACCOUNT, Bodies.json(new HashMap<String, String>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view)))
                .subscribe(new DefaultObserver<LogoutBean>(view) {
                    @Override
                    public void showMessage(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(LogoutBean bean) {
                        // Only retCode is checked and data is not read; on success the activity
                        // runs its own logout.
                        if ("000000".equals(bean.getRetCode())) {
                            view.logout();
                        } else {
                            view.showToast(bean.getRetMsg());
                        }
                    }
                });
    }
}
