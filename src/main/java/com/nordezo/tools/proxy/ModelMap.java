/*
 * Keeps integer-keyed values that a Control writes and a screen reads, with every access
 * synchronized on the instance so both threads see a consistent map.
 */
package com.nordezo.tools.proxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Control与界面之间共享的数据，Control在网络线程写入，界面在主线程读取
 */
public class ModelMap {
    private final Map<Integer, Object> mMap = new HashMap<>();

    public synchronized void put(int key, Object value) {
        mMap.put(key, value);
    }

    public synchronized Object get(int key) {
        return mMap.get(key);
    }
}
