/*
 * Keeps the layout's seek bar in step with horizontal scrolling, using the scrollable distance as
 * its maximum and the clamped scroll offset as its progress.
 */
package app.mine.local;

import android.view.View;

import com.evmerel.theme.mine.widget.LocalDownloadHorScrollLayout;

public final class HorScrollChangeListener implements View.OnScrollChangeListener {
    public final LocalDownloadHorScrollLayout scrollLayout;

    public HorScrollChangeListener(LocalDownloadHorScrollLayout scrollLayout) {
        this.scrollLayout = scrollLayout;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Nothing updates while the layout reports it cannot scroll.
        if (scrollLayout.isCanScroll()) {
            int scrollViewWidth = scrollLayout.scrollView.getMeasuredWidth();
            int linearLayoutWidth = scrollLayout.scrollView.getChildAt(0).getMeasuredWidth();
            // Content width minus viewport width; e.g. 1500 minus 1080 gives a maximum of 420.
            int scrollWidth = linearLayoutWidth - scrollViewWidth;
            scrollLayout.seekBar.setMax(scrollWidth);
            // Overscroll past either end is clamped to the seek bar range.
            if (scrollX > scrollWidth) {
                scrollLayout.seekBar.setProgress(scrollWidth);
            } else if (scrollX < 0) {
                scrollLayout.seekBar.setProgress(0);
            } else {
                scrollLayout.seekBar.setProgress(scrollX);
            }
        }
    }
}
