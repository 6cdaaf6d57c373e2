// Stands in for the vendor GIF codec's com.vivo.gifcodec.gifencode.GifEncodecJNI, the calls into
// its native GIF encoder. That library is not present, so no encoder opens: jniInit gives the
// null handle 0, and the other calls report failure (-1) or do nothing.
package com.vivo.gifcodec.gifencode;

import java.nio.ByteBuffer;

public final class GifEncodecJNI {
    private GifEncodecJNI() {
    }

    public static long jniInit(String path, int width, int height, int quality, int loop) {
        return 0;
    }

    public static int jniConnectBf(long handle, int format, int frames, int x, int y, int delay, long timeStamp, int[] palette, ByteBuffer data) {
        return -1;
    }

    public static void jniRelease(long handle) {
    }
}
