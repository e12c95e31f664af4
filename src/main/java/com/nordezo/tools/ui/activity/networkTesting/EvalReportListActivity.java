/*
 * Lists the user's evaluation reports page by page, with pull-to-refresh and load-more, and lets
 * the user open or delete a report. A list can be narrowed either by a name search or by a drawer
 * with contact, date range and sort order. Every fetch goes through getData, which sends currPage,
 * pageSize and the current filter fields. getEvalReportListCallBack reads the response from key 1
 * of mModelMap and replaces the list on page 1 or appends to it otherwise. isRefresh records
 * whether the last request was a refresh or a load-more, so the callback and error handlers stop
 * the matching indicator, and a failed load-more can give its page number back. Opening a report
 * saves its images as floor plan data in the "evaluat_file" preferences; destroying the screen
 * clears that entry and "item".
 */
package com.nordezo.tools.ui.activity.networkTesting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordezo.tools.R;
import com.nordezo.tools.common.LoginInfo;
import com.nordezo.tools.entity.evaluation.DeleteEvaReportRequest;
import com.nordezo.tools.entity.evaluation.DeleteEvaReportResponse;
import com.nordezo.tools.entity.evaluation.EvaReportListRequest;
import com.nordezo.tools.entity.evaluation.EvaReportListResponse;
import com.nordezo.tools.entity.evaluation.Report;
import com.nordezo.tools.entity.floorplan.FloorPlanInfo;
import com.nordezo.tools.proxy.control.RequestDataControl;
import com.nordezo.tools.ui.activity.BaseActivity;
import com.nordezo.tools.ui.adapter.EvalReportListAdapter;
import com.nordezo.tools.ui.component.datePicker.CustomDatePicker;
import com.nordezo.tools.ui.component.swipeRefresh.SwipeRefreshAdapterView;
import com.nordezo.tools.ui.component.swipeRefresh.SwipeRefreshRecyclerView;
import com.nordezo.tools.utils.ActivityUtil;
import com.nordezo.tools.utils.GsonUtil;
import com.nordezo.tools.utils.L;
import com.nordezo.tools.utils.SharedPreferencesHelp;
import com.nordezo.tools.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 测评报告列表
 */

