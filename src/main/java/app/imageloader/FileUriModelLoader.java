package app.imageloader;

import android.net.Uri;
import android.text.TextUtils;

import loader.UriModelLoader;
import loader.UriModelLoaderFactory;

import java.io.File;

public final class FileUriModelLoader extends UriModelLoader{

    public FileUriModelLoader(UriModelLoaderFactory factory) {
        super(factory);
    }

    @Override
    public boolean handles(Object model) {
        return handles((Uri) model);
    }

    @Override
    public boolean handles(Uri uri) {
        File file;
        // Checks the scheme first, so no File is built for other schemes. Existing directories are
        // rejected.
        return TextUtils.equals("file", uri.getScheme()) && (file = new File(uri.getPath())).exists() && file.isFile();
    }
}
