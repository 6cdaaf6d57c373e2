/*
 * Static helpers for resource auto update: the on/off state, background job scheduling, the
 * update-run entry point and message box records. The user switch, the server switch and the asked
 * flag live in shared preferences and are cached in static ints, where -1 means not read yet.
 * startUpdate sizes each category's pending downloads against a 100 MB budget and posts the
 * controller's check runnable. refreshUpdateJobs, scheduleNextUpdateCheck and handleForceStop
 * schedule or cancel jobs through ScheduleUpdateJobTask. updateInfoToMsgBox merges finished
 * updates into one message row, using JSON helpers that map categories to fixed keys.
 */
package app.resupdate;

import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;

import java.util.Iterator;

import org.json.JSONObject;

import app.account.BusinessAbilityHelper;

public abstract class ResAutoUpdateUtils {
    /**
     * Used in place of a server battery value that lies outside 30 to 100.
     */
    private static final int AUTO_UPDATE_BATTERY_DEFAULT_VALUE = 50;
    private static final int AUTO_UPDATE_BATTERY_MAX_VALUE = 100;
    private static final int AUTO_UPDATE_BATTERY_MIN_VALUE = 30;
    private static final String AUTO_UPDATE_JSON_KEY_CLOCK = "clock";
    private static final String AUTO_UPDATE_JSON_KEY_CONTROL_CENTER = "control_center";
    private static final String AUTO_UPDATE_JSON_KEY_FONT = "font";
    private static final String AUTO_UPDATE_JSON_KEY_ICONS = "icons";
    private static final String AUTO_UPDATE_JSON_KEY_INPUT_SKIN = "input_skin";
    private static final String AUTO_UPDATE_JSON_KEY_LITTLE_WIDGET = "little_widget";
    private static final String AUTO_UPDATE_JSON_KEY_LIVE_WALLPAPER = "live_wallpaper";
    private static final String AUTO_UPDATE_JSON_KEY_LOCK = "lock";
    private static final String AUTO_UPDATE_JSON_KEY_STATIC_WALLPAPER = "static_wallpaper";
    private static final String AUTO_UPDATE_JSON_KEY_THEME = "theme";
    private static final String AUTO_UPDATE_JSON_KEY_VIDEO_RINGTONE = "video_ringtone";
    public static final String CHECK_UPDATE_TIME = "res_check_update_time";
    private static final String KEY_AUTO_UPDATE_ASK_ENABLE = "res_auto_update_ask";
    public static final String KEY_AUTO_UPDATE_ENABLE = "res_auto_update_enabled";
    private static final String KEY_AUTO_UPDATE_SERVER_BATTERY = "server_auto_update_battery";
    private static final String KEY_AUTO_UPDATE_SERVER_CONFIG = "server_auto_update_switch";
    private static final String TAG = "ResAutoUpdateUtils";
    /**
     * Created on first use by canStartAutoUpdate or startUpdate and shared after that; startUpdate
     * reads its manager and checkRunnable.
     */
    public static ResAutoUpdateController updateManager;
    /**
     * Registered at most once, by startBatteryListener.
     */
    public static final BatteryChangeReceiver batteryReceiver = new BatteryChangeReceiver();
    public static boolean batteryListenerRegistered = false;
    /**
     * For askEnableState, serverSwitchState and autoUpdateEnabledState, -1 means the preference
     * has not been read yet, and 1 or 0 is the cached value; the setters write the preference and
     * the cache together.
     */
    public static int askEnableState = -1;
    public static int powerSaveState = -1;
    public static int serverSwitchState = -1;
    public static int autoUpdateEnabledState = -1;
    /**
     * Set in this class only by syncServerConfig, to a server value within 30 to 100 or otherwise
     * to 50; it is -1 until then.
     */
    public static int serverBatteryThreshold = -1;


