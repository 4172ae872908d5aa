package com.Valvibex.info.ui.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.Valvibex.info.dialog.LoadingDialog;

import app.util.PermissionHelper;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity 基类：preInit → 设置布局 → 绑定控件 → initView → initListener → loadData
 */
public abstract class BaseAbstractActivity extends AppCompatActivity {

    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    public abstract void preInit();

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initListener();

    public abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // preInit runs before setContentView and must not touch bound views. Views are only ready
        // from initView on.
        preInit();
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView();
        initListener();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before unbinding and before super, so it does not
        // outlive its window.
        dismissProgressDialog();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super passes the results to the fragments first, then PermissionHelper gets them.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public void startActivityWithAnim(Intent intent) {
        startActivity(intent);
        // Must follow startActivity to apply to this transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void startActivityForResultWithAnim(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void showProgressDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Nothing is shown while finishing. Repeated calls show the dialog only once.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish fades out. finishDirectly skips the animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 关闭页面，不带退出动画
     */
    public void finishDirectly() {
        super.finish();
    }
}
