/*
 * Connects the home fragment's fields to views in an inflated layout, using Butter Knife's binding
 * pattern. The constructor looks up each required view by resource id, casts it to the field's
 * type and stores it on the target fragment. Nine of the views also get a debouncing click
 * listener that forwards to the fragment's single onViewClicked handler. This class keeps its own
 * reference to each of those nine views so unbind can detach their listeners later. unbind may run
 * only once per binding, and a second call throws IllegalStateException.
 */
package com.Valvibex.info.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.Valvibex.info.R;

public class MainHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind. A null value is how unbind detects that the
   * bindings were already cleared.
   */
  public MainHomeFragment target;

  /**
   * Each of the nine View fields from here down holds the uncast view that received a click
   * listener. unbind needs them to remove those listeners once the fragment's own fields are
   * cleared.
   */
  public View rlEmailView;

  public View btnQinBeiEnterView;

  public View llQinBeiView;

  public View rlMakeMoneyView;

  public View rlBenefitsView;

  public View ivIncreaseTheCreditLimitView;

  public View ivKnowTheProductView;

  public View ivBorrowMoneyView;

  public View gifBannerView;

  @UiThread
  public MainHomeFragment_ViewBinding(final MainHomeFragment target, View source) {
    this.target = target;

    // Reused for every clickable view in turn. Each use is copied into its own field before the
    // next lookup overwrites it.
    View view;
    target.rlEmailUnread = Utils.findRequiredViewAsType(source, R.id.rl_email_unread, "field 'rlEmailUnread'", ImageView.class);
    // Finding the view and casting it are separate steps so the plain View can be kept for unbind.
    // If the id is missing from the layout, Butter Knife throws, and its message uses this
    // description string.
    view = Utils.findRequiredView(source, R.id.rl_email, "field 'rlEmail' and method 'onViewClicked'");
    target.rlEmail = Utils.castView(view, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
    rlEmailView = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that arrives before the reset
    // posted by an earlier click has run. This stops rapid double taps from firing the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same handler, so onViewClicked must tell the views apart by
        // v's id.
        target.onViewClicked(v);
      }
    });
    target.bannerGuideContent = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'bannerGuideContent'", BGABanner.class);
    // The field name and the layout id differ here. The layout element behind
    // ll_loan_rolling_label must be a ViewFlipper or the cast fails.
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.ll_loan_rolling_label, "field 'viewFlipper'", ViewFlipper.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_qin_bei_enter, "field 'btnQinBeiEnter' and method 'onViewClicked'");
    target.btnQinBeiEnter = Utils.castView(view, R.id.btn_qin_bei_enter, "field 'btnQinBeiEnter'", Button.class);
    btnQinBeiEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivQinBei = Utils.findRequiredViewAsType(source, R.id.iv_qin_bei, "field 'ivQinBei'", ImageView.class);
    target.tvQinbeiName = Utils.findRequiredViewAsType(source, R.id.tv_qinbei_name, "field 'tvQinbeiName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_qin_bei, "field 'llQinBei' and method 'onViewClicked'");
    target.llQinBei = Utils.castView(view, R.id.ll_qin_bei, "field 'llQinBei'", LinearLayout.class);
    llQinBeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMakeMoney = Utils.findRequiredViewAsType(source, R.id.tv_make_money, "field 'tvMakeMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_make_money, "field 'rlMakeMoney' and method 'onViewClicked'");
    target.rlMakeMoney = Utils.castView(view, R.id.rl_make_money, "field 'rlMakeMoney'", RelativeLayout.class);
    rlMakeMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBenefits = Utils.findRequiredViewAsType(source, R.id.tv_benefits, "field 'tvBenefits'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_benefits, "field 'rlBenefits' and method 'onViewClicked'");
    target.rlBenefits = Utils.castView(view, R.id.rl_benefits, "field 'rlBenefits'", RelativeLayout.class);
    rlBenefitsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_increase_the_credit_limit, "field 'ivIncreaseTheCreditLimit' and method 'onViewClicked'");
    target.ivIncreaseTheCreditLimit = Utils.castView(view, R.id.iv_increase_the_credit_limit, "field 'ivIncreaseTheCreditLimit'", ImageView.class);
    ivIncreaseTheCreditLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_know_the_product, "field 'ivKnowTheProduct' and method 'onViewClicked'");
    target.ivKnowTheProduct = Utils.castView(view, R.id.iv_know_the_product, "field 'ivKnowTheProduct'", ImageView.class);
    ivKnowTheProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_borrow_money, "field 'ivBorrowMoney' and method 'onViewClicked'");
    target.ivBorrowMoney = Utils.castView(view, R.id.iv_borrow_money, "field 'ivBorrowMoney'", ImageView.class);
    ivBorrowMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gif_banner, "field 'gifBanner' and method 'onViewClicked'");
    target.gifBanner = Utils.castView(view, R.id.gif_banner, "field 'gifBanner'", ImageView.class);
    gifBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view gets no listener, so no View field is kept for it and unbind only sets it to null.
    target.LlQinbeiLoan = Utils.findRequiredViewAsType(source, R.id.ll_qinbei_loan, "field 'LlQinbeiLoan'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled first. A repeated call then finds
    // null and throws instead of clearing twice.
    MainHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each fragment field drops its reference to a view hierarchy that is going away.
    target.rlEmailUnread = null;
    target.rlEmail = null;
    target.bannerGuideContent = null;
    target.viewFlipper = null;
    target.tvAmount = null;
    target.btnQinBeiEnter = null;
    target.ivQinBei = null;
    target.tvQinbeiName = null;
    target.llQinBei = null;
    target.tvMakeMoney = null;
    target.rlMakeMoney = null;
    target.tvBenefits = null;
    target.rlBenefits = null;
    target.ivIncreaseTheCreditLimit = null;
    target.ivKnowTheProduct = null;
    target.ivBorrowMoney = null;
    target.gifBanner = null;
    target.LlQinbeiLoan = null;

    // Each listener is removed while its field still holds the view, and only then is that field
    // nulled. Reversing the two steps would leave nothing to call setOnClickListener on.
    rlEmailView.setOnClickListener(null);
    rlEmailView = null;
    btnQinBeiEnterView.setOnClickListener(null);
    btnQinBeiEnterView = null;
    llQinBeiView.setOnClickListener(null);
    llQinBeiView = null;
    rlMakeMoneyView.setOnClickListener(null);
    rlMakeMoneyView = null;
    rlBenefitsView.setOnClickListener(null);
    rlBenefitsView = null;
    ivIncreaseTheCreditLimitView.setOnClickListener(null);
    ivIncreaseTheCreditLimitView = null;
    ivKnowTheProductView.setOnClickListener(null);
    ivKnowTheProductView = null;
    ivBorrowMoneyView.setOnClickListener(null);
    ivBorrowMoneyView = null;
    gifBannerView.setOnClickListener(null);
    gifBannerView = null;
  }
}
