/*
 * A province entry that holds the list of its cities.
 */
package com.nordezo.tools.entity.region;

import java.util.List;

public class Province {
    private List<City> cities;

    public List<City> getCities() {
        return cities;
    }
}
