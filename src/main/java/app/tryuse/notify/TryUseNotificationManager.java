/*
 * Keeps one shared manager that posts, re-posts and cancels ongoing try-use notifications, one per
 * resource category. showResAttemptNotifier is the posting path: it checks the try-use window,
 * creates or reuses a TryUseNotifier for the category in the notifiers map, records the
 * notification id under the shared-preference key "try_use_notification" plus the category, and
 * hands off to the notifier. The cancel methods read the same keys, where -1 means nothing is
 * shown, cancel through the facade and write -1 back. A clock (category 7) notification also
 * registers a ClockStyleObserver, which unRegister removes; getInstance must run before the static
 * app field is read.
 */
package app.tryuse.notify;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.facadeinterface.RealSystemFacade;
import com.evmerel.theme.tryuse.TryUseEndResult;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.nightpearl.utils.PrefsUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.util.HashMap;

public final class TryUseNotificationManager {
    /**
     * Set by getInstance; ClockStyleObserver reads it, so it stays null until the singleton has
     * been created.
     */
    public static ThemeApp app = null;
    public static boolean attemptFlag = false;
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile TryUseNotificationManager instance = null;
    /**
     * Non-null only while a clock observer is registered with the content resolver.
     */
    public ClockStyleObserver clockObserver = null;
    public RealSystemFacade facade;
    /**
     * Maps an Integer category to its TryUseNotifier; an entry is created on first post and
     * removed on cancel.
     */
    public HashMap notifiers;

