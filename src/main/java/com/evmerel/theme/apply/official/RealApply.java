/*
 * Applies an official theme, or a theme edited in the editor, by building an ordered list of
 * Interceptor objects and running it through a RealInterceptorChain that starts at index 0. The
 * public execute(boolean) entry stores the trial-end flag and calls
 * getResponseWithInterceptorChain, which picks one of two list builders. After a successful run it
 * calls applySuccess, which broadcasts the change and updates preferences, backups and trial
 * state, then records the editor flag in secure settings. The launcher-complete callback is handed
 * to some interceptors and sets a flag that execute waits on before it reports "success" or
 * "failed" to whichever client callback the factory method set. The editor flag written after one
 * apply is read back by the next trial-end apply, so later runs depend on earlier ones.
 */
package com.evmerel.theme.apply.official;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;

import feature.FeatureFlags;

import bh.e;

import com.evmerel.theme.DataGather.DataGatherLogger;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.official.impl.CardApply;
import com.evmerel.theme.apply.official.impl.ClockApply;
import com.evmerel.theme.apply.official.impl.DisassembleApplyRestoreApply;
import com.evmerel.theme.apply.official.impl.EmptyEndApply;
import com.evmerel.theme.apply.official.impl.FlipApply;
import com.evmerel.theme.apply.official.impl.PhoneCallSkinApply;
import com.evmerel.theme.apply.official.impl.SystemStyleApply;
import com.evmerel.theme.apply.official.impl.TailApply;
import com.evmerel.theme.apply.official.impl.ThemeWallpaperApply;
import com.evmerel.theme.apply.official.impl.TryEndApply;
import com.evmerel.theme.apply.official.impl.UnlockStyleApply;
import com.evmerel.theme.apply.official.impl.VipFontRestoreApply;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeEditerApplyParams;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.FileUtils;
import com.evmerel.theme.edittheme.LocalEditThemeApplyService;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.flip.FlipStyleService;
import com.evmerel.theme.os.utils.ReflectionUnit;
import net.lorrivan.ResponseCallback;
import com.evmerel.theme.service.LocalEditThemeManagerService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.JsonUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ability.apply.Response;
import com.evmerel.theme.apply.ApplyCallback;
import com.evmerel.theme.utils.ResourceNotifyUtils;
import com.evmerel.theme.utils.PreferenceHelper;
import com.evmerel.theme.utils.ThemeStyleUtils;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import wallpaper.WallpaperFlags;

import flipstyle.FlipStyleUtils;
import com.evmerel.theme.report.FFPMHelper;
import router.ServiceLocator;
import logging.ThemeLogger;
import com.evmerel.theme.apply.ThemeEditerApplyCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.tryuse.notify.TryUseNotificationManager;

/**
 * Each instance wraps one theme item and one ApplyParams. endTry and hasLauncherComplete are
 * mutable per-run state, so execute is the method that sets them up before any interceptor list is
 * built.
 */
public class RealApply {
    private static final String TAG = "RealApply";
    /**
     * The group item whose related items decide which interceptors are added; a null value makes
     * the chain return a failure Response before any interceptor runs.
     */
    private final ThemeItem baseTheme;
    private final Context context;
    /**
     * Written only by execute and read by constructionInterceptorList; true selects the trial-end
     * branch instead of the wallpaper branch.
     */
    private boolean endTry;
    private final ApplyParams params;
    /**
     * Only the newRealApply path sets this field and only newRealApplyInside sets
     * mThemeEditerApplyCallback, so one of the two is normally null and every use checks both.
     */
    private ResponseCallback callback;
    private ThemeEditerApplyCallback mThemeEditerApplyCallback;
    /**
     * After a successful apply, applySuccess sets this component as the preferred home when the
     * current launcher is not the traditional one.
     */
    private final ComponentName TRADITION_LAUNCHER_COMP = new ComponentName("com.evmerel.launcher2", "com.evmerel.launcher2.Launcher");
    /**
     * Reset to false at the start of each execute and set to true by mLauncherCompleteCallback;
     * execute loops until it is true after a non-editor apply succeeds.
     */
    private boolean hasLauncherComplete = false;

    /**
     * Receives each intermediate Response the chain reports; the main chain forwards it to the
     * client callbacks, the retry chain only logs its progress.
     */
    public interface ChainListener {
        void processing(Response response);
    }

    /**
     * Handed to SystemStyleApply and DisassembleApplyRestoreApply; when either invokes it, the
     * wait loop in execute can finish.
     */
    ApplyCallback mLauncherCompleteCallback = () -> onLauncherComplete();

