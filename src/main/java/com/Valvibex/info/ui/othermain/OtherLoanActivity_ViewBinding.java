/*
 * Binds the apply button to OtherLoanActivity. The constructor stores the button in btnApply and
 * forwards its clicks, with no argument, to onViewClicked, and unbind clears both the field and
 * the listener.
 */
package com.Valvibex.info.ui.othermain;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Valvibex.info.R;

public class OtherLoanActivity_ViewBinding implements Unbinder {
  public OtherLoanActivity target;

  public View applyView;

  @UiThread
  public OtherLoanActivity_ViewBinding(final OtherLoanActivity target, View source) {
    this.target = target;

    View view;
    // If btn_apply is missing from source, findRequiredView throws with this description.
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onViewClicked'");
    target.btnApply = Utils.castView(view, R.id.btn_apply, "field 'btnApply'", Button.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherLoanActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnApply = null;

    applyView.setOnClickListener(null);
    applyView = null;
  }
}
