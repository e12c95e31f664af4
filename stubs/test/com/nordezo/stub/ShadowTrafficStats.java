// Stand-in for android.net.TrafficStats under Robolectric (which answers -1): this machine's byte counters from /proc/net/dev.
package com.nordezo.stub;

import android.net.TrafficStats;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Received bytes count every interface, loopback included, since the test traffic goes over lo.
 * Sent bytes leave lo out: both ends of loopback traffic are this machine, so counting lo twice
 * would double every download measured as received plus sent. There is no mobile network here.
 */
@Implements(TrafficStats.class)
public class ShadowTrafficStats {

    @Implementation
    protected static long getTotalRxBytes() {
        return sum(0, true);
    }

    @Implementation
    protected static long getTotalTxBytes() {
        return sum(8, false);
    }

    @Implementation
    protected static long getMobileRxBytes() {
        return 0;
    }

    @Implementation
    protected static long getMobileTxBytes() {
        return 0;
    }

    /** Sum of column {@code column} (0 = received bytes, 8 = sent bytes) over the interfaces. */
    private static long sum(int column, boolean withLoopback) {
        long total = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/dev"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) continue; // the two header lines
                if (!withLoopback && line.substring(0, colon).trim().equals("lo")) continue;
                total += Long.parseLong(line.substring(colon + 1).trim().split("\\s+")[column]);
            }
        } catch (IOException e) {
            return -1;
        }
        return total;
    }
}
