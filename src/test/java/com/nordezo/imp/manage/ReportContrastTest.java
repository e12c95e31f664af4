/*
 * Checks that reportContrastForResult turns each Report into its own ReportConclusion, in input
 * order, averaging node values within one report and never across reports. Report A has two rooms
 * and report B one, built by small helpers, and every conclusion field is compared as the text the
 * code produces, so the expected strings also pin the number formats and the Kb/s to Mb/s switch.
 */
package com.nordezo.imp.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordezo.imp.analyze.bean.BaseInfo;
import com.nordezo.imp.analyze.bean.DownLoadSpeedTest;
import com.nordezo.imp.analyze.bean.Infos;
import com.nordezo.imp.analyze.bean.Report;
import com.nordezo.imp.analyze.bean.ReportConclusion;
import com.nordezo.imp.analyze.bean.TestNode;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ReportContrastTest {

    @Test
    public void eachReportGetsItsOwnMeans() {
        // Room values are given in the helper's order: name, signal, adjoin, equal, neighbour,
        // link speed, loss, delay, TTL, then average, maximum and minimum download speed.
        Report a = report("A", "2024-01-01", Arrays.asList(
                node("客厅", -60, 2, 1, 3, 100, "10%", "20ms", "64", "1Mb/s", "2Mb/s", "512Kb/s"),
                node("卧室", -75, 3, 2, 4, 51, "30%", "30ms", "53", "512Kb/s", "1536Kb/s", "256Kb/s")));
        Report b = report("B", "2024-02-02", Collections.singletonList(
                node("书房", -70, 0, 0, 0, 72, "0%", "5ms", "128", "1536Kb/s", "1536Kb/s", "1536Kb/s")));

        List<ReportConclusion> result = ReportContrast.getReportContrast()
                .reportContrastForResult(Arrays.asList(a, b), null);

        assertEquals(2, result.size());
        ReportConclusion ca = result.get(0);
        assertEquals("A", ca.getName());
        assertEquals("2024-01-01", ca.getTime());
        assertEquals("Home", ca.getSsid());
        // Only the room at -75 is expected in the low-signal list; the rooms at -60 and -70 are
        // not.
        assertEquals(Collections.singletonList("卧室"), ca.getSignalLowRoom());
        // Integer means round down: adjoin (2+3)/2 gives 2, equal (1+2)/2 gives 1 and neighbour
        // (3+4)/2 gives 3.
        assertEquals(2, ca.getAdjoinFrequencyDisturb());
        assertEquals(1, ca.getEqualFrequencyDisturb());
        assertEquals(3, ca.getNeighborDisturb());
        // (100+51)/2 is 75.5, truncated to 75.
        assertEquals(75, ca.getLinkSpeed());
        // (10%+30%)/2 gives 20, printed with one decimal and the percent sign.
        assertEquals("20.0%", ca.getLossPacket());
        assertEquals("25.0", ca.getNetTimeTelay());
        // (64+53)/2 is 58.5, shown as "58".
        assertEquals("58", ca.getTtl());
        // With 1Mb = 1024Kb, (1024+512)/2 is 768, which stays in Kb/s.
        assertEquals("768.0Kb/s", ca.getAvgSpeedDown());
        // 2.0Mb/s and 256.0Kb/s equal the largest maximum and the smallest minimum of the two
        // rooms, not their means.
        assertEquals("2.0Mb/s", ca.getMaxSpeedDown());
        assertEquals("256.0Kb/s", ca.getMinSpeedDown());

        ReportConclusion cb = result.get(1);
        assertEquals("B", cb.getName());
        assertTrue(cb.getSignalLowRoom().isEmpty());
        assertEquals(72, cb.getLinkSpeed());
        assertEquals("0.0%", cb.getLossPacket());
        assertEquals("5.0", cb.getNetTimeTelay());
        assertEquals("128", cb.getTtl());
        // 1536Kb/s alone averages to 1536, shown as 1.5Mb/s.
        assertEquals("1.5Mb/s", cb.getAvgSpeedDown());
    }

    private static Report report(String name, String dateTime, List<TestNode> nodes) {
        BaseInfo baseInfo = new BaseInfo();
        baseInfo.setName(name);
        baseInfo.setDateTime(dateTime);
        Infos infos = new Infos();
        infos.setInfos(nodes);
        Report report = new Report();
        report.setBaseInfo(baseInfo);
        report.setInfos(infos);
        return report;
    }

    private static TestNode node(String name, int sign, int adjoin, int equal, int neighbor, int link,
                                 String loss, String delay, String ttl, String avg, String max, String min) {
        TestNode node = new TestNode();
        node.setName(name);
        // Every node gets the same SSID, which the conclusion reports as the report's SSID.
        node.setSSID("Home");
        node.setSignStrength(sign);
        node.setAdjoinFrequencyDisturb(adjoin);
        node.setEqualFrequencyDisturb(equal);
        node.setNeighborDisturb(neighbor);
        node.setLinkSpeed(link);
        node.setLossPacket(loss);
        node.setNetTimeTelay(delay);
        node.setTtl(ttl);
        DownLoadSpeedTest speed = new DownLoadSpeedTest();
        speed.setAvgSpeedDown(avg);
        speed.setMaxSpeedDown(max);
        speed.setMinSpeedDown(min);
        node.setDownLoadSpeedTest(speed);
        return node;
    }
}
