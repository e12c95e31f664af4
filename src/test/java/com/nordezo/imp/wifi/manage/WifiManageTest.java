/*
 * Tests WifiManage against Robolectric's shadow WifiManager. The connected network's frequency
 * must come from the scan result with the same SSID, and each scan result must become a
 * ScanWifiInfo with channel, channel width, centre frequency, an encryption label and a label for
 * a blank SSID. The static wifiManage field holds the instance that getIntance fills, and the
 * second test clears it before building one directly.
 */
package com.nordezo.imp.wifi.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.nordezo.imp.wifi.bean.ScanWifiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiManageTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowWifiManager shadowWifi =
            shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE));

    @Test
    public void connectedWifisFrequencyComesFromTheScanOfItsName() {
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("Home");
        shadowWifi.setConnectionInfo(wifiInfo);
        // Home is scanned on 5180 while Other is on 2437, so a result of 5180 shows the lookup
        // matched by SSID.
        shadowWifi.setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Other", "aa:bb:cc:dd:ee:01", "[WPA2-PSK-CCMP]", -70, 2437),
                ShadowScanResult.newInstance("Home", "aa:bb:cc:dd:ee:02", "[WPA2-PSK-CCMP]", -55, 5180)));

        assertEquals(5180, WifiManage.getIntance(context).getConnectedWifiInfo().getFrequency());
    }

    @Test
    public void scanResultsGetChannelWidthAndLabels() {
        // Before getIntance has run, an instance made directly gives an empty bean.
        ReflectionHelpers.setStaticField(WifiManage.class, "wifiManage", null);
        // With the static field cleared, the scan list is empty even though the shadow may still
        // hold results.
        assertEquals(0, new WifiManage(context).getScanWifiInfo().getScanWifiInfos().size());

        ScanResult hidden = ShadowScanResult.newInstance("", "aa:bb:cc:dd:ee:01", "[WPA2-PSK-CCMP][ESS]", -60, 2412);
        // channelWidth and centerFreq0 are public ScanResult fields, set directly after creation.
        hidden.channelWidth = ScanResult.CHANNEL_WIDTH_40MHZ;
        ScanResult lab = ShadowScanResult.newInstance("Lab", "aa:bb:cc:dd:ee:03", "[WEP]", -80, 5745);
        lab.channelWidth = ScanResult.CHANNEL_WIDTH_80MHZ;
        // Only this 80 MHz entry has a centre frequency set, and getCenterFreq is expected to
        // return it.
        lab.centerFreq0 = 5775;
        shadowWifi.setScanResults(Arrays.asList(hidden, lab));

        List<ScanWifiInfo> infos = WifiManage.getIntance(context).getScanWifiInfo().getScanWifiInfos();

        assertEquals("[隐藏WIFI]", infos.get(0).getSsid());
        // 2412 gives channel 1 and 5745 gives channel 149.
        assertEquals(1, infos.get(0).getChannel());
        assertEquals(40, infos.get(0).getChannelWidth());
        // "[WPA2-PSK-CCMP][ESS]" is expected as WPA2-PSK and "[WEP]" as WEP.
        assertEquals("WPA2-PSK", infos.get(0).getEncryptionType());
        assertEquals("Lab", infos.get(1).getSsid());
        assertEquals(149, infos.get(1).getChannel());
        assertEquals(80, infos.get(1).getChannelWidth());
        assertEquals(5775, infos.get(1).getCenterFreq());
        assertEquals("WEP", infos.get(1).getEncryptionType());
    }
}
