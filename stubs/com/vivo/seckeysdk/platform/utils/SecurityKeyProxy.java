package com.vivo.seckeysdk.platform.utils;

import android.content.Context;

import com.vivo.seckeysdk.platform.ISecurityKey;

// Stands in for com.vivo.seckeysdk.platform.utils.SecurityKeyProxy of the vendor SDK, which the build lacks:
// the client of the device's security-key service. No such service runs here, so every key
// operation answers with the error NO_SERVICE and no output.
public class SecurityKeyProxy extends ISecurityKey {
    /** The error every operation reports: the device offers no security-key service. */
    public static final int NO_SERVICE = -1;

    public void vivoSecurityKeyInit(Context context, Object callback) {
    }

    public VivoSecurityKeyResult vivoSecurityKeyGetDeviceInfo(int cipherMode) {
        return new VivoSecurityKeyResult(NO_SERVICE);
    }

    public String vivoKeystoreGetUniqueID() {
        return null;
    }

    public VivoSecurityKeyResult vivoSecurityKeyVKEncrypt(int cipherMode, byte[] data) {
        return new VivoSecurityKeyResult(NO_SERVICE);
    }

    public VivoSecurityKeyResult vivoSecurityKeyEKEncrypt(int cipherMode, byte[] data) {
        return new VivoSecurityKeyResult(NO_SERVICE);
    }

    public VivoSecurityKeyResult vivoSecurityKeyEKDecrypt(int keyType, int keyVersion, byte[] data) {
        return new VivoSecurityKeyResult(NO_SERVICE);
    }

    public VivoSecurityKeyResult vivoSecurityKeySKSign(int cipherMode, byte[] data) {
        return new VivoSecurityKeyResult(NO_SERVICE);
    }

    public VivoSecurityKeyResult vivoSecurityKeySKDecrypt(int keyType, int keyVersion, byte[] data) {
        return new VivoSecurityKeyResult(NO_SERVICE);
    }

    public VivoSecurityKeyResult vivoSecurityKeyVKVerify(int keyType, int keyVersion, byte[] data) {
        return new VivoSecurityKeyResult(NO_SERVICE);
    }

    public VivoSecurityKeyResult vivoSecurityKeyUpdate(int cipherMode, int keyTypes, byte[] keyData) {
        return new VivoSecurityKeyResult(NO_SERVICE);
    }

    public VivoSecurityKeyResult vivoSecurityKeyExportKey(int cipherMode, int keyType) {
        return new VivoSecurityKeyResult(NO_SERVICE);
    }
}
