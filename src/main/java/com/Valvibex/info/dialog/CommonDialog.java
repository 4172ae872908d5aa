package com.Valvibex.info.dialog;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * 通用两按钮确认弹窗，即 HoldBackDialog。按钮只回调监听，由调用方关闭弹窗。
 */
public class CommonDialog extends HoldBackDialog {

    /**
     * 每个context一个实例，避免在已销毁的Activity上弹窗
     */
    private static final WeakHashMap<Context, WeakReference<CommonDialog>> instances = new WeakHashMap<>();

    public CommonDialog(Context context) {
        super(context);
    }

    /**
     * Returns the live dialog for this context or makes a new one. Keys and values are both weak,
     * so a destroyed Activity's entry can disappear.
     */
    public static CommonDialog getInstance(Context context) {
        WeakReference<CommonDialog> ref = instances.get(context);
        // A cleared reference counts as absent, and a new dialog replaces it.
        CommonDialog dialog = ref == null ? null : ref.get();
        if (dialog == null) {
            dialog = new CommonDialog(context);
            instances.put(context, new WeakReference<>(dialog));
        }
        return dialog;
    }
}
