/*
 * Shows a settings entrance page of cards for wallpaper, lock screen, screen-off display, theme
 * and icons, and each card opens its own settings screen when tapped. A WallpaperEntrancePresenter
 * picks the layout in onCreate and later pushes each card's image back through the EntranceView
 * show methods, which return early for cards the chosen layout lacks. A wallpaper-change broadcast
 * and a content observer on two settings keys make the presenter refresh. The paused flag, set in
 * onPause and cleared in onResume, holds back wallpaper and icon card updates while the page is in
 * the background. The static helpers and CommonMethodCallback handle the answer to an apply
 * request: they read its status, install any live wallpapers it lists one by one, apply the theme
 * item and close the shared loading dialog with a success or failure toast.
 */
package com.evmerel.theme.entrance;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import app.wallpaper.entrance.ActivityPreDrawListener;
import app.wallpaper.entrance.EntranceClickListener;
import app.wallpaper.entrance.EntranceSettingsObserver;
import app.wallpaper.entrance.EntranceView;
import app.wallpaper.entrance.ShowFlagSetter;
import app.wallpaper.entrance.WallpaperEntrancePresenter;
import logging.LogHelper;
import com.evmerel.theme.StringBuilderUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ListenerWrapper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.entrance.bean.EntranceViewInfo;
import com.evmerel.theme.entrance.util.RecommendHelper;
import com.evmerel.theme.entrance.util.SettingEntranceUtil;
import com.evmerel.theme.entrance.widget.SettingCardImageView;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;

import java.lang.ref.WeakReference;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.crop.CropDispatchTask;
import com.evmerel.theme.utils.WeakRefHolder;
import app.service.RouteNavigator;
import comment.DispatchRunnable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import org.json.JSONObject;
import java.lang.reflect.Type;
import com.evmerel.theme.apply.ApplyCallback;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyService;
import com.evmerel.theme.apply.Response;
import java.util.HashMap;

/**
 * ARouter registers the activity under this path, so other modules can open it by path instead of
 * by class.
 */
