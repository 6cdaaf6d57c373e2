/*
 * Entry point for applying a static wallpaper, kept as a lazily created process-wide singleton.
 * startApplyStaticWallpaper checks its input and the wallpaper policy, then either shows an apply
 * sheet through the shared WallpaperMenuHelper or applies directly, on a worker thread or inline.
 * setStaticWallpaper derives a custom property when none is set, then saves the wallpaper through
 * the operate service, whose listener continues the flow. The current sheet is kept so that
 * configuration changes and release can be forwarded to it.
 */
package wallpaper;

import android.content.Context;
import android.content.res.Configuration;

import app.wallpaper.WallpaperActionCallback;
import app.wallpaper3.WallpaperApplyCallback;
import app.service.RouteNavigator;
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.crop.CropResultRunnable;
import com.evmerel.theme.staticwallpaper.R;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import wallpaper2.InnerWallpapers;

public final class StaticWallpaperApplyHelper {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile StaticWallpaperApplyHelper instance = null;
    /**
     * The last sheet helper shown; it stays null until the first sheet request, which is why the
     * forwarders check it.
     */
    public WallpaperMenuHelper applySheet;

    public static StaticWallpaperApplyHelper getInstance() {
        if (instance == null) {
            synchronized (StaticWallpaperApplyHelper.class) {
                if (instance == null) {
                    instance = new StaticWallpaperApplyHelper();
                }
            }
        }
        return instance;
    }

    public void onConfigurationChanged(Configuration configuration) {
        if (this.applySheet != null) {
            this.applySheet.onConfigurationChanged(configuration);
        }
    }

    public void release() {
        if (this.applySheet != null) {
            this.applySheet.release();
        }
    }

    public void startApplyStaticWallpaper(Context context, ThemeWallpaperInfo wallpaperInfo, boolean showApplySheet,
                                          WallpaperApplyCallback applyCallback) {
        // Defaults to an asynchronous apply.
        startApplyStaticWallpaper(context, wallpaperInfo, showApplySheet, applyCallback, true);
    }

    public void startApplyStaticWallpaper(Context context, ThemeWallpaperInfo wallpaperInfo, boolean showApplySheet,
                                          WallpaperApplyCallback applyCallback, boolean async) {
        // Defaults to honouring the disallow-set policy.
        this.startApplyStaticWallpaper(context, wallpaperInfo, showApplySheet, applyCallback, async, true);
    }

