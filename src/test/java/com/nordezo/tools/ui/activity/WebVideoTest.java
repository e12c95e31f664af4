/*
 * Drives the web and video speed tests the way a user would, from the home screen tile or a
 * directly built activity, and checks the result table row by row against the stub server's page
 * and video sizes. The setup signs in, puts the phone on wifi and sets the telephony identities
 * that the table's rows 1 and 2 must show. Each test starts a run with the test button, feeds the
 * WebView or VideoView the events the device would fire, and fetches the real bytes in between. It
 * then reads results through helpers that idle the main looper first, so that posted work has run.
 */
package com.nordezo.tools.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.VideoView;

import com.nordezo.stub.RoutesWeb;
import com.nordezo.tools.AppTestBase;
import com.nordezo.tools.R;
import com.nordezo.tools.ui.activity.tools.WebSpeedTestActivity;
import com.nordezo.tools.ui.component.SeekBar.OnSeekBarDragListener;
import com.nordezo.tools.ui.component.SeekBar.PlaySeekBar;
import com.nordezo.tools.ui.service.VideoTestService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WebVideoTest extends AppTestBase {

    /**
     * Set on the shadow TelephonyManager before each test and expected verbatim in rows 1 and 2 of
     * every result table.
     */
    private static final String IMEI = "860000000000001";
    private static final String IMSI = "460000000000001";

    /**
     * Runs before each test, so every activity starts signed in, on wifi and with known device and
     * subscriber ids.
     */
    @Before
    public void phone() throws Exception {
        signIn();
        phoneOnWifi();
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId(IMEI);
        shadowOf(tm).setSubscriberId(IMSI);
    }

    @Test
    public void webSpeedTestFromItsTileMeasuresEachSource() throws Exception {
        WebSpeedTestActivity web = openWebTest();
        List<String> names = Arrays.asList("百度", "搜狐", "腾讯", "360");
        // All four web sources start checked, and the tabs list them in the same order, which the
        // index loops below rely on.
        assertEquals(names, checkedSources(web.findViewById(R.id.web_source_recy)));
        assertEquals(names, tabs(web.findViewById(R.id.webTab)));
        assertEquals(View.VISIBLE, web.findViewById(R.id.webTestBottomView).getVisibility());

        // Starting a run turns the button into its stop label until the run ends or breaks.
        click(web, R.id.webTestBtn);
        assertEquals(web.getString(R.string.test_stop), text(web, R.id.webTestBtn));
        String[] urls = {"http://www.baidu.com/", "http://www.sohu.com/", "http://www.qq.com/", "http://www.so.com/"};
        int[] views = {R.id.webTestView1, R.id.webTestView2, R.id.webTestView3, R.id.webTestView4};
        RecyclerView table = web.findViewById(R.id.testResultInfo);
        // The sources run one after another, so each loop waits until the table shows the current
        // source's ping before finishing its page, which moves the run on to the next source.
        for (int i = 0; i < 4; i++) {
            WebView view = web.findViewById(views[i]);
            assertEquals(urls[i], shadowOf(view).getLastLoadedUrl());
            assertEquals(View.VISIBLE, view.getVisibility());
            waitFor(() -> "127.0.0.1".equals(row(table, 4)));    // the ping of the source's address
            loadPage(view, urls[i]);
        }
        // The fourth finished page ends the run, announced by the test_over toast, and the button
        // returns to its start label.
        waitForToast(web.getString(R.string.test_over));
        assertEquals(web.getString(R.string.start_test), text(web, R.id.webTestBtn));

        // Converts the stub page's size in bytes to megabits: bytes × 8 / 1024 / 1024, so a
        // 131072-byte page gives 1.0.
        double pageMb = RoutesWeb.PAGE_SIZE * 8 / 1024.0 / 1024.0;
        ViewGroup tabs = web.findViewById(R.id.webTab);
        for (int i = 0; i < 4; i++) {
            // A tab click picks which source's results the table shows, so each loop checks one
            // source's rows.
            tabs.getChildAt(i).performClick();
            idle();
            assertEquals(names.get(i), row(table, 0));
            assertEquals(IMEI, row(table, 1));
            assertEquals(IMSI, row(table, 2));
            assertTrue(row(table, 3), row(table, 3).matches("\\d+ms"));
            assertEquals("127.0.0.1", row(table, 4));
            // Row 5 is the load time in milliseconds, turned into seconds for the speed check
            // below.
            double seconds = Double.parseDouble(row(table, 5).replace("ms", "")) / 1000;
            assertTrue(row(table, 6), row(table, 6).endsWith("Mb"));
            double mb = Double.parseDouble(row(table, 6).replace("Mb", ""));
            // Each page was read to its end by loadPage, so the data counted can be no less than
            // the page itself.
            assertTrue(row(table, 6), mb >= pageMb);
            // Row 7 must equal row 6 divided by the load time within 0.01; for example, 2.0 Mb in
            // 500 ms gives 4.0 Mb/s.
            assertEquals(mb / seconds, Double.parseDouble(row(table, 7).replace("Mb/s", "")), 0.01);
        }
    }

    @Test
    public void webTestStopAndLeavingAskFirstAndANetworkChangeStopsIt() throws Exception {
        WebSpeedTestActivity web = openWebTest();
        click(web, R.id.webTestBtn);
        loadPage(web.findViewById(R.id.webTestView1), "http://www.baidu.com/");
        // Pressing the button during a run asks first; the negative button keeps the run going, so
        // the second page still completes normally.
        click(web, R.id.webTestBtn);
        assertEquals("正在测试，您确定要停止？", dialogMessage());
        dialogButton(AlertDialog.BUTTON_NEGATIVE);
        loadPage(web.findViewById(R.id.webTestView2), "http://www.sohu.com/");
        WebView qq = web.findViewById(R.id.webTestView3);
        assertEquals("http://www.qq.com/", shadowOf(qq).getLastLoadedUrl());
        shadowOf(qq).getWebViewClient().shouldOverrideUrlLoading(qq, "http://www.qq.com/home");    // stopped while it redirects
        click(web, R.id.webTestBtn);
        // Confirming stops the run with the test_break toast, even though the third source was in
        // the middle of a redirect.
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        waitForToast(web.getString(R.string.test_break));
        assertEquals(web.getString(R.string.start_test), text(web, R.id.webTestBtn));

        // A new run starts again from the first source rather than resuming where the stopped one
        // left off.
        click(web, R.id.webTestBtn);
        RecyclerView table = web.findViewById(R.id.testResultInfo);
        waitFor(() -> "百度".equals(row(table, 0)) && "127.0.0.1".equals(row(table, 4)));
        loadPage(web.findViewById(R.id.webTestView1), "http://www.baidu.com/");
        assertEquals("搜狐", row(table, 0));    // the new run went on to the next source
        // Back during a run opens a confirm dialog instead of finishing the activity.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("正在测速，确定要退出？", dialogMessage());
        assertFalse(web.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network plus the connectivity broadcast stands for losing wifi. The run
        // stops with a toast, and row 5 shows the placeholder instead of a time.
        shadowOf(cm).setActiveNetworkInfo(null);
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitForToast("网络断开，请检查wifi网络！");
        assertEquals(web.getString(R.string.start_test), text(web, R.id.webTestBtn));
        assertEquals("--  ", row(table, 5));
    }

    @Test
    public void videoSpeedTestPlaysBothSourcesAndShowsBufferTimeAndSpeed() throws Exception {
        // Built directly, with both resolutions checked and listed as tabs in the same order.
        VideoSpeedTestActivity v = Robolectric.buildActivity(VideoSpeedTestActivity.class).setup().get();
        List<String> names = Arrays.asList("720p", "1080p");
        assertEquals(names, checkedSources(v.findViewById(R.id.video_source_recy)));
        assertEquals(names, tabs(v.findViewById(R.id.videoTab)));
        assertEquals(View.VISIBLE, v.findViewById(R.id.VideoTestbottomView).getVisibility());

        click(v, R.id.videoTestBtn);
        VideoView view = v.findViewById(R.id.videoTestView);
        PlaySeekBar bar = v.findViewById(R.id.playSeekBar);
        String[] urls = {"http://app.example:18080/video/720p.mp4", "http://app.example:18080/video/1080p.mp4"};
        // For each source, the VideoView must point at that source's file, and the activity must
        // have started VideoTestService, which is then run from that same intent.
        for (int i = 0; i < 2; i++) {
            assertEquals(urls[i], shadowOf(view).getVideoURIString());
            ServiceController<VideoTestService> service = startedService(v);
            // Reads the whole video through the stub server, so the data counted for this source
            // includes at least the video.
            fetch(urls[i]);
            // A 10000 ms video seeked to 5000 ms is half played, so after 250 ms of main-looper
            // time the bar shows 5000 / 10000 × 100 = 50.
            shadowOf(view).setDuration(10000);
            shadowOf(view).getOnPreparedListener().onPrepared(null);
            view.seekTo(5000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            assertEquals(50, (int) ReflectionHelpers.getField(bar, "progress"));
            // Completion fills the bar to 100 and stops the service. The test then destroys its
            // own controller, as Android would after a stop.
            shadowOf(view).getOnCompletionListener().onCompletion(null);
            assertEquals(100, (int) ReflectionHelpers.getField(bar, "progress"));
            assertEquals(VideoTestService.class.getName(),
                    shadowOf(v.getApplication()).getNextStoppedService().getComponent().getClassName());
            service.destroy();
        }
        waitForToast(v.getString(R.string.test_over));

        // A drag that the scrolling screen takes over ends with a cancel, which ends it as a lift does.
        int[] drags = {0};
        // A single-element array lets the anonymous listener change the count; onStart adds one
        // and onEnd removes one.
        bar.setOnSeekBarDragListener(new OnSeekBarDragListener() {
            public void onStart() { drags[0]++; }
            public void onEnd() { drags[0]--; }
        });
        // A down at 0 ms followed by a cancel at 50 ms must leave the count at 0, meaning onEnd
        // ran for the cancel.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_CANCEL, 10, 5, 0));
        assertEquals(0, drags[0]);

        RecyclerView table = v.findViewById(R.id.testResultInfo);
        ViewGroup tabs = v.findViewById(R.id.videoTab);
        for (int i = 0; i < 2; i++) {
            tabs.getChildAt(i).performClick();
            idle();
            assertEquals(names.get(i), row(table, 0));
            assertEquals(IMEI, row(table, 1));
            // Row 5 is the buffer time in milliseconds, turned into seconds to recover the data
            // amount from the shown speed.
            double seconds = Double.parseDouble(row(table, 5).replace("ms", "")) / 1000;
            assertTrue(row(table, 5), row(table, 5).matches("\\d+ms"));
            // average speed = data received since the start (the video at least) / buffer time
            double mb = Double.parseDouble(row(table, 6).replace("Mb/s", "")) * seconds;
            // Data counts from the start of the run, so source i must account for i + 1 videos.
            // The 0.01 × seconds term allows 0.01 Mb/s of rounding in the shown speed.
            assertTrue(row(table, 6), mb + 0.01 * seconds >= (i + 1) * RoutesWeb.VIDEO_SIZE * 8 / 1024.0 / 1024.0);
        }
    }

    @Test
    public void stoppingTheVideoTestKeepsTheResultOfTheSourceInPlay() throws Exception {
        VideoSpeedTestActivity v = Robolectric.buildActivity(VideoSpeedTestActivity.class).setup().get();
        click(v, R.id.videoTestBtn);
        VideoView view = v.findViewById(R.id.videoTestView);
        shadowOf(view).getOnPreparedListener().onPrepared(null);
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        shadowOf(view).getOnPreparedListener().onPrepared(null);   // 1080p buffered, still playing
        click(v, R.id.videoTestBtn);
        assertEquals("正在测试，您确定要停止？", dialogMessage());
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        waitForToast(v.getString(R.string.test_break));
        RecyclerView table = v.findViewById(R.id.testResultInfo);
        assertEquals("1080p", row(table, 0));
        assertTrue(row(table, 5), row(table, 5).matches("\\d+ms"));
    }

    /** Home screen -> the 网页测速 tile -> WebSpeedTestActivity. */
    private static WebSpeedTestActivity openWebTest() throws Exception {
        // Scrolls through the home tool grid one position at a time, so that each tile has a bound
        // view holder. It clicks the tile named 网页测速 and returns the activity that the click
        // started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tools = main.findViewById(R.id.recyclerViewTool);
        for (int i = 0; i < tools.getAdapter().getItemCount(); i++) {
            tools.scrollToPosition(i);
            idle();
            // A 1080 × 3000 layout gives the list room to bind the holder for position i; without
            // it, findViewHolderForAdapterPosition could return null.
            laidOut(tools, 1080, 3000);
            View item = tools.findViewHolderForAdapterPosition(i).itemView;
            if ("网页测速".equals(((TextView) item.findViewById(R.id.tool_Name)).getText().toString())) {
                item.findViewById(R.id.item_recyclerL_toolMain).performClick();
                idle();
                return next(main, WebSpeedTestActivity.class);
            }
        }
        throw new AssertionError("no 网页测速 tile");
    }

    /** The page fetched through the proxy setting, between the load events the device's WebView fires. */
    private static void loadPage(WebView view, String url) throws Exception {
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, url, null);
        fetch(url);
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        client.onPageFinished(view, url);
        idle();
    }

    private static void fetch(String url) throws Exception {
        // Reads the stream to its end in 64 KiB chunks and discards the bytes; read returns -1 at
        // the end, which stops the loop.
        try (InputStream in = new URL(url).openStream()) {
            byte[] buf = new byte[64 << 10];
            while (in.read(buf) > 0) {
            }
        }
    }

    /** The service the activity started, run as Android would. */
    private static ServiceController<VideoTestService> startedService(Activity a) {
        // Takes the next intent the application started a service with, checks that it targets
        // VideoTestService, and creates and starts that service with flags 0 and start id 0.
        Intent intent = shadowOf(a.getApplication()).getNextStartedService();
        assertEquals(VideoTestService.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(VideoTestService.class, intent).create().startCommand(0, 0);
    }

    private static List<String> checkedSources(RecyclerView grid) {
        // Idles and lays out the grid so that every item has a bound holder. Each item view must
        // be a CheckBox, and only the checked ones are listed.
        idle();
        laidOut(grid, 1080, 3000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            CheckBox box = (CheckBox) grid.findViewHolderForAdapterPosition(i).itemView;
            if (box.isChecked()) names.add(box.getText().toString());
        }
        return names;
    }

    private static List<String> tabs(ViewGroup bar) {
        List<String> names = new ArrayList<>();
        // The tab bar's children are read in order as TextViews.
        for (int i = 0; i < bar.getChildCount(); i++) names.add(((TextView) bar.getChildAt(i)).getText().toString());
        return names;
    }

    /** The value a row of the result table shows ("" while its progress bar shows instead). */
    @SuppressWarnings("unchecked")
    private static String row(RecyclerView table, int position) {
        // Binds a fresh holder for the position instead of reading one on screen, so any row can
        // be read whatever the table's scroll position.
        idle();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = table.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(table, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        TextView right = holder.itemView.findViewById(R.id.right_test_result);
        return right.getVisibility() == View.VISIBLE ? right.getText().toString() : "";
    }

    private static String dialogMessage() {
        // Idles first, so that a dialog posted to the main looper is already showing before its
        // message is read.
        idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Idles after the click, so that work posted by the button has run before the next
        // assertion.
        idle();
    }

    private static void idle() {
        // Runs every task that is due now on the main looper, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
