package app.imageloader;

import java.io.BufferedInputStream;
import java.io.FileInputStream;

/**
 * Reads the file through a 1024-byte buffer and keeps a link to the fetcher for its mark limit.
 */
public final class BufferedFileInputStream extends BufferedInputStream {
    public final LocalFileFetcher fetcher;

    public BufferedFileInputStream(LocalFileFetcher localFileFetcher, FileInputStream fileInputStream) {
        super(fileInputStream, 1024);
        fetcher = localFileFetcher;
    }

    // the mark limit always comes from the fetcher, whatever the caller asks for
    @Override
    public synchronized void mark(int readLimit) {
        super.mark(fetcher.bufferSize);
    }
}
