/*
 * Glide URI loader that claims only file-scheme URIs pointing at an existing regular file, and
 * leaves opening them to the fetcher factory it is given.
 */
package app.imageloader;

import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.load.model.UriLoader;

import java.io.File;

public final class FileUriModelLoader extends UriLoader {

    public FileUriModelLoader(UriLoader.LocalUriFetcherFactory factory) {
        super(factory);
    }

    @Override
    public boolean handles(Object model) {
        return handles((Uri) model);
    }

    @Override
    public boolean handles(Uri uri) {
        File file;
        // Directories, missing paths and other schemes all return false, so other registered
        // loaders can take those URIs.
        return TextUtils.equals("file", uri.getScheme()) && (file = new File(uri.getPath())).exists() && file.isFile();
    }
}
