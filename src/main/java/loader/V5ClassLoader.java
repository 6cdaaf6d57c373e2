package loader;

import dalvik.system.PathClassLoader;

/**
 * Loads the web core's classes from its installed APK, with its native libraries.
 */
public class V5ClassLoader extends PathClassLoader {
    public V5ClassLoader(String dexPath, String librarySearchPath, ClassLoader parent) {
        super(dexPath, librarySearchPath, parent);
    }
}
