package app.presenter;

import android.content.Context;

import com.Valvibex.info.framework.bean.GetFaceChackBean;
import com.Valvibex.info.framework.bean.GetOcrParams;
import com.Valvibex.info.framework.network.DefaultObserver;
import com.Valvibex.info.ui.activity.WebViewActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiClient;
import app.config.ApiUrls;
import app.contract.WebViewContract;
import app.util.PrefsHelper;
import app.util.SystemUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * H5页：OCR、刷脸下单，申请记录
 */
public class WebViewPresenter implements WebViewContract {

    private WebViewActivity view;
    private final Context context;

    public WebViewPresenter(WebViewActivity view) {
        this.view = view;
        this.context = view.getApplicationContext();
        view.setPresenter(this);
    }

    @Override
    public void requestOcrOrder(String appyId) {
        Map<String, String> map = new HashMap<>();
        // The key is spelled "appyId" in all three request bodies here; keep the same spelling in
        // each.
        map.put("appyId", appyId);
        // userId comes from stored login state; when none is stored, PrefsHelper's default is
        // sent.
        map.put("userId", PrefsHelper.getUserId());
        ApiClient.getInstance().getApiService().getOcrOrder(ApiUrls.OCR_ORDER_URL, Bodies.json(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view)))
                .subscribe(new DefaultObserver<GetOcrParams>(view) {
                    @Override
                    public void showMessage(String msg) {
                        if (view != null) view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(GetOcrParams bean) {
                        if (view == null) return;
                        if ("000000".equals(bean.getRetCode()) && bean.getData() != null) {
                            // The order number goes back to the page for the OCR step.
                            view.setOcrOrderNo(bean.getData().getOrderNo());
                        } else {
                            view.showToast(bean.getRetMsg());
                        }
                    }
                });
    }

    @Override
    public void requestFaceOrder(String userId, String appyId, int faceType) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("appyId", appyId);
        // Unlike requestOcrOrder, userId comes from the caller. faceType is sent as its decimal
        // string, e.g. 2 becomes "2".
        map.put("faceType", String.valueOf(faceType));
        ApiClient.getInstance().getApiService().getFaceOrder(ApiUrls.FACE_ORDER_URL, Bodies.json(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view)))
                .subscribe(new DefaultObserver<GetFaceChackBean>(view) {
                    @Override
                    public void showMessage(String msg) {
                        if (view != null) view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(GetFaceChackBean bean) {
                        if (view == null) return;
                        if ("000000".equals(bean.getRetCode()) && bean.getData() != null) {
                            // The agreement number is handed to the page's face verification.
                            view.faceVerify(bean.getData().getAgreementNo());
                        } else {
                            view.showToast(bean.getRetMsg());
                        }
                    }
                });
    }

    @Override
    public void addRecord(String lbs, String appyId, String contentId, String loanId) {
        // The type is "web", and osVersion is "android " plus the version name, e.g. "android
        // 1.2.0". The ids below go into the same map before posting.
        Map<String, Object> map = Bodies.record("web", lbs, "android " + SystemUtil.getVersionName(context), SystemUtil.getDeviceId(context));
        map.put("appyId", appyId);
        map.put("contentId", contentId);
        map.put("loanId", loanId);
        Bodies.postRecord(map);
    }

    @Override
    public void detachView() {
        // Callbacks check for null after this and drop results.
        view = null;
    }
}
