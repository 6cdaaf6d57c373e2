/*
 * Saves and restores wallpapers around a trial ("try use") and a second "mode cube" flow. Backup
 * methods write the current wallpaper info for each screen into a JSON object kept under a
 * preference key (either "try_use" or "mode_cube_back_restore"). Static wallpapers are also saved
 * as bitmaps and live wallpapers as copied thumbnails, and each stored entry is rewritten to point
 * at those copies. isTrialStateOnWhich compares the image on a screen with the stored trial
 * bitmap, so callers can avoid backing up a trial wallpaper as if the user had chosen it.
 * restoreAllWallpaper reads the JSON back, swaps in backup paths, falls back to defaults for
 * resources that fail verification, and hands the per-screen map to the wallpaper service. Screen
 * codes 101 and 103 are the first and second desktop and 102 and 104 the first and second lock
 * screen, while range 1 means desktops and 2 means lock screens.
 */
package app.wallpaper3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.evmerel.individualize.service.StaticWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.prefs.ProviderPrefs;
import app.service.RouteNavigator;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static. The trial and backup paths (trialDesktopWallpaperPath,
 * backupLockscreenPath and others) and the file and bitmap helpers (copyToFile, saveBitmap,
 * adjustBitmap, isSameBitmap, adjustLiveWallpaperExtraPath, removeBackupDesktop, removeBackupLock)
 * are not declared here, so they come from BackupAndRestoreHelper.
 */
public abstract class WallpaperBackAndRestoreHelper extends BackupAndRestoreHelper {
    /**
     * Expands a range into screen codes. Without multi-wallpaper support the range itself (1 or 2)
     * is passed on. With it, 2 becomes 102 and 104 and 1 becomes 101 and 103, and any other value
     * does nothing.
     */
    public static void modifyAllWallpapersWhenRestore(int screenRange) {
        if (!ThemeUtils.isSupportMultiWallpaper()) {
            modifyWallpaperWhenRestore(screenRange);
            return;
        }
        if (screenRange == 2) {
            modifyWallpaperWhenRestore(102);
            modifyWallpaperWhenRestore(104);
        } else if (screenRange == 1) {
            modifyWallpaperWhenRestore(101);
            modifyWallpaperWhenRestore(103);
        }
    }

    /**
     * Drops the "try_use" entry for a screen unless both the live info and the stored info still
     * describe the same trial apply. The entry is removed when the service names differ, the inner
     * ids differ, the stored applyType is not 4, or the live applyType is already 4. Any
     * exception, such as a missing stored entry or live info, is only logged.
     */
    public static void modifyWallpaperWhenRestore(int which) {
        try {
            // A screen still showing the trial image is left alone, so its backup entry survives
            // for a later restore.
            if (!isTrialStateOnWhich(which)) {
                WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                if (wallpaperOperateService == null) {
                    return;
                }
                ThemeWallpaperInfoInUse staticInfoIfNeed = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(wallpaperOperateService.getWallpaperInfoInUse(which), ThemeWallpaperInfoInUse.class);
                // An empty or absent "try_use" string means there is nothing to prune, and the
                // method returns without writing.
                String string = ProviderPrefs.getString(ThemeApp.getInstance(), "try_use", "tryuse_theme_wallpaper_info");
                ThemeLog.d("WallpaperBackAndRestoreHelper", "modifyWallpaperWhenRestore brfore modify" + string + "staticInfoIfNeed=" + null);
                if (!TextUtils.isEmpty(string)) {
                    JSONObject jSONObject = new JSONObject(string);
                    ThemeWallpaperInfoInUse realUseInfo = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(jSONObject.optString(String.valueOf(which)), ThemeWallpaperInfoInUse.class);
                    // The stored entry is kept only if all four conditions are false. For example,
                    // live info with applyType 1 and stored info with applyType 4 and the same
                    // service and innerId keeps the entry. If the live applyType becomes 4, the
                    // entry is removed.
                    if (!TextUtils.equals(staticInfoIfNeed.serviceName, realUseInfo.serviceName) || staticInfoIfNeed.id.innerId != realUseInfo.id.innerId || realUseInfo.applyType != 4 || staticInfoIfNeed.applyType == 4) {
                        jSONObject.remove(String.valueOf(which));
                        ThemeLog.d("WallpaperBackAndRestoreHelper", "RealModifyWallpaperWhenRestore" + which + "after modify=" + jSONObject);
                        // The whole object is written back with only this screen's key removed, so
                        // other screens' backups are preserved.
                        MmkvUtils.putStringValue("try_use", "tryuse_theme_wallpaper_info", jSONObject.toString());
                        return;
                    }
                    ThemeLog.d("WallpaperBackAndRestoreHelper", "RealModifyWallpaperWhenRestore: no remove " + staticInfoIfNeed.applyType);
                    return;
                }
                return;
            }
            ThemeLog.d("WallpaperBackAndRestoreHelper", "modifyWallpaperWhenRestore: " + which + " is trail ,not need modify back bitmap");
        } catch (Exception e) {
            ThemeLog.e("WallpaperBackAndRestoreHelper", "modifyWallpaperWhenBackUp exception on whitch == " + which + " :: ", e);
        }
    }

