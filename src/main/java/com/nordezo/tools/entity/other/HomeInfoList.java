/*
 * Keeps one shared static list of test nodes and filters it down to those whose signal strength is
 * non-zero.
 */
package com.nordezo.tools.entity.other;

import com.nordezo.imp.analyze.bean.TestNode;

import java.util.ArrayList;
import java.util.List;

public class HomeInfoList {
    public static ArrayList<TestNode> homfInfoList = new ArrayList<>();

    /** 返回信号强度不为0的测点 */
    public static List<TestNode> getTestedNodesList() {
        // A fresh list per call; an empty shared list yields an empty result.
        List<TestNode> testNodeList = new ArrayList<TestNode>();
        for (TestNode point : homfInfoList) {
            if (point.getSignStrength() != 0) {
                testNodeList.add(point);
            }
        }
        return testNodeList;
    }
}
