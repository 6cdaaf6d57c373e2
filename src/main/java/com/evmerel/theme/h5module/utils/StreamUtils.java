/*
 * Reads an InputStream to its end in 1024-byte chunks and returns everything read as one byte
 * array.
 */
package com.evmerel.theme.h5module.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    /**
     * 输入流转 byte 数组
     */
    public static byte[] streamToBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputStream.read(buffer)) > -1) {
            baos.write(buffer, 0, length);
        }
        baos.flush();

        // The stream is closed here, so callers must not reuse it afterwards. An empty stream
        // yields an empty array.
        inputStream.close();

        return baos.toByteArray();
    }
}
