package com.Valvibex.info.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Valvibex.info.R;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * 通用两按钮确认弹窗。按钮只回调监听，由调用方关闭弹窗。
 */
public class CommonDialog extends Dialog {

    /**
     * 每个context一个实例，避免在已销毁的Activity上弹窗
     */
    private static final WeakHashMap<Context, WeakReference<CommonDialog>> instances = new WeakHashMap<>();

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

    public CommonDialog(Context context) {
        super(context, 2131886376);
    }

    public static CommonDialog getInstance(Context context) {
        WeakReference<CommonDialog> ref = instances.get(context);
        CommonDialog dialog = ref == null ? null : ref.get();
        if (dialog == null) {
            dialog = new CommonDialog(context);
            instances.put(context, new WeakReference<>(dialog));
        }
        return dialog;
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

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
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
