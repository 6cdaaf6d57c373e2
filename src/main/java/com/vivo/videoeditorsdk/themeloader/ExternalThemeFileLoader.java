/*
 * Resolves theme resources relative to a theme directory given at construction and returns them as
 * decoded bitmaps, raw bytes, UTF-8 strings or GL texture ids. Each relative-path method joins the
 * path as mThemePath + File.separator + path, so "theme/a" and "img.png" become "theme/a/img.png".
 * loadStringFromFile builds on loadBufferFromFile, and loadTexture builds on loadBitmap, uploading
 * through GlUtil and then recycling the bitmap. Failures come back as null for bitmaps, buffers
 * and strings, and as 0 from loadTexture.
 */
package com.vivo.videoeditorsdk.themeloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evmerel.theme.download.LogHelper;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.utils.FileUtil;
import com.vivo.videoeditorsdk.utils.Logger;

import java.io.File;
import java.io.FileInputStream;

public class ExternalThemeFileLoader implements ThemeFileLoader {
    public static String TAG = "ExternalThemeFileLoader";
    /**
     * Root directory prepended to every relative path; if it is null, StringBuilder appends the
     * text "null" in its place.
     */
    public String mThemePath = null;

    public ExternalThemeFileLoader(String themePath) {
        this.mThemePath = themePath;
    }

    @Override
    public Bitmap loadBitmap(String path) {
        StringBuilder stringBuilder;
        stringBuilder = new StringBuilder();
        stringBuilder.append(this.mThemePath);
        stringBuilder.append(File.separator);
        stringBuilder.append(path);
        String imagePath = stringBuilder.toString();
        Logger.v(TAG, "loadBitmap, image path " + imagePath);
        // BitmapFactory.decodeFile returns null when the file is absent or cannot be decoded, and
        // loadTexture treats that null as failure.
        return BitmapFactory.decodeFile(imagePath);
    }

    @Override
    public byte[] loadBufferFromFile(String path) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.mThemePath);
        stringBuilder.append(File.separator);
        stringBuilder.append(path);
        String filePath = stringBuilder.toString();
        LogHelper.logVerboseString("loadBufferFromFile ", filePath, TAG);
        FileInputStream fileInputStream = null;
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            boolean exist = file.exists();
            boolean isFile = false;
            if (exist) {
                isFile = file.isFile();
            }
            // A missing path or a directory leaves buffer null, so the caller sees the same null
            // as it would for an I/O error.
            if (isFile) {
                fileInputStream = new FileInputStream(file);
                int length = fileInputStream.available();
                buffer = new byte[length];
                fileInputStream.read(buffer);
                fileInputStream.close();
            }
        } catch (Exception e) {
            LogHelper.logErrorwithAction("loadBufferFromFile exception ", e, TAG);
            // Any exception, including one from a failed read, discards the partial buffer so that
            // the caller receives null.
            buffer = null;

        }
        return buffer;
    }

    @Override
    public String loadStringFromFile(String path) {
        byte[] bytes = null;
        String result = null;

        try {
            bytes = loadBufferFromFile(path);

            // A null buffer is returned as null directly instead of being passed to the String
            // constructor.
            if (bytes == null) {
                return null;
            }
            result = new String(bytes, "UTF-8");
        } catch (Exception e) {
            LogHelper.logErrorwithAction("loadStringFromFile exception ", e, TAG);
        }
        return result;
    }

    @Override
    public int loadTexture(String path) {
        Bitmap bitmap = loadBitmap(path);
        if (bitmap != null) {
            int textureID = GlUtil.initTexture(bitmap);
            // The pixels have already been handed to initTexture, so the bitmap is recycled to
            // release its memory.
            bitmap.recycle();
            return textureID;
        } else {
            LogHelper.logVerboseString("load bitmap failed path ", path, TAG);
            // 0 is the failure value that callers receive in place of a texture id.
            return 0;
        }

    }

    @Override
    public int loadTextureAbsolutePath(String absolutePath) {
        Logger.v(TAG, "loadTextureAbsolutePath, image path " + absolutePath);
        // Unlike loadTexture, this method uses the path as given and does not join it with
        // mThemePath.
        Bitmap bitmap = FileUtil.loadBitmapFromExternal(absolutePath);
        int textureID = GlUtil.initTexture(bitmap);
        bitmap.recycle();
        return textureID;
    }
}
