/*
 * Reads a theme's default styling from XML files on the device and applies it to the system. A
 * theme config supplies the default system color, corner level, icon color, icon style, icon size
 * and icon radius. A shared all-config file supplies extra system color models and icon color
 * presets. parseThemeConfig is the entry point: it chooses which directories to read, passes the
 * opened streams to parseXml, which fills the static fields through parseCurrThemeXml and
 * parseAllConfigXml, and then calls the writers. The writers rebuild the selectable color lists
 * from built-in entries plus the parsed theme entries, then apply colors, corner radius and icon
 * style through WallpaperColorAbsobMananger and Settings, so they depend on parseXml having
 * refreshed the shared static state first.
 */
package com.evmerel.theme.apply.official.process;

import app.format.TextHelper;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Xml;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import wallpaper2.MiscHelpers;

import org.xmlpull.v1.XmlPullParser;

import vivo.restrictedusage.RestrictedUsageLogUtils;

/**
 * Every member is static, so the parsed theme defaults are process-wide state that each call to
 * parseThemeConfig overwrites, and that the getters and writers read afterwards.
 */
public class ThemeFilesUtil {
    private static final String ATTRIBUTE_ATTR = "attr";
    private static final String ATTRIBUTE_COLOR = "color";
    private static final String ATTRIBUTE_CORNER = "cornerLevel";
    private static final String ATTRIBUTE_ICON_ID_VALUE = "iconColor";
    private static final String ATTRIBUTE_ICON_SIZE = "size";
    private static final String ATTRIBUTE_ICON_STYLE = "style";
    private static final String ATTRIBUTE_ID = "id";
    private static final String ATTRIBUTE_RADIUS_ID_VALUE = "iconRadius";
    private static final String ATTRIBUTE_SIZE_ID_VALUE = "iconSize";
    private static final String ATTRIBUTE_STYLE_ID_VALUE = "iconStyle";
    private static final String ATTRIBUTE_SYSTEM_COLOR_ID_VALUE = "colorId";
    private static final String ATTRIBUTE_SYSTEM_COLOR_VALUE = "colorValue";
    private static final String ATTRIBUTE_SYSTEM_ID_VALUE = "systemStyle";
    private static final int COMMON_ELEMENTS_SEEK_TYPE_FIRST = 0;
    private static final int COMMON_ELEMENTS_SEEK_TYPE_FOURTH = 3;
    public static final int COMMON_ELEMENTS_SEEK_TYPE_SECOND = 1;
    private static final int COMMON_ELEMENTS_SEEK_TYPE_THIRD = 2;
    private static final String CURRENT_THEME_PATH = ThemeConstants.DATA_THEME_PATH;
    /**
     * The theme content directory that parseThemeConfig normally reads config.xml from; it is used
     * only when it exists and the style_big path below does not.
     */
    private static final String CURRENT_THEME_PATH_CONTENT = ThemeConstants.DATA_THEME_PATH + ThemeConstants.FOLDER_OFFICIAL;
    /**
     * When this path exists, parseThemeConfig ignores the current theme content directory and
     * reads the system default theme directories, even if the current content directory exists.
     */
    private static final String CURRENT_THEME_PATH_STYLE_BIG = "/data/bbkcore/theme/style_big";
    private static final String DEFAULT_THEME_PATH_SYSTEM = "/system/etc/theme/content";
    /**
     * Second fallback, consulted only when the system theme content directory is missing.
     */
    private static final String DEFAULT_THEME_PATH_SYSTEM_CUSTOM = "/system/etc/custom/localtheme/content";
    public static final String EXPLORE_DEFORM_ICON_SIZE = "deform_icons_size_explore";
    public static final String EXPLORE_THEME_ICON_RADIUS = "theme_icons_radius_explore";
    public static final String EXPLORE_THEME_ICON_RADIUS_STYLE = "explore_theme_icons_radius_style";
    public static final String EXPLORE_THEME_ICON_SIZE = "theme_icons_size_explore";
    public static final String EXPLORE_THEME_ICON_STYLE = "theme_icons_style_explore";
    /**
     * Combined icon style codes 1 to 8, produced by mCombinedIconStyleValue from an icon style
     * digit and an icon radius digit and written to Settings on non-overseas builds.
     */
    public static final int ICON_STYLE_CLASSICAL_AND_RECTANGLE = 7;
    public static final int ICON_STYLE_CLASSICAL_AND_SHAPE = 8;
    public static final int ICON_STYLE_DEFAULT = 1;
    public static final int ICON_STYLE_EXQUISITE_AND_RECTANGLE = 1;
    public static final int ICON_STYLE_EXQUISITE_AND_SHAPE = 3;
    public static final int ICON_STYLE_MINIMALISM_AND_RECTANGLE = 5;
    public static final int ICON_STYLE_MINIMALISM_AND_SHAPE = 6;
    public static final int ICON_STYLE_SIMPLE_AND_RECTANGLE = 2;
    public static final int ICON_STYLE_SIMPLE_AND_SHAPE = 4;
    private static final int MINIMALISM_VALUE = 0;
    /**
     * Every attribute lookup in the two XML parsers uses this namespace, so attributes written
     * without it come back as null.
     */
    private static final String NAME_SPACE = "http://schemas.android.com/apk/res/com.vivo.moodcube";
    public static final int SIMPLE_ICON_WALLPAPER_ABSORB = 0;
    private static final int SIMPLE_VALUE = 1;
    private static final String TAG = "ThemeFilesUtil";
    private static final String TAG_COLOR_ITEM = "item";
    private static final String TAG_DEFAULT_CONFIG = "defaultConfig";
    private static final String TAG_ICON_CONFIG = "iconConfig";
    private static final String TAG_SYSTEM_CONFIG = "systemConfig";
    private static final String allConfig_THEME_PAHT = "/data/bbkcore/systemcolor/";
    /**
     * Section markers for the XML parsers: a start tag for a section sets the current flag, and
     * each later item element is read according to that flag. End tags never clear it, so items
     * placed after a section closes are still treated as belonging to the last section opened.
     */
    private static int TAG_DEFAULT_FLAG = 0;
    private static int TAG_SYSTEM_CONFIG_FLAG = 1;
    private static int TAG_ICON_CONFIG_FLAG = 2;
    /**
     * System color models parsed from the all-config file, in reverse document order. parseXml
     * replaces this list; fillSystemColorList copies it into sColorModelList after the wallpaper
     * slot.
     */
    private static List<CommonElementsColorModel> sThemeSystemColorModels = new LinkedList();
    /**
     * Icon color presets parsed from the all-config file, in reverse document order.
     * fillSimpleColorData inserts them between the two built-in entries and the local presets.
     */
    private static List<DeformWallpaperStyleItem> sThemeSimpleColorDatas = new ArrayList();
    /**
     * The full list of selectable system colors, rebuilt by fillSystemColorList on every system
     * style write. Index 0 is reserved for the wallpaper-derived color that getBitmapColors
     * replaces.
     */
    private static List<CommonElementsColorModel> sColorModelList = new ArrayList();
    /**
     * The full list of selectable icon colors, rebuilt by fillSimpleColorData. Index 0 is the
     * wallpaper entry, and writeIconStyleConfigToSystem falls back to it when no id matches.
     */
    private static List<DeformWallpaperStyleItem> sSimpleColorItems = new ArrayList();
    /**
     * Corner level from 0 to 3, passed to getCornerByLevel. parseXml only changes it for a valid
     * level, so a theme without a corner level keeps the previous value.
     */
    private static int sDefaultCornerLevel = 1;
    /**
     * Set by parseXml straight from the parsed map, so it becomes null when the theme config was
     * missing or failed to parse; TextUtils.isEmpty and equals checks downstream accept null.
     */
    private static String sDefaultSystemColorId = "";
    /**
     * A literal "color,color" pair; it is present only when the theme names a non-preset system
     * color id. When non-empty it takes priority over id matching in
     * writeSystemStyleConfigToSystem.
     */
    private static String sDefaultSystemColorValue = "";
    /**
     * Evaluated once when the class loads, so the overseas or domestic branch of every writer is
     * fixed for the life of the process.
     */
    private static final boolean internationalFlag = ThemeUtils.isOverseas();
    /**
     * Overseas builds default the icon size to 2, and other builds default it to 0.
     */
    public static int DEFAULT_ICON_SIZE = internationalFlag ? 2 : 0;
    public static int DEFAULT_ICON_STYLE = 1;
    /**
     * Overseas builds default the radius to 0 and other builds default it to 1, which yields
     * different combined styles; with style 1, for example, the domestic key "11" maps to 2 and
     * the overseas key "10" maps to 4.
     */
    public static int DEFAULT_ICON_RADIUS = !internationalFlag ? 1 : 0;
    /**
     * A value of -1 means the current theme did not set an icon size; parseThemeConfig resets it
     * to -1 before each parse so that a previous theme's size does not carry over.
     */
    private static int sDefaultIconSize = -1;
    /**
     * Unlike the size, the icon style and radius are not reset per parse, so a theme that omits
     * them keeps the previously parsed values.
     */
    private static int sDefaultIconStyle = 1;
    private static int sDefaultIconRaidus = DEFAULT_ICON_RADIUS;
    private static String sDefaultIconColorId = "";
    private static String sDefaultIconColorValue = "";
    /**
     * Attribute string of the form "bool,bool" that goes with sDefaultIconColorValue; both must be
     * non-empty for writeIconStyleConfigToSystem to apply the literal icon colors.
     */
    private static String sDefaultIconColorAttr = "";
    // Key is the icon style digit followed by the icon radius digit
    public static HashMap<String, Integer> mCombinedIconStyleValue = new HashMap<>();

