package com.vivo.vcodecommon;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

// Stands in for com.vivo.vcodecommon.ZipUtil of the vendor SDK, which the build lacks.
public class ZipUtil {
    /** GZIP-compresses data; null on failure. */
    public static byte[] compress(byte[] data) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
            gz.write(data);
        } catch (Exception e) {
            return null;
        }
        return bos.toByteArray();
    }
}
