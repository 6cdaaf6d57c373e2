/*
 * Loads the images behind the entrance cards: an app icon from the package manager, a lock screen
 * preview from a content provider query, a screen-off thumbnail from a content provider stream,
 * and the in-use desktop or lock wallpaper from a wallpaper service. It also sends an asynchronous
 * request for the current theme info. Failures in the bitmap loaders are logged and mostly end in
 * a null result. Only the lock screen loader post-processes its image, by falling back, scaling,
 * blurring and layering two bitmaps.
 */
package app.wallpaper.entrance;

import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import app.assets.LogHelper;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.entrance.R;
import com.evmerel.theme.entrance.util.SettingEntranceUtil;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.LockScreenPreviewUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.vivo.content.IconRedrawManger;

import app.ixtavo.IxtaVoClientCallback;
import flip2.FlipUtils;
import router.ServiceLocator;
import text2.ConcatUtils;

import java.io.InputStream;

public class WallpaperEntranceModel implements EntranceModel {
    @Override // app.wallpaper.entrance.EntranceModel
    public Bitmap loadIconImage(String packageName) {
        Bitmap bitmapCreateIconBitmap = null;
        try {
            PackageManager packageManager = ThemeApp.getInstance().getPackageManager();
            // 从本地包获取应用图标
            Drawable applicationIcon = packageManager.getApplicationIcon(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA));
            if (ThemeUtils.isAndroidQorLater()) {
                bitmapCreateIconBitmap = IconRedrawManger.getInstance(ThemeApp.getInstance()).createIconBitmap(ThemeApp.getInstance(),
                        applicationIcon, packageName, null, false);
            } else {
                // sdk < android 10 不支持
                ThemeLog.error("WallpaperEntranceModel", "loadIconImage---sdk < android 10--not support");
            }
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("loadIconImage---exception:"), "WallpaperEntranceModel");
        }
        return bitmapCreateIconBitmap;
    }

    @Override // app.wallpaper.entrance.EntranceModel
    public Bitmap loadLockScreenImage(final String currentTimeStamp, final boolean isUsingTimeWidget, final int targetWidth, final int targetHeight, final boolean isOther) {
        // For example, "123" with width 1080, height 2400 and the time widget gives time=123,
        // height=2400, width=1080 and time_icon_layout_type=1.
        Uri uriBuild = Uri.parse("content://com.vivo.systemui.keyguard.theme.icon").buildUpon()
                .appendQueryParameter("time", currentTimeStamp)
                .appendQueryParameter("height", String.valueOf(targetHeight))
                .appendQueryParameter("width", String.valueOf(targetWidth))
                .appendQueryParameter("time_icon_layout_type", isUsingTimeWidget ? "1" : "0")
                .build();
        ContentResolver contentResolver = ThemeApp.getInstance().getContentResolver();
        Cursor cursorQuery = contentResolver.query(uriBuild, null, null, null, null);
        if (cursorQuery == null) {
            ThemeLog.info("WallpaperEntranceModel", "loadLockScreenImage  cursor == null return ");
            return null;
        }
        try {
            // A missing key yields a null array, and a null or empty array leaves that layer null
            // instead of being decoded.
            Bundle extras = cursorQuery.getExtras();
            byte[] byteArray = extras.getByteArray("wallpaper_icon");
            byte[] byteArray2 = extras.getByteArray("time_icon");
            Bitmap bitmapLoadOtherLockScreenImage = null;
            Bitmap bitmapDecodeByteArray = null;
            if (byteArray2 != null && byteArray2.length > 0) {
                bitmapDecodeByteArray = BitmapFactory.decodeByteArray(byteArray2, 0, byteArray2.length);
            }
            Bitmap bitmap = bitmapDecodeByteArray;
            // When isOther is true, the provider's wallpaper bytes are ignored even if present.
            if (isOther) {
                // 其他锁屏样式
                ThemeLog.info("WallpaperEntranceModel", "loadLockScreenImage default fallback isOtherLockStyle:" + isOther);
                bitmapLoadOtherLockScreenImage = loadOtherLockScreenImage(targetWidth, targetHeight);
            } else if (byteArray != null && byteArray.length > 0) {
                bitmapLoadOtherLockScreenImage = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            }
            Bitmap bitmap2 = bitmapLoadOtherLockScreenImage;
            // This fallback also covers a failed decode, since decodeByteArray returns null for
            // unreadable data.
            if (bitmapLoadOtherLockScreenImage == null) {
                // 用纯色图片兜底
                bitmap2 = FlipUtils.drawableToBitmap(ThemeApp.getInstance().getDrawable(R.color.setting_card_icon_other_theme), targetWidth, targetHeight);
            }
            Bitmap bitmap3 = bitmap2;
            // 如果图片宽高小于预览尺寸则缩放到目标尺寸
            if (bitmap3 != null && (bitmap2.getWidth() < targetWidth || bitmap2.getHeight() < targetHeight)) {
                ThemeLog.info("WallpaperEntranceModel", "loadLockScreenImage bitmapWallpaper scale");
                bitmap3 = ThemeUtils.scaleBitmapToTargetSize(bitmap2, targetWidth, targetHeight);
            }
            Bitmap bitmap4 = bitmap;
            if (bitmap4 != null) {
                // The time widget layer is never scaled here; a size mismatch is only logged, and
                // the layer goes to combinePreview as it is, together with the target size.
                if (bitmap.getWidth() < targetWidth || bitmap.getHeight() < targetHeight) {
                    ThemeLog.info("WallpaperEntranceModel", "loadLockScreenImage bitmapTimeViewWidth X Height:" + bitmap.getWidth() + " X "
                            + bitmap.getHeight() + ";width:" + targetWidth + ";height:" + targetHeight);
                }
            }
            // 对图片进行模糊处理
            Bitmap bitmapDealBlur = SettingEntranceUtil.dealBlur(bitmap3);
            // 将锁屏时间控件图片和壁纸图片进行叠加
            Bitmap bitmapCombinePreview = SettingEntranceUtil.combinePreview(bitmapDealBlur, bitmap4, targetWidth, targetHeight);
            ThemeLog.info("WallpaperEntranceModel", "loadLockScreenImage  bitmapWallpaper == null ? "
                    + (bitmapDealBlur == null) + ";bitmapTimeView == null ? " + (bitmap == null)
                    + ";combinePreview == null ? " + (bitmapCombinePreview == null));
            return bitmapCombinePreview;
        } catch (Exception e) {
            ThemeLog.error("WallpaperEntranceModel", "loadLockScreenImage  exception : " + e.getMessage());
            return null;
        } finally {
            // The cursor is closed on both the normal return and the exception return.
            VivoIoUtils.closeSilently(cursorQuery);
        }
    }

    @Override // app.wallpaper.entrance.EntranceModel
    public void loadOfficialThemeData(IxtaVoClientCallback callback) {
        // Returns nothing itself; it sends the "getCurThemeInfo" method with an empty argument and
        // hands the callback to the service call.
        ServiceLocator.getService(NovolandService.class).callCommonMethod("getCurThemeInfo", "", callback);
    }

    /**
     * Decodes the current lock screen preview file and crops it from the top to the requested
     * size. If the decode succeeds but the crop throws, the uncropped bitmap is still returned,
     * because the variable keeps the last value assigned.
     */
    public Bitmap loadOtherLockScreenImage(int width, int height) {
        Bitmap bitmapDecodeFile = null;
        try {
            bitmapDecodeFile = BitmapFactory.decodeFile(LockScreenPreviewUtils.getCurrentPreviewPath());
            bitmapDecodeFile = ThemeUtils.cropTopBitmap(bitmapDecodeFile, width, height);
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageDebug(e, ConcatUtils.newBuilderWith("loadDefaultLockScreenImage, ex:"), "WallpaperEntranceModel");
        }
        return bitmapDecodeFile;
    }

    @Override // app.wallpaper.entrance.EntranceModel
    public Bitmap loadScreenOffImage(String currentTimeStamp) {
        InputStream inputStreamOpenInputStream = null;
        try {
            inputStreamOpenInputStream = ThemeApp.getInstance().getContentResolver().openInputStream(Uri.parse("content://com.vivo.nightpearl.safe_cp.sp/current_style_thumb?time="
                            + currentTimeStamp));
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("loadScreenOffImage e:"), "WallpaperEntranceModel");
        }
        LogHelper.logBoolean(ConcatUtils.newBuilderWith("dealScreenOffData--inputStream == null ? "), inputStreamOpenInputStream == null,
                "WallpaperEntranceModel");
        if (inputStreamOpenInputStream != null) {
            Bitmap bitmapDecodeStream = BitmapFactory.decodeStream(inputStreamOpenInputStream);
            LogHelper.logBoolean(ConcatUtils.newBuilderWith("dealScreenOffData bitmap == null ? "), bitmapDecodeStream == null,
                    "WallpaperEntranceModel");
            return bitmapDecodeStream;
        }
        return null;
    }

    @Override // app.wallpaper.entrance.EntranceModel
    public Bitmap loadWallpaperImage(boolean isLock) {
        WallpaperOperateService service = ServiceLocator.getService(WallpaperOperateService.class);
        LogHelper.logBoolean(ConcatUtils.newBuilderWith("loadWallpaperImage--service == null ? "), service == null, "WallpaperEntranceModel");
        if (service == null) {
            return null;
        }
        Bitmap bitmapDecodeFileDescriptor = null;
        // 102: 锁屏壁纸, 101: 桌面壁纸
        if (isLock) {
            bitmapDecodeFileDescriptor = service.getWallpaperImgInUse(102, 1001, false);
            LogHelper.logBoolean(ConcatUtils.newBuilderWith("getDefaultWallpaperImg lock bitmap == null ? "), bitmapDecodeFileDescriptor == null,
                    "WallpaperEntranceModel");
        } else {
            bitmapDecodeFileDescriptor = service.getWallpaperImgInUse(101, 1001, false);
            LogHelper.logBoolean(ConcatUtils.newBuilderWith("getDefaultWallpaperImg desktop bitmap == null ? "), bitmapDecodeFileDescriptor == null,
                    "WallpaperEntranceModel");
            if (bitmapDecodeFileDescriptor == null) {
                String wallpaperInfoInUse = service.getWallpaperInfoInUse(101);
                // A null or empty info string skips the fallback and leaves the desktop result
                // null.
                if (!TextUtils.isEmpty(wallpaperInfoInUse)) {
                    ThemeWallpaperInfo themeWallpaperInfoInUse = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(wallpaperInfoInUse, ThemeWallpaperInfoInUse.class);
                    androidx.recyclerview.widget.a_2.t(ConcatUtils.newBuilderWith("WallpaperInfoInUse type=").append(themeWallpaperInfoInUse.type).append(",subType="),
                            themeWallpaperInfoInUse.subType, "WallpaperEntranceModel");
                    // Either condition alone triggers the fallback; when neither holds, the
                    // desktop result stays null.
                    if (themeWallpaperInfoInUse.type == 9 || 4 == themeWallpaperInfoInUse.subType) {
                        ThemeLog.info("WallpaperEntranceModel", "getDefaultWallpaperImg desktop");
                        bitmapDecodeFileDescriptor = service.getDefaultWallpaperImg(101);
                    }
                }
            }
        }
        ThemeLog.info("WallpaperEntranceModel", ConcatUtils.newBuilderWith("loadWallpaperImage--wallpaperImgInUse == null ? ")
                .append(bitmapDecodeFileDescriptor == null).append(";isLock:").append(isLock).toString());
        return bitmapDecodeFileDescriptor;
    }
}
