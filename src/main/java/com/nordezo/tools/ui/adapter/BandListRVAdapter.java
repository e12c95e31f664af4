/*
 * RecyclerView adapter that shows one row per scanned Wi-Fi network with its SSID, BSSID,
 * encryption type, level, frequency and channel, plus a five-step signal icon derived from the
 * level. It holds the caller's list by reference and reads it on every count and bind. Tapping a
 * row compares its SSID with the network the device is connected to and shows a toast on a match.
 */
package com.nordezo.tools.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordezo.imp.wifi.bean.ScanWifiInfo;
import com.nordezo.imp.wifi.manage.WifiManage;
import com.nordezo.tools.R;
import com.nordezo.tools.ui.component.SignalIntensityView;
import com.nordezo.tools.utils.ToastUtil;

import java.util.List;

public class BandListRVAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Read directly in getItemCount and onBindViewHolder, so edits made to this list by the caller
     * show up on the next redraw.
     */
    private List<ScanWifiInfo> list;

    public BandListRVAdapter(Context context, List<ScanWifiInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only swaps the reference; the adapter is not notified, so the caller must call a notify
     * method for the rows to change.
     */
    public void setList(List<ScanWifiInfo> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_bandlist, parent, false);
        return new BandListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BandListViewHolder.
        BandListViewHolder wifiHolder = (BandListViewHolder) holder;
        final ScanWifiInfo scanWifiInfo = list.get(position);

        wifiHolder.tv_ssid.setText(scanWifiInfo.getSsid());
        wifiHolder.tv_bssid.setText(scanWifiInfo.getbSSID());
        // The encryption type goes into the field named tv_producer.
        wifiHolder.tv_producer.setText(scanWifiInfo.getEncryptionType());
        // Units are appended as text, so a level of -62 shows as "-62 dBm" and a frequency of 2437
        // as "2437 MHz".
        wifiHolder.tv_level.setText(scanWifiInfo.getLevel() + " dBm");
        wifiHolder.tv_frequency.setText(scanWifiInfo.getFrequency() + " MHz");
        wifiHolder.tv_channel.setText(scanWifiInfo.getChannel() + " CH");
        wifiHolder.wifiItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Android's WifiInfo.getSSID wraps a UTF-8 name in double quotes, so the quotes
                // are stripped before comparing with the scanned SSID; on a mismatch the tap does
                // nothing.
                if (WifiManage.getIntance(context).getWifiInfo().getSSID().replace("\"", "").equals(scanWifiInfo.getSsid())) {
                    ToastUtil.showShort(context, "已连接");
                }
            }
        });

        // All bounds are strict: -30 gives STRONG, -45 gives STRONG, -70 gives WEAK, and -90 or
        // lower gives WEAKEST.
        if (scanWifiInfo.getLevel() > -30) {
            wifiHolder.siv_level.setSignalIntensity(SignalIntensityView.SignalIntensity.STRONGEST);
        } else if (scanWifiInfo.getLevel() > -50) {
            wifiHolder.siv_level.setSignalIntensity(SignalIntensityView.SignalIntensity.STRONG);
        } else if (scanWifiInfo.getLevel() > -70) {
            wifiHolder.siv_level.setSignalIntensity(SignalIntensityView.SignalIntensity.NOTBAD);
        } else if (scanWifiInfo.getLevel() > -90) {
            wifiHolder.siv_level.setSignalIntensity(SignalIntensityView.SignalIntensity.WEAK);
        } else {
            wifiHolder.siv_level.setSignalIntensity(SignalIntensityView.SignalIntensity.WEAKEST);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static holder that finds every child view once per inflated row, so binding only sets
     * values.
     */
    static class BandListViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout wifiItem;
        TextView tv_ssid;
        TextView tv_bssid;
        TextView tv_producer;
        TextView tv_level;
        TextView tv_frequency;
        TextView tv_channel;
        SignalIntensityView siv_level;

        public BandListViewHolder(View view) {
            super(view);
            wifiItem = view.findViewById(R.id.wifi_list_item);
            tv_ssid = view.findViewById(R.id.tv_ssid);
            tv_bssid = view.findViewById(R.id.tv_bssid);
            tv_producer = view.findViewById(R.id.tv_producer);
            tv_level = view.findViewById(R.id.tv_level);
            tv_frequency = view.findViewById(R.id.tv_frequency);
            tv_channel = view.findViewById(R.id.tv_channel);
            siv_level = view.findViewById(R.id.siv_level);
        }
    }
}
