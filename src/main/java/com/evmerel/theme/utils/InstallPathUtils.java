/*
 * Resolves the data directory for each resource type and checks downloaded resource archives
 * before they are accepted. A full parse first runs canParseRes: the file must exist, must not
 * still be downloading, must contain description.xml, and its top-level entries must match the
 * requested type. parseDescriptionXml then builds a ThemeItem, and the code hashes description.xml
 * and a type-specific core entry and compares both with the digests in the archive's key entry,
 * optionally adding per-part digest3 checks through the wallpaper, widget and combined-hash
 * helpers. An archive rejected after its description was parsed is deleted and null is returned.
 * Shared state includes chmodedDirCache, the static instance that canParseRes dereferences (so
 * getInstances must run first), and DownloadUtils.FAILED_ITZ_REASON, which many steps overwrite
 * with a note about the last failure.
 */
package com.evmerel.theme.utils;

import android.provider.Settings;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.bean.FileOwnerInfo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.payment.entry.RuleEntry;
import com.evmerel.theme.rich.payment.utils.JsonParseUtils;
import com.evmerel.theme.rich.payment.utils.AuthorizeRunnable;
import com.evmerel.theme.task.GetAbnormalMonitoringReportTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.ClosedByInterruptException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.codec.binary.Hex;
import org.json.JSONObject;

import vivo.util.VLog;

import app.account.BusinessAbilityHelper;
import ffpm.FFPMHelper;
import app.price.SecureUtils;
import wallpaper3.WallpaperUtils;

public final class InstallPathUtils {
    private static final String TAG = "ThemeItzUtils";

    /**
     * Singleton created lazily by getInstances. canParseRes calls isNewItzFile through this field,
     * so it must be set before that static check runs; otherwise the call throws a
     * NullPointerException.
     */
    public static InstallPathUtils instance;

    /**
     * Directories that getDataInstallPath has already passed to ThemeUtils.chmodDir in this
     * process. Values are only ever put as true, so presence alone means the directory was
     * handled, and later requests for the same path skip the chmod.
     */
    public static final ConcurrentHashMap<String, Boolean> chmodedDirCache = new ConcurrentHashMap<>();

    /**
     * Same as the two-argument form with subType 0, which for type 7 selects
     * DATA_SCREENCLOCK_PATH.
     */
    public static String getDataInstallPath(int resType) {
        return getDataInstallPath(resType, 0);
    }

    /**
     * Maps a resource type, and for type 7 a subtype, to the directory its files are installed in,
     * and makes sure that directory has been chmodded once. Any unlisted type, or a type 7 subtype
     * other than 0 and 4096, yields an empty string, which also skips the chmod step. Types 1, 18
     * and 20 share DATA_THEME_PATH.
     */
    public static String getDataInstallPath(int resType, int subType) {
        String path;
        switch (resType) {
            case 1:
                path = ThemeConstants.DATA_THEME_PATH;
                break;
            case 3:
                path = ThemeConstants.DATA_SCENE_THEME_PATH;
                break;
            case 4:
                path = ThemeConstants.DATA_FONT_PATH;
                break;
            case 5:
                path = ThemeConstants.getDataUnlockPath();
                break;
            case 7:
                if (subType == 0) {
                    path = ThemeConstants.DATA_SCREENCLOCK_PATH;
                } else if (subType == 4096) {
                    path = "/data/bbkcore/smallscreenclock/";
                } else {
                    path = "";
                }
                break;

            case 18:
            case 20:
                path = ThemeConstants.DATA_THEME_PATH;
                break;

            // Type 105 starts from DATA_THEME_PATH and consults the secure setting
            // apply_theme_type only on the newer ROM version, reading 0 when the setting is
            // absent. A value of 1 selects DATA_CURRENT_EDITER_THEME_PATH and any other value
            // keeps DATA_THEME_PATH. For example, an unset setting reads 0 and returns the theme
            // path. On older ROMs the inner break leaves the initial path in place.
            case 105:
                path = ThemeConstants.DATA_THEME_PATH;
                // The overseas and domestic branches do the same settings lookup and differ only
                // in which ROM version check gates it.
                if (DeviceTypeUtils.isOverseas()) {
                    if (OsVersionUtils.isOverseasSystemRom15Version()) {
                        int type = Settings.Secure.getInt(ThemeApp.getInstance().getContentResolver(),
                                "apply_theme_type", 0);
                        if (type == 1) {
                            path = ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH;
                        } else {
                            path = ThemeConstants.DATA_THEME_PATH;
                        }
                        ThemeLog.i(TAG, "getOfficialInstallPath type = " + type + ",path =" + path);
                    } else {
                        ThemeLog.d(TAG, "getOfficialInstallPath not SystemRom15Version = " + path);
                        break;
                    }
                } else {
                    if (OsVersionUtils.isSystemRom15Version()) {
                        int type = Settings.Secure.getInt(ThemeApp.getInstance().getContentResolver(),
                                "apply_theme_type", 0);
                        if (type == 1) {
                            path = ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH;
                        } else {
                            path = ThemeConstants.DATA_THEME_PATH;
                        }
                        ThemeLog.i(TAG, "getOfficialInstallPath type = " + type + ",path =" + path);
                    } else {
                        ThemeLog.d(TAG, "getOfficialInstallPath not SystemRom15Version = " + path);
                        break;
                    }
                }
                break;

            case 12:
                path = BusinessAbilityHelper.getSyriBexPath();
                break;

            case 16:
                path = ThemeConstants.DATA_THEME_RES_PATH + "widget/";
                break;
            default:
                path = "";
                break;
        }
        // Chmods each resolved directory at most once per path string. The first request runs
        // chmodDir and records the path; later requests find it in the cache and return at once.
        // Empty paths are never chmodded or cached.
        if (!TextUtils.isEmpty(path) && (!chmodedDirCache.containsKey(path)
                || !chmodedDirCache.get(path))) {
            ThemeUtils.chmodDir(new File(path));
            chmodedDirCache.put(path, true);
        }
        return path;
    }

    /**
     * Convenience overload that treats the archive as not internal and parses the description
     * without the option flag.
     */
    public ThemeItem parseResItzFile(String itzPath, int resType, boolean checkDupRes, boolean checkApplying, boolean isCheckDigest3) {
        return parseResItzFile(itzPath, resType, checkDupRes, checkApplying, false, isCheckDigest3);
    }

    /**
     * Overload that passes parseOption as false to the full parse.
     */
    public ThemeItem parseResItzFile(String itzPath, int resType, boolean checkDupRes, boolean checkApplying, boolean internal,
                                     boolean isCheckDigest3) {
        return parseResItzFile(itzPath, resType, checkDupRes, checkApplying,
                internal, false, isCheckDigest3);
    }

