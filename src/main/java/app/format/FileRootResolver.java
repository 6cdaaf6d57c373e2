/*
 * Maps content URI paths of the form /rootName/relative/path to files under named root
 * directories, in the way a FileProvider path strategy does. resolveFile takes the first segment
 * as the root name and looks it up in roots. It then joins the decoded remainder to that root,
 * makes the result canonical and rejects it if it lands outside the root. roots starts empty and
 * has to be filled before resolveFile can succeed.
 */
package app.format;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class FileRootResolver {
    public final HashMap roots = new HashMap();
    public final String authority;

    public FileRootResolver(String str) {
        this.authority = str;
    }

    /**
     * True when first equals second or lies beneath it, ignoring one trailing slash on each. The
     * added '/' stops "/data/app2" from counting as under "/data/app".
     */
    public static boolean isSubPath(String first, String second) {
        String fileName = removeTrailingSlash(first);
        String other = removeTrailingSlash(second);
        return !fileName.equals(other) ? fileName.startsWith(other + '/') : true;
    }

    private static String removeTrailingSlash(String path) {
        return path.length() > 0 && path.charAt(path.length() - 1) == '/' ? path.substring(0, path.length() - 1) : path;
    }

    public final File resolveFile(Uri uri) {
        String encodedPath = uri.getEncodedPath();
        // The encoded path must contain a second slash after the leading one; otherwise indexOf
        // gives -1 and substring throws.
        int key = encodedPath.indexOf('/', 1);
        String pathSegments = Uri.decode(encodedPath.substring(1, key));
        String subPath = Uri.decode(encodedPath.substring(key + 1));
        File root = (File) roots.get(pathSegments);
        if (root == null) {
            throw new IllegalArgumentException(TextHelper.concatUri("Unable to find configured root for ", uri));
        } else {
            File pathSegments2 = new File(root, subPath);
            try {
                // Making the path canonical resolves ".." segments and symbolic links before the
                // containment check, so "root/../etc" cannot pass as inside root.
                pathSegments2 = pathSegments2.getCanonicalFile();
            } catch (IOException unused) {
                throw new IllegalArgumentException(TextHelper.concatFile("Failed to resolve canonical path for ", pathSegments2));
            }

            if (!isSubPath(pathSegments2.getPath(), root.getPath())) {
                throw new SecurityException("Resolved path jumped beyond configured root");
            } else {
                return pathSegments2;
            }
        }
    }
}
