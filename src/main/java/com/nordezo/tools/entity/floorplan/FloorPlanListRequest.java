/*
 * Holds the paging, owner phone and plan type of a query for the user's own plans, each set
 * through its setter.
 */
package com.nordezo.tools.entity.floorplan;

/**
 * One page of the user's own plans; type 1 = collected, 2 = uploaded.
 */
public class FloorPlanListRequest {
    private int currentPage;
    private int pageSize;
    private String phone;
    /**
     * If type is never set it stays 0, which is neither of the two values listed above.
     */
    private int type;

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(int type) {
        this.type = type;
    }
}