    /**
     * Backs up the user's wallpapers before a trial is applied. Each screen is checked first: a
     * screen already in trial shows the trial image, and backing it up would overwrite the user's
     * saved entry under "try_use" with trial content.
     */
    public static void backupBeforeTryUse(int screenRange) {
        ThemeLog.d("WallpaperBackAndRestoreHelper", "backupBeforeTryuse" + screenRange);
        // Creates the data root directory if needed before any backup files are written beneath
        // it.
        File file = new File(ThemeConstants.DATA_ROOT_PATH);
        if (!file.exists()) {
            ThemeFileUtils.mkThemeDirs(file);
        }
        // Without multi-wallpaper support only the single screen code equal to screenRange is
        // checked and backed up.
        if (!ThemeUtils.isSupportMultiWallpaper()) {
            if (isTrialStateOnWhich(screenRange)) {
                ThemeLog.d("WallpaperBackAndRestoreHelper", "main system desktop is trial, no need to backup again");
            } else {
                backupWallpaperOnWhich(screenRange, "try_use");
            }
        } else if (screenRange == 1) {
            if (isTrialStateOnWhich(101)) {
                ThemeLog.d("WallpaperBackAndRestoreHelper", "main system desktop is trial, no need to backup again");
            } else {
                backupWallpaperOnWhich(101, "try_use");
            }
            if (isTrialStateOnWhich(103)) {
                ThemeLog.d("WallpaperBackAndRestoreHelper", "second system desktop is trial, no need to backup again");
            } else {
                backupWallpaperOnWhich(103, "try_use");
            }
        } else if (screenRange == 2) {
            if (isTrialStateOnWhich(102)) {
                ThemeLog.d("WallpaperBackAndRestoreHelper", "system lock is trial, no need to backup again");
            } else {
                ThemeLog.d("WallpaperBackAndRestoreHelper", "system lock is user setting, backup it");
                backupWallpaperOnWhich(102, "try_use");
            }
            if (isTrialStateOnWhich(104)) {
                ThemeLog.d("WallpaperBackAndRestoreHelper", "second system lock is trial, no need to backup again");
            } else {
                ThemeLog.d("WallpaperBackAndRestoreHelper", "second system lock is user setting, backup it");
                backupWallpaperOnWhich(104, "try_use");
            }
        }
    }

    /**
     * Unlike backupBeforeTryUse, this does not check trial state or multi-wallpaper support. It
     * always backs up both four-screen codes for the range under "mode_cube_back_restore", and
     * ranges other than 1 and 2 are ignored.
     */
    public static void backupForModeCube(int screenRange) {
        if (screenRange == 1) {
            backupWallpaperOnWhich(101, "mode_cube_back_restore");
            backupWallpaperOnWhich(103, "mode_cube_back_restore");
        } else if (screenRange == 2) {
            backupWallpaperOnWhich(102, "mode_cube_back_restore");
            backupWallpaperOnWhich(104, "mode_cube_back_restore");
        }
    }

    /**
     * Uses the same range expansion as modifyAllWallpapersWhenRestore, writing one scaled trial
     * bitmap per resulting screen.
     */
    public static void backupTrialBitmaps(File file, int screenRange) {
        if (!ThemeUtils.isSupportMultiWallpaper()) {
            backupTrialBitmap(file, screenRange);
            return;
        }
        if (screenRange == 1) {
            backupTrialBitmap(file, 101);
            backupTrialBitmap(file, 103);
        } else if (screenRange == 2) {
            backupTrialBitmap(file, 102);
            backupTrialBitmap(file, 104);
        }
    }

