/*
 * Hosts the three bottom tabs and their fragments. switchTab builds one FragmentTransaction that
 * hides every created fragment, finds or creates the chosen one under its tag and shows it, then
 * records the index in currentTab. The index is saved in onSaveInstanceState, read back in
 * onCreate and applied in initListener. onNewIntent can switch to an index passed in the
 * currTabIndex extra. onCreate also sends device info on the first start through the presenter, a
 * second back press within two seconds exits, and permission results are passed on to every
 * fragment.
 */
package com.Valvibex.info.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.presenter.AddRecordPresenter;

import com.Valvibex.info.app.MyApplication;
import com.Valvibex.info.framework.bean.TabEntity;
import com.Valvibex.info.ui.base.BaseAbstractActivity;
import com.Valvibex.info.ui.fragment.MainHomeFragment;
import com.Valvibex.info.ui.fragment.MainInfoFragment;
import com.Valvibex.info.ui.fragment.MainMineFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.Valvibex.info.R;

import java.util.ArrayList;
import java.util.List;

import app.contract.MainPresenter;
import app.view.MainView;

import app.util.PrefsHelper;
import app.util.SystemUtil;
import app.util.ToastUtil;

import app.location.LocationHelper;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 首页
 */
public class MainActivity extends BaseAbstractActivity implements  MainView {

	/**
	 * Holds a static reference to the latest instance; it is set in onCreate and cleared in
	 * onDestroy.
	 */
	public static MainActivity instance = null;

	public MainPresenter presenter;

	/**
	 * The titles and the two icon arrays are read by the same index in initTabs, so all three must
	 * keep the same length and order.
	 */
	public String[] tabTitles = {"首页", "资讯", "我的"};

	public int[] tabIconsUnselected = {R.mipmap.tab_home_normal, R.mipmap.tab_info_normal, R.mipmap.tab_mine_normal};
	public int[] tabIconsSelected = {R.mipmap.tab_home_selected, R.mipmap.tab_info_selected, R.mipmap.tab_mine_selected};

	public MainHomeFragment homeFragment;
	public MainInfoFragment infoFragment;
	public MainMineFragment mineFragment;

	/**
	 * Starts at 0, so the first back press is always far more than 2000 ms later and only shows
	 * the hint.
	 */
	public Long lastBackPressTime = 0L;//退出展示

	public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
	public CommonTabLayout tabLayout;
	public int currentTab = 0;
	public int newTabIndex;


	@Override
	public void preInit() {
	}

	@Override
	public void initView() {
		tabLayout = this.findViewById(R.id.base_tl);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	public void initListener() {
		initTabs();
		tabLayout.setCurrentTab(currentTab);
		switchTab(currentTab);
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, as do the tab restore and the first-start upload;
		// uploadDeviceInfo needs presenter to be set by then.
		new AddRecordPresenter(this);
		if (savedInstanceState != null) {
			currentTab = savedInstanceState.getInt("currTabIndex");
		}
		instance = this;
		try {
			// If reading the flag or the upload throws, isFirstStart is not cleared and the upload
			// is tried again on the next creation.
			boolean isFirstStart = PrefsHelper.getBoolean("isFirstStart", true);
			if (isFirstStart) {
				presenter.uploadDeviceInfo(SystemUtil.getDeviceId(MainActivity.this), "android " + SystemUtil.getVersionName(MainActivity.this), String.valueOf(2));
				PrefsHelper.putBoolean("isFirstStart", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onCreate(savedInstanceState);


	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points here, so a newer instance that has
		// already set it is not wiped when an older one is destroyed.
		if (instance == this) {
			instance = null;
		}
		LocationHelper.getInstance().release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//判断在2秒的间隔内有没有点击，有则退出，无则提示再按一次退出程序，并记录本次点击时间
			if ((System.currentTimeMillis() - lastBackPressTime) <= 2000) {
				finishDirectly();
			} else {
				lastBackPressTime = System.currentTimeMillis();
				ToastUtil.showToastAtCenter("再按一次退出程序");
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// A missing extra yields 0; with a null intent, newTabIndex keeps its previous value.
			newTabIndex = intent.getIntExtra("currTabIndex", 0);
		}
		// 跳转指定的Tab
		if (currentTab != newTabIndex) {
			switchTab(newTabIndex);
		}


	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 将请求结果转发给各个Fragment
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		if (fragments == null)
			return;
		for (Fragment fragment : fragments) {
			if (fragment != null) {
				fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		//记录当前的tab位置
		if (tabLayout != null) {
			outState.putInt("currTabIndex", currentTab);
		}
	}

	public final void hideFragments(FragmentTransaction transaction) {
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}
		if (infoFragment != null) {
			transaction.hide(infoFragment);
		}
		if (mineFragment != null) {
			transaction.hide(mineFragment);
		}

	}


	public final void initTabs() {
		// Clearing first keeps repeated calls from doubling the tab entries.
		tabEntities.clear();
		for (int i = 0; i < tabTitles.length; i++) {
			TabEntity entity = new TabEntity(tabTitles[i], tabIconsSelected[i], tabIconsUnselected[i]);
			tabEntities.add(entity);
		}
		tabLayout.setTabData(tabEntities);
		tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabReselect(int position) {

			}

			@Override
			public void onTabSelect(int position) {
				switchTab(position);
			}
		});

		// 渠道为 "2" 时暂无特殊处理
		if ("2".equals(MyApplication.channel.replaceAll(" ", ""))){
		}

	}

	@Override
	public void setPresenter(MainPresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * 切换tab
	 *
	 * @param tabIndex
	 */
	public void switchTab(int tabIndex) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		hideFragments(transaction);
		// The network check only warns; the switch continues either way.
		if (!SystemUtil.isNetworkAvailable(this)) {
			ToastUtil.showToastAtCenter("网络链接不可用，请稍后重试或更换网络");
		}
		// While the home fragment blocks navigation, the method returns before commit, so the
		// queued hides are dropped and currentTab stays unchanged.
		if (homeFragment != null && !MainHomeFragment.canNavigate) {
			return;
		}
		switch (tabIndex) {
			case 0:
				// After a recreation the fragment manager still holds the tagged fragment while
				// the field is null, so the lookup reuses it instead of adding a second copy.
				if (getSupportFragmentManager().findFragmentByTag("home") != null) {
					homeFragment = (MainHomeFragment) getSupportFragmentManager().findFragmentByTag("home");
				} else {
					if (homeFragment == null) {
						homeFragment = new MainHomeFragment();
						transaction.add(R.id.fl_content, homeFragment, "home");
					}
				}
				transaction.show(homeFragment);
				break;
			case 1:
				if (getSupportFragmentManager().findFragmentByTag("info") != null) {
					infoFragment = (MainInfoFragment) getSupportFragmentManager().findFragmentByTag("info");
				} else {
					if (infoFragment == null) {
						infoFragment = new MainInfoFragment();
						transaction.add(R.id.fl_content, infoFragment, "info");
					}
				}
				transaction.show(infoFragment);

				break;
			case 2:
				if (getSupportFragmentManager().findFragmentByTag("mine") != null) {
					mineFragment = (MainMineFragment) getSupportFragmentManager().findFragmentByTag("mine");
				} else {
					if (mineFragment == null) {
						mineFragment = new MainMineFragment();
						transaction.add(R.id.fl_content, mineFragment, "mine");
					}
				}
				transaction.show(mineFragment);
				break;
		}
		currentTab = tabIndex;
		tabLayout.setCurrentTab(currentTab);
		transaction.commit();

	}

}
