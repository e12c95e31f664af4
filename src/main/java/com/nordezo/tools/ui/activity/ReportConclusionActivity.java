/*
 * Shows a comparison report as a stack of ReportItemView columns inside ll. The first view holds
 * the group and row titles, and each further view shows one ReportConclusion passed in under the
 * "constant" extra. Expanding or collapsing a group in any view is repeated on all of them, so
 * rows stay aligned across columns.
 */
package com.nordezo.tools.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordezo.imp.analyze.bean.ReportConclusion;
import com.nordezo.imp.analyze.bean.ReportConclusionInfos;
import com.nordezo.tools.R;
import com.nordezo.tools.ui.component.ReportItemView;

import java.util.ArrayList;
import java.util.List;

public class ReportConclusionActivity extends BaseActivity {

	@BindView(R.id.com_toolbar)
	Toolbar comToolbar;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.ll)
	LinearLayout ll;
	/**
	 * Index 0 is a blank placeholder for the title column, so index i here matches index i in
	 * itemViews.
	 */
	private List<ReportConclusion> list_reportConclusion = new ArrayList<>();
	private List<ReportItemView> itemViews = new ArrayList<>();
	private ReportConclusionInfos infos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_conclusion);
		ButterKnife.bind(this);
		initView();
		initData();
	}

	private void initView() {
		setTopBar();
	}

	private void initData() {
		//展示
		infos = new ReportConclusionInfos();
		List<ReportConclusion> reportConclusions = getIntent().getParcelableArrayListExtra("constant");
		if (reportConclusions != null && reportConclusions.size() > 0) {
			commitData(reportConclusions);
		}

		ReportConclusion reportConclusion = new ReportConclusion();
		list_reportConclusion.add(reportConclusion);
		// A null or empty extra still yields the single title view.
		if (reportConclusions != null && !reportConclusions.isEmpty()) {
			list_reportConclusion.addAll(reportConclusions);
		}

		showData();

	}

	private void showData() {

		for (int i = 0; i < list_reportConclusion.size(); i++) {
			itemViews.add(new ReportItemView(this));
		}
		// Each view's listener sends the expand or collapse position to every view, including the
		// one that raised it.
		for (int i = 0; i < itemViews.size(); i++) {
			if (i == 0) {
				setTitleViewData(itemViews.get(0));
			} else {
				setViewData(itemViews.get(i), list_reportConclusion.get(i));
			}
			ll.addView(itemViews.get(i));

			itemViews.get(i).setOnStateChangeListener(new ReportItemView.OnStateChangeListener() {
				@Override
				public void onExpand(int positioin) {
					for (ReportItemView itemView : itemViews) {
						itemView.expandGroup(positioin);
					}
				}

				@Override
				public void onCollapse(int positioin) {
					for (ReportItemView itemView : itemViews) {
						itemView.collapseGroup(positioin);
					}
				}
			});
		}
	}

	private void setViewData(ReportItemView view, ReportConclusion conclusion) {
		List<String> titleString = new ArrayList<>();

		// Five blank group titles, matching the five headings of the title view, so data views
		// repeat no headings.
		for (int i = 0; i < 5; i++) {
			titleString.add("");
		}
		view.setData(titleString, conclusion);
	}

	private void setTitleViewData(ReportItemView view) {
		List<String> titleString = new ArrayList<>();
		List<String> subItemString = new ArrayList<>();

		titleString.add("报告信息");
		titleString.add("WIFI信息");
		titleString.add("干扰");
		titleString.add("PING");
		titleString.add("速率测速");

		// Row labels in display order beneath the five groups above.
		subItemString.add("报告名称");
		subItemString.add("报告时间");
		subItemString.add("信号较差房间");
		subItemString.add("连接速率");
		subItemString.add("同频干扰");
		subItemString.add("邻频干扰");
		subItemString.add("邻居干扰");
		subItemString.add("丢包率");
		subItemString.add("网络延迟");
		subItemString.add("TTL");
		subItemString.add("最高速度");
		subItemString.add("最低速度");
		subItemString.add("平均速度");

		view.setData(titleString, subItemString);

		view.setGroupStyleBold();
	}

	private void commitData(List<ReportConclusion> constants) {

	}

	/**
	 * The title is shown in toolbarTitle while the action bar's own title is blanked; the up arrow
	 * simply closes the screen.
	 */
	private void setTopBar() {
		setSupportActionBar(comToolbar);
		getSupportActionBar().setTitle("");
		toolbarTitle.setText("评测对比报告");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		comToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
