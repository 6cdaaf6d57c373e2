package app.imageloader;

import loader.ModelLoader;
import loader.ModelLoaderFactory;
import loader.ModelLoaderRegistry;

/**
 * Every loader it builds gets the same buffer size. teardown has nothing to release.
 */
public final class FileModelLoaderFactory implements ModelLoaderFactory{

    public final int bufferSize;

    public FileModelLoaderFactory(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    @Override
    public ModelLoader build(ModelLoaderRegistry registry) {
        return new FileModelLoader(this.bufferSize);
    }

    @Override
    public void teardown() {
    }
}