    /**
     * Writes a scaled copy of the given wallpaper file to the trial backup path for the screen.
     * Later, isTrialStateOnWhich decodes that copy and compares it with what the screen shows.
     * Screen codes without a backup path (anything but 1, 2 and 101–104) are skipped.
     */
    public static void backupTrialBitmap(File file, int screenRange) {
        String bakPathOnWhich = getBakPathOnWhich(screenRange);
        if (TextUtils.isEmpty(bakPathOnWhich)) {
            ThemeLog.d("WallpaperBackAndRestoreHelper", "getBakTrialBitmap ,path is empty return");
            return;
        }
        File file2 = new File(bakPathOnWhich);
        InputStream inputStream = null;
        try {
            ThemeLog.d("WallpaperBackAndRestoreHelper", "Before trial, backup trial wallpaper which=" + screenRange);
            StaticWallpaperService staticWallpaperService = RouteNavigator.getService(StaticWallpaperService.class);
            if (staticWallpaperService != null) {
                // The stream comes from the static wallpaper service, scaled for the target
                // screen, so the saved copy matches the size of the image the system later reports
                // as in use.
                inputStream = staticWallpaperService.getScaleWallpaperStream(file.getAbsolutePath(), screenRange, true, true);
            }
            copyToFile(inputStream, file2);
        } catch (Exception e) {
            ThemeLog.e("WallpaperBackAndRestoreHelper", "backupTrialFile is error=" + e.toString());
        } finally {
            // The stream is closed in finally, so it is released whether or not the copy fails.
            VivoIoUtils.closeSilently(inputStream);
        }
    }

    /**
     * Equality test passed to mergeAndApplyWallpaper by restoreAllWallpaper. A null on either side
     * counts as different. When either side has applyScene 9, two infos that both have type 2 and
     * the same subType of 2 or 8 are treated as different if their screenRange differs, even where
     * isSameAs might match them. Every other case defers to isSameAs.
     */
    public static boolean isSameApplyInfo(ThemeWallpaperInfoInUse themeWallpaperInfoInUse, ThemeWallpaperInfoInUse themeWallpaperInfoInUse2) {
        if (themeWallpaperInfoInUse == null || themeWallpaperInfoInUse2 == null) {
            return false;
        }
        if (themeWallpaperInfoInUse.applyScene == 9 || themeWallpaperInfoInUse2.applyScene == 9) {
            if (themeWallpaperInfoInUse.type == themeWallpaperInfoInUse2.type && themeWallpaperInfoInUse.type == 2 && themeWallpaperInfoInUse.subType == themeWallpaperInfoInUse2.subType && (themeWallpaperInfoInUse.subType == 2 || themeWallpaperInfoInUse.subType == 8)) {
                if (themeWallpaperInfoInUse.screenRange != themeWallpaperInfoInUse2.screenRange) {
                    ThemeLog.d("WallpaperBackAndRestoreHelper", "applyInfoSameRes custom video is different");
                    return false;
                }
            }
        }
        return themeWallpaperInfoInUse.isSameAs(themeWallpaperInfoInUse2);
    }

