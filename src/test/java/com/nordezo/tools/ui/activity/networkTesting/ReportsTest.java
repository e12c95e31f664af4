/*
 * Robolectric tests drive the report screens against the stub `server` from AppTestBase: each test
 * signs in with its own phone, commits report rounds over HTTP, then opens the list, detail, web
 * and local-XML screens and checks rows, toasts and loaded URLs. `answering` swaps one server
 * route for a block of steps and restores it in a finally block, so failure paths can be forced
 * without touching other tests. Local reports are written as XML files under external storage
 * before their list screen is built. The `holder`, `row` and `right` helpers lay a RecyclerView
 * out at phone size before reading it, because only laid-out positions have view holders.
 */
package com.nordezo.tools.ui.activity.networkTesting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.nordezo.imp.analyze.bean.BaseInfo;
import com.nordezo.imp.analyze.bean.DownLoadSpeedTest;
import com.nordezo.imp.analyze.bean.Infos;
import com.nordezo.imp.analyze.bean.ReportConclusion;
import com.nordezo.imp.analyze.bean.TestNode;
import com.nordezo.imp.manage.XMLCreatAndPaseManage;
import com.nordezo.stub.StubServer;
import com.nordezo.tools.AppTestBase;
import com.nordezo.tools.R;
import com.nordezo.tools.common.EvaluationInfo;
import com.nordezo.tools.common.LoginInfo;
import com.nordezo.tools.common.WebInfo;
import com.nordezo.tools.entity.evaluation.CommitReportRequest;
import com.nordezo.tools.entity.evaluation.CommitReportResponse;
import com.nordezo.tools.entity.evaluation.EvaluationPoint;
import com.nordezo.tools.entity.evaluation.Report;
import com.nordezo.tools.entity.evaluation.ReportItem;
import com.nordezo.tools.manage.net.callback.OkCallback;
import com.nordezo.tools.manage.net.proxy.OkHttpProxy;
import com.nordezo.tools.ui.activity.MainActivity;
import com.nordezo.tools.ui.activity.ReportConclusionActivity;
import com.nordezo.tools.ui.activity.ReportWebActivity;
import com.nordezo.tools.ui.adapter.ReportRecyclerAdapter;
import com.nordezo.tools.ui.component.item.FloorPlanInfoItemView;
import com.nordezo.tools.ui.component.swipeRefresh.SwipeRefreshRecyclerView;
import com.nordezo.tools.utils.GsonUtil;
import com.nordezo.tools.utils.SharedPreferencesHelp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Reports: server list, detail, web page with share, local XML reports. */
public class ReportsTest extends AppTestBase {

