/*
 * Shows the floor plan held in the shared FloorPlan.floorPlanInfo, downloads its picture to a
 * local file, and lets the user mark or unmark it as a favourite on the server or continue to the
 * next test screen. onCreate sets up the toolbar, then the data, then the buttons, then the
 * instructions, in that order. Favourite actions go out through mControl. The public callback and
 * error methods each hide the loading indicator, and the callbacks read their response from key 1
 * of mModelMap. isSelected and collectEdId carry the favourite state between them: the id learned
 * from a check or upload result is what a later cancel sends.
 */
package com.nordezo.tools.ui.activity.simulationTesting;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordezo.tools.R;
import com.nordezo.tools.common.App;
import com.nordezo.tools.common.EvaluationInfo;
import com.nordezo.tools.common.FloorPlan;
import com.nordezo.tools.common.LoginInfo;
import com.nordezo.tools.common.Path;
import com.nordezo.tools.entity.floorplan.CheckFloorPlanRequest;
import com.nordezo.tools.entity.floorplan.CheckFloorPlanResponse;
import com.nordezo.tools.entity.floorplan.DeleteFloorPlanRequest;
import com.nordezo.tools.entity.floorplan.DeleteFloorPlanResponse;
import com.nordezo.tools.entity.floorplan.FloorPlanInfo;
import com.nordezo.tools.entity.floorplan.SelectAndUploadRequest;
import com.nordezo.tools.entity.floorplan.SelectAndUploadResponse;
import com.nordezo.tools.manage.file.PicDownManage;
import com.nordezo.tools.proxy.control.RequestDataControl;
import com.nordezo.tools.ui.activity.BaseActivity;
import com.nordezo.tools.ui.activity.networkTesting.EvaluationActivity;
import com.nordezo.tools.ui.component.item.FloorPlanInfoItemView;
import com.nordezo.tools.utils.ActivityUtil;
import com.nordezo.tools.utils.FileUtil;
import com.nordezo.tools.utils.GsonUtil;
import com.nordezo.tools.utils.L;
import com.nordezo.tools.utils.SharedPreferencesHelp;
import com.nordezo.tools.utils.ToastUtil;
import com.squareup.picasso.Picasso;

public class FloorPlanDetailActivity extends BaseActivity<RequestDataControl> {
    private static final String TAG ="FloorPlanDetailActivity";

