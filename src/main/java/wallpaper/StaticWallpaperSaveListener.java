/*
 * Applies a static wallpaper once an earlier save step reports back, then records the outcome and
 * notifies a callback. onStateChanged first snapshots the current apply info and stores the new
 * resource info through WallpaperHelper. It then sets each required image through a fresh
 * StaticWallpaperApplyManager. One branch keys everything on 1001 when
 * ThemeUtils.isSupportMultiWallpaper() is false; the other branches on info.screenRange and first
 * checks that the files exist. If any set call fails, the snapshot is restored. Only on success
 * does it write wallpaper settings, path info, a notification cancel and a desktop report, and in
 * every case it ends with one WallpaperApplyCallback.notifyResult call.
 */
package wallpaper;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.account.BusinessAbilityHelper;
import app.wallpaper.video.LiveWallpaperHelper;
import app.wallpaper3.ApplyStateListener;
import app.wallpaper3.WallpaperApplyCallback;
import app.wallpaper3.WallpaperSettingsUtils;
import logging.ExceptionLogHelper;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Listener built around one ThemeWallpaperInfoInUse. All of its work happens in the single
 * onStateChanged call, which reads only the final fields set by the constructor.
 */
public final class StaticWallpaperSaveListener implements ApplyStateListener {
    public final StaticWallpaperApplyHelper helper;
    public final Context context;
    /**
     * Drives every branch below. applyType, screenRange, orientation, isInnerRes, type, applyScene
     * and the wallpaperPath fields decide which images are set and which settings are written.
     */
    public final ThemeWallpaperInfoInUse wallpaperInfo;
    /**
     * Receives exactly one WallpaperApplyCallback.notifyResult call at the end of onStateChanged,
     * on success and on failure alike.
     */
    public final WallpaperApplyCallback callback;
    /**
     * When true, the callback is told the save succeeded even if z was false, unless
     * info.applyScene is 6 or 9.
     */
    public final boolean treatAsSaved;

    /**
     * Stores the inputs unchanged; nothing is validated here, so a null wallpaperInfo only
     * surfaces when onStateChanged reads its fields.
     */
    public StaticWallpaperSaveListener(StaticWallpaperApplyHelper helper, Context context, ThemeWallpaperInfoInUse wallpaperInfo, WallpaperApplyCallback callback, boolean treatAsSaved) {
        this.helper = helper;
        this.context = context;
        this.wallpaperInfo = wallpaperInfo;
        this.callback = callback;
        this.treatAsSaved = treatAsSaved;
    }

