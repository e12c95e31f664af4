package com.nordezo.imp.evaluation.manage;

import com.nordezo.imp.ping.bean.PingResBean;
import com.nordezo.imp.ping.manage.PingManage2;

/**
 * 网络链路测试：ping 一个固定主机得到时延和丢包率
 */

public class NetLinkManage {

    private static final String HOST = "www.baidu.com";
    private static final int PING_COUNT = 3;
    private static NetLinkManage netLinkManage;

    public static NetLinkManage getIntance() {
        if (netLinkManage == null) {
            netLinkManage = new NetLinkManage();
        }
        return netLinkManage;
    }

    /**
     * @return the ping result, null when no reply came back
     */
    public PingResBean getNetTimeTelay() throws Exception {
        return PingManage2.getIntance().pingForResult(HOST, PING_COUNT);
    }

    /**
     * @return loss as "x%", "100%" when no reply came back
     */
    public String getLossPacket() throws Exception {
        PingResBean bean = PingManage2.getIntance().pingForResult(HOST, PING_COUNT);
        return bean == null ? "100%" : bean.getLossPacket();
    }
}
