/*
 * Opens each Wi-Fi tool from its home-screen tile and checks what it shows: the network-info line
 * chart before and after painting, the address rows of network state, and the scanner's list and
 * per-band charts. Each test first signs in and puts the phone on Wi-Fi. The scanner tests change
 * the shadow WifiManager's scan results while the screen runs and wait for the periodic refresh to
 * show them. Those tests close the screen through its kept controller, including once after
 * recreating it.
 */
package com.nordezo.tools.ui.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.nordezo.imp.util.IpUtil;
import com.nordezo.tools.AppTestBase;
import com.nordezo.tools.R;
import com.nordezo.tools.ui.activity.LineActivity;
import com.nordezo.tools.ui.activity.MainActivity;
import com.nordezo.tools.ui.component.SignalIntensityView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowScanResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The Wi-Fi tools (network info, network state, scanner), each from its tile on the home screen. */
public class WifiToolsTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        signIn();
        phoneOnWifi();
    }

    /** The home screen with the tile of this title clicked. */
    private static MainActivity clickTile(String title) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tools = main.findViewById(R.id.recyclerViewTool);
        // No scrolling is done first, so only tiles already laid out as children can be found.
        for (int i = 0; i < tools.getChildCount(); i++) {
            View tile = tools.getChildAt(i);
            if (title.equals(((TextView) tile.findViewById(R.id.tool_Name)).getText().toString())) {
                // The click goes to the inner view with id item_recyclerL_toolMain, not to the
                // tile's root view.
                tile.findViewById(R.id.item_recyclerL_toolMain).performClick();
                // The home screen is returned so callers can read the intent that the click
                // started.
                return main;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    private static void setScanResults(ScanResult... results) {
        WifiManager wm = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
        // The shadow's scan list is replaced; calling this with no arguments leaves it empty.
        shadowOf(wm).setScanResults(Arrays.asList(results));
    }

    @Test
    public void networkInfoPaintsTheCurvesInTheListedColoursAndHearsTheScanEnd() throws Exception {
        LineActivity line = next(clickTile("网络信息"), LineActivity.class);
        // The test waits for the activity's "scanEnd: success" log line under the LineActivity tag
        // before reading the chart.
        waitFor(() -> ShadowLog.getLogsForTag("LineActivity").stream().anyMatch(l -> l.msg.equals("scanEnd: success")));
        // The chart opens set up: channels 0-14, heights 0-80, its first three curves drawn.
        LineChart chart = line.findViewById(R.id.line);
        assertEquals(14f, chart.getXAxis().getAxisMaximum(), 0);
        assertEquals(80f, chart.getAxisLeft().getAxisMaximum(), 0);
        List<String> peaks = new ArrayList<>();
        for (ILineDataSet set : chart.getData().getDataSets()) {
            // Entry 1 of each set is read as its peak and formatted as integer "x=y".
            peaks.add((int) set.getEntries().get(1).getX() + "=" + (int) set.getEntries().get(1).getY());
        }
        assertEquals(Arrays.asList("2=30", "4=40", "7=60"), peaks);

        click(line, R.id.paint_btn);

        List<ILineDataSet> sets = chart.getData().getDataSets();
        int[] colours = {Color.parseColor("#E53935"), Color.parseColor("#1E88E5"), Color.parseColor("#43A047")};
        assertEquals(3, sets.size());
        for (int i = 0; i < 3; i++) {
            // Painting keeps three curves and gives each its listed colour, in order, for both the
            // line and the fill.
            assertEquals(colours[i], sets.get(i).getColor());
            assertEquals(colours[i], sets.get(i).getFillColor());
        }
    }

    @Test
    public void networkStateShowsTheDevicesAddresses() {
        NetWorkStateActivity state = next(clickTile("网络状态"), NetWorkStateActivity.class);

        assertEquals("127.0.0.1", text(state, R.id.net_state_header_ip));
        assertEquals("127.0.0.1", text(state, R.id.net_state_header_gateway));
        RecyclerView list = state.findViewById(R.id.net_state_recy);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A holder is created and bound by hand for each position, so rows that are not on
            // screen are read too; view type 0 is used for every row.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            rows.add(((TextView) row.itemView.findViewById(R.id.net_state_item_name)).getText() + "="
                    + ((TextView) row.itemView.findViewById(R.id.net_state_item_value)).getText());
        }
        // The rows must appear in this order, and the IP addresses must match what IpUtil reports
        // for the device.
        assertEquals(Arrays.asList("WIFI名称=HomeWifi", "IPv4地址=" + IpUtil.getIPv4(), "IPv6地址=" + IpUtil.getIPv6(),
                "子网掩码=255.0.0.0", "广播地址=127.255.255.255", "MAC地址=02:00:00:00:00:10", "首选DNS=127.0.0.1",
                "备用DNS=未提供", "DHCP服务器=127.0.0.1"), rows);
    }

    @Test
    public void scannerListsTheAccessPointsAndChartsBothBandsEveryThreeSeconds() throws Exception {
        // As next(), but the controller is kept to close the screen at the end: that stops the pages' 3 s timers.
        MainActivity main = clickTile("WIFI扫描仪");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WifiScanAnalyzeActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is kept so the test can destroy the screen at the end.
        ActivityController<WifiScanAnalyzeActivity> controller = Robolectric.buildActivity(WifiScanAnalyzeActivity.class, intent).setup();
        WifiScanAnalyzeActivity scan = controller.get();
        ViewPager pages = scan.findViewById(R.id.vp_band);

        // Page 0: one row per access point.
        RecyclerView aps = scan.findViewById(R.id.rv_bandlist);
        waitFor(() -> aps.getAdapter() != null);
        assertEquals(5, aps.getAdapter().getItemCount());
        View home = aps.getChildAt(0);
        assertEquals("HomeWifi", ((TextView) home.findViewById(R.id.tv_ssid)).getText().toString());
        assertEquals("aa:bb:cc:00:00:01", ((TextView) home.findViewById(R.id.tv_bssid)).getText().toString());
        assertEquals("WPA2-PSK", ((TextView) home.findViewById(R.id.tv_producer)).getText().toString());
        assertEquals("-50 dBm", ((TextView) home.findViewById(R.id.tv_level)).getText().toString());
        // 2437 MHz is 2.4 GHz channel (2437 − 2407) / 5 = 6.
        assertEquals("2437 MHz", ((TextView) home.findViewById(R.id.tv_frequency)).getText().toString());
        assertEquals("6 CH", ((TextView) home.findViewById(R.id.tv_channel)).getText().toString());
        assertEquals(SignalIntensityView.SignalIntensity.NOTBAD.ordinal(),
                ((SignalIntensityView) home.findViewById(R.id.siv_level)).getSignalIntensity());

        // Page 1: a hump per 2.4 GHz access point peaking at its channel, in the order the chart has them.
        click(scan, R.id.rb_bandchart2);
        assertEquals(1, pages.getCurrentItem());
        LineChart chart2 = scan.findViewById(R.id.linechart2);
        waitFor(() -> chart2.getData() != null);
        // Three humps come from the 2.4 GHz access points, listed in the chart's own order, not
        // sorted.
        assertEquals(Arrays.asList("6=70", "6=53", "4=45"), peaks(chart2.getData()));

        // The scan changes: within 3 s the chart shows it, and with no 2.4 GHz access point its no-data text.
        setScanResults(ShadowScanResult.newInstance("Cafe", "aa:bb:cc:00:00:03", "[ESS]", -55, 2462));
        // Cafe at 2462 MHz is channel (2462 − 2407) / 5 = 11, so the chart's single hump must move
        // to x 11; the 5 s bound exceeds the 3 s refresh.
        waitFor(() -> Arrays.asList("11=65").equals(peaks(chart2.getData())), 5000);
        setScanResults();
        // An empty scan leaves the chart with no data instead of an empty data object.
        waitFor(() -> chart2.getData() == null, 5000);
        // The signal unit label is hidden while the chart has no data.
        assertEquals(View.GONE, scan.findViewById(R.id.tv_signal_unit).getVisibility());

        // Page 2: the 5 GHz access points on their channel slots.
        setScanResults(ShadowScanResult.newInstance("HomeWifi_5G", "aa:bb:cc:00:00:05", "[WPA2-PSK-CCMP][ESS]", -58, 5745),
                ShadowScanResult.newInstance("Lab", "aa:bb:cc:00:00:06", "[ESS]", -70, 5805));
        click(scan, R.id.rb_bandchart5);
        LineChart chart5 = scan.findViewById(R.id.linechart5);
        waitFor(() -> chart5.getData() != null);
        // Two 5 GHz access points give two curves, each peaking on its channel slot.
        assertEquals(Arrays.asList("1=62", "4=50"), peaks(chart5.getData()));
        setScanResults();
        waitFor(() -> chart5.getData() == null, 5000);

        Thread.sleep(3500);  // a 3 s scan posts its update meanwhile; it comes after the screen has closed
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scannerPagesComeBackWhenTheScreenIsRecreated() throws Exception {
        Intent intent = shadowOf(clickTile("WIFI扫描仪")).getNextStartedActivity();
        ActivityController<WifiScanAnalyzeActivity> controller = Robolectric.buildActivity(WifiScanAnalyzeActivity.class, intent).setup();
        click(controller.get(), R.id.rb_bandchart2);
        LineChart before = controller.get().findViewById(R.id.linechart2);
        waitFor(() -> before.getData() != null);

        Thread.sleep(3500);  // a 3 s scan posts its update meanwhile; it comes after the rotation
        // Recreating builds a new activity instance, so every view is looked up again from
        // controller.get() below.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        WifiScanAnalyzeActivity scan = controller.get();
        // The recreated screen returns to page 1, which was selected before.
        assertEquals(1, ((ViewPager) scan.findViewById(R.id.vp_band)).getCurrentItem());
        LineChart chart2 = scan.findViewById(R.id.linechart2);
        waitFor(() -> Arrays.asList("6=70", "6=53", "4=45").equals(peaks(chart2.getData())), 5000);
        click(scan, R.id.rb_bandlist);
        RecyclerView aps = scan.findViewById(R.id.rv_bandlist);
        // The list must both have an adapter and show all five access points again.
        waitFor(() -> aps.getAdapter() != null && aps.getAdapter().getItemCount() == 5, 5000);

        Thread.sleep(3500);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "x=y" of each curve's peak, in order; the curves are the data sets after their label sets. */
    private static List<String> peaks(LineData data) {
        // A chart with no data yields an empty list, so the waitFor comparisons work while the
        // chart is empty.
        if (data == null) return Collections.emptyList();
        List<String> peaks = new ArrayList<>();
        // Starting at 1 and stepping by 2 reads only the odd-indexed sets, the curves; with six
        // sets these are 1, 3 and 5.
        for (int i = 1; i < data.getDataSets().size(); i += 2) {
            ILineDataSet set = data.getDataSets().get(i);
            // Entry 1 of a curve is its peak, as in the network-info chart.
            Entry peak = set.getEntries().get(1);
            peaks.add((int) peak.getX() + "=" + (int) peak.getY());
        }
        return peaks;
    }
}
