/*
 * Walks the network evaluation end to end under Robolectric: the workspace grid of rooms, choosing
 * a floor plan from the stub server's library, placing and testing points, and viewing and
 * committing the report. The workspace's points live as JSON of a ReportItem under key "item" in
 * the "evaluat_file" preferences, and the chosen plan lives under "floorPlan". Tests seed or read
 * these through storedItem, alongside static fields such as SelectPointActivity.pointX,
 * FloorPlan.floorPlanInfo and EvaluationInfo.evalReport. Each step clicks a real view, then builds
 * the next activity from the intent it started. Helpers read grids, lists and dialogs after laying
 * them out or idling the looper.
 */
package com.nordezo.tools.ui.activity.networkTesting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordezo.stub.RoutesEvaluation;
import com.nordezo.tools.AppTestBase;
import com.nordezo.tools.R;
import com.nordezo.tools.common.EvaluationInfo;
import com.nordezo.tools.common.FloorPlan;
import com.nordezo.tools.common.Path;
import com.nordezo.tools.entity.evaluation.EvaluationPoint;
import com.nordezo.tools.entity.evaluation.Report;
import com.nordezo.tools.entity.evaluation.ReportItem;
import com.nordezo.tools.entity.floorplan.FloorPlanInfo;
import com.nordezo.tools.ui.activity.MainActivity;
import com.nordezo.tools.ui.activity.simulationTesting.FloorPlanDetailActivity;
import com.nordezo.tools.ui.adapter.RvAdapter;
import com.nordezo.tools.ui.component.heatmap.FloorPlanHeatMap;
import com.nordezo.tools.ui.component.swipeRefresh.SwipeRefreshRecyclerView;
import com.nordezo.tools.ui.service.DownService;
import com.nordezo.tools.utils.GsonUtil;
import com.nordezo.tools.utils.SharedPreferencesHelp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The evaluation from the home screen's networkingTest button: workspace, floor plan, point tests, report. */
public class EvaluationTest extends AppTestBase {

    /**
     * RvAdapter.ssid is a static field that carries over between tests in the same JVM, so it is
     * reset before each test.
     */
    @Before
    public void phoneReady() throws Exception {
        signIn();
        phoneOnWifi();
        RvAdapter.ssid = "";
    }

    /** The home screen's networkingTest button, as the user starts an evaluation. */
    private static EvaluationActivity openWorkspace() {
        return openWorkspaceController().get();
    }

    private static ActivityController<EvaluationActivity> openWorkspaceController() {
        // Clicks the home screen's networkingTest button, checks that it started
        // EvaluationActivity, and builds that activity from the same intent. The controller is
        // returned so that tests can later pause and resume the screen, which reruns its onResume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.networkingTest);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EvaluationActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EvaluationActivity.class, intent).setup();
    }

    private static RecyclerView grid(EvaluationActivity a) {
        // A 1080 × 4000 layout is tall enough for every tile to get a bound holder.
        return laidOut((RecyclerView) a.findViewById(R.id.rv_homelist), 1080, 4000);
    }

