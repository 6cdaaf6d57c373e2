/*
 * Builds and reads a version-3 binary header that carries a UTF-8 key token, a key method, an
 * auto-mask value and three short extension byte arrays, using the byte layout given above the
 * class. toBytes assembles the header, writes a CRC32 of header bytes from offset 10 onward into
 * bytes 2 to 9, appends the body when one is set and caches the result in packet and header. Once
 * a packet exists, later toBytes calls return that array unchanged. parse works the other way: it
 * checks the version in packet, takes the header bytes from readHeader and walks the same offsets,
 * checking each length before every read.
 */
package keytoken.header;


import app.http.ByteUtils2;

import cipher.BaseHeader;

import com.vivo.secboxsdk.SecBoxCipherException;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

import vivo.util.VLog;

// Header 布局(版本 3):
// [0,2) 总长度 | [2,10) CRC32(覆盖第10字节之后的内容) | [10,12) 版本号 | [12] keyToken长度 N | keyToken(原文, N字节)
// | 2字节 keyMethod | 1字节 autoMask | 1字节 extend1长度 + extend1 | 1字节 extend2长度 + extend2 | 1字节 extend3长度 + extend3
// Header 之后紧跟 body
public final class SecurityKeyHeader extends BaseHeader {

    /**
     * Raw bytes of the first extension field, written after a one-byte length, so it must stay
     * under 256 bytes; toBytes replaces null with an empty array.
     */
    public byte[] extend1;
    /**
     * Second extension field, with the same one-byte length rule; within this class only parse and
     * toBytes read or set it.
     */
    private byte[] extend2;
    /**
     * Third and last extension field of the header, with the same rules as extend1 and extend2.
     */
    private byte[] extend3;

    /**
     * 构造函数
     *
     * @param type header type
     */
    public SecurityKeyHeader(int type) {
        super(type);
    }

    /**
     * @param bodyInfo 待解析的数据
     */
    public SecurityKeyHeader(byte[] bodyInfo, int parm) throws SecBoxCipherException, SecurityKeyException {
        super(bodyInfo, parm);
    }

