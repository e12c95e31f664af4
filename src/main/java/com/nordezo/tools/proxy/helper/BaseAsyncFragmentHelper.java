/*
 * Does the same wiring as BaseAsyncActivityHelper for a fragment. init creates the ModelMap and a
 * MessageProxy over a FragmentHandler, then builds the Control from the fragment's generic
 * superclass. The getters return null before init.
 */
package com.nordezo.tools.proxy.helper;

import com.nordezo.tools.proxy.ModelMap;
import com.nordezo.tools.proxy.control.BaseControl;
import com.nordezo.tools.proxy.handler.FragmentHandler;
import com.nordezo.tools.proxy.message.MessageProxy;
import com.nordezo.tools.ui.fragment.BaseFragment;

/**
 * 为Fragment创建ModelMap、MessageProxy，并按Fragment父类的类型参数创建Control
 */
public class BaseAsyncFragmentHelper<T extends BaseControl, R extends BaseFragment> {
    protected R mFragment;
    protected FragmentHandler mHandler;
    private ModelMap mModel;
    private MessageProxy mMessageProxy;
    private T mControl;

    public BaseAsyncFragmentHelper(R fragment, FragmentHandler handler) {
        this.mFragment = fragment;
        this.mHandler = handler;
    }

    public void init() {
        mModel = new ModelMap();
        mMessageProxy = new MessageProxy(mHandler);
        // Reuses the activity helper's createControl, so the same rule holds: without a type
        // argument on the direct superclass the Control is null.
        mControl = BaseAsyncActivityHelper.createControl(mFragment.getClass().getGenericSuperclass(), mMessageProxy, mModel);
    }

    public ModelMap getModel() {
        return mModel;
    }

    public MessageProxy getMessageProxy() {
        return mMessageProxy;
    }

    public T getControl() {
        return mControl;
    }
}
