/*
 * Holds the download module's shared constants: intent actions, file naming defaults, retry and
 * progress limits, operator flags read from system properties, and a default user agent. All
 * values are fixed when the class first loads. At that point the static block also disables HTTP
 * keep-alive for the whole process.
 */
package com.evmerel.theme.download.common;

import android.os.Build;
import android.text.TextUtils;

import com.evmerel.theme.os.utils.ReflectionUnit;

public class Constants {
    public static final String ACTION_DISCONNECT_NOTI = "com.evmerel.theme.ACTION_DISCONNECT_NOTI";
    public static final String ACTION_HIDE = "android.intent.action.DOWNLOAD_HIDE";
    public static final String ACTION_LIST = "android.intent.action.DOWNLOAD_LIST";
    public static final String ACTION_OPEN = "android.intent.action.DOWNLOAD_OPEN";
    public static final String ACTION_PAUSED = "android.intent.action.DOWNLOAD_PAUSED";
    public static final String ACTION_RETRY = "android.intent.action.DOWNLOAD_WAKEUP";
    public static final String BOOKING_STATUS = "no_system";
    /**
     * Must stay above DEFAULT_DL_SUBDIR, because static fields initialize in textual order and a
     * later declaration would still be null when that string is built.
     */
    private static byte[] mDownloadBytes = {-28, -72, -117, -24, -67, -67};
    public static final String BROWSER_NOTIFICATION_PACKAGE = "com.android.browser";
    public static final int BUFFER_SIZE = 4096;
    public static final String DEFAULT_DL_BINARY_EXTENSION = ".bin";
    public static final String DEFAULT_DL_FILENAME = "downloadfile";
    public static final String DEFAULT_DL_HTML_EXTENSION = ".html";
    /**
     * Decoded once with the platform default charset and prefixed with a slash.
     */
    public static final String DEFAULT_DL_SUBDIR = ("/" + new String(mDownloadBytes));
    public static final String DEFAULT_DL_TEXT_EXTENSION = ".txt";
    public static final String DEFAULT_EX_SUBDIR = "/Download";
    /**
     * This array is public and mutable, but DEFAULT_MYFAVORITE_SUBDIR copies its content at class
     * load, so later edits to the array do not change that path.
     */
    public static byte[] mMyfavoriteBytes = {-26, -120, -111, -25, -102, -124, -26, -108, -74, -24, -105, -113};
    public static final String DEFAULT_MYFAVORITE_SUBDIR = ("/" + new String(mMyfavoriteBytes));
    public static final String DEFAULT_USER_AGENT;
    public static final String DL_DRM = "DownloadManager/DRM";
    public static final String DL_ENHANCE = "DownloadManager/Enhance";
    public static final String ETAG = "etag";
    public static final String FAILED_CONNECTIONS = "numfailed";
    public static final String FILENAME_SEQUENCE_SEPARATOR = "-";
    public static final String KNOWN_SPURIOUS_FILENAME = "lost+found";
    private static final boolean LOCAL_LOGV = false;
    private static final boolean LOCAL_LOGVV = false;
    public static final boolean LOGV = false;
    public static final boolean LOGVV = false;
    public static final boolean LOGX = false;
    public static final String LOG_OMA_DL = "DownloadManager/OMA";
    public static final int MAX_DOWNLOADS = 1000;
    public static final int MAX_DOWNLOADS_ALLOWED = 5;
    public static final int MAX_REDIRECTS = 7;
    public static final int MAX_RETRIES = 5;
    public static final int MAX_RETRY_AFTER = 86400;
    public static final String MEDIA_SCANNED = "scanned";
    public static final String MIMETYPE_APK = "application/vnd.android.package";
    public static final String MIMETYPE_DRM_MESSAGE = "application/vnd.oma.drm.message";
    public static final int MIN_PROGRESS_STEP = 4096;
    public static final long MIN_PROGRESS_TIME = 500L;
    public static final int MIN_RETRY_AFTER = 30;
    public static final boolean MTK_DRM_ENABLED = true;
    public static final String OMADL_NOTIFICATION_PACKAGE = "com.evmerel.theme";
    public static final String OP02_CUSTOMIZATION_AUDIO_DL_SUBDIR = "/Music";
    public static final String OTA_UPDATE = "otaupdate";
    public static final String RECOVERY_DIRECTORY = "recovery";
    public static final String REMIND_WORNING_FLAG = "remind_ps";
    public static final String RETRY_AFTER_X_REDIRECT_COUNT = "method";
    public static final int RETRY_FIRST_DELAY = 10;
    public static final String TAG = "DownloadManager";
    public static final String UID = "uid";
    /**
     * Each property read falls back to an empty string, which matches none of the operator values
     * tested below.
     */
    public static String BBK_OPTR = ReflectionUnit.getSystemProperties("ro.operator.optr", "");
    public static String BBK_OP_NEW = ReflectionUnit.getSystemProperties("ro.vivo.op.entry", "");
    public static String BBK_OPTR_TEST = ReflectionUnit.getSystemProperties("ro.cmcc.test", "");
    public static int DENSITYDPI = 160;
    /**
     * Computed once from the properties above, so reassigning those public fields later does not
     * update these flags; for example, ro.cmcc.test set to YES alone makes IS_CMCC_TEST true, as
     * the comparison ignores case.
     */
    public static boolean IS_CMCC_TEST = "yes".equalsIgnoreCase(BBK_OPTR_TEST) || "CMCC".equalsIgnoreCase(BBK_OP_NEW);
    public static boolean IS_CU_TEST = "op02".equalsIgnoreCase(BBK_OPTR) || "UNICOM".equalsIgnoreCase(BBK_OP_NEW);

    static {
        try {
            // Sets the JVM-wide http.keepAlive property so HttpURLConnection stops reusing
            // connections; a SecurityException leaves the default in place and is ignored so class
            // loading still succeeds.
            System.setProperty("http.keepAlive", "false");
        } catch (SecurityException ignored) {
        }
        // Builds e.g. "AndroidDownloadManager/<release> (Linux; U; Android <release>; <model> Build/<id>)"
        StringBuilder stringBuilder = new StringBuilder("AndroidDownloadManager");
        String release = Build.VERSION.RELEASE;
        boolean hasRelease = !TextUtils.isEmpty(release);
        String buildId = Build.ID;
        boolean hasBuildId = !TextUtils.isEmpty(buildId);
        // On a build whose codename is not REL the model is left out even when known, giving for
        // example Android 14; Build/AB12) at the end.
        boolean hasModel = TextUtils.equals("REL", Build.VERSION.CODENAME) && !TextUtils.isEmpty(Build.MODEL);
        if (hasRelease) {
            stringBuilder.append("/");
            stringBuilder.append(release);
        }
        stringBuilder.append(" (Linux; U; Android");
        if (hasRelease) {
            stringBuilder.append(" ");
            stringBuilder.append(release);
        }
        // The semicolon is written only when something follows it: with neither model nor build id
        // the string ends Android 14), and with an empty release as well it is
        // AndroidDownloadManager (Linux; U; Android).
        if (hasModel || hasBuildId) {
            stringBuilder.append(";");
            if (hasModel) {
                stringBuilder.append(" ");
                stringBuilder.append(Build.MODEL);
            }
            if (hasBuildId) {
                stringBuilder.append(" Build/");
                stringBuilder.append(buildId);
            }
        }
        stringBuilder.append(")");
        // DEFAULT_USER_AGENT is final and assigned only here, so no other code can change it.
        DEFAULT_USER_AGENT = stringBuilder.toString();
    }
}
