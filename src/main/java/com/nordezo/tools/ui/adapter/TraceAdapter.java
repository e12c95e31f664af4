/*
 * Feeds an adapter view with traceroute hops, one row per TracerouteContainer, numbered from 1.
 * getView reuses a recycled convertView together with the ViewHolder stored in its tag. It fills
 * in the hop number, IP and time, or a timeout text and "*" for a hop that did not succeed.
 * refresh appends one hop to the list and notifies, so hops can be shown one at a time as they
 * arrive.
 */
package com.nordezo.tools.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordezo.imp.trace.bean.TracerouteContainer;
import com.nordezo.tools.R;

import java.util.List;

public class TraceAdapter extends BaseAdapter {

    private List<TracerouteContainer> traceList;
    private LayoutInflater inflater;
    private Context mContext;

    public TraceAdapter(Context mContext,List<TracerouteContainer> traceList) {
        this.mContext = mContext;
        this.traceList = traceList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return traceList.size();
    }

    @Override
    public Object getItem(int position) {
        return traceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which stays stable because refresh only appends.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row inflates the layout and looks up its views; a recycled row gets its
        // holder back from the tag set here.
        if (convertView==null){
            convertView = inflater.inflate(R.layout.item_trace,parent,false);
            holder = new ViewHolder();
            holder.nodeNum = convertView.findViewById(R.id.node_num);
            holder.traceNodeIp = convertView.findViewById(R.id.trace_node_ip);
            holder.traceNodeTime = convertView.findViewById(R.id.trace_node_time);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        TracerouteContainer container = traceList.get(position);
        // position starts at 0, so the first hop shows "1"; the string concatenation turns the
        // number into text.
        holder.nodeNum.setText(position+1+"");
        // A failed hop has no address or time to show, so a timeout text and "*" take their place.
        if (!container.isSuccessful()){
            holder.traceNodeIp.setText(mContext.getString(R.string.item_ping_timeout));
            holder.traceNodeTime.setText("*");
        }
        else {
            holder.traceNodeIp.setText(container.getIp());
            // The time value is followed by a fixed unit suffix.
            holder.traceNodeTime.setText(container.getTime()+"毫秒");
        }

        return convertView;
    }

    public void refresh(TracerouteContainer container){

        // Adds to the same list that was passed to the constructor, so the caller's list grows as
        // well.
        traceList.add(container);
        notifyDataSetChanged();
    }

    static class ViewHolder{
        TextView nodeNum;
        TextView traceNodeIp;
        TextView traceNodeTime;
    }
}
