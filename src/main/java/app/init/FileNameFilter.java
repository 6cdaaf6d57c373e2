/*
 * A FileFilter that accepts files whose name contains a set substring, with filterType choosing
 * how strict the check is.
 */
package app.init;

import com.evmerel.theme.utils.ThemeLog;

import java.io.File;
import java.io.FileFilter;

public final class FileNameFilter implements FileFilter {
    public final String nameFilter;
    // 0 matches any file name and logs it; other types match only regular files
    public final int filterType;

    public FileNameFilter(String str, int i) {
        this.filterType = i;
        this.nameFilter = str;
    }

    @Override
    public final boolean accept(File it) {
        // Type 0 calls getName with no null check and logs every name tested; any other type
        // rejects null files, directories and other non-regular files before the substring test.
        switch (this.filterType) {
            case 0: {
                String str = this.nameFilter;
                String name = it.getName();
                ThemeLog.d("d", "[getSolbeDorMp4Path] fileName=" + name);
                return name.contains(str);
            }
            default: {
                String str = this.nameFilter;
                return it != null && it.isFile() && it.getName().contains(str);
            }
        }
    }
}
