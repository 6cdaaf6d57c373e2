/*
 * Parses and validates a binary header, given either raw or as Base64 text, that describes how a
 * key cipher may be used. The constructor runs three checks in order: the declared length in the
 * first 4 bytes, the CRC32 of every byte from offset 12 against bytes 4–11, and then the version-1
 * fields. Those fields are a 4-byte cipher mode, then a length-prefixed tag, package name and
 * protocol info, followed by optional extra info, payload and trailer. The tag must match the
 * constructor or method tag. The package name must equal the app's own name, or be a prefix of the
 * expected name when one is given. resolveCipherMode caches parsed headers by their Base64 text
 * and returns 4 when parsing fails.
 */
package com.vivo.seckeysdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.seckeysdk.SecurityKeyCipher;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.zip.CRC32;

import codec.ByteConverter;

import logging.SecKeyLog;

public class SecurityLevelProtocolPackage {
    public static String CONSTRUCTOR_TAG = "forConstructor";
    public static String METHOD_TAG = "forMethod";
    public String charset = "UTF-8";
    /**
     * When false, verifyCrc returns true without reading any bytes; both Base64 factories pass
     * true.
     */
    public boolean crcCheckEnabled = true;
    public byte[] headerBytes = null;
    public Context context = null;
    public int version;
    public int cipherMode;
    public String tag = "";
    public String packageName = "";
    /**
     * When null or empty, the header's package name must equal the app's own name; otherwise it
     * need only be a prefix of this value.
     */
    public String expectedPackageName;
    public String protocolInfo = "";
    public String extraInfo = "";
    public byte[] payload = new byte[0];
    public byte[] trailer = new byte[0];

    /**
     * Keyed by the Base64 text. This is a static HashMap whose entries are never removed here, and
     * only successful parses are stored because a failure throws before put.
     */
    public static HashMap<String, SecurityLevelProtocolPackage> packageCache = new HashMap<String, SecurityLevelProtocolPackage>();

    public SecurityLevelProtocolPackage(Context context, String expectedPackageName, byte[] headerBytes, boolean crcCheckEnabled, String tag) throws SecurityKeyException {
        // Null or empty input is rejected before any parsing.
        if (headerBytes == null || headerBytes.length == 0) {
            throw new SecurityKeyException("Entry body must not be empty", 1000);
        }
        this.context = context;
        this.expectedPackageName = expectedPackageName;
        this.headerBytes = headerBytes;
        this.crcCheckEnabled = crcCheckEnabled;
        // Any SecurityKeyException from parsing escapes the constructor, so no instance exists for
        // a header that fails a check.
        parseHeader(tag);
    }

    public enum ProtectionThreadMode {
        NONE,
        SDK_PROTECTION,
        APP_PROTECTION,
        END
    }

    public static String modeName(int cipherMode) {
        // Values 0, 1 and 2 match the ordinals of NONE, SDK_PROTECTION and APP_PROTECTION;
        // anything else gives "UNKNOWN".
        switch (cipherMode) {
            case 0:
                return "NONE";
            case 1:
                return "SDK_PROTECTION";
            case 2:
                return "APP_PROTECTION";
            default:
                return "UNKNOWN";
        }
    }

    public static int resolveCipherMode(Context context, String base64Header) {
        try {
            SecurityLevelProtocolPackage spp = packageCache.get(base64Header);
            // A header that fails to parse is never cached, so it is decoded again on every call.
            if (spp == null) {
                // A null expected name means the header's package name must equal the app's
                // exactly, and the header must carry METHOD_TAG.
                spp = fromMethodBase64(context, null, base64Header);
                packageCache.put(base64Header, spp);
            }

            int cipherMode = spp.getCipherMode();
            SecKeyLog.info("SecurityKey", "resetVivoCipher buildProtocolPackageForMethod cipherMode=" + cipherMode + ",mode=" + SecurityKeyCipher.modeToString(cipherMode));
            return cipherMode;
        } catch (SecurityKeyException e) {
            SecKeyLog.error("SecurityKey", "Error: " + e.getMessage(), e);
        }
        // Any SecurityKeyException, including malformed Base64 converted in fromMethodBase64, is
        // logged and yields 4 instead of propagating.
        return 4;
    }

