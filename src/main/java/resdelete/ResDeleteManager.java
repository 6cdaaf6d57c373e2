/*
 * Deletes a downloaded resource item, either after a confirmation dialog or straight away, and
 * reports the outcome to an EditDeleteCallback as deleteEnd or deleteFail. deleteRes(Context,
 * ThemeItem) filters repeated taps and builds the dialog, whose positive button gets a
 * DeleteConfirmClickListener holding this manager; items that skip the dialog go to performDelete
 * at once. performDelete routes by category: category 105 goes to a remote interface, category 17
 * to a BizCommonService, and the rest cancel any running download and call deleteRes(ThemeItem).
 * That overload picks deleteWallpaper or delete, which remove the database row and the files and
 * post directory cleanup to background threads. The three fields are shared state across calls,
 * and the static deleteResult reacts to a result intent when the deleted item was the one in use.
 */
package resdelete;

import com.evmerel.theme.DataGather.VivoDataReporter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Button;

import com.baidu.shop.Msg;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.R;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResDownloadUtils;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.TorviRiaUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.service.BizCommonService;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ControlCenterUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.LocalDownloadedUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ResApplyNotifier;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.LogHelper;
import app.account.BusinessAbilityHelper;
import app.builder.DownloadVOBuilder;
import app.delete.EditDeleteCallback;
import app.resmgr.ResMgrFactoryProvider;
import app.service.RouteNavigator;
import ffpm.FFPMHelper;
import wallpaper2.WallpaperHelper;
import com.google.gson.Gson;

import java.io.File;

import vivo.restrictedusage.RestrictedUsageLogUtils;

public final class ResDeleteManager {
    /**
     * Dialog last built by deleteRes. performDelete cancels it, release dismisses it, and
     * recreateDeleteDialog checks whether it is showing. It is never reset to null, so it may
     * refer to a dialog that is already closed.
     */
    public VDialogToolUtils deleteDialog = null;
    /**
     * Receiver of deleteEnd and deleteFail. It can be null at any time, so every call site checks
     * it; after release sets it to null, later results are dropped.
     */
    public EditDeleteCallback callback;
    /**
     * Epoch milliseconds of the last tap that passed the repeat check in deleteRes; only such taps
     * update it.
     */
    public long lastDeleteClickTime = 0;

    public ResDeleteManager(EditDeleteCallback cb) {
        this.callback = cb;
    }

    public void setCallback(EditDeleteCallback cb) {
        this.callback = cb;
    }

