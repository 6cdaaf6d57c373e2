/*
 * Keeps the image folder path, made to end in a slash unless it is empty or null, together with
 * the image map and the host view's context. When the drawable callback is not a View, it warns
 * once and uses an empty map and no context instead. updateBitmap sets the bitmap on the asset
 * stored under id while holding a lock shared by every instance.
 */
package lottie.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieImageAsset;

import java.util.HashMap;
import java.util.Map;

import lottie.util.LottieLog;

public final class ImageAssetManager {

    public static final Object LOCK = new Object();

    public final String imageFolder;

    public final Map images;

    public final Context context;

    public ImageAssetManager(Drawable.Callback callback, String imageFolderPath, Map images) {
        if (!TextUtils.isEmpty(imageFolderPath) && imageFolderPath.charAt(imageFolderPath.length() - 1) != '/') {
            imageFolderPath = imageFolderPath + '/';
        }

        imageFolder = imageFolderPath;

        if (!(callback instanceof View)) {
            LottieLog.warnOnce("LottieDrawable must be inside of a view for images to work.");
            this.images = new HashMap();
            context = null;
            return;
        }

        context = ((View) callback).getContext();
        this.images = images;
    }

    public void updateBitmap(String id, Bitmap bitmap) {
        synchronized (LOCK) {
            ((LottieImageAsset) images.get(id)).setBitmap(bitmap);
        }
    }
}
