/*
 * A click listener that closes the behavior wallpaper list screen by finishing the activity given
 * at construction, with no checks or other state.
 */
package app.behavior.util;

import android.view.View;

import com.evmerel.theme.wallpaper.behavior.BehaviorWallpaperListActivity;

public class BehaviorListCloseListener implements View.OnClickListener {
    public final BehaviorWallpaperListActivity activity;

    public BehaviorListCloseListener(BehaviorWallpaperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
