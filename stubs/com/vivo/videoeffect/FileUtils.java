// Stands in for the video effect SDK's FileUtils: asset paths ("assets:/..." and the like, as the
// editor SDK's FileUtil knows them) and reading from the app's assets.
package com.vivo.videoeffect;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vivo.videoeditorsdk.utils.FileUtil;

import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isAssetPath(String path) {
        return FileUtil.isAssetPath(path);
    }

    /** The path with its asset prefix taken off. */
    public static String getNoPreAssetPath(String path) {
        return path == null ? null : path.substring(FileUtil.getAssetPathPrefix(path).length());
    }

    public static boolean isAssetFileExist(AssetManager assetManager, String path) {
        try (InputStream in = assetManager.open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static Bitmap getBitmapFromAssets(AssetManager assetManager, String path) {
        try (InputStream in = assetManager.open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
