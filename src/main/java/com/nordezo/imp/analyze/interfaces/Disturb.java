package com.nordezo.imp.analyze.interfaces;

/**
 * 干扰获取接口
 */

public interface Disturb {

    /**
     * 获取信道干扰
     *
     * @return 返回干扰值
     */
    int getNeighborDisturb() throws Exception;

    /**
     * 获取邻频干扰
     *
     * @return 返回相邻信道的个数
     */
    int getAdjoinFrequencyDisturb() throws Exception;

    /**
     * 获取同频干扰
     *
     * @return 返回同信道的个数
     */
    int getEqualFrequencyDisturb() throws Exception;
}
