/*
 * Implements ThemeImageLoader by producing preview bitmaps and theme data for the settings
 * entrance. It redraws app icons through the icon redraw manager and composes a lock screen
 * preview from a content provider's wallpaper and clock images. It also reads a screen-off
 * thumbnail from a preference-stored URI and fetches the in-use wallpaper from the wallpaper
 * service by a type code. The class has no fields, so each loader stands alone and reaches the
 * system only through the ThemeApp singleton and RouteNavigator services. The image loaders signal
 * failure by returning null, so callers must handle null bitmaps.
 */
package com.evmerel.theme.entrance;

import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import androidx.profileinstaller.c_2;

import app.service.RouteNavigator;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.entrance.util.SettingEntranceUtil;
import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.LockScreenPreviewUtils;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.vivo.content.IconRedrawManger;
import com.vivo.nightpearl.utils.PrefsUtils;

import java.io.InputStream;

import app.flip.FlipUtils;
import wallpaper2.MiscHelpers;

public final class WallpaperEntranceModel implements ThemeImageLoader {
    public WallpaperEntranceModel() {
    }

    /**
     * Looks up the package's icon and redraws it through IconRedrawManger. Below Android 10 it
     * returns null without redrawing, and any failure, such as a package that is not installed, is
     * logged and gives null. On overseas devices monochrome support is set from the Material You
     * setting before the redraw, so the redraw sees that flag.
     */
    @Override
    public final Bitmap loadIconImage(String packageName) {
        Drawable iconDrawable = null;
        try {
            PackageManager pm = ThemeApp.getInstance().getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            iconDrawable = pm.getApplicationIcon(ai);
            if (ThemeUtils.isAndroidQorLater()) {
                IconRedrawManger redrawManger = IconRedrawManger.getInstance(ThemeApp.getInstance());
                if (DeviceTypeUtils.isOverseas()) {
                    ThemeUtils.setSupportMonochrome(redrawManger, MaterialYouUtils.isMaterialYouEnable(ThemeApp.getInstance()));
                }
                return redrawManger.createIconBitmap(ThemeApp.getInstance(), iconDrawable, packageName, null, false);
            } else {
                ThemeLog.e("WallpaperEntranceModel", "loadIconImage---sdk < android 10--not support");
                return null;
            }
        } catch (Exception e) {
            ThemeLog.e("WallpaperEntranceModel", "loadIconImage---exception:" + e.getMessage());
            return null;
        }
    }

