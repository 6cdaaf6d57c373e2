// Stands in for the video editor SDK's com.vivo.videoeditorsdk.utils.CubeLutBuffer: a 3D colour
// look-up table read from the .cube file that VideoEditorConfig.setLutPath names, as RGB floats.
package com.vivo.videoeditorsdk.utils;

import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

public class CubeLutBuffer {
    private static final HashMap<String, CubeLutBuffer> sCache = new HashMap<>();

    public ByteBuffer rgbBuffer;
    public int size;

    /** The table registered under name, read once and kept; null when none is set or readable. */
    public static synchronized CubeLutBuffer getCubeLut(String name) {
        CubeLutBuffer lut = sCache.get(name);
        if (lut == null) {
            String path = VideoEditorConfig.getLutPath(name);
            String text = path == null ? null
                    : FileUtil.isAssetPath(path) ? FileUtil.loadStringFromAsset(path) : FileUtil.loadStringFromFile(path);
            lut = text == null ? null : parse(text);
            if (lut != null) {
                sCache.put(name, lut);
            } else {
                Logger.e("CubeLutBuffer", "no cube lut for " + name + " at " + path);
            }
        }
        return lut;
    }

    private static CubeLutBuffer parse(String text) {
        CubeLutBuffer lut = new CubeLutBuffer();
        for (String line : text.split("\n")) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 2 && parts[0].equals("LUT_3D_SIZE")) {
                lut.size = Integer.parseInt(parts[1]);
                lut.rgbBuffer = ByteBuffer.allocateDirect(lut.size * lut.size * lut.size * 3 * 4).order(ByteOrder.nativeOrder());
            } else if (lut.rgbBuffer != null && parts.length == 3 && lut.rgbBuffer.hasRemaining()
                    && (Character.isDigit(parts[0].charAt(0)) || parts[0].charAt(0) == '-' || parts[0].charAt(0) == '.')) {
                for (String part : parts) {
                    lut.rgbBuffer.putFloat(Float.parseFloat(part));
                }
            }
        }
        if (lut.rgbBuffer == null || lut.rgbBuffer.hasRemaining()) {
            return null;
        }
        lut.rgbBuffer.position(0);
        return lut;
    }
}
