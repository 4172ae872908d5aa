/*
 * Runs the "mine" screen. initView finds its views by id, registers this fragment as the click
 * listener for eleven of them and creates a MinePresenter. refreshUserInfo runs on every resume
 * and whenever the fragment is shown again. It reads login state and stored preferences to show
 * the masked phone number and avatar, or a login prompt, and asks the presenter for fresh user
 * data. onClick drops repeated taps and refuses all actions when offline. It then routes each view
 * id to a screen, sending logged-out users to LoginActivity where login is required. The presenter
 * is detached in onDestroy.
 */
package com.Valvibex.info.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Valvibex.info.R;
import com.Valvibex.info.dialog.ServicePhoneDialog;
import com.Valvibex.info.ui.activity.AppSettingActivity;
import com.Valvibex.info.ui.activity.WebViewActivity;
import com.Valvibex.info.ui.activity.login.LoginActivity;
import com.Valvibex.info.ui.activity.mine.AccountInfoActivity;
import com.Valvibex.info.ui.activity.mine.FeedbackActivity;
import com.Valvibex.info.ui.activity.mine.NewsActivity;
import com.Valvibex.info.ui.base.BaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.config.ApiUrls;

import app.view.ActivityContract;

import app.contract.IMinePresenter;

import app.presenter.MinePresenter;

import app.util.ClickThrottle;
import app.util.DeviceUtils;
import app.util.PrefsHelper;
import app.util.SystemUtil;
import app.util.ToastUtil;

/**
 * 我的
 */
public class MainMineFragment extends BaseFragment implements View.OnClickListener, ActivityContract {

    /**
     * (被打码的)用户名
     */
    public TextView tvPhone;
    /**
     * 意见反馈
     */
    public RelativeLayout rlFeedback;
    /**
     * 还款
     */
    public LinearLayout llRepayment;
    /**
     * 账单
     */
    public LinearLayout llBill;
    /**
     * 产品
     */
    public LinearLayout llProduct;
    /**
     * 功能模块
     */
    public RelativeLayout rlFeature;
    /**
     * 帮助中心
     */
    public RelativeLayout rlHelp;
    /**
     * 邀请好友
     */
    public RelativeLayout rlInvite;
    /**
     * APP设置
     */
    public RelativeLayout rlSetting;
    /**
     * 客服热线
     */
    public RelativeLayout rlServicePhone;
    /**
     * 账户信息
     */
    public LinearLayout llAccountInfo;
    /**
     * 用户头像
     */
    public ImageView ivAvatar;
    /**
     * 消息中心
     */
    public RelativeLayout rlNews;

