/*
 * Decides whether a theme item's resource may be downloaded, and drives its download through the
 * resource manager for the item's category. The caller first passes an Activity and a callback to
 * setInitData. The check methods then either answer at once or show a mobile-data dialog whose
 * buttons report MSG_DOWNLOAD_RES or MSG_WAIT_WLAN through that callback. The start, pause and
 * resume methods each store the item in mThemeItem and forward to the category's download manager;
 * pause and resume first require a network and granted permission. onRelease drops the context,
 * callback and dialog manager.
 */
package com.evmerel.theme.download;

import android.app.Activity;
import android.content.Context;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.utils.KeyFileUtils;
import com.evmerel.theme.ixtavo.manager.AuthorizeManager;
import com.evmerel.theme.utils.BookingStateUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.ToastUtils;

import resdownload.DownloadOptions;
import app.resmgr.ResMgrFactoryProvider;
import traffic.TrafficUtils;

public class WallpaperDownloadHelper {
    /**
     * Codes passed to CheckDownloadScenesCallback.onResponse: 302 when the user confirms a dialog
     * download, 303 when the user chooses to wait for WLAN.
     */
    public static int MSG_DOWNLOAD_RES = 302;
    public static int MSG_WAIT_WLAN = 303;
    private static final String TAG = "WallpaperDownloadHelper";

    /**
     * Only setInitData assigns this, and only for an Activity, so it stays null until then and
     * again after onRelease.
     */
    private Activity mContext;
    private ThemeItem mThemeItem;
    private CheckDownloadScenesCallback mCallback;
    /**
     * Created lazily by the dialog methods with the current mContext, so after onRelease the next
     * dialog binds to whatever context is set then.
     */
    protected ThemeDialogManager mDialogManager = null;
    /**
     * While this is null, startResumeDownloadRes skips re-authorization.
     */
    protected AuthorizeManager mPaymentManager = null;
    protected DataGatherUtils.DataGatherInfo mGatherInfo = new DataGatherUtils.DataGatherInfo();

    /**
     * When this is false, callers ask the user through a mobile-data dialog instead of downloading
     * directly.
     */
    private boolean autoDownload() {
        //WLAN下自动下载；非WLAN下，如果在免流量场景，自动下载
        return NetworkUtilities.isWifiConnected() || TrafficUtils.freeDataTraffic();
    }

    /**
     * Returns true only on the auto-download path when the permission request succeeds; in the
     * dialog path it returns false at once and the real answer arrives later through mCallback. No
     * network or a null item also gives false, as does an exception while showing the dialog,
     * which is only logged.
     */
    public boolean checkDownloadAbility(ThemeItem themeItem){
        /*检查下载权限：
        1.无网场景
        2.无存储权限
        3.选择稍后下载
        4.选择仅下载
         */
        if (!noNetworkPrompt()) {
            return false;
        }
        if (null == themeItem) {
            return false;
        }

        mThemeItem = themeItem;
        if (!autoDownload()) {
            try {//非WLAN下下载资源
                if (mDialogManager == null) {
                    mDialogManager = new ThemeDialogManager(mContext, null);
                }
                // Marks the mobile-download dialog as not yet shown before requesting it.
                mDialogManager.setDialogShowedValue(ThemeDialogManager.DIALOG_MOBILE_DOWNLOAD, false);
                mDialogManager.showMobileDialogOfWallpaperSelect(mThemeItem, new ThemeDialogManager.OnDialogClickListener() {
                    public void cancel() {
                        if (mCallback != null) {
                            mCallback.onResponse(MSG_WAIT_WLAN);
                        }
                    }

                    public void confirm() {
                        if (mCallback != null) {
                            mCallback.onResponse(MSG_DOWNLOAD_RES);
                        }
                    }
                });
            } catch (Exception e) {
                ThemeLog.e(TAG, "checkDownloadAbility:" + e.getMessage());
            }
        } else {
            // On WLAN or free traffic no dialog is needed, so the result is just whether storage
            // permission is granted.
            return ThemeUtils.requestPermission(mContext);
        }
        return false;
    }

