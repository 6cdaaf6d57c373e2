/*
 * Registers which notification receiver or service class handles each resource category, and
 * drives the download lifecycle through the download content provider. enqueueDownload builds a
 * provider row for a ThemeItem and either updates a matching row or inserts a new one. download
 * chains enqueueDownload with saveDownloadRecord or updateDownloadRecord, which write the
 * per-category resource table, and then records statistics. The pause, resume and cancel helpers
 * read provider rows or look up ids through DownloadDBUtils, call DownloadControl, and announce
 * resource change events through sendResChangeEvent. handleNetworkChange picks between pausing and
 * resuming every download from the connection type, and all of this relies on the static
 * receiverClassNames table, which enqueueDownload needs and getResTypeByReceiverClass reverses.
 */
package app.storage;

import app.format.TextHelper;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import app.price.MathUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.behavior.BehaviorPaperDownloadReceiver;
import com.evmerel.theme.broadcast.TrafficWarningReceiver;
import com.evmerel.theme.clock.ClockDownloadReceiver;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.controlcenter.ControlCenterDownloadReceiver;
import com.evmerel.theme.desktop.DesktopDownloadReceiver;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.font.FontDownloadReceiver;
import com.evmerel.theme.icons.IconsDownlaodReceiver;
import com.evmerel.theme.livewallpaper.view.LiveWallpaperDownloadReceiver;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.resdownload.service.DownloadService;
import com.evmerel.theme.service.RingAbilityService;
import com.evmerel.theme.theme.ThemeDownloadReceiver;
import com.evmerel.theme.unlock.UnlockDownloadReceiver;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.JsonUtils2;
import com.evmerel.theme.utils.NotificationUtils2;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.wallpaper.online.PaperDownloadReceiver;

import app.download2.ResNotificationSender;

import java.io.File;
import java.util.ArrayList;

import wallpaper2.WallpaperHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.builder.ThemeNotificationBuilder;
import app.builder.DownloadTaskWrapper;

import app.account.BusinessAbilityHelper;

import app.service.RouteNavigator;

import app.resmgr.ResMgrFactoryProvider;

import app.download.control.DownloadControl;

import notice.DisconnectNotificationHelper;

import wallpaper2.MiscHelpers;

/**
 * Static helpers only; every method takes the state it needs as arguments or reads it from the
 * content provider, the resource database or static fields in other classes.
 */
public abstract class ResDownloadUtils {
    private static final String TAG = "ResDownloadUtils";
    /**
     * Keyed by resource category; each value is written as the notificationclass column of a
     * provider row and, together with notificationextras, identifies an existing row for reuse. A
     * category missing here, or mapped to an empty name, cannot be downloaded: enqueueDownload
     * returns -1 for it.
     */
    public static final SparseArray<String> receiverClassNames = new SparseArray<>();

    static {
        // Categories 16, 6, 12 and 14 take their class name from BusinessAbilityHelper instead of
        // a receiver class literal, so if that helper yields an empty name those categories are
        // rejected by enqueueDownload.
        receiverClassNames.put(1, ThemeDownloadReceiver.class.getCanonicalName());
        receiverClassNames.put(20, ControlCenterDownloadReceiver.class.getCanonicalName());
        receiverClassNames.put(16, BusinessAbilityHelper.getResDownloadServiceClassName(16));
        receiverClassNames.put(18, IconsDownlaodReceiver.class.getCanonicalName());
        receiverClassNames.put(4, FontDownloadReceiver.class.getCanonicalName());
        receiverClassNames.put(5, UnlockDownloadReceiver.class.getCanonicalName());
        receiverClassNames.put(3, DesktopDownloadReceiver.class.getCanonicalName());
        try {
            // keeps the ClassNotFoundException handler valid for the compiler
            if (false) {
                throw new ClassNotFoundException();
            }
            // Category 2 is put into the table only after this field read completes inside the
            // guarded block; if the catch branch runs it only logs, and key 2 stays absent.
            int classCheck = LiveWallpaperDownloadReceiver.DEFAULT_TYPE;
            receiverClassNames.put(2, LiveWallpaperDownloadReceiver.class.getCanonicalName());
        } catch (ClassNotFoundException e) {
            ThemeLog.e(TAG, "class is not found!!!");
        }
        receiverClassNames.put(6, BusinessAbilityHelper.getResDownloadServiceClassName(6));
        receiverClassNames.put(7, ClockDownloadReceiver.class.getCanonicalName());
        receiverClassNames.put(9, PaperDownloadReceiver.class.getCanonicalName());
        receiverClassNames.put(12, BusinessAbilityHelper.getResDownloadServiceClassName(12));
        try {
            // keeps the ClassNotFoundException handler valid for the compiler
            if (false) {
                throw new ClassNotFoundException();
            }
            // Same guarded registration as for category 2, here for category 13; if skipped,
            // enqueueDownload refuses category 13 with -1.
            int classCheck = BehaviorPaperDownloadReceiver.DEFAULT_TYPE;
            receiverClassNames.put(13, BehaviorPaperDownloadReceiver.class.getCanonicalName());
        } catch (ClassNotFoundException e2) {
            ThemeLog.e(TAG, "class is not found!!!");
        }
        receiverClassNames.put(14, BusinessAbilityHelper.getResDownloadServiceClassName(14));
    }

    /**
     * Passes isTrafficWarning as false, so no entries are added to
     * TrafficWarningReceiver.warningList.
     */
    public static boolean pauseAllDownloads(Context context, boolean isAutoResume) {
        return pauseAllDownloads(context, isAutoResume, false);
    }

