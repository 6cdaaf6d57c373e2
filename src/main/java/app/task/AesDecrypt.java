/*
 * Decrypts a file in place and can then move it. The key string is cut or padded to 16 bytes and
 * used once, in the constructor, to set up an AES/ECB/NoPadding decryption cipher. decrypt(String)
 * removes the file's last 12 bytes and decrypts only its first and last 512 bytes through
 * memory-mapped buffers. The two-argument decrypt runs that step first and moves the file only
 * when it returned 0. Results are numeric codes: 0 for success, 1 for a decryption or I/O failure,
 * 2 for a failed move and 3 when the cipher was never set up.
 */
package app.task;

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

public final class AesDecrypt {
    /**
     * Shared by every decrypt call on this instance; it is only usable when mSetCipher is true.
     */
    public Cipher mCipher;
    public boolean mSetCipher;

    /**
     * Uses the key string built by CryptoFileUtils.getAesKey.
     */
    public AesDecrypt() {
        this(CryptoFileUtils.getAesKey());
    }

    public AesDecrypt(String str) {
        this.mSetCipher = false;
        // mSetCipher records whether cipher setup succeeded; decrypt checks it and returns 3
        // rather than touching mCipher when it is false.
        this.mSetCipher = setCipherDecrypt(getKey(str));
    }

    public int decrypt(String str, String str2) {
        // A non-zero code from the in-place step is passed straight back, so the file is only
        // moved after a full success.
        int iDecrypt = decrypt(str);
        if (iDecrypt != 0) {
            return iDecrypt;
        }
        ThemeLog.debug("AesDecrypt", "mvFile start");
        // If the rename fails, the decrypted file stays at the source path and 2 is returned.
        if (!CryptoFileUtils.mvFile(str, str2)) {
            ThemeLog.error("AesDecrypt", "move file error!");
            return 2;
        }
        ThemeLog.debug("AesDecrypt", "mvFile complete");
        return 0;
    }

    public Key getKey(String str) {
        // getBytes uses the platform default charset, so the key bytes depend on it for non-ASCII
        // keys.
        byte[] bytes = str.getBytes();
        byte[] bArr = new byte[16];
        // Copies at most 16 bytes: a longer key is cut to its first 16 bytes, and a shorter one
        // leaves the remaining array slots at zero, so the key is always 128 bits.
        for (int i = 0; i < bArr.length && i < bytes.length; i++) {
            bArr[i] = bytes[i];
        }
        return new SecretKeySpec(bArr, "AES");
    }

    @SuppressLint({"GetInstance"})
    public boolean setCipherDecrypt(Key key) {
        try {
            // NoPadding requires every doFinal input to be a multiple of 16 bytes; the 512-byte
            // blocks used by decrypt are 32 AES blocks.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            this.mCipher = cipher;
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, key);
            return true;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
            return false;
        } catch (NoSuchPaddingException e3) {
            e3.printStackTrace();
            return false;
        }
    }

    /**
     * Returns 3 without opening the file when the cipher is not set up.
     */
    public int decrypt(String str) {
        ThemeLog.debug("AesDecrypt", "decrypt start");
        byte[] bArr = new byte[512];
        if (!this.mSetCipher) {
            ThemeLog.error("AesDecrypt", "set cipher error!");
            return 3;
        }
        RandomAccessFile randomAccessFile = null;
        FileChannel fileChannel = null;
        MappedByteBuffer mappedByteBufferMap = null;
        // The file ends with 12 extra bytes; its first and last 512-byte blocks are decrypted in place.
        try {
            randomAccessFile = new RandomAccessFile(str, "rw");
            long length = randomAccessFile.length();
            ThemeLog.debug("AesDecrypt", "fileLenth=" + length);
            // Example: a 2,060-byte file is trimmed to 2,048 bytes, so the second block starts at
            // 2048 - 512 = 1536. A file shorter than 12 bytes makes setLength throw, which returns
            // 1.
            long j = length - 12;
            ThemeLog.debug("AesDecrypt", "totalLensub=" + j);
            // The truncation is written to the file before any decryption takes place.
            randomAccessFile.setLength(j);
            fileChannel = randomAccessFile.getChannel();
            mappedByteBufferMap = fileChannel.map(FileChannel.MapMode.READ_WRITE, 0L, bArr.length);
            mappedByteBufferMap.position(0);
            mappedByteBufferMap.get(bArr);
            // doFinal returns the cipher to its initialised state, so the same mCipher can decrypt
            // the second block. In ECB mode each 16-byte block decrypts on its own.
            byte[] bArrDoFinal = this.mCipher.doFinal(bArr);
            mappedByteBufferMap.position(0);
            mappedByteBufferMap.put(bArrDoFinal);
            // If the trimmed file is under 512 bytes, j - 512 is negative and map throws, which
            // returns 1. Under 1,024 bytes the two regions overlap, and the overlapping bytes go
            // through the cipher twice.
            mappedByteBufferMap = fileChannel.map(FileChannel.MapMode.READ_WRITE, j - bArr.length, bArr.length);
            mappedByteBufferMap.position(0);
            mappedByteBufferMap.get(bArr);
            byte[] bArrDoFinal2 = this.mCipher.doFinal(bArr);
            mappedByteBufferMap.position(0);
            mappedByteBufferMap.put(bArrDoFinal2);
        } catch (Exception e) {
            e.printStackTrace();
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (mappedByteBufferMap != null) {
                try {
                    mappedByteBufferMap.force();
                    mappedByteBufferMap.clear();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            ThemeLog.debug("AesDecrypt", "decrypt failed");
            return 1;
        } catch (Throwable th) {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
            if (mappedByteBufferMap != null) {
                try {
                    mappedByteBufferMap.force();
                    mappedByteBufferMap.clear();
                } catch (Exception e6) {
                    e6.printStackTrace();
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
            }
            throw th;
        }
        // z turns false if any close or flush step fails, so a decryption that otherwise finished
        // still reports 1.
        boolean z = true;
        try {
            randomAccessFile.close();
        } catch (Exception e8) {
            e8.printStackTrace();
            z = false;
        }
        try {
            mappedByteBufferMap.force();
            mappedByteBufferMap.clear();
        } catch (Exception e9) {
            e9.printStackTrace();
            z = false;
        }
        try {
            fileChannel.close();
        } catch (Exception e10) {
            e10.printStackTrace();
            z = false;
        }
        if (!z) {
            ThemeLog.debug("AesDecrypt", "decrypt failed");
            return 1;
        }
        ThemeLog.debug("AesDecrypt", "decrypt complete");
        return 0;
    }
}
