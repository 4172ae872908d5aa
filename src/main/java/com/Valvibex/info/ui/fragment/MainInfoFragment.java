/*
 * Shows content categories as swipeable pages with a tab strip above them. initView creates an
 * InfoPresenter and asks it to request the category list. The category data comes back through
 * bindCategories, which builds one InfoListFragment page per category. It also wires a ViewPager
 * adapter and a MagicIndicator tab navigator to the shared titles and fragments lists. The
 * presenter reports progress and messages back through showLoading, hideLoading and showToast.
 */
package com.Valvibex.info.ui.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.Valvibex.info.R;
import com.Valvibex.info.framework.bean.MainInfoCategoryBean;
import com.Valvibex.info.ui.base.BaseFragment;
import com.Valvibex.info.util.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiUrls;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.contract.IInfoPresenter;

import app.presenter.InfoPresenter;

import app.util.ToastUtil;

/**
 * 信息
 */
public class MainInfoFragment extends BaseFragment {

    /**
     * Filled in by MainInfoFragment_ViewBinding, not by findViewById in this class.
     */
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * Must be non-null before initView's second line runs, so it is expected to arrive through
     * setPresenter while the InfoPresenter is being constructed.
     */
    public IInfoPresenter presenter;
    /**
     * titles and fragments stay aligned by index, and the title at position i names the page at
     * position i. bindCategories appends to both without clearing them first.
     */
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_info;
    }

    @Override
    public void initView(View view) {
        new InfoPresenter(this);
        // The trailing path segment 1 is the status value the categories are filtered by.
        presenter.requestCategories(ApiUrls.BASE_URL + "appcms/CmsSubjectCategory/getCategoryByStatus/1");
    }



    @Override
    public void loadData() {

    }


    public void hideLoading() {
        dismissProgressDialog();
    }



    public void setPresenter(IInfoPresenter presenter) {
        this.presenter = presenter;
    }

    public void bindCategories(List<MainInfoCategoryBean.DataBean> dataBeanList) {

        // Example: categories {id 3, "A"} and {id 7, "B"} give titles ["A", "B"], and pages
        // created with the ids "3" and "7" in the same order.
        for(MainInfoCategoryBean.DataBean dataBean : dataBeanList){
            String name = dataBean.getName();
            titles.add(name);
            InfoListFragment infoListFragment = InfoListFragment.newInstance(String.valueOf(dataBean.getId()));
            fragments.add(infoListFragment);

        }

        // The limit equals the page count, so once created, every page stays alive while the user
        // swipes between them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // The adapter is given the child fragment manager, so the pages belong to this fragment.
        FragmentPagerAdapter mPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Returns the instances built in the loop rather than creating new ones, so each
                // page keeps the category id it was given.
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
        mViewPager.setAdapter(mPagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // With no fragments the navigator shows no tabs.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 60 by 7 pixel size set below, rather
                // than matching each title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(60f);
                indicator.setLineHeight(7f);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // The normal and selected colours are the same theme colour, so only the indicator
                // line marks the current tab.
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_theme));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_theme));
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tab's index is captured, so tapping a title jumps straight to its
                        // page.
                        mViewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Links the two widgets so that pager scrolling and page selection move the indicator too.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    public void showToast(String msg) {
        ToastUtil.showToastAtBottom(msg);
    }

    public void showLoading() {
        showProgressDialog();
    }
}
