package app.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 下载进度弹窗（水平进度条，最大100）
 */
public class ProgressDialogHelper {

    private static ProgressDialog progressDialog;

    public static void showDialog(Context context, String title, boolean cancelable) {
        // Only one dialog exists at a time; any previous dialog is dismissed first.
        dismissDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    /**
     * progress is on a 0–100 scale; this does nothing when no dialog exists.
     */
    public static void setProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    public static void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later setProgress does nothing.
        progressDialog = null;
    }
}
