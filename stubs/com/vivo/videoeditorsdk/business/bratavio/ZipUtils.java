// Stands in for the vendor video editor SDK's com.vivo.videoeditorsdk.business.bratavio.ZipUtils:
// zips one frame of YUV meta data into a single-entry zip and reads it back.
package com.vivo.videoeditorsdk.business.bratavio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {
    private static final String ENTRY = "data";

    private ZipUtils() {
    }

    public static byte[] compressToZip(byte[] data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bos)) {
            zos.putNextEntry(new ZipEntry(ENTRY));
            zos.write(data);
            zos.closeEntry();
        }
        return bos.toByteArray();
    }

    public static byte[] decompressFromZip(byte[] zipped) throws IOException {
        try (ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zipped))) {
            if (zis.getNextEntry() == null) {
                throw new IOException("empty zip");
            }
            return zis.readAllBytes();
        }
    }
}
