package util;

import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.io.File;

import vcode.storage.VCodePrefs;

/**
 * Where event files wait for upload: one folder in the app's files dir, each file named
 * "<moduleId>_<time>_<name>", so the uploader can send the name after the second '_'.
 */
public final class PathHelper {
    public static final String TAG = "PathHelper";
    /** Files of a module older than this are removed by deleteModuleFiles. */
    private static final long MAX_FILE_AGE_MS = 7L * 24 * 60 * 60 * 1000;

    private PathHelper() {
    }

    public static String getRootDir() {
        File dir = new File(TrackerConfigImpl.getInstance().getContext().getFilesDir(), "vcode_event_files");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** The name under getRootDir for a module's file. */
    public static String getFilePath(String moduleId, String fileName) {
        return moduleId + "_" + System.currentTimeMillis() + "_" + fileName;
    }

    /** Removes the module's files older than seven days and stamps the time of this cleanup. */
    public static void deleteModuleFiles(String moduleId) {
        File[] files = new File(getRootDir()).listFiles();
        long now = System.currentTimeMillis();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(moduleId + "_") && now - file.lastModified() > MAX_FILE_AGE_MS) {
                    file.delete();
                }
            }
        }
        VCodePrefs.prefs.edit().putLong("file_clear_time", now).apply();
    }
}
