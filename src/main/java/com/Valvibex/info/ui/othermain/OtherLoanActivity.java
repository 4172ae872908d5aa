/*
 * Shows a single apply button that opens WebViewActivity on a fixed address; the other lifecycle
 * hooks do nothing.
 */
package com.Valvibex.info.ui.othermain;

import android.content.Intent;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.Valvibex.info.R;
import com.Valvibex.info.ui.activity.WebViewActivity;
import com.Valvibex.info.ui.base.BaseAbstractActivity;

public class OtherLoanActivity extends BaseAbstractActivity {
    @BindView(R.id.btn_apply)
    Button btnApply;

    @Override
    public void preInit() {

    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_loan;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.btn_apply)
    public void onViewClicked() {
        // The address is passed under the "h5Url" extra, the same key the other screens use for
        // WebViewActivity.
        startActivityWithAnim(new Intent(this, WebViewActivity.class).putExtra("h5Url", "https://portal.example/#/"));
    }
}
