/*
 * Singleton that shows the list of apply targets for a live wallpaper and turns a choice into a
 * call on the registered MenuCallback. showApplyMenu builds the labels with setMenuItems and maps
 * the clicked label to an apply type. showConfirmOrApply may put a confirmation dialog in front,
 * and applyWithInstallCheck then records the apply data and either asks for an APK install or
 * applies. The callback is cast to LiveWallpaperApplyHelper and is held on the shared instance
 * until relaseRes or setMenuCallback(null) clears it. The context saved by the latest
 * showApplyMenu call is used by every later step.
 */
package com.evmerel.theme.livewallpaper.apply;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import android.content.DialogInterface;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.R;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import java.util.ArrayList;

import app.init.LiveWallpaperHelper;

import app.clock.NightPearlUtils;
import livewallpaper.LiveWallpaperUtil;
import router.ServiceLocator;

public class LiveWallpaperMenuHelper {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile LiveWallpaperMenuHelper instance = null;
    /**
     * Last dialog shown by this helper, kept so relaseRes can dismiss it.
     */
    public Dialog menuDialog;
    public Context context;
    public MenuCallback menuCallback;
    /**
     * Apply type of the latest real choice; -1 until one is made.
     */
    public int lastApplyType = -1;
    /**
     * Static and refreshed by each setMenuItems call; showApplyMenu reads it after building the
     * items to decide whether to disable the second row.
     */
    public static boolean supportLockscreen = false;
    public VivoContextListDialog contextListDialog = null;

    public LiveWallpaperMenuHelper() {
        // Creating the menu helper also makes sure the ApplyThemeHelper singleton exists.
        ApplyThemeHelper.getInstance();
    }

    /**
     * Marker type with no methods; the actual calls go through a cast to LiveWallpaperApplyHelper,
     * so a registered callback must be that class.
     */
    public interface MenuCallback {}

