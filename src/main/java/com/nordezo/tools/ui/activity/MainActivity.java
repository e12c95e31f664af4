/*
 * Runs the app's main screen, which hosts the speed test, the tool tiles, the side drawer, avatar
 * cropping and the upgrade prompt. On start it asks for storage and coarse location. Once both are
 * granted, doAfterGetAllPermission starts location updates, opens the speed-history database and
 * checks for an upgrade. A speed test first asks the server for a download URL, sending the
 * province, city and city code from the latest location fix. It then submits one shared
 * DownloadTask four times to a fixed pool, while SpeedManager callbacks drive the gauge and the
 * min, max and average labels. After fifteen speed() ticks the run stops, is saved locally and is
 * reported to the server. Server callbacks read their response object from key 1 of mModelMap.
 */
package com.nordezo.tools.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.nordezo.imp.evaluation.manage.NetLinkManage;
import com.nordezo.imp.testspeed.manager.SpeedManager;
import com.nordezo.imp.util.DevInfo;
import com.nordezo.tools.R;
import com.nordezo.tools.common.DeviceInfos;
import com.nordezo.tools.common.EvaluationInfo;
import com.nordezo.tools.common.LocationInfo;
import com.nordezo.tools.common.LoginInfo;
import com.nordezo.tools.common.Path;
import com.nordezo.tools.common.UpGradeInfo;
import com.nordezo.tools.db.DBClient;
import com.nordezo.tools.entity.evaluation.SpeedReportResponse;
import com.nordezo.tools.entity.location.Location;
import com.nordezo.tools.entity.login.SpeedReportRequest;
import com.nordezo.tools.entity.other.SpeedBean;
import com.nordezo.tools.entity.speed.SpeedTestUrlRequest;
import com.nordezo.tools.entity.speed.SpeedTestUrlResponse;
import com.nordezo.tools.entity.tool.ToolsBean;
import com.nordezo.tools.entity.version.CheckVersionResponse;
import com.nordezo.tools.entity.version.VersionInfo;
import com.nordezo.tools.manage.app.AppManager;
import com.nordezo.tools.manage.file.XmlManage;
import com.nordezo.tools.manage.permission.PermissionManager;
import com.nordezo.tools.manage.upgrade.updater.Updater;
import com.nordezo.tools.manage.upgrade.updater.UpdaterConfig;
import com.nordezo.tools.proxy.control.RequestDataControl;
import com.nordezo.tools.ui.activity.drawer.UploadedFloorPlanActivity;
import com.nordezo.tools.ui.activity.networkTesting.EvalReportListActivity;
import com.nordezo.tools.ui.activity.networkTesting.EvaluationActivity;
import com.nordezo.tools.ui.activity.tools.NetWorkStateActivity;
import com.nordezo.tools.ui.activity.tools.PingActivity;
import com.nordezo.tools.ui.activity.tools.TracerouteActivity;
import com.nordezo.tools.ui.activity.tools.WebSpeedTestActivity;
import com.nordezo.tools.ui.activity.tools.WifiScanAnalyzeActivity;
import com.nordezo.tools.ui.adapter.ToolMainRecyAdapter;
import com.nordezo.tools.ui.component.RoundIndicatorView;
import com.nordezo.tools.ui.service.DownService;
import com.nordezo.tools.utils.ActivityUtil;
import com.nordezo.tools.utils.DownloadTask;
import com.nordezo.tools.utils.FileUtil;
import com.nordezo.tools.utils.GsonUtil;
import com.nordezo.tools.utils.L;
import com.nordezo.tools.utils.NetUtils;
import com.nordezo.tools.utils.SharedPreferencesHelp;
import com.nordezo.tools.utils.TimeUtils;
import com.nordezo.tools.utils.ToastUtil;
import com.nordezo.tools.utils.WifiUtil;
import com.nordezo.tools.utils.rx.RxPhotoTool;
import com.nordezo.tools.utils.rx.RxSPTool;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import org.xutils.x;

/**
 * Implements SpeedManager's StopSpeed and CurrentSpeed so that speed() receives one call per
 * measurement tick during a run. Implements the navigation listener so drawer menu taps arrive in
 * onNavigationItemSelected.
 */
public class MainActivity extends BaseActivity<RequestDataControl> implements SpeedManager.StopSpeed,SpeedManager.CurrentSpeed, NavigationView.OnNavigationItemSelectedListener {


