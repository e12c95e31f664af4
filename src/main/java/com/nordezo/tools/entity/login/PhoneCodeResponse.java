/*
 * Reply to an SMS code request, holding a status code and a message.
 */
package com.nordezo.tools.entity.login;

public class PhoneCodeResponse {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