    /**
     * Sends the response's string form as progress to both callbacks; both calls share one try, so
     * a RemoteException from the first skips the second.
     */
    private void onChainResponse(Response response) {
        try {
            if (callback != null) {
                callback.onResponse(response.toString());
            }
            if (mThemeEditerApplyCallback != null) {
                mThemeEditerApplyCallback.onResponse(response.toString());
            }
        } catch (RemoteException e) {
            ThemeLog.e(TAG, "2、callback onResponse RemoteException, " + e.toString());
        }
    }

    private void onLauncherComplete() {
        ThemeLog.i(TAG, "LauncherCompleteCallback");
        hasLauncherComplete = true;
    }

    /**
     * Client entry point: before the instance exists, it writes the item, with this request's
     * screen flags copied in, as the last official data.
     */
    public static RealApply newRealApply(Context context2, ThemeItem groupResItem, ApplyParams applyParams, ResponseCallback responseCallback) {
        backupLastOfficialData(groupResItem, applyParams);
        return new RealApply(context2, groupResItem, applyParams, responseCallback);
    }

    /**
     * Editor entry point: no backup is written and the result goes to the editor callback instead
     * of a ResponseCallback.
     */
    public static RealApply newRealApplyInside(Context context2, ThemeItem groupResItem, ApplyParams applyParams, ThemeEditerApplyCallback themeEditerApplyCallback) {
        return new RealApply(context2, groupResItem, applyParams, themeEditerApplyCallback);
    }

    private RealApply(Context context2, ThemeItem groupResItem, ApplyParams applyParams, ResponseCallback responseCallback) {
        this.context = context2;
        this.baseTheme = groupResItem;
        this.params = applyParams;
        this.callback = responseCallback;
    }

    private RealApply(Context context2, ThemeItem groupResItem, ApplyParams applyParams, ThemeEditerApplyCallback themeEditerApplyCallback) {
        this.context = context2;
        this.baseTheme = groupResItem;
        this.params = applyParams;
        this.mThemeEditerApplyCallback = themeEditerApplyCallback;
    }

    /**
     * Mutates the caller's item by copying the lock and home screen flags from the params, then
     * overwrites the "lastOfficialData" file under the data root with its JSON.
     */
    private static void backupLastOfficialData(ThemeItem groupResItem, ApplyParams applyParams) {
        groupResItem.setSetLockScreen(applyParams.isSetLockScreen());
        groupResItem.setSetHomeScreen(applyParams.isSetHomeScreen());
        FileUtils.writeFile(ThemeConstants.DATA_ROOT_PATH, "lastOfficialData", JsonUtils.bean2Json(groupResItem));
    }

