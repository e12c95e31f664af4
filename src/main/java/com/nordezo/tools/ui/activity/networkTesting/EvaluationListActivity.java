/*
 * Lists saved evaluation reports and lets the user open one, compare several, or delete them. File
 * names come from FileUtil.getReportFileList and are shown through EvaluaListAdapter. Tapping a
 * row passes that report's infos to the detail screen through the static
 * HomeInfoList.homfInfoList. The compare button sends two to five selected reports to
 * ReportContrast and opens the conclusion screen. Each delete removes both the file and its entry
 * in reportFileList, then a fresh adapter is built so the list view matches.
 */
package com.nordezo.tools.ui.activity.networkTesting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.imp.analyze.bean.Report;
import com.nordezo.imp.analyze.bean.ReportConclusion;
import com.nordezo.imp.manage.ReportContrast;
import com.nordezo.tools.R;
import com.nordezo.tools.entity.other.HomeInfoList;
import com.nordezo.tools.ui.activity.BaseActivity;
import com.nordezo.tools.ui.activity.ReportConclusionActivity;
import com.nordezo.tools.ui.adapter.EvaluaListAdapter;
import com.nordezo.tools.utils.FileUtil;
import com.nordezo.tools.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class EvaluationListActivity extends BaseActivity {

    /**
     * Sent as the "TAG" extra when a report is opened from this list.
     */
    public static final String TAG = "YES";
    /**
     * Intent extra key under which the comparison conclusions are passed.
     */
    public static final String CONSTANT_TAG = "constant";
    private EvaluaListAdapter evaluaListAdapter;

    Toolbar comToolbar;
    TextView toolbarTitle;
    ListView lvEvaluation;
    Button btnCompare;

    /**
     * Report file names. The adapter is built over this list, and the delete handlers change it by
     * position.
     */
    private  List<String> reportFileList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_list);
        ButterKnife.bind(this);
        finView();
        setToolBar();
        initData();
    }

    private void finView() {
        onClick();
    }

    private void setToolBar() {
        setSupportActionBar(comToolbar);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText("评估报告列表");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        comToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        reportFileList = FileUtil.getReportFileList();
        // With no files, the adapter stays null and no context menu is registered; the compare
        // button checks for that null adapter.
        if(reportFileList != null && reportFileList.size() != 0){
            setAdapter();
            registerForContextMenu(lvEvaluation);
        }else {
            ToastUtil.showShort(EvaluationListActivity.this ,getResources().getString(R.string.prompt_no_report_data));
        }
    }

    private void setAdapter() {
        evaluaListAdapter = new EvaluaListAdapter(this, reportFileList);
        lvEvaluation.setAdapter(evaluaListAdapter);
    }

    private void onClick() {
        onClickToDetail();
        onClickToContrast();
    }

    private void onClickToContrast() {
        btnCompare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(evaluaListAdapter == null){
                    ToastUtil.showShort(EvaluationListActivity.this ,getResources().getString(R.string.prompt_no_report_data));
                    return;
                }
                List<Report> list = evaluaListAdapter.getSelectItem();
                // The selection must hold two to five reports, inclusive. For example, one or six
                // selected reports show the prompt instead.
                if (list.size() >= 2 && list.size() <= 5) {
                    List<ReportConclusion> conclusions = ReportContrast.getReportContrast().reportContrastForResult(list, EvaluationListActivity.this);
                    Intent intent = new Intent(EvaluationListActivity.this, ReportConclusionActivity.class);
                    // The raw cast depends on the returned list actually being an ArrayList.
                    intent.putParcelableArrayListExtra(CONSTANT_TAG, (ArrayList) conclusions);
                    startActivity(intent);
                }else {
                    ToastUtil.showShort(EvaluationListActivity.this ,getResources().getString(R.string.prompt_cantrast_report_btn));
                }
            }
        });
    }

    private void onClickToDetail() {
        lvEvaluation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail data goes through a static field rather than the intent, so it must
                // be set before startActivity.
                HomeInfoList.homfInfoList = (ArrayList) evaluaListAdapter.getClickItem(position).getInfos().getInfos();
                Intent intent = new Intent(EvaluationListActivity.this, EvaluationTwoActivity.class);
                intent.putExtra("TAG", TAG);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_remove_all_report, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Remove-all deletes the report files and empties the list. setAdapter then runs for any
        // menu item, so the view is rebuilt each time.
        if (item.getItemId() == R.id.remove_all_report) {
            reportFileList.clear();
            FileUtil.removeXmlFileFromSDCard();
        }
        setAdapter();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The only entry, with id 0, is handled in onContextItemSelected.
        menu.add(0,0,0,"删除");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()){
            case 0:
                // The file is deleted before its name is removed from the list. In the reverse
                // order, get(position) would return the next name and the wrong file would be
                // deleted.
                FileUtil.removeFileFromSDCard(reportFileList.get(contextMenuInfo.position));
                reportFileList.remove( contextMenuInfo.position);
                setAdapter();
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }
}
