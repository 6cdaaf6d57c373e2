/*
 * Runs the footer bar of a static wallpaper preview screen for one ThemeItem, turning button taps
 * into download, pause, resume, cancel, apply, crop, delete and collect actions. Setup happens in
 * onViewCreated, which calls initData to copy the arguments into themeItem, currentPosition, mType
 * and gatherInfo and to start a background LoadLocalDataTask, then draws the buttons with
 * updateBtnState. The buttons are chosen from the item's download flags and download state, and
 * they are redrawn after each download call, when the local load task reports back, and when
 * EventBus delivers a ResChangedEventMessage for the item. A position above innerResCount is
 * handled as a downloaded wallpaper with a file path, and any other position as a built-in one
 * whose name and id come from WallpaperCache. Many actions also send analytics through the data
 * reporter using gatherInfo and currentPosition.
 */
package com.evmerel.theme.wallpaper.online;

import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.wallpaper.utils.PaperUtils;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.DataCollectionUtils;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.ResCollectManager;
import com.evmerel.theme.utils.ResDeleteManager;
import com.evmerel.theme.utils.ResDownloadUtils;
import com.evmerel.theme.utils.StaticWallpaperFootHelper;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadPoolManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.WlanStringUtils;
import com.evmerel.theme.widget.ManageSpaceDialog;
import com.evmerel.theme.widget.StaticWallpaperFootView;

import wallpaper.callbacks.ApplyConfirmClickListener;
import wallpaper.callbacks.ApplyItemClickListener;
import wallpaper.callbacks.CollectStateListener;
import callbacks.CollectTouchListener;
import app.theme.wallpaper2.StaticWallpaperApplyHelper;
import wallpaper3.WallpaperUtils;
import com.evmerel.theme.utils.CommonUtils2;
import wallpaper.callbacks.FooterDialogItemClickListener;

import wallpaper3.LockScreenHelper;
import wallpaper3.WallpaperCache;

import app.init.LiveWallpaperHelper;
import app.wallpaper.WallpaperSettingUtil;
import vcard.ThemeVcardManager;
import app.syrelio.TryUseNotificationManager;

import java.util.ArrayList;
import java.util.HashMap;

