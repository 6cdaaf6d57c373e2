/*
 * Wraps a native cipher library behind the BaseSecurityKeyCipher operations. Each encrypt,
 * decrypt, sign or verify method checks that the native library loaded, fills a NativeRequest with
 * an operate type, encrypt type, key version and data, and passes it to SDKCipherNative.execute.
 * Every native call except the one in initialize runs in a do-while loop guarded by shouldRetry,
 * which reports the attempt and allows one retry. Decrypt paths return the raw native output,
 * while encrypt and sign paths wrap it in a BaseHeader crypto entry carrying key version, encrypt
 * type, key token and body. All methods share the config object, which must be assigned before
 * use. initialize fills it from the Context and the package name, and updateToken derives the
 * token from it.
 */
package com.vivo.seckeysdk.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.x_2;
import androidx.transition.c0_2;

import com.vivo.network.okhttp3.t_2;
import com.vivo.secboxsdk.SecBoxCipherException;

import java.security.SecureRandom;
import java.util.Arrays;

import wallpaper2.MiscHelpers;

import app.log.AppUtils;
import app.segment2.ProtocolPackage;
import cipher.BaseHeader;
import keytoken.header.CryptoHeader2;
import keytoken.header.SecurityKeyHeader;
import seckey.BaseSecurityKeyCipher;
import seckey.Logger2;
import seckey.SecurityKeyPackage;
import seckey.SecurityKeyReporter;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

public final class SdkCipherSecurityKey extends BaseSecurityKeyCipher {
    public static final SdkCipherSecurityKey[] INSTANCES = new SdkCipherSecurityKey[2];

    /**
     * When true, shouldRetry reports each native attempt through SecurityKeyReporter, except for
     * action type 21322.
     */
    public final boolean reportEnabled;

    /**
     * Shared state read by nearly every method: its e field is cast to Context, a(...) supplies
     * key versions and b(...) key tokens in this class, and initialize and updateToken write its
     * other fields. It starts null, so it must be assigned before initialize or any cipher call.
     */
    public t_2 config;

    public SdkCipherSecurityKey(boolean reportEnabled) {
        this.config = null;
        this.reportEnabled = reportEnabled;
    }

    /**
     * Guard run before native requests in the cipher methods. It fails with code 182 when the
     * native library did not load, so execute is never reached in that case.
     */
    public static void checkSoLoaded() throws SecurityKeyException {
        if (SDKCipherNative.isLoadSoOK) {
            return;
        }
        throw MiscHelpers.createSecurityKeyException("SecurityKey", "SDKCipherNative libvivoseckey.so is load failed, please check!", "libvivoseckey.so is load failed,please check!", 182);
    }

    /** Reports the attempt and returns whether the native call should be tried again. */
    public final boolean shouldRetry(int type, int actionType, int tryTime, NativeResponse response) {
        // Callers start tryTime at 0 and increment it after each execute, so the tryTime < 2
        // checks allow at most two calls. For example, an error on the first call gives tryTime 1
        // and a retry; an error on the second gives tryTime 2 and the loop ends holding the
        // failing response.
        boolean report = this.reportEnabled;
        if (response != null) {
            // Action 21322, the digest encryption done inside signatureVerifyFast, is never
            // reported, even with reporting on.
            if (report && actionType != 21322) {
                SecurityKeyReporter.report((Context) this.config.e, type, tryTime, actionType, response.getErr());
            }
            if (response.getErr() != 0) {
                Logger2.logError("SecurityKey", "Actiontype " + SecurityKeyReporter.actionName(actionType) + "error: " + response.getErr());
                return tryTime < 2;
            }
            return false;
        }
        // A null response is reported with the code 1000 in place of an error code.
        if (report && actionType != 21322) {
            SecurityKeyReporter.report((Context) this.config.e, type, tryTime, actionType, 1000);
        }
        Logger2.logError("SecurityKey", "Actiontype " + SecurityKeyReporter.actionName(actionType) + "return null");
        return tryTime < 2;
    }

    public final void updateToken() {
        t_2 currentConfig = this.config;
        int mode = currentConfig.b;
        if (mode != 4 && mode != 1 && mode != 3) {
            // Other values of config.b use config.f unchanged as the token.
            currentConfig.h = (String) currentConfig.f;
            return;
        }
        int keyVersion = currentConfig.a(1);
        if (keyVersion == 1) {
            this.config.h = "jnisgmain@" + ((String) this.config.f);
            return;
        }
        if (keyVersion == 2) {
            this.config.h = "jnisgmain_v2@" + ((String) this.config.f);
            return;
        }
        this.config.h = "jnisgmain_v6@" + ((String) this.config.f);
    }

