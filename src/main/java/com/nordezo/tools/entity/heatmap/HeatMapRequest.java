/*
 * Groups the four text parameters of a heat map request: action, sign, obsPlanId and routers. Each
 * is stored and returned unchanged, with no encoding or validation.
 */
package com.nordezo.tools.entity.heatmap;

public class HeatMapRequest {
    private String action;
    private String sign;
    private String obsPlanId;
    /**
     * A single String rather than a list, so any set of routers has to be packed into one text
     * before it is set.
     */
    private String routers;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getObsPlanId() {
        return obsPlanId;
    }

    public void setObsPlanId(String obsPlanId) {
        this.obsPlanId = obsPlanId;
    }

    public String getRouters() {
        return routers;
    }

    public void setRouters(String routers) {
        this.routers = routers;
    }

    /**
     * Prints sign in full along with the other three fields.
     */
    @Override
    public String toString() {
        return "HeatMapRequest{" +
                "action='" + action + '\'' +
                ", sign='" + sign + '\'' +
                ", obsPlanId='" + obsPlanId + '\'' +
                ", routers='" + routers + '\'' +
                '}';
    }
}
