package platform;

import android.content.Context;

import com.vivo.seckeysdk.platform.utils.SecurityKeyProxy;

/**
 * The state of one package's platform cipher: the modes asked for and in use, the device's
 * security-key service and what the device reported of its keys.
 */
public final class CipherState {
    public Context context;
    /** The mode asked for: 1 auto, 2 TEE, 3 soft. */
    public int cipherMode;
    /** The mode in use: 2 TEE or 3 soft. */
    public int realCipherMode;
    public SecurityKeyProxy keyHandle;
    /** The package the keys belong to; the key alias is made from it. */
    public String moduleName;
    public String uniqueId;
    public String uid;
    public String appSignHash;
    public String token;
    /** Key versions, one byte per key type: type 1 in bits 0-7, 2 in bits 8-15, 4 in bits 16-23. */
    public int keyVersion;
    public long lastOperationTime;
    public long lastTeeTryTime;
    /** 1 after a network failure of a key update (the timed TEE retry may run), 2 stops it. */
    public int updateKeyState;

    public void setPackageName(String packageName) {
        this.moduleName = packageName;
    }

    /** The version of the key of keyType (1, 2 or 4); 0 for any other type. */
    public int keyVersionOf(int keyType) {
        switch (keyType) {
            case 1:
                return keyVersion & 0xff;
            case 2:
                return (keyVersion >> 8) & 0xff;
            case 4:
                return (keyVersion >> 16) & 0xff;
            default:
                return 0;
        }
    }
}
