package com.Valvibex.info.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中弹窗（setMessage/show/dismiss用ProgressDialog自带的）
 */
public class CustomProgressDialog extends ProgressDialog {

    /**
     * Uses ProgressDialog's default theme for this context and adds no behaviour.
     */
    public CustomProgressDialog(Context context) {
        super(context);
    }
}