    @Test
    public void reportListPagesSearchesFiltersAndDeletes() throws Exception {
        // A phone unique to this test keeps the list limited to the twelve reports committed here.
        signInAs("13700000001");
        for (int i = 1; i <= 12; i++) {
            // An id of -1 asks the server for a new report each time; names run 报告01 to 报告12, and
            // even i gets 李四, odd i 张三, so each contact owns six reports.
            commit(-1, String.format("报告%02d", i), i % 2 == 0 ? "李四" : "张三", point("客厅", -50, "aa:01", "20.00Mb/s"));
        }
        EvalReportListActivity list = openList();
        RecyclerView rv = ((SwipeRefreshRecyclerView) list.findViewById(R.id.swipeRefreshRecy)).getScrollView();
        // The first page holds 10 of the 12 reports, newest first, so 报告12 is at the top.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("报告12", row(rv, 0, R.id.evalReportItemName));
        // Laying the list out gives it a real height, so scrolling can reach its end and ask for
        // the next page.
        laidOut(rv, 1080, 1920);
        // the next page fails (server error); the next scroll asks for that page again
        answering("/report/listReportGroup", req -> { throw new IllegalStateException("down"); }, () -> {
            // Scrolling far past the end asks for the second page, which the swapped route fails.
            rv.scrollBy(0, 100000);
            waitForToast(list.getString(R.string.hint_9));
        });
        // Scrolling up and back down makes the list reach its end again, now with the real route
        // in place, so the last two reports arrive: 10 + 2 = 12.
        rv.scrollBy(0, -300);
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals("报告01", row(rv, 11, R.id.evalReportItemName));

        ((EditText) list.findViewById(R.id.reportListSearchView)).setText("报告1");
        click(list, R.id.reportListSearchBtn);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("报告12", row(rv, 0, R.id.evalReportItemName));

        // the filter drawer: an end date before the reports were made leaves nothing
        click(list, R.id.reportListFiltrateBtn);
        pickDate(list, R.id.endTimeFiltrate, "2019-12-31");
        click(list, R.id.filtrateSureBtn);
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        click(list, R.id.reportListFiltrateBtn);
        // Both dates set to today, contact 李四 and sort choice 1 should give the six even-numbered
        // reports oldest first: 报告02 at position 0 and 报告12 at position 5.
        pickDate(list, R.id.startTimeFiltrate, today);
        pickDate(list, R.id.endTimeFiltrate, today);
        ((EditText) list.findViewById(R.id.userNameFiltrateEdit)).setText("李四");
        ((Spinner) list.findViewById(R.id.sortFiltrateSpinner)).setSelection(1);
        // Idling the main looper lets the spinner's selection reach its listener before the filter
        // is confirmed.
        shadowOf(Looper.getMainLooper()).idle();
        click(list, R.id.filtrateSureBtn);
        waitFor(() -> rv.getAdapter().getItemCount() == 6 && "报告02".equals(row(rv, 0, R.id.evalReportItemName)));
        assertEquals("李四", row(rv, 0, R.id.evalReportItemContact));
        assertEquals("报告12", row(rv, 5, R.id.evalReportItemName));

        // Confirming the long-click dialog deletes 报告02; the row drops at once, and a fresh query
        // then returns the five left.
        holder(rv, 0).findViewById(R.id.evalReportItem).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(list.getString(R.string.text_48));
        assertEquals("报告04", row(rv, 0, R.id.evalReportItemName));
        click(list, R.id.filtrateSureBtn);
        waitFor(() -> rv.getAdapter().getItemCount() == 5 && "报告04".equals(row(rv, 0, R.id.evalReportItemName)));

        // an empty answer to a delete and to a page shows the failure; a success with no list shows none
        answering("/report/deleteGroupMessage", req -> "", () -> {
            holder(rv, 0).findViewById(R.id.evalReportItem).performLongClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitForToast(list.getString(R.string.hint_9));
        });
        assertEquals(5, rv.getAdapter().getItemCount());
        answering("/report/listReportGroup", req -> "", () -> {
            click(list, R.id.filtrateSureBtn);
            waitForToast(list.getString(R.string.hint_9));
        });
        // A response with code "1" and no list clears the rows instead of raising the failure
        // toast.
        answering("/report/listReportGroup", req -> StubServer.answer("1", "成功"), () -> {
            click(list, R.id.filtrateSureBtn);
            waitFor(() -> rv.getAdapter().getItemCount() == 0);
        });
    }

