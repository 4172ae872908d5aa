/*
 * Shows a two-tab message center in which each tab is a NewsListFragment created with its tab
 * title and paged by a ViewPager. initView binds the tab layout and pager, initListener builds the
 * titles, fragments and adapter and links the tabs to the pages, and loadData makes the title
 * bar's first action close the screen.
 */
package com.Valvibex.info.ui.activity.mine;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.ItemViewHolder;

import com.Valvibex.info.R;
import com.Valvibex.info.ui.base.BaseAbstractActivity;
import com.Valvibex.info.ui.fragment.NewsListFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseAbstractActivity implements View.OnClickListener {

    public ItemViewHolder titleBar = null;

    public TabLayout tabLayout;

    public ViewPager viewPager;

    /**
     * Titles and fragments are parallel lists: position i in one matches position i in the other,
     * which getItem and getPageTitle rely on.
     */
    public List<String> titles = new ArrayList<>();

    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public void preInit() {

    }

    @Override
    public void initView() {
        titleBar = new ItemViewHolder(findViewById(R.id.include_title));
        titleBar.setSubtitle("");

        titleBar.setTitle("消息中心");

        tabLayout = findViewById(R.id.tablayout_news_center);

        viewPager = findViewById(R.id.viewpager_news_center);
    }

    @Override
    public int getLayoutId() {
        return R.layout.com_Valvibex_info_activity_news;
    }

    @Override
    public void initListener() {
        titles.add("系统消息");
        titles.add("公告消息");

        fragments.add(NewsListFragment.newInstance("系统消息"));
        fragments.add(NewsListFragment.newInstance("公告消息"));

        // The limit equals the page count, 2, so the other tab's fragment stays created while it
        // is off screen.
        viewPager.setOffscreenPageLimit(fragments.size());

        for (int i = 0; i < titles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }

        // The adapter hands out the prebuilt fragment instances from the list instead of creating
        // them per position.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };

        viewPager.setAdapter(adapter);

        // Links the tabs to the pager, with tab labels taken from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        //监听选中的Tab
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Clears any custom view on the tab being left.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void loadData() {
        titleBar.setFirstClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // No view ids are handled here, so every click falls to default.
        switch (v.getId()) {
            default:
                break;
        }
    }

}
