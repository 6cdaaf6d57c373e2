/*
 * Hosts the local wallpaper list and rebuilds it for each launch. On create and on every new
 * intent, initData turns the launch intent into a ResListInfo and the launch-path fields, and
 * replaceFragments then puts a ResListFragmentLocal built from that info into R.id.fragment. The
 * launch action decides the branch: an in-app entry reads its extras, while a settings entry marks
 * the info as coming from settings and may set up a customized selector whose pick is returned to
 * the caller as a result. In basic service mode, paper clicks first pass through the user
 * agreement dialog, and onDialogResult replays the pending click. initData and onResume both copy
 * startFromSettings into the global START_WALLPAPER_FROM_SETTINGS, except for behavior entries.
 */
package com.evmerel.theme.wallpaper;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.service.BehaviorWallpaperService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataGatherUtils;
import logging.LogHelper;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ResListFragmentLocal;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.reslist.customized.WallpaperSelectorBase;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.FromSettingProvider;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.torviria.core.utils.VNavigationBarUtils;

import com.evmerel.theme.InsetsListener;

import zenleria.FFPMReporter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.themeeditor.CustomizedWallpaperSelector;

import router.ServiceLocator;


import com.evmerel.theme.payment.utils.AccountUtils;

import eldetia.WallpaperViewModel;

import com.evmerel.theme.utils.DialogResultCallback;
import app.account.BusinessAbilityHelper;

@Route(path = "/app/WallpaperListActivity")
public class WallpaperListActivity extends VivoBaseActivity implements FromSettingProvider, DialogResultCallback, SpanClickListener {
    /**
     * Filled by the ARouter.inject call in initData under the key ResListUtils_intent; an inject
     * failure leaves it null.
     */
    @Autowired(name = "ResListUtils_intent")
    public Intent mResListUtilsIntent;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set in initData; replaceFragments skips all fragment work while it is null.
     */
    public FragmentManager fragmentManager = null;
    /**
     * Tracks the fragment that replaceFragments last placed in R.id.fragment; getOnTitleClickView
     * and onSaveInstanceState read it.
     */
    public Fragment currentFragment = null;
    public Intent launchIntent = null;
    /**
     * Defaults to true; only an in-app entry reads it from the "local" extra, and the five
     * external actions force it to true.
     */
    public boolean isLocal = true;

    /**
     * -1 means no behavior entry. In that case finish releases the behavior APK manager and the
     * global settings flag gets written; any other value skips both.
     */
    public int behaviorEntryType = -1;
    /**
     * Together with isLocal, this makes back leave the app for the launcher instead of just
     * finishing.
     */
    public boolean fromStatusBar = false;

    public FrameLayout fragmentContainer;

    /**
     * Null until initData runs. initData keeps the first non-null value for the life of the
     * activity, so later "info" extras are ignored.
     */
    public ResListUtils.ResListInfo resListInfo = null;
    /**
     * Reset to false on each initData call and set true only by the two settings actions.
     */
    public boolean startFromSettings;

    /**
     * These stay at -1 unless the entry branch sets them. initData does not reset them, so values
     * from an earlier intent carry over into onNewIntent.
     */
    public int startPath = -1;
    public int fromPath = -1;
    public int startResType = -1;
    /**
     * Restored from the saved "localType" key in onCreate and used once by replaceFragments, which
     * then sets it back to -1.
     */
    public int localResType = -1;

    /**
     * Parsed from the extras only for the setting wallpaper action. When non-null it also controls
     * registering the unlock receiver and sending gallery picks to the selector.
     */
    public ResListSelectorCustomized customizedSelector;
    public CustomizedWallpaperSelector customizedWallpaperSelector;
    /**
     * Callback for the agreement requests made by the paper clicks and by onDialogResult; initData
     * recreates it on every call.
     */
    public CallbackClickableSpan dialogCallback = null;
    /**
     * Built in initData with this activity as its result callback, so its dialog results arrive in
     * onDialogResult.
     */
    public ThemeDialogManager agreementDialogHelper = null;
    /**
     * Built only once, with no result callback, so it survives later initData calls.
     */
    public ThemeDialogManager instructionsDialogHelper;
    // 200: left paper click pending, 201: right paper click pending
    public int pendingPaperClick = -1;
    /**
     * Callback passed to the agreement request that initData makes at launch.
     */
    public final CallbackClickableSpan agreementCallback = new CallbackClickableSpan(this);

