package com.Valvibex.info.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Valvibex.info.R;
import com.Valvibex.info.framework.bean.MsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表，status为"0"时显示未读红点
 */
public class NewsListAdapter extends BaseAdapter {

    private Context context;
    private List<MsgBean.DataBean> items = new ArrayList<>();

    public NewsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 直接持有传入的list（调用方之后会往里addAll再notifyDataSetChanged），null表示清空
     */
    public void setItems(List<MsgBean.DataBean> items) {
        // null is swapped for an empty list so getCount and getItem never see null.
        this.items = items == null ? new ArrayList<MsgBean.DataBean>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MsgBean.DataBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled. The ViewHolder lives in the tag, so the lookups run once per row
        // view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news_list, parent, false);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_news_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_news_content);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_news_time);
            holder.ivUnread = (ImageView) convertView.findViewById(R.id.iv_news_unread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MsgBean.DataBean msg = items.get(position);
        holder.tvTitle.setText(msg.getTitle());
        holder.tvContent.setText(msg.getContent());
        holder.tvTime.setText(msg.getCreateTime());
        // Both branches set visibility, so a recycled row never keeps the previous item's dot.
        holder.ivUnread.setVisibility("0".equals(msg.getStatus()) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
        ImageView ivUnread;
    }
}