    /**
     * Builds a lock screen preview of width by height. The query URI carries the time, the size
     * and a clock layout flag of 1 when showTimeView is true, and the provider returns the
     * wallpaper and clock images as byte arrays in the cursor extras. A null cursor gives null,
     * and any exception while decoding or combining also gives null. Once the query has returned a
     * cursor, it is closed on every path.
     */
    @Override
    public final Bitmap loadLockScreenImage(String time, boolean showTimeView, int width, int height, boolean lockStyle) {
        ThemeLog.d("WallpaperEntranceModel", "loadLockScreenImage width:" + width + ";height:" + height + ";isShowClock:" + showTimeView + ";isOtherLockStyle:" + lockStyle);
        ContentResolver resolver = ThemeApp.getInstance().getContentResolver();
        Uri.Builder builder = Uri.parse("content://com.vivo.systemui.keyguard.theme.icon").buildUpon();
        builder.appendQueryParameter("time", time);
        builder.appendQueryParameter("height", String.valueOf(height));
        builder.appendQueryParameter("width", String.valueOf(width));
        builder.appendQueryParameter("time_icon_layout_type", showTimeView ? "1" : "0");
        Uri uri = builder.build();
        long startTime = System.currentTimeMillis();
        // The query sits outside the try, so an exception it throws reaches the caller instead of
        // becoming null.
        Cursor cursor = resolver.query(uri, null, null, null, null);
        ThemeLog.d("WallpaperEntranceModel", "query LockScreenImage cursor cost:" + (System.currentTimeMillis() - startTime) + "ms");

        Bitmap bmpTimeView = null;
        Bitmap bmpWallpaper = null;
        Bitmap combinePreview = null;
        if (cursor == null) {
            ThemeLog.i("WallpaperEntranceModel", "loadLockScreenImage  cursor == null return ");
            return null;
        }
        try {
            Bundle bundle = cursor.getExtras();
            byte[] bytesWallpaperIcon = bundle.getByteArray("wallpaper_icon");
            byte[] bytesTimeView = bundle.getByteArray("time_icon");
            if (bytesTimeView != null && bytesTimeView.length > 0) {
                bmpTimeView = BitmapFactory.decodeByteArray(bytesTimeView, 0, bytesTimeView.length);
            }
            // lockStyle uses the locally stored preview file and ignores the provider's wallpaper
            // bytes even when they are present.
            if (lockStyle) {
                ThemeLog.i("WallpaperEntranceModel", "loadLockScreenImage default fallback isOtherLockStyle:" + lockStyle);
                bmpWallpaper = loadOtherLockScreenImage(width, height);
            } else if (bytesWallpaperIcon != null && bytesWallpaperIcon.length > 0) {
                bmpWallpaper = BitmapFactory.decodeByteArray(bytesWallpaperIcon, 0, bytesWallpaperIcon.length);
            }
            // When neither source gave a bitmap, for example when the wallpaper bytes are empty,
            // the setting_card_icon_other_theme colour resource is drawn at the target size
            // instead.
            if (bmpWallpaper == null) {
                Drawable setting_card_icon_other_theme = ThemeApp.getInstance().getDrawable(R.color.setting_card_icon_other_theme);
                bmpWallpaper = FlipUtils.drawableToBitmap(setting_card_icon_other_theme, width, height);
            }
            // This step only scales up: a 1080x2000 bitmap for a 1080x2400 target is scaled
            // because its height is short, while a bitmap at least as large as the target passes
            // unchanged.
            if (bmpWallpaper != null && (bmpWallpaper.getWidth() < width || bmpWallpaper.getHeight() < height)) {
                ThemeLog.i("WallpaperEntranceModel", "loadLockScreenImage bitmapWallpaper scale");
                bmpWallpaper = ThemeUtils.scaleBitmapToTargetSize(bmpWallpaper, width, height);
            }
            // A clock image smaller than the target is only logged, not scaled, before it is
            // combined.
            if (bmpTimeView != null && (bmpTimeView.getWidth() < width || bmpTimeView.getHeight() < height)) {
                ThemeLog.i("WallpaperEntranceModel", "loadLockScreenImage bitmapTimeViewWidth X Height:" + bmpTimeView.getWidth() + " X " + bmpTimeView.getHeight() + ";width:" + width + ";height:" + height);
            }
            // Blur applies to the wallpaper alone, before the clock image is laid over it.
            bmpWallpaper = SettingEntranceUtil.dealBlur(bmpWallpaper);
            combinePreview = SettingEntranceUtil.combinePreview(bmpWallpaper, bmpTimeView, width, height);
            ThemeLog.i("WallpaperEntranceModel", "loadLockScreenImage  bitmapWallpaper == null ? " + (bmpWallpaper == null) + ";bitmapTimeView == null ? " + (bmpTimeView == null) + ";combinePreview == null ? " + (combinePreview == null));
        } catch (Exception e) {
            ThemeLog.e("WallpaperEntranceModel", "loadLockScreenImage  exception : " + e.getMessage());
            return null;
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return combinePreview;
    }

    /**
     * Asks NovolandService for getCurThemeInfo with an empty argument. The result reaches the
     * caller only through the listener, because this method returns nothing.
     */
    @Override
    public final void loadOfficialThemeData(IxtaVoClientCallback listener) {
        NovolandService novolandService = RouteNavigator.getService(NovolandService.class);
        novolandService.callCommonMethod("getCurThemeInfo", "", listener);
    }

    /**
     * Decodes the current lock screen preview file and crops it from the top to width by height.
     * If cropping throws, the uncropped bitmap is returned; if decoding throws, bmp is still null
     * and null is returned.
     */
    public Bitmap loadOtherLockScreenImage(int width, int height) {
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeFile(LockScreenPreviewUtils.getCurrentPreviewPath());
            return ThemeUtils.cropTopBitmap(bmp, width, height);
        } catch (Exception e) {
            c_2.C(e, new StringBuilder("loadDefaultLockScreenImage, ex:"), "WallpaperEntranceModel");
            return bmp;
        }
    }

