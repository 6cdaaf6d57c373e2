/*
 * Runnable with two jobs picked by constructor: kind 0 asks a BlurRenderView to draw again, and
 * kind 1 moves a Banners carousel one page forward and schedules the next move. It holds its
 * target only weakly and returns without effect once that target has been collected.
 */
package app.render6;

import com.vivo.common.blur.BlurRenderView;
import com.vivo.common.blur.GLTextureView;
import com.vivo.rxui.view.banner.Banners;

import java.lang.ref.WeakReference;

import vivo.util.VLog;

public final class ViewRefreshRunnable implements Runnable {

    /**
     * A weak reference does not keep the view alive while this runnable waits in a queue; get()
     * returns null after collection.
     */
    public final WeakReference target;

    public final int kind;

    public ViewRefreshRunnable(WeakReference ref) {
        this.kind = 0;
        this.target = ref;
    }

    public ViewRefreshRunnable(Banners banners) {
        super();
        this.kind = 1;
        WeakReference bannersRef = new WeakReference(banners);
        this.target = bannersRef;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                BlurRenderView view = (BlurRenderView) this.target.get();
                if (view == null) {
                    return;
                }
                VLog.d("BlurRenderView", "test gpu blur GpuTextureRenderView ViewRenderAgainRunnable visibility: " + view.getVisibility());
                BlurRenderView.RenderThread renderThread = view.t;
                GLTextureView.RenderThreadMonitor monitor = GLTextureView.J;
                // Request another frame and wake the waiting render thread.
                synchronized (monitor) {
                    renderThread.renderRequested = true;
                    monitor.notifyAll();
                }
                return;
            default:
                Banners banners = (Banners) this.target.get();
                if (banners == null) {
                    return;
                }
                // Paging stops once auto loop is turned off, even with this runnable still queued.
                if (!banners.autoLoop) {
                    return;
                }
                int itemCount = banners.getItemCount();
                // Guards the modulo below, which would throw ArithmeticException with zero items.
                if (itemCount == 0) {
                    return;
                }
                // Wraps past the end: with 3 items at index 2, (2 + 1) % 3 gives 0, back to the
                // first page, animated.
                banners.setCurrentItem((banners.getCurrentItem() + 1) % itemCount, true);
                // Reposts the banner's own autoLoopRunnable after loopDuration milliseconds, which
                // keeps the loop running.
                banners.postDelayed(banners.autoLoopRunnable, banners.loopDuration);
                return;
        }
    }
}
