/*
 * Applies the system style part of a theme: it records the theme id, then either parses the theme
 * config or rewrites the icon style and radius settings, then reloads or restarts the launcher. On
 * non-overseas builds that are not ROM 13.0, it only records the id and reports the launcher as
 * done. The apply, launcher callback and notifySuccess steps share hasLauncherComplete and
 * mCountDownLatch. When apply binds the launcher service, notifySuccess blocks for up to three
 * seconds until that callback counts the latch down. init must run before apply because binding
 * needs the stored context, and executeEnd persists the icon-related disassemble items.
 */
package com.evmerel.theme.apply.official.impl;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.profileinstaller.c_2;

import app.service.RouteNavigator;

import com.evmerel.individualize.service.OfficialThemeService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.LauncherAbilityHelper;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.apply.official.process.ThemeFilesUtil;
import com.evmerel.theme.apply.official.process.WallpaperColorAbsobMananger;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.IconStyleUtils;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 系统样式应用
 */
public class SystemStyleApply implements Apply {
    private static final String TAG = "SystemStyleApply";
    private final ThemeItem themeItem;
    private final ApplyParams params;
    /**
     * Taken from params once at construction; it may be null, and the later lookups go through
     * DisassembleApplyItem helpers.
     */
    private final List<DisassembleApplyItem> mDisassembleApplyItems;
    private Context context;
    /**
     * Apply sets this to false only on the path that tries to reach the launcher; otherwise it
     * stays true and notifySuccess replies at once.
     */
    private boolean hasLauncherComplete = true; //默认1.0完成即完成
    /**
     * Created only inside notifySuccess when it has to wait, so the callback counts it down only
     * if a wait has already begun.
     */
    private CountDownLatch mCountDownLatch = null;

    public SystemStyleApply(ThemeItem themeItem, ApplyParams params){
        this.themeItem = themeItem;
        this.params = params;
        this.mDisassembleApplyItems = params.getDisassembleApplyItems();
    }

