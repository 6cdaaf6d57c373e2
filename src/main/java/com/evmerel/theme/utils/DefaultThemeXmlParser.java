/*
 * Turns theme description XML into ThemeItem or ResItem models with a streaming XmlPullParser.
 * newParse picks a parser by resource type: parse maps flat tag names onto fields,
 * parseToOfficialTheme and parseToResItem also collect nested item or new_item entries into a
 * related-resource list, and parseWidget reads widget extras. parseToResItem can also enrich those
 * entries with wallpaper, AOD or unlock-style JSON built from services, a secure setting and files
 * under the stored theme's path. The four model parsers close their stream in finally and, on any
 * exception, return null after writing the stack trace into DownloadUtils.FAILED_ITZ_REASON.
 * parseCache is static state keyed by file path, read and filled only by parseOfficial.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.common.OneShotExtra;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.ixtavo.manager.ResDownloadManager;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.ixtavo.model.OfficialThemeAodInfo;
import com.evmerel.theme.ixtavo.model.OfficialThemeUnlockStyleInfo;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.google.gson.Gson;

import logging.BoolLogHelper;
import logging.ErrorLogger;
import router.ServiceLocator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import vivo.util.VLog;

/**
 * Holds only static members, so callers use it without creating an instance.
 */
public abstract class DefaultThemeXmlParser {
    /**
     * Raw map from a file path to the ThemeItem parsed from it. It is filled only through
     * parseOfficial, and nothing in this class removes entries, so a path keeps its first
     * successful result for the life of the process.
     */
    public static final HashMap parseCache = new HashMap<>();

    /**
     * Same as parse(inputStream, false), so the uid text becomes the resId and an id3 value may
     * overwrite the packageId.
     */
    public static ThemeItem parse(InputStream inputStream) {
        return parse(inputStream, false);
    }

    /**
     * Uses resType -1, which matches neither 105 nor 16 in the three-argument form and so ends in
     * the flat parse with useIdAsResId false.
     */
    public static ThemeItem newParse(InputStream inputStream) {
        return newParse(inputStream, -1);
    }

    public static ThemeItem newParse(InputStream inputStream, int resType) {
        return newParse(inputStream, resType, false);
    }

    /**
     * Chooses the parser. Type 105 goes to parseToOfficialTheme only when
     * ThemeUtils.isCurThemeIsOfficial() is true; otherwise type 16 goes to parseWidget and every
     * other case to parse. Example: resType 105 while the current theme is not official takes the
     * flat parse(inputStream, useIdAsResId) path, not the official one.
     */
    public static ThemeItem newParse(InputStream inputStream, int resType, boolean useIdAsResId) {
        return (resType != 105 || !ThemeUtils.isCurThemeIsOfficial()) ? resType == 16 ? parseWidget(inputStream) : parse(inputStream, useIdAsResId) : parseToOfficialTheme(inputStream);
    }

