package com.Valvibex.info.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.Valvibex.info.R;
import com.Valvibex.info.dialog.CustomDialog;
import com.Valvibex.info.dialog.UpdateDialog;
import com.Valvibex.info.framework.bean.MessageEvent;
import com.Valvibex.info.ui.activity.WebViewActivity;
import com.Valvibex.info.ui.activity.login.LoginActivity;
import com.Valvibex.info.ui.activity.mine.NewsActivity;
import com.Valvibex.info.ui.base.BaseFragment;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.bumptech.glide.Glide;
import com.xuexiang.xupdate.entity.DownloadEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.request.RequestOptions;

import app.contract.HomePresenter;

import app.presenter.HomePresenterImpl;

import app.util.ClickThrottle;
import app.util.DeviceInfoCollector;
import app.util.DeviceUtils;
import app.util.GpsHelper;
import app.util.PermissionHelper;
import app.util.PrefsHelper;
import app.util.ProgressDialogHelper;
import app.util.SystemUtil;
import app.util.ToastUtil;

import app.config.ApiUrls;

import app.location.LocationCallback;
import app.location.LocationHelper;

import org.greenrobot.eventbus.EventBus;

public class MainHomeFragment extends BaseFragment implements PermissionHelper.PermissionCallback, LocationCallback {
    public HomePresenter presenter;
    @BindView(R.id.ll_qinbei_loan)
    LinearLayout LlQinbeiLoan;
    @BindView(R.id.banner_guide_content)
    BGABanner bannerGuideContent;
    @BindView(R.id.btn_qin_bei_enter)
    Button btnQinBeiEnter;
    @BindView(R.id.iv_know_the_product)
    ImageView ivKnowTheProduct;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;
    @BindView(R.id.ll_loan_rolling_label)
    ViewFlipper viewFlipper;
    @BindView(R.id.iv_qin_bei)
    ImageView ivQinBei;
    @BindView(R.id.gif_banner)
    ImageView gifBanner;
    @BindView(R.id.tv_qinbei_name)
    TextView tvQinbeiName;

    @BindView(R.id.rl_email_unread)
    ImageView rlEmailUnread;

    @BindView(R.id.iv_borrow_money)
    ImageView ivBorrowMoney;

    @BindView(R.id.tv_benefits)
    TextView tvBenefits;
    @BindView(R.id.tv_amount)
    TextView tvAmount;

    @BindView(R.id.iv_increase_the_credit_limit)
    ImageView ivIncreaseTheCreditLimit;

    @BindView(R.id.ll_qin_bei)
    LinearLayout llQinBei;
    @BindView(R.id.rl_make_money)
    RelativeLayout rlMakeMoney;
    @BindView(R.id.rl_benefits)
    RelativeLayout rlBenefits;
    @BindView(R.id.tv_make_money)
    TextView tvMakeMoney;

    public static boolean canNavigate;
    public String productCode = "QJ_PRODUCT";
    public String platform = "android";

    public UpdateDialog updateDialog = null;
    public String updateUrl;

    public int pendingPermissionRequest;
    public final String[] phonePermissions = {
        Manifest.permission.READ_PHONE_STATE
    };
    public final String[] storagePermissions = {
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE };
    public final String[] locationPermissions = {
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION};

    private static final int REQ_DOWNLOAD_APK = 100;
    private static final int REQ_LOCATION = 102;
    private static final int REQ_PHONE = 103;

    @Override
    public int getLayoutId() {
        return R.layout.layout_home;
    }

    @Override
    public void initView(View view) {
        // 创建 presenter
        new HomePresenterImpl(this);
        EventBus.getDefault().register(this);

        presenter.loadParameter("SUPERMARKET", "IS_FACE");
        presenter.loadUserInfo();

        bannerGuideContent.setDelegate(bannerClickListener);
        Glide.with(this).load(R.drawable.ic_qin_banners_28).into(gifBanner);
        String versionName = SystemUtil.getVersionName(getActivity());
        String channelNo = DeviceUtils.getInstance().getChannel(getActivity());
        presenter.checkUpdate(versionName, platform, channelNo);
        presenter.checkProductStatus(productCode, null);
        presenter.loadMessages("30");
        presenter.loadHomeInfo();
    }

    @Override
    public void initData() {
    }

