/*
 * Base for Robolectric app tests. One StubServer is started per test class, and helpers put the
 * device into a signed-in, located, Wi-Fi-connected state before screens are built. Other helpers
 * drive the main looper until a condition holds and follow, click and lay out activities and
 * views. Static state set here, such as the server field and LoginInfo.user, is shared by all
 * tests of a class. The traffic-statistics and geocoder shadows in @Config apply to every
 * subclass.
 */
package com.nordezo.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nordezo.stub.ShadowStaticGeocoder;
import com.nordezo.stub.ShadowTrafficStats;
import com.nordezo.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.nordezo.tools.common.LoginInfo;
import com.nordezo.tools.entity.login.User;
import com.nordezo.tools.utils.SharedPreferencesHelp;

import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.security.Permission;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** Shared set-up of the screen tests: the stand-in server, and waiting for the app's background work. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTrafficStats.class, ShadowStaticGeocoder.class})
public abstract class AppTestBase {

    // Shared by all tests of a subclass; they read its host, routes, stored content and tokens.
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test of a subclass, so all tests of that class use the same server
        // and the data it has stored.
        server = StubServer.start();
    }

    // The phone number used to sign in and to pick out this user's plans on the server.
    public static final String PHONE = "13800138000";

    /** Logs the user in as LoginActivity does: a token issued by the server, kept in LoginInfo and user_file. */
    protected static User signIn() {
        User user = new User();
        user.setPhoneNum(PHONE);
        // The token is issued by the server for this phone, and FloorPlansTest sends it as the
        // Authorization header.
        user.setToken(server.newToken(PHONE));
        LoginInfo.user = user;
        // Each call opens user_file through a new wrapper; both keys are written with apply.
        SharedPreferencesHelp.getInstance("user_file").putString("token", user.getToken());
        SharedPreferencesHelp.getInstance("user_file").putString("phoneNum", PHONE);
        return user;
    }

    /**
     * The phone as a user has it: permissions granted, location on (Shenzhen), connected to Wi-Fi "HomeWifi"
     * (2.4 GHz, channel 6) whose gateway and DNS are this machine, and a scan with access points on 2.4 and 5 GHz.
     */
    protected static void phoneOnWifi() throws Exception {
        // The five permissions are granted at application level, so permission checks see them as
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(22.543);
        fix.setLongitude(114.058);
        fix.setTime(System.currentTimeMillis());
        // Only the network provider has a last-known fix; none is set for GPS.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        android.location.Address address = new android.location.Address(java.util.Locale.CHINA);
        address.setCountryName("中国");
        address.setAdminArea("广东省");
        address.setLocality("深圳市");
        address.setSubLocality("福田区");
        address.setPostalCode("518000");
        address.setAddressLine(0, "广东省深圳市福田区");
        // This single address is handed to ShadowStaticGeocoder, the shadow installed by @Config
        // above.
        ShadowStaticGeocoder.setAddresses(Arrays.asList(address));

        WifiManager wm = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is enabled, then a WifiInfo is set whose SSID and BSSID match the first scan
        // entry.
        wm.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeWifi");
        shadowOf(info).setBSSID("aa:bb:cc:00:00:01");
        shadowOf(info).setMacAddress("02:00:00:00:00:10");
        shadowOf(info).setRssi(-50);
        shadowOf(info).setLinkSpeed(150);
        // 2437 is shared with Neighbour, while Cafe at 2427 is channel 4, two channels below.
        shadowOf(info).setFrequency(2437);
        // The loopback address makes the device's own IP this machine.
        shadowOf(info).setInetAddress(java.net.InetAddress.getByName("127.0.0.1"));
        shadowOf(wm).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007F;    // 127.0.0.1, lowest byte first
        dhcp.gateway = 0x0100007F;
        dhcp.dns1 = 0x0100007F;
        dhcp.serverAddress = 0x0100007F;
        dhcp.netmask = 0x000000FF;
        shadowOf(wm).setDhcpInfo(dhcp);
        // Five access points: three on 2.4 GHz and two on 5 GHz; Cafe has no WPA token, only
        // [ESS].
        shadowOf(wm).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeWifi", "aa:bb:cc:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2437),
                ShadowScanResult.newInstance("Neighbour", "aa:bb:cc:00:00:02", "[WPA2-PSK-CCMP][ESS]", -67, 2437),
                ShadowScanResult.newInstance("Cafe", "aa:bb:cc:00:00:03", "[ESS]", -75, 2427),
                ShadowScanResult.newInstance("Office5G", "aa:bb:cc:00:00:04", "[WPA2-PSK-CCMP][ESS]", -60, 5180),
                ShadowScanResult.newInstance("HomeWifi_5G", "aa:bb:cc:00:00:05", "[WPA2-PSK-CCMP][ESS]", -58, 5745)));

        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are attached to the active network, so queries on it report Wi-Fi
        // transport with internet and validated.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, or fails after the timeout. */
    protected static void waitFor(Callable<Boolean> condition, long timeoutMs) throws Exception {
        // The deadline is wall-clock time, because each round also sleeps 50 ms so background
        // threads can post their results.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Idling first runs whatever background work has posted to the main looper, so the
            // condition sees its effects.
            shadowOf(Looper.getMainLooper()).idle();
            Boolean done;
            try {
                done = condition.call();
            } catch (RuntimeException e) {
                done = false;
            }
            // A null result also counts as not done.
            if (Boolean.TRUE.equals(done)) return;
            // The time is checked only after the condition, so it is tried at least once even with
            // a zero timeout.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(50);
        }
    }

    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 15 seconds by default.
        waitFor(condition, 15000);
    }

    /** Waits until the toast with this text shows. */
    protected static void waitForToast(String text) throws Exception {
        // String.valueOf turns a missing toast into "null", so no toast never matches a real text.
        waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Starts the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the intent off the queue, so each started activity can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started");
        // A different class fails with the name that was actually started.
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        // The new activity gets the same intent and is run through setup.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static String text(Activity a, int id) {
        // Throws if the id has no view or the view is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lays the view out this large, so that a list has views for the rows that fit. */
    protected static <T extends View> T laidOut(T v, int width, int height) {
        // EXACTLY specs force the given size whatever the layout params say; laying out at the
        // origin then lets a RecyclerView bind the rows that fit.
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, width, height);
        return v;
    }

    /** Runs the action with System.exit caught; returns the status it exited with, or -1 when it did not exit. */
    protected static int exitStatus(Runnable action) {
        // An array so the anonymous SecurityManager can write the status.
        int[] exit = {-1};
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so only exit is intercepted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status is recorded before the exception stops the exit.
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            action.run();
        } catch (SecurityException expected) {
            // System.exit was called
        } finally {
            // Restored in finally, so code after this runs with the previous manager even when the
            // action threw.
            System.setSecurityManager(before);
        }
        return exit[0];
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        // Idling after the click runs what the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
