/*
 * Runs one of two background jobs chosen by type, and reads its untyped fields differently for
 * each. With type 0 it turns a Drawable, Bitmap, content Uri or PNG file path into a bitmap at the
 * target size. It then measures the gray value of a bottom strip through the native image engine
 * and reports brightness to an ApplyState. Any other type treats the fields as a Context, a
 * ThemeItem and a path, and writes behavior wallpaper thumbnails, a video frame and a blurred
 * image at the target size. Callers must pass objects whose classes fit the chosen type, or the
 * casts in run throw.
 */
package app.flip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.imageprocess.ImageProcessEngine;

import theme.behavior.BehaviorWallpaperUtils;

import java.io.File;
import java.io.InputStream;

/**
 * Holds everything one run needs; the three Object fields change meaning with type, as their
 * paired names show.
 */
public final class FlipBitmapTask implements Runnable {
    public final int type;
    public final Object sourceOrContext;
    public final int targetWidth;
    public final int targetHeight;
    public final Object callbackOrItem;
    public final Object viewOrPath;

    public FlipBitmapTask(int targetWidth, int targetHeight, int type, Object sourceOrContext, Object callbackOrItem, Object viewOrPath) {
        this.type = type;
        this.sourceOrContext = sourceOrContext;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.callbackOrItem = callbackOrItem;
        this.viewOrPath = viewOrPath;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object viewOrPath = this.viewOrPath;
        Object callbackOrItem = this.callbackOrItem;
        Object source = this.sourceOrContext;
        switch (type) {
            case 0: {
                // Measures the gray level of the bottom 40dp of the image and reports it on the view's thread
                ApplyState applyState = (ApplyState) callbackOrItem;
                // Cast to TextView although only View methods are used, so a view of any other
                // class throws ClassCastException before any image work starts.
                View view = (TextView) viewOrPath;
                int width = this.targetWidth;
                int height = this.targetHeight;
                Bitmap bitmap;
                // Source kinds are checked in the order Drawable, Bitmap, Uri, String. A Drawable
                // is drawn to fill the target size, while Bitmap, stream and file inputs go
                // through scaleBitmapToTargetSize.
                if (source instanceof Drawable) {
                    // drawableToBitmap returns null when either target dimension is zero or
                    // negative, which ends the task at the null check below without a callback.
                    bitmap = FlipUtils.drawableToBitmap((Drawable) source, width, height);
                } else if (source instanceof Bitmap) {
                    bitmap = ThemeUtils.scaleBitmapToTargetSize((Bitmap) source, width, height);
                } else {
                    bitmap = null;
                    if (source instanceof Uri) {
                        try {
                            // The stream comes from the application-wide content resolver and is
                            // decoded at full size before scaling; any failure is logged and
                            // leaves bitmap null.
                            InputStream inputStream = ThemeApp.getInstance().getContentResolver().openInputStream((Uri) source);
                            ThemeLog.info("FlipUtils", "getColorLevelByImageBottomArea--inputStream == null ? " + (inputStream == null));
                            if (inputStream != null) {
                                bitmap = BitmapFactory.decodeStream(inputStream);
                                bitmap = ThemeUtils.scaleBitmapToTargetSize(bitmap, width, height);
                            }
                        } catch (Exception exception) {
                            com.vivo.wallet.pay.plugin.model.PluginUtils.appendMessageAndWLogError(exception, new StringBuilder("getColorLevelByImageBottomArea--object instanceof Uri--exception:"), "FlipUtils");
                        }
                    } else {
                        // Unsupported source types and empty paths return here without ever
                        // calling applyState, so a caller waiting on the result gets nothing.
                        if (!(source instanceof String)) {
                            ThemeLog.info("FlipUtils", "getColorLevelByImageBottomArea--object not instanceof Drawable or Bitmap or Uri : return");
                            return;
                        }
                        String path = (String) source;
                        if (TextUtils.isEmpty(path)) {
                            return;
                        }
                        try {
                            // Only existing files whose name ends in .png, in any letter case, are
                            // decoded; a .jpg path leaves bitmap null and the task stops at the
                            // check below.
                            if (path.toLowerCase().endsWith(".png") && new File(path).exists()) {
                                bitmap = BitmapFactory.decodeFile(path);
                                bitmap = ThemeUtils.scaleBitmapToTargetSize(bitmap, width, height);
                            }
                        } catch (Exception exception) {
                            com.vivo.wallet.pay.plugin.model.PluginUtils.appendMessageAndWLogError(exception, new StringBuilder("getColorLevelByImageBottomArea--object instanceof String--exception:"), "FlipUtils");
                        }
                    }
                }
                if (bitmap == null) {
                    ThemeLog.warn("FlipUtils", "getColorLevelByImageBottomArea--bitmap == null");
                    return;
                }
                int bitmapHeight = bitmap.getHeight();
                int bottomAreaHeight = DensityUtil.dp2px(40.0f);
                // Images shorter than the strip are skipped, again with no callback, since the top
                // ratio below would otherwise be negative.
                if (bitmapHeight < bottomAreaHeight) {
                    ThemeLog.warn("FlipUtils", "getColorLevelByImageBottomArea--eight < px40Value--return--height:" + bitmapHeight);
                    return;
                }
                // The native call gets a mutable ARGB_8888 copy rather than the scaled bitmap
                // itself.
                Bitmap bitmapCopy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                ImageProcessEngine.CalBlockGrayValueInParam inParam = new ImageProcessEngine.CalBlockGrayValueInParam();
                inParam.srcBmp = bitmapCopy;
                inParam.fBlockUpperLeftXRatio = 0.0f;
                // The block spans the full width and only the bottom strip: with a 2000px tall
                // bitmap and a 120px strip, the top ratio is (2000 - 120) / 2000 = 0.94.
                inParam.fBlockUpperLeftYRatio = (bitmapHeight - bottomAreaHeight) * 1.0f / bitmapHeight;
                inParam.fBlockLowerRightXRatio = 1.0f;
                inParam.fBlockLowerRightYRatio = 1.0f;
                inParam.scale = 1;
                try {
                    ImageProcessEngine.CalBlockGrayValueOutParam outParam = new ImageProcessEngine.CalBlockGrayValueOutParam();
                    // The native error code is only logged; grayValue is read and used whatever
                    // the code says.
                    ThemeLog.info("FlipUtils", "getColorLevelByImageBottomArea---errorCode:" + ImageProcessEngine.nativeCalBlockGrayValue(inParam, outParam) + ";outParam.grayValue:" + outParam.grayValue);
                    // Only applyState is null-checked, so a non-null callback also needs a
                    // non-null view to post on.
                    if (applyState != null) {
                        // Delivered through the view's message queue rather than on this worker
                        // thread; above 216 counts as bright, as in FlipUtils.
                        view.post(() -> applyState.onResult(outParam.grayValue > 216));
                    }
                } catch (Exception exception) {
                    androidx.profileinstaller.c_2.C(exception, new StringBuilder("nativeCalBlockGrayValue ex:"), "FlipUtils");
                    // On failure the false result is delivered directly on the worker thread, not
                    // posted to the view like the success path.
                    if (applyState != null) {
                        applyState.onResult(false);
                    }
                }
                return;
            }
            default: {
                Context context = (Context) source;
                int width = this.targetWidth;
                int height = this.targetHeight;
                ThemeItem themeItem = (ThemeItem) callbackOrItem;
                String path = (String) viewOrPath;
                String hostPackage = BehaviorWallpaperUtils.hostPackage;
                // Thumbnails come from the inner wallpaper thumb directory; the video frame and
                // the blur image are then both made from the same path, in this order.
                BehaviorWallpaperUtils.copyBehaviorThumbs(context, StorageManagerWrapper.getInstance().getInnerWallpaperThumbPath(), width, height, themeItem, true);
                BehaviorWallpaperUtils.saveBehaviorVideoFrame(context, path, width, height);
                BehaviorWallpaperUtils.saveBehaviorBlurImage(context, path, width, height);
                return;
            }
        }
    }
}
