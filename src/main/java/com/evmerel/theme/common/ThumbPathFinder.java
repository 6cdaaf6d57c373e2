/*
 * Finds and rewrites theme thumbnail paths. The disk side scans theme folders for thumb images,
 * either directly in the folder or one level under thumb_style, split by whether the name carries
 * "_deep", and groups paths by the N in thumb_style/thumbN. The item side rewrites thumb fields.
 * For a ResItem it either splits the thumbPath199 JSON list into a gif thumb and a still first
 * frame, or swaps in a "deep" list entry and then adds the URL root. filterInnerResThumbPath199OS6
 * applies the same gif and still split to a ThemeItem. No state is kept between calls.
 */
package com.evmerel.theme.common;


import android.text.TextUtils;

import app.format.TextHelper;
import com.evmerel.theme.FilterPredicate;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.JsonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.OsVersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class ThumbPathFinder {
    /**
     * Captures the digits after thumb_style/thumb: for "a/thumb_style/thumb12/x.png", find() gives
     * group 12, and the match may sit anywhere in the path.
     */
    private static final Pattern GROUP_PATTERN = Pattern.compile("thumb_style/thumb(\\d+)");
    /**
     * -1 marks a path with no group; parseGroupId returns the same value as a literal.
     */
    private static final int INVALID_GROUP_ID = -1;
    public static final String TAG = "ThumbPathFinder";

    /**
     * Returns the first list unchanged and ignores the second, so as a merge function the earlier
     * value wins on a key clash.
     */
    public static List keepFirstGroup(List list, List list2) {
        return list;
    }

    /**
     * Keeps entries keyed 0 or more, which drops the -1 that parseGroupId gives unmatched paths; a
     * null key would throw on intValue.
     */
    public static boolean isNonNegativeGroup(Map.Entry<Integer, List<String>> entry) {
        return entry.getKey().intValue() >= 0;
    }

    /**
     * String.matches needs the whole name to match, so thumb3 passes while thumb3a and plain files
     * fail.
     */
    public static boolean isThumbNumberDir(File file) {
        return file.isDirectory() && file.getName().matches("thumb\\d+");
    }

    /**
     * Turns a SecurityException from the folder check into false after logging it.
     */
    public static boolean isDirectorySafe(File file) {
        try {
            return file.isDirectory();
        } catch (SecurityException e) {
            ThemeLog.error(TAG, "hasThumbStyleFolder error : " + e.getMessage());
            return false;
        }
    }

    /**
     * Compares the presence of "_deep" with the wanted flag, case-sensitively: "thumb1_deep.png"
     * passes only when containsDeep is true, "thumb1.png" only when it is false.
     */
    private static boolean checkDeepTag(String fileName, boolean containsDeep) {
        return fileName.contains("_deep") == containsDeep;
    }

    /**
     * Returns absolute paths of direct child files only; subfolders are not searched, and a
     * non-folder or a null listing gives an empty list.
     */
    public static List<String> collectFlatThumbPaths(File themeFolder, boolean containsDeep) {
        ArrayList arrayList = new ArrayList();
        if (!themeFolder.isDirectory()) {
            return arrayList;
        }
        File[] listFiles = themeFolder.listFiles();
        if (listFiles == null) {
            return arrayList;
        }
        for (File file : listFiles) {
            // The name must start with thumb, contain a digit and end in .png, .webp or .gif:
            // thumb_a1.png passes, thumb.png has no digit and fails. The name is not lowercased
            // here, so THUMB1.PNG fails.
            if (file.isFile() && file.getName().matches("^thumb[_\\w]*\\d+.*\\.(png|webp|gif)$") && checkDeepTag(file.getName(), containsDeep)) {
                arrayList.add(file.getAbsolutePath());
            }
        }
        return arrayList;
    }

    /**
     * Looks one level into thumb_style. Each child FileKindFilter(2) accepts is listed with
     * ThumbFileFilter kind 1, and the hits go through FunctionSwitch(7) to a ConsumerSwitch
     * holding the result list. A missing thumb_style or a null listing gives an empty list.
     */
    public static List<String> collectNestedThumbPaths(File themeFolder, boolean containsDeep) {
        ArrayList arrayList = new ArrayList();
        File file = new File(themeFolder, "thumb_style");
        if (!file.isDirectory()) {
            return arrayList;
        }
        File[] listFiles = file.listFiles(new FileKindFilter(2));
        if (listFiles == null) {
            return arrayList;
        }
        for (File file2 : listFiles) {
            if (file2 != null) {
                File[] listFiles2 = file2.listFiles(new ThumbFileFilter(containsDeep, 1));
                if (listFiles2 != null) {
                    Arrays.stream(listFiles2).map(new FunctionSwitch(7)).forEach(new ConsumerSwitch(arrayList, 0));
                }
            }
        }
        return arrayList;
    }

    /**
     * A null array or null substring gives false, null elements are skipped, and an empty
     * substring matches any non-null element.
     */
    public static boolean containsSubstring(String[] strArr, String substring) {
        if (strArr == null || substring == null) {
            return false;
        }
        for (String str : strArr) {
            if (str != null && str.contains(substring)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests the trimmed, lowercased file-name part but keeps the original string, so "
     * a/Thumb1.PNG" is kept, leading space included, because thumb1.png passes. Null and blank
     * entries are skipped.
     */
    public static List<String> filterThumbStringsStrict(String[] strArr, boolean containsDeep) {
        ArrayList arrayList = new ArrayList();
        if (strArr == null) {
            return arrayList;
        }
        for (String str : strArr) {
            if (str != null) {
                String trim = str.trim();
                if (!trim.isEmpty()) {
                    String extractFileName = extractFileName(trim);
                    if (extractFileName.matches("^thumb[_\\w]*\\d+.*\\.(png|webp|gif)$") && checkDeepTag(extractFileName, containsDeep)) {
                        arrayList.add(str);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Backslashes become slashes first, so "C:\x\Thumb1.PNG" gives thumb1.png. A path ending in a
     * slash is returned whole but lowercased, and null or blank gives an empty string.
     */
    private static String extractFileName(String path) {
        String str = "";
        if (path == null || path.trim().isEmpty()) {
            return str;
        }
        String trim = path.replace('\\', '/').trim();
        // 47 is the char code of '/'.
        int lastIndexOf = trim.lastIndexOf(47);
        if (lastIndexOf >= 0 && lastIndexOf != trim.length() - 1) {
            str = trim.substring(lastIndexOf + 1);
        } else {
            str = trim;
        }
        return str.toLowerCase();
    }

    /**
     * Lowercases the name before the pattern and deep tests, so THUMB1.PNG passes here although
     * the flat scan rejects it; folders and missing files fail.
     */
    public static boolean isMatchingThumbFile(File file, boolean containsDeep) {
        if (!file.isFile()) {
            return false;
        }
        String lowerCase = file.getName().toLowerCase();
        return lowerCase.matches("^thumb[_\\w]*\\d+.*\\.(png|webp|gif)$") && checkDeepTag(lowerCase, containsDeep);
    }

    /**
     * Filters with two FilterPredicate cases, then groups with a key function and a map supplier
     * from the switch classes. A third predicate drops entries, and toMap rebuilds the map with a
     * merge function and another supplier. A null list gives an immutable empty map.
     */
    public static Map<Integer, List<String>> groupThumbPaths(List<String> imagePaths) {
        if (imagePaths == null) {
            return Collections.emptyMap();
        }
        return (Map<Integer, List<String>>) ((Map<Integer, List<String>>) imagePaths.stream().filter(new FilterPredicate(11)).filter(new FilterPredicate(12)).collect(Collectors.groupingBy(new FunctionSwitch(4), new SupplierSwitch(2), Collectors.toList()))).entrySet().stream().filter(new FilterPredicate(13)).collect(Collectors.toMap(new FunctionSwitch(5), new FunctionSwitch(6), new BinaryOperatorSwitch(1), new SupplierSwitch(3)));
    }

    /**
     * Only a child named exactly thumb_style among those FileKindFilter(1) accepts counts. A null,
     * missing or non-folder file, or a null listing, gives false.
     */
    public static boolean hasThumbStyleFolder(File file) {
        if (file != null && file.isDirectory() && file.exists()) {
            File[] listFiles = file.listFiles(new FileKindFilter(1));
            if (listFiles != null) {
                for (File file2 : listFiles) {
                    if ("thumb_style".equals(file2.getName())) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Throws on null; only "" is rejected, so " " passes.
     */
    public static boolean isNonEmptyPath(String path) {
        return !path.isEmpty();
    }

    /**
     * Boxes the parsed id, so an unmatched path maps to -1 rather than null.
     */
    public static Integer toGroupId(String path) {
        return Integer.valueOf(parseGroupId(path));
    }

    /**
     * Gives -1 for null, for no match, or for digits too large for int such as thumb99999999999;
     * only the last case is logged.
     */
    private static int parseGroupId(String path) {
        if (path == null) {
            return -1;
        }
        try {
            Matcher matcher = GROUP_PATTERN.matcher(path);
            if (matcher == null) {
                return -1;
            }
            return matcher.find() ? Integer.parseInt(matcher.group(1)) : -1;
        } catch (NumberFormatException e) {
            ThemeLog.error(TAG, "NumberFormatException: " + e.getMessage());
            return -1;
        }
    }

    /**
     * An empty thumbPath199 leaves the item untouched. With [a.png, b.gif, c.png], b.gif becomes
     * thumb path and thumbnail and c.png the first frame. With no gif, the last still entry
     * becomes both, and the first frame is not set. A null or empty list puts the old thumb path
     * back into both.
     */
    public static void filterInnerResThumbPath199OS6(ThemeItem item) {
        if (TextUtils.isEmpty(item.getThumbPath199())) {
            return;
        }
        List json2List = JsonUtils2.json2List(item.getThumbPath199(), String.class);
        String str2 = "";
        String str3 = item.getThumbPath();
        if (json2List != null && !json2List.isEmpty()) {
            // a gif becomes the thumb, the last still image its first frame
            for (String str4 : (List<String>) json2List) {
                if (str4.contains(".gif")) {
                    str2 = str4;
                } else {
                    str3 = str4;
                }
            }
        }
        if (!TextUtils.isEmpty(str2)) {
            item.setThumbPath(str2);
            item.setThumbnail(str2);
            item.setFirstFrame(str3);
            return;
        }
        item.setThumbPath(str3);
        item.setThumbnail(str3);
    }

    /**
     * A null or empty list, or isEnable false, changes nothing. The test is plain "deep", looser
     * than the "_deep" tag used for files on disk.
     */
    private static void filterThumbPath(ResItem resItem, boolean isEnable, boolean isPortrait) {
        String[] thumbPathList;
        if (isPortrait) {
            thumbPathList = resItem.getThumbPathList();
        } else {
            thumbPathList = resItem.getLandscapeThumbPathList();
        }
        if (thumbPathList != null && thumbPathList.length > 0 && isEnable) {
            // the first "deep" variant replaces the current thumb
            for (String str : thumbPathList) {
                if (str.contains("deep")) {
                    if (isPortrait) {
                        resItem.setThumbPath(str);
                    } else {
                        resItem.setLandscapeThumbPath(str);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Splits the list as the ThemeItem version does, but every chosen path passes through
     * getThumbPath with safeUrlRoot, and a set landscape thumb gets the root too. The first frame
     * is set only when a gif is found.
     */
    private static void filterThumbPath199OS6(ResItem resItem, String safeUrlRoot, List<String> paths) {
        String thumbPath = resItem.getThumbPath();
        String str = "";
        if (paths != null && !paths.isEmpty()) {
            // a gif becomes the thumb, the last still image its first frame
            for (String str2 : paths) {
                if (str2.contains(".gif")) {
                    str = str2;
                } else {
                    thumbPath = str2;
                }
            }
        }
        if (!TextUtils.isEmpty(str)) {
            resItem.setThumbPath(getThumbPath(safeUrlRoot, str));
            resItem.setThumbFirstFrame(getThumbPath(safeUrlRoot, thumbPath));
        } else {
            resItem.setThumbPath(getThumbPath(safeUrlRoot, thumbPath));
        }
        if (!TextUtils.isEmpty(resItem.getLandscapeThumbPath())) {
            resItem.setLandscapeThumbPath(getThumbPath(safeUrlRoot, resItem.getLandscapeThumbPath()));
        }
    }

    /**
     * Passes both strings to TextHelper.concatStrings unless str2 already contains str anywhere;
     * for root "res/", "a.png" is combined while "res/a.png" is returned unchanged.
     */
    private static String getThumbPath(String str, String str2) {
        if (!str2.contains(str)) {
            return TextHelper.concatStrings(str, str2);
        }
        return str2;
    }

    /**
     * With a non-empty thumbPath199 and isSystemRom16Version true, only the list rewrite runs.
     * Otherwise the portrait and landscape swaps run before the root is added, so a swapped-in
     * path also gets the root.
     */
    public static void setThemeItemThumbPath(ResItem resItem, boolean isEnable, String safeUrlRoot) {
        if (!TextUtils.isEmpty(resItem.getThumbPath199()) && OsVersionUtils.isSystemRom16Version()) {
            filterThumbPath199OS6(resItem, safeUrlRoot, JsonUtils2.json2List(resItem.getThumbPath199(), String.class));
            return;
        }
        filterThumbPath(resItem, isEnable, true);
        filterThumbPath(resItem, isEnable, false);
        setUrlRoot(resItem, safeUrlRoot);
    }

    /**
     * Empty paths and paths that already contain safeUrlRoot are left alone; the others go through
     * JsonParserUtils.joinUrl.
     */
    private static void setUrlRoot(ResItem resItem, String safeUrlRoot) {
        String thumbPath = resItem.getThumbPath();
        String landscapeThumbPath = resItem.getLandscapeThumbPath();
        if (!TextUtils.isEmpty(thumbPath) && !thumbPath.contains(safeUrlRoot)) {
            resItem.setThumbPath(JsonParserUtils.joinUrl(safeUrlRoot, thumbPath));
        }
        if (!TextUtils.isEmpty(landscapeThumbPath) && !landscapeThumbPath.contains(safeUrlRoot)) {
            resItem.setLandscapeThumbPath(JsonParserUtils.joinUrl(safeUrlRoot, landscapeThumbPath));
        }
    }
}