    /**
     * Opens the current screen-off style thumbnail and decodes it. The four-argument lookup is
     * used only when lever merge is supported; otherwise type alone selects the thumbnail. A
     * failed lookup or open leaves the stream null, so the method returns null, and a stream that
     * does not decode also yields null.
     */
    @Override
    public final Bitmap loadScreenOffImage(String type, String thumbStyle, String position, String isInterceptConfig) {
        InputStream inputStream = null;
        try {
            Uri currentStyleThumb = ThemeUtils.isSupportLeverMerge() ?
                    PrefsUtils.getCurrentStyleThumb(type, thumbStyle, position, isInterceptConfig) : PrefsUtils.getCurrentStyleThumb(type);
            inputStream = ThemeApp.getInstance().getContentResolver().openInputStream(currentStyleThumb);
        } catch (Exception e) {
            ThemeLog.e("WallpaperEntranceModel", "loadScreenOffImage e:" + e.getMessage());
        }
        ThemeLog.i("WallpaperEntranceModel", "dealScreenOffData--inputStream == null ? " + (inputStream == null));
        if (inputStream != null) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            ThemeLog.i("WallpaperEntranceModel", "dealScreenOffData bitmap == null ? " + (bitmap == null));
            if (bitmap != null) {
                ThemeLog.i("WallpaperEntranceModel", "dealScreenOffData bitmap width:" + bitmap.getWidth() + ";Height:" + bitmap.getHeight());
            }
            return bitmap;
        }
        return null;
    }

    /**
     * Picks a wallpaper type code from fold, screen, lock and orientation state, then asks
     * WallpaperOperateService for the image in use. A missing service gives null.
     */
    @Override
    public final Bitmap loadWallpaperImage(boolean isInnerScreen, boolean isLock) {
        MiscHelpers.logTwoBooleans("loadWallpaperImage--isInnerScreen = ", isInnerScreen, ", isLock = ", isLock, "WallpaperEntranceModel");
        WallpaperOperateService service = RouteNavigator.getService(WallpaperOperateService.class);
        ThemeLog.i("WallpaperEntranceModel", "loadWallpaperImage--service == null ? " + (service == null));
        if (service == null) {
            return null;
        }
        boolean isFold = CommonUtils2.getInstance().isFold();
        // wallpaper type code requested from the wallpaper service
        int type = 101;
        // On foldables, unlocked gives 101 for the inner screen or 103 for the outer, and locked
        // gives 102 or 104; isInnerScreen matters only in this branch.
        if (isFold) {
            if (!isLock) {
                type = isInnerScreen ? 101 : 103;
            } else {
                type = isInnerScreen ? 102 : 104;
            }
        } else {
            // On other devices, a landscape pad gets 105 unlocked or 106 locked; otherwise
            // unlocked keeps the default 101 and locked gets 102.
            if (!isLock) {
                if (CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
                    type = 105;
                }
            } else if (CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
                type = 106;
            } else {
                type = 102;
            }
        }
        // Only the type code varies between paths; the other two arguments are the same for every
        // request.
        Bitmap bitmap = service.getWallpaperImgInUse(type, 2, true);
        ThemeLog.i("WallpaperEntranceModel", "loadWallpaperImage--wallpaperImgInUse == null ? " + (bitmap == null) + ";isLock:" + isLock);
        return bitmap;
    }
}
