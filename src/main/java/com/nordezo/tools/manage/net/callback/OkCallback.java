package com.nordezo.tools.manage.net.callback;

/**
 * OkHttpProxy请求结果回调，在网络线程中执行
 */
public abstract class OkCallback {

    /**
     * 收到服务器响应
     * @param resultCode 0表示HTTP请求成功(2xx)，否则为HTTP状态码
     * @param result 响应内容
     */
    public abstract void onSuccess(int resultCode, String result);

    /**
     * 请求失败（超时、连接失败等）
     */
    public abstract void onFailure(Exception e);
}
