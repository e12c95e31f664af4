package com.nordezo.tools.entity.login;

/**
 * Asks for an SMS code for one phone number.
 */
public class PhoneCodeRequest {
    private String userNumber;

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }
}
