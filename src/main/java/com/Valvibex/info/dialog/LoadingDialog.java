package com.Valvibex.info.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Non-cancellable-by-outside-touch dialog that shows an animated image loaded with Glide into its
 * single ImageView.
 */
public class LoadingDialog extends Dialog {
    /**
     * Kept because Glide is started from this context once the view exists in onCreate.
     */
    private Context mContext;
    private ImageView iv_loading;

    public LoadingDialog(Context context) {
        super(context, 2131886382);
        this.mContext = context;
    }

    private void initView() {
        iv_loading = (ImageView) findViewById(2131231072);
        // Runs only after setContentView, otherwise the target image view would be null.
        Glide.with(mContext).load(2131165370).into(iv_loading);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427422);
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public void show() {
        super.show();
    }
}
