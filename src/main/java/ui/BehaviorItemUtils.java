package ui;

import android.view.View;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ViewPaddingUtils;

/**
 * Sizes a behavior wallpaper group item for fold screens, as BehaviorWallpaperListItemView does
 * for a single item: the responsive width and height apply on the inner screen.
 */
public final class BehaviorItemUtils {
    private BehaviorItemUtils() {
    }

    public static void adapterBehaviorItem(View root) {
        if (root != null) {
            ViewPaddingUtils.initResponseHeightAndWidth(root, R.dimen.behavior_item_width, R.dimen.behavior_item_more_width_fold,
                    R.dimen.behavior_item_height, R.dimen.behavior_item_more_height_fold);
        }
    }
}
