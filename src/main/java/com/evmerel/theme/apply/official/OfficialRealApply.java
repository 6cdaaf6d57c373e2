/*
 * Applies an official theme by building an ordered list of interceptors and then handling success
 * or failure around it. The static factory first saves the theme, with its lock and home flags, as
 * JSON and then creates the instance. The RealApply hooks are used as follows:
 * checkConstructionInterceptorListParams guards against a null theme, buildChainParams decides
 * whether single failures are tolerated, and constructionInterceptorList assembles steps for
 * wallpaper, system style, related resources, VIP and restore items, flip style and a closing
 * TailApply. The hasLauncherComplete flag is shared state: preExecute clears it,
 * mLauncherCompleteCallback sets it, and success spins until it is set before notifying clients.
 */
package com.evmerel.theme.apply.official;

import com.evmerel.theme.common.DisassembleApplyItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;

import org.greenrobot.eventbus.EventBus;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyCallback;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.ChainParams;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.apply.design.RealApply;
import com.evmerel.theme.apply.official.impl.CardApply;
import com.evmerel.theme.apply.official.impl.ClockApply;
import com.evmerel.theme.apply.official.impl.DisassembleApplyRestoreApply;
import com.evmerel.theme.apply.official.impl.EditerThemeClockApply;
import com.evmerel.theme.apply.official.impl.EditerThemeUnlockStyleApply;
import com.evmerel.theme.apply.official.impl.FlipApply;
import com.evmerel.theme.apply.official.impl.PhoneCallSkinApply;
import com.evmerel.theme.apply.official.impl.SystemStyleApply;
import com.evmerel.theme.apply.official.impl.TailApply;
import com.evmerel.theme.apply.official.impl.ThemeWallpaperApply;
import com.evmerel.theme.apply.official.impl.TryEndApply;
import com.evmerel.theme.apply.official.impl.UnlockStyleApply;
import com.evmerel.theme.apply.official.impl.VipFontRestoreApply;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.FileUtils;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.flip.FlipStyleService;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.apply.ApplyThemeHelper;
import aod.AodUtils;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.PreferenceUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ability.AbilityService;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import ffpm.FFPMHelper;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import feature.FeatureSwitch;

import flipstyle.FlipStyleCountStore;

import router.ServiceLocator;

import app.tryuse.notify.TryUseNotificationManager;

import com.evmerel.theme.livewallpaper.LiveWallpaperUtils;

/**
 * Runs an official theme apply on top of RealApply, using the inherited context, callback and
 * endTry flag.
 */
public class OfficialRealApply extends RealApply {
    private static final String TAG = "OfficialRealApply";
    /**
     * The theme being applied; constructionInterceptorList and success dereference it, so it is
     * only usable after checkConstructionInterceptorListParams has returned true.
     */
    public final ThemeItem baseTheme;
    public final ApplyParams params;

    /**
     * The constructor is private, so every instance comes from newRealApply, and the last-official
     * backup is always written before an instance exists.
     */
    private OfficialRealApply(Context c, ThemeItem baseTheme, ApplyParams params,
        ApplyCallback callback) {
        super(c, callback);
        this.baseTheme = baseTheme;
        this.params = params;
    }

    /**
     * Copies the lock and home flags from params onto the theme item itself, so the caller's
     * object is changed. This happens before serializing, so the saved "lastOfficialData" record
     * shows which screens this apply targets.
     */
    private static void backupLastOfficialData(ThemeItem baseTheme, ApplyParams params){
        baseTheme.setSetLockScreen(params.isSetLockScreen());
        baseTheme.setSetHomeScreen(params.isSetHomeScreen());
        FileUtils.writeFile(ThemeConstants.DATA_ROOT_PATH, "lastOfficialData", GsonUtil.bean2Json(baseTheme));
    }

    public static RealApply newRealApply(Context c, ThemeItem baseTheme, ApplyParams params,
        ApplyCallback callback) {
        backupLastOfficialData(baseTheme, params);
        return new OfficialRealApply(c, baseTheme, params, callback);
    }