    /**
     * Shared body of the aesEncrypt overloads. encryptType only labels the output header; the
     * native request is always an AES encrypt at the given key version.
     */
    public final byte[] aesEncryptInternal(int encryptType, int keyVersion, byte[] data) throws SecBoxCipherException, SecurityKeyException {
        checkSoLoaded();
        NativeRequest nativeRequest = new NativeRequest();
        nativeRequest.setOperateType(SDKCipherNative.OperateType.ENCRYPT.ordinal());
        nativeRequest.setEncryptType(SDKCipherNative.EncryptType.AES.ordinal());
        nativeRequest.setData(data);
        nativeRequest.setKeyVersion(keyVersion);
        int tryTime = 0;
        NativeResponse cipherRequest;
        do {
            cipherRequest = SDKCipherNative.execute(nativeRequest);
            tryTime++;
        } while (shouldRetry(4, 21312, tryTime, cipherRequest));
        if (cipherRequest.getErr() != 0) {
            Logger2.logError("SecurityKey", "aesEncrypt fail:" + cipherRequest.getErr());
            throw new SecurityKeyException(cipherRequest.getErr());
        }
        if (cipherRequest.getOutput() == null) {
            throw MiscHelpers.createSecurityKeyException("SecurityKey", "aesEncrypt output is null", "unknown error!", -1000);
        }
        // The header takes the key version reported in the native response, not the requested one,
        // along with the token looked up for that version. The output therefore describes the key
        // actually used.
        String keyToken = this.config.b(cipherRequest.getKeyVersion());
        int responseKeyVersion = cipherRequest.getKeyVersion();
        byte[] output = cipherRequest.getOutput();
        BaseHeader header = BaseHeader.createCryptoEntry(1);
        header.setKeyVersion(responseKeyVersion);
        header.setEncryptType(encryptType);
        header.setBody(output);
        header.setKeyToken(keyToken);
        header.toBytes();
        return header.toBytes();
    }

    /**
     * Native SIGN with encrypt type 0 under action 21316. The signature is wrapped in a type-1
     * crypto entry tagged with encrypt type 9, the same envelope shape aesEncryptInternal builds.
     */
    @Override
    public final byte[] sign(byte[] data, int keyVersion) throws SecBoxCipherException, SecurityKeyException {
        checkSoLoaded();
        NativeRequest nativeRequest = new NativeRequest();
        nativeRequest.setOperateType(SDKCipherNative.OperateType.SIGN.ordinal());
        int tryTime = 0;
        nativeRequest.setEncryptType(0);
        nativeRequest.setData(data);
        nativeRequest.setKeyVersion(keyVersion);
        NativeResponse cipherRequest;
        do {
            cipherRequest = SDKCipherNative.execute(nativeRequest);
            tryTime++;
        } while (shouldRetry(4, 21316, tryTime, cipherRequest));
        if (cipherRequest.getErr() != 0) {
            Logger2.logError("SecurityKey", "sign fail:" + cipherRequest.getErr());
            throw new SecurityKeyException(cipherRequest.getErr());
        }
        if (cipherRequest.getOutput() == null) {
            throw MiscHelpers.createSecurityKeyException("SecurityKey", "sign output is null", "unknown error!", -1000);
        }
        String keyToken = this.config.b(cipherRequest.getKeyVersion());
        int responseKeyVersion = cipherRequest.getKeyVersion();
        byte[] output = cipherRequest.getOutput();
        BaseHeader header = BaseHeader.createCryptoEntry(1);
        header.setKeyVersion(responseKeyVersion);
        header.setEncryptType(9);
        header.setBody(output);
        header.setKeyToken(keyToken);
        header.toBytes();
        return header.toBytes();
    }

    /**
     * RSA encrypt with an explicit key version under action 21314, with the output header tagged
     * 7. The one-argument and params overloads pass config.a(2) here.
     */
    @Override
    public final byte[] rsaEncrypt(byte[] data, int keyVersion) throws SecBoxCipherException, SecurityKeyException {
        checkSoLoaded();
        NativeRequest nativeRequest = new NativeRequest();
        nativeRequest.setOperateType(SDKCipherNative.OperateType.ENCRYPT.ordinal());
        nativeRequest.setEncryptType(SDKCipherNative.EncryptType.RSA.ordinal());
        nativeRequest.setData(data);
        nativeRequest.setKeyVersion(keyVersion);
        int tryTime = 0;
        NativeResponse cipherRequest;
        do {
            cipherRequest = SDKCipherNative.execute(nativeRequest);
            tryTime++;
        } while (shouldRetry(4, 21314, tryTime, cipherRequest));
        if (cipherRequest.getErr() != 0) {
            Logger2.logError("SecurityKey", "rsaEncrypt fail:" + cipherRequest.getErr());
            throw new SecurityKeyException(cipherRequest.getErr());
        }
        if (cipherRequest.getOutput() == null) {
            throw MiscHelpers.createSecurityKeyException("SecurityKey", "rsaEncrypt output is null", "unknown error!", -1000);
        }
        String keyToken = this.config.b(cipherRequest.getKeyVersion());
        int responseKeyVersion = cipherRequest.getKeyVersion();
        byte[] output = cipherRequest.getOutput();
        BaseHeader header = BaseHeader.createCryptoEntry(1);
        header.setKeyVersion(responseKeyVersion);
        header.setEncryptType(7);
        header.setBody(output);
        header.setKeyToken(keyToken);
        header.toBytes();
        return header.toBytes();
    }

