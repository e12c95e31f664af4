/*
 * Decides per call, from the AsyncMethod annotation, whether a proxied method runs on the caller's
 * thread or on a shared cached thread pool, and uses MessageProxy to show and hide the loading
 * view around background runs.
 */
package com.nordezo.tools.proxy.callback;

import com.nordezo.tools.proxy.AsyncMethod;
import com.nordezo.tools.proxy.Enhancer;
import com.nordezo.tools.proxy.message.MessageProxy;
import com.nordezo.tools.utils.L;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 带{@link AsyncMethod}注解的方法在后台线程执行，withDialog时前后显示/隐藏加载框；其它方法同步执行
 */
public class AsyncMethodAtomInterceptor implements Interceptor {
    private static final String TAG = "AsyncMethodAtomInterceptor";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final MessageProxy mProxy;

    public AsyncMethodAtomInterceptor(MessageProxy proxy) {
        this.mProxy = proxy;
    }

    @Override
    public Object intercept(final Object obj, final Method method, final Object[] methodArgs) throws Throwable {
        final AsyncMethod asyncMethod = method.getAnnotation(AsyncMethod.class);
        // Methods without the annotation run the original code directly and return its real
        // result.
        if (asyncMethod == null) {
            return Enhancer.invokeSuper(obj, method, methodArgs);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (asyncMethod.withDialog()) {
                    mProxy.showActivityLoading();
                }
                try {
                    Enhancer.invokeSuper(obj, method, methodArgs);
                } catch (Throwable e) {
                    L.e(TAG, method.getName() + ":" + e);
                } finally {
                    // Hiding in finally keeps the loading view from staying up when the method
                    // throws.
                    if (asyncMethod.withDialog()) {
                        mProxy.hideLoading();
                    }
                }
            }
        });
        // The caller gets null at once, before the background work has run, so an annotated
        // method's return value is lost.
        return null;
    }
}
