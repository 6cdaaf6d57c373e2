/*
 * Implements the shared wallpaper selection flow. A click passes a debounce, refreshes the item's
 * price and may query pay status through the thread pool. It then installs a live wallpaper
 * package, resumes or pauses a download, asks to download, or posts a select runnable to the
 * thread pool. Download progress changes reach the state listener as State objects carrying the
 * current parent and child positions. Applying a wallpaper fills in apply type, screen range and
 * preview data, saves it for lock preview and posts a follow-up to the main handler. Subclasses
 * supply the apply operations, apply type and gallery request code.
 */
package wallpaper.select;

import app.price.MathUtils;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.evmerel.theme.CallbackDispatcher;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.DialogDismissListener;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.utils.WallpaperDownloadHelper;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.task.GetResHasPayTask;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.PreviewCacheUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadPoolManager;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import wallpaper3.WallpaperCache;
import wallpaper3.WallpaperUtils;
import router.ServiceLocator;
import app.init.LiveWallpaperHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class WallpaperSelectorBase implements WallpaperSelector, WallpaperDownloadHelper.CheckDownloadScenesCallback {
    private static final String TAG = "WallpaperSelectorBase";
    public Activity activity;
    /**
     * Not assigned in this class; doWallpaperSelected logs and returns until a subclass or caller
     * sets it.
     */
    public WallpaperOperateService operateService;
    public WallpaperSelector.OnStateListener stateListener;
    /**
     * Most recent pay-status task; each paid-item click replaces it after cancelPayTask has
     * stopped the previous one.
     */
    public GetResHasPayTask hasPayTask;
    /**
     * Stays -1 until setParentPosition is called, and is copied into every State sent to the
     * listener.
     */
    public int parentPosition = -1;//第一层列表position
    /**
     * Item of the click being handled; doSelectEvent, onResponse, startDownload and
     * doWallpaperSelected all read it, so selectWallpaper must have set it first.
     */
    public ThemeItem themeItem;
    public int position;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whichever thread
     * posts them.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Debounce flag: while it is true, selectWallpaper ignores clicks.
     */
    public boolean isSelecting = false;
    /**
     * Created lazily on the first selection or download, and released in destroy.
     */
    public WallpaperDownloadHelper downloadHelper = null;

    public WallpaperSelectorBase(Activity activity) {
        this.activity = activity;
    }

    /**
     * Handles a click. It rejects a null item, debounces, stores the item and position, then sends
     * inner resources straight to postSelectedWallpaper. Online items go through the price and pay
     * checks to doSelectEvent.
     */
    public void selectWallpaper(ThemeItem themeItem, int position) {
        if (themeItem == null) {
            ThemeLog.e(TAG, "[onWallpaperClick] invalid param:themeItem is null.");
            return;
        }
        // ignore repeated clicks until the delayed runnable has run
        boolean quickClick = true;
        // The first click sets the flag and schedules the runnable 500 ms later. Any click while
        // the flag is still set is logged as a quick click and returns.
        if (!isSelecting) {
            isSelecting = true;
            handler.postDelayed(new WallpaperSelectRunnable(this, 1), 500);
            quickClick = false;
        }
        if (quickClick) {
            ThemeLog.d(TAG, "[selectWallpaper] quick click.");
            return;
        }
        // Stored only after the debounce passes, so an ignored click cannot overwrite the item
        // being processed.
        this.themeItem = themeItem;
        this.position = position;

        if (null == downloadHelper) {
            downloadHelper = new WallpaperDownloadHelper();
            downloadHelper.setInitData(activity, this);
        }
        List<Integer> checks = new ArrayList<>();
        checks.add(null);
        ThemeLog.d(TAG, checks.toString());
        if (!themeItem.getIsInnerRes()) {
            // The price is refreshed from the locally known copy, matched by package id first and
            // by resource id only when the package id is empty. With no match, the item keeps its
            // own price.
            if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                ThemeItem match = ThemeUtils.getThemeItem(activity, themeItem.getPackageId(), themeItem.getCategory());
                if (null != match) {
                    themeItem.setPrice(match.getPrice());
                }
            } else if (!TextUtils.isEmpty(themeItem.getResId())) {
                ThemeItem match = ThemeUtils.getThemeItemByResId(activity, themeItem.getResId(), themeItem.getCategory());
                if (null != match) {
                    themeItem.setPrice(match.getPrice());
                }
            }
            if (MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
                ThemeLog.d(TAG, "selectWallpaper: item is not free，get payed status");
                // Detaches the earlier pay task's callback before a new task with its own callback
                // is created.
                cancelPayTask();

                hasPayTask = new GetResHasPayTask(themeItem, themeItem.getHasPayed());
                hasPayTask.setCallback(new GetResHasPayTask.Callbacks() {
                    @Override
                    public void handleLoginPayInfo(boolean hasPayed) {
                        ExposeLogUtils.logVerboseWithBoolean("selectWallpaper hasPayed : ", hasPayed, TAG);
                        if (hasPayed) {
                            doSelectEvent();
                        } else {
                            ThemeLog.d(TAG, "selectWallpaper: Not payed");
                            try {
                                VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, activity, -2)
                                        .setTitle(R.string.wallpaper_unavailable)
                                        .setMessage(R.string.wallpaper_unavailable_tips)
                                        .setPositiveButton(R.string.wallpaper_unavailable_go_detail,
                                                new WallpaperStateClickListener(WallpaperSelectorBase.this, 1))
                                        .setNegativeButton(R.string.cancel, new DialogDismissListener())
                                        .create().show().setFontSizeLimitLevel(5);
                            } catch (Exception e) {
                                ThemeLog.w(TAG, "showPaperNeedPayDialog e=" + e);
                            }
                        }
                    }
                });
                // The callback above decides what happens after the pay query finishes.
                ThreadPoolManager.getInstance().postTask(hasPayTask, new String[]{});
            } else {
                doSelectEvent();
            }
        } else {
            // Built-in resources skip the price, pay and download handling.
            postSelectedWallpaper();
        }
    }

    /**
     * Dispatches on the item's download flags. A downloaded item is selected, or first installed
     * when it is an apk live wallpaper not yet present. A downloading item is resumed or paused.
     * Anything else gets a download confirmation dialog if the helper allows it. Relies on
     * themeItem and downloadHelper from selectWallpaper.
     */
    public final void doSelectEvent() {
        if (themeItem.getFlagDownload()) {
            if (TextUtils.equals(themeItem.getLWPackageType(), "apk")
                    && !LiveWallpaperHelper.isLiveWallpaperInstalled(activity, themeItem.getPackageName())) {
                ThemeItem item = themeItem;
                LiveWallpaperService service = ServiceLocator.getService(LiveWallpaperService.class);
                if (service != null) {
                    item.putExtraParams("apkInstallingHint", activity.getString(R.string.apk_installing_hint));
                    // Installation runs only when the service is registered; otherwise the click
                    // ends here. The install result goes to a CallbackDispatcher built with code
                    // 4.
                    service.installLiveWallpaperApk(activity, item, new CallbackDispatcher(this, item, 4)::installResult, false, false);
                }
            } else {
                postSelectedWallpaper();
            }
        } else if (themeItem.getFlagDownloading()) {
            //正在下载但是已经失去WiFi 是预约下载 点击提示，WiFi环境下点击就为      继续下载
            int downloadState = themeItem.getDownloadState();
            // Download state 1 resumes and reports state 2; state 0 pauses and reports state 3;
            // other values are only logged.
            if (downloadState == 1) {
                if (themeItem.isBookingDownload()) {
                    // For a booking download the helper may show its booking dialog; when that
                    // returns true the resume is skipped.
                    boolean result = downloadHelper.showResBookingDownloadDialog(themeItem);
                    ThemeLog.d(TAG, "[doSelectEvent] show booking dialog result=" + result);
                    if (result) return;
                }
                ThemeLog.d(TAG, "[resumeDownload] called.");
                downloadHelper.startResumeDownloadRes(themeItem, true);
                if (stateListener != null) {
                    WallpaperSelector.State state = new WallpaperSelector.State();
                    state.state = 2;
                    state.wallpaperInfo = themeItem;
                    state.parentPosition = parentPosition;
                    state.position = position;
                    stateListener.onState(state);
                }
            } else if (downloadState == 0) {
                ThemeLog.d(TAG, "[pauseDownload] called.");
                downloadHelper.startPauseDownloadRes(themeItem);
                if (stateListener != null) {
                    WallpaperSelector.State state = new WallpaperSelector.State();
                    state.state = 3;
                    state.wallpaperInfo = themeItem;
                    state.parentPosition = parentPosition;
                    state.position = position;
                    stateListener.onState(state);
                }
            } else {
                ThemeLog.e(TAG, "selectWallpaper: unknown download state=" + themeItem.getDownloadState());
            }
        } else if (!themeItem.getFlagDownload()
                && !themeItem.getFlagDownloading()) {
            ThemeLog.d(TAG, "selectWallpaper: undownload res,check download ability ");
            if (downloadHelper.checkDownloadAbility(themeItem)) {
                final String size = ThemeUtils.setSize(themeItem.getSize());
                ThemeLog.d(TAG, "[doDownload] size=" + size + ",downloadUrl=" + themeItem.getDownloadUrl());
                // When setSize yields an empty string the button shows the plain download text;
                // otherwise the size is formatted into the label.
                String string = TextUtils.isEmpty(size) ? activity.getString(R.string.wallpaper_download) :
                        activity.getString(R.string.down_witch_size, size);
                try {
                    VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, activity, -2)
                            .setTitle(R.string.download_wallpaper_confirm)
                            .setMessage(R.string.online_wallpaper_need_download)
                            .setPositiveButton(string, new WallpaperStateClickListener(this, 0))
                            .setNegativeButton(R.string.cancel, new DialogDismissListener())
                            .create().show().setFontSizeLimitLevel(5);
                } catch (Exception e) {
                    ThemeLog.e(TAG, "[doDownload] e=" + e);
                }
            }
        }
    }

    /**
     * Runs the selection through the thread pool rather than on the calling thread.
     */
    public final void postSelectedWallpaper() {
        ThreadPoolManager.getInstance().postRunnable(new WallpaperSelectRunnable(this, 0));
    }

    @Override
    public void onResponse(int msg) {
        if (msg == WallpaperDownloadHelper.MSG_DOWNLOAD_RES) {
            startDownload();
        } else if (msg == WallpaperDownloadHelper.MSG_WAIT_WLAN) {
            themeItem.setBookingDownload(true);
            startDownload();
        }
    }

    public final void startDownload() {
        // Creates the helper if it is absent, so a download started from the confirmation dialog
        // has one even without the creation step in selectWallpaper.
        if (null == downloadHelper) {
            downloadHelper = new WallpaperDownloadHelper();
            downloadHelper.setInitData(activity, this);
        }
        downloadHelper.startDownloadRes(themeItem);
    }

    /**
     * Cancels a still-running pay task and detaches its callback; does nothing when no task
     * exists.
     */
    public final void cancelPayTask() {
        if (hasPayTask != null) {
            if (!hasPayTask.isCancelled()) {
                hasPayTask.cancel(true);
            }
            hasPayTask.setCallback(null);
        }
    }

    public void setParentPosition(int position) {
        parentPosition = position;
    }

    public void pickWallpaperFromGallery(VivoBaseActivity activity) {
        // Launches the gallery with the subclass's request code.
        WallpaperUtils.gotoGallery(activity, "111", getGalleryRequestCode());
    }

    public void applyWallpaper(ThemeWallpaperInfoInUse wallpaperInfo) {
        // On the main thread the work goes to the thread pool as a bind runnable with code 2; on
        // any other thread doWallpaperSelected runs directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadPoolManager.getInstance().postRunnable(new WallpaperBindRunnable(this, wallpaperInfo, 2));
        } else {
            doWallpaperSelected(wallpaperInfo);
        }
    }


    public abstract void applyHomeScreen(ThemeWallpaperInfoInUse wallpaperInfo);


    public abstract void applyLockScreen(ThemeWallpaperInfoInUse wallpaperInfo);


    public abstract boolean applyLiveWallpaper(ThemeWallpaperInfoInUse wallpaperInfo);


    public abstract int getApplyType();

    /**
     * Completes the wallpaper description by filling in the apply type, screen range and either
     * live preview info or a lock path. It then saves the description and posts a main-thread
     * follow-up.
     */
    public final void doWallpaperSelected(ThemeWallpaperInfoInUse wallpaperInfoInUse) {
        if (null == wallpaperInfoInUse || null == operateService) {
            ThemeLog.e(TAG, "[realDoWallpaperSelected] params is null.");
            return;
        }
        // An apply type of 0 is treated as unset and replaced by the subclass default.
        if (wallpaperInfoInUse.applyType == 0) {
            wallpaperInfoInUse.applyType = getApplyType();
        }

        if (ThemeUtils.isFoldAble()) {
            wallpaperInfoInUse.screenRange = 1003;
        } else {
            wallpaperInfoInUse.screenRange = 1001;
        }
        // Types 2 and 13 get live-wallpaper preview info whose play style is read from themeItem,
        // so themeItem must still hold the selected item.
        if (wallpaperInfoInUse.type == 2 || wallpaperInfoInUse.type == 13) {
            String pkgName = wallpaperInfoInUse.packageName;
            String serviceName = wallpaperInfoInUse.serviceName;
            wallpaperInfoInUse.previewInfo = LiveWallpaperHelper.getLiveWallpaperPreViewInfo(pkgName, serviceName,
                    wallpaperInfoInUse.id.resId, wallpaperInfoInUse.id.innerId, wallpaperInfoInUse.subType, wallpaperInfoInUse.screenRange,
                    LiveWallpaperHelper.getLWPlayStyle(themeItem.getPath(), themeItem.getIsInnerRes()));
        } else {
            // For category 9 the lock path comes from the item: inner resources use a cached
            // preview image, others use the item's own path.
            if (themeItem.getCategory() == 9) {
                if (themeItem.getIsInnerRes()) {
                    String resId = themeItem.getResId();
                    ThemeLog.d(TAG, "[doWallpaperSelected] is innerRes");
                    PreviewCacheUtils.TYPE type = PreviewCacheUtils.TYPE.DEF_TYPE;
                    PreviewCacheUtils cacheUtils = PreviewCacheUtils.getInstance();
                    // The preview path is looked up with the item's name temporarily placed in
                    // resId. The original resId is restored right after, so the item is left
                    // unchanged.
                    themeItem.setResId(themeItem.getName());
                    int srcId = WallpaperCache.indexOfSrc(themeItem.getName());
                    String previewImgPath = cacheUtils.getPreviewImgPath(themeItem, srcId, type);
                    themeItem.setResId(resId);
                    wallpaperInfoInUse.wallpaperPath.wallpaperLockPath = previewImgPath;
                } else {
                    wallpaperInfoInUse.wallpaperPath.wallpaperLockPath = themeItem.getPath();
                }
            }
        }
        ThemeLog.d(TAG, "[doWallpaperSelected] selectedWallpaperJson=" + (GsonUtil.bean2Json(wallpaperInfoInUse)));
        // Saving is done directly only off the main thread; on the main thread it is handed to the
        // pool as a bind runnable with code 3.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadPoolManager.getInstance().postRunnable(new WallpaperBindRunnable(this, wallpaperInfoInUse, 3));
        } else {
            operateService.saveWallpaperForLockPreview(wallpaperInfoInUse);
        }


        // Posted on every call, whichever branch saved, so the follow-up runs on the main thread
        // after this method returns.
        handler.post(new WallpaperBindRunnable(this, wallpaperInfoInUse, 4));
    }


    @StringRes
    public int getTitleStringRes() {
        return R.string.select_lock_wallpaper;
    }

    public abstract int getGalleryRequestCode();

    /**
     * Removes pending handler work, including a still-scheduled debounce runnable, then drops the
     * listener and the helper and cancels the pay task.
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
        cancelPayTask();
    }

    /**
     * Tags each item with the continue-download hint text; null or empty lists are left alone.
     */
    public void prepareRenderList(List<ThemeItem> list) {
        if (list != null && !list.isEmpty()) {
            for (ThemeItem item : list) {
                item.putExtraParams("downloadPauseHint", activity.getString(R.string.click_continue));
            }
        }
    }

    public void setOnStateListener(WallpaperSelector.OnStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * Empty hook for subclasses.
     */
    public void notifyDownloadComplete(ThemeItem item) {}
}
