/*
 * Chooses a duration estimator for an edit item and returns its sub-task list.
 * DefaultDurationEstimator is used when the lock paper's wallpaper at index 1 has custom sub type
 * 5001, and LockPaperDurationEstimator otherwise.
 */
package themeeditor.apply;

import com.evmerel.theme.themeEditer.bean.EditThemeItem;
import com.evmerel.theme.themeEditer.bean.PaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.widget.taskprogressbar.bean.SubTaskInfo;

import java.util.List;

public final class SubTaskProvider {
    public static final SubTaskProvider INSTANCE = new SubTaskProvider();

    public final List<SubTaskInfo> getTasks(EditThemeItem item) {
        Integer subType = null;
        PaperInfo paperInfo = item != null ? item.getCurScreenLockPaperInfo() : null;
        if (paperInfo != null) {
            ThemeWallpaperInfo info = paperInfo.getWallpaperInfo(1);
            ThemeWallpaperInfo.CustomConvertInfo converInfo = info != null ? info.customConvertInfo : null;
            if (converInfo != null) {
                subType = converInfo.customSubType;
            }
        }
        // A new estimator per call means the accumulating adjustments start from base values each
        // time; a null item on a phone yields 1200, 300, 300, 50, 50.
        ApplyDurationEstimator estimator = (subType != null && subType == 5001) ?
                new DefaultDurationEstimator() : new LockPaperDurationEstimator();
        return estimator.getSubTasks(item);
    }
}
