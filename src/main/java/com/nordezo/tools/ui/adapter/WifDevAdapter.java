/*
 * Lists WifiDevice entries in a RecyclerView, each row showing the router name and a fixed router
 * icon, and highlights at most one selected row. A click stores the clicked position as selected
 * only while selection is enabled, always passes the clicked device to the registered listener,
 * then rebinds every row so the highlight moves. Replacing the list through updata clears the
 * selection. The listener must be set before any row is clicked, because the click handler calls
 * it directly.
 */
package com.nordezo.tools.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordezo.tools.R;
import com.nordezo.tools.entity.device.WifiDevice;
import com.nordezo.tools.utils.L;

import java.util.List;

public class WifDevAdapter extends RecyclerView.Adapter<WifDevAdapter.MyViewHolder> {

    private static final String TAG = "WifDevAdapter";
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * -1 means no row is selected; it equals no adapter position, so every row gets the unselected
     * background.
     */
    private int selected = -1;
    private List<WifiDevice> devices;
    private OnItemSelectLitener mOnItemSelectLitener;
    private boolean isSelectAble = true;
    private int tabIndex = 1;

    public WifDevAdapter(Context context, List<WifiDevice> devices) {
        mContext = context;
        this.devices = devices;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.wifi_dev_recy_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final WifiDevice wifiDevice = devices.get(position);
        holder.wifiDevName.setText(wifiDevice.getRouterName());
        holder.wifiDevImg.setImageResource(R.mipmap.luyouqi_tab_f);
        // Each click calls notifyDataSetChanged, so all rows are rebound and only the row whose
        // position equals selected keeps the selected background.
        if (selected == position) {
            holder.wifiDevItemView.setBackgroundResource(R.drawable.dev_item_select_t);
        } else {
            holder.wifiDevItemView.setBackgroundResource(R.drawable.dev_item_select_f);
        }

        // The listener captures this bind's position and device, which stay correct because every
        // list change here goes through a full rebind.
        holder.wifiDevItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With selection disabled the click still reaches the listener and triggers a
                // redraw, but the highlight stays where it was.
                if (isSelectAble) {
                    selected = position;
                }
                mOnItemSelectLitener.OnItemSelect(wifiDevice);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout wifiDevItemView;
        ImageView wifiDevImg;
        TextView wifiDevName;

        public MyViewHolder(View itemView) {
            super(itemView);

            wifiDevImg = itemView.findViewById(R.id.wifiDevImg);
            wifiDevName = itemView.findViewById(R.id.wifiDevName);
            wifiDevItemView = itemView.findViewById(R.id.wifiDevItemView);
        }
    }

    public void updata(List<WifiDevice> devices) {
        L.i(TAG, "updata");
        this.devices = devices;
        // Positions from the old list mean nothing in the new one, so the selection goes back to
        // none before redrawing.
        selected = -1;
        notifyDataSetChanged();
    }


    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setSelectAble(boolean isSelect) {
        isSelectAble = isSelect;
    }

    public void setOnItemSelectLitener(OnItemSelectLitener onItemSelectLitener) {
        mOnItemSelectLitener = onItemSelectLitener;
    }

    public interface OnItemSelectLitener {

        void OnItemSelect(WifiDevice device);
    }
}