    /**
     * Parses and verifies a resource archive, returning a ThemeItem filled from its
     * description.xml and key entry, or null when the archive is rejected. checkDupRes skips the
     * type match in canParseRes and returns the item without digest checks. checkApplying makes
     * canParseRes reject an archive listed as downloading, internal lets the domestic branch
     * accept a missing key, and isCheckDigest3 gates the per-part check for type 1.
     */
    public ThemeItem parseResItzFile(String itzPath, int resType, boolean checkDupRes, boolean checkApplying, boolean internal,
                                     boolean parseOption, boolean isCheckDigest3) {
        ThemeLog.dir(TAG, "parseResItzFile path:" + itzPath + ", inner:" + checkDupRes + ", check:" + checkApplying);
        ThemeItem item = null;
        // Failures here and in the next step return before the deletion at the end. An archive
        // that is missing, still downloading, of the wrong type or without a usable description
        // therefore stays on disk.
        if (!canParseRes(itzPath, resType, checkDupRes, checkApplying)) {
            return null;
        }
        item = parseDescriptionXml(itzPath, resType, checkDupRes, parseOption);
        if (item == null || TextUtils.isEmpty(item.getPackageId())) {// 没有描述文件或描述文件内packageId为空
            ThemeLog.v(TAG, "parseDescriptionXml failed," + DownloadUtils.FAILED_ITZ_REASON);
            return null;
        }
        int itemCategory = resType;
        // Overseas live wallpapers are accepted as soon as their description parses, with no
        // digest checks.
        if (DownloadUtils.isOverseasLiveWallpaper(itemCategory)) {
            return item;
        }
        // Types that need no core-file check, and every call with checkDupRes set, return the
        // parsed item unverified. FAILED_ITZ_REASON is overwritten here even though the item is
        // returned.
        if (!ThemeUtils.isNeedCheckCoreFile(itemCategory) || checkDupRes) {
            ThemeLog.dir(TAG, "parseResItzFile path:" + itzPath + ", screenratio:" + item.getScreenRatio());
            DownloadUtils.FAILED_ITZ_REASON = "innerFlag is " + checkDupRes;
            return item;
        }
        // Type 9 archives whose path lacks the .itz ending are likewise returned without
        // verification.
        if (itemCategory == 9 && !itzPath.endsWith(".itz")) {
            ThemeLog.dir(TAG, "WALLPAPER parseResItzFile path:" + itzPath + ", screenratio:" + item.getScreenRatio());
            DownloadUtils.FAILED_ITZ_REASON = "innerFlag is " + checkDupRes;
            return item;
        }
        // Despite the variable name, types 18 and 20 hash description.xml with SHA-256, and
        // getZipMd5 also uses SHA-256 for their core entries. Both values compared below therefore
        // use the same algorithm for those types, while every other type uses MD5.
        String descriptionXmlMd5 = "";
        String hashFunction = "";
        if (itemCategory == 18 || itemCategory == 20) {
            hashFunction = "SHA-256";
        }
        descriptionXmlMd5 = getZipEntryMd5(itzPath, "description.xml", hashFunction);
        String zipMd5 = getZipMd5(itemCategory, itzPath);
        // parseDescriptionXml set the category to resType, so this runs for type 1. Only a
        // four-element result from getUnlockIds is used, with index 2 becoming the lock id and
        // index 3 the cId; any other length, or null, leaves both unset.
        if (item.getCategory() == 1) {
            String[] unlockIds = getUnlockIds(itzPath);
            if (unlockIds != null && unlockIds.length == 4) {
                item.setLockId(unlockIds[2]);
                item.setCId(unlockIds[3]);
            }
        }
        // The key entry carries the expected digests and the purchase fields copied into the item
        // on success. It is null when the archive has no key entry or the entry cannot be read.
        RuleEntry ruleEntry = getRuleEntry(itzPath);
        ThemeLog.d(TAG, "parseResItzFile path:" + itzPath + ", xmlMd5 is " + descriptionXmlMd5 + ", zipMd5 is " + zipMd5);

        // The return above already left for the opposite case, so this block runs for every
        // archive that reaches here, provided isNeedCheckCoreFile answers the same way for the
        // same type.
        if (ThemeUtils.isNeedCheckCoreFile(itemCategory) && !checkDupRes) {
            if (itemCategory == 4) {
                item.setThemeStyle(item.getDescription());
            }
            // Overseas devices take this branch. Domestic devices take the else branch further
            // down, which has different rules for when a key is required and how digests are
            // compared.
            if (ThemeUtils.isOverseas()) {
                if (itemCategory == 4) {
                    item.setThemeStyle(item.getDescription());
                }
                // Marks the item as built in only when both the package id and the resource id are
                // all digits and each passes isInnerThemeId. parseDescriptionXml copies the
                // package id into an empty resource id, so both are non-empty here.
                if (TextUtils.isDigitsOnly(item.getPackageId()) && TextUtils.isDigitsOnly(item.getResId())
                        && isInnerThemeId(item.getPackageId()) && isInnerThemeId(item.getResId())) {
                    item.setIsInnerRes(true);
                }
                // On this branch a key is required by default, and only type 5 asks
                // oldUnlockNeedVerify, by item name, whether it is exempt. Unlike the domestic
                // branch, there is no internal exemption here.
                boolean needVerifyKey = true;
                if (itemCategory == 5) {
                    needVerifyKey = ThemeUtils.oldUnlockNeedVerify(item.getName());
                }
                // A required key that is missing rejects the item, which later deletes the
                // archive.
                if (needVerifyKey && ruleEntry == null) {
                    item = null;
                }
                if (needVerifyKey && item != null && ruleEntry != null) {
                    String digest = ruleEntry.getDigest();
                    boolean verifyMd5 = false;
                    LinkedHashMap<String, String> digest3;
                    // Overseas wallpapers with a non-empty digest3 are first checked per wallpaper
                    // folder with SHA-256. A pass there skips the legacy digest comparison
                    // entirely, while a failure falls through to it.
                    if (itemCategory == 9 && (digest3 = ruleEntry.getDigest3()) != null && !digest3.isEmpty()) {
                        verifyMd5 = verifyWallpaperDigest3(true, digest3, itzPath);
                        ThemeLog.d(TAG, "parseResItzFile verifyMd5 result is " + verifyMd5);
                    }
                    if (!verifyMd5) {
                        // inStorage is true only for archives outside DATA_THEME_PATH while that
                        // data directory exists and is writable. Archives already under the data
                        // path, and any archive when the directory is unusable, use the looser
                        // rules in the else branch.
                        boolean inStorage = false;
                        if (!itzPath.startsWith(ThemeConstants.DATA_THEME_PATH)) {
                            File dataDir = new File(ThemeConstants.DATA_THEME_PATH);
                            boolean dataDirValid = dataDir.exists() && dataDir.canWrite();
                            ThemeLog.dir(TAG, "parseResItzFile in storage, dataDirValid:" + dataDirValid);
                            inStorage = dataDirValid;
                        }
                        if (inStorage) {
                            // The digest is a comma-separated list: the description.xml hash,
                            // optionally followed by the core-entry hash. Here an empty digest
                            // fails. When a core hash exists both parts must match, so digest
                            // "x,y" passes only if descriptionXmlMd5 is x and zipMd5 is y. When
                            // getZipMd5 found nothing, the digest must be the single description
                            // hash.
                            if (!TextUtils.isEmpty(digest)) {
                                String[] digestStrings = digest.split(",");
                                if (!TextUtils.isEmpty(zipMd5)) {
                                    if (digestStrings.length == 2 && TextUtils.equals(digestStrings[0], descriptionXmlMd5)
                                            && TextUtils.equals(digestStrings[1], zipMd5)) {
                                        verifyMd5 = true;
                                    }
                                } else if (digestStrings.length == 1 && TextUtils.equals(digestStrings[0], descriptionXmlMd5)) {
                                    verifyMd5 = true;
                                }
                            }
                        } else if (!"".equals(digest)) {
                            String[] digestStrings = digest.split(",");
                            if (digestStrings.length == 1 && TextUtils.equals(digestStrings[0], descriptionXmlMd5)) {
                                verifyMd5 = true;
                            } else if (digestStrings.length == 2 && TextUtils.equals(digestStrings[0], descriptionXmlMd5)
                                    && TextUtils.equals(digestStrings[1], zipMd5)) {
                                if (itemCategory == 1) {
                                    item.setThemeStyle("whole");
                                }
                                verifyMd5 = true;
                            }
                        } else {
                            verifyMd5 = true;
                        }
                    }
                    ThemeLog.v(TAG, "parseResItzFile xmlMd5:" + descriptionXmlMd5 + ", zipMd5:" + zipMd5 + ", digest:" + digest
                            + ",verifyMd5:" + verifyMd5);
                    // On success the resource id, price, open id, rights and the Google price
                    // fields are taken from the key entry, replacing whatever description.xml
                    // supplied. The mapping from package id to old package id is then saved for
                    // this type.
                    if (verifyMd5) {//校验通过
                        item.setResId(ruleEntry.getUid());
                        item.setPrice(ruleEntry.getPirce());
                        item.setOpenId(ruleEntry.getOpenId());
                        item.setRight(ruleEntry.getRight());
                        item.setGooglePrice(ruleEntry.getGooglePrice());
                        item.setLocalSymbol(ruleEntry.getGoogleCurrencySymbol());
                        item.setGooglePriceStr(ruleEntry.getGooglePriceStr());
                        ApplyThemeUtils.saveApplyOldPackageId(item.getPackageId(), item.getOldPackageId(), itemCategory);//保存老本地主题包id
                    } else {
                        item = null;
                    }
                } else if (item != null) {
                    ApplyThemeUtils.saveApplyOldPackageId(item.getPackageId(), item.getOldPackageId(), itemCategory);
                }
            } else {
                // 判断主件是否是三方
                if (TextUtils.isDigitsOnly(item.getPackageId()) &&
                        item.getPackageId().length() < 11) {
                    int id = Integer.valueOf(item.getPackageId());
                    if (id < ThemeUtils.MAX_INNER_ID) {
                        item.setIsInnerRes(true);
                    }
                }
                // Here a key is optional by default. Types 5 and 7 decide by item name. Every
                // other type requires a key unless the item is an AI font, or it is type 12 with
                // no "I2/" in its path.
                boolean needVerifyKey = false;
                if (itemCategory == 5) {
                    needVerifyKey = ThemeUtils.oldUnlockNeedVerify(item.getName());
                } else if (itemCategory == 7) {
                    needVerifyKey = ThemeUtils.oldClockNeedVerify(item.getName());
                } else if (!item.isAiFont() && !(itemCategory == 12 && !itzPath.contains("I2/"))) {
                    needVerifyKey = true;
                }
                // A missing required key rejects the item unless the caller marked the archive
                // internal. An internal archive then skips verification, keeps its description
                // values and only saves the old package id mapping.
                if (needVerifyKey && ruleEntry == null && !internal) {
                    ThemeLog.d(TAG, "needVerifyKey && ruleEntry == null && !isInternalRes");
                    item = null;
                }
                if (needVerifyKey && item != null && ruleEntry != null) {
                    String digest = ruleEntry.getDigest();
                    // digest2 is a separate expected core-entry hash from the key entry. It is
                    // ignored for type 16, whose core check is the widget digest3 comparison
                    // further down.
                    String digest2 = "";
                    if (itemCategory != 16) {
                        digest2 = ruleEntry.getDigest2();
                    }
                    boolean itzDigestError;
                    boolean verifyMd5;
                    // An empty digest passes at once. Because the digest3 block sits inside the
                    // else branch, it also skips every per-part check.
                    if ("".equals(digest)) {
                        verifyMd5 = true;
                        itzDigestError = false;
                    } else {
                        String[] digestStrings = digest.split(",");
                        // Types other than 1 and 4, and any type whose core hash is empty, land
                        // here. If both a core hash and digest2 exist, digest2 decides: the first
                        // digest element must equal the description hash, digest2 must equal
                        // zipMd5, and any second element is ignored. Otherwise the one- and
                        // two-element forms apply, so a lone element matching descriptionXmlMd5
                        // passes even when a core hash exists but digest2 is empty.
                        if (TextUtils.isEmpty(zipMd5) || (itemCategory != 1 && itemCategory != 4)) {
                            if (!TextUtils.isEmpty(zipMd5) && !TextUtils.isEmpty(digest2) && digestStrings.length >= 1) {
                                if (TextUtils.equals(digestStrings[0], descriptionXmlMd5) && TextUtils.equals(digest2, zipMd5)) {
                                    itzDigestError = false;
                                    verifyMd5 = true;
                                } else {
                                    // itzDigestError only feeds the failure reason written below
                                    // and never changes the outcome on its own.
                                    itzDigestError = true;
                                    verifyMd5 = false;
                                }
                            } else if (digestStrings.length == 1 && TextUtils.equals(digestStrings[0], descriptionXmlMd5)) {
                                itzDigestError = false;
                                verifyMd5 = true;
                            } else if (digestStrings.length == 2 && TextUtils.equals(digestStrings[0], descriptionXmlMd5)
                                    && TextUtils.equals(digestStrings[1], zipMd5)) {
                                itzDigestError = false;
                                verifyMd5 = true;
                            } else {
                                itzDigestError = false;
                                verifyMd5 = false;
                            }
                        } else if (digestStrings.length == 2 && TextUtils.equals(digestStrings[0], descriptionXmlMd5)
                                && TextUtils.equals(digestStrings[1], zipMd5)) {
                            itzDigestError = false;
                            verifyMd5 = true;
                            if (itemCategory == 1) {
                                item.setThemeStyle("whole");
                            }
                        } else {
                            itzDigestError = true;
                            verifyMd5 = false;
                        }
                        // digest3校验
                        try {
                            LinkedHashMap<String, String> digest3 = ruleEntry.getDigest3();
                            // A size of -1 for a missing digest3 keeps the type 1 check below from
                            // running.
                            int size = digest3 == null ? -1 : digest3.size();
                            StringBuilder sb = new StringBuilder();
                            sb.append("digest3Check Trategy: ").append(ThemeUtils.getDigest3ChecksTrategy());
                            sb.append(", resType: ").append(item.getCategory());
                            sb.append(", digest3 size: ").append(size);
                            sb.append(", isCheckDigest3: ").append(isCheckDigest3);

                            ThemeLog.v(TAG, sb.append(", name: ").append(item.getName()).toString());

                            // Type 1 is checked only when the caller asked for it, the strategy
                            // value from ThemeUtils is positive and the key entry has digest3
                            // entries.
                            if (itemCategory == 1
                                    && isCheckDigest3
                                    && ThemeUtils.getDigest3ChecksTrategy() > 0
                                    && size > 0) {
                                long start = System.currentTimeMillis();
                                // The local map holds only parts with a non-empty hash, keyed as
                                // icons_key, launcher_key and so on, so every local part is
                                // compared. A digest3 key with no local part is never checked. A
                                // local part missing from digest3 compares null against its hash
                                // and counts as a failure.
                                Map<String, String> localDigestMap = combineOwnCollectionEncryptionList(itzPath);
                                Set<String> localDigestSet = localDigestMap.keySet();
                                boolean digest3Ok = false;
                                try {
                                    JSONObject failedDigest3Obj = null;
                                    for (String key : localDigestSet) {
                                        if (!TextUtils.isEmpty(localDigestMap.get(key))) {
                                            if (!TextUtils.equals(digest3.get(key), localDigestMap.get(key))) {
                                                if (failedDigest3Obj == null) {
                                                    failedDigest3Obj = new JSONObject();
                                                }
                                                // Each failure is recorded as "expected,local" so
                                                // the report shows both hashes. The loop continues,
                                                // so every mismatching part is collected, not just
                                                // the first.
                                                failedDigest3Obj.put(key, digest3.get(key) + ',' + localDigestMap.get(key));
                                                ThemeLog.v(TAG, "digest3Check - failed key:" + failedDigest3Obj.get(key));
                                                continue;
                                            }
                                        }
                                        ThemeLog.v(TAG, "digest3Check - success key: " + key + ",md5:" + localDigestMap.get(key));
                                    }
                                    ThemeLog.v(TAG, "digest3Check digest3Size: " + digest3.size() + " localMapSize: " + localDigestMap.size());
                                    // Any mismatch stores false under the item's verify-result key
                                    // and posts an abnormal-monitoring report. The report holds
                                    // the mismatches plus app version, ids, name, both digest
                                    // maps, path, edition and size. No mismatch stores true. The
                                    // item itself is not rejected here.
                                    if (failedDigest3Obj != null) {
                                        digest3Ok = false;
                                        failedDigest3Obj.put("appversion", ThemeUtils.getAppVersionCode());
                                        failedDigest3Obj.put("resId", item.getResId());
                                        failedDigest3Obj.put("packageId", item.getPackageId());
                                        failedDigest3Obj.put("name", item.getName());
                                        failedDigest3Obj.put("digest3", digest3.toString());
                                        failedDigest3Obj.put("digest3Local", localDigestMap.toString());
                                        failedDigest3Obj.put("path", item.getPath());
                                        failedDigest3Obj.put("edition", item.getEdition());
                                        failedDigest3Obj.put("filesize", item.getSize());
                                        CoreDataPackageUtils.setDownLoadVerifyResult(
                                                CoreDataPackageUtils.getDownLoadVerifyResultKey(item.getResId()), "false");
                                        GetAbnormalMonitoringReportTask getAbnormalMonitoringReportTask =
                                                new GetAbnormalMonitoringReportTask(3,
                                                        failedDigest3Obj.toString());
                                        ThreadManager.getInstance().postTask(getAbnormalMonitoringReportTask, new String[]{""});
                                        ThemeLog.v(TAG, "digest3Check failed. " + "jsonObject: " + failedDigest3Obj.toString());
                                    } else {
                                        digest3Ok = true;
                                        CoreDataPackageUtils.setDownLoadVerifyResult(
                                                CoreDataPackageUtils.getDownLoadVerifyResultKey(item.getResId()), "true");
                                    }
                                } catch (Exception e) {
                                    ThemeLog.e(TAG, "digest3Check itz : " + e.getMessage());
                                }
                                ThemeLog.v(TAG, "digest3Check result: " + digest3Ok + ", costtime: " + (System.currentTimeMillis() - start));
                            } else if (itemCategory == 16) { //widget类型
                                try {
                                    Map<String, String> widgetTypeMd5 = getWidgetTypeMd5(itzPath);
                                    if (widgetTypeMd5 != null && digest3 != null && widgetTypeMd5.size() == digest3.size()) {
                                        Iterator<Map.Entry<String, String>> iterator = digest3.entrySet().iterator();
                                        boolean isEqualsDigest3 = true;
                                        while (iterator.hasNext()) {
                                            Map.Entry<String, String> next = iterator.next();
                                            String key = next.getKey();
                                            String value = next.getValue();
                                            if (widgetTypeMd5.containsKey(key) && widgetTypeMd5.get(key).equals(value)) {
                                                continue;
                                            }
                                            if (!widgetTypeMd5.containsKey(key)) {
                                                ThemeLog.v(TAG, " key does not match  : " + key);
                                            }
                                            if (widgetTypeMd5.containsKey(key) && !widgetTypeMd5.get(key).equals(value)) {
                                                ThemeLog.v(TAG, "Content does not match widgetTypeMd5 : key : " + key + ",value : " + widgetTypeMd5.get(key));
                                                ThemeLog.v(TAG, "Content does not match digest3 : key : " + key + ",value : " + value);
                                            }
                                            isEqualsDigest3 = false;
                                        }

                                        if (isEqualsDigest3) {
                                            ThemeLog.v(TAG, "WIDGET digest3 : " + true);
                                            verifyMd5 = true;
                                        } else {
                                            ThemeLog.v(TAG, "WIDGET digest3 : " + false);
                                            verifyMd5 = false;
                                        }
                                    } else if (widgetTypeMd5 != null && digest3 != null) {

                                        for (String key : digest3.keySet()) {
                                            if (!widgetTypeMd5.containsKey(key)) {
                                                ThemeLog.v(TAG, "WIDGET digest3 - : false ,widgetTypeMd5.containsKey : " + key);
                                            }
                                        }

                                        verifyMd5 = false;
                                        for (String key : widgetTypeMd5.keySet()) {
                                            if (!digest3.containsKey(key)) {
                                                ThemeLog.v(TAG, "WIDGET digest3 - : false ,digest3.containsKey : " + key);
                                            }
                                        }
                                        ThemeLog.v(TAG, "WIDGET digest3 - : false , local widgetTypeMd5.size() : " + (widgetTypeMd5.size()) + ", digest3.size : " + digest3.size());
                                    } else {
                                        ThemeLog.v(TAG, "WIDGET digest3 - : false , widgetTypeMd5 == null ");
                                        verifyMd5 = false;
                                    }
                                } catch (Exception e) {
                                    ThemeLog.e(TAG, "WIDGET digest3Check itz err : " + e.getMessage());
                                    verifyMd5 = false;
                                }
                            } else {
                                // For type 9 the MD5 wallpaper comparison replaces the legacy
                                // outcome, so a null or mismatched digest3 turns an earlier pass
                                // into a rejection.
                                if (itemCategory == 9) {
                                    verifyMd5 = verifyWallpaperDigest3(false, digest3, itzPath);
                                }
                            }
                        } catch (Exception e) {
                            ThemeLog.e(TAG, "e : " + e.getMessage());
                        }
                    }
                    ThemeLog.v(TAG, "parseResItzFile xmlMd5:" + descriptionXmlMd5 + ", zipMd5:" + zipMd5 + ", digest:" + digest
                            + ", digest2:" + digest2 + ",verifyMd5:" + verifyMd5);
                    // On success the same key-entry fields as in the overseas branch are copied,
                    // except the Google price fields.
                    if (verifyMd5) {//校验通过
                        item.setResId(ruleEntry.getUid());
                        item.setPrice(ruleEntry.getPirce());
                        item.setOpenId(ruleEntry.getOpenId());
                        item.setRight(ruleEntry.getRight());
                        ApplyThemeUtils.saveApplyOldPackageId(item.getPackageId(), item.getOldPackageId(), itemCategory);//保存老本地主题包id
                    } else {
                        // Records the verification flags in FAILED_ITZ_REASON. needVerifyKey is
                        // always true at this point, since this block runs only when a key was
                        // required.
                        DownloadUtils.FAILED_ITZ_REASON = "verifyMd5 is " + verifyMd5 + ", itzDigestError is " + itzDigestError
                                + ", needVerifyKey is " + needVerifyKey;
                        ThemeLog.v(TAG, "verifyMd5 failed, " + DownloadUtils.FAILED_ITZ_REASON);
                        item = null;
                    }
                } else {
                    if (item != null) {
                        ApplyThemeUtils.saveApplyOldPackageId(item.getPackageId(), item.getOldPackageId(), itemCategory);
                    }
                }
            }
        }
        // A null result here means verification rejected the archive, so the file at itzPath is
        // deleted. The delete result is only logged, and an exception from it replaces
        // FAILED_ITZ_REASON with its message.
        if (item != null) {
            ThemeLog.v(TAG, "parseResItzFile pkgId:" + item.getPackageId() + "," + item.getResId() + ","
                    + item.getName() + "," + item.getEdition());
        } else { //文件校验失败删除文件
            try {
                File f = new File(itzPath);
                boolean isDelete = f.delete();
                ThemeLog.v(TAG, "parseResItzFile failed, delete file ret:" + isDelete +
                        ", path is " + itzPath);
            } catch (Exception e) {
                DownloadUtils.FAILED_ITZ_REASON = e.getMessage();
                ThemeLog.v(TAG, "parseResItzFile ex:" + e.getMessage());
            }
        }
        return item;
    }

