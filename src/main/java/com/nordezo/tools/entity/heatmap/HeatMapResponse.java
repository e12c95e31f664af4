/*
 * Wraps a HeatMapInfo in respJson together with the status fields inherited from BaseInfo.
 */
package com.nordezo.tools.entity.heatmap;

import com.nordezo.tools.entity.floorplan.BaseInfo;

public class HeatMapResponse extends BaseInfo {

    private HeatMapInfo respJson;

    public HeatMapInfo getRespJson() {
        return respJson;
    }

    public void setRespJson(HeatMapInfo respJson) {
        this.respJson = respJson;
    }

    /**
     * Prints only respJson and leaves out the inherited status fields.
     */
    @Override
    public String toString() {
        return "HeatMapResponse{" +
                "respJson=" + respJson +
                '}';
    }
}
