package com.nordezo.imp.wifi.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.nordezo.imp.wifi.bean.ConnectedWifiInfo;
import com.nordezo.imp.wifi.bean.NetStateInfo;
import com.nordezo.imp.wifi.bean.ScanWifiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiManageTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowWifiManager shadowWifi =
            shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE));

    @Test
    public void dhcpAddressesAreShownDotted() {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x6401A8C0;   // 192.168.1.100, lowest byte first
        dhcp.gateway = 0x0101A8C0;
        dhcp.netmask = 0x00FFFFFF;
        dhcp.dns1 = 0x08080808;
        dhcp.dns2 = 0;
        dhcp.serverAddress = 0x0101A8C0;
        shadowWifi.setDhcpInfo(dhcp);

        NetStateInfo info = WifiManage.getIntance(context).setWifiStateInfo(new NetStateInfo());

        assertEquals("192.168.1.100", info.getLocalIP());
        assertEquals("192.168.1.1", info.getGeteway());
        assertEquals("255.255.255.0", info.getSubnetMask());
        assertEquals("8.8.8.8", info.getFirstDNS());
        assertEquals("未提供", info.getAlternativeDNS());
        assertEquals("192.168.1.255", info.getBroadcast());
    }

    @Test
    public void connectedWifiHasNoQuotesAndItsFrequencyComesFromTheScan() {
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("Home");
        shadowOf(wifiInfo).setBSSID("aa:bb:cc:dd:ee:02");
        shadowOf(wifiInfo).setRssi(-55);
        shadowOf(wifiInfo).setLinkSpeed(144);
        shadowWifi.setConnectionInfo(wifiInfo);
        shadowWifi.setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Other", "aa:bb:cc:dd:ee:01", "[WPA2-PSK-CCMP]", -70, 2437),
                ShadowScanResult.newInstance("Home", "aa:bb:cc:dd:ee:02", "[WPA2-PSK-CCMP]", -55, 5180)));

        ConnectedWifiInfo info = WifiManage.getIntance(context).getConnectedWifiInfo();

        assertEquals("Home", info.getSSID());
        assertEquals(-55, info.getRSSI());
        assertEquals(144, info.getLinkSpeed());
        assertEquals(5180, info.getFrequency());
    }

    @Test
    public void scanResultsGetChannelWidthAndLabels() {
        ScanResult hidden = ShadowScanResult.newInstance("", "aa:bb:cc:dd:ee:01", "[WPA2-PSK-CCMP][ESS]", -60, 2412);
        hidden.channelWidth = ScanResult.CHANNEL_WIDTH_40MHZ;
        ScanResult lab = ShadowScanResult.newInstance("Lab", "aa:bb:cc:dd:ee:03", "[WEP]", -80, 5745);
        lab.channelWidth = ScanResult.CHANNEL_WIDTH_80MHZ;
        lab.centerFreq0 = 5775;
        shadowWifi.setScanResults(Arrays.asList(hidden, lab));

        List<ScanWifiInfo> infos = WifiManage.getIntance(context).getScanWifiInfo().getScanWifiInfos();

        assertEquals("[隐藏WIFI]", infos.get(0).getSsid());
        assertEquals(1, infos.get(0).getChannel());
        assertEquals(40, infos.get(0).getChannelWidth());
        assertEquals("WPA2-PSK", infos.get(0).getEncryptionType());
        assertEquals("Lab", infos.get(1).getSsid());
        assertEquals(149, infos.get(1).getChannel());
        assertEquals(80, infos.get(1).getChannelWidth());
        assertEquals(5775, infos.get(1).getCenterFreq());
        assertEquals("WEP", infos.get(1).getEncryptionType());
    }
}
