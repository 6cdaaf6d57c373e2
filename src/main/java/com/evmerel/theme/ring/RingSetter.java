/*
 * Keeps a static cache of the audio file paths currently bound to the phone (per SIM), message
 * (per SIM), calendar, calendar reminder and notification sounds. It fills the cache by reading
 * each sound's settings key and resolving that URI to a file path through MediaStore. UI code
 * compares a ring item's path with these cached values to pick a badge drawable. set() applies a
 * downloaded ring by writing its MediaStore content URI into the matching setting, or by launching
 * the contact picker or clock. It then refreshes the cache. If the ring is not downloaded yet,
 * set() either moves a cached copy into place or starts a download and parks a WaitToSetRingTask,
 * which onDownloadComplete runs when that package finishes.
 */
package com.evmerel.theme.ring;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.builder.DownloadVOBuilder;
import app.resmgr.ResMgrFactoryProvider;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ResListFirstLevelFragment;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.download.utils.DownloadFileUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.SimCardUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.RingItemLayout;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Declared abstract and every member shown is static, so it serves as a shared holder of ring
 * state and helpers rather than something callers instantiate.
 */
public abstract class RingSetter {
    private static final String TAG = "RingSetter";
    /**
     * These cached fields hold file paths read from the MediaStore DATA column, not content URIs.
     * They are "" when the setting is unset, unresolvable or disabled in lite/basic mode. They are
     * plain mutable statics shared by every caller, and the badge methods below compare against
     * them.
     */
    public static String phoneRingUri = "";
    public static String phoneRingUriSim2 = "";
    public static String messageRingUri = "";
    public static String messageRingUriSim2 = "";
    public static String calendarRingUri = "";
    public static String customCalendarRingUri = "";
    public static String notificationRingUri = "";
    /**
     * Null until the first contact-type set(); set() stores the chosen ring's content URI here,
     * and updateContactRingUriToDb later reads it once the user has picked a contact.
     */
    public static Uri contactRingUri;

    /**
     * Wait for set ring task 等待设置铃声的任务
     */
    public static WaitToSetRingTask pendingSetTask = null;

    /**
     * Convenience overload; -1 matches no case in the switch below, so every cached path is
     * refreshed.
     */
    public static void updateRingToneStatus(Context context) {
        updateRingToneStatus(context, -1);
    }

    /**
     * The type selects which cached paths to re-read, using the same codes as set(): 1 phone, 16
     * message, 4096 calendar, 16777216 calendar reminder, 65536 notification. Any other value,
     * including -1 and the contact or clock codes, falls to default and refreshes all seven
     * fields. Each refresh is a settings read plus a MediaStore query, so the default branch runs
     * seven queries; for example, type 16 re-reads only the two message paths.
     */
    public static void updateRingToneStatus(Context context, int type) {
        switch(type) {
            case 1: // phone
                phoneRingUri = getPhoneRingTone(context, 0);
                phoneRingUriSim2 = getPhoneRingTone(context, 1);
                break;
            case 16: // message
                messageRingUri = getMessageRingTone(context, 0);
                messageRingUriSim2 = getMessageRingTone(context, 1);
                break;
            case 4096: // calendar
                calendarRingUri = getCalendarRingTone(context);
                break;
            case 16777216: // calendar reminder
                customCalendarRingUri = getCustomCalendarRing(context);
                break;
            case 65536: // notification
                notificationRingUri = getNotificationRingTone(context);
                break;
            default:
                phoneRingUri = getPhoneRingTone(context, 0);
                phoneRingUriSim2 = getPhoneRingTone(context, 1);

                messageRingUri = getMessageRingTone(context, 0);
                messageRingUriSim2 = getMessageRingTone(context, 1);

                calendarRingUri = getCalendarRingTone(context);
                customCalendarRingUri = getCustomCalendarRing(context);

                notificationRingUri = getNotificationRingTone(context);
                break;
        }

        ThemeLog.d(TAG, "SIM1, phone: " + phoneRingUri);
        ThemeLog.d(TAG, "SIM2, phone: " + phoneRingUriSim2);
        ThemeLog.d(TAG, "SIM1, msg: " + messageRingUri);
        ThemeLog.d(TAG, "SIM2, msg: " + messageRingUriSim2);
        ThemeLog.d(TAG, "calUri: " + calendarRingUri);
        ThemeLog.d(TAG, "calCustomUri: " + customCalendarRingUri);
        ThemeLog.d(TAG, "notiUri: " + notificationRingUri);
    }