    /**
     * The whole body is wrapped so that a failure while building or showing the dialog is logged
     * rather than thrown. A null item returns without any callback.
     */
    public void deleteRes(final Context context, ThemeItem itemData) {
        try {
            if (itemData == null) {
                return;
            }
            ThemeLog.d("ResDeleteManager", "deleteRes: themeItem is not null");
            long curClickTime = System.currentTimeMillis();
            // The repeat filter applies only to items that show the dialog. If BTN_CLICK_TIME were
            // 500, taps at 1000 and 1300 ms differ by 300, which is at most 500, so the second tap
            // returns. Items deleted without a dialog are never filtered.
            if ((curClickTime - lastDeleteClickTime) <= ThemeUtils.BTN_CLICK_TIME && itemData != null && itemData.isShowDeleteDialog()) {
                return;
            }
            // The time is stored only after the check passes, so ignored taps do not extend the
            // window.
            lastDeleteClickTime = curClickTime;
            if (itemData.isShowDeleteDialog()) {
                ThemeLog.d("ResDeleteManager", "deleteRes: show DeleteDialog");
                // The dialog cannot be dismissed by cancel or slide-down. Slide-down is switched
                // off on both the builder and the created dialog. The cancel and key listeners
                // receive this manager.
                deleteDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, TorviRiaUtils.getVDialogTypeDelete())
                        .setCancelable(false)
                        .setTitle(ThemeUtils.getDeleteTitle(itemData))
                        .setPositiveButton(R.string.delete, new DeleteConfirmClickListener(this, context, itemData))
                        .setNegativeButton(R.string.cancel, new ReportDeleteCancelClickListener(itemData))
                        .setOnCancelListener(new CancelDialogOnCancelListener(this))
                        .setOnKeyListener(new CancelDialogOnKeyListener(this))
                        .setCancelOnSlideDown(false)
                        .create().setCancelOnSlideDown(false).show();
                // The negative button colour depends on night mode. It is applied only in the
                // branch below.
                int buttonTextColor = ThemeUtils.isNightMode() ? context.getColor(R.color.primary_text_normal_light) : context.getColor(R.color.title_interspersed_list_color);
                Dialog dialog = deleteDialog.getDialog();
                // The recolour runs only before Android R and only when the wrapper holds a
                // framework AlertDialog. Posting to the button runs it after this show() call has
                // returned.
                if (!ThemeUtils.isAndroidRorLater() && dialog instanceof AlertDialog) {
                    AlertDialog alertDialog = (AlertDialog) dialog;
                    final Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    if (negativeButton != null) {
                        negativeButton.post(new TextColorRunnable(negativeButton, buttonTextColor));
                    }
                }
            } else {
                // Without confirmation, the delete starts at once on the calling thread.
                performDelete(context, itemData);
            }
        } catch (Exception e) {
            ThemeLog.w("ResDeleteManager", "deleteRes exception: ", e);
        }
    }

    /**
     * A finishing Activity gets deleteFail and nothing is deleted. A null context skips only the
     * media step. itemData must be non-null because it is dereferenced directly.
     */
    public final void performDelete(Context context, ThemeItem itemData) {
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            ThemeLog.d("ResDeleteManager", "isFinishing delete return.");
            if (callback != null) {
                callback.deleteFail();
            }
            return;
        }
        if (context != null) {
            // The application context is used so that the delete media playback does not depend on
            // this Activity.
            ResListUtils.startPlayDeleteMedia(context.getApplicationContext());
        }
        // Category 105 goes remote only when the interface exists; otherwise it falls through to
        // the final branch. The item is sent as Gson JSON, and the outcome arrives later through
        // DeleteResponseListener. A RemoteException is only logged, so no callback fires in that
        // case.
        if (itemData.getCategory() == 105 && IxtaVoServiceManager.getInstance().getIxtaVoInterface() != null) {
            try {
                VivoDataReporter.getInstance().reportPreviewContinueBtnClick(itemData.getCategory(), itemData.getResId());
                IxtaVoServiceManager.getInstance().getIxtaVoInterface().deleteResItem(itemData.getCategory(), new Gson().toJson(itemData), new DeleteResponseListener(this));
            } catch (RemoteException e) {
                ThemeLog.i("ResDeleteManager", "deleteResources error msg == " + e.toString());
            }
        } else if (itemData.getCategory() == 17) {
            // Category 17 logs restricted usage first. A missing BizCommonService is reported as
            // deleteFail.
            RestrictedUsageLogUtils.logRestrictedUsage(1);

            BizCommonService service = RouteNavigator.getService(BizCommonService.class);
            if (service == null) {
                if (callback != null) {
                    callback.deleteFail();
                }
            } else {
                // The resource id is parsed to a long for Msg. Whether deleteSyriBexRes succeeds
                // decides between deleteEnd and deleteFail.
                Msg msg = new Msg("", "", itemData.getBaiduSkinToken(),
                        NumberUtils.parseLong(itemData.getResId()),
                        itemData.getDownloadingProgress(),
                        "", ThemeUriUtils.getCurrentEnv());
                boolean isSuccess = service.deleteSyriBexRes(msg, itemData);
                if (isSuccess) {
                    notifyDeleteEnd();
                } else if (callback != null) {
                    callback.deleteFail();
                }
            }
        } else {
            // For an item still downloading, the paper-down-canceled flag is set before the
            // download is cancelled, and the deletion then proceeds.
            if (itemData.getFlagDownloading()) {
                itemData.setPaperDownCanceled(true);
                LogHelper.getResDownloadManager(itemData, ResMgrFactoryProvider.getInstance())
                        .cancelDownload(ThemeApp.getInstance(), itemData, new DownloadVOBuilder().setUpdate(false).build());
            }
            // This calls the ThemeItem-only overload, which deletes directly and never shows the
            // dialog again.
            deleteRes(itemData);
        }
        // The dialog is cancelled after every branch, including the remote one, whose result may
        // still be pending. Errors are logged because the dialog may already be gone.
        if (deleteDialog != null) {
            try {
                deleteDialog.cancel();
            } catch (Exception e) {
                ThemeLog.w("ResDeleteManager", "deleteDialog cancel exception：", e);
            }
        }
    }

    /**
     * The callback is cleared before the dialog is dismissed, so nothing is reported to the owner
     * after this call.
     */
    public void release() {
        this.callback = null;
        if (deleteDialog != null) {
            try {
                deleteDialog.dismiss();
            } catch (Exception e) {
                ThemeLog.e("ResDeleteManager", "release dialog dismiss error", e);
            }
        }
    }

    /**
     * This acts only while the dialog is showing. It dismisses the dialog and runs deleteRes again
     * to build a new one. That call passes through the repeat filter, so within BTN_CLICK_TIME of
     * the last accepted tap no new dialog appears.
     */
    public void recreateDeleteDialog(Context context, ThemeItem itemData) {
        try {
            if (deleteDialog != null && deleteDialog.getDialog() != null && deleteDialog.getDialog().isShowing()) {
                deleteDialog.dismiss();
                deleteRes(context, itemData);
            }
        } catch (Exception e) {
            ThemeLog.e("ResDeleteManager", "error is " + e.getMessage());
        }
    }

    /**
     * Dispatches by category. Category 9 uses deleteWallpaper. Category 14 runs deleteRing even
     * when delete reported failure. Category 20 removes its online preview image first, but only
     * when the item is not the one currently used for category 20. Anything else, including
     * category 20 in use, takes the plain delete.
     */
    public void deleteRes(ThemeItem resItem) {
        ThemeLog.d("ResDeleteManager", "deleteRes--path = " + resItem.getPath() + "  ,filePath = " + resItem.getFilePath());
        if (9 == resItem.getCategory()) {
            deleteWallpaper(resItem);
        } else if (resItem.getCategory() == 14) {
            delete(resItem);
            BusinessAbilityHelper.deleteRing(ThemeApp.getInstance(), resItem);
        } else if (20 == resItem.getCategory()
                && !TextUtils.equals(ThemeUtils.getCurrentUseId(20), resItem.getPackageId())) {
            ControlCenterUtils.deleteOnlinePreviewImage(resItem.getResId());
            delete(resItem);
        } else {
            delete(resItem);
        }
    }

    /**
     * Finds the file from the item's path or, failing that, from the database path for its
     * category and package id, and writes that path back into the item. The database row is
     * removed before the file, so a failed file delete still leaves the row gone.
     */
    public void delete(ThemeItem itemData) {
        try {
            boolean deleteFlag = false;
            ThemeLog.d("ResDeleteManager", "delete, start, " + itemData.getName() + ", resType = " + itemData.getCategory());
            String path = itemData.getPath();
            File file = null;
            if (!TextUtils.isEmpty(path)) {
                file = new File(path);
            }

            if (file == null || !file.exists()) {
                path = ResDbUtils.queryResPath(ThemeApp.getInstance(), itemData.getCategory(), itemData.getPackageId());
                itemData.setPath(path);
                if (!TextUtils.isEmpty(path)) {
                    file = new File(path);
                }
            }
            ThemeLog.dir("ResDeleteManager", "delete, theme item path: " + path);

            // Category 2 goes on without a file, so its row is removed and deleteFlag stays false.
            // Other categories show a toast and get deleteFail.
            if ((file == null || !file.exists()) && 2 != itemData.getCategory()) {
                ToastUtils.showDeleteFileNotFindToast();
                if (callback != null) {
                    callback.deleteFail();
                }
                return;
            }
            ResDbUtils.deleteDbByPkgId(ThemeApp.getInstance(), itemData.getCategory(), itemData.getPackageId());

            if (file != null) {
                // getResId() is dereferenced here, so a null id throws and the handler below
                // reports deleteFail. Ids with this prefix are moved into a temporary directory
                // instead of being deleted in place.
                if (itemData.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
                    String desPath = ThemePathUtils.getCostumeResTempDeleteDir();
                    File tempDir = new File(desPath);
                    // The temporary directory is created and given permissions only when it is
                    // missing.
                    if (!tempDir.exists()) {
                        ThemeFileUtils.mkThemeDirs(tempDir);
                        ThemeUtils.chmodDir(tempDir);
                    }
                    // The destination is desPath plus the file name with no separator added, so
                    // desPath is expected to end with one. If the rename fails, the file is
                    // removed through deleteImeFile instead.
                    deleteFlag = file.renameTo(new File(desPath + file.getName()));
                    if (!deleteFlag) {
                        ThemeLog.v("ResDeleteManager", "rename " + file.getName() + " failed");
                        deleteFlag = BusinessAbilityHelper.deleteImeFile(file);
                    }

                    // Cleanup of the temporary directory is posted whether or not the move
                    // succeeded.
                    ThreadManager.getInstance().postRunnable(new DeleteRenamedDirRunnable(tempDir));
                } else {
                    // deleteUnusedWallpaperDir runs whatever the delete returned, and it acts only
                    // on category 2.
                    deleteFlag = file.delete();
                    deleteUnusedWallpaperDir(itemData);
                }
            }
            if (deleteFlag && file != null) {
                // Built from the per-category test subdirectory, then the package id, then a
                // separator. That directory is removed on a background thread only if it exists.
                String usbFilePath = StorageManagerWrapper.getInstance().getInternalTestSubDir(itemData.getCategory()) + itemData.getPackageId() + File.separator;

                if (!TextUtils.isEmpty(usbFilePath)) {
                    ThemeLog.d("ResDeleteManager", "del usbFilePath :  " + usbFilePath);
                    File usbFile = new File(usbFilePath);
                    if (usbFile.exists()) {
                        ThreadManager.getInstance().postRunnable(new DeleteRenamedDirRunnable2(usbFile));
                    }
                }
            }
            // Video categories clear their cached file, broadcast the deletion and always reach
            // deleteEnd, even when deleteFlag is false. For other categories a false deleteFlag
            // returns here, so neither deleteEnd nor deleteFail is sent.
            if (ResListUtils.isVideoRes(itemData.getCategory())) {
                ResDownloadUtils.deleteCacheFile(itemData.getName(), itemData.getCategory());
                ResApplyNotifier.notifyResDel(ThemeApp.getInstance(), itemData);
            } else {
                // Uses the path that may have been replaced by the database lookup above. It runs
                // only for category 4 items not in use.
                if (!itemData.getUsage() && itemData.getCategory() == 4) {
                    ThemeUtils.delFontTtfIfNeed(path);
                    ThemeLog.d("ResDeleteManager", "delete font ttf, srcpath: " + path);
                }
                if (!deleteFlag) {
                    return;
                }
            }
            notifyDeleteEnd();
        } catch (Exception e) {
            // Any exception reports deleteFail and sends an FFPM record carrying the exception
            // message.
            if (callback != null) {
                callback.deleteFail();
            }
            FFPMHelper.getInstance().reportFFPMData("10003_14", 2, 1, 1, e.getMessage());
            ThemeLog.w("ResDeleteManager", "delete theme exception: ", e);
        }
    }

    public final void notifyDeleteEnd() {
        DeviceTypeUtils.isOverseas();

        // deleteEnd is the only success signal this class sends, and it is skipped when the
        // callback is null.
        if (callback != null) {
            callback.deleteEnd();
        }
    }

    /**
     * Handles two path forms, found by substring: ".jpg" and ".itz". A path containing neither
     * leaves ret false and file null, so the method reports deleteEnd without touching files or
     * the database.
     */
    public void deleteWallpaper(ThemeItem itemData) {
        boolean ret = false;
        String path = itemData.getPath();
        File file = null;
        if (TextUtils.isEmpty(path)) {
            ThemeLog.d("ResDeleteManager", "deleteWallpaper path is empty");
            if (callback != null) {
                callback.deleteFail();
            }
            return;
        }
        ThemeLog.i("ResDeleteManager", "deleteWallpaper path = " + path);
        // The path with its last extension removed is deleted too, so "/w/a.jpg" also removes
        // "/w/a". lastIndexOf takes the final dot, so "/w/a.jpg.bak" yields "/w/a.jpg". This
        // branch leaves the database row in place.
        if (path.contains(".jpg")) {
            int index = path.lastIndexOf(".");
            String tempPath = index > 0 ? path.substring(0, index) : path;
            File temp = new File(tempPath);
            temp.delete();
            if (!TextUtils.isEmpty(path)) {
                file = new File(path);
                ret = file.delete();
            }
            ThemeLog.d("ResDeleteManager", "deleteWallpaper(old), file:" + file + ", success:" + ret);
        } else if (path.contains(".itz")) {
            int row;
            if (!TextUtils.isEmpty(path)) {
                file = new File(path);
            }

            if (file == null || !file.exists()) {
                path = ResDbUtils.queryResPath(ThemeApp.getInstance(), itemData.getCategory(), itemData.getPackageId());
                itemData.setPath(path);
                if (!TextUtils.isEmpty(path)) {
                    file = new File(path);
                }
                if (file == null || !file.exists()) {
                    ThemeLog.d("ResDeleteManager", "file not exist. update db");
                    row = ResDbUtils.deleteDbByPkgId(ThemeApp.getInstance(), 9, itemData.getPackageId());

                    notifyDeleteEnd();
                    return;
                }
            }
            // The category 9 row is removed before any file, so a failed file delete still drops
            // the row.
            row = ResDbUtils.deleteDbByPkgId(ThemeApp.getInstance(), 9, itemData.getPackageId());

            // The extension is stripped to get the unpacked directory, so "/w/a.itz" gives "/w/a".
            // Its contents are deleted, then the directory, then the archive itself.
            int index = path.lastIndexOf(".");
            String tempPath = index > 0 ? path.substring(0, index) : path;
            File temp = new File(tempPath);
            ThemeUtils.deleteAllFiles(temp);
            temp.delete();
            ret = file.delete();

            ThemeLog.i("ResDeleteManager", "deleteWallpaper(new) dbDeleteRet = " + row + " success = " + ret);
        }
        // A media scan broadcast for the deleted path follows a successful delete. Broadcast
        // errors are printed and ignored.
        if (ret) {
            Context context = ThemeApp.getInstance();
            String srcpath = WallpaperHelper.wallpaperPngPath;
            if (!TextUtils.isEmpty(path)) {
                Uri uri = Uri.fromFile(new File(path));
                Intent wallpaperIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                wallpaperIntent.setData(uri);
                try {
                    context.sendBroadcast(wallpaperIntent);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            notifyDeleteEnd();
        } else {
            // A failed delete still counts as success if the file no longer exists; it is reported
            // as failure only while the file remains.
            if (file != null && file.exists()) {
                if (callback != null) {
                    callback.deleteFail();
                }
            } else {
                notifyDeleteEnd();
            }
        }
    }

    /**
     * Acts only on category 2, and only when the service is available and reports the wallpaper as
     * not in use for its category, resId and innerId. It then removes the internal unpacked core
     * directory.
     */
    public static void deleteUnusedWallpaperDir(ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        if (themeItem.getCategory() == 2) {
            WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
            if (wallpaperOperateService == null) {
                return;
            }
            boolean isUse = wallpaperOperateService.isWallpaperInUse(themeItem.getCategory(), themeItem.getResId(), themeItem.getInnerId());
            ThemeLog.d("ResDeleteManager", "isUse = " + isUse + " ,name = " + themeItem.getName() + " ,category = " + themeItem.getCategory() + " ,resId = "
                    + themeItem.getResId() + " ,innerId = " + themeItem.getInnerId());
            if (!isUse) {
                String unzipFilePath;
                unzipFilePath = ThemePathUtils.getInternalLiveWallpaperCorePath(themeItem);
                ThemeLog.d("ResDeleteManager", "deleteUnzipItzFile ,unzipFilePath = " + unzipFilePath);
                if (!TextUtils.isEmpty(unzipFilePath)) {
                    File internalUnzippedWallpaperFile = new File(unzipFilePath);
                    ThemeFileUtils.deleteCurrentDir(internalUnzippedWallpaperFile);

                }
            }
        }
    }

    /**
     * Expects a "usingId" extra and a serialized "themeItem" extra. Work happens only when the
     * item's package id equals usingId, that is, the deleted item was the one in use.
     * LocalDownloadedUtils.notify still runs for every ThemeItem found.
     */
    public static void deleteResult(Context context, Intent intent) {
        String useId = intent.getStringExtra("usingId");

        Object object = ThemeUtils.getThemeSerializableExtra(intent, "themeItem");
        if (object != null && object instanceof ThemeItem) {
            ThemeItem themeItem = (ThemeItem) object;
            boolean isUse = TextUtils.equals(useId, themeItem.getPackageId());
            boolean isWillfullyRight = TextUtils.equals(themeItem.getRight(), "try");
            if (isUse) {
                // A right of "try" marks a trial item. Category 4 ends the font trial, and other
                // categories go through the trial info or dialog path.
                if (isWillfullyRight) {
                    if (themeItem.getCategory() == 4) {
                        TryUseUtils.tryUseEndFont(context, themeItem);
                    } else {
                        TryUseUtils.getResInfoOrGotoTryuseDialog(context, themeItem, themeItem.getCategory(), true, 1);
                    }
                } else {
                    // A non-trial item in use is restored. Category 4 restores the font and resets
                    // the status bar through reflection, with exceptions logged.
                    if (themeItem.getCategory() == 4) {
                        try {
                            ResApplyManager manage = new ResApplyManager(context, false);
                            manage.startRestoreFont(themeItem, null);

                            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");

                        } catch (Exception e) {
                            ThemeLog.w("ResDeleteManager", "restore font exception:", e);
                        }
                    } else if (themeItem.getCategory() == 12) {
                        // Category 12 removes the last resource files in the background, deletes
                        // the installed skin named by the install JSON path, selects a replacement
                        // skin and notifies that a resource was applied.
                        ThreadManager.getInstance().postRunnable(new RemoveLastResFilesRunnable());

                        String skinJsonPath = BusinessAbilityHelper.getSyriBexInstallJsonPath();
                        BusinessAbilityHelper.deleteImeSkin(skinJsonPath);

                        File tempPreviewDir = new File(ThemeConstants.DATA_BLUR_DEFAULT_INPUT_SKIN_PREVIEW_DIR);

                        // The blur skin is chosen only when the preview directory exists and is a
                        // directory, blur is enabled and an inner skin is supported; otherwise the
                        // default skin is selected.
                        if (tempPreviewDir.exists() && tempPreviewDir.isDirectory()
                                && (CommonUtils2.getInstance().isEnableBlur(ThemeApp.getInstance()) &&
                                BusinessAbilityHelper.isSupportInnerSkin())) {
                            BusinessAbilityHelper.selectImeBlurSkin();
                        } else {
                            BusinessAbilityHelper.selectImeDefaultSkin();
                        }
                        ResApplyNotifier.notifyResApply(context);
                    }
                }
            }
            // Posted with code 2 whether or not the item was in use.
            LocalDownloadedUtils.notify(2, themeItem);
        }
    }
}
