// Stand-in for MPAndroidChart's ILineDataSet: what the stand-in LineChart reads to draw a line.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getEntries();

    int getColor();

    int getFillColor();

    boolean isDrawFilledEnabled();

    float getLineWidth();

    boolean isDrawValuesEnabled();

    int getValueTextColor();

    float getValueTextSize();
}