    /**
     * Decides whether a screen is currently showing the trial wallpaper. Info that cannot be read
     * gives false. Type 2 with the one package literal checked below gives true. Types 2 and 13
     * otherwise give false. Any other type needs the stored trial bitmap to decode and match the
     * current image.
     */
    public static boolean isTrialStateOnWhich(int which) {
        boolean z = false;
        WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
        if (wallpaperOperateService == null) {
            return false;
        }
        // The info is fetched with the original screen code. The collapse to 1 or 2 below affects
        // only the backup path and the in-use image lookup.
        ThemeWallpaperInfo themeWallpaperInfo = (ThemeWallpaperInfo) GsonUtil.json2Bean(wallpaperOperateService.getWallpaperInfoInUse(which), ThemeWallpaperInfoInUse.class);
        if (!ThemeUtils.isSupportMultiWallpaper()) {
            // On single-wallpaper devices the backup files and images are keyed by range, so 101
            // and 103 map to 1, and 102 and 104 map to 2.
            if (which == 101 || which == 103) {
                which = 1;
            } else if (which == 102 || which == 104) {
                which = 2;
            }
        }
        if (themeWallpaperInfo == null) {
            return false;
        }
        if (themeWallpaperInfo.type == 2 && TextUtils.equals(themeWallpaperInfo.packageName, "com.vivo.deformer")) {
            return true;
        }
        // The earlier return has already handled type 2 with the package literal, so this branch
        // is reached only for types other than 2 and 13.
        if ((themeWallpaperInfo.type != 2 || TextUtils.equals(themeWallpaperInfo.packageName, "com.vivo.deformer")) && themeWallpaperInfo.type != 13) {
            String bakPathOnWhich = getBakPathOnWhich(which);
            Bitmap bitmap = null;
            if (!TextUtils.isEmpty(bakPathOnWhich)) {
                File file = new File(bakPathOnWhich);
                boolean fileExists = true;
                if (!file.exists()) {
                    ThemeLog.d("WallpaperBackAndRestoreHelper", bakPathOnWhich + " , not exist use default");
                    // When the screen's own backup is missing, the desktop trial backup is tried
                    // instead, even for lock-screen codes.
                    file = new File(trialDesktopWallpaperPath);
                    if (!file.exists()) {
                        ThemeLog.d("WallpaperBackAndRestoreHelper", bakPathOnWhich + " , not exist return");
                        fileExists = false;
                    }
                }
                if (fileExists) {
                    ParcelFileDescriptor parcelFileDescriptor = null;
                    try {
                        parcelFileDescriptor = ParcelFileDescriptor.open(file, 268435456);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
                        try {
                            // A failure in adjustBitmap is logged and the decoded but unadjusted
                            // bitmap is kept for the comparison.
                            bitmap = adjustBitmap(ThemeApp.getInstance(), bitmap);
                        } catch (Exception e2) {
                            ThemeLog.e("WallpaperBackAndRestoreHelper", "adjust bitmap catch exception ", e2);
                        }
                    } catch (Exception e3) {
                        ThemeLog.e("WallpaperBackAndRestoreHelper", "getBakTrialBitmapOnPath error: ", e3);
                    } finally {
                        VivoIoUtils.closeSilently(parcelFileDescriptor);
                    }
                }
            } else {
                ThemeLog.d("WallpaperBackAndRestoreHelper", "getBakTrialBitmap ,path is empty return");
            }
            // Without a decodable backup there is nothing to compare, so the screen is reported as
            // not in trial.
            if (bitmap == null) {
                ThemeLog.d("WallpaperBackAndRestoreHelper", "bakTrialBitmap, can not decoded，which=" + which);
                return false;
            }
            // The screen is in trial state when its current wallpaper equals the backed-up trial bitmap
            Bitmap wallpaperImgInUse = wallpaperOperateService.getWallpaperImgInUse(which);
            // If the service returns no current image, z stays false and the backup bitmap is not
            // recycled.
            if (wallpaperImgInUse != null) {
                z = isSameBitmap(wallpaperImgInUse, bitmap);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                ThemeLog.d("WallpaperBackAndRestoreHelper", "isTrialStateOnWhich, isTrial : " + z + ",which=" + which);
            }
            return z;
        }
        ThemeLog.d("WallpaperBackAndRestoreHelper", "isTrialStateOnWhich now is not staticwallpaper :" + which);
        return false;
    }

    /**
     * Maps a screen code to its trial backup path. The desktop and lock codes accept both the
     * four-screen values (101, 102) and the single-wallpaper values (1, 2). Unknown codes return
     * an empty string, and every caller here checks for that before using the path.
     */
    public static String getBakPathOnWhich(int forWhich) {
        if (forWhich == 101 || forWhich == 1) {
            return trialDesktopWallpaperPath;
        }
        if (forWhich == 102 || forWhich == 2) {
            return trialLockscreenPath;
        }
        if (forWhich == 103) {
            return trialDesktopSecondWallpaperPath;
        }
        if (forWhich == 104) {
            return trialLockscreenSecondPath;
        }
        return "";
    }

