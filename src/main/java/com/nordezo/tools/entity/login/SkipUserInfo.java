package com.nordezo.tools.entity.login;

/**
 * User handed over by another app in the jump-in link and sent on to the jump-in login. Only
 * phoneNum is known; other keys of the handed-over JSON are dropped by Gson.
 */
public class SkipUserInfo {
    private String phoneNum;

    public String getPhoneNum() {
        return phoneNum;
    }
}
