/*
 * Reply to a report deletion, holding a status code and a message.
 */
package com.nordezo.tools.entity.evaluation;

public class DeleteEvaReportResponse {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
