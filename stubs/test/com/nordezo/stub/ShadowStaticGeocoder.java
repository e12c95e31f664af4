// Stand-in for android.location.Geocoder under Robolectric, whose own shadow keeps addresses per instance: one address list for every Geocoder.
package com.nordezo.stub;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

@Implements(Geocoder.class)
public class ShadowStaticGeocoder {
    private static List<Address> addresses = new ArrayList<>();

    /** What every Geocoder answers from now on, as a geocoding service would for the device's place. */
    public static void setAddresses(List<Address> list) {
        addresses = list;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
    }

    @Resetter
    public static void reset() {
        addresses = new ArrayList<>();
    }
}