    /**
     * Handles only the screens this apply does not set: if the helper reports that a trial system
     * desktop or lockscreen is active there, it is restored. Screens that are being set are left
     * to ThemeWallpaperApply.
     */
    private void restoreWallpaper() {
        if (!this.params.isSetHomeScreen() && BackupAndRestoreHelper.isTrialSystemDeskop(mContext)) {
            BackupAndRestoreHelper.restoreDesktop(mContext);
        }
        if (!this.params.isSetLockScreen() && BackupAndRestoreHelper.isTrialSystemLockscreen()) {
            BackupAndRestoreHelper.restoreLockscreen(mContext);
        }
    }

    @Override
    public ChainParams buildChainParams() {
        ChainParams chainParams = new ChainParams();
        // The null check comes before size() so that missing VIP data falls back to a default
        // ChainParams rather than throwing.
        if (params.getVipEndTypeAndItems() != null && params.getVipEndTypeAndItems().size() > 0) {
            // vip试用结束部分设置成功，部分设置失败时，不回滚
            chainParams.setIgnoreSingleApplyFail(true);
        }
        return chainParams;
    }

    @Override
    public boolean checkConstructionInterceptorListParams() {
        // This is the only null guard for baseTheme; constructionInterceptorList calls
        // baseTheme.getRelatedResItems() without checking it.
        if (baseTheme == null) {
            ThemeLog.e(TAG, "item is null! apply execute failed");
            return false;
        }
        return true;
    }

