/*
 * Builds and shows the apply menus for a live wallpaper and routes the chosen option to an
 * apply-or-install decision. Three builders (a bottom sheet, a context list and a multi-screen
 * dialog) turn the wallpaper's supportApplyType bits into options. Their listeners and the
 * auto-apply paths call applyMenuSelect, which checks the AOD style and, through
 * checkBindAndApply, bound or deformer wallpapers before ending in applyWallpaperWithChecks. That
 * last step adjusts the screen range against wallpapers already in use and reports either
 * menuSelectResult or needInstallApk to the bound MenuCallback. One process-wide instance holds
 * the open dialogs and the callback, so bindMenuCallback must come before any apply, and
 * releaseRes clears all of them.
 */
package app.livewallpaper2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.flip.FlipStyleBean;
import com.evmerel.theme.livewallpaper.R;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.utils.AbnormalDialogHelper;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.WallPaperApplyAbnormalDialog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.WallpaperApplyContentBuilder;
import com.evmerel.theme.widget.WallpaperApplyDialogView;
import com.evmerel.theme.widget.sheet.BaseItem;
import com.evmerel.theme.widget.sheet.DividerItem;
import com.evmerel.theme.widget.sheet.RecyclerItem;
import com.evmerel.theme.widget.sheet.VSheetListDialog;
import com.torviria.widget.sheet.BottomSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.attendance.ConfirmClickListener;
import app.clock.NightPearlUtils;
import app.dispatch3.FromSettingChecker;
import app.livewallpaper.LiveWallpaperUtil;
import app.service.RouteNavigator;
import app.wallpaper.video.LiveWallpaperHelper;
import app.wallpaper.video.WallpaperConfig;
import app.wallpaper3.WallpaperApplyCallback;

/**
 * Final singleton whose dialogs and callback are public fields; the listener classes created here
 * receive this instance as an argument.
 */
public final class LiveWallpaperMenuHelper {
    private static final String TAG = "LiveWallpaperMenuHelper";

    /**
     * Written only under the class lock in getInstance; volatile lets the unlocked first null
     * check see a fully built instance.
     */
    public static volatile LiveWallpaperMenuHelper instance;
    /**
     * Set by bindMenuCallback and cleared by releaseRes. applyWallpaperWithChecks casts it to
     * LiveWallpaperApplyCallback, so the bound object has to implement that type; while it is
     * null, results are silently dropped.
     */
    public MenuCallback menuCallback;
    /**
     * Created lazily by showMultiScreenApplySheet on the top activity and reused until releaseRes
     * nulls it, after which the next call builds one against the activity that is then on top.
     */
    public ThemeDialogManager dialogManager;

    /**
     * Dialog returned by the multi-screen menu, kept so that releaseRes can dismiss it.
     */
    public BottomSheetDialog applyMenuDialog;

    /**
     * Bottom sheet built by showApplySheet; a new show dismisses the previous sheet, configuration
     * changes are forwarded to it, and releaseRes dismisses and releases it.
     */
    public VSheetListDialog sheetDialog;

    /**
     * Static and recomputed only when a menu build reaches the check for bit 0x10, so between
     * builds it keeps the last computed value; the same build then reads it to decide which rows
     * to disable.
     */
    public static boolean aodSettingUnavailable;
    /**
     * Static result of LiveWallpaperHelper.supportSettingAsLockscreen, refreshed by showApplySheet
     * and showApplyTypeMenu before they pick row labels; false makes both of them disable the
     * second row.
     */
    public static boolean supportLockScreen;
    /**
     * Music choice list only; showApplyTypeMenu uses a local dialog of its own, so that list is
     * not guarded by this field.
     */
    public VivoContextListDialog contextListDialog;

