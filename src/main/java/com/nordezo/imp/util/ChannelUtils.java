package com.nordezo.imp.util;

/**
 * 根据频率得到信道
 */

public class ChannelUtils {

    /**
     * 2412 to 2472 MHz give channels 1 to 13 and 2484 gives 14; 5 GHz frequencies give
     * (frequency - 5000) / 5, so 5180 is 36 and 5825 is 165. Anything else gives -1.
     */
    public static int getChannelByFrequency(int frequency) {
        int channel = -1;
        if (frequency == 2484) {
            channel = 14;
        } else if (frequency >= 2412 && frequency <= 2472) {
            channel = (frequency - 2407) / 5;
        } else if (frequency >= 5000 && frequency < 5900) {
            channel = (frequency - 5000) / 5;
        }
        return channel;
    }
}
