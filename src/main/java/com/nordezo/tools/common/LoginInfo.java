package com.nordezo.tools.common;

import com.nordezo.tools.entity.login.User;

/**
 * 当前登录用户
 */
public class LoginInfo {
    public static User user;
}
