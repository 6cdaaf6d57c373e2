/*
 * Reconciles resource items from online lists with the local database and file system, reads
 * resource descriptions from unpacked directories or zip packages, and records which resource
 * types have been scanned. The sync methods look up each online item's local record through
 * DbUtils or ResDbUtils and hand it to one of the two correct methods, which copy download state,
 * progress and path and decide whether a newer edition exists. parseResFile checks a path, reads
 * its description.xml through parse, verifies digests for packages that need it, and deletes the
 * path when the result is rejected. Scan flags live in the SP_NAME preferences, keyed either by
 * resource type or by type plus a system property value; the clear methods also wipe two other
 * preference files.
 */
package app.resdb;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.TextUtils;


import com.evmerel.theme.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.MatchPredicate;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.ixtavo.manager.OfficialResDownloadManager;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.ixtavo.net.bean.AuthorizeBean;
import com.evmerel.theme.rich.payment.entry.RuleEntry;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeXmlParser;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.rich.payment.utils.AuthorizeRunnable;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import wallpaper2.MiscHelpers;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import net.zalvabex.NovolandApiHelper;

/**
 * Stateless holder of static helpers; every method reads its context from arguments or from
 * ThemeApp.getInstance().
 */
public abstract class ResPlatUtils {
    /**
     * Preference file that holds the per-type and per-system scan flags; the clear methods also
     * wipe the files suffixed 12 and 14 alongside it.
     */
    public static final String SP_NAME = "novoland_scan_info_13";
    private static final String TAG = "ResPlatUtils";

    /**
     * Copies local download state onto an online item in place; the caller supplies both whether a
     * local row exists and the row itself, as syncOnlineListWithLocalState does.
     */
    public static void correctOnlineResItemWithLocalState(boolean localResExist, ResItem item, ResItem localResItem) {
        // No local row: the item is reset to state 1 with zero progress and no new edition, so
        // stale state from an earlier list does not survive.
        if (!localResExist) {
            item.setDownloadState(1);
            item.setProgress(0);
            item.setHasNewEdition(false);
            return;
        }
        // A row was reported but could not be loaded; the item is left exactly as it arrived.
        if (localResItem == null) {
            return;
        }
        // Type 105 items take their state, progress and status code from the official getters
        // rather than the plain ones used in the else branch.
        if (localResItem.getResType() == 105) {
            item.setDownloading(localResItem.isDownloading());
            item.setBookingDownload(localResItem.isBookingDownload());
            item.setDownloadState(localResItem.getOfficialDownloadState());
            item.setProgress(localResItem.getOfficialProgress());
            item.setDownloadingStatusCode(localResItem.getOfficialDownloadingStatusCode());
            item.setBookingDownload(localResItem.isBookingDownload());
            item.setEdition(localResItem.getEdition());
            boolean hasNewEdition = false;
            // For this type the new-edition decision comes from ResEditionManager using the local
            // edition, not from comparing the two edition numbers.
            if (localResItem.getDownloadState() == 3
                    && ResEditionManager.checkResUpgradeInfo(localResItem.getResType(), item.getResId(), localResItem.getEdition())) {
                hasNewEdition = true;
            }
            item.setHasNewEdition(hasNewEdition);
        } else {
            item.setDownloadState(localResItem.getDownloadState());
            item.setProgress(localResItem.getProgress());
            item.setBookingDownload(localResItem.isBookingDownload());
            boolean hasNewEdition2 = false;
            // New edition needs a finished local copy (state 3) and a higher online edition above
            // 1; local 2 against online 3 gives true, while online edition 1 never does.
            if (localResItem.getDownloadState() == 3 && localResItem.getEdition() < item.getEdition() && item.getEdition() > 1) {
                hasNewEdition2 = true;
            }
            item.setHasNewEdition(hasNewEdition2);
        }
        // The local file path is copied in both branches, so the online item points at the
        // downloaded files.
        item.setFilePath(localResItem.getFilePath());
    }

    /**
     * Theme-database counterpart of correctOnlineResItemWithLocalState, reading a ThemeItem whose
     * download state and status code are converted to this item's scheme by ThemeResUtils.
     */
    public static void correctOnlineResItemWithThemeLocalRes(boolean localResExist, ResItem item, ThemeItem localResThemeItem) {
        if (!localResExist) {
            item.setDownloadState(1);
            item.setProgress(0);
            item.setHasNewEdition(false);
            return;
        }
        if (localResThemeItem == null) {
            return;
        }
        boolean hasNewEdition = false;
        // The theme record's download flag plays the role of state 3 here; the edition rule is the
        // same, so local 2 against online 3 marks a new edition.
        if (localResThemeItem.getFlagDownload() && localResThemeItem.getEdition() < item.getEdition() && item.getEdition() > 1) {
            hasNewEdition = true;
        }
        item.setHasNewEdition(hasNewEdition);
        item.setDownloadState(ThemeResUtils.convertDownloadStateFromTheme2Novo(localResThemeItem));
        item.setDownloadingStatusCode(ThemeResUtils.convertDownloadingStatusCodeFromTheme2Novo(localResThemeItem));
        item.setProgress(localResThemeItem.getDownloadingProgress());
        item.setBookingDownload(localResThemeItem.isBookingDownload());
        item.setFilePath(localResThemeItem.getPath());
        // Unlike the ResItem version, this one also sets the downloaded flag from the theme
        // record.
        item.setDownloaded(localResThemeItem.getFlagDownload());
    }

