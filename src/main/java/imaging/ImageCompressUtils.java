package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.evmerel.theme.ThemeApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Shrinks a picture to fit within a maximum size before the editor loads it. A picture that
 * already fits is used as it is; a larger one is decoded down-sampled, scaled to fit and written
 * as a JPEG into the app's cache.
 */
public final class ImageCompressUtils {
    private static final String TAG = "ImageCompressUtils";
    private static final String CACHE_DIR = "compress_image";

    private ImageCompressUtils() {
    }

    /** The path of a picture no larger than maxWidth x maxHeight: path itself, or a compressed copy; null when it cannot be read. */
    public static String compressImage(int maxWidth, int maxHeight, String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        if (width <= maxWidth && height <= maxHeight) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min(maxWidth / (float) decoded.getWidth(), maxHeight / (float) decoded.getHeight()));
        Bitmap scaled = scale < 1f
                ? Bitmap.createScaledBitmap(decoded, Math.max(1, Math.round(decoded.getWidth() * scale)),
                        Math.max(1, Math.round(decoded.getHeight() * scale)), true)
                : decoded;
        File dir = new File(ThemeApp.getInstance().getCacheDir(), CACHE_DIR);
        dir.mkdirs();
        File out = new File(dir, new File(path).getName().replaceAll("\\.[^.]*$", "") + "_"
                + Integer.toHexString(new File(path).getAbsolutePath().hashCode()) + "_" + maxWidth + "x" + maxHeight + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 95, stream);
            return out.getAbsolutePath();
        } catch (Exception e) {
            Log.w(TAG, "compressImage failed, path: " + path, e);
            return path;
        } finally {
            if (scaled != decoded) {
                scaled.recycle();
            }
            decoded.recycle();
        }
    }
}