     /**
      * Builds the message box JSON from 11 per-category strings. Each null argument leaves its key
      * out, so all nulls give {}. An exception is logged, and whatever was put before it is still
      * returned.
      */
     public static String generateJsonForMsgbox(String theme, String lock, String font,
             String clock, String liveWallpaper, String solbeDor,
             String syriBex, String littleWidget, String icons, String
                                                 staticWallpaper, String controlCenter) {
        JSONObject jsonObj = new JSONObject();
        try {
            if (theme != null) {
                jsonObj.put(AUTO_UPDATE_JSON_KEY_THEME, theme);
            }
            if (lock != null) {
                jsonObj.put(AUTO_UPDATE_JSON_KEY_LOCK, lock);
            }
            if (font != null) {
                jsonObj.put(AUTO_UPDATE_JSON_KEY_FONT, font);
            }
            if (clock != null) {
                jsonObj.put(AUTO_UPDATE_JSON_KEY_CLOCK, clock);
            }
            if (liveWallpaper != null) {
                jsonObj.put(AUTO_UPDATE_JSON_KEY_LIVE_WALLPAPER, liveWallpaper);
            }
            if (solbeDor != null) {
                jsonObj.put(AUTO_UPDATE_JSON_KEY_VIDEO_RINGTONE, solbeDor);
            }
            if (syriBex != null) {
                jsonObj.put(AUTO_UPDATE_JSON_KEY_INPUT_SKIN, syriBex);
            }
            if (littleWidget != null) {
                jsonObj.put(AUTO_UPDATE_JSON_KEY_LITTLE_WIDGET, littleWidget);
            }
            if (icons != null) {
                jsonObj.put(AUTO_UPDATE_JSON_KEY_ICONS, icons);
            }
            if (staticWallpaper != null) {
                jsonObj.put(AUTO_UPDATE_JSON_KEY_STATIC_WALLPAPER, staticWallpaper);
            }
            if (controlCenter != null) {
                jsonObj.put(AUTO_UPDATE_JSON_KEY_CONTROL_CENTER, controlCenter);
            }
        } catch (Exception e) {
            ThemeLog.error(TAG, "generateJsonForMsgbox: error", e);
        }
        String content = jsonObj.toString();
        return content;
    }

    /**
     * Adds a display name to one category's comma list. It starts from the lists parsed out of
     * jsonToParse, or from nothing when that is null or empty. For example, existing {"theme":"A"}
     * with resType 1 and name "B" gives {"theme":"A,B"}. A resType with no case below returns the
     * parsed lists unchanged.
     */
    public static String generateJsonForMsgbox(int resType, String name, String jsonToParse) {
        String theme = null;
        String lock = null;
        String font = null;
        String clock = null;
        String liveWallpaper = null;
        String solbeDor = null;
        String syriBex = null;
        String littleWidget = null;
        String icons = null;
        String staticWallpaper = null;
        String controlCenter = null;
        // The indices follow the fixed order of the array that parseMsgboxJson returns.
        if (!TextUtils.isEmpty(jsonToParse)) {
            String[] msgboxInfo = parseMsgboxJson(jsonToParse);
            theme = msgboxInfo[0];
            lock = msgboxInfo[1];
            font = msgboxInfo[2];
            clock = msgboxInfo[3];
            liveWallpaper = msgboxInfo[4];
            solbeDor = msgboxInfo[5];
            syriBex = msgboxInfo[6];
            littleWidget = msgboxInfo[7];
            icons = msgboxInfo[8];
            staticWallpaper = msgboxInfo[9];
            controlCenter = msgboxInfo[10];
        }
        switch (resType) {
            case 1:
                theme = appendToList(theme, name);
                break;
            case 2:
                liveWallpaper = appendToList(liveWallpaper, name);
                break;
            case 4:
                font = appendToList(font, name);
                break;
            case 5:
                lock = appendToList(lock, name);
                break;
            case 7:
                clock = appendToList(clock, name);
                break;
            case 9:
                staticWallpaper = appendToList(staticWallpaper, name);
                break;
            case 12:
                syriBex = appendToList(syriBex, name);
                break;
            case 14:
                solbeDor = appendToList(solbeDor, name);
                break;
            case 16:
                littleWidget = appendToList(littleWidget, name);
                break;
            case 18:
                icons = appendToList(icons, name);
                break;
            case 20:
                controlCenter = appendToList(controlCenter, name);
                break;
        }

        return generateJsonForMsgbox(theme, lock, font, clock, liveWallpaper, solbeDor, syriBex, littleWidget, icons, staticWallpaper, controlCenter);
    }

