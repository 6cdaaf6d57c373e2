/*
 * Reads theme description XML with an XmlPull parser and turns it into a ThemeItem or ResItem.
 * parse(String) opens a file for parseToResItem, while parseOfficial opens a file for
 * parseToOfficialTheme and keeps each result in parsedItemCache under its path. newParse sends
 * resource type 105 to parseToOfficialTheme when the current theme is official, and everything
 * else to parse(InputStream, boolean). parseXml only gathers the text of item elements. The
 * stream-based parsers close the stream they are given in a finally block. Three of them also
 * store a stack-trace reason in DownloadUtils.FAILED_ITZ_REASON before returning null.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.common.OneShotExtra;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.ixtavo.model.ResItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import text2.ConcatUtils;
import vivo.util.VLog;

/**
 * Every member is static, so callers use the class directly and share only the cache below.
 */
public class ThemeXmlParser {
    private static final String TAG = "ThemeXmlParser";
    /**
     * Filled by parseOfficial and keyed by the exact path string it receives. A later call with
     * the same path returns the stored item without reading the file again.
     */
    public static final Map<String, ThemeItem> parsedItemCache = new HashMap<String, ThemeItem>();

    /**
     * Flags the item as an AI font only when ThemeUtils accepts the id. The id is then copied into
     * the task id; otherwise the item is left untouched. Callers run it for both id and uid, so
     * the last qualifying value becomes the task id.
     */
    public static void markAiFont(ThemeItem themeItem, String idOrUid) {
        if (ThemeUtils.isAiFontByPkgId(idOrUid)) {
            themeItem.setAiFont(true);
            themeItem.setTaskId(idOrUid);
        }
    }

    /**
     * matches() tests the whole string, so this accepts an optional leading minus followed by
     * digits only. For example "-12" and "305" pass, while "12a", "-" and "" fail. A new Pattern
     * is compiled on every call.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("^-?[0-9]+");
        //通过Pattern对象的matcher()方法创建一个Matcher对象
        Matcher match = pattern.matcher(str);
        if (match.matches()) {
            return true;
        }
        return false;
    }

    /**
     * The path becomes "/system/fonts/" plus the given name. It is set when that file exists, or
     * when the name equals either of the two fallback font names ignoring case, even if that file
     * is absent. Any other missing file leaves the item unchanged.
     */
    public static void applySystemFont(ThemeItem themeItem, String fileName) {
        File file = new File(ConcatUtils.concatTwo("/system/fonts/", fileName));
        if (file.exists() || "DroidSansFallback.ttf".equalsIgnoreCase(fileName) || "DroidSansFallbackBBK.ttf".equalsIgnoreCase(fileName)) {
            themeItem.setSysFontResPath("/system/fonts/" + fileName);
        }
    }

    /**
     * The type -1 never equals 105, so this always ends up in parse(inputStream, false).
     */
    public static ThemeItem newParse(InputStream inputStream) {
        return newParse(inputStream, -1);
    }

