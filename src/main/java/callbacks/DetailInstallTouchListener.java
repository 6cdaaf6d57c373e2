package callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.evmerel.theme.wallpaper.online.WallpaperDetailFragment;

/**
 * Dims the install button of the free app card while it is pressed and restores it on release.
 * Returns false so the click listener still fires.
 */
public class DetailInstallTouchListener implements View.OnTouchListener {
    public final WallpaperDetailFragment fragment;

    public DetailInstallTouchListener(WallpaperDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            view.setAlpha(0.3F);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            view.setAlpha(1.0F);
        }
        return false;
    }
}
