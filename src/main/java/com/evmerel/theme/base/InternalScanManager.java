/*
 * Scans per-type internal directories for packaged resource files and turns each into a ThemeItem
 * marked as internal. scanAllInternalResDir walks the fixed type list from initScanResType and
 * keeps only the types that produced items. For each file with the ITZ suffix, scanInternalResDir
 * parses it and deletes it if parsing fails. Otherwise it unzips the file and fills the thumbnail
 * and preview list from the unzipped files. The singleton holds no state besides its own instance,
 * so scans can be repeated.
 */
package com.evmerel.theme.base;

import app.format.TextHelper;

import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThumbPathHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.InstallPathUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wallpaper2.MiscHelpers;

public class InternalScanManager {
    private static final String TAG = "InternalScanManager";
    /**
     * volatile lets the double-checked getInstance publish a fully constructed instance to other
     * threads.
     */
    private static volatile InternalScanManager sInstance;

    private InternalScanManager() {
    }

    public static InternalScanManager getInstance() {
        if (sInstance == null) {
            synchronized (InternalScanManager.class) {
                if (sInstance == null) {
                    sInstance = new InternalScanManager();
                }
            }
        }
        return sInstance;
    }

    private List<Integer> initScanResType() {
        // Types are scanned in this order, but the results go into a HashMap, so the order does
        // not carry into the returned map.
        List<Integer> scanResTypes = new ArrayList<>();
        scanResTypes.add(1);
        scanResTypes.add(7);
        scanResTypes.add(14);
        scanResTypes.add(2);
        return scanResTypes;
    }

    public Map<Integer, ArrayList<ThemeItem>> scanAllInternalResDir() {
        List<Integer> scanResTypes = initScanResType();
        Map<Integer, ArrayList<ThemeItem>> resultMap = new HashMap<>();
        for (Integer num : scanResTypes) {
            int intValue = num.intValue();
            ArrayList<ThemeItem> scanInternalResDir = scanInternalResDir(intValue);
            // A type is left out of the map, rather than mapped to an empty list, when its
            // directory is missing, cannot be listed or holds no parsable files.
            if (scanInternalResDir != null && scanInternalResDir.size() > 0) {
                resultMap.put(Integer.valueOf(intValue), scanInternalResDir);
            }
        }
        return resultMap;
    }

