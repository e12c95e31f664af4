package com.nordezo.tools.proxy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 需要异步的方法使用该注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface AsyncMethod {
    /** 参数类型 */
    enum ArgType {normal,atom};

    /** 是否显示默认提醒框 */
    boolean withDialog() default false;

    /** 是否显示可取消提醒框, @see {@link AsyncMethod#withDialog()} */
    boolean withCancelableDialog() default false;

    /** 参数类型 */
    ArgType methodType() default ArgType.atom;

}
