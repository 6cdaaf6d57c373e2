package com.vivo.vcodecommon.io;

// Stands in for com.vivo.vcodecommon.io.IoUtil of the vendor SDK, which the build lacks.
public class IoUtil {
    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
