/*
 * Loads theme resources from the app's assets, resolving each relative name under the theme folder
 * given at construction. Bitmaps are decoded straight from asset streams, and strings are decoded
 * as UTF-8 from the bytes that loadBufferFromFile reads. Textures are made by loading a bitmap,
 * passing it to GlUtil.initTexture and recycling it. Errors are logged and turned into a null
 * result or texture id 0, not thrown.
 */
package com.vivo.videoeditorsdk.themeloader;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evmerel.theme.download.LogHelper;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.utils.FileUtil;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import logging.ExceptionLogger;

public class AssetsThemeFileLoader implements ThemeFileLoader {

    /**
     * Prefix joined to every relative name with File.separator; for example "themes/a" and
     * "img.png" give "themes/a/img.png" on Android.
     */
    public String mThemePath;

    public AssetsThemeFileLoader(String path) {
        LogHelper.logVerboseString("AssetsTheme path ", path, TAG);
        mThemePath = path;
    }

    @Override
    public Bitmap loadBitmap(String strImagePath) {
        String strImageFullPath;
        InputStream inputStream;

        AssetManager am = VideoEditorConfig.getResource().getAssets();
        Bitmap bitmap = null;

        try {
            strImageFullPath = mThemePath + File.separator + strImagePath;
            // 调用assets图片的全路径就是assets文件夹下的文件路径+逻辑名称
            Logger.v(TAG, "loadBitmap, image path " +strImageFullPath);
            // AssetManager paths are relative to the assets root; on IOException the bitmap stays
            // null and null is returned.
            inputStream = am.open(strImageFullPath);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            ExceptionLogger.logException("loadBitmap exception ", e, TAG);
        }

        return bitmap;
    }

    @Override
    public String loadStringFromFile(String fileName) {
        String bufferString = null;
        try {
            byte[] bts = loadBufferFromFile(fileName);
            // A null buffer means the file was missing or unreadable, and it is passed on as null.
            if (bts == null) {
                return null;
            }
            // If decoding fails, the catch logs it and bufferString stays null.
            bufferString = new String(bts, "UTF-8");
        } catch (Exception e) {
            LogHelper.logErrorwithAction("loadStringFromFile exception ", e, TAG);
        }
        return bufferString;
    }

    @Override
    public int loadTexture(String strImagePath) {
        Logger.v(TAG, "loadTexture path " +strImagePath);
        // Only this method adds the theme folder; loadTextureAbsolutePath passes its path
        // unchanged to FileUtil.loadBitmapFromAssets.
        return loadTextureAbsolutePath(mThemePath + File.separator + strImagePath);
    }

    @Override
    public int loadTextureAbsolutePath(String absolutePath) {
        // Stays 0 when no bitmap is obtained, so 0 marks a texture that could not be made.
        int textureID = 0;

        Logger.v(TAG, "loadTextureAbsolutePath, image path " + absolutePath);

        Bitmap bitmap = FileUtil.loadBitmapFromAssets(absolutePath);
        if (bitmap != null) {
            textureID = GlUtil.initTexture(bitmap);
            // Recycled after initTexture returns, which frees the bitmap's pixel memory; the
            // bitmap must not be used after this line.
            bitmap.recycle();
        }

        return textureID;
    }

    @Override
    public byte[] loadBufferFromFile(String fileName) {
        String filePath = mThemePath + File.separator + fileName;
        Resources resource = VideoEditorConfig.getResource();
        LogHelper.logVerboseString("loadStringFromFile ", filePath, TAG);
        try {
            InputStream stream = resource.getAssets().open(filePath);
            ByteArrayOutputStream internalBuffer = new ByteArrayOutputStream();
            int oneCharacter;
            // Copies one byte per read call until read returns -1 at end of stream, into a buffer
            // that grows as needed.
            while ((oneCharacter = stream.read()) !=-1) {
                internalBuffer.write(oneCharacter);
            }
            byte[] bts = internalBuffer.toByteArray();
            internalBuffer.close();
            stream.close();
            return bts;
        } catch (FileNotFoundException fe) {
            Logger.w(TAG, "file not found " + filePath);
        } catch (IOException e) {
            ExceptionLogger.logException("loadBufferFromFile exception ", e, TAG);
        }
        return null;
    }

    public static String TAG = "AssetsTheme";
}
