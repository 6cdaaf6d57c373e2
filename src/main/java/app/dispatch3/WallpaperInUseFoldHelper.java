/*
 * Finds the wallpaper currently in use for a screen type code and turns it into a Bitmap.
 * getWallPaperInUseImg gets the record from the two-argument getWallpaperInUse, which reads it
 * through WallpaperInfoWrapper and fills in a missing subtype. It then opens the record's
 * thumbnail, borrows the paired screen's file for type 9 records, and decodes or crops the result.
 * If no descriptor opens, the built-in system wallpaper is returned. isWallpaperInUse checks a
 * fixed list of ids through the interface's shared helper.
 */
package app.dispatch3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.os.ParcelFileDescriptor;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.format.TextHelper;
import wallpaper4.ThemeAppChecker;
import wallpaper4.WallpaperConstants2;

import java.util.Iterator;

public final class WallpaperInUseFoldHelper implements WallpaperInUse {

    @Override
    public ThemeWallpaperInfo getWallpaperInUse(Context context, int type, int action, boolean isCropFile)
    {
        ThemeWallpaperInfo wallpaperInfoInUse = WallpaperInfoWrapper.getWallpaperInfo(type);
        WallpaperConstants2.helper.adjustWallpaperPathInfo(wallpaperInfoInUse, type, isCropFile);
        ThemeLog.d("WallpaperInUseFoldHelper", "[getWallpaperInUse] wallpaperInfoInUse=" + wallpaperInfoInUse);
        // A customSubType of zero or below is replaced with 1 for type 9 records and 2 for any
        // other type, so a non-null result never carries a non-positive subtype.
        if (wallpaperInfoInUse != null && wallpaperInfoInUse.customConvertInfo.customSubType <= 0) {
            ThemeLog.d("WallpaperInUseFoldHelper", " customSubType is invalid");
            if (wallpaperInfoInUse.type == 9) {
                wallpaperInfoInUse.customConvertInfo.customSubType = 1;
            } else {
                wallpaperInfoInUse.customConvertInfo.customSubType = 2;
            }
        }
        return wallpaperInfoInUse;
    }

    @Override
    public ThemeWallpaperInfo getWallpaperInUse(Context context, int type)
    {
        // Passes action -1 and isCropFile false to the full overload.
        return getWallpaperInUse(context, type, -1, false);
    }

    public Bitmap getDefaultWallpaperImg(int type) {
        // The type is ignored: every type gets the same built-in wallpaper, loaded through the
        // application instance.
        return ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance());
    }

    @Override
    public Bitmap getWallPaperInUseImg(Context context, int type, int action, boolean isCropFile) {
        // The cast needs the wrapper to return a ThemeWallpaperInfoInUse; any other subclass
        // throws ClassCastException here.
        ThemeWallpaperInfoInUse wallpaperInfoInUse = (ThemeWallpaperInfoInUse) getWallpaperInUse(context, type);
        Bitmap bitmap = null;

        ParcelFileDescriptor parcelFileDescriptor = null;
        // Only a type 2 record whose effectType isn't 3 and whose subType is 5 or 6 skips all
        // loading, and the method then returns null.
        if (wallpaperInfoInUse.type != 2 || wallpaperInfoInUse.effectType == 3 || (wallpaperInfoInUse.subType != 6 && wallpaperInfoInUse.subType != 5)) {
            switch (type) {
                case 103:
                case 104:
                    // For types 103 and 104, screenRange is set to 1002 before the record goes to
                    // the thumbnail lookup. Other types keep the value the wrapper gave.
                    wallpaperInfoInUse.screenRange = 1002;
                    break;
            }
            parcelFileDescriptor = WallpaperInfoWrapper.getThemeInfoThumbnail(wallpaperInfoInUse);
            // A type 9 record with no thumbnail borrows another screen's file: 102 uses 101, 104
            // uses 103 and 106 uses 105. Any other type has no partner, so the descriptor stays
            // null.
            if (parcelFileDescriptor == null && wallpaperInfoInUse.type == 9) {
                int anotherScreenType = type;
                switch (type) {
                    case 102:
                        anotherScreenType = 101;
                        break;
                    case 104:
                        anotherScreenType = 103;
                        break;
                    case 106:
                        anotherScreenType = 105;
                        break;
                }
                if (anotherScreenType != type) {
                    // 使用另一屏幕的静态壁纸文件
                    parcelFileDescriptor = WallpaperInfoWrapper.getWallpaperFile(anotherScreenType);
                }
            }
            if (parcelFileDescriptor != null) {
                if (wallpaperInfoInUse.type == 9
                        && isCropFile) {
                    ThemeLog.d("WallpaperInUseFoldHelper", "getWallPaperInUseImg start CropWideWallpaper");
                    // 裁剪宽屏壁纸
                    bitmap = ThemeAppChecker.cropWideBitMap(parcelFileDescriptor, type, 9);
                }else {
                    bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
                }

                // The descriptor is closed right after decoding on both paths. A failed close is
                // only logged, and the decoded bitmap is still returned.
                try {
                    parcelFileDescriptor.close();
                } catch (Exception e) {
                    TextHelper.logException(e, new StringBuilder("getWallPaperInUseImg parcelFileDescriptor close exception "),
                            "WallpaperInUseFoldHelper");
                }
                // Display P3 is applied only to official wallpapers, and only on Android Q or
                // later with P3 colour mode supported.
                if (wallpaperInfoInUse.isOfficial && bitmap != null) {
                    if (ThemeUtils.isAndroidQorLater() && ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())) {
                        bitmap.setColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
                    }
                }
            }else {
                bitmap = getDefaultWallpaperImg(type);
                if (ThemeUtils.isAndroidQorLater() && ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())) {
                    bitmap.setColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
                }
            }
        }
        return bitmap;
    }

    @Override
    public boolean isWallpaperInUse(int type, String packageName, int authority) {
        // The ids 102, 101, 103 and 104 are added only when items is empty; a non-empty items is
        // used as it stands. Ids are tried in order, and the first match returns true.
        if (items.isEmpty()) {
            items.add(Integer.valueOf(102));
            items.add(Integer.valueOf(101));
            items.add(Integer.valueOf(103));
            items.add(Integer.valueOf(104));
        }
        Iterator<Integer> iterator = items.iterator();
        while (iterator.hasNext()) {
            int which = iterator.next();
            if (WallpaperInUse.isWallpaperInUseById(type, packageName, authority, which)) {
                return true;
            }
        }
        return false;
    }
}
