package com.nordezo.tools.entity.login;

/**
 * Answer of the stored-token login; the token it carries replaces the stored one.
 */
public class LoginByTokenResponse {
    private String code;
    private String token;
    private String randomKey;

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getRandomKey() {
        return randomKey;
    }

    @Override
    public String toString() {
        return "LoginByTokenResponse{" +
                "code='" + code + '\'' +
                ", token='" + token + '\'' +
                ", randomKey='" + randomKey + '\'' +
                '}';
    }
}
