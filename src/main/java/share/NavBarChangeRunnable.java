/*
 * Re-lays out a share view when the navigation bar is toggled. It compares the state reported by
 * the view's monitor with the last state stored on the view, and on a change adjusts the icon
 * height.
 */
package share;

import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.share.ShareViewLayout;
import com.evmerel.theme.utils.ThemeLog;

/**
 * 监测到导航栏开关状态变化时,刷新分享页面布局的runnable。
 */
public class NavBarChangeRunnable implements Runnable {
    public final ShareViewLayout shareView;

    public NavBarChangeRunnable(ShareViewLayout shareView) {
        this.shareView = shareView;
    }

    @Override
    public void run() {
        NavBarManager navBarManager = shareView.navBarMonitor;
        if (null == navBarManager) return;
        boolean curNavBarState = navBarManager.getNavBarOn();
        // The new state is stored only after adjustIconHeight runs, so repeated runs with an
        // unchanged bar do nothing.
        if (shareView.navBarOn != curNavBarState) {
            ThemeLog.d("ShareViewLayout", "navBar change,real update layout");
            shareView.adjustIconHeight();
            shareView.navBarOn = curNavBarState;
        }
    }
}
