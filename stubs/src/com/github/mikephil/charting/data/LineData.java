// Stand-in for MPAndroidChart's LineData: the data sets of a chart and their value formatter.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets = new ArrayList<>();
    private IValueFormatter valueFormatter;

    public void addDataSet(ILineDataSet set) {
        dataSets.add(set);
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    /**
     * Kept only on this object, unlike MPAndroidChart, which hands it to each data set already
     * added.
     */
    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
