// Stand-in for Baidu location's LocationClient: reports Android's own location (and Geocoder address) to its listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private LocationListener updates;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Reports the newest last known location at once (if there is one) and, when the scan span is
     * 1 s or more, every later fix the providers deliver at that interval.
     */
    public void start() {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        List<String> providers = new ArrayList<>();
        for (String provider : manager.getProviders(true)) {
            // The passive provider repeats the other providers' fixes.
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) continue;
            if (!option.openGps && LocationManager.GPS_PROVIDER.equals(provider)) continue;
            providers.add(provider);
            try {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (newest == null || l.getTime() > newest.getTime())) newest = l;
            } catch (SecurityException e) {
                // no location permission: nothing to report
            }
        }
        final Location first = newest;
        if (first != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    report(first);
                }
            });
        }
        if (option.scanSpan < 1000) return;
        updates = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                report(location);
            }
        };
        for (String provider : providers) {
            try {
                manager.requestLocationUpdates(provider, option.scanSpan, 0, updates, Looper.getMainLooper());
            } catch (SecurityException e) {
                // no location permission: no updates
            }
        }
    }

    /** Stops the periodic fixes that start() asked for. */
    public void stop() {
        if (updates != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
            updates = null;
        }
    }

    private void report(Location l) {
        BDLocation bd = new BDLocation();
        bd.locType = LocationManager.GPS_PROVIDER.equals(l.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        bd.latitude = l.getLatitude();
        bd.longitude = l.getLongitude();
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(l.getLatitude(), l.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    bd.addrStr = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                    bd.country = a.getCountryName();
                    bd.province = a.getAdminArea();
                    bd.city = a.getLocality();
                    bd.district = a.getSubLocality();
                    bd.street = a.getThoroughfare();
                    bd.locationDescribe = a.getFeatureName();
                    // Android has no Baidu city code; the postal code stands in for it.
                    bd.cityCode = a.getPostalCode();
                }
            } catch (Exception e) {
                // no address: the fix is reported without one
            }
        }
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(bd);
        }
    }
}
