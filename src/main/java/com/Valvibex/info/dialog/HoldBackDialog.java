/*
 * Builds a two-button confirmation dialog. Chainable setters store the title, message and button
 * labels, and refreshView pushes them into the views. onCreate inflates the layout, looks up the
 * views, applies the stored values and then wires the clicks, which go to an optional
 * OnClickBottomListener. Because show() refreshes again after super.show(), values set between
 * shows appear on the next show. A click never dismisses the dialog by itself, so the listener has
 * to.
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

public class HoldBackDialog extends Dialog {
    private Button negtiveBn;
    private Button positiveBn;
    public OnClickBottomListener onClickBottomListener;
    private String message;
    private String title;
    private String positive, negtive;
    private TextView titleTv, messageTv;
    /**
     * When true, refreshView hides the negative button and the divider view so only the positive
     * button remains; it is false by default.
     */
    private boolean isSingle = false;
    private View columnLineView;

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    public HoldBackDialog(Context context) {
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
        negtiveBn = (Button) findViewById(R.id.negtive);
        positiveBn = (Button) findViewById(R.id.positive);
        titleTv = (TextView) findViewById(R.id.title);
        messageTv = (TextView) findViewById(R.id.message);
        columnLineView = findViewById(R.id.column_line);
    }

    private void refreshView() {
        // A null or empty title hides the title view entirely instead of leaving a blank line.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        // An empty message keeps whatever text the message view already holds, from the layout or
        // an earlier show; it is not cleared.
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
        // Null or empty labels fall back to fixed default texts, so neither button is ever
        // rendered blank.
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("确定");
        }
        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText("取消");
        }
        if (isSingle) {
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }
    }

    public String getMessage() {
        return message;
    }

    public String getNegtive() {
        return negtive;
    }

    public String getPositive() {
        return positive;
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
        setContentView(R.layout.dialog_common);
        // Touches outside the dialog do not close it; the Back key still can, since cancelable is
        // left at the Dialog default.
        setCanceledOnTouchOutside(false);
        // Order matters here: initView must run first because refreshView and initEvent
        // dereference the views it looks up.
        initView();
        refreshView();
        initEvent();
    }

    public HoldBackDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public HoldBackDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public HoldBackDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public HoldBackDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public HoldBackDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public HoldBackDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void show() {
        // On the first call, super.show() runs onCreate, so the views exist before refreshView
        // uses them. Later calls reapply any values changed by the setters since the last show.
        super.show();
        refreshView();
    }
}
