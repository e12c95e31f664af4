/*
 * Lists past SpeedBean results, one row per list element, showing the SSID, test time, average
 * speed and network delay. Clicking a row goes through its holder to an OnItemClickLitener, which
 * receives the row's position. The listener is handed over in onCreateViewHolder, so
 * setOnItemClickLitener has to be called before the RecyclerView creates its rows for those rows
 * to get it.
 */
package com.nordezo.tools.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordezo.tools.R;
import com.nordezo.tools.entity.other.SpeedBean;

import java.util.List;

public class SpeedHistoryAdapter extends RecyclerView.Adapter<SpeedHistoryAdapter.MyViewHolder> {
    private Context context;
    /**
     * Only the reference is stored, so when the caller changes this list, a notify call on the
     * adapter is needed before the rows update.
     */
    private List<SpeedBean> speedList;
    private OnItemClickLitener onItemClickLitener;

    public SpeedHistoryAdapter(Context context, List<SpeedBean> speedList) {
        this.context = context;
        this.speedList = speedList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.speed_history_item, parent, false);
        return new MyViewHolder(v, onItemClickLitener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each row reads the element at its own position, which runs from 0 to speedList.size() -
        // 1.
        holder.tv_wifi_ssid.setText(speedList.get(position).getSsid());
        holder.tv_time.setText(speedList.get(position).getTestTime());
        holder.tv_down.setText(speedList.get(position).getAvgSpeed());
        holder.tv_delay.setText(speedList.get(position).getNetDelay());

    }

    @Override
    public int getItemCount() {
        return speedList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_wifi_ssid, tv_time, tv_down, tv_delay;
        /**
         * Fixed when the holder is built, so each holder keeps the listener that was set at that
         * moment.
         */
        private OnItemClickLitener itemClick;

        public MyViewHolder(View itemView, OnItemClickLitener itemClick) {
            super(itemView);
            tv_wifi_ssid = itemView.findViewById(R.id.tv_ssid);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_down = itemView.findViewById(R.id.tv_down);
            tv_delay = itemView.findViewById(R.id.tv_delay);
            this.itemClick = itemClick;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the holder's position, so the caller can index speedList with it.
            itemClick.OnItemClick(getPosition());
        }
    }

    /**
     * 设置条目点击事件
     *
     * @param onItemClickLitener
     */
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    public interface OnItemClickLitener {
        void OnItemClick(int position);
    }

}
