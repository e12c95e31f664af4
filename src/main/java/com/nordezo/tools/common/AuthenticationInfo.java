package com.nordezo.tools.common;

/**
 * 户型图接口认证结果
 */
public class AuthenticationInfo {
    public static boolean isAuthenticationSuccess = false;
    public static String SIGN = "";
}
