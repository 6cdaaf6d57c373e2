/*
 * Reads a theme configuration XML into a ThemeConfig with an XmlPullParser, walking events one by
 * one. The id and version tags set plain fields, and a justVersion caller gets the object back as
 * soon as version is seen. Item tags are read according to which section (defaultConfig,
 * systemConfig or iconConfig) is open, tracked by three booleans that start tags set and matching
 * end tags clear. The path overload opens the file and hands the stream to the stream overload,
 * which closes it on every exit and returns null on any exception.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.bean.IconConfig;
import com.evmerel.theme.bean.SystemStyle;
import com.evmerel.theme.bean.ThemeConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class ResConfigXmlParser {
    /**
     * Returns null when the file is missing or cannot be opened; otherwise the new stream passes
     * to the stream overload, which closes it.
     */
    public static ThemeConfig parse(String path, boolean justVersion) {
        ThemeLog.i("ResConfigXmlParseUtils", "start parse SystemConfigBean");
        File file = new File(path);
        if (file.exists()) {
            try {
                return parse(new FileInputStream(path), justVersion);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static ThemeConfig parse(InputStream in, boolean justVersion) {
        ThemeConfig styleBean = new ThemeConfig();
        // Section flags; if several were open at once, an item would go to the first matching
        // branch below, checked in the order default, system, icon.
        boolean inDefaultConfigPath = false;
        boolean inSystemConfigPath = false;
        boolean inIconConfigPath = false;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser pullParser = factory.newPullParser();
            pullParser.setInput(in, "UTF-8");
            int eventType = pullParser.getEventType();
            // Event 1 is XmlPullParser.END_DOCUMENT, 2 is START_TAG and 3 is END_TAG; the loop
            // runs until the document ends.
            while (eventType != 1) {
                if (eventType == 2) {
                    if (pullParser.getName().equals("id")) {
                        // next() moves to the element's text event so getText returns the tag's
                        // content.
                        eventType = pullParser.next();
                        styleBean.setId(pullParser.getText());
                    } else if (pullParser.getName().equals("version")) {
                        eventType = pullParser.next();
                        String version = pullParser.getText();
                        styleBean.setVersion(version);
                        // The early return still runs the finally block, so the stream is closed
                        // and the object holds only fields seen before version.
                        if (justVersion) {
                            ThemeLog.i("ResConfigXmlParseUtils", "justVersion, Version : " + version);
                            return styleBean;
                        }
                    } else if (pullParser.getName().equals("defaultConfig")) {
                        inDefaultConfigPath = true;
                    } else if (pullParser.getName().equals("item") && inDefaultConfigPath) {
                        eventType = pullParser.next();
                        String item4Id = pullParser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "id");
                        // The id attribute selects which default field is filled; an item with any
                        // other id is ignored.
                        if ("systemStyle".equals(item4Id)) {
                            SystemStyle systemStyle = new SystemStyle();
                            systemStyle.styleName = pullParser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "colorId");
                            pullParser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "cornerLevel");
                            styleBean.setDefaultSystemStyle(systemStyle);
                        } else if ("iconColor".equals(item4Id)) {
                            IconConfig iconConfig = new IconConfig();
                            iconConfig.path = pullParser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "colorId");
                            styleBean.setDefaultIconConfig(iconConfig);
                        } else if ("iconSize".equals(item4Id)) {
                            styleBean.setIconSize(pullParser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "size"));
                        } else if ("iconStyle".equals(item4Id)) {
                            styleBean.setIconStyle(pullParser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "style"));
                        } else if ("iconRadius".equals(item4Id)) {
                            styleBean.setIconStyle(pullParser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "style"));
                        }
                    } else if (pullParser.getName().equals("systemConfig")) {
                        inSystemConfigPath = true;
                    } else if (pullParser.getName().equals("item") && inSystemConfigPath) {
                        eventType = pullParser.next();
                        SystemStyle systemStyle2 = new SystemStyle();
                        systemStyle2.styleName = pullParser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "id");
                        String color = pullParser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "color");
                        // A missing color attribute makes split throw a NullPointerException,
                        // which is caught below and turns the whole parse into null.
                        String[] colors = color.split(",");
                        // A wrong count is only logged and the style is still added; for example
                        // "a,b,c" gives three parts, logs an error, and the entry remains.
                        if (colors.length != 2) {
                            ThemeLog.e("ResConfigXmlParseUtils", "SystemConfigBean parse, split error");
                        }
                        styleBean.getSystemConfigList().add(systemStyle2);
                    } else if (pullParser.getName().equals("iconConfig")) {
                        inIconConfigPath = true;
                    } else if (pullParser.getName().equals("item") && inIconConfigPath) {
                        eventType = pullParser.next();
                        IconConfig config = new IconConfig();
                        config.path = pullParser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "id");
                        String color2 = pullParser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "color");
                        String[] colors2 = color2.split(",");
                        // Icon colors are expected in three comma-separated parts; as with system
                        // styles, a mismatch is only logged.
                        if (colors2.length != 3) {
                            ThemeLog.e("ResConfigXmlParseUtils", "SystemConfigBean parse, split error");
                        }
                        String attr = pullParser.getAttributeValue("http://schemas.android.com/apk/res/com.vivo.moodcube", "attr");
                        // The attr attribute is needed in the same way as color: null makes split
                        // throw and aborts the parse.
                        String[] attrs = attr.split(",");
                        if (attrs.length == 2) {
                            NumberUtils.parseBoolean(attrs[0]);
                            NumberUtils.parseBoolean(attrs[1]);
                        } else {
                            ThemeLog.e("ResConfigXmlParseUtils", "SystemConfigBean parse, split error");
                        }
                        styleBean.getIconConfigList().add(config);
                    }
                } else if (eventType == 3) {
                    String tag = pullParser.getName();
                    // c stays at 65535 unless the tag equals one of the three section names; the
                    // hash comparison only narrows the check before equals decides.
                    char c = 65535;
                    int hashCode = tag.hashCode();
                    if (hashCode != -1150795183) {
                        if (hashCode != -959795941) {
                            if (hashCode == 510972131 && tag.equals("defaultConfig")) {
                                c = 0;
                            }
                        } else if (tag.equals("iconConfig")) {
                            c = 2;
                        }
                    } else if (tag.equals("systemConfig")) {
                        c = 1;
                    }
                    // Closing a section clears only its own flag; other end tags leave all flags
                    // unchanged.
                    if (c == 0) {
                        inDefaultConfigPath = false;
                    } else if (c != 1) {
                        if (c == 2) {
                            inIconConfigPath = false;
                        }
                    } else {
                        inSystemConfigPath = false;
                    }
                }
                // Where a branch already called next(), this call moves past the event that branch
                // reached, so that event is not examined by the loop.
                eventType = pullParser.next();
            }
            for (SystemStyle systemStyle3 : styleBean.getSystemConfigList()) {
                if (styleBean.getDefaultSystemStyle() != null && systemStyle3.styleName.equals(styleBean.getDefaultSystemStyle().styleName)) {
                    // nothing is copied from the matching entry
                }
            }
            for (IconConfig iconConfig2 : styleBean.getIconConfigList()) {
                if (styleBean.getDefaultIconConfig() != null && iconConfig2.path.equals(styleBean.getDefaultIconConfig().path)) {
                    // nothing is copied from the matching entry
                }
            }
        } catch (Exception e) {
            // Any failure during parsing, including the null split cases above, discards the
            // partly filled object and yields null.
            e.printStackTrace();
            ThemeLog.v("ResConfigXmlParseUtils", "parse ex:" + e.getMessage());
            return null;
        } finally {
            // Runs on every exit from the try, including the justVersion return and the null
            // return.
            VivoIoUtils.closeSilently(in);
        }
        return styleBean;
    }
}
