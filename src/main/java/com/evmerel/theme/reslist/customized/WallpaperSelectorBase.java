/*
 * Takes a wallpaper chosen from a list, checks its price and download state, downloads or installs
 * what is missing, fills a ThemeWallpaperInfoInUse with the file paths for the device shape, and
 * hands it to the wallpaper service. selectWallpaper is the entry point: it stores themeItem and
 * position, then either runs a pay check or calls handleSelection, which queues select work or
 * drives the download helper. applyWallpaper and doWallpaperSelected fill the paths off the main
 * thread and post the result back through the main-looper handler. Subclasses supply the apply
 * type, the pick type and the apply lifecycle hooks. destroy drops pending callbacks, the download
 * helper and the pay task.
 */
package com.evmerel.theme.reslist.customized;

import callbacks.CallbackRunnable;
import app.dispatch2.DispatchRunnable;
import app.wallpaper.video.LiveWallpaperHelper;
import logging.ExceptionLogger;
import app.price.MathUtils;
import router.ServiceLocator;
import app.themeeditor.CustomizedWallpaperSelector;
import app.themeeditor.OnStateListener;
import app.themeeditor.PayCheckCallbacks;
import app.themeeditor.SelectorState;
import app.themeeditor.WallpaperActionRunnable;
import app.themeeditor.WallpaperSelectRunnable;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.ThemeApp;
import app.themeeditor.ThemeCallbackDispatcher;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.utils.WallpaperDownloadHelper;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.task.GetResHasPayTask;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import wallpaper2.InnerWallpapers;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the download helper's scene callback through onResponse, and passes itself as that
 * callback to the helper and to its booking dialog.
 */
public abstract class WallpaperSelectorBase implements CustomizedWallpaperSelector, WallpaperDownloadHelper.CheckDownloadScenesCallback {
    private static final String TAG = "WallpaperSelectorBase";

    public final Activity activity;
    public ResListSelectorCustomized customizedSelector;
    public GetResHasPayTask hasPayTask;
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread even when posted from a
     * worker; destroy clears and nulls it, so no post may come after destroy.
     */
    public Handler handler;
    /**
     * Created lazily by selectWallpaper or startDownload, with this selector as its callback;
     * released and nulled in destroy.
     */
    public WallpaperDownloadHelper downloadHelper;
    /**
     * The item being selected, stored by selectWallpaper before any pay check, download or apply
     * step reads it; installLiveWallpaperPlugin, handleSelection and onResponse read it without a
     * null check.
     */
    public ThemeItem themeItem;
    /**
     * True while a selection is in progress, so a new selectWallpaper is rejected;
     * doWallpaperSelected sets it, and a null input there or either download branch of
     * handleSelection clears it.
     */
    public boolean selecting;
    /**
     * List position of the item and of its parent, both copied into every SelectorState sent to
     * stateListener; parentPosition stays -1 until setParentPosition is called.
     */
    public int position;
    public int parentPosition = -1;
    public OnStateListener stateListener;
    /**
     * Set by each accepted tap in selectWallpaper, which also posts a code 1 runnable 500 ms
     * later; while it is set, further taps are dropped.
     */
    public boolean quickClicking = false;
    public ResListUtils.ResListInfo resListInfo;
    /**
     * Must be set before doWallpaperSelected runs; when it is null that method only logs and
     * clears selecting.
     */
    public WallpaperOperateService wallpaperOperateService;

    /**
     * downloadHelper starts null and is created on first use; selecting starts false so the first
     * tap is accepted.
     */
    public WallpaperSelectorBase(Activity activity) {
        this.handler = new Handler(Looper.getMainLooper());
        this.downloadHelper = null;
        this.selecting = false;
        this.activity = activity;
    }

    /**
     * Returns true only when the item has category 2, its package equals the online live package
     * name and that package is not installed yet; the install is then posted to the main handler
     * as DispatchRunnable code 5 with the looked-up service. Every other case returns false with
     * no side effect.
     */
    public final boolean installLiveWallpaperPlugin() {
        if (themeItem.getCategory() != 2 || !TextUtils.equals(ThemeConstants.ONLINE_LIVE_PKG_NAME, themeItem.getPackageName())) {
            return false;
        }
        ThemeLog.d(TAG, "[installLiveWallpaperOnlinePlugin] is mp4 live wallpaper.Now check plugin installation.");
        LiveWallpaperService service = ServiceLocator.getService(LiveWallpaperService.class);
        String packageName = themeItem.getPackageName();
        if (LiveWallpaperHelper.isLiveWallpaperInstalled(activity, packageName)) {
            return false;
        }
        ThemeLog.d(TAG, "[installLiveWallpaperOnlinePlugin] need install plugin,now start install.");
        handler.post(new DispatchRunnable(5, this, service));
        return true;
    }

