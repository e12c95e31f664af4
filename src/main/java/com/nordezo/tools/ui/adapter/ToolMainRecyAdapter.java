/*
 * Shows a list of tools from ToolsBean entries, each with an icon and a name, and reports clicks
 * by tool name and position. Binding first maps the entry's name text to an index from 0 to 4 and
 * then maps that index to an icon resource, so the icon depends on the exact name string. The
 * click listener is attached during binding only when one has been set, so setOnItemClickLitener
 * has to come before the rows are bound.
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
import com.nordezo.tools.entity.tool.ToolsBean;

import java.util.ArrayList;
import java.util.List;

public class ToolMainRecyAdapter extends RecyclerView.Adapter<ToolMainRecyAdapter.MyViewHolder> {


    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with its argument and keeps that reference.
     */
    private List<ToolsBean> tools = new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * 自定义指定条目的监听器
     */
    public interface OnItemClickLitener {
        void OnItemClick(String itemName,int position );
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView toolIcon;
        TextView toolName;
        LinearLayout item_recyclerL_toolMain;
        public MyViewHolder(View view) {
            super(view);
            toolIcon = view.findViewById(R.id.tool_icon);
            toolName = view.findViewById(R.id.tool_Name);
            item_recyclerL_toolMain = view.findViewById(R.id.item_recyclerL_toolMain);
        }
    }

    public ToolMainRecyAdapter(Context mContext, List<ToolsBean> tools) {
        this.mContext = mContext;
        this.tools = tools;
        // Created once from the context and reused for every row that is inflated.
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_tool_recycler, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        //1、根据条目文本显示不同图标
        int iconIndex = -1;
        // Matching is exact and case-sensitive, so a name with any extra or different text falls
        // to the default branch.
        String toolN = tools.get(position).getToolN();
        switch (toolN){
            case "网络状态":
                iconIndex = 0;
                break;
            case "WIFI扫描仪":
                iconIndex = 1;
                break;
            case "PING":
                iconIndex = 2;
                break;
            case "Traceroute":
                iconIndex = 3;
                break;
            case "网页测速":
                iconIndex = 4;
                break;
            // A name not listed here leaves iconIndex at -1, so no icon is set for that row.
            default:
                break;
        }
        // Keeps name matching apart from the choice of resource; for example, "PING" gives index 2
        // and then icon_ping. With index -1 no case runs, so a recycled holder keeps the icon of
        // the row it showed before.
        switch (iconIndex){
            case 0:
                holder.toolIcon.setImageResource(R.mipmap.icon_net_state);
                break;
            case 1:
                holder.toolIcon.setImageResource(R.mipmap.icon_wifi_scanner);
                break;
            case 2:
                holder.toolIcon.setImageResource(R.mipmap.icon_ping);
                break;
            case 3:
                holder.toolIcon.setImageResource(R.mipmap.icon_traceroute);
                break;
            case 4:
                holder.toolIcon.setImageResource(R.mipmap.icon_web_test);
                break;
        }
        //2、根据条目文本显示条目名称
        holder.toolName.setText(tools.get(position).getToolN());

        //3、设置条目点击事件
        //如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            // Each bind creates a new listener that replaces any earlier one on the same view, and
            // that listener holds the position captured at bind time.
            holder.item_recyclerL_toolMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the name as well as the position, so callers can act on the name
                    // without looking it up in the list.
                    mOnItemClickLitener.OnItemClick(tools.get(position).getToolN(),position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    /**
     * 设置条目点击事件
     *
     * @param listener
     */
    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.mOnItemClickLitener = listener;
    }
}
