/*
 * Adapts the crop screen for ordinary wallpaper crops: it sets up the title bar, decodes the
 * source image on a background thread, rotates and optionally colour-converts the bitmap, then
 * writes the cropped result to a fresh timestamped file whose path goes into the result intent.
 * When the crop is applied, `doApply` signals the activity's main handler and hands the clip work
 * to a worker thread. `saveCropImage` records the output path in `croppedPath`, which
 * `setIntentExtra` later reads. `saveCropExtraInfo` scales the on-screen crop rectangle to the
 * compressed source's pixel size and stores it as JSON next to a copy of that source.
 * `initTitleView` must run before `updateRightButtonText`, because only it assigns `titleBarView`.
 */
package app.imagecrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.x_2;
import androidx.compose.material.ripple.n_2;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.crop.ImageCropActivity;
import com.evmerel.theme.crop.R;
import com.evmerel.theme.crop.common.CropCommonUtils;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.JsonUtils2;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.format.TextHelper;
import app.service.RouteNavigator;
import wallpaper2.WallpaperHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ImageCropNormalAdapter extends CropAdapter {
    /**
     * Assigned only in `initTitleView`; `updateRightButtonText` dereferences it without a null
     * check, while `showOuterWallpaperGuide` checks it first.
     */
    public VTitleBarView titleBarView;

    /**
     * Absolute path of the last file that `saveCropImage` wrote successfully; it stays null, or
     * keeps an earlier path, if compression or file creation fails.
     */
    public String croppedPath;

    @Override // app.imagecrop.CropAdapter
    public String getLogTag() {
        return "ImageCropNormalAdapter";
    }

    /**
     * Returns the input bitmap itself when neither step produces a new bitmap, so callers may get
     * back the same object. The input is never recycled here, so after a rotation the caller holds
     * two bitmaps. A null or recycled input gives null.
     */
    public static Bitmap dealRotationAndColorConvert(ImageCropNormalAdapter adapter2, Bitmap bitmap) {
        boolean z = false;
        if (bitmap == null || bitmap.isRecycled()) {
            ThemeLog.i("ImageCropNormalAdapter", "dealRotationAndColorConvert--bitmapResource = null");
            return null;
        }
        Bitmap newBitmap = bitmap;
        // Rotates about the bitmap centre with filtering. If `createBitmap` throws, the exception
        // is only logged and the unrotated bitmap goes on to the colour step.
        if (adapter2.rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(adapter2.rotation, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
            Bitmap bitmapRotation2 = null;
            try {
                bitmapRotation2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (Exception e) {
                StringBuilderUtils.logExceptionWarn("setBitmapRotation--exception:", e, "ImageCropNormalAdapter");
            }
            n_2.B(new StringBuilder("dealRotationAndColorConvert--bitmapRotation == null ? "), bitmapRotation2 == null, "ImageCropNormalAdapter");
            if (bitmapRotation2 != null) {
                newBitmap = bitmapRotation2;
            }
        }
        // Colour conversion runs only for wallpaper crops when gallery picking is supported. On
        // Android Q or later with P3 support, the step is skipped so the original colour space is
        // kept.
        if (WallpaperHelper.isGalleryPickSupported() && adapter2.isWallpaperCropMode()) {
            try {
                adapter2.initColorHelper();
                Bitmap newBitmap2 = null;
                if (ThemeUtils.isAndroidQorLater() && ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())) {
                    ThemeLog.d("ImageCropNormalAdapter", "new P3 mode support, keep origin colorspace");
                } else {
                    newBitmap2 = adapter2.colorHelper.changeBitmapColor(newBitmap, true, true);
                }
                StringBuilder sb = new StringBuilder();
                sb.append("dealRotationAndColorConvert--");
                sb.append("innerColorBitmap == null ? ");
                // A null result from the colour helper, or any exception, leaves the rotated (or
                // original) bitmap in place.
                if (newBitmap2 == null) {
                    z = true;
                }
                sb.append(z);
                ThemeLog.i("ImageCropNormalAdapter", sb.toString());
                if (newBitmap2 != null) {
                    newBitmap = newBitmap2;
                }
            } catch (Exception e2) {
                StringBuilderUtils.logExceptionWarn("dealRotationAndColorConvert-e:", e2, "ImageCropNormalAdapter");
            }
        }
        return newBitmap;
    }

    public ImageCropNormalAdapter(WeakReference<ImageCropActivity> activity) {
        super(activity);
    }

    @Override // app.imagecrop.CropAdapter
    public void onClick(View v) {
        updateRightButtonText();
        showOuterWallpaperGuide();
    }

    /**
     * Recycles the decoded source bitmap; `saveCropImage` relies on this being the only place that
     * frees `sourceBitmap`.
     */
    @Override // app.imagecrop.CropAdapter
    public void onDestroy() {
        Bitmap bitmap = this.sourceBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            this.sourceBitmap.recycle();
        }
    }

    @Override // app.imagecrop.CropAdapter
    public void onWindowFocusChanged(boolean hasFocus) {
        // The guide popup anchors to the right title button, so it is retried when focus returns
        // and the window can show it.
        if (hasFocus) {
            showOuterWallpaperGuide();
        }
    }

    @Override // app.imagecrop.CropAdapter
    public void initTitleView() {
        ImageCropActivity activity = this.activityRef.get();
        if (activity != null) {
            VTitleBarView titleBar = activity.getVTitleBarView();
            this.titleBarView = titleBar;
            // Cancel and apply go through listener objects that hold this adapter. The right
            // button's label is not set in this chain; `updateRightButtonText` sets it afterwards.
            titleBar.setEditMode(true).setLeftButtonText(ThemeApp.getInstance().getResources().getString(R.string.cancel)).setLeftButtonTextColor(ThemeApp.getInstance().getResources().getColor(R.color.black)).setLeftButtonClickListener(new CancelClickListener(this, activity)).setRightButtonTextColor(ThemeApp.getInstance().getResources().getColor(R.color.black)).setRightButtonClickListener(new ApplyClickListener(this)).setCenterTitleText(ThemeApp.getInstance().getResources().getString(R.string.crop_wallpaper_os5_0)).setCenterTitleTextColor(ThemeApp.getInstance().getResources().getColor(R.color.black));
            updateRightButtonText();
        }
    }

    @Override // app.imagecrop.CropAdapter
    public void doApply() {
        ImageCropActivity activity = this.activityRef.get();
        if (activity != null) {
            // The click is reported with action 2, then message 1 goes to the main handler before
            // the clip runnable is queued, so the UI gets the message before the background crop
            // starts.
            reportCropButtonClick(2);
            Handler handler = activity.mainHandler;
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
            ThreadManager.getInstance().postRunnableToWorkThread(new ClipCropRunnable(this));
        }
    }

    public final void updateRightButtonText() {
        ThemeLog.i("ImageCropNormalAdapter", "showRightTitleButton--isOuterWallpaper():" + isOuterWallpaper());
        // Label priority is outer-screen wallpaper (unless `from` is 9), then theme crop mode,
        // then the default confirm text. Calling this before `initTitleView` throws, because
        // `titleBarView` is still null.
        if (isOuterWallpaper() && from != 9) {
            this.titleBarView.setRightButtonText(ThemeApp.getInstance().getResources().getString(R.string.font_next_step));
        } else if (isThemeCropMode()) {
            this.titleBarView.setRightButtonText(ThemeApp.getInstance().getResources().getString(R.string.aigc_text_image_generate));
        } else {
            this.titleBarView.setRightButtonText(ThemeApp.getInstance().getResources().getString(R.string.sure));
        }
    }

    public final void showOuterWallpaperGuide() {
        VTitleBarView vTitleBarView = this.titleBarView;
        // Returns early until the title bar and its right button exist, because the popup needs
        // that button as its anchor.
        if (vTitleBarView == null || vTitleBarView.getRightButton() == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("showOuterWallpaperPop mTitleBarView == null ? ");
            sb.append(this.titleBarView == null);
            ThemeLog.w("ImageCropNormalAdapter", sb.toString());
            return;
        }
        ImageCropActivity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        // The guide is shown only for outer-screen wallpaper, when the shared-preference
        // first-time flag is set and `from` is not 9.
        if (isOuterWallpaper() && SharedPrefUtils.getFlipExternalScreenWallpaperGuideIsFirst() && from != 9) {
            VTitleBarView vTitleBarView2 = this.titleBarView;
            if (vTitleBarView2 != null) {
                CropCommonUtils.showGuidePopupWindow(activity, vTitleBarView2.getRightButton(), 0, 0);
            }
        }
    }

    @Override // app.imagecrop.CropAdapter
    public void setIntentExtra(Intent intent) {
        ImageCropActivity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        // `croppedPath` must already be set by `saveCropImage`, or the intent carries a null path.
        intent.putExtra("path", this.croppedPath);
        if (isOuterWallpaper()) {
            intent.putExtra("typeInnerOrOuter", 1);
            intent.putExtra("thumbnail", this.croppedPath);
        } else {
            ThemeLog.w("ImageCropNormalAdapter", "wallpaperTypeSelect:" + activity.wallpaperType);
            WallpaperOperateService wallpaperOperateService = (WallpaperOperateService) RouteNavigator.getService(WallpaperOperateService.class);
            if (wallpaperOperateService != null) {
                ThemeWallpaperInfo wallpaperInfo = (ThemeWallpaperInfoInUse) JsonUtils2.json2Bean(wallpaperOperateService.getWallpaperInfoInUse(101), ThemeWallpaperInfoInUse.class);
                // `actionValue` is put directly when no in-use record is found, when that record
                // is not bound, or when `wallpaperType` is 3. Otherwise it is not put here: the
                // intent goes to the lock/desk dialog's listener instead.
                if (wallpaperInfo == null || !wallpaperInfo.isBindWallpaper() || activity.wallpaperType == 3) {
                    intent.putExtra("actionValue", activity.wallpaperType);
                } else {
                    ActionValueDialogListener dialogListener = new ActionValueDialogListener(2, intent);
                    ThemeDialogManager.showLockAndDeskWallpaperDialog(ThemeApp.getInstance(), dialogListener);
                }
            } else {
                intent.putExtra("actionValue", activity.wallpaperType);
            }
            intent.putExtra("typeInnerOrOuter", 0);
            // `scrollScreenSwitchOnClick` clears `bottomTabNeedUpdate`; after that, results are
            // marked as not needing another crop.
            if (!activity.bottomTabNeedUpdate) {
                intent.putExtra("needCrop", false);
            }
        }
    }

    public final void saveCropImage(Bitmap bmp) {
        ThemeLog.e("ImageCropNormalAdapter", "saveCropImg ");
        if (bmp == null || bmp.isRecycled()) {
            return;
        }
        ImageCropActivity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        Bitmap bmp2 = bmp;
        try {
            // Theme-mode crops that are not AIGC are scaled down to the AIGC target size only when
            // the bitmap is larger in both dimensions. For example, 2000x3000 against a 1080x1920
            // target is scaled, but 1000x3000 is not. A failed or recycled scale result falls back
            // to the original.
            if (isThemeCropMode() && !this.isAigc && this.aigcWidth > 0 && this.aigcHeight > 0 && bmp.getWidth() > this.aigcWidth && bmp.getHeight() > this.aigcHeight) {
                bmp2 = ThemeUtils.scaleBitmapToTargetSize(bmp, this.aigcWidth, this.aigcHeight);
                ThemeLog.i("ImageCropNormalAdapter", "saveCropImgFile isFromAIGC bmp == null ? " + bmp);
                if (bmp2 == null || bmp2.isRecycled()) {
                    bmp2 = bmp;
                }
            }
        } catch (Exception e) {
            ThemeLog.i("ImageCropNormalAdapter", "saveCropImgFile isFromAIGC exception:" + e);
        }
        // The format comes from the source path's suffix: ".jpeg" gives JPEG, ".webp" gives WEBP,
        // and anything else, such as ".png" or ".jpg", stays PNG.
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
        if (activity.sourceImagePath.toLowerCase().endsWith(".jpeg")) {
            compressFormat = Bitmap.CompressFormat.JPEG;
        } else if (activity.sourceImagePath.toLowerCase().endsWith(".webp")) {
            compressFormat = Bitmap.CompressFormat.WEBP;
        }
        String dirPath;
        if (isOuterWallpaper()) {
            // A millisecond timestamp in the directory name gives each save its own folder, so
            // earlier outputs are not overwritten.
            dirPath = ThemeConstants.FLIP_CROP_PICTURE + "outerScreen/custom/wallpaper/" + System.currentTimeMillis() + "/";
        } else {
            dirPath = ThemeConstants.FLIP_CROP_PICTURE + "innerScreen/custom/wallpaper/" + System.currentTimeMillis() + "/";
        }
        // The file name is "wallpaper." plus the lower-cased format name, e.g. "wallpaper.jpeg" or
        // "wallpaper.webp".
        File file = new File(TextHelper.newBuilderTwo(dirPath, "wallpaper.").append(compressFormat.name().toLowerCase()).toString());
        ThemeLog.w("ImageCropNormalAdapter", "saveCropImgFile--file.path:" + file.getAbsolutePath());
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            ThemeLog.e("ImageCropNormalAdapter", "dir is not exists, mkdirs");
            // If the directory cannot be created, the method returns without writing, so
            // `croppedPath` is left unchanged.
            if (!ThemeFileUtils.mkThemeDirs(dirFile)) {
                ThemeLog.e("ImageCropNormalAdapter", "dir mkdirs error");
                return;
            } else {
                ThemeLog.e("ImageCropNormalAdapter", "dir chmod start");
                ThemeUtils.chmodDir(dirFile);
                ThemeLog.e("ImageCropNormalAdapter", "dir chmod end");
            }
        }
        BufferedOutputStream bufferedOutputStream2 = null;
        FileOutputStream fileOutputStream2 = null;
        try {
            ThemeFileUtils.createNewThemeFile(file);
            ApplyThemeUtils.chmodFile(file);
            fileOutputStream2 = new FileOutputStream(file);
            bufferedOutputStream2 = new BufferedOutputStream(fileOutputStream2);
            bmp2.compress(compressFormat, 100, bufferedOutputStream2);
            bufferedOutputStream2.flush();
            ThemeLog.v("ImageCropNormalAdapter", "saveCropImg end path:" + file.getAbsolutePath());
            // `croppedPath` is set only after `compress` and `flush` both finish without throwing.
            this.croppedPath = file.getAbsolutePath();
        } catch (Exception ex) {
            ThemeLog.e("ImageCropNormalAdapter", "saveCropImg ex:" + ex.getMessage());
        } finally {
            VivoIoUtils.closeSilently(bufferedOutputStream2);
            VivoIoUtils.closeFileOutputStreamAndChmod(fileOutputStream2, file);
            // The bitmap that was written is recycled here unless it is `sourceBitmap`. A caller
            // that passes its own bitmap must not use it afterwards, except when scaling made a
            // new copy, which leaves the caller's bitmap alive.
            if (!bmp2.isRecycled() && bmp2 != this.sourceBitmap) {
                bmp2.recycle();
            }
        }
    }

    /**
     * Element order is left, top, right, bottom; the lock-rect code and `saveCropRectToFile`
     * depend on this order.
     */
    public static JSONArray buildRectArray(int left, int top, int right, int bottom) {
        JSONArray rectArray = new JSONArray();
        rectArray.put(left);
        rectArray.put(top);
        rectArray.put(right);
        rectArray.put(bottom);
        return rectArray;
    }

    public final void saveCropExtraInfo(int left, int top, int right, int bottom) {
        ImageCropActivity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        // No extra crop info is kept for outer-screen wallpaper, theme crop mode, or `from` 14.
        if (isOuterWallpaper() || isThemeCropMode() || this.from == 14) {
            ThemeLog.d("ImageCropNormalAdapter", "from flip out wallpaper or aigc or lock preview.");
            return;
        }
        long time = System.currentTimeMillis();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the bounds of the compressed source, so no pixels are allocated.
        // `sourceBitmap` must be non-null, because its width is the divisor.
        options.inJustDecodeBounds = true;
        String sourcePathFile2 = activity.sourceImagePath;
        String calulateSourcePath = WallpaperHelper.getCompressedBitmapPath(41943040, this.rotation, sourcePathFile2);
        BitmapFactory.decodeFile(calulateSourcePath, options);
        // The ratio maps on-screen bitmap coordinates to compressed-source pixels. For example, a
        // 4000-pixel-wide source shown as a 1000-pixel bitmap gives 4.0, and left 100 becomes
        // (int)(400 + 0.5) = 400.
        float sourceRadio2 = (options.outWidth * 1.0f) / this.sourceBitmap.getWidth();
        n_2.s("saveCropExtraInfo sourceRadio=", sourceRadio2, "ImageCropNormalAdapter");
        int left2 = (int) ((left * sourceRadio2) + 0.5f);
        int top2 = (int) ((top * sourceRadio2) + 0.5f);
        int right2 = (int) ((right * sourceRadio2) + 0.5f);
        int bottom2 = (int) ((bottom * sourceRadio2) + 0.5f);
        StringBuilder builder = x_2.s("saveCropExtraInfo left=", left2, ",top=", top2, ",right=");
        n_2.y(builder, right2, ",bottom=", bottom2, ",originPath=");
        ThemeLog.d("ImageCropNormalAdapter", builder.append(activity.sourceImagePath).append(" calulateSourcePath = ").append(calulateSourcePath).toString());
        // This branch handles the visible scroll-screen switch on the left slide tab with type 3.
        // The desk record gets the full rectangle, and the lock record gets a narrower rectangle
        // computed below. Each record has its own copy of the source.
        if (activity.scrollScreenSwitchLl.getVisibility() == 0 && activity.isSlideTabLeft && activity.wallpaperType == 3) {
            String deskCropPathFile3 = WallpaperHelper.getSourceDeskImgPath(1001);
            saveCropRectToFile(buildRectArray(left2, top2, right2, bottom2), deskCropPathFile3, true);
            ThemeUtils.fileChannelCopy(new File(calulateSourcePath), new File(deskCropPathFile3));
            float lockFrontScreenScale = (ScreenUtils.realScreenWidth(ThemeApp.getInstance()) * 1.0f) / ScreenUtils.realScreenHeight(ThemeApp.getInstance());
            float cropScale = (right2 * 1.0f) / bottom2;
            // This only logs; the lock rectangle is still computed when the crop is narrower than
            // the screen.
            if (lockFrontScreenScale > cropScale) {
                ThemeLog.e("ImageCropNormalAdapter", "Non-existent situation");
            }
            // Lock-screen rect keeps the crop height and is centred horizontally at the screen's aspect ratio
            int lockHeight = bottom2 - top2;
            int lockWidth = (int) ((lockHeight * lockFrontScreenScale) + 0.5f);
            // The halving is integer division, so the 0.5 does not round. For example, left 0,
            // right 2000, bottom 1000 on a 1080x2400 screen gives scale 0.45, width 450 and
            // lockLeft 775, so the rect is [775, 0, 1225, 1000].
            int lockLeft = (int) (((right2 - left2 - lockWidth) / 2) + left2 + 0.5f);
            String lockPathFile = WallpaperHelper.getSourceLockImgPath(1001);
            ThemeUtils.fileChannelCopy(new File(calulateSourcePath), new File(lockPathFile));
            JSONArray rect = buildRectArray(lockLeft, top2, lockWidth + lockLeft, lockHeight + top2);
            saveCropRectToFile(rect, lockPathFile, false);
            ThemeLog.d("ImageCropNormalAdapter", "time take:" + (System.currentTimeMillis() - time));
            return;
        }
        // Outside the scroll branch, type 1 writes only the desk record, type 2 only the lock
        // record, and type 3 both with the same rectangle; any other value saves nothing.
        if (activity.wallpaperType == 1) {
            String deskCropPathFile = WallpaperHelper.getSourceDeskImgPath(1001);
            saveCropRectToFile(buildRectArray(left2, top2, right2, bottom2), deskCropPathFile, true);
            n_2.v(deskCropPathFile, new File(calulateSourcePath));
        } else if (activity.wallpaperType == 2) {
            String lockCropPathFile = WallpaperHelper.getSourceLockImgPath(1001);
            saveCropRectToFile(buildRectArray(left2, top2, right2, bottom2), lockCropPathFile, false);
            n_2.v(lockCropPathFile, new File(calulateSourcePath));
        } else if (activity.wallpaperType == 3) {
            String deskCropPathFile2 = WallpaperHelper.getSourceDeskImgPath(1001);
            saveCropRectToFile(buildRectArray(left2, top2, right2, bottom2), deskCropPathFile2, true);
            ThemeUtils.fileChannelCopy(new File(calulateSourcePath), new File(deskCropPathFile2));
            String lockCropPathFile2 = WallpaperHelper.getSourceLockImgPath(1001);
            n_2.v(lockCropPathFile2, new File(calulateSourcePath));
            saveCropRectToFile(buildRectArray(left2, top2, right2, bottom2), lockCropPathFile2, false);
        } else {
            ThemeLog.e("ImageCropNormalAdapter", "saveCropExtraInfo unknown type.");
        }
        ThemeLog.d("ImageCropNormalAdapter", "time take:" + (System.currentTimeMillis() - time));
    }

    /**
     * `mode` true writes to the desk extra-info file, and false writes to the lock one. The given
     * path is stored inside the JSON under the matching key, next to "rect". Exceptions are only
     * logged, so a failed write leaves any earlier file in place.
     */
    public static void saveCropRectToFile(JSONArray rect1, String saveCropPathFile, boolean mode) {
        String cropInfoPath = mode ? WallpaperHelper.getDeskExtraInfoPath(1001) : WallpaperHelper.getLockExtraInfoPath(1001);
        File saveCroppathFile = new File(cropInfoPath);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("rect", rect1);
            if (mode) {
                jsonObject.put("deskCropOriginPath", saveCropPathFile);
            } else {
                jsonObject.put("lockCropOriginPath", saveCropPathFile);
            }
            ThemeFileUtils.saveStrToFile(saveCroppathFile, jsonObject.toString());
            ThemeLog.d("ImageCropNormalAdapter", "saveCropRectAndSourceImg isDeskTop=" + mode + ",json=" + jsonObject);
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("saveCropExtraInfo: "), "ImageCropNormalAdapter");
        }
    }

    /**
     * Returns the requested apply type unchanged.
     */
    @Override // app.imagecrop.CropAdapter
    public int getApplyType(int applyType) {
        return applyType;
    }

    @Override // app.imagecrop.CropAdapter
    public void decodeImage() {
        long currentTimeMillis = System.currentTimeMillis();
        ThemeLog.i("ImageCropNormalAdapter", "currentTimeMillis1:" + currentTimeMillis);
        // Decoding runs off the calling thread; the start time logged here is passed to the
        // runnable.
        ThreadManager.getInstance().postRunnable(new DecodeBitmapRunnable(this, currentTimeMillis));
    }

    @Override // app.imagecrop.CropAdapter
    public void scrollScreenSwitchOnClick() {
        ImageCropActivity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        // Clearing this flag makes `setIntentExtra` add "needCrop" false to later results.
        activity.bottomTabNeedUpdate = false;
        activity.updateSlideTab(0);
        cropView.setAspectRatio(0.9009009009009009d);
    }

    @Override // app.imagecrop.CropAdapter
    public void scrollScreenSwitchOffClick() {
        ImageCropActivity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        activity.updateSlideTab(1);
        // The crop ratio follows the screen: width over real height, e.g. 1080 / 2400 = 0.45.
        cropView.setAspectRatio((ScreenUtils.screenWidth(ThemeApp.getInstance()) * 1.0d) / ScreenUtils.realScreenHeight(ThemeApp.getInstance()));
    }

    public final void reportCropButtonClick(int action) {
        ImageCropActivity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        // The value 10 replaces `pFrom` when in theme crop mode or when `resId` starts with "aigc"
        // in any case; otherwise `pFrom` is reported. An empty or null `resId` always uses `pFrom`
        // outside theme mode.
        if (!isThemeCropMode()) {
            String str = this.resId;
            if (!TextUtils.isEmpty(str) && str.toLowerCase().startsWith("aigc")) {
                VivoDataReporter.getInstance().reportCropImageButtonClick(this.themeType, this.resId, action, this.resFromType, 10, activity.getApplyInfoForReport());
                return;
            } else {
                VivoDataReporter.getInstance().reportCropImageButtonClick(this.themeType, this.resId, action, this.resFromType, this.pFrom, activity.getApplyInfoForReport());
                return;
            }
        }
        VivoDataReporter.getInstance().reportCropImageButtonClick(this.themeType, this.resId, action, this.resFromType, 10, activity.getApplyInfoForReport());
    }

    @Override // app.imagecrop.CropAdapter
    public void reportCropImagePageExpose() {
        // Uses the same rule as `reportCropButtonClick` for choosing between 10 and `pFrom`, with
        // -1 in the slot before it.
        if (!isThemeCropMode()) {
            String str = this.resId;
            if (!TextUtils.isEmpty(str) && str.toLowerCase().startsWith("aigc")) {
                VivoDataReporter.getInstance().reportCropImagePageExpose(this.themeType, this.resId, this.resFromType, -1, 10);
            } else {
                VivoDataReporter.getInstance().reportCropImagePageExpose(this.themeType, this.resId, this.resFromType, -1, this.pFrom);
            }
        } else {
            VivoDataReporter.getInstance().reportCropImagePageExpose(this.themeType, this.resId, this.resFromType, -1, 10);
        }
    }
}
