/*
 * Applies an AI-generated image as a static wallpaper and saves a watermarked copy of it to the
 * device's picture library. apply works in passes: if the result file is missing, it first
 * downloads the image with Glide or writes the in-memory bitmap on a worker thread, then posts
 * itself again through the shared handler so the next pass finds the file and hands it to the
 * wallpaper service, which reports the outcome. saveImage draws the watermark onto a copy of the
 * bitmap, then stores it through a MediaStore insert on Android 10 and above, or a direct file
 * write plus a media scan below that. Every member is static, and the handler is the only shared
 * state.
 */
package com.evmerel.theme.aigc.utils;

import app.format.DrawableLoader;
import app.format.TextHelper;
import router.ServiceLocator;
import app.wallpaper3.WallpaperApplyCallback;
import wallpaper2.WallpaperHelper;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;

import androidx.compose.material.ripple.n_2;

import com.evmerel.individualize.service.StaticWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.aigc.R;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.BitmapUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.JsonUtils2;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

import org.json.JSONObject;

public class AIGenerateResultManager {
    public static final String TAG = "AIGenerateResultManager";
    /**
     * A Handler built without a Looper binds to the Looper of the thread that initializes this
     * class, so every re-entry of apply posted here runs on that thread rather than on the worker.
     */
    static Handler uiHandler = new Handler();
    private static final String GALLERY_AI_NAME = "AIGCConstants.RES_ID_PREFIX.jpg";
    private static final int QUALITY_100 = 100;
    private static final int INDEX_VALUE_1 = 1;
    private static final int TYPE_VALUE_1 = 1;
    private static final int TYPE_VALUE_2 = 2;

    /**
     * Draws onto a new ARGB_8888 bitmap of the same size, so the source bitmap is left unchanged.
     * Returns null when the watermark image can't be obtained.
     */
    public static Bitmap addWatermark(Context context, Bitmap sourceBitmap) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            int sourceSize = Math.min(sourceBitmap.getWidth(), sourceBitmap.getHeight());
            // The watermark and its margin scale with the shorter side against a 1080 base. For a
            // 1440x2560 source, the minimum is 1440 and the scale is 1.333, so a dimension
            // resolving to 91 px becomes (int)(1.333*91) = 121 px.
            float sizeScale  = 1.0F * sourceSize /1080;
            canvas.drawBitmap(sourceBitmap, 0, 0, null);

            Bitmap watermarkBitmap = svgImageToBitmap(context);
            if (watermarkBitmap == null) {
                ThemeLog.i(TAG, "addWatermark watermarkBitmap = null fail return");
                return null;
            }

            int width = (int) (sizeScale  * context.getResources().getDimensionPixelSize(R.dimen.margin_91));
            int height = (int) (sizeScale * context.getResources().getDimensionPixelSize(R.dimen.margin_44));
            ThemeLog.i(TAG, "scale:" + sizeScale +";watermarkWidth:" + width + ";watermarkHeight:" + height);
            // The filter flag asks for bilinear filtering when resizing the watermark to the
            // scaled width and height.
            Bitmap newbitmap = Bitmap.createScaledBitmap(watermarkBitmap, width, height, true);

            // One scaled value serves as both the left offset and the bottom gap. The y position
            // is the source height minus the margin minus the watermark height, so with a height
            // of 2560, a margin of 9 and a watermark 58 px tall, the watermark is drawn at y =
            // 2493.
            int marginBottom = (int) (sizeScale *context.getResources().getDimensionPixelSize(R.dimen.margin_7));

