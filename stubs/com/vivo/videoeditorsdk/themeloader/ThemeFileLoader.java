// Stands in for the video editor SDK's ThemeFileLoader: reads a theme package's files (from the
// app's assets or from storage), as bitmaps, bytes, text or GL textures.
package com.vivo.videoeditorsdk.themeloader;

import android.graphics.Bitmap;

public interface ThemeFileLoader {
    Bitmap loadBitmap(String path);

    String loadStringFromFile(String path);

    byte[] loadBufferFromFile(String path);

    int loadTexture(String path);

    int loadTextureAbsolutePath(String absolutePath);
}
