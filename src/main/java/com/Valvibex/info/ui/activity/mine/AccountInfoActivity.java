/*
 * Shows the signed-in account's masked phone number and avatar from stored preferences, and logs
 * the user out after a confirmation dialog. The base activity's hooks split the work: initView
 * binds the views, initListener fills them from PrefsHelper, and loadData wires the back and
 * logout clicks, so both of the latter need the views initView found. Logout posts an empty JSON
 * body. Only a response judged successful clears the token, user fields and related flags, wipes
 * web storage and closes the screen; any other outcome leaves the stored session as it was.
 */
package com.Valvibex.info.ui.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.Valvibex.info.R;
import com.Valvibex.info.dialog.CommonDialog;
import com.Valvibex.info.framework.bean.LogoutBean;
import com.Valvibex.info.framework.network.DefaultObserver;
import com.Valvibex.info.ui.base.BaseAbstractActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.uber.autodispose.AutoDispose;

import app.api.ApiClient;
import app.config.ApiUrls;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.util.ItemViewHolder;
import app.util.PrefsHelper;
import app.util.SystemUtil;
import app.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class AccountInfoActivity extends BaseAbstractActivity implements View.OnClickListener {

    public ItemViewHolder titleBar = null;

    public ImageView avatarImage = null;

    public TextView phoneText = null;

    public Button logoutButton = null;

    @Override
    public void preInit() {

    }

    @Override
    public void initView() {
        // The title bar is wrapped once here, and loadData later attaches the back handler to this
        // same holder, so it must already exist by then.
        titleBar = new ItemViewHolder(findViewById(R.id.include_title));
        titleBar.setSubtitle("");

        titleBar.setTitle("账号信息");

        avatarImage = findViewById(R.id.iv_avatar);

        phoneText = findViewById(R.id.tv_phone);

        logoutButton = findViewById(R.id.tv_logout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.com_Valvibex_info_activity_account_info;
    }

    @Override
    public void initListener() {
        try {
            // The login way decides whether an avatar is loaded at all; an empty value or anything
            // other than "Phone" or "WeChat" leaves the image view as laid out.
            String loginWay = PrefsHelper.getString("com_valvibex_info_login_way", "");
            if (!TextUtils.isEmpty(PrefsHelper.getString("com_valvibex_info_user_phone", ""))) {
                // The phone is read from preferences again here, and what appears is the masked
                // form from SystemUtil, not the raw number.
                phoneText.setText(SystemUtil.maskPhoneNumber(PrefsHelper.getString("com_valvibex_info_user_phone", "")));
            } else {
                // With no stored phone the view shows the literal text "NULL".
                phoneText.setText("NULL");
            }

            // Center-crop with the default avatar as both placeholder and error image, so an empty
            // or failing picture URL still shows the default icon.
            RequestOptions options = new RequestOptions().centerCrop().placeholder(getDrawable(R.drawable.icon_avatar_default)).error(getDrawable(R.drawable.icon_avatar_default));

            // Both known login ways load the same stored picture URL, so the two branches have the
            // same effect.
            if (!TextUtils.isEmpty(loginWay) && "Phone".equals(loginWay)) {
                Glide.with(this).load(PrefsHelper.getString("com_valvibex_info_user_pic", "")).apply(options).into(avatarImage);
            } else if (!TextUtils.isEmpty(loginWay) && "WeChat".equals(loginWay)) {
                Glide.with(this).load(PrefsHelper.getString("com_valvibex_info_user_pic", "")).apply(options).into(avatarImage);
            }

        } catch (Exception e) {
            // Any failure while reading preferences or starting the image load is printed, and the
            // views keep whatever was set before it.
            e.printStackTrace();
        }
    }

    @Override
    public void loadData() {
        titleBar.setFirstClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        logoutButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The network check runs before the view id is examined, so with no connection the
        // confirmation dialog is not shown and a centered toast appears instead.
        if (!SystemUtil.isNetworkAvailable(this)) {
            ToastUtil.showToastAtCenter("网络链接不可用，请稍后重试或更换网络");
            return;
        }

        switch (v.getId()) {
            case R.id.tv_logout:
                final CommonDialog dialog = new CommonDialog(AccountInfoActivity.this);
                dialog.setPositive("确定").setNegtive("取消").setMessage("是否确认退出登录？").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // The logout request carries no parameters, so the empty map serializes to
                        // an empty JSON object.
                        Map<String, Object> paramsMap = new HashMap<>();

                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONObject(paramsMap).toString());

                        showProgressDialog();

                        // The call runs on the io scheduler and is delivered on the main thread;
                        // AutoDispose ties the subscription to this activity's lifecycle, so
                        // callbacks stop once it is torn down.
                        ApiClient.getInstance()
                                .getApiService()
                                .logout(ApiUrls.LOGOUT, body)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .as(AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(AccountInfoActivity.this)))
                                .subscribe(new DefaultObserver<LogoutBean>(AccountInfoActivity.this) {
                                    @Override
                                    public void showMessage(String message) {
                                        // This path closes the progress dialog opened before the
                                        // call, then shows the message at the bottom.
                                        dismissProgressDialog();

                                        ToastUtil.showToastAtBottom(message);
                                    }

                                    @Override
                                    public void onSuccess(LogoutBean logoutBean) {
                                        dismissProgressDialog();

                                        // The bean is turned back into JSON with Gson so that
                                        // SystemUtil.isSuccessResponse can judge success from its
                                        // text.
                                        String response = new com.google.gson.Gson().toJson(logoutBean);

                                        if (SystemUtil.isSuccessResponse(response)) {
                                            // The token and user fields are overwritten with empty
                                            // strings and false, and the content id, user status
                                            // and repayment URL keys are removed, so later reads
                                            // fall back to their defaults.
                                            PrefsHelper.saveToken("");
                                            PrefsHelper.putString("com_valvibex_info_user_id", "");
                                            PrefsHelper.putString("com_valvibex_info_user_phone", "");
                                            PrefsHelper.putString("com_valvibex_info_user_nick_name", "");
                                            PrefsHelper.putString("com_valvibex_info_user_pic", "");
                                            PrefsHelper.putBoolean("com_valvibex_info_login_status", false);
                                            PrefsHelper.removeKey("com.valvibex_info_content_id");
                                            PrefsHelper.removeKey("com_valvibex_info_user_status");

                                            PrefsHelper.removeKey("com_valvibex_info_zb_repayment_url");
                                            PrefsHelper.putBoolean("com.valvibex_info_is_location_permissions", false);

                                            // Web storage is cleared as well, so pages shown in
                                            // web views lose their saved state along with the
                                            // session.
                                            SystemUtil.clearWebStorage();

                                            finish();
                                        } else {
                                            // On a non-success response the server's message is
                                            // shown, and the user stays signed in and on this
                                            // screen.
                                            ToastUtil.showToastAtCenter(logoutBean.getRetMsg());
                                        }
                                    }
                                });

                        // The dialog is dismissed right after the request starts, without waiting
                        // for the response.
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }
                }).show();
            default:
                break;
        }
    }

}