            // 视觉图：左间距7px，下间距7px
            canvas.drawBitmap(newbitmap, marginBottom, sourceBitmap.getHeight() - marginBottom - newbitmap.getHeight(), null);

        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("addWatermark exception:"), TAG);
        }

        return bitmap;
    }

    /**
     * Each call either applies an existing file or schedules a step that creates the file and then
     * calls apply again with the same arguments. The bitmap is only used when the file does not
     * exist yet.
     */
    public static void apply(Context context, Bitmap bitmap, final AIGenerateBean data) {
        // 本地文件已存在，不需要下载，直接应用
        final File file = new File(data.getResultPath());
        if (file.exists()) {

            // The result path serves as the preview, path and file path, and the task id fills the
            // package id, so the wallpaper service sees a local file item.
            ThemeItem item = new ThemeItem();
            item.setPreview(data.getResultPath());
            item.setPath(data.getResultPath());
            item.setCategory(9);
            item.setPackageId(data.getTaskId());
            item.setFilePath(data.getResultPath());
            item.setResId(data.getResId());

            ThemeWallpaperInfoInUse mThemeWallpaperInfoInUse;
            // Both services come from the ServiceLocator and either may be null, so each use below
            // is guarded or has a fallback.
            StaticWallpaperService staticWallpaperService = ServiceLocator.getService(StaticWallpaperService.class);

            WallpaperOperateService mWallpaperOperateService = ServiceLocator.getService(WallpaperOperateService.class);
            // With the operate service, the conversion is delegated and returned as JSON to parse.
            // Without it, the info is built locally, and resId, subType and customSubType are set
            // by hand.
            if (mWallpaperOperateService != null) {
                // 拿到theme的ThemeItem，转ThemeWallpaperInfoInUse
                String newItemString = mWallpaperOperateService.getThemeWallpaperInfoFromThemeItem(item);
                mThemeWallpaperInfoInUse = JsonUtils2.json2Bean(newItemString, ThemeWallpaperInfoInUse.class);
            } else {
                mThemeWallpaperInfoInUse = WallpaperHelper.buildInUseInfoFromItem(item);
                mThemeWallpaperInfoInUse.id.resId = data.getResId();
                mThemeWallpaperInfoInUse.subType = 4;
                mThemeWallpaperInfoInUse.customConvertInfo.customSubType = 1;
            }
            // The apply scene is set after both branches, so it holds whichever path built the
            // info.
            mThemeWallpaperInfoInUse.applyScene = 3;
            // The anonymous callback needs a final reference to read applyType when reporting.
            final ThemeWallpaperInfoInUse finalWallpaperInfo = mThemeWallpaperInfoInUse;

            // Without the static wallpaper service, nothing is applied or reported, but the
            // temp-file cleanup below still runs.
            if (staticWallpaperService != null) {
                // 应用壁纸
                staticWallpaperService.startApplyStaticWallpaper(context, mThemeWallpaperInfoInUse, true, new WallpaperApplyCallback() {

                    @Override
                    public void onResult(boolean result, String info) {
                        // The report is sent whatever the result flag says. Only applyType from
                        // the built info goes into it.
                        reportWallpaperApply(data, item, finalWallpaperInfo.applyType);
                    }

                    @Override
                    public void onApplyMenuSelect(int menu, int index) {
                    }
                });

            }

            // 应用之后，删除缓存路径
            ThemeFileUtils.deleteOtherTempFile(data.getResultPath(), false);
        } else {
            if (null == bitmap) {
                ThemeLog.d(TAG, "apply: mCurAIGeneratedResult is null ");
            }
            if (null != bitmap && bitmap.isRecycled()) {
                ThemeLog.d(TAG, "apply: mCurAIGeneratedResult isRecycled ");
            }

            // A null or recycled bitmap cannot be written out, so the image is fetched from the
            // result URL instead.
            if (null == bitmap || bitmap.isRecycled()) {
                //如果mCurAIGeneratedResult为空，必须要下载，如果已经存在，不需要下载
                Glide.with(context).downloadOnly().load(data.getResultUrl()).listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide. Nothing is retried,
                        // and this apply call ends without applying.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        // 下载文件到本地，之后直接应用
                        ThreadManager.getInstance().postRunnableToWorkThread(() -> {
                            // The downloaded file is copied on a worker thread so the copy does
                            // not block the callback thread.
                            ThemeUtils.fileChannelCopy(resource, new File(data.getResultPath()));
                            // The bitmap passed back is still unusable, but the next pass finds
                            // the copied file and takes the apply branch.
                            uiHandler.post(() -> AIGenerateResultManager.apply(context, bitmap, data)); // 存储之后，在进行应用
                        });
                        // Returning false lets Glide also deliver the resource to its target as
                        // usual.
                        return false;
                    }
                }).submit();
            } else {
                ThreadManager.getInstance().postRunnableToWorkThread(() -> {
                    //保存壁纸到本地，因为应用（裁切）壁纸是根据本地路径应用，所以需要保存到本地
                    try {
                        ThemeFileUtils.writeBitmapToFile(bitmap, data.getResultPath());

                        uiHandler.post(() -> apply(context, bitmap, data)); // 存储之后，在进行应用

                    } catch (Exception e) {
                        // When the write fails nothing is posted, so this apply request ends
                        // without setting a wallpaper.
                        TextHelper.logExceptionError(e, new StringBuilder("apply: exception "), TAG);

                    }
                });
            }
        }
    }


    // The worker step of apply() for a bitmap in memory: writes it to the result path, then
    // applies it on the main thread.
    static void writeBitmapAndNotify(Context context, Bitmap bitmap, AIGenerateBean data) {
        try {
            ThemeFileUtils.writeBitmapToFile(bitmap, data.getResultPath());
            // The posted apply finds the freshly written file and takes the branch that applies
            // it.
            uiHandler.post(() -> apply(context, bitmap, data));
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("apply: exception "), TAG);
        }
    }

    private static void reportWallpaperApply(AIGenerateBean data, ThemeItem item, int value) {
        try {
            // Preview parameters for the item are the base of the report, and the type and data
            // entries are added on top.
            HashMap<String, String> map = DataGatherManager.getInstance().getWallpaperPreviewParams(item, 0, new DataGatherUtils.DataGatherInfo());
            // 上报类型：1 与 2 互换
            int type = value + INDEX_VALUE_1;
            if (type == TYPE_VALUE_1) {
                type = TYPE_VALUE_2;
            } else if (type == TYPE_VALUE_2) {
                type = TYPE_VALUE_1;
            }
            map.put("type", String.valueOf(type));
            HashMap<String, String> dataMap = AIGCReportHelper.baseParams(data);
            // The resid key is dropped from the base parameters before they are nested as a JSON
            // string under "data".
            dataMap.remove("resid");
            JSONObject jsonObject = new JSONObject(dataMap);
            map.put("data", jsonObject.toString());

            DataGatherManager.getInstance().reportWallpaperPreview(map, "019|003|88|064", 1);
        } catch (Exception e) {
            // Reporting failures are only logged, so they never interrupt the apply flow that
            // called this.
            TextHelper.logExceptionError(e, new StringBuilder("reportWallpaperApply: "), TAG);
        }
    }

    /**
     * Uses the MediaStore RELATIVE_PATH column, so saveBitmapToGallery calls this only on Q and
     * above.
     */
    private static boolean saveBitmapToAlbumAboveAndroid10(Context context, Bitmap bitmap) {
        ThemeLog.i(TAG, "saveBitmapToAlbumAboveAndroid10");

        // A millisecond timestamp prefix keeps repeated saves from sharing one display name.
        String fileName = System.currentTimeMillis() + "_" + GALLERY_AI_NAME;
        ContentValues values = new ContentValues();

        // 设置文件信息
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

        // 插入到媒体库
        Uri imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        OutputStream outputStream = null;
        try {
            outputStream = context.getContentResolver().openOutputStream(imageUri);
            // The bitmap is encoded as JPEG at maximum quality, so the saved copy differs from the
            // bitmap only by JPEG encoding.
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY_100, outputStream);
            outputStream.flush();
            return true;
        } catch (Exception e) {
            ThemeLog.e(TAG, "saveBitmapToAlbumAboveAndroid10 exception:" + e.getMessage());
        } finally {
            if (outputStream != null) {
                try {
                    // The stream is closed in finally, so it is released whether compressing
                    // succeeds or throws.
                    VivoIoUtils.closeSilently(outputStream);
                } catch (Exception e) {
                    TextHelper.logExceptionError(e, new StringBuilder("saveBitmapToAlbumAboveAndroid10 2 exception:"), TAG);
                }
            }
        }
        return false;
    }

    /**
     * Writes into the public Pictures directory, then asks the media scanner to index the file so
     * the gallery shows it.
     */
    private static boolean saveBitmapToAlbumBelowAndroid10(Context context, Bitmap bitmap) {
        ThemeLog.i(TAG, "saveBitmapToAlbumBelowAndroid10");

        try {
            File file = saveBitmapToFile(bitmap, System.currentTimeMillis() + "_" + GALLERY_AI_NAME, Environment.DIRECTORY_PICTURES);
            // The null callback means the scan runs without waiting, and true is returned before
            // it completes.
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
            return true;
        } catch (Exception e) {
            n_2.w("saveBitmapToAlbumBelowAndroid10 exception:", e, TAG);
        }
        return false;
    }

    /**
     * commondPath names a standard public directory, such as Pictures, that is created when
     * missing. Returns the written file, or null if opening or writing throws.
     */
    public static File saveBitmapToFile(Bitmap bitmap, String fileName, String commondPath) {
        ThemeLog.i(TAG, "saveBitmapToFile");
        // An empty child name resolves to the public directory itself.
        File file = new File(Environment.getExternalStoragePublicDirectory(commondPath), "");
        if (!file.exists()) {
            ThemeFileUtils.mkThemeDirs(file);
        }
        File imageFile = new File(file, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY_100, fos);
            fos.flush();
            return imageFile;
        } catch (Exception e) {
            ThemeLog.e(TAG, "saveBitmapToFile exception:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(fos);
        }
        return null;
    }

    private static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        if (null == context || BitmapUtils.isBitmapRecycled(bitmap)) {
            ThemeLog.i(TAG, "saveBitmapToGallery bitmap == null ? " + (bitmap == null) + "; fail return");
            return false;
        }

        boolean result = false;
        try {
            // Picks the save method by SDK level, and any exception thrown while saving leaves the
            // result false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                result = saveBitmapToAlbumAboveAndroid10(context, bitmap);
            } else {
                result = saveBitmapToAlbumBelowAndroid10(context, bitmap);
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("saveBitmapToGallery exception:"), TAG);
        }
        return result;
    }

    /**
     * Rejects an unusable bitmap or a null context before drawing the watermark, and returns
     * whether the gallery save succeeded.
     */
    public static boolean saveImage(Context context, Bitmap bitmap) {
        if (BitmapUtils.isBitmapRecycled(bitmap)) {
            ThemeLog.e(TAG, "saveImage bitmap = null fail");
            return false;
        }

        if (context == null) {
            ThemeLog.e(TAG, "saveImage context = null fail");
            return false;
        }

        // 添加下水印
        Bitmap watermarkBitmap = addWatermark(context, bitmap);

        // The watermarked copy is checked again because addWatermark returns null when the
        // watermark image can't be loaded.
        if (BitmapUtils.isBitmapRecycled(watermarkBitmap)) {
            ThemeLog.e(TAG, "saveImage 2 bitmap = null fail");
            return false;
        }
        return saveBitmapToGallery(context, watermarkBitmap);
    }

    /**
     * Returns a bitmap only when the watermark resource loads as a BitmapDrawable. Any other
     * drawable type, or an exception, yields null, which makes addWatermark and saveImage fail.
     */
    private static Bitmap svgImageToBitmap(Context mContext) {
        try {
            Drawable drawable = DrawableLoader.getDrawable(mContext, R.drawable.watermark);
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                ThemeLog.i(TAG, "svgImageToBitmap watermarkBitmap == null ? " + (bitmap == null));
                return bitmap;
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("svgImageToBitmap exception:"), TAG);
        }
        return null;
    }

}