    /**
     * Stores the screen's current info under spKey through getWallpaperInfoAndBackUp, then saves
     * the wallpaper content itself. Type 9 saves the in-use bitmap. Type 2 copies a thumbnail
     * image. In both cases the stored entry is overwritten with one pointing at the copy. Other
     * types keep only the entry already stored. Exceptions are logged and stop the backup for that
     * screen.
     */
    public static void backupWallpaperOnWhich(int which, String spKey) {
        String str;
        try {
            ThemeWallpaperInfoInUse wallpaperInfoAndBackUp = getWallpaperInfoAndBackUp(which, spKey);
            if (wallpaperInfoAndBackUp != null) {
                if (wallpaperInfoAndBackUp.type == 9) {
                    WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                    Bitmap wallpaperImgInUse = null;
                    if (wallpaperOperateService != null) {
                        wallpaperImgInUse = wallpaperOperateService.getWallpaperImgInUse(which);
                        if (wallpaperImgInUse == null) {
                            ThemeLog.d("WallpaperBackAndRestoreHelper", "backupStaticWallpaperOnWhich targetBitmap is null on whitch == " + which);
                            return;
                        }
                    }
                    // Chooses the static backup file by screen code. Unknown codes give an empty
                    // path.
                    if (which == 101 || which == 1) {
                        str = backupDesktopWallpaperPath;
                    } else if (which != 102 && which != 2) {
                        str = which == 103 ? backupDesktopSecondWallpaperPath : which == 104 ? backupLockSecondWallpaperPath : "";
                    } else {
                        str = backupLockscreenPath;
                    }
                    // The mode cube flow gets its own file suffix, so it never overwrites the
                    // trial backup of the same screen.
                    if ("mode_cube_back_restore".equals(spKey)) {
                        str = str + "_mode_cube";
                    }
                    ThemeLog.d("WallpaperBackAndRestoreHelper", "backupWallpaperOnWhich which is " + which + "  path is " + str);
                    File file = new File(str);
                    File parentFile = file.getParentFile();
                    if (!parentFile.exists()) {
                        ThemeFileUtils.mkThemeDirs(parentFile);
                    }
                    saveBitmap(wallpaperImgInUse, file);
                    // All four path fields and bakPath point to the one saved bitmap, and from is
                    // set to 1. revertToBakPath uses the same pattern when restoring.
                    wallpaperInfoAndBackUp.bakPath = str;
                    wallpaperInfoAndBackUp.from = 1;
                    wallpaperInfoAndBackUp.wallpaperPath.wallpaperDesktopPath = str;
                    wallpaperInfoAndBackUp.wallpaperPath.wallpaperLockPath = str;
                    wallpaperInfoAndBackUp.wallpaperPath.wallpaperSecondaryDesktopPath = str;
                    wallpaperInfoAndBackUp.wallpaperPath.wallpaperSecondaryLockPath = str;
                    saveTryUseInfo(which, spKey, wallpaperInfoAndBackUp);
                } else if (wallpaperInfoAndBackUp.type == 2) {
                    String str2;
                    String str3 = "";
                    // Mode cube and trial backups of live wallpaper thumbnails go to separate
                    // directories, chosen by spKey.
                    if (TextUtils.equals("mode_cube_back_restore", spKey)) {
                        str2 = "/data/bbkcore/bbkthemeres/livewallpaper_backup_mode_cube/";
                    } else {
                        str2 = "/data/bbkcore/bbkthemeres/livewallpaper_backup_theme/";
                    }
                    // Each screen code chooses a source thumbnail under WALLPAPER_BG_DIR, a backup
                    // name, and the extraPath field that will point to the backup. For an unknown
                    // code the source path stays empty and no copy is made.
                    if (which != 101 && which != 1) {
                        if (which != 102 && which != 2) {
                            if (which == 103) {
                                str2 = str2 + "bak_livewallpaper_secondary.png";
                                str3 = ThemeConstants.WALLPAPER_BG_DIR + "livewallpaper_secondary.png";
                                wallpaperInfoAndBackUp.extraPath.secondaryThumbPath = str2;
                            } else if (which == 104) {
                                str2 = str2 + "bak_livewallpaper_secondary_lock.png";
                                str3 = ThemeConstants.WALLPAPER_BG_DIR + "livewallpaper_secondary_lock.png";
                                wallpaperInfoAndBackUp.extraPath.secondaryLockThumbPath = str2;
                            }
                        } else {
                            str2 = str2 + "bak_livewallpaper_lock.png";
                            str3 = ThemeConstants.WALLPAPER_BG_DIR + "livewallpaper_lock.png";
                            wallpaperInfoAndBackUp.extraPath.defaultLockThumbPath = str2;
                        }
                    } else {
                        str2 = str2 + "bak_livewallpaper.png";
                        str3 = ThemeConstants.WALLPAPER_BG_DIR + "livewallpaper.png";
                        wallpaperInfoAndBackUp.extraPath.defaultThumbPath = str2;
                    }
                    // The thumbnail is copied only if the source exists and the target directories
                    // can be made. The extraPath field is set even when no copy happens.
                    if (ThemeFileUtils.isFileExists(str3)) {
                        if (ThemeFileUtils.ensureFileDirs(str2)) {
                            File file2 = new File(str2);
                            ThemeUtils.fileChannelCopy(new File(str3), file2);
                            if (!file2.canExecute()) {
                                ThemeUtils.chmod(file2);
                            }
                        }
                    }
                    // The entry is saved again because extraPath was changed after
                    // getWallpaperInfoAndBackUp stored its version.
                    saveTryUseInfo(which, spKey, wallpaperInfoAndBackUp);
                }
            }
        } catch (Exception e) {
            ThemeLog.e("WallpaperBackAndRestoreHelper", "backupWallpaperOnWhich exception on whitch == " + which + " :: ", e);
        }
    }

