package com.vivo.security.util;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * Computes a file's SHA-256 digest by reading it through MessageDigest in 20 KB chunks. The
 * resulting 32 bytes are rendered as a 64-character uppercase hexadecimal string.
 */
public final class FileDigest {
    public static String sha256Hex(File file) {
        // Directories and missing paths return null, but a failure while reading or hashing
        // returns an empty string, so callers must handle both.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest;
        byte[] buffer = new byte[20480];
        try {
            digest = MessageDigest.getInstance("SHA-256");
            FileInputStream fileInputStream = new FileInputStream(file);
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                // Only the bytes actually read are hashed, so a short final chunk leaves no stale
                // buffer data in the digest.
                digest.update(buffer, 0, read);
            }
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return FileDigest.toHex(digest.digest());
    }

    private static String toHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 maps a negative byte into 0..255. A value of 10 gives "A", which is
            // padded to "0A".
            String hex = Integer.toHexString(bytes[i] & 255).toUpperCase();
            if (hex.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hex);
        }
        return stringBuilder.toString();
    }
}