    public void setCipherMode(int cipherMode) {
        this.cipherMode = cipherMode;
    }

    public void parseHeader(String tag) throws SecurityKeyException {
        // The returned length is unused; this call serves only for its exceptions. It runs before
        // the CRC check and field parsing.
        readHeaderLength();
        verifyCrc();
        try {
            parseHeaders(tag);
        } catch (UnsupportedEncodingException e) {
            SecKeyLog.error("SecurityKey", "Error: " + e.getMessage(), e);
        }
    }

    public static SecurityLevelProtocolPackage create(Context context, String expectedPackageName, byte[] headerBytes, boolean crcCheckEnabled, String tag) throws SecurityKeyException {
        return new SecurityLevelProtocolPackage(context, expectedPackageName, headerBytes, crcCheckEnabled, tag);
    }

    public static SecurityLevelProtocolPackage fromConstructor(Context context, String base64HeaderStr) throws SecurityKeyException {
        // Uses no expected package name, so the app's own name must match, and requires
        // CONSTRUCTOR_TAG.
        return fromConstructorBase64(context, null, base64HeaderStr);
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getHeaderBytes() {
        return headerBytes;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void parseHeaders(String expectTag) throws SecurityKeyException, UnsupportedEncodingException {
        int version = readVersion();
        if (version == 1) {
            setVersion(version);
            // Offset 12 skips the length and the CRC. The minimum of 12 + 2 + 4 + 1 = 19 bytes
            // guarantees the version, the cipher mode and the tag-length byte.
            int index = 12;
            byte[] headerBytes = getHeaderBytes();
            if (headerBytes.length < index + 2 + 4 + 1) {
                throw new SecurityKeyException("crypto header problem", 150);
            }

            // 跳过版本号
            index = index + 2;

            //读取加密模式
            byte[] cipherModeBytes = new byte[4];
            // The cipher mode occupies bytes 14–17.
            System.arraycopy(headerBytes, index, cipherModeBytes, 0, 4);
            int cipherMode = ByteConverter.toInt(cipherModeBytes);
            setCipherMode(cipherMode);
            index += 4;

            //读取tag值
            byte[] tagLengthBytes = new byte[1];
            tagLengthBytes[0] = headerBytes[index];
            Integer tagLength = ByteConverter.toInt(tagLengthBytes);
            index += 1;

            // The +1 reserves the package-name length byte after the tag. For example, with index
            // 19 and tagLength 9 ("forMethod"), the buffer needs at least 29 bytes, and byte 28
            // holds the next length.
            if (tagLength < 0 || headerBytes.length < index + tagLength + 1) {
                throw new SecurityKeyException("crypto header problem", 150);
            }
            byte[] tagBytes = new byte[tagLength];

            System.arraycopy(headerBytes, index, tagBytes, 0, tagLength);
            String tag_value = new String(tagBytes, charset);
            // A null expectTag would throw here; both Base64 factories pass a constant.
            if (!expectTag.equals(tag_value)) {
                throw new SecurityKeyException("Unsupported tag=" + tag_value + " for this Header + " + getClass(), 181);
            }
            setTag(tag_value);
            index += tagLength;

            //package_name
            byte[] packageNameLengthBytes = new byte[1];
            packageNameLengthBytes[0] = headerBytes[index];
            Integer packageNameLength = ByteConverter.toInt(packageNameLengthBytes);
            index += 1;

            // As with the tag, the +1 reserves the protocol-info length byte.
            if (packageNameLength < 0 || headerBytes.length < index + packageNameLength + 1) {
                throw new SecurityKeyException("crypto header problem", 150);
            }
            byte[] packageNameBytes = new byte[packageNameLength];

            System.arraycopy(headerBytes, index, packageNameBytes, 0, packageNameLength);
            String package_name = new String(packageNameBytes, charset);

            String app_packageName = context.getPackageName();
            if (TextUtils.isEmpty(expectedPackageName)) {
                if (!app_packageName.equals(package_name)) {
                    throw new SecurityKeyException("Unsupported protocol_packageName of:" + package_name + " for this Header + " + getClass() +
                            ",expected to be app_packageName=" + app_packageName + ", but " + package_name, 181);
                }
            } else {
                // The check is by prefix. An expected name "a.b.c" accepts header names "a.b",
                // "a.b.c" and a zero-length name.
                if (!expectedPackageName.startsWith(package_name)) {
                    throw new SecurityKeyException("Unsupported protocol_packageName of:" + package_name + " for this Header + " + getClass() +
                            ",expected to be " + expectedPackageName + ", but " + package_name, 181);
                }
            }

            setPackageName(package_name);
            index += packageNameLength;

            //protocol_info
            byte[] protocolInfoLengthBytes = new byte[1];
            protocolInfoLengthBytes[0] = headerBytes[index];
            Integer protocolInfoLength = ByteConverter.toInt(protocolInfoLengthBytes);
            index += 1;
            // There is no +1 here, because the protocol info may end the buffer and every later
            // field is optional.
            if (protocolInfoLength < 0 || headerBytes.length < index + protocolInfoLength) {
                throw new SecurityKeyException("crypto header problem", 150);
            }
            byte[] approvalProtocolBytes = new byte[protocolInfoLength];
            System.arraycopy(headerBytes, index, approvalProtocolBytes, 0, protocolInfoLength);
            String approval_protocol = new String(approvalProtocolBytes, charset);
            setProtocolInfo(approval_protocol);
            index += protocolInfoLength;

            // When the bytes run out, extra info, payload and trailer keep their initial "" and
            // empty arrays.
            if (index >= headerBytes.length) {
                return;
            }

            //extra_info
            byte[] extraInfoLengthBytes = new byte[1];
            extraInfoLengthBytes[0] = headerBytes[index];
            Integer extraInfoLength = ByteConverter.toInt(extraInfoLengthBytes);
            index += 1;
            if (extraInfoLength < 0 || headerBytes.length < index + extraInfoLength) {
                throw new SecurityKeyException("crypto header problem", 150);
            }
            byte[] extraInfoBytes = new byte[extraInfoLength];
            System.arraycopy(headerBytes, index, extraInfoBytes, 0, extraInfoLength);
            String extra_info = new String(extraInfoBytes, charset);
            setExtraInfo(extra_info);
            index += extraInfoLength;

            if (index >= headerBytes.length) {
                return;
            }

            //payload
            byte[] payloadLengthBytes = new byte[1];
            payloadLengthBytes[0] = headerBytes[index];
            Integer payloadLength = ByteConverter.toInt(payloadLengthBytes);
            index += 1;

            if (payloadLength < 0 || headerBytes.length < index + payloadLength) {
                throw new SecurityKeyException("crypto header problem", 150);
            }
            byte[] payloadBytes = new byte[payloadLength];

            // The payload is stored as raw bytes with no charset decoding.
            System.arraycopy(headerBytes, index, payloadBytes, 0, payloadLength);
            setPayload(payloadBytes);
            index += payloadLength;

            if (index >= headerBytes.length) {
                return;
            }

            //trailer
            byte[] trailerLengthBytes = new byte[1];
            trailerLengthBytes[0] = headerBytes[index];
            Integer trailerLength = ByteConverter.toInt(trailerLengthBytes);
            index += 1;

            if (trailerLength < 0 || headerBytes.length < index + trailerLength) {
                throw new SecurityKeyException("crypto header problem", 150);
            }
            byte[] trailerBytes = new byte[trailerLength];

            System.arraycopy(headerBytes, index, trailerBytes, 0, trailerLength);
            // Any bytes after the trailer are ignored.
            setTrailer(trailerBytes);
        } else {
            // Only version 1 is accepted.
            throw new SecurityKeyException("Unsupported version of:" + version + " for this Header + " + getClass(), 181);
        }
    }

    public void setTrailer(byte[] trailer) {
        this.trailer = trailer;
    }

    public boolean verifyCrc() throws SecurityKeyException {
        if (!crcCheckEnabled) {
            return true;
        }

        if (headerBytes == null) {
            throw new SecurityKeyException("The haeder bytes must not be empty", 181);
        }
        // The length prefix and the CRC alone take 12 bytes.
        if (headerBytes.length < 12) {
            throw new SecurityKeyException("crypto header problem", 150);
        }

        byte[] crca = new byte[8];
        // The CRC covers every byte from offset 12 to the end of the buffer, not just up to the
        // declared length, so the version and all fields are included.
        byte[] data = new byte[headerBytes.length - 12];

        //数组前4个字节是length，后面8个字节是crc信息
        System.arraycopy(headerBytes, 4, crca, 0, 8);
        //取12字节之后的数组，用于计算crc
        System.arraycopy(headerBytes, 12, data, 0, headerBytes.length - 12);

        // CRC32.getValue() ranges only from 0 to 2^32−1, so the stored 8-byte value must decode
        // into that range to match.
        long headerVerifyCrc = ByteConverter.toLong(crca);
        CRC32 crc = new CRC32();
        crc.update(data);
        long crcVerifyCrc = crc.getValue();
        if (headerVerifyCrc != crcVerifyCrc) {
            throw new SecurityKeyException("header data verify failed，expect the CRC for " + headerVerifyCrc + " but get" + crcVerifyCrc, 1000);
        } else {
            return true;
        }
    }

    public int readHeaderLength() throws SecurityKeyException {
        if (headerBytes.length < 4) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte[] lengthBytes = new byte[4];
        System.arraycopy(headerBytes, 0, lengthBytes, 0, 4);
        int length = ByteConverter.toInt(lengthBytes);
        // The declared length must be positive and no larger than the buffer. With a 40-byte
        // buffer, 48 is rejected while 30 passes, and bytes beyond 30 are still parsed and
        // checked.
        if (length <= 0) {
            throw new SecurityKeyException("Illegal header length:" + length, 181);
        }
        if (headerBytes.length < length) {
            throw new SecurityKeyException("Header length great than entry length,entry length:" + headerBytes.length + ",header length:" + length, 181);
        }
        return length;
    }

    public int readVersion() throws SecurityKeyException {
        if (headerBytes.length < 14) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte[] vbytes = new byte[2];
        System.arraycopy(headerBytes, 12, vbytes, 0, 2);
        return ByteConverter.toInt(vbytes);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getCipherMode() {
        return this.cipherMode;
    }

    public void setProtocolInfo(String protocolInfo) {
        this.protocolInfo = protocolInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public byte[] getPayload() {
        return payload;
    }

    public static SecurityLevelProtocolPackage fromMethodBase64(Context context, String expectedPackageName, String methodBase64) throws SecurityKeyException {
        try {
            // Malformed Base64 throws IllegalArgumentException, which is rethrown as
            // SecurityKeyException with code -1000 so callers handle a single exception type.
            return create(context, expectedPackageName, Base64.decode(methodBase64, Base64.NO_PADDING | Base64.NO_WRAP), true, METHOD_TAG);
        } catch (IllegalArgumentException e) {
            SecKeyLog.error("SecurityKey", "Error: " + e.getMessage(), e);
            throw new SecurityKeyException(e.getMessage(), -1000);
        }
    }

    public static SecurityLevelProtocolPackage fromConstructorBase64(Context context, String expectedPackageName, String base64) throws SecurityKeyException {
        try {
            // Same as fromMethodBase64, but it requires CONSTRUCTOR_TAG.
            return create(context, expectedPackageName, Base64.decode(base64, Base64.NO_PADDING | Base64.NO_WRAP), true, CONSTRUCTOR_TAG);
        } catch (IllegalArgumentException e) {
            SecKeyLog.error("SecurityKey", "Error: " + e.getMessage(), e);
            throw new SecurityKeyException(e.getMessage(), -1000);
        }
    }
}
