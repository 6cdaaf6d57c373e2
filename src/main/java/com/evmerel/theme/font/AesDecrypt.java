/*
 * Decrypts files and byte arrays with AES in ECB mode without padding, using a key taken from a
 * string. The constructor builds the key and cipher once and records whether setup worked.
 * decrypt(path) checks that flag, strips a 12-byte trailer and decrypts in place only the leading
 * and trailing 512-byte regions, through memory-mapped buffers. The two-argument decrypt then
 * moves the result and, if the move fails, re-encrypts the source with AesEncrypt. Results are
 * reported as the int codes declared at the top.
 */
package com.evmerel.theme.font;

import android.util.Log;

import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesDecrypt {
    public static final String TAG = "AesDecrypt";
    public static final int DECRYPT_SUCCESS = 0;
    public static final int DECRYPT_BUFFER_ERROR = 1;
    public static final int MOVE_FILE_ERROR = 2;
    public static final int SET_CIPHER_ERROR = 3;
    public static final int FILE_CLOSE_ERROR = 4;
    public static final int SET_LENGTH_ERROR = 5;
    public static final int FILE_TOO_LARGE = 6;
    public static final int FORCE_BUFFER_ERROR = 7;

    private Cipher mCipherDecrypt;
    /**
     * Set only by the constructor. When false, decrypt(path) returns SET_CIPHER_ERROR without
     * touching the file.
     */
    private boolean mSetCipherResult = false;
    private Key mKey;

    public AesDecrypt(String aesKey) {
        mKey = getKey(aesKey);
        mSetCipherResult = setCipherDecrypt(mKey);
    }

    public AesDecrypt() {
        this(AesUtils.getAesKey());
    }

    /**
     * Takes the string's bytes in the platform default charset and copies them into a fixed
     * 16-byte array. A 10-byte key leaves the last 6 bytes zero, and a 20-byte key is cut to its
     * first 16, so the result is always a 128-bit AES key.
     */
    public Key getKey(String aesKey) {
        byte[] keyTemp = aesKey.getBytes();
        byte[] byteTemp = new byte[16];
        int i;
        for (i = 0; i < byteTemp.length && i < keyTemp.length; i++) {
            byteTemp[i] = keyTemp[i];
        }
        Key key = new SecretKeySpec(byteTemp, "AES");

        return key;
    }

    public boolean setCipherDecrypt(Key key) {
        try {
            // NoPadding requires input lengths that are multiples of the 16-byte AES block, and
            // the 512-byte regions used below satisfy this. In ECB mode doFinal returns the cipher
            // to its initialized state, so one instance serves every later call.
            mCipherDecrypt = Cipher.getInstance("AES/ECB/NoPadding");
            mCipherDecrypt.init(Cipher.DECRYPT_MODE, key);
            return true;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return false;
    }

    public int decrypt(String path) {
        Log.d(TAG, "decrypt start");
        boolean result = true;
        byte[] bufferDecrypt = new byte[512];
        long fileLenth, totalLensub;
        RandomAccessFile mRandomAccessFile = null;
        MappedByteBuffer buffer = null;
        FileChannel mFileChannel = null;
        byte[] tempstart;
        byte[] temp;

        if (!mSetCipherResult) {
            Log.e(TAG, "set cipher error!");
            return SET_CIPHER_ERROR;
        }

        try {
            mRandomAccessFile = new RandomAccessFile(path, "rw");
            fileLenth = mRandomAccessFile.length();
            Log.d(TAG, "fileLenth=" + fileLenth);
            // the last 12 bytes of the file are stripped before decrypting
            totalLensub = fileLenth - 12;
            Log.d(TAG, "totalLensub=" + totalLensub);
            // The file is truncated on disk before any decryption, so the trailer is gone even if
            // a later step fails and DECRYPT_BUFFER_ERROR is returned.
            mRandomAccessFile.setLength(totalLensub);
            mFileChannel = mRandomAccessFile.getChannel();
            // only the first and the last 512 bytes are encrypted
            buffer = mFileChannel.map(FileChannel.MapMode.READ_WRITE, 0, 512);
            buffer.position(0);
            buffer.get(bufferDecrypt);
            tempstart = mCipherDecrypt.doFinal(bufferDecrypt);
            buffer.position(0);
            buffer.put(tempstart);
            // Example: a 2060-byte file is cut to 2048 bytes, so this maps bytes 1536 to 2047
            // after bytes 0 to 511 were handled.
            buffer = mFileChannel.map(FileChannel.MapMode.READ_WRITE,
                    totalLensub - 512, 512);
            buffer.position(0);
            buffer.get(bufferDecrypt);
            temp = mCipherDecrypt.doFinal(bufferDecrypt);
            buffer.position(0);
            buffer.put(temp);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            try {
                if (mRandomAccessFile != null) {
                    mRandomAccessFile.close();
                }
                if (buffer != null) {
                    buffer.force();
                    buffer.clear();
                }
                if (mFileChannel != null) {
                    mFileChannel.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                result = false;
            }
        }

        // Any exception while mapping, decrypting or closing collapses into DECRYPT_BUFFER_ERROR.
        if (!result) {
            Log.d(TAG, "decrypt failed");
            return DECRYPT_BUFFER_ERROR;
        } else {
            Log.d(TAG, "decrypt complete");
            return DECRYPT_SUCCESS;
        }

    }

    public int decrypt(String src, String dest) {
        int ret = decrypt(src);
        // A failed decrypt code is returned unchanged, and the move is skipped.
        if (ret == DECRYPT_SUCCESS) {
            Log.d(TAG, "mvFile start");
            boolean result = AesUtils.mvFile(src, dest);
            if (!result) {
                AesEncrypt encr;

                Log.e(TAG, "move file error!");
                // re-encrypt the source file until it succeeds
                encr = new AesEncrypt();
                // Each retry uses a fresh AesEncrypt, and the loop ends only once encrypt reports
                // 0.
                while (encr.encrypt(src) != 0) {
                    encr = new AesEncrypt();
                }
                ret = MOVE_FILE_ERROR;
            } else {
                Log.d(TAG, "mvFile complete");
                ret = DECRYPT_SUCCESS;
            }
        }
        return ret;
    }
    
    
    /**
     * Decrypts a whole array in one call. Its length must be a multiple of 16, and null is
     * returned when the cipher throws IllegalBlockSizeException or BadPaddingException.
     */
    public byte[] decryptByte(byte[] data){
        byte[] buffer = null;
        try {
            buffer = mCipherDecrypt.doFinal(data);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return buffer;
    }
}