    /**
     * Reads the current info for a screen, marks it as not a trial (isTryUse false, isStopTrial
     * true), stores it in the JSON under spKey keyed by the screen code, and returns it. It
     * returns null when the service is missing, the info is null, or the JSON cannot be parsed.
     */
    public static ThemeWallpaperInfoInUse getWallpaperInfoAndBackUp(int which, String spKey) {
        try {
            WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
            if (wallpaperOperateService == null) {
                return null;
            }
            // Second-screen codes 103 and 104 map to 1002 and every other code to 1001. This only
            // selects which secure setting is read below.
            int screenRange = which != 103 && which != 104 ? 1001 : 1002;
            ThemeWallpaperInfoInUse themeWallpaperInfoInUse = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(wallpaperOperateService.getWallpaperInfoInUse(which), ThemeWallpaperInfoInUse.class);
            ThemeLog.d("WallpaperBackAndRestoreHelper", "getWallpaperInfoAndBackUp wallpaperInfo" + themeWallpaperInfoInUse);
            if (themeWallpaperInfoInUse == null) {
                ThemeLog.e("WallpaperBackAndRestoreHelper", "getWallpaperInfoAndBackUp wallpaperIfo is null,return");
                return null;
            }
            themeWallpaperInfoInUse.isTryUse = false;
            themeWallpaperInfoInUse.isStopTrial = true;
            if (screenRange == 1001) {
                // needConvert is set only when the matching secure setting equals 32. A missing
                // setting reads as -1 and leaves the flag unchanged.
                if (GlobalSettingsUtils.getSecureInt(ThemeApp.getInstance(), "unlock_wallpaper_type", -1) == 32) {
                    themeWallpaperInfoInUse.customConvertInfo.needConvert = true;
                }
            } else if (screenRange == 1002 && GlobalSettingsUtils.getSecureInt(ThemeApp.getInstance(), "second_unlock_wallpaper_type", -1) == 32) {
                themeWallpaperInfoInUse.customConvertInfo.needConvert = true;
            }
            String string = ProviderPrefs.getString(ThemeApp.getInstance(), spKey, "tryuse_theme_wallpaper_info");
            ThemeLog.d("WallpaperBackAndRestoreHelper", "getWallpaperInfoAndBackUp brfore modify" + string);
            // An empty stored string starts a new object, so the first screen saved under a key
            // creates it. Keys of other screens are kept, and this screen's key is replaced.
            JSONObject jSONObject = TextUtils.isEmpty(string) ? new JSONObject() : new JSONObject(string);
            jSONObject.put(String.valueOf(which), GsonUtil.bean2Json(themeWallpaperInfoInUse));
            MmkvUtils.putStringValue(spKey, "tryuse_theme_wallpaper_info", jSONObject.toString());
            ThemeLog.d("WallpaperBackAndRestoreHelper", "getWallpaperInfoAndBackUp after modify" + jSONObject);
            return themeWallpaperInfoInUse;
        } catch (JSONException e) {
            ThemeLog.e("WallpaperBackAndRestoreHelper", "getWallpaperInfoAndModify is error" + e.toString());
            return null;
        }
    }

