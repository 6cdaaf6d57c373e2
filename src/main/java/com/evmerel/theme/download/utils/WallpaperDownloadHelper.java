/*
 * Decides whether a wallpaper resource download may go ahead, asks the user before downloading
 * over mobile data, and hands start, pause and resume to the resource download manager.
 * setInitData must be called first with an Activity; until then mContext is null, and toasts,
 * dialogs and permission requests get a null context. mThemeItem is shared state: every entry
 * point overwrites it, and the dialog callbacks read it later, when the user answers. The dialog
 * result reaches the caller as one of the MSG_ codes through
 * CheckDownloadScenesCallback.onResponse.
 */
package com.evmerel.theme.download.utils;

import com.evmerel.theme.DataGather.DataGatherUtils;

import android.app.Activity;
import android.content.Context;

import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.R;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.BookDownloadCallback;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;

import app.eventbus.EventBusHelper;

import app.account.BusinessAbilityHelper;

import app.builder.DownloadVOBuilder;

import app.resmgr.ResMgrFactoryProvider;

public class WallpaperDownloadHelper {
    /**
     * The three codes can be passed to onResponse: 302 starts a fresh download, 304 resumes one,
     * 303 waits for WLAN. They are public static but not final.
     */
    public static int MSG_DOWNLOAD_RES = 302;
    public static int MSG_RESUME_DOWNLOAD_RES = 304;
    public static int MSG_WAIT_WLAN = 303;
    private static final String TAG = "WallpaperDownloadHelper";
    private CheckDownloadScenesCallback mCallback;
    private Activity mContext;
    protected ThemeDialogManager mDialogManager = null;
    protected DataGatherUtils.DataGatherInfo mGatherInfo = new DataGatherUtils.DataGatherInfo();
    private ThemeItem mThemeItem;

    public boolean showResBookingDownloadDialog(ThemeItem item) {
        return showResBookingDownloadDialog(item, false);
    }

    public boolean showResBookingDownloadDialog(ThemeItem item, boolean isDataPackageOS4) {
        return showResBookingDownloadDialog(item, isDataPackageOS4, null);
    }