    static {
        // The keys cover icon styles 0 to 3 with radius 0 to 2, and radius 1 and 2 give the same
        // code. For example, style 1 with radius 0 gives "10", which is 4 (simple and shape), and
        // style 2 with radius 2 gives "22", which is 1. Any other pair has no entry.
        mCombinedIconStyleValue.put("10", 4);
        mCombinedIconStyleValue.put("11", 2);
        mCombinedIconStyleValue.put("12", 2);
        mCombinedIconStyleValue.put("20", 3);
        mCombinedIconStyleValue.put("21", 1);
        mCombinedIconStyleValue.put("22", 1);
        mCombinedIconStyleValue.put("00", 6);
        mCombinedIconStyleValue.put("01", 5);
        mCombinedIconStyleValue.put("02", 5);
        mCombinedIconStyleValue.put("30", 8);
        mCombinedIconStyleValue.put("31", 7);
        mCombinedIconStyleValue.put("32", 7);
    }

    /**
     * Rebuilds sSimpleColorItems in a fixed layout and returns that same static list: wallpaper at
     * index 0, colorful at index 1, then the theme presets, then four local presets. Index 0
     * matters because writeIconStyleConfigToSystem treats it as pick-from-wallpaper.
     */
    public static List<DeformWallpaperStyleItem> fillSimpleColorData() {
        sSimpleColorItems = new ArrayList();
        DeformWallpaperStyleItem simpleColorStyleWallpaper = new DeformWallpaperStyleItem();
        simpleColorStyleWallpaper.setSimpleColorId("wallpaper_color");
        sSimpleColorItems.add(simpleColorStyleWallpaper);
        DeformWallpaperStyleItem simpleColorStyleColorful = new DeformWallpaperStyleItem();
        simpleColorStyleColorful.setSimpleColorId("colorful_color");
        sSimpleColorItems.add(simpleColorStyleColorful);
        // Theme presets go after the two built-in entries, so their indexes start at 2 and are
        // never mistaken for the wallpaper slot.
        sSimpleColorItems.addAll(sThemeSimpleColorDatas);
        DeformWallpaperStyleItem simpleColorStyle1 = new DeformWallpaperStyleItem();
        // The name holds three hex colors that iconColorCompose turns into three ints, and the
        // attr holds two flags that iconAttrCompose turns into booleans; the wallpaper and
        // colorful entries set neither.
        simpleColorStyle1.setSimpleColorName("#ffffff,#f34d7e,#ffd062");
        simpleColorStyle1.setSimpleColorAttr("true,true");
        simpleColorStyle1.setSimpleColorId("local_color1");
        sSimpleColorItems.add(simpleColorStyle1);
        DeformWallpaperStyleItem simpleColorStyle2 = new DeformWallpaperStyleItem();
        simpleColorStyle2.setSimpleColorName("#ffffff,#3c79c3,#f4d15d");
        simpleColorStyle2.setSimpleColorAttr("true,true");
        simpleColorStyle2.setSimpleColorId("local_color2");
        sSimpleColorItems.add(simpleColorStyle2);
        DeformWallpaperStyleItem simpleColorStyle3 = new DeformWallpaperStyleItem();
        simpleColorStyle3.setSimpleColorName("#ffffff,#443e3e,#fb475f");
        simpleColorStyle3.setSimpleColorAttr("true,true");
        simpleColorStyle3.setSimpleColorId("local_color3");
        sSimpleColorItems.add(simpleColorStyle3);
        DeformWallpaperStyleItem simpleColorStyle4 = new DeformWallpaperStyleItem();
        simpleColorStyle4.setSimpleColorName("#ffffff,#443e3e,#f7d052");
        simpleColorStyle4.setSimpleColorAttr("true,true");
        simpleColorStyle4.setSimpleColorId("local_color4");
        sSimpleColorItems.add(simpleColorStyle4);
        return sSimpleColorItems;
    }