    /**
     * Updates one screen's entry with the same read, merge and write steps as
     * getWallpaperInfoAndBackUp, replacing any existing value for that screen code.
     */
    public static void saveTryUseInfo(int which, String spKey, ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        try {
            String string = ProviderPrefs.getString(ThemeApp.getInstance(), spKey, "tryuse_theme_wallpaper_info");
            JSONObject jSONObject = TextUtils.isEmpty(string) ? new JSONObject() : new JSONObject(string);
            jSONObject.put(String.valueOf(which), GsonUtil.bean2Json(themeWallpaperInfoInUse));
            MmkvUtils.putStringValue(spKey, "tryuse_theme_wallpaper_info", jSONObject.toString());
            ThemeLog.d("WallpaperBackAndRestoreHelper", "modifyTryUseWallpaperByInfo after modify" + jSONObject);
        } catch (JSONException e) {
            ThemeLog.e("WallpaperBackAndRestoreHelper", "modifyTryUseWallpaperByInfo is error" + e.toString());
        }
    }

    /**
     * Before restore, points a type 9 entry at its backup file when its desktop path is empty,
     * missing on disk, or different from bakPath, and sets from to 1. For example, a desktop path
     * to a deleted file with bakPath set makes all four path fields equal to bakPath. An empty
     * bakPath leaves the paths as they are. Other types are not changed.
     */
    public static void revertToBakPath(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        if ((themeWallpaperInfoInUse.wallpaperPath != null && (TextUtils.isEmpty(themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath) || !new File(themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath).exists())) || !TextUtils.equals(themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath, themeWallpaperInfoInUse.bakPath)) {
            if (themeWallpaperInfoInUse.type == 9) {
                themeWallpaperInfoInUse.from = 1;
                if (!TextUtils.isEmpty(themeWallpaperInfoInUse.bakPath)) {
                    themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath = themeWallpaperInfoInUse.bakPath;
                    themeWallpaperInfoInUse.wallpaperPath.wallpaperLockPath = themeWallpaperInfoInUse.bakPath;
                    themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryDesktopPath = themeWallpaperInfoInUse.bakPath;
                    themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryLockPath = themeWallpaperInfoInUse.bakPath;
                }
            }
        }
    }

    /**
     * Fallback used when no JSON was stored. Applies the backup desktop image to both desktop
     * paths with applyType 1, then the backup lock image to both lock paths with applyType 2, both
     * with screenRange 1003. The callback receives "success" only after both apply calls have been
     * made. Nothing happens, and the callback is not called, when the static wallpaper service is
     * missing.
     */
    public static void restoreBakWallpaper(IxtaVoClientCallback callback) {
        ThemeLog.d("WallpaperBackAndRestoreHelper", "restoreBakWallpaper: infoStr is empty");
        StaticWallpaperService staticWallpaperService = RouteNavigator.getService(StaticWallpaperService.class);
        if (staticWallpaperService != null) {
            ThemeWallpaperInfoInUse themeWallpaperInfoInUse = new ThemeWallpaperInfoInUse();
            themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath = backupDesktopWallpaperPath;
            themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryDesktopPath = backupDesktopWallpaperPath;
            themeWallpaperInfoInUse.id.resId = backupDesktopWallpaperPath;
            themeWallpaperInfoInUse.screenRange = 1003;
            themeWallpaperInfoInUse.applyType = 1;
            themeWallpaperInfoInUse.isInnerRes = false;
            themeWallpaperInfoInUse.from = 1;
            staticWallpaperService.startApplyStaticWallpaper(ThemeApp.getInstance(), themeWallpaperInfoInUse, false, null);
            ThemeWallpaperInfoInUse themeWallpaperInfoInUse2 = new ThemeWallpaperInfoInUse();
            themeWallpaperInfoInUse2.wallpaperPath.wallpaperLockPath = backupLockscreenPath;
            themeWallpaperInfoInUse2.wallpaperPath.wallpaperSecondaryLockPath = backupLockscreenPath;
            themeWallpaperInfoInUse2.id.resId = backupLockscreenPath;
            themeWallpaperInfoInUse2.screenRange = 1003;
            themeWallpaperInfoInUse2.applyType = 2;
            themeWallpaperInfoInUse2.isInnerRes = false;
            themeWallpaperInfoInUse2.from = 1;
            staticWallpaperService.startApplyStaticWallpaper(ThemeApp.getInstance(), themeWallpaperInfoInUse2, false, null);
            if (callback != null) {
                try {
                    callback.onResponse("success");
                } catch (Exception e) {
                    ThemeLog.e("WallpaperBackAndRestoreHelper", "restoreAllWallpaper error =", e);
                }
            }
        }
    }

