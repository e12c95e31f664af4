/*
 * Lets the user pick a floor-plan image from the system picker, fill in the region, building, type
 * and area fields, and send them with the image to the server. onCreate binds the views, sets up
 * the toolbar and pre-fills the region from LocationInfo. The upload button starts the picker with
 * request code 110, and onActivityResult stores the chosen image's path in imgPath for the later
 * submit. The submit click copies the field values into a SelectAndUploadRequest, checks them in
 * order and calls mControl.uploadFloorPlan behind a loading indicator. The public callbacks
 * uploadFloorPlanCallBack, serverErr and timeoutException each hide that indicator and report the
 * outcome.
 */
package com.nordezo.tools.ui.activity.drawer;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordezo.tools.R;
import com.nordezo.tools.common.LocationInfo;
import com.nordezo.tools.common.LoginInfo;
import com.nordezo.tools.entity.floorplan.FloorPlanInfo;
import com.nordezo.tools.entity.floorplan.SelectAndUploadRequest;
import com.nordezo.tools.entity.floorplan.SelectAndUploadResponse;
import com.nordezo.tools.proxy.control.RequestDataControl;
import com.nordezo.tools.ui.activity.BaseActivity;
import com.nordezo.tools.ui.component.item.FloorPlanInfoEditedItem;
import com.nordezo.tools.ui.component.item.FloorPlanInfoRemarkItem;
import com.nordezo.tools.ui.component.item.FloorPlanSelectSpinnerItem;
import com.nordezo.tools.utils.HouseTypeImageUtil;
import com.nordezo.tools.utils.L;
import com.nordezo.tools.utils.ToastUtil;

public class UploadActivity extends BaseActivity<RequestDataControl> {

