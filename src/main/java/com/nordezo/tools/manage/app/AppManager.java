/*
 * Keeps a process-wide stack of open activities so they can be finished one at a time or all
 * together. The single instance is created lazily under the class lock. Callers add each activity
 * themselves, and finishing an activity also removes it from the stack.
 */
package com.nordezo.tools.manage.app;

import android.app.Activity;

import java.util.Stack;

/**
 * 管理打开的Activity，用于退出应用时全部关闭
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 移出并关闭该Activity（已在关闭中的不再调用finish）
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // The stack is emptied of every entry, including those that were already finishing and so
        // were skipped above.
        activityStack.clear();
    }
}
