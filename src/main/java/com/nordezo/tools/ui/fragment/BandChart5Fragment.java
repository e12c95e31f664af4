/*
 * Shows nearby 5 GHz Wi-Fi networks as a live line chart while the fragment is visible. A Timer
 * polls the scan results every 3 seconds on its own thread and turns each network above 5000 MHz
 * into a pair of chart data sets: a filled curve whose peak height is the signal and whose centre
 * is the channel, plus an invisible one-point set that carries the SSID label. It also records
 * each network as a Dot. The shared fields data, dotList, colorIndex and nodata are filled on the
 * timer thread and then handed to the chart on the UI thread, which shows the LineData and clears
 * it so the next scan starts fresh.
 */
package com.nordezo.tools.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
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
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Lint is silenced because the fragment has a constructor besides the no-argument one.
 */
@SuppressLint("ValidFragment")
public class BandChart5Fragment extends BaseFragment {
    @BindView(R.id.linechart5)
    LineChart lineChart5;

    @BindView(R.id.tv_channel_unit5)
    TextView tv_channel_unit;
    @BindView(R.id.tv_signal_unit5)
    TextView tv_signal_unit;
    /**
     * Set on each bind in onCreateView and released in onDestroyView, which nulls the bound views
     * that the UI-thread runnable checks.
     */
    Unbinder unbinder;
    /**
     * Timer and task exist only while the fragment is visible; both are cancelled and nulled when
     * it is hidden or destroyed.
     */
    private Timer timer;
    private TimerTask timerTask;
    private List<ColorsBean> colors = new ArrayList<>();
    /**
     * One Dot per curve, in the same order as the data-set pairs added to data, so dataset index i
     * / 2 finds its Dot.
     */
    private List<Dot> dotList = new ArrayList<>();
    /**
     * Built up by createILineDataSet during a scan and set to null after it is handed to the
     * chart.
     */
    private LineData data;
    private int colorIndex = 0;
    /**
     * Number of colour slots; line colours sit this far after fill colours in the colour list.
     */
    private int colorCounts = 20;
    private Context context;
    /**
     * True when the last scan found no network above 5000 MHz, which hides the unit labels and
     * empties the chart.
     */
    private boolean nodata;

    /**
     * The framework re-creates fragments through this constructor; context is then taken from the
     * activity in onCreateView.
     */
    public BandChart5Fragment() {
    }

    public BandChart5Fragment(Context context) {
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (context == null) {
            context = getActivity();
        }
        // The root view is inflated once and reused if the fragment's view is created again.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_bandchart5, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        initLineChart();
    }

    private void initLineChart() {
        // Fixed offsets replace the chart's automatic ones, leaving room for the inside-drawn axis
        // labels.
        lineChart5.setViewPortOffsets(10f, 15f, 15f, 10f);

        lineChart5.setBackgroundColor(Color.WHITE);
        lineChart5.setTouchEnabled(true);
        lineChart5.setDragEnabled(true);
        lineChart5.setScaleEnabled(false);
        lineChart5.getDescription().setEnabled(false);

        lineChart5.getAxisRight().setEnabled(false);

        lineChart5.getLegend().setEnabled(false);
        lineChart5.setNoDataText(getString(R.string.nodata_5ghz_chart));
        initXYAxis();
    }

