/*
 * Builds a preference settings page, keeps its switches in step with stored settings, and handles
 * the dialogs and events around it. onCreate reads isCmccMode and registers with EventBus.
 * onActivityCreated then styles the list and the toolbar of the hosting ThemeSettings activity,
 * loads one of three preference XML files, and wires, relabels or removes each preference
 * depending on fold, flip and pad checks and on OS version checks. Switch flips arrive in
 * onPreferenceChange, which mostly writes the new value as a global integer 1 or 0, and onResume
 * reads those integers back. Turning infinite scrolling on may wait for a ThemeDialogManager
 * result in onDialogResult, and turning the online or CPD switches off opens a confirmation dialog
 * first. onDestroy unregisters from EventBus and clears the callbacks that point back to this
 * fragment.
 */
package com.evmerel.theme.mine.settings;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;
import com.torviria.preference.VPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.eventbus.VersionUpdateMessage;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.preference.VivoButtonPreference;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.listitem.VListContent;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;


import java.lang.ref.SoftReference;
import java.util.ArrayList;

import app.scrollbar.FastScrollController;
import app.scrollbar.ScrollbarAttacher;

import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;

import wallpaper2.LockScreenHelper;
import wallpaper2.MiscHelpers;

import org.greenrobot.eventbus.ThreadMode;

import app.settings.AccountSecurityPreferenceClick;
import app.settings.AccountManagePreferenceClick;
import app.settings.PushNotificationPreferenceClick;
import app.settings.VersionCheckPreferenceClick;
import app.settings.PreferenceClickListener;
import app.settings.ThemeAboutClickListener;
import app.settings.FeedbackClickListener;
import app.settings.LogoutClickListener;
import app.settings.DelayedPanelShowRunnable;
import app.settings.ThemeNestedScrollListener;
import app.settings.ThemeSettingsReceiver;
import app.settings.OnlineSwitchOpenClickListener;
import app.settings.OnlineSwitchCloseClickListener;
import app.settings.CpdSwitchOpenClickListener;
import app.settings.CpdSwitchCloseClickListener;
import app.settings.ThemeToolbarHeightListener;
import app.settings.OnlineDialogCancelListener;
import app.settings.ThemeScrollAlphaListener;
import app.settings.ThemeRecyclerScrollListener;

import app.resupdate.ResAutoUpdateUtils;

import app.wallpaper.video.SetWallpaperMusicController;

import app.account.BusinessAbilityHelper;

import app.service.RouteNavigator;

import app.point.PageIndentHelper;

import app.blur.RecyclerViewScrollBlur;

import app.format.TextHelper;

/**
 * Acts as the callback for four helpers: preference changes, dialog results from
 * ThemeDialogManager, span clicks from CallbackClickableSpan, and scroll events from
 * ResRecyclerViewScrollListener. onActivityCreated passes this fragment to each helper, and
 * onDestroy detaches the scroll callback, resets the dialog and span callbacks, and unregisters
 * from EventBus.
 */