    /**
     * Runs two database queries per item, an existence check on res_id and then a full load, and
     * corrects each item in place; the list itself is not reordered or resized.
     */
    public static void syncOnlineListWithLocalState(ArrayList<ResItem> onlineResItemList) {
        for (int i = 0; i < onlineResItemList.size(); i++) {
            ResItem item = onlineResItemList.get(i);
            String resId = item.getResId();
            boolean localResExist = DbUtils.queryExistInDB(ThemeApp.getInstance(), "res_id=?", new String[]{resId});
            // The full row is loaded only when the existence check succeeded, so missing resources
            // cost a single query.
            ResItem localResItem = localResExist ? DbUtils.queryResItemByResId(ThemeApp.getInstance(), resId) : null;
            correctOnlineResItemWithLocalState(localResExist, item, localResItem);
        }
    }

    /**
     * Single-item version of the sync that additionally runs checkOfficialIntegrity for type 105
     * items; a null item is ignored.
     */
    public static void syncOfficialResWithLocalState(ResItem item) {
        if (item != null) {
            String resId = item.getResId();
            boolean localResExist = DbUtils.queryExistInDB(ThemeApp.getInstance(), "res_id=?", new String[]{resId});
            if (localResExist) {
                ResItem localResItem = DbUtils.queryResItemByResId(ThemeApp.getInstance(), resId);
                if (localResItem != null) {
                    if (localResItem.getResType() == 105) {
                        item.setDownloadState(localResItem.getOfficialDownloadState());
                        item.setProgress(localResItem.getOfficialProgress());
                        // With progress above zero the official status code is used, otherwise the
                        // plain status code, so an official download that has not started reports
                        // the generic code.
                        if (item.getProgress() > 0) {
                            item.setDownloadingStatusCode(localResItem.getOfficialDownloadingStatusCode());
                        } else {
                            item.setDownloadingStatusCode(localResItem.getDownloadingStatusCode());
                        }
                        item.setBookingDownload(localResItem.isBookingDownload());
                    } else {
                        item.setDownloadState(localResItem.getDownloadState());
                        item.setProgress(localResItem.getProgress());
                    }
                    boolean hasNewEdition = false;
                    // Example: local state 3 with edition 4 and online edition 5 marks a new
                    // edition; local state 2 never does, whatever the editions.
                    if (localResItem.getDownloadState() == 3 && localResItem.getEdition() < item.getEdition() && item.getEdition() > 1) {
                        hasNewEdition = true;
                    }
                    item.setHasNewEdition(hasNewEdition);
                    item.setFilePath(localResItem.getFilePath());
                    if (localResItem.getResType() == 105) {
                        // Integrity is checked only after the file path has been copied, because
                        // the check reads description.xml under that path.
                        checkOfficialIntegrity(item);
                        ThemeLog.e(TAG, "checkOfficialIntegrity result : " + item.isOfficialIntegrity() + ", resId :" + resId + ", name : " + item.getName());
                    }
                }
            } else {
                item.setDownloadState(1);
                item.setProgress(0);
                item.setHasNewEdition(false);
            }
        }
    }

