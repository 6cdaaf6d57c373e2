package callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.evmerel.theme.wallpaper.online.WallpaperFooterFragment;

/**
 * Dims the collect button while it is pressed and restores it on release. Returns false so the
 * click listener still fires.
 */
public class CollectTouchListener implements View.OnTouchListener {
    public final WallpaperFooterFragment fragment;

    public CollectTouchListener(WallpaperFooterFragment fragment) {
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