    /**
     * Reads the file named key inside the directory rulePath as rule JSON and returns the digest3
     * value stored under that same key. The name serves as both file name and map key, so key
     * icons_key reads rulePath/icons_key and returns its digest3 entry for icons_key. An empty
     * path, a missing file, no digest3, an absent key or any read or parse exception yields null.
     */
    public static String getRuleEntry(String rulePath, String key) {
        if (TextUtils.isEmpty(rulePath)) {
            return null;
        }
        FileReader fr = null;
        StringBuilder sb = new StringBuilder();
        String tempFile = rulePath + "/" + key;
        if (new File(tempFile).exists()) {
            try {
                fr = new FileReader(tempFile);
                char[] buff = new char[1024];
                int len;
                // Reads 1024 chars at a time until end of stream. FileReader decodes with the
                // platform default charset.
                while ((len = fr.read(buff)) != -1) {
                    sb.append(new String(buff, 0, len));
                }
                RuleEntry entry = JsonParseUtils.getRuleEntry(sb.toString());
                LinkedHashMap<String, String> digest3 = entry.getDigest3();
                if (digest3 != null) {
                    String result = digest3.get(key);
                    return result;
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "getDisassembleApplyItemMap error == ", e);
            } finally {
                VivoIoUtils.closeSilently(fr);
            }
        }
        return null;
    }

