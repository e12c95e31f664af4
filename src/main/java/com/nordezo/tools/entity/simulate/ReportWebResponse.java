/*
 * Reply to a report page request; the nested DataBean wraps the page address.
 */
package com.nordezo.tools.entity.simulate;

/**
 * data.url is the page that shows the report.
 */
public class ReportWebResponse {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * A field left out of the reply stays null, so read data only after checking code.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
