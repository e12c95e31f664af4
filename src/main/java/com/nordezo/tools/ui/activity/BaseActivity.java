/*
 * Base for the app's activities: onCreate locks portrait, registers the activity with AppManager,
 * then builds an ActivityHelper. The helper's model map, message proxy and control are copied into
 * fields for subclasses. Resume and pause are reported to MobclickAgent, and onDestroy removes the
 * activity from AppManager and unregisters any network receiver. It also routes loading-dialog
 * requests through the message proxy, turns server error codes into toasts plus a return to login,
 * and toasts on network changes reported as strings.
 */
package com.nordezo.tools.ui.activity;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.nordezo.tools.R;
import com.nordezo.tools.broadcast.NetWorkBroadcastReceiver;
import com.nordezo.tools.manage.app.AppManager;
import com.nordezo.tools.proxy.ModelMap;
import com.nordezo.tools.proxy.control.BaseControl;
import com.nordezo.tools.proxy.helper.ActivityHelper;
import com.nordezo.tools.proxy.message.MessageProxy;
import com.nordezo.tools.utils.ActivityUtil;
import com.nordezo.tools.utils.L;
import com.nordezo.tools.utils.SharedPreferencesHelp;
import com.nordezo.tools.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity<T extends BaseControl> extends AppCompatActivity implements NetWorkBroadcastReceiver.NetWorkChanageListen {

    /**
     * mModelMap, mMessageProxy and mControl are filled by initVar during onCreate and stay null
     * before super.onCreate has run.
     */
    protected ModelMap mModelMap;
    private ActivityHelper mActivityHelper;
    protected MessageProxy mMessageProxy;
    protected T mControl;
    /**
     * Set by registerBroadrecevicer and cleared by unRegisterReceiver; it holds only the latest
     * receiver.
     */
    private NetWorkBroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);    // 禁止手机横屏
        AppManager.getAppManager().addActivity(this);

        // Subclasses that call super.onCreate first find the model map, message proxy and control
        // ready before their own setup.
        initHelper();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppManager.getAppManager().finishActivity(this);

        unRegisterReceiver();
    }

    public T getmControl(){
        return mControl;
    }

    public ModelMap getmModelMap(){
        return mModelMap;
    }

    private void initHelper(){
        // Passing this lets the helper build its ActivityHandler on this same activity.
        mActivityHelper = new ActivityHelper(this);
        mActivityHelper.init();
        initVar();
    }

    private void initVar(){
        mModelMap = mActivityHelper.getModel();
        mMessageProxy = mActivityHelper.getMessageProxy();
        // The cast to T is unchecked and erased, so a control of the wrong type only fails where a
        // subclass uses mControl.
        mControl = (T) mActivityHelper.getControl();
    }

    public void registerBroadrecevicer(NetWorkBroadcastReceiver.NetWorkChanageListen listen) {
        receiver = new NetWorkBroadcastReceiver();
        receiver.setNetWorkChangeListen(listen);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on this activity, so it has to be unregistered before the activity is
        // destroyed, which onDestroy does.
        registerReceiver(receiver, mFilter);
    }

    /**
     *显示进度框
     */
    public void showLoading() {
        // Sends what 1 with arg1 0 through the proxy; the handler decides what is shown.
        mMessageProxy.showActivityLoading();
    }

    /**
     *取消进度框
     */
    public void hideLoading() {
        mMessageProxy.hideLoading();
    }

    /**
     * 防止字体放大
     *
     * @return
     */
    @Override
    public Resources getResources() {
        // Builds a default Configuration, whose fontScale is 1, and applies it on every call. Text
        // therefore ignores the system font size setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 清除用户信息，跳转到登录页面
     */
    public void goLogin(){
        // Clears everything in the user_file preferences before opening LoginActivity.
        SharedPreferencesHelp mSharedPreferencesHelper = SharedPreferencesHelp.getInstance("user_file");
        mSharedPreferencesHelper.clearData();
        ActivityUtil.Go(this, LoginActivity.class );
    }

    /**
     * 后台返回错误码信息
     * */
    public void codeMsg(String code,String msg){

        L.d("tag001","BaseActivity codeMsg");

        // Only codes 10400 and 10500 force a return to login, each with its own toast; any other
        // code toasts msg when it is not null. A null code throws NullPointerException here.
        if(code.equals("10400")){
            ToastUtil.showShort(this,getString(R.string.text_58));
            goLogin();
        }else if(code.equals("10500")){
            ToastUtil.showShort(this,getString(R.string.text_59));
            goLogin();
        }else{
            if(msg!=null){
                ToastUtil.showShort(this,msg);
            }

        }
    }

    /**
     * token异常，跳转到登录页面
     */
    public void tokenErr(){
        L.d("tag001","BaseActivity tokenErr");
        // Same toast and return to login as code 10400 in codeMsg; proErr below matches code
        // 10500.
        ToastUtil.showShort(this,getString(R.string.text_58));
        goLogin();
    }

    /**
     * 提示错误，跳转到登录页面
     */
    public void proErr(){
        L.d("tag001","BaseActivity proErr");
        ToastUtil.showShort(this,getString(R.string.text_59));
        goLogin();
    }

    public void unRegisterReceiver() {
        //防止多次调用导致receiver为null时报错
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void netWorkChange(String netState) {
        // Maps the state string to 0 to 4, then toasts by number. For example, "mobile" becomes 3
        // and shows the mobile-network warning. "wifi", "wifi_y" and unknown strings show nothing,
        // and a null string throws NullPointerException in the switch.
        int state = -1;
        switch (netState) {
            case "wifi":
                state = 0;
                break;
            case "wifi_n":
                state = 1;
                break;
            case "wifi_y":
                state = 2;
                break;
            case "mobile":
                state = 3;
                break;
            case "netBreak":
                state = 4;
                break;
            default:
                break;
        }
        switch (state) {
            case 0:
                break;
            case 1:
                Toast.makeText(this, "当前WIFI不可用，请连接其他WIFI！",
                        Toast.LENGTH_SHORT).show();
                break;
            case 2:
                break;
            case 3:
                Toast.makeText(this, "当前是移动网，请连接wifi网络!",
                        Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(this, "网络断开，请检查wifi网络！",
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