    /**
     * Decides whether an archive is worth parsing, in a fixed order: non-empty path, existing
     * file, optionally not still downloading, contains description.xml, and, unless checkDupRes is
     * set, entries that imply the requested type. Most failures write FAILED_ITZ_REASON, while the
     * description check leaves that to isNewItzFile. A fontfive.itz archive also needs a
     * particular system font file to be present.
     */
    public static boolean canParseRes(String itzPath, int resType, boolean checkDupRes, boolean checkReplaceRes) {
        if (TextUtils.isEmpty(itzPath)) {
            ThemeLog.v(TAG, "canParseRes file path is null.");
            DownloadUtils.FAILED_ITZ_REASON = "canParseRes file path is null.";
            return false;
        } else if (!new File(itzPath).exists()) {
            ThemeLog.d(TAG, "canParseRes file is not exists path=" + itzPath);
            DownloadUtils.FAILED_ITZ_REASON = "canParseRes file is not exists path=" + itzPath;
            return false;
        } else if (checkReplaceRes) {
            ThemeApp themeApp = ThemeApp.getInstance();
            String name = new File(itzPath).getName();
            // Looks up a row of this resType in state 2 whose name is the file name with every
            // ITZ_SUFFIX occurrence removed. A match counts as still downloading, and the archive
            // is rejected.
            boolean isDownloading = ResDbUtils.queryExistInDB(themeApp, resType, "state=? AND name=?",
                    new String[]{String.valueOf(2),
                            name.replace(ThemeConstants.ITZ_SUFFIX, "")});
            if (isDownloading) {
                ThemeLog.v(TAG, "canParseRes file downloading.");
                DownloadUtils.FAILED_ITZ_REASON = "canParseRes file downloading.";
                return false;
            }
        }
        // Uses the singleton, so getInstances must have run before this static method.
        if (!instance.isNewItzFile(itzPath)) {
            ThemeLog.d(TAG, "canParseRes file is not new itz file, path=" + itzPath);
            return false;
        }
        // Infers the archive type from its entries in archive order. The first entry with a
        // recognised top-level folder decides and ends the scan, except themeicon/, which only
        // sets 18 and lets a later match override it. Entries containing ../, entries under
        // preview/ and unrecognised names are skipped. For example, description.xml,
        // themeicon/a.png, icons/b.png gives 1, and an archive with only themeicon/ entries gives
        // 18.
        if (!checkDupRes) {
            int itzType = 0;
            if (!TextUtils.isEmpty(itzPath)) {
                ZipFile file = null;
                try {
                    file = new ZipFile(itzPath);
                    Enumeration entries = file.entries();
                    while (entries.hasMoreElements()) {
                        ZipEntry entry = (ZipEntry) entries.nextElement();
                        String entryName = entry.getName();
                        if (entryName.contains("../")) {
                            continue;
                        }
                        if (entryName.startsWith("themeicon/")) {
                            // 记下themeicon类型后继续遍历，后面匹配到的类型优先
                            itzType = 18;
                            continue;
                        }

                        if (entryName.startsWith("icons/")) {
                            itzType = 1;
                            break;
                        } else if (entryName.startsWith("fonts/")) {
                            itzType = 4;
                            break;
                        } else if (entryName.startsWith("lockscreen/")) {
                            itzType = 5;
                            break;
                        } else if (entryName.startsWith("desktop/")) {
                            itzType = 3;
                            break;
                        } else if (entryName.startsWith("livewallpaper/")) {
                            itzType = 2;
                            break;
                        } else if (entryName.startsWith("screenclock/")) {
                            itzType = 7;
                            break;
                        } else if (entryName.startsWith("inputmethod/")) {
                            itzType = 12;
                            break;
                        } else if (entryName.startsWith("behavior")) {
                            itzType = 13;
                            break;
                        } else if (entryName.startsWith("preview/")) {
                            continue;
                        } else if (entryName.startsWith("solbedor/")) {
                            itzType = 14;
                            break;
                        } else if (entryName.startsWith("widget/")) {
                            itzType = 16;
                            break;
                        } else if (itzPath.contains("/W/") && entryName.startsWith("wallpaper/")) {
                            itzType = 9;
                            break;
                        } else if (itzPath.contains("/C2/")) {
                            if (entryName.startsWith(ThemeConstants.CONTROL_CENTER_RES_PATH)) {
                                itzType = 20;
                                break;
                            } else {
                                continue;
                            }
                        }
                    }
                    ThemeLog.v(TAG, "itz entry type=" + itzType);
                } catch (ClosedByInterruptException e) {
                    ThemeLog.e(TAG, "Thread interrupted during zip processing, thread=" + Thread.currentThread().getName()
                            + ", threadId=" + Thread.currentThread().getId() + ", path=" + itzPath
                            + ", interrupted=" + Thread.currentThread().isInterrupted(), e);
                } catch (Exception ex) {
                    ThemeLog.v(TAG, "getItzType ex:" + ex);
                } finally {
                    VivoIoUtils.closeSilently(file);
                }
            }
            // Example: a request for type 4 on an archive whose first recognised entry is under
            // icons/ gives 1, so the check fails.
            if (itzType != resType) {
                ThemeLog.v(TAG, "canParseRes type != " + resType);
                DownloadUtils.FAILED_ITZ_REASON = "canParseRes type != " + resType;
                return false;
            }
        }
        if (itzPath.endsWith("fontfive.itz")) {
            // 安装字体库之前检测系统是否存在hwbold.ttf
            String path = "/system/fonts/hwbold.ttf";
            if (!new File(path).exists()) {
                ThemeLog.v(TAG, "canParseRes fontfive.itz -- hwbold.ttf not exist.");
                DownloadUtils.FAILED_ITZ_REASON = "canParseRes fontfive.itz -- hwbold.ttf not exist.";
                return false;
            }
        }

        return true;
    }

