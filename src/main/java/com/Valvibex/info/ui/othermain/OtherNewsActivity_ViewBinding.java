/*
 * Looks up the content frame and tab bar in the given root view and stores them in the activity's
 * fields, failing if either id is missing or has the wrong type; unbind later clears both fields
 * and may run only once.
 */
package com.Valvibex.info.ui.othermain;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Valvibex.info.R;
import com.flyco.tablayout.CommonTabLayout;

public class OtherNewsActivity_ViewBinding implements Unbinder {

    public OtherNewsActivity target;

    @UiThread
    public OtherNewsActivity_ViewBinding(OtherNewsActivity target, View source) {
        this.target = target;
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherNewsActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flContent = null;
        target.tabLayout = null;
    }
}
