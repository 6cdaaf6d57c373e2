/*
 * Factory that Glide calls to create FileModelLoader instances, each given the buffer size passed
 * here.
 */
package app.imageloader;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public final class FileModelLoaderFactory implements ModelLoaderFactory{

    public final int bufferSize;

    public FileModelLoaderFactory(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory registry) {
        return new FileModelLoader(this.bufferSize);
    }

    /**
     * The factory holds nothing of its own, so teardown has nothing to release.
     */
    @Override
    public void teardown() {
    }
}