    /**
     * Walks a directory tree depth-first, adding each regular file's path to subFileNameLists and
     * its MD5 bytes to subFileMd5Maps under the same path. It is synchronized on the class, and
     * the recursive calls re-enter the same lock. An exception ends the loop at the level where it
     * happened, but entries gathered before it remain. A path that does not exist or cannot be
     * listed adds nothing.
     */
    public static synchronized void collectFileMd5s(File path, ArrayList<String> subFileNameLists, HashMap<String, byte[]> subFileMd5Maps) {
        if (path == null || !path.exists()) {
            return;
        }
        File[] subFiles;
        FileInputStream fis = null;
        try {
            subFiles = path.listFiles();
            if (null == subFiles) {
                return;
            }
            for (int i = 0; i < subFiles.length; i++) {
                if (subFiles[i].isFile()) {
                    fis = new FileInputStream(subFiles[i]);
                    subFileMd5Maps.put(subFiles[i].getPath(), VivoSignUtils.getMd5Bytes(fis));
                    subFileNameLists.add(subFiles[i].getPath());
                    VivoIoUtils.closeSilently(fis);
                    fis = null;
                } else {
                    collectFileMd5s(subFiles[i], subFileNameLists, subFileMd5Maps);
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(fis);
        }
    }

    /**
     * Builds one lower-case hex MD5 over the per-file MD5 bytes, taken in sorted name order so the
     * result does not depend on how the files were enumerated. The caller's list is sorted in
     * place. Names with no map entry are skipped, and an empty list or map gives an empty string.
     * For files b.png and a.png it hashes md5(a.png) followed by md5(b.png).
     */
    public static String combineMd5s(ArrayList<String> subFileNameLists, HashMap<String, byte[]> subFileMd5Maps) {
        if (subFileNameLists.size() == 0 || subFileMd5Maps.size() == 0) {
            return "";
        }
        String md5 = "";
        try {
            Collections.sort(subFileNameLists);
            MessageDigest md = MessageDigest.getInstance("MD5");
            for (String key : subFileNameLists) {
                byte[] tmp = subFileMd5Maps.get(key);
                if (tmp != null) {
                    md.update(tmp);
                }
            }
            md5 = new String(Hex.encodeHex(md.digest()));
        } catch (Exception e) {
            ThemeLog.d(TAG, e.getMessage());
        }
        return md5;
    }

    /**
     * Hashes one named entry of the archive. Any non-empty hashFunction selects SHA-256 and an
     * empty one selects MD5. Returns an empty string for an empty path, an entry name flagged by
     * the path-traversal check, a missing entry or any exception.
     */
    public static String getZipEntryMd5(String itzPath, String zipEntryName, String hashFunction) {
        if (TextUtils.isEmpty(itzPath)) {
            return "";
        }
        ZipFile file = null;
        InputStream xmlIs = null;
        String md5 = "";
        try {
            file = new ZipFile(itzPath);
            if (SecureUtils.hasPathTraverseLoophole(zipEntryName)) {
                return md5;
            }
            ZipEntry zipEntry = file.getEntry(zipEntryName);
            ThemeLog.d(TAG, "getFileCheckoutData zipEntry is " + zipEntry);
            if (zipEntry == null) {
                return md5;
            }
            xmlIs = file.getInputStream(zipEntry);
            ThemeLog.d(TAG, "getFileCheckoutData xmlIs is " + xmlIs);
            if (!TextUtils.isEmpty(hashFunction)) {
                md5 = VivoSignUtils.getSHA256ByStream(xmlIs);
            } else {
                md5 = VivoSignUtils.getMD5ByStream(xmlIs);
            }
        } catch (Exception ex) {
            ThemeLog.v(TAG, "getMd5 ex:" + ex.getMessage());
        } finally {
            VivoIoUtils.closeSilently(xmlIs);
            VivoIoUtils.closeSilently(file);
        }
        return md5;
    }

    /**
     * Reports a resource id that does not fit its category, without changing the item. Only paths
     * under DATA_ROOT_PATH, or an empty path, are checked, and checkDupRes or type 16 skips the
     * check. parseDescriptionXml calls this before copying the package id into an empty resource
     * id, so an empty id in description.xml always counts as a failure.
     */
    public static void checkResourceInfoValidity(ThemeItem item, int category, boolean checkDupRes, String path) {
        if (item == null) {
            return;
        }

        if (!TextUtils.isEmpty(path) && !path.startsWith(ThemeConstants.DATA_ROOT_PATH)) {
            return;
        }

        String resId = item.getResId();
        ArrayList<String> arrayList = new ArrayList<>();
        if (!checkDupRes && (category != 16)) {
            // A non-empty id fails when it is longer than four characters yet does not start with
            // the category number in decimal. Type 4 exempts AI font ids, type 12 exempts ids
            // starting with SYRIBEX_CUSTOME_FLAG, and types 10 and 20 always pass. For example,
            // category 5 with id 5123456 passes, id 1234567 fails, and the short id 1234 passes.
            boolean checkFailed = TextUtils.isEmpty(resId);
            if (!checkFailed) {
                if (category == 4) {
                    checkFailed = !ThemeUtils.isAiFontByPkgId(resId) && isValidResId(resId)
                            && !resId.startsWith(String.valueOf(category));
                } else if (category == 10) {
                    checkFailed = false;
                } else if (category == 12) {
                    checkFailed = !resId.startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG) && isValidResId(resId)
                            && !resId.startsWith(String.valueOf(category));
                } else {
                    checkFailed = category != 20 && isValidResId(resId) && !resId.startsWith(String.valueOf(category));
                }
            }

            if (!checkFailed) {
                return;
            }

            // The report carries the item text, the path and the current stack trace. It is sent
            // only once per error type and resource id, tracked through the saved status.
            arrayList.add(item.toString());
            arrayList.add(path);
            arrayList.add(VLog.getStackTraceString(new Throwable()));
            String errorType = "10003_34";
            boolean hasReport = ThemeUtils.getZenleRiaStatus(errorType, resId, -1);
            if (!hasReport) {
                FFPMHelper.getInstance().reportFFPMData(errorType, 2, 1, arrayList);
                ThemeUtils.saveZenleRiaStatus(errorType, resId, -1);
            }
        }
    }


    /**
     * Hashes the five parts that are compared against digest3 for type 1 items. The directory form
     * is used only when itzPath equals DATA_THEME_PATH exactly; any other value, including a file
     * under it, is read as an archive. Parts whose hash is empty are left out, so the map can hold
     * zero to five entries.
     */
    public static Map<String, String> combineOwnCollectionEncryptionList(String itzPath) {
        boolean isFromStorage = false;
        if (!TextUtils.isEmpty(itzPath) && TextUtils.equals(itzPath, ThemeConstants.DATA_THEME_PATH)) {
            // 该路径是在内部存储设备上
            isFromStorage = true;
        }

        String icons_md5 = isFromStorage ? getMd5ByDataPath(itzPath, "icons") : getMd5ByZipPath(itzPath, "icons");
        String launcher_md5 = isFromStorage ? getMd5ByDataPath(itzPath, "launcher") : getMd5ByZipPath(itzPath, "launcher");
        String wallpaper_md5 = isFromStorage ? getMd5ByDataPath(itzPath, "wallpaper") : getMd5ByZipPath(itzPath, "wallpaper");
        String lockscreen_md5 = isFromStorage ? getMd5ByDataPath(itzPath, "lockscreen") : getMd5ByZipPath(itzPath, "lockscreen");
        String systemui_md5 = isFromStorage ? getMd5ByDataPath(itzPath, "com.android.systemui") : getMd5ByZipPath(itzPath, "com.android.systemui");

        Map<String, String> digest3Map = new LinkedHashMap<>(); //LinkedHashMap是order的，可以按固定顺序put，keyset即为固定顺序
        if (!TextUtils.isEmpty(icons_md5)) {
            digest3Map.put("icons_key", icons_md5);
        }
        if (!TextUtils.isEmpty(launcher_md5)) {
            digest3Map.put("launcher_key", launcher_md5);
        }
        if (!TextUtils.isEmpty(wallpaper_md5)) {
            digest3Map.put("wallpaper_key", wallpaper_md5);
        }
        if (!TextUtils.isEmpty(lockscreen_md5)) {
            digest3Map.put("lockscreen_key", lockscreen_md5);
        }
        if (!TextUtils.isEmpty(systemui_md5)) {
            digest3Map.put("systemui_key", systemui_md5);
        }
        ThemeLog.e(TAG, "digest3Check combineOwnCollectionEncryptionList size: " + digest3Map.size() + " , path : " + itzPath);
        return digest3Map;
    }

    /**
     * Returns the device's primary preview ratio when the archive has any entry under
     * preview_<ratio>/, and an empty string otherwise. For a ratio R, an entry preview_R/1.png
     * makes it return R. An empty path, no primary ratio or a read error also give an empty
     * string.
     */
    public static String getItzScreenRatio(String itzPath) {
        if (TextUtils.isEmpty(itzPath)) {
            return "";
        }
        String screenRatio = PreviewRatioUtils.getPrimaryScreenRatio();
        if (TextUtils.isEmpty(screenRatio)) {
            return "";
        }
        ZipFile file = null;
        boolean flag = false;
        try {
            file = new ZipFile(itzPath);
            Enumeration entries = file.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                String start = "preview_" + screenRatio + "/";
                if (entryName.startsWith(start)) {
                    flag = true;
                    break;
                }
            }
            ThemeLog.d(TAG, "getItzScreenRatio path:" + itzPath + ",screenRatio=" + screenRatio + ",result=" + flag);
        } catch (Exception ex) {
            ThemeLog.v(TAG, "getItzScreenRatio ex:" + ex.getMessage());
        } finally {
            VivoIoUtils.closeSilently(file);
        }
        return (flag ? screenRatio : "");
    }


    /**
     * Extracts the archive's lockscreen entry to a fixed temp file under DATA_THEME_PATH, applies
     * chmodFile to it, passes it to parseUnlockZipFile and deletes it afterwards. Returns that
     * parser's result, or null for an empty path, a missing lockscreen entry or any exception. An
     * exception after the copy leaves the temp file in place.
     */
    public static String[] getUnlockIds(String itzPath) {
        if (TextUtils.isEmpty(itzPath)) {
            return null;
        }
        ZipFile file = null;
        InputStream is = null;
        String[] results = null;
        try {
            file = new ZipFile(itzPath);
            ZipEntry zipEntry = file.getEntry("lockscreen");
            if (zipEntry == null) {
                return null;
            }
            is = file.getInputStream(zipEntry);
            String tmp = ThemeConstants.DATA_THEME_PATH + "unlock_temp";
            File f = new File(tmp);
            ApplyThemeUtils.copyToFile(is, f);
            ApplyThemeUtils.chmodFile(f);
            results = ApplyThemeHelper.getInstance().parseUnlockZipFile(tmp, null, 3);
            ThemeLog.v(TAG, "parseResItzFile lockscreen unlockIds:" + results + ",tmpItzfile:" + f.getAbsolutePath());
            f.delete();
            return results;
        } catch (Exception ex) {
            ThemeLog.v(TAG, "getUnlockId ex:" + ex.getMessage());
        } finally {
            VivoIoUtils.closeSilently(is);
            VivoIoUtils.closeSilently(file);
        }
        return null;
    }

