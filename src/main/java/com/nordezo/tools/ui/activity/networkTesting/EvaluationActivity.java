/*
 * Runs the floor-plan evaluation screen. It shows a two-column grid of measurement points and,
 * once a floor plan is chosen, the plan's picture with a marker for each placed point. The point
 * list and the floor plan are stored as JSON under "item" and "floorPlan" in the "evaluat_file"
 * preferences. onResume reloads both each time the screen returns, so changes made in other
 * screens show up here. The points list is shared by the adapter, the heat-map markers, the report
 * check and savePoints, and each delete or clear writes the list back through savePoints.
 */
package com.nordezo.tools.ui.activity.networkTesting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.tools.R;
import com.nordezo.tools.entity.evaluation.EvaluationPoint;
import com.nordezo.tools.entity.evaluation.ReportItem;
import com.nordezo.tools.entity.floorplan.FloorPlanInfo;
import com.nordezo.tools.ui.activity.BaseActivity;
import com.nordezo.tools.ui.adapter.RvAdapter;
import com.nordezo.tools.ui.component.heatmap.FloorPlanHeatMap;
import com.nordezo.tools.utils.ActivityUtil;
import com.nordezo.tools.utils.GsonUtil;
import com.nordezo.tools.utils.L;
import com.nordezo.tools.utils.SharedPreferencesHelp;
import com.nordezo.tools.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class EvaluationActivity extends BaseActivity {

    private static final String TAG = "EvaluationActivity";

    /**
     * Views filled in by ButterKnife.bind in onCreate; they are null until that call.
     */
    Toolbar comToolbar;
    TextView toolbarTitle;
    ImageView evalFloorPlanImage;
    RecyclerView rvList;
    FloorPlanHeatMap evalFloorPlanHeatMap;

    /**
     * Current evaluation points. getEvalPointsInfo replaces this with a freshly parsed list, so
     * each new list must be passed to the adapter through upData.
     */
    private List<EvaluationPoint> points;
    /**
     * The subset of points drawn on the heat map. setFloorPlanView rebuilds it, and the layout
     * listener reads it later.
     */
    private List<EvaluationPoint> floorPlanPoints;
    private RvAdapter rvAdapter;

    LinearLayout floorPlanDefaultView;

    /**
     * Last parsed floor plan; it stays null until a non-empty "floorPlan" string has been read.
     */
    private FloorPlanInfo floorPlanInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        // Binding must run before setToolBar and the init methods, because they all use the bound
        // views.
        ButterKnife.bind(this);
        setToolBar();
        initFloorPlanView();
        // initRecycle creates the points list, so it has to run here, before the first onResume
        // clears that list.
        initRecycle();
    }

    @Override
    protected void onResume() {
        L.i(TAG, "onResume");
        // The list is cleared first so that, when nothing is stored, initPoints adds its three
        // defaults to an empty list instead of appending them to old points.
        points.clear();
        getFloorPlanInfo();
        getEvalPointsInfo();
        // getEvalPointsInfo may have swapped in a new list object, so the adapter is handed the
        // current one.
        rvAdapter.upData(points);
        super.onResume();
    }

    private void setFloorPlanView(){
        // Old markers are removed first so that a deleted point does not keep its marker.
        evalFloorPlanHeatMap.removeNewPoints();
        floorPlanPoints = new ArrayList<>();
        for(EvaluationPoint p : points){
            // A point whose x is 0 gets no marker. For example, of points with x 0, 120 and 0,
            // only the second is drawn.
            if(p.getX() == 0 ) continue;
            floorPlanPoints.add(p);
        }
        // Markers are added on the next layout pass, when the heat map has its size. The listener
        // removes itself after one run so later layouts do not add duplicate markers.
        evalFloorPlanHeatMap.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (!floorPlanPoints.isEmpty()) {
                            for(EvaluationPoint p: floorPlanPoints){
                                evalFloorPlanHeatMap.createNewPoint(p.getX(), p.getY());
                            }
                        }
                        evalFloorPlanHeatMap.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    private void getFloorPlanInfo(){
        String shareFloorPlanStr = SharedPreferencesHelp.getInstance("evaluat_file").getString("floorPlan");
        // An empty stored string means no plan has been chosen: the picture is hidden and the
        // placeholder view is shown.
        if(!shareFloorPlanStr.isEmpty()){
            floorPlanInfo = GsonUtil.getInstance().fromJson(shareFloorPlanStr, FloorPlanInfo.class);
            // The picture is shown and made clickable only when the plan has a non-empty picture
            // path. Otherwise the views keep their current visibility.
            if(floorPlanInfo.getPics() != null && !floorPlanInfo.getPics().isEmpty()){
                floorPlanDefaultView.setVisibility(View.GONE);
                evalFloorPlanImage.setVisibility(View.VISIBLE);
                evalFloorPlanImage.setClickable(true);
                // Picasso loads the picture asynchronously into the image view.
                Picasso.with(this).load(floorPlanInfo.getPics()).into(evalFloorPlanImage);
            }
        }else {
            evalFloorPlanImage.setVisibility(View.GONE);
            floorPlanDefaultView.setVisibility(View.VISIBLE);
        }
    }

    private void getEvalPointsInfo(){
        String reportItemStr = SharedPreferencesHelp.getInstance("evaluat_file").getString("item");
        // If points are stored, the parsed list replaces points and its markers are drawn. If
        // nothing is stored, three default named points are created and saved, so a first visit
        // starts with three points.
        if(!reportItemStr.isEmpty()) {
            ReportItem reportItem = GsonUtil.getInstance().fromJson(reportItemStr, ReportItem.class);
            if(reportItem != null && reportItem.getPoints() != null){
                points = reportItem.getPoints();
                setFloorPlanView();
            }
        }else {
            evalFloorPlanHeatMap.removeNewPoints();
            initPoints();
        }
    }

    private void setToolBar() {
        setSupportActionBar(comToolbar);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getString(R.string.title_evaluation_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        comToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initFloorPlanView() {
        evalFloorPlanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the plan opens the point-selection screen; any changes it makes are
                // picked up by onResume on return.
                ActivityUtil.Go(EvaluationActivity.this, SelectPointActivity.class);
            }
        });
    }

    /**
     * Handles the select-floor-plan and view-report buttons, chosen by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selectFloorPlanBtn:
                ActivityUtil.Go(EvaluationActivity.this, FloorPlanSelectActivity.class);
                break;
            case R.id.lookOverEvalResultBtn:// 查看报告
                // The report screen opens only when isCanCreateReport allows it; otherwise a
                // prompt is shown.
                if (isCanCreateReport()) {
                    startActivity(new Intent(EvaluationActivity.this, EvaluationTwoActivity.class));
                } else {
                    ToastUtil.showShort(EvaluationActivity.this, getResources().getString(R.string.prompt_create_report_btn));
                }
                break;
        }
    }

    /**
     * A report is allowed when there are more than three points, or when at least one point has a
     * non-empty SSID. For example, three points with empty SSIDs give false, while four points
     * give true whatever their SSIDs. A null list gives false.
     */
    private boolean isCanCreateReport() {
        if(points != null){
            if(points.size() > 3){
                return true;
            }else {
                for(EvaluationPoint p : points){
                    if(!p.getSSID().isEmpty()){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void initRecycle() {
        points = new ArrayList<>();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rvList.setLayoutManager(gridLayoutManager);
        rvAdapter = new RvAdapter(EvaluationActivity.this, points);
        rvList.setAdapter(rvAdapter);
        rvList.setFocusable(false);

        rvAdapter.setOnItemClickLitener(new RvAdapter.OnItemClickLitener() {
            @Override
            public void OnItemClick(String positionName, int position) {
                // Tapping a point with an empty SSID shows a prompt instead of opening the report
                // screen.
                if(points.get(position).getSSID().isEmpty()){
                    ToastUtil.showShort(EvaluationActivity.this ,getResources().getString(R.string.prompt_show_point_report));
                }else {
                    Intent intent = new Intent(EvaluationActivity.this ,EvaluationTwoActivity.class);
                    startActivity(intent);
                }
            }
        });

        rvAdapter.setOnItemLongClickLitener(new RvAdapter.OnItemLongClickLitener() {
            @Override
            public void OnItemLongClick(String positionName,final int positon) {
                // A long press asks for confirmation before the point is deleted.
                AlertDialog.Builder builder = new AlertDialog.Builder(EvaluationActivity.this);
                builder.setMessage("是否确认删除此条数据");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialoginterface, int i) {
                        // positon is the adapter position captured at long-press time. After the
                        // removal, the adapter is refreshed, the list is saved and the markers are
                        // redrawn, so storage and the heat map match the list.
                        points.remove(positon);
                        rvAdapter.upData(points);
                        savePoints();
                        setFloorPlanView();
                        ToastUtil.showShort(EvaluationActivity.this ,"删除成功");
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();
            }
        });
    }

    /**
     * Wraps the whole list in a new ReportItem and stores its JSON under "item", overwriting the
     * earlier value.
     */
    private void savePoints(){
        ReportItem reportItem = new ReportItem();
        reportItem.setPoints(points);
        SharedPreferencesHelp.getInstance("evaluat_file").putString("item",GsonUtil.getInstance().toJson(reportItem));
    }

    private void clearFloorPlanInfo(){
        // Storing an empty string makes getFloorPlanInfo treat the plan as unset on the next
        // resume.
        SharedPreferencesHelp.getInstance("evaluat_file").putString("floorPlan", "");
    }

    /**
     * Appends three points that have only names set, then saves the list.
     */
    private void initPoints() {
        EvaluationPoint pointOne = new EvaluationPoint();
        pointOne.setName("客厅");
        EvaluationPoint pointTwo = new EvaluationPoint();
        pointTwo.setName("卫生间");
        EvaluationPoint pointThree = new EvaluationPoint();
        pointThree.setName("主卧");
        points.add(pointOne);
        points.add(pointTwo);
        points.add(pointThree);
        savePoints();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_evaluation_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Clear all hides the picture and shows the placeholder. Calling setFloorPlanView on the
        // emptied list removes every marker and adds none. The three defaults are then recreated
        // and saved, and the stored plan is blanked.
        if (item.getItemId() == R.id.item_clearall) {
            evalFloorPlanImage.setVisibility(View.GONE);
            evalFloorPlanImage.setClickable(false);
            floorPlanDefaultView.setVisibility(View.VISIBLE);
            points.clear();
            setFloorPlanView();
            initPoints();
            rvAdapter.upData(points);
            clearFloorPlanInfo();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
