package app.presenter;

import com.Valvibex.info.framework.bean.GetUserBean;
import com.Valvibex.info.framework.network.DefaultObserver;
import com.Valvibex.info.ui.fragment.MainMineFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiClient;
import app.config.ApiUrls;
import app.contract.IMinePresenter;
import app.util.PrefsHelper;
import app.util.SystemUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的页：用户信息
 */
public class MinePresenter implements IMinePresenter {

    private MainMineFragment view;

    public MinePresenter(MainMineFragment view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void requestUserInfo(String userId) {
        Map<String, String> map = new HashMap<>();
        // Sent as the JSON body field "userId".
        map.put("userId", userId);
        ApiClient.getInstance().getApiService().getUserInfo(ApiUrls.USER_INFO_URL, Bodies.json(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view)))
                .subscribe(new DefaultObserver<GetUserBean>(view.getActivity()) {
                    @Override
                    public void showMessage(String msg) {
                        if (view != null) view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(GetUserBean bean) {
                        // view is null after detach, so late results are dropped.
                        if (view == null) return;
                        if ("000000".equals(bean.getRetCode()) && bean.getData() != null) {
                            String mobile = bean.getData().getMobile();
                            String headImg = bean.getData().getHeadImg();
                            // Same keys as LoginPresenter.saveWxUser, so this refresh overwrites
                            // the values stored at login.
                            PrefsHelper.putString("com_valvibex_info_user_phone", mobile);
                            PrefsHelper.putString("com_valvibex_info_user_pic", headImg);
                            // The full number is stored; only the displayed number is masked.
                            view.showUserInfo(SystemUtil.maskPhoneNumber(mobile), headImg);
                        } else {
                            view.showToast(bean.getRetMsg());
                        }
                    }
                });
    }

    @Override
    public void detach() {
        // Callbacks check for null after this and skip the view.
        view = null;
    }
}
