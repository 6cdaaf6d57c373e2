/*
 * Connects Lottie image assets to the Context of the drawable's host View and keeps the images
 * folder ending in '/' so file names can be appended to it. Bitmaps are stored into the shared
 * asset map under a class-wide lock. Without a View host, the context and delegate stay null and
 * an empty map replaces the supplied one.
 */
package app.assets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;


public class ImageAssetManager {
    /**
     * Static, so putBitmap calls from every instance are serialized on one monitor.
     */
    public static final Object lock = new Object();
    public final Context context;
    public final String imagesFolder;
    @Nullable
    public ImageAssetDelegate delegate;
    public final Map<String, LottieImageAsset> imageAssets;

    public ImageAssetManager(Drawable.Callback callback, String str, ImageAssetDelegate delegate, Map<String, LottieImageAsset> map) {
        // TextUtils.isEmpty also covers null, so the charAt check never runs on an empty string;
        // "images" becomes "images/" while "images/" is kept.
        if (TextUtils.isEmpty(str) || str.charAt(str.length() - 1) == '/') {
            this.imagesFolder = str;
        } else {
            this.imagesFolder = LogHelper.concatChar(str, '/');
        }
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.imageAssets = new HashMap();
            this.context = null;
            return;
        }
        this.context = ((View) callback).getContext();
        this.imageAssets = map;
        this.delegate = delegate;
    }

    public final Bitmap putBitmap(String str, @Nullable Bitmap bitmap) {
        synchronized (lock) {
            // Throws NullPointerException when no asset is registered under str; the same bitmap
            // is returned so callers can use it inline.
            this.imageAssets.get(str).setBitmap(bitmap);
        }
        return bitmap;
    }
}
