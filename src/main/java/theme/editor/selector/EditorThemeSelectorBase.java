/*
 * Decides what happens when a theme item is tapped in an editor list. It either reports the item
 * as selected or walks the download path, and it tells an OnStateListener the outcome through
 * SelectorState codes. selectTheme is the entry point and stores the item and position in fields
 * that notifyState, onResponse, BookingCallback and DelayedAction read later. destroy tears down
 * the handler, the listener and the lazily created helper.
 */
package theme.editor.selector;

import android.app.Activity;
import android.os.Handler;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.utils.WallpaperDownloadHelper;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.themeEditer.R;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.LogHelper;
import app.service.RouteNavigator;

import java.util.List;

public final class EditorThemeSelectorBase implements EditorThemeSelector, WallpaperDownloadHelper.CheckDownloadScenesCallback {
    public Activity activity;
    public Handler handler;
    public ResListUtils.ResListInfo listInfo;
    public OnStateListener stateListener;
    /**
     * Set by selectTheme and cleared 500 ms later by DelayedAction kind 1. Taps that arrive while
     * it is true are dropped.
     */
    public boolean selectBusy;
    /**
     * The current selection, shared with the callbacks. Both selectTheme and realDoDownload
     * overwrite it.
     */
    public ThemeItem themeItem;
    public int position;
    public WallpaperDownloadHelper downloadHelper;
    public int editorType;

    @Override
    public void setResListSelectorCustomized(ResListSelectorCustomized customized) {
    }

    /**
     * Does nothing without a listener.
     */
    public void notifyState(int state) {
        // The event carries whatever themeItem and position hold at call time, that is, the values
        // selectTheme or realDoDownload last stored.
        if (stateListener != null) {
            SelectorState s = new SelectorState();
            s.state = state;
            s.item = themeItem;
            s.position = position;
            OnStateListener onStateListener = stateListener;
            onStateListener.onState(s);
        }
    }

    /**
     * On mobile data the booking dialog may take over: if it is shown, BookingCallback mode 1
     * delivers the outcome and nothing is notified here. Otherwise state 2 is sent when earlier
     * progress exists and state 1 when it does not; progress 40 gives 2, and progress 0 gives 1.
     */
    public void checkBookingDownload(boolean goDownloadRightNow) {
        ThemeLog.nof("EditerThemeListSelectorBase", "[doSelectEvent] showBookingDownloadDialog = mobileNetWork" + NetworkUtilities.isMobileNetworkConnected());
        ThemeLog.nof("EditerThemeListSelectorBase", "[doSelectEvent] showBookingDownloadDialog = mTrafficDownload" + ThemeDialogManager.overseasFlag);
        if (NetworkUtilities.isMobileNetworkConnected()) {
            boolean isShowDialog = downloadHelper.showResBookingDownloadDialog(themeItem, goDownloadRightNow, new BookingCallback(this, 1));
            LogHelper.logNofBoolean("[doSelectEvent] show booking dialog isShowDialog=", isShowDialog, "EditerThemeListSelectorBase");
            if (isShowDialog) {
                return;
            } else {
                // When the dialog is not shown, the download state is reset to 0 before the
                // progress check.
                themeItem.setDownloadState(0);
            }
        }
        if (themeItem.getDownloadingProgress() > 0) {
            notifyState(2);
        } else {
            notifyState(1);
        }
    }

    /**
     * Removes every pending handler callback, including the quick-click release. selectTheme must
     * not run afterwards, because it posts on the handler. Work already posted through
     * ThreadManager is not affected.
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
    }

    /**
     * Type 2 selectors show the create-edit title. All others, including the type 7 customized
     * one, show choose_a_match.
     */
    public int getTitleStringRes() {
        if (editorType == 2) {
            return R.string.create_edit_theme;
        }
        return R.string.choose_a_match;
    }

