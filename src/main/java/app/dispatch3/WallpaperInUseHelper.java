/*
 * Resolves the wallpaper in use for screen types 101, 102, 105 and 106 and renders it as a Bitmap;
 * every public entry point first rejects other types through checkParams. The record comes from
 * WallpaperInfoWrapper2 and is normalised in getWallpaperInUse. getWallPaperInUseImg then picks a
 * file source by record type. Records of type 2 or 13 read a cached background image, and other
 * records go through the WallpaperManager lookup in ThemeAppChecker. Type 9 records that open
 * nothing borrow the paired screen's file. The decoded bitmap falls back to a built-in image, and
 * may be tagged Display P3.
 */
package app.dispatch3;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SignatureUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.StringBuilderUtils;

import app.format.TextHelper;
import wallpaper2.MiscHelpers;
import wallpaper4.ThemeAppChecker;
import wallpaper4.WallpaperConstants2;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Iterator;

public final class WallpaperInUseHelper implements WallpaperInUse {
    @Override
    public ThemeWallpaperInfo getWallpaperInUse(Context context, int type, int action, boolean isCropFile)
    {
        // Invalid types return null before the wrapper is queried, so callers must handle null.
        if (!checkParams(type)) {
            StringBuilderUtils.logIntError("[getWallpaperInUse] invalid params:type=", type, "WallpaperInUseHelper");
            return null;
        }

        ThemeWallpaperInfo wallpaperInfoInUse = WallpaperInfoWrapper2.getWallpaperInfo(type);
        WallpaperConstants2.helper.adjustWallpaperPathInfo(wallpaperInfoInUse, type, isCropFile);
        ThemeLog.d("WallpaperInUseHelper", "[getWallpaperInUse] wallpaperInfoInUse=" + wallpaperInfoInUse);
        // A non-positive customSubType becomes 1 for type 9 and 2 otherwise, so a non-null record
        // always carries a positive subtype.
        if (wallpaperInfoInUse != null && wallpaperInfoInUse.customConvertInfo.customSubType <= 0) {
            ThemeLog.d("WallpaperInUseHelper", " customSubType is invalid" + wallpaperInfoInUse);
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
        // Passes action -1 and isCropFile false, so the path adjustment runs without a crop
        // request.
        return getWallpaperInUse(context, type, -1, false);
    }

    /**
     * The accepted set is exactly 101, 102, 105 and 106. Anything else, including the 103 and 104
     * codes, is logged and rejected.
     */
    public static boolean checkParams(int type) {
        switch (type) {
            case 101:
            case 102:
            case 105:
            case 106:
                return true;
        }
        StringBuilderUtils.logIntError("checkParams is error  type=", type, "WallpaperInUseHelper");
        return false;
    }

    /**
     * Types 101 and 105 map to the built-in wallpaper and 102 and 106 to the built-in lock screen.
     * Any other type is logged and gives null.
     */
    public Bitmap getDefaultWallpaperImg(int type) {
        Bitmap bitmap = null;
        switch (type) {
            case 101:
            case 105:
                bitmap = ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance());
                break;
            case 102:
            case 106:
                bitmap = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance());
                break;
            default:
                StringBuilderUtils.logIntError("[getDefaultWallpaperImg] unSupport type=", type, "WallpaperInUseHelper");
                break;
        }
        return bitmap;
    }

    @Override
    public Bitmap getWallPaperInUseImg(Context context, int type, int action, boolean isCropFile) {
        if (!checkParams(type)) {
            StringBuilderUtils.logIntError("[getWallPaperInUseImg] invalid params:type=", type, "WallpaperInUseHelper");
            return null;
        }
        // A null context is replaced with the application context, which the WallpaperManager
        // lookup and signature check below need.
        if (context == null) {
            context = ThemeApp.getInstance().getApplicationContext();
        }
        ThemeWallpaperInfo wallpaperInfoInUse = getWallpaperInUse(context, type);
        ParcelFileDescriptor parcelFileDescriptor = null;
        // Types 2 and 13 are read from cached background files, not from the WallpaperManager
        // lookup.
        if (wallpaperInfoInUse.type == 2 || wallpaperInfoInUse.type == 13) {
            if (wallpaperInfoInUse.isGalleryVideoWallpaper()) {
                try {
                    String cacheFilePath = ThemeConstants.WALLPAPER_BG_DIR  + "livewallpaper.png";
                    // action 1 selects the crop first-frame path. Any other action keeps the
                    // livewallpaper.png cache.
                    if (action == 1) {
                        cacheFilePath = ThemeConstants.DESK_CROP_FIST_FRAME_PATH;
                    }

                    File backgroundFile = new File(cacheFilePath);
                    if (backgroundFile.exists()) {
                        ThemeLog.d("WallpaperInUseHelper", "[getCustomLiveWallpaperImg] decode from cachePath= " + cacheFilePath);
                        parcelFileDescriptor = ParcelFileDescriptor.open(backgroundFile, ParcelFileDescriptor.MODE_READ_ONLY);
                    } else {
                        // When the preferred cache file is missing, livewallpaper.png is tried.
                        // With action 1 this is a real second choice; otherwise the same file is
                        // checked again and is again missing.
                        String cacheFilePath1 = ThemeConstants.WALLPAPER_BG_DIR  + "livewallpaper.png";
                        File backgroundFile1 = new File(cacheFilePath1);
                        if (!backgroundFile1.exists()) {
                            ThemeLog.e("WallpaperInUseHelper", "[getCustomLiveWallpaperImg] backgroundFile not exit");
                        } else {
                            parcelFileDescriptor = ParcelFileDescriptor.open(backgroundFile1, (ParcelFileDescriptor.MODE_READ_ONLY));
                        }
                    }
                } catch (Exception e){
                    // Any failure to open leaves the descriptor null, so the built-in default is
                    // used below.
                    TextHelper.logException(e, new StringBuilder("[getCustomLiveWallpaperImg] error:"), "WallpaperInUseHelper");
                }
            } else if (wallpaperInfoInUse.subType != 6 || wallpaperInfoInUse.effectType == 3) {
                String packageName = wallpaperInfoInUse.packageName;
                // On a non-traditional launcher nothing is opened, the descriptor stays null and
                // the default image is returned.
                if (ThemeUtils.isCurrentTraditionalLauncher(ThemeApp.getInstance())) {
                    // 第三方设置的实况壁纸或校验通过的视频壁纸不加载背景文件
                    if (ThemeAppChecker.isLiveWallpaperSetByThirdApp(packageName)
                            || (TextUtils.equals("com.kaixinkan.ugc.video.wallpaper", packageName)
                            && SignatureUtils.checkSha256Signature(packageName, context))) {
                        ThemeLog.d("WallpaperInUseHelper", "[getLiveWallpaperInUseImg] package is set by third app or acme video.");
                    } else {
                        // 加载../background目录的图片，实况壁纸默认存放的位置
                        String backgroundPath = ThemeConstants.WALLPAPER_BG_DIR  + "livewallpaper.png";
                        // Type 102 prefers livewallpaper_lock.png and falls back to
                        // livewallpaper.png when that file doesn't exist.
                        if(type == 102){
                            backgroundPath = ThemeConstants.WALLPAPER_BG_DIR  + "livewallpaper_lock.png";
                            if(!MiscHelpers.fileExists(backgroundPath)){
                                backgroundPath = ThemeConstants.WALLPAPER_BG_DIR  + "livewallpaper.png";
                            }
                        }
                        try {
                            parcelFileDescriptor = ParcelFileDescriptor.open(new File(backgroundPath), ParcelFileDescriptor.MODE_READ_ONLY);
                        } catch (FileNotFoundException e) {
                            // A missing background file only logs; the null descriptor then leads
                            // to the default image.
                            ThemeLog.e("WallpaperInUseHelper", "[getLiveWallpaperInUseImg] ../background/livewallpaper.png not found.");
                        }
                    }
                }
            } else {
                return null;
            }
        } else {
            // 当前使用的不是实况壁纸，直接按 which 加载壁纸文件
            WallpaperManager manager = WallpaperManager.getInstance(context);
            // Non-live records are opened by type through ThemeAppChecker.getBitMapByWhich.
            parcelFileDescriptor = ThemeAppChecker.getBitMapByWhich(manager,type);
        }

        // Only 102 and 106 have a partner here, 101 and 105 respectively. Types 101 and 105 keep
        // their null descriptor and use the default.
        if (parcelFileDescriptor == null
                && wallpaperInfoInUse.type == 9) {
            int anotherScreenType = type;
            switch (type) {
                case 102:
                    anotherScreenType = 101;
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
        Bitmap bitmap = null;
        if (parcelFileDescriptor != null) {
            // Cropping needs both a type 9 record and isCropFile; otherwise the file is decoded
            // whole.
            if (wallpaperInfoInUse.type == 9
                    && isCropFile) {
                ThemeLog.d("WallpaperInUseHelper", "getWallPaperInUseImg start CropWideWallpaper");
                // 裁剪宽屏壁纸
                bitmap = ThemeAppChecker.cropWideBitMap(parcelFileDescriptor, type, 9);
            }else {
                bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
            }
            // P3 tagging of a decoded file applies only to official wallpapers, on Android Q or
            // later with P3 colour mode supported.
            if (wallpaperInfoInUse.isOfficial && bitmap != null) {
                if (ThemeUtils.isAndroidQorLater() && ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())) {
                    bitmap.setColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
                }
            }

            // Closed after decoding, and after tagging the colour space. A failed close is only
            // logged.
            try {
                parcelFileDescriptor.close();
            } catch (Exception e) {
                TextHelper.logException(e, new StringBuilder("getWallPaperInUseImg parcelFileDescriptor close exception "),
                        "WallpaperInUseHelper");
            }
        } else {
            bitmap = getDefaultWallpaperImg(type);
            if (ThemeUtils.isAndroidQorLater() && ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())) {
                // The null check matters because getDefaultWallpaperImg can return null.
                if (bitmap != null) bitmap.setColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
            }
        }

        return bitmap;
    }

    @Override
    public boolean isWallpaperInUse(int type, String packageName, int authority) {
        // The ids 102, 101, 106 and 105 are added only when items is empty. They are tried in that
        // order, and the first id the shared helper accepts returns true.
        if (items.isEmpty()) {
            items.add(Integer.valueOf(102));
            items.add(Integer.valueOf(101));
            items.add(Integer.valueOf(106));
            items.add(Integer.valueOf(105));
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
