/*
 * Reads a system-style config XML into a SystemConfigBean in a single pull-parser pass. Start tags
 * "id" and "version" fill text fields. The "defaultConfig", "systemConfig" and "iconConfig" start
 * tags raise flags that decide how following "item" tags are read, and their end tags lower them.
 * After the pass, the default system style and default icon config copy their colors from the list
 * entry with the same colorId. The path overload returns null for a missing file, and the stream
 * overload returns null on any exception and always closes its stream.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.common.SystemConfigBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 解析系统样式的config文件
 */
public class SystemConfigParser {

    /**
     * 解析config，bJust 为 true 时读到版本号即返回
     */
    public static SystemConfigBean parse(String xmlPath, boolean bJust) {
        ThemeLog.i("ResConfigXmlParseUtils", "start parse SystemConfigBean");

        // File.exists is also true for a directory; opening a directory then throws
        // FileNotFoundException, which ends in null below.
        File file = new File(xmlPath);
        if (!file.exists()) {
            return null;
        }

        try {
            // The stream opened here is closed by the finally block of the stream overload.
            return parse(new FileInputStream(xmlPath), bJust);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 解析config，解析失败返回 null，结束后关闭输入流
     */
    public static SystemConfigBean parse(InputStream is, boolean bJust) {
        SystemConfigBean systemConfigBean = new SystemConfigBean();
        XmlPullParserFactory pullParserFactory;

        // Section flags: each stays true from its start tag to its matching end tag and selects
        // which branch reads an "item".
        boolean defaultConfig = false;
        boolean systemConfig = false;
        boolean iconConfig = false;

        try {
            pullParserFactory = XmlPullParserFactory.newInstance();
            // Namespace awareness is needed for getAttributeValue with a namespace URI to match
            // the prefixed attributes.
            pullParserFactory.setNamespaceAware(true);
            XmlPullParser parser = pullParserFactory.newPullParser();
            parser.setInput(is, "UTF-8");

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("id")) {
                            // Moves to the event after the start tag, so getText returns the
                            // element's text, e.g. the inner text of an id element.
                            parser.next();
                            systemConfigBean.setId(parser.getText());
                        } else if (parser.getName().equals("version")) {
                            parser.next();
                            String version = parser.getText();
                            systemConfigBean.setVersion(version);
                            // With bJust the method returns at the first version tag, so later
                            // sections are never read and defaults are not merged. The finally
                            // block still closes the stream.
                            if (bJust) {
                                ThemeLog.i("ResConfigXmlParseUtils", "justVersion, Version : " + version);
                                return systemConfigBean;
                            }

                        } else if (parser.getName().equals("defaultConfig")) {
                            defaultConfig = true;
                        } else if (parser.getName().equals("item") && defaultConfig) {

                            parser.next();
                            String itemID = parser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "id");
                            // The item's id attribute picks which default field is set; unknown
                            // ids are skipped.
                            if ("systemStyle".equals(itemID)) {
                                SystemConfigBean.SystemConfig item = new SystemConfigBean.SystemConfig();
                                item.colorId = parser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "colorId");
                                item.cornerLevel = parser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "cornerLevel");
                                systemConfigBean.setDefaultSystemStyle(item);
                            } else if ("iconColor".equals(itemID)) {
                                SystemConfigBean.IconConfig item = new SystemConfigBean.IconConfig();
                                item.colorId = parser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "colorId");
                                systemConfigBean.setDefaultIconConfig(item);
                            } else if ("iconSize".equals(itemID)) {
                                systemConfigBean.setIconSize(parser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "size"));
                            } else if ("iconStyle".equals(itemID)) {
                                systemConfigBean.setIconStyle(parser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "style"));
                            } else if ("iconRadius".equals(itemID)) {
                                systemConfigBean.setIconStyle(parser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "style"));
                            }
                        } else if (parser.getName().equals("systemConfig")) {
                            systemConfig = true;
                        } else if (parser.getName().equals("item") && systemConfig) {
                            parser.next();

                            SystemConfigBean.SystemConfig item = new SystemConfigBean.SystemConfig();
                            // The id attribute becomes colorId, which is matched against the
                            // default's colorId after parsing.
                            item.colorId = parser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "id");
                            String cornerColor = parser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "color");
                            // A missing color attribute throws NullPointerException, which the
                            // outer catch turns into a null result. For "a,b", color1 is "a" and
                            // color2 is "b". Any other part count only logs, and the item is still
                            // added without colors.
                            String[] color = cornerColor.split(",");
                            if (color.length == 2) {
                                item.color1 = color[0];
                                item.color2 = color[1];
                            } else {
                                ThemeLog.e("ResConfigXmlParseUtils", "SystemConfigBean parse, split error");
                            }

                            systemConfigBean.getSystemConfigList().add(item);
                        } else if (parser.getName().equals("iconConfig")) {
                            iconConfig = true;
                        } else if (parser.getName().equals("item") && iconConfig) {
                            parser.next();

                            SystemConfigBean.IconConfig item = new SystemConfigBean.IconConfig();
                            item.colorId = parser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "id");
                            String cornerColor = parser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "color");
                            String[] color = cornerColor.split(",");
                            // Icon colors need exactly three comma-separated parts, e.g. "a,b,c".
                            if (color.length == 3) {
                                item.color1 = color[0];
                                item.color2 = color[1];
                                item.color3 = color[2];
                            } else {
                                ThemeLog.e("ResConfigXmlParseUtils", "SystemConfigBean parse, split error");
                            }

                            String cornerAttr = parser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "attr");
                            // A missing attr attribute also makes the whole parse return null. Two
                            // parts are turned into booleans through NumberUtils.parseBoolean.
                            String[] attr = cornerAttr.split(",");
                            if (attr.length == 2) {
                                item.attr1 = NumberUtils.parseBoolean(attr[0]);
                                item.attr2 = NumberUtils.parseBoolean(attr[1]);
                            } else {
                                ThemeLog.e("ResConfigXmlParseUtils", "SystemConfigBean parse, split error");
                            }

                            systemConfigBean.getIconConfigList().add(item);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Only the three section names clear a flag; other end tags leave the
                        // flags unchanged.
                        switch (parser.getName()) {
                            case "defaultConfig":
                                defaultConfig = false;
                                break;
                            case "systemConfig":
                                systemConfig = false;
                                break;
                            case "iconConfig":
                                iconConfig = false;
                                break;
                        }
                        break;
                }

                eventType = parser.next();
            }

            // For each system entry whose colorId equals the default's, its two colors are copied
            // into the default. If several entries match, the last one wins. A null colorId in the
            // list throws and makes the result null.
            for (SystemConfigBean.SystemConfig systemConfig1 : systemConfigBean.getSystemConfigList()) {
                if (Objects.nonNull(systemConfigBean.getDefaultSystemStyle())
                        && systemConfig1.colorId.equals(systemConfigBean.getDefaultSystemStyle().colorId)) {
                    systemConfigBean.getDefaultSystemStyle().color1 = systemConfig1.color1;
                    systemConfigBean.getDefaultSystemStyle().color2 = systemConfig1.color2;
                }
            }

            // Same merge for icons: the three colors are copied but attr1 and attr2 are not. A
            // missing default skips the copy.
            for (SystemConfigBean.IconConfig iconConfig1 : systemConfigBean.getIconConfigList()) {
                if (Objects.nonNull(systemConfigBean.getDefaultIconConfig())
                        && iconConfig1.colorId.equals(systemConfigBean.getDefaultIconConfig().colorId)) {
                    systemConfigBean.getDefaultIconConfig().color1 = iconConfig1.color1;
                    systemConfigBean.getDefaultIconConfig().color2 = iconConfig1.color2;
                    systemConfigBean.getDefaultIconConfig().color3 = iconConfig1.color3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ThemeLog.v("ResConfigXmlParseUtils", "parse ex:" + e.getMessage());
            // Any exception discards the partly filled bean, so callers see either a complete
            // parse or null.
            systemConfigBean = null;
        } finally {
            // Runs on normal exit, on the early bJust return and on failure, so the caller never
            // closes the stream itself.
            VivoIoUtils.closeSilently(is);
        }
        return systemConfigBean;
    }
}
