package com.nordezo.imp.ping.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nordezo.imp.ping.bean.PingItemBean;
import com.nordezo.imp.ping.bean.PingResBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PingManage2Test {

    @Test
    public void loopbackPingIsParsed() throws Exception {
        PingResBean res = PingManage2.getIntance().pingForResult("127.0.0.1", 1);

        assertEquals("127.0.0.1", res.getIp());
        assertTrue(res.isIP());
        assertEquals("1", res.getReceivedNum());
        assertEquals("0%", res.getLossPacket());
        assertTrue(Float.parseFloat(res.getMinTime()) >= 0);
        assertTrue(Float.parseFloat(res.getMdev()) >= 0);
        assertEquals(1, res.getItems().size());
        PingItemBean item = res.getItems().get(0);
        assertEquals("127.0.0.1", item.getIp());
        assertEquals("1", item.getSeq());
        assertTrue(Integer.parseInt(item.getTtl()) > 0);
        assertTrue(Float.parseFloat(item.getTime()) >= 0);
    }

    @Test
    public void parseIpTakesTheReplyAddress() {
        assertEquals("8.8.8.8", PingManage2.parseIp("64 bytes from 8.8.8.8: icmp_seq=1 ttl=117 time=12.3 ms"));
        assertEquals("93.184.216.34",
                PingManage2.parseIp("\n64 bytes from example.org (93.184.216.34): icmp_seq=1 ttl=56 time=87.1 ms\n"));
        assertEquals("", PingManage2.parseIp("1 packets transmitted, 0 received, 100% packet loss, time 0ms"));
    }
}
