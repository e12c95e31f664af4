/*
 * Shows eight fields of a WebTestInfo as label and value rows, with a progress bar in place of any
 * value that is still missing. refreshRecycler swaps in a new info object and rebinds all rows.
 * setInit(false) turns on the visibility switching, and until then binding only sets texts. There
 * is no tag and no "--" placeholder here, so once isInit is false a missing value always shows the
 * progress bar.
 */
package com.nordezo.tools.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordezo.imp.webtest.bean.WebTestInfo;
import com.nordezo.tools.R;

public class WebTestResultAdapter extends RecyclerView.Adapter<WebTestResultAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Read on every bind and replaced as a whole by refreshRecycler.
     */
    private WebTestInfo info;
    /**
     * Each case writes this flag and showProgress uses it at the end of the same bind.
     */
    private boolean isShow = false;//标明是否正在显示进度条
    /**
     * Starts as true, so no visibility changes until setInit(false) is called.
     */
    private boolean isInit = true;

    public WebTestResultAdapter(Context mContext, WebTestInfo info) {
        this.mContext = mContext;
        this.info = info;
        inflater = LayoutInflater.from(mContext);
    }
    public void refreshRecycler(WebTestInfo info){
        this.info = info;
        // All eight rows rebind, so a partly filled result shows its known values, with the
        // missing ones as progress bars.
        notifyDataSetChanged();
    }

    @Override
    public WebTestResultAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_test_result, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Positions 0 to 4 show the same kinds of fields as the video result list, and positions 5
        // to 7 show load time, data size and throughput rate. For example, position 6 with a data
        // size present sets isShow to false and shows getDataSize().
        switch (position) {
            case 0:
                holder.left.setText(R.string.test_source);
                // A value that matches "" counts as not yet available; the row keeps its old value
                // text, which showProgress then hides.
                if (info.getSource() == "") {
                    isShow = true;
                } else {
                    isShow = false;
                    holder.right.setText(info.getSource());
                }
                break;
            case 1:
                holder.left.setText(R.string.test_imei);
                if (info.getIMEI() == "") {
                    isShow = true;
                } else {
                    isShow = false;
                    holder.right.setText(info.getIMEI());
                }
                break;
            case 2:
                holder.left.setText(R.string.test_imsi);
                if (info.getIMSI() == "") {
                    isShow = true;
                } else {
                    isShow = false;
                    holder.right.setText(info.getIMSI());
                }
                break;
            case 3:
                holder.left.setText(R.string.dns_pas_time);
                if (info.getDnsPasTime() == "") {
                    isShow = true;
                } else {
                    isShow = false;
                    holder.right.setText(info.getDnsPasTime());
                }
                break;
            case 4:
                holder.left.setText(R.string.test_ip);
                if (info.getIp() == "") {
                    isShow = true;
                } else {
                    isShow = false;
                    holder.right.setText(info.getIp());
                }
                break;
            case 5:
                holder.left.setText(R.string.web_load_time);
                if (info.getTotalTime() == "") {
                    isShow = true;
                } else {
                    isShow = false;
                    holder.right.setText(info.getTotalTime());
                }
                break;
            case 6:
                holder.left.setText(R.string.web_load_data);
                if (info.getDataSize() == "") {
                    isShow = true;
                } else {
                    isShow = false;
                    holder.right.setText(info.getDataSize());
                }
                break;
            case 7:
                holder.left.setText(R.string.test_avg_speed);
                if (info.getThroughputRate() == "") {
                    isShow = true;
                } else {
                    isShow = false;
                    holder.right.setText(info.getThroughputRate());
                }
                break;
        }
        // Skipped while isInit is true, so before setInit(false) the views keep whatever
        // visibility they already had.
        if (!isInit) {
            showProgress(holder.progressBar, holder.right, isShow);
        }
    }

    public void setInit(boolean init) {
        isInit = init;
        notifyDataSetChanged();
    }

    /**
     * Afterwards exactly one of the progress bar and the value is visible.
     */
    private void showProgress(ProgressBar pb, TextView tv, boolean isShow) {
        if (isShow) {
            pb.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
        } else {
            pb.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Must match the eight cases, 0 to 7, in onBindViewHolder; any extra row would bind with
        // no case.
        return 8;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView left;
        TextView right;
        ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            left = view.findViewById(R.id.left_test_result);
            right = view.findViewById(R.id.right_test_result);
            // The three views are looked up once per holder and reused on every bind.
            progressBar = view.findViewById(R.id.itemProgressView);

        }
    }


}
