/*
 * Builds and reads the version-2 header of a crypto entry at fixed offsets: a length, a CRC32
 * checksum, a version, a tag, a length-prefixed UTF-8 key token, a key version and an encryption
 * type. encode lays these fields out, checksums them, caches the result in encoded and appends any
 * body. parse reads the fields back from the same offsets and rejects any version other than 2.
 */
package crypto.header;

import com.vivo.security.protocol.exception.CryptoEntryParseException;

import app.settings.scroll.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

public class CryptoEntryHeaderV2 extends CryptoEntry {
    public int tag = 202;

    public CryptoEntryHeaderV2(boolean flag) {
        super(flag);
    }

    public CryptoEntryHeaderV2(byte[] data, boolean flag) {
        super(data, flag);
    }

    @Override
    public void parse() {
        // Bytes 10-11 hold the version, and they are read from the full encoded data rather than
        // from header.
        byte[] versionBytes = new byte[2];
        System.arraycopy(this.encoded, 10, versionBytes, 0, 2);
        int version = CommonUtils.bytesToInt(versionBytes);
        if (version != 2) {
            throw new CryptoEntryParseException("Unsupported version of:" + version + " for this Header + " + CryptoEntryHeaderV2.class);
        }
        byte[] header = this.header;
        // Byte 14 gives the token length n, and the token fills bytes 15 to 14+n, so every later
        // field shifts by n.
        Integer tokenLength = Integer.valueOf(CommonUtils.bytesToInt(new byte[]{header[14]}));
        byte[] tokenBytes = new byte[tokenLength.intValue()];
        System.arraycopy(header, 15, tokenBytes, 0, tokenLength.intValue());
        try {
            this.keyToken = new String(tokenBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] keyVersionBytes = new byte[2];
        // For example, with a three-byte token the key version is bytes 18-19 and the encryption
        // type is byte 20.
        System.arraycopy(header, tokenLength.intValue() + 15, keyVersionBytes, 0, 2);
        this.keyVersion = CommonUtils.bytesToInt(keyVersionBytes);
        byte[] encryptTypeBytes = new byte[1];
        System.arraycopy(header, tokenLength.intValue() + 17, encryptTypeBytes, 0, 1);
        this.encryptType = CommonUtils.bytesToInt(encryptTypeBytes);
    }

    @Override
    public byte[] encode() {
        byte[] encoded = this.encoded;
        // Once encoded is set it is returned as is, so field changes made after that are not
        // reflected until encoded is cleared.
        if (encoded != null) {
            return encoded;
        }
        if (!CommonUtils.hasNonWhitespace(this.keyToken)) {
            throw new IllegalArgumentException("keyToken must have value");
        }
        int tag = this.tag;
        byte[] tagBytes = {(byte) (tag >>> 24), (byte) (tag >>> 16), (byte) (tag >>> 8), (byte) tag};
        byte[] versionBytes = CommonUtils.shortToBytes((short) 2);
        String keyToken = this.keyToken;
        // Java always supports UTF-8, so this empty fallback only satisfies the checked exception.
        byte[] tokenBytes = new byte[0];
        try {
            tokenBytes = keyToken.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The token length is stored in a single byte.
        byte[] tokenLength = {(byte) tokenBytes.length};
        byte[] keyVersionBytes = CommonUtils.shortToBytes((short) this.keyVersion);
        byte[] encryptTypeBytes = {(byte) this.encryptType};
        // Layout: length(2) | CRC32(8) | version(2) | tag(2) | token length(1) | token | key version(2) | encrypt type(1)
        int length = versionBytes.length + 12 + 1 + tokenBytes.length + keyVersionBytes.length + 1;
        // The fixed fields take 18 bytes, so length is 18 + n; for the token "abc" it is 21.
        byte[] header = new byte[length];
        System.arraycopy(CommonUtils.shortToBytes((short) length), 0, header, 0, 2);
        System.arraycopy(versionBytes, 0, header, 10, 2);
        System.arraycopy(tagBytes, 0, header, 12, 2);
        System.arraycopy(tokenLength, 0, header, 14, 1);
        System.arraycopy(tokenBytes, 0, header, 15, tokenBytes.length);
        System.arraycopy(keyVersionBytes, 0, header, tokenBytes.length + 15, 2);
        System.arraycopy(encryptTypeBytes, 0, header, tokenBytes.length + 17, 1);
        // The checksum covers everything after the CRC field
        int checkedLength = length - 10;
        // For length 21 the checksum covers bytes 10-20, eleven bytes, so it can only be computed
        // after every field is written.
        byte[] checked = new byte[checkedLength];
        System.arraycopy(header, 10, checked, 0, checkedLength);
        CRC32 crc = new CRC32();
        crc.update(checked);
        // The CRC32 value is a long and fills the eight bytes 2-9, between the length and the
        // version.
        System.arraycopy(CommonUtils.longToBytes(crc.getValue()), 0, header, 2, 8);
        // header keeps only the header part; any body follows it in result, starting at offset
        // length.
        this.header = header;
        byte[] result = header;
        byte[] body = this.body;
        if (body != null) {
            result = new byte[body.length + length];
            System.arraycopy(header, 0, result, 0, length);
            System.arraycopy(body, 0, result, length, body.length);
        }
        this.encoded = result;
        return result;
    }
}
