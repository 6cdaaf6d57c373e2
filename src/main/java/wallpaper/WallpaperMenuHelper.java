/*
 * Builds and runs the wallpaper "apply" menus, then routes each choice either to a crop screen or
 * to an apply request. showApplySheet builds a list sheet and showMultiScreenApplySheet builds a
 * two-drawer dialog with the same choices, and both store the Context used later by the
 * abnormal-state dialogs. handleApplySelection and applyWallpaper check the
 * WallpaperOperateService for conflicting applied wallpapers and show a confirmation dialog when
 * one is found. Only when no conflict is found is the request forwarded to the bound
 * selectListener. Because the helper is a process-wide singleton, release must be called to drop
 * the stored Context, listener and dialogs.
 */
package wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.DispatchAdapter;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.WallPaperApplyAbnormalDialog;
import com.evmerel.theme.utils.AbnormalDialogHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.WallpaperApplyContentBuilder;
import com.evmerel.theme.widget.WallpaperApplyDialogView;
import com.evmerel.theme.widget.sheet.BaseItem;
import com.evmerel.theme.widget.sheet.DividerItem;
import com.evmerel.theme.widget.sheet.RecyclerItem;
import com.evmerel.theme.widget.sheet.VSheetListDialog;
import com.torviria.widget.sheet.BottomSheetDialog;

import app.dispatch3.FromSettingChecker;
import app.livewallpaper2.WallpaperApplyActionListener;
import app.service.RouteNavigator;
import app.wallpaper.WallpaperActionCallback;
import app.wallpaper3.WallpaperApplyCallback;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Singleton that keeps per-screen UI state (context, listener, dialogs) between the show methods
 * and the later click and apply callbacks.
 */