    /**
     * Hashes the core entry whose digest is compared with the second digest element or with
     * digest2. Most types name a fixed entry; types 18 and 20 use SHA-256 and the rest use MD5.
     * Type 13 prefers behavior/video.mp4 and falls back to an entry named behavior. Any other type
     * hashes the first entry, in archive order, with a TTF, UX or ZIP suffix, or for overseas type
     * 9 also a JPG or PNG image. If nothing is found the result is an empty string, which callers
     * treat as no core hash.
     */
    public static String getZipMd5(int resType, String itzPath) {

        String md5 = "";
        if (resType == 1) {
            md5 = getZipEntryMd5(itzPath, "vivo", "");
        } else if (resType == 2) {
            md5 = getZipEntryMd5(itzPath, "livewallpaper/video_livewallpaper.mp4", "");
        } else if (resType == 7) {
            md5 = getZipEntryMd5(itzPath, "screenclock/screenclock.zip", "");
        } else if (resType == 18) {
            md5 = getZipEntryMd5(itzPath, ThemeConstants.ICONS_ZIP_PATH, "SHA-256");
        } else if (resType == 20) {
            md5 = getZipEntryMd5(itzPath, ThemeConstants.CONTROL_CENTER_RES_PATH, "SHA-256");
        } else if (resType == 12) {
            md5 = getZipEntryMd5(itzPath, "inputmethod/theme_info.json", "");
        } else if (resType == 13) {
            if (TextUtils.isEmpty(itzPath)) {
                return "";
            }
            ZipFile file = null;
            InputStream inputStream = null;
            try {
                file = new ZipFile(itzPath);
                ZipEntry zipEntry = file.getEntry("behavior/video.mp4");
                if (zipEntry == null) {
                    zipEntry = file.getEntry("behavior");
                }
                if (zipEntry != null) {
                    inputStream = file.getInputStream(zipEntry);
                    md5 = VivoSignUtils.getMD5ByStream(inputStream);
                }
            } catch (Exception ex) {
                ThemeLog.v(TAG, "getMd5 ex:" + ex.getMessage());
            } finally {
                VivoIoUtils.closeSilently(inputStream);
                VivoIoUtils.closeSilently(file);
            }
        } else {
            if (TextUtils.isEmpty(itzPath)) {
                return "";
            }
            ZipFile file = null;
            InputStream inputStream = null;
            try {
                file = new ZipFile(itzPath);
                Enumeration entries = file.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    String entryName = entry.getName();
                    if (SecureUtils.hasPathTraverseLoophole(entryName)) {
                        continue;
                    }
                    // Entries with wallpaper_second in the name are never chosen as the core file.
                    if (entryName != null && entryName.contains("wallpaper_second")) {
                        continue;
                    }

                    boolean isWallpaperImage = ThemeUtils.isOverseas() && resType == 9
                            && (entryName.endsWith(ThemeConstants.JPG_SUFFIX) || entryName.endsWith(ThemeConstants.PNG_SUFFIX));
                    if (isWallpaperImage || entryName.endsWith(ThemeConstants.TTF_SUFFIX)
                            || entryName.endsWith(ThemeConstants.UX_SUFFIX) || entryName.endsWith(ThemeConstants.ZIP_SUFFIX)) {
                        inputStream = file.getInputStream(entry);
                        md5 = VivoSignUtils.getMD5ByStream(inputStream);
                        break;
                    }
                }
            } catch (Exception ex) {
                ThemeLog.v(TAG, "getZipMd5 ex:" + ex.getMessage());
            } finally {
                VivoIoUtils.closeSilently(inputStream);
                VivoIoUtils.closeSilently(file);
            }
        }

