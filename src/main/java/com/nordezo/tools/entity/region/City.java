/*
 * One entry of the city list, with its id and name, both read-only.
 */
package com.nordezo.tools.entity.region;

public class City {
    private String cityid;
    private String name;

    public String getCityid() {
        return cityid;
    }

    public String getName() {
        return name;
    }
}
