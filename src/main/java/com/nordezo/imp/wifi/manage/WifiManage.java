/*
 * Wraps Android's WifiManager to read the adapter state, the current connection, the DHCP lease
 * and scan results, turns them into the app's bean objects, and builds and applies network
 * configurations. Both fields the guarded queries check are static: getIntance builds a new
 * instance and stores it, and every constructor call replaces the shared WifiManager, so
 * getIntance must run before the guarded getters return anything but their defaults.
 * setWifiStateInfo gathers from getDHCPInfo, getWifiInfo, macAddress and getBroadcastAddress.
 * getConnectedWifiInfo and getScanWifiInfo both read through getScanWifiResult. Connecting is a
 * two-step order: build a configuration with createWifiInfo or CreateWifiInfo, then pass it to
 * addNetwork.
 */
package com.nordezo.imp.wifi.manage;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.nordezo.imp.util.ChannelUtils;
import com.nordezo.imp.util.EncryptionUtils;
import com.nordezo.imp.util.IpUtil;
import com.nordezo.imp.wifi.bean.ConnectedWifiInfo;
import com.nordezo.imp.wifi.bean.DHCPInfo;
import com.nordezo.imp.wifi.bean.NetStateInfo;
import com.nordezo.imp.wifi.bean.ScanWifiArrInfo;
import com.nordezo.imp.wifi.bean.ScanWifiInfo;

