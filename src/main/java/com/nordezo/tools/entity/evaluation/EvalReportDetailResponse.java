package com.nordezo.tools.entity.evaluation;

/**
 * One report group with its rounds in data.data.
 */
public class EvalReportDetailResponse {
    private String code;
    private String msg;
    private Report data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Report getData() {
        return data;
    }
}
