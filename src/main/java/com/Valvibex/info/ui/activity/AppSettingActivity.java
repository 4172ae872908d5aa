/*
 * Runs the settings screen: two push switches whose states live in PrefsHelper, a cache-clearing
 * dialog, the user agreement page and an account-cancel dialog. ButterKnife binds the views in
 * onCreate, and every click arrives in onViewClicked, which either toggles a switch and writes its
 * key or opens a dialog or page. Account cancellation goes through the presenter. The dialog's
 * positive button calls presenter.logout(), and logout() here dismisses that dialog, wipes the
 * stored login data and closes the screen. The presenter field is filled only through
 * setPresenter.
 */
package com.Valvibex.info.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.presenter.SettingPresenter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Valvibex.info.R;
import com.Valvibex.info.dialog.ClearCacheDialog;
import com.Valvibex.info.ui.base.BaseAbstractActivity;
import com.Valvibex.info.ui.othermain.OtherAgreementActivity;

import app.config.ApiUrls;

import app.view.ActivityContract;

import app.contract.SettingContract;

import app.util.ItemViewHolder;
import app.util.PrefsHelper;
import app.util.SystemUtil;
import app.util.ToastUtil;

public class AppSettingActivity extends BaseAbstractActivity implements ActivityContract {

    @BindView(R.id.iv_push_switch)
    ImageView pushSwitch;
    @BindView(R.id.iv_directional_push_switch)
    ImageView directionalPushSwitch;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.rl_user_procoto)
    RelativeLayout rlUserProcoto;
    @BindView(R.id.rl_modify_user_data)
    RelativeLayout rlModifyUserData;
    @BindView(R.id.rl_modify_user_off)
    RelativeLayout rlModifyUserOff;

    public boolean pushEnabled = true;//推送是否允许
    public boolean directionalPushEnabled = true;//定向推送
    /**
     * Must be set through setPresenter before the account-cancel dialog's positive button is
     * pressed, since that button calls logout on it.
     */
    public SettingContract presenter;
    /**
     * Kept as a field, unlike the cache dialog, so that logout() can dismiss it.
     */
    public ClearCacheDialog cancelAccountDialog;//注销账号弹窗
    public ItemViewHolder titleBar = null;


    @Override
    public void preInit() {

    }

    @Override
    public void initView() {
        titleBar = new ItemViewHolder(findViewById(R.id.title_bar));
        titleBar.setTitle("设置");
        new SettingPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initListener() {
        // Both reads share one try block; if either throws, the remaining icon updates are skipped
        // and the fields keep their earlier values.
        try {
            //读取推送与定向推送开关状态
            pushEnabled = PrefsHelper.getBoolean("com_valvibex_info_um_push_status", true);
            // For the directional switch, the field holds the inverse of the stored value after
            // the flip below, so a stored true leaves the field false with icon switch_on
            // showing. The click handler and the write in onViewClicked depend on this inverted
            // meaning.
            directionalPushEnabled = PrefsHelper.getBoolean("com_valvibex_info_user_directional_push_status", true);
            if (directionalPushEnabled) {
                directionalPushEnabled = false;
                directionalPushSwitch.setImageResource(R.mipmap.switch_on);
            } else {
                directionalPushEnabled = true;
                directionalPushSwitch.setImageResource(R.mipmap.switch_off);
            }
            // The push switch, by contrast, keeps the stored value as is; true shows icon
            // switch_on.
            updatePushSwitch(pushEnabled);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData() {
        titleBar.setFirstClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's first click target acts as a back button for this screen.
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate attaches the six annotated views and routes their clicks to
        // onViewClicked through AppSettingActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_push_switch, R.id.iv_directional_push_switch, R.id.rl_clear_cache, R.id.rl_user_procoto, R.id.rl_modify_user_data, R.id.rl_modify_user_off})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_push_switch://推送
                // The icon is updated before the flag is flipped.
                updatePushSwitch(!pushEnabled);
                pushEnabled = !pushEnabled;
                PrefsHelper.putBoolean("com_valvibex_info_um_push_status", pushEnabled);
                break;
            case R.id.iv_directional_push_switch://个性推荐开关
                if (directionalPushEnabled) {
                    directionalPushEnabled = false;
                    directionalPushSwitch.setImageResource(R.mipmap.switch_on);
                } else {
                    directionalPushEnabled = true;
                    directionalPushSwitch.setImageResource(R.mipmap.switch_off);
                }
                // The negation stores the opposite of the field, which keeps the inverted meaning
                // set up in initListener; after a toggle, stored true matches icon switch_on.
                PrefsHelper.putBoolean("com_valvibex_info_user_directional_push_status", !directionalPushEnabled);

                break;
            case R.id.rl_clear_cache://清理缓存
                // A new dialog is built on each click and either button dismisses it; the positive
                // one shows the boolean from clearAppCache as a success or failure toast.
                final ClearCacheDialog cacheDialog = new ClearCacheDialog(this);
                cacheDialog.setPositive("确定")
                        .setNegtive("取消")
                        .setMessage("是否确定清理缓存")
                        .setOnClickBottomListener(new ClearCacheDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                boolean cleared = SystemUtil.clearAppCache(AppSettingActivity.this);
                                ToastUtil.showToastAtCenter(cleared ? "清理缓存成功" : "清理缓存失败");
                                cacheDialog.dismiss();
                            }

                            @Override
                            public void onNegativeClick() {
                                cacheDialog.dismiss();

                            }
                        }).show();
                break;
            case R.id.rl_user_procoto://用户协议
                boolean isABTest = false;
                // A failed read leaves isABTest false, which opens the web agreement page.
                try {
                    isABTest = PrefsHelper.getBoolean("com_valvibex_info_is_abtest", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With the flag true the local agreement screen opens; otherwise WebViewActivity
                // loads USER_AGREEMENT_URL, passed as the h5Url extra.
                startActivityWithAnim(isABTest ? new Intent(this, OtherAgreementActivity.class) : new Intent(this, WebViewActivity.class).putExtra("h5Url", ApiUrls.USER_AGREEMENT_URL));
                break;
            case R.id.rl_modify_user_off://注销账号
                cancelAccountDialog = new ClearCacheDialog(this);
                cancelAccountDialog.setPositive("确定")
                        .setNegtive("取消")
                        .setMessage("您确定要注销账号吗")
                        .setOnClickBottomListener(new ClearCacheDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                // The positive button leaves the dialog open; only logout() or the
                                // negative button dismisses it.
                                presenter.logout();
                            }

                            @Override
                            public void onNegativeClick() {
                                cancelAccountDialog.dismiss();
                            }
                        }).show();
                break;
        }
    }

    public void showToast(String msg) {
        ToastUtil.showToastAtBottom(msg);
    }


    public void logout() {
        // The null check is needed because the dialog exists only after the account-cancel row has
        // been clicked; stored login data is then cleared before the screen finishes.
        if (cancelAccountDialog != null)
            cancelAccountDialog.dismiss();
        clearLoginInfo();
        finish();
    }

    /**
     * 清理登录返回的用户信息
     */
    private void clearLoginInfo() {
        // Resets each stored user string to empty and the login flag to false, removes the content
        // id, resets the location-permission flag, then clears web storage.
        PrefsHelper.saveToken("");
        PrefsHelper.putString("com_valvibex_info_user_id", "");
        PrefsHelper.putString("com_valvibex_info_user_phone", "");
        PrefsHelper.putString("com_valvibex_info_user_nick_name", "");
        PrefsHelper.putString("com_valvibex_info_user_pic", "");
        PrefsHelper.putBoolean("com_valvibex_info_login_status", false);
        PrefsHelper.removeKey("com.valvibex_info_content_id");
        PrefsHelper.putBoolean("com.valvibex_info_is_location_permissions", false);
        SystemUtil.clearWebStorage();
    }


    /**
     * 推送开关
     */
    public void updatePushSwitch(boolean enable) {
        // Only changes the icon; callers update pushEnabled and the stored preference themselves.
        pushSwitch.setImageResource(enable ? R.mipmap.switch_on : R.mipmap.switch_off);

    }

    public void setPresenter(SettingContract presenter) {
        this.presenter = presenter;
    }
}
