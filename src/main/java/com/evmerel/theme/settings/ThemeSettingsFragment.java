/*
 * Builds the app's settings screen from one of three preference XML files, hooks listeners onto
 * whichever entries that file contains, and mirrors most toggles into integer global settings that
 * other components read. Setup runs in a fixed order: onCreate fixes the mode flags, optionally
 * registers the storage receiver, registers on the event bus and creates the music helper.
 * onActivityCreated then loads the lock screen shortcuts and runs init(), and onResume refreshes
 * the checkboxes from global settings. All toggle changes arrive in onPreferenceChange; infinite
 * scrolling may defer to a dialog that answers through onDialogResult, and closing the online
 * content service goes through closeOnlineSwitchDialog. The shortcut fields are shared by
 * getShortcutApp, onActivityResult and updateShortcutVisibility, and onDestroy undoes the
 * registrations made in onCreate.
 */
package com.evmerel.theme.settings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.arouter.RouterHelper;
import app.resupdate.ResAutoUpdateUtils;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.eventbus.VersionUpdateMessage;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.livewallpaper.WallpaperMusicManager;
import com.evmerel.theme.msgbox.helper.PushMsgInfoHelper;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.os.preference.NewNetWorkPreference;
import android.preference.PreferenceScreen;
import com.evmerel.theme.os.preference.VivoCheckBoxPreference;
import com.evmerel.theme.os.preference.VivoPreferenceCategory;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.upgrade.UpgradeUtils;
import com.evmerel.theme.upgrade.VersionUpgradeManager;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PreferenceUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.DataCollector;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.WlanUtils;
import wallpaper3.LockScreenHelper;
import com.evmerel.theme.wallpaper.utils.WallpaperApplyUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is itself the change listener for every toggle it binds. It is also the callback
 * target of the dialog manager created at the end of init(), so dialog answers come back to
 * onDialogResult.
 */
public class ThemeSettingsFragment extends android.preference.PreferenceFragment implements android.preference.Preference.OnPreferenceChangeListener, ThemeDialogManager.DialogCallback {

    /**
     * Holds the latest online-content close dialog. A repeat request dismisses the showing one
     * before building a new one, and both button lambdas dismiss through this field.
     */
    private AlertDialog dialog;
    private final String TAG = "ThemeSettingsFragment";

    private final String LOCKSCREEN_WALLPAPER_INSTALL = "pref_key_lockscreen_install";
    private final String LAUNCHER_WALLPAPER_INSTALL = "pref_key_launcher_install";
    private final String LAUNCHER_DYANMIC_ICON = "pref_key_launcher_dynamic_icon";
    private final String HOLIDAY_WALLPAPER_ICON = "pref_key_holiday_wallpaper";
    private final String CYCLE_SLIDING_SCREEN = "pref_key_launcher_infinite_scrolling";
    private final String LOCKSCREEN_SOUND = "pref_key_lockscreen_sound";
    /**
     * Read once when the class loads. A value of 1 removes the holiday wallpaper option in
     * non-overseas builds, and the default 0 leaves it in place.
     */
    private static final int PROPERTY_HOLIDAY_WALLPAPER_FORBID = ReflectionUnit.getIntSystemProperties("ro.vivo.cust.forbid.festival.wallpaper", 0);
    private final String LEFT_SHORTCUT = "pref_key_left_shortcut";
    private final String RIGHT_SHORTCUT = "pref_key_right_shortcut";
    private final String THEME_UPDATE = "pref_key_update";
    private final String USER_INSTRUCTIONS = "pref_key_userinstructions";
    private final String PRIVACY_POLICY = "pref_key_privacypolicy";
    private final String CONTACT_INFORMATION = "pref_key_contactinformation";
    private final String WIFI_AUTO_UPDATE = "pref_key_wifi_auto_update";
    private final String SCREEN_LOCK_WALLPAPER_SOUND = "pref_key_screen_lock_wallpaper_sound";
    private final String PUSH_NOTIFICATION_ENTRY = "pref_key_push_notification";
    private final String PREF_FEEDBACK = "pref_key_feedback";
    private final String PREF_KEY_PARENT = "pref_key_parent";
    private final String ONLINE_CONTENT_SERVICE = "pref_key_online_content_service";
    /**
     * Passed as the switch identifier when a change to the lock screen wallpaper sound toggle is
     * reported.
     */
    private final int WALLPAPER_SOUND = 3;

    private VivoCheckBoxPreference mLockPaperCheckBox;
    private VivoCheckBoxPreference mDesktopPaperCheckBox;
    private VivoCheckBoxPreference mLauncherDynamicIconCheckbox;
    private android.preference.Preference mUpdateLable;
    private VivoCheckBoxPreference mCycleSlidingScreenCheckbox;
    private VivoCheckBoxPreference mLockscreenSoundCheckbox;
    private VivoCheckBoxPreference mHolidayWallpaperIconCheckbox;
    private PreferenceScreen mLeftShortCutPreferce;
    private PreferenceScreen mRightShortCutPreferce;
    private PreferenceScreen mUserInstructionsPreferce;
    private PreferenceScreen mPrivacyPolicyPreferce;
    private PreferenceScreen mpPrefFeedback;
    private VivoPreferenceCategory mPreferceKeyDivider2;
    private VivoCheckBoxPreference mWifiAutoUpdateCheckbox;
    private VivoCheckBoxPreference mScreenLockWallpaperSoundCheckbox;
    private VivoCheckBoxPreference mOnlineContentService;
    private NewNetWorkPreference mNetWorkPreference;
    private VivoPreferenceCategory mLockscreenSettings;
    private VivoPreferenceCategory mLauncherSettings;
    /**
     * Set in onCreate. When true, init() loads the cmcc XML and skips the update, shortcut,
     * instructions, privacy, feedback and divider setup; onResume, onDestroy and updateVersion
     * test it as well.
     */
    private boolean isCMCCMode;
    private android.preference.Preference mPushNotification;

    /**
     * Created in onCreate and released in onDestroy, where it is also set to null so a later sound
     * toggle skips the music call.
     */
    private WallpaperMusicManager mChangeVideoSoundServiceHelper;



    private ListView mListView = null;

    /**
     * True only on the two checked ROM families at API level M or lower. It gates the storage
     * receiver, the read of SystemUI's shortcut preferences and the two shortcut entries.
     */
    private boolean shortCutEnable = false;

