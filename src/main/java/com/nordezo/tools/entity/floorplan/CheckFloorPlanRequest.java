package com.nordezo.tools.entity.floorplan;

/**
 * Asks whether the user has collected the library plan obsPlanId.
 */
public class CheckFloorPlanRequest {
    private String obsPlanId;
    private String phone;

    public void setObsPlanId(String obsPlanId) {
        this.obsPlanId = obsPlanId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
