package app.listener2;

import com.evmerel.theme.waterfallpage.view.CuteThemeListFragmentBase;

/**
 * Posted after the list's exposure report: reports the child feed's exposure once the rows are
 * laid out.
 */
public final class ShortcutExposureRunnable implements Runnable {
    public final CuteThemeListFragmentBase fragment;

    public ShortcutExposureRunnable(CuteThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.reportFeedRvExposeData(true);
    }
}
