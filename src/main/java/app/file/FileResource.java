/*
 * A Glide Resource that holds one non-null File reference, so a decoded model can be handed back
 * as is.
 */
package app.file;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.util.Objects;

public class FileResource implements Resource {

    public final Object file;

    public FileResource(File file) {
        this.file = Objects.requireNonNull(file, "Argument must not be null");
    }

    /**
     * Nothing to release, since only a reference is held.
     */
    @Override
    public void recycle() {

    }

    @Override
    public final int getSize() {
        // A nominal size of 1, since no pixel data is held.
        return 1;
    }

    @Override
    public final Object get() {
        return this.file;
    }

    @Override
    public Class getResourceClass() {
        return this.file.getClass();
    }
}
