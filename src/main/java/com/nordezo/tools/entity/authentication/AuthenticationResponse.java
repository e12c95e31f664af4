/*
 * Wraps an AuthenticationSign payload in respJson alongside the status fields inherited from
 * BaseInfo: response time, success text, failure description and result message.
 */
package com.nordezo.tools.entity.authentication;

import com.nordezo.tools.entity.floorplan.BaseInfo;

public class AuthenticationResponse extends BaseInfo {
    private AuthenticationSign respJson;

    public AuthenticationSign getRespJson() {
        return respJson;
    }

    public void setRespJson(AuthenticationSign respJson) {
        this.respJson = respJson;
    }

    /**
     * Prints only respJson, so the inherited BaseInfo fields do not appear in the text.
     */
    @Override
    public String toString() {
        return "AuthenticationResponse{" +
                "respJson=" + respJson +
                '}';
    }
}
