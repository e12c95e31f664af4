/*
 * Maps every method to interceptor index 0; subclasses can override accept.
 */
package com.nordezo.tools.proxy.filter;

import java.lang.reflect.Method;

/**
 * 当Control中方法不需要经过拦截器处理时，可重写
 */
public class AsyncMethodFilter implements InterceptorFilter {

    @Override
    public int accept(Method method) {
        return 0;
    }

}
