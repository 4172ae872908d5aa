package com.Valvibex.info.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Valvibex.info.R;
import com.Valvibex.info.framework.bean.InfoListBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表
 */
public class InfoListAdapter extends BaseAdapter {

    private Context context;
    private List<InfoListBean.DataBean.RecordsBean> items = new ArrayList<>();

    public InfoListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 直接持有传入的list（调用方之后会往里addAll再notifyDataSetChanged），null表示清空
     */
    public void setItems(List<InfoListBean.DataBean.RecordsBean> items) {
        // null is swapped for an empty list so getCount and getItem never see null.
        this.items = items == null ? new ArrayList<InfoListBean.DataBean.RecordsBean>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public InfoListBean.DataBean.RecordsBean getItem(int position) {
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
        // Rows are recycled. A new row stores its ViewHolder as the tag and a reused row reads it
        // back, so the lookups run once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_info_list, parent, false);
            holder = new ViewHolder();
            holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_item_pic);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_item_title);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_time);
            holder.tvReadCount = (TextView) convertView.findViewById(R.id.tv_item_read_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InfoListBean.DataBean.RecordsBean record = items.get(position);
        // Glide cancels any load still pending on a recycled ImageView before starting this one.
        Glide.with(context).load(record.getPic()).into(holder.ivPic);
        holder.tvTitle.setText(record.getTitle());
        holder.tvTime.setText(record.getCreateTime());
        // A count of 12 shows as "阅读 12".
        holder.tvReadCount.setText("阅读 " + record.getReadCount());
        return convertView;
    }

    static class ViewHolder {
        ImageView ivPic;
        TextView tvTitle;
        TextView tvTime;
        TextView tvReadCount;
    }
}