    /**
     * 本地描述文件单个条目解析
     */
    public static ResItem parse(String descriptionXmlFilePath) {
        // Stays null when the file is missing or cannot be opened. parseToResItem also returns
        // null on a parse error and closes the stream it was given.
        ResItem themeItem = null;
        if (ExposeLogUtils.fileExists(descriptionXmlFilePath)) {
            try {
                themeItem = parseToResItem(new FileInputStream(descriptionXmlFilePath));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return themeItem;
    }

    /**
     * Returns null for a missing file or a failed open. Otherwise it returns either the cached
     * item for this path or a freshly parsed one.
     */
    public static ThemeItem parseOfficial(String xmlFile) {
        InputStream inputStream = null;
        if (!ExposeLogUtils.fileExists(xmlFile)) {
            return null;
        }
        try {
            inputStream = new FileInputStream(xmlFile);

            ThemeItem themeItem;
            // The stream is opened before the cache check, so a cache hit still opens the file,
            // and the finally block closes it.
            if (parsedItemCache.get(xmlFile) != null) {
                themeItem = parsedItemCache.get(xmlFile);
            }else{
                themeItem = parseToOfficialTheme(inputStream);
                // A failed parse stores null under the path, and get() then returns null. The next
                // call with that path parses the file again rather than reusing the failure.
                parsedItemCache.put(xmlFile, themeItem);
            }
            return themeItem;
        } catch (FileNotFoundException ex) {
            ThemeLog.error(TAG, "parseOfficial, ex:" + ex.getMessage());
        } finally {
            VivoIoUtils.closeSilently(inputStream);
        }
        return null;
    }

    /**
     * Fills the outer item from top-level elements. Each item or new_item block becomes a child
     * ThemeItem, and the selected children are attached as related resources when relate_resource
     * closes. Returns null if the parser throws.
     */
    public static ThemeItem parseToOfficialTheme(InputStream inputStream) {
        // 当前xml条目
        ThemeItem item = new ThemeItem();
        ArrayList<ThemeItem> itemList = new ArrayList<>();
        // The device hardware version, with an empty string as the fallback. A child that names a
        // hardware value is kept only when it equals this string.
        String hardware = ReflectionUnit.getSystemProperties("ro.vivo.hardware.version", "");
        try {
            XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
            pullFactory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = pullFactory.newPullParser();
            xmlPullParser.setInput(inputStream, "UTF-8");

            int eventType = xmlPullParser.getEventType();
            // These flags mark whether the parser is inside titles, authors, descriptions or
            // extras. title, author, description and the extra_ values are read only inside those
            // containers.
            boolean btitle = false;
            boolean bauthor = false;
            boolean bdescription = false;
            // Non-null only between the start and end of an item or new_item element. Its value
            // decides whether name, id and the other child tags go to the child or are ignored.
            ThemeItem itemTmp = null;
            boolean bExtras = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // A top-level id sets the package id only the first time, but it
                        // overwrites the old package id on every occurrence.
                        if (xmlPullParser.getName().equals("id") && itemTmp == null) {
                            // next() moves to the element's text event. If the element is empty,
                            // the next event is its end tag, and getText() returns null there.
                            xmlPullParser.next();
                            String text = xmlPullParser.getText();
                            if (TextUtils.isEmpty(item.getPackageId())) {
                                item.setPackageId(text);
                            }
                            item.setOldPackaegId(text);
                            markAiFont(item, text);
                        } else if (xmlPullParser.getName().equals("uid")) {
                            xmlPullParser.next();
                            String text = xmlPullParser.getText();
                            item.setResId(text);
                            markAiFont(item, text);
                        } else if (xmlPullParser.getName().equals("edition")) {
                            xmlPullParser.next();
                            String text = xmlPullParser.getText();
                            // Only all-digit text is parsed. A value such as "3a" is skipped, and
                            // the edition keeps its earlier value.
                            if (TextUtils.isDigitsOnly(text)) {
                                item.setEdition(NumberUtils.parseInt(text));
                            }
                        } else if (xmlPullParser.getName().equals("titles")) {
                            btitle = true;
                        } else if (xmlPullParser.getName().equals("title") && btitle) {
                            xmlPullParser.next();
                            item.setName(xmlPullParser.getText());
                        } else if (xmlPullParser.getName().equals("authors")) {
                            bauthor = true;
                        } else if (xmlPullParser.getName().equals("author") && bauthor) {
                            xmlPullParser.next();
                            item.setAuthor(xmlPullParser.getText());
                        } else if (xmlPullParser.getName().equals("descriptions")) {
                            bdescription = true;
                        } else if (xmlPullParser.getName().equals("description") && bdescription) {
                            xmlPullParser.next();
                            item.setDescription(xmlPullParser.getText());
                        } else if (xmlPullParser.getName().equals("extras")) {
                            bExtras = true;
                        } else if (xmlPullParser.getName().equals("extra_background_color") && bExtras) {
                            xmlPullParser.next();
                            item.setBackgroundColor(xmlPullParser.getText());
                        } else if (xmlPullParser.getName().equals("extra_playstyle") && bExtras) {
                            xmlPullParser.next();
                            item.setPlayStyle(xmlPullParser.getText());
                        } else if (xmlPullParser.getName().equals("item") || xmlPullParser.getName().equals("new_item")) {
                            itemTmp = new ThemeItem();
                        } else if (xmlPullParser.getName().equals("name") && itemTmp != null) {
                            xmlPullParser.next();
                            itemTmp.setName(xmlPullParser.getText());
                        } else if (xmlPullParser.getName().equals("id") && itemTmp != null) {
                            xmlPullParser.next();
                            try {
                                itemTmp.setInnerId(NumberUtils.parseInt(xmlPullParser.getText()));
                            } catch (NumberFormatException ex) {
                                ThemeLog.debug(TAG, "parse InnerId error, ex:" + ex.getMessage());
                            }
                            itemTmp.setResId(xmlPullParser.getText());
                            itemTmp.setPackageId(itemTmp.getResId());
                        } else if (xmlPullParser.getName().equals("category") && itemTmp != null) {
                            xmlPullParser.next();
                            try {
                                itemTmp.setCategory(NumberUtils.parseInt(xmlPullParser.getText()));
                            } catch (NumberFormatException ex) {
                            }
                        } else if (xmlPullParser.getName().equals("local") && itemTmp != null) {
                            xmlPullParser.next();
                            try {
                                itemTmp.setIsInnerRes(NumberUtils.parseBoolean(xmlPullParser.getText()));
                            } catch (NumberFormatException ex) {
                            }
                        } else if (xmlPullParser.getName().equals("hardware") && itemTmp != null) {
                            xmlPullParser.next();
                            itemTmp.setHardware(xmlPullParser.getText());
                        } else if (xmlPullParser.getName().equals("wallpaperPkgName") && itemTmp != null) {
                            xmlPullParser.next();
                            itemTmp.setPackageName(xmlPullParser.getText());
                        } else if (xmlPullParser.getName().equals("codeVersion") && itemTmp != null) {
                            xmlPullParser.next();
                            try {
                                itemTmp.setApkResVersion(NumberUtils.parseInt(xmlPullParser.getText()));
                            } catch (NumberFormatException ex) {
                                ThemeLog.debug(TAG, "parse livewallpaper versionCode error, ex:" + ex.getMessage());
                            }
                        } else if (xmlPullParser.getName().equals("packageType") && itemTmp != null) {
                            xmlPullParser.next();
                            itemTmp.setLWPackageType(xmlPullParser.getText());
                        } else if (xmlPullParser.getName().equals("wallpaperName") && itemTmp != null) {
                            xmlPullParser.next();
                            itemTmp.setServiceName(xmlPullParser.getText());
                        } else if (xmlPullParser.getName().equals("behaviorWallpaperId") && itemTmp != null) {
                            xmlPullParser.next();
                            try {
                                itemTmp.setInnerId(NumberUtils.parseInt(xmlPullParser.getText()));
                            } catch (NumberFormatException ex) {
                            }
                        } else if (xmlPullParser.getName().equals("behaviorType") && itemTmp != null) {
                            xmlPullParser.next();
                            try {
                                itemTmp.setBehaviortype(NumberUtils.parseInt(xmlPullParser.getText()));
                            } catch (NumberFormatException ex) {
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // A child with a matching hardware value replaces every collected child of
                        // the same category. With the list [category 1, category 2], a matching
                        // child of category 2 replaces index 1. If no category matches, or the
                        // hardware differs, the child is dropped. Only children without hardware
                        // are appended, so a hardware variant must come after its generic entry to
                        // take its place.
                        if (xmlPullParser.getName().equals("item") || xmlPullParser.getName().equals("new_item")) {
                            if (!TextUtils.isEmpty(itemTmp.getHardware()) && itemTmp.getHardware().equals(hardware)) {
                                for (int i = 0; i < itemList.size(); i++) {
                                    ThemeItem itemTemp = itemList.get(i);
                                    if (itemTmp.getCategory() == itemTemp.getCategory()) {
                                        itemList.set(i, itemTmp);
                                    }
                                }
                            } else if (TextUtils.isEmpty(itemTmp.getHardware())) {
                                itemList.add(itemTmp);
                            }
                            itemTmp = null;
                        } else if (xmlPullParser.getName().equals("relate_resource")) {
                            item.setRelatedResItems(itemList);
                        } else if (xmlPullParser.getName().equals("extras")) {
                            bExtras = false;
                        } else if (xmlPullParser.getName().equals("titles")) {
                            btitle = false;
                        } else if (xmlPullParser.getName().equals("authors")) {
                            bauthor = false;
                        } else if (xmlPullParser.getName().equals("descriptions")) {
                            bdescription = false;
                        }
                        break;
                }
                // Advances past the current event. After a branch that already called next() to
                // read text, this moves beyond that text, usually onto the element's end tag.
                eventType = xmlPullParser.next();
            }
            return item;

        } catch (Exception ex) {
            // Records the failure with its stack trace in a static field before the method falls
            // through to return null.
            DownloadUtils.FAILED_ITZ_REASON = "parseDescriptionXml, themeItem == null" + VLog.getStackTraceString(ex);
            ThemeLog.error(TAG, "parse ex:", ex);
        } finally {
            VivoIoUtils.closeSilently(inputStream);
        }
        return null;
    }

    /**
     * Mirrors parseToOfficialTheme but builds ResItem objects. Here a child's category becomes its
     * res type, packageType goes to setPackageType, and extra_playstyle is not read.
     */
    public static ResItem parseToResItem(InputStream inputStream) {
        ResItem item = new ResItem();
        // The outer item starts with res type 105, the same type for which newParse picks the
        // official parser.
        item.setResType(105);
        ArrayList<ResItem> itemList = new ArrayList<>();
        String hardware = ReflectionUnit.getSystemProperties("ro.vivo.hardware.version", "");
        try {
            XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
            pullFactory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = pullFactory.newPullParser();
            xmlPullParser.setInput(inputStream, "UTF-8");

            int eventType = xmlPullParser.getEventType();
            boolean btitle = false;
            boolean bauthor = false;
            boolean bdescription = false;
            ResItem itemTmp = null;
            boolean bExtras = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (xmlPullParser.getName().equals("id") && itemTmp == null) {
                            xmlPullParser.next();
                            String text = xmlPullParser.getText();
                            item.setPackageId(text);
                        } else if (xmlPullParser.getName().equals("uid")) {
                            xmlPullParser.next();
                            String text = xmlPullParser.getText();
                            item.setResId(text);
                        } else if (xmlPullParser.getName().equals("edition")) {
                            xmlPullParser.next();
                            String text = xmlPullParser.getText();
                            if (TextUtils.isDigitsOnly(text)) {
                                item.setEdition(NumberUtils.parseInt(text));
                            }
                        } else if (xmlPullParser.getName().equals("titles")) {
                            btitle = true;
                        } else if (xmlPullParser.getName().equals("title") && btitle) {
                            xmlPullParser.next();
                            item.setName(xmlPullParser.getText());
                        } else if (xmlPullParser.getName().equals("authors")) {
                            bauthor = true;
                        } else if (xmlPullParser.getName().equals("author") && bauthor) {
                            xmlPullParser.next();
                            item.setAuthor(xmlPullParser.getText());
                        } else if (xmlPullParser.getName().equals("descriptions")) {
                            bdescription = true;
                        } else if (xmlPullParser.getName().equals("description") && bdescription) {
                            xmlPullParser.next();
                            item.setDescription(xmlPullParser.getText());
                        } else if (xmlPullParser.getName().equals("extras")) {
                            bExtras = true;
                        } else if (xmlPullParser.getName().equals("extra_background_color") && bExtras) {
                            xmlPullParser.next();
                            item.setBackgroundColor(xmlPullParser.getText());
                        } else if (xmlPullParser.getName().equals("item") || xmlPullParser.getName().equals("new_item")) {
                            itemTmp = new ResItem();
                        } else if (xmlPullParser.getName().equals("name") && itemTmp != null) {
                            xmlPullParser.next();
                            itemTmp.setName(xmlPullParser.getText());
                        } else if (xmlPullParser.getName().equals("id") && itemTmp != null) {
                            xmlPullParser.next();
                            try {
                                itemTmp.setInnerId(NumberUtils.parseInt(xmlPullParser.getText()));
                            } catch (NumberFormatException ex) {
                                ThemeLog.debug(TAG, "parse InnerId error, ex:" + ex.getMessage());
                            }
                            itemTmp.setResId(xmlPullParser.getText());
                            itemTmp.setPackageId(itemTmp.getResId());
                        } else if (xmlPullParser.getName().equals("category") && itemTmp != null) {
                            xmlPullParser.next();
                            try {
                                // The category is stored as the res type, so the hardware
                                // replacement at END_TAG compares res types.
                                itemTmp.setResType(NumberUtils.parseInt(xmlPullParser.getText()));
                            } catch (NumberFormatException ex) {
                            }
                        } else if (xmlPullParser.getName().equals("local") && itemTmp != null) {
                            xmlPullParser.next();
                            try {
                                itemTmp.setIsInnerRes(NumberUtils.parseBoolean(xmlPullParser.getText()));
                            } catch (NumberFormatException ex) {
                            }
                        } else if (xmlPullParser.getName().equals("hardware") && itemTmp != null) {
                            xmlPullParser.next();
                            itemTmp.setHardware(xmlPullParser.getText());
                        } else if (xmlPullParser.getName().equals("wallpaperPkgName") && itemTmp != null) {
                            xmlPullParser.next();
                            itemTmp.setPackageName(xmlPullParser.getText());
                        } else if (xmlPullParser.getName().equals("wallpaperName") && itemTmp != null) {
                            xmlPullParser.next();
                            itemTmp.setServiceName(xmlPullParser.getText());
                        } else if (xmlPullParser.getName().equals("codeVersion") && itemTmp != null) {
                            xmlPullParser.next();
                            try {
                                itemTmp.setApkResVersion(NumberUtils.parseInt(xmlPullParser.getText()));
                            } catch (NumberFormatException ex) {
                                ThemeLog.debug(TAG, "parse livewallpaper versionCode error, ex:" + ex.getMessage());
                            }
                        } else if (xmlPullParser.getName().equals("packageType") && itemTmp != null) {
                            xmlPullParser.next();
                            itemTmp.setPackageType(xmlPullParser.getText());
                        } else if (xmlPullParser.getName().equals("behaviorWallpaperId") && itemTmp != null) {
                            xmlPullParser.next();
                            try {
                                itemTmp.setInnerId(NumberUtils.parseInt(xmlPullParser.getText()));
                            } catch (NumberFormatException ex) {
                            }
                        } else if (xmlPullParser.getName().equals("behaviorType") && itemTmp != null) {
                            xmlPullParser.next();
                            try {
                                itemTmp.setBehaviortype(NumberUtils.parseInt(xmlPullParser.getText()));
                            } catch (NumberFormatException ex) {
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (xmlPullParser.getName().equals("item") || xmlPullParser.getName().equals("new_item")) {
                            // Same selection rule as the official parser. A matching-hardware
                            // child replaces same-type entries, a foreign-hardware child is
                            // dropped, and a child without hardware is appended.
                            if (!TextUtils.isEmpty(itemTmp.getHardware()) && itemTmp.getHardware().equals(hardware)) {
                                for (int i = 0; i < itemList.size(); i++) {
                                    ResItem itemTemp = itemList.get(i);
                                    if (itemTmp.getResType() == itemTemp.getResType()) {
                                        itemList.set(i, itemTmp);
                                    }
                                }
                            } else if (TextUtils.isEmpty(itemTmp.getHardware())) {
                                itemList.add(itemTmp);
                            }
                            itemTmp = null;
                        } else if (xmlPullParser.getName().equals("relate_resource")) {
                            // Attaches the list when relate_resource closes. Children that close
                            // after this point are still added to the same list object.
                            item.setRelatedResItems(itemList);
                        } else if (xmlPullParser.getName().equals("extras")) {
                            bExtras = false;
                        } else if (xmlPullParser.getName().equals("titles")) {
                            btitle = false;
                        } else if (xmlPullParser.getName().equals("authors")) {
                            bauthor = false;
                        } else if (xmlPullParser.getName().equals("descriptions")) {
                            bdescription = false;
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
            return item;

        } catch (Exception ex) {
            // On any exception the reason is recorded and the method returns null instead of a
            // partly filled item.
            DownloadUtils.FAILED_ITZ_REASON = "parseDescriptionXml, themeItem == null" + VLog.getStackTraceString(ex);
            ThemeLog.error(TAG, "parse ex:", ex);
        } finally {
            VivoIoUtils.closeSilently(inputStream);
        }
        return null;
    }

    /**
     * Collects the trimmed text of elements named item, in document order. Text is tied to the
     * most recent start tag, so in "<item>a<b/>c</item>" only "a" is collected. On an error, the
     * entries gathered so far are returned rather than null.
     */
    public static ArrayList<String> parseXml(InputStream inputStream) {
        ArrayList<String> resMap = new ArrayList<>();
        try {
            XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
            pullFactory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = pullFactory.newPullParser();
            xmlPullParser.setInput(inputStream, "UTF-8");

            int eventType = xmlPullParser.getEventType();
            String nodeName = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        nodeName = xmlPullParser.getName();
                        int attCount = xmlPullParser.getAttributeCount();
                        break;
                    case XmlPullParser.TEXT:
                        String text = xmlPullParser.getText();

                        // Whitespace-only text is skipped. continue bypasses the next() at the
                        // bottom of the loop, so the parser has to advance here or the loop would
                        // see the same event forever.
                        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                            eventType = xmlPullParser.next();
                            continue;
                        }

                        text = text.trim();
                        if (TextUtils.equals(nodeName, "item")) {
                            resMap.add(text);
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ThemeLog.verbose(TAG, "parse ex:" + ex.getMessage());
        } finally {
            VivoIoUtils.closeSilently(inputStream);
        }

        return resMap;
    }
    /**
     * Defaults idFromZipId to false, so the uid text becomes the res id in the generic parser.
     */
    public static ThemeItem newParse(InputStream inputStream, int resType) {
        return newParse(inputStream, resType, false);
    }
    /**
     * 描述文件的单个条目解析
     */
    public static ThemeItem newParse(InputStream inputStream, int resType, boolean idFromZipId) {
        // The official parser is used only when both conditions hold, and idFromZipId is then
        // ignored. Every other type goes through the generic parser.
        if (resType == 105 && ThemeUtils.isCurThemeIsOfficial()) {
            return parseToOfficialTheme(inputStream);
        }
        return parse(inputStream, idFromZipId);
    }
    /**
     * Same as parse(inputStream, false).
     */
    public static ThemeItem parse(InputStream inputStream) {
     return parse(inputStream, false);
    }


    /**
     * 描述文件的单个条目解析
     */
    public static ThemeItem parse(InputStream inputStream, boolean idFromZipId) {
        // Each non-blank text event is assigned to the most recent start tag name and copied into
        // the item. Values that depend on language choose between repeated elements by their first
        // attribute. AOD and preview extras are gathered separately and applied after the document
        // ends.
        ThemeItem themeItem = new ThemeItem();
        OneShotExtra oneShotExtra = new OneShotExtra();
        // Builds a key such as "zh_CN" from the current locale. This is compared with the first
        // attribute value of name, title, author, desc, description and introduction elements.
        String localLanguage = ThemeUtils.sLocale.getLanguage() + "_" + ThemeUtils.sLocale.getCountry();
        try {
            XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
            pullFactory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = pullFactory.newPullParser();

            xmlPullParser.setInput(inputStream, "UTF-8");

            int eventType = xmlPullParser.getEventType();
            String nodeName = "";
            String lang = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // lang keeps the first attribute of the last element that had any
                        // attributes. An element without attributes therefore inherits the
                        // previous language value.
                        nodeName = xmlPullParser.getName();
                        int attCount = xmlPullParser.getAttributeCount();
                        if (attCount > 0) {
                            lang = xmlPullParser.getAttributeValue(0);
                        }
                        break;
                    case XmlPullParser.TEXT:
                        String text = xmlPullParser.getText();
                        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                            eventType = xmlPullParser.next();
                            continue;
                        }
                        text = text.trim();
                        // The first id sets the package id. Later id elements update only the old
                        // package id, unless id3 or zip_id has replaced the package id in between.
                        if (TextUtils.equals(nodeName, "id")) {
                            if (TextUtils.isEmpty(themeItem.getPackageId())) {
                                themeItem.setPackageId(text);
                            }
                            themeItem.setOldPackaegId(text);
                            markAiFont(themeItem, text);
                        } else if (TextUtils.equals(nodeName, "id3") && !idFromZipId) {
                            themeItem.setPackageId(text);
                        } else if (TextUtils.equals(nodeName, "uid")) {
                            // With idFromZipId, the uid text is ignored and the res id copies
                            // whatever package id has been set by this point. It therefore depends
                            // on id or zip_id appearing before uid.
                            if (idFromZipId) {
                                themeItem.setResId(themeItem.getPackageId());
                            } else {
                                themeItem.setResId(text);
                                markAiFont(themeItem, text);
                            }
                        } else if (TextUtils.equals(nodeName, "name") || TextUtils.equals(nodeName, "title")) {
                            // A value in the locale's language always wins. Otherwise only the
                            // first value is kept. With locale zh_CN, entries marked en_US then
                            // zh_CN give the zh_CN name. With no zh_CN entry, the en_US one stays.
                            if (TextUtils.equals(lang, localLanguage)) {
                                themeItem.setName(text);
                            } else if (TextUtils.isEmpty(themeItem.getName())) {
                                themeItem.setName(text);
                            }
                        } else if (TextUtils.equals(nodeName, "author")) {
                            if (TextUtils.equals(lang, localLanguage)) {
                                themeItem.setAuthor(text);
                            } else if (TextUtils.isEmpty(themeItem.getAuthor())) {
                                themeItem.setAuthor(text);
                            }
                        } else if (TextUtils.equals(nodeName, "size")) {
                            themeItem.setSize(text);
                        } else if (TextUtils.equals(nodeName, "edition")) {
                            if (TextUtils.isDigitsOnly(text)){
                                themeItem.setEdition(NumberUtils.parseInt(text));
                            }
                        } else if (TextUtils.equals(nodeName, "style")) {
                            themeItem.setThemeStyle(text);
                        } else if (TextUtils.equals(nodeName, "desc") || TextUtils.equals(nodeName, "description")) {
                            if (TextUtils.equals(lang, localLanguage)) {
                                themeItem.setDescription(text);
                            } else if (TextUtils.isEmpty(themeItem.getDescription())) {
                                themeItem.setDescription(text);
                            }
                        } else if (TextUtils.equals(nodeName, "introduction")) {
                        	// Unlike description, introduction is used only when its language
                        	// matches the locale, and it then overwrites the description.
                        	if(TextUtils.equals(lang, localLanguage)){
                                themeItem.setDescription(text);
                            }
                        } else if (TextUtils.equals(nodeName, "version")) {
                            themeItem.setVersion(text);
                        } else if (TextUtils.equals(nodeName, "zip_id")) {
                            // zip_id replaces the package id whenever it appears, with no
                            // first-value check.
                            themeItem.setPackageId(text);
                        } else if (TextUtils.equals(nodeName, "lock_id")){
                            themeItem.setLockId(text);
                        } else if (TextUtils.equals(nodeName, "designer")) {
                            // The designer value is routed by form. "vivo" clears the CId, a name
                            // ending in ttf is tried as a system font, and an all-digit value
                            // becomes the lock id. A negative number such as "-5" passes isNumeric
                            // but not isDigitsOnly, so it becomes the CId. Any other text is
                            // ignored.
                            if (TextUtils.equals(text, "vivo")){
                                themeItem.setCId(null);
                            } else if (text.endsWith("ttf")){ // 设置系统默认字体
                                applySystemFont(themeItem, text);
                            } else if (isNumeric(text)) {
                                if (TextUtils.isDigitsOnly(text)) { //全数字为lockid
                                    themeItem.setLockId(text);
                                } else {
                                    themeItem.setCId(text);
                                }
                            }
                        } else if (TextUtils.equals(nodeName, "offesty")) {
                            // Accepts an optional minus sign and digits up to ten characters. For
                            // example "-120" gives an offset of -120, and longer text is skipped.
                            if (isNumeric(text) && text.length() < 11) {
                                themeItem.setOffestY(Integer.valueOf(text));
                            }
                        } else if (TextUtils.equals(nodeName, "hasbkg")) {
                            // hasbkg writes the same field as offesty, so "true" sets it to 1, and
                            // whichever element comes later wins.
                            if (TextUtils.equals(text, "true")) {
                                themeItem.setOffestY(1);
                            }
                        } else if (TextUtils.equals(nodeName, "innerid")) {
                            themeItem.setInnerId(NumberUtils.parseInt(text));
                        } else if (TextUtils.equals(nodeName, "behaviortype")) {
                            themeItem.setBehaviortype(NumberUtils.parseInt(text));
                        } else if (TextUtils.equals(nodeName, "behaviorversion")) {
                            themeItem.setBehaviorversion(NumberUtils.parseInt(text));
                        } else if (TextUtils.equals(nodeName, "lockengineversion")) {
                            themeItem.setLockEngineVer(NumberUtils.parseInt(text));
                        } else if (TextUtils.equals(nodeName, "extra_desktopiconlayout")) {
                            themeItem.setDesktopLayout(text);
                        } else if (TextUtils.equals(nodeName, "extra_innerId")) {
                            if (!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text)) {
                                themeItem.setInnerId(NumberUtils.parseInt(text));
                            }
                        } else if (TextUtils.equals(nodeName, "extra_playstyle")) {
                            themeItem.setPlayStyle(text);
                        } else if (TextUtils.equals(nodeName, "extra_officialMake")) {
                            // Marked official only when the text parses to exactly 1.
                            themeItem.setLWIsOffical(NumberUtils.parseInt(text) == 1);
                        } else if (TextUtils.equals(nodeName, "extra_packageType")) {
                            themeItem.setLWPackageType(text);
                        } else if (TextUtils.equals(nodeName, "extra_displayMode")) {
                            themeItem.setDisplayMode(NumberUtils.parseInt(text));
                        } else if (TextUtils.equals(nodeName, "extra_unfoldType")) {
                            themeItem.setUnfoldType(NumberUtils.parseInt(text));
                        } else if (TextUtils.equals(nodeName, "extra_pkgName")) {
                            themeItem.setPackageName(text);
                        } else if (TextUtils.equals(nodeName, "extra_pkgService")) {
                            themeItem.setServiceName(text);
                        } else if (TextUtils.equals(nodeName, "extra_wallpaperCanNotLauncherOnly")) {
                            themeItem.setWallpaperCanNotLauncherOnly(NumberUtils.parseInt(text));
                        } else if (TextUtils.equals(nodeName, "time")) {
                            themeItem.setModifyTime(NumberUtils.parseLong(text));
                        } else if (TextUtils.equals(nodeName, "extra_mainAodId")) {
                            // The one-shot values go into a separate holder rather than the item.
                            // They are applied together after the whole document has been read.
                            oneShotExtra.mainAodId = text;
                        } else if (TextUtils.equals(nodeName, "extra_subAodId")) {
                            oneShotExtra.subAodId = text;
                        } else if (TextUtils.equals(nodeName, "extra_aodPath")) {
                            oneShotExtra.aodPath = text;
                        } else if (TextUtils.equals(nodeName, "extra_supportApplyType")) {
                            themeItem.setSupportApplyType(NumberUtils.parseInt(text));
                        } else if (TextUtils.equals(nodeName, "extra_previewFirst")) {
                            oneShotExtra.previewFirst = NumberUtils.parseInt(text);
                        } else if (TextUtils.equals(nodeName, "extra_previewSecond")) {
                            oneShotExtra.previewSecond = NumberUtils.parseInt(text);
                        } else if (TextUtils.equals(nodeName, "extra_previewThird")) {
                            oneShotExtra.previewThird = NumberUtils.parseInt(text);
                        } else if (TextUtils.equals(nodeName, "extra_previewMode")) {
                            oneShotExtra.previewMode = text;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = xmlPullParser.next();
            }

            // The extras are serialized to JSON and applied only when both aodPath and subAodId
            // are non-empty. Otherwise all collected one-shot values, including preview settings,
            // are discarded.
            if (!TextUtils.isEmpty(oneShotExtra.aodPath) && !TextUtils.isEmpty(oneShotExtra.subAodId)){
                themeItem.inflateOneShotExtra(GsonUtil.bean2Json(oneShotExtra));
            }
            return themeItem;
        } catch (Exception ex) {
            // Any exception, including a failed number conversion with no local catch, leads to a
            // null result with the reason recorded.
            DownloadUtils.FAILED_ITZ_REASON = "parseDescriptionXml, themeItem == null" + VLog.getStackTraceString(ex);
            ThemeLog.verbose(TAG, "parse ex:" + ex.getMessage());
        } finally {
            VivoIoUtils.closeSilently(inputStream);
        }
        return null;
    }

}
