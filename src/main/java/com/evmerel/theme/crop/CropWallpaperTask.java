/*
 * Two steps for CropTransferActivity, chosen by kind. Kind 0 closes the loading dialog and opens
 * the editor with wallpaper info built from the path and turned into JSON. Kind 1 rejects clips
 * that are too short with a toast and finishes the activity; otherwise it starts the video crop
 * screen.
 */
package com.evmerel.theme.crop;

import android.app.Dialog;

import com.evmerel.theme.utils.JsonUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.vivo.videoeditorsdk.layer.Clip;

import org.apache.commons.lang3.StringUtils;

public final class CropWallpaperTask implements Runnable {
    public final int kind;
    public final CropTransferActivity activity;
    public final String path;

    public CropWallpaperTask(CropTransferActivity pSrcBitmap, String sourceParentFile, int i) {
        this.kind = i;
        this.activity = pSrcBitmap;
        this.path = sourceParentFile;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CropTransferActivity targetFileName = this.activity;
                String sourceShellFile = this.path;
                int i2 = CropTransferActivity.NO_FLAG;
                Dialog hand = targetFileName.mLoadingDialog;
                // The dialog field is set to null only when the dialog was showing; a hidden
                // dialog stays referenced.
                if (hand != null && hand.isShowing()) {
                    targetFileName.mLoadingDialog.dismiss();
                    targetFileName.mLoadingDialog = null;
                }
                ThemeWallpaperInfo destFilename = targetFileName.buildWallpaperInfo(sourceShellFile);
                // Type, JSON, source and resource id all come from the one built info object.
                ResListUtils.gotoEditorActivityWithAnimation(targetFileName, 3, destFilename.type, JsonUtils2.bean2Json(destFilename), targetFileName.mFrom, destFilename.id.resId, true);
                return;
            }
            default: {
                CropTransferActivity context = this.activity;
                String path = this.path;
                int i3 = CropTransferActivity.NO_FLAG;
                context.getClass();
                // A blank path skips the duration check and goes straight to the video crop. A
                // clip with duration 999 gets the toast and the activity finishes, while 1000 or
                // more starts the crop.
                if (StringUtils.isNotBlank(path) && Clip.getSupportedClip(path).getDuration() < 1000) {
                    ToastUtils.showToast(context, context.getString(R.string.live_photo_1s_hint));
                    context.finish();
                    return;
                }
                context.startVideoCropActivity();
                return;
            }
        }
    }
}
