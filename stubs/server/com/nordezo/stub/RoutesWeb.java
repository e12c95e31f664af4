// Stand-in server's content for the web-page and video speed tests: the four sources' home pages
// (www.baidu.com, www.sohu.com, www.qq.com, www.so.com) and the 720p/1080p videos on app.example:18080.
package com.nordezo.stub;

import java.nio.charset.StandardCharsets;
import java.util.Random;

public class RoutesWeb {

    /** Size of each source's page in bytes. */
    public static final int PAGE_SIZE = 200 << 10;
    /** Size of the 720p video in bytes; the 1080p one is twice as big. */
    public static final int VIDEO_SIZE = 2 << 20;

    static void install(StubServer s) {
        page(s, "www.baidu.com", "百度");
        page(s, "www.sohu.com", "搜狐");
        page(s, "www.qq.com", "腾讯");
        page(s, "www.so.com", "360");
        s.content.put("/video/720p.mp4", video(VIDEO_SIZE));
        s.content.put("/video/1080p.mp4", video(2 * VIDEO_SIZE));
    }

    /** A home page of PAGE_SIZE bytes (paragraphs, padded with spaces), kept by host and path. */
    private static void page(StubServer s, String host, String title) {
        byte[] head = ("<html><head><title>" + title + "</title></head><body>").getBytes(StandardCharsets.UTF_8);
        byte[] line = ("<p>" + title + " " + host + "</p>\n").getBytes(StandardCharsets.UTF_8);
        byte[] end = "</body></html>".getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[PAGE_SIZE];
        java.util.Arrays.fill(data, (byte) ' ');
        System.arraycopy(head, 0, data, 0, head.length);
        for (int at = head.length; at + line.length + end.length <= PAGE_SIZE; at += line.length) {
            System.arraycopy(line, 0, data, at, line.length);
        }
        System.arraycopy(end, 0, data, PAGE_SIZE - end.length, end.length);
        s.content.put(host + "/", data);
    }

    private static byte[] video(int size) {
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        return data;
    }
}
