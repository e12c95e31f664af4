/*
 * Message handler for an AppCompatActivity held through BaseHandler's weak reference.
 */
package com.nordezo.tools.proxy.handler;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity子类的消息处理器
 */
public class ActivityHandler extends BaseHandler<AppCompatActivity> {

    public ActivityHandler(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    protected AppCompatActivity checkAvailability() {
        AppCompatActivity activity = this.mReWeakReference.get();

        // Counts as available only while the activity is still referenced and not finishing;
        // otherwise returns null.
        if (activity != null && !activity.isFinishing()) {
            return activity;
        }

        return null;
    }

    @Override
    public Context getFTTHContext() {
        // May return null once the activity has been collected.
        return this.mReWeakReference.get();
    }

    @Override
    public void finish() {
        this.mReWeakReference.get().finish();
    }
}
