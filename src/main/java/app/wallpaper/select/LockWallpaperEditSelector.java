/*
 * Variant of WallpaperEditSelector that keeps all of its dialog behaviour and changes only
 * getPickType. It still reads the source from the launching intent's extras, but its fallback is
 * 22 where the parent's is 21.
 */
package app.wallpaper.select;

import android.app.Activity;
import android.os.Bundle;

import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.utils.ThemeLog;

public final class LockWallpaperEditSelector extends WallpaperEditSelector {
    @Override
    public final int getPickType() {
        try {
            Activity mActivity = this.activity;
            if (mActivity != null) {
                Bundle extras = mActivity.getIntent().getExtras();
                if (extras != null) {
                    return ResListSelectorCustomized.getFromBundle(extras).getFrom();
                }
            }
        } catch (Exception e) {
            ThemeLog.e("SelectLockWallpaperEditSelector", "getGoGallerySourceFrom error");
        }
        // Fallback used when there is no activity or no extras, or when reading them throws.
        return 22;
    }

    public LockWallpaperEditSelector(Activity activity) {
        super(activity);
    }
}
