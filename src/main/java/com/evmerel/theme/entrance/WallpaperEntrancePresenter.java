/*
 * Builds and caches the preview images behind a settings entrance screen (wallpaper, lock screen,
 * theme, icons, screen-off clock and combined theme) and hands them to an EntranceViewCallback.
 * The constructor and getLayoutId fix the device flags (fold, pad, phone, overseas, level-merge,
 * clock support), and every later step reads them to pick a layout, pixel sizes and PNG file
 * names. loadModelData shows what already exists in the visualization picture directory first and
 * rebuilds only what is missing. The deal/build methods load bitmaps through
 * WallpaperEntranceModel, scale or crop them, store them with saveWallpaperFile and post an
 * EntranceViewInfo to the view through mainHandler. The update methods queue task objects on
 * ThreadManager's work thread, and destroyViewNull clears the view so that guarded paths stop
 * posting.
 */
package com.evmerel.theme.entrance;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.clock.NightPearlUtils;
import app.theme.dispatch.DispatchRunnable;
import app.format.TextHelper;
import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.crop.BlurEffectCallback;
import com.evmerel.theme.entrance.bean.EntranceViewInfo;
import com.evmerel.theme.entrance.bean.ThemeInfo;
import com.evmerel.theme.entrance.util.SettingEntranceUtil;
import com.evmerel.theme.entrance.util.ThemeBitmapUtils;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PadAdapterHelper;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;

import app.schedulers.SchedulerConstants;
import wallpaper2.MiscHelpers;

import java.io.File;
import java.util.List;

public final class WallpaperEntrancePresenter {
    private static final String TAG = "WallpaperEntrancePresenter";

    /**
     * Whether the clock card is supported. It is read from NightPearlUtils only in getLayoutId and
     * stays false until that runs, so it must run before any of the build methods that size images
     * or choose default drawables from it.
     */
    public boolean showClock;
    /**
     * Orientation for pads and foldables. loadModelData, getLayoutId and the
     * dealUpdateDataFromCache methods overwrite it; builders use it to choose the landscape file
     * names and sizes and to decide which of the two cached flags to set.
     */
    public boolean isLand;
    /**
     * Set only in getLayoutId for a fold whose inner layout is shown, or for a pad. It is true
     * only when the screen is neither opened from settings nor split, and it selects the compact
     * lock preview size.
     */
    public boolean isSplitScreen;
    /**
     * Every view update except the two dealUpdateDataFromCache paths goes through this main-looper
     * handler, so the bitmap work can happen on any thread while the view is touched only on the
     * main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Start time of the last combination request, compared against the 2000 ms window in
     * dealCreatedCombinationTheme; nothing in this class writes it.
     */
    public long lastCombinationTime = 0L;
    /**
     * Marks a combination build in progress; volatile so a write from any thread is seen by the
     * check in dealCreatedCombinationTheme.
     */
    public volatile boolean combinationRunning = false;
    /**
     * The four cached flags record that a build in this presenter has written the PNG for that
     * orientation. The dealUpdateDataFromCache methods require both the flag and the file, so a
     * file left from an earlier run is not trusted until it has been rebuilt.
     */
    public boolean lockLandCached = false;
    public boolean lockCached = false;
    public boolean wallpaperLandCached = false;
    public boolean wallpaperCached = false;
    /**
     * True when the fold's inner screen is the one being laid out; buildLockData and loadModelData
     * refresh it from FoldScreenUtils, and it picks between inner and outer file names and default
     * drawables.
     */
    public boolean isInnerLayout = true;
    public boolean isOverseas = false;
    public boolean isSupportLevelMerge = false;
    public boolean isPad = false;
    public boolean isFold = false;
    public boolean isPhone = false;
    /**
     * Source of every raw bitmap used here (wallpaper, lock screen, screen-off image, app icons)
     * and of the official theme request.
     */
    public final WallpaperEntranceModel imageLoader = new WallpaperEntranceModel();
    /**
     * Not final because destroyViewNull sets it to null; every path that posts or shows an image
     * checks it first where the code does so.
     */
    public EntranceViewCallback view;
    public final Activity activity;
    /**
     * Target width for the home wallpaper preview on pads, computed once in the constructor and
     * used in saveWallpaperFile.
     */
    public final int padWallpaperWidth;
    public final boolean isSystemRom15;

    /**
     * Reads the region, system version and level-merge support once; these stay fixed for the
     * presenter's life while the layout-dependent flags come later from getLayoutId.
     */
    public WallpaperEntrancePresenter(EntranceViewCallback view, Activity activity) {
        this.view = view;
        this.activity = activity;
        // Two thirds of the screen height, scaled by 0.73 and truncated. For a 2400 px high
        // screen: 2400 * 2 / 3 = 1600, times 0.73 gives 1168.
        padWallpaperWidth = (int) ((DensityUtil.getScreenHeight(ThemeApp.getInstance()) * 2 / 3) * 0.73);
        isOverseas = DeviceTypeUtils.isOverseas();
        isSystemRom15 = OsVersionUtils.isSystemRom15Version();
        isSupportLevelMerge = ThemeUtils.isSupportLeverMerge();
        androidx.profileinstaller.c_2.v(com.vivo.wallet.pay.plugin.model.PluginUtils.buildBooleanPairString("WallpaperEntrancePresenter isOverseas:",
                isOverseas, ";isSystemRom15Version:", isSystemRom15, ";isSupportLeverMerge:"),
                isSupportLevelMerge, TAG);
    }

    /**
     * Only triggers loadModelData, so getLayoutId must have set the device flags before this is
     * called.
     */
    public void start(boolean isInnerScreen) {
        loadModelData();
    }

    /**
     * After this, the methods that check view return early or skip their post; bitmaps are still
     * built and saved by work already running.
     */
    public void destroyViewNull() {
        this.view = null;
    }

    /**
     * Records the device type and clock support in fields that all later builders read, then picks
     * the layout. Fold takes precedence over pad, pad over phone, and -1 is returned when none of
     * the three flags is set.
     */
    public int getLayoutId(boolean isInnerScreen, boolean isPhone, boolean isFold, boolean isPad) {
        this.isPhone = isPhone;
        this.isFold = isFold;
        this.isPad = isPad;
        this.showClock = NightPearlUtils.isNightPearlSupported();
        // The six-percent setting is stored in SharedPrefUtils here so that buildLockData and
        // buildThemeExData, which read it later, agree with the layout chosen now.
        if (this.isFold) {
            boolean settingSixPercent = ThemeUtils.isSettingSixPercent(activity);
            ThemeLog.d(TAG, "getLayoutId set value settingSixPercent:" + settingSixPercent);
            SharedPrefUtils.setSettingSixPercent(settingSixPercent);
            this.isInnerLayout = isInnerScreen;
            this.isLand = FoldUtils.isScreenLandscape(activity);
            // On an outer fold screen that is not a pad, isSplitScreen keeps whatever value it had
            // before.
            if (isInnerLayout || this.isPad) {
                this.isSplitScreen = !(FoldScreenUtils.isFromSettings(activity) || ThemeUtils.isSpilt(activity));
            }
            androidx.compose.material.ripple.n_2.B(new StringBuilder("isFold isLand:").append(this.isLand)
                    .append(";isInnerLayout:"), isInnerLayout, TAG);
            // On level-merge folds the outer screen reuses the phone level-merge layout instead of
            // an outer-screen layout.
            if (isSupportLevelMerge) {
                return isInnerLayout ? R.layout.activity_setting_entrance_scene_fold_support_clock_level_merge :
                        R.layout.activity_setting_entrance_scene_support_clock_phone_level_merge;
            }
            if (isInnerLayout) {
                if (isOverseas) {
                    return settingSixPercent ? R.layout.activity_setting_entrance_scene_fold_support_clock_ex
                            : R.layout.activity_setting_entrance_scene_fold_support_clock_ex_5_5;
                }
                return R.layout.activity_setting_entrance_scene_fold_support_clock;
            } else {
                return isOverseas ? R.layout.activity_setting_entrance_scene_support_clock_ex_os5
                        : R.layout.activity_setting_entrance_scene_support_clock_os5;
            }
        }
        // Pad order: level-merge first, then the system 16 layout, otherwise the default pad
        // layout.
        if (this.isPad) {
            if (isSupportLevelMerge) {
                return R.layout.activity_setting_entrance_scene_support_clock_pad_level_merge;
            }
            if (OsVersionUtils.isSystemRom16Version()) {
                return R.layout.activity_setting_entrance_scene_pad_16;
            }
            return R.layout.activity_setting_entrance_scene_pad;
        }
        // Phone layouts are chosen in two passes: first by clock support and region, then, when
        // the system is not version 15, the same pair is replaced by its os4 counterpart. Example:
        // no level-merge, clock supported, domestic, not version 15 gives the os5 clock layout,
        // then the os4 clock layout.
        if (this.isPhone) {
            // 非折叠屏手机
            int content = -1;
            if (isSupportLevelMerge) {
                //15平层
                content = showClock ? R.layout.activity_setting_entrance_scene_support_clock_phone_level_merge :
                    R.layout.activity_setting_entrance_scene_not_support_clock_phone_level_merge;
            } else {
                if (showClock) {
                    if (isOverseas) {
                        content = R.layout.activity_setting_entrance_scene_support_clock_ex_os5;
                    } else {
                        content = R.layout.activity_setting_entrance_scene_support_clock_os5;
                    }
                } else {
                    if (isOverseas) {
                        content = R.layout.activity_setting_entrance_scene_not_support_clock_ex_os5;
                    } else {
                        content = R.layout.activity_setting_entrance_scene_not_support_clock_os5;
                    }
                }
                if (!isSystemRom15) {
                    if (showClock) {
                        if (isOverseas) {
                            content = R.layout.activity_setting_entrance_scene_support_clock_ex_os4;
                        } else {
                            content = R.layout.activity_setting_entrance_scene_support_clock_os4;
                        }
                    } else {
                        if (isOverseas) {
                            content = R.layout.activity_setting_entrance_scene_not_support_clock_ex_os4;
                        } else {
                            content = R.layout.activity_setting_entrance_scene_not_support_clock_os4;
                        }
                    }
                }
            }
            return content;
        }
        // -1 means no device flag was passed as true; the caller has to handle it.
        return -1;
    }

