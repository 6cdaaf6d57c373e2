package seckey;

import com.vivo.secboxsdk.SecBoxCipherException;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import cipher.BaseHeader;

/**
 * A parsed cipher package: its type (the header's encrypt type), its key version and its body.
 */
public final class SecurityKeyPackage {
    public final int packageType;
    public final int keyVersion;
    public final byte[] body;

    public SecurityKeyPackage(int packageType, int keyVersion, byte[] body) {
        this.packageType = packageType;
        this.keyVersion = keyVersion;
        this.body = body;
    }

    public static SecurityKeyPackage parse(byte[] data) throws SecBoxCipherException, SecurityKeyException {
        BaseHeader header = BaseHeader.parseCryptoEntry(data);
        return new SecurityKeyPackage(header.getEncryptType(), header.getKeyVersion(), header.getBody());
    }
}
