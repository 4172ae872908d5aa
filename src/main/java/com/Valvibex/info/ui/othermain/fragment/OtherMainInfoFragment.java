/*
 * Hosts ten article-list pages in a ViewPager with a MagicIndicator title strip. initTabs fills
 * the parallel titles and fragments lists, each fragment an OtherInfoListFragment for one category
 * id. The FragmentPagerAdapter and the CommonNavigatorAdapter both read those lists by index.
 * initTabs must run before the offscreen limit and adapters are set, because they take their
 * counts from fragments. ViewPagerHelper.bind keeps the indicator in step with paging, and a title
 * tap pages the ViewPager.
 */
package com.Valvibex.info.ui.othermain.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Valvibex.info.R;
import com.Valvibex.info.ui.base.BaseFragment;
import com.Valvibex.info.util.SimplePagerTitleView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class OtherMainInfoFragment extends BaseFragment {

    private TabLayout tabLayout;


    /**
     * Tab titles, index-matched with fragments: titles.get(i) labels fragments.get(i).
     */
    private List<String> titles = new ArrayList<>();

    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_other_info;
    }

    @Override
    public void initView(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.viewPager);
        initTabs();
        // The limit equals the page count of 10, so all ten pages are created at once and kept
        // alive. Each page therefore sends its first-page request from onCreateView at that point,
        // not when the user swipes to it.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Uses the child fragment manager, so the page fragments are owned by this fragment.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instance built in initTabs for that index instead of making a new
                // one.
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

        /**
         * MagicIndicator tabLayout
         */
        MagicIndicator magicIndicator = view.findViewById(R.id.magic_indicator);
        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Same count as the pager adapter, so each title lines up with one page.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, 60, instead of
                // matching the title's width; its height is 7.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(60);
                linePagerIndicator.setLineHeight(7);

                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // Normal and selected colours are both white, so the selected tab is marked only
                // by the indicator line.
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setText(titles.get(position));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping a title pages the ViewPager. ViewPagerHelper.bind below links the pager's
                        // scroll back to the indicator.
                        viewPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Passes the pager's scroll and selection to the indicator so the line follows swipes;
        // without it the line would not move when pages change by swiping.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void loadData() {

    }

    /**
     * Appends to the lists without clearing them, and the order here is the tab order. Each pair
     * adds one title and a fragment whose "param" is the category id as a string; the first tab,
     * for example, gets "17".
     */
    private void initTabs() {
        titles.add("示例集团");
        fragments.add(OtherInfoListFragment.newInstance(String.valueOf(17)));
        titles.add("财经");
        fragments.add(OtherInfoListFragment.newInstance(String.valueOf(15)));
        titles.add("金融");
        fragments.add(OtherInfoListFragment.newInstance(String.valueOf(19)));
        titles.add("科技");
        fragments.add(OtherInfoListFragment.newInstance(String.valueOf(18)));
        titles.add("消费");
        fragments.add(OtherInfoListFragment.newInstance(String.valueOf(23)));
        titles.add("抗疫");
        fragments.add(OtherInfoListFragment.newInstance(String.valueOf(25)));
        titles.add("体育");
        fragments.add(OtherInfoListFragment.newInstance(String.valueOf(26)));
        titles.add("时尚");
        fragments.add(OtherInfoListFragment.newInstance(String.valueOf(27)));
        titles.add("教育");
        fragments.add(OtherInfoListFragment.newInstance(String.valueOf(28)));
        titles.add("汽车");
        fragments.add(OtherInfoListFragment.newInstance(String.valueOf(29)));

    }

}
