/*
 * Shows the details of one speed test result as a vertical list. onCreate binds the views and sets
 * up the toolbar. It then reads the SpeedBean passed under "detail_info" and hands it to a
 * SpeedDetailAdapter for the RecyclerView. The bean comes from SpeedTestHistory's item click,
 * which uses the same key.
 */
package com.nordezo.tools.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.tools.R;
import com.nordezo.tools.entity.other.SpeedBean;
import com.nordezo.tools.ui.adapter.SpeedDetailAdapter;

public class SpeedDetailInfoActivity extends BaseActivity {

    Toolbar comToolbar;
    TextView toolbarTitle;
    RecyclerView recyclerView;
    private SpeedBean speedBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_detail_info);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initBar();
        // initData has to run before initRecyclerView, because the adapter receives speedBean when
        // it is built.
        initData();
        initRecyclerView();
    }

    private void initBar() {
        setSupportActionBar(comToolbar);
        // Blanks the action bar's own title so that only toolbarTitle shows text.
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getString(R.string.detail_result));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        comToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void initData() {
        Intent intent = getIntent();
        // The key must match the one SpeedTestHistory.OnItemClick writes; if the extra is absent,
        // speedBean is null and that null goes to the adapter.
        speedBean = intent.getParcelableExtra("detail_info");
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Draws a divider line between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        SpeedDetailAdapter adapter = new SpeedDetailAdapter(this, speedBean);
        recyclerView.setAdapter(adapter);

    }

}