    /**
     * Decides whether an official package and every resource it relates to are present locally and
     * stores the answer with setOfficialIntegrity. Some paths return without writing the flag: an
     * edit theme that is not online with no relation info, and any exception, so the item keeps
     * its earlier value there.
     */
    public static void checkOfficialIntegrity(ResItem item) {
        if (item == null) {
            ThemeLog.d(TAG, "checkOfficialIntegrity item is null");
            return;
        }
        try {
            // The file name is appended directly, so the stored file path is expected to end with
            // a separator.
            String desPath = item.getFilePath() + "description.xml";
            File xmlFile = new File(desPath);
            if (xmlFile.exists()) {
                // The relation list normally comes from OfficialResDownloadManager; the branch
                // below builds one when it returns null.
                ResItem fullItem = OfficialResDownloadManager.getRelationResInfo(item.getResId(), item.getName());
                ResItem baseItem = DbUtils.queryResItemByResId(ThemeApp.getInstance(), item.getResId());
                if (fullItem == null) {
                    if (baseItem == null) {
                        ThemeLog.e(TAG, "checkOfficialIntegrity, fullItem is null, path : " + desPath + ",  OfficialIntegrity : false , " + item.getName());
                        item.setOfficialIntegrity(false);
                        return;
                    }
                    // Without stored relation info, only items that ThemeUtils reports as online
                    // edit themes go on to the fallbacks below.
                    if (!ThemeUtils.isEditThemeOnline(item)) {
                        ThemeLog.e(TAG, "editTheme checkOfficialIntegrity, fullItem is null , " + item.getName());
                        return;
                    }
                    if (baseItem.getDownloadState() != 3) {
                        item.setOfficialIntegrity(false);
                        ThemeLog.e(TAG, "editTheme checkOfficialIntegrity, base is != ResPlatConstants.DOWNLOADED,  OfficialIntegrity : false , " + item.getName());
                        return;
                    }
                    List<ResItem> fullItemRelationList = item.getRelatedResItems();
                    if (fullItemRelationList == null || fullItemRelationList.isEmpty()) {
                        // When the item has no related list of its own, the description file is
                        // parsed from disk and saved as relation info so the next check can find
                        // it.
                        ResItem fullItem2 = ThemeXmlParser.parse(desPath);
                        if (fullItem2 == null) {
                            ThemeLog.e(TAG, "editTheme checkOfficialIntegrity, after parse xml still null,  OfficialIntegrity : false , " + item.getName());
                            item.setOfficialIntegrity(false);
                            return;
                        }
                        ThemeLog.e(TAG, "editTheme checkOfficialIntegrity, after parse xml not null continue check , " + item.getName());
                        OfficialResDownloadManager.saveRelationResInfo(fullItem2);
                        fullItem = fullItem2;
                    } else {
                        ThemeLog.e(TAG, "editTheme checkOfficialIntegrity, base is ResPlatConstants.DOWNLOADED,  relatedResItems not null continue check , " + item.getName());
                        fullItem = item;
                    }
                }
                // State 2 is only logged; the next check still rejects it because it is not state
                // 3.
                if (baseItem != null && baseItem.getDownloadState() == 2) {
                    ThemeLog.e(TAG, "checkOfficialIntegrity, base is == ResPlatConstants.DOWNLOADING!");
                }
                // A base record that exists but is not finished (state 3) makes the whole package
                // incomplete before any related item is examined.
                if (baseItem != null && baseItem.getDownloadState() != 3) {
                    item.setOfficialIntegrity(false);
                    ThemeLog.e(TAG, "checkOfficialIntegrity, base is != ResPlatConstants.DOWNLOADED,  OfficialIntegrity : false");
                    return;
                }
                List<ResItem> relatedResItems = fullItem != null ? fullItem.getRelatedResItems() : null;
                if (relatedResItems != null && !relatedResItems.isEmpty()) {
                    // every related resource has to be present locally; the package counts as complete after the last one passes
                    for (int i = 0; i < relatedResItems.size(); i++) {
                        ResItem relationItem = relatedResItems.get(i);
                        if (relationItem == null) {
                            continue;
                        }
                        // Inner resources count as present without any lookup. True is written
                        // only when the last index is reached, so any earlier failing entry
                        // returns first and leaves the flag false.
                        if (relationItem.isIsInnerRes()) {
                            if (i == relatedResItems.size() - 1) {
                                ThemeLog.d(TAG, "checkOfficialIntegrity 1 fullItem " + fullItem.getName() + " resid =" + fullItem.getResId() + ", i = size-1 =" + relatedResItems.size());
                                item.setOfficialIntegrity(true);
                            }
                        } else if (NovolandApiHelper.isThemeRes(relationItem.getResType())) {
                            ThemeItem dbRelationItem = ResDbUtils.queryThemeItemByResId(ThemeApp.getInstance(), relationItem.getResType(), relationItem.getResId());
                            // By operator precedence this reads: no record, or a record that is
                            // neither downloaded nor inner.
                            if (dbRelationItem == null || !dbRelationItem.getFlagDownload() && !dbRelationItem.getIsInnerRes()) {
                                item.setOfficialIntegrity(false);
                                if (dbRelationItem != null) {
                                    ThemeLog.e(TAG, "checkOfficialIntegrity, FlagDownload : " + dbRelationItem.getFlagDownload() + ",  OfficialIntegrity : false");
                                } else {
                                    ThemeLog.e(TAG, "checkOfficialIntegrity, dbRelationItem is null,  OfficialIntegrity : false");
                                }
                                return;
                            }
                            String relationPath = dbRelationItem.getFilePath();
                            // Category 13 records are checked at a path built from the
                            // behavior-wallpaper root, the behavior type and the inner id, not at
                            // the stored file path.
                            if (dbRelationItem.getCategory() == 13) {
                                relationPath = ThemeConstants.DATA_BEHAVIOR_WALLPAPER_PATH + dbRelationItem.getBehaviortype() + File.separator + dbRelationItem.getInnerId();
                            }
                            if (!new File(relationPath).exists()) {
                                item.setOfficialIntegrity(false);
                                ThemeLog.e(TAG, "checkOfficialIntegrity, dbRelationItem path not exists : " + dbRelationItem.getFilePath() + ",  OfficialIntegrity : false");
                                return;
                            }
                            // Category 2 records whose service name has this prefix also need
                            // their unpacked resources under the live-wallpaper directory, keyed
                            // by resId.
                            if (dbRelationItem.getCategory() == 2 && dbRelationItem.getServiceName() != null
                                    && dbRelationItem.getServiceName().startsWith("com.vivo.livewallpaper")) {
                                String liveWallpaperPath = ThemeConstants.DATA_LIVEPAPER_PATH + ".livewallpaper/apk_res/" + dbRelationItem.getResId();
                                if (!new File(liveWallpaperPath).exists()) {
                                    item.setOfficialIntegrity(false);
                                    ThemeLog.e(TAG, "checkOfficialIntegrity, liveWallpaperPath path not exists : " + liveWallpaperPath + ",  OfficialIntegrity : false");
                                    return;
                                }
                            }
                            if (i == relatedResItems.size() - 1) {
                                ThemeLog.d(TAG, "checkOfficialIntegrity 2 fullItem " + fullItem.getName() + " ,resid =" + fullItem.getResId() + ",i equal size-1 =" + relatedResItems.size());
                                item.setOfficialIntegrity(true);
                            }
                        } else {
                            // Related items that are not theme resources are looked up in DbUtils
                            // and must be in state 3 or inner, and their file path must exist.
                            ResItem dbRelationResItem = DbUtils.queryResItemByResId(ThemeApp.getInstance(), relationItem.getResId());
                            if (dbRelationResItem == null || dbRelationResItem.getDownloadState() != 3 && !dbRelationResItem.isIsInnerRes()) {
                                item.setOfficialIntegrity(false);
                                if (dbRelationResItem != null) {
                                    ThemeLog.e(TAG, "checkOfficialIntegrity, DownloadState : " + dbRelationResItem.getDownloadState() + ",  OfficialIntegrity : false");
                                } else {
                                    ThemeLog.e(TAG, "checkOfficialIntegrity, dbRelationItem is null,  OfficialIntegrity : false");
                                }
                                return;
                            }
                            if (!new File(dbRelationResItem.getFilePath()).exists()) {
                                item.setOfficialIntegrity(false);
                                ThemeLog.e(TAG, "checkOfficialIntegrity, dbRelationItem path not exists : " + dbRelationResItem.getFilePath() + ",  OfficialIntegrity : false");
                                return;
                            }
                            if (i == relatedResItems.size() - 1) {
                                item.setOfficialIntegrity(true);
                            }
                        }
                    }
                } else {
                    // A full item with no related resources counts as complete.
                    ThemeLog.d(TAG, "checkOfficialIntegrity fullItem " + fullItem.getName() + " resid =" + fullItem.getResId() + " ,relatedResItems =" + (relatedResItems == null ? "null" : (Object) Integer.valueOf(relatedResItems.size())));
                    item.setOfficialIntegrity(true);
                }
            } else {
                // Without description.xml under the item's path the package is marked incomplete
                // at once.
                ThemeLog.e(TAG, "checkOfficialIntegrity, file not found : " + desPath + ",  OfficialIntegrity : false");
                item.setOfficialIntegrity(false);
            }
        } catch (Exception e) {
            // Exceptions are only logged; the integrity flag keeps whatever value it had.
            ThemeLog.e(TAG, "checkOfficialIntegrity error :" + e.getMessage());
        }
    }

