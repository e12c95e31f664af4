/*
 * Wraps a BaseHandler so callers can obtain and post Message objects through it. The three
 * loading-dialog methods all send what code 1 and differ only in arg1: 0 for the activity dialog,
 * 1 for the fragment dialog, 2 to hide.
 */
package com.nordezo.tools.proxy.message;

import android.os.Message;

import com.nordezo.tools.proxy.handler.BaseHandler;

public class MessageProxy {
    private BaseHandler mBaseHandler;

    public MessageProxy(BaseHandler baseHandler) {
        this.mBaseHandler = baseHandler;
    }

    /**
     * 获取一条Message，省下创建对象的时间
     * @param what
     * @return
     */
    public Message obtionMessage(int what) {
        // obtainMessage takes the Message from the shared pool with its target already set to this
        // handler, so a sent Message must not be reused.
        return mBaseHandler.obtainMessage(what);
    }

    /**
     * 发送一条消息
     * @param msg
     */
    public void sendMessage(Message msg) {
        mBaseHandler.sendMessage(msg);
    }

    /**
     * 发送一条消息
     *
     * @param msg
     * @param delay 延时执行的时间
     */
    public void sendMessageDelay(Message msg, long delay){
        // delay is in milliseconds, as Handler.sendMessageDelayed measures it.
        mBaseHandler.sendMessageDelayed(msg, delay);
    }

    /**显示加载框*/
    public void showActivityLoading(){
        // The handler's own code decides how what 1 and arg1 are read; this method only fills
        // them.
        Message message = mBaseHandler.obtainMessage(1);
        message.arg1 = 0;
        mBaseHandler.sendMessage(message);
    }

    /*显示Fragment加载框*/
    public void showFragmentLoading(){
        Message message = mBaseHandler.obtainMessage(1);
        message.arg1 = 1;
        mBaseHandler.sendMessage(message);
    }

    /*隐藏加载对话框*/
    public void hideLoading(){
        Message message = mBaseHandler.obtainMessage(1);
        message.arg1 = 2;
        mBaseHandler.sendMessage(message);
    }

}
