/*
 * Keeps the app-wide try-use notification state: one builder per category, a preference per
 * category that holds the posted notification id or -1, and a content observer while category 7 is
 * shown. showResAttemptNotifier compares the remaining try-use time with the stored timer, then
 * either cancels or records the id and hands posting to the category's builder. canelNotification
 * clears a category's builder, preference and notification. Categories 1 and 5 are linked:
 * cancelling category 1 re-posts or cancels category 5, depending on whether its stored package id
 * is still the one in use.
 */
package app.syrelio;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import app.assets.LogHelper;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.facadeinterface.RealSystemFacade;
import com.evmerel.theme.download.facadeinterface.SystemFacade;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.HashMap;

import text2.ConcatUtils;

public class TryUseNotificationManager {

    private static final String TAG = "TrailNotificationManager";

    public SystemFacade systemFacade;
    /**
     * Set only when the singleton is constructed, so it stays null until getInstance has run once;
     * the clock observer reads it.
     */
    public static Context appContext;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile TryUseNotificationManager instance;
    public static boolean resAttemptShown = false;
    /**
     * Non-null only after a category 7 notification registered it successfully; unRegister clears
     * it.
     */
    public ContentObserver tryUseObserver = null;
    /**
     * Keyed by category; entries are added when a notification is shown and removed when it is
     * cancelled.
     */
    public HashMap<Integer, TryUseNotificationBuilder> notifications = new HashMap<>();

    public TryUseNotificationManager() {
        appContext = ThemeApp.getInstance();
        if (systemFacade == null) {
            systemFacade = new RealSystemFacade(appContext);
        }
    }

