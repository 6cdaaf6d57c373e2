/*
 * Hosts a single resource-list screen whose content fragment is chosen from the launching Intent.
 * initData runs from onCreate and again from onNewIntent, and turns the Intent action, deep-link
 * scheme or serialized extras into a ResListUtils.ResListInfo plus selector, entry-point and flag
 * fields. addFragments first removes the previous fragment, then switches on that info's listType
 * and resType to build at most one fragment and attach it to R.id.fragment. Dialog and permission
 * gates in onCreate, onResume, onDialogResult and storagePermissionGrantedWrapper decide when
 * addFragments runs. onSaveInstanceState stores search, tab and edit-mode state, which onCreate
 * reads back for the next addFragments.
 */
package com.evmerel.theme;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.individualize.service.EditThemeService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeItemDownLoadInfo;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.eventbus.RefreshLocalBottomTextEventMessage;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.TorviRiaUtils;
import com.evmerel.theme.reslist.ResListFragmentFactory;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.reslist.customized.WallpaperSelectorBase;
import com.evmerel.theme.service.BaseRichUiService;
import com.evmerel.theme.service.CuteSettingsResLocalService;
import com.evmerel.theme.service.ResListFragmentService;
import com.evmerel.theme.service.ResManagerService;
import com.evmerel.theme.service.ResSearchListService;
import com.evmerel.theme.service.RichExUiHelperService;
import com.evmerel.theme.service.RingAbilityService;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.OverlayPermissionObserver;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.StringResUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeEditorSnackBarUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.ThreadManager;
import com.torviria.core.utils.VNavigationBarUtils;

import app.account.BusinessAbilityHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.builder.DeleteVO;
import app.builder.DeleteVOBuilder;
import app.clock.NightPearlUtils;
import app.customcall.ResDeleteMgr;
import com.evmerel.theme.utils.DialogResultCallback;
import app.download2.CommonResDeleteMgr;
import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import zenleria.FFPMReporter;
import app.fold.FoldScreenUtils;
import app.format.ColorUtils;
import app.format.TextHelper;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import logging.LogUtils;
import app.resmgr.ResMgrFactoryProvider;
import eldetia.WallpaperViewModel;
import app.service.RouteNavigator;
import app.price.SecureUtils;
import app.state.StateManagerProvider;
import tabs.TabUtils;
import app.themeeditor.CustomizedWallpaperSelector;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import vivo.restrictedusage.annotation.RestrictedUsage;

/**
 * Registered under the route path above so it can be opened by path. It also implements the
 * callback interfaces it hands itself to: the dialog manager's result callback, the span-click
 * listener for the agreement text, the responsive host that baseStateManager attaches to, and the
 * parent-fragment provider.
 */
@Route(path = "/BaseModule/ResListActivity")
public class ResListActivity extends VivoBaseActivity implements SpanClickListener, DialogResultCallback, EffectUpdateListener, StateManagerProvider, ResponsiveHost, app.dispatch3.FromSettingChecker, ParentFragmentProvider {
    private static final String TAG = "ResListActivity-TAG";

    /**
     * Bundle key used in three places so the fold state of the theme list survives recreation.
     * onSaveInstanceState writes it from the local or settings fragment, onCreate reads it back
     * into isFoldThemeItem (outside overseas builds only), and addFragments passes it on as a
     * fragment argument.
     */
    private static final String IS_FOLD_THEME_ITEM = "isFoldThemeItem";

    public static final ThemeSearchIndexProvider sSearchIndexProvider = new ThemeSearchIndexProvider();

    /**
     * Looked up in onCreate right after setContentView; stays null if the layout lacks the id.
     * removeFragments and storagePermissionGrantedWrapper null-check it. It is also the second
     * target (debug mode 2) of the debug colouring in onResume.
     */
    public FrameLayout fragmentContainer;
    /**
     * Gets its background from TorviRiaUtils for the current resListInfo in onCreate. It is the
     * first target (debug mode 1) of the debug colouring in onResume.
     */
    public View resLayoutView;
    /**
     * Night flag from the uiMode night mask, set in onCreate. onConfigurationChanged updates the
     * home indicator only when the new value differs from this one, then stores it.
     */
    public boolean isNightMode;
    /**
     * Filled from saved state only when recordsEditMode was saved as true, then copied unchanged
     * into the local list fragment's arguments by addFragments. Both lists are raw ArrayLists
     * because they round-trip through Bundle.getSerializable.
     */
    public ArrayList recordsList;
    public ArrayList selectList;
    // resListContainer用来管理Fragment
    public ResListFragmentFactory resListContainer;
    /**
     * Filled from the launch Intent extras by several initData branches and by
     * createEditThemeFragment. When non-null it selects the customized fragment routes, registers
     * the unlock-style receiver in onCreate, and lets gallery picks go through wallpaperSelector.
     */
    public ResListSelectorCustomized customizedSelector;
    /**
     * Built only from a non-null customizedSelector. It supplies the page title, receives gallery
     * picks in onGoGalleryPermissionGrant, and is destroyed in onDestroy.
     */
    public CustomizedWallpaperSelector wallpaperSelector;
    /**
     * Read from the "local" extra in every initData call. finish() uses it to decide whether the
     * overseas shortcut dialog comes up.
     */
    public boolean fromLocal;
    /**
     * Defaults to true for a fresh launch; outside overseas builds onCreate overwrites it from the
     * saved state before addFragments copies it into the fragment arguments.
     */
    public boolean isFoldThemeItem = true;
    // extra 中添加参数是否从时钟OS2.0跳转而来
    public boolean isFormClockForOS2 = false;
    /**
     * Set through setNeedRefreshPage. vipRefreshEvent rebuilds the fragments only while it is true
     * and clears it afterwards, so one request gives at most one rebuild.
     */
    public boolean needRefreshPage = false;
    /**
     * Turned on when SharedPrefUtils reports the basic service type.
     * storagePermissionGrantedWrapper then requests the user agreement dialog, and a
     * PERMISSION_AGREE result in onDialogResult turns it off again.
     */
    public boolean isBasicService = false;
    /**
     * Created only by non-overseas initData calls, so it stays null in overseas builds. It is
     * passed to every requestUserAgreementDialog call and reset in onDestroy.
     */
    public CallbackClickableSpan splashHelper = null;
    /**
     * Set by onPause when a pad opened from settings hides a showing user-agreement dialog.
     * onResume re-requests the dialog and clears the flag, so the dialog comes back once after
     * returning.
     */
    public boolean pendingUserAgreement = false;
    public boolean isFromEditor = false;
    /**
     * Starts true; an onClearWallPaperSelectedData event can turn it off. onDestroy clears the
     * shared wallpaper selection only while it is true.
     */
    public boolean clearWallpaperData = true;
    /**
     * Registered only in non-overseas onCreate and only with a customizedSelector. onDestroy
     * unregisters it under the same two conditions.
     */
    public final ResListResultReceiver customizedReceiver = new ResListResultReceiver(this);
    /**
     * Registered for the scroll-top action only in non-overseas onCreate. onDestroy unregisters it
     * in both regions, since the final field is never null.
     */
    public final ScrollToTopReceiver scrollTopReceiver = new ScrollToTopReceiver(this);
    /**
     * Recreated on every initData call with this activity as both context and callback, so its
     * results arrive in onDialogResult. Code running before the first initData would see null.
     */
    public ThemeDialogManager dialogManager = null;
    /**
     * Set at the start of each initData call. removeFragments returns early while it is still
     * null.
     */
    public FragmentManager fragmentManager = null;
    /**
     * The single fragment this activity shows. addFragments replaces it, and removeFragments
     * re-reads it from R.id.fragment before removing it, so it can be null between those steps and
     * before the first build.
     */
    public Fragment currentFragment = null;
    /**
     * Records how the screen was entered. initData assigns it per branch: 1 for settings actions,
     * 9 for the online clock action, 25 for control center. The status-bar check runs at the end
     * of initData, so a status-bar launch ends with 5 whatever an earlier branch set.
     */
    public int entryPoint = -1;
    /**
     * The "pkg" query parameter of an overseas themereslist deep link; it is logged with the jump
     * type.
     */
    public String deeplinkPkg = "";
    /**
     * Read by onBackPressed: domestic builds call finishAffinity when it is true and jumpSource is
     * not 6, and overseas builds pass it to CommonUtils2.needfinishAffinity.
     */
    public boolean affinityFlag = false;
    /**
     * The Intent the latest initData call worked from: the argument when given, otherwise
     * getIntent(). addFragments, onStart and putCustomizedArgs read extras from it, not from
     * getIntent().
     */
    public Intent launchIntent = null;
    /**
     * Central page configuration built by initData. If it is still null after initData, onCreate
     * finishes at once, and several methods dereference it without a null check.
     */
    public ResListUtils.ResListInfo resListInfo = null;
    /**
     * Filled only by the fallback branch of initData, from the "loadInfo" extra or as an empty
     * instance. addFragments hands it to the online fragment only for exchange launches.
     */
    public ResListUtils.ResListLoadInfo resListLoadInfo = null;
    public String searchWord = "";
    /**
     * Saved tab or search index. It is restored in onCreate and used by addFragments only while
     * needRestoreState is true.
     */
    public int currentIndex = -1;
    public boolean isHot = false;
    public boolean isTabChange = false;
    /**
     * Set whenever onCreate receives saved state. The domestic online container clears it after
     * applying a positive currentIndex; the search branches read it without clearing it.
     */
    public boolean needRestoreState = false;
    public boolean isConfigurationChanged = false;
    /**
     * isExchange and redeemCode come from the fallback branch's extras. When isExchange is true,
     * addFragments passes both in a fresh argument Bundle, which replaces any arguments the
     * fragment factory had set.
     */
    public boolean isExchange = false;
    public String redeemCode = "";
    public boolean recordsEditMode = false;
    /**
     * Default 99. Only the overseas fallback branch of initData replaces it from the "pFrom" extra
     * and copies it into resListInfo.pfrom. The overseas online branch of addFragments writes 5
     * back into resListInfo.pfrom when this field is 5.
     */
    public int pFrom = 99;
    public boolean isFromAod = false;
    /**
     * Result of the privacy or agreement dialog shown for a third-party entry in overseas
     * onCreate. It decides whether onCreate continues the user instructions, and whether onDestroy
     * dismisses that dialog.
     */
    public boolean showedUserAgreement = false;
    /**
     * Starts at 1. The overseas unlock, font, theme and wallpaper settings branches set 2, 3 or 4
     * and copy the value to ThemeApp.state. Example for unlock: fromPath "desktop" gives 3; a
     * foldable with justShowDownloaded true gives 4; anything else gives 2.
     */
    public int appSource = 1;
    /**
     * Looked up in onCreate before initData, and used by the overseas fragment, search, back and
     * save-state paths.
     */
    public RichExUiHelperService richUiService = null;
    /*用于判断是否是海外版*/
    public boolean isOverseas = false;
    /**
     * addLifecycleObserver is called whenever an edit-theme fragment or a settings wallpaper list
     * (listType 16) is built.
     */
    public final OverlayPermissionObserver lifecycleObserver = new OverlayPermissionObserver(this, false);
    /**
     * Registered application-wide only in overseas onCreate, and unregistered only in overseas
     * onDestroy.
     */
    public final ResListFinishCallback activityLifecycleCallbacks = new ResListFinishCallback(this);
    /**
     * Restored from saved state. The overseas online container receives it through the
     * "onlineTabIndex" extra written onto launchIntent just before it is built.
     */
    public int onlineTabIndex = -1;
    /**
     * Registered in onCreate with recursive false, so only fragments of this activity's own
     * FragmentManager report to it. It is unregistered first thing after super in onDestroy.
     */
    public final FragmentInsetsListener fragmentLifecycleCallbacks = new FragmentInsetsListener(this);
    /**
     * Attached to this activity at the start of onCreate. onConfigurationChanged forwards new
     * configurations to it before the base class handles them.
     */
    public final ResponsiveManager baseStateManager = new ResponsiveManager();

    /**
     * Static entry that closes the activity with a result. It lets the container record a result
     * for the current fragment, then calls the base finish() directly, so the overseas shortcut
     * dialog in the overridden finish() is skipped.
     */
    public static void finishWithResult(ResListActivity activity) {
        ResListFragmentFactory container = activity.resListContainer;
        if (container != null) {
            container.setRsult(activity.currentFragment);
        }
        activity.callSuperFinish();
    }

    /**
     * Configures the shared title bar: back icon, title from resListInfo.titleResId, and
     * back-click listener. It does nothing while resListInfo is null, and skips everything after
     * the null check when titleBarView is null.
     */
    public void addTitleRightPicture(VTitleBarView titleBarView) {
        if (resListInfo == null) {
            return;
        }
        if (titleBarView != null) {
            titleBarView.showInCenter(false).setNavigationIcon(R.drawable.icon_black_back_new).setTitleTextSize(2, 16.0f).setHeadingLevel(2, true)
                .setTitle(ThemeApp.getInstance().getString(resListInfo.titleResId)).setNavigationOnClickListener(new ResListBackClickListener2(this));
            // fromSource 1 returns after the title is set but before clearMenu. Any existing menu
            // items stay, and no double-tap description is set on the back button.
            if (resListInfo.fromSource == 1) {
                return;
            }
            titleBarView.clearMenu();
            // The gallery menu item is added only when the Intent does not ask for the AIGC menu
            // and the settings wallpaper style is off. Its clicks go through DispatchAdapter with
            // mode 2.
            if (!ThemeUtils.shouldDisplayAigcMenu(getIntent()) && !isSettingsWallpaperStyle()) {
                titleBarView.addMenuItem(R.drawable.vigour_wallpaper_m_icon_new, R.drawable.vigour_wallpaper_m_icon_new);
                titleBarView.setMenuItemContentDescription(R.drawable.vigour_wallpaper_m_icon_new, StringResUtils.getString(R.string.wallpaper_gallery));
                titleBarView.setMenuItemClickListener(new DispatchAdapter(2, this));
            }

            AccessibilityUtils2.setDoubleTapInfoDesc(titleBarView.getNavButtonView(), getString(R.string.back_text));
        }
    }

