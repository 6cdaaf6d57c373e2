/*
 * Encrypts a file in place by running AES over its first 512-byte block and its last 512-byte
 * block through memory mappings, then growing the file and writing a 12-byte marker past the
 * original end. The constructor builds the key and cipher once, and every encrypt call reuses that
 * cipher. If cipher setup failed, encrypt returns SET_CIPHER_ERROR without opening the file. The
 * two-argument encrypt first moves the source to the destination, encrypts it there, and moves it
 * back on any nonzero result. Outcomes are reported as the integer codes declared below, not as
 * exceptions.
 */
package com.evmerel.theme.font;

import android.util.Log;

import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesEncrypt {
    public static final int ENCRYPT_SUCCESS = 0;
    public static final int ENCRYPT_BUFFER_ERROR = 1;
    public static final int MOVE_FILE_ERROR = 2;
    public static final int SET_CIPHER_ERROR = 3;
    public static final int FILE_CLOSE_ERROR = 4;
    public static final int SET_LENGTH_ERROR = 5;
    public static final int FILE_TOO_LARGE = 6;
    public static final int FORCE_BUFFER_ERROR = 7;
    public static final String TAG = "AesEncrypt";
    private Key mKey;
    private Cipher mCipherEncrypt;
    /**
     * Stays false unless setCipherEncrypt succeeded in the constructor, and encrypt checks it
     * before touching the file.
     */
    private boolean mSetCipherResult = false;

    public AesEncrypt(){
        this(AesUtils.getAesKey());
    }

    public AesEncrypt(String key){
        mKey = getKey(key);
        mSetCipherResult = setCipherEncrypt(mKey);
    }

    /**
     * Copies at most 16 bytes of the string's default-charset bytes into a zeroed 16-byte array,
     * so the key is always 128 bits: an 8-byte string gives 8 key bytes plus 8 zeros, and a
     * 20-byte string is cut to its first 16.
     */
    public Key getKey(String original) {
    	byte[] keyByte = original.getBytes();
    	byte[] byteTemp = new byte[16];
    	for(int i=0; i<byteTemp.length && i<keyByte.length; i++)
    		byteTemp[i]=keyByte[i];
		Key key = new SecretKeySpec(byteTemp, "AES");
        return key;
    }
    
    public boolean setCipherEncrypt(Key key){
        try {
            // With NoPadding the input must be a multiple of 16 bytes and the output is the same
            // size, so each 512-byte block can be written back over its own region; each doFinal
            // also resets the cipher for the next block.
            mCipherEncrypt = Cipher.getInstance("AES/ECB/NoPadding");
            mCipherEncrypt.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        // Any setup failure ends here, which leaves mSetCipherResult false.
        return false;
    }
    
    public int encrypt(String srcPath){
        Log.d(TAG, "encrypt start");
        int encodeResult;
        if(!mSetCipherResult){
            Log.e(TAG, "set cipher error!");
            encodeResult = SET_CIPHER_ERROR;
        }else{
            byte[] bufferEncrypt = new byte[AesUtils.LENGTH];
            long fileLenth = 0;
            RandomAccessFile fieldRandom = null;
            MappedByteBuffer bufferStart = null;
            MappedByteBuffer bufferEnd = null;
            FileChannel fc = null;
			try {
                fieldRandom = new RandomAccessFile(srcPath, "rw");
                fileLenth = fieldRandom.length();
                Log.d(TAG, "fileLenth="+fileLenth);
                if(fileLenth > AesUtils.MAX_FILE_LENGTH){
                    encodeResult = FILE_TOO_LARGE;
                    Log.e(TAG, "file too large!");
                } else {
                    // A 1,000-byte file grows to 1,012 bytes to make room for the marker.
                    long totalLenadd = fileLenth + AesUtils.ENG_TAG;
                    Log.d(TAG, "totalLenadd="+totalLenadd);
                    
                    // Encrypt the first and the last block in place, then append the end marker
                    fc = fieldRandom.getChannel();
                    // The first block must be written back before the last block is read, because
                    // for files of 512 to 1,023 bytes the two regions overlap and the shared bytes
                    // are encrypted twice.
                    bufferStart = fc.map(FileChannel.MapMode.READ_WRITE, 0, AesUtils.LENGTH);
                    bufferStart.position(0);
                    bufferStart.get(bufferEncrypt);
                    
                    byte[] temp = mCipherEncrypt.doFinal(bufferEncrypt);
                    bufferStart.position(0);
                    bufferStart.put(temp);
                    
                    // For a 1,000-byte file this maps bytes 488 to 999. A file shorter than 512
                    // bytes gives a negative position, so map throws and the catch returns
                    // ENCRYPT_BUFFER_ERROR.
                    bufferStart = fc.map(FileChannel.MapMode.READ_WRITE, fileLenth - AesUtils.LENGTH, AesUtils.LENGTH);
                    bufferStart.position(0);
                    bufferStart.get(bufferEncrypt);
                    temp = mCipherEncrypt.doFinal(bufferEncrypt);
                    bufferStart.position(0);
                    bufferStart.put(temp);
                    
                    // The file is extended before mapping so that the marker region lies inside
                    // it.
                    fieldRandom.setLength(totalLenadd);
                    
                    bufferEnd = fc.map(FileChannel.MapMode.READ_WRITE, fileLenth, AesUtils.ENG_TAG);
                    bufferEnd.position(0);
                    // The marker's length equals AesUtils.ENG_TAG, which fills the mapped region
                    // exactly.
                    byte[] fieEnd = new byte[]{86,105,118,111,83,101,116,116,105,110,103,115};
                    bufferEnd.put(fieEnd);
                    encodeResult = ENCRYPT_SUCCESS;
                    Log.d(TAG, "encrypt complete");
                }
            } catch (Exception e) {
                e.printStackTrace();
                encodeResult = ENCRYPT_BUFFER_ERROR;
                Log.d(TAG, "encrypt failed");
            } finally{
                try{
                    if(fieldRandom != null){
                        fieldRandom.setLength(fileLenth);
                        fieldRandom.close();
                    }
                    if(bufferStart != null){
                        // By this point bufferStart refers only to the last-block mapping. force
                        // writes mapped changes to storage, while clear only resets position and
                        // limit.
                        bufferStart.force();
                        bufferStart.clear();
                    }
                    if(bufferEnd != null){
                        bufferEnd.force();
                        bufferEnd.clear();
                    }
                    if(fc != null)
                    	fc.close();
                }catch(Exception e){
                    e.printStackTrace();
                    // A cleanup failure replaces any earlier result, including success.
                    encodeResult = ENCRYPT_BUFFER_ERROR;
                    Log.d(TAG, "encrypt failed");
                }
            }
        }
        return encodeResult;
    }
    
    public int encrypt(String srcPath, String destPath){
        Log.d(TAG, "mvFile start");
        int encodeResult;
        // Equal paths count as a successful move, so the file is then encrypted where it is.
        boolean result = AesUtils.mvFile(srcPath, destPath);
        if(!result){
            Log.e(TAG, "move file error!");
            encodeResult = MOVE_FILE_ERROR;
        }else{
            Log.d(TAG, "mvFile complete");
            encodeResult = encrypt(destPath);
            if(encodeResult != 0){
                // Repeats the move back until mvFile reports success, so the method does not
                // return while that move keeps failing.
                while(true){
                    if(AesUtils.mvFile(destPath, srcPath)){
                        break;
                    }
                }
            }else{
                encodeResult = 0;
            }
        }
        return encodeResult;
    }

}