    /**
     * Registered in onCreate and unregistered in onDestroy, both only when customizedSelector is
     * set.
     */
    public final UnlockStyleReceiver unlockStyleReceiver = new UnlockStyleReceiver(this);

    @Override
    public void finish() {
        // super.finish runs first. The release below then happens only for a local entry that is
        // not a behavior entry, so a behavior entry keeps the APK manager.
        super.finish();
        if (behaviorEntryType == -1 && isLocal) {
            BehaviorWallpaperService behaviorWallpaperService = ServiceLocator.getService(BehaviorWallpaperService.class);
            if (behaviorWallpaperService != null) {
                behaviorWallpaperService.releaseBehaviorApksManager();
            }
        }
    }

    /**
     * Reads the launch intent into this activity's fields. onCreate and onNewIntent call it right
     * before replaceFragments, which depends on fragmentManager and resListInfo being set here.
     */
    public final void initData() {
        ThemeLog.d("WallpaperListActivity", "initData.");
        // Each step here depends on the service lookup; a null service skips them all. On lite
        // builds the local-resource check runs through ThreadManager instead of on the calling
        // thread.
        BehaviorWallpaperService behaviorWallpaperService = ServiceLocator.getService(BehaviorWallpaperService.class);
        if (behaviorWallpaperService != null) {
            behaviorWallpaperService.initData();
            if (CommonUtils2.getInstance().isLite()) {
                ThreadManager.getInstance().postRunnable(behaviorWallpaperService::checkBehaviorWallpaperHasLocalRes);
            }
        }
        if (instructionsDialogHelper == null) {
            instructionsDialogHelper = new ThemeDialogManager(this, null);
        }
        fragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        launchIntent = intent;
        // With no intent the method stops here. On a first call this leaves resListInfo,
        // dialogCallback and agreementDialogHelper null and no launch paths published.
        if (intent == null) {
            return;
        }
        try {
            // An inject failure is only logged; setup continues with mResListUtilsIntent left as
            // it was.
            ARouter.getInstance().inject(this);
        } catch (Exception e) {
            ThemeLog.e("WallpaperListActivity", "ARouter inject exception", e);
        }
        ThemeLog.d("WallpaperListActivity", "Arouter success");
        String action;
        fragmentManager = getSupportFragmentManager();
        try {
            Object info = ThemeUtils.getThemeSerializableExtra(launchIntent, "info");
            // Only a ResListInfo extra is taken, and only while resListInfo is still null. On a
            // repeat call through onNewIntent, a new "info" extra is therefore ignored.
            if (resListInfo == null && info instanceof ResListUtils.ResListInfo) {
                resListInfo = (ResListUtils.ResListInfo) info;
            }
        } catch (Exception e) {
            androidx.profileinstaller.c_2.C(e, new StringBuilder("initData error: "), "WallpaperListActivity");
        }
        // Without a usable extra, the default list info uses resType 9.
        if (resListInfo == null) {
            resListInfo = new ResListUtils.ResListInfo();
            resListInfo.resType = 9;
        }
        // Forced for every entry, whatever the extra carried.
        resListInfo.showBack = true;

        action = launchIntent.getAction();
        androidx.profileinstaller.c_2.q("Arouter success action = ", action, "WallpaperListActivity");
        startFromSettings = false;
        // Any other action, including a null one, takes the extras branch, because the equals call
        // on a string literal with a null argument returns false for each of the five.
        if (!"android.service.wallpaper.LIVE_WALLPAPER_CHOOSER".equals(action)
                && !"com.evmerel.theme.wallpaper".equals(action)
                && !"android.intent.action.SET_WALLPAPER".equals(action)
                && !"com.vivo.action.theme.setting.wallpaper".equals(action)
                && !"vivo.intent.action.theme.WALLPAPER_FROM_SETTINGS".equals(action)) {
            try {
                isLocal = launchIntent.getBooleanExtra("local", true);
                behaviorEntryType = launchIntent.getIntExtra("behavior_entry_type", -1);
                resListInfo.behaviorPaperEntryType = behaviorEntryType;
                fromStatusBar = launchIntent.getBooleanExtra("from_status_bar", false);
                launchIntent.getStringExtra("layout_id");
                // A status-bar entry sets only startPath to 5, and any other in-app entry sets
                // only fromPath to 3; the other field keeps its earlier value.
                if (fromStatusBar) {
                    startPath = 5;
                } else {
                    fromPath = 3;
                }
            } catch (Exception e) {
                androidx.profileinstaller.c_2.C(e, new StringBuilder("initData error: "), "WallpaperListActivity");
            }
        } else {
            // Each of the five external actions counts as local. Only the two settings actions
            // below change the info and paths; the other three keep the defaults.
            isLocal = true;
            if (TextUtils.equals(action, "com.vivo.action.theme.setting.wallpaper")
                    || TextUtils.equals(action, "vivo.intent.action.theme.WALLPAPER_FROM_SETTINGS")) {
                if (resListInfo == null) {
                    resListInfo = new ResListUtils.ResListInfo();
                }

                // Only this one action can carry a customized selector. The selected-wallpaper
                // observer is attached only when a concrete wallpaper selector can be built from
                // it.
                if (TextUtils.equals(action, "com.vivo.action.theme.setting.wallpaper")) {
                    Bundle bundle = launchIntent.getExtras();
                    customizedSelector = ResListSelectorCustomized.getFromBundle(bundle);
                    if (customizedSelector != null) {
                        customizedWallpaperSelector = CustomizedWallpaperSelector
                                .getCustomizedWallpaperSelector(this, customizedSelector);
                        if (customizedWallpaperSelector != null) {
                            WallpaperViewModel viewModel = ThemeApp.getInstance().getAppViewModelProvider(this)
                                    .get(WallpaperViewModel.class);
                            // The observer is bound to this activity's lifecycle, so it delivers
                            // only while the activity is started and is removed on destroy.
                            viewModel.getWallpaperSelectedLiveData().observe(this, new WallpaperSelectedObserver(this, viewModel));
                        }
                        // fromSource becomes 2 as soon as a selector is parsed, even if no
                        // concrete wallpaper selector could be built.
                        resListInfo.fromSource = 2;
                    }
                }
                // The title comes from the concrete selector when there is one, otherwise from the
                // plain wallpaper string. onCreate later reads it for the title bar.
                if (customizedWallpaperSelector != null) {
                    resListInfo.titleResId = customizedWallpaperSelector.getTitleStringRes();
                } else {
                    resListInfo.titleResId = R.string.wallpaper;
                }
                resListInfo.fromSetting = true;
                resListInfo.resType = 9;
                // A settings entry sets both path fields to 1 and startResType to 9, which then
                // feed the reports below.
                startPath = 1;
                fromPath = 1;
                startResType = 9;
                startFromSettings = true;
            }
        }
        // Published even when they are still -1 for entries that set neither.
        ThemeUtils.setFromPath(fromPath);
        ThemeUtils.setStartPath(startPath, "");
        // A behavior entry leaves the global flag as another entry last set it. onResume applies
        // the same rule.
        if (behaviorEntryType == -1) {
            ThemeConstants.START_WALLPAPER_FROM_SETTINGS = startFromSettings;
        }

        // Reports the entry with the resolved resType and paths. The fromSetting check then adds
        // an online-service state report only for settings entries.
        DataGatherUtils.reportUserEnter(ThemeApp.getInstance(), resListInfo.resType, startPath, 0L, "", 0, startResType);
        if (resListInfo.fromSetting) {
            VivoDataReporter.getInstance().reportOnlineContentServcieState(SharedPrefUtils.getOnlineSwitchState(), 1, 2);
        }

        // Both objects are recreated on every call, so after onNewIntent the paper clicks and
        // onDialogResult use the new pair.
        dialogCallback = new CallbackClickableSpan(this);
        agreementDialogHelper = new ThemeDialogManager(this, this);
        // Posts DelayedInitRunnable to run 1000 ms later on the app handler; the runnable checks
        // for itself whether the activity is gone.
        ThemeApp.getInstance().getHandler().postDelayed(new DelayedInitRunnable(this), 1000L);
        if (ThemeDialogManager.needShowUserInstructionDialog()) {
            // The launch-time request uses agreementCallback, not dialogCallback, and passes along
            // whether this is a settings entry.
            agreementDialogHelper.requestUserAgreementDialog(agreementCallback, resListInfo.fromSetting);
        }
    }

