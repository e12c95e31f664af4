/*
 * Feeds a list of SearchData entries to a ListView, drawing each one as a plain TextView built in
 * code and reusing recycled rows.
 */
package com.nordezo.tools.ui.component.MySearchView.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordezo.tools.ui.component.MySearchView.bean.SearchData;

import java.util.List;

/**
 * Rows of the search history: one text line per entry. The list is the caller's and is read
 * live, so the caller changes it and then calls notifyDataSetChanged.
 */
public class ItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * getCount calls size() on this list directly, so it has to be non-null.
     */
    private List<SearchData> list;

    public ItemAdapter(Context context, List<SearchData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a row slot, not a particular entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler holder;
        // A new row is a bare TextView with 10dp padding and 15sp text. Its holder goes into the
        // tag, so a recycled row skips this setup.
        if (convertView == null) {
            holder = new ViewHoler();
            TextView tv = new TextView(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    context.getResources().getDisplayMetrics());
            tv.setPadding(padding, padding, padding, padding);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.tv = tv;
            convertView = tv;
            convertView.setTag(holder);
        } else {
            holder = (ViewHoler) convertView.getTag();
        }
        // Only the text changes per position, since every row is built the same way.
        holder.tv.setText(list.get(position).getName());
        return convertView;
    }
}
