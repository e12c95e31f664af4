package com.nordezo.tools.entity.device;

/**
 * One router model of the simulation catalogue; routerPower is text such as "20W".
 */
public class WifiDevice {
    private String routerName;
    private String routerPower;

    public String getRouterName() {
        return routerName;
    }

    public String getRouterPower() {
        return routerPower;
    }

    @Override
    public String toString() {
        return "WifiDevice{" +
                "routerName='" + routerName + '\'' +
                ", routerPower='" + routerPower + '\'' +
                '}';
    }
}