public class ThemeSettingsFragment extends PreferenceFragment implements
		Preference.OnPreferenceChangeListener, DialogResultCallback, SpanClickListener, ResRecyclerViewScrollListener.ScrollCallback {

	/**
	 * These keys drive both the findPreference lookups in onActivityCreated and the key matching
	 * in onPreferenceChange. They must equal the android:key values in the loaded XML. Otherwise
	 * findPreference returns null, and the null guards leave that preference unwired without any
	 * error.
	 */
	public static final String KEY_LOCKSCREEN_SOUND = "pref_key_lockscreen_sound";
	public static final String KEY_LOCKSCREEN_WALLPAPER_SOUND = "pref_key_screen_lock_wallpaper_sound";
	public static final String KEY_WIFI_AUTO_UPDATE = "pref_key_wifi_auto_update";
	public static final String KEY_ADD_DESKTOP_SHORTCUT_SETTING = "pref_key_add_desktop_shortcut_setting";

	public static final String KEY_ONLINE_CONTENT_SERVICE = "pref_key_online_content_service";
	public static final String KEY_CPD_SERVICE = "pref_key_cpd_service";
	public static final String KEY_ACCOUNT_MANAGE = "pref_key_account_manage_and_security_setting";

	public static final String KEY_PREF_PARENT = "pref_key_parent";
	public static final String KEY_DIVIDER_2 = "pref_key_divider_2";
	public static final String KEY_UPDATE = "pref_key_update";
	public static final String KEY_ABOUT = "pref_key_about";

	public static final String KEY_PERSONAL_INFORMATION_COLLECTION_LIST = "pref_key_personal_information_collection_list";
	public static final String KEY_PERSONAL_INFORMATION_SHARED_LIST = "pref_key_personal_information_shared_list";
	public static final String KEY_FEEDBACK = "pref_key_feedback";

	public static final String KEY_LOGOUT = "pref_key_logout";

	public static final String KEY_PUSH_NOTIFICATION = "pref_key_push_notification";

	/**
	 * The static block below always sets this to 0, whatever the system property read there
	 * returns.
	 */
	public static final int FESTIVAL_WALLPAPER_DEFAULT;

	static {
		FESTIVAL_WALLPAPER_DEFAULT = 0;
		// 读取节日壁纸定制属性，结果未保存
		ReflectionUnit.getIntSystemProperties("ro.vivo.cust.forbid.festival.wallpaper", 0);
	}

	/**
	 * Created in onActivityCreated with this fragment as its DialogResultCallback, so dialog
	 * outcomes come back through onDialogResult. onDestroy calls resetCallback on it.
	 */
	public ThemeDialogManager userAgreementHelper = null;

	/**
	 * Preference references filled in onActivityCreated. Each stays null when the loaded XML lacks
	 * its key. Some are detached from their group on certain devices, and outsideScreenPref is set
	 * back to null, so most uses check for null first.
	 */
	public SwitchPreference infiniteScrollingPref;
	public SwitchPreference launcherInstallPref;
	public SwitchPreference lockscreenInstallPref;
	public PreferenceScreen collectionListPref;
	public PreferenceScreen sharedListPref;
	public Preference desktopShortcutPref;
	public SwitchPreference lockscreenSoundPref;
	public SwitchPreference lockscreenWallpaperSoundPref;
	public PreferenceScreen updatePref;
	public PreferenceScreen aboutPref;
	public SwitchPreference holidayWallpaperPref;
	public SwitchPreference onlineContentPref;
	public SwitchPreference cpdServicePref;
	public PreferenceScreen accountManagePref;
	public VivoButtonPreference logoutPref;
	public SwitchPreference wifiAutoUpdatePref;

	public PreferenceCategory lockscreenCategory;
	public PreferenceCategory launcherCategory;
	public SwitchPreference launcherDynamicIconPref;
	public SwitchPreference outsideScreenPref;

	/**
	 * Filled by onActivityResult from the result extras: request code 0 fills the first pair and 1
	 * the second. checkShortcutActivities then looks up each package/class pair with the package
	 * manager.
	 */
	public String firstShortcutPackage;
	public String firstShortcutClass;
	public String secondShortcutPackage;
	public String secondShortcutClass;
	public boolean isFirstDoubleInstance;
	public boolean isSecondDoubleInstance;
	/**
	 * Shared by both shortcut slots, so each new result overwrites it. resolveActivityLabel uses
	 * it as a template in which every "name" substring is replaced by the activity label.
	 */
	public String doubleInstanceLabel;
	/**
	 * Set in onCreate, before onActivityCreated reads it. When true it selects preferences_cmcc,
	 * skips the wiring of the update, about, privacy-list, feedback and logout entries and the
	 * notification upgrade check, and makes updateVersion do nothing.
	 */
	public boolean isCmccMode;

	public SetWallpaperMusicController wallpaperMusicController;

	/**
	 * Version code of the mirafen package, read once in onActivityCreated and passed to
	 * showMiraFenDialog when the infinite-scrolling switch is turned on.
	 */
	public int mirafenVersionCode = 0;
	public ThemeScrollAlphaListener titleCallback;
	public VToolbar toolbar;
	/**
	 * Makes onResume add the status bar height to the scrollbar top padding only on the first
	 * resume while the fragment is added. Later resumes add 0.
	 */
	public boolean statusBarHeightFetched = false;
	public CallbackClickableSpan wallpaperCallback = null;
	public VTitleBarView titleBarView;
	public ResRecyclerViewScrollListener scrollListener;

	/**
	 * Set by the 210 branch of onDialogResult when login must come first. onResume consumes it.
	 */
	public boolean pendingAccountLogin; // 账户登录问题
	/**
	 * When true, onResume finishes the activity if no account is logged in, unless
	 * RouteNavigator.isInstance matches "/BizCommonUI/Theme" for the activity.
	 */
	public boolean finishIfNotLoggedIn;

	/**
	 * Seeded from the resource configuration in onCreate, so onConfigurationChanged on a pad only
	 * reacts when the orientation actually differs from the last one seen.
	 */
	public int lastOrientation;

	/**
	 * Fast scrollbar, created on the first onResume that finds a VRecyclerView list and reused
	 * afterwards. Its paddings are set again on every resume.
	 */
	public FastScrollController listHelper;
	/**
	 * Selects the branch that PERMISSION_AGREE runs in onDialogResult (209, 210 or 211). With the
	 * initial -1 it falls to default and does nothing.
	 */
	public int pendingRequestCode = -1;

	public RecyclerViewScrollBlur pageTracker;
	/** 列表视图 */
	public VRecyclerView recyclerView;

	/**
	 * Creates a ThemeSettingsReceiver bound to this fragment without keeping a reference to it in
	 * any field here.
	 */
	public ThemeSettingsFragment() {
		new ThemeSettingsReceiver(this);
	}

	/**
	 * ScrollCallback hooks. Idle and scrolling states need no handling on this page; only
	 * onScrollDistanceChanged changes anything.
	 */
	@Override
	public void onScrollIdle(boolean z) {
	}

	@Override
	public void onScrolling() {
	}

	/**
	 * Acts only on a fold device, on its inner screen, while the host is a live ThemeSettings. The
	 * title margin becomes 56 in landscape and 50 otherwise, and on the outer screen it is left as
	 * it was. onActivityCreated and onConfigurationChanged both call it, so rotation updates the
	 * margin.
	 */
	public final void adjustTitleMargin() {
		// fold
		if (CommonUtils2.getInstance().isFold() && getActivity() != null) {
			// 折叠屏适配
			Activity oActivity = getActivity();
			if (oActivity instanceof ThemeSettings && !oActivity.isFinishing()) {
				final ThemeSettings activity = (ThemeSettings) oActivity;
				VTitleBarView titleBarView = activity.titleBarView;
				if (FoldScreenUtils.isInnerScreen()) {
					if (FoldUtils.isScreenLandscape(activity)) {
						//fold内屏
						titleBarView.setTitleMarginDimen(56);
					} else {
						titleBarView.setTitleMarginDimen(50);
					}
				}

			}
		}
	}

	/**
	 * Runs after onCreate, so isCmccMode is known before the XML is chosen. First the list and
	 * toolbar are styled, then preferences are loaded. Each preference is then looked up and
	 * either gets this fragment as its change listener, gets a click listener, or is removed,
	 * depending on device and OS checks.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ThemeLog.v("ThemeSettingsFragment", "ThemeSettingsFragment init ");
		// Needs the activity, so it is created here. Infinite-scrolling changes call it, which
		// relies on it existing before any switch change arrives.
		userAgreementHelper = new ThemeDialogManager(getActivity(), this);
		wallpaperCallback = new CallbackClickableSpan(this);

		// Styling only applies when the preference list is a VRecyclerView. Otherwise no scroll
		// listener is set, and toolbar, recyclerView and titleBarView stay null.
		if (getListView() instanceof VRecyclerView) {
			adjustTitleMargin();
			VRecyclerView listView = (VRecyclerView) getListView();
			listView.removeItemDecorationAt(0);
			scrollListener = new ResRecyclerViewScrollListener();
			scrollListener.setScrollCallback(this);
			// The scroll listener forwards to this fragment's ScrollCallback methods, which is how
			// onScrollDistanceChanged toggles the title divider.
			listView.setOnScrollListener(scrollListener);

			Activity oActivity = getActivity();
			if (oActivity instanceof ThemeSettings) {
				ThemeSettings activity = (ThemeSettings) oActivity;
				titleBarView = activity.titleBarView;
				recyclerView = (VRecyclerView) getListView();

				// With clipToPadding off, items draw into the list padding, so content can scroll
				// under the toolbar instead of stopping at the padding edge.
				recyclerView.setClipToPadding(false);
				if (titleBarView != null && titleBarView.getVToolbar() != null) {
					toolbar = titleBarView.getVToolbar();
					toolbar.setCardStyle(true);

					// Without blur, the toolbar uses a solid color instead of its OS background.
					// The color is theme_settings_bg_color when the ROM 15 check passes and the
					// rom13_5 black-style color otherwise, and it is set on both the toolbar
					// drawable and the title bar so the two match.
					if (!CommonUtils2.getInstance().isEnableBlur(getContext())) {
						titleBarView.setUseVToolbarOSBackground(false);
						titleBarView.setSuportCustomBackgroundBlur(true);
						int colorId = OsVersionUtils.isSystemRom15Version() ? com.evmerel.theme.R.color.theme_settings_bg_color
								: com.evmerel.theme.R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5;
						int color = ThemeApp.getInstance().getColor(colorId);
						titleBarView.setCustomVToolBarBackground(new ColorDrawable(color));
						titleBarView.setBackgroundColor(color);
					}
					// The title-height callback, the scroll alpha listener, the scroll blur and
					// the extra scroll listener exist only when a toolbar was found. Without one,
					// titleCallback and pageTracker stay null.
					toolbar.addTitleCallBack(new ThemeToolbarHeightListener(this), true);
					titleCallback = new ThemeScrollAlphaListener(this);
					pageTracker = new RecyclerViewScrollBlur();
					recyclerView.addOnScrollListener(new ThemeRecyclerScrollListener(this));
				}

				// Sets the page indent for the first layout. onConfigurationChanged applies it
				// again on ROM 15.
				PageIndentHelper.setPageIndent(getActivity(), listView);

			}
		}
		// 版本号码
		try {
			// mirafenVersionCode stays 0 when the package is not installed; onPreferenceChange
			// treats 0 as "no mirafen" and skips the confirmation dialog.
			mirafenVersionCode = getActivity().getPackageManager().getPackageInfo("com.vivo.mirafen", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			ThemeLog.e("ThemeSettingsFragment", "init err, " + e);
		}
		// isCmccMode picks preferences_cmcc. Otherwise the ROM 15 check picks the os_5_0 layout or
		// the plain no-shortcut layout. All the findPreference calls below run against whichever
		// file was loaded.
		if (isCmccMode) {
			addPreferencesFromResource(R.xml.preferences_cmcc);
		} else {

			addPreferencesFromResource(OsVersionUtils.isSystemRom15Version() ? R.xml.preferences_no_shortcut_os_5_0 : R.xml.preferences_no_shortcut);
		}
		VLoadingMoveBoolButton.setCompatible(false);
		if (getActivity() != null) {
			Intent intent = getActivity().getIntent();
			if (intent != null) {
				// When the activity was started with is_from_notify set to true, an automatic
				// upgrade check runs with argument 1, but not in cmcc mode.
				boolean fromStatusBarNotify = intent.getBooleanExtra("is_from_notify", false);
				MiscHelpers.logBoolean("init:fromStatusBarNotify= ", fromStatusBarNotify, "ThemeSettingsFragment");
				if (fromStatusBarNotify && !isCmccMode) {
					BusinessAbilityHelper.autoCheckUpgrade(1);
				}
			}
		}

		// On flip devices the outside-screen switch stays and is wired, and only its divider
		// category is removed. On other devices the switch is detached and the field set to null,
		// and both its settings category and the divider are removed from the screen.
		outsideScreenPref = (SwitchPreference) findPreference("theme_apply_outside_screen");
		if (CommonUtils2.getInstance().isFlip()) {
			PreferenceCategory outsideScreen = (PreferenceCategory) findPreference(
					"pref_key_outside_screen_divider");
			if (outsideScreen != null) {
				getPreferenceScreen().removePreference(outsideScreen);
			}
			if (outsideScreenPref != null) {
				outsideScreenPref.setOnPreferenceChangeListener(this);
			}
        } else {
			PreferenceCategory outsideScreenSettings = (PreferenceCategory) findPreference(
					"pref_key_outside_screen_settings");
			if (outsideScreenSettings != null) {
				if (outsideScreenPref != null) {
					outsideScreenSettings.removePreference(outsideScreenPref);
					outsideScreenPref = null;
				}
				getPreferenceScreen().removePreference(outsideScreenSettings);
			}
            PreferenceCategory outsideScreen = (PreferenceCategory) findPreference(
                    "pref_key_outside_screen_divider");
            if (outsideScreen != null) {
                getPreferenceScreen().removePreference(outsideScreen);
            }
        }

		// Each install and launcher switch gets this fragment as its change listener, so every
		// flip goes through onPreferenceChange, matched by key.
		lockscreenInstallPref = (SwitchPreference) findPreference("pref_key_lockscreen_install");
		if (lockscreenInstallPref != null) {
			lockscreenInstallPref.setOnPreferenceChangeListener(this);
		}
		launcherInstallPref = (SwitchPreference) findPreference("pref_key_launcher_install");
		if (launcherInstallPref != null) {
			launcherInstallPref.setOnPreferenceChangeListener(this);
		}
		launcherDynamicIconPref = (SwitchPreference) findPreference("pref_key_launcher_dynamic_icon");
		if (launcherDynamicIconPref != null) {
			launcherDynamicIconPref.setOnPreferenceChangeListener(this);
		}

		// On the first ROM 12 project the dynamic icon switch is removed from the launcher
		// category.
		if (ThemeUtils.isFirstRom12Project()) {
			PreferenceCategory launcherCategory = (PreferenceCategory) findPreference("pref_key_launcher_settings");
			launcherCategory.removePreference(launcherDynamicIconPref);
		}

		holidayWallpaperPref = (SwitchPreference) findPreference("pref_key_holiday_wallpaper");
		if (holidayWallpaperPref != null) {
			holidayWallpaperPref.setOnPreferenceChangeListener(this);
		}

		// The desktop shortcut entry is kept only when the ROM 13.0 check passes, with an
		// AccountSecurityPreferenceClick as its click handler. Otherwise it is removed from the
		// root screen, while the field still holds it for the badge logic in onResume.
		desktopShortcutPref = findPreference(KEY_ADD_DESKTOP_SHORTCUT_SETTING);
		if (OsVersionUtils.isSystemRom130Version()) {
			if (desktopShortcutPref != null) {
				desktopShortcutPref.setOnPreferenceClickListener(new AccountSecurityPreferenceClick(this));
			}
		} else {
			if (desktopShortcutPref != null) {
				getPreferenceScreen().removePreference(desktopShortcutPref);
			}
		}

		accountManagePref = (PreferenceScreen) findPreference(KEY_ACCOUNT_MANAGE);
		if (accountManagePref != null) {
			accountManagePref.setOnPreferenceClickListener(new AccountManagePreferenceClick(this));
		}

		Preference pushNotificationPreference = findPreference(KEY_PUSH_NOTIFICATION);
		if (pushNotificationPreference != null) {
			pushNotificationPreference.setOnPreferenceClickListener(new PushNotificationPreferenceClick(this));
		}

		// When the ROM 11 check passes, the infinite-scrolling switch is removed and never wired.
		// Otherwise it is wired, and turning it on may go through the mirafen dialog.
		infiniteScrollingPref = (SwitchPreference) findPreference("pref_key_launcher_infinite_scrolling");
		launcherCategory = (PreferenceCategory) findPreference("pref_key_launcher_settings");
		if (OsVersionUtils.isSystemRom11Version()) {
			if (launcherCategory != null && infiniteScrollingPref != null) {
				launcherCategory.removePreference(infiniteScrollingPref);
			}
		} else {
			if (infiniteScrollingPref != null) {
				infiniteScrollingPref.setOnPreferenceChangeListener(this);
			}
		}
		toolbar.setTalkbackTraversalBeforeAfter(recyclerView,recyclerView);
		lockscreenCategory = (PreferenceCategory) findPreference("pref_key_lockscreen_settings");
		lockscreenSoundPref = (SwitchPreference) findPreference(KEY_LOCKSCREEN_SOUND);
		if (lockscreenSoundPref != null) {
			lockscreenSoundPref.setOnPreferenceChangeListener(this);
		}

		// The wallpaper sound switch stays only if the wallpaper service is available, both
		// strings from getWallpaperInfoInUse(101) and (102) are non-empty, and both parse to type
		// 2 with subType 7. Example: lock info of type 2/subType 7 with launcher info of type
		// 2/subType 5 fails the check, and the switch is removed.
		lockscreenWallpaperSoundPref = (SwitchPreference) findPreference(KEY_LOCKSCREEN_WALLPAPER_SOUND);
		WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
		if (wallpaperOperateService != null) {
			String lockScreenWallpaperStr = wallpaperOperateService.getWallpaperInfoInUse(101);
			String launcherWallpaperStr = wallpaperOperateService.getWallpaperInfoInUse(102);
			if (TextUtils.isEmpty(lockScreenWallpaperStr) || TextUtils.isEmpty(launcherWallpaperStr)) {
				if (lockscreenCategory != null && lockscreenWallpaperSoundPref != null)
					lockscreenCategory.removePreference(lockscreenWallpaperSoundPref);
			} else {
				ThemeWallpaperInfoInUse lockScreenWallpaperInfo = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(lockScreenWallpaperStr, ThemeWallpaperInfoInUse.class);
				ThemeWallpaperInfoInUse launcherWallpaperInfo = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(launcherWallpaperStr, ThemeWallpaperInfoInUse.class);
				if ((lockScreenWallpaperInfo.type != 2
						|| lockScreenWallpaperInfo.subType != 7) ||
						(launcherWallpaperInfo.type != 2
								|| launcherWallpaperInfo.subType != 7)) {
					if (lockscreenCategory != null && lockscreenWallpaperSoundPref != null)
						lockscreenCategory.removePreference(lockscreenWallpaperSoundPref);
				} else {
					int[] status = {0, 0}; // 默认状态数组，代表默认值
					// The checked state comes from the first row of the
					// ONLINE_LIVEWALLPAPER_AUTHORITY provider, and isHaveSound equal to 1 checks
					// the switch. A null cursor, an empty result or an exception leaves status at
					// {0, 0}, so the switch shows unchecked.
					Uri CONTENT_URI = Uri.parse("content://" + Themes.ONLINE_LIVEWALLPAPER_AUTHORITY);
					try {
						Cursor cursor = getActivity().getContentResolver().query(CONTENT_URI, null, null, null, null);
						if (cursor != null) {
							if (cursor.moveToFirst()) {
								int isHaveMusic = cursor.getInt(cursor.getColumnIndex("isHaveMusic")); // 获取isHaveMusic值
								int isHaveSound = cursor.getInt(cursor.getColumnIndex("isHaveSound")); // 获取isHaveSound值
								status[0] = isHaveMusic;
								status[1] = isHaveSound;
							}
							VivoIoUtils.closeSilently(cursor);
						}
					} catch (Exception e) {
						// Only logs the exception with a prefix. status keeps whatever it held, so
						// the check below still runs.
						androidx.profileinstaller.c_2.o(e, new StringBuilder("getWallpaperSoundStatus: "), "ThemeSettingsFragment");
					}
					int isHaveMusic = status[0];
					int isHaveSound = status[1];
					// 打印isHaveMusic和isHaveSound的值
					ThemeLog.i("ThemeSettingsFragment", "getWallpaperSoundStatus isHaveMusic == : " + isHaveMusic + "   isHaveSound == " + isHaveSound);


					lockscreenWallpaperSoundPref.setChecked(isHaveSound == 1);
					if (lockscreenWallpaperSoundPref != null) {
						lockscreenWallpaperSoundPref.setOnPreferenceChangeListener(this);
					}
				}
			}
		} else {
			if (lockscreenCategory != null && lockscreenWallpaperSoundPref != null)
				lockscreenCategory.removePreference(lockscreenWallpaperSoundPref);
		}

        // The title passes through checkWlanString before it is set. The checked state is not
        // loaded here; onResume reads it from ResAutoUpdateUtils.
        wifiAutoUpdatePref = (SwitchPreference) findPreference(KEY_WIFI_AUTO_UPDATE);
        if(wifiAutoUpdatePref != null) {
        	wifiAutoUpdatePref.setOnPreferenceChangeListener(this);
			String wifiUpdateTitle = getActivity().getString(R.string.res_wifi_auto_update);
			wifiUpdateTitle = CommonUtils2.checkWlanString(wifiUpdateTitle);
			wifiAutoUpdatePref.setTitle(wifiUpdateTitle);
        }
		// The initial state comes from SharedPrefUtils, and onResume reads the same value again on
		// each return to the screen.
		onlineContentPref = (SwitchPreference) findPreference(KEY_ONLINE_CONTENT_SERVICE);
		if (onlineContentPref != null) {
			onlineContentPref.setOnPreferenceChangeListener(this);
			onlineContentPref.setChecked(SharedPrefUtils.getOnlineSwitchState());
		}

		// When the APP_CPD_SWITCH flag is false or unset, the CPD switch is removed and its stored
		// state is forced to true. Only when the flag is true is the switch shown, wired and
		// loaded from getCpdSwitchState.
		cpdServicePref = (SwitchPreference) findPreference(KEY_CPD_SERVICE);
		if (cpdServicePref != null) {
			if (!SharedPrefUtils.getBooleanSpValue(ThemeConstants.APP_CPD_SWITCH, false)) {
				getPreferenceScreen().removePreference(cpdServicePref);
				SharedPrefUtils.saveCpdSwitchState(true);
			} else {
				cpdServicePref.setOnPreferenceChangeListener(this);
				boolean state = SharedPrefUtils.getCpdSwitchState();
				cpdServicePref.setChecked(state);
			}
		}

        if (!isCmccMode) {
            updatePref = (PreferenceScreen) findPreference(KEY_UPDATE);
            if (updatePref != null) {
                // The summary is the current_version_new text followed by the app version. This
                // code only turns the badge on, never off; updateVersion sets it either way later.
                updatePref.setSummary(getString(R.string.current_version_new)
                        + ThemeUtils.getAppVersion());

                if (ThemeUtils.getUpdateStatus()) {
					VPreferenceCompat.setBadgeVisibility(updatePref, true);
                }
                updatePref.setOnPreferenceClickListener(new VersionCheckPreferenceClick(this));
            }
            aboutPref = (PreferenceScreen) findPreference(KEY_ABOUT);
            if (aboutPref != null) {
                aboutPref.setOnPreferenceClickListener
                        (new ThemeAboutClickListener(this));
            }

            collectionListPref = (PreferenceScreen) findPreference
                    (KEY_PERSONAL_INFORMATION_COLLECTION_LIST);
            if (collectionListPref != null) {
                // The same PreferenceClickListener class serves both privacy lists, told apart by
                // the second argument: 0 for the collection list and 1 for the shared list.
                collectionListPref.setOnPreferenceClickListener
                        (new PreferenceClickListener(this,0));
            }
            sharedListPref = (PreferenceScreen) findPreference
                    (KEY_PERSONAL_INFORMATION_SHARED_LIST);
            if (sharedListPref != null) {
                sharedListPref.setOnPreferenceClickListener
                        (new PreferenceClickListener(this,1));
            }

            PreferenceScreen feedbackPreference = (PreferenceScreen) findPreference(KEY_FEEDBACK);
			if (null != feedbackPreference) {
				feedbackPreference.setOnPreferenceClickListener(new FeedbackClickListener(this));
			}

			PreferenceCategory divider2 = (PreferenceCategory) findPreference(KEY_DIVIDER_2);

			// On a pad with the ROM 15 check, the lockscreen card group gets the pad-specific top
			// spacing dimension.
			PreferenceCategory cardGroup = lockscreenCategory;
            if (cardGroup != null && CommonUtils2.getInstance().isPad() && OsVersionUtils.isSystemRom15Version()) {
                VPreferenceCompat.setCardSpacing(cardGroup,
                        getResources().getDimensionPixelSize(
                                R.dimen.theme_setting_list_card_title_top_space_pad_os5_0));
            }

			// Outside cmcc mode the holiday wallpaper switch is always removed here. The pad
			// branch and adapterFoldPreference repeat the same removal, and removePreference
			// returns false once it is no longer a child.
			if (lockscreenCategory != null && holidayWallpaperPref != null)
				lockscreenCategory.removePreference(holidayWallpaperPref);

			// 未登录去掉注销按钮上方间距
			PreferenceScreen logoutTopSpace = (PreferenceScreen) findPreference("pref_key_logout_top_space");
			// The spacer above the logout button is disabled so tapping it does nothing. It is
			// removed entirely when no account is logged in.
			logoutTopSpace.setEnabled(false);
			if (!BusinessAbilityHelper.isLogin()) {
				getPreferenceScreen().removePreference(logoutTopSpace);
			}


            // 注销
			logoutPref = (VivoButtonPreference) findPreference(KEY_LOGOUT);
			// The logout button gets 16 dp of extra top padding, converted to pixels. It is
			// removed when logged out and gets a LogoutClickListener when logged in.
			VPreferenceCompat.increasePaddingTop(logoutPref, VPixelUtils.dp2Px(16));
            if (logoutPref != null) {
				if (!BusinessAbilityHelper.isLogin()) {
					getPreferenceScreen().removePreference(logoutPref);
                } else {
					logoutPref.setOnPreferenceClickListener(new LogoutClickListener(this));
                }
            }

        }

		getActivity();
		// On a pad the install switches get their longer summaries and holiday wallpaper is
		// hidden. The CPD, account and two privacy-list entries are removed. With the ROM 15 check
		// each entry is removed from its own parent group, which may be a nested category;
		// otherwise it is removed from the pref_key_parent screen.
		if (CommonUtils2.getInstance().isPad()) {

			if (lockscreenInstallPref != null) {
				lockscreenInstallPref.setSummary(getString(R.string.setting_lockscreen_summary));
			}

			if (launcherInstallPref != null) {
				launcherInstallPref.setSummary(getString(R.string.setting_launcher_summary));
			}
			// 隐藏节日壁纸
			if (lockscreenCategory != null && holidayWallpaperPref != null)
				lockscreenCategory.removePreference(holidayWallpaperPref);
			PreferenceScreen prefParent = (PreferenceScreen) findPreference(KEY_PREF_PARENT);
			if (prefParent != null) {
				if (cpdServicePref != null) {
					// pad 上不显示cpd权限管理
					if (OsVersionUtils.isSystemRom15Version()) {
						final PreferenceGroup parent = cpdServicePref.getParent();
						if (parent != null) {
							parent.removePreference(cpdServicePref);
						}
					} else {
						prefParent.removePreference(cpdServicePref);
					}
				}
				if (accountManagePref != null) {
					if (OsVersionUtils.isSystemRom15Version()) {
						final PreferenceGroup parent = accountManagePref.getParent();
						if (parent != null) {
							parent.removePreference(accountManagePref);
						}
					} else {
						prefParent.removePreference(accountManagePref);
					}
				}
				if (collectionListPref != null) {
					if (OsVersionUtils.isSystemRom15Version()) {
						final PreferenceGroup parent = collectionListPref.getParent();
						if (parent != null) {
							parent.removePreference(collectionListPref);
						}
					} else {
						prefParent.removePreference(collectionListPref);
					}
				}
				if (sharedListPref != null) {
					if (OsVersionUtils.isSystemRom15Version()) {
						final PreferenceGroup parent = sharedListPref.getParent();
						if (parent != null) {
							parent.removePreference(sharedListPref);
						}
					} else {
						prefParent.removePreference(sharedListPref);
					}
				}
			}
		}

		// Runs after the pad branch, so on a fold device its summaries, title and removals are
		// applied last.
		adapterFoldPreference();
		getActivity();

	}


	/**
	 * 适配小折叠位置信息
	 */
	public void adapterFoldPreference() {

		if (!CommonUtils2.getInstance().isFold())
			return;

		if (lockscreenInstallPref != null) {
			lockscreenInstallPref.setSummary(getString(R.string.setting_lockscreen_summary));
		}

		if (launcherInstallPref != null) {
			launcherInstallPref.setSummary(getString(R.string.setting_launcher_summary));
		}

		if (aboutPref != null) {
			aboutPref.setTitle(getString(R.string.theme_settings_about));
		}

		//移除节日壁纸
		if (lockscreenCategory != null && holidayWallpaperPref != null)
			lockscreenCategory.removePreference(holidayWallpaperPref);

		if (lockscreenCategory != null && holidayWallpaperPref != null)
			lockscreenCategory.removePreference(cpdServicePref);

		// 移除锁屏壁纸相关锁屏音频
		if (lockscreenWallpaperSoundPref != null) {
			final PreferenceGroup parent = lockscreenWallpaperSoundPref.getParent();
			if (parent != null) {
				parent.removePreference(lockscreenWallpaperSoundPref);
			}
		}
	}

	/**
	 * Returns with no effect when there is no activity, either name is null, or there is no
	 * package manager. A missing component only produces an error log, so callers get no result
	 * back.
	 */
	public final void checkActivityExists(String packageName, String activityName) {
		if (getActivity() == null) {
			return;
		}
		if (packageName == null || activityName == null) {
			return;
		}
		try {
			ComponentName comp = new ComponentName(packageName, activityName);
			PackageManager pm = getActivity().getPackageManager();
			if (pm == null) {
				return;
			}
			pm.getActivityInfo(comp, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException ex) {
			ThemeLog.e("ThemeSettingsFragment", "Get activity info, but the activity is not available.");
		}
	}

	/**
	 * When the global visit_password setting is non-zero, reads the package names of rows matching
	 * hided=1 from the hide-app provider into a local list, and the finally block closes the
	 * cursor. Both shortcut pairs are then checked, whether or not that query ran.
	 */
	public final void checkShortcutActivities() {
		int visitMode = GlobalSettingsUtils.getInt(getActivity(), "visit_password", 0);
		if (visitMode != 0) {
			// 查询被隐藏的应用列表
			Context context = getActivity();
			ArrayList<String> visitHidingList = new ArrayList<String>();
			Cursor c = null;
			try {
				c = context.getContentResolver().query(
						Uri.parse("content://com.android.settings.applications.hideappprovider/hideapps_list"),
						new String[]{"pkgname"},
						"hided=1",
						null, null);
				if (null != c) {
					while (c.moveToNext()) {
						visitHidingList.add(c.getString(0));
					}
				}
			} catch (Exception e) {
				ThemeLog.i("ThemeSettingsFragment", "getVisitHideApps error msg = " + e.toString());
			} finally {
				VivoIoUtils.closeSilently(c);
			}
		}

		checkActivityExists(firstShortcutPackage, firstShortcutClass);
		checkActivityExists(secondShortcutPackage, secondShortcutClass);
	}

	/**
	 * Returns the activity label, or "" when a name is null or the activity is not found. For a
	 * double instance with a template, every "name" in the template is replaced by the label:
	 * template "name (2)" with label "Clock" gives "Clock (2)".
	 */
	public final String resolveActivityLabel(String packageName, String activityName, boolean doubleInstance) {
		PackageManager pm = getActivity().getPackageManager();
		String name = "";
		if (packageName != null && activityName != null) {
			ComponentName comp = new ComponentName(packageName, activityName);
			try {
				android.content.pm.ActivityInfo info = pm.getActivityInfo(comp, PackageManager.GET_META_DATA);
				name = info.loadLabel(pm).toString();
				ThemeLog.d("ThemeSettingsFragment", "name: " + name + ", label: " + doubleInstanceLabel);
				if (doubleInstance && doubleInstanceLabel != null) {
					name = doubleInstanceLabel.replace("name", name);
				}
			} catch (PackageManager.NameNotFoundException ex) {
				ThemeLog.e("ThemeSettingsFragment", "Get activity info, but the activity not found.");
			}
		}

		return name;
	}

    /**
     * Request code 0 fills the first shortcut slot and 1 the second. Other codes and null data
     * change nothing, but checkShortcutActivities still runs in every case and rechecks both
     * stored pairs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			if (requestCode == 0) {
				firstShortcutPackage = data.getStringExtra("shortcutPackage");
				firstShortcutClass = data.getStringExtra("shortcutCls");
				isFirstDoubleInstance = data.getBooleanExtra("doubleInstance", false);
				doubleInstanceLabel = data.getStringExtra("doubleInstanceLabel");
				resolveActivityLabel(firstShortcutPackage, firstShortcutClass, isFirstDoubleInstance);
			} else if (requestCode == 1) {
				secondShortcutPackage = data.getStringExtra("shortcutPackage");
				secondShortcutClass = data.getStringExtra("shortcutCls");
				isSecondDoubleInstance = data.getBooleanExtra("doubleInstance", false);
				doubleInstanceLabel = data.getStringExtra("doubleInstanceLabel");
				resolveActivityLabel(secondShortcutPackage, secondShortcutClass, isSecondDoubleInstance);
			}
		}

		checkShortcutActivities();
    }

	/**
	 * The page indent and the fold title margin are refreshed only for a VRecyclerView list with
	 * the ROM 15 check. On a pad, a real orientation change resets the scroll listener and records
	 * the new orientation, and turning to portrait also hides the title divider and zeroes the
	 * toolbar blur alpha. Example: last landscape, new portrait, so the divider is hidden, the
	 * listener is reset and portrait is stored; a second portrait change then does nothing.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(getListView() instanceof VRecyclerView &&OsVersionUtils.isSystemRom15Version()){
			VRecyclerView preferenceRecyclerView = (VRecyclerView) getListView();
	        PageIndentHelper.setPageIndent(getActivity(), preferenceRecyclerView);
			if (CommonUtils2.getInstance().isFold()) {
				adjustTitleMargin();
			}
		}
		// 设置vtitlebar上滑与滚动条反应
		if (CommonUtils2.getInstance().isPad()) {
			if (newConfig.orientation != lastOrientation) {
				if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
					Activity activity = this.getActivity();
					if (activity instanceof ThemeSettings) {
						VTitleBarView titleBar = ((ThemeSettings) activity).titleBarView == null ? null
								: ((ThemeSettings) activity).titleBarView;
						if (titleBar != null && titleBar.getVToolbar() != null) {
							titleBar.getVToolbar().setTitleDividerVisibility(false);
							titleBar.getVToolbar()
									.setVToolbarBlureAlpha(0);
						}
					}
				}
				// 设置滑动出现异常问题
				if (scrollListener != null) {
					scrollListener.reset();
				}
				lastOrientation = newConfig.orientation;
			}
		}


	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		if (!OsVersionUtils.isRom30Lite()) {
			OsVersionUtils.isSystemRom2xVersion();
		}

		isCmccMode = ThemeUtils.isCMCCMode();

		EventBus.getDefault().register(this);

		// onDestroy unbinds this controller's service and sets it to null. The wallpaper sound
		// switch forwards to it only while it exists.
		wallpaperMusicController = new SetWallpaperMusicController(getActivity());
		VPreferenceCompat.setCardStyle(this, true);
		lastOrientation = getResources().getConfiguration().orientation;
	}

	/**
	 * Left empty: preferences are added from XML in onActivityCreated instead, once isCmccMode and
	 * the OS checks are known.
	 */
	@Override
	public void onCreatePreferences(Bundle bundle, String str) {
	}

	/**
	 * Cuts the links from helpers back to this fragment. The null checks cover the case where
	 * onActivityCreated never created these objects, for example a list that is not a
	 * VRecyclerView, which leaves scrollListener null.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (scrollListener != null) {
			scrollListener.setScrollCallback(null);
		}

		EventBus.getDefault().unregister(this);
		if (userAgreementHelper != null) {
			userAgreementHelper.resetCallback();
		}
		if (wallpaperCallback != null) {
			wallpaperCallback.resetCallback();
		}
		if (null != wallpaperMusicController) {
			wallpaperMusicController.unbindSetWallpaperMusicService();
			wallpaperMusicController = null;
		}

	}

	@Override
	public void onDialogResult(ThemeDialogManager.DialogResult r) {
		// MOBILE_CONTINUE confirms the mirafen dialog and turns infinite scrolling on; dismissing
		// or cancelling turns it off, undoing the switch state that was accepted when the dialog
		// opened.
		if (r == ThemeDialogManager.DialogResult.MOBILE_CONTINUE) {
			if (infiniteScrollingPref != null) {
				infiniteScrollingPref.setChecked(true);
			}
			GlobalSettingsUtils.putInt(getActivity(), "launcher_infinite_scrolling_enable", 1);
		} else if (r == ThemeDialogManager.DialogResult.DISSMISS || r == ThemeDialogManager.DialogResult.CANCEL_FINISH) {
			if (infiniteScrollingPref != null) {
				infiniteScrollingPref.setChecked(false);
			}
			GlobalSettingsUtils.putInt(getActivity(), "launcher_infinite_scrolling_enable", 0);
		} else if (r == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
			// PERMISSION_AGREE runs the action recorded in pendingRequestCode.
			switch (pendingRequestCode) {
				case 209: // 检查更新
					// 209 swaps the version summary for an inline progress widget and starts the
					// upgrade check with a SoftReference, so the check holds no strong reference
					// to the activity. updateVersion later clears the widget and restores the
					// summary.
					updatePref.setSummary("");
					VPreferenceCompat.setWidgetVisibility(updatePref, getListView(), true);
					View widgetProProcess = LayoutInflater
							.from(getContext())
							.inflate(
									R.layout.vigour_preference_widget_process,
									null);
					VPreferenceCompat.setWidget(updatePref, getListView(), widgetProProcess);

					BusinessAbilityHelper.versionUpgradeCheck(new SoftReference<>(getActivity()), 0);
					BusinessAbilityHelper.setNextCheckNotify(getActivity());
					break;
				case 210: // 账号管理与安全
					VivoDataReporter.getInstance().reportSettingAccountManageAndSecuritySettingClick(1);
					// If no account is logged in, the user is sent to log in first, and
					// pendingAccountLogin lets onResume open the account page once they return
					// logged in. Otherwise the page opens at once.
					if (!BusinessAbilityHelper.isLogin() && getActivity() != null) {
						// 未登录先进行登录
						pendingAccountLogin = true;//账户登录完成后，至KEY_ACCOUNT_MANAGE
						BusinessAbilityHelper.toVivoAccount(getActivity());
						ThemeLog.d("ThemeSettingsFragment", "AccountManageAndSecuritySetting click,but need login first");
					} else {
						openAccountSettings();
					}
					break;
				case 211: // 常见问题
                    VivoDataReporter.getInstance().reportClick("007|010|01|064", 2, null, null, false);
                    // openFaq is static and takes the activity directly. A null activity skips
                    // navigation but still sends the FAQ entry report.
                    openFaq(getActivity());
                    break;
				default:
						break;

			}
		}
	}

	/**
	 * Chooses by account app version. 5650 or above opens the accountapp deep link; anything lower
	 * starts the explicit AccountInfoActivity component, so 5649 takes the component path. A
	 * failed start, such as no matching activity, is only logged.
	 */
	public final void openAccountSettings() {
		if (BusinessAbilityHelper.getAccountVersion() >= 5650) {
			if (getActivity() != null) {
				Intent intent = new Intent();
				intent.setData(Uri.parse("accountapp://account.example/accountSecurityCenter"));
				try {
					getActivity().startActivity(intent);
				} catch (Exception e) {
					TextHelper.logException(e, new StringBuilder("goto AccountManageAndSecuritySetting with deeplink fail:"),
							"ThemeSettingsFragment");
				}
			}
		} else {
			if (getActivity() != null) {
				Intent intent = new Intent();
				intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.AccountInfoActivity");
				try {
					getActivity().startActivity(intent);
				} catch (Exception e) {
					TextHelper.logException(e, new StringBuilder("goto AccountManageAndSecuritySetting with intent fail:"),
							"ThemeSettingsFragment");
				}
			}
		}
	}


	/**
	 * Always returns true, so the change is accepted even when the fragment is detached or the key
	 * is unknown. Most keys re-apply the value to their switch and write a global integer, 1 or 0.
	 * onResume reads the same names back, defaulting to 1 for the install, holiday and
	 * outside-screen settings and to 0 for the rest.
	 */
	@Override
	public boolean onPreferenceChange(final Preference preference, Object newValue) {
		if (!isAdded()) {
			ThemeLog.d("ThemeSettingsFragment", "onPreferenceChange return");
			return true;
		}

		String key = preference.getKey();

		ThemeLog.v("ThemeSettingsFragment", "key = "+key+" newValue ="+ newValue);

		// Each switch wired to this listener posts a Boolean, so the cast holds. The accessibility
		// announcement speaks "open" or "close" before the key is examined.
		boolean isEnabled = (Boolean) newValue;
    	AccessibilityUtils2.speech(isEnabled ?
				getResources().getString(R.string.speech_text_open)
				: getResources().getString(R.string.speech_text_close),getClass());

		if ("pref_key_launcher_dynamic_icon".equals(key)) {
			if (launcherDynamicIconPref == null) {
				return true;
			}
			launcherDynamicIconPref.setChecked(isEnabled);
			ThemeLog.v("ThemeSettingsFragment", "LAUNCHER_DYANMIC_ICON enable = " + isEnabled);
			if (isEnabled) {
				GlobalSettingsUtils.putInt(getActivity(), "launcher_dynamic_enable", 1);
			} else {
				GlobalSettingsUtils.putInt(getActivity(), "launcher_dynamic_enable", 0);
			}
		} else if ("pref_key_launcher_infinite_scrolling".equals(key)) {
			if (infiniteScrollingPref == null) {
				return true;
			}

			// mirafen_enabled defaults to 0 when it is unset, which skips the dialog. Example:
			// version code 812, mirafen_enabled 1 and turning on opens the dialog; turning off
			// writes 0 at once.
			int mirafenEnabled = GlobalSettingsUtils.getInt(getActivity(), "mirafen_enabled", 0);
			ThemeLog.v("ThemeSettingsFragment", TextHelper.newBuilderWithBool("CYCLE_SLIDING_SCREEN enable = ", isEnabled, ",mirafenVerCode:")
					.append(mirafenVersionCode).append(",miraFenEnabel:").append(mirafenEnabled).toString());


			// Turning infinite scrolling on while mirafen is installed and enabled is not written
			// here; the dialog result in onDialogResult writes the setting. Returning true still
			// lets the switch show checked until then.
			if (mirafenVersionCode != 0 && mirafenEnabled == 1 && isEnabled) {
				userAgreementHelper.showMiraFenDialog(mirafenVersionCode);
			} else {
				infiniteScrollingPref.setChecked(isEnabled);
				if (isEnabled) {
					GlobalSettingsUtils.putInt(getActivity(), "launcher_infinite_scrolling_enable", 1);
				} else {
					GlobalSettingsUtils.putInt(getActivity(), "launcher_infinite_scrolling_enable", 0);
				}
			}
		} else if ("pref_key_holiday_wallpaper".equals(key)) {
			if (holidayWallpaperPref == null) {
				return true;
			}
			holidayWallpaperPref.setChecked(isEnabled);
			ThemeLog.v("ThemeSettingsFragment", "HOLIDAY_WALLPAPER_ICON enable = " + isEnabled);
			if (isEnabled) {
				GlobalSettingsUtils.putInt(getActivity(), "change_holiday_wallpaper_enable", 1);
			} else {
				GlobalSettingsUtils.putInt(getActivity(), "change_holiday_wallpaper_enable", 0);
			}
			// After the holiday setting is written, a wallpaper-set-done broadcast is sent through
			// LockScreenHelper using the application instance.
			LockScreenHelper.sendWallpaperSetDoneBroadcast(ThemeApp.getInstance());
		} else if ("pref_key_lockscreen_install".equals(key)) {
			if (lockscreenInstallPref == null) {
				return true;
			}
			lockscreenInstallPref.setChecked(isEnabled);
			ThemeLog.v("ThemeSettingsFragment", "LOCKSCREEN_WALLPAPER_INSTALL enable = " + isEnabled);
            com.evmerel.theme.DataGather.DataGatherManager.getInstance().reportMessageSwitchClicked(isEnabled, 5, 1);
			if (isEnabled) {
				GlobalSettingsUtils.putInt(getActivity(), "change_lockscreen_wallpaper_enable", 1);
			} else {
				GlobalSettingsUtils.putInt(getActivity(), "change_lockscreen_wallpaper_enable", 0);
			}
		} else if ("pref_key_launcher_install".equals(key)) {
			if (launcherInstallPref == null) {
				return true;
			}
			launcherInstallPref.setChecked(isEnabled);
			ThemeLog.v("ThemeSettingsFragment", "LAUNCHER_WALLPAPER_INSTALL enable = " + isEnabled);
            com.evmerel.theme.DataGather.DataGatherManager.getInstance().reportMessageSwitchClicked(isEnabled, 4, 1);
			if (isEnabled) {
				GlobalSettingsUtils.putInt(getActivity(), "change_launcher_wallpaper_enable", 1);
			} else {
				GlobalSettingsUtils.putInt(getActivity(), "change_launcher_wallpaper_enable", 0);
			}
		} else if (KEY_LOCKSCREEN_SOUND.equals(key)) {
            if (lockscreenSoundPref == null) {
                return true;
            }
            lockscreenSoundPref.setChecked(isEnabled);
            ThemeLog.v("ThemeSettingsFragment", "LOCKSCREEN_SOUND dynamicEnable = " + isEnabled);
            if (isEnabled) {
                GlobalSettingsUtils.putInt(getActivity(), "lockscreen_sounds_enabled", 1);
            } else {
                GlobalSettingsUtils.putInt(getActivity(), "lockscreen_sounds_enabled", 0);
            }
        } else if (KEY_LOCKSCREEN_WALLPAPER_SOUND.equals(key)) {
			if (lockscreenWallpaperSoundPref == null) {
				return true;
			}

			lockscreenWallpaperSoundPref.setChecked(isEnabled);

			// Wallpaper sound is not written to a global setting. It goes to the music controller,
			// and the call is skipped once onDestroy has cleared that controller.
			if (wallpaperMusicController != null) {
				wallpaperMusicController.setMusicStatus(isEnabled);
			}
			VivoDataReporter.getInstance().reportMessageSwitchClicked(isEnabled, 3);
		} else if (KEY_WIFI_AUTO_UPDATE.equals(key)) {
			if (wifiAutoUpdatePref == null) return true;
			wifiAutoUpdatePref.setChecked(isEnabled);
			ThemeLog.v("ThemeSettingsFragment", "WIFI_AUTO_UPDATE enable=" + isEnabled);
			// Stored through ResAutoUpdateUtils with the application instance. onResume reads it
			// back with isAutoUpdateEnabled.
			ResAutoUpdateUtils.setAutoUpdateEnable(ThemeApp.getInstance(), isEnabled);
        } else if (KEY_ONLINE_CONTENT_SERVICE.equals(key)) {
			// Turning online content on saves the state and posts an OnlineContentChangeMessage
			// with opened set to true. Turning it off saves nothing here and only opens the
			// confirmation dialog, whose button listeners take over from there. The returned true
			// lets the switch show off while the dialog is up.
			final boolean pref = (boolean) newValue;
            if (pref) {
                BusinessAbilityHelper.saveOnlineSwitchState(pref);

                OnlineContentChangeMessage message = new OnlineContentChangeMessage();
                message.setOnlineContentOpened(true);
				EventBus.getDefault().post(message);
                VivoDataReporter.getInstance().reportOnlineContentServcieState(true,2,2);
            } else {
                closeOnlineSwitchDialog();
            }
        } else if (KEY_CPD_SERVICE.equals(key)) {
			// Turning CPD on saves the state at once. Turning it off defers to the confirmation
			// dialog, in the same way as the online switch.
			final boolean pref = (boolean) newValue;

            if (pref) {
                SharedPrefUtils.saveCpdSwitchState(pref);
            } else {
                closeCpdSwitchDialog();
            }
		} else if ("theme_apply_outside_screen".equals(key)) {
			if (outsideScreenPref == null) {
				return true;
			}
			// Uses the same 1 or 0 pattern under theme_apply_outside_enabled, followed by a
			// setting-status report.
			boolean isEnabled2 = (boolean) newValue;
			com.vivo.wallet.pay.plugin.model.PluginLog.logBoolean("OUTSIDE_SCREEN_STYLE_SWITCH isEnabled: ", isEnabled2,
					"ThemeSettingsFragment");
			outsideScreenPref.setChecked(isEnabled2);
			if (isEnabled2) {
				GlobalSettingsUtils.putInt(getActivity(), "theme_apply_outside_enabled", 1);
			} else {
				GlobalSettingsUtils.putInt(getActivity(), "theme_apply_outside_enabled", 0);
			}

			VivoDataReporter.getInstance().reportSettingStatus();
		}
		return true;
	}

	/**
	 * Reloads each switch from its stored value, so changes made outside this screen show when the
	 * user returns. A switch missing from the layout is null and skipped.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (infiniteScrollingPref != null) {
			infiniteScrollingPref.setChecked(GlobalSettingsUtils.getInt(getActivity(), "launcher_infinite_scrolling_enable", 0) == 1);
		}
		if (launcherInstallPref != null) {
			launcherInstallPref.setChecked(GlobalSettingsUtils.getInt(getActivity(), "change_launcher_wallpaper_enable", 1) == 1);
		}
		if (launcherDynamicIconPref != null) {
			int dynamicEnable = GlobalSettingsUtils.getInt(getActivity(), "launcher_dynamic_enable", 0);
			com.vivo.wallet.pay.plugin.model.PluginLog.logInt("LAUNCHER_DYANMIC_ICON initValue = ", dynamicEnable,
					"ThemeSettingsFragment");
			launcherDynamicIconPref.setChecked(dynamicEnable == 1);
		}
		if (holidayWallpaperPref != null) {
			holidayWallpaperPref.setChecked(GlobalSettingsUtils.getInt(getActivity(), "change_holiday_wallpaper_enable", 1) == 1);
		}
		if (lockscreenInstallPref != null) {
			lockscreenInstallPref.setChecked(GlobalSettingsUtils.getInt(getActivity(), "change_lockscreen_wallpaper_enable", 1) == 1);
		}
		if (lockscreenSoundPref != null) {
			lockscreenSoundPref.setChecked(GlobalSettingsUtils.getInt(getActivity(), "lockscreen_sounds_enabled", 0) == 1);
		}
		if (wifiAutoUpdatePref != null) {
			wifiAutoUpdatePref.setChecked(ResAutoUpdateUtils.isAutoUpdateEnabled());
		}
		if (CommonUtils2.getInstance().isFlip()) {
			if (outsideScreenPref != null) {
				outsideScreenPref.setChecked(GlobalSettingsUtils.getInt(getActivity(), "theme_apply_outside_enabled", 1) == 1);
			}
		}
		// 桌面入口红点只提示一次
		boolean reminderShown = SharedPrefUtils.getBooleanSpValue("setting_desktop_entrance_reminder", false);
		if (desktopShortcutPref != null) {
			VPreferenceCompat.setBadgeVisibility(desktopShortcutPref, !reminderShown);
		}
		SharedPrefUtils.putBooleanSPValue("setting_desktop_entrance_reminder", true);
		int statusBarHeight;
		if (!statusBarHeightFetched && isAdded()) {
			statusBarHeight = ResListUtils.getStatusBarHeight(getContext());
			statusBarHeightFetched = true;
		} else {
			statusBarHeight = 0;
		}
		if (getListView() instanceof VRecyclerView) {
			VRecyclerView listView = (VRecyclerView) getListView();
			listView.setVerticalScrollBarEnabled(false);
			if (listHelper == null) {
				ScrollbarAttacher attacher = new ScrollbarAttacher(listView);
				attacher.resetInsets();
				attacher.initThumb();
				listHelper = attacher.createScrollbar();
			}
			if (titleBarView != null) {
				// The top padding keeps the scrollbar thumb below the toolbar. It is the toolbar's
				// measured height plus the status bar height, and the status bar part is added on
				// the first resume only.
				listHelper.topPadding = titleBarView.getVToolbarMeasureHeight() + statusBarHeight;
				listHelper.bottomPadding = 0;
			}
			listHelper.setScrollbarEnabled(true);
			// Posted to the list's message queue, so it runs after the rest of this resume work.
			listView.post(new DelayedPanelShowRunnable(this));
			Activity activity = getActivity();
			if (activity instanceof ThemeSettings) {
				// A new nested scroll listener is attached on every resume and replaces the
				// previous one.
				NestedScrollLayout nestedScrollLayout = ((ThemeSettings) activity).nestedScrollLayout;
				nestedScrollLayout.setNestedListener(new ThemeNestedScrollListener(this, nestedScrollLayout));
			}
		}
		// Checked on every resume. A pending login opens account settings only if the user is now
		// logged in, and the flag is cleared either way, so a cancelled login is not retried on a
		// later resume.
		if (pendingAccountLogin && BusinessAbilityHelper.isLogin()) {
			openAccountSettings();
		}
		pendingAccountLogin = false;
		if (finishIfNotLoggedIn && !BusinessAbilityHelper.isLogin() && getActivity() != null
				&& !RouteNavigator.isInstance(getActivity(), "/BizCommonUI/Theme")) {
			ThemeLog.d("ThemeSettingsFragment", "finish");
			getActivity().finish();
		}
		if (onlineContentPref != null) {
			onlineContentPref.setChecked(SharedPrefUtils.getOnlineSwitchState());
		}
	}

	/**
	 * Positive button: keep-open text with OnlineSwitchOpenClickListener. Negative button:
	 * turn-off text with OnlineSwitchCloseClickListener.
	 */
	public void closeOnlineSwitchDialog() {
		showConfirmDialog(getString(R.string.online_content_dialog_title_close)
				, getString(R.string.online_content_dialog_text_close_os_6_0)
				, getString(R.string.cpd_switch_dialog_keep_open_text)
				, getString(R.string.description_text_turn_off)
				, new OnlineSwitchOpenClickListener(this)
				, new OnlineSwitchCloseClickListener(this));
	}

	/**
	 * Same layout as the online dialog, with the CPD title and message and the CPD open and close
	 * listeners.
	 */
	public void closeCpdSwitchDialog() {
		showConfirmDialog(getString(R.string.cpd_switch_dialog_title_text)
				, getString(R.string.cpd_switch_dialog_message_text_os_6_0)
				, getString(R.string.cpd_switch_dialog_keep_open_text)
				, getString(R.string.description_text_turn_off)
				, new CpdSwitchOpenClickListener(this)
				, new CpdSwitchCloseClickListener(this));
	}

	/**
	 * Builds the dialog through VDialogToolUtils, passing BUTTON_NEGATIVE to the builder. The
	 * cancel listener receives the title, the only value that differs between the online and CPD
	 * callers. After show, slide-down cancel and outside-touch cancel are turned off.
	 */
	public final void showConfirmDialog(String title, String message, String positiveButtonText, String negativeButtonText,
								   DialogInterface.OnClickListener okListener,
								   DialogInterface.OnClickListener closeListener) {
		VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, getActivity(), DialogInterface.BUTTON_NEGATIVE)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(positiveButtonText, okListener)
				.setNegativeButton(negativeButtonText, closeListener)
				.setOnCancelListener(new OnlineDialogCancelListener(this,title))
				.create().show()
				.setPositiveButtonColor(getActivity().getColor(R.color.jovime_input_method_dialog))
				.setCancelOnSlideDown(false)
				.setCanceledOnTouchOutside(false);
	}

	/**
	 * Does nothing in monkey mode. It builds an intent with the cookie, hidden-title and FAQ
	 * extras and passes it as a parcelable to the /h5module/FaqHtmlActivity route. Navigation
	 * happens only for a non-null activity, but the FAQ entry report is sent in every case that
	 * gets past the monkey check.
	 */
	public static void openFaq(Activity activity) {
        if (ThemeUtils.isMonkeyMode()) {
            ThemeLog.d("ThemeSettingsFragment", "----go to Feedback with MonkeyMode, return!");
            return;
        }
		boolean hideAppTitle = true;

        Intent intent = new Intent();
        intent.putExtra("needCookie", true);
        intent.putExtra("hideAppTitle", hideAppTitle);
        intent.putExtra("isFaq", true);
        if (activity instanceof Activity) {
			ARouter.getInstance().build("/h5module/FaqHtmlActivity").withParcelable("h5_module_activity_arouter_intent", intent).navigation();
		}
        DataGatherUtils.reportFaqEntryClick(ThemeApp.getInstance());
    }

	/**
	 * Smooth-scrolls the list back to its first item, and only when the list is a VRecyclerView.
	 */
	public void onTitleClick() {
		if (getListView() instanceof VRecyclerView) {
			((VRecyclerView)getListView()).smoothScrollToPosition(0);
		}
	}

	/**
	 * Handled on the main thread and ignored in cmcc mode. It clears the progress widget set by
	 * the 209 branch, shows the version summary again and sets the badge to match needUpdate. For
	 * the new list style it also resets disableHeightAdjust, fixItemHeight and minHeightLocked.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateVersion(VersionUpdateMessage message) {
		// 根据事件设置是否更新updatePref title
		boolean update = message.needUpdate();
		MiscHelpers.logBoolean("reddot updateVersion update = ", update, "ThemeSettingsFragment");
		if (!isCmccMode) {
			if (updatePref != null) {
				VPreferenceCompat.setWidget(updatePref, getListView(), null);
				VPreferenceCompat.setWidgetVisibility(updatePref, getListView(), true);
				updatePref.setSummary(getString(R.string.current_version_new) +
						ThemeUtils.getAppVersion());
				if (update) {
					VPreferenceCompat.setBadgeVisibility(updatePref, true);
				} else {
					VPreferenceCompat.setBadgeVisibility(updatePref, false);
				}

				VListContent widgetContent = VPreferenceCompat.getListContent(updatePref, getListView());
				if (widgetContent != null) {
					if (!widgetContent.isNewStyle(widgetContent.contextBridge)) {
						widgetContent.mCompat.getClass();
					} else {
						widgetContent.disableHeightAdjust = false;
						widgetContent.fixItemHeight = 0;
					}

					if (!widgetContent.isNewStyle(widgetContent.contextBridge)) {
						widgetContent.mCompat.getClass();
					} else {
						widgetContent.minHeightLocked = false;
					}
				} else {
					ThemeLog.d("ThemeSettingsFragment", "widget content is null. --- ");
				}
			}
		}
	}

	@Override
	public void onSpanClick(View widget) {
		userAgreementHelper.hideUserAgreementDialog();
		userAgreementHelper.showUserInstructionsNewDialog();
	}

	/**
	 * Shows the title divider once the list has scrolled (a distance above 0) and hides it at the
	 * top (0 or less). Hosts other than ThemeSettings are ignored.
	 */
	@Override
	public void onScrollDistanceChanged(int i) {
		Activity activity = this.getActivity();
		if (activity instanceof ThemeSettings) {
			if (i <= 0) {
				ThemeSettings themeSettings = (ThemeSettings) activity;
				if (themeSettings.titleBarView != null) {
					themeSettings.titleBarView.setTitleDividerVisibility(false);
				}
			} else {
				ThemeSettings themeSettings = (ThemeSettings) activity;
				if (themeSettings.titleBarView != null) {
					themeSettings.titleBarView.setTitleDividerVisibility(true);
				}
			}
		}
	}

	/**
	 * Position and banner callbacks have no effect on this page.
	 */
	@Override
	public void onScrollChange(int position) {

	}

	@Override
	public void onBannerDistanceChanged(int changedValue) {

	}

	/**
	 * 系统圆角或颜色变化时刷新列表
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateCardStyleFillet(SystemColorOrFilletEventMessage message) {
		// Fillet changes refresh the PreferenceGroupAdapter only on ROM 15 non-pad devices.
		// Failures there are logged and do not stop the color check below.
		if (message.isFilletChanged() && OsVersionUtils.isSystemRom15Version() && !CommonUtils2.getInstance().isPad()) {
			ThemeLog.d("ThemeSettingsFragment", "updateCardStyleFillet");
			try {
				// 判断是否是卡片样式适配器
				if (getListView() != null && getListView().getAdapter() instanceof androidx.preference.PreferenceGroupAdapter) {
					androidx.preference.PreferenceGroupAdapter cardStyleAdapter = (androidx.preference.PreferenceGroupAdapter) getListView().getAdapter();
					cardStyleAdapter.notifyDataSetChanged();
				}

			} catch (Exception e) {
				TextHelper.logException(e, new StringBuilder("updateCardStyleFillet e: "), "ThemeSettingsFragment");
			}
		}

		// Color changes refresh any adapter of a VRecyclerView list, independently of the fillet
		// check above, so a message that sets both flags refreshes the list twice.
		if (message.isColorChanged()) {
			if (getListView()  instanceof VRecyclerView) {
				VRecyclerView recycler= (VRecyclerView)getListView();
				RecyclerView.Adapter mAdapter = recycler .getAdapter();
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}

}
