package app.presenter;

import android.text.TextUtils;

import com.Valvibex.info.framework.bean.BannerListBean;
import com.Valvibex.info.framework.bean.CheckVersionBean;
import com.Valvibex.info.framework.bean.GetUserBean;
import com.Valvibex.info.framework.bean.MsgBean;
import com.Valvibex.info.framework.bean.ProductDetailBean;
import com.Valvibex.info.framework.bean.QueryCustomProgressBean;
import com.Valvibex.info.framework.bean.RecordBean;
import com.Valvibex.info.framework.bean.RepaymentBean;
import com.Valvibex.info.framework.network.DefaultObserver;
import com.Valvibex.info.ui.fragment.MainHomeFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.api.ApiClient;
import app.config.ApiUrls;
import app.contract.HomePresenter;
import app.util.PrefsHelper;
import app.util.SystemUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/**
 * 首页：贷款入口开关、用户状态、版本更新、产品状态、公告、banner、设备记录、还款地址
 */
public class HomePresenterImpl implements HomePresenter {

    /**
     * detachView sets this to null, and each handler checks it. Setup still calls
     * view.getActivity() and binds to view, so load methods must run only while attached.
     */
    private MainHomeFragment view;

    public HomePresenterImpl(MainHomeFragment view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * 是否成功的返回
     */
    private static boolean ok(String retCode) {
        // Success is exactly "000000". Null or any other code counts as failure.
        return "000000".equals(retCode);
    }

    @Override
    public void loadParameter(String dictCode, String itemCode) {
        Map<String, String> map = new HashMap<>();
        map.put("dictCode", dictCode);
        map.put("itemCode", itemCode);
        ApiClient.getInstance().getApiService().getParameter(ApiUrls.PARAMETER_URL, Bodies.json(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view)))
                .subscribe(new DefaultObserver<ProductDetailBean>(view.getActivity()) {
                    @Override
                    public void showMessage(String msg) {
                        //有结果后才放开首页的点击
                        MainHomeFragment.canNavigate = true;
                        if (view != null) view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ProductDetailBean bean) {
                        // Set before the null check, so clicks unlock even after detach.
                        // showMessage unlocks too, so every outcome unlocks.
                        MainHomeFragment.canNavigate = true;
                        if (view == null) return;
                        // Only the first item counts. The entry shows only for value "1". Failure,
                        // empty data or any other value hides it.
                        if (ok(bean.getRetCode()) && bean.getData() != null && !bean.getData().isEmpty()
                                && "1".equals(bean.getData().get(0).getItemValue())) {
                            view.showQinbeiLoan();
                        } else {
                            view.hideQinbeiLoan();
                        }
                    }
                });
    }