    /**
     * Needs a non-null Context in config.e. It sets SDKCipherNative.initClass, runs
     * SDKCipherNative.init, then queries the native unique-id operation, whose key version is
     * stored in config.c. On success it rewrites config.b, f and g from the package name and
     * rebuilds the token.
     */
    public final boolean initialize() {
        t_2 currentConfig = this.config;
        if (currentConfig != null) {
            Context context = (Context) currentConfig.e;
            if (context != null) {
                SDKCipherNative.initClass = true;
                if (!SDKCipherNative.isLoadSoOK) {
                    Logger2.logError("SecurityKey", "SDKCipherNative libvivoseckey.so is load failed, please check!");
                    return true;
                }
                if (SDKCipherNative.init(context)) {
                    NativeRequest nativeRequest = new NativeRequest();
                    nativeRequest.setOperateType(SDKCipherNative.OperateType.GET_UNIQUE_ID.ordinal());
                    nativeRequest.setEncryptType(0);
                    // This single native call is not wrapped in the shouldRetry loop, so a failure
                    // here is neither retried nor reported.
                    NativeResponse cipherRequest = SDKCipherNative.execute(nativeRequest);
                    if (cipherRequest.getErr() != 0) {
                        Logger2.logError("SecurityKey", "SDKCipherNative get fail:" + cipherRequest.getErr());
                        return false;
                    }
                    String uniqueId = TextUtils.isEmpty("unknown") ? "Unknown" : "unknown";
                    this.config.d = uniqueId;
                    this.config.c = cipherRequest.getKeyVersion();
                    Logger2.format(cipherRequest.getPubicKeyHash());
                    String packageName = ((Context) this.config.e).getPackageName();
                    if (packageName == null) {
                        Logger2.logError("SecurityKey", "sdk cipher packageName fail");
                        return false;
                    }
                    t_2 packageConfig = this.config;
                    // config.b becomes 4, one of the values for which updateToken adds a jnisgmain
                    // prefix.
                    packageConfig.b = 4;
                    packageConfig.f = packageName;
                    packageConfig.g = packageName;
                    if (!TextUtils.isEmpty(packageName)) {
                        // g keeps only the text after the last dot of the package name (46 is the
                        // char code of '.'). A name without a dot is kept whole.
                        int lastIndexOf = packageName.lastIndexOf(46);
                        if (lastIndexOf != -1) {
                            packageConfig.g = packageName.substring(lastIndexOf + 1);
                        }
                    } else {
                        packageConfig.g = "unknown";
                    }
                    // Segments longer than 16 chars are cut to their first 15. Example:
                    // com.example.verylongapplicationname yields verylongapplicationname (23
                    // chars), stored as verylongapplica. A segment of exactly 16 chars is kept
                    // whole.
                    if (((String) packageConfig.g).length() > 16) {
                        packageConfig.g = ((String) packageConfig.g).substring(0, 15);
                    }
                    // Runs last so the token is built from the b and f values just written.
                    updateToken();
                    return true;
                }
                Logger2.logError("SecurityKey", "SDKCipherNative init fail!");
                return false;
            }
        }
        Logger2.logError("SecurityKey", "Configure or context is null!");
        return false;
    }

    /**
     * AES encryption like aesEncryptInternal, but with a caller-chosen action type for reporting
     * and a fixed header encrypt type of 17. signFast passes action 21321 and signatureVerifyFast
     * passes 21322; the latter is never reported.
     */
    public final byte[] encryptDigest(byte[] data, int keyVersion, int actionType) throws SecBoxCipherException, SecurityKeyException {
        checkSoLoaded();
        NativeRequest nativeRequest = new NativeRequest();
        nativeRequest.setOperateType(SDKCipherNative.OperateType.ENCRYPT.ordinal());
        nativeRequest.setEncryptType(SDKCipherNative.EncryptType.AES.ordinal());
        nativeRequest.setData(data);
        nativeRequest.setKeyVersion(keyVersion);
        int tryTime = 0;
        NativeResponse cipherRequest;
        do {
            cipherRequest = SDKCipherNative.execute(nativeRequest);
            tryTime++;
        } while (shouldRetry(4, actionType, tryTime, cipherRequest));
        if (cipherRequest.getErr() != 0) {
            Logger2.logError("SecurityKey", "aesEncrypt fail:" + cipherRequest.getErr());
            throw new SecurityKeyException(cipherRequest.getErr());
        }
        if (cipherRequest.getOutput() == null) {
            throw MiscHelpers.createSecurityKeyException("SecurityKey", "aesEncrypt output is null", "unknown error!", -1000);
        }
        String keyToken = this.config.b(cipherRequest.getKeyVersion());
        int responseKeyVersion = cipherRequest.getKeyVersion();
        byte[] output = cipherRequest.getOutput();
        BaseHeader header = BaseHeader.createCryptoEntry(1);
        header.setKeyVersion(responseKeyVersion);
        header.setEncryptType(17);
        header.setBody(output);
        header.setKeyToken(keyToken);
        header.toBytes();
        return header.toBytes();
    }

