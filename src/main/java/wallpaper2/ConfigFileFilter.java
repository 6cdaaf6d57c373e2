/*
 * Accepts or rejects directory entries by file name, using a mode fixed at construction. One mode
 * keeps ".itz" names, one keeps ".jpg" names, and the others keep a small set of configuration
 * file names. The directory argument is never consulted.
 */
package wallpaper2;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

public final class ConfigFileFilter implements FilenameFilter {
    public final int filterType;

    public ConfigFileFilter(int filterType) {
        this.filterType = filterType;
    }

    @Override
    public final boolean accept(File dir, String name) {
        // Matching is case-sensitive and uses only the name, so for example "a.JPG" fails mode 1.
        switch (this.filterType) {
            case 0:
                return name.endsWith(".itz");
            case 1:
                return name.endsWith(".jpg");
            case 2:
                // Mode 2 and every other mode both accept "AppConfigs.xml" and the "FNKConfigs-"
                // prefix, and differ only in their second exact name. An empty or null name is
                // rejected in both.
                return (!TextUtils.isEmpty(name) && (name.equals("AppConfigs.xml") || name.equals("vcode_impl_common.xml") || name.startsWith("FNKConfigs-"))) ? true : false;
            default:
                return (!TextUtils.isEmpty(name) && (name.equals("AppConfigs.xml") || name.equals("SdkConfigs.xml") || name.startsWith("FNKConfigs-"))) ? true : false;
        }
    }
}
