/*
 * Shows one category of messages as a paged, pull-to-refresh list and opens a message's detail
 * page when an entry is tapped. The category comes from the fragment arguments and picks the
 * msgType sent with each list request. Pages of ten are requested by pageNum: page 1 replaces the
 * list, and later pages are appended to messages, which also backs item lookups by position.
 * Tapping an entry whose status is "0" first posts a status update; once the server accepts it,
 * the entry is marked "1", the detail page opens and a MessageEvent with code 2 is posted on the
 * event bus.
 */
package com.Valvibex.info.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.ApiClient;

import com.Valvibex.info.R;
import com.Valvibex.info.framework.bean.MessageEvent;
import com.Valvibex.info.framework.bean.MsgBean;
import com.Valvibex.info.framework.bean.UpdateStatusBean;
import com.Valvibex.info.framework.network.DefaultObserver;
import com.Valvibex.info.ui.activity.WebViewActivity;
import com.Valvibex.info.ui.adapter.NewsListAdapter;
import com.Valvibex.info.ui.base.BaseFragment;
import com.google.gson.Gson;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.config.ApiUrls;

import app.util.EventBusUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.uber.autodispose.AutoDispose;

import app.util.PrefsHelper;
import app.util.SystemUtil;
import app.util.ToastUtil;

import io.reactivex.schedulers.Schedulers;

