package cipher;

import com.vivo.secboxsdk.SecBoxCipherException;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import app.http.ByteUtils2;

import keytoken.header.CryptoEntryV1;
import keytoken.header.CryptoHeader2;
import keytoken.header.SecurityKeyHeader;

/**
 * An encrypted packet: a header (its length in bytes 0-1, a CRC32 in bytes 2-9, the protocol
 * version in bytes 10-11, then the fields of that version) followed by the body. Each protocol
 * version reads its header in parse and writes header and packet in toBytes.
 */
public abstract class BaseHeader {
    /** The header followed by the body, once parsed or built. */
    public byte[] packet;
    /** The header alone, once read or built. */
    public byte[] header;
    public final int mode;
    private byte[] body;
    private String keyToken;
    private int keyVersion;
    private int encryptType;
    private int keyMethod;
    private int autoMask;

    public BaseHeader(int mode) {
        this.mode = mode;
    }

    /** Reads the header fields of the packet and splits off its body. */
    public BaseHeader(byte[] packet, int mode) throws SecBoxCipherException, SecurityKeyException {
        this.mode = mode;
        this.packet = packet;
        byte[] headerBytes = readHeader();
        if (packet.length > headerBytes.length) {
            body = new byte[packet.length - headerBytes.length];
            System.arraycopy(packet, headerBytes.length, body, 0, body.length);
        }
        parse();
    }

    public abstract void parse() throws SecurityKeyException;

    /** Builds header and packet once; later calls return the same packet. */
    public abstract byte[] toBytes() throws SecurityKeyException;

    /** The header bytes: as built, or the first bytes of the packet as its length field gives. */
    public byte[] readHeader() throws SecurityKeyException {
        if (header != null) {
            return header;
        }
        if (packet == null || packet.length < 2) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        int length = ByteUtils2.bytesToInt(new byte[]{packet[0], packet[1]});
        if (length > packet.length) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        header = new byte[length];
        System.arraycopy(packet, 0, header, 0, length);
        return header;
    }

    /**
     * Versions 1, 3 and 4 are supported; any other raises code 180.
     */
    public static BaseHeader createCryptoEntry(int version) throws SecurityKeyException {
        if (version == 1) {
            return new CryptoEntryV1(1);
        }
        if (version == 3) {
            return new SecurityKeyHeader(1);
        }
        if (version == 4) {
            return new CryptoHeader2(1);
        }
        throw new SecurityKeyException("Unsupported protocol version for CryptoEntry:" + version + ": (This data is illegal ciphertext, please check!)", 180);
    }

    /**
     * The input needs at least 12 bytes, and the version is read from bytes 10 and 11. Shorter
     * input raises code 150. Only versions 1, 3 and 4 are accepted, and any other raises code 180.
     */
    public static BaseHeader parseCryptoEntry(byte[] data) throws SecBoxCipherException, SecurityKeyException {
        if (data.length < 12) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        int version = ByteUtils2.readProtocolVersion(new byte[]{data[10], data[11]});
        if (version == 1) {
            return new CryptoEntryV1(data, 1);
        }
        if (version == 3) {
            return new SecurityKeyHeader(data, 1);
        }
        if (version == 4) {
            return new CryptoHeader2(data, 1);
        }
        throw new SecurityKeyException("Unsupported protocol version for CryptoEntry:" + version + ": (This data is illegal ciphertext, please check!)", 180);
    }

    /** True when the text holds a character other than whitespace. */
    public static boolean hasNonWhitespace(String text) {
        return text != null && !text.trim().isEmpty();
    }

    public byte[] getPacket() {
        return packet;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    /** The package the data belongs to, carried in the header as its key token. */
    public String getPackageName() {
        return keyToken;
    }

    public String getKeyToken() {
        return keyToken;
    }

    public void setKeyToken(String keyToken) {
        this.keyToken = keyToken;
    }

    public int getKeyVersion() {
        return keyVersion;
    }

    public void setKeyVersion(int keyVersion) {
        this.keyVersion = keyVersion;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public int getKeyMethod() {
        return keyMethod;
    }

    public void setKeyMethod(int keyMethod) {
        this.keyMethod = keyMethod;
    }

    public int getAutoMask() {
        return autoMask;
    }

    public void setAutoMask(int autoMask) {
        this.autoMask = autoMask;
    }
}
