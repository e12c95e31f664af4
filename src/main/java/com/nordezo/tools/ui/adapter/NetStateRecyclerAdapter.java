/*
 * Renders a fixed list of network-state rows, each pairing a label from NAMES with one value read
 * from the current NetStateInfo. The row count is NAMES.length, and onBindViewHolder picks the
 * getter by position, so the labels and the switch cases must stay in the same order.
 * refreshRecycler swaps in a new NetStateInfo and rebinds every row.
 */
package com.nordezo.tools.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordezo.imp.wifi.bean.NetStateInfo;
import com.nordezo.tools.R;

/**
 * Shows the fields of a NetStateInfo below the header (local IP, gateway, public IP), one labelled
 * row per field.
 */
public class NetStateRecyclerAdapter extends RecyclerView.Adapter<NetStateRecyclerAdapter.MyViewHolder> {
    /**
     * Nine labels at indexes 0 to 8; each index must match the switch case that reads its value.
     */
    private static final String[] NAMES = {"WIFI名称", "IPv4地址", "IPv6地址", "子网掩码", "广播地址", "MAC地址", "首选DNS", "备用DNS", "DHCP服务器"};
    private Context context;
    private NetStateInfo netStateInfo;

    public NetStateRecyclerAdapter(Context context, NetStateInfo netStateInfo) {
        this.context = context;
        this.netStateInfo = netStateInfo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_net_state, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // position runs from 0 to NAMES.length - 1 because getItemCount returns NAMES.length.
        holder.tv_name.setText(NAMES[position]);
        // Row order follows NAMES.
        switch (position) {
            case 0:
                // For example, the sixth row, position 5, pairs NAMES[5] with getMacAdress().
                holder.tv_value.setText(netStateInfo.getSsid());
                break;
            case 1:
                holder.tv_value.setText(netStateInfo.getAdressIPv4());
                break;
            case 2:
                holder.tv_value.setText(netStateInfo.getAdressIPv6());
                break;
            case 3:
                holder.tv_value.setText(netStateInfo.getSubnetMask());
                break;
            case 4:
                holder.tv_value.setText(netStateInfo.getBroadcast());
                break;
            case 5:
                holder.tv_value.setText(netStateInfo.getMacAdress());
                break;
            case 6:
                holder.tv_value.setText(netStateInfo.getFirstDNS());
                break;
            case 7:
                holder.tv_value.setText(netStateInfo.getAlternativeDNS());
                break;
            case 8:
                holder.tv_value.setText(netStateInfo.getServerDHCP());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return NAMES.length;
    }

    /**
     * Replaces the whole info object rather than editing fields, then redraws all nine rows, since
     * any of them may change.
     */
    public void refreshRecycler(NetStateInfo netStateInfo) {
        this.netStateInfo = netStateInfo;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_value;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.net_state_item_name);
            tv_value = itemView.findViewById(R.id.net_state_item_value);
        }
    }
}