    /**
     * Builds sColorModelList in this order: the wallpaper slot, the theme models, and then preset
     * ids 1 to 5 with colors from resources. writeSystemStyleConfigToSystem matches
     * sDefaultSystemColorId against the ids in that order, so the first equal id wins.
     */
    private static void fillSystemColorList() {
        sColorModelList = new ArrayList();
        // Placeholder for the wallpaper slot; it must be present because getBitmapColors(null)
        // removes index 0 and inserts the real entry in its place.
        sColorModelList.add(new CommonElementsColorModel(CommonElementsColorModel.getPresetColorIds()[0], -16777216, -16777216, true, true));
        // With a null bitmap, color picking is skipped, and the null check still replaces slot 0
        // with the colors WallpaperColorAbsobMananger currently reports. This has to run after the
        // placeholder is added and before the theme models are appended.
        getBitmapColors(null);
        sColorModelList.addAll(sThemeSystemColorModels);
        sColorModelList.add(new CommonElementsColorModel(CommonElementsColorModel.getPresetColorIds()[1], ThemeApp.getInstance().getResources().getColor(R.color.common_elements_preview_color_colorful), ThemeApp.getInstance().getResources().getColor(R.color.common_elements_preview_color_colorful), true, false));
        sColorModelList.add(new CommonElementsColorModel(CommonElementsColorModel.getPresetColorIds()[2], ThemeApp.getInstance().getResources().getColor(R.color.common_color_first_default_1), ThemeApp.getInstance().getResources().getColor(R.color.common_color_second_default_1), true, false));
        sColorModelList.add(new CommonElementsColorModel(CommonElementsColorModel.getPresetColorIds()[3], ThemeApp.getInstance().getResources().getColor(R.color.common_color_first_default_2), ThemeApp.getInstance().getResources().getColor(R.color.common_color_second_default_2), true, false));
        sColorModelList.add(new CommonElementsColorModel(CommonElementsColorModel.getPresetColorIds()[4], ThemeApp.getInstance().getResources().getColor(R.color.common_color_first_default_3), ThemeApp.getInstance().getResources().getColor(R.color.common_color_second_default_3), true, false));
        sColorModelList.add(new CommonElementsColorModel(CommonElementsColorModel.getPresetColorIds()[5], ThemeApp.getInstance().getResources().getColor(R.color.common_color_first_default_4), ThemeApp.getInstance().getResources().getColor(R.color.common_color_second_default_4), true, false));
    }

    /**
     * Replaces index 0 of sColorModelList with the system colors, after trying to pick them from
     * the wallpaper. It needs a non-empty sColorModelList because it calls remove(0). For a live
     * wallpaper, or when both picks fail on a real bitmap, slot 0 is left unchanged.
     */
    private static void getBitmapColors(Bitmap wallpaperBitmap) {
        boolean isStaticWallpaper = !Utilities.isNotStaticWallpaper();
        boolean getSystemColorResult = false;
        if (!Utilities.isNotStaticWallpaper() && wallpaperBitmap != null) {
            getSystemColorResult = WallpaperColorAbsobMananger.pickColorForSystem(wallpaperBitmap);
            if (!getSystemColorResult) {
                // A single retry when the first pick from the same bitmap reports failure.
                getSystemColorResult = WallpaperColorAbsobMananger.pickColorForSystem(wallpaperBitmap);
            }
        }
        ThemeLog.debug("ThemeFilesUtil", "getBitmapColors success: " + getSystemColorResult + " wallpaper: " + wallpaperBitmap);
        if (getSystemColorResult || wallpaperBitmap == null) {
            int[] colorValues = WallpaperColorAbsobMananger.getSystemColor();
            // The fourth argument records whether the wallpaper was static when the colors were
            // read.
            CommonElementsColorModel colorModel = new CommonElementsColorModel(CommonElementsColorModel.getPresetColorIds()[0], colorValues[0], colorValues[1], isStaticWallpaper, true);
            sColorModelList.remove(0);
            sColorModelList.add(0, colorModel);
        }
    }

    /**
     * Builds the lookup key by plain concatenation; for example, style 3 and radius 1 give "31",
     * which is 7. A pair not in the map, such as style 4, makes get return null and intValue throw
     * a NullPointerException, which the callers shown here catch.
     */
    public static int getCombinedIconStyle(int iconStyle, int iconRadius) {
        String key = String.valueOf(iconStyle) + String.valueOf(iconRadius);
        return mCombinedIconStyleValue.get(key).intValue();
    }

