package com.nordezo.tools.entity.floorplan;

/**
 * data is null when the plan is not among the user's plans; otherwise its record id and type
 * (1 = collected).
 */
public class CheckFloorPlanResponse {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int type;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }
    }
}
