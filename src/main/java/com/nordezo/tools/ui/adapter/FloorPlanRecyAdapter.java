/*
 * Binds floor-plan records to RecyclerView grid items and passes taps and, when enabled, long
 * presses to listeners the owner sets. A long press stores the pressed plan in floorPlanDel so a
 * later delete() can remove it once the owner has decided. updata replaces the backing list and
 * loadMore appends to it.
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
import com.nordezo.tools.entity.floorplan.FloorPlanInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid of floor plans: picture, community name, type and area. Long presses are reported only
 * after setLongClickable(true).
 */
public class FloorPlanRecyAdapter extends RecyclerView.Adapter<FloorPlanRecyAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    private List<FloorPlanInfo> floorPlanInfos;
    private OnItemClickLitener mOnItemClickLitener;
    private OnItemLongClickLitener mOnItemLongClickLitener;
    /**
     * Read during binding, so a change through setLongClickable affects rows bound after it, not
     * rows already on screen.
     */
    private boolean isLongClickable = false;
    private FloorPlanInfo floorPlanDel = null;

    public FloorPlanRecyAdapter(Context context, List<FloorPlanInfo> floorPlanInfos) {
        this.mContext = context;
        this.floorPlanInfos = floorPlanInfos;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_floor_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final FloorPlanInfo floorPlanInfo = floorPlanInfos.get(position);
        holder.name.setText(floorPlanInfo.getCommName());
        // Spec name, a space, the area, then the unit text; e.g. specName "A" with srcArea 89
        // gives "A 89" followed by the unit.
        holder.info.setText(floorPlanInfo.getSpecName() + " " + floorPlanInfo.getSrcArea() + "平方米");
        // An empty picture URL shows the placeholder directly; otherwise Picasso loads the URL and
        // shows the same placeholder until the image arrives.
        if (!floorPlanInfo.getPics().isEmpty()) {
            Picasso.with(mContext).load(floorPlanInfo.getPics()).placeholder(R.mipmap.pic_2).into(holder.floorPlanImg);
        } else {
            holder.floorPlanImg.setImageResource(R.mipmap.pic_2);
        }
        // Set on every bind so a recycled item reports the plan it now shows; the click listener
        // must be set before any item is tapped.
        holder.floorPlanItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickLitener.OnItemClick(floorPlanInfo);
            }
        });
        if (isLongClickable) {
            holder.floorPlanItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Remembered so delete() knows what to remove.
                    floorPlanDel = floorPlanInfo;
                    mOnItemLongClickLitener.OnItemLongClick(floorPlanInfo);
                    // true consumes the long press, so the click listener does not also fire.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return floorPlanInfos.size();
    }

    public void updata(List<FloorPlanInfo> floorPlanInfos) {
        this.floorPlanInfos = floorPlanInfos;
        notifyDataSetChanged();
    }

    public void loadMore(List<FloorPlanInfo> floorPlanInfos) {
        // Adds to the current list object, which is the caller's own list from the constructor or
        // updata, so that list grows too.
        this.floorPlanInfos.addAll(floorPlanInfos);
        notifyDataSetChanged();
    }

    /**
     * Removes the last long-pressed floor plan.
     */
    public void delete() {
        if (floorPlanDel != null) {
            // Removes the first element equal to floorPlanDel; floorPlanDel itself is not reset.
            this.floorPlanInfos.remove(floorPlanDel);
            notifyDataSetChanged();
        }
    }

    /**
     * No refresh is triggered here; call this before the items are bound, or notify the adapter
     * afterwards.
     */
    public void setLongClickable(boolean isLongClickable) {
        this.isLongClickable = isLongClickable;
    }

    public interface OnItemClickLitener {
        void OnItemClick(FloorPlanInfo floorPlanInfo);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemLongClickLitener {
        void OnItemLongClick(FloorPlanInfo floorPlanInfo);
    }

    public void setOnItemLongClickLitener(OnItemLongClickLitener listener) {
        this.mOnItemLongClickLitener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout floorPlanItem;
        ImageView floorPlanImg;
        TextView name;
        TextView info;

        public MyViewHolder(View v) {
            super(v);
            floorPlanItem = v.findViewById(R.id.floorPlanItem);
            floorPlanImg = v.findViewById(R.id.floorPlanItemImg);
            name = v.findViewById(R.id.floorPlanItemName);
            info = v.findViewById(R.id.floorPlanItemInfo);
        }
    }
}
