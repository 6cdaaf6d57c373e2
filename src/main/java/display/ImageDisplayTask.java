package display;

import android.graphics.Bitmap;

import com.vivo.ad.overseas.net.image.ImageLoader;

/**
 * Tells the target's listener, on the thread that runs it, that its image has loaded.
 */
public class ImageDisplayTask implements Runnable {
    private final ImageLoader.ListenerTarget target;
    private final Bitmap bitmap;

    public ImageDisplayTask(ImageLoader.ListenerTarget target, Bitmap bitmap) {
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (target != null && target.listener != null && bitmap != null) {
            target.listener.onLoadSuccess();
        }
    }
}
