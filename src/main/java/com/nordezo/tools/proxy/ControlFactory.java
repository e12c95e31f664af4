/*
 * Builds enhanced instances of control classes through Enhancer, keeping their generated files in
 * a private directory named after the app version code. init must run first, since it sets that
 * directory and deletes the directories of older version codes. getControlInstance then gives
 * Enhancer the directory, the optional MessageProxy, one AsyncMethodAtomInterceptor and an
 * AsyncMethodFilter.
 */
package com.nordezo.tools.proxy;

import android.content.Context;

import com.nordezo.tools.proxy.callback.AsyncMethodAtomInterceptor;
import com.nordezo.tools.proxy.callback.Interceptor;
import com.nordezo.tools.proxy.filter.AsyncMethodFilter;
import com.nordezo.tools.proxy.message.MessageProxy;
import com.nordezo.tools.utils.AppUtils;
import com.nordezo.tools.utils.FileUtil;

import java.io.File;

/**
 * 管理Control子类生成类
 */
public class ControlFactory {
	/** 缓存文件目录 */
	private static File mCacheDir;

    /**
     * 管理控制类
     * @param context 上下文，用于产生存放分态字节码文件的目录
     */
    public static void init(Context context) {
        /** 删除过时的缓存目录 */
        int curVersion = AppUtils.getAppVersionCode(context);
        // For version code 5, this clears the directories "0" to "4". getDir creates each one if
        // absent before it is deleted.
        for (int i = 0; i < curVersion; i++) {
            File file = context.getDir("" + i, Context.MODE_PRIVATE);
            deleteDirection(file);
        }

        mCacheDir = context.getDir("" + curVersion, Context.MODE_PRIVATE);
    }

    /**
     * 删除文件，包括文件夹
     * @param file 文件
     */
    private static void deleteDirection(File file) {
        if (file.exists()) {
            FileUtil.RecursionDeleteFile(file);
        }
    }

    public static <T> T getControlInstance(Class<T> controlClass,MessageProxy mProxy){
        Enhancer<T> enhancer;
        if (mProxy != null){
            // Supplies the proxy and its runtime class as the argument and type arrays.
            enhancer = new Enhancer<>(mCacheDir, new Object[]{mProxy}, new Class<?>[]{mProxy.getClass()}, controlClass);
        }else {
            enhancer =  new Enhancer<>(mCacheDir,controlClass);
        }
        enhancer.setCallBacks(new Interceptor[]{new AsyncMethodAtomInterceptor(mProxy)});
        // The filter returns 0 for every method, which selects the single interceptor at index 0.
        enhancer.setFilter(new AsyncMethodFilter());
        return enhancer.create();
    }
}
