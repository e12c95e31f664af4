package com.nordezo.tools.proxy.filter;

import java.lang.reflect.Method;

/**
 * Control过滤器,用于区分Control中不同类型的方法调用
 */
public interface InterceptorFilter {
    /**
     * 接收Method对象
     * @param method 方法对象
     * @return 拦截器序号
     */
    int accept(final Method method);
}
