/*
 * A click listener that scrolls the behavior wallpaper list back to its top. It reads the
 * activity's recyclerView field when clicked, not when constructed.
 */
package app.behavior.util;

import android.view.View;

import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.wallpaper.behavior.BehaviorWallpaperListActivity;

public class BehaviorListScrollToTopListener implements View.OnClickListener {
    public final BehaviorWallpaperListActivity activity;

    public BehaviorListScrollToTopListener(BehaviorWallpaperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ResListUtils.scrollToTop(activity.recyclerView);
    }
}