    /**
     * Scans every provider row once. Rows with control 0 and a status that is not completed are
     * paused and make the result true; rows with control 1 only get a type 4 change event and do
     * not affect the result. A failure inside a single pause is logged and the scan goes on, while
     * any other exception ends the scan and returns whatever was found so far.
     */
    public static boolean pauseAllDownloads(Context context, boolean isAutoResume, boolean isTrafficWarning) {
        ThemeLog.v(TAG, "pauseAllDownloads start.");
        Cursor cursor = null;
        boolean ret = false;
        try {
            // The uri column is fetched only for the traffic-warning fallback used when a row has
            // no matching ThemeItem.
            cursor = ThemeApp.getInstance().getContentResolver().query(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, new String[]{"_id", "control", "status", "uri"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnId = cursor.getColumnIndexOrThrow("_id");
                int columnControl = cursor.getColumnIndexOrThrow("control");
                int columnStatus = cursor.getColumnIndexOrThrow("status");
                // Copied once before the loop and never changed, so every paused row adds a
                // warning entry when the flag is set.
                boolean needToNotifyTrafficWarning = isTrafficWarning;
                do {
                    long id = cursor.getLong(columnId);
                    int control = cursor.getInt(columnControl);
                    int status = cursor.getInt(columnStatus);
                    if (control == 0 && !Downloads.Impl.isStatusCompleted(status)) {
                        try {
                            // An exception here is logged but the row still counts as paused: the
                            // event is sent and ret becomes true regardless.
                            DownloadControl.pauseDownload(context, isAutoResume, new long[]{id});
                        } catch (Exception e) {
                            ThemeLog.e(TAG, e.getMessage());
                        }
                        // Rows that do not map to a resource item return null here and get no
                        // change event, though they are still paused and counted.
                        ThemeItem themeItem = ResDbUtils.queryThemeItemByDownloadId(context, id);
                        if (themeItem != null) {
                            sendResChangeEvent(4, themeItem);
                        }
                        if (needToNotifyTrafficWarning) {
                            try {
                                if (themeItem != null) {
                                    // The describeItem text, for example "DownloadingRes:resId:
                                    // r9,name: Blue,...", goes into the static warningList shared
                                    // with TrafficWarningReceiver.
                                    StringBuilder sb = describeItem(themeItem);
                                    ThemeLog.d(TAG, "TrafficWarningReceiver themeitem: " + sb);
                                    TrafficWarningReceiver.warningList.add(sb.toString());
                                } else {
                                    // Rows without a ThemeItem are recorded by their download URL
                                    // prefixed with "url:".
                                    String uri = cursor.getString(cursor.getColumnIndexOrThrow("uri"));
                                    ThemeLog.d(TAG, "TrafficWarningReceiver other url:" + uri);
                                    TrafficWarningReceiver.warningList.add("url:" + uri);
                                }
                            } catch (IllegalArgumentException e2) {
                                ThemeLog.e(TAG, "pauseAllDownloads, TrafficWarning e: " + e2.getMessage());
                            }
                        }
                        ret = true;
                    } else if (control == 1) {
                        // Already-paused rows are re-announced with event type 4 so listeners see
                        // their state even though nothing changed.
                        ThemeItem item = ResDbUtils.queryThemeItemByDownloadId(context, id);
                        if (item != null) {
                            sendResChangeEvent(4, item);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e3) {
            ThemeLog.e(TAG, "pauseAllDownloads, e: " + e3.getMessage());
        } finally {
            // The cursor is closed on every path, including early exceptions from the query
            // itself.
            VivoIoUtils.closeSilently(cursor);
        }
        return ret;
    }

    /**
     * Builds a comma-separated summary that ends with a trailing comma after downloadTime; the
     * builder is returned so callers can append more or call toString.
     */
    public static StringBuilder describeItem(ThemeItem item) {
        return TextHelper.newBuilder("DownloadingRes:").append("resId: ").append(item.getResId()).append(",").append("name: ").append(item.getName()).append(",").append("type: ").append(item.getCategory()).append(",").append("fileSize: ").append(item.getSize()).append(",").append("totalSize: ").append(item.getTotalSize()).append(",").append("downloadTime: ").append(item.getDownloadTime()).append(",");
    }

    /**
     * Returns the provider row id, -1 when storage is unavailable, no receiver class is registered
     * or the write fails, and -2 when space is short. Bit 1 of flag makes a booking download that
     * is stored paused, bit 2 changes visibility and network_changed. The row is identified by its
     * extra string and receiver class, so a repeated request for the same resource reuses the old
     * row instead of creating a second one.
     */
    public static long enqueueDownload(int flag, Context context, ThemeItem item) {
        int size;
        StorageManagerWrapper cacheManager = StorageManagerWrapper.getInstance();
        // Download needs either mounted internal storage, or an external volume that has a
        // non-empty path and is mounted.
        if (!cacheManager.isInternalStorageMounted() && (TextUtils.isEmpty(cacheManager.getExternalVolumePath()) || !cacheManager.isExternalStorageMounted())) {
            ToastUtils.showSdcardNotAvilableToast();
            return -1;
        }
        try {
            // A size that cannot be parsed becomes 0, which is then passed to the space check and
            // leaves total_bytes unset.
            size = NumberUtils.parseInt(item.getSize());
        } catch (Exception e) {
            e.printStackTrace();
            size = 0;
        }
        // -2 is returned even when no toast is shown because internal storage is not mounted.
        if (!cacheManager.isEnoughSpace(cacheManager.getDownloadMinSpace(), size)) {
            if (cacheManager.isInternalStorageMounted()) {
                ToastUtils.showSdcardNotEnoughToast(context);
            }
            return -2;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        String name = item.getName();
        String resId = item.getResId();
        String packageId = item.getPackageId();
        int resType = item.getCategory();
        // The edition is used only for updates or renovations; otherwise 0. Because version goes
        // into the extra string, a fresh download and an update of the same package have different
        // identities and map to different provider rows.
        int version = (item.getHasUpdate() || item.isNeedRenovate()) ? item.getEdition() : 0;
        String description = "";
        // Sub-directory for the row's destination_subdir column, chosen by category.
        String subDir = cacheManager.getDownloadSubDir(resType, "");
        ThemeUtils.updateNotificationType();
        // Categories not listed keep an empty description; 1 and 3 share THEME_STR.
        switch (resType) {
            case 1:
            case 3:
                description = ThemeConstants.THEME_STR;
                break;
            case 2:
                description = ThemeConstants.LIVE_WALLPAPER_STR;
                break;
            case 4:
                description = ThemeConstants.FONT_STR;
                break;
            case 5:
                description = ThemeConstants.UNLOCK_STR;
                break;
            case 6:
                description = ThemeConstants.RING_STR;
                break;
            case 7:
                description = ThemeConstants.CLOCK_STR;
                break;
            case 9:
                description = ThemeConstants.WALLPAPER_STR;
                break;
            case 12:
                description = ThemeConstants.INPUT_SKIN_STR;
                break;
            case 13:
                description = ThemeConstants.BEHAVIOR_WALLPAPER_STR;
                break;
            case 14:
                description = ThemeConstants.VIDEO_RINGTONE_STR;
                break;
            case 16:
                description = ThemeConstants.WIDGET_STR;
                break;
            case 18:
                description = ThemeConstants.ICONS_STR;
                break;
            case 20:
                description = ThemeConstants.CONTROL_CENTER_STR;
                break;
        }
        String receiverClass = receiverClassNames.get(resType);
        if (TextUtils.isEmpty(receiverClass)) {
            ThemeLog.d(TAG, "receiverClass is empty, abort download.");
            return -1;
        }
        // The extra string joins packageId, version, name, official flag and resId with
        // EXTRA_SPLIT; for packageId p1, version 0, name Blue, official and resId r9 it reads p1,
        // 0, Blue, 1, r9 separated by that constant. getPkgIdFromExtra later reads back the first
        // part.
        String extra = generateExtra(packageId, version, name, item.isOfficialRelated() ? 1 : 0, resId);
        String fileName = name;
        // Updates and renovations use a name such as Blue_temp, so the hint differs from that of a
        // plain download of the same name.
        if (item.getHasUpdate() || item.isNeedRenovate()) {
            fileName = TextHelper.concatStrings(name, "_temp");
        }
        String path = "file://" + cacheManager.getResDownloadPath(resType);
        String filename = "";
        if (item.getCategory() == 6) {
            // Ring files take their base name from RingAbilityService and end in .tmp; without the
            // service the item name is used instead.
            RingAbilityService ringAbilityService = RouteNavigator.getService(RingAbilityService.class);
            if (ringAbilityService != null) {
                filename = TextHelper.newBuilder(path).append(ringAbilityService.fromThemeItem(item)).append(".tmp").toString();
            } else {
                ThemeLog.e(TAG, "ringAbilityService is null , can not set nameHint");
                filename = path + item.getName() + ".tmp";
            }
        } else if (item.getCategory() == 9) {
            // Wallpapers use the ITZ suffix when running overseas, when the URL ends in .itz, or
            // when the item is official with secondary subtype 1; otherwise WallpaperHelper builds
            // the name from packageId and resId.
            boolean isItzFile = false;
            if (ThemeUtils.isOverseas() || item.getDownloadUrl().endsWith(".itz") || (item.isOfficial() && item.getSecondarySubtype() == 1)) {
                isItzFile = true;
            }
            if (isItzFile) {
                filename = TextHelper.newBuilderTwo(path, fileName).append(ThemeConstants.ITZ_SUFFIX).toString();
            } else {
                filename = TextHelper.newBuilder(path).append(WallpaperHelper.buildWallpaperFileName(item.getPackageId(), item.getResId())).toString();
            }
        } else {
            // All remaining categories get the possibly _temp-suffixed file name plus ITZ_SUFFIX.
            boolean isAiFont = false;
            if (item.getCategory() == 4 && item.isAiFont()) {
                isAiFont = true;
            }
            if (isAiFont) {
                filename = TextHelper.newBuilderTwo(path, fileName).append(ThemeConstants.ITZ_SUFFIX).toString();
            } else {
                filename = TextHelper.newBuilderTwo(path, fileName).append(ThemeConstants.ITZ_SUFFIX).toString();
            }
        }
        String downloadUrl;
        // Rings, AI fonts and category 13 keep the raw URL, wallpapers get only the security
        // wrapping, and every other category is first prehandled and then wrapped.
        int i2 = item.getCategory();
        if (i2 == 6) {
            downloadUrl = item.getDownloadUrl();
        } else if (i2 == 4 && item.isAiFont()) {
            downloadUrl = item.getDownloadUrl();
        } else if (i2 == 9) {
            downloadUrl = ThemeUriUtils.getInstance().getSecurityUrl(item.getDownloadUrl());
        } else if (i2 == 13) {
            downloadUrl = item.getDownloadUrl();
        } else {
            String prehandledUrl = ThemeUriUtils.getInstance().getDownloadUrlWithPrehandle(item.getDownloadUrl());
            downloadUrl = ThemeUriUtils.getInstance().getSecurityUrl(prehandledUrl);
        }
        MiscHelpers.logConcat("download filename: ", filename, TAG);
        // These columns make up the provider row; notificationclass and notificationextras are the
        // pair used below to find an existing row, and title carries the unsuffixed name.
        values.put("uri", downloadUrl);
        ThemeLog.d(TAG, "download downloadUrl : " + downloadUrl);
        ThemeLog.d(TAG, "download themeItem resId : " + item.getResId() + "   PackageId : " + item.getPackageId() + "  resType : " + item.getCategory());
        values.put("entity", context.getPackageName());
        values.put("notificationpackage", context.getPackageName());
        values.put("notificationclass", receiverClass);
        values.put("hint", filename);
        values.put("title", name);
        values.put("notificationextras", extra);
        values.put("destination", (Integer) 4);
        values.put("destination_subdir", subDir);
        values.put("lastmod", Long.valueOf(System.currentTimeMillis()));
        values.put("is_visible_in_downloads_ui", (Boolean) true);
        values.put("useragent", "IQooTheme");
        values.put("description", description);
        values.put("mimetype", "application/octet-stream");
        // flag bit 0x1: booking download, added paused
        if ((flag & 1) != 0) {
            ThemeLog.v(TAG, "booking pause download");
            values.put("control", (Integer) 1);
            values.put("no_system", (Integer) 1);
        } else {
            ThemeLog.v(TAG, "not booking start download");
            values.put("control", (Integer) 0);
            values.put("no_system", (Integer) 0);
        }
        // Bit 2 of flag selects visibility 2, otherwise 0.
        if ((flag & 2) != 0) {
            values.put("visibility", (Integer) 2);
        } else {
            values.put("visibility", (Integer) 0);
        }
        // Bit 1 is tested first, so flag 3 stores control 1, visibility 2 and network_changed 255.
        // resumeAllDownloads skips rows marked -1, and handleNetworkChange treats rows marked 255
        // as paused when sending its mobile-network broadcast.
        if ((flag & 1) != 0) {
            values.put("network_changed", (Integer) 255);
        } else if ((flag & 2) != 0) {
            values.put("network_changed", (Integer) (-1));
        } else {
            values.put("network_changed", Integer.valueOf(NetworkUtilities.getNetworkType()));
        }
        // total_bytes is written only for a positive parsed size, so sizes that failed to parse
        // never reach the provider.
        if (size > 0) {
            values.put("total_bytes", Integer.valueOf(size));
        }
        long downloadId = -1;
        boolean updated = false;
        try {
            // The update is tried first; an exception is logged and counts as no match, so the
            // code falls through to an insert.
            updated = resolver.update(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, values, "notificationextras=? AND notificationclass=?", new String[]{extra, receiverClass}) > 0;
        } catch (Exception e3) {
            StringBuilder sb = new StringBuilder();
            sb.append("error is ");
            TextHelper.logExceptionError(e3, sb, TAG);
        }
        // an existing record for the same resource is reused, otherwise a new one is inserted
        if (updated) {
            Cursor cursor = null;
            try {
                // The id is read back with the same selection; if the row cannot be read, -1 is
                // returned and no insert is attempted.
                cursor = resolver.query(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, new String[]{"_id"}, "notificationextras=? AND notificationclass=?", new String[]{extra, receiverClass}, null);
                if (!(cursor == null || !cursor.moveToFirst())) {
                    downloadId = cursor.getLong(cursor.getColumnIndex("_id"));
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                VivoIoUtils.closeSilently(cursor);
            }
            return downloadId;
        }
        try {
            // Inserts go to CONTENT_URI while the update targeted ALL_DOWNLOADS_CONTENT_URI; the
            // id is parsed from the returned URI, and a null URI or an exception leaves -1.
            Uri url = resolver.insert(Downloads.Impl.CONTENT_URI, values);
            if (url != null) {
                downloadId = ContentUris.parseId(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadId;
    }

    /**
     * Writes the resource table row for the item's category, keyed by uid equal to packageId. An
     * existing row is refreshed with state 2, the new download id and a few category fields; a
     * missing row is inserted with the full metadata. The item is then marked downloading with the
     * current time, even when the database call reported false; only an exception skips that and
     * yields false.
     */
    public static boolean saveDownloadRecord(Context context, ThemeItem themeItem, long id, String previousLicense) {
        int resType2 = themeItem.getCategory();
        String packageId = themeItem.getPackageId();
        boolean result = false;
        try {
            if (ResDbUtils.queryExistInDB(context, resType2, "uid=?", new String[]{packageId})) {
                ContentValues cv = new ContentValues();
                cv.put("state", (Integer) 2);
                cv.put("name", themeItem.getName());
                cv.put("downloadId", Long.valueOf(id));
                cv.put("download_time", Long.valueOf(System.currentTimeMillis()));
                // Size is written only when non-empty so an existing size is not replaced by an
                // empty string.
                if (!TextUtils.isEmpty(themeItem.getSize())) {
                    cv.put("size", themeItem.getSize());
                }
                // Edition, theme style and control center style are written only for categories
                // whose ThemeUtils checks report support for them.
                if (ThemeUtils.isSupportUpdate(resType2)) {
                    cv.put("edition", Integer.valueOf(themeItem.getEdition()));
                }
                if (ThemeUtils.isResHasThemeStyle(resType2)) {
                    cv.put("theme_style", themeItem.getThemeStyle());
                }
                if (ThemeUtils.isResHasControlCenter(resType2)) {
                    cv.put("controlCenterStyleVersion", themeItem.getControlCenterStyleVersion());
                }
                if (resType2 == 9) {
                    // The notification id is the digit 9 followed by the download id, so id 57
                    // gives "957".
                    cv.put("notification_id", String.valueOf(9) + String.valueOf(id));
                    // Marked itz when the URL ends in .itz or the item is official with secondary
                    // subtype 1, otherwise image.
                    if (!TextUtils.isEmpty(themeItem.getDownloadUrl()) && (themeItem.getDownloadUrl().endsWith(".itz")
                            || themeItem.isOfficial() && themeItem.getSecondarySubtype() == 1)) {
                        cv.put("package_type", "itz");
                    } else {
                        cv.put("package_type", "image");
                    }
                } else if (resType2 == 2) {
                    if (themeItem.getInnerId() > 0) {
                        cv.put("extra_innerId", Integer.valueOf(themeItem.getInnerId()));
                    }
                    // The one-shot extra is serialized into extra_4 only when its aodPath is
                    // non-empty; innerId is kept only when positive.
                    if (!TextUtils.isEmpty(themeItem.getOneShotExtra().aodPath)) {
                        cv.put("extra_4", JsonUtils2.bean2Json(themeItem.getOneShotExtra()));
                    }
                }
                if (resType2 == 1 && !TextUtils.isEmpty(themeItem.getColorInterval())) {
                    cv.put("colorInterval", themeItem.getColorInterval());
                }
                result = ResDbUtils.updateDbByPkgId(context, resType2, packageId, cv);
                ThemeLog.d(TAG, "download, update db ret = " + result);
            } else {
                ContentValues cv2 = new ContentValues();
                cv2.put("uid", packageId);
                cv2.put("resId", themeItem.getResId());
                cv2.put("state", (Integer) 2);
                cv2.put("type", Integer.valueOf(1004));
                cv2.put("name", themeItem.getName());
                cv2.put("downloadId", Long.valueOf(id));
                cv2.put("download_time", Long.valueOf(System.currentTimeMillis()));
                if (!TextUtils.isEmpty(themeItem.getSize())) {
                    cv2.put("size", themeItem.getSize());
                }
                // resource_extra is stored only for categories 1 and 18 and only when the bean is
                // present.
                if (!(themeItem.getResourceExtraBean() == null || (resType2 != 1 && resType2 != 18))) {
                    cv2.put("resource_extra", JsonUtils2.bean2Json(themeItem.getResourceExtraBean()));
                }
                // The AI material flag is stored as 1 or 0 for categories 1, 18, 4, 9 and 7 only.
                if (resType2 == 1 || resType2 == 18 || resType2 == 4 || resType2 == 9 || resType2 == 7) {
                    cv2.put("ai_info_extra", Integer.valueOf(themeItem.isAiMaterial() ? 1 : 0));
                }
                if (resType2 == 1) {
                    cv2.put("privilegeType", Integer.valueOf(themeItem.getPrivilegeType()));
                    cv2.put("privilegeToken", themeItem.getPrivilegeToken());
                }
                // Except for fonts, an empty thumbnail falls back to the first preview URL when
                // the list has one.
                String thumbnail2 = themeItem.getThumbnail();
                if (themeItem.getCategory() != 4 && TextUtils.isEmpty(thumbnail2) && themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() > 0) {
                    thumbnail2 = themeItem.getPreviewUrlList().get(0);
                }
                if (themeItem.getCategory() == 4 && themeItem.isAiFont()) {
                    cv2.put("openid", themeItem.getTaskId());
                }
                cv2.put("thumbnail", thumbnail2);
                // Each branch adds the columns only its category uses; category 3 gets fixed
                // launcher package and activity names.
                if (resType2 == 3) {
                    cv2.put("is_systemapp", "0");
                    cv2.put("packagename", "com.evmerel.scene.launcher.theme");
                    cv2.put("scene_classname", "com.evmerel.scene.launcher.theme.SceneLauncherThemeMainActivity");
                } else if (resType2 == 5 || resType2 == 1) {
                    cv2.put("lock_id", themeItem.getLockId());
                    cv2.put("lock_cid", themeItem.getCId());
                } else if (resType2 == 6) {
                    cv2.put("author", themeItem.getAuthor());
                    cv2.put("res_url", themeItem.getDownloadUrl());
                    cv2.put("summary", themeItem.getAword());
                } else if (resType2 == 13) {
                    cv2.put("innerid", Integer.valueOf(themeItem.getInnerId()));
                    cv2.put("behaviortype", Integer.valueOf(themeItem.getBehaviortype()));
                    cv2.put("behaviorversion", Integer.valueOf(themeItem.getBehaviorversion()));
                } else if (resType2 == 12) {
                    cv2.put("inputversion", themeItem.getVersion());
                } else if (resType2 == 2) {
                    cv2.put("extra_1", Integer.valueOf(themeItem.getUnfoldType()));
                    cv2.put("isOfficial", Boolean.valueOf(themeItem.isOfficial()));
                    cv2.put("lw_packageType", themeItem.getLWPackageType());
                    cv2.put("packagename", themeItem.getPackageName());
                    cv2.put("extra_pkgService", themeItem.getServiceName());
                    cv2.put("extra_wallpaperCanNotLauncherOnly", Integer.valueOf(themeItem.getWallpaperCanNotLauncherOnly()));
                    cv2.put("subType", Integer.valueOf(themeItem.getSubType()));
                    cv2.put("isBlurOpen", Integer.valueOf(themeItem.getIsBlurOpen()));
                    cv2.put("isDeepOpened", Integer.valueOf(themeItem.getIsDeepOpened()));
                    cv2.put("secondarySubtype", Integer.valueOf(themeItem.getSecondarySubtype()));
                    if (themeItem.getInnerId() > 0) {
                        cv2.put("extra_innerId", Integer.valueOf(themeItem.getInnerId()));
                    }
                    if (!TextUtils.isEmpty(themeItem.getOneShotExtra().aodPath)) {
                        cv2.put("extra_4", JsonUtils2.bean2Json(themeItem.getOneShotExtra()));
                    }
                } else if (resType2 == 16) {
                    cv2.put("typeTags", themeItem.getTypeTags());
                    cv2.put("subTypeTags", themeItem.getSubTypeTags());
                    cv2.put("darkTags", themeItem.getDarkTags());
                    cv2.put("widget_engine_version", themeItem.getEngineVersion());
                    cv2.put("widgetExtra", JsonParserUtils.getJsonFromWidgetExtraList(themeItem.getWidgetExtraList()));
                }
                if (ThemeUtils.isResHasThemeStyle(resType2)) {
                    cv2.put("theme_style", themeItem.getThemeStyle());
                }
                if (ThemeUtils.isResHasControlCenter(resType2)) {
                    cv2.put("controlCenterStyleVersion", themeItem.getControlCenterStyleVersion());
                }
                // Chargeable categories store the price as an int at home and as the raw string
                // overseas, where Google price columns are added for every category except 13.
                // previousLicense is stored in the right column with verify set to 1.
                if (ThemeUtils.isResCharge(resType2)) {
                    if (!ThemeUtils.isOverseas()) {
                        cv2.put("price", Integer.valueOf(NumberUtils.parseInt(themeItem.getPrice())));
                    } else {
                        cv2.put("price", themeItem.getPrice());
                        if (resType2 != 13) {
                            cv2.put("googlePrice", themeItem.getGooglePrice());
                            cv2.put("googleCurrencySymbol", themeItem.getLocalSymbol());
                            cv2.put("googlePriceStr", themeItem.getGooglePriceStr());
                            cv2.put("googlePrePriceStr", themeItem.getGooglePrePriceStr());
                        }
                    }
                    cv2.put("before_tax_price", Float.valueOf(themeItem.getBeforeTaxprice()));
                    cv2.put("openid", BusinessAbilityHelper.getAccountInfo("openid"));
                    cv2.put("right", previousLicense);
                    cv2.put("verify", (Integer) 1);
                }
                if (ThemeUtils.isSupportUpdate(resType2)) {
                    cv2.put("edition", Integer.valueOf(themeItem.getEdition()));
                }
                // On insert a wallpaper is marked itz only when its URL ends in .itz.
                // wallpaper_url is first set to the download URL and then replaced by the first
                // preview URL when one exists.
                if (resType2 == 9) {
                    if (TextUtils.isEmpty(themeItem.getDownloadUrl()) || !themeItem.getDownloadUrl().endsWith(".itz")) {
                        cv2.put("package_type", "image");
                    } else {
                        cv2.put("package_type", "itz");
                    }
                    cv2.put("secondarySubtype", Integer.valueOf(themeItem.getSecondarySubtype()));
                    cv2.put("isOfficial", Boolean.valueOf(themeItem.isOfficial()));
                    cv2.put("wallpaper_url", themeItem.getDownloadUrl());
                    if (themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() > 0) {
                        cv2.put("wallpaper_url", themeItem.getPreviewUrlList().get(0));
                    }
                    cv2.put("notification_id", String.valueOf(9) + String.valueOf(id));
                }
                if (resType2 == 1 && !TextUtils.isEmpty(themeItem.getColorInterval())) {
                    cv2.put("colorInterval", themeItem.getColorInterval());
                }
                // The category decides which table receives the new row.
                result = ResDbUtils.insertDb(context, resType2, cv2);
                ThemeLog.d(TAG, "download, insert a record to db ret = " + result);
            }
            // Runs after either branch so the caller's item reflects the new download right away.
            themeItem.setFlagDownloading(true);
            themeItem.setDownloadTime(System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Records error type "4" plus a suspend count when the paper download was cancelled, else
     * error type "5". Then it removes the provider row for the current download id. With
     * autoResume the resource row is kept with state 3; otherwise it is deleted, except for
     * category 6 whose row survives. Finally a type 8 event is sent on a copy flagged as
     * cancelled, so the caller's item keeps its own flags.
     */
    public static void cancelDownload(Context context, ThemeItem themeItem, boolean autoResume, boolean paperDownCanceled) {
        if (paperDownCanceled) {
            CoreDataPackageUtils.setDownLoadErrorType(CoreDataPackageUtils.getDownLoadErrorTypeKey(themeItem.getResId()), "4");
            CoreDataPackageUtils.setDownLoadSuspendTimes(true, CoreDataPackageUtils.getDownLoadSuspendTimesKey(themeItem.getResId()), "1");
        } else {
            CoreDataPackageUtils.setDownLoadErrorType(CoreDataPackageUtils.getDownLoadErrorTypeKey(themeItem.getResId()), "5");
        }
        try {
            DownloadDBUtils.removeDownload(context, DownloadDBUtils.getCurThemeDownloadId(themeItem.getCategory(), themeItem.getPackageId()));
            int category = themeItem.getCategory();
            String packageId = themeItem.getPackageId();
            // Static field read elsewhere; it holds the package id of the last cancelled resource.
            DownloadUtils.cancelledUid = packageId;
            if (autoResume) {
                ContentValues values = new ContentValues();
                values.put("state", (Integer) 3);
                ResDbUtils.updateDbByPkgId(context, category, packageId, values);
            } else if (category != 6) {
                ResDbUtils.deleteDbByPkgId(context, category, packageId);
            }
            // If clone returns null, a minimal item carrying only resId and packageId is announced
            // instead.
            ThemeItem cloned = themeItem.clone();
            if (cloned == null) {
                cloned = new ThemeItem();
                cloned.setResId(themeItem.getResId());
                cloned.setPackageId(themeItem.getPackageId());
            }
            cloned.setPaperDownCanceled(true);
            cloned.setFlagDownload(false);
            cloned.setDownCanceled(true);
            DownloadTaskWrapper wrapper = new ThemeNotificationBuilder().setResChangeEvent(8, cloned).setIsCancelDownload(true).build();
            ((ResNotificationSender) ResMgrFactoryProvider.getInstance().getResMgrFactory().getResNotificationMgr()).sendNotification(wrapper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the current network type under waller_down_net_type, then resumes each provider row
     * that is paused (control 1), not completed, and not marked -1 in network_changed. Each
     * resumed row that maps to a ThemeItem gets a type 3 event. DownloadService is started once
     * after the scan, only if at least one row was resumed; an exception ends the scan and skips
     * that start.
     */
    public static void resumeAllDownloads(Context context) {
        MmkvUtils.putIntValue("waller_down_net_type", NetworkUtilities.getNetworkType());
        Cursor cursor = null;
        boolean restart = false;
        try {
            cursor = ThemeApp.getInstance().getContentResolver().query(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, new String[]{"_id", "control", "status", "network_changed"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnId = cursor.getColumnIndexOrThrow("_id");
                int columnControl = cursor.getColumnIndexOrThrow("control");
                int columnStatus = cursor.getColumnIndexOrThrow("status");
                int columnNetworkChanged = cursor.getColumnIndexOrThrow("network_changed");
                do {
                    long id = cursor.getLong(columnId);
                    int control = cursor.getInt(columnControl);
                    int status = cursor.getInt(columnStatus);
                    int networkChanged = cursor.getInt(columnNetworkChanged);
                    if (control == 1 && !Downloads.Impl.isStatusCompleted(status) && networkChanged != -1) {
                        DownloadControl.resumeDownload(context, id);
                        ThemeItem item = ResDbUtils.queryThemeItemByDownloadId(context, id);
                        if (item != null) {
                            ThemeLog.i(TAG, "23_ResChangedEventMessage, ResId : " + item.getResId());
                            sendResChangeEvent(3, item);
                        }
                        restart = true;
                    }
                } while (cursor.moveToNext());
                if (restart) {
                    ThemeUtils.commonStartService(context, new Intent(context, DownloadService.class));
                }
            }
        } catch (Exception e) {
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
    }

    /**
     * Deletes the named file in the internal wallpaper directory and, for names containing .jpg,
     * also the same name with .jpg removed, so a.jpg also removes a. replace strips every .jpg
     * occurrence, not just the suffix.
     */
    public static void deleteWallpaperCacheFile(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            String path = StorageManagerWrapper.getInstance().getInternalDownloadPath(9);
            File dirFile = new File(path, fileName);
            if (dirFile.exists()) {
                ThemeLog.d(TAG, "deleteWallpaperCacheFile, dirFile" + dirFile);
                dirFile.delete();
            }
            if (fileName.contains(".jpg")) {
                File dirFileInfo = new File(path, fileName.replace(".jpg", ""));
                if (dirFileInfo.exists()) {
                    ThemeLog.d(TAG, "deleteWallpaperCacheFileINfo, dirFile" + dirFileInfo);
                    dirFileInfo.delete();
                }
            }
        }
    }

    /**
     * Steps run in order: store the network type, cancel the notification keyed by category and
     * package id (9 and p1 give "9p1"), create the download directory, require a URL, enqueue,
     * then write the resource row by update or by insert. Returns the row-write result. An empty
     * URL or a negative id returns false before any event is sent, while an exception later in the
     * try still lets the events and statistics below run.
     */
    public static boolean download(Context context, ThemeItem themeItem, boolean fromUpdate, String previousLicense, int downloadFlag) {
        boolean enqueued = false;
        try {
            MmkvUtils.putIntValue("waller_down_net_type", NetworkUtilities.getNetworkType());
            StorageManagerWrapper cacheManager = StorageManagerWrapper.getInstance();
            int resType = themeItem.getCategory();
            NotificationUtils2.cancelNotification(resType + themeItem.getPackageId());
            String downloadDir = cacheManager.getInternalDownloadPath(resType);
            File dirFile = new File(downloadDir);
            if (!dirFile.exists()) {
                ThemeFileUtils.mkThemeDirs(dirFile);
            }
            if (TextUtils.isEmpty(themeItem.getDownloadUrl())) {
                ThemeLog.w(TAG, "download url isEmpty");
                ToastUtils.showWaitToDownloadToast();
                return false;
            }
            // Both -1 and -2 from enqueueDownload end here with false and no change event.
            long id = enqueueDownload(downloadFlag, context, themeItem);
            ThemeLog.d(TAG, "download, download id : " + id);
            ThemeLog.d(TAG, "download, isBlurOpen: " + themeItem.getIsBlurOpen() + ",wallpaperName: " + themeItem.getName() + ",isDeepOpened: " + themeItem.getIsDeepOpened());
            if (id < 0) {
                return false;
            }
            // The id is set on the caller's item before the record is written, so later events
            // carry it.
            themeItem.setDownloadId(id);
            if (fromUpdate) {
                enqueued = updateDownloadRecord(context, themeItem, id);
            } else {
                enqueued = saveDownloadRecord(context, themeItem, id, previousLicense);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (themeItem != null) {
            ThemeLog.i(TAG, "24_ResChangedEventMessage, ResId : " + themeItem.getResId());
        }
        // Type 2 is sent for every download that got this far; booking downloads (flag bit 1) also
        // get type 4.
        sendResChangeEvent(2, themeItem);
        if ((downloadFlag & 1) != 0) {
            sendResChangeEvent(4, themeItem);
        }
        String resId = themeItem.getResId();
        String downLoadTypeKey = CoreDataPackageUtils.getDownLoadTypeKey(resId);
        // The first matching rule sets the download type label: payment type 2 gives "3", payment
        // type 3 gives "4", an update gives "5", a positive price gives "6" if paid or "7" if not,
        // a zero price gives "8", and anything else "9".
        if (themeItem.getPaymentType() == 2) {
            CoreDataPackageUtils.setDownLoadType(downLoadTypeKey, "3");
        } else if (themeItem.getPaymentType() == 3) {
            CoreDataPackageUtils.setDownLoadType(downLoadTypeKey, "4");
        } else if (fromUpdate) {
            CoreDataPackageUtils.setDownLoadType(downLoadTypeKey, "5");
        } else if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
            if (themeItem.getHasPayed()) {
                CoreDataPackageUtils.setDownLoadType(downLoadTypeKey, "6");
            } else {
                CoreDataPackageUtils.setDownLoadType(downLoadTypeKey, "7");
            }
        } else if (MathUtils.isFloatEqualsZero(themeItem.getPrice())) {
            CoreDataPackageUtils.setDownLoadType(downLoadTypeKey, "8");
        } else {
            CoreDataPackageUtils.setDownLoadType(downLoadTypeKey, "9");
        }
        // Stores, keyed by resId, whether the calling thread is not a daemon, the start time, and
        // the network type and strength at start.
        CoreDataPackageUtils.setDownLoadStartPriority(CoreDataPackageUtils.getDownLoadStartPriorityKey(resId), String.valueOf(!Thread.currentThread().isDaemon()));
        CoreDataPackageUtils.setDownLoadStartTime(CoreDataPackageUtils.getDownLoadStartTimeKey(resId), String.valueOf(System.currentTimeMillis()));
        CoreDataPackageUtils.setDownLoadNetworkType(CoreDataPackageUtils.getDownloadStatusDataKey(resId));
        CoreDataPackageUtils.setDownLoadStartNetworkStrengths(CoreDataPackageUtils.getDownLoadStartNetworkStrengthsKey(resId));
        return enqueued;
    }

    /**
     * Every change event passes through here: ThemeNotificationBuilder wraps the type and item,
     * and the result goes to the notification manager from ResMgrFactoryProvider, cast to
     * ResNotificationSender. themeItem must be non-null because it is read for logging first.
     */
    public static void sendResChangeEvent(int type, ThemeItem themeItem) {
        ThemeLog.d(TAG, "simulateReportProgress,restype=" + themeItem.getCategory());
        ThemeLog.i(TAG, "5_ResChangedEventMessage, ResId : " + themeItem.getResId());
        DownloadTaskWrapper wrapper = new ThemeNotificationBuilder().setResChangeEvent(type, themeItem).build();
        ((ResNotificationSender) ResMgrFactoryProvider.getInstance().getResMgrFactory().getResNotificationMgr()).sendNotification(wrapper);
    }

    /**
     * Used for updates: rewrites uid, resId, the new download id and state 9 on the existing row,
     * plus theme style when non-empty, the wallpaper notification id, and the theme privilege data
     * and non-empty thumbnail. Name and size are left as stored. Any exception returns false.
     */
    public static boolean updateDownloadRecord(Context context, ThemeItem themeItem, long id) {
        try {
            int resType = themeItem.getCategory();
            String packageId = themeItem.getPackageId();
            ContentValues cv = new ContentValues();
            cv.put("uid", packageId);
            cv.put("resId", themeItem.getResId());
            cv.put("state", (Integer) 9);
            cv.put("downloadId", Long.valueOf(id));
            if (!TextUtils.isEmpty(themeItem.getThemeStyle())) {
                cv.put("theme_style", themeItem.getThemeStyle());
            }
            if (resType == 9) {
                cv.put("notification_id", String.valueOf(9) + String.valueOf(id));
            }
            if (resType == 1) {
                cv.put("privilegeType", Integer.valueOf(themeItem.getPrivilegeType()));
                cv.put("privilegeToken", themeItem.getPrivilegeToken());
                if (!TextUtils.isEmpty(themeItem.getThumbnail())) {
                    ThemeLog.i(TAG, "update res thumbnail = " + themeItem.getThumbnail());
                    cv.put("thumbnail", themeItem.getThumbnail());
                }
            }
            return ResDbUtils.updateDbByPkgId(context, resType, packageId, cv);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Produces packageId, version, name, officialRelated and resID joined by EXTRA_SPLIT;
     * enqueueDownload uses the result as the row identity and getPkgIdFromExtra reads the first
     * field back.
     */
    public static String generateExtra(String packageId, int version, String name, int officialRelated, String resID) {
        return TextHelper.appendTwoStrings(TextHelper.newBuilder(packageId).append(ThemeConstants.EXTRA_SPLIT).append(version).append(ThemeConstants.EXTRA_SPLIT).append(name).append(ThemeConstants.EXTRA_SPLIT).append(officialRelated), ThemeConstants.EXTRA_SPLIT, resID);
    }

    /**
     * Returns null when the query throws before a cursor exists or yields no cursor, and an empty
     * list when there are no rows; null _data values are skipped.
     */
    public static ArrayList<String> getAllDownloadFiles() {
        ArrayList<String> result = null;
        Cursor cursor = null;
        try {
            cursor = ThemeApp.getInstance().getContentResolver().query(Downloads.Impl.CONTENT_URI, new String[]{"_data"}, null, null, null);
            if (cursor != null) {
                result = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String fileName = cursor.getString(cursor.getColumnIndex("_data"));
                    if (fileName != null) {
                        result.add(fileName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return result;
    }

    /**
     * Returns the text before the first EXTRA_SPLIT, so an extra built from packageId p1 gives p1.
     * Empty input, a missing separator (index -1) or a separator at index 0 all give an empty
     * string.
     */
    public static String getPkgIdFromExtra(String extra) {
        int indexSplit;
        if (TextUtils.isEmpty(extra) || (indexSplit = extra.indexOf(ThemeConstants.EXTRA_SPLIT)) <= 0) {
            return "";
        }
        return extra.substring(0, indexSplit);
    }

    /**
     * Linear scan returning the first category whose class name equals receiverClass, or -1 when
     * none matches; TextUtils.equals also matches a null argument to a null value.
     */
    public static int getResTypeByReceiverClass(String receiverClass) {
        for (int i = 0; i < receiverClassNames.size(); i++) {
            if (TextUtils.equals(receiverClass, receiverClassNames.valueAt(i))) {
                return receiverClassNames.keyAt(i);
            }
        }
        return -1;
    }

    /**
     * Connection type 0 pauses all downloads and shows the disconnect notification if any were
     * paused. Type 1 resumes when mobile traffic is allowed; otherwise it pauses, notifies and
     * broadcasts a toast request per paused resource. Type 2 hides the notification and resumes
     * everything. Free data traffic forces type 2, and any other type does nothing.
     */
    public static void handleNetworkChange(Context context) {
        int connectType = NetworkUtilities.getConnectionType();
        ThemeLog.v(TAG, TextHelper.newBuilderWithInt("handleNetworkChange connectType:", connectType, ",freeDataTraffic:").append(BusinessAbilityHelper.freeDataTraffic()).toString());
        if (BusinessAbilityHelper.freeDataTraffic()) {
            connectType = 2;
        }
        if (connectType != 0) {
            if (connectType != 1) {
                if (connectType == 2) {
                    ThemeLog.v(TAG, "current network is WIFI");
                    DisconnectNotificationHelper.hideDisconnectNotification(context);
                    resumeAllDownloads(context);
                    return;
                }
                return;
            }
            ThemeLog.v(TAG, "current network is MOBILE");
            // The stored traffic_download flag falls back to ThemeDialogManager.overseasFlag when
            // unset, and either flag being true allows downloads on mobile data.
            boolean booleanSp = MmkvUtils.getBooleanValue("traffic_download", ThemeDialogManager.overseasFlag);
            androidx.compose.material.ripple.n_2.B(TextHelper.newBuilderWithBoolean("handleNetworkChange: booleanSpValue = ", booleanSp, " ThemeDialogManager.mTrafficDownload = "), ThemeDialogManager.overseasFlag, TAG);
            if (ThemeDialogManager.overseasFlag || booleanSp) {
                DisconnectNotificationHelper.hideDisconnectNotification(context);
                resumeAllDownloads(context);
                return;
            }
            // Notifications are cleared before the disconnect notification is shown, and it is
            // shown only when at least one running download was paused.
            boolean ret = pauseAllDownloads(context, false);
            DisconnectNotificationHelper.cancelAllNotifications(context);
            if (ret) {
                DisconnectNotificationHelper.showDisconnectNotification(context);
            }
            Cursor cursor = null;
            try {
                // Second scan: rows that are paused and not completed, or marked 255 as booking
                // rows by enqueueDownload, have their resId resolved from id and description, and
                // each non-empty resId is sent in a local ACTION_MOBILE_CONNECT_TOAST broadcast.
                cursor = ThemeApp.getInstance().getContentResolver().query(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, new String[]{"_id", "control", "status", "network_changed", "description"}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int colId = cursor.getColumnIndexOrThrow("_id");
                    int colControl = cursor.getColumnIndexOrThrow("control");
                    int colStatus = cursor.getColumnIndexOrThrow("status");
                    int colNetworkChanged = cursor.getColumnIndexOrThrow("network_changed");
                    int colDescription = cursor.getColumnIndexOrThrow("description");
                    do {
                        long id = cursor.getLong(colId);
                        int control = cursor.getInt(colControl);
                        int status = cursor.getInt(colStatus);
                        int networkChanged = cursor.getInt(colNetworkChanged);
                        String description = cursor.getString(colDescription);
                        if ((control == 1 && !Downloads.Impl.isStatusCompleted(status)) || networkChanged == 255) {
                            String resId = DownloadDBUtils.getResIdWithDownloadIdAndDesc(id, description);
                            if (!TextUtils.isEmpty(resId)) {
                                Intent intent = new Intent("com.evmerel.theme.ACTION_MOBILE_CONNECT_TOAST");
                                intent.putExtra("resId", resId);
                                LocalBroadcastManager.getInstance(ThemeApp.getInstance()).sendBroadcast(intent);
                            }
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
            } finally {
                VivoIoUtils.closeSilently(cursor);
            }
        } else {
            ThemeLog.v(TAG, "current network is null");
            // With no network the downloads are paused as on mobile, but no toast broadcasts are
            // sent.
            boolean ret2 = pauseAllDownloads(context, false);
            DisconnectNotificationHelper.cancelAllNotifications(context);
            if (ret2) {
                DisconnectNotificationHelper.showDisconnectNotification(context);
            }
        }
    }

    public static boolean isDownloadInDB(Context context, long id) {
        Cursor cursor = null;
        boolean ret = false;
        try {
            cursor = context.getContentResolver().query(Downloads.Impl.CONTENT_URI, new String[]{"control"}, "_id=?", new String[]{String.valueOf(id)}, null);
            if (cursor != null) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return ret;
    }

    /**
     * Adds a suspend count for the resource, then pauses only when exactly one current download id
     * is found; zero or several ids are logged instead. A pause failure is logged and not
     * rethrown.
     */
    public static void pauseDownload(Context context, ThemeItem themeItem, boolean onlyUpdateDb) {
        CoreDataPackageUtils.setDownLoadSuspendTimes(false, CoreDataPackageUtils.getDownLoadSuspendTimesKey(themeItem.getResId()), "1");
        long[] downloadId = DownloadDBUtils.getCurThemeDownloadId(themeItem.getCategory(), themeItem.getPackageId());
        if (downloadId != null && downloadId.length == 1) {
            try {
                DownloadControl.pauseDownload(context, onlyUpdateDb, downloadId[0]);
            } catch (Exception e) {
                ThemeLog.e(TAG, e.getMessage());
            }
        } else {
            ThemeLog.e(TAG, "Get wrong download with res " + themeItem.getPackageId() + ", id=" + downloadId);
        }
    }

    /**
     * Stores the current network type first. A booking item is not resumed but only re-announced
     * with event type 4. Otherwise the current ids are resumed together with the item's URL, and
     * for each id that maps to a database item its progress is copied onto the caller's item
     * before a type 3 event is sent, so with several ids one event is sent per id.
     */
    public static void resumeDownload(Context context, ThemeItem themeItem, boolean onlyUpdateDb) {
        MmkvUtils.putIntValue("waller_down_net_type", NetworkUtilities.getNetworkType());
        try {
            if (themeItem.isBookingDownload()) {
                sendResChangeEvent(4, themeItem);
                return;
            }
            long[] downloadIds = DownloadDBUtils.getCurThemeDownloadId(themeItem.getCategory(), themeItem.getPackageId());
            ThemeLog.i(TAG, "resumeDownLoad  -- progress:" + themeItem.getDownloadingProgress() + ", name:" + themeItem.getName() + ", url:" + themeItem.getDownloadUrl() + ", autoContinue:" + onlyUpdateDb);
            DownloadControl.resumeDownload(context, themeItem.getDownloadUrl(), onlyUpdateDb, downloadIds);
            if (downloadIds != null) {
                for (long downloadId : downloadIds) {
                    ThemeItem tempItem = ResDbUtils.queryThemeItemByDownloadId(context, downloadId);
                    if (tempItem != null) {
                        themeItem.setDownloadingProgress(tempItem.getDownloadingProgress());
                        ThemeLog.i(TAG, "22_ResChangedEventMessage, ResId : " + themeItem.getResId() + ", _id:" + downloadId);
                        sendResChangeEvent(3, themeItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
