package com.nordezo.tools.entity.authentication;

/**
 * Session sign handed out by the partner's "auth" action (respJson of AuthenticationResponse).
 */
public class AuthenticationSign {
    private String sign;

    public String getSign() {
        return sign;
    }
}
