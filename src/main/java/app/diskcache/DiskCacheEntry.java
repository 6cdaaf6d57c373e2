/*
 * Holds the state of one cache key: the clean and temporary file paths for each value in the cache
 * directory, the recorded length of each value, and the editor, readability and sequence fields
 * that the cache updates.
 */
package app.diskcache;

import java.io.File;

public final class DiskCacheEntry {
    public final DiskLruCache cache;
    public final File[] cleanFiles;
    public ResponsiveButtonStrategy editor;
    public final File[] dirtyFiles;
    public boolean readable;
    public final long[] lengths;
    public final String key;
    public long sequenceNumber;

    public DiskCacheEntry(DiskLruCache cache, String key) {
        this.cache = cache;
        this.key = key;
        // All three arrays have one slot per value, sized from the cache's valueCount at
        // construction.
        this.lengths = new long[cache.valueCount];
        this.cleanFiles = new File[cache.valueCount];
        this.dirtyFiles = new File[cache.valueCount];
        StringBuilder sb = new StringBuilder(key);
        sb.append('.');
        // The files are named key.index and key.index.tmp. For key "abc" and valueCount 2 the loop
        // yields abc.0, abc.0.tmp, abc.1 and abc.1.tmp, because resetting the builder to this
        // saved length returns it to "abc." before each index.
        int length = sb.length();
        for (int i10 = 0; i10 < cache.valueCount; i10++) {
            sb.append(i10);
            this.cleanFiles[i10] = new File(cache.directory, sb.toString());
            sb.append(".tmp");
            this.dirtyFiles[i10] = new File(cache.directory, sb.toString());
            sb.setLength(length);
        }
    }

    /**
     * Writes each length with a leading space, so {12, 0} gives " 12 0" and an empty array gives
     * an empty string.
     */
    public final String getLengths() {
        StringBuilder sb = new StringBuilder();
        for (long j10 : this.lengths) {
            sb.append(' ');
            sb.append(j10);
        }
        return sb.toString();
    }
}
