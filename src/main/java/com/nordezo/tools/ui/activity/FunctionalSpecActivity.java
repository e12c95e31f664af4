/*
 * Shows a help page in a WebView under a toolbar. onCreate binds the views, sets up the toolbar
 * and then configures and loads the page. Load progress is mirrored into a progress bar.
 */
package com.nordezo.tools.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.tools.R;

public class FunctionalSpecActivity extends BaseActivity {
    Toolbar comToolbar;
    TextView toolbarTitle;
    ProgressBar functionalSpecProgressBar;
    WebView functionalSpec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_functional_spec);
        // Binding must precede setToolBar and setWebview, which use the view fields it assigns.
        ButterKnife.bind(this);
        setToolBar();
        setWebview();
    }

    private void setToolBar() {
        setSupportActionBar(comToolbar);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getString(R.string.title_23));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        comToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void setWebview() {
        WebSettings webSettings = functionalSpec.getSettings();
        // 设置缓存模式：不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript and script-opened windows are enabled for the loaded page.
        webSettings.setJavaScriptEnabled( true );        // 设置允许执行JavaScript脚本
       webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许JS打开窗口
        // A wide viewport together with overview mode scales the page to the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 设置布局模式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN );
        // 加载图片
        webSettings.setLoadsImagesAutomatically( true );
        webSettings.setPluginState(WebSettings.PluginState.OFF); // 表明不支持插件
        webSettings.supportMultipleWindows();
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an external browser.
        functionalSpec.setWebViewClient(new WebViewClient());
        functionalSpec.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100, which matches the default 0 to 100 range of a
                // ProgressBar.
                functionalSpecProgressBar.setProgress(newProgress);
            }
        });
        // Loading starts only after both clients are set, so the first progress callbacks reach
        // the bar.
        functionalSpec.loadUrl("http://tools.example:18080/pages/pages/systemInfo/cat/catMenu.html");
    }
}
