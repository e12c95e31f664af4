/*
 * Shows a line chart with fixed axes holding three hump-shaped curves, and starts a Wi-Fi scan
 * whose result is only logged. After the views are bound, setLineParam sets up the chart, axes and
 * touch handling. paintInit then loads colors from an XML resource, styles one data set per curve
 * and installs them on the chart. Each curve comes from an int triple, which getLineDataSets turns
 * into three entries and toLineDataSets wraps as a data set. Pressing the paint button calls
 * restartPaint, which swaps in the second list of triples and redraws.
 */
package com.nordezo.tools.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.nordezo.imp.broadcast.WifiInfoReceiver;
import com.nordezo.imp.wifi.manage.WifiManage;
import com.nordezo.tools.R;
import com.nordezo.tools.entity.other.ColorsBean;
import com.nordezo.tools.manage.file.XmlManage;
import com.nordezo.tools.utils.BroadCastUtil;

import java.util.ArrayList;
import java.util.List;

public class LineActivity extends BaseActivity implements WifiInfoReceiver.ScanEnd {
    private static final String TAG = "LineActivity";
    @BindView(R.id.line)
    LineChart lineChart;
    LineDataSet set1;
    @BindView(R.id.rssi_values)
    TextView rssiValues;
    @BindView(R.id.paint_btn)
    Button paintBtn;
    Entry e1;
    Entry e2;
    Entry e3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line);
        // Binding must happen before initView, because setLineParam and the click listener use
        // lineChart and paintBtn, which stay null until bound.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setLineParam();
        paintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restartPaint();
            }
        });
        // The activity is registered as the ScanEnd callback before the scan starts, so the
        // outcome can reach scanEnd.
        BroadCastUtil.RegisterWifiInfoReceiver(this, this);
        WifiManage wifiManage = WifiManage.getIntance(this);
        wifiManage.startScan();

    }

    @Override
    public void scanEnd(int resultCode) {
        if (resultCode == 0) {
            Log.i(TAG, "scanEnd: success");

        } else {
            Log.i(TAG, "scanEnd: fail");
        }
    }

    private void setLineParam() {
        Description description = new Description();
        description.setText("测试图表");
        description.setTextSize(20);
        lineChart.setDescription(description);
        Description description1 = lineChart.getDescription();
        description1.setEnabled(false);
        lineChart.setViewPortOffsets(20, 20, 20, 20);
        lineChart.setNoDataText("没有数据熬");
        lineChart.setNoDataTextColor(Color.BLUE);
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
        TextView tv = new TextView(this);
        String text = "cu_intent";
        tv.setText(text);
        setX();
        setY();
        setOperate();

        // Data is installed after the axes are fixed, and those ranges hold every curve: the
        // highest peak is 70 against a y maximum of 80, and the farthest end is 14 against an x
        // maximum of 14.
        paintInit(getLineDataSets(getData()));
        lineChart.animateY(2000);
        lineChart.invalidate();
    }

    private void paintInit(List<LineDataSet> lineDataSets) {
        List<ColorsBean> colors = new ArrayList<>();
        // If loading the colors throws, the exception is printed and colors stays an empty list.
        try {
            colors = XmlManage.getColorsFromXml(this, R.xml.linecolors);
            Log.i(TAG, "paintInit: colors="+colors);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Styling picks colors by data set index, so the list needs at least as many entries as
        // there are curves; with the empty fallback list the first get throws.
        for (int i = 0; i < lineDataSets.size(); i++) {
            setLineProperty(lineDataSets.get(i), i, colors);
        }
        // A new LineData replaces whatever the chart held, so each call shows only the sets passed
        // in.
        LineData lineData = new LineData();
        for (int i = 0; i < lineDataSets.size(); i++) {
            lineData.addDataSet(lineDataSets.get(i));
        }
        lineChart.setData(lineData);
    }


    /**
     * Line and fill use the same color string through Color.parseColor, which throws
     * IllegalArgumentException on a value it cannot parse; cubic mode at intensity 0.3 rounds each
     * three-point hump.
     */
    private void setLineProperty(LineDataSet set, int i, List<ColorsBean> colors) {
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setCubicIntensity(0.3f);
        set.setDrawCircles(false);
        set.setDrawFilled(true);
        set.setFillColor(Color.parseColor(colors.get(i).getColor()));
        set.setLineWidth(1f);
        set.setHighlightEnabled(false);
        set.setColor(Color.parseColor(colors.get(i).getColor()));
        set.setDrawValues(false);
    }

    private List<int[]> getData() {
        List<int[]> intList = new ArrayList<>();
        intList.add(new int[]{1, 30, 3});
        intList.add(new int[]{3, 40, 5});
        intList.add(new int[]{6, 60, 8});
        return intList;
    }

    private List<int[]> getData2() {
        List<int[]> intList = new ArrayList<>();
        intList.add(new int[]{1, 70, 3});
        intList.add(new int[]{7, 50, 9});
        intList.add(new int[]{10, 38, 14});
        return intList;

    }


    // Each {start, peak, end} triple becomes a curve rising from start to the peak at the midpoint and back down at end.
    private List<LineDataSet> getLineDataSets(List<int[]> intList) {
        List<ArrayList<Entry>> entries = new ArrayList<>();
        for (int i = 0; i < intList.size(); i++) {
            ArrayList<Entry> points = new ArrayList<>();
            points.add(new Entry(intList.get(i)[0], 0));
            // The midpoint uses integer division, so {1, 30, 3} gives entries (1,0), (2,30),
            // (3,0), while an odd sum such as 1 + 4 truncates to 2.
            points.add(new Entry((intList.get(i)[0] + intList.get(i)[2]) / 2, intList.get(i)[1]));
            points.add(new Entry(intList.get(i)[2], 0));
            entries.add(points);
        }
        return toLineDataSets(entries);
    }

    private List<LineDataSet> toLineDataSets(List<ArrayList<Entry>> entries) {
        List<LineDataSet> lineDataSets = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            // Each set gets an empty label, which never shows because setLineParam disables the
            // legend.
            lineDataSets.add(new LineDataSet(entries.get(i), ""));
        }
        return lineDataSets;
    }


    /**
     * Sets up a circle-form legend inside the right edge of the chart, with wrapped text of size
     * 10.
     */
    private void setLegend() {
        Legend legend = lineChart.getLegend();
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
        legend.setTextSize(10f);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setFormSize(10f);
        legend.setWordWrapEnabled(true);
        legend.setFormLineWidth(10f);
    }

    private void setAnimate() {
        lineChart.animateXY(1000, 1000);
    }

    /**
     * Turns off every touch, drag, zoom and highlight gesture, so the user cannot move the chart
     * away from the axis ranges set in setX and setY.
     */
    private void setOperate() {
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setPinchZoom(false);

        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setHighlightPerDragEnabled(false);
        lineChart.setDragDecelerationEnabled(false);
        lineChart.setDragDecelerationFrictionCoef(0.99f);
    }

    private void setY() {
        YAxis rightYAxis = lineChart.getAxisRight();
        // Only the left axis is drawn, with labels inside the chart and its range fixed at 0–80,
        // so the axis does not rescale to the data.
        rightYAxis.setEnabled(false);
        YAxis leftYAxis = lineChart.getAxisLeft();

        leftYAxis.setLabelCount(8, false);
        leftYAxis.setTextColor(Color.BLACK);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftYAxis.setDrawGridLines(false);
        leftYAxis.setAxisLineColor(Color.BLACK);
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setDrawZeroLine(false);
        leftYAxis.setInverted(false);
        leftYAxis.setAxisMaximum(80f);

    }

    private void setX() {
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(14, false);
        xAxis.setTextColor(Color.BLACK);
        // This later call overrides the BOTTOM position set above, leaving the labels at the
        // bottom inside the chart.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(14f);
        xAxis.setAvoidFirstLastClipping(true);
    }

    private void restartPaint() {
        // getData2 moves the humps to x 1–3, 7–9 and 10–14, with peaks at x 2, 8 and 12; only an
        // invalidate follows, so no animation is replayed.
        paintInit(getLineDataSets(getData2()));
        lineChart.invalidate();

    }

}