    /**
     * Maps levels 0 to 3 onto four dimension resources in pixels, and returns 0 for any other
     * level. parseXml only stores levels in 0 to 3, so the default branch is reached only by
     * outside callers.
     */
    public static int getCornerByLevel(int cornerLevel) {
        switch (cornerLevel) {
            case 0:
                return ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.common_elements_corner_level_value_1);
            case 1:
                return ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.common_elements_corner_level_value_2);
            case 2:
                return ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.common_elements_corner_level_value_3);
            case 3:
                return ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.common_elements_corner_level_value_4);
            default:
                return 0;
        }
    }

    public static int getDefaultCornerLevel() {
        return sDefaultCornerLevel;
    }

    public static String getDefaultIconColorId() {
        return sDefaultIconColorId;
    }

    /**
     * Both this getter and getDefaultIconRaidus return the same field.
     */
    public static int getDefaultIconRadius() {
        return sDefaultIconRaidus;
    }

    public static int getDefaultIconRaidus() {
        return sDefaultIconRaidus;
    }

    public static int getDefaultIconSize() {
        return sDefaultIconSize;
    }

    public static int getDefaultIconStyle() {
        return sDefaultIconStyle;
    }

    /**
     * Starts from a fallback of 1 on first-ROM-16 projects and 2 otherwise. When the default
     * official theme and its official config.xml exist, it replaces the fallback with the combined
     * style read from that file; readIconStyleFromThemeFile returns the fallback if reading fails.
     */
    public static int getDefaultOfficialIconStyle() {
        int finalIconStyle = !OsVersionUtils.isFirstRom16Project() ? 2 : 1;
        ThemeItem defaultOfficialTheme = TryUseUtils.getDefaultOfficialItem();
        if (defaultOfficialTheme != null) {
            // The path is the theme's file path plus FOLDER_OFFICIAL, a separator, and config.xml.
            String defaultOfficialConfigPath = TextHelper.appendTwoStrings(new StringBuilder().append(defaultOfficialTheme.getFilePath()).append(ThemeConstants.FOLDER_OFFICIAL), File.separator, "config.xml");
            if (MiscHelpers.fileExists(defaultOfficialConfigPath)) {
                // This parses the official theme's file into a local map only; none of the static
                // theme fields change.
                finalIconStyle = readIconStyleFromThemeFile(defaultOfficialConfigPath, finalIconStyle);
            }
        }
        PluginUtils.logValue("getDefaultOfficialIconStyle: finalIconStyle=", finalIconStyle, TAG);
        return finalIconStyle;
    }

    public static String getDefaultSystemColorId() {
        return sDefaultSystemColorId;
    }

    /**
     * Returns a two-slot array with config.xml at index 0 and the color resource at index 1. A
     * slot stays null when nothing matches or when listFiles returns null, for example when the
     * path is not a directory. FilterByName matches by suffix, so any name ending in "color" or
     * "config.xml" qualifies, and the first entry listFiles returns is taken.
     */
    private static File[] getMoodCubeThemeFile(File themeResDir) {
        File[] resFiles = new File[2];
        File[] colorFiles = themeResDir.listFiles(new FilterByName("color"));
        if (colorFiles == null || colorFiles.length == 0) {
            ThemeLog.debug(TAG, " getMoodCubeThemeFile() " + themeResDir.getPath() + " no color recourse file");
        } else {
            resFiles[1] = colorFiles[0];
        }
        File[] configXmlFiles = themeResDir.listFiles(new FilterByName("config.xml"));
        if (configXmlFiles == null || configXmlFiles.length == 0) {
            ThemeLog.debug(TAG, " getMoodCubeThemeFile() " + themeResDir.getPath() + " no config.xml file");
        } else {
            resFiles[0] = configXmlFiles[0];
        }
        StringBuilder sb = new StringBuilder();
        sb.append("getMoodCubeThemeFile() resFiles: ");
        sb.append(resFiles[0] == null ? "null" : resFiles[0].getName());
        sb.append(" ");
        c_2.s(sb, resFiles[1] != null ? resFiles[1].getName() : "null", TAG);
        return resFiles;
    }

    /**
     * Looks for "<name without underscores>.png" in the given directory; for example,
     * "local_color1" becomes "localcolor1.png". On the first exact name match it decodes the copy
     * under the current theme's content/color folder, then falls back to the matched file, and it
     * stops scanning either way. It returns null if there is no directory, no match, or no
     * decodable image.
     */
    private static Drawable getSimpleColorPicture(File simpleColorFile, String simpleColorName) {
        String pngName = TextHelper.concatStrings(simpleColorName.replace("_", ""), ".png");
        File colorRecourseList = simpleColorFile;
        if (colorRecourseList != null) {
            File[] colorRecourses = colorRecourseList.listFiles();
            if (colorRecourses != null) {
                for (File file : colorRecourses) {
                    if (pngName.equals(file.getName())) {
                        Bitmap bitmap = BitmapFactory.decodeFile(CURRENT_THEME_PATH + "content/color/" + pngName);
                        if (bitmap == null) {
                            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        }
                        if (bitmap != null) {
                            return new BitmapDrawable(ThemeApp.getInstance().getResources(), bitmap);
                        }
                        break;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Parses "a,b" into two booleans with NumberUtils.parseBoolean; for example, "true,false"
     * gives {true, false}. Null returns null, which makes callers skip setting icon colors. A
     * string with fewer than two comma parts throws ArrayIndexOutOfBoundsException.
     */
    private static boolean[] iconAttrCompose(String attr) {
        if (attr == null) {
            return null;
        }
        String[] attrList = attr.split(",");
        boolean[] key = {true, true};
        for (int i = 0; i < 2; i++) {
            key[i] = NumberUtils.parseBoolean(attrList[i]);
        }
        return key;
    }

    /**
     * Parses up to three comma-separated colors with Color.parseColor; for example,
     * "#ffffff,#f34d7e,#ffd062" gives -1 first, because #ffffff is opaque white. Null yields a
     * fixed three-color default. Fewer than three parts leave the rest as 0, more than three
     * overflow the array, and a malformed color makes parseColor throw.
     */
    private static int[] iconColorCompose(String color) {
        if (color == null) {
            return new int[]{-15000805, -1, -10027264};
        }
        String[] colorList = color.split(",");
        int[] key = new int[3];
        for (int i = 0; i < colorList.length; i++) {
            key[i] = Color.parseColor(colorList[i]);
        }
        return key;
    }

    /**
     * Reads the all-config XML into a map with the keys "colorModelList" and "simpleColorList".
     * Items under systemConfig become color models, items under iconConfig become icon color
     * presets, and items under defaultConfig are ignored. Any exception discards everything parsed
     * so far and returns an empty map, so both keys then read as null.
     */
    private static HashMap<String, Object> parseAllConfigXml(InputStream allConfigPathFis, File simpleColorFile) {
        List<CommonElementsColorModel> colorModelList = new LinkedList<>();
        int tagFlag = -1;
        ArrayList<DeformWallpaperStyleItem> stylesList = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(allConfigPathFis, "UTF-8");
            int eventType = parser.getEventType();
            // These are the XmlPullParser event codes: 1 is END_DOCUMENT and 2 is START_TAG, so
            // only start tags are examined until the document ends.
            while (eventType != 1) {
                if (eventType == 2) {
                    String nodeName = parser.getName();
                    int nodeType;
                    switch (nodeName) {
                        case TAG_SYSTEM_CONFIG:
                            nodeType = 1;
                            break;
                        case TAG_ICON_CONFIG:
                            nodeType = 2;
                            break;
                        case TAG_COLOR_ITEM:
                            nodeType = 3;
                            break;
                        case TAG_DEFAULT_CONFIG:
                            nodeType = 0;
                            break;
                        default:
                            nodeType = -1;
                            break;
                    }
                    switch (nodeType) {
                        case 0:
                            tagFlag = TAG_DEFAULT_FLAG;
                            break;
                        case 1:
                            tagFlag = TAG_SYSTEM_CONFIG_FLAG;
                            break;
                        case 2:
                            tagFlag = TAG_ICON_CONFIG_FLAG;
                            break;
                        case 3:
                            if (tagFlag == TAG_SYSTEM_CONFIG_FLAG) {
                                String id2 = parser.getAttributeValue(NAME_SPACE, ATTRIBUTE_ID);
                                String colors = parser.getAttributeValue(NAME_SPACE, ATTRIBUTE_COLOR);
                                // A color attribute that is missing, or that does not split into
                                // exactly two parts, leaves both colors at -1; for example,
                                // "#ff0000,#00ff00" parses, while a single color does not.
                                int firstColor = -1;
                                int secondColor = -1;
                                if (colors != null) {
                                    String[] colorStr = colors.split(",");
                                    if (colorStr.length == 2) {
                                        firstColor = Color.parseColor(colorStr[0]);
                                        secondColor = Color.parseColor(colorStr[1]);
                                    }
                                }
                                // A missing id becomes an empty string, so id comparisons later
                                // never meet null from these models.
                                CommonElementsColorModel colorModel = new CommonElementsColorModel(id2 == null ? "" : id2, firstColor, secondColor);
                                // Inserting at the head reverses document order; items A, B, C end
                                // up as C, B, A, matching the reversal that reserve applies to the
                                // icon presets.
                                colorModelList.add(0, colorModel);
                            } else if (tagFlag == TAG_ICON_CONFIG_FLAG) {
                                DeformWallpaperStyleItem style = new DeformWallpaperStyleItem();
                                String id = parser.getAttributeValue(NAME_SPACE, ATTRIBUTE_ID);
                                String color = parser.getAttributeValue(NAME_SPACE, ATTRIBUTE_COLOR);
                                String attr = parser.getAttributeValue(NAME_SPACE, ATTRIBUTE_ATTR);
                                style.setSimpleColorName(color);
                                style.setSimpleColorAttr(attr);
                                style.setSimpleColorId(id);
                                // Stored as raw strings; the color and attr text is parsed only
                                // when writeIconStyleConfigToSystem applies a chosen preset.
                                stylesList.add(style);
                            }
                            break;
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            ThemeLog.error(TAG, "XML parse error ", e);
            return new HashMap<>();
        }
        HashMap<String, Object> systemConfig = new HashMap<>();
        systemConfig.put("colorModelList", colorModelList);
        systemConfig.put("simpleColorList", reserve(stylesList));
        return systemConfig;
    }

    /**
     * Reads only the items under defaultConfig and classifies each one by its id attribute into
     * system color, icon color, icon size, icon style or icon radius. It returns a map whose keys
     * hold "" when the item is absent. An item without an id makes the string switch throw, and
     * that exception, like any other, turns the result into an empty map.
     */
    private static HashMap<String, Object> parseCurrThemeXml(InputStream themePathFis) {
        String defaultSystemColorId;
        String defaultCornerLevel;
        String defaultIconColorId;
        String defaultIconSize;
        String defaultIconStyle;
        String defaultIconRadius;
        String defaultSystemColorValue;
        String defaultIconColorValue;
        String defaultIconColorAttr;
        ThemeLog.verbose(TAG, "parseCurrThemeXml");
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(themePathFis, "UTF-8");
            int eventType = parser.getEventType();
            // The strings start empty inside the try because the catch returns early, so the
            // assembled map only ever holds values from a complete parse.
            defaultSystemColorId = "";
            defaultCornerLevel = "";
            defaultIconColorId = "";
            defaultIconSize = "";
            defaultIconStyle = "";
            defaultIconRadius = "";
            defaultSystemColorValue = "";
            defaultIconColorValue = "";
            defaultIconColorAttr = "";
            int tagFlag = -1;
            while (eventType != 1) {
                if (eventType == 2) {
                    String nodeName = parser.getName();
                    int nodeType;
                    switch (nodeName) {
                        case TAG_SYSTEM_CONFIG:
                            nodeType = 1;
                            break;
                        case TAG_ICON_CONFIG:
                            nodeType = 2;
                            break;
                        case TAG_COLOR_ITEM:
                            nodeType = 3;
                            break;
                        case TAG_DEFAULT_CONFIG:
                            nodeType = 0;
                            break;
                        default:
                            nodeType = -1;
                            break;
                    }
                    switch (nodeType) {
                        case 0:
                            tagFlag = TAG_DEFAULT_FLAG;
                            break;
                        case 1:
                            tagFlag = TAG_SYSTEM_CONFIG_FLAG;
                            break;
                        case 2:
                            tagFlag = TAG_ICON_CONFIG_FLAG;
                            break;
                        case 3:
                            if (tagFlag == TAG_DEFAULT_FLAG) {
                                String id = parser.getAttributeValue(NAME_SPACE, ATTRIBUTE_ID);
                                int idType;
                                switch (id) {
                                    case ATTRIBUTE_SYSTEM_ID_VALUE:
                                        idType = 0;
                                        break;
                                    case ATTRIBUTE_ICON_ID_VALUE:
                                        idType = 1;
                                        break;
                                    case ATTRIBUTE_STYLE_ID_VALUE:
                                        idType = 3;
                                        break;
                                    case ATTRIBUTE_SIZE_ID_VALUE:
                                        idType = 2;
                                        break;
                                    case ATTRIBUTE_RADIUS_ID_VALUE:
                                        idType = 4;
                                        break;
                                    default:
                                        idType = -1;
                                        break;
                                }
                                switch (idType) {
                                    case 0:
                                        // If this item lacks these attributes, getAttributeValue
                                        // returns null, replacing the empty default; the result
                                        // map then holds null for the key instead of "".
                                        defaultSystemColorId = parser.getAttributeValue(NAME_SPACE, ATTRIBUTE_SYSTEM_COLOR_ID_VALUE);
                                        defaultCornerLevel = parser.getAttributeValue(NAME_SPACE, ATTRIBUTE_CORNER);
                                        // A literal color value is read only for ids outside the
                                        // preset list. Preset ids are resolved later from
                                        // sColorModelList, while any other id must carry its own
                                        // colors.
                                        if (!TextUtils.isEmpty(defaultSystemColorId) && !Arrays.asList(CommonElementsColorModel.getPresetColorIds()).contains(defaultSystemColorId)) {
                                            defaultSystemColorValue = parser.getAttributeValue(NAME_SPACE, ATTRIBUTE_SYSTEM_COLOR_VALUE);
                                        }
                                        ThemeLog.verbose(TAG, "defaultSystemColorId = " + defaultSystemColorId + " defaultSystemColorValue = " + defaultSystemColorValue);
                                        break;
                                    case 1:
                                        defaultIconColorId = parser.getAttributeValue(NAME_SPACE, ATTRIBUTE_SYSTEM_COLOR_ID_VALUE);
                                        // Icon colors follow the same rule: ids in ID_LOCAL_COLORS
                                        // resolve to the built-in presets, and other ids must
                                        // supply both a color value and an attr.
                                        if (!TextUtils.isEmpty(defaultIconColorId) && !Arrays.asList(DeformWallpaperStyleItem.ID_LOCAL_COLORS).contains(defaultIconColorId)) {
                                            defaultIconColorValue = parser.getAttributeValue(NAME_SPACE, ATTRIBUTE_SYSTEM_COLOR_VALUE);
                                            defaultIconColorAttr = parser.getAttributeValue(NAME_SPACE, ATTRIBUTE_ATTR);
                                        }
                                        ThemeLog.verbose(TAG, "defaultIconColorId = " + defaultIconColorId + " defaultSystemColorValue = " + defaultIconColorValue + " defaultIconColorAttr = " + defaultIconColorAttr);
                                        break;
                                    case 2:
                                        defaultIconSize = parser.getAttributeValue(NAME_SPACE, ATTRIBUTE_ICON_SIZE);
                                        break;
                                    case 3:
                                        defaultIconStyle = parser.getAttributeValue(NAME_SPACE, ATTRIBUTE_ICON_STYLE);
                                        break;
                                    case 4:
                                        // The radius item's value is read from its style
                                        // attribute, the same attribute name the iconStyle item
                                        // uses.
                                        defaultIconRadius = parser.getAttributeValue(NAME_SPACE, ATTRIBUTE_ICON_STYLE);
                                        break;
                                }
                            }
                            break;
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            ThemeLog.error(TAG, "parseCurrThemeXml XML parse error ", e);
            return new HashMap<>();
        }
        HashMap currThemeConfig = c_2.n("defaultSystemColorId", defaultSystemColorId, "defaultCornerLevel", defaultCornerLevel);
        currThemeConfig.put("defaultIconColorId", defaultIconColorId);
        currThemeConfig.put("defaultIconSize", defaultIconSize);
        currThemeConfig.put("defaultIconStyle", defaultIconStyle);
        currThemeConfig.put("defaultIconRadius", defaultIconRadius);
        // The three value keys are added only when non-empty, so parseXml reads null for them
        // whenever the theme uses preset ids.
        if (!TextUtils.isEmpty(defaultSystemColorValue)) {
            currThemeConfig.put("defaultSystemColorValue", defaultSystemColorValue);
        }
        if (!TextUtils.isEmpty(defaultIconColorValue)) {
            currThemeConfig.put("defaultIconColorValue", defaultIconColorValue);
        }
        if (!TextUtils.isEmpty(defaultIconColorAttr)) {
            currThemeConfig.put("defaultIconAttr", defaultIconColorAttr);
        }
        ThemeLog.verbose(TAG, "defaultIconStyle = " + defaultIconStyle + " defaultIconRadius = " + defaultIconRadius);
        return currThemeConfig;
    }

    /**
     * isSkinChange true limits the pass to the system style, so icon color and icon style settings
     * are left as they were. Theme config source: the current content directory, unless style_big
     * exists or that directory is missing, in which case the system default directories are tried
     * in turn. All-config source: the systemcolor directory, else the system theme directory.
     */
    public static void parseThemeConfig(boolean isSkinChange) {
        File[] resFiles;
        // Only the size is reset; the style and radius keep their earlier values when the new
        // theme omits them.
        sDefaultIconSize = -1;
        ThemeLog.debug(TAG, "parseThemeConfig, sDefaultIconStyle: " + sDefaultIconStyle + ", sDefaultIconRaidus: " + sDefaultIconRaidus);
        ThemeLog.debug(TAG, "parseThemeConfig ");
        File styleBigFile = new File(CURRENT_THEME_PATH_STYLE_BIG);
        File themePathContent = new File(CURRENT_THEME_PATH_CONTENT);
        if (styleBigFile.exists() || !themePathContent.exists()) {
            File defaultSystemFile = new File(DEFAULT_THEME_PATH_SYSTEM);
            if (defaultSystemFile.exists()) {
                resFiles = getMoodCubeThemeFile(defaultSystemFile);
            } else {
                File defaultSystemFileCustom = new File(DEFAULT_THEME_PATH_SYSTEM_CUSTOM);
                resFiles = defaultSystemFileCustom.exists() ? getMoodCubeThemeFile(defaultSystemFileCustom) : null;
            }
        } else {
            resFiles = getMoodCubeThemeFile(themePathContent);
        }
        File allConfigPath = new File(allConfig_THEME_PAHT);
        File defaultThemePath = new File(DEFAULT_THEME_PATH_SYSTEM);
        // This is chosen independently of the theme config source above, so the two XML files can
        // come from different directories.
        File[] allConfigResFiles = allConfigPath.exists() ? getMoodCubeThemeFile(allConfigPath) : defaultThemePath.exists() ? getMoodCubeThemeFile(defaultThemePath) : null;
        DataInputStream themePathFis = null;
        try {
            // A missing config.xml or a failure to open it leaves the stream null, and parseXml
            // then skips that file instead of failing.
            if (resFiles != null && resFiles[0] != null) {
                themePathFis = new DataInputStream(new FileInputStream(resFiles[0]));
            }
        } catch (Exception e) {
            ThemeLog.error(TAG, "themePathFis new DataInputStream error ", e);
        }
        DataInputStream allConfigPathFis = null;
        try {
            if (allConfigResFiles != null && allConfigResFiles[0] != null) {
                allConfigPathFis = new DataInputStream(new FileInputStream(allConfigResFiles[0]));
            }
        } catch (Exception e2) {
            ThemeLog.error(TAG, "allConfigPathFis new DataInputStream error ", e2);
        }
        File file = null;
        try {
            // The color resource found next to the all-config file is passed on, or null when no
            // all-config directory exists.
            parseXml(themePathFis, allConfigPathFis, allConfigResFiles != null ? allConfigResFiles[1] : file);
        } catch (Exception e3) {
            ThemeLog.error(TAG, "parseXml error ", e3);
        } finally {
            // Both streams are closed here whether parsing succeeded or threw, because parseXml
            // and its helpers never close them.
            VivoIoUtils.closeSilently(themePathFis);
            VivoIoUtils.closeSilently(allConfigPathFis);
        }
        // The setting defaults to 1 when absent, so system colors and corners follow the theme
        // unless the setting holds some other value.
        if (Settings.System.getInt(ThemeApp.getInstance().getContentResolver(), "moodcube_common_elements_follow_theme", 1) == 1) {
            writeSystemStyleConfigToSystem();
        }
        if (!isSkinChange) {
            // The icon color mode is written only on non-overseas builds, while
            // saveThemeIconConfig runs on both and picks its own overseas branch.
            if (!internationalFlag) {
                writeIconStyleConfigToSystem();
            }
            saveThemeIconConfig();
        }
    }

    /**
     * Replaces the parsed theme state: it clears the old preset lists, parses whichever streams
     * are present, and copies the map values into the static fields. A null stream leaves its map
     * empty, so the fields read from that map become null. The corner level, icon style, size and
     * radius change only when the parsed text is non-empty.
     */
    private static void parseXml(InputStream themePathFis, DataInputStream allConfigPathFis, File simpleColorFile) {
        List<CommonElementsColorModel> list = sThemeSystemColorModels;
        if (list != null) {
            list.clear();
        }
        List<DeformWallpaperStyleItem> list2 = sThemeSimpleColorDatas;
        if (list2 != null) {
            list2.clear();
        }
        HashMap<String, Object> currThemeConfig = new HashMap<>();
        HashMap<String, Object> systemConfig = new HashMap<>();
        if (themePathFis != null) {
            currThemeConfig = parseCurrThemeXml(themePathFis);
        }
        if (allConfigPathFis != null) {
            systemConfig = parseAllConfigXml(allConfigPathFis, simpleColorFile);
        }
        try {
            String defaultCornerLevel = (String) currThemeConfig.get("defaultCornerLevel");
            if (!TextUtils.isEmpty(defaultCornerLevel)) {
                int cornerLevel = NumberUtils.parseInt(defaultCornerLevel);
                // Only levels 0 to 3 are stored; for example, "5" is ignored and the previous
                // level stays in effect, keeping getCornerByLevel off its default branch.
                if (cornerLevel <= 3 && cornerLevel >= 0) {
                    sDefaultCornerLevel = NumberUtils.parseInt(defaultCornerLevel);
                }
            }
            // These assignments replace the cleared lists with the freshly parsed ones, so
            // fillSystemColorList and fillSimpleColorData see only the current theme's presets.
            sThemeSystemColorModels = (List) systemConfig.get("colorModelList");
            sThemeSimpleColorDatas = (List) systemConfig.get("simpleColorList");
            sDefaultSystemColorId = (String) currThemeConfig.get("defaultSystemColorId");
            sDefaultSystemColorValue = (String) currThemeConfig.get("defaultSystemColorValue");
            sDefaultIconColorId = (String) currThemeConfig.get("defaultIconColorId");
            sDefaultIconColorValue = (String) currThemeConfig.get("defaultIconColorValue");
            sDefaultIconColorAttr = (String) currThemeConfig.get("defaultIconAttr");
            String defaultIconStyle = (String) currThemeConfig.get("defaultIconStyle");
            if (!TextUtils.isEmpty(defaultIconStyle)) {
                sDefaultIconStyle = NumberUtils.parseInt(defaultIconStyle);
            }
            String defaultIconSize = (String) currThemeConfig.get("defaultIconSize");
            if (!TextUtils.isEmpty(defaultIconSize)) {
                sDefaultIconSize = NumberUtils.parseInt(defaultIconSize);
            }
            String defaultIconRadius = (String) currThemeConfig.get("defaultIconRadius");
            if (!TextUtils.isEmpty(defaultIconRadius)) {
                sDefaultIconRaidus = NumberUtils.parseInt(defaultIconRadius);
            }
        } catch (Exception e) {
            ThemeLog.error(TAG, "parseXml error ", e);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("sDefaultCornerLevel: ");
        sb.append(sDefaultCornerLevel);
        sb.append(" sDefaultSystemColorId: ");
        sb.append(sDefaultSystemColorId);
        sb.append(" sDefaultIconColorId: ");
        sb.append(sDefaultIconColorId);
        ThemeLog.debug(TAG, sb.toString());
        ThemeLog.debug(TAG, "system color count from theme: " + (sThemeSystemColorModels == null ? null : Integer.valueOf(sThemeSystemColorModels.size())) + " simple color count from theme: " + (sThemeSimpleColorDatas == null ? null : Integer.valueOf(sThemeSimpleColorDatas.size())));
    }

    /**
     * Returns the combined icon style for the given config file, or iconStyle if anything throws.
     * An absent item yields "" rather than null, so Integer.parseInt throws and the default is
     * kept. For example, a file with style "3" and no radius gives "31" on domestic builds, which
     * is 7. A pair missing from the map throws in getCombinedIconStyle, and the outer catch
     * returns the fallback.
     */
    private static int readIconStyleFromThemeFile(String configFilePath, int iconStyle) {
        // try-with-resources closes the stream, since parseCurrThemeXml does not close the stream
        // it is given.
        try (FileInputStream inputStream = new FileInputStream(configFilePath)) {
            HashMap<String, Object> configMap = parseCurrThemeXml(inputStream);
            int parsedIconStyle = DEFAULT_ICON_STYLE;
            String iconStyleStr = (String) configMap.get("defaultIconStyle");
            if (iconStyleStr != null) {
                try {
                    parsedIconStyle = Integer.parseInt(iconStyleStr);
                } catch (NumberFormatException e) {
                    ThemeLog.warn(TAG, "Invalid defaultIconStyle, using default: " + parsedIconStyle);
                }
            }
            int iconRadius = DEFAULT_ICON_RADIUS;
            String radiusStr = (String) configMap.get("defaultIconRadius");
            if (radiusStr != null) {
                try {
                    iconRadius = Integer.parseInt(radiusStr);
                } catch (NumberFormatException e2) {
                    ThemeLog.warn(TAG, "Invalid defaultIconRadius, using default: " + iconRadius);
                }
            }
            return getCombinedIconStyle(parsedIconStyle, iconRadius);
        } catch (Exception e3) {
            TextHelper.logExceptionError(e3, new StringBuilder("readIconStyleFromThemeFile error : "), TAG);
            return iconStyle;
        }
    }

    /**
     * Returns the items in reverse order; for example, [A, B, C] becomes [C, B, A].
     * Collections.reverse also reorders the argument in place before it is copied into the new
     * list.
     */
    private static List<DeformWallpaperStyleItem> reserve(List<DeformWallpaperStyleItem> stylesList) {
        ArrayList<DeformWallpaperStyleItem> result = new ArrayList<>();
        int size = stylesList.size();
        Collections.reverse(stylesList);
        for (int i = 0; i < size; i++) {
            result.add(stylesList.get(i));
        }
        return result;
    }

    /**
     * Writes the fallback icon settings without parsing any current theme. Overseas builds put the
     * constant style, radius and size into both the Global and System tables. Other builds put the
     * combined style from the default official theme into both tables and the radius into System
     * under the radius-style key. A failed write, for example one refused by Settings, is logged
     * and the remaining writes are skipped.
     */
    public static void saveDefaultThemeIconConfig() {
        try {
            ContentResolver cr = ThemeApp.getInstance().getContentResolver();
            if (internationalFlag) {
                Settings.Global.putInt(cr, EXPLORE_THEME_ICON_STYLE, DEFAULT_ICON_STYLE);
                Settings.System.putInt(cr, EXPLORE_THEME_ICON_STYLE, DEFAULT_ICON_STYLE);
                Settings.Global.putInt(cr, EXPLORE_THEME_ICON_RADIUS, DEFAULT_ICON_RADIUS);
                Settings.System.putInt(cr, EXPLORE_THEME_ICON_RADIUS, DEFAULT_ICON_RADIUS);
                Settings.System.putInt(cr, EXPLORE_THEME_ICON_SIZE, DEFAULT_ICON_SIZE);
                Settings.Global.putInt(cr, EXPLORE_THEME_ICON_SIZE, DEFAULT_ICON_SIZE);
                ThemeLog.info(TAG, "saveDefaultThemeIconConfig getDefaultIconStyle:" + DEFAULT_ICON_STYLE + " getDefaultIconRadius:" + DEFAULT_ICON_RADIUS + " getDefaultIconSize:" + DEFAULT_ICON_SIZE);
                return;
            }
            int combinedIconStyle = getDefaultOfficialIconStyle();
            Settings.Global.putInt(cr, EXPLORE_THEME_ICON_STYLE, combinedIconStyle);
            Settings.System.putInt(cr, EXPLORE_THEME_ICON_STYLE, combinedIconStyle);
            Settings.System.putInt(cr, EXPLORE_THEME_ICON_RADIUS_STYLE, DEFAULT_ICON_RADIUS);
            ThemeLog.info(TAG, "saveDefaultThemeIconConfig getDefaultIconStyle:" + DEFAULT_ICON_STYLE + " getDefaultIconRaidus:" + DEFAULT_ICON_RADIUS + ", combinedIconStyle:" + combinedIconStyle);
        } catch (Exception e) {
            ThemeLog.error(TAG, "saveThemeIconConfig exception.");
        }
    }

    /**
     * Same layout as saveDefaultThemeIconConfig but with the values parsed from the current theme.
     * On overseas builds the size can be -1 when the theme gave none. On other builds, for example
     * style 1 with radius 2, the code written is 2 from key "12". A style and radius pair absent
     * from the map throws before any write.
     */
    private static void saveThemeIconConfig() {
        try {
            ContentResolver cr = ThemeApp.getInstance().getContentResolver();
            if (internationalFlag) {
                Settings.Global.putInt(cr, EXPLORE_THEME_ICON_STYLE, getDefaultIconStyle());
                Settings.System.putInt(cr, EXPLORE_THEME_ICON_STYLE, getDefaultIconStyle());
                Settings.Global.putInt(cr, EXPLORE_THEME_ICON_RADIUS, getDefaultIconRadius());
                Settings.System.putInt(cr, EXPLORE_THEME_ICON_RADIUS, getDefaultIconRadius());
                Settings.System.putInt(cr, EXPLORE_THEME_ICON_SIZE, getDefaultIconSize());
                Settings.Global.putInt(cr, EXPLORE_THEME_ICON_SIZE, getDefaultIconSize());
                ThemeLog.info(TAG, "saveThemeIconConfig getDefaultIconStyle:" + getDefaultIconStyle() + " getDefaultIconRadius:" + getDefaultIconRadius() + " getDefaultIconSize:" + getDefaultIconSize());
                return;
            }
            int combinedIconStyle = getCombinedIconStyle(getDefaultIconStyle(), getDefaultIconRaidus());
            Settings.Global.putInt(cr, EXPLORE_THEME_ICON_STYLE, combinedIconStyle);
            Settings.System.putInt(cr, EXPLORE_THEME_ICON_STYLE, combinedIconStyle);
            Settings.System.putInt(cr, EXPLORE_THEME_ICON_RADIUS_STYLE, getDefaultIconRaidus());
            ThemeLog.info(TAG, "saveThemeIconConfig getDefaultIconStyle:" + getDefaultIconStyle() + " getDefaultIconRaidus:" + getDefaultIconRaidus() + ", combinedIconStyle:" + combinedIconStyle);
        } catch (Exception e) {
            ThemeLog.error(TAG, "saveThemeIconConfig exception.");
        }
    }

    /**
     * Applies the theme's literal icon colors and flags. A null attr string makes iconAttrCompose
     * return null, and then nothing is set; a null color string falls back to iconColorCompose's
     * default triple.
     */
    private static void setOEMVGCIconColor() {
        int[] iconColorValue = iconColorCompose(sDefaultIconColorValue);
        boolean[] iconColorAttr = iconAttrCompose(sDefaultIconColorAttr);
        if (iconColorValue.length >= 3 && iconColorAttr != null && iconColorAttr.length >= 2) {
            WallpaperColorAbsobMananger.setIconColor(iconColorValue[0], iconColorValue[1], iconColorValue[2], iconColorAttr[0], iconColorAttr[1]);
        }
    }

    /**
     * Only the first two comma parts are used, as the primary and secondary colors; for example,
     * "#112233,#445566,#778899" ignores the third. A part is used only if it starts with "#" and
     * is shorter than 9 characters; a missing or rejected part leaves its color at 0, and both
     * values are then passed to WallpaperColorAbsobMananger.
     */
    private static void setOEMVGCSystemColor() {
        String[] colors = sDefaultSystemColorValue.split(",");
        int primaryColor = 0;
        int secondaryColor = 0;
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] != null && colors[i].length() < 9 && colors[i].startsWith("#")) {
                int colorInt = Color.parseColor(colors[i]);
                if (i == 0) {
                    primaryColor = colorInt;
                } else if (i == 1) {
                    secondaryColor = colorInt;
                }
            }
        }
        ThemeLog.verbose(TAG, "primaryColor = " + primaryColor + " secondaryColor = " + secondaryColor);
        WallpaperColorAbsobMananger.setColorForSystem(primaryColor, secondaryColor);
    }

    /**
     * Writes the given style, radius and size unchanged to both the Global and System tables;
     * unlike saveThemeIconConfig, it does no combining and takes no overseas branch.
     */
    public static void setThemeIconConfig(int iconStyle, int iconRadius, int iconSize) {
        RestrictedUsageLogUtils.logRestrictedUsage(6);
        try {
            ContentResolver cr = ThemeApp.getInstance().getContentResolver();
            Settings.Global.putInt(cr, EXPLORE_THEME_ICON_STYLE, iconStyle);
            Settings.System.putInt(cr, EXPLORE_THEME_ICON_STYLE, iconStyle);
            Settings.Global.putInt(cr, EXPLORE_THEME_ICON_RADIUS, iconRadius);
            Settings.System.putInt(cr, EXPLORE_THEME_ICON_RADIUS, iconRadius);
            Settings.System.putInt(cr, EXPLORE_THEME_ICON_SIZE, iconSize);
            Settings.Global.putInt(cr, EXPLORE_THEME_ICON_SIZE, iconSize);
            ThemeLog.info(TAG, "setThemeIconConfig iconStyle:" + iconStyle + " radius:" + iconRadius + " iconSize:" + iconSize);
        } catch (Exception e) {
            ThemeLog.error(TAG, "setThemeIconConfig exception.");
        }
    }

    /**
     * Only icon style 0 reaches the color logic; both branches for any other style set icon color
     * mode 0 and return. For style 0 the order of precedence is: literal theme colors, then
     * wallpaper picking when the matched index is 0, then the matched preset's own colors.
     */
    private static void writeIconStyleConfigToSystem() {
        int index = 0;
        fillSimpleColorData();
        boolean success = false;
        if (getDefaultIconStyle() != 0) {
            if (getDefaultIconStyle() == 1) {
                WallpaperColorAbsobMananger.setIconColorMode(0);
                return;
            } else {
                WallpaperColorAbsobMananger.setIconColorMode(0);
                return;
            }
        }
        String defaultIconColorId = getDefaultIconColorId();
        int i = 0;
        while (true) {
            // The linear search keeps index 0 when no id matches or when the default id is null,
            // so unknown ids fall through to wallpaper picking.
            if (i < sSimpleColorItems.size()) {
                if (!sSimpleColorItems.get(i).getSimpleColorId().equals(defaultIconColorId)) {
                    i++;
                } else {
                    index = i;
                    break;
                }
            } else {
                break;
            }
        }
        // Literal colors are checked first, so a theme that names a custom icon color id never
        // uses the list match above.
        if (!TextUtils.isEmpty(sDefaultIconColorValue) && !TextUtils.isEmpty(sDefaultIconColorAttr)) {
            setOEMVGCIconColor();
        } else if (index == 0) {
            Bitmap wallpaperBitmap = MoodCubeWallpaperManager.getInstance().getWallpaperAfterScale();
            // The scaled wallpaper is picked again once if the first attempt reports failure; a
            // second failure leaves the icon colors as they were.
            success = WallpaperColorAbsobMananger.pickColorForDeskIcon(wallpaperBitmap);
            if (!success) {
                WallpaperColorAbsobMananger.pickColorForDeskIcon(wallpaperBitmap);
            }
        } else {
            // For the colorful entry at index 1 the name and attr are null, so iconAttrCompose
            // returns null and no icon color is set; the local and theme presets carry both
            // strings.
            DeformWallpaperStyleItem item = sSimpleColorItems.get(index);
            String simpleColorName = item.getSimpleColorName();
            String simpleColorAttr = item.getSimpleColorAttr();
            int[] iconColorValue = iconColorCompose(simpleColorName);
            boolean[] iconColorAttr = iconAttrCompose(simpleColorAttr);
            if (iconColorValue.length >= 3 && iconColorAttr != null && iconColorAttr.length >= 2) {
                WallpaperColorAbsobMananger.setIconColor(iconColorValue[0], iconColorValue[1], iconColorValue[2], iconColorAttr[0], iconColorAttr[1]);
            }
        }
    }

    /**
     * Rebuilds the color list, then always applies the corner level before choosing colors. A
     * literal theme color takes priority; otherwise the first model whose id equals
     * sDefaultSystemColorId decides the result: preset 0 picks from the wallpaper, preset 1
     * switches the system color mode to 0, and any other model applies its two stored colors. With
     * no match, only the corner is written.
     */
    private static void writeSystemStyleConfigToSystem() {
        ThemeLog.verbose(TAG, "writeSystemStyleConfigToSystem ");
        fillSystemColorList();
        int cornerLevel = sDefaultCornerLevel;
        WallpaperColorAbsobMananger.setCornerForSystem(cornerLevel, getCornerByLevel(cornerLevel));
        if (!TextUtils.isEmpty(sDefaultSystemColorValue)) {
            setOEMVGCSystemColor();
        } else {
            int i = 0;
            while (true) {
                if (i >= sColorModelList.size()) {
                    break;
                }
                String colorModelId = sColorModelList.get(i).getId();
                if (!colorModelId.equals(sDefaultSystemColorId)) {
                    i++;
                } else if (colorModelId.equals(CommonElementsColorModel.getPresetColorIds()[0])) {
                    // Passing the real scaled wallpaper lets getBitmapColors pick fresh colors and
                    // refresh slot 0 of sColorModelList.
                    getBitmapColors(MoodCubeWallpaperManager.getInstance().getWallpaperAfterScale());
                    break;
                } else if (colorModelId.equals(CommonElementsColorModel.getPresetColorIds()[1])) {
                    WallpaperColorAbsobMananger.setSystemColorMode(0);
                    break;
                } else {
                    WallpaperColorAbsobMananger.setColorForSystem(sColorModelList.get(i).getFirstColor(), sColorModelList.get(i).getSecondColor());
                    break;
                }
            }
        }
    }

    /**
     * Accepts every name that ends with the given text, matching case-sensitively; for example,
     * "config.xml" also matches "allconfig.xml", and the directory argument is never looked at.
     */
    public static class FilterByName implements FilenameFilter {
        String mName;

        public FilterByName(String name) {
            this.mName = name;
        }

        @Override // java.io.FilenameFilter
        public boolean accept(File dir, String name) {
            return name.endsWith(this.mName);
        }
    }
}
