/*
 * Reads simple lists from compiled XML resources. Each public method asks readAttributes for one
 * attribute of every element with a given tag, in document order, and wraps each value in a bean.
 * The parser is closed even when parsing throws, and exceptions reach the caller.
 */
package com.nordezo.tools.manage.file;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.nordezo.tools.entity.other.ColorsBean;
import com.nordezo.tools.entity.tool.ToolsBean;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取res/xml下的配置：tools.xml（&lt;tool name=""/&gt;）和颜色表（&lt;color value="#..."/&gt;）
 */
public class XmlManage {

    public static List<ToolsBean> getToolsFromXml(Context context, int xmlRes) throws Exception {
        List<ToolsBean> tools = new ArrayList<>();
        // A tool element without a name attribute still yields a bean, whose toolN is then null.
        for (String name : readAttributes(context, xmlRes, "tool", "name")) {
            ToolsBean bean = new ToolsBean();
            bean.setToolN(name);
            tools.add(bean);
        }
        return tools;
    }

    public static List<ColorsBean> getColorsFromXml(Context context, int xmlRes) throws Exception {
        List<ColorsBean> colors = new ArrayList<>();
        // Values are stored exactly as written, so a malformed colour only fails later, when
        // Color.parseColor reads it.
        for (String value : readAttributes(context, xmlRes, "color", "value")) {
            ColorsBean bean = new ColorsBean();
            bean.setColor(value);
            colors.add(bean);
        }
        return colors;
    }

    /**
     * 依次取出每个tag元素的attribute属性值
     */
    private static List<String> readAttributes(Context context, int xmlRes, String tag, String attribute) throws Exception {
        List<String> values = new ArrayList<>();
        XmlResourceParser parser = context.getResources().getXml(xmlRes);
        try {
            int eventType = parser.getEventType();
            // Walks every event to the end of the document. Other tags, end tags and text are
            // skipped, and nesting is not tracked, so matching elements at any depth are
            // collected.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && tag.equals(parser.getName())) {
                    values.add(parser.getAttributeValue(null, attribute));
                }
                eventType = parser.next();
            }
        } finally {
            parser.close();
        }
        return values;
    }
}
