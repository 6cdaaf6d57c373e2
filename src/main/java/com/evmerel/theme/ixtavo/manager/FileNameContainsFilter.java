/*
 * Accepts only existing regular files whose name contains the keyword as a case-sensitive
 * substring. Directories and a null file are rejected.
 */
package com.evmerel.theme.ixtavo.manager;

import java.io.File;
import java.io.FileFilter;

public final class FileNameContainsFilter implements FileFilter {
    public final String nameKeyword;

    public FileNameContainsFilter(String nameKeyword) {
        this.nameKeyword = nameKeyword;
    }

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        return file != null && file.isFile() && file.getName().contains(this.nameKeyword);
    }
}
