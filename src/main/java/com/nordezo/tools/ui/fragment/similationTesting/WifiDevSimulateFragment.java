/*
 * Lets the user place simulated WiFi devices on a floor plan, fetch a heat map for them and, in
 * the second stage, submit a report. The device list is requested when the view is created, split
 * into one tab per device type and shown in a five-column grid. In step 1, selecting a device
 * enables one tap on the map, and the OK button records that device and the tapped point in
 * parallel lists. The simulate button then requests a heat map for the points, authenticating
 * first when no sign is held, and the result goes into FloorPlan's static slot 1 (tag 4) or slot 2
 * (tag 5), so a tag-5 fragment in step 2 can bundle both into the report it commits. Each server
 * callback reads its reply from mModelMap key 1.
 */
package com.nordezo.tools.ui.fragment.similationTesting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nordezo.tools.R;
import com.nordezo.tools.common.AuthenticationInfo;
import com.nordezo.tools.common.FloorPlan;
import com.nordezo.tools.common.LoginInfo;
import com.nordezo.tools.common.Path;
import com.nordezo.tools.common.WebInfo;
import com.nordezo.tools.entity.authentication.AuthenticationResponse;
import com.nordezo.tools.entity.device.GetWifiDevResponse;
import com.nordezo.tools.entity.device.SimuTestDevRequest;
import com.nordezo.tools.entity.device.WifiDevInfos;
import com.nordezo.tools.entity.device.WifiDevice;
import com.nordezo.tools.entity.heatmap.HeatMapInfo;
import com.nordezo.tools.entity.heatmap.HeatMapResponse;
import com.nordezo.tools.entity.point.TestPoint;
import com.nordezo.tools.entity.simulate.CommitSimulateReportResponse;
import com.nordezo.tools.entity.simulate.SimulateReport;
import com.nordezo.tools.manage.file.PicDownManage;
import com.nordezo.tools.proxy.control.RequestDataControl;
import com.nordezo.tools.ui.activity.ReportWebActivity;
import com.nordezo.tools.ui.adapter.WifDevAdapter;
import com.nordezo.tools.ui.component.heatmap.FloorPlanHeatMap;
import com.nordezo.tools.ui.component.recyclerview.SpaceItemDecoration;
import com.nordezo.tools.ui.fragment.BaseFragment;
import com.nordezo.tools.utils.FileUtil;
import com.nordezo.tools.utils.L;
import com.nordezo.tools.utils.TimeUtils;
import com.nordezo.tools.utils.ToastUtil;
import com.nordezo.tools.utils.WifiDevPowerUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class WifiDevSimulateFragment extends BaseFragment<RequestDataControl> {
    private static final String TAG = "WifiDevSimulateFragment";

    private boolean isCompleted = false;
    /**
     * Only 4 and 5 change behaviour here: 4 fills the first heat map slot and then hides the
     * simulate button, 5 fills the second and moves on to the report; any other value, such as the
     * 0 left by the no-argument constructor, makes the simulate button and the heat map callback
     * do nothing.
     */
    private int fragmentTag; //tag 表示fragment的类型
    /*热力图*/
    @BindView(R.id.floorPlanHeatMap)
    FloorPlanHeatMap floorPlanHeatMap;
    @BindView(R.id.floorPlanImage)
    ImageView floorPlanImage;
    @BindView(R.id.pointOk)
    Button pointOk;
    /*WiFi设备控制*/
    @BindView(R.id.wifi_dev_linearLayout)
    LinearLayout wifiDevLinearLayout;
    @BindView(R.id.simulate_dev_tabslayout)
    TabLayout simulateDevTabslayout;
    @BindView(R.id.devTabs)
    BottomNavigationView devTabs;
    @BindView(R.id.simulate_dev_recyList)
    RecyclerView simulateDevRecyList;
    @BindView(R.id.simulateTestBtn)
    TextView simulateTestBtn;

    Unbinder unbinder;

    /*热力图测试点*/
    private List<TestPoint> points;//测试坐标点
    private TestPoint currentPoint;//当前测试点
    private List<WifiDevInfos> data;//设备
    /**
     * Passed to the adapter on every tab switch; nothing in this class changes it from 1.
     */
    private int indexTab = 1;//选中的size 为1开始
    /**
     * Device type names in the order their tabs were added; onTabSelected maps a tab back to its
     * type by matching its text against this list.
     */
    private List<String> tabs = new ArrayList<>();
    private List<WifiDevice> devices;
    /**
     * The list the adapter shows; choosing a tab replaces it by reference with one entry's
     * getData() list, and until then it is the empty list created in initRecy.
     */
    private List<WifiDevice> currentDevices;//当前操作的设备列表
    private WifDevAdapter adapter;
    private GridLayoutManager manager;
    private WifiDevice selectedWifiDev;//当前选中的设备
    /**
     * Devices confirmed with OK, index-aligned with points: the i-th entry is the device placed at
     * the i-th point.
     */
    private List<WifiDevice> addDevices;//添加了的设备的列表

    /**
     * Set to 2 by changBtn after a successful heat map; from then on selecting a device no longer
     * enables new points, and a tag-5 fragment's button commits the report instead.
     */
    private int step = 1;//操作步骤【标记坐标：1；输入信息：2】；
    /**
     * Filled from the report dialog only once name, contact and phone are all non-empty; remarks
     * may be empty.
     */
    private String reportName;
    private String contact;
    private String phoneNum;
    private String remarks;
    private Context mContext;//调用该fragment的context

    /**
     * Stores the tag that selects which heat map slot this instance fills and how its button
     * behaves afterwards.
     */
    public WifiDevSimulateFragment(Context context, int tag) {
        this.mContext = context;
        this.fragmentTag = tag;
    }

    /**
     * For the system's restore of the fragment. The tag is then 0.
     */
    public WifiDevSimulateFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is an inherited field, so a view kept from an earlier call is reused instead of
        // inflated again; ButterKnife still binds on every call because onDestroyView unbinds.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.wifi_dev_simulate_fragment,
                    container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        // initRecy creates addDevices, currentDevices and the adapter that the OK and tab
        // listeners use, and ends by requesting the device list.
        initSureBtn();
        initFloorPlanImage();
        initRecy();
        return rootView;
    }

    private void initSureBtn() {
        points = new ArrayList<>();
        pointOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirms the pending point: the selected device and the point are appended
                // together, keeping both lists the same length, then point creation stays closed
                // until another device is picked.
                addDevices.add(selectedWifiDev);
                points.add(currentPoint);
                L.i(TAG, "size=" + points.size());
                floorPlanHeatMap.setIsOk(true);
                adapter.updata(currentDevices);
                pointOk.setVisibility(View.INVISIBLE);
                floorPlanHeatMap.setIsAllowCreatPoint(false);
            }
        });
    }

    private void initFloorPlanImage() {
        points = new ArrayList<>();
        //初始化户型图
        if (FloorPlan.floorPlanInfo != null)
            Picasso.with(getActivity()).load(FloorPlan.floorPlanInfo.getPics()).into(floorPlanImage);
        //设置热力图坐标
        floorPlanHeatMap.setOnCreatePointListener(new FloorPlanHeatMap.OnCreatePointListener() {
            @Override
            public void onCreated(View rootView, float x, float y, double xD, double yD) {
                // Runs for each tap the map accepts; a second tap before OK replaces currentPoint,
                // so only the last tap is recorded.
                pointOk.setVisibility(View.VISIBLE);
                L.i(TAG, "x=" + x + ",y=" + y);
                L.i(TAG, "xD=" + xD + ",yD=" + yD);
                currentPoint = new TestPoint();
                currentPoint.setX(x);
                currentPoint.setY(y);
                currentPoint.setxD(xD);
                currentPoint.setyD(yD);
                // The power comes from the device selected when the tap happened; only
                // OnItemSelect enables point creation, so selectedWifiDev is already set here.
                currentPoint.setPower(WifiDevPowerUtil.getPower(selectedWifiDev.getRouterPower()));
                L.i(TAG, "currentPoint=" + currentPoint.toString());
            }
        });
    }

    private void initDevTabs() {
        //选择设备的类型
        simulateDevTabslayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching type cancels a pending placement: the user must pick a device from the
                // new tab before tapping the map.
                floorPlanHeatMap.setIsAllowCreatPoint(false);
                if (tabs != null) {
                    for (int i = 0; i < tabs.size(); i++) {
                        // Matches by text, so two types with the same name would both match and
                        // load the same list.
                        if (tab.getText().equals(tabs.get(i))) {
                            getCurrentDevList(tabs.get(i));
                            adapter.setTabIndex(indexTab);
                            adapter.updata(currentDevices);
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Points currentDevices at the device list of the entry whose type equals s; if several match,
     * the last one wins, and if none match, the previous list stays.
     */
    private void getCurrentDevList(String s) {
        if (data != null) {
            L.i(TAG, "data=" + data.toString());
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getDevType().equals(s)) {
                    currentDevices = data.get(i).getData();
                    L.i(TAG, "currentDevices=" + currentDevices.toString());
                }
            }
        }
        L.i(TAG, "S=" + s);
        L.i(TAG, "currentDevices=" + currentDevices.toString());
    }

    private void initRecy() {
        addDevices = new ArrayList<>();
        devices = new ArrayList<>();
        currentDevices = new ArrayList<>();
        //设置间距
        simulateDevRecyList.addItemDecoration(new SpaceItemDecoration(10));
        adapter = new WifDevAdapter(getActivity(), currentDevices);
        simulateDevRecyList.setAdapter(adapter);
        // Five devices per row.
        manager = new GridLayoutManager(getActivity(), 5);
        simulateDevRecyList.setLayoutManager(manager);
        adapter.setOnItemSelectLitener(new WifDevAdapter.OnItemSelectLitener() {
            @Override
            public void OnItemSelect(WifiDevice wifiDev) {
                // Every selection is remembered, but only in step 1 does it open the map for one
                // new point.
                selectedWifiDev = wifiDev;
                if (step == 1) {
                    floorPlanHeatMap.setIsAllowCreatPoint(true);
                }
            }
        });
        getDevData();
    }

    private void getDevData() {
        // Without a logged-in user no request is made and the grid shows the empty initial list.
        if (LoginInfo.user != null) {
            showLoading();
            SimuTestDevRequest request = new SimuTestDevRequest();
            // Devices are requested by the logged-in user's phone number.
            request.setPhone(LoginInfo.user.getPhoneNum());
            mControl.getSimuDevices(request);
        } else {
            adapter.updata(currentDevices);
        }
    }

    public void getSimuDevicesCallBack() {
        hideLoading();
        // A null reply or a code other than "1" shows the server message or the generic hint, and
        // no tabs are built.
        GetWifiDevResponse response = (GetWifiDevResponse) mModelMap.get(1);
        L.i(TAG, "response=" + response);
        if (response != null && response.getCode().equals("1")) {
            data = response.getData();
            L.i(TAG, "data=" + data);
            // An empty list leaves the tab bar and the grid unchanged.
            if (data != null && data.size() > 0) {
                // The tabs are added before the listener is attached, so adding them triggers no
                // listener call. The first type is then loaded by hand.
                setDevTabView();
                initDevTabs();
                getCurrentDevList(data.get(0).getDevType());
                adapter.updata(currentDevices);
            }
        } else {
            ToastUtil.showShort(getActivity(), response != null ? response.getMsg() : getString(R.string.hint_9));
        }
    }

    /**
     * Adds to tabs and to the tab bar in the same order, so tabs.get(i) names the i-th tab.
     */
    private void setDevTabView() {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                tabs.add(data.get(i).getDevType());
                simulateDevTabslayout.addTab(simulateDevTabslayout.newTab()
                        .setText(data.get(i).getDevType()));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; rootView itself is kept for reuse in onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.simulateTestBtn)
    public void onViewClicked() {
        // Tag 4 only requests a heat map, since after a success changBtn hides its button. Tag 5
        // requests a heat map in step 1 and commits the report in step 2, when its button has been
        // relabelled.
        switch (fragmentTag) {
            case 4:
                if (step == 1) {
                    // A heat map needs at least one confirmed point; otherwise a toast asks the
                    // user to mark one.
                    if (points != null && points.size() > 0) {
                        getHeatMap();
                    } else {
                        ToastUtil.showShort(getActivity(), "请标记测试点");
                    }
                }
                break;
            case 5:
                if (step == 1) {
                    if (points != null && points.size() > 0)
                        getHeatMap();
                    else {
                        ToastUtil.showShort(getActivity(), "请标记测试点");
                    }
                } else {
                    commitSimulateReport();
                }
                break;
        }
    }

    private void interfaceAuthentication() {
        mControl.authentication();
    }

    /**
     * Completes the authentication path started by getHeatMap. On success the sign is cached in
     * AuthenticationInfo, so later heat map requests skip this step, and the heat map is requested
     * with the loading indicator still showing. On failure the indicator is hidden here, because
     * no heat map call follows.
     */
    public void authenticationCallBack() {
        AuthenticationResponse response = (AuthenticationResponse) mModelMap.get(1);
        if (response != null && response.getSuccess().equals("1")) {
            AuthenticationInfo.isAuthenticationSuccess = true;
            AuthenticationInfo.SIGN = response.getRespJson().getSign();
            doGetHeatMap();
        } else {
            hideLoading();
            ToastUtil.showShort(getActivity(), response != null ? response.getFailDesc() : getString(R.string.hint_9));
        }
    }

    private void doGetHeatMap() {
        mControl.getHeatMap(FloorPlan.floorPlanInfo.getObsPlanId(), points);
    }

    private void getHeatMap() {
        showLoading();
        // Loading is shown once for the whole chain; it is hidden in getHeatMapCallBack, or in
        // authenticationCallBack when authentication fails.
        if (AuthenticationInfo.SIGN.isEmpty()) {
            interfaceAuthentication();
        } else {
            mControl.getHeatMap(FloorPlan.floorPlanInfo.getObsPlanId(), points);
        }
    }

    public void getHeatMapCallBack() {
        hideLoading();
        // Both handled tags show the result the same way; changBtn decides which FloorPlan slot is
        // filled.
        switch (fragmentTag) {
            case 4:
                setView();
                break;
            case 5:
                setView();
                break;
        }
    }

    //提交模拟测试报告
    private void commitSimulateReport() {
        // Reached from a tag-5 fragment in step 2, after its own heat map filled slot 2; slot 1 is
        // filled by a tag-4 fragment's heat map.
        if (FloorPlan.heatMapResponse1 != null) {
            //热力图1
            String heatMapUrl1 = FloorPlan.heatMapResponse1.getRespJson().getWifiMap();
            // Each image gets a name from the current time in milliseconds, and the second adds _2
            // so the two stay distinct even within the same millisecond, e.g. 1234.png and
            // 1234_2.png. The full path under Path.PIC_PATH is saved on the response, where
            // commitReport later checks that the file exists.
            FloorPlan.heatMapResponse1.getRespJson().setImgName(System.currentTimeMillis() + ".png");
            FloorPlan.heatMapResponse1.getRespJson().setImgPath(Path.PIC_PATH + FloorPlan.heatMapResponse1.getRespJson().getImgName());
            PicDownManage.download(getActivity(), heatMapUrl1, FloorPlan.heatMapResponse1.getRespJson().getImgName());
            //热力图2
            String heatMapUrl2 = FloorPlan.heatMapResponse2.getRespJson().getWifiMap();
            FloorPlan.heatMapResponse2.getRespJson().setImgName(System.currentTimeMillis() + "_2.png");
            FloorPlan.heatMapResponse2.getRespJson().setImgPath(Path.PIC_PATH + FloorPlan.heatMapResponse2.getRespJson().getImgName());
            PicDownManage.download(getActivity(), heatMapUrl2, FloorPlan.heatMapResponse2.getRespJson().getImgName());
            //填写报告信息
            editReportInfo();
        } else {
            ToastUtil.showShort(getActivity(), "请完成据实模拟...");
        }
    }

    private void editReportInfo() {
        // Shows the report dialog; nothing is committed until its button passes validation.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.simulate_report_info_edit_view, null);

        TextView reportNameTitle = view.findViewById(R.id.simulateReportNameTitle);
        TextView reportContactPersonTitle = view.findViewById(R.id.simulateReportContactPersonTitle);
        TextView reportPhoneNumTitle = view.findViewById(R.id.simulateReportPhoneNumTitle);

        // The titles are parsed as HTML so that markup in the string resources is rendered.
        reportNameTitle.setText(Html.fromHtml(getString(R.string.title_2_m)));
        reportContactPersonTitle.setText(Html.fromHtml(getString(R.string.title_3_m)));
        reportPhoneNumTitle.setText(Html.fromHtml(getString(R.string.title_4_m)));

        final EditText reportNameEdit = view.findViewById(R.id.simulateReportName);
        final EditText reportContactPerson = view.findViewById(R.id.simulateReportContactPerson);
        final EditText reportPhoneNum = view.findViewById(R.id.simulateReportPhoneNum);
        final EditText reportNote = view.findViewById(R.id.simulateReportNote);
        Button commitBtn = view.findViewById(R.id.simulateReportCommitBtn);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportName = reportNameEdit.getText().toString().trim();
                contact = reportContactPerson.getText().toString().trim();
                phoneNum = reportPhoneNum.getText().toString().trim();
                remarks = reportNote.getText().toString().trim();
                // Checks run in the order name, contact, phone, and only the first empty field's
                // hint is shown; the dialog stays open until all three are filled.
                if (!reportName.isEmpty()) {
                    if (!contact.isEmpty()) {
                        if (!phoneNum.isEmpty()) {
                            dialog.dismiss();
                            commitReport();
                        } else {
                            ToastUtil.showShort(getActivity(), getString(R.string.hint_5));
                        }
                    } else {
                        ToastUtil.showShort(getActivity(), getString(R.string.hint_4));
                    }
                } else {
                    ToastUtil.showShort(getActivity(), getString(R.string.hint_3));
                }

            }
        });
        // Applied after show(): the dialog is 90% of the screen width, e.g. 1080 px gives 972,
        // with height fitted to its content.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = (int) (display.getWidth() * 0.9);
        dialog.getWindow().setAttributes(attributes);

    }

    private void commitReport() {
        showLoading();
        // Assembles the report from the dialog fields, the floor plan and both stored heat maps,
        // then sends it only if the local files exist.
        SimulateReport report = new SimulateReport();
        report.setReportName(reportName);
        report.setContact(contact);
        report.setPhoneNum(phoneNum);
        report.setRemarks(remarks);
        report.setCreateTime(TimeUtils.getCurrentTimeInString());
        //户型图信息
        report.setArea(FloorPlan.floorPlanInfo.getSrcArea());
        report.setCommName(FloorPlan.floorPlanInfo.getCommName());
        report.setPlanCity(FloorPlan.floorPlanInfo.getPlanCity());
        report.setSpecName(FloorPlan.floorPlanInfo.getSpecName());
        report.setObsPlanName(FloorPlan.floorPlanInfo.getObsPlanName());
        report.setObsPlanPath(FloorPlan.floorPlanInfo.getObsPlanPath());
        // The worker phone is left unset when no user is logged in.
        if (LoginInfo.user != null)
            report.setWorkerPhone(LoginInfo.user.getPhoneNum());

        // Slot 1 is tagged 1 and slot 2 tagged 2, each carrying the device list that changBtn
        // stored with it.
        List<HeatMapInfo> infos = new ArrayList<>();
        //热力图1
        HeatMapInfo info1 = FloorPlan.heatMapResponse1.getRespJson();
        info1.setDevices(FloorPlan.wifiDevices1);
        info1.setSimulateTag(1);
        infos.add(info1);
        //热力图2
        HeatMapInfo info2 = FloorPlan.heatMapResponse2.getRespJson();
        info2.setDevices(FloorPlan.wifiDevices2);
        info2.setSimulateTag(2);
        infos.add(info2);
        report.setInfos(infos);
        // Checked in this order: floor plan, first heat map image, second heat map image; the
        // first missing file hides loading and reports which one is gone.
        if (FileUtil.isExistsFile(report.getObsPlanPath())) {
            if (FileUtil.isExistsFile(FloorPlan.heatMapResponse1.getRespJson().getImgPath())) {
                if (FileUtil.isExistsFile(FloorPlan.heatMapResponse2.getRespJson().getImgPath())) {
                    mControl.commitSimulateReport(report);
                } else {
                    hideLoading();
                    ToastUtil.showShort(getActivity(), "提交失败,优化模拟热力图丢失");
                }
            } else {
                hideLoading();
                ToastUtil.showShort(getActivity(), "提交失败,现状模拟热力图丢失");
            }
        } else {
            hideLoading();
            ToastUtil.showShort(getActivity(), "提交失败,户型图丢失");
        }
    }

    /**
     * Hides the indicator left by a pending request and shows the generic server error hint.
     */
    public void serverErr() {
        hideLoading();
        ToastUtil.showShort(getActivity(), getString(R.string.hint_9));
    }

    /**
     * Same as serverErr, but with the timeout hint.
     */
    public void timeoutException() {
        hideLoading();
        ToastUtil.showShort(getActivity(), getString(R.string.hint_10));
    }

    public void commitSimulateReportCallBack() {
        hideLoading();
        final CommitSimulateReportResponse commitReportResponse = (CommitSimulateReportResponse) mModelMap.get(1);
        // Only code "1" counts as success; other codes go to the inherited codeMsg with the server
        // message, and a null reply gets the generic hint.
        if (commitReportResponse != null && commitReportResponse.getCode().equals("1")) {
            ToastUtil.showShort(getActivity(), "提交成功");
            // Hiding the button stops a second submission of the same report.
            simulateTestBtn.setVisibility(View.GONE);
            new Handler().postAtTime(new Runnable() {
                @Override
                public void run() {
                    // Share text is the floor plan's CommName, SpecName and PlanCity joined by
                    // newlines; the report page is opened with the new report id and the host
                    // activity is then finished.
                    ReportWebActivity.shareDes = FloorPlan.floorPlanInfo.getCommName() + "\n" + FloorPlan.floorPlanInfo.getSpecName() + "\n" + FloorPlan.floorPlanInfo.getPlanCity();
                    Intent intent = new Intent(getActivity(), ReportWebActivity.class);
                    intent.putExtra("id", commitReportResponse.getData().getId());
                    intent.putExtra("REPORT", WebInfo.SIMULATE_REPORT);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    getActivity().finish();
                }
            }, 1000);
        } else if (commitReportResponse != null) {
            codeMsg(commitReportResponse.getCode(), commitReportResponse.getMsg());
        } else {
            ToastUtil.showShort(getActivity(), getString(R.string.hint_9));
        }
    }

    //获取到热力图数据后，设置显示到页面上
    private void setView() {
        // A null reply or a success value other than "1" changes nothing, so step stays 1 and the
        // user can request again.
        HeatMapResponse respons = (HeatMapResponse) mModelMap.get(1);
        if (respons != null) {
            if (respons.getSuccess().equals("1")) {//请求成功
                changBtn(respons);//改变按钮状态
                /*改变视图显示*/
                floorPlanHeatMap.removePoints();
                Picasso.with(getActivity()).load(respons.getRespJson().getWifiMap()).into(floorPlanImage);
                adapter.updata(currentDevices);
                adapter.setSelectAble(false);
                pointOk.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Stores the result in the FloorPlan static slot for the tag, together with addDevices itself
     * rather than a copy, so commitReport can later read both stages.
     */
    private void changBtn(HeatMapResponse respons) {
        switch (fragmentTag) {
            case 4:
                //保存【设备加点】
                FloorPlan.heatMapResponse1 = respons;
                FloorPlan.wifiDevices1 = addDevices;
                // Tag 4 has no further step, so its button is hidden.
                simulateTestBtn.setVisibility(View.GONE);
                step = 2;
                break;
            case 5:
                FloorPlan.heatMapResponse2 = respons;
                FloorPlan.wifiDevices2 = addDevices;
                // Tag 5 relabels its button; the next click commits the report because step is now
                // 2.
                simulateTestBtn.setText(getString(R.string.text_13));
                step = 2;
                break;
        }
    }


}
