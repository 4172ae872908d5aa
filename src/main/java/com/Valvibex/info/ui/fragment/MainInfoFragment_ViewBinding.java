/*
 * Binds the info fragment's tab indicator and view pager by resource id, Butter Knife style.
 * unbind sets both fields back to null, and a second call to unbind throws IllegalStateException.
 */
package com.Valvibex.info.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Valvibex.info.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainInfoFragment_ViewBinding implements Unbinder {
  public MainInfoFragment target;

  @UiThread
  public MainInfoFragment_ViewBinding(MainInfoFragment target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling this.target before clearing the fields is what makes a repeated unbind fail.
    MainInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
  }
}