    /**
     * Fills the info in place and saves it, in this order: default apply type, screen range,
     * per-kind paths, JSON for the log and the callback, the save on a worker, then the result
     * posted to the main handler.
     */
    public final void doWallpaperSelected(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        if (themeWallpaperInfoInUse == null || wallpaperOperateService == null) {
            ThemeLog.e(TAG, "[realDoWallpaperSelected] params is null.");
            // Clearing the flag here lets the next tap through, since nothing else will follow
            // this call.
            selecting = false;
        } else {
            try {
                selecting = true;
                // Zero counts as unset, so the subclass's getApplyType supplies it; for example a
                // subclass returning 3 leads a category 9 downloaded item to get both desktop and
                // lock paths below.
                if (themeWallpaperInfoInUse.applyType == 0) {
                    themeWallpaperInfoInUse.applyType = getApplyType();
                }
                // Fold devices get 1003 and all others 1001, recomputed on every call.
                if (CommonUtils2.getInstance().isFold()) {
                    themeWallpaperInfoInUse.screenRange = 1003;
                } else {
                    themeWallpaperInfoInUse.screenRange = 1001;
                }
                // Types 2 and 13 get preview info unless a subclass turns needPreviewInfo off;
                // type 13 also takes its aod style and thumbnails from the behavior service.
                if (themeWallpaperInfoInUse.type == 2 || themeWallpaperInfoInUse.type == 13) {
                    if (needPreviewInfo()) {
                        themeWallpaperInfoInUse.previewInfo = LiveWallpaperHelper.getThemeWallpaperPreViewInfo(themeWallpaperInfoInUse);
                    }
                    if (themeWallpaperInfoInUse.type == 13) {
                        BehaviorWallpaperService service = ServiceLocator.getService(BehaviorWallpaperService.class);
                        if (service != null) {
                            int aodStyleId = service.getAodStyleId(themeWallpaperInfoInUse.packageName);
                            // -1 means the service has no style for this package, so the existing
                            // mainAodId is kept.
                            if (aodStyleId != -1) {
                                themeWallpaperInfoInUse.aodInfo.mainAodId = aodStyleId;
                            }
                            // One preview image fills every thumbnail slot: the four default ones
                            // always, the four secondary ones on a fold, and the four landscape
                            // ones on a pad.
                            String behaviorPreviewPath = getBehaviorPreviewPath(themeWallpaperInfoInUse, service);
                            themeWallpaperInfoInUse.extraPath.defaultLockThumbPath = behaviorPreviewPath;
                            themeWallpaperInfoInUse.extraPath.originLockThumbPath = behaviorPreviewPath;
                            themeWallpaperInfoInUse.extraPath.defaultThumbPath = behaviorPreviewPath;
                            themeWallpaperInfoInUse.extraPath.originDefaultThumbPath = behaviorPreviewPath;
                            if (CommonUtils2.getInstance().isFold()) {
                                themeWallpaperInfoInUse.extraPath.secondaryThumbPath = behaviorPreviewPath;
                                themeWallpaperInfoInUse.extraPath.secondaryLockThumbPath = behaviorPreviewPath;
                                themeWallpaperInfoInUse.extraPath.secondaryOriginLockThumbPath = behaviorPreviewPath;
                                themeWallpaperInfoInUse.extraPath.secondaryOriginDefaultThumbPath = behaviorPreviewPath;
                            }
                            if (CommonUtils2.getInstance().isPad()) {
                                themeWallpaperInfoInUse.extraPath.defaultLockThumbLandPath = behaviorPreviewPath;
                                themeWallpaperInfoInUse.extraPath.originLockThumbLandPath = behaviorPreviewPath;
                                themeWallpaperInfoInUse.extraPath.defaultThumbLandPath = behaviorPreviewPath;
                                themeWallpaperInfoInUse.extraPath.originThumbLandPath = behaviorPreviewPath;
                            }
                            ThemeLog.d(TAG, "BEHAVIOR_WALLPAPER path=" + behaviorPreviewPath);
                        } else {
                            ThemeLog.d(TAG, "realDoWallpaperSelectedInWorkThread service is null");
                        }
                    }
                } else if (themeItem.getCategory() == 9) {
                    if (themeItem.getIsInnerRes()) {
                        String resId = themeItem.getResId();
                        ThemeLog.d(TAG, "[doWallpaperSelected] is innerRes");
                        // The resId is swapped for the name while the paths are built and restored
                        // afterwards from the local copy.
                        themeItem.setResId(themeItem.getName());
                        String innerWallpaperImageFilePath = ThemePathUtils.getInnerWallpaperImageFilePath(themeItem.getName());
                        String foldWallpaperFilePath;
                        if (CommonUtils2.getInstance().isFold()) {
                            // Secondary screen image of a built-in wallpaper
                            foldWallpaperFilePath = ThemePathUtils.getInnerWallpaperImagePath() + themeItem.getName() + "_external.jpg";
                            File file = new File(foldWallpaperFilePath);
                            // When the secondary image is missing, a code 3 runnable is posted to
                            // the app handler, the file is chmodded and the image is imported from
                            // the numeric resId; a non-numeric resId makes parseInt throw, and the
                            // outer catch then skips the save and the callback.
                            if (!file.exists()) {
                                ThemeApp.getInstance().getHandler().post(new WallpaperSelectRunnable(this, 3));
                                ApplyThemeUtils.chmodFile(file);
                                InnerWallpapers.importImage(Integer.parseInt(resId), themeItem.getName(), activity);
                            }
                        } else {
                            foldWallpaperFilePath = innerWallpaperImageFilePath;
                        }
                        themeItem.setResId(resId);
                        // The main image fills the four primary paths; on a fold the secondary
                        // paths get the external image, and on a pad the landscape paths get the
                        // main image.
                        themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath = innerWallpaperImageFilePath;
                        themeWallpaperInfoInUse.wallpaperPath.wallpaperLockPath = innerWallpaperImageFilePath;
                        themeWallpaperInfoInUse.wallpaperPath.originWallpaperLockPath = innerWallpaperImageFilePath;
                        themeWallpaperInfoInUse.wallpaperPath.originWallpaperDesktopPath = innerWallpaperImageFilePath;
                        if (CommonUtils2.getInstance().isFold()) {
                            themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryDesktopPath = foldWallpaperFilePath;
                            themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryLockPath = foldWallpaperFilePath;
                            themeWallpaperInfoInUse.wallpaperPath.secondaryOriginWallpaperDesktopPath = foldWallpaperFilePath;
                            themeWallpaperInfoInUse.wallpaperPath.secondaryOriginWallpaperLockPath = foldWallpaperFilePath;
                        }
                        if (CommonUtils2.getInstance().isPad()) {
                            themeWallpaperInfoInUse.wallpaperPath.originDesktopLandPath = innerWallpaperImageFilePath;
                            themeWallpaperInfoInUse.wallpaperPath.originLockLandPath = innerWallpaperImageFilePath;
                            themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopLandPath = innerWallpaperImageFilePath;
                            themeWallpaperInfoInUse.wallpaperPath.wallpaperLockLandPath = innerWallpaperImageFilePath;
                        }
                    } else {
                        // The itz path splits into a primary path at index 0 and a second path at
                        // index 1, which feeds the fold secondary slots and the pad landscape
                        // slots.
                        String[] itzWallpaperPaths = WallpaperHelper.getWallpaperPathFromItzPath(themeItem.getPath());
                        String primaryPath = itzWallpaperPaths[0];
                        String str = itzWallpaperPaths[1];
                        // applyType 2 fills only lock paths, 1 only desktop paths and 3 both; any
                        // other value leaves the paths unchanged. Example: on a pad with applyType
                        // 1, wallpaperDesktopPath gets index 0 and wallpaperDesktopLandPath gets
                        // index 1.
                        if (themeWallpaperInfoInUse.applyType == 2) {
                            themeWallpaperInfoInUse.wallpaperPath.wallpaperLockPath = primaryPath;
                            themeWallpaperInfoInUse.wallpaperPath.originWallpaperLockPath = primaryPath;
                            if (CommonUtils2.getInstance().isFold()) {
                                themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryLockPath = str;
                                themeWallpaperInfoInUse.wallpaperPath.secondaryOriginWallpaperLockPath = str;
                            }
                            if (CommonUtils2.getInstance().isPad()) {
                                themeWallpaperInfoInUse.wallpaperPath.originLockLandPath = str;
                                themeWallpaperInfoInUse.wallpaperPath.wallpaperLockLandPath = str;
                            }
                        } else if (themeWallpaperInfoInUse.applyType == 1) {
                            themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath = primaryPath;
                            themeWallpaperInfoInUse.wallpaperPath.originWallpaperDesktopPath = primaryPath;
                            if (CommonUtils2.getInstance().isFold()) {
                                themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryDesktopPath = str;
                                themeWallpaperInfoInUse.wallpaperPath.secondaryOriginWallpaperDesktopPath = str;
                            }
                            if (CommonUtils2.getInstance().isPad()) {
                                themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopLandPath = str;
                                themeWallpaperInfoInUse.wallpaperPath.originDesktopLandPath = str;
                            }
                        } else if (themeWallpaperInfoInUse.applyType == 3) {
                            themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath = primaryPath;
                            themeWallpaperInfoInUse.wallpaperPath.originWallpaperDesktopPath = primaryPath;
                            themeWallpaperInfoInUse.wallpaperPath.wallpaperLockPath = primaryPath;
                            themeWallpaperInfoInUse.wallpaperPath.originWallpaperLockPath = primaryPath;
                            if (CommonUtils2.getInstance().isFold()) {
                                themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryDesktopPath = str;
                                themeWallpaperInfoInUse.wallpaperPath.secondaryOriginWallpaperDesktopPath = str;
                                themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryLockPath = str;
                                themeWallpaperInfoInUse.wallpaperPath.secondaryOriginWallpaperLockPath = str;
                            }
                            if (CommonUtils2.getInstance().isPad()) {
                                themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopLandPath = str;
                                themeWallpaperInfoInUse.wallpaperPath.originDesktopLandPath = str;
                                themeWallpaperInfoInUse.wallpaperPath.originLockLandPath = str;
                                themeWallpaperInfoInUse.wallpaperPath.wallpaperLockLandPath = str;
                            }
                        }
                    }
                }
                // Serialized only after every field is set, so the log and the callback see the
                // final state.
                String bean2Json = GsonUtil.bean2Json(themeWallpaperInfoInUse);
                ThemeLog.d(TAG, "[doWallpaperSelected] selectedWallpaperJson=" + bean2Json);
                // The save always runs off the main thread: on the main thread it is posted as
                // action code 5, otherwise it runs inline, as when applyWallpaper routes here from
                // a worker.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ThreadManager.getInstance().postRunnable(new WallpaperActionRunnable(this, themeWallpaperInfoInUse, 5));
                } else {
                    wallpaperOperateService.saveWallpaperForLockPreview(themeWallpaperInfoInUse);
                }
                // The code 13 callback carries both the object and its JSON and goes to the main
                // handler, so it may run before a posted save has finished.
                handler.post(new CallbackRunnable(this, themeWallpaperInfoInUse, bean2Json, 13));
            } catch (Exception e) {
                // The catch only logs; fields set before the failure stay on the object.
                ExceptionLogger.logError(e, new StringBuilder("realDoWallpaperSelectedInWorkThread: "), TAG);
            }
        }
    }

    /**
     * Builds a JSON object whose string keys 101 to 104 each hold the same serialized info, chosen
     * by the caller code i and the device shape; any unlisted code gives an empty object "{}".
     */
    public static String createWallpapersJson(ThemeWallpaperInfoInUse themeWallpaperInfoInUse, int i) {
        if (CommonUtils2.getInstance().isFold()) {
            ThemeLog.d(TAG, "createWallpapersJsonFold from=" + i);
            JSONObject jSONObject = new JSONObject();
            try {
                // On a fold the preview info is recomputed for every type except 9 before
                // serializing, which also changes the caller's object.
                if (themeWallpaperInfoInUse.type != 9) {
                    themeWallpaperInfoInUse.previewInfo = LiveWallpaperHelper.getThemeWallpaperPreViewInfo(themeWallpaperInfoInUse);
                }
                if (i == 20) {
                    jSONObject.put(String.valueOf(101), GsonUtil.bean2Json(themeWallpaperInfoInUse));
                    jSONObject.put(String.valueOf(103), GsonUtil.bean2Json(themeWallpaperInfoInUse));
                } else if (i == 19 || i == 25 || i == 21 || i == 22) {
                    jSONObject.put(String.valueOf(102), GsonUtil.bean2Json(themeWallpaperInfoInUse));
                    jSONObject.put(String.valueOf(104), GsonUtil.bean2Json(themeWallpaperInfoInUse));
                } else if (i == 6) {
                    jSONObject.put(String.valueOf(102), GsonUtil.bean2Json(themeWallpaperInfoInUse));
                    if (themeWallpaperInfoInUse.type != 9) {
                        themeWallpaperInfoInUse.previewInfo = LiveWallpaperHelper.getThemeWallpaperPreViewInfo(themeWallpaperInfoInUse);
                    }
                    jSONObject.put(String.valueOf(104), GsonUtil.bean2Json(themeWallpaperInfoInUse));
                }
            } catch (Exception e) {
                ExceptionLogger.logError(e, new StringBuilder("[createWallpapersJson] error:"), TAG);
            }
            return jSONObject.toString();
        }
        // Non-fold example: i = 21 gives {"101": json, "102": json}, while i = 20 gives only key
        // 101.
        JSONObject jSONObject2 = new JSONObject();
        try {
            if (i == 20) {
                jSONObject2.put(String.valueOf(101), GsonUtil.bean2Json(themeWallpaperInfoInUse));
            } else if (i == 19 || i == 25) {
                jSONObject2.put(String.valueOf(102), GsonUtil.bean2Json(themeWallpaperInfoInUse));
            } else if (i == 6) {
                jSONObject2.put(String.valueOf(102), GsonUtil.bean2Json(themeWallpaperInfoInUse));
            } else if (i == 21 || i == 22) {
                jSONObject2.put(String.valueOf(101), GsonUtil.bean2Json(themeWallpaperInfoInUse));
                jSONObject2.put(String.valueOf(102), GsonUtil.bean2Json(themeWallpaperInfoInUse));
            }
            // Logs the size in units of 1000 bytes, measured in the platform default charset; 2500
            // bytes log as 2.5kb.
            ThemeLog.d(TAG, "createWallpapersJson=" + (jSONObject2.toString().getBytes().length / 1000.0f) + "kb");
        } catch (Exception e2) {
            ExceptionLogger.logError(e2, new StringBuilder("[createWallpapersJson] error:"), TAG);
        }
        return jSONObject2.toString();
    }

    /**
     * Creates the helper on first use; for category 9 the wallpaper info file is written before
     * the download starts.
     */
    public final void startDownload() {
        if (downloadHelper == null) {
            downloadHelper = new WallpaperDownloadHelper();
            downloadHelper.setInitData(activity, this);
        }
        if (themeItem != null && themeItem.getCategory() == 9) {
            ThemeUtils.writeWallpaperInfoFile(themeItem);
        }
        downloadHelper.startDownloadRes(themeItem);
    }

    /**
     * Both routes end in doWallpaperSelected on a worker thread; action code 0 is the posted form
     * of the call.
     */
    public void applyWallpaper(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        // The selection work must not run on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().postRunnable(new WallpaperActionRunnable(this, themeWallpaperInfoInUse, 0));
        } else {
            doWallpaperSelected(themeWallpaperInfoInUse);
        }
    }

    public abstract boolean checkApplyable(ThemeWallpaperInfoInUse themeWallpaperInfoInUse);

    /**
     * Used by doWallpaperSelected whenever the info arrives with applyType 0.
     */
    public abstract int getApplyType();

    /**
     * Overridable source of the type 13 preview, looked up by subType and inner id;
     * doWallpaperSelected writes the result into every thumbnail slot.
     */
    public String getBehaviorPreviewPath(ThemeWallpaperInfoInUse themeWallpaperInfoInUse, BehaviorWallpaperService behaviorWallpaperService) {
        return behaviorWallpaperService.getBehaviorItemPreviewImg(themeWallpaperInfoInUse.subType, themeWallpaperInfoInUse.id.innerId);
    }

    /**
     * Given to the gallery as its pick type by pickWallpaperFromGallery.
     */
    public abstract int getPickType();

    @Override
    public int getTitleStringRes() {
        return R.string.bottom_menu_select_wallpaper;
    }

    /**
     * Removing all callbacks also drops the delayed runnables that selectWallpaper posted. The pay
     * task is cancelled if still running and loses its callback, so a late result reaches nothing.
     * handler is null afterwards.
     */
    public void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (stateListener != null) {
            stateListener = null;
        }
        if (downloadHelper != null) {
            downloadHelper.onRelease();
            downloadHelper = null;
        }
        if (hasPayTask != null) {
            if (!hasPayTask.isCancelled()) {
                hasPayTask.cancel(true);
            }
            hasPayTask.setCallback(null);
        }
    }

    public void notifyDownloadComplete(ThemeItem themeItem) {
    }

    /**
     * True only when the service is found, the info has type 2 and the service reports no
     * single-unlock live wallpaper support; a missing service gives false.
     */
    public boolean isSingleUnlockUnsupported(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        WallpaperOperateService service = ServiceLocator.getService(WallpaperOperateService.class);
        return service != null && themeWallpaperInfoInUse.type == 2 && !service.isSupportSingleUnlockLiveWallpaper();
    }

    public abstract void onWallpaperApplied(ThemeWallpaperInfoInUse themeWallpaperInfoInUse);

    public void onWallpaperChanged(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
    }

    public abstract void onWallpaperPrepared(ThemeWallpaperInfoInUse themeWallpaperInfoInUse);

    public abstract void onWallpaperReady(ThemeWallpaperInfoInUse themeWallpaperInfoInUse);

    public abstract void onWallpaperSet(ThemeWallpaperInfoInUse themeWallpaperInfoInUse);

    public void onWallpaperUnapplied(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
    }

    /**
     * Passes customizedSelector as a parcelable under "customized", getPickType as the pick type,
     * and a mode of 1 for a general template or 4 otherwise.
     */
    public void pickWallpaperFromGallery(VivoBaseActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("customized", customizedSelector);
        bundle.putInt("isNeedShow", 0);
        WallpaperHelper.gotoGallery(activity, false, false, getPickType(), false, bundle, isGeneralTemplate() ? 1 : 4);
    }

    /**
     * Queues select work as code 2 on the thread manager, off the main thread.
     */
    public void postSelectWork() {
        ThreadManager.getInstance().postRunnable(new WallpaperSelectRunnable(this, 2));
    }

    /**
     * Each item gets the localized paused hint under "downloadPauseHint"; a null or empty list is
     * left alone.
     */
    public void prepareRenderList(List<ThemeItem> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (ThemeItem themeItem : list) {
            themeItem.putExtraParams("downloadPauseHint", this.activity.getString(R.string.talkback_paused));
        }
    }

    /**
     * Handles a tap on an item at list position i. A tap inside the quick-click window is dropped
     * first, and a tap while selecting is dropped after restarting that window. An accepted tap
     * posts a code 0 runnable 3000 ms later and stores item and position. Inner resources then go
     * straight to select work; other items refresh their price and either run a pay check or call
     * handleSelection.
     */
    public void selectWallpaper(ThemeItem themeItem, int i) {
        if (themeItem == null) {
            ThemeLog.e(TAG, "[onWallpaperClick] invalid param:themeItem is null.");
            return;
        }
        // Ignore repeated taps in quick succession
        if (quickClicking) {
            ThemeLog.d(TAG, "[selectWallpaper] quick click.");
            return;
        }
        // The flag is set and the code 1 runnable posted even when the selecting check below then
        // rejects the tap.
        quickClicking = true;
        handler.postDelayed(new WallpaperSelectRunnable(this, 1), 500L);
        if (selecting) {
            ThemeLog.e(TAG, "[selectWallpaper] is selecting wallpaper.");
            return;
        }
        handler.postDelayed(new WallpaperSelectRunnable(this, 0), 3000L);
        this.themeItem = themeItem;
        this.position = i;
        if (downloadHelper == null) {
            downloadHelper = new WallpaperDownloadHelper();
            downloadHelper.setInitData(activity, this);
        }
        List<String> arrayList = new ArrayList();
        arrayList.add(null);
        ThemeLog.d(TAG, arrayList.toString());
        if (!themeItem.getIsInnerRes()) {
            ThemeItem themeItem2;
            // The stored copy is found by package id first, then by resId; with neither, the
            // tapped item keeps its own price.
            if (TextUtils.isEmpty(themeItem.getPackageId())) {
                if (!TextUtils.isEmpty(themeItem.getResId())) {
                    themeItem2 = ThemeUtils.getThemeItemByResId(activity, themeItem.getResId(), themeItem.getCategory());
                } else {
                    themeItem2 = null;
                }
            } else {
                themeItem2 = ThemeUtils.getThemeItem(activity, themeItem.getPackageId(), themeItem.getCategory());
            }
            if (themeItem2 != null) {
                themeItem.setPrice(themeItem2.getPrice());
            }
            // A price for which isFloatBiggerOrEqualsZero holds goes through the pay check, whose
            // result reaches PayCheckCallbacks; any other price goes straight to handleSelection.
            if (MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
                ThemeLog.d(TAG, "selectWallpaper: item is not free，get payed status");
                // Only one pay task is live at a time: the previous one is cancelled and detached
                // so its result cannot reach this selector.
                if (hasPayTask != null) {
                    if (!hasPayTask.isCancelled()) {
                        hasPayTask.cancel(true);
                    }
                    hasPayTask.setCallback(null);
                }
                hasPayTask = new GetResHasPayTask(this.themeItem, themeItem.getHasPayed());
                hasPayTask.setCallback(new PayCheckCallbacks(this));
                ThreadManager.getInstance().postTask(hasPayTask, new String[0]);
            } else {
                handleSelection();
            }
        } else {
            postSelectWork();
        }
        // Clicks are reported for inner or already downloaded items, even while a pay check is
        // still pending.
        if (themeItem.getIsInnerRes() || themeItem.getFlagDownload()) {
            VivoDataReporter.getInstance().reportCuteLocalResItemClick(themeItem, i, resListInfo);
        }
    }

    public void setOnStateListener(OnStateListener onStateListener) {
        stateListener = onStateListener;
    }

    public void setParentPosition(int i) {
        parentPosition = i;
    }

    public void setResListInfo(ResListUtils.ResListInfo resListInfo) {
        this.resListInfo = resListInfo;
    }

    public void setWallpaperSelectorCustomized(ResListSelectorCustomized resListSelectorCustomized) {
        customizedSelector = resListSelectorCustomized;
    }

    public boolean needPreviewInfo() {
        return true;
    }

    /**
     * Routes the stored item by its download flags. A downloaded idle item leads to an install or
     * to select work; a downloading item is resumed or paused; an item not yet downloaded is
     * booked or starts downloading. Both download branches clear selecting, since no apply follows
     * them.
     */
    public final void handleSelection() {
        if (themeItem.getFlagDownload() && !themeItem.getFlagDownloading()) {
            // An apk-type live wallpaper that is not installed is installed first with callback
            // code 12, and no select work is queued here; if the service is missing, nothing
            // happens.
            if (TextUtils.equals(themeItem.getLWPackageType(), "apk")) {
                String packageName = themeItem.getPackageName();
                Context applicationContext = activity;
                if (!LiveWallpaperHelper.isLiveWallpaperInstalled(applicationContext, packageName)) {
                    ThemeItem themeItem = this.themeItem;
                    LiveWallpaperService service = ServiceLocator.getService(LiveWallpaperService.class);
                    if (service != null) {
                        themeItem.putExtraParams("apkInstallingHint", applicationContext.getString(R.string.apk_installing_hint));
                        service.installLiveWallpaperApk(activity, themeItem, new ThemeCallbackDispatcher(12, this), false, false);
                    }
                    return;
                }
            }
            postSelectWork();
        } else if (themeItem.getFlagDownloading()) {
            this.selecting = false;
            // State 1 resumes and reports state 2, state 0 pauses and reports state 3, and any
            // other state is only logged.
            if (themeItem.getDownloadState() == 1) {
                // The booking dialog is tried when the item is already booked or the overseas flag
                // is off; if it shows, this method returns without resuming.
                if (themeItem.isBookingDownload() || !ThemeDialogManager.overseasFlag) {
                    boolean showResBookingDownloadDialog = downloadHelper.showResBookingDownloadDialog(themeItem, false, this);
                    MiscHelpers.logBoolean("[doSelectEvent] show booking dialog result=", showResBookingDownloadDialog, TAG);
                    if (showResBookingDownloadDialog) {
                        return;
                    }
                }
                // Resuming from here clears any booking, so the download runs now.
                themeItem.setBookingDownload(false);
                ThemeLog.d(TAG, "[resumeDownload] called.");
                downloadHelper.startResumeDownloadRes(themeItem, true);
                if (stateListener != null) {
                    SelectorState selectorState = new SelectorState();
                    selectorState.state = 2;
                    selectorState.wallpaperInfo = themeItem;
                    selectorState.extra = parentPosition;
                    selectorState.position = position;
                    stateListener.onState(selectorState);
                }
            } else if (themeItem.getDownloadState() == 0) {
                ThemeLog.d(TAG, "[pauseDownload] called.");
                downloadHelper.startPauseDownloadRes(themeItem);
                if (stateListener != null) {
                    SelectorState selectorState2 = new SelectorState();
                    selectorState2.state = 3;
                    selectorState2.wallpaperInfo = themeItem;
                    selectorState2.extra = parentPosition;
                    selectorState2.position = position;
                    stateListener.onState(selectorState2);
                }
            } else {
                ThemeLog.e(TAG, "selectWallpaper: unknown download state=" + themeItem.getDownloadState());
            }
        } else if (!themeItem.getFlagDownload() && !themeItem.getFlagDownloading()) {
            this.selecting = false;
            ThemeLog.d(TAG, "selectWallpaper: undownload res,check download ability ");
            // If the helper rejects the download, nothing more happens; otherwise the booking
            // dialog is tried, and a download starts only when no dialog shows.
            if (downloadHelper.checkDownloadAbility(this.themeItem)) {
                boolean showResBookingDownloadDialog2 = downloadHelper.showResBookingDownloadDialog(themeItem, false, this);
                StringBuilderUtils.logNofBoolean("[checkoutDownload] show booking dialog result=", showResBookingDownloadDialog2, TAG);
                if (!showResBookingDownloadDialog2) {
                    startDownload();
                }
            }
        }
    }

    /**
     * Returns TRUE for a missing selector, for from 20 whatever the editor type, and for any
     * editor theme type other than 1001, 1005, 1007, 4001 and 8001; those five give FALSE.
     * Example: from 3 with type 4001 gives FALSE. It never returns null.
     */
    public Boolean isGeneralTemplate() {
        if (customizedSelector != null) {
            ResListSelectorCustomized.CustomInfo customInfo = customizedSelector.getCustomInfo();
            if (customizedSelector.getFrom() == 20) {
                return Boolean.TRUE;
            }
            if (customInfo != null && (1001 == customInfo.getCurrentEditerThemeType() || 1005 == customInfo.getCurrentEditerThemeType() || 4001 == customInfo.getCurrentEditerThemeType() || 8001 == customInfo.getCurrentEditerThemeType() || 1007 == customInfo.getCurrentEditerThemeType())) {
                return Boolean.FALSE;
            }
        }
        return Boolean.TRUE;
    }

    /**
     * True only when a selector exists, it has a vertical clock and customSubType is 2001 or 3001;
     * the info's customConvertInfo must be non-null once the first two hold.
     */
    public Boolean isVerticalConflict(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        return customizedSelector != null && customizedSelector.isVerticalClock() && (themeWallpaperInfoInUse.customConvertInfo.customSubType == 2001 || themeWallpaperInfoInUse.customConvertInfo.customSubType == 3001);
    }

    @Override
    public void onResponse(int i) {
        // A paused download resumes, booked when the answer is to wait for WLAN. Otherwise both
        // answers start the download. Waiting for WLAN marks it as booked, and downloading now
        // clears the booking. Other codes are ignored.
        if (themeItem.getFlagDownloading()) {
            themeItem.setBookingDownload(i == WallpaperDownloadHelper.MSG_WAIT_WLAN);
            downloadHelper.startResumeDownloadRes(themeItem, true);
        } else if (i == WallpaperDownloadHelper.MSG_DOWNLOAD_RES) {
            themeItem.setBookingDownload(false);
            startDownload();
        } else if (i == WallpaperDownloadHelper.MSG_WAIT_WLAN) {
            themeItem.setBookingDownload(true);
            startDownload();
        }
    }
}