    @BindView(R.id.comToolbar)
    Toolbar comToolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.floorPlanDetailInfoRegion)
    FloorPlanInfoItemView floorPlanDetailInfoRegion;
    @BindView(R.id.floorPlanDetailInfoBuildings)
    FloorPlanInfoItemView floorPlanDetailInfoBuildings;
    @BindView(R.id.floorPlanDetailInfoType)
    FloorPlanInfoItemView floorPlanDetailInfoType;
    @BindView(R.id.floorPlanDetailInfoArea)
    FloorPlanInfoItemView floorPlanDetailInfoArea;
    @BindView(R.id.floorPlanDetailInfoImg)
    ImageView floorPlanDetailInfoImg;
    @BindView(R.id.floorPlanSeclectSureBtn)
    TextView floorPlanSeclectSureBtn;
    @BindView(R.id.extendBtn)
    ImageView extendBtn;
    @BindView(R.id.floorPlanSelectBtn)
    ImageView floorPlanSelectBtn;

    /**
     * Reference copied from FloorPlan.floorPlanInfo, set only in initData. It stays null when no
     * plan was chosen, and checkSelectState then sends nothing.
     */
    private FloorPlanInfo floorPlanInfo;

    private boolean isSelected=false;  //是否被选中
    /**
     * Server id of this plan's favourite record, filled in by the check or upload callback. A
     * value of -1 means unknown, and cancelCollect then shows a failure toast instead of sending a
     * delete.
     */
    private int collectEdId=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floor_plan_detail);
        ButterKnife.bind(this);

        setToolBar();
        // initData must run before initBtn, because checkSelectState reads floorPlanInfo, which
        // initData assigns.
        initData();
        initBtn();
        showInstructions();
    }

    /**
     * 初始化按钮状态
     */
    private void initBtn() {
        // The confirm button is hidden whenever FloorPlan.isDraw is set.
        // SimulateFloorPlanSelectActivity resets that flag to false each time it is created.
        if(FloorPlan.isDraw) floorPlanSeclectSureBtn.setVisibility(View.GONE);
        // Only source 1 asks the server for the favourite state. For any other source the
        // favourite icon is hidden, so no favourite request can start from this screen.
        if(FloorPlan.floorPlanSource==1) checkSelectState();
        else floorPlanSelectBtn.setVisibility(View.GONE);
    }

    /**
     * 获取户型是否被选中的状态
     */
    private void checkSelectState() {
        showLoading();
        CheckFloorPlanRequest checkFloorPlanRequest=new CheckFloorPlanRequest();
        if(floorPlanInfo!=null){
            checkFloorPlanRequest.setObsPlanId(floorPlanInfo.getObsPlanId());
            checkFloorPlanRequest.setPhone(LoginInfo.user.getPhoneNum());
            mControl.checkFloorPlan(checkFloorPlanRequest);
        }else{
            // No request was sent, so the loading indicator is closed here rather than in
            // checkFloorPlanCallBack.
            hideLoading();
        }
    }

    public void checkFloorPlanCallBack() {
        hideLoading();
        CheckFloorPlanResponse checkFloorPlanResponse=(CheckFloorPlanResponse)mModelMap.get(1);
        // Code "1" is the success case. The plan counts as a favourite only when data is present
        // with type 1; otherwise isSelected stays false and the icon keeps its layout image. A
        // failure code goes to codeMsg without a message, and a missing response shows the hint_9
        // toast.
        if(checkFloorPlanResponse!=null&&checkFloorPlanResponse.getCode().equals("1")){
            if(checkFloorPlanResponse.getData()!=null&&checkFloorPlanResponse.getData().getType()==1){ //type=1,收藏户型
                isSelected=true;
                collectEdId=checkFloorPlanResponse.getData().getId();
                floorPlanSelectBtn.setImageResource(R.mipmap.select_true);
            }
        }else if(checkFloorPlanResponse!=null){
            codeMsg(checkFloorPlanResponse.getCode(),null);
        }else {
            ToastUtil.showShort(this,getString(R.string.hint_9));
        }
    }

    /**
     * 初始化户型数据,并下载户型图
     */
    private void initData() {
        if(FloorPlan.floorPlanInfo != null){
            floorPlanInfo = FloorPlan.floorPlanInfo;
            setView();
        }else{
            floorPlanSeclectSureBtn.setVisibility(View.GONE);
            return;
        }
        // The local name is rebuilt from the current time on every visit. For example, a time of
        // 12345 ms gives 12345.png at Path.PIC_PATH + "12345.png". The name and path are written
        // even when there is no URL, and the favourite button later checks that this path exists
        // before uploading.
        String url = FloorPlan.floorPlanInfo.getPics();
        FloorPlan.floorPlanInfo.setObsPlanName(System.currentTimeMillis()+".png");
        FloorPlan.floorPlanInfo.setObsPlanPath(Path.PIC_PATH+FloorPlan.floorPlanInfo.getObsPlanName());
        if(url!= null&&!url.isEmpty()){
            PicDownManage.download(this,url,FloorPlan.floorPlanInfo.getObsPlanName());
        }
    }

    private void setView() {
        floorPlanDetailInfoRegion.setRightText(floorPlanInfo.getPlanCity());
        floorPlanDetailInfoBuildings.setRightText(floorPlanInfo.getCommName());
        floorPlanDetailInfoType.setRightText(floorPlanInfo.getSpecName());
        // The area is shown with a square-metre unit appended.
        floorPlanDetailInfoArea.setRightText(floorPlanInfo.getSrcArea()+"平方米");
        // Picasso shows pic_2 while loading, and a null or empty URL sets pic_2 directly, so the
        // image is never left blank.
        if(floorPlanInfo.getPics()!=null&&!floorPlanInfo.getPics().isEmpty()) Picasso.with(this).load(floorPlanInfo.getPics()).placeholder(R.mipmap.pic_2).into(floorPlanDetailInfoImg);
        else floorPlanDetailInfoImg.setImageResource(R.mipmap.pic_2);
    }

    private void setToolBar() {
        // The menu button is visible only for testTag 1, matching the check in its click handler.
        if(EvaluationInfo.testTag==1) extendBtn.setVisibility(View.VISIBLE);
        setSupportActionBar(comToolbar);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getString(R.string.simulation_test_activity_1));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);   //开启左侧返回箭头
        comToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        extendBtn.setImageResource(R.mipmap.menu_1);
    }

    @OnClick({R.id.extendBtn, R.id.floorPlanSeclectSureBtn, R.id.floorPlanSelectBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.extendBtn:
                if(EvaluationInfo.testTag==1) showSimulateTestInstructions();
                break;
            case R.id.floorPlanSeclectSureBtn:
                //模拟试点增加
                if(EvaluationInfo.testTag==1) ActivityUtil.Go(this, SimulationAddDeviceTestActivity.class);
                //虚拟评估
                else if(EvaluationInfo.testTag==2){
                    ActivityUtil.Go(this, EvaluationActivity.class);
                    // The chosen plan is stored as JSON under key "floorPlan" in the
                    // "evaluat_file" preferences, so it is kept outside this activity after
                    // finish().
                    SharedPreferencesHelp.getInstance("evaluat_file").putString("floorPlan",GsonUtil.getInstance().toJson(FloorPlan.floorPlanInfo));//缓存户型类
                    finish();
                    ActivityUtil.Go(this, EvaluationActivity.class); //再次进入评估页
                }
                break;
            case R.id.floorPlanSelectBtn:
                // Toggle: when the plan is not yet a favourite, upload only if the plan and its
                // downloaded picture file both exist. When it already is one, delete the record.
                if(!isSelected){
                    if(FloorPlan.floorPlanInfo!=null&&FileUtil.isExistsFile(FloorPlan.floorPlanInfo.getObsPlanPath())) selectFloorPlan();
                    else ToastUtil.showShort(this,"收藏失败,户型图丢失存在");
                }else cancelCollect();
                break;
        }
    }

    /**
     *
     * 取消收藏
     **/
    private void cancelCollect(){
        // Without an id from an earlier check or upload, the delete request cannot name its
        // record.
        if(collectEdId!=-1){
            showLoading();
            DeleteFloorPlanRequest deleteFloorPlanRequest=new DeleteFloorPlanRequest();
            deleteFloorPlanRequest.setId(collectEdId);
            deleteFloorPlanRequest.setPhone(LoginInfo.user.getPhoneNum());
            mControl.deleteFoorPlan(deleteFloorPlanRequest);
        }else {
            ToastUtil.showShort(this,"取消收藏失败");
        }
    }

    public void deleteFoorPlanCallBack() {
        hideLoading();
        DeleteFloorPlanResponse deleteFloorPlanResponse=(DeleteFloorPlanResponse)mModelMap.get(1);
        if(deleteFloorPlanResponse!=null&&deleteFloorPlanResponse.getCode().equals("1")){
            // collectEdId keeps the old id here. It is only used while isSelected is true, and the
            // next favourite upload replaces it.
            isSelected=false;
            floorPlanSelectBtn.setImageResource(R.mipmap.select_false);
            ToastUtil.showShort(this,"已取消收藏");
        }else if(deleteFloorPlanResponse!=null){
            codeMsg(deleteFloorPlanResponse.getCode(),deleteFloorPlanResponse.getMsg());
        }else{
            ToastUtil.showShort(this,getString(R.string.hint_9));
        }
    }

    /**
     * Failure handlers for the delete request show the same two toasts as serverErr and
     * timeoutException.
     */
    public void serverErrDel() {
        hideLoading();
        ToastUtil.showShort(this,getString(R.string.hint_9));
    }

    public void timeoutExceptionDel() {
        hideLoading();
        ToastUtil.showShort(this,getString(R.string.hint_10));
    }

    /**
     * 选择户型图
     */
    private void selectFloorPlan() {
        showLoading();
        SelectAndUploadRequest selectAndUploadRequest=new SelectAndUploadRequest();
        selectAndUploadRequest.setCommName(floorPlanInfo.getCommName());
        selectAndUploadRequest.setPlanCity(floorPlanInfo.getPlanCity());
        selectAndUploadRequest.setSpecName(floorPlanInfo.getSpecName());
        selectAndUploadRequest.setSrcArea(floorPlanInfo.getSrcArea());
        // Type "1" matches the favourite type that checkFloorPlanCallBack tests for.
        selectAndUploadRequest.setType("1");
        selectAndUploadRequest.setObsPlanId(floorPlanInfo.getObsPlanId());
        // The request is logged before the phone number is added, so the log does not show it.
        L.i(TAG,"request="+GsonUtil.getInstance().toJson(selectAndUploadRequest));
        if(LoginInfo.user!=null) selectAndUploadRequest.setPhone(LoginInfo.user.getPhoneNum());
        // The picture name and path built in initData are passed so that the downloaded file is
        // sent with the request.
        mControl.uploadFloorPlan(selectAndUploadRequest,FloorPlan.floorPlanInfo.getObsPlanName(),FloorPlan.floorPlanInfo.getObsPlanPath());
    }

    /**
     * 上传回调
     */
    public void uploadFloorPlanCallBack() {
        hideLoading();
        SelectAndUploadResponse uploadResponse=(SelectAndUploadResponse)mModelMap.get(1);
        if(uploadResponse!=null&&uploadResponse.getCode().equals("1")){
            ToastUtil.showShort(this,getString(R.string.text_23));
            isSelected=true;
            // The returned id is converted to an int and kept so that a later tap can cancel this
            // favourite.
            collectEdId=Integer.valueOf(uploadResponse.getData().getId());
            floorPlanSelectBtn.setImageResource(R.mipmap.select_true);
        }else if(uploadResponse!=null){
            codeMsg(uploadResponse.getCode(),uploadResponse.getMsg());
        }else{
            ToastUtil.showShort(this,getString(R.string.hint_9));
        }
    }

    public void serverErr() {
        hideLoading();
        ToastUtil.showShort(this,getString(R.string.hint_9));
    }

    public void timeoutException() {
        hideLoading();
        ToastUtil.showShort(this,getString(R.string.hint_10));
    }

    /**
     * 首次使用显示说明
     */
    private void showInstructions() {
        // The instructions open by themselves only for testTag 1 and only while App.isFirst is
        // true. Clearing the flag stops them opening again on later visits, while the menu button
        // still opens them on demand.
        if(EvaluationInfo.testTag==1&&App.isFirst){
            showSimulateTestInstructions();
            App.isFirst=false;
        }
    }

    /**
     * 显示模拟试点测试说明
     */
    private void showSimulateTestInstructions(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this,R.style.dialogNoBg);
        final View dialogView = View.inflate(this,
                R.layout.simulate_instructions_view, null);
        final   ImageView closeBtn=dialogView.findViewById(R.id.simulateInstructCloseBtn);
        builder.setView(dialogView);
        final AlertDialog alertDialog =builder.create();
        // Touching outside does not close the dialog; the close icon in its layout dismisses it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // The size is changed after show(), on the dialog's window attributes. The width is 80% of
        // the display width, e.g. 1080 px gives 864 px, and the height follows the content.
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        Display d =getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        params.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度自适应内容
        params.width = (int) (d.getWidth() * 0.80); //宽度设置为屏幕的0.8
        alertDialog.getWindow().setAttributes(params);
    }
}
