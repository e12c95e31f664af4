package com.nordezo.imp.trace.manage;

/**
 * Message.what codes for trace results: TraceManage2 sends the first four, TraceManage the last
 * three.
 */
public class TraceCommon {
    /**
     * 数据变化
     */
    public static final int REFRESH_ITEM = 1;
    /**
     * 头部修改信息
     */
    public static final int TOP_VIEW = 2;

    /**
     * 正常结束
     */
    public static final int SUCCESS_FINISH = 3;

    /**
     * 主机名IP地址错误
     */
    public static final int HOST_ERROR = -1;

    /**
     * 追踪结束
     */
    public static final int TRACEEND = 100;
    /**
     * 追踪路由成功
     */
    public static final int TRACESUCCESS = 200;
    /**
     * 追踪路由正常
     */
    public static final int TRACPASS = 300;

}