    /**
     * Each offset depends on every earlier length, so with token length N, extend1 length a and
     * extend2 length b, extend3's length byte sits at 18 + N + a + b. The check before each read
     * turns a short or truncated header into SecurityKeyException(150) rather than an array index
     * error.
     */
    @Override
    public void parse() throws SecurityKeyException {
        // 解析版本号
        byte[] versionInfo = new byte[2];
        // The version is read straight from packet before readHeader is called, so packet needs at
        // least 12 bytes: 2 of length, 8 of CRC and 2 of version.
        if (this.packet == null || this.packet.length < 10 + versionInfo.length) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(this.packet, 10, versionInfo, 0, versionInfo.length);
        int version = ByteUtils2.bytesToInt(versionInfo);
        // Only version 3 is accepted; any other value fails with code 181 before the rest of the
        // header is examined.
        if (version != 3) {
            throw new SecurityKeyException("Unsupported version of:" + version + " for this Header + " + SecurityKeyHeader.class, 181);
        }

        // 获取Header
        byte[] headerBytes = readHeader();
        // 13 bytes is the fixed prefix, up to and including the token length byte at offset 12.
        if (headerBytes.length < 13) {
            throw new SecurityKeyException("crypto header problem", 150);
        }

        // 解析 keyToken 长度
        byte[] keyTokenLenBytes = new byte[1];
        keyTokenLenBytes[0] = headerBytes[12];
        Integer keyTokenLen = ByteUtils2.bytesToInt(keyTokenLenBytes);

        // 解析 keyToken
        if (keyTokenLen < 0 || headerBytes.length < keyTokenLen + 13) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        // The token occupies offsets 13 to 12 + N; for example, N = 3 means bytes 13, 14 and 15.
        byte[] keyTokenBytes = new byte[keyTokenLen];
        System.arraycopy(headerBytes, 13, keyTokenBytes, 0, keyTokenLen);
        try {
            // UTF-8 is always available on the Java platform, so the catch is not expected to run;
            // if it did, only a log entry is written and keyToken keeps its previous value.
            setKeyToken(new String(keyTokenBytes, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
        }

        // 解析 keyMethod
        byte[] keyMethodTypeBytes = new byte[2];
        // keyMethod is the two bytes right after the token, at 13 + N, so 15 + N header bytes are
        // needed.
        if (headerBytes.length < keyTokenLen + 15) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(headerBytes, 13 + keyTokenLen, keyMethodTypeBytes, 0, keyMethodTypeBytes.length);
        setKeyMethod(ByteUtils2.bytesToInt(keyMethodTypeBytes));

        // 解析 autoMask 信息
        byte[] autoMask = new byte[1];
        if (headerBytes.length < keyTokenLen + 16) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        // autoMask is the single byte after keyMethod, at offset 15 + N.
        System.arraycopy(headerBytes, 13 + keyTokenLen + 2, autoMask, 0, 1);
        setAutoMask(ByteUtils2.bytesToInt(autoMask));

        // 解析 extend1
        if (headerBytes.length < keyTokenLen + 17) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        // extend1's length byte is at 16 + N and its data starts at 17 + N; for example, N = 3
        // with a 4-byte extend1 needs at least 24 header bytes.
        Integer extend1Len = ByteUtils2.bytesToInt(new byte[]{(byte) headerBytes[13 + keyTokenLen + 3]});
        if (extend1Len < 0 || headerBytes.length < keyTokenLen + 17 + extend1Len) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte[] extend1Bytes = new byte[extend1Len];
        System.arraycopy(headerBytes, 13 + keyTokenLen + 4, extend1Bytes, 0, extend1Len);
        this.extend1 = extend1Bytes;

        // 解析 extend2
        if (headerBytes.length < keyTokenLen + 18 + extend1Len) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        // extend2's length byte follows extend1's data at 17 + N + extend1Len, and its data starts
        // one byte later.
        Integer extend2Len = ByteUtils2.bytesToInt(new byte[]{(byte) headerBytes[13 + keyTokenLen + 4 + extend1Len]});
        if (extend2Len < 0 || headerBytes.length < keyTokenLen + 18 + extend1Len + extend2Len) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte[] extend2Bytes = new byte[extend2Len];
        System.arraycopy(headerBytes, 13 + keyTokenLen + 5 + extend1Len, extend2Bytes, 0, extend2Len);
        this.extend2 = extend2Bytes;

        // 解析 extend3
        if (headerBytes.length < keyTokenLen + 19 + extend1Len + extend2Len) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        // extend3's length byte is at 18 + N + extend1Len + extend2Len; any header bytes after the
        // end of extend3 are not examined.
        Integer extend3Len = ByteUtils2.bytesToInt(new byte[]{(byte) headerBytes[13 + keyTokenLen + 5 + extend1Len + extend2Len]});
        if (extend3Len < 0 || headerBytes.length < keyTokenLen + 19 + extend1Len + extend2Len + extend3Len) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte[] extend3Bytes = new byte[extend3Len];
        System.arraycopy(headerBytes, 13 + keyTokenLen + 6 + extend1Len + extend2Len, extend3Bytes, 0, extend3Len);
        this.extend3 = extend3Bytes;
    }

    /**
     * When getPacket() is non-null, that array is returned as is and nothing is rebuilt. Changes
     * made afterwards to the token, keyMethod, autoMask or the extends therefore do not appear in
     * the output.
     */
    @Override
    public byte[] toBytes() throws SecurityKeyException {
        if (getPacket() != null) {
            return getPacket();
        }
        // 1.判断keyToken是否存在
        if (!hasNonWhitespace(getKeyToken())) {
            throw new SecurityKeyException("keyToken must have value", 181);
        }

        // 2.组装数据包
        // 1.1 组装Version
        byte[] version = ByteUtils2.shortToBytes((short) 3);
        // 1.2 组装keyToken(没有加密)
        String keyToken = getKeyToken();
        // Stays empty if encoding fails, which would write a token length of 0.
        byte[] keyTokenBytes = new byte[0];
        try {
            keyTokenBytes = keyToken.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
        }
        byte[] keyTokenLenBytes = new byte[1];
        // The token length goes into the single byte that parse reads back at offset 12.
        keyTokenLenBytes[0] = (byte) keyTokenBytes.length;
        // 1.3 组装keyMethods
        byte[] keyMethods = ByteUtils2.shortToBytes((short) getKeyMethod());
        // 1.4 组装autoMask
        byte[] autoMaskBytes = new byte[1];
        autoMaskBytes[0] = (byte) getAutoMask();
        // 1.5 组装extend1
        if (extend1 == null) {
            // Null extends become empty arrays and stay stored that way, so each one still gets a
            // length byte of 0 in the header.
            extend1 = new byte[0];
        }
        if (extend2 == null) {
            extend2 = new byte[0];
        }
        if (extend3 == null) {
            extend3 = new byte[0];
        }

        // Each extend length must fit the single length byte written below, so 255 bytes is the
        // largest accepted size.
        if (extend1.length >= 256) {
            throw new SecurityKeyException("extend1.length cannot >=256", 181);
        }
        if (extend2.length >= 256) {
            throw new SecurityKeyException("extend2.length cannot >=256", 181);
        }
        if (extend3.length >= 256) {
            throw new SecurityKeyException("extend3.length cannot >=256", 181);
        }
        byte[] extend1LengthBytes = new byte[1];
        extend1LengthBytes[0] = (byte) extend1.length;
        byte[] extend2LengthBytes = new byte[1];
        extend2LengthBytes[0] = (byte) extend2.length;
        byte[] extend3LengthBytes = new byte[1];
        extend3LengthBytes[0] = (byte) extend3.length;
        // 2.3 组装完成整体
        int totalLength = keyTokenBytes.length + 17 + extend1.length + 1 + extend2.length + 1 + extend3.length;
        // totalLength counts 17 fixed bytes (2 length, 8 CRC, 2 version, 1 token length, 2
        // keyMethod, 1 autoMask, 1 extend1 length), plus the token, the three extends and two more
        // length bytes. For example, token "abc" with empty extends gives 3 + 17 + 2 = 22.
        byte[] result = new byte[totalLength];
        // Bytes 0 and 1 hold the header length as a short; the body length is not included.
        byte[] totalLengthBytes = ByteUtils2.shortToBytes((short) totalLength);
        System.arraycopy(totalLengthBytes, 0, result, 0, 2);
        // Bytes 2 to 9 are left zero here and filled with the CRC once every later field is in
        // place.
        System.arraycopy(version, 0, result, 10, 2);
        System.arraycopy(keyTokenLenBytes, 0, result, 12, 1);
        System.arraycopy(keyTokenBytes, 0, result, 13, keyTokenBytes.length);
        // Offsets after the token shift by its length N: keyMethod is at 13 + N, autoMask at 15 +
        // N and the extend1 length at 16 + N, and each extend's data starts one byte after its
        // length.
        System.arraycopy(keyMethods, 0, result, keyTokenBytes.length + 13, 2);
        System.arraycopy(autoMaskBytes, 0, result, keyTokenBytes.length + 15, 1);
        System.arraycopy(extend1LengthBytes, 0, result, keyTokenBytes.length + 16, 1);
        System.arraycopy(extend1, 0, result, keyTokenBytes.length + 17, extend1.length);
        System.arraycopy(extend2LengthBytes, 0, result, keyTokenBytes.length + 17 + extend1.length, 1);
        System.arraycopy(extend2, 0, result, keyTokenBytes.length + 18 + extend1.length, extend2.length);
        System.arraycopy(extend3LengthBytes, 0, result, keyTokenBytes.length + 18 + extend1.length + extend2.length, 1);
        System.arraycopy(extend3, 0, result, keyTokenBytes.length + 19 + extend1.length + extend2.length, extend3.length);
        // 2.4 生成校验位
        byte[] crc32 = new byte[totalLength - 10];
        // The checksum covers header bytes 10 to totalLength - 1, version onward, so it is taken
        // only after all fields are copied in; the length and CRC bytes themselves lie outside it.
        System.arraycopy(result, 10, crc32, 0, crc32.length);
        CRC32 crc321 = new CRC32();
        crc321.update(crc32);
        long value = crc321.getValue();
        byte[] crcResult = ByteUtils2.longToBytes(value);
        // The first 8 bytes from longToBytes fill offsets 2 to 9.
        System.arraycopy(crcResult, 0, result, 2, 8);
        // header keeps the bare header, while packet below gets the header followed by the body
        // when a body is set.
        this.header = result;
        byte[] body = getBody();
        if (body != null) {
            byte[] wraper = new byte[body.length + totalLength];
            System.arraycopy(result, 0, wraper, 0, totalLength);
            System.arraycopy(body, 0, wraper, totalLength, body.length);
            result = wraper;
        }
        // Caching the packet makes every later toBytes call return this same array.
        this.packet = result;
        return result;
    }
}
