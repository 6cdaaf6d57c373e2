/*
 * Two-stage Runnable that drives DesktopMaskView's layout drawing. The mask's constructor posts
 * mode 1 on its root view; it marks the owner ready and queues mode 0 on the work thread. Mode 0
 * is also queued by renderView. It refuses to draw until ready is set, then computes the container
 * width and icon metrics and posts a CropRenderRunnable to the front of the main queue.
 */
package desktop.mask;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.crop.utils.CropRenderRunnable;
import com.evmerel.theme.themeEditer.utils.ScreenMetrics;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;

import app.desktoplayout.DesktopLayoutDataResolver;
import app.fold.FoldScreenUtils;
import icon.metrics.IconMetrics;

public final class DesktopLayoutTask implements Runnable {
    public final int mode;
    public final DesktopMaskView owner;

    public DesktopLayoutTask(DesktopMaskView owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DesktopMaskView owner = this.owner;
        switch (this.mode) {
            case 0:
                // Draws the desktop layout once the view has been marked ready.
                if (!owner.ready) {
                    ThemeLog.w("DesktopMaskView", "It's not ready to draw layout.");
                } else {
                    boolean currentFoldInnerScreen = FoldScreenUtils.isInnerScreen();
                    owner.lastFoldInnerScreen = currentFoldInnerScreen;
                    ThemeLog.d("DesktopMaskView", "realDrawDesktopLayout: mContainerWidth: " + owner.mContainerWidth + ", " + owner.mRootView.getWidth() + ", lastFoldInnerScreen: " + currentFoldInnerScreen);
                    owner.getScreenWidthAndHeight();
                    Float vivoScreenScale = ScreenMetrics.getScreenScale();
                    owner.mScale = vivoScreenScale;
                    float f = vivoScreenScale.floatValue();
                    // Container width is the screen width scaled by the screen scale, and the cast
                    // truncates toward zero. For example, 1080 px at 0.75 gives 810.
                    owner.mContainerWidth = (int) (owner.mScreenWidth * f);
                    ThemeLog.d("DesktopMaskView", "realDrawDesktopLayout: mScale = " + owner.mScale);
                    IconMetrics iconMetrics = DesktopLayoutDataResolver.getDesktopLayoutConfig(owner.mScale, owner.lastFoldInnerScreen);
                    CommonUtils2 deviceInfo = CommonUtils2.getInstance();
                    // Pads always use six dock icons; other devices ask the resolver for the
                    // count.
                    int dockCount = deviceInfo.isPad() ? 6 : DesktopLayoutDataResolver.getDesktopDockIconSizeNew();
                    if (owner.mRootView != null) {
                        CropRenderRunnable task = new CropRenderRunnable(owner, currentFoldInnerScreen, iconMetrics, dockCount);
                        // postAtFrontOfQueue makes the render run ahead of other pending
                        // main-thread messages. The post is skipped once destroy has cleared
                        // mRootView.
                        DesktopMaskView.MAIN_HANDLER.postAtFrontOfQueue(task);
                    }
                }
                return;
            default:
                // Marks the view ready and schedules the drawing on the work thread.
                owner.ready = true;
                ThreadManager.getInstance().postRunnableToWorkThread(new DesktopLayoutTask(owner, 0));
                return;
        }
    }
}
