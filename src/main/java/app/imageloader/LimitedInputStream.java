/*
 * Wraps another stream and passes reads, skip, mark, markSupported, reset and close straight to
 * it, overriding only available() with a number of its own.
 */
package app.imageloader;

import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends InputStream {
    /**
     * Fixed count that available() reports.
     */
    public final int availableBytes;
    public final InputStream wrapped;

    public LimitedInputStream(InputStream wrapped, int availableBytes) {
        this.wrapped = wrapped;
        this.availableBytes = availableBytes;
    }

    @Override
    public int available() {
        // Returns the constructor's number each time; reads and skips do not lower it, and the
        // wrapped stream's own count is not consulted.
        return this.availableBytes;
    }

    @Override
    public void close() throws IOException {
        this.wrapped.close();
    }

    @Override
    public void mark(int readlimit) {
        this.wrapped.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return this.wrapped.markSupported();
    }

    @Override
    public int read() throws IOException {
        return this.wrapped.read();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return this.wrapped.read(buffer);
    }

    @Override
    public void reset() throws IOException {
        this.wrapped.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return this.wrapped.skip(byteCount);
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        return this.wrapped.read(buffer, byteOffset, byteCount);
    }
}
