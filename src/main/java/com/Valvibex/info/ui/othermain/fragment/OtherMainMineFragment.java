/*
 * Shows the account screen. initView writes the stored phone number, masked, into the login text,
 * and taps on the four clickable rows reach onViewClicked. OtherMainMineFragment_ViewBinding fills
 * the view fields and passes the tapped row to onViewClicked. Each tap checks the network first,
 * then opens feedback, app settings or the about page, or shows the service-phone dialog.
 */
package com.Valvibex.info.ui.othermain.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.PrefsHelper;
import app.util.SystemUtil;
import app.util.ToastUtil;

import com.Valvibex.info.R;
import com.Valvibex.info.dialog.ServicePhoneDialog;
import com.Valvibex.info.ui.activity.AppSettingActivity;
import com.Valvibex.info.ui.activity.WebViewActivity;
import com.Valvibex.info.ui.activity.mine.FeedbackActivity;
import com.Valvibex.info.ui.base.BaseFragment;

import app.config.ApiUrls;

public class OtherMainMineFragment extends BaseFragment {


    /**
     * These fields are package-visible because OtherMainMineFragment_ViewBinding assigns them
     * directly; making them private would break that assignment.
     */
    @BindView(R.id.iv_account_pic)
    ImageView ivAccountPic;
    @BindView(R.id.tv_login_or_register)
    TextView tvLoginOrRegister;
    @BindView(R.id.ll_login_or_register)
    LinearLayout llLoginOrRegister;
    @BindView(R.id.iv_invent)
    ImageView ivInvent;
    @BindView(R.id.rl_invite_friend)
    RelativeLayout rlInviteFriend;
    @BindView(R.id.iv_feedback)
    ImageView ivFeedback;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.iv_ke_fu)
    ImageView ivKeFu;
    @BindView(R.id.rl_service_call)
    RelativeLayout rlServiceCall;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.rl_app_setting)
    RelativeLayout rlAppSetting;
    @BindView(R.id.iv_about)
    ImageView ivAbout;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_other_mine;
    }

    @Override
    public void initView(View view) {
        try {
            // The default is null, so with no stored phone maskPhoneNumber receives null. Anything
            // thrown while reading or masking is caught below, and the text keeps its layout
            // value.
            String phone = PrefsHelper.getString("com_valvibex_info_other_phone", null);
            tvLoginOrRegister.setText(SystemUtil.maskPhoneNumber(phone));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @OnClick({R.id.rl_feedback, R.id.rl_service_call, R.id.rl_app_setting, R.id.rl_about})
    public void onViewClicked(View view) {
        // The network check comes before every row, so offline the settings and dialog rows also
        // only show a toast.
        if (!SystemUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showToastAtCenter("网络链接不可用，请稍后重试或更换网络");
            return;
        }
        // Stays null for an id outside the four cases, and then no activity starts.
        Intent intent=null;
        switch (view.getId()) {
            case R.id.rl_feedback:
                intent=new Intent(getActivity(),FeedbackActivity.class);
                break;
            case R.id.rl_service_call:
                ServicePhoneDialog dialog =new ServicePhoneDialog(getActivity());
                // This listener dismisses the dialog itself only on the negative button; the
                // positive button hands off to callServicePhone.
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
                // Returns instead of breaking because this case shows a dialog and has no intent
                // to start.
                return;
            case R.id.rl_app_setting:
                intent=new Intent(getActivity(),AppSettingActivity.class);
                break;
            case R.id.rl_about:
                intent=new Intent(getActivity(), WebViewActivity.class).putExtra("h5Url",ApiUrls.ABOUT_URL);
                break;
        }
        if (intent!=null)
        startActivityWithAnim(intent);
    }
}
