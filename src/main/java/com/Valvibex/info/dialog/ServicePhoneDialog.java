/*
 * Shows a fixed-content dialog with a confirm button and a close image. Clicks on both go to an
 * optional listener: the button calls onPositiveClick and the image calls onNegativeClick. No text
 * is set from code here, so the layout supplies it. Neither click dismisses the dialog, so the
 * listener must.
 */
package com.Valvibex.info.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.Valvibex.info.R;

public class ServicePhoneDialog extends Dialog {
    /**
     * This is an ImageView, not a Button, acting as the negative control; any View can take a
     * click listener.
     */
    private ImageView negtiveBn;
    private Button positiveBn;
    public OnClickBottomListener onClickBottomListener;
    private String positive;

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    public ServicePhoneDialog(Context context) {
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
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegativeClick();
                }
            }
        });
    }

    private void initView() {
        negtiveBn = (ImageView) findViewById(R.id.iv_close);
        positiveBn = (Button) findViewById(R.id.positive);
    }

    public String getPositive() {
        return positive;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_service_phone);
        setCanceledOnTouchOutside(false);
        // initView must come before initEvent, which sets listeners on the views that initView
        // looks up.
        initView();
        initEvent();
    }

    public ServicePhoneDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public ServicePhoneDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    @Override
    public void show() {
        super.show();
    }
}
