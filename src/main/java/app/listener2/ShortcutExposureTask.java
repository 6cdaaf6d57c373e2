/*
 * Runnable that sends the shortcut window exposure report for a theme list, using the fragment's
 * context and list info.
 */
package app.listener2;

import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

public final class ShortcutExposureTask implements Runnable {

    public final ThemeListFragmentBase fragment;

    public ShortcutExposureTask(ThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ThemeListFragmentBase fragment = this.fragment;
        // If the fragment has no exposure reporter, no report is sent.
        if (fragment.exposeReporter != null) {
            fragment.exposeReporter.resExposureShortcutWindow(fragment.context, fragment.resListInfo);
        }
    }
}
