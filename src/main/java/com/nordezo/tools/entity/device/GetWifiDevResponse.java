package com.nordezo.tools.entity.device;

import java.util.List;

/**
 * Router catalogue grouped by device type.
 */
public class GetWifiDevResponse {
    private String code;
    private String msg;
    private List<WifiDevInfos> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<WifiDevInfos> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GetWifiDevResponse{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
