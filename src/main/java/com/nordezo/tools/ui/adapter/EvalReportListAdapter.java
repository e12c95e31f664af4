/*
 * Binds server evaluation reports to RecyclerView rows and forwards taps and long presses to
 * listeners set from outside. A long press also records the pressed report in reportDel, and a
 * later delete() removes that report from the list, so the owner can confirm the deletion in
 * between. upData swaps in a new list, while loadMore appends to whichever list is current.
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
import com.nordezo.tools.entity.evaluation.Report;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Evaluation reports from the server, one row each: floor-plan picture, name, contact, phone,
 * creation time and region.
 */
public class EvalReportListAdapter extends RecyclerView.Adapter<EvalReportListAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    private OnItemLongClickLitener mOnItemLongClickLitener;
    private List<Report> reports;
    /**
     * Last long-pressed report; it stays set after delete() and is replaced only by the next long
     * press.
     */
    private Report reportDel = null;

    public EvalReportListAdapter(Context context, List<Report> reports) {
        this.mContext = context;
        this.reports = reports;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_eval_report_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Report report = reports.get(position);
        holder.name.setText(report.getReportName());
        holder.contact.setText(report.getUsername());
        holder.phoneNum.setText(report.getPhone());
        holder.time.setText(report.getCreateTime());
        holder.address.setText(report.getRegion());
        // A null or empty URL skips Picasso and shows the placeholder picture directly; for a real
        // URL the same picture is shown while the image loads.
        if (report.getImageUrl() != null && !report.getImageUrl().isEmpty()) {
            Picasso.with(mContext).load(report.getImageUrl()).placeholder(R.mipmap.pic_2).into(holder.floorPlanImg);
        } else {
            holder.floorPlanImg.setImageResource(R.mipmap.pic_2);
        }
        // Listeners are re-set on every bind, so a recycled row always reports the report it
        // currently shows. The click listener must be set before a row is tapped, since it is
        // called without a check.
        holder.evalReportItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickLitener.OnItemClick(report);
            }
        });
        holder.evalReportItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Remembered so delete() knows what to remove.
                reportDel = report;
                mOnItemLongClickLitener.OnItemLongClick(report);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    public void upData(List<Report> reports) {
        this.reports = reports;
        notifyDataSetChanged();
    }

    public void loadMore(List<Report> reports) {
        // Appends into the current list object, which is the caller's list from the constructor or
        // upData, so that list grows too.
        this.reports.addAll(reports);
        notifyDataSetChanged();
    }

    /**
     * Removes the last long-pressed report.
     */
    public void delete() {
        if (reportDel != null) {
            // List.remove(Object) drops the first element equal to reportDel; if none matches, the
            // list stays as it was, but the view is still refreshed.
            this.reports.remove(reportDel);
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickLitener {
        void OnItemClick(Report report);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemLongClickLitener {
        void OnItemLongClick(Report report);
    }

    public void setOnItemLongClickLitener(OnItemLongClickLitener listener) {
        this.mOnItemLongClickLitener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout evalReportItem;
        TextView name;
        TextView contact;
        TextView phoneNum;
        TextView time;
        TextView address;
        ImageView floorPlanImg;

        public MyViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.evalReportItemName);
            contact = v.findViewById(R.id.evalReportItemContact);
            phoneNum = v.findViewById(R.id.evalReportItemPhone);
            time = v.findViewById(R.id.evalReportItemTime);
            address = v.findViewById(R.id.evalReportItemAddress);
            evalReportItem = v.findViewById(R.id.evalReportItem);
            floorPlanImg = v.findViewById(R.id.evalReportItemImg);
        }
    }
}