        return md5;
    }

    /**
     * Replaces the cached key file for a resource with a freshly authorized one. It runs only on a
     * non-lite build with a network connection; otherwise it returns false without touching the
     * file. The old file is deleted before the request, so an empty authorization response leaves
     * no key file and returns false. Otherwise the result of createKeyFileIfNeeded is returned.
     */
    public static boolean forceReCreateKeyFile(int resType, String resPath, String keyFilePath) {
        if (!CommonUtils2.getInstance().isLite() && !NetworkUtilities.isNetworkDisConnect()) {
            File keyFile = new File(keyFilePath);
            if (keyFile.exists()) {
                ThemeLog.d(TAG, "digest3Check forceReCreateKeyFile: cache key file delete == " + keyFile.delete());
            }
            String authorizeJson = AuthorizeRunnable.getAuthorizeJson(ThemeApp.getInstance(), resPath, resType, 2);
            if (!TextUtils.isEmpty(authorizeJson)) {
                return AuthorizeRunnable.createKeyFileIfNeeded(authorizeJson, resType, resPath);
            }
        }
        return false;
    }

    /**
     * True when the id is shorter than 11 characters and parses as a number below
     * ThemeUtils.MAX_INNER_ID. A null, empty or non-numeric id throws inside the try and yields
     * false.
     */
    public static boolean isInnerThemeId(String id) {
        boolean isInner = false;
        try {
            if (id.length() < 11 && Long.valueOf(id) < ThemeUtils.MAX_INNER_ID) {
                isInner = true;
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "isInnerThemeId ex:" + e.getMessage());
        }
        return isInner;
    }

    /**
     * Reads the expected per-part digests from separate files in rulePath, one file per key. The
     * map uses the same key names and order as combineOwnCollectionEncryptionList, so the two maps
     * can be compared. Keys whose file or value is missing are left out.
     */
    public static Map<String, String> getDigest3List(String rulePath) {
        String icons_md5 = getRuleEntry(rulePath, "icons_key");
        String launcher_md5 = getRuleEntry(rulePath, "launcher_key");
        String wallpaper_md5 = getRuleEntry(rulePath, "wallpaper_key");
        String lockscreen_md5 = getRuleEntry(rulePath, "lockscreen_key");
        String systemui_md5 = getRuleEntry(rulePath, "systemui_key");

        Map<String, String> digest3Map = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(icons_md5)) {
            digest3Map.put("icons_key", icons_md5);
        }
        if (!TextUtils.isEmpty(launcher_md5)) {
            digest3Map.put("launcher_key", launcher_md5);
        }
        if (!TextUtils.isEmpty(wallpaper_md5)) {
            digest3Map.put("wallpaper_key", wallpaper_md5);
        }
        if (!TextUtils.isEmpty(lockscreen_md5)) {
            digest3Map.put("lockscreen_key", lockscreen_md5);
        }
        if (!TextUtils.isEmpty(systemui_md5)) {
            digest3Map.put("systemui_key", systemui_md5);
        }
        ThemeLog.e(TAG, "digest3Check getDigest3List size: " + digest3Map.size() + " , path : " + rulePath);
        return digest3Map;
    }

    /**
     * Creates the shared instance on the first call and returns the same object afterwards.
     */
    public static InstallPathUtils getInstances() {
        if (instance == null) {
            instance = new InstallPathUtils();
        }
        return instance;
    }

    /**
     * Hashes one part of an archive. For wallpaper only default_wallpaper.png, or failing that the
     * .jpg, is hashed, and if neither is present the result is an empty string. Otherwise, if the
     * archive has no entry named part/, an entry named exactly part is hashed as a single file.
     * When that gives nothing, every file whose first path segment equals the part name is hashed,
     * and the hashes are combined with combineMd5s.
     */
    public static String getMd5ByZipPath(String itzPath, String subDirName) {
        if (TextUtils.isEmpty(itzPath) || TextUtils.isEmpty(subDirName)) {
            return "";
        }

        ZipFile file = null;
        String md5 = "";
        InputStream inputRet = null;
        HashMap<String, byte[]> subFileMd5Maps = new HashMap<String, byte[]>();
        ArrayList<String> subFileNameLists = new ArrayList<>();
        String subFileName = subDirName;
        try {
            file = new ZipFile(itzPath);
            if (TextUtils.equals(subDirName, "wallpaper")) {
                ZipEntry zipEntryTemp = file.getEntry("wallpaper/default_wallpaper.png");
                if (zipEntryTemp != null) {
                    subFileName = "wallpaper/default_wallpaper.png";
                } else {
                    zipEntryTemp = file.getEntry("wallpaper/default_wallpaper.jpg");
                    if (zipEntryTemp != null) {
                        subFileName = "wallpaper/default_wallpaper.jpg";
                    }
                }
                if (zipEntryTemp == null) {
                    ThemeLog.d(TAG, "getMd5ByZipPath subFileName exception: " + subFileName);
                    return "";
                }
            }
            // A directory entry named part/ means the part is a folder, so the single-file hash is
            // skipped and the folder scan below runs.
            if (file.getEntry(subFileName + "/") == null) {
                ZipEntry zipEntry = file.getEntry(subFileName);
                if (zipEntry != null) {
                    inputRet = file.getInputStream(zipEntry);
                    md5 = VivoSignUtils.getMD5ByStream(inputRet);
                    ThemeLog.d(TAG, "getMd5ByZipPath subFileName:" + itzPath + subFileName + ", md5=" + md5);
                } else {
                    ThemeLog.d(TAG, "getMd5ByZipPath subFileName exception: " + subFileName);
                }
            }
            if (TextUtils.isEmpty(md5)) {
                Enumeration entries = file.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    String entryName = entry.getName();
                    if (entryName.contains("../")) {
                        continue;
                    }
                    if (entry.isDirectory()) {
                        continue;
                    }
                    // startsWith alone would also accept names like iconsX/a.png for icons; the
                    // first-segment check below keeps only files inside the folder itself. For
                    // wallpaper, subFileName is a file path, so if the scan is reached no entry
                    // passes that check.
                    if (!entryName.startsWith(subFileName))
                        continue;
                    String[] stringTemp = entryName.split("/");
                    // Example: entries icons/, icons/a.png and icons/sub/b.png with subDirName
                    // icons give a combined hash over the two files, sorted by name.
                    if (stringTemp.length > 1 && TextUtils.equals(stringTemp[0], subFileName)) {
                        inputRet = file.getInputStream(entry);
                        subFileMd5Maps.put(entryName, VivoSignUtils.getMd5Bytes(inputRet));
                        subFileNameLists.add(entryName);
                    }
                }
                md5 = combineMd5s(subFileNameLists, subFileMd5Maps);
                ThemeLog.d(TAG, "getMd5ByZipPath, subDirName" + itzPath + subFileName + ", subFileNameLists=" + subFileNameLists.size() + ", subFileMd5Maps=" + subFileMd5Maps
                        .size() + ", md5=" + md5);
            }
        } catch (Exception ex) {
            ThemeLog.e(TAG, ex.getMessage());
        } finally {
            VivoIoUtils.closeSilently(file);
            VivoIoUtils.closeSilently(inputRet);
        }
        return md5;
    }


    /**
     * Directory counterpart of getMd5ByZipPath for an extracted resource. itzPath is concatenated
     * directly with the part name, so it needs a trailing separator. A missing part gives an empty
     * string, and wallpaper again means default_wallpaper.png or the .jpg. A folder is hashed with
     * collectFileMd5s and combineMd5s, and a single file is hashed directly.
     */
    public static String getMd5ByDataPath(String itzPath, String subDirName) {
        if (TextUtils.isEmpty(itzPath) || TextUtils.isEmpty(subDirName)) {
            return "";
        }
        String path = itzPath + subDirName;
        File file = new File(path);
        if (!file.exists()) {
            return "";
        } else {
            if (TextUtils.equals(subDirName, "wallpaper")) {
                file = new File(itzPath + "wallpaper/default_wallpaper.png");
                if (!file.exists()) {
                    file = new File(itzPath + "wallpaper/default_wallpaper.jpg");
                    if (!file.exists()) {
                        return "";
                    }
                }
            }
        }
        FileInputStream inputStream = null;
        String md5 = "";
        try {
            // The collected paths all share the same prefix, so sorting them gives the same order
            // as the archive entry names for the same files. The combined hash therefore matches
            // getMd5ByZipPath for an identically extracted folder.
            if (file.isDirectory()) {
                ArrayList<String> subFileNameLists = new ArrayList<>();
                HashMap<String, byte[]> subFileMd5Maps = new HashMap<String, byte[]>();
                collectFileMd5s(file, subFileNameLists, subFileMd5Maps);
                ThemeLog.d(TAG, "getMd5ByDataPath subFileNameLists size:" + subFileNameLists.size() + " subFileMd5Maps size:" + subFileMd5Maps.size());
                md5 = combineMd5s(subFileNameLists, subFileMd5Maps);
            } else {
                inputStream = new FileInputStream(file);
                md5 = VivoSignUtils.getMD5ByStream(inputStream);
            }
        } catch (Exception ex) {
            ThemeLog.e(TAG, ex.getMessage());
        } finally {
            VivoIoUtils.closeSilently(inputStream);
        }
        ThemeLog.d(TAG, "getMd5ByDataPath dataPath:" + itzPath + subDirName + ", dataMd5:" + md5);

        return md5;
    }

    /**
     * Loads the key entry that holds a resource's expected digests and purchase data. For a
     * directory it reads itzPath plus key, so the path needs a trailing separator; for an archive
     * it reads the entry named key. A missing or empty file is only logged here; opening it as a
     * zip then fails and returns null, as does a missing key entry.
     */
    public static RuleEntry getRuleEntry(final String itzPath) {
        if (TextUtils.isEmpty(itzPath)) {
            return null;
        }
        ZipFile file = null;
        InputStream is = null;
        try {
            File xmlFile = new File(itzPath);
            if (xmlFile.isDirectory()) {
                File keyFile = new File(itzPath + "key");
                ThemeLog.d(TAG, "getRuleEntry keyFile.exists() ? :" + keyFile.exists());
                if (keyFile.exists()) {
                    is = new FileInputStream(keyFile);
                } else {
                    return null;
                }
            } else {
                if (!xmlFile.exists()) {
                    ThemeLog.d(TAG, "getRuleEntry path:" + itzPath + " ,file not exists");
                } else if (xmlFile.length() <= 0) {
                    ThemeLog.d(TAG, "getRuleEntry path:" + itzPath + " ,file exists but length is 0");
                } else {
                    ThemeLog.d(TAG, "getRuleEntry path:" + itzPath + " ,file.length = " + xmlFile.length());
                }
                file = new ZipFile(itzPath);
                ZipEntry zipEntry = file.getEntry("key");
                ThemeLog.d(TAG, "getRuleEntry zipEntry != null ? :" + (zipEntry != null));
                if (zipEntry == null) {
                    return null;
                }
                is = file.getInputStream(zipEntry);
            }
            return AuthorizeRunnable.getRuleEntry(is);
        } catch (Exception ex) {
            ThemeLog.v(TAG, "getRuleEntry ex:" + ex.getMessage());
        } finally {
            VivoIoUtils.closeSilently(is);
            VivoIoUtils.closeSilently(file);
        }
        return null;
    }

    /**
     * Parses a key file stored on its own, outside any archive. A missing file or a parse error
     * gives null.
     */
    public static RuleEntry getRuleEntryFromKeyFile(final String keyPath) {
        if (TextUtils.isEmpty(keyPath)) {
            return null;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(new File(keyPath));
            return AuthorizeRunnable.getRuleEntry(fileInputStream);
        } catch (Exception e) {
            ThemeLog.v(TAG, "getRuleEntry ex:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(fileInputStream);
        }
        return null;
    }

    /**
     * Non-empty and longer than four characters, so 12345 is valid and 1234 is not.
     */
    public static boolean isValidResId(String resId) {
        return !TextUtils.isEmpty(resId) && resId.length() > 4;
    }

    /**
     * Builds a ThemeItem from the archive's description.xml and fills in category, path, file size
     * in bytes as text, last-modified time and screen ratio. Returns null with FAILED_ITZ_REASON
     * set for an empty path, a missing description entry or an exception. When both parser
     * attempts return null, it returns null without setting the reason.
     */
    public static ThemeItem parseDescriptionXml(String itzPath, int resType, boolean checkDupRes, boolean parseOption) {
        if (TextUtils.isEmpty(itzPath)) {
            DownloadUtils.FAILED_ITZ_REASON = "parseDescriptionXml, isEmpty(path";
            return null;
        }
        ZipFile file = null;
        InputStream is = null;
        ThemeItem themeItem = null;
        try {
            File itzFile = new File(itzPath);
            file = new ZipFile(itzPath);
            ZipEntry zipEntry = file.getEntry("description.xml");
            if (zipEntry == null) {
                DownloadUtils.FAILED_ITZ_REASON = "parseDescriptionXml, zipEntry == null";
                return null;
            }
            is = file.getInputStream(zipEntry);
            ThemeLog.nof(TAG, "parseDescriptionXml Zip getInputStream success");
            // Types 1, 105 and 16 use newParse with the type, and all others use parse. If that
            // gives null, a second attempt runs on the same stream; there type 16 goes to parse,
            // while types 1 and 105 stay with newParse.
            if (resType != 1 && resType != 105 && resType != 16) {
                themeItem = DefaultThemeXmlParser.parse(is, parseOption);
            } else {
                themeItem = DefaultThemeXmlParser.newParse(is, resType, parseOption);
            }
            if (themeItem == null) {
                if (resType != 1 && resType != 105) {
                    themeItem = DefaultThemeXmlParser.parse(is, parseOption);
                } else {
                    themeItem = DefaultThemeXmlParser.newParse(is, resType, parseOption);
                }
                if (themeItem == null) {
                    return null;
                }
            }
            checkResourceInfoValidity(themeItem, resType, checkDupRes, itzPath);
            ThemeLog.nof(TAG, "parseDescriptionXml checkResourceInfoValidity success");
            // An empty resource id falls back to the package id, after the validity check has
            // already seen the empty value.
            if (TextUtils.isEmpty(themeItem.getResId())) {
                themeItem.setResId(themeItem.getPackageId());
            }
            themeItem.setCategory(resType);
            ThemeLog.d(TAG, "parseDescriptionXml themeItem.setPath():" + itzPath);
            themeItem.setPath(itzPath);
            themeItem.setSize("" + itzFile.length());
            themeItem.setDownloadTime(itzFile.lastModified());
            // Type 3 items get a fixed launcher package and activity name, and type 14 items get
            // their live wallpaper data filled in.
            if (resType == 3) {
                themeItem.setPackageName("com.evmerel.scene.launcher.theme");
                themeItem.setSceneClassName("com.evmerel.scene.launcher.theme.SceneLauncherThemeMainActivity");
            }
            if (resType == 14) {
                WallpaperUtils.setSolbeDorLiveWallpaperData(themeItem);
            }
            themeItem.setScreenRatio(getItzScreenRatio(itzPath));
            return themeItem;
        } catch (Exception ex) {
            ThemeLog.v(TAG, "parseDescriptionXml ex:" + ex.getMessage());
            DownloadUtils.FAILED_ITZ_REASON = "parseDescriptionXml, " + ex.getMessage();
        } finally {
            VivoIoUtils.closeSilently(is);
            VivoIoUtils.closeSilently(file);
        }
        return themeItem;
    }

    /**
     * Empties or creates outDir, then extracts every archive entry into it, skipping names flagged
     * by the path-traversal check. outDir is joined to entry names by plain concatenation, so it
     * must end with a slash. An IOException stops extraction and leaves the files written so far.
     */
    public static void unZipWallpaperItz(String itzPath, String outDir) {
        File outDirFile = new File(outDir);
        if (outDirFile.exists()) {
            ThemeFileUtils.deleteFilesInDir(outDirFile);
        }
        ThemeFileUtils.mkThemeDirs(outDirFile);
        InputStream inputStream = null;
        ZipFile file = null;
        OutputStream outputStream = null;
        try {
            file = new ZipFile(itzPath);
            Enumeration<? extends ZipEntry> entries = file.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (SecureUtils.hasPathTraverseLoophole(entryName)) {
                    continue;
                }
                inputStream = file.getInputStream(entry);
                // Backslashes are turned into slashes so the parent folder can be found from the
                // last slash. For a directory entry such as wallpaper/, the parent is the folder
                // itself, which mkdirs creates, and the isDirectory test below then skips the
                // entry.
                String outPath = (outDir + entryName).replaceAll("\\\\", "/");
                ThemeLog.i(TAG, "outPath = " + outPath + " zipEntryName = " + entryName);
                int lastIndexOf = outPath.lastIndexOf("/");
                File parentDir;
                if (lastIndexOf != -1) {
                    parentDir = new File(outPath.substring(0, lastIndexOf));
                    if (!parentDir.exists()) {
                        parentDir.mkdirs();
                    }
                } else {
                    parentDir = new File(outPath);
                }
                if (new File(outPath).isDirectory()) {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    continue;
                }
                // The parent is chmodded before each write, and chmodDir is applied to it again
                // after the output file is closed.
                ThemeUtils.chmod(parentDir);
                outputStream = new FileOutputStream(outPath);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, len);
                }
                VivoIoUtils.closeSilently(outputStream);
                if (parentDir.isDirectory()) {
                    ThemeUtils.chmodDir(parentDir);
                }
            }
        } catch (IOException e) {
            ThemeLog.i(TAG, "unzip failed!!" + e);
        } finally {
            VivoIoUtils.closeSilently(inputStream);
            VivoIoUtils.closeSilently(outputStream);
            VivoIoUtils.closeSilently(file);
        }
        ThemeLog.i(TAG, "unzip success!!");
    }

    /**
     * Compares the archive's per-folder wallpaper hashes, SHA-256 or MD5 as requested, with
     * digest3. It passes only when both maps have the same size and their value lists are equal in
     * each map's own iteration order. Keys are not compared, so the insertion order of digest3 and
     * the iteration order of the local map decide the pairing. A size mismatch logs the keys
     * missing on each side, and null maps or exceptions give false.
     */
    public final boolean verifyWallpaperDigest3(boolean isSha256, LinkedHashMap<String, String> digest3, String itzPath) {
        try {
            boolean isEqual = false;
            Map<String, String> wallpaperTypeMd5 = getWallpaperTypeMd5(itzPath, isSha256);
            if (wallpaperTypeMd5 != null && digest3 != null && wallpaperTypeMd5.size() == digest3.size()) {
                ArrayList<String> list1 = new ArrayList<>(wallpaperTypeMd5.values());
                ArrayList<String> list2 = new ArrayList<>(digest3.values());

                if (list1.equals(list2)) {
                    isEqual = true;
                    ThemeLog.v(TAG, "wallpaper digest3 : " + true);
                } else {
                    ThemeLog.v(TAG, "wallpaper digest3 : " + false);
                }
            } else if (wallpaperTypeMd5 != null && digest3 != null) {

                for (String key :digest3.keySet()) {
                    if (!wallpaperTypeMd5.containsKey(key)) {
                        ThemeLog.v(TAG, "wallpaper digest3 - : false ,wallpaperTypeMd5.containsKey : " + key);
                    }
                }

                isEqual = false;
                for (String key :wallpaperTypeMd5.keySet()) {
                    if (!digest3.containsKey(key)) {
                        ThemeLog.v(TAG, "wallpaper digest3 - : false ,digest3.containsKey : " + key);
                    }
                }
                ThemeLog.v(TAG, "wallpaper digest3 - : false , local wallpaperTypeMd5.size() : " + (wallpaperTypeMd5.size()) + ", digest3.size : " + digest3.size());
            } else {
                ThemeLog.v(TAG, "wallpaper digest3 - : false , wallpaperTypeMd5 == null ");
            }
            return isEqual;
        } catch (Exception e) {
            ThemeLog.e(TAG, "verifyWallpaperDigest3 err : " + e.getMessage());
        }
        return false;
    }


    /**
     * Maps each top-level folder name starting with wallpaper to the hash of one of its files.
     * Every non-directory entry is hashed, but its folder name is the key, so several files in one
     * folder overwrite each other and the last in archive order wins. For example, wallpaper/a.jpg
     * then wallpaper/b.jpg leaves wallpaper mapped to the hash of b.jpg. A read error returns the
     * map built so far, and only an empty path gives null.
     */
    public Map<String, String> getWallpaperTypeMd5(String itzPath, boolean isSha256) {
        if (TextUtils.isEmpty(itzPath)) {
            return null;
        }

        ZipFile file = null;
        InputStream inputRet = null;
        Map<String, String> wallpaperTypeMd5Map = null;
        try {
            wallpaperTypeMd5Map = new HashMap<String, String>();
            file = new ZipFile(itzPath);
            Enumeration entries = file.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                if (entryName.contains("../") || !entry.getName().startsWith("wallpaper")) {
                    continue;
                }
                if (entry.isDirectory()) {
                    continue;
                }
                String[] stringTemp = entry.getName().split("/");
                String wallpaperType = stringTemp[0];
                inputRet = file.getInputStream(entry);
                String md5Sha256 = isSha256 ? VivoSignUtils.getSHA256ByStream(inputRet) : VivoSignUtils.getMD5ByStream(inputRet);
                wallpaperTypeMd5Map.put(wallpaperType, md5Sha256);
            }
        } catch (Exception ex) {
            ThemeLog.v(TAG, "getWallpaperTypeMd5 ex:" + ex.getMessage());
        } finally {
            VivoIoUtils.closeSilently(inputRet);
            VivoIoUtils.closeSilently(file);
        }

        return wallpaperTypeMd5Map;
    }

    /**
     * Maps each file directly inside a folder whose name starts with widget to its MD5, keyed by
     * file name; deeper entries and directories are skipped. An entry with the widget prefix but
     * no slash has no second segment, so reading it throws, ends the scan and returns the map
     * built so far. Only an empty path gives null.
     */
    public Map<String, String> getWidgetTypeMd5(String itzPath) {
        if (TextUtils.isEmpty(itzPath)) {
            return null;
        }

        ZipFile file = null;
        InputStream inputRet = null;
        Map<String, String> widgetTypeMd5Map = null;
        try {
            widgetTypeMd5Map = new HashMap<String, String>();
            file = new ZipFile(itzPath);
            Enumeration entries = file.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();


                if (entryName.contains("../") || !entry.getName().startsWith("widget")) {
                    continue;
                }
                if (entry.isDirectory()) {
                    continue;
                }
                String[] stringTemp = entry.getName().split("/");
                if (stringTemp.length > 2) {
                    continue;
                }
                String widgetTypeName = stringTemp[1];
                inputRet = file.getInputStream(entry);
                String md5 = VivoSignUtils.getMD5ByStream(inputRet);
                widgetTypeMd5Map.put(widgetTypeName, md5);
            }

        } catch (Exception ex) {
            ThemeLog.v(TAG, "getWidgetTypeMd5 ex:" + ex.getMessage());
        } finally {
            VivoIoUtils.closeSilently(inputRet);
            VivoIoUtils.closeSilently(file);
        }

        return widgetTypeMd5Map;
    }

    /**
     * Treats an archive as the current format when zip4j finds a description.xml header in it. A
     * file that exists but cannot be read is chmodded first, and its owner info is looked up so a
     * failure reason can include it. Any exception, such as a non-zip file, gives false and puts
     * the message in FAILED_ITZ_REASON.
     */
    public boolean isNewItzFile(String itzPath) {
        if (TextUtils.isEmpty(itzPath)) {
            return false;
        }
        boolean result = false;
        FileOwnerInfo fileOwnerInfoFromPath = null;
        try {
            net.lingala.zip4j.ZipFile zipFile = new net.lingala.zip4j.ZipFile(itzPath);
            File file = zipFile.getFile();
            if (file != null && file.exists() && !file.canRead()) {
                fileOwnerInfoFromPath = ThemeFileUtils.getFileOwnerInfoFromPath(ThemeApp.getInstance(), itzPath);
                ThemeLog.d(TAG, " isNewItzFile  fileOwnerInfoFromPath = " + fileOwnerInfoFromPath);
                ThemeUtils.chmod(file);
            }
            if (zipFile.getFileHeader("description.xml") != null) {
                result = true;
            }
            ThemeLog.v(TAG, "isNewItzFile = " + result);
            if (!result) {
                StringBuilder sb = new StringBuilder();
                DownloadUtils.FAILED_ITZ_REASON = sb.append("canParseRes file is not new itz file, path=")
                        .append(itzPath).append(", ownerInfo=").append(fileOwnerInfoFromPath).toString();
            }
        } catch (Exception e) {
            ThemeLog.v(TAG, "isNewItzFile ex:" + e.getMessage());
            StringBuilder sb = new StringBuilder();
            DownloadUtils.FAILED_ITZ_REASON = sb.append("canParseRes file is not new itz file, path=")
                    .append(itzPath).append(", ex ").append(e.getMessage())
                    .append(", ownerInfo=").append(fileOwnerInfoFromPath).toString();
        }
        return result;
    }
}
