/*
 * Specializes the asynchronous activity helper for one activity, pairing it with an
 * ActivityHandler built on the same activity; init adds nothing to the superclass's setup.
 */
package com.nordezo.tools.proxy.helper;

import com.nordezo.tools.proxy.control.BaseControl;
import com.nordezo.tools.proxy.handler.ActivityHandler;
import com.nordezo.tools.ui.activity.BaseActivity;

public class ActivityHelper<T extends BaseControl,R extends BaseActivity> extends BaseAsyncActivityHelper<T,R> {

    public ActivityHelper(R rBaseActivity) {
        super(rBaseActivity, new ActivityHandler(rBaseActivity));
    }

    @Override
    public void init() {
        super.init();

    }
}
