/*
 * Shows a line chart of nearby Wi-Fi networks, refreshed every 3 seconds while the fragment is
 * visible. onFragmentVisibleChange starts a Timer whose MyTask reads the scan list on the timer
 * thread. For each network in the 2000–5000 frequency range, createILineDataSet adds a label set
 * and a hump-shaped set to the shared data and dotList fields. MyTask then posts
 * notifyLineDataChanged to the UI thread, which hands data to the chart with an SSID value
 * formatter and clears data for the next scan. Hiding or destroying the fragment cancels the
 * timer.
 */
package com.nordezo.tools.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.nordezo.imp.wifi.bean.ScanWifiInfo;
import com.nordezo.imp.wifi.manage.WifiManage;
import com.nordezo.tools.R;
import com.nordezo.tools.entity.other.ColorsBean;
import com.nordezo.tools.manage.file.XmlManage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BandChart2Fragment extends BaseFragment {
    /**
     * Set by ButterKnife.bind in onCreateView and set back to null by unbind in onDestroyView,
     * which is why the UI-thread callback checks lineChart2 for null.
     */
    LineChart lineChart2;
    TextView tv_signal_unit;
    TextView tv_channel_unit;

    private Timer timer;
    private TimerTask timerTask;

    /**
     * Loaded from R.xml.curvechart_colors; entries 0 to 19 are fill colors and entries 20 to 39
     * the matching line and label colors, so at least 2 * colorCounts entries are needed.
     */
    private List<ColorsBean> colors = new ArrayList<>();
    /**
     * One Dot per charted network of the current scan, in the order its data sets were added;
     * replaced by a new list at the start of each non-empty scan.
     */
    private List<Dot> dotList = new ArrayList<>();
    /**
     * Counts charted networks within one scan and is reset to 0 per scan, so colors restart from
     * the first slot each time.
     */
    private int colorIndex = 0;
    private int colorCounts = 20;
    /**
     * Filled by createILineDataSet on the timer thread and handed to the chart by
     * notifyLineDataChanged, which then sets it to null so the next scan starts a fresh LineData.
     */
    private LineData data;
    /**
     * True when the last scan had no network in the charted frequency range; it makes
     * notifyLineDataChanged empty the chart and hide the unit labels.
     */
    private boolean nodata;
    private Context context;
    Unbinder unbinder;

    /**
     * The framework re-creates fragments through this constructor; context is then taken from the
     * activity in onCreateView.
     */
    public BandChart2Fragment() {
    }

    public BandChart2Fragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fragments made through the no-argument constructor use the activity as context.
        if (context == null) {
            context = getActivity();
        }
        // The inflated view is kept in rootView and reused if onCreateView runs again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bandchart2, container, false);
        }
        // Binding is redone each time because unbind in onDestroyView cleared the view fields.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        initLineChart();
    }

    private void initLineChart() {
        lineChart2.setViewPortOffsets(10, 15, 15, 10);
        lineChart2.setBackgroundColor(Color.WHITE);
        lineChart2.setTouchEnabled(true);
        lineChart2.setDragEnabled(true);
        lineChart2.setScaleEnabled(false);
        lineChart2.getDescription().setEnabled(false);
        lineChart2.getAxisRight().setEnabled(false);// 不显示右坐标轴
        lineChart2.getLegend().setEnabled(false);// 不设置图例
        // Shown whenever the chart has no data, including after a scan that found nothing in
        // range.
        lineChart2.setNoDataText(getString(R.string.nodata_2_4ghz_chart));
        initXYAxis();
    }

    private void initXYAxis() {
        XAxis xAxis = lineChart2.getXAxis();
        xAxis.setTextColor(Color.BLACK);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setLabelCount(14, false);//横坐标的标签总数
        // X is the channel number; each hump spans channel - 2 to channel + 2, so channel 1 spans
        // -1 to 3 and channel 13 spans 11 to 15 against this 0 to 14 axis.
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(14);

        YAxis axisLeft = lineChart2.getAxisLeft();// 初始化左边Y轴
        axisLeft.setTextColor(Color.BLACK);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeft.setDrawGridLines(false);
        axisLeft.setAxisLineColor(Color.BLACK);
        axisLeft.setLabelCount(7, false);//标签个数，设为7代表6格
        // Y holds level + 120, so signals plot as positive heights from 0 to 120; the formatter
        // subtracts 120 again, so a level of -60 plots at 60 and is labelled -60.
        axisLeft.setAxisMinimum(0);
        axisLeft.setAxisMaximum(120);
        axisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "" + (int) (value - 120);
            }
        });
    }

    private void initData() {
        try {
            // If loading fails the error is only printed and colors keeps its previous list,
            // initially empty.
            colors = XmlManage.getColorsFromXml(context, R.xml.curvechart_colors);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only created when missing, so sets already added by a running scan are kept.
        if (data == null) {
            data = new LineData();
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Each time the fragment becomes visible, a new MyTask runs at once and then every 3000
        // ms.
        if (isVisible) {
            if (timer == null) {
                timer = new Timer();
            }
            timerTask = new MyTask();
            timer.schedule(timerTask, 0, 3000);
        } else {
            // A cancelled java.util.Timer cannot schedule again, so it is dropped here and a new
            // one is made on the next show.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
        }
    }

    private void notifyLineDataChanged() {
        if (data != null) {
            // Only markSet draws values, and markSet is always added just before its mainSet. Data
            // set index 2k is therefore the k-th Dot, so index 4 maps to dotList.get(2). The formatter
            // keeps this scan's list; the next scan fills a new one.
            final List<Dot> dots = dotList;
            data.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    String result = "";
                    try {
                        int pos = dataSetIndex / 2;
                        result = dots.get(pos).ssid;
                    } catch (Exception e1) {
                        // If the index lookup throws, it falls back to matching the entry's height
                        // against each Dot's signal; the last match wins, and no match leaves an
                        // empty label.
                        Iterator<Dot> iterator = dots.iterator();
                        while (iterator.hasNext()) {
                            Dot dot = iterator.next();
                            if (entry.getY() == dot.signal) {
                                result = dot.ssid;
                            }
                        }
                    }
                    return result;
                }
            });
        }
        // The chart now holds this LineData; clearing the field makes the next scan build a new
        // one instead of adding to what is on screen.
        lineChart2.setData(data);
        lineChart2.invalidate();
        data = null;
        // With nothing in range the chart is emptied so its no-data text shows, and the unit
        // labels are hidden with it.
        if (nodata) {
            lineChart2.setData(null);
            lineChart2.invalidate();
            tv_signal_unit.setVisibility(View.GONE);
            tv_channel_unit.setVisibility(View.GONE);
        } else {
            tv_signal_unit.setVisibility(View.VISIBLE);
            tv_channel_unit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private class MyTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's thread; the scan list may be null or empty.
            List<ScanWifiInfo> list = WifiManage.getIntance(context).getScanWifiInfo().getScanWifiInfos();
            if (list == null || list.size() == 0) {
                nodata = true;
            } else {
                // nodata starts true and turns false only once a network passes the frequency
                // filter, so a scan with only out-of-range networks still counts as no data.
                nodata = true;
                colorIndex = 0;
                dotList = new ArrayList<>();
                for (ScanWifiInfo s : list) {
                    if (s.getFrequency() > 2000 && s.getFrequency() < 5000) {//大于2000并且小于5000
                        // Each network becomes a hump from channel - 2 to channel + 2 that peaks
                        // at its signal; e.g. channel 6 at level -50 gives x from 4 to 8 and a
                        // peak height of 70.
                        float start = (float) s.getChannel() - 2;
                        float end = (float) s.getChannel() + 2;
                        float signal = s.getLevel() + 120;
                        String ssid = s.getSsid();
                        createILineDataSet(start, end, signal, ssid);
                        nodata = false;
                    }
                }
            }
            // The fragment may have been detached or its view destroyed meanwhile.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Chart changes are made on the UI thread; the null check skips the update when the
            // views were unbound in the meantime.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (lineChart2 != null) {
                        notifyLineDataChanged();
                    }
                }
            });
        }
    }

    /**
     * Adds two data sets for one network to data. markSet is a single invisible point at the peak
     * that draws the SSID as its value, and mainSet is the filled cubic hump. markSet goes first
     * so the formatter's dataSetIndex / 2 finds the matching Dot. Returns mainSet, which the
     * caller ignores.
     */
    private ILineDataSet createILineDataSet(float start, float end, float signal, String ssid) {
        // Cycles through colorCounts color slots: the 21st network of a scan, with colorIndex 20,
        // reuses slot 0.
        int pos = colorIndex++ % colorCounts;

        List<Entry> entries = new ArrayList<>();//主体
        entries.add(new Entry(start, 0));
        entries.add(new Entry((start + end) / 2, signal));
        entries.add(new Entry(end, 0));
        LineDataSet mainSet = new LineDataSet(entries, ssid);
        mainSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        mainSet.setCubicIntensity(0.3F);
        mainSet.setDrawCircles(false);//设置是否显示点（值点）
        mainSet.setDrawFilled(true);
        // The fill uses slot pos, while the outline and label text use slot pos + colorCounts.
        mainSet.setFillColor(Color.parseColor(colors.get(pos).getColor()));
        mainSet.setLineWidth(1f);
        mainSet.setHighlightEnabled(false);
        mainSet.setColor(Color.parseColor(colors.get(pos + colorCounts).getColor()));
        mainSet.setDrawValues(false);

        List<Entry> entries1 = new ArrayList<>();//装载每个信号的名称
        entries1.add(new Entry((start + end) / 2, signal));
        LineDataSet markSet = new LineDataSet(entries1, "");
        markSet.setDrawCircles(false);//设置是否显示点
        markSet.setDrawFilled(false);
        markSet.setLineWidth(1f);
        markSet.setHighlightEnabled(false);
        // A fully transparent line, so only this set's value text is seen.
        markSet.setColor(Color.parseColor("#00000000"));
        markSet.setDrawValues(true);
        markSet.setValueTextColor(Color.parseColor(colors.get(pos + colorCounts).getColor()));
        markSet.setValueTextSize(14f);
        // Added in the same order as the data sets, which the value formatter relies on.
        dotList.add(new Dot(signal, ssid));

        if (data == null) {
            data = new LineData();
        }
        data.addDataSet(markSet);
        data.addDataSet(mainSet);
        return mainSet;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops polling even if the fragment is destroyed while still counted as visible.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Signal height and SSID of one charted network, read by the value formatter.
     */
    private class Dot {
        public float signal;
        public String ssid;

        public Dot(float signal, String ssid) {
            this.signal = signal;
            this.ssid = ssid;
        }
    }
}
