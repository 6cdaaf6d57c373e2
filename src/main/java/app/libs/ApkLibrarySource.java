package app.libs;

import android.content.Context;

/**
 * Finds native libraries packed in the app's APKs.
 */
public interface ApkLibrarySource {
    ApkLibraryFinder.LibraryEntry findLibraryEntry(Context context, String[] abis, String libraryName, LibraryLogger libraryLogger);

    String[] findLibraryNames(Context context, String libraryName);
}
