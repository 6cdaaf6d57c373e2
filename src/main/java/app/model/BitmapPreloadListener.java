/*
 * Listens to a Glide bitmap load for preloading a remote resource. On success it writes the
 * decoded bitmap to the save path, and on failure it logs the URL. In both cases it lets Glide
 * continue its normal delivery.
 */
package app.model;

import android.graphics.Bitmap;

import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class BitmapPreloadListener implements RequestListener<Bitmap> {
    public final String savePath;
    public final String url;

    public BitmapPreloadListener(String url, String savePath) {
        this.url = url;
        this.savePath = savePath;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        ThemeLog.e("OnlineResCache", "preload fail! url is " + this.url);
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // A null resource is skipped, so nothing is written and nothing is logged.
        if (resource != null) {
            String str = this.savePath;
            ThemeFileUtils.saveBitmapFile(resource, str);
            ThemeLog.i("OnlineResCache", "preload save bitmap, path: " + str);
        }
        // Returning false lets the target still receive the bitmap after the file save.
        return false;
    }
}
