package com.nordezo.tools.proxy.callback;

import java.lang.reflect.Method;

public interface Interceptor {
    /**
     * 对方法进行增强
     * @param obj 对应Control子类对象
     * @param method 对应AsyncMethod注释方法对象
     * @param methodArgs 方法参数
     * @return 拦截响应
     * @throws Throwable 拦截异常
     */
    Object intercept(final Object obj, final Method method, final Object[] methodArgs) throws Throwable;
}
