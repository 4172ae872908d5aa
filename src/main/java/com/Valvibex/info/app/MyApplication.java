package com.Valvibex.info.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.Valvibex.info.ui.activity.MainActivity;
import com.Valvibex.info.ui.activity.login.LoginActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MyApplication extends Application {

    /**
     * 微信开放平台的 AppID（占位值，正式包换成申请到的值）
     */
    public static final String WX_APP_ID = "wx0000000000000000";

    private static MyApplication instance;
    /**
     * Null until onCreate runs; PrefsHelper and initWxApi read it.
     */
    private static Context context;

    public static IWXAPI wxApi;

    /**
     * 下载渠道
     */
    public static String channel = "1";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        initWxApi();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static void initWxApi() {
        // Creates and registers the API only once; later calls do nothing while wxApi is set.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
            wxApi.registerApp(WX_APP_ID);
        }
    }

    /**
     * 跳转到登录页（login）或首页（index）
     */
    public void navigateTo(String route, Context ctx) {
        Intent intent;
        // Any route other than "login", including null, opens MainActivity on tab 0.
        if ("login".equals(route)) {
            intent = new Intent(ctx, LoginActivity.class);
        } else {
            intent = new Intent(ctx, MainActivity.class);
            intent.putExtra("currTabIndex", 0);
        }
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
