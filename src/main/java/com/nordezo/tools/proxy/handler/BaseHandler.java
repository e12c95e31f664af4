/*
 * Handles UI messages on the main looper for a screen held only weakly, and drops every message
 * once the subclass reports the screen unavailable. It owns at most one LoadingView at a time.
 * Subclasses supply the availability check and the Context and finish behaviour from IContext.
 */
package com.nordezo.tools.proxy.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nordezo.tools.ui.component.loading.LoadingView;
import com.nordezo.tools.utils.L;
import com.nordezo.tools.utils.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * 主线程消息处理器：what 1 加载框(arg1 0 Activity,1 Fragment,2 隐藏)，2 Toast，3 按方法名回调界面
 */
public abstract class BaseHandler<T> extends Handler implements IContext {
    private static final String TAG = "BaseHandler";

    protected WeakReference<T> mReWeakReference;
    private LoadingView mLoadingView;

    public BaseHandler(T t) {
        super(Looper.getMainLooper());
        this.mReWeakReference = new WeakReference<>(t);
    }

    /**
     * @return 仍可用的界面对象，已销毁或正在关闭时返回null
     */
    protected abstract T checkAvailability();

    @Override
    public void handleMessage(Message msg) {
        T target = checkAvailability();
        if (target == null) {
            // A loading view still open when the screen goes away is dismissed here so it does not
            // outlive the screen.
            if (mLoadingView != null) {
                mLoadingView.dismiss();
                mLoadingView = null;
            }
            return;
        }
        switch (msg.what) {
            case 1:
                if (msg.arg1 == 2) {
                    if (mLoadingView != null) {
                        mLoadingView.dismiss();
                        mLoadingView = null;
                    }
                } else if (mLoadingView == null) {
                    mLoadingView = new LoadingView(getFTTHContext());
                    mLoadingView.show();
                }
                break;
            case 2:
                ToastUtil.showShort(getFTTHContext(), (String) msg.obj);
                break;
            case 3:
                try {
                    // Calls the public no-argument method of the screen named by msg.obj; a
                    // missing name is only logged, while any other reflection failure is rethrown.
                    target.getClass().getMethod((String) msg.obj).invoke(target);
                } catch (NoSuchMethodException e) {
                    L.e(TAG, target.getClass().getSimpleName() + " has no method " + msg.obj);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                break;
            default:
                break;
        }
    }
}
