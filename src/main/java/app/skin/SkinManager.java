/*
 * Process-wide holder that decides once whether a holiday skin can be shown and remembers the
 * answer in holidayState. The first hasHolidaySkin call checks, in order, whether the device is a
 * pad, SkinResources.enabled, the skin file id and the skin file on disk, and stores 1 or 2; each
 * later call only reads the stored value. Nothing in this class sets holidayState back to -1, so a
 * skin file that appears later is not noticed until the public field is changed from outside.
 */
package app.skin;

import app.format.TextHelper;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;

import wallpaper2.MiscHelpers;

public final class SkinManager {
    // -1: not checked yet, 1: holiday skin available, 2: not available
    public int holidayState = -1;

    public static SkinManager getInstance() {
        return ApplyState.INSTANCE;
    }

    /** Holds the one instance, made when getInstance is first called. */
    static final class ApplyState {
        static final SkinManager INSTANCE = new SkinManager();
    }

    public boolean hasHolidaySkin() {
        boolean z = true;
        if (this.holidayState != -1) {
            if (this.holidayState != 1) {
                z = false;
            }
            return z;
        } else if (CommonUtils2.getInstance().isPad()) {
            this.holidayState = 2;
            return false;
        } else if (!SkinResources.enabled) {
            ThemeLog.nof("SkinManager", "hasHolidaySkin, applySkin false");
            this.holidayState = 2;
            return false;
        } else {
            int skinFileId = SkinResources.getInstance().getSkinFileId();
            // An id of 0 ends the check with state 2 before any file lookup.
            if (skinFileId == 0) {
                ThemeLog.nof("SkinManager", "hasHolidaySkin, skinFileId 0");
                this.holidayState = 2;
                return false;
            }
            String concatInt = TextHelper.concatInt("skin_", skinFileId);
            String skinPath = StorageManagerWrapper.getInstance().getSkinPath();
            // Looks for the skin path followed by "skin_" and the id, the same file name form
            // SkinInfoTask downloads to.
            if (MiscHelpers.fileExists(TextHelper.concatStrings(skinPath, concatInt))) {
                ThemeLog.nof("SkinManager", "hasHolidaySkin, skin file exist");
                this.holidayState = 1;
                return true;
            }
            this.holidayState = 2;
            ThemeLog.nof("SkinManager", "hasHolidaySkin, skin file not exist");
            return false;
        }
    }
}
