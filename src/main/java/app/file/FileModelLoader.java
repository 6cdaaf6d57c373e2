package app.file;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.IOException;

import app.glide.core.Options;
import app.glide.core.ResourceDecoder;

/**
 * Wraps a File model in a FileResource unchanged.
 */
public class FileModelLoader implements ResourceDecoder {

    @Override
    public boolean handles(@NonNull Object model, @NonNull Options options) throws IOException {
        // A non-File model throws ClassCastException here; every File is accepted.
        File file = (File) model;
        return true;
    }

    @Override
    public Resource decode(@NonNull Object model, int widthPixels, int heightPixels, @NonNull Options options) throws IOException {
        File file = (File) model;
        return new FileResource(file);
    }
}
