/*
 * Reads and writes a version-4 crypto header holding a key token, a key version, an encrypt type
 * and seven byte fields: salt, IV, encrypted key, MAC, cipher text, tag and checksum. parse checks
 * the version at bytes 10–11 of packet, then walks the bytes from readHeader one length-prefixed
 * field after another. toBytes writes the same fields in the same order, stores a CRC32 of
 * everything from byte 10 onward, and appends the body. The public byte fields are shared state:
 * parse fills them, toBytes reads them, and salt, iv, encryptedKey and mac must be non-null before
 * toBytes is called.
 */
package keytoken.header;


import com.vivo.secboxsdk.SecBoxCipherException;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

import cipher.BaseHeader;
import app.http.ByteUtils2;
import vivo.util.VLog;

public final class CryptoHeader2 extends BaseHeader {
    /**
     * salt, iv, encryptedKey and mac are written with a one-byte length prefix, so each must stay
     * within 255 bytes. cipherText, tag and checksum use four-byte prefixes.
     */
    public byte[] checksum;
    public byte[] cipherText;
    public byte[] encryptedKey;
    public byte[] iv;
    public byte[] mac;
    public byte[] salt;
    public byte[] tag;

    public CryptoHeader2(int i) {
        super(i);
    }

    public CryptoHeader2(byte[] bytes, int i) throws SecBoxCipherException, SecurityKeyException {
        super(bytes, i);
    }