    @Override
    public List< Interceptor > constructionInterceptorList() {
        List<Interceptor> executeStep = new ArrayList<>();
        // The list is sized and iterated with no null check, so the theme is expected to supply a
        // list, possibly empty.
        List<ThemeItem> relatedResItems = baseTheme.getRelatedResItems();

        // Set only when ending a trial. When true, every ClockApply path below is skipped and
        // EditerThemeClockApply is appended near the end instead.
        boolean aodRelatesEnd = false;
        ThemeWallpaperInfoInUse themeWallpaperInfoInUse = this.params.getThemeWallpaperInfoInUse();
        // Ending a trial replaces the wallpaper step with TryEndApply after removing the last data
        // resource path, and restoreWallpaper is not called in this branch.
        if (endTry) {
            ApplyThemeUtils.removeLastDataResPath(ThemeConstants.DATA_THEME_PATH);
            executeStep.add(Interceptor.Factory.create(new TryEndApply(params)));
        } else if (params.isSetHomeScreen() || params.isSetLockScreen()) {
            // Wallpaper
            if (themeWallpaperInfoInUse == null || themeWallpaperInfoInUse.type <= 0) {
                themeWallpaperInfoInUse = new ThemeWallpaperInfoInUse();
                ThemeItem wallpaperItem = null;
                if (relatedResItems.size() > 0) {
                    for (ThemeItem ti : relatedResItems) {
                        if (ti.getCategory() == 2) {
                            wallpaperItem = ti;
                            // The found wallpaper item takes on the base theme's default flag
                            // before it is handed to the wallpaper service; only the first
                            // category-2 item is used.
                            wallpaperItem.setDefault(baseTheme.isDefault());
                            break;
                        }
                    }
                }
                String themeWallpaperInfo = "";
                if (null != wallpaperItem) {
                    // 解析壁纸资源的额外信息，补充wallpaperInfo
                    WallpaperOperateService wallpaperOperateService = ServiceLocator.getService(WallpaperOperateService.class);
                    themeWallpaperInfo = wallpaperOperateService.getThemeWallpaperInfoFromThemeItem(wallpaperItem);
                }
                if (!TextUtils.isEmpty(themeWallpaperInfo)) {
                    // json2Bean replaces the freshly created object, so only fields present in the
                    // JSON plus type 2 survive.
                    themeWallpaperInfoInUse = GsonUtil.json2Bean(themeWallpaperInfo, ThemeWallpaperInfoInUse.class);
                    themeWallpaperInfoInUse.type = 2;
                } else {
                    themeWallpaperInfoInUse.type = 9;
                    themeWallpaperInfoInUse.subType = 6;
                    themeWallpaperInfoInUse.wallpaperCustomProperty = 1;
                }
                themeWallpaperInfoInUse.applyType = 3;
                ThemeLog.d(TAG, "themeWallpaperInfoInUse is null to regain data: " + themeWallpaperInfoInUse);
            }
            // A from value of 1 maps to applyScene 5; every other source maps to 2, including
            // reused caller info.
            if (params.getFrom() == 1) {
                themeWallpaperInfoInUse.applyScene = 5;
            } else {
                themeWallpaperInfoInUse.applyScene = 2;
            }

            // Falls back to the base theme's id when the wallpaper info carries none; this assumes
            // the id holder itself is non-null.
            if (TextUtils.isEmpty(themeWallpaperInfoInUse.id.resId)) {
                themeWallpaperInfoInUse.id.resId = baseTheme.getResId();
            }

            executeStep.add(Interceptor.Factory.create(new ThemeWallpaperApply(baseTheme, themeWallpaperInfoInUse)));
            // restoreWallpaper runs now, while the list is being built, not as a step of the
            // chain, so unset screens are restored before any interceptor runs.
            restoreWallpaper();
        } else {
            restoreWallpaper();
        }

        // System style
        executeStep.add(Interceptor.Factory.create(new SystemStyleApply(baseTheme, endTry, params, mLauncherCompleteCallback)));

        //试用结束，处理拆分试用数据
        if(endTry && params.getDisassembleApplyItem() != null) {
            // Uses the same launcher callback as SystemStyleApply, so either step can set
            // hasLauncherComplete.
            executeStep.add(Interceptor.Factory.create(new DisassembleApplyRestoreApply(params.getDisassembleApplyItem(), mLauncherCompleteCallback)));
        }

        // Computed after the system style step is queued but before the related-resource loop,
        // because that loop and the VIP and restore sections all check it.
        if (endTry) {
            aodRelatesEnd = AodUtils.isAodRelatesLockAndDesktop(true, true);
        }
        // Only categories 7, 106, 107 and 5 add steps; other categories are only logged. Steps are
        // added in list order, so the order of related items sets the order in which they apply.
        for (ThemeItem item : relatedResItems) {
            ThemeLog.i(TAG, "relatedResItems data: " + item.getCategory()+","+item.getName()+item.getResId()
                    +" : "+GsonUtil.bean2Json(item));
            switch (item.getCategory()) {
                case 7:// Clock
                    // setRelateRes is called even when the conditions below reject the ClockApply.
                    if (!aodRelatesEnd) {
                        item.setRelateRes(true);
                        // All conditions must hold: feature switch on, clock built in or present
                        // in the DB as type 7, AOD requested, wallpaper info non-null and
                        // supportApplyType not 24. The info can still be null here in the
                        // trial-end or no-screen branches, when it came straight from params.
                        if (FeatureSwitch.isFeatureEnabled() && (item.getIsInnerRes() || ResDbUtils.hasItemInDb(7, item.getResId()))
                                && params.isSetAod() && null != themeWallpaperInfoInUse && themeWallpaperInfoInUse.supportApplyType != 24) {
                            // The clock color flag depends only on whether the theme name contains
                            // "Pink!".
                            item.setSetColor(baseTheme.getName().contains("Pink!"));
                            executeStep.add(Interceptor.Factory.create(new ClockApply(item)));
                        }
                    }
                    break;
                case 106: // VoiceHelper
                    executeStep.add(Interceptor.Factory.create(new PhoneCallSkinApply(item)));
                    break;
                    case 107: // CARD
                        // The installed check for the card package is made only on ROM 13.0; on
                        // other versions CardApply is always added.
                        if(OsVersionUtils.isSystemRom130Version() && !LiveWallpaperUtils.isLiveWallpaperInstalled(mContext, "com.vivo.card")){
                            ThemeLog.i(TAG, "card apk has no install!");
                        } else {
                            executeStep.add(Interceptor.Factory.create(new CardApply(item)));
                        }
                    break;
                case 5: // Unlock
                    String disassembleData = "";
                    // Saved disassemble data is read only when ending a trial on a device without
                    // fold disassemble support; otherwise it stays empty and the normal unlock
                    // path is used.
                    if (endTry && !CommonUtils2.getInstance().isSupportFoldDisassembleApply()) {
                        disassembleData = PreferenceUtils.getStringValue("DisassembleDataFile", "DisassembleData", "");
                        ThemeLog.i(TAG, "DisassembleData get " + disassembleData);
                    }
                    if (!TextUtils.isEmpty(disassembleData)) {
                        executeStep.add(Interceptor.Factory.create(new EditerThemeUnlockStyleApply(disassembleData)));
                    } else {
                        // UnlockStyleApply is skipped when type 110 is an official end-try
                        // disassemble type, or when the DB has no local path for the resource.
                        if (!DisassembleApplyUtils.hasOfficialEndTryDisassembleApplyType(params, 110)) {
                            if (!TextUtils.isEmpty(ResDbUtils.queryResPath(mContext, 5, item.getResId()))) {
                                UnlockStyleApply unlockStyleApply = new UnlockStyleApply(item);
                                unlockStyleApply.setFrom(params.getFrom());
                                executeStep.add(Interceptor.Factory.create(unlockStyleApply));
                            } else {
                                ThemeLog.i(TAG, "unlock has no local, name : " + item.getName() + ", id : " + item.getResId());
                            }
                        }
                    }
                    break;
                default: break;
            }
        }

        // These are added on top of the related-resource steps, so a clock can get a second
        // ClockApply from the VIP map under key 7. Key 4 restores the VIP font item.
        SparseArray<ThemeItem> vipEndTypeAndItems = params.getVipEndTypeAndItems();
        if (vipEndTypeAndItems != null && vipEndTypeAndItems.size() > 0) {
            if (vipEndTypeAndItems.indexOfKey(7) >= 0 && !aodRelatesEnd) {
                executeStep.add(Interceptor.Factory.create(new ClockApply(vipEndTypeAndItems.get(7))));
            }
            if (vipEndTypeAndItems.indexOfKey(4) >= 0) {
                executeStep.add(Interceptor.Factory.create(new VipFontRestoreApply(vipEndTypeAndItems.get(4))));
            }
        }

        List<Integer> restoreTypes = params.getRestoreTypes();
        if (!CommonUtils2.getInstance().isListEmpty(restoreTypes)) {
            ThemeLog.d(TAG, "========restoreTypes========" + restoreTypes.size());
            // Restoring type 7 looks up the default clock package; if no item is found, or the AOD
            // case applies, nothing is queued.
            if (restoreTypes.contains(7)) {
                String clockId = ThemeUtils.getDefaultPkgId(7);
                ThemeLog.d(TAG, "clockId:" + clockId);
                ThemeItem ClockItem = ThemeUtils.getThemeItem(mContext, clockId, 7);
                ThemeLog.d(TAG, "ClockItem:" + ClockItem);
                if(ClockItem != null && !aodRelatesEnd){
                    executeStep.add(Interceptor.Factory.create(new ClockApply(ClockItem)));
                }
            }
            if (restoreTypes.contains(4)) {
                // A null argument is passed here, unlike the VIP path, which passes the ended font
                // item.
                executeStep.add(Interceptor.Factory.create(new VipFontRestoreApply(null)));
            }
        } else{
            ThemeLog.d(TAG, "========restoreTypes is null========");
        }

        //FlipStyle
        if (CommonUtils2.getInstance().isFlip() && params.isSetOutsideScreen()) {
            FlipStyleService flipStyleService = ServiceLocator.getService(FlipStyleService.class);
            if (flipStyleService != null) {
                int flipStyleChangedCount = flipStyleService.getFlipStyleCount();
                FlipStyleCountStore.putFlipStyleCount(flipStyleChangedCount);
                if (flipStyleChangedCount < 300) {
                    executeStep.add(Interceptor.Factory.create(new FlipApply(baseTheme, endTry)));
                } else {
                    ThemeLog.d(TAG, "flip style max ! from：" + params.getFrom());
                }
            } else {
                // Without the service, FlipApply is still queued but the stored count is not
                // refreshed, so success reads whatever value was stored earlier.
                ThemeLog.e(TAG, "constructionInterceptorList service is null !");
                executeStep.add(Interceptor.Factory.create(new FlipApply(baseTheme, endTry)));
            }
        }

        if(aodRelatesEnd) {
            // Stands in for the clock steps skipped under aodRelatesEnd; it is queued after flip
            // handling and before the tail.
            executeStep.add(Interceptor.Factory.create(new EditerThemeClockApply(null, false, AodUtils.needRestoreAodWhenEndTry())));
        }

        // TailApply is always the last step, whatever branches ran.
        executeStep.add(Interceptor.Factory.create(new TailApply()));

        return executeStep;
    }

