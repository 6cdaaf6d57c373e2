/*
 * Bound Android service that applies desktop themes for a launcher and reports the results to
 * registered launcher callbacks. Work runs as messages on a WeakReferenceHandler created in
 * onCreate. Message 103 reads mPendingSwitchStatus and mLauncherType to queue 101 or 102, and each
 * of those posts a fetch task that finds a theme item and sends 104. Message 104 applies the item
 * through a lazily created DesktopSwitchManager, and 105 applies the default theme. Switch results
 * arrive as DesktopSwitchMessage events on the main thread and are forwarded to each registered
 * ThemeCallback.
 */
package com.evmerel.theme.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evmerel.theme.SetThemeBlankActivity;
import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.apply.utils.DesktopSwitchManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.DesktopSwitchMessage;
import com.evmerel.theme.utils.DesktopSwitchBackupAndRestoreUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.WeakReferenceHandler;

import ffpm.FFPMHelper;
import com.evmerel.theme.openinterface.ThemeCallback;
import app.resupdate.ResAutoUpdateUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThemeService extends Service implements MessageHandler2 {
    public static boolean sIsRunning = false;
    /**
     * Returned to each client in onBind; it is built with this service.
     */
    public final ThemeServiceStub mBinder = new ThemeServiceStub(this);
    public ArrayList<ThemeItem> mPendingRunnables = new ArrayList<>();
    public final ArrayList<ThemeItem> mPendingItems = new ArrayList<>();
    public boolean mApplying = false;
    /**
     * Created in onCreate and released in onDestroy; both fetch tasks check it for null before
     * sending their result.
     */
    public WeakReferenceHandler mHandler;
    /**
     * Message 103 reads this and then resets it to NO_NEED; nothing else in this class sets it.
     */
    public PendingSwitchStatus mPendingSwitchStatus = PendingSwitchStatus.NO_NEED;
    /**
     * Passed, together with mLauncherType, to the switch manager before each apply in message 104;
     * it stays -1 until set.
     */
    public int mDesktopStyle = -1;
    /**
     * In message 103 while switching, 1 selects the launcher fetch (101) and 0 the classic fetch
     * (102). While creating a desktop, any value other than 1 selects 102.
     */
    public int mLauncherType = -1;
    /**
     * Created on first use by message 104, setDefaultTheme or a slow-switch report, each time with
     * the same arguments, and then reused.
     */
    public DesktopSwitchManager mDesktopSwitchManager = null;
    public boolean mSwitching = false;
    /**
     * ThemeCallback listeners from the launcher, walked between beginBroadcast and finishBroadcast
     * in onHandleDesktopSwitchEvent.
     */
    public final RemoteCallbackList mLauncherCallbacks = new RemoteCallbackList();
    public SparseArray<Boolean> mResultArray;
    /**
     * Start time in milliseconds of the current switch; the event handler subtracts it from now to
     * get the cost, so it must be set when a switch begins.
     */
    public long mSwitchStartTime = 0L;

    /**
     * Why message 103 was queued: nothing to do, build a new desktop, or switch to another one.
     */
    public enum PendingSwitchStatus {
        NO_NEED,
        FOR_CREATE_DESKTOP,
        FOR_SWITCH_DESKTOP
    }

    /**
     * Resolves the theme to fall back to. It first takes the type-10 backup id and replaces it
     * with the type-10 default id when no row has that uid. If the id is still empty, it uses the
     * type-1 backup id and type 1 instead. A null item then falls back to the type-1 default
     * theme, which is returned unchecked and may still be null. Example: a type-10 id absent from
     * the database plus an empty type-10 default yields the type-1 backup.
     */
    public static ThemeItem getBackupThemeItem(ThemeService context) {
        int resType = 10;
        String backupThemeId = DesktopSwitchBackupAndRestoreUtil.getBackupThemeId(10, 0);
        StringBuilderUtils.logVerboseString("getPreApplyId lastId:", backupThemeId, "ThemeService");
        if (!ResDbUtils.queryExistInDB(context, 10, "uid=?", new String[]{backupThemeId})) {
            backupThemeId = ThemeUtils.getDefaultPkgId(10);
        }
        if (!TextUtils.isEmpty(backupThemeId)) {
            ThemeLog.v("ThemeService", "backupDiyId is not empty, old desktop use diy theme");
        } else {
            backupThemeId = DesktopSwitchBackupAndRestoreUtil.getBackupThemeId(1, 0);
            StringBuilderUtils.logVerboseString("backupDiyId is empty,and backupThemeId is ", backupThemeId, "ThemeService");
            resType = 1;
        }
        ThemeItem themeItem = ThemeUtils.getThemeItem(context, backupThemeId, resType);
        if (themeItem == null) {
            ThemeLog.v("ThemeService", "backupThemeItem is null, just revert to default theme");
            themeItem = ThemeUtils.getThemeItem(context, ThemeUtils.getDefaultPkgId(1), 1);
        }
        return themeItem;
    }

    @Override // com.evmerel.theme.utils.MessageHandler2
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                // The fetch task is posted to ThreadManager rather than run here, and it answers
                // with message 104 carrying this arg1.
                ThreadManager.getInstance().postRunnable(new LauncherThemeFetchTask(this, msg.arg1));
                break;
            case 102:
                ThreadManager.getInstance().postRunnable(new ClassicThemeFetchTask(this, msg.arg1));
                break;
            case 103:
                // Switching sends an empty 101 or 102 with arg1 0, so the later apply gets
                // setChangeBehavior(false). Launcher types other than 0 and 1 queue nothing.
                if (this.mPendingSwitchStatus == PendingSwitchStatus.FOR_SWITCH_DESKTOP) {
                    int launcherType = this.mLauncherType;
                    if (launcherType != 1) {
                        if (launcherType == 0) {
                            this.mHandler.removeMessages(102);
                            this.mHandler.sendEmptyMessage(102);
                        }
                    } else {
                        this.mHandler.removeMessages(101);
                        this.mHandler.sendEmptyMessage(101);
                    }
                } else if (this.mPendingSwitchStatus == PendingSwitchStatus.FOR_CREATE_DESKTOP) {
                    if (this.mLauncherType == 1) {
                        // Creating a desktop drops all queued callbacks and messages first. It
                        // then sends 101 or 102 with arg1 999, which makes message 104 call
                        // setChangeBehavior(true).
                        this.mHandler.removeCallbacksAndMessages(null);
                        Message message = this.mHandler.obtainMessage();
                        message.what = 101;
                        message.arg1 = 999;
                        this.mHandler.sendMessage(message);
                    } else {
                        this.mHandler.removeCallbacksAndMessages(null);
                        Message message = this.mHandler.obtainMessage();
                        message.what = 102;
                        message.arg1 = 999;
                        this.mHandler.sendMessage(message);
                    }
                }
                // Reset after either branch, so a repeated 103 does nothing until the status is
                // set again.
                this.mPendingSwitchStatus = PendingSwitchStatus.NO_NEED;
                break;
            case 104:
                int arg = msg.arg1;
                Object obj = msg.obj;
                // A null result from a fetch task fails this check, and nothing is applied.
                if (obj instanceof ThemeItem) {
                    ThemeItem themeItem = (ThemeItem) obj;
                    if (this.mDesktopSwitchManager == null) {
                        this.mDesktopSwitchManager = new DesktopSwitchManager(this, false, true, true);
                    }
                    // The type and style are set on every apply, so values changed after the
                    // manager was created are still passed on.
                    this.mDesktopSwitchManager.setDoubleLauncherDesktopStyle(this.mLauncherType, this.mDesktopStyle);
                    this.mDesktopSwitchManager.setChangeBehavior(999 == arg);
                    this.mDesktopSwitchManager.startApply(themeItem, 1);
                    break;
                }
                break;
            case 105:
                setDefaultTheme();
                break;
        }
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        ThemeLog.nofi("ThemeService", String.format("on bind,intent = %s", intent.toString()));
        return this.mBinder;
    }

    @Override // android.app.Service
    public void onCreate() {
        ThemeLog.nofi("ThemeService", "Service onCreate");
        super.onCreate();
        WeakReferenceHandler weakReferenceHandler = new WeakReferenceHandler(this);
        this.mHandler = weakReferenceHandler;
        EventBus.getDefault().register(this);
        // AI initialization is posted only when isSystemRom16Version is false, the build is
        // overseas and isSystemRom15Version is true.
        if (!OsVersionUtils.isSystemRom16Version() && ThemeUtils.isOverseas() && OsVersionUtils.isSystemRom15Version()) {
            ThreadManager.getInstance().postRunnable(new AiInitTask(this));
        }
    }

    @Override // android.app.Service
    public void onDestroy() {
        ThemeLog.nofi("ThemeService", "onDestroy");
        WeakReferenceHandler weakReferenceHandler = this.mHandler;
        if (weakReferenceHandler != null) {
            // Drops pending messages so no queued fetch or apply message is handled after
            // destruction, then releases the handler.
            weakReferenceHandler.removeCallbacksAndMessages(null);
            this.mHandler.release();
        }
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleDesktopSwitchEvent(DesktopSwitchMessage desktopSwitchMessage) {
        ThemeLog.nofi("ThemeService", "onHandleDesktopSwitchEvent.");
        int switchResult = desktopSwitchMessage.getSwitchResult();
        RemoteCallbackList remoteCallbackList = this.mLauncherCallbacks;
        try {
            int count = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < count; i++) {
                ThemeCallback themeCallback = (ThemeCallback) remoteCallbackList.getBroadcastItem(i);
                if (themeCallback != null) {
                    ThemeLog.v("ThemeService", "notify launcher that result code is " + switchResult);
                    long cost = System.currentTimeMillis() - this.mSwitchStartTime;
                    if (switchResult != -1 && cost > 16000) {
                        if (this.mDesktopSwitchManager == null) {
                            this.mDesktopSwitchManager = new DesktopSwitchManager(this, false, true, true);
                        }
                        ArrayList arrayList = new ArrayList();
                        arrayList.add("start at " + this.mSwitchStartTime + ",and whole cost " + cost);
                        arrayList.add(this.mDesktopSwitchManager.mTrackClearLastResTimeCostInfo);
                        arrayList.add(this.mDesktopSwitchManager.mTrackUnzipTimeCostInfo);
                        arrayList.add("powerMode:" + ResAutoUpdateUtils.getPowerSavingType(ThemeApp.getInstance()) + ",switch result:" + switchResult);
                        FFPMHelper.getInstance().reportFFPMData("10003_32", 3, 1, arrayList);
                    }
                    ThreadManager.getInstance().postRunnable(new ThemeOperationCompletedTask(themeCallback, switchResult));
                }
            }
            remoteCallbackList.finishBroadcast();
        } catch (Exception e) {
            ThemeLog.d("ThemeService", e.toString());
        }
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        ThemeLog.nofi("ThemeService", "onStartCommand");
        // 2 is START_NOT_STICKY, so the system does not recreate the service after killing it
        // unless new start intents are pending.
        return 2;
    }

    @Override // android.app.Service
    public boolean onUnbind(Intent intent) {
        ThemeLog.v("ThemeService", "on Unbind");
        return super.onUnbind(intent);
    }

    /**
     * Applies the type-1 default theme. On an overseas ROM 15 system it instead restores the
     * official default through ResApplyManager and returns. Otherwise, a FAILED apply of a
     * non-null item posts DesktopSwitchMessage(-1), which onHandleDesktopSwitchEvent forwards to
     * the launcher callbacks; a null item posts nothing.
     */
    public void setDefaultTheme() {
        ThemeLog.d("ThemeService", "setDefaultTheme two");
        if (OsVersionUtils.isOverseasSystemRom15Version()) {
            new ResApplyManager(this, false).restoreDefaultOfficial(this, false, true);
            return;
        }
        String defaultPkgId = ThemeUtils.getDefaultPkgId(1);
        ThemeItem themeItem = ThemeUtils.getThemeItem(this, defaultPkgId, 1);
        ThemeLog.d("ThemeService", "setDefaultTheme:themeid is " + defaultPkgId + ", themeItem is " + themeItem);
        if (this.mDesktopSwitchManager == null) {
            this.mDesktopSwitchManager = new DesktopSwitchManager(this, false, true, true);
        }
        ThemeLog.d("ThemeService", "setDefaultTheme:mDesktopSwitchManager " + this.mDesktopSwitchManager);
        if (this.mDesktopSwitchManager.startApply(themeItem, 1) == ResApplyManager.Result.FAILED && themeItem != null) {
            ThemeLog.d("ThemeService", "setDefaultTheme:apply theme fail, callFailBack!!!");
            EventBus.getDefault().post(new DesktopSwitchMessage(-1));
        }
        ThemeLog.d("ThemeService", "setDefaultTheme:defaultThemeItem is" + themeItem);
    }

    public void setTheme(ThemeItem themeItem) {
        // themeItem must not be null, since toString is called on it first.
        ThemeLog.nofi("ThemeService", "setTheme, jsontheme:" + themeItem.toString());
        startSetThemeActivity(this, themeItem);
    }

    /**
     * Hands the item to SetThemeBlankActivity as the "themeItem" extra.
     */
    public void startSetThemeActivity(Context context, ThemeItem themeItem) {
        Intent intent = new Intent(context, SetThemeBlankActivity.class);
        intent.putExtra("themeItem", themeItem);
        if (!(context instanceof Activity)) {
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is required when starting an activity
            // from a non-Activity context such as this service.
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }
}
