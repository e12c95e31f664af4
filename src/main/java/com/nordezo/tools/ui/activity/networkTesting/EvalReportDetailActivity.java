/*
 * Shows one evaluation report, fetched by its integer "id" extra, as a list of its items. From
 * here the user can open one item's report or a combined report of several items in
 * ReportWebActivity, or start a new evaluation based on this report. onCreate reads the id and
 * wires the toolbar and adapter. onResume requests the report only while the static ActivityTag is
 * 0. getEvalReportDetailCallBack reads the response from key 1 of mModelMap and passes the report
 * to the adapter, which the click handlers then use.
 */
package com.nordezo.tools.ui.activity.networkTesting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordezo.tools.R;
import com.nordezo.tools.common.EvaluationInfo;
import com.nordezo.tools.common.WebInfo;
import com.nordezo.tools.entity.evaluation.EvalReportDetaiRequest;
import com.nordezo.tools.entity.evaluation.EvalReportDetailResponse;
import com.nordezo.tools.entity.evaluation.Report;
import com.nordezo.tools.entity.evaluation.ReportItem;
import com.nordezo.tools.proxy.control.RequestDataControl;
import com.nordezo.tools.ui.activity.BaseActivity;
import com.nordezo.tools.ui.activity.ReportWebActivity;
import com.nordezo.tools.ui.adapter.EvalReportDetailListAdapter;
import com.nordezo.tools.ui.component.loading.LoadingView;
import com.nordezo.tools.ui.component.recyclerview.SpaceItemDecoration;
import com.nordezo.tools.utils.ActivityUtil;
import com.nordezo.tools.utils.GsonUtil;
import com.nordezo.tools.utils.L;
import com.nordezo.tools.utils.SharedPreferencesHelp;
import com.nordezo.tools.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class EvalReportDetailActivity extends BaseActivity<RequestDataControl> {
    private static final String TAG = "EvalReportDetailActivit";
    /**
     * Public and static so other screens can set it; EvalReportListActivity sets it to 0 before
     * opening this screen. While it is 0, every onResume reloads the report; any other value skips
     * the reload.
     */
    public static int ActivityTag = 0;

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.com_toolbar)
    Toolbar comToolbar;
    @BindView(R.id.evalDetailBottomView)
    LinearLayout evalDetailBottomView;
    @BindView(R.id.evalDetailListRecy)
    RecyclerView evalDetailListRecy;

    private EvalReportDetailListAdapter evalAdapter;
    /**
     * Defaults to 0 when the intent has no "id" extra, and is sent in the request as it is.
     */
    private int id;
    /**
     * Starts as an empty Report so the adapter built in initRecycler has an object before the
     * response arrives. The callback replaces it with the response data, which may be null; in
     * that case the adapter is not updated.
     */
    private Report report = new Report();
    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eval_report_detail_list);
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("id", 0);
        L.i(TAG, "id=" + id);
        setToolBar();
        initRecycler();
    }

    @Override
    protected void onResume() {
        if (ActivityTag == 0) {
            requestData();
        }
        super.onResume();
    }

    private void requestData() {
        EvalReportDetaiRequest request = new EvalReportDetaiRequest();
        request.setId(id);
        mControl.getEvalReportDetail(request);
    }

    public void getEvalReportDetailCallBack() {
        EvalReportDetailResponse response = (EvalReportDetailResponse) mModelMap.get(1);
        // Only code "1" counts as success. Any other code goes to codeMsg, no answer to serverErr.
        if (response != null && response.getCode().equals("1")) {
            report = response.getData();
            L.i(TAG, "report=" + GsonUtil.getInstance().toJson(report));
            if (report != null) {
                // The bottom view is made visible only when the report has two or more items; a
                // report with 1 item leaves it as the layout set it. Nothing here hides it again.
                if(report.getData() != null && report.getData().size() > 1){
                    evalDetailBottomView.setVisibility(View.VISIBLE);
                }
                // The adapter receives the whole Report, not just its item list.
                evalAdapter.updata(report);
            }
        } else if (response == null) {
            serverErr();
        } else {
            codeMsg(response.getCode(), response.getMsg());
        }
    }

    public void serverErr() {
        hideLoading();
        ToastUtil.showShort(this, getString(R.string.hint_9));
    }

    public void timeoutException() {
        hideLoading();
        ToastUtil.showShort(this, getString(R.string.hint_10));
    }

    /**
     * 设置标题栏
     */
    private void setToolBar() {
        setSupportActionBar(comToolbar);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getString(R.string.title_17));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        comToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvalReportDetailActivity.this.finish();
            }
        });
    }

    private void initRecycler() {
        //设置Item间距
        evalDetailListRecy.addItemDecoration(new SpaceItemDecoration(10));
        //设置适配器
        evalAdapter = new EvalReportDetailListAdapter(this, report);
        evalDetailListRecy.setAdapter(evalAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        evalDetailListRecy.setLayoutManager(manager);

        evalAdapter.setOnNormalTypeClickLitener(new EvalReportDetailListAdapter.OnNormalTypeClickLitener() {
            @Override
            public void OnItemClick(ReportItem reportItem) {
                // The share text is three report fields joined by newlines. It goes into a static
                // on ReportWebActivity, so it must be set before that screen starts.
                ReportWebActivity.shareDes = report.getCommName() + "\n"
                        + report.getSpecName() + "\n"
                        + report.getRegion();
                Intent intent = new Intent(EvalReportDetailActivity.this, ReportWebActivity.class);
                intent.putExtra("REPORT", WebInfo.EVAL_ITEM_REPORT);
                // A single item id is sent as a String, while the combined report sends an integer
                // list under the same "id" key.
                intent.putExtra("id", reportItem.getId() + "");
                startActivity(intent);
            }
        });

        evalAdapter.setOnButtonTypeClickLitener(new EvalReportDetailListAdapter.OnButtonTypeClickLitener() {
            @Override
            public void OnGoEvalClick() {
                // Hands state to the evaluation screen through statics: evalType is set to 0,
                // stored points are cleared, and the current report is shared before navigating.
                EvaluationInfo.evalType = 0;
                initPoints();
                EvaluationInfo.evalReport = report;
                ActivityUtil.Go(EvalReportDetailActivity.this, EvaluationActivity.class);
            }
        });
    }

    @OnClick({R.id.ivEvalBtRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivEvalBtRight:
                // The combined report needs at least two selected ids. 0 and 1 show different
                // hints, 2 or more open the report, and a null list does nothing.
                List<Integer> idArr = evalAdapter.getIdArr();
                if (idArr != null) {
                    if (idArr.size() == 0) {
                        ToastUtil.showShort(this, getString(R.string.text_36));
                    } else if (idArr.size() == 1) {
                        ToastUtil.showShort(this, getString(R.string.text_37));
                    } else {
                        ReportWebActivity.shareDes = report.getCommName() + "\n"
                                + report.getSpecName() + "\n"
                                + report.getRegion();
                        L.i(TAG, "idArr=" + idArr);
                        Intent intent = new Intent(this, ReportWebActivity.class);
                        intent.putExtra("REPORT", WebInfo.EVAL_REPORT);
                        // The cast requires getIdArr to return an actual ArrayList instance; any
                        // other List type throws ClassCastException here.
                        intent.putIntegerArrayListExtra("id", (ArrayList<Integer>) idArr);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * 进入测评页面之前，初始化点位信息
     */
    private void initPoints() {
        // Writes an empty string under "item" in the "evaluat_file" preferences.
        // EvalReportListActivity clears the same key when it is destroyed.
        SharedPreferencesHelp.getInstance("evaluat_file").putString("item", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