    /**
     * Accepts only packages of type 5, 3, 4, 17 or 15, failing with 154 otherwise. Key versions
     * newer than config.a(1) are rejected with 183. Only the parsed body goes to the native AES
     * decrypt, and the plaintext comes back without any header.
     */
    @Override
    public final byte[] aesDecrypt(byte[] data) throws SecBoxCipherException, SecurityKeyException {
        checkSoLoaded();
        SecurityKeyPackage keyPackage = SecurityKeyPackage.parse(data);
        int type = keyPackage.packageType;
        if (type != 5 && type != 3 && type != 4 && type != 17 && type != 15) {
            Logger2.logError("SecurityKey", "aesDecrypt decrypt type " + type + " is not supported");
            throw new SecurityKeyException("encrypt type of data is not supported", 154);
        }
        int currentKeyVersion = this.config.a(1);
        int keyVersion = keyPackage.keyVersion;
        // Example: a package at key version 3 when config.a(1) returns 2 fails here before any
        // native call. Equal or older versions are passed to the native request unchanged.
        if (keyVersion > currentKeyVersion) {
            throw MiscHelpers.createSecurityKeyException("SecurityKey",
                    x_2.n("aesDecrypt  not supported for pkg.KeyVersion(", keyVersion, ") > sdk_currentKeyVersion(", currentKeyVersion, ")"),
                    "decrypt  keyversion  of the data is greater than the currently supported version", 183);
        }
        NativeRequest nativeRequest = new NativeRequest();
        nativeRequest.setOperateType(SDKCipherNative.OperateType.DECRYPT.ordinal());
        nativeRequest.setEncryptType(SDKCipherNative.EncryptType.AES.ordinal());
        nativeRequest.setKeyVersion(keyVersion);
        nativeRequest.setData(keyPackage.body);
        int tryTime = 0;
        NativeResponse cipherRequest;
        do {
            cipherRequest = SDKCipherNative.execute(nativeRequest);
            tryTime++;
        } while (shouldRetry(4, 21313, tryTime, cipherRequest));
        if (cipherRequest.getErr() != 0) {
            Logger2.logError("SecurityKey", "aesDecrypt fail:" + cipherRequest.getErr());
            throw new SecurityKeyException(cipherRequest.getErr());
        }
        if (cipherRequest.getOutput() == null) {
            throw MiscHelpers.createSecurityKeyException("SecurityKey", "aesDecrypt output is null", "unknown error!", -1000);
        }
        return cipherRequest.getOutput();
    }

    /**
     * Reverses aesEncryptByFixed. The header's extend1 holds the random prefix and its body holds
     * the ciphertext, and the two are joined in that order before the native fixed-key decrypt.
     */
    @Override
    public final byte[] aesDecryptByFixed(byte[] data) throws SecBoxCipherException, SecurityKeyException {
        checkSoLoaded();
        SecurityKeyHeader securityKeyHeader = (SecurityKeyHeader) BaseHeader.parseCryptoEntry(data);
        // Fails with 150 when the header's package name is empty and with 151 when its body is
        // null.
        if (TextUtils.isEmpty(securityKeyHeader.getPackageName())) {
            throw MiscHelpers.createSecurityKeyException("SecurityKey", "buildProtocolPackage packageName is empty!", "crypto header problem", 150);
        }
        byte[] body = securityKeyHeader.getBody();
        if (body == null) {
            throw MiscHelpers.createSecurityKeyException("SecurityKey", "buildProtocolPackage body is null!", "crypto body problem", 151);
        }
        int keyVersion = securityKeyHeader.getKeyVersion();
        byte[] randomPrefix = securityKeyHeader.extend1;
        new String(randomPrefix);
        // extend1 must hold at least 16 bytes, the length aesEncryptByFixed writes; anything
        // shorter fails with -10.
        if (randomPrefix.length <= 15) {
            throw new SecurityKeyException("aes decrypt error", -10);
        }
        NativeRequest nativeRequest = new NativeRequest();
        nativeRequest.setOperateType(SDKCipherNative.OperateType.DECRYPT.ordinal());
        nativeRequest.setEncryptType(SDKCipherNative.EncryptType.AES_FIXED.ordinal());
        nativeRequest.setKeyVersion(keyVersion);
        // Example: a 16-byte prefix and a 32-byte body give a 48-byte buffer, with the prefix at
        // 0..15 and the body from 16 on.
        byte[] combined = new byte[randomPrefix.length + body.length];
        int tryTime = 0;
        System.arraycopy(randomPrefix, 0, combined, 0, randomPrefix.length);
        System.arraycopy(body, 0, combined, randomPrefix.length, body.length);
        nativeRequest.setData(combined);
        NativeResponse cipherRequest;
        // The type argument 6 to shouldRetry is used by both fixed-key paths, 8 by the random-key
        // paths and 4 everywhere else.
        do {
            cipherRequest = SDKCipherNative.execute(nativeRequest);
            tryTime++;
        } while (shouldRetry(6, 21313, tryTime, cipherRequest));
        if (cipherRequest.getErr() != 0) {
            Logger2.logError("SecurityKey", "aesDecrypt fail:" + cipherRequest.getErr());
            throw new SecurityKeyException(cipherRequest.getErr());
        }
        if (cipherRequest.getOutput() == null) {
            throw MiscHelpers.createSecurityKeyException("SecurityKey", "aesDecrypt output is null", "unknown error!", -1000);
        }
        return cipherRequest.getOutput();
    }

