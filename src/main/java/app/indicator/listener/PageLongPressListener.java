package app.indicator.listener;

import android.view.View;

/**
 * Told when a page indicator is held down long enough to enter its long-press state, in which a
 * finger drag moves between pages.
 */
public interface PageLongPressListener {
    void onPageLongPress(View indicator);
}
