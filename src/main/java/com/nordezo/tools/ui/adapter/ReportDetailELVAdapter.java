/*
 * Feeds an ExpandableListView with a fixed report of four sections and twelve rows, all read from
 * one TestNodeCopy. The group and child counts are hardcoded, and getGroupView and getChildView
 * pick each title, label, icon and value by switching on the positions. The counts, the title
 * switch and the child switch must therefore be changed together. Each value on the node has a
 * boolean flag beside it, and while that flag is false the row shows a progress bar instead of
 * text. A caller passes in a newer node through notifyDataSetChanged(TestNodeCopy), which redraws
 * the rows so that spinners turn into values as the node fills in.
 */
package com.nordezo.tools.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordezo.tools.R;
import com.nordezo.tools.entity.other.TestNodeCopy;

/**
 * @description: 折叠列表Adapter
 */
public class ReportDetailELVAdapter extends BaseExpandableListAdapter {

    /**
     * Used only to get a LayoutInflater when a group or child row has to be created.
     */
    private Context context;
    /**
     * Source of every row's value and ready flag. It is read again on each bind, so rows hold no
     * copy of the values, and it is replaced by notifyDataSetChanged(TestNodeCopy).
     */
    private TestNodeCopy testNode;

    public ReportDetailELVAdapter(Context context, TestNodeCopy testNode) {
        this.context = context;
        this.testNode = testNode;
    }

