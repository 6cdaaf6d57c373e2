package app.imageloader;

import android.content.ContentResolver;
import android.net.Uri;

import app.fetch.DataFetcher;

import loader.ModelLoader;
import loader.ModelLoaderFactory;
import loader.ModelLoaderRegistry;
import loader.UriModelLoaderFactory;

/**
 * Serves both roles. build(Uri) makes the locking fetcher, and build(registry) makes a model
 * loader that is handed this factory.
 */
public final class UriLoaderFactory implements ModelLoaderFactory, UriModelLoaderFactory{

    public final ContentResolver resolver;

    public UriLoaderFactory(ContentResolver contentResolver) {
        this.resolver = contentResolver;
    }

    @Override
    public DataFetcher build(Uri uri) {
        return new ContentUriFileLoader(this.resolver, uri);
    }

    @Override
    public ModelLoader build(ModelLoaderRegistry registry) {
        return new FileUriModelLoader(this);
    }

    @Override
    public void teardown() {
    }
}
