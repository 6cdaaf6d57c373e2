/*
 * Forwards every touch event on its view to the preview ViewPager and returns the pager's answer,
 * so the touch counts as handled only when the pager handles it.
 */
package wallpaper.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.evmerel.theme.wallpaper.online.WallpaperPreviewOnline;

public class ForwardTouchListener implements View.OnTouchListener {
    public final WallpaperPreviewOnline previewActivity;

    public ForwardTouchListener(WallpaperPreviewOnline previewActivity) {
        this.previewActivity = previewActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return previewActivity.previewViewPager.dispatchTouchEvent(event);
    }
}
