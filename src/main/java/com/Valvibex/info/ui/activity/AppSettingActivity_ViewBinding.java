/*
 * Binds AppSettingActivity's six annotated views and its click handler, and undoes that binding.
 * The constructor looks up each view by id in the source view and casts it into the matching
 * activity field. It keeps each view in a field of its own and attaches a debouncing listener that
 * forwards the click to onViewClicked. unbind clears the activity fields and detaches every
 * listener; it works only once, since target is nulled on the first call.
 */
package com.Valvibex.info.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Valvibex.info.R;

/**
 * ButterKnife.bind in the activity's onCreate finds this class by the activity class name plus the
 * _ViewBinding suffix.
 */
public class AppSettingActivity_ViewBinding implements Unbinder {
  public AppSettingActivity target;

  public View pushSwitchView;

  public View directionalPushSwitchView;

  public View clearCacheView;

  public View userProcotoView;

  public View modifyUserDataView;

  public View modifyUserOffView;

  @UiThread
  public AppSettingActivity_ViewBinding(final AppSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error; castView likewise fails if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_push_switch, "field 'pushSwitch' and method 'onViewClicked'");
    target.pushSwitch = Utils.castView(view, R.id.iv_push_switch, "field 'pushSwitch'", ImageView.class);
    pushSwitchView = view;
    // DebouncingOnClickListener ignores further clicks until a runnable it posts re-enables it, so
    // a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_directional_push_switch, "field 'directionalPushSwitch' and method 'onViewClicked'");
    target.directionalPushSwitch = Utils.castView(view, R.id.iv_directional_push_switch, "field 'directionalPushSwitch'", ImageView.class);
    directionalPushSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "field 'rlClearCache' and method 'onViewClicked'");
    target.rlClearCache = Utils.castView(view, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_procoto, "field 'rlUserProcoto' and method 'onViewClicked'");
    target.rlUserProcoto = Utils.castView(view, R.id.rl_user_procoto, "field 'rlUserProcoto'", RelativeLayout.class);
    userProcotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modify_user_data, "field 'rlModifyUserData' and method 'onViewClicked'");
    target.rlModifyUserData = Utils.castView(view, R.id.rl_modify_user_data, "field 'rlModifyUserData'", RelativeLayout.class);
    modifyUserDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modify_user_off, "field 'rlModifyUserOff' and method 'onViewClicked'");
    target.rlModifyUserOff = Utils.castView(view, R.id.rl_modify_user_off, "field 'rlModifyUserOff'", RelativeLayout.class);
    modifyUserOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppSettingActivity target = this.target;
    // A second call finds target already null and throws, so the owner must call unbind at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pushSwitch = null;
    target.directionalPushSwitch = null;
    target.rlClearCache = null;
    target.rlUserProcoto = null;
    target.rlModifyUserData = null;
    target.rlModifyUserOff = null;

    // The views are kept so their listeners, which hold the activity through the captured target,
    // can be removed here.
    pushSwitchView.setOnClickListener(null);
    pushSwitchView = null;
    directionalPushSwitchView.setOnClickListener(null);
    directionalPushSwitchView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    userProcotoView.setOnClickListener(null);
    userProcotoView = null;
    modifyUserDataView.setOnClickListener(null);
    modifyUserDataView = null;
    modifyUserOffView.setOnClickListener(null);
    modifyUserOffView = null;
  }
}