    /**
     * Set through setPresenter and used by refreshUserInfo and onDestroy, so it must be non-null
     * before either runs.
     */
    public IMinePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_mine;
    }

    @Override
    public void initView(View view) {
        // If an id is missing from fragment_main_mine, its field stays null, and the
        // setOnClickListener calls below throw NullPointerException.
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        rlFeedback = (RelativeLayout) view.findViewById(R.id.rl_feedback);
        llRepayment = (LinearLayout) view.findViewById(R.id.ll_repayment);
        llBill = (LinearLayout) view.findViewById(R.id.ll_bill);
        llProduct = (LinearLayout) view.findViewById(R.id.ll_product);
        rlFeature = (RelativeLayout) view.findViewById(R.id.rl_feature);
        rlHelp = (RelativeLayout) view.findViewById(R.id.rl_help);
        rlInvite = (RelativeLayout) view.findViewById(R.id.rl_invite);
        rlSetting = (RelativeLayout) view.findViewById(R.id.rl_setting);
        rlServicePhone = (RelativeLayout) view.findViewById(R.id.rl_service_phone);
        llAccountInfo = (LinearLayout) view.findViewById(R.id.ll_account_info);
        ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        rlNews = (RelativeLayout) view.findViewById(R.id.rl_news);


        llRepayment.setOnClickListener(this);
        llBill.setOnClickListener(this);
        llProduct.setOnClickListener(this);
        rlFeature.setOnClickListener(this);
        rlHelp.setOnClickListener(this);
        rlInvite.setOnClickListener(this);
        rlSetting.setOnClickListener(this);
        rlServicePhone.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        llAccountInfo.setOnClickListener(this);
        rlNews.setOnClickListener(this);

        // Nothing here assigns presenter. It is expected to arrive through setPresenter while
        // MinePresenter is being constructed.
        new MinePresenter(this);

    }

    @Override
    public void loadData() {


    }

    /**
     * Example: logged in, with phone stored but user id empty. The masked phone is shown first,
     * then replaced by the placeholder text, and no request is sent.
     */
    public final void refreshUserInfo() {
        if (SystemUtil.isLoggedIn()) {
            try {
                String userPhone = PrefsHelper.getString("com_valvibex_info_user_phone", "");
                String pic = PrefsHelper.getString("com_valvibex_info_user_pic", "");
                // An empty stored phone skips this step, so the text view keeps whatever it showed
                // before.
                if(!TextUtils.isEmpty(userPhone)){
                    showUserInfo(SystemUtil.maskPhoneNumber(userPhone), pic);
                }

                String userId = PrefsHelper.getString("com_valvibex_info_user_id", "");
                // An empty id shows the placeholder text and avatar and sends no request.
                if (TextUtils.isEmpty(userId)) {
                    tvPhone.setText("用户userid为null");
                    ivAvatar.setImageResource(R.mipmap.icon_mine_avatar);
                    return;
                }

                presenter.requestUserInfo(userId);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Logged out: show the register or login prompt and the default avatar, with no
            // preference reads.
            tvPhone.setText("注册/登录");
            ivAvatar.setImageResource(R.mipmap.icon_mine_avatar);
        }
    }

    public void setPresenter(IMinePresenter presenter) {
        this.presenter = presenter;
    }

    public void showToast(String msg) {
        ToastUtil.showToastAtCenter(msg);
    }

    /**
     * 显示用户信息
     *
     * @param mobile 打码后的手机号
     * @param pic    头像地址
     */
    public void showUserInfo(String mobile, String pic) {
        tvPhone.setText(mobile);
        // The same default avatar is used while the image loads and when loading fails.
        // getActivity() must be non-null, so this runs only while the fragment is attached.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(getActivity().getDrawable(R.mipmap.icon_avatar_default)).error(getActivity().getDrawable(R.mipmap.icon_avatar_default));
        // Glide.with(activity) ties the load to the activity's lifecycle. An empty pic string
        // falls back to the error drawable.
        Glide.with(getActivity()).load(pic).apply(options).into(ivAvatar);
    }

    @Override
    public void onClick(final View v) {
        // Repeat taps are filtered by view id before anything else runs.
        if (ClickThrottle.getInstance().isDuplicate(v.getId())) {
            return;
        }
        // 判断网络
        boolean isNetwork = SystemUtil.isNetworkAvailable(getActivity());
        // This check comes before the switch, so every action is refused when offline, including
        // ones that only open local screens.
        if (!isNetwork) {
            ToastUtil.showToastAtCenter("网络链接不可用，请稍后重试或更换网络");
            return;
        }
        // Each case either assigns an intent or returns early, so startActivityWithAnim below
        // never receives null.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_repayment://还款
                if (SystemUtil.isLoggedIn()) {
                    // The repayment, bill, product and feature pages all need a stored product id.
                    // When it is empty they show a network error toast and open nothing.
                    String productId = PrefsHelper.getString("com_valvibex_info_product_id", "");
                    if (TextUtils.isEmpty(productId)) {
                        ToastUtil.showToastAtCenter("网络异常,请稍后重试");
                        return;
                    }
                    String url = PrefsHelper.getString("com_valvibex_info_zb_repayment_url", null);
                    // The stored URL wins. The default REPAYMENT_URL is used when the key is
                    // missing or empty; the second read with default "0" also takes a stored
                    // literal "0" as unset.
                    if (TextUtils.isEmpty(url) || PrefsHelper.getString("com_valvibex_info_zb_repayment_url", "0").equals("0")) {
                        intent = new Intent(getActivity(), WebViewActivity.class).putExtra("h5Url", ApiUrls.REPAYMENT_URL);
                    } else {
                        intent = new Intent(getActivity(), WebViewActivity.class).putExtra("h5Url", url);
                    }
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.ll_bill://账单
                if (SystemUtil.isLoggedIn()) {
                    String productId = PrefsHelper.getString("com_valvibex_info_product_id", "");
                    if (TextUtils.isEmpty(productId)) {
                        ToastUtil.showToastAtCenter("网络异常,请稍后重试");
                        return;
                    }
                    String url = PrefsHelper.getString("com_valvibex_info_zb_repayment_url", null);
                    // The stored URL is the repayment page's, so bills open BILL_URL whether it is
                    // set or not.
                    if (TextUtils.isEmpty(url) || PrefsHelper.getString("com_valvibex_info_zb_repayment_url", "0").equals("0")) {
                        intent = new Intent(getActivity(), WebViewActivity.class).putExtra("h5Url", ApiUrls.BILL_URL);
                    } else {
                        intent = new Intent(getActivity(), WebViewActivity.class).putExtra("h5Url", ApiUrls.BILL_URL);
                    }
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.ll_product://产品
                if (SystemUtil.isLoggedIn()) {
                    String productId = PrefsHelper.getString("com_valvibex_info_product_id", "");
                    if (TextUtils.isEmpty(productId)) {
                        ToastUtil.showToastAtCenter("网络异常,请稍后重试");
                        return;
                    }
                    intent = new Intent(getActivity(), WebViewActivity.class).putExtra("h5Url", ApiUrls.PRODUCT_URL);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.rl_feature://功能页面
                if (SystemUtil.isLoggedIn()) {
                    String productId = PrefsHelper.getString("com_valvibex_info_product_id", "");
                    if (TextUtils.isEmpty(productId)) {
                        ToastUtil.showToastAtCenter("网络异常,请稍后重试");
                        return;
                    }
                    intent = new Intent(getActivity(), WebViewActivity.class).putExtra("h5Url", ApiUrls.FEATURE_URL);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.rl_help://帮助中心
                intent = new Intent(getActivity(), WebViewActivity.class).putExtra("h5Url", ApiUrls.HELP_URL);
                break;
            case R.id.rl_invite://邀请好友
                String channel = DeviceUtils.getInstance().getChannel(getActivity());
                // The channel string is appended as-is as the channel query parameter. This page
                // opens without a login check.
                intent = new Intent(getActivity(), WebViewActivity.class).putExtra("h5Url", ApiUrls.INVITE_URL + "?channel=" + channel);
                break;
            case R.id.rl_setting://APP设置
                if (SystemUtil.isLoggedIn()) {
                    intent = new Intent(getActivity(), AppSettingActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.rl_service_phone:
                // The positive button only starts the call and does not dismiss the dialog, while
                // the negative button dismisses it. The case returns, so no activity is started.
                final ServicePhoneDialog dialog = new ServicePhoneDialog(getActivity());
                dialog.setOnClickBottomListener(new ServicePhoneDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        SystemUtil.callServicePhone(getActivity());
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }
                }).show();
                return;
            case R.id.rl_feedback://意见反馈
                if (SystemUtil.isLoggedIn()) {
                    intent = new Intent(getActivity(), FeedbackActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.ll_account_info:
                if (SystemUtil.isLoggedIn()) {
                    intent = new Intent(getActivity(), AccountInfoActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.rl_unlogin://登录或者注册
                boolean isLoggerIn = SystemUtil.isLoggedIn();
                if (!isLoggerIn) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else {
                    return;
                }
                break;
            case R.id.rl_news:
                if (SystemUtil.isLoggedIn()) {
                    intent = new Intent(getActivity(), NewsActivity.class);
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
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy(). It throws if presenter was never set.
        presenter.detach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again with show/hide does not trigger onResume, so this covers that
        // case.
        if (!hidden) {
            refreshUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so details changed on other screens appear when the user
        // comes back.
        refreshUserInfo();
    }
}
