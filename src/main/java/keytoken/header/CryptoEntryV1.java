/*
 * Reads and writes the version-1 crypto header that goes in front of an encrypted body. parse
 * takes the header bytes from the base class, checks their length and version, and sets the key
 * token, key version and encrypt type. toBytes goes the other way: it builds the header from those
 * three values, stamps a CRC32 into it and stores both header and packet in the base class fields.
 */
package keytoken.header;

import com.vivo.secboxsdk.SecBoxCipherException;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

import app.http.ByteUtils2;
import cipher.BaseHeader;

/**
 * Crypto header, version 1. Bytes 0-1 hold the header length, 2-9 a CRC32 of the rest, 10-11 the
 * version, 12 the key token length, then the key token, a 2-byte key version and a 1-byte encrypt
 * type.
 */
public final class CryptoEntryV1 extends BaseHeader {
    public CryptoEntryV1(int mode) {
        super(mode);
    }

    public CryptoEntryV1(byte[] packet, int mode) throws SecBoxCipherException, SecurityKeyException {
        super(packet, mode);
    }

    @Override
    public void parse() throws SecurityKeyException {
        byte[] headerBytes = readHeader();
        // Thirteen bytes are needed to reach the token-length byte at index 12, so a shorter
        // header cannot be read any further.
        if (headerBytes.length < 13) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        int version = ByteUtils2.bytesToInt(new byte[]{headerBytes[10], headerBytes[11]});
        if (version != 1) {
            throw new SecurityKeyException("Unsupported version of:" + version + " for this Header + " + CryptoEntryV1.class, 181);
        }
        int tokenLength = headerBytes[12] & 0xFF;
        // Token length plus 16 covers the 13 fixed bytes, the token, the 2-byte key version and
        // the 1-byte encrypt type; a 3-byte token needs a header of at least 19 bytes.
        if (headerBytes.length < tokenLength + 16) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        setKeyToken(new String(headerBytes, 13, tokenLength, StandardCharsets.UTF_8));
        setKeyVersion(ByteUtils2.bytesToInt(new byte[]{headerBytes[13 + tokenLength], headerBytes[14 + tokenLength]}));
        setEncryptType(headerBytes[15 + tokenLength] & 0xFF);
    }

    @Override
    public byte[] toBytes() throws SecurityKeyException {
        // A packet that was already built or parsed is returned as it stands, so later changes to
        // the token, version or type are not written into it.
        if (getPacket() != null) {
            return getPacket();
        }
        if (!hasNonWhitespace(getKeyToken())) {
            throw new SecurityKeyException("keyToken must have value", 181);
        }
        byte[] tokenBytes = getKeyToken().getBytes(StandardCharsets.UTF_8);
        int total = tokenBytes.length + 16;
        byte[] result = new byte[total];
        System.arraycopy(ByteUtils2.shortToBytes((short) total), 0, result, 0, 2);
        System.arraycopy(ByteUtils2.shortToBytes((short) 1), 0, result, 10, 2);
        result[12] = (byte) tokenBytes.length;
        System.arraycopy(tokenBytes, 0, result, 13, tokenBytes.length);
        System.arraycopy(ByteUtils2.shortToBytes((short) getKeyVersion()), 0, result, 13 + tokenBytes.length, 2);
        result[15 + tokenBytes.length] = (byte) getEncryptType();
        CRC32 crc32 = new CRC32();
        // The checksum runs from byte 10 to the end, which keeps the length and CRC fields out of
        // it; a 3-byte token gives a total of 19 and a CRC over 9 bytes.
        crc32.update(result, 10, total - 10);
        System.arraycopy(ByteUtils2.longToBytes(crc32.getValue()), 0, result, 2, 8);
        this.header = result;
        byte[] body = getBody();
        if (body != null) {
            byte[] combined = new byte[total + body.length];
            System.arraycopy(result, 0, combined, 0, total);
            System.arraycopy(body, 0, combined, total, body.length);
            result = combined;
        }
        this.packet = result;
        return result;
    }
}
