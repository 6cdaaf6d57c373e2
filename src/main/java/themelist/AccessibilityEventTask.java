/*
 * A Runnable that, when run, sends an accessibility event of type 128 from the fragment's
 * titleViewLayout, reading that field only at run time.
 */
package themelist;

import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

public class AccessibilityEventTask implements Runnable {
    public final ThemeListFragmentBase fragment;

    public AccessibilityEventTask(ThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.titleViewLayout.sendAccessibilityEvent(128);
    }
}
