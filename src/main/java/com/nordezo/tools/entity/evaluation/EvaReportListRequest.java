/*
 * Holds the paging and filter values of one report list query, filled field by field through the
 * setters; toString prints all eight values.
 */
package com.nordezo.tools.entity.evaluation;

/**
 * One page of the report list with its filters; startTime/endTime are "yyyy-MM-dd" or "", sort
 * is "1", "2" or "".
 */
public class EvaReportListRequest {
    /**
     * An unset int stays 0, so a request built without setCurrentPage or setPageSize asks for page
     * 0 with size 0.
     */
    private int currentPage;
    private int pageSize;
    /**
     * The string filters stay null until set and are kept exactly as given, with no trimming or
     * checking.
     */
    private String phone;
    private String contact;
    /**
     * The date bounds are held as plain text; nothing here parses them or checks that startTime
     * comes before endTime.
     */
    private String startTime;
    private String endTime;
    private String reportName;
    private String sort;

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Strings print inside quotes and null prints as null, so phone='null' (never set) can be told
     * apart from phone='' (set empty).
     */
    @Override
    public String toString() {
        return "EvaReportListRequest{" +
                "currentPage=" + currentPage +
                ", pageSize=" + pageSize +
                ", phone='" + phone + '\'' +
                ", contact='" + contact + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", reportName='" + reportName + '\'' +
                ", sort='" + sort + '\'' +
                '}';
    }
}