    private void initXYAxis() {
        XAxis x = lineChart5.getXAxis();
        x.setTextColor(Color.BLACK);
        x.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        x.setDrawGridLines(false);
        x.setAxisLineColor(Color.BLACK);
        // Positions 0..6 stand for channel slots; the formatter turns each whole position into its
        // channel number, e.g. 3 becomes "157", and any other value into "".
        x.setLabelCount(6, false);
        x.setAxisMinimum(0);
        x.setAxisMaximum(6);
        x.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                return convertXAxisToValue(v);
            }
        });

        YAxis y = lineChart5.getAxisLeft();
        y.setTextColor(Color.BLACK);
        y.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        y.setDrawGridLines(false);
        y.setAxisLineColor(Color.BLACK);
        y.setLabelCount(7, false);
        y.setAxisMinimum(0);
        // Y holds the signal shifted by +120, so 0..120 covers -120..0 dBm and the formatter
        // subtracts 120 again: a stored 60 is shown as "-60".
        y.setAxisMaximum(120);
        y.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                return "" + (int) (-120f + v);
            }
        });
    }

    private void initData() {
        try {
            // If reading the colours fails, the error is printed and colors keeps its previous
            // list.
            colors = XmlManage.getColorsFromXml(context, R.xml.curvechart_colors);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data == null)
            data = new LineData();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isFragmentVisible) {
        // A Timer cannot be reused after cancel, so hiding drops it and showing creates a new
        // Timer and task that starts at once and repeats every 3000 ms.
        if (isFragmentVisible) {
            if (timer == null) {
                timer = new Timer();
            }
            timerTask = new MyTask();
            timer.schedule(timerTask, 0, 3000);
        } else {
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

        // The formatter keeps this scan's list; the next scan fills a new one.
        final List<Dot> dots = dotList;
        if (data != null)
            data.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                    String ssid = "";
                    try {
                        // The index i is the data-set index; sets are added as (label set, curve
                        // set) pairs, so i / 2 is the pair's Dot. If that lookup fails, the SSID
                        // of the last Dot whose shifted signal equals the entry's Y is used.
                        ssid = dots.get(i / 2).ssid;
                    } catch (Exception e) {
                        for (Dot d : dots) {
                            if (entry.getY() == d.signal) {
                                ssid = d.ssid;
                            }
                        }
                    }
                    return ssid;
                }
            });
        lineChart5.setData(data);
        lineChart5.invalidate();

        // Clearing data makes the next createILineDataSet start a new LineData instead of adding
        // to the one the chart now shows.
        data = null;
        if (nodata) {
            // Here data is null, so the chart drops its sets and shows its no-data text.
            lineChart5.setData(data);
            lineChart5.invalidate();
            tv_signal_unit.setVisibility(View.GONE);
            tv_channel_unit.setVisibility(View.GONE);
        } else {
            tv_signal_unit.setVisibility(View.VISIBLE);
            tv_channel_unit.setVisibility(View.VISIBLE);
        }
    }


    private class MyTask extends TimerTask {

        @Override
        public void run() {
            List<ScanWifiInfo> wifiInfos = WifiManage.getIntance(context).getScanWifiInfo().getScanWifiInfos();

            if (null == wifiInfos || wifiInfos.size() == 0) {
                nodata = true;
            } else {
                colorIndex = 0;
                // nodata starts true and turns false on the first network above 5000 MHz, so a
                // scan with only 2.4 GHz networks also counts as empty.
                nodata = true;
                dotList = new ArrayList<>();
                for (ScanWifiInfo info : wifiInfos) {
                    if (info.getFrequency() > 5000) {
                        // A channel that convertValueToXAxis does not list maps to 0, giving a
                        // curve from -1 to 1; channel 157 maps to 3, giving a curve from 2 to 4
                        // peaking at 3.
                        float xStart = convertValueToXAxis(info.getChannel() + "") - 1;
                        float xEnd = convertValueToXAxis(info.getChannel() + "") + 1;
                        float signalVal = info.getLevel();
                        String ssid = info.getSsid();
                        // A level of -70 dBm becomes a peak height of 50.
                        createILineDataSet(xStart, xEnd, 120 + signalVal, ssid);
                        nodata = false;
                    }
                }
            }
            // The task runs on the Timer's own thread, so chart updates are posted to the UI
            // thread, unless the fragment has been detached or its view destroyed meanwhile.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (lineChart5 != null) {
                        notifyLineDataChanged();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private ILineDataSet createILineDataSet(float xStart, float xEnd, float signalVal, String ssid) {
        LineDataSet set;
        // The colour slot cycles 0..19. The fill uses entry pos and the line and label use
        // entry colorCounts + pos, so the colour list must hold at least 40 entries.
        int pos = colorIndex++ % colorCounts;
        List<Entry> yVals = new ArrayList<>();
        // Three points: zero at both edges and the signal in the middle; the cubic Bezier mode
        // with intensity 0.3 turns them into a hump.
        yVals.add(new Entry(xStart, 0));
        yVals.add(new Entry((xStart + xEnd) / 2, signalVal));
        yVals.add(new Entry(xEnd, 0));

        set = new LineDataSet(yVals, ssid);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setCubicIntensity(0.3f);
        set.setDrawCircles(false);
        set.setDrawFilled(true);
        set.setFillColor(Color.parseColor(colors.get(pos).getColor()));
        set.setLineWidth(1f);
        set.setHighlightEnabled(false);
        set.setColor(Color.parseColor(colors.get(colorCounts + pos).getColor()));
        set.setDrawValues(false);

        List<Entry> dotyVals = new ArrayList<>();
        dotyVals.add(new Entry((xStart + xEnd) / 2, signalVal));
        // This one-point set has a transparent line and no fill; it exists only to draw the SSID
        // at the peak, in the curve's line colour.
        LineDataSet dotSet = new LineDataSet(dotyVals, "");
        dotSet.setDrawCircles(false);
        dotSet.setDrawFilled(false);
        dotSet.setLineWidth(1f);
        dotSet.setHighlightEnabled(false);
        dotSet.setColor(Color.parseColor("#00000000"));
        dotSet.setDrawValues(true);
        dotSet.setValueTextColor(Color.parseColor(colors.get(colorCounts + pos).getColor()));
        dotSet.setValueTextSize(14f);


        // The Dot stores the shifted value, so the formatter's fallback can compare it with entry
        // Y values.
        dotList.add(new Dot(signalVal, ssid));

        if (data == null)
            data = new LineData();
        // The label set goes before the curve set; the formatter's i / 2 depends on this order.
        data.addDataSet(dotSet);
        data.addDataSet(set);
        return set;
    }

    private String convertXAxisToValue(float v) {
        String value = "";
        if (v == 0)
            value = "145";
        if (v == 1)
            value = "149";
        if (v == 2)
            value = "153";
        if (v == 3)
            value = "157";
        if (v == 4)
            value = "161";
        if (v == 5)
            value = "165";
        if (v == 6)
            value = "169";
        return value;
    }

    /**
     * Only channels 149 to 165 in steps of 4 map to positions 1 to 5; every other string,
     * including "145" and "169", gives 0.
     */
    private int convertValueToXAxis(String v) {
        int value = 0;

        if (TextUtils.equals("149", v))
            value = 1;
        if (TextUtils.equals("153", v))
            value = 2;
        if (TextUtils.equals("157", v))
            value = 3;
        if (TextUtils.equals("161", v))
            value = 4;
        if (TextUtils.equals("165", v))
            value = 5;

        return value;
    }

    /**
     * Pairs a curve's shifted peak height with its SSID for the value formatter.
     */
    private class Dot {
        public Dot(float signal, String ssid) {
            this.signal = signal;
            this.ssid = ssid;
        }

        public float signal;
        public String ssid;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops polling when the fragment is destroyed while still visible, when no hide event has
        // cancelled the timer.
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