    /**
     * Theme-side sync for a whole list; wallpapers (type 9) are matched against the local
     * wallpaper list, every other type goes through a per-item ResDbUtils query.
     */
    public static void syncOnlineListWithThemeLocalRes(ArrayList<ResItem> onlineResItemList) {
        boolean localWallpaperLoaded = false;
        ArrayList<ThemeItem> localWallpaperList = null;
        for (int i = 0; i < onlineResItemList.size(); i++) {
            ResItem item = onlineResItemList.get(i);
            String resId = item.getResId();
            int resType = item.getResType();
            if (resType == 9) {
                // The local wallpaper list is loaded at most once per call, on the first type 9
                // item, and reused for the rest.
                if (!localWallpaperLoaded) {
                    localWallpaperList = LoadLocalDataTask.getLocalWallpaper();
                    localWallpaperLoaded = true;
                }
                if (!localWallpaperList.isEmpty()) {
                    for (ThemeItem itemLoacl : localWallpaperList) {
                        // Matches on either resId or packageId; every match is applied in turn, so
                        // when several local wallpapers match, the last one wins.
                        if (TextUtils.equals(itemLoacl.getResId(), item.getResId()) || TextUtils.equals(itemLoacl.getPackageId(), item.getPackageId())) {
                            item.setDownloadState(ThemeResUtils.convertDownloadStateFromTheme2Novo(itemLoacl));
                            item.setDownloadingStatusCode(ThemeResUtils.convertDownloadingStatusCodeFromTheme2Novo(itemLoacl));
                            item.setProgress(itemLoacl.getDownloadingProgress());
                            item.setFilePath(itemLoacl.getPath());
                        }
                    }
                }
            } else {
                // The theme tables use the column resId, whereas DbUtils queries use res_id.
                boolean localResExist = ResDbUtils.queryExistInDB(ThemeApp.getInstance(), resType, "resId=?", new String[]{resId});
                ThemeItem localResItem = localResExist ? ResDbUtils.queryThemeItemByResId(ThemeApp.getInstance(), resType, resId) : null;
                correctOnlineResItemWithThemeLocalRes(localResExist, item, localResItem);
            }
        }
    }

    /**
     * Live-wallpaper sync that queries all type 2 theme records once and filters them in memory
     * for each online item; an empty list returns before any query.
     */
    public static void syncOnlineLiveWallpaperListWithLocalState(ArrayList<ResItem> onlineResItemList) {
        if (onlineResItemList.isEmpty()) {
            return;
        }
        Collection<ThemeItem> localResItemList = ResDbUtils.queryThemeItems(ThemeApp.getInstance(), 2, null, null);
        for (int i = 0; i < onlineResItemList.size(); i++) {
            ResItem item = onlineResItemList.get(i);
            String resId = item.getResId();
            // MatchPredicate picks the records belonging to this resId; only the first match is
            // used.
            List<ThemeItem> singleLocalList = (List) localResItemList.stream().filter(new MatchPredicate(resId, 5)).collect(Collectors.toList());
            boolean localResExist = !singleLocalList.isEmpty();
            ThemeItem localResThemeItem = localResExist ? singleLocalList.get(0) : null;
            correctOnlineResItemWithThemeLocalRes(localResExist, item, localResThemeItem);
        }
    }

    /**
     * Always returns false; both arguments are ignored.
     */
    public static boolean needSkipUpdate(int resType, ResItem localResItem) {
        return false;
    }