    /**
     * Uses the default header encrypt type 5 with the key version from config.a(1).
     */
    @Override
    public final byte[] aesEncrypt(byte[] data) throws SecBoxCipherException, SecurityKeyException {
        return aesEncryptInternal(5, this.config.a(1), data);
    }

    @Override
    public final byte[] aesEncrypt(byte[] data, int keyVersion) throws SecBoxCipherException, SecurityKeyException {
        return aesEncryptInternal(5, keyVersion, data);
    }

    /**
     * Reads encryptionType from a JSON params string. A missing key and unparsable JSON both fall
     * back to 5, and the key version is always config.a(1).
     */
    @Override
    public final byte[] aesEncrypt(byte[] data, String params) throws SecBoxCipherException, SecurityKeyException {
        int encryptType;
        try {
            JSONObject object = new JSONObject(params);
            if (object.has("encryptionType")) {
                encryptType = object.getInt("encryptionType");
            } else {
                encryptType = 5;
            }
        } catch (JSONException e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            encryptType = 5;
        }
        return aesEncryptInternal(encryptType, this.config.a(1), data);
    }

    /**
     * Prepends 16 fresh random bytes to data and encrypts the whole buffer with native fixed-key
     * AES. The same 16 bytes go into the header's extend1 so aesDecryptByFixed can rebuild the
     * buffer. No key version is set on the request, and the header always records version 1 and
     * encrypt type 16.
     */
    @Override
    public final byte[] aesEncryptByFixed(byte[] data) throws SecurityKeyException {
        checkSoLoaded();
        NativeRequest nativeRequest = new NativeRequest();
        nativeRequest.setOperateType(SDKCipherNative.OperateType.ENCRYPT.ordinal());
        nativeRequest.setEncryptType(SDKCipherNative.EncryptType.AES_FIXED.ordinal());
        SecureRandom secureRandom = new SecureRandom();
        byte[] randomPrefix = new byte[16];
        secureRandom.nextBytes(randomPrefix);
        // Example: 10 bytes of data give a 26-byte buffer, with the random bytes first.
        byte[] combined = new byte[data.length + 16];
        int tryTime = 0;
        System.arraycopy(randomPrefix, 0, combined, 0, 16);
        System.arraycopy(data, 0, combined, 16, data.length);
        nativeRequest.setData(combined);
        NativeResponse cipherRequest;
        do {
            cipherRequest = SDKCipherNative.execute(nativeRequest);
            tryTime++;
        } while (shouldRetry(6, 21312, tryTime, cipherRequest));
        if (cipherRequest.getErr() != 0) {
            Logger2.logError("SecurityKey", "aesEncryptByFixed fail:" + cipherRequest.getErr());
            throw new SecurityKeyException(cipherRequest.getErr());
        }
        if (cipherRequest.getOutput() == null) {
            throw MiscHelpers.createSecurityKeyException("SecurityKey", "aesEncryptByFixed output is null", "unknown error!", -1000);
        }
        // The fixed-key token is built directly from config.f, without updateToken or
        // config.b(...).
        String str = "fixedKey@" + ((String) this.config.f);
        byte[] output = cipherRequest.getOutput();
        SecurityKeyHeader securityKeyHeader = (SecurityKeyHeader) BaseHeader.createCryptoEntry(3);
        securityKeyHeader.setKeyVersion(1);
        securityKeyHeader.setEncryptType(16);
        securityKeyHeader.setBody(output);
        securityKeyHeader.setKeyToken(str);
        securityKeyHeader.extend1 = randomPrefix;
        securityKeyHeader.toBytes();
        return securityKeyHeader.toBytes();
    }

