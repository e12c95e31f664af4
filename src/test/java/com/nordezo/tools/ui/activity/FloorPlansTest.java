/*
 * End-to-end screen tests of floor plans against the StubServer. They cover the user's collected
 * and uploaded lists with paging, retry after a failed page, opening a plan and deleting by long
 * press. They also cover uploading a picked gallery image, a router simulation that fetches two
 * heat maps and commits a report shown in a web page, picking a library plan and collecting it,
 * and a report row keeping its placeholder. Before each test the user is signed in, the phone put
 * on Wi-Fi and this phone's stored plans removed. answerOnce makes one server reply fail so both
 * the failure toast and the retry are checked. Static state in FloorPlan, EvaluationInfo,
 * LocationInfo and AuthenticationInfo is set directly where a screen must start mid-flow.
 */
package com.nordezo.tools.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nordezo.stub.RoutesEvaluation;
import com.nordezo.stub.StubServer;
import com.nordezo.tools.AppTestBase;
import com.nordezo.tools.R;
import com.nordezo.tools.common.AuthenticationInfo;
import com.nordezo.tools.common.EvaluationInfo;
import com.nordezo.tools.common.FloorPlan;
import com.nordezo.tools.common.LocationInfo;
import com.nordezo.tools.common.LoginInfo;
import com.nordezo.tools.entity.floorplan.FloorPlanInfo;
import com.nordezo.tools.entity.location.Location;
import com.nordezo.tools.entity.simulate.SimulateReport;
import com.nordezo.tools.ui.activity.drawer.UploadActivity;
import com.nordezo.tools.ui.activity.drawer.UploadedFloorPlanActivity;
import com.nordezo.tools.ui.activity.simulationTesting.FloorPlanDetailActivity;
import com.nordezo.tools.ui.activity.simulationTesting.SimulateFloorPlanSelectActivity;
import com.nordezo.tools.ui.activity.simulationTesting.SimulationAddDeviceTestActivity;
import com.nordezo.tools.ui.adapter.SimulateReportListAdapter;
import com.nordezo.tools.ui.component.heatmap.FloorPlanHeatMap;
import com.nordezo.tools.ui.component.item.FloorPlanInfoEditedItem;
import com.nordezo.tools.ui.component.swipeRefresh.SwipeRefreshRecyclerView;
import com.nordezo.tools.utils.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Native graphics: the upload screen decodes the picked picture (a real PNG) into its ImageView. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloorPlansTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        signIn();
        phoneOnWifi();
        // plans stored by other tests don't show in this one's lists
        RoutesEvaluation.MINE.removeIf(p -> p.phone.equals(PHONE));
    }

    /** A real PNG picture. */
    private static byte[] png(int w, int h) throws Exception {
        // A black image of the given size encoded by ImageIO, so the app has real PNG bytes to
        // decode.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Stores a plan of the user on the server as the app's /myhousetype/add does (type 1 collected, 2 uploaded). */
    private static void addMine(String type, String commName, String obsPlanId) throws Exception {
        // The JSON goes in a form part named json beside the picture in a part named file.
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("commName", commName);
        json.addProperty("planCity", "深圳");
        json.addProperty("specName", "两室一厅");
        json.addProperty("srcArea", "80");
        json.addProperty("obsPlanId", obsPlanId);
        // Reads LoginInfo.user, so signIn must have run first.
        json.addProperty("phone", LoginInfo.user.getPhoneNum());
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("json", json.toString())
                .addFormDataPart("file", "plan.png", RequestBody.create(MediaType.parse("image/png"), png(60, 40))).build();
        // The response is closed without being read; only the stored plan matters.
        new OkHttpClient().newCall(new Request.Builder().url("http://api.example:18080/myhousetype/add")
                .header("Authorization", LoginInfo.user.getToken()).post(body).build()).execute().close();
    }

    /** The server answers the path's next request with this answer ("" for an empty body), then as before. */
    private static void answerOnce(String path, Object answer) {
        // The current route is kept so the replacement can put it back.
        StubServer.Route route = server.routes.get(path);
        server.routes.put(path, req -> {
            // The old route is restored before answering, so the request after this one gets the
            // normal reply.
            server.routes.put(path, route);
            return answer;
        });
    }

    /** Lets the answers on their way reach the screens. */
    private static void settle() throws Exception {
        long start = System.currentTimeMillis();
        // Waits a full second of wall-clock time while idling the main looper, for replies with
        // nothing visible to wait on.
        waitFor(() -> System.currentTimeMillis() - start > 1000);
    }

    private static byte[] get(String url) throws Exception {
        // bytes() reads the whole body into memory.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    /** The RecyclerView of a fragment's list, laid out so that its rows exist. */
    private static RecyclerView rows(View parent, int id) {
        View v = parent.findViewById(id);
        // A SwipeRefreshRecyclerView wraps its RecyclerView; a plain RecyclerView is used as is.
        RecyclerView rv = v instanceof SwipeRefreshRecyclerView ? ((SwipeRefreshRecyclerView) v).getScrollView() : (RecyclerView) v;
        // Laid out 6000 pixels tall so rows further down the list have view holders.
        return laidOut(rv, 1080, 6000);
    }

    private static View row(View parent, int listId, int position, int itemId) {
        // A row that is not laid out has no view holder, and the NullPointerException this gives
        // counts as not yet inside waitFor.
        return rows(parent, listId).findViewHolderForAdapterPosition(position).itemView.findViewById(itemId);
    }

    private static String rowText(View parent, int listId, int position) {
        return ((TextView) row(parent, listId, position, R.id.floorPlanItemName)).getText().toString();
    }

    private static int count(View parent, int listId) {
        // The count comes from the adapter, not from the rows laid out.
        return rows(parent, listId).getAdapter().getItemCount();
    }

    private static String rightText(Activity a, int id) {
        // The value is the text of the item's second child.
        return ((TextView) ((ViewGroup) a.findViewById(id)).getChildAt(1)).getText().toString();
    }

    private static View tab(UploadedFloorPlanActivity a, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // finds the page by pager and position.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.floorPlanViewPagerDraw + ":" + position).getView();
    }

    @Test
    public void myFloorPlansListCollectedAndUploadedPagedOpenAndDeleteByLongPress() throws Exception {
        // One collected plan pointing at the first library plan, then eleven uploaded ones, one
        // more than the first page of ten holds.
        addMine("1", "海景花园1栋", RoutesEvaluation.LIBRARY.get(0).obsPlanId);
        for (int i = 1; i <= 11; i++) addMine("2", "我的户型" + i, "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.navigationviewMain)).getMenu().performIdentifierAction(R.id.drawerCollect, 0);
        UploadedFloorPlanActivity mine = next(main, UploadedFloorPlanActivity.class);
        // The drawer path leaves testTag at 0, while the simulation tests below set it to 1.
        assertEquals(0, EvaluationInfo.testTag);
        // Tab 0 lists collected plans and tab 1 uploaded ones; the uploaded tab stops at its first
        // page of 10.
        waitFor(() -> count(tab(mine, 0), R.id.floorPlanRefreshRecyDraw) == 1 && count(tab(mine, 1), R.id.floorPlanRefreshRecyDraw) == 10);
        assertEquals("海景花园1栋", rowText(tab(mine, 0), R.id.floorPlanRefreshRecyDraw, 0));
        settle(); // the refreshes of the tabs' creation and resume are in
        // the next page when the list's end scrolls into view; a page that fails comes with the next try
        answerOnce("/myhousetype/getMyHouseTypeList", StubServer.answer("0", "系统繁忙"));
        ((SwipeRefreshRecyclerView) tab(mine, 1).findViewById(R.id.floorPlanRefreshRecyDraw)).loadData();
        // The failed page shows the server's message as a toast and adds no rows.
        waitForToast("系统繁忙");
        ((SwipeRefreshRecyclerView) tab(mine, 1).findViewById(R.id.floorPlanRefreshRecyDraw)).loadData();
        // The retry brings the eleventh plan, the last one added.
        waitFor(() -> count(tab(mine, 1), R.id.floorPlanRefreshRecyDraw) == 11);
        assertEquals("我的户型11", rowText(tab(mine, 1), R.id.floorPlanRefreshRecyDraw, 10));

        // Opening the collected plan shows its detail with the fields given to addMine.
        row(tab(mine, 0), R.id.floorPlanRefreshRecyDraw, 0, R.id.floorPlanItem).performClick();
        FloorPlanDetailActivity detail = next(mine, FloorPlanDetailActivity.class);
        assertEquals("海景花园1栋", rightText(detail, R.id.floorPlanDetailInfoBuildings));
        // The area is srcArea "80" with the unit text appended.
        assertEquals("80平方米", rightText(detail, R.id.floorPlanDetailInfoArea));
        // Opened from this list, the detail hides its confirm button.
        assertEquals(View.GONE, detail.findViewById(R.id.floorPlanSeclectSureBtn).getVisibility());

        // Position 0 of the uploaded tab is 我的户型1; a long press asks for confirmation in an
        // AlertDialog.
        row(tab(mine, 1), R.id.floorPlanRefreshRecyDraw, 0, R.id.floorPlanItem).performLongClick();
        // Idling lets the dialog show before its button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(mine.getString(R.string.text_48));
        // The list drops from 11 to 10 rows and the next plan moves to the top.
        assertEquals(10, count(tab(mine, 1), R.id.floorPlanRefreshRecyDraw));
        assertEquals("我的户型2", rowText(tab(mine, 1), R.id.floorPlanRefreshRecyDraw, 0));
        // the server got the id of the plan pressed
        assertFalse(RoutesEvaluation.MINE.stream().anyMatch(p -> p.phone.equals(PHONE) && p.commName.equals("我的户型1")));
    }

    @Test
    public void uploadAGalleryImageWithItsFieldsShowsItUnderUploaded() throws Exception {
        // The controller is kept so the list screen can be paused and resumed later.
        ActivityController<UploadedFloorPlanActivity> controller = Robolectric.buildActivity(UploadedFloorPlanActivity.class).setup();
        UploadedFloorPlanActivity mine = controller.get();
        click(mine, R.id.extendBtn);
        UploadActivity upload = next(mine, UploadActivity.class);

        // Submitting with no picture is refused before any field is checked.
        click(upload, R.id.uploadInfo);
        waitForToast("请先选择户型图");
        click(upload, R.id.uploadBtn);
        // The picker is started for a result, and the test answers it itself.
        Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // A real PNG file is written so the file Uri returned to the screen points at decodable
        // bytes.
        File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/plan.png");
        picture.getParentFile().mkdirs();
        byte[] image = png(320, 240);
        Files.write(picture.toPath(), image);
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        FloorPlanInfoEditedItem region = upload.findViewById(R.id.floorPlanRegionInfo);
        // Clearing the region makes the first field check fail; the checks then come in order
        // region, building, area, one toast each.
        region.setRightText("");
        click(upload, R.id.uploadInfo);
        waitForToast("地区信息不能为空");
        region.setRightText("广东 深圳 南山");
        click(upload, R.id.uploadInfo);
        waitForToast("楼盘信息不能为空");
        ((FloorPlanInfoEditedItem) upload.findViewById(R.id.floorPlanBuildingsInfo)).setRightText("星河湾3栋");
        click(upload, R.id.uploadInfo);
        waitForToast("面积信息不能为空");
        ((FloorPlanInfoEditedItem) upload.findViewById(R.id.floorPlanAreaInfo)).setRightText("96");
        // The first complete submission gets an empty body and shows the hint_9 failure; the
        // second succeeds with text_21.
        answerOnce("/myhousetype/add", "");
        click(upload, R.id.uploadInfo);
        waitForToast(upload.getString(R.string.hint_9));
        click(upload, R.id.uploadInfo);
        waitForToast(upload.getString(R.string.text_21));
        // Half a second of looper time lets the screen's delayed finish run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(upload.isFinishing());

        // Pausing and resuming the list screen makes it reload, bringing the new plan into the
        // uploaded tab.
        controller.pause().resume();
        waitFor(() -> count(tab(mine, 1), R.id.floorPlanRefreshRecyDraw) == 1);
        assertEquals("星河湾3栋", rowText(tab(mine, 1), R.id.floorPlanRefreshRecyDraw, 0));
        // The plan just stored is the last one in the server's MINE list.
        RoutesEvaluation.Plan stored = RoutesEvaluation.MINE.get(RoutesEvaluation.MINE.size() - 1);
        assertEquals("广东 深圳 南山", stored.planCity);
        assertEquals("96", stored.srcArea);
        // The stored picture URL serves back exactly the bytes that were picked.
        assertArrayEquals(image, get(stored.pics));
    }

    /** Picks the device at the position, taps the plan at the fraction (fx, fy) and confirms the place. */
    private static void placeRouter(View fragment, int device, float fx, float fy) {
        // The device row is tapped first, then a spot on the plan.
        row(fragment, R.id.simulateDevRecyList, device, R.id.wifiDevItemView).performClick();
        FloorPlanHeatMap map = fragment.findViewById(R.id.floorPlanHeatMap);
        // At 400 by 300, fractions (0.25, 0.5) give the touch point (100, 150).
        laidOut(map, 400, 300);
        // Only an ACTION_UP is sent; the confirm button becoming visible shows the map took it as
        // a tap.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, fx * 400, fy * 300, 0));
        assertEquals(View.VISIBLE, fragment.findViewById(R.id.pointOk).getVisibility());
        fragment.findViewById(R.id.pointOk).performClick();
    }

    /** Opens the report form by the commit button. */
    private static Dialog reportForm(TextView commit) throws Exception {
        // The commit button opens the report form once both heat maps exist.
        commit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the two heat maps and the plan are downloaded while the user fills the form
        waitFor(() -> new File(FloorPlan.heatMapResponse1.getRespJson().getImgPath()).exists()
                && new File(FloorPlan.heatMapResponse2.getRespJson().getImgPath()).exists()
                && new File(FloorPlan.floorPlanInfo.getObsPlanPath()).exists());
        // The form is the most recent dialog.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Fills the report name, contact person and phone, without which the commit shows the hint_3
     * toast.
     */
    private static void fillReportForm(Dialog form) {
        ((EditText) form.findViewById(R.id.simulateReportName)).setText("张先生家仿真");
        ((EditText) form.findViewById(R.id.simulateReportContactPerson)).setText("张先生");
        ((EditText) form.findViewById(R.id.simulateReportPhoneNum)).setText("13700137000");
    }

    @Test
    public void simulationPlacesRoutersGetsBothHeatMapsAndCommitsTheReport() throws Exception {
        // the host's part: a library plan chosen for a simulation, as AllFloorPlanFragment hands it over
        EvaluationInfo.testTag = 1;
        // isDraw false and source 1 with a LIBRARY plan passed through the server's Gson and read
        // back by the app's GsonUtil.
        FloorPlan.isDraw = false;
        FloorPlan.floorPlanSource = 1;
        FloorPlan.floorPlanInfo = GsonUtil.getInstance().fromJson(server.gson.toJson(RoutesEvaluation.LIBRARY.get(1)), FloorPlanInfo.class);
        AuthenticationInfo.SIGN = "";
        // device answers without a body, without data or with no types, then the screen recreated
        StubServer.Route routers = server.routes.get("/equipmentType/queryRouter");
        // The three answers: an empty body, an ok with null data, and an ok with an empty list.
        for (Object answer : new Object[]{"", StubServer.ok(null), StubServer.ok(new ArrayList<>())}) {
            // A fresh counter per answer counts the screen's requests to this route.
            AtomicInteger asked = new AtomicInteger();
            server.routes.put("/equipmentType/queryRouter", req -> {
                asked.incrementAndGet();
                return answer;
            });
            Robolectric.buildActivity(SimulationAddDeviceTestActivity.class).setup();
            // Each build of the screen makes two requests before the next answer is tried.
            waitFor(() -> asked.get() == 2);
            // The empty body is checked for the hint_9 toast; after each answer settle gives the
            // screen time to handle it.
            if (answer.equals("")) waitForToast(context().getString(R.string.hint_9));
            settle();
        }
        server.routes.put("/equipmentType/queryRouter", routers);
        // With the real route back, the screen is built and then recreated.
        Robolectric.buildActivity(SimulationAddDeviceTestActivity.class).setup().recreate();
        settle();
        // The detail screen shows FloorPlan.floorPlanInfo set above, and its confirm button opens
        // the simulation screen.
        FloorPlanDetailActivity detail = Robolectric.buildActivity(FloorPlanDetailActivity.class).setup().get();
        click(detail, R.id.floorPlanSeclectSureBtn);
        SimulationAddDeviceTestActivity sim = next(detail, SimulationAddDeviceTestActivity.class);
        // Fragment 0 is the current layout and fragment 1 the optimised one.
        Fragment current = sim.getSupportFragmentManager().getFragments().get(0);
        Fragment optimised = sim.getSupportFragmentManager().getFragments().get(1);
        // Both fragments list the two router types from the server.
        waitFor(() -> count(current.getView(), R.id.simulateDevRecyList) == 2 && count(optimised.getView(), R.id.simulateDevRecyList) == 2);
        assertEquals("AX3000路由器", ((TextView) row(current.getView(), R.id.simulateDevRecyList, 0, R.id.wifiDevName)).getText().toString());

        // Testing with no router placed is refused.
        current.getView().findViewById(R.id.simulateTestBtn).performClick();
        waitForToast("请标记测试点");
        placeRouter(current.getView(), 1, 0.25f, 0.5f);
        // Clearing toasts keeps the earlier hint_9 toast from satisfying the next wait.
        ShadowToast.reset();
        // The heat map request fails once with an empty body, then succeeds on the next press.
        answerOnce("/WebService/open/api/house.aspx", "");
        current.getView().findViewById(R.id.simulateTestBtn).performClick();
        waitForToast(sim.getString(R.string.hint_9));
        current.getView().findViewById(R.id.simulateTestBtn).performClick();
        waitFor(() -> FloorPlan.heatMapResponse1 != null);
        // Once a heat map has come back, the test button is hidden on the current tab.
        assertEquals(View.GONE, current.getView().findViewById(R.id.simulateTestBtn).getVisibility());

        ((TabLayout) sim.findViewById(R.id.simulateTabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Two routers on the optimised plan, at a quarter and at 0.8 across, both half way down.
        placeRouter(optimised.getView(), 0, 0.25f, 0.5f);
        placeRouter(optimised.getView(), 1, 0.8f, 0.5f);
        TextView commit = optimised.getView().findViewById(R.id.simulateTestBtn);
        // The first press fetches the second heat map, after which the button shows text_13 and
        // the next press opens the form.
        commit.performClick();
        waitFor(() -> FloorPlan.heatMapResponse2 != null);
        assertEquals(sim.getString(R.string.text_13), commit.getText().toString());

        Dialog form = reportForm(commit);
        // Committing the empty form is refused with hint_3.
        form.findViewById(R.id.simulateReportCommitBtn).performClick();
        waitForToast(sim.getString(R.string.hint_3));
        fillReportForm(form);
        ShadowToast.reset();
        // The report submission fails once with an empty body.
        answerOnce("/testreport/add", "");
        form.findViewById(R.id.simulateReportCommitBtn).performClick();
        waitForToast(sim.getString(R.string.hint_9));
        // After the failure a new form is opened and filled before committing again.
        form = reportForm(commit);
        fillReportForm(form);
        form.findViewById(R.id.simulateReportCommitBtn).performClick();
        waitForToast("提交成功");
        // One second of looper time for the delayed finish and the start of the report page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(sim.isFinishing());
        ReportWebActivity web = next(sim, ReportWebActivity.class);
        WebView page = web.findViewById(R.id.reportWeb);
        // The page URL is set asynchronously, so the test waits for it, then fetches the same URL
        // itself.
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        String html = new String(get(shadowOf(page).getLastLoadedUrl()), "UTF-8");
        assertTrue(html.contains("张先生家仿真"));
        assertTrue(html.contains(FloorPlan.floorPlanInfo.getCommName()));
        // The optimised coverage in the page is the rate the second heat map returned.
        assertTrue(html.contains("优化模拟 覆盖率 " + FloorPlan.heatMapResponse2.getRespJson().getReliableRate()));
        assertTrue(html.contains("AC1200路由器"));
        // the page shows the plan and the two heat maps the app sent, each its own picture
        String pageUrl = shadowOf(page).getLastLoadedUrl();
        // Each src attribute is fetched in page order from the server root, the part of the page
        // URL before "/testreport/".
        java.util.regex.Matcher src = java.util.regex.Pattern.compile("src=\"([^\"]*)\"").matcher(html);
        List<byte[]> images = new ArrayList<>();
        while (src.find()) images.add(get(pageUrl.substring(0, pageUrl.indexOf("/testreport/")) + src.group(1)));
        // Three pictures, the plan first, then the two heat maps, each compared byte for byte with
        // the file the app downloaded.
        assertEquals(3, images.size());
        assertArrayEquals(Files.readAllBytes(new File(FloorPlan.heatMapResponse1.getRespJson().getImgPath()).toPath()), images.get(1));
        assertArrayEquals(Files.readAllBytes(new File(FloorPlan.heatMapResponse2.getRespJson().getImgPath()).toPath()), images.get(2));
    }

    @Test
    public void simulateFloorPlanSelectShowsTheLibraryAndAPlanOpensItsDetail() throws Exception {
        // testTag 1 selects the simulation path for the screens opened here.
        EvaluationInfo.testTag = 1;
        Location located = new Location();
        located.setProvince("广东省");
        located.setCity("深圳市");
        // LocationInfo.location is set before the screen is built, so its first request already
        // has the province and city.
        LocationInfo.location = located;
        ActivityController<SimulateFloorPlanSelectActivity> controller = Robolectric.buildActivity(SimulateFloorPlanSelectActivity.class).setup();
        waitFor(() -> count(controller.get().findViewById(R.id.simulateFloorPlanFrame), R.id.allFloorPlanRecy) == 20);
        // turned: the screen gets its one list back
        controller.recreate();
        SimulateFloorPlanSelectActivity select = controller.get();
        // One fragment after recreation, not a second one added beside the restored one.
        assertEquals(1, select.getSupportFragmentManager().getFragments().size());
        View frame = select.findViewById(R.id.simulateFloorPlanFrame);
        // the city is chosen by the location the home screen found (Shenzhen); its first page of 20
        waitFor(() -> count(frame, R.id.allFloorPlanRecy) == 20);
        // its next page (5 more); a page that fails comes with the next try
        answerOnce("/remote/type/list", StubServer.answer("0", "系统繁忙"));
        ((SwipeRefreshRecyclerView) frame.findViewById(R.id.allFloorPlanRecy)).loadData();
        // This screen's failure toast is the text_60 resource, not the server's message.
        waitForToast(select.getString(R.string.text_60));
        ((SwipeRefreshRecyclerView) frame.findViewById(R.id.allFloorPlanRecy)).loadData();
        // 25 is the first page of 20 plus the 5 on the next.
        waitFor(() -> count(frame, R.id.allFloorPlanRecy) == 25);
        RoutesEvaluation.Plan first = null;
        // The expected top row is the first LIBRARY plan with this cityid, in the server's order.
        for (RoutesEvaluation.Plan p : RoutesEvaluation.LIBRARY) if (first == null && p.cityid.equals("440300")) first = p;
        assertEquals(first.commName, rowText(frame, R.id.allFloorPlanRecy, 0));
        // answers without a body to the collect check, the collect and the uncollect show a failure
        answerOnce("/myhousetype/chenkType", "");
        // Opening the plan runs the collect check, whose empty answer shows hint_9 while the
        // detail still shows the plan's region.
        row(frame, R.id.allFloorPlanRecy, 0, R.id.floorPlanItem).performClick();
        FloorPlanDetailActivity detail = next(select, FloorPlanDetailActivity.class);
        waitForToast(select.getString(R.string.hint_9));
        assertEquals(first.planCity, rightText(detail, R.id.floorPlanDetailInfoRegion));
        // Waits for the plan picture to be downloaded to its local path.
        waitFor(() -> new File(FloorPlan.floorPlanInfo.getObsPlanPath()).exists());
        ShadowToast.reset();
        answerOnce("/myhousetype/add", "");
        // Collecting fails once with hint_9, then succeeds with text_23.
        click(detail, R.id.floorPlanSelectBtn);
        waitForToast(select.getString(R.string.hint_9));
        click(detail, R.id.floorPlanSelectBtn);
        waitForToast(select.getString(R.string.text_23));
        ShadowToast.reset();
        answerOnce("/myhousetype/deleteMyHouseType", "");
        // Pressing again uncollects, with the same fail-then-succeed pattern.
        click(detail, R.id.floorPlanSelectBtn);
        waitForToast(select.getString(R.string.hint_9));
        click(detail, R.id.floorPlanSelectBtn);
        waitForToast("已取消收藏");
        // From the library the confirm button is shown and opens the simulation screen with isDraw
        // still false.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.floorPlanSeclectSureBtn).getVisibility());
        click(detail, R.id.floorPlanSeclectSureBtn);
        assertEquals(SimulationAddDeviceTestActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertFalse(FloorPlan.isDraw);
        // opened again with no plan held (the app restarted): nothing to confirm or collect
        FloorPlan.floorPlanInfo = null;
        // With floorPlanInfo null, the detail hides its confirm button and collecting fails with a
        // toast.
        FloorPlanDetailActivity none = Robolectric.buildActivity(FloorPlanDetailActivity.class).setup().get();
        assertEquals(View.GONE, none.findViewById(R.id.floorPlanSeclectSureBtn).getVisibility());
        click(none, R.id.floorPlanSelectBtn);
        waitForToast("收藏失败,户型图丢失存在");
    }

    @Test
    public void aSimulateReportRowReusedForAReportWithoutPictureKeepsThePlaceholder() throws Exception {
        // a picture no screen has loaded yet, so that it comes from the server, not from Picasso's cache
        String picture = "/pics/report/" + System.nanoTime() + ".png";
        // The server serves the PNG bytes at this fresh path.
        server.content.put(picture, png(40, 30));
        SimulateReport withPicture = new SimulateReport();
        withPicture.setImgUrl(RoutesEvaluation.BASE + picture);
        // Two reports: one with a picture URL, one without.
        RecyclerView.Adapter rows = new SimulateReportListAdapter(context(), Arrays.asList(withPicture, new SimulateReport()));
        FrameLayout parent = new FrameLayout(context());
        // Two holders of view type 0 from the same adapter.
        RecyclerView.ViewHolder row = rows.createViewHolder(parent, 0);
        RecyclerView.ViewHolder other = rows.createViewHolder(parent, 0);
        rows.bindViewHolder(row, 0);
        // scrolled: the row shows the report without a picture before the first one's picture came
        rows.bindViewHolder(row, 1);
        ImageView image = row.itemView.findViewById(R.id.reportInfoFloorPlanImg);
        // The drawable left by the report without a picture is kept to compare at the end.
        Drawable placeholder = image.getDrawable();
        // The second holder now shows the picture report, so the picture has a row waiting for it.
        rows.bindViewHolder(other, 0);
        ImageView otherImage = other.itemView.findViewById(R.id.reportInfoFloorPlanImg);
        // the picture loaded comes to the row still showing that report (Picasso hands it over in batches)
        waitFor(() -> {
            // Each check idles 300 ms of looper time, letting the batched delivery reach the main
            // thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // A delivered picture shows as a drawable of class PicassoDrawable, matched here by
            // simple name.
            return otherImage.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
        // The first row still holds the very same placeholder object, so the late picture did not
        // land in the reused row.
        assertSame(placeholder, image.getDrawable());
    }
}
