package w1;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the documents that ship in the app's assets, such as the privacy terms page.
 */
public final class AssetFileUtils {
    private static final String TAG = "AssetFileUtils";

    private AssetFileUtils() {
    }

    /**
     * The asset path of a document: the IQOO brand's copy under "iqoo/" when asked for and
     * present, otherwise the shared copy of that name.
     */
    public static String getAssetPath(Context context, String fileName, boolean isIQOO) {
        if (isIQOO) {
            String brandPath = "iqoo/" + fileName;
            try (InputStream in = context.getAssets().open(brandPath)) {
                return brandPath;
            } catch (IOException e) {
                Log.d(TAG, "no brand copy of " + fileName);
            }
        }
        return fileName;
    }

    /** The asset's text read as UTF-8, or "" when it cannot be read. */
    public static String getStringFromFileforPrivacy(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "read " + path + " failed: " + e.getMessage());
            return "";
        }
    }
}