    /**
     * Runs on every onResume, and only in domestic builds. It reaches the system activity manager
     * by reflection and asks it to capture this activity for cold start.
     */
    public void captureActivityForColdStart() {
        if (isOverseas) {
            return;
        }
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // Invokes the static getService method on the ActivityManager runtime class to get the
            // service object. A null result skips the second call, and any reflective failure is
            // logged and swallowed, so the screen keeps working.
            Object mIActivityManager = ThemeUtils.callStaticObjectMethod(activityManager.getClass(), "getService", null, null);
            ThemeLog.nof(TAG, "captureActivityForColdStart, mIActivityManager=" + mIActivityManager);
            if (mIActivityManager != null) {
                ThemeUtils.callObjectMethod(mIActivityManager, "captureActivityForColdStart",
                    new Class[] {String.class, String.class}, getPackageName(), ResListActivity.class.getName());
            }
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder(" captureActivityForColdStart = "), TAG);
        }
    }

    /**
     * Resets the wallpaper selection LiveData to null on the view model from ThemeApp's provider,
     * the same view model observeWallpaperSelection watches. setValue must run on the main thread;
     * onDestroy calls this there.
     */
    public void clearWallPaperSelectedData() {
        ThemeLog.w(TAG, "clearWallPaperSelectedData--->");
        WallpaperViewModel clearSelectedViewModel = ThemeApp.getInstance().getAppViewModelProvider(this).get(WallpaperViewModel.class);
        clearSelectedViewModel.getWallpaperSelectedLiveData().setValue(null);
    }

    /**
     * Prefers the selector already in the field and falls back to the "customized" Parcelable
     * extra of launchIntent. With neither present, args is left unchanged.
     */
    public final void putCustomizedArgs(Bundle args) {
        if (customizedSelector != null) {
            args.putParcelable("customized", customizedSelector);
        } else if (launchIntent != null) {
            ResListSelectorCustomized temp = launchIntent.getParcelableExtra("customized");
            if (temp != null) {
                args.putParcelable("customized", temp);
            }
        }
    }

    /**
     * Overrides finish. Overseas local launches of resType 13, 9 or 2 that did not come from
     * settings, on a supported phone with the theme activity enabled, first show the
     * add-wallpaper-shortcut dialog with the close deferred to it. Every other case closes at
     * once.
     */
    @Override
    public void finish() {
        // The actual close is done by ResListActivityRunnable in mode 0. Every branch either runs
        // it now or hands it to the dialog through RunnableClickCallback.
        final ResListActivityRunnable finishRunnable = new ResListActivityRunnable(this, 0);
        if (!isFinishing() && !isDestroyed()) {
            // Short-circuit evaluation means resListInfo is read only once isOverseas and
            // fromLocal both hold.
            if (isOverseas && fromLocal &&
                    (resListInfo.resType == 13 || resListInfo.resType == 9
                            || resListInfo.resType == 2) && !resListInfo.fromSetting && ThemeUtils.isVivoPhone() && CommonUtils2.themeActivityEnabled) {
                ThemeDialogManager.showAddWallpaperShortcutsDialog(this, new RunnableClickCallback(finishRunnable), "3");
            } else {
                finishRunnable.run();
            }
        } else {
            // A finish that arrives while the activity is already finishing or destroyed skips the
            // dialog, so repeated calls cannot stack shortcut dialogs.
            finishRunnable.run();
        }
    }

    /**
     * EventBus delivers this on the main thread between registration in onCreate and
     * unregistration in onDestroy. It only stores the flag that onDestroy checks before clearing
     * the wallpaper selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearWallPaperSelectedData(ClearDataOption message) {
        ThemeLog.w(TAG, "onClearWallPaperSelectedData isClearData: " + message.isClearData());
        clearWallpaperData = message.clearData;
    }

    /**
     * Chooses the fragment for theme editing and registers the overlay lifecycle observer first on
     * every path. The editor routes need edit-theme support, a levelPage other than 2 or 3, and
     * either a domestic build or a settings launch. Everything else gets the settings local list,
     * which reads the info under the key "res_list_info" instead of "resListInfo".
     */
    public final Fragment createEditThemeFragment(Bundle args) {
        lifecycleObserver.addLifecycleObserver();
        if (ThemeUtils.supportEditTheme() && resListInfo.levelPage != 2 && resListInfo.levelPage != 3
                && (!isOverseas || resListInfo.fromSetting)) {
            if (launchIntent != null) {
                // Replaces the field with whatever getFromBundle returns for the current extras,
                // so a selector set earlier by initData does not survive here.
                customizedSelector = ResListSelectorCustomized.getFromBundle(launchIntent.getExtras());
            }
            Fragment tempFragment;
            if (customizedSelector != null) {
                tempFragment = RouteNavigator.getFragment("/BizThemeEditer/CuteSelectThemeCustomizedFragment");
                args.putSerializable("resListInfo", resListInfo);
                args.putParcelable("customized", customizedSelector);
            } else {
                // Example: with no selector, galleBexForm 0 routes to SettingsGalleBexFragment.
                // galleBexForm 2 or 8 routes to the customized theme fragment and also passes that
                // value as "mFrom".
                int galleBexForm = resListInfo.galleBexForm;
                if (galleBexForm != 2 && galleBexForm != 8) {
                    tempFragment = RouteNavigator.getFragment("/BizThemeEditer/SettingsGalleBexFragment");
                    args.putSerializable("resListInfo", resListInfo);
                } else {
                    args.putInt("mFrom", galleBexForm);
                    args.putSerializable("resListInfo", resListInfo);
                    tempFragment = RouteNavigator.getFragment("/BizThemeEditer/CuteSelectThemeCustomizedFragment");
                }
            }
            return tempFragment;
        } else {
            Fragment tempFragment = RouteNavigator.getFragment("/fragment/CuteSettingsResListFragment");
            args.putSerializable("res_list_info", resListInfo);
            args.putBoolean("is_from_edit_activity", isFromEditor);
            return tempFragment;
        }
    }

    @Override
    public ResponsiveManager getBaseStateManager() {
        return this.baseStateManager;
    }

    public ThemeDialogManager getDialogManager() {
        return dialogManager;
    }

    /**
     * Overseas only: the title-click view is the list of a local list fragment, otherwise the base
     * choice. Domestic builds return null.
     */
    @Override
    public View getOnTitleClickView() {
        if (!isOverseas) {
            return null;
        }

        Fragment fragment = this.currentFragment;
        if (fragment instanceof ResListFragmentLocal) {
            return ((ResListFragmentLocal) fragment).getListView();
        } else {
            return super.getOnTitleClickView();
        }
    }

    /**
     * Returns the same reference addFragments maintains, so it is null before the first build and
     * between removeFragments and the next build.
     */
    @Override
    public Fragment getParentFragment1() {
        return this.currentFragment;
    }

    /**
     * Both responsive accessors return this activity, which is what baseStateManager.attach(this)
     * in onCreate relies on.
     */
    @Override
    public Context getResponsiveContext() {
        return this;
    }

    @Override
    public Activity getResponsiveSubject() {
        return this;
    }

    /**
     * Resets fragmentManager and dialogManager on every call. Other fields are not cleared first,
     * so after onNewIntent any field a branch leaves alone keeps its value from the earlier
     * launch. That includes resListInfo in the fallback branch, which builds a new instance only
     * when none exists.
     */
    public final void initData(final Intent intent) {
        fragmentManager = getSupportFragmentManager();
        dialogManager = new ThemeDialogManager(this, this);
        if (intent == null) {
            launchIntent = getIntent();
        } else {
            launchIntent = intent;
        }
        // Overseas builds start ResListActivityRunnable mode 1 on a worker thread; domestic builds
        // create the agreement span helper instead.
        if (isOverseas) {
            ThemeUtils.runOnWorkThread(new ResListActivityRunnable(this, 1));
        } else {
            splashHelper = new CallbackClickableSpan(this);
        }
        boolean isLite = CommonUtils2.getInstance().isLite();
        fromLocal = launchIntent.getBooleanExtra("local", false);
        Uri data = launchIntent.getData();
        // With no data Uri the scheme is the empty string, so the themereslist deep-link test
        // below simply fails.
        String scheme = data != null ? data.getScheme() : "";
        String action = launchIntent.getAction();
        ThemeLog.nof(TAG, "initData action=" + action + "jump source from : " + launchIntent.getStringExtra("sourcefrom"));
        // Online behavior list: new-page online list (listType 2) with resType 13. Domestic builds
        // also preload all local behavior papers, and take startPath (default -1) as the entry
        // point. The ringType preference is reset to -1 in both regions.
        if ("com.vivo.action.theme.onlinebehavior".equals(action)) {
            resListInfo = new ResListUtils.ResListInfo();
            resListInfo.useNewPage = true;
            resListInfo.listType = 2;
            resListInfo.title = getString(R.string.online_behavior_paper);
            resListInfo.showBack = true;
            resListInfo.statusBarTranslucent = false;
            resListInfo.resType = 13;
            if (!isOverseas) {
                BehaviorWallpaperService behaviorWallpaperService = RouteNavigator.getService(BehaviorWallpaperService.class);
                if (behaviorWallpaperService != null) {
                    resListInfo.localAllBehaviorResDataArrayList = behaviorWallpaperService.getAllLocalBehaviorPapers();
                }
                try {
                    resListInfo.startPath = launchIntent.getIntExtra("startPath", -1);
                    entryPoint = resListInfo.startPath;
                } catch (Exception e) {
                    androidx.profileinstaller.c_2.o(e, new StringBuilder("initData:  error = "), TAG);
                }
            }
            SharedPrefUtils.putIntSPValue("ringType", -1);
        } else if (!("com.vivo.action.theme.SceneDesktop".equals(action)
                || (isOverseas && "android.intent.action.theme.SceneDesktop".equals(action)))) {
            // The wallpaper-setting actions listed here skip every branch below and go to the else
            // that builds the settings wallpaper list (listType 16, resType 9).
            if (!(TextUtils.equals(action, "com.vivo.action.theme.setting.wallpaper")
                    || TextUtils.equals(action, "vivo.intent.action.theme.WALLPAPER_FROM_SETTINGS")
                    || TextUtils.equals("android.intent.action.SET_WALLPAPER", action)
                    || TextUtils.equals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", action)
                    || TextUtils.equals("com.evmerel.theme.wallpaper", action))) {
                // Copies each field from the extras with its default: fromSetting defaults to
                // true, useNewPage and showBack to false, subListType to 0. resType, listType and
                // levelPage fall back to Bundle.getInt's default of 0 when absent. Without extras
                // the info keeps its constructor defaults.
                if (TextUtils.equals(action, "com.vivo.action.theme.atomic.skills.resource.list")) {
                    resListInfo = new ResListUtils.ResListInfo();
                    if (launchIntent != null && launchIntent.getExtras() != null) {
                        resListInfo.resType = launchIntent.getExtras().getInt("resType");
                        resListInfo.listType = launchIntent.getExtras().getInt("listType");
                        resListInfo.useNewPage = launchIntent.getExtras().getBoolean("useNewPage", false);
                        resListInfo.levelPage = launchIntent.getExtras().getInt("levelPage");
                        resListInfo.subListType = launchIntent.getExtras().getInt("subListType", 0);
                        resListInfo.fromSetting = launchIntent.getExtras().getBoolean("fromSetting", true);
                        resListInfo.showBack = launchIntent.getExtras().getBoolean("showBack", false);
                    }
                } else if ("com.evmerel.theme.action.onlineclock".equals(action)) {
                    try {
                        resListInfo = new ResListUtils.ResListInfo();
                        resListInfo.resType = 7;
                        if (!isOverseas) {
                            SharedPrefUtils.putIntSPValue("ringType", -1);
                            boolean jumpOnline = TextUtils.equals(launchIntent.getStringExtra("jumpOnline"), "jumpOnline");
                            isFormClockForOS2 = launchIntent.getBooleanExtra("formClockForOS2.0", false);
                            ThemeLog.nof(TAG, "the isFormClockForOS2 from the clock is:" + isFormClockForOS2);
                            if (NightPearlUtils.isLocalClockSupported()) {
                                // With local clocks supported and jumpOnline equal to
                                // "jumpOnline", it opens the clock page of the main theme activity
                                // in a new, cleared task and calls finish(). finish only marks the
                                // activity, so the remaining clock fields are still filled
                                // afterwards.
                                if (jumpOnline) {
                                    resListInfo.listType = 2;
                                    Intent clockIntent = new Intent("com.vivo.action.theme.Clock");
                                    clockIntent.setComponent(new ComponentName("com.evmerel.theme", "com.evmerel.theme.Theme"));
                                    clockIntent.putExtra("fromClock", true);
                                    clockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(clockIntent);
                                    // getIdentifier returns 0 for a missing system animation, and
                                    // 0 passed to overridePendingTransition means no animation, so
                                    // this degrades quietly.
                                    overridePendingTransition(getResources().getIdentifier("task_open_enter", "anim", "android"),
                                            getResources().getIdentifier("task_open_exit", "anim", "android"));
                                    finish();
                                } else {
                                    resListInfo.listType = 1;
                                }
                            } else {
                                resListInfo.listType = 2;
                            }
                        } else {
                            isFromAod = SecureUtils.getBooleanExtra(launchIntent, "isFromAod", false);
                            if (!isFromAod) {
                                isFromAod = SecureUtils.getBooleanExtra(launchIntent, "isFromAodOrNotification", false);
                            }
                            ThemeLog.i(TAG, "the isFromAod is:" + isFromAod);
                            // Overseas clock launches use the local list when local clocks are
                            // supported, otherwise the online list, and set ThemeApp.state to 2
                            // either way.
                            resListInfo.listType = NightPearlUtils.isLocalClockSupported() ? 1 : 2;
                            ThemeApp.state = 2;
                        }

                        resListInfo.showBack = true;
                        resListInfo.cfrom = 951;
                        resListInfo.fromSetting = true;
                        resListInfo.clockType = launchIntent.getIntExtra("clockType", 1);
                        resListInfo.displayId = launchIntent.getIntExtra("displayId", 0);
                        resListInfo.clockId = launchIntent.getIntExtra("id", 30000);
                        resListInfo.nightPearTab = launchIntent.getIntExtra("nightPearTab", 0);
                        if (ThemeUtils.isSmallScreenExist()) {
                            resListInfo.needPositioning = true;
                        }
                        ThemeLog.nof(TAG, "clockType = " + resListInfo.clockType + " clockId = " + resListInfo.clockId);

                        // Title choice example: local clocks supported with a small screen present
                        // give double_screen_off_style; supported without one give remind_style
                        // overseas or screen_off_style at home; unsupported gives
                        // nightpearl_online.
                        if (NightPearlUtils.isLocalClockSupported()) {
                            if (ThemeUtils.isSmallScreenExist()) {
                                resListInfo.titleResId = R.string.double_screen_off_style;
                            } else {
                                resListInfo.titleResId = isOverseas ? R.string.remind_style : R.string.screen_off_style;
                            }
                        } else {
                            resListInfo.titleResId = R.string.nightpearl_online;
                        }

                        entryPoint = 9;
                    } catch (Exception e) {
                        TextHelper.logException(e, new StringBuilder("error is "), TAG);
                    }
                } else if (TextUtils.equals(action, "com.vivo.action.theme.locallist")) {
                    try {
                        if (!isOverseas) {
                            SharedPrefUtils.putIntSPValue("ringType", -1);
                        }
                        // resType defaults to 1 and ResListUtils builds the whole info from it. On
                        // an exception resListInfo keeps its previous value, which may be null and
                        // makes onCreate finish.
                        int localType = launchIntent.getIntExtra("resType", 1);
                        resListInfo = ResListUtils.getLocalListInfo(localType);
                    } catch (Exception e) {
                        TextHelper.logException(e, new StringBuilder("error is "), TAG);
                    }
                } else if (action != null && (action.startsWith("com.vivo.action.theme.setting")
                        || action.startsWith("vivo.intent.action.theme")
                        || (isLite && action.startsWith("com.vivo.action.theme") && !isOverseas
                        && !TextUtils.equals(action, "com.vivo.action.theme.controlcenter")))) {
                    resListInfo = new ResListUtils.ResListInfo();
                    if (!isOverseas) {
                        SharedPrefUtils.putIntSPValue("ringType", -1);
                    }

                    // Unlock style: resType 5, cfrom 603. Overseas launches also pick appSource:
                    // "desktop" fromPath gives 3, a foldable asking for downloaded items only
                    // gives 4, and any other case gives 2 with the download title.
                    if (TextUtils.equals(action, "com.vivo.action.theme.setting.unlock")
                            || TextUtils.equals(action, "vivo.intent.action.theme.LOCKSCREEN_FROM_SETTINGS")
                            || (TextUtils.equals(action, "com.vivo.action.theme.Unclock") && !isOverseas)) {
                        resListInfo.resType = 5;
                        resListInfo.titleResId = R.string.title_setting_unlock;
                        resListInfo.cfrom = 603;
                        if (isOverseas) {
                            if ("desktop".equals(SecureUtils.getStringExtra(launchIntent, "fromPath"))) {
                                appSource = 3;
                            } else {
                                ThemeLog.d(TAG, "isFoldAble is " + ThemeUtils.isFoldAble());
                                if (ThemeUtils.isFoldAble()) {
                                    boolean justShowDownloaded = SecureUtils.getBooleanExtra(launchIntent, "justShowDownloaded", false);
                                    LogUtils.logBoolean("justShowDownloaded is ", justShowDownloaded, TAG);
                                    if (justShowDownloaded) {
                                        appSource = 4;
                                    } else {
                                        appSource = 2;
                                        resListInfo.titleResId = R.string.title_setting_unlock_download;
                                    }
                                } else {
                                    appSource = 2;
                                    resListInfo.titleResId = R.string.title_setting_unlock_download;
                                }
                            }
                            ThemeApp.state = appSource;
                        }
                    } else if (TextUtils.equals(action, "com.vivo.action.theme.setting.font") || TextUtils.equals(action, "vivo.intent.action.theme.FONT_FROM_SETTINGS")
                            || (!isOverseas && TextUtils.equals(action, "com.vivo.action.theme.Font"))) {
                        resListInfo.resType = 4;
                        resListInfo.titleResId = R.string.title_setting_font;
                        resListInfo.cfrom = 604;
                        // Font from overseas: appSource 3 for a "desktop" fromPath, otherwise 2,
                        // mirrored into ThemeApp.state.
                        if (isOverseas) {
                            if ("desktop".equals(SecureUtils.getStringExtra(launchIntent, "fromPath"))) {
                                appSource = 3;
                            } else {
                                appSource = 2;
                            }
                            ThemeApp.state = appSource;
                        }
                    } else if (!isOverseas && ("com.vivo.action.theme.setting.ring".equals(action) || "com.vivo.action.theme.Ring".equals(action) || "com.vivo.action.theme.setting.ringtone".equals(action))) {
                        resListInfo.resType = 6;
                        resListInfo.titleResId = R.string.local_ring_item_text;
                        resListInfo.cfrom = 937;
                    } else if (!isOverseas && ("com.vivo.action.theme.setting.syribex".equals(action) || "com.vivo.action.theme.SyriBex".equals(action))) {
                        resListInfo.resType = 12;
                        resListInfo.titleResId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSyriBexLocalStrId();
                        resListInfo.cfrom = 1028;
                    } else if (!isOverseas && "com.vivo.action.theme.baidu.SyriBex".equals(action)) {
                        resListInfo.resType = 17;
                        resListInfo.titleResId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSyriBexLocalStrId();
                        resListInfo.cfrom = 1028;
                    } else if (TextUtils.equals(action, "com.vivo.action.theme.setting.theme") || TextUtils.equals(action, "vivo.intent.action.theme.THEME_FROM_SETTINGS")
                            || (!isOverseas && TextUtils.equals(action, "com.vivo.action.theme.Theme"))) {
                        resListInfo.resType = 1;
                        resListInfo.titleResId = R.string.tab_theme;
                        resListInfo.cfrom = 601;
                        // Domestic theme launches reset ringType and note the basic service type;
                        // overseas ones set appSource from fromPath like the unlock and font
                        // branches.
                        if (!isOverseas) {
                            SharedPrefUtils.putIntSPValue("ringType", -1);
                            if (SharedPrefUtils.isBasicServiceType()) {
                                isBasicService = true;
                            }
                        } else {
                            if ("desktop".equals(SecureUtils.getStringExtra(launchIntent, "fromPath"))) {
                                appSource = 3;
                            } else {
                                appSource = 2;
                            }
                            ThemeApp.state = appSource;
                        }
                    } else if (!isOverseas && ("com.vivo.action.theme.setting.solbedor".equals(action) || "com.vivo.action.theme.SolbeDor".equals(action))) {
                        // Defaults to -1 when the extra is absent and becomes 0 when reading it
                        // throws. Only 0 and 2 are copied into fromRingToneType; the preference
                        // stores the raw value, including -1.
                        int ringtoneType;
                        try {
                            ringtoneType = launchIntent.getIntExtra("ring_type", -1);
                        } catch (Exception e) {
                            ThemeLog.e(TAG, "initData solbedor", e);
                            ringtoneType = 0;
                        }
                        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("initData: intExtra=", ringtoneType, TAG);
                        if (ringtoneType == 0) {
                            resListInfo.fromRingToneType = 0;
                        } else if (ringtoneType == 2) {
                            resListInfo.fromRingToneType = 2;
                        }
                        resListInfo.resType = 14;
                        resListInfo.titleResId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLocalVideoRingTitleStrId();
                        resListInfo.cfrom = 1024;
                        resListInfo.emptyListType = 2;
                        SharedPrefUtils.putIntSPValue("ringType", ringtoneType);
                    }
                    // Shared settings values for every action matched by the prefix test,
                    // including one that matched no sub-branch and so keeps the default resType.
                    resListInfo.listType = 1;
                    resListInfo.showBack = true;
                    boolean isInterceptFromGuideActivity = false;

                    try {
                        isInterceptFromGuideActivity = launchIntent.getBooleanExtra("isInterceptFromGuideActivity", false);
                    } catch (Exception e) {
                        ThemeLog.e(TAG, "mIntent.getBooleanExtraisIntercept err  ");
                    }
                    // fromSetting is the negation of the intercept flag, so a plain settings
                    // launch (flag absent, false) counts as from settings.
                    resListInfo.fromSetting = !isInterceptFromGuideActivity;
                    entryPoint = 1;
                    // Example: unlock from settings forces galleBexForm 1; every other case reads
                    // "edit_list_from", default 0. Only the value 7 then loads the selector and
                    // its recommended official theme types.
                    if (resListInfo.fromSetting && resListInfo.resType == 5) {
                        resListInfo.galleBexForm = 1;
                    } else {
                        resListInfo.galleBexForm = launchIntent.getIntExtra("edit_list_from", 0);
                    }
                    if (resListInfo.galleBexForm == 7) {
                        customizedSelector = ResListSelectorCustomized.getFromBundle(launchIntent.getExtras());
                        if (customizedSelector != null && customizedSelector.getCustomInfo() != null) {
                            resListInfo.recommendOfficialThemeTypes = customizedSelector.getCustomInfo().getRecommendOfficialThemeTypes();
                        }
                    }
                } else if (!isOverseas && TextUtils.equals(action, "com.vivo.action.theme.online.Wallpaper")) {
                    resListInfo = new ResListUtils.ResListInfo();
                    resListInfo.useNewPage = true;
                    resListInfo.listType = 2;
                    resListInfo.showBack = true;
                    resListInfo.statusBarTranslucent = false;
                    boolean isLiveWallPaper = false;
                    try {
                        isLiveWallPaper = launchIntent.getBooleanExtra("isLiveWallpaper", false);
                        resListInfo.fromSetting = launchIntent.getBooleanExtra("isFromSetting", false);
                    } catch (Exception e) {
                        ThemeLog.e(TAG, "initData online Wallpaper", e);
                    }
                    resListInfo.subListType = 26;
                    if (isLiveWallPaper) {
                        resListInfo.resType = 2;
                        resListInfo.titleResId = R.string.local_list_title_recommended_live_wp_new;
                    } else {
                        resListInfo.resType = 9;
                        resListInfo.titleResId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getOfficalOnlineWallpaperStrId();
                    }
                    customizedSelector = ResListSelectorCustomized.getFromBundle(launchIntent.getExtras());
                    if (customizedSelector != null) {
                        wallpaperSelector = CustomizedWallpaperSelector.getCustomizedWallpaperSelector(this, customizedSelector);
                        if (wallpaperSelector != null) {
                            resListInfo.titleResId = wallpaperSelector.getTitleStringRes();
                        }
                    }
                } else if (!isOverseas && TextUtils.equals(action, "com.vivo.action.theme.baidu.syriBex.record")) {
                    // This local shadows the field, so the field is changed only at the end of the
                    // branch, and only to true.
                    boolean isBasicService = SharedPrefUtils.isBasicServiceType();
                    if (!isBasicService) {
                        try {
                            String BaiduSchemeActivity = "com.baidu.input.imebusiness.scheme.ImeSchemeActivity";
                            String packageName = "com.baidu.input_vivo";
                            Intent baiduIntent = new Intent("android.intent.action.VIEW");
                            baiduIntent.setData(Uri.parse("baiduinputoem://grantbbktheme"));
                            baiduIntent.setClassName(packageName, BaiduSchemeActivity);
                            startActivity(baiduIntent);
                        } catch (Exception e) {
                            androidx.compose.material.ripple.n_2.w("startActivity error : ", e, TAG);
                        }
                    }

                    resListInfo = new ResListUtils.ResListInfo();
                    resListInfo.resType = 17;
                    resListInfo.titleResId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLocalSyriBexTitleStrId();
                    resListInfo.cfrom = 1029;
                    resListInfo.layoutLever = 2;
                    resListInfo.levelPage = 2;
                    if (isBasicService) {
                        this.isBasicService = true;
                    }
                } else if (!isOverseas && TextUtils.equals(action, "com.vivo.action.theme.local.widget")) {

                    resListInfo = new ResListUtils.ResListInfo();
                    resListInfo.listType = 1;
                    resListInfo.showBack = true;
                    resListInfo.resType = 16;
                    resListInfo.levelPage = 1;
                    try {
                        resListInfo.startPath = launchIntent.getIntExtra("startPath", -1);
                        String value = launchIntent.getStringExtra("value");
                        if (!TextUtils.isEmpty(value)) {
                            if (new JSONObject(value).has("startPath")) {
                                resListInfo.startPath = 26;
                            }
                        }

                        resListInfo.pfrom = ResListUtils.getPfrom(resListInfo);
                        // Example: startPath 14, 15 or 26 (including one forced by the JSON check)
                        // replaces the title with the widget-from-kits string.
                        if (resListInfo.startPath == 14 || resListInfo.startPath == 15 || resListInfo.startPath == 26) {
                            resListInfo.title = getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getWidgetLocalTitleFromKitsStrId());
                        }
                    } catch (Exception e) {
                        TextHelper.logException(e, new StringBuilder("local widget e:"), TAG);
                    }
                } else if (!isOverseas && TextUtils.equals(action, "com.vivo.action.theme.local.icons")) {

                    resListInfo = new ResListUtils.ResListInfo();
                    resListInfo.listType = 1;
                    resListInfo.showBack = true;
                    resListInfo.resType = 18;
                    resListInfo.levelPage = 1;
                    resListInfo.fromSetting = true;
                    resListInfo.title = getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLocalIconsTitleFromLauncher());
                    try {
                        // Launcher icon list, where a missing startPath extra counts as 17 before
                        // pfrom is derived from it.
                        resListInfo.startPath = launchIntent.getIntExtra("startPath", 17);
                        resListInfo.pfrom = ResListUtils.getPfrom(resListInfo);
                    } catch (Exception e) {
                        TextHelper.logException(e, new StringBuilder("local ioncs e:"), TAG);
                    }
                } else if (!isOverseas && TextUtils.equals(action, "com.vivo.action.theme.controlcenter")) {

                    resListInfo = new ResListUtils.ResListInfo();
                    resListInfo.resType = 20;
                    resListInfo.showBack = true;
                    resListInfo.listType = 1;
                    resListInfo.title = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLevelPagetTitle(20, true);
                    entryPoint = 25;
                    try {
                        resListInfo.startPath = launchIntent.getIntExtra("startPath", 25);
                        resListInfo.pfrom = ResListUtils.getPfrom(resListInfo);
                    } catch (Exception e) {
                        TextHelper.logException(e, new StringBuilder("jump control center e:"), TAG);
                    }
                } else if (TextUtils.equals(action, "com.vivo.action.theme.list") && isOverseas) {
                    resListInfo = new ResListUtils.ResListInfo();
                    resListInfo.resType = SecureUtils.getIntExtra(launchIntent, "resType", 1);
                    resListInfo.listType = SecureUtils.getIntExtra(launchIntent, "listType", 1);
                    String globalsearchFlag = SecureUtils.getStringExtra(launchIntent, "from");
                    if (TextUtils.equals(globalsearchFlag, "com.vivo.globalsearch")) {
                        resListInfo.fromGlobalSearch = true;
                        entryPoint = 7;
                    }
                    ThemeLog.v(TAG, "resType:" + resListInfo.resType + ", listType:" + resListInfo.listType);
                    resListInfo.showBack = false;
                    resListInfo.searchInitResType = resListInfo.resType;
                    resListInfo.tabList.addAll(TabUtils.getTabList(false, 0));
                    String searchWord = SecureUtils.getStringExtra(launchIntent, "searchword");
                    resListInfo.searchWord = searchWord;
                    resListInfo.showLocal = true;
                    resListInfo.titleResId = R.string.tab_theme;
                } else if (isOverseas && TextUtils.equals(scheme, "themereslist")) {
                    if (data != null) {
                        ThemeLog.v(TAG, "dl->urlparam:" + data);
                        entryPoint = 4;
                        resListInfo = new ResListUtils.ResListInfo();
                        String jumpTypeValue = data.getQueryParameter("jumptype");
                        if (TextUtils.isEmpty(jumpTypeValue)) {
                            ThemeLog.v(TAG, "initData deeplink jumpTypeValue wrong,finish.");
                            finish();
                        }
                        resListInfo.jumpSource = 6;
                        resListInfo.isBanner = 1;
                        resListInfo.listType = 2;
                        resListInfo.showBack = true;
                        resListInfo.title = data.getQueryParameter("title");
                        if (TextUtils.isEmpty(resListInfo.title)) {
                            ThemeLog.v(TAG, "initData deeplink title null, finish");
                            finish();
                        }
                        try {
                            // A missing restype parameter also lands in this catch, since parseInt
                            // rejects null with NumberFormatException.
                            resListInfo.resType = Integer.parseInt(data.getQueryParameter("restype"));
                        } catch (NumberFormatException e) {
                            ThemeLog.v(TAG, "initData deeplink resTypeValue wrong,finish.");
                            finish();
                        }

                        // Jump types: "list" needs a numeric lyid; "rank" needs a numeric ranktype
                        // and sets subListType 12; "class" needs a numeric classid and sets
                        // subListType 11; anything else finishes.
                        if (TextUtils.equals(jumpTypeValue, "list")) {
                            resListInfo.layoutId = data.getQueryParameter("lyid");
                            if (TextUtils.isEmpty(resListInfo.layoutId) || !TextUtils.isDigitsOnly(resListInfo.layoutId)) {
                                ThemeLog.v(TAG, "initData deeplink layoutId wrong,finish.");
                                finish();
                            }
                        } else if (TextUtils.equals(jumpTypeValue, "rank")) {
                            resListInfo.subListType = 12;
                            resListInfo.subListTypeValue = data.getQueryParameter("ranktype");
                            if (TextUtils.isEmpty(resListInfo.subListTypeValue) || !TextUtils.isDigitsOnly(resListInfo.subListTypeValue)) {
                                ThemeLog.v(TAG, "initData deeplink subListTypeValue wrong,finish.");
                                finish();
                            }

                            int[] titleIds;
                            if (resListInfo.resType == 6) {
                                titleIds = new int[]{R.string.ring_rank_hot, R.string.ring_rank_new, R.string.ring_rank_new};
                            } else {
                                titleIds = new int[]{R.string.rank_recent_tab, R.string.rank_pay_tab, R.string.default_prize};
                            }

                            // Builds three rank tabs whose package ids are "0", "1" and "2".
                            // Example: resType 6 gets the ring hot title on tab "0" and the ring
                            // new title on tabs "1" and "2".
                            for (int i = 0; i < titleIds.length; i++) {
                                ThemeItem themeItem = new ThemeItem();
                                themeItem.setTabResId(titleIds[i]);
                                themeItem.setPackageId("" + i);
                                themeItem.setCategory(resListInfo.resType);
                                resListInfo.tabList.add(themeItem);
                            }
                        } else if (TextUtils.equals(jumpTypeValue, "class")) {
                            resListInfo.subListType = 11;
                            resListInfo.subListTypeValue = data.getQueryParameter("classid");
                            if (TextUtils.isEmpty(resListInfo.subListTypeValue) || !TextUtils.isDigitsOnly(resListInfo.subListTypeValue)) {
                                ThemeLog.v(TAG, "initData deeplink subListTypeValue wrong,finish.");
                                finish();
                            }
                        } else {
                            ThemeLog.v(TAG, "initData deeplink wrong, finish.");
                            finish();
                        }

                        deeplinkPkg = data.getQueryParameter("pkg");
                        LogUtils.logAppended(TextHelper.newBuilderWithValue("dl->type:", jumpTypeValue, ", pkg:"), deeplinkPkg, TAG);
                    }
                } else {
                    try {
                        // Fallback for every other action: serialized "info" and "loadInfo" extras
                        // are used when they have the right type, and empty instances are made
                        // otherwise.
                        Object themeLocalInfo = ThemeUtils.getThemeSerializableExtra(launchIntent, "info");
                        isExchange = launchIntent.getBooleanExtra("isExchange", false);
                        redeemCode = launchIntent.getStringExtra("redeemCode");
                        if (themeLocalInfo != null && themeLocalInfo instanceof ResListUtils.ResListInfo) {
                            resListInfo = (ResListUtils.ResListInfo) themeLocalInfo;
                        }
                        ThemeLog.d(TAG, "initData extras info =" + resListInfo);
                        if (resListInfo == null) {
                            resListInfo = new ResListUtils.ResListInfo();
                        }

                        if (isOverseas) {
                            pFrom = SecureUtils.getIntExtra(launchIntent, "pFrom", 99);
                            ThemeLog.d(TAG, "initData: pfrom = " + pFrom);
                            resListInfo.pfrom = pFrom;
                        }

                        Object thisLoadInfo = ThemeUtils.getThemeSerializableExtra(launchIntent, "loadInfo");
                        if (thisLoadInfo != null && thisLoadInfo instanceof ResListUtils.ResListLoadInfo) {
                            resListLoadInfo = (ResListUtils.ResListLoadInfo) thisLoadInfo;
                        }
                        if (resListLoadInfo == null) {
                            resListLoadInfo = new ResListUtils.ResListLoadInfo();
                        }
                        // Wallpaper-like resTypes 2, 13 and 9 load a selector (keeping one already
                        // set) and take its showBottomLoadMore choice.
                        if (resListInfo.resType == 2 || resListInfo.resType == 13
                                || resListInfo.resType == 9) {
                            if (customizedSelector == null) {
                                customizedSelector = ResListSelectorCustomized.getFromBundle(launchIntent.getExtras());
                            }
                            if (customizedSelector != null) {
                                resListInfo.showBottomLoadMore = customizedSelector.isShowBottomLoadMore();
                            }
                        }
                    } catch (Exception e) {
                        TextHelper.logException(e, new StringBuilder("error is "), TAG);
                    }
                }
            } else {
                // Settings wallpaper list. A usable wallpaper selector supplies the title and
                // starts observing selections.
                resListInfo = new ResListUtils.ResListInfo();
                customizedSelector = ResListSelectorCustomized.getFromBundle(launchIntent.getExtras());
                if (customizedSelector != null) {
                    wallpaperSelector = CustomizedWallpaperSelector.getCustomizedWallpaperSelector(this, customizedSelector);
                    if (wallpaperSelector != null) {
                        observeWallpaperSelection();
                    }
                }
                // fromSource example: selector "from" 21, 22, 19 or 20 is copied as is, any other
                // selector value gives 7, and an overseas launch without a selector and
                // galleBexForm 0 gets 29.
                resListInfo.galleBexForm = launchIntent.getIntExtra("edit_list_from", 0);
                if (resListInfo.galleBexForm == 0 && isOverseas) {
                    resListInfo.fromSource = 29;
                }
                if (wallpaperSelector != null) {
                    resListInfo.titleResId = wallpaperSelector.getTitleStringRes();
                    resListInfo.title = getString(wallpaperSelector.getTitleStringRes());
                    if (customizedSelector.getFrom() == 21) {
                        resListInfo.fromSource = 21;
                    } else if (customizedSelector.getFrom() == 22) {
                        resListInfo.fromSource = 22;
                    } else if (customizedSelector.getFrom() == 19) {
                        resListInfo.fromSource = 19;
                    } else if (customizedSelector.getFrom() == 20) {
                        resListInfo.fromSource = 20;
                    } else {
                        resListInfo.fromSource = 7;
                    }
                } else {
                    resListInfo.titleResId = R.string.wallpaper;
                    resListInfo.title = getString(resListInfo.titleResId);
                }

                resListInfo.listType = 16;
                resListInfo.fromSetting = true;
                if (SharedPrefUtils.isBasicServiceType()) {
                    isBasicService = true;
                }

                resListInfo.resType = 9;
                entryPoint = 1;
                // AIGC entry defaults on from the extra but is always off overseas, where
                // ThemeApp.state becomes 3 for a desktop fromPath and 2 otherwise.
                resListInfo.isShowAigc = launchIntent.getBooleanExtra("isShowAigc", true);
                if (isOverseas) {
                    if ("desktop".equals(SecureUtils.getStringExtra(launchIntent, "fromPath"))) {
                        ThemeApp.state = 3;
                    } else {
                        ThemeApp.state = 2;
                    }
                    resListInfo.isShowAigc = false;
                }
            }
        } else {
            resListInfo = new ResListUtils.ResListInfo();
            resListInfo.showBack = true;
            resListInfo.titleResId = R.string.local_theme_item_text;
            if (!isOverseas) {
                SharedPrefUtils.putIntSPValue("ringType", -1);
            }
        }
        ThemeLog.d(TAG, "initData mResListInfo =" + resListInfo);

        if (resListInfo != null) {
            try {
                // Runs after every branch. A status-bar launch overrides the entry point with 5,
                // maps resType 3 to 1, and in overseas builds marks a clock list as coming from
                // AOD.
                resListInfo.fromStatusBar = launchIntent.getBooleanExtra("from_status_bar", false);
                if (resListInfo.fromStatusBar) {
                    entryPoint = 5;
                    if (resListInfo.resType == 3) {
                        resListInfo.resType = 1;
                    }
                    if (isOverseas && resListInfo.resType == 7) {
                        this.isFromAod = true;
                    }
                }
            } catch (Exception e) {
                TextHelper.logException(e, new StringBuilder("error is "), TAG);
            }
            // Posts ResListActivityRunnable mode 2 through ThreadManager whenever an info exists.
            ThreadManager.getInstance().postRunnable(new ResListActivityRunnable(this, 2));
        }
    }

    /**
     * On a missing service it only logs, leaving resListContainer null; every caller checks for
     * null before using it.
     */
    public final void initResListContainer() {// 构造resListContainer
        ResSearchListService resSearchListService = RouteNavigator.getService(ResSearchListService.class);
        if (resSearchListService != null) {
            resListContainer = resSearchListService.constructResListContainer();
        } else {
            ThemeLog.e(TAG, "mResListContainerManager is null");
        }
    }

    /**
     * True when a customized selector is present or galleBexForm is 2.
     */
    public boolean isCustomizedOrUnlock() {
        return (customizedSelector != null || (resListInfo != null && resListInfo.galleBexForm == 2));
    }

    /**
     * Null-safe: returns false before initData has built any info.
     */
    @Override
    public boolean isFromSetting() {
        return resListInfo != null && resListInfo.fromSetting;
    }

    /**
     * Callers reach this only after checking customizedSelector for null. Selector sources 21 and
     * 22 are not observed. The observer is bound to this activity's lifecycle, so it stops with
     * the activity.
     */
    public final void observeWallpaperSelection() {
        if (customizedSelector.getFrom() != 21 && customizedSelector.getFrom() != 22) {
            WallpaperViewModel selectViewModel = ThemeApp.getInstance().getAppViewModelProvider(this).get(WallpaperViewModel.class);
            selectViewModel.getWallpaperSelectedLiveData().observe(this, new ChangeObserver(this, selectViewModel, 0));
        }
    }

    /**
     * Finds the fragment in R.id.fragment rather than trusting the field, which can be stale after
     * recreation. It commits allowing state loss because onDestroy and onNewIntent can call it
     * after state has been saved, and it clears the container views as well.
     */
    public final void removeFragments() {
        ThemeLog.nof(TAG, "remove fragments");
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        currentFragment = fragmentManager.findFragmentById(R.id.fragment);
        if (currentFragment != null) {
            ft.remove(currentFragment);
            currentFragment = null;
        }
        try {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("removeFragments exception: "), TAG);
        }
        if (fragmentContainer != null) {
            fragmentContainer.removeAllViews();
        }
    }

    /**
     * Always starts by removing the current fragment, so repeated calls in one pass, for example
     * from onResume, leave only the latest build. It logs and does nothing more when
     * fragmentManager or resListInfo is null.
     */
    public final void addFragments() {
        removeFragments();
        if (fragmentManager != null && resListInfo != null) {
            if (isOverseas) {
                LogUtils.logAppended(new StringBuilder("addFragments ").append(resListInfo.resType).append(", listType:")
                        .append(resListInfo.listType).append(", id:").append(resListInfo.layoutId)
                        .append(", mResListInfo.SubListTypeValue:"), resListInfo.subListTypeValue, TAG);
            } else {
                ThemeLog.nof(TAG, "addFragments resType: " + resListInfo.resType + ", listType:" + resListInfo.listType + ", id:"
                        + resListInfo.layoutId + " ,useNewPage: " + resListInfo.useNewPage + "   ,levelPage"
                        + resListInfo.levelPage + " ,subListType: " + resListInfo.subListType + " ,mIsExchange: "
                        + isExchange + ",isCustomized " + resListInfo.isCustomized
                        + ",businessType=" + resListInfo.businessType);
            }
            FragmentManager fm = fragmentManager;
            FragmentTransaction mTransaction = fm.beginTransaction();
            // listType cases: 1 local lists, 2 online lists, 3 search, 6 and 9 rich-UI tabs, 11
            // records, 15 internal, 16 settings wallpaper lists. Any other value leaves
            // currentFragment null and the page empty.
            switch (resListInfo.listType) {
                case 1: {
                    // Every local build turns off recommendations, including when a caller set
                    // showRecommend to true just before calling this.
                    resListInfo.showRecommend = false;
                    if (resListInfo.resType == 7 && ThemeUtils.isSmallScreenExist()) {
                        if (resListContainer == null) {
                            initResListContainer(); // 构造resListContainer
                        }
                        if (resListContainer != null) {
                            currentFragment = resListContainer.constructFragmentForLocal(resListInfo, isFromEditor);
                            resListContainer.setIsColckForLocal(currentFragment, true);
                        }
                    }
                    // The domestic container builds no local page, so the clock list then takes
                    // the ordinary local list below rather than leaving the page empty.
                    if (currentFragment == null) {
                        Bundle args = new Bundle();
                        // Wallpaper resTypes 9 and 2 skip to the settings or customized
                        // wallpaper-list routes in the else below; every other resType goes
                        // through the level checks here.
                        if (resListInfo.resType != 9 && resListInfo.resType != 2) {
                            // Example: a theme list (resType 1) with galleBexForm 3 or 4 and edit
                            // support goes straight to createEditThemeFragment, whatever its
                            // levelPage.
                            if (resListInfo.resType == 1 && ThemeUtils.supportEditTheme()
                                    && (resListInfo.galleBexForm == 3 || resListInfo.galleBexForm == 4)) {
                                ThemeLog.nof(TAG, "system local entry mResListInfo.galleBexForm=" + resListInfo.galleBexForm);
                                currentFragment = createEditThemeFragment(args);
                            } else if ((CommonUtils2.isSupportControlCenter() || resListInfo.subListType == 18)
                                    && resListInfo != null
                                    && ((resListInfo.listType == 2
                                    && (resListInfo.subListType == 17 || resListInfo.subListType == 16 || resListInfo.subListType == 18)
                                    && (resListInfo.resType == 1 || resListInfo.resType == 5 || resListInfo.resType == 20))
                                    || CommonUtils2.isSupportControlCenter() && (resListInfo.resType == 1
                                    || resListInfo.resType == 5 || resListInfo.resType == 20)
                                    && resListInfo.levelPage == 1 && resListInfo.listType == 1)) {
                                if (resListInfo.resType == 5) {
                                    resListInfo.titleResId = R.string.local_theme_item_text;
                                }
                                currentFragment = new ResCategoryListFirstLevelFragment(resListInfo, isFromEditor);
                            } else if (resListInfo.levelPage == 1) {
                                currentFragment = new ResListFirstLevelFragment(resListInfo, isFromEditor);
                            } else {
                                if (resListInfo.levelPage == 2 && resListInfo.resType == 7) {//是否支持时钟2.0
                                    isFormClockForOS2 = isFormClockForOS2 || CommonUtils2.getInstance().isNightPearlVersionOS2();
                                }
                                // Theme lists at other levels use the edit-theme fragment, and
                                // mBackToLauncher is turned off for them.
                                if (resListInfo.resType == 1) {
                                    currentFragment = createEditThemeFragment(args);
                                    mBackToLauncher = false;
                                } else if (isOverseas && resListInfo.resType == 10) {
                                    currentFragment = richUiService.getFragmentLocal(resListInfo);
                                } else {
                                    currentFragment = new ResListFragmentLocal(resListInfo);
                                }
                                // Local lists outside settings in domestic builds get
                                // "is_delete_all", except resType 10.
                                if (resListInfo.resType != 10 && !resListInfo.fromSetting && !isOverseas) {
                                    args.putSerializable("is_delete_all", true);
                                }
                            }
                        } else {
                            args.putSerializable("res_list_info", resListInfo);
                            args.putBoolean("is_from_edit_activity", isFromEditor);
                            if (customizedSelector != null) {
                                currentFragment = RouteNavigator.getFragment("/fragment/CuteSelectResListCustomizedFragment");
                                putCustomizedArgs(args);
                            } else {
                                currentFragment = RouteNavigator.getFragment("/fragment/CuteSettingsResListFragment");
                                if (!resListInfo.fromSetting && !isOverseas) {
                                    args.putSerializable("is_delete_all", true);
                                }
                            }
                        }
                        // These arguments go to every fragment built in this branch except one
                        // from the small-screen clock container, which skips them. recordsList and
                        // SELECTList travel only while recordsEditMode is true, matching what
                        // onCreate restores.
                        args.putBoolean("isFromClockForOS2.0", isFormClockForOS2);
                        args.putBoolean(IS_FOLD_THEME_ITEM, isFoldThemeItem);
                        args.putBoolean("recordsEditMode", recordsEditMode);
                        if (recordsEditMode) {
                            args.putSerializable("recordsList", recordsList);
                            args.putSerializable("SELECTList", selectList);
                        }
                        if (currentFragment != null) {
                            currentFragment.setArguments(args);
                        }
                    }
                    break;
                }
                // Overseas builds keep the new online page only for resType 13 or subListType 26;
                // all others fall to the rich-UI path.
                case 2: {
                    if (isOverseas) {
                        if (resListInfo.resType != 13
                                && resListInfo.subListType != 26) {
                            resListInfo.useNewPage = false;
                        }
                    }
                    if (resListInfo.useNewPage) {// 使用新的Online二级页面
                        if (resListInfo.resType == 13) {
                            BehaviorWallpaperService behaviorWallpaperService = RouteNavigator.getService(BehaviorWallpaperService.class);
                            if (behaviorWallpaperService != null) {
                                Bundle args = new Bundle();
                                String BEHAVIOR_WALLPAPER_LIST_FRAGMENT;
                                // The customized behavior list gets the selector arguments; the
                                // plain one is retitled. Both receive the info under
                                // "resListInfo".
                                if (customizedSelector != null) {
                                    putCustomizedArgs(args);
                                    BEHAVIOR_WALLPAPER_LIST_FRAGMENT = "/BizBehaviorWallpaper/BehaviorWallpaperListCustomFragment";
                                } else {
                                    resListInfo.title = getString(R.string.behavior_wallpaper);
                                    BEHAVIOR_WALLPAPER_LIST_FRAGMENT = "/BizBehaviorWallpaper/BehaviorWallpaperListFragment";
                                }
                                args.putSerializable("resListInfo", resListInfo);
                                currentFragment = RouteNavigator.getFragment(BEHAVIOR_WALLPAPER_LIST_FRAGMENT, args);
                            }
                        } else {
                            BaseRichUiService uiService = RouteNavigator.getService(BaseRichUiService.class);
                            if (uiService != null) {
                                currentFragment = uiService.newThemeFragmentOnlineBaseInstance(resListInfo);
                            }
                        }
                    } else if (isOverseas) {
                        if (this.richUiService != null) {
                            boolean isFromResClass = SecureUtils.getBooleanExtra(launchIntent, "isFromResClass", false);
                            if ((isFromResClass || resListInfo.tabList == null || resListInfo.tabList.size() == 0)
                                    && resListInfo.subListType != 25) {
                                currentFragment = richUiService.getFragmentOnline(resListInfo);
                            } else {
                                launchIntent.putExtra("onlineTabIndex", onlineTabIndex);
                                currentFragment = richUiService.getContainerFragmentOnline(resListInfo, launchIntent);
                            }
                            if (isExchange) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isExchange", isExchange);
                                bundle.putString("redeemCode", redeemCode);
                                // Exchange launches replace the fragment's arguments with the
                                // exchange flag and redeem code, then pass the load info through
                                // the service.
                                currentFragment.setArguments(bundle);
                                if (resListLoadInfo != null) {
                                    StringBuilder builder = new StringBuilder("mResListLoadInfo ==== ");
                                    androidx.profileinstaller.c_2.w(resListLoadInfo.onlineList, builder, TAG);
                                    richUiService.setResListLoadInfo(currentFragment, resListLoadInfo);
                                }
                            }
                            if (5 == pFrom) {
                                resListInfo.pfrom = 5;
                            }
                        }
                    } else {
                        // Domestic single online fragment when there is at most one tab or the
                        // subListType has no tab layout. Example: three tabs with subListType 12
                        // take the container branch; three tabs with subListType 5 take this one.
                        if (resListInfo.tabList == null || resListInfo.tabList.size() <= 1
                                || (resListInfo.subListType != 16 && resListInfo.subListType != 17
                                && !(resListInfo.subListType == 18 && resListInfo.titleResId == R.string.exchange_history)
                                && resListInfo.subListType != 12 && resListInfo.subListType != 24)) {
                            ThemeLog.nof(TAG, "addFragments ResListFragmentOnline !");
                            ResListFragmentService resListFragmentService = RouteNavigator.getService(ResListFragmentService.class);
                            if (resListFragmentService != null) {
                                currentFragment = resListFragmentService.constructResOnlineListFragment(resListInfo);
                            } else {
                                ThemeLog.e(TAG, " service is null , constructResOnlineListFragment failed");
                            }
                            if (currentFragment != null) {
                                if (isExchange) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isExchange", isExchange);
                                    bundle.putString("redeemCode", redeemCode);
                                    currentFragment.setArguments(bundle);
                                    if (resListFragmentService != null && resListLoadInfo != null) {
                                        ThemeLog.nof(TAG, "mResListLoadInfo ==== " + resListLoadInfo.onlineList.size());
                                        resListFragmentService.setResListLoadInfo(currentFragment, resListLoadInfo);
                                    }
                                }
                            } else {
                                ThemeLog.e(TAG, " mFragment is null");
                            }
                        } else {
                            ThemeLog.nof(TAG, "addFragments ResListContainerFragmentOnline !");
                            if (resListContainer == null) {
                                initResListContainer(); // 构造resListContainer
                            }
                            if (resListContainer != null) {
                                currentFragment = resListContainer.constructFragmentForOnline(resListInfo, isFromEditor);
                            }

                            // Only a positive saved index is applied, since 0 needs no restoring,
                            // and the flag is then cleared so later rebuilds start fresh.
                            if (resListContainer != null && needRestoreState && currentIndex > 0) {
                                resListContainer.setFromSaveInstanceState(currentFragment, currentIndex);
                                needRestoreState = false;
                            }
                            if (isExchange) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isExchange", isExchange);
                                bundle.putString("redeemCode", redeemCode);
                                if (currentFragment != null) {
                                    currentFragment.setArguments(bundle);
                                }
                                if (resListLoadInfo != null) {
                                    ThemeLog.nof(TAG, "mResListLoadInfo ==== " + resListLoadInfo.onlineList.size());
                                    if (resListContainer != null) {
                                        resListContainer.setResListLoadInfo(currentFragment, resListLoadInfo);
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                // Search. Both regions reapply saved search word, index, tab and hot state while
                // needRestoreState is true, without clearing it. Overseas searches of resType 9
                // get fromSource 8.
                case 3: {
                    ThemeLog.nof(TAG, "trace==log addFragments: resType = " + resListInfo.resType);
                    if (isOverseas) {
                        currentFragment = richUiService.getSearchContainerFragment(resListInfo);
                        if (needRestoreState) {
                            richUiService.setFromSaveInstanceState(currentFragment, true, currentIndex, searchWord, isTabChange, isHot, isConfigurationChanged);
                        }
                        if (resListInfo != null) {
                            if (resListInfo.resType == 9) {
                                resListInfo.fromSource = 8;
                            }
                        }
                    } else {
                        if (resListContainer == null) {
                            initResListContainer(); // 构造resListContainer
                        }
                        if (resListContainer != null) {
                            currentFragment = resListContainer.constructFragmentForSearch(resListInfo, isFromEditor);
                            if (needRestoreState) {
                                resListContainer.setFromSaveInstanceStateForSearch(currentFragment, true, currentIndex, searchWord, isTabChange, isHot);
                            }
                        }
                    }
                    if (isOverseas) {
                        if (resListInfo != null && resListInfo.resType == 9) {
                            resListInfo.fromSource = 8;
                        }
                    }
                    break;
                }
                case 6: {
                    ThemeLog.nof(TAG, "ThemeConstants.LISTTYPE_MAIN_CLASS");
                    BaseRichUiService uiService = RouteNavigator.getService(BaseRichUiService.class);
                    if (uiService != null) {
                        currentFragment = uiService.newThemeFragmentOnlineBaseInstance(resListInfo);
                    }
                    break;
                }
                case 9: {
                    BaseRichUiService uiService = RouteNavigator.getService(BaseRichUiService.class);
                    if (uiService != null) {
                        currentFragment = uiService.newTabFragmentInstance(resListInfo, null, 0);
                    }
                    break;
                }
                case 11: {
                    Bundle reBunbd = new Bundle();
                    // The records route reads the info under the key "mResListInfo", unlike the
                    // other routes.
                    reBunbd.putSerializable("mResListInfo", resListInfo);
                    currentFragment = RouteNavigator.getFragment("/BizRich/ResListFragmentRecords", reBunbd);
                    break;
                }
                case 15: {
                    currentFragment = new ResListFragmentInternal(resListInfo);
                    break;
                }
                // Settings wallpaper list: the customized or plain route, each in an edit or
                // setting style decided by isSettingsWallpaperStyle. "is_from_diy_more" is true
                // only when "edit_list_from" is 5.
                case 16: {
                    Bundle cuteBundle = new Bundle();
                    boolean isCustomized = customizedSelector != null;
                    boolean showSetting = isSettingsWallpaperStyle();
                    if (isCustomized) {
                        currentFragment = RouteNavigator.getFragment(showSetting
                                ? "/fragment/CuteSelectEditWallpaperListCustomizedFragment"
                                : "/fragment/CuteSelectWallpaperListCustomizedFragment");
                        putCustomizedArgs(cuteBundle);
                    } else {
                        String path = showSetting ? "/fragment/CuteEditWallpaperListFragment" : "/fragment/CuteSettingWallpaperListFragment";
                        int fromWhere = launchIntent.getIntExtra("edit_list_from", 0);
                        currentFragment = RouteNavigator.getFragment(path);
                        cuteBundle.putBoolean("is_from_diy_more", fromWhere == 5);
                    }
                    cuteBundle.putSerializable("res_list_info", resListInfo);
                    cuteBundle.putBoolean("is_from_edit_activity", isFromEditor);
                    if (currentFragment != null) {
                        currentFragment.setArguments(cuteBundle);
                    }
                    lifecycleObserver.addLifecycleObserver();
                    break;
                }
                default:
                    break;
            }
            // The fragment is added only when the layout has R.id.fragment, tagged with its
            // resType. The transaction is committed even when empty.
            if (currentFragment != null && findViewById(R.id.fragment) != null) {
                ThemeLog.i(TAG, "addFragments: " + currentFragment);
                mTransaction.add(R.id.fragment, currentFragment, String.valueOf(resListInfo.resType));
            }
            mTransaction.commit();
        } else {
            ThemeLog.e(TAG, "addFragments error mResListInfo=" + resListInfo);
        }
    }

    /**
     * Pads use the style only on ROM 16 when from settings. Flip phones opened from settings with
     * fromSource 1 never use it. All other devices use it on ROM 15 when from settings. Apart from
     * pads, it needs a non-null resListInfo.
     */
    public final boolean isSettingsWallpaperStyle() {
        boolean isSystemLocalReal = isFromSetting();

        if (CommonUtils2.getInstance().isPad()) {
            return OsVersionUtils.isSystemRom16Version() && isSystemLocalReal;
        }

        boolean isFlipMode = (1 == resListInfo.fromSource) && resListInfo.fromSetting && CommonUtils2.getInstance().isFlip();
        if (isFlipMode) {
            return false;
        }

        boolean useRom15SettingsWallpaperStyle = OsVersionUtils.isSystemRom15Version() && isSystemLocalReal;
        return useRom15SettingsWallpaperStyle;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!isOverseas && !CommonUtils2.getInstance().isLite()) {
            checkCallingPermission("android.permission.READ_PHONE_STATE");
            checkCallingPermission("android.permission.ACCESS_NETWORK_STATE");
        }

        // Request 10003 finishes, but the rest of the method still runs for that result.
        if (requestCode == 10003) {
            finish();
        }
        if (resListInfo != null) {
            // Only online lists and the local clock list get the raw result forwarded to the
            // current fragment.
            if (resListInfo.listType == 2 || (resListInfo.resType == 7 && resListInfo.listType == 1)) {
                if (currentFragment != null) {
                    currentFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        ThemeLog.nof(TAG, "onActivityResult start.");
        // Successful returns from requests 101 or 10000: an unlock-style page (galleBexForm 2)
        // closes unless the result says it came back through a back click; otherwise a new-pair
        // apply success scrolls the editor list to the top when lever merge is unsupported.
        if ((requestCode == 101 || requestCode == 10000) && resultCode == RESULT_OK) {
            boolean isReturnFromClick = data != null ? data.getBooleanExtra("fromClickBack", false) : false;
            if (resListInfo != null && resListInfo.galleBexForm == 2 && !isReturnFromClick) {
                ThemeLog.nof(TAG, "return lock");
                finish();
            } else if (data != null && !ThemeUtils.isSupportLeverMerge() && TextUtils.equals(data.getStringExtra("KEY_NEW_PAIR_APPLY_SUCCESS"), "KEY_NEW_PAIR_APPLY_SUCCESS")) {
                EditThemeService editThemeService = RouteNavigator.getService(EditThemeService.class);
                if (editThemeService != null) {
                    ThemeLog.nof(TAG, "scroll to top");
                    editThemeService.scrollToTop(currentFragment);
                }
            }
        }
        boolean hasHanlde = handleAlarmPermissionGrantResult(requestCode);
        if (hasHanlde) {
            ThemeLog.v(TAG, "onActivityResult handleAlarmPermissionGrantResult");
        }
        if (data == null) {
            return;
        }
        // Delete results from request 10000 go to ResManagerService overseas and to the common
        // resource delete manager at home, both only when the "delete" extra is true.
        if (requestCode == 10000) {
            try {
                if (isOverseas) {
                    boolean isForBootCustom = SecureUtils.getBooleanExtra(data, "delete", false);
                    ThemeLog.v(TAG, "onActivityResult delete:" + isForBootCustom);
                    if (isForBootCustom) {
                        ResManagerService resManagerService = RouteNavigator.getService(ResManagerService.class);
                        if (resManagerService != null) {
                            resManagerService.deleteResult(this, data);
                        }
                    }
                } else {
                    boolean isFromRingDis = data.getBooleanExtra("delete", false);
                    ThemeLog.nof(TAG, "onActivityResult delete:" + isFromRingDis);
                    if (isFromRingDis) {
                        ResDeleteMgr commonResDeleteMgr = ResMgrFactoryProvider.getInstance().getResMgrFactory(0).getResFuncMgr();
                        DeleteVO deleteVO = new DeleteVOBuilder().setIntentData(data).build();
                        ((CommonResDeleteMgr) commonResDeleteMgr).deleteRes(this, null, deleteVO);
                    }
                }
            } catch (Exception e) {
                TextHelper.logException(e, new StringBuilder("error is "), TAG);
            }
        } else if (requestCode == 10004) {
            try {
                Uri originUri = data.getData();
                // Empty values with room for one entry, handed to RingAbilityService together with
                // the picked Uri.
                ContentValues values = new ContentValues(1);
                RingAbilityService ringAbilityService = RouteNavigator.getService(RingAbilityService.class);
                if (ringAbilityService != null) {
                    ringAbilityService.updateContactRingUriToDb(this, originUri, values);
                } else {
                    ThemeLog.e(TAG, "ringAbilityService is null ");
                }
            } catch (Exception e) {
                TextHelper.logException(e, new StringBuilder("error is "), TAG);
            }
        } else if (resultCode == 102) {
            if (resListInfo.resType == 13) {
                ThemeEditorSnackBarUtils.showThemeEditorApplyResultSnackBar(this, findViewById(ThemeUiHelper.getIdWallpaperListRoot()), true);
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        ThemeUtils.removeAttachedFragment(fragmentManager, fragment);
        super.onAttachFragment(fragment);
    }

    /**
     * Edit modes are left first and consume the press: the local list's edit mode, or the records
     * edit mode of a settings fragment at home; overseas, a search that handles back consumes it
     * too.
     */
    @Override
    public void onBackPressed() {
        if (!isOverseas) {
            if (currentFragment != null && currentFragment instanceof ResListFragmentLocal) {
                ResListFragmentLocal localFragment = (ResListFragmentLocal) currentFragment;
                if (localFragment.mIsEditMode) {
                    localFragment.setEditMode(false, "1");
                    return;
                }
            } else if (currentFragment != null) {
                CuteSettingsResLocalService cuteSettingsResLocal = RouteNavigator.getService(CuteSettingsResLocalService.class);
                if (cuteSettingsResLocal != null && cuteSettingsResLocal.isCuteSettings(currentFragment) && cuteSettingsResLocal.isRecordsEditMode(currentFragment)) {
                    cuteSettingsResLocal.setRecordsEditMode(currentFragment, false);
                    return;
                }
            }
        } else {
            if (richUiService != null && richUiService.onSearchBack(currentFragment)) {
                return;
            }
        }
        if (resListContainer != null) {
            resListContainer.switchToNormal(currentFragment);
        }
        // When the base handling closes the activity it goes through the overridden finish(), so
        // the overseas shortcut dialog can appear from here. The checks below still run
        // afterwards.
        super.onBackPressed();
        if (resListInfo != null) {
            if (isOverseas) {
                if (CommonUtils2.needfinishAffinity(resListInfo.jumpSource, affinityFlag)) {
                    finishAffinity();
                }
            } else {
                // Launches from the account package finish the whole task with a slide-out
                // animation; jumpSource 401 reports a push-page back click.
                if (TextUtils.equals(resListInfo.mFromPkg, "com.evmerel.account")) {
                    finishAffinity();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }
                if (resListInfo.jumpSource == 401) {
                    VivoDataReporter.getInstance().reportPushPageBackClick();
                }
                if (affinityFlag && resListInfo.jumpSource != 6) {
                    finishAffinity();
                }
            }
            // jumpSource 5 reopens the main theme activity in a new, cleared task, choosing the
            // alias class overseas when the theme activity is disabled.
            if (resListInfo.jumpSource == 5) {
                Intent mIntent = null;
                if (isOverseas) {
                    mIntent = new Intent();
                    mIntent.setClassName("com.evmerel.theme", CommonUtils2.themeActivityEnabled ? "com.evmerel.theme.Theme" : "com.evmerel.theme.ThemeAlias");
                } else {
                    mIntent = new Intent(this, RouteNavigator.getRouteClass("/BizCommonUI/Theme"));
                    DataGatherUtils.reportLoadFailJumpRecommand(resListInfo.jumpSource);
                }
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    startActivity(mIntent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Local-origin lists return to the theme activity with the fromLocal extra so it can
            // reopen its local view.
            if (resListInfo.fromLocal) {
                Intent intent = null;
                if (isOverseas) {
                    intent = new Intent("com.vivo.action.theme.Theme");
                    intent.setClassName("com.evmerel.theme", CommonUtils2.themeActivityEnabled ? "com.evmerel.theme.Theme" : "com.evmerel.theme.ThemeAlias");
                } else {
                    intent = new Intent("com.vivo.action.theme.Theme");
                }
                intent.putExtra("fromLocal", resListInfo.fromLocal);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The responsive manager sees the new configuration before the base class, so layout state
        // is updated first.
        baseStateManager.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);

        if (isOverseas) {
            // The home indicator is updated only when the night flag actually flips. Domestic
            // builds pass the application context; overseas ones pass this activity.
            boolean isNightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES;
            if (isNightMode != this.isNightMode) {
                this.isNightMode = isNightMode;
                TaskBarManager.updateHomeIndicatorState(this, isNightMode, getWindow());
            }
        } else {
            boolean isNight = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES;
            if (isNight != isNightMode) {
                isNightMode = isNight;
                TaskBarManager.updateHomeIndicatorState(ThemeApp.getInstance(), isNightMode, getWindow());
            }

            if (CommonUtils2.getInstance().isPad()) {
                ThemeLog.nof(TAG, "CurConfiguration is " + getResources().getConfiguration());
            }
        }
    }

    /**
     * Order matters: isOverseas, richUiService and initData are set before super.onCreate, so
     * resListInfo, dialogManager and the region flag already exist while the base class creates
     * itself.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeLog.d(TAG, "ResListActivity_onCreate: " + savedInstanceState);
        baseStateManager.attach(this);
        try {
            isFromEditor = getIntent().getBooleanExtra("isFromEditerActivity", false);
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("error on :"), TAG);
        }

        isOverseas = DeviceTypeUtils.isOverseas();

        if (!isOverseas) {
            ThemeUtils.requestOrientation(this);
        }

        richUiService = RouteNavigator.getService(RichExUiHelperService.class);

        initData(null);
        super.onCreate(savedInstanceState);
        // Registered before the null-info finish below, so onDestroy's unregister always has a
        // matching registration.
        EventBusHelper.getDefault().register(this);

        if (isOverseas) {
            // Overseas launches from a third-party entry may show the privacy dialog first; only
            // when none was shown does the permission check start here.
            if (isthirdEntry(getIntent())) {
                ThemeLog.d(TAG, "onCreate: showUserInstructionsDialog");
                showedUserAgreement = showUserAllAgreementOrPrivacy(dialogManager,
                        ThemeDialogManager.DIALOG_TYPE_PRIVACY, 0, this);
                if (!showedUserAgreement) {
                    startCheckPermission();
                }
            }
        } else {
            final Window window = getWindow();
            if (null != window) { // 输入法弹出不压缩背景View
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                // Pads opened from settings on ROM 15 and Android V or later, with the navigation
                // bar shown and the launcher task bar hidden, get a black nav bar for galleBexForm
                // 2 or the settings background otherwise; contrast is enforced from Android Q on.
                if (CommonUtils2.getInstance().isPad() && isFromSetting() && OsVersionUtils.isSystemRom15Version()
                        && ThemeUtils.isAndroidVorLater() && VNavigationBarUtils.isNavigationBarShowV2(this)
                        && !NavBarManager.getLauncherTaskBarShow(this)) {
                    try {
                        Window windows = getWindow();
                        if (resListInfo != null && resListInfo.galleBexForm == 2) {
                            windows.setNavigationBarColor(Color.BLACK);
                        } else {
                            windows.setNavigationBarColor(getColor(R.color.theme_settings_bg_color));
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            windows.setNavigationBarContrastEnforced(true);
                        }
                    } catch (Exception e) {
                        ThemeLog.e(TAG, "setNavigationBarBgColor updateNavigationBarInAndroidV err : ", e);
                    }
                }
            }
        }

        ThemeLog.nof(TAG, "trace==log onCreate: resType = " + (resListInfo == null ? "null" : ("" + resListInfo.resType)));
        // Without an info there is nothing to show: finish and skip the layout, the receivers and
        // the fragment callbacks.
        if (resListInfo == null) {
            finish();
            return;
        }
        // Reads back what onSaveInstanceState wrote. Missing keys give the getter defaults (null,
        // 0 or false), and needRestoreState tells addFragments to apply them.
        if (savedInstanceState != null) {
            searchWord = savedInstanceState.getString("searchWord");
            onlineTabIndex = savedInstanceState.getInt("onlineTabIndex");
            currentIndex = savedInstanceState.getInt("currentIndex");
            isTabChange = savedInstanceState.getBoolean("isTabChange");
            isHot = savedInstanceState.getBoolean("mIsHot");
            isConfigurationChanged = savedInstanceState.getBoolean("isConfigurationChanged");
            if (!isOverseas) {
                isFoldThemeItem = savedInstanceState.getBoolean(IS_FOLD_THEME_ITEM);
            }
            needRestoreState = true;
            recordsEditMode = savedInstanceState.getBoolean("recordsEditMode");
            if (recordsEditMode) {
                recordsList = (ArrayList) savedInstanceState.getSerializable("recordsList");
                selectList = (ArrayList) savedInstanceState.getSerializable("SELECTList");
            }
        }

        StorageManagerWrapper.getInstance();
        ThemeUtils.adaptStatusBar(this);

        int mode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (mode == Configuration.UI_MODE_NIGHT_YES) {
            isNightMode = true;
        } else {
            isNightMode = false;
        }
        TaskBarManager.updateHomeIndicatorState(ThemeApp.getInstance(), isNightMode, getWindow());
        setContentView(ThemeUiHelper.getLayoutLocalLayout());
        resLayoutView = findViewById(R.id.res_layout);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment);
        if (resLayoutView != null) {
            resLayoutView.setBackgroundColor(TorviRiaUtils.getLocalFragmentBgColor(this, resListInfo));
        }
        // The status bar is coloured only for non-translucent pages: the Material You or default
        // colour overseas, the settings list colour for settings pages on ROM 15 at home, and the
        // default colour otherwise.
        if (!statusBarTranslucent()) {
            final Window window = getWindow();
            if (null != window) {
                if (isOverseas) {
                    if (MaterialYouUtils.isMaterialYouEnable(this)) {
                        window.setStatusBarColor(ColorUtils.getColor(this, R.color.material_theme_bg));
                    } else {
                        window.setStatusBarColor(ColorUtils.getColor(this, R.color.vivo_window_statusbar_bg_color));
                    }
                } else if (resListInfo.fromSetting && OsVersionUtils.isSystemRom15Version()) {
                    window.setStatusBarColor(ColorUtils.getColor(this, R.color.setting_list_background_color));
                } else {
                    window.setStatusBarColor(ColorUtils.getColor(this, R.color.vivo_window_statusbar_bg_color));
                }
            }
        }
        // Overseas gate: nothing starts while the forbidden-use dialog shows. With all permissions
        // and no instructions pending, content loads now. With instructions pending and no
        // agreement shown, instructions are continued and content loads. Other states wait for
        // onResume or a dialog result.
        if (isOverseas) {
            boolean isShowUserInstructionDialog = ThemeDialogManager.needShowUserInstructionDialog();
            androidx.profileinstaller.c_2.v(TextHelper.newBuilderWithFlag("permissionHandle needCheckUserInstruction:",
                    isShowUserInstructionDialog, ";isShowAgreement:"), showedUserAgreement, TAG);
            if (!dialogManager.showFobiddenUseDialog()) {
                if (isALLPerMissionAllow() && !isShowUserInstructionDialog) {
                    storagePermissionGrantedWrapper();
                } else if (!showedUserAgreement && isShowUserInstructionDialog) {
                    dialogManager.continueUserInstructions();
                    storagePermissionGrantedWrapper();
                }
            }
        } else if (!dialogManager.showFobiddenUseDialog()) {
            // Domestic gate: before Android T without write-storage permission, content loads only
            // when the pre-T check holds. Otherwise content loads and the lite-launch report runs.
            if (!ThemeUtils.isAndroidTLater() && !ThemeUtils.isPermissionGranted(ThemeApp.getInstance(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (ThemeUtils.isAndroidTBefore()) {
                    storagePermissionGrantedWrapper();
                }
            } else {
                storagePermissionGrantedWrapper();
                FFPMReporter.reportLiteApkLaunchWhenExpendApkExistIfNeed(this);
            }
        }
        // The unlock-style receiver needs a customized selector; the scroll-top receiver is always
        // registered at home. Overseas builds watch application activity lifecycles instead.
        if (!isOverseas) {
            if (customizedSelector != null && !isOverseas) {
                IntentFilter filter = new IntentFilter("com.evmerel.theme.ACTION_UNLOCK_STYLE_APPLY");
                LocalBroadcastManager.getInstance(this).registerReceiver(customizedReceiver, filter);
            }
            IntentFilter filter = new IntentFilter("com.evmerel.theme.ACTION_APPLY_SCROLL_TOP");
            LocalBroadcastManager.getInstance(this).registerReceiver(scrollTopReceiver, filter);
        } else {
            ThemeApp.getInstance().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }

        AndroidFeatureAdapterUtils.enableEdgeToEdge(this, ThemeUtils.isNightMode());

        getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, false);
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first, then the listeners, callbacks and receivers
        // registered in onCreate are released.
        super.onDestroy();
        ThemeLog.d(TAG, "ResListActivity_onDestroy: ");
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
        ThemeUtils.fixInputMethodManagerLeak(this);
        EventBusHelper.getDefault().unregister(this);
        if (dialogManager != null) {
            dialogManager.resetCallback();
        }
        if (splashHelper != null) {
            splashHelper.resetCallback();
        }
        if (wallpaperSelector != null) {
            ((WallpaperSelectorBase) wallpaperSelector).destroy();
        }
        // An agreement dialog shown at startup is dismissed on destroy only when the fold
        // utilities report a settings launch.
        if (showedUserAgreement) {
            if (FoldScreenUtils.isFromSettings(this)) {
                dialogManager.dismissUserAllAgreementDialog();
                showedUserAgreement = false;
            }
        }
        if (clearWallpaperData) {
            clearWallPaperSelectedData();
        }
        // Fragments are removed with state loss allowed, since state is already saved by this
        // point.
        removeFragments();
        if (customizedSelector != null && customizedReceiver != null && !isOverseas) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(customizedReceiver);
        }

        if (scrollTopReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(scrollTopReceiver);
        }

        if (isOverseas) {
            ThemeApp.getInstance().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
            if (resListInfo != null) {
                // Overseas close of the whole task. Example on a non-foldable: a global-search
                // launch, or a settings local list of resType 5, calls finishAffinity; settings
                // local lists of resType 1, 2, 9, 4 or 7 do not.
                if ((resListInfo.fromGlobalSearch
                        || resListInfo.fromSetting && resListInfo.listType == 1
                                && resListInfo.resType != 4 && resListInfo.resType != 7)
                        && !(resListInfo.fromSetting && resListInfo.listType == 1
                                && (resListInfo.resType == 1
                                || resListInfo.resType == 2 || resListInfo.resType == 9))
                        && !ThemeUtils.isFoldAble()) {
                    finishAffinity();
                }
            }
        }
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        // Results arriving while the activity is finishing are ignored.
        if (isFinishing()) {
            return;
        }
        ThemeLog.nof(TAG, "onDialogResult: result == " + result);
        // After the user instructions: overseas loads content with recommendations when all
        // permissions are granted, or starts the permission check; domestic loads only once
        // phone-state permission is granted.
        if (result == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE) {
            if (isOverseas) {
                if (isALLPerMissionAllow()) {
                    if (resListInfo.fromSetting && resListInfo.listType == 1) {
                        resListInfo.showRecommend = true;
                    }
                    addFragments();
                } else {
                    startCheckPermission();
                }
            } else {
                if (ThemeUtils.isPermissionGranted(ThemeApp.getInstance(), "android.permission.READ_PHONE_STATE")) {
                    if (resListInfo.fromSetting && resListInfo.listType == 1) {
                        resListInfo.showRecommend = false;
                    }
                    addFragments();
                }
            }
        } else if (result == ThemeDialogManager.DialogResult.CANCEL_FINISH) {
            finish();
        } else if (result == ThemeDialogManager.DialogResult.DISSMISS) {
            if (isOverseas) {
                addFragments();
                resListInfo.showRecommend = false;
            } else {
                if (ThemeUtils.isPermissionGranted(ThemeApp.getInstance(), "android.permission.READ_PHONE_STATE")) {
                    addFragments();
                    resListInfo.showRecommend = false;
                }
            }
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_DISAGREE) {
            // Permission results reach the editor fragments by simple class name and reflective
            // method name, so renaming those classes or methods stops them from matching.
            if ("SettingsGalleBexFragment".equals(currentFragment.getClass().getSimpleName())
                     || "CuteSelectThemeCustomizedFragment".equals(currentFragment.getClass().getSimpleName())) {
                ThemeUtils.callObjectMethod(currentFragment, "onPermissionDisagree", null);
            }
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            // Calls the base check directly, bypassing this class's domestic instruction-dialog
            // gate.
            super.startCheckPermission();
            isBasicService = false;
            if ("CuteSettingWallpaperListFragment".equals(currentFragment.getClass().getSimpleName())) {
                ThemeUtils.callObjectMethod(currentFragment, "forceReload", null);
            } else if ("SettingsGalleBexFragment".equals(currentFragment.getClass().getSimpleName())) {
                ThemeUtils.callObjectMethod(currentFragment, "onPermissionAgree", null);
                ThemeUtils.callObjectMethod(currentFragment, "loadData", null);
            } else if ("CuteSelectThemeCustomizedFragment".equals(currentFragment.getClass().getSimpleName())) {
                ThemeUtils.callObjectMethod(currentFragment, "onPermissionAgree", null);
                ThemeUtils.callObjectMethod(currentFragment, "loadData", null);
            } else if ("SettingsResListFragment".equals(currentFragment.getClass().getSimpleName())
                       && resListInfo.fromSetting) {
                ThemeUtils.callObjectMethod(currentFragment, "clear", null);
                ThemeUtils.callObjectMethod(currentFragment, "refreshData", null);
            } else {
                addFragments();
            }
            TaskBarManager.setHomeIndicatorState(getWindow(), -1);
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            // Re-requests the user agreement dialog through the span helper.
            dialogManager.requestUserAgreementDialog(splashHelper);
        } else if (result == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            // Opening online content is broadcast as two events: the local bottom-text refresh and
            // the online-content change.
            EventBusHelper.getDefault().post(new RefreshLocalBottomTextEventMessage(true));
            OnlineContentChangeMessage message = new OnlineContentChangeMessage();
            message.setOnlineContentOpened(true);
            EventBusHelper.getDefault().post(message);
        }
    }

    @Override
    public final void onGoGalleryPermissionGrant(int requestCode) {
        // With a customized selector and wallpaper selector, gallery picks go through that
        // selector; otherwise the base handling runs.
        if (customizedSelector != null && wallpaperSelector != null) {
            ((WallpaperSelectorBase) wallpaperSelector).pickWallpaperFromGallery(this);
        } else {
            super.onGoGalleryPermissionGrant(requestCode);
        }
    }

    @Override
    public boolean onHandleActivityCanRelease() {
        // Settings launches report that they cannot be released.
        if (isFromSetting()) {
            ThemeLog.nof(TAG, "form setting, not release self");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ThemeLog.nof(TAG, "onNewIntent");
        // Rebuilds from the new Intent directly, without the permission gates of onCreate.
        // getIntent() still returns the first Intent because setIntent is not called, while
        // launchIntent holds the new one.
        initData(intent);
        addFragments();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (isOverseas) {
            return;
        }
        // Pads opened from settings hide a showing agreement dialog while paused and note it in
        // pendingUserAgreement so onResume can show it again.
        if (resListInfo.fromSetting && CommonUtils2.getInstance().isPad() && dialogManager.isUserAgreementDialogShowing()) {
            dialogManager.hideUserAgreementDialog();
            pendingUserAgreement = true;
        } else {
            pendingUserAgreement = false;
        }
    }

    @Override
    public final void onResume() {
        // Orientation is requested before super.onResume on each resume.
        ThemeUtils.requestOrientation(this);
        super.onResume();
        if (!isOverseas) {
            if (!BusinessAbilityHelper.vcardListenerRegisted()) {
                BusinessAbilityHelper.requestVcardListener();
            }
        }

        if (!isOverseas) {
            // Domestic: when instructions are no longer needed and a showing instructions dialog
            // was dismissed, content is rebuilt without recommendations.
            if (!(ThemeDialogManager.needShowUserInstructionDialog()) && dialogManager.dismissUserInstructionsDialog()) {
                if (resListInfo.fromSetting && resListInfo.listType == 1) {
                    resListInfo.showRecommend = false;
                }
                ThemeLog.nof(TAG, ": updateContent in releaseUserInstructionsDialog");
                addFragments();
            }
        } else if (dialogManager != null && !ThemeDialogManager.needShowUserAllAgreementDialog()) {
            // Overseas: a dismissed agreement dialog, or a dismissed privacy dialog that is no
            // longer needed, continues either to the privacy statement or to loading.
            boolean success = (dialogManager.dismissUserAllAgreementDialog() || !(ThemeDialogManager.needShowPrivacyStatement()) && dialogManager.dismissPrivacyStatementDialog());
            com.vivo.wallet.pay.plugin.model.PluginUtils.infoWithBoolean("releaseUserInstructionsDialog success = ", success, TAG);
            if (success) {
                if (ThemeDialogManager.needShowPrivacyStatement()) {
                    showUserAllAgreementOrPrivacy(dialogManager, 0, 0, this);
                } else {
                    if (resListInfo.fromSetting && resListInfo.listType == 1) {
                        resListInfo.showRecommend = true;
                    }
                    if (isALLPerMissionAllow()) {
                        addFragments();
                    } else {
                        startCheckPermission();
                    }
                }
            }
            // Overseas permission follow-up. It can call addFragments a second time in one pass;
            // each call first removes what the earlier one added.
            if (!isALLPerMissionAllow() || !dialogManager.disMissPermissionDialog()) {
                if (!dialogManager.isPermissionDialogShowing() && !ThemeDialogManager.needShowPrivacyStatement()) {
                    startCheckPermission();
                }
            } else {
                addFragments();
            }
        }

        captureActivityForColdStart();
        if (!isOverseas) {
            Window window = getWindow();
            if (window != null) {
                int color = window.getStatusBarColor();
                ThemeLog.nof(TAG, "flags:" + window.getAttributes().flags + ";statusBarColor:" + color);
            }
        }

        // Brings back an agreement dialog that onPause hid, once.
        if (pendingUserAgreement) {
            dialogManager.requestUserAgreementDialog(splashHelper);
            pendingUserAgreement = false;
        }

        if (CommonUtils2.getInstance().isPad()) {
            ThemeLog.nof(TAG, "CurConfiguration is " + getResources().getConfiguration());
        }
        // Debug colouring: mode 1 paints resLayoutView and mode 2 the fragment container yellow
        // and sets their visibility. Modes of 0 or less and indexes past the two views do nothing.
        int debugColorMode = DeviceTypeUtils.getDebugColorMode();
        if (debugColorMode > 0) {
            View[] views = {resLayoutView, fragmentContainer};
            int index = debugColorMode - 1;
            if (index < views.length) {
                View view = views[index];
                ThemeLog.d(TAG, "view=" + view + ", getDebugColorMode=" + debugColorMode);
                if (view != null) {
                    view.setBackground(new ColorDrawable(Color.YELLOW));
                    view.setVisibility(DeviceTypeUtils.getDebugViewVisible());
                }
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Entries put after super overwrite what the base class saved under the same keys.
        super.onSaveInstanceState(outState);
        if (isOverseas) {
            if (richUiService != null) {
                richUiService.onSaveInstanceState(currentFragment, outState);
            }
        } else {
            // Domestic search state comes from the search fragment through ResListFragmentService,
            // or from the container's search fragment. Both write the keys onCreate reads back.
            if (currentFragment != null && RouteNavigator.isInstance(currentFragment, "/BaseModule/ResListFragmentSearch")) {
                ResListFragmentService resListFragmentService = RouteNavigator.getService(ResListFragmentService.class);
                int savedCurrentIndex = 0;
                String savedSearchword = "";
                boolean savedIsTabChange = false;
                boolean savedIsHot = false;
                if (resListFragmentService != null) {
                    savedCurrentIndex = resListFragmentService.getCurrentIndex(currentFragment);
                    savedSearchword = resListFragmentService.getSearchWord(currentFragment);
                    savedIsTabChange = resListFragmentService.getTabChange(currentFragment);
                    savedIsHot = resListFragmentService.getIsHot(currentFragment);
                }
                outState.putString("searchWord", savedSearchword);
                outState.putInt("currentIndex", savedCurrentIndex);
                outState.putBoolean("isTabChange", savedIsTabChange);
                outState.putBoolean("mIsHot", savedIsHot);
            } else if (currentFragment != null && resListContainer != null && resListContainer.isInstanceOfSearch(currentFragment)) {
                int savedCurrentIndex = resListContainer.getCurrentIndexForSearch(currentFragment);
                String savedSearchword = resListContainer.getSearchWord(currentFragment);
                boolean savedIsTabChange = resListContainer.getTabChanged(currentFragment);
                outState.putString("searchWord", savedSearchword);
                outState.putInt("currentIndex", savedCurrentIndex);
                outState.putBoolean("isTabChange", savedIsTabChange);
                outState.putBoolean("mIsHot", resListContainer.getIsHot(currentFragment));
            }

            // Edit-mode lists are saved only while edit mode is on. A settings fragment below
            // writes the same keys and overwrites these.
            if (currentFragment != null && currentFragment instanceof ResListFragmentLocal) {
                ResListFragmentLocal localFragment = (ResListFragmentLocal) currentFragment;
                outState.putBoolean(IS_FOLD_THEME_ITEM, localFragment.mIsFoldThemeItem);

                boolean isEditMode = localFragment.mIsEditMode;
                if (isEditMode) {
                    outState.putBoolean("recordsEditMode", isEditMode);
                    if (localFragment.getCurrentList() != null) {
                        outState.putSerializable("recordsList", localFragment.getCurrentList());
                    }
                    if (localFragment.getSelectList() != null) {
                        outState.putSerializable("SELECTList", localFragment.getSelectList());
                    }
                }
            }

            if (currentFragment != null) {
                CuteSettingsResLocalService cuteSettingsResLocal = RouteNavigator.getService(CuteSettingsResLocalService.class);
                if (cuteSettingsResLocal != null && cuteSettingsResLocal.isCuteSettings(currentFragment)) {
                    outState.putBoolean(IS_FOLD_THEME_ITEM, cuteSettingsResLocal.isFoldThemes(currentFragment));

                    if (cuteSettingsResLocal.isRecordsEditMode(currentFragment)) {
                        outState.putBoolean("recordsEditMode", cuteSettingsResLocal.isRecordsEditMode(currentFragment));
                        ArrayList<ThemeItemDownLoadInfo> selectLists = cuteSettingsResLocal.getSelectLists(currentFragment);
                        ArrayList<ThemeItemDownLoadInfo> currentLists = cuteSettingsResLocal.getCurrentLists(currentFragment);
                        if (currentLists != null) {
                            outState.putSerializable("recordsList", currentLists);
                        }
                        if (selectLists != null) {
                            outState.putSerializable("SELECTList", selectLists);
                        }
                    }
                }
            }

            // For the online container the saved fragment and saved-state entries are nulled so
            // the system does not recreate its fragments; addFragments rebuilds them. Example:
            // saved index 2 is reapplied through setFromSaveInstanceState.
            if (resListContainer != null && resListContainer.isInstanceOfOnline(currentFragment)) {
                outState.putParcelable("android:fragments", null);
                outState.putParcelable("android:support:fragments", null);
                outState.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", null);
                outState.putInt("currentIndex", resListContainer.getCurrentIndex(currentFragment));
            }
        }
    }

    @Override
    public void onSpanClick(View v) {
        // Clicking the agreement link swaps the agreement dialog for the user instructions dialog.
        dialogManager.hideUserAgreementDialog();
        dialogManager.showUserInstructionsNewDialog();
    }

    @Override
    public final void onStart() {
        // A failure in the base onStart is logged so the first-time check below still runs.
        try {
            super.onStart();
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("onStart e is "), TAG);
        }

        if (launchIntent != null) {
            try {
                // First-time launches open the DIY modify page and finish. The flag is cleared on
                // launchIntent first so a later onStart does not repeat the redirect.
                boolean isFirstTime = launchIntent.getBooleanExtra("isFirstTime", false);
                if (isFirstTime) {
                    BusinessAbilityHelper.startDiyModifyActivity(this, null);
                    launchIntent.putExtra("isFirstTime", false);
                    finish();
                }
            } catch (Exception e) {
                TextHelper.logException(e, new StringBuilder("error is "), TAG);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (dialogManager != null) {
            // Forwards focus changes so the privacy animation starts or stops with the window.
            dialogManager.toStartPrivacyAnim(hasFocus, getSupportFragmentManager());
        }
    }

    public void popBack() {
        if (isFinishing()) {
            return;
        }
        // An empty back stack closes the activity; otherwise only the top entry is popped. Calls
        // while finishing are ignored.
        if (fragmentManager.getBackStackEntryCount() <= 0) {
            finish();
        } else {
            fragmentManager.popBackStack();
        }
    }

    public void setNeedRefreshPage(boolean needRefreshPage) {
        this.needRefreshPage = needRefreshPage;
    }

    @Override
    @RestrictedUsage(supportRegions = 6)
    public void showPermissionSettingDialogOverseas() {
        // Only overseas builds show this dialog, using the inherited mDlgMessage, with
        // back-to-launcher and alarm-permission click handlers.
        if (!isOverseas) {
            return;
        }
        dialogManager.showPermissionDialog(this, mDlgMessage, new BackToLauncherClickListener(this),
                new AlarmPermissionClickListener(this));
    }

    @Override
    public final void startCheckPermission() {
        if (isOverseas) {
            super.startCheckPermission();
        } else {
            // Domestic permission checks wait while the user instructions dialog is still needed.
            if (!ThemeDialogManager.needShowUserInstructionDialog()) {
                super.startCheckPermission();
            }
        }
    }

    @Override
    public boolean statusBarTranslucent() {
        // Domestic: foldables are always translucent. Without blur, settings pages with listType
        // 1003, 1 or 16, or resType 13, are translucent. Without blur, pages not marked
        // translucent and not search (listType 3) are not. Example: listType 2, resType 9, not
        // marked gives false.
        if (!isOverseas) {
            if (CommonUtils2.getInstance().isFold()) {
                return true;
            }

            if (!CommonUtils2.getInstance().isEnableBlur(this) && (resListInfo.listType == 1003 || resListInfo.listType == 1
                    || resListInfo.listType == 16 || (resListInfo.resType == 13)) && resListInfo.fromSetting) {
                return true;
            }

            if (!CommonUtils2.getInstance().isEnableBlur(this) && (resListInfo == null
                    || !resListInfo.statusBarTranslucent && resListInfo.listType != 3)) {
                return false;
            }
            return true;
        } else {
            // Overseas: the same list types or resType 13 are translucent unless resType is 10,
            // which then depends on the info's own flag or search. Example: listType 1 with
            // resType 10 and the flag off gives false.
            boolean statusBarTranslucent = (resListInfo.listType == 1003 || resListInfo.listType == 1
                    || resListInfo.listType == 16 || (resListInfo.resType == 13)) && resListInfo.resType != 10;
            if (statusBarTranslucent) {
                return true;
            } else if (resListInfo != null && (resListInfo.statusBarTranslucent || resListInfo.listType == 3)) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void storagePermissionGrantedWrapper() {
        ThemeLog.nof(TAG, "storagePermissionGrantedWrapper: mResListInfo.fromSetting == " + resListInfo.fromSetting
                      + "  mResListInfo.listType == " + resListInfo.listType + "  mResListInfo.resType == " + resListInfo.resType);
        // Settings local or wallpaper lists. Overseas non-clock pages wait while an agreement or
        // privacy dialog is shown or needed. Domestic ones load at once and, on the basic service
        // type, request the agreement dialog.
        if (resListInfo.fromSetting && (resListInfo.listType == 1 || resListInfo.listType == 16)) {
            if (isOverseas) {
                if (resListInfo.resType != 7
                       && (showUserAllAgreementOrPrivacy(dialogManager, ThemeDialogManager.INSTRUCTION_TYPE_RECOMMEND, 0, this)
                        || ThemeDialogManager.needShowPrivacyStatement())) {
                    return;
                }
                addFragments();
                TaskBarManager.setHomeIndicatorState(getWindow(), -1);
            } else {
                addFragments();
                boolean isSupportUpSliderNavBar = TaskBarManager.isSupportUpSliderNavBar(ThemeApp.getInstance());
                if (!isSupportUpSliderNavBar) {
                    TaskBarManager.setHomeIndicatorState(getWindow(), -1);
                }
                if (isBasicService && (resListInfo.resType == 1 || resListInfo.listType == 16)) {
                    if (CommonUtils2.getInstance().isFold()) {
                        if (fragmentContainer != null) {
                            // Foldables post the agreement request through the container's message
                            // queue, so it runs after the current pass rather than during it.
                            fragmentContainer.post(new UserAgreementRunnable(this));
                        } else {
                            dialogManager.requestUserAgreementDialog(splashHelper);
                        }
                    } else {
                        dialogManager.requestUserAgreementDialog(splashHelper);
                    }
                }
            }
        } else if (isBasicService && resListInfo.resType == 17 && resListInfo.cfrom == 1029) {
            addFragments();
            dialogManager.requestUserAgreementDialog(splashHelper, false, true);
        } else if (resListInfo.resType == 13
                && resListInfo.listType == 2) {
            if (isOverseas) {
                if (dialogManager != null && !showUserAllAgreementOrPrivacy(dialogManager, ThemeDialogManager.INSTRUCTION_TYPE_MORE_BEHAVIOR, 0, this)) {
                    addFragments();
                }
            } else {
                addFragments();
            }
        } else if (isOverseas || dialogManager.showUserInstructionsDialog(0, 0)) {
            if (isOverseas) {
                if (!showUserAllAgreementOrPrivacy(dialogManager, 0, 0, this)) {
                    addFragments();
                }
            }
        } else {
            addFragments();
        }
    }

    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefreshEvent(RefreshVipEventMessage message) {
        int type = message.refreshType;
        // Refresh types 0 or 11 rebuild only when member storage is active and a refresh was
        // requested; the request is then used up.
        if ((type == 0 || type == 11)
                && ThemeUtils.isMemberStorageStatus() && needRefreshPage) {
            ThemeLog.nof(TAG, ": updateContent in on receive vipRefreshEvent");
            addFragments();
            needRefreshPage = false;
        }
    }

    // Lets the static finishWithResult reach the base implementation of finish()
    private void callSuperFinish() {
        super.finish();
    }
}