    /**
     * Returns true whenever the network is not disconnected; otherwise shows a no-network toast
     * when a context is set, and returns false.
     */
    public boolean noNetworkPrompt() {
        if (!NetworkUtilities.isNetworkDisConnect()) {
            return true;
        }
        if (mContext != null) {
            ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.new_make_font_network_not_toast));
        }

        return false;
    }

    public void onRelease(){
        if (mCallback != null) {
            mCallback = null;
        }
        if (mContext != null){
            mContext = null;
        }
        if (mDialogManager != null){
            mDialogManager = null;
        }
    }

    /**
     * A null or non-Activity context is ignored, and both the context and the callback keep their
     * earlier values.
     */
    public void setInitData(Context context, CheckDownloadScenesCallback callback){
        if (context == null || !(context instanceof Activity)) {
            return;
        }

        mContext = (Activity) context;
        mCallback = callback;
    }

    /**
     * Returns true when the mobile-data dialog was shown (cancel does nothing; confirm reports
     * MSG_DOWNLOAD_RES). Returns false when auto-download applies, so the caller should download
     * directly.
     */
    public boolean showResBookingDownloadDialog(final ThemeItem themeItem) {
        if (!autoDownload()) {
            if (mDialogManager == null) {
                mDialogManager = new ThemeDialogManager(mContext, null);
            }
            mThemeItem = themeItem;
            mDialogManager.showMobileDialog(ThemeDialogManager.DIALOG_MOBILE_DOWNLOAD, themeItem, true, themeItem.getCategory(), new ThemeDialogManager.OnDialogClickListener() {
                @Override
                public void cancel() {
                }

                @Override
                public void confirm() {
                    ThemeLog.i(TAG, "continue download, preview to download");
                    if (mCallback != null) {
                        mCallback.onResponse(MSG_DOWNLOAD_RES);
                    }
                }
            });
            return true;
        }

        return false;
    }

    public void startDownloadRes(ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        mThemeItem = themeItem;
        // Sets the downloading flag and resets progress to 0 before the download manager starts,
        // so the UI shows a fresh download.
        mThemeItem.setFlagDownloading(true);
        mThemeItem.setDownloadingProgress(0);
        // The options copy the payment state as the update flag, plus the item's right and booking
        // flag.
        ResMgrFactoryProvider.getInstance().getResMgrFactory(mThemeItem.getCategory()).getResDownloadMgr().startDownloadRes(mContext, mThemeItem,
                new DownloadOptions.Builder().setUpdate(mThemeItem.getHasPayed()).setDownloadRight(mThemeItem.getRight()).setBooking(mThemeItem.isBookingDownload()).build());
        // Records "1" as the download type under a key built from this item's resId, then stamps
        // the start time.
        CoreDataPackageUtils.setDownLoadType(CoreDataPackageUtils.getDownLoadTypeKey(themeItem.getResId()), "1");
        mThemeItem.setDownloadTime(System.currentTimeMillis());
    }

    /**
     * Checks the network first, so with no network the user sees the toast and no permission
     * request is made.
     */
    private boolean canDoDownloadEvent(){
        if (!noNetworkPrompt()) {
            return false;
        }

        if (!ThemeUtils.requestPermission(mContext)) {
            return false;
        }

        return true;
    }

    /*
    下载过程中暂停下载
     */
    public void startPauseDownloadRes(ThemeItem themeItem) {
        // The network and permission checks run before the null check, so a null item can still
        // trigger the toast or a permission request.
        if (!canDoDownloadEvent()){
            return;
        }
        if (themeItem == null) {
            return;
        }

        ThemeLog.d(TAG, "selectWallpaper: pause downloadRes");
        mThemeItem = themeItem;
        ResMgrFactoryProvider.getInstance().getResMgrFactory(mThemeItem.getCategory()).getResDownloadMgr().pauseDownload(mContext, mThemeItem, null);
    }

    /*
    暂停状态下继续下载
     */
    public void startResumeDownloadRes(ThemeItem themeItem, boolean isCompared) {
        if (!canDoDownloadEvent()){
            return;
        }
        if (themeItem == null) {
            return;
        }
        mThemeItem = themeItem;
        ThemeLog.d(TAG, "selectWallpaper: continue downloadRes");
        // Refreshes the booking state only when the caller asks for it, before the booking flag is
        // read below.
        if (isCompared) {
            BookingStateUtils.refreshBookingState(mContext, mThemeItem.getCategory(), mThemeItem.getPackageId(), mThemeItem.isBookingDownload());
        }

        // Re-authorization is started before resumeDownload, and only for non-booking items when a
        // payment manager exists and the key file needs it.
        if (!mThemeItem.isBookingDownload() && mPaymentManager != null && KeyFileUtils.needReAuthorized(mContext, mThemeItem.getPackageId(), mThemeItem.getCategory())) {
            this.mPaymentManager.startAuthorize(mThemeItem.getPackageId(), mThemeItem, mThemeItem.getRight(), mThemeItem.getHasPayed());
        }

        ResMgrFactoryProvider.getInstance().getResMgrFactory(mThemeItem.getCategory()).getResDownloadMgr().resumeDownload(mContext, mThemeItem);
    }

    public interface CheckDownloadScenesCallback {
        public void onResponse(int state);
    }
}
