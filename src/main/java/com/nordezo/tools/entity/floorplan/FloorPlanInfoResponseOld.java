/*
 * Wraps a list of FloorPlanInfo entries in respJson on top of the BaseInfo status fields.
 */
package com.nordezo.tools.entity.floorplan;

import java.util.List;

public class FloorPlanInfoResponseOld extends BaseInfo {

    private List<FloorPlanInfo> respJson;

    public List<FloorPlanInfo> getRespJson() {
        return respJson;
    }

    public void setRespJson(List<FloorPlanInfo> respJson) {
        this.respJson = respJson;
    }

    /**
     * Labels its output FloorPlanInfoResponse rather than with the class name, and prints only
     * respJson, so a null list shows as respJson=null.
     */
    @Override
    public String toString() {
        return "FloorPlanInfoResponse{" +
                "respJson=" + respJson +
                '}';
    }
}
