package app.msg2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.MsgConstants;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.utils.LauncherBadgeUtils;
import com.evmerel.theme.utils.MsgTimeFormatter;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.Comparator;

/**
 * Message box helpers: message types, activity status and its text, display times, the unread
 * counts (message box, its desktop part and the launcher badge) and the device config that picks a
 * message's images.
 */
public class MsgUtils {
    private static final String TAG = "MsgUtils";

    /** Status of a timed message: before its start, running, or ended. */
    public static final int MSG_STATUS_PRESTART = 1;
    public static final int MSG_STATUS_GOINGON = 2;
    public static final int MSG_STATUS_END = 3;

    /** Time styles of formatMsgTime(long, int). */
    public static final int TIME_STYLE_LOG = 0;
    public static final int TIME_STYLE_DATE = 4;

    private static MsgConstants.ConfigInfo sConfigInfo;

    /** Newest first by order time. */
    public static final Comparator<MsgItem> orderComparator = new Comparator<MsgItem>() {
        @Override
        public int compare(MsgItem lhs, MsgItem rhs) {
            return Long.compare(rhs.getOrderTime(), lhs.getOrderTime());
        }
    };

    public static final Comparator<MsgItem> orderTimeComparator = orderComparator;

    private MsgUtils() {
    }

    /** Coupon messages: 20 a new coupon, 21 a coupon about to expire. */
    public static boolean isCouponMsg(int msgType) {
        return msgType == MsgConstants.MSG_TYPE_20 || msgType == MsgConstants.MSG_TYPE_21;
    }

    /** Member (VIP) coupon messages. */
    public static boolean isVipCouponMsg(int msgType) {
        return msgType == MsgConstants.MSG_TYPE_29 || msgType == MsgConstants.MSG_TYPE_30;
    }

    /** A coupon is shown in the message box until it expires. */
    public static boolean isSupportCouponMsgBox(MsgItem item) {
        return item != null && (item.getEndTime() <= 0 || item.getEndTime() > System.currentTimeMillis());
    }

    public static boolean isSupportVipCouponMsgBox(MsgItem item) {
        return isSupportCouponMsgBox(item);
    }

    /** 1 before the start time, 2 while running, 3 after the end time; 0 for a message without a time range. */
    public static int getMsgStatus(Context context, MsgItem item) {
        if (item == null || item.getStartTime() <= 0 || item.getEndTime() <= 0) {
            return 0;
        }
        long now = System.currentTimeMillis();
        if (now < item.getStartTime()) {
            return MSG_STATUS_PRESTART;
        }
        if (now < item.getEndTime()) {
            return MSG_STATUS_GOINGON;
        }
        return MSG_STATUS_END;
    }

    /** The status line of a timed message; empty for a message without a time range. */
    public static String getMsgStateInfo(Context context, MsgItem item) {
        switch (getMsgStatus(context, item)) {
            case MSG_STATUS_PRESTART:
                return context.getString(R.string.msgbox_msg_prestart);
            case MSG_STATUS_GOINGON:
                return context.getString(R.string.msgbox_msg_goingon);
            case MSG_STATUS_END:
                return context.getString(R.string.msgbox_msg_end);
            default:
                return "";
        }
    }

    /** A click on an ended message opens nothing. */
    public static boolean isClickInvalied(Context context, MsgItem item, int position) {
        if (item == null) {
            return true;
        }
        boolean ended = getMsgStatus(context, item) == MSG_STATUS_END;
        if (ended) {
            ThemeLog.d(TAG, "isClickInvalied: message ended, position " + position);
        }
        return ended;
    }