public class NewsListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public ListView listView;

    public NewsListAdapter adapter;

    /**
     * Category text taken from the "param" argument; it matters only through its comparison in
     * loadMessages.
     */
    public String category;

    /**
     * Last page requested: load-more raises it before requesting, refresh resets it to 1, and a
     * failed later page lowers it by one.
     */
    public int pageNum = 1;

    /**
     * List handed to the adapter; it is replaced by the response list on page 1, appended to on
     * later pages, and read by position in onItemClick.
     */
    public List<MsgBean.DataBean> messages = new ArrayList<>();

    public TextView emptyView;


    public NewsListFragment() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_list;
    }

    /**
     * Stores the category under the "param" key, which onCreateView reads back before the first
     * request.
     */
    public static NewsListFragment newInstance(String param) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void loadData() {
    }

    @Override
    public void initView(View view) {
        RefreshLayout swipeRefreshLayout = (RefreshLayout) view.findViewById(R.id.srl_content_layout);
        listView = view.findViewById(R.id.lv_news_list);
        emptyView = view.findViewById(R.id.text_empty);

        // The footer is told to close after 1000 ms whatever the response, and pageNum is raised
        // before the request so the callbacks can compare it with the page they asked for.
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                pageNum++;
                loadMessages(pageNum);
            }
        });
        // Refresh restarts from page 1, whose response replaces the whole list instead of
        // appending to it.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                loadMessages(pageNum);
                refreshLayout.finishRefresh(1000);
            }
        });

        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        adapter = new NewsListAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The category must be read before loadMessages because it decides the msgType, and the
        // first page is requested before the super call inflates the layout.
        if (getArguments() != null) {
            category = getArguments().getString("param");
        }
        loadMessages(1);
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    /**
     * fragment将要被显示或者被隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Without a network the tap is only reported with a toast, and no request or navigation
        // happens.
        if (!SystemUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showToastAtCenter("网络链接不可用，请稍后重试或更换网络");
            return;
        }

        if (adapter != null) {
            // The position indexes messages directly, so it relies on the adapter rows being in
            // the same order as this list.
            final MsgBean.DataBean msg = messages.get(position);
            final String status = msg.getStatus();
            final String msgId = msg.getMsgId();

            // Status "0" takes the update path; any other value, including null or empty, opens
            // the detail page at once.
            if (!TextUtils.isEmpty(status) && "0".equals(status)) {
                Map<String, String> bodyparams = new HashMap<>();
                bodyparams.put("msgId", msgId);
                // The request body is a JSON object holding only msgId.
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONObject(bodyparams).toString());

                // The call runs on the IO scheduler and delivers its callbacks on the main thread
                // so views can be touched, and AutoDispose ties the subscription to the activity's
                // lifecycle.
                ApiClient.getInstance().getService().updateMsgStatus(ApiUrls.UPDATE_MSG_STATUS, body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                        .subscribe(new DefaultObserver<UpdateStatusBean>(getActivity()) {
                            @Override
                            public void showMessage(String msg) {
                                ToastUtil.showToastAtBottom(msg);
                            }

                            @Override
                            public void onSuccess(UpdateStatusBean data) {
                                // Success is judged by SystemUtil.isSuccessResponse on the bean
                                // serialized back to JSON with Gson.
                                boolean requestSuccess = SystemUtil.isSuccessResponse(new Gson().toJson(data));
                                if (requestSuccess) {
                                    //更新数据状态

                                    msg.setStatus("1");
                                    // The local entry is marked "1" and the list is pushed back to
                                    // the adapter before the detail page opens.
                                    messages.set(position, msg);
                                    adapter.setItems(messages);

                                    startActivityWithAnim(new Intent(getActivity(), WebViewActivity.class).putExtra("h5Url", ApiUrls.MSG_DETAIL_URL + msgId));

                                    MessageEvent msgEvent = MessageEvent.getInstance();
                                    msgEvent.setCode(2);
                                    EventBusUtils.getDefault().post(msgEvent);
                                } else {
                                    // When the server refuses the update, the entry keeps status
                                    // "0" and the detail page does not open.
                                    ToastUtil.showToastAtCenter(data.getRetMsg());
                                }

                            }
                        });
            } else {
                startActivityWithAnim(new Intent(getActivity(), WebViewActivity.class).putExtra("h5Url", ApiUrls.MSG_DETAIL_URL + msgId));
            }

        }
    }

    /**
     * Builds the list request for one page. msgType is "10" when category equals the first
     * literal, "30" when it equals the second, and "10" for anything else, including null;
     * pageSize is fixed at 10. For example, a load-more from pageNum 2 sends pageNum 3 and appends
     * up to 10 entries.
     */
    public final void loadMessages(int page) {
        JSONObject jsonObject = new JSONObject();
        String msgType = "系统消息".equals(category) ? "10" : ("公告消息".equals(category) ? "30" : "10");
        try {
            jsonObject.put("msgType", msgType);
            jsonObject.put("pageNum", page);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            // A JSONException is only logged, and the request is still sent with whatever fields
            // were added.
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        ApiClient.getInstance().getService().getMsgList(ApiUrls.MSG_LIST, body, PrefsHelper.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new DefaultObserver<MsgBean>(getActivity()) {
                    @Override
                    public void showMessage(String msg) {
                        ToastUtil.showToastAtBottom(msg);
                        // A failed later page is asked for again by the next load-more.
                        if (page > 1 && page == pageNum) pageNum--;
                    }

                    @Override
                    public void onSuccess(MsgBean msgBean) {
                        boolean requestSuccess = SystemUtil.isSuccessResponse(new Gson().toJson(msgBean));
                        if (requestSuccess) {
                            if (msgBean.getData() != null) {
                                // Page 1 takes the response list itself. An empty first page shows
                                // the empty view, clears the adapter and returns early, so the
                                // empty view is not hidden again below.
                                if (page == 1) {
                                    messages = msgBean.getData();
                                    if (messages.size() <= 0) {
                                        emptyView.setVisibility(View.VISIBLE);
                                        adapter.setItems(null);
                                        return;
                                    }
                                    adapter.setItems(messages);
                                } else {
                                    // Later pages are appended in place, and the adapter is told
                                    // to redraw instead of being given a new list.
                                    messages.addAll(msgBean.getData());
                                    adapter.notifyDataSetChanged();
                                }
                                emptyView.setVisibility(View.GONE);
                            } else {
                                // A null data list shows the empty view on any page, even when
                                // earlier pages are already listed.
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // On a refused response the empty view and the server message are
                            // shown. A failed later page lowers pageNum so the next load-more asks
                            // for it again: pageNum 3 drops to 2, and the next load-more sends 3.
                            // The page == pageNum check leaves pageNum alone if a refresh has
                            // reset it in the meantime.
                            emptyView.setVisibility(View.VISIBLE);
                            ToastUtil.showToastAtCenter(msgBean.getRetMsg());
                            if (page > 1 && page == pageNum) pageNum--;
                        }
                    }
                });
    }
}
