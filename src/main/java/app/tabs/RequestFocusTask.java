/*
 * A Runnable that moves accessibility focus onto one tab view when it runs. The tab layout passed
 * to the constructor is not kept.
 */
package app.tabs;

import android.os.Bundle;

import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

public class RequestFocusTask implements Runnable {

    public final VTabLayoutInternal.TabView tabView;

    public RequestFocusTask(VTabLayout tabLayout, VTabLayoutInternal.TabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void run() {
        // 64 = AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS
        tabView.performAccessibilityAction(64, (Bundle) null);
    }
}
