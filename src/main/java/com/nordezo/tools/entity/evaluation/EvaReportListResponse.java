package com.nordezo.tools.entity.evaluation;

import java.util.List;

/**
 * One page of report groups; an empty page must come as [] (the list screen clears it).
 */
public class EvaReportListResponse {
    private String code;
    private String msg;
    private List<Report> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Report> getData() {
        return data;
    }
}
