/*
 * Saves and applies AI-generated wallpaper images. saveImage stamps a scaled watermark near the
 * bottom-left corner and writes a JPEG to the public Pictures album, through MediaStore on Android
 * 10 and later and through a direct file plus media scan below it. apply needs the result to exist
 * as a file at the bean's result path before it shows the static wallpaper apply menu: if the file
 * is missing it writes the in-memory bitmap or downloads the result URL on a worker thread, then
 * calls itself again through mainHandler, so the second pass finds the file. Menu choices are
 * reported with swapped type codes.
 */
package app.aigc;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.evmerel.theme.LogHelper;
import com.bumptech.glide.request.target.Target;
import app.theme.wallpaper2.StaticWallpaperMenuHelper;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.aigc.R;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeDirUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadPoolManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import text2.ConcatUtils;
import wallpaper3.ScreenshotUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

import org.json.JSONObject;

public class AigcResultManager {
    
    /**
     * Created with the looper of the thread that first initializes this class; worker tasks in
     * this package post back through it, so their follow-up calls to apply run on that thread.
     */
    public static Handler mainHandler = new Handler();

    /**
     * 保持结果图到相册
     */
    public static boolean saveImage(Context context, Bitmap bitmap) {
        // The input must be usable before a watermarked copy is made from it.
        if (ScreenshotUtils.isBitmapRecycled(bitmap)) {
            ThemeLog.e("AIGenerateResultManager", "saveImage bitmap = null fail");
            return false;
        }
        if (context == null) {
            ThemeLog.e("AIGenerateResultManager", "saveImage context = null fail");
            return false;
        }
        // The watermarked copy replaces the local reference; the caller's bitmap is only read,
        // never drawn on.
        bitmap = addWatermark(context, bitmap);
        // addWatermark returns null when the watermark drawable cannot be loaded, so that case
        // ends the save with false.
        if (ScreenshotUtils.isBitmapRecycled(bitmap)) {
            ThemeLog.e("AIGenerateResultManager", "saveImage 2 bitmap = null fail");
            return false;
        }

        if (ScreenshotUtils.isBitmapRecycled(bitmap)) {
            ThemeLog.i("AIGenerateResultManager", ConcatUtils.newBuilderWith("saveBitmapToGallery bitmap == null ? ")
                    .append(bitmap == null).append("; fail return").toString());
            return false;
        }

        try {
            // Android 10 (Q) and later write through MediaStore with RELATIVE_PATH; older versions
            // write a file under the public Pictures directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return saveBitmapToAlbumAboveAndroid10(context, bitmap);
            } else {
                return saveBitmapToAlbumBelowAndroid10(context, bitmap);
            }
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("saveBitmapToGallery exception:"),
                    "AIGenerateResultManager");
        }
        return false;
    }

    /**
     * 给图片添加水印
     *
     * @return 添加水印后的图片
     */
    public static Bitmap addWatermark(Context context, Bitmap bitmap) {
        // Starts null so that a failure before createBitmap returns null to the caller.
        Bitmap finalBitmap = null;
        try {
            // The result is a fresh ARGB_8888 bitmap the same size as the input, so the source is
            // only copied onto it.
            finalBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finalBitmap);
            // Scale relative to a 1080-pixel short side: a 1080x2400 image gives 1.0 and a
            // 2160x4800 image gives 2.0, and the watermark size and margin grow by that factor.
            float scaleFactor = Math.min(bitmap.getWidth(), bitmap.getHeight()) * 1.0f / 1080;  //根据1080适配
            canvas.drawBitmap(bitmap, 0, 0, null);

            // 获取水印图片
            Bitmap watermarkBitmap = getWatermarkBitmap(context);
            if (watermarkBitmap == null) {
                ThemeLog.i("AIGenerateResultManager", "addWatermark watermarkBitmap = null fail return");
                // Returning null here drops the copy already drawn, so callers see a missing
                // watermark as a failure rather than an unmarked image.
                return null;
            }
            int watermarkWidth = (int) (context.getResources().getDimensionPixelSize(R.dimen.margin_91) * scaleFactor);
            int watermarkHeight = (int) (context.getResources().getDimensionPixelSize(R.dimen.margin_44) * scaleFactor);
            ThemeLog.i("AIGenerateResultManager", "scale:" + scaleFactor + ";watermarkWidth:" + watermarkWidth + ";watermarkHeight:" + watermarkHeight);

            // Filtering smooths the resize; a width or height that rounds down to 0 makes
            // createScaledBitmap throw, and the catch then returns the copy without a watermark.
            watermarkBitmap =
                    Bitmap.createScaledBitmap(watermarkBitmap, watermarkWidth, watermarkHeight, true);
            int margin = (int) (context.getResources().getDimensionPixelSize(R.dimen.margin_7) * scaleFactor);
            // Placed margin pixels from the left and bottom edges: the top edge is image height
            // minus margin minus watermark height.
            canvas.drawBitmap(watermarkBitmap, margin, bitmap.getHeight() - margin - watermarkBitmap.getHeight(), null);

        } catch (Exception e) {
            // After an exception past createBitmap, the partly drawn copy is still returned.
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("addWatermark exception:"),
                    "AIGenerateResultManager");
        }
        return finalBitmap;
    }

    /**
     * 获取水印Bitmap
     */
    public static Bitmap getWatermarkBitmap(Context context) {
        try {
            // Only a BitmapDrawable is accepted; any other drawable type, such as a vector
            // drawable, falls through to null.
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.watermark);
            if (drawable instanceof BitmapDrawable) {
                // This bitmap belongs to the drawable; addWatermark scales it into a new bitmap
                // before drawing.
                Bitmap watermarkBitmap = ((BitmapDrawable) drawable).getBitmap();
                ThemeLog.i("AIGenerateResultManager", "svgImageToBitmap watermarkBitmap == null ? " + (watermarkBitmap == null));
                return watermarkBitmap;
            }
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("svgImageToBitmap exception:"),
                    "AIGenerateResultManager");
        }
        return null;
    }

    /**
     * Android 10 以下 保存图片到系统相册
     */
    public static boolean saveBitmapToAlbumBelowAndroid10(Context context, Bitmap bitmap) {
        ThemeLog.i("AIGenerateResultManager", "saveBitmapToAlbumBelowAndroid10");
        try {
            // The name starts with the current milliseconds, so saves in different milliseconds
            // get separate files in the public Pictures directory.
            File tempFile = saveBitmapToFile(bitmap, System.currentTimeMillis() + "_AIGCConstants.RES_ID_PREFIX.jpg", Environment.DIRECTORY_PICTURES);
            // Scanning registers the new file with the media store so it shows in the gallery; the
            // null callback means completion is not awaited.
            MediaScannerConnection.scanFile(context, new String[]{tempFile.getPath()}, new String[]{"image/jpeg"}, null);
            // saveBitmapToFile returns null when the write fails; tempFile.getPath() then throws
            // and the catch turns that into false.
            return true;
        } catch (Exception e) {
            LogHelper.logException("saveBitmapToAlbumBelowAndroid10 exception:", e, "AIGenerateResultManager");
        }
        return false;
    }

    /**
     * 10.0以上 保存图片到系统相册
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean saveBitmapToAlbumAboveAndroid10(Context context, Bitmap bitmap) {
        ThemeLog.i("AIGenerateResultManager", "saveBitmapToAlbumAboveAndroid10");
        OutputStream fos = null;
        // Same millisecond-based name as the older path; RELATIVE_PATH places the entry under
        // Pictures.
        String displayName = System.currentTimeMillis() + "_AIGCConstants.RES_ID_PREFIX.jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // The row is inserted first and the resolver stream opened on its Uri then fills it.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            fos = context.getContentResolver().openOutputStream(uri);
            // Quality 100 is the JPEG maximum; the compress result is not checked, so true means
            // only that no exception occurred.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            return true;
        } catch (Exception e) {
            ThemeLog.e("AIGenerateResultManager", "saveBitmapToAlbumAboveAndroid10 exception:" + e.getMessage());
        } finally {
            // Closing in finally covers success and failure alike.
            if (fos != null) {
                try {
                    VivoIoUtils.closeSilently(fos);
                } catch (Exception e) {
                    androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("saveBitmapToAlbumAboveAndroid10 2 exception:"),
                            "AIGenerateResultManager");
                }
            }
        }
        return false;
    }

    public static File saveBitmapToFile(Bitmap bitmap, String childName, String filePath) {
        ThemeLog.i("AIGenerateResultManager", "saveBitmapToFile");
        File saveFileDir = new File(Environment.getExternalStoragePublicDirectory(filePath), "");
        if (!saveFileDir.exists()) {
            // The directory is created only when it is missing.
            ThemeDirUtils.mkThemeDirs(saveFileDir);
        }
        // FileOutputStream overwrites an existing file with the same name.
        File file = new File(saveFileDir, childName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            ThemeLog.e("AIGenerateResultManager", "saveBitmapToFile exception:" + e.getMessage());
            // Null tells the caller the write failed; the finally block still closes the stream.
            return null;
        } finally {
            VivoIoUtils.closeSilently(fos);
        }

        return file;
    }

    /**
     * apply ai result
     */
    public static void apply(Context context, Bitmap bitmap, AIGenerateBean bean) {
        // bean must be non-null with a result path; whether that file exists picks between showing
        // the menu now and preparing the file first.
        File resFile = new File(bean.getResultPath());
        if (resFile.exists()) {

            ThemeItem themeItem = new ThemeItem();
            // The later setResId call replaces this task id with the bean's resource id, while the
            // package id keeps the task id.
            themeItem.setResId(bean.getTaskId());
            themeItem.setPreview(bean.getResultPath());
            themeItem.setPath(bean.getResultPath());
            themeItem.setCategory(9);
            themeItem.setPackageId(bean.getTaskId());
            themeItem.setFilePath(bean.getResultPath());
            themeItem.setResId(bean.getResId());

            // context is cast to Activity, so apply must be given an Activity.
            StaticWallpaperMenuHelper.getInstance().showStaticWallpaperApplyMenu(themeItem, (Activity) context, new StaticWallpaperMenuHelper.ApplyMenuListener() {
                @Override
                public void onItemClick(DialogInterface dialog, int which) {
                    super.onItemClick(dialog, which);

                    try {
                        HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, 0, new DataGatherUtils.DataGatherInfo());

                        // 菜单下标与上报类型 1、2 对调
                        int applyType = which + 1;
                        if (applyType == 1) {
                            applyType = 2;
                        } else if (applyType == 2) {
                            applyType = 1;
                        }
                        params.put("type", String.valueOf(applyType));
                        HashMap<String, String> baseData = AIGCReportHelper.baseParams(bean);
                        // resid is removed from the extra data, and the remaining base params are
                        // serialized into one JSON string under data.
                        baseData.remove("resid");
                        params.put("data", new JSONObject(baseData).toString());
                        VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|003|88|064", 1);
                    } catch (Exception e) {
                        androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("reportWallpaperApply: "),
                                "AIGenerateResultManager");
                    }
                }
            });
            // Called right after the menu is shown, not from the click callback, with the result
            // path as its argument.
            ThemeDirUtils.deleteOtherTempFile(bean.getResultPath(), false);
        } else {
            // These two checks only log which case applies; the branch below treats both the same.
            if (bitmap == null) {
                ThemeLog.d("AIGenerateResultManager", "apply: mCurAIGeneratedResult is null ");
            }
            if ((bitmap != null) && bitmap.isRecycled()) {
                ThemeLog.d("AIGenerateResultManager", "apply: mCurAIGeneratedResult isRecycled ");
            }

            if (bitmap == null || bitmap.isRecycled()) {
                // Downloads the result URL to a Glide cache file; onResourceReady hands it to a
                // worker that copies it to the result path and then re-enters apply through
                // mainHandler, where the file now exists.
                Glide.with(context).downloadOnly().load(bean.getResultUrl()).listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        // Returning false keeps Glide's default failure handling; nothing else
                        // happens here, so a failed download leaves the menu unshown.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        ThreadPoolManager.getInstance().postRunnableToWorkThread(new MultiActionRunnable(resource, bean, context, bitmap, 0));
                        // Returning false keeps Glide's default handling of the ready resource.
                        return false;
                    }
                }).submit();

            } else {
                // With a usable bitmap, the worker writes it to the result path and then re-enters
                // apply through mainHandler.
                ThreadPoolManager.getInstance().postRunnableToWorkThread(new AigcResultTask(bitmap, bean, context));
            }
        }
    }
}
