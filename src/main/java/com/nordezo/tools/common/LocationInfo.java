package com.nordezo.tools.common;

import com.nordezo.tools.entity.location.Location;

/**
 * 当前定位
 */
public class LocationInfo {
    public static Location location;
}
