package com.nordezo.tools.entity.floorplan;

import java.util.List;

/**
 * One page of library plans in the code/data envelope; failDesc comes from BaseInfo.
 */
public class FloorPlanInfoResponse extends BaseInfo {
    private String code;
    private List<FloorPlanInfo> data;

    public String getCode() {
        return code;
    }

    public List<FloorPlanInfo> getData() {
        return data;
    }
}