    @BindView(R.id.comToolbar)
    Toolbar comToolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.selectedFloorPlanImg)
    ImageView selectedFloorPlanImg;
    @BindView(R.id.floorPlanRegionInfo)
    FloorPlanInfoEditedItem floorPlanRegionInfo;
    @BindView(R.id.floorPlanBuildingsInfo)
    FloorPlanInfoEditedItem floorPlanBuildingsInfo;
    @BindView(R.id.floorPlanTypeInfo)
    FloorPlanSelectSpinnerItem floorPlanTypeInfo;
    @BindView(R.id.floorPlanAreaInfo)
    FloorPlanInfoEditedItem floorPlanAreaInfo;
    @BindView(R.id.floorPlanDetailedAddressInfo)
    FloorPlanInfoEditedItem floorPlanDetailedAddressInfo;
    @BindView(R.id.floorPlanRemarkInfo)
    FloorPlanInfoRemarkItem floorPlanRemarkInfo;


    /**
     * imgPath starts empty so the submit check can tell that no image has been picked yet; in this
     * class only onActivityResult sets it.
     */
    private String imgPath = "";//图片路径
    private String commName = "";//小区名
    private String planCity = "";//小区所在地
    private String specName = "";//规格名称
    private String srcArea = "";//面积
    private FloorPlanInfo floorPlanInfo;//户型信息
    private static final String TAG = "UploadActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        // Views must be bound before setToolBar and initLocation run, because both use the bound
        // fields.
        ButterKnife.bind(this);
        setToolBar();
        initLocation();
    }

    /**
     * 获取当前定位信息
     */
    private void initLocation() {
        // With no cached location the region field keeps its layout text. Otherwise it is filled
        // with country, province, city and district joined by single spaces.
        if (LocationInfo.location != null) {
            floorPlanRegionInfo.setRightText(LocationInfo.location.getCountry() + " " + LocationInfo.location.getProvince() + " " + LocationInfo.location.getCity() + " " + LocationInfo.location.getDistrict());
        }

    }


    private void setToolBar() {
        setSupportActionBar(comToolbar);
        // The built-in title is blanked so that only the custom toolbarTitle text shows.
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getString(R.string.upload_floor_plan_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        comToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadActivity.this.finish();
            }
        });
    }

    @OnClick({R.id.uploadBtn, R.id.uploadInfo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //打开系统相册
            case R.id.uploadBtn:
                openSystemAlbum();
                break;
            case R.id.uploadInfo://上传户型信息
                upLoadFloorPlanInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 上传户型信息
     */
    private void upLoadFloorPlanInfo() {
        // Values are read from the widgets at click time, so edits made after a failed check are
        // picked up on the next press.
        planCity = floorPlanRegionInfo.getRightText();
        commName = floorPlanBuildingsInfo.getRightText();
        specName = floorPlanTypeInfo.getSelectFloorPlanType();
        srcArea = floorPlanAreaInfo.getRightText();
        SelectAndUploadRequest request = new SelectAndUploadRequest();
        request.setCommName(commName);
        request.setPlanCity(planCity);
        request.setSpecName(specName);
        request.setSrcArea(srcArea);
        request.setType("2");
        // The phone number is attached only for a logged-in user; without one, the request is
        // still sent with no phone set.
        if (LoginInfo.user != null) {
            request.setPhone(LoginInfo.user.getPhoneNum());
        }
        // Checks run in the order image, region, building, type, area, and only the first empty
        // one is reported. For example, with an image and a region but no building, the building
        // toast shows and nothing is sent.
        if (!imgPath.isEmpty()) {
            if (!planCity.isEmpty()) {
                if (!commName.isEmpty()) {
                    if (!specName.isEmpty()) {
                        if (!srcArea.isEmpty()) {
                            showLoading();
                            // The remote file name is the current millisecond count with a .png
                            // suffix, independent of the picked file's own name, while imgPath
                            // gives the path read in onActivityResult.
                            mControl.uploadFloorPlan(request, System.currentTimeMillis() + ".png", imgPath);
                        } else {
                            ToastUtil.showShort(UploadActivity.this, "面积信息不能为空");
                        }
                    } else {
                        ToastUtil.showShort(UploadActivity.this, "户型信息不能为空");
                    }
                } else {
                    ToastUtil.showShort(UploadActivity.this, "楼盘信息不能为空");
                }
            } else {
                ToastUtil.showShort(UploadActivity.this, "地区信息不能为空");
            }
        } else {
            ToastUtil.showShort(UploadActivity.this, "请先选择户型图");
        }
    }

    /**
     * 上传户型信息回调
     */
    public void uploadFloorPlanCallBack() {
        hideLoading();
        // The response is read from slot 1 of mModelMap. A missing response falls through to the
        // generic server-error toast.
        SelectAndUploadResponse response = (SelectAndUploadResponse) mModelMap.get(1);
        // Code "1" is the only value treated as success: a toast shows, then the activity closes
        // 500 ms later while the toast is still visible.
        if (null != response && response.getCode().equals("1")) {
            ToastUtil.showShort(UploadActivity.this, getString(R.string.text_21));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UploadActivity.this.finish();
                }
            }, 500);
        } else if (response != null) {
            // Any other code is passed to codeMsg together with the server's message.
            codeMsg(response.getCode(), response.getMsg());
        } else {
            ToastUtil.showShort(UploadActivity.this, getString(R.string.hint_9));
        }
    }

    /**
     * 服务器异常
     */
    public void serverErr() {
        hideLoading();
        ToastUtil.showShort(UploadActivity.this, getString(R.string.hint_9));
    }

    /**
     * 连接服务器超时
     */
    public void timeoutException() {
        hideLoading();
        ToastUtil.showShort(UploadActivity.this, getString(R.string.hint_10));
    }

    /**
     * 打开系统相册
     */
    private void openSystemAlbum() {
        Intent openAlbumIntent = new Intent();
        // Below KitKat ACTION_GET_CONTENT is used, because ACTION_OPEN_DOCUMENT only exists from
        // API 19.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            openAlbumIntent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            // 似乎只有 KITKAT 及以上才能开启这个Action
            openAlbumIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        openAlbumIntent.setType("image/*");
        // CATEGORY_OPENABLE limits the choices to items that can be opened as a stream.
        openAlbumIntent.addCategory(Intent.CATEGORY_OPENABLE);
        // 110 is the request code that onActivityResult matches to recognise the picker's result.
        startActivityForResult(openAlbumIntent, 110);
    }

    /**
     * 根据URI获取路径
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 110) {// 打开系统相册
            // If no intent comes back, imgPath and the preview keep their previous values.
            if (data == null) return;
            Uri uri = data.getData();
            //根据URI获取路径
            imgPath = HouseTypeImageUtil.getUriPath(UploadActivity.this, uri);
            L.i(TAG, "imgPath="+imgPath);
            //设置图片
            selectedFloorPlanImg.setImageURI(uri);
        }
    }

}
