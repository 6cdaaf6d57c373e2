/*
 * Locates native library entries inside the app's installed APK files, checking the base APK first
 * and then any split APKs. getApkPaths supplies the ordered path list, and both lookups walk it.
 * findLibraryEntry opens each APK as a zip and returns the first entry under lib/<abi>/<name>,
 * leaving that zip open inside the returned LibraryEntry. findLibraryNames instead collects the
 * names of every ABI directory that holds the given library.
 */
package app.libs;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkLibraryFinder implements ApkLibrarySource {

    /**
     * Pairs a found entry with the still-open ZipFile it came from, so the caller can read the
     * entry and then close the file.
     */
    public static class LibraryEntry {
        public ZipEntry entry;
        public ZipFile zipFile;

        public LibraryEntry(ZipFile zipFile, ZipEntry zipEntry) {
            this.zipFile = zipFile;
            this.entry = zipEntry;
        }
    }

    /**
     * The base sourceDir is always at index 0 and split paths follow in their original order, e.g.
     * two splits give a three-element array.
     */
    public final String[] getApkPaths(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String[] splitSourceDirs = applicationInfo.splitSourceDirs;
        if (splitSourceDirs == null || splitSourceDirs.length == 0) {
            return new String[]{applicationInfo.sourceDir};
        }
        int length = splitSourceDirs.length;
        String[] paths = new String[length + 1];
        paths[0] = applicationInfo.sourceDir;
        System.arraycopy(splitSourceDirs, 0, paths, 1, length);
        return paths;
    }

    /**
     * Returns null when no APK holds a match; on success the caller owns the open ZipFile and must
     * close it.
     */
    public final LibraryEntry findLibraryEntry(Context context, String[] abis, String libraryName, LibraryLogger libraryLogger) {
        for (String apkPath : getApkPaths(context)) {
            ZipFile zipFile = null;
            // up to five attempts to open the APK
            int attempt = 0;
            while (true) {
                int nextAttempt = attempt + 1;
                if (attempt >= 5) {
                    break;
                }
                try {
                    // Mode 1 is ZipFile.OPEN_READ; if all five attempts throw, zipFile stays null
                    // and this APK is skipped.
                    zipFile = new ZipFile(new File(apkPath), 1);
                    break;
                } catch (IOException e) {
                    attempt = nextAttempt;
                }
            }
            if (zipFile != null) {
                // the ABI lookup is repeated up to five times
                int pass = 0;
                while (true) {
                    int nextPass = pass + 1;
                    if (pass >= 5) {
                        break;
                    }
                    // ABIs are tried in the caller's order, so the first listed ABI with a match
                    // wins, e.g. abi "arm64-v8a" and name "libx.so" look up
                    // "lib/arm64-v8a/libx.so".
                    for (String abi : abis) {
                        String entryName = "lib" + File.separatorChar + abi + File.separatorChar + libraryName;
                        // A null logger throws here, but only when at least one ABI is given.
                        Objects.requireNonNull(libraryLogger);
                        // the formatted message is not used
                        String.format(Locale.US, "Looking for %s in APK %s...", entryName, apkPath);
                        ZipEntry entry = zipFile.getEntry(entryName);
                        if (entry != null) {
                            return new LibraryEntry(zipFile, entry);
                        }
                    }
                    pass = nextPass;
                }
                try {
                    // The zip is closed only when nothing matched; a failure while closing is
                    // ignored.
                    zipFile.close();
                } catch (IOException e2) {
                }
            }
        }
        return null;
    }

    public final String[] findLibraryNames(Context context, String libraryName) {
        // The group captures one path segment with no separator, i.e. the ABI directory name
        // between "lib/" and the library name.
        Pattern compile = Pattern.compile("lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + libraryName);
        // The set merges ABI names found in several APKs into one entry each; its order is
        // unspecified.
        HashSet hashSet = new HashSet();
        for (String apkPath : getApkPaths(context)) {
            try {
                ZipFile zipFile = new ZipFile(new File(apkPath), 1);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    Matcher matcher = compile.matcher(entries.nextElement().getName());
                    if (matcher.matches()) {
                        hashSet.add(matcher.group(1));
                    }
                }
            } catch (IOException e) {
            }
        }
        // Yields an empty array when no APK holds the library.
        return (String[]) hashSet.toArray(new String[hashSet.size()]);
    }
}
