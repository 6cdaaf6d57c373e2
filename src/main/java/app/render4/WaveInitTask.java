package app.render4;

import android.util.Log;

import com.vivo.livetextsdk.widget.cutout.CutoutGLTextureView;

import app.util2.LiveTextLog;

/**
 * Mode 0 starts the background animation at the view's current touchIndex. Any other mode restarts
 * every wave renderer from time 0. Every entry in waveRenderers must be a BitmapWaveRender.
 */
public final class WaveInitTask implements Runnable {

    public final int mode;
    public final CutoutGLTextureView view;

    public WaveInitTask(CutoutGLTextureView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                view.startBgAnimOnActionDown(view.touchIndex);
                break;
            default:
                Log.d("CutoutGLTextureView", "initWave mTouchX = " + view.touchX + " mTouchY = " + view.touchY + " size = " + view.waveRenderers.size());
                for (int i = 0; i < view.waveRenderers.size(); i++) {
                    ((BitmapWaveRender) view.waveRenderers.get(i)).time = 0.0f;
                    LiveTextLog.debug("ImageWaveRender", "initmTime");
                }
                break;
        }
    }
}
