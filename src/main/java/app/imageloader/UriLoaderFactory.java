/*
 * Serves as both the Glide loader factory and the URI fetcher factory: build(registry) wraps this
 * object in a FileUriModelLoader, which later calls build(Uri) to get a ContentUriFileLoader over
 * the shared resolver.
 */
package app.imageloader;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.UriLoader;

public final class UriLoaderFactory implements ModelLoaderFactory, UriLoader.LocalUriFetcherFactory {

    public final ContentResolver resolver;

    public UriLoaderFactory(ContentResolver contentResolver) {
        this.resolver = contentResolver;
    }

    @Override
    public DataFetcher build(Uri uri) {
        // Each call gives a new fetcher, so each load keeps its own lock token.
        return new ContentUriFileLoader(this.resolver, uri);
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory registry) {
        return new FileUriModelLoader(this);
    }

    @Override
    public void teardown() {
    }
}
