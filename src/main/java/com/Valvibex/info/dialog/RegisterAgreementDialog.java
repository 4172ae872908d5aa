/*
 * Presents a single-button dialog with a message. Setters store the values, onCreate finds the
 * views, refreshView applies the values and initEvent wires the button. Only the positive button
 * is hooked up, so this class never calls onNegativeClick on its listener. Dismissing the dialog
 * after a click is left to the listener.
 */
package com.Valvibex.info.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Valvibex.info.R;

public class RegisterAgreementDialog extends Dialog {
    private Button positiveBn;
    public OnClickBottomListener onClickBottomListener;
    private String message;
    private String positive;
    private TextView messageTv;

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    public RegisterAgreementDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
    }

    private void initView() {
        positiveBn = (Button) findViewById(R.id.positive);
        messageTv = (TextView) findViewById(R.id.message);
    }

    private void refreshView() {
        // A null or empty message keeps the layout's existing text.
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
        // If no label has been set, the button shows a fixed default text instead of being blank.
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("确定");
        }
    }

    public String getMessage() {
        return message;
    }

    public String getPositive() {
        return positive;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register_agreement);
        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        initEvent();
    }

    public RegisterAgreementDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public RegisterAgreementDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public RegisterAgreementDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    @Override
    public void show() {
        // super.show() creates the dialog first if needed, so refreshView can reach the views.
        // Text set after showing takes effect on the next show.
        super.show();
        refreshView();
    }
}
