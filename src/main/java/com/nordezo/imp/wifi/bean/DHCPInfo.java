package com.nordezo.imp.wifi.bean;

/**
 * DHCP 信息，地址为 "a.b.c.d" 文本
 */
public class DHCPInfo {
    private String ipaddr;
    private String gateway;
    private String netmask;
    private String dns1;
    private String dns2;
    private String dhcpServer;
    //租期，秒
    private String lease;

    public String getIpaddr() {
        return ipaddr;
    }

    public void setIpaddr(String ipaddr) {
        this.ipaddr = ipaddr;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public String getDns1() {
        return dns1;
    }

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    public String getDhcpServer() {
        return dhcpServer;
    }

    public void setDhcpServer(String dhcpServer) {
        this.dhcpServer = dhcpServer;
    }

    public void setLease(String lease) {
        this.lease = lease;
    }
}