    /**
     * Registered as the helper's callback in setInitData. A fresh download goes through
     * realDoDownload, a resume restarts through startResumeDownloadRes, and any other result is
     * ignored; both handled paths clear the booking flag first.
     */
    @Override
    public void onResponse(int result) {
        if (result == WallpaperDownloadHelper.MSG_DOWNLOAD_RES) {
            themeItem.setBookingDownload(false);
            ThemeLog.w("EditerThemeListSelectorBase", "start download, themItem info=" + themeItem.getResId() + ", downloadState=" + themeItem.getDownloadState() + ", progress=" + themeItem.getDownloadingProgress());
            realDoDownload(themeItem);
        } else if (result == WallpaperDownloadHelper.MSG_RESUME_DOWNLOAD_RES) {
            themeItem.setBookingDownload(false);
            ThemeLog.w("EditerThemeListSelectorBase", "resume download, themItem info=" + themeItem.getResId() + ", downloadState=" + themeItem.getDownloadState() + ", progress=" + themeItem.getDownloadingProgress());
            downloadHelper.startResumeDownloadRes(themeItem, true);
        }
    }

    /**
     * Also replaces themeItem, so later callbacks act on this item rather than on the last one
     * selected.
     */
    public void realDoDownload(ThemeItem item) {
        themeItem = item;
        if (downloadHelper == null) {
            downloadHelper = new WallpaperDownloadHelper();
            downloadHelper.setInitData(activity, this);
        }
        downloadHelper.startDownloadRes(themeItem);
    }

    /**
     * Rejects null items and any tap within 500 ms of the last accepted one. Inner resources skip
     * the download checks and are reported as selected on ThreadManager. For other items the flags
     * decide: a downloaded, verified item is selected, an active download is resumed or paused,
     * and anything else enters the download path.
     */
    public void selectTheme(ThemeItem themeItem, int position, boolean con, ResListUtils.ResListInfo listInfo) {
        if (themeItem == null) {
            ThemeLog.nof("EditerThemeListSelectorBase", "[onWallpaperClick] invalid param:themeItem is null.");
            return;
        }
        if (selectBusy) {
            ThemeLog.nof("EditerThemeListSelectorBase", "[selectWallpaper] quick click.");
            return;
        }
        // The guard is set before the delayed release is posted, so a second tap in that window
        // returns at the busy check.
        selectBusy = true;
        handler.postDelayed(new DelayedAction(this, 1), 500L);
        this.listInfo = listInfo;
        handler.postDelayed(new DelayedAction(this, 0), 3000L);
        this.themeItem = themeItem;
        this.position = position;
        if (downloadHelper == null) {
            downloadHelper = new WallpaperDownloadHelper();
            downloadHelper.setInitData(activity, this);
        }
        if (!this.themeItem.getIsInnerRes()) {
            boolean verify = verifyResByWallPaperInfo(this.themeItem);
            // Example: a downloaded item that is not downloading, has a verified wallpaper and is
            // intact is reported as selected. If verify is false for the same item, the code falls
            // through to the last branch and re-enters the download path.
            if (this.themeItem.getFlagDownload() && !this.themeItem.getFlagDownloading() && verify && this.themeItem.isOfficialIntegrity()) {
                ThreadManager.getInstance().postRunnable(new DelayedAction(this, 2));
                return;
            } else if (this.themeItem.getFlagDownloading()) {
                // Download state 1 leads to a resume and state 0 to a pause, matching the names in
                // the log lines.
                if (this.themeItem.getDownloadState() == 1) {
                    // The dialog is offered on mobile data when the item was booked earlier or
                    // overseasFlag is false. When it is shown, BookingCallback mode 0 finishes the
                    // work.
                    if (NetworkUtilities.isMobileNetworkConnected() && (this.themeItem.isBookingDownload() || !ThemeDialogManager.overseasFlag)) {
                        WallpaperDownloadHelper.CheckDownloadScenesCallback cb = new BookingCallback(this, 0);
                        boolean isShowDialog = downloadHelper.showResBookingDownloadDialog(this.themeItem, con, cb);
                        LogHelper.logNofBoolean("[doSelectEvent] show booking dialog isShowDialog=", isShowDialog, "EditerThemeListSelectorBase");
                        if (isShowDialog) {
                            return;
                        }
                    }
                    if (!downloadHelper.checkDownloadAbility(this.themeItem)) {
                        return;
                    }
                    // Past the ability check the booking is dropped. On mobile data
                    // checkBookingDownload decides again; otherwise state 2 is sent directly.
                    this.themeItem.setBookingDownload(false);
                    if (NetworkUtilities.isMobileNetworkConnected()) {
                        checkBookingDownload(con);
                        return;
                    }
                    ThemeLog.nof("EditerThemeListSelectorBase", "officialThemeDownload -- [resumeDownload] called.");
                    if (stateListener != null) {
                        SelectorState s = new SelectorState();
                        s.state = 2;
                        s.item = this.themeItem;
                        s.position = this.position;
                        OnStateListener onStateListener = stateListener;
                        onStateListener.onState(s);
                        return;
                    }
                    return;
                } else if (this.themeItem.getDownloadState() == 0) {
                    ThemeLog.nof("EditerThemeListSelectorBase", "officialThemeDownload -- [pauseDownload] called.");
                    if (stateListener != null) {
                        SelectorState s2 = new SelectorState();
                        s2.state = 3;
                        s2.item = this.themeItem;
                        s2.position = this.position;
                        OnStateListener onStateListener2 = stateListener;
                        onStateListener2.onState(s2);
                        return;
                    }
                    return;
                } else {
                    ThemeLog.nof("EditerThemeListSelectorBase", "[doSelectEvent] selectWallpaper: unknown download state=" + this.themeItem.getDownloadState());
                    return;
                }
            } else if (!this.themeItem.getFlagDownload() && !this.themeItem.getFlagDownloading() || !verify || !this.themeItem.isOfficialIntegrity()) {
                ThemeLog.nof("EditerThemeListSelectorBase", "[doSelectEvent] selectWallpaper: undownload res,check download ability ");
                if (downloadHelper.checkDownloadAbility(this.themeItem)) {
                    checkBookingDownload(con);
                    return;
                }
                return;
            } else {
                return;
            }
        }
        ThreadManager.getInstance().postRunnable(new DelayedAction(this, 2));
    }