    @Override
    public void loadUserInfo() {
        // When not logged in, no request is sent and the stored status stays as it was.
        if (!SystemUtil.isLoggedIn()) return;
        Map<String, String> map = new HashMap<>();
        map.put("userId", PrefsHelper.getUserId());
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
                        if (ok(bean.getRetCode()) && bean.getData() != null) {
                            // Written only on success, so a failed call keeps the previous status.
                            // No view is needed, so this also runs after detach.
                            PrefsHelper.putString("com_valvibex_info_user_status", bean.getData().getState());
                        }
                    }
                });
    }

    @Override
    public void checkUpdate(String versionName, String platform, String channel) {
        Map<String, String> map = new HashMap<>();
        map.put("version", versionName);
        map.put("platform", platform);
        map.put("channel", channel);
        ApiClient.getInstance().getApiService().checkVersion(ApiUrls.CHECK_VERSION_URL, Bodies.json(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view)))
                .subscribe(new DefaultObserver<CheckVersionBean>(view.getActivity()) {
                    @Override
                    public void showMessage(String msg) {
                        if (view != null) view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(CheckVersionBean bean) {
                        if (view == null) return;
                        //data 为空表示已是最新版本
                        CheckVersionBean.DataBean data = bean.getData();
                        // No dialog without a download path. The dialog is forced when
                        // isMustIpdate is "1".
                        if (ok(bean.getRetCode()) && data != null && !TextUtils.isEmpty(data.getDownloadPath())) {
                            view.showUpdateDialog("1".equals(data.getIsMustIpdate()), data.getVersionLog(), data.getDownloadPath());
                        }
                    }
                });
    }

    @Override
    public void checkProductStatus(String productCode, final String code) {
        // With code null, this only stores the product id and never navigates.
        ApiClient.getInstance().getApiService().getProductStatus(ApiUrls.PRODUCT_STATUS_URL, statusBody(productCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view)))
                .subscribe(new DefaultObserver<QueryCustomProgressBean>(view.getActivity()) {
                    @Override
                    public void showMessage(String msg) {
                        if (view == null) return;
                        view.hideLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(QueryCustomProgressBean bean) {
                        if (view == null) return;
                        // Loading is hidden only on failure. The success path here never hides it.
                        if (!ok(bean.getRetCode()) || bean.getData() == null) {
                            view.hideLoading();
                            view.showToast(bean.getRetMsg());
                            return;
                        }
                        saveProductId(bean.getData());
                        //有了产品编号才继续跳转，避免 navigateByCode 反复查询
                        if (code != null && !TextUtils.isEmpty(PrefsHelper.getString("com_valvibex_info_product_id", ""))) {
                            view.handleCode(code);
                        }
                    }
                });
    }

    @Override
    public void loadMessages(String msgType) {
        Map<String, Object> map = new HashMap<>();
        map.put("msgType", msgType);
        // Fetches only the first 10 messages. unread counts within those, so it never exceeds 10.
        map.put("pageNum", 1);
        map.put("pageSize", 10);
        ApiClient.getInstance().getApiService().getMsgList(ApiUrls.MSG_LIST, Bodies.json(map), PrefsHelper.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view)))
                .subscribe(new DefaultObserver<MsgBean>(view.getActivity()) {
                    @Override
                    public void showMessage(String msg) {
                        if (view != null) view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(MsgBean bean) {
                        if (view == null || !ok(bean.getRetCode()) || bean.getData() == null) return;
                        ArrayList<String> titles = new ArrayList<>();
                        ArrayList<String> msgIds = new ArrayList<>();
                        int unread = 0;
                        for (MsgBean.DataBean item : bean.getData()) {
                            titles.add(item.getTitle());
                            msgIds.add(item.getMsgId());
                            // Only status "0" is unread. Any other value, including null, counts
                            // as read.
                            if ("0".equals(item.getStatus())) {
                                unread++;
                            }
                        }
                        view.showNotices(titles, msgIds, unread);
                    }
                });
    }

    @Override
    public void loadHomeInfo() {
        ApiClient.getInstance().getApiService().getBannerList(ApiUrls.BANNER_LIST_URL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view)))
                .subscribe(new DefaultObserver<BannerListBean>(view.getActivity()) {
                    @Override
                    public void showMessage(String msg) {
                        if (view != null) view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(BannerListBean bean) {
                        // The banner response reports success through getCode, not getRetCode.
                        if (view == null || !ok(bean.getCode()) || bean.getData() == null
                                || bean.getData().getRecords() == null) return;
                        // pics and titles stay index-aligned, one entry per record.
                        ArrayList<String> pics = new ArrayList<>();
                        ArrayList<String> titles = new ArrayList<>();
                        for (BannerListBean.DataBean.RecordsBean item : bean.getData().getRecords()) {
                            pics.add(item.getPic());
                            titles.add(item.getTitle());
                        }
                        view.setBanners(pics, titles);
                    }
                });
    }

    @Override
    public void uploadDeviceInfo(String lbs, String deviceId, String osVersion, String type) {
        // Unlike Bodies.postRecord, this call is bound to the page lifecycle and reports errors.
        ApiClient.getInstance().getApiService().addRecord(ApiUrls.ADD_RECORD, Bodies.json(Bodies.record(type, lbs, osVersion, deviceId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view)))
                .subscribe(new DefaultObserver<RecordBean>(view.getActivity()) {
                    @Override
                    public void showMessage(String msg) {
                        if (view == null) return;
                        // "300019" arrives as the message text and goes to handleMessageCode
                        // without hiding loading.
                        if ("300019".equals(msg)) {
                            view.handleMessageCode(msg);
                        } else {
                            view.hideLoading();
                            view.showToast(msg);
                        }
                    }

                    @Override
                    public void onSuccess(RecordBean bean) {
                        if (view == null) return;
                        if (!ok(bean.getRetCode()) || bean.getData() == null) {
                            view.hideLoading();
                            view.showToast(bean.getRetMsg());
                            return;
                        }
                        //未登录时只留记录，随后去登录页
                        if (!SystemUtil.isLoggedIn()) return;
                        // Readers must use this exact key, spelled with "com." unlike the other
                        // keys here.
                        PrefsHelper.putString("com.valvibex_info_content_id", bean.getData().getContentId());
                        // Chained only after a successful record while logged in. Loading stays
                        // shown until this second request ends.
                        loadFlowStatus();
                    }
                });
    }

    /**
     * 设备记录提交后，按借款流程状态打开对应页面
     */
    private void loadFlowStatus() {
        // view.productCode is read now. The caller has just checked view for null on the main
        // thread.
        ApiClient.getInstance().getApiService().getProductStatus(ApiUrls.PRODUCT_STATUS_URL, statusBody(view.productCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view)))
                .subscribe(new DefaultObserver<QueryCustomProgressBean>(view.getActivity()) {
                    @Override
                    public void showMessage(String msg) {
                        if (view == null) return;
                        view.hideLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(QueryCustomProgressBean bean) {
                        if (view == null) return;
                        // Hidden before the check, so loading ends on every response.
                        view.hideLoading();
                        if (!ok(bean.getRetCode()) || bean.getData() == null) {
                            view.showToast(bean.getRetMsg());
                            return;
                        }
                        saveProductId(bean.getData());
                        // flowStatus is turned into a string, e.g. 60 becomes "60", the same form
                        // as the ApiUrls status codes.
                        view.handleCode(String.valueOf(bean.getData().getFlowStatus()));
                    }
                });
    }

    @Override
    public void loadRepaymentUrl(String productId, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("productId", productId);
        map.put("userId", userId);
        ApiClient.getInstance().getApiService().getRepaymentUrl(ApiUrls.REPAYMENT_URL_API, Bodies.json(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view)))
                .subscribe(new DefaultObserver<RepaymentBean>(view.getActivity()) {
                    @Override
                    public void showMessage(String msg) {
                        if (view == null) return;
                        view.hideLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(RepaymentBean bean) {
                        if (view == null) return;
                        if (!ok(bean.getRetCode())) {
                            view.hideLoading();
                            view.showToast(bean.getRetMsg());
                            return;
                        }
                        // Null data is treated as an empty link.
                        String url = bean.getData() == null ? null : bean.getData().getUrl();
                        if (TextUtils.isEmpty(url)) {
                            //地址为空时不再回调 openRepayment，否则会反复请求
                            view.hideLoading();
                            return;
                        }
                        // Stored before openRepayment so the link is in place when the page opens.
                        PrefsHelper.putString("com_valvibex_info_zb_repayment_url", url);
                        view.openRepayment();
                    }
                });
    }

    @Override
    public void detachView() {
        // Only the reference is dropped. Requests still running are disposed by AutoDispose at the
        // lifecycle end, and until then the handlers' null checks skip the view.
        view = null;
    }

    private static RequestBody statusBody(String productCode) {
        Map<String, String> map = new HashMap<>();
        map.put("productCode", productCode);
        // userId is read from preferences at call time.
        map.put("userId", PrefsHelper.getUserId());
        return Bodies.json(map);
    }

    private static void saveProductId(QueryCustomProgressBean.DataBean data) {
        // An empty appyId keeps the previously stored id instead of erasing it.
        if (!TextUtils.isEmpty(data.getAppyId())) {
            PrefsHelper.putString("com_valvibex_info_product_id", data.getAppyId());
        }
    }
}
