/*
 * Runs the second step of a Wifi evaluation. It gathers report details from the current location,
 * a saved floor plan and an existing report, shows one tab per saved measurement point, and
 * submits all of it as a report. onCreate runs setToolBar, getReportInfo, getPoints and
 * initTablayout in that order, and the tabs are built from the points list that getPoints fills.
 * onViewClicked opens an edit dialog whose commit button validates the input and calls
 * commitReport, while commitEvalReportCallBack, serverErr and timeoutException each hide the
 * loading indicator and report an outcome. Fields, the "item" and "floorPlan" keys of the
 * "evaluat_file" preferences, and EvaluationInfo.evalReport carry state between these steps.
 */
package com.nordezo.tools.ui.activity.networkTesting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.tools.R;
import com.nordezo.tools.common.EvaluationInfo;
import com.nordezo.tools.common.LocationInfo;
import com.nordezo.tools.common.LoginInfo;
import com.nordezo.tools.entity.evaluation.CommitReportRequest;
import com.nordezo.tools.entity.evaluation.CommitReportResponse;
import com.nordezo.tools.entity.evaluation.EvaluationPoint;
import com.nordezo.tools.entity.evaluation.Report;
import com.nordezo.tools.entity.evaluation.ReportItem;
import com.nordezo.tools.entity.floorplan.FloorPlanInfo;
import com.nordezo.tools.proxy.control.RequestDataControl;
import com.nordezo.tools.ui.activity.BaseActivity;
import com.nordezo.tools.ui.activity.MainActivity;
import com.nordezo.tools.ui.adapter.MyEvaluaPagerAdapter;
import com.nordezo.tools.ui.fragment.EvaluaPagerFrament;
import com.nordezo.tools.utils.ActivityUtil;
import com.nordezo.tools.utils.GsonUtil;
import com.nordezo.tools.utils.L;
import com.nordezo.tools.utils.SharedPreferencesHelp;
import com.nordezo.tools.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class EvaluationTwoActivity extends BaseActivity<RequestDataControl> {
    private final static String TAG = "EvaluationTwoActivity";
    Toolbar comToolbar;
    TextView toolbarTitle;
    TabLayout tablayout;
    ViewPager viewPager;
    Button evalCreatReportBtn;

    /**
     * One page per entry of points, in the same order, so index i of both lists refers to the same
     * point.
     */
    private List<EvaluaPagerFrament> fragments;

    private FragmentManager mFragmentManager;
    private MyEvaluaPagerAdapter adapter;

    private int id = -1;// 报告id(如果不是增量修改，则id为-1)
    /**
     * These report fields start empty, are filled by getReportInfo, prefill the edit dialog, are
     * overwritten from its inputs on commit and are then copied into the request.
     */
    private String reportName = "";// 名称
    private String contact = "";// 联系人
    private String phoneNum = "";// 电话
    private String address = "";// 地址
    private String commName = "";// 小区名称
    private String specName = "";// 楼盘坐落
    private String area = "";// 面积
    /**
     * imgName and imgPath come only from the saved floor plan; evalReport never changes them, and
     * commitReport passes them beside the request rather than inside it.
     */
    private String imgName = "";// 图片名称
    private String imgPath = "";// 图片地址
    private List<EvaluationPoint> points;// 点位
    private FloorPlanInfo floorPlanInfo = null;
    /**
     * Replaced by getPoints when an "item" string is stored; commitReport overwrites its point
     * list with the filtered points before sending.
     */
    private ReportItem reportItem = new ReportItem();

    /**
     * Set only after a successful commit; onDestroy uses it together with report to publish the
     * returned report.
     */
    private boolean isCompleted = false;
    private Report report = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_two);

        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setToolBar();

        getReportInfo();

        // initTablayout reads points, so getPoints must run first or points would still be null.
        getPoints();

        initTablayout();
    }

    private void setToolBar(){
        setSupportActionBar(comToolbar);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText("Wifi评估测试");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        comToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvaluationTwoActivity.this.finish();
            }
        });
    }

    /**
     * Later sources override earlier ones. The location address is taken first, then the saved
     * floor plan sets community, spec name, area and image, then an existing
     * EvaluationInfo.evalReport overwrites id, name, contact, phone, community, spec name, area
     * and address. For example, with both a floor plan and a report present, commName ends up as
     * the report's value.
     */
    private void getReportInfo() {
        if (LocationInfo.location != null) {
            address = LocationInfo.location.getAddrStr();
        }

        String floorPlan = SharedPreferencesHelp.getInstance("evaluat_file").getString("floorPlan");
        // clearFloorPlan stores an empty string, which this check treats as no saved floor plan.
        if (!floorPlan.isEmpty()) {
            floorPlanInfo = GsonUtil.getInstance().fromJson(floorPlan, FloorPlanInfo.class);
            if (floorPlanInfo != null) {
                commName = floorPlanInfo.getCommName();
                specName = floorPlanInfo.getSpecName();
                area = floorPlanInfo.getSrcArea();
                imgName = floorPlanInfo.getObsPlanName();
                imgPath = floorPlanInfo.getObsPlanPath();

                L.i(TAG, "floorPlanInfo=" + floorPlanInfo);
            }

        }

        if (EvaluationInfo.evalReport != null) {
            id = EvaluationInfo.evalReport.getId();
            reportName = EvaluationInfo.evalReport.getReportName();
            contact = EvaluationInfo.evalReport.getUsername();
            phoneNum = EvaluationInfo.evalReport.getPhone();
            commName = EvaluationInfo.evalReport.getCommName();
            specName = EvaluationInfo.evalReport.getSpecName();
            area = EvaluationInfo.evalReport.getAcreage();
            address = EvaluationInfo.evalReport.getRegion();

            L.i(TAG, "floorPlanInfo=" + GsonUtil.getInstance().toJson(EvaluationInfo.evalReport));
        }
    }

    /**
     * 获取所有点位
     */
    private void getPoints() {
        // A fresh list is made on every call, so points is non-null even when nothing is stored.
        points = new ArrayList<>();
        String itemJson = SharedPreferencesHelp.getInstance("evaluat_file").getString("item");
        // clearPoints stores an empty string after a successful commit, so the next open finds no
        // points.
        if (!itemJson.isEmpty()) {
            reportItem = GsonUtil.getInstance().fromJson(itemJson, ReportItem.class);
            if (reportItem != null && reportItem.getPoints() != null) {
                for (EvaluationPoint point : reportItem.getPoints()) {
                    // Points with an empty SSID are dropped. Because commitReport replaces
                    // reportItem's point list with this filtered list, they are also left out of
                    // the submitted report. For example, three stored points with one blank SSID
                    // give two tabs and two submitted points.
                    if (!point.getSSID().isEmpty()) {
                        points.add(point);
                    }
                }
            }
        }
    }

    private void initTablayout() {
        initFragments(points);

        // Keeps every other page alive: with 4 points the limit is 3. With 0 or 1 points the value
        // falls below 1, and ViewPager then uses its default limit of 1.
        viewPager.setOffscreenPageLimit(points.size() - 1);
        mFragmentManager = getSupportFragmentManager();
        // The adapter gets both fragments and points, and both were built from the same list, so
        // their indexes line up.
        adapter = new MyEvaluaPagerAdapter(mFragmentManager, this, fragments, points);
        viewPager.setAdapter(adapter); // viewPager和适配器建立联系
        // setupWithViewPager builds the tabs from the adapter, giving one tab per point.
        tablayout.setupWithViewPager(viewPager);
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                L.i(TAG, "onTabSelected");
                // Moves the pager to the tapped tab's position, which is also the index of its
                // point.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                L.i(TAG, "onTabUnselected");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                L.i(TAG, "onTabReselected");
            }
        });
    }

    /**
     * Builds one EvaluaPagerFrament per point, passing the point to its constructor; an empty list
     * yields no pages.
     */
    private void initFragments(List<EvaluationPoint> points) {
        fragments = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            fragments.add(new EvaluaPagerFrament(points.get(i)));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /**
     * Only opens the edit dialog; submission happens from the dialog's own commit button.
     */
    public void onViewClicked() {
        editReportInfo();
    }

    private void editReportInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.eval_report_commit_dialog, null);

        TextView title1 = view.findViewById(R.id.evalReportNameTitle);
        // The three required-field titles come from HTML string resources through Html.fromHtml,
        // so any markup in them is rendered.
        title1.setText(Html.fromHtml(getString(R.string.title_2_m)));
        TextView title2 = view.findViewById(R.id.evalReportContactTitle);
        title2.setText(Html.fromHtml(getString(R.string.title_3_m)));
        TextView title3 = view.findViewById(R.id.evalReportPhoneTitle);
        title3.setText(Html.fromHtml(getString(R.string.title_4_m)));

        final EditText reportNameEdit = view.findViewById(R.id.evalReportName);
        final EditText reportContactPerson = view.findViewById(R.id.evalReportContactPerson);
        final EditText reportPhoneNum = view.findViewById(R.id.evalReportPhoneNum);
        final EditText addressEdit = view.findViewById(R.id.evalReportAddress);
        final EditText commNameEdit = view.findViewById(R.id.evalReportCommName);
        final EditText specNameEdit = view.findViewById(R.id.evalReportspecName);
        final EditText areaEdit = view.findViewById(R.id.evalReportArea);
        final Button btn = view.findViewById(R.id.evalReportCommitBtn);

        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();

        // Inputs are prefilled from the current fields, so an existing report's values, or the
        // values typed in a rejected earlier attempt, show up again.
        reportNameEdit.setText(reportName);
        reportContactPerson.setText(contact);
        reportPhoneNum.setText(phoneNum);
        addressEdit.setText(address);
        commNameEdit.setText(commName);
        specNameEdit.setText(specName);
        areaEdit.setText(area);

        // When editing an existing report (id not -1), each field that already has a value is
        // locked and only the empty ones stay editable; for a new report every field is editable.
        // For example, a report with a name but no phone keeps the phone input open.
        if (id != -1) {
            if (!reportName.isEmpty()) {
                reportNameEdit.setEnabled(false);
            }
            if (!contact.isEmpty()) {
                reportContactPerson.setEnabled(false);
            }
            if (!phoneNum.isEmpty()) {
                reportPhoneNum.setEnabled(false);
            }
            if (!commName.isEmpty()) {
                commNameEdit.setEnabled(false);
            }
            if (!specName.isEmpty()) {
                specNameEdit.setEnabled(false);
            }
            if (!area.isEmpty()) {
                areaEdit.setEnabled(false);
            }
            if (!address.isEmpty()) {
                addressEdit.setEnabled(false);
            }
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field is read back, so the request sends what the dialog shows.
                reportName = reportNameEdit.getText().toString().trim();
                contact = reportContactPerson.getText().toString().trim();
                phoneNum = reportPhoneNum.getText().toString().trim();
                address = addressEdit.getText().toString().trim();
                commName = commNameEdit.getText().toString().trim();
                specName = specNameEdit.getText().toString().trim();
                area = areaEdit.getText().toString().trim();

                // Only name, contact and phone are required; address, community, spec name and
                // area may stay empty. The fields were written back before these checks, so a
                // rejected attempt keeps the typed values for the next dialog.
                if (reportName.isEmpty()) {
                    ToastUtil.showShort(EvaluationTwoActivity.this, getString(R.string.hint_3));
                    return;
                }

                if (contact.isEmpty()) {
                    ToastUtil.showShort(EvaluationTwoActivity.this, getString(R.string.hint_4));
                    return;
                }

                if (phoneNum.isEmpty()) {
                    ToastUtil.showShort(EvaluationTwoActivity.this, getString(R.string.hint_5));
                    return;
                }

                // The phone must be exactly 11 characters after trimming, so a 10- or 12-character
                // entry shows hint_8. The characters are not checked to be digits.
                if (phoneNum.length() != 11) {
                    ToastUtil.showShort(EvaluationTwoActivity.this, getString(R.string.hint_8));
                    return;
                }

                // The dialog closes only once every check passes, and the request is sent after
                // that.
                dialog.dismiss();

                commitReport();
            }
        });

        // Sizes the dialog to 90% of the screen width, with its height wrapping the content; a
        // 1080-pixel-wide display gives a 972-pixel dialog.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
        lp.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕0.9
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Sends reportItem as loaded from the saved "item" in getPoints, or an empty one when none is saved.
     */
    private void commitReport() {
        // showLoading is matched by hideLoading in commitEvalReportCallBack, serverErr and
        // timeoutException.
        showLoading();

        CommitReportRequest request = new CommitReportRequest();
        // id is -1 for a new report, and otherwise the existing report's id taken from evalReport.
        request.setId(id);
        request.setReportName(reportName);
        request.setUsername(contact);
        request.setPhone(phoneNum);
        request.setRegion(address);
        request.setCommName(commName);
        request.setSpecName(specName);
        request.setAcreage(area);
        // The inspector phone is set only when a user is logged in; otherwise the request leaves
        // it unset.
        if (LoginInfo.user != null) {
            request.setInspectorphone(LoginInfo.user.getPhoneNum());
        }

        // The report data is a one-element list holding reportItem, with its points replaced by
        // the SSID-filtered list.
        List<ReportItem> data = new ArrayList<>();
        reportItem.setPoints(points);
        data.add(reportItem);

        request.setData(data);

        L.i(TAG, "imgName=" + imgName);
        L.i(TAG, "imgPath=" + imgPath);

        mControl.commitEvalReport(request, imgName, imgPath);
    }

    /**
     * Reads the response stored under key 1 of mModelMap. Code "1" counts as success: the result
     * is recorded, the create button is hidden, the stored points are cleared and the completion
     * dialog is shown. Any other code goes to codeMsg along with text_30, and a missing response
     * shows text_30 alone.
     */
    public void commitEvalReportCallBack(){
        hideLoading();

        CommitReportResponse response = (CommitReportResponse) mModelMap.get(1);
        if (response != null && response.getCode().equals("1")) {
            isCompleted = true;
            report = response.getData();

            evalCreatReportBtn.setVisibility(View.GONE);

            // 清除保存的点
            clearPoints();

            commitComplete(response);
        }else if (response != null) {
            codeMsg(response.getCode(), getString(R.string.text_30));
        }else{
            ToastUtil.showShort(this, getString(R.string.text_30));
        }

    }

    /**
     * Only hides loading and shows a toast; the fields keep the dialog's values, so opening the
     * dialog again shows them for a resend.
     */
    public void serverErr() {
        hideLoading();

        ToastUtil.showShort(this, getString(R.string.hint_9));
    }

    public void timeoutException() {
        hideLoading();

        ToastUtil.showShort(this, getString(R.string.hint_10));
    }


    /**
     * Writes an empty string rather than removing the key, and getPoints treats that as no saved
     * points.
     */
    private void clearPoints() {
        SharedPreferencesHelp.getInstance("evaluat_file").putString("item", "");
    }

    /**
     * Called only on the cancel path when evalType is 1; getReportInfo then treats the empty
     * string as no floor plan.
     */
    private void clearFloorPlan() {
        SharedPreferencesHelp.getInstance("evaluat_file").putString("floorPlan", "");
    }

    /**
     * The dialog is not cancelable, so the user must pick a button. For evalType 1, confirm stores
     * the returned report in EvaluationInfo.evalReport and closes, while cancel also clears the
     * saved floor plan and opens MainActivity. For other types, confirm just closes, and cancel
     * opens EvalReportDetailActivity with the new report's id after setting its static ActivityTag
     * to 0.
     */
    private void commitComplete(final CommitReportResponse response) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.text_46));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(EvaluationInfo.evalType == 1) {
                    EvaluationInfo.evalReport = response.getData();

                    finish();
                }else{
                    finish();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if(EvaluationInfo.evalType == 1) {
                    clearFloorPlan();

                    finish();
                    ActivityUtil.Go(EvaluationTwoActivity.this, MainActivity.class);
                }else{
                    finish();

                    L.i(TAG, "111111");

                    EvalReportDetailActivity.ActivityTag = 0;

                    L.i(TAG, "2222");

                    // report was set from response.getData() in commitEvalReportCallBack before
                    // this dialog was built.
                    ActivityUtil.Go(EvaluationTwoActivity.this, EvalReportDetailActivity.class, "id", report.getId());

                    L.i(TAG, "33333");
                }
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        L.i(TAG, "onDestroy");

        // After a successful commit with evalType 1, the returned report is published as
        // EvaluationInfo.evalReport whichever way the activity closes, so a later getReportInfo
        // reads its id and locks the fields that are already filled.
        if(isCompleted && EvaluationInfo.evalType == 1) {
            EvaluationInfo.evalReport = report;
        }
    }
}
