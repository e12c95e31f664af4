/*
 * Lists simulate reports in a RecyclerView, one row per report with name, contact, phone, creation
 * time, planned city and a floor-plan image loaded through Picasso. Row clicks and long presses
 * are forwarded to the registered listeners. A long press also records its report in reportDel so
 * that a later delete() removes that same object. upData replaces the backing list, while load
 * appends to the current one.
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
import com.nordezo.tools.entity.simulate.SimulateReport;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SimulateReportListAdapter extends RecyclerView.Adapter<SimulateReportListAdapter.MyViewHolder>{
    private LayoutInflater inflater;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    private OnItemLongClickLitener mOnItemLongClickLitener;
    private List<SimulateReport> simulateReportList;
    /**
     * Holds the last long-pressed report and is not cleared by delete(), so delete() always
     * targets the most recent long press.
     */
    private SimulateReport reportDel = null;

    public SimulateReportListAdapter(Context context,List<SimulateReport> simulateReportList){
        this.mContext = context;
        this.simulateReportList = simulateReportList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public SimulateReportListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.simulate_report_item,parent,false));
    }

    @Override
    public void onBindViewHolder(SimulateReportListAdapter.MyViewHolder holder, int position) {
        final SimulateReport simulateReport = simulateReportList.get(position);
        holder.name.setText(simulateReport.getReportName());
        holder.contact.setText(simulateReport.getContact());
        holder.phoneNum.setText(simulateReport.getPhoneNum());
        holder.time.setText(simulateReport.getCreateTime());
        holder.address.setText(simulateReport.getPlanCity());
        // A non-empty URL is loaded with pic_2 shown until the image arrives.
        if(simulateReport.getImgUrl()!=null && !simulateReport.getImgUrl().isEmpty()){
            Picasso.with(mContext).load(simulateReport.getImgUrl()).placeholder(R.mipmap.pic_2).into(holder.floorPlanImg);
        }else{
            // A recycled row's pending load is cancelled, and setting the placeholder directly also
            // clears any image left in it.
            Picasso.with(mContext).cancelRequest(holder.floorPlanImg);
            holder.floorPlanImg.setImageResource(R.mipmap.pic_2);
        }

        //给items设置点击监听
        holder.simulateReportItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回调给activity的点击方法
                mOnItemClickLitener.OnItemClick(simulateReport);
            }
        });
        holder.simulateReportItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Recorded before the callback runs, so the listener can call delete() right away
                // and remove this report.
                reportDel = simulateReport;
                mOnItemLongClickLitener.OnItemLongClick(simulateReport);
                // Returning true consumes the long press, so no click follows when the finger
                // lifts.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return simulateReportList.size();
    }

    public void upData(List<SimulateReport> simulateReports) {
        this.simulateReportList = simulateReports;
        notifyDataSetChanged();
    }

    public void load(List<SimulateReport> simulates) {
        // Appends to the list object currently held. After upData, that is the caller's list,
        // which is changed too.
        this.simulateReportList.addAll(simulates);
        notifyDataSetChanged();
    }

    public void delete() {
        if(reportDel!=null){
            // List.remove(Object) matches by equals and removes only the first match. If nothing
            // matches, the list is unchanged, but the rows are still rebound.
            this.simulateReportList.remove(reportDel);
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickLitener{
        void OnItemClick(SimulateReport simulateReport);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener){
        this.mOnItemClickLitener=mOnItemClickLitener;
    }

    public interface OnItemLongClickLitener{
        void OnItemLongClick(SimulateReport simulateReport);
    }

    public void setOnItemLongClickLitener(OnItemLongClickLitener listener){
        this.mOnItemLongClickLitener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout simulateReportItem;
        TextView name;
        TextView contact;
        TextView phoneNum;
        TextView time;
        TextView address;
        ImageView floorPlanImg;

        public MyViewHolder(View v) {
            super(v);
            name =v.findViewById(R.id.reportInfoName);
            contact =v.findViewById(R.id.reportInfoContact);
            phoneNum =v.findViewById(R.id.reportInfoPhone);
            time =v.findViewById(R.id.reportInfoTime);
            address =v.findViewById(R.id.reportInfoAddress);
            simulateReportItem =v.findViewById(R.id.simulateReportItem);
            floorPlanImg = v.findViewById(R.id.reportInfoFloorPlanImg);
        }
    }
}
