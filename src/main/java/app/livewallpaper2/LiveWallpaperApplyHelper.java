/*
 * Coordinates applying a live wallpaper through a single shared instance. startApplyWallpaper
 * stores the context, the menu flag and the install callback, which later callbacks read. It then
 * either shows one of the menu helper's sheets or applies directly. doLiveWallpaperApplyWitInfo
 * fills in service, description, video, AOD and keyguard data on the info and saves it to the edit
 * theme. releaseRes clears the stored state and unbinds the menu callback.
 */
package app.livewallpaper2;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.entrance.ThemeCallbackAdapter;
import com.evmerel.theme.livewallpaper.R;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.livewallpaper.LiveWallpaperUtil;
import app.service.RouteNavigator;
import app.wallpaper.video.LiveWallpaperHelper;
import app.wallpaper3.InstallStateCallback;
import app.wallpaper3.WallpaperApplyCallback;

public final class LiveWallpaperApplyHelper {
    /**
     * Double-checked locking on the class; volatile ensures other threads see a fully constructed
     * instance.
     */
    public static volatile LiveWallpaperApplyHelper INSTANCE = null;
    /**
     * Set when a menu is shown so that configuration changes can be forwarded to it; releaseRes
     * does not clear it.
     */
    public static LiveWallpaperMenuHelper currentMenuHelper = null;
    public static String currentTag = "";
    /**
     * Set by startApplyWallpaper and cleared by releaseRes; used as the context for saving to the
     * edit theme.
     */
    public Context context;
    public InstallStateCallback installCallback;
    public boolean showMenu;

    public static LiveWallpaperApplyHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (LiveWallpaperApplyHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LiveWallpaperApplyHelper();
                }
            }
        }
        return INSTANCE;
    }

    public void doLiveWallpaperApplyWitInfo(ThemeWallpaperInfoInUse themeWallpaperInfoInUse, WallpaperApplyCallback wallpaperApplyCallback) {
        if (themeWallpaperInfoInUse == null) {
            return;
        }
        // Failure is reported with the stored showMenu flag, and the method goes on to the steps
        // below afterwards.
        if (TextUtils.isEmpty(themeWallpaperInfoInUse.packageName) || TextUtils.isEmpty(themeWallpaperInfoInUse.serviceName)) {
            ThemeLog.d("LiveWallpaperApplyHelper", " packageName or serviceName is null,return failed");
            if (wallpaperApplyCallback != null) {
                WallpaperApplyCallback.notifyResult(wallpaperApplyCallback, false, this.showMenu, true, "", themeWallpaperInfoInUse);
            }
        }
        // These setters fill derived fields on the info, so they must run before the log line and
        // the save that read them.
        LiveWallpaperUtil.setServiceName(themeWallpaperInfoInUse);
        LiveWallpaperUtil.setDescriptionPath(themeWallpaperInfoInUse);
        LiveWallpaperUtil.setVideoPath(themeWallpaperInfoInUse);
        LiveWallpaperHelper.setAodPath(themeWallpaperInfoInUse);
        LiveWallpaperUtil.setLiveImplementInKeyguard(themeWallpaperInfoInUse);
        ThemeLog.d("LiveWallpaperApplyHelper", " doLiveWallpaperApply: serviceName=" + themeWallpaperInfoInUse.serviceName + " , videoPath" + themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath + " , descriptionPath : " + themeWallpaperInfoInUse.extraPath.descriotionPath + " , mWallpaperInfo: " + themeWallpaperInfoInUse);
        WallpaperOperateService service = RouteNavigator.getService(WallpaperOperateService.class);
        EditThemeRelateItemBean editThemeRelateItemBean = new EditThemeRelateItemBean();
        editThemeRelateItemBean.setThemeWallpaperInfo(themeWallpaperInfoInUse);
        // The final outcome is handled by a ThemeCallbackAdapter built from this helper, the info,
        // the callback and the value 1.
        service.saveToEditTheme(this.context, editThemeRelateItemBean, new ThemeCallbackAdapter(this, themeWallpaperInfoInUse, wallpaperApplyCallback, 1));
    }

    public void onConfigurationChanged(Configuration configuration) {
        LiveWallpaperMenuHelper liveWallpaperMenuHelper = currentMenuHelper;
        if (liveWallpaperMenuHelper != null) {
            liveWallpaperMenuHelper.onConfigurationChanged(configuration);
        }
    }

    /**
     * Unbinding the menu callback and nulling the install callback make later menu or install
     * results from the old session do nothing.
     */
    public void releaseRes() {
        LiveWallpaperMenuHelper.getInstance().releaseRes();
        LiveWallpaperMenuHelper.getInstance().bindMenuCallback(null);
        this.context = null;
        if (this.installCallback != null) {
            this.installCallback = null;
        }
    }

    public void startApplyWallpaper(Context context, ThemeWallpaperInfo themeWallpaperInfo, boolean showMenu, InstallStateCallback installStateCallback, WallpaperApplyCallback wallpaperApplyCallback) {
        if (themeWallpaperInfo == null || context == null) {
            ThemeLog.e("LiveWallpaperApplyHelper", "startApplyStaticWallpaper  themeWallpaperInfo is null");
            return;
        }
        this.context = context;
        this.showMenu = showMenu;
        this.installCallback = installStateCallback;
        // When wallpaper setting is disallowed, only a toast is shown, but the context and
        // callbacks stored above stay set.
        if (ThemeUtils.isDisallowSetWallpaper()) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
        } else if (showMenu) {
            LiveWallpaperMenuHelper liveWallpaperMenuHelper = LiveWallpaperMenuHelper.getInstance();
            liveWallpaperMenuHelper.bindMenuCallback(new LiveWallpaperApplyCallback(this, themeWallpaperInfo, wallpaperApplyCallback));
            currentMenuHelper = liveWallpaperMenuHelper;
            // Multi-screen support takes priority; subType 7 is checked only for wallpapers
            // without it.
            if (LiveWallpaperUtil.lwSupportMultiScreen(themeWallpaperInfo)) {
                currentMenuHelper.showMultiScreenApplySheet(context, themeWallpaperInfo, wallpaperApplyCallback);
            } else if (themeWallpaperInfo.subType == 7) {
                currentMenuHelper.showApplyTypeMenu(context, themeWallpaperInfo);
            } else {
                currentMenuHelper.showApplySheet(context, themeWallpaperInfo, wallpaperApplyCallback);
            }
        } else if (themeWallpaperInfo instanceof ThemeWallpaperInfoInUse) {
            // Without a menu, only in-use infos can be applied; any other subtype is just logged.
            doLiveWallpaperApplyWitInfo((ThemeWallpaperInfoInUse) themeWallpaperInfo, wallpaperApplyCallback);
        } else {
            ThemeLog.e("LiveWallpaperApplyHelper", "startApplyStaticWallpaper  themeWallpaperInfo not ThemeWallpaperInfoInUse");
        }
    }
}