    @Override
    public void parse() throws SecurityKeyException {
        // Bytes 10–11 hold the version because toBytes puts the 2-byte total length and the 8-byte
        // CRC slot in front of it.
        byte[] versionBytes = new byte[2];
        System.arraycopy(this.packet, 10, versionBytes, 0, 2);
        int version = ByteUtils2.bytesToInt(versionBytes);
        if (version != 4) {
            throw new SecurityKeyException("Unsupported version of:" + version + " for this Header + " + CryptoHeader2.class, 181);
        }
        byte[] headerBytes = readHeader();
        // Index 12 holds the token length, so at least 13 bytes are needed to read it.
        if (headerBytes.length < 13) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        int tokenLength = ByteUtils2.bytesToInt(new byte[]{headerBytes[12]});
        byte[] tokenBytes = new byte[tokenLength];
        // For example, a token length of 5 puts the token at indexes 13–17, so at least 18 bytes
        // are required.
        if (headerBytes.length < tokenLength + 13) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(headerBytes, 13, tokenBytes, 0, tokenLength);
        // UTF-8 is a charset every Java runtime must support, so the catch below only logs. If it
        // ran, the key token would stay unchanged and parsing would go on.
        try {
            setKeyToken(new String(tokenBytes, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
        }
        byte[] keyVersionBytes = new byte[2];
        if (headerBytes.length < tokenLength + 15) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        // The key version is the 2 bytes right after the token, which is how toBytes writes it.
        System.arraycopy(headerBytes, tokenLength + 13, keyVersionBytes, 0, 2);
        setKeyVersion(ByteUtils2.bytesToInt(keyVersionBytes));
        byte[] encryptTypeBytes = new byte[1];
        if (headerBytes.length < tokenLength + 16) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(headerBytes, tokenLength + 15, encryptTypeBytes, 0, 1);
        setEncryptType(ByteUtils2.bytesToInt(encryptTypeBytes));

        // Salt, IV, encrypted key and MAC carry a 1-byte length prefix
        byte[] saltLengthBytes = new byte[1];
        // Each field is checked against the array length before it is copied, so a truncated
        // header throws code 150 rather than an index exception.
        if (headerBytes.length < tokenLength + 17) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(headerBytes, tokenLength + 16, saltLengthBytes, 0, 1);
        int saltLength = ByteUtils2.bytesToInt(saltLengthBytes);
        byte[] saltBytes = new byte[saltLength];
        // Continuing the example: with a 5-byte token, the salt length sits at 21 and the salt
        // starts at 22. With a 16-byte salt, the IV length is then at 38 and the IV starts at 39.
        int saltOffset = tokenLength + 17;
        if (headerBytes.length < saltOffset + saltLength) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(headerBytes, saltOffset, saltBytes, 0, saltLength);
        this.salt = saltBytes;

        byte[] ivLengthBytes = new byte[1];
        if (headerBytes.length < saltOffset + saltLength + 1) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(headerBytes, saltOffset + saltLength, ivLengthBytes, 0, 1);
        int ivLength = ByteUtils2.bytesToInt(ivLengthBytes);
        byte[] ivBytes = new byte[ivLength];
        int ivOffset = saltOffset + saltLength + 1;
        if (headerBytes.length < ivOffset + ivLength) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(headerBytes, ivOffset, ivBytes, 0, ivLength);
        this.iv = ivBytes;

        byte[] keyLengthBytes = new byte[1];
        if (headerBytes.length < ivOffset + ivLength + 1) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(headerBytes, ivOffset + ivLength, keyLengthBytes, 0, 1);
        int keyLength = ByteUtils2.bytesToInt(keyLengthBytes);
        byte[] keyBytes = new byte[keyLength];
        int keyOffset = ivOffset + ivLength + 1;
        if (headerBytes.length < keyOffset + keyLength) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(headerBytes, keyOffset, keyBytes, 0, keyLength);
        this.encryptedKey = keyBytes;

        byte[] macLengthBytes = new byte[1];
        if (headerBytes.length < keyOffset + keyLength + 1) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(headerBytes, keyOffset + keyLength, macLengthBytes, 0, 1);
        int macLength = ByteUtils2.bytesToInt(macLengthBytes);
        byte[] macBytes = new byte[macLength];
        int macOffset = keyOffset + keyLength + 1;
        if (headerBytes.length < macOffset + macLength) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(headerBytes, macOffset, macBytes, 0, macLength);
        this.mac = macBytes;

        // Cipher text, tag and checksum carry a 4-byte length prefix
        byte[] cipherLengthBytes = new byte[4];
        if (headerBytes.length < macOffset + macLength + 4) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(headerBytes, macOffset + macLength, cipherLengthBytes, 0, 4);
        int cipherLength = ByteUtils2.bytesToInt(cipherLengthBytes);
        int cipherOffset = macOffset + macLength + 4;
        // The 4-byte lengths can be negative or close to Integer.MAX_VALUE. Rejecting negatives
        // and comparing by subtraction keeps offset plus length from overflowing, and happens
        // before the array is allocated.
        if (cipherLength < 0 || headerBytes.length - cipherOffset < cipherLength) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte[] cipherBytes = new byte[cipherLength];
        System.arraycopy(headerBytes, cipherOffset, cipherBytes, 0, cipherLength);
        this.cipherText = cipherBytes;

        byte[] tagLengthBytes = new byte[4];
        // cipherOffset + cipherLength is known to be within the array here, so adding 4 cannot
        // overflow.
        if (headerBytes.length < cipherOffset + cipherLength + 4) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(headerBytes, cipherOffset + cipherLength, tagLengthBytes, 0, 4);
        int tagLength = ByteUtils2.bytesToInt(tagLengthBytes);
        int tagOffset = cipherOffset + cipherLength + 4;
        if (tagLength < 0 || headerBytes.length - tagOffset < tagLength) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte[] tagBytes = new byte[tagLength];
        System.arraycopy(headerBytes, tagOffset, tagBytes, 0, tagLength);
        this.tag = tagBytes;

        byte[] checksumLengthBytes = new byte[4];
        if (headerBytes.length < tagOffset + tagLength + 4) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(headerBytes, tagOffset + tagLength, checksumLengthBytes, 0, 4);
        int checksumLength = ByteUtils2.bytesToInt(checksumLengthBytes);
        int checksumOffset = tagOffset + tagLength + 4;
        if (checksumLength < 0 || headerBytes.length - checksumOffset < checksumLength) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte[] checksumBytes = new byte[checksumLength];
        // Any bytes after the checksum are ignored, because parse does not require the header to
        // end exactly here.
        System.arraycopy(headerBytes, checksumOffset, checksumBytes, 0, checksumLength);
        this.checksum = checksumBytes;
    }

    /**
     * Builds the header in the same order that parse reads it and stores it in header. The
     * body, when present, is appended and the result is stored in packet.
     */
    @Override
    public byte[] toBytes() throws SecurityKeyException {
        byte[] result;
        // Once packet is set, it is returned as is, so later changes to the fields or body are not
        // reflected until packet is cleared.
        if (getPacket() != null) {
            return getPacket();
        }
        // The header is built only when the key token has a non-whitespace character. Otherwise code 181 is
        // thrown.
        if (hasNonWhitespace(getKeyToken())) {
            // The version is fixed at 4, the only version parse accepts.
            byte[] versionBytes = ByteUtils2.shortToBytes((short) 4);
            String keyToken = getKeyToken();
            // If encoding fails, the token falls back to zero bytes, and the header is written
            // with a token length of 0.
            byte[] tokenBytes = new byte[0];
            try {
                tokenBytes = keyToken.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            }
            // Only the low 8 bits of the UTF-8 byte count are stored. The token must therefore
            // stay within 255 encoded bytes, and multi-byte characters count more than once.
            byte[] tokenLengthBytes = new byte[]{(byte) tokenBytes.length};
            byte[] keyVersionBytes = ByteUtils2.shortToBytes((short) getKeyVersion());
            byte[] encryptTypeBytes = new byte[]{(byte) getEncryptType()};
            byte[] saltLengthBytes = new byte[]{(byte) this.salt.length};
            byte[] ivLengthBytes = new byte[]{(byte) this.iv.length};
            byte[] keyLengthBytes = new byte[]{(byte) this.encryptedKey.length};
            byte[] macLengthBytes = new byte[]{(byte) this.mac.length};
            // Missing cipherText, tag or checksum are replaced in the fields themselves by empty
            // arrays and written with length 0. salt, iv, encryptedKey and mac get no such
            // fallback.
            if (this.cipherText == null) {
                this.cipherText = new byte[0];
            }
            if (this.tag == null) {
                this.tag = new byte[0];
            }
            if (this.checksum == null) {
                this.checksum = new byte[0];
            }
            byte[] cipherLengthBytes = ByteUtils2.intToBytes(this.cipherText.length);
            byte[] tagLengthBytes = ByteUtils2.intToBytes(this.tag.length);
            byte[] checksumLengthBytes = ByteUtils2.intToBytes(this.checksum.length);
            // The fixed 17 bytes are 2 (total) + 8 (CRC) + 2 (version) + 1 (token length) + 2 (key
            // version) + 1 (encrypt type) + 1 (salt length). After them come three 1-byte and
            // three 4-byte prefixes. For example, a 5-byte token, 16 salt, 12 IV, 32 key, 32 MAC,
            // 100 cipher, 16 tag and 4 checksum give a total of 249.
            int total = tokenBytes.length + 17 + this.salt.length + 1 + this.iv.length + 1 + this.encryptedKey.length + 1
                    + this.mac.length + 4 + this.cipherText.length + 4 + this.tag.length + 4 + this.checksum.length;
            result = new byte[total];
            // Layout: 2-byte total length, 8-byte CRC32 (filled in below), 2-byte version, then the fields
            System.arraycopy(ByteUtils2.shortToBytes((short) total), 0, result, 0, 2);
            System.arraycopy(versionBytes, 0, result, 10, 2);
            System.arraycopy(tokenLengthBytes, 0, result, 12, 1);
            System.arraycopy(tokenBytes, 0, result, 13, tokenBytes.length);
            // Each offset below adds the prefix sizes passed so far, giving the constants 13, 15,
            // 16, 17, 18, 19, 20, 24, 28 and 32. In the 249-byte example, the IV length lands at
            // 38, matching what parse reads.
            System.arraycopy(keyVersionBytes, 0, result, tokenBytes.length + 13, 2);
            System.arraycopy(encryptTypeBytes, 0, result, tokenBytes.length + 15, 1);
            System.arraycopy(saltLengthBytes, 0, result, tokenBytes.length + 16, 1);
            System.arraycopy(this.salt, 0, result, tokenBytes.length + 17, this.salt.length);
            System.arraycopy(ivLengthBytes, 0, result, tokenBytes.length + 17 + this.salt.length, 1);
            System.arraycopy(this.iv, 0, result, tokenBytes.length + 18 + this.salt.length, this.iv.length);
            System.arraycopy(keyLengthBytes, 0, result, tokenBytes.length + 18 + this.salt.length + this.iv.length, 1);
            System.arraycopy(this.encryptedKey, 0, result, tokenBytes.length + 19 + this.salt.length + this.iv.length, this.encryptedKey.length);
            System.arraycopy(macLengthBytes, 0, result, tokenBytes.length + 19 + this.salt.length + this.iv.length + this.encryptedKey.length, 1);
            System.arraycopy(this.mac, 0, result, tokenBytes.length + 20 + this.salt.length + this.iv.length + this.encryptedKey.length, this.mac.length);
            System.arraycopy(cipherLengthBytes, 0, result, tokenBytes.length + 20 + this.salt.length + this.iv.length + this.encryptedKey.length + this.mac.length, 4);
            System.arraycopy(this.cipherText, 0, result, tokenBytes.length + 24 + this.salt.length + this.iv.length + this.encryptedKey.length + this.mac.length, this.cipherText.length);
            System.arraycopy(tagLengthBytes, 0, result, tokenBytes.length + 24 + this.salt.length + this.iv.length + this.encryptedKey.length + this.mac.length + this.cipherText.length, 4);
            System.arraycopy(this.tag, 0, result, tokenBytes.length + 28 + this.salt.length + this.iv.length + this.encryptedKey.length + this.mac.length + this.cipherText.length, this.tag.length);
            System.arraycopy(checksumLengthBytes, 0, result, tokenBytes.length + 28 + this.salt.length + this.iv.length + this.encryptedKey.length + this.mac.length + this.cipherText.length + this.tag.length, 4);
            System.arraycopy(this.checksum, 0, result, tokenBytes.length + 32 + this.salt.length + this.iv.length + this.encryptedKey.length + this.mac.length + this.cipherText.length + this.tag.length, this.checksum.length);
            // The CRC covers the version and every field from byte 10 to the end of the header. It
            // leaves out the length and the CRC slot itself, and the body is not included.
            byte[] crcInput = new byte[total - 10];
            System.arraycopy(result, 10, crcInput, 0, total - 10);
            CRC32 crc32 = new CRC32();
            crc32.update(crcInput);
            // A CRC32 value fits in 32 bits, but it is stored in the 8-byte slot at bytes 2–9.
            System.arraycopy(ByteUtils2.longToBytes(crc32.getValue()), 0, result, 2, 8);
            // header holds only the header bytes, while packet and the return value also include the
            // body.
            this.header = result;
            byte[] body = getBody();
            if (body != null) {
                // The body is appended directly after the header bytes, so a reader finds it at
                // offset total.
                byte[] combined = new byte[total + body.length];
                System.arraycopy(result, 0, combined, 0, total);
                System.arraycopy(body, 0, combined, total, body.length);
                result = combined;
            }
            this.packet = result;
        } else {
            throw new SecurityKeyException("keyToken must have value", 181);
        }
        return result;
    }
}
