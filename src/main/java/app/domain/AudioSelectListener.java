package app.domain;

import com.evmerel.theme.utils.ThemeLog;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Reads domain files for the domain repositories: the raw bytes of a file, and the key to domain
 * table a file holds as a JSON object.
 */
public class AudioSelectListener {
    private static final String TAG = "ThemeDomainHelper";

    /** The whole file, or null when it cannot be read. */
    public static byte[] readBytes(AudioSelectListener reader, File file) {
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
            return bytes;
        } catch (IOException e) {
            ThemeLog.e(TAG, "readBytes " + file + ": " + e.getMessage());
            return null;
        }
    }

    /** Each key of the JSON object with its value as text; null when the bytes are no JSON object. */
    public static HashMap<String, String> parseDomains(AudioSelectListener reader, byte[] bytes) {
        try {
            JSONObject object = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            HashMap<String, String> domains = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                domains.put(key, object.optString(key));
            }
            return domains;
        } catch (Exception e) {
            ThemeLog.e(TAG, "parseDomains: " + e.getMessage());
            return null;
        }
    }
}