    public static LiveWallpaperMenuHelper getInstance() {
        if (instance == null) {
            synchronized (LiveWallpaperMenuHelper.class) {
                if (instance == null) {
                    instance = new LiveWallpaperMenuHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Records the apply data kinds first, then decides between install and apply. Type 1 passes
     * [109], types 3 and 4 pass [110, 109], and types 2 and 6 pass nothing.
     */
    public final void applyWithInstallCheck(int applyType, ThemeItem themeItem, boolean hasSound) {
        ArrayList<Integer> typeList = new ArrayList<>();
        if (applyType == 1) {
            typeList.add(109);
        } else if (applyType == 3 || applyType == 4) {
            typeList.add(110);
            typeList.add(109);
        }
        if (!typeList.isEmpty()) {
            ThemeUtils.setNotThemeDisassembleApplyData(typeList, themeItem);
        }

        boolean installApk = false;
        // Only items packaged as an APK are checked here; anything else goes straight to
        // menuSelectResult below.
        if (themeItem != null && TextUtils.equals(themeItem.getLWPackageType(), "apk")) {
            installApk = true;
            if(!LiveWallpaperHelper.isLiveWallpaperInstalled(context, themeItem.getPackageName())){
                ThemeLog.d("LiveWallpaperMenuHelper", "[applyWallpaper] apk not exit,need install ");
                //apk未安装，先安装
                if (menuCallback != null) {
                    ((LiveWallpaperApplyHelper) menuCallback).needInstallApk(applyType);
                }
            } else {
                // An installed APK counts as outdated when the item's edition exceeds the
                // installed version code, unless the item is flagged as having an update; for
                // example, edition 5 over installed version 3 triggers an install.
                if (!themeItem.getHasUpdate() && themeItem.getEdition() > LiveWallpaperHelper.getiveWallpapeInstalledVercode(context, themeItem.getPackageName())) {
                    ThemeLog.d("LiveWallpaperMenuHelper", "[applyWallpaper] apk need update");
                    //apk需要升级,先安装
                    if (menuCallback != null) {
                        ((LiveWallpaperApplyHelper) menuCallback).needInstallApk(applyType);
                    }
                } else {
                    if (menuCallback != null) {
                        ((LiveWallpaperApplyHelper) menuCallback).menuSelectResult(applyType, hasSound);
                    }
                }
            }
        }

        // installApk is true for every APK item whichever branch ran, so this call never repeats
        // one made above.
        if (!installApk) {
            if (menuCallback != null) {
                ((LiveWallpaperApplyHelper) menuCallback).menuSelectResult(applyType, hasSound);
            }
        }
    }


    /**
     * Applies at once unless a dialog is needed first; the shared listener runs
     * applyWithInstallCheck with the same arguments only when the dialog's continue or positive
     * button is pressed.
     */
    public final void showConfirmOrApply(int applyType, ThemeItem themeItem, boolean hasSound) {
        DialogInterface.OnClickListener positiveListener = (d, which) -> {
            // -1 from the bound-wallpaper dialog, 0 from the confirm dialog's continue button.
            if (which == DialogInterface.BUTTON_POSITIVE || which == 0) {
                applyWithInstallCheck(applyType, themeItem, hasSound);
            }
        };
        if (applyType == 1) {
            WallpaperOperateService wallpaperService = ServiceLocator.getService(WallpaperOperateService.class);
            if (null != wallpaperService) {
                // Only the desktop type checks whether the wallpaper in use is marked as bound; if
                // so, the bound-wallpaper dialog takes over and no further check runs.
                String localWallpaperInfoInUse = wallpaperService.getWallpaperInfoInUse(101);
                ThemeWallpaperInfoInUse themeWallpaperInfoInUse = GsonUtil.json2Bean(localWallpaperInfoInUse, ThemeWallpaperInfoInUse.class);
                if (null != themeWallpaperInfoInUse && themeWallpaperInfoInUse.isBindWallpaper()) {
                    menuDialog = ThemeDialogManager.showLockAndDeskWallpaperDialog(context, positiveListener);
                    return;
                }
            }
        }
        // For the desktop type, a live wallpaper already on the lock screen also requires
        // confirmation before applying.
        if (applyType == 1 && LiveWallpaperHelper.isLockIsUsingLivewallpaper(context)) {
            Dialog dialog;
            try {
                ThemeDialogManager.showConfirmDialog(context, R.string.tips, R.string.tip_of_lock_may_changed, R.string.continue_label, positiveListener);
                // The dialog is read from ThemeDialogManager's static field after the call; if
                // showing throws, menuDialog becomes null and no apply happens.
                dialog = ThemeDialogManager.confirmDialog;
            } catch (Exception e) {
                ThemeLog.e("LiveWallpaperMenuHelper", "showConfirmDialog exception :: " + e.getLocalizedMessage());
                dialog = null;
            }
            menuDialog = dialog;
        } else {
            applyWithInstallCheck(applyType, themeItem, hasSound);
        }
    }

    /**
     * Dismiss errors are logged and skipped, so the callback below is still cleared; in that case
     * menuDialog keeps its old value.
     */
    public void relaseRes() {
        try {
            if (menuDialog != null && menuDialog.isShowing()) {
                menuDialog.dismiss();
            }
            menuDialog = null;
        } catch (Exception e) {
            ThemeLog.d("LiveWallpaperMenuHelper", "releaseMenuDialog error=" + e.getMessage());
        }

        if (menuCallback != null) {
            menuCallback = null;
        }
    }

    public void setMenuCallback(MenuCallback callback) {
        menuCallback = callback;
    }

    /**
     * Returns without a dialog for a null item or an empty package or service name. The context is
     * saved before the items are built because setMenuItems reads it for every label.
     */
    public void showApplyMenu(Context context, ThemeItem themeItem, boolean hasSound, boolean showScreenRangeDialog) {
        if (null == themeItem) {
            ThemeLog.e("LiveWallpaperMenuHelper", "themeItem is null return");
            return;
        }

        if (TextUtils.isEmpty(themeItem.getPackageName()) || TextUtils.isEmpty(themeItem.getServiceName())) {
            ThemeLog.e("LiveWallpaperMenuHelper", "showApplyMenu packageName or serviceName is empty return");
            return;
        }

        this.context = context;
        ThemeLog.d("LiveWallpaperMenuHelper", "showApplyMenu, resId is " + themeItem.getResId()
                + " , musicOn is " + hasSound + ",showScreenRangeDialog=" + showScreenRangeDialog);

        ArrayList<String> items = setMenuItems(themeItem);

        // When the only real choice is lock and desktop (that label plus cancel), the list is
        // skipped and type 3 is applied at once, with sound forced off.
        if (items != null && items.size() == 2 && items.get(0).equals(context.getString(com.evmerel.theme.R.string.wallpaper_set_lock_and_destop))) {
            lastApplyType = 3;
            showConfirmOrApply(3, themeItem, false);
            return;
        }

        VivoContextListDialog lDialog = new VivoContextListDialog(context, items, 102);

        lDialog.setTitle(context.getString(com.evmerel.theme.R.string.apply));
        if (!supportLockscreen) {
            // Without lock screen support the second row is disabled; when bits 4 and 8 are both
            // set, that row holds the not-supported-on-lock label.
            lDialog.disableItemAt(1);
        }
        lDialog.setOnItemClickListener((dialog, position) -> {
            // The clicked label gives the apply type; cancel and the not-supported labels only close the list.
            String label = items.get(position);
            int applyType = label.equals(context.getString(R.string.flag_as_wallpaper_text)) ? 1
                    : label.equals(context.getString(R.string.flag_as_lockscreen_text)) ? 2
                    : label.equals(context.getString(com.evmerel.theme.R.string.wallpaper_set_lock_and_destop)) ? 3
                    : label.equals(context.getString(R.string.wallpaper_set_aod_lock_and_destop)) ? 4
                    : label.equals(context.getString(R.string.flip_outer_screen)) ? 6 : -1;
            dialog.dismiss();
            // Cancel and the not-supported labels leave lastApplyType unchanged, since only a real
            // target updates it.
            if (applyType != -1) {
                lastApplyType = applyType;
                showConfirmOrApply(applyType, themeItem, hasSound);
            }
        });

        // If showing fails, the error is logged and no menu appears.
        try {
            lDialog.show();
        } catch (Exception e) {
            ThemeLog.d("LiveWallpaperMenuHelper", "showApplyMenu error=" + e.getMessage());
        }

    }

    /**
     * Returns the visible labels, always ending with cancel. Returns null when the names are
     * empty, or when the flags must be looked up and no WallpaperOperateService is registered.
     */
    private ArrayList<String> setMenuItems(ThemeItem themeItem) {
        if (TextUtils.isEmpty(themeItem.getPackageName()) || TextUtils.isEmpty(themeItem.getServiceName())) {
            ThemeLog.d("LiveWallpaperMenuHelper", "setMenuItems themeItem packageName " + themeItem.getPackageName() + "or ServiceName " + themeItem.getServiceName() + " is null");
            return null;
        }
        ArrayList<String> items = new ArrayList<String>(2);
        int supportApplyType = themeItem.getSupportApplyType();
        ThemeLog.d("LiveWallpaperMenuHelper", "setMenuItems supportApplyType=" + supportApplyType);
        // A non-positive flag set is looked up from the operate service; if that JSON yields no
        // info, 12 is used. 12 is bits 4 and 8: the wallpaper row plus the lock-and-desktop row,
        // or its not-supported label when the lock screen is unsupported.
        if (supportApplyType <= 0) {
            WallpaperOperateService wallpaperService = ServiceLocator.getService(WallpaperOperateService.class);
            if(null == wallpaperService) {
                return null;
            }
            String infoStr = wallpaperService.getThemeWallpaperInfo(themeItem.getPackageName(), themeItem.getServiceName(),
                    themeItem.getResId(), themeItem.getInnerId());
            ThemeWallpaperInfo info = GsonUtil.json2Bean(infoStr, ThemeWallpaperInfo.class);
            if (info != null) {
                supportApplyType = info.supportApplyType;
            } else {
                supportApplyType = 12;
            }
        }
        // Refreshed on every build and stored in the static field that showApplyMenu reads next.
        supportLockscreen = LiveWallpaperHelper.supportSettingAsLockscreen(ThemeApp.getInstance());
        ThemeLog.v("LiveWallpaperMenuHelper",
                "setMenuItems supportApplyType=" + supportApplyType + ",mSupportLockscren=" + supportLockscreen);
        // With lock screen support, bit 4 adds the wallpaper row, bit 2 the lock screen row, bit 8
        // lock and desktop, and bit 0x10 the AOD row when its conditions hold. Flip devices whose
        // item supports it also get the outer screen row. For example, flags 14 give wallpaper,
        // lock screen, lock and desktop, then cancel.
        if (supportLockscreen) {
            if ((supportApplyType & 4) != 0) {
                items.add(context.getString(R.string.flag_as_wallpaper_text));
            }
            if ((supportApplyType & 2) != 0) {
                items.add(context.getString(R.string.flag_as_lockscreen_text));
            }

            if ((supportApplyType & 8) != 0) {
                items.add(context.getString(com.evmerel.theme.R.string.wallpaper_set_lock_and_destop));
            }

            // The AOD row needs smart AOD support on this screen. Infinity wallpapers also need
            // the no-AOD setting service to be absent; other packages need an AOD-capable one-shot
            // item with a legal sub AOD id.
            if ((supportApplyType & 0x10) != 0) {
                if (NightPearlUtils.isSmartAodSupportedForScreen()) {
                    if (LiveWallpaperHelper.isInfinityWalpaper(context, themeItem.getPackageName())) {
                        if (!ThemeUtils.isServiceIntentAvailable(ThemeApp.getInstance(), "com.vivo.action.theme.setting.noaod")) {
                            items.add(context.getString(R.string.wallpaper_set_aod_lock_and_destop));
                        }
                    } else {
                        if (LiveWallpaperHelper.isOneShotWallpaperAodApplyable(themeItem) && LiveWallpaperHelper.isSubAodidLegal(themeItem)) {
                            items.add(context.getString(R.string.wallpaper_set_aod_lock_and_destop));
                        }
                    }
                }
            }

            if (DeviceInfo2.getInstance().isFlip() && LiveWallpaperUtil.supportSecondaryScreen(themeItem)) {
                items.add(context.getString(R.string.flip_outer_screen));
            }
        } else {
            if ((supportApplyType & 4) != 0) {
                items.add(context.getString(R.string.flag_as_wallpaper_text));
            }
            if ((supportApplyType & 8) != 0) {
                items.add(context.getString(R.string.wallpaper_of_not_support_live_on_lock));
            }
            if ((supportApplyType & 0x10) != 0) {
                if (NightPearlUtils.isSmartAodSupportedForScreen()) {
                    if (!ThemeUtils.isServiceIntentAvailable(ThemeApp.getInstance(), "com.vivo.action.theme.setting.noaod")) {
                        items.add(context.getString(com.evmerel.theme.R.string.wallpaper_of_not_support_live_on_lock_and_aod));
                    }
                }
            }
        }
        // Cancel is always last, so a list with one target has two entries, which is the size
        // showApplyMenu checks for its shortcut.
        items.add(context.getString(R.string.cancel));
        ThemeLog.d("LiveWallpaperMenuHelper", "setMenuItems items=" + items);
        return items;
    }

}