    public final void checkLocationAndLoad() {
        showLoading();
        String contentId = PrefsHelper.getString("com.valvibex_info_content_id", null);
        if (!TextUtils.isEmpty(contentId)) {
            presenter.uploadDeviceInfo(null, SystemUtil.getDeviceId(getActivity()), "android " + SystemUtil.getVersionName(getActivity()), String.valueOf(6));
            return;
        }
        boolean isLocationPermission = PrefsHelper.getBoolean("com.valvibex_info_is_location_permissions", false);
        if (isLocationPermission) {
            LocationHelper.getInstance().startLocation(this);
        } else {
            showPrivacyDialog();
        }
    }

    public final void showPrivacyDialog() {
        AMapLocationClient.updatePrivacyShow(getActivity(), true, true);
        CustomDialog dialog = CustomDialog.getInsent().setCancelable(false).show(getActivity(), R.layout.layout_dialog_privacy);
        ((TextView) dialog.getView(R.id.title)).setText("温馨提示(隐私合规)");
        ((TextView) dialog.getView(R.id.content)).setText("\"亲，感谢您对乐享一直以来的信任！我们依据最新的监管要求更新了乐享《隐私权政策》，特向您说明如下\n" +
                "1.为向您提供交易相关基本功能，我们会收集、使用必要的信息；\n" +
                "2.基于您的明示授权，我们可能会获取您的位置（为您提供附近的商品、店铺及优惠资讯等）等信息，您有权拒绝或取消授权；\n" +
                "3.我们会采取业界先进的安全措施保护您的信息安全；\n" +
                "4.未经您同意，我们不会从第三方处获取、共享或向提供您的信息；\n");
        ((TextView) dialog.getView(R.id.tv_good)).setText("同意");
        ((TextView) dialog.getView(R.id.tv_bad)).setText("不同意");
        dialog.setOnDialogClickListener(new int[]{R.id.tv_bad, R.id.tv_good}, new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_bad:
                        PrefsHelper.putBoolean("com.valvibex_info_is_location_permissions", false);
                        AMapLocationClient.updatePrivacyAgree(getActivity(), false);
                        dismissProgressDialog();
                        break;
                    case R.id.tv_good:
                        PrefsHelper.putBoolean("com.valvibex_info_is_location_permissions", true);
                        AMapLocationClient.updatePrivacyAgree(getActivity(), true);
                        LocationHelper.getInstance().init(getActivity().getApplicationContext());
                        LocationHelper.getInstance().startLocation(MainHomeFragment.this);
                        break;
                }
            }
        });
    }
    public final void requestLocationPermission() {
        if (GpsHelper.getInstance().isLocationEnabled(getActivity())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingPermissionRequest = REQ_LOCATION;
                PermissionHelper.requestPermissions(getActivity(), pendingPermissionRequest, locationPermissions, this);
            } else {
                checkLocationAndLoad();
            }
        } else {
            CustomDialog.getInsent().setCancelable(false).show(getActivity(), R.layout.layout_dialog_v6_location).setOnDialogClickListener(new int[]{R.id.dialog_cancel, R.id.dialog_go_setting},
                    new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(View view) {
                            switch (view.getId()) {
                                case R.id.dialog_go_setting:
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);
                                    break;
                            }
                        }
                    });
        }
    }

    public final void requestPhonePermission() {
        if (!SystemUtil.isLoggedIn()) {
            presenter.uploadDeviceInfo(null, SystemUtil.getDeviceId(getActivity()), "android " + SystemUtil.getVersionName(getActivity()), String.valueOf(6));
            startActivityWithAnim(new Intent(getActivity(), LoginActivity.class));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingPermissionRequest = REQ_PHONE;
                PermissionHelper.requestPermissions(getActivity(), pendingPermissionRequest, phonePermissions, this);
            } else {
                startLoanFlow();
            }
        }
    }

    public final void startLoanFlow() {
        collectInstalledApps();
        requestLocationPermission();
    }

    public final void collectInstalledApps() {
        new Thread() {
            @Override
            public void run() {
                try {
                    DeviceUtils.getInstance().getInstalledAppNames(getActivity());
                } catch (Exception e) {

                }
            }
        }.start();
    }

    @SuppressLint("ResourceType")
    public void showNotices(ArrayList<String> messages, final ArrayList<String> urls, int isUnread) {
        viewFlipper.removeAllViews();
        if (isUnread == 0) {
            rlEmailUnread.setVisibility(View.GONE);
        } else {
            rlEmailUnread.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < messages.size(); i++) {
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
            textView.setText(messages.get(i));
            textView.setTextSize(12);
            textView.setTextColor(getResources().getColor(R.color.color_3D536D));
            textView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            textView.setGravity(Gravity.LEFT);
            textView.setTag(i);
            textView.setId(124541);

            viewFlipper.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (urls != null && !urls.isEmpty()) {
                        if (!TextUtils.isEmpty(urls.get(position))) {
                            //点击后事件
                            Intent intent = new Intent(getActivity(), WebViewActivity.class).putExtra("h5Url", ApiUrls.NOTICE_DETAIL_URL + urls.get(position));
                            startActivityWithAnim(intent);
                        }

                    }

                }
            });
        }
        viewFlipper.setFlipInterval(2500);
        viewFlipper.startFlipping();
    }

    public void setPresenter(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        PermissionHelper.clearCallback();
        presenter.detachView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventData(MessageEvent event) {
        switch (event.getCode()) {
            case 2:
                presenter.loadMessages("30");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //是否跳转页面
        try {
            String jump_url = PrefsHelper.getString("PUSH_URL", "");
            String jump_activity = PrefsHelper.getString("OPEN_ACTIVITY", "");
            if (!TextUtils.isEmpty(jump_url)) {
                startActivityWithAnim(new Intent(getActivity(), WebViewActivity.class).putExtra("h5Url", jump_url));
                PrefsHelper.removeKey("PUSH_URL");
            } else if (!TextUtils.isEmpty(jump_activity)) {
                Intent intent = new Intent();
                intent.setClassName(getActivity(), jump_activity);
                startActivityWithAnim(intent);
                PrefsHelper.removeKey("OPEN_ACTIVITY");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (PrefsHelper.getString("com_valvibex_info_user_status", null) == null) {
            presenter.loadUserInfo();
        }

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                String location = DeviceInfoCollector.locationToJson(aMapLocation);
                presenter.uploadDeviceInfo(location, SystemUtil.getDeviceId(getActivity()), "android " + SystemUtil.getVersionName(getActivity()), String.valueOf(6));
                return;
            }
        }
        presenter.uploadDeviceInfo(null, SystemUtil.getDeviceId(getActivity()), "android " + SystemUtil.getVersionName(getActivity()), String.valueOf(6));
    }

    @OnClick({R.id.rl_email, R.id.btn_qin_bei_enter, R.id.ll_qin_bei, R.id.rl_make_money,
            R.id.rl_benefits, R.id.iv_increase_the_credit_limit,
            R.id.iv_know_the_product, R.id.iv_borrow_money, R.id.gif_banner})
    public void onViewClicked(View view) {
        Intent intent = null;
        if (ClickThrottle.getInstance().isDuplicate(view.getId())) {
            return;
        }
        if (!SystemUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showToastAtCenter("网络链接不可用，请稍后重试或更换网络");
            return;
        }

        // 未允许跳转时忽略点击
        if (!canNavigate) {
            return;
        }

        switch (view.getId()) {

            case R.id.rl_email://消息公告框

                if (SystemUtil.isLoggedIn()) {
                    intent = new Intent(getActivity(), NewsActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                break;

            case R.id.ll_qin_bei://借款
            case R.id.btn_qin_bei_enter:
                requestPhonePermission();//验证手机权限
                return;
            case R.id.rl_make_money://赚钱攻略
                if (SystemUtil.isLoggedIn()) {
                    intent = new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("h5Url", ApiUrls.MAKE_MONEY_URL);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.rl_benefits://福利
                if (SystemUtil.isLoggedIn()) {
                    intent = new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("h5Url", ApiUrls.BENEFITS_URL);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.iv_increase_the_credit_limit:
                if (SystemUtil.isLoggedIn()) {
                    intent = new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("h5Url", ApiUrls.INCREASE_CREDIT_LIMIT_URL);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.iv_know_the_product:
                if (SystemUtil.isLoggedIn()) {
                    intent = new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("h5Url", ApiUrls.KNOW_PRODUCT_URL);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.iv_borrow_money:
                if (SystemUtil.isLoggedIn()) {
                    intent = new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("h5Url", ApiUrls.BORROW_MONEY_URL);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.gif_banner:
                if (SystemUtil.isLoggedIn()) {
                    intent = new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("h5Url", ApiUrls.BANNER_URL);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                break;
            default:
                return;
        }
        startActivityWithAnim(intent);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    public void openRepayment() {
        if (SystemUtil.isLoggedIn()) {
            String url = PrefsHelper.getString("com_valvibex_info_zb_repayment_url", null);
            if(TextUtils.isEmpty(url) || PrefsHelper.getString("com_valvibex_info_zb_repayment_url", "0").equals("0")) {
                String productId = PrefsHelper.getString("com_valvibex_info_product_id", "");
                presenter.loadRepaymentUrl(productId, PrefsHelper.getUserId());
            } else {
                dismissProgressDialog();
                startActivityWithAnim(new Intent(getActivity(), WebViewActivity.class).putExtra("h5Url", url));
            }
        }
    }

    public void setBanners(List<String> models, List<String> name) {
        bannerGuideContent.setAutoPlayAble(models.size() > 1);
        bannerGuideContent.startAutoPlay();
        bannerGuideContent.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getActivity())
                        .load(model)
                        .apply(new RequestOptions().placeholder(R.mipmap.banner_default).error(R.mipmap.banner_default).dontAnimate())
                        .into(itemView);
            }
        });
        bannerGuideContent.setData(models, name);
        bannerGuideContent.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 20);
            }
        });
        bannerGuideContent.setClipToOutline(true);
    }

    public void hideQinbeiLoan() {
        LlQinbeiLoan.setVisibility(View.GONE);
    }

    public void showQinbeiLoan() {
        LlQinbeiLoan.setVisibility(View.VISIBLE);
    }

    public void showToast(String msg) {
        ToastUtil.showToastAtBottom(msg);
    }

    public void showLoading() {
        showProgressDialog();
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    public BGABanner.Delegate bannerPageListener = new BGABanner.Delegate<ImageView, String>() {

        @Override
        public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {

        }
    };
    public BGABanner.Delegate bannerClickListener = new BGABanner.Delegate<ImageView, String>() {
        @Override
        public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
            if (!SystemUtil.isNetworkAvailable(getActivity())) {
                ToastUtil.showToastAtCenter("网络链接不可用，请稍后重试或更换网络");
                return;
            }
            Intent intent = null;
            if (SystemUtil.isLoggedIn()) {
                intent = new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("h5Url", ApiUrls.BANNER_URL);
            } else {
                intent = new Intent(getActivity(), LoginActivity.class);
            }
            startActivityWithAnim(intent);
        }
    };



    public void handleCode(String code) {
        navigateByCode(code);
    }

    public void handleMessageCode(String code) {
        navigateByCode(code);
    }


    // 按状态码打开对应页面
    public final void navigateByCode(String code) {

        Intent intent;
        if(TextUtils.isEmpty(PrefsHelper.getString("com_valvibex_info_product_id", ""))) {
            presenter.checkProductStatus(productCode, code);
            return;
        }
        dismissProgressDialog();
        if(code.equals("10") || code.equals("20")
                || code.equals("30")|| code.equals("40")){
            intent = new Intent(getActivity(),WebViewActivity.class).putExtra("h5Url", ApiUrls.STATUS_10_URL);
            startActivityWithAnim(intent);
        }else if(code.equals("60")){
            intent = new Intent(getActivity(),WebViewActivity.class).putExtra("h5Url", ApiUrls.STATUS_60_URL);
            startActivityWithAnim(intent);
        }else if(code.equals("61")){
            intent = new Intent(getActivity(),WebViewActivity.class).putExtra("h5Url", ApiUrls.STATUS_61_URL);
            startActivityWithAnim(intent);
        }else if(code.equals("62")){
            intent = new Intent(getActivity(),WebViewActivity.class).putExtra("h5Url", ApiUrls.STATUS_62_URL);
            startActivityWithAnim(intent);
        }else if (code.equals("91")) {
            intent = new Intent(getActivity(),WebViewActivity.class).putExtra("h5Url", ApiUrls.STATUS_91_URL);
            startActivityWithAnim(intent);
        }else if (code.equals("90") || code.equals("300")) {
            intent = new Intent(getActivity(),WebViewActivity.class).putExtra("h5Url", ApiUrls.STATUS_90_URL);
            startActivityWithAnim(intent);
        }else if (code.equals("92") || code.equals("301")) {
            intent = new Intent(getActivity(),WebViewActivity.class).putExtra("h5Url", ApiUrls.STATUS_92_URL);
            startActivityWithAnim(intent);
        }else if(code.equals("500")){
            intent = new Intent(getActivity(),WebViewActivity.class).putExtra("h5Url", ApiUrls.STATUS_500_URL);
            startActivityWithAnim(intent);
        }else if(code.equals("400")|| code.equals("600")){
            intent = new Intent(getActivity(),WebViewActivity.class).putExtra("h5Url", ApiUrls.STATUS_400_URL);
            startActivityWithAnim(intent);
        }else if(code.equals("300019")) {
            intent = new Intent(getActivity(),WebViewActivity.class).putExtra("h5Url", ApiUrls.BANNER_URL);
            startActivityWithAnim(intent);
        }
    }


    @Override
    public void onGranted() {
        if (pendingPermissionRequest == REQ_DOWNLOAD_APK) {
            downloadApk(updateUrl);
            updateDialog.dismiss();
        } else if (pendingPermissionRequest == REQ_PHONE) {
            startLoanFlow();
        } else if (pendingPermissionRequest == REQ_LOCATION) {
            checkLocationAndLoad();
        }
    }

    @Override
    public void onDenied(String[] deniedPermissions, boolean hasPermanentlyDenied) {
        int messageResId;
        if (pendingPermissionRequest == REQ_DOWNLOAD_APK) {
            if (!hasPermanentlyDenied) return;
            messageResId = R.string.dialog_message_permission_external_storage;
        } else if (pendingPermissionRequest == REQ_LOCATION) {
            if (!hasPermanentlyDenied) return;
            messageResId = R.string.dialog_message_permission_external_location;
        } else if (pendingPermissionRequest == REQ_PHONE) {
            if (!hasPermanentlyDenied) return;
            messageResId = R.string.dialog_message_permission_external_phone;
        } else {
            return;
        }
        showMessageDialog(messageResId);
    }
    public final void downloadApk(String updateUrl) {
        com.xuexiang.xupdate.XUpdate.newBuild(getActivity()).apkCacheDir(SystemUtil.getDownloadDir().getPath()).build().download(updateUrl, new com.xuexiang.xupdate.service.OnFileDownloadListener() {
            @Override
            public void onStart() {
                ProgressDialogHelper.showDialog(getContext(), "下载进度", false);
            }

            @Override
            public void onProgress(float progress, long downloadSize) {
                ProgressDialogHelper.setProgress(Math.round(progress*100f));
            }

            @Override
            public boolean onCompleted(File downloadApk) {
                ProgressDialogHelper.dismissDialog();
                com.xuexiang.xupdate._XUpdate.startInstallApk(getContext(), downloadApk, new DownloadEntity());
                return false;
            }

            @Override
            public void onError(Throwable throwable) {
                ProgressDialogHelper.dismissDialog();
                // The update prompt comes back, so a forced update can be tried again.
                ToastUtil.showToastAtCenter("下载失败，请稍后重试");
                updateDialog.show();
            }
        });
    }

    public void showUpdateDialog(boolean mustUpdate, String message, String downloadUrl) {
        updateUrl = downloadUrl;
        updateDialog = new UpdateDialog(getActivity());
        updateDialog.setCancelable(false);
        updateDialog.setTitle("发现新版本").setMessage(Html.fromHtml(message)).setSingle(mustUpdate).setOnClickBottomListener(new UpdateDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    pendingPermissionRequest = REQ_DOWNLOAD_APK;
                    PermissionHelper.requestPermissions(getActivity(), pendingPermissionRequest, storagePermissions, MainHomeFragment.this);
                } else {
                    downloadApk(updateUrl);
                    updateDialog.dismiss();
                }
            }

            @Override
            public void onNegativeClick(boolean isForce) {
                if (isForce) {
                    getActivity().finish();
                } else updateDialog.dismiss();
            }
        }).show();
    }

    public final void showMessageDialog(int messageResId) {
        new pub.devrel.easypermissions.AppSettingsDialog.Builder(getActivity())
                .setTitle(R.string.permission_dialog_title)
                .setRationale(messageResId)
                .setPositiveButton(R.string.permission_dialog_positive)
                .setNegativeButton(R.string.permission_dialog_negative)
                .build()
                .show();
    }
}
