package com.nordezo.tools.common;

import android.app.Application;
import android.content.Context;

import com.nordezo.tools.proxy.ControlFactory;

import org.xutils.x;

/**
 * 应用入口：初始化Control工厂、xUtils，保存全局Context
 */
public class App extends Application {
    /** 仿真测试说明是否首次显示 */
    public static boolean isFirst = true;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ControlFactory.init(this);
        x.Ext.init(this);
    }

    public static Context getContext() {
        return context;
    }
}
