/*
 * Builds and checks signatures for request parameter maps, wraps string encryption and decryption
 * done by a native library, and computes MD5 and SHA-256 hex digests over strings and streams. To
 * sign, createLinkString joins the map into a sorted "key=value&key=value" string that the native
 * getMD5 hashes with a secret key, and verifySignature redoes this on a received map and compares
 * the result with its "signature" entry. The native calls sit behind vivoKeyInitialized, which is
 * set once when the class loads. Each stream method that reads its stream to the end also closes
 * it, so callers cannot reuse the stream.
 */
package com.evmerel.theme.payment.utils;

import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.LibUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.VivoIoUtils;

import app.digest.DigestPool;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Hex;

public abstract class VivoSignUtils {
    private static final String TAG = "VivoSignUtils";

    /**
     * Evaluated once during class initialization; getVivoSign, vivoEncrypt and both decrypt
     * variants check it before calling getMD5, encryptKey or decryptKey, so a failed init yields
     * "" for signing and encryption and leaves decrypt input unchanged.
     */
    public static final boolean vivoKeyInitialized = LibUtils.initVivoPwd();

    /**
     * 使用Native库计算MD5
     * @param data
     * @param key
     * @return
     */
    public static native String getMD5(String data, String key);

    public static native String encryptKey(String text);

    public static native String decryptKey(String text);

    /** The app id that the pay and sign-in clients are set up with, kept in the native library. */
    public static native String getVivoAppID();

