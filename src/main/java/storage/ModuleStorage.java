package storage;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the tracker's module list (its JSON) in a file of the app's files folder, for the
 * memory-optimized mode in which preferences live in memory only.
 */
public final class ModuleStorage {
    private static final String TAG = "ModuleStorage";
    private static final String FILE_NAME = "vcode_modules.json";

    public static final class Holder {
        public static final ModuleStorage INSTANCE = new ModuleStorage();

        private Holder() {
        }
    }

    private ModuleStorage() {
    }

    // The stored JSON, or null when none is stored or it cannot be read.
    public synchronized String readModuleJson(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.w(TAG, "readModuleJson failed", e);
            return null;
        }
    }

    public synchronized void writeModuleJson(Context context, String json) {
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), FILE_NAME))) {
            out.write(json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, "writeModuleJson failed", e);
        }
    }
}
