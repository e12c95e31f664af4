/*
 * Contract for tracing the route to a host and reporting results through a Handler.
 */
package com.nordezo.imp.trace.interfaces;

import android.os.Handler;

/**
 * 追踪路由实现接口
 *
 */

public interface Trace {
    void tracerouteByPing(Handler handle, String url) throws Exception;
}