    /**
     * Sends an explicit broadcast to ThemeApplyEndReceiver in this app's own package, carrying the
     * category as resType.
     */
    public static void sendRelaunchBroadcast(Context context, int i) {
        Intent intent = new Intent("com.evmerel.theme.ACTION_RELAUNCH");
        intent.putExtra("resType", i);
        intent.setComponent(new ComponentName(context.getPackageName(), "com.evmerel.theme.theme.ThemeApplyEndReceiver"));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Maps a category to its fixed notification id; for example 7 gives 10010113 and 18 gives
     * 10010116, while an unlisted category such as 3 falls back to 10010111, the same id as
     * category 1.
     */
    public static int getNotificationId(int i) {
        if (i == 1) {
            return 10010111;
        }
        if (i == 2) {
            return 10010115;
        }
        if (i == 4) {
            return 10010112;
        }
        if (i == 5) {
            return 10010114;
        }
        if (i != 7) {
            return i != 18 ? i != 20 ? 10010111 : 10010117 : 10010116;
        }
        return 10010113;
    }

    /**
     * The second null test inside the lock stops two threads from each building a manager, and the
     * fields are filled before instance is published.
     */
    public static TryUseNotificationManager getInstance() {
        if (instance == null) {
            synchronized (TryUseNotificationManager.class) {
                if (instance == null) {
                    TryUseNotificationManager tryUseNotificationManager = new TryUseNotificationManager();
                    tryUseNotificationManager.clockObserver = null;
                    tryUseNotificationManager.notifiers = new HashMap();
                    ThemeApp themeApp = ThemeApp.getInstance();
                    app = themeApp;
                    if (tryUseNotificationManager.facade == null) {
                        tryUseNotificationManager.facade = new RealSystemFacade(themeApp);
                    }
                    instance = tryUseNotificationManager;
                }
            }
        }
        return instance;
    }

    /**
     * Cancels only the category 1 notification and, unlike canelNotification(1), never looks at
     * the recorded unlock item.
     */
    public final void cancelNotification() {
        ThemeLog.d("TrailNotificationManager", "cancelNotification: category=1");
        Integer themeCategory = 1;
        int notificationId = getNotificationId(1);
        if (SharedPrefUtils.getIntSPValue("try_use_notification1", -1) != -1) {
            if (this.notifiers.containsKey(themeCategory)) {
                this.notifiers.remove(themeCategory);
            }
            this.facade.cancelNotification(notificationId);
            SharedPrefUtils.putIntSPValue("try_use_notification1", -1);
        }
    }

    /**
     * Cancels categories 1 and 5 when recorded and resets their try-use time to 0 through
     * markTryUseTime; the literal ids equal getNotificationId(1) and getNotificationId(5).
     */
    public final void cancelTryUseNotificationForLauncherSwitch() {
        if (SharedPrefUtils.getIntSPValue("try_use_notification1", -1) != -1) {
            this.facade.cancelNotification(10010111L);
            SharedPrefUtils.putIntSPValue("try_use_notification1", -1);
            this.notifiers.remove(Integer.valueOf(1));
            TryUseUtils.markTryUseTime(1, 0L, true);
        }
        if (SharedPrefUtils.getIntSPValue("try_use_notification5", -1) != -1) {
            this.facade.cancelNotification(10010114L);
            SharedPrefUtils.putIntSPValue("try_use_notification5", -1);
            this.notifiers.remove(Integer.valueOf(5));
            TryUseUtils.markTryUseTime(5, 0L, true);
        }
    }

    /**
     * Empties the notifiers map, then cancels each recorded notification for categories 7, 1, 5,
     * 4, 18 and 20 and resets its key to -1; the clock observer is unregistered only when a clock
     * notification was recorded.
     */
    public final void canelAllNotification() {
        ThemeLog.d("TrailNotificationManager", "canelAllNotification: ");
        if (this.notifiers.size() > 0) {
            this.notifiers.clear();
        }
        if (SharedPrefUtils.getIntSPValue("try_use_notification7", -1) != -1) {
            this.facade.cancelNotification(10010113L);
            SharedPrefUtils.putIntSPValue("try_use_notification7", -1);
            unRegister();
        }
        if (SharedPrefUtils.getIntSPValue("try_use_notification1", -1) != -1) {
            this.facade.cancelNotification(10010111L);
            SharedPrefUtils.putIntSPValue("try_use_notification1", -1);
        }
        if (SharedPrefUtils.getIntSPValue("try_use_notification5", -1) != -1) {
            this.facade.cancelNotification(10010114L);
            SharedPrefUtils.putIntSPValue("try_use_notification5", -1);
        }
        if (SharedPrefUtils.getIntSPValue("try_use_notification4", -1) != -1) {
            this.facade.cancelNotification(10010112L);
            SharedPrefUtils.putIntSPValue("try_use_notification4", -1);
        }
        if (SharedPrefUtils.getIntSPValue("try_use_notification18", -1) != -1) {
            this.facade.cancelNotification(10010116L);
            SharedPrefUtils.putIntSPValue("try_use_notification18", -1);
        }
        if (SharedPrefUtils.getIntSPValue("try_use_notification20", -1) != -1) {
            this.facade.cancelNotification(10010117L);
            SharedPrefUtils.putIntSPValue("try_use_notification20", -1);
        }
        // Writes 0, not -1, to the key with no category suffix, whether or not anything was
        // cancelled.
        SharedPrefUtils.putIntSPValue("try_use_notification", 0);
    }

    /**
     * Cancels category i. For category 1 it first checks the recorded unlock package: if it is
     * still the current unlock item, the unlock notification is posted again with its remaining
     * time, otherwise category 5 is cancelled too.
     */
    public final void canelNotification(int i) {
        ThemeLog.d("TrailNotificationManager", "canelNotification: category=" + i);
        int notificationId = getNotificationId(i);
        if (i == 1) {
            String stringSPValue = SharedPrefUtils.getStringSPValue("unClockId", "");
            if (!TextUtils.isEmpty(stringSPValue)) {
                String curUseId = ThemeUtils.getCurrentUseId(5, true, true);
                androidx.profileinstaller.c_2.r("canelNotification: curUseId=", curUseId, "pkgId=", stringSPValue,
                        "TrailNotificationManager");
                // A try-use unlock style still in use keeps its own notification
                if (TextUtils.equals(stringSPValue, curUseId)) {
                    ThemeItem themeItem = new ThemeItem();
                    themeItem.setName(SharedPrefUtils.getStringSPValue("unClockName", null));
                    themeItem.setCategory(5);
                    long tryUseTime = TryUseUtils.getTryUseTime(5);
                    // Offset from the stored category 5 try-use time to now; 0 when no positive
                    // time is stored.
                    long currentTimeMillis = tryUseTime > 0 ? System.currentTimeMillis() - tryUseTime : 0L;
                    // Only a stored time in the future, closer than the default try-use duration,
                    // keeps a value: with the time 60000 ms ahead and a duration of 1800000 ms,
                    // the offset is -60000 and 60000 is passed on; a past time gives 0, so
                    // showResAttemptNotifier returns without posting.
                    if (currentTimeMillis >= 0 || currentTimeMillis <= (-TryUseUtils.getTryUseTime())) {
                        currentTimeMillis = 0;
                    }
                    showResAttemptNotifier(-currentTimeMillis, themeItem);
                } else {
                    canelNotification(5);
                }
            }
        }
        // A recorded id means this category's notification is shown; the clock observer goes away
        // together with the clock notification.
        if (SharedPrefUtils.getIntSPValue("try_use_notification" + i, -1) != -1) {
            if (i == 7) {
                unRegister();
            }
            if (this.notifiers.containsKey(Integer.valueOf(i))) {
                this.notifiers.remove(Integer.valueOf(i));
            }
            this.facade.cancelNotification(notificationId);
            SharedPrefUtils.putIntSPValue("try_use_notification" + i, -1);
        }
    }

    /**
     * Only when the end dialog reports HAVE_TRYUSE, sends a relaunch broadcast for each of
     * categories 4, 1, 7, 5 and 18 whose last value is positive; category 20 is not checked.
     */
    public final void checkTryUseStatus(Context context) {
        if (TryUseUtils.showTryUseEndDialog(context) == TryUseEndResult.HAVE_TRYUSE) {
            if (TryUseUtils.getFontLast() > 0) {
                sendRelaunchBroadcast(context, 4);
            }
            if (TryUseUtils.getThemeLast() > 0) {
                sendRelaunchBroadcast(context, 1);
            }
            if (TryUseUtils.getClockLast() > 0) {
                sendRelaunchBroadcast(context, 7);
            }
            if (TryUseUtils.getUnlockLast() > 0) {
                sendRelaunchBroadcast(context, 5);
            }
            if (TryUseUtils.getIconsLast() > 0) {
                sendRelaunchBroadcast(context, 18);
            }
        }
    }

    /**
     * Posts the try-use notification for themeItem's category; it returns without effect when the
     * item is null, is not a try-use resource by its right value, or j is not positive.
     */
    public final void showResAttemptNotifier(long j, ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        attemptFlag = true;
        boolean isTryuseRes = ThemeUtils.isTryuseRes(themeItem.getRight());
        if (!attemptFlag || !isTryuseRes || j <= 0) {
            return;
        }
        int category = themeItem.getCategory();
        long tryUseNotificationTimer = TryUseUtils.getTryUseNotificationTimer(category);
        long tryUseTime = TryUseUtils.getTryUseTime(category);
        // The window start is the later of the category's notification timer and its try-use time.
        if (tryUseNotificationTimer < tryUseTime) {
            tryUseNotificationTimer = tryUseTime;
        }
        long currentTimeMillis = System.currentTimeMillis() - tryUseNotificationTimer;
        int specialTryUseSPtimes = TryUseUtils.getSpecialTryUseSPtimes();
        long tryUseTime2 = TryUseUtils.getTryUseTime();
        // Category 1 uses the special try-use duration when the special count is not -1; every
        // other category uses the default duration.
        long specialTryUseTime = specialTryUseSPtimes != -1 ? TryUseUtils.getSpecialTryUseTime(category) : tryUseTime2;
        // Cancels instead of posting when the start has already passed or lies farther ahead than
        // the duration: with a default duration of 1800000 ms, a start 2000000 ms ahead gives
        // -2000000, below -1800000, so the notification is cancelled.
        if (currentTimeMillis > 0 || ((category == 1 && currentTimeMillis < (-specialTryUseTime)) || (category != 1 && currentTimeMillis < (-tryUseTime2)))) {
            ThemeLog.d("TrailNotificationManager", "showResAttemptNotifier: return and cancel notification");
            canelNotification(category);
            return;
        }
        int notificationId = getNotificationId(category);
        if (!this.notifiers.containsKey(Integer.valueOf(category))) {
            this.notifiers.put(Integer.valueOf(category), new TryUseNotifier(app, this.facade));
        }
        // The id is recorded before posting so the cancel methods can find it.
        SharedPrefUtils.putIntSPValue("try_use_notification" + category, notificationId);
        // A theme notification drops the unlock notification when the recorded unlock package is
        // no longer the current unlock item.
        if (category == 1) {
            String stringSPValue = SharedPrefUtils.getStringSPValue("unClockId", "");
            if (!TextUtils.isEmpty(stringSPValue)) {
                String curUseId = ThemeUtils.getCurrentUseId(5, true, true);
                androidx.profileinstaller.c_2.r("showResAttemptNotifier: curUseId=", curUseId, "pkgId=",
                        stringSPValue, "TrailNotificationManager");
                if (!TextUtils.equals(stringSPValue, curUseId)) {
                    canelNotification(5);
                }
            }
        }
        TryUseNotifier tryUseNotifier = (TryUseNotifier) this.notifiers.get(Integer.valueOf(category));
        if (tryUseNotifier == null) {
            return;
        }
        // For a clock, listens on the thumb-update URI; if registration throws, the field is reset
        // to null so unRegister skips it.
        if (category == 7) {
            this.clockObserver = new ClockStyleObserver(null);
            try {
                ThemeApp.getInstance().getContentResolver()
                        .registerContentObserver(PrefsUtils.getThumbUpdateFinishUri(), false, this.clockObserver);
            } catch (Exception e) {
                PluginUtils.logError(e, new StringBuilder("e === "), "TrailNotificationManager");
                this.clockObserver = null;
            }
        }
        // Remembers the unlock item so canelNotification(1) can later compare it and post it
        // again.
        if (category == 5) {
            SharedPrefUtils.putStringSPValue("unClockId", themeItem.getPackageId());
            SharedPrefUtils.putStringSPValue("unClockName", themeItem.getName());
        }
        PluginUtils.logInt("showResAttemptNotifier: category=", category, "TrailNotificationManager");
        tryUseNotifier.showNotificationWithoutTime(themeItem, notificationId);
    }

    /**
     * Does nothing when no observer is held, and clears the field so a repeated call is a no-op.
     */
    public final void unRegister() {
        ClockStyleObserver clockStyleObserver = this.clockObserver;
        if (clockStyleObserver != null) {
            ThemeApp.getInstance().getContentResolver().unregisterContentObserver(clockStyleObserver);
            this.clockObserver = null;
        }
    }
}
