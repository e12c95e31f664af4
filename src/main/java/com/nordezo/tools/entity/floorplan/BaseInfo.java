/*
 * Common status block that AuthenticationResponse, FloorPlanInfoResponseOld and HeatMapResponse
 * extend, each adding a respJson payload on top of these four strings.
 */
package com.nordezo.tools.entity.floorplan;

public class BaseInfo {
    private String respTime;
    /**
     * Kept as a String rather than a boolean, so callers must compare its text; no value is
     * checked or converted here.
     */
    private String success;
    private String failDesc;
    private String resultMsg;


    public String getRespTime() {
        return respTime;
    }

    public void setRespTime(String respTime) {
        this.respTime = respTime;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getFailDesc() {
        return failDesc;
    }

    public void setFailDesc(String failDesc) {
        this.failDesc = failDesc;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * The respJson subclasses override toString without calling this method, so their printed text
     * omits these four fields.
     */
    @Override
    public String toString() {
        return "BaseInfo{" +
                "respTime='" + respTime + '\'' +
                ", success='" + success + '\'' +
                ", failDesc='" + failDesc + '\'' +
                ", resultMsg='" + resultMsg + '\'' +
                '}';
    }
}
