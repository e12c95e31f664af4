package com.nordezo.tools.entity.simulate;

/**
 * data.id is the new report; it goes into an Intent as a String extra.
 */
public class CommitSimulateReportResponse {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
