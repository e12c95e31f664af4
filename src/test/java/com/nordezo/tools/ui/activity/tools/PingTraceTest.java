/*
 * Drives the ping and traceroute screens end to end under Robolectric and checks the rows, footers
 * and saved history that the real ping produces. Each screen is reached from a home-screen tile,
 * from another screen's row popup menu, or by building it directly. Every test first signs in and
 * puts the phone on Wi-Fi. One test swaps the static PingManage2 instance through reflection, and
 * the @After method clears it again. Helpers read list rows by inflating them from the adapter,
 * and each test waits on the main looper until a footer shows a finished run.
 */
package com.nordezo.tools.ui.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nordezo.imp.ping.bean.PingResBean;
import com.nordezo.imp.ping.manage.PingManage2;
import com.nordezo.imp.trace.manage.TraceManage;
import com.nordezo.tools.AppTestBase;
import com.nordezo.tools.R;
import com.nordezo.tools.ui.activity.MainActivity;
import com.nordezo.tools.ui.component.MySearchView.bean.SearchData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Ping and traceroute from their tiles on the home screen, with the real ping. */
public class PingTraceTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        signIn();
        phoneOnWifi();
    }

    @After
    public void realPing() throws Exception {
        // The static field is set back to null after every test, even when no test set it, so the
        // stub installed in lostPingsShowAsTimeoutsAndCountInTheLoss cannot carry into later
        // tests.
        setPingManage(null);
    }

    /**
     * Reflection reaches the private static field pingManage; passing null as the target to
     * field.set works only because that field is static.
     */
    private static void setPingManage(PingManage2 manage) throws Exception {
        Field field = PingManage2.class.getDeclaredField("pingManage");
        field.setAccessible(true);
        field.set(null, manage);
    }

    /** The home screen's tile of this title clicked, and the screen it started. */
    private static <T extends Activity> T fromTile(String title, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tools = main.findViewById(R.id.recyclerViewTool);
        // Scrolling to the last item and then idling lays out the end of the tool list. Only the
        // RecyclerView's attached children are searched below, so a tile that is not laid out is
        // never found and the AssertionError is thrown.
        tools.scrollToPosition(tools.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < tools.getChildCount(); i++) {
            View tile = tools.getChildAt(i);
            if (title.equals(((TextView) tile.findViewById(R.id.tool_Name)).getText().toString())) {
                tile.performClick();
                return next(main, screen);
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** Like next(), but keeps the controller so the test can close the screen. */
    private static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The test fails here if the click started a different screen. The screen is then built
        // from that same intent, so its extras reach the new activity.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static void search(Activity a, String host) {
        ((EditText) a.findViewById(R.id.et_search)).setText(host);
        // The ping and trace screens both start a run with the tv_ping button, using whatever text
        // the field holds.
        click(a, R.id.tv_ping);
    }

    private static void pickFromHistory(Activity a, String host) {
        ListView history = a.findViewById(R.id.customerListView);
        for (int i = 0; i < history.getCount(); i++) {
            if (host.equals(((SearchData) history.getItemAtPosition(i)).getName())) {
                // A null view is accepted because the list only hands the position and id to its
                // item-click listener; the position is also passed as the id.
                history.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("not in history: " + host);
    }

    /** Text of the view with this id in the list's row (or header/footer) at this position. */
    private static String rowText(ListView list, int position, int id) {
        // Passing null as convertView makes the adapter inflate a fresh row. That row can be read
        // even when it is scrolled off screen, and the footer too, since the adapter counts it.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Taps the list row at this position through the window, as a finger would, and picks the popup menu's item. */
    private static void popupMenu(ListView list, int position, int itemId) {
        // After setSelection, the idle runs the layout pass, so getChildAt below finds the row's
        // view.
        list.setSelection(position);    // scrolled to the row
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        // Children are indexed from the first visible position; with position 3 and first visible
        // 1, the row is child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        row.getLocationInWindow(at);
        // The row's centre is taken in window coordinates; a 1080×120 row at (0, 300) gives x 540,
        // y 360.
        float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
        // Sending the events to the root view makes them go through the same hit-testing as a real
        // tap. The up comes 50 ms after the down, so it counts as a short tap, not a long press.
        list.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling for one second lets the click posted by the tap run and show the popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The latest popup's content is cast to a ListView whose items are MenuItems, and the item
        // is matched by its id.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getCount(); i++) {
            if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == itemId) {
                menu.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item");
    }

    /** The view shows below the search bar, not under it. */
    private static void assertBelowSearchBar(View v) {
        // The search field's parent is taken as the bar. The view's top must be at or below the
        // bar's bottom, both measured in window coordinates.
        View bar = (View) v.getRootView().findViewById(R.id.et_search).getParent();
        int[] barAt = new int[2], at = new int[2];
        bar.getLocationInWindow(barAt);
        v.getLocationInWindow(at);
        assertTrue(at[1] + " under the bar", at[1] >= barAt[1] + bar.getHeight());
    }

    /** The ping footer with its figures. */
    private static boolean summaryShown(ListView list) {
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // A visible footer alone does not mark a finished run; the received label must also have
        // text.
        return footer.getVisibility() == View.VISIBLE && !rowText(list, list.getAdapter().getCount() - 1, R.id.ping_received).isEmpty();
    }

    /** The trace footer's first line. */
    private static String traceEnd(TracerouteActivity trace) {
        ListView list = trace.findViewById(R.id.trace_listview);
        return rowText(list, list.getAdapter().getCount() - 1, R.id.trace_bottom_t);
    }

    private static int pingRows(ListView list) {
        // Because the footer is counted, an adapter that holds only the footer gives 0 ping rows.
        return list.getAdapter().getCount() - 1;    // the footer is the last row
    }

    @Test
    public void pingsAHostFromTheHistoryTenTimesWithASummary() throws Exception {
        PingActivity ping = fromTile("PING", PingActivity.class);
        ListView list = ping.findViewById(R.id.ping_back_item);
        pickFromHistory(ping, "127.0.0.1");    // the Wi-Fi gateway, seeded into the history
        // The 30 s bound covers ten real pings to loopback with their spacing.
        waitFor(() -> summaryShown(list), 30000);
        int footer = pingRows(list);

        assertEquals("PING 127.0.0.1", text(ping, R.id.ping_url));
        shadowOf(Looper.getMainLooper()).idle();
        assertBelowSearchBar(ping.findViewById(R.id.ping_url));
        assertEquals(10, pingRows(list));
        for (int i = 0; i < 10; i++) {
            assertEquals("127.0.0.1", rowText(list, i, R.id.ping_item_ip));
            assertTrue(rowText(list, i, R.id.ping_item_time).matches("[0-9.]+ms"));
            assertTrue(rowText(list, i, R.id.ping_item_ttl).matches("ttl=\\d+"));
        }
        assertEquals("已发送：10,", rowText(list, footer, R.id.ping_transmitted));
        assertEquals("已接收：10,", rowText(list, footer, R.id.ping_received));
        assertEquals("0%丢包,", rowText(list, footer, R.id.ping_packet_loss));
        // The pattern \d{4,} requires a total of at least 1000 ms for the ten pings.
        assertTrue(rowText(list, footer, R.id.ping_time).matches("总用时：\\d{4,}ms"));
        assertTrue(rowText(list, footer, R.id.ping_min_time).matches("最小：[0-9.]+\\\\"));
        assertTrue(rowText(list, footer, R.id.ping_mdev_time).matches("偏差：[0-9.]+ms"));

        // A name that cannot resolve (fails in the resolver itself, no query is sent), with a trace screen open too.
        Robolectric.buildActivity(TracerouteActivity.class).setup();
        // The search text replaces whatever host the field held before.
        search(ping, "bad..host");
        waitForToast(ping.getString(R.string.ping_not_found_host));
        // The earlier ten rows are gone and no new row is added, because resolving the host fails
        // before any ping.
        assertEquals(0, pingRows(list));
        // The host is still saved to the history, as its first entry, even though resolving it
        // failed.
        assertEquals("bad..host", ((SearchData) ((ListView) ping.findViewById(R.id.customerListView)).getItemAtPosition(0)).getName());
        // The history is stored as one comma-joined string with the newest host first and a
        // trailing comma.
        assertEquals("bad..host,127.0.0.1,www.baidu.com,", ping.getSharedPreferences("PINGHISTORY", 0).getString("PINGHISTORY", ""));

        click(ping, R.id.btn_clear_history);
        assertEquals(0, ((ListView) ping.findViewById(R.id.customerListView)).getCount());
        // Clearing the history empties both the list on screen and the stored preference.
        assertEquals("", ping.getSharedPreferences("PINGHISTORY", 0).getString("PINGHISTORY", ""));
    }

    @Test
    public void lostPingsShowAsTimeoutsAndCountInTheLoss() throws Exception {
        // A one-element array lets the anonymous subclass below change the counter.
        final int[] calls = {0};
        setPingManage(new PingManage2() {    // the first and sixth pings get no reply
            @Override
            public PingResBean pingForResult(String host, int count) throws Exception {
                calls[0]++;
                // Returning null stands for a ping with no reply; calls 1 and 6 show up as rows 0
                // and 5 below.
                return calls[0] == 1 || calls[0] == 6 ? null : super.pingForResult(host, count);
            }
        });
        // The screen is built directly, since only the stubbed manager matters here.
        PingActivity ping = Robolectric.buildActivity(PingActivity.class).setup().get();
        ListView list = ping.findViewById(R.id.ping_back_item);

        search(ping, "127.0.0.1");
        waitFor(() -> summaryShown(list), 30000);
        int footer = pingRows(list);

        assertEquals(10, pingRows(list));
        assertEquals(ping.getString(R.string.item_ping_timeout), rowText(list, 0, R.id.ping_item_ip));
        assertEquals(ping.getString(R.string.item_ping_timeout), rowText(list, 5, R.id.ping_item_ip));
        assertEquals("127.0.0.1", rowText(list, 1, R.id.ping_item_ip));
        assertEquals("已接收：8,", rowText(list, footer, R.id.ping_received));
        // Two of the ten pings are lost, so 8 are received and the loss is 2/10 = 20%.
        assertEquals("20%丢包,", rowText(list, footer, R.id.ping_packet_loss));

        // The row's menu traces its address.
        popupMenu(list, 1, R.id.trace_);
        TracerouteActivity trace = next(ping, TracerouteActivity.class);
        // Opening the trace from the menu also finishes the ping screen.
        assertTrue(ping.isFinishing());
        waitFor(() -> traceEnd(trace).equals(trace.getString(R.string.trace_bottom_t)));
        // Row 0 of the trace list is its header, which names the target.
        assertEquals("Traceroute 至 127.0.0.1", rowText(trace.findViewById(R.id.trace_listview), 0, R.id.trace_url));
    }

    @Test
    public void tracesLoopbackInOneHopAndPingsTheHopFromItsMenu() throws Exception {
        TracerouteActivity trace = fromTile("Traceroute", TracerouteActivity.class);
        ListView list = trace.findViewById(R.id.trace_listview);

        pickFromHistory(trace, "127.0.0.1");
        waitFor(() -> traceEnd(trace).equals(trace.getString(R.string.trace_bottom_t)));

        assertEquals("Traceroute 至 127.0.0.1", rowText(list, 0, R.id.trace_url));
        shadowOf(Looper.getMainLooper()).idle();
        assertBelowSearchBar(list.getChildAt(0));
        // A trace to loopback reaches its target in one hop.
        assertEquals(3, list.getAdapter().getCount());    // header, one hop, footer
        assertEquals("1", rowText(list, 1, R.id.node_num));
        assertEquals("127.0.0.1", rowText(list, 1, R.id.trace_node_ip));
        assertTrue(rowText(list, 1, R.id.trace_node_time).matches("[0-9.]+毫秒"));
        // The footer is row 2 and gives the hop count and the total time.
        assertTrue(rowText(list, 2, R.id.trace_bottom_b).matches("节点数：1，总用时：\\d+ms"));

        // The hop's menu pings its address; a pause does not stop the pinging, leaving the screen does.
        popupMenu(list, 1, R.id.ping_);
        assertTrue(trace.isFinishing());
        // The controller is kept so the test can pause, resume and destroy the ping screen.
        ActivityController<PingActivity> controller = nextController(trace, PingActivity.class);
        PingActivity ping = controller.get();
        ListView pings = ping.findViewById(R.id.ping_back_item);
        waitFor(() -> pingRows(pings) >= 1);
        assertEquals("PING 127.0.0.1", text(ping, R.id.ping_url));
        controller.pause();
        int paused = pingRows(pings);
        controller.resume();
        // At least two more rows are needed, so a single ping that was already under way at the
        // pause is not enough to pass.
        waitFor(() -> pingRows(pings) > paused + 1);
        controller.pause().stop().destroy();
        // The wait lets a ping still in flight at destroy finish and post its row before the count
        // is taken.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        int rows = pingRows(pings);
        Thread.sleep(1200);    // more than the 800 ms between pings
        shadowOf(Looper.getMainLooper()).idle();
        // No row is added after destroy, even though the wait is longer than the gap between
        // pings.
        assertEquals(rows, pingRows(pings));
    }

    @Test
    public void aTraceWhoseHopsGiveNoIpv4EndsAsFailedWithoutFreezingTheScreen() throws Exception {
        TracerouteActivity trace = Robolectric.buildActivity(TracerouteActivity.class).setup().get();
        search(trace, "::1");    // an IPv6 address: its replies name no IPv4 hop, so each try fails
        long longest = 0, end = System.currentTimeMillis() + 15000;
        while (!trace.getString(R.string.trace_bottom_fail).equals(traceEnd(trace))) {
            assertTrue("no end of trace", System.currentTimeMillis() < end);
            // Each idle's duration is measured. A retry that waited on the UI thread would show up
            // as a single idle lasting about a second.
            long start = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idle();
            longest = Math.max(longest, System.currentTimeMillis() - start);
            Thread.sleep(50);
        }
        assertTrue(longest + " ms on the UI thread", longest < 1000);    // the 1 s between retries
        // The failed hop's row, row 1, shows the timeout text in place of an address.
        assertEquals(trace.getString(R.string.item_ping_timeout), rowText(trace.findViewById(R.id.trace_listview), 1, R.id.trace_node_ip));

        // A new trace on the same screen still runs to a normal end after the failed one.
        search(trace, "127.0.0.1");
        waitFor(() -> traceEnd(trace).equals(trace.getString(R.string.trace_bottom_t)));
    }

    @Test
    public void traceManageSendsEachHopOnceAndAnEnd() throws Exception {
        List<Integer> sent = new ArrayList<>();
        // The handler's callback records each message's what on the main looper, in the order the
        // messages are delivered.
        TraceManage.getIntance().tracerouteByPing(new Handler(Looper.getMainLooper(), msg -> sent.add(msg.what)), "127.0.0.1");
        waitFor(() -> sent.contains(100));
        // The list must match exactly, so a hop sent twice or an end sent before the hop fails the
        // test.
        assertEquals(Arrays.asList(300, 200, 100), sent);    // host IP, the one hop, end
    }
}
