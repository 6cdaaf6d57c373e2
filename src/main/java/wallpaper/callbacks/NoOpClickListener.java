/*
 * Click listener that does nothing; setting it makes a view accept clicks without triggering any
 * action.
 */
package wallpaper.callbacks;

import android.view.View;

import com.evmerel.theme.wallpaper.online.WallpaperPreviewOnline;

public class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener(WallpaperPreviewOnline previewActivity) {}

    @Override
    public void onClick(View v) {
        // 空实现
    }
}
