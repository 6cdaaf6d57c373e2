/*
 * Accepts entries whose name ends with .png, case-sensitively. The directory argument is ignored.
 */
package com.evmerel.theme.ixtavo.manager;

import java.io.File;
import java.io.FilenameFilter;

public final class PngFilenameFilter implements FilenameFilter {
    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String name) {
        return name.endsWith(".png");
    }
}
