/*
 * Shows an about screen. After the base setup it binds views with ButterKnife and fills the
 * toolbar, then shows the installed versionName and a fixed page address. A long press copies that
 * address to the clipboard and confirms with a toast.
 */
package com.nordezo.tools.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.tools.R;
import com.nordezo.tools.utils.ToastUtil;

public class AboutActivity extends BaseActivity{

    Toolbar comToolbar;
    TextView toolbarTitle;
    TextView mVersionName;
    TextView aboutUrl;
    ImageView imgEr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must run before setToolBar and the text calls, since it assigns the view fields, which
        // are null until then.
        ButterKnife.bind(this);
        setToolBar();
        try {
            // Flags 0 asks for basic package info only; if it is not found, the version text keeps
            // whatever the layout set.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            mVersionName.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        aboutUrl.setText("http://tools.example:18080/pages/pages/appclient/nativeclient1.html");

        aboutUrl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText("http://tools.example:18080/pages/pages/appclient/nativeclient1.html");
                ToastUtil.showShort(AboutActivity.this,getResources().getString(R.string.text_38));
                // Returning false leaves the long click unconsumed, so other long-click handling
                // on the view can still run.
                return false;
            }
        });
    }

    /**
     * 设置标题
     */
    private void setToolBar() {
        setSupportActionBar(comToolbar);
        // The built-in title is blanked so that only toolbarTitle shows a title.
        getSupportActionBar().setTitle("");
        toolbarTitle.setText("关于");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        comToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation arrow just closes this screen.
                finish();
            }
        });
    }
}
