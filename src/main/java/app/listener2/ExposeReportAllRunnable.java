package app.listener2;

import com.evmerel.theme.waterfallpage.view.CuteThemeListFragmentBase;

/**
 * Posted when the page becomes visible: reports the exposure of the list, whose report then posts
 * the child feed's.
 */
public final class ExposeReportAllRunnable implements Runnable {
    public final CuteThemeListFragmentBase fragment;

    public ExposeReportAllRunnable(CuteThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.reportExposeData(true);
    }
}
