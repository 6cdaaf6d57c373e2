/*
 * Holds the arguments of one background or posted step in untyped fields and casts them back in
 * run() by the kind that each constructor fixes. Kind 0 works off the UI and sends its result back
 * through CropDispatchTask. Kind 2 turns a result code into a dialog or a wallpaper check. Kind 3
 * writes a bitmap, stores a shadow thumbnail, recycles the bitmap and reports success to the
 * holder's callback. Any other kind scales one rectangle by the animator's current value and
 * pushes it into the next wave renderer.
 */
package com.evmerel.theme.crop;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;

import app.anim.config.ThemeEditerParams;
import app.render4.BitmapWaveRender;
import app.render4.ItemAnimationState;
import app.render4.ReplayAnimationListener;
import app.render4.SurfaceAnimController;
import app.service.RouteNavigator;
import app.util2.LiveTextLog;
import com.evmerel.individualize.service.EditThemeService;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SnapShotResult;
import com.evmerel.theme.utils.RemoteWallpaperItemViewHolder;
import com.evmerel.theme.utils.ScreenTypeHolder;
import com.evmerel.theme.utils.SnapShotCallback;
import com.evmerel.theme.utils.TaskDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import wallpaper2.WallpaperHelper;
import themeeditor.apply.ThemeEditerApplyManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One Runnable for four unrelated tasks, chosen by kind: 0 compresses a wallpaper, 2 handles a theme-edit result code, 3 saves a snapshot, 4 updates an
 * animation frame. What each Arg field holds depends on the constructor.
 */
public final class CropTaskRunnable2 implements Runnable {
    /**
     * Picks the branch in run(); the constructors fix it at 3, 0, 4 or 2.
     */
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    /**
     * The only int argument: source type for kind 0, result code for kind 2, save type for kind 3
     * and rectangle index for kind 4.
     */
    public final int code;
    public final Object fourthArg;
    public final Object fifthArg;

    /**
     * Kind 3: bitmap, target file path, the string for the thumbnail, the type, the holder to
     * notify and the screen passed back to its callback.
     */
    public CropTaskRunnable2(Bitmap bitmap, String filePath, String s2, int type, RemoteWallpaperItemViewHolder holder, ScreenTypeHolder thisBlock) {
        this.kind = 3;
        this.firstArg = bitmap;
        this.secondArg = filePath;
        this.thirdArg = s2;
        this.code = type;
        this.fourthArg = holder;
        this.fifthArg = thisBlock;
    }

    /**
     * Kind 0: activity, source path, source type, wallpaper path (in thirdArg), loading dialog and
     * intent.
     */
    public CropTaskRunnable2(CropTransferActivity hand, String source, int from, String wallpaperPath, Dialog mLoadingDialog, Intent intent) {
        this.kind = 0;
        this.firstArg = hand;
        this.secondArg = source;
        this.code = from;
        this.thirdArg = wallpaperPath;
        this.fourthArg = mLoadingDialog;
        this.fifthArg = intent;
    }

    /**
     * Kind 4: fourthArg holds the base rectangles and fifthArg the renderers; code is the
     * rectangle index, and its renderer sits one slot later.
     */
    public CropTaskRunnable2(ReplayAnimationListener animatorListener, ItemAnimationState currentState, ValueAnimator nextResultListener, List rectList, int index, List bitmapWaveRenderList) {
        this.kind = 4;
        this.firstArg = animatorListener;
        this.secondArg = currentState;
        this.thirdArg = nextResultListener;
        this.fourthArg = rectList;
        this.code = index;
        this.fifthArg = bitmapWaveRenderList;
    }

    /**
     * Kind 2: result code, context, two maps, edit params and the theme item used by the
     * unpaid-resource dialog.
     */
    public CropTaskRunnable2(int code, Context hand, HashMap source, ThemeEditerParams from, HashMap nodePos, ThemeItem positionNode) {
        this.kind = 2;
        this.code = code;
        this.firstArg = hand;
        this.secondArg = source;
        this.thirdArg = from;
        this.fourthArg = nodePos;
        this.fifthArg = positionNode;
    }