    public void setOnStateListener(OnStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Decides by the first related item whose category is 2: its wallpaper info is fetched as JSON
     * from WallpaperOperateService, parsed, and must pass the service's check. It returns true
     * when there is no such item, false when there is no service, and true on any exception, such
     * as a null related list.
     */
    public boolean verifyResByWallPaperInfo(ThemeItem themeItem) {
        try {
            List<ThemeItem> list = themeItem.getRelatedResItems();
            for (int i = 0; i < list.size(); i++) {
                ThemeItem item = list.get(i);
                if (item.getCategory() == 2) {
                    boolean result = false;
                    WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                    if (wallpaperOperateService != null) {
                        String s = wallpaperOperateService.getThemeWallpaperInfoFromThemeItem(item);
                        ThemeWallpaperInfo wallpaperInfo = GsonUtil.json2Bean(s, ThemeWallpaperInfo.class);
                        result = wallpaperOperateService.verifyResByWallPaperInfo(wallpaperInfo);
                    }
                    ThemeLog.nof("EditerThemeListSelectorBase", "${themeItem.name} ${themeItem.resId} relatedItem wallpaper exit = $result , wallpaper info ${relatedItem.resId} name = ${relatedItem.name}");
                    return result;
                }
            }
            return true;
        } catch (Exception e) {
            ThemeLog.nof("EditerThemeListSelectorBase", "verifyResByWallPaperInfo err: ${e.message}");
            return true;
        }
    }
}
