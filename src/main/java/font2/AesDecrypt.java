/*
 * Decrypts a file in place with AES in ECB mode without padding, changing only two 512-byte
 * regions. The constructor turns a key string into a 16-byte key and prepares the cipher. decrypt
 * cuts 12 trailing bytes off the file and decrypts its first and last 512 bytes through
 * memory-mapped buffers, and the two-argument form then moves the file. Return codes are 0 for
 * success, 1 for decryption failure, 2 for move failure and 3 when the cipher could not be set up.
 */
package font2;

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

public class AesDecrypt {
    public Cipher cipher;
    public boolean cipherReady = false;

	public AesDecrypt() {
        this(AesHelper.getAesKey());
	}

    public AesDecrypt(String key) {
        Key aesKey = getKey(key);
        cipherReady = setCipherDecrypt(aesKey);
    }

	public int decrypt(String baseFilePath) {
        ThemeLog.d("AesDecrypt", "decrypt start");
		// Inside the try, 1 means success and 0 means failure; a failure in the try or in any
		// close step sets it to 0. At the end, 1 becomes the return value 0 and 0 becomes the
		// return value 1.
		int result = 0;
		// 缓冲数据
		byte[] buff = new byte[512];
		FileChannel fc = null;
		RandomAccessFile raf = null;
		MappedByteBuffer buffer = null;

        if (!cipherReady) {
            ThemeLog.e("AesDecrypt", "set cipher error!");
            return 3;
        }

		try {
			raf = new RandomAccessFile(baseFilePath, "rw");

			final long fileLenth = raf.length();
            ThemeLog.d("AesDecrypt", "fileLenth=" + fileLenth);

			// 去掉文件尾部的 12 个字节
            long totalLensub = fileLenth - 12;
            ThemeLog.d("AesDecrypt", "totalLensub=" + totalLensub);

            //重设文件大小
			raf.setLength(totalLensub);

			fc = raf.getChannel();
			// Map文件到内存中
			buffer = fc.map(FileChannel.MapMode.READ_WRITE, 0, 512);
			buffer.position(0);
			buffer.get(buff);

            byte[] decryBlock = cipher.doFinal(buff);
			//解密头部
			buffer.position(0);
			buffer.put(decryBlock);

			//解密末尾数据
            buffer = fc.map(FileChannel.MapMode.READ_WRITE, totalLensub - 512, 512);
            buffer.position(0);
            buffer.get(buff);
            byte[] tailcont = cipher.doFinal(buff);
            buffer.position(0);
            buffer.put(tailcont);

			result = 1;
		} catch (Exception e) {
			e.printStackTrace();
			result = 0;
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (Exception e) {
					e.printStackTrace();
					result = 0;
				}
			}
			// A mapping stays valid after its channel and file are closed, so forcing it here
			// still writes the data back; buffer holds the last mapping that was made.
			if (buffer != null) {
				try {
					buffer.force();
					buffer.clear();
				} catch (Exception e) {
					e.printStackTrace();
					result = 0;
				}
			}
			if (fc != null) {
				try {
					fc.close();
				} catch (Exception e) {
					e.printStackTrace();
					result = 0;
				}
			}
		}
		if (result == 0) {
			ThemeLog.d("AesDecrypt", "decrypt failed");
			return 1;
		} else {
			ThemeLog.d("AesDecrypt", "decrypt complete");
			return 0;
		}
	}

    public int decrypt(String baseFilePath, String newPath) {
        int result = decrypt(baseFilePath);
        if (result != 0) {
            return result;
        }

        ThemeLog.d("AesDecrypt", "mvFile start");
        if (!AesHelper.mvFile(baseFilePath, newPath)) {
            ThemeLog.e("AesDecrypt", "move file error!");
            return 2;
        }
        ThemeLog.d("AesDecrypt", "mvFile complete");
        return 0;
    }

	public Key getKey(String seed) {
		// 生成key
		byte[] tempkey = seed.getBytes();
		byte[] realkey = new byte[16];
		for (int k = 0; k < 16; k++) {
			if (k < tempkey.length) {
				realkey[k] = tempkey[k];
			} else {
				break;
			}
		}
		return new SecretKeySpec(realkey, "AES");
	}

    @SuppressLint("GetInstance")
    public boolean setCipherDecrypt(Key key) {
        try {
            // Only these three checked exceptions give false, and cipherReady then makes decrypt
            // return 3 without touching the file.
            cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key);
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
}