    /**
     * Every parameter of the native random-key decrypt comes from the parsed ProtocolPackage: key
     * version, IV, additional data, Galois MAC, ECC public key and body. A null output fails with
     * -3 rather than -1000.
     */
    @Override
    public final byte[] aesRandomKeyDecrypt(byte[] data) throws SecBoxCipherException, SecurityKeyException {
        checkSoLoaded();
        ProtocolPackage protocolPackage = ProtocolPackage.parse(data);
        NativeRequest nativeRequest = new NativeRequest();
        nativeRequest.setOperateType(SDKCipherNative.OperateType.DECRYPT.ordinal());
        nativeRequest.setEncryptType(SDKCipherNative.EncryptType.AES_RANDOM.ordinal());
        nativeRequest.setKeyVersion(protocolPackage.keyVersion);
        nativeRequest.setIV((byte[]) protocolPackage.iv);
        nativeRequest.setAdditionalData(protocolPackage.aad);
        nativeRequest.setGaloisMAC((byte[]) protocolPackage.gmac);
        nativeRequest.setEccPublicKey((byte[]) protocolPackage.eccPubKey);
        nativeRequest.setData((byte[]) protocolPackage.body);
        int tryTime = 0;
        NativeResponse cipherRequest;
        do {
            cipherRequest = SDKCipherNative.execute(nativeRequest);
            tryTime++;
        } while (shouldRetry(8, 21313, tryTime, cipherRequest));
        if (cipherRequest.getErr() != 0) {
            Logger2.logError("SecurityKey", "aesRandomKeyDecrypt fail:" + cipherRequest.getErr());
            throw new SecurityKeyException(cipherRequest.getErr());
        }
        if (cipherRequest.getOutput() == null) {
            throw MiscHelpers.createSecurityKeyException("SecurityKey", "aesRandomKeyDecrypt output is null", "aes decrypt error", -3);
        }
        return cipherRequest.getOutput();
    }

    /**
     * Generates a 12-byte random IV and leaves the key version unset on the request. The
     * additional data, Galois MAC and ECC public key are read back from the native response.
     */
    @Override
    public final byte[] aesRandomKeyEncrypt(byte[] data) throws SecurityKeyException {
        checkSoLoaded();
        NativeRequest nativeRequest = new NativeRequest();
        nativeRequest.setOperateType(SDKCipherNative.OperateType.ENCRYPT.ordinal());
        nativeRequest.setEncryptType(SDKCipherNative.EncryptType.AES_RANDOM.ordinal());
        SecureRandom secureRandom = new SecureRandom();
        byte[] iv = new byte[12];
        secureRandom.nextBytes(iv);
        nativeRequest.setIV(iv);
        nativeRequest.setData(data);
        int tryTime = 0;
        NativeResponse cipherRequest;
        do {
            cipherRequest = SDKCipherNative.execute(nativeRequest);
            tryTime++;
        } while (shouldRetry(8, 21312, tryTime, cipherRequest));
        if (cipherRequest.getErr() != 0) {
            Logger2.logError("SecurityKey", "aesRandomKeyEncrypt fail:" + cipherRequest.getErr());
            throw new SecurityKeyException(cipherRequest.getErr());
        }
        if (cipherRequest.getOutput() == null) {
            throw MiscHelpers.createSecurityKeyException("SecurityKey", "aesRandomKeyEncrypt output is null", "aes encrypt error", -3);
        }
        String str = "randomkey_v1@" + ((String) this.config.f);
        byte[] output = cipherRequest.getOutput();
        byte[] additionalData = cipherRequest.getAdditionalData();
        byte[] galoisMAC = cipherRequest.getGaloisMAC();
        byte[] eccPublicKey = cipherRequest.getEccPublicKey();
        // The CryptoHeader2 fields are filled by position, not by name: salt gets the generated
        // IV, iv the response's additional data, encryptedKey the Galois MAC and mac the ECC
        // public key. The version is fixed at 5 and the encrypt type at 18.
        CryptoHeader2 cryptoHeader2 = (CryptoHeader2) BaseHeader.createCryptoEntry(4);
        cryptoHeader2.setKeyToken(str);
        cryptoHeader2.setKeyVersion(5);
        cryptoHeader2.setEncryptType(18);
        cryptoHeader2.setBody(output);
        cryptoHeader2.salt = iv;
        cryptoHeader2.iv = additionalData;
        cryptoHeader2.encryptedKey = galoisMAC;
        cryptoHeader2.mac = eccPublicKey;
        cryptoHeader2.toBytes();
        return cryptoHeader2.toBytes();
    }