    public boolean showResBookingDownloadDialog(ThemeItem item, boolean isDataPackageOS4, final CheckDownloadScenesCallback callback) {
        // On Wi-Fi or free data traffic no dialog is shown and false is returned, so the caller
        // must start the download itself.
        if (autoDownload()) {
            return false;
        }
        // Created lazily once and reused. After onRelease, a new manager is built with whatever
        // mContext is then, possibly null.
        if (this.mDialogManager == null) {
            this.mDialogManager = new ThemeDialogManager(this.mContext, null);
        }
        this.mThemeItem = item;
        // The callbacks below read the mThemeItem field when the user answers, not the item
        // argument. A later call that replaces mThemeItem before then changes what is logged and
        // what the progress check sees.
        return this.mDialogManager.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, item, true, isDataPackageOS4, new BookDownloadCallback(){

            @Override
            public void bookDownload() {
                if (callback != null) {
                    callback.onResponse(MSG_WAIT_WLAN);
                }
            }

            @Override
            public void cancel() {
                ThemeLog.w(TAG, "cancel download res:" + mThemeItem.getResId() + ",resName:" + mThemeItem.getName() + ",progress:" + mThemeItem.getDownloadingProgress());
            }

            @Override
            public void confirm() {
                ThemeLog.i(TAG, "continue download, preview to download");
                if (callback != null) {
                    // For example, progress 40 sends MSG_RESUME_DOWNLOAD_RES (304) and progress 0
                    // sends MSG_DOWNLOAD_RES (302). With a null callback, confirming only logs.
                    if (mThemeItem.getDownloadingProgress() > 0) {
                        ThemeLog.w(TAG, "resume to download");
                        callback.onResponse(MSG_RESUME_DOWNLOAD_RES);
                    } else {
                        ThemeLog.w(TAG, "start to download");
                        callback.onResponse(MSG_DOWNLOAD_RES);
                    }
                }
            }
        });
    }

    private boolean autoDownload() {
        return NetworkUtilities.isWifiConnected() || BusinessAbilityHelper.freeDataTraffic();
    }

    private boolean canDoDownloadEvent() {
        // The network check comes first, so the no-network toast is shown before any permission
        // request is made.
        if (!noNetworkPrompt()) {
            return false;
        }
        return ThemeUtils.requestPermission(this.mContext);
    }

    public boolean checkDownloadAbility(ThemeItem themeItem) {
        // The network check, and its toast, runs before the null check, so a null item can still
        // show the toast.
        if (!noNetworkPrompt()) {
            return false;
        }
        if (themeItem == null) {
            return false;
        }
        this.mThemeItem = themeItem;
        return ThemeUtils.requestPermission(this.mContext);
    }

    public boolean noNetworkPrompt() {
        // Returns true when connected. When disconnected it returns false and shows a toast only
        // if an Activity has been set.
        if (!NetworkUtilities.isNetworkDisConnect()) {
            return true;
        }
        Activity activity = this.mContext;
        if (activity != null) {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.new_empty_network_not_connected_text));
        }
        return false;
    }

    /**
     * Drops the Activity, callback and dialog manager so the helper keeps no Activity alive.
     * mThemeItem is kept.
     */
    public void onRelease() {
        if (this.mCallback != null) {
            this.mCallback = null;
        }
        if (this.mContext != null) {
            this.mContext = null;
        }
        if (this.mDialogManager != null) {
            this.mDialogManager = null;
        }
    }

    public void setInitData(Context context, CheckDownloadScenesCallback callback) {
        // A non-Activity context is ignored as a whole: neither the context nor the callback is
        // stored, and earlier values stay.
        if (!(context instanceof Activity)) {
            return;
        }
        this.mContext = (Activity) context;
        this.mCallback = callback;
    }

    /**
     * Unlike pause and resume, this runs no network or permission check. Callers are expected to
     * have run checkDownloadAbility first.
     */
    public void startDownloadRes(ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        this.mThemeItem = themeItem;
        themeItem.setFlagDownloading(true);
        // Progress is reset to 0 before the manager starts, so a later confirm reports a fresh
        // download rather than a resume.
        this.mThemeItem.setDownloadingProgress(0);
        ResMgrFactoryProvider resFactory = ResMgrFactoryProvider.getInstance();
        // The download options come from the item's paid flag, download right and booking flag at
        // this moment.
        LogHelper.getResDownloadManager(this.mThemeItem, resFactory).startDownloadRes(this.mContext, this.mThemeItem, new DownloadVOBuilder().setUpdate(this.mThemeItem.getHasPayed()).setDownloadRight(this.mThemeItem.getRight()).setBooking(this.mThemeItem.isBookingDownload()).build());
        String key = CoreDataPackageUtils.getDownLoadTypeKey(themeItem.getResId());
        // Records download type "1" under a key derived from the resource id, after the download
        // has started.
        CoreDataPackageUtils.setDownLoadType(key, "1");
        this.mThemeItem.setDownloadTime(System.currentTimeMillis());
    }

    public void startPauseDownloadRes(ThemeItem themeItem) {
        if (!canDoDownloadEvent()) {
            return;
        }
        if (themeItem == null) {
            return;
        }
        ThemeLog.d(TAG, "officialThemeDownload -- selectWallpaper: pause downloadRes");
        this.mThemeItem = themeItem;
        ResMgrFactoryProvider resFactory = ResMgrFactoryProvider.getInstance();
        LogHelper.getResDownloadManager(this.mThemeItem, resFactory).pauseDownload(this.mContext, this.mThemeItem, null);
    }

    public void startResumeDownloadRes(ThemeItem themeItem, boolean isBookingDownload) {
        if (!canDoDownloadEvent()) {
            return;
        }
        if (themeItem == null) {
            return;
        }
        this.mThemeItem = themeItem;
        ThemeLog.d(TAG, "officialThemeDownload -- selectWallpaper: continue downloadRes");
        if (isBookingDownload) {
            // Only booking resumes write the item's current booking flag to the download database
            // before resuming.
            DownloadDBUtils.refreshBookingState(this.mContext, this.mThemeItem.getCategory(), this.mThemeItem.getPackageId(), this.mThemeItem.isBookingDownload());
        }
        // The clone, not mThemeItem, goes to both the download manager and the change event posted
        // below.
        ThemeItem clone = this.mThemeItem.clone();
        ResMgrFactoryProvider resFactory = ResMgrFactoryProvider.getInstance();
        LogHelper.getResDownloadManager(clone, resFactory).resumeDownload(this.mContext, clone, null);
        EventBusHelper.getDefault().post(new ResChangedEventMessage(6, clone));
    }

    public interface CheckDownloadScenesCallback {
        /**
         * In the shown code, the argument is always one of the MSG_ codes.
         */
        void onResponse(int i);
    }
}
