/*
 * Shows a titled screen with two agreement buttons, each of which opens WebViewActivity on
 * AGREEMENT_URL with its own suffix, and a title-bar button that closes the screen.
 */
package com.Valvibex.info.ui.othermain;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Valvibex.info.R;
import com.Valvibex.info.ui.activity.WebViewActivity;
import com.Valvibex.info.ui.base.BaseAbstractActivity;

import app.config.ApiUrls;

import app.util.ItemViewHolder;

public class OtherAgreementActivity extends BaseAbstractActivity {
    @BindView(R.id.btn_qinbei_agreement)
    TextView btnQinbeiAgreement;
    @BindView(R.id.btn_user_agreement)
    TextView btnUserAgreement;

    public ItemViewHolder titleBar = null;

    @Override
    public void preInit() {

    }

    @Override
    public void initView() {
        // Wraps the included title container; loadData dereferences titleBar, so this must run
        // first.
        titleBar = new ItemViewHolder(findViewById(R.id.layout_title_container));
        titleBar.setTitle("用户协议");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_agreement;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {
        // The title bar's first click listener closes the screen.
        titleBar.setFirstClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick({R.id.btn_qinbei_agreement, R.id.btn_user_agreement})
    public void onViewClicked(View view) {
        // Both buttons share this handler; the view id picks the suffix, "1" or "7", appended to
        // AGREEMENT_URL, and any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_qinbei_agreement:
                startActivityWithAnim(new Intent(OtherAgreementActivity.this, WebViewActivity.class).putExtra("h5Url", ApiUrls.AGREEMENT_URL + "1"));
                break;
            case R.id.btn_user_agreement:
                startActivityWithAnim(new Intent(OtherAgreementActivity.this, WebViewActivity.class).putExtra("h5Url", ApiUrls.AGREEMENT_URL + "7"));
                break;
        }
    }
}
