/*
 * Shows test sources as a list of check boxes whose states live in the checked array, indexed like
 * the source list. A user click updates that array and, if a listener is set, reports the new
 * state with its position; setAllChecked rewrites every entry and redraws without calling the
 * listener. setClickAble enables or disables every box on the next redraw.
 */
package com.nordezo.tools.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.nordezo.tools.R;
import com.nordezo.tools.entity.other.Info;

import java.util.List;

/**
 * Test sources (web pages, or videos through VideoSrcRecyclerViewAdapter) as check boxes. Checking or unchecking one reports the new state and the
 * source's position in the list; setAllChecked reports nothing.
 */
public class WebSrcRecyAdapter extends RecyclerView.Adapter<WebSrcRecyAdapter.MyViewHolder> {
    private Context context;
    private List<? extends Info> webInfos;
    /**
     * Sized once from the source list in the constructor; index i is the state of the source at
     * position i.
     */
    private boolean[] checked;
    private boolean clickAble = true;
    private OnItemCheckedChangeListener onItemCheckedChangeListener;

    public WebSrcRecyAdapter(Context context, List<? extends Info> webInfos) {
        this.context = context;
        this.webInfos = webInfos;
        checked = new boolean[webInfos.size()];
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_web_src, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.srcCheck.setText(webInfos.get(position).getName());
        // Bound from checked rather than from the recycled box's own state, so reuse never carries
        // a tick over to another source.
        holder.srcCheck.setChecked(checked[position]);
        holder.srcCheck.setEnabled(clickAble);
        holder.srcCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box, so isChecked returns the state the user
                // chose.
                checked[position] = holder.srcCheck.isChecked();
                if (onItemCheckedChangeListener != null) {
                    onItemCheckedChangeListener.OnItemCheckedChange(checked[position], position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return webInfos.size();
    }

    public void setAllChecked(boolean isChecked) {
        // Only the array changes here; the boxes pick up the new state when notifyDataSetChanged
        // rebinds them.
        for (int i = 0; i < checked.length; i++) {
            checked[i] = isChecked;
        }
        notifyDataSetChanged();
    }

    /**
     * false locks the check boxes, e.g. while a test runs.
     */
    public void setClickAble(boolean clickAble) {
        this.clickAble = clickAble;
        notifyDataSetChanged();
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener onItemCheckedChangeListener) {
        this.onItemCheckedChangeListener = onItemCheckedChangeListener;
    }

    public interface OnItemCheckedChangeListener {
        void OnItemCheckedChange(boolean isChecked, int pos);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox srcCheck;

        public MyViewHolder(View itemView) {
            super(itemView);
            srcCheck = itemView.findViewById(R.id.web_src_check);
        }
    }
}
