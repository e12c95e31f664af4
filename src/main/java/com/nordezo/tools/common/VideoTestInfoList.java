package com.nordezo.tools.common;

import com.nordezo.tools.entity.other.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频测速的测试源
 */
public class VideoTestInfoList {

    public static List<VideoInfo> getWebTestInfos() {
        List<VideoInfo> videoInfos = new ArrayList<>();
        videoInfos.add(newVideoInfo("720p", "http://app.example:18080/video/720p.mp4"));
        videoInfos.add(newVideoInfo("1080p", "http://app.example:18080/video/1080p.mp4"));
        return videoInfos;
    }

    private static VideoInfo newVideoInfo(String name, String url) {
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setName(name);
        videoInfo.setUrl(url);
        videoInfo.setAdress("app.example");
        return videoInfo;
    }
}