    /**
     * 获取音频文件的路径
     */
    public static String getFilePathFromUri (Context context, String uriStr) {
        // In lite mode or basic-service mode no path is resolved, so every cached field becomes ""
        // and no ring shows a badge.
        if (CommonUtils2.getInstance().isLite() || SharedPrefUtils.isBasicServiceType()) {
            return "";
        }
        if (TextUtils.isEmpty(uriStr)) {
            return "";
        }

        String realFilePath = "";

        // Queries the URI for just the DATA column and reads the first row; an empty result leaves
        // the path as "".
        Uri uri = Uri.parse(uriStr);
        Cursor cursor = null;
        try {
            String[] pro = {MediaStore.Audio.Media.DATA};
            if (context != null && context.getContentResolver() != null) {
                cursor = context.getContentResolver().query(uri, pro, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                    if (index >= 0) {
                        realFilePath = cursor.getString(index);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            realFilePath = "";
        } finally {
            // Closed in finally so the cursor is released on both the success and the exception
            // paths.
            if (cursor != null) {
                cursor.close();
            }
        }

        ThemeLog.d(TAG, "getFilePathFromMediaStoreUri: " + realFilePath);
        return realFilePath;
    }

    /**
     * Maps a set type to its confirmation toast. Types without a case, such as 256 for the clock,
     * show nothing. The calendar toast wording depends on
     * RingItemLayout.isSurpportCalendarNotiVersion.
     */
    public static void showSetTypeToast(int type) {
        switch (type) {
            case 16:
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.ring_tip_as_sms);
                break;
            case 1:
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.ring_tip_as_phone);
                break;
            case 65536:
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.ring_tip_as_notification);
                break;
            case 4096:
                if (RingItemLayout.isSurpportCalendarNotiVersion) {
                    ToastUtils.showToast(ThemeApp.getInstance(), R.string.ring_tip_as_calendar_notification);
                } else {
                    ToastUtils.showToast(ThemeApp.getInstance(), R.string.ring_tip_as_calendar);
                }
                break;
            case 16777216:
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.ring_tip_as_calendar_reminder);
                break;
            case 1048576:
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.ring_tip_as_contact);
                break;
            default:
                break;
        }
    }

    /**
     * 解除之前绑定过该铃声Uri的绑定
     */
    public static void clearRingUris(String ringUri) {
        // Blanks every cached field whose value equals ringUri, so that path stops earning any
        // badge; contactRingUri is left untouched. The fields are dereferenced with equals, so
        // each must be non-null here.
        phoneRingUri = phoneRingUri.equals(ringUri) ? "" : phoneRingUri;
        phoneRingUriSim2 = phoneRingUriSim2.equals(ringUri) ? "" : phoneRingUriSim2;

        messageRingUri = messageRingUri.equals(ringUri) ? "" : messageRingUri;
        messageRingUriSim2 = messageRingUriSim2.equals(ringUri) ? "" : messageRingUriSim2;

        calendarRingUri = calendarRingUri.equals(ringUri) ? "" : calendarRingUri;
        customCalendarRingUri = customCalendarRingUri.equals(ringUri) ? "" : customCalendarRingUri;

        notificationRingUri = notificationRingUri.equals(ringUri) ? "" : notificationRingUri;
    }

    /**
     * Returns the calendar badge only when the settings intent action resolves, calendar setting
     * is available and the path equals calendarRingUri; -1 means no badge.
     */
    public static int getCalFlagDrawableResId(Context context, String ringUri) {
        if (ThemeUtils.isIntentAvailable(context, "com.vivo.settings.NOTI_WHID_CUSTOM_RONGTONE")) {
            if (!ThemeUtils.isSetCalAvailable(context)){
                return -1;
            }

            if (TextUtils.equals(calendarRingUri, ringUri)) {
                ThemeLog.d(TAG, "getCalFlagDrawableResId ");
                return R.drawable.flag_as_canlendar_v1;
            }
        }
        return -1;
    }

    /**
     * Same gating as getCalFlagDrawableResId, but it compares against the calendar-reminder path
     * and returns the reminder badge.
     */
    public static int getCalRingFlagDrawableResId(Context context, String ringUri) {
        if (ThemeUtils.isIntentAvailable(context, "com.vivo.settings.NOTI_WHID_CUSTOM_RONGTONE")) {
            if (!ThemeUtils.isSetCalAvailable(context)){
                return -1;
            }

            if (TextUtils.equals(customCalendarRingUri, ringUri)) {
                ThemeLog.d(TAG, "getCalRingFlagDrawableResId");
                return R.drawable.flag_as_calendar_ring_v1;
            }
        }
        return -1;
    }

    public static String getCalendarRingTone(Context context) {
        // Reads the URI stored under "calendar_sound" and resolves it to a file path; a missing
        // setting flows through as "".
        String ringtoneFlag = GlobalSettingsUtils.getString(context, "calendar_sound");
        return getFilePathFromUri(context, ringtoneFlag);
    }

    public static String getCustomCalendarRing(Context context) {
        String customRingtoneFlag = "";
        try {
            // A NullPointerException from the settings read is swallowed, leaving "", which
            // getFilePathFromUri turns straight back into "".
            customRingtoneFlag = GlobalSettingsUtils.getString(context, "calendar_sound_alarm");
        } catch (NullPointerException e) {
        }
        ThemeLog.i(TAG, "getCustomCalendarRing: " + customRingtoneFlag);
        return getFilePathFromUri(context, customRingtoneFlag);
    }

    public static String getMessageRingTone(Context context, int slot) {
        if (context == null) {
            return "";
        }

        String ringtoneFlag = null;
        // Slot 0 reads the SIM1 key; any other slot value reads the SIM2 key.
        if (slot == 0) {
            ringtoneFlag = GlobalSettingsUtils.getString(context, "message_sound");
        } else {
            ringtoneFlag = GlobalSettingsUtils.getString(context, "message_sound_sim2");
        }
        return getFilePathFromUri(context, ringtoneFlag);
    }

    public static int getMsgFlagDrawableResId(Context context, String ringUri) {
        // Only paths matching a message field get a badge, and the inserted SIM count picks which
        // one. With two SIMs, a match on both gives the combined icon and a match on one gives
        // that SIM's icon. With one SIM, the plain icon is shown only when the match is for the
        // slot that is inserted; for example, only slot 1 inserted plus a SIM2 match gives the
        // plain icon, while a SIM1 match gives -1. With no SIM, only a SIM1 match shows the plain
        // icon.
        if (TextUtils.equals(messageRingUri, ringUri) || TextUtils.equals(messageRingUriSim2, ringUri)) {
            int simCount = SimCardUtils.getInsertedSimCount(ThemeApp.getInstance());
            if (simCount > 1) {
                if (TextUtils.equals(messageRingUri, ringUri)) {
                    if (TextUtils.equals(messageRingUriSim2, ringUri)) {
                        ThemeLog.d(TAG, "getMsgFlagDrawableResId, both sim1 and sim2 using");
                        return R.drawable.flag_as_msg_v1;
                    } else {
                        ThemeLog.d(TAG, "getMsgFlagDrawableResId, sim1 using");
                        return R.drawable.flag_as_msg_sim1_v1;
                    }
                } else if (TextUtils.equals(messageRingUriSim2, ringUri)) {
                    ThemeLog.d(TAG, "getMsgFlagDrawableResId, sim2 using");
                    return R.drawable.flag_as_msg_sim2_v1;
                }
            } else if (simCount == 1) {
                if (SimCardUtils.isSimInserted(ThemeApp.getInstance(), 0) && TextUtils.equals(messageRingUri, ringUri)) {
                    ThemeLog.d(TAG, "getMsgFlagDrawableResId, sim1 using");
                    return R.drawable.flag_as_msg_v1;
                }
                if (SimCardUtils.isSimInserted(ThemeApp.getInstance(), 1) && TextUtils.equals(messageRingUriSim2, ringUri)) {
                    ThemeLog.d(TAG, "getMsgFlagDrawableResId, sim2 using");
                    return R.drawable.flag_as_msg_v1;
                }
            } else if (TextUtils.equals(messageRingUri, ringUri)) {
                //sim卡未插入的情况下，也要显示
                ThemeLog.d(TAG, "getMsgFlagDrawableResId, sim1 using, but no sim card inserted");
                return R.drawable.flag_as_msg_v1;
            }
        }
        return -1;
    }

    public static int getNotiFlagDrawableResId(Context context, String ringUri) {
        // The notification badge shows only when the settings intent action resolves and the path
        // equals notificationRingUri.
        if (ThemeUtils.isIntentAvailable(context, "com.vivo.settings.NOTI_WHID_CUSTOM_RONGTONE")) {
            if (TextUtils.equals(notificationRingUri, ringUri)) {
                ThemeLog.d(TAG, "getNotiFlagDrawableResId");
                return R.drawable.flag_as_notification_v1;
            }
        }
        return -1;
    }

    public static String getNotificationRingTone(Context context) {
        String ringtoneFlag = GlobalSettingsUtils.getString(context, "notification_sound");
        return getFilePathFromUri(context, ringtoneFlag);
    }

    public static int getPhoneFlagDrawableResId(Context context, String ringUri) {
        // Mirrors getMsgFlagDrawableResId for the phone paths: with two SIMs it picks the combined
        // or per-SIM icon, with one SIM it gives the plain icon only for the inserted slot's
        // match, and with no SIM it gives the plain icon only for a SIM1 match.
        if (TextUtils.equals(phoneRingUri, ringUri) || TextUtils.equals(phoneRingUriSim2, ringUri)) {
            int simCount = SimCardUtils.getInsertedSimCount(ThemeApp.getInstance());
            if (simCount > 1) {
                if (TextUtils.equals(phoneRingUri, ringUri)) {
                    if (TextUtils.equals(phoneRingUriSim2, ringUri)) {
                        ThemeLog.d(TAG, "getPhoneFlagDrawableResId, sim1 and sim2 using");
                        return R.drawable.flag_as_phone_v1;
                    } else {
                        ThemeLog.d(TAG, "getPhoneFlagDrawableResId, sim1 using");
                        return R.drawable.flag_as_phone_sim1_v1;
                    }
                } else if (TextUtils.equals(phoneRingUriSim2, ringUri)) {
                    ThemeLog.d(TAG, "getPhoneFlagDrawableResId, sim2 using");
                    return R.drawable.flag_as_phone_sim2_v1;
                }
            } else if (simCount == 1) {
                if (SimCardUtils.isSimInserted(ThemeApp.getInstance(), 0) && TextUtils.equals(phoneRingUri, ringUri)) {
                    ThemeLog.d(TAG, "getPhoneFlagDrawableResId, sim1 using");
                    return R.drawable.flag_as_phone_v1;
                }
                if (SimCardUtils.isSimInserted(ThemeApp.getInstance(), 1) && TextUtils.equals(phoneRingUriSim2, ringUri)) {
                    ThemeLog.d(TAG, "getPhoneFlagDrawableResId, sim2 using");
                    return R.drawable.flag_as_phone_v1;
                }
            } else if (TextUtils.equals(phoneRingUri, ringUri)) {
                //sim卡未插入的情况下，也要显示
                ThemeLog.d(TAG, "getPhoneFlagDrawableResId, sim1 using, but no sim card inserted");
                return R.drawable.flag_as_phone_v1;
            }
        }
        return -1;
    }

    public static String getPhoneRingTone(Context context, int slot) {
        if (context == null) {
            return "";
        }

        String ringtoneFlag = null;
        // Slot 0 reads "ringtone"; any other slot reads "ringtone_sim2".
        if (slot == 0) {
            ringtoneFlag = GlobalSettingsUtils.getString(context, "ringtone");
        } else {
            ringtoneFlag = GlobalSettingsUtils.getString(context, "ringtone_sim2");
        }

        return getFilePathFromUri(context, ringtoneFlag);
    }

    /**
     * 下载完成后如果pendingSetTask中指定的res与下载完成的res相同，则执行设置逻辑
     */
    public static void onDownloadComplete(String packageId) {
        // Only one pending task exists at a time, because each set() on an undownloaded ring
        // replaces it; completions for other packages are ignored.
        if (pendingSetTask == null) {
            ThemeLog.d(TAG, "onDownloadComplete, No setting Task");
            return;
        }
        if (pendingSetTask.isMatched(packageId)) {
            ThemeLog.d(TAG, "onDownloadComplete, setting " + packageId
                + " as ringtone" + pendingSetTask.getSetType());
            pendingSetTask.run();
        }
    }

    /**
     * 设置铃声，包括电话、短信、联系人、通知、日历、日历提醒铃声
     */
    public static void set(Context context, ThemeItem themeItem, int setType, int simIndex) {
        // Validation order matters: context, then type, then item. Each failure only logs and
        // returns, so the caller gets no toast.
        if (context == null) {
            ThemeLog.d(TAG, "set, failed, as context is null");
            return;
        }
        // Accepted types are phone 1, message 16, clock 256, calendar 4096, notification 65536,
        // contact 1048576 and calendar reminder 16777216.
        if ((setType != 1) &&
            (setType != 16) &&
            (setType != 256) &&
            (setType != 4096) &&
            (setType != 65536) &&
            (setType != 1048576) &&
            (setType != 16777216)) {
            ThemeLog.d(TAG, "set, failed, as unknown set type");
            return;
        }
        if (themeItem == null) {
            ThemeLog.d(TAG, "set, failed, as ThemeItem is null");
            return;
        }

        // 如果铃声未下载，需要首先下载
        if (!themeItem.getFlagDownload()) {
            // The task is recorded before the cache is checked, so a download started below can
            // finish the set later. The context is held weakly so a pending task does not keep an
            // Activity alive.
            pendingSetTask = new WaitToSetRingTask();
            pendingSetTask.contextRef = new WeakReference<Context>(context);
            pendingSetTask.themeItem = themeItem;
            pendingSetTask.setType = setType;
            pendingSetTask.setMode = simIndex;

            ThemeLog.d(TAG, "set, download src file first.");
            ThemeLog.i(TAG, "set: " + themeItem.getPackageId());
            boolean cacheFound = false;
            // With a cached copy, the file is moved into the internal download directory so the
            // ring can be applied right away without downloading.
            if (RingService.isCacheFileExist(themeItem.getPackageId())) {
                ThemeLog.d(TAG, "set, has cache file, so we mv it to download dir, and continue setting");

                String cachedPath = RingService.getRingCacheFilePath(themeItem.getPackageId());
                // An empty cached path ends the call here, with the pending task still recorded
                // and no download started.
                if (TextUtils.isEmpty(cachedPath)) {
                    return;
                }

                File cachedFile = new File(cachedPath);
                StorageManagerWrapper storageManager = StorageManagerWrapper.getInstance();
                File targetDir = new File(storageManager.getInternalDownloadPath(6));
                if (!targetDir.exists()) {
                    ThemeFileUtils.mkThemeDirs(targetDir);
                }

                // The target name is derived from the item plus ".mp3". Any existing file with
                // that name is deleted first so the moved cache file can take its place.
                String filename = RingProductInfoUtils.fromThemeItem(themeItem) + ".mp3";
                File targetFile = new File(targetDir, filename);
                if (targetFile.exists()) {
                    ThemeLog.d(TAG, "set, undownload res, but targetFile exists? delete it.");
                    targetFile.delete();
                }
                cachedFile.renameTo(targetFile);
                // The item is marked downloaded only if the moved file is a valid audio file.
                // cacheFound becomes true only when the download record is also written; otherwise
                // execution falls through to a normal download.
                if (RingProductInfoUtils.isAudioFile(context, targetFile.getPath(), themeItem.getName())) {
                    themeItem.setPath(targetFile.getPath());
                    themeItem.setFlagDownloading(false);
                    themeItem.setFlagDownload(true);
                    themeItem.setDownloadTime(System.currentTimeMillis());
                    if (DownloadDBUtils.insertOrUpdateDownloadRecord(context, themeItem, false, null)) {
                        ThemeLog.d(TAG, "set, download record updated for " + themeItem.getPackageId());
                        cacheFound = true;
                    }
                    // Cancels any download already running for this item, since the cached copy
                    // now serves as its downloaded file.
                    ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory()).getResDownloadMgr()
                            .cancelDownload(context, themeItem, null);
                }
            }

            // Starts the download and returns. The rest of this method does not run now, and
            // applying the ring is left to the pending task that onDownloadComplete runs for this
            // package.
            if (!cacheFound) {
                ThemeLog.d(TAG, "set, no cache file, so we download it");
                themeItem.setSize("3700169");
                themeItem.setDownloadingProgress(0);
                themeItem.setFlagDownloading(true);
                LogHelper.getResDownloadManager(themeItem, ResMgrFactoryProvider.getInstance()).startDownloadRes(context, themeItem,
                    new DownloadVOBuilder().setDownloadRight("").build());
                return;
            }
        }

        String filepath = themeItem.getPath();
        // From here the item is expected to have a local file path, from either an earlier
        // download or the cache move above.
        if (TextUtils.isEmpty(filepath)) {
            ThemeLog.d(TAG, "set, failed, as ring file path is empty");
            return;
        }

        File file = new File(filepath);
        if (!file.exists()) {
            ThemeLog.d(TAG, "set, failed, as ring file not exists");

            // 如果下载标志为已下载，但设置时铃声文件不存在，说明文件被删除，下载标志需重新设置为未下载
            if (themeItem.getFlagDownload()) {
                ThemeLog.d(TAG, "downloadflag is true but set failed, maybe deleted the file, should set again.");
                themeItem.setFlagDownload(false);
                themeItem.setFlagDownloading(false);
            }

            return;
        }

        if (themeItem.getFlagDownload()) {
            ThemeLog.d(TAG, "downloadflag is true");
            themeItem.setFlagDownload(true);
            themeItem.setFlagDownloading(false);
        }

        Uri uri = null;
        if (file.isDirectory()) {
            ThemeLog.d(TAG, "set, failed as file type error --- directory--" + filepath);
            return;
        }

        // -1 means the file is not indexed in MediaStore yet. Then only a scan is requested, uri
        // stays null and this call ends at the null check, so the user has to set the ring again
        // after the scan finishes.
        long mediaStoreAudioId = DownloadFileUtils.getMediaFileIdInDatabase(context, file);
        if(mediaStoreAudioId == -1) {
            DownloadFileUtils.scanMediaFile(context, file);
        } else {
            Uri mediaStoreAudioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // For a non-zero current user id, ContentProvider.maybeAddUserId is invoked through
            // reflection so the audio URI carries that user's id.
            if (ThemeConstants.CURRENT_USER_ID > 0) {
                // 多用户兼容
                mediaStoreAudioUri = (Uri) ReflectionUnit.invoke(
                        ReflectionUnit.maybeGetMethod(ReflectionUnit.maybeForName("android.content.ContentProvider"),
                        "maybeAddUserId", Uri.class, int.class), null, mediaStoreAudioUri,
                        Integer.valueOf(ThemeConstants.CURRENT_USER_ID));
            }
            // Appends the row id to the audio collection URI; for example, id 42 gives the
            // collection URI ending in "/42".
            uri = ContentUris.withAppendedId(mediaStoreAudioUri, mediaStoreAudioId);
        }

        if (uri == null) {
            ThemeLog.d(TAG, "set, failed, as ring file is not saved in media store");
            return;
        }
        com.evmerel.theme.utils.ThemeLog.d(TAG, "getMediaStoreUriFrom, uri:" + uri.toString());

        switch(setType) {
            case 1: // phone
                try {
                    ThemeLog.d(TAG, "setAsPhoneRingtone, slot[" + simIndex + "] : " + uri.toString());
                    // simIndex -1 writes the same URI to both SIM keys, 1 writes only SIM2, and
                    // any other value writes only SIM1. Afterwards only the phone cache is
                    // refreshed, the toast shows, and a playing-state broadcast lets listeners
                    // update.
                    if (-1 == simIndex) {
                        GlobalSettingsUtils.putString(context, "ringtone", uri.toString());
                        GlobalSettingsUtils.putString(context, "ringtone_sim2", uri.toString());
                    } else if (simIndex == 1) {
                        GlobalSettingsUtils.putString(context, "ringtone_sim2", uri.toString());
                    } else {
                        GlobalSettingsUtils.putString(context, "ringtone", uri.toString());
                    }
                    updateRingToneStatus(context, setType);
                    showSetTypeToast(1);
                    ThemeApp.getInstance().sendBroadcast(new Intent("com.evmerel.theme.ring.playing.state.change"));
                } catch (Exception exception) {
                    ThemeLog.e(TAG, "setAsPhoneRingtone error: " + exception.getMessage());
                }
                break;
            case 16: // message
                {
                    try {
                        ThemeLog.d(TAG, "setAsMessageRingtone, slot[" + simIndex + "] :" + uri.toString());
                        // Same SIM selection as the phone case, using the two message sound keys.
                        // Failures are only printed, with no toast.
                        if (-1 == simIndex) {
                            GlobalSettingsUtils.putString(context, "message_sound", uri.toString());
                            GlobalSettingsUtils.putString(context, "message_sound_sim2", uri.toString());
                        } else if (simIndex == 1) {
                            GlobalSettingsUtils.putString(context, "message_sound_sim2", uri.toString());
                        } else {
                            GlobalSettingsUtils.putString(context, "message_sound", uri.toString());
                        }
                        updateRingToneStatus(context, setType);
                        showSetTypeToast(16);
                        ThemeApp.getInstance().sendBroadcast(new Intent("com.evmerel.theme.ring.playing.state.change"));
                    } catch (Throwable ignored) {
                        ignored.printStackTrace();
                    }
                }
                break;
            case 65536: // notification
                try {
                    // The notification sound is written through RingtoneManager rather than
                    // GlobalSettingsUtils; any failure shows the apply-failed toast.
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, uri);
                    updateRingToneStatus(context, setType);
                    ThemeApp.getInstance().sendBroadcast(new Intent("com.evmerel.theme.ring.playing.state.change"));
                    showSetTypeToast(65536);
                } catch (Throwable ignored) {
                    ToastUtils.showApplyFailedToast();
                }
                break;
            case 4096: // calendar
                try {
                    // The calendar setting is written only when the calendar package holds audio
                    // access: READ_MEDIA_AUDIO on Android T and later, WRITE_EXTERNAL_STORAGE
                    // before. Otherwise a permission dialog runnable is posted to the app's
                    // handler.
                    PackageManager pm = context.getPackageManager();
                    int permissionResult = ThemeUtils.isAndroidTLater() ?
                            pm.checkPermission(Manifest.permission.READ_MEDIA_AUDIO, "com.evmerel.calendar")
                            : pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "com.evmerel.calendar");
                    if (permissionResult == PackageManager.PERMISSION_GRANTED){
                        com.evmerel.theme.utils.ThemeLog.d(TAG, "setAsCalendarRingTone" + uri.toString());
                        GlobalSettingsUtils.putString(context, "calendar_sound", uri.toString());
                        updateRingToneStatus(context, setType);
                        ThemeApp.getInstance().sendBroadcast(new Intent("com.evmerel.theme.ring.playing.state.change"));
                        showSetTypeToast(4096);
                    } else {
                        ThemeLog.e(TAG, "setAsCalendarRingTone: not permission");
                        ThemeApp.getInstance().getHandler().post(new PermissionDialogRunnable());
                    }
                } catch (Throwable e) {
                    ToastUtils.showApplyFailedToast();
                }
                break;
            case 16777216: // calendar reminder
                try {
                    // Same permission check as the calendar case, but a refusal posts
                    // PermissionDialogTask instead, and this case writes the reminder key
                    // "calendar_sound_alarm".
                    PackageManager pm = context.getPackageManager();
                    int permissionResult = ThemeUtils.isAndroidTLater() ?
                            pm.checkPermission(Manifest.permission.READ_MEDIA_AUDIO, "com.evmerel.calendar")
                            : pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "com.evmerel.calendar");
                    if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                        ThemeLog.d(TAG, "setCustomCalendarRingTone" + uri.toString());
                        GlobalSettingsUtils.putString(context, "calendar_sound_alarm", uri.toString());
                        updateRingToneStatus(context, setType);
                        ThemeApp.getInstance().sendBroadcast(new Intent("com.evmerel.theme.ring.playing.state.change"));
                        showSetTypeToast(16777216);
                    } else {
                        ThemeApp.getInstance().getHandler().post(new PermissionDialogTask());
                    }
                } catch (Throwable e) {
                    ThemeLog.i(TAG, "setCustomCalendarRingTone: " + e.getMessage());
                    ToastUtils.showApplyFailedToast();
                }
                break;
            case 1048576: // contact
                // Contact setting takes two steps. The URI is kept in contactRingUri, and the
                // contact picker is started with request code 10004; the actual write happens
                // later in updateContactRingUriToDb. With a non-Activity context nothing launches,
                // but contactRingUri is still updated.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setType(ContactsContract.Contacts.CONTENT_TYPE);

                contactRingUri = uri;
                ThemeLog.d(TAG, "setAsContactRingTone, uri : " + uri);
                try {
                    if (context instanceof Activity) {
                        intent.putExtra("from_theme", true);
                        ((Activity)context).startActivityForResult(intent, 10004);
                        ThemeUtils.overrideTransitionAnimation((Activity)context, 1, true);
                    }
                } catch (Throwable ignored) {
                    ThemeLog.d(TAG, "setAsContactRingTone, Failed as exception");
                    ignored.printStackTrace();
                }
                break;

            case 256: // clock's ring
                // The content URI string is passed as the "songPath" extra to the clock's Timer
                // activity. FLAG_ACTIVITY_NEW_TASK allows the launch from a non-Activity context.
                intent = new Intent();
                intent.setClassName("com.android.BBKClock", "com.android.BBKClock.Timer");
                intent.putExtra("songPath", uri.toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    context.startActivity(intent);
                } catch (Throwable ignored) {
                    ThemeLog.d(TAG, "setAsAlarmRingtone, Failed as exception");
                    ignored.printStackTrace();
                }
                break;
            default:
                break;
        }

        // When called from a ResListActivity whose parent fragment is ResListFirstLevelFragment,
        // every cached path is re-read so the list's badges reflect the change.
        if (context instanceof ResListActivity && ((ResListActivity)context).getParentFragment1() instanceof ResListFirstLevelFragment) {
            updateRingToneStatus(context);
        }

        // 数据上报
        VivoDataReporter.reportResourceApplyStatus(themeItem.getResId(), "complete", themeItem.getCategory());
    }

    /**
     * Writes the stored contact ring URI as CUSTOM_RINGTONE into the caller's values, which are
     * mutated in place, then updates the rows at contentUri. A null contactRingUri, meaning set()
     * was not called with the contact type first, shows the apply-failed toast instead.
     */
    public static void updateContactRingUriToDb(Context context, Uri contentUri, ContentValues values) {
        if (contactRingUri != null) {
            try {
                values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, contactRingUri.toString());
                context.getContentResolver().update(contentUri, values, null, null);
                showSetTypeToast(1048576);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showApplyFailedToast();
        }
    }
}
