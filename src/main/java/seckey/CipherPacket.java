package seckey;

import com.vivo.secboxsdk.SecBoxCipherException;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import cipher.BaseHeader;

/**
 * What the header of a platform cipher's packet says: the key type (the cipher mode it was made
 * in, 2 TEE or 3 soft), the key version, the encrypt type, and the payload after the header.
 */
public final class CipherPacket {
    public final int keyMethod;
    public final int keyVersion;
    public final int encryptType;
    public final byte[] payload;

    public CipherPacket(int keyMethod, int keyVersion, int encryptType, byte[] payload) {
        this.keyMethod = keyMethod;
        this.keyVersion = keyVersion;
        this.encryptType = encryptType;
        this.payload = payload;
    }

    public static CipherPacket parse(byte[] data) throws SecBoxCipherException, SecurityKeyException {
        BaseHeader header = BaseHeader.parseCryptoEntry(data);
        byte[] body = header.getBody();
        return new CipherPacket(header.getKeyMethod(), header.getKeyVersion(), header.getEncryptType(),
                body != null ? body : new byte[0]);
    }

    public int keyType() {
        return keyMethod;
    }

    /** The key environment a key version stands for, as the logs name it. */
    public static String envName(int keyVersion) {
        return "kv" + keyVersion;
    }

    @Override
    public String toString() {
        return "{data kt= " + keyMethod + ", kv=" + keyVersion + ", et=" + encryptType + "}";
    }
}
