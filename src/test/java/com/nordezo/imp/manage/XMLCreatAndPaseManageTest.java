package com.nordezo.imp.manage;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XMLCreatAndPaseManageTest {

    private final XMLCreatAndPaseManage manage = XMLCreatAndPaseManage.getIntatce();

    @Test
    public void missingFileGivesNull() {
        assertNull(manage.parseXml("no-such-report.xml"));
    }
}