    /**
     * Time of a message card in MsgTimeFormatter's styles: the time of day today (1), month, day and time this
     * year (2), else the full date and time (0).
     */
    public static String formatMsgTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        int style;
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            style = 1;
        } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            style = 2;
        } else {
            style = TIME_STYLE_LOG;
        }
        return formatMsgTime(time, style);
    }

    /** The message box's time formats: style 4 the date of an activity range, as MsgTimeFormatter gives them. */
    public static String formatMsgTime(long time, int style) {
        return MsgTimeFormatter.getInstance().formatMsgTime(time, style);
    }

    /** Reads the coupon fields that the message box stores as JSON. */
    public static void paseCouponInsInfo(String info, MsgItem item) {
        if (TextUtils.isEmpty(info) || item == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(info);
            item.setThreshold(object.optString("threshold"));
            item.setIns(object.optString("ins"));
            item.setCouponType(object.optInt("couponType"));
        } catch (Exception e) {
            ThemeLog.e(TAG, "paseCouponInsInfo: " + e.getMessage());
        }
    }

    public static int getUnreadMsgCount() {
        return SharedPrefUtils.getIntSPValue(MsgConstants.UNREAD_MSGBOX_COUNT_KEY, 0);
    }

    public static int getUnreadDesktopMsgCount() {
        return SharedPrefUtils.getIntSPValue(MsgConstants.UNREAD_MSGBOX_DESKTOP_COUNT_KEY, 0);
    }

    public static int getDeskTopMsg() {
        return SharedPrefUtils.getIntSPValue(MsgConstants.UNREAD_LAUNCHER_COUNT_KEY, 0);
    }

    /** One message more (add) or less in the message box count, and in its desktop part for a desktop message. */
    public static void updateMsgCount(MsgItem item, boolean add) {
        int delta = add ? 1 : -1;
        SharedPrefUtils.putIntSPValue(MsgConstants.UNREAD_MSGBOX_COUNT_KEY, Math.max(0, getUnreadMsgCount() + delta));
        if (item != null && item.getShowIndesktop() == 1) {
            SharedPrefUtils.putIntSPValue(MsgConstants.UNREAD_MSGBOX_DESKTOP_COUNT_KEY,
                    Math.max(0, getUnreadDesktopMsgCount() + delta));
        }
    }

    /** Clears the message box count (reset), or changes it by one. */
    public static void updateUnreadMsgCount(boolean reset, boolean add) {
        int count = reset ? 0 : Math.max(0, getUnreadMsgCount() + (add ? 1 : -1));
        SharedPrefUtils.putIntSPValue(MsgConstants.UNREAD_MSGBOX_COUNT_KEY, count);
    }

    /** Clears the launcher badge (reset), or changes it by one, and shows it on the launcher. */
    public static void updateUnreadLuancherMsgCount(boolean reset, boolean add) {
        int count = reset ? 0 : Math.max(0, getDeskTopMsg() + (add ? 1 : -1));
        SharedPrefUtils.putIntSPValue(MsgConstants.UNREAD_LAUNCHER_COUNT_KEY, count);
        if (reset) {
            SharedPrefUtils.putIntSPValue(MsgConstants.UNREAD_MSGBOX_DESKTOP_COUNT_KEY, 0);
        }
        LauncherBadgeUtils.showLauncherNumber(count);
    }

    /** Clears the message box counts once its messages have been seen. */
    public static void resetsgCount() {
        SharedPrefUtils.putIntSPValue(MsgConstants.UNREAD_MSGBOX_COUNT_KEY, 0);
        SharedPrefUtils.putIntSPValue(MsgConstants.UNREAD_MSGBOX_DESKTOP_COUNT_KEY, 0);
    }

    /** The app version and screen size, read once; the screen width picks a message's image. */
    public static synchronized MsgConstants.ConfigInfo getConfigInfo() {
        if (sConfigInfo == null) {
            MsgConstants.ConfigInfo info = new MsgConstants.ConfigInfo();
            Context context = ThemeApp.getInstance();
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                info.appVerName = packageInfo.versionName == null ? "" : packageInfo.versionName;
                info.appVerCode = (int) packageInfo.getLongVersionCode();
            } catch (Exception e) {
                ThemeLog.e(TAG, "getConfigInfo: " + e.getMessage());
            }
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            info.width = Math.min(metrics.widthPixels, metrics.heightPixels);
            info.height = Math.max(metrics.widthPixels, metrics.heightPixels);
            info.romVer = Build.VERSION.RELEASE;
            info.product = Build.MODEL;
            sConfigInfo = info;
        }
        return sConfigInfo;
    }
}
