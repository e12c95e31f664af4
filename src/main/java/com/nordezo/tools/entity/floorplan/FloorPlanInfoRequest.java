/*
 * Holds the city id, search text and paging of one library plan query, set through setters;
 * toString prints all four values.
 */
package com.nordezo.tools.entity.floorplan;

/**
 * One page of the floor-plan library of a city, filtered by query; currPage starts at 1.
 */
public class FloorPlanInfoRequest {
    private String cityid;
    private String query;
    /**
     * Leaving currPage unset keeps the int default of 0, which falls below the first page number
     * of 1.
     */
    private int currPage;
    private int pageSize;

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return "FloorPlanInfoRequest{" +
                "cityid='" + cityid + '\'' +
                ", query='" + query + '\'' +
                ", currPage=" + currPage +
                ", pageSize=" + pageSize +
                '}';
    }
}
