/*
 * Checks that PingManage2.parseIp takes the replying address from ping output, using the bracketed
 * address when a host name comes first, and returns an empty string for a summary line with no
 * reply address.
 */
package com.nordezo.imp.ping.manage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PingManage2Test {

    @Test
    public void parseIpTakesTheReplyAddress() {
        assertEquals("8.8.8.8", PingManage2.parseIp("64 bytes from 8.8.8.8: icmp_seq=1 ttl=117 time=12.3 ms"));
        assertEquals("93.184.216.34",
                PingManage2.parseIp("\n64 bytes from example.org (93.184.216.34): icmp_seq=1 ttl=56 time=87.1 ms\n"));
        assertEquals("", PingManage2.parseIp("1 packets transmitted, 0 received, 100% packet loss, time 0ms"));
    }
}