    /**
     * Reads the document one event at a time, remembering the last start tag name and that tag's
     * first attribute value, then applies each non-blank text node to a field chosen by that tag.
     * Title, author and description text prefer the entry whose first attribute equals the device
     * locale key; other fields are overwritten by every later occurrence. Official markers and
     * one-shot AOD fields are gathered in locals and applied after the loop. Returns null on any
     * exception, including bad XML or a value such as offesty that fails Integer.valueOf.
     */
    public static ThemeItem parse(InputStream inputStream, boolean useIdAsResId) {
        ThemeItem themeItem = new ThemeItem();
        // Collects AOD and preview fields while parsing; it is serialized into the item only after
        // the whole document has been read.
        OneShotExtra oneShotExtra = new OneShotExtra();
        // Locale key in the form language_COUNTRY. For a locale with language "en" and country
        // "US" it is "en_US", which must equal an attribute value exactly to win.
        String localeKey = ThemeUtils.sLocale.getLanguage() + "_" + ThemeUtils.sLocale.getCountry();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Namespace awareness makes getName return the local tag name, so the switch below
            // matches names without a prefix.
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            int eventType = parser.getEventType();
            boolean officialMake = false;
            boolean isOfficial = false;
            // Holds the first attribute of the most recent start tag that had any attributes. A
            // tag without attributes leaves the previous value in place, so a language attribute
            // can carry over to later tags.
            String langAttr = "";
            String tagName = "";
            // XmlPullParser uses 1 for END_DOCUMENT, 2 for START_TAG and 4 for TEXT; other events,
            // such as end tags, only advance the parser.
            while (eventType != 1) {
                if (eventType == 2) {
                    tagName = parser.getName();
                    if (parser.getAttributeCount() > 0) {
                        // Takes the attribute at index 0 whatever its name, so the language value
                        // must be the first attribute on the tag for the locale rule to work.
                        langAttr = parser.getAttributeValue(0);
                    }
                } else if (eventType == 4) {
                    // Text is attributed to tagName, the last start tag seen, because end tags do
                    // not reset it.
                    String text = parser.getText();
                    // Whitespace-only text, such as indentation between tags, is skipped. The
                    // parser must be advanced before continue, or the loop would read the same
                    // event forever.
                    if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                        eventType = parser.next();
                        continue;
                    }
                    String value = text.trim();
                    if (!TextUtils.isEmpty(tagName)) {
                        int keyId;
                        // First maps a tag name to an internal key, then switches on that key.
                        // Synonyms share a key: "desc" and "description" both give 10, and "name"
                        // and "title" both give 4. Unknown tags give -1 and fall to the empty
                        // default branch.
                        switch (tagName) {
                            case "author":
                                keyId = 5;
                                break;
                            case "controlCenterStyleVersion":
                                keyId = 54;
                                break;
                            case "edition":
                                keyId = 7;
                                break;
                            case "extra_aodPath":
                                keyId = 36;
                                break;
                            case "extra_desktopiconlayout":
                                keyId = 23;
                                break;
                            case "extra_innerId":
                                keyId = 24;
                                break;
                            case "extra_isBlurOpen":
                                keyId = 46;
                                break;
                            case "extra_isDeepOpened":
                                keyId = 45;
                                break;
                            case "extra_is_official":
                                keyId = 27;
                                break;
                            case "extra_mainAodId":
                                keyId = 34;
                                break;
                            case "extra_mainDeskLockServiceName":
                                keyId = 51;
                                break;
                            case "extra_mainDeskServiceName":
                                keyId = 47;
                                break;
                            case "extra_mainLockServiceName":
                                keyId = 49;
                                break;
                            case "extra_officialMake":
                                keyId = 26;
                                break;
                            case "extra_pkgName":
                                keyId = 30;
                                break;
                            case "extra_pkgService":
                                keyId = 31;
                                break;
                            case "extra_playstyle":
                                keyId = 25;
                                break;
                            case "extra_previewFirst":
                                keyId = 38;
                                break;
                            case "extra_previewMode":
                                keyId = 41;
                                break;
                            case "extra_previewSecond":
                                keyId = 39;
                                break;
                            case "extra_previewThird":
                                keyId = 40;
                                break;
                            case "extra_packageType":
                                keyId = 28;
                                break;
                            case "extra_secondaryDeskLockServiceName":
                                keyId = 52;
                                break;
                            case "extra_secondaryDeskServiceName":
                                keyId = 48;
                                break;
                            case "extra_secondaryLockServiceName":
                                keyId = 50;
                                break;
                            case "extra_secondarySubtype":
                                keyId = 44;
                                break;
                            case "extra_style_count":
                                keyId = 53;
                                break;
                            case "extra_subAodId":
                                keyId = 35;
                                break;
                            case "extra_subType":
                                keyId = 43;
                                break;
                            case "extra_supportApplyType":
                                keyId = 37;
                                break;
                            case "extra_unfoldType":
                                keyId = 29;
                                break;
                            case "extra_wallpaperCanNotLauncherOnly":
                                keyId = 32;
                                break;
                            case "extra_wallpaperCustomProperty":
                                keyId = 42;
                                break;
                            case "hasbkg":
                                keyId = 17;
                                break;
                            case "id":
                                keyId = 0;
                                break;
                            case "desc":
                            case "description":
                                keyId = 10;
                                break;
                            case "id3":
                                keyId = 1;
                                break;
                            case "name":
                            case "title":
                                keyId = 4;
                                break;
                            case "size":
                                keyId = 6;
                                break;
                            case "style":
                                keyId = 8;
                                break;
                            case "introduction":
                                keyId = 11;
                                break;
                            case "uid":
                                keyId = 2;
                                break;
                            case "zip_id":
                                keyId = 13;
                                break;
                            case "version":
                                keyId = 12;
                                break;
                            case "designer":
                                keyId = 15;
                                break;
                            case "innerid":
                                keyId = 18;
                                break;
                            case "lock_id":
                                keyId = 14;
                                break;
                            case "behaviorversion":
                                keyId = 20;
                                break;
                            case "grayvalue":
                                keyId = 22;
                                break;
                            case "lockengineversion":
                                keyId = 21;
                                break;
                            case "time":
                                keyId = 33;
                                break;
                            case "behaviortype":
                                keyId = 19;
                                break;
                            case "offesty":
                                keyId = 16;
                                break;
                            default:
                                keyId = -1;
                                break;
                        }
                        // Applies the trimmed text according to the key. Keys 3 and 9 share
                        // branches with 4 and 10, and only the values produced above can reach
                        // this switch.
                        switch (keyId) {
                            case 0:
                                // An id fills packageId only while it is still empty, so a zip_id
                                // or id3 read earlier keeps priority. oldPackaegId always takes
                                // the latest id, and the value may flag the item as an AI font.
                                if (TextUtils.isEmpty(themeItem.getPackageId())) {
                                    themeItem.setPackageId(value);
                                }
                                themeItem.setOldPackaegId(value);
                                markAiFont(themeItem, value);
                                break;
                            case 1:
                                // An id3 value overwrites packageId unless the caller asked for
                                // ids to be used as resIds.
                                if (!useIdAsResId) {
                                    themeItem.setPackageId(value);
                                }
                                break;
                            case 2:
                                // With useIdAsResId the uid text is ignored and resId copies the
                                // packageId known at this point, so the id tag must come before
                                // uid for this copy to hold a value.
                                if (useIdAsResId) {
                                    themeItem.setResId(themeItem.getPackageId());
                                    break;
                                }
                                // Without the flag the uid text becomes resId and may also mark
                                // the item as an AI font.
                                themeItem.setResId(value);
                                markAiFont(themeItem, value);
                                break;
                            case 3:
                            case 4:
                                // A value for the current locale wins, otherwise the first one is kept
                                if (TextUtils.equals(langAttr, localeKey)) {
                                    themeItem.setName(value);
                                    break;
                                }
                                if (TextUtils.isEmpty(themeItem.getName())) {
                                    themeItem.setName(value);
                                }
                                break;
                            case 5:
                                // Same locale rule as the name: a value tagged with the device
                                // locale always replaces, and otherwise only the first author is
                                // kept.
                                if (TextUtils.equals(langAttr, localeKey)) {
                                    themeItem.setAuthor(value);
                                    break;
                                }
                                if (TextUtils.isEmpty(themeItem.getAuthor())) {
                                    themeItem.setAuthor(value);
                                }
                                break;
                            case 6:
                                themeItem.setSize(value);
                                break;
                            case 7:
                                // Only pure digit text is used: "12" sets edition 12, while "1.2"
                                // or "-1" leave the edition unchanged.
                                if (TextUtils.isDigitsOnly(value)) {
                                    themeItem.setEdition(NumberUtils.parseInt(value));
                                }
                                break;
                            case 8:
                                themeItem.setThemeStyle(value);
                                break;
                            case 9:
                            case 10:
                                // Both description tags follow the locale rule, so a locale match
                                // replaces any earlier text and otherwise the first description is
                                // kept.
                                if (TextUtils.equals(langAttr, localeKey)) {
                                    themeItem.setDescription(value);
                                    break;
                                }
                                if (TextUtils.isEmpty(themeItem.getDescription())) {
                                    themeItem.setDescription(value);
                                }
                                break;
                            case 11:
                                // Introduction text is used only when its first attribute matches
                                // the locale, and then it replaces the description set so far.
                                if (TextUtils.equals(langAttr, localeKey)) {
                                    themeItem.setDescription(value);
                                }
                                break;
                            case 12:
                                themeItem.setVersion(value);
                                break;
                            case 13:
                                // A zip_id overwrites packageId unconditionally, unlike a later
                                // id, which fills it only while it is empty.
                                themeItem.setPackageId(value);
                                break;
                            case 14:
                                themeItem.setLockId(value);
                                break;
                            case 15:
                                // The designer text is sorted into four cases: the single literal
                                // compared here clears CId; a name ending in "ttf" goes to
                                // applySysFont; a whole integer with an optional minus sign sets
                                // lockId when it has no sign and CId when negative; and any other
                                // text is ignored. Example: "123" sets lockId "123", "-5" sets CId
                                // "-5", and "Abc" changes nothing.
                                if (TextUtils.equals(value, "vivo")) {
                                    themeItem.setCId(null);
                                } else if (value.endsWith("ttf")) {
                                    applySysFont(themeItem, value);
                                } else if (Pattern.compile("^-?[0-9]+").matcher(value).matches()) {
                                    if (TextUtils.isDigitsOnly(value)) {
                                        themeItem.setLockId(value);
                                        break;
                                    }
                                    themeItem.setCId(value);
                                }
                                break;
                            case 16:
                                // Accepts an integer with an optional minus sign and at most ten
                                // characters before passing it to Integer.valueOf. Example: "-20"
                                // sets offestY to -20, and "12a" is ignored.
                                if (Pattern.compile("^-?[0-9]+").matcher(value).matches() && value.length() < 11) {
                                    themeItem.setOffestY(Integer.valueOf(value));
                                }
                                break;
                            case 17:
                                // Only the exact text "true" sets offestY to 1; "TRUE" or "1"
                                // leave it unchanged.
                                if (TextUtils.equals(value, "true")) {
                                    themeItem.setOffestY(1);
                                }
                                break;
                            case 18:
                                // The innerid value is passed straight to NumberUtils.parseInt,
                                // while extra_innerId below is first checked to be digits.
                                // Whichever of the two tags comes later sets the final innerId.
                                themeItem.setInnerId(NumberUtils.parseInt(value));
                                break;
                            case 19:
                                themeItem.setBehaviortype(NumberUtils.parseInt(value));
                                break;
                            case 20:
                                themeItem.setBehaviorversion(NumberUtils.parseInt(value));
                                break;
                            case 21:
                                themeItem.setLockEngineVer(NumberUtils.parseInt(value));
                                break;
                            case 22:
                                themeItem.setGrayValue(NumberUtils.parseInt(value));
                                break;
                            case 23:
                                themeItem.setDesktopLayout(value);
                                break;
                            case 24:
                                if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                                    themeItem.setInnerId(NumberUtils.parseInt(value));
                                }
                                break;
                            case 25:
                                themeItem.setPlayStyle(value);
                                break;
                            case 26:
                                // Only a value that parses to exactly 1 counts as an official-make
                                // marker. The flag is applied after the loop together with
                                // extra_is_official.
                                officialMake = NumberUtils.parseInt(value) == 1;
                                break;
                            case 27:
                                isOfficial = NumberUtils.parseBoolean(value);
                                break;
                            case 28:
                                themeItem.setLWPackageType(value);
                                break;
                            case 29:
                                themeItem.setUnfoldType(NumberUtils.parseInt(value));
                                break;
                            case 30:
                                themeItem.setPackageName(value);
                                break;
                            case 31:
                                themeItem.setServiceName(value);
                                break;
                            case 32:
                                themeItem.setWallpaperCanNotLauncherOnly(NumberUtils.parseInt(value));
                                break;
                            case 33:
                                themeItem.setModifyTime(NumberUtils.parseLong(value));
                                break;
                            case 34:
                                // The three AOD values are stored in the OneShotExtra bean and not
                                // on the item; see the check after the loop.
                                oneShotExtra.mainAodId = value;
                                break;
                            case 35:
                                oneShotExtra.subAodId = value;
                                break;
                            case 36:
                                oneShotExtra.aodPath = value;
                                break;
                            case 37:
                                themeItem.setSupportApplyType(NumberUtils.parseInt(value));
                                break;
                            case 38:
                                oneShotExtra.previewFirst = NumberUtils.parseInt(value);
                                break;
                            case 39:
                                oneShotExtra.previewSecond = NumberUtils.parseInt(value);
                                break;
                            case 40:
                                oneShotExtra.previewThird = NumberUtils.parseInt(value);
                                break;
                            case 41:
                                oneShotExtra.previewMode = value;
                                break;
                            case 42:
                                themeItem.setWallpaperCustomProperty(NumberUtils.parseInt(value));
                                break;
                            case 43:
                                themeItem.setSubType(NumberUtils.parseInt(value));
                                break;
                            case 44:
                                themeItem.setSecondarySubtype(NumberUtils.parseInt(value));
                                break;
                            case 45:
                                themeItem.setIsDeepOpened(NumberUtils.parseInt(value));
                                break;
                            case 46:
                                themeItem.setIsBlurOpen(NumberUtils.parseInt(value));
                                break;
                            case 47:
                                // Each of the six service-name tags adds one key to a shared JSON
                                // object string on the item, so their order does not matter and a
                                // repeated tag replaces its own key.
                                putLwMultiService(themeItem, "mainDeskServiceName", value);
                                break;
                            case 48:
                                putLwMultiService(themeItem, "secondaryDeskServiceName", value);
                                break;
                            case 49:
                                putLwMultiService(themeItem, "mainLockServiceName", value);
                                break;
                            case 50:
                                putLwMultiService(themeItem, "secondaryLockServiceName", value);
                                break;
                            case 51:
                                putLwMultiService(themeItem, "mainDeskLockServiceName", value);
                                break;
                            case 52:
                                putLwMultiService(themeItem, "secondaryDeskLockServiceName", value);
                                break;
                            case 53:
                                themeItem.setExtraStyleCount(NumberUtils.parseInt(value));
                                break;
                            case 54:
                                themeItem.setControlCenterStyleVersion(value);
                                break;
                            default:
                                break;
                        }
                    }
                }
                // Normal advance for every event; the blank-text branch advances on its own before
                // continue.
                eventType = parser.next();
            }
            // The one-shot JSON is attached only when both aodPath and subAodId are non-empty. A
            // document with only mainAodId or preview fields attaches nothing.
            if (!(TextUtils.isEmpty(oneShotExtra.aodPath) || TextUtils.isEmpty(oneShotExtra.subAodId))) {
                themeItem.inflateOneShotExtra(GsonUtil.bean2Json(oneShotExtra));
            }
            // Either marker makes the theme official
            themeItem.setOfficial(officialMake || isOfficial);
            return themeItem;
        } catch (Exception e) {
            // Any exception, including malformed XML, yields null and records the stack trace in
            // DownloadUtils.FAILED_ITZ_REASON.
            DownloadUtils.FAILED_ITZ_REASON = "parseDescriptionXml, themeItem == null" + VLog.getStackTraceString(e);
            ThemeLog.verbose("ThemeXmlParser", "parse ex:" + e.getMessage());
            return null;
        } finally {
            // The caller's stream is closed whether parsing succeeded or failed, so the stream
            // cannot be reused after this call.
            VivoIoUtils.closeSilently(inputStream);
        }
    }

    /**
     * Only ever sets the AI-font flag and never clears it. When the id matches, the same id also
     * becomes the task id, so a later matching id or uid replaces an earlier one.
     */
    public static void markAiFont(ThemeItem themeItem, String pkgId) {
        if (ThemeUtils.isAiFontByPkgId(pkgId)) {
            themeItem.setAiFont(true);
            themeItem.setTaskId(pkgId);
        }
    }

    /**
     * Reads the item's current JSON string, or starts an empty object when it is empty, puts the
     * key, and writes the whole string back. Example: after "mainDeskServiceName"="a" and then
     * "mainLockServiceName"="b" the field holds an object with both keys. If the stored string is
     * not valid JSON, the exception is logged and the field stays as it was.
     */
    public static void putLwMultiService(ThemeItem themeItem, String key, String value) {
        try {
            JSONObject jSONObject;
            if (TextUtils.isEmpty(themeItem.getLwMultiService())) {
                jSONObject = new JSONObject();
            } else {
                jSONObject = new JSONObject(themeItem.getLwMultiService());
            }
            jSONObject.put(key, value);
            themeItem.setLwMultiService(jSONObject.toString());
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("setLwMultiService ex:"), "ThemeXmlParser");
        }
    }

    public static void applySysFont(ThemeItem themeItem, String fontName) {
        // The path is set when the font file exists under /system/fonts, or when the name equals
        // one of the two fallback font names ignoring case, even if that file is absent. Any other
        // name leaves the item unchanged.
        if (new File("/system/fonts/" + fontName).exists() || "DroidSansFallback.ttf".equalsIgnoreCase(fontName) || "DroidSansFallbackBBK.ttf".equalsIgnoreCase(fontName)) {
            themeItem.setSysFontResPath("/system/fonts/" + fontName);
        }
    }

    /**
     * Returns the trimmed text of the first start tag named tagName that is followed directly by a
     * text event, reading dir/fileName. It returns null when dir is empty, the file is missing or
     * zero length, no such tag exists, the text is empty, or parsing throws. The parser is not
     * namespace aware, so tagName must match the name exactly as written, including any prefix.
     */
    public static String parse(String dir, String fileName, String tagName) {
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        File file = new File(dir, fileName);
        if (file.exists() && 0 != file.length()) {
            // try-with-resources closes the file on every return path, including the early null
            // returns inside the loop.
            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                parser.setInput(fileInputStream, "UTF-8");
                while (true) {
                    int next = parser.next();
                    // Reaching END_DOCUMENT (1) without a match yields null.
                    if (next == 1) {
                        return null;
                    }
                    if (next == 2) {
                        // The extra next() consumes the token after the tag. When that token is
                        // not TEXT (4), for example a child element or the end of an empty
                        // element, the scan goes on and a later tag with the same name can still
                        // match.
                        if (tagName.equals(parser.getName()) && parser.next() == 4) {
                            String text = parser.getText();
                            if (!TextUtils.isEmpty(text)) {
                                return text.trim();
                            }
                            return null;
                        }
                    }
                }
            } catch (Exception e) {
                ErrorLogger.logExceptionError(e, new StringBuilder("Fast parse error: "), "ThemeXmlParser");
                return null;
            }
        }
        return null;
    }

    public static ResItem parse(String path) {
        return parse(path, false);
    }

    /**
     * Opens the file only when BoolLogHelper.fileExists reports it, and hands the stream to
     * parseToResItem, which closes it. A missing file or an open failure gives null.
     */
    public static ResItem parse(String path, boolean fillRelatedInfo) {
        if (BoolLogHelper.fileExists(path)) {
            try {
                return parseToResItem(new FileInputStream(path), fillRelatedInfo);
            } catch (FileNotFoundException e) {
                ThemeLog.error("ThemeXmlParser", "parse : " + e.getMessage());
                return null;
            }
        }
        return null;
    }

    public static ResItem parseToResItem(InputStream inputStream) {
        return parseToResItem(inputStream, false);
    }

    /**
     * Builds a ResItem with type 105 from the official layout. Root fields come from top-level
     * tags, each item or new_item element becomes a child ResItem, and the children are attached
     * when relate_resource closes. With fillRelatedInfo each closed child of type 2, 7 or 5 gets
     * JSON in extra6, and a synthetic still-wallpaper child, plus a default unlock-style child on
     * overseas devices, may be appended. Unlike parse, title, author and description are
     * last-one-wins with no locale check, and a non-numeric value in an Integer.valueOf field
     * makes the whole call return null.
     */
    public static ResItem parseToResItem(InputStream inputStream, boolean fillRelatedInfo) {
        ResItem resItem = new ResItem();
        resItem.setResType(105);
        ArrayList<ResItem> list = new ArrayList<>();
        // The hardware version property is read once, with "" as the default, and compared against
        // each item's hardware tag when that item closes.
        String systemProperties = ReflectionUnit.getSystemProperties("ro.vivo.hardware.version", "");
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            int eventType = parser.getEventType();
            ResItem currentItem = null;
            // Keeps the last type-2 decision across items and is read once when relate_resource
            // closes, to decide whether the still-wallpaper fallback is needed.
            boolean isRelatedLiveWallpaper = false;
            ThemeItem dbItem = null;
            boolean inTitles = false;
            boolean inAuthors = false;
            boolean inDescriptions = false;
            boolean inExtras = false;
            // Stays null until a type-5 item is enriched; a non-null value at relate_resource
            // suppresses the default unlock style.
            OfficialThemeUnlockStyleInfo unlockStyleInfo = null;
            while (eventType != 1) {
                if (eventType == 2) {
                    // An id only sets the root packageId outside an item; inside an item the later
                    // branch makes it the child's innerId and resId. Each branch calls next() and
                    // reads the following token as the value.
                    if ("id".equals(parser.getName()) && currentItem == null) {
                        parser.next();
                        resItem.setPackageId(parser.getText());
                    } else if ("uid".equals(parser.getName())) {
                        parser.next();
                        resItem.setResId(parser.getText());
                    } else if ("edition".equals(parser.getName())) {
                        parser.next();
                        String text = parser.getText();
                        if (TextUtils.isDigitsOnly(text)) {
                            resItem.setEdition(NumberUtils.parseInt(text));
                        }
                    } else if ("titles".equals(parser.getName())) {
                        // The in* flags are set on the container's start tag and cleared on its
                        // end tag, so title, author, description and extra_* tags are read only
                        // inside their container.
                        inTitles = true;
                    } else if ("title".equals(parser.getName()) && inTitles) {
                        parser.next();
                        resItem.setName(parser.getText());
                    } else if ("authors".equals(parser.getName())) {
                        inAuthors = true;
                    } else if ("author".equals(parser.getName()) && inAuthors) {
                        parser.next();
                        resItem.setAuthor(parser.getText());
                    } else if ("descriptions".equals(parser.getName())) {
                        inDescriptions = true;
                    } else if ("description".equals(parser.getName()) && inDescriptions) {
                        parser.next();
                        resItem.setDescription(parser.getText());
                    } else if ("extras".equals(parser.getName())) {
                        inExtras = true;
                    } else if ("extra_background_color".equals(parser.getName()) && inExtras) {
                        parser.next();
                        resItem.setBackgroundColor(parser.getText());
                    } else if ("extra_deformation_icon_bg".equals(parser.getName()) && inExtras) {
                        parser.next();
                        resItem.setDeformationIconBg(parser.getText());
                    } else if ("extra_wallpaperCustomProperty".equals(parser.getName()) && inExtras) {
                        parser.next();
                        // These Integer.valueOf calls are not caught locally, so text such as
                        // "abc" throws and ends the whole parse with null.
                        resItem.setWallpaperCustomProperty(Integer.valueOf(parser.getText()));
                    } else if ("extra_subType".equals(parser.getName()) && inExtras) {
                        parser.next();
                        resItem.setSubType(Integer.valueOf(parser.getText()));
                    } else if ("extra_secondarySubtype".equals(parser.getName()) && inExtras) {
                        parser.next();
                        resItem.setSecondarySubtype(Integer.valueOf(parser.getText()));
                    } else if ("extra_editType".equals(parser.getName()) && inExtras) {
                        parser.next();
                        resItem.setEditType(Integer.valueOf(parser.getText()));
                    } else if ("extra_relyCapability".equals(parser.getName()) && inExtras) {
                        parser.next();
                        resItem.setRelyCapability(Integer.valueOf(parser.getText()));
                    } else if (!"item".equals(parser.getName()) && !"new_item".equals(parser.getName())) {
                        if ("name".equals(parser.getName()) && currentItem != null) {
                            parser.next();
                            currentItem.setName(parser.getText());
                        } else if ("id".equals(parser.getName()) && currentItem != null) {
                            parser.next();
                            // A non-numeric id only skips innerId, which is logged; resId and
                            // packageId still get the raw text. Example: "abc" leaves innerId
                            // unchanged and sets resId and packageId to "abc".
                            try {
                                currentItem.setInnerId(NumberUtils.parseInt(parser.getText()));
                            } catch (NumberFormatException e) {
                                ThemeLog.debug("ThemeXmlParser", "parse InnerId error, ex:" + e.getMessage());
                            }
                            currentItem.setResId(parser.getText());
                            currentItem.setPackageId(currentItem.getResId());
                        } else if ("category".equals(parser.getName()) && currentItem != null) {
                            parser.next();
                            try {
                                // For ResItem children the category becomes the resType that the
                                // enrichment and the hardware replacement below rely on.
                                currentItem.setResType(NumberUtils.parseInt(parser.getText()));
                            } catch (NumberFormatException ignored) {
                                // malformed value is skipped
                            }
                        } else if ("local".equals(parser.getName()) && currentItem != null) {
                            parser.next();
                            try {
                                currentItem.setIsInnerRes(NumberUtils.parseBoolean(parser.getText()));
                            } catch (NumberFormatException ignored) {
                                // malformed value is skipped
                            }
                        } else if ("hardware".equals(parser.getName()) && currentItem != null) {
                            parser.next();
                            currentItem.setHardware(parser.getText());
                        } else if ("wallpaperPkgName".equals(parser.getName()) && currentItem != null) {
                            parser.next();
                            currentItem.setPackageName(parser.getText());
                        } else if ("wallpaperName".equals(parser.getName()) && currentItem != null) {
                            parser.next();
                            currentItem.setServiceName(parser.getText());
                        } else if ("codeVersion".equals(parser.getName()) && currentItem != null) {
                            parser.next();
                            try {
                                currentItem.setApkResVersion(NumberUtils.parseInt(parser.getText()));
                            } catch (NumberFormatException e) {
                                ThemeLog.debug("ThemeXmlParser", "parse livewallpaper versionCode error, ex:" + e.getMessage());
                            }
                        } else if ("packageType".equals(parser.getName()) && currentItem != null) {
                            parser.next();
                            currentItem.setPackageType(parser.getText());
                        } else if ("behaviorWallpaperId".equals(parser.getName()) && currentItem != null) {
                            parser.next();
                            try {
                                currentItem.setInnerId(NumberUtils.parseInt(parser.getText()));
                            } catch (NumberFormatException ignored) {
                                // malformed value is skipped
                            }
                        } else if ("behaviorType".equals(parser.getName()) && currentItem != null) {
                            parser.next();
                            try {
                                currentItem.setBehaviortype(NumberUtils.parseInt(parser.getText()));
                            } catch (NumberFormatException ignored) {
                                // malformed value is skipped
                            }
                        } else if ("extra_cropFlag".equals(parser.getName())) {
                            parser.next();
                            resItem.setCropFlag(parser.getText());
                        }
                    } else {
                        // Starts a new child; the fields of any earlier unclosed child are
                        // dropped.
                        currentItem = new ResItem();
                    }
                } else if (eventType == 3) {
                    if ("item".equals(parser.getName()) || "new_item".equals(parser.getName())) {
                        // The stored theme is looked up by the root resId on every item close, so
                        // the uid must appear before the items for the right record to be found.
                        dbItem = ARouter.getInstance().navigation(NovolandService.class)
                                .getResInfoByResId(ThemeApp.getInstance(), resItem.getResId());
                        if (fillRelatedInfo) {
                            // Type-2 children become a ThemeItem so the wallpaper service can be
                            // asked for their info JSON. For a stored default theme the live
                            // wallpaper ids are first replaced from the secure setting.
                            if (currentItem.getResType() == 2) {
                                WallpaperOperateService service = ServiceLocator.getService(WallpaperOperateService.class);
                                ThemeItem liveWallpaperItem = ThemeResUtils.resItemToThemeItem(currentItem);
                                if (liveWallpaperItem != null) {
                                    if (dbItem != null) {
                                        adjustDefaultLiveWallpaperId(liveWallpaperItem, dbItem.isDefault());
                                    }
                                    String themeWallpaperInfo = service.getThemeWallpaperInfo(liveWallpaperItem.getPackageName(),
                                            liveWallpaperItem.getServiceName(), liveWallpaperItem.getResId(),
                                            liveWallpaperItem.getInnerId(), liveWallpaperItem.getIsInnerRes());
                                    // The live wallpaper counts as related only when the service
                                    // returned info and either the stored theme is not a default
                                    // one or ThemeFileUtils2.getVgcPath(11) is empty. The flag
                                    // is not reset between items, so it keeps the result of the
                                    // last type-2 item and is read when relate_resource closes.
                                    isRelatedLiveWallpaper = !TextUtils.isEmpty(themeWallpaperInfo)
                                            && (!dbItem.isDefault() || TextUtils.isEmpty(ThemeFileUtils2.getVgcPath(11)));
                                    if (isRelatedLiveWallpaper) {
                                        ThemeWallpaperInfo wallpaperInfo = GsonUtil.json2Bean(themeWallpaperInfo, ThemeWallpaperInfo.class);
                                        // The service JSON is turned into a bean, given desktop
                                        // and lock paths from the stored theme, and written back
                                        // as JSON into extra6.
                                        fillWallpaperPaths(dbItem, wallpaperInfo);
                                        currentItem.setExtra6(GsonUtil.bean2Json(wallpaperInfo));
                                        ThemeLog.debug("ThemeXmlParser", "relatedResItem LiveWallpaperInfo: " + wallpaperInfo);
                                    }
                                }
                                ThemeLog.debug("ThemeXmlParser", "isRelatedLiveWallpaper : " + isRelatedLiveWallpaper);
                            } else if (currentItem.getResType() == 7) {
                                // Type-7 children get AOD info whose id is the child's resId as an
                                // integer, so a non-numeric resId ends the parse with null. The
                                // color is 3 when the root name, which must already be parsed,
                                // contains the checked marker, and 1 otherwise.
                                OfficialThemeAodInfo aodInfo = new OfficialThemeAodInfo();
                                aodInfo.setId(Integer.valueOf(currentItem.getResId()));
                                OfficialThemeAodInfo.SettingsBeanBean settingsBean = new OfficialThemeAodInfo.SettingsBeanBean();
                                if (resItem.getName().contains("Pink!")) {
                                    settingsBean.setColor(3);
                                } else {
                                    settingsBean.setColor(1);
                                }
                                aodInfo.setSettingsBean(settingsBean);
                                currentItem.setExtra6(GsonUtil.bean2Json(aodInfo));
                                ThemeLog.debug("ThemeXmlParser", "relatedResItem OfficialThemeAodInfo : " + aodInfo);
                            } else if (currentItem.getResType() == 5) {
                                // Type-5 children take their unlock style from unlockStyle.json in
                                // the stored theme's official folder when it exists. A resId equal
                                // to UNLOCK_STYLE_QINGYANG is remapped to
                                // NEW_UNLOCK_STYLE_QINGYANG. Without the file, the style id is the
                                // resId parsed as an integer. A read error is logged and leaves
                                // the fresh empty info object.
                                String unlockStylePath = dbItem.getFilePath() + ThemeConstants.FOLDER_OFFICIAL
                                        + File.separator + "unlockStyle.json";
                                File unlockStyleFile = new File(unlockStylePath);
                                unlockStyleInfo = new OfficialThemeUnlockStyleInfo();
                                if (unlockStyleFile.exists()) {
                                    try (FileReader reader = new FileReader(unlockStyleFile)) {
                                        unlockStyleInfo = new Gson().fromJson(reader, OfficialThemeUnlockStyleInfo.class);
                                        if (Integer.valueOf(currentItem.getResId()).intValue() == ThemeConstants.UNLOCK_STYLE_QINGYANG) {
                                            unlockStyleInfo.setStyle_id(ThemeConstants.NEW_UNLOCK_STYLE_QINGYANG);
                                        }
                                        ThemeLog.debug("ThemeXmlParser", "relatedResItem officialThemeUnlockStyleInfo : " + unlockStyleInfo);
                                    } catch (Exception e) {
                                        ThemeLog.error("ThemeXmlParser", "get unlockStyleFile error " + e.getMessage());
                                    }
                                } else {
                                    unlockStyleInfo.setStyle_id(Integer.parseInt(currentItem.getResId()));
                                }
                                currentItem.setExtra6(GsonUtil.bean2Json(unlockStyleInfo));
                            }
                        }
                        // An item for this hardware replaces the generic one of the same type
                        if (!TextUtils.isEmpty(currentItem.getHardware()) && currentItem.getHardware().equals(systemProperties)) {
                            for (int i = 0; i < list.size(); i++) {
                                ResItem listItem = list.get(i);
                                if (currentItem.getResType() == listItem.getResType()) {
                                    list.set(i, currentItem);
                                }
                            }
                        } else if (TextUtils.isEmpty(currentItem.getHardware())) {
                            list.add(currentItem);
                        }
                        // Clearing the child makes later id and name tags apply to the root again
                        // until the next item starts.
                        currentItem = null;
                    } else if ("relate_resource".equals(parser.getName())) {
                        // Without a related live wallpaper the theme's still wallpaper is used
                        if (!isRelatedLiveWallpaper && fillRelatedInfo) {
                            ThemeWallpaperInfo stillInfo = new ThemeWallpaperInfo();
                            stillInfo.type = 9;
                            stillInfo.subType = 6;
                            stillInfo.isOfficial = true;
                            // If no item closed before relate_resource, the stored theme has not
                            // been fetched yet and is looked up here.
                            if (dbItem == null) {
                                dbItem = ARouter.getInstance().navigation(NovolandService.class)
                                        .getResInfoByResId(ThemeApp.getInstance(), resItem.getResId());
                            }
                            fillWallpaperPaths(dbItem, stillInfo);
                            stillInfo.customConvertInfo.customSubType = dbItem.getSecondarySubtype();
                            // A stored secondary subtype of 0 or less falls back to 1.
                            if (stillInfo.customConvertInfo.customSubType <= 0) {
                                ThemeLog.debug("ThemeXmlParser", "getStillWallpaperInfo: customSubType = 1 static");
                                stillInfo.customConvertInfo.customSubType = 1;
                            }
                            stillInfo.wallpaperCustomProperty = dbItem.getWallpaperCustomProperty();
                            // A stored property of 0 or less falls back to 1, with bit 0x10 added
                            // when OsVersionUtils.isSystemRom16Version() is true. Example: stored
                            // 0 on that version gives 1 | 0x10 = 17, stored 0 elsewhere gives 1,
                            // and stored 5 stays 5.
                            if (stillInfo.wallpaperCustomProperty <= 0) {
                                ThemeLog.debug("ThemeXmlParser", "getStillWallpaperInfo: wallpaperCustomProperty blur");
                                stillInfo.wallpaperCustomProperty = 1;
                                if (!stillInfo.isOfficial) {
                                    ThemeLog.debug("ThemeXmlParser", "getStillWallpaperInfo: wallpaperCustomProperty deep");
                                    stillInfo.wallpaperCustomProperty |= 2;
                                }
                                if (OsVersionUtils.isSystemRom16Version()) {
                                    stillInfo.wallpaperCustomProperty |= 0x10;
                                }
                            }
                            ResItem stillItem = new ResItem();
                            stillItem.setResType(9);
                            stillItem.setExtra6(GsonUtil.bean2Json(stillInfo));
                            list.add(stillItem);
                            ThemeLog.debug("ThemeXmlParser", "relatedResItem StillWallpaperInfo: " + stillInfo);
                        }
                        // Overseas themes without an unlock style get the default one
                        if (unlockStyleInfo == null && fillRelatedInfo && DeviceTypeUtils.isOverseas()) {
                            OfficialThemeUnlockStyleInfo defaultStyleInfo = new OfficialThemeUnlockStyleInfo();
                            String unlockStylePath = dbItem.getFilePath() + ThemeConstants.FOLDER_OFFICIAL
                                    + File.separator + "unlockStyle.json";
                            File unlockStyleFile = new File(unlockStylePath);
                            if (unlockStyleFile.exists()) {
                                try (FileReader reader = new FileReader(unlockStyleFile)) {
                                    defaultStyleInfo = new Gson().fromJson(reader, OfficialThemeUnlockStyleInfo.class);
                                    defaultStyleInfo.setStyle_id(ThemeConstants.NEW_UNLOCK_STYLE_QINGYANG);
                                    ThemeLog.debug("ThemeXmlParser", "relatedResItem default UnlockStyleInfo : " + defaultStyleInfo);
                                } catch (Exception e) {
                                    ThemeLog.error("ThemeXmlParser", "get default unlockStyleFile error " + e.getMessage());
                                }
                            } else {
                                defaultStyleInfo.setStyle_id(ThemeConstants.NEW_UNLOCK_STYLE_QINGYANG);
                            }
                            ResItem styleItem = new ResItem();
                            styleItem.setResType(5);
                            styleItem.setExtra6(GsonUtil.bean2Json(defaultStyleInfo));
                            list.add(styleItem);
                            ThemeLog.debug("ThemeXmlParser", "relatedResItem default unLockStyleItem: " + styleItem);
                            // Resetting lets a second relate_resource element on an overseas
                            // device add another default style.
                            unlockStyleInfo = null;
                        }
                        // The same list object is attached each time relate_resource closes;
                        // without that element the root gets no related items from this method.
                        resItem.setRelatedResItems(list);
                    } else if ("extras".equals(parser.getName())) {
                        inExtras = false;
                    } else if ("titles".equals(parser.getName())) {
                        inTitles = false;
                    } else if ("authors".equals(parser.getName())) {
                        inAuthors = false;
                    } else if ("descriptions".equals(parser.getName())) {
                        inDescriptions = false;
                    }
                }
                eventType = parser.next();
            }
            // The root is returned even when no items were found; fields that were absent stay at
            // their ResItem defaults.
            return resItem;
        } catch (Exception e) {
            DownloadUtils.FAILED_ITZ_REASON = "parseDescriptionXml, themeItem == null" + VLog.getStackTraceString(e);
            ThemeLog.error("ThemeXmlParser", "parse ex:", e);
            return null;
        } finally {
            VivoIoUtils.closeSilently(inputStream);
        }
    }

    /**
     * Only for a stored default theme: reads the default_wallpaper_info secure setting as JSON
     * and, when it holds an "id" object, copies its innerId and resId onto the item when each key
     * is present. Example: {"id":{"innerId":3,"resId":"x"}} sets innerId 3 and resId "x". An empty
     * setting is skipped, and a parse error is logged with the item left as it was.
     */
    public static void adjustDefaultLiveWallpaperId(ThemeItem themeItem, boolean adjustDefault) {
        if (adjustDefault) {
            String secureString = GlobalSettingsUtils.getSecureString(ThemeApp.getInstance(), "default_wallpaper_info");
            if (!BoolLogHelper.logAndCheckEmpty("adjustDefaultLiveWallpaperId : ", secureString, "ThemeXmlParser", secureString)) {
                try {
                    JSONObject json = new JSONObject(secureString);
                    if (json.has("id")) {
                        JSONObject idObject = json.optJSONObject("id");
                        if (idObject.has("innerId")) {
                            themeItem.setInnerId(idObject.optInt("innerId"));
                        }
                        if (idObject.has("resId")) {
                            themeItem.setResId(idObject.optString("resId"));
                        }
                    }
                } catch (Exception exception) {
                    ErrorLogger.logExceptionError(exception, new StringBuilder("adjustDefaultLiveWallpaperId parse error : "), "ThemeXmlParser");
                }
            }
        }
    }

    /**
     * Sets isDefaultWallpaper and the desktop and lock paths on wallpaperInfo from the theme's
     * file path; a null theme leaves wallpaperInfo untouched. The wallpaper counts as default when
     * the theme is default and the OS-level default-wallpaper check agrees, or when the path
     * belongs to a customized theme.
     */
    public static void fillWallpaperPaths(ThemeItem themeItem, ThemeWallpaperInfo wallpaperInfo) {

        if (themeItem != null) {
            String filePath = themeItem.getFilePath();
            ThemeLog.debug("ThemeXmlParser", "relatedResItem dbItem getFilePath : " + filePath);
            boolean isDefaultWallpaper = (themeItem.isDefault() && wallpaper2.WallpaperHelper.isNeedSystemDefaultWallpaperForOS20())
                    || ThemeFileUtils2.isCustomizedTheme(filePath);
            wallpaperInfo.isDefaultWallpaper = isDefaultWallpaper;
            ThemeLog.debug("ThemeXmlParser", themeItem.getName() + " is default " + isDefaultWallpaper);

            // Both paths are built from the theme's file path, the official folder and the
            // official wallpaper folder, and end in the fixed default wallpaper file names.
            String desktopPath = ErrorLogger.appendThreeStrings(new StringBuilder().append(themeItem.getFilePath())
                            .append(ThemeConstants.FOLDER_OFFICIAL).append(File.separator),
                    ThemeConstants.FOLDER_OFFICIAL_WALLPAPER, File.separator, "default_wallpaper.png");
            String lockScreenWallpaperPath = ErrorLogger.appendThreeStrings(new StringBuilder().append(themeItem.getFilePath())
                            .append(ThemeConstants.FOLDER_OFFICIAL).append(File.separator),
                    ThemeConstants.FOLDER_OFFICIAL_WALLPAPER, File.separator, "default_lock_wallpaper.png");

            // Unpack the content zip when the wallpapers are missing and the theme is not unpacked yet
            if (!BoolLogHelper.fileExists(desktopPath) || !BoolLogHelper.fileExists(lockScreenWallpaperPath)) {
                String contentZipPath = ErrorLogger.appendTwoStrings(new StringBuilder().append(themeItem.getFilePath()),
                        ThemeConstants.FOLDER_OFFICIAL, File.separator);
                String contentZipFileName = ErrorLogger.newBuilder(contentZipPath)
                        .append(ThemeConstants.FOLDER_OFFICIAL).append(ThemeConstants.ZIP_SUFFIX).toString();
                String editThemePath = ErrorLogger.appendThreeStrings(new StringBuilder().append(themeItem.getFilePath()),
                        ThemeConstants.FOLDER_OFFICIAL,
                        File.separator, "edit_theme.json");

                if (BoolLogHelper.fileExists(contentZipFileName) && !BoolLogHelper.fileExists(editThemePath)) {
                    ResDownloadManager.unzipContentZip(contentZipPath, contentZipFileName);
                    ThemeLog.info("ThemeXmlParser", "content zip : " + contentZipFileName);
                }

                if (!BoolLogHelper.fileExists(desktopPath)) {
                    androidx.profileinstaller.c_2.q("default_wallpaper doesn't exists, file : ", desktopPath, "ThemeXmlParser");
                }
                if (!BoolLogHelper.fileExists(lockScreenWallpaperPath)) {
                    androidx.profileinstaller.c_2.q("default_lock_wallpaper doesn't exists, file : ", lockScreenWallpaperPath,
                            "ThemeXmlParser");
                }
            }

            // The current and the origin paths are set to the same files, for desktop and lock
            // screen alike.
            ThemeWallpaperInfo.WallpaperPath wallpaperPath = new ThemeWallpaperInfo.WallpaperPath();
            wallpaperPath.wallpaperDesktopPath = desktopPath;
            wallpaperPath.originWallpaperDesktopPath = desktopPath;
            wallpaperPath.wallpaperLockPath = lockScreenWallpaperPath;
            wallpaperPath.originWallpaperLockPath = lockScreenWallpaperPath;

            wallpaperInfo.wallpaperPath = wallpaperPath;
        }
    }

    /**
     * Returns the cached ThemeItem for the path when present, otherwise parses the file with
     * parseToOfficialTheme and caches the result. A null result is stored, but because lookups
     * test for non-null the file is parsed again on the next call. The file is opened before the
     * cache check, so the path must be readable even on a cache hit; the stream is closed in
     * finally.
     */
    public static ThemeItem parseOfficial(String path) {
        if (!BoolLogHelper.fileExists(path)) {
            return null;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            HashMap cache = parseCache;
            if (cache.get(path) != null) {
                return (ThemeItem) cache.get(path);
            }
            ThemeItem themeItem = parseToOfficialTheme(fileInputStream);
            cache.put(path, themeItem);
            return themeItem;
        } catch (FileNotFoundException e) {
            ThemeLog.error("ThemeXmlParser", "parseOfficial, ex:" + e.getMessage());
            return null;
        } finally {
            VivoIoUtils.closeSilently(fileInputStream);
        }
    }


    /**
     * Same official layout as parseToResItem, but builds ThemeItem children, keys the hardware
     * replacement on category instead of resType, and adds no extra6 enrichment or synthetic
     * children. The root packageId is filled from id only while it is empty, and both id and uid
     * may mark the item as an AI font.
     */
    public static ThemeItem parseToOfficialTheme(InputStream inputStream) {
        ThemeItem themeItem = new ThemeItem();
        ArrayList<ThemeItem> list = new ArrayList<>();
        String systemProperties = ReflectionUnit.getSystemProperties("ro.vivo.hardware.version", "");
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            int eventType = parser.getEventType();
            ThemeItem currentItem = null;
            boolean inTitles = false;
            boolean inAuthors = false;
            boolean inDescriptions = false;
            boolean inExtras = false;
            while (eventType != 1) {
                if (eventType == 2) {
                    if ("id".equals(parser.getName()) && currentItem == null) {
                        parser.next();
                        String text = parser.getText();
                        // Keeps the first id as packageId while oldPackaegId follows the latest
                        // one, matching the flat parser.
                        if (TextUtils.isEmpty(themeItem.getPackageId())) {
                            themeItem.setPackageId(text);
                        }
                        themeItem.setOldPackaegId(text);
                        markAiFont(themeItem, text);
                    } else if ("uid".equals(parser.getName())) {
                        parser.next();
                        String text = parser.getText();
                        themeItem.setResId(text);
                        markAiFont(themeItem, text);
                    } else if ("edition".equals(parser.getName())) {
                        parser.next();
                        String text = parser.getText();
                        if (TextUtils.isDigitsOnly(text)) {
                            themeItem.setEdition(NumberUtils.parseInt(text));
                        }
                    } else if ("titles".equals(parser.getName())) {
                        inTitles = true;
                    } else if ("title".equals(parser.getName()) && inTitles) {
                        parser.next();
                        themeItem.setName(parser.getText());
                    } else if ("authors".equals(parser.getName())) {
                        inAuthors = true;
                    } else if ("author".equals(parser.getName()) && inAuthors) {
                        parser.next();
                        themeItem.setAuthor(parser.getText());
                    } else if ("descriptions".equals(parser.getName())) {
                        inDescriptions = true;
                    } else if ("description".equals(parser.getName()) && inDescriptions) {
                        parser.next();
                        themeItem.setDescription(parser.getText());
                    } else if ("extras".equals(parser.getName())) {
                        inExtras = true;
                    } else if ("extra_background_color".equals(parser.getName()) && inExtras) {
                        parser.next();
                        themeItem.setBackgroundColor(parser.getText());
                    } else if ("extra_playstyle".equals(parser.getName()) && inExtras) {
                        parser.next();
                        themeItem.setPlayStyle(parser.getText());
                    } else if ("controlCenterStyleVersion".equals(parser.getName())) {
                        parser.next();
                        themeItem.setControlCenterStyleVersion(parser.getText());
                    } else if (!"item".equals(parser.getName()) && !"new_item".equals(parser.getName())) {
                        if ("name".equals(parser.getName()) && currentItem != null) {
                            parser.next();
                            currentItem.setName(parser.getText());
                        } else if ("id".equals(parser.getName()) && currentItem != null) {
                            parser.next();
                            try {
                                currentItem.setInnerId(NumberUtils.parseInt(parser.getText()));
                            } catch (NumberFormatException e) {
                                ThemeLog.debug("ThemeXmlParser", "parse InnerId error, ex:" + e.getMessage());
                            }
                            currentItem.setResId(parser.getText());
                            currentItem.setPackageId(currentItem.getResId());
                        } else if ("category".equals(parser.getName()) && currentItem != null) {
                            parser.next();
                            try {
                                // Here the value goes to category, which the replacement step
                                // below compares; resType on these children is not set from the
                                // document.
                                currentItem.setCategory(NumberUtils.parseInt(parser.getText()));
                            } catch (NumberFormatException ignored) {
                                // malformed value is skipped
                            }
                        } else if ("local".equals(parser.getName()) && currentItem != null) {
                            parser.next();
                            try {
                                currentItem.setIsInnerRes(NumberUtils.parseBoolean(parser.getText()));
                            } catch (NumberFormatException ignored) {
                                // malformed value is skipped
                            }
                        } else if ("hardware".equals(parser.getName()) && currentItem != null) {
                            parser.next();
                            currentItem.setHardware(parser.getText());
                        } else if ("wallpaperPkgName".equals(parser.getName()) && currentItem != null) {
                            parser.next();
                            currentItem.setPackageName(parser.getText());
                        } else if ("codeVersion".equals(parser.getName()) && currentItem != null) {
                            parser.next();
                            try {
                                currentItem.setApkResVersion(NumberUtils.parseInt(parser.getText()));
                            } catch (NumberFormatException e) {
                                ThemeLog.debug("ThemeXmlParser", "parse livewallpaper versionCode error, ex:" + e.getMessage());
                            }
                        } else if ("packageType".equals(parser.getName()) && currentItem != null) {
                            parser.next();
                            // packageType fills the live-wallpaper package type on ThemeItem
                            // children, unlike the ResItem children, which use setPackageType.
                            currentItem.setLWPackageType(parser.getText());
                        } else if ("wallpaperName".equals(parser.getName()) && currentItem != null) {
                            parser.next();
                            currentItem.setServiceName(parser.getText());
                        } else if ("behaviorWallpaperId".equals(parser.getName()) && currentItem != null) {
                            parser.next();
                            try {
                                currentItem.setInnerId(NumberUtils.parseInt(parser.getText()));
                            } catch (NumberFormatException ignored) {
                                // malformed value is skipped
                            }
                        } else if ("behaviorType".equals(parser.getName()) && currentItem != null) {
                            parser.next();
                            try {
                                currentItem.setBehaviortype(NumberUtils.parseInt(parser.getText()));
                            } catch (NumberFormatException ignored) {
                                // malformed value is skipped
                            }
                        }
                    } else {
                        currentItem = new ThemeItem();
                    }
                } else if (eventType == 3) {
                    if ("item".equals(parser.getName()) || "new_item".equals(parser.getName())) {
                        // An item for this hardware replaces the generic one of the same category
                        if (!TextUtils.isEmpty(currentItem.getHardware()) && currentItem.getHardware().equals(systemProperties)) {
                            for (int i = 0; i < list.size(); i++) {
                                ThemeItem listItem = list.get(i);
                                if (currentItem.getCategory() == listItem.getCategory()) {
                                    list.set(i, currentItem);
                                }
                            }
                        } else if (TextUtils.isEmpty(currentItem.getHardware())) {
                            list.add(currentItem);
                        }
                        currentItem = null;
                    } else if ("relate_resource".equals(parser.getName())) {
                        // Children are attached only when relate_resource closes; children outside
                        // that element are collected but not attached unless one closes later.
                        themeItem.setRelatedResItems(list);
                    } else if ("extras".equals(parser.getName())) {
                        inExtras = false;
                    } else if ("titles".equals(parser.getName())) {
                        inTitles = false;
                    } else if ("authors".equals(parser.getName())) {
                        inAuthors = false;
                    } else if ("descriptions".equals(parser.getName())) {
                        inDescriptions = false;
                    }
                }
                eventType = parser.next();
            }
            return themeItem;
        } catch (Exception e) {
            DownloadUtils.FAILED_ITZ_REASON = "parseDescriptionXml, themeItem == null" + VLog.getStackTraceString(e);
            ThemeLog.error("ThemeXmlParser", "parse ex:", e);
            return null;
        } finally {
            VivoIoUtils.closeSilently(inputStream);
        }
    }

    /**
     * Reads widget descriptions into a ThemeItem. Only titles use the locale rule: a title whose
     * first attribute, or one carried over from an earlier tag, equals language_COUNTRY replaces
     * the name, and otherwise the first title is kept. Authors and descriptions are last-one-wins.
     * Tag-specific extras are read only inside extras. Any exception returns null with a
     * widget-specific failure reason.
     */
    public static ThemeItem parseWidget(InputStream inputStream) {
        ThemeItem themeItem = new ThemeItem();
        String localeKey = ThemeUtils.sLocale.getLanguage() + "_" + ThemeUtils.sLocale.getCountry();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            int eventType = parser.getEventType();
            String langAttr = "";
            boolean inTitles = false;
            boolean inAuthors = false;
            boolean inDescriptions = false;
            boolean inExtras = false;
            while (eventType != 1) {
                if (eventType == 2) {
                    // langAttr is refreshed on every start tag that has attributes, including
                    // containers, before the tag name is checked.
                    if (parser.getAttributeCount() > 0) {
                        langAttr = parser.getAttributeValue(0);
                    }
                    // Not limited to any container, so every id tag in the document is applied;
                    // packageId keeps the first, while oldPackaegId and the AI-font check follow
                    // the latest.
                    if ("id".equals(parser.getName())) {
                        parser.next();
                        String text = parser.getText();
                        if (TextUtils.isEmpty(themeItem.getPackageId())) {
                            themeItem.setPackageId(text);
                        }
                        themeItem.setOldPackaegId(text);
                        markAiFont(themeItem, text);
                    } else if ("edition".equals(parser.getName())) {
                        parser.next();
                        String text = parser.getText();
                        if (TextUtils.isDigitsOnly(text)) {
                            themeItem.setEdition(NumberUtils.parseInt(text));
                        }
                    } else if ("titles".equals(parser.getName())) {
                        inTitles = true;
                    } else if ("title".equals(parser.getName()) && inTitles) {
                        parser.next();
                        if (TextUtils.equals(langAttr, localeKey)) {
                            themeItem.setName(parser.getText());
                        } else if (TextUtils.isEmpty(themeItem.getName())) {
                            themeItem.setName(parser.getText());
                        }
                    } else if ("authors".equals(parser.getName())) {
                        inAuthors = true;
                    } else if ("author".equals(parser.getName()) && inAuthors) {
                        parser.next();
                        themeItem.setAuthor(parser.getText());
                    } else if ("descriptions".equals(parser.getName())) {
                        inDescriptions = true;
                    } else if ("description".equals(parser.getName()) && inDescriptions) {
                        parser.next();
                        themeItem.setDescription(parser.getText());
                    } else if ("extras".equals(parser.getName())) {
                        inExtras = true;
                    } else if ("extra_typeTags".equals(parser.getName()) && inExtras) {
                        parser.next();
                        themeItem.setTypeTags(parser.getText());
                    } else if ("extra_subTypeTags".equals(parser.getName()) && inExtras) {
                        parser.next();
                        themeItem.setSubTypeTags(parser.getText());
                    } else if ("extra_darkTags".equals(parser.getName()) && inExtras) {
                        parser.next();
                        themeItem.setDarkTags(parser.getText());
                    } else if ("extra_engineVersion".equals(parser.getName()) && inExtras) {
                        parser.next();
                        themeItem.setEngineVersion(parser.getText());
                    } else if ("extra_widgetExtra".equals(parser.getName()) && inExtras) {
                        parser.next();
                        // The raw text is handed to JsonParserUtils.getWidgetExtraList; an
                        // exception from it fails the whole parse.
                        themeItem.setWidgetExtraList(JsonParserUtils.getWidgetExtraList(parser.getText()));
                    }
                } else if (eventType == 3) {
                    if ("extras".equals(parser.getName())) {
                        inExtras = false;
                    } else if ("titles".equals(parser.getName())) {
                        inTitles = false;
                    } else if ("authors".equals(parser.getName())) {
                        inAuthors = false;
                    } else if ("descriptions".equals(parser.getName())) {
                        inDescriptions = false;
                    }
                }
                eventType = parser.next();
            }
            return themeItem;
        } catch (Exception e) {
            DownloadUtils.FAILED_ITZ_REASON = "parseWidgetDescriptionXml, themeItem == null" + VLog.getStackTraceString(e);
            ThemeLog.error("ThemeXmlParser", "parse widget ex:", e);
            return null;
        } finally {
            VivoIoUtils.closeSilently(inputStream);
        }
    }

    /**
     * Collects the trimmed text of each non-blank text event whose last start tag is named item,
     * in document order. Unlike the model parsers it never returns null: on an exception it logs
     * and returns whatever was collected, and the stream is closed in finally.
     */
    public static ArrayList<String> parseXml(InputStream inputStream) {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            int eventType = parser.getEventType();
            String tagName = "";
            while (eventType != 1) {
                if (eventType == 2) {
                    tagName = parser.getName();
                    parser.getAttributeCount();
                } else if (eventType == 4) {
                    String text = parser.getText();
                    if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                        eventType = parser.next();
                        continue;
                    }
                    String value = text.trim();
                    // Text after a nested tag closes is still matched against the last start tag,
                    // so only text directly after an item start tag, or after a child whose name
                    // is item, is collected.
                    if (TextUtils.equals(tagName, "item")) {
                        arrayList.add(value);
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ThemeLog.verbose("ThemeXmlParser", "parse ex:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(inputStream);
        }
        return arrayList;
    }
}