    @Override
    public final void run() {
        String pkgName;
        int i;
        switch (this.kind) {
            case 0: {
                CropTransferActivity cropTransferActivity = (CropTransferActivity) this.firstArg;
                String source = (String) this.secondArg;
                int from = this.code;
                String destFileName = (String) this.thirdArg;
                Dialog mLoadingDialog = (Dialog) this.fourthArg;
                Intent intent = (Intent) this.fifthArg;
                int i2 = CropTransferActivity.NO_FLAG;
                cropTransferActivity.getClass();
                // The size cap is 40 * 1024 * 1024 = 41,943,040. The compressed path is returned
                // separately, and destFileName stays the wallpaper path from thirdArg.
                String destFilePath = WallpaperHelper.getCompressedBitmapPath(40 * 1024 * 1024, from, source);
                ThemeLog.d("CropTransferActivity", "originFilePath=" + source + ", targetFilePath=" + destFilePath);
                // This branch touches no views; the dialog and intent are left to CropDispatchTask
                // on the UI thread.
                ThemeUtils.runOnUiThread(new CropDispatchTask(cropTransferActivity, destFileName, destFilePath, mLoadingDialog, intent, 0));
                return;
            }
            case 2: {
                Context t = (Context) this.firstArg;
                HashMap source2 = (HashMap) this.secondArg;
                ThemeEditerParams from2 = (ThemeEditerParams) this.thirdArg;
                HashMap nodePos = (HashMap) this.fourthArg;
                ThemeItem positionNode = (ThemeItem) this.fifthArg;
                TaskDialogManager taskDialogManager = TaskDialogManager.INSTANCE;
                i = this.code;
                // Codes -15, -12 and -11 dismiss the progress dialog first. Every other code, 100
                // included, goes to checkWallpaperSuc and leaves the progress dialog as it is.
                if (i == -15) {
                    taskDialogManager.dismissProgressDialog();
                    ThemeEditerApplyManager.INSTANCE.showResDownloadNotPayedTipsDialog(t, positionNode);
                    return;
                } else if (i != -12) {
                    if (i == -11) {
                        taskDialogManager.dismissProgressDialog();
                        // On overseas devices -11 only dismisses the dialog.
                        if (!DeviceTypeUtils.isOverseas()) {
                            ThemeUtils.handleThemeRecover(t);
                            return;
                        }
                        return;
                    } else if (i != 100) {
                        ThemeEditerApplyManager.INSTANCE.checkWallpaperSuc(t, source2, from2, nodePos);
                        return;
                    } else {
                        ThemeEditerApplyManager.INSTANCE.checkWallpaperSuc(t, source2, from2, nodePos);
                        return;
                    }
                } else {
                    taskDialogManager.dismissProgressDialog();
                    ThemeEditerApplyManager.INSTANCE.showNotLoginDialog(t);
                    return;
                }
            }
            case 3: {
                Bitmap bitmap = (Bitmap) this.firstArg;
                String filePath = (String) this.secondArg;
                String str2 = (String) this.thirdArg;
                RemoteWallpaperItemViewHolder holder = (RemoteWallpaperItemViewHolder) this.fourthArg;
                ScreenTypeHolder screenHolder = (ScreenTypeHolder) this.fifthArg;
                // The file is written and the thumbnail stored before the bitmap is recycled, so
                // the save never reads a recycled bitmap.
                ThemeFileUtils.saveBitmapFile(bitmap, filePath);
                // With no EditThemeService registered, the thumbnail step is skipped, but the
                // callback still gets success.
                EditThemeService service = RouteNavigator.getService(EditThemeService.class);
                if (service != null) {
                    // The third argument is true only when code is 106.
                    service.saveShadowThumb(filePath, str2, this.code == 106);
                }
                String str3 = holder.getTag();
                ThemeLog.d(str3, "renderRemoteWallpaperView: finish saving");
                bitmap.recycle();
                SnapShotCallback snapshotCallback = holder.getCallback();
                if (snapshotCallback != null) {
                    snapshotCallback.onSnapShotResult(screenHolder, SnapShotResult.Companion.getSuccess());
                    return;
                }
                return;
            }
            default: {
                ReplayAnimationListener adapter = (ReplayAnimationListener) this.firstArg;
                ItemAnimationState vertical = (ItemAnimationState) this.secondArg;
                ValueAnimator listener = (ValueAnimator) this.thirdArg;
                List rect = (List) this.fourthArg;
                int lastProgress = this.code;
                List lastProgressList = (List) this.fifthArg;
                adapter.getClass();
                // The animated value is cast to Float, so the animator must produce floats;
                // vertical.value keeps the latest scale.
                vertical.value = (Float) listener.getAnimatedValue();
                LiveTextLog.debugWhenFlagged("GLSurfaceAnimControl", "initRadianceList mRectList getAnimatedValue = " + listener.getAnimatedValue());
                // The scaling works on a copy, so the entry in rect is never handed to the scaling
                // call or the renderer.
                RectF rectF = new RectF((RectF) rect.get(lastProgress));
                androidx.transition.c0_2.scaleRectF(rectF, vertical.value);
                SurfaceAnimController controller = adapter.controller;
                // Once the controller's state is recycled, the frame is dropped. Example: index 2
                // reads rect 2 and updates renderer 3.
                if (!controller.state.recycled) {
                    ((BitmapWaveRender) lastProgressList.get(lastProgress + 1)).updateVertexBuffer(rectF, controller.lastProgress, controller.selectedIndex);
                    return;
                }
                return;
            }
        }
    }
}
