/*
 * Shows an update prompt with a title, a message and two buttons, configured through chainable
 * setters. The values are applied to the views in onCreate and again after each show. The message
 * is a CharSequence, so styled text can be passed. Clicks go to an optional listener, and the
 * cancel click also passes the current isSingle flag so the listener can decide how to react.
 * Neither button dismisses the dialog by itself.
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

public class UpdateDialog extends Dialog {
    public OnClickBottomListener onClickBottomListener;
    private Button btn_cancel;
    private Button btn_update;
    private TextView tv_title;
    private TextView tv_content;
    private String title;
    private CharSequence message;
    /**
     * Unlike the confirmation dialog, this flag changes no view and is only reported to
     * onNegativeClick, so the cancel button stays visible either way.
     */
    private boolean isSingle = false;

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegativeClick(boolean isSingle);
    }

    public UpdateDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
    }

    private void initEvent() {
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    // isSingle is read at click time, so a setSingle call made after the dialog is
                    // shown is still seen here.
                    onClickBottomListener.onNegativeClick(isSingle);
                }
            }
        });
    }

    private void initView() {
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_update = (Button) findViewById(R.id.btn_update);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    private void refreshView() {
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        } else {
            // A null or empty title hides the title view rather than showing an empty line.
            tv_title.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty accepts any CharSequence; an empty message keeps the text already in
        // the content view.
        if (!TextUtils.isEmpty(message)) {
            tv_content.setText(message);
        }
    }

    public CharSequence getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSingle() {
        return isSingle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        initEvent();
    }

    public UpdateDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public UpdateDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public UpdateDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public UpdateDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Reapplies the title and message after super.show(), which runs onCreate the first time
        // the dialog is displayed.
        refreshView();
    }
}