    /**
     * Always fails with code 152; no key material is ever exported.
     */
    @Override
    public final byte[] exportKey(int type) throws SecurityKeyException {
        throw MiscHelpers.createSecurityKeyException("SecurityKey", "exportKey not supported", "operate mode not match", 152);
    }

    /**
     * Returns config.b, which initialize sets to 4.
     */
    @Override
    public final int getCurCipherMode() {
        return this.config.b;
    }

    /**
     * Delegates to config.a. Within this class, AES and digest paths ask for 1, RSA and signing
     * ask for 2, and signature verification asks for 4.
     */
    @Override
    public final int getKeyVersion(int type) {
        return this.config.a(type);
    }

    /**
     * Builds only the header bytes for an encrypt type, with no body. Types 5, 15 and 17 take
     * config.a(1), 6 and 10 take config.a(2), 16 takes 1 and any other type stays at 0.
     */
    @Override
    public final byte[] getProtocolHeader(int type) throws SecBoxCipherException, SecurityKeyException {
        checkSoLoaded();
        int keyVersion = 0;
        if (type == 5) {
            keyVersion = this.config.a(1);
        } else if (type == 6) {
            keyVersion = this.config.a(2);
        } else if (type != 10) {
            if (type != 15) {
                if (type != 17) {
                    if (type == 16) {
                        keyVersion = 1;
                    }
                } else {
                    keyVersion = this.config.a(1);
                }
            } else {
                keyVersion = this.config.a(1);
            }
        } else {
            keyVersion = this.config.a(2);
        }
        // Type 16 mirrors aesEncryptByFixed: a type-3 entry with the fixed-key token and a fresh
        // 16-byte random prefix in extend1, so every call yields a different header.
        if (type == 16) {
            String str = "fixedKey@" + ((String) this.config.f);
            SecureRandom secureRandom = new SecureRandom();
            byte[] randomPrefix = new byte[16];
            secureRandom.nextBytes(randomPrefix);
            SecurityKeyHeader securityKeyHeader = (SecurityKeyHeader) BaseHeader.createCryptoEntry(3);
            securityKeyHeader.setKeyVersion(1);
            securityKeyHeader.setEncryptType(type);
            securityKeyHeader.setKeyToken(str);
            securityKeyHeader.extend1 = randomPrefix;
            securityKeyHeader.toBytes();
            return securityKeyHeader.readHeader();
        }
        // Other types get a type-1 entry whose token is config.b(keyVersion); for an unlisted type
        // that lookup is made with 0.
        String keyToken = this.config.b(keyVersion);
        BaseHeader header = BaseHeader.createCryptoEntry(1);
        header.setKeyVersion(keyVersion);
        header.setEncryptType(type);
        header.setKeyToken(keyToken);
        header.toBytes();
        return header.readHeader();
    }

    /**
     * Returns the string updateToken last wrote to config.h.
     */
    @Override
    public final String getToken() {
        return (String) this.config.h;
    }

    /**
     * Returns config.d, which initialize fills.
     */
    @Override
    public final String getUniqueId() {
        return (String) this.config.d;
    }

    /**
     * Checks the package's key version against config.a(2), where aesDecrypt uses config.a(1).
     * Unlike aesDecrypt, it does not check the package type. Returns the raw native output.
     */
    @Override
    public final byte[] rsaDecrypt(byte[] data) throws SecBoxCipherException, SecurityKeyException {
        checkSoLoaded();
        SecurityKeyPackage keyPackage = SecurityKeyPackage.parse(data);
        int currentKeyVersion = this.config.a(2);
        int keyVersion = keyPackage.keyVersion;
        if (keyVersion > currentKeyVersion) {
            throw MiscHelpers.createSecurityKeyException("SecurityKey",
                    x_2.n("rsaDecrypt  not supported for pkg.KeyVersion(", keyVersion, ") > sdk_currentKeyVersion(", currentKeyVersion, ")"),
                    "decrypt  keyversion  of the data is greater than the currently supported version", 183);
        }
        NativeRequest nativeRequest = new NativeRequest();
        nativeRequest.setOperateType(SDKCipherNative.OperateType.DECRYPT.ordinal());
        nativeRequest.setEncryptType(SDKCipherNative.EncryptType.RSA.ordinal());
        nativeRequest.setKeyVersion(keyVersion);
        nativeRequest.setData(keyPackage.body);
        int tryTime = 0;
        NativeResponse cipherRequest;
        do {
            cipherRequest = SDKCipherNative.execute(nativeRequest);
            tryTime++;
        } while (shouldRetry(4, 21315, tryTime, cipherRequest));
        if (cipherRequest.getErr() != 0) {
            Logger2.logError("SecurityKey", "rsaDecrypt fail:" + cipherRequest.getErr());
            throw new SecurityKeyException(cipherRequest.getErr());
        }
        if (cipherRequest.getOutput() == null) {
            throw MiscHelpers.createSecurityKeyException("SecurityKey", "rsaDecrypt output is null", "unknown error!", -1000);
        }
        return cipherRequest.getOutput();
    }

