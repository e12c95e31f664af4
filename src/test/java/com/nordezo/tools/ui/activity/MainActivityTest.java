/*
 * Exercises the home screen after a signed-in start on Wi-Fi. It covers the tool grid, the offline
 * and permission prompts, the speed test through DownService, the saved history and its detail
 * view, the upgrade check, the drawer entries, and the return to login when the server refuses the
 * token. RoutesHome's fields are static and shared, so tests that change the newest version, the
 * speed file URL or the stored reports either set them in setUp or restore them in a finally
 * block. Asynchronous results are awaited with waitFor or waitForToast, and the speed test runs
 * the download service by hand while advancing the main looper a second at a time.
 */
package com.nordezo.tools.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;
import com.nordezo.stub.RoutesHome;
import com.nordezo.tools.AppTestBase;
import com.nordezo.tools.R;
import com.nordezo.tools.common.EvaluationInfo;
import com.nordezo.tools.common.LoginInfo;
import com.nordezo.tools.db.DBClient;
import com.nordezo.tools.entity.evaluation.SpeedReportResponse;
import com.nordezo.tools.entity.other.SpeedBean;
import com.nordezo.tools.manage.speed.SpeedBeanManager;
import com.nordezo.tools.ui.activity.drawer.UploadedFloorPlanActivity;
import com.nordezo.tools.ui.activity.tools.NetWorkStateActivity;
import com.nordezo.tools.ui.activity.tools.PingActivity;
import com.nordezo.tools.ui.activity.tools.TracerouteActivity;
import com.nordezo.tools.ui.activity.tools.WebSpeedTestActivity;
import com.nordezo.tools.ui.activity.tools.WifiScanAnalyzeActivity;
import com.nordezo.tools.ui.service.DownService;
import com.nordezo.tools.utils.SharedPreferencesHelp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends AppTestBase {

    /**
     * Matches displayed speeds with two decimals and an Mb/s or Kb/s unit, for example
     * "63.87Mb/s".
     */
    private static final String SPEED = "\\d+\\.\\d\\d[MK]b/s";

    @Before
    public void setUp() throws Exception {
        // Version 1 with name "1.0" matches the app itself, which the About screen shows as "1.0".
        // So no upgrade dialog appears unless a test raises the version.
        signIn();
        phoneOnWifi();
        RoutesHome.newestVersionCode = 1;
        RoutesHome.newestVersionName = "1.0";
    }

    /** The home screen as the login opens it, once the located city has come in. */
    private static MainActivity open() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context(), MainActivity.class)).setup().get();
        waitFor(() -> "深圳市".equals(text(main, R.id.locationSwitchover)));
        return main;
    }

    private static Application app() {
        return (Application) context();
    }

    /** Runs one speed test from the start button; drives DownService once a second as Android would. */
    private static void speedTest(MainActivity main) throws Exception {
        // Drains stops left over from earlier runs, so the loop below ends only on the stop caused
        // by this test.
        while (shadowOf(app()).getNextStoppedService() != null) {
            // earlier stops
        }
        assertTrue("the start button takes taps", main.findViewById(R.id.speedImageButton).isClickable());
        click(main, R.id.speedImageButton);
        waitFor(() -> shadowOf(app()).peekNextStartedService() != null);
        assertEquals(DownService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // Robolectric only records the start request, so the test creates and starts its own
        // DownService instance to actually do the downloads.
        ServiceController<DownService> service = Robolectric.buildService(DownService.class).create().startCommand(0, 0);
        long end = System.currentTimeMillis() + 60000;
        // Each pass sleeps a real second for the network work and advances the main looper clock
        // by a second, so per-second callbacks run. The test fails once a minute passes without
        // the service being stopped.
        while (shadowOf(app()).getNextStoppedService() == null) {
            assertTrue("the test ends", System.currentTimeMillis() < end);
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        service.destroy();
    }

    /** Rows as earlier speed tests would have saved them. */
    private static void insertRows(int n) {
        DBClient db = new DBClient(context());
        for (int i = 1; i <= n; i++) {
            SpeedBean bean = new SpeedBean();
            bean.setSsid("HomeWifi");
            bean.setTestTime("2024-05-0" + i + " 10:00:00");
            bean.setMinSpeed(i + ".00Mb/s");
            bean.setAvgSpeed(i + "5.00Mb/s");
            bean.setMaxSpeed(i + "9.00Mb/s");
            bean.setNetDelay(i + "ms");
            bean.setPublicNetIp("198.51.100." + i);
            db.insertSpeedInfo(bean);
        }
    }

    private static void clickTool(MainActivity main, int position) {
        RecyclerView rv = main.findViewById(R.id.recyclerViewTool);
        // The list needs a size before it creates view holders, and idling lets the adapter bind
        // them.
        laidOut(rv, 3000, 3000);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_recyclerL_toolMain).performClick();
        // Idling after the click lets the click handler run its toast or activity start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void drawer(MainActivity main, int item) {
        NavigationView nav = main.findViewById(R.id.navigationviewMain);
        nav.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsCityToolsAndPhoneAndEachToolOpensItsScreen() throws Exception {
        MainActivity main = open();
        assertEquals(PHONE, text(main, R.id.userPhoneNum));
        RecyclerView rv = main.findViewById(R.id.recyclerViewTool);
        // Position i of the grid must open screens.get(i), so this list order is the grid order.
        assertEquals(6, rv.getAdapter().getItemCount());
        List<Class<?>> screens = Arrays.<Class<?>>asList(LineActivity.class, NetWorkStateActivity.class,
                WifiScanAnalyzeActivity.class, PingActivity.class, TracerouteActivity.class, WebSpeedTestActivity.class);
        for (int i = 0; i < screens.size(); i++) {
            clickTool(main, i);
            assertEquals(screens.get(i).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void offWifiTheToolsAndTheSpeedTestPrompt() throws Exception {
        MainActivity main = open();
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Only positions 1 to 5 are checked. Each shows the no-Wi-Fi prompt and starts nothing on
        // mobile data.
        for (int i = 1; i < 6; i++) {
            ShadowToast.reset();
            clickTool(main, i);
            assertEquals(main.getString(R.string.prompt_no_wifi), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // On mobile data the speed button gives the no_outer_net toast instead of starting a test.
        click(main, R.id.speedImageButton);
        assertEquals(main.getString(R.string.no_outer_net), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speedTestWithoutPermissionOrLocationAsksForThem() throws Exception {
        MainActivity main = open();
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the speed button shows the location dialog before anything else.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        click(main, R.id.speedImageButton);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该功能需要打开手机定位功能", shadowOf(dialog).getMessage().toString());

        // With storage denied, the button requests that permission and starts no download service.
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(main, R.id.speedImageButton);
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertNull(shadowOf(app()).peekNextStartedService());
    }

    @Test
    public void grantedPermissionsKeepOneLocationClientTillTheScreenCloses() throws Exception {
        // The controller is kept so the test can run pause, stop and destroy itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(context(), MainActivity.class)).setup();
        MainActivity main = controller.get();
        waitFor(() -> "深圳市".equals(text(main, R.id.locationSwitchover)));
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        // One location listener is registered by setup and waited for above.
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
        // The speed button asks for the storage permission and the user grants it.
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(main, R.id.speedImageButton);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A result of 0 is PackageManager.PERMISSION_GRANTED for each requested permission.
        // Granting must not register a second location listener.
        main.onRequestPermissionsResult(1, shadowOf(main).getLastRequestedPermission().requestedPermissions, new int[]{0, 0});
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
        // Destroying the screen removes its location listener.
        controller.pause().stop().destroy();
        assertEquals(0, shadowOf(lm).getLocationUpdateListeners().size());
    }

    @Test
    public void failedDownloadsEndTheTestAndTheNextTestTriesAllFourAgain() throws Exception {
        MainActivity main = open();
        RoutesHome.speedFileUrl = "https://app.example:1/speed/test.bin";  // a download host that refuses
        try {
            for (int run = 1; run <= 2; run++) {
                ShadowToast.reset();
                click(main, R.id.speedImageButton);
                waitForToast(main.getString(R.string.download_failed));
                // Each run tries four downloads and logs one IO failure for each. The log is not
                // reset between runs, so the expected total is 4 after run 1 and 8 after run 2.
                assertEquals(4 * run, ShadowLog.getLogsForTag("DownloadTask").stream().filter(l -> l.msg.startsWith("IO:")).count());
                // The start button takes taps again after a failed test.
                assertTrue(main.findViewById(R.id.speedImageButton).isClickable());
            }
        } finally {
            RoutesHome.speedFileUrl = RoutesHome.SPEED_FILE_URL;
        }
    }

    @Test
    public void speedManagerReportsARefusedUrlRequestAsAFailure() throws Exception {
        LoginInfo.user.setToken("revoked");
        // A one-element array lets the lambda store the callback's result.
        SpeedBean[] got = new SpeedBean[1];
        new SpeedBeanManager.Builder(context()).setOnSpeedCallBack(bean -> got[0] = bean).build().getSpeedBean(0);
        waitFor(() -> got[0] != null);
        assertEquals("432", got[0].getFailCode());
    }

    @Test
    public void speedTestMeasuresSavesAndReportsTwice() throws Exception {
        // Clearing the stored reports makes the count per run start from zero.
        RoutesHome.speedReports.remove(PHONE);
        MainActivity main = open();
        for (int i = 1; i <= 2; i++) {
            // A final copy is needed because the lambda inside the loop must capture the run
            // number.
            final int run = i;
            speedTest(main);
            for (int id : new int[]{R.id.tv_min, R.id.tv_average, R.id.tv_max}) {
                assertTrue(text(main, id), text(main, id).matches(SPEED));
            }
            // four downloads at the stand-in's 2 MB/s each: about 64 Mb/s, whatever else the machine sends
            String avg = text(main, R.id.tv_average);
            // The threshold is half the expected rate, leaving room for other traffic on the
            // machine.
            assertTrue(avg, avg.endsWith("Mb/s") && Double.parseDouble(avg.replace("Mb/s", "")) >= 32);
            List<SpeedBean> rows = new DBClient(context()).querySpeedTestData(new ArrayList<SpeedBean>());
            // One row is saved per run, and row 0 is the run just finished.
            assertEquals(run, rows.size());
            assertEquals("HomeWifi", rows.get(0).getSsid());
            assertEquals(text(main, R.id.tv_average), rows.get(0).getAvgSpeed());
            assertTrue(text(main, R.id.time_delay), text(main, R.id.time_delay).matches("[0-9.]+ms"));
            assertEquals(text(main, R.id.time_delay), rows.get(0).getNetDelay());
            // Waiting for the report's answer at key 1 ensures the stub server has stored the
            // report before it is counted.
            waitFor(() -> main.getmModelMap().get(1) instanceof SpeedReportResponse);  // the report's answer
            assertEquals(run, RoutesHome.speedReports.get(PHONE).size());
            JsonObject report = RoutesHome.speedReports.get(PHONE).get(run - 1);
            assertEquals(text(main, R.id.tv_max), report.get("maxSpeed").getAsString());
            // The report's cesuTime carries the same test time as the saved row.
            assertEquals(rows.get(0).getTestTime(), report.get("cesuTime").getAsString());
        }
    }

    @Test
    public void historyListsTheRowsAndDeletesAllAfterConfirming() throws Exception {
        insertRows(3);
        MainActivity main = open();
        click(main, R.id.historyBtn);
        SpeedTestHistory history = next(main, SpeedTestHistory.class);
        assertEquals("3条结果", text(history, R.id.tv_num));
        RecyclerView list = history.findViewById(R.id.speed_history_recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());

        click(history, R.id.tv_deleAll);
        // The confirmation is a support-library AlertDialog, which ShadowAlertDialog does not
        // track, so it is fetched as the latest plain dialog.
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the delete and the list refresh run before the counts are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0条结果", text(history, R.id.tv_num));
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(new DBClient(context()).querySpeedTestData(new ArrayList<SpeedBean>()).isEmpty());
    }

    @Test
    public void historyRowOpensItsDetail() throws Exception {
        insertRows(2);
        MainActivity main = open();
        click(main, R.id.historyBtn);
        SpeedTestHistory history = next(main, SpeedTestHistory.class);
        RecyclerView list = history.findViewById(R.id.speed_history_recyclerView);
        laidOut(list, 3000, 3000);
        // The list shows the newest row first, so position 1 is the row inserted first, i = 1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        SpeedDetailInfoActivity detail = next(history, SpeedDetailInfoActivity.class);
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        laidOut(rows, 3000, 3000);
        // The detail rows are ordered SSID, time, max, min, average, delay and IP, filled from
        // insertRows' values for i = 1.
        String[] expected = {"HomeWifi", "2024-05-01 10:00:00", "19.00Mb/s", "1.00Mb/s", "15.00Mb/s", "1ms", "198.51.100.1"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((android.widget.TextView) rows.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.tv_value)).getText().toString());
        }
    }

    @Test
    public void newerVersionOffersTheUpgradeAndDownloadsIt() throws Exception {
        // Version 2 is newer than the app's 1, so open() must offer the upgrade.
        RoutesHome.newestVersionCode = 2;
        RoutesHome.newestVersionName = "1.1";
        MainActivity main = open();
        // The version check answers asynchronously, so the dialog is waited for.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.title_10), shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager dm = (DownloadManager) context().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        // The download ID stored under "ID" in the "DownLoad" preferences identifies the request,
        // whose URI is the server address plus APK_PATH.
        assertEquals("http://app.example:18080" + RoutesHome.APK_PATH,
                shadowOf(shadowOf(dm).getRequest(SharedPreferencesHelp.getInstance("DownLoad").getLong("ID", -1))).getUri().toString());
    }

    @Test
    public void sameVersionShowsNoUpgrade() throws Exception {
        open();
        // No dialog can be waited for, so the test gives the version check time to answer and then
        // idles before checking that none appeared.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void drawerAboutFunctionShareFloorPlansAndLogOut() throws Exception {
        MainActivity main = open();
        String appUrl = "http://tools.example:18080/pages/pages/appclient/nativeclient1.html";
        drawer(main, R.id.drawerAbout);
        AboutActivity about = next(main, AboutActivity.class);
        assertEquals("1.0", text(about, R.id.mVersionName));
        assertEquals(appUrl, text(about, R.id.aboutUrl));
        // A long click copies the app link to the clipboard and confirms it with the text_38
        // toast.
        about.findViewById(R.id.aboutUrl).performLongClick();
        ClipboardManager clip = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(appUrl, clip.getText().toString());
        assertEquals(about.getString(R.string.text_38), ShadowToast.getTextOfLatestToast());

        drawer(main, R.id.drawerFuctionInstructions);
        FunctionalSpecActivity spec = next(main, FunctionalSpecActivity.class);
        WebView web = spec.findViewById(R.id.functionalSpec);
        assertEquals("http://tools.example:18080/pages/pages/systemInfo/cat/catMenu.html", shadowOf(web).getLastLoadedUrl());
        // The chrome client forwards progress to the screen's progress bar.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(100, ((ProgressBar) spec.findViewById(R.id.functionalSpecProgressBar)).getProgress());

        drawer(main, R.id.drawerShare);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("QQ", "WEIXIN", "EMAIL"), itemsOf(board));
        // Item 2 is EMAIL, which opens a chooser wrapping a send intent whose text carries the app
        // page link.
        shadowOf(board).clickOnItem(2);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://app.example:18080/pages/pages/appclient/nativeclient1.html"));

        // Setting the tag to 2 first shows that opening the floor-plan list resets it to 0.
        EvaluationInfo.testTag = 2;
        drawer(main, R.id.drawerCollect);
        assertEquals(UploadedFloorPlanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, EvaluationInfo.testTag);

        // Quitting exits with status 0, finishes the screen and clears the stored token.
        assertEquals(0, exitStatus(() -> drawer(main, R.id.drawerQuit)));
        assertTrue(main.isFinishing());
        assertEquals("", SharedPreferencesHelp.getInstance("user_file").getString("token"));
    }

    @Test
    public void refusedTokenOnAHomeRequestGoesBackToLogin() throws Exception {
        MainActivity main = open();
        // The server refuses this token, so the next home request must end the session.
        LoginInfo.user.setToken("revoked");
        click(main, R.id.speedImageButton);
        waitForToast(main.getString(R.string.text_58));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPreferencesHelp.getInstance("user_file").getString("token"));
        assertEquals("", SharedPreferencesHelp.getInstance("user_file").getString("phoneNum"));
        // The refused request stops the speed test before DownService starts.
        assertNull(shadowOf(app()).peekNextStartedService());
    }

    /**
     * The items are converted to strings so they can be compared with a list of strings.
     */
    private static List<String> itemsOf(AlertDialog dialog) {
        List<String> items = new ArrayList<>();
        for (CharSequence item : shadowOf(dialog).getItems()) items.add(item.toString());
        return items;
    }
}