    @Test
    public void reportDetailOpensItemAndComparePagesAndReevaluates() throws Exception {
        signInAs("13700000002");
        // Inherited from AppTestBase.
        phoneOnWifi();
        // The second commit reuses the first round's id, so both rounds belong to one report and
        // the list shows a single row.
        int id = commit(-1, "张宅", "张三", point("客厅", -50, "aa:01", "40.00Mb/s"), point("主卧", -70, "aa:02", "10.00Mb/s")).getId();
        commit(id, "张宅", "张三", point("客厅", -80, "aa:01", "500.00Kb/s"));
        EvalReportListActivity list = openList();
        RecyclerView rows = ((SwipeRefreshRecyclerView) list.findViewById(R.id.swipeRefreshRecy)).getScrollView();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        holder(rows, 0).findViewById(R.id.evalReportItem).performClick();
        EvalReportDetailActivity detail = next(list, EvalReportDetailActivity.class);
        RecyclerView rv = detail.findViewById(R.id.evalDetailListRecy);
        // Four rows: a header at position 0, one row per round at 1 and 2, and a row at 3 that
        // holds the re-evaluate button.
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals("张宅", right(rv, R.id.floorHeadReport));
        assertEquals("2", right(rv, R.id.floorHeadNum));
        assertEquals("2个", row(rv, 1, R.id.evalInfoNum));
        assertEquals("中等", row(rv, 1, R.id.evalInfoLev));
        // The first round's speed is the mean of its two points: (40 + 10) / 2 = 25.00Mb/s, with
        // "2个" for its two points.
        assertEquals("25.00Mb/s", row(rv, 1, R.id.evalInfoSpeed));
        assertEquals("弱", row(rv, 2, R.id.evalInfoLev));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.evalDetailBottomView).getVisibility());

        // Clicking a round opens that round's item page.
        holder(rv, 1).findViewById(R.id.evalDetailItem).performClick();
        ReportWebActivity item = next(detail, ReportWebActivity.class);
        waitFor(() -> shadowOf((WebView) item.findViewById(R.id.reportWeb)).getLastLoadedUrl() != null);
        assertTrue(shadowOf((WebView) item.findViewById(R.id.reportWeb)).getLastLoadedUrl().contains("/report/page/item/"));

        // Checking exactly two rounds lets the compare button open the contrast page, whose file
        // name joins the two ids with a hyphen.
        holder(rv, 1).findViewById(R.id.cbEvalNormalCheck).performClick();
        holder(rv, 2).findViewById(R.id.cbEvalNormalCheck).performClick();
        click(detail, R.id.ivEvalBtRight);
        ReportWebActivity compare = next(detail, ReportWebActivity.class);
        waitFor(() -> shadowOf((WebView) compare.findViewById(R.id.reportWeb)).getLastLoadedUrl() != null);
        // the page of the two checked rounds' ids
        assertTrue(shadowOf((WebView) compare.findViewById(R.id.reportWeb)).getLastLoadedUrl().matches(".*/report/page/contrast/\\d+-\\d+\\.html"));

        holder(rv, 3).findViewById(R.id.ivEvalBtLeft).performClick();
        // Robolectric records the intent but does not start the activity, so it is built by hand
        // from that intent.
        Intent evalIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(EvaluationActivity.class.getName(), evalIntent.getComponent().getClassName());
        ActivityController<EvaluationActivity> evalScreen = Robolectric.buildActivity(EvaluationActivity.class, evalIntent).setup();
        EvaluationActivity eval = evalScreen.get();
        // Re-evaluating sets evalType to 0 and carries this report as evalReport.
        assertEquals(0, EvaluationInfo.evalType);
        assertEquals(id, EvaluationInfo.evalReport.getId());
        // a point tested in the workspace as RepeatEvalActivity saves it, then committed
        ReportItem tested = new ReportItem();
        tested.setPoints(new ArrayList<>(Arrays.asList(point("书房", -60, "aa:03", "30.00Mb/s"))));
        // The point result is stored as JSON under "item" in "evaluat_file"; the pause/resume
        // below stands for returning from the point test.
        SharedPreferencesHelp.getInstance("evaluat_file").putString("item", GsonUtil.getInstance().toJson(tested));
        evalScreen.pause().resume();   // back from the point test
        click(eval, R.id.lookOverEvalResultBtn);
        EvaluationTwoActivity two = next(eval, EvaluationTwoActivity.class);
        click(two, R.id.evalCreatReportBtn);
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.evalReportCommitBtn).performClick();
        // Committing the form raises a new dialog once the server answers; its negative button
        // leads on to a fresh detail screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != form && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EvalReportDetailActivity again = next(two, EvalReportDetailActivity.class);
        RecyclerView rv2 = again.findViewById(R.id.evalDetailListRecy);
        // The new round adds one row and one to the count: 3 rounds, and the row at 3 reports "1个"
        // for its single point.
        waitFor(() -> rv2.getAdapter().getItemCount() == 5);
        assertEquals("3", right(rv2, R.id.floorHeadNum));
        assertEquals("1个", row(rv2, 3, R.id.evalInfoNum));
    }

    @Test
    public void reportPageIsServedAndItsUrlShared() throws Exception {
        signInAs("13700000003");
        // The page id comes from the first item in the data list of the server's answer.
        String itemId = String.valueOf(commit(-1, "王宅", "王五", point("餐厅", -55, "aa:01", "12.50Mb/s")).getData().get(0).getId());
        // EVAL_ITEM_REPORT with an id asks for that item's page, expected as
        // /report/page/item/<id>.html on the stub host.
        Intent intent = new Intent(context(), ReportWebActivity.class)
                .putExtra("REPORT", WebInfo.EVAL_ITEM_REPORT).putExtra("id", itemId);
        ReportWebActivity web = Robolectric.buildActivity(ReportWebActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.reportWeb);
        waitFor(() -> shadowOf(view).getLastLoadedUrl() != null);
        String url = shadowOf(view).getLastLoadedUrl();
        assertEquals(web.getString(R.string.title_25), text(web, R.id.toolbarTitle));
        assertEquals("http://api.example:18080/report/page/item/" + itemId + ".html", url);

        // The share button opens a list dialog; item 1 is the WEIXIN choice.
        click(web, R.id.extendBtn);
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        board.clickOnItem(1);   // WEIXIN
        // The started intent is a chooser whose EXTRA_INTENT is the send intent; its text must end
        // with the loaded URL.
        Intent chooser = shadowOf(web).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(url));
        assertEquals(web.getString(R.string.text_43), send.getStringExtra(Intent.EXTRA_SUBJECT));

        // opened without an id (an item page), or with no extras at all: no page and nothing to share
        for (Intent none : new Intent[]{new Intent(context(), ReportWebActivity.class).putExtra("REPORT", WebInfo.EVAL_ITEM_REPORT),
                new Intent(context(), ReportWebActivity.class)}) {
            // Without an id, or with no extras at all, the share button gives the text_45 toast
            // instead of a chooser.
            ReportWebActivity empty = Robolectric.buildActivity(ReportWebActivity.class, none).setup().get();
            click(empty, R.id.extendBtn);
            assertEquals(web.getString(R.string.text_45), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void localReportsAreListedComparedAndDeleted() throws Exception {
        // Local reports are read from the "xml" folder in external storage; mkdirs creates it if
        // it is absent.
        File dir = new File(Environment.getExternalStorageDirectory(), "xml");
        dir.mkdirs();
        writeXml(dir, "a.xml", "一楼", "2024-01-01 10:00", node("客厅", -50, "64", "2.5Mb/s"), node("卧室", -75, "62", "500Kb/s"));
        writeXml(dir, "b.xml", "二楼", "2024-01-02 10:00", node("书房", -60, "60", "3Mb/s"));
        writeXml(dir, "c.xml", "三楼", "2024-01-03 10:00", node("厨房", -65, "64", "1Mb/s"));
        // All three files appear as rows once the activity is set up.
        EvaluationListActivity list = Robolectric.buildActivity(EvaluationListActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.lv_evaluation);
        assertEquals(3, lv.getAdapter().getCount());
        laidOut(lv, 1080, 1920);

        list.findViewById(R.id.btn_compareevalua).performClick();
        // Comparing with nothing checked only shows the prompt toast.
        assertEquals(list.getString(R.string.prompt_cantrast_report_btn), ShadowToast.getTextOfLatestToast());
        // Row order does not have to follow file names, so positions come from the names shown in
        // the laid-out rows.
        int a = names(lv).indexOf("a.xml"), b = names(lv).indexOf("b.xml");
        lv.getChildAt(a).findViewById(R.id.evaluaListCheck).performClick();
        lv.getChildAt(b).findViewById(R.id.evaluaListCheck).performClick();
        list.findViewById(R.id.btn_compareevalua).performClick();
        // Checking a.xml and b.xml and pressing compare opens the conclusion table: a header row
        // plus one row per chosen report.
        ReportConclusionActivity table = next(list, ReportConclusionActivity.class);
        ViewGroup ll = table.findViewById(R.id.ll);
        assertEquals(3, ll.getChildCount());
        assertEquals("报告名称", ((TextView) ll.getChildAt(0).findViewById(R.id.tv_c1_g1)).getText().toString());
        // one column per chosen report, in list order
        View first = ll.getChildAt(a < b ? 1 : 2);
        assertEquals("一楼", ((TextView) first.findViewById(R.id.tv_c1_g1)).getText().toString());
        assertEquals("卧室", ((TextView) first.findViewById(R.id.tv_c1_g2)).getText().toString());
        // The TTL cell is the mean of 64 and 62: (64 + 62) / 2 = 63.
        assertEquals("63", ((TextView) first.findViewById(R.id.tv_c3_g4)).getText().toString());
        // 1.49Mb/s fits the mean of 2.5Mb/s and 500Kb/s with 500Kb/s taken as 500/1024 ≈
        // 0.488Mb/s: (2.5 + 0.488) / 2 ≈ 1.494.
        assertEquals("1.49Mb/s", ((TextView) first.findViewById(R.id.tv_c3_g5)).getText().toString());
        assertEquals("二楼", ((TextView) ll.getChildAt(a < b ? 2 : 1).findViewById(R.id.tv_c1_g1)).getText().toString());

        int c = names(lv).indexOf("c.xml");
        // The context menu's item 0 deletes c.xml from disk and removes its row.
        assertTrue(lv.showContextMenuForChild(lv.getChildAt(c)));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertFalse(new File(dir, "c.xml").exists());
        assertEquals(2, lv.getAdapter().getCount());

        // remove_all_report clears the list and empties the folder.
        shadowOf(list).clickMenuItem(R.id.remove_all_report);
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals(0, dir.listFiles().length);
    }

    @Test
    public void compareNeedsTwoCheckedRowsAndOthersReportsAreRefused() throws Exception {
        signInAs("13700000004");
        int id = commit(-1, "赵宅", "赵六", point("客厅", -50, "aa:01", "20.00Mb/s")).getId();
        commit(id, "赵宅", "赵六", point("客厅", -52, "aa:01", "18.00Mb/s"));
        // ActivityTag is static, so it is set before the screen is built directly rather than from
        // the list.
        EvalReportDetailActivity.ActivityTag = 0;   // as the report list sets it before opening a report
        EvalReportDetailActivity detail = Robolectric.buildActivity(EvalReportDetailActivity.class,
                new Intent(context(), EvalReportDetailActivity.class).putExtra("id", id)).setup().get();
        RecyclerView rv = detail.findViewById(R.id.evalDetailListRecy);
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        // With nothing checked, compare gives text_36; with one row checked it gives text_37.
        click(detail, R.id.ivEvalBtRight);
        assertEquals(detail.getString(R.string.text_36), ShadowToast.getTextOfLatestToast());
        holder(rv, 1).findViewById(R.id.cbEvalNormalCheck).performClick();
        click(detail, R.id.ivEvalBtRight);
        assertEquals(detail.getString(R.string.text_37), ShadowToast.getTextOfLatestToast());
        // An empty body for the report info must give the hint_9 failure toast on a freshly built
        // detail screen.
        answering("/report/listReportInfo", req -> "", () -> {
            Robolectric.buildActivity(EvalReportDetailActivity.class,
                    new Intent(context(), EvalReportDetailActivity.class).putExtra("id", id)).setup();
            waitForToast(detail.getString(R.string.hint_9));
        });

        // another inspector gets neither the report's page nor a link to share
        signInAs("13700000005");
        Intent intent = new Intent(context(), ReportWebActivity.class)
                .putExtra("REPORT", WebInfo.EVAL_ITEM_REPORT).putExtra("id", "1");
        ReportWebActivity web = Robolectric.buildActivity(ReportWebActivity.class, intent).setup().get();
        waitForToast("报告不存在");
        click(web, R.id.extendBtn);
        assertEquals(web.getString(R.string.text_45), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf((WebView) web.findViewById(R.id.reportWeb)).getLastLoadedUrl());
    }

    @Test
    public void conclusionRowsKeepTheHeaderRowBlankAfterScrolling() {
        // Thirty rows give enough length to scroll their views out and back.
        List<ReportConclusion> rows = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            ReportConclusion c = new ReportConclusion();
            c.setName("报告" + i);
            c.setTime("2024-01-01 10:00");
            c.setNetTimeTelay("20");
            rows.add(c);
        }
        RecyclerView rv = new RecyclerView(context());
        rv.setLayoutManager(new LinearLayoutManager(context()));
        rv.setAdapter(new ReportRecyclerAdapter(context(), rows));
        // Scrolling to the end and back recycles the first views, so position 0 is rebound from a
        // reused view.
        laidOut(rv, 1080, 1920).scrollBy(0, 100000);
        laidOut(rv, 1080, 1920).scrollBy(0, -100000);
        laidOut(rv, 1080, 1920);
        // Position 0 is the header row and its time cell stays empty even after a reused view is
        // rebound to it.
        assertEquals("", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_time)).getText().toString());
    }

    // ---- helpers ----

    interface Steps {
        /**
         * Unlike Runnable, these steps may throw checked exceptions.
         */
        void run() throws Exception;
    }

    /** Runs the steps while the server gives this answer on the path, then its own again. */
    private static void answering(String path, StubServer.Route answer, Steps steps) throws Exception {
        // put returns the route it replaces, and finally puts it back even when a step throws, so
        // later steps and tests see the normal server.
        StubServer.Route own = server.routes.put(path, answer);
        // Clearing toasts keeps an earlier toast with the same text from satisfying a waitForToast
        // inside the steps.
        ShadowToast.reset();
        try {
            steps.run();
        } finally {
            server.routes.put(path, own);
        }
    }

    /** Signs in (as AppTestBase.signIn) with a phone of this test's own, so its reports are its own. */
    private static void signInAs(String phone) {
        // signIn runs first, then the phone and a server token for that phone override its user;
        // the same values go into "user_file" so code reading stored login data agrees.
        signIn();
        LoginInfo.user.setPhoneNum(phone);
        LoginInfo.user.setToken(server.newToken(phone));
        SharedPreferencesHelp.getInstance("user_file").putString("token", LoginInfo.user.getToken());
        SharedPreferencesHelp.getInstance("user_file").putString("phoneNum", phone);
    }

    /**
     * The average, maximum and minimum downstream speeds are all the given string, so any of them
     * gives the same figure.
     */
    private static EvaluationPoint point(String room, int rssi, String mac, String speed) {
        EvaluationPoint p = new EvaluationPoint();
        p.setName(room);
        p.setSSID("HomeWifi");
        p.setMAC(mac);
        p.setSignStrength(rssi);
        p.setLinkSpeed(150);
        p.setLossPacket("0%");
        p.setNetTimeTelay("2.0");
        p.setTtl("64");
        p.setAvgSpeedDown(speed);
        p.setMaxSpeedDown(speed);
        p.setMinSpeedDown(speed);
        return p;
    }

    /** Commits a report round as EvaluationTwoActivity does (multipart through OkHttpProxy); returns the server's answer. */
    private static Report commit(int id, String name, String contact, EvaluationPoint... points) throws Exception {
        // id -1 asks for a new report; an existing id adds a round to that report.
        CommitReportRequest request = new CommitReportRequest();
        request.setId(id);
        request.setReportName(name);
        request.setUsername(contact);
        request.setPhone("13912345678");
        request.setRegion("广东省深圳市福田区");
        request.setCommName("福田花园");
        request.setSpecName("三室一厅");
        request.setAcreage("90");
        request.setInspectorphone(LoginInfo.user.getPhoneNum());
        ReportItem item = new ReportItem();
        item.setPoints(new ArrayList<>(Arrays.asList(points)));
        request.setData(new ArrayList<>(Arrays.asList(item)));
        // The one-slot queue hands the callback's result to this thread: the body on success, an
        // empty string on failure.
        final BlockingQueue<String> answer = new ArrayBlockingQueue<>(1);
        OkHttpProxy.post().url("http://api.example:18080/report/reportAdd").header("Authorization", LoginInfo.user.getToken())
                .setCustomRequestBodyEntity(GsonUtil.getInstance().toJson(request), new ArrayList<>(Arrays.asList("")), null)
                .enqueue(new OkCallback() {
                    @Override
                    public void onSuccess(int resultCode, String result) {
                        answer.add(result);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        answer.add("");
                    }
                });
        // poll waits up to 15 seconds; the code check then fails the test unless the server
        // accepted the round.
        CommitReportResponse response = GsonUtil.getInstance()
                .fromJson(answer.poll(15, TimeUnit.SECONDS), CommitReportResponse.class);
        assertEquals("1", response.getCode());
        return response.getData();
    }

    private static EvalReportListActivity openList() {
        // The report list is reached as a user reaches it, through the checkMeasuredReport button
        // on the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.checkMeasuredReport);
        return next(main, EvalReportListActivity.class);
    }

    /** The row at the position, scrolled into view on a phone-sized list. */
    private static View holder(RecyclerView rv, int position) {
        // Layout, scroll and a second layout make the position's view holder exist;
        // findViewHolderForAdapterPosition gives null for a position that was not laid out.
        laidOut(rv, 1080, 1920);
        rv.scrollToPosition(position);
        laidOut(rv, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String row(RecyclerView rv, int position, int id) {
        return ((TextView) holder(rv, position).findViewById(id)).getText().toString();
    }

    private static String right(RecyclerView rv, int id) {
        // The header is at position 0; the field's value is the text in its last child.
        FloorPlanInfoItemView item = (FloorPlanInfoItemView) holder(rv, 0).findViewById(id);
        return ((TextView) ((ViewGroup) item).getChildAt(((ViewGroup) item).getChildCount() - 1)).getText().toString();
    }

    /** Opens the date field's picker, turns its wheels to the date and confirms. */
    private static void pickDate(EvalReportListActivity list, int field, String date) {
        // The picker's wheels are the first three children of the parent of the first NumberPicker
        // found: year, month and day in that order.
        click(list, field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String[] ymd = date.split("-");
        ViewGroup wheels = (ViewGroup) ((NumberPicker) find(dialog.getWindow().getDecorView())).getParent();
        for (int i = 0; i < 3; i++) {
            NumberPicker wheel = (NumberPicker) wheels.getChildAt(i);
            int value = Integer.parseInt(ymd[i]);
            int old = wheel.getValue();
            // setValue does not notify the listener, so it is called by hand with the old and new
            // values.
            wheel.setValue(value);
            // as a turned wheel reports its change, so the month and day ranges follow
            android.widget.NumberPicker.OnValueChangeListener l = onChange(wheel);
            if (l != null) l.onValueChange(wheel, old, value);
        }
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(date, text(list, field));
    }

    private static NumberPicker.OnValueChangeListener onChange(NumberPicker wheel) {
        try {
            // The listener is only held in this private field, so reflection reads it; a failure
            // becomes an AssertionError that fails the test.
            java.lang.reflect.Field f = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
            f.setAccessible(true);
            return (NumberPicker.OnValueChangeListener) f.get(wheel);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search for the first NumberPicker under the view, or null if there is none.
     */
    private static View find(View v) {
        if (v instanceof NumberPicker) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static java.util.List<String> names(ListView lv) {
        java.util.List<String> names = new ArrayList<>();
        // Only laid-out children are read, so each index matches getChildAt; the list was laid out
        // at 1080x1920 beforehand.
        for (int i = 0; i < lv.getChildCount(); i++) {
            names.add(((TextView) lv.getChildAt(i).findViewById(R.id.evaluaListName)).getText().toString());
        }
        return names;
    }

    private static TestNode node(String room, int rssi, String ttl, String speed) {
        TestNode node = new TestNode();
        node.setName(room);
        node.setSSID("HomeWifi");
        // Every node shares one MAC; only room, signal, TTL and speed differ between nodes.
        node.setMAC("aa:bb:cc:00:00:01");
        node.setSignStrength(rssi);
        node.setLinkSpeed(144);
        node.setLossPacket("0%");
        node.setNetTimeTelay("20ms");
        node.setTtl(ttl);
        DownLoadSpeedTest speedTest = new DownLoadSpeedTest();
        speedTest.setAvgSpeedDown(speed);
        speedTest.setMaxSpeedDown(speed);
        speedTest.setMinSpeedDown(speed);
        node.setDownLoadSpeedTest(speedTest);
        return node;
    }

    /** Writes a local report as the app's XMLCreatAndPaseManage writes it. */
    private static void writeXml(File dir, String file, String name, String time, TestNode... nodes) throws Exception {
        BaseInfo baseInfo = new BaseInfo();
        baseInfo.setName(name);
        baseInfo.setDateTime(time);
        baseInfo.setSsid("HomeWifi");
        Infos infos = new Infos();
        infos.setInfos(new ArrayList<>(Arrays.asList(nodes)));
        com.nordezo.imp.analyze.bean.Report report = new com.nordezo.imp.analyze.bean.Report();
        report.setVer(1.0f);
        report.setBaseInfo(baseInfo);
        report.setInfos(infos);
        // The XML comes from the app's own XMLCreatAndPaseManage and is written as UTF-8 bytes;
        // try-with-resources closes the stream even when the write fails.
        try (FileOutputStream out = new FileOutputStream(new File(dir, file))) {
            out.write(XMLCreatAndPaseManage.getIntatce().creatXml(report, true).getBytes("UTF-8"));
        }
    }
}