    /**
     * Runs the whole apply after the save step reports z. z only feeds the saved flag passed to
     * the callback. Whether the wallpaper is applied depends on the set calls below, not on z, so
     * a failed save still attempts the apply.
     */
    @Override // app.wallpaper3.ApplyStateListener
    public final void onStateChanged(boolean z) {
        // Assigned on every branch below, including each default case, before it is read at the
        // logging line.
        boolean result;
        ThemeWallpaperInfoInUse info = this.wallpaperInfo;
        WallpaperApplyCallback callback = this.callback;
        ThemeLog.d("StaticWallpaperApplyHelper", "saveToEditTheme complete: " + z);
        // Snapshot of the current apply info, taken before setApplyResInfo overwrites it. It is
        // handed back to restoreApplyInfoFromMap when result ends up false, so a failed apply
        // leaves the recorded info as it was.
        HashMap map = new HashMap<>();
        Context context = this.context;
        // Single-range path. Everything is keyed on 1001 here regardless of info.screenRange, and
        // no file existence check is made before setting.
        if(!ThemeUtils.isSupportMultiWallpaper()) {
            map = WallpaperHelper.getUseApplyInfoMap(1001, info.applyType, info.orientation);
            // Writes the new resource info before any image is set. A failure afterwards relies on
            // the rollback at the end of this branch to undo it.
            WallpaperHelper.setApplyResInfo(info);
            // Decides two things below: whether the land paths are used at all, and whether the
            // lock-screen follow-up (broadcast, try-use clear, revert) runs after a lock change.
            boolean padLandExists = WallpaperHelper.isPadLandWallpaperExists(info);
            // A new manager per apply, so no state carries over between calls to onStateChanged.
            StaticWallpaperApplyManager setter = new StaticWallpaperApplyManager();
            switch(info.applyType) {
                case 1: {
                    // Orientation 2 sets only the land desktop image (code 105). Orientation 3
                    // sets land first and then the portrait desktop image (code 1). Any other
                    // orientation falls through to the portrait-only else branch, even when a land
                    // file exists.
                    if(padLandExists && (info.orientation == 2 || info.orientation == 3)) {
                        result = setter.setStaticWallpaper(105, info.wallpaperPath.wallpaperDesktopLandPath, info);
                        if(info.orientation == 3) {
                            // The && short-circuits, so the portrait set is not attempted after
                            // the land set failed. Example: orientation 3, land returns true,
                            // portrait returns false, so result becomes false and the snapshot is
                            // restored.
                            if(result && setter.setStaticWallpaper(1, info.wallpaperPath.wallpaperDesktopPath, info)) {
                                result = true;
                            }
                            else {
                                result = false;
                            }
                        }
                    }
                    else {
                        // Taken when no land wallpaper exists or the orientation is not 2 or 3;
                        // only the portrait desktop path is set, with code 1.
                        result = setter.setStaticWallpaper(1, info.wallpaperPath.wallpaperDesktopPath, info);
                    }
                    break;
                }
                case 2: {
                    // Same orientation rule as the desktop case, applied to the lock land path
                    // (code 0x6A) and the portrait lock path (code 2).
                    if(padLandExists && (info.orientation == 2 || info.orientation == 3)) {
                        result = setter.setStaticWallpaper(0x6A, info.wallpaperPath.wallpaperLockLandPath, info);
                        if(info.orientation == 3) {
                            // Portrait lock is set only for orientation 3 and only if the land
                            // lock set already succeeded.
                            if(result && setter.setStaticWallpaper(2, info.wallpaperPath.wallpaperLockPath, info)) {
                                result = true;
                            }
                            else {
                                result = false;
                            }
                        }
                    }
                    else {
                        // Portrait-only lock set, used when there is no land file or the
                        // orientation is neither 2 nor 3.
                        result = setter.setStaticWallpaper(2, info.wallpaperPath.wallpaperLockPath, info);
                    }

                    // The follow-up runs only when no land wallpaper exists. On a device with land
                    // files, even a successful lock change skips the broadcast and the revert.
                    if(result && !padLandExists) {
                        // Announces the lock-wallpaper change to listeners outside the app; it is
                        // sent before the try-use info is cleared and the lock is reverted to
                        // still.
                        ThemeApp.getInstance().sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
                        ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
                        WallpaperHelper.revertLockToStillWallpaper(context);
                    }
                    break;
                }
                case 3: {
                    if(padLandExists && (info.orientation == 2 || info.orientation == 3)) {
                        // Desktop land (105) is set before lock land (106). A failed desktop set
                        // short-circuits, so the lock land set is skipped and result is false.
                        if(!setter.setStaticWallpaper(105, info.wallpaperPath.wallpaperDesktopLandPath, info)
                                || !setter.setStaticWallpaper(106, info.wallpaperPath.wallpaperLockLandPath, info)) {
                            result = false;
                        }
                        else {
                            result = true;
                        }

                        // For orientation 3 the portrait pair is added. It runs only if both land
                        // sets succeeded and is itself short-circuited: desktop (1) first, then
                        // lock (2).
                        if(info.orientation == 3) {
                            if(result && setter.setStaticWallpaper(1, info.wallpaperPath.wallpaperDesktopPath, info)
                                    && setter.setStaticWallpaper(2, info.wallpaperPath.wallpaperLockPath, info)) {
                                result = true;
                            }
                            else {
                                result = false;
                            }
                        }
                    }
                    else if(!setter.setStaticWallpaper(1, info.wallpaperPath.wallpaperDesktopPath, info)
                            || !setter.setStaticWallpaper(2, info.wallpaperPath.wallpaperLockPath, info)) {
                        // Either portrait set failing makes the whole apply fail. If the desktop
                        // set fails, the lock set is never attempted and the lock image keeps its
                        // old value.
                        result = false;
                    }
                    else {
                        result = true;
                    }

                    // Same rule as the lock-only case: the lock follow-up is skipped whenever land
                    // files exist, even on success.
                    if(result && !padLandExists) {
                        ThemeApp.getInstance().sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
                        ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
                        WallpaperHelper.revertLockToStillWallpaper(context);
                    }
                    break;
                }
                // Any applyType other than 1, 2 or 3 sets nothing and counts as failure, which
                // triggers the rollback just below.
                default: {
                    result = false;
                    break;
                }
            }

            // Rolls back the info saved before setApplyResInfo. It does not undo images that a
            // multi-step apply had already set before a later step failed.
            if(!result) {
                WallpaperHelper.restoreApplyInfoFromMap(1001, info.applyType, map);
            }
        }
        else {
            // Multi-range path. The snapshot is keyed by the actual screenRange, and the same
            // value is used for the rollback at the end of this branch.
            map = WallpaperHelper.getUseApplyInfoMap(info.screenRange, info.applyType, info.orientation);
            WallpaperHelper.setApplyResInfo(info);
            // Builds a diagnostic line with screenRange, applyType and isInnerRes before the file
            // checks run.
            StringBuilder checkLog = new StringBuilder("checkValid() screenRange: ");
            checkLog.append(info.screenRange);
            checkLog.append(" , applyType : ");
            checkLog.append(info.applyType);
            checkLog.append(" , isInnerRes : ");
            StringBuilderUtils.appendBooleanLogVerbose(checkLog, info.isInnerRes, "StaticWallpaperApplyHelper");

            // Non-builtin wallpapers need their files on disk before they can be applied
            boolean valid = true;
            // Built-in resources skip the existence checks entirely. For other resources, an
            // unknown screenRange or applyType leaves valid true and is rejected later by the
            // default cases of the apply switch.
            if(!info.isInnerRes) {
                // 1001 checks the primary paths, 1002 the secondary paths and 1003 both sets,
                // matching the paths the apply switch below will use for the same screenRange and
                // applyType.
                switch(info.screenRange) {
                    case 1001: {
                        switch(info.applyType) {
                            case 1: {
                                if(!ThemeFileUtils.isFileExists(info.wallpaperPath.wallpaperDesktopPath)) {
                                    MiscHelpers.appendAndLog(new StringBuilder("Wallpaper file does not exist. path : "), info.wallpaperPath.wallpaperDesktopPath, "StaticWallpaperApplyHelper");
                                    valid = false;
                                }
                                break;
                            }
                            case 2: {
                                if(!ThemeFileUtils.isFileExists(info.wallpaperPath.wallpaperLockPath)) {
                                    MiscHelpers.appendAndLog(new StringBuilder("wallpaperLockPath file does not exist. path : "), info.wallpaperPath.wallpaperLockPath, "StaticWallpaperApplyHelper");
                                    valid = false;
                                }
                                break;
                            }
                            // The else-if chain stops at the first missing file, so only that one
                            // path is logged even if the other is missing too.
                            case 3: {
                                if(!ThemeFileUtils.isFileExists(info.wallpaperPath.wallpaperDesktopPath)) {
                                    MiscHelpers.appendAndLog(new StringBuilder("Wallpaper file does not exist. path : "), info.wallpaperPath.wallpaperDesktopPath, "StaticWallpaperApplyHelper");
                                    valid = false;
                                }
                                else if(!ThemeFileUtils.isFileExists(info.wallpaperPath.wallpaperLockPath)) {
                                    MiscHelpers.appendAndLog(new StringBuilder("wallpaperLockPath file does not exist. path : "), info.wallpaperPath.wallpaperLockPath, "StaticWallpaperApplyHelper");
                                    valid = false;
                                }
                                break;
                            }
                        }
                        break;
                    }
                    // Secondary-range checks use only the wallpaperSecondary paths; the primary
                    // files may be absent here without failing.
                    case 1002: {
                        switch(info.applyType) {
                            case 1: {
                                if(!ThemeFileUtils.isFileExists(info.wallpaperPath.wallpaperSecondaryDesktopPath)) {
                                    MiscHelpers.appendAndLog(new StringBuilder("second Wallpaper file does not exist. path : "), info.wallpaperPath.wallpaperSecondaryDesktopPath, "StaticWallpaperApplyHelper");
                                    valid = false;
                                }
                                break;
                            }
                            case 2: {
                                if(!ThemeFileUtils.isFileExists(info.wallpaperPath.wallpaperSecondaryLockPath)) {
                                    MiscHelpers.appendAndLog(new StringBuilder("second wallpaperLockPath file does not exist. path : "), info.wallpaperPath.wallpaperSecondaryLockPath, "StaticWallpaperApplyHelper");
                                    valid = false;
                                }
                                break;
                            }
                            case 3: {
                                if(!ThemeFileUtils.isFileExists(info.wallpaperPath.wallpaperSecondaryDesktopPath)) {
                                    MiscHelpers.appendAndLog(new StringBuilder("second Wallpaper file does not exist. path : "), info.wallpaperPath.wallpaperSecondaryDesktopPath, "StaticWallpaperApplyHelper");
                                    valid = false;
                                }
                                else if(!ThemeFileUtils.isFileExists(info.wallpaperPath.wallpaperSecondaryLockPath)) {
                                    MiscHelpers.appendAndLog(new StringBuilder("second wallpaperLockPath file does not exist. path : "), info.wallpaperPath.wallpaperSecondaryLockPath, "StaticWallpaperApplyHelper");
                                    valid = false;
                                }
                                break;
                            }
                        }
                        break;
                    }
                    // Both ranges at once. Every path the later set calls read must exist, checked
                    // primary first and then secondary.
                    case 1003: {
                        switch(info.applyType) {
                            case 1: {
                                if(!ThemeFileUtils.isFileExists(info.wallpaperPath.wallpaperDesktopPath)) {
                                    MiscHelpers.appendAndLog(new StringBuilder("Wallpaper file does not exist. path : "), info.wallpaperPath.wallpaperDesktopPath, "StaticWallpaperApplyHelper");
                                    valid = false;
                                }
                                else if(!ThemeFileUtils.isFileExists(info.wallpaperPath.wallpaperSecondaryDesktopPath)) {
                                    MiscHelpers.appendAndLog(new StringBuilder("second Wallpaper file does not exist. path : "), info.wallpaperPath.wallpaperSecondaryDesktopPath, "StaticWallpaperApplyHelper");
                                    valid = false;
                                }
                                break;
                            }
                            case 2: {
                                if(!ThemeFileUtils.isFileExists(info.wallpaperPath.wallpaperLockPath)) {
                                    MiscHelpers.appendAndLog(new StringBuilder("wallpaperLockPath file does not exist. path : "), info.wallpaperPath.wallpaperLockPath, "StaticWallpaperApplyHelper");
                                    valid = false;
                                }
                                else if(!ThemeFileUtils.isFileExists(info.wallpaperPath.wallpaperSecondaryLockPath)) {
                                    MiscHelpers.appendAndLog(new StringBuilder("second wallpaperLockPath file does not exist. path : "), info.wallpaperPath.wallpaperSecondaryLockPath, "StaticWallpaperApplyHelper");
                                    valid = false;
                                }
                                break;
                            }
                            case 3: {
                                // Check order for 1003 with applyType 3 is desktop, lock,
                                // secondary desktop, secondary lock. Example: if the desktop file
                                // exists but the lock file is missing, only the lock path is
                                // logged and the secondary files are not checked.
                                if(!ThemeFileUtils.isFileExists(info.wallpaperPath.wallpaperDesktopPath)) {
                                    MiscHelpers.appendAndLog(new StringBuilder("Wallpaper file does not exist. path : "), info.wallpaperPath.wallpaperDesktopPath, "StaticWallpaperApplyHelper");
                                    valid = false;
                                }
                                else if(!ThemeFileUtils.isFileExists(info.wallpaperPath.wallpaperLockPath)) {
                                    MiscHelpers.appendAndLog(new StringBuilder("wallpaperLockPath file does not exist. path : "), info.wallpaperPath.wallpaperLockPath, "StaticWallpaperApplyHelper");
                                    valid = false;
                                }
                                else if(!ThemeFileUtils.isFileExists(info.wallpaperPath.wallpaperSecondaryDesktopPath)) {
                                    MiscHelpers.appendAndLog(new StringBuilder("second Wallpaper file does not exist. path : "), info.wallpaperPath.wallpaperSecondaryDesktopPath, "StaticWallpaperApplyHelper");
                                    valid = false;
                                }
                                else if(!ThemeFileUtils.isFileExists(info.wallpaperPath.wallpaperSecondaryLockPath)) {
                                    MiscHelpers.appendAndLog(new StringBuilder("second wallpaperLockPath file does not exist. path : "), info.wallpaperPath.wallpaperSecondaryLockPath, "StaticWallpaperApplyHelper");
                                    valid = false;
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
            }

            // A missing file counts as a failed apply: nothing is set, and the rollback below
            // restores the snapshot.
            if(!valid) {
                ThemeLog.e("StaticWallpaperApplyHelper", "setHomeWallpaper wallpaperInfo is invalid return");
                result = false;
            }
            else {
                StaticWallpaperApplyManager setter = new StaticWallpaperApplyManager();
                // Clears the still-home flag before any set call. Only a successful applyType 3 on
                // range 1001 or 1002 sets it back to true, so it stays false after every other
                // outcome of this branch.
                LiveWallpaperHelper.setFlagSettingStillHome(context, false);
                int applyType = info.applyType;
                switch(info.screenRange) {
                    case 1001: {
                        switch(applyType) {
                            case 1: {
                                // Primary desktop uses code 101 here, where the single-range
                                // branch uses code 1 for the same path.
                                result = setter.setStaticWallpaper(101, info.wallpaperPath.wallpaperDesktopPath, info);
                                break;
                            }
                            case 2: {
                                // On success, the lock follow-up runs in the same order as the
                                // single-range branch: broadcast, clear try-use info, revert lock
                                // to still.
                                result = setter.setStaticWallpaper(0x66, info.wallpaperPath.wallpaperLockPath, info);
                                if(result) {
                                    ThemeApp.getInstance().sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
                                    ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
                                    WallpaperHelper.revertLockToStillWallpaper(context);
                                }
                                break;
                            }
                            case 3: {
                                // When ThemeUtils.isAndroidBaklavaOrLater() holds and the lock and
                                // desktop paths are equal, one call with code 0x6C replaces the
                                // two separate sets. Example: both paths are the same file, so a
                                // single set call is made and its result becomes the result.
                                if(ThemeUtils.isAndroidBaklavaOrLater()
                                        && TextUtils.equals(info.wallpaperPath.wallpaperLockPath, info.wallpaperPath.wallpaperDesktopPath)) {
                                    result = setter.setStaticWallpaper(0x6C, info.wallpaperPath.wallpaperDesktopPath, info);
                                }
                                else if(setter.setStaticWallpaper(101, info.wallpaperPath.wallpaperDesktopPath, info)
                                        && setter.setStaticWallpaper(0x66, info.wallpaperPath.wallpaperLockPath, info)) {
                                    // Fallback pair: desktop (101) then lock (0x66). The lock set
                                    // is skipped if the desktop set fails.
                                    result = true;
                                }
                                else {
                                    result = false;
                                }

                                // Unlike the lock-only case, no broadcast is sent here; it only
                                // clears try-use info, reverts the lock to still and marks
                                // still-home true.
                                if(result) {
                                    ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
                                    WallpaperHelper.revertLockToStillWallpaper(context);
                                    LiveWallpaperHelper.setFlagSettingStillHome(context, true);
                                }
                                break;
                            }
                            default: {
                                result = false;
                                break;
                            }
                        }
                        break;
                    }
                    case 1002: {
                        switch(applyType) {
                            case 1: {
                                // Secondary desktop uses code 103 with the secondary desktop path.
                                result = setter.setStaticWallpaper(103, info.wallpaperPath.wallpaperSecondaryDesktopPath, info);
                                break;
                            }
                            case 2: {
                                // Secondary lock uses code 0x68. It gets the same broadcast
                                // follow-up as the primary lock case.
                                result = setter.setStaticWallpaper(0x68, info.wallpaperPath.wallpaperSecondaryLockPath, info);
                                if(result) {
                                    ThemeApp.getInstance().sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
                                    ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
                                    WallpaperHelper.revertLockToStillWallpaper(context);
                                }
                                break;
                            }
                            case 3: {
                                // The combined call (code 0x6B) needs the same version check and
                                // equal secondary desktop and lock paths; otherwise the separate
                                // 103 and 0x68 sets are made.
                                if(ThemeUtils.isAndroidBaklavaOrLater()
                                        && TextUtils.equals(info.wallpaperPath.wallpaperSecondaryDesktopPath, info.wallpaperPath.wallpaperSecondaryLockPath)) {
                                    result = setter.setStaticWallpaper(0x6B, info.wallpaperPath.wallpaperSecondaryLockPath, info);
                                }
                                else if(setter.setStaticWallpaper(103, info.wallpaperPath.wallpaperSecondaryDesktopPath, info)
                                        && setter.setStaticWallpaper(0x68, info.wallpaperPath.wallpaperSecondaryLockPath, info)) {
                                    result = true;
                                }
                                else {
                                    result = false;
                                }

                                // Same three steps as the primary applyType 3 case, but with the
                                // still-home flag set first; there is again no broadcast.
                                if(result) {
                                    LiveWallpaperHelper.setFlagSettingStillHome(context, true);
                                    ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
                                    WallpaperHelper.revertLockToStillWallpaper(context);
                                }
                                break;
                            }
                            default: {
                                result = false;
                                break;
                            }
                        }
                        break;
                    }
                    case 1003: {
                        switch(applyType) {
                            case 1: {
                                // Sets the still-home flag through setSettingStillFlag before the
                                // set calls run, so it stays true even if the sets below fail.
                                LiveWallpaperHelper.setSettingStillFlag(context, "theme_setting_still_home", true);
                                // Secondary desktop is set before primary desktop, and the primary
                                // set is skipped if the secondary one fails.
                                if(setter.setStaticWallpaper(103, info.wallpaperPath.wallpaperSecondaryDesktopPath, info)
                                        && setter.setStaticWallpaper(101, info.wallpaperPath.wallpaperDesktopPath, info)) {
                                    result = true;
                                }
                                else {
                                    result = false;
                                }
                                break;
                            }
                            case 2: {
                                // Secondary lock first, then primary lock; the || short-circuits
                                // on the first failure.
                                if(!setter.setStaticWallpaper(0x68, info.wallpaperPath.wallpaperSecondaryLockPath, info)
                                        || !setter.setStaticWallpaper(0x66, info.wallpaperPath.wallpaperLockPath, info)) {
                                    result = false;
                                }
                                else {
                                    result = true;
                                }

                                if(result) {
                                    ThemeApp.getInstance().sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
                                    ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
                                    WallpaperHelper.revertLockToStillWallpaper(context);
                                }
                                break;
                            }
                            case 3: {
                                // The combined calls are used only when both pairs match:
                                // secondary desktop equals secondary lock, and primary desktop
                                // equals primary lock. If either pair differs, all four separate
                                // sets are made instead.
                                if(ThemeUtils.isAndroidBaklavaOrLater()
                                        && TextUtils.equals(info.wallpaperPath.wallpaperSecondaryDesktopPath, info.wallpaperPath.wallpaperSecondaryLockPath)
                                        && TextUtils.equals(info.wallpaperPath.wallpaperDesktopPath, info.wallpaperPath.wallpaperLockPath)) {
                                    // Two combined calls, secondary (0x6B) then primary (0x6C);
                                    // the second is skipped if the first fails.
                                    if(!setter.setStaticWallpaper(0x6B, info.wallpaperPath.wallpaperSecondaryDesktopPath, info)
                                            || !setter.setStaticWallpaper(0x6C, info.wallpaperPath.wallpaperDesktopPath, info)) {
                                        result = false;
                                    }
                                    else {
                                        result = true;
                                    }
                                }
                                else if(setter.setStaticWallpaper(103, info.wallpaperPath.wallpaperSecondaryDesktopPath, info)
                                        && setter.setStaticWallpaper(0x68, info.wallpaperPath.wallpaperSecondaryLockPath, info)
                                        && setter.setStaticWallpaper(101, info.wallpaperPath.wallpaperDesktopPath, info)
                                        && setter.setStaticWallpaper(0x66, info.wallpaperPath.wallpaperLockPath, info)) {
                                    // All four separate sets succeeded, run in the order secondary
                                    // desktop, secondary lock, primary desktop, primary lock, with
                                    // each later step skipped once one fails.
                                    result = true;
                                }
                                else {
                                    result = false;
                                }

                                // For both ranges with applyType 3 the broadcast is sent. This
                                // differs from ranges 1001 and 1002, where applyType 3 sends none.
                                if(result) {
                                    ThemeApp.getInstance().sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
                                    ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
                                    WallpaperHelper.revertLockToStillWallpaper(context);
                                }
                                break;
                            }
                            default: {
                                result = false;
                                break;
                            }
                        }
                        break;
                    }
                    // Any screenRange outside 1001 to 1003 sets nothing and fails, which restores
                    // the snapshot.
                    default: {
                        result = false;
                        break;
                    }
                }
            }

            // Restores using info.screenRange, the same key used for the snapshot in this branch.
            if(!result) {
                WallpaperHelper.restoreApplyInfoFromMap(info.screenRange, info.applyType, map);
            }
        }

        // Everything after this log is success-only bookkeeping. The callback at the end runs
        // regardless of the result.
        MiscHelpers.logBoolean("setStaticWallpaper result:", result, "StaticWallpaperApplyHelper");
        if(result) {
            int screenRange = info.screenRange;
            int applyType = info.applyType;
            // A null context skips only the setting writes. The path-info JSON below uses
            // ThemeApp's resolver and still runs.
            if(context != null) {
                // Stores info.id.resId under the setting keys for each screen that was changed,
                // chosen by screenRange and then applyType. A screenRange or applyType with no
                // case writes nothing.
                switch(screenRange) {
                    case 1001: {
                        switch(applyType) {
                            case 1: {
                                if(info.isInnerRes) {
                                    // Both isInnerRes branches write the same key and value, so
                                    // built-in and file wallpapers are recorded the same way.
                                    WallpaperHelper.putWallpaperSetting(context, "desktop_wallpaper", info.id.resId);
                                }
                                else {
                                    WallpaperHelper.putWallpaperSetting(context, "desktop_wallpaper", info.id.resId);
                                }

                                break;
                            }
                            case 2: {
                                if(info.isInnerRes) {
                                    WallpaperHelper.putWallpaperSetting(context, "lockscreen_wallpaper", info.id.resId);
                                }
                                else {
                                    WallpaperHelper.putWallpaperSetting(context, "lockscreen_wallpaper", info.id.resId);
                                }

                                break;
                            }
                            // Types 3 and 4 record both lock and desktop keys for the primary
                            // range.
                            case 3:
                            case 4: {
                                if(info.isInnerRes) {
                                    WallpaperHelper.putWallpaperSetting(context, "lockscreen_wallpaper", info.id.resId);
                                    WallpaperHelper.putWallpaperSetting(context, "desktop_wallpaper", info.id.resId);
                                }
                                else {
                                    WallpaperHelper.putWallpaperSetting(context, "lockscreen_wallpaper", info.id.resId);
                                    WallpaperHelper.putWallpaperSetting(context, "desktop_wallpaper", info.id.resId);
                                }

                                break;
                            }
                        }

                        break;
                    }
                    // The secondary range uses the _secondary keys only; the primary keys keep
                    // their old values.
                    case 1002: {
                        switch(applyType) {
                            case 1: {
                                if(info.isInnerRes) {
                                    WallpaperHelper.putWallpaperSetting(context, "desktop_wallpaper_secondary", info.id.resId);
                                }
                                else {
                                    WallpaperHelper.putWallpaperSetting(context, "desktop_wallpaper_secondary", info.id.resId);
                                }

                                break;
                            }
                            case 2: {
                                if(info.isInnerRes) {
                                    WallpaperHelper.putWallpaperSetting(context, "lockscreen_wallpaper_secondary", info.id.resId);
                                }
                                else {
                                    WallpaperHelper.putWallpaperSetting(context, "lockscreen_wallpaper_secondary", info.id.resId);
                                }

                                break;
                            }
                            case 3:
                            case 4: {
                                if(info.isInnerRes) {
                                    WallpaperHelper.putWallpaperSetting(context, "desktop_wallpaper_secondary", info.id.resId);
                                    WallpaperHelper.putWallpaperSetting(context, "lockscreen_wallpaper_secondary", info.id.resId);
                                }
                                else {
                                    WallpaperHelper.putWallpaperSetting(context, "desktop_wallpaper_secondary", info.id.resId);
                                    WallpaperHelper.putWallpaperSetting(context, "lockscreen_wallpaper_secondary", info.id.resId);
                                }

                                break;
                            }
                        }

                        break;
                    }
                    // Both ranges write their keys, secondary before primary in each case.
                    case 1003: {
                        switch(applyType) {
                            case 1: {
                                if(info.isInnerRes) {
                                    WallpaperHelper.putWallpaperSetting(context, "desktop_wallpaper_secondary", info.id.resId);
                                    WallpaperHelper.putWallpaperSetting(context, "desktop_wallpaper", info.id.resId);
                                }
                                else {
                                    WallpaperHelper.putWallpaperSetting(context, "desktop_wallpaper_secondary", info.id.resId);
                                    WallpaperHelper.putWallpaperSetting(context, "desktop_wallpaper", info.id.resId);
                                }

                                break;
                            }
                            case 2: {
                                if(info.isInnerRes) {
                                    WallpaperHelper.putWallpaperSetting(context, "lockscreen_wallpaper_secondary", info.id.resId);
                                    WallpaperHelper.putWallpaperSetting(context, "lockscreen_wallpaper", info.id.resId);
                                }
                                else {
                                    WallpaperHelper.putWallpaperSetting(context, "lockscreen_wallpaper_secondary", info.id.resId);
                                    WallpaperHelper.putWallpaperSetting(context, "lockscreen_wallpaper", info.id.resId);
                                }

                                break;
                            }
                            case 3:
                            case 4: {
                                if(info.isInnerRes) {
                                    WallpaperHelper.putWallpaperSetting(context, "lockscreen_wallpaper_secondary", info.id.resId);
                                    WallpaperHelper.putWallpaperSetting(context, "lockscreen_wallpaper", info.id.resId);
                                    WallpaperHelper.putWallpaperSetting(context, "desktop_wallpaper_secondary", info.id.resId);
                                    WallpaperHelper.putWallpaperSetting(context, "desktop_wallpaper", info.id.resId);
                                }
                                else {
                                    WallpaperHelper.putWallpaperSetting(context, "lockscreen_wallpaper_secondary", info.id.resId);
                                    WallpaperHelper.putWallpaperSetting(context, "lockscreen_wallpaper", info.id.resId);
                                    WallpaperHelper.putWallpaperSetting(context, "desktop_wallpaper_secondary", info.id.resId);
                                    WallpaperHelper.putWallpaperSetting(context, "desktop_wallpaper", info.id.resId);
                                }

                                break;
                            }
                        }

                        break;
                    }
                }
            }

            // Path info is recorded only when info.type is 9. Other types skip straight to the
            // notification and report steps.
            if(info.type == 9) {
                // Record the applied path and resource id for each affected screen
                try {
                    JSONObject infoPath_desktop_land = null;
                    JSONObject infoPath_lock = null;
                    JSONObject infoPath_lock_land = null;
                    JSONObject infoPath_desktop = null;
                    JSONObject infoPath_desktop_2 = null;
                    JSONObject infoPath_lock_2 = null;

                    // Reads the existing JSON so that entries for screens not touched by this
                    // apply are kept, and only the affected keys are overwritten.
                    String string = Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "static_wallpaper_path_info");
                    JSONObject objectPathInfo;
                    // A null or empty setting starts from an empty object. A malformed value makes
                    // the JSONObject constructor throw, which the catch below logs, and then
                    // nothing is written.
                    if(!TextUtils.isEmpty(string)) {
                        objectPathInfo = new JSONObject(string);
                    }
                    else {
                        objectPathInfo = new JSONObject();
                    }

                    // Devices that are not foldable pick entries by applyType and land state.
                    // Foldable devices pick them by screenRange and applyType.
                    if(!CommonUtils2.getInstance().isFold()) {
                        String key3;
                        String key4;
                        // key3 and key4 act only as markers: when set, the land entry is written
                        // instead of the portrait one. Land is recorded only for orientation 2.
                        // Example: orientation 3 applied both land and portrait, but only the
                        // portrait entry is recorded here.
                        if(WallpaperHelper.isPadLandWallpaperExists(info) && info.orientation == 2) {
                            key3 = "wallpaper_apply_info_land";
                            key4 = "wallpaper_apply_info_lock_land";
                        }
                        else {
                            key3 = null;
                            key4 = null;
                        }

                        // Types 2 and 64 record a lock entry, and types 3 and 4 record lock and
                        // desktop. Any other type creates no entry, so the JSON is written back
                        // unchanged.
                        switch(info.applyType) {
                            case 1: {
                                if(!TextUtils.isEmpty(key3)) {
                                    infoPath_desktop_land = new JSONObject();
                                }
                                else {
                                    infoPath_desktop = new JSONObject();
                                }

                                break;
                            }
                            case 2:
                            case 64: {
                                if(!TextUtils.isEmpty(key4)) {
                                    infoPath_lock_land = new JSONObject();
                                }
                                else {
                                    infoPath_lock = new JSONObject();
                                }

                                break;
                            }
                            case 3:
                            case 4: {
                                if(!TextUtils.isEmpty(key4)) {
                                    infoPath_lock_land = new JSONObject();
                                }
                                else {
                                    infoPath_lock = new JSONObject();
                                }

                                if(!TextUtils.isEmpty(key3)) {
                                    infoPath_desktop_land = new JSONObject();
                                }
                                else {
                                    infoPath_desktop = new JSONObject();
                                }

                                break;
                            }
                        }
                    }
                    else {
                        // Here 1001 records primary entries, 1002 secondary entries and 1003 both.
                        // Land entries are never recorded in this branch.
                        switch(info.screenRange) {
                            case 1001: {
                                switch(info.applyType) {
                                    case 1: {
                                        infoPath_desktop = new JSONObject();
                                        break;
                                    }
                                    case 2:
                                    case 64: {
                                        infoPath_lock = new JSONObject();
                                        break;
                                    }
                                    case 3:
                                    case 4: {
                                        infoPath_lock = new JSONObject();
                                        infoPath_desktop = new JSONObject();
                                        break;
                                    }
                                }

                                break;
                            }
                            case 1002: {
                                switch(info.applyType) {
                                    case 1: {
                                        infoPath_desktop_2 = new JSONObject();
                                        break;
                                    }
                                    case 2:
                                    case 64: {
                                        infoPath_lock_2 = new JSONObject();
                                        break;
                                    }
                                    case 3:
                                    case 4: {
                                        infoPath_lock_2 = new JSONObject();
                                        infoPath_desktop_2 = new JSONObject();
                                        break;
                                    }
                                }

                                break;
                            }
                            case 1003: {
                                switch(info.applyType) {
                                    case 1: {
                                        infoPath_desktop = new JSONObject();
                                        infoPath_desktop_2 = new JSONObject();
                                        break;
                                    }
                                    case 2:
                                    case 64: {
                                        infoPath_lock = new JSONObject();
                                        infoPath_lock_2 = new JSONObject();
                                        break;
                                    }
                                    case 3:
                                    case 4: {
                                        infoPath_lock = new JSONObject();
                                        infoPath_lock_2 = new JSONObject();
                                        infoPath_desktop = new JSONObject();
                                        infoPath_desktop_2 = new JSONObject();
                                        break;
                                    }
                                }

                                break;
                            }
                        }
                    }

                    // Each created entry gets resId and its matching path and is stored under the
                    // decimal string of its slot code. Example: String.valueOf(0x66) is "102" and
                    // String.valueOf(101) is "101".
                    if(infoPath_lock != null) {
                        infoPath_lock.put("resId", info.id.resId);
                        infoPath_lock.put("path", info.wallpaperPath.wallpaperLockPath);
                        // The entry is stored as a JSON string, not a nested object, so readers
                        // must parse the value a second time.
                        objectPathInfo.put(String.valueOf(0x66), infoPath_lock.toString());
                    }

                    if(infoPath_desktop != null) {
                        infoPath_desktop.put("resId", info.id.resId);
                        infoPath_desktop.put("path", info.wallpaperPath.wallpaperDesktopPath);
                        objectPathInfo.put(String.valueOf(101), infoPath_desktop.toString());
                    }

                    if(infoPath_lock_2 != null) {
                        infoPath_lock_2.put("resId", info.id.resId);
                        infoPath_lock_2.put("path", info.wallpaperPath.wallpaperSecondaryLockPath);
                        objectPathInfo.put(String.valueOf(0x68), infoPath_lock_2.toString());
                    }

                    if(infoPath_desktop_2 != null) {
                        infoPath_desktop_2.put("resId", info.id.resId);
                        infoPath_desktop_2.put("path", info.wallpaperPath.wallpaperSecondaryDesktopPath);
                        objectPathInfo.put(String.valueOf(103), infoPath_desktop_2.toString());
                    }

                    // Land entries take their paths from wallpaperLockLandPath and
                    // wallpaperDesktopLandPath and are stored under the keys for 0x6A and 105.
                    if(infoPath_lock_land != null) {
                        infoPath_lock_land.put("resId", info.id.resId);
                        infoPath_lock_land.put("path", info.wallpaperPath.wallpaperLockLandPath);
                        objectPathInfo.put(String.valueOf(0x6A), infoPath_lock_land.toString());
                    }

                    if(infoPath_desktop_land != null) {
                        infoPath_desktop_land.put("resId", info.id.resId);
                        infoPath_desktop_land.put("path", info.wallpaperPath.wallpaperDesktopLandPath);
                        objectPathInfo.put(String.valueOf(105), infoPath_desktop_land.toString());
                    }

                    // Writes the merged object back in one put, so a failure before this line
                    // leaves the setting unchanged.
                    Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "static_wallpaper_path_info", objectPathInfo.toString());
                }
                catch(Exception e) {
                    // JSON and settings exceptions are logged and swallowed, so a failure here
                    // does not stop the notification, report or callback steps.
                    ExceptionLogHelper.logException(e, new StringBuilder("setStaticWallpaperPathInfo e:"), "j");
                }
            }

            // Lock-affecting types cancel notification 5 through BusinessAbilityHelper.
            if(info.applyType == 2 || info.applyType == 3) {
                BusinessAbilityHelper.canelNotification(5);
            }

            // Desktop-affecting types report the wallpaper to the desktop with a report id taken
            // from the info.
            if(info.applyType == 1 || info.applyType == 3) {
                String reportId = WallpaperSettingsUtils.getWallpaperReportId(info);
                // Outside applyScene 9 the report is always sent. In scene 9 it is sent only when
                // the range includes the primary screen. Example: applyScene 9 with screenRange
                // 1002 sends no report.
                if(info.applyScene != 9) {
                    WallpaperSettingsUtils.putWallpaperInfoToDesktop(9, info.subType, ThemeApp.getInstance().getPackageName(), reportId);
                }
                else if(info.screenRange == 1001 || info.screenRange == 1003) {
                    WallpaperSettingsUtils.putWallpaperInfoToDesktop(9, info.subType, ThemeApp.getInstance().getPackageName(), reportId);
                }
            }
        }

        boolean saved;
        // treatAsSaved overrides z for every scene except 6 and 9. Example: treatAsSaved true,
        // applyScene 6 and z false gives saved false.
        if(this.treatAsSaved && info.applyScene != 6 && info.applyScene != 9) {
            saved = true;
        }
        else {
            saved = z;
        }

        // Reached on every path, so the caller is always notified once with the apply result and
        // the saved flag computed above.
        WallpaperApplyCallback.notifyResult(callback, result, saved, true, "", info);
    }
}