import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class WifiManage {

    private final static String TAG = "WifiManage";
    private static WifiManage wifiManage;
    private static WifiManager wifiManager;
    private Context mContext;

    public WifiManage(Context context) {
        this.mContext = context;
        wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Drops any earlier instance and returns a new one each call; the static wifiManage it sets is
     * what the null guards in the query methods test.
     */
    public static WifiManage getIntance(Context context) {
        wifiManage = null;
        wifiManage = new WifiManage(context);
        return wifiManage;
    }

    public boolean isOpen() {
        boolean isOpen = false;
        if (wifiManage != null && wifiManager != null) {
            isOpen = wifiManager.isWifiEnabled();
        }
        return isOpen;
    }

    public void setWifi(boolean enable) {
        if (wifiManage != null && wifiManager != null) {
            wifiManager.setWifiEnabled(enable);
        }
    }

    public WifiInfo getWifiInfo() {
        WifiInfo wifiInfo = null;
        if (wifiManage != null && wifiManager != null) {
            wifiInfo = wifiManager.getConnectionInfo();
        }
        return wifiInfo;
    }

    public DhcpInfo getDhcpInfo() {
        DhcpInfo dhcpInfo = null;
        if (wifiManage != null && wifiManager != null) {
            dhcpInfo = wifiManager.getDhcpInfo();
        }
        return dhcpInfo;
    }

    /**
     * Never returns null: when no lease data is available the bean comes back with its fields
     * unset. Each integer address is converted to text by IpUtil, and the lease duration is stored
     * as a decimal string.
     */
    public DHCPInfo getDHCPInfo() {
        DHCPInfo info = new DHCPInfo();
        DhcpInfo dhcpInfo = getDhcpInfo();
        if (dhcpInfo != null) {
            info.setIpaddr(IpUtil.getIpByFormat(dhcpInfo.ipAddress));
            info.setGateway(IpUtil.getIpByFormat(dhcpInfo.gateway));
            info.setNetmask(IpUtil.getIpByFormat(dhcpInfo.netmask));
            info.setDns1(IpUtil.getIpByFormat(dhcpInfo.dns1));
            info.setDns2(IpUtil.getIpByFormat(dhcpInfo.dns2));
            info.setDhcpServer(IpUtil.getIpByFormat(dhcpInfo.serverAddress));
            info.setLease(dhcpInfo.leaseDuration + "");
        }
        return info;
    }

    /**
     * Returns null when no DHCP data exists; otherwise it sets every host bit of the address to 1.
     */
    public String getBroadcastAddress() {
        DhcpInfo dhcpInfo = getDhcpInfo();
        if (dhcpInfo == null) {
            System.out.println("获取广播地址失败!");
            return null;
        }
        int netWork = dhcpInfo.ipAddress;
        int mask = dhcpInfo.netmask;
        int broadcast = netWork | ~mask;
        return IpUtil.getIpByFormat(broadcast);
    }

    /**
     * Fills the caller's bean in place and also returns it.
     */
    public NetStateInfo setWifiStateInfo(NetStateInfo info) {
        DHCPInfo dhcpInfo = getDHCPInfo();
        if (dhcpInfo != null) {
            info.setLocalIP(dhcpInfo.getIpaddr());
            info.setFirstDNS(dhcpInfo.getDns1());
            if ("0.0.0.0".equals(dhcpInfo.getDns2())) {
                info.setAlternativeDNS("未提供");
            } else {
                info.setAlternativeDNS(dhcpInfo.getDns2());
            }
            info.setGeteway(dhcpInfo.getGateway());
            info.setServerDHCP(dhcpInfo.getDhcpServer());
            info.setSubnetMask(dhcpInfo.getNetmask());
        }
        WifiInfo wifiInfo = getWifiInfo();
        if (wifiInfo != null) {
            // When the platform hides the real MAC and reports 02:00:00:00:00:00, the address is
            // read from the wlan0 interface instead. If that lookup throws, the MAC is left unset.
            if (!"02:00:00:00:00:00".equals(wifiInfo.getMacAddress())) {
                info.setMacAdress(wifiInfo.getMacAddress());
            } else {
                try {
                    if (macAddress() != null) {
                        info.setMacAdress(macAddress());
                    } else {
                        info.setMacAdress("--:--:--:--");
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            }
        }
        info.setAdressIPv6(IpUtil.getIPv6());
        info.setAdressIPv4(IpUtil.getIPv4());
        info.setBroadcast(getBroadcastAddress());
        return info;
    }

    /**
     * Scans all network interfaces and keeps the formatted hardware address of the one named
     * wlan0. Returns null when no interface has that name, and the last match wins if several do.
     */
    public String macAddress() throws SocketException {
        String macAddresses = null;
        Enumeration<NetworkInterface> mNetworkInterfaces = NetworkInterface.getNetworkInterfaces();
        while (mNetworkInterfaces.hasMoreElements()) {
            NetworkInterface networkInterface = mNetworkInterfaces.nextElement();
            byte[] addrs = networkInterface.getHardwareAddress();
            if (addrs == null || addrs.length == 0) {
                continue;
            }
            StringBuilder buf = new StringBuilder();
            for (byte b : addrs) {
                // Each byte becomes two uppercase hex digits and a colon. A negative byte is
                // printed unsigned, so bytes 0x0A and 0xBC give "0A:BC:" before the trailing colon
                // is removed.
                buf.append(String.format("%02X:", b));
            }
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
            String macAdress = buf.toString();
            if (networkInterface.getName().equals("wlan0")) {
                macAddresses = macAdress;
            }
        }
        return macAddresses;
    }

    //获得本机wifi的一些信息
    public ConnectedWifiInfo getConnectedWifiInfo() {
        ConnectedWifiInfo info = new ConnectedWifiInfo();
        WifiInfo wifiInfo = getWifiInfo();
        if (wifiInfo != null) {
            // The connection's SSID may come wrapped in double quotes; they are stripped so the
            // value matches plain scan-result SSIDs.
            info.setSSID(wifiInfo.getSSID().replaceAll("\"", ""));
            info.setBSSID(wifiInfo.getBSSID());
            info.setRSSI(wifiInfo.getRssi());
            info.setLinkSpeed(wifiInfo.getLinkSpeed());
            info.setFrequency(getFrequency(wifiInfo));
        }
        return info;
    }

    /**
     * Finds the frequency of the current network by matching the SSID without quotes against the
     * latest scan results. The first match wins, and the method returns 0 when nothing matches.
     */
    private int getFrequency(WifiInfo connectInfo) {
        List<ScanResult> scanResults = getScanWifiResult();
        for (int i = 0; i < scanResults.size(); i++) {
            if (scanResults.get(i).SSID
                    .equals(connectInfo.getSSID().replace("\"", ""))) {
                return scanResults.get(i).frequency;
            }
        }
        return 0;
    }


    public void startScan() {
        wifiManager.startScan();
    }

    //得到扫描结果
    public List<ScanResult> getScanWifiResult() {
        List<ScanResult> results = null;
        if (wifiManager != null && wifiManage != null) {
            startScan();
            results = wifiManager.getScanResults();
        }
        return results;
    }

    /**
     * The constant names must equal the public field names of ScanResult exactly, because
     * getFieldValue looks them up by name().
     */
    enum Fields {
        centerFreq0,
        centerFreq1,
        channelWidth
    }

    /**
     * Reads a public int field by reflection so the code can still run on platforms where
     * ScanResult lacks that field. The caller handles NoSuchFieldException.
     */
    int getFieldValue(ScanResult scanResult, Fields field) throws NoSuchFieldException, IllegalAccessException {
        Field f = scanResult.getClass().getField(field.name());
        return (int) f.get(scanResult);
    }

    public ScanWifiArrInfo getScanWifiInfo() {
        List<ScanResult> results = getScanWifiResult();
        if (results == null) {
            results = new ArrayList<>();
        }
        List<ScanWifiInfo> wifiInfoList = new ArrayList<>();
        for (ScanResult scanResult : results) {

            int channelWidth = 0;
            try {
                channelWidth = getFieldValue(scanResult, Fields.channelWidth);
            } catch (NoSuchFieldException e) {
                // field missing on older platforms: treat as 20 MHz
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            int centerFreq = 0;
            try {
                // An 80+80 MHz channel has two segments, so its centre is taken from centerFreq1
                // and every other width uses centerFreq0. When the field is missing, the value -1
                // marks the centre as unknown.
                if (channelWidth == ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ) {
                    centerFreq = getFieldValue(scanResult, Fields.centerFreq1);
                } else {
                    centerFreq = getFieldValue(scanResult, Fields.centerFreq0);
                }
            } catch (NoSuchFieldException e) {
                centerFreq = -1;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            String bssid = scanResult.BSSID;
            Long.parseLong(bssid.replace(":", ""), 16);
            String ssid;
            // An empty SSID means a hidden network, which is given a fixed display label.
            if (scanResult.SSID.isEmpty()) {
                ssid = "[隐藏WIFI]";
            } else {
                ssid = scanResult.SSID;
            }
            int dbm = scanResult.level;//dBm
            int frequency = scanResult.frequency;
            int channel = ChannelUtils.getChannelByFrequency(frequency);
            String capabilities = scanResult.capabilities;
            String encryptionType = EncryptionUtils.getEncryptionType(capabilities);
            ScanWifiInfo wifiInfo = new ScanWifiInfo();
            if (channelWidth == ScanResult.CHANNEL_WIDTH_20MHZ) {
                wifiInfo.setChannelWidth(20);
            } else if (channelWidth == ScanResult.CHANNEL_WIDTH_40MHZ) {
                wifiInfo.setChannelWidth(40);
            } else if (channelWidth == ScanResult.CHANNEL_WIDTH_80MHZ) {
                wifiInfo.setChannelWidth(80);
            } else if (channelWidth == ScanResult.CHANNEL_WIDTH_160MHZ) {
                wifiInfo.setChannelWidth(160);
            } else if (channelWidth == ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ) {
                wifiInfo.setChannelWidth(160);
            }
            wifiInfo.setCenterFreq(centerFreq);
            wifiInfo.setSsid(ssid);
            wifiInfo.setbSSID(bssid);
            wifiInfo.setLevel(dbm);
            wifiInfo.setFrequency(frequency);
            wifiInfo.setChannel(channel);
            wifiInfo.setCapabilities(capabilities);
            wifiInfo.setEncryptionType(encryptionType);
            wifiInfoList.add(wifiInfo);
            Log.i(TAG, "getScanWifiInfo: scanWifiInfo=" + wifiInfo);
        }
        ScanWifiArrInfo info = new ScanWifiArrInfo();
        info.setScanWifiInfos(wifiInfoList);
        return info;
    }

    /**
     * Returns 0 when no connection info is available.
     */
    public int getNetworkId() {
        int netId = 0;
        WifiInfo wifiInfo = getWifiInfo();
        if (null == wifiInfo) {
            return netId;
        }
        netId = wifiInfo.getNetworkId();
        return netId;
    }

    /**
     * The network is disabled first so the system does not reconnect to it on its own after the
     * disconnect.
     */
    public void disconnectWifi(int netId) {
        wifiManager.disableNetwork(netId);
        wifiManager.disconnect();
    }

    /**
     * The id returned by the platform is passed straight to enableNetwork. The true argument asks
     * the system to disable the other networks and try to connect to this one.
     */
    public boolean addNetwork(WifiConfiguration cfg) {
        int wcgId = wifiManager.addNetwork(cfg);
        return wifiManager.enableNetwork(wcgId, true);
    }

    /**
     * Defaults to type 3, a WPA-PSK configuration.
     */
    public WifiConfiguration createWifiInfo(String ssid, String password) {
        return CreateWifiInfo(ssid, password, 3);
    }

    /**
     * Types 1, 2 and 3 build open, WEP shared-key and WPA-PSK configurations respectively; any
     * other type returns a configuration with only the SSID set. Before the new configuration is
     * built, an existing saved network with the same SSID is removed, so creating a configuration
     * already changes the device's saved list.
     */
    public WifiConfiguration CreateWifiInfo(String ssid, String password, int type) {
        WifiConfiguration configuration = new WifiConfiguration();
        configuration.allowedAuthAlgorithms.clear();
        configuration.allowedGroupCiphers.clear();
        configuration.allowedKeyManagement.clear();
        configuration.allowedPairwiseCiphers.clear();
        configuration.allowedProtocols.clear();
        // WifiConfiguration expects text SSIDs, and the passwords below, inside double quotes;
        // IsExsits compares against the same quoted form.
        configuration.SSID = '\"' + ssid + '\"';
        WifiConfiguration temp = IsExsits(ssid);
        if (temp != null) {
            wifiManager.removeNetwork(temp.networkId);
        }
        if (type == 1) {
            configuration.wepKeys[0] = "";
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            configuration.wepTxKeyIndex = 0;
        }
        if (type == 2) {
            configuration.hiddenSSID = true;
            configuration.wepKeys[0] = '\"' + password + '\"';
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            configuration.wepTxKeyIndex = 0;
        }
        if (type == 3) {
            // The quoted passphrase marks the key as ASCII rather than hex. Both TKIP and CCMP are
            // allowed for group and pairwise ciphers, so both WPA and WPA2 access points can
            // match.
            configuration.preSharedKey = '\"' + password + '\"';
            configuration.hiddenSSID = true;
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            configuration.status = WifiConfiguration.Status.ENABLED;
        }
        return configuration;
    }

    /**
     * Returns the first saved configuration whose quoted SSID matches. Returns null when none
     * matches or when the platform returns no list.
     */
    private WifiConfiguration IsExsits(String SSID) {
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        if (existingConfigs == null) return null;
        for (WifiConfiguration existingConfig : existingConfigs) {
            if (existingConfig.SSID.equals('\"' + SSID + '\"')) {
                return existingConfig;
            }
        }
        return null;
    }
}
