/*
 * Restores the items stored under keys 7 and 4 of the given SparseArray. For key 7 it reports the
 * apply, sets the style id to the try-use id and removes the previous files. It then reapplies the
 * item through the ResApplyManager built in the constructor, on display 0 or 2 depending on
 * whether a small screen exists. For key 4 it reports and hands the try-use font and the restore
 * font to BackupAndRestoreHelper. fontConfigChanged fires only when the last result is true.
 */
package app.tasks;

import android.content.Context;
import android.util.SparseArray;

import app.device2.AodStyleHelper;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.SettingsHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * 恢复vip时钟、字体使用项
 */
public class RestoreVipUseCallable implements Callable<ArrayList<Boolean>> {
    public Context context = null;
    public SparseArray<ThemeItem> displayItems = null;
    public ResApplyManager applyManager = null;

    public RestoreVipUseCallable(boolean share, Context context, SparseArray<ThemeItem> extraData) {
        this.context = context;
        this.displayItems = extraData;
        applyManager = new ResApplyManager(context, share);
    }

    /**
     * Inner resources skip the file steps, but every item gets its display id set and the clock
     * install ended without notification.
     */
    public final void applyItemToScreen(int displayId, ThemeItem themeItem) {
        // Inner resources skip the file copying, but take the display and the install is still
        // ended below.
        themeItem.setDisplayId(displayId);
        if (!themeItem.getIsInnerRes()) {
            applyManager.setInitData(themeItem);
            if (displayId == 2) {
                try {
                    // Failing to write the setting is only logged, so the old files are still
                    // removed and the clock files copied.
                    SettingsHelper.putInt(ThemeApp.getInstance(), "force_update_status", 1);
                } catch (Exception e) {
                    ThemeLog.v("restoreVipUseAfterTheme", "installSmallAndLargeClock e = " + e.toString());
                }
            }

            applyManager.removeLastResFiles();
            applyManager.copyClockResFiles();

        }
        applyManager.endInstallClockNoNotify(false);
    }


    @Override
    public ArrayList<Boolean> call() throws Exception {
        ArrayList<Boolean> results = new ArrayList<>();
        // displayItems must be non-null, as it is read here without a check.
        if (displayItems.get(7) != null) {
            ThemeItem restoreClock = displayItems.get(7);
            applyManager.setInitData(restoreClock);
            String localId = TryUseUtils.getTryUseId(context, 7);
            VivoDataReporter.getInstance().reportApplyStatus(7, localId, restoreClock.getPackageId(),
                    1, VivoDataReporter.calculateNewResStatus(restoreClock),
                    restoreClock.getName());

            AodStyleHelper.setCurStyleId(localId);
            ApplyThemeHelper.getInstance().removeLastResFiles(7);
            if (!ThemeUtils.isSmallScreenExist()) {
                applyItemToScreen(0, restoreClock);
            } else {
                ThemeLog.v("restoreVipUseAfterTheme", "apply to both screen");
                applyItemToScreen(2, restoreClock);
            }
            // Adding false makes a clock-only restore end in false. For example, clock only gives
            // [false] and no config change; clock plus a successful font gives [false, true] and
            // the change fires; a failed font adds nothing.
            results.add(false);
        }

        if (displayItems.get(4) != null) {
            String fontId = TryUseUtils.getTryUseId(context, 4);
            ThemeItem localFont = ThemeUtils.getThemeItem(context, fontId, 4);
            ThemeItem restoreFont = displayItems.get(4);
            VivoDataReporter.getInstance().reportApplyStatus(4, fontId,
                    restoreFont.getPackageId(), 1, VivoDataReporter.calculateNewResStatus(restoreFont),
                    restoreFont.getName());
            // Only a SUCCESS result appends true; any other result leaves the list as it was.
            if (BackupAndRestoreHelper.onHandleRestoreFont(context, localFont, restoreFont) == ResApplyManager.Result.SUCCESS) {
                results.add(true);
            }
        }

        // 恢复字体完成之后更新fontconfig
        if (results.size() > 0 && (results.get(results.size() - 1) == true)) {
            ApplyThemeHelper.getInstance().fontConfigChanged(true, context);
        }
        return results;
    }
}
