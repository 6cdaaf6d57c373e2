/*
 * Deletes downloaded resources in one of two ways. deleteRes(ThemeItem) deletes at once.
 * deleteRes(Context, ThemeItem) first shows a confirmation dialog whose delete button hands the
 * work to DeleteConfirmListener. deleteResFiles finds the file from the item path or the database,
 * removes the database record and then the file, and reports success through the callback.
 * deleteResult is a static handler: when the deleted item was in use, it restores a default or
 * ends the trial, and it always ends by notifying LocalDownloadedUtils.
 */
package com.evmerel.theme.utils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.apply.ApplyThemeHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.inputmethod.utils.SkinProviderClient;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.tryuse.TryUseUtils;

import app.aigc.DeleteConfirmListener;
import ffpm.FFPMHelper;
import app.account.BusinessAbilityHelper;
import wallpaper3.WallpaperUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class ResDeleteManager {
    /**
     * Keeps the last dialog built so recreateDeleteDialog can dismiss and rebuild it.
     */
    public Dialog deleteDialog = null;
    public DeleteCallback callback = null;
    /**
     * Time of the last accepted delete click, used to debounce deleteRes(Context, ThemeItem).
     */
    public long lastClickTime = 0;

    public ResDeleteManager(DeleteCallback callback) {
        this.callback = callback;
    }
    public interface DeleteCallback {
        void deleteEnd();
    }
    public void resetCallback() {
        callback = null;
    }


    /**
     * themeItem must not be null. Any exception thrown inside is caught, reported through
     * FFPMHelper with code "10003_14", and not rethrown, so the callback is not called.
     */
    public final void deleteResFiles(final ThemeItem themeItem) {
        try {
            ThemeLog.d("ResDeleteManager", "delete, start, " + themeItem.getName());
            File themeItemFile = null;
            String path = themeItem.getPath();
            if (!TextUtils.isEmpty(path)) {
                themeItemFile = new File(path);
            }

            // When the stored path is empty or missing on disk, the database path is used instead.
            // It is written back to the item even if it is empty.
            if (themeItemFile == null || !themeItemFile.exists()) {
                path = ResDbUtils.queryResPath(ThemeApp.getInstance(),themeItem.getCategory(),themeItem.getPackageId());
                themeItem.setPath(path);
                if (!TextUtils.isEmpty(path)) {
                    themeItemFile = new File(path);
                }
            }

            ThemeLog.dir("ResDeleteManager", "delete, theme item path: " + path);

            // Category 2 goes on even with no file, so its database record is still removed. Every
            // other category shows the not-found toast and stops before touching the database.
            if ((themeItemFile == null || !themeItemFile.exists()) && 2 != themeItem.getCategory()) {
                ToastUtils.showDeleteFileNotFindToast();
                return;
            }

            // The database record is removed before the file, so a failed file removal below still
            // leaves the record gone.
            ResDbUtils.deleteDbByPkgId(ThemeApp.getInstance(), themeItem.getCategory(), themeItem.getPackageId());

            boolean ret = false;
            if (themeItemFile != null) {
                // Items whose resId starts with SYRIBEX_CUSTOME_FLAG are moved rather than deleted
                // in place.
                if(themeItem.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)){
                    String tempDeleteDirPath = ThemePathUtils.getCostumeResTempDeleteDir();
                    final File tempDeleteDir = new File(tempDeleteDirPath);
                    if(!tempDeleteDir.exists()){
                        ThemeDirUtils.mkThemeDirs(tempDeleteDir);
                        ThemeUtils.chmodDir(tempDeleteDir);
                    }
                    // move the file into the temp directory first, then clear that directory in the background
                    ret = themeItemFile.renameTo(new File(tempDeleteDirPath + themeItemFile.getName()));
                    if(!ret){
                        ThemeLog.v("ResDeleteManager","rename " + themeItemFile.getName() +" failed");
                        ret = InputImeUtils.deleteFile(themeItemFile);
                    }
                    // The background task clears the whole temp directory, including anything left
                    // there by earlier deletions.
                    ThreadManager.getInstance().postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            ApplyThemeUtils.rmFile(tempDeleteDir);
                            ThemeLog.v("ResDeleteManager","delete renameTo directory over");
                        }
                    });
                }else {
                    ret = themeItemFile.delete();
                }
            }

            if (ret) {
                // The path always ends with a separator, so the isEmpty check below always passes.
                // Only the existence check decides whether the copy under the internal test
                // subdirectory is removed on a worker thread.
                String usbFilePath = StorageManagerWrapper.getInstance().getInternalTestSubDir(themeItem.getCategory())
                        + themeItem.getPackageId() + File.separator;
                if (!TextUtils.isEmpty(usbFilePath)) {
                    ThemeLog.d("ResDeleteManager", "del usbFilePath :  " + usbFilePath);
                    final File usbFile = new File(usbFilePath);
                    if (usbFile.exists()) {
                        ThreadManager.getInstance().postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                ApplyThemeUtils.rmFile(usbFile);
                                ThemeLog.v("ResDeleteManager","delete renameTo directory over");
                            }
                        });
                    }
                }
            }

            // Video categories count as deleted whatever the file step returned. Their cache file
            // is removed, and only this branch sends the delete broadcast.
            if (ResListUtils.isVideoRes(themeItem.getCategory())) {
                ret = true;
                themeItem.getPackageName();
                ResDownloadUtils.deleteCacheFile(themeItem.getName(), themeItem.getCategory());
                ResApplyNotifier.notifyResDel(ThemeApp.getInstance(), themeItem);
            } else {
                // For category 4 not in use, the ttf is removed using the path resolved above.
                if (!themeItem.getUsage() && 4 == themeItem.getCategory()) {
                    ThemeUtils.delFontTtfIfNeed(path);
                    ThemeLog.d("ResDeleteManager", "delete font ttf, srcpath: " + path);
                }
            }
            // deleteEnd fires only when ret is true, either from a successful file step or from
            // the video branch.
            if (ret && callback != null) {
                callback.deleteEnd();
            }
        } catch (Exception e) {
            FFPMHelper.getInstance().reportFFPMData("10003_14", 2, 1, 1, e.getMessage());
            e.printStackTrace();
        } 
    }

    /**
     * The dialog is rebuilt only if one is showing. The rebuild goes through the click debounce,
     * so if it happens within BTN_CLICK_TIME of the original click, the old dialog is dismissed
     * and none replaces it.
     */
    public void recreateDeleteDialog(Context context,ThemeItem item) {
        try {
            if (deleteDialog != null && deleteDialog.isShowing()) {
                deleteDialog.dismiss();
                deleteRes(context,item);
            }
        } catch (Exception e) {
            ThemeLog.e("ResDeleteManager", "error is " + e.getMessage());
        }
    }

    public void deleteRes(ThemeItem themeItem) {
        // For category 9 the file is deleted directly, with no database step.
        if (9 == themeItem.getCategory()) {
            String path = themeItem.getPath();
            if (TextUtils.isEmpty(path)) { return; }
            // For a path such as /a/b.jpg, the path without its extension, /a/b, is also deleted.
            // File.delete removes that path only if it is a file or an empty directory.
            if (path.contains(".jpg")) {
                // The last dot in the whole path is used. A dot at index 0 keeps the full path.
                int separatorIndex = path.lastIndexOf(".");
                String dir = separatorIndex > 0 ? path.substring(0,separatorIndex) : path;
                File blurDir = new File(dir);
                blurDir.delete();
            }
            File dstFile = new File(path);
            boolean ret = dstFile.delete();
            ThemeLog.d("ResDeleteManager", "deleteWallpaper, file:" + dstFile + ", success:" + ret);
            if (ret) {
                WallpaperUtils.scanMediaFile(ThemeApp.getInstance(), path);
                if (callback != null) {
                    callback.deleteEnd();
                }
            } else {
                // A failed delete still reports completion when the file no longer exists.
                if (!dstFile.exists() && callback != null) {
                    callback.deleteEnd();
                }
            }
        } else if (themeItem.getCategory() == 14) {
            // Category 14 also calls BusinessAbilityHelper.deleteRing, even when the file step
            // failed or returned early.
            deleteResFiles(themeItem);
            BusinessAbilityHelper.deleteRing(ThemeApp.getInstance(), themeItem);
        } else {
            deleteResFiles(themeItem);
        }
    }

    /**
     * Holds the manager through a weak reference, so a pending response does not keep it alive.
     */
    public static class DeleteResponseCallback extends WeakReferenceHolder<ResDeleteManager> {

        public DeleteResponseCallback(ResDeleteManager resDeleteManager) {
            super(resDeleteManager);
        }

        @Override
        public void onResponse(String resultStr) throws RemoteException {
            WeakReference<ResDeleteManager> weakReference = this.ref;
            if(null != weakReference) {
                ResDeleteManager resDeleteManager = weakReference.get();
                // Only the result string "100" leads to deleteEnd; any other value is ignored.
                if(null != resDeleteManager && resultStr.equals("100")) {
                    ThemeLog.d("ResDeleteManager", "deleteResItem respose = " + resultStr);
                    resDeleteManager.callback.deleteEnd();
                }
            }
        }
    }


    public void deleteRes(final Context context, final ThemeItem themeItem) {
        long nowTime = System.currentTimeMillis();
        // A click within BTN_CLICK_TIME ms of the last accepted one returns without showing a
        // dialog. lastClickTime is updated only for accepted clicks.
        if (nowTime - lastClickTime <= ThemeUtils.BTN_CLICK_TIME) {
            return;
        }
        lastClickTime = nowTime;
        try {
            int color = ThemeApp.getInstance().getResources().getColor(R.color.del_ring_dialog);
            // The delete button passes this manager, the context, the item and 1 to
            // DeleteConfirmListener, and cancel just closes the dialog. Any exception while
            // building the dialog is printed and swallowed.
            deleteDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -3)
                    .setTitle(R.string.delete_title).setMessage(ThemeUtils.getDeleteTitle(themeItem))
                    .setPositiveButton(R.string.delete, new DeleteConfirmListener(ResDeleteManager.this, context, themeItem, 1))
                    .setPositiveButtonColor(color)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel()).create().show().getDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTryuseBoughtFlag(boolean tryuseBought) {}

    /**
     * The intent must carry a serialized ThemeItem under "themeItem". Otherwise the method returns
     * without notifying anyone.
     */
    public static void deleteResult(Context context, Intent intent){
        String usingId = intent.getStringExtra("usingId");

        Object obj = ThemeUtils.getThemeSerializableExtra(intent, "themeItem");
        if (obj == null || !(obj instanceof ThemeItem)) {
            return;
        }
        ThemeItem themeItem = (ThemeItem)obj;

        // Restore steps run only when the deleted item's package id equals usingId. A null usingId
        // matches only a null package id.
        boolean usingItem = TextUtils.equals(usingId, themeItem.getPackageId());
        boolean isTryuse = TextUtils.equals(themeItem.getRight(), "try");
        if (usingItem){
            // Items with right "try": a font ends its trial directly, and other categories go
            // through the try-use resource check or dialog.
            if(isTryuse){
                if(themeItem.getCategory() == 4){
                    TryUseUtils.tryUseEndFont(context,themeItem);
                }else {
                    TryUseUtils.getResInfoOrGotoTryuseDialog(context, themeItem, themeItem.getCategory(), true, 1);
                }
            }else {
                if (themeItem.getCategory() == 4) {
                    try {
                        // An in-use font that is not on trial is restored through a new
                        // ResApplyManager, and the status bar is set back to DISABLE_NONE.
                        // Failures are printed and skipped.
                        ResApplyManager resApplyManager = new ResApplyManager(context, false);
                        resApplyManager.startRestoreFont(themeItem, null);
                        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (themeItem.getCategory() == 12){
                    // For in-use category 12, old resource files are removed on a worker thread.
                    // The skin is deleted, the default skin selected and the apply broadcast sent
                    // on the calling thread, so these do not wait for the file removal.
                    ThreadManager.getInstance().postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            ApplyThemeHelper.getInstance().removeLastResFiles(12);
                        }
                    });
                    SkinProviderClient.getInstance(context).deleteSkin(InputImeUtils.getInstance().getSyriBexInstallJsonPath());
                    SkinProviderClient.getInstance(context).selectDefaultSkin();
                    ResApplyNotifier.notifyResApply(context);
                }
            }
        }
        // Runs for every valid item, in use or not.
        LocalDownloadedUtils.notify(2, themeItem);
    }
}
