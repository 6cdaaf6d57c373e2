/*
 * Accepts file names ending in lowercase ".itz", case-sensitively, ignoring the directory
 * argument.
 */
package livewallpaper;

import java.io.File;
import java.io.FilenameFilter;

public final class ItzFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File file, String name) {
        return name.endsWith(".itz");
    }
}