    /**
     * Package whose context is opened in getShortcutApp to read the shortcut choices from its
     * shared preferences.
     */
    private final String KEYGUARD_PACKAGE_NAME = "com.android.systemui";
    /**
     * Request codes that let onActivityResult tell which side the chooser answered for.
     */
    private final int LEFT_SHORTCUT_REQUEST = 0;
    private final int RIGHT_SHORTCUT_REQUEST = 1;
    private final String SHORTCUT_PREFERENCE_NAME = "custom_settings";
    private final String DEFAULT_LEFT_PKG = "com.android.dialer";
    private final String DEFAULT_LEFT_CLS = "com.android.dialer.TwelveKeyDialer";
    private final String DEFAULT_RIGHT_PKG = "com.android.camera";
    private final String DEFAULT_RIGHT_CLS = "com.android.camera.CameraActivity";
    /**
     * Keys in SystemUI's custom_settings preferences. When a package or class key is absent, the
     * DEFAULT_ dialer and camera values are used.
     */
    private final String CUSTOM_LEFT_PKG = "left_pkg";
    private final String CUSTOM_LEFT_CLS = "left_cls";
    private final String CUSTOM_LEFT_DOUBLE = "left_double";
    private final String CUSTOM_RIGHT_PKG = "right_pkg";
    private final String CUSTOM_RIGHT_CLS = "right_cls";
    private final String CUSTOM_RIGHT_DOUBLE = "right_double";
    private final String DOUBLE_INSTANCE_LABEL = "double_instance_label";
    /**
     * Extra names under which the chooser activity returns the selected app to onActivityResult.
     */
    private final String RESULT_PKG = "shortcutPackage";
    private final String RESULT_CLS = "shortcutCls";
    private final String RESULT_DOUBLE = "doubleInstance";
    private final String RESULT_DOUBLE_LABEL = "doubleInstanceLabel";
    /**
     * Shortcut state written by getShortcutApp and onActivityResult and read by
     * updateShortcutVisibility. The app names are display labels built by getShortcutName, and
     * both sides share one double-instance label.
     */
    private String mLeftAppName;
    private String mRightAppName;
    private String mDoubleInstanceLabel;
    private String mLeftPkg;
    private String mLeftCls;
    private boolean mIsLeftDouble;
    private String mRightPkg;
    private String mRightCls;
    private boolean mIsRightDouble;
    /**
     * Widget layout of the update entry saved before the progress layout is swapped in, so that
     * updateVersion can put it back.
     */
    private int mUpdateLableResourceId;