    @BindView(R.id.locationSwitchover)
    TextView locationSwitchover;
    @BindView(R.id.mainToolbar)
    Toolbar mainToolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.recyclerViewTool)
    RecyclerView recyclerViewTool;
    TextView ipLocation;


    private static final String TAG = "MainActivity";
    /**
     * Number of speed() ticks in one run. flag starts at 1, so calls 1 through 14 animate the
     * gauge and the 15th call ends the test.
     */
    private static final int TEST_SECONDS = 15;
    /**
     * Start button for the speed test. It is made unclickable while a run is active and clickable
     * again when the run finishes or a download fails.
     */
    public Button SpeedImageButton;

    @BindView(R.id.tv_min)
    TextView tv_min;

    @BindView(R.id.tv_max)
    TextView tv_max;

    @BindView(R.id.tv_curr)
    TextView tv_curr;

    @BindView(R.id.tv_average)
    TextView tv_average;

    @BindView(R.id.time_delay)
    TextView time_delay;
    @BindView(R.id.drawerLayoutMain)
    DrawerLayout drawerLayoutMain;

    @BindView(R.id.navigationviewMain)
    NavigationView navigationviewMain;

    RoundIndicatorView roundIndicatorView;
    private List<ToolsBean> tools;
    /**
     * Resolved once, when the activity instance is constructed; fileSaveDir and fileSavePath are
     * built from it.
     */
    private final String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    private HashMap<String, String> fileList = new HashMap<>();
    private ImageView userHeadshot;
    private TextView userWorkNum, userPhoneNum;

    /**
     * Tick counter used only by speed(). It runs from 1 up to TEST_SECONDS and is set back to 1
     * when a run completes.
     */
    private int flag = 1;
    /**
     * Set to true when a run completes, so late SpeedManager callbacks no longer overwrite the
     * labels or speedBean fields. The start button's click clears it for the next run.
     */
    private boolean isOver = false;
    public Button historyBtn;
    /**
     * The four download submissions write their test data to fileSavePath. When the run ends,
     * speed() reads that file's length into downFileSize.
     */
    private String fileSaveDir = externalDir + File.separator + "aa1/", fileSavePath = fileSaveDir + "test.bin";
    /**
     * Created during construction, which happens on the main thread, so runnables posted here run
     * on the UI thread. The delay thread and the URL callback rely on this.
     */
    public Handler handler = new Handler();
    /**
     * Holds the URL from the latest successful speed-URL response. It is read inside the posted
     * runnable that builds the DownloadTask.
     */
    private String downUrl = "";
    private String identify = "", identifyFlag = "", speed_sign = "";
    /**
     * isGranted tracks coarse location and isSDGranted tracks storage. checkPhonePermission and
     * permissionGrant set them; the history button and the evaluation entry read them.
     */
    private boolean isGranted = false,isSDGranted=false;
    /**
     * Filled by MyLocationListenner on every accepted fix and sent in the speed-URL request. They
     * stay empty strings until the first accepted fix arrives.
     */
    private String province = "", city = "", baiduCode = "";
    /**
     * Set when the user is sent to the app's system settings page, so that onResume re-runs the
     * permission check once when the user comes back.
     */
    private boolean goSetting = false;
    /**
     * Receives grants for the request codes passed to checkPermission. Code 6 is treated as
     * location and code 7 as storage. Either grant sets its flag and re-runs
     * doAfterGetAllPermission; other codes are ignored.
     */
    private PermissionManager.PermissionGrant permissionGrant = new PermissionManager.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 6:
                    isGranted = true;
                    doAfterGetAllPermission();
                    ToastUtil.showShort(MainActivity.this, "位置权限申请成功");
                    break;
                case 7:
                    isSDGranted=true;
                    doAfterGetAllPermission();
                    ToastUtil.showShort(MainActivity.this, "存储卡权限申请成功");
                    break;
            }
        }
    };
    /**
     * One SpeedBean per run. It is created on the start click, filled by the delay thread and the
     * speed callbacks, then saved and reported in speed().
     */
    private SpeedBean speedBean;
    /**
     * Opened lazily in initSpeedTestHistory, and only while isSDGranted is true.
     */
    private DBClient dbClient;
    /**
     * Serves both as the pool size and as the number of download submissions. It is also the
     * threshold of failures, or of exceptions, that aborts a run.
     */
    private static final int CORE_POOL_SIZE = 4;
    /**
     * A new pool is built for each run in initDownloadManager. stopDownloadSpeedTest sets this
     * field to null, which the submitter loop checks.
     */
    private ExecutorService executorService;
    /**
     * A single task instance is submitted up to CORE_POOL_SIZE times, so its callbacks can fire
     * from several worker threads at once.
     */
    private DownloadTask downloadTask;
    /**
     * Counts download exceptions and failures separately. Both are reset at the start of each run
     * in initDownloadManager.
     */
    int downExceptionNum = 0;
    int downFailedNum = 0;
    /**
     * Only read when a run completes, and then only logged.
     */
    private long downFileSize;//下载下来的文件的实际大小

    /**
     * ButterKnife must bind the views before initView touches them. checkPhonePermission runs
     * first so the permission flags reflect current grants.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_main);
        ButterKnife.bind(this);
        // Initialises the xUtils framework with the application context, with its debug mode off.
        x.Ext.init(getApplication());
        x.Ext.setDebug(false);

        // Primes DeviceInfos.UUID and both grant flags. doAfterGetAllPermission calls this again
        // later, after new grants.
        checkPhonePermission();
        initView();
    }

    /**
     * 检查下读取手机唯一标识权限
     */
    private void checkPhonePermission() {
        // From Android 6 each flag mirrors the current runtime grant. Earlier versions grant
        // permissions at install time, so the else branch sets everything as available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android6.0以后需要申请权限
            // The device UUID is read only when READ_PHONE_STATE is granted; otherwise
            // DeviceInfos.UUID is left as it was.
            if (PermissionManager.isGranted(this, Manifest.permission.READ_PHONE_STATE)) {
                DeviceInfos.UUID = DevInfo.getDevUUID(this);
                Log.i("数据","checkPhonePermission: DeviceInfos.UUID="+DeviceInfos.UUID);
            }
            if (PermissionManager.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                isGranted = true;
                Log.i("MainActivity","checkPhonePermission: isGranted=true");
            } else {
                Log.i("MainActivity","checkPhonePermission: isGranted=false");
                isGranted = false;
            }
            // The storage flag follows READ_EXTERNAL_STORAGE. It gates the history database and
            // the evaluation entry.
            if (PermissionManager.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                isSDGranted=true;
                Log.i("MainActivity","checkPhonePermission: isSDGranted=true");
            } else {
                Log.i("MainActivity","checkPhonePermission: isSDGranted=false");
                isSDGranted=false;
            }
        } else {
            DeviceInfos.UUID = DevInfo.getDevUUID(this);
            isSDGranted=true;
            isGranted = true;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // goSetting is true only after the never-ask-again dialog opened the settings page. It is
        // cleared after one re-check, so ordinary resumes do not trigger permission requests.
        if (goSetting) {
            requestPermission();
            goSetting = false;
        }
    }

    /**
     * Order matters. initTools must fill the list before initRecyclerView hands it to the adapter.
     * requestPermission comes last because it may call doAfterGetAllPermission synchronously,
     * which uses the views set up above.
     */
    private void initView() {
        setToolBar();
        setLeftDrawerLayout();
        initTools();
        initRecyclerView();
        initSpeed();
        requestPermission();//请求权限后的操作在 onRequestPermissionsResult 里后续

        registerBroadrecevicer(this);//文件下载广播注册
    }

    /**
     * 获取权限后的操作
     */
    private void doAfterGetAllPermission() {
        // Reached from requestPermission, from the code-1 permission result and from
        // permissionGrant, so it can run several times. Flags are refreshed first because grants
        // may have just changed. location() stops any earlier client, and checkUpdata returns
        // early once its dialog has been shown.
        checkPhonePermission();
        /* 定位*/
        location();

        /* 测速历史****************************************************/
        initSpeedTestHistory();

        checkUpdata();
    }

    private void requestPermission() {
        // Proceeds directly only when both storage write and coarse location are granted.
        // Otherwise the system prompt is shown and its outcome arrives in
        // onRequestPermissionsResult with REQUEST_NEEDED_PERMISSION.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            doAfterGetAllPermission();
        } else {
            requestNeededPermission();
        }
    }

    /**
     * 请求权限 不请求手机唯一标识权限
     */
    private static final int REQUEST_NEEDED_PERMISSION = 1;

    /**
     * Asks for storage write and coarse location together under request code 1.
     */
    private void requestNeededPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_NEEDED_PERMISSION);
    }

    /**
     * 请求读取手机唯一标识即读取手机状态权限
     */
    private void requestReadPhoneStatePermission() {
        // Uses the same request code 1, so its result also goes through the
        // REQUEST_NEEDED_PERMISSION branch. If granted there, doAfterGetAllPermission runs; the
        // web speed test itself is not opened.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_PHONE_STATE}, REQUEST_NEEDED_PERMISSION);
    }

    /**
     * Returns true only when READ_PHONE_STATE is granted. The web speed test tile is gated on it.
     */
    private boolean readPhoneStatePermissionHasGot() {
        boolean hasGot = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            hasGot = false;
        }
        return hasGot;
    }

    /**
     * Checks the same pair as requestPermission and returns false if either one is missing. Both
     * the speed test and the networking test refuse to start without them.
     */
    private boolean allPermissionHasGot() {
        boolean hasGot = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            hasGot = false;
        }
        return hasGot;
    }

    /**
     * 描述:是否开启了Gps定位.
     *
     * @return true 表示开启
     */
    private boolean isGpsOpen() {
        //获取位置管理服务
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        //通过GPS卫星定位
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Shows a two-button dialog. Cancel only dismisses it. The settings button opens the
     * location-source settings screen.
     */
    private void requestOpenGsps() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("该功能需要打开手机定位功能")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 转到手机设置界面，用户设置GPS
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // goSetting is not set here, so coming back from this screen does not
                        // retry anything; the user has to tap the feature again.
                        startActivity(intent);
                    }
                }).create().show();
    }

    private void setToolBar() {
        setSupportActionBar(mainToolbar);
        // An empty string hides the default action-bar title text.
        getSupportActionBar().setTitle("");// 设置默认的标题不显示
        // The location label is shown from the start; its text is set by MyLocationListenner when
        // a fix arrives.
        locationSwitchover.setVisibility(View.VISIBLE);
    }


    private void initTools() {
        // The empty list is assigned before parsing, so if reading the XML throws, the adapter
        // gets an empty list rather than null.
        tools = new ArrayList<>();
        try {
            // Loads the tool entries from res/xml/tools. Their titles decide which branch of the
            // click switch below runs.
            tools = XmlManage.getToolsFromXml(this, R.xml.tools);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Lays the tool tiles out as one horizontal strip.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewTool.setLayoutManager(layoutManager);
        ToolMainRecyAdapter adapter = new ToolMainRecyAdapter(this, tools);
        recyclerViewTool.setAdapter(adapter);
        // Dispatches on the tile title text, so titles in the tools XML must match these case
        // labels exactly. A title with no matching case does nothing.
        adapter.setOnItemClickLitener(new ToolMainRecyAdapter.OnItemClickLitener() {
            @Override
            public void OnItemClick(String title, int position) {
                // The connection type is read once per click and compared with TYPE_WIFI by the
                // Wi-Fi-only tools below.
                int netType = NetUtils.getConnectedType(getApplicationContext());
                switch (title) {
                    case "网络信息":
                        // The network-info tile opens without any connectivity check, unlike the
                        // other tiles.
                        ActivityUtil.Go(MainActivity.this, LineActivity.class);
                        break;

                    case "网络状态":

                        if (netType == ConnectivityManager.TYPE_WIFI) {
                            ActivityUtil.Go(MainActivity.this, NetWorkStateActivity.class);
                        } else {
                            ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.prompt_no_wifi));
                        }

                        break;
                    case "WIFI扫描仪":

                        if (netType == ConnectivityManager.TYPE_WIFI) {
                            // The Wi-Fi scanner needs both Wi-Fi and an enabled GPS provider. If
                            // GPS is off, the user is offered the location settings instead.
                            if (!isGpsOpen()) {
                                requestOpenGsps();
                            } else {
                                ActivityUtil.Go(MainActivity.this, WifiScanAnalyzeActivity.class);
                            }
                        } else {
                            ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.prompt_no_wifi));
                        }
                        break;

                    case "PING":

                        if (netType == ConnectivityManager.TYPE_WIFI) {
                            ActivityUtil.Go(MainActivity.this, PingActivity.class);
                        } else {
                            ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.prompt_no_wifi));
                        }

                        break;
                    case "Traceroute":

                        if (netType == ConnectivityManager.TYPE_WIFI) {
                            ActivityUtil.Go(MainActivity.this, TracerouteActivity.class);
                        } else {
                            ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.prompt_no_wifi));
                        }

                        break;
                    case "网页测速":
                        // The web speed test first needs READ_PHONE_STATE. After that is granted,
                        // the tile must be tapped again, because the permission result does not
                        // open the activity.
                        if (!readPhoneStatePermissionHasGot()) {
                            requestReadPhoneStatePermission();
                        } else {
                            if (netType == ConnectivityManager.TYPE_WIFI) {
                                ActivityUtil.Go(MainActivity.this, WebSpeedTestActivity.class);
                            } else {
                                ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.prompt_no_wifi));
                            }
                        }
                        break;
                }
            }
        });

    }

    /**
     * 申请权限
     */
    private void checkPermission(int REQUEST_CODE) {
        // Hands the request to PermissionManager with the given code. Results return through the
        // else branch of onRequestPermissionsResult and reach permissionGrant.
        PermissionManager.requestPermission(this, REQUEST_CODE, permissionGrant);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 comes from both requestNeededPermission and requestReadPhoneStatePermission, so
        // one handler covers storage, location and phone-state prompts.
        if (requestCode == REQUEST_NEEDED_PERMISSION) {// 针对下面几个权限单独处理
            List<String> deniedPermissions = new ArrayList<>();
            // grantResults is parallel to permissions. If the request was interrupted and both
            // arrays are empty, nothing counts as denied and the else branch runs
            // doAfterGetAllPermission.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            if (deniedPermissions.size() != 0) {

                // Builds the prompt by appending one label for each recognised denied permission,
                // each label ending in the separator.
                String prompt = "该应用需要";
                for (String deniedPermission : deniedPermissions) {
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(deniedPermission)) {
                        prompt += "读写手机存储权限、";
                    } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(deniedPermission)) {
                        prompt += "获取定位权限、";
                    } else if (Manifest.permission.READ_PHONE_STATE.equals(deniedPermission)) {
                        prompt += "获取手机信息权限、";
                    }
                }
                // Removes the final separator character. With storage and location both denied,
                // the text ends with the location label and no trailing separator.
                prompt = prompt.substring(0, prompt.length() - 1);

                // 有权限被拒绝且不再提示时只能去设置界面开启
                boolean neverAskAgain = false;
                // shouldShowRequestPermissionRationale returns false for a denied permission the
                // system will no longer prompt for. One such permission is enough to send the user
                // to the settings page instead of asking again.
                for (String deniedPermission : deniedPermissions) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, deniedPermission)) {
                        neverAskAgain = true;
                        break;
                    }
                }

                if (neverAskAgain) {
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage(prompt)
                            .setNegativeButton("取消", null)
                            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Makes onResume re-run requestPermission when the user comes
                                    // back from the settings page.
                                    goSetting = true;
                                    Intent intent = new Intent();
                                    // The settings screen is started with FLAG_ACTIVITY_NEW_TASK.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    // The package URI selects this app's own details page in
                                    // system settings.
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            }).create().show();
                    return;
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage(prompt)
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Asking again goes through requestPermission, which re-checks
                                    // both permissions before prompting, so a permission granted
                                    // in the meantime is not requested twice.
                                    requestPermission();
                                }
                            }).create().show();
                    return;
                }
            } else {
                // 当读写存储权限、定位权限都得到才会走到这里
                doAfterGetAllPermission();
            }

        } else {
            // Codes 6 and 7 from checkPermission go to PermissionManager, which calls
            // permissionGrant on success.
            PermissionManager.requestPermissionsResult(this, requestCode, permissions, grantResults, permissionGrant);
        }
    }

    private void initSpeed() {
        // Each click can start one run. The button is disabled in getSpeedTestUrlCallBack once a
        // download URL has been obtained.
        SpeedImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before any checks, so the callbacks of this run are allowed to update
                // the labels again.
                isOver = false;

                // When NetUtils.isWifiOnline returns false, the run is refused with a long toast
                // and nothing else happens.
                if (!NetUtils.isWifiOnline(getApplicationContext())) {
                    ToastUtil.showLong(getApplicationContext(), getResources().getString(R.string.no_outer_net));
                    return;
                }

                // Gates are checked in order: permissions, then the GPS provider. Neither path
                // resumes the test afterwards; the user must tap again.
                if (!allPermissionHasGot()) {
                    requestNeededPermission();
                } else if (!isGpsOpen()) {
                    requestOpenGsps();
                } else {


                    // A fresh bean per run keeps values from an earlier run out of this result.
                    // The UUID comes from DeviceInfos, which is set only when phone-state
                    // permission is held.
                    speedBean = new SpeedBean();
                    speedBean.setUUID(DeviceInfos.UUID);
                    // The delay measurement runs in parallel with the URL request. Its result is
                    // written into speedBean whenever the worker thread finishes.
                    initTimeDelay();
                    // Sends the request. getSpeedTestUrlCallBack reads the response from mModelMap
                    // to continue the run.
                    getSpeedTestUrl();
                }
            }
        });

    }

    /**
     * 测速历史界面
     */
    private void initSpeedTestHistory() {
        // The database opens only with the storage flag and only once, so repeated calls from
        // doAfterGetAllPermission reuse the same client.
        if (isSDGranted&&dbClient == null) {
            dbClient = new DBClient(this);
        }
        // The listener is re-set on every call. Because it reads isSDGranted at click time, it
        // reflects grants made later.
        historyBtn = findViewById(R.id.historyBtn);
        historyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSDGranted) {
                    Intent intent = new Intent(MainActivity.this, SpeedTestHistory.class);
                    startActivity(intent);
                } else {
                    // Requests storage through code 7. Its grant sets isSDGranted and re-runs
                    // doAfterGetAllPermission, which then opens the database; the history screen
                    // still needs another tap.
                    checkPermission(7);
                }
            }
        });
    }

    private void initTimeDelay() {
        // The delay measurement is a network call, so it runs on a plain worker thread instead of
        // the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String TimeTelay = "";
                try {
                    // If the call throws, the string stays empty and the check below skips the UI
                    // update.
                    TimeTelay += NetLinkManage.getIntance().getNetTimeTelay().getMdev();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != TimeTelay && TimeTelay.length() > 0) {
                    // Removes the final character of the returned text before "ms" is appended; a
                    // four-character value keeps its first three characters.
                    final String finalTimeTelay = TimeTelay.substring(0, TimeTelay.length() - 1);
                    // Posted through the main-looper handler because it changes a TextView.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            time_delay.setText(finalTimeTelay + "ms");
                            speedBean.setNetDelay(finalTimeTelay + "ms");
                        }
                    });
                }
            }
        }).start();
    }

    private void setRoundView() {
        // Moves the gauge to a small non-zero value as the run starts.
        roundIndicatorView.setCurrentNumAnim(0.1F);
    }

    /**
     * 请求测速地址接口
     */

    private void getSpeedTestUrl() {
        // Province, city and city code come from the latest accepted location fix, or are empty
        // strings if none has arrived yet.
        SpeedTestUrlRequest speedTestUrlRequest = new SpeedTestUrlRequest();
        speedTestUrlRequest.setProvince(province);
        speedTestUrlRequest.setCity(city);
        speedTestUrlRequest.setBaiduCode(baiduCode);
        mControl.getSpeedTestUrl(speedTestUrlRequest);
    }

    /**
     * A code of "1" with non-null data starts the run. Null data, a null response or any other
     * code ends with a toast, and the other codes go to codeMsg with the server message.
     */
    public void getSpeedTestUrlCallBack() {
        SpeedTestUrlResponse speedTestUrlResponse = (SpeedTestUrlResponse) mModelMap.get(1);
        L.i(TAG, "response=" + speedTestUrlResponse);
        if (speedTestUrlResponse != null && speedTestUrlResponse.getCode().equals("1")) {// 请求成功
            L.i(TAG, "response.getData()=" + speedTestUrlResponse.getData());
            if (speedTestUrlResponse.getData() != null) {

                downUrl = speedTestUrlResponse.getData().getUrl();
                setRoundView();
                // Stays unclickable until speed() completes the run or the download callbacks give
                // up.
                SpeedImageButton.setClickable(false);
                // The thread only posts to the main handler, so the setup below runs on the UI
                // thread. The pool and the task are built before startSpeedView, because the
                // submitter loop reads both fields.
                new Thread() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                identifyFlag = "";
                                initSpeedManager();
                                initDownloadManager(downUrl);
                                startSpeedView();
                            }
                        });
                    }
                }.start();
            } else {
                ToastUtil.showShort(this, "获取测速地址失败");
            }
        } else {
            if (speedTestUrlResponse != null) {
                codeMsg(speedTestUrlResponse.getCode(), speedTestUrlResponse.getMsg());
            } else {
                ToastUtil.showShort(this, "获取测速地址失败");
            }
        }
    }

    /**
     * Runs on the UI thread. It shows the toast, re-enables the start button and stops the pool,
     * the service and the gauge.
     */
    private void setFailCodeToast(final String toast) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(MainActivity.this, toast);
                SpeedImageButton.setClickable(true);
                stopDownloadSpeedTest();
            }
        });
    }

    /**
     * 开始下载
     */
    private void startSpeedView() {
        // Starts submitting downloads first, then starts DownService.
        startDownloadTask();
        startService(new Intent(this, DownService.class));//开启后台服务
    }

    /**
     * 开启四线程下载文件
     */
    private void startDownloadTask() {
        // A separate thread submits the task four times, 500 ms apart, so all workers are running
        // after about 1.5 s. The loop always spends about 2 s in total because of the sleeps.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < CORE_POOL_SIZE; i++) {
                    // The field is copied into a local each time because stopDownloadSpeedTest can
                    // null it from the UI thread between the check and the execute call.
                    ExecutorService pool = executorService;
                    if (pool != null && downloadTask != null) {
                        try {
                            pool.execute(downloadTask);
                        } catch (RejectedExecutionException e) {
                            // shutdownNow from a callback or from stopDownloadSpeedTest makes the
                            // pool reject new work, which ends the submission loop early.
                            break;// 测速已停止，线程池已关闭
                        }
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void initSpeedManager() {
        // Resets the three labels to the default text so values from the previous run do not
        // remain visible.
        tv_average.setText(getString(R.string.speed_default));
        tv_min.setText(getString(R.string.speed_default));
        tv_max.setText(getString(R.string.speed_default));
        // Registers this activity with the SpeedManager singleton as its StopSpeed and
        // CurrentSpeed listener, which is how speed() gets its ticks.
        SpeedManager.getInstance(this).setStopSpeed(this);
        SpeedManager.getInstance(this).setCurrentSpeed(this);
        SpeedManager.getInstance(this).setGetSpeedInterface(new SpeedManager.GetSpeedInterface() {
            @Override
            public String getAverageSpeed(String speed) {
                // Each label callback is ignored once isOver is set, so values arriving after
                // completion do not change what was saved and reported. Every method returns null.
                if (!isOver) {
                    tv_average.setText(speed + "");
                    speedBean.setAvgSpeed(speed);
                }
                return null;
            }

            @Override
            public String getMinSpeed(String speed) {
                if (!isOver) {
                    tv_min.setText(speed + "");
                    speedBean.setMinSpeed(speed);
                }
                return null;
            }

            @Override
            public String getMaxSpeed(String speed) {
                if (!isOver) {
                    tv_max.setText(speed + "");
                    speedBean.setMaxSpeed(speed);
                }
                return null;
            }

            @Override
            public String getCurrentSpeed(String speed) {
                // The current-speed text is unused here; the gauge is driven through speed()
                // instead.
                return null;
            }
        });
    }

    private void initDownloadManager(String downUrl) {
        // The counters are compared against CORE_POOL_SIZE, so they start from zero for each run.
        downExceptionNum = 0;
        downFailedNum = 0;
        // Creates the folder and the file before any worker writes to them.
        initSaveFileSet();
        executorService = Executors.newFixedThreadPool(CORE_POOL_SIZE);
        // One task is shared by all four submissions, so its callbacks must tolerate concurrent
        // calls from several workers.
        downloadTask = new DownloadTask(downUrl, fileSavePath);
        downloadTask.setDownloadCallBack(new DownloadTask.DownloadCallBack() {
            @Override
            public synchronized void downFailed() {
                L.i(TAG, "下载失败");
                downFailedNum++;
                if (downFailedNum >= CORE_POOL_SIZE) {
                    if (executorService != null) {
                        executorService.shutdownNow();
                    }
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopDownloadSpeedTest();
                            SpeedImageButton.setClickable(true);
                            ToastUtil.showLong(MainActivity.this.getApplicationContext(), getString(R.string.download_failed));
                        }
                    });
                }
            }

            @Override
            public void downSuccuss() {
                if (executorService != null) {
                    // The first success shuts the pool down, which interrupts the other workers.
                    // The run still completes through speed() ticks, not here.
                    executorService.shutdownNow();
                }
            }

            @Override
            public synchronized void downException() {
                downExceptionNum++;
                Log.i(TAG, "downException: " + downExceptionNum);
                if (downExceptionNum >= CORE_POOL_SIZE) {
                    if (executorService != null) {
                        executorService.shutdownNow();
                    }
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopDownloadSpeedTest();
                            SpeedImageButton.setClickable(true);
                            ToastUtil.showLong(MainActivity.this.getApplicationContext(), getString(R.string.download_failed));
                        }
                    });
                }
            }
        });
    }

    /**
     * 创建用来保存下载的文件
     */
    private void initSaveFileSet() {
        // Ensures the target folder exists before the file inside it is created.
        FileUtil.createFolder(fileSaveDir);
        File file = new File(fileSavePath);
        try {
            L.i("MainActivity", "新建文件test.bin");
            // createNewFile does nothing when the file already exists, so data from the last run
            // stays until it is overwritten. A creation failure is only logged.
            file.createNewFile();
        } catch (IOException e) {
            L.i("MainActivity", "在aa1下创建文件失败");
            e.printStackTrace();
        }
    }


    @Override
    public void speed(float speed) {
        // Each tick before the 15th animates the gauge. The 15th tick finalises the run.
        if (flag < TEST_SECONDS) {
            // The gauge value is the reported speed multiplied by 8; a speed of 2.5 moves it to
            // 20.
            roundIndicatorView.setCurrentNumAnim(speed * 8f);
            flag++;
        } else if (flag == TEST_SECONDS) {
            // Resetting here lets the next run start counting from 1.
            flag = 1;

            downFileSize = new File(fileSavePath).length();
            L.i("MainActivity", "downFileSize: " + downFileSize);
            // isOver is set before the stop, so callbacks that are still pending no longer touch
            // the labels or the bean.
            isOver = true;
            stopDownloadSpeedTest();
            SpeedImageButton.setClickable(true);
            // The SSID and the test time are captured at the end of the run, not at its start.
            speedBean.setSsid(WifiUtil.getWifiSsid(MainActivity.this));
            speedBean.setTestTime(TimeUtils.getCurrDateAndTime(0));
            // Saves locally only while the storage flag is set, the same condition under which
            // dbClient is opened.
            if (isSDGranted) {
                dbClient.insertSpeedInfo(speedBean);
            }
            // Uploads only when both the average and the maximum speed strings are non-empty.
            if (!speedBean.getAvgSpeed().isEmpty() && !speedBean.getMaxSpeed().isEmpty()) {//速度为空就不上报
                speedReport(speedBean);
            }
        }
    }


    /**
     * Repeated calls, such as from onPause and then onDestroy, skip the pool shutdown because the
     * field is already null. The service stop and the gauge reset still run every time.
     */
    private void stopDownloadSpeedTest() {
        if (executorService != null) {
            executorService.shutdownNow();
            executorService = null;
        }
        stopService(new Intent(this, DownService.class));
        roundIndicatorView.setLastBackgroundTwo();
    }

    /**
     * 接口请求所需参数
     */

    private void speedReport(SpeedBean speedBean) {
        // Copies the SSID, the three speeds and the test time, and adds the Wi-Fi MAC from
        // WifiUtil. The delay and the UUID kept in the bean are not sent.
        SpeedReportRequest speedReportRequest = new SpeedReportRequest();
        speedReportRequest.setSsid(speedBean.getSsid());
        speedReportRequest.setMaxSpeed(speedBean.getMaxSpeed());
        speedReportRequest.setMinSpeed(speedBean.getMinSpeed());
        speedReportRequest.setAvgSpeed(speedBean.getAvgSpeed());
        speedReportRequest.setCesuTime(speedBean.getTestTime());
        speedReportRequest.setMacAddress(WifiUtil.getMacAddress(this));
        mControl.speedReport(speedReportRequest);
    }

    /**
     * Success only logs. Failure passes the code to codeMsg without a message, and a null response
     * is ignored silently.
     */
    public void speedReportCallBack() {
        SpeedReportResponse speedReportResponse = (SpeedReportResponse) mModelMap.get(1);
        L.d("tag001", "测速上报:" + speedReportResponse);
        if (speedReportResponse != null && speedReportResponse.getCode().equals("1")) {// 请求成功
            L.d("tag001", "测速上报成功");
        } else if (speedReportResponse != null) {
            codeMsg(speedReportResponse.getCode(), null);
        }
    }

    /**
     * Shows a short toast with the hint_9 string.
     */
    public void serverErr() {
        ToastUtil.showShort(this, getString(R.string.hint_9));
    }

    /**
     * Shows a short toast with the hint_10 string.
     */
    public void timeoutException() {
        ToastUtil.showShort(this, getString(R.string.hint_10));
    }

    /**
     * 左侧抽屉
     **/

    private void setLeftDrawerLayout() {
        drawerLayoutMain.setFitsSystemWindows(true);
        drawerLayoutMain.setClipToPadding(false);

        // The toggle links the toolbar's navigation button to the drawer. syncState matches the
        // indicator to the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayoutMain, mainToolbar, R.string.drawerOpen, R.string.drawerClose);
        drawerLayoutMain.setDrawerListener(toggle);
        toggle.syncState();
        // Set after syncState, so the custom drawer icon is the one shown on the toolbar.
        mainToolbar.setNavigationIcon(R.mipmap.drawer_icon);// 设置点击icon


        navigationviewMain.setNavigationItemSelectedListener(this);
        // This second listener has empty bodies; the toggle registered above is the one that
        // reacts to drawer movement.
        drawerLayoutMain.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // 打开的时候调用

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // 关闭的时候调用
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // The header is the navigation view's first header view. It holds the avatar and the user
        // text fields.
        View headerView = navigationviewMain.getHeaderView(0);
        userHeadshot = headerView.findViewById(R.id.userHeadshot);
        userWorkNum = headerView.findViewById(R.id.userWorkNum);
        userPhoneNum = headerView.findViewById(R.id.userPhoneNum);

        // The work number is always blank. The phone number is filled only when LoginInfo.user
        // exists.
        userWorkNum.setText("");
        if (LoginInfo.user != null) {
            userPhoneNum.setText(LoginInfo.user.getPhoneNum());
        }
        userHeadshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private Uri resultUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Codes 5001 and 5002 bring a photo from the camera or the gallery into UCrop.
        // REQUEST_CROP shows and stores the result. Any unmatched code is forwarded to the share
        // SDK.
        switch (requestCode) {
            case 5002:    // 从相册获取图片返回结果
                if (resultCode == RESULT_OK) {
                    // A gallery result carries the picked image in the intent data. A camera
                    // result uses the URI that RxPhotoTool kept.
                    Uri imageUri = data.getData();
                    initUCrop(imageUri);
                }
                break;

            case 5001:    // 相机获取图片返回结果
                if (resultCode == RESULT_OK) {
                    Uri imageUri = RxPhotoTool.imageUriFromCamera;
                    initUCrop(imageUri);
                }
                break;

            case 5003:             // 裁剪图片返回结果
                // The 5003 branch loads RxPhotoTool's crop URI without checking resultCode, using
                // the same placeholder and error image as below but without circular cropping.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.ic_launcher)//默认图
                        .error(R.mipmap.ic_launcher)// 加载失败图
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//缓存到disk类型
                Glide.with(this)
                        .load(RxPhotoTool.cropImageUri)
                        .apply(options)
                        .thumbnail(0.5f)
                        .into(userHeadshot);
                break;

            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // On success the cropped image is shown as a circle, and its URI is stored
                    // under the "AVATAR" key with RxSPTool.
                    resultUri = UCrop.getOutput(data);
                    roadImageView(resultUri, userHeadshot);
                    RxSPTool.putContent(MainActivity.this, "AVATAR", resultUri.toString());

                } else if (resultCode == UCrop.RESULT_ERROR) {
                    // The crop error is fetched but not used.
                    UCrop.getError(data);
                }
                break;
            case UCrop.RESULT_ERROR:
                UCrop.getError(data);

                break;
            // Forwarding unmatched codes lets the share SDK receive the results of share screens
            // it opened.
            default:
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
                break;
        }
        // The superclass handler runs after every branch, including the share forward.
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * 将图片显示到imageview上
     */
    private File roadImageView(Uri uri, ImageView imageView) {
        // 这里是将bitmap图片转为圆形
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_launcher)//默认图
                .error(R.mipmap.ic_launcher)// 加载失败图
                .transform(new CircleCrop())//转换为圆图
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//缓存到disk类型

        // Loads a half-size thumbnail first, then the full image, into the view. Failures show the
        // launcher icon.
        Glide.with(this)
                .load(uri)
                .apply(options)
                .thumbnail(0.5f)
                .into(imageView);


        // Returns the file behind the URI as resolved by RxPhotoTool; the caller in
        // onActivityResult ignores this value.
        return new File(RxPhotoTool.getImageAbsolutePath(this, uri));
    }

    /**
     * UCrop相关设置
     */
    private void initUCrop(Uri uri) {
        // The output name is a timestamp with second resolution in the cache dir, so two crops
        // within the same second write to the same file.
        String IMAGE_TYPE = ".jpeg";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        String imageName = dateFormat.format(new Date(time));

        // 设置裁剪之后的图片路径文件
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), imageName + IMAGE_TYPE));

        UCrop.Options options = new UCrop.Options();

        // The three arguments set the allowed gestures for UCrop's three tabs: scale, rotate and
        // all.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);//用来设置手势触发效果

        // 修改标题栏颜色、状态栏颜色
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        // The crop screen takes its toolbar and status-bar colours from this app's primary
        // colours.
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));


        // 设置最大缩放比例
        options.setMaxScaleMultiplier(5);
        // 设置图片在切换比例时的动画
        options.setImageToCropBoundsAnimDuration(666);

        // 这里是设置裁剪框的形状,默认是四边形
        options.setCircleDimmedLayer(true);


        // 第一个参数是裁剪前的uri,第二个参数是裁剪后的uri
        // withAspectRatio(1, 1) 这里比例是1:1即我们要裁剪的是一个正方形
        // withMaxResultSize(1000, 1000)这里是设置裁剪后的图片的大小
        UCrop.of(uri, destinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(1000, 1000)
                .withOptions(options)
                .start(this);

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returns true for every item, including ids that are not matched, so the tapped item is
        // shown as selected.
        switch (item.getItemId()) {
            case R.id.drawerAbout:// 关于
                ActivityUtil.Go(MainActivity.this, AboutActivity.class);
                break;
            case R.id.drawerFuctionInstructions:// 功能说明
                ActivityUtil.Go(MainActivity.this, FunctionalSpecActivity.class);
                break;
            case R.id.drawerShare:// 分享到
                // Opens a share board limited to three platforms. The tap on a platform is handled
                // by shareBoardlistener.
                new ShareAction(this)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.EMAIL)

                        .setShareboardclickCallback(shareBoardlistener).open();
                break;
            case R.id.drawerCollect:// 收藏
                // EvaluationInfo is shared static state. The collection screen gets testTag 0,
                // while the two evaluation entries in onViewClicked set 2.
                EvaluationInfo.testTag = 0;
                ActivityUtil.Go(MainActivity.this, UploadedFloorPlanActivity.class);
                break;
            case R.id.drawerQuit:// 退出当前用户
                // Clears the stored "user_file" preferences before quitting, so the next launch
                // starts signed out.
                SharedPreferencesHelp.getInstance("user_file").clearData();
                quitApp();
                break;
        }

        return true;
    }

    /**
     * 分享平台设置
     */


    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

            // Every platform shares the same web page, with a title and a description taken from
            // string resources.
            UMWeb web = new UMWeb("http://app.example:18080/pages/pages/appclient/nativeclient1.html");
            web.setTitle(getString(R.string.text_56));//标题
            web.setDescription(getString(R.string.text_57));//描述
            // The three listed platforms run identical share actions, all reporting to
            // shareListener. Any other platform does nothing.
            switch (share_media) {
                case QQ:
                    L.i(TAG, "QQ");
                    new ShareAction(MainActivity.this)
                            .setPlatform(share_media)
                            .setCallback(shareListener)
                            .withMedia(web)
                            .share();
                    break;
                case EMAIL:
                    L.i(TAG, "EMAIL");

                    new ShareAction(MainActivity.this)
                            .setPlatform(share_media)
                            .setCallback(shareListener)
                            .withMedia(web)
                            .share();
                    break;

                case WEIXIN:
                    L.i(TAG, "WEIXIN");
                    new ShareAction(MainActivity.this)
                            .setPlatform(share_media)
                            .setCallback(shareListener)
                            .withMedia(web)
                            .share();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Every share outcome is only logged; nothing is shown to the user.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

            Log.i(TAG, "onStart: ");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

            Log.i(TAG, "onResult: 成功了");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            Log.i(TAG, "onResult: 失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

            Log.i(TAG, "onCancel: 取消了");
        }
    };


    @Override
    public void onBackPressed() {
        // An open drawer is closed first. The superclass is reached only when the drawer is
        // already closed.
        if (drawerLayoutMain.isDrawerOpen(GravityCompat.START)) {
            drawerLayoutMain.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Only one client is kept; location() stops the previous client before replacing it.
     */
    private LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();

    private void location() {
        // Stopping first means repeated calls from doAfterGetAllPermission do not leave several
        // clients running.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setIsNeedAddress(true);//可选，是否需要地址信息，默认为不需要，即参数为false   //city是需要的
        option.setCoorType("bd09ll");// 设置定位结果类型
        // With a 3000 ms span the client keeps delivering fixes, and each accepted fix overwrites
        // province, city and baiduCode.
        option.setScanSpan(3000);    // 设置发起定位请求的间隔时间为3000ms
        option.setNeedDeviceDirect(true); // 设置定位结果包含手机机头的方向
        option.setIsNeedLocationDescribe(true);// 可选，设置是否需要地址描述
        option.SetIgnoreCacheException(false);// 可选，设置是否收集Crash信息，默认收集，即参数为false
        // Cached Wi-Fi data stays valid for 5 × 60 × 1000 = 300000 ms, which is five minutes.
        option.setWifiCacheTimeOut(5 * 60 * 1000); //可选，WiFi缓存的有效期

        mLocClient.setLocOption(option);

        // Starting the client begins delivery to myListener.
        mLocClient.start();
    }


    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The location type serves as the result code. Only GPS, network and offline fixes are
            // accepted; any other type is ignored and the previous values are kept.
            int errorCode = location.getLocType();
            L.i(TAG, "errorCode=" + errorCode);
            if (errorCode == BDLocation.TypeGpsLocation || // gps定位
                    errorCode == BDLocation.TypeNetWorkLocation ||
                    errorCode == BDLocation.TypeOffLineLocation) {
                Location locationInfo = new Location();
                locationInfo.setLatitude(location.getLatitude());
                locationInfo.setLongitude(location.getLongitude());
                locationInfo.setAddrStr(location.getAddrStr());
                locationInfo.setCountry(location.getCountry());
                locationInfo.setProvince(location.getProvince());
                locationInfo.setCity(location.getCity());
                locationInfo.setDistrict(location.getDistrict());
                locationInfo.setStreet(location.getStreet());
                locationInfo.setLocationDescribe(location.getLocationDescribe());
                locationInfo.setCityCode(location.getCityCode());
                L.i(TAG, "locationInfo=" + locationInfo);
                // Published to the static LocationInfo.location so other screens can read the
                // latest fix.
                LocationInfo.location = locationInfo;
                locationSwitchover.setText(locationInfo.getCity());
                province = locationInfo.getProvince();
                city = locationInfo.getCity();
                // These three fields feed the next speed-URL request.
                baiduCode = locationInfo.getCityCode();

            }
        }

    }

    // 点击BACK两次退出程序
    private long preTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // preTime is the release time of the previous BACK press. A press more than 2000 ms after
        // it shows the toast; a press within 2000 ms quits. For example, pressing 1500 ms after a
        // release quits, while pressing after 2500 ms shows the toast again.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // System.currentTimeMillis()无论何时调用，肯定大于2000

            if ((System.currentTimeMillis() - preTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
            } else {
                quitApp();
            }

            // Consuming BACK here means the default back handling never runs from this key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 退出当前应用程序
     */
    private void quitApp() {
        // Order: analytics sign-off, finishing this and all tracked activities, deleting the
        // picture folder, then ending the process. System.exit comes last, so the steps before it
        // run first.
        MobclickAgent.onProfileSignOff(); // 友盟注销统计
        finish();
        AppManager.getAppManager().finishAllActivity();
        FileUtil.deleteFile(new File(Path.PIC_PATH));
        System.exit(0);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Records every BACK release, including the one that showed the toast, so the two-second
        // window is measured from that release.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            preTime = System.currentTimeMillis();
            return true;
        }
        return super.onKeyUp(keyCode, event);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops any running download, the service and the gauge.
        stopDownloadSpeedTest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK, stops any run and stops location updates, so the client does not
        // keep delivering fixes to a destroyed activity.
        UMShareAPI.get(this).release();
        stopDownloadSpeedTest();
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    @Override
    public void stopSpeedOnclick() {

    }

    @OnClick({R.id.checkSimulationReport, R.id.simulationTest, R.id.networkingTest, R.id.checkMeasuredReport})
    public void onViewClicked(View view) {

        // The two simulation entries only show the tips1 toast.
        switch (view.getId()) {
            case R.id.checkSimulationReport:
                ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.tips1));

                break;
            case R.id.simulationTest:
                ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.tips1));

                break;
            case R.id.networkingTest:

                // Gates in order: both permissions, then GPS, then a Wi-Fi connection. Each
                // failing gate returns or toasts without continuing.
                if (!allPermissionHasGot()) {
                    requestNeededPermission();
                    return;
                }
                if (!isGpsOpen()) {
                    requestOpenGsps();
                    return;
                }
                if (NetUtils.getConnectedType(getApplicationContext()) != ConnectivityManager.TYPE_WIFI) {
                    ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.prompt_no_wifi));
                } else {
                    // Resets the shared evaluation state before opening the evaluation: no report,
                    // testTag 2 and evalType 1.
                    EvaluationInfo.evalReport = null;
                    EvaluationInfo.testTag = 2;
                    EvaluationInfo.evalType = 1;
                    // A missing location or storage flag is requested through PermissionManager
                    // with code 6 or 7. The grant re-runs doAfterGetAllPermission but does not
                    // open the evaluation; the user must tap again.
                    if (isGranted) {
                        if (isSDGranted) {
                            ActivityUtil.Go(MainActivity.this, EvaluationActivity.class);
                        } else {
                            checkPermission(7);
                        }
                    } else {
                        checkPermission(6);
                    }
                }
                break;
            case R.id.checkMeasuredReport:
                // The report list is opened with testTag 2, the same value the networking test
                // sets.
                EvaluationInfo.testTag = 2;
                ActivityUtil.Go(MainActivity.this, EvalReportListActivity.class);
                break;

        }
    }

    /**
     * Set only when the upgrade dialog is shown. Until then every checkUpdata call sends a new
     * request; afterwards they return immediately for the life of this activity.
     */
    private boolean hasCheckUpdataDialogShow = false;

    private void checkUpdata() {
        if (hasCheckUpdataDialogShow) {
            return;
        }
        L.d("tag001", "checkUpdata");
        try {
            //获取metaData信息
            String appKey = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("appkey");

            //获取versionCode和versionName
            PackageManager manager = this.getPackageManager();
            // Supplies the versionName and versionCode of this app's own package.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            VersionInfo versionInfo = new VersionInfo();
            versionInfo.setVersionName(info.versionName);
            versionInfo.setAppKey(appKey);
            versionInfo.setVersionCode(info.versionCode);
            // Stored globally because showUpgradeDialog reads the current version name from
            // UpGradeInfo.versionInfo.
            UpGradeInfo.versionInfo = versionInfo;
            L.i(TAG, "VersionInfo=" + versionInfo.toString());

            // The version info goes to the server; checkUpdataCallBack handles what comes back.
            mControl.checkUpdata(versionInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void checkUpdataCallBack() {
        CheckVersionResponse checkVersionResponse = (CheckVersionResponse) mModelMap.get(1);
        // No dialog is shown when the response is null or its download URL is empty.
        if (checkVersionResponse == null || checkVersionResponse.getDownloadUrl().isEmpty()) {
            return;
        }
        L.i(TAG, "checkVersionResponse=" + GsonUtil.getInstance().toJson(checkVersionResponse));
        showUpgradeDialog(checkVersionResponse);
    }

    private void showUpgradeDialog(final CheckVersionResponse checkVersionResponse) {
        // The flag is set before the dialog appears, so later checks skip even if the user
        // declines. The dialog cannot be cancelled by tapping outside it, so the user has to pick
        // a button. The message lists the current version, the new version and its description.
        hasCheckUpdataDialogShow = true;
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.title_10))
                .setMessage(getResources().getString(R.string.title_11) + UpGradeInfo.versionInfo.getVersionName() + "\n"
                        + getResources().getString(R.string.title_12) + checkVersionResponse.getVersionName() + "\n\n"
                        + getResources().getString(R.string.title_13) + "\n" + checkVersionResponse.getVersionDescription() + "\n\n"
                        + getResources().getString(R.string.title_14))
                .setPositiveButton(getResources().getString(R.string.btn_text_1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button hands the download URL to Updater, titled with the
                        // app name, with media scanning allowed.
                        UpdaterConfig config = new UpdaterConfig.Builder(MainActivity.this)
                                .setTitle(MainActivity.this.getResources().getString(R.string.app_name))
                                .setDescription(MainActivity.this.getString(R.string.system_download_description))
                                .setFileUrl(checkVersionResponse.getDownloadUrl())
                                .setCanMediaScanner(true)
                                .setAllowedNetworkTypes(3)
                                .build();
                        Updater.get().showLog(true).download(config);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.btn_text_2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Queues an APK download with the system DownloadManager, allowing both mobile and Wi-Fi
     * networks, and shows a toast.
     */
    public static void download(String urlString, Context context) {
        // 使用系统下载
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(urlString);
        // Deletes any earlier APK at UpGradeInfo.apkFilePath before the new download is queued.
        FileUtil.deleteFil(UpGradeInfo.apkFilePath);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // 设置允许使用的网络类型，这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE |
                DownloadManager.Request.NETWORK_WIFI);
        // The file is saved as wifi.apk under the public "WIFI" directory of external storage.
        request.setDestinationInExternalPublicDir("WIFI", "wifi.apk");
        request.setTitle(context.getResources().getString(R.string.app_name));
        request.setMimeType("application/vnd.android.package-archive");
        // 下载中和下载完成后都显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //设置下载文件在下载界面中可见
        request.setVisibleInDownloadsUi(true);
        // enqueue returns the download id, which is stored under "ID" in the "DownLoad"
        // preferences.
        long id = downloadManager.enqueue(request);
        // 保存id
        SharedPreferencesHelp.getInstance("DownLoad").putLong("ID", id);
        Toast.makeText(context, context.getResources().getString(R.string.title_15), Toast.LENGTH_LONG).show();
    }
}