    /**
     * Does the same parse and rebuild as the name version, but for package ids. For example,
     * existing {"font":"p1"} with resType 4 and pkgId "p2" stays {"font":"p1"}, while an empty
     * jsonToParse gives {"font":"p2"}.
     */
    public static String generatePkgIdJsonForMsgbox(int resType, String pkgId, String jsonToParse) {
        String theme = null;
        String lock = null;
        String font = null;
        String clock = null;
        String liveWallpaper = null;
        String solbeDor = null;
        String syriBex = null;
        String littleWidget = null;
        String icons = null;
        String staticWallpaper = null;
        String controlCenter = null;
        if (!TextUtils.isEmpty(jsonToParse)) {
            String[] msgboxInfo = parseMsgboxJson(jsonToParse);
            theme = msgboxInfo[0];
            lock = msgboxInfo[1];
            font = msgboxInfo[2];
            clock = msgboxInfo[3];
            liveWallpaper = msgboxInfo[4];
            solbeDor = msgboxInfo[5];
            syriBex = msgboxInfo[6];
            littleWidget = msgboxInfo[7];
            icons = msgboxInfo[8];
            staticWallpaper = msgboxInfo[9];
            controlCenter = msgboxInfo[10];
        }
        // only the first package id of each category is kept
        switch (resType) {
            case 1:
                if (theme == null) {
                    theme = pkgId;
                    break;
                }
                break;
            case 2:
                if (liveWallpaper == null) {
                    liveWallpaper = pkgId;
                    break;
                }
                break;
            case 4:
                if (font == null) {
                    font = pkgId;
                    break;
                }
                break;
            case 5:
                if (lock == null) {
                    lock = pkgId;
                    break;
                }
                break;
            case 7:
                if (clock == null) {
                    clock = pkgId;
                    break;
                }
                break;
            case 9:
                if (staticWallpaper == null) {
                    staticWallpaper = pkgId;
                    break;
                }
                break;
            case 12:
                if (syriBex == null) {
                    syriBex = pkgId;
                    break;
                }
                break;
            case 14:
                if (solbeDor == null) {
                    solbeDor = pkgId;
                    break;
                }
                break;
            case 16:
                if (littleWidget == null) {
                    littleWidget = pkgId;
                    break;
                }
                break;
            case 18:
                if (icons == null) {
                    icons = pkgId;
                    break;
                }
                break;
            case 20:
                if (controlCenter == null) {
                    controlCenter = pkgId;
                    break;
                }
                break;
        }

        return generateJsonForMsgbox(theme, lock, font, clock, liveWallpaper, solbeDor, syriBex, littleWidget, icons, staticWallpaper, controlCenter);
    }

