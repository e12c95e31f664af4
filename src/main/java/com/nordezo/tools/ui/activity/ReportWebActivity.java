/*
 * Shows a report page built by the server in a WebView and lets the user share its address.
 * onCreate reads the REPORT extra into tag. That value picks the toolbar title, the share title
 * and which of three requests goes out through mControl with the "id" extra. Each of the three
 * callbacks reads the response held under key 1 in mModelMap: on code "1" it stores the returned
 * url and loads it, and other codes go to codeMsg. The share button only opens the board once url
 * is set, and the board listener then builds a UMWeb from url, shareTitle and shareDes for the
 * chosen platform.
 */
package com.nordezo.tools.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.tools.R;
import com.nordezo.tools.common.WebInfo;
import com.nordezo.tools.entity.simulate.ReportWebRequest;
import com.nordezo.tools.entity.simulate.ReportWebResponse;
import com.nordezo.tools.proxy.control.RequestDataControl;
import com.nordezo.tools.ui.activity.networkTesting.EvalReportDetailActivity;
import com.nordezo.tools.utils.L;
import com.nordezo.tools.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;

public
class ReportWebActivity extends BaseActivity<RequestDataControl> {
    private static final String TAG = "ReportWebActivity";

    /**
     * Filled by ButterKnife.bind through ReportWebActivity_ViewBinding; these are null before
     * binding and after unbind.
     */
    Toolbar comToolbar;
    TextView toolbarTitle;
    WebView reportWeb;
    ProgressBar reportWebProgressBar;

    /**
     * Serves as the share button; its clicks reach onViewClicked through the binding class.
     */
    ImageView extendBtn;


    // 1: simulate report, 2: comprehensive evaluation report, 3: single-item evaluation report
    private int tag;
    /**
     * Kept from initData so that initUrl can read the id extras later.
     */
    private Intent intent;
    private  String id = "";
    /**
     * Stays empty until a report callback succeeds; onViewClicked uses that to choose between
     * opening the share board and showing a hint.
     */
    private String url = "";
    /**
     * Set by initUrl according to tag and read each time a share is built.
     */
    private String shareTitle = "";

