/*
 * Reply holding a status code, a message and one page of the user's own floor plans.
 */
package com.nordezo.tools.entity.floorplan;

import java.util.List;

public class FloorPlanListResponse {
    private String code;
    private String msg;
    private List<FloorPlanInfo> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<FloorPlanInfo> getData() {
        return data;
    }
}