    /**
     * Picks the icon style number to store. If the stored style is one of 2, 4, 5 or 6 and the
     * incoming style is not 2 or 4, the color mode is reset to 0. If the incoming style is 2 or 4
     * and smart color (mode 2) is in effect, it becomes 5 or 6. The result then goes to both
     * settings tables, and the radius keys are synced.
     */
    private void updateIconStyle(ThemeItem themeItem) {
        if(DeviceTypeUtils.isOverseas()) {
            updateIconStyleEx(themeItem);
            return;
        }

        boolean hasSetColorModeForIconMethod = false;
        // The reflection probe only feeds the log line below; both exceptions are swallowed and
        // leave the flag false.
        try{
            Class.forName("com.vivo.framework.themeicon.ThemeIconManager")
                    .getDeclaredMethod("setColorModeForIcon", int.class);
            hasSetColorModeForIconMethod = true;
        }
        catch (ClassNotFoundException e){

        }catch (NoSuchMethodException e){

        }

        int preColorMode = WallpaperColorAbsobMananger.getIconColorPreMode();
        int curColorMode = WallpaperColorAbsobMananger.getIconColorMode();
        int useIconStyleId = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), EXPLORE_THEME_ICON_STYLE, -1);

        int useNewIconStyle = 0;
        // For example, a stored id of 5 gives 1, while an unset value of -1 or a stored 3 gives 0.
        useNewIconStyle = (useIconStyleId == 2 || useIconStyleId == 4 || useIconStyleId == 5 || useIconStyleId == 6) ? 1 : 0;

        ThemeLog.nof(TAG, "updateIconStyle: preColorMode == " + preColorMode + "curColorMode == " + curColorMode
                + "useIconStyleId == " + useIconStyleId + "iconStyle == " + themeItem.getIconStyle() + "hasSetColorModeForIconMethod == "
                + hasSetColorModeForIconMethod);

        //如果设置新的图标样式, 需要将图标颜色重置为非智能配色
        int iconStyle = themeItem.getIconStyle();
        if (!(themeItem.getIconStyle() == 2 || themeItem.getIconStyle() == 4)){
            if (useNewIconStyle == 1) {
                WallpaperColorAbsobMananger.setIconColorMode(0);
            }

        } else {
            // Example: incoming style 4, stored style 3 and preColorMode 2. The saved back, fore
            // and main colors are re-applied in mode 2, and style 6 is written. If preColorMode
            // were anything else, the mode would drop to 0 and style 4 would be written.
            if (useNewIconStyle == 0) {
                //之前为智能配色时, 沿用当前图标颜色并换用对应的新样式编号
                if (preColorMode == 2) {
                    int backColor = WallpaperColorAbsobMananger.getIconBackColor();
                    int foreColor = WallpaperColorAbsobMananger.getIconForeColor();
                    int mainColor = WallpaperColorAbsobMananger.getIconMainColor();
                    WallpaperColorAbsobMananger.setIconColorMode(2);
                    WallpaperColorAbsobMananger.setIconColor(backColor, foreColor, mainColor, true, true);
                    if (iconStyle == 2) {
                        iconStyle = 5;
                    } else if (iconStyle == 4) {
                        iconStyle = 6;
                    }
                } else {
                    WallpaperColorAbsobMananger.setIconColorMode(0);
                }
            } else {
                //当前为智能配色时, 换用对应的新样式编号
                if (curColorMode == 2) {
                    if (iconStyle == 2) {
                        iconStyle = 5;
                    } else if (iconStyle == 4) {
                        iconStyle = 6;
                    }
                }

            }

        }
        ContentResolver contentResolver = ThemeApp.getInstance().getContentResolver();
        // The same key is written to both the Global and System tables so that readers of either
        // see the final style.
        Settings.Global.putInt(contentResolver, EXPLORE_THEME_ICON_STYLE, iconStyle);
        Settings.System.putInt(contentResolver, EXPLORE_THEME_ICON_STYLE, iconStyle);

        // The radius is moved only in two cases. If the final style opens the system icon style
        // and the theme radius is nonzero, for example 8, then 8 goes to the launcher radius key
        // and the theme radius becomes 0. If the style is not open and the theme radius is 0, the
        // launcher radius is copied back, falling back to DEFAULT_ICON_RADIUS. Every other
        // combination is left untouched.
        int newRadiusStyle = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "explore_theme_icons_radius_style", ThemeFilesUtil.DEFAULT_ICON_RADIUS);
        boolean shouldUseOriginal = IconStyleUtils.systemIconStyleIsOpen(iconStyle);
        if (shouldUseOriginal && newRadiusStyle != 0) {
            Settings.System.putInt(contentResolver, "explore_launcher_icons_radius_style", newRadiusStyle);
            Settings.System.putInt(contentResolver, "explore_theme_icons_radius_style", 0);
            ThemeLog.nof(TAG, "updateIconStyle: EXPLORE_THEME_ICON_RADIUS_STYLE == " + 0);
        } else if (!shouldUseOriginal && newRadiusStyle == 0){
            newRadiusStyle = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "explore_launcher_icons_radius_style", ThemeFilesUtil.DEFAULT_ICON_RADIUS);
            Settings.System.putInt(contentResolver, "explore_theme_icons_radius_style", newRadiusStyle);
            ThemeLog.nof(TAG, "updateIconStyle: EXPLORE_THEME_ICON_RADIUS_STYLE == " + newRadiusStyle);
        }
    }

    /**
     * Key shared by the Global and System settings tables for the stored icon style number.
     */
    public static final String EXPLORE_THEME_ICON_STYLE = "theme_icons_style_explore";
    private static int DEFAULT_VALUE = -1;

    /**
     * Overseas variant: it writes the theme's style number as is, with no color-mode handling,
     * remapping or radius sync.
     */
    private void updateIconStyleEx(ThemeItem themeItem) {
        ContentResolver contentResolver = ThemeApp.getInstance().getContentResolver();
        ThemeLog.nof(TAG, "updateIconStyleEx: IconStyle == " + themeItem.getIconStyle());
        Settings.Global.putInt(contentResolver, EXPLORE_THEME_ICON_STYLE,
                themeItem.getIconStyle());
        Settings.System.putInt(contentResolver, EXPLORE_THEME_ICON_STYLE,
                themeItem.getIconStyle());
    }

    /**
     * The launcher service calls this when it has finished loading; apply also calls it directly.
     * It marks the launcher done and releases notifySuccess if it is already waiting.
     */
    LauncherAbilityHelper.LauncherCompleteCallback mLauncherCompleteCallback = () -> {
        ThemeLog.i(TAG, "LauncherCompleteCallback");
        hasLauncherComplete = true;
        if (mCountDownLatch != null) {
            mCountDownLatch.countDown();
        }
    };

    @Override
    public void init(Interceptor.Chain chain) {
        // Stored for the launcher service bind and unbind calls in apply.
        context = chain.context();
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        // The theme id is saved before the OS check, so the early-return path records it too.
        GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_id", themeItem.getResId());
        // Older non-overseas ROMs skip the icon and launcher work. The callback fires straight
        // away, so hasLauncherComplete stays true and notifySuccess does not wait.
        if (!ThemeUtils.isOverseas() && !OsVersionUtils.isSystemRom130Version()){
            ThemeLog.i(TAG, "OsVersion, OS 1.0");
            LauncherAbilityHelper.LauncherCompleteCallback callback = mLauncherCompleteCallback;
            if (callback != null) {
                callback.onLauncherFinishLoading();
            }
            return chain.proceed();
        }
        //icon单独套拍
        boolean isSingleApply = themeItem.getCategory() == 112;
        boolean isNeedUpdateIconStyleInOtherCases = false;
        // useResType == 112 时需要更新图标样式

        DisassembleApplyItem disassembleIconStytleItem = null;
        if (!isSingleApply) {
            // Looks up the item keyed by 111 and 114. When its useResType is 112, the icon style
            // must be taken from the icon item currently in use, not from the theme config.
            disassembleIconStytleItem = DisassembleApplyItem.getDisassembleApplyItem(mDisassembleApplyItems, 111, 114);
            if (disassembleIconStytleItem != null) {
                isNeedUpdateIconStyleInOtherCases = disassembleIconStytleItem.useResType == 112;
                c_2.s(new StringBuilder("isNeedUpdateIconStyleInOtherCases is ").append(isNeedUpdateIconStyleInOtherCases)
                        .append(" , disassembleIconStytleItem.usePackId = "), disassembleIconStytleItem.usePackId, TAG);
            }
        }


        // There are three mutually exclusive cases. With no single icon apply and no icon update,
        // the theme config is parsed. A single icon apply writes this theme item's style.
        // Otherwise the style comes from the service's current icon item.
        if(!isSingleApply && !isNeedUpdateIconStyleInOtherCases) {
            List<Integer> restoreTypes = params.getRestoreTypes();
            SparseArray<ThemeItem> vipEndTypeAndItems = params.getVipEndTypeAndItems();
            // Example: empty restore types and an empty vip-end array give false. With no
            // disassemble item at all, parseThemeConfig still receives true.
            boolean hasOtherApply = (restoreTypes != null && !restoreTypes.isEmpty()) || (vipEndTypeAndItems != null && vipEndTypeAndItems.size() > 0);
            ThemeFilesUtil.parseThemeConfig(disassembleIconStytleItem==null?true:hasOtherApply);
        } else if (isSingleApply) {
            updateIconStyle(themeItem);
        } else if (disassembleIconStytleItem != null) {
            OfficialThemeService service = RouteNavigator.getService(OfficialThemeService.class);

            if (service != null) {
                ThemeItem currentUsedIconItem = service.getCurrentUsedIconStyle();
                // The style is updated only when the current icon item's package id equals
                // usePackId. A mismatch or null item is only logged, and a null service skips this
                // silently; in those cases the icon settings are left unchanged.
                if (currentUsedIconItem != null && TextUtils.equals(currentUsedIconItem.getPackageId(), disassembleIconStytleItem.usePackId)) {
                    updateIconStyle(currentUsedIconItem);
                } else if (currentUsedIconItem != null) {
                    ThemeLog.e(TAG, "get currentUsedIconItem error : " + "  disassembleIconStytleItem.usePackId is " + disassembleIconStytleItem.usePackId + " , currentUsedIconItem is " + currentUsedIconItem);
                } else {
                    ThemeLog.e(TAG, "get currentUsedIconItem error : " + " currentUsedIconItem is null");
                }
            }
        }

        ThemeLog.i(TAG, "onThemeFileParseCompleted");
        // 桌面服务绑定成功时, 由桌面回调通知完成
        boolean launcherFinish = true;
        // Launcher handling is skipped when an item keyed by 111 and 115 is present.
        if (mDisassembleApplyItems == null || !DisassembleApplyItem.contains(mDisassembleApplyItems, 111, 115)) {
            try {
                // Nothing is stopped or bound when from is 1 or the device is in lock task mode.
                if ((params.getFrom() != 1) && !ApplyThemeHelper.isInLockTaskMode()) {
                    int isGuideFinished = GlobalSettingsUtils.getGlobalInt(ThemeApp.getInstance(), Settings.Global.DEVICE_PROVISIONED);
                    ThemeLog.i(TAG, "isGuideFinished = " + isGuideFinished);
                    // Before device provisioning finishes, this only logs; launcherFinish stays
                    // true and the callback fires below.
                    if (isGuideFinished != 1) {
                        ThemeLog.i(TAG, "starting up guide apply");
                    } else {
                        LauncherAbilityHelper launcherAbilityHelper = new LauncherAbilityHelper();
                        boolean isLauncherSupport = launcherAbilityHelper.callIconRedrawManagerReInit();
                        boolean serviceBind = false;
                        // The flag is cleared before binding so notifySuccess waits unless the
                        // launcher callback or the direct call at the end sets it back.
                        hasLauncherComplete = false;
                        if (isLauncherSupport) {
                            serviceBind = launcherAbilityHelper.bindService(context, mLauncherCompleteCallback);
                        }
                        // After a successful bind, the direct callback below is suppressed and
                        // completion comes from the launcher.
                        if (isLauncherSupport && serviceBind) {
                            launcherFinish = false;
                            ThemeLog.i(TAG, "Launcher AIDL service has bind");
                        } else {
                            // Fallback: if the launcher supported the re-init but the bind failed,
                            // the helper is unbound. The launcher is then force-stopped in every
                            // case except overseas builds where a system color or style was set.
                            if (isLauncherSupport) {
                                launcherAbilityHelper.unBindService(context);
                            }
                            boolean hasSetSysColorOrStyle = params.isSetSysColorOrStyle();
                            if (!ThemeUtils.isOverseas() || !hasSetSysColorOrStyle) {
                                ThemeUtils.forceStopPkg(ThemeApp.getInstance(), ThemeUtils.getLauncherPackageName());
                            }
                            ThemeLog.i(TAG, "forceStopPkg launcher2  " + hasSetSysColorOrStyle);
                        }
                        // The mood cube package is force-stopped on every provisioned path,
                        // whether or not the bind succeeded.
                        ThemeUtils.forceStopPkg(ThemeApp.getInstance(), "com.vivo.moodcube");
                        ThemeLog.i(TAG, "forceStopPkg mood cube");
                    }
                }
            } catch (Exception ex) {
                c_2.C(ex, new StringBuilder("forceStopPkg ex:"), TAG);
            }
        }
        // Whenever the apply is not waiting on the launcher, the callback runs here on this
        // thread, which sets hasLauncherComplete back to true.
        if (launcherFinish) {
            LauncherAbilityHelper.LauncherCompleteCallback callback = mLauncherCompleteCallback;
            if (callback != null) {
                callback.onLauncherFinishLoading();
            }
        }
        return chain.proceed();
    }

    @Override
    public void executeEnd(Response response) {
        // Persists the items keyed by 111 and 114 and by 112 and 114 into the response, each only
        // if it is present.
        if (DisassembleApplyItem.contains(mDisassembleApplyItems, 111, 114)) {
            DisassembleApplyItem item = DisassembleApplyItem.getDisassembleApplyItem(mDisassembleApplyItems, 111, 114);
            response.persistDisassembleApplyItem(item);
        }
        if (DisassembleApplyItem.contains(mDisassembleApplyItems, 112, 114)) {
            DisassembleApplyItem item = DisassembleApplyItem.getDisassembleApplyItem(mDisassembleApplyItems, 112, 114);
            response.persistDisassembleApplyItem(item);
        }
    }

    @Override
    public void notifySuccess(Response response) {
        response.resApplyNotify = true;

        // Waits at most 3000 ms; a timeout or an interrupt both just fall through to the reply.
        if (!hasLauncherComplete) {
            ThemeLog.i(TAG, "wait for launcher process");

            // If the callback arrived before this point, it already set the flag and the check
            // above skipped the wait.
            mCountDownLatch = new CountDownLatch(1);
            try {
                mCountDownLatch.await(3000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                ThemeLog.e(TAG, "notifySuccess mCountDownLatch await error", e);
            }
        }
        ThemeLog.i(TAG, "response to client");
    }
}