    /**
     * Restores every screen stored under key str. An empty string uses restoreBakWallpaper. An
     * empty object only logs and does not call cb. Otherwise each entry is verified and replaced
     * by the default info if it fails, and the map is merged and applied, with isSameApplyInfo
     * deciding which screens count as the same.
     */
    public static void restoreAllWallpaper(final IxtaVoClientCallback cb, String str, boolean clear) {
        try {
            String string = ProviderPrefs.getString(ThemeApp.getInstance(), str, "tryuse_theme_wallpaper_info");
            ThemeLog.d("WallpaperBackAndRestoreHelper", "restoreAllWallpaper: infoStr=" + string);
            if (TextUtils.isEmpty(string)) {
                restoreBakWallpaper(cb);
            } else {
                JSONObject jSONObject = new JSONObject(string);
                if (jSONObject.length() <= 0) {
                    ThemeLog.d("WallpaperBackAndRestoreHelper", "restoreAllWallpaper: screensInfo = 0");
                } else {
                    HashMap hashMap = new HashMap();
                    Iterator<String> keys = jSONObject.keys();
                    WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                    while (keys.hasNext()) {
                        String next = keys.next();
                        // A key that is not an integer throws here, and the outer catch then
                        // abandons the whole restore with nothing applied.
                        int parseInt = Integer.parseInt(next);
                        String optString = jSONObject.optString(next);
                        if (!TextUtils.isEmpty(optString)) {
                            ThemeWallpaperInfoInUse themeWallpaperInfoInUse = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(optString, ThemeWallpaperInfoInUse.class);
                            if (wallpaperOperateService != null) {
                                // Entries that pass verification are pointed at their backup
                                // copies and their live wallpaper extra paths are adjusted.
                                // Failing entries are replaced by the service's default info, so
                                // the screen still gets a wallpaper.
                                if (wallpaperOperateService.verifyResByWallPaperInfo(themeWallpaperInfoInUse)) {
                                    revertToBakPath(themeWallpaperInfoInUse);
                                    adjustLiveWallpaperExtraPath(themeWallpaperInfoInUse.screenRange, themeWallpaperInfoInUse);
                                    hashMap.put(Integer.valueOf(parseInt), themeWallpaperInfoInUse);
                                } else {
                                    ThemeLog.d("WallpaperBackAndRestoreHelper", "restoreAllWallpaper screen : " + parseInt + " need restore default");
                                    hashMap.put(Integer.valueOf(parseInt), (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(wallpaperOperateService.getDefaultWallpaperInfo(new ThemeWallpaperInfoInUse()), ThemeWallpaperInfoInUse.class));
                                }
                            }
                        }
                    }
                    // A missing service leaves the map empty, and no apply or callback happens.
                    if (wallpaperOperateService != null) {
                        wallpaperOperateService.mergeAndApplyWallpaper(hashMap, WallpaperBackAndRestoreHelper::isSameApplyInfo, cb, true);
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.e("WallpaperBackAndRestoreHelper", "restoreAllWallpaper error =", e);
        }
        // Clearing happens after the try block, so the stored JSON is emptied and the desktop and
        // lock backups are removed even when the restore failed or was skipped.
        if (clear) {
            MmkvUtils.putStringValue(str, "tryuse_theme_wallpaper_info", "");
            removeBackupDesktop();
            removeBackupLock();
        }
    }
}
