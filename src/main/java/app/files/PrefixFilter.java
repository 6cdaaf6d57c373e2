/*
 * Accepts a file name only when it starts with the stored prefix, ignoring the directory argument.
 */
package app.files;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 文件前缀过滤器
 *
 */
public final class PrefixFilter implements FilenameFilter {
    /**
     * 前缀
     */
    public final String prefix;

    public PrefixFilter(final String prefix) {
        this.prefix = prefix;
    }

    /**
     * Matching is case-sensitive.
     */
    @Override
    public final boolean accept(final File dir, final String name) {
        // 检测文件名是否以指定前缀开头
        return name.startsWith(prefix);
    }
}
