package com.nordezo.tools.entity.authentication;

/**
 * Body of the floor-plan partner's "auth" action; sign is the upper-case MD5 of appid, secret and
 * timestamp.
 */
public class AuthenticationRequest {
    private String action;
    private String appid;
    private String timestamp;
    private String sign;

    public void setAction(String action) {
        this.action = action;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
