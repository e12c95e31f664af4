/*
 * Base for control classes. It holds the MessageProxy given at construction and a ModelMap set
 * later. Its helpers wrap a string in a message from the proxy and send it, with what code 2 for
 * sendToastMessage and 3 for sendMessage.
 */
package com.nordezo.tools.proxy.control;

import android.os.Message;

import com.nordezo.tools.proxy.ModelMap;
import com.nordezo.tools.proxy.message.MessageProxy;
import com.nordezo.tools.utils.L;

/**
 * 业务处理基类
 */
public class BaseControl {
    private static final String TAG = BaseControl.class.getSimpleName();

    /** 消息由该类进行分发 */
    protected MessageProxy mMessageProxy;
    protected ModelMap mModel;

    public BaseControl(MessageProxy mMessageProxy) {
        super();
        this.mMessageProxy = mMessageProxy;
    }

    /**
     * mModel stays null until this is called.
     */
    public void setModel(ModelMap modelMap) {
        this.mModel = modelMap;
    }

    /**
     * 异常处理
     * @param e 处理的异常
     */
    protected void dealWithException(Exception e) {
        // Only logs the exception message and does not rethrow.
        L.d("tag001","dealWithException:"+e.getMessage());
    }

    protected void sendToastMessage(String str) {
        // Requires a non-null mMessageProxy.
        Message message = mMessageProxy.obtionMessage(2);
        message.obj = str;
        mMessageProxy.sendMessage(message);
    }

    protected void sendMessage(String str) {
        Message message = mMessageProxy.obtionMessage(3);
        message.obj = str;
        mMessageProxy.sendMessage(message);
    }

}