public class EvalReportListActivity extends BaseActivity<RequestDataControl>
        implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshAdapterView.OnListLoadListener {
    private static final String TAG = "EvalReportListActivity";
    /**
     * Earliest date the start picker offers. It is also the default text of the start field, both
     * at setup and after a name search.
     */
    private static final String START = "2018-01-01";

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.com_toolbar)
    Toolbar comToolbar;
    @BindView(R.id.reportListSearchView)
    EditText reportListSearchView;
    @BindView(R.id.evalDrawerLayout)
    DrawerLayout evalDrawerLayout;
    @BindView(R.id.swipeRefreshRecy)
    SwipeRefreshRecyclerView swipeRefreshRecy;
    @BindView(R.id.userNameFiltrateEdit)
    EditText userNameFiltrateEdit;
    @BindView(R.id.startTimeFiltrate)
    TextView startTimeFiltrate;
    @BindView(R.id.endTimeFiltrate)
    TextView endTimeFiltrate;
    @BindView(R.id.sortFiltrateSpinner)
    Spinner sortFiltrateSpinner;

    private EvalReportListAdapter adapter;           //List适配器
    /**
     * Sent with every request, so each page holds up to 10 reports.
     */
    public static final int pageSize = 10;
    private boolean isRefresh = false;               //是否刷新
    /**
     * Page numbers start at 1. onRefresh resets this to 1, and onListLoad increments it before
     * each load-more request; a failed load-more takes it back.
     */
    private int currPage = 1;                        //页数
    private LinearLayoutManager manager;
    private List<Report> reports;                                            //测评报告集合
    private CustomDatePicker customDatePicker;

    /**
     * The filter fields are sent as they are, with empty strings included. searchInit and
     * filtrateInit keep the two modes apart: a search clears the filters, and confirming the
     * filter clears the name.
     */
    private String contact = "";
    private String reportName = "";
    private String startTime = "";
    private String endTime = "";
    private String sort = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eval_report_list);
        ButterKnife.bind(this);
        setToolBar();
        initRecyclerView();
        initDrawerLayout();
        swipeRefreshRecy.autoRefresh();
    }

    /**
     * 设置标题栏
     */
    private void setToolBar() {
        setSupportActionBar(comToolbar);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getString(R.string.title_21));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        comToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvalReportListActivity.this.finish();
            }
        });
    }

    private void initDrawerLayout() {
        evalDrawerLayout.setFitsSystemWindows(true);
        evalDrawerLayout.setClipToPadding(false);
        //抽屉初始化不可滑动
        evalDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The fields show START and today's date in yyyy-MM-dd. startTime and endTime stay empty
        // until a date is picked or the filter is confirmed, so the first request sends no date
        // range.
        startTimeFiltrate.setText(START);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String end = sdf.format(new Date());
        endTimeFiltrate.setText(end);

        sortFiltrateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position 0 maps to sort "1" and position 1 to "2". Any other position leaves
                // sort as it was.
                if (pos == 0) {
                    sort = "1";
                } else if(pos == 1){
                    sort = "2";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    private void initRecyclerView() {
        swipeRefreshRecy.setOnListLoadListener(this);
        swipeRefreshRecy.setOnRefreshListener(this);
        reports = new ArrayList<>();
        adapter = new EvalReportListAdapter(this, reports);
        //设置适配器
        swipeRefreshRecy.setAdapter(adapter);
        manager = new LinearLayoutManager(this);
        swipeRefreshRecy.setLayoutManager(manager);
        adapter.setOnItemClickLitener(new EvalReportListAdapter.OnItemClickLitener() {
            @Override
            public void OnItemClick(Report report) {
                // The floor plan data must be stored before the detail screen opens. ActivityTag
                // is reset to 0 so that screen loads its report when it resumes.
                setFloorPlanInfo(2, report);
                EvalReportDetailActivity.ActivityTag = 0;
                ActivityUtil.Go(EvalReportListActivity.this, EvalReportDetailActivity.class, "id", report.getId());
            }
        });

        adapter.setOnItemLongClickLitener(new EvalReportListAdapter.OnItemLongClickLitener() {
            @Override
            public void OnItemLongClick(Report report) {
                showDeleteDialog(report);
            }
        });
    }

    /**
     * type 1 clears the stored floor plan and ignores report, so null is accepted there. type 2 stores
     * the report's images as JSON. Other values do nothing.
     */
    private void setFloorPlanInfo(int type, Report report) {
        switch (type) {
            case 1:
                SharedPreferencesHelp.getInstance("evaluat_file").putString("floorPlan", "");
                break;
            case 2:
                FloorPlanInfo floorPlanInfo = new FloorPlanInfo();
                floorPlanInfo.setPics(report.getImageUrl());
                SharedPreferencesHelp.getInstance("evaluat_file").putString("floorPlan",
                        GsonUtil.getInstance().toJson(floorPlanInfo));
                break;
        }
    }


    @OnClick({R.id.reportListSearchBtn, R.id.reportListFiltrateBtn, R.id.filtrateSureBtn,
            R.id.startTimeFiltrate, R.id.endTimeFiltrate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reportListSearchBtn:
                searchInit();
                // The search takes effect through a new refresh from page 1, not by filtering the
                // loaded rows.
                swipeRefreshRecy.autoRefresh();
                break;
            case R.id.reportListFiltrateBtn:
                //打开抽屉
                evalDrawerLayout.openDrawer(GravityCompat.END);
                break;
            case R.id.filtrateSureBtn:
                //关闭抽屉
                evalDrawerLayout.closeDrawer(GravityCompat.END);
                // filtrateInit runs after the drawer closes and before the refresh, so the refresh
                // sends the new filter values.
                filtrateInit();
                swipeRefreshRecy.autoRefresh();
                break;
            case R.id.startTimeFiltrate:
                // The start picker spans START to today. The end picker spans from the start
                // field's current text to today, so the end cannot be set before the start.
                setDatePicker(1, START);
                // The picker opens at the date currently shown in the field.
                customDatePicker.show(startTimeFiltrate.getText().toString());
                break;
            case R.id.endTimeFiltrate:
                setDatePicker(2, startTimeFiltrate.getText().toString());
                customDatePicker.show(endTimeFiltrate.getText().toString());
                break;
        }
    }

    /**
     * 名字查询
     */
    private void searchInit() {
        // Keeps only the trimmed name. It clears contact, dates and sort and resets the drawer
        // views to their defaults; sort becomes an empty string here rather than "1".
        reportName = reportListSearchView.getText().toString().trim();
        contact = "";
        userNameFiltrateEdit.setText("");
        startTime = "";
        startTimeFiltrate.setText(START);
        endTime = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String end = sdf.format(new Date());
        endTimeFiltrate.setText(end);
        sort = "";
        sortFiltrateSpinner.setSelection(0);
    }

    /**
     * 筛选查询
     */
    private void filtrateInit() {
        // The displayed date texts become real filter values, so confirming without picking dates
        // sends START through today. sort keeps whatever the spinner last set.
        reportName = "";
        reportListSearchView.setText("");
        contact = userNameFiltrateEdit.getText().toString().trim();
        startTime = startTimeFiltrate.getText().toString().trim();
        endTime = endTimeFiltrate.getText().toString().trim();
    }

    private void getData() {
        EvaReportListRequest request = new EvaReportListRequest();
        request.setCurrentPage(currPage);
        request.setPageSize(pageSize);
        // The phone is set only when a user is logged in; otherwise the request keeps its default
        // phone value.
        if(LoginInfo.user != null){
            request.setPhone(LoginInfo.user.getPhoneNum());
        }
        request.setContact(contact);
        request.setStartTime(startTime);
        request.setEndTime(endTime);
        request.setReportName(reportName);
        request.setSort(sort);
        L.i(TAG, "request=" + request.toString());
        mControl.getEvalReportList(request);
    }

    public void getEvalReportListCallBack() {
        // The indicator matching the request type is stopped first, whatever the response turns
        // out to be.
        if (isRefresh) {
            swipeRefreshRecy.setRefreshing(false);
        } else {
            swipeRefreshRecy.setLoading(false);
        }
        EvaReportListResponse response = (EvaReportListResponse) mModelMap.get(1);
        if (response != null && response.getCode().equals("1")) {
            // The field now holds only this page's data. The adapter keeps the accumulated list.
            reports = response.getData();
            if (reports != null && reports.size() > 0) {
                // Page 1 replaces the rows and later pages append. For example, a refresh loads
                // page 1 with 10 reports, then a load-more asks for page 2 and adds its rows below
                // them.
                if (currPage == 1) {
                    L.i(TAG,"111");
                    adapter.upData(reports);
                } else {
                    L.i(TAG,"111");
                    adapter.loadMore(reports);
                }
            } else {
                // An empty or missing page clears the list and shows the empty text only on page
                // 1. On any page, load is marked completed; onRefresh sets that back to false.
                if (currPage == 1) {
                    // A success with no data list shows the empty list too.
                    if (reports == null) {
                        reports = new ArrayList<>();
                    }
                    reports.clear();
                    adapter.upData(reports);
                    //设置RecyclerView为空显示
                    swipeRefreshRecy.setEmptyText(getString(R.string.text_39));
                }
                swipeRefreshRecy.setLoadCompleted(true);
            }
        } else if (response == null) {
            // A null response goes to serverErr, whose ok() also gives back a load-more page.
            serverErr();
        } else {
            // A load-more that gets an error code gives its page back. For example, a failed page
            // 3 sets currPage to 2, so the next onListLoad asks for 3 again.
            if (!isRefresh) {
                currPage--;
            }
            codeMsg(response.getCode(), response.getMsg());
        }
    }

    public void serverErr() {
        ok();
        ToastUtil.showShort(this, getString(R.string.hint_9));
    }

    public void timeoutException() {
        ok();
        ToastUtil.showShort(this, getString(R.string.hint_10));
    }

    /**
     * 刷新完毕. A failed load-more gives its page number back, so the next one asks for it again.
     */
    private void ok() {
        if (isRefresh) {
            swipeRefreshRecy.setRefreshing(false);
        } else {
            swipeRefreshRecy.setLoading(false);
            currPage--;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh clears the completed flag and restarts from page 1, so load-more works again
        // after a list ran out.
        swipeRefreshRecy.setLoadCompleted(false);
        isRefresh = true;
        currPage = 1;
        getData();
    }

    @Override
    public void onListLoad() {
        isRefresh = false;
        // The page number is advanced before the request, which is why failure paths decrement it.
        currPage++;
        getData();
    }

    private void setDatePicker(final int type, String start) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String end = sdf.format(new Date());
        // The range ends at today. The handler updates both the view and the matching filter
        // field, so a picked date is sent by the next getData even if the drawer is never
        // confirmed.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                if (type == 1) {
                    startTimeFiltrate.setText(time);
                    startTime = time;
                } else {
                    endTimeFiltrate.setText(time);
                    endTime = time;
                }
            }
        }, start, end);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it; the positive one starts
     * the delete for this report.
     */
    private void showDeleteDialog(final Report report) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\u662f\u5426\u8981\u5220\u9664\u7ec4\u7f51\u6d4b\u8bc4\u62a5\u544a\u3010"
                + report.getReportName() + "\u3011?");
        builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteEvalReportItem(report);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void deleteEvalReportItem(Report report) {
        // The loading view shown here is hidden by deleteEvalReportCallBack or by the Del error
        // handlers.
        showLoading();
        DeleteEvaReportRequest request = new DeleteEvaReportRequest();
        request.setId(report.getId());
        mControl.deleteEvalReport(request);
    }

    public void deleteEvalReportCallBack() {
        hideLoading();
        DeleteEvaReportResponse response = (DeleteEvaReportResponse) mModelMap.get(1);
        if (response != null && response.getCode().equals("1")) {
            // The list is not reloaded after a delete; delete() takes no report, so the adapter
            // picks the row to remove itself.
            adapter.delete();
            ToastUtil.showShort(this, getString(R.string.text_48));
        } else if (response == null) {
            serverErrDel();
        } else {
            codeMsg(response.getCode(), response.getMsg());
        }
    }

    public void serverErrDel() {
        hideLoading();
        ToastUtil.showShort(this, getString(R.string.hint_9));
    }

    public void timeoutExceptionDel() {
        hideLoading();
        ToastUtil.showShort(this, getString(R.string.hint_10));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Type 1 ignores the report, so null is passed. Together with the "item" key, this clears
        // what report screens stored in "evaluat_file".
        setFloorPlanInfo(1, null);
        SharedPreferencesHelp.getInstance("evaluat_file").putString("item", "");
    }
}
