/*
 * Pairs a device type string with a list of WifiDevice entries, and performs no checks, so either
 * value stays null until set.
 */
package com.nordezo.tools.entity.device;

import java.util.List;

public class WifiDevInfos {
    /**
     * Read and written only through getDevType and setDevType, and printed by toString under the
     * label devType.
     */
    private String decType;
    private List<WifiDevice> data;

    public String getDevType() {
        return decType;
    }

    public void setDevType(String devType) {
        this.decType = devType;
    }

    public List<WifiDevice> getData() {
        return data;
    }

    public void setData(List<WifiDevice> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "WifiDevInfos{" +
                "devType='" + decType + '\'' +
                ", data=" + data +
                '}';
    }
}
