package com.Valvibex.info.dialog;

import android.content.Context;

/**
 * 清理缓存、注销账号的确认弹窗，与 CommonDialog 相同
 */
public class ClearCacheDialog extends CommonDialog {

    /**
     * Behaves exactly as CommonDialog; only the type differs.
     */
    public ClearCacheDialog(Context context) {
        super(context);
    }
}