    /**
     * Substring match, so "theme/description.xml" contains "description.xml" and returns true; a
     * null list returns false.
     */
    public static boolean isListEntryContainsFileName(ArrayList<String> entryList, String fileName) {
        if (entryList != null) {
            for (String entry : entryList) {
                if (entry.contains(fileName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only flags 0 and 2 are accepted as valid.
     */
    public static boolean downloadFlagValidCheck(int downloadFlag) {
        return downloadFlag == 0 || downloadFlag == 2;
    }

    /**
     * This app's own package uses NetworkUtilities.isNetworkDisConnect; any other package counts
     * as disconnected only when the connection type is 0.
     */
    public static boolean isNetworkDisConnect(String packageName) {
        boolean netNotAllow;
        if (TextUtils.equals(packageName, ThemeConstants.getThemePackageName())) {
            netNotAllow = NetworkUtilities.isNetworkDisConnect();
        } else {
            int connectType = NetworkUtilities.getConnectionType();
            if (connectType == 0) {
                netNotAllow = true;
            } else {
                netNotAllow = false;
            }
        }
        return netNotAllow;
    }

    /**
     * Maps one extra_ field of the description XML onto the item. hide_wallpaper and
     * secondarySubtype are parsed without a digit check, the other three only when the value is
     * all digits; parse failures are logged and leave the item as it was.
     */
    public static void parseEditThemeMsg(ResItem normalized, String name, String value) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        try {
            char c = '\uffff';
            switch (name) {
                case "hide_wallpaper":
                    c = 0;
                    break;
                case "secondarySubtype":
                    c = 1;
                    break;
                case "subType":
                    c = 2;
                    break;
                case "editType":
                    c = 3;
                    break;
                case "relyCapability":
                    c = 4;
                    break;
                default:
                    break;
            }
            if (c == 0) {
                normalized.setHideWallpaper(NumberUtils.parseInt(value));
            } else if (c == 1) {
                normalized.setSecondarySubtype(NumberUtils.parseInt(value));
            } else if (c == 2) {
                if (TextUtils.isDigitsOnly(value)) {
                    normalized.setSubType(NumberUtils.parseInt(value));
                }
            } else if (c == 3) {
                if (TextUtils.isDigitsOnly(value)) {
                    normalized.setEditType(NumberUtils.parseInt(value));
                }
            } else if (c == 4 && TextUtils.isDigitsOnly(value)) {
                normalized.setRelyCapability(NumberUtils.parseInt(value));
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "parseEditThemeMsg error:" + e.getMessage());
        }
    }

    /**
     * Builds a ResItem from a description.xml stream with a namespace-aware pull parser, reading
     * text by the most recently opened tag. Returns null when parsing throws, and always closes
     * the stream, so callers cannot reuse it.
     */
    public static ResItem parse(InputStream descXmlStream) {
        ResItem resItem = new ResItem();
        // Locale key in language_country form, for example "en_US", compared with a tag's first
        // attribute to pick the localised title and author.
        String languageCountry = ThemeUtils.sLocale.getLanguage() + "_" + ThemeUtils.sLocale.getCountry();
        try {
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser pullParser = factory.newPullParser();
                pullParser.setInput(descXmlStream, "UTF-8");
                // Holds the name of the last start tag; text reported after an end tag is still
                // attributed to that tag.
                String upperTag = "";
                String lang = "";
                JSONObject json = new JSONObject();
                // Pull-parser event codes: 1 is END_DOCUMENT, 2 is START_TAG and 4 is TEXT.
                for (int eventType = pullParser.getEventType(); eventType != 1; eventType = pullParser.next()) {
                    if (eventType == 2) {
                        upperTag = pullParser.getName();
                        if (pullParser.getAttributeCount() > 0) {
                            // Only the first attribute is read, and the value carries over to
                            // later tags that have none.
                            lang = pullParser.getAttributeValue(0);
                        }
                    } else if (eventType == 4) {
                        String text = pullParser.getText();
                        // Whitespace-only text such as indentation between tags is skipped.
                        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
                            if (TextUtils.equals(upperTag, "uid")) {
                                resItem.setResId(text);
                            } else if (TextUtils.equals(upperTag, "edition")) {
                                if (TextUtils.isDigitsOnly(text)) {
                                    resItem.setEdition(NumberUtils.parseInt(text));
                                }
                            } else if (TextUtils.equals(upperTag, "title")) {
                                // A title in the device locale always overwrites; any other
                                // language is used only while no name has been set, so the first
                                // title seen acts as the default.
                                if (TextUtils.equals(lang, languageCountry)) {
                                    resItem.setName(text.trim());
                                } else if (TextUtils.isEmpty(resItem.getName())) {
                                    resItem.setName(text.trim());
                                }
                            } else if (TextUtils.equals(upperTag, "author")) {
                                if (TextUtils.equals(lang, languageCountry)) {
                                    resItem.setAuthor(text);
                                } else if (TextUtils.isEmpty(resItem.getAuthor())) {
                                    resItem.setAuthor(text);
                                }
                            } else if (TextUtils.equals(upperTag, "vf_file")) {
                                resItem.setVerifyFilePath(text);
                            } else if (TextUtils.equals(upperTag, "innertype")) {
                                resItem.setIsInnerRes(true);
                            } else if (upperTag.startsWith("extra_")) {
                                String key = upperTag.replace("extra_", "");
                                json.put(key, text);
                                parseEditThemeMsg(resItem, key, text);
                            } else if (upperTag.startsWith("order")) {
                                String sortValue = pullParser.getText();
                                if (!TextUtils.isEmpty(sortValue)) {
                                    try {
                                        double sort = Double.parseDouble(sortValue);
                                        resItem.setSort(sort);
                                    } catch (NumberFormatException e) {
                                        ThemeLog.i(TAG, "order format double exception" + e.getMessage());
                                    }
                                }
                            } else if (TextUtils.equals(upperTag, "id")) {
                                resItem.setPackageId(text);
                            }
                        }
                    }
                }
                // All extra_ fields end up on the item as a JSON string, even those
                // parseEditThemeMsg does not recognise.
                resItem.setExtra(json.toString());
                return resItem;
            } catch (Exception e2) {
                ThemeLog.e(TAG, "parse ex:" + e2.getMessage());
                return null;
            }
        } finally {
            VivoIoUtils.closeSilently(descXmlStream);
        }
    }

    /**
     * Turns a resource directory or .itz zip into a ResItem, returning null when the path is
     * empty, missing, still downloading, malformed or fails verification. When parsing yields an
     * item but verification rejects it, the path is deleted from disk.
     */
    public static ResItem parseResFile(String zipFilePath, int resType, boolean isCloseDownloadItem) {
        ResItem newResItem = null;
        File file = new File(zipFilePath);
        ThemeLog.d(TAG, "parseResFile path:" + zipFilePath);
        // Directory and file paths take separate check and read branches; the flag is captured
        // once and reused for both.
        boolean isDirectory = file.isDirectory();
        if (isDirectory) {
            if (TextUtils.isEmpty(zipFilePath)) {
                ThemeLog.v(TAG, "dir path is null");
                return null;
            } else if (!MiscHelpers.fileExists(zipFilePath)) {
                LogHelper.logWithPrefix("dir is not exist,path=", zipFilePath, TAG);
                return null;
            } else if (!new File(zipFilePath).isDirectory()) {
                ThemeLog.v(TAG, "file is not dir format,path=" + zipFilePath);
                new File(zipFilePath).delete();
                return null;
            }
        } else if (TextUtils.isEmpty(zipFilePath)) {
            ThemeLog.v(TAG, "preHandleResPathCheck###file path is null");
            return null;
        } else if (!MiscHelpers.fileExists(zipFilePath)) {
            LogHelper.logWithPrefix("preHandleResPathCheck###file path is not exist path=", zipFilePath, TAG);
            return null;
        } else {
            // When asked, a file whose name without ".itz" matches a database row in state 2 is
            // skipped; "abc.itz" is checked against name "abc".
            if (isCloseDownloadItem) {
                ThemeApp themeApp = ThemeApp.getInstance();
                String[] strArr = new String[2];
                String name = new File(zipFilePath).getName();
                strArr[0] = String.valueOf(2);
                strArr[1] = name.replace(".itz", "");
                if (DbUtils.queryExistInDB(themeApp, "state=? AND name=?", strArr)) {
                    ThemeLog.v(TAG, "preHandleResPathCheck###file downloading.");
                    return null;
                }
            }
            // A file that cannot be opened as a zip, or that lacks description.xml, is deleted
            // before any parsing.
            if (!isFileItzFormat(zipFilePath)) {
                ThemeLog.v(TAG, "preHandleResPathCheck###file is not new itz file, path=" + zipFilePath);
                new File(zipFilePath).delete();
                return null;
            }
        }
        if (isDirectory) {
            if (!TextUtils.isEmpty(zipFilePath)) {
                // an unpacked resource keeps description.xml directly inside its directory
                FileInputStream descXmlStream = null;
                try {
                    // The file name is appended directly, so directory paths must end with a
                    // separator.
                    String descXmlPath = zipFilePath + "description.xml";
                    File descXmlFile = new File(descXmlPath);
                    if (descXmlFile.exists()) {
                        descXmlStream = new FileInputStream(descXmlFile);
                        newResItem = parse(descXmlStream);
                        if (newResItem == null) {
                            newResItem = parse(descXmlStream);
                        }
                        if (newResItem != null) {
                            newResItem.setResType(resType);
                            newResItem.setFilePath(zipFilePath);
                            // A directory has no single size, so only the description file's
                            // modification time is recorded.
                            newResItem.setDownloadTime(descXmlFile.lastModified());
                        }
                    } else {
                        ThemeLog.d(TAG, "parseDesc but file not exist");
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, "generateResItemByParseDescriptionXml exception message " + e.getMessage());
                } finally {
                    VivoIoUtils.closeSilently(descXmlStream);
                }
            }
        } else if (!TextUtils.isEmpty(zipFilePath)) {
            ZipFile zipFile = null;
            InputStream zipInputStream = null;
            try {
                File zipFileTemp = new File(zipFilePath);
                zipFile = new ZipFile(zipFilePath);
                ZipEntry zipEntry = zipFile.getEntry("description.xml");
                if (zipEntry == null) {
                    ThemeLog.d(TAG, "parseDescriptionXml but zipEntry == null");
                }
                // The description.xml entry is read from inside the zip; failures in this block
                // are logged and leave the result null.
                zipInputStream = zipFile.getInputStream(zipEntry);
                ThemeLog.d(TAG, "xmlIs is null = " + (zipInputStream == null));
                newResItem = parse(zipInputStream);
                if (newResItem == null) {
                    newResItem = parse(zipInputStream);
                }
                if (newResItem != null) {
                    newResItem.setResType(resType);
                    newResItem.setFilePath(zipFilePath);
                    // For zips the file size is stored as a decimal string of the byte length.
                    newResItem.setFileSize("" + zipFileTemp.length());
                    newResItem.setDownloadTime(zipFileTemp.lastModified());
                } else {
                    ThemeLog.d(TAG, "parse double, but finally failed.");
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "generateResItemByParseDescriptionXml exception message " + e.getMessage());
            } finally {
                VivoIoUtils.closeSilently(zipInputStream);
                VivoIoUtils.closeSilently(zipFile);
            }
        }
        // An item without a resId is rejected here and returns before the delete step below, so
        // the path stays on disk.
        if (newResItem == null || TextUtils.isEmpty(newResItem.getResId())) {
            ThemeLog.e(TAG, "resItem = " + newResItem + ", resItem.getResId() = " + (newResItem != null ? newResItem.getResId() : null));
            return null;
        }
        boolean verifySuccess = false;
        // Inner resources and user-made edit themes skip digest verification.
        if (needCheckCore(newResItem)) {
            // MD5 of description.xml and of the file named by vf_file, both read from the package.
            String xmlMd5 = AuthorizeUtils.getMD5(zipFilePath, "description.xml");
            String coreMd5 = AuthorizeUtils.getMD5(zipFilePath, newResItem.getVerifyFilePath());
            // Overseas devices verify against the rule entry in the package's "key" entry; other
            // devices use the AuthorizeBean from the key file.
            if (DeviceTypeUtils.isOverseas()) {
                RuleEntry key = getRuleEntry(zipFilePath);
                if (key == null) {
                    ThemeLog.d(TAG, "getAuthorizeBeanFromKeyFile is null!!!");
                    newResItem = null;
                }
                if (newResItem != null) {
                    String expectedDigest = key.getDigest();
                    // The digest is either "xmlMd5,coreMd5", in which case both must match, or a
                    // single value that must equal the description.xml MD5.
                    String[] array = expectedDigest.split(",");
                    if ((array.length == 2 && TextUtils.equals(array[0], xmlMd5) && TextUtils.equals(array[1], coreMd5)) || (array.length == 1 && TextUtils.equals(array[0], xmlMd5))) {
                        verifySuccess = true;
                    }
                    ThemeLog.d(TAG, "verifyIxtaVoCoreFile xmlMd5:" + xmlMd5 + ", coreMd5:" + coreMd5 + ", digest:" + expectedDigest + ",verify ret:" + verifySuccess);
                    if (!verifySuccess) {
                        newResItem = null;
                    }
                }
            } else {
                AuthorizeBean authorizeBean = AuthorizeUtils.getAuthorizeBeanFromKeyFile(zipFilePath);
                if (authorizeBean == null) {
                    ThemeLog.d(TAG, "getAuthorizeBeanFromKeyFile is null!!!");
                    newResItem = null;
                }
                if (newResItem != null) {
                    String expectedDigest2 = authorizeBean.getDigest();
                    String[] array2 = expectedDigest2.split(",");
                    if ((array2.length == 2 && TextUtils.equals(array2[0], xmlMd5) && TextUtils.equals(array2[1], coreMd5)) || (array2.length == 1 && TextUtils.equals(array2[0], xmlMd5))) {
                        verifySuccess = true;
                    }
                    ThemeLog.d(TAG, "verifyIxtaVoCoreFile xmlMd5:" + xmlMd5 + ", coreMd5:" + coreMd5 + ", digest:" + expectedDigest2 + ",verify ret:" + verifySuccess);
                    if (verifySuccess) {
                        // After a successful check the resId is replaced by the one from the
                        // authorize bean, so the key file decides the final id.
                        newResItem.setResId(authorizeBean.getResId());
                    } else {
                        newResItem = null;
                    }
                }
            }
        }
        if (newResItem != null) {
            LogHelper.logWithPrefix("parseResFile ", newResItem.getResId() + "," + newResItem.getName() + "," + newResItem.getEdition(), TAG);
        } else {
            // Any rejection after parsing removes the whole path, directory or zip.
            FileOperations.rmDir(new File(zipFilePath));
            ThemeLog.v(TAG, "parseResFile failed, delete file :" + zipFilePath);
        }
        return newResItem;
    }

    public static boolean hasScanRes(Context context, int resType) {
        // The key is the resource type as a decimal string; types never saved read as false.
        boolean hasDbScanInfo = context.getSharedPreferences(SP_NAME, getScanPrefsMode()).getBoolean(String.valueOf(resType), false);
        ThemeLog.i(TAG, "resType:" + resType + ", spName:" + SP_NAME + ", value:" + hasDbScanInfo);
        return hasDbScanInfo;
    }

    public static boolean needCheckCore(ResItem resItem) {
        // Returns true for null and for ordinary resources; only inner resources and edit themes
        // made by the user return false.
        return (resItem != null && (resItem.isIsInnerRes() || ThemeUtils.isEditThemeByUser(resItem))) ? false : true;
    }

    public static boolean hasSystemScanRes(Context context, int resType) {
        // Unlike hasScanRes, the key also carries the system version property, so a system version
        // change reads as not yet scanned.
        boolean hasDbScanInfo = context.getSharedPreferences(SP_NAME, getScanPrefsMode()).getBoolean(getSystemScanKey(resType), false);
        ThemeLog.i(TAG, "resType:" + resType + ", key:" + getSystemScanKey(resType) + ", value:" + hasDbScanInfo);
        return hasDbScanInfo;
    }

    public static void saveSystemScanStatus(Context context, int resType) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, getScanPrefsMode()).edit();
        editor.putBoolean(getSystemScanKey(resType), true);
        ThemeLog.i(TAG, "saveScanStatus : " + resType);
        // apply() writes asynchronously, so a read in the same process sees the new value while
        // the disk write may still be pending.
        editor.apply();
    }