    /**
     * Uses config.a(2) as the key version.
     */
    @Override
    public final byte[] rsaEncrypt(byte[] data) throws SecBoxCipherException, SecurityKeyException {
        return rsaEncrypt(data, this.config.a(2));
    }

    /**
     * params is not read; this behaves like rsaEncrypt(data).
     */
    @Override
    public final byte[] rsaEncrypt(byte[] data, String params) throws SecBoxCipherException, SecurityKeyException {
        return rsaEncrypt(data);
    }

    /**
     * Accepts only levels 3 and 4. The level itself is not stored, so the token is rebuilt from
     * config as it stands.
     */
    @Override
    public final boolean setCipherMode(int level) {
        if (level != 3 && level != 4) {
            Logger2.logError("SecurityKey", "setCipherMode not supported:" + level);
            return false;
        }
        updateToken();
        return true;
    }

    /**
     * Signs at the config.a(2) key version.
     */
    @Override
    public final byte[] sign(byte[] data) throws SecBoxCipherException, SecurityKeyException {
        return sign(data, this.config.a(2));
    }

    /**
     * params is not read; this behaves like sign(data).
     */
    @Override
    public final byte[] sign(byte[] data, String params) throws SecBoxCipherException, SecurityKeyException {
        return sign(data);
    }

    /**
     * Instead of a native signature, encrypts the bytes of the string AppUtils.sha256Hex returns
     * for data, using AES at config.a(1) and action 21321. The result is a header of encrypt type
     * 17.
     */
    @Override
    public final byte[] signFast(byte[] data) throws SecBoxCipherException, SecurityKeyException {
        return encryptDigest(AppUtils.sha256Hex(data).getBytes(), this.config.a(1), 21321);
    }

    /**
     * Checks the signature package's key version against config.a(4), then sends the data followed
     * by the signature body to native VERIFY. A native failure returns false, while a too-new key
     * version or an unloaded native library still throws.
     */
    @Override
    public final boolean signatureVerify(byte[] data, byte[] signature) throws SecBoxCipherException, SecurityKeyException {
        checkSoLoaded();
        SecurityKeyPackage keyPackage = SecurityKeyPackage.parse(signature);
        int currentKeyVersion = this.config.a(4);
        int keyVersion = keyPackage.keyVersion;
        if (keyVersion > currentKeyVersion) {
            throw MiscHelpers.createSecurityKeyException("SecurityKey",
                    x_2.n("signatureVerify  not supported for pkg.KeyVersion(", keyVersion, ") > sdk_currentKeyVersion(", currentKeyVersion,
                    ")"), "decrypt  keyversion  of the data is greater than the currently supported version", 183);
        }
        NativeRequest nativeRequest = new NativeRequest();
        nativeRequest.setOperateType(SDKCipherNative.OperateType.VERIFY.ordinal());
        nativeRequest.setEncryptType(0);
        nativeRequest.setKeyVersion(keyVersion);
        byte[] body = keyPackage.body;
        // Example: 20 data bytes and a 256-byte body give a 276-byte buffer, with the data first.
        byte[] combined = new byte[data.length + body.length];
        System.arraycopy(data, 0, combined, 0, data.length);
        System.arraycopy(body, 0, combined, data.length, body.length);
        nativeRequest.setData(combined);
        int tryTime = 0;
        NativeResponse cipherRequest;
        do {
            cipherRequest = SDKCipherNative.execute(nativeRequest);
            tryTime++;
        } while (shouldRetry(4, 21317, tryTime, cipherRequest));
        if (cipherRequest.getErr() != 0) {
            Logger2.logError("SecurityKey", "sign fail:" + cipherRequest.getErr());
            return false;
        }
        return true;
    }

    /**
     * Repeats signFast's digest encryption at the key version recorded in the signature and
     * compares only the parsed bodies. It returns true only when encryptDigest yields exactly the
     * same body bytes for that digest and version. No upper-bound key-version check is made here.
     */
    @Override
    public final boolean signatureVerifyFast(byte[] data, byte[] signature) throws SecBoxCipherException, SecurityKeyException {
        String sha256Hex = AppUtils.sha256Hex(data);
        SecurityKeyPackage keyPackage = SecurityKeyPackage.parse(signature);
        return Arrays.equals(SecurityKeyPackage.parse(encryptDigest(sha256Hex.getBytes(), keyPackage.keyVersion, 21322)).body, keyPackage.body);
    }

    /**
     * Always returns false; no key update is attempted.
     */
    @Override
    public final boolean updateKey() {
        return false;
    }
}
