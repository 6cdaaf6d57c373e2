/*
 * Reads and checks itz resource archives, which are zip files, and turns their description.xml
 * into a ThemeItem. In parseResItzFile, a file first passes entry checks: its path, its download
 * state in the database, that description.xml is present, and that its folder type matches. It is
 * then parsed through parseDescriptionXmlFull. For types that need a core-file check, MD5s of
 * description.xml and of a per-type entry are compared with the digests in the archive's key
 * entry. Each failure reason goes into the shared static DownloadUtils.FAILED_ITZ_REASON, and an
 * archive rejected by the key check is deleted. The digest3 helpers build per-module MD5 maps,
 * either from the archive or from unpacked files. A folder is hashed as an MD5 over the sorted
 * per-file MD5s.
 */
package com.evmerel.theme.utils;
import com.evmerel.theme.apply.ApplyThemeHelper;

import android.net.Uri;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherLogger;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.entry.RuleEntry;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.task.GetAbnormalMonitoringReportTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.codec.binary.Hex;
import org.json.JSONObject;

import vivo.util.VLog;

import account2.JsonParseUtils;
import account2.KeyUtils;
import ffpm.FFPMHelper;
import wallpaper3.WallpaperUtils;
import net.lingala.zip4j.model.FileHeader;

/**
 * Instance methods are reached through the lazily created static instance. parseResItzFile calls
 * isNewItzFile through that static field, so getInstances must have set it before any parse.
 */
public class ThemeItzUtils {
    /**
     * Set by getInstances on its first call and reused after that. parseResItzFile reads it
     * directly rather than using this.
     */
    public static ThemeItzUtils instance;

    /** Receives the preview images read from an itz file, by screen index. */
    public interface Callbacks {
        /**
         * index is the position of the image just added, so it always equals bitmaps.size() - 1.
         * The same list object is passed on every call and keeps growing.
         */
        void updateItzPreviews(int index, java.util.ArrayList<android.graphics.Bitmap> bitmaps);
    }

    /**
     * The content URI of the table that holds resources of this type.
     */
    public static Uri getUriByType(int resType) {
        return ResDbUtils.getDbUriByType(resType);
    }

    /**
     * Creates the shared instance on the first call. Later calls return that same object.
     */
    public static ThemeItzUtils getInstances() {
        if (instance == null) {
            instance = new ThemeItzUtils();
        }
        return instance;
    }

