package com.Valvibex.info.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Valvibex.info.R;

/**
 * 清理缓存/注销账号确认弹窗。按钮只回调监听，由调用方关闭弹窗。
 */
public class ClearCacheDialog extends Dialog {

    private Button negtiveBn;
    private Button positiveBn;
    private TextView titleTv, messageTv;
    public OnClickBottomListener onClickBottomListener;
    private String message;
    private String positive, negtive;

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    public ClearCacheDialog(Context context) {
        super(context, 2131886376);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        initEvent();
    }

    private void initView() {
        negtiveBn = (Button) findViewById(R.id.negtive);
        positiveBn = (Button) findViewById(R.id.positive);
        titleTv = (TextView) findViewById(R.id.title);
        messageTv = (TextView) findViewById(R.id.message);
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegativeClick();
                }
            }
        });
    }

    private void refreshView() {
        titleTv.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
        positiveBn.setText(TextUtils.isEmpty(positive) ? "确定" : positive);
        negtiveBn.setText(TextUtils.isEmpty(negtive) ? "取消" : negtive);
    }

    public ClearCacheDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public ClearCacheDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public ClearCacheDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public ClearCacheDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    @Override
    public void show() {
        // 再次show时刷新文字
        super.show();
        refreshView();
    }
}
