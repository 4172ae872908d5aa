/*
 * Hosts a two-tab screen whose tabs switch between an info fragment and a mine fragment inside
 * fl_content. initListener builds the tab data from the parallel title and icon arrays and then
 * shows the current tab. Each later tab selection goes through showFragment, which hides the known
 * fragments and shows the chosen one in a single transaction, reusing a fragment found by tag
 * before creating a new one. The back key needs two presses within 2000 ms to close the screen,
 * and permission results are passed on to every attached fragment.
 */
package com.Valvibex.info.ui.othermain;

import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.Valvibex.info.R;
import com.Valvibex.info.framework.bean.TabEntity;
import com.Valvibex.info.ui.base.BaseAbstractActivity;
import com.Valvibex.info.ui.othermain.fragment.OtherMainInfoFragment;
import com.Valvibex.info.ui.othermain.fragment.OtherMainMineFragment;
import com.flyco.tablayout.CommonTabLayout;

import java.util.ArrayList;
import java.util.List;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import app.util.SystemUtil;
import app.util.ToastUtil;

public class OtherNewsActivity extends BaseAbstractActivity {
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;

    /**
     * titles, iconUnselected and iconSelected are read with the same index in initTabs, so they
     * must have equal lengths.
     */
    public String[] titles = {"资讯", "我的"};
    public int[] iconUnselected = {R.mipmap.tab_info_normal, R.mipmap.tab_mine_normal};
    public int[] iconSelected = {R.mipmap.tab_info_selected, R.mipmap.tab_mine_selected};

    /**
     * Time of the last back press that showed the exit toast; 0 means there has been none yet.
     */
    public Long lastBackPressTime = 0L;

    /**
     * TabEntity
     */
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    public int currentIndex = 0;

    public OtherMainInfoFragment infoFragment;
    public OtherMainMineFragment mineFragment;

    @Override
    public void preInit() {

    }

    @Override
    public void initView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_news;
    }

    @Override
    public void initListener() {
        // The tab data must be set before setCurrentTab, and showFragment then adds the first
        // fragment because nothing is shown yet.
        initTabs();
        //设置默认选中
        tabLayout.setCurrentTab(currentIndex);
        showFragment(currentIndex);
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, a press at 10000 ms with a last press of 0 is more than 2000 ms apart,
            // so the time is stored and the toast shown; a press at 11500 is 1500 apart and closes
            // the screen. Both branches return true, so the key never reaches the default back
            // handling.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtil.showToastAtCenter("再按一次退出程序");
            } else {
                finishDirectly();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed to each fragment the manager holds, and null entries are skipped.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList == null)
            return;
        for (Fragment fragment : fragmentList) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * 初始化tab
     */
    public final void initTabs() {
        // Clearing first keeps a repeated call from adding the tabs twice.
        tabEntities.clear();
        for (int i = 0; i < titles.length; i++) {
            TabEntity entity = new TabEntity(titles[i], iconSelected[i], iconUnselected[i]);
            tabEntities.add(entity);
        }

        tabLayout.setTabData(tabEntities);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                showFragment(position);
            }
        });
    }

    public void showFragment(int index) {
        // Hiding the known fragments in the same transaction leaves only the chosen one visible
        // after commit.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragments(ft);
        // Without a network only a toast is shown, and the tab still switches.
        if (!SystemUtil.isNetworkAvailable(this)) {
            ToastUtil.showToastAtCenter("网络链接不可用，请稍后重试或更换网络");
        }
        switch (index) {
            case 0:

                // A fragment already registered under the tag, for example after the activity is
                // recreated, is reused so it is not added twice; otherwise one is created and
                // added once.
                if (getSupportFragmentManager().findFragmentByTag("info") != null) {
                    infoFragment = (OtherMainInfoFragment) getSupportFragmentManager().findFragmentByTag("info");
                } else {
                    if (infoFragment == null) {
                        infoFragment = new OtherMainInfoFragment();
                        ft.add(R.id.fl_content, infoFragment, "info");
                    }
                }
                ft.show(infoFragment);
                break;
            case 1:
                if (getSupportFragmentManager().findFragmentByTag("mine") != null) {
                    mineFragment = (OtherMainMineFragment) getSupportFragmentManager().findFragmentByTag("mine");
                } else {
                    if (mineFragment == null) {
                        mineFragment = new OtherMainMineFragment();
                        ft.add(R.id.fl_content, mineFragment, "mine");
                    }
                }
                ft.show(mineFragment);
                break;
        }
        // An index other than 0 or 1 shows nothing but is still stored and selected on the tab
        // layout.
        currentIndex = index;
        tabLayout.setCurrentTab(index);
        ft.commit();
    }

    public final void hideFragments(FragmentTransaction ft) {
        if (infoFragment != null) {
            ft.hide(infoFragment);
        }
        if (mineFragment != null) {
            ft.hide(mineFragment);
        }
    }
}