    /**
     * The three deal methods read the current screen from FoldScreenUtils at call time rather than
     * relying on the isInnerLayout field, and build synchronously on the calling thread.
     */
    public void dealWallpaperData() {
        boolean currentScreenStatus = FoldScreenUtils.isInnerScreen();
        buildWallpaperData(currentScreenStatus);
    }

    public void dealLockData(String updateTime) {
        boolean currentScreenStatus = FoldScreenUtils.isInnerScreen();
        buildLockData(updateTime, currentScreenStatus);
    }

    public void dealIconData() {
        boolean currentScreenStatus = FoldScreenUtils.isInnerScreen();
        buildIconData(currentScreenStatus);
    }

    /**
     * Loads the screen-off image and posts it for the view. Level-merge devices request an exact
     * size and side; the bitmap may then be cut to the view's aspect ratio before it is saved. Any
     * exception is logged and nothing is posted.
     */
    public void dealScreenOffData(String updateTime) {
        try {
            if (view == null) {
                ThemeLog.e(TAG, "dealScreenOffData view is null return");
                return;
            }

            // Pads have no screen-off card, so nothing is loaded or posted for them.
            if (isPad) {
                return;
            }
            long loadScreenOffDataTime = System.currentTimeMillis();
            EntranceViewInfo info = new EntranceViewInfo();
            info.moduleName = "dealScreenOffData";
            info.holderImageId = info.defaultImageId = R.color.setting_card_screenOff_bg;

            Bitmap screenOffImageBitmap;
            // Level-merge requests pass the side ("0" for the inner screen, "1" otherwise) and a
            // width and height scaled by the screen's width change rate; other devices pass empty
            // strings.
            if (isSupportLevelMerge) {
                String side = FoldScreenUtils.isInnerScreen() ? "0" : "1";
                float rate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());

                int w;
                int h;
                if (FoldScreenUtils.isInnerScreen()) {
                    if (isOverseas) {
                        w = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_188) * rate);
                        h = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_141) * rate);
                    } else {
                        w = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_157) * rate);
                        h = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_118) * rate);
                    }
                } else {
                    if (isOverseas) {
                        w = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_167) * rate);
                    } else {
                        w = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_154) * rate);
                    }

                    // The outer screen always requests a square image, so only the width comes
                    // from a dimension.
                    h = w;
                }

                screenOffImageBitmap = imageLoader.loadScreenOffImage(updateTime, side, String.valueOf(w), String.valueOf(h));
            } else {
                screenOffImageBitmap = imageLoader.loadScreenOffImage(updateTime, "", "", "");
            }

            Bitmap crop = null;
            // Cropping applies only to the full screen-off style and needs the view for its ratio.
            // The height is width divided by that ratio, capped at the bitmap height. With a ratio
            // of 2, a 600 px wide bitmap gives 300: a 1000 px tall source is cut to 600 by 300,
            // while a 250 px tall one keeps its 250.
            if (ThemeUtils.currentIsFullAodStyle() && view != null && screenOffImageBitmap != null) {
                int width = screenOffImageBitmap.getWidth();
                float yH = width / view.getScreenOffImageViewRatio();

                ThemeLog.d(TAG, "dealScreenOffData width = " + width + " h= " + screenOffImageBitmap.getHeight() + " yH = " + yH);
                crop = Bitmap.createBitmap(screenOffImageBitmap, 0, 0, width, (int) (yH >
                        screenOffImageBitmap.getHeight() ? screenOffImageBitmap.getHeight() : yH));

                // Bitmap.createBitmap can return the source itself when the region covers the
                // whole bitmap. The source is recycled only when a separate copy was made;
                // recycling a shared instance would also make crop unusable.
                if (crop != screenOffImageBitmap) {
                    //回收bitmap
                    screenOffImageBitmap.recycle();
                    screenOffImageBitmap = null;
                }
            }
            ThemeLog.i(TAG, "dealScreenOffData screenOffUri == null ? " + (screenOffImageBitmap == null));
            String imageName = "screenOff.png";
            if (isFold && !this.isInnerLayout) {
                imageName = "screenOff_outer.png";
            }
            // The cropped bitmap is preferred. When both are null nothing is written, so the path
            // posted below points to a file that may not exist.
            if (crop != null) {
                saveWallpaperFile(crop, imageName);
            } else if (screenOffImageBitmap != null) {
                saveWallpaperFile(screenOffImageBitmap, imageName);
            }
            // The view gets a file path, not the bitmap, so it reads the PNG that was just saved.
            info.sourceTarget = getVisualizationPath(imageName);
            mainHandler.post(new EntranceImageRunnable(this, info, 6));
            ThemeLog.i(TAG, "dealScreenOffData---all cost time:" + (System.currentTimeMillis() - loadScreenOffDataTime));
        } catch (Exception e) {
            com.vivo.wallet.pay.plugin.model.PluginUtils.appendMessageAndWLogError(e, new StringBuilder("dealScreenOffData---exception:"), TAG);
        }
    }

    /**
     * Shows the cached lock preview if its file exists; otherwise it builds one at once on the
     * calling thread. Overseas devices skip this because their lock image is produced through the
     * theme card.
     */
    public void dealDataFromCacheForLock(boolean isLand) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        EntranceViewInfo info = buildLockInfo();
        info.isCurCache = true;
        String imageName = "lockWallpaper.png";
        // Landscape name for a pad in landscape or an inner fold in landscape; outer fold uses its
        // own name. Example: fold, outer screen, landscape gives lockWallpaper_outer.png.
        if ((isPad && isLand) || (isFold && this.isInnerLayout && isLand)) {
            imageName = "lockWallpaperLand.png";
        } else if (isFold && !this.isInnerLayout) {
            imageName = "lockWallpaper_outer.png";
        }
        if (hasCachedImage(imageName)) {
            if (view == null) {
                ThemeLog.i(TAG, "dealLockData view == null return");
                return;
            }
            ThemeLog.i(TAG, "dealLockData view temp catch show");
            info.sourceTarget = getVisualizationPath(imageName);
            mainHandler.post(new EntranceImageRunnable(this, info, 1));
        } else {
            // The current time is used as the updateTime the loader receives.
            dealLockData(String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * Only for level-merge devices. A new request is skipped only while a run is flagged and less
     * than 2000 ms have passed since lastCombinationTime. A flag older than that is ignored and a
     * new BlurEffectCallback is queued.
     */
    public void dealCreatedCombinationTheme(boolean isInnerScreen) {
        if (!isSupportLevelMerge) return;
        // 2 秒内重复调用则跳过
        if (combinationRunning && System.currentTimeMillis() - lastCombinationTime < 2000L) {
            ThemeLog.w(TAG, "dealCreatedCombinationTheme already running, skip");
            return;
        }
        // The flag is set before the task is queued, so a call arriving during the next 2000 ms is
        // rejected without reaching the worker.
        combinationRunning = true;
        ThreadManager.getInstance().postRunnableToWorkThread(
                new BlurEffectCallback(this, isInnerScreen, 5)
        );
    }

    /**
     * Posts the cached combination-theme items together with their default images to the view. Any
     * exception, including one from reading the cached list, is logged and nothing is posted.
     */
    public void dealDataFromCacheForCreatedCombinationTheme() {
        if (!isSupportLevelMerge) {
            return;
        }
        try {
            EntranceViewInfo viewInfo = buildCombinationInfo();
            List<ThemeItem> items = LayoutCacheUtils.loadDataFromCacheInner(true, 135);
            ThemeLog.d(TAG, "dealDataFromCacheForCreatedCombinationTheme catch size:" + items.size());
            mainHandler.post(new DispatchRunnable(this, viewInfo, items, 10));
        } catch (Exception e) {
            androidx.compose.material.ripple.n_2.w("dealDataFromCacheForCreatedCombinationTheme exception:", e, TAG);
        }
    }

    /**
     * Overseas counterpart of the lock cache check: it shows the cached lock PNG as the theme
     * background, otherwise it falls back to dealOfficialTheme, which builds the image.
     */
    public void dealDataFromCacheForExTheme(boolean isLand) {
        EntranceViewInfo info = buildThemeBgInfo();
        info.isCurCache = true;
        String imageName = "lockWallpaper.png";
        if (isFold) {
            if (!isInnerLayout) {
                imageName = "lockWallpaper_outer.png";
            }
            if (isInnerLayout && isLand) {
                imageName = "lockWallpaperLand.png";
            }
        }
        if (hasCachedImage(imageName)) {
            if (view == null) {
                ThemeLog.i(TAG, "dealDataFromCacheForExTheme view == null return");
                return;
            }
            ThemeLog.i(TAG, "dealDataFromCacheForExTheme view temp catch show");
            info.sourceTarget = getVisualizationPath(imageName);
            mainHandler.post(new EntranceImageRunnable(this, info, 8));
        } else {
            // Runs the full theme build synchronously on the calling thread.
            dealOfficialTheme();
        }
    }

    /**
     * Decides which picture and name the theme card shows and posts them. Overseas devices build
     * the lock-screen based preview instead. Elsewhere the result depends on whether the current
     * theme counts as official, whether an edited theme is applied, and on device type.
     */
    public void dealOfficialTheme() {
        try {
            // Overseas system 16 builds the lock preview sized for the clock layout (showClock is
            // passed as the isInnerScreen argument); older overseas systems crop the live
            // wallpaper instead.
            if (DeviceTypeUtils.isOverseas()) {
                if (OsVersionUtils.isOverseasSystemRom16Version()) {
                    buildThemeExData(showClock);
                } else {
                    buildThemeFifteenData();
                }
                return;
            }
            long loadListDataTime = System.currentTimeMillis();
            boolean isViVoDesktop = ThemeUtils.isCurrentVivoLauncher();
            boolean isSimpleLauncher = ThemeUtils.isCurrentSimplelauncher(ThemeApp.getInstance());
            ThemeLog.i(TAG, "dealOfficialTheme--isViVoDesktop:" + isViVoDesktop + ";isSimpleLauncher:" +
                    isSimpleLauncher);
            boolean isOfficialTheme;
            // On a phone a theme counts as official only with an official theme and one of the two
            // supported launchers.
            if (isPad) {
                isOfficialTheme = ThemeUtils.isCurThemeIsOfficialForPad();
            } else {
                isOfficialTheme = ThemeUtils.isCurThemeIsOfficial() && (isViVoDesktop || isSimpleLauncher);
            }
            // apply_theme_type equal to 1 marks an edited theme; a missing setting reads as -1 and
            // counts as not edited.
            boolean isEditTheme = GlobalSettingsUtils.getSecureInt(ThemeApp.getInstance(),
                    "apply_theme_type", -1) == 1;
            boolean isShowClock = NightPearlUtils.isNightPearlSupported();
            ThemeLog.i(TAG, "dealOfficialTheme--isOfficialTheme:" + isOfficialTheme + ";isShowClock:" +
                    isShowClock + ",isEditTheme:" + isEditTheme);
            EntranceViewInfo bgInfo = new EntranceViewInfo();
            EntranceViewInfo imageInfo = new EntranceViewInfo();
            bgInfo.moduleName = "loadThemeBgData";
            imageInfo.moduleName = "loadThemeImageData";
            // On system 16 the edited-theme picture is always used, whatever the two flags above
            // say.
            if (OsVersionUtils.isSystemRom16Version()) {
                fillEditThemeInfo(bgInfo, isShowClock, imageInfo);
            } else {
                // Third-party theme with no edit: a fixed placeholder image and the "other theme"
                // name, replaced by the dark-mode image and name in night mode.
                if (!isOfficialTheme && !isEditTheme) {
                    imageInfo.sourceTarget = R.drawable.official_theme_other;
                    imageInfo.holderImageId = R.drawable.official_theme_other;
                    imageInfo.defaultImageId = R.color.setting_card_theme_color_bg;
                    imageInfo.themeName = ThemeApp.getInstance().getString(R.string.other_theme);
                    bgInfo.sourceTarget = isShowClock ? R.drawable.setting_card_has_screenoff_theme_bg :
                            R.drawable.setting_card_no_screenoff_theme_bg;
                    bgInfo.holderImageId = isShowClock ? R.drawable.setting_card_has_screenoff_theme_bg :
                            R.drawable.setting_card_no_screenoff_theme_bg;
                    bgInfo.defaultImageId = R.color.setting_card_theme_color_bg;
                    if (ThemeUtils.isNightMode()) {
                        imageInfo.sourceTarget = R.drawable.official_theme_dark;
                        imageInfo.themeName = ThemeApp.getInstance().getString(R.string.theme_dark_mode);
                    }
                    bgInfo.themeName = "";
                    mainHandler.post(new EntranceThemeImageRunnable(this, bgInfo, imageInfo, 3));
                } else {
                    // Pads use fixed default images and never consult the cached JSON or the
                    // loader.
                    if (isPad) {
                        bgInfo.sourceTarget = R.drawable.setting_card_no_screenoff_theme_bg;
                        bgInfo.holderImageId = R.drawable.setting_card_no_screenoff_theme_bg;
                        bgInfo.defaultImageId = R.color.setting_card_theme_color_bg;
                        imageInfo.sourceTarget = R.drawable.official_theme_default;
                        imageInfo.themeName = ThemeApp.getInstance().getString(R.string.tab_theme);
                        imageInfo.defaultImageId = R.color.setting_card_theme_color_bg;
                        imageInfo.holderImageId = R.drawable.official_theme_default;
                        if (ThemeUtils.isNightMode()) {
                            imageInfo.sourceTarget = R.drawable.official_theme_dark;
                            imageInfo.themeName = ThemeApp.getInstance().getString(R.string.theme_dark_mode);
                        }
                        mainHandler.post(new EntranceThemeImageRunnable(this, bgInfo, imageInfo, 2));
                    } else {
                        //先取缓存数据
                        String cachedOfficialTheme = SharedPrefUtils.getStringSPValue(
                                "visualization_theme_catch_key", "");
                        // The cached JSON is applied first so the card shows something while
                        // loadOfficialThemeData runs; ThemeResponseCallback receives the same info
                        // objects and the start time.
                        if (!TextUtils.isEmpty(cachedOfficialTheme)) {
                            ThemeLog.i(TAG, "dealOfficialTheme load catch data");
                            applyCachedOfficialTheme(cachedOfficialTheme, bgInfo, isShowClock, imageInfo);
                        }
                        imageLoader.loadOfficialThemeData(new ThemeResponseCallback(this, loadListDataTime,
                                bgInfo, isShowClock, imageInfo));
                    }
                }
            }
            // Measures only the work done before this line, not any later response handled by the
            // callback.
            ThemeLog.i(TAG, "dealOfficialTheme--all cost time:" + (System.currentTimeMillis() - loadListDataTime));
        } catch (Exception e) {
            com.vivo.wallet.pay.plugin.model.PluginUtils.appendMessageAndWLogError(e, new StringBuilder("dealOfficialTheme--exception:"), TAG);
        }
    }

    /**
     * Updates the wallpaper card after an orientation change. A cached image is used only if the
     * file exists and was built by this presenter for the new orientation; otherwise a rebuild
     * task is queued on the work thread.
     */
    public void dealUpdateDataFromCacheForWallpaper(boolean isLand) {
        this.isLand = isLand;
        EntranceViewInfo info = buildWallpaperInfo();
        String imageName = "wallpaper.png";
        if (isPad && this.isLand) {
            imageName = "wallpaperLand.png";
        }
        // Example: switching to landscape on a pad looks for wallpaperLand.png and
        // wallpaperLandCached; if the flag was cleared by loadModelData, the rebuild runs even
        // though the file exists.
        if (hasCachedImage(imageName) && ((this.isLand && wallpaperLandCached) || (!this.isLand && wallpaperCached))) {
            if (view == null) {
                ThemeLog.i(TAG, "dealUpdateDataFromCacheForWallpaper view == null return");
                return;
            }
            ThemeLog.i(TAG, "dealUpdateDataFromCacheForWallpaper view temp catch show");
            info.sourceTarget = getVisualizationPath(imageName);
            // Unlike the other cache paths, this calls the view directly instead of posting
            // through mainHandler, so the view is updated on the calling thread.
            view.showWallpaperImage(info);
        } else {
            ThreadManager.getInstance().postRunnableToWorkThread(new PresenterDealTask(this, 3));
        }
    }

    /**
     * Lock-screen version of the orientation update. Both pads and folds use the landscape file in
     * landscape here, and the same cached-flag rule applies.
     */
    public void dealUpdateDataFromCacheForLock(boolean isLand) {
        this.isLand = isLand;
        EntranceViewInfo info = buildLockInfo();
        String imageName = "lockWallpaper.png";
        if ((isPad || isFold) && this.isLand) {
            imageName = "lockWallpaperLand.png";
        }
        if (hasCachedImage(imageName) && ((this.isLand && lockLandCached) || (!this.isLand && lockCached))) {
            if (view == null) {
                ThemeLog.i(TAG, "dealUpdateDataFromCacheForLock view == null return");
                return;
            }
            ThemeLog.i(TAG, "dealUpdateDataFromCacheForLock view temp catch show");
            info.sourceTarget = getVisualizationPath(imageName);
            view.showLockScreenImage(info);
        } else {
            ThreadManager.getInstance().postRunnableToWorkThread(new PresenterDealTask(this, 2));
        }
    }

    public void updateTheme() {
        ThreadManager.getInstance().postRunnableToWorkThread(new PresenterDealTask(this, 1));
    }

    /**
     * Runs on the work thread; the screen side and lock flag are passed on to WallpaperUpdateTask
     * unchanged.
     */
    public void updateWallpaper(boolean isInnerScreen, boolean isLock) {
        ThemeLog.i(TAG, "updateWallpaper isInnerScreen:" + isInnerScreen + ";isLock:" + isLock);
        ThreadManager.getInstance().postRunnableToWorkThread(
                new WallpaperUpdateTask(1, this, isInnerScreen, isLock));
    }

    /**
     * The time taken here becomes the updateTime carried by the task, as in updateScreenOffData.
     */
    public void updateLockScreenData() {
        ThemeLog.i(TAG, "updateLockScreenData");
        String updateTime = String.valueOf(System.currentTimeMillis());
        ThreadManager.getInstance().postRunnableToWorkThread(new PresenterUpdateTask(this, updateTime, 0));
    }

    /**
     * 看缓存中是否存在占位数据，有则替换，没有则跳过
     */
    public void updatePlaceHolderCache(ThemeItem themeItem) {
        List<ThemeItem> list = LayoutCacheUtils.loadDataFromCacheInner(true, 135);
        // Replacement happens only when the cache has items, the first one is an edit-theme
        // placeholder and a new item was given; any other case leaves the cache untouched.
        if (list == null || list.isEmpty() || !ThemeUtils.isEditThemePlaceHolder(list.get(0)) || themeItem == null) {
            return;
        }
        list.set(0, themeItem);
        // The changed list is written back by SaveDataToCacheRunnable through
        // ThreadManager.postRunnable, not on this thread.
        ThreadManager.getInstance().postRunnable(new SaveDataToCacheRunnable(list, 0));
    }

    public void updateScreenOffData() {
        ThemeLog.i(TAG, "updateScreenOffData");
        String updateTime = String.valueOf(System.currentTimeMillis());
        ThreadManager.getInstance().postRunnableToWorkThread(new PresenterUpdateTask(this, updateTime, 1));
    }

    public void updateViewHolder() {
        if (!ThemeUtils.isSupportLeverMerge()) {
            ThemeLog.d(TAG, "updateViewHolder: not support lever merge, skip");
            return;
        }
        // The placeholder list (empty or one item) is built on the io scheduler; on the main
        // thread its item replaces the cached placeholder.
        SettingEntranceUtil.getPlaceHolder(true, false)
                .subscribeOn(SchedulerConstants.ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // An empty result leaves the cache untouched, so updatePlaceHolderCache is
                    // reached only with a real item.
                    if (!((List) list).isEmpty()) {
                        updatePlaceHolderCache((ThemeItem) ((List) list).get(0));
                    }
                }, throwable -> ThemeLog.e(TAG, "getPlaceHolder err: " + throwable));
    }

    /**
     * Loads the current home wallpaper, saves it under a name for pad landscape, outer fold screen
     * or the default, and posts the path. Exceptions are logged and nothing is posted.
     */
    public final void buildWallpaperData(boolean isInnerScreen) {
        try {
            EntranceViewInfo info = buildWallpaperInfo();
            long startTime = System.currentTimeMillis();
            Bitmap wallpaperImageBitmap = imageLoader.loadWallpaperImage(isInnerScreen, false);
            ThemeLog.i(TAG, "dealWallpaperData wallpaperImageBitmap == null ? " + (wallpaperImageBitmap == null));
            String imageName = "wallpaper.png";
            if (isPad && isLand) {
                imageName = "wallpaperLand.png";
            } else if (isFold && !isInnerScreen) {
                imageName = "wallpaper_outer.png";
            }
            // saveWallpaperFile deletes the old file first, so a null bitmap leaves no cached file
            // and the next cache check rebuilds.
            saveWallpaperFile(wallpaperImageBitmap, imageName);
            // The flag is set even when the bitmap was null; the missing file still makes the
            // dealUpdateDataFromCache check fall back to a rebuild.
            if (isLand) {
                wallpaperLandCached = true;
            } else {
                wallpaperCached = true;
            }
            info.sourceTarget = getVisualizationPath(imageName);
            mainHandler.post(new EntranceImageRunnable(this, info, 2));
            ThemeLog.i(TAG, "dealWallpaperData---all cost time:" + (System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            com.vivo.wallet.pay.plugin.model.PluginUtils.appendMessageAndWLogError(e, new StringBuilder("dealWallpaperData---exception:"), TAG);
        }
    }

    /**
     * Loads the lock-screen preview at a size chosen by device, screen side, orientation and
     * layout settings, saves it and posts its path. Overseas devices return at once. Exceptions
     * are logged and nothing is posted.
     */
    public final void buildLockData(String updateTime, boolean isInnerScreen) {
        try {
            if (DeviceTypeUtils.isOverseas()) {
                return;
            }
            // The field is refreshed from the real screen state, while the parameter still drives
            // sizing and the file name.
            isInnerLayout = FoldScreenUtils.isInnerScreen();
            ThemeLog.d(TAG, "dealLockData isInnerScreen:" + isInnerScreen + ";isInnerLayout:" + isInnerLayout);
            long loadLockDataTime = System.currentTimeMillis();
            EntranceViewInfo info = buildLockInfo();
            int lockWidth = 0;
            int lockHeight = 0;
            String fileName = "lockWallpaper.png";
            if (isFold) {
                if (isInnerScreen) {
                    // Split or top-bottom split on the inner screen uses the small card: 256 or
                    // 225 dp-based widths by orientation and a fixed height.
                    if (isSplitScreen || SettingEntranceUtil.isFoldInnerTopBottomSplit(activity)) {
                        lockWidth = isLand ? ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_256)
                                : ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_225);
                        lockHeight = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_130);
                    } else {
                        boolean isSettingSixPercent = SharedPrefUtils.isSettingSixPercent();
                        ThemeLog.d(TAG, "dealLockData settingSixPercent:" + isSettingSixPercent);
                        // The six-percent value stored by getLayoutId picks wider cards; the newer
                        // fold UI replaces those widths, and without the setting a fixed narrower
                        // width is used.
                        if (activity != null && isSettingSixPercent) {
                            lockWidth = isLand ? ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_239)
                                    : ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_192);
                            if (FoldScreenUtils.newFoldUi) {
                                lockWidth = isLand ? ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_235)
                                        : ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_215);
                            }
                        } else {
                            lockWidth = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_155);
                        }
                        lockHeight = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_153);
                    }
                } else {
                    lockWidth = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_128);
                    lockHeight = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_186);
                    // On the outer screen the newer fold UI only narrows the width; the height
                    // stays the same.
                    if (FoldScreenUtils.newFoldUi) {
                        lockWidth = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_119);
                    }
                }
                if (isInnerScreen) {
                    fileName = "lockWallpaper.png";
                } else {
                    fileName = "lockWallpaper_outer.png";
                }
                // Landscape on the inner screen overrides the inner name, so an inner landscape
                // fold writes lockWallpaperLand.png.
                if (isInnerScreen && isLand) {
                    fileName = "lockWallpaperLand.png";
                }
            } else {
                if (showClock) {
                    lockWidth = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_128);
                    lockHeight = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_186);
                } else {
                    lockWidth = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_116);
                    lockHeight = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_142);
                }
            }
            // For a pad, whatever sizes were picked above are replaced; system 16 uses one size
            // for both orientations.
            if (isPad) {
                ThemeLog.i(TAG, "dealLockData  isLand:" + isLand);
                if (OsVersionUtils.isSystemRom16Version()) {
                    lockWidth = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_148);
                    lockHeight = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_112);
                } else {
                    lockWidth = isLand ? ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_148)
                            : ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_109);
                    lockHeight = isLand ? ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_105)
                            : ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_138);
                }
            }
            // A negative lock_screen_theme_id (missing reads as 0) is passed to the loader as a
            // flag, and buildLockInfo uses the same test to choose a color placeholder.
            int curLockId = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "lock_screen_theme_id", 0);
            Bitmap lockScreenImageUri = imageLoader.loadLockScreenImage(updateTime, showClock, lockWidth, lockHeight, curLockId < 0);
            ThemeLog.i(TAG, "dealLockData---lockScreenImageUri == null ? :" + (lockScreenImageUri == null));
            // The cached flags are set only when a bitmap was saved; a null image leaves them
            // false.
            if (lockScreenImageUri != null) {
                if (isPad && isLand) {
                    saveWallpaperFile(lockScreenImageUri, "lockWallpaperLand.png");
                } else if (isFold) {
                    saveWallpaperFile(lockScreenImageUri, fileName);
                } else {
                    saveWallpaperFile(lockScreenImageUri, "lockWallpaper.png");
                }
                if (isLand) {
                    lockLandCached = true;
                } else {
                    lockCached = true;
                }
            }
            // The posted path always uses fileName, which for non-fold devices is
            // lockWallpaper.png.
            info.sourceTarget = getVisualizationPath(fileName);
            mainHandler.post(new EntranceImageRunnable(this, info, 7));
            ThemeLog.i(TAG, "dealLockData---all cost time:" + (System.currentTimeMillis()
                    - loadLockDataTime));
        } catch (Exception e) {
            com.vivo.wallet.pay.plugin.model.PluginUtils.appendMessageAndWLogError(e, new StringBuilder("dealLockData---exception:"), TAG);
        }
    }

    /**
     * Builds the overseas theme background from the top part of the live wallpaper, cut to the
     * card's aspect ratio, and always posts the result. If sizing or loading throws, bgInfo keeps
     * the defaults from buildThemeBgInfo and is posted anyway.
     */
    public final void buildThemeFifteenData() {
        EntranceViewInfo bgInfo = buildThemeBgInfo();
        EntranceViewInfo imageInfo = buildThemeImageInfo();
        try {
            float rate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
            float w;
            float h;
            if (isFold) {
                if (isInnerLayout) {
                    if (!FoldUtils.isFoldVerticalScreen(activity)) {
                        // Inner fold card size: half of the long screen edge minus a 52 dp margin,
                        // scaled by 166/342 (or 153/316 on the vertical screen), square. With a
                        // 2200 px height and 52 dp = 156 px: (1100 - 156) * 166 / 342 is about
                        // 458.2.
                        w = (DensityUtil.getScreenHeight(ThemeApp.getInstance()) / 2.0f - DensityUtil.dp2px(52.0f))
                                * 166.0f / 342.0f;
                    } else {
                        w = (DensityUtil.getScreenWidth(ThemeApp.getInstance()) / 2.0f - DensityUtil.dp2px(52.0f))
                                * 153.0f / 316.0f;
                    }
                    h = w;
                } else {
                    // Outer fold and clock phones use 134 by 198 dp; phones without the clock use
                    // a 134 dp square. All are scaled by the width change rate.
                    w = DensityUtil.dp2px(134) * rate;
                    h = DensityUtil.dp2px(198) * rate;
                }
            } else {
                if (NightPearlUtils.isNightPearlSupported()) {
                    w = DensityUtil.dp2px(134) * rate;
                    h = DensityUtil.dp2px(198) * rate;
                } else {
                    w = DensityUtil.dp2px(134) * rate;
                    h = DensityUtil.dp2px(134) * rate;
                }
            }

            Bitmap bitmap = ThemeBitmapUtils.getInstance(activity).loadLiveWallpaperBitmapFromPath(activity);
            ThemeLog.i(TAG, "dealThemeEx15---bitmap == null ? :" + (bitmap == null));

            // Scales the card height by the bitmap-to-card width ratio. Example: a 1080 by 2400
            // bitmap with a 402 by 594 card gives a ratio of about 2.687, so 594 * 2.687 truncates
            // to 1595, which is below 2400 and becomes dstHeight.
            float bitmapRatio = bitmap.getWidth() / w;
            int dstHeight = Math.min(bitmap.getHeight(), (int) (h * bitmapRatio));

            Bitmap topBitmap = ThemeUtils.cropTopBitmap(bitmap, bitmap.getWidth(), dstHeight);
            bgInfo.sourceTarget = topBitmap;

            if (isFold && isInnerLayout) {
                bgInfo.defaultImageId = R.drawable.setting_card_clock_inner_default_bg;
            } else {
                bgInfo.defaultImageId = R.drawable.setting_card_clock_default_bg;
            }
        } catch (Exception e) {
            androidx.profileinstaller.c_2.C(e, new StringBuilder("dealThemeEx15 e:"), TAG);
        }
        // Posted after the try so the view always gets bgInfo and imageInfo, even after a failure.
        mainHandler.post(new EntranceThemeImageRunnable(this, bgInfo, imageInfo, 7));
    }

    /**
     * Builds the overseas lock preview used as the theme background. It sizes it by device and
     * layout, loads and saves it, sets the cached flag, then posts the path. Unlike buildLockData
     * this has no try block, so exceptions reach the caller; dealOfficialTheme catches them.
     */
    public final void buildThemeExData(boolean isInnerScreen) {
        ThemeLog.d(TAG, "dealThemeEx");
        long loadExTime = System.currentTimeMillis();
        EntranceViewInfo bgInfo = buildThemeBgInfo();
        EntranceViewInfo imageInfo = buildThemeImageInfo();
        int curLockId = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "lock_screen_theme_id", 0);
        ThemeLog.d(TAG, "dealThemeEx curLockId:" + curLockId);
        String filename = "lockWallpaper.png";
        int w = 0;
        int h = 0;
        float rate = ScreenUtils.getOverseasWidthDpChangeRate(ThemeApp.getInstance());
        if (isFold) {
            if (isInnerLayout) {
                // The split-screen inner size matches buildLockData, so both builders produce the
                // same card size in that case.
                if (isSplitScreen || SettingEntranceUtil.isFoldInnerTopBottomSplit(activity)) {
                    w = isLand ? ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_256)
                            : ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_225);
                    h = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_130);
                } else {
                    int width = DensityUtil.getRealScreenWidth(ThemeApp.getInstance(), true);
                    boolean isSettingSixPercent = SharedPrefUtils.isSettingSixPercent();
                    MiscHelpers.logBoolean("dealThemeEx isSettingSixPercent:", isSettingSixPercent, TAG);
                    // The six-percent setting chooses whether the inner card takes 60 or 50
                    // percent of the screen before the 52 dp margin is subtracted.
                    float percent = isSettingSixPercent ? 0.6f : 0.5f;
                    float scale;
                    if (ThemeUtils.isVerticalScreen(ThemeApp.getInstance())) {
                        // Scale compares the available span with a 316 dp reference (343 dp in
                        // landscape). Example: a 1800 px wide vertical screen at 0.6 with 52 dp =
                        // 156 px and 316 dp = 948 px gives (1080 - 156) / 948, about 0.975.
                        scale = ((float) width * percent - (float) DensityUtil.dp2px(52.0f))
                                / (float) DensityUtil.dp2px(316.0f);
                    } else {
                        scale = ((float) DensityUtil.getScreenHeight(ThemeApp.getInstance()) * percent
                                - (float) DensityUtil.dp2px(52.0f)) / (float) DensityUtil.dp2px(343.0f);
                    }
                    if (FoldScreenUtils.newFoldUi) {
                        w = isLand ? ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_222)
                                : ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_203);

                    } else {
                        w = isLand ? ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_220)
                                : ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_192);
                    }
                    // The dimension width and a 188-based height are multiplied by that scale and
                    // truncated; with a scale of 0.975, a 200 px width becomes 194.
                    w = (int) (w * scale);
                    h = (int) (ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_188) * scale);
                }
                androidx.compose.material.ripple.n_2.u("dealThemeEx themeWidth isInnerLayout :", w, ";themeHeight:", h, TAG);
            } else {
                // Outer fold uses 136 by 210 dp scaled by the overseas width change rate.
                w = (int) (DensityUtil.dp2px(136) * rate);
                h = (int) (DensityUtil.dp2px(210) * rate);
                androidx.compose.material.ripple.n_2.u("dealThemeEx themeWidth outer themeWidth:", w, ";themeHeight:", h, TAG);
            }
            if (isInnerLayout) {
                filename = "lockWallpaper.png";
            } else {
                filename = "lockWallpaper_outer.png";
            }
            if (isInnerLayout && isLand) {
                filename = "lockWallpaperLand.png";
            }
        } else {
            if (NightPearlUtils.isNightPearlSupported()) {
                w = (int) (DensityUtil.dp2px(137) * rate);
                h = (int) (DensityUtil.dp2px(202) * rate);
            } else {
                w = (int) (DensityUtil.dp2px(134) * rate);
                h = (int) (DensityUtil.dp2px(134) * rate);
            }
            filename = "lockWallpaper.png";
        }

        // A fresh timestamp is used as the updateTime, and the negative-id test is the same as in
        // buildLockData.
        Bitmap lockScreenImageUri = imageLoader.loadLockScreenImage(String.valueOf(System.currentTimeMillis()),
                isInnerScreen, w, h, curLockId < 0);
        androidx.compose.material.ripple.n_2.B(new StringBuilder("dealThemeEx---lockScreenImageUri == null ? :"),
                lockScreenImageUri == null, TAG);

        if (lockScreenImageUri != null) {
            if (isFold) {
                saveWallpaperFile(lockScreenImageUri, filename);
            } else {
                saveWallpaperFile(lockScreenImageUri, "lockWallpaper.png");
            }
            if (isLand) {
                lockLandCached = true;
            } else {
                lockCached = true;
            }
        }
        // The path is posted even when no bitmap was saved; the view then meets a missing file.
        bgInfo.sourceTarget = getVisualizationPath(filename);
        mainHandler.post(new EntranceThemeImageRunnable(this, bgInfo, imageInfo, 6));
        ThemeLog.i(TAG, androidx.compose.material.ripple.n_2.g(System.currentTimeMillis(), loadExTime,
                new StringBuilder("dealThemeEx--all cost time:")));
    }

    /**
     * Builds the icon card: four app icons over a blurred crop of the home wallpaper. When icons
     * are not official, a color placeholder and a prompt are posted instead and no wallpaper is
     * loaded. Exceptions are logged and nothing is posted.
     */
    public final void buildIconData(boolean isInnerScreen) {
        try {
            EntranceViewInfo info = new EntranceViewInfo();
            info.moduleName = "dealIconData";
            long start = System.currentTimeMillis();
            boolean isOfficial = isIconOfficial();
            ThemeLog.i(TAG, "dealIconData--isOfficial:" + isOfficial);
            info.isStableUi = !isOfficial;
            String imageName = null;
            Bitmap zoomBitmap = null;
            // isStableUi is set above as the inverse of this flag, so the view can tell the
            // placeholder state apart.
            if (!isOfficial) {
                info.sourceTarget = R.color.setting_card_icon_other_theme;
                info.promptContent = ThemeApp.getInstance().getString(R.string.speech_Only_available_under_system_themes);
                info.defaultImageId = R.color.setting_card_icon_other_theme;
                info.holderImageId = info.defaultImageId;
            } else {
                long curImageLoaderTime = System.currentTimeMillis();
                info.promptContent = "";
                imageName = "iconBg.png";
                if (isFold) {
                    if (isInnerScreen) {
                        info.defaultImageId = R.drawable.setting_card_clock_inner_default_bg;
                    } else {
                        info.defaultImageId = R.drawable.setting_card_clock_default_bg;
                    }
                    if (!isInnerScreen) {
                        imageName = "iconBg_outer.png";
                    }
                } else {
                    if (showClock) {
                        info.defaultImageId = R.drawable.setting_card_clock_default_bg;
                    } else {
                        info.defaultImageId = R.drawable.setting_card_not_clock_default_bg;
                    }
                }
                info.holderImageId = info.defaultImageId;
                // Overseas and domestic devices show different fixed sets of four icons; on
                // domestic pads the fourth icon differs.
                if (isOverseas) {
                    info.bitmap1 = imageLoader.loadIconImage("com.vivo.imanager");
                    info.bitmap2 = imageLoader.loadIconImage("com.vivo.weather");
                    info.bitmap3 = imageLoader.loadIconImage("com.evmerel.theme");
                    info.bitmap4 = imageLoader.loadIconImage("com.android.settings");
                } else {
                    info.bitmap1 = imageLoader.loadIconImage("com.android.camera");//相机
                    info.bitmap2 = imageLoader.loadIconImage("com.vivo.browser");//浏览器
                    info.bitmap3 = imageLoader.loadIconImage("com.evmerel.appstore");//应用商店
                    if (isPad) {
                        info.bitmap4 = imageLoader.loadIconImage("com.iqoo.secure");//i管家
                    } else {
                        info.bitmap4 = imageLoader.loadIconImage("com.android.contacts");//联系人
                    }
                }
                // This second check concerns the current theme, not the launcher. On a phone the
                // icons are treated as non-official only when the theme is not official and the
                // icon state reads 1.
                boolean isOfficialTheme;
                if (isPad) {
                    isOfficialTheme = ThemeUtils.isCurThemeIsOfficialForPad();
                } else if (!ThemeUtils.isCurThemeIsOfficial() && SettingEntranceUtil.getThemeIconState() == 1) {
                    isOfficialTheme = false;
                } else {
                    isOfficialTheme = true;
                }
                info.isOfficialIcon = isOfficialTheme;
                ThemeLog.i(TAG, "setIconImageShow isOfficialTheme:" + isOfficialTheme);
                // Icons from a non-official theme are rescaled by scaleIconBitmap to a fixed pixel
                // width; official ones keep their loaded size.
                if (!isOfficialTheme) {
                    info.bitmap1 = scaleIconBitmap(info.bitmap1);
                    info.bitmap2 = scaleIconBitmap(info.bitmap2);
                    info.bitmap3 = scaleIconBitmap(info.bitmap3);
                    info.bitmap4 = scaleIconBitmap(info.bitmap4);
                }

                // The wallpaper is scaled to a target size and then center-cropped to the card
                // height; the fold side and clock support pick the dimension pair.
                Bitmap currentBitmap = imageLoader.loadWallpaperImage(isInnerScreen, false);
                ThemeLog.i(TAG, "dealIconData source currentBitmap == null ? " + (currentBitmap == null));
                if(currentBitmap != null){
                    if (isFold) {
                        if (isInnerScreen) {
                            currentBitmap = ThemeUtils.scaleBitmapToTargetSize(currentBitmap,
                                    ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_106),
                                    ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_119_5));
                            zoomBitmap = ThemeUtils.cropMiddleBitmap(currentBitmap,
                                    ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_106),
                                    ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_112));
                        } else {
                            currentBitmap = ThemeUtils.scaleBitmapToTargetSize(currentBitmap,
                                    ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_128),
                                    ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_286_06));
                            zoomBitmap = ThemeUtils.cropMiddleBitmap(currentBitmap,
                                    ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_128),
                                    ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_134));
                        }
                    } else {
                        if (showClock) {
                            currentBitmap = ThemeUtils.scaleBitmapToTargetSize(currentBitmap,
                                    ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_128),
                                    ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_286_06));
                            zoomBitmap = ThemeUtils.cropMiddleBitmap(currentBitmap,
                                    ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_128),
                                    ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_134));
                        } else {
                            currentBitmap = ThemeUtils.scaleBitmapToTargetSize(currentBitmap,
                                    ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_116),
                                    ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_257));
                            zoomBitmap = ThemeUtils.cropMiddleBitmap(currentBitmap,
                                    ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_116),
                                    ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_142));
                        }
                    }
                    // Blur is applied only to the cropped result, and only when a wallpaper was
                    // loaded; otherwise zoomBitmap stays null.
                    zoomBitmap = SettingEntranceUtil.dealBlur(zoomBitmap);
                    ThemeLog.i(TAG, "dealIconData-deal bitmap cost time: " + (System.currentTimeMillis() - curImageLoaderTime));
                }
            }
            // With a null zoomBitmap this only removes any old file, since saveWallpaperFile
            // deletes before checking for null.
            saveWallpaperFile(zoomBitmap, imageName);
            // Only official icons get a file path; otherwise sourceTarget keeps the color set
            // earlier.
            if (isOfficial) {
                info.sourceTarget = getVisualizationPath(imageName);
            }
            mainHandler.post(new EntranceImageRunnable(this, info, 4));
            ThemeLog.i(TAG, "dealIconData--all cost time:" + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            com.vivo.wallet.pay.plugin.model.PluginUtils.appendMessageAndWLogError(e, new StringBuilder("dealIconData--exception:"), TAG);
        }
    }

    /**
     * Every cached PNG lives under the same visualization directory; saving, existence checks and
     * view paths all build their path here, so they stay in step.
     */
    public static String getVisualizationPath(String imageName) {
        return TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.VISUALIZATION_PICTURE, imageName);
    }

    /**
     * Default drawable for the wallpaper card: inner or outer fold background, or clock or
     * no-clock background on other devices. The holder image is the same.
     */
    public final EntranceViewInfo buildWallpaperInfo() {
        EntranceViewInfo info = new EntranceViewInfo();
        info.moduleName = "dealWallpaperData";
        if (isFold) {
            if (isInnerLayout) {
                info.defaultImageId = R.drawable.setting_card_clock_inner_default_bg;
            } else {
                info.defaultImageId = R.drawable.setting_card_clock_default_bg;
            }
        } else {
            if (showClock) {
                info.defaultImageId = R.drawable.setting_card_clock_default_bg;
            } else {
                info.defaultImageId = R.drawable.setting_card_not_clock_default_bg;
            }
        }
        info.holderImageId = info.defaultImageId;
        return info;
    }

    /**
     * Same default choice as the wallpaper card, except that a negative lock theme id always gives
     * a plain color.
     */
    public final EntranceViewInfo buildLockInfo() {
        EntranceViewInfo info = new EntranceViewInfo();
        info.moduleName = "dealLockData";
        int curLockId = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "lock_screen_theme_id", 0);
        MiscHelpers.logInt("dealLockData---curLockId:", curLockId, TAG);
        if (curLockId < 0) {
            info.defaultImageId = R.color.setting_card_icon_other_theme;
        } else if (isFold) {
            if (isInnerLayout) {
                info.defaultImageId = R.drawable.setting_card_clock_inner_default_bg;
            } else {
                info.defaultImageId = R.drawable.setting_card_clock_default_bg;
            }
        } else {
            if (showClock) {
                info.defaultImageId = R.drawable.setting_card_clock_default_bg;
            } else {
                info.defaultImageId = R.drawable.setting_card_not_clock_default_bg;
            }
        }
        info.holderImageId = info.defaultImageId;
        return info;
    }

    /**
     * Placeholder background for the theme card by clock support; the default image ends up as the
     * inner fold background only on the inner fold screen, otherwise the clock default.
     */
    public final EntranceViewInfo buildThemeBgInfo() {
        EntranceViewInfo info = new EntranceViewInfo();
        info.moduleName = "loadThemeBgData";
        info.sourceTarget = showClock ? R.drawable.setting_card_has_screenoff_theme_bg :
                R.drawable.setting_card_no_screenoff_theme_bg;
        info.holderImageId = showClock ? R.drawable.setting_card_has_screenoff_theme_bg :
                R.drawable.setting_card_no_screenoff_theme_bg;
        info.defaultImageId = R.color.setting_card_theme_color_bg;
        info.themeName = ThemeApp.getInstance().getString(R.string.tab_theme);
        if (isFold && isInnerLayout) {
            info.defaultImageId = R.drawable.setting_card_clock_inner_default_bg;
        } else {
            info.defaultImageId = R.drawable.setting_card_clock_default_bg;
        }
        return info;
    }

    /**
     * Static because it reads no instance state: a fixed "other theme" image with the theme tab
     * name.
     */
    public static EntranceViewInfo buildThemeImageInfo() {
        EntranceViewInfo info = new EntranceViewInfo();
        info.moduleName = "loadThemeImageData";
        info.sourceTarget = R.drawable.official_theme_other;
        info.holderImageId = R.drawable.official_theme_other;
        info.defaultImageId = R.color.setting_card_theme_color_bg;
        info.themeName = ThemeApp.getInstance().getString(R.string.tab_theme);
        return info;
    }

    public final EntranceViewInfo buildCombinationInfo() {
        EntranceViewInfo info = new EntranceViewInfo();
        info.moduleName = "dealCreatedCombinationTheme";
        // Fold detection here uses CommonUtils2 rather than the isFold field set by getLayoutId.
        if (CommonUtils2.getInstance().isFold()) {
            if (isInnerLayout) {
                info.defaultImageId = R.drawable.setting_card_clock_inner_default_bg;
            } else {
                info.defaultImageId = R.drawable.setting_card_clock_default_bg;
            }
        } else {
            if (showClock) {
                info.defaultImageId = R.drawable.setting_card_clock_default_bg;
            } else {
                info.defaultImageId = R.drawable.setting_card_not_clock_default_bg;
            }
        }
        info.holderImageId = info.defaultImageId;
        return info;
    }

    /**
     * Only checks that the file exists; the cached flags are checked separately by the callers
     * that need them.
     */
    public static boolean hasCachedImage(String imageName) {
        return MiscHelpers.fileExists(getVisualizationPath(imageName));
    }

    /**
     * Resizes an icon to a fixed width while keeping its aspect ratio. Null or recycled input
     * gives null; zero width keeps scale 1.
     */
    public final Bitmap scaleIconBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        float scale = 1.0f;
        int w = bitmap.getWidth();
        if (w > 0) {
            if (isPad) {
                boolean isLanETSoftMode = PadAdapterHelper.getInstance().isPadLandMode(activity);
                int targetW = 125;
                if (OsVersionUtils.isSystemRom16Version()) {
                    targetW = 70;
                } else if (isLanETSoftMode) {
                    targetW = 110;
                }
                // Pad target is 70 px on system 16, otherwise 110 in landscape and 125 in
                // portrait. Example: a 250 px icon on system 16 gets scale 0.28.
                scale = targetW / (float) w;
            } else {
                // Phones use 192 px: a 144 px wide icon gets scale of about 1.333 and comes out
                // 192 px wide.
                scale = 192 / (float) w;
            }
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // The matrix applies the same scale to both axes and filtering smooths the result; this
        // always returns a new bitmap derived from the input.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decides whether the icon card can show real icons. Overseas only needs a launcher other than
     * the simple one. Pads need the supported launcher and then either third-party icon size
     * support or isOfficialResult.
     */
    public final boolean isIconOfficial() {
        // 检测图标是否官方
        if (DeviceTypeUtils.isOverseas()) {
            return !ThemeUtils.isCurrentSimplelauncher(activity);
        } else {
            // 判断是否是vivo桌面
            boolean isViVoDesktop = ThemeUtils.isCurrentVivoLauncher();
            // 判断是否是平板
            if (isPad) {
                if (!isViVoDesktop) {
                    return false;
                }
                if (ThemeUtils.isSurpportThirdThemeIconSize(ThemeApp.getInstance())) {
                    return true;
                }
                return isOfficialResult();
            } else {
                // Phones with third-party icon size support need the supported launcher; with it,
                // the answer is false only when simple style is on and isOfficialResult is false.
                // Without that support the answer is isOfficialResult alone.
                if (ThemeUtils.isSurpportThirdThemeIconSize(ThemeApp.getInstance())) {
                    boolean isSimpleLauncher = GlobalSettingsUtils.getSecureInt(ThemeApp.getInstance(),
                            "system_simple_style", 0) == 1;
                    if (isViVoDesktop) {
                        return !(isSimpleLauncher && !isOfficialResult());
                    }
                    return false;
                } else {
                    return isOfficialResult();
                }
            }
        }
    }

    /**
     * True when one of the two launchers is active, the theme is official and the theme icons path
     * does not exist. Exceptions give false.
     */
    public final boolean isOfficialResult() {
        try {
            boolean isViVoDesktop = ThemeUtils.isCurrentVivoLauncher();
            boolean isSimpleLauncher = ThemeUtils.isCurrentSimplelauncher(ThemeApp.getInstance());
            boolean fileIconsExists = ThemeFileUtils.isFileExists(ThemeConstants.DATA_THEME_ICONS_PATH);
            ThemeLog.i(TAG, "isOfficialResult---fileIconsExists:" + fileIconsExists + ";isViVoDesktop:" + isViVoDesktop +
                    ";isSimpleLauncher:" + isSimpleLauncher);
            boolean result = (isViVoDesktop || isSimpleLauncher) && ThemeUtils.isCurThemeIsOfficial() &&
                    !fileIconsExists;
            // On a pad the answer comes only from the pad-specific official check.
            if (isPad) {
                return ThemeUtils.isCurThemeIsOfficialForPad();
            }
            return result;
        } catch (Exception e) {
            androidx.profileinstaller.c_2.o(e, new StringBuilder("isOfficialResult exception:"), TAG);
            return false;
        }
    }

    /**
     * Initial fill of every card, from cache where possible. Cards run in this order: combination
     * theme, wallpaper, theme, lock screen, icons, screen-off, then a delayed task. A missing
     * cached file makes that card build synchronously on this thread.
     */
    public void loadModelData() {
        ThemeLog.i(TAG, "loadModelData");
        if (isPad || isFold) {
            isLand = isPad ? PadAdapterHelper.getInstance().isPadLandMode(activity) : FoldUtils.isScreenLandscape(activity);
            if (isFold) {
                isInnerLayout = FoldScreenUtils.isInnerScreen();
            }
            androidx.compose.material.ripple.n_2.B(new StringBuilder("loadModelData isLand:").append(isLand)
                    .append(";isInnerLayout:"), isInnerLayout, TAG);
            // Orientation or screen side may have changed since the last build, so pads and folds
            // forget which files this presenter built; phones keep their flags.
            wallpaperLandCached = false;
            wallpaperCached = false;
            lockCached = false;
            lockLandCached = false;
        }
        dealDataFromCacheForCreatedCombinationTheme();
        EntranceViewInfo viewInfo = buildWallpaperInfo();
        viewInfo.isCurCache = true;
        String imageName = "wallpaper.png";
        if (isPad && isLand) {
            imageName = "wallpaperLand.png";
        } else if (isFold && !isInnerLayout) {
            imageName = "wallpaper_outer.png";
        }
        // The path is set before the view check, but nothing is posted when the view is gone.
        if (hasCachedImage(imageName)) {
            viewInfo.sourceTarget = getVisualizationPath(imageName);
            if (view == null) {
                ThemeLog.i(TAG, "dealWallpaperData view == null return");
            } else {
                ThemeLog.i(TAG, "dealWallpaperData view temp catch show");
                mainHandler.post(new EntranceImageRunnable(this, viewInfo, 0));
            }
        } else {
            // Builds synchronously on this thread, reading the current screen side itself.
            dealWallpaperData();
        }

        try {
            // Overseas: system 16 shows the cached lock image or builds it, and older versions
            // always crop the live wallpaper; neither uses the cached theme JSON.
            if (DeviceTypeUtils.isOverseas()) {
                // 是否为海外系统16版本
                if (OsVersionUtils.isOverseasSystemRom16Version()) {
                    dealDataFromCacheForExTheme(isLand);
                } else {
                    buildThemeFifteenData();
                }
            } else{
                boolean isViVoDesktop = ThemeUtils.isCurrentVivoLauncher();
                boolean isSimpleLauncher = ThemeUtils.isCurrentSimplelauncher(ThemeApp.getInstance());
                ThemeLog.i(TAG, "dealOfficialTheme--isViVoDesktop:" + isViVoDesktop + ";isSimpleLauncher:" +
                        isSimpleLauncher);
                boolean isOfficialTheme;
                if (isPad) {
                    isOfficialTheme = ThemeUtils.isCurThemeIsOfficialForPad();
                } else {
                    isOfficialTheme = ThemeUtils.isCurThemeIsOfficial() && (isViVoDesktop || isSimpleLauncher);
                }
                boolean isEditTheme = GlobalSettingsUtils.getSecureInt(ThemeApp.getInstance(),
                        "apply_theme_type", -1) == 1;
                boolean isShowClock = NightPearlUtils.isNightPearlSupported();
                ThemeLog.i(TAG, "dealOfficialTheme--isOfficialTheme:" + isOfficialTheme + ";isShowClock:" +
                        isShowClock + ";isEditTheme:" + isEditTheme);
                EntranceViewInfo bgInfo = new EntranceViewInfo();
                EntranceViewInfo imageInfo = new EntranceViewInfo();
                // Same theme choice as dealOfficialTheme, but marked as cached and guarded by a
                // view check, and the phone path only applies the cached JSON without starting a
                // new request.
                bgInfo.isCurCache = true;
                imageInfo.isCurCache = true;
                bgInfo.moduleName = "loadThemeBgData";
                imageInfo.moduleName = "loadThemeImageData";

                // System 16 goes to fillEditThemeInfo, which posts without checking the view.
                if (OsVersionUtils.isSystemRom16Version()) {
                    fillEditThemeInfo(bgInfo, isShowClock, imageInfo);
                } else {
                    if (!isOfficialTheme && !isEditTheme) {
                        //第三方主题
                        imageInfo.sourceTarget = R.drawable.official_theme_other;
                        imageInfo.holderImageId = R.drawable.official_theme_other;
                        imageInfo.defaultImageId = R.color.setting_card_theme_color_bg;
                        imageInfo.themeName = ThemeApp.getInstance().getString(R.string.other_theme);

                        bgInfo.sourceTarget = isShowClock ? R.drawable.setting_card_has_screenoff_theme_bg :
                                R.drawable.setting_card_no_screenoff_theme_bg;
                        bgInfo.holderImageId = isShowClock ? R.drawable.setting_card_has_screenoff_theme_bg :
                                R.drawable.setting_card_no_screenoff_theme_bg;
                        bgInfo.defaultImageId = R.color.setting_card_theme_color_bg;
                        if (ThemeUtils.isNightMode()) {
                            imageInfo.sourceTarget = R.drawable.official_theme_dark;
                            imageInfo.themeName = ThemeApp.getInstance().getString(R.string.theme_dark_mode);
                        }
                        bgInfo.themeName = "";
                        if (view == null) {
                            ThemeLog.i(TAG, "dealDataFromCacheForOfficialTheme deal other OfficialTheme view == null return");
                        } else {
                            mainHandler.post(new EntranceThemeImageRunnable(this,bgInfo, imageInfo, 1));
                        }
                    } else {
                        if (isPad) {
                            bgInfo.sourceTarget = R.drawable.setting_card_no_screenoff_theme_bg;
                            bgInfo.holderImageId = R.drawable.setting_card_no_screenoff_theme_bg;
                            bgInfo.defaultImageId = R.color.setting_card_theme_color_bg;
                            imageInfo.sourceTarget = R.drawable.official_theme_default;
                            imageInfo.themeName = ThemeApp.getInstance().getString(R.string.tab_theme);
                            imageInfo.defaultImageId = R.color.setting_card_theme_color_bg;
                            imageInfo.holderImageId = R.drawable.official_theme_default;
                            if (ThemeUtils.isNightMode()) {
                                imageInfo.sourceTarget = R.drawable.official_theme_dark;
                                imageInfo.themeName = ThemeApp.getInstance().getString(R.string.theme_dark_mode);
                            }
                            if (view == null) {
                                ThemeLog.i(TAG, "dealDataFromCacheForOfficialTheme deal other OfficialTheme view == null return");
                            } else {
                                mainHandler.post(new EntranceThemeImageRunnable(this, bgInfo, imageInfo, 0));
                            }
                        } else {
                            //先取缓存数据
                            String themeJson = SharedPrefUtils.getStringSPValue("visualization_theme_catch_key", "");
                            // With no cached JSON on a phone, nothing is posted for the theme card
                            // here.
                            if (!TextUtils.isEmpty(themeJson)) {
                                ThemeLog.i(TAG, "dealOfficialTheme load catch data");
                                applyCachedOfficialTheme(themeJson, bgInfo, isShowClock, imageInfo);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            com.vivo.wallet.pay.plugin.model.PluginUtils.appendMessageAndWLogError(e, new StringBuilder("dealDataFromCacheForOfficialTheme--exception:"), TAG);
        }

        // Uses the orientation set at the top of this method.
        dealDataFromCacheForLock(isLand);

        EntranceViewInfo iconViewInfo = new EntranceViewInfo();
        iconViewInfo.isCurCache = true;
        iconViewInfo.moduleName = "dealIconData";
        // Icons are rebuilt in memory each time; only the blurred background comes from the cached
        // file.
        boolean isOfficial = isIconOfficial();
        com.vivo.wallet.pay.plugin.model.PluginUtils.infoWithBoolean("dealIconData--isOfficial:", isOfficial, TAG);
        iconViewInfo.isStableUi = !isOfficial;
        // 缓存图存在但界面已销毁时不再投递
        iconBlock:
        {
            // The non-official placeholder is posted even when the view is gone, because only the
            // cached-file branch breaks out of the block.
            if (!isOfficial) {
                iconViewInfo.sourceTarget = R.color.setting_card_icon_other_theme;
                iconViewInfo.promptContent = ThemeApp.getInstance().getString(R.string.speech_Only_available_under_system_themes);
                iconViewInfo.defaultImageId = R.color.setting_card_icon_other_theme;
                iconViewInfo.holderImageId = iconViewInfo.defaultImageId;
            } else {
                imageName = "iconBg.png";
                iconViewInfo.promptContent = "";
                if (isFold) {
                    if (isInnerLayout) {
                        iconViewInfo.defaultImageId = R.drawable.setting_card_clock_inner_default_bg;
                    } else {
                        iconViewInfo.defaultImageId = R.drawable.setting_card_clock_default_bg;
                    }
                    if (!isInnerLayout) {
                        imageName = "iconBg_outer.png";
                    }
                } else {
                    if (showClock) {
                        iconViewInfo.defaultImageId = R.drawable.setting_card_clock_default_bg;
                    } else {
                        iconViewInfo.defaultImageId = R.drawable.setting_card_not_clock_default_bg;
                    }
                }
                iconViewInfo.holderImageId = iconViewInfo.defaultImageId;

                if (isOverseas) {
                    iconViewInfo.bitmap1 = imageLoader.loadIconImage("com.vivo.imanager");
                    iconViewInfo.bitmap2 = imageLoader.loadIconImage("com.vivo.weather");
                    iconViewInfo.bitmap3 = imageLoader.loadIconImage("com.evmerel.theme");
                    iconViewInfo.bitmap4 = imageLoader.loadIconImage("com.android.settings");
                } else {
                    iconViewInfo.bitmap1 = imageLoader.loadIconImage("com.android.camera");//相机
                    iconViewInfo.bitmap2 = imageLoader.loadIconImage("com.vivo.browser");//浏览器
                    iconViewInfo.bitmap3 = imageLoader.loadIconImage("com.evmerel.appstore");//应用商店
                    if (isPad) {
                        iconViewInfo.bitmap4 = imageLoader.loadIconImage("com.iqoo.secure");//i管家
                    } else {
                        iconViewInfo.bitmap4 = imageLoader.loadIconImage("com.android.contacts");//联系人
                    }
                }
                boolean isOfficialTheme;
                if (isPad) {
                    isOfficialTheme = ThemeUtils.isCurThemeIsOfficialForPad();
                } else if (!ThemeUtils.isCurThemeIsOfficial() && SettingEntranceUtil.getThemeIconState() == 1) {
                    isOfficialTheme = false;
                } else {
                    isOfficialTheme = true;
                }
                iconViewInfo.isOfficialIcon = isOfficialTheme;
                com.vivo.wallet.pay.plugin.model.PluginUtils.infoWithBoolean("setIconImageShow isOfficialTheme:", isOfficialTheme, TAG);
                if (!isOfficialTheme) {
                    iconViewInfo.bitmap1 = scaleIconBitmap(iconViewInfo.bitmap1);
                    iconViewInfo.bitmap2 = scaleIconBitmap(iconViewInfo.bitmap2);
                    iconViewInfo.bitmap3 = scaleIconBitmap(iconViewInfo.bitmap3);
                    iconViewInfo.bitmap4 = scaleIconBitmap(iconViewInfo.bitmap4);
                }

                // Without a cached background the info is still posted with the default image; the
                // background itself is only produced later by buildIconData.
                if (hasCachedImage(imageName)) {
                    if (view == null) {
                        ThemeLog.i(TAG, "dealIconData view == null return");
                        break iconBlock;
                    }
                    ThemeLog.i(TAG, "dealIconData view temp catch show");
                    iconViewInfo.sourceTarget = getVisualizationPath(imageName);
                }
            }
            mainHandler.post(new EntranceImageRunnable(this, iconViewInfo, 3));
        }

        // pad端没有息屏控件，不需要刷新
        if (!isPad) {
            EntranceViewInfo screenOffInfo = new EntranceViewInfo();
            screenOffInfo.moduleName = "dealScreenOffData";
            screenOffInfo.holderImageId = screenOffInfo.defaultImageId = R.color.setting_card_screenOff_bg;
            screenOffInfo.isCurCache = true;
            String filename = "screenOff.png";
            if (isFold && !isInnerLayout) {
                filename = "screenOff_outer.png";
            }
            if (hasCachedImage(filename)) {
                if (view == null) {
                    ThemeLog.i(TAG, "dealScreenOffData view == null return");
                } else {
                    ThemeLog.i(TAG, "dealScreenOffData view temp catch show");
                    screenOffInfo.sourceTarget = getVisualizationPath(filename);
                    mainHandler.post(new EntranceImageRunnable(this, screenOffInfo, 5));
                }
            } else {
                // Builds synchronously; dealScreenOffData posts the result itself after its own
                // view check.
                dealScreenOffData(String.valueOf(System.currentTimeMillis()));
            }
        }
        // The 50 ms delay puts the task behind the cached posts made above on the same handler.
        mainHandler.postDelayed(new PresenterDealTask(this, 0), 50L);
    }

    /**
     * Parses the cached theme JSON and posts the theme card from it. Unparsable JSON returns
     * without posting; a missing thumb or name is only logged, and fallbacks fill them in.
     */
    public final void applyCachedOfficialTheme(String cachedOfficialTheme, EntranceViewInfo bgInfo, boolean isShowClock, EntranceViewInfo imageInfo) {
        ThemeInfo item = GsonUtil.json2Bean(cachedOfficialTheme, ThemeInfo.class);
        if (item == null) {
            ThemeLog.i(TAG, "dealOfficialTheme--item is null");
            return;
        }
        if (TextUtils.isEmpty(item.thumb) || TextUtils.isEmpty(item.name)) {
            androidx.profileinstaller.c_2.q("dealOfficialTheme--item.thumb path is null-response:", cachedOfficialTheme, TAG);
        }
        bgInfo.sourceTarget = isShowClock ? R.drawable.setting_card_has_screenoff_theme_bg :
                R.drawable.setting_card_no_screenoff_theme_bg;
        bgInfo.holderImageId = isShowClock ? R.drawable.setting_card_has_screenoff_theme_bg :
                R.drawable.setting_card_no_screenoff_theme_bg;
        bgInfo.defaultImageId = R.color.setting_card_theme_color_bg;
        // Order of the image choice: night style or system night mode first, then third-party
        // style, then the thumb with the classic name as fallback. Example: an empty thumb gives
        // the default drawable, and an empty name gives the classic string.
        if (TextUtils.equals(item.style, ThemeConstants.CUR_THEME_INFO_NIGHT_MODE) ||
                ThemeUtils.isNightMode()) {
            imageInfo.sourceTarget = R.drawable.official_theme_dark;
            imageInfo.themeName = ThemeApp.getInstance().getString(R.string.theme_dark_mode);
        } else if (TextUtils.equals(item.style, ThemeConstants.CUR_THEME_INFO_THIRD)) {
            imageInfo.sourceTarget = R.drawable.official_theme_other;
            imageInfo.themeName = ThemeApp.getInstance().getString(R.string.other_theme);
        } else {
            imageInfo.sourceTarget = TextUtils.isEmpty(item.thumb) ? Integer.valueOf(R.drawable.official_theme_default) : item.thumb;
            imageInfo.themeName = TextUtils.isEmpty(item.name) ? ThemeApp.getInstance()
                    .getString(R.string.classic) : item.name;
        }
        boolean isEditTheme = GlobalSettingsUtils.getSecureInt(ThemeApp.getInstance(),
                "apply_theme_type", -1) == 1;
        // An applied edited theme overrides every choice above, including night mode.
        if (isEditTheme) {
            imageInfo.sourceTarget = R.drawable.edit_theme_default;
            imageInfo.themeName = ThemeApp.getInstance().getString(R.string.edit_theme_collocation);
        }
        // The raw style is passed on so the view can see which branch was taken.
        imageInfo.OfficialThemeStyle = item.style;
        imageInfo.defaultImageId = R.color.setting_card_theme_color_bg;
        imageInfo.holderImageId = R.drawable.official_theme_default;
        mainHandler.post(new EntranceThemeImageRunnable(this, bgInfo, imageInfo, 5));
    }

    /**
     * Posts the edited-theme picture with the clock-dependent background; callers use it on system
     * 16 whatever the theme type.
     */
    public final void fillEditThemeInfo(EntranceViewInfo bgInfo, boolean isShowClock, EntranceViewInfo imageInfo) {
        bgInfo.sourceTarget = isShowClock ? R.drawable.setting_card_has_screenoff_theme_bg :
                R.drawable.setting_card_no_screenoff_theme_bg;
        bgInfo.holderImageId = isShowClock ? R.drawable.setting_card_has_screenoff_theme_bg :
                R.drawable.setting_card_no_screenoff_theme_bg;
        bgInfo.defaultImageId = R.color.setting_card_theme_color_bg;
        imageInfo.sourceTarget = R.drawable.edit_theme_default;
        imageInfo.themeName = ThemeApp.getInstance().getString(R.string.edit_theme_collocation);
        imageInfo.defaultImageId = R.color.setting_card_theme_color_bg;
        imageInfo.holderImageId = R.drawable.official_theme_default;
        mainHandler.post(new EntranceThemeImageRunnable(this, bgInfo, imageInfo, 4));
    }

    /**
     * Overseas lock images are made by the theme build, so this goes there; elsewhere the lock
     * preview is built directly.
     */
    public final void loadLockByRegion(boolean isInnerScreen) {
        if (DeviceTypeUtils.isOverseas()) {
            dealOfficialTheme();
        } else {
            buildLockData(String.valueOf(System.currentTimeMillis()), isInnerScreen);
        }
    }

    /**
     * Writes a bitmap as a cached PNG. The directory is created when absent and any old file is
     * removed first, so a null bitmap leaves no file, which the cache checks treat as missing.
     */
    public final void saveWallpaperFile(Bitmap model, String filename) {
        String path = getVisualizationPath(filename);
        File dir = new File(ThemeConstants.VISUALIZATION_PICTURE);
        File file = new File(path);
        if (!dir.exists()) {
            ThemeLog.e(TAG, "copyCropFile dir is not exists, mkdirs");
            ThemeFileUtils.mkThemeDirs(dir);
            ThemeLog.e(TAG, "copyCropFile dir chmod end");
        }
        if (file.exists()) {
            file.delete();
        }

        if (model == null) {
            ThemeLog.i(TAG, "saveBitmapFile bitmap == null return");
            return;
        }

        // Only the portrait home wallpaper is downscaled; the landscape, outer and other files are
        // saved at their loaded size.
        if (TextUtils.equals(filename, "wallpaper.png")) {
            int width = model.getWidth();
            double orgRatio = (double) (width * 1.0) / model.getHeight();
            int targetWidth;
            if (isFold) {
                if (isInnerLayout) {
                    targetWidth = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_271);
                } else {
                    targetWidth = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_186);
                }
            } else if (isPad) {
                targetWidth = padWallpaperWidth;
            } else {
                if (showClock) {
                    targetWidth = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_186);
                } else {
                    targetWidth = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_198);
                }
            }

            // Downscaling keeps the aspect ratio. Example: a 1080 by 2400 bitmap (ratio 0.45) with
            // a target of 600 becomes 600 by 1333; narrower bitmaps are never enlarged.
            if (width > targetWidth) {
                model = ThemeUtils.scaleBitmapToTargetSize(model, targetWidth, (int) (targetWidth / orgRatio));
                androidx.compose.material.ripple.n_2.B(new StringBuilder("saveBitmapFile WALLPAPER scaleBitmap bitmap == null ? "),
                        model == null, TAG);
            }
        }
        // The possibly rescaled bitmap is written to the path built by getVisualizationPath, the
        // same path that hasCachedImage checks.
        ThemeFileUtils.saveBitmapFile(model, path);
    }
}
