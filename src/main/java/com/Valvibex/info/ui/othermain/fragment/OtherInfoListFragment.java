/*
 * Shows one category's paged article list with pull-to-refresh and load-more. The category id
 * comes in as the "param" argument. onCreateView sends the first-page request, and the two refresh
 * listeners call loadPage with the shared pageNum counter. loadPage builds the query, subscribes
 * on the IO scheduler and handles the reply on the main thread. A page-1 reply turns its first
 * record into a list header through addHeader and gives the rest to the adapter, while later pages
 * are appended. A row tap finds its record by list position in records and opens that record's
 * detail page in WebViewActivity.
 */
package com.Valvibex.info.ui.othermain.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.SystemUtil;
import app.util.ToastUtil;

import com.Valvibex.info.R;
import com.Valvibex.info.framework.bean.InfoListBean;
import com.Valvibex.info.framework.network.DefaultObserver;
import com.Valvibex.info.ui.activity.WebViewActivity;
import com.Valvibex.info.ui.adapter.InfoListAdapter;
import com.Valvibex.info.ui.base.BaseFragment;
import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiUrls;

import app.api.ApiClient;

import com.bumptech.glide.request.RequestOptions;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class OtherInfoListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private String requestUrl;
    /**
     * Category id read from the "param" argument in onCreateView before the first request, and
     * inserted into each query as given.
     */
    private String categoryId;
    /**
     * 1-based page counter shared by both refresh callbacks; a failed later page steps it back.
     */
    private int pageNum = 1;
    /**
     * Full record list of the first page: index 0 is the header, and later pages reach it through
     * moreRecords, so list position p maps to records.get(p).
     */
    private List<InfoListBean.DataBean.RecordsBean> records = new ArrayList<>();
    /**
     * Adapter data, taken as a subList view of records from index 1; List.subList changes write
     * through to the backing list, so adding here also appends to records.
     */
    private List<InfoListBean.DataBean.RecordsBean> moreRecords = new ArrayList<>();
    private InfoListAdapter adapter;
    private ListView listView;
    /**
     * Header currently attached to listView, kept so addHeader can remove it before adding the
     * next one.
     */
    private View headView;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_info_list;
    }

    @Override
    public void initView(View view) {
        RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        listView= view.findViewById(R.id.lv_info);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Ends the footer animation after 1000 ms whatever the request's outcome; the rows
                // change only when the reply arrives.
                refreshLayout.finishLoadMore(1000);
                // The counter is advanced before the request; loadPage steps it back when the
                // page fails, so the next load-more asks for the same page again.
                pageNum++;
                loadPage(pageNum);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset to 1 so the list is rebuilt from the first page and load-more counts on
                // from there.
                pageNum = 1;
                loadPage(pageNum);
                // Like finishLoadMore above, this ends the header animation after 1000 ms without
                // waiting for the reply.
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()).setSpinnerStyle(com.scwang.smart.refresh.layout.constant.SpinnerStyle.Scale));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(com.scwang.smart.refresh.layout.constant.SpinnerStyle.Scale));

        // The adapter starts empty and gets its rows from the first-page reply; onSuccess relies
        // on this adapter and listView being set up here.
        adapter = new InfoListAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }

    @Override
    public void loadData() {

    }

    /**
     * Wraps the category id in the "param" argument that onCreateView reads; newInstance("15")
     * gives a fragment that queries categoryId=15.
     */
    public static OtherInfoListFragment newInstance(String param) {
        OtherInfoListFragment fragment = new OtherInfoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments categoryId stays unset and no first-page request is sent from here.
        if (getArguments() != null) {
            categoryId = getArguments().getString("param");
            loadPage(1);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * The observer captures page, so each reply is matched to the page it asked for, whatever
     * pageNum has become since. For example, categoryId 15 and page 2 append
     * categoryId=15&showStatus=1&pageSize=10&pageNum=2 to INFO_LIST_URL.
     */
    private void loadPage(int page) {
        requestUrl = ApiUrls.INFO_LIST_URL + "categoryId=" + categoryId + "&showStatus=1&pageSize=10&pageNum=" + page;
        // The reply is handled on the main thread, as the view calls need. AutoDispose ties the
        // subscription to the hosting activity's lifecycle, not this fragment's.
        ApiClient.getInstance().getApiService().getInfoList(requestUrl)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new DefaultObserver<InfoListBean>(getActivity()) {
                    @Override
                    public void showMessage(String s) {
                        ToastUtil.showToastAtBottom(s);
                        // Steps back only if the failed page is above 1 and is still the newest
                        // one requested. If pageNum goes from 2 to 3 and page 3 fails, pageNum
                        // returns to 2. A failure that lands after a refresh has reset pageNum to
                        // 1 leaves it alone.
                        if (page > 1 && page == pageNum) pageNum--;
                    }

                    @Override
                    public void onSuccess(InfoListBean infoListBean) {
                        // Only code "000000" counts as success; any other code shows the server's
                        // msg and gets the same step-back as showMessage. A null data block is
                        // ignored without a message.
                        if ("000000".equals(infoListBean.getCode())) {
                            if (infoListBean.getData() != null) {
                                // This checks the page argument, not the field pageNum, so a
                                // later page that lands after a refresh is still appended.
                                if (page == 1) {
                                    // The first record becomes the list header, the rest fill the adapter
                                    records = infoListBean.getData().getRecords();
                                    if (records.size() > 0) {
                                        addHeader(records.get(0));
                                    }
                                    if (infoListBean.getData().getRecords().size() > 1) {
                                        // For example, 10 records give a header from record 0 and
                                        // 9 adapter rows from records 1 to 9.
                                        moreRecords = records.subList(1, records.size());

                                        adapter.setItems(moreRecords);
                                    } else {
                                        // With zero or one record there are no rows below the
                                        // header, so the adapter is cleared.
                                        adapter.setItems(null);
                                    }


                                } else {
                                    // Appending through the subList view also extends records, so
                                    // the lookup in onItemClick stays aligned with the new rows.
                                    moreRecords.addAll(infoListBean.getData().getRecords());
                                    adapter.notifyDataSetChanged();
                                }

                            }


                        } else {
                            ToastUtil.showToastAtCenter(infoListBean.getMsg());
                            if (page > 1 && page == pageNum) pageNum--;
                        }
                    }
                });
    }

    /**
     * Shows the first record as the list header. A later first-page load replaces the old header,
     * so its picture and title match the record a tap on it opens.
     */
    public void addHeader(InfoListBean.DataBean.RecordsBean recordsBean) {
        // Removing the old header first drops the header count to 0, so the check below passes and
        // a fresh header is built on every first-page load.
        if (headView != null) listView.removeHeaderView(headView);
        if (listView.getHeaderViewsCount() == 0) {
            headView = LayoutInflater.from(getContext()).inflate(R.layout.head_info_list, listView, false);
            ImageView ivPic = (ImageView) headView.findViewById(R.id.iv_info_pic);
            TextView tvTitle = headView.findViewById(R.id.tv_info_title);
            // Loads the record's picture with 20-pixel rounded corners; optionalTransform applies
            // the rounding only where Glide supports it for the loaded resource type.
            Glide.with(getContext()).load(recordsBean.getPic())
                    .apply(new RequestOptions().optionalTransform(new RoundedCorners(20)))
                    .into(ivPic);
            tvTitle.setText(recordsBean.getTitle());
            listView.addHeaderView(headView);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no network a tap only shows a toast and opens nothing.
        if (!SystemUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showToastAtCenter("网络链接不可用，请稍后重试或更换网络");
            return;
        }
        if (adapter != null) {
            // position counts the header as 0, and the adapter rows start at records index 1, so
            // records.get(position) is the tapped record. Tapping the header opens records[0], and
            // the detail URL is INFO_DETAIL_URL followed by that id.
            String recordId = records.get(position).getId();
            startActivityWithAnim(new Intent(getActivity(), WebViewActivity.class).putExtra("h5Url", ApiUrls.INFO_DETAIL_URL + recordId));
        }
    }
}
