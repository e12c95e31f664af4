/*
 * Shows seven fields of a VideoTestInfo as label and value rows; each row can show a progress bar
 * in place of its value. refreshRecycler swaps in new info and a tag. With tag 0 a missing value
 * shows "--", and with any other tag it shows the progress bar. setInit(false) turns that
 * visibility switching on; while isInit is true, binding sets texts but leaves the visibility of
 * the progress bar and value as it was. Both setters call notifyDataSetChanged, so every row
 * rebinds with the new state.
 */
package com.nordezo.tools.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordezo.imp.videotest.bean.VideoTestInfo;
import com.nordezo.tools.R;

public class VideoTestResultAdapter extends RecyclerView.Adapter<VideoTestResultAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private VideoTestInfo videoTestInfo;
    /**
     * Each case writes this flag and showProgress reads it at the end of the same bind, so it only
     * carries a value from one step of a bind to the next.
     */
    private boolean isShow = false;//标明是否正在显示进度条
    /**
     * Starts as true, so no row's visibility is changed until setInit(false) is called.
     */
    private boolean isInit = true;
    /**
     * Set by refreshRecycler. 0 makes a missing value show "--"; any other value, including the
     * starting 1, shows the progress bar.
     */
    private int tag = 1;
    public VideoTestResultAdapter(Context mContext, VideoTestInfo videoTestInfo) {
        this.mContext = mContext;
        this.videoTestInfo = videoTestInfo;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_test_result, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Every case follows one pattern. For example, at position 4 with the ip matching "", tag
        // 1 sets isShow to true and leaves the old text. Tag 0 instead writes "--" and keeps the
        // value visible.
        switch (position){
            case 0:
                holder.left.setText(R.string.test_source);
                // A value that matches "" counts as not yet measured, and the tag then decides
                // between the placeholder and the progress bar.
                if (videoTestInfo.getSource() == ""){
                    if (tag == 0){
                        isShow = false;
                        holder.right.setText("--");
                    }else {
                        // No text is written in this branch, so a recycled holder still has its
                        // old value; showProgress hides it by setting it GONE.
                        isShow = true;
                    }

                }else {
                    isShow = false;
                    holder.right.setText(videoTestInfo.getSource());
                }
                break;
            case 1:
                holder.left.setText(R.string.test_imei);
                if (videoTestInfo.getIMEI() == ""){
                    if (tag == 0){
                        isShow = false;
                        holder.right.setText("--");
                    }else{
                        isShow = true;
                    }
                }else {
                    isShow = false;
                    holder.right.setText(videoTestInfo.getIMEI());
                }
                break;
            case 2:
                holder.left.setText(R.string.test_imsi);
                if (videoTestInfo.getIMSI() == ""){
                    if (tag == 0){
                        isShow = false;
                        holder.right.setText("--");
                    }else {
                        isShow = true;
                    }

                }else {
                    isShow = false;
                    holder.right.setText(videoTestInfo.getIMSI());
                }
                break;
            case 3:
                holder.left.setText(R.string.dns_pas_time);
                if (videoTestInfo.getDnsPasTime() ==""){
                    if (tag == 0){
                        isShow = false;
                        holder.right.setText("--");
                    }else {
                        isShow = true;
                    }

                }else {
                    isShow = false;
                    holder.right.setText(videoTestInfo.getDnsPasTime());
                }
                break;
            case 4:
                holder.left.setText(R.string.test_ip);
                if (videoTestInfo.getIp() == ""){
                    if (tag == 0){
                        isShow = false;
                        holder.right.setText("--");
                    }else {
                        isShow = true;
                    }

                }else {
                    isShow = false;
                    holder.right.setText(videoTestInfo.getIp());
                }
                break;
            case 5:
                holder.left.setText(R.string.buffer_time);
                if (videoTestInfo.getBufferTime() == ""){
                    if (tag == 0){
                        isShow = false;
                        holder.right.setText("--");
                    }else {
                        isShow = true;
                    }

                }else {
                    isShow = false;
                    holder.right.setText(videoTestInfo.getBufferTime());
                }
                break;
            case 6:
                holder.left.setText(R.string.test_avg_speed);
                Log.i("test", "onBindViewHolder: tag="+tag);
                if (videoTestInfo.getAvgSpeed()==""){
                    if (tag==0){
                        isShow = false;
                        holder.right.setText("--");
                    }else {
                        isShow = true;
                    }

                }else {
                    isShow = false;
                    holder.right.setText(videoTestInfo.getAvgSpeed());
                }
                break;
        }
        // Skipped while isInit is true, so until setInit(false) the rows get their texts without
        // any change to visibility.
        if (!isInit){
            showProgress(holder.progressBar,holder.right,isShow);
        }
    }
    public void setInit(boolean init){
        isInit = init;
        // Rebinding every row applies the new isInit to the views already on screen.
        notifyDataSetChanged();
    }
    /**
     * Afterwards exactly one of the two views is visible, and GONE frees the value's space for the
     * progress bar.
     */
    private void showProgress(ProgressBar pb,TextView tv,boolean isShow){
        if (isShow){
            pb.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
        }else {
            pb.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public int getItemCount() {
        // Must match the seven cases, 0 to 6, in onBindViewHolder.
        return 7;
    }
    public void refreshRecycler(VideoTestInfo videoTestInfo,int tag){
        this.videoTestInfo = videoTestInfo;
        this.tag = tag;
        // Rebinds every row, because any of the seven fields or the tag may have changed.
        notifyDataSetChanged();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView left;
        TextView right;
        ProgressBar progressBar;
        public MyViewHolder(View view) {
            super(view);
            left = view.findViewById(R.id.left_test_result);
            right = view.findViewById(R.id.right_test_result);
            // The item_test_result layout must contain all three views; WebTestResultAdapter
            // inflates the same layout.
            progressBar = view.findViewById(R.id.itemProgressView);
        }
    }
}
