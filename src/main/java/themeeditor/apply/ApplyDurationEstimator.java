/*
 * Estimates how long each step of applying an edited theme takes, and turns the estimates into a
 * fixed five-step sub-task list. The constructor picks base export and wallpaper durations by
 * device kind. getSubTasks then changes those two fields from the current screen's edit info and
 * desk wallpaper. It next calls the subclass hook updateEstimatedDuration, which changes the same
 * fields through the setters, and finally builds the list from the fields. The copy, lock and AOD
 * steps get fixed values of 300, 50 and 50.
 */
package themeeditor.apply;

import com.evmerel.theme.themeEditer.bean.EditThemeInfo;
import com.evmerel.theme.themeEditer.bean.EditThemeItem;
import com.evmerel.theme.themeEditer.bean.PaperInfo;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.widget.taskprogressbar.bean.SubTaskInfo;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class ApplyDurationEstimator {
    /**
     * Both device flags are read once in the constructor and never change; fold is tested before
     * pad everywhere, so a device reporting both is estimated as a fold.
     */
    public final boolean padDevice;
    public final boolean foldDevice;
    public long exportThemeImageDuration;
    public long applyWallpaperDuration;

    public ApplyDurationEstimator() {
        foldDevice = CommonUtils2.getInstance().isFold();
        padDevice = CommonUtils2.getInstance().isPad();
        // Base values: fold 3000 export and 600 wallpaper, pad 2000 and 400, phone 1200 and 300.
        exportThemeImageDuration = foldDevice ? 3000 : (padDevice ? 2000 : 1200);
        applyWallpaperDuration = foldDevice ? 600 : (padDevice ? 400 : 300);
    }

    public final long getExportThemeImageDuration() {
        return exportThemeImageDuration;
    }

    public final void setExportThemeImageDuration(long exportThemeImageDuration) {
        this.exportThemeImageDuration = exportThemeImageDuration;
    }

    public final long getApplyWallpaperDuration() {
        return applyWallpaperDuration;
    }

    public final void setApplyWallpaperDuration(long applyWallpaperDuration) {
        this.applyWallpaperDuration = applyWallpaperDuration;
    }

    public final boolean isFold() {
        return foldDevice;
    }

    public final boolean isPad() {
        return padDevice;
    }

    /**
     * Adjustments are added to the instance fields, so a second call on the same estimator starts
     * from the already adjusted values. Example, phone with a gallery video desk wallpaper and the
     * zalvidor unlock status: export 1200 + 2000 - 800 = 2400, wallpaper 300 + 300 - 200 = 400.
     */
    public final List<SubTaskInfo> getSubTasks(EditThemeItem editThemeItem) {
        // A null item leaves both lookups null, which skips every adjustment below, but the hook
        // is still called with null.
        EditThemeInfo editThemeInfo = editThemeItem != null ? editThemeItem.getCurScreenEditThemeInfo() : null;
        PaperInfo paperInfo = editThemeItem != null ? editThemeItem.getCurScreenDeskPaperInfo() : null;
        boolean foldDevice = isFold();
        boolean padDevice = isPad();
        // The video desk wallpaper cost is only added when the desk does not follow the unlock
        // screen; the desk wallpaper is then picked by isDesktopFollow.
        if (editThemeInfo != null && !editThemeInfo.isDeskFollowUnlock()) {
            ThemeWallpaperInfo wallpaperInfo = paperInfo != null ? paperInfo.getEditDeskWallpaper(editThemeInfo.isDesktopFollow()) : null;
            if (wallpaperInfo != null && wallpaperInfo.isGalleryVideoWallpaper()) {
                // Pad and phone both add 2000 to export here, while the wallpaper addition still
                // differs by device.
                exportThemeImageDuration += foldDevice ? 3000 : 2000;
                applyWallpaperDuration += foldDevice ? 600 : (padDevice ? 400 : 300);
            }
        }
        if (editThemeInfo != null && editThemeInfo.unlockZalvidorStatus()) {
            // On a fold or pad the status removes 1200 from export and 100 from wallpaper, e.g.
            // fold 3000 - 1200 = 1800 export with no other changes.
            exportThemeImageDuration += foldDevice || padDevice ? -1200 : -800;
            applyWallpaperDuration += foldDevice || padDevice ? -100 : -200;
        }
        if (editThemeInfo != null && (editThemeInfo.isDeepOpened() == 0)) {
            exportThemeImageDuration += 50;
        }
        // The hook runs after the base adjustments and before the list is built, so its setter
        // calls show up in the returned durations.
        updateEstimatedDuration(editThemeItem);
        List<SubTaskInfo> tasks = genSubTaskList(exportThemeImageDuration, applyWallpaperDuration);
        return tasks;
    }

    /**
     * Fills copy file with 300 and apply lock and apply AOD with 50 each.
     */
    public final List<SubTaskInfo> genSubTaskList(long exportImageDuration, long applyWpDuration) {
        return genSubTaskList(exportImageDuration, 300, applyWpDuration, 50, 50);
    }

    public final List<SubTaskInfo> genSubTaskList(long exportImageDuration, long copyFileDuration,
                                                  long applyWpDuration, long applyLockDuration, long applyAodDuration) {
        // Ids "1" to "5" follow the step order export, copy, wallpaper, lock, AOD.
        return CollectionsKt.listOf(new SubTaskInfo[]{
                new SubTaskInfo("1", "export image", exportImageDuration),
                new SubTaskInfo("2", "copy file", copyFileDuration),
                new SubTaskInfo("3", "apply wallpaper", applyWpDuration),
                new SubTaskInfo("4", "apply lock", applyLockDuration),
                new SubTaskInfo("5", "apply aod", applyAodDuration)});
    }

    /**
     * Subclasses add their own adjustments here through the setters; it receives the same possibly
     * null item as getSubTasks.
     */
    public abstract void updateEstimatedDuration(EditThemeItem editThemeItem);
}
