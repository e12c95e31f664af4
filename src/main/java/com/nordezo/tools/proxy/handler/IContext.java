package com.nordezo.tools.proxy.handler;

import android.content.Context;

/**
 * 扩展了Context的主类
 */
public interface IContext {
	/**
	 * 获取上下文
	 * @return 上下文
	 */
	Context getFTTHContext();

    /**
     * 关闭
     */
    void finish();
}
