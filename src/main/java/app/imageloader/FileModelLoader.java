/*
 * Glide model loader for File models that accepts regular files and pairs each one with a
 * LocalFileFetcher carrying the configured buffer size.
 */
package app.imageloader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

public final class FileModelLoader implements ModelLoader {

    public final int bufferSize;

    public FileModelLoader(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options2) {
        // The untyped overrides cast the model to File and defer to the typed overloads, so a
        // model of another type raises ClassCastException.
        return buildLoadData((File) model, width, height, options2);
    }

    @Override
    public boolean handles(Object model) {
        return handles((File) model);
    }

    public LoadData buildLoadData(File model, int width, int height, Options options2) {
        // The cache key is the File itself, so two loads of the same path share a key.
        return new LoadData(new ObjectKey(model), new LocalFileFetcher(model, this.bufferSize));
    }

    public boolean handles(File model) {
        return model.isFile();
    }
}
