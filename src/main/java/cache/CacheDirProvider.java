/*
 * A single-method source of a File directory, passed to SheetSettleHelper along with a long value.
 */
package cache;

import java.io.File;

public interface CacheDirProvider {
    File getCacheDirectory();
}
