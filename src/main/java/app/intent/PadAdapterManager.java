/*
 * Adapts dialogs, intents, grid spans and cached preview images for tablet-class devices. Most
 * entry points first ask isPad2, which reads the DeviceInfo2 singleton, and on other devices do
 * nothing or return their input unchanged. ResourceAdapter builds landscape variants of theme
 * thumbnails and previews, either from "_land" drawables in a separate resources package or from
 * "_landscape" entries in a theme zip. It writes them as JPEG files into the thumb and preview
 * caches, and getAdaptedPreviewUrl and getAdaptedThumbsUrl later pick those files when the screen
 * is landscape. SpanCalculator derives column and row spans from orientation and the
 * settings-launch flag, recording orientation in one shared static field.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.service.PadService;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.PreviewCacheUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.assets.LogHelper;
import app.service.RouteNavigator;
import text2.ConcatUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Every member is static, so the class is used without instances; the only mutable state is
 * SpanCalculator.isLandscape.
 */
public class PadAdapterManager {
    private static final String TAG = "PadAdapterManager";

    /**
     * Runs the callback only on a pad; a null listener is ignored, so pad-only layout changes
     * belong inside the callback.
     */
    public static void adapterPadView(PadViewAdapteListener padViewAdapteListener) {
        if (!DeviceInfo2.getInstance().isPad()) {
            return;
        }
        if (padViewAdapteListener != null) {
            padViewAdapteListener.onPadViewAdapte();
        }
    }

    /**
     * Asks DeviceInfo2 on each call rather than caching the answer, so every pad check in this
     * class reflects its current value.
     */
    public static boolean isPad2() {
        return DeviceInfo2.getInstance().isPad();
    }

    /**
     * Passes false, so on Android T or later this takes the always-expand rule branch rather than
     * adding launch flags.
     */
    public static void tryPadFullScreenStartActivityIfNeed(Context context, Intent intent) {
        tryPadFullScreenStartActivityIfNeed(context, intent, false);
    }

    /**
     * Only mutates the intent and never starts anything, so it must run before the caller's
     * startActivity for the change to matter; non-pad devices and null intents are left untouched.
     */
    public static void tryPadFullScreenStartActivityIfNeed(Context context, Intent intent, boolean z) {
        if (!isPad2()) {
            return;
        }
        if (intent == null) {
            return;
        }
        addCancelBreakFlag(intent, z);
    }

