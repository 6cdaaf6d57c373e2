// Stands in for the vendor video editor SDK's com.vivo.videoeditorsdk.utils.FileUtil: reading
// bitmaps, bytes and text from files or from the app's assets. Asset paths start with
// VideoEditorConfig.ASSTESFILEPREFIX ("assets:/") or ANDROIDASSETSFILEPREFIX.
package com.vivo.videoeditorsdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class FileUtil {
    private static final String TAG = "FileUtil";

    private FileUtil() {
    }

    /** The asset prefix that the path starts with, or "" for a plain file path. */
    public static String getAssetPathPrefix(String path) {
        if (path != null) {
            if (path.startsWith(VideoEditorConfig.ASSTESFILEPREFIX)) {
                return VideoEditorConfig.ASSTESFILEPREFIX;
            }
            if (path.startsWith(VideoEditorConfig.ANDROIDASSETSFILEPREFIX)) {
                return VideoEditorConfig.ANDROIDASSETSFILEPREFIX;
            }
        }
        return "";
    }

    public static boolean isAssetPath(String path) {
        return !getAssetPathPrefix(path).isEmpty();
    }

    private static InputStream openAsset(String path) throws IOException {
        return VideoEditorConfig.getContext().getAssets().open(path.substring(getAssetPathPrefix(path).length()));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The bitmap of a file or asset path; null when it cannot be read. */
    public static Bitmap loadBitmap(String path) {
        return isAssetPath(path) ? loadBitmapFromAssets(path) : loadBitmapFromExternal(path);
    }

    public static Bitmap loadBitmapFromAssets(String path) {
        try (InputStream in = openAsset(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "loadBitmapFromAssets " + path + ": " + e);
            return null;
        }
    }

    public static Bitmap loadBitmapFromExternal(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static byte[] loadBufferFromFile(String path) {
        try {
            return readAll(new FileInputStream(path));
        } catch (IOException e) {
            Log.e(TAG, "loadBufferFromFile " + path + ": " + e);
            return null;
        }
    }

    public static byte[] loadBufferFromAssets(String path) {
        try {
            return readAll(openAsset(path));
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "loadBufferFromAssets " + path + ": " + e);
            return null;
        }
    }

    public static String loadStringFromFile(String path) {
        byte[] data = loadBufferFromFile(path);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public static String loadStringFromAsset(String path) {
        byte[] data = loadBufferFromAssets(path);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /**
     * The inverse of the scale at which a texture covers the surface when turned by rotationZ
     * degrees: the rotated surface's bounding box must fit inside the scaled texture.
     */
    public static float calculateScale(int surfaceWidth, int surfaceHeight, int textureWidth, int textureHeight, float rotationZ) {
        double radians = Math.toRadians(rotationZ);
        double cos = Math.abs(Math.cos(radians));
        double sin = Math.abs(Math.sin(radians));
        double boxWidth = surfaceWidth * cos + surfaceHeight * sin;
        double boxHeight = surfaceWidth * sin + surfaceHeight * cos;
        double cover = Math.max(boxWidth / textureWidth, boxHeight / textureHeight);
        return cover == 0 ? 1f : (float) (1.0 / cover);
    }
}