    public void startApplyStaticWallpaper(Context context, ThemeWallpaperInfo wallpaperInfo, boolean showApplySheet,
                                          WallpaperApplyCallback applyCallback, boolean async, boolean checkDisallowSet) {
        if (wallpaperInfo == null || context == null) {
            ThemeLog.e("StaticWallPaperApplyHelper", "startApplyStaticWallpaper  themeWallpaperInfo is null");
            return;
        }
        // Passing checkDisallowSet as false skips this policy check; otherwise a toast explains
        // the refusal.
        if (ThemeUtils.isDisallowSetWallpaper() && checkDisallowSet) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
            return;
        }
        if (showApplySheet) {
            // The previous sheet is released before the helper is fetched again and rebound with a
            // fresh action callback for this wallpaper.
            if (this.applySheet != null) {
                this.applySheet.release();
            }
            this.applySheet = WallpaperMenuHelper.getInstance();
            this.applySheet.bindSelectListener(new WallpaperActionCallback(this, wallpaperInfo, context, applyCallback, 3));
            // Either sheet variant ends the method here; the actual apply happens later, from the
            // user's selection.
            if (ThemeUtils.isSupportMultiWallpaper()) {
                this.applySheet.showMultiScreenApplySheet(context, wallpaperInfo, applyCallback);
                return;
            } else {
                this.applySheet.showApplySheet(context, wallpaperInfo, applyCallback);
                return;
            }
        }
        // Only in-use wallpaper info can be applied directly; any other subtype is logged and
        // dropped.
        if (wallpaperInfo instanceof ThemeWallpaperInfoInUse) {
            if (async) {
                ThemeUtils.runOnWorkThread(new CropResultRunnable(this, context, wallpaperInfo, applyCallback, checkDisallowSet));
            } else {
                setStaticWallpaper(context, (ThemeWallpaperInfoInUse) wallpaperInfo, applyCallback, checkDisallowSet);
            }
        } else {
            ThemeLog.e("StaticWallPaperApplyHelper", "startApplyStaticWallpaper not ThemeWallpaperInfoInUse");
        }
    }

    public void setStaticWallpaper(Context context, ThemeWallpaperInfoInUse wallpaperInfo, WallpaperApplyCallback applyCallback) {
        setStaticWallpaper(context, wallpaperInfo, applyCallback, true);
    }

    public void setStaticWallpaper (Context context, ThemeWallpaperInfoInUse wallpaperInfo,
                                    WallpaperApplyCallback applyCallback, boolean notifyStartupApply) {
        if (wallpaperInfo == null) {
            ThemeLog.w("StaticWallPaperApplyHelper", "setStaticWallpaper wallpaperInfo is not ThemeWallpaperInfoInUse return");
            return;
        }
        if (applyCallback != null) {
            // The apply start is reported only when a callback is supplied.
            VivoDataReporter.reportResourceApplyStatus(wallpaperInfo.id.resId, "startup", wallpaperInfo.type);
        }

        // A positive property counts as already chosen and is kept; zero or negative triggers
        // derivation.
        if (wallpaperInfo.wallpaperCustomProperty <= 0) {
            String wallpaperName = wallpaperInfo.wallpaperName;
            int deltaFlag = 0;
            // Looks up the built-in default by wallpaper name, giving -1 when the name is unknown.
            int defaultWallpaperProperty = (Integer) InnerWallpapers.defaultProperties.getOrDefault(wallpaperName, -1);
            boolean currentFlip = wallpaperInfo.type == 9;
            boolean defaultFlip = wallpaperInfo.isInnerRes || wallpaperInfo.isDefaultWallpaper;
            // The built-in default is used only when the name is known and the type-9 test agrees
            // with the inner-or-default test.
            if (currentFlip != defaultFlip || defaultWallpaperProperty == -1) {
                // Worked values: a non-inner, non-official item with subType 2 gets 23, a try-use
                // one gets 0, and any other gets 19. Inner, official or subType 6 items get 1, or
                // 1 | 16 = 17 on a system ROM 16.
                if (!wallpaperInfo.isInnerRes && !wallpaperInfo.isOfficial && wallpaperInfo.subType != 6) {
                    if (wallpaperInfo.subType == 2) {
                        wallpaperInfo.wallpaperCustomProperty = 23;
                    } else if (wallpaperInfo.isTryUse) {
                        // Zero keeps the value non-positive, so a later call derives it again.
                        wallpaperInfo.wallpaperCustomProperty = 0;
                    } else {
                        wallpaperInfo.wallpaperCustomProperty = 19;
                    }
                } else {
                    wallpaperInfo.wallpaperCustomProperty = 1;
                    if (OsVersionUtils.isSystemRom16Version()) {
                        deltaFlag = 16;
                    }
                    wallpaperInfo.wallpaperCustomProperty |= deltaFlag;
                }
            } else {
                wallpaperInfo.wallpaperCustomProperty = defaultWallpaperProperty;
            }
        }
        EditThemeRelateItemBean itemBean = new EditThemeRelateItemBean();
        // The operate service must be registered, because its result is used directly.
        WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
        itemBean.setThemeWallpaperInfo(wallpaperInfo);
        // What follows the save is left to StaticWallpaperSaveListener, which receives the
        // callback and the notifyStartupApply flag.
        wallpaperOperateService.saveToEditTheme(context, itemBean,
                new StaticWallpaperSaveListener(this, context, wallpaperInfo, applyCallback, notifyStartupApply));
    }

    public void updateVSheetListDialog(boolean isToUpdate) {
        // A false argument does nothing; a true one refreshes the adapter through the shared menu
        // helper rather than through applySheet.
        if (isToUpdate) {
            WallpaperMenuHelper.getInstance().updateVSheetListDialogAdapter(isToUpdate);
        }
    }
}
