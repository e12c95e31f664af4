/*
 * Reply to a login, holding a status code and message plus the token and randomKey that the caller
 * keeps on success.
 */
package com.nordezo.tools.entity.login;

/**
 * Answer of the code login and of the jump-in login; code "1" means success.
 */
public class LoginResponse {
    private String code;
    private String msg;
    /**
     * Fields missing from the reply stay null, so check code before reading token or randomKey.
     */
    private String token;
    private String randomKey;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public String getRandomKey() {
        return randomKey;
    }

    @Override
    public String toString() {
        return "LoginResponse{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", token='" + token + '\'' +
                ", randomKey='" + randomKey + '\'' +
                '}';
    }
}
