package com.nordezo.tools.entity.floorplan;

/**
 * Removes one of the user's plan records (id from FloorPlanInfo.id or CheckFloorPlanResponse).
 */
public class DeleteFloorPlanRequest {
    private int id;
    private String phone;

    public void setId(int id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
