/*
 * Handles the back button on the online preview: it reports the click for the current theme, lets
 * the activity set its collect result, then finishes the activity.
 */
package wallpaper.callbacks;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.wallpaper.online.WallpaperPreviewOnline;

public class BackClickListener implements View.OnClickListener {
    public final WallpaperPreviewOnline previewActivity;

    public BackClickListener(WallpaperPreviewOnline previewActivity) {
        this.previewActivity = previewActivity;
    }

    @Override
    public void onClick(View v) {
        VivoDataReporter.getInstance().reportResBackClick(previewActivity.currentTheme);
        // This runs before finish(), so whatever it sets is set while the activity is still open.
        previewActivity.collectSetResult();
        previewActivity.finish();
    }
}