    @Override
    public View getOnTitleClickView() {
        // Title clicks target the fragment's list view only for a local list fragment; in every
        // other case the base class decides.
        if (isLocal && currentFragment instanceof ResListFragmentLocal) {
            return ((ResListFragmentLocal) currentFragment).getListView();
        }
        return super.getOnTitleClickView();
    }

    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    /**
     * Returns 3 when the info's fromSource is 1, else 2 when the global settings flag is set, else
     * 1. For example, a settings entry with a selector has fromSource 2, so it falls through to
     * the flag and gets 2.
     */
    public int getPfrom() {
        int pfrom = 1;
        if (resListInfo != null && resListInfo.fromSource == 1) {
            pfrom = 3;
        } else if (ThemeConstants.START_WALLPAPER_FROM_SETTINGS) {
            pfrom = 2;
        }
        return pfrom;
    }

    /**
     * Uses two separate transactions, first removing whatever sits in R.id.fragment and then
     * adding a fresh list fragment. commitAllowingStateLoss lets this also run from onNewIntent
     * after state has been saved.
     */
    public final void replaceFragments() {
        ThemeLog.v("WallpaperListActivity", "remove fragments");
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Looked up from the manager rather than taken from the field, so a fragment restored
            // by the framework after recreation is also removed.
            currentFragment = fragmentManager.findFragmentById(R.id.fragment);

            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                currentFragment = null;
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
        LogHelper.logBoolean(new StringBuilder("addFragments "), isLocal, "WallpaperListActivity");
        if (fragmentManager != null && resListInfo != null) {
            FragmentTransaction fragmentTransaction2 = fragmentManager.beginTransaction();
            // A restored type overrides resListInfo.resType for good and is consumed once. For
            // example, a saved 2 makes this fragment and every later rebuild use resType 2, while
            // localResType returns to -1.
            if (localResType > 0) {
                resListInfo.resType = localResType;
                localResType = -1;
            }

            currentFragment = new ResListFragmentLocal(resListInfo);
            // Arguments are set only when a concrete wallpaper selector exists. The bundle stays
            // empty if the parsed selector is missing.
            if (customizedWallpaperSelector != null) {
                Bundle arguments = new Bundle();
                if (customizedSelector != null) {
                    arguments.putParcelable("customized", customizedSelector);
                }
                currentFragment.setArguments(arguments);
            }

            if (currentFragment != null) {
                // The tag is the text "true" or "false" taken from isLocal.
                fragmentTransaction2.add(R.id.fragment,
                        currentFragment, String.valueOf(isLocal));
            }
            fragmentTransaction2.commitAllowingStateLoss();
        }

    }

