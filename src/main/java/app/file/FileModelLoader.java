/*
 * A Glide ResourceDecoder that passes a File through unchanged, wrapping it in a FileResource.
 */
package app.file;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.IOException;

public class FileModelLoader implements ResourceDecoder<File, File> {

    @Override
    public boolean handles(@NonNull File model, @NonNull Options options) throws IOException {
        // Every File is accepted.
        return true;
    }

    /**
     * Width, height and options are ignored, and no file I/O happens; the same File object is
     * wrapped.
     */
    @Override
    public Resource<File> decode(@NonNull File model, int widthPixels, int heightPixels, @NonNull Options options) throws IOException {
        return new FileResource(model);
    }
}
