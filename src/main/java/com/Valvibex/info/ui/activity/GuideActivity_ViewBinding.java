/*
 * Binds the BGABanner with id bgabanner into GuideActivity.guideContent, throwing if it is missing
 * or of another type. unbind nulls that field and fails with IllegalStateException on a second
 * call.
 */
package com.Valvibex.info.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.Valvibex.info.R;

public class GuideActivity_ViewBinding implements Unbinder {
  public GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.guideContent = Utils.findRequiredViewAsType(source, R.id.bgabanner, "field 'guideContent'", BGABanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideContent = null;
  }
}
