/*
 * Opens the system settings screen from the online preview.
 */
package wallpaper.callbacks;

import android.content.Intent;
import android.view.View;

import com.evmerel.theme.wallpaper.online.WallpaperPreviewOnline;

public class OpenSettingsClickListener implements View.OnClickListener {
    public final WallpaperPreviewOnline previewActivity;

    public OpenSettingsClickListener(WallpaperPreviewOnline previewActivity) {
        this.previewActivity = previewActivity;
    }

    @Override
    public void onClick(View v) {
        // Any exception from starting the activity, such as no activity handling the action, is
        // printed and swallowed, so the click cannot crash the screen.
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.SETTINGS");
            previewActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