    @Override
    public boolean isFromSetting() {
        return resListInfo != null && resListInfo.fromSetting;
    }

    /**
     * In basic service mode the click is stored as 200 and the agreement dialog is requested;
     * onDialogResult replays it with a null view once the user agrees. Otherwise the service
     * handles index 0, and a false return shows the recover-install dialog. A missing service
     * makes the click do nothing.
     */
    public void leftPaperClick(View view) {
        if (SharedPrefUtils.isBasicServiceType()) {
            pendingPaperClick = 200;
            agreementDialogHelper.requestUserAgreementDialog(dialogCallback, resListInfo.fromSetting);
            return;
        }
        BehaviorWallpaperService behaviorWallpaperService = ServiceLocator.getService(BehaviorWallpaperService.class);
        if (behaviorWallpaperService != null && !behaviorWallpaperService.wallpaperListPaperClick(this, 0)) {
            agreementDialogHelper.showRecoverInstallDialog();
        }
    }

    /**
     * Same flow as leftPaperClick, but with pending code 201 and service index 1.
     */
    public void rightPaperClick(View view) {
        if (SharedPrefUtils.isBasicServiceType()) {
            pendingPaperClick = 201;
            agreementDialogHelper.requestUserAgreementDialog(dialogCallback, resListInfo.fromSetting);
            return;
        }
        BehaviorWallpaperService behaviorWallpaperService = ServiceLocator.getService(BehaviorWallpaperService.class);
        if (behaviorWallpaperService != null && !behaviorWallpaperService.wallpaperListPaperClick(this, 1)) {
            agreementDialogHelper.showRecoverInstallDialog();
        }
    }

