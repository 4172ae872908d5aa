/*
 * Shows short toasts through one shared Toast built from the application context, placed either
 * near the bottom or at the center of the screen.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.Valvibex.info.app.MyApplication;

public class ToastUtil {

   
    /**
     * For example, at density 2.75, 64 dp gives 176.5, which the cast truncates to 176.
     */
    public static int dipToPx(Context context, float dp) {
		// 加0.5f用于四舍五入
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
    
    public static void showToastAtBottom(String msg) {
        if (MyApplication.getContext() != null && !TextUtils.isEmpty(msg)) {
            // The Toast is created once and reused. Each call sets new text and gravity before
            // calling show.
            if (toast == null) {
                toast = Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT);
            }
            toast.setText(msg);
            // Places the toast 64 dp above the bottom edge.
            toast.setGravity(Gravity.BOTTOM, 0, dipToPx(MyApplication.getContext(), 64));
            toast.show();
        }
    }
    public static void showToastAtCenter(String msg) {
        if (MyApplication.getContext() != null && !TextUtils.isEmpty(msg)) {
            if (toast == null) {
                toast = Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT);
            }
            toast.setText(msg);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static Toast toast;
}
