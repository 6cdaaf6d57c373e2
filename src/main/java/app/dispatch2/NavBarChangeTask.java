/*
 * Checks whether the navigation bar state differs from the one last recorded in the preview. Only
 * then does it re-measure the bar height, adjust the button margins and record the new state.
 */
package app.dispatch2;

/**
 * 执行导航栏变化相关操作的任务
 */
public final class NavBarChangeTask implements Runnable {
    public final PreviewReadyNotifier host;

    public NavBarChangeTask(PreviewReadyNotifier imp) {
        this.host = imp;
    }

    @Override
    public void run() {
        if (host.preview.navBarHelper == null) {
            return;
        }
        boolean isNavBarOn = host.preview.navBarHelper.getNavBarOn();
        if (host.preview.isInitialized != isNavBarOn) {
            host.preview.navBarHelper.againInitNavBarHeight();
            host.preview.adjustButtonMargin();
            // Recording the state makes later runs do nothing until the bar state changes again.
            host.preview.isInitialized = isNavBarOn;
        }
    }
}
