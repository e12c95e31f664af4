/*
 * Runs a traceroute to a host or IP entered in an embedded search fragment and shows the hops in a
 * list framed by a header and a footer view. OnSearchClick checks the request, resets the views
 * and starts TraceManage2, which reports back through the handler. The resolved address fills the
 * header, each hop goes to the adapter, and completion or error fills the footer. The isTraceing
 * flag is shared by these paths so that only one run happens at a time. Tapping a hop offers to
 * trace it again or to open PingActivity on its IP.
 */
package com.nordezo.tools.ui.activity.tools;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.imp.trace.bean.TraceContainerInfos;
import com.nordezo.imp.trace.bean.TracerouteContainer;
import com.nordezo.imp.trace.manage.TraceManage2;
import com.nordezo.imp.util.IpUtil;
import com.nordezo.tools.R;
import com.nordezo.tools.ui.activity.BaseActivity;
import com.nordezo.tools.ui.adapter.TraceAdapter;
import com.nordezo.tools.ui.component.MySearchView.SearchFragment;
import com.nordezo.tools.ui.component.MySearchView.myinterface.IOnSearchClickListener;
import com.nordezo.tools.utils.NetUtils;
import com.nordezo.tools.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TracerouteActivity extends BaseActivity implements IOnSearchClickListener{
    /**
     * These are the codes in msg.what: hop, complete and top-show carry a TracerouteContainer, a
     * Long shown with the ms suffix, and a String IP in msg.obj.
     */
    private static final int TRACE_HOP = 1;
    private static final int TRACE_COMPLETE = 3;
    private static final int TRACE_ERROR = -1;
    public static final int TRACE_TOP_SHOW = 2;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Among the messages, only completion and error clear isTraceing, so a run that sends
            // neither keeps later searches refused.
            switch (msg.what) {
                case TRACE_HOP:
                    TracerouteContainer trace = (TracerouteContainer) msg.obj;
                    refreshList(trace);
                    break;
                case TRACE_COMPLETE:
                    Long end = (Long) msg.obj;
                    setSuccessBottomView(end);
                    isTraceing=false;
                    break;
                case TRACE_ERROR:
                    setFailBottomView();
                    isTraceing=false;
                    break;
                case TRACE_TOP_SHOW:
                    String ip = (String) msg.obj;
                    refreshTopView(ip);
            }
        }
    };
    private TextView traceUrl;
    private TextView traceIp;
    private TextView bottomT;
    private TextView bottomB;
    private InputMethodManager inputMethodManager;
    private String searchContent;
    private List<TracerouteContainer> tracesList;
    private TraceAdapter adapter;
    /**
     * True from the moment a search is accepted until the run completes, fails or is rejected;
     * OnSearchClick uses it to refuse overlapping traces.
     */
    private boolean isTraceing=false;
    Toolbar comToolbar;
    TextView toolbarTitle;
    ListView traceListView;
    private LinearLayout bottomView;
    private LinearLayout topView;
    TextView trace_bg;
    private TraceContainerInfos traceContainerInfos;
    private SearchFragment searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traceroute);

        // Fills comToolbar, toolbarTitle, traceListView and trace_bg through
        // TracerouteActivity_ViewBinding; it must follow setContentView and precede initView,
        // which uses all four.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        //初始化所有组件
        tracesList = new ArrayList<TracerouteContainer>();
        topView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.trace_top_view, null);
        traceUrl = topView.findViewById(R.id.trace_url);
        traceIp = topView.findViewById(R.id.trace_ip);
        traceIp = topView.findViewById(R.id.trace_ip);
        bottomView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.trace_bottom_view, null);
        bottomT = bottomView.findViewById(R.id.trace_bottom_t);
        bottomB = bottomView.findViewById(R.id.trace_bottom_b);

        //初始化顶部项
        setTopBar();
        //初始化软键盘，以便可以手动关闭
        setInputMethodKet();
        //初始化ListView
        setListView();
        // getFromPingToTrace reads trace_bg, so this step must come after ButterKnife.bind.
        setSearchFragment();
    }

    private void setSearchFragment() {
        // The third argument is the PingToTrace intent extra, or null when it is absent;
        // registering this activity as listener routes searches to OnSearchClick.
        searchFragment = SearchFragment.newInstance("TRACEHISTORY", "TRACE",getFromPingToTrace());
        searchFragment.setOnSearchClickListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame_trace, searchFragment);
        transaction.commit();
    }

    private String getFromPingToTrace() {
        Intent intent = getIntent();
        String PingToTrace=intent.getStringExtra("PingToTrace");
        // With a target already supplied, trace_bg is hidden up front, as OnSearchClick does when
        // a run starts.
        if(PingToTrace!=null&&!PingToTrace.isEmpty()){
            trace_bg.setVisibility(View.GONE);
        }
        return PingToTrace;
    }

    private void setListView() {
        // Header and footer are added before setAdapter, which older ListView versions require.
        // Position 0 is then the header, and position tracesList.size()+1 is the footer.
        traceListView.addHeaderView(topView);
        traceListView.addFooterView(bottomView);
        adapter = new TraceAdapter(this, tracesList);
        traceListView.setAdapter(adapter);
        setItemPopupMenu();
    }

    private void setItemPopupMenu() {
        traceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //解决位于顶部和底部时点击闪退bug
                if (position > 0 && position <= tracesList.size()) {
                    final TracerouteContainer trc = tracesList.get(position - 1);
                    PopupMenu popupMenu = new PopupMenu(TracerouteActivity.this, //上下文对象
                            view //基于哪一个视图来展示
                    );
                    // 用inflate()方法填充菜单文件，并将MenuItem自动添加进PopupMenu
                    popupMenu.getMenuInflater().inflate(R.menu.main_menu_pop, popupMenu.getMenu());
                    popupMenu.setGravity(Gravity.RIGHT);
                    popupMenu.show();
                    // 照常为每一个MenuItem设置监听器
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // The IP is read when an item is chosen; for a hop with an empty IP,
                            // neither action does anything.
                            String ip=trc.getIp();
                            switch (item.getItemId()) {
                                case R.id.trace_:
                                    if(!TextUtils.isEmpty(ip)){
                                        searchFragment.startPerformClick(ip);
                                    }
                                    break;
                                case R.id.ping_:
                                    if(!TextUtils.isEmpty(ip)) {
                                        Intent intent1 = new Intent(TracerouteActivity.this, PingActivity.class);
                                        intent1.putExtra("TraceToPing", ip);
                                        TracerouteActivity.this.startActivity(intent1);
                                        // The activity finishes after launching PingActivity, so
                                        // the two screens replace each other instead of stacking.
                                        TracerouteActivity.this.finish();
                                    }
                                    break;
                                default:
                                    break;
                            }
                            return false;
                        }
                    });
                }
            }
        });
    }

    public void refreshTopView(String ip) {

        // runOnUiThread keeps view updates on the main thread; when called from the handler, the
        // runnable runs at once.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                topView.setVisibility(View.VISIBLE);

                // The test uses searchContent, the user's input, not the resolved ip. For input
                // that is already an IP, the title shows it and the IP row is hidden. For a host
                // name, the title shows the name and the row shows the resolved address.
                if (IpUtil.isIp(searchContent)) {
                    //查询为ip时，不显示IP项
                    traceIp.setVisibility(View.GONE);
                    traceUrl.setTextColor(getResources().getColor(R.color.black));
                    traceUrl.setText("Traceroute 至 " + ip);

                } else {
                    traceIp.setVisibility(View.VISIBLE);
                    traceUrl.setTextColor(getResources().getColor(R.color.black));
                    traceUrl.setText("Traceroute 至 " + searchContent);
                    traceIp.setText(ip);

                }
            }
        });
    }

    public void refreshList(final TracerouteContainer trace) {

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.refresh(trace);
            }
        });
    }

    /**
     * The second line joins resource strings with tracesList.size() and end. For example, 8
     * entries and end 950 give the ping_jiedian text, 8, the ping_time1 text, 950 and the ping_ms
     * text.
     */
    private void setSuccessBottomView(long end) {

        //设置bottom
        bottomT.setText(getString(R.string.trace_bottom_t));
        //设置bottom
        bottomB.setText(getString(R.string.ping_jiedian)
                +tracesList.size()
                +getString(R.string.ping_time1)
                +end
                +getString(R.string.ping_ms)
        );
    }

    /**
     * The failure text names searchContent, which OnSearchClick stores before starting the run.
     */
    private void setFailBottomView() {
        //设置bottom
        bottomT.setText(getString(R.string.trace_bottom_fail));
        //设置bottom
        bottomB.setText(getString(R.string.trace_bottom_fail_des)+ searchContent);
    }

    /**
     * Resets everything a previous run filled. topView turns INVISIBLE, keeping its space in the
     * list, until a TRACE_TOP_SHOW message shows it again.
     */
    private void clearView() {
        traceUrl.setText("");
        traceIp.setText("");
        bottomT.setText("");
        bottomB.setText("");
        topView.setVisibility(View.INVISIBLE);
        tracesList.clear();
        adapter.notifyDataSetChanged();
    }

    private void setTopBar() {
        setSupportActionBar(comToolbar);
        // The action bar title is blanked so that only toolbarTitle shows the screen name; the
        // navigation arrow just finishes the activity.
        getSupportActionBar().setTitle("");
        toolbarTitle.setText("Traceroute");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        comToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TracerouteActivity.this.finish();
            }
        });
    }

    private void setInputMethodKet() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    private void hintInputMethodKey() {
        // Depends on setInputMethodKet having run earlier in initView. With no focused view there
        // is no window token to hide the keyboard from, so the method returns.
        if (inputMethodManager != null) {
            // Check if no view has focus:
            View view = getCurrentFocus();
            if (view == null) return;
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu resource, so the options menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void OnSearchClick(String content) {
        // A search made while a run is active is refused with a toast, not queued.
        if (isTraceing){
            ToastUtil.showShort(getApplicationContext(),"正在Trace "+content+"，请稍等");
        }else{
            // The flag is set before the checks, so each exit that starts no trace (no Wi-Fi,
            // empty input, exception) resets it to false.
            isTraceing=true;
            // A trace runs only when NetUtils reports Wi-Fi online; otherwise the user gets the
            // wifi_not_online toast.
            if(NetUtils.isWifiOnline(getApplicationContext())){
                trace_bg.setVisibility(View.GONE);
                //获取输入框内容
                searchContent = content;
                //关闭软键盘
                hintInputMethodKey();
                //重置所有组件
                clearView();

                //执行任务
                if (!TextUtils.isEmpty(searchContent)) {
                    // searchContent is stored and the views cleared before the start, because the
                    // handler's header and failure texts read searchContent and the hop count must
                    // begin at zero.
                    try {
                        TraceManage2.getIntance().tracerouteByPing(handler, searchContent);
                    } catch (Exception e) {
                        // An exception while starting the trace is handled like a TRACE_ERROR
                        // message.
                        e.printStackTrace();
                        setFailBottomView();
                        isTraceing=false;
                    }
                } else {
                    ToastUtil.showShort(getApplicationContext(), getString(R.string.trace_content_null));
                    isTraceing=false;
                }

            }else{
                ToastUtil.showLong(getApplicationContext(),getString(R.string.wifi_not_online));
                isTraceing=false;
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        commitData();

    }

    private void commitData() {
    }

}
