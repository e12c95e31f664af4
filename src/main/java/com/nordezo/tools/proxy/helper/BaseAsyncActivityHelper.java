/*
 * Wires a screen to its Control. init creates the shared ModelMap and a MessageProxy over the
 * handler, then builds the Control and hands it the model. The getters return null until init has
 * run.
 */
package com.nordezo.tools.proxy.helper;

import com.nordezo.tools.proxy.ControlFactory;
import com.nordezo.tools.proxy.ModelMap;
import com.nordezo.tools.proxy.control.BaseControl;
import com.nordezo.tools.proxy.handler.BaseHandler;
import com.nordezo.tools.proxy.message.MessageProxy;
import com.nordezo.tools.ui.activity.BaseActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 为Activity创建ModelMap、MessageProxy，并按Activity父类的类型参数创建Control
 */
public class BaseAsyncActivityHelper<T extends BaseControl, R extends BaseActivity> {
    protected R mActivity;
    protected BaseHandler mHandler;
    private ModelMap mModel;
    private MessageProxy mMessageProxy;
    private T mControl;

    public BaseAsyncActivityHelper(R activity, BaseHandler handler) {
        this.mActivity = activity;
        this.mHandler = handler;
    }

    public void init() {
        mModel = new ModelMap();
        mMessageProxy = new MessageProxy(mHandler);
        mControl = createControl(mActivity.getClass().getGenericSuperclass(), mMessageProxy, mModel);
    }

    /**
     * 界面父类带类型参数时创建对应Control，否则返回null
     */
    static <C extends BaseControl> C createControl(Type superType, MessageProxy proxy, ModelMap model) {
        // Only the direct superclass is examined, so a screen two levels below the generic base
        // gets no Control.
        if (!(superType instanceof ParameterizedType)) {
            return null;
        }
        // The first type argument names the Control class, so a screen declared as extending
        // BaseActivity<SomeControl> gets a SomeControl created through ControlFactory.
        Class<C> controlClass = (Class<C>) ((ParameterizedType) superType).getActualTypeArguments()[0];
        C control = ControlFactory.getControlInstance(controlClass, proxy);
        control.setModel(model);
        return control;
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
