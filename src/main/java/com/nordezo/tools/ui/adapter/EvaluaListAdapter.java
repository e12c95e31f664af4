/*
 * Shows saved report file names in a ListView, each with a check box whose state is kept in a
 * boolean array indexed like fileNames. getSelectItem walks that array and parses only the checked
 * files into Report objects. getClickItem parses a single file on demand, so no file is read while
 * the list is merely shown.
 */
package com.nordezo.tools.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nordezo.imp.analyze.bean.Report;
import com.nordezo.imp.manage.XMLCreatAndPaseManage;
import com.nordezo.tools.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter for the saved XML report files: file name and a check box to pick it for the
 * comparison. Reports are parsed from their files only when asked for.
 */
public class EvaluaListAdapter extends BaseAdapter {

    private List<String> fileNames;
    /**
     * Sized from fileNames when the adapter is built; index i holds the check state of
     * fileNames.get(i).
     */
    private boolean[] checked;
    private LayoutInflater inflater;
    private Context mContext;

    public EvaluaListAdapter(Context mContext, List<String> fileNames) {
        this.mContext = mContext;
        this.fileNames = fileNames;
        checked = new boolean[fileNames.size()];
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return fileNames.size();
    }

    @Override
    public Object getItem(int position) {
        return fileNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered; the ViewHolder kept in its
        // tag avoids repeated findViewById calls.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_evalua_list, parent, false);
            holder = new ViewHolder();
            holder.reportName = convertView.findViewById(R.id.evaluaListName);
            holder.reportCheck = convertView.findViewById(R.id.evaluaListCheck);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.reportName.setText(fileNames.get(position));
        // State comes from checked, not from the recycled CheckBox, so a reused row does not show
        // a previous row's tick.
        holder.reportCheck.setChecked(checked[position]);
        // Re-registered on each getView so the captured position is the row's current one; the
        // click has already toggled the box when isChecked is read.
        holder.reportCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked[position] = holder.reportCheck.isChecked();
            }
        });
        return convertView;
    }

    /**
     * The checked reports, in list order. A file that cannot be parsed is left out.
     */
    public List<Report> getSelectItem() {
        List<Report> reports = new ArrayList<>();
        for (int i = 0; i < fileNames.size(); i++) {
            if (checked[i]) {
                Report report = XMLCreatAndPaseManage.getIntatce().parseXml(fileNames.get(i));
                if (report != null) {
                    reports.add(report);
                }
            }
        }
        return reports;
    }

    public Report getClickItem(int position) {
        return XMLCreatAndPaseManage.getIntatce().parseXml(fileNames.get(position));
    }

    static class ViewHolder {
        TextView reportName;
        CheckBox reportCheck;
    }
}