    /**
     * Builds the list for an official apply. Order: the trial-end or wallpaper step first, then
     * SystemStyleApply always, an optional disassemble restore, then per-item steps, VIP-end and
     * restore-type steps, the flip step, edit-theme re-apply steps when ending a trial, and
     * TailApply always last. The chain walks this list from index 0, so moving an entry changes
     * the order in which resources are applied.
     */
    private List<Interceptor> constructionInterceptorList(ThemeItem groupResItem) {
        ArrayList<Interceptor> arrayList = new ArrayList<>();
        List<ThemeItem> relatedResItems = groupResItem.getRelatedResItems();
        ThemeWallpaperInfoInUse themeWallpaperInfoInUse = this.params.getThemeWallpaperInfoInUse();
        // Ending a trial clears the last data path for the theme directory and uses TryEndApply;
        // neither the wallpaper step nor restoreWallpaper runs on this branch.
        if (this.endTry) {
            ThemeStyleUtils.removeLastDataResPath(ThemeConstants.DATA_THEME_PATH);
            arrayList.add(Interceptor.Factory.create(new TryEndApply(this.params)));
        } else if (this.params.isSetHomeScreen() || this.params.isSetLockScreen()) {
            // Missing or non-positive wallpaper info is rebuilt from the first related item of
            // category 2, which first inherits the group's default flag. If the service returns
            // non-empty JSON, the parsed info gets type 2; otherwise a fresh object gets type 9.
            // Either way applyType becomes 3.
            if (themeWallpaperInfoInUse == null || themeWallpaperInfoInUse.type <= 0) {
                themeWallpaperInfoInUse = new ThemeWallpaperInfoInUse();
                Iterator<ThemeItem> it = relatedResItems.iterator();
                ThemeItem next = null;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ThemeItem next2 = it.next();
                    if (next2.getCategory() == 2) {
                        next2.setDefault(groupResItem.isDefault());
                        next = next2;
                        break;
                    }
                }
                String str = "";
                if (next != null) {
                    str = ServiceLocator.getService(WallpaperOperateService.class).getThemeWallpaperInfoFromThemeItem(next);
                }
                if (!TextUtils.isEmpty(str)) {
                    themeWallpaperInfoInUse = JsonUtils.json2Bean(str, ThemeWallpaperInfoInUse.class);
                    themeWallpaperInfoInUse.type = 2;
                } else {
                    themeWallpaperInfoInUse.type = 9;
                }
                themeWallpaperInfoInUse.applyType = 3;
                ThemeLog.d(TAG, "themeWallpaperInfoInUse is null to regain data: " + themeWallpaperInfoInUse);
            }
            // The scene is set even on info supplied by the params: from 1 gives scene 5, any
            // other value gives 2.
            if (this.params.getFrom() == 1) {
                themeWallpaperInfoInUse.applyScene = 5;
            } else {
                themeWallpaperInfoInUse.applyScene = 2;
            }
            // An empty resource id in the wallpaper info falls back to the group item's id.
            if (TextUtils.isEmpty(themeWallpaperInfoInUse.id.resId)) {
                themeWallpaperInfoInUse.id.resId = groupResItem.getResId();
            }
            arrayList.add(Interceptor.Factory.create(new ThemeWallpaperApply(groupResItem, themeWallpaperInfoInUse)));
            // Restores only the screens this request is not setting; for example, home true and
            // lock false can restore a trial lockscreen but not the desktop.
            restoreWallpaper();
        } else {
            // Neither screen is being set, so both a trial desktop and a trial lockscreen may be
            // restored.
            restoreWallpaper();
        }
        // Always added, even when ending a trial; it receives the launcher-complete callback that
        // execute waits on.
        arrayList.add(Interceptor.Factory.create(new SystemStyleApply(groupResItem, this.endTry, this.params, this.mLauncherCompleteCallback)));
        // The disassemble restore step exists only when ending a trial with a disassemble item in
        // the params.
        if (this.endTry && this.params.getDisassembleApplyItem() != null) {
            arrayList.add(Interceptor.Factory.create(new DisassembleApplyRestoreApply(this.params.getDisassembleApplyItem(), this.mLauncherCompleteCallback)));
        }
        // Only categories 7, 106, 107 and 5 add steps; related items of any other category are
        // logged and skipped.
        for (ThemeItem themeItem : relatedResItems) {
            ThemeLog.i(TAG, "relatedResItems data: " + themeItem.getCategory() + "," + themeItem.getName() + themeItem.getResId() + " : " + JsonUtils.bean2Json(themeItem));
            // Category 7 items are always marked as related, but ClockApply is added only if AOD
            // is enabled, the item is built in or present in the database, the params request AOD,
            // and wallpaper info exists with supportApplyType other than 24. The color flag
            // follows whether the group name contains the literal "Pink!".
            if (themeItem.getCategory() == 7) {
                themeItem.setRelateRes(true);
                if (FeatureFlags.isAodEnabled()) {
                    if (themeItem.getIsInnerRes() || ResDbUtils.hasItemInDb(7, themeItem.getResId())) {
                        if (this.params.isSetAod()) {
                            if (!(themeWallpaperInfoInUse == null || themeWallpaperInfoInUse.supportApplyType == 24)) {
                                themeItem.setSetColor(groupResItem.getName().contains("Pink!"));
                                arrayList.add(Interceptor.Factory.create(new ClockApply(themeItem)));
                            }
                        }
                    }
                }
            } else if (themeItem.getCategory() == 106) {
                arrayList.add(Interceptor.Factory.create(new PhoneCallSkinApply(themeItem)));
            } else if (themeItem.getCategory() == 107) {
                // A card item is skipped only on the 13.0 ROM when the package from getPkg(107) is
                // not installed; on other ROMs CardApply is always added.
                if (OsVersionUtils.isSystemRom130Version() && !hasInstallPkg(getPkg(107))) {
                    ThemeLog.i(TAG, "card apk has no install!");
                } else {
                    arrayList.add(Interceptor.Factory.create(new CardApply(themeItem)));
                }
            } else if (themeItem.getCategory() == 5 && !ThemeUtils.hasOfficialEndTryDisassembleApplyType(this.params, 110)) {
                if (!TextUtils.isEmpty(ResDbUtils.queryResPath(this.context, 5, themeItem.getResId()))) {
                    UnlockStyleApply unlockStyleApply = new UnlockStyleApply(themeItem);
                    unlockStyleApply.setFrom(this.params.getFrom());
                    arrayList.add(Interceptor.Factory.create(unlockStyleApply));
                } else {
                    ThemeLog.i(TAG, "unlock has no local, name : " + themeItem.getName() + ", id : " + themeItem.getResId());
                }
            }
        }
        // VIP-end entries are looked up only by keys 7 and 4; the stored items are applied, which
        // may restore the clock and font.
        SparseArray<ThemeItem> vipEndTypeAndItems = this.params.getVipEndTypeAndItems();
        if (vipEndTypeAndItems != null && vipEndTypeAndItems.size() > 0) {
            if (vipEndTypeAndItems.indexOfKey(7) >= 0) {
                arrayList.add(Interceptor.Factory.create(new ClockApply(vipEndTypeAndItems.get(7))));
            }
            if (vipEndTypeAndItems.indexOfKey(4) >= 0) {
                arrayList.add(Interceptor.Factory.create(new VipFontRestoreApply(vipEndTypeAndItems.get(4))));
            }
        }
        // Restore type 7 looks up the default clock item and skips the step if none is found; type
        // 4 adds VipFontRestoreApply with a null item.
        List<Integer> restoreTypes = this.params.getRestoreTypes();
        if (!CommonUtils2.getInstance().isListEmpty(restoreTypes)) {
            ThemeLog.d(TAG, "========restoreTyps========" + restoreTypes.size());
            if (restoreTypes.contains(7)) {
                String defaultPkgId = ThemeUtils.getDefaultPkgId(7);
                ThemeLogger.d("clockId:", defaultPkgId, TAG);
                ThemeItem themeItem2 = ThemeUtils.getThemeItem(this.context, defaultPkgId, 7);
                ThemeLog.d(TAG, "ClockItem:" + themeItem2);
                if (themeItem2 != null) {
                    arrayList.add(Interceptor.Factory.create(new ClockApply(themeItem2)));
                }
            }
            if (restoreTypes.contains(4)) {
                arrayList.add(Interceptor.Factory.create(new VipFontRestoreApply(null)));
            }
        } else {
            ThemeLog.d(TAG, "========restoreTyps is null========");
        }
        // On flip devices with the outside screen requested, the service's count is stored through
        // FlipStyleUtils; at 300 or more FlipApply is skipped. applySuccess later reads the same
        // stored count to show a toast. If the service is missing, FlipApply is still added.
        if (CommonUtils2.getInstance().isFlip() && this.params.isSetOutsideScreen()) {
            FlipStyleService flipStyleService = ServiceLocator.getService(FlipStyleService.class);
            if (flipStyleService != null) {
                int flipStyleCount = flipStyleService.getFlipStyleCount();
                FlipStyleUtils.putFlipStyleCount(flipStyleCount);
                if (flipStyleCount >= 300) {
                    ThemeLog.d(TAG, "flip style max ! from：" + this.params.getFrom());
                } else {
                    arrayList.add(Interceptor.Factory.create(new FlipApply(groupResItem, this.endTry)));
                }
            } else {
                ThemeLog.e(TAG, "constructionInterceptorList service is null !");
                arrayList.add(Interceptor.Factory.create(new FlipApply(groupResItem, this.endTry)));
            }
        }
        // Ending a trial with the secure flag at "1", written by updateEditThemeApplyFlag after an
        // editor apply, parses the saved edit theme. For categories 7, 5 and 32 it adds the same
        // custom steps that getEditerThemeInterceptorList builds, placed after the official steps.
        if (this.endTry) {
            String string = Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "apply_edit_theme_flag");
            if (!TextUtils.isEmpty(string) && "1".equals(string)) {
                String applyEditTheme = ServiceLocator.getService(LocalEditThemeApplyService.class).getApplyEditTheme();
                if (!TextUtils.isEmpty(applyEditTheme)) {
                    for (ThemeItem themeItem3 : JsonUtils.json2Bean(applyEditTheme, ThemeItem.class).getRelatedResItems()) {
                        ThemeLog.i(TAG, "relatedResItems data: " + themeItem3.getCategory() + "," + themeItem3.getName() + themeItem3.getResId() + " : " + JsonUtils.bean2Json(themeItem3));
                        if (themeItem3.getCategory() == 7) {
                            ThemeLog.d(TAG, "constructionInterceptorList: add CustomClockApply");
                            arrayList.add(Interceptor.Factory.create(new CustomClockApply(themeItem3)));
                        } else if (themeItem3.getCategory() == 5) {
                            ThemeLog.d(TAG, "constructionInterceptorList: add CustomUnlockStyleApply");
                            arrayList.add(Interceptor.Factory.create(new CustomUnlockStyleApply(themeItem3)));
                        } else if (themeItem3.getCategory() == 32) {
                            ThemeLog.d(TAG, "constructionInterceptorList: add TempleWallpaperApply");
                            arrayList.add(Interceptor.Factory.create(new TempleWallpaperApply(themeItem3)));
                        }
                    }
                } else {
                    ThemeLog.e(TAG, "localEditThemeApplyService getApplyEditTheme is null");
                }
            } else {
                ThemeLog.i(TAG, "Settings.Secure APPLY_EDIT_THEME_FLAG is " + string + ".");
            }
        }
        // TailApply closes every official list.
        arrayList.add(Interceptor.Factory.create(new TailApply()));
        return arrayList;
    }

    /**
     * Retry path taken instead of a normal apply: it runs the editor list with no ResApplyManager
     * and a listener that only logs progress. The result is discarded, so applySuccess, the flag
     * update and the client callbacks do not run.
     */
    private void executeEndApplyThemeAndRetryApplyEditTheme() {
        new RealInterceptorChain(this.context, getEditerThemeInterceptorList(this.baseTheme), 0, null, new ChainListener() {
            @Override
            public void processing(Response response) {
                DataGatherLogger.logAppendInt(new StringBuilder("executeEndApplyThemeAndRetryApplyEditTheme process:"), response.progress, TAG);
            }
        }).proceed();
    }

    /**
     * Builds the editor list: EditerThemeApply first only when the params are editor params, then
     * custom steps for related items of categories 7, 5 and 32, and EmptyEndApply last in place of
     * TailApply.
     */
    private List<Interceptor> getEditerThemeInterceptorList(ThemeItem groupResItem) {
        ArrayList<Interceptor> arrayList = new ArrayList<>();
        List<ThemeItem> relatedResItems = groupResItem.getRelatedResItems();
        ApplyParams applyParams = this.params;
        if (applyParams instanceof ThemeEditerApplyParams) {
            ThemeLog.d(TAG, "constructionInterceptorList: add themeEditerApply");
            arrayList.add(Interceptor.Factory.create(new EditerThemeApply(groupResItem, applyParams)));
        }
        for (ThemeItem themeItem : relatedResItems) {
            ThemeLog.i(TAG, "relatedResItems data: " + themeItem.getCategory() + "," + themeItem.getName() + themeItem.getResId() + " : " + JsonUtils.bean2Json(themeItem));
            if (themeItem.getCategory() == 7) {
                ThemeLog.d(TAG, "constructionInterceptorList: add CustomClockApply");
                arrayList.add(Interceptor.Factory.create(new CustomClockApply(themeItem)));
            } else if (themeItem.getCategory() == 5) {
                ThemeLog.d(TAG, "constructionInterceptorList: add CustomUnlockStyleApply");
                arrayList.add(Interceptor.Factory.create(new CustomUnlockStyleApply(themeItem)));
            } else if (themeItem.getCategory() == 32) {
                ThemeLog.d(TAG, "constructionInterceptorList: add TempleWallpaperApply");
                arrayList.add(Interceptor.Factory.create(new TempleWallpaperApply(themeItem)));
            }
        }
        arrayList.add(Interceptor.Factory.create(new EmptyEndApply()));
        return arrayList;
    }

    /**
     * A null theme returns Response(-1) without running anything, while a disallowed wallpaper is
     * only logged and the apply continues. Editor params choose the editor list; any other params
     * choose the official list.
     */
    private Response getResponseWithInterceptorChain() {
        if (this.baseTheme == null) {
            ThemeLog.e(TAG, "item is null! apply execute failed");
            return new Response(-1);
        }
        if (ThemeUtils.isDisallowSetWallpaper()) {
            ThemeLog.e(TAG, "isDisallowSetWallpaper error");
        }
        new ArrayList<>();
        List<Interceptor> constructionInterceptorList = this.params instanceof ThemeEditerApplyParams ? getEditerThemeInterceptorList(this.baseTheme) : constructionInterceptorList(this.baseTheme);
        ResApplyManager resApplyManager = new ResApplyManager(this.context, false);
        // When VIP-end items are present, the manager is told to ignore a failed single apply.
        if (this.params.getVipEndTypeAndItems() != null && this.params.getVipEndTypeAndItems().size() > 0) {
            resApplyManager.setIgnoreSingleApplyFail(true);
        }
        RealInterceptorChain realInterceptorChain = new RealInterceptorChain(this.context, constructionInterceptorList, 0, resApplyManager, response -> onChainResponse(response));
        ApplyParams applyParams = this.params;
        // The editor params' extra process is attached to the chain before it runs.
        if (applyParams instanceof ThemeEditerApplyParams) {
            realInterceptorChain.mExtraProcess = ((ThemeEditerApplyParams) applyParams).getExtraProcess();
        }
        Response proceed = realInterceptorChain.proceed();
        // A failure reports the theme's id and name with code "10003_36"; the flag update and
        // success handling run only when the chain succeeds.
        if (!proceed.isSuccess()) {
            ThemeLog.e(TAG, "apply execute failed, setHomeScreen: " + this.params.isSetHomeScreen() + ", setLockScreen: " + this.params.isSetLockScreen() + ",  theme data : " + JsonUtils.bean2Json(this.baseTheme));
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(this.baseTheme.getResId());
            arrayList.add(this.baseTheme.getName());
            FFPMHelper.getInstance().reportFFPMData("10003_36", 2, 1, arrayList);
        } else {
            applySuccess(proceed);
            updateEditThemeApplyFlag(this.params, this.baseTheme);
        }
        return proceed;
    }

    /**
     * Writes "1" after an editor apply and an empty string otherwise, so only an editor apply that
     * was not followed by an official one makes a later trial end re-apply the edit theme.
     */
    private void updateEditThemeApplyFlag(ApplyParams applyParams, ThemeItem groupResItem) {
        if (applyParams instanceof ThemeEditerApplyParams) {
            Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "apply_edit_theme_flag", "1");
        } else {
            Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "apply_edit_theme_flag", "");
        }
    }

    private boolean hasInstallPkg(String str) {
        return WallpaperFlags.isLiveWallpaperInstalled(this.context, str);
    }

    /**
     * Only 107 maps to a package; any other value returns null.
     */
    private String getPkg(int i) {
        if (i == 107) {
            return "com.vivo.card";
        }
        return null;
    }

    /**
     * Post-success work. The theme-changed broadcast is built only when the response asks for a
     * resource notification; trial, backup, notification, launcher and event steps follow in every
     * case.
     */
    private void applySuccess(Response response) {
        boolean isCurThemeIsOfficial;
        if (response.resApplyNotify) {
            // Night mode is turned off for non-edit applies only.
            if (ThemeUtils.isNightMode() && !response.isEditThemeType) {
                ThemeUtils.switchNightMode(false);
                ThemeLog.i(TAG, "close Night Mode");
            }
            ApplyThemeHelper.installIdentificationFile();
            boolean isWholeTheme = ThemeStyleUtils.isWholeTheme(false);
            Intent intent = new Intent("intent.action.theme.changed");
            intent.putExtra("pkg", "com.evmerel.theme");
            intent.putExtra("themeId", this.baseTheme.getResId());
            intent.putExtra("isSelectAndroidView", this.params.isSelectAndroidView());
            intent.putExtra("isSystemRom130Version", OsVersionUtils.isSystemRom130Version());
            // A normal apply always reports an official theme; an edit-type apply asks ThemeUtils
            // for the current state.
            if (response.isEditThemeType) {
                isCurThemeIsOfficial = ThemeUtils.isCurThemeIsOfficial(false);
                DataGatherLogger.logBoolean("isEditThemeType true, isOfficialTheme:", isCurThemeIsOfficial, TAG);
            } else {
                isCurThemeIsOfficial = true;
            }
            intent.putExtra("isOfficialTheme", isCurThemeIsOfficial);
            // A whole theme stores style "whole" and, on the 15 ROM, the theme's own gray value if
            // positive, otherwise the global one. A general theme stores "general" and gray value
            // -1 on that ROM.
            if (isWholeTheme) {
                intent.putExtra("style", "whole");
                PreferenceHelper.putString(ThemeApp.getInstance(), "theme_style", "whole");
                if (OsVersionUtils.isSystemRom15Version()) {
                    if (this.baseTheme.getGrayValue() > 0) {
                        ThemeLog.d(TAG, "theme_gray_value: " + this.baseTheme.getGrayValue());
                        PreferenceHelper.putInt(ThemeApp.getInstance(), "theme_gray_value", this.baseTheme.getGrayValue());
                    } else {
                        PreferenceHelper.putInt(ThemeApp.getInstance(), "theme_gray_value", ApplyThemeHelper.getGlobalThemeGrayValue());
                    }
                }
            } else {
                intent.putExtra("style", "general");
                PreferenceHelper.putString(ThemeApp.getInstance(), "theme_style", "general");
                if (OsVersionUtils.isSystemRom15Version()) {
                    PreferenceHelper.putInt(ThemeApp.getInstance(), "theme_gray_value", -1);
                }
            }
            // The current lock style id, default -1, and its path are read so they can be put on
            // the broadcast.
            int i = PreferenceHelper.getInt(this.context, "lock_screen_theme_id", -1);
            String string = PreferenceHelper.getString(this.context, "lock_screen_theme_id_2");
            DataGatherLogger.logIntAndString("notify lockStyle update: curLockStyleId: ", i, " curLockPath: ", string, TAG);
            // apply_theme_type becomes 1 for editor applies and 0 otherwise; execute reads it when
            // reporting a category 105 apply.
            if (this.params instanceof ThemeEditerApplyParams) {
                Settings.Secure.putInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_type", 1);
            } else {
                Settings.Secure.putInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_type", 0);
                // On the 14 ROM, a non-editor apply whose lock id equals UNLOCK_STYLE_QINGYANG
                // sends the id and path plus applyUnlockStyle 0 with the custom style path if that
                // file exists, and 1 if it does not. Any other id sends only unlockId.
                if (OsVersionUtils.isSystemRom14Version()) {
                    if (i == ThemeConstants.UNLOCK_STYLE_QINGYANG) {
                        File file = new File(ThemeConstants.CUSTOM_LOCK_STYLE);
                        if (file.exists()) {
                            String str = ThemeConstants.CUSTOM_LOCK_STYLE;
                            intent.putExtra("unlockId", i);
                            intent.putExtra("unlockPath", string);
                            intent.putExtra("applyUnlockStyle", 0);
                            intent.putExtra("unlockStylePath", str);
                            ThemeLogger.d("notify lockStyle update unlockStylePath: ", str, TAG);
                        } else {
                            intent.putExtra("unlockId", i);
                            intent.putExtra("unlockPath", string);
                            intent.putExtra("applyUnlockStyle", 1);
                        }
                    } else {
                        intent.putExtra("unlockId", i);
                    }
                }
            }
            // The theme config is updated before the broadcast goes out.
            ApplyThemeHelper.getInstance().updateThemeConfig(PreferenceHelper.getString(ThemeApp.getInstance(), "theme_id"));
            ThemeApp.getInstance().sendBroadcast(intent);
            // On Android O and later the same intent is sent again with an explicit component,
            // because implicit broadcasts are not delivered to most manifest-registered receivers
            // there.
            if (ThemeUtils.isAndroidOorLater()) {
                intent.setComponent(new ComponentName("com.android.settings", "com.vivo.settings.ClearAppIconCacheReceiver"));
                ThemeApp.getInstance().sendBroadcast(intent);
            }
            ThemeLog.i(TAG, "send broadcast: intent.action.theme.changed");
        }
        // A response asking for disassemble data to be reset only refreshes the trial time.
        // Otherwise, non-edit applies cancel the trial timer and notification and record the theme
        // as the last normal one, and existing official backups are removed.
        if (response.needReSetDisassembleApplyData) {
            TryUseUtils.reSetDisassembleApplyTime(ThemeApp.getInstance(), 1, false, this.params.getDisassembleApplyItem());
        } else {
            if (!response.isEditThemeType) {
                TryUseUtils.cancelTryUseTimer(ThemeApp.getInstance(), 1);
                TryUseUtils.resetVipRetainCondition(1);
                TryUseUtils.markLastNormalThemeInfo(ThemeApp.getInstance(), this.baseTheme.getResId(), 1, this.baseTheme.getRight(), this.baseTheme);
                TryUseNotificationManager.getInstance().cancelNotification();
            }
            if (ThemeUtils.hasBackupOfficial()) {
                BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd(response.isEditThemeType);
            }
        }
        // Notification 5 is cancelled after every successful apply.
        TryUseNotificationManager.getInstance().canelNotification(5);
        if (response.needUpdateFontConfig) {
            ApplyThemeHelper.getInstance().fontConfigChanged(false, this.context);
        }
        // For non-edit applies, desktop and lock backups are removed unless the params carry
        // trial-end disassemble types 109 and 110 respectively.
        if (!response.isEditThemeType) {
            if (!ThemeUtils.hasOfficialEndTryDisassembleApplyType(this.params, 109)) {
                ThemeLog.i(TAG, "start remove backup desktop");
                BackupAndRestoreHelper.removeBackupDesktop();
            }
            if (!ThemeUtils.hasOfficialEndTryDisassembleApplyType(this.params, 110)) {
                ThemeLog.i(TAG, "start remove backup lock");
                BackupAndRestoreHelper.removeBackupLock();
            }
        }
        // The launcher package is force-stopped except on the 13.0 ROM.
        if (!OsVersionUtils.isSystemRom130Version()) {
            ThemeUtils.forceStopPkg(ThemeApp.getInstance(), "com.evmerel.launcher2");
        }
        // Falls back to the traditional launcher only outside super power save and lock task mode,
        // and only when it is not already current.
        if (!ReflectionUnit.getBooleanSystemProperties("sys.super_power_save", false) && !ApplyThemeHelper.isInLockTaskMode() && !ThemeUtils.isCurrentTraditionalLauncher(this.context)) {
            ThemeUtils.setPreferedHome(this.context.getPackageManager(), this.TRADITION_LAUNCHER_COMP);
            ThemeUtils.backToLauncher(this.context);
            ThemeLog.i(TAG, "close Scene Desktop");
        }
        ApplyParams applyParams = this.params;
        // The from value 1 plus a stored flip count of at least 300 matches the case where
        // constructionInterceptorList skipped FlipApply.
        if (applyParams != null && applyParams.isSetOutsideScreen() && this.params.getFrom() == 1 && FlipStyleUtils.getFlipStyleCount() >= 300) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.flip_style_max_toast_tip_moodcube);
        }
        ThemeUtils.setValueThirdIcon();
        ResChangedEventMessage resChangedEventMessage = new ResChangedEventMessage(14, this.baseTheme);
        e.b().f(resChangedEventMessage);
    }

    /**
     * For each screen the request does not set, a trial desktop or lockscreen that is still in
     * place is restored from backup.
     */
    private void restoreWallpaper() {
        if (!this.params.isSetHomeScreen() && BackupAndRestoreHelper.isTrialSystemDeskop(this.context)) {
            BackupAndRestoreHelper.restoreDesktop(this.context);
        }
        if (!this.params.isSetLockScreen() && BackupAndRestoreHelper.isTrialSystemLockscreen()) {
            BackupAndRestoreHelper.restoreLockscreen(this.context);
        }
    }

    /**
     * z becomes endTry and must be stored before the list is built. The retry path returns early
     * without any client callback. A category 105 apply is reported before running, with the last
     * flag true unless the previous apply was an editor one.
     */
    public void execute(boolean z) {
        this.endTry = z;
        ThemeLog.i(TAG, "currentThread : " + Thread.currentThread());
        if (this.params.isEndApplyThemeAndRetryApplyEditTheme()) {
            executeEndApplyThemeAndRetryApplyEditTheme();
            return;
        }
        ThemeLog.i(TAG, "execute params: " + this.params);
        if (this.baseTheme.getCategory() == 105) {
            String currentUseId = ThemeUtils.getCurrentUseId(105);
            boolean z2 = Settings.Secure.getInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_type", 0) != 1;
            VivoDataReporter.getInstance().reportApplyStatus(105, currentUseId, this.baseTheme.getResId(), 4, 0, false, this.baseTheme.getName(), z2);
        }
        try {
            // Cleared before the chain runs so a completion from an earlier run cannot end this
            // run's wait.
            this.hasLauncherComplete = false;
            ThemeLog.i(TAG, "start exec");
            Response responseWithInterceptorChain = getResponseWithInterceptorChain();
            boolean isSuccess = responseWithInterceptorChain.isSuccess();
            ThemeLog.i(TAG, "end exec");
            if (isSuccess) {
                ApplyParams applyParams = this.params;
                // Editor applies notify resource listeners and the edit-theme service with code
                // 1005 and empty strings without waiting for the launcher.
                if (applyParams instanceof ThemeEditerApplyParams) {
                    ResourceNotifyUtils.notifyResApply(this.context);
                    LocalEditThemeManagerService localEditThemeManagerService = ServiceLocator.getService(LocalEditThemeManagerService.class);
                    if (localEditThemeManagerService != null) {
                        localEditThemeManagerService.notifyEditThemeDataChanged(1005, "", "");
                    }
                } else {
                    // Only the official path waits, because only its list contains the steps that
                    // hold the launcher-complete callback.
                    if (!this.hasLauncherComplete) {
                        ThemeLog.i(TAG, "wait for launcher process");
                    }
                    // Busy-wait until the launcher callback reports completion
                    while (!this.hasLauncherComplete) {
                        Thread.yield();
                    }
                    ThemeLog.i(TAG, "response to client");
                    ResourceNotifyUtils.notifyResApply(this.context);
                }
            }
            // Both callbacks receive only the plain strings "success" or "failed", unlike the
            // chain's progress updates, which send the Response's string form.
            ThemeEditerApplyCallback themeEditerApplyCallback = this.mThemeEditerApplyCallback;
            String str = "failed";
            if (themeEditerApplyCallback != null) {
                themeEditerApplyCallback.onResponse(isSuccess ? "success" : str);
            }
            ResponseCallback responseCallback = this.callback;
            if (responseCallback != null) {
                if (isSuccess) {
                    str = "success";
                }
                responseCallback.onResponse(str);
            }
        } catch (RemoteException e) {
            ThemeLog.e(TAG, "callback onResponse RemoteException, " + e.toString());
        }
    }
}
