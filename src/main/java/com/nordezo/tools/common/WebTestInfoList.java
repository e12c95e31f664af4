package com.nordezo.tools.common;

import com.nordezo.tools.entity.other.WebInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页测速的测试源
 */
public class WebTestInfoList {

    public static List<WebInfo> getWebTestInfos() {
        List<WebInfo> webInfos = new ArrayList<>();
        webInfos.add(newWebInfo("百度", "http://www.baidu.com/", "www.baidu.com"));
        webInfos.add(newWebInfo("搜狐", "http://www.sohu.com/", "www.sohu.com"));
        webInfos.add(newWebInfo("腾讯", "http://www.qq.com/", "www.qq.com"));
        webInfos.add(newWebInfo("360", "http://www.so.com/", "www.so.com"));
        return webInfos;
    }

    private static WebInfo newWebInfo(String name, String url, String adress) {
        WebInfo webInfo = new WebInfo();
        webInfo.setName(name);
        webInfo.setUrl(url);
        webInfo.setAdress(adress);
        return webInfo;
    }
}
