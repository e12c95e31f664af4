/*
 * Round-trips a Report through XMLCreatAndPaseManage under Robolectric. The creatXml string is
 * written as a file into an "xml" folder under external storage, and parseXml is given only the
 * file name. A name with no file behind it must give null, and text that XML has to escape, an
 * ampersand in the SSID, must come back unchanged after parsing.
 */
package com.nordezo.imp.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import com.nordezo.imp.analyze.bean.BaseInfo;
import com.nordezo.imp.analyze.bean.DownLoadSpeedTest;
import com.nordezo.imp.analyze.bean.Infos;
import com.nordezo.imp.analyze.bean.Report;
import com.nordezo.imp.analyze.bean.TestNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class XMLCreatAndPaseManageTest {

    private final XMLCreatAndPaseManage manage = XMLCreatAndPaseManage.getIntatce();

    @Test
    public void missingFileGivesNull() {
        // Parsing a name with no file gives null, not an exception.
        assertNull(manage.parseXml("no-such-report.xml"));
    }

    @Test
    public void textReadsBackWhole() throws Exception {
        TestNode node = new TestNode();
        node.setName("客厅");
        node.setSSID("Tom&Jerry");
        node.setMAC("aa:bb:cc:00:00:01");
        node.setSignStrength(-50);
        node.setLossPacket("0%");
        node.setNetTimeTelay("20ms");
        node.setTtl("64");
        node.setDownLoadSpeedTest(new DownLoadSpeedTest());
        BaseInfo baseInfo = new BaseInfo();
        baseInfo.setName("一楼");
        Infos infos = new Infos();
        infos.setInfos(new ArrayList<>(Arrays.asList(node)));
        Report report = new Report();
        report.setVer(1.0f);
        report.setBaseInfo(baseInfo);
        report.setInfos(infos);
        File dir = new File(Environment.getExternalStorageDirectory(), "xml");
        // mkdirs creates the folder on Robolectric's external storage so the write can succeed.
        dir.mkdirs();
        // The XML is written as UTF-8 bytes under the name parseXml is given next.
        Files.write(new File(dir, "amp.xml").toPath(), manage.creatXml(report, true).getBytes(StandardCharsets.UTF_8));

        // the SSID as written, escaped ampersand and all
        assertEquals("Tom&Jerry", manage.parseXml("amp.xml").getInfos().getInfos().get(0).getSSID());
    }
}
