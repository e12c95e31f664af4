/*
 * Shows report summaries in a RecyclerView, with one ReportConclusion per row and row 0 acting as
 * a header. Row 0 has its own view type and is not filled from data; its text is made bold and its
 * name view hidden. Every other row is filled from the data element at the same index and drawn in
 * normal weight. Because getItemCount is the list size, the first list element takes the header
 * slot and its fields are never shown.
 */
package com.nordezo.tools.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordezo.imp.analyze.bean.ReportConclusion;
import com.nordezo.tools.R;

import java.text.DecimalFormat;
import java.util.List;

public class ReportRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Taken once in the constructor and reused for every holder that is created.
     */
    private LayoutInflater inflater;
    private List<ReportConclusion> data;
    /**
     * Formats the delay with two decimals and at least one integer digit; for example, 3.5 becomes
     * "3.50" and 0.126 becomes "0.13".
     */
    private DecimalFormat showFloatFormat = new DecimalFormat("0.00");

    public ReportRecyclerAdapter(Context context, List<ReportConclusion> data) {
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Row 0 has a view type of its own, so its holder is never one that showed a data row.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types use the same layout, so every holder is a ReportConViewHolder. The
        // unchecked casts further down rely on this.
        View inflate = inflater.inflate(R.layout.item_report_result, parent, false);
        return new ReportConViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only data rows, at position > 0, get text here. Row 0 keeps whatever text its layout
        // holds.
        if (holder instanceof ReportConViewHolder && position > 0) {
            final ReportConclusion reportConclusion = data.get(position);
            // A conclusion without a time gets all twelve fields blanked, so a recycled holder
            // shows none of the previous row's values.
            if (reportConclusion.getTime() != null) {
                ((ReportConViewHolder) holder).tv_time.setText("" + reportConclusion.getTime());
                ((ReportConViewHolder) holder).tv_name.setText("" + reportConclusion.getName());
                List<String> signalLowRoomList = reportConclusion.getSignalLowRoom();
                // The list's toString is cut between the brackets; for example, [A, B] becomes "A,
                // B". A null or empty list shows the fixed word 无 instead.
                String signalLowRoom = signalLowRoomList != null && !signalLowRoomList.isEmpty() ? signalLowRoomList.toString().substring(1, signalLowRoomList.toString().lastIndexOf("]")) : "无";
                ((ReportConViewHolder) holder).signalLowRoom.setText(signalLowRoom);
                ((ReportConViewHolder) holder).adjoinFrequencyDisturb.setText("" + reportConclusion.getAdjoinFrequencyDisturb());
                ((ReportConViewHolder) holder).equalFrequencyDisturb.setText("" + reportConclusion.getEqualFrequencyDisturb());
                ((ReportConViewHolder) holder).neighborDisturb.setText("" + reportConclusion.getNeighborDisturb());
                ((ReportConViewHolder) holder).lossPacket.setText("" + reportConclusion.getLossPacket());
                // Parsed to double and reformatted: "12.3456" becomes 12.3456, which formats to
                // "12.35" and is shown as "12.35 ms".
                String netTimeTelay = showFloatFormat.format(Double.parseDouble(reportConclusion.getNetTimeTelay()));
                ((ReportConViewHolder) holder).netTimeTelay.setText(netTimeTelay + " ms");
                ((ReportConViewHolder) holder).linkSpeed.setText(reportConclusion.getLinkSpeed() + " Mbps");
                ((ReportConViewHolder) holder).downAvgSpeed.setText(reportConclusion.getAvgSpeedDown());
                ((ReportConViewHolder) holder).downMaxSpeed.setText(reportConclusion.getMaxSpeedDown());
                ((ReportConViewHolder) holder).downMinSpeed.setText(reportConclusion.getMinSpeedDown());
            } else {
                ((ReportConViewHolder) holder).adjoinFrequencyDisturb.setText("");
                ((ReportConViewHolder) holder).equalFrequencyDisturb.setText("");
                ((ReportConViewHolder) holder).linkSpeed.setText("");
                ((ReportConViewHolder) holder).lossPacket.setText("");
                ((ReportConViewHolder) holder).neighborDisturb.setText("");
                ((ReportConViewHolder) holder).signalLowRoom.setText("");
                ((ReportConViewHolder) holder).tv_time.setText("");
                ((ReportConViewHolder) holder).tv_name.setText("");
                ((ReportConViewHolder) holder).netTimeTelay.setText("");
                ((ReportConViewHolder) holder).downAvgSpeed.setText("");
                ((ReportConViewHolder) holder).downMaxSpeed.setText("");
                ((ReportConViewHolder) holder).downMinSpeed.setText("");
            }
        }

        // Bold is a paint flag that stays with the TextView, so it is set or cleared on every
        // bind.
        if (position == 0) {
            setTextViewStyle(((ReportConViewHolder) holder).signalLowRoom, true);
            setTextViewStyle(((ReportConViewHolder) holder).adjoinFrequencyDisturb, true);
            setTextViewStyle(((ReportConViewHolder) holder).equalFrequencyDisturb, true);
            setTextViewStyle(((ReportConViewHolder) holder).neighborDisturb, true);
            setTextViewStyle(((ReportConViewHolder) holder).lossPacket, true);
            setTextViewStyle(((ReportConViewHolder) holder).netTimeTelay, true);
            setTextViewStyle(((ReportConViewHolder) holder).linkSpeed, true);
            setTextViewStyle(((ReportConViewHolder) holder).tv_time, true);
            setTextViewStyle(((ReportConViewHolder) holder).downAvgSpeed, true);
            setTextViewStyle(((ReportConViewHolder) holder).downMaxSpeed, true);
            setTextViewStyle(((ReportConViewHolder) holder).downMinSpeed, true);

            ((ReportConViewHolder) holder).tv_name.setVisibility(View.GONE);
        } else {
            setTextViewStyle(((ReportConViewHolder) holder).signalLowRoom, false);
            setTextViewStyle(((ReportConViewHolder) holder).adjoinFrequencyDisturb, false);
            setTextViewStyle(((ReportConViewHolder) holder).equalFrequencyDisturb, false);
            setTextViewStyle(((ReportConViewHolder) holder).neighborDisturb, false);
            setTextViewStyle(((ReportConViewHolder) holder).lossPacket, false);
            setTextViewStyle(((ReportConViewHolder) holder).netTimeTelay, false);
            setTextViewStyle(((ReportConViewHolder) holder).linkSpeed, false);
            setTextViewStyle(((ReportConViewHolder) holder).tv_time, false);
            setTextViewStyle(((ReportConViewHolder) holder).downAvgSpeed, false);
            setTextViewStyle(((ReportConViewHolder) holder).downMaxSpeed, false);
            setTextViewStyle(((ReportConViewHolder) holder).downMinSpeed, false);

            ((ReportConViewHolder) holder).tv_name.setVisibility(View.VISIBLE);
        }
    }

    private void setTextViewStyle(TextView tv, boolean isBlod) {
        // setFakeBoldText changes the TextView's own paint to draw strokes thicker, so it works
        // with any typeface.
        TextPaint tp = tv.getPaint();
        //设置加粗
        tp.setFakeBoldText(isBlod);
    }

    @Override
    public int getItemCount() {
        // The header row counts toward the size, so a list of n elements shows one header and n -
        // 1 data rows.
        return data.size();
    }


    /**
     * A single holder type serves both view types. It looks up its twelve text views once, when
     * the holder is created, so binds avoid repeated findViewById calls.
     */
    static class ReportConViewHolder extends RecyclerView.ViewHolder {
        TextView signalLowRoom;
        TextView adjoinFrequencyDisturb;
        TextView equalFrequencyDisturb;
        TextView neighborDisturb;
        TextView lossPacket;
        TextView netTimeTelay;
        TextView tv_name;
        TextView tv_time;
        TextView linkSpeed;
        TextView downAvgSpeed;
        TextView downMaxSpeed;
        TextView downMinSpeed;

        ReportConViewHolder(View inflate) {
            super(inflate);
            signalLowRoom = inflate.findViewById(R.id.signalLowRoom);
            adjoinFrequencyDisturb = inflate.findViewById(R.id.adjoinFrequencyDisturb);
            equalFrequencyDisturb = inflate.findViewById(R.id.equalFrequencyDisturb);
            neighborDisturb = inflate.findViewById(R.id.neighborDisturb);
            lossPacket = inflate.findViewById(R.id.lossPacket);
            netTimeTelay = inflate.findViewById(R.id.netTimeTelay);
            linkSpeed = inflate.findViewById(R.id.linkSpeed);
            tv_name = inflate.findViewById(R.id.tv_name);
            tv_time = inflate.findViewById(R.id.tv_time);
            downAvgSpeed = inflate.findViewById(R.id.downAvgSpeed);
            downMaxSpeed = inflate.findViewById(R.id.downMaxSpeed);
            downMinSpeed = inflate.findViewById(R.id.downMinSpeed);
        }

    }

}
