package com.nordezo.tools.entity.region;

import com.nordezo.tools.entity.floorplan.BaseInfo;

import java.util.List;

/**
 * Cities that have library plans, grouped by province, in the code/data envelope; failDesc comes
 * from BaseInfo.
 */
public class CityResponse extends BaseInfo {
    private String code;
    private List<Province> data;

    public String getCode() {
        return code;
    }

    public List<Province> getData() {
        return data;
    }
}
