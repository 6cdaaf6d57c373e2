package seckey;

import com.vivo.secboxsdk.SecBoxCipherException;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import cipher.BaseHeader;

/**
 * What a cipher package's header says of it: the key method it was made with (2 TEE, 3 soft,
 * 4 SDK), its key version and its body.
 */
public final class PackageInfo {
    public final int mode;
    public final int keyVersion;
    public final byte[] data;

    public PackageInfo(int mode, int keyVersion, byte[] data) {
        this.mode = mode;
        this.keyVersion = keyVersion;
        this.data = data;
    }

    public static PackageInfo parse(byte[] data) throws SecBoxCipherException, SecurityKeyException {
        BaseHeader header = BaseHeader.parseCryptoEntry(data);
        return new PackageInfo(header.getKeyMethod(), header.getKeyVersion(), header.getBody());
    }

    public int getMode() {
        return mode;
    }
}
