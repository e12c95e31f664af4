package com.nordezo.tools.entity.floorplan;

/**
 * data.id is the new plan record; a caller turns it into an int with Integer.valueOf.
 */
public class SelectAndUploadResponse {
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