    public static TryUseNotificationManager getInstance() {
        if (instance == null) {
            synchronized (TryUseNotificationManager.class) {
                if (instance == null) {
                    instance = new TryUseNotificationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Handles category 1 only. The preference holds -1 when nothing is shown, so the cancel and
     * the reset run only when another value is stored.
     */
    public void cancelNotification() {
        int category = 1;
        ThemeLog.debug(TAG, "cancelNotification: category=" + category);
        int notifyId = getNotificationId(category);
        if (SharedPrefUtils.getIntSPValue("try_use_notification" + 1, -1) != -1) {
            if (notifications.containsKey(category)) {
                notifications.remove(category);
            }
            systemFacade.cancelNotification(notifyId);
            SharedPrefUtils.putIntSPValue("try_use_notification" + category, -1);
        }
    }

    /**
     * For category 1 and category 5, each with its preference set, cancels the notification under
     * the same fixed id getNotificationId gives, resets the preference, drops the builder and
     * calls markTryUseTime with 0.
     */
    public void cancelTryUseNotificationForLauncherSwitch() {
        if (SharedPrefUtils.getIntSPValue("try_use_notification1", -1) != -1) {
            systemFacade.cancelNotification(10010111L);
            SharedPrefUtils.putIntSPValue("try_use_notification1", -1);
            notifications.remove(1);
            TryUseUtils.markTryUseTime(1, 0L, true);
        }
        if (SharedPrefUtils.getIntSPValue("try_use_notification5", -1) != -1) {
            systemFacade.cancelNotification(10010114L);
            SharedPrefUtils.putIntSPValue("try_use_notification5", -1);
            notifications.remove(5);
            TryUseUtils.markTryUseTime(5, 0L, true);
        }
    }

    /**
     * Cancels one category. For category 1 it first checks the stored category 5 package id: if it
     * is still the current one, the category 5 notification is re-posted with its remaining time;
     * otherwise category 5 is cancelled by a recursive call, which goes one level deep because the
     * argument is 5.
     */
    public void canelNotification(int category) {
        ThemeLog.debug(TAG, "canelNotification: category=" + category);
        int notifyId = getNotificationId(category);
        if (category == 1) {
            String clockId = SharedPrefUtils.getStringSPValue("unClockId", "");
            if (!TextUtils.isEmpty(clockId)) {
                String curUseId = ThemeUtils.getCurrentUseId(5, true, true);
                LogHelper.logDebugConcat("canelNotification: curUseId=", curUseId, "pkgId=", clockId, TAG);
                if (TextUtils.equals(clockId, curUseId)) {
                    ThemeItem item = new ThemeItem();
                    item.setName(SharedPrefUtils.getStringSPValue("unClockName", null));
                    item.setCategory(5);
                    long endTime = TryUseUtils.getTryUseTime(5);
                    long time = 0;
                    // Example: an end time 60000 ms ahead gives time -60000, so 60000 is passed if
                    // that is under the try-use length. A past or missing end time passes 0, which
                    // showResAttemptNotifier ignores.
                    if (endTime > 0) {
                        time = System.currentTimeMillis() - endTime;
                    }
                    showResAttemptNotifier(time < 0 && time > -TryUseUtils.getTryUseTime() ? -time : 0, item);
                } else {
                    canelNotification(5);
                }
            }
        }
        if (SharedPrefUtils.getIntSPValue("try_use_notification" + category, -1) != -1) {
            // Category 7 also unregisters its content observer so it stops firing once the
            // notification is gone.
            if (category == 7) {
                unRegister();
            }
            if (notifications.containsKey(category)) {
                notifications.remove(category);
            }
            systemFacade.cancelNotification(notifyId);
            SharedPrefUtils.putIntSPValue("try_use_notification" + category, -1);
        }
    }

    /**
     * Posts or refreshes the notification for resItem. It acts only when the item is a try-use
     * resource and startTime is positive.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void showResAttemptNotifier(long startTime, ThemeItem resItem) {
        if (resItem == null) {
            return;
        }
        resAttemptShown = true;
        boolean isTryUseRes = ThemeUtils.isTryuseRes(resItem.getRight());
        if (resAttemptShown && isTryUseRes && startTime > 0) {
            int category = resItem.getCategory();
            long notifyTime = TryUseUtils.getTryUseNotificationTimer(category);
            // firstNotifyTime is negative while the stored timer lies in the future. Example: a
            // timer 30 min ahead gives -30 min; with a 20 min length, -30 < -20 makes isCanNotify
            // true and the notification is cancelled. It is shown only while the timer is between
            // now and now plus the length.
            long firstNotifyTime = System.currentTimeMillis() - notifyTime;
            int endTryUseSPTime = TryUseUtils.getSpecialTryUseSPtimes();
            long tryUseTime = TryUseUtils.getTryUseTime();
            // The special time is used only for category 1 and only when the special count is not
            // -1.
            long endTime = endTryUseSPTime != -1 ? TryUseUtils.getSpecialTryUseTime(category) : tryUseTime;
            boolean isCanNotify = ((category == 1
                    && firstNotifyTime < -endTime)
                    || (category != 1 && firstNotifyTime < -tryUseTime));
            if (firstNotifyTime > 0 || isCanNotify) {
                ThemeLog.debug(TAG, "showResAttemptNotifier: return and cancel notification");
                canelNotification(category);
                return;
            }

            int notifyId = getNotificationId(category);

            if (!notifications.containsKey(category)) {
                TryUseNotificationBuilder newBuilder = new TryUseNotificationBuilder(appContext, systemFacade);
                notifications.put(category, newBuilder);
            }
            // Recording the id before posting lets the cancel paths see that this category has a
            // notification.
            SharedPrefUtils.putIntSPValue("try_use_notification" + category, notifyId);
            // Showing category 1 cancels a category 5 notification whose stored package is no
            // longer the one in use.
            if (category == 1) {
                String clockId = SharedPrefUtils.getStringSPValue("unClockId", "");
                if (!TextUtils.isEmpty(clockId)) {
                    String curUseId = ThemeUtils.getCurrentUseId(5, true, true);
                    LogHelper.logDebugConcat("showResAttemptNotifier: curUseId=", curUseId, "pkgId=", clockId, TAG);
                    if (!TextUtils.equals(clockId, curUseId)) {
                        canelNotification(5);
                    }
                }
            }

            TryUseNotificationBuilder notificationBuilder = notifications.get(category);
            if (notificationBuilder == null) {
                return;
            }

            if (category == 7) {
                // Registration does not watch descendant URIs. If it fails, the exception is
                // logged and the field reset, so unRegister has nothing to remove.
                tryUseObserver = new TryUseClockObserver(this, null);
                try {
                    ThemeApp.getInstance().getContentResolver().registerContentObserver(Uri.parse("content://com.vivo.nightpearl.cp.sp/update_thumb_for_itheme_finished"), false, tryUseObserver);
                } catch (Exception e) {
                    ExposeLogUtils.appendExceptionError(e, ConcatUtils.newBuilderWith("e === "), TAG);
                    tryUseObserver = null;
                }
            }
            // Storing the category 5 package id and name lets a later category 1 cancel rebuild
            // this notification.
            if (category == 5) {
                SharedPrefUtils.putStringSPValue("unClockId", resItem.getPackageId());
                SharedPrefUtils.putStringSPValue("unClockName", resItem.getName());
            }
            ThemeLog.debug(TAG, "showResAttemptNotifier: category=" + category);
            notificationBuilder.showNotificationWithoutTime(resItem, notifyId);
        }
    }

    /**
     * Does nothing when no observer is held; clearing the field keeps a second call from
     * unregistering again.
     */
    public void unRegister() {
        if (tryUseObserver != null) {
            ThemeApp.getInstance().getContentResolver().unregisterContentObserver(tryUseObserver);
            tryUseObserver = null;
        }
    }

    // Maps a resource category to the id of its try-use notification.
    public final int getNotificationId(int category) {
        int notifyId;
        switch (category) {
            case 1:
                notifyId = 10010111;
                break;
            case 2:
                notifyId = 10010115;
                break;
            case 4:
                notifyId = 10010112;
                break;
            case 5:
                notifyId = 10010114;
                break;
            case 7:
                notifyId = 10010113;
                break;
            // Unknown categories fall back to the category 1 id, so they share that notification
            // slot.
            default:
                notifyId = 10010111;
                break;
        }
        return notifyId;
    }
}