    /**
     * Static, so one value is shared by every instance; it is read when a share is built rather
     * than when the screen is created.
     */
    public static String shareDes = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // Binding has to come before the init calls, because they all touch the bound views.
        ButterKnife.bind(this);
        // Sets the static ActivityTag of EvalReportDetailActivity to 1 each time this screen is
        // created.
        EvalReportDetailActivity.ActivityTag = 1;
        // initData must run first, because setToolBar and initUrl both branch on tag.
        initData();
        setToolBar();
        // The settings and the progress client are in place before initUrl starts a request, so
        // the page that a callback loads later uses them.
        setWebview();
        initUrl();
    }


    private void initData() {
        intent = getIntent();
        // Without a REPORT extra, the screen falls back to the simulate report.
        tag = intent.getIntExtra("REPORT", WebInfo.SIMULATE_REPORT);
    }

    private void setToolBar() {
        // Turns the toolbar's extra button into the share button.
        extendBtn.setVisibility(View.VISIBLE);
        extendBtn.setImageResource(R.mipmap.icon_share);
        setSupportActionBar(comToolbar);
        // Blanks the action bar's own title so that only toolbarTitle shows text.
        getSupportActionBar().setTitle("");
        // A tag matching none of the three constants leaves toolbarTitle unchanged.
        if(tag == WebInfo.SIMULATE_REPORT){
            toolbarTitle.setText(getString(R.string.title_6));
        }else if(tag == WebInfo.EVAL_REPORT){
            toolbarTitle.setText(getString(R.string.title_24));
        }else if(tag == WebInfo.EVAL_ITEM_REPORT){
            toolbarTitle.setText(getString(R.string.title_25));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        comToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    /**
     * 获取测试报告的url
     */
    private void initUrl() {
        // Each branch sets shareTitle even when it ends up sending no request.
        if (tag == WebInfo.SIMULATE_REPORT) {//模拟测试报告
            shareTitle = getString(R.string.text_42);
            id = intent.getStringExtra("id");
            // With a missing or empty id no request is sent, so url stays empty and the share
            // button only shows the text_45 hint.
            if(id != null && !id.isEmpty()){
                ReportWebRequest reportWebRequest = new ReportWebRequest();
                reportWebRequest.setId(id);
                // The loading view is hidden again by whichever callback below, serverErr or
                // timeoutException runs next.
                showLoading();
                mControl.getSimulateReportWeb(reportWebRequest);
            }
        } else if (tag == WebInfo.EVAL_REPORT) {//综合评估报告
            shareTitle = getString(R.string.text_44);
            // The comprehensive report takes a list of integer ids under the same "id" key that
            // the other two branches read as a string.
            ArrayList<Integer> idArr = intent.getIntegerArrayListExtra("id");
            L.i(TAG,"idArr1="+ idArr);
            // Only a missing list skips the request; an empty list is still sent.
            if (idArr != null) {
                L.i(TAG,"idArr2="+ idArr);
                ReportWebRequest reportWebRequest = new ReportWebRequest();
                reportWebRequest.setIdArr(idArr);
                showLoading();
                mControl.getEvalCompReportWeb(reportWebRequest);
            }
        } else if (tag == WebInfo.EVAL_ITEM_REPORT) {
            shareTitle = getString(R.string.text_43);
            id = intent.getStringExtra("id");
            // Same rule as the simulate branch: a null or empty id sends nothing.
            if(id != null && !id.isEmpty()){
                ReportWebRequest reportWebRequest = new ReportWebRequest();
                reportWebRequest.setId(id);
                showLoading();
                mControl.getEvalItemReportWeb(reportWebRequest);
            }

        }
    }

    /**
     * Handles the simulate report reply. It hides loading first and then reads the response from
     * key 1 of mModelMap. A null response changes nothing, code "1" loads the returned url, and
     * any other code is passed with its message to codeMsg.
     */
    public void getSimulateReportWebCallBack() {
        hideLoading();
        ReportWebResponse reportWebResponse =  (ReportWebResponse) mModelMap.get(1);
        if (reportWebResponse != null && reportWebResponse.getCode().equals("1")) {
            // Stored before loading so that the share button works from this point on.
            this.url = reportWebResponse.getData().getUrl();
            reportWeb.loadUrl(url);
        }else if (reportWebResponse != null){
            codeMsg(reportWebResponse.getCode(),reportWebResponse.getMsg());
        }
    }

    /**
     * Same handling as getSimulateReportWebCallBack, for the single-item report.
     */
    public void getEvalItemReportWebCallBack(){
        hideLoading();
        ReportWebResponse reportWebResponse =  (ReportWebResponse) mModelMap.get(1);
        if (reportWebResponse != null && reportWebResponse.getCode().equals("1")) {
            this.url = reportWebResponse.getData().getUrl();
            reportWeb.loadUrl(url);
        }else if (reportWebResponse != null){
            codeMsg(reportWebResponse.getCode(),reportWebResponse.getMsg());
        }
    }

    /**
     * Same handling again, for the comprehensive report.
     */
    public void getEvalCompReportWebCallBack() {
        hideLoading();
        ReportWebResponse reportWebResponse =  (ReportWebResponse) mModelMap.get(1);
        if (reportWebResponse != null && reportWebResponse.getCode().equals("1")) {
            this.url = reportWebResponse.getData().getUrl();
            reportWeb.loadUrl(url);
        }else if (reportWebResponse != null){
            codeMsg(reportWebResponse.getCode(),reportWebResponse.getMsg());
        }

    }


    /**
     * 服务器异常回调
     */
    public void serverErr() {
        // Hides the loading view started in initUrl and shows the hint_9 toast; url keeps its
        // previous value.
        hideLoading();
        ToastUtil.showShort(this, getString(R.string.hint_9));
    }

    /**
     * 连接超时异常回调
     */
    public void timeoutException() {
        // Same as serverErr but with the hint_10 toast; url keeps its previous value.
        hideLoading();
        ToastUtil.showShort(this, getString(R.string.hint_10));
    }


    private void setWebview() {
        WebSettings settings = reportWeb.getSettings();
        // LOAD_NO_CACHE makes every load go to the network, so a reopened report is never served
        // from the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);// 支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支援js开新窗口
        // A wide viewport together with overview mode scales the page to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局
        settings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        settings.setPluginState(WebSettings.PluginState.OFF);
        settings.supportMultipleWindows();

        reportWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // WebView reports progress from 0 to 100, and that value is copied straight to the
                // bar.
                reportWebProgressBar.setProgress(newProgress);//设置进度条的进度值
            }
        });

    }

    public void onViewClicked() {
        // url is only non-empty after a successful callback. Before that, or when the id was
        // missing, the text_45 toast shows instead of the board.
        if(!url.isEmpty()){
            // Offers three targets; a tap on one is routed to shareBoardlistener instead of
            // sharing directly.
            new ShareAction(ReportWebActivity.this)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN , SHARE_MEDIA.EMAIL)
                    .setShareboardclickCallback(shareBoardlistener)
                    .open();
        }else{
            ToastUtil.showShort(this,getString(R.string.text_45));
        }
    }


    /**
     * Builds the shared link when a target is picked on the board. url, shareTitle and shareDes
     * are read at tap time, so they reflect the latest callback and the current static value. The
     * three cases differ only in their log line, and any other platform does nothing.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            UMWeb mWeb = new UMWeb(url);
            mWeb.setTitle(shareTitle);
            mWeb.setDescription(shareDes);
            switch (share_media) {
                case WEIXIN:
                    L.i(TAG,"WEIXIN");
                    new ShareAction(ReportWebActivity.this).setPlatform(share_media).setCallback(shareListener)
                            .withMedia(mWeb)
                            .share();
                    break;
                case QQ:
                    L.i(TAG,"QQ");
                    new ShareAction(ReportWebActivity.this).setPlatform(share_media).setCallback(shareListener)
                            .withMedia(mWeb)
                            .share();
                    break;
                case EMAIL:
                    L.i(TAG,"EMAIL");
                    new ShareAction(ReportWebActivity.this).setPlatform(share_media).setCallback(shareListener)
                            .withMedia(mWeb)
                            .share();
                    break;
                default:
                    break;


            }
        }
    };

    /**
     * Only logs each share outcome; the user is never told the result.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI after the base class has handled it, so the
        // share library sees results of flows that left this app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what UMShareAPI holds for this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }
}
