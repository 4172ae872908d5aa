/*
 * Shows a full-screen banner of guide images with captions, both taken from the launching intent,
 * then opens MainActivity after three seconds and finishes itself. The back key is consumed
 * meanwhile, so the timer is the only exit this class provides.
 */
package com.Valvibex.info.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.Valvibex.info.R;
import com.Valvibex.info.ui.base.BaseAbstractActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 引导页面
 */
public class GuideActivity extends BaseAbstractActivity{

	@BindView(R.id.bgabanner)
	BGABanner guideContent;

	public ArrayList<String> images = null;
	public ArrayList<String> tips = null;

	@Override
	public void preInit() {
		if(getIntent() != null) {
			// Both lists stay null if the extras are absent; initListener passes them to the
			// banner unchanged.
			images = getIntent().getStringArrayListExtra("list");
			tips = getIntent().getStringArrayListExtra("tipsList");
		}
		hideSystemUi();
	}

	@Override
	public void initView() {
		guideContent = this.findViewById(R.id.bgabanner);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_guide;
	}

	@Override
	public void initListener() {
		// Each page loads its path with Glide, and FIT_XY stretches the image to fill the item
		// view regardless of aspect ratio.
		guideContent.setAdapter(new BGABanner.Adapter<ImageView, String>() {
			@Override
			public void fillBannerItem(BGABanner banner, ImageView itemView, String path, int position) {
				itemView.setScaleType(ImageView.ScaleType.FIT_XY);
				Glide.with(GuideActivity.this).load(path).into(itemView);
			}
		});
		guideContent.setData(images , tips);

		// The Handler uses the calling thread's looper and fires once after 3000 ms;
		// finishDirectly then closes this screen.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(GuideActivity.this, MainActivity.class));
				finishDirectly();
			}
		}, 3000);
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	/**
	 * 拦截返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	public void hideSystemUi() {
		View decorView = getWindow().getDecorView();
		// Fullscreen and hide-navigation remove both system bars, and immersive sticky lets a
		// swipe show them only briefly.
		int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		decorView.setSystemUiVisibility(uiOptions);
	}
}
