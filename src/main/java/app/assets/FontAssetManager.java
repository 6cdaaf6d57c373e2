/*
 * Holds per-drawable font lookup state: a mutable key pair, a typeface cache keyed by such pairs,
 * a name-to-typeface map, a ".ttf" default extension and an optional delegate. The constructor
 * takes the asset manager from the host View's context.
 */
package app.assets;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.model.MutablePair;
import com.airbnb.lottie.utils.Logger;

public class FontAssetManager {
    public final MutablePair<String> lookupKey = new MutablePair<>();
    public final Map<MutablePair<String>, Typeface> typefaceCache = new HashMap();
    public final Map<String, Typeface> typefacesByName = new HashMap();
    public final AssetManager assetManager;
    public String fontExtension = ".ttf";
    @Nullable
    public FontAssetDelegate delegate;

    public FontAssetManager(Drawable.Callback callback, @Nullable FontAssetDelegate delegate) {
        this.delegate = delegate;
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            // When the callback is not a View, the asset manager stays null, so later font reads
            // from assets have no source.
            this.assetManager = null;
            return;
        }
        this.assetManager = ((View) callback).getContext().getAssets();
    }
}
