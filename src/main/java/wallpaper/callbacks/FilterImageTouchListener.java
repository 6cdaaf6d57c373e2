/*
 * Touch listener that tints a FilterImageView while it is touched. Each event sets the theme
 * filter color, except action codes 1 and 3, which restore the normal color.
 */
package wallpaper.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.evmerel.theme.wallpaper.online.WallpaperDetailFragment;
import com.evmerel.theme.widget.FilterImageView;

public class FilterImageTouchListener implements View.OnTouchListener {
    public final FilterImageView filterImageView;

    public FilterImageTouchListener(WallpaperDetailFragment detailFragment, FilterImageView filterImageView) {
        this.filterImageView = filterImageView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        int defaultColor = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.THEME);
        // getAction() is compared as a whole value, so any other action code keeps the theme
        // color.
        if (action == 1 || action == 3) {
            defaultColor = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.NORMAL);
        }
        if (filterImageView != null) {
            filterImageView.setColorFilter(defaultColor);
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
