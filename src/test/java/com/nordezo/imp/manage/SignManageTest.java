/*
 * Pins the boundaries of SignManage's signal mapping: both the text level and the numeric tag
 * change just below -40 and -70, the tag also just below -90, and each boundary value still
 * belongs to the stronger band.
 */
package com.nordezo.imp.manage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SignManageTest {

    private final SignManage signManage = SignManage.getSignManage();

    @Test
    public void levelNamesChangeAtMinus40AndMinus70() {
        // 0 gives "--" instead of a level.
        assertEquals("--", signManage.signTransformToStr(0));
        assertEquals("强", signManage.signTransformToStr(-40));
        assertEquals("中等", signManage.signTransformToStr(-41));
        assertEquals("中等", signManage.signTransformToStr(-70));
        assertEquals("弱", signManage.signTransformToStr(-71));
    }

    @Test
    public void tagsChangeAtMinus40Minus70AndMinus90() {
        assertEquals(1, signManage.signTransformToTag(-40));
        assertEquals(2, signManage.signTransformToTag(-41));
        assertEquals(2, signManage.signTransformToTag(-70));
        assertEquals(3, signManage.signTransformToTag(-71));
        // -90 is still tag 3; the step to 4 comes at -91.
        assertEquals(3, signManage.signTransformToTag(-90));
        assertEquals(4, signManage.signTransformToTag(-91));
    }
}
