/*
 * Builds and parses the version 2 binary header. toBytes lays out a length-prefixed record with a
 * CRC32 checksum that holds the key token, key version and encrypt type. parseHeader reads those
 * fields back from headerBytes at the same offsets. The serialized result, with any extraBytes
 * appended, is kept in cachedBytes and reused on later calls. Serializing needs a non-empty
 * keyToken, and parsing accepts only protocol version 2.
 */
package com.vivo.security.protocol;

import com.vivo.security.protocol.exception.CryptoEntryParseException;
import com.vivo.security.protocol.util.ProtocolVersions;
import com.vivo.security.protocol.util.StringChecks;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

public final class CryptoHeaderV2 extends CryptoHeaderBase {
    /**
     * Protocol code that goes into the code field of each serialized header.
     */
    private int headerCode = 202;

    public CryptoHeaderV2(byte[] bytes) {
        super(bytes);
    }

    public CryptoHeaderV2() {
    }

    // Layout: length(2) | crc32(8) | version(2) | code(2) | token length(1) | token | key version(2) | encrypt type(1)
    @Override
    public final byte[] toBytes() {
        // While a cached result exists it is returned unchanged, so field changes made after the
        // first call do not appear until cachedBytes is cleared.
        if (this.cachedBytes != null) {
            return this.cachedBytes;
        }
        if (StringChecks.hasValue(this.keyToken)) {
            byte[] tokenBytes;
            int code = this.headerCode;
            byte[] codeBytes = new byte[]{(byte) (code >>> 24), (byte) (code >>> 16), (byte) (code >>> 8), (byte) code};
            byte[] versionBytes = ProtocolVersions.toBytes((short) 2);
            String keyToken = this.keyToken;
            try {
                // The token is measured in UTF-8 bytes, so a multi-byte character adds more than
                // one to the token length.
                tokenBytes = keyToken.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                tokenBytes = new byte[0];
            }
            byte[] tokenLengthBytes = new byte[]{(byte) tokenBytes.length};
            byte[] keyVersionBytes = ProtocolVersions.toBytes((short) this.keyVersion);
            byte[] encryptTypeBytes = new byte[]{(byte) this.encryptType};
            // The fixed part before the token is 15 bytes (2+8+2+2+1), followed by 2 for the key
            // version and 1 for the encrypt type. A 3-byte token gives 3+15+2+1 = 21.
            int length = tokenBytes.length + 15 + 2 + 1;
            byte[] header = new byte[length];
            byte[] lengthBytes = ProtocolVersions.toBytes((short) length);
            System.arraycopy(lengthBytes, 0, header, 0, 2);
            System.arraycopy(versionBytes, 0, header, 10, 2);
            System.arraycopy(codeBytes, 0, header, 12, 2);
            System.arraycopy(tokenLengthBytes, 0, header, 14, 1);
            System.arraycopy(tokenBytes, 0, header, 15, tokenBytes.length);
            // Fields after the token sit at offsets that shift with the token's byte length.
            System.arraycopy(keyVersionBytes, 0, header, tokenBytes.length + 15, 2);
            System.arraycopy(encryptTypeBytes, 0, header, tokenBytes.length + 15 + 2, 1);
            // The checksum covers everything after the length and checksum fields.
            byte[] checked = new byte[header.length - 10];
            System.arraycopy(header, 10, checked, 0, header.length - 10);
            CRC32 crc32 = new CRC32();
            crc32.update(checked);
            byte[] crcBytes = ProtocolVersions.toBytes(crc32.getValue());
            // The checksum is written only after every other field is in place, because it is
            // computed over them.
            System.arraycopy(crcBytes, 0, header, 2, 8);
            this.headerBytes = header;
            // Extra bytes follow the header as they are, while headerBytes keeps only the header
            // itself.
            byte[] extra = this.extraBytes;
            if (extra != null) {
                byte[] combined = new byte[header.length + extra.length];
                System.arraycopy(header, 0, combined, 0, header.length);
                System.arraycopy(extra, 0, combined, header.length, extra.length);
                this.cachedBytes = combined;
            } else {
                this.cachedBytes = header;
            }
            return this.cachedBytes;
        }
        throw new IllegalArgumentException("keyToken must have value");
    }

    @Override
    protected final void parseHeader() {
        int version = readVersion();
        if (version == 2) {
            byte[] header = this.headerBytes;
            // Offsets mirror toBytes: token length at 14, token from 15, key version at 15 plus
            // the token length, and encrypt type two bytes later. With a 3-byte token, the key
            // version is read at 18 and the encrypt type at 20.
            Integer tokenLength = ProtocolVersions.toInteger(new byte[]{header[14]});
            byte[] buffer = new byte[tokenLength.intValue()];
            System.arraycopy(header, 15, buffer, 0, tokenLength.intValue());
            try {
                // If UTF-8 decoding throws, keyToken keeps whatever value it held before.
                this.keyToken = new String(buffer, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            buffer = new byte[2];
            System.arraycopy(header, tokenLength.intValue() + 15, buffer, 0, 2);
            this.keyVersion = ProtocolVersions.toInteger(buffer).intValue();
            buffer = new byte[1];
            System.arraycopy(header, tokenLength.intValue() + 17, buffer, 0, 1);
            this.encryptType = ProtocolVersions.toInteger(buffer).intValue();
            return;
        }
        StringBuilder stringBuilder = new StringBuilder("Unsupported version of:");
        stringBuilder.append(version).append(" for this Header + ").append(getClass());
        throw new CryptoEntryParseException(stringBuilder.toString());
    }

    @Override
    public final int getVersion() {
        return 2;
    }
}
