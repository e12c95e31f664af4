/*
 * Reply to a floor-plan record deletion, holding a status code and a message.
 */
package com.nordezo.tools.entity.floorplan;

public class DeleteFloorPlanResponse {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
