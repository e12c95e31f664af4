/*
 * Lists stored speed test results and lets the user open one or delete them all. initView loads
 * the rows through DBClient into speedList, then builds the RecyclerView and the "N条结果" count from
 * that list. Tapping a row starts SpeedDetailInfoActivity with that SpeedBean. Confirming the
 * delete dialog clears the database and the list, then redraws through the same initRecyclerView.
 */
package com.nordezo.tools.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.tools.R;
import com.nordezo.tools.db.DBClient;
import com.nordezo.tools.entity.other.SpeedBean;
import com.nordezo.tools.ui.adapter.SpeedHistoryAdapter;
import com.nordezo.tools.ui.component.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class SpeedTestHistory extends BaseActivity implements SpeedHistoryAdapter.OnItemClickLitener {

    Toolbar comToolbar;
    TextView toolbarTitle;
    LinearLayout headerLayout;
    TextView tv_num;
    TextView tv_deleAll;
    RelativeLayout num_total_layout;
    RecyclerView recyclerView;


    private List<SpeedBean> speedList = new ArrayList<>();
    private DBClient dbClient;
    private SpeedHistoryAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test_history);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Order matters: the database client must exist before the query, and the query must
        // finish before initRecyclerView counts and shows speedList.
        findView();
        initBar();
        initDb();
        queryHistoryData();
        initRecyclerView();
    }

    private void findView() {
        tv_deleAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleWarn();
            }
        });
    }

    private void deleWarn() {
        CustomAlertDialog dialog = new CustomAlertDialog(SpeedTestHistory.this,
                "", getString(R.string.dele_warn),
                getString(R.string.sure),
                getString(R.string.cancle), new CustomAlertDialog.DialogCallBack() {
            @Override
            public void sure() {
                // Deletes in the database first. It then empties speedList in place, so the list
                // already given to the adapter becomes empty too; initRecyclerView then only
                // notifies the adapter and hides the header.
                dbClient.deleAllSpeedData();
                speedList.clear();
                initRecyclerView();
            }

            @Override
            public void cancel() {

            }
        });

        dialog.show();
    }


    private void initBar() {
        setSupportActionBar(comToolbar);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getString(R.string.speed_test_history));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        comToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initDb() {
        // The client is created only once per activity instance.
        if (dbClient == null) {
            dbClient = new DBClient(SpeedTestHistory.this);
        }
    }

    private void queryHistoryData() {
        speedList.clear();
        // speedList becomes whatever querySpeedTestData returns, which may be a different list
        // from the one passed in.
        speedList = dbClient.querySpeedTestData(speedList);
        Log.i("dev", "speedList大小：" + speedList.size());
    }


    private void initRecyclerView() {
        // For example, 3 rows give "3条结果", and after a delete-all the text reads "0条结果".
        tv_num.setText(new StringBuilder().append(speedList.size()).append("条结果"));
        // The first call wires the layout manager, divider and adapter. Later calls, made after a
        // delete, only refresh, which avoids stacking a second divider.
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            adapter = new SpeedHistoryAdapter(this, speedList);
            adapter.setOnItemClickLitener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Once hidden, the header and the delete button are never made visible again by this
        // class.
        if (speedList.isEmpty()) {
            headerLayout.setVisibility(View.GONE);
            tv_deleAll.setVisibility(View.GONE);
        }
    }


    @Override
    public void OnItemClick(int position) {//跳转到详情界面
        Log.i("dev", "position:" + position);
        Intent intent = new Intent(SpeedTestHistory.this, SpeedDetailInfoActivity.class);
        // SpeedBean is sent as a Parcelable under "detail_info", the key that
        // SpeedDetailInfoActivity reads.
        intent.putExtra("detail_info", speedList.get(position));
        startActivity(intent);
    }
}