import account2.AccountManager;
import account2.VivoAccountManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallpaperFooterFragment extends Fragment implements StaticWallpaperFootHelper.FootClickCallback,
        View.OnClickListener, ResDeleteManager.DeleteCallback, DialogResultCallback, LoadLocalDataTask.Callbacks {
    private static final String TAG = "WallpaperFooterFragment";
    public static final int DEFAULT_INDEX = 0;
    /**
     * Chooses the footer layout: 0 gives the local mode in updateBtnState, with delete instead of
     * collect and the collection layout hidden. initData overwrites it from the "mType" argument
     * and falls back to 0 when that key is missing, so the initial 1 only survives when there are
     * no arguments at all.
     */
    public int mType = 1;
    public StaticWallpaperFootView footView = null;
    public ViewGroup rootView = null;
    public Activity activity = null;
    public Context context = null;
    public Bundle arguments = null;
    /**
     * Dividing line between built-in and other wallpapers: the test used throughout is
     * currentPosition > innerResCount. With the initial -1, every position of 0 or more counts as
     * non-built-in, and only -1 itself takes the built-in branches.
     */
    public int innerResCount = -1;
    /**
     * Taken from the "currentPosition" argument, with -1 as the default. It is the index passed to
     * WallpaperCache for built-in wallpapers and the position sent with every report.
     */
    public int currentPosition = -1;
    public ThemeItem themeItem = null;
    public StaticWallpaperFootHelper footViewHelper;
    public ResApplyManager resApplyManager;
    public String fromSource = "";
    /**
     * Colour key given to footView.updateFootColor. It is replaced by the item's own colour
     * interval whenever that value is non-empty, both in onViewCreated and at the end of each
     * updateBtnState.
     */
    public String colorInterval = ThemeColorUtils.COLOR_KEY_10;
    /**
     * Copied from themeItem in initData and after every change event, then shown by
     * updateCollectView.
     */
    public boolean collectState = false;
    /**
     * The item's collection count, clamped so that a negative count shows as 0.
     */
    public long collectionNum;
    public DataGatherUtils.DataGatherInfo gatherInfo = null;
    public ResCollectManager collectHelper = null;
    public ResDeleteManager deleteHelper = null;
    public TextView collectionTextView = null;
    public ImageView collectionIconView = null;
    public View collectionLayout;
    /**
     * Apply type that showConfirmDialog4 passes to applyWallpaperByType when the user confirms the
     * live-wallpaper warning.
     */
    public int pendingApplyType = -1;
    public ThemeDialogManager themeDialogManager = null;
    /**
     * Holds the single themeItem added by initData. LoadLocalDataTask and
     * ResChangedEventMessage.syncListWithChanged both work on this list, and updateLocalData only
     * acts when it holds exactly one entry.
     */
    public ArrayList<ThemeItem> itemList = new ArrayList<>();
    public LoadLocalDataTask loadLocalDataTask = null;
    /**
     * Returned to the launching activity under the "cancelList" extra by collectSetResult, and
     * only when it is non-empty.
     */
    public ArrayList<String> cancelList = new ArrayList<>();
    /**
     * Created lazily by initApplyManager alongside resApplyManager.
     */
    public ThemeItem placeholderItem = null;

    @Override
    public void rightBtnClick() {
    }

    /**
     * Acts on the centre button according to the status code that footView reports. Status 3
     * resumes a paused download, 2 pauses it, 1 and 8 start a new download, and 4, 9 and 10 open
     * the apply menu.
     */
    @Override
    public void centerBtnClick() {
        // Stops here when requestPermission returns false, so no download or apply starts without
        // the permission.
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }

        int status = footView.getBtnStatus();
        switch (status) {
            case 3:
                // Clearing the booking flag sends resumeDownload down its normal,
                // connection-checked path instead of the booking path.
                if (themeItem != null) {
                    themeItem.setBookingDownload(false);
                }
                // Connection type 2 skips the mobile-data prompt. Otherwise the resume runs at
                // once when freeDataTraffic is true or when showMobileDialog returns false. When
                // the dialog is shown, the choice comes back through onDialogResult, which resumes
                // or downloads there.
                if (NetworkUtilities.getConnectionType() == 2) {
                    resumeDownload();
                } else if (ThemeVcardManager.freeDataTraffic() || !themeDialogManager.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, null, true, themeItem.getResSourceType())) {
                    resumeDownload();
                }
                // reportClickEvent maps code 2 to its report key. Codes 3 and 4 are used for pause
                // and cancel.
                HashMap<String, String> downloadWallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, currentPosition, gatherInfo);
                reportClickEvent(2, downloadWallpaperPreviewParams);
                break;
            case 2:
                if (themeItem != null) {
                    themeItem.setBookingDownload(false);
                }
                pauseDownload();
                HashMap<String, String> pauseWallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, currentPosition, gatherInfo);
                reportClickEvent(3, pauseWallpaperPreviewParams);
                break;
            case 1:
            case 8:
                if (themeItem != null) {
                    // Writes the wallpaper info file before the download starts, then clears any
                    // booking so the download is an immediate one unless the mobile dialog later
                    // books it.
                    ThemeUtils.writeWallpaperInfoFile(themeItem);
                    themeItem.setBookingDownload(false);
                }
                if (NetworkUtilities.getConnectionType() == 2) {
                    downloadWallpaper();
                } else if (ThemeVcardManager.freeDataTraffic() || !themeDialogManager.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, null, true, themeItem.getResSourceType())) {
                    downloadWallpaper();
                }
                break;
            case 4:
            case 9:
            case 10:
                // A device policy that forbids setting wallpapers ends the action with a toast
                // before any menu is built.
                if (ThemeUtils.isDisallowSetWallpaper()) {
                    ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
                    return;
                }
                final boolean isFlip = DeviceInfo2.getInstance().isFlip(); // 是否是双屏机型
                ArrayList<String> handlerItems = new ArrayList<String>();

                // The first two entries swap places on flip devices, so
                // FooterDialogItemClickListener is given both the list and isFlip to map a tapped
                // index back to an action.
                if (isFlip) {
                    handlerItems.add(getString(R.string.flag_as_wallpaper_text));
                    handlerItems.add(getString(R.string.flag_as_lockscreen_text));
                } else {
                    handlerItems.add(getString(R.string.flag_as_lockscreen_text));//锁屏
                    handlerItems.add(getString(R.string.flag_as_wallpaper_text)); //桌面
                }
                // Example: a non-flip device at a built-in position gets lock, home, both and
                // cancel, four entries. A position above innerResCount adds crop before cancel,
                // and a flip device also adds the outer-screen entry.
                handlerItems.add(getString(R.string.wallpaper_set_lock_and_destop)); //桌面加锁屏
                // 非内置壁纸才提示裁剪
                if (currentPosition > innerResCount) {
                    handlerItems.add(getString(R.string.flip_wallpaper_crop));
                }
                if (isFlip) {
                    handlerItems.add(getString(R.string.flip_outer_screen));//双屏机型额外显示外屏
                }
                handlerItems.add(getString(R.string.cancel));
                VivoContextListDialog dialog = new VivoContextListDialog(context, handlerItems);
                dialog.setTitle(getString(R.string.apply));
                dialog.setOnItemClickListener(new FooterDialogItemClickListener(this, handlerItems, isFlip));
                // A failure to show the dialog is only printed, and the apply report below is
                // still sent.
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The report needs a valid position, an item, gatherInfo and a reporter instance,
                // so a missing one skips it without an error.
                if (currentPosition >= 0 && themeItem != null && gatherInfo != null && VivoDataReporter.getInstance() != null) {
                    HashMap<String, String> applyWallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, currentPosition, gatherInfo);
                    VivoDataReporter.getInstance().reportWallpaperPreview(applyWallpaperPreviewParams, "019|003|01|064", 2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Acts on the left button by footView status. Statuses 4 and 5 delete the file, statuses 0, 1,
     * 7, 8 and 9 toggle collection, and statuses 2 and 3 cancel a running or paused download.
     */
    @Override
    public void leftBtnClick(boolean newCollectStatus) {
        switch (footView.getBtnStatus()) {
            case 4:
            case 5:
                deleteWallpaperAndReport();
                break;
            case 0:
            case 1:
            case 7:
            case 8:
            case 9:
                // Collecting needs the network, so when the check fails the user sees a toast and
                // nothing else happens.
                if (NetworkUtilities.isNetworkDisConnect(9)) {// 未连接网络
                    ToastUtils.showNetworkErrorToast();
                    return;
                }
                if (AccountManager.getInstance().isLogin()) {
                    toggleCollect();
                } else {// 未登陆
                    // A user who is not logged in is sent to the account login screen instead of
                    // collecting.
                    VivoAccountManager.getInstance().toVivoAccount(activity);
                }
                break;
            case 2: //取消下载按钮状态
            case 3:
                if (themeItem != null) {
                    themeItem.setBookingDownload(false);
                }
                // cancel downloading
                if (themeItem != null) { // 正在下载中可暂停,也可取消
                    // Marks the cancel on the item. When the download-change event of type 8
                    // arrives later, onHandleResChangedEvent sees this flag, clears it and skips
                    // the result report, so a cancelled download is reported only as "cancel".
                    themeItem.setPaperDownCanceled(true);
                    ResDownloadUtils.cancelDownload(context, themeItem, false);
                    // The cache file name is built from the package id and res id, the same pair
                    // the download used.
                    ResDownloadUtils.deleteWallpaperCacheFile(WallpaperUtils.generateWallpaperName(themeItem.getPackageId(), themeItem.getResId()));
                    VivoDataReporter.getInstance().reportDownloadResultStatus(themeItem.getCategory(), "cancel", themeItem.getResId(), false, themeItem.getName());
                    if (gatherInfo != null && VivoDataReporter.getInstance() != null) {
                        HashMap<String, String> downloadResultParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, currentPosition, gatherInfo);
                        downloadResultParams.put("status", "cancel");
                        downloadResultParams.put("keyword", gatherInfo.keyword);
                        VivoDataReporter.getInstance().reportWallpaperPreview(downloadResultParams, "019|002|88|064", 1);
                        HashMap<String, String> cancelWallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, currentPosition, gatherInfo);
                        reportClickEvent(4, cancelWallpaperPreviewParams);
                    }

                    // When the item still counts as downloading, its flag is cleared, progress
                    // goes to 0, the state becomes 1 and the network type -1, so the next
                    // updateBtnState draws the plain download button. Otherwise only the download
                    // notification is removed.
                    if (themeItem.getFlagDownloading()) {
                        themeItem.setFlagDownloading(false);
                        themeItem.setDownloadingProgress(0);
                        themeItem.setDownloadState(1);
                        themeItem.setDownloadNetChangedType(-1);
                    } else {
                        cancelDownloadNotification(themeItem.getPackageId());
                    }
                    updateBtnState();
                }
                HashMap<String, String> cancelWallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, currentPosition, gatherInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Returns an empty string when there is no item, so deleteWallpaper then passes an empty path
     * to the delete helper.
     */
    public final String getWallpaperPath() {
        String path = "";
        if (null != themeItem) {
            path = themeItem.getPath();
        }
        return path;
    }

    public final void deleteWallpaperAndReport() {
        deleteWallpaper();
        if (themeItem != null && gatherInfo != null && VivoDataReporter.getInstance() != null) {
            HashMap<String, String> deleteWallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, currentPosition, gatherInfo);
            VivoDataReporter.getInstance().reportWallpaperPreview(deleteWallpaperPreviewParams, "019|004|01|064", 2);
        }
    }

    /**
     * Called by ResDeleteManager once the delete has finished. It broadcasts a change of type 1
     * for the item, reports success, stores cancelList on the activity result and then closes the
     * activity. collectSetResult must run before finish so the result is in place when the
     * activity closes.
     */
    @Override
    public void deleteEnd() {
        if (null != themeItem) {
            ResChangedEventMessage resChangedEvent = new ResChangedEventMessage(1, themeItem);
            EventBus.getDefault().post(resChangedEvent);
        }
        HashMap<String, String> deleteWallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, currentPosition, gatherInfo);
        deleteWallpaperPreviewParams.put("status", "success");
        VivoDataReporter.getInstance().reportWallpaperPreview(deleteWallpaperPreviewParams, "019|004|88|064", 1);

        collectSetResult();
        getActivity().finish();
    }

    /**
     * Builds a new ThemeItem holding only category 9 and the current path for the delete request.
     * The helper is created once, with this fragment as its callback, so deleteEnd runs when the
     * delete completes.
     */
    public final void deleteWallpaper() {
        ThemeItem item = new ThemeItem();
        item.setCategory(9);
        item.setPath(getWallpaperPath());
        if (deleteHelper == null) {
            deleteHelper = new ResDeleteManager(this);
        }
        deleteHelper.deleteRes(context, item);
    }

    // 开始下载壁纸.
    public final void downloadWallpaper() {
        if (themeItem == null) {
            return;
        }

        // Removes any notification left from an earlier attempt for this package before the new
        // download begins.
        cancelDownloadNotification(themeItem.getPackageId());
        // item is the same object as themeItem, so the download flags set below are what
        // updateBtnState reads.
        ThemeItem item = themeItem;
        boolean isDownload = false;
        // Order of checks: storage must be mounted, then there must be enough space, then a
        // network connection is needed. Each failure shows its own toast or dialog.
        if (!StorageManagerWrapper.getInstance().isInternalStorageMounted()) { // 内部存储未挂载
            PaperUtils.showToast(context, R.string.wallpaper_no_sdcard);
        } else if (StorageManagerWrapper.getInstance().isEnoughSpaceForDownload()) {
            ThemeLog.v(TAG, "start download");

            // A booking download may be queued while offline. Only a non-booking download is
            // refused when there is no connection.
            if (NetworkUtilities.isNetworkDisConnect(9) && !item.isBookingDownload()) { // 未连接
                PaperUtils.showToast(context, R.string.wallpaper_network_err);
            } else {
                String path = item.getDownloadUrl();
                // A missing or blank URL is read from the database column "wallpaper_url" for uid
                // equal to the package id. It is stored back on the item so later resumes reuse
                // it.
                if (path == null || TextUtils.isEmpty(path.trim())) {
                    String[] projection = { item.getPackageId() };
                    path = ResDbUtils.queryColumnValue(context, 9, "wallpaper_url", "uid=?", projection, null);
                    item.setDownloadUrl(path);
                }
                // The last argument is 1 for a booking download and 0 otherwise. A false result
                // leaves the item marked as not downloading and the buttons unchanged.
                isDownload = ResDownloadUtils.download(context, item, false, "free", item.isBookingDownload() ? 1 : 0);
                if (isDownload) {
                    item.setFlagDownloading(true);
                    // A booking download is stored with network type 255 and state 1, which
                    // updateBtnState draws as the paused view. An immediate one stores the current
                    // network type and state 0, which draws the progress view.
                    if (item.isBookingDownload()) {
                        item.setDownloadNetChangedType(255);
                        item.setDownloadState(1);
                    } else {
                        item.setDownloadNetChangedType(NetworkUtilities.getNetworkType());
                        item.setDownloadState(0);
                    }
                    updateBtnState();
                } else {
                    item.setFlagDownloading(false);
                }
            }
        } else {
            // Without enough space, a manage-space dialog is tried first, and the plain toast
            // appears only when that dialog could not be shown.
            ManageSpaceDialog spaceDialog = new ManageSpaceDialog(context.getApplicationContext());
            spaceDialog.setDialogInfo(context.getApplicationContext().getResources().getString(R.string.download), ManageSpaceDialog.INTERNAL_STORAGE);
            if (!spaceDialog.showDialogInIqooSecure()) {
                PaperUtils.showToast(context, R.string.sdcard_not_enough);
            }
        }

        // Both reports below run after every outcome, including the no-storage, offline and
        // no-space branches.
        DataGatherUtils.reportPaperCfrom(context, this.themeItem.getResId(), this.fromSource, currentPosition, 963);

        if (gatherInfo != null && VivoDataReporter.getInstance() != null) {
            HashMap<String, String> downloadWallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, currentPosition, gatherInfo);
            downloadWallpaperPreviewParams.put("keyword", gatherInfo.keyword);
            VivoDataReporter.getInstance().reportWallpaperPreview(downloadWallpaperPreviewParams, "019|002|01|064", 1);
        }
    }

    // 继续下载，预约下载时按预约状态恢复
    public final void resumeDownload() {
        if (themeItem == null) {
            return;
        }
        // For a booking resume, connectivity is not checked: the booking state is refreshed and
        // the item is marked as paused with network type 255. A normal resume needs a connection
        // and marks the item as actively downloading on the current network type.
        boolean connected = !NetworkUtilities.isNetworkDisConnect(9);
        if (themeItem.isBookingDownload()) {
            ResDownloadUtils.refreshBookingState(context.getApplicationContext(), 9, themeItem.getPackageId(), true);
            themeItem.setDownloadState(1);
            themeItem.setDownloadNetChangedType(255);
            ResDownloadUtils.resumeDownload(context, themeItem);
            updateBtnState();
        } else if (connected) {
            themeItem.setDownloadState(0);
            themeItem.setDownloadNetChangedType(NetworkUtilities.getNetworkType());
            ResDownloadUtils.resumeDownload(context, themeItem);
            updateBtnState();
        } else {
            PaperUtils.showToast(context, R.string.wallpaper_network_err);
        }
    }

    // 暂停下载
    public final void pauseDownload() {
        if (themeItem == null) {
            return;
        }
        // State 1 with network type -1 while flagDownloading stays true makes updateBtnState draw
        // the paused view.
        themeItem.setDownloadState(1);
        themeItem.setDownloadNetChangedType(-1);
        ResDownloadUtils.pauseDownload(context, themeItem, true);
        updateBtnState();
    }

    /**
     * Returns the opposite of the collection layout's selected flag, and false when the layout has
     * not been found yet. toggleCollect treats the result as the current collected state.
     */
    public boolean getCollectState() {
        if (collectionLayout != null) {
            return !collectionLayout.isSelected();
        }
        return false;
    }

    /**
     * Looks up the stored notification id for this package, where -1 means none is stored. The
     * notification actually cancelled is id * 10 + 2, so a stored 7 cancels notification 72.
     */
    public final void cancelDownloadNotification(String packageId) {
        String[] projection = { packageId };

        int notifyId = ResDbUtils.queryColumnIntValue(context, 9, "notification_id", "uid=?", projection);
        if (notifyId != -1) {
            // clear the notification
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(notifyId * 10 + 2);
            }
        }
    }

    /**
     * Turns a click code into a report key. A code equal to the resource id
     * R.string.wallpaper_view also adds "resid" and "res_pos" and needs a themeItem. Codes 1 to 4
     * each map to a fixed key. Any other code gives a null key and sends nothing. Example:
     * pauseDownload's caller passes 3, which selects the pause key.
     */
    public final void reportClickEvent(int code, HashMap<String, String> reportParams) {
        String reportKey;
        if (code == R.string.wallpaper_view) {
            if (null != themeItem) {
                reportParams.put("resid", themeItem.getResId());
                reportParams.put("res_pos", String.valueOf(currentPosition));
                reportKey = "019|010|01|064";
            } else {
                return;
            }
        } else if (code == 1) {
            reportKey = "019|010|50|064";
        } else if (code == 2) {
            reportKey = "019|012|01|064";
        } else if (code == 4) {
            reportKey = "019|013|01|064";
        } else if (code == 3) {
            reportKey = "019|011|01|064";
        } else {
            reportKey = null;
        }
        if (TextUtils.isEmpty(reportKey)) {
            return;
        }
        VivoDataReporter.getInstance().reportClick(reportKey, 1, reportParams, null, false);
    }

    /**
     * 显示 操作后的Toast
     */
    public final void showApplyFinishToast() {
        Toast.makeText(context, getString(R.string.wallpaper_apply_finish), Toast.LENGTH_LONG).show();
    }

    /**
     * Static entry point that applies the fragment's wallpaper by type: 0 lock screen, 1 home
     * screen, 2 both, and 3 opens cropping. It first stores cancelList as the activity result and
     * logs the event.
     */
    public static void applyWallpaperByType(WallpaperFooterFragment fragment, int type) {
        fragment.collectSetResult();
        DataCollectionUtils.getInstance(fragment.context).collectData("101413", 9);

        // For types 0 to 2, the apply status report carries the current lock wallpaper for type 0
        // and the current home wallpaper for types 1 and 2. The theme id is the item name for a
        // built-in item and its res id otherwise.
        if (type < 3) {
            String wallpaper = "";
            if (type == 0) {
                wallpaper = PaperUtils.loadCurLockWallpaper(fragment.context);
            } else {
                wallpaper = PaperUtils.loadCurHomeWallpaper(fragment.context);
            }

            ThemeItem themeItem = fragment.themeItem;
            if (themeItem != null) {
                String themeId = "";
                if (themeItem.getIsInnerRes()) {
                    themeId = themeItem.getName();
                } else {
                    themeId = themeItem.getResId();
                }
                VivoDataReporter.getInstance().reportApplyStatus(9, wallpaper, themeId, 0, themeItem.getName());

            }
        }
        switch (type) {
            case 0:
                // With a secondary small screen, the user picks primary, secondary or both lock
                // screens in a dialog handled by ApplyItemClickListener. In special-wallpaper mode
                // the apply goes through WallpaperSettingUtil with a confirm listener. Only the
                // remaining case applies the lock wallpaper directly here.
                if (ThemeUtils.isSmallScreenExist()) {
                    ArrayList<String> authorBtnstrs = new ArrayList<String>();
                    authorBtnstrs.add(fragment.getString(R.string.set_as_primary_lockscreen)); // 主屏
                    authorBtnstrs.add(fragment.getString(R.string.set_as_secondary_lockscreen)); // 副屏
                    authorBtnstrs.add(fragment.getString(R.string.wallpaper_set_all)); // 主副屏同时设置
                    VivoContextListDialog dialog = new VivoContextListDialog(fragment.context, authorBtnstrs);
                    dialog.setOnItemClickListener(new ApplyItemClickListener(fragment));
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (WallpaperSettingUtil.usingSpecialWallpaper()) {
                    WallpaperSettingUtil.setLockWallpaperUnderSpecial(fragment.activity, new ApplyConfirmClickListener(fragment));
                } else {
                    fragment.initApplyManager();
                    // Example: with innerResCount 5, position 8 keeps the item's own res id and
                    // path, while position 3 becomes a built-in item whose res id and name come
                    // from WallpaperCache at index 3. This branch needs a non-null themeItem.
                    if (fragment.currentPosition > fragment.innerResCount) {
                        fragment.themeItem.setIsInnerRes(false);
                        fragment.themeItem.setResId(fragment.themeItem.getResId());
                        fragment.themeItem.setPath(fragment.themeItem.getPath());
                    } else {
                        fragment.themeItem.setIsInnerRes(true);
                        fragment.themeItem.setResId(String.valueOf(WallpaperCache.srcResIdAt(fragment.currentPosition)));
                        fragment.themeItem.setName(WallpaperCache.srcNameAt(fragment.currentPosition));
                    }
                    fragment.resApplyManager.setInitData(fragment.themeItem);
                    StaticWallpaperApplyHelper.getInstance().setLockWallpaper(fragment.themeItem);
                    TryUseNotificationManager.getInstance().canelNotification(5);
                    // The report types are 1 for lock, 2 for home and 3 for both. They are the
                    // values given to reportApplyResult.
                    fragment.reportApplyResult(1);
                }

                break;
            case 2:
                fragment.applyHomeAndLockWallpaper();
                fragment.reportApplyResult(3);
                break;
            case 1:
                // When the lock screen is showing a live wallpaper, it is switched back to a still
                // one before the home wallpaper is set.
                if (LiveWallpaperHelper.isLockIsUsingLivewallpaper(fragment.context)) { // 当前使用动态锁屏壁纸
                    PaperUtils.revertLockToStillwallpaper(fragment.context);
                }
                fragment.initApplyManager();
                if (fragment.currentPosition > fragment.innerResCount) {
                    fragment.themeItem.setIsInnerRes(false);
                    if (fragment.themeItem != null) {
                        fragment.themeItem.setPath(fragment.themeItem.getPath());
                        fragment.themeItem.setResId(fragment.themeItem.getResId());
                    } else {
                        fragment.themeItem.setPath("");
                        fragment.themeItem.setResId("");
                    }
                } else {
                    fragment.themeItem.setIsInnerRes(true);
                    fragment.themeItem.setName(WallpaperCache.srcNameAt(fragment.currentPosition));
                    fragment.themeItem.setResId(String.valueOf(WallpaperCache.srcResIdAt(fragment.currentPosition)));

                }
                fragment.resApplyManager.setInitData(fragment.themeItem);
                StaticWallpaperApplyHelper.getInstance().setHomeWallpaper(fragment.themeItem);
                fragment.reportApplyResult(2);
                break;
            case 3:
                // 裁剪
                StaticWallpaperApplyHelper.getInstance().goToCropActivity(fragment.activity, fragment.themeItem);
                if (fragment.currentPosition >= 0 && fragment.themeItem != null && fragment.gatherInfo != null && VivoDataReporter.getInstance() != null) {
                    HashMap<String, String> applyCropResultParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(fragment.themeItem, fragment.currentPosition, fragment.gatherInfo);
                    applyCropResultParams.put("type", String.valueOf(4));
                    VivoDataReporter.getInstance().reportWallpaperPreview(applyCropResultParams, "019|003|88|064", 1);
                }
                break;
        }
    }

    /**
     * Applies the wallpaper to both home and lock screens and requires a non-null themeItem. The
     * apply manager exists before setInitData is called. On devices with a small screen, the
     * secondary lock flag is also written, using the res id for other wallpapers and the
     * WallpaperCache name for built-in ones.
     */
    public final void applyHomeAndLockWallpaper() {
        initApplyManager();
        LockScreenHelper.showVivoWallPaperManagerDialog(LockScreenHelper.getVivoWallPaperManager(context.getApplicationContext()));
        if (currentPosition > innerResCount) { // remote
            themeItem.setIsInnerRes(false);
            themeItem.setPath(themeItem.getPath());
            themeItem.setResId(themeItem.getResId());
            if (ThemeUtils.isSmallScreenExist()) {
                PaperUtils.setSecondaryLockApplyFlag(context, themeItem.getResId());
            }
        } else {
            themeItem.setIsInnerRes(true);
            themeItem.setName(WallpaperCache.srcNameAt(currentPosition));
            themeItem.setResId(String.valueOf(WallpaperCache.srcResIdAt(currentPosition)));
            if (ThemeUtils.isSmallScreenExist()) {
                PaperUtils.setSecondaryLockApplyFlag(context, WallpaperCache.srcNameAt(currentPosition));
            }
        }
        resApplyManager.setInitData(themeItem);
        StaticWallpaperApplyHelper.getInstance().setHomeAndLockWallpaper(themeItem);
    }

    /**
     * @param type 应用到锁屏,应用到副屏,应用到双屏
     */
    public final void applyLockWallpaper(int type) {
        // The lock-screen broadcast and the clearing of try-use info both happen before the new
        // wallpaper is set.
        context.getApplicationContext().sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
        ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
        LockScreenHelper.showVivoWallPaperManagerDialog(LockScreenHelper.getVivoWallPaperManager(context.getApplicationContext()));
        // Bundle given to WallpaperSettingUtil.setWallpaper. Its "action" selects primary (0),
        // secondary (1) or both (2) lock screens, and any other type leaves the action unset.
        PersistableBundle bl = new PersistableBundle();

        if (type == 0) {
            bl.putString("action", "com.evmerel.theme.ACTION_SET_TO_PRIMARY_LOCK_SCREEN");
        } else if (type == 1) {
            bl.putString("action", "com.evmerel.theme.ACTION_SET_TO_SECONDARY_LOCK_SCREEN");
        } else if (type == 2) {
            bl.putString("action", "com.evmerel.theme.ACTION_SET_TO_PRIMARY_SECONDARY_LOCK_SCREEN");
        }

        // A non-built-in wallpaper is sent as a file path. A built-in one is sent as a
        // WallpaperCache name and resource id. In both cases the lock screen is first reverted to
        // a still wallpaper, and the apply flags matching the type are written, with type 2
        // writing both.
        if (currentPosition > innerResCount) {
            bl.putString("resource_path", themeItem.getPath());

            PaperUtils.revertLockToStillwallpaper(context);
            if (type == 0) {
                PaperUtils.setLockApplyFlag(context, themeItem.getResId());
            } else if (type == 1) {
                PaperUtils.setSecondaryLockApplyFlag(context, themeItem.getResId());
            } else if (type == 2) {
                PaperUtils.setSecondaryLockApplyFlag(context, themeItem.getResId());
                PaperUtils.setLockApplyFlag(context, themeItem.getResId());
            }
        } else {
            bl.putString("resource_name", WallpaperCache.srcNameAt(currentPosition));
            bl.putInt("resource_id", WallpaperCache.srcResIdAt(currentPosition));

            PaperUtils.revertLockToStillwallpaper(context);
            if (type == 0) {
                PaperUtils.setLockApplyFlag(context, WallpaperCache.srcNameAt(currentPosition));
            } else if (type == 1) {
                PaperUtils.setSecondaryLockApplyFlag(context, WallpaperCache.srcNameAt(currentPosition));
            } else if (type == 2) {
                PaperUtils.setLockApplyFlag(context, WallpaperCache.srcNameAt(currentPosition));
                PaperUtils.setSecondaryLockApplyFlag(context, WallpaperCache.srcNameAt(currentPosition));
            }
        }
        WallpaperSettingUtil.setWallpaper(bl);
    }

    /**
     * @param type 上报应用成功参数
     */
    public final void reportApplyResult(final int type) {
        // A position that is 0 or more and above innerResCount is reported with its res id and the
        // marker position -2, along with a preview report. Any other position, including -1, is
        // reported as built-in with res id "-1", its WallpaperCache name and the real position.
        int position = currentPosition;
        ThemeItem item = this.themeItem;
        if (position >= 0 && position > innerResCount) {
            final String resId = item.getResId();
            DataGatherUtils.reportWallPaperApplyCfrom(ThemeApp.getInstance(), type, resId, "", -2);
            if (item != null && gatherInfo != null && VivoDataReporter.getInstance() != null) {
                HashMap<String, String> applyResultParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(item, position, gatherInfo);
                applyResultParams.put("type", String.valueOf(type));
                VivoDataReporter.getInstance().reportWallpaperPreview(applyResultParams, "019|003|88|064", 1);
            }
        } else {
            final String name = String.valueOf(WallpaperCache.srcNameAt(position));
            DataGatherUtils.reportWallPaperApplyCfrom(ThemeApp.getInstance(), type, "-1", name, position);
        }

    }

    /**
     * Needs the collection layout, so it returns early when onViewCreated has not found it yet.
     * The layout is disabled before the request, which blocks repeated taps. The report status is
     * "0" when the item is currently collected and "1" when it is not, and the same flag goes to
     * reportCollect with category 9.
     */
    public final void toggleCollect() {
        if (null == collectionLayout) {
            return;
        }

        boolean collected = getCollectState(); // 当前收藏状态
        collectionLayout.setEnabled(false);
        if (themeItem != null) { // 收藏埋点
            HashMap<String, String> collectParams = new HashMap<String, String>();
            String resId = themeItem.getResId();
            collectParams.put("resid", resId);
            collectParams.put("pos", String.valueOf(currentPosition));
            collectParams.put("status", collected ? "0" : "1"); // 是否收藏状态status 0 删除 1 添加
            VivoDataReporter.getInstance().reportWallpaperPreview(collectParams, "019|005|01|064", 1);

            if (null != collectHelper) {
                collectHelper.reportCollect(resId, 9, collected, -1);
            }
        }
    }

    /**
     * Any earlier task has its callback reset before it is cancelled, so a late result cannot
     * reach updateLocalData. The new task is posted to the thread pool, and its result comes back
     * through updateLocalData.
     */
    public void loadLocalData() {

        if (null != loadLocalDataTask) {
            loadLocalDataTask.resetCallback();
            if (!loadLocalDataTask.isCancelled()) {
                loadLocalDataTask.cancel(true);
            }
        }
        loadLocalDataTask = new LoadLocalDataTask(9, 2, itemList, this);
        try {
            ThreadPoolManager.getInstance().postTask(loadLocalDataTask, new String[]{""});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts cancelList into the activity's own intent and sets RESULT_OK. On API 26 and later, the
     * read and write URI grant flags are removed from that intent before it is returned. With an
     * empty list, or no activity, the result is left unchanged.
     */
    public void collectSetResult() {
        if (cancelList != null && cancelList.size() > 0 && getActivity() != null) {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    intent.putExtra("cancelList", cancelList);
                    if (Build.VERSION.SDK_INT >= 26) {
                        intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    activity.setResult(Activity.RESULT_OK, intent);
                }
            }
        }
    }

    /**
     * Fills activity and context only when they are still null. initData and every helper rely on
     * context being set by this point.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (activity == null) {
            activity = getActivity();
        }
        if (this.context == null) {
            this.context = getContext();
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on the collection layout deletes in local mode (mType 0). In other modes it
        // toggles collection after the same network and login checks as leftBtnClick.
        int id = view.getId();
        if (id == R.id.collection_layout) {
            if (mType == 0) {
                deleteWallpaperAndReport();
            } else {
                if (NetworkUtilities.isNetworkDisConnect(9)) {
                    ToastUtils.showNetworkErrorToast();
                    return;
                }

                if (AccountManager.getInstance().isLogin()) {
                    toggleCollect(); // 收藏与未收藏
                } else {// 未登陆
                    VivoAccountManager.getInstance().toVivoAccount(activity);
                }
            }
        }
        // Button labels are matched against string resources, so the branch taken depends on the
        // displayed text. contains is used for labels that may carry extra text and equals for
        // exact ones, and the first matching branch wins when a label contains several of these
        // strings.
        if (view instanceof Button) {
            String btnName = ((Button) view).getText().toString();
            String wifiDowloadText = CommonUtils2.checkWlanString(getString(R.string.downloading_wait_wifi));
            if (btnName.contains(getString(R.string.wallpaper_view))) {
            } else if (btnName.contains(getString(R.string.downloading_pause))) { // 暂停
                if (null != themeItem) {
                    themeItem.setBookingDownload(false);
                }
                pauseDownload();
                HashMap<String, String> pauseWallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, currentPosition, gatherInfo);
            } else if (btnName.contains(getString(R.string.downloading_continue)) || btnName.contains(wifiDowloadText)) { // 继续下载按钮
                if (null != themeItem) {
                    themeItem.setBookingDownload(false);
                }
                if (NetworkUtilities.getConnectionType() != 2) {
                    ThemeVcardManager.freeDataTraffic();
                }
                HashMap<String, String> downloadWallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, currentPosition, gatherInfo);
            } else if (TextUtils.equals(btnName, getString(R.string.wallpaper_apply))) {
                if (ThemeUtils.isDisallowSetWallpaper()) {
                    ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
                    return;
                }
                if (currentPosition > innerResCount) {
                    PaperUtils.getWallApplyFlag(ThemeApp.getInstance());
                }

                if (currentPosition > innerResCount) {
                    if (themeItem != null && gatherInfo != null && VivoDataReporter.getInstance() != null) {
                        HashMap<String, String> applyWallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, currentPosition, gatherInfo);
                        VivoDataReporter.getInstance().reportWallpaperPreview(applyWallpaperPreviewParams, "019|003|01|064", 2);
                    }
                }
            } else if (TextUtils.equals(btnName, getString(R.string.delete))) { // 传递删除事件
                // Deletes by path. The delete report is only sent for positions above
                // innerResCount.
                deleteWallpaper();
                if (currentPosition > innerResCount) {
                    if (themeItem != null && gatherInfo != null && VivoDataReporter.getInstance() != null) {
                        HashMap<String, String> deleteWallpaperPreviewParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, currentPosition, gatherInfo);
                        VivoDataReporter.getInstance().reportWallpaperPreview(deleteWallpaperPreviewParams, "019|004|01|064", 2);
                    }
                }
            } else if (btnName.contains(ThemeVcardManager.freeDataTraffic() ? getString(R.string.free_download) : getString(R.string.wallpaper_download))) { // 下载
                if (null != themeItem) {
                    ThemeUtils.writeWallpaperInfoFile(themeItem);
                    themeItem.setBookingDownload(false);
                }
                if (NetworkUtilities.getConnectionType() != 2) {
                    ThemeVcardManager.freeDataTraffic();
                }
            } else if (TextUtils.equals(btnName, getString(R.string.cancel))) { // 取消
                if (null != themeItem) {
                    themeItem.setBookingDownload(false);
                }
            } else if (TextUtils.equals(btnName, getString(R.string.str_add_collect)) || TextUtils.equals(btnName, getString(R.string.str_remove_collect))) {
                if (NetworkUtilities.isNetworkDisConnect(9)) {// 未连接网络
                    ToastUtils.showNetworkErrorToast();
                    return;
                }
                if (AccountManager.getInstance().isLogin()) {
                    toggleCollect(); // 收藏与未收藏
                } else {// 未登陆
                    VivoAccountManager.getInstance().toVivoAccount(activity);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set here because onViewCreated looks up every footer view through it.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_wallpaper_footer, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches callbacks and releases helpers so that late dialog, delete or collect results
        // do not reach a destroyed fragment. The EventBus registration made in onViewCreated is
        // removed last.
        if (themeDialogManager != null) {
            themeDialogManager.resetCallback();
        }
        if (collectHelper != null) {
            collectHelper.releaseRes();
        }
        if (deleteHelper != null) {
            deleteHelper.resetCallback();
        }
        EventBus.getDefault().unregister(this);

    }

    /**
     * Creates placeholderItem and resApplyManager once each. The apply paths call this before
     * using resApplyManager.
     */
    public final void initApplyManager() {
        if (placeholderItem == null) {
            placeholderItem = new ThemeItem();
        }

        if (resApplyManager == null) {
            resApplyManager = new ResApplyManager(context, false);
        }
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        // Results are ignored once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }

        ThemeItem downloadItem = themeItem;
        // MOBILE_CONTINUE downloads immediately and DOWNLOAD_BOOKING books the download. In both
        // cases an item already marked as downloading is resumed, and any other item gets a new
        // download. Other results change nothing.
        if (ThemeDialogManager.DialogResult.MOBILE_CONTINUE == result) {
            if (null != downloadItem) {
                downloadItem.setBookingDownload(false);
                if (downloadItem.getFlagDownloading()) {
                    resumeDownload();
                } else {
                    downloadWallpaper();
                }
            }
        } else if (ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING == result) {
            if (null != downloadItem) {
                downloadItem.setBookingDownload(true);
                if (downloadItem.getFlagDownloading()) {
                    resumeDownload();
                } else {
                    downloadWallpaper();
                }
            }
        }
    }

    /**
     * Runs on the main thread through EventBus. It dereferences themeItem, so it depends on
     * initData having set the item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(final ResChangedEventMessage message) {
        ThemeLog.d(TAG, "onHandleResChangedEvent");
        ThemeItem item = message.getItem();
        if (null == item) {
            return;
        }


        // Only a type 12 change for the same res id copies the parsed details into themeItem,
        // field by field. This keeps the object shared with itemList in place instead of replacing
        // it.
        if (TextUtils.equals(item.getResId(), themeItem.getResId()) && (message.getChangedType() == 12)) { //解析成功，更新themeItem的数据
            themeItem.setResId(item.getResId());
            themeItem.setName(item.getName());
            themeItem.setPrice(item.getPrice());
            themeItem.setPrePrice(item.getPrePrice());
            themeItem.setDownloadUrl(item.getDownloadUrl());
            themeItem.setAuthor(item.getAuthor());
            themeItem.setAuthorId(item.getAuthorId());
            themeItem.setThemeStyle(item.getThemeStyle());
            themeItem.setEndLeftTime(item.getEndLeftTime());
            themeItem.setParseTime(item.getParseTime());
            themeItem.setDescription(item.getDescription());
            themeItem.setDownloads(item.getCount());
            themeItem.setScore(item.getScore());
            themeItem.setCommentNum(item.getCommentNum());
            themeItem.setUpdateLog(item.getUpdateLog());
            themeItem.setColorInterval(item.getColorInterval());
            themeItem.setSize(item.getSize());
            themeItem.setPreviewUrl(item.getPreviewUrlList());
            themeItem.setVersion(item.getVersion());
            themeItem.setModifyTime(item.getModifyTime());
            themeItem.setRecommend(item.getRecommend());
            themeItem.setTagList(item.getTagList());
            themeItem.setFeatureTagList(item.getFeatureTagList());
            themeItem.setThumbnail(item.getThumbnail());
            themeItem.setCollectState(item.getCollectState());
            themeItem.setPointDeduct(item.getPointDeduct());
            themeItem.setBeforeTaxPreprice(item.getBeforeTaxPreprice());
            themeItem.setBeforeTaxprice(item.getBeforeTaxprice());
            themeItem.setCurrencySymbol(item.getCurrencySymbol());
            themeItem.setTaxRate(item.getTaxRate());
            themeItem.setOperateTags(item.getOperateTags());
            themeItem.setLimitAmount(item.getLimitAmount());
            themeItem.setCouponBalance(item.getCouponBalance());
            themeItem.setCouponType(item.getCouponType());
            themeItem.setDeductPercent(item.getDeductPercent());
            themeItem.setCollectionNum(item.getCollectionNum());
            themeItem.setNewPreviewImgs(item.getNewPreviewImgs());
            // Category 12 items always get "0" for the cash entrance, and other categories copy
            // the incoming value.
            themeItem.setShowCashEntrance(item.getCategory() == 12 ? "0" : item.isShowCashEntrance());
            themeItem.setAuthorList(item.getAuthorList());
            themeItem.setShowAuthorResourcesMore(item.getShowAuthorResourcesMore());
            themeItem.setCashPrice(item.getCashPrice());
            themeItem.setVideoThumbnailUrl(item.getVideoThumbnailUrl());
            themeItem.setVideoUrl(item.getVideoUrl());
        }


        // Applies the change to itemList. For a type 8 change, the download result is reported as
        // "complete" or "failed" from getFlagDownload, unless the item was marked cancelled by
        // leftBtnClick, in which case only that mark is cleared.
        ResChangedEventMessage.syncListWithChanged(
                message, itemList, false,
                new ResChangedEventMessage.ListChangedCallback() {
                    @Override
                    public void onItemChanged(ComponentVo item) {
                        if ((message.getChangedType() == 8)
                                && (item instanceof ThemeItem)) {
                            ThemeItem downloadItem = (ThemeItem) item;
                            //wallpaper download
                            if (downloadItem.getPaperDownCaceled()) {
                                downloadItem.setPaperDownCanceled(false);
                            } else {
                                VivoDataReporter reporter = VivoDataReporter.getInstance();
                                if (reporter != null && gatherInfo != null) {
                                    int position = DEFAULT_INDEX;
                                    position = currentPosition;

                                    HashMap<String, String> downloadWallpaperResultPreviewParams = reporter.getWallpaperPreviewParams(downloadItem, position, gatherInfo);
                                    downloadWallpaperResultPreviewParams.put("status", downloadItem.getFlagDownload() ? "complete" : "failed");
                                    downloadWallpaperResultPreviewParams.put("keyword", gatherInfo.keyword);
                                    reporter.reportWallpaperPreview(downloadWallpaperResultPreviewParams, "019|002|88|064", 1);
                                    ThemeLog.d(TAG, "wallpaper downloaded." + "paperId=" + downloadItem.getPackageId() + ",pos=" + position + ",result=" + downloadItem.getFlagDownload() + ",filepath=" + downloadItem.getPath());
                                }
                            }
                        }
                    }
                });

        // Collection state and count are refreshed on every event, even when it concerns another
        // item. The buttons are redrawn only when the event's item equals ours.
        collectState = themeItem.getCollectState();
        collectionNum = themeItem.getCollectionNum() > 0 ? themeItem.getCollectionNum() : 0;

        if (item.equals(themeItem)) {
            updateBtnState();
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first, because mType, themeItem and the colour below come from the
        // arguments.
        initData(null);
        footView = (StaticWallpaperFootView) rootView.findViewById(R.id.footView);

        if (themeItem != null && !TextUtils.isEmpty(themeItem.getColorInterval())) {
            colorInterval = themeItem.getColorInterval();
        }
        // footView must be found before its colour is set and before footViewHelper wraps it.
        // updateBtnState draws through both.
        footView.updateFootColor(colorInterval, false);
        footViewHelper = new StaticWallpaperFootHelper(footView, this);
        collectionTextView = (TextView) rootView.findViewById(R.id.collection_text_view);
        // Shadow with radius 6 and a 2-pixel downward offset in semi-transparent black, applied to
        // the collection label.
        collectionTextView.setShadowLayer(6, 0, 2, 0x66000000);
        collectionIconView = (ImageView) rootView.findViewById(R.id.collection_icon_view);
        collectionLayout = rootView.findViewById(R.id.collection_layout);
        collectionLayout.setOnClickListener(this);
        collectionLayout.setOnTouchListener(new CollectTouchListener(this));
        // Only non-local mode restores the selected state and creates a collect helper, so local
        // mode has no collectHelper and toggleCollect skips reportCollect.
        if (mType != 0) {
            collectionLayout.setSelected(collectState);
            collectHelper = new ResCollectManager(new CollectStateListener(this));
        }


        updateBtnState();

        // Registering last means change events only arrive once the views and themeItem are ready.
        EventBus.getDefault().register(this);
    }

    /**
     * Reads from savedInstanceState when one is given and from the fragment arguments otherwise.
     * It returns false on every path. themeItem is set only while still null, so a repeated call
     * does not add a second entry to itemList. themeDialogManager is created here and needs
     * context from onAttach.
     */
    public boolean initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            arguments = getArguments();
        } else {
            arguments = savedInstanceState;
        }

        if (arguments == null) {
            return false;
        }

        try {
            mType = arguments.getInt("mType", 0);
            currentPosition = arguments.getInt("currentPosition", -1);
            // A failure reading these values is only printed, so mType, currentPosition and
            // gatherInfo may keep their earlier values.
            gatherInfo = (DataGatherUtils.DataGatherInfo) arguments.getSerializable("gatherInfo");

        } catch (Exception e) {
            e.printStackTrace();
        }
        Object object = ThemeUtils.getThemeSerializableExtra(arguments, "themeItem");
        if (object != null && object instanceof ThemeItem && themeItem == null) {
            themeItem = (ThemeItem) object;
            itemList.add(themeItem);
        }

        // The local load starts after themeItem has been added to itemList, because the task's
        // result is matched against that single entry.
        loadLocalData();
        if (this.themeItem != null) {
            collectState = themeItem.getCollectState();
            collectionNum = themeItem.getCollectionNum() > 0 ? themeItem.getCollectionNum() : 0;
        }
        themeDialogManager = new ThemeDialogManager(context, this);
        return false;
    }

    public void updateCollectView() {
        ThemeLog.d(TAG, "updateCollectState.");
        // The collect count is shown only outside overseas builds and outside local mode.
        if (!ThemeUtils.isOverseas() && mType != 0) {
            footView.updateCollectView(collectState, false, collectionNum);
        }
    }

    /**
     * Maps the mode and download flags to a footer view. In local mode: non-built-in gives the
     * downloaded view, and built-in gives the built-in view, with the collection layout hidden in
     * both. Otherwise: finished gives the downloaded view; downloading with state 0 gives
     * progress; state 1 gives paused; any other state, or not downloading, gives the download
     * button plus collect. Example: flagDownloading true with state 1 gives the paused view with a
     * gradient colour. footView must already exist.
     */
    public void updateBtnState() {
        boolean hasGradientColor = false;
        // 本地
        if (mType == 0) {
            int count = currentPosition; // 当前位置
            if (count > innerResCount) { // 远程壁纸.
                if (footViewHelper != null) {
                    footViewHelper.setDownloadedStateView();
                }
                if (null != collectionLayout) {
                    collectionLayout.setVisibility(View.GONE);
                    // The layout is hidden, but its label and icon are still switched to delete
                    // for local non-built-in wallpapers.
                    collectionTextView.setText(R.string.delete);
                    collectionIconView.setImageResource(R.drawable.res_preview_delete);
                }
            } else {
                if (null != collectionLayout) { // 内置图片不需要收藏与删除按钮
                    collectionLayout.setVisibility(View.GONE);
                }
                if (footViewHelper != null) {
                    footViewHelper.setInnerWallpaperWithoutPre();
                }
            }
        } else {
            // Without an item, online mode draws nothing and skips the colour update.
            if (null == this.themeItem) {
                return;
            }
            if (this.themeItem.getFlagDownload()) { // 下载完成
                if (footViewHelper != null) {
                    footViewHelper.setDownloadedStateView();
                }
            } else if (this.themeItem.getFlagDownloading()) { // 下载中
                // The gradient colour applies only to the progress and paused views. The fallback
                // branch turns it off again.
                hasGradientColor = true;
                final int downloadState = themeItem.getDownloadState();
                if (downloadState == 0) {
                    if (footViewHelper != null) {
                        footViewHelper.setDownloadingStateView(this.themeItem.getDownloadingProgress());
                    }
                } else if (downloadState == 1) {
                    if (footViewHelper != null) {
                        footViewHelper.setDownloadPauseStateView(themeItem);
                    }
                } else {
                    hasGradientColor = false;
                    if (footViewHelper != null) {
                        footViewHelper.setDownloadStateView(themeItem);// 显示下载按钮
                        updateCollectView();
                    }
                }
            } else {
                if (footViewHelper != null) {
                    footViewHelper.setDownloadStateView(this.themeItem); // 显示下载按钮
                    updateCollectView(); // 收藏状态显示
                }
            }
        }

        if (themeItem != null && !TextUtils.isEmpty(themeItem.getColorInterval())) {
            colorInterval = themeItem.getColorInterval();
        }
        footView.updateFootColor(colorInterval, hasGradientColor);
    }

    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> arrayList) {
        // Callback from LoadLocalDataTask. A null result is ignored, and when the activity is
        // finishing the result list is cleared without being used.
        if (arrayList == null) {
            return;
        }
        if (activity.isFinishing()) {
            arrayList.clear();
            return;
        }
        // Acts only when itemList holds exactly one item, the one added by initData.
        if (itemList == null || (itemList != null && itemList.size() != 1)) {
            return;
        }
        if (arrayList.size() > 0 && arrayList.get(0) != null && itemList.get(0) != null) {
            for (ThemeItem item : arrayList.get(0)) {
                // The first inner list is searched for an entry with category 9 and the same
                // package id. The first match supplies the download flags, the buttons are
                // redrawn, and the search stops there.
                if (itemList.get(0).equals(9, item.getPackageId())) {
                    itemList.get(0).setFlagDownload(item.getFlagDownload());
                    itemList.get(0).setFlagDownloading(item.getFlagDownloading());
                    updateBtnState();
                    break;
                }
            }
        }
    }

    /**
     * Returns true after showing a warning dialog when a live wallpaper would conflict with the
     * pending apply type. Types 0 and 2 check only the always-on display. Type 1 checks the
     * always-on display first and then the lock screen. Any other type, or no conflict, returns
     * false without showing a dialog.
     */
    public static boolean checkLiveWallpaperConflict(WallpaperFooterFragment fragment, int pendingApplyType) {
        if (pendingApplyType == 0) {
            if (LiveWallpaperHelper.isAODUsingLive()) { // 常亮显示正在使用动态壁纸
                fragment.showConfirmDialog4(R.string.tips, R.string.tip_of_close_aod_live);
                return true;
            }
        } else if (1 == pendingApplyType) {
            if (LiveWallpaperHelper.isAODUsingLive()) { // 常亮显示正在使用动态壁纸
                fragment.showConfirmDialog4(R.string.tips, R.string.tip_of_close_lock_and_aod_live);
                return true;
            } else if (LiveWallpaperHelper.isLockIsUsingLivewallpaper(fragment.context)) { // 如果当前锁屏在使用动态壁纸则提示
                fragment.showConfirmDialog4(R.string.tips, R.string.tip_of_close_lock_live);
                return true;
            }
        } else if (2 == pendingApplyType) {
            if (LiveWallpaperHelper.isAODUsingLive()) { // 常亮显示正在使用动态壁纸
                fragment.showConfirmDialog4(R.string.tips, R.string.tip_of_close_aod_live);
                return true;
            }
        }
        return false;
    }

    /**
     * On the dialog's choice with index 0, the apply runs with the pendingApplyType field rather
     * than with any value passed to checkLiveWallpaperConflict. A failure to show the dialog is
     * only printed.
     */
    public final void showConfirmDialog4(int dialogTitle, int contentTitle) {
        try {
            ThemeDialogManager.showConfirmDialog(context, dialogTitle, contentTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (which == 0) {
                        applyWallpaperByType(WallpaperFooterFragment.this, pendingApplyType);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
