/*
 * Shows a paged list of information records for one category, fetched ten at a time, with the
 * first record drawn as a picture-and-title header above the list. The category id arrives as the
 * "param" argument, and page 1 is requested as soon as the view is created. Pull-to-refresh
 * reloads page 1, and pull-up asks for the next page. Responses are handled on the main thread:
 * page 1 replaces the records and the header, later pages are appended, and a failed latest page
 * rolls the page counter back. Tapping a row opens that record's detail page in a web view.
 */
package com.Valvibex.info.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Valvibex.info.R;
import com.Valvibex.info.framework.bean.InfoListBean;
import com.Valvibex.info.framework.network.DefaultObserver;
import com.Valvibex.info.ui.activity.WebViewActivity;
import com.Valvibex.info.ui.adapter.InfoListAdapter;
import com.Valvibex.info.ui.base.BaseFragment;
import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiUrls;

import com.bumptech.glide.request.RequestOptions;

import app.util.SystemUtil;
import app.util.ToastUtil;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.api.ApiClient;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class InfoListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Last request address built by loadPage; every call overwrites it.
     */
    public String url;
    public InfoListAdapter adapter;
    public ListView listView;
    /**
     * Highest page requested so far. Load-more increments it before requesting, refresh resets it
     * to 1, and a failed later page steps it back so the next pull-up asks for that page again.
     */
    public int page = 1;
    public View backToTopView;
    /**
     * Header currently attached to listView, kept so that a refreshed first page can remove it
     * before adding a new one.
     */
    public View headerView;
    public String categoryId;

    /**
     * 用于展示数据列表的集合
     */
    public List<InfoListBean.DataBean.RecordsBean> records = new ArrayList<>();
    /**
     * After page 1 this is a subList view of records from index 1, so rows appended here on later
     * pages also land in records, which keeps records aligned with list positions that count the
     * header.
     */
    public List<InfoListBean.DataBean.RecordsBean> moreRecords = new ArrayList<>(); // 更多

    /**
     * 返回Fragment实例
     */
    public static InfoListFragment newInstance(String param) {
        // The key "param" must match the one onCreateView reads into categoryId.
        InfoListFragment infoListFragment = new InfoListFragment();
        Bundle args = new Bundle();
        args.putString("param", param);
        infoListFragment.setArguments(args);
        return infoListFragment;
    }

    /**
     * 获取当前Fragment的布局文件
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_info_list;
    }

    /**
     * 初始化View
     */
    @Override
    public void initView(View view) {
        RefreshLayout refreshLayout = (RefreshLayout)view.findViewById(R.id.info_list_smart_refresh);
        listView = (ListView) view.findViewById(R.id.info_list_lv);
        backToTopView = view.findViewById(R.id.iv_back_to_top);
        backToTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to position 0, which is the header when one is attached.
                listView.setSelection(0);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The button shows as soon as the first visible position is anything but 0, for
                // example once the header scrolls off screen.
                backToTopView.setVisibility(firstVisibleItem == 0 ? View.GONE : View.VISIBLE);
            }
        });

        // 上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer animation closes after 1000 ms whether or not the request below has
                // finished or succeeded.
                refreshLayout.finishLoadMore(1000);
                // 上拉加载
                page ++;
                // The field is incremented first so the request asks for the next page, e.g. 1
                // becomes 2 on the first pull-up.
                loadPage(page);   //加载数据
            }
        });
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 刷新数据
                page = 1;
                loadPage(page);
                refreshLayout.finishRefresh(1000);
            }
        });
        // Header and footer both use the Scale spinner style.
        ClassicsHeader pullClassHead = new ClassicsHeader(getActivity());
        pullClassHead.setSpinnerStyle(com.scwang.smart.refresh.layout.constant.SpinnerStyle.Scale);
        refreshLayout.setRefreshHeader(pullClassHead);
        ClassicsFooter pullFootView = new ClassicsFooter(getActivity());
        pullFootView.setSpinnerStyle(com.scwang.smart.refresh.layout.constant.SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(pullFootView);

        adapter = new InfoListAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void loadData() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments no first request is made here.
        if (null != getArguments()) {
            categoryId = getArguments().getString("param");
            // The request goes out before super.onCreateView runs, and its result is delivered
            // later on the main thread.
            loadPage(1);


        }
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public final void loadPage(int page) {
        // 接口地址
        url = ApiUrls.INFO_LIST_URL + "categoryId=" + categoryId + "&showStatus=1&pageSize=10&pageNum=" + page;
        // Network work runs on the io scheduler, results come back on the main thread, and
        // AutoDispose ties the subscription to the hosting activity's lifecycle.
        ApiClient.getInstance().getApiService().getInfoList(url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new DefaultObserver<InfoListBean>(getActivity()) {
                    @Override
                    public void showMessage(String msg) {
                        ToastUtil.showToastAtBottom(msg);
                        // A failed later page is asked for again by the next load-more.
                        if (page > 1 && page == InfoListFragment.this.page) InfoListFragment.this.page--;
                    }

                    // Only the code "000000" counts as success; any other code shows its msg in
                    // the centre and rolls the page back in the same way as a failure.
                    @Override
                    public void onSuccess(InfoListBean response) {
                        // 在onSuccess方法写入成功后要做的业务逻辑操作，也可以做吐司提示操作
                        if ("000000".equals(response.getCode())) {
                            // 加载第一页数据
                            if (response.getData() != null) {
                                // The check reads the page argument passed to loadPage, so a
                                // later page that arrives after a refresh is still appended.
                                if (page == 1) {
                                    // records becomes the response list itself, and index 0 feeds
                                    // the header.
                                    records = response.getData().getRecords();
                                    if (records.size() > 0) {
                                        // 加头布局
                                        showHeader(records.get(0));
                                    }
                                    // With a single record the header shows it and the list body
                                    // is cleared.
                                    if (response.getData().getRecords().size() > 1) {
                                        // 第一个为头布局，此处为第二页到最后面的数据
                                        moreRecords = records.subList(1, records.size());
                                        // Rows are records 1 to n-1; with 10 records the adapter
                                        // gets 9, and list position 1 maps to records.get(1).
                                        adapter.setItems(moreRecords);
                                    } else {
                                        adapter.setItems(null);
                                    }
                                } else {
                                    // Appending through the subList view also extends records;
                                    // notifyDataSetChanged then redraws the rows.
                                    moreRecords.addAll(response.getData().getRecords());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            ToastUtil.showToastAtCenter(response.getMsg());
                            if (page > 1 && page == InfoListFragment.this.page) InfoListFragment.this.page--;
                        }
                    }
                });
    }

    public void showHeader(InfoListBean.DataBean.RecordsBean firstData) {
        // 在页面列表的头部加入图文的头布局
        // A refreshed first page replaces the old header, so it shows the record it opens.
        if (headerView != null) listView.removeHeaderView(headerView);
        // After the removal above this is 0 unless some other header is attached, in which case no
        // header is inflated.
        if (listView.getHeaderViewsCount() == 0) {
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_info_list, listView, false);
            ImageView ivPic = (ImageView) headerView.findViewById(R.id.info_list_iv);
            TextView tvTitle = (TextView) headerView.findViewById(R.id.info_list_tv_title);
            // 调用图片下载工具类
            Glide.with(getContext()).load(firstData.getPic()).apply(new RequestOptions().optionalTransform(new RoundedCorners(20))).into(ivPic);
            tvTitle.setText(firstData.getTitle());
            // Adding a header shifts every ListView position by one, which the records indexing in
            // onItemClick relies on.
            listView.addHeaderView(headerView);
        }
    }

    /**
     * 点击列表的逻辑
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The network check comes first, so a tap while offline only shows a toast.
        if (!SystemUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showToastAtCenter("网络链接不可用，请稍后重试或更换网络");
            return;
        }
        if (null == adapter) {  // 适配器为空则返回，避免空指针
            return;
        }
        // position counts the header, so position 0 opens the header record and position k opens
        // records.get(k), the same record as adapter row k-1.
        String infoId = records.get(position).getId();
        // h5页面的对接
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // The detail address is the base detail URL with the record id appended, passed under the
        // key "h5Url".
        intent.putExtra("h5Url", ApiUrls.INFO_DETAIL_URL + infoId);
        startActivityWithAnim(intent);
    }
}
