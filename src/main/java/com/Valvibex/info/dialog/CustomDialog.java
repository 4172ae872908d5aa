package com.Valvibex.info.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.Valvibex.info.R;

/**
 * 按布局弹出的通用弹窗（包装一个Dialog，便于链式调用）。
 * 点击登记过的任一控件都会关闭弹窗并回调。
 */
public class CustomDialog {

    private Dialog dialog;
    private boolean cancelable = true;

    public interface OnDialogClickListener {
        void onDialogClick(View v);
    }

    /**
     * 每次返回新实例
     */
    public static CustomDialog getInsent() {
        return new CustomDialog();
    }

    public CustomDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Call this before getView or setOnDialogClickListener, because both read the dialog built
     * here. Each call builds a new Dialog.
     */
    public CustomDialog show(Context context, int layoutRes) {
        dialog = new Dialog(context, R.style.CustomDialogStyle);
        dialog.setContentView(layoutRes);
        dialog.setCancelable(cancelable);
        dialog.show();
        return this;
    }

    /**
     * Returns null when the id is not in the layout.
     */
    public View getView(int id) {
        return dialog.findViewById(id);
    }

    /**
     * 布局里没有的id跳过
     */
    public void setOnDialogClickListener(int[] ids, final OnDialogClickListener listener) {
        for (int id : ids) {
            View view = dialog.findViewById(id);
            if (view == null) {
                continue;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed even when listener is null.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onDialogClick(v);
                    }
                }
            });
        }
    }
}