    /** The room names shown in the grid, then "+" for the add tile. */
    private static List<String> gridNames(EvaluationActivity a) {
        // Only the add tile lacks tv_homeName, so a null lookup marks it with "+".
        RecyclerView rv = grid(a);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View item = rv.findViewHolderForAdapterPosition(i).itemView;
            TextView name = item.findViewById(R.id.tv_homeName);
            names.add(name == null ? "+" : name.getText().toString());
        }
        return names;
    }

    private static View gridItem(EvaluationActivity a, int position, int id) {
        // Fails with a NullPointerException if the position has no bound holder after layout.
        return grid(a).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static ReportItem storedItem() {
        // Decodes the saved JSON on each call, so it always reflects the workspace's latest save.
        return GsonUtil.getInstance().fromJson(SharedPreferencesHelp.getInstance("evaluat_file").getString("item"), ReportItem.class);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of one tab of FloorPlanSelectActivity. */
    private static RecyclerView planTab(FloorPlanSelectActivity s, int tab) {
        // Tab 0 holds the library list. The other tabs use the floorPlanRefreshRecyDraw list,
        // taken from the fragment the pager adapter returns for that tab.
        ViewPager pager = s.findViewById(R.id.floorPlanSelectViewPager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return ((SwipeRefreshRecyclerView) page.findViewById(tab == 0 ? R.id.allFloorPlanRecy : R.id.floorPlanRefreshRecyDraw)).getScrollView();
    }

    private static String planName(RecyclerView rv, int position) {
        return ((TextView) laidOut(rv, 1080, 4000).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.floorPlanItemName)).getText().toString();
    }

    private static String rightText(Activity a, int id) {
        // In these info rows, the second child of the row group is the value text.
        return ((TextView) ((ViewGroup) a.findViewById(id)).getChildAt(1)).getText().toString();
    }

    private static int imageRes(Activity a, int id) {
        // Returns the resource id that the ImageView's drawable was created from, so icon changes
        // can be compared with mipmap ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Label -> value of the result rows, as the list shows them. */
    private static Map<String, String> rows(ExpandableListView list) {
        // Builds every child view through the adapter rather than the list, so rows in collapsed
        // groups count too. The LinkedHashMap keeps display order; a repeated label keeps the
        // later value, and a hidden value maps to null.
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        Map<String, String> rows = new LinkedHashMap<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, list);
                TextView value = row.findViewById(R.id.tv_right);
                rows.put(((TextView) row.findViewById(R.id.tv_left)).getText().toString(),
                        value.getVisibility() == View.VISIBLE ? value.getText().toString() : null);
            }
        }
        return rows;
    }

    /** Runs the point test to its end, driving DownService once a second as Android would. */
    private static void runPointTest(RepeatEvalActivity t) throws Exception {
        // Waits up to 30 s for the activity to start DownService, then runs the service. Each pass
        // sleeps 500 ms of real time, so background work can go on, and advances the main looper
        // by 500 ms. The loop ends when the overlay fl is GONE and fails after 60 s.
        waitFor(() -> shadowOf(t.getApplication()).peekNextStartedService() != null, 30000);
        assertEquals(DownService.class.getName(), shadowOf(t.getApplication()).getNextStartedService().getComponent().getClassName());
        ServiceController<DownService> service = Robolectric.buildService(DownService.class).create().startCommand(0, 0);
        long end = System.currentTimeMillis() + 60000;
        while (t.findViewById(R.id.fl).getVisibility() != View.GONE) {
            assertTrue("the test ends", System.currentTimeMillis() < end);
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        service.destroy();
    }

    /** A point as RepeatEvalActivity saves it after its test. */
    private static EvaluationPoint tested(String name, int rssi, String avgSpeed) {
        // The values match what the stub network gives the point test, with max, min and average
        // download speed all set to the same string.
        EvaluationPoint p = new EvaluationPoint();
        p.setName(name);
        p.setSSID("HomeWifi");
        p.setMAC("aa:bb:cc:00:00:01");
        p.setSignStrength(rssi);
        p.setLinkSpeed(150);
        p.setEqualFrequencyDisturb(1);
        p.setAdjoinFrequencyDisturb(1);
        p.setLossPacket("0%");
        p.setNetTimeTelay("0.05");
        p.setTtl("64");
        p.setMaxSpeedDown(avgSpeed);
        p.setMinSpeedDown(avgSpeed);
        p.setAvgSpeedDown(avgSpeed);
        return p;
    }

    /** The screen's first plan marker lies at this spot (fractions of its size) of the plan picture. */
    @SuppressWarnings("unchecked")
    private static void assertMarkerAt(Activity a, float x, float y) throws Exception {
        // Reads the heat map's private newPoints list by reflection, which holds markers in view
        // coordinates. Inverting the image matrix maps the first marker back to picture pixels,
        // and dividing by the drawable's intrinsic size gives fractions. For example, 370 px on a
        // 1000 px wide picture gives 0.37, within 0.01.
        ImageView picture = a.findViewById(R.id.evalFloorPlanImage);
        View map = a.findViewById(R.id.evalFloorPlanHeatMap);
        Field markers = FloorPlanHeatMap.class.getDeclaredField("newPoints");
        markers.setAccessible(true);
        waitFor(() -> picture.getDrawable() != null && !((List<PointF>) markers.get(map)).isEmpty());
        PointF marker = ((List<PointF>) markers.get(map)).get(0);
        // A marker below the view's height would be off the visible plan.
        assertTrue(marker.y + " off the plan", marker.y < map.getHeight());
        Matrix toPicture = new Matrix();
        picture.getImageMatrix().invert(toPicture);
        float[] at = {marker.x, marker.y};
        toPicture.mapPoints(at);
        assertEquals(x, at[0] / picture.getDrawable().getIntrinsicWidth(), 0.01);
        assertEquals(y, at[1] / picture.getDrawable().getIntrinsicHeight(), 0.01);
    }

    private static EditText field(int id) {
        // Looks the field up in the latest dialog, so it must be called while the form is the
        // newest dialog.
        return dialog().findViewById(id);
    }

    @Test
    public void workspaceHasDefaultPointsAddsDeletesAndResets() throws Exception {
        EvaluationActivity a = openWorkspace();
        // A fresh workspace shows three default rooms and saves them as three points.
        assertEquals(Arrays.asList("客厅", "卫生间", "主卧", "+"), gridNames(a));
        assertEquals(3, storedItem().getPoints().size());

        // the add tile asks the room name and starts the point test for it
        gridItem(a, 3, R.id.eval_addhome).performClick();
        // The preset room button fills the name field, and the start button opens
        // RepeatEvalActivity with that name.
        dialog().findViewById(R.id.aler_kitch).performClick();
        assertEquals("厨房", ((TextView) dialog().findViewById(R.id.et_shuru)).getText().toString());
        dialog().findViewById(R.id.bt_start_evalua).performClick();
        Intent test = shadowOf(a).getNextStartedActivity();
        assertEquals(RepeatEvalActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("厨房", test.getStringExtra("name"));
        // Read with a default of 0, so -1 proves the add tile sent a position extra marking a new
        // point.
        assertEquals(-1, test.getIntExtra("position", 0));

        // long press deletes after the confirm
        gridItem(a, 1, R.id.eval_item_recycle).performLongClick();
        confirm();
        // Deleting the second tile removes it from the grid and from the saved points.
        assertEquals(Arrays.asList("客厅", "主卧", "+"), gridNames(a));
        assertEquals(2, storedItem().getPoints().size());

        // the menu's reset brings back the three defaults
        shadowOf(a).clickMenuItem(R.id.item_clearall);
        assertEquals(Arrays.asList("客厅", "卫生间", "主卧", "+"), gridNames(a));
        assertEquals(3, storedItem().getPoints().size());
        // The reset also clears the saved floor plan.
        assertEquals("", SharedPreferencesHelp.getInstance("evaluat_file").getString("floorPlan"));
    }

    @Test
    public void floorPlanChosenFromTheLibraryIsCollectedAndShownInTheWorkspace() throws Exception {
        // The stub server keeps collected plans in a static list; removing this user's entries
        // starts the collected tab empty.
        RoutesEvaluation.MINE.removeIf(p -> p.phone.equals(PHONE));
        ActivityController<EvaluationActivity> workspace = openWorkspaceController();
        EvaluationActivity a = workspace.get();
        click(a, R.id.selectFloorPlanBtn);
        FloorPlanSelectActivity s = next(a, FloorPlanSelectActivity.class);
        TabLayout tabs = s.findViewById(R.id.floorPlanSelectTabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("已上传", tabs.getTabAt(2).getText().toString());

        // the library of the located city, 20 a page, then the next page and a search
        RecyclerView library = planTab(s, 0);
        // The library of the located city loads 20 plans as its first page.
        waitFor(() -> library.getAdapter().getItemCount() == 20);
        assertEquals("深圳", ((Spinner) s.findViewById(R.id.floorPlanSpinCity)).getSelectedItem());
        // Scrolling far past the end makes the list load its next page, which adds 5 plans to
        // reach 25.
        laidOut(library, 1080, 800).scrollBy(0, 100000);
        waitFor(() -> library.getAdapter().getItemCount() == 25);
        ((EditText) s.findViewById(R.id.floorPlanSearchView)).setText("星河湾");
        click(s, R.id.cfloorPlanSearchBtn);
        // The search replaces the list with the 5 matching plans.
        waitFor(() -> library.getAdapter().getItemCount() == 5);
        assertEquals("星河湾4栋", planName(library, 0));
        assertEquals(0, planTab(s, 1).getAdapter().getItemCount());

        // the detail: the image is downloaded, collect, uncollect, collect again
        laidOut(library, 1080, 4000).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.floorPlanItem).performClick();
        FloorPlanDetailActivity d = next(s, FloorPlanDetailActivity.class);
        assertEquals("星河湾4栋", rightText(d, R.id.floorPlanDetailInfoBuildings));
        // The detail screen saves the plan image under Path.PIC_PATH, and its bytes must equal
        // what the stub server serves for that plan.
        File image = new File(FloorPlan.floorPlanInfo.getObsPlanPath());
        assertTrue(image.getPath().startsWith(Path.PIC_PATH));
        waitFor(image::exists);
        assertArrayEquals(server.content.get("/pics/lib/440300-4.png"), Files.readAllBytes(image.toPath()));
        // The select button toggles collecting: text_23 and select_true when collected, then 已取消收藏
        // and select_false when not.
        click(d, R.id.floorPlanSelectBtn);
        waitForToast(d.getString(R.string.text_23));
        assertEquals(R.mipmap.select_true, imageRes(d, R.id.floorPlanSelectBtn));
        click(d, R.id.floorPlanSelectBtn);
        waitForToast("已取消收藏");
        assertEquals(R.mipmap.select_false, imageRes(d, R.id.floorPlanSelectBtn));
        click(d, R.id.floorPlanSelectBtn);
        waitForToast(d.getString(R.string.text_23));

        // confirm: the workspace (singleTask, so the same screen) comes back with the plan
        click(d, R.id.floorPlanSeclectSureBtn);
        // Confirming finishes the detail and starts EvaluationActivity. The test keeps its own
        // controller and uses pause and resume to return to the same screen.
        assertTrue(d.isFinishing());
        assertEquals(EvaluationActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        workspace.pause().resume();
        // Once a plan is chosen, its image replaces the default view.
        assertEquals(View.VISIBLE, a.findViewById(R.id.evalFloorPlanImage).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.floorPlanDefaultView).getVisibility());

        // the selector again: the plan is under collected, nothing uploaded
        click(a, R.id.selectFloorPlanBtn);
        FloorPlanSelectActivity again = next(a, FloorPlanSelectActivity.class);
        // The plan collected above is the only entry in tab 1, and nothing is uploaded in tab 2.
        waitFor(() -> planTab(again, 1).getAdapter().getItemCount() == 1);
        assertEquals("星河湾4栋", planName(planTab(again, 1), 0));
        assertEquals(0, planTab(again, 2).getAdapter().getItemCount());
    }

    @Test
    public void pointPlacedOnThePlanAndAnotherRoomAreTested() throws Exception {
        // the plan confirmed in FloorPlanDetailActivity
        String plan = new Gson().toJson(RoutesEvaluation.LIBRARY.get(0));
        // Seeds the plan as the detail screen's confirm would. SelectPointActivity.pointX is
        // static, so it is reset to 0 before any tap.
        SharedPreferencesHelp.getInstance("evaluat_file").putString("floorPlan", plan);
        SelectPointActivity.pointX = 0;
        ActivityController<EvaluationActivity> workspace = openWorkspaceController();
        EvaluationActivity a = workspace.get();
        click(a, R.id.evalFloorPlanImage);
        SelectPointActivity p = next(a, SelectPointActivity.class);
        click(p, R.id.bt_next);
        // With no point placed yet, next only shows the prompt toast.
        waitForToast(p.getString(R.string.prompt_next_btn));

        // a tap on the plan at (37%, 65%) of the picture marks the point; next asks the room
        ImageView picture = p.findViewById(R.id.evalFloorPlanImage);
        // The picture must have its drawable and a layout before its image matrix means anything.
        waitFor(() -> picture.getDrawable() != null && picture.getHeight() > 0);
        // Turns 37% and 65% of the picture's intrinsic size into picture pixels, which the image
        // matrix then maps to view coordinates.
        float[] tap = {0.37f * picture.getDrawable().getIntrinsicWidth(), 0.65f * picture.getDrawable().getIntrinsicHeight()};
        picture.getImageMatrix().mapPoints(tap);
        View map = p.findViewById(R.id.evalFloorPlanHeatMap);
        // A down and an up at the same spot on the heat map mark the point, and pointX takes the
        // tap's x in view coordinates.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, tap[0], tap[1], 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, tap[0], tap[1], 0));
        assertEquals(tap[0], SelectPointActivity.pointX, 0);
        click(p, R.id.bt_next);
        // The living-room preset names the point 客厅, and start finishes SelectPointActivity and
        // opens the point test.
        dialog().findViewById(R.id.aler_living).performClick();
        dialog().findViewById(R.id.bt_start_evalua).performClick();
        assertTrue(p.isFinishing());
        RepeatEvalActivity t = next(p, RepeatEvalActivity.class);
        assertEquals("客厅", text(t, R.id.toolbarTitle));
        assertEquals(View.VISIBLE, t.findViewById(R.id.evalFloorPlanView).getVisibility());
        // The test screen draws the new point's marker at the same fraction of the plan.
        assertMarkerAt(t, 0.37f, 0.65f);

        runPointTest(t);
        Map<String, String> rows = rows((ExpandableListView) t.findViewById(R.id.el_evaluation));
        assertEquals("HomeWifi", rows.get("SSID"));
        assertEquals("aa:bb:cc:00:00:01", rows.get("MAC"));
        assertEquals("-50dBm", rows.get("信号强度"));
        assertEquals("150Mbps", rows.get("连接速率"));
        assertEquals("1", rows.get("同频干扰"));   // Neighbour on channel 6
        assertEquals("1", rows.get("邻频干扰"));   // Cafe on channel 4
        assertEquals("0%", rows.get("丢包率"));
        assertTrue(rows.get("网络延迟"), rows.get("网络延迟").endsWith("ms"));
        assertEquals("64", rows.get("TTL"));
        // The shown average speed is a decimal number followed by Kb/s or Mb/s.
        assertTrue(rows.get("平均速度"), rows.get("平均速度").matches("[0-9.]+[KM]b/s"));
        assertTrue(((ProgressBar) t.findViewById(R.id.pb_process)).getProgress() > 80);
        // Continue saves the tested point at the first position, with the tapped x and the network
        // values, and closes the test.
        click(t, R.id.bt_continue);
        assertTrue(t.isFinishing());
        assertEquals("客厅", storedItem().getPoints().get(0).getName());
        assertEquals(tap[0], storedItem().getPoints().get(0).getX(), 0);
        assertEquals("HomeWifi", storedItem().getPoints().get(0).getSSID());

        // back on the workspace: the point's marker, and the bathroom's test button
        workspace.pause().resume();
        assertMarkerAt(a, 0.37f, 0.65f);
        assertEquals(Arrays.asList("客厅", "卫生间", "主卧", "+"), gridNames(a));
        assertEquals("重测", ((TextView) gridItem(a, 0, R.id.evaluation)).getText().toString());
        // Testing a room that already exists asks for a confirm first.
        gridItem(a, 1, R.id.evaluation).performClick();
        confirm();
        RepeatEvalActivity second = next(a, RepeatEvalActivity.class);
        assertEquals("卫生间", text(second, R.id.toolbarTitle));
        runPointTest(second);
        click(second, R.id.bt_continue);
        workspace.pause().resume();
        assertEquals("重测", ((TextView) gridItem(a, 1, R.id.evaluation)).getText().toString());
        assertEquals("HomeWifi", storedItem().getPoints().get(1).getSSID());
        // Testing the existing room filled its point instead of adding one, so there are still
        // three.
        assertEquals(3, storedItem().getPoints().size());
    }

    @Test
    public void resultsPerPointAndTheReportCommittedWithThePlan() throws Exception {
        // the plan chosen and downloaded, two rooms tested and one not
        FloorPlanInfo plan = GsonUtil.getInstance().fromJson(new Gson().toJson(RoutesEvaluation.LIBRARY.get(0)), FloorPlanInfo.class);
        byte[] image = server.content.get("/pics/lib/" + plan.getObsPlanId() + ".png");
        plan.setObsPlanName("1.png");
        plan.setObsPlanPath(Path.PIC_PATH + "1.png");
        new File(Path.PIC_PATH).mkdirs();
        Files.write(new File(plan.getObsPlanPath()).toPath(), image);
        SharedPreferencesHelp.getInstance("evaluat_file").putString("floorPlan", GsonUtil.getInstance().toJson(plan));
        ReportItem item = new ReportItem();
        EvaluationPoint room = new EvaluationPoint();
        room.setName("主卧");
        // Two tested rooms with different signals and speeds, and one untested room that carries
        // only a name.
        item.setPoints(new ArrayList<>(Arrays.asList(tested("客厅", -50, "80.00Mb/s"), tested("卫生间", -70, "40.00Mb/s"), room)));
        SharedPreferencesHelp.getInstance("evaluat_file").putString("item", GsonUtil.getInstance().toJson(item));

        EvaluationActivity a = openWorkspace();
        click(a, R.id.lookOverEvalResultBtn);
        EvaluationTwoActivity two = next(a, EvaluationTwoActivity.class);
        TabLayout tabs = two.findViewById(R.id.tablayout);
        // Only tested points get a report tab, so there are two, with 卫生间 second.
        assertEquals(2, tabs.getTabCount());
        assertEquals("卫生间", tabs.getTabAt(1).getText().toString());
        ViewPager pager = two.findViewById(R.id.viewpager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        Map<String, String> rows = rows((ExpandableListView) page.findViewById(R.id.el_evaluation_report));
        assertEquals("-70dBm", rows.get("信号强度"));
        assertEquals("40.00Mb/s", rows.get("平均速度"));

        // the commit dialog checks the name and the phone
        click(two, R.id.evalCreatReportBtn);
        assertEquals(plan.getCommName(), field(R.id.evalReportCommName).getText().toString());
        // Committing the form with its fields left empty gives the hint_3 toast.
        dialog().findViewById(R.id.evalReportCommitBtn).performClick();
        waitForToast(two.getString(R.string.hint_3));
        field(R.id.evalReportName).setText("张家测评");
        field(R.id.evalReportContactPerson).setText("张三");
        // A 10-digit phone number is refused with hint_8; the 11-digit number below passes.
        field(R.id.evalReportPhoneNum).setText("1390000111");
        dialog().findViewById(R.id.evalReportCommitBtn).performClick();
        waitForToast(two.getString(R.string.hint_8));
        field(R.id.evalReportPhoneNum).setText("13900001111");
        field(R.id.evalReportCommName).setText("星河湾二期");
        field(R.id.evalReportArea).setText("120");
        dialog().findViewById(R.id.evalReportCommitBtn).performClick();

        // the server answers the stored report: the name and the two tested points sent, and the plan image
        waitFor(() -> "报告已提交，是否继续评估？".equals(((TextView) dialog().findViewById(android.R.id.message)).getText().toString()));
        // After a successful commit, the button is hidden and the saved points are cleared.
        assertEquals(View.GONE, two.findViewById(R.id.evalCreatReportBtn).getVisibility());
        assertEquals("", SharedPreferencesHelp.getInstance("evaluat_file").getString("item"));
        confirm();
        assertTrue(two.isFinishing());
        // EvaluationInfo.evalReport holds the report as the server answered it, with a positive id
        // assigned.
        Report report = EvaluationInfo.evalReport;
        assertTrue(report.getId() > 0);
        assertEquals("张家测评", report.getReportName());
        assertEquals("星河湾二期", report.getCommName());
        assertEquals("120", report.getAcreage());
        ReportItem sent = report.getData().get(0);
        // Only the two tested points are sent, and the uploaded image's bytes equal the plan image
        // written above.
        assertEquals(2, sent.getPoints().size());
        assertArrayEquals(image, server.content.get(new URL(sent.getImgUrl()).getPath()));

        // the form opened with no saved points (as the local report list opens it) still sends its round
        EvaluationTwoActivity empty = Robolectric.buildActivity(EvaluationTwoActivity.class).setup().get();
        click(empty, R.id.evalCreatReportBtn);
        Dialog form = dialog();
        form.findViewById(R.id.evalReportCommitBtn).performClick();
        // Waits for a dialog other than the form, whose message is the submitted prompt.
        waitFor(() -> dialog() != form && "报告已提交，是否继续评估？".equals(((TextView) dialog().findViewById(android.R.id.message)).getText().toString()));
    }

    @Test
    public void nothingToShowBeforeATestAndNoEvaluationOffWifi() throws Exception {
        EvaluationActivity a = openWorkspace();
        click(a, R.id.lookOverEvalResultBtn);
        // Before any test, viewing results gives a toast, and so does tapping an untested room;
        // neither starts an activity.
        waitForToast(a.getString(R.string.prompt_create_report_btn));
        gridItem(a, 0, R.id.eval_item_recycle).performClick();
        waitForToast(a.getString(R.string.prompt_show_point_report));
        assertNull(shadowOf(a).getNextStartedActivity());

        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network, the networkingTest button shows the no-wifi toast and starts
        // nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.networkingTest);
        waitForToast(main.getString(R.string.prompt_no_wifi));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
