package com.vivo.common.utils;

import com.evmerel.theme.ThemeApp;
import java.io.File;

// Stands in for com.vivo.common.utils.FileUtils of the vendor SDK, which the build lacks.
public class FileUtils {
    public static void scanMediaFile(ThemeApp p0, File p1) {}
}
