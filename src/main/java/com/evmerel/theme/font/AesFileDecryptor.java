/*
 * Restores an encrypted file in place. The key string is cut or zero-padded to 16 bytes, and an
 * AES/ECB cipher without padding is built once in the constructor. decrypt strips a 12-byte
 * trailer and then decrypts only the first and last 512-byte regions through memory-mapped
 * buffers. The two-argument decrypt runs that step and then moves the result with
 * FontFileUtils.mvFile. Results are status codes: 0 for success, 1 for an I/O or cipher failure, 2
 * for a failed move and 3 when the cipher could not be initialised.
 */
package com.evmerel.theme.font;

import android.annotation.SuppressLint;

import com.evmerel.theme.utils.ThemeLog;

import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AesFileDecryptor {
    private Key key;
    /**
     * Set by setCipherDecrypt in the constructor; while false, every decrypt call returns 3 before
     * touching the file.
     */
    private boolean cipherReady = false;
    private Cipher cipher;
    public AesFileDecryptor(String strKey) {
        key = getKey(strKey);
        cipherReady = setCipherDecrypt(key);
    }

    /**
     * Uses the key string derived by FontFileUtils.getAesKey.
     */
    public AesFileDecryptor() {
        this(FontFileUtils.getAesKey());
    }

    public final Key getKey(String key) {
        // Bytes come from the platform default charset and only the first 16 are used. A shorter
        // key is filled with zero bytes, so a 10-byte string leaves bytes 10 to 15 as zero, giving
        // a 128-bit AES key.
        byte[] b = key.getBytes();
        byte[] keyBytes = new byte[16];
        for (int i = 0; i < 16 && i < b.length; ++i) {
            keyBytes[i] = b[i];
        }
        return new SecretKeySpec(keyBytes, "AES");
    }

    @SuppressLint("GetInstance")
    public final boolean setCipherDecrypt(Key key) {
        try {
            // NoPadding works here because each doFinal call gets exactly 512 bytes, a multiple of
            // the 16-byte AES block.
            cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return true;
        } catch (InvalidKeyException ie) {
            ie.printStackTrace();
        } catch (NoSuchAlgorithmException nse) {
            nse.printStackTrace();
        } catch (NoSuchPaddingException nspe) {
            nspe.printStackTrace();
        }
        return false;
    }

    public final int decrypt(String filePath) {
        ThemeLog.d("AesDecrypt", "decrypt start");
        RandomAccessFile randomAccessFile = null;
        MappedByteBuffer mappedByteBuffer = null;
        FileChannel fileChannel = null;

        boolean result = false;
        byte[] decodeByte = new byte[512];

        if (!cipherReady) {
            ThemeLog.e("AesDecrypt", "set cipher error!");
            return 3;
        }
        try {
            randomAccessFile = new RandomAccessFile(filePath, "rw");
            // For files too short to hold the trailer plus a 512-byte tail, setLength or map
            // throws, so the method returns 1.
            long fileLenth = randomAccessFile.length();
            ThemeLog.d("AesDecrypt", "fileLenth="+fileLenth);
            //length without the 12-byte trailer
            long totalLensub = fileLenth - 12L;
            ThemeLog.d("AesDecrypt", "totalLensub="+totalLensub);
            //set file length
            randomAccessFile.setLength(totalLensub);

            fileChannel = randomAccessFile.getChannel();
            //decode the first 512 bytes
            mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_WRITE, 0, 512);
            mappedByteBuffer.position(0);
            mappedByteBuffer.get(decodeByte);
            // doFinal returns the cipher to its initialised decrypt state, so the same cipher can
            // decrypt the tail region next.
            decodeByte = cipher.doFinal(decodeByte);
            mappedByteBuffer.position(0);
            mappedByteBuffer.put(decodeByte);
            //decode the last 512 bytes
            mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_WRITE,
                    (totalLensub - 512), 512);
            mappedByteBuffer.position(0);
            mappedByteBuffer.get(decodeByte);
            decodeByte = cipher.doFinal(decodeByte);
            mappedByteBuffer.position(0);
            mappedByteBuffer.put(decodeByte);

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                }
            }
            // force writes the tail region's changes to storage; the mapping stays usable after
            // the file is closed above.
            if (mappedByteBuffer != null) {
                try {
                    mappedByteBuffer.force();
                    mappedByteBuffer.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    result = false;
                }
            }
        }
        // An exception in the body or in any cleanup step leaves result false and yields 1.
        if (!result) {
            ThemeLog.d("AesDecrypt", "decrypt failed");
            return 1;
        }
        ThemeLog.d("AesDecrypt", "decrypt complete");
        return 0;
    }

    public final int decrypt(String srcPath, String targetPath) {
        // Codes 1 and 3 pass through unchanged, and the move runs only after success, so a failed
        // move returns 2 with the decrypted data still at srcPath.
        int ret = decrypt(srcPath);
        if (ret != 0) {
            return ret;
        }

        ThemeLog.d("AesDecrypt", "mvFile start");
        boolean isSuccess = FontFileUtils.mvFile(srcPath, targetPath);
        if (!isSuccess) {
            ThemeLog.e("AesDecrypt", "move file error!");
            return 2;
        }
        ThemeLog.d("AesDecrypt", "mvFile complete");
        return 0;
    }
}
