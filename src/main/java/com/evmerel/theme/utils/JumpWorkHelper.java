/*
 * Turns an incoming Intent into a numeric jump type and then performs that jump from the state the
 * parse left behind. handleIntent clears jumpType and listSubType and asks getActionType to
 * classify the action: Mirafen actions give 103, the per-type actions give 101 and list actions
 * give 102. Only when that yields -1 does it walk the data Uri's scheme groups in order, producing
 * 201 to 207 or -1. While parsing, both methods write public fields such as category, tabType,
 * startPath, resListInfo, themeItem and h5Url. doJumpWork and needRedirectPage later switch on the
 * same jumpType and read those fields, so handleIntent must run on the same singleton first. The
 * fields persist between intents and are cleared only in part, so a value that one intent does not
 * assign keeps whatever an earlier intent stored.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.account.BusinessAbilityHelper;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.operation.Utils;
import com.evmerel.theme.service.BizCommonService;
import com.evmerel.theme.service.PageInfoService;
import com.evmerel.theme.services.commercialize.PushManagerExService;
import app.clock.NightPearlUtils;
import router.ServiceLocator;

import java.util.ArrayList;

public final class JumpWorkHelper {
    private static final String TAG = "JumpWorkHelper";

    /**
     * Read without a lock in getInstance; being volatile lets a thread that sees a non-null
     * reference also see the fully constructed object.
     */
    public static volatile JumpWorkHelper instance;
    /**
     * Filled by the detail and inner-detail deep links. jumpResPreview hands it to the preview,
     * and jumpLocalLiveWallpaperPreview passes this helper on to the live wallpaper pipeline.
     */
    public ThemeItem themeItem;
    /**
     * Built by the list actions in getActionType and by the list and detail deep links. doJumpWork
     * (102, 202 and 203) and needRedirectPage (102 and 202) read resType from it with no null
     * check, so it must already be set for those jump types.
     */
    public ResListUtils.ResListInfo resListInfo;
    /**
     * Holds the raw restype query string from the thememain, themelocal, themesearch and themeurl
     * links. The h5.share detail link can also set it to "12". getResTypeValue parses it, and
     * resetJumpType clears it to an empty string.
     */
    public String resTypeValue;
    public String desktopLayout;
    public String inputVersion;
    /**
     * 0, 1 or 2, taken from actionFromMirafen on every non-null intent that reaches getActionType.
     */
    public int mirafenVersion = 0;
    public boolean fromSetting = false;
    public boolean fromLocal = false;
    public boolean pendingLoginExchange = false;
    public boolean unlockMainPage = false;
    /**
     * Passed to ThemeUtils.setStartPath at the end of handleIntent. Nothing resets it before
     * getActionType runs, so an action branch that does not assign it leaves the previous intent's
     * value. Every non-null data Uri first sets it to 4.
     */
    public int startPath = -1;
    public int sourceTab = -1;
    public int fromFlag = 0;
    public int tabType = 8;
    /**
     * Starts from ThemeUtils.getDefaultCategortInfo in the constructor. At the end of
     * handleIntent, a value of 5 turns on unlockMainPage.
     */
    public int category = 1;
    public int localTabType = 8;
    public String mirafenValueId = "";
    public int mirafenPosition = -1;
    public int jumpSource = -1;
    public String pkgName = "";
    public String contentId = "";
    public String h5Url = "";
    /**
     * -1 means nothing matched; doJumpWork and needRedirectPage both take their default branch
     * (false) for it.
     */
    public int jumpType = -1;
    /**
     * Set to 1 to 4 by the collect, purchased, mixup and exchangehistory list links. jumpListPage
     * has its own branches for 1, 2 and 4; 3 and -1 fall through to the generic list page.
     */
    public int listSubType = -1;
    /**
     * A one-shot flag that removeActivityTransitionIfNeed consumes and clears.
     */
    public boolean hasActivityTransition = false;
    /**
     * Final and reused by every intent. Only fromPkgName is written here, and each detail or
     * inner-detail link overwrites it.
     */
    public final DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    /**
     * Copied from the isNeedFinishMainActivity query, so it can be null; only the exact value "1"
     * makes the 201 control-center jump and jumpResPreview finish the calling Activity.
     */
    public String needFinishMainActivity = "0";
    public boolean isRedirecting = false;
    public int jumpCount = 0;

    public JumpWorkHelper() {
        // Every new instance begins on the default category rather than on the 1 assigned in the
        // field initializer.
        category = ThemeUtils.getDefaultCategortInfo();
    }

    /**
     * Uses double-checked locking: the second null test inside the lock keeps two threads that
     * both saw null from each building an instance.
     */
    public static JumpWorkHelper getInstance() {
        if (instance == null) {
            synchronized (JumpWorkHelper.class) {
                if (instance == null) {
                    instance = new JumpWorkHelper();
                }
            }
        }
        return instance;
    }

    /**
     * A null or unknown action returns 0, because each comparison calls equals on the literal
     * rather than on the argument.
     */
    public int actionFromMirafen(String action) {
        if ("com.vivo.action.theme.mirafen.recommend.search".equals(action)
                || "mirafen_picture_layout_clicked".equals(action)) {
            return 1;
        }
        if ("com.vivo.action.theme.mirafen.theme".equals(action) || "com.vivo.action.theme.mirafen.wallpaper".equals(action)
                || "com.vivo.action.theme.mirafen.font".equals(action) || "com.vivo.action.theme.mirafen.ring".equals(action)
                || "com.vivo.action.theme.mirafen.bottombanner".equals(action)
                || "com.vivo.action.theme.mirafen.smallleftbanner".equals(action)
                || "com.vivo.action.theme.mirafen.smallrightbanner".equals(action)) {
            return 2;
        }
        return 0;
    }

    /**
     * Swaps the caller's item for the matching entry (by ThemeItem.equals) in the system live
     * wallpaper list, so the returned item carries that entry's fields. If the service is absent,
     * the list is null or empty, or nothing matches, the argument comes back unchanged.
     */
    public ThemeItem completeThemeItem(ThemeItem themeItem) {
        LiveWallpaperService service = ServiceLocator.getService(LiveWallpaperService.class);
        ArrayList<ThemeItem> list = null;
        if (service != null) {
            list = service.loadSystemLiveWallpaper();
        }
        if (list != null && list.size() > 0) {
            for (ThemeItem item : list) {
                if (item.equals(themeItem)) {
                    return item;
                }
            }
        }
        return themeItem;
    }

    /**
     * Category and live wallpaper package type are written before innerIdStr is parsed, so an item
     * that fails the parse keeps those two values. For example, "12" stores inner id 12 and
     * returns true, while "abc" or null throws inside parseInt, is caught and returns false with
     * the service name left unset.
     */
    public boolean dlParaAssignThemeItem(ThemeItem themeItem, int resType, String serviceName, String innerIdStr, String lwPackageType) {
        if (themeItem == null) {
            ThemeLog.i(TAG, "dlParaAssignThemeItem themeItem == null return");
            return false;
        }
        themeItem.setCategory(resType);
        themeItem.setLWPackageType(lwPackageType);
        int innerId;
        try {
            innerId = Integer.parseInt(innerIdStr);
        } catch (Exception e) {
            ThemeLog.e(TAG, "Integer parseInt innerIdStr error,finish :" + e.getMessage());
            return false;
        }
        themeItem.setInnerId(innerId);
        themeItem.setServiceName(serviceName);
        themeItem.setIsInnerRes(true);
        return true;
    }

    /**
     * Returns false for 101 and for unknown types, and true for every other type even when nothing
     * is launched. For example, 103 on an overseas build with no PushManagerExService, or the 201
     * control-center path on a basic-service phone, both return true.
     */
    public boolean doJumpWork(Intent intent, Context context) {
        ThemeLog.i(TAG, "doJumpWork: jumpType=" + jumpType);
        boolean result = true;
        switch (jumpType) {
            case 101:
                // Opens the unlock page only when the last handleIntent found category 5. The
                // result is false either way.
                jumpUnClockMainPageIfNeed(context);
                result = false;
                break;
            case 102:
            case 202:
                // The resource type must be supported on this device (PadAdapterHelper); otherwise
                // the user is sent home instead of to the list.
                if (PadAdapterHelper.getInstance().isSupportRes(resListInfo.resType)) {
                    jumpListPage(context);
                } else {
                    PadAdapterHelper.getInstance().goToHome(context);
                }
                break;
            case 103:
                // Outside overseas builds, the click goes through BusinessAbilityHelper. Overseas builds
                // use PushManagerExService, and the click is dropped when that service is missing.
                if (!DeviceTypeUtils.isOverseas()) {
                    BusinessAbilityHelper.handleMirafenClick(context, mirafenPosition, mirafenValueId, jumpSource);
                    break;
                }
                PushManagerExService pushManagerService = ServiceLocator.getService(PushManagerExService.class);
                if (pushManagerService != null) {
                    pushManagerService.handleMirafenClick(context, mirafenPosition, mirafenValueId, jumpSource);
                }
                break;
            case 201:
                // Category 20 only comes from a thememain link with restype 20 on a device that
                // supports the control center.
                if (category == 20) {
                    // A basic-service phone does nothing here; it also skips the unlock page that
                    // the other 201 links open.
                    if (SharedPrefUtils.isBasicServiceType() && !CommonUtils2.getInstance().isPad()) {
                        break;
                    }
                    // An absent intent or data Uri gives an empty package, and a link without a
                    // pkg query gives whatever getQueryParameter returns for it.
                    String pkg = intent != null && intent.getData() != null
                            ? intent.getData().getQueryParameter("pkg") : "";
                    ResListUtils.jumpControlCenterOnlineList(context, pkg);
                    // Finish the current page after the jump if the link asks for it
                    if (TextUtils.equals(needFinishMainActivity, "1") && context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                    break;
                }
                // Any other 201 link may open the unlock page first and then the inner page, so
                // both can be started for one intent.
                jumpUnClockMainPageIfNeed(context);
                jumpInnerPage(intent, context);
                break;
            case 203:
                // Any exception from the preview jump is caught and logged at debug level, and the
                // method still reports true.
                try {
                    if (PadAdapterHelper.getInstance().isSupportRes(resListInfo.resType)) {
                        jumpResPreview(context);
                    } else {
                        PadAdapterHelper.getInstance().goToHome(context);
                    }
                } catch (Exception e) {
                    ThemeLog.d(TAG, e.getMessage());
                }
                break;
            case 204:
                jumpH5Page(context);
                break;
            case 205:
                jumpLocalLiveWallpaperPreview(context);
                break;
            case 206:
                // The message box route receives the original data Uri unchanged. The coupon route
                // for 207 below does the same.
                ServiceLocator.jump("/MineModule/MsgBoxActivity", intent.getData());
                break;
            case 207:
                ServiceLocator.jump("/MineModule/CouponsActivity", intent.getData());
                break;
            default:
                result = false;
                break;
        }
        ThemeLog.i(TAG, "doJumpWork: ret=" + result);
        return result;
    }

    /**
     * Works in three stages, in order. Mirafen actions return 103, the per-type actions return 101
     * and list actions return 102. Anything else, or a null intent, returns -1.
     */
    public int getActionType(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // Runs for every non-null intent, so mirafenVersion is rewritten, to 0 when the action
            // is not a Mirafen action, before the per-type and list stages look at the action.
            mirafenVersion = actionFromMirafen(action);
            ThemeLog.i(TAG, "handleMirafenAction mMirafenVersion: " + mirafenVersion);
            // mirafenVersion is 1 for the search and picture actions and 2 for the icon and banner
            // actions.
            if (mirafenVersion > 0) {
                // Every Mirafen action, search, picture, icon or banner alike, shares start path
                // 6.
                startPath = 6;
                if (mirafenVersion == 1) {
                    tabType = 8;
                    localTabType = 8;
                    // The search action leaves mirafenValueId as it was. Only the picture action
                    // reads it from the extras.
                    if ("com.vivo.action.theme.mirafen.recommend.search".equals(action)) {
                        mirafenPosition = 502;
                        DataGatherUtils.reportMirafenClickCfrom("001|008|01|035");
                    } else {
                        mirafenValueId = intent.getStringExtra("mirafen_valueId");
                        mirafenPosition = 503;
                        jumpSource = 501;
                        DataGatherUtils.reportMirafenClickCfrom("001|007|01|035");
                    }
                } else if (mirafenVersion == 2) {
                    mirafenClickIconAndBanner(action, intent);
                }
                // Whichever Mirafen version matched, a value id that BusinessAbilityHelper treats
                // as a start-theme id makes the local tab follow ThemeUtils.isDefaultLocalTab.
                if (!TextUtils.isEmpty(mirafenValueId)
                        && BusinessAbilityHelper.isMirafenValueIdTypeStartTheme(mirafenValueId)) {
                    localTabType = ThemeUtils.isDefaultLocalTab() ? 1003 : 8;
                }
                return 103;
            }
        }
        ThemeLog.i(TAG, "handleThemeAction intent == null ? " + (intent == null));
        if (intent != null) {
            String action = intent.getAction();
            ThemeLog.i(TAG, "handleThemeAction intent == null ? " + action);
            // Stays true unless the action matches none of the per-type branches below.
            boolean success = true;
            if (TextUtils.equals("com.vivo.action.theme.Theme", action)) {
                tabType = 8;
                category = 1;
                localTabType = 8;
                fromSetting = intent.getBooleanExtra("fromSetting", false);
                fromLocal = intent.getBooleanExtra("fromLocal", false);
                boolean fromBought = intent.getBooleanExtra("fromBought", false);
                boolean fromControlCenter = intent.getBooleanExtra("isControlCenter", false);
                boolean fromTips = intent.getBooleanExtra("fromTips", false);
                // A plain launch, not from settings, local or bought, uses category 99 on a phone.
                // A pad then forces category 1 in every case, so the same launch on a pad gives 1.
                if (!fromSetting && !fromLocal && !fromBought) {
                    category = 99;
                }
                if (CommonUtils2.getInstance().isPad()) {
                    category = 1;
                }
                if (fromSetting) {
                    // The start path is assigned only when the launch came from settings: 10 via
                    // tips, otherwise 1, and the control-center extra then overrides both with 25.
                    startPath = fromTips ? 10 : 1;
                    fromFlag = 2;
                    if (fromControlCenter) {
                        startPath = 25;
                    }
                }
            } else if (TextUtils.equals("com.vivo.action.theme.Font", action)) {
                tabType = 8;
                category = 4;
                localTabType = 8;
                fromSetting = intent.getBooleanExtra("fromSetting", false);
                if (fromSetting) {
                    startPath = 1;
                    fromFlag = 2;
                } else {
                    // Outside settings the font page records start path 9 when opened from the
                    // clock and 2 otherwise.
                    startPath = intent.getBooleanExtra("fromClock", false) ? 9 : 2;
                }
            } else if (TextUtils.equals("com.vivo.action.theme.Icons", action)) {
                tabType = 8;
                category = 18;
                localTabType = 8;
                fromSetting = intent.getBooleanExtra("fromSetting", false);
                if (fromSetting) {
                    // An icon launch always gets sourceTab 18 and fromFlag 2. Because its settings
                    // path is 11 or 18, never 1, the sourceTab step after the branches leaves that
                    // 18 untouched.
                    startPath = DeviceTypeUtils.isOverseas() ? 11 : 18;
                }
                sourceTab = 18;
                fromFlag = 2;
            } else if (TextUtils.equals("com.vivo.action.theme.Wallpaper", action)) {
                // This chained assignment stores the same extra in the shared ThemeConstants flag
                // and in fromSetting.
                ThemeConstants.isWallpaperFromSetting =
                        fromSetting = intent.getBooleanExtra("fromSetting", false);
                boolean isLiveWallpaper = intent.getBooleanExtra("isLiveWallpaper", false);
                tabType = 8;
                // A live wallpaper request sets both category and localTabType to 2; any other
                // wallpaper request sets both to 9.
                category = localTabType = isLiveWallpaper ? 2 : 9;
                if (fromSetting) {
                    startPath = 1;
                    fromFlag = 2;
                }
            } else if (TextUtils.equals("com.vivo.action.theme.Ring", action)
                    || TextUtils.equals("com.vivo.action.theme.setting.ringtone", action)) {
                fromSetting = intent.getBooleanExtra("fromSetting", false);
                ThemeConstants.isFromSetting = fromSetting;
                tabType = 8;
                category = 6;
                localTabType = 8;
                // A ringtone launch from settings sets start path 1 but, unlike the theme and font
                // branches, leaves fromFlag alone.
                if (fromSetting) {
                    startPath = 1;
                }
            } else if (TextUtils.equals("com.vivo.action.theme.Clock", action)) {
                ThemeConstants.isFromSetting =
                        fromSetting = intent.getBooleanExtra("fromSetting", false);
                tabType = 8;
                category = 7;
                localTabType = 8;
                // The overseas check comes first, so an overseas build always records start path 9
                // whatever the extras say. Outside settings and the clock, startPath keeps its
                // earlier value.
                if (DeviceTypeUtils.isOverseas()) {
                    startPath = 9;
                } else if (intent.getBooleanExtra("fromClock", false)) {
                    startPath = 9;
                } else if (fromSetting) {
                    startPath = 1;
                    fromFlag = 2;
                }
            } else if (TextUtils.equals("com.vivo.action.theme.Unclock", action)) {
                ThemeConstants.isFromSetting =
                        fromSetting = intent.getBooleanExtra("fromSetting", false);
                tabType = 8;
                category = 5;
                localTabType = 8;
                startPath = 1;
                fromFlag = 2;
            } else if (TextUtils.equals("com.vivo.action.theme.SolbeDor", action)) {
                ThemeConstants.isFromSetting =
                        fromSetting = intent.getBooleanExtra("fromSetting", false);
                tabType = 8;
                category = 14;
                localTabType = 8;
                startPath = 1;
                fromFlag = 2;
                // Stores the ring type extra, or -1 when the intent carries none, which replaces
                // the -1 that handleIntent wrote a moment earlier.
                int ringType = intent.getIntExtra("ringType", -1);
                SharedPrefUtils.putIntSPValue("ringType", ringType);
            } else if (TextUtils.equals("com.vivo.action.theme.SyriBex", action)) {
                ThemeConstants.isFromSetting =
                        fromSetting = intent.getBooleanExtra("fromSetting", false);
                tabType = 8;
                // The category is whatever BusinessAbilityHelper reports at this moment, not a
                // fixed value.
                category = BusinessAbilityHelper.getCurrentHighPrioritySyriBex();
                localTabType = 8;
                startPath = 1;
                fromFlag = 2;
            } else if (TextUtils.equals("com.vivo.action.theme.LittleWidget", action)) {
                tabType = 8;
                category = 16;
                localTabType = 8;
                ThemeConstants.isFromSetting =
                        fromSetting = intent.getBooleanExtra("fromSetting", false);
                fromFlag = 2;
                fromLocal = intent.getBooleanExtra("fromLocal", false);
                // A local launch takes the caller's startPath extra, or 14 when that extra is
                // missing (-1). A non-local launch always records 1.
                if (fromLocal) {
                    int start = intent.getIntExtra("startPath", -1);
                    if (start != -1) {
                        startPath = start;
                    } else {
                        startPath = 14;
                    }
                } else {
                    startPath = 1;
                }
                boolean fromBought = intent.getBooleanExtra("fromBought", false);
                // Applies the same category 99 rule and pad override as the theme action.
                if (!fromSetting && !fromLocal && !fromBought) {
                    category = 99;
                }
                if (CommonUtils2.getInstance().isPad()) {
                    category = 1;
                }
            } else {
                success = false;
            }
            // Runs before the success check, so even an unmatched action sees whatever startPath
            // holds. For example, a live wallpaper from settings has category 2 and start path 1
            // and so gets sourceTab 9, the same as a still wallpaper.
            if (startPath == 1) {
                if (category != 9 && category != 2) {
                    sourceTab = category;
                } else {
                    sourceTab = 9;
                }
            }
            if (success) {
                return 101;
            }
        }
        if (intent != null) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "com.vivo.action.theme.list")) {
                // A fresh info object replaces any earlier one. resType and listType both default
                // to 1 when the extras are missing.
                resListInfo = new ResListUtils.ResListInfo();
                resListInfo.resType = intent.getIntExtra("resType", 1);
                resListInfo.listType = intent.getIntExtra("listType", 1);

                String from = intent.getStringExtra("from");
                // Global search marks the info and uses start path 7; the gptagent caller uses
                // start path 27 and fromListType 20. Any other caller keeps the previous start
                // path.
                if (TextUtils.equals(from, "com.vivo.globalsearch")) {
                    resListInfo.fromGlobalSearch = true;
                    startPath = 7;
                } else if (TextUtils.equals(from, "com.vivo.ai.gptagent")) {
                    startPath = 27;
                    resListInfo.fromListType = 20;
                }
                ThemeLog.v(TAG, "resType:" + resListInfo.resType + ", listType:" + resListInfo.listType);
                resListInfo.showBack = false;
                // Search starts on the list's own resource type. A non-empty search word also
                // turns on auto search, which runs before the tabs are set up with mode 1.
                resListInfo.searchInitResType = resListInfo.resType;
                resListInfo.searchWord = intent.getStringExtra("searchword");
                if (!TextUtils.isEmpty(resListInfo.searchWord)) {
                    resListInfo.isAutoSearch = true;
                }
                ResListUtils.initTabList(resListInfo, 1);
            } else if (TextUtils.equals(action, "com.vivo.action.theme.locallist")) {
                int resType = intent.getIntExtra("resType", 1);
                // For the local list, ResListUtils builds the whole info from the resource type,
                // which defaults to 1.
                resListInfo = ResListUtils.getLocalListInfo(resType);
            } else {
                // An unknown action gives -1, which sends handleIntent on to parse the data Uri.
                return -1;
            }
            return 102;
        }
        return -1;
    }

    public String getDesktopLayout() {
        // Written only by the detail links and cleared to an empty string by resetJumpType, so
        // before either runs it can still be null.
        return desktopLayout;
    }

    public String getInputVersion() {
        // A null or empty input version comes back as an empty string, never null.
        return TextUtils.isEmpty(inputVersion) ? "" : inputVersion;
    }

    /**
     * Builds a WallpaperService intent aimed at the item's own package and service. Only category
     * 2 items get the full set of live wallpaper extras and the list info; other categories carry
     * only state, innerRes and uid. It returns null when the item is null or when its package or
     * service name is empty, so a non-null result always names an explicit component.
     */
    public Intent getLocalWallpaperIntent(ThemeItem themeItem, ResListUtils.ResListInfo listInfo) {
        if (themeItem == null) {
            ThemeLog.d(TAG, "getLocalWallpaperIntent themeItem is null");
            return null;
        }
        Intent intent = new Intent("android.service.wallpaper.WallpaperService");
        intent.putExtra("state", "local");
        intent.putExtra("innerRes", true);
        if (themeItem.getCategory() == 2) {
            intent.putExtra("packageName", themeItem.getPackageName());
            intent.putExtra("title", themeItem.getName());
            intent.putExtra("packageType", themeItem.getLWPackageType());
            intent.putExtra("innerId", themeItem.getInnerId());
            intent.putExtra("resId", themeItem.getResId());
            intent.putExtra("service", themeItem.getServiceName());
            intent.putExtra("desc", themeItem.getDescription());
            intent.putExtra("wallpaper_can_not_launcher_only", themeItem.getWallpaperCanNotLauncherOnly());
            intent.putExtra("thumbnail", themeItem.getThumbnail());
            intent.putExtra("resourcePathType", themeItem.getResourcePathType());
            intent.putExtra("resourcePackageName", themeItem.getResourcePackageName());
            intent.putExtra("unfoldType", themeItem.getUnfoldType());
            intent.putExtra("aodPath", themeItem.getOneShotExtra().aodPath);
            intent.putExtra("mainAodId", themeItem.getOneShotExtra().mainAodId);
            intent.putExtra("subAodId", themeItem.getOneShotExtra().subAodId);
            intent.putExtra("previewMode", themeItem.getOneShotExtra().previewMode);
            intent.putExtra("previewFirst", themeItem.getOneShotExtra().previewFirst);
            intent.putExtra("previewSecond", themeItem.getOneShotExtra().previewSecond);
            intent.putExtra("previewThird", themeItem.getOneShotExtra().previewThird);
            intent.putExtra("supportApplyType", themeItem.getSupportApplyType());
            intent.putExtra("info", listInfo);
        }
        intent.putExtra("uid", themeItem.getPackageId());
        ThemeLog.d(TAG, "getLocalWallpaperIntent packageName: " + themeItem.getPackageName() + " , serviceName : " + themeItem.getServiceName());
        if (TextUtils.isEmpty(themeItem.getPackageName()) || TextUtils.isEmpty(themeItem.getServiceName())) {
            return null;
        }
        intent.setClassName(themeItem.getPackageName(), themeItem.getServiceName());
        return intent;
    }

    /**
     * Parses the stored restype string. For example, "12" gives 12, while null or an empty string
     * gives -1 and "abc" prints the NumberFormatException stack trace and also gives -1.
     */
    public int getResTypeValue() {
        try {
            if (!TextUtils.isEmpty(resTypeValue)) {
                return Integer.valueOf(resTypeValue);
            } else {
                return -1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return -1;
    }

    /**
     * Reads the stored follow URL from the application's default SharedPreferences, not from the
     * passed context. An empty URL opens nothing, and any exception is logged and swallowed.
     */
    public void goToUserFollow(Context context) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
            String userFollowUrl = prefs.getString("userFollowedUrl", "");
            if (!TextUtils.isEmpty(userFollowUrl)) {
                ResListUtils.goToThemeH5ViewARouter(context, "", userFollowUrl, "", -1);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "goToUserFollow error: " + e.getMessage());
        }
    }

    public int handleIntent(Context context, Intent intent) {
        // Both are cleared on every call, including a null intent. A null intent returns -1
        // without updating unlockMainPage or calling ThemeUtils.setStartPath.
        this.jumpType = -1;
        this.listSubType = -1;
        if (intent == null) {
            ThemeLog.i(TAG, "handleIntent intent = null return -1");
            return jumpType;
        }
        // Cleared before getActionType runs, because its SolbeDor branch is the only place
        // that stores a new ringType. Any other intent therefore leaves -1 in the preference.
        SharedPrefUtils.putIntSPValue("ringType", -1);
        jumpType = getActionType(intent);
        if (jumpType == -1) {
            // Ad attribution: if a th_name was already stored before this one arrives,
            // sIsCpdImputation is set to true before the new name overwrites the old. On a hot
            // activation the user entry is also reported right away with the current startPath.
            Uri uri = intent.getData();
            if (uri != null) {
                String thName = uri.getQueryParameter("th_name");
                if (!TextUtils.isEmpty(thName)) {
                    if (!TextUtils.isEmpty(ThemeConstants.sThName)) {
                        ThemeLog.d(TAG, "setThrowInAdvertisementParameter : has th_name = " + ThemeConstants.sIsCpdImputation);
                        ThemeConstants.sIsCpdImputation = true;
                    }
                    ThemeConstants.sThName = thName;
                    ThemeLog.d(TAG, "setThrowInAdvertisementParameter : th_name = " + ThemeConstants.sThName);
                    if (ThemeConstants.sIsHotActivate) {
                        ThemeLog.d(TAG, "setThrowInAdvertisementParameter Is Hot Activate");
                        DataGatherUtils.reportUserEnter(ThemeApp.getInstance(), 0, startPath, 0L, "");
                    }
                }
            }
            // Deep link handling; each scheme is tried in turn
            int result;
            // Each scheme group that matches ends with break parse after assigning result, and the
            // last statement always assigns it, so result is set whichever way the block is left.
            parse:
            {
                uri = intent.getData();
                if (uri != null) {
                    boolean handled;
                    String scheme = uri.getScheme();
                    // Any data Uri sets these defaults and reads pkg and isNeedFinishMainActivity
                    // before the scheme is known; later groups may overwrite them.
                    this.jumpSource = 6;
                    this.startPath = 4;
                    pkgName = uri.getQueryParameter("pkg");
                    needFinishMainActivity = uri.getQueryParameter("isNeedFinishMainActivity");
                    if (TextUtils.equals(scheme, "thememain")) {
                        // Set before restype is read, so a thememain link with a bad or
                        // unsupported restype later falls back to tab 8.
                        localTabType = ThemeUtils.isDefaultLocalTab() ? 1003 : 8;
                        resTypeValue = uri.getQueryParameter("restype");
                        // A restype that does not parse breaks out of selectTab with both tabs
                        // reset to 8 and category left as it was.
                        selectTab:
                        if (!TextUtils.isEmpty(resTypeValue)) {
                            int resType;
                            try {
                                resType = Integer.parseInt(resTypeValue);
                            } catch (Exception e) {
                                ThemeLog.w(TAG, "Invalid resType value: " + resTypeValue);
                                tabType = 8;
                                localTabType = 8;
                                break selectTab;
                            }
                            switch (resType) {
                                case 7:
                                    // A clock link changes nothing unless third-party clocks are
                                    // supported. The nightpearl caller then gets start path 1 in
                                    // place of the deep link default 4.
                                    if (NightPearlUtils.isThirdPartyClockSupported()) {
                                        tabType = 8;
                                        category = 7;
                                        localTabType = 8;
                                        if (TextUtils.equals(pkgName, "com.vivo.nightpearl")) {
                                            startPath = 1;
                                        }
                                        sourceTab = 7;
                                    }
                                    break;
                                case 1:
                                case 2:
                                case 4:
                                case 5:
                                case 6:
                                case 14:
                                case 16:
                                case 18:
                                case 99:
                                case 101:
                                    // For these types the link's resource type becomes the
                                    // category directly, and the start path stays 4.
                                    tabType = 8;
                                    category = resType;
                                    localTabType = 8;
                                    break;
                                case 12:
                                case 17:
                                    // For 12 and 17 the resource type also becomes the start path,
                                    // which is what enables the input skin step after the scheme
                                    // checks when the value is 12.
                                    tabType = 8;
                                    category = resType;
                                    localTabType = 8;
                                    startPath = resType;
                                    break;
                                case 9:
                                    // When the local tab is hidden, the main wallpaper list is
                                    // opened here during parsing (only with a non-null context),
                                    // and the tab fields keep their earlier values.
                                    if (ThemeUtils.isShowLocalTab()) {
                                        tabType = 8;
                                        category = 9;
                                        localTabType = 8;
                                    } else {
                                        if (context != null) {
                                            ResListUtils.startResMainListActivity(context, 9);
                                        }
                                    }
                                    break;
                                case 8:
                                    tabType = 8;
                                    // Category 99 on a phone, and 1 on a pad, the same as a plain
                                    // theme action launch.
                                    category = 99;
                                    localTabType = 8;
                                    if (CommonUtils2.getInstance().isPad()) {
                                        category = 1;
                                    }
                                    break;
                                case 1003:
                                    // Only the tabs change; category keeps its earlier value, and
                                    // nothing changes at all when the local tab is hidden.
                                    if (ThemeUtils.isShowLocalTab()) {
                                        tabType = 1003;
                                        localTabType = 1003;
                                    }
                                    break;
                                case 20:
                                    // Without control center support nothing changes. The
                                    // systemuiplugin caller then gets start path 25.
                                    if (CommonUtils2.isSupportControlCenter()) {
                                        tabType = 8;
                                        category = resType;
                                        localTabType = 8;
                                        if (TextUtils.equals(pkgName, "com.vivo.systemuiplugin")) {
                                            startPath = 25;
                                        }
                                        sourceTab = resType;
                                    }
                                    break;
                                default:
                                    ThemeLog.w(TAG, "Unsupported resource type: " + resType);
                                    tabType = 8;
                                    localTabType = 8;
                                    break;
                            }
                        } else {
                            // Without restype, a classtype that PageInfoService accepts as a
                            // category opens tab 1005 for that category. A parse failure (-1), a
                            // missing service or an unsupported category falls back to tab 8.
                            String classType = uri.getQueryParameter("classtype");
                            int resType;
                            try {
                                resType = NumberUtils.parseInt(classType);
                            } catch (Exception e) {
                                ThemeLog.e(TAG, "error :" + e.getMessage());
                                resType = -1;
                            }
                            PageInfoService pageInfoService = ServiceLocator.getService(PageInfoService.class);
                            if (resType != -1 && pageInfoService != null && pageInfoService.isCategorySupport(resType)) {
                                tabType = 1005;
                                category = resType;
                                localTabType = 1005;
                            } else {
                                tabType = 8;
                                localTabType = 8;
                            }
                        }
                        // A thememain link counts as handled whatever its restype or classtype
                        // turned out to be.
                        handled = true;
                    } else if (TextUtils.equals(scheme, "themelocal")) {
                        localTabType = 1003;
                        resTypeValue = uri.getQueryParameter("restype");
                        // This scheme opens its level page right here during parsing, before
                        // doJumpWork runs; the themesearch branch below starts its search here as
                        // well.
                        ResListUtils.startResListLevelPageActivity(context, Integer.parseInt(resTypeValue), 2, -1, -100);
                        handled = true;
                    } else if (TextUtils.equals(scheme, "themesearch")) {
                        localTabType = 1004;
                        resTypeValue = uri.getQueryParameter("restype");
                        BusinessAbilityHelper.startThemeSearch((Activity) context, Integer.parseInt(resTypeValue), 6);
                        handled = true;
                    } else {
                        // Any other scheme is judged by its jumptype query. exchange keeps the
                        // content id for jumpInnerPage, and aifont counts as handled only while
                        // BusinessAbilityHelper.enable is true.
                        String jumpTypeValue = uri.getQueryParameter("jumptype");
                        if (TextUtils.equals(jumpTypeValue, "exchange")) {
                            tabType = 8;
                            localTabType = 8;
                            contentId = uri.getQueryParameter("contentid");
                            handled = true;
                        } else if (TextUtils.equals(jumpTypeValue, "aifont")) {
                            if (BusinessAbilityHelper.enable()) {
                                tabType = 8;
                                localTabType = 8;
                                handled = true;
                            } else {
                                handled = false;
                            }
                        } else if (TextUtils.equals(jumpTypeValue, "coupon")) {
                            if (resListInfo != null) {
                                resListInfo.jumpSource = 6;
                                localTabType = 8;
                            }
                            // A coupon link is never handled here. It only tags an existing
                            // resListInfo, and the scheme checks that follow decide the jump type.
                            handled = false;
                        } else if (TextUtils.equals(jumpTypeValue, "themesettings")) {
                            localTabType = 8;
                            handled = true;
                        } else {
                            handled = false;
                        }
                    }
                    // Reached with start path 12 only through a thememain restype 12 link. On a
                    // phone, a caller package that differs from the stored input method package is
                    // saved, and both skin scan records and the skin manager Uri are reset for it.
                    if (startPath == 12 && !CommonUtils2.getInstance().isPad()
                            && !TextUtils.equals(pkgName, BusinessAbilityHelper.getImeJoviImePackageName())) {
                        BusinessAbilityHelper.setJoviImePackageName(pkgName);
                        ThemeLog.i(TAG, "input skin pkg name:" + pkgName);
                        BusinessAbilityHelper.setSyriBexPath(context == null ? ThemeApp.getInstance() : context);
                        LocalScanManager.saveInnerSkinScan(12, false);
                        LocalScanManager.saveBlueSkinScan(12, false);
                        BusinessAbilityHelper.resetSkiniThemeManagerUri(pkgName);
                    }
                    ThemeLog.v(TAG, "dl-> pkg:" + pkgName + ", result:" + handled);
                    if ("point".equals(pkgName)) {
                        BusinessAbilityHelper.savePointToRecommand(true);
                    }
                    // An unhandled link falls through to the list group, which reads the data Uri
                    // again.
                    if (handled) {
                        result = 201;
                        break parse;
                    }
                }
                uri = intent.getData();
                listParse:
                if (TextUtils.equals(uri != null ? uri.getScheme() : "", "themereslist")) {
                    if (uri == null) {
                        result = 202;
                        break parse;
                    }
                    ThemeLog.v(TAG, "dl->url, param:" + uri);
                    startPath = 4;
                    // Replaces any earlier info before validation, so a rejected link still
                    // discards the previous list info.
                    resListInfo = new ResListUtils.ResListInfo();
                    String jumpTypeValue = uri.getQueryParameter("jumptype");
                    if (TextUtils.isEmpty(jumpTypeValue)) {
                        ThemeLog.v(TAG, "initData deeplink jumpTypeValue wrong,finish.");
                        break listParse;
                    }
                    resListInfo.jumpSource = 6;
                    resListInfo.isBanner = 1;
                    resListInfo.listType = 2;
                    resListInfo.showBack = true;

                    resListInfo.title = uri.getQueryParameter("title");
                    if (TextUtils.isEmpty(resListInfo.title)) {
                        ThemeLog.v(TAG, "initData deeplink title null, finish");
                        break listParse;
                    }
                    try {
                        resListInfo.resType = NumberUtils.parseInt(uri.getQueryParameter("restype"));
                    } catch (NumberFormatException e) {
                        ThemeLog.v(TAG, "initData deeplink resTypeValue wrong,finish.");
                        break listParse;
                    }
                    // The list, newPage and mixPage links need a lyid made only of digits; for
                    // example "123" passes, and "12a" or an empty value rejects the link.
                    if (TextUtils.equals(jumpTypeValue, "list")) {
                        resListInfo.layoutId = uri.getQueryParameter("lyid");
                        if (TextUtils.isEmpty(resListInfo.layoutId) || !TextUtils.isDigitsOnly(resListInfo.layoutId)) {
                            ThemeLog.v(TAG, "initData deeplink layoutId wrong,finish.");
                            break listParse;
                        }
                        pkgName = uri.getQueryParameter("pkg");
                        ThemeLog.v(TAG, "dl->type:" + jumpTypeValue + ", pkg:" + pkgName);
                        result = 202;
                        break parse;
                    }

                    if (TextUtils.equals(jumpTypeValue, "rank")) {
                        // needHideTab defaults to true when the query omits it, and the ranktype
                        // must be made only of digits.
                        resListInfo.subListType = 12;
                        resListInfo.needHideTab = uri.getBooleanQueryParameter("needHideTab", true);
                        resListInfo.subListTypeValue = uri.getQueryParameter("ranktype");
                        if (TextUtils.isEmpty(resListInfo.subListTypeValue)
                                || !TextUtils.isDigitsOnly(resListInfo.subListTypeValue)) {
                            ThemeLog.v(TAG, "initData deeplink subListTypeValue wrong,finish.");
                            break listParse;
                        }
                        // As handleToRank: a hidden tab row gives the link's ranking alone, so no
                        // ranking tabs (their pages ask their own rankings, from the first).
                        if (!resListInfo.needHideTab) {
                            ResListUtils.initTabList(resListInfo, 4, resListInfo.resType);
                        }
                        pkgName = uri.getQueryParameter("pkg");
                        ThemeLog.v(TAG, "dl->type:" + jumpTypeValue + ", pkg:" + pkgName);
                        result = 202;
                        break parse;
                    }

                    if (TextUtils.equals(jumpTypeValue, "class")) {
                        // A class link needs a classid made only of digits.
                        resListInfo.subListType = 11;
                        resListInfo.subListTypeValue = uri.getQueryParameter("classid");
                        if (TextUtils.isEmpty(resListInfo.subListTypeValue)
                                || !TextUtils.isDigitsOnly(resListInfo.subListTypeValue)) {
                            ThemeLog.v(TAG, "initData deeplink subListTypeValue wrong,finish.");
                            break listParse;
                        }
                        pkgName = uri.getQueryParameter("pkg");
                        ThemeLog.v(TAG, "dl->type:" + jumpTypeValue + ", pkg:" + pkgName);
                        result = 202;
                        break parse;
                    }

                    if (TextUtils.equals(jumpTypeValue, "newPage")) {
                        resListInfo.layoutId = uri.getQueryParameter("lyid");
                        resListInfo.useNewPage = true;
                        if (TextUtils.isEmpty(resListInfo.layoutId) || !TextUtils.isDigitsOnly(resListInfo.layoutId)) {
                            ThemeLog.v(TAG, "initData deeplink layoutId wrong,finish.");
                            break listParse;
                        }
                        pkgName = uri.getQueryParameter("pkg");
                        ThemeLog.v(TAG, "dl->type:" + jumpTypeValue + ", pkg:" + pkgName);
                        result = 202;
                        break parse;
                    }

                    // mixPage differs from newPage only in a non-translucent status bar. It and
                    // the four listSubType links then share the tail that reads pkg and returns
                    // 202.
                    if (TextUtils.equals(jumpTypeValue, "mixPage")) {
                        resListInfo.layoutId = uri.getQueryParameter("lyid");
                        resListInfo.useNewPage = true;
                        resListInfo.statusBarTranslucent = false;
                        if (TextUtils.isEmpty(resListInfo.layoutId) || !TextUtils.isDigitsOnly(resListInfo.layoutId)) {
                            ThemeLog.v(TAG, "initData deeplink layoutId wrong,finish.");
                            break listParse;
                        }
                    } else if (TextUtils.equals(jumpTypeValue, "collect")) {
                        listSubType = 1;
                    } else if (TextUtils.equals(jumpTypeValue, "purchased")) {
                        listSubType = 2;
                    } else if (TextUtils.equals(jumpTypeValue, "mixup")) {
                        listSubType = 3;
                    } else if (TextUtils.equals(jumpTypeValue, "exchangehistory")) {
                        listSubType = 4;
                    } else {
                        ThemeLog.v(TAG, "initData deeplink wrong, finish.");
                        break listParse;
                    }
                    pkgName = uri.getQueryParameter("pkg");
                    ThemeLog.v(TAG, "dl->type:" + jumpTypeValue + ", pkg:" + pkgName);
                    result = 202;
                    break parse;
                }
                uri = intent.getData();
                String scheme = "";
                if (uri != null) {
                    scheme = uri.getScheme();
                }
                // The uri null test guards the Uri read below; with a null Uri the scheme is an
                // empty string and cannot match.
                if ((TextUtils.equals(scheme, "themedetail") || TextUtils.equals(scheme, "newthemedetail")
                        || TextUtils.equals(scheme, "resdetail")) && uri != null) {
                    ThemeLog.v(TAG, "dl->urlparam:" + uri);
                    startPath = 4;
                    jumpSource = 6;
                    // A detail link must name its caller in pkg; without one, result is still 203
                    // but no item is built.
                    dataGatherInfo.fromPkgName = uri.getQueryParameter("pkg");
                    desktopLayout = uri.getQueryParameter("desktoplayout");
                    intent.getIntExtra("resType", 1);
                    detailParse:
                    if (TextUtils.isEmpty(dataGatherInfo.fromPkgName)) {
                        ThemeLog.v(TAG, "initData deeplink path null,finish.");
                    } else {
                        // An h5.share link carrying an input version sets the field resTypeValue
                        // to "12". The local resTypeValue declared next shadows that field and
                        // holds the link's own restype.
                        if (TextUtils.equals(dataGatherInfo.fromPkgName, "h5.share")) {
                            inputVersion = uri.getQueryParameter("maxJoviInputVersion");
                            if (!TextUtils.isEmpty(inputVersion)) {
                                this.resTypeValue = "12";
                            }
                        }
                        String resTypeValue = uri.getQueryParameter("restype");
                        if (TextUtils.isEmpty(resTypeValue)) {
                            ThemeLog.v(TAG, "initData deeplink resTypeValue null,finish.");
                            break detailParse;
                        }
                        int resType;
                        // Only the resource types listed here are accepted. For example, "3" gives
                        // 3, while "8" or any other value breaks out with no item built.
                        if (TextUtils.equals(resTypeValue, String.valueOf(1))) {
                            resType = 1;
                        } else if (TextUtils.equals(resTypeValue, String.valueOf(3))) {
                            resType = 3;
                        } else if (TextUtils.equals(resTypeValue, String.valueOf(105))) {
                            resType = 105;
                        } else if (TextUtils.equals(resTypeValue, String.valueOf(16))) {
                            resType = 16;
                        } else if (TextUtils.equals(resTypeValue, String.valueOf(4))) {
                            resType = 4;
                        } else if (TextUtils.equals(resTypeValue, String.valueOf(18))) {
                            resType = 18;
                        } else if (TextUtils.equals(resTypeValue, String.valueOf(5))) {
                            resType = 5;
                        } else if (TextUtils.equals(resTypeValue, String.valueOf(7))) {
                            resType = 7;
                        } else if (TextUtils.equals(resTypeValue, String.valueOf(2))) {
                            resType = 2;
                        } else if (TextUtils.equals(resTypeValue, String.valueOf(14))) {
                            resType = 14;
                        } else if (TextUtils.equals(resTypeValue, String.valueOf(12))) {
                            resType = 12;
                        } else if (TextUtils.equals(resTypeValue, String.valueOf(9))) {
                            resType = 9;
                        } else if (TextUtils.equals(resTypeValue, String.valueOf(17))) {
                            resType = 17;
                        } else if (TextUtils.equals(resTypeValue, String.valueOf(20))) {
                            resType = 20;
                        } else {
                            break detailParse;
                        }
                        String pkgOrResId = uri.getQueryParameter("id");
                        String bdToken = uri.getQueryParameter("bdToken");
                        needFinishMainActivity = uri.getQueryParameter("isNeedFinishMainActivity");

                        // && binds tighter than ||, so the link is accepted either with a numeric
                        // id, or, for resource type 17, with a non-empty bdToken even without an
                        // id.
                        if (!TextUtils.isEmpty(pkgOrResId) && TextUtils.isDigitsOnly(pkgOrResId)
                                || resType == 17 && !TextUtils.isEmpty(bdToken)) {
                            ThemeLog.v(TAG, "dl->type:" + resType + ", pkgOrResId:" + pkgOrResId + ", pkg:" + dataGatherInfo.fromPkgName);
                            // The new list info copies this helper's jumpSource, which the detail
                            // branch has just set to 6.
                            resListInfo = new ResListUtils.ResListInfo();
                            resListInfo.listType = 2;
                            resListInfo.resType = resType;
                            resListInfo.jumpSource = getInstance().jumpSource;
                            themeItem = new ThemeItem();
                            if (TextUtils.equals("com.vivo.nightpearl", dataGatherInfo.fromPkgName)) {
                                themeItem.setOfficial(true);
                            }
                            // newthemedetail and resdetail carry a resource id, while themedetail
                            // carries a package id. A locally found item replaces the new one only
                            // when it is an inner resource or official.
                            if (TextUtils.equals(scheme, "newthemedetail")
                                    || TextUtils.equals(scheme, "resdetail")) {
                                themeItem.setResId(pkgOrResId);
                                themeItem.setBaiduSkinToken(bdToken);
                                ThemeItem tmpItem = ThemeUtils.getThemeItemByResId(ThemeApp.getInstance(), themeItem.getResId(), resType);
                                if (tmpItem != null && (tmpItem.getIsInnerRes() || tmpItem.isOfficial())) {
                                    themeItem = tmpItem;
                                }
                            } else {
                                themeItem.setPackageId(pkgOrResId);
                                ThemeItem tmpItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), themeItem.getPackageId(), resType);
                                if (tmpItem != null && (tmpItem.getIsInnerRes() || tmpItem.isOfficial())) {
                                    themeItem = tmpItem;
                                }
                            }
                            // Set after any replacement, so the item always carries the category
                            // the link asked for.
                            themeItem.setCategory(resType);
                            pkgName = uri.getQueryParameter("pkg");
                            ThemeLog.v(TAG, "dl->type:" + resTypeValue + ", pkg:" + pkgName);
                            if (TextUtils.equals(resTypeValue, String.valueOf(7))
                                    && TextUtils.equals(pkgName, "com.vivo.nightpearl")) {
                                startPath = 9;
                            }
                        }
                    }
                    // The result is 203 even when a check above failed; in that case themeItem and
                    // resListInfo keep whatever they held before.
                    result = 203;
                    break parse;
                }
                uri = intent.getData();
                scheme = "";
                if (uri != null) {
                    scheme = uri.getScheme();
                }
                innerParse:
                if (TextUtils.equals(scheme, "innerthemedetail") && uri != null) {
                    ThemeLog.v(TAG, "dl->urlparam:" + uri);
                    startPath = 4;
                    jumpSource = 6;
                    dataGatherInfo.fromPkgName = uri.getQueryParameter("pkg");
                    intent.getIntExtra("resType", 1);
                    // All five query parameters must be non-empty, or the block is left and, since
                    // no later scheme matches innerthemedetail, result ends as -1.
                    if (!isDLParaValid(dataGatherInfo.fromPkgName, "pkg")) {
                        break innerParse;
                    }
                    String resTypeValue = uri.getQueryParameter("restype");
                    if (!isDLParaValid(resTypeValue, "restype")) {
                        break innerParse;
                    }
                    String serviceName = uri.getQueryParameter("service");
                    if (!isDLParaValid(serviceName, "service")) {
                        break innerParse;
                    }
                    String innerId = uri.getQueryParameter("innerid");
                    if (!isDLParaValid(innerId, "innerid")) {
                        break innerParse;
                    }
                    String lwPackageType = uri.getQueryParameter("lwpackagetype");
                    if (!isDLParaValid(lwPackageType, "lwpackagetype")) {
                        break innerParse;
                    }
                    // Only live wallpaper (restype 2) builds an item. Any other restype still
                    // returns 205, with themeItem and resListInfo left unchanged.
                    if (TextUtils.equals(resTypeValue, String.valueOf(2))) {
                        resListInfo = new ResListUtils.ResListInfo();
                        resListInfo.listType = 1;
                        resListInfo.jumpSource = getInstance().jumpSource;
                        themeItem = new ThemeItem();
                        if (dlParaAssignThemeItem(themeItem, 2, serviceName,
                                innerId, lwPackageType)) {
                            // completeThemeItem runs on the current thread and may load the system
                            // live wallpaper list. A box service whose match left no package name
                            // falls back to the box package.
                            themeItem = completeThemeItem(themeItem);
                            if (TextUtils.isEmpty(themeItem.getPackageName())) {
                                if (serviceName.startsWith("com.vivo.livewallpaper.box")) {
                                    themeItem.setPackageName("com.vivo.livewallpaper.box");
                                }
                            }
                            pkgName = uri.getQueryParameter("pkg");
                            ThemeLog.v(TAG, "dl->type:" + resTypeValue + ", pkg:" + pkgName);
                        }
                    }
                    result = 205;
                    break parse;
                }
                uri = intent.getData();
                scheme = "";
                if (uri != null) {
                    scheme = uri.getScheme();
                }
                if (TextUtils.equals(scheme, "themeurl")) {
                    resTypeValue = uri.getQueryParameter("restype");
                    startPath = 4;
                    jumpSource = 6;
                    // restype 31 builds the cash center URL. The config is loaded from file when
                    // missing, and the env decides the fallback host. For example, with env "test"
                    // and no config, h5Url becomes GOLD_CENTER_PRE_URL +
                    // "&env=test&pointNumCash=-1&from=10".
                    if (TextUtils.equals(resTypeValue, String.valueOf(31))) {
                        startPath = 23;
                        ThemeConstants.CashConfigBean config = ThemeConstants.mCashConfigBean;
                        String host;
                        if (config == null) {
                            JsonParserUtils.updateCashConfigJsonFromFile();
                            config = ThemeConstants.mCashConfigBean;
                        }
                        String env = ThemeUriUtils.getCurrentEnv();
                        if (config != null) {
                            host = config.getEntranceUrl();
                        } else {
                            switch (env) {
                                case "pre":
                                case "test":
                                    host = BottomTabHelper.GOLD_CENTER_PRE_URL;
                                    break;
                                case "prd":
                                default:
                                    host = BottomTabHelper.GOLD_CENTER_URL;
                                    break;
                            }
                        }
                        if (!TextUtils.equals("prd", env)) {
                            host = host + "&env=" + env;
                        }
                        h5Url = host + "&pointNumCash=-1&from=10";
                        startPath = 23;
                    } else {
                        h5Url = uri.toString();
                        int position = h5Url.lastIndexOf("#");
                        String startParam = "";
                        if (position >= 0 && position < h5Url.length()) {
                            startParam = h5Url.substring(position);
                        }
                        h5Url = uri.getQueryParameter("url") + startParam;
                    }
                    // An empty URL or a missing pkg is only logged; the result is still 204, and
                    // jumpH5Page then applies its host check.
                    if (TextUtils.isEmpty(h5Url)) {
                        ThemeLog.v(TAG, "deeplink url is wrong, finish.");
                    }
                    pkgName = uri.getQueryParameter("pkg");
                    ThemeLog.v(TAG, "dl->url:" + h5Url + ", pkg:" + pkgName);
                    if (TextUtils.isEmpty(pkgName)) {
                        ThemeLog.v(TAG, "deeplink url must include pkg! or will make the logi wrong.");
                    }
                    result = 204;
                    break parse;
                }

                uri = intent.getData();
                scheme = "";
                if (uri != null) {
                    scheme = uri.getScheme();
                }
                if (TextUtils.equals(scheme, "thememsglist")) {
                    result = 206;
                    break parse;
                }

                uri = intent.getData();
                scheme = "";
                if (uri != null) {
                    scheme = uri.getScheme();
                }
                // The last group: themecouponlist gives 207, and anything else leaves jumpType at
                // -1.
                result = TextUtils.equals(scheme, "themecouponlist") ? 207 : -1;
            }
            jumpType = result;
        }
        // Recomputed on every non-null intent from whichever category is current, including one
        // kept from an earlier intent.
        if (category == 5) {
            unlockMainPage = true;
        } else {
            unlockMainPage = false;
        }
        ThemeUtils.setStartPath(startPath, pkgName);
        return jumpType;
    }

    /**
     * The icon actions set category and position 504, or 505 for wallpaper. The banner actions
     * leave category unchanged and instead read mirafen_valueId and set jumpSource 501. Positions
     * 506 to 508 tell the banners apart in needRedirectPage.
     */
    public void mirafenClickIconAndBanner(String action, Intent intent) {
        if (TextUtils.isEmpty(action)) return;
        switch (action) {
            case "com.vivo.action.theme.mirafen.theme":
                tabType = 8;
                category = 1;
                localTabType = 8;
                mirafenPosition = 504;
                DataGatherUtils.reportMirafenClickCfrom("1051");
                break;
            case "com.vivo.action.theme.mirafen.wallpaper":
                tabType = 8;
                category = 9;
                localTabType = 8;
                mirafenPosition = 505;
                DataGatherUtils.reportMirafenClickCfrom("1052");
                break;
            case "com.vivo.action.theme.mirafen.font":
                tabType = 8;
                category = 4;
                localTabType = 8;
                mirafenPosition = 504;
                DataGatherUtils.reportMirafenClickCfrom("1053");
                break;
            case "com.vivo.action.theme.mirafen.ring":
                tabType = 8;
                category = 6;
                localTabType = 8;
                mirafenPosition = 504;
                DataGatherUtils.reportMirafenClickCfrom("1054");
                break;
            case "com.vivo.action.theme.mirafen.bottombanner":
                tabType = 8;
                localTabType = 8;
                // The extra can be missing, in which case the value id is null; needRedirectPage
                // treats an empty id and the literal string "null" alike.
                mirafenValueId = intent.getStringExtra("mirafen_valueId");
                mirafenPosition = 508;
                jumpSource = 501;
                DataGatherUtils.reportMirafenClickCfrom("001|007|01|035");
                break;
            case "com.vivo.action.theme.mirafen.smallleftbanner":
                tabType = 8;
                localTabType = 8;
                mirafenValueId = intent.getStringExtra("mirafen_valueId");
                mirafenPosition = 506;
                jumpSource = 501;
                DataGatherUtils.reportMirafenClickCfrom("001|007|01|035");
                break;
            case "com.vivo.action.theme.mirafen.smallrightbanner":
                tabType = 8;
                localTabType = 8;
                mirafenValueId = intent.getStringExtra("mirafen_valueId");
                mirafenPosition = 507;
                jumpSource = 501;
                DataGatherUtils.reportMirafenClickCfrom("001|007|01|035");
                break;
            default:
                break;
        }
    }

    /**
     * Null and empty values both fail, and the log names the missing parameter.
     */
    public boolean isDLParaValid(String tagValue, String tagName) {
        if (TextUtils.isEmpty(tagValue)) {
            ThemeLog.v(TAG, "initData deeplink " + tagName + " null,finish.");
            return false;
        }
        return true;
    }

    public void jumpH5Page(Context context) {
        // Opens h5Url only when the host check in Utils accepts it, and never on a basic-service
        // phone. The page receives the current jumpSource.
        if (!Utils.isVivoUrlHost(h5Url)) {
            return;
        }
        if (SharedPrefUtils.isBasicServiceType() && !CommonUtils2.getInstance().isPad()) {
            return;
        }
        if (SharedPrefUtils.isBasicServiceType() && !CommonUtils2.getInstance().isPad()) {
            return;
        }
        ResListUtils.goToThemeH5ViewARouter(context, "", h5Url, "", jumpSource);
    }

    /**
     * Reads jumptype again from the intent rather than from stored state. contentId and pkgName,
     * though, come from the earlier handleIntent call.
     */
    public void jumpInnerPage(Intent intent, Context context) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri != null) {
            String jumpTypeValue = uri.getQueryParameter("jumptype");
            if (TextUtils.equals(jumpTypeValue, "exchange")) {
                // Without a login the exchange waits: pendingLoginExchange is set and the account
                // page opens on the context, which must be an Activity.
                if (BusinessAbilityHelper.isLogin()) {
                    ResListUtils.startExchangeActivity(context, contentId, pkgName, 3);
                } else {
                    pendingLoginExchange = true;
                    BusinessAbilityHelper.toVivoAccount((Activity) context);
                }
            } else if (TextUtils.equals(jumpTypeValue, "aifont")) {
                if (BusinessAbilityHelper.enable()) {
                    if (!BusinessAbilityHelper.isLogin()) {
                        BusinessAbilityHelper.toVivoAccount((Activity) context);
                    } else {
                        BusinessAbilityHelper.gotoAiFontActivity(context, 3);
                    }
                }
            } else if (TextUtils.equals(jumpTypeValue, "coupon")) {
                if (BusinessAbilityHelper.isLogin()) {
                    ResListUtils.gotoCoupon(context, 3);
                }
            } else if (TextUtils.equals(jumpTypeValue, "themesettings")) {
                jumpToThemeSettings(context);
            } else if (TextUtils.equals(jumpTypeValue, "browserecords")) {
                ResListUtils.startBrowseRecordsActivity(context);
            } else if (TextUtils.equals(jumpTypeValue, "userfollow")) {
                if (BusinessAbilityHelper.isLogin()) {
                    goToUserFollow(context);
                } else {
                    BusinessAbilityHelper.toVivoAccount((Activity) context);
                }
            } else if (TextUtils.equals(jumpTypeValue, "localwallpaper")) {
                uri.getQueryParameter("pkg");
                ResListUtils.startLocalListActivity(context, 9);
            } else if (TextUtils.equals(jumpTypeValue, "behaviorwallpaperList")) {
                String callerPkg = uri.getQueryParameter("pkg");
                // Only an Activity context opens the behavior wallpaper list (resource type 13,
                // new page style), and that Activity is then finished.
                if (context instanceof Activity) {
                    Intent mIntent1 = new Intent(context, ResListActivity.class);
                    ResListUtils.ResListInfo mBehaviorInfo = new ResListUtils.ResListInfo();
                    mBehaviorInfo.useNewPage = true;
                    mBehaviorInfo.listType = 2;
                    mBehaviorInfo.title = context.getString(R.string.behavior_wallpaper);
                    mBehaviorInfo.showBack = true;
                    mBehaviorInfo.statusBarTranslucent = false;
                    mBehaviorInfo.fromSetting = false;
                    mBehaviorInfo.resType = 13;
                    ThemeLog.d(TAG, "goToList ==========goToList");
                    mIntent1.putExtra("info", mBehaviorInfo);
                    mIntent1.putExtra("pfrom", callerPkg);
                    context.startActivity(mIntent1);
                    ((Activity) context).finish();
                }
            } else if (jumpTypeValue == null) {
                boolean isSupport = BusinessAbilityHelper.isSupportSkinStandardVersion();
                ThemeLog.d(TAG, "jumpInnerPage: is supportSkinStandardVersion=" + isSupport);
                if (!isSupport && TextUtils.equals(uri.getQueryParameter("restype"), String.valueOf(12))) {
                    BizCommonService bizCommonService = ServiceLocator.getService(BizCommonService.class);
                    if (bizCommonService != null) {
                        bizCommonService.startActivityForOutSyriBexJump(context, 3);
                    }
                }
            }
        }
    }

    public void jumpListPage(Context context) {
        if (listSubType == 1) {
            // && binds tighter than ||, so the collect list is skipped when the user is logged
            // out, or for clocks (type 7) while the clock is hidden. For example, type 7 with the
            // clock shown and a login opens the list.
            if (resListInfo.resType == 7 && !NightPearlUtils.isShowClock() || !BusinessAbilityHelper.isLogin()) {
                return;
            }
            ResListUtils.startCollectListActivity(context, resListInfo.resType, 3);
        } else if (listSubType == 2) {
            if (resListInfo.resType == 7) {
                if (!NightPearlUtils.isThirdPartyClockSupported()) {
                    ThemeLog.d(TAG, "jump to my purchased fail, not support off-screen clock");
                    return;
                }
            }
            if (!BusinessAbilityHelper.isLogin()) {
                ThemeLog.d(TAG, "jump to my purchased fail, not login");
                return;
            }
            ResListUtils.startPayedListActivity(context, resListInfo.resType,
                    pkgName, 3);
        } else if (listSubType == 4) {
            if (BusinessAbilityHelper.isLogin()) {
                ResListUtils.startResExchangeHistory(context);
            } else {
                BusinessAbilityHelper.toVivoAccount((Activity) context);
            }
        } else {
            try {
                // Any other list subtype, including mixup (3) and -1, opens ResListActivity with
                // the stored info. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an
                // activity, and any failure is logged.
                Intent mIntent1 = new Intent(context, ResListActivity.class);
                mIntent1.putExtra("info", resListInfo);
                if (!(context instanceof Activity)) {
                    mIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(mIntent1);
            } catch (Exception e) {
                ThemeLog.e(TAG, "jumpListPage error: " + e.getMessage());
            }
        }
    }

    public void jumpLocalLiveWallpaperPreview(final Context context) {
        // The CompleteThemeItemSubscriber work runs on the io scheduler, and
        // LocalWallpaperPreviewConsumer receives the emission on the main thread together with
        // this helper and the context.
        io.reactivex.Observable.create(new CompleteThemeItemSubscriber(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LocalWallpaperPreviewConsumer(this, context));
    }

    public void jumpResPreview(Context context) {
        // Uses the themeItem, dataGatherInfo and resListInfo that the detail deep link stored.
        ResListUtils.goToPreview(context, themeItem, dataGatherInfo, resListInfo);
        // Finish the current page after the jump if the link asks for it
        if (TextUtils.equals(needFinishMainActivity, "1")
                && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void jumpToThemeSettings(Context context) {
        if (context == null) {
            return;
        }
        try {
            // The settings activity class is looked up through the router; a missing route is only
            // logged, and any other failure is caught and logged.
            Class<?> routeClass = ServiceLocator.getRouteClass("/MineModule/ThemeSettings");
            if (routeClass != null) {
                Intent intent = new Intent(context, routeClass);
                intent.putExtra("pageType", 101);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } else {
                ThemeLog.e(TAG, "jumpToThemeSettings: routeClass is null");
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "jumpToThemeSettings error: " + e.getMessage());
        }
    }

    public void jumpUnClockMainPageIfNeed(Context context) {
        // unlockMainPage comes from the last handleIntent, so this does nothing unless that call
        // ended with category 5.
        if (!unlockMainPage) {
            return;
        }
        ResListUtils.startUnlockMainPage(context);
    }

    /**
     * Switches on the same jumpType as doJumpWork and returns true in the cases where that jump is
     * expected to open a page. 207 is not listed and so returns false.
     */
    public boolean needRedirectPage(Intent intent) {
        switch (jumpType) {
            case 101:
                return unlockMainPage;
            case 102:
            case 202:
                // Every list jump uses the same test as the collect list in jumpListPage: logged
                // in, and for clocks (type 7) the clock must be shown.
                return (resListInfo.resType != 7 || NightPearlUtils.isShowClock()) && BusinessAbilityHelper.isLogin();
            case 103:
                // For example, search (502) is always true; picture or bottom banner (503, 508)
                // with an empty id is false; small banners (506, 507) with an empty id are true;
                // icons (504, 505) fall to false.
                if (mirafenPosition == 502) {
                    return true;
                }
                if (mirafenPosition == 503 || mirafenPosition == 508) {
                    return !TextUtils.isEmpty(mirafenValueId) && !TextUtils.equals(mirafenValueId, "null")
                            && !BusinessAbilityHelper.isMirafenValueIdTypeStartTheme(mirafenValueId);
                }
                return (mirafenPosition == 506 || mirafenPosition == 507)
                        && (TextUtils.isEmpty(mirafenValueId) || TextUtils.equals(mirafenValueId, "null")
                        || !BusinessAbilityHelper.isMirafenValueIdTypeStartTheme(mirafenValueId));
            case 203:
            case 204:
            case 205:
            case 206:
                return true;
            case 201:
                // Starts from the unlock flag. exchange and themesettings always raise it, while
                // aifont and coupon raise it only while enabled or logged in. A restype 12 link
                // without standard skin support returns true at once.
                boolean ret = unlockMainPage;
                if (intent != null && intent.getData() != null) {
                    String jumpTypeValue = intent.getData().getQueryParameter("jumptype");
                    if (TextUtils.equals(jumpTypeValue, "exchange")) {
                        ret = true;
                    } else if (TextUtils.equals(jumpTypeValue, "aifont")) {
                        if (BusinessAbilityHelper.enable()) {
                            ret = true;
                        }
                    } else if (TextUtils.equals(jumpTypeValue, "coupon")) {
                        if (BusinessAbilityHelper.isLogin()) {
                            ret = true;
                        }
                    } else if (TextUtils.equals(jumpTypeValue, "themesettings")) {
                        ret = true;
                    }
                    String resType = intent.getData().getQueryParameter("restype");
                    boolean isSupport = BusinessAbilityHelper.isSupportSkinStandardVersion();
                    ThemeLog.d(TAG, "needRedirectPage: is supportSkinStandardVersion=" + isSupport);
                    if (TextUtils.equals(resType, String.valueOf(12)) && !isSupport) {
                        return true;
                    }
                }
                return ret;
            default:
                return false;
        }
    }

    public void removeActivityTransitionIfNeed(Context context) {
        // The flag is cleared before the context is checked, so a non-Activity context still uses
        // up the one-shot flag. overridePendingTransition(0, 0) turns off the transition
        // animation.
        if (hasActivityTransition) {
            hasActivityTransition = false;
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Clears only these four fields. The rest of the shared state stays for the next intent.
     */
    public void resetJumpType() {
        jumpType = -1;
        pendingLoginExchange = false;
        resTypeValue = "";
        desktopLayout = "";
    }
}