    /** Opens the local live wallpaper list, as the setting wallpaper list does. */
    public void livePaperOnClick() {
        openLocalPaperList(2, R.string.live_wallpaper);
    }

    /** Opens the local still wallpaper list. */
    public void stillPaperOnClick() {
        openLocalPaperList(9, R.string.still_wallpaper);
    }

    /**
     * Builds a fresh local list info for the given type. It copies fromSetting, fromSource and
     * galleBexForm from this activity's info and always sets listType 1 and subListType 27. It
     * then opens ResListActivity as a local list and reports the button click with the same
     * resType.
     */
    private void openLocalPaperList(int resType, int titleResId) {
        ResListUtils.ResListInfo info = ResListUtils.getLocalListInfo(resType);
        info.titleResId = titleResId;
        info.fromSetting = resListInfo.fromSetting;
        info.listType = 1;
        info.resType = resType;
        info.fromSource = resListInfo.fromSource;
        info.subListType = 27;
        info.galleBexForm = resListInfo.galleBexForm;
        Intent intent = new Intent(this, ResListActivity.class);
        intent.putExtra("local", true);
        intent.putExtra("info", info);
        startActivity(intent);
        DataGatherUtils.reportLocalResListButtonClickEvent(resListInfo, 1, resType);
    }

    @Override
    public void onBackPressed() {
        // A status-bar local entry closes every activity in this task affinity and returns to the
        // launcher. Any other entry goes through finish, which may release the behavior APK
        // manager.
        if (isLocal && fromStatusBar) {
            finishAffinity();
            ThemeUtils.backToLauncher(this);
            return;
        }
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Only logs the new configuration on pads; the layout is left to the framework.
        if (CommonUtils2.getInstance().isPad()) {
            ThemeLog.d("WallpaperListActivity", "CurConfiguration is " + getResources().getConfiguration());
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ThemeLog.d("WallpaperListActivity", "onCreate.");
        super.onCreate(bundle);
        // In monkey mode the activity finishes before any layout, EventBus registration or data
        // setup.
        if (ThemeUtils.isMonkeyMode()) {
            ThemeLog.d("WallpaperListActivity", "onCreate(): monkey model finish");
            finish();
            return;
        }
        setContentView(R.layout.local_layout);
        EventBus.getDefault().register(this);
        // Reads the type that onSaveInstanceState stored, before initData and replaceFragments run
        // and consume it.
        if (bundle != null) {
            if (bundle.containsKey("localType")) {
                localResType = bundle.getInt("localType");
            }
        }
        fragmentContainer = findViewById(R.id.fragment);
        if (CommonUtils2.getInstance().isPad()) {
            // On pads, the container's bottom padding follows the navigation bar inset so the list
            // is not hidden behind the bar.
            ViewCompat.setOnApplyWindowInsetsListener(fragmentContainer, (v, insets) -> {
                com.torviria.core.utils.VViewUtils.setPaddingBottom(v, insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.navigationBars()).bottom);
                return insets;
            });
        }
        // Order matters: replaceFragments needs the fragmentManager and resListInfo that initData
        // sets.
        initData();
        replaceFragments();

        FFPMReporter.reportLiteApkLaunchWhenExpendApkExistIfNeed(this);
        VTitleBarView vTitleBarView = getVTitleBarView();
        if (vTitleBarView != null) {
            // Fallback title used when the resource lookup throws; a null resListInfo after an
            // early return from initData also ends up here.
            String title = "Wallpaper";
            try {
                title = getString(resListInfo.titleResId);
            } catch (Exception e) {
                ThemeLog.e("WallpaperListActivity", "onCreat getString Err: ", e);
            }
            getVTitleBarView().setTitle(title).showInCenter(false)
                    .setNavigationIcon(R.drawable.vigour_btn_title_back_center_personal_light)
                    .setNavigationContentDescription()
                    .setNavigationOnClickListener(v -> onBackPressed());
        }
        // Registration happens only here, so a selector that first appears through onNewIntent
        // gets no receiver.
        if (customizedSelector != null) {
            if (unlockStyleReceiver != null) {
                IntentFilter intentFilter = new IntentFilter("com.evmerel.theme.ACTION_UNLOCK_STYLE_APPLY");
                LocalBroadcastManager.getInstance(this).registerReceiver(unlockStyleReceiver, intentFilter);
            }
        }

        // All window styling below applies to pads only.
        if (CommonUtils2.getInstance().isPad()) {
            ThemeUtils.setUpImmersion(1, getWindow());
            ThemeUtils.adaptStatusBar(this);

            // The navigation bar color is set only on a fold device running ROM 15 on Android V or
            // later; any error is logged and the rest still runs.
            if (CommonUtils2.getInstance().isFold()
                    && OsVersionUtils.isSystemRom15Version()
                    && ThemeUtils.isAndroidVorLater()) {
                try {
                    Window window = getWindow();
                    window.setNavigationBarColor(getColor(R.color.theme_settings_bg_color));
                    TaskBarManager.updateNavigationBarInAndroidV(this);
                } catch (Exception e) {
                    ThemeLog.e("WallpaperListActivity", "setNavigationBarBgColor updateNavigationBarInAndroidV err : ", e);
                }
            }

            if (CommonUtils2.getInstance().isPad() && fragmentContainer != null) {
                // The background is white unless this is a settings entry on ROM 15, which uses
                // the settings list background color.
                int color = Color.WHITE;
                if (isFromSetting() && OsVersionUtils.isSystemRom15Version()) {
                    color = ThemeApp.getInstance().getColor(R.color.setting_list_background_color);
                }
                fragmentContainer.setBackgroundColor(color);
                boolean fromSetting = isFromSetting();
                // Counts as shown only when the navigation bar is visible and the launcher taskbar
                // is not.
                boolean isNavigationBarShowNew = VNavigationBarUtils.isNavigationBarShowV2(this)
                        && !NavBarManager.getLauncherTaskBarShow(this);
                if (fromSetting && isNavigationBarShowNew && OsVersionUtils.isSystemRom15Version() && ThemeUtils.isAndroidVorLater()) {
                    try {
                        Window window = getWindow();
                        window.setNavigationBarColor(getColor(R.color.theme_settings_bg_color));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            TaskBarManager.updateNavigationBarInAndroidV(this);
                        }
                    } catch (Exception e) {
                        ThemeLog.e("WallpaperListActivity", "setNavigationBarBgColor updateNavigationBarInAndroidV err : ", e);
                    }
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Unregisters from EventBus even when onCreate finished early in monkey mode, before it
        // had registered.
        EventBus.getDefault().unregister(this);
        if (dialogCallback != null) {
            // Each helper that initData created has its callback reset; the instructions helper
            // also has its download dialog cancelled.
            dialogCallback.resetCallback();
        }
        if (agreementDialogHelper != null) {
            agreementDialogHelper.resetCallback();
        }
        if (instructionsDialogHelper != null) {
            instructionsDialogHelper.cancelInstructionsDownloadDialog();
            instructionsDialogHelper.resetCallback();
        }

        // The selector must be a WallpaperSelectorBase, or this cast throws.
        if (customizedWallpaperSelector != null) {
            ((WallpaperSelectorBase) customizedWallpaperSelector).destroy();
        }
        // Mirrors the registration condition in onCreate.
        if (customizedSelector != null) {
            if (unlockStyleReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(unlockStyleReceiver);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        // PERMISSION_KNOW asks for the agreement again through dialogCallback, without the
        // settings flag. PERMISSION_AGREE replays the stored paper click. RECOVER_INSTALL starts a
        // quick install from the given system path and finishes. Every other result is ignored.
        if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            agreementDialogHelper.requestUserAgreementDialog(dialogCallback);
        } else if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            // A pending value other than 200 or 201 replays nothing, and the value is cleared to
            // -1 either way.
            switch (pendingPaperClick) {
                case 200 -> leftPaperClick(null);
                case 201 -> rightPaperClick(null);
            }
            pendingPaperClick = -1;
        } else if (dialogResult == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            PackageInstallUtils.quickInstall(this, "system/custom/app/BBKTheme/BBKTheme.apk", false);
            finish();
        }
    }

    @Override
    public final void onGoGalleryPermissionGrant(int requestCode) {
        // Gallery permission results go to the customized selector only when both selector fields
        // are set; otherwise the base class handles them.
        if (customizedSelector != null && customizedWallpaperSelector != null) {
            ((WallpaperSelectorBase) customizedWallpaperSelector).pickWallpaperFromGallery(this);
        } else {
            super.onGoGalleryPermissionGrant(requestCode);
        }
    }

    /**
     * ASYNC mode delivers the event on a background thread, not on the posting or main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onHandleResChangedEvent(ResChangedEventMessage resChangedEventMessage) {
        // Only lite builds react. Changed types 1 and 8, for items in category 13, trigger a new
        // check of the local behavior wallpaper resources.
        if (!CommonUtils2.getInstance().isLite()) {
            return;
        }
        if (resChangedEventMessage.getChangedType() == 1 || resChangedEventMessage.getChangedType() == 8) {
            ThemeItem item = resChangedEventMessage.getItem();
            if (item != null && item.getCategory() == 13) {
                BehaviorWallpaperService behaviorWallpaperService = ServiceLocator.getService(BehaviorWallpaperService.class);
                if (behaviorWallpaperService != null) {
                    behaviorWallpaperService.checkBehaviorWallpaperHasLocalRes();
                }
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs the whole setup again and rebuilds the list fragment. The dialog helpers get
        // recreated, while resListInfo and the customized selector keep their earlier values.
        initData();
        replaceFragments();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Each time the activity resumes, the global flag is set back to this entry's
        // startFromSettings, so getPfrom below reports this entry's page source.
        if (behaviorEntryType == -1) {
            ThemeConstants.START_WALLPAPER_FROM_SETTINGS = startFromSettings;
        }
        ThemeUtils.adaptStatusBar(this);
        // The vcard listener is requested only when it is not already registered, so it is not
        // added again on every resume.
        if (!BusinessAbilityHelper.vcardListenerRegisted()) {
            BusinessAbilityHelper.requestVcardListener();
        }
        VivoDataReporter.getInstance().reportLocalWallpaperPageExpose(getPfrom());
        if (CommonUtils2.getInstance().isPad()) {
            ThemeLog.d("WallpaperListActivity", "CurConfiguration is " + getResources().getConfiguration());
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The local type is saved only when the fragment reports type 2; onCreate restores it as
        // localResType.
        if (currentFragment != null && currentFragment instanceof ResListFragmentLocal) {
            int mLocalResType = ((ResListFragmentLocal) currentFragment).getLocalResType();
            if (mLocalResType == 2) {
                bundle.putInt("localType", mLocalResType);
            }
        }

        // A bundle found too large is cleared completely, dropping the framework's saved state
        // along with localType.
        if (ThemeUtils.isBundleTooLarge(bundle)) {
            bundle.clear();
            ThemeLog.d("WallpaperListActivity", "onSaveInstanceState bundle clear");
        }
    }

    /** Loads the behavior wallpaper manager's data a moment after initData, off the start path. */
    static final class DelayedInitRunnable implements Runnable {
        private final WallpaperListActivity activity;

        DelayedInitRunnable(WallpaperListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The activity is held until the delayed run. This check stops the manager load once
            // the activity is finishing or destroyed.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            BehaviorWallpaperService behaviorWallpaperService = ServiceLocator.getService(BehaviorWallpaperService.class);
            if (behaviorWallpaperService != null) {
                behaviorWallpaperService.initManagerData();
            }
        }
    }

    /** Finishes with code 202 once an unlock style was applied during a customized selection. */
    static final class UnlockStyleReceiver extends android.content.BroadcastReceiver {
        private final WallpaperListActivity activity;

        UnlockStyleReceiver(WallpaperListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            Intent result = new Intent();
            result.putExtra("code", 202);
            result.putExtra("msg", "success");
            result.putExtra("data", "");
            // Both result paths use RESULT_OK; callers tell them apart by the code extra, which is
            // 202 here and 200 in WallpaperSelectedObserver.
            activity.setResult(RESULT_OK, result);
            activity.finish();
        }
    }

    /** Returns the wallpaper chosen in a customized selection to the caller and finishes. */
    static final class WallpaperSelectedObserver implements androidx.lifecycle.Observer<Object> {
        private final WallpaperListActivity activity;
        private final WallpaperViewModel viewModel;

        WallpaperSelectedObserver(WallpaperListActivity activity, WallpaperViewModel viewModel) {
            this.activity = activity;
            this.viewModel = viewModel;
        }

        @Override
        public void onChanged(Object value) {
            // The LiveData value is cast directly, so any value that is not a
            // ThemeWallpaperInfoInUse throws a ClassCastException.
            com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse info = (com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse) value;
            // This guard also absorbs the null that setValue(null) below sends back to this
            // still-active observer.
            if (info == null || activity.customizedSelector == null) {
                ThemeLog.e("WallpaperListActivity", "[observeGlobalWallpaperSelect] wallpaperInfo is null or customizedSelector is null.");
                return;
            }
            Intent result = new Intent();
            result.putExtra("code", 200);
            result.putExtra("msg", "success");
            // The data extra holds the JSON built from the chosen wallpaper and the selector's
            // "from" value.
            result.putExtra("data", WallpaperSelectorBase.createWallpapersJson(info, activity.customizedSelector.getFrom()));
            activity.setResult(RESULT_OK, result);
            // Cleared before finishing, so a later observer of the same LiveData does not receive
            // this selection again.
            viewModel.getWallpaperSelectedLiveData().setValue(null);
            activity.finish();
        }
    }

    @Override
    public void onSpanClick(View view) {
        // Clicking the span swaps the agreement dialog for the new user instructions dialog and
        // passes along whether this is a settings entry.
        agreementDialogHelper.hideUserAgreementDialog();
        agreementDialogHelper.showUserInstructionsNewDialog(resListInfo.fromSetting);
    }
}