    public ArrayList<ThemeItem> scanInternalResDir(int resType) {
        ThemeLog.d(TAG, "scanInternalResDir: resType = " + resType);
        String internalTestSubDir = StorageManagerWrapper.getInstance().getInternalTestSubDir(resType);
        ArrayList<ThemeItem> arrayList = new ArrayList<>();
        File file = new File(internalTestSubDir);
        ThemeLog.dir(TAG, "resDir = " + file + " " + file.exists());
        if (file.exists() && file.isDirectory()) {
            String[] list = file.list();
            if (list != null) {
                for (String str : list) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("resType= ");
                    sb.append(resType);
                    sb.append(", scan file = ");
                    sb.append(str);
                    ThemeLog.d(TAG, sb.toString());
                    // Files without the suffix are skipped and left in place.
                    if (str.endsWith(ThemeConstants.ITZ_SUFFIX)) {
                        String concatStrings = TextHelper.concatStrings(internalTestSubDir, str);
                        ThemeItem parseResItzFile = InstallPathUtils.getInstances().parseResItzFile(concatStrings, resType, false, true, true, true, false);
                        // A file that cannot be parsed is deleted, so it is not retried on the
                        // next scan.
                        if (parseResItzFile == null) {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append("File parse failed, delete.path=");
                            sb2.append(concatStrings);
                            ThemeLog.d(TAG, sb2.toString());
                            new File(concatStrings).delete();
                        } else {
                            String str2 = "";
                            if (!TextUtils.isEmpty(concatStrings)) {
                                // unzipResItz returns the unzip directory. An empty result skips
                                // the preview handling, but the item is still added below.
                                str2 = StorageManagerWrapper.getInstance().unzipResItz(concatStrings, resType, parseResItzFile.getPackageId());
                            }
                            if (!TextUtils.isEmpty(str2)) {
                                String appendTwoStrings = TextHelper.appendTwoStrings(TextHelper.newBuilder(str2), File.separator, "preview/");
                                File file2 = new File(appendTwoStrings);
                                ArrayList arrayList2 = new ArrayList();
                                if (file2.isDirectory()) {
                                    // The first candidate is the type's animated thumbnail. Type
                                    // 14 looks under thumb/ instead of preview/, and any other
                                    // type gets an empty suffix.
                                    String str3 = n_2.k(str2, File.separator,
                                            resType == 1 ? "preview/thumbnail_theme_0.gif"
                                            : resType == 2 ? "preview/thumbnail_livewallpaper_0.gif"
                                            : resType == 7 ? "preview/thumbnail_screenclock_0.gif"
                                            : resType == 14 ? "thumb/thumbnail_solbedor_0.gif" : "");
                                    if (MiscHelpers.fileExists(str3)) {
                                        arrayList2.add(str3);
                                    }
                                    // Type 1 adds each existing path from
                                    // ThumbPathHelper.DEFAULT_PREVIEW_PATHS; the other types add
                                    // their single jpg preview if it exists.
                                    if (resType == 1) {
                                        for (String str4 : ThumbPathHelper.DEFAULT_PREVIEW_PATHS) {
                                            String appendTwoStrings2 = TextHelper.appendTwoStrings(TextHelper.newBuilder(str2), File.separator, str4);
                                            if (MiscHelpers.fileExists(appendTwoStrings2)) {
                                                arrayList2.add(appendTwoStrings2);
                                            }
                                        }
                                    } else {
                                        if (resType == 2) {
                                            str3 = n_2.k(str2, File.separator, "preview/preview_livewallpaper_0.jpg");
                                        } else if (resType == 7) {
                                            str3 = n_2.k(str2, File.separator, "preview/preview_screenclock_0.jpg");
                                        } else if (resType == 14) {
                                            str3 = n_2.k(str2, File.separator, "preview/preview_solbedor_0.jpg");
                                        } else {
                                            str3 = "";
                                        }
                                        File file3 = new File(str3);
                                        if (resType != 1 && file3.exists()) {
                                            arrayList2.add(str3);
                                        }
                                    }
                                    // When known files were found, the first entry becomes the
                                    // thumbnail and every gif is then dropped from the previews.
                                    // For example, type 2 with both thumbnail_livewallpaper_0.gif
                                    // and preview_livewallpaper_0.jpg present gets the gif as
                                    // thumbnail and the jpg as its only preview.
                                    if (arrayList2.size() > 0) {
                                        parseResItzFile.setThumbnail((String) arrayList2.get(0));
                                        for (int size = arrayList2.size() - 1; size >= 0; size--) {
                                            if (((String) arrayList2.get(size)).endsWith("gif")) {
                                                arrayList2.remove(size);
                                            }
                                        }
                                    } else {
                                        // Fallback when none of the known names exist: every file
                                        // in preview/ is used, a gif becomes the thumbnail (the
                                        // last one listed wins) and the other files become
                                        // previews.
                                        for (File file4 : file2.listFiles()) {
                                            String name = file4.getName();
                                            if (name.endsWith("gif")) {
                                                parseResItzFile.setThumbnail(appendTwoStrings + name);
                                            } else {
                                                arrayList2.add(appendTwoStrings + name);
                                            }
                                        }
                                        // The first preview becomes the thumbnail only when
                                        // neither a gif nor the parser already set one.
                                        if (arrayList2.size() > 0 && TextUtils.isEmpty(parseResItzFile.getThumbnail())) {
                                            parseResItzFile.setThumbnail((String) arrayList2.get(0));
                                        }
                                    }
                                    parseResItzFile.setPreviewUrl(arrayList2);
                                }
                            }
                            // The path points at the packaged file, not the unzip directory. Every
                            // item from this scan gets the internal flag and a fixed prePrice of
                            // "10".
                            parseResItzFile.setPath(concatStrings);
                            parseResItzFile.setInternalRes(true);
                            parseResItzFile.setPrePrice("10");
                            arrayList.add(parseResItzFile);
                        }
                    }
                }
            }
        }
        return arrayList;
    }
}
