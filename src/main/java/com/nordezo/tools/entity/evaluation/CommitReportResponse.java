package com.nordezo.tools.entity.evaluation;

/**
 * Answer of a report submission; data is the stored report group (its id is used).
 */
public class CommitReportResponse {
    private String code;
    private Report data;

    public String getCode() {
        return code;
    }

    public Report getData() {
        return data;
    }
}