    public static void clearSystemScanStatus(Context context, int resType) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, getScanPrefsMode()).edit();
        ThemeLog.i(TAG, "clearSystemScanStatus : " + resType);
        editor.putBoolean(getSystemScanKey(resType), false);
        editor.apply();
        // Besides the flag for this type, two other preference files are wiped completely, opened
        // with mode 0.
        context.getSharedPreferences("novoland_scan_info_12", 0).edit().clear().apply();
        context.getSharedPreferences("novoland_scan_info_14", 0).edit().clear().apply();
    }

    /**
     * Key is the resource type, an underscore and the value of the product version system property
     * read through ReflectionUnit.
     */
    public static String getSystemScanKey(int resType) {
        String romVer = ReflectionUnit.getSystemProperties("ro.vivo.product.version");
        return resType + "_" + romVer;
    }

    /**
     * Example: "thumb_0.png" gives "thumb_0"; a name whose only dot is at index 0, like
     * ".nomedia", is returned whole; null or missing files give "".
     */
    public static String getFileNameWithoutSuffix(File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        String name = file.getName();
        int dotIndex = name.lastIndexOf(".");
        if (dotIndex > 0) {
            return name.substring(0, dotIndex);
        }
        return name;
    }

    /**
     * A default thumbnail name starts with "thumb" and ends in "_0": "thumb_0.jpg" is true,
     * "thumb_10.jpg" false because its suffix is "_10", and "cover_0.jpg" false.
     */
    public static boolean checkIsDefaultThumb(File thumb) {
        String name = getFileNameWithoutSuffix(thumb);
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (!name.startsWith("thumb")) {
            return false;
        }
        int indexOfSplit = name.lastIndexOf("_");
        if (indexOfSplit != -1 && TextUtils.equals(name.substring(indexOfSplit), "_0")) {
            return true;
        }
        return false;
    }

    /**
     * For online edit themes on devices where supportMatting() returns 1, a name containing "deep"
     * marks the default thumbnail; all other cases use the thumb/_0 rule.
     */
    public static <T> boolean checkIsDefaultThumb(File thumb, T themeItem) {
        if (themeItem != null && ThemeUtils.isEditThemeOnline(themeItem)) {
            boolean supportMatting = ThemeUtils.supportMatting() == 1;
            String name = getFileNameWithoutSuffix(thumb);
            if (supportMatting) {
                if (name.contains("deep")) {
                    return true;
                }
                return false;
            }
            return checkIsDefaultThumb(thumb);
        }
        return checkIsDefaultThumb(thumb);
    }

    public static void saveScanStatus(Context context, int resType) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, getScanPrefsMode()).edit();
        // Marks the type as scanned under the same key hasScanRes reads.
        editor.putBoolean(String.valueOf(resType), true);
        ThemeLog.i(TAG, "saveScanStatus : " + resType);
        editor.apply();
    }

    /**
     * Clears every given type in one edit; with no types given, the two other preference files are
     * still wiped.
     */
    public static void clearScanStatus(Context context, int... resType) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, getScanPrefsMode()).edit();
        for (int type : resType) {
            ThemeLog.i(TAG, "clearScanStatus : " + type);
            editor.putBoolean(String.valueOf(type), false);
        }
        editor.apply();
        context.getSharedPreferences("novoland_scan_info_12", 0).edit().clear().apply();
        context.getSharedPreferences("novoland_scan_info_14", 0).edit().clear().apply();
    }

    public static void clearAllScanStatus(Context context) {
        // Removes both kinds of scan flag at once, per-type and per-system.
        context.getSharedPreferences(SP_NAME, getScanPrefsMode()).edit().clear().apply();
        ThemeLog.i(TAG, "clearAllScanStatus");
        context.getSharedPreferences("novoland_scan_info_12", 0).edit().clear().apply();
        context.getSharedPreferences("novoland_scan_info_14", 0).edit().clear().apply();
    }

    /**
     * Lite devices open the scan preferences with mode 4, MODE_MULTI_PROCESS, so several processes
     * see the flags; others use 0, MODE_PRIVATE.
     */
    public static int getScanPrefsMode() {
        if (DeviceInfo2.getInstance().isLite()) {
            ThemeLog.i(TAG, "pid: " + Process.myPid());
            return 4;
        }
        return 0;
    }

    /**
     * Returns the ROM version from ReflectionUnit with "3.0" as its default, and also "3.0" when
     * the call throws.
     */
    public static String getRomVer() {
        try {
            String romVer = ReflectionUnit.getSystemRomVer("3.0");
            return romVer;
        } catch (Exception e) {
            String ex = e.getMessage();
            ThemeLog.e(TAG, "getRomVer ex:" + ex);
            return "3.0";
        }
    }

    /**
     * A file counts as .itz when it opens as a zip and contains a description.xml entry; any
     * exception, including a non-zip file, gives false.
     */
    public static boolean isFileItzFormat(String filePath) {
        boolean ret = false;
        if (!TextUtils.isEmpty(filePath)) {
            try {
                // try-with-resources closes the zip even when the entry lookup throws.
                try (java.util.zip.ZipFile zipUtils = new java.util.zip.ZipFile(filePath)) {
                    if (zipUtils.getEntry("description.xml") != null) {
                        ret = true;
                    }
                }
                ThemeLog.v(TAG, "isFileItzFormat = " + ret);
            } catch (Exception e) {
                String ex = e.getMessage();
                ThemeLog.e(TAG, "checkFileItzFormat ex:" + ex);
            }
        }
        return ret;
    }

    /** The rule entry in the "key" entry of the resource zip, or null when it has none. */
    private static RuleEntry getRuleEntry(String zipFilePath) {
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(zipFilePath)) {
            java.util.zip.ZipEntry entry = zip.getEntry("key");
            // Any exception while opening the zip or reading the entry is logged below and also
            // yields null.
            return entry == null ? null : AuthorizeRunnable.getRuleEntry(zip.getInputStream(entry));
        } catch (Exception e) {
            ThemeLog.e(TAG, "getRuleEntry ex:" + e.getMessage());
            return null;
        }
    }

    /**
     * Always returns true.
     */
    public static boolean isSupportResUpdate() {
        return true;
    }
}
