/*
 * Connects the agreement screen's two buttons to its fields and click handler, and undoes this in
 * unbind. The constructor looks up each view in source and casts it into the target's field. It
 * keeps the raw view so the listener can be removed later, and it routes clicks to onViewClicked
 * with the clicked view.
 */
package com.Valvibex.info.ui.othermain;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Valvibex.info.R;

public class OtherAgreementActivity_ViewBinding implements Unbinder {
  public OtherAgreementActivity target;

  public View qinbeiAgreementView;

  public View userAgreementView;

  @UiThread
  public OtherAgreementActivity_ViewBinding(final OtherAgreementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from source, so the
    // layout must contain both buttons.
    view = Utils.findRequiredView(source, R.id.btn_qinbei_agreement, "field 'btnQinbeiAgreement' and method 'onViewClicked'");
    target.btnQinbeiAgreement = Utils.castView(view, R.id.btn_qinbei_agreement, "field 'btnQinbeiAgreement'", TextView.class);
    qinbeiAgreementView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_agreement, "field 'btnUserAgreement' and method 'onViewClicked'");
    target.btnUserAgreement = Utils.castView(view, R.id.btn_user_agreement, "field 'btnUserAgreement'", TextView.class);
    userAgreementView = view;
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
    OtherAgreementActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnQinbeiAgreement = null;
    target.btnUserAgreement = null;

    // The listeners are removed so the views no longer call into the activity.
    qinbeiAgreementView.setOnClickListener(null);
    qinbeiAgreementView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
  }
}
