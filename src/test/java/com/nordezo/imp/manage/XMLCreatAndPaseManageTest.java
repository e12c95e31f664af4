package com.nordezo.imp.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import com.nordezo.imp.analyze.bean.BaseInfo;
import com.nordezo.imp.analyze.bean.DownLoadSpeedTest;
import com.nordezo.imp.analyze.bean.DrawRegions;
import com.nordezo.imp.analyze.bean.Icon;
import com.nordezo.imp.analyze.bean.Infos;
import com.nordezo.imp.analyze.bean.Region;
import com.nordezo.imp.analyze.bean.Report;
import com.nordezo.imp.analyze.bean.TestNode;
import com.nordezo.imp.analyze.bean.WebpageSpeedTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class XMLCreatAndPaseManageTest {

    private final XMLCreatAndPaseManage manage = XMLCreatAndPaseManage.getIntatce();

    @Test
    public void reportWrittenToFileIsReadBack() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "xml");
        dir.mkdirs();
        OutputStream out = new FileOutputStream(new File(dir, "r1.xml"));
        out.write(manage.creatXml(sampleReport(), true).getBytes("UTF-8"));
        out.close();

        Report back = manage.parseXml("r1.xml");

        assertEquals(1.5f, back.getVer(), 0f);
        BaseInfo baseInfo = back.getBaseInfo();
        assertEquals(7, baseInfo.getID());
        assertEquals("HomeNet", baseInfo.getSsid());
        assertEquals("客厅报告", baseInfo.getName());
        assertEquals("2024-01-02 10:00", baseInfo.getDateTime());
        assertEquals("", baseInfo.getTel());

        Region region = back.getDrawRegions().getRegions().get(0);
        assertEquals(2, region.getId());
        assertEquals(3, region.getScene());
        assertEquals("plan.png", region.getBackgroundImageName());
        Icon icon = region.getIcons().get(0);
        assertEquals(5, icon.getRefID());
        assertEquals(12.5f, icon.getX(), 0f);
        assertEquals("ap.png", icon.getImgName());

        TestNode node = back.getInfos().getInfos().get(0);
        assertEquals(1, node.getId());
        assertEquals("卧室", node.getName());
        assertEquals("HomeNet", node.getSSID());
        assertEquals(-72, node.getSignStrength());
        assertEquals(144, node.getLinkSpeed());
        assertEquals(6, node.getChannel());
        assertEquals("10%", node.getLossPacket());
        assertEquals("20ms", node.getNetTimeTelay());
        assertEquals("64", node.getTtl());
        assertEquals("2.5Mb/s", node.getDownLoadSpeedTest().getAvgSpeedDown());
        assertEquals("300Kb/s", node.getWebpageSpeedTest().getMinSpeedWeb());
    }

    @Test
    public void missingFileGivesNull() {
        assertNull(manage.parseXml("no-such-report.xml"));
    }

    private static Report sampleReport() {
        BaseInfo baseInfo = new BaseInfo();
        baseInfo.setID(7);
        baseInfo.setSsid("HomeNet");
        baseInfo.setName("客厅报告");
        baseInfo.setDateTime("2024-01-02 10:00");

        Icon icon = new Icon();
        icon.setRefID(5);
        icon.setX(12.5f);
        icon.setY(3f);
        icon.setImgName("ap.png");
        Region region = new Region();
        region.setId(2);
        region.setScene(3);
        region.setBackgroundImageName("plan.png");
        region.setIcons(Collections.singletonList(icon));
        DrawRegions drawRegions = new DrawRegions();
        drawRegions.setRegions(Collections.singletonList(region));

        TestNode node = new TestNode();
        node.setId(1);
        node.setName("卧室");
        node.setSSID("\"HomeNet\"");
        node.setSignStrength(-72);
        node.setLinkSpeed(144);
        node.setChannel(6);
        node.setLossPacket("10%");
        node.setNetTimeTelay("20ms");
        node.setTtl("64");
        DownLoadSpeedTest down = new DownLoadSpeedTest();
        down.setAvgSpeedDown("2.5Mb/s");
        down.setMaxSpeedDown("4Mb/s");
        down.setMinSpeedDown("1Mb/s");
        node.setDownLoadSpeedTest(down);
        WebpageSpeedTest web = new WebpageSpeedTest();
        web.setAvgSpeedWeb("500Kb/s");
        web.setMaxSpeedWeb("800Kb/s");
        web.setMinSpeedWeb("300Kb/s");
        node.setWebpageSpeedTest(web);
        Infos infos = new Infos();
        infos.setInfos(Collections.singletonList(node));

        Report report = new Report();
        report.setVer(1.5f);
        report.setBaseInfo(baseInfo);
        report.setDrawRegions(drawRegions);
        report.setInfos(infos);
        return report;
    }
}