    private ThemeDialogManager mDialogManager = null;
    /**
     * Stays 0 unless init() finds the package installed, and 0 suppresses the infinite scrolling
     * dialog.
     */
    private int mirafenVerCode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example: a ROM 3.0 lite device on API 23 gets true, while the same device on API 24 gets
        // false.
        shortCutEnable = (OsVersionUtils.isRom30Lite() || OsVersionUtils.isSystemRom2xVersion()) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M;
        isCMCCMode = ThemeUtils.isCMCCMode();
        // The receiver is registered only when shortcuts are shown outside CMCC mode. onDestroy
        // unregisters under the same two conditions.
        if (!isCMCCMode && shortCutEnable) {
            registerReceivers();
        }
        // Without this registration updateVersion never receives a VersionUpdateMessage. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        mChangeVideoSoundServiceHelper = new WallpaperMusicManager(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading the shortcut fields here means they hold values before onResume first checks
        // their availability in updateShortcutVisibility.
        if (!isCMCCMode) {
            if (shortCutEnable) {
                getShortcutApp();
            }
        }
        // init() calls getListView(), which needs the fragment's view, so it runs here rather than
        // in onCreate.
        init();
    }

    private void init() {
        ThemeLog.v(TAG, "ThemeSettingsFragment init ");

        // mirafenVerCode stays 0 when the package is not installed. onPreferenceChange() treats 0
        // as "no mirafen" and skips its dialog.
        try {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo("com.vivo.mirafen", 0);
            mirafenVerCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // Exactly one XML is loaded, and it may lack some keys. Each findPreference below can
        // therefore return null, which is why most lookups are null-checked.
        if (isCMCCMode) {
            addPreferencesFromResource(R.xml.preferences_cmcc);
        } else if (shortCutEnable) {
            addPreferencesFromResource(R.xml.preferences);
        } else {
            addPreferencesFromResource(R.xml.preferences_no_shortcut);
        }

        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                // Opening the screen from the status bar notification starts an upgrade check,
                // except in CMCC mode.
                boolean fromStatusBarNotify = intent.getBooleanExtra("is_from_notify", false);
                ThemeLog.d(TAG, "init:fromStatusBarNotify= " + fromStatusBarNotify);
                if (fromStatusBarNotify &&
                        (!isCMCCMode)) {
                    UpgradeUtils.autoCheckUpgrade(1);
                }
            }
        }
        mLockPaperCheckBox = (VivoCheckBoxPreference) findPreference(LOCKSCREEN_WALLPAPER_INSTALL);
        if (mLockPaperCheckBox != null) {
            mLockPaperCheckBox.setOnPreferenceChangeListener(this);
        }

        mDesktopPaperCheckBox = (VivoCheckBoxPreference) findPreference(LAUNCHER_WALLPAPER_INSTALL);
        if (mDesktopPaperCheckBox != null) {
            mDesktopPaperCheckBox.setOnPreferenceChangeListener(this);
        }

        mLauncherDynamicIconCheckbox = (VivoCheckBoxPreference) findPreference(LAUNCHER_DYANMIC_ICON);
        if (mLauncherDynamicIconCheckbox != null) {
            mLauncherDynamicIconCheckbox.setOnPreferenceChangeListener(this);
        }

        // On this project family the dynamic icon checkbox is taken out of the launcher category
        // after its listener has been set.
        if (ThemeUtils.isFirstRom12Project()) {
            VivoPreferenceCategory mLauncherSettings = (VivoPreferenceCategory) findPreference("pref_key_launcher_settings");
            mLauncherSettings.removePreference(mLauncherDynamicIconCheckbox);
        }

        mHolidayWallpaperIconCheckbox = (VivoCheckBoxPreference) findPreference(HOLIDAY_WALLPAPER_ICON);
        if (mHolidayWallpaperIconCheckbox != null) {
            mHolidayWallpaperIconCheckbox.setOnPreferenceChangeListener(this);
        }

        mPushNotification = findPreference(PUSH_NOTIFICATION_ENTRY);
        if (mPushNotification != null) {
            mPushNotification.setOnPreferenceClickListener(new android.preference.Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(android.preference.Preference preference) {
                    ThemeLog.v(TAG,"PUSH_NOTIFICATION_ENTRY onclick."
                            + "need =" + PreferenceUtils.getBooleanSpValue("is_new_user",false));
                    // Users for whom PushMsgInfoHelper.isNewUserAndAbove9() holds go to the system
                    // notification settings. Everyone else opens this app's own push page.
                    if (PushMsgInfoHelper.isNewUserAndAbove9()) {
                        gotoSystemNotification();
                    } else {
                        gotoPushNotification();
                    }
                    return true;
                }
            });
        }

        mCycleSlidingScreenCheckbox = (VivoCheckBoxPreference) findPreference(CYCLE_SLIDING_SCREEN);
        mLauncherSettings = (VivoPreferenceCategory) findPreference("pref_key_launcher_settings");
        // On ROM 11 the infinite scrolling option is removed from the launcher category. Otherwise
        // it gets the change listener.
        if (OsVersionUtils.isSystemRom11Version()) {
            if (mLauncherSettings != null && mCycleSlidingScreenCheckbox != null) {
                mLauncherSettings.removePreference(mCycleSlidingScreenCheckbox);
            }
        } else {
            if (mCycleSlidingScreenCheckbox != null) {
                mCycleSlidingScreenCheckbox.setOnPreferenceChangeListener(this);
            }
        }

        mLockscreenSoundCheckbox = (VivoCheckBoxPreference) findPreference(LOCKSCREEN_SOUND);
        if (mLockscreenSoundCheckbox != null) {
            mLockscreenSoundCheckbox.setOnPreferenceChangeListener(this);
        }

        mScreenLockWallpaperSoundCheckbox = (VivoCheckBoxPreference) findPreference(SCREEN_LOCK_WALLPAPER_SOUND);

        // Index 0 is the music flag and index 1 the sound flag; each is 0 when the provider yields
        // nothing.
        Integer[] wallpaperSoundStatus = getWallpaperSoundStatus();
        String homeWallpaper = WallpaperApplyUtils.loadCurHomeWallpaper(ThemeApp.getInstance());
        ThemeLog.i(TAG, "getWallpaperSoundStatus isHaveMusic == : " + wallpaperSoundStatus[0]
                + "   isHaveSound == " + wallpaperSoundStatus[1] + "  homeWallpaper == " + homeWallpaper);
        // The sound toggle stays only when the provider reports music and the home wallpaper is
        // the live wallpaper, and its checked state follows the sound flag. Example: [1, 0] with
        // the live wallpaper applied shows the toggle unchecked, while [0, 1] removes it.
        if (wallpaperSoundStatus[0] == 1 && "bbk.livewallpaper".equals(homeWallpaper)) {
            mScreenLockWallpaperSoundCheckbox.setChecked(wallpaperSoundStatus[1] == 1);
            if (mScreenLockWallpaperSoundCheckbox != null) {
                mScreenLockWallpaperSoundCheckbox.setOnPreferenceChangeListener(this);
            }
        } else {
            PreferenceScreen parent = (PreferenceScreen) findPreference(PREF_KEY_PARENT);
            parent.removePreference(mScreenLockWallpaperSoundCheckbox);
        }

        mWifiAutoUpdateCheckbox = (VivoCheckBoxPreference) findPreference(WIFI_AUTO_UPDATE);
        if (mWifiAutoUpdateCheckbox != null) {
            mWifiAutoUpdateCheckbox.setOnPreferenceChangeListener(this);
            // The title text goes through WlanUtils.checkWlanString before it is shown.
            String autoUpdateTitle = WlanUtils.checkWlanString(getActivity().getString(R.string.res_wifi_auto_update));
            mWifiAutoUpdateCheckbox.setTitle(autoUpdateTitle);
        }

        mOnlineContentService = (VivoCheckBoxPreference) findPreference(ONLINE_CONTENT_SERVICE);
        if (mOnlineContentService != null) {
            mOnlineContentService.setOnPreferenceChangeListener(this);
            // The initial checked state comes from the saved online switch state in
            // PreferenceUtils.
            mOnlineContentService.setChecked(PreferenceUtils.getOnlineSwitchState());
        }

        if (!isCMCCMode) {
            mUpdateLable = findPreference(THEME_UPDATE);
            if (mUpdateLable != null) {
                // The summary is the current-version string followed by the app version. A red dot
                // appears if VersionUpgradeManager already flags an update.
                mUpdateLable.setSummary(getString(R.string.current_version_new) + ThemeUtils.getAppVersion());
                if (VersionUpgradeManager.getUpdateStatus()) {
                    mUpdateLable.setUpdateDotVisible(true);
                }
                mUpdateLable.setOnPreferenceClickListener(new android.preference.Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(android.preference.Preference preference) {
                        // A click clears the summary and swaps in a progress widget layout. The
                        // old layout id is saved first so updateVersion can restore it when the
                        // check result arrives as an event.
                        mUpdateLable.setSummary("");
                        mUpdateLable.setWidgetLayoutVisibility(true);
                        mUpdateLableResourceId = mUpdateLable.getWidgetLayoutResource();
                        mUpdateLable.setWidgetLayoutResource(R.layout.vigour_preference_widget_process);
                        VersionUpgradeManager.versionUpgradeCheck(new SoftReference<Activity>(getActivity()), 0);
                        UpgradeUtils.setNextCheckNotify(getActivity());
                        return true;
                    }
                });
            }

            if (shortCutEnable) {
                mLeftShortCutPreferce = (PreferenceScreen) findPreference(LEFT_SHORTCUT);
                if (mLeftShortCutPreferce != null) {
                    mLeftShortCutPreferce.setOnPreferenceClickListener(new android.preference.Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(android.preference.Preference preference) {
                            try {
                                // Any exception from starting the chooser, for example when no
                                // activity handles the action, is swallowed, and the click still
                                // counts as handled.
                                startShortcutSettingActivity(mLeftPkg, mLeftCls, "left", LEFT_SHORTCUT_REQUEST, mIsLeftDouble);
                                DataCollector.getInstance().collectData(DataCollector.LOCKSCREEN_SHORTCUT, 101);
                            } catch (Exception e) {
                            }
                            return true;
                        }
                    });
                }

                mRightShortCutPreferce = (PreferenceScreen) findPreference(RIGHT_SHORTCUT);
                if (mRightShortCutPreferce != null) {
                    mRightShortCutPreferce.setOnPreferenceClickListener(new android.preference.Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(android.preference.Preference preference) {
                            try {
                                // Same flow as the left entry, using the right side's fields,
                                // request code and report value.
                                startShortcutSettingActivity(mRightPkg, mRightCls, "right", RIGHT_SHORTCUT_REQUEST, mIsRightDouble);
                                DataCollector.getInstance().collectData(DataCollector.LOCKSCREEN_SHORTCUT, 102);
                            } catch (Exception e) {
                            }
                            return true;
                        }
                    });
                }
            }

            mUserInstructionsPreferce = (PreferenceScreen) findPreference(USER_INSTRUCTIONS);
            if (mUserInstructionsPreferce != null) {
                mUserInstructionsPreferce.setOnPreferenceClickListener(
                        new android.preference.Preference.OnPreferenceClickListener() {
                            @Override
                            public boolean onPreferenceClick(android.preference.Preference preference) {
                                ThemeLog.v(TAG,"USER_INSTRUCTIONS onclick.");
                                startUserInstructions();
                                return true;
                            }
                        }
                );
            }
            mPrivacyPolicyPreferce = (PreferenceScreen) findPreference(PRIVACY_POLICY);
            if (mPrivacyPolicyPreferce != null) {
                mPrivacyPolicyPreferce.setOnPreferenceClickListener(
                        new android.preference.Preference.OnPreferenceClickListener() {
                            @Override
                            public boolean onPreferenceClick(android.preference.Preference preference) {
                                ThemeLog.v(TAG,"PRIVACY_POLICY onclick.");
                                startPrivacyPolicyList();
                                return true;
                            }
                        }
                );
            }

            mpPrefFeedback = (PreferenceScreen) findPreference(PREF_FEEDBACK);
            if (mpPrefFeedback != null) {
                mpPrefFeedback.setOnPreferenceClickListener(
                        new android.preference.Preference.OnPreferenceClickListener() {
                            @Override
                            public boolean onPreferenceClick(android.preference.Preference preference) {
                                ThemeLog.v(TAG,"PREF_FEEDBACK onclick.");
                                // The click is reported before the page opens, and the report is
                                // sent even when monkey mode stops the page from opening.
                                VivoDataReporter.getInstance().reportClick("007|010|01|064", 2, null, null, false);
                                gotoFeedbackHtml(getActivity());
                                return true;
                            }
                        }
                );
            }
            mPreferceKeyDivider2 = (VivoPreferenceCategory) findPreference("pref_key_divider_2");
            mLockscreenSettings = (VivoPreferenceCategory) findPreference("pref_key_lockscreen_settings");
            // Overseas builds drop the second divider and the holiday wallpaper option. Elsewhere
            // the system property alone decides whether the holiday option stays.
            if (ThemeUtils.isOverseas()) {
                if (mPreferceKeyDivider2 != null) {
                    getPreferenceScreen().removePreference(mPreferceKeyDivider2);
                }
                if (mLockscreenSettings != null && mHolidayWallpaperIconCheckbox != null) {
                    mLockscreenSettings.removePreference(mHolidayWallpaperIconCheckbox);
                }
            } else {
                if (PROPERTY_HOLIDAY_WALLPAPER_FORBID == 1) {        // the customization property hides the holiday wallpaper option
                    if (null != mLockscreenSettings && null != mHolidayWallpaperIconCheckbox) {
                        mLockscreenSettings.removePreference(mHolidayWallpaperIconCheckbox);
                    }
                }
            }
        }

        // The list view is kept for onTitleClick and is styled and given its footer once, here.
        mListView = this.getListView();
        updatePreferenceList(getActivity());
        // Created last. onPreferenceChange() uses it for the mirafen dialog, and it reports back
        // through onDialogResult().
        mDialogManager = new ThemeDialogManager(getActivity(), this);
    }

    /**
     * Queries the live wallpaper provider and reads isHaveMusic and isHaveSound from the first row
     * only. If the cursor is null or empty, or the query throws, both entries stay 0 and the error
     * is only logged. The array is never null.
     */
    private Integer[] getWallpaperSoundStatus() {
        Integer[] paramArray = new Integer[2];
        paramArray[0] = 0;
        paramArray[1] = 0;
        try {
            Uri uri = Uri.parse("content://com.evmerel.theme.online.livewallpaper.provider");
            Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    paramArray[0] = cursor.getInt(cursor.getColumnIndex("isHaveMusic"));
                    paramArray[1] = cursor.getInt(cursor.getColumnIndex("isHaveSound"));
                }
                VivoIoUtils.closeSilently(cursor);
            }
        } catch (Exception e) {
            ThemeLog.i(TAG, "getWallpaperSoundStatus: " + e.getMessage());
        }
        return paramArray;
    }
    /**
     * Starts SystemUI's notification settings by action name. The package, app label and uid
     * extras tell that page which app to show.
     */
    private void gotoSystemNotification() {
        Intent intent = new Intent("com.android.systemui.settings.NotificationSettingsActivity");
        Context mContext = getActivity();
        int uid = mContext.getApplicationInfo().uid;
        intent.putExtra("pkg", mContext.getPackageName());
        intent.putExtra("label", getString(R.string.app_name));
        intent.putExtra("uid",uid);
        startActivity(intent);
    }
    /**
     * Starts ThemeSettings with pageType 102. Nothing happens when the fragment is no longer
     * attached.
     */
    private void gotoPushNotification() {
        Activity activity = getActivity();
        if (null != activity) {
            Intent intent = new Intent(activity, ThemeSettings.class);
            intent.putExtra("pageType", 102);
            ((Activity) activity).startActivity(intent);
        }
    }

    /**
     * Returns at once in monkey mode, before either the page or the FAQ report. Otherwise the FAQ
     * route opens only for an Activity context, but the report is sent either way.
     */
    private void gotoFeedbackHtml(Context context) {

        if (ThemeUtils.isMonkeyMode()) {
            ThemeLog.d(TAG, "----go to Feedback with MonkeyMode, return!");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("needCookie", true);
        intent.putExtra("hideAppTitle", true);
        intent.putExtra("isFaq", true);
        if (context instanceof Activity) {
            RouterHelper.gotoHtmlWithIntent("/h5module/FaqHtmlActivity",intent);
        }
        DataGatherUtils.reportFaqEntryClick(ThemeApp.getInstance());
    }

    /**
     * Clears padding, divider and selector so the list shows without default decoration, then
     * appends a disabled footer.
     */
    private void updatePreferenceList(Context context) {
        mListView.setPadding(0, 0, 0, 0);
        mListView.setDivider(null);
        mListView.setSelector(android.R.color.transparent);
        mListView.addFooterView(createFooterView(context,mListView));
    }

    /**
     * Builds a disabled header view in the same way as the footer.
     */
    private View createHeaderView(Context context, ListView list) {
        View headerView = LayoutInflater.from(context).inflate(R.layout.vivo_preference_top_view, list, false);
        headerView.setEnabled(false);
        return headerView;
    }

    /**
     * Inflated with the list as parent for its layout params but not attached to it. It is
     * disabled so it cannot be selected.
     */
    private View createFooterView(Context context,ListView list) {
        View footView = LayoutInflater.from(context).inflate(R.layout.vivo_preference_bottom_view, list,false);
        footView.setEnabled(false);
        return footView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume picks up global setting changes made elsewhere while this
        // screen was in the background.
        updateSettingView();
        if (!isCMCCMode) {
            if (shortCutEnable) {
                updateShortcutVisibility();
            }
        }
    }

    /**
     * Each box is checked when its global setting equals 1. The defaults differ: infinite
     * scrolling, dynamic icon and lock screen sound default to 0, while the launcher, holiday and
     * lock screen wallpaper switches default to 1. Example: with no stored
     * change_lockscreen_wallpaper_enable the read gives 1, so that box shows checked.
     */
    private void updateSettingView() {
        if (mCycleSlidingScreenCheckbox != null) {
            mCycleSlidingScreenCheckbox.setCheckedNotify(GlobalSettingsUtils.getInt(getActivity(), "launcher_infinite_scrolling_enable", 0) == 1);
        }
        if (mDesktopPaperCheckBox != null) {
            mDesktopPaperCheckBox.setCheckedNotify(GlobalSettingsUtils.getInt(getActivity(), "change_launcher_wallpaper_enable", 1) == 1);
        }
        if (mLauncherDynamicIconCheckbox != null) {
            mLauncherDynamicIconCheckbox.setCheckedNotify(GlobalSettingsUtils.getInt(getActivity(), "launcher_dynamic_enable", 0) == 1);
        }
        if (mHolidayWallpaperIconCheckbox != null) {
            mHolidayWallpaperIconCheckbox.setCheckedNotify(GlobalSettingsUtils.getInt(getActivity(), "change_holiday_wallpaper_enable", 1) == 1);
        }
        if (mLockPaperCheckBox != null) {
            mLockPaperCheckBox.setCheckedNotify(GlobalSettingsUtils.getInt(getActivity(), "change_lockscreen_wallpaper_enable", 1) == 1);
        }
        if (mLockscreenSoundCheckbox != null) {
            mLockscreenSoundCheckbox.setCheckedNotify(GlobalSettingsUtils.getInt(getActivity(), "lockscreen_sounds_enabled", 0) == 1);
        }
        if (mWifiAutoUpdateCheckbox != null) {
            // Wi-Fi auto update is read from ResAutoUpdateUtils, which is also where
            // onPreferenceChange stores it.
            mWifiAutoUpdateCheckbox.setCheckedNotify(ResAutoUpdateUtils.isAutoUpdateEnabled());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isCMCCMode) {
            if (shortCutEnable) {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, and here that exception is ignored.
                try {
                    getActivity().unregisterReceiver(mStorageReceiver);
                } catch (IllegalArgumentException e) {
                }
            }
        }
        EventBus.getDefault().unregister(this);
        if (mDialogManager != null) {
            mDialogManager.resetCallback();
        }
        if (mChangeVideoSoundServiceHelper != null) {
            mChangeVideoSoundServiceHelper.unbindSetWallpaperMusicService();
            mChangeVideoSoundServiceHelper = null;
        }
    }

    /**
     * Dispatches on the preference key. Most branches set the checkbox and write 1 or 0 to a
     * global setting. Every path returns true, so the framework also applies the new value; in the
     * mirafen dialog case onDialogResult later sets the box explicitly.
     */
    @Override
    public boolean onPreferenceChange(android.preference.Preference preference, Object newValue) {
        String key = preference.getKey();
        ThemeLog.v(TAG, "key = " + key + " newValue =" + newValue);
        if (LAUNCHER_DYANMIC_ICON.equals(key)) {
            if (mLauncherDynamicIconCheckbox == null) {
                return true;
            }
            // newValue is cast to Boolean because each of these keys belongs to a checkbox
            // preference.
            boolean dynamicEnable = (Boolean) newValue;
            mLauncherDynamicIconCheckbox.setChecked(dynamicEnable);

            ThemeLog.v(TAG, "LAUNCHER_DYANMIC_ICON enable = " + dynamicEnable);
            if (dynamicEnable) {
                GlobalSettingsUtils.putInt(getActivity(), "launcher_dynamic_enable", 1);
                DataCollector.getInstance().collectData(DataCollector.LAUNCHER_DYNAMIC_ICON, 0);
            } else {
                GlobalSettingsUtils.putInt(getActivity(), "launcher_dynamic_enable", 0);
            }
            return true;
        } else if (CYCLE_SLIDING_SCREEN.equals(key)) {
            if (mCycleSlidingScreenCheckbox == null) {
                return true;
            }
            boolean cycleSlidingEnable = (Boolean) newValue;
            // Example: with mirafenVerCode 5 and mirafen_enabled 1, turning scrolling on opens the
            // dialog. Turning it off, or having mirafen_enabled at 0, writes the setting directly.
            int miraFenEnabel = GlobalSettingsUtils.getInt(getActivity(), "mirafen_enabled", 0);
            ThemeLog.v(TAG, "CYCLE_SLIDING_SCREEN enable = " + cycleSlidingEnable + ",mirafenVerCode:" + mirafenVerCode + ",miraFenEnabel:" + miraFenEnabel);
            // Turning infinite scrolling on while mirafen is installed and enabled shows a dialog
            // instead of writing the setting. The checkbox and setting are then settled in
            // onDialogResult().
            if (mirafenVerCode != 0 && miraFenEnabel == 1 && cycleSlidingEnable) {
                mDialogManager.showMiraFenDialog(mirafenVerCode);
            } else {
                mCycleSlidingScreenCheckbox.setChecked(cycleSlidingEnable);
                if (cycleSlidingEnable) {
                    GlobalSettingsUtils.putInt(getActivity(), "launcher_infinite_scrolling_enable", 1);
                    DataCollector.getInstance().collectData(DataCollector.LAUNCHER_INFINITE_SCROLLING, 0);
                } else {
                    GlobalSettingsUtils.putInt(getActivity(), "launcher_infinite_scrolling_enable", 0);
                }
            }
            return true;
        } else if (HOLIDAY_WALLPAPER_ICON.equals(key)) {
            if (mHolidayWallpaperIconCheckbox == null) {
                return true;
            }
            boolean dynamicEnable = (Boolean) newValue;
            mHolidayWallpaperIconCheckbox.setChecked(dynamicEnable);

            ThemeLog.v(TAG, "HOLIDAY_WALLPAPER_ICON enable = " + dynamicEnable);
            if (dynamicEnable) {
                GlobalSettingsUtils.putInt(getActivity(), "change_holiday_wallpaper_enable", 1);
            } else {
                GlobalSettingsUtils.putInt(getActivity(), "change_holiday_wallpaper_enable", 0);
            }
            // The lock screen is notified after the write, so it reads the updated holiday
            // wallpaper value.
            LockScreenHelper.notifyLockWallpaperChanged(ThemeApp.getInstance());
            return true;
        } else if (LOCKSCREEN_WALLPAPER_INSTALL.equals(key)) {
            if (mLockPaperCheckBox == null) {
                return true;
            }
            boolean lockPaperEnable = (Boolean) newValue;
            mLockPaperCheckBox.setChecked(lockPaperEnable);

            ThemeLog.v(TAG, "LOCKSCREEN_WALLPAPER_INSTALL enable = " + lockPaperEnable);
            if (lockPaperEnable) {
                GlobalSettingsUtils.putInt(getActivity(), "change_lockscreen_wallpaper_enable", 1);
            } else {
                GlobalSettingsUtils.putInt(getActivity(), "change_lockscreen_wallpaper_enable", 0);
            }
            return true;
        } else if (LAUNCHER_WALLPAPER_INSTALL.equals(key)) {
            if (mDesktopPaperCheckBox == null) {
                return true;
            }
            boolean desktopPaperEnable = (Boolean) newValue;
            mDesktopPaperCheckBox.setChecked(desktopPaperEnable);

            ThemeLog.v(TAG, "LAUNCHER_WALLPAPER_INSTALL enable = " + desktopPaperEnable);
            if (desktopPaperEnable) {
                GlobalSettingsUtils.putInt(getActivity(), "change_launcher_wallpaper_enable", 1);
            } else {
                GlobalSettingsUtils.putInt(getActivity(), "change_launcher_wallpaper_enable", 0);
            }
            return true;
        } else if (LOCKSCREEN_SOUND.equals(key)) {
            if (mLockscreenSoundCheckbox == null) {
                return true;
            }
            boolean dynamicEnable =  (Boolean) newValue;
            mLockscreenSoundCheckbox.setChecked(dynamicEnable);

            ThemeLog.v(TAG, "LOCKSCREEN_SOUND dynamicEnable = " + dynamicEnable);
            if (dynamicEnable) {
                GlobalSettingsUtils.putInt(getActivity(), "lockscreen_sounds_enabled", 1);
            } else {
                GlobalSettingsUtils.putInt(getActivity(), "lockscreen_sounds_enabled", 0);
            }
            return true;

        } else if (SCREEN_LOCK_WALLPAPER_SOUND.equals(key)) {
            if (mScreenLockWallpaperSoundCheckbox == null) {
                return true;
            }
            // This toggle is not written to global settings. The state goes to the music manager
            // when it still exists, the change is reported under WALLPAPER_SOUND, and control
            // falls through to the final return.
            boolean dynamicEnable = (Boolean) newValue;
            mScreenLockWallpaperSoundCheckbox.setChecked(dynamicEnable);
            if (mChangeVideoSoundServiceHelper != null) {
                mChangeVideoSoundServiceHelper.setMusicStatus(dynamicEnable);
            }
            VivoDataReporter.getInstance().reportMessageSwitchClicked(dynamicEnable, WALLPAPER_SOUND);

        } else if (WIFI_AUTO_UPDATE.equals(key)) {
            if (mWifiAutoUpdateCheckbox == null) {
                return true;
            }
            boolean wifiAutoUpdate = (Boolean) newValue;
            mWifiAutoUpdateCheckbox.setChecked(wifiAutoUpdate);
            ThemeLog.v(TAG, "WIFI_AUTO_UPDATE enable=" + wifiAutoUpdate);
            // Stored through ResAutoUpdateUtils, which updateSettingView reads back on the next
            // resume.
            ResAutoUpdateUtils.setAutoUpdateEnable(ThemeApp.getInstance(), wifiAutoUpdate);
            return true;
        } else if (ONLINE_CONTENT_SERVICE.equals(key)) {
            // Turning on saves the state and reports it at once. Turning off only opens the
            // confirmation dialog, and the state is saved as off only if the user confirms there.
            boolean isOpen = (Boolean) newValue;
            if (isOpen) {
                PreferenceUtils.saveOnlineSwitchState(isOpen);
                VivoDataReporter.getInstance().reportOnlineContentServcieState(true, 2, 2);
            } else {
                closeOnlineSwitchDialog();
            }
        }

        return true;

    }

    /**
     * Asks SystemUI's shortcut chooser to edit one side, passing the current package, class and
     * double-instance flag. The answer arrives in onActivityResult with requestCode identifying
     * the side.
     */
    private void startShortcutSettingActivity(String packageName, String className, String leftOrRight, int requestCode, boolean isDoubleInstance) {
        Intent localIntent = new Intent();
        localIntent.setAction("com.android.systemui.keyguard.action.CHOOSE_SHORTCUT");
        localIntent.putExtra("shortcutChooser", 1);
        localIntent.putExtra("shortcutFlag", leftOrRight);
        localIntent.putExtra("shortcutCls", className);
        localIntent.putExtra("shortcutPkg", packageName);
        localIntent.putExtra("doubleInstance", isDoubleInstance);
        startActivityForResult(localIntent, requestCode);
    }

    // Reads the lock screen shortcut choices stored in SystemUI's shared preferences
    private void getShortcutApp() {
        // A failure, such as SystemUI's context being unavailable, is logged. Fields not yet
        // reached keep their previous values.
        try {
            if (!shortCutEnable) {
                return;
            }
            Context keyguardContext = getActivity().createPackageContext(KEYGUARD_PACKAGE_NAME, Context.CONTEXT_IGNORE_SECURITY);
            SharedPreferences sharedsShortCut = keyguardContext.getSharedPreferences(SHORTCUT_PREFERENCE_NAME,
                    Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
            // The double-instance label is read before the names are built, because
            // getShortcutName uses it.
            mDoubleInstanceLabel = sharedsShortCut.getString(DOUBLE_INSTANCE_LABEL, null);
            // Example: with no stored left_pkg or left_cls, the dialer package and its
            // TwelveKeyDialer class are used.
            mLeftPkg = sharedsShortCut.getString(CUSTOM_LEFT_PKG, DEFAULT_LEFT_PKG);
            mLeftCls = sharedsShortCut.getString(CUSTOM_LEFT_CLS, DEFAULT_LEFT_CLS);
            mIsLeftDouble = sharedsShortCut.getBoolean(CUSTOM_LEFT_DOUBLE, false);
            mLeftAppName = getShortcutName(mLeftPkg, mLeftCls, mIsLeftDouble);
            mRightPkg = sharedsShortCut.getString(CUSTOM_RIGHT_PKG, DEFAULT_RIGHT_PKG);
            mRightCls = sharedsShortCut.getString(CUSTOM_RIGHT_CLS, DEFAULT_RIGHT_CLS);
            mIsRightDouble = sharedsShortCut.getBoolean(CUSTOM_RIGHT_DOUBLE, false);
            mRightAppName = getShortcutName(mRightPkg, mRightCls, mIsRightDouble);
        } catch (Exception e) {
            e.printStackTrace();
            ThemeLog.e(TAG, "loadKeyguardResContext e: " + e.getMessage());
        }
    }

    /**
     * Returns the activity's label, or an empty string when either name is null or the activity is
     * not found. For a double instance with a label template, every "name" in the template is
     * replaced by the label; for example, the template "name (2)" and the label "Camera" give
     * "Camera (2)".
     */
    private String getShortcutName(String packageName, String className, boolean isDoubleInstance) {
        PackageManager pm = getActivity().getPackageManager();
        String name = "";
        if (packageName != null && className != null) {
            ComponentName component = new ComponentName(packageName, className);
            try {
                ActivityInfo info = pm.getActivityInfo(component, PackageManager.GET_META_DATA);
                name = info.loadLabel(pm).toString();
                ThemeLog.d(TAG, "name: " + name + ", label: " + mDoubleInstanceLabel);
                if (isDoubleInstance && mDoubleInstanceLabel != null) {
                    name = mDoubleInstanceLabel.replace("name", name);
                }
            } catch (NameNotFoundException e) {
                ThemeLog.e(TAG, "Get activity info, but the activity not found.");
            }
        }
        return name;
    }

    private void startUserInstructions() {
        Intent intent = new Intent();
        intent.putExtra("not_event", true);
        RouterHelper.gotoHtmlWithIntent("/h5module/UserInstructionsActivity",intent);
    }

    private void startPrivacyPolicyList() {
        Intent intent = new Intent(getActivity(), ThemeSettings.class);
        intent.putExtra("pageType", 103);
        startActivity(intent);
    }

    /**
     * A null result re-reads everything from SystemUI. Otherwise the returned choice replaces the
     * matching side's fields and the shared label. A result with another request code changes
     * nothing, and the summaries are refreshed in every case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String selecetdPkg;
        String selectedCls;
        boolean isDoubleInstance;
        String doubleInstanceLabel;
        if (data == null) {
            getShortcutApp();
        } else if (requestCode == LEFT_SHORTCUT_REQUEST) {
            selecetdPkg = data.getStringExtra(RESULT_PKG);
            selectedCls = data.getStringExtra(RESULT_CLS);
            isDoubleInstance = data.getBooleanExtra(RESULT_DOUBLE, false);
            doubleInstanceLabel = data.getStringExtra(RESULT_DOUBLE_LABEL);
            mLeftPkg = selecetdPkg;
            mLeftCls = selectedCls;
            mIsLeftDouble = isDoubleInstance;
            mDoubleInstanceLabel = doubleInstanceLabel;
            mLeftAppName = getShortcutName(selecetdPkg, selectedCls, isDoubleInstance);
        } else if (requestCode == RIGHT_SHORTCUT_REQUEST) {
            selecetdPkg = data.getStringExtra(RESULT_PKG);
            selectedCls = data.getStringExtra(RESULT_CLS);
            isDoubleInstance = data.getBooleanExtra(RESULT_DOUBLE, false);
            doubleInstanceLabel = data.getStringExtra(RESULT_DOUBLE_LABEL);
            mRightPkg = selecetdPkg;
            mRightCls = selectedCls;
            mIsRightDouble = isDoubleInstance;
            mDoubleInstanceLabel = doubleInstanceLabel;
            mRightAppName = getShortcutName(selecetdPkg, selectedCls, isDoubleInstance);
        }
        updateShortcutVisibility();
    }

    /**
     * isActivityAvailable runs on the fields as they stand. getShortcutApp then reloads them from
     * SystemUI, and the summaries use the reloaded names.
     */
    private void updateShortcutVisibility() {
        boolean isActivityAvailableLeft = false;
        boolean isActivityAvailableRight = false;
        ArrayList<String> hideApps = null;
        // A non-zero visit_password means app hiding is on, so the hidden package list is fetched
        // and checked against both shortcut packages.
        boolean isEncrypt = GlobalSettingsUtils.getInt(getActivity(), "visit_password", 0) != 0;
        if (isEncrypt) {
            hideApps = getVisitHideApps(getActivity());
        }
        isActivityAvailableLeft = isActivityAvailable(mLeftPkg, mLeftCls);
        isActivityAvailableRight = isActivityAvailable(mRightPkg, mRightCls);
        getShortcutApp();
        if (mLeftShortCutPreferce != null && mRightShortCutPreferce != null) {
            // The summary shows the app name when the class is non-empty, the activity exists and
            // the package is not hidden. Otherwise it is blank, unless the activity is missing and
            // the package is null or the default dialer, in which case the name is still shown.
            // Example: an available but hidden package gives a blank summary.
            if (("".equals(mLeftCls) || !isActivityAvailableLeft || (hideApps != null && hideApps.contains(mLeftPkg)))) {
                if (isActivityAvailableLeft) {
                    mLeftShortCutPreferce.setSummary("");
                } else if (mLeftPkg != null && !mLeftPkg.equals(DEFAULT_LEFT_PKG)) {
                    mLeftShortCutPreferce.setSummary(""); //给左快捷方式preference 组件设一个空的摘要
                } else {
                    mLeftShortCutPreferce.setSummary(mLeftAppName); //给左快捷方式preference 组件设摘要
                }
            } else {
                mLeftShortCutPreferce.setSummary(mLeftAppName); //给左快捷方式preference 组件设摘要
            }

            // Same rules as the left side, with the camera package as the default.
            if (("".equals(mRightCls) || !isActivityAvailableRight || (hideApps != null && hideApps.contains(mRightPkg)))) {
                if (isActivityAvailableRight) {
                    mRightShortCutPreferce.setSummary("");
                } else if (mRightPkg != null && !mRightPkg.equals(DEFAULT_RIGHT_PKG)) {
                    mRightShortCutPreferce.setSummary(""); //给右快捷方式preference 组件设一个空的摘要
                } else {
                    mRightShortCutPreferce.setSummary(mRightAppName);
                }
            } else {
                mRightShortCutPreferce.setSummary(mRightAppName);
            }
        }
    }

    /**
     * Collects the package names the settings provider marks with hided=1. Column 0 is pkgname,
     * the only column requested. The result is empty, never null, when the query fails or returns
     * no cursor, and the cursor is closed in every case.
     */
    private ArrayList<String> getVisitHideApps(Context context) {
        Cursor cursor = null;
        ArrayList<String> list = new ArrayList<String>();
        try {
            cursor = context.getContentResolver().query(Uri.parse("content://com.android.settings.applications.hideappprovider/hideapps_list"),
                    new String[]{"pkgname"}, "hided=1", null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) { // 获得加密应用包名的索引
                    list.add(cursor.getString(0));
                }
            }
        } catch (Exception e) {
            ThemeLog.i(TAG, "getVisitHideApps error msg = " + e.toString());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return list;
    }

    /**
     * Returns false when the fragment is detached, when either name is null or when the package
     * manager cannot find the activity. It returns true only when activity info is found.
     */
    private boolean isActivityAvailable(String packageName, String className) {
        if (getActivity() == null) {
            return false;
        }
        if (packageName != null && className != null) {
            try {
                ComponentName component = new ComponentName(packageName, className);
                PackageManager pm = getActivity().getPackageManager();
                if (pm != null) {
                    if (pm.getActivityInfo(component, PackageManager.GET_META_DATA) != null) {
                        return true;
                    }
                }
            } catch (NameNotFoundException e) {
                ThemeLog.e(TAG, "Get activity info, but the activity is not available.");
            }
        }
        return false;
    }

    /**
     * Each of the media broadcasts registered below re-runs updateShortcutVisibility.
     */
    private BroadcastReceiver mStorageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateShortcutVisibility();
        }
    };

    private void registerReceivers() {
        IntentFilter localIntent = new IntentFilter();
        localIntent.addAction("android.intent.action.MEDIA_EJECT");
        localIntent.addAction("android.intent.action.MEDIA_MOUNTED");
        localIntent.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
        localIntent.addAction("android.intent.action.MEDIA_UNMOUNTED");
        localIntent.addAction("android.intent.action.MEDIA_SHARED");
        // Media broadcasts carry file: data URIs. A filter without this scheme would match none of
        // them.
        localIntent.addDataScheme("file");
        getActivity().registerReceiver(mStorageReceiver, localIntent);
    }

    /**
     * Scrolls the settings list back to the top. It relies on init() having stored mListView.
     */
    public void onTitleClick() {
        ResListUtils.scrollToTop(mListView);
    }

    /**
     * MOBILE_CONTINUE checks the box, writes 1 and records the collection event. DISSMISS or
     * CANCEL_FINISH uncheck it and write 0. Any other result leaves both unchanged.
     */
    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (result == ThemeDialogManager.DialogResult.MOBILE_CONTINUE) {
            if (mCycleSlidingScreenCheckbox != null) {
                mCycleSlidingScreenCheckbox.setCheckedNotify(true);
            }
            GlobalSettingsUtils.putInt(getActivity(), "launcher_infinite_scrolling_enable", 1);
            DataCollector.getInstance().collectData(DataCollector.LAUNCHER_INFINITE_SCROLLING, 0);
        } else if (result == ThemeDialogManager.DialogResult.DISSMISS || result == ThemeDialogManager.DialogResult.CANCEL_FINISH) {
            if (mCycleSlidingScreenCheckbox != null) {
                mCycleSlidingScreenCheckbox.setCheckedNotify(false);
            }
            GlobalSettingsUtils.putInt(getActivity(), "launcher_infinite_scrolling_enable", 0);
        }
    }

    /**
     * Delivered on the main thread because it changes preference views. It restores the widget
     * layout saved on click, rewrites the version summary and shows or hides the dot as the
     * message says.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVersion(VersionUpdateMessage message) {
        boolean isUpdate = message.needUpdate();
        ThemeLog.d(TAG,"reddot updateVersion update = "+ isUpdate);
        if (!isCMCCMode) {
            if (mUpdateLable != null) {
                mUpdateLable.setWidgetLayoutResource(mUpdateLableResourceId);
                mUpdateLable.setWidgetLayoutVisibility(true);
                mUpdateLable.setSummary(getString(R.string.current_version_new) + ThemeUtils.getAppVersion());
                if (isUpdate) {
                    mUpdateLable.setUpdateDotVisible(true);
                } else {
                    mUpdateLable.setUpdateDotVisible(false);
                }
            }
        }
    }

    /**
     * Shows a custom dialog that confirms closing the online content service. Keep open re-checks
     * the box and stops future prompts. Close unchecks the box, saves off, may show the VIP end
     * dialog, posts the change on the event bus and reports it. Any exception while building the
     * dialog is only printed.
     */
    public void closeOnlineSwitchDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // onPreferenceChange returned true, so the box is already unchecked when the
                    // dialog appears. Cancelling therefore has to check it again.
                    mOnlineContentService.setCheckedNotify(true);
                }
            };
            View dialogView = View.inflate(getActivity(), R.layout.online_content_service_dialog, null);
            TextView title = dialogView.findViewById(R.id.title);
            Typeface typeface = FontUtils.getHanYiTypeface(75, 0, true, true);
            title.setTypeface(typeface);
            title.setText(R.string.online_content_dialog_title_close);
            TextView dialogText = dialogView.findViewById(R.id.tv_introduce);
            dialogText.setText(R.string.online_content_dialog_text_close);
            Button acceptButton = dialogView.findViewById(R.id.button_agree);
            acceptButton.setText(R.string.online_content_dialog_keep_open);
            acceptButton.setOnClickListener(v -> {
                ThemeLog.d(TAG, "ONLINE_SWITCH open");
                mOnlineContentService.setCheckedNotify(true);
                // The switch state itself is left as saved; only the prompt flag is cleared.
                PreferenceUtils.saveShowOnlineContentDialog(false);
                dialog.dismiss();
            });
            builder.setOnCancelListener(onCancelListener);
            Button closeButton = dialogView.findViewById(R.id.button_close);
            closeButton.setText(R.string.online_content_dialog_close);
            closeButton.setOnClickListener(v -> {
                ThemeLog.d(TAG, "ONLINE_SWITCH close");
                mOnlineContentService.setCheckedNotify(false);
                PreferenceUtils.saveOnlineSwitchState(false);
                PreferenceUtils.saveShowOnlineContentDialog(false);
                dialog.dismiss();
                TryUseUtils.showVipUseEndDialogIfNeed(getActivity(), true, 1, false, true);
                // Subscribers on the event bus learn from this message that online content was
                // turned off.
                OnlineContentChangeMessage message = new OnlineContentChangeMessage();
                message.setOnlineContentOpened(false);
                EventBus.getDefault().post(message);
                VivoDataReporter.getInstance().reportOnlineContentServcieState(false, 2, 2);
            });
            builder.setView(dialogView);
            dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