    @Override
    public int getGroupCount() {
        // Fixed section count; the title switch in getGroupView and the content switch in
        // getChildView are written for positions 0 to 3 only.
        return 4;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Per-section row counts: 4 WiFi rows, 2 interference rows, 3 ping rows and 3 speed rows.
        // Each count must match the childPosition checks for that group in getChildView. A
        // position outside 0 to 3 falls through the switch and gets 0 rows.
        int count = 0;
        switch (groupPosition) {
            case 0:
                count = 4;
                break;
            case 1:
                count = 2;
                break;
            case 2:
                count = 3;
                break;
            case 3:
                count = 3;
                break;
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // There are no backing item objects, because the views read testNode directly; group and
        // child lookups return null and every id is 0.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        // Every id is 0, so the ids are not declared stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // View-holder reuse: a new header inflates the group layout and keeps its title view in
        // the tag, while a recycled header takes the holder back from the tag and skips
        // findViewById.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_el, parent, false);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Each group position from 0 to 3 sets a title, so a recycled header never keeps the title
        // of the group it showed before.
        switch (groupPosition) {
            case 0:
                holder.tv_title.setText("WIFI信息");
                break;
            case 1:
                holder.tv_title.setText("干扰");
                break;
            case 2:
                holder.tv_title.setText("PING");
                break;
            case 3:
                holder.tv_title.setText("速率测速");
                break;
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // Same reuse pattern as the headers, with four child views found once per inflated row.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child_el, parent, false);
            holder.tv_left = convertView.findViewById(R.id.tv_left);
            holder.tv_right = convertView.findViewById(R.id.tv_right);
            holder.iv_left = convertView.findViewById(R.id.iv_left);
            holder.pb_right = convertView.findViewById(R.id.pb_right);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Every row sets its label, its icon and both visibilities, and it sets the text once the
        // value is ready. A recycled view may come from any other row, so a step left out would
        // show that row's leftovers.
        switch (groupPosition) {
            case 0:
                if (childPosition == 0) {//SSID
                    holder.tv_left.setText("SSID");
                    holder.iv_left.setBackgroundResource(R.mipmap.xinhaoqiangdu);
                    // Ready-flag pattern repeated by every row below. When the flag is false the
                    // measurement is still pending, so the text is hidden and the spinner shown.
                    // When it is true the visibilities are swapped and the value is filled in.
                    if (!testNode._SSID) {
                        holder.tv_right.setVisibility(View.GONE);
                        holder.pb_right.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_right.setVisibility(View.VISIBLE);
                        holder.pb_right.setVisibility(View.GONE);
                        holder.tv_right.setText(testNode.SSID);
                    }
                }
                if (childPosition == 1) {//MAC
                    holder.tv_left.setText("MAC");
                    holder.iv_left.setBackgroundResource(R.mipmap.qianyuedabiao);
                    if (!testNode._MAC) {
                        holder.tv_right.setVisibility(View.GONE);
                        holder.pb_right.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_right.setVisibility(View.VISIBLE);
                        holder.pb_right.setVisibility(View.GONE);
                        holder.tv_right.setText(testNode.MAC);
                    }
                }
                if (childPosition == 2) {//信号强度
                    holder.tv_left.setText("信号强度");
                    holder.iv_left.setBackgroundResource(R.mipmap.xinhaoqiangdu);
                    if (!testNode._signStrength) {
                        holder.tv_right.setVisibility(View.GONE);
                        holder.pb_right.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_right.setVisibility(View.VISIBLE);
                        holder.pb_right.setVisibility(View.GONE);
                        // The unit is appended to the value; for example, a strength of -60 shows
                        // as "-60dBm".
                        holder.tv_right.setText(testNode.signStrength + "dBm");
                    }
                }
                if (childPosition == 3) {//连接速率
                    holder.tv_left.setText("连接速率");
                    holder.iv_left.setBackgroundResource(R.mipmap.qianyuedabiao);
                    if (!testNode._linkSpeed) {
                        holder.tv_right.setVisibility(View.GONE);
                        holder.pb_right.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_right.setVisibility(View.VISIBLE);
                        holder.pb_right.setVisibility(View.GONE);
                        // For example, a link speed of 72 shows as "72Mbps".
                        holder.tv_right.setText(testNode.linkSpeed + "Mbps");
                    }
                }
                break;
            case 1:
                if (childPosition == 0) {//干扰
                    holder.tv_left.setText("同频干扰");
                    holder.iv_left.setBackgroundResource(R.mipmap.xinganbi);
                    if (!testNode._equalFrequencyDisturb) {
                        holder.tv_right.setVisibility(View.GONE);
                        holder.pb_right.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_right.setVisibility(View.VISIBLE);
                        holder.pb_right.setVisibility(View.GONE);
                        // Concatenating with "" makes the argument a String, so setText treats it
                        // as text and, for a numeric field, not as a resource id.
                        holder.tv_right.setText(testNode.equalFrequencyDisturb + "");
                    }
                }
                if (childPosition == 1) {//干扰
                    holder.tv_left.setText("邻频干扰");
                    holder.iv_left.setBackgroundResource(R.mipmap.xinganbi);
                    if (!testNode._adjoinFrequencyDisturb) {
                        holder.tv_right.setVisibility(View.GONE);
                        holder.pb_right.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_right.setVisibility(View.VISIBLE);
                        holder.pb_right.setVisibility(View.GONE);
                        holder.tv_right.setText(testNode.adjoinFrequencyDisturb + "");
                    }
                }
                break;
            case 2:
                if (childPosition == 0) {//丢包率
                    holder.tv_left.setText("丢包率");
                    holder.iv_left.setBackgroundResource(R.mipmap.qianyuedabiao);
                    if (!testNode._lossPacket) {
                        holder.tv_right.setVisibility(View.GONE);
                        holder.pb_right.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_right.setVisibility(View.VISIBLE);
                        holder.pb_right.setVisibility(View.GONE);
                        holder.tv_right.setText(testNode.lossPacket);
                    }
                }
                if (childPosition == 1) {//延时
                    holder.tv_left.setText("网络延迟");
                    holder.iv_left.setBackgroundResource(R.mipmap.netdelay);
                    if (!testNode._netTimeTelay) {
                        holder.tv_right.setVisibility(View.GONE);
                        holder.pb_right.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_right.setVisibility(View.VISIBLE);
                        holder.pb_right.setVisibility(View.GONE);
                        // An empty or null delay string shows "--". Otherwise the value is rounded
                        // to two decimals: "12.3456" becomes 1234.56, then Math.round gives 1235,
                        // and dividing by 100f gives 12.35, shown as "12.35ms". The float divisor
                        // keeps the decimals, because Math.round(float) returns an int.
                        if (!TextUtils.isEmpty(testNode.netTimeTelay)) {
                            holder.tv_right.setText(Math.round(Float.valueOf(testNode.netTimeTelay) * 100) / 100f + "ms");
                        } else {
                            holder.tv_right.setText("--");
                        }
                    }
                }
                if (childPosition == 2) {//ttl
                    holder.tv_left.setText("TTL");
                    holder.iv_left.setBackgroundResource(R.mipmap.ttl);
                    if (!testNode._ttl) {
                        holder.tv_right.setVisibility(View.GONE);
                        holder.pb_right.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_right.setVisibility(View.VISIBLE);
                        holder.pb_right.setVisibility(View.GONE);
                        // TTL is shown as a bare number with no unit.
                        holder.tv_right.setText(testNode.ttl + "");
                    }
                }

                break;
            case 3:
                if (childPosition == 0) {//最高速度
                    holder.tv_left.setText("最高速度");
                    holder.iv_left.setBackgroundResource(R.mipmap.maxspeed);
                    if (!testNode._maxSpeedDown) {
                        holder.tv_right.setVisibility(View.GONE);
                        holder.pb_right.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_right.setVisibility(View.VISIBLE);
                        holder.pb_right.setVisibility(View.GONE);
                        // The speed rows show their values with no unit appended.
                        holder.tv_right.setText(testNode.maxSpeedDown + "");
                    }
                }
                if (childPosition == 1) {// 最低速度
                    holder.tv_left.setText("最低速度");
                    holder.iv_left.setBackgroundResource(R.mipmap.minspeed);
                    if (!testNode._minSpeedDown) {
                        holder.tv_right.setVisibility(View.GONE);
                        holder.pb_right.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_right.setVisibility(View.VISIBLE);
                        holder.pb_right.setVisibility(View.GONE);
                        holder.tv_right.setText(testNode.minSpeedDown + "");
                    }
                }
                if (childPosition == 2) {//平均速度
                    holder.tv_left.setText("平均速度");
                    holder.iv_left.setBackgroundResource(R.mipmap.avgspeed);
                    if (!testNode._avgSpeedDown) {
                        holder.tv_right.setVisibility(View.GONE);
                        holder.pb_right.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_right.setVisibility(View.VISIBLE);
                        holder.pb_right.setVisibility(View.GONE);
                        holder.tv_right.setText(testNode.avgSpeedDown + "");
                    }
                }
                break;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The rows only display results, so no child can be selected.
        return false;
    }

    /**
     * Holds the title view of an inflated header; the holder is stored in that view's tag.
     */
    static class GroupViewHolder {
        TextView tv_title;
    }

    /**
     * Holds the four views of a child row: the label, the value text, the icon and the spinner
     * that stands in for a pending value.
     */
    static class ChildViewHolder {
        TextView tv_left;
        TextView tv_right;
        ImageView iv_left;
        ProgressBar pb_right;
    }

    /**
     * Replaces the node first and then asks the list to redraw. The order matters because the
     * redraw calls getChildView, which reads testNode.
     */
    public void notifyDataSetChanged(TestNodeCopy testNode) {
        this.testNode = testNode;
        super.notifyDataSetChanged();
    }

}
