package app.presenter;

import com.Valvibex.info.framework.bean.MainInfoCategoryBean;
import com.Valvibex.info.framework.network.DefaultObserver;
import com.Valvibex.info.ui.fragment.MainInfoFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.api.ApiClient;
import app.contract.IInfoPresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 资讯页：分类
 */
public class InfoPresenter implements IInfoPresenter {

    private final MainInfoFragment view;

    public InfoPresenter(MainInfoFragment view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void requestCategories(String url) {
        // Loading is hidden in both callbacks below; any new branch that ends the request must
        // also call hideLoading, or the indicator stays up.
        view.showLoading();
        ApiClient.getInstance().getApiService().getCategories(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view)))
                .subscribe(new DefaultObserver<MainInfoCategoryBean>(view.getActivity()) {
                    @Override
                    public void showMessage(String msg) {
                        view.showToast(msg);
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(MainInfoCategoryBean bean) {
                        // Success needs retCode "000000" and non-null data; anything else shows
                        // the server's retMsg.
                        if ("000000".equals(bean.getRetCode()) && bean.getData() != null) {
                            view.bindCategories(bean.getData());
                        } else {
                            view.showToast(bean.getRetMsg());
                        }
                        view.hideLoading();
                    }
                });
    }
}