    /**
     * Reads the system setting power_save_type, or 1 when it is not set.
     */
    public static int getPowerSavingType(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "power_save_type", 1);
    }

    /**
     * Returns 11 strings in this order: theme, lock, font, clock, live wallpaper, solbeDor,
     * syriBex, little widget, icons, static wallpaper, control center. Callers index the array by
     * position. Unknown keys are ignored and a missing key stays null. If parsing fails, the error
     * is logged and the array holds only what was read before the failure.
     */
    public static String[] parseMsgboxJson(String jsonToParse) {
        String theme = null;
        String lock = null;
        String font = null;
        String clock = null;
        String liveWallpaper = null;
        String solbeDor = null;
        String syriBex = null;
        String littleWidget = null;
        String icons = null;
        String staticWallpaper = null;
        String controlCenter = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonToParse);
            Iterator<String> iterator = jsonObj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (AUTO_UPDATE_JSON_KEY_THEME.equals(key)) {
                    theme = jsonObj.getString(key);
                } else if (AUTO_UPDATE_JSON_KEY_LOCK.equals(key)) {
                    lock = jsonObj.getString(key);
                } else if (AUTO_UPDATE_JSON_KEY_FONT.equals(key)) {
                    font = jsonObj.getString(key);
                } else if (AUTO_UPDATE_JSON_KEY_CLOCK.equals(key)) {
                    clock = jsonObj.getString(key);
                } else if (AUTO_UPDATE_JSON_KEY_LIVE_WALLPAPER.equals(key)) {
                    liveWallpaper = jsonObj.getString(key);
                } else if (AUTO_UPDATE_JSON_KEY_VIDEO_RINGTONE.equals(key)) {
                    solbeDor = jsonObj.getString(key);
                } else if (AUTO_UPDATE_JSON_KEY_INPUT_SKIN.equals(key)) {
                    syriBex = jsonObj.getString(key);
                } else if (AUTO_UPDATE_JSON_KEY_LITTLE_WIDGET.equals(key)) {
                    littleWidget = jsonObj.getString(key);
                } else if (AUTO_UPDATE_JSON_KEY_ICONS.equals(key)) {
                    icons = jsonObj.getString(key);
                } else if (AUTO_UPDATE_JSON_KEY_STATIC_WALLPAPER.equals(key)) {
                    staticWallpaper = jsonObj.getString(key);
                } else if (AUTO_UPDATE_JSON_KEY_CONTROL_CENTER.equals(key)) {
                    controlCenter = jsonObj.getString(key);
                }
            }
        } catch (Exception e) {
            ThemeLog.error(TAG, "parseJsonForMsgbox: error", e);
        }
        return new String[]{theme, lock, font, clock, liveWallpaper, solbeDor, syriBex, littleWidget, icons, staticWallpaper, controlCenter};
    }

    /**
     * Appends item to a comma-separated list unless it already occurs in it. An empty item returns
     * the list unchanged, and an empty list returns just the item; for example, "A,B" with "C"
     * gives "A,B,C".
     */
    public static String appendToList(String list, String item) {
        if (TextUtils.isEmpty(item)) {
            return list;
        }
        if (!TextUtils.isEmpty(list)) {
            if (list.indexOf(item) < 0) {
                list = list + "," + item;
            }
            // keep the list within 256 characters by dropping trailing entries
            while (list.length() > 256) {
                // Cutting at the last comma removes the newest entry first. So a name that pushes
                // a 250-character list to 260 is dropped again, and the list returns to its 250
                // characters.
                list = list.substring(0, list.lastIndexOf(","));
            }
            return list;
        }
        return item;
    }

    /**
     * Reads the preference only on the first call; after that the answer comes from
     * askEnableState, which only setEnableAutoUpdateAsked updates in this class.
     */
    public static boolean haveAskEnableAutoUpdate() {
        if (-1 == askEnableState) {
            boolean have = SharedPrefUtils.getBooleanSpValue(KEY_AUTO_UPDATE_ASK_ENABLE, false);
            askEnableState = have ? 1 : 0; 
        }
        if (1 == askEnableState) {
            return true;
        }
        return false;
    }

    public static void setEnableAutoUpdateAsked(boolean enable) {
        SharedPrefUtils.putBooleanSPValue(KEY_AUTO_UPDATE_ASK_ENABLE, enable);
        askEnableState = enable ? 1 : 0;
    }

    /**
     * True only when the user switch, which defaults to off, and the server switch, which defaults
     * to on, are both on. Each is read from preferences once and then taken from its cache.
     */
    public static boolean isAutoUpdateEnabled() {
        if (-1 == autoUpdateEnabledState) {
            autoUpdateEnabledState = SharedPrefUtils.getBooleanSpValue(KEY_AUTO_UPDATE_ENABLE, false) ? 1 : 0;
        }
        if (-1 == serverSwitchState) {
            serverSwitchState = SharedPrefUtils.getBooleanSpValue(KEY_AUTO_UPDATE_SERVER_CONFIG, true) ? 1 : 0;
        }
        if (1 == autoUpdateEnabledState && 1 == serverSwitchState) {
            return true;
        }
        return false;
    }

    /**
     * Persists the user switch and then reschedules or cancels jobs. Turning it on schedules jobs
     * only if the server switch is also on, because refreshUpdateJobs goes through
     * isAutoUpdateEnabled.
     */
    public static void setAutoUpdateEnable(Context context, boolean enable) {
        SharedPrefUtils.putBooleanSPValue(KEY_AUTO_UPDATE_ENABLE, enable);
        autoUpdateEnabledState = enable ? 1 : 0;
        refreshUpdateJobs(context);
    }

    /**
     * The server switch is always stored. A battery value from 30 to 100 is stored and used. Any
     * other value sets the in-memory threshold to 50 and leaves the stored value as it was: 20
     * gives 50, while 80 is stored and used. Jobs are then refreshed with the application
     * instance.
     */
    public static void syncServerConfig(boolean enable, int batteryValue) {
        ThemeLog.debug(TAG, "syncServerConfig-enable=" + enable + ", battery=" + batteryValue);
        SharedPrefUtils.putBooleanSPValue(KEY_AUTO_UPDATE_SERVER_CONFIG, enable);
        serverSwitchState = enable ? 1 : 0;
        if (AUTO_UPDATE_BATTERY_MIN_VALUE > batteryValue || AUTO_UPDATE_BATTERY_MAX_VALUE < batteryValue) {
            serverBatteryThreshold = AUTO_UPDATE_BATTERY_DEFAULT_VALUE;
        } else {
            SharedPrefUtils.putIntSPValue(KEY_AUTO_UPDATE_SERVER_BATTERY, batteryValue);
            serverBatteryThreshold = batteryValue;
        }
        refreshUpdateJobs(ThemeApp.getInstance());
    }

    /**
     * With auto update on, the server-check job is scheduled on a worker thread. Otherwise jobs
     * 101 and 102, the ids ScheduleUpdateJobTask uses, are cancelled directly. A null context
     * cancels nothing.
     */
    public static void refreshUpdateJobs(Context context) {
        if (isAutoUpdateEnabled()) {
            scheduleNextUpdateCheck(context, true);
        } else if (context != null) {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler != null) {
                scheduler.cancel(101);
                scheduler.cancel(102);
            }
        }
    }

    /**
     * Blocks one case only: a category for which ThemeUtils.isResCharge is true, with a try-use or
     * "own" right, while no account is logged in. A null item, any other category or right, or a
     * logged-in user all return true.
     */
    public static boolean canAutoUpdateRes(ThemeItem item) {
        if (item == null) {
            return true;
        }
        if (!ThemeUtils.isResCharge(item.getCategory()) || !(ThemeUtils.isTryuseRes(item.getRight()) || TextUtils.equals(item.getRight(), "own"))) {
            return true;
        }
        boolean login = BusinessAbilityHelper.isLogin();
        if (login) {
            return true;
        }
        ThemeLog.debugNoFormat(TAG, "canAutoUpdateRes-false,pkgId=" + item.getPackageId() + ", isResChange=" + ThemeUtils.isResCharge(item.getCategory())
                + ", right=" + item.getRight() + ", login=" + BusinessAbilityHelper.isLogin());
        return false;
    }

    /**
     * Creates the shared controller if needed and leaves the decision to it.
     */
    public static boolean canStartAutoUpdate() {
        ThemeLog.debug(TAG, "canStartAutoUpdate");
        if (updateManager == null) {
            updateManager = new ResAutoUpdateController();
        }
        return updateManager.canStartUpdate();
    }

    /**
     * The class lock together with the flag makes the battery receiver register at most once,
     * against the application instance.
     */
    public static void startBatteryListener() {
        synchronized (ResAutoUpdateUtils.class) {
            if (!batteryListenerRegistered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.BATTERY_CHANGED");
                ThemeApp app = ThemeApp.getInstance();
                AndroidFeatureAdapterUtils.registerReceiverWithWrapper(app, batteryReceiver, filter);
                batteryListenerRegistered = true;
            }
        }
    }

    /**
     * Scheduling runs on a worker thread. canServer picks the server-check job when true and the
     * update job when false; a null context does nothing.
     */
    public static void scheduleNextUpdateCheck(Context context, boolean canServer) {
        if (context == null) {
            return;
        }
        ThreadManager.getInstance().postRunnableToWorkThread(new ScheduleUpdateJobTask(context, canServer));
    }

    /**
     * Returns -1 when no check time has been stored; ScheduleUpdateJobTask then treats the last
     * check as long past.
     */
    public static long getLastCheckUpdateTime(Context context) {
        return MmkvUtils.getLongWithSp(CHECK_UPDATE_TIME, -1);
    }

    /**
     * Stores the time from which the next server-check delay is counted.
     */
    public static void setCheckUpdateTime(Context context, long updateTime) {
        MmkvUtils.putLongValue(CHECK_UPDATE_TIME, updateTime);
    }


    /**
     * Only when auto update is on, schedules the update job, which ScheduleUpdateJobTask sets for
     * a fixed 4 hours later.
     */
    public static void handleForceStop(Context context) {
        if (isAutoUpdateEnabled()) {
            scheduleNextUpdateCheck(context, false);
        }
    }

    /**
     * Records one finished update in the message box. It reads messages of type 18, newest first,
     * and either inserts a new row or merges the name and package id into the newest row. Errors
     * are printed and swallowed, and the cursor is closed in finally.
     */
    public static void updateInfoToMsgBox(Context context, final int resType, String name, String pkgId) {
        Cursor cursor = null;
        try {
            Uri uri = ResDbUtils.getDbUriByType(1002);
            cursor = context.getContentResolver().query(uri, new String[]{"receivetime", "_id",
                    "msgname", "pkgid"}, "msgtype='" + 18 + "'", null, "receivetime DESC");
            // With no row the receive time is 0, which is always more than 48 hours ago, so the
            // first update inserts a new message.
            long receiveTime = (cursor == null || !cursor.moveToFirst()) ? 0
                    : cursor.getLong(cursor.getColumnIndex("receivetime"));
            // a new message is inserted when the latest one is older than 48 hours
            final boolean needInsertNewMsg = System.currentTimeMillis() - receiveTime > 172800000;
            ThemeLog.verbose(TAG, "updateInfoToMsgBox-needInsetNewMsg=" + needInsertNewMsg);
            if (needInsertNewMsg) {
                ContentValues values = new ContentValues();
                // A new message holds only this item, because a null jsonToParse starts from empty
                // lists.
                String msgname = generateJsonForMsgbox(resType, name, null);
                values.put("msgname", msgname);
                values.put("msgtype", 18);
                values.put("receivetime", System.currentTimeMillis());
                values.put("pkgid", generatePkgIdJsonForMsgbox(resType, pkgId, null));
                // The message count is raised only when the insert succeeded.
                if (ResDbUtils.insertDb(ThemeApp.getInstance(), 1002, values)) {
                    MsgItem msgItem = new MsgItem();
                    msgItem.setShowIndesktop(1);

                    BusinessAbilityHelper.updateMsgCount(msgItem, true);
                }
            } else if (cursor != null) {
                // Within 48 hours the newest row is updated in place: its name list is extended,
                // and its package id is kept unless this category had none.
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                String msgName = cursor.getString(cursor.getColumnIndex("msgname"));
                ContentValues values = new ContentValues();
                values.put("msgname", generateJsonForMsgbox(resType, name, msgName));
                values.put("pkgid", generatePkgIdJsonForMsgbox(resType,pkgId, cursor.getString(cursor.getColumnIndex("pkgid"))));
                String[] strArr = new String[]{Integer.toString(id)};
                ResDbUtils.updateDb(ThemeApp.getInstance(), 1002, "_id=?", strArr, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
    }

    /**
     * Entry point of an update run; it does nothing while auto update is off or a run is in
     * progress. It reloads every edition list, then adds each category's download size to
     * pendingBytes within a 100 MB budget. Finally it posts the controller's checkRunnable to a
     * worker thread.
     */
    public static void startUpdate() {
        if (isAutoUpdateEnabled()) {
            ThemeLog.debug(TAG, "startUpdate");
            if (updateManager == null) {
                updateManager = new ResAutoUpdateController();
            }
            ResAutoUpdateController autoUpdateScheduler = updateManager;
            ResAutoUpdateManager manager = autoUpdateScheduler.manager;
            boolean update = manager.isUpdateInProgress();
            if (update) {
                return;
            }
            manager.initResEditionInfo();
            Iterator iT=manager.managers.iterator();
            while(iT.hasNext()){
                ResAutoUpdateManager.ResCategoryUpdater managerClz=(ResAutoUpdateManager.ResCategoryUpdater)iT.next();
                // manager2 is the same manager for every category, so pendingBytes accumulates
                // across categories; it goes back to 0 only when a run ends.
                ResAutoUpdateManager manager2 = managerClz.manager;
                ResEditionManager editionManager=managerClz.editionManager;

                // total auto-update size is capped at 100 MB
                if (manager2.pendingBytes + editionManager.getResEdtionTotalPkgSize() > 104857600) {
                    // Over budget, items are taken one by one: each that fits is counted, and each
                    // that would pass 100 MB is removed from the edition list and so is not
                    // updated. For example, with 90 MB counted, items of 5 MB and 8 MB leave 95 MB
                    // counted and drop the 8 MB item. A later, smaller item can still fit.
                    Iterator it = editionManager.getEditionThemeItems().iterator();
                    while (it.hasNext()) {
                        ThemeItem item = (ThemeItem) it.next();
                        int size = 0;
                        try {
                            // A size that does not parse as an int counts as 0, so the item is
                            // kept.
                            size = Integer.valueOf(item.getSize());
                        } catch (Exception e) {
                            ThemeLog.debug("ResAutoUpdateManager", e.getMessage());
                        }
                        if (manager2.pendingBytes + size > 104857600) {
                            it.remove();
                            ThemeLog.debug("ResAutoUpdateManager", "Update size over 100M, stop update item " + item.getName());
                        } else {
                            manager2.pendingBytes += size;
                        }
                    }
                } else {
                    manager2.pendingBytes += editionManager.getResEdtionTotalPkgSize();
                }
            }
            ThreadManager.getInstance().postRunnableToWorkThread(autoUpdateScheduler.checkRunnable);
        }
    }

}
