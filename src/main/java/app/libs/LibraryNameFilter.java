/*
 * Filename filter that accepts any name beginning with a fixed prefix; the logger passed to the
 * constructor is not stored.
 */
package app.libs;

import java.io.File;
import java.io.FilenameFilter;

public class LibraryNameFilter implements FilenameFilter {
    public final String prefix;

    public LibraryNameFilter(LibraryLogger libraryLogger, String prefix) {
        this.prefix = prefix;
    }

    @Override // java.io.FilenameFilter
    public boolean accept(File file, String name) {
        // Case-sensitive check on the bare name only; the directory argument is ignored.
        return name.startsWith(this.prefix);
    }
}
