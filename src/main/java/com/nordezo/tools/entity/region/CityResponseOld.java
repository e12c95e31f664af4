/*
 * Response body whose respJson holds a list of Province objects on top of whatever BaseInfo
 * carries; the getter and setter pass the list reference through unchanged.
 */
package com.nordezo.tools.entity.region;

import com.nordezo.tools.entity.floorplan.BaseInfo;

import java.util.List;

public class CityResponseOld extends BaseInfo {

    private List<Province> respJson;

    /** 返回LIST */
    public List<Province> getRespJson() {
        return respJson;
    }

    public void setRespJson(List<Province> respJson) {
        this.respJson = respJson;
    }

    @Override
    public String toString() {
        return "CityRequest{" + "respJson=" + respJson + '}';
    }
}