    /**
     * 将Map中的键值对（可选按照key的字母顺序排序）用连接符连接
     *
     * @param params
     * @param isSort
     * @param isEncodeValues Boolean.
     * @return
     */
    public static String createLinkString(Map<String, String> params, boolean isSort, boolean isEncodeValues) {
        // A copy of the key set, so sorting never touches the caller's map; unsorted output
        // follows the map's own iteration order.
        List<String> keys = new ArrayList<String>(params.keySet());
        if (isSort) {
            Collections.sort(keys);
        }
        StringBuilder prestr = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            if (isEncodeValues) {
                try {
                    // Example with sorting and encoding: {b="x y", a="1"} becomes "a=1&b=x+y". If
                    // encoding throws, the raw value is kept.
                    value = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    // do nothing
                }
            }
            // Only the last pair goes without a trailing "&", and an empty map yields "".
            if (i == keys.size() - 1) {// 拼接时，不包括最后一个&字符
                prestr.append(key).append("=").append(value);
            } else {
                prestr.append(key).append("=").append(value).append("&");
            }
        }
        return prestr.toString();
    }

    /**
     * 给定一个Map，返回sign
     * @param authscrete 秘钥
     * @param paraFilter 参数的Map
     * @return
     */
    public static String getVivoSign(Map<String, String> paraFilter, String authscrete) {
        String sign = "";
        String key = "";
        if (authscrete != null) {
            key = authscrete;
        }
        // When isOverseas() is true the result is "" before any joining or native call.
        if (DeviceTypeUtils.isOverseas()) {
            return sign;
        }
        //将Map中的键值对按照key的字母顺序排序后用连接符连接
        String prestr = createLinkString(paraFilter, true, false);
        if (vivoKeyInitialized) {
            // A null secret reaches getMD5 as "", because key starts as "" and is replaced only by
            // a non-null argument.
            sign = getMD5(prestr, key);
        }
        return sign;
    }

    /** Signs the map like getVivoSign, with the account's secret key as the key. */
    public static String getVivoSignUseSekey(Map<String, String> paraFilter, String sekey) {
        return getVivoSign(paraFilter, sekey);
    }

    /** The MD5 of the text's UTF-8 bytes as 32 lowercase hex characters, "" on failure. */
    public static String getMD5ByString(String text) {
        try {
            return new String(Hex.encodeHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            ThemeLog.e(TAG, "getMD5ByString: " + e.getMessage());
            return "";
        }
    }

    /**
     * 验证签名
     * @param params 参数
     * @param authscrete 秘钥
     * @return Boolean。
     */
    public static boolean verifySignature(Map<String, String> params, String authscrete) {
        // 验签时，需要去除signature字段
        Map<String, String> signCheckParams = new HashMap<String, String>();
        // Entries with null values and any key equal to "signature" ignoring case are left out of
        // the recomputed sign. Removing the signature first keeps it from being hashed into
        // itself.
        if (params != null && params.size() > 0) {
            for (String checkKey : params.keySet()) {
                String checkValue = params.get(checkKey);
                if (checkValue != null && !"signature".equalsIgnoreCase(checkKey)) {
                    signCheckParams.put(checkKey, checkValue);
                }
            }
        }

        String checkSum = VivoSignUtils.getVivoSign(signCheckParams, authscrete);
        String originSum = params.get("signature");
        // MessageDigest.isEqual compares the UTF-8 bytes in time that does not depend on where
        // they first differ. A missing "signature" entry always gives false.
        boolean isSuccess = (originSum != null && checkSum != null
                && MessageDigest.isEqual(originSum.getBytes(StandardCharsets.UTF_8),
                        checkSum.getBytes(StandardCharsets.UTF_8)));

        return isSuccess;
    }

    public static String vivoEncrypt(String source) {
        if (vivoKeyInitialized) {
            // Without an initialized native library the result is "" rather than plaintext.
            return encryptKey(source);
        } else {
            return "";
        }
    }

    public static String vivoDecrypt(String key) {
        if (DeviceTypeUtils.isOverseas()) {
            // The variant is chosen per call from DeviceTypeUtils.isOverseas(), so both paths are
            // live on different devices.
            return vivoDecryptEx(key);
        }
        return vivoDecryptIm(key);
    }

    public static String vivoDecryptEx(String key) {
        if (vivoKeyInitialized) {
            // Null comes back as null, but only once the library is initialized.
            if (key == null) {
                return key;
            }
            // Text that looks like a JSON object (starts with "{" and ends with "}") or an HTML
            // page is passed through unchanged, and anything else goes to decryptKey. So
            // "{\"a\":1}" comes back as is, and a decryptKey failure of any kind turns the result
            // into "".
            if ((!key.startsWith("{") || !key.endsWith("}")) && !key.startsWith("<!DOCTYPE html>") && !key.startsWith("<html>")) {
                try {
                    key = decryptKey(key);
                } catch (Throwable e) {
                    ThemeLog.http(TAG, "decrypt error, key:" + key);
                    key = "";
                }
            }
        }

        return key;
    }

    public static String vivoDecryptIm(String key) {
        // Unlike vivoDecryptEx, this variant first checks the text with ThemeUtils.isUTF8 and
        // isValidModifiedUTF8String. If either check fails, it returns the key unchanged without
        // touching the native library.
        if (!ThemeUtils.isUTF8(key)) {
            ThemeLog.e(TAG, "vivoDecrypt: key is not UTF-8 type");
            return key;
        }
        ThemeLog.d(TAG, "vivoDecrypt: key.length() = " + key.length());

        if (!ThemeUtils.isValidModifiedUTF8String(key)) {
            ThemeLog.i(TAG, "vivoDecrypt: key is Emoji type");
            return key;
        }

        if (vivoKeyInitialized) {
            // Same pass-through rule for JSON and HTML text as in vivoDecryptEx, and a failure
            // also gives "".
            if ((!key.startsWith("{") || !key.endsWith("}")) && !key.startsWith("<!DOCTYPE html>") && !key.startsWith("<html>")) {
                try {
                    key = decryptKey(key);
                } catch (Throwable e) {
                    ThemeLog.httpe(TAG, "decrypt error, key:" + key);
                    key = "";
                }
            }
        }

        return key;
    }

    /**
     * 计算指定文件流的MD5值
     *
     * @param is
     * @return Sting.
     */
    public static String getMD5ByStream(InputStream is) {
        // Picks one of two stream hash variants from DeviceTypeUtils.isOverseas(). Both give
        // lowercase hex and close the stream.
        if (DeviceTypeUtils.isOverseas()) {
            return getMD5ByStreamEx(is);
        }
        return getMD5ByStreamIm(is);
    }

    /**
     * 计算指定文件流的MD5值
     *
     * @param is
     * @return Sting.
     */
    public static String getMD5ByStreamEx(InputStream is) {
        try {
            byte[] buffer = new byte[1024];
            int len;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reads 1024-byte chunks and feeds each into the digest, giving 32 lowercase hex
            // characters at the end.
            while ((len = is.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }

            return new String(Hex.encodeHex(digest.digest()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(is);
        }

        // Reached only after an exception, which is printed; the stream is already closed by the
        // finally block.
        return "";
    }

    /**
     * 计算指定文件流的MD5值
     *
     * @param is 输入流
     * @return MD5String.
     */
    public static String getMD5ByStreamIm(InputStream is) {
        // Null bytes come from a null stream or a read failure, and both become "".
        byte[] bytes = getMd5Bytes(is);
        if (bytes != null) {
            return new String(Hex.encodeHex(bytes));
        }
        return "";
    }

    /**
     * 计算指定文件流的MD5值
     *
     * @param is 输入流
     * @return Byte[].
     */
    public static byte[] getMd5Bytes(InputStream is) {
        // A null stream returns null without creating a digest.
        if (is != null) {
            try {
                byte[] buffer = new byte[1024];
                int len;
                MessageDigest digest = MessageDigest.getInstance("MD5");
                while ((len = is.read(buffer)) > 0) {
                    digest.update(buffer, 0, len);
                }
                return digest.digest();
            } catch (Exception e) {
                ThemeLog.httpe(TAG, "getMd5Bytes e:" + e.getMessage());
            } finally {
                VivoIoUtils.closeSilently(is);
            }
        }
        return null;
    }

    /**
     * 计算文件的MD5值，用NIO的机制
     *
     * @param is 输入流
     * @return MD5String.
     */
    public static String getMD5ByNIO(InputStream is) {
        // Stays "" when the pool hands back no digest or when reading fails.
        String responseMd5 = "";

        java.security.MessageDigest digest = null;
        try {
            // Try-with-resources closes the channel, and closing a channel from
            // Channels.newChannel also closes the wrapped stream.
            try (ReadableByteChannel in = Channels.newChannel(is)) {
                // Borrowed from DigestPool and handed back in the finally block whether or not
                // hashing succeeds.
                digest = DigestPool.getMD5();
                if (digest != null) {
                    ByteBuffer buffer = ByteBuffer.allocateDirect(8192);
                    while (in.read(buffer) != -1) {
                        // flip limits the buffer to the bytes just read so update hashes only
                        // those, and clear makes room for the next read. Without flip the digest
                        // would see the unfilled rest of the buffer instead of the data.
                        buffer.flip();
                        digest.update(buffer);
                        buffer.clear();
                    }

                    responseMd5 = new String(Hex.encodeHex(digest.digest()));
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getMD5ByNIO: ", e);
        } finally {
            if (digest != null) {
                DigestPool.returnMD5(digest);
            }
        }

        return responseMd5;
    }

    /**
     * 计算指定文件流的SHA256的值
     *
     * @param is
     * @return Sting.
     */
    public static String getSHA256ByStream(InputStream is) {
        // The outer finally closes the stream on every path, and the inner catch turns a failure
        // into "" after logging it.
        try {
            String sha256Value = "";
            try {
                byte[] buffer = new byte[1024];
                int len;
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                while ((len = is.read(buffer)) > 0) {
                    digest.update(buffer, 0, len);
                }
                sha256Value = new String(Hex.encodeHex(digest.digest()));
                ThemeLog.d(TAG, "getSHA256ByStream sha256 is " + sha256Value);
            } catch (Exception e) {
                ThemeLog.d(TAG, "Exception is " + e);
            }
            return sha256Value;
        } finally {
            VivoIoUtils.closeSilently(is);
        }
    }
}
