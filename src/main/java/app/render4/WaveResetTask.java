package app.render4;

import com.vivo.livetextsdk.widget.cutout.CutoutGLTextureView;

import app.util2.LiveTextLog;

/**
 * Restarts every wave renderer at time 0, then stores the selected index and touch point on the
 * view. Every waveRenderers entry must be a BitmapWaveRender.
 */
public final class WaveResetTask implements Runnable {

    public final CutoutGLTextureView view;
    public final int selected;
    public final float touchX;
    public final float touchY;

    public WaveResetTask(CutoutGLTextureView view, int selected, float touchX, float touchY) {
        this.view = view;
        this.selected = selected;
        this.touchX = touchX;
        this.touchY = touchY;
    }

    @Override
    public void run() {
        for (int i = 0; i < view.waveRenderers.size(); i++) {
            ((BitmapWaveRender) view.waveRenderers.get(i)).time = 0.0f;
            LiveTextLog.debug("ImageWaveRender", "initmTime");
        }
        view.touchIndex = selected;
        view.touchX = touchX;
        view.touchY = touchY;
    }
}