    @Override
    public void fail(Response response) {
        // Reports four strings (a label, the response, the params and the theme) under event
        // "10003_36". A null theme is written as text, while params is used directly.
        ThemeLog.e(TAG, "apply execute failed, setHomeScreen: " + params.isSetHomeScreen()
                + ", setLockScreen: " + params.isSetLockScreen()+",  theme data : "+GsonUtil.bean2Json(baseTheme));
        ArrayList<String> dataList = new ArrayList<>();
        String responseString = "Response Info : "+ response.toString();
        String params_info ="ApplyParams info: " + params.toString();
        String theme_info = "ThemeItem Info : " + (baseTheme == null ? "themeItem is null" : baseTheme.toString());
        dataList.add("Apply execute failed (Oversea OfficialRealApply)");
        dataList.add(responseString);
        dataList.add(params_info);
        dataList.add(theme_info);
        FFPMHelper.getInstance().reportFFPMData("10003_36", 2, 1, dataList);
    }

    @Override
    public void preExecute() {
        // A disallowed-wallpaper state is only logged; it does not stop the apply.
        ThemeLog.i(TAG, "execute params: " + params);
        if(ThemeUtils.isDisallowSetWallpaper()) {
            ThemeLog.e(TAG, "isDisallowSetWallpaper error");
        }

        //数据上报，正常使用
        if (baseTheme.getCategory() == 105) {
            // For category 105, the previous id and the new id are reported. The try flag comes
            // from the secure setting apply_theme_type, which success writes on each notifying
            // apply, so this reflects the previous apply.
            String oldid = ThemeUtils.getCurrentUseId(105);
            boolean isTry = Settings.Secure.getInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_type",
                    0) == 1;
            VivoDataReporter.getInstance().reportApplyStatus(105, oldid, baseTheme.getResId(), 4, 0, false, baseTheme.getName(), !isTry);
        }
        // Cleared before the chain runs so that success waits for this run's launcher callback
        // rather than a stale one.
        hasLauncherComplete = false;
    }

    /**
     * Used in success to set the preferred home when another launcher is current.
     */
    private final ComponentName TRADITION_LAUNCHER_COMP = new ComponentName("com.evmerel.launcher2", "com.evmerel.launcher2.Launcher");
    private boolean hasLauncherComplete = false;
    /**
     * Passed to SystemStyleApply and DisassembleApplyRestoreApply; setting the flag is what
     * releases the wait loop at the end of success.
     */
    AbilityService.AbilityCallback mLauncherCompleteCallback = () -> {
        ThemeLog.i(TAG, "LauncherCompleteCallback");
        hasLauncherComplete = true;
    };

    @Override
    public void success(Response response) {
        // The whole notification block runs only when the response asks for it; the try-use
        // cleanup and the launcher wait below run regardless.
        if(response.resApplyNotify){
            if(ThemeUtils.isNightMode()){
                ThemeUtils.switchNightMode(false);
                ThemeLog.i(TAG, "close Night Mode");
            }

            ApplyThemeHelper.installIdentificationFile();

            // Whole versus general decides the "style" extra and the global theme_style. On ROM 15
            // the gray value is the theme's own when positive, else the last global value, and -1
            // for general themes.
            boolean isWholeTheme = ApplyThemeUtils.isWholeTheme(false);
            Intent changeIntent = new Intent("intent.action.theme.changed");
            changeIntent.putExtra("pkg", "com.evmerel.theme");
            changeIntent.putExtra("themeId", baseTheme.getResId());
            changeIntent.putExtra("isSelectAndroidView", params.isSelectAndroidView());
            changeIntent.putExtra("isSystemRom130Version", OsVersionUtils.isSystemRom130Version());
            changeIntent.putExtra("isOfficialTheme", true);
            if (isWholeTheme) {
                changeIntent.putExtra("style", "whole");
                GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style", "whole");
                // 系统灰阶
                if (OsVersionUtils.isSystemRom15Version()) {
                    if (baseTheme.getGrayValue() > 0) {
                        ThemeLog.d(TAG, "theme_gray_value: " + baseTheme.getGrayValue());
                        GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "theme_gray_value", baseTheme.getGrayValue());
                    } else {
                        int lastThemeGrayValue = ApplyThemeHelper.getGlobalThemeGrayValue();
                        GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "theme_gray_value", lastThemeGrayValue);
                    }
                }
            } else {
                changeIntent.putExtra("style", "general");
                GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style", "general");
                if (OsVersionUtils.isSystemRom15Version()) {
                    GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "theme_gray_value", -1);
                }
            }


            // Three-in-one means the disassemble entry keyed 110 carries non-empty lock style
            // data; it sets apply_theme_type to 1 instead of 0.
            boolean isThreeInOne = false;
            ThemeItem unLockDisassembleApplyItem = params.getDisassembleApplyItem();
            if (unLockDisassembleApplyItem != null) {
                DisassembleApplyItem editThemeApplyItem = (DisassembleApplyItem) unLockDisassembleApplyItem.getDisassembleApplyItems().get(110);
                if (!TextUtils.isEmpty(editThemeApplyItem.getEditThemeLockStyleData())) {//三合一
                    isThreeInOne = true;
                }
            }
            if (isThreeInOne) {
                Settings.Secure.putInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_type", 1);
            } else {
                int curLockStyleId = GlobalSettingsUtils.getInt(mContext, "lock_screen_theme_id", -1);
                String curLockPath = GlobalSettingsUtils.getString(mContext, "lock_screen_theme_id_2");
                ThemeLog.d(TAG, "notify lockStyle update: curLockStyleId: " + curLockStyleId + " curLockPath: " + curLockPath);
                Settings.Secure.putInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_type", 0);
                // Unlock extras are added only on ROM 14. For the QINGYANG style, applyUnlockStyle
                // is 0 when the custom lock style file exists, together with its path, and 1
                // otherwise.
                if (OsVersionUtils.isSystemRom14Version()) {
                    if (curLockStyleId == ThemeConstants.UNLOCK_STYLE_QINGYANG) {//通知keyguard进程文件路径
                        String unlockStylePathLocal = ThemeConstants.CUSTOM_LOCK_STYLE;
                        if (new File(unlockStylePathLocal).exists()) {
                            changeIntent.putExtra("unlockId", curLockStyleId);
                            changeIntent.putExtra("unlockPath", curLockPath);
                            changeIntent.putExtra("applyUnlockStyle", 0);
                            changeIntent.putExtra("unlockStylePath", unlockStylePathLocal);
                            ThemeLog.d(TAG, "notify lockStyle update unlockStylePath: " + unlockStylePathLocal);
                        } else {
                            changeIntent.putExtra("unlockId", curLockStyleId);
                            changeIntent.putExtra("unlockPath", curLockPath);
                            changeIntent.putExtra("applyUnlockStyle", 1);
                        }
                    } else {
                        changeIntent.putExtra("unlockId", curLockStyleId);
                    }
                }
            }

            String themeId = GlobalSettingsUtils.getString(ThemeApp.getInstance(), "theme_id");
            // The config is refreshed from the global theme_id before the broadcast goes out.
            ApplyThemeHelper.getInstance().updateThemeConfig(themeId);
            // Broadcast errors are logged and swallowed so that the cleanup below still runs.
            try {
                ThemeApp.getInstance().sendBroadcast(changeIntent);
            } catch (Exception e) {
                ThemeLog.e(TAG, "intent.action.theme.changed error: " + e.getMessage());
            }

            // On Android O and later the same intent is sent again with an explicit component,
            // since implicit broadcasts no longer reach most manifest receivers. setComponent
            // changes the intent after the first send.
            if (ThemeUtils.isAndroidOorLater()) {
                changeIntent.setComponent(new ComponentName("com.android.settings", "com.vivo.settings.ClearAppIconCacheReceiver"));
                try {
                    ThemeApp.getInstance().sendBroadcast(changeIntent);
                } catch (Exception e) {
                    ThemeLog.e(TAG, "intent.action.theme.changed error: " + e.getMessage());
                }
            }
            ThemeLog.i(TAG, "send broadcast: intent.action.theme.changed");
        }

        // Either the disassemble apply time is reset, or all type-1 try-use state is cleared:
        // timer, VIP retain condition, last normal theme, notification and official backup files.
        if (response.needReSetDisassembleApplyData) {
            DisassembleApplyUtils.resetDisassembleApplyTime(ThemeApp.getInstance(), 1, false, params.getDisassembleApplyItem());
        } else {
            TryUseUtils.cancelTryUseTimer(ThemeApp.getInstance(), 1);
            TryUseUtils.resetVipRetainCondition(1);
            TryUseUtils.markLastNormalThemeInfo(ThemeApp.getInstance(), baseTheme.getResId(), 1, baseTheme.getRight(), baseTheme);
            TryUseNotificationManager.getInstance().cancelNotification();

            if (ThemeUtils.hasBackupOfficial()) {
                BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd(false);
            }

            // Type-18 try-use state is cleared only when 111 is not an official end-try
            // disassemble type.
            if (!DisassembleApplyUtils.hasOfficialEndTryDisassembleApplyType(params, 111)) {
                TryUseUtils.cancelTryUseTimer(ThemeApp.getInstance(), 18);
                TryUseUtils.resetVipRetainCondition(18);
                TryUseNotificationManager.getInstance().canelNotification(18);
            }
        }
        // Runs on both paths, so disassemble data always reflects the official theme just applied.
        DisassembleApplyUtils.setDisassembleApplyDataByOfficial(baseTheme);

        TryUseNotificationManager.getInstance().canelNotification(5);

        if (response.needUpdateFontConfig) {
            ApplyThemeHelper.getInstance().fontConfigChanged(false, mContext);
        }

        // The desktop backup is kept while 109 is an end-try disassemble type, and the lock backup
        // while 110 is one.
        if (!DisassembleApplyUtils.hasOfficialEndTryDisassembleApplyType(params, 109)) {
            ThemeLog.i(TAG, "start remove backup desktop");
            BackupAndRestoreHelper.removeBackupDesktop();
        }

        if (!DisassembleApplyUtils.hasOfficialEndTryDisassembleApplyType(params, 110)) {
            ThemeLog.i(TAG, "start remove backup lock");
            BackupAndRestoreHelper.removeBackupLock();
        }

        // The launcher package is force-stopped only on ROMs other than 13.0.
        if (!OsVersionUtils.isSystemRom130Version()) {
            ThemeUtils.forceStopPkg(ThemeApp.getInstance(), "com.evmerel.launcher2");
        }
        //未开启超级省电且非锁定任务模式，当前不是传统桌面时，切换为传统桌面
        if(!ReflectionUnit.getBooleanSystemProperties("sys.super_power_save", false) && !ApplyThemeHelper.isInLockTaskMode() && !ThemeUtils.isCurrentTraditionalLauncher(mContext)){
            // The switch happens only when super power save is off, lock task mode is inactive and
            // the traditional launcher is not already current.
            ThemeUtils.setPreferedHome(mContext.getPackageManager(), TRADITION_LAUNCHER_COMP);
            ThemeUtils.backToLauncher(mContext);
            ThemeLog.i(TAG, "close Scene Desktop");
        }
        // Uses the count stored while the list was built, so the toast matches the decision to
        // skip FlipApply.
        if (null != params && params.isSetOutsideScreen() && params.getFrom() == 1 && FlipStyleCountStore.getFlipStyleCount() >= 300) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.flip_style_max_toast_tip_moodcube);
        }

        ThemeUtils.setValueThirdIcon();
        boolean curHasTryUseDisassembleType = DisassembleApplyUtils.isHaveNotOfficalDisassembleType();
        ThemeLog.d(TAG," offical apply success , curHasTryUseDisassembleType: " + curHasTryUseDisassembleType);
        // The change event is posted only when no non-official disassemble type is active.
        if(!curHasTryUseDisassembleType) {
            ResChangedEventMessage eventMessage = new ResChangedEventMessage(14, baseTheme);
            EventBus.getDefault().post(eventMessage);
        }

        if (!hasLauncherComplete) {
            ThemeLog.i(TAG, "wait for launcher process");
        }
        // Spins with yield until mLauncherCompleteCallback sets the flag; notifyResApply below is
        // not reached until then.
        while (!hasLauncherComplete) {
            Thread.yield();
        }

        ThemeLog.i(TAG, "response to client");
        // Clients are notified last, after all cleanup and the launcher wait.
        ResDelOrApplyReceiverManager.notifyResApply(mContext);
    }
}
