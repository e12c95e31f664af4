/*
 * Lets the user pick a test point on a floor plan and name its room before opening
 * RepeatEvalActivity. onCreate binds the views, sets up the toolbar, and loads the floor-plan
 * image and earlier points from the "evaluat_file" preferences. It then draws those points on the
 * heat map once the map has been laid out. Taps on the heat map store the latest coordinates in
 * the static pointX and pointY, which the next button checks before it opens the room-name dialog.
 * The dialog checks the name against saved points, drops any saved point with that name and an
 * empty SSID, and starts the next screen with the name.
 */
package com.nordezo.tools.ui.activity.networkTesting;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordezo.tools.R;
import com.nordezo.tools.entity.evaluation.EvaluationPoint;
import com.nordezo.tools.entity.evaluation.ReportItem;
import com.nordezo.tools.entity.floorplan.FloorPlanInfo;
import com.nordezo.tools.ui.activity.BaseActivity;
import com.nordezo.tools.ui.component.heatmap.FloorPlanHeatMap;
import com.nordezo.tools.utils.GsonUtil;
import com.nordezo.tools.utils.L;
import com.nordezo.tools.utils.SharedPreferencesHelp;
import com.nordezo.tools.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SelectPointActivity extends BaseActivity {
    public static final String CURRENTVIEWSIZE = "currentviewsize";
    public static final String INTENT_KEY = "icons";
    private static final String TAG = "SelectPointActivity";
    public static final int FINISHMYSELF = 10010;
    @BindView(R.id.comToolbar)
    Toolbar comToolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.iv_process)
    ImageView iv_process;
    @BindView(R.id.bt_next)
    Button bt_next;
    /**
     * Last tapped coordinates on the heat map, written by the create-point listener and read by
     * onViewClicked; an x of zero counts as no point chosen. Being static, they are shared by
     * every instance and nothing here resets them, so a value set in one instance is still there
     * when a later one is created.
     */
    public static float pointX, pointY;
    @BindView(R.id.evalFloorPlanImage)
    ImageView evalFloorPlanImage;
    @BindView(R.id.evalFloorPlanHeatMap)
    FloorPlanHeatMap evalFloorPlanHeatMap;

    private float[] currentPosition = new float[2];
    private float[] newPosition = new float[2];
    private Bitmap bitmap;
    private ProgressDialog dialog;
    private FloorPlanInfo floorPlanInfo;
    private List<EvaluationPoint> points;
    private int[] toViewSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_point);
        ButterKnife.bind(this);
        setToolBar();
        getFloorPlan();
        // Must run before initFloorPlanView, because the layout listener registered there iterates
        // the points list that this call assigns.
        getPoints();
        initFloorPlanView();
    }

    private void getFloorPlan() {
        evalFloorPlanImage.setVisibility(View.VISIBLE);
        String floorPlanString = SharedPreferencesHelp.getInstance("evaluat_file").getString("floorPlan");
        // An empty stored string leaves floorPlanInfo null and the image view without a picture.
        if (!floorPlanString.isEmpty()) {
            floorPlanInfo = GsonUtil.getInstance().fromJson(floorPlanString, FloorPlanInfo.class);
            if (null != floorPlanInfo)
                Picasso.with(this).load(floorPlanInfo.getPics()).into(evalFloorPlanImage);
        }
    }

    private void getPoints() {
        points = new ArrayList<>();
        String pointString = SharedPreferencesHelp.getInstance("evaluat_file").getString("item");
        if (!pointString.isEmpty()) {
            ReportItem reportItem = GsonUtil.getInstance().fromJson(pointString, ReportItem.class);
            if (null != reportItem && null != reportItem.getPoints()) {
                for (EvaluationPoint point :
                        reportItem.getPoints()) {
                    L.i(TAG, "POINT=" + point.toString());
                    // Points whose x is exactly zero are skipped, so a saved point at (0, 45) is
                    // neither kept nor drawn; this matches the rule that an x of zero means no
                    // point.
                    if (point.getX() != 0)
                        points.add(point);
                }
            }
        }
        L.i(TAG, "points.size()=" + points.size());
    }

    private void initFloorPlanView() {
        evalFloorPlanHeatMap.setIsAllowCreatPoint(true);
        evalFloorPlanHeatMap.setOnCreatePointListener(new FloorPlanHeatMap.OnCreatePointListener() {
            @Override
            public void onCreated(View view, float x, float y, double previousX, double previousY) {
                Log.i(TAG, "x=" + x + ",y=" + y);
                pointX = x;
                pointY = y;
            }
        });
        // Drawing the saved points waits for a global layout pass on the heat map; the listener
        // then removes itself, so later layout passes do not add the same points again.
        evalFloorPlanHeatMap.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                for (EvaluationPoint point :
                        points) {
                    evalFloorPlanHeatMap.createNewPoint(point.getX(), point.getY());
                }
                evalFloorPlanHeatMap.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**********************************************************
     * 私有函数，功能函数
     **********************************************************/
    //设置Toolbar
    private void setToolBar() {
        setSupportActionBar(comToolbar);
        // 设置toolbar标题
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getString(R.string.title_evaluation_toolbar));
        // 设置Toolbar左边Button(返回键)
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //设置toolbar左边点击事件
        comToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**********************************************************
     * 开始测量函数
     **********************************************************/
    @OnClick(R.id.bt_next)
    public void onViewClicked() {
        // A zero pointX means no tap has been recorded, and a tap landing exactly on x = 0 is
        // treated the same way, so the user gets the prompt instead of the dialog.
        if (pointX == 0) {
            ToastUtil.showShort(this, getResources().getString(R.string.prompt_next_btn));
        } else {
            showDialog();
            // The step indicator switches to the second image while the dialog is open; the
            // dismiss listener switches it back to the first.
            iv_process.setBackgroundResource(R.mipmap.process_2);
        }
    }


    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, -2);//创建对话框
        View dialogView = View.inflate(this, R.layout.choicehome, null);//设置自定义对话框样式
        RadioButton alerBed = dialogView.findViewById(R.id.aler_bed); //主卧按钮
        RadioButton alerKitch = dialogView.findViewById(R.id.aler_kitch);//厨房按钮
        RadioButton alerLiving = dialogView.findViewById(R.id.aler_living); //客厅按钮
        RadioButton alerRest = dialogView.findViewById(R.id.aler_rest); //餐厅按钮
        RadioButton alerSecBed = dialogView.findViewById(R.id.aler_secbed);//次卧按钮
        RadioButton alerWc = dialogView.findViewById(R.id.aler_wc); //卫生间按钮
        Button startBtn = dialogView.findViewById(R.id.bt_start_evalua); //开始评估按钮
        Button dismissBtn = dialogView.findViewById(R.id.bt_cancle); //取消按钮
        final EditText roomNameEdit = dialogView.findViewById(R.id.et_shuru); //输入框输入内容

        // The order of this list defines the indices used by the listeners below: 0 is the master
        // bedroom button, then kitchen, living room, dining room, second bedroom and toilet, so
        // reordering it breaks which button gets checked.
        List<RadioButton> radioButtons = new ArrayList<>();
        radioButtons.add(alerBed);
        radioButtons.add(alerKitch);
        radioButtons.add(alerLiving);
        radioButtons.add(alerRest);
        radioButtons.add(alerSecBed);
        radioButtons.add(alerWc);


        // Each room button writes its fixed room name into the edit box and checks only the button
        // at its own index in radioButtons, unchecking the other five; the buttons are handled by
        // hand here rather than through a group.
        alerBed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roomNameEdit.setText("主卧");
                for (int i = 0; i < radioButtons.size(); i++) {
                    if (i == 0) {
                        radioButtons.get(i).setChecked(true);
                    } else {
                        radioButtons.get(i).setChecked(false);
                    }
                }
            }
        });
        alerKitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roomNameEdit.setText("厨房");
                for (int i = 0; i < radioButtons.size(); i++) {
                    if (i == 1) {
                        radioButtons.get(i).setChecked(true);
                    } else {
                        radioButtons.get(i).setChecked(false);
                    }
                }
            }
        });
        alerLiving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roomNameEdit.setText("客厅");
                for (int i = 0; i < radioButtons.size(); i++) {
                    if (i == 2) {
                        radioButtons.get(i).setChecked(true);
                    } else {
                        radioButtons.get(i).setChecked(false);
                    }
                }
            }
        });
        alerRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roomNameEdit.setText("餐厅");
                for (int i = 0; i < radioButtons.size(); i++) {
                    if (i == 3) {
                        radioButtons.get(i).setChecked(true);
                    } else {
                        radioButtons.get(i).setChecked(false);
                    }
                }
            }
        });
        alerSecBed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roomNameEdit.setText("次卧");
                for (int i = 0; i < radioButtons.size(); i++) {
                    if (i == 4) {
                        radioButtons.get(i).setChecked(true);
                    } else {
                        radioButtons.get(i).setChecked(false);
                    }
                }
            }
        });
        alerWc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roomNameEdit.setText("卫生间");
                for (int i = 0; i < radioButtons.size(); i++) {
                    if (i == 5) {
                        radioButtons.get(i).setChecked(true);
                    } else {
                        radioButtons.get(i).setChecked(false);
                    }
                }
            }
        });


        builder.setView(dialogView);//将自定义的布局文件设置给dialog
        final AlertDialog dialog = builder.create(); //获取实例

        startBtn.setOnClickListener(new View.OnClickListener() {//点击评估后的响应操作
            @Override
            public void onClick(View view) {
                // A name that is empty or only whitespace shows a prompt, then falls through to
                // dismiss the dialog below.
                if (TextUtils.isEmpty(roomNameEdit.getText().toString().trim())) {
                    ToastUtil.showShort(SelectPointActivity.this,
                            SelectPointActivity.this.getResources().getString(R.string.prompt_start_evaluation));
                } else {

                    String name = roomNameEdit.getText().toString().trim();
                    //判断测试点是否已存在，不存在再继续，存在弹出提醒
                    String reportItemJson = SharedPreferencesHelp.getInstance("evaluat_file").getString("item");
                    // The stored item JSON is read again here instead of reusing the points field,
                    // because the removals below must be written back to the stored item.
                    if (null != reportItemJson) {
                        ReportItem reportItem = GsonUtil.getInstance().fromJson(reportItemJson, ReportItem.class);
                        if (null != reportItem && null != reportItem.getPoints()) {
                            for (int i = 0; i < reportItem.getPoints().size(); i++) {
                                // A saved point with the same name and a non-empty SSID blocks the
                                // name: the return skips the dismiss call, so the dialog stays
                                // open for another name.
                                if (reportItem.getPoints().get(i).getName().equals(name)) {
                                    if (!reportItem.getPoints().get(i).getSSID().isEmpty()) {
                                        ToastUtil.showShort(SelectPointActivity.this, "测试点已存在,请修改测试点名称");
                                        return;
                                    } else {
                                        //删除空的测试点信息
                                        reportItem.getPoints().remove(i);
                                        // After removal, the next element shifts into slot i, so i
                                        // is stepped back to recheck that slot. For example, with
                                        // [A, B, C] and A removed at i = 0, i becomes -1, then 0
                                        // on the next pass, and B is read. The preferences are
                                        // rewritten after every removal.
                                        i--;
                                        SharedPreferencesHelp.getInstance("evaluat_file").putString("item",
                                                GsonUtil.getInstance().toJson(reportItem));
                                    }
                                }
                            }
                        }
                    }
                    //传递参数到重复评估Activity界面
                    Intent intent = new Intent(view.getContext(), RepeatEvalActivity.class); //创建一个新的Activity
                    intent.putExtra("position", -2);
                    intent.putExtra("name", roomNameEdit.getText().toString());
                    startActivity(intent); //开启新的Activity
                    // Finishing here means going back from the next screen does not return to this
                    // point picker.
                    finish();
                }
                // Reached on both the empty-name path and the start path; only the duplicate-name
                // return skips it.
                dialog.dismiss();
            }
        });

        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

        // The window size is set after show(). The width is 80% of the display, for example 1080
        // px gives 864 px, and the height wraps the content.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Display display = getWindowManager().getDefaultDisplay();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(params);
        // Registered after show(); any later dismissal, from the start or cancel button or
        // otherwise, restores the first step image.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                iv_process.setBackgroundResource(R.mipmap.process_1);
            }
        });
    }
}
