/*
 * Shows one SpeedBean as a fixed list of seven label and value rows in a RecyclerView.
 * getItemCount always reports 7, and onBindViewHolder maps each position from 0 to 6 to one field
 * of the bean. Each row gets an icon beside its label, a label string and the bean's value. The
 * bean is set only in the constructor and has no setter, so showing another result takes a new
 * adapter.
 */
package com.nordezo.tools.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordezo.tools.R;
import com.nordezo.tools.entity.other.SpeedBean;

public class SpeedDetailAdapter extends RecyclerView.Adapter<SpeedDetailAdapter.MyViewHolder> {
    private Context context;
    /**
     * The single result that fills every row. It is read on each bind, so changes made to this
     * same object appear once the RecyclerView rebinds.
     */
    private SpeedBean speedBean;

    public SpeedDetailAdapter(Context context, SpeedBean speedBean) {
        this.context = context;
        this.speedBean = speedBean;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, but attachToRoot is false
        // because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.speed_detail_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position alone chooses the row; for example, position 3 gets the min-speed label and
        // getMinSpeed(). Positions 2, 3 and 4 share one download icon and differ only in label and
        // value. A position outside 0 to 6 matches no case, so the holder keeps whatever it showed
        // before.
        switch (position){
            case 0:
                // Puts the drawable at the left of the label at its intrinsic size and clears the
                // other three sides.
                holder.tv_item.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.ic_wifi_ssid2), null,null,null);
                holder.tv_item.setText(context.getString(R.string.ssid));
                holder.tv_value.setText(speedBean.getSsid());
                break;
            case 1:
                holder.tv_item.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.ic_time2), null,null,null);
                holder.tv_item.setText(context.getString(R.string.time));
                holder.tv_value.setText(speedBean.getTestTime());
                break;
            case 2:
                holder.tv_item.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.ic_down_speed2), null,null,null);
                holder.tv_item.setText(context.getString(R.string.max_speed));
                holder.tv_value.setText(speedBean.getMaxSpeed());
                break;
            case 3:
                holder.tv_item.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.ic_down_speed2), null,null,null);
                holder.tv_item.setText(context.getString(R.string.min_speed));
                holder.tv_value.setText(speedBean.getMinSpeed());
                break;
            case 4:
                holder.tv_item.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.ic_down_speed2), null,null,null);
                holder.tv_item.setText(context.getString(R.string.avg_speed));
                holder.tv_value.setText(speedBean.getAvgSpeed());
                break;
            case 5:
                holder.tv_item.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.ic_delay2), null,null,null);
                holder.tv_item.setText(context.getString(R.string.net_deley));
                holder.tv_value.setText(speedBean.getNetDelay());
                break;
            case 6:
                holder.tv_item.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.ic_location), null,null,null);
                holder.tv_item.setText(context.getString(R.string.public_net_ip));
                holder.tv_value.setText(speedBean.getPublicNetIp());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Must equal the number of cases in onBindViewHolder, or rows would be bound that no case
        // fills.
        return 7;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item, tv_value;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Both views are found once here, so binding does not search the view tree again.
            tv_item = itemView.findViewById(R.id.tv_item);
            tv_value = itemView.findViewById(R.id.tv_value);

        }
    }
}
