/*
 * Builds and parses version 2 of the crypto entry format, whose header carries a length, a CRC,
 * the protocol version, a magic value, a length-prefixed UTF-8 key token, a key version and an
 * encryption type, optionally followed by a body. render lays these fields out at fixed offsets
 * and caches the bytes, while parseHeader reads the same offsets back from the header bytes held
 * by the base class. CryptoEntryFactory picks this class when bytes 10 and 11 decode to 2.
 */
package com.vivo.security.protocol;

import com.vivo.security.SecuritySdk;
import com.vivo.security.protocol.exception.CryptoEntryParseException;
import com.vivo.security.protocol.util.ByteConverter;
import com.vivo.security.protocol.util.StringUtil;
import com.vivo.security.utils.SecurityLog;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

public class CryptoEntryV2 extends CryptoEntry {

    public static final int PROTOCOL_VERSION = 2;
    /**
     * Only the first two bytes of its intToBytes form are written into the header, at offset 12.
     */
    private int magic = 202;

    public CryptoEntryV2() {
    }

    public CryptoEntryV2(boolean isFullTransform) {
        super(isFullTransform);
    }

    public CryptoEntryV2(byte[] entryBytes) {
        super(entryBytes);
    }


    public CryptoEntryV2(byte[] data, boolean isFullTransform) {
        super(data, isFullTransform);
    }

    @Override
    public void parseHeader() {
        int version = getHeaderVersion();
        if (version != getSupportedProtocolVersion()) {
            throw new CryptoEntryParseException(
                    "Unsupported version of:" + version + " for this Header + " + CryptoEntryV2.class);
        }
        byte[] headers = getHeaderBytes();
        // Byte 14 holds the token length and the token starts at 15, so for a 3-byte token the key
        // version sits at 18 and 19 and the encryption type at 20.
        Integer tokenLength = ByteConverter.bytesToInt(new byte[]{headers[14]});
        byte[] keyTokenBuffer = new byte[tokenLength];
        System.arraycopy(headers, 15, keyTokenBuffer, 0, tokenLength);
        try {
            setKeyToken(new String(keyTokenBuffer, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // The key token is then left unset, but parsing goes on with the remaining fields.
            SecurityLog.logError(SecuritySdk.TAG, "UnsupportedEncodingException", e);
        }
        byte[] keyVersionBuffer = new byte[2];
        System.arraycopy(headers, tokenLength + 15, keyVersionBuffer, 0, keyVersionBuffer.length);
        setKeyVersion(ByteConverter.bytesToInt(keyVersionBuffer));
        byte[] encryptTypeBuffer = new byte[1];
        System.arraycopy(headers, tokenLength + 17, encryptTypeBuffer, 0, encryptTypeBuffer.length);
        setEncryptType(ByteConverter.bytesToInt(encryptTypeBuffer));
    }

    public int getMagic() {
        return magic;
    }


    @Override
    public int getSupportedProtocolVersion() {
        return PROTOCOL_VERSION;
    }

    @Override
    public byte[] render() {

        // A cached result is returned as is, so field changes made after the first render are not
        // reflected.
        byte[] entryBuffer = getEntryBytes();
        if (entryBuffer != null) {
            return entryBuffer;
        }
        if (!StringUtil.isNotEmpty(getKeyToken())) {
            throw new IllegalArgumentException("keyToken must have value");
        }


        byte[] magicBuffer = ByteConverter.intToBytes(this.magic);
        byte[] versionBuffer = ByteConverter.shortToBytes((short) getSupportedProtocolVersion());
        String keyToken = getKeyToken();
        byte[] keyTokenBuffer = new byte[0];
        try {
            keyTokenBuffer = keyToken.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            SecurityLog.logError(SecuritySdk.TAG, "UnsupportedEncodingException", e);
        }
        byte[] tokenLengthBuffer = new byte[]{(byte) keyTokenBuffer.length};
        byte[] keyVersionBuffer = ByteConverter.shortToBytes((short) getKeyVersion());
        byte[] encryptTypeBuffer = new byte[]{(byte) getEncryptType()};
        // 13 + 2 + token + 2 covers the length, CRC, version, magic, token-length byte, token and
        // key version; the one extra byte allocated next holds the encryption type. A 3-byte token
        // gives 20 here and a 21-byte header.
        int headerLength = 13 + versionBuffer.length + keyTokenBuffer.length + keyVersionBuffer.length;
        entryBuffer = new byte[headerLength + 1];
        // Bytes 0 and 1 hold the header size alone, not counting any body appended later.
        byte[] length = ByteConverter.shortToBytes((short) entryBuffer.length);
        System.arraycopy(length, 0, entryBuffer, 0, 2);
        System.arraycopy(versionBuffer, 0, entryBuffer, 10, 2);
        System.arraycopy(magicBuffer, 0, entryBuffer, 12, 2);
        System.arraycopy(tokenLengthBuffer, 0, entryBuffer, 14, tokenLengthBuffer.length);
        System.arraycopy(keyTokenBuffer, 0, entryBuffer, 14 + tokenLengthBuffer.length, keyTokenBuffer.length);
        System.arraycopy(keyVersionBuffer, 0, entryBuffer, 14 + tokenLengthBuffer.length + keyTokenBuffer.length,
                2);
        System.arraycopy(encryptTypeBuffer, 0, entryBuffer,
                keyTokenBuffer.length + 17,
                encryptTypeBuffer.length);
        // The CRC covers offset 10 through the encryption-type byte, headerLength - 9 bytes (11
        // for a 3-byte token), and is stored as 8 bytes at offset 2.
        byte[] headerCrcBuffer = new byte[headerLength - 9];
        System.arraycopy(entryBuffer, 10, headerCrcBuffer, 0, headerCrcBuffer.length);
        CRC32 crc = new CRC32();
        crc.update(headerCrcBuffer);
        byte[] entryCrcBuffer = ByteConverter.longToBytes(crc.getValue());
        System.arraycopy(entryCrcBuffer, 0, entryBuffer, 2, 8);

        // Header bytes are recorded before the body is appended, so they exclude it.
        setHeaderBytes(entryBuffer);

        byte[] body = getBody();
        if (body != null) {
            byte[] totalEntryBuffer = new byte[body.length + headerLength + 1];
            System.arraycopy(entryBuffer, 0, totalEntryBuffer, 0, headerLength + 1);
            System.arraycopy(body, 0, totalEntryBuffer, headerLength + 1, body.length);
            entryBuffer = totalEntryBuffer;
        }
        setEntryBytes(entryBuffer);
        return entryBuffer;
    }
}
