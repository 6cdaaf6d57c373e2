/*
 * Runs one task chosen by an integer code with a single string argument: changing permissions of a
 * file, ending a clock trial after apply or restore, deleting other temporary crop files, or
 * cancelling, resuming or pausing a download whose item is parsed from JSON. Any other code treats
 * the string as a failure detail for 3D mask generation, logging it, showing a failure toast and
 * closing the cloud mesh progress dialog.
 */
package com.evmerel.theme;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.utils.ClockApplyUtils;
import com.evmerel.theme.crop.presenter.ImageCropFoldPresenter;
import com.evmerel.theme.crop.presenter.ImageCropNormalPresenter;
import com.evmerel.theme.crop.presenter.ImageCropPadPresenter;
import com.evmerel.theme.preview.ImmersionResLitePreviewOnline;
import com.evmerel.theme.ixtavo.manager.ResDownloadManager2;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.themeEditer.utils.WallpaperBridge;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

import app.resdb.DbUtils;
import app.resdb.IxtaVoConstants;
import app.ixtavo.IxtaVoHandler;

import java.io.File;

public final class FileOperationRunnable implements Runnable {
    /**
     * Selects the branch in run(): codes 0 to 9 have their own tasks, and every other value falls
     * to the failure branch.
     */
    public final int operation;
    /**
     * Meaning depends on the code: a file path for 0 and 6, the value passed to the clock helpers
     * for 1 and 2, the path given to temp-file cleanup for 3 to 5, and a JSON-encoded ResItem for
     * 7 to 9.
     */
    public final String path;

    public FileOperationRunnable(String str, int i) {
        this.operation = i;
        this.path = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.operation;
        String str = this.path;
        switch (i) {
            case 0:
                ApplyThemeUtils.chmodFile(new File(str));
                break;
            case 1:
                ClockApplyUtils.notifyClockTryUseEndAfterApply(str);
                break;
            case 2:
                ClockApplyUtils.notifyClockTryUseEndAfterRestore(str);
                break;
            case 3:
                // Codes 3, 4 and 5 all delete through the same helper with the given path.
                int defaultType = ImageCropFoldPresenter.DEFAULT_TYPE;
                ThemeFileUtils.deleteOtherTempFile(str);
                break;
            case 4:
                int defaultFlag = ImageCropNormalPresenter.DEFAULT_FLAG;
                ThemeFileUtils.deleteOtherTempFile(str);
                break;
            case 5:
                int defaultAction = ImageCropPadPresenter.DEFAULT_ACTION;
                ThemeFileUtils.deleteOtherTempFile(str);
                break;
            case 6:
                int liteDefaultValue = ImmersionResLitePreviewOnline.DEFAULT_VALUE;
                ApplyThemeUtils.chmodFile(new File(str));
                break;
            case 7:
                boolean isOverseas = IxtaVoHandler.IS_OVERSEAS;
                ResItem resItem = GsonUtil.json2Bean(str, ResItem.class);
                // The update state is looked up before cancelling and passed along with the cancel
                // request.
                boolean hasUpdate = DbUtils.hasUpdate(resItem);
                ResDownloadManager2.getInstance().cancelDownload(resItem, hasUpdate);
                break;
            case 8:
                boolean isOverseas2 = IxtaVoHandler.IS_OVERSEAS;
                ResItem resItem2 = GsonUtil.json2Bean(str, ResItem.class);
                ResDownloadManager2.getInstance().resumeDownload(resItem2, IxtaVoConstants.DOWNLOAD_FLAG_KEEP_FLAG);
                break;
            case 9:
                boolean isOverseas3 = IxtaVoHandler.IS_OVERSEAS;
                ResItem resItem3 = GsonUtil.json2Bean(str, ResItem.class);
                // Pauses only when the stored progress is not exactly 100: an item at 60 is
                // paused, while one at 100 is left alone.
                if (DbUtils.getRealProgress(resItem3) != 100) {
                    ResDownloadManager2.getInstance().pauseDownload(resItem3);
                    break;
                }
                break;
            // Reached by any code outside 0 to 9, including negative ones; here the string is only
            // logged, not parsed.
            default:
                ThemeLog.d("WallpaperBridge", "onGenerateFailed: " + str);
                ToastUtils.showToast(ThemeApp.getInstance(), com.evmerel.theme.themeEditer.R.string.mask_3d_create_failed);
                WallpaperBridge.INSTANCE.dismissCloudMeshProgressDialog(false);
                break;
        }
    }
}