    public LiveWallpaperMenuHelper() {
        contextListDialog = null;
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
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
     * 绑定MenuCallback，处理菜单操作
     */
    public void bindMenuCallback(MenuCallback menuCallback) {
        // Replaces any earlier callback; because the helper is a singleton, there is only one
        // receiver of menu results at a time.
        this.menuCallback = menuCallback;
    }

    /**
     * 根据当前已应用的壁纸修正屏幕范围，再回调应用结果或安装请求
     */
    public final void applyWallpaperWithChecks(int screenRange, int resetApplyType, ThemeWallpaperInfo info) {
        // Without multi-wallpaper support the range correction is skipped and the passed
        // screenRange goes straight to the install check below.
        if (ThemeUtils.isSupportMultiWallpaper()) {
            String resId = info.id.resId;
            // A keyguardType of zero means no keyguard comparison: keyApply stays true below. Only
            // range 1003 sets both codes, 102 and 104.
            int desktopType = 0;
            int keyguardType = 0;
            // 1001 主屏幕，1002 副屏幕，1003 所有屏幕
            if (screenRange == 1001) {
                desktopType = 102;
            } else if (screenRange == 1002) {
                desktopType = 104;
            } else if (screenRange == 1003) {
                desktopType = 102;
                keyguardType = 104;
            }
            // type is a local copy that only steers the range correction; both callbacks below
            // still receive the caller's resetApplyType, so raising it to 3 changes screenRange
            // alone.
            int type = resetApplyType;
            if (type == 1) {
                // If the service is absent, type stays 1 and the correction below follows the
                // single-target rules.
                WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                if (wallpaperOperateService != null) {
                    String wallpaperInfoInUse = wallpaperOperateService.getWallpaperInfoInUse(desktopType);
                    ThemeWallpaperInfoInUse deskWallpaperInfoInUse = GsonUtil.json2Bean(wallpaperInfoInUse, ThemeWallpaperInfoInUse.class);
                    String wallpaperInfoInUse2 = wallpaperOperateService.getWallpaperInfoInUse(keyguardType);
                    ThemeWallpaperInfoInUse keyguardWallpaperInfoInUse = GsonUtil.json2Bean(wallpaperInfoInUse2, ThemeWallpaperInfoInUse.class);

                    // applyInfoSameRes compares the in-use record with this wallpaper's package,
                    // service, resId and innerId.
                    boolean deskApply = LiveWallpaperUtil.applyInfoSameRes(deskWallpaperInfoInUse, info.packageName, info.serviceName, resId, info.id.innerId);
                    boolean keyApply = true;
                    if (keyguardType > 0) {
                        keyApply = LiveWallpaperUtil.applyInfoSameRes(keyguardWallpaperInfoInUse, info.packageName, info.serviceName, resId, info.id.innerId);
                    }
                    // Example: screenRange 1001, resetApplyType 1 and an in-use desktop record
                    // that matches this wallpaper; keyguardType is 0, so keyApply stays true and
                    // type becomes 3, and the correction below then treats the request like a
                    // desktop-and-lock apply.
                    if (deskApply && keyApply) {
                        ThemeLog.d(TAG, "[doExtraActionAfterMenuClick]  desktop and lock is same,change applyType");
                        type = 3;
                    }
                }
            }
            // Only single-screen requests can be widened to 1003; a 1003 request passes through
            // unchanged.
            if (screenRange == 1001 || screenRange == 1002) {
                int mainType;
                int subType;
                // For 1001 the pair 103/104 is read, for 1002 the pair 101/102; each branch below
                // compares one record of the pair with this wallpaper and then compares the two
                // records with each other.
                if (screenRange == 1001) {
                    mainType = 103;
                    subType = 104;
                } else {
                    mainType = 101;
                    subType = 102;
                }
                ThemeWallpaperInfoInUse mainDeskWallpaperInfoInUse = null;
                ThemeWallpaperInfoInUse subDeskWallpaperInfoInUse = null;
                WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                if (wallpaperOperateService != null) {
                    String mainDeskWallpaperInfoInUseJson = wallpaperOperateService.getWallpaperInfoInUse(mainType);
                    mainDeskWallpaperInfoInUse = GsonUtil.json2Bean(mainDeskWallpaperInfoInUseJson, ThemeWallpaperInfoInUse.class);
                    String subDeskWallpaperInfoInUseJson = wallpaperOperateService.getWallpaperInfoInUse(subType);
                    subDeskWallpaperInfoInUse = GsonUtil.json2Bean(subDeskWallpaperInfoInUseJson, ThemeWallpaperInfoInUse.class);
                }
                // Every branch widens to 1003 when the chosen in-use record has type 2 and holds
                // this same resource. Types 1 and 2 also need the two records to differ. Other
                // types need them to be equal, or to share serviceName and match either innerId
                // (both inner) or resId (both external), or share a positive innerId.
                if (type == 1) {
                    if (mainDeskWallpaperInfoInUse != null && mainDeskWallpaperInfoInUse.type == 2
                            && LiveWallpaperUtil.applyInfoSameRes(mainDeskWallpaperInfoInUse, info.packageName, info.serviceName, resId, info.id.innerId)
                            && !mainDeskWallpaperInfoInUse.equals(subDeskWallpaperInfoInUse)) {
                        ThemeLog.d(TAG, "[doExtraActionAfterMenuClick] main and secondary desktop is same,change screenRange");
                        screenRange = 1003;
                    }
                } else if (type == 2) {
                    // Type 2 checks the second record of the pair instead of the first.
                    if (subDeskWallpaperInfoInUse != null && subDeskWallpaperInfoInUse.type == 2
                            && LiveWallpaperUtil.applyInfoSameRes(subDeskWallpaperInfoInUse, info.packageName, info.serviceName, resId, info.id.innerId)
                            && !mainDeskWallpaperInfoInUse.equals(subDeskWallpaperInfoInUse)) {
                        ThemeLog.d(TAG, "[doExtraActionAfterMenuClick] main and secondary lock is same,change screenRange");
                        screenRange = 1003;
                    }
                } else if (mainDeskWallpaperInfoInUse != null && mainDeskWallpaperInfoInUse.type == 2
                        && LiveWallpaperUtil.applyInfoSameRes(mainDeskWallpaperInfoInUse, info.packageName, info.serviceName, resId, info.id.innerId)) {
                    // Identical records mean the pair already carries the same wallpaper, so the
                    // apply is widened to cover all screens.
                    if (mainDeskWallpaperInfoInUse.equals(subDeskWallpaperInfoInUse)) {
                        ThemeLog.d(TAG, "[doExtraActionAfterMenuClick] main and secondary desktop and lock is same,change screenRange");
                        screenRange = 1003;
                    } else if (TextUtils.equals(mainDeskWallpaperInfoInUse.serviceName, subDeskWallpaperInfoInUse.serviceName)) {
                        // Example: both records inner with innerId 5, or both external with resId
                        // "abc", widen to 1003; records whose inner flags differ fall through to
                        // the innerId test.
                        if (mainDeskWallpaperInfoInUse.isInnerRes && subDeskWallpaperInfoInUse.isInnerRes
                                && mainDeskWallpaperInfoInUse.id.innerId == subDeskWallpaperInfoInUse.id.innerId
                                || !mainDeskWallpaperInfoInUse.isInnerRes && !subDeskWallpaperInfoInUse.isInnerRes
                                    && TextUtils.equals(mainDeskWallpaperInfoInUse.id.resId, subDeskWallpaperInfoInUse.id.resId)) {
                            screenRange = 1003;
                            // 类型是动态壁纸且和当前桌面辅屏应用的壁纸（classId:resId:innerId）一致
                        } else if (mainDeskWallpaperInfoInUse.id.innerId == subDeskWallpaperInfoInUse.id.innerId
                                && mainDeskWallpaperInfoInUse.id.innerId > 0) {
                            // Reached when the inner flags or ids failed the first test; an equal
                            // innerId above zero still counts as the same resource.
                            screenRange = 1003;
                        }
                    }
                }
            }
        }
        // The startup status is reported before the install check, so it is sent whether the flow
        // ends in an install request or an apply.
        VivoDataReporter.reportResourceApplyStatus(info.id.resId, "startup", info.type);
        // Only official, non-inner wallpapers outside the two excluded packages need their own APK
        // checked; all others go straight to menuSelectResult.
        if (info.isOfficial && !TextUtils.equals(info.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)
                && !TextUtils.equals(info.packageName, "com.vivo.livewallpaper.box")
                && !info.isInnerRes) {
            // A missing APK and an outdated APK both lead to needInstallApk with the possibly
            // widened range, so the caller can resume the same apply after installing.
            if (!LiveWallpaperHelper.isLiveWallpaperInstalled(ThemeApp.getInstance(), info.packageName)) {
                ThemeLog.d(TAG, "[applyWallpaper] apk not exit,need install ");
                if (menuCallback != null) {
                    ((LiveWallpaperApplyCallback) menuCallback).needInstallApk(screenRange, resetApplyType);
                }
            } else if (!info.needUpdate && info.version > LiveWallpaperHelper.getiveWallpapeInstalledVercode(ThemeApp.getInstance(), info.packageName)) {
                // Runs when needUpdate is false and info.version exceeds the installed version
                // code, for example 12 against 10; with needUpdate true the flow falls through to
                // menuSelectResult.
                ThemeLog.d(TAG, "[applyWallpaper] apk need update");
                if (menuCallback != null) {
                    ((LiveWallpaperApplyCallback) menuCallback).needInstallApk(screenRange, resetApplyType);
                }
            } else {
                if (menuCallback != null) {
                    ((LiveWallpaperApplyCallback) menuCallback).menuSelectResult(screenRange, resetApplyType);
                }
            }
        } else {
            if (menuCallback != null) {
                ((LiveWallpaperApplyCallback) menuCallback).menuSelectResult(screenRange, resetApplyType);
            }
        }
    }

    /**
     * Dispatches a chosen apply type for a screen range. Types 1 and 2 pass through
     * checkBindAndApply for bound-wallpaper warnings, and type 3 goes directly to
     * applyWallpaperWithChecks. Type 4 first asks the user to leave the full AOD style when it is
     * active; LiveWallpaperSwitchDialogListener carries the same arguments so the apply can
     * continue. Other ranges or types do nothing.
     */
    public final void applyMenuSelect(int applyPosType, int screenRange, Context context, ThemeWallpaperInfo info) {
        // The three cases map types to calls the same way; only the range they pass on differs.
        switch (screenRange) {
            case 1001:
                if (applyPosType == 3) {
                    applyWallpaperWithChecks(screenRange, applyPosType, info);
                } else if (applyPosType == 1) {
                    checkBindAndApply(1, 1001, info);
                } else if (applyPosType == 2) {
                    checkBindAndApply(2, 1001, info);
                } else if (applyPosType == 4) {
                    boolean isFloatAod = ThemeUtils.currentIsFullAodStyle();
                    if (isFloatAod) {
                        ThemeDialogManager.showSwitchNormalAodDialog(context,
                                new LiveWallpaperSwitchDialogListener(applyPosType, screenRange, this, info));
                    } else {
                        applyWallpaperWithChecks(screenRange, applyPosType, info);
                    }
                }
                break;
            case 1002:
                if (applyPosType == 3) {
                    applyWallpaperWithChecks(screenRange, applyPosType, info);
                } else if (applyPosType == 1) {
                    checkBindAndApply(1, 1002, info);
                } else if (applyPosType == 2) {
                    checkBindAndApply(2, 1002, info);
                } else if (applyPosType == 4) {
                    boolean isFloatAod = ThemeUtils.currentIsFullAodStyle();
                    if (isFloatAod) {
                        ThemeDialogManager.showSwitchNormalAodDialog(context,
                                new LiveWallpaperSwitchDialogListener(applyPosType, screenRange, this, info));
                    } else {
                        applyWallpaperWithChecks(screenRange, applyPosType, info);
                    }
                }
                break;
            case 1003:
                if (applyPosType == 4) {
                    boolean isFloatAod = ThemeUtils.currentIsFullAodStyle();
                    if (isFloatAod) {
                        ThemeDialogManager.showSwitchNormalAodDialog(context,
                                new LiveWallpaperSwitchDialogListener(applyPosType, screenRange, this, info));
                    } else {
                        applyWallpaperWithChecks(screenRange, applyPosType, info);
                    }
                } else if (applyPosType == 3) {
                    applyWallpaperWithChecks(screenRange, applyPosType, info);
                } else if (applyPosType == 1) {
                    checkBindAndApply(1, 1003, info);
                } else if (applyPosType == 2) {
                    checkBindAndApply(2, 1003, info);
                }
                break;
        }
    }

    /**
     * Auto-apply entry used when a menu reduces to one option: a folding device applies to all
     * screens (1003), other devices to 1001.
     */
    public final void source(Context context, ThemeWallpaperInfo info, int applyType) {
        boolean isFold = CommonUtils2.getInstance().isFold();
        int screenRange = isFold ? 1003 : 1001;
        applyMenuSelect(applyType, screenRange, context, info);
    }

    /**
     * The abnormal dialog is always shown for range 1003, with a sure-button listener of this
     * helper as its callback.
     */
    public final void target(WallPaperApplyAbnormalDialog.DialogType dialogType, ThemeWallpaperInfo info) {
        // Built on the current top activity rather than on a passed context; the listener's second
        // argument is 0, the same value checkBindAndApply uses for its deformer warning.
        AbnormalDialogHelper dialogHelper = new AbnormalDialogHelper(ThemeApp.getInstance().getTopActivity());
        dialogHelper.setThemeWallpaperInfo(info);
        dialogHelper.setAbnormalCallback(new WallpaperSureButtonListener(1003, 0, this, info));
        dialogHelper.showAbnormalDialog(dialogType, 1003);
    }

    /**
     * 显示音乐设置对话框
     */
    public final void showMusicSetMenu(int resetApplyType, int screenRange, Context context, ThemeWallpaperInfo localInfo) {
        // Prevents stacking a second music list while one is showing; a dismissed dialog is simply
        // replaced.
        if (contextListDialog != null && contextListDialog.isShowing()) {
            return;
        }
        // Row order is off, on, cancel.
        ArrayList<String> itemTitles = new ArrayList<>(2);
        itemTitles.add(context.getString(com.evmerel.theme.R.string.wallpaper_set_as_music_off));
        itemTitles.add(context.getString(com.evmerel.theme.R.string.wallpaper_set_as_music_on));
        itemTitles.add(context.getString(com.evmerel.theme.R.string.cancel));
        contextListDialog = new VivoContextListDialog(context, itemTitles);
        contextListDialog.setTitle(context.getString(com.evmerel.theme.R.string.sound_mode_text));
        contextListDialog.setOnItemClickListener(
                new MusicChoiceItemListener(resetApplyType, screenRange, context, this, localInfo));
        // A failure to show is only logged; contextListDialog still holds the unshown dialog,
        // whose isShowing is false, so the next call builds a new one.
        try {
            contextListDialog.show();
        } catch (Exception ex) {
            ThemeLog.e(TAG, "showPaperMusicSetMenu error= " + ex.getMessage());
        }
    }

    /**
     * Warns before applying types 1 or 2 over special existing states, in priority order: a
     * deformer wallpaper, then a bound wallpaper on the range, then, for a desktop-only apply on
     * 1001 without single-unlock support, a lock record of type 2 or 13. Each warning hands the
     * apply to WallpaperSureButtonListener with mode 0, 1 or 2; otherwise the apply runs at once.
     * Without WallpaperOperateService nothing happens.
     */
    public final void checkBindAndApply(int applyType, int screenRange, ThemeWallpaperInfo info) {
        WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
        if (wallpaperOperateService != null) {
            // 设桌面，判断是否当前桌面已设模组，弹出模组软重置告知窗
            if (wallpaperOperateService.isDeformerWallpaperApplied()) {
                AbnormalDialogHelper dialogHelper = new AbnormalDialogHelper(ThemeApp.getInstance().getTopActivity());
                dialogHelper.setThemeWallpaperInfo(info);
                dialogHelper.setAbnormalCallback(new WallpaperSureButtonListener(screenRange, 0, this, info));
                dialogHelper.showAbnormalDialog(WallPaperApplyAbnormalDialog.DialogType.DEFORMER_BIND, screenRange);
            } else if (wallpaperOperateService.isBindWallpaperApplied(screenRange)) { // 桌面+锁屏场景，且当前屏幕范围已设绑定壁纸，关联清除
                AbnormalDialogHelper dialogHelper = new AbnormalDialogHelper(ThemeApp.getInstance().getTopActivity());
                dialogHelper.setThemeWallpaperInfo(info);
                dialogHelper.setAbnormalCallback(new WallpaperSureButtonListener(screenRange, 1, this, info));
                dialogHelper.showAbnormalDialog(WallPaperApplyAbnormalDialog.DialogType.DESK_KEYGUARD_BIND, screenRange);
            } else if (screenRange == 1001 && !wallpaperOperateService.isSupportSingleUnlockLiveWallpaper()
                    && applyType == 1) {
                String wallpaperInfoInUse = wallpaperOperateService.getWallpaperInfoInUse(102);
                ThemeWallpaperInfoInUse lockWallpaperInfoInUse = GsonUtil.json2Bean(wallpaperInfoInUse, ThemeWallpaperInfoInUse.class);
                // 解锁线性动态壁纸
                if (lockWallpaperInfoInUse.type == 2 || lockWallpaperInfoInUse.type == 13) {
                    AbnormalDialogHelper dialogHelper = new AbnormalDialogHelper(ThemeApp.getInstance().getTopActivity());
                    dialogHelper.setThemeWallpaperInfo(info);
                    dialogHelper.setAbnormalCallback(new WallpaperSureButtonListener(screenRange, 2, this, info));
                    dialogHelper.showAbnormalDialog(WallPaperApplyAbnormalDialog.DialogType.KEYGUARD_LIVE_WALLPAPER_ALONE, screenRange);
                } else {
                    applyWallpaperWithChecks(screenRange, applyType, info);
                }
            } else {
                applyWallpaperWithChecks(screenRange, applyType, info);
            }
        }
    }

    /**
     * Only the sheet is forwarded; the multi-screen dialog and the list dialogs get no
     * configuration change from here.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (sheetDialog != null) {
            sheetDialog.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Dismisses and drops every dialog reference and the callback, so the singleton holds nothing
     * from the finished screen. The callback is cleared outside the try, so it is dropped even if
     * dismissing throws.
     */
    public void releaseRes() {
        try {
            if (applyMenuDialog != null && applyMenuDialog.isShowing()) {
                applyMenuDialog.dismiss();
            }
            if (sheetDialog != null && sheetDialog.isShowing()) {
                sheetDialog.dismiss();
            }
            if (sheetDialog != null) {
                sheetDialog.release();
            }
            sheetDialog = null;
            applyMenuDialog = null;
            dialogManager = null;
        } catch (Exception e) {
            ThemeLog.e(TAG, "releaseMenuDialog error=" + e.getMessage());
        }
        if (menuCallback != null) menuCallback = null;
    }

    /**
     * Builds RecyclerItem rows from the supportApplyType bits and shows them in a
     * VSheetListDialog, or applies directly when the only row is desktop-and-lock. Bit 2 maps to
     * type 2, 4 to type 1, 8 to type 3 and 0x10 to type 4, and a type 6 row is added when isFlip
     * and supportSecondaryScreen hold. A null item, or one missing its package or service name,
     * produces no rows and no sheet.
     */
    public void showApplySheet(Context context, ThemeWallpaperInfo themeItem, WallpaperApplyCallback applyCallback) {
        // The previous sheet is dismissed but not released before it is replaced.
        if (sheetDialog != null && sheetDialog.isShowing()) {
            sheetDialog.dismiss();
        }
        ArrayList<BaseItem> items = null;
        if (themeItem != null && (TextUtils.isEmpty(themeItem.packageName) || TextUtils.isEmpty(themeItem.serviceName))) {
            ThemeLog.d(TAG, "setMenuItems themeItem packageName " + themeItem.packageName + "or ServiceName " + themeItem.serviceName + " is null");
        } else if (themeItem != null) {
            int supportApplyType = themeItem.supportApplyType;
            ThemeLog.d(TAG, "setMenuItems supportApplyType=" + supportApplyType);
            // 自定义Item
            items = new ArrayList<BaseItem>(1);
            // Lock-screen support picks between two row sets: with it the rows can apply, without
            // it the lock and AOD rows carry type 403 and explanatory labels.
            supportLockScreen = LiveWallpaperHelper.supportSettingAsLockscreen(ThemeApp.getInstance());
            ThemeLog.d(TAG, "setSheetItems supportApplyType=" + supportApplyType + ",mSupportLockScreen=" + supportLockScreen);
            if (supportLockScreen) {
                // The lock-only row also needs keyguard support for a standalone live wallpaper.
                if ((supportApplyType & 2) != 0 &&
                        ThemeUtils.isKeyguardSupportAloneLiveWallpaper()) {
                    items.add(new RecyclerItem(context.getString(R.string.tab_unlock),
                            2, 1, null));
                }
                if ((supportApplyType & 4) != 0) {
                    items.add(new RecyclerItem(context.getString(R.string.flag_as_wallpaper_text),
                            1, 1, null));
                }
                if ((supportApplyType & 8) != 0) {
                    items.add(new RecyclerItem(context.getString(R.string.wallpaper_set_lock_and_destop),
                            3, 1, null));
                }
                // When isInfinityWalpaper is true, the AOD row appears only if the no-AOD setting
                // service is unavailable; otherwise it needs both the one-shot AOD check and a
                // legal sub AOD id.
                if ((supportApplyType & 0x10) != 0 && NightPearlUtils.isSmartAodSupportedForScreen()) {
                    if (LiveWallpaperHelper.isInfinityWalpaper(context, themeItem.packageName)) {
                        aodSettingUnavailable = !ThemeUtils.isServiceIntentAvailable(ThemeApp.getInstance(), "com.vivo.action.theme.setting.noaod");
                        if (aodSettingUnavailable) {
                            items.add(new RecyclerItem(context.getString(R.string.wallpaper_set_aod_lock_and_destop),
                                    4, 1, null));
                        }
                    } else {
                        boolean isOneShotWallpaperAodApplyable = LiveWallpaperHelper.isOneShotWallpaperAodApplyable(themeItem);
                        if (isOneShotWallpaperAodApplyable && LiveWallpaperHelper.isSubAodidLegal(themeItem)) {
                            items.add(new RecyclerItem(context.getString(R.string.wallpaper_set_aod_lock_and_destop),
                                    4, 1, null));
                        }
                    }
                }
                // When isSystemRom15Version is true, a divider precedes this row and the row moves
                // to display position 2.
                if (CommonUtils2.getInstance().isFlip() && LiveWallpaperUtil.supportSecondaryScreen(themeItem)) { // 双面屏
                    int displayPosition = 1;
                    if (OsVersionUtils.isSystemRom15Version()) {
                        items.add(new DividerItem(1));
                        displayPosition = 2;
                    }
                    items.add(new RecyclerItem(context.getString(R.string.out_screen),
                            6, displayPosition, null));
                }
            } else {
                if ((supportApplyType & 4) != 0) {
                    items.add(new RecyclerItem(context.getString(R.string.flag_as_wallpaper_text),
                            1, 1, null));
                }
                if ((supportApplyType & 8) != 0) {
                    items.add(new RecyclerItem(context.getString(R.string.wallpaper_of_not_support_live_on_lock),
                            403, 1, null));
                }
                if ((supportApplyType & 0x10) != 0 && NightPearlUtils.isSmartAodSupportedForScreen()) {
                    aodSettingUnavailable = !ThemeUtils.isServiceIntentAvailable(ThemeApp.getInstance(), "com.vivo.action.theme.setting.noaod");
                    if (aodSettingUnavailable) {
                        items.add(new RecyclerItem(context.getString(R.string.wallpaper_of_not_support_live_on_lock_and_aod),
                                403, 1, null));
                    }
                }
            }
            ThemeLog.d(TAG, "setMenuItems items=" + items);
        }
        if (items == null || items.isEmpty()) {
            ThemeLog.d(TAG, "showApplyTypeSheet items is null");
        } else if (items.size() == 1) {
            ThemeLog.d(TAG, "showApplyTypeSheet one item");
            if (items.get(0) instanceof RecyclerItem) {
                ThemeLog.d(TAG, "showApplyTypeSheet one item, RecyclerItem, " + ((RecyclerItem) items.get(0)).toString());
            }
        }
        ThemeLog.d(TAG, "showApplyTypeSheet items list size");
        // 壁纸 2 态,有且只有一个 ITEM,并且是"壁纸"ITEM
        if (items != null
                && items.size() == 1
                && items.get(0) instanceof RecyclerItem
                && ((RecyclerItem) items.get(0)).getApplyType() == 3) {
            // Example: supportApplyType 8 with lock-screen support and no AOD or flip rows yields
            // a single type 3 row, so no sheet is shown; the callback hears type 3 with the same
            // fold-based range that source then applies.
            ThemeLog.d(TAG, "showApplyTypeSheet only one item, DESKTOP_AND_LOCK ");
            if (applyCallback != null) {
                boolean isFold = CommonUtils2.getInstance().isFold();
                applyCallback.onApplyMenuSelect(3, isFold ? 1003 : 1001);
            }
            source(context, themeItem, 3);
        } else if (items != null) {
            ThemeLog.d(TAG, "showApplyTypeSheet multi items, context is null:" + (context == null));
            sheetDialog = new VSheetListDialog(context, 2);
            // 不支持锁屏时，将不可用的选项标记为不可应用
            if (LiveWallpaperHelper.isInfinityWalpaper(context, themeItem.packageName) && aodSettingUnavailable) {
                // Without lock-screen support, the second row is switched to type 100, and also
                // the third when isInfinityWalpaper is true and aodSettingUnavailable is set.
                // Example: bits 4, 8 and 0x10 give desktop, lock (403) and AOD (403) rows, and
                // both of the last two change.
                if (!supportLockScreen) {
                    if (items.size() > 1 && items.get(1) instanceof RecyclerItem) {
                        ((RecyclerItem) items.get(1)).setApplyType(100);
                    }
                    if (items.size() > 2 && items.get(2) instanceof RecyclerItem) {
                        ((RecyclerItem) items.get(2)).setApplyType(100);
                    }
                }
            } else {
                if (!supportLockScreen && items.size() > 1 && items.get(1) instanceof RecyclerItem) {
                    ((RecyclerItem) items.get(1)).setApplyType(100);
                }
            }

            // Each RecyclerItem gets a margin that depends on isSystemRom15Version and a click
            // listener carrying the context, callback, this helper and the wallpaper; divider rows
            // are skipped.
            for (int i = 0; i < items.size(); i++) {
                BaseItem recyclerItem = items.get(i);
                if (recyclerItem instanceof RecyclerItem) {
                    if (OsVersionUtils.isSystemRom15Version()) {
                        ((RecyclerItem) recyclerItem).marginStartAndEnd =
                                ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_static_live_14);
                    } else {
                        ((RecyclerItem) recyclerItem).marginStartAndEnd =
                                ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_28);
                    }
                    ((RecyclerItem) recyclerItem).setOnClickListener(
                            new LiveWallpaperMenuClickListener(context, applyCallback, this, themeItem));
                }
            }
            sheetDialog.setItemList(items);
            sheetDialog.show(R.string.apply_wallpaper_os5_0);
        }
    }

    /**
     * List-style apply menu: titles map to apply types in insertion order, with -1 for rows that
     * cannot apply, and Cancel is put last. Because the title is the key, two options with the
     * same title would collapse into one entry.
     */
    public void showApplyTypeMenu(Context context, ThemeWallpaperInfo themeItem) {
        LinkedHashMap<String, Integer> items = null;
        if (themeItem != null && (TextUtils.isEmpty(themeItem.packageName) || TextUtils.isEmpty(themeItem.serviceName))) {
            ThemeLog.d(TAG, "setMenuItems themeItem packageName " + themeItem.packageName + "or ServiceName " + themeItem.serviceName + " is null");
        } else if (themeItem != null) {
            // Unlike showApplySheet, this menu has no lock-only row and no divider before the
            // outer-screen row.
            items = new LinkedHashMap<>(6);
            int supportApplyType = themeItem.supportApplyType;
            supportLockScreen = LiveWallpaperHelper.supportSettingAsLockscreen(ThemeApp.getInstance());
            ThemeLog.d(TAG, "setMenuItems supportApplyType=" + supportApplyType + ",mSupportLockScreen=" + supportLockScreen);
            if (supportLockScreen) {
                if ((supportApplyType & 4) != 0) {
                    items.put(context.getString(R.string.flag_as_wallpaper_text), 1);
                }
                if ((supportApplyType & 8) != 0) {
                    items.put(context.getString(com.evmerel.theme.R.string.wallpaper_set_lock_and_destop), 3);
                }
                if ((supportApplyType & 0x10) != 0 && NightPearlUtils.isSmartAodSupportedForScreen()) {
                    if (LiveWallpaperHelper.isInfinityWalpaper(context, themeItem.packageName)) {
                        aodSettingUnavailable = !ThemeUtils.isServiceIntentAvailable(ThemeApp.getInstance(), "com.vivo.action.theme.setting.noaod");
                        if (aodSettingUnavailable) {
                            items.put(context.getString(R.string.wallpaper_set_aod_lock_and_destop), 4);
                        }
                    } else {
                        boolean isOneShotWallpaperAodApplyable = LiveWallpaperHelper.isOneShotWallpaperAodApplyable(themeItem);
                        if (isOneShotWallpaperAodApplyable && LiveWallpaperHelper.isSubAodidLegal(themeItem)) {
                            items.put(context.getString(R.string.wallpaper_set_aod_lock_and_destop), 4);
                        }
                    }
                }
                if (CommonUtils2.getInstance().isFlip() && LiveWallpaperUtil.supportSecondaryScreen(themeItem)) { // 双面屏
                    items.put(context.getString(R.string.out_screen), 6);
                }
            } else {
                if ((supportApplyType & 4) != 0) {
                    items.put(context.getString(R.string.flag_as_wallpaper_text), 1);
                }
                if ((supportApplyType & 8) != 0) {
                    // Rows marked -1 stay visible as explanations; with lock support off, item 1
                    // is also disabled below.
                    items.put(context.getString(R.string.wallpaper_of_not_support_live_on_lock), -1);
                }
                if ((supportApplyType & 0x10) != 0 && NightPearlUtils.isSmartAodSupportedForScreen()) {
                    aodSettingUnavailable = !ThemeUtils.isServiceIntentAvailable(ThemeApp.getInstance(), "com.vivo.action.theme.setting.noaod");
                    if (aodSettingUnavailable) {
                        items.put(context.getString(com.evmerel.theme.R.string.wallpaper_of_not_support_live_on_lock_and_aod), -1);
                    }
                }
            }
            items.put(context.getString(R.string.cancel), -1);
            ThemeLog.d(TAG, "setMenuItems items=" + items);
        }
        // Null means a null or invalid wallpaper, and nothing is shown.
        if (items == null) return;
        ArrayList<String> itemTitles = new ArrayList<>(items.keySet());
        // Cancel is put last, so two titles with desktop-and-lock first mean it is the only real
        // option, and it is applied without showing a menu.
        if (itemTitles.size() == 2 && itemTitles.get(0).equals(context.getString(com.evmerel.theme.R.string.wallpaper_set_lock_and_destop))) {
            source(context, themeItem, 3);
        } else {
            VivoContextListDialog contextListDialog = new VivoContextListDialog(context, itemTitles, 102);
            contextListDialog.setTitle(context.getString(com.evmerel.theme.R.string.apply));
            if (LiveWallpaperHelper.isInfinityWalpaper(context, themeItem.packageName) && aodSettingUnavailable) {
                // Positions 1 and 2 are the second and third titles, which are the rows from bits
                // 8 and 0x10 when bit 4 is also set.
                if (!supportLockScreen) {
                    contextListDialog.disableItemAt(1);
                    contextListDialog.disableItemAt(2);
                }
            } else {
                if (!supportLockScreen) {
                    contextListDialog.disableItemAt(1);
                }
            }
            LinkedHashMap<String, Integer> copyFinalItems = items;

            contextListDialog.setOnItemClickListener(
                    new ApplyTypeItemListener(this, itemTitles, context, contextListDialog, themeItem, copyFinalItems));

            // A failure to show is only logged.
            try {
                contextListDialog.show();
            } catch (Exception e) {
                ThemeLog.e(TAG, "showApplyMenu error=" + e.getMessage());
            }
        }
    }

    /**
     * Builds the all-screens/current-screen dialog. A wallpaper that cannot run per screen and
     * offers a single apply type is applied to all screens directly, after an optional fold
     * confirmation. Existing screen-bound or deformer wallpapers route to the abnormal dialog
     * through target; otherwise a one- or two-drawer dialog is shown. Any exception is only
     * logged, leaving no dialog and no callback.
     */
    public void showMultiScreenApplySheet(Context context, ThemeWallpaperInfo themeItem, WallpaperApplyCallback applyCallback) {
        try {
            WallpaperOperateService wallpaperService = RouteNavigator.getService(WallpaperOperateService.class);

            ArrayList<WallpaperApplyDialogView.ApplyType> items = buildApplyTypes(context, themeItem);
            // Per-service config key: for serviceName "a.B" it reads "a.B.supportMultiScreen". A
            // missing value counts as supported; any other value goes through
            // Boolean.parseBoolean, so only "true" in any letter case enables it.
            String supportMultiScreenVal = WallpaperConfig.getInstance().getProperty(String.format("%s.supportMultiScreen", themeItem.serviceName));
            boolean supportMultiScreen = (supportMultiScreenVal == null || Boolean.parseBoolean(supportMultiScreenVal));
            if (LiveWallpaperUtil.getSupportMultiService(themeItem.serviceName) == 0
                    || !supportMultiScreen) {
                // More than one type, or a null list, falls through to the dialog even for
                // wallpapers that cannot run per screen.
                if (items != null && items.size() == 1) {
                    if (wallpaperService != null && wallpaperService.isScreenBindWallpaperApplied()) {
                        applyMenuSelect(items.get(0).type, 1003, context, themeItem);
                    } else {
                        // A false return means no fold dialog was shown, so the apply runs here;
                        // when a dialog is shown, ConfirmClickListener carries the items and the
                        // wallpaper for the confirmed path.
                        if (!ThemeDialogManager.showFoldDialogBeforapplyScreenBind(context, themeItem,
                                new ConfirmClickListener(this, context, items, themeItem, 1))) {
                            applyMenuSelect(items.get(0).type, 1003, context, themeItem);
                        }
                    }
                    return;
                }
            }

            if (wallpaperService != null) {
                // A screen-bound state blocks only wallpapers with multi-service support, while
                // the deformer check below applies to every wallpaper.
                if (wallpaperService.isScreenBindWallpaperApplied()
                        && LiveWallpaperUtil.getSupportMultiService(themeItem.serviceName) != 0) { // 当前内外屏已绑定，判断为多屏壁纸
                    target(WallPaperApplyAbnormalDialog.DialogType.SCREEN_BIND, themeItem);
                    return;
                }
                if (wallpaperService.isDeformerWallpaperApplied()) {
                    target(WallPaperApplyAbnormalDialog.DialogType.DEFORMER_BIND, themeItem);
                    return;
                }
            }
            if (dialogManager == null) {
                ThemeLog.d(TAG, "create new dialogManager");
                dialogManager = new ThemeDialogManager(ThemeApp.getInstance().getTopActivity(), null);
            }
            boolean isFromSetting = false;
            // Only a context implementing FromSettingChecker can mark the dialog as opened from
            // settings; otherwise the flag stays false.
            if (context instanceof FromSettingChecker) {
                isFromSetting = ((FromSettingChecker) context).isFromSetting();
            }

            ArrayList<WallpaperApplyDialogView.ApplyType> applyList = new ArrayList<>(3);
            // The current-screen drawer lists the same types minus type 4, and only for wallpapers
            // with multi-service support, so AOD is offered only for all screens.
            if (LiveWallpaperUtil.getSupportMultiService(themeItem.serviceName) != 0 && items != null) {
                for (int index = 0; index < items.size(); index++) {
                    if (items.get(index).type != 4) {
                        applyList.add(items.get(index));
                    }
                }
            }

            WallpaperApplyDialogView wallpaperApplyDialogView;
            // An empty current-screen list gives one drawer with the all-screens title and preset
            // 1003; otherwise there are two drawers with preset 0. Example: types 1, 3 and 4 with
            // multi-service support give a second drawer of types 1 and 3.
            int apply = applyList.isEmpty() ? 1003 : 0;
            if (applyList.isEmpty()) {
                wallpaperApplyDialogView = new WallpaperApplyContentBuilder(context, isFromSetting, apply)
                        .setDrawer(1)
                        .setDrawer1Title(context.getString(R.string.only_apply_in_all_screen))
                        .setDrawer1ItemList(items)
                        .updateItemList()
                        .build();
            } else {
                wallpaperApplyDialogView = new WallpaperApplyContentBuilder(context, isFromSetting, apply)
                        .setDrawer(2)
                        .setDrawer1ItemList(items)
                        .setDrawer2ItemList(applyList)
                        .setDrawer1Title(context.getString(R.string.all_screen))
                        .setDrawer2Title(context.getString(R.string.current_screen))
                        .updateItemList()
                        .build();
            }
            // The returned dialog is kept for releaseRes; WallpaperApplyActionListener receives
            // the user's choice.
            applyMenuDialog = dialogManager.showWallpaperAppleMenuDialog(
                    wallpaperApplyDialogView, false, new WallpaperApplyActionListener(context, applyCallback, this, themeItem));
        } catch (Exception e) {
            ThemeLog.e(TAG, "showMultiScreenApplySheet error " + e.getMessage());
        }
    }

    /**
     * Opens the video crop screen for the wallpaper's MP4 file, or hands the request to
     * CropVideoRunnable on the thread manager when the file is not there yet.
     */
    public static void goCrop(LiveWallpaperMenuHelper helper, ThemeWallpaperInfo wallpaperInfo) {
        if (wallpaperInfo == null) {
            ThemeLog.e(TAG, "startVideoCrop wallpaperInfo is null");
            return;
        }
        ThemeLog.d(TAG, "startVideoCrop.");

        // Example: resId "123" gives DATA_LIVEPAPER_PATH followed by ".livewallpaper/mp4/123.mp4";
        // the file name depends only on resId.
        String videoSrcPath = ThemeConstants.DATA_LIVEPAPER_PATH + ".livewallpaper/mp4/"
                + wallpaperInfo.id.resId + ".mp4";

        // Only area crop is enabled; the official flag covers both inner and official resources,
        // and the same bundle also goes to the runnable.
        Bundle extraBundle = new Bundle();
        extraBundle.putInt("p_from", 3);
        extraBundle.putBoolean("offical", wallpaperInfo.isInnerRes || wallpaperInfo.isOfficial);
        extraBundle.putString("videoSrcPath", videoSrcPath);
        extraBundle.putBoolean("areaCropSupport", true);//区域裁剪能力支持
        extraBundle.putBoolean("timeCropSupport", false);//时长裁剪能力支持
        extraBundle.putInt("applyType", 1);
        extraBundle.putString("packageName", ThemeApp.getInstance().getPackageName());
        extraBundle.putInt("from", 6);// 自己的来源

        File uxFile = new File(videoSrcPath);
        ThemeLog.d(TAG, "startVideoCrop path = " + videoSrcPath + " uxFile.exists() = "
                + uxFile.exists());
        // Existence is checked once here; the runnable receives the same File, path, info and
        // bundle.
        if (uxFile.exists()) {
            ThemeLog.i(TAG, "uxFile exists");
            // 直接进入裁剪
            RouteNavigator.jumpWithContext(
                    ThemeApp.getInstance().getTopActivity(), "/FuncCrop/CropTransferActivity",
                    extraBundle);
        } else {
            ThemeLog.i(TAG, "uxFile not exists");
            // 等待下载完成
            ThreadManager.getInstance().postRunnable(
                    new CropVideoRunnable(uxFile, videoSrcPath, wallpaperInfo, extraBundle));
        }
    }

    /**
     * Starts the flip-style editor with this wallpaper packed as a custom style. Only resources
     * whose resSupportDeviceType has bit 4 set qualify; other resources are only logged, and a
     * null info does nothing.
     */
    public static void applyToFlipStyle(LiveWallpaperMenuHelper helper, ThemeWallpaperInfo wallpaperInfo) {
        if (wallpaperInfo != null) {
            if ((wallpaperInfo.resSupportDeviceType & 4) != 4) {
                ThemeLog.e(TAG, "setWallpaperData:unfoldType:"
                        + wallpaperInfo.resSupportDeviceType);
            } else {
                Bundle fromSearchBundle = new Bundle();
                fromSearchBundle.putInt("p_from", 3);
                fromSearchBundle.putString("templateId", "900040");
                fromSearchBundle.putInt("templateType", 5);

                FlipStyleBean.Wallpaper wallpaper = new FlipStyleBean.Wallpaper();
                wallpaper.setWallpaperId(wallpaperInfo.id.resId);
                wallpaper.setName(wallpaperInfo.wallpaperName);
                wallpaper.setType(2);
                wallpaper.setPackageName(wallpaperInfo.packageName);
                wallpaper.setServiceName(wallpaperInfo.serviceName);

                // The style is serialized to JSON under infoJson, so the target screen receives a
                // string, not the object.
                FlipStyleBean.CustomStyle customStyle = new FlipStyleBean.CustomStyle(null, null, wallpaper, 2);

                customStyle.setWallpaper(wallpaper);
                fromSearchBundle.putString("infoJson", GsonUtil.bean2Json(customStyle));
                RouteNavigator.jumpWithContext(
                        ThemeApp.getInstance().getTopActivity(), "/BizFlip/FlipStyleAddOrEditActivity", fromSearchBundle);
            }
        }
    }

    /**
     * Builds the list of apply types for the multi-screen dialog with the same bit mapping as
     * showApplySheet, but with no lock-screen split, no outer-screen row and no isInfinityWalpaper
     * case. Returns null for a null item or a missing package or service name, and otherwise a
     * list that may be empty.
     */
    public static ArrayList<WallpaperApplyDialogView.ApplyType> buildApplyTypes(Context context, ThemeWallpaperInfo item) {
        if (item == null) {
            return null;
        }

        //检测下是否展示有效
        if (TextUtils.isEmpty(item.packageName) || TextUtils.isEmpty(item.serviceName)) {
            ThemeLog.d(TAG, "setMenuItems themeItem packageName " + item.packageName + "or ServiceName " + item.serviceName + " is null");
            return null;
        }

        ArrayList<WallpaperApplyDialogView.ApplyType> applyTypes = new ArrayList<>(3);
        int supportApplyType = item.supportApplyType;
        ThemeLog.d(TAG, "setMenuItems supportApplyType=" + supportApplyType);

        // 应用类型：1 桌面，2 锁屏，3 桌面和锁屏，4 桌面、锁屏和息屏
        if ((supportApplyType & 2) != 0 && ThemeUtils.isKeyguardSupportAloneLiveWallpaper()) {
            applyTypes.add(new WallpaperApplyDialogView.ApplyType(context.getString(R.string.tab_unlock), 2));
        }

        if ((supportApplyType & 4) != 0) {
            applyTypes.add(new WallpaperApplyDialogView.ApplyType(context.getString(R.string.flag_as_wallpaper_text), 1));
        }

        if ((supportApplyType & 8) != 0) {
            applyTypes.add(new WallpaperApplyDialogView.ApplyType(context.getString(R.string.wallpaper_set_lock_and_destop), 3));
        }

        // The AOD type needs all four checks; for example, bit 0x10 set with a sub AOD id that is
        // not legal drops it.
        if ((supportApplyType & 0x10) != 0
                && NightPearlUtils.isSmartAodSupportedForScreen()
                && LiveWallpaperHelper.isOneShotWallpaperAodApplyable(item)
                && LiveWallpaperHelper.isSubAodidLegal(item)) {
            applyTypes.add(new WallpaperApplyDialogView.ApplyType(context.getString(R.string.wallpaper_set_aod_lock_and_destop), 4));
        }

        ThemeLog.d(TAG, "setMenuItems items=" + applyTypes);
        return applyTypes;
    }
}
