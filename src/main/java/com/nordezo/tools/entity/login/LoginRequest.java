package com.nordezo.tools.entity.login;

/**
 * Body of the code login: phone number and the SMS code.
 */
public class LoginRequest {
    private String userNumber;
    private String codeNumber;

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public void setCodeNumber(String codeNumber) {
        this.codeNumber = codeNumber;
    }
}
