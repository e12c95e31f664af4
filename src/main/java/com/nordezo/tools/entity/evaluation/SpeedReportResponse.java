package com.nordezo.tools.entity.evaluation;

/**
 * Answer of the speed-test report; only the code is read.
 */
public class SpeedReportResponse {
    private String code;

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "SpeedReportResponse{" + "code='" + code + '\'' + '}';
    }
}