    /**
     * On Android T or later, z adds NEW_TASK|SINGLE_TOP. Otherwise, an intent whose class name is
     * empty or contains "com.evmerel.theme" is left as is, and any other intent gets an always-expand
     * rule registered. Any exception, including an intent with no component, is only logged and
     * the intent goes out unchanged.
     */
    public static void addCancelBreakFlag(Intent intent, boolean z) {
        // One try covers both the component lookups and the reflective call, so any failure in
        // either ends up in the single log line below.
        try {
            if (isPad2()) {
                // This branch returns in every case, so the reflective call further down is
                // reached only on releases before T.
                if (ThemeUtils.isAndroidTLater()) {
                    if (z) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        return;
                    } else if (TextUtils.isEmpty(intent.getComponent().getClassName()) || intent.getComponent().getClassName().contains("com.evmerel.theme")) {
                        return;
                    } else {
                        // Uses the application instance as Context, so callers without an Activity
                        // can still get the rule registered.
                        new ActivityRulesController(ThemeApp.getInstance()).registerAlwaysExpandRule(intent);
                        return;
                    }
                }
                // Before T the named platform class is looked up by reflection and its static
                // addCancelBreakFlag(Intent) is invoked with a null receiver; where the class or
                // method does not exist, the resulting exception is caught and the intent goes out
                // unchanged.
                Class<?> clazz = Class.forName("android.app.VivoActivitySplitterImpl");
                Method method = clazz.getMethod("addCancelBreakFlag", Intent.class);
                method.setAccessible(true);
                method.invoke(null, intent);
            }
        } catch (Exception e) {
            // Only the exception message is logged, without a stack trace.
            ThemeLog.e(TAG, e.getMessage());
        }
    }

    /**
     * On a pad, gives the dialog's window the width from pad_dialog_width, centres it and sets the
     * pad animation style; a null context, dialog or window makes it a no-op, so it must be called
     * once the dialog has a window.
     */
    public static void dialogPadSet(Context context, AlertDialog alertDialog) {
        if (context == null || alertDialog == null) {
            return;
        }
        if (!isPad2()) {
            return;
        }
        Window window = alertDialog.getWindow();
        if (window == null) {
            return;
        }
        // The attributes are read, changed and written back through setAttributes, which is what
        // makes the window apply the new width and gravity.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = context.getResources().getDimensionPixelSize(R.dimen.pad_dialog_width);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.pad_dialog_apply);
    }

    /**
     * Logs every result, so frequent callers such as getAigcStyleContentSpanCount add a log line
     * per call.
     */
    public static boolean isPadLandMode(Context context) {
        boolean isPadLandMode = isPad2() && PadUtils.isScreenLandscape(context);
        ExposeLogUtils.logInfoWithBoolean("isPadLandMode: ", isPadLandMode, TAG);
        return isPadLandMode;
    }

    /**
     * The second property is read only when the first comes back as the "unknown" default; the
     * result is true only for a non-empty model string that contains the literal token, so an
     * empty value gives false.
     */
    public static boolean isProjectDPD2106() {
        String productModel = ReflectionUnit.getSystemProperties("ro.vivo.product.model", "unknown");
        if ("unknown".equals(productModel)) {
            productModel = ReflectionUnit.getSystemProperties("ro.product.model.bbk", "unknown");
        }
        return !TextUtils.isEmpty(productModel) && productModel.contains("DPD2106");
    }

    /**
     * Groups the landscape image work: reading landscape sources, caching them as JPEG, mapping
     * cached paths back to URLs, and freeing bitmaps.
     */
    public static class ResourceAdapter {
        /**
         * Acts only on a pad, for a non-null category 1 item with a non-empty name and non-null
         * resources. It looks up the drawable named str plus "_land", so "abc" becomes "abc_land",
         * composes it over the system built-in wallpaper and saves the result as the thumb cache
         * file for key (1, resId, i, type).
         */
        public static void adapterThumbLandscapeResIfNeed(Resources resources, String str, ThemeItem themeItem, int i, ThumbCacheUtils.TYPE type) {
            if (!isPad2()) {
                return;
            }
            if (themeItem == null) {
                return;
            }
            if (TextUtils.isEmpty(str)) {
                return;
            }
            if (resources == null) {
                return;
            }
            if (themeItem.getCategory() != 1) {
                return;
            }
            // getIdentifier returns 0 when no such drawable exists, so only a real id passes the
            // check below.
            int identifier = resources.getIdentifier(str + "_land", "drawable", "com.evmerel.theme.resources");
            LogHelper.logDebugConcat("adapterThumbLandscapeResIfNeed  resName:", str, " resId:", str, TAG);
            if (identifier >= 0 && identifier > 0) {
                Bitmap decodeResource = BitmapFactory.decodeResource(resources, identifier);
                if (decodeResource == null) {
                    return;
                }
                // The wallpaper is requested at the landscape drawable's own width and height, so
                // the composite keeps those dimensions, shifted by the item's Y offset.
                Bitmap systemBuiltinWallpaper = ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance(), decodeResource.getWidth(), decodeResource.getHeight());
                Bitmap combinePreviewWithSize = PreviewCacheUtils.getInstance().combinePreviewWithSize(systemBuiltinWallpaper, decodeResource, null, decodeResource.getWidth(), decodeResource.getHeight(), themeItem.getOffestY());
                if (combinePreviewWithSize != null && !combinePreviewWithSize.isRecycled()) {
                    String resId = themeItem.getResId();
                    // The cache key is built from resId, so with an empty resId nothing is
                    // written, but the composite is still recycled below.
                    if (!TextUtils.isEmpty(resId) && !combinePreviewWithSize.isRecycled()) {
                        String cacheKey = ThumbCacheUtils.getThumbCacheKey(1, resId, i, type);
                        String path = ThumbCacheUtils.getInstance().getThumbCachePath(1, cacheKey);
                        File file = new File(path);
                        // An existing file is left as is and never overwritten here; a stale thumb
                        // must be deleted before it can be regenerated.
                        if (file.exists()) {
                            ThemeLog.v(TAG, "saveThumbImg exists.");
                        } else {
                            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                            BufferedOutputStream bufferedOutputStream = null;
                            FileOutputStream outputStream = null;
                            try {
                                // The file is created and made readable and writable for all users
                                // before the JPEG is written at quality 100.
                                file.createNewFile();
                                file.setReadable(true, false);
                                file.setWritable(true, false);
                                outputStream = new FileOutputStream(file);
                                bufferedOutputStream = new BufferedOutputStream(outputStream);
                                combinePreviewWithSize.compress(compressFormat, 100, bufferedOutputStream);
                                // Flushing before the finally block pushes buffered bytes to the
                                // file before the streams are closed.
                                bufferedOutputStream.flush();
                                ThemeLog.v(TAG, "saveThumbImg end path:" + path);
                            } catch (Exception e) {
                                ThemeLog.v(TAG, "saveThumbImg ex:" + e.getMessage());
                            } finally {
                                // Either stream may still be null if createNewFile or a
                                // constructor threw, which closeSilently is relied on to accept.
                                VivoIoUtils.closeSilently(bufferedOutputStream);
                                VivoIoUtils.closeSilently(outputStream);
                            }
                        }
                    }
                    // Recycled in every path that reached the composite, whether it was saved,
                    // already on disk, or skipped for an empty resId.
                    recycleBitmap(combinePreviewWithSize);
                }
            }
        }

        /**
         * Same lookup and guards as the thumb method, but the wallpaper composite is made only for
         * inner-resource items; other items have the plain landscape drawable saved. i2 is passed
         * on as savePreviewImage's last argument.
         */
        public static void adapterPreviewLandscapeResIfNeed(Resources resources, String str, ThemeItem themeItem, int i, int i2, PreviewCacheUtils.TYPE type) {
            if (!isPad2()) {
                return;
            }
            if (themeItem == null) {
                return;
            }
            if (TextUtils.isEmpty(str)) {
                return;
            }
            if (resources == null) {
                return;
            }
            if (themeItem.getCategory() != 1) {
                return;
            }
            int identifier = resources.getIdentifier(str + "_land", "drawable", "com.evmerel.theme.resources");
            LogHelper.logDebugConcat("adapterPreviewLandscapeResIfNeed  resName:", str, " resId:", str, TAG);
            if (identifier >= 0 && identifier > 0) {
                Bitmap decodeResource = BitmapFactory.decodeResource(resources, identifier);
                if (decodeResource == null) {
                    return;
                }
                // The category test repeats the guard above, so in practice getIsInnerRes alone
                // decides whether to compose.
                if (themeItem.getCategory() == 1 && themeItem.getIsInnerRes() && !decodeResource.isRecycled()) {
                    Bitmap systemBuiltinWallpaper = ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance(), decodeResource.getWidth(), decodeResource.getHeight());
                    // From here decodeResource names the composite, and only that bitmap is saved
                    // and recycled below; a null result is caught by the next check.
                    decodeResource = PreviewCacheUtils.getInstance().combinePreviewWithSize(systemBuiltinWallpaper, decodeResource, null, decodeResource.getWidth(), decodeResource.getHeight(), themeItem.getOffestY());
                }
                if (decodeResource != null && !decodeResource.isRecycled()) {
                    savePreviewImage(decodeResource, 1, themeItem.getResId(), i, type, i2);
                    recycleBitmap(decodeResource);
                }
            }
        }

        /**
         * Reads the landscape image from a theme zip instead of the resources package, saves it
         * under the focus screen id from ThemeUtils, and swallows any exception while the finally
         * block closes the entry stream.
         */
        public static void adapterPreviewLandscapeResIfNeedOnline(ZipFile zipFile, String str, ThemeItem themeItem, int i, PreviewCacheUtils.TYPE type) {
            if (!isPad2()) {
                return;
            }
            if (themeItem == null) {
                return;
            }
            if (TextUtils.isEmpty(str)) {
                return;
            }
            if (zipFile == null) {
                return;
            }
            if (themeItem.getCategory() != 1) {
                return;
            }
            InputStream inputStream = null;
            try {
                // With limit -1 trailing empty pieces are kept, so the name is rewritten only when
                // it has exactly one dot and lacks "_landscape": "p0.webp" becomes
                // "p0_landscape.webp", while "a.b.webp" splits into three parts and is looked up
                // unchanged.
                String[] landscapeForCydaLio = str.split("\\.", -1);
                if (landscapeForCydaLio != null && landscapeForCydaLio.length == 2 && !str.contains("_landscape")) {
                    str = landscapeForCydaLio[0] + "_landscape." + landscapeForCydaLio[1];
                }
                // Lookups run as exact name, then .webp to .jpg, .webp to .png, .jpg to .png and
                // .png to .jpg; a replace whose extension is absent repeats an earlier name, so
                // for "x_landscape.jpg" only the fourth lookup tries a new name,
                // "x_landscape.png".
                ZipEntry fullCydaLio = zipFile.getEntry(str);
                if (fullCydaLio == null) {
                    fullCydaLio = zipFile.getEntry(str.replace(".webp", ".jpg"));
                }
                if (fullCydaLio == null) {
                    fullCydaLio = zipFile.getEntry(str.replace(".webp", ".png"));
                }
                if (fullCydaLio == null) {
                    fullCydaLio = zipFile.getEntry(str.replace(".jpg", ".png"));
                }
                if (fullCydaLio == null) {
                    fullCydaLio = zipFile.getEntry(str.replace(".png", ".jpg"));
                }
                if (fullCydaLio != null) {
                    inputStream = zipFile.getInputStream(fullCydaLio);
                    if (inputStream != null) {
                        // decodeStream can return null; savePreviewImage ignores a null bitmap and
                        // recycleBitmap accepts one.
                        Bitmap decodeStream = BitmapFactory.decodeStream(inputStream);
                        savePreviewImage(decodeStream, 1, themeItem.getResId(), i, type, ThemeUtils.getFocusScreenId());
                        recycleBitmap(decodeStream);
                    }
                }
            } catch (Exception unused) {
            } finally {
                VivoIoUtils.closeSilently(inputStream);
            }
        }

        /**
         * Writes a bitmap that the caller still owns as a JPEG in the preview cache for category
         * i, under the PreviewCacheUtils key plus "_LAND". It does nothing for an empty str, a
         * null or recycled bitmap, or a file that already exists, and it never recycles the
         * bitmap, so callers do that themselves.
         */
        public static void savePreviewImage(Bitmap bitmap, int i, String str, int i2, PreviewCacheUtils.TYPE type, int i3) {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            String previewCacheKey = PreviewCacheUtils.getInstance().getPreviewCacheKey(i, str, i2, type, i3);
            // The suffix keeps the landscape file apart from the portrait entry with the same key,
            // and getAdaptedPreviewUrl looks for this same suffix.
            previewCacheKey = previewCacheKey + "_LAND";
            String previewCachePath = PreviewCacheUtils.getInstance().getPreviewCachePath(i) + previewCacheKey;
            File file = new File(previewCachePath);
            if (file.exists()) {
                ExposeLogUtils.logVerboseConcat("savePreviewImg exists. path:", previewCachePath, TAG);
                return;
            }
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            BufferedOutputStream bufferedOutputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                file.createNewFile();
                file.setReadable(true, false);
                file.setWritable(true, false);
                fileOutputStream = new FileOutputStream(file);
                bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                bitmap.compress(compressFormat, 100, bufferedOutputStream);
                bufferedOutputStream.flush();
                ThemeLog.v(TAG, "savePreviewImg end.");
            } catch (Exception e) {
                ThemeLog.v(TAG, "savePreviewImg ex:" + e.getMessage());
            } finally {
                VivoIoUtils.closeSilently(bufferedOutputStream);
                VivoIoUtils.closeSilently(fileOutputStream);
            }
        }

        public static String getAdaptedPreviewUrl(Context context, String str, int i) {
            if (!isPad2()) {
                return str;
            }
            ThemeLog.d(TAG, " get adapted PreviewUrl src:" + str);
            if (PadUtils.isScreenLandscape(context)) {
                if (i == 1) {
                    String landscapeForCydaLio = str.replace("file://", "");
                    if (new File(ConcatUtils.concatTwo(landscapeForCydaLio, "_LAND")).exists()) {
                        ThemeLog.d(TAG, " get adapted PreviewUrl desire:" + str + "_LAND");
                        return str + "_LAND";
                    } else {
                        return str;
                    }
                } else {
                    return str;
                }
            }
            return str;
        }

        /**
         * Returns "" for an empty thumbnail and the thumbnail itself off a pad, in portrait, or
         * for any i other than 1, 9 and 2. Otherwise a local path prefers its "_LAND" sibling and
         * then the landscape thumb cache path; an http URL gives the item's landscape thumb path
         * when it is not downloaded, or the landscape cache path when its default thumb cache file
         * exists.
         */
        public static String getAdaptedThumbsUrl(Context context, ThemeItem themeItem, int i) {
            String thumbnail = themeItem.getThumbnail();
            if (TextUtils.isEmpty(thumbnail)) {
                return "";
            }
            if (isPad2()) {
                ThemeLog.d(TAG, " get adapted Thumburl src:" + thumbnail);
                if (PadUtils.isScreenLandscape(context)) {
                    if (i == 1 || i == 9 || i == 2) {
                        if (!thumbnail.startsWith("http")) {
                            String landscapeForCydaLio = thumbnail.replace("file://", "");
                            if (new File(ConcatUtils.concatTwo(landscapeForCydaLio, "_LAND")).exists()) {
                                ThemeLog.d(TAG, " get adapted Thumburl desire:" + thumbnail + "_LAND");
                                return thumbnail + "_LAND";
                            }
                            ThumbCacheUtils thumbCacheUtils = ThumbCacheUtils.getInstance();
                            ThumbCacheUtils.TYPE type = ThumbCacheUtils.TYPE.DEF_TYPE_LAND;
                            String thumbImgPath = thumbCacheUtils.getThumbImgPath(themeItem, 0, type);
                            // The landscape cache file's existence is only logged, and the path is
                            // returned whether or not the file is there.
                            ThemeLog.d(TAG, ConcatUtils.newBuilderThree("thumbImgPath land=", thumbImgPath, ",exists=").append(new File(thumbImgPath).exists()).toString());
                            return thumbImgPath;
                        } else if (!themeItem.getFlagDownload()) {
                            return themeItem.getLandscapeThumbPath();
                        } else {
                            ThumbCacheUtils thumbCacheUtils2 = ThumbCacheUtils.getInstance();
                            String thumbImgPath2 = thumbCacheUtils2.getThumbImgPath(themeItem, 0);
                            // Only the default-type thumb file is checked; the landscape path is
                            // returned without testing it, and when the default file is missing
                            // the code falls through to the original thumbnail.
                            if (new File(thumbImgPath2).exists()) {
                                ThumbCacheUtils thumbCacheUtils3 = ThumbCacheUtils.getInstance();
                                ThumbCacheUtils.TYPE type2 = ThumbCacheUtils.TYPE.DEF_TYPE_LAND;
                                return thumbCacheUtils3.getThumbImgPath(themeItem, 0, type2);
                            }
                        }
                    }
                    return thumbnail;
                }
                return thumbnail;
            }
            return thumbnail;
        }

        /**
         * On a pad, picks by orientation the saved wallpaper file if it exists, then the desk
         * preview drawable from the resources package, and last a local drawable id from
         * PadService. A null view or context makes it a no-op.
         */
        public static void updateAdaptedDeskWallpaperScreenImage(Context context, ImageView imageView) {
            File file = null;
            if (!isPad2()) {
                return;
            }
            if (imageView != null && context != null) {
                int identifier = -1;
                int localDrawId = -1;
                Context packageContext = null;
                try {
                    // The package context is what lets drawables of the separate resources package
                    // be read; if it cannot be created the catch runs, file stays null and the
                    // check below returns.
                    packageContext = context.createPackageContext("com.evmerel.theme.resources", Context.CONTEXT_IGNORE_SECURITY);
                    // RouteNavigator may yield no PadService, in which case localDrawId keeps its
                    // -1 start value.
                    PadService padService = RouteNavigator.getService(PadService.class);
                    if (PadUtils.isScreenLandscape(context)) {
                        file = new File(ThemeConstants.WALLPAPER_BG_DIR + "wallpaper_land.png");
                        identifier = packageContext.getResources().getIdentifier("wallpaper_deskpreview_land", "drawable", "com.evmerel.theme.resources");
                        if (padService != null) {
                            localDrawId = padService.getDrawable("local_wallpaper_desk_preview_land");
                        }
                    } else {
                        file = new File(ThemeConstants.WALLPAPER_BG_DIR + "wallpaper.png");
                        identifier = packageContext.getResources().getIdentifier("wallpaper_deskpreview_port", "drawable", "com.evmerel.theme.resources");
                        if (padService != null) {
                            localDrawId = padService.getDrawable("local_wallpaper_desk_preview_port");
                        }
                    }
                } catch (Exception e) {
                    androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("updateAdaptedDeskWallpaperScreenImage ex:"), TAG);
                }
                // the resources package could not be opened, nothing to show
                if (file == null) {
                    return;
                }
                ThemeLog.d(TAG, ConcatUtils.newBuilderWith(" updateAdaptedDeskWallpaperScreenImage，  desktopSavePath:").append(file.getAbsolutePath()).append("  exist:").append(file.exists()).append("  themeResDeskId:").append(identifier).append("  local:").append(localDrawId).append("  file:").append(file.hashCode()).append("  image:").append(imageView.hashCode()).toString());
                if (file.exists()) {
                    // Clearing first cancels any earlier request bound to this view, so an older
                    // load cannot land after the new one.
                    Glide.with(context).clear(imageView);
                    String fileUri = ImageDownloader.Scheme.FILE.wrap(file.getAbsolutePath());
                    // The disk cache and memory cache are both bypassed, so a wallpaper rewritten
                    // at the same path is read fresh each time, with a 100 ms cross-fade.
                    Glide.with(context).load(fileUri).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(100)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
                } else if (identifier > 0) {
                    imageView.setImageDrawable(packageContext.getResources().getDrawable(identifier));
                } else {
                    // Last fallback is the PadService drawable id, which is still -1 when no
                    // service was found.
                    imageView.setImageResource(localDrawId);
                }
            }
        }

        /**
         * Accepts null and already-recycled bitmaps, so calling it twice is harmless; after it the
         * bitmap can no longer be drawn.
         */
        public static void recycleBitmap(Bitmap bitmap) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * isLandscape is public, static and rewritten as a side effect by both span methods, so
     * readers see the orientation from whichever of them ran last.
     */
    public static class SpanCalculator {
        /**
         * Starts false and is set only by the span methods below; getPadCurPageSpanCount updates
         * it only on pads.
         */
        public static boolean isLandscape = false;

        /**
         * Gives 10 in pad landscape and 7 otherwise, minus one when isProjectDPD2106 is true, so
         * that model in landscape gets 9.
         */
        public static int getAigcStyleContentSpanCount() {
            int count;
            if (isPadLandMode(ThemeApp.getInstance())) {
                count = 10;
            } else {
                count = 7;
            }
            return isProjectDPD2106() ? count - 1 : count;
        }

        /**
         * Returns 12 off a pad or after a settings launch, 4 when i is 2, and for i equal to 6
         * with i2 in {1, 4, 9} gives 6 in landscape or 4 in portrait; every other case gives 12. A
         * pad in landscape with i 6 and i2 9 gives 6.
         */
        public static int getPadCurPageSpanCount(Context context, int i, int i2) {
            if (PadAdapterManager.isPad2()) {
                isLandscape = PadUtils.isScreenLandscape(context);
            } else {
                return 12;
            }
            if (PadUtils.isFromSettings(context)) {
                return 12;
            }
            if (i != 2) {
                return i != 6 ? 12 : (i2 == 1 || i2 == 4 || i2 == 9) ? isLandscape ? 6 : 4 : 12;
            }
            return 4;
        }

        /**
         * Has no pad check and always refreshes isLandscape. i2 values 30, 16 and 33 return i3
         * whole. For 15 or 41, i equal to 12 gives a quarter of i3 and a portrait settings launch
         * with i 4 gives half. The listed values 0, 14, 17 to 20, 42 and 43, and the other 15 or
         * 41 cases, divide by a resource integer; any other i2 returns i3. With i3 12, i2 15 and i
         * 12 the result is 3.
         */
        public static int getPadListCurRowSpanSize(Context context, int i, int i2, int i3) {
            isLandscape = PadUtils.isScreenLandscape(context);
            boolean isFromSettings = PadUtils.isFromSettings(context);
            if (i2 == 30 || i2 == 16 || i2 == 33) {
                // Dividing by 1 returns i3 unchanged.
                return i3 / 1;
            }
            if (i2 == 15 || i2 == 41) {
                if (12 == i) {
                    return i3 / 4;
                }
                if (!isLandscape && i == 4 && isFromSettings) {
                    return i3 / 2;
                }
            } else if (i2 != 0 && i2 != 14 && i2 != 17 && i2 != 18 && i2 != 19 && i2 != 20 && i2 != 42 && i2 != 43) {
                return i3;
            }
            if (context != null) {
                // With a context, the divisor comes from the reslist_theme_item_spancount integer
                // resource, so it can differ by configuration.
                return i3 / context.getResources().getInteger(R.integer.reslist_theme_item_spancount);
            }
            // Reached only with a null context: a settings launch divides by 3, otherwise by 4.
            return isFromSettings ? i3 / 3 : i3 / 4;
        }
    }

    /**
     * On a pad, fills the caller-owned table under outer keys 2, 3, 4 and, for i 4 or 12, 5. Each
     * inner array maps a position index to a pixel size read from dimension resources; i 9, 2 and
     * 1 use margin-based values for key 3 and a margin_2 second entry for key 4. Entries under
     * these keys are replaced, other keys are left alone, and any other i changes nothing.
     */
    public static void adapterPadGridSpacing(Context context, int i, SparseArray<SparseIntArray> sparseArray) {
        if (sparseArray == null) {
            return;
        }
        if (context == null) {
            return;
        }
        if (!isPad2()) {
            return;
        }
        if (i == 4 || i == 12) {
            SparseIntArray sparseIntArray = new SparseIntArray();
            sparseIntArray.put(0, context.getResources().getDimensionPixelSize(R.dimen.reslist_item_two_space1_width));
            sparseIntArray.put(1, context.getResources().getDimensionPixelSize(R.dimen.reslist_item_two_space2_width));
            sparseArray.put(2, sparseIntArray);
            SparseIntArray sparseIntArray2 = new SparseIntArray();
            sparseIntArray2.put(0, context.getResources().getDimensionPixelSize(R.dimen.reslist_item_three_space1_width));
            sparseIntArray2.put(1, context.getResources().getDimensionPixelSize(R.dimen.reslist_item_three_space2_width));
            // The third position reuses the space2 width, so positions 1 and 2 of key 3 get the
            // same gap.
            sparseIntArray2.put(2, context.getResources().getDimensionPixelSize(R.dimen.reslist_item_three_space2_width));
            sparseArray.put(3, sparseIntArray2);
            SparseIntArray sparseIntArray3 = new SparseIntArray();
            sparseIntArray3.put(0, context.getResources().getDimensionPixelSize(R.dimen.reslist_item_waterfall_space1_width));
            sparseIntArray3.put(1, context.getResources().getDimensionPixelSize(R.dimen.reslist_item_waterfall_space2_width));
            sparseArray.put(4, sparseIntArray3);
            SparseIntArray sparseIntArray4 = new SparseIntArray();
            sparseIntArray4.put(0, context.getResources().getDimensionPixelSize(R.dimen.margin_8));
            sparseArray.put(5, sparseIntArray4);
        }
        if (i == 9 || i == 2 || i == 1) {
            SparseIntArray sparseIntArray5 = new SparseIntArray();
            sparseIntArray5.put(0, context.getResources().getDimensionPixelSize(R.dimen.reslist_item_two_space1_width));
            sparseIntArray5.put(1, context.getResources().getDimensionPixelSize(R.dimen.reslist_item_two_space2_width));
            sparseArray.put(2, sparseIntArray5);
            SparseIntArray sparseIntArray6 = new SparseIntArray();
            sparseIntArray6.put(0, context.getResources().getDimensionPixelSize(R.dimen.margin_8));
            sparseIntArray6.put(1, context.getResources().getDimensionPixelSize(R.dimen.margin_10));
            // Positions 1 and 2 share margin_10 while position 0 uses margin_8.
            sparseIntArray6.put(2, context.getResources().getDimensionPixelSize(R.dimen.margin_10));
            sparseArray.put(3, sparseIntArray6);
            SparseIntArray sparseIntArray7 = new SparseIntArray();
            sparseIntArray7.put(0, context.getResources().getDimensionPixelSize(R.dimen.reslist_item_waterfall_space1_width));
            sparseIntArray7.put(1, context.getResources().getDimensionPixelSize(R.dimen.margin_2));
            sparseArray.put(4, sparseIntArray7);
        }
    }

}
