/*
 * Binds OtherMainMineFragment's view fields and row clicks. The constructor looks up each id in
 * source, casts the view and assigns the matching field on target. For the four clickable rows it
 * also keeps the view and sets a DebouncingOnClickListener that calls target.onViewClicked. unbind
 * reverses this: it nulls every field, removes the four listeners and clears its own references,
 * and it can run only once per binding.
 */
package com.Valvibex.info.ui.othermain.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Valvibex.info.R;

public class OtherMainMineFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private OtherMainMineFragment target;

  /**
   * Kept only so unbind can remove its click listener; the other three row views below serve the
   * same purpose.
   */
  private View feedbackView;

  private View serviceCallView;

  private View appSettingView;

  private View aboutView;

  @UiThread
  public OtherMainMineFragment_ViewBinding(final OtherMainMineFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from source or the view has another type,
    // with the given description in the message. The layout must therefore contain every id bound
    // here.
    target.ivAccountPic = Utils.findRequiredViewAsType(source, R.id.iv_account_pic, "field 'ivAccountPic'", ImageView.class);
    target.tvLoginOrRegister = Utils.findRequiredViewAsType(source, R.id.tv_login_or_register, "field 'tvLoginOrRegister'", TextView.class);
    target.llLoginOrRegister = Utils.findRequiredViewAsType(source, R.id.ll_login_or_register, "field 'llLoginOrRegister'", LinearLayout.class);
    target.ivInvent = Utils.findRequiredViewAsType(source, R.id.iv_invent, "field 'ivInvent'", ImageView.class);
    target.rlInviteFriend = Utils.findRequiredViewAsType(source, R.id.rl_invite_friend, "field 'rlInviteFriend'", RelativeLayout.class);
    target.ivFeedback = Utils.findRequiredViewAsType(source, R.id.iv_feedback, "field 'ivFeedback'", ImageView.class);
    // Looked up as a plain View and cast separately because the same view is both a field and a
    // click target, as the description says.
    view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onViewClicked'");
    target.rlFeedback = Utils.castView(view, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    feedbackView = view;
    // After a click, the debouncing listener ignores clicks on any debounced view until a task
    // posted to the main thread re-enables them, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivKeFu = Utils.findRequiredViewAsType(source, R.id.iv_ke_fu, "field 'ivKeFu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_service_call, "field 'rlServiceCall' and method 'onViewClicked'");
    target.rlServiceCall = Utils.castView(view, R.id.rl_service_call, "field 'rlServiceCall'", RelativeLayout.class);
    serviceCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_app_setting, "field 'rlAppSetting' and method 'onViewClicked'");
    target.rlAppSetting = Utils.castView(view, R.id.rl_app_setting, "field 'rlAppSetting'", RelativeLayout.class);
    appSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivAbout = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'ivAbout'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
    target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherMainMineFragment target = this.target;
    // A second call to unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the binding holds no reference to the fragment after
    // this call.
    this.target = null;

    target.ivAccountPic = null;
    target.tvLoginOrRegister = null;
    target.llLoginOrRegister = null;
    target.ivInvent = null;
    target.rlInviteFriend = null;
    target.ivFeedback = null;
    target.rlFeedback = null;
    target.ivKeFu = null;
    target.rlServiceCall = null;
    target.ivSetting = null;
    target.rlAppSetting = null;
    target.ivAbout = null;
    target.rlAbout = null;

    // Each listener holds the fragment as target, so leaving a listener set would keep the
    // fragment reachable from its view.
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    serviceCallView.setOnClickListener(null);
    serviceCallView = null;
    appSettingView.setOnClickListener(null);
    appSettingView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