public final class WallpaperMenuHelper {
    /**
     * Volatile so the double-checked locking in getInstance never exposes a partly built instance
     * to another thread.
     */
    public static volatile WallpaperMenuHelper instance;
    /**
     * Set by showApplySheet and showMultiScreenApplySheet; showAbnormalDialog and applyWallpaper
     * build their dialogs from it, so one of those must run first, and after release it is null.
     */
    public Context context;
    /**
     * Must also implement WallpaperActionCallback, because every apply path casts it to that type
     * before calling applyWallpaper.
     */
    public WallpaperSelectListener selectListener;
    /**
     * The list sheet from showApplySheet; it is replaced on each call and is never set to null by
     * release.
     */
    public VSheetListDialog sheetDialog;
    /**
     * The multi-screen dialog; it is dismissed and cleared before a new one is shown and again in
     * release.
     */
    public BottomSheetDialog dialog;

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from creating two instances.
     */
    public static WallpaperMenuHelper getInstance() {
        if (instance == null) {
            synchronized (WallpaperMenuHelper.class) {
                if (instance == null) {
                    instance = new WallpaperMenuHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Chooses between the transfer crop screen and a direct gallery crop. Overseas builds use the
     * transfer screen on fold devices or overseas ROM 15, unless the app's metadata marks album
     * edit as unsupported. Other builds use the direct crop unless the device is a flip or the OS
     * 3.1 feature check passes.
     */
    public static void jumpToImageCropActivity(int styleType, int screen, Context context, ThemeWallpaperInfo stuffInfo) {
        if (DeviceTypeUtils.isOverseas()) {
            String wallpaperPngPath = WallpaperHelper.wallpaperPngPath;
            boolean isOverseasT1Warehouse = false;
            if (context != null) {
                try {
                    // The flag 128 is PackageManager.GET_META_DATA, which is needed for metaData
                    // to be filled in.
                    ApplicationInfo appMetaInfo = context.getPackageManager().getApplicationInfo("com.evmerel.theme", 128);
                    if (appMetaInfo != null && appMetaInfo.metaData != null && appMetaInfo.metaData.containsKey("theme.not.support.album.edit")) {
                        float overSeasT1Tags = appMetaInfo.metaData.getFloat("theme.not.support.album.edit");
                        // Any stored value of 1.0 or more marks the build as not supporting album
                        // edit; for example 0.5 leaves the flag false, while 1.0 or 2.0 sets it.
                        if (Float.compare(overSeasT1Tags, 1.0f) >= 0) {
                            isOverseasT1Warehouse = true;
                        }
                    }
                } catch (Exception e) {
                    // A lookup failure, such as the package not being found, is only logged, so
                    // the flag stays false and the fold/ROM rule decides alone.
                    ThemeLog.error("j", "isOverseasT1Warehouse error: ", e);
                }
            }
            boolean overseasSystemRom15 = OsVersionUtils.isOverseasSystemRom15Version();
            ThemeLog.debug("StaticWallPaperMenuHelper", "jumpToImageCropActivity overseasT1Area:" + isOverseasT1Warehouse + ";overseasSystemRom15Version:" + overseasSystemRom15);
            if ((CommonUtils2.getInstance().isFold() || overseasSystemRom15) && !isOverseasT1Warehouse) {
                jumpToCropTransferActivity(styleType, screen, context, stuffInfo);
            } else {
                goToCropActivity(context, stuffInfo);
            }
        } else {
            boolean isFlip = CommonUtils2.getInstance().isFlip();
            boolean isFeatureForOS3_1 = OsVersionUtils.isFeatureForOS3_1();
            MiscHelpers.logTwoFlags("jumpToImageCropActivity featureForOS31:", isFeatureForOS3_1, ";isFlip:", isFlip, "StaticWallPaperMenuHelper");
            if (!isFlip && !isFeatureForOS3_1) {
                goToCropActivity(context, stuffInfo);
            } else {
                jumpToCropTransferActivity(styleType, screen, context, stuffInfo);
            }
        }
    }

    /**
     * Packs the wallpaper's identity and source image into a Bundle and routes to the crop
     * transfer screen; context and stuffInfo are dereferenced without checks, so neither may be
     * null.
     */
    public static void jumpToCropTransferActivity(int styleType, int screen, Context context, ThemeWallpaperInfo stuffInfo) {
        // Non-inner wallpapers are cropped from their stored desktop path, while inner resources
        // resolve their image file from the wallpaper name.
        String wallpaperCropPath = !stuffInfo.isInnerRes ? stuffInfo.wallpaperPath.wallpaperDesktopPath : ThemePathUtils.getInnerWallpaperImageFilePath(stuffInfo.wallpaperName);
        ThemeLog.debug("StaticWallPaperMenuHelper", "path = " + wallpaperCropPath);
        Bundle bundle = new Bundle();
        bundle.putInt("p_from", 3);
        bundle.putInt("themetype", stuffInfo.type);
        bundle.putInt("witchScreen", screen);
        bundle.putString("resid", stuffInfo.id.resId);
        bundle.putBoolean("offical", stuffInfo.isOfficial);
        bundle.putBoolean("inner", stuffInfo.isInnerRes);
        if (context instanceof FromSettingChecker) {
            // Written first from the caller's context, then overwritten below when the top
            // activity is also a FromSettingChecker, so the top activity's value wins.
            bundle.putBoolean("isFromSetting", ((FromSettingChecker) context).isFromSetting());
        }
        // A styleType of 6 maps to screenStyleType 4; every other styleType, for example 1 or 5,
        // maps to 2.
        bundle.putInt("screenStyleType", styleType == 6 ? 4 : 2);
        bundle.putInt("witchScreen", screen);
        bundle.putString("sourceImagePath", wallpaperCropPath);
        bundle.putString("package", context.getPackageName());
        // A subType of 4 is sent as from 23; any other subType is sent as 5.
        bundle.putInt("from", stuffInfo.subType == 4 ? 23 : 5);
        Activity topActivity = ThemeApp.getInstance().getTopActivity();
        if (topActivity instanceof FromSettingChecker) {
            bundle.putBoolean("isFromSetting", ((FromSettingChecker) topActivity).isFromSetting());
        }
        // Navigates from the current top activity rather than the passed context, so the route
        // starts from whatever screen is in front.
        RouteNavigator.jumpWithContext(topActivity, "/FuncCrop/CropTransferActivity", bundle);
    }

    /**
     * Sends the wallpaper image to the gallery app's set-wallpaper action, or starts installing
     * the gallery when it is missing.
     */
    public static void goToCropActivity(Context context, ThemeWallpaperInfo stuffInfo) {
        String wallpaperCropPath = stuffInfo.wallpaperPath.wallpaperDesktopPath;
        // Wallpapers without a desktop image fall back to the lock-screen image.
        if (TextUtils.isEmpty(wallpaperCropPath)) {
            wallpaperCropPath = stuffInfo.wallpaperPath.wallpaperLockPath;
        }
        String wallpaperPngPath = WallpaperHelper.wallpaperPngPath;
        if (!PackageInstallUtils.isAppInstalled(context, "com.vivo.gallery")) {
            // When the gallery is missing, this call only starts its install from the system
            // image, with a recovery tip, and does not launch a crop; the user must choose crop
            // again afterwards.
            PackageInstallUtils.quickInstall(context, "/system/custom/app/VivoGallery/VivoGallery.apk", context.getString(R.string.recover_dialog_tip, context.getString(R.string.wallpaper_gallery)));
        } else {
            try {
                Intent intent = new Intent("com.vivo.gallery.SET_WALLPAPER");
                intent.setPackage("com.vivo.gallery");
                if (ThemeUtils.isNOrLater()) {
                    File file = new File(wallpaperCropPath);
                    intent.setFlags(1);
                    // The authority must match a provider declared as the package name plus
                    // ".fileProvider", and the file must lie under that provider's configured
                    // roots, otherwise getUriForFile throws and the catch below handles it.
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                    intent.setDataAndType(uri, "image/*");
                    context.grantUriPermission("com.vivo.gallery", uri, 1);
                } else {
                    intent.setDataAndType(Uri.fromFile(new File(wallpaperCropPath)), "image/*");
                }
                intent.putExtra("set-as-wallpaper", true);
                intent.putExtra("bg_path", "111");
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ThemeLog.verbose("j", "==goToCropActivity==failed!!");
            }
        }
    }

    /**
     * Appends a divider and the crop item (item type 5) for wallpapers that are neither inner nor
     * official; on ROM 16 it appends them for every wallpaper.
     */
    public final void addCropItem(Context context, ThemeWallpaperInfo themeWallpaperInfo, WallpaperApplyCallback wallpaperApplyCallback, ArrayList<BaseItem> menuItemList, int margin) {
        // && binds tighter than ||, so this reads (!inner && !official) || ROM16; for example an
        // official inner wallpaper on ROM 15 gets no crop item.
        if (!themeWallpaperInfo.isInnerRes && !themeWallpaperInfo.isOfficial || OsVersionUtils.isSystemRom16Version()) {
            menuItemList.add(new DividerItem(1));
            // Passes 2 as the third RecyclerItem argument, whereas showApplySheet's own items pass
            // 1 or 2 depending on the ROM check.
            RecyclerItem recyclerItem6 = new RecyclerItem(context.getString(R.string.crop_wallpaper_os5_0), 5, 2, new ApplyMenuItemClickListener(this, wallpaperApplyCallback, themeWallpaperInfo, context, this.sheetDialog));
            recyclerItem6.marginStartAndEnd = margin;
            menuItemList.add(recyclerItem6);
        }
    }

    // Type 3 goes straight to the listener; types 1 and 2 go through the abnormal-state checks first.
    public final void handleApplySelection(int flag, int type, ThemeWallpaperInfo tw) {
        // Flags other than 1001–1003, and types other than 1, 2 and 3, are silently ignored.
        switch (flag) {
            case 1001:
            case 1002:
            case 1003:
                if (type == 3) {
                    WallpaperSelectListener wallpaperSelectListener = this.selectListener;
                    // Type 3 skips the conflict checks in applyWallpaper and reaches the listener
                    // with its original flag.
                    if (wallpaperSelectListener != null) {
                        ((WallpaperActionCallback) wallpaperSelectListener).applyWallpaper(3, flag);
                    }
                } else if (type == 1 || type == 2) {
                    applyWallpaper(type, flag, tw);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before any apply choice, otherwise a selection that passes all checks has no
     * listener to reach and is dropped.
     */
    public void bindSelectListener(WallpaperSelectListener wallpaperSelectListener) {
        this.selectListener = wallpaperSelectListener;
    }

    /**
     * Always uses flag 1003 for both the dialog and its confirm callback, whatever flag the user
     * chose; it needs context set by a show method.
     */
    public final void showAbnormalDialog(WallPaperApplyAbnormalDialog.DialogType dialogType, ThemeWallpaperInfo tw) {
        AbnormalDialogHelper abnormalDialogHelper = new AbnormalDialogHelper(this.context);
        abnormalDialogHelper.setThemeWallpaperInfo(tw);
        abnormalDialogHelper.setAbnormalCallback(new SureButtonClickListener(this, 1003, 0));
        abnormalDialogHelper.showAbnormalDialog(dialogType, 1003);
    }

    /**
     * Checks conflicts in a fixed order, and the first conflict found shows its dialog and stops.
     * The order is a deformer wallpaper, a wallpaper bound to the chosen flag, and then, for flag
     * 1001 with type 1, a conflicting lock-screen live wallpaper. When no service is available,
     * nothing happens.
     */
    public final void applyWallpaper(int type, int flag, ThemeWallpaperInfo tw) {
        WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
        if (wallpaperOperateService != null) {
            if (wallpaperOperateService.isDeformerWallpaperApplied()) {
                showAbnormalDialog(WallPaperApplyAbnormalDialog.DialogType.DEFORMER_BIND, tw);
                return;
            }
            if (wallpaperOperateService.isBindWallpaperApplied(flag)) {
                AbnormalDialogHelper abnormalDialogHelper = new AbnormalDialogHelper(this.context);
                abnormalDialogHelper.setThemeWallpaperInfo(tw);
                abnormalDialogHelper.setAbnormalCallback(new SureButtonClickListener(this, flag, 0));
                // The confirm callback keeps the user's flag here, unlike showAbnormalDialog, so
                // confirming continues with the original choice.
                abnormalDialogHelper.showAbnormalDialog(WallPaperApplyAbnormalDialog.DialogType.DESK_KEYGUARD_BIND, flag);
                return;
            }
            // Only checked when the service cannot support a live wallpaper on the unlock screen
            // alone; the in-use wallpaper for key 102 is read from its JSON form.
            if (flag == 1001 && !wallpaperOperateService.isSupportSingleUnlockLiveWallpaper() && type == 1) {
                int type2 = GsonUtil.json2Bean(wallpaperOperateService.getWallpaperInfoInUse(102), ThemeWallpaperInfoInUse.class).type;
                // In-use types 2 and 13 trigger the dialog, and its confirm callback is built with
                // 1 as the third argument instead of 0.
                if (type2 == 2 || type2 == 13) {
                    AbnormalDialogHelper abnormalDialogHelper2 = new AbnormalDialogHelper(this.context);
                    abnormalDialogHelper2.setThemeWallpaperInfo(tw);
                    abnormalDialogHelper2.setAbnormalCallback(new SureButtonClickListener(this, flag, 1));
                    abnormalDialogHelper2.showAbnormalDialog(WallPaperApplyAbnormalDialog.DialogType.KEYGUARD_LIVE_WALLPAPER_ALONE, flag);
                    return;
                }
            }
            // Reached only when every check passes; the request is forwarded unchanged to the
            // listener.
            WallpaperSelectListener wallpaperSelectListener = this.selectListener;
            if (wallpaperSelectListener != null) {
                ((WallpaperActionCallback) wallpaperSelectListener).applyWallpaper(type, flag);
            }
        }
    }

    /**
     * Only the list sheet is told about configuration changes; the multi-screen dialog is not.
     */
    public void onConfigurationChanged(Configuration configuration) {
        VSheetListDialog vSheetListDialog = this.sheetDialog;
        if (vSheetListDialog != null) {
            vSheetListDialog.onConfigurationChanged(configuration);
        }
    }

    /**
     * Drops the Context and listener that the singleton would otherwise keep reachable after the
     * screen is gone, and closes any open dialogs.
     */
    public void release() {
        this.context = null;
        this.selectListener = null;
        VSheetListDialog vSheetListDialog = this.sheetDialog;
        if (vSheetListDialog != null) {
            vSheetListDialog.release();
        }
        if (this.dialog != null) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.dialog = null;
        }
    }

    /**
     * Builds the single-screen apply sheet in a fixed order: unlock (type 2), wallpaper (type 1),
     * then lock-and-desktop (type 3). On devices that pass ThemeUtils' phone check it also adds
     * crop and, on flip devices, the out-screen item (type 6). A null argument only logs an error
     * and shows nothing.
     */
    public void showApplySheet(Context context, ThemeWallpaperInfo themeWallpaperInfo, WallpaperApplyCallback wallpaperApplyCallback) {
        if (context != null && themeWallpaperInfo != null) {
            this.context = context;
            boolean isFlip = CommonUtils2.getInstance().isFlip();
            ArrayList<BaseItem> arrayList = new ArrayList<>();
            this.sheetDialog = new VSheetListDialog(context, 9);
            int i;
            int dimensionPixelSize;
            // ROM 15 uses the smaller 14 margin and 2 as the item argument; other ROMs use the 28
            // margin and 1.
            if (OsVersionUtils.isSystemRom15Version()) {
                dimensionPixelSize = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_static_live_14);
                i = 2;
            } else {
                dimensionPixelSize = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_28);
                i = 1;
            }
            RecyclerItem recyclerItem = new RecyclerItem(context.getString(R.string.tab_unlock), 2, i, new ApplyMenuItemClickListener(this, wallpaperApplyCallback, themeWallpaperInfo, context, this.sheetDialog));
            recyclerItem.marginStartAndEnd = dimensionPixelSize;
            arrayList.add(recyclerItem);
            RecyclerItem recyclerItem2 = new RecyclerItem(context.getString(R.string.flag_as_wallpaper_text), 1, i, new ApplyMenuItemClickListener(this, wallpaperApplyCallback, themeWallpaperInfo, context, this.sheetDialog));
            recyclerItem2.marginStartAndEnd = dimensionPixelSize;
            arrayList.add(recyclerItem2);
            RecyclerItem recyclerItem4 = new RecyclerItem(context.getString(R.string.wallpaper_set_lock_and_destop), 3, i, new ApplyMenuItemClickListener(this, wallpaperApplyCallback, themeWallpaperInfo, context, this.sheetDialog));
            recyclerItem4.marginStartAndEnd = dimensionPixelSize;
            arrayList.add(recyclerItem4);
            if (ThemeUtils.isVivoPhone()) {
                // On ROM 15 the crop item comes before a divider and the out-screen item; on other
                // ROMs out-screen comes first, with no divider of its own, and crop follows.
                if (OsVersionUtils.isSystemRom15Version()) {
                    addCropItem(context, themeWallpaperInfo, wallpaperApplyCallback, arrayList, dimensionPixelSize);
                    if (isFlip) {
                        arrayList.add(new DividerItem(1));
                        RecyclerItem recyclerItem5 = new RecyclerItem(context.getString(R.string.out_screen), 6, i, new ApplyMenuItemClickListener(this, wallpaperApplyCallback, themeWallpaperInfo, context, this.sheetDialog));
                        recyclerItem5.marginStartAndEnd = dimensionPixelSize;
                        arrayList.add(recyclerItem5);
                    }
                } else {
                    if (isFlip) {
                        RecyclerItem recyclerItem6 = new RecyclerItem(context.getString(R.string.out_screen), 6, i, new ApplyMenuItemClickListener(this, wallpaperApplyCallback, themeWallpaperInfo, context, this.sheetDialog));
                        recyclerItem6.marginStartAndEnd = dimensionPixelSize;
                        arrayList.add(recyclerItem6);
                    }
                    addCropItem(context, themeWallpaperInfo, wallpaperApplyCallback, arrayList, dimensionPixelSize);
                }
            }
            this.sheetDialog.setItemList(arrayList);
            this.sheetDialog.show(R.string.apply_wallpaper_os5_0);
            return;
        }
        ThemeLog.error("StaticWallPaperMenuHelper", "showApplySheet: themeWallpaperInfo  or context is null");
    }

    /**
     * Shows the multi-screen apply dialog, whose two drawers ("all screen" and "current screen")
     * get the same item list. A null context returns silently; null wallpaper info is logged. An
     * existing dialog is closed first so only one is ever held.
     */
    public void showMultiScreenApplySheet(Context context, ThemeWallpaperInfo stuffInfo, WallpaperApplyCallback wallPaperApplyCallback) {
        if (context == null) {
            return;
        }
        if (stuffInfo == null) {
            ThemeLog.error("StaticWallPaperMenuHelper", "showApplyMenuOfMultiScreen: themeWallpaperInfo is null");
            return;
        }
        if (this.dialog != null) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.dialog = null;
        }
        this.context = context;
        WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
        if (wallpaperOperateService != null) {
            // A screen-bound wallpaper is checked before a deformer one, and either conflict shows
            // its dialog instead of the menu.
            if (wallpaperOperateService.isScreenBindWallpaperApplied()) {
                showAbnormalDialog(WallPaperApplyAbnormalDialog.DialogType.SCREEN_BIND, stuffInfo);
                return;
            } else if (wallpaperOperateService.isDeformerWallpaperApplied()) {
                showAbnormalDialog(WallPaperApplyAbnormalDialog.DialogType.DEFORMER_BIND, stuffInfo);
                return;
            }
        }
        ArrayList<WallpaperApplyDialogView.ApplyType> applyTypeArrayList = new ArrayList<>();
        applyTypeArrayList.add(new WallpaperApplyDialogView.ApplyType(context.getString(R.string.tab_unlock), 2));
        applyTypeArrayList.add(new WallpaperApplyDialogView.ApplyType(context.getString(R.string.flag_as_wallpaper_text), 1));
        applyTypeArrayList.add(new WallpaperApplyDialogView.ApplyType(context.getString(R.string.wallpaper_set_lock_and_destop), 3));
        // Uses the same inner/official/ROM 16 rule as addCropItem; the ApplyType(true) entry is
        // added before the crop item only on ROM 15.
        if (!stuffInfo.isInnerRes && !stuffInfo.isOfficial || OsVersionUtils.isSystemRom16Version()) {
            if (OsVersionUtils.isSystemRom15Version()) {
                applyTypeArrayList.add(new WallpaperApplyDialogView.ApplyType(true));
            }
            WallpaperApplyDialogView.ApplyType applyTypeObject = new WallpaperApplyDialogView.ApplyType(context.getString(R.string.crop_wallpaper_os5_0), 5);
            applyTypeObject.showRightArrow = true;
            applyTypeArrayList.add(applyTypeObject);
        }
        ThemeDialogManager themeDialogManager = new ThemeDialogManager(context, null);
        boolean isFromSetting = false;
        if (context instanceof FromSettingChecker) {
            isFromSetting = ((FromSettingChecker) context).isFromSetting();
        }
        // Drawer interactions go to ApplyDialogActionListener, and apply actions go to
        // WallpaperApplyActionListener with the caller's callback; the built dialog is kept so
        // release and the next call can close it.
        this.dialog = themeDialogManager.showWallpaperAppleMenuDialog(new WallpaperApplyContentBuilder(context, isFromSetting, 0).setDrawer(2).setDrawer1ItemList(applyTypeArrayList).setDrawer2ItemList(applyTypeArrayList).setDrawer1Title(context.getString(R.string.all_screen)).setDrawer2Title(context.getString(R.string.current_screen)).updateItemList().setDrawerListener(new ApplyDialogActionListener(this, context, stuffInfo)).build(), false, new WallpaperApplyActionListener(this, wallPaperApplyCallback, context, stuffInfo));
    }

    /**
     * Refreshes the list sheet only when the flag is true and its dialog exists and is showing;
     * otherwise the call does nothing.
     */
    public void updateVSheetListDialogAdapter(boolean isSupportL) {
        if (isSupportL && this.sheetDialog != null && this.sheetDialog.getDialog() != null && this.sheetDialog.getDialog().isShowing()) {
            this.sheetDialog.updateAdapter();
        }
    }
}