@Route(path = "/FuncSettingEntrance/SettingEntranceActivity")
public class SettingEntranceActivity extends VivoBaseActivity
        implements View.OnClickListener, EntranceView {
    private static final String TAG = "SettingEntranceActivity";
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    /** The loading dialog shown while a theme or wallpaper is applied; one at a time. */
    public static Dialog currentDialog;

    /**
     * Dismisses only a dialog that is still showing, but clears the reference in every case, so a
     * later call never acts on a stale dialog; calling it twice is harmless.
     */
    public static void dismissCurrentDialog() {
        Dialog dialog = currentDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        currentDialog = null;
    }

    public LinearLayout rootView;

    public SettingCardImageView wallpaperView;
    public SettingCardImageView lockScreenView;
    public SettingCardImageView screenOffView;
    public SettingCardImageView themeView;
    public SettingCardImageView iconView;

    public View titleLine;
    public NestedScrollView scrollView;
    public LinearLayout recommendView;

    /**
     * Created in onCreate before setContentView, since it supplies the layout id; it drives every
     * card refresh and is released in onDestroy.
     */
    public WallpaperEntrancePresenter entrancePresenter;
    /** Posts the delayed wallpaper-card refreshes on the main thread. */
    public Handler uiHandler = new Handler(android.os.Looper.getMainLooper());
    /** The pending wallpaper-card refresh of each theme-change action, keyed by action. */
    public HashMap<String, Runnable> pendingWallpaperRunnables;
    /**
     * True between onPause and onResume; showWallpaperImage and showIconImage do nothing while it
     * is set, but the lock screen, screen-off and theme cards still draw.
     */
    public boolean paused;
    /**
     * Copied from the last icon info in showIconImage; while true, a tap on the icon card shows a
     * toast instead of opening the icon style screen.
     */
    public boolean stableUi;
    /**
     * One observer serves both settings keys registered in onCreate; the field is nulled after it
     * is unregistered in onDestroy.
     */
    public ContentObserver settingsObserver;
    /**
     * The presenter of the full entrance layout, which the theme-change broadcasts refresh; null
     * until one is set, and then those refreshes are skipped.
     */
    public com.evmerel.theme.entrance.WallpaperEntrancePresenter wallpaperPresenter;
    /** Set when a theme-change broadcast has refreshed the theme card. */
    public boolean mThemeChanged;
    /** When the theme card was last refreshed, in milliseconds since the epoch. */
    public long mLastUpdateTime;
    /** When the activity was created, in milliseconds since the epoch. */
    public final long startTime = System.currentTimeMillis();
    /** The layout that the presenter chose in onCreate. */
    public int layoutId;
    /** Whether this is an overseas build; the layout helpers measure other cards there. */
    public final boolean overseas = com.evmerel.theme.utils.DeviceTypeUtils.isOverseas();

    @Override
    public boolean useVivoCommonTitle() {
        // Opts into the common title bar that onCreate configures; onCreate still null-checks the
        // bar before using it.
        return true;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        DensityUtil.disabledDisplayDpiChange(this);
    }

    /** 捕获冷启动 */
    @Override
    public void captureActivityForColdStart() {
        // Reaches the system activity manager by reflection: first the static getService on the
        // ActivityManager class, then its captureActivityForColdStart with this package and this
        // class name. The second call is skipped when getService yields null, and any reflection
        // failure is only logged.
        ActivityManager mActivityManager =
                (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        try {
            Object mIActivityManager =
                    ThemeUtils.callStaticObjectMethod(
                            mActivityManager.getClass(), "getService", null, null);
            ThemeLog.verbose(TAG, "captureActivityForColdStart, mIActivityManager=" + mIActivityManager);
            if (mIActivityManager != null) {
                ThemeUtils.callObjectMethod(
                        mIActivityManager,
                        "captureActivityForColdStart",
                        new Class[] {String.class, String.class},
                        getPackageName(),
                        SettingEntranceActivity.class.getName());
            }
        } catch (Exception ex) {
            androidx.recyclerview.widget.a_2.z(
                    ex, StringBuilderUtils.create(" captureActivityForColdStart = "), TAG);
        }
    }

    public void finishSelf() {
        do {
            finish();
        } while (TextUtils.equals(getCurrentActivityName(ThemeApp.getInstance()), SettingEntranceActivity.class.getName()));
    }

    /**
     * Reads the top activity of the first task that getRunningTasks returns and gives its class
     * name; any failure, such as an empty task list, is logged and yields null, which never equals
     * a class name in finishSelf.
     */
    public String getCurrentActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            ComponentName cn = (ComponentName) am.getRunningTasks(1).get(0).topActivity;
            ThemeLog.debug(TAG, "getCurrentActivityName:" + cn.getClassName());
            return cn.getClassName();
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageDebug(
                    e, StringBuilderUtils.create("getCurrentActivityName, ex:"), TAG);
        }
        return null;
    }



    @Override
    public void onBackPressed() {
        finishSelf();
    }

    @Override
    public void onClick(View v) {
        // Null views are ignored, and an id that matches no card falls through without any action.
        if (v == null) {
            return;
        }
        int id = v.getId();
        // Each branch reports the click with the card's label string, then starts the entrance for
        // an intent action; the lock screen and icon branches also pass a target package.
        if (id == R.id.wallpaperViewIv) { // 壁纸
            VivoDataReporter.getInstance()
                    .reportSettingEntranceClickExpose(getString(R.string.wallpaper));
            SettingEntranceUtil.startEntranceActivity(
                    SettingEntranceActivity.this,
                    "com.vivo.action.theme.setting.wallpaper");

        } else if (id == R.id.screenOffViewIv) { // 息屏显示
            VivoDataReporter.getInstance()
                    .reportSettingEntranceClickExpose(getString(R.string.speech_off_screen_show));
            SettingEntranceUtil.startEntranceActivity(
                    SettingEntranceActivity.this,
                    "vivo.intent.action.nightpearl.settings");

        } else if (id == R.id.lockScreenViewIv) { // 锁屏
            VivoDataReporter.getInstance()
                    .reportSettingEntranceClickExpose(getString(R.string.tab_unlock));
            SettingEntranceUtil.startEntranceActivity(
                    SettingEntranceActivity.this,
                    "vivo.intent.action.keyguard_visual_settings",
                    "com.vivo.systemuiplugin");

        } else if (id == R.id.themeViewIv) { // 主题
            VivoDataReporter.getInstance()
                    .reportSettingEntranceClickExpose(getString(R.string.tab_theme));
            SettingEntranceUtil.startEntranceActivity(
                    SettingEntranceActivity.this, "com.vivo.action.theme.setting.theme");

        } else if (id == R.id.iconViewIv) { // 图标
            VivoDataReporter.getInstance()
                    .reportSettingEntranceClickExpose(getString(R.string.speech_icon));
            // stableUi comes from the last info given to showIconImage; until that call it is
            // false, so the icon screen opens.
            if (stableUi) {
                ToastUtils.showToast(
                        this, getString(R.string.speech_Only_available_under_system_themes));
            } else {
                SettingEntranceUtil.startEntranceActivity(
                        SettingEntranceActivity.this,
                        "com.evmerel.launcher2.action.ICON_STYLE_SETTINGS_ACTIVITY",
                        "com.evmerel.launcher2");

            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before setContentView, because the layout id it returns decides
        // which cards are present.
        entrancePresenter = new WallpaperEntrancePresenter(this);
        layoutId = entrancePresenter.getLayoutId();
        setContentView(layoutId);
        ThemeUtils.adaptStatusBar(this);
        rootView = findViewById(R.id.rootView);
        rootView.getViewTreeObserver().addOnPreDrawListener(new ActivityPreDrawListener(this));
        // ShowFlagSetter runs one second later on the app-wide handler, not on uiHandler, so
        // removing uiHandler callbacks never cancels it.
        ThemeApp.getInstance().getHandler().postDelayed(new ShowFlagSetter(this), 1000);

        VTitleBarView vTitleBarView = getVTitleBarView();
        if (vTitleBarView != null) {
            // The same listener class serves the navigation icon and the title, told apart by its
            // second argument, 0 for the icon and 1 for the title.
            vTitleBarView
                    .setTitle(getString(R.string.setting_entrance_title))
                    .showInCenter(false)
                    .setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16)
                    .setNavigationIcon(com.evmerel.theme.R.drawable.vigour_btn_title_back_center_personal_light)
                    .setNavigationContentDescription()
                    .setNavigationOnClickListener(
                            new EntranceClickListener(this, 0))
                    .setOnTitleClickListener(
                            new EntranceClickListener(this, 1));
        }

        wallpaperView = findViewById(R.id.wallpaperViewIv);
        titleLine = findViewById(R.id.titleLine);
        // findViewById returns null when the chosen layout has no such card, so every card is
        // null-checked before a listener is set; the show methods check again for the same reason.
        if (wallpaperView != null) {
            wallpaperView.setOnClickListener(this);
        }
        screenOffView = findViewById(R.id.screenOffViewIv);
        if (screenOffView != null) {
            screenOffView.setOnClickListener(this);
        }
        lockScreenView = findViewById(R.id.lockScreenViewIv);
        if (lockScreenView != null) {
            lockScreenView.setOnClickListener(this);
        }
        themeView = findViewById(R.id.themeViewIv);
        if (themeView != null) {
            themeView.setOnClickListener(this);
        }
        iconView = findViewById(R.id.iconViewIv);
        if (iconView != null) {
            iconView.setOnClickListener(this);
        }
        recommendView = findViewById(R.id.settingRecommendView);
        scrollView = findViewById(R.id.settingViewNSc);
        if (scrollView != null) {
            scrollView.setOnScrollChangeListener(new ListenerWrapper(this, 6));
        }
        ThemeUtils.setNightMode(wallpaperView, 0);
        ThemeUtils.setNightMode(titleLine, 0);

        ThemeUtils.setNightMode(screenOffView, 0);
        ThemeUtils.setNightMode(lockScreenView, 0);
        ThemeUtils.setNightMode(themeView, 0);
        ThemeUtils.setNightMode(iconView, 0);

        // Each card's spoken description is its label, a dash, and the double-tap hint formatted
        // with that same label; the lock screen card uses the lockscreen title string, not the tab
        // label its click reports.
        AccessibilityUtils2.setPlainTextDesc(
                wallpaperView, AccessibilityUtils2.stringAppend(new String[] {getString(R.string.wallpaper),
                "-",
                String.format(getString(R.string.speech_double_tap_to_jump_to_detail_page), getString(R.string.wallpaper))}));

        AccessibilityUtils2.setPlainTextDesc(
                screenOffView, AccessibilityUtils2.stringAppend(new String[] {getString(R.string.speech_off_screen_show),
                "-",
                String.format(getString(R.string.speech_double_tap_to_jump_to_detail_page), getString(R.string.speech_off_screen_show))}));

        AccessibilityUtils2.setPlainTextDesc(
                lockScreenView, AccessibilityUtils2.stringAppend(new String[] {getString(R.string.lockscreen_settings_title),
                "-",
                String.format(getString(R.string.speech_double_tap_to_jump_to_detail_page), getString(R.string.lockscreen_settings_title))}));

        AccessibilityUtils2.setPlainTextDesc(
                themeView, AccessibilityUtils2.stringAppend(new String[] {getString(R.string.tab_theme),
                "-",
                String.format(getString(R.string.speech_double_tap_to_jump_to_detail_page), getString(R.string.tab_theme))}));

        AccessibilityUtils2.setPlainTextDesc(
                iconView, AccessibilityUtils2.stringAppend(new String[] {getString(R.string.speech_icon),
                "-",
                String.format(getString(R.string.speech_double_tap_to_jump_to_detail_page), getString(R.string.speech_icon))}));

        // Registered here and unregistered in onDestroy, so the receiver listens for the whole
        // life of the activity, paused or not.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        // The observer holds the presenter only weakly, so it does not by itself keep the
        // presenter alive.
        WeakReference<WallpaperEntrancePresenter> weakPresenter =
                        new WeakReference<>(entrancePresenter);
        if (settingsObserver == null) {
            settingsObserver =
                    new EntranceSettingsObserver(SettingEntranceActivity.this, new Handler(), weakPresenter);
        }
        // The same observer is registered for the secure keyguard wallpaper key and the system
        // screen-off reminder style key; notifyForDescendants is false, so only those exact URIs
        // trigger it.
        getContentResolver().registerContentObserver(
                        Settings.Secure.getUriFor("keyguard_wallpaper_changed"),
                        false,
                        settingsObserver);
        getContentResolver().registerContentObserver(
                        Settings.System.getUriFor("screen_off_remind_style"),
                        false,
                        settingsObserver);
        // RecommendHelper gets the recommend container and this activity's component as a
        // package/class string.
        RecommendHelper.attach(recommendView, "com.evmerel.theme/com.evmerel.theme.entrance.SettingEntranceActivity");

    }

    @Override
    public void onDestroy() {
        // Releases the presenter's view, then undoes both registrations made in onCreate.
        super.onDestroy();
        if (entrancePresenter != null) {
            entrancePresenter.destroyViewNull();
        }
        if (wallpaperReceiver != null) {
            unregisterReceiver(wallpaperReceiver);
        }
        if (settingsObserver != null) {
            getContentResolver().unregisterContentObserver(settingsObserver);
            settingsObserver = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // paused is cleared before the presenter starts, so the card updates that start triggers
        // are not held back by the flag; each resume also reports a window exposure.
        VivoDataReporter.getInstance().reportSettingEntranceWindowExpose();
        paused = false;
        if (entrancePresenter != null) {
            entrancePresenter.start();
        }
    }

    @Override
    public void showWallpaperImage(EntranceViewInfo info) {
        LogHelper.logBoolean(
                StringBuilderUtils.create("showWallpaperImage-wallpaperView == null ? "), wallpaperView == null, TAG);
        // Unlike the lock screen, screen-off and theme cards, this card is not redrawn while
        // paused; load or styling errors are logged and leave the card as it was.
        if (wallpaperView != null && !paused) {
            try {
                SettingEntranceUtil.loadEntranceWallpaperPageIcon(
                        SettingEntranceActivity.this, wallpaperView.getImageView(), info);
                wallpaperView.setSettingCardBottomColor(info.sourceTarget);
                wallpaperView.updateImageAngleRound(true);
            } catch (Exception e) {
                LogHelper.warnException(e, StringBuilderUtils.create("showWallpaperImage exception:"), TAG);
            }
        }
    }

    @Override
    public void showLockScreenImage(EntranceViewInfo info) {
        LogHelper.logBoolean(
                StringBuilderUtils.create("showLockScreenImage-lockScreenView == null ? "), lockScreenView == null, TAG);
        if (lockScreenView == null) {
            return;
        }
        try {
            SettingEntranceUtil.loadEntranceWallpaperPageIcon(
                    SettingEntranceActivity.this, lockScreenView.getImageView(), info);
            lockScreenView.setSettingCardBottomColor(info.sourceTarget);
            lockScreenView.updateImageAngleRound(true);
        } catch (Exception e) {
            LogHelper.warnException(e, StringBuilderUtils.create("showLockScreenImage exception:"), TAG);
        }
    }

    @Override
    public void showScreenOffImage(EntranceViewInfo info) {
        LogHelper.logBoolean(
                StringBuilderUtils.create("showScreenOffImage-screenOffView == null ? "), screenOffView == null, TAG);
        if (screenOffView == null) {
            return;
        }
        try {
            // The screen-off card first switches to its dedicated image view, and the image is
            // loaded into that view instead of the regular one; its corner update gets a second
            // true flag.
            screenOffView.showScreenOffImage();
            SettingEntranceUtil.loadEntranceWallpaperPageIcon(
                    SettingEntranceActivity.this, screenOffView.getScreenOffImageView(), info);
            screenOffView.setSettingCardBottomColor(info.sourceTarget);
            screenOffView.updateImageAngleRound(true, true);
        } catch (Exception e) {
            LogHelper.warnException(e, StringBuilderUtils.create("showThemeImage exception:"), TAG);
        }
    }

    @Override
    public void showThemeImage(EntranceViewInfo info, EntranceViewInfo themeInfo) {
        LogHelper.logBoolean(
                StringBuilderUtils.create("showThemeImage-themeView == null ? "), themeView == null, TAG);
        if (themeView == null) {
            return;
        }
        try {
            // The theme card takes two images: info fills the main image, while themeInfo fills
            // the theme image and the name; the bottom color comes from the drawable of
            // info.holderImageId, not from sourceTarget.
            SettingEntranceUtil.loadEntranceWallpaperPageIcon(
                    SettingEntranceActivity.this, themeView.getImageView(), info);
            SettingEntranceUtil.loadEntranceWallpaperPageIcon(
                    SettingEntranceActivity.this, themeView.getThemeImageView(), themeInfo);
            themeView.setSettingCardThemeName(themeInfo);
            themeView.setSettingCardBottomColor(getDrawable(info.holderImageId));
            themeView.updateImageAngleRound(false);
        } catch (Exception e) {
            LogHelper.warnException(e, StringBuilderUtils.create("showThemeImage exception:"), TAG);
        }
    }

    @Override
    public void showIconImage(EntranceViewInfo info) {
        LogHelper.logBoolean(
                StringBuilderUtils.create("showIconImage-iconView == null ? ")
                        .append(iconView == null)
                        .append("; info == null ? "),
                info == null, TAG);
        // info is null-checked only here; the other show methods read its fields inside their try
        // blocks, so a null info there ends in the catch and a log.
        if (iconView != null && info != null && !paused) {
            try {
                // stableUi is stored before loading, so onClick sees the new value even when the
                // load below throws.
                stableUi = info.isStableUi;
                SettingEntranceUtil.loadEntranceWallpaperPageIcon(
                        SettingEntranceActivity.this, iconView.getImageView(), info);
                iconView.setIconImageShow(info);
                iconView.setSettingCardIconGrayPrompt(info.promptContent);
                iconView.setSettingCardBottomColor(info.sourceTarget);
                iconView.updateImageAngleRound(true);
            } catch (Exception e) {
                LogHelper.warnException(e, StringBuilderUtils.create("showIconImage exception:"), TAG);
            }
        }
    }

    @Override
    public void shutDownStartFirstFrame(boolean shutDownFlag) {
        this.shutDownFlag = shutDownFlag;
    }

    public boolean shutDownFlag = false;

    /** Scrolls the page to its end, where the lock setting and easy mode entries sit. */
    public void scrollBottom() {
        if (scrollView != null) {
            // Posting defers the scroll until after the pending layout pass, so the full content
            // height is known when it runs.
            scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
        }
    }

    public final BroadcastReceiver wallpaperReceiver =
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Null intents and empty actions are logged and dropped; only
                // ACTION_WALLPAPER_CHANGED, the one action in the filter, makes the presenter
                // reload the wallpaper.
                if (intent == null) {
                    ThemeLog.info(TAG, "onReceive intent null.");
                    return;
                }
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    ThemeLog.info(TAG, "onReceive action empty.");
                    return;
                }
                ThemeLog.info(TAG, "onReceive action:" + action);
                if (Intent.ACTION_WALLPAPER_CHANGED.equals(action)) {
                    if (entrancePresenter != null) {
                        entrancePresenter.updateWallpaper();
                        ThemeLog.info(TAG, "onReceive action updateWallpaper");
                    }
                }
            }
        };

    /**
     * Queues a wallpaper refresh for the action, replacing one still pending for it.
     */
    public static void scheduleWallpaperUpdate(SettingEntranceActivity activity, String action, boolean isInnerScreen, boolean isLockChange) {
        // The map is created on first use; after that, a runnable still queued for the same action
        // is removed from uiHandler, so bursts collapse into one refresh. Example: calls for one
        // action at 0 ms and 150 ms leave only the second, which runs at 350 ms.
        if (activity.pendingWallpaperRunnables == null) {
            activity.pendingWallpaperRunnables = new HashMap<>();
        } else if (activity.pendingWallpaperRunnables.get(action) != null) {
            activity.uiHandler.removeCallbacks(activity.pendingWallpaperRunnables.get(action));
        }
        // ActivityTaskRunnable takes isLockChange before isInnerScreen, the reverse of this
        // method's parameter order.
        Runnable runnable = new ActivityTaskRunnable(activity, action, isLockChange, isInnerScreen);
        // The newest runnable is kept for the action so that the next call for it can cancel it.
        activity.pendingWallpaperRunnables.put(action, runnable);
        activity.uiHandler.postDelayed(runnable, 200);
    }

    /**
     * Installs the live wallpapers left in the map one at a time, then applies the theme item.
     * The loading dialog stays open until the apply answers; a failed install or apply closes it
     * with the failure toast.
     */
    public static void installLiveWallpapersThenApply(SettingEntranceActivity activity,
            HashMap<String, ThemeItem> wallpaperThemeMap, Context context, ThemeItem themeItem) {
        // Each call removes one entry from the caller's map, which changes in place, and waits for
        // its install; success calls this method again with the smaller map. Example: with entries
        // A and B, A installs, then B, then a third call finds the map empty and applies
        // themeItem. HashMap iteration order decides which entry goes first.
        if (wallpaperThemeMap != null && !wallpaperThemeMap.isEmpty()) {
            String key = wallpaperThemeMap.keySet().iterator().next();
            ThemeItem wallpaperItem = wallpaperThemeMap.remove(key);
            LiveWallpaperService liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
            // A missing service or a null item stops the chain, and failApply runs on the UI
            // thread to close the dialog and show the toast.
            if (liveWallpaperService == null || wallpaperItem == null) {
                ThemeUtils.runOnUiThread(SettingEntranceActivity::failApply);
                return;
            }
            liveWallpaperService.installLiveWallpaperApk(ThemeApp.getInstance(), wallpaperItem, result -> {
                if (result == ThemeConstants.InstallApkResult.SUCCESS) {
                    installLiveWallpapersThenApply(activity, wallpaperThemeMap, context, themeItem);
                } else {
                    ThemeUtils.runOnUiThread(SettingEntranceActivity::failApply);
                }
            }, true, false, false);
            return;
        }
        ApplyService applyService = RouteNavigator.getService(ApplyService.class);
        // Reached only once the map is null or empty; the apply result, not the installs, decides
        // which toast is shown.
        if (applyService == null || themeItem == null) {
            ThemeUtils.runOnUiThread(SettingEntranceActivity::failApply);
            return;
        }
        applyService.apply(context, themeItem, new ApplyParams(), new ApplyCallback() {
            // Progress updates are ignored; only the final response closes the dialog.
            @Override
            public void onProcess(Response response) {
            }

            @Override
            public void onResponse(Response response) {
                ThemeUtils.runOnUiThread(() -> {
                    dismissCurrentDialog();
                    // A null response counts as a failure.
                    if (response != null && response.isSuccess()) {
                        ToastUtils.showApplySuccessToast();
                    } else {
                        ToastUtils.showApplyFailedToast();
                    }
                });
            }
        }, false);
    }

    /**
     * Shared by the failure paths of the install and apply chain; callers post it through
     * runOnUiThread because it touches the dialog.
     */
    static void failApply() {
        dismissCurrentDialog();
        ToastUtils.showApplyFailedToast();
    }

    /**
     * Handles the string reply to an apply request for themeItem and holds the activity only
     * through WeakRefHolder's ref; once the activity is gone, the reply is dropped before any
     * dialog or toast work.
     */
    public static class CommonMethodCallback extends WeakRefHolder {
        public static final int defaultCode = 0;
        public final ThemeItem themeItem;

        public CommonMethodCallback(SettingEntranceActivity activity, ThemeItem themeItem) {
            super(activity);
            this.themeItem = themeItem;
        }

        @Override
        public void onResponse(String response) {
            SettingEntranceActivity act = (SettingEntranceActivity) ref.get();
            if (act == null) {
                return;
            }
            ThemeLog.d("SettingEntranceActivity", "onResponse response:" + response);
            // An empty reply counts as a failure and closes the dialog at once.
            if (TextUtils.isEmpty(response)) {
                SettingEntranceActivity.dismissCurrentDialog();
                ToastUtils.showApplyFailedToast();
                return;
            }
            HashMap<String, ThemeItem> wallpaperThemeMap = new HashMap<>();
            // -1 is the fallback status: a reply with no stat, or one that is not JSON, lands in
            // the default branch with a failure toast.
            int stat = -1;
            try {
                // Fields are read in the order stat, msg, result, so if result cannot be parsed,
                // the stat already read is kept while the map stays the empty one from above.
                // Example: stat -10 with a malformed result reaches the -10 branch with an empty
                // map and fails.
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("stat")) {
                    stat = jsonObject.getInt("stat");
                }
                String msg = "";
                if (jsonObject.has("msg")) {
                    msg = jsonObject.getString("msg");
                }
                // Gson may yield null here, so the map is null-checked before use.
                if (jsonObject.has("result")) {
                    String result = jsonObject.optString("result");
                    Type returnType = new TypeToken<HashMap<String, ThemeItem>>() {
                    }.getType();
                    wallpaperThemeMap = new Gson().fromJson(result, returnType);
                }
                ThemeLog.d("SettingEntranceActivity", "onResponse stat:" + stat + " ;msg:" + msg);
            } catch (Exception e) {
                ThemeLog.e("SettingEntranceActivity", "onResponse e:" + e.getMessage());
            }
            if (stat != -10) {
                // 只有要安装的时候不关弹窗，其他任何结果都要关弹窗
                SettingEntranceActivity.dismissCurrentDialog();
            }
            // 100 means success, -12 needs a login, -11 hands off to SettingEntranceTaskRunner
            // with code 13, -15 and -10 read the wallpaper map, and any other value is a failure.
            switch (stat) {
                case 100:
                    // 提示设置成功
                    ToastUtils.showApplySuccessToast();
                    break;
                case -12:
                    // 需要登录: a paid resource needs the account; the dialog offers to log in.
                    ThemeUtils.runOnUiThread(() -> com.evmerel.theme.os.app.VDialogToolUtils.newInstance()
                            .buildVigourDialogBuilder(true, act, -2)
                            .setTitle(com.evmerel.theme.R.string.edit_theme_pay_res_need_login_dialog_msg_os_6_0)
                            .setPositiveButton(com.evmerel.theme.R.string.edit_theme_pay_res_need_login_dialog_go_btn, (dialog, which) -> {
                                // The overseas build opens the account screen through
                                // AccountExService, and other builds use BusinessAbilityHelper.
                                if (com.evmerel.theme.utils.DeviceTypeUtils.isOverseas()) {
                                    RouteNavigator.getService(com.evmerel.theme.services.commercialize.AccountExService.class).toVivoAccount(act);
                                } else {
                                    app.account.BusinessAbilityHelper.toVivoAccount(act);
                                }
                            })
                            .setNegativeButton(com.evmerel.theme.R.string.cancel, null)
                            .create().show());
                    break;
                case -11:
                    // The dialog is already closed here, as it is for every status except -10.
                    ThemeUtils.runOnUiThread(new SettingEntranceTaskRunner(act, 13));
                    break;
                case -15:
                    // The map must hold an item under the key "-15"; a missing map or item gives
                    // the failure toast, and otherwise DispatchRunnable with code 11 takes that
                    // item on the UI thread.
                    if (wallpaperThemeMap != null && !wallpaperThemeMap.isEmpty()) {
                        ThemeItem wallpaperThemeItem = wallpaperThemeMap.get(String.valueOf(-15));
                        if (wallpaperThemeItem != null) {
                            ThemeUtils.runOnUiThread(new DispatchRunnable(11, act, wallpaperThemeItem));
                        } else {
                            ThemeLog.d("SettingEntranceActivity", "onResponse wallpaperThemeItem is null stat: " + stat);
                            ToastUtils.showApplyFailedToast();
                        }
                    } else {
                        ToastUtils.showApplyFailedToast();
                    }
                    break;
                case -10:
                    //动态壁纸未安装
                    if (wallpaperThemeMap == null || wallpaperThemeMap.isEmpty()) {
                        // -10 is the one status whose dialog is still open at this point, so it is
                        // closed here before the failure toast.
                        SettingEntranceActivity.dismissCurrentDialog();
                        ToastUtils.showApplyFailedToast();
                        return;
                    }
                    //留存的内包提取出来
                    ThemeItem liveWallpaperThemeItem = wallpaperThemeMap.get(ThemeConstants.ONLINE_LIVE_PKG_NAME);
                    // The item under ONLINE_LIVE_PKG_NAME is taken out, so only the other live
                    // wallpapers remain in the map passed on.
                    wallpaperThemeMap.remove(ThemeConstants.ONLINE_LIVE_PKG_NAME);
                    LiveWallpaperService liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
                    // With that item, the dialog closes and CropDispatchTask receives the service,
                    // the item, the activity and the remaining map with code 1. Without it, the
                    // dialog stays open through installLiveWallpapersThenApply, whose final result
                    // closes it.
                    if (liveWallpaperThemeItem != null) {
                        SettingEntranceActivity.dismissCurrentDialog();
                        ThemeUtils.runOnUiThread(new CropDispatchTask(this, liveWallpaperService, liveWallpaperThemeItem, act, wallpaperThemeMap, 1));
                    } else {
                        SettingEntranceActivity.installLiveWallpapersThenApply(act, wallpaperThemeMap, act, themeItem);
                    }
                    break;
                default:
                    // 提示设置失败
                    ToastUtils.showApplyFailedToast();
                    break;
            }
        }
    }
}
