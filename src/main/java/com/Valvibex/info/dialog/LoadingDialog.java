/*
 * Shows a modal loading indicator. onCreate inflates the layout, blocks dismissal by outside
 * touches and has Glide load an animated drawable into the image view, using the context given to
 * the constructor.
 */
package com.Valvibex.info.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.Valvibex.info.R;
import com.bumptech.glide.Glide;

public class LoadingDialog extends Dialog {
    private Context mContext;
    private ImageView iv_loading;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
        this.mContext = context;
    }

    private void initView() {
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        // This runs once per dialog creation, after setContentView, because the ImageView must
        // already exist.
        Glide.with(mContext).load(R.drawable.loading_gif).into(iv_loading);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public void show() {
        super.show();
    }
}
