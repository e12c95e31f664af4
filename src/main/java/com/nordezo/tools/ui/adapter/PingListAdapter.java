/*
 * Lists ping results in a ListView, one row per PingItemBean with a running sequence number, the
 * responding IP, the TTL and the round-trip time. A bean with an empty IP is treated as a lost
 * reply and shown with the timeout string and asterisks in place of TTL and time. Views are
 * recycled through a ViewHolder stored in each row's tag.
 */
package com.nordezo.tools.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordezo.imp.ping.bean.PingItemBean;
import com.nordezo.tools.R;

import java.util.List;

/**
 * ListView adapter for ping replies, one row per PingItemBean. An empty bean (no IP) stands for a
 * lost ping and shows the timeout text.
 */
public class PingListAdapter extends BaseAdapter {

    private List<PingItemBean> pingList;
    private LayoutInflater inflater;
    private Context mContext;

    public PingListAdapter(Context mContext, List<PingItemBean> pingList) {
        this.mContext = mContext;
        this.pingList = pingList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return pingList.size();
    }

    @Override
    public Object getItem(int position) {
        return pingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ping, parent, false);
            holder = new ViewHolder();
            holder.pingSeq = convertView.findViewById(R.id.ping_item_seq);
            holder.pingItemIp = convertView.findViewById(R.id.ping_item_ip);
            holder.pingTtl = convertView.findViewById(R.id.ping_item_ttl);
            holder.pingItemTime = convertView.findViewById(R.id.ping_item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PingItemBean bean = pingList.get(position);
        // Evaluated left to right, so the int sum comes first: position 2 gives 3, then "3";
        // numbering starts at 1.
        holder.pingSeq.setText(position + 1 + "");
        // TextUtils.isEmpty treats null and "" alike, so either one marks the row as a timeout.
        if (TextUtils.isEmpty(bean.getIp())) {
            holder.pingItemIp.setText(mContext.getString(R.string.item_ping_timeout));
            holder.pingTtl.setText("*");
            holder.pingItemTime.setText("*");
        } else {
            holder.pingItemIp.setText(bean.getIp());
            holder.pingTtl.setText("ttl=" + bean.getTtl());
            // The time is followed by the unit string from resources, so a time of 12 shows as 12
            // plus that suffix; likewise a TTL of 64 shows as ttl=64.
            holder.pingItemTime.setText(bean.getTime() + mContext.getString(R.string.ping_ms));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView pingSeq;
        TextView pingItemIp;
        TextView pingTtl;
        TextView pingItemTime;
    }
}
