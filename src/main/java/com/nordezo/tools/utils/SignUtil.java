/*
 * Passes a raw signal value through the SignManage singleton and gets back either display text or
 * a tag. The tag is then mapped to one of four mipmap icon ids.
 */
package com.nordezo.tools.utils;

import com.nordezo.imp.manage.SignManage;
import com.nordezo.tools.R;

public class SignUtil {

    //将int转为对应信号类型的String
    public static String signTransformToStr(int signValue) {
        return SignManage.getSignManage().signTransformToStr(signValue);
    }

    public static int signTransformToTag(int signValue) {
        int tag = SignManage.getSignManage().signTransformToTag(signValue);
        // Tag 1 gives xinhao04, 2 gives xinhao03 and 3 gives xinhao02. Any other tag, including 0
        // or a negative value, falls through to xinhao01.
        if (tag == 1) {
            return R.mipmap.xinhao04;
        } else if (tag == 2) {
            return R.mipmap.xinhao03;
        } else if (tag == 3) {
            return R.mipmap.xinhao02;
        } else {
            return R.mipmap.xinhao01;
        }
    }
}