    /**
     * The preview images of an itz file: its "preview/" image entries in name order, decoded one by
     * one. With notify set, the callbacks get the list after each image, by screen index. A file
     * that cannot be read gives the images read so far (an empty list at worst).
     */
    public ArrayList<android.graphics.Bitmap> readPreviewItzFile(String path, int resType, boolean isInner, boolean notify,
            int offsetY, Callbacks callbacks) {
        ThemeLog.d("ThemeItzUtils", "readPreviewItzFile path:" + path + ", type:" + resType + ", inner:" + isInner + ", offsetY:" + offsetY);
        ArrayList<android.graphics.Bitmap> previews = new ArrayList<>();
        // A null, empty or missing path returns the empty list without opening anything.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return previews;
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(path);
            // Names are gathered first so they can be sorted before any decoding.
            ArrayList<String> names = new ArrayList<>();
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // The match is case-sensitive. preview/a.JPG is skipped, and so is any image in a
                // subfolder whose name does not end in .jpg or .png.
                if (name.startsWith("preview/") && (name.endsWith(".jpg") || name.endsWith(".png"))) {
                    names.add(name);
                }
            }
            // This is a plain string sort, so preview/10.jpg comes before preview/2.jpg. The
            // callback index follows this order, not the order of entries in the zip.
            Collections.sort(names);
            for (String name : names) {
                InputStream in = zipFile.getInputStream(zipFile.getEntry(name));
                android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeStream(in);
                // Each entry stream is closed right after decoding, so only one is open at a time.
                VivoIoUtils.closeSilently(in);
                // An image that fails to decode takes no index, so later images shift down one
                // position.
                if (bitmap == null) {
                    continue;
                }
                previews.add(bitmap);
                // The callback gets the live list after each successful decode. It is not called
                // once at the end.
                if (notify && callbacks != null) {
                    callbacks.updateItzPreviews(previews.size() - 1, previews);
                }
            }
        } catch (Exception e) {
            // Any error stops the reading. The images already decoded are still returned.
            ThemeLog.e("ThemeItzUtils", "readPreviewItzFile error: " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(zipFile);
        }
        return previews;
    }

    /**
     * Same as the fuller overload, with isInternalRes false and parseOption false.
     */
    public ThemeItem parseResItzFile(String str, int i, boolean isInner, boolean isCheck, boolean isCheckDigest3) {
        return parseResItzFile(str, i, isInner, isCheck, false, isCheckDigest3);
    }

    /**
     * Same as the full overload, with parseOption false.
     */
    public ThemeItem parseResItzFile(String str, int i, boolean isInner, boolean isCheck, boolean isInternalRes,
            boolean isCheckDigest3) {
        return parseResItzFile(str, i, isInner, isCheck, isInternalRes, false, isCheckDigest3);
    }

    /**
     * Checks whether the current theme archive holds an ic_tab_local_normal entry in png, jpg or
     * xml form. Any one of the three is enough.
     */
    public boolean isNeedReplaceLocalIcon() {
        File descriptionFile = new File(ThemeConstants.DATA_THEME_PATH + "description.xml");
        try {
            // The data theme directory is used when a description.xml file exists there. Otherwise
            // the default theme directory is used.
            String str = descriptionFile.exists() ? ThemeConstants.DATA_THEME_PATH + "com.evmerel.theme"
                    : ThemeConstants.DEFAULT_THEME_PATH + "com.evmerel.theme";
            // zip4j returns null from getFileHeader for an absent name. A missing or unreadable
            // archive throws instead and ends in false.
            net.lingala.zip4j.ZipFile zipArchive = new net.lingala.zip4j.ZipFile(str);
            FileHeader pngHeader = zipArchive.getFileHeader("ic_tab_local_normal.png");
            FileHeader jpgHeader = zipArchive.getFileHeader("ic_tab_local_normal.jpg");
            FileHeader xmlHeader = zipArchive.getFileHeader("ic_tab_local_normal.xml");
            if (pngHeader != null || jpgHeader != null || xmlHeader != null) {
                ThemeLog.v("ThemeItzUtils", "isNeedReplaceLocalIcon = true");
                return true;
            }
            ThemeLog.v("ThemeItzUtils", "isNeedReplaceLocalIcon = false");
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.n(e, new StringBuilder("isNeedReplaceLocalIcon ex:"), "ThemeItzUtils");
        }
        return false;
    }

    /**
     * Returns the device's primary screen ratio only when the archive has an entry under the
     * folder preview_ followed by that ratio. For example, with ratio R, an entry preview_R/1.jpg
     * makes it return R. Otherwise it returns an empty string.
     */
    public final String getItzScreenRatio(String str) {
        boolean result;
        String iniScreenRatio;
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // If no ratio is known, the archive is not opened at all.
        iniScreenRatio = ScreenRatioUtils.getPrimaryScreenRatio();

        if (TextUtils.isEmpty(iniScreenRatio)) {
            return "";
        }
        result = false;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(str);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                // The first matching entry ends the scan. A later read error cannot undo a match
                // already found.
                if (entries.nextElement().getName().startsWith("preview_" + iniScreenRatio + "/")) {
                    result = true;
                    break;
                }
            }
            ThemeLog.d("ThemeItzUtils", "getItzScreenRatio path:" + str + ",screenRatio=" + iniScreenRatio + ",result=" + result);

        } catch (Exception e) {
            ThemeLog.v("ThemeItzUtils", "getItzScreenRatio ex:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(zipFile);
        }
        // A zip that fails to open or to scan gives an empty string, the same as no match.
        return result ? iniScreenRatio : "";
    }

    /**
     * An archive counts as new when zip4j finds a description.xml header in it. An empty path
     * gives false without setting any reason.
     */
    public boolean isNewItzFile(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        boolean isNew = false;
        try {
            // A zip4j read error lands in the catch, so an unreadable file also counts as not new.
            if (new net.lingala.zip4j.ZipFile(str).getFileHeader("description.xml") != null) {
                isNew = true;
            }
            ThemeLog.v("ThemeItzUtils", "isNewItzFile = " + isNew);
            if (!isNew) {
                // The reason is stored in the shared static field, where parseResItzFile and its
                // callers can read it after a false result.
                DownloadUtils.FAILED_ITZ_REASON = "canParseRes file is not new itz file, path=" + str;
            }
        } catch (Exception e) {
            ThemeLog.v("ThemeItzUtils", "isNewItzFile ex:" + e.getMessage());
            DownloadUtils.FAILED_ITZ_REASON = "canParseRes file is not new itz file, path=" + str + ", ex " + e.getMessage();
        }
        return isNew;
    }

    /**
     * Returns the parsed and, where needed, verified item of type i, or null. The order is fixed:
     * the entry checks set canParse, then description.xml is parsed, then the key verification
     * runs. The verification runs only for types where ThemeUtils.isNeedCheckCoreFile holds and
     * isInner is false. A non-new archive is deleted during the entry checks, and an archive
     * rejected by verification is deleted at the end. All other failures leave the file in place.
     */
    public ThemeItem parseResItzFile(String str, int i, boolean isInner, boolean isCheck, boolean isInternalRes,
            boolean parseOption, boolean isCheckDigest3) {
        ThemeLog.dir("ThemeItzUtils", "parseResItzFile path:" + str + ", inner:" + isInner + ", check:" + isCheck);
        boolean canParse;
        // Each rejection below also records its reason in DownloadUtils.FAILED_ITZ_REASON, so
        // callers can log why null came back.
        if (TextUtils.isEmpty(str)) {
            ThemeLog.v("ThemeItzUtils", "canParseRes file path is null.");
            DownloadUtils.FAILED_ITZ_REASON = "canParseRes file path is null.";
            canParse = false;
        } else if (!DataGatherLogger.fileExists(str)) {
            ThemeLog.d("ThemeItzUtils", "canParseRes file is not exists path=" + str);
            DownloadUtils.FAILED_ITZ_REASON = "canParseRes file is not exists path=" + str;
            canParse = false;
        } else if (isCheck && ResDbUtils.queryExistInDB(ThemeApp.getInstance(), i, "state=? AND name=?",
                new String[]{String.valueOf(2), new File(str).getName().replace(ThemeConstants.ITZ_SUFFIX, "")})) {
            ThemeLog.v("ThemeItzUtils", "canParseRes file downloading.");
            DownloadUtils.FAILED_ITZ_REASON = "canParseRes file downloading.";
            canParse = false;
        } else if (!instance.isNewItzFile(str)) {
            ThemeLog.d("ThemeItzUtils", "canParseRes file is not new itz file, path=" + str);
            new File(str).delete();
            canParse = false;
        } else {
            canParse = true;
            // Only files that are not inner get the folder-type check. Inner files skip straight
            // to the font check.
            if (!isInner) {
                // resource type derived from the first known top-level folder in the itz
                int itzType = 0;
                if (!TextUtils.isEmpty(str)) {
                    ZipFile zipFile = null;
                    try {
                        zipFile = new ZipFile(str);
                        Enumeration<? extends ZipEntry> entries = zipFile.entries();
                        while (entries.hasMoreElements()) {
                            String name = entries.nextElement().getName();
                            // Names containing ../ are skipped entirely and never decide the type.
                            if (name.contains("../")) {
                                continue;
                            }
                            // The first entry, in zip order, that matches a known folder decides
                            // the type. For example, an archive listing preview/a.jpg and then
                            // fonts/x.ttf gives 4. The behavior check has no trailing slash, so
                            // any name starting with behavior matches. Unknown names, like
                            // preview/, are passed over.
                            if (name.startsWith("icons/")) {
                                itzType = 1;
                                break;
                            } else if (name.startsWith("fonts/")) {
                                itzType = 4;
                                break;
                            } else if (name.startsWith("lockscreen/")) {
                                itzType = 5;
                                break;
                            } else if (name.startsWith("desktop/")) {
                                itzType = 3;
                                break;
                            } else if (name.startsWith("livewallpaper/")) {
                                itzType = 2;
                                break;
                            } else if (name.startsWith("screenclock/")) {
                                itzType = 7;
                                break;
                            } else if (name.startsWith("inputmethod/")) {
                                itzType = 12;
                                break;
                            } else if (name.startsWith("behavior")) {
                                itzType = 13;
                                break;
                            } else if (name.startsWith("preview/")) {
                                continue;
                            } else if (name.startsWith("solbedor/")) {
                                itzType = 14;
                                break;
                            }
                        }
                        ThemeLog.v("ThemeItzUtils", "itz entry type=" + itzType);
                    } catch (Exception e) {
                        ThemeLog.v("ThemeItzUtils", "getItzType ex:" + e.getMessage());
                    } finally {
                        VivoIoUtils.closeSilently(zipFile);
                    }
                }
                // A mismatch rejects the file. A result of 0 also rejects it unless i is 0; that
                // happens when no known folder is present or the zip fails to open.
                if (itzType != i) {
                    ThemeLog.v("ThemeItzUtils", "canParseRes type != " + i);
                    DownloadUtils.FAILED_ITZ_REASON = "canParseRes type != " + i;
                    canParse = false;
                }
            }
            if (canParse) {
                // Only a path ending in fontfive.itz depends on /system/fonts/hwbold.ttf existing.
                // Every other name passes this step.
                if (!str.endsWith("fontfive.itz") || DataGatherLogger.fileExists("/system/fonts/hwbold.ttf")) {
                    canParse = true;
                } else {
                    ThemeLog.v("ThemeItzUtils", "canParseRes fontfive.itz -- hwbold.ttf not exist.");
                    DownloadUtils.FAILED_ITZ_REASON = "canParseRes fontfive.itz -- hwbold.ttf not exist.";
                    canParse = false;
                }
            }
        }
        if (!canParse) {
            return null;
        }
        // Opens the archive again and fills the item with path, size, time and screen ratio.
        ThemeItem parseDescriptionXmlFull = parseDescriptionXmlFull(str, i, isInner, parseOption);
        // An item without a package id counts as a parse failure. The log carries whatever
        // FAILED_ITZ_REASON last held, so the reason may come from inside the parser.
        if (parseDescriptionXmlFull == null || TextUtils.isEmpty(parseDescriptionXmlFull.getPackageId())) {
            DataGatherLogger.appendAndLog(new StringBuilder("parseDescriptionXml failed,"), DownloadUtils.FAILED_ITZ_REASON,
                    "ThemeItzUtils");
            return null;
        }
        // Types that need no core-file check, and inner files, return here without key
        // verification. FAILED_ITZ_REASON is overwritten even on this successful path.
        if (!ThemeUtils.isNeedCheckCoreFile(i) || isInner) {
            ThemeLog.dir("ThemeItzUtils", new StringBuilder().append("parseResItzFile path:").append(str)
                    .append(", screenratio:").append(parseDescriptionXmlFull.getScreenRatio()).toString());
            DownloadUtils.FAILED_ITZ_REASON = "innerFlag is " + isInner;
            return parseDescriptionXmlFull;
        }
        // Both hashes are taken up front. The first is of description.xml; the second is of the
        // per-type entry chosen by getZipMd5ByType, and it is empty when that entry is absent.
        String zipEntryMd5 = getZipEntryMd5(str, "description.xml");
        String zipMd5ByType = getZipMd5ByType(str, i);
        // For category 1, the lockscreen entry is copied to a temporary file under the data theme
        // path. This lets ApplyThemeHelper parse it as a zip of its own.
        if (parseDescriptionXmlFull.getCategory() == 1) {
            String[] unlockIds = null;
            if (!TextUtils.isEmpty(str)) {
                ZipFile zipFile2 = null;
                InputStream inputStream = null;
                try {
                    zipFile2 = new ZipFile(str);
                    // The entry name has no trailing slash, so it matches only a single file named
                    // lockscreen.
                    ZipEntry entry = zipFile2.getEntry("lockscreen");
                    if (entry != null) {
                        inputStream = zipFile2.getInputStream(entry);
                        String tempPath = ThemeConstants.DATA_THEME_PATH + "unlock_temp";
                        File file = new File(tempPath);
                        ApplyThemeUtils.copyToFile(inputStream, file);
                        ApplyThemeUtils.chmodFile(file);
                        unlockIds = ApplyThemeHelper.getInstance().parseUnlockZipFile(tempPath, null, 0);
                        ThemeLog.v("ThemeItzUtils", "parseResItzFile lockscreen unlockIds:" + ((Object) unlockIds) + ",tmpItzfile:" + file.getAbsolutePath());
                        // The temporary copy is removed once its ids have been read.
                        file.delete();
                    }
                } catch (Exception e) {
                    ThemeLog.v("ThemeItzUtils", "getUnlockId ex:" + e.getMessage());
                    unlockIds = null;
                } finally {
                    VivoIoUtils.closeSilently(inputStream);
                    VivoIoUtils.closeSilently(zipFile2);
                }
            }
            // Only a result with exactly four elements is used. Index 2 becomes the lock id and
            // index 3 the CId.
            if (unlockIds != null && unlockIds.length == 4) {
                parseDescriptionXmlFull.setLockId(unlockIds[2]);
                parseDescriptionXmlFull.setCId(unlockIds[3]);
            }
        }
        // Null when the archive has no top-level key entry or that entry fails to parse.
        RuleEntry ruleEntry = getRuleEntry(str);
        if (ThemeUtils.isNeedCheckCoreFile(i) && !isInner) {
            // For type 4, the description text is also stored as the theme style.
            if (i == 4) {
                parseDescriptionXmlFull.setThemeStyle(parseDescriptionXmlFull.getDescription());
            }
            // The package id is non-empty here because of the check above. An all-digit id shorter
            // than 11 characters whose value is below ThemeUtils.MAX_INNER_ID marks the item as an
            // inner resource.
            if (TextUtils.isDigitsOnly(parseDescriptionXmlFull.getPackageId()) && parseDescriptionXmlFull.getPackageId().length() < 11 && Integer.valueOf(parseDescriptionXmlFull.getPackageId()).intValue() < ThemeUtils.MAX_INNER_ID) {
                parseDescriptionXmlFull.setIsInnerRes(true);
            }
            boolean needVerifyKey;
            // Types 5 and 7 leave the decision to ThemeUtils, based on the item name. AI fonts,
            // and type 12 files whose path lacks I2/, skip key verification. Every other case
            // needs it.
            if (i == 5) {
                needVerifyKey = ThemeUtils.oldUnlockNeedVerify(parseDescriptionXmlFull.getName());
            } else if (i == 7) {
                needVerifyKey = ThemeUtils.oldClockNeedVerify(parseDescriptionXmlFull.getName());
            } else if (parseDescriptionXmlFull.isAiFont() || i == 12 && !str.contains("I2/")) {
                needVerifyKey = false;
            } else {
                needVerifyKey = true;
            }
            // A file that needs verification but has no key entry is rejected, unless
            // isInternalRes is set. With isInternalRes set, such an item skips the MD5 block and
            // only records its old package id below.
            if (needVerifyKey && ruleEntry == null && !isInternalRes) {
                ThemeLog.d("ThemeItzUtils", "needVerifyKey && ruleEntry == null && !isInternalRes");
                parseDescriptionXmlFull = null;
            }
            // This block runs only with a key entry present. Its result decides between copying
            // the key's values into the item and rejecting the file.
            if (needVerifyKey && parseDescriptionXmlFull != null && ruleEntry != null) {
                String digest = ruleEntry.getDigest();
                String digest2 = ruleEntry.getDigest2();
                boolean verifyMd5;
                boolean itzDigestError = false;
                // An empty digest in the key skips every MD5 comparison and accepts the file.
                if ("".equals(digest)) {
                    verifyMd5 = true;
                } else {
                    // digest is comma-separated. The first field is for description.xml and the
                    // optional second field is for the per-type entry. Note that ",".split(",")
                    // gives zero fields.
                    String[] split = digest.split(",");
                    // Types 1 and 4 that have a non-empty per-type hash take the strict branch
                    // further down. Every other case is handled in this branch.
                    if (TextUtils.isEmpty(zipMd5ByType) || !(i == 1 || i == 4)) {
                        // Without a per-type hash or a digest2, the digest fields alone decide the
                        // result. Either one field equals the description.xml MD5, or two fields
                        // equal both MD5s. Zero fields, or three or more, always fail.
                        if (TextUtils.isEmpty(zipMd5ByType) || TextUtils.isEmpty(digest2) || split.length < 1) {
                            verifyMd5 = (split.length == 1 && TextUtils.equals(split[0], zipEntryMd5)) || (split.length == 2 && TextUtils.equals(split[0], zipEntryMd5) && TextUtils.equals(split[1], zipMd5ByType));
                        } else {
                            // Here digest2 stands in for a second field. The first field must
                            // match description.xml and digest2 must match the per-type entry, and
                            // a miss flags itzDigestError.
                            verifyMd5 = TextUtils.equals(split[0], zipEntryMd5) && TextUtils.equals(digest2, zipMd5ByType);
                            if (!verifyMd5) {
                                itzDigestError = true;
                            }
                        }
                    } else if (split.length == 2 && TextUtils.equals(split[0], zipEntryMd5) && TextUtils.equals(split[1], zipMd5ByType)) {
                        if (i == 1) {
                            parseDescriptionXmlFull.setThemeStyle("whole");
                        }
                        verifyMd5 = true;
                    } else {
                        verifyMd5 = false;
                        itzDigestError = true;
                    }
                    // compares per-module md5s of the itz with digest3; only reported and logged
                    try {
                        LinkedHashMap<String, String> digest3 = ruleEntry.getDigest3();
                        int digest3Size = digest3 == null ? -1 : digest3.size();
                        ThemeLog.v("ThemeItzUtils", "digest3Check Trategy: " + ThemeUtils.getDigest3ChecksTrategy()
                                + ", resType: " + parseDescriptionXmlFull.getCategory() + ", digest3 size: " + digest3Size
                                + ", isCheckDigest3: " + isCheckDigest3 + ", name: " + parseDescriptionXmlFull.getName());
                        // The digest3 check runs only when all of these hold: the type is 1, the
                        // caller asks for it, the ThemeUtils strategy is positive, and the key
                        // carries a non-empty digest3 map.
                        if (i == 1 && isCheckDigest3 && ThemeUtils.getDigest3ChecksTrategy() > 0 && digest3Size > 0) {
                            long currentTimeMillis = System.currentTimeMillis();
                            // The local map is rebuilt by hashing each module inside the archive
                            // itself.
                            Map<String, String> localMap = combineOwnCollectionEncryptionList(str);
                            boolean digest3Result = false;
                            try {
                                JSONObject failedObject = null;
                                // Only local keys with a non-empty hash are compared. A digest3
                                // key with no local counterpart is never checked. For example, an
                                // archive without a com.android.systemui folder leaves
                                // systemui_key unchecked.
                                for (String key : localMap.keySet()) {
                                    if (!TextUtils.isEmpty(localMap.get(key)) && !TextUtils.equals(digest3.get(key), localMap.get(key))) {
                                        if (failedObject == null) {
                                            failedObject = new JSONObject();
                                        }
                                        // Each mismatch is stored as expected,local. An expected
                                        // key missing from digest3 shows as null followed by the
                                        // local hash.
                                        failedObject.put(key, digest3.get(key) + "," + localMap.get(key));
                                        ThemeLog.v("ThemeItzUtils", "digest3Check - failed key:" + failedObject.get(key));
                                    } else {
                                        ThemeLog.v("ThemeItzUtils", "digest3Check - success key: " + key + ",md5:" + localMap.get(key));
                                    }
                                }
                                ThemeLog.v("ThemeItzUtils", "digest3Check digest3Size: " + digest3.size() + " localMapSize: " + localMap.size());
                                // Any mismatch adds item details to the JSON, stores false as the
                                // download verify result for the res id, and posts a type 3
                                // abnormal monitoring report on the thread manager. When there is
                                // no mismatch, true is stored.
                                if (failedObject != null) {
                                    failedObject.put("appversion", ThemeUtils.getAppVersionCode());
                                    failedObject.put("resId", parseDescriptionXmlFull.getResId());
                                    failedObject.put("packageId", parseDescriptionXmlFull.getPackageId());
                                    failedObject.put("name", parseDescriptionXmlFull.getName());
                                    failedObject.put("digest3", digest3.toString());
                                    failedObject.put("digest3Local", localMap.toString());
                                    failedObject.put("path", parseDescriptionXmlFull.getPath());
                                    failedObject.put("edition", parseDescriptionXmlFull.getEdition());
                                    failedObject.put("filesize", parseDescriptionXmlFull.getSize());
                                    DownloadStatusUtils.setDownLoadVerifyResult(parseDescriptionXmlFull.getResId(), "false");
                                    GetAbnormalMonitoringReportTask task = new GetAbnormalMonitoringReportTask(3, failedObject.toString());
                                    ThreadManager.getInstance().postTask(task, new String[]{""});
                                    ThemeLog.v("ThemeItzUtils", "digest3Check failed. jsonObject: " + failedObject.toString());
                                    digest3Result = false;
                                } else {
                                    digest3Result = true;
                                    DownloadStatusUtils.setDownLoadVerifyResult(parseDescriptionXmlFull.getResId(), "true");
                                }
                            } catch (Exception e) {
                                ThemeLog.e("ThemeItzUtils", "digest3Check itz : " + e.getMessage());
                            }
                            ThemeLog.v("ThemeItzUtils", "digest3Check result: " + digest3Result + ", costtime: "
                                    + (System.currentTimeMillis() - currentTimeMillis));
                        }
                    } catch (Exception e) {
                        androidx.recyclerview.widget.a_2.z(e, new StringBuilder("e : "), "ThemeItzUtils");
                    }
                }
                StringBuilder builder = new StringBuilder("parseResItzFile xmlMd5:").append(zipEntryMd5)
                        .append(", zipMd5:").append(zipMd5ByType).append(", digest:");
                builder.append(digest).append(", digest2:").append(digest2).append(",verifyMd5:");
                DataGatherLogger.appendFlagAndLog(builder, verifyMd5, "ThemeItzUtils");
                // On success, the key's uid becomes the res id, replacing the one from
                // description.xml. Price, open id and right also come from the key, and the old
                // package id is saved for type i.
                if (verifyMd5) {
                    parseDescriptionXmlFull.setResId(ruleEntry.getUid());
                    parseDescriptionXmlFull.setPrice(String.valueOf(ruleEntry.getPirce()));
                    parseDescriptionXmlFull.setOpenId(ruleEntry.getOpenId());
                    parseDescriptionXmlFull.setRight(ruleEntry.getRight());
                    ApplyThemeUtils.saveApplyOldPackageId(parseDescriptionXmlFull.getPackageId(), parseDescriptionXmlFull.getOldPackageId(), i);
                } else {
                    // The combined reason records the outcome of both checks and whether
                    // verification was needed. The item becomes null, which leads to the file
                    // deletion below.
                    DownloadUtils.FAILED_ITZ_REASON = "verifyMd5 is " + verifyMd5 + ", itzDigestError is " + itzDigestError + ", needVerifyKey is " + needVerifyKey;
                    DataGatherLogger.appendAndLog(new StringBuilder("verifyMd5 failed, "), DownloadUtils.FAILED_ITZ_REASON, "ThemeItzUtils");
                    parseDescriptionXmlFull = null;
                }
            } else if (parseDescriptionXmlFull != null) {
                ApplyThemeUtils.saveApplyOldPackageId(parseDescriptionXmlFull.getPackageId(), parseDescriptionXmlFull.getOldPackageId(), i);
            }
        }
        // A null item here can only come from the verification block, because every earlier
        // failure has already returned.
        if (parseDescriptionXmlFull != null) {
            DataGatherLogger.concatAndLog("parseResItzFile pkgId:", parseDescriptionXmlFull.getPackageId() + ","
                    + parseDescriptionXmlFull.getResId() + "," + parseDescriptionXmlFull.getName() + ","
                    + parseDescriptionXmlFull.getEdition(), "ThemeItzUtils");
        } else {
            try {
                // The archive that failed verification is deleted. If the delete call throws, its
                // message replaces FAILED_ITZ_REASON.
                ThemeLog.v("ThemeItzUtils", "parseResItzFile failed, delete file ret:" + new File(str).delete());
            } catch (Exception e) {
                DownloadUtils.FAILED_ITZ_REASON = e.getMessage();
                androidx.recyclerview.widget.a_2.n(e, new StringBuilder("parseResItzFile ex:"), "ThemeItzUtils");
            }
        }
        return parseDescriptionXmlFull;
    }

    /**
     * Works only when not in lite mode and the network is connected. Otherwise it returns false
     * and leaves the existing key file in place.
     */
    public static boolean forceReCreateKeyFile(int resType, String resId, String keyFilePath) {
        if (!CommonUtils2.getInstance().isLite() && !NetworkUtilities.isNetworkDisConnect()) {
            File file = new File(keyFilePath);
            if (file.exists()) {
                // The old key file is deleted before the fetch. An empty response therefore leaves
                // no key file and returns false.
                DataGatherLogger.logWithFlag("digest3Check forceReCreateKeyFile: cache key file delete == ", file.delete(), "ThemeItzUtils");
            }
            // Fetches authorization JSON for the resource. KeyUtils then writes a new key file
            // from it, and that call's result is returned.
            String authorizeJson = KeyUtils.getAuthorizeJson(ThemeApp.getInstance(), resId, resType, 2);
            if (!TextUtils.isEmpty(authorizeJson)) {
                return KeyUtils.createKeyFileIfNeeded(authorizeJson, resType, resId);
            }
        }
        return false;
    }

    /**
     * Uses subType 0, the main location for type 7.
     */
    public static String getDataInstallPath(int i) {
        return getDataInstallPath(i, 0);
    }

    /**
     * Maps a resource type to its install directory. Types 1 and 105 share the data theme path.
     * For type 7, only subType 0 or 4096 gives a path. Any other pair gives an empty string.
     */
    public static String getDataInstallPath(int resType, int subType) {
        String dataPath = "";
        if (resType == 7) {
            if (subType == 0) {
                dataPath = ThemeConstants.DATA_SCREENCLOCK_PATH;
            } else if (subType == 4096) {
                dataPath = "/data/bbkcore/smallscreenclock/";
            }
        } else if (resType == 5) {
            dataPath = ThemeConstants.DATA_UNLOCK_PATH;
        } else if (resType == 1) {
            dataPath = ThemeConstants.DATA_THEME_PATH;
        } else if (resType == 3) {
            dataPath = ThemeConstants.DATA_SCENE_THEME_PATH;
        } else if (resType == 105) {
            dataPath = ThemeConstants.DATA_THEME_PATH;
        } else if (resType == 4) {
            dataPath = ThemeConstants.DATA_FONT_PATH;
        } else if (resType == 12) {
            dataPath = InputImeUtils.getInstance().getSyriBexPath();
        }
        // A non-empty directory has its permissions set through ThemeUtils.chmodDir on every call,
        // not only when it is first created.
        if (!TextUtils.isEmpty(dataPath)) {
            ThemeUtils.chmodDir(new File(dataPath));
        }
        return dataPath;
    }

    /**
     * Builds the local digest3 map for five modules: icons, launcher, wallpaper, lockscreen and
     * com.android.systemui. The keys are icons_key, launcher_key, wallpaper_key, lockscreen_key
     * and systemui_key, in that fixed insertion order.
     */
    public static Map<String, String> combineOwnCollectionEncryptionList(String itzPath) {
        // Only a path exactly equal to the data theme directory is hashed from unpacked files. Any
        // other path, an itz file included, is read as a zip.
        boolean fromDataPath = (TextUtils.isEmpty(itzPath) || !TextUtils.equals(itzPath, ThemeConstants.DATA_THEME_PATH)) ? false : true;
        String iconsMd5 = fromDataPath ? getMd5ByDataPath(itzPath, "icons") : getMd5ByZipPath(itzPath, "icons");
        String launcherMd5 = fromDataPath ? getMd5ByDataPath(itzPath, "launcher") : getMd5ByZipPath(itzPath, "launcher");
        String wallpaperMd5 = fromDataPath ? getMd5ByDataPath(itzPath, "wallpaper") : getMd5ByZipPath(itzPath, "wallpaper");
        String lockscreenMd5 = fromDataPath ? getMd5ByDataPath(itzPath, "lockscreen") : getMd5ByZipPath(itzPath, "lockscreen");
        String systemuiMd5 = fromDataPath ? getMd5ByDataPath(itzPath, "com.android.systemui") : getMd5ByZipPath(itzPath, "com.android.systemui");
        // Modules without a hash are left out, so the map holds between zero and five entries.
        Map<String, String> md5Map = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(iconsMd5)) {
            md5Map.put("icons_key", iconsMd5);
        }
        if (!TextUtils.isEmpty(launcherMd5)) {
            md5Map.put("launcher_key", launcherMd5);
        }
        if (!TextUtils.isEmpty(wallpaperMd5)) {
            md5Map.put("wallpaper_key", wallpaperMd5);
        }
        if (!TextUtils.isEmpty(lockscreenMd5)) {
            md5Map.put("lockscreen_key", lockscreenMd5);
        }
        if (!TextUtils.isEmpty(systemuiMd5)) {
            md5Map.put("systemui_key", systemuiMd5);
        }
        ThemeLog.e("ThemeItzUtils", "digest3Check combineOwnCollectionEncryptionList size: " + md5Map.size() + " , path : " + itzPath);
        return md5Map;
    }

    /**
     * Reads the expected digest3 values from key files stored under dirPath, one file per key,
     * named after that key. For example, dirPath/icons_key holds the value for icons_key.
     */
    public static Map<String, String> getDigest3List(String dirPath) {
        // Each read parses its own file and takes the digest3 value for that same key. A missing
        // file or key gives null, and that entry is then dropped.
        String iconsDigest = getRuleEntry(dirPath, "icons_key");
        String launcherDigest = getRuleEntry(dirPath, "launcher_key");
        String wallpaperDigest = getRuleEntry(dirPath, "wallpaper_key");
        String lockscreenDigest = getRuleEntry(dirPath, "lockscreen_key");
        String systemuiDigest = getRuleEntry(dirPath, "systemui_key");
        Map<String, String> digestMap = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(iconsDigest)) {
            digestMap.put("icons_key", iconsDigest);
        }
        if (!TextUtils.isEmpty(launcherDigest)) {
            digestMap.put("launcher_key", launcherDigest);
        }
        if (!TextUtils.isEmpty(wallpaperDigest)) {
            digestMap.put("wallpaper_key", wallpaperDigest);
        }
        if (!TextUtils.isEmpty(lockscreenDigest)) {
            digestMap.put("lockscreen_key", lockscreenDigest);
        }
        if (!TextUtils.isEmpty(systemuiDigest)) {
            digestMap.put("systemui_key", systemuiDigest);
        }
        ThemeLog.e("ThemeItzUtils", "digest3Check getDigest3List size: " + digestMap.size() + " , path : " + dirPath);
        return digestMap;
    }

    /**
     * Plain parse without the extra option.
     */
    public ThemeItem parseDescriptionXml(String str, int i, boolean isInner) {
        return parseDescriptionXmlFull(str, i, isInner, false);
    }

    /**
     * True when the id is non-empty and longer than four characters. For example, 12345 passes and
     * 1234 does not.
     */
    public static boolean isValidResId(String str) {
        return !TextUtils.isEmpty(str) && str.length() > 4;
    }

    /**
     * Only reports; the item is never changed or rejected. The rule checked is whether a non-inner
     * item's res id starts with its type number. For example, type 5 with res id 123456 is
     * flagged, while 567890 is not.
     */
    public static void checkResourceInfoValidity(ThemeItem themeItem, int type, boolean isInner, String path) {
        if (themeItem == null) {
            return;
        }

        // A non-empty path outside DATA_ROOT_PATH skips the check. An empty path is still checked.
        if (!TextUtils.isEmpty(path) && !path.startsWith(ThemeConstants.DATA_ROOT_PATH)) {
            return;
        }

        String resId = themeItem.getResId();
        boolean invalid = false;
        // An empty res id is always flagged, even for type 10. Non-empty ids of four characters or
        // fewer are never flagged.
        if (!isInner) {
            if (TextUtils.isEmpty(resId)) {
                invalid = true;
            } else if (type == 12) {
                // Type 12 exempts ids that start with the custom flag. Type 4 exempts AI font ids.
                invalid = !resId.startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG) && isValidResId(resId) && !resId.startsWith(String.valueOf(type));
            } else if (type == 4) {
                invalid = !ThemeUtils.isAiFontByPkgId(resId) && isValidResId(resId) && !resId.startsWith(String.valueOf(type));
            } else if (type != 10) {
                invalid = isValidResId(resId) && !resId.startsWith(String.valueOf(type));
            }
        }

        if (invalid) {
            ArrayList<String> list = new ArrayList<>();
            list.add(themeItem.toString());
            list.add(path);
            list.add(VLog.getStackTraceString(new Throwable()));
            // The report is sent at most once per res id. This is tracked by a ThemeUtils status
            // stored under the same event id.
            if (!ThemeUtils.getZenleRiaStatus("10003_34", resId, -1)) {
                FFPMHelper.getInstance().reportFFPMData("10003_34", 2, 1, list);
                ThemeUtils.saveZenleRiaStatus("10003_34", resId, -1);
            }
        }
    }

    /**
     * Reads the archive's top-level entry named key through KeyUtils. A missing path or entry, or
     * any read error, gives null.
     */
    public static RuleEntry getRuleEntry(String itzFilePath) {
        if (TextUtils.isEmpty(itzFilePath)) {
            return null;
        }
        ZipFile zipFile = null;
        InputStream is = null;
        RuleEntry ruleEntry = null;
        try {
            zipFile = new ZipFile(itzFilePath);
            // The name is exact, so a key file inside a subfolder is not found.
            ZipEntry entry = zipFile.getEntry("key");
            if (entry != null) {
                is = zipFile.getInputStream(entry);
                ruleEntry = KeyUtils.getRuleEntry(is);
            }
        } catch (Exception e) {
            ThemeLog.v("ThemeItzUtils", "getRuleEntry ex:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(is);
            VivoIoUtils.closeSilently(zipFile);
        }
        return ruleEntry;
    }

    /**
     * The same parsing as getRuleEntry, but read from a key file on disk rather than from inside
     * an archive.
     */
    public static RuleEntry getRuleEntryFromKeyFile(String str) {
        InputStream is = null;
        RuleEntry ruleEntry = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            is = new FileInputStream(new File(str));
            ruleEntry = KeyUtils.getRuleEntry(is);
        } catch (Exception e) {
            ThemeLog.v("ThemeItzUtils", "getRuleEntry ex:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(is);
        }
        return ruleEntry;
    }

    /**
     * Reads the key file named {@code key} under {@code dirPath} and returns its digest3 value for that key.
     */
    public static String getRuleEntry(String dirPath, String key) {
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        String keyPath = dirPath + "/" + key;
        if (DataGatherLogger.fileExists(keyPath)) {
            FileReader reader = null;
            try {
                reader = new FileReader(keyPath);
                char[] buffer = new char[1024];
                // Reads the whole file as text, in chunks of 1024 characters, before parsing.
                while (true) {
                    int read = reader.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    builder.append(new String(buffer, 0, read));
                }
                // The text is parsed as rule entry JSON. Only the digest3 value under the same key
                // is returned; a missing map or key gives null.
                LinkedHashMap<String, String> digest3 = JsonParseUtils.getRuleEntry(builder.toString()).getDigest3();
                if (digest3 != null) {
                    return digest3.get(key);
                }
            } catch (Exception e) {
                ThemeLog.e("ThemeItzUtils", "getDisassembleApplyItemMap error == ", e);
            } finally {
                VivoIoUtils.closeSilently(reader);
            }
        }
        return null;
    }

    /**
     * Hashes one named entry of the archive. An empty path, an absent entry or any read error
     * gives an empty string.
     */
    public final String getZipEntryMd5(String path, String entryName) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        ZipFile zipFile = null;
        InputStream is = null;
        try {
            zipFile = new ZipFile(path);
            ZipEntry entry = zipFile.getEntry(entryName);
            // Returning from inside try still runs the finally block, so the zip is closed on
            // every path.
            if (entry == null) {
                return "";
            }
            is = zipFile.getInputStream(entry);
            return VivoSignUtils.getMD5ByStream(is);
        } catch (Exception e) {
            ThemeLog.v("ThemeItzUtils", "getMd5 ex:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(is);
            VivoIoUtils.closeSilently(zipFile);
        }
        return "";
    }

    /**
     * Picks which entry to hash by type. Types 1, 7, 2 and 12 use a fixed entry name each. Type 13
     * prefers behavior/video.mp4 and falls back to an entry named behavior. Every other type uses
     * the first file found.
     */
    public final String getZipMd5ByType(String path, int resType) {
        if (resType == 1) {
            return getZipEntryMd5(path, "vivo");
        }
        if (resType == 7) {
            return getZipEntryMd5(path, "screenclock/screenclock.zip");
        }
        if (resType == 2) {
            return getZipEntryMd5(path, "livewallpaper/video_livewallpaper.mp4");
        }
        if (resType == 12) {
            return getZipEntryMd5(path, "inputmethod/theme_info.json");
        }
        // Type 13 opens the zip itself because it needs the fallback lookup.
        if (resType == 13) {
            if (TextUtils.isEmpty(path)) {
                return "";
            }
            ZipFile zipFile = null;
            InputStream is = null;
            try {
                zipFile = new ZipFile(path);
                ZipEntry entry = zipFile.getEntry("behavior/video.mp4");
                if (entry == null) {
                    entry = zipFile.getEntry("behavior");
                }
                if (entry == null) {
                    return "";
                }
                is = zipFile.getInputStream(entry);
                return VivoSignUtils.getMD5ByStream(is);
            } catch (Exception e) {
                ThemeLog.v("ThemeItzUtils", "getMd5 ex:" + e.getMessage());
            } finally {
                VivoIoUtils.closeSilently(is);
                VivoIoUtils.closeSilently(zipFile);
            }
            return "";
        }
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        ZipFile zipFile = null;
        InputStream is = null;
        try {
            zipFile = new ZipFile(path);
            // For the remaining types, the first entry in zip order that ends in the TTF, UX or
            // ZIP suffix is hashed. Names containing ../ are skipped. With no match the result is
            // an empty string.
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (!name.contains("../") && (name.endsWith(ThemeConstants.TTF_SUFFIX)
                        || name.endsWith(ThemeConstants.UX_SUFFIX)
                        || name.endsWith(ThemeConstants.ZIP_SUFFIX))) {
                    is = zipFile.getInputStream(entry);
                    return VivoSignUtils.getMD5ByStream(is);
                }
            }
        } catch (Exception e) {
            ThemeLog.v("ThemeItzUtils", "getZipMd5 ex:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(is);
            VivoIoUtils.closeSilently(zipFile);
        }
        return "";
    }

    /**
     * Hashes one module of an archive. If name is a single entry without a matching folder entry,
     * that entry is hashed directly. Otherwise every file in the top folder with that name is
     * hashed and combined through computeDirectoryMd5.
     */
    public static String getMd5ByZipPath(String path, String name) {
        String md5ByStream = "";
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(name)) {
            return md5ByStream;
        }

        String subFileName = name;
        InputStream is = null;
        HashMap<String, byte[]> subFileMd5Maps = new HashMap<String, byte[]>();
        ArrayList<String> subFileNameLists = new ArrayList<String>();
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(path);
            // For wallpaper, the module is only the default wallpaper file, with png preferred
            // over jpg. If neither exists, the result is an empty string.
            if (TextUtils.equals(name, "wallpaper")) {
                ZipEntry entry = zipFile.getEntry("wallpaper/default_wallpaper.png");
                if (entry != null) {
                    subFileName = "wallpaper/default_wallpaper.png";
                } else {
                    entry = zipFile.getEntry("wallpaper/default_wallpaper.jpg");
                    if (entry != null) {
                        subFileName = "wallpaper/default_wallpaper.jpg";
                    }
                }
                if (entry == null) {
                    ThemeLog.d("ThemeItzUtils", "getMd5ByZipPath subFileName exception: " + subFileName);
                    return "";
                }
            }

            // A zip may have no folder entries. In that case getEntry(name) finds nothing, is
            // logged, and the folder loop below still runs.
            if (zipFile.getEntry(subFileName + "/") == null) {
                ZipEntry entry2 = zipFile.getEntry(subFileName);
                if (entry2 != null) {
                    is = zipFile.getInputStream(entry2);
                    md5ByStream = VivoSignUtils.getMD5ByStream(is);
                    ThemeLog.d("ThemeItzUtils", "getMd5ByZipPath subFileName:" + path + subFileName + ", md5=" + md5ByStream);
                } else {
                    ThemeLog.d("ThemeItzUtils", "getMd5ByZipPath subFileName exception: " + subFileName);
                }
            }

            // Also reached when the single entry exists but hashing it gave nothing.
            if (TextUtils.isEmpty(md5ByStream)) {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry3 = entries.nextElement();
                    String name2 = entry3.getName();
                    // The startsWith test combined with the split check keeps only files directly
                    // inside the named folder. For example, icons/a.png matches icons, while
                    // icons_extra/b.png passes startsWith but fails the split check.
                    if (!name2.contains("../") && !entry3.isDirectory() && name2.startsWith(subFileName)) {
                        String[] split = name2.split("/");
                        if (split.length > 1 && TextUtils.equals(split[0], subFileName)) {
                            // The previous entry's stream is closed before the next one is opened.
                            VivoIoUtils.closeSilently(is);
                            is = zipFile.getInputStream(entry3);
                            subFileMd5Maps.put(name2, VivoSignUtils.getMd5Bytes(is));
                            subFileNameLists.add(name2);
                        }
                    }
                }
                // Gives an empty string when no file was collected.
                md5ByStream = computeDirectoryMd5(subFileNameLists, subFileMd5Maps);
                ThemeLog.d("ThemeItzUtils", "getMd5ByZipPath, subDirName" + path + subFileName + ", subFileNameLists=" + subFileNameLists.size() + ", subFileMd5Maps=" + subFileMd5Maps.size() + ", md5=" + md5ByStream);
            }
        } catch (Exception e) {
            ThemeLog.e("ThemeItzUtils", e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(zipFile);
            VivoIoUtils.closeSilently(is);
        }
        return md5ByStream;
    }

    /**
     * The unpacked-files counterpart of getMd5ByZipPath. path is joined directly to name, so it
     * must end with a separator.
     */
    public static String getMd5ByDataPath(String path, String name) {
        String dataMd5 = "";
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(name)) {
            return dataMd5;
        }

        // The named module must exist even for wallpaper. Only then is the default png or jpg
        // inside it looked up.
        File dataFile = new File(path + name);
        if (!dataFile.exists()) {
            return dataMd5;
        }

        // For wallpaper, the png is preferred over the jpg. If both are missing, the result is an
        // empty string.
        if (TextUtils.equals(name, "wallpaper")) {
            dataFile = new File(path + "wallpaper/default_wallpaper.png");
            if (!dataFile.exists()) {
                dataFile = new File(path + "wallpaper/default_wallpaper.jpg");
                if (!dataFile.exists()) {
                    return dataMd5;
                }
            }
        }

        InputStream is = null;
        try {
            // A folder is hashed from all files found under it at any depth. A plain file is
            // hashed directly.
            if (dataFile.isDirectory()) {
                ArrayList<String> subFileNameLists = new ArrayList<String>();
                HashMap<String, byte[]> subFileMd5Maps = new HashMap<String, byte[]>();
                collectFileMd5s(dataFile, subFileNameLists, subFileMd5Maps);
                ThemeLog.d("ThemeItzUtils", "getMd5ByDataPath subFileNameLists size:" + subFileNameLists.size() + " subFileMd5Maps size:" + subFileMd5Maps.size());
                dataMd5 = computeDirectoryMd5(subFileNameLists, subFileMd5Maps);
            } else {
                is = new FileInputStream(dataFile);
                dataMd5 = VivoSignUtils.getMD5ByStream(is);
            }
        } catch (Exception e) {
            ThemeLog.e("ThemeItzUtils", e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(is);
        }
        ThemeLog.d("ThemeItzUtils", "getMd5ByDataPath dataPath:" + path + name + ", dataMd5:" + dataMd5);
        return dataMd5;
    }

    /**
     * Walks dataPath recursively and stores each regular file's path and MD5 bytes in the two
     * collections passed in. It is synchronized on the class, so concurrent walks run one at a
     * time.
     */
    public static synchronized void collectFileMd5s(File dataPath, ArrayList<String> subFileNameLists, HashMap<String, byte[]> subFileMd5Maps) {
        if (dataPath == null || !dataPath.exists()) {
            return;
        }

        InputStream is = null;
        try {
            File[] fileList = dataPath.listFiles();
            if (fileList == null) {
                return;
            }
            // Anything that is not a regular file is descended into. A folder the system cannot
            // list just returns.
            for (int index = 0; index < fileList.length; index = index + 1) {
                if (!fileList[index].isFile()) {
                    File file = fileList[index];
                    collectFileMd5s(file, subFileNameLists, subFileMd5Maps);
                } else {
                    // The previous file's stream is closed before the next one is opened. On an
                    // error the walk stops at this level, but everything already collected is
                    // kept.
                    VivoIoUtils.closeSilently(is);
                    is = new FileInputStream(fileList[index]);
                    subFileMd5Maps.put(fileList[index].getPath(), VivoSignUtils.getMd5Bytes(is));
                    subFileNameLists.add(fileList[index].getPath());
                }
            }
        } catch (Exception e) {
            ThemeLog.e("ThemeItzUtils", e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(is);
        }
    }

    /**
     * Combines per-file MD5s into a single hex MD5. An empty list or an empty map gives an empty
     * string.
     */
    public static String computeDirectoryMd5(ArrayList<String> subFileNameLists, HashMap<String, byte[]> subFileMd5Maps) {
        String str = "";
        if (subFileNameLists.size() != 0 && subFileMd5Maps.size() != 0) {
            try {
                // Sorts the caller's list in place. Only name order affects the result. For
                // example, files b and a with hashes Hb and Ha give MD5 of Ha followed by Hb.
                Collections.sort(subFileNameLists);
                MessageDigest instance = MessageDigest.getInstance("MD5");
                for (String fileName : subFileNameLists) {
                    byte[] md5Bytes = subFileMd5Maps.get(fileName);
                    if (md5Bytes != null) {
                        instance.update(md5Bytes);
                    }
                }
                // Commons Codec encodeHex produces lowercase hex digits.
                str = new String(Hex.encodeHex(instance.digest()));
            } catch (Exception e) {
                ThemeLog.d("ThemeItzUtils", e.getMessage());
            }
        }
        return str;
    }

    /**
     * Opens description.xml and parses it into a ThemeItem. It then fills in file facts and
     * defaults for some types. Errors set FAILED_ITZ_REASON; an exception thrown after parsing
     * still returns the partly filled item.
     */
    public final ThemeItem parseDescriptionXmlFull(String path, int resType, boolean isInner, boolean parseOption) {
        ThemeItem themeItem = null;
        if(TextUtils.isEmpty(path)) {
            DownloadUtils.FAILED_ITZ_REASON = "parseDescriptionXml, isEmpty(path";
            return null;
        }

        ZipFile zipFile = null;
        InputStream is = null;
        File itzFile = new File(path);
        try {
            zipFile = new ZipFile(path);
            ZipEntry entry = zipFile.getEntry("description.xml");
            if(entry == null) {
                DownloadUtils.FAILED_ITZ_REASON = "parseDescriptionXml, zipEntry == null";
                return null;
            }

            is = zipFile.getInputStream(entry);

            // Types 1 and 105 use newParse with the type. All other types use the plain parse.
            if(resType == 1 || resType == 105) {
                themeItem = ThemeXmlParser.newParse(is, resType, parseOption);
            } else {
                themeItem = ThemeXmlParser.parse(is, parseOption);
            }
            // a second attempt reads from the same stream
            if (themeItem == null) {
                if (resType == 1 || resType == 105) {
                    themeItem = ThemeXmlParser.newParse(is, resType, parseOption);
                } else {
                    themeItem = ThemeXmlParser.parse(is, parseOption);
                }
            }
            if (themeItem == null) {
                return null;
            }

            // Runs before the res id fallback below, so an item whose description gives no res id
            // is checked as empty.
            checkResourceInfoValidity(themeItem, resType, isInner, path);

            // An empty res id falls back to the package id.
            if (TextUtils.isEmpty(themeItem.getResId())) {
                themeItem.setResId(themeItem.getPackageId());
            }
            themeItem.setCategory(resType);
            themeItem.setPath(path);
            // The size is the file length in bytes, stored as a decimal string. For example, a
            // 2048-byte file gives "2048".
            themeItem.setSize("" + itzFile.length());
            themeItem.setDownloadTime(itzFile.lastModified());

            // Type 3 items get a fixed launcher package and activity class.
            if (resType == 3) {
                themeItem.setPackageName("com.evmerel.scene.launcher.theme");
                themeItem.setSceneClassName("com.evmerel.scene.launcher.theme.SceneLauncherThemeMainActivity");
            }

            if(resType == 14) {
                WallpaperUtils.setSolbeDorLiveWallpaperData(themeItem);
            }

            // getItzScreenRatio opens the archive a second time, on its own.
            themeItem.setScreenRatio(getItzScreenRatio(path));
        } catch (Exception e) {
            ThemeLog.v("ThemeItzUtils", "parseDescriptionXml ex:" + e.getMessage());
            DownloadUtils.FAILED_ITZ_REASON ="parseDescriptionXml, " + e.getMessage();
        } finally {
            VivoIoUtils.closeSilently(is);
            VivoIoUtils.closeSilently(zipFile);
        }
        // Null when description.xml is absent or both parse attempts return null.
        return themeItem;
    }

}
