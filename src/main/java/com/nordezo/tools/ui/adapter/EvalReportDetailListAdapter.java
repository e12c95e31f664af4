/*
 * Adapter that lists a Report as one header row, one row per ReportItem and one trailing button
 * row, so the count is always the data size plus two. getItemViewType maps position 0 to the
 * header and the last position to the button, and onBindViewHolder maps any other position p to
 * data index p - 1. Checkbox state is written onto each ReportItem, and getIdArr later collects
 * the ids of the checked items. Row taps and the button tap are passed to two optional listeners,
 * and the button tap reaches its listener only while on Wi-Fi.
 */
package com.nordezo.tools.ui.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordezo.tools.R;
import com.nordezo.tools.entity.evaluation.Report;
import com.nordezo.tools.entity.evaluation.ReportItem;
import com.nordezo.tools.ui.component.item.FloorPlanInfoItemView;
import com.nordezo.tools.utils.NetUtils;
import com.nordezo.tools.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class EvalReportDetailListAdapter extends RecyclerView.Adapter {
    private Report report;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * View-type values returned by getItemViewType; onCreateViewHolder treats any value other than
     * the first two as the button type.
     */
    private int headType = 0;
    private int normalType = 1;
    private int buttonType = 2;
    private OnButtonTypeClickLitener onButtonTypeClickLitener;
    private OnNormalTypeClickLitener onNormalTypeClickLitener;
    /**
     * Rebuilt as a new list on each getIdArr call.
     */
    private List<Integer> idArr;

    /**
     * report and its data list must be non-null by the time the RecyclerView asks for the count,
     * since getItemCount reads report.getData().size().
     */
    public EvalReportDetailListAdapter(Context mContext, Report report) {
        this.mContext = mContext;
        this.report = report;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The final else covers buttonType, so a button holder is built for any type that is
        // neither head nor normal.
        if (viewType == headType) {
            return new HeadViewHolder(inflater.inflate(R.layout.item_eval_detail_head, parent, false));
        } else if (viewType == normalType) {
            return new NormalViewHolder(inflater.inflate(R.layout.item_eval_detail_normal, parent, false));
        } else {
            return new ButtonViewHolder(inflater.inflate(R.layout.item_eval_detail_button, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatch is on the holder's class; each view type creates exactly one holder class, so
        // this matches getItemViewType.
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).floorHeadReport.setRightText(report.getReportName());
            ((HeadViewHolder) holder).floorHeadNum.setRightText(report.getData().size() + "");
            ((HeadViewHolder) holder).floorHeadCteateTime.setRightText(report.getCreateTime());
            ((HeadViewHolder) holder).floorHeadUpdateTime.setRightText(report.getUpdateTime());
            ((HeadViewHolder) holder).floorHeadUser.setRightText(report.getUsername());
        } else if (holder instanceof NormalViewHolder) {
            // Skips the header row: with three items, positions 1, 2 and 3 read indices 0, 1 and
            // 2.
            final int dataIndex = position - 1;
            final ReportItem reportItem = report.getData().get(dataIndex);
            ((NormalViewHolder) holder).tvEvalHeadScore.setText(reportItem.getEvalGrade() + "");
            ((NormalViewHolder) holder).evalInfoNum.setText(reportItem.getPointNum() + "个");
            ((NormalViewHolder) holder).evalInfoLev.setText(reportItem.getWifiLever());
            ((NormalViewHolder) holder).evalInfoSpeed.setText(reportItem.getAvgSpeed() + "");
            // A null or empty URL sets the placeholder image directly, so a recycled row does not
            // keep another row's image.
            if (reportItem.getImgUrl() != null && !reportItem.getImgUrl().isEmpty()) {
                Picasso.with(mContext)
                        .load(reportItem.getImgUrl())
                        .placeholder(R.mipmap.pic_2)
                        .into(((NormalViewHolder) holder).evalInfoFloorPlanImg);
            } else {
                ((NormalViewHolder) holder).evalInfoFloorPlanImg.setImageResource(R.mipmap.pic_2);
            }
            // Both branches are needed because holders are reused; setting only true would leave a
            // recycled row checked.
            if (reportItem.isChecked()) {
                ((NormalViewHolder) holder).cbEvalNormalCheck.setChecked(true);
            } else {
                ((NormalViewHolder) holder).cbEvalNormalCheck.setChecked(false);
            }
            ((NormalViewHolder) holder).cbEvalNormalCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is stored in the ReportItem itself, so it survives recycling.
                    // dataIndex is fixed at bind time, and redrawing every row keeps it current.
                    report.getData().get(dataIndex).setChecked(((NormalViewHolder) holder).cbEvalNormalCheck.isChecked());
                    notifyDataSetChanged();
                }
            });
            ((NormalViewHolder) holder).evalDetailItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both listeners are optional; with none set, a tap on the row or the button
                    // does nothing.
                    if (onNormalTypeClickLitener != null) {
                        // The item is read by index at click time, so it is whatever sits at that
                        // index in the report's data when the tap happens.
                        onNormalTypeClickLitener.OnItemClick(report.getData().get(dataIndex));
                    }
                }
            });
        } else if (holder instanceof ButtonViewHolder) {
            ((ButtonViewHolder) holder).ivEvalBtLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the connection is not Wi-Fi, the user gets a toast and the button
                    // listener is not called.
                    if (NetUtils.getConnectedType(mContext.getApplicationContext()) !=
                            ConnectivityManager.TYPE_WIFI) {
                        ToastUtil.showShort(mContext.getApplicationContext(), mContext.getResources()
                                .getString(R.string.prompt_no_wifi));
                    } else if (onButtonTypeClickLitener != null) {
                        onButtonTypeClickLitener.OnGoEvalClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With three items the count is 5: position 0 is the header, 4 is the button and 1 to 3
        // are items; with no items, position 1 is the button.
        if (position == 0) {
            return headType;
        } else if (position == (report.getData().size() + 1)) {
            return buttonType;
        } else {
            return normalType;
        }
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the header and the button, which are shown even when the report
        // has no items.
        return report.getData().size() + 2;
    }

    /**
     * Holders look up their child views once per inflated row, so binding only sets values and
     * listeners.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {
        TextView headTitle;
        FloorPlanInfoItemView floorHeadReport;
        FloorPlanInfoItemView floorHeadNum;
        FloorPlanInfoItemView floorHeadUser;
        FloorPlanInfoItemView floorHeadCteateTime;
        FloorPlanInfoItemView floorHeadUpdateTime;

        public HeadViewHolder(View view) {
            super(view);
            headTitle = view.findViewById(R.id.tvEvalHeadTitle);
            floorHeadReport = view.findViewById(R.id.floorHeadReport);
            floorHeadNum = view.findViewById(R.id.floorHeadNum);
            floorHeadUser = view.findViewById(R.id.floorHeadUser);
            floorHeadCteateTime = view.findViewById(R.id.floorHeadCteateTime);
            floorHeadUpdateTime = view.findViewById(R.id.floorHeadUpdateTime);
        }
    }

    static class NormalViewHolder extends RecyclerView.ViewHolder {
        ImageView evalInfoFloorPlanImg;
        TextView tvEvalHeadScore, evalInfoNum, evalInfoLev, evalInfoSpeed;
        CheckBox cbEvalNormalCheck;
        LinearLayout evalDetailItem;

        public NormalViewHolder(View view) {
            super(view);
            evalInfoFloorPlanImg = view.findViewById(R.id.evalInfoFloorPlanImg);
            tvEvalHeadScore = view.findViewById(R.id.tvEvalHeadScore);
            evalInfoNum = view.findViewById(R.id.evalInfoNum);
            evalInfoLev = view.findViewById(R.id.evalInfoLev);
            evalInfoSpeed = view.findViewById(R.id.evalInfoSpeed);
            cbEvalNormalCheck = view.findViewById(R.id.cbEvalNormalCheck);
            evalDetailItem = view.findViewById(R.id.evalDetailItem);
        }
    }

    static class ButtonViewHolder extends RecyclerView.ViewHolder {
        /**
         * Image that starts a new evaluation; its click handler is set in onBindViewHolder.
         */
        private ImageView ivEvalBtLeft;//重新评估

        public ButtonViewHolder(View view) {
            super(view);
            ivEvalBtLeft = view.findViewById(R.id.ivEvalBtLeft);
        }
    }

    /**
     * Returns a fresh list of the ids of the checked items, in data order; a null report or empty
     * data gives an empty list.
     */
    public List<Integer> getIdArr() {
        idArr = new ArrayList<>();
        if (report != null && report.getData().size() > 0) {
            for (ReportItem item : report.getData()) {
                if (item.isChecked()) {
                    idArr.add(item.getId());
                }
            }
        }
        return idArr;
    }

    /**
     * Replaces the report and redraws every row, so checked state now comes from the new report's
     * items.
     */
    public void updata(Report report) {
        this.report = report;
        notifyDataSetChanged();
    }

    /**
     * Receives OnGoEvalClick only after the Wi-Fi check in the button row passes.
     */
    public void setOnButtonTypeClickLitener(OnButtonTypeClickLitener onButtonTypeClickLitener) {
        this.onButtonTypeClickLitener = onButtonTypeClickLitener;
    }

    /**
     * Receives the ReportItem whose row was tapped.
     */
    public void setOnNormalTypeClickLitener(OnNormalTypeClickLitener onNormalTypeClickLitener) {
        this.onNormalTypeClickLitener = onNormalTypeClickLitener;
    }

    public interface OnNormalTypeClickLitener {
        void OnItemClick(ReportItem reportItem);
    }

    public interface OnButtonTypeClickLitener {
        void OnGoEvalClick();
    }
}
