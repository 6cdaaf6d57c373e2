/*
 * Wraps a security-key proxy to offer symmetric encrypt and decrypt, public-key encrypt and
 * private-key decrypt, sign, verify and a hash-based fast sign, in TEE mode (2) or soft mode (3),
 * with mode 1 as an automatic mode that chooses between them. Every operation checks its input,
 * then calls isKeyAvailable, which syncs device info lazily and may fetch keys from a server. It
 * then calls the proxy in a do/while loop bounded by shouldRetry, which allows at most two
 * attempts, and wraps the output in a BaseHeader. All mutable state is shared through CipherState:
 * the requested cipherMode, the effective realCipherMode, key versions, ids, token and timing
 * stamps. In auto mode, failures accepted by shouldSwitchToSoftMode trigger switchToSoftMode and
 * one more try; getInstance caches one object per package name.
 */
package cipher;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.seckeysdk.platform.utils.SecurityKeyProxy;
import androidx.transition.c0_2;

import app.format.TextHelper;
import app.log.AppUtils;

import com.vivo.secboxsdk.SecBoxCipherException;
import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.seckeysdk.platform.utils.VivoSecurityKeyResult;
import com.vivo.seckeysdk.utils.SDKCipherConfig;
import com.vivo.seckeysdk.utils.SecurityKeyException;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import platform.CipherState;
import platform.KeyUpdateResult;
import platform.KeyUpdateTask;


import seckey.ActionReporter;
import seckey.BaseSecurityKeyCipher;
import seckey.CipherPacket;
import seckey.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

import wallpaper2.MiscHelpers;

public final class PlatformCipher extends BaseSecurityKeyCipher {

    /**
     * Key type handed to the proxy's key update and to buildUpdateKeyRequest through
     * getUpdateKeyString; 7 is the union 1|2|4 of the per-type bits that extractKeyVersionByte and
     * getKeyReadyMask work with.
     */
    public final int updateKeyType = 7;// 更新全部key
    /**
     * Keyed by package name and read or written only inside getInstance's lock on the class; the
     * map holds raw types, so values are cast back to PlatformCipher on read.
     */
    public static volatile HashMap instances = new HashMap<>();// 单例，每个包名只生成一个实例
    public static int cachedVersion = -1;
    public final CipherState state;
    /**
     * Set true only by a successful syncDeviceInfo. While false, isKeyAvailable forces a full sync
     * first and getUniqueId answers "Unknown".
     */
    public boolean initialized = false;
    public boolean autoUpdateKey = true;// 是否自动升级带TEE的key
    /**
     * Packed soft-key versions from the last successful soft device query: the low byte is key
     * type 1, the next byte type 2 and the third byte type 4. The low byte also selects the alias
     * prefix in getKeyAlias.
     */
    public int softKeyVersion = 0;
    /**
     * Same byte packing as softKeyVersion, refreshed by getTeeDeviceInfo; checkKeyVersion compares
     * a TEE packet's version against the byte for its key type.
     */
    public int teeKeyVersion = 0;// tee key版本号

    /**
     * Becomes true only when a TEE device query succeeds with a non-empty message, and nothing
     * here resets it. It gates server key updates and decides how setCipherMode resolves mode 1.
     */
    public boolean supportTEE = false;

    /**
     * checkInputLength does the availability check, the 20 ms pacing and the null and size checks,
     * and then the data is encrypted with encryption type 5. A second failure after the fallback
     * propagates, so at most one switch happens per call.
     */
    @Override
    public final byte[] aesEncrypt(byte[] data)
            throws SecBoxCipherException,
            SecurityKeyException {
        CipherState cipherState = this.state;
        try {
            checkInputLength(data);
            return aesEncryptWithMode(data, cipherState.realCipherMode, 5);
        } catch (SecurityKeyException e) {
            // switchToSoftMode sets realCipherMode to 3 before returning true, so the retry below
            // re-reads the state and runs in soft mode after repeating the input checks.
            if (!shouldSwitchToSoftMode(e.getErrorCode()) || !switchToSoftMode()) {
                throw e;
            }
            Logger2.logWarn(cipherState, "Aes Encrypt Auto Switch to Soft Mode");
            checkInputLength(data);
            return aesEncryptWithMode(data, cipherState.realCipherMode, 5);
        }
    }

    /**
     * Same fallback shape as aesEncrypt; rsaEncryptWithMode does its own null, length and
     * availability checks, so none are repeated here.
     */
    @Override
    public final byte[] rsaEncrypt(byte[] data) throws SecBoxCipherException,
            SecurityKeyException {
        CipherState cipherState = this.state;
        try {
            return rsaEncryptWithMode(cipherState.realCipherMode, data);
        } catch (SecurityKeyException e) {
            if (!shouldSwitchToSoftMode(e.getErrorCode()) || !switchToSoftMode()) {
                throw e;
            }
            Logger2.logWarn(cipherState, "rsa Encrypt Auto Switch to Soft Mode");
            return rsaEncryptWithMode(cipherState.realCipherMode, data);
        }
    }

    /**
     * Same fallback shape; signWithMode does its own input and availability checks.
     */
    @Override
    public final byte[] sign(byte[] data) throws SecBoxCipherException,
            SecurityKeyException {
        CipherState cipherState = this.state;
        try {
            return signWithMode(cipherState.realCipherMode, data);
        } catch (SecurityKeyException e) {
            if (!shouldSwitchToSoftMode(e.getErrorCode()) || !switchToSoftMode()) {
                throw e;
            }
            Logger2.logWarn(cipherState, "Sign Auto Switch to Soft Mode");
            return signWithMode(cipherState.realCipherMode, data);
        }
    }

    /**
     * Creates the shared CipherState with requested mode 1 (auto) and effective mode 2 (TEE).
     * Device info is not synced here; getInstance or the first isKeyAvailable does that.
     */
    public PlatformCipher(Context context) {
        try {
            CipherState cipherState = new CipherState();
            // With lastTeeTryTime at Long.MAX_VALUE, "now minus lastTeeTryTime" is negative, so
            // isKeyAvailable's 8-hour TEE retry cannot fire until a real TEE attempt time has been
            // recorded.
            cipherState.lastTeeTryTime = Long.MAX_VALUE;
            cipherState.realCipherMode = 2;
            SecurityKeyProxy keyHandle = cipherState.keyHandle = new SecurityKeyProxy();
            this.state = cipherState;
            this.state.context = context;
            this.state.cipherMode = 1;
            // The package name "android" gets neither a package name on the state nor proxy
            // initialisation; getInstance refuses that name anyway.
            if (!context.getPackageName().equals("android")) {
                this.state.setPackageName(context.getPackageName());
                keyHandle.vivoSecurityKeyInit(context, null);
            }
            Logger2.logInfo(this.state, "Create new PlatformCipher");
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original throwable unchanged, checked exceptions included,
            // even though the constructor declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cipherMode in the params JSON overrides the effective mode. A parse failure, including a
     * missing "cipherMode" key since getInt throws then, is logged and the current effective mode
     * is kept. The fallback always retries with literal mode 3, while shouldSwitchToSoftMode looks
     * at the state's effective mode, not at the requested one. Example: params {"cipherMode":2},
     * effective mode 2, auto mode and proxy error -5: the code is negative, so the call switches
     * to soft and retries in mode 3.
     */
    @Override
    public final byte[] rsaEncrypt(byte[] data, String params)
            throws SecBoxCipherException,
            SecurityKeyException {
        CipherState cipherState = this.state;
        int cipherMode = cipherState.realCipherMode;
        try {
            cipherMode = new JSONObject(params).getInt("cipherMode");
        } catch (JSONException e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
        }
        try {
            return rsaEncryptWithMode(cipherMode, data);
        } catch (SecurityKeyException e2) {
            if (!shouldSwitchToSoftMode(e2.getErrorCode()) || !switchToSoftMode()) {
                throw e2;
            }
            Logger2.logWarn(cipherState, "rsa Encrypt Auto Switch to Soft Mode");
            return rsaEncryptWithMode(3, data);
        }
    }

    /**
     * The same override and fallback rules as rsaEncrypt with params, applied to signing; the
     * fallback calls signWithMode with mode 3.
     */
    @Override
    public final byte[] sign(byte[] data, String params) throws SecBoxCipherException,
            SecurityKeyException {
        CipherState cipherState = this.state;
        int cipherMode = cipherState.realCipherMode;
        try {
            cipherMode = new JSONObject(params).getInt("cipherMode");
        } catch (JSONException e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
        }
        try {
            return signWithMode(cipherMode, data);
        } catch (SecurityKeyException e2) {
            if (!shouldSwitchToSoftMode(e2.getErrorCode()) || !switchToSoftMode()) {
                throw e2;
            }
            Logger2.logWarn(cipherState, "Sign Auto Switch to Soft Mode");
            return signWithMode(3, data);
        }
    }

    /**
     * Both keys are optional because of the has() checks, so absent keys keep the effective mode
     * and encryption type 5. checkInputLength runs once before the first try and is not repeated
     * for the mode-3 fallback. encryptionType only ends up in the header; the proxy call does not
     * receive it.
     */
    @Override
    public final byte[] aesEncrypt(byte[] data, String params) throws SecBoxCipherException,
            SecurityKeyException {
        checkInputLength(data);
        CipherState cipherState = this.state;
        int cipherMode = cipherState.realCipherMode;
        int encryptionType = 5;
        try {
            JSONObject jSONObject = new JSONObject(params);
            if (jSONObject.has("cipherMode")) {
                cipherMode = jSONObject.getInt("cipherMode");
            }
            if (jSONObject.has("encryptionType")) {
                encryptionType = jSONObject.getInt("encryptionType");
            }
        } catch (JSONException e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
        }
        try {
            return aesEncryptWithMode(data, cipherMode, encryptionType);
        } catch (SecurityKeyException e2) {
            if (!shouldSwitchToSoftMode(e2.getErrorCode()) || !switchToSoftMode()) {
                throw e2;
            }
            Logger2.logWarn(cipherState, "Aes Encrypt Auto Switch to Soft Mode");
            return aesEncryptWithMode(data, 3, encryptionType);
        }
    }

    /**
     * Encrypts at most 245 bytes through the proxy in the given mode and returns a header-wrapped
     * packet with encrypt type 7, the type that rsaDecrypt accepts. getKeyAlias runs first, so in
     * soft mode an unknown soft version throws 185 even before the null check. Availability is
     * checked for key type 4. Unlike the AES path, it does not stamp lastOperationTime, so it does
     * not count for the 20 ms pacing.
     */
    public final byte[] rsaEncryptWithMode(int cipherMode, byte[] src)
            throws SecBoxCipherException,
            SecurityKeyException {
        long currentTimeMillis = System.currentTimeMillis();// 记录rsaEncrypt开始时间
        String keyAlias = getKeyAlias(cipherMode);
        CipherState state = this.state;
        if (src == null) {
            throw PluginUtils.createSecurityKeyException(state,
                    "rsaEncrypt input data is null",
                    "invalid input params!",
                    102);
        }
        if (src.length > 245) {// 最大只能处理245字节
            Logger2.logError(state, "rsaEncrypt input data length:" + src.length + "max length:245");
            throw new SecurityKeyException("input length > 245", 130);
        }
        if (!isKeyAvailable(4)) {
            throw PluginUtils.createSecurityKeyException(state,
                    "security key cipher is not available while rE",
                    "not available!",
                    101);
        }
        int deviceRetryCount = 0;
        VivoSecurityKeyResult encrypt;
        // shouldRetry asks for another pass only after a failed first attempt, so the proxy is
        // called once or twice, and the result of the last call is what gets checked below.
        do {
            encrypt = state.keyHandle.vivoSecurityKeyVKEncrypt(cipherMode, src);// 公钥加密
            deviceRetryCount++;
        } while (shouldRetry(21314, deviceRetryCount, encrypt));

        int err = encrypt.err;
        if (err != 0) {
            Logger2.logError(state, "rsaEncrypt error:" + err);
            throw new SecurityKeyException("rsa encrypt error", err);
        }
        byte[] output = encrypt.output;
        if (output == null) {
            throw PluginUtils.createSecurityKeyException(state,
                    "rsaEncrypt operateData is null",
                    "rsa encrypt error",
                    1000);
        }
        // Header fields: the key version the proxy reported for this operation, encrypt type 7,
        // the encrypted body, and the alias worked out at entry as the key token.
        BaseHeader header = BaseHeader.createCryptoEntry(1);
        header.setKeyVersion(encrypt.keyVersion);
        header.setEncryptType(7);
        header.setBody(output);
        header.setKeyToken(keyAlias);
        header.toBytes();
        byte[] result = header.toBytes();
        Logger2.logDebug(state, "rsaEncrypt consume time: " + (System.currentTimeMillis() - currentTimeMillis));
        return result;
    }

    /**
     * Proxy encryption without input checks of its own; callers run checkInputLength first. It
     * retries under action 21312 and writes the caller's encryptionType into the header.
     */
    public final byte[] aesEncryptWithMode(byte[] bytes, int cipherMode, int encryptionType)
        throws SecBoxCipherException, SecurityKeyException {
        long currentTimeMillis = System.currentTimeMillis();
        String keyAlias = getKeyAlias(cipherMode);
        int deviceRetryCount = 0;
        CipherState cipherState;
        VivoSecurityKeyResult encrypt;
        do {
          cipherState = this.state;
          encrypt = cipherState.keyHandle.vivoSecurityKeyEKEncrypt(cipherMode, bytes);
          deviceRetryCount++;
        } while (shouldRetry(21312, deviceRetryCount, encrypt));
        int err = encrypt.err;
        if (err != 0) {
          Logger2.logError(cipherState, "aesEncrypt error: " + err);
          throw new SecurityKeyException("aes encrypt error", err);
        }
        byte[] output = encrypt.output;
        if (output == null) {
          throw PluginUtils.createSecurityKeyException(
              cipherState,
              "aesEncrypt operateData is null ",
              "aes encrypt error",
              1000);
        }
        BaseHeader header = BaseHeader.createCryptoEntry(1);
        header.setKeyVersion(encrypt.keyVersion);
        header.setEncryptType(encryptionType);
        header.setBody(output);
        header.setKeyToken(keyAlias);
        header.toBytes();
        byte[] result = header.toBytes();
        Logger2.logDebug(cipherState, "aesEncrypt consume time: "
                + (System.currentTimeMillis() - currentTimeMillis));
        // Stamping the finish time feeds the at-least-20 ms gap that checkInputLength and
        // aesDecrypt enforce before the next operation.
        cipherState.lastOperationTime = System.currentTimeMillis();
        return result;
    }

    /**
     * Returns one cached instance per package name, or null when the context is null, its package
     * is "android", or the name is empty. The whole lookup-or-create runs under the class lock, so
     * two threads cannot create two objects for one package.
     */
    public static PlatformCipher getInstance(Context context) {
        PlatformCipher obj;
        synchronized (PlatformCipher.class) {
            obj = null;
            if (context == null) {
                Logger2.logTagError("SecurityKey", "getInstance context inputed is null");
            } else if (context.getPackageName().equals("android")) {
                Logger2.logTagError("SecurityKey", "getInstance moduleName inputed is null");
            } else {
                String packageName;
                if (context.getPackageName().equals("android")) {
                    packageName = null;
                } else {
                    packageName = context.getPackageName();
                }
                if (packageName == null || TextUtils.isEmpty(packageName)) {
                    Logger2.logTagError("SecurityKey", "getInstance package name is null or empty");
                } else {
                    if (PlatformCipher.instances.containsKey(packageName)) {
                        obj = (PlatformCipher) PlatformCipher.instances.get(packageName);
                    } else {
                        obj = new PlatformCipher(context);
                        // The instance is cached before the first full sync. If that sync throws,
                        // the error is only logged and the cached object stays with initialized
                        // false, so a later isKeyAvailable repeats the full sync.
                        PlatformCipher.instances.put(packageName, obj);
                        try {
                            obj.syncDeviceInfo(true);
                            obj.initialized = true;
                        } catch (Exception e) {
                            VLog.e("SecurityKey", "PlatformCipher init fail,Error: "
                                    + e.getMessage(), e);
                        }
                    }
                }
            }
        }
        return obj;
    }

    /**
     * Decrypts a packet produced by an encrypt-type-5 operation. Order of checks: null input
     * (102), key type 1 availability (101), 20 ms pacing, payload at most 204816 bytes (121), key
     * version, then encrypt type. The proxy is driven by the key type and version read from the
     * packet, not by the current mode, so data encrypted in either mode can be decrypted as long
     * as that key is present.
     */
    @Override
    public final byte[] aesDecrypt(byte[] data) throws SecBoxCipherException,
            SecurityKeyException {
        long currentTimeMillis = System.currentTimeMillis();// 记录aesDecrypt开始时间
        CipherState cipherState = this.state;
        if (data == null) {
          throw PluginUtils.createSecurityKeyException(
              cipherState,
              "aesDecrypt input data is null",
              "invalid input params!",
              102);
        }
        if (!isKeyAvailable(1)) {
          throw PluginUtils.createSecurityKeyException(
              cipherState,
              "security key cipher is not available while aD",
              "not available!",
              101);
        }
        // keep at least 20ms between two operations
        long lastTime = cipherState.lastOperationTime;
        // Sleeps only when the clock moved forward since the last operation. Example: last
        // operation at 1000 ms and now 1007 ms gives an elapsed time of 7, so the thread sleeps 13
        // ms. An interrupt is logged and the call carries on.
        if (currentTimeMillis > lastTime) {
          long elapsed = currentTimeMillis - lastTime;
          if (elapsed < 20L) {
            try {
              Thread.sleep(20L - elapsed);
            } catch (InterruptedException ie) {
              VLog.e("SecurityKey", "Error: " + ie.getMessage(), ie);
            }
          }
        }
        CipherPacket parse = CipherPacket.parse(data);
        byte[] operateData = parse.payload;
        // 204816 is 204800, the encrypt-side input limit, plus 16 bytes of ciphertext overhead, as
        // the exception text "200k + 16" says.
        if (operateData.length > 204816) {
          Logger2.logError(
              cipherState,
              "aesDecrypt input data length "
                  + operateData.length
                  + " max length:204816");
          throw new SecurityKeyException("input length > 200k + 16", 121);
        }
        // Runs before the type check, so a TEE packet with a stale version may trigger a server
        // key update even if its encrypt type is then rejected.
        checkKeyVersion(parse, 1, "aesDecrypt");
        int encryptType = parse.encryptType;
        if (5 != encryptType) {
          Logger2.logError(cipherState, "aesDecrypt decrypt type " + encryptType + " is not supported");
          throw new SecurityKeyException("encrypt type of data is not supported", 154);
        }
        int deviceRetryCount = 0;
        VivoSecurityKeyResult vivoSecurityKeyEKDecrypt;
        do {
          vivoSecurityKeyEKDecrypt = cipherState.keyHandle.vivoSecurityKeyEKDecrypt(parse.keyType(), parse.keyVersion, operateData);
          deviceRetryCount++;
        } while (shouldRetry(21313, deviceRetryCount, vivoSecurityKeyEKDecrypt));
        int err = vivoSecurityKeyEKDecrypt.err;
        if (err != 0) {
          logDecryptError(vivoSecurityKeyEKDecrypt, parse, 1, "aesDecrypt");
          throw new SecurityKeyException("aes decrypt error", err);
        }
        byte[] output = vivoSecurityKeyEKDecrypt.output;
        if (output == null) {
          throw PluginUtils.createSecurityKeyException(
              cipherState,
              "aesDecrypt operateData is null",
              "aes decrypt error",
              1000);
        }
        Logger2.logDebug(cipherState, "aesDecrypt consume time: "
            + (System.currentTimeMillis() - currentTimeMillis));
        cipherState.lastOperationTime = System.currentTimeMillis();
        return output;
    }

    /**
     * Builds "<method> error: <code>" and, only when the code is a key-version mismatch, appends
     * the device's key type and version, the effective mode, for TEE the environment name, and the
     * packet's own description. getKeyVersion and getCurCipherMode may run isKeyAvailable and
     * switch to soft mode while this message is being built.
     */
    public final void logDecryptError(VivoSecurityKeyResult vivoSecurityKeyResult, CipherPacket cipherPacket,
                                 int keyType, String methodName) {
        StringBuilder sb = MiscHelpers.newStringBuilder(methodName, " error: ");
        int err = vivoSecurityKeyResult.err;
        sb.append(err);
        if (SecurityKeyException.keyVersionNotMatched(err)) {
          sb.append(" Please check env info ");
          int keyVersion = getKeyVersion(keyType);
          StringBuffer stringBuffer = new StringBuffer();
          stringBuffer.append("{device kt= " + keyType + ", kv=" + keyVersion);
          stringBuffer.append(", mode= ");
          int curCipherMode = getCurCipherMode();
          stringBuffer.append(curCipherMode);
          if (curCipherMode == 3) {
            stringBuffer.append("-Soft");
          } else if (curCipherMode == 2) {
            stringBuffer.append("-TEE, env= ");
            stringBuffer.append(CipherPacket.envName(getKeyVersion(keyType)));
          }
          sb.append(stringBuffer.append("}").toString());
          sb.append(cipherPacket.toString());
        }
        String message = sb.toString();
        Logger2.logError(this.state, message);
    }

    // 比对数据中的TEE key版本与设备当前版本，不一致时按需从服务器更新key
    public final void checkKeyVersion(CipherPacket packet, int keyType, String methodName)
        throws SecurityKeyException {
      // Only TEE packets, key type 2, are checked; soft packets return at once, which makes the
      // second test always true.
      if (packet.keyType() != 2) {
        return;
      }
      if (packet.keyType() == 2) {
        // Example: teeKeyVersion 0x030201 with keyType 2 gives 2; a packet carrying version 3 then
        // takes the mismatch path.
        int currentVersion = extractKeyVersionByte(this.teeKeyVersion, keyType);
        int targetVersion = packet.keyVersion;
        if (targetVersion != currentVersion) {
          StringBuilder stringBuilder = TextHelper.newStringBuilder(methodName, " key version is not match current:");
          CipherState cipherState = this.state;
          Logger2.logWarn(cipherState, stringBuilder.append(cipherState.keyVersionOf(keyType))
              .append(" target:").append(targetVersion).toString());
          Logger2.logWarn(cipherState,
              methodName + " Please check env info. machine's env:"
                  + CipherPacket.envName(cipherState.keyVersionOf(keyType)) + ". but cipher's env:"
                  + CipherPacket.envName(targetVersion));
          // With automatic update turned off, a mismatch fails at once with 153 and no server
          // contact.
          if (!this.autoUpdateKey) {
            throw new SecurityKeyException("security key not match", 153);
          }
          // keyMismatch true is passed through to the server request. A false return, such as a
          // region not allowed or no TEE support, becomes error 155, and exceptions from the fetch
          // propagate unchanged.
          if (!updateKeyInternal(keyType, true)) {
            Logger2.logError(cipherState, methodName.concat(" update key fail"));
            throw new SecurityKeyException("update key fail", 155);
          }
          // storeKeyData ends with a full syncDeviceInfo, so teeKeyVersion has been refreshed by
          // now. If the server's key still has another version, the call fails with 153.
          if (targetVersion != extractKeyVersionByte(this.teeKeyVersion, keyType)) {
            Logger2.logError(cipherState, methodName.concat(" key version still not match after sync key with server"));
            throw new SecurityKeyException("security key not match", 153);
          }
        }
      }
    }

    /**
     * Queries the proxy for device info and settles the effective mode, unique id, key versions,
     * sign hash and token. With getAll both modes are queried; otherwise only the effective mode
     * is. In TEE mode, auto mode falls back to the soft answer when the TEE answer is null or its
     * error qualifies for switching; a fixed mode 2 keeps the TEE answer even if it is null, which
     * then fails with 1000. Any other effective mode leaves deviceInfo null and also throws 1000.
     */
    public final synchronized void syncDeviceInfo(boolean getAll) throws SecurityKeyException {
        CipherState cipherState = this.state;
        int cipherMode = cipherState.realCipherMode;//取实际状态
        Logger2.logDebug(cipherState, "sync device information" + " getAll=" + getAll + ",realCipherMode="
                + cipherMode);
        VivoSecurityKeyResult deviceInfo = null;
        VivoSecurityKeyResult teeDeviceInfo;
        VivoSecurityKeyResult deviceInfoAll;
        if (getAll) {
            teeDeviceInfo = getTeeDeviceInfo();
            deviceInfoAll = getDeviceInfoAll();
        } else if (cipherMode == 2) {
            teeDeviceInfo = getTeeDeviceInfo();
            deviceInfoAll = null;
        } else {
            deviceInfoAll = getDeviceInfoAll();
            teeDeviceInfo = null;
        }
        // Example: getAll false, effective mode 2, requested mode 1, TEE query returns err -5. The
        // code is negative, so the effective mode becomes 3 and the soft answer is fetched and
        // used.
        if (cipherMode == 2) {
            if (this.state.cipherMode != 1
                    || teeDeviceInfo != null && !shouldSwitchToSoftMode(teeDeviceInfo.err)) {
                deviceInfo = teeDeviceInfo;
            } else {
                // 自动模式下TEE不可用时退回soft模式
                this.state.realCipherMode = 3;
                if (deviceInfoAll == null) {
                    deviceInfo = getDeviceInfoAll();
                } else {
                    deviceInfo = deviceInfoAll;
                }
            }
        } else if (cipherMode == 3 && deviceInfoAll != null) {
            deviceInfo = deviceInfoAll;
        }
        if (deviceInfo == null) {
            String loggerInfo = "realCipherMode=" + SecurityKeyCipher.modeToString(this.state.realCipherMode)
                    + ",mCipherMode=" + SecurityKeyCipher.modeToString(this.state.cipherMode)
                    + ",getAll=" + getAll;
            Logger2.logError(this.state, "Get device information return null," + loggerInfo);
            throw new SecurityKeyException("init failed!", 1000);
        }
        if (deviceInfo.err != 0) {
            Logger2.logError(this.state, "Get device information error: "
                    + deviceInfo.err + ",realCipherMode="
                    + SecurityKeyCipher.modeToString(this.state.realCipherMode) + ",mCipherMode="
                    + SecurityKeyCipher.modeToString(this.state.cipherMode) + ",getAll=" + getAll);
            throw new SecurityKeyException("init failed!", deviceInfo.err);
        }
        // The message of the chosen answer decides the final mode: "0000" means soft and anything
        // else means TEE, so this can override the mode chosen above.
        if (deviceInfo.message.equals("0000")) {
            this.state.realCipherMode = 3;
        } else {
            this.state.realCipherMode = 2;
        }
        this.state.uniqueId = deviceInfo.message;
        // The same "0000" marker has no device id, so the keystore unique id replaces it when that
        // id is non-empty.
        if (this.state.uniqueId.equals("0000")) {
            String vivoKeystoreGetUniqueID = this.state.keyHandle.vivoKeystoreGetUniqueID();
            if (!TextUtils.isEmpty(vivoKeystoreGetUniqueID)) {
                this.state.uniqueId = vivoKeystoreGetUniqueID;// 取KeystoreUID
            }
        }
        CipherState current = this.state;
        current.keyVersion = deviceInfo.keyVersion;
        current.appSignHash = Logger2.hashToString(deviceInfo.pubicKeyHash);
        // In soft mode getKeyAlias can throw 185 here; the state fields above are already updated,
        // but initialized is not set.
        String token = getKeyAlias(this.state.realCipherMode);
        this.state.token = token;
        this.initialized = true;
    }

   /**
    * Asks the proxy for soft-mode (3) device info, retrying under action 21310. A successful
    * answer refreshes softKeyVersion even when this result is not the one syncDeviceInfo goes on
    * to use.
    */
   public final VivoSecurityKeyResult getDeviceInfoAll() {
       int deviceRetryCount = 0;
       VivoSecurityKeyResult deviceInfo;
       do {
           deviceInfo = this.state.keyHandle.vivoSecurityKeyGetDeviceInfo(3);
           if (deviceInfo.err == 0) {
               this.softKeyVersion = deviceInfo.keyVersion;
           }
           deviceRetryCount++;
       } while (shouldRetry(21310, deviceRetryCount, deviceInfo));
       return deviceInfo;
   }

    /**
     * Asks the proxy for TEE-mode (2) device info. On success it refreshes teeKeyVersion, and a
     * non-empty message sets supportTEE and stores it as the uid that buildUpdateKeyRequest needs.
     */
    public final VivoSecurityKeyResult getTeeDeviceInfo() {
        int deviceRetryCount = 0;
        VivoSecurityKeyResult teeDeviceInfo;
        do {
            CipherState cipherState = this.state;
            teeDeviceInfo = cipherState.keyHandle.vivoSecurityKeyGetDeviceInfo(2);
            if (teeDeviceInfo.err == 0) {
                this.teeKeyVersion = teeDeviceInfo.keyVersion;
                String uid = teeDeviceInfo.message;
                if (!TextUtils.isEmpty(uid)) {
                    this.supportTEE = true;
                    cipherState.uid = uid;
                }
            }
            deviceRetryCount++;
        } while (shouldRetry(21310, deviceRetryCount, teeDeviceInfo));
        return teeDeviceInfo;
    }

    /**
     * Fetches key bytes from the server, with one extra attempt for network error codes. Every
     * failure is reported as action 21311 with its attempt count. Exceptions that are not
     * SecurityKeyException are reported as 1000 and rethrown as 171.
     */
    public final byte[] fetchKeyFromServer(int keyType, String url, boolean keyMismatch) throws SecurityKeyException {
        CipherState cipherState = this.state;
        long currentTimeMillis = System.currentTimeMillis();
        int deviceRetryCount = 0;
        while (true) {
            deviceRetryCount++;
            byte[] keys;
            try {
                keys = requestKeyFromServer(keyType, url, keyMismatch);
            } catch (SecurityKeyException e) {
                int errorCode = e.getErrorCode();
                String errorString = e.getMessage();
                Context context = cipherState.context;
                ActionReporter.report(
                        cipherState.realCipherMode,
                        deviceRetryCount,
                        21311,
                        errorCode,
                        context,
                        errorString);
                Logger2.logError(
                        cipherState,
                        "update key network occur exception:" + e.getErrorCode());
                // 网络类错误最多重试2次
                if (!isNetworkErrorCode(e.getErrorCode()) || deviceRetryCount == 2) {
                    if (isNetworkErrorCode(e.getErrorCode())) {
                        cipherState.updateKeyState = 1;
                    }
                    throw e;
                }
                if (deviceRetryCount <= 2) {
                    continue;
                }
                keys = null;
            } catch (Exception e) {
                Context context2 = cipherState.context;
                ActionReporter.report(
                        cipherState.realCipherMode,
                        deviceRetryCount,
                        21311,
                        1000,
                        context2,
                        "");
                Logger2.logException(cipherState, "update key network occur Error:" + e.getMessage(), e);
                throw new SecurityKeyException("update key fail", 171);
            }
            Logger2.logDebug(
                    cipherState,
                    "Get key from server consume time: " + (System.currentTimeMillis() - currentTimeMillis));
            if (keys == null) {
                throw PluginUtils.createSecurityKeyException(
                        cipherState,
                        "update key network keyData is null",
                        "update key fail",
                        172);
            }
            return keys;
        }
    }

    /**
     * Fetches and stores keys from the default server, but only for devices whose region property
     * is "N" or starts with "CN". The value "unknown" or "N" is first replaced by the
     * customisation property. A null context or any other region returns false. No TEE support
     * also returns false, while missing network permission throws 157. Example: region "IN"
     * returns false, and "CN" with TEE and network goes on to fetch.
     */
    public final synchronized boolean updateKeyInternal(int keyType, boolean keyMismatch) throws SecurityKeyException {
        CipherState cipherState = this.state;
        Logger2.logDebug(cipherState, "Update key " + keyType + ", autoUpdateKey "
                        + this.autoUpdateKey);
        Context context = cipherState.context;
        if (context != null) {
            String property = KeyUpdateTask.readSystemProperty(
                    context, "ro.product.country.region");
            if ("unknown".equals(property) || "N".equals(property)) {
                property = KeyUpdateTask.readSystemProperty(context, "ro.product.customize.bbk");
            }
            Logger2.logMessage("countryCode:" + property);// 记录区域码
            if (property != null && ("N".equals(property) || property.startsWith("CN"))) {
                if (!this.supportTEE) {
                    Logger2.logError(cipherState, "Update key fail: device is not supported tee");
                    return false;
                }
                if (!AppUtils.checkNetworkPermission(cipherState.context)) {
                    Logger2.logTagError("SecurityKey", "updateKey network is not Available");
                    throw new SecurityKeyException("network is not Available", 157);
                }
                storeKeyData(fetchKeyFromServer(keyType, null, keyMismatch));
                return true;
            }
        }
        Logger2.logError(cipherState, "Not Allowed to Update key from F machine");
        return false;
    }

    /**
     * Requests every key type, mask 7, without marking a version mismatch.
     */
    @Override
    public final boolean updateKey() throws SecurityKeyException {
        Logger2.logInfo(this.state, "Update all key");
        return updateKeyInternal(7, false);
    }

    /**
     * Runs one KeyUpdateTask on its own thread and waits at most 3000 ms. A timeout becomes 161, a
     * network code, so fetchKeyFromServer will try again. Other wait failures become 1000. An
     * unsuccessful result rethrows its carried exception when there is one and otherwise raises
     * 1000; a null result or null keys also raise 1000. A null request string from
     * buildUpdateKeyRequest is passed on as it is.
     */
    public final byte[] requestKeyFromServer(int keyType, String url, boolean keyMismatch) throws SecurityKeyException {
        CipherState cipherState = this.state;
        KeyUpdateTask task =
                new KeyUpdateTask(cipherState, buildUpdateKeyRequest(keyType), url,
                        keyMismatch,
                        SDKCipherConfig.cacheUpdateKeyResponse,
                        SDKCipherConfig.cacheResponseMaxTime);
        FutureTask futureTask = new FutureTask<>(task);
        new Thread(futureTask).start();
        KeyUpdateResult result;
        try {
            result = (KeyUpdateResult) futureTask.get(3000L,
                    TimeUnit.MILLISECONDS);// 3s
        } catch (TimeoutException e1) {
            Logger2.logException(cipherState, "update key network timeout:" + e1.getMessage(), e1);
            throw new SecurityKeyException("update key time out", 161);
        } catch (Exception e2) {
            Logger2.logException(cipherState, "update key network error:" + e2.getMessage(), e2);
            throw new SecurityKeyException("update key fail", 1000);
        }
        if (result == null) {
            throw PluginUtils.createSecurityKeyException(cipherState,
                    "update key network return null",
                    "update key fail", 1000);
        }
        if (!result.success) {
            SecurityKeyException se = result.error;
            if (se != null) {
                Logger2.logError(cipherState, "update key network occur exception");
                throw se;
            }
            throw PluginUtils.createSecurityKeyException(cipherState,
                    "update key network occur unkown error",
                    "update key fail", 1000);
        }
        byte[] operateData = result.keys;
        if (operateData == null) {
            throw PluginUtils.createSecurityKeyException(cipherState,
                    "update key network keys is null",
                    "update key fail", 1000);
        }
        return operateData;
    }

    /**
     * Builds the URL-encoded query string for a key update. It needs a uid from a TEE query, a
     * module name, a key type from 1 to 7 and an app sign hash from syncDeviceInfo; otherwise it
     * logs the fields and returns null.
     */
    public final String buildUpdateKeyRequest(int keyType) {
        CipherState cipherState = this.state;
        if (!TextUtils.isEmpty(cipherState.uid) && !TextUtils.isEmpty(cipherState.moduleName)
                && keyType > 0 && keyType <= 7
                && !TextUtils.isEmpty(cipherState.appSignHash)) {
            HashMap params = new HashMap<>();
            params.put("uid", cipherState.uid);
            androidx.profileinstaller.c_2.x(params, "kt", cipherState.moduleName, keyType, "ktp");
            params.put("pkh", cipherState.appSignHash);
            Context context = cipherState.context;
            String property = KeyUpdateTask.readSystemProperty(context, "ro.product.country.region");
            // The country code uses the same fallback as updateKeyInternal: "unknown" or "N" from
            // the region property is replaced by the customisation property.
            params.put("cc", "unknown".equals(property) || "N".equals(property)
                    ? KeyUpdateTask.readSystemProperty(context, "ro.product.customize.bbk") : property);
            // 为避免特殊字符引起错误，对参数做URL编码
            StringBuffer conn = new StringBuffer();
            try {
                // Only values are UTF-8 URL-encoded; keys are written raw. HashMap iteration
                // leaves the order of the pairs unspecified. The trailing "&" is cut off
                // afterwards. Any exception, such as a null value reaching the encoder, is logged
                // and gives null. Example: uid=a b and pkh=12 become "uid=a+b&pkh=12" in some
                // order.
                for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                    conn.append((String) entry.getKey());
                    conn.append("=");
                    conn.append(URLEncoder.encode((String) entry.getValue(), "utf-8"));
                    conn.append("&");
                }
                conn.deleteCharAt(conn.length() - 1);
                return conn.toString();
            } catch (Exception e) {
                Logger2.logException(cipherState,
                        "Build request data Error: " + e.getMessage(), e);
                return null;
            }
        }
        StringBuilder stringBuilder = new StringBuilder("Request(update key) params: id=");
        stringBuilder.append(cipherState.uniqueId);
        stringBuilder.append(";packageName=");
        androidx.profileinstaller.c_2.t(stringBuilder, cipherState.token, ";keyType=", keyType, ";appSignHash=");
        Logger2.logError(cipherState, stringBuilder.append(cipherState.appSignHash).toString());
        return null;
    }

    public static boolean isNetworkErrorCode(int code) {
        // Codes 156, 157 and 161 to 172 count as network errors, including the timeout (161), no
        // network (157) and this class's own fetch failures (171, 172). They drive the fetch
        // retry, the switch to soft mode and the updateKeyState bookkeeping.
        return code == 162
                || code == 157
                || code == 161
                || code == 163
                || code == 156
                || code == 166
                || code == 167
                || code == 164
                || code == 168
                || code == 169
                || code == 170
                || code == 171
                || code == 172
                || code == 165;
    }

    // 返回版本号为0（缺失）的key类型掩码
    public final int getKeyReadyMask() {
        CipherState cipherState = this.state;
        // Bit 1, 2 or 4 is set when that key type's version is 0. Example: versions 3, 0, 0 for
        // types 1, 2, 4 give 0|2|4 = 6; when all keys are present the result is 0.
        int mask = 1;
        if (cipherState.keyVersionOf(1) != 0) {
            mask = 0;
        }
        if (cipherState.keyVersionOf(2) == 0) {
            mask |= 2;
        }
        return cipherState.keyVersionOf(4) == 0 ? mask | 4 : mask;
    }

    /**
     * Example: effective mode 2 with code -16 gives true, with code 153 gives false, and in
     * effective mode 3 the answer is false for any code. Whether mode 1 is active is checked later
     * by switchToSoftMode.
     */
    public final boolean shouldSwitchToSoftMode(int code) {
        if (this.state.realCipherMode != 2) {
            return false;
        }
        return code < 0 || isNetworkErrorCode(code);
    }

    /**
     * Synchronized with the other state-changing methods. It first makes sure one full sync has
     * happened. With automatic update turned off, it only reports whether the key type has a
     * non-zero version. Otherwise, when the effective mode is not TEE or the key is missing, a TEE
     * effective mode fetches the missing key types and returns the fetch result. In soft mode it
     * may make the periodic TEE attempt described below and then returns true whether or not the
     * key version is non-zero.
     */
    public final synchronized boolean isKeyAvailable(int keyType) throws SecurityKeyException {
        if (!this.initialized) {
            syncDeviceInfo(true);
        }
        if (!this.autoUpdateKey) {
            return this.state.keyVersionOf(keyType) != 0;
        }
        CipherState cipherState = this.state;
        if (cipherState.realCipherMode != 2 && cipherState.cipherMode != 3
                || cipherState.keyVersionOf(keyType) == 0) {
            long currentTimeMillis = System.currentTimeMillis();
            int mask = getKeyReadyMask();
            CipherState current = this.state;
            int realCipherMode = current.realCipherMode;
            if (realCipherMode == 2) {
                Logger2.logWarn(current, "Try to get key " + keyType + "again");
                this.state.lastTeeTryTime = currentTimeMillis;
                return updateKeyInternal(mask, false);
            }
            // 自动模式退回soft后，间隔8小时再尝试获取TEE key
            if (current.updateKeyState == 1
                    && current.cipherMode == 1
                    && realCipherMode == 3
                    && currentTimeMillis - current.lastTeeTryTime > 28800000L) {
                Logger2.logInfo(current, "Auto try to get keyType " + keyType + " again");
                try {
                    this.state.realCipherMode = 2;
                    syncDeviceInfo(false);
                    if (updateKeyInternal(getKeyReadyMask(), false)) {
                        return true;
                    }
                } catch (SecurityKeyException e) {
                    if (!isNetworkErrorCode(e.getErrorCode())) {
                        this.state.updateKeyState = 2;
                    }
                }
                CipherState last = this.state;
                last.lastTeeTryTime = currentTimeMillis;
                last.realCipherMode = 3;
                syncDeviceInfo(false);
            }
            return true;
        }
        return true;
    }

    /**
     * Encrypts the given bytes in the given mode like aesEncryptWithMode, but with the caller's
     * action type for retry reporting and encrypt type 17 in the header. Callers pass the hex
     * SHA-256 string of their data. It stamps lastOperationTime for pacing.
     */
    public final byte[] signFastImpl(byte[] data, int cipherMode, int actionType)
            throws SecBoxCipherException, SecurityKeyException {
        long currentTimeMillis = System.currentTimeMillis();
        String keyAlias = getKeyAlias(cipherMode);
        int deviceRetryCount = 0;
        CipherState cipherState;
        VivoSecurityKeyResult encrypt;

        do {
            cipherState = this.state;
            encrypt = cipherState.keyHandle.vivoSecurityKeyEKEncrypt(cipherMode, data);
            deviceRetryCount++;
        } while (shouldRetry(actionType, deviceRetryCount, encrypt));
        int err = encrypt.err;
        if (err != 0) {
            Logger2.logError(cipherState, "signFastImpl error: " + err);
            throw new SecurityKeyException("aes encrypt error", err);
        }
        byte[] output = encrypt.output;
        if (output == null) {
            throw PluginUtils.createSecurityKeyException(cipherState,
                    "signFastImpl operateData is null ",
                    "aes encrypt error",
                    1000);
        }
        BaseHeader header = BaseHeader.createCryptoEntry(1);
        header.setKeyVersion(encrypt.keyVersion);
        header.setEncryptType(17);
        header.setBody(output);
        header.setKeyToken(keyAlias);
        header.toBytes();
        byte[] result = header.toBytes();
        Logger2.logDebug(cipherState, "signFastImpl consume time: "
                + (System.currentTimeMillis() - currentTimeMillis));
        cipherState.lastOperationTime = System.currentTimeMillis();
        return result;
    }

    /**
     * Writes server key data into the key store through the proxy in mode 2 with key type 7,
     * whatever key type was asked for. Data shorter than 32 bytes, or null, fails with 103. A
     * failure sets updateKeyState 2, which stops the periodic TEE attempt. Success ends with a
     * full sync, which checkKeyVersion relies on for fresh versions.
     */
    public final void storeKeyData(byte[] keyData) throws SecurityKeyException {
        CipherState cipherState = this.state;
        if (keyData == null || keyData.length < 32) {
            throw PluginUtils.createSecurityKeyException(cipherState,
                    "storeKey: input keyData error",
                    "update key fail", 103);
        }
        long currentTimeMillis = System.currentTimeMillis();

        int deviceRetryCount = 0;
        VivoSecurityKeyResult update;
        do {
            update = cipherState.keyHandle.vivoSecurityKeyUpdate(
                    2,
                    this.updateKeyType,
                    keyData);
            deviceRetryCount++;
        } while (shouldRetry(21311, deviceRetryCount, update));
        int err = update.err;
        if (err != 0) {
            Logger2.logError(cipherState, "updateKeyV2 error: " + err);
            cipherState.updateKeyState = 2;
            throw new SecurityKeyException("update key fail", err);
        }
        syncDeviceInfo(true);
        Logger2.logDebug(cipherState, "Save Key consume time: "
                + (System.currentTimeMillis() - currentTimeMillis));
    }

    /**
     * Hashes the data to a hex SHA-256 string and encrypts that string's bytes under action 21321.
     * The size limit in checkInputLength applies to the raw data, not to the hash. The soft
     * fallback repeats the checks and re-reads the now-soft effective mode.
     */
    @Override
    public final byte[] signFast(byte[] data) throws SecBoxCipherException,
            SecurityKeyException {
        CipherState cipherState = this.state;
        byte[] signed;
        try {
            checkInputLength(data);
            signed = signFastImpl(
                    AppUtils.sha256Hex(data).getBytes(), cipherState.realCipherMode, 21321);
        } catch (SecurityKeyException e) {
            if (!shouldSwitchToSoftMode(e.getErrorCode()) || !switchToSoftMode()) {
                throw e;
            }
            Logger2.logWarn(cipherState, "Aes Encrypt Auto Switch to Soft Mode");
            checkInputLength(data);
            signed = signFastImpl(AppUtils.sha256Hex(data).getBytes(),
                    cipherState.realCipherMode, 21321);
        }
        return signed;
    }

    /**
     * Records the requested mode. Mode 1 resolves to TEE only when a previous TEE query set
     * supportTEE, and to soft otherwise; any other value is used directly. The following sync may
     * still change the effective mode from the device's "0000" marker, or throw. When no exception
     * is thrown the result is always true.
     */
    @Override
    public final boolean setCipherMode(int mode) throws SecurityKeyException {
        String s = TextHelper.concatInt("switch mode of cipher to ", mode);
        CipherState cipherState = this.state;
        Logger2.logDebug(cipherState, s);
        cipherState.cipherMode = mode;
        if (mode == 1) {
            cipherState.realCipherMode = supportTEE ? 2 : 3;
        } else {
            cipherState.realCipherMode = mode;
        }
        syncDeviceInfo(false);// mode切换更新版本号
        return true;
    }

    /**
     * Only auto mode may fall back; other modes return false. The effective mode is set to 3
     * before the resync, so a failed resync returns false but leaves the mode at 3.
     */
    public final boolean switchToSoftMode() {
        CipherState cipherState = this.state;
        Logger2.logDebug(cipherState, "PlatformCipher internal switch mode of cipher to 3");
        if (cipherState.cipherMode != 1) {
            Logger2.logError(cipherState, "Current mode is not auto");
            return false;
        }
        cipherState.realCipherMode = 3;
        try {
            syncDeviceInfo(false);// mode切换更新版本号
            return true;
        } catch (SecurityKeyException e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * Despite the name, it first checks that key type 1 is available (101), then applies the 20 ms
     * pacing, then rejects null (102) and more than 204800 bytes (120). The timestamp is taken
     * before isKeyAvailable, which may sync or fetch keys, so the gap is measured from entry.
     * Example: last operation 5 ms before entry gives a 15 ms sleep.
     */
    public final void checkInputLength(byte[] data) throws SecurityKeyException {
        long currentTimeMillis = System.currentTimeMillis();
        boolean available = isKeyAvailable(1);
        CipherState cipherState = this.state;
        if (!available) {
          throw PluginUtils.createSecurityKeyException(
              cipherState,
              "security key cipher is not available while aE",
              "not available!",
              101);
        }
        // keep at least 20ms between two operations
        long lastTime = cipherState.lastOperationTime;
        if (currentTimeMillis > lastTime) {
          long elapsed = currentTimeMillis - lastTime;
          if (elapsed < 20L) {
            try {
              Thread.sleep(20L - elapsed);
            } catch (InterruptedException ie) {
              VLog.e("SecurityKey", "Error: " + ie.getMessage(), ie);
            }
          }
        }
        if (data == null) {
            throw PluginUtils.createSecurityKeyException(cipherState,
                    "aesEncrypt input data is null",
                    "invalid input params!",
                    102);
        }
        if (data.length > 204800) {
            Logger2.logError(cipherState, "aesEncrypt input data length " + data.length + " max length:204800");
            throw new SecurityKeyException("input length > 200k", 120);
        }
    }

    /**
     * A null or empty string returns false without touching the key store; otherwise the string is
     * decoded by Logger2.decodeKeyData and stored, with a full resync afterwards.
     */
    @Override
    public final boolean storeKey(String data) throws SecurityKeyException {
        if (TextUtils.isEmpty(data)) {
          return false;
        }
        storeKeyData(Logger2.decodeKeyData(data));
        return true;
    }

    /**
     * 获取对应keyType 的密钥版本号
     */
    @Override
    public final int getKeyVersion(int keyType) {
        // In auto mode with TEE effective, an unavailable key or any SecurityKeyException while
        // checking switches to soft. The version is read from the state after any such switch.
        CipherState cipherState = this.state;
        try {
            if (cipherState.realCipherMode == 2 && cipherState.cipherMode == 1 && !isKeyAvailable(keyType)) {
                switchToSoftMode();
            }
        } catch (SecurityKeyException e) {
            Logger2.logException(cipherState, "isKeyReady Fail. Error: " + e.getMessage(), e);
            switchToSoftMode();
        }
        return cipherState.keyVersionOf(keyType);
    }

    @Override
    public final int getCurCipherMode() {
        CipherState cipherState = this.state;
        try {
            // Falls back to soft only when none of key types 1, 2 and 4 is available. Evaluation
            // stops at the first available type, and each check may itself fetch keys from the
            // server.
            if (cipherState.realCipherMode == 2) {
                if (cipherState.cipherMode == 1) {
                    if (!isKeyAvailable(1)
                            && !isKeyAvailable(2)
                            && !isKeyAvailable(4)) {
                        switchToSoftMode();
                    }
                }
            }
        } catch (SecurityKeyException e) {
            Logger2.logException(cipherState, "isKeyReady Fail. Error: " + e.getMessage(), e);
            switchToSoftMode();
        }
        return cipherState.realCipherMode;
    }

    /**
     * With false, isKeyAvailable only inspects versions and checkKeyVersion throws 153 on a
     * mismatch instead of updating; the argument is returned as given.
     */
    @Override
    public final boolean setAutoUpdateKey(boolean autoUpdate) {
        String s = "setAutoUpdateKey  " + autoUpdate;
        Logger2.logDebug(this.state, s);
        this.autoUpdateKey = autoUpdate;
        return autoUpdate;
    }

    @Override
    public final boolean isAutoUpdateKey() {
        return this.autoUpdateKey;
    }

    @Override
    public final boolean isSupportTEE() {
        return this.supportTEE;
    }

    /**
     * Reads the id stored by syncDeviceInfo; before the first successful sync it logs and returns
     * "Unknown".
     */
    @Override
    public final String getUniqueId() {
        boolean initialized = this.initialized;
        CipherState cipherState = this.state;
        if (!initialized) {
            Logger2.logError(cipherState, "security key cipher is not available while g");
            return "Unknown";
        }
        return cipherState.uniqueId;
    }

    /**
     * The token is the alias set by syncDeviceInfo through getKeyAlias for the effective mode.
     */
    @Override
    public final String getToken() {
        return this.state.token;
    }

    /**
     * Request string for all key types; null when the preconditions of buildUpdateKeyRequest are
     * not met.
     */
    @Override
    public final String getUpdateKeyString() {
        return buildUpdateKeyRequest(this.updateKeyType);
    }

    /**
     * Returns raw key bytes for a key type, only in TEE effective mode. The reflection lookup only
     * probes that the platform class and its exportKey(int) method exist; it is never invoked, and
     * any lookup failure returns null. The export itself goes through the proxy under action
     * 21319. Error codes -16 and -26 are logged and give null; other errors throw.
     */
    @Override
    public final byte[] exportKey(int keyType) throws SecurityKeyException {
        CipherState cipherState = this.state;
        long currentTimeMillis = System.currentTimeMillis();
        byte[] keyData = null;
        int deviceRetryCount = 0;
        try {
            Class<?> cipherClass = Class.forName("com.vivo.services.cipher.SecurityKeyCipher");
            cipherClass.getDeclaredMethod("exportKey", int.class).setAccessible(true);
        } catch (Exception e) {
            Logger2.logError(cipherState, "exportKey interface not exist");
            return null;
        }
        if (!isKeyAvailable(1)) {
            throw PluginUtils.createSecurityKeyException(cipherState,
                    "security key cipher is not available while e",
                    "not available!", 101);
        }
        if (cipherState.realCipherMode != 2) {
            throw PluginUtils.createSecurityKeyException(cipherState,
                    "Not support key exported", "not available!", 101);
        }
        VivoSecurityKeyResult export;
        do {
            export = cipherState.keyHandle.vivoSecurityKeyExportKey(cipherState.realCipherMode, keyType);
            deviceRetryCount++;
        } while (shouldRetry(21319, deviceRetryCount, export));
        int err = export.err;
        if (err == 0) {
            keyData = export.output;
            if (keyData == null) {
                throw PluginUtils.createSecurityKeyException(cipherState,
                        "exportKey operateData is null",
                        "security storage read error", 1000);
            }
        } else {
            Logger2.logError(cipherState, "exportKey error: " + err);
            if (err != -16 && err != -26) {
                throw new SecurityKeyException("security storage read error", err);
            }
        }
        Logger2.logInfo(cipherState, "exportKey consume time: " + (System.currentTimeMillis() - currentTimeMillis));
        return keyData;
    }

    // 记录每次调用结果，失败时只重试一次
    public final boolean shouldRetry(int actionType, int attempt, VivoSecurityKeyResult result) {
        // Every attempt, success included, is reported unless the action is 21322, the internal
        // sign of signatureVerifyFast. True is returned only for a failed attempt, a non-zero err
        // or a null result reported as 1000, while attempt is below 2. Example: attempt 1 with err
        // -3 retries; attempt 2 with err -3 stops and the caller throws -3.
        CipherState cipherState = this.state;
        if (result != null) {
            int err = result.err;
            if (actionType != 21322) {
                ActionReporter.report(cipherState.realCipherMode, attempt, actionType, err, cipherState.context, "");
            }
            if (err != 0) {
                Logger2.logError(cipherState, "Actiontype " + ActionReporter.actionName(actionType) + "error: " + err);
                if (attempt < 2) {
                    return true;
                }
            }
        } else {
            if (actionType != 21322) {
                ActionReporter.report(cipherState.realCipherMode, attempt, actionType, 1000, cipherState.context, "");
            }
            Logger2.logError(cipherState, "Actiontype " + ActionReporter.actionName(actionType) + "return null");
            if (attempt < 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like updateKeyInternal but against the caller's url, with key type 0 and no region check. An
     * empty url throws 602, missing TEE support returns false and missing network permission
     * throws 157.
     */
    @Override
    public final boolean updateKeyFromBusinessServer(String url) throws SecurityKeyException {
        if (TextUtils.isEmpty(url)) {
            throw MiscHelpers.createSecurityKeyException("SecurityKey",
                    "updateKeyFromBusinessServer url4GET is empty", "Invalied url", 602);
        }
        boolean supportTEE = this.supportTEE;
        CipherState cipherState = this.state;
        if (!supportTEE) {
            Logger2.logError(cipherState, "Update key fail: device is not supported tee");
            return false;
        }
        if (!AppUtils.checkNetworkPermission(cipherState.context)) {
            throw MiscHelpers.createSecurityKeyException("SecurityKey",
                    "updateKeyFromBusinessServer network is not Available",
                    "network is not Available", 157);
        }
        Logger2.logDebug(cipherState, "Platform.updateKeyFromBusinessServer enter");
        storeKeyData(fetchKeyFromServer(0, url, false));
        return true;
    }

    /**
     * Builds a header without a body for a given encrypt type. Types 5, 15 and 17 map to key type
     * 1, types 6 and 10 to key type 2, and any other type to 0. Example: 17, which signFast
     * writes, takes the version of key type 1. getKeyVersion may switch auto mode to soft before
     * the version is read.
     */
    @Override
    public final byte[] getProtocolHeader(int encryptType) throws SecBoxCipherException, SecurityKeyException {
        int keyType;
        switch (encryptType) {
            case 5:
            case 15:
            case 17:
                keyType = 1;
                break;
            case 6:
            case 10:
                keyType = 2;
                break;
            default:
                keyType = 0;
                break;
        }
        int keyVersion = getKeyVersion(keyType);
        String token = this.state.token;
        BaseHeader header = BaseHeader.createCryptoEntry(1);
        header.setKeyVersion(keyVersion);
        header.setEncryptType(encryptType);
        header.setKeyToken(token);
        header.toBytes();
        return header.readHeader();
    }

    @Override
    public final int getTEEKeyVersion(int keyType) {
        // Returns the TEE version byte for 1, 2 or 4 and 0 for any other key type.
        return extractKeyVersionByte(this.teeKeyVersion, keyType);
    }

    @Override
    public final int getSoftKeyVersion(int keyType) {
        // Returns the soft version byte under the same rules.
        return extractKeyVersionByte(this.softKeyVersion, keyType);
    }

    /**
     * 从合并的版本号中取出指定keyType的密钥版本号
     */
    public static int extractKeyVersionByte(int versions, int keyType) {
        // Example: versions 0x00030201 gives 1 for type 1, 2 for type 2 and 3 for type 4; any
        // other type, 7 included, gives 0.
        switch (keyType) {
            case 1:
                return versions & 0xff;
            case 2:
                return (versions >> 8) & 0xff;
            case 4:
                return (versions >> 16) & 0xff;
            default:
                return 0;
        }
    }

    /**
     * Verifies a packet written by signWithMode (encrypt type 9) or of type 10. The message is at
     * most 204800 bytes (141) and the signature payload exactly 256 bytes (142). The proxy
     * receives the message followed by the signature in one buffer, with the packet's key type and
     * version. Failure throws, so the method never returns false.
     */
    @Override
    public final boolean signatureVerify(byte[] src, byte[] sign) throws SecBoxCipherException, SecurityKeyException {
        long currentTimeMillis = System.currentTimeMillis();// 记录signatureVerify开始时间
        CipherState cipherState = this.state;
        if (src == null || sign == null) {
            throw PluginUtils.createSecurityKeyException(cipherState,
                    "signatureVerify input data is null",
                    "invalid input params!",
                    102);
        }
        if (src.length > 204800) {
            Logger2.logError(cipherState, "signatureVerify input data length " + src.length + " max length:204800");
            throw new SecurityKeyException("input length > 200k", 141);
        }
        if (!isKeyAvailable(4)) {
            throw PluginUtils.createSecurityKeyException(cipherState,
                "security key cipher is not available while v",
                    "not available!",
                        101);
        }
        CipherPacket parse = CipherPacket.parse(sign);
        byte[] operateData = parse.payload;
        if (operateData.length != 256) {
            Logger2.logError(cipherState, "signatureVerify length: " + operateData.length + " must equals 256");
            throw new SecurityKeyException("sign length != 256", 142);
        }
        checkKeyVersion(parse, 4, "signatureVerify");
        int encryptType = parse.encryptType;
        if (10 != encryptType && 9 != encryptType) {
            Logger2.logError(cipherState, "signatureVerify decrypt type " + encryptType + "is not supported");
            throw new SecurityKeyException("encrypt type of data is not supported", 154);
        }
        // Example: a 10-byte message and a 256-byte signature give a 266-byte buffer with the
        // message at offset 0 and the signature at offset 10.
        byte[] combined = new byte[(src.length + operateData.length)];
        System.arraycopy(src, 0, combined, 0, src.length);
        System.arraycopy(operateData, 0, combined, src.length, operateData.length);
        VivoSecurityKeyResult verify;
        int deviceRetryCount = 0;
        do {
            verify = cipherState.keyHandle.vivoSecurityKeyVKVerify(parse.keyType(), parse.keyVersion, combined);
            deviceRetryCount++;
        } while (shouldRetry(21317, deviceRetryCount, verify));
        int err = verify.err;
        if (err != 0) {
            logDecryptError(verify, parse, 4, "signatureVerify");
            throw new SecurityKeyException("sign verify error ", err);
        }
        Logger2.logDebug(cipherState, "signatureVerify consume time: " + (System.currentTimeMillis() - currentTimeMillis));
        return true;
    }

    /**
     * Recomputes the signFast value for the data with action 21322, which shouldRetry does not
     * report, and compares only the payloads. Header fields such as key version and token are
     * ignored, and a different payload returns false.
     */
    @Override
    public final boolean signatureVerifyFast(byte[] data, byte[] sign)
            throws SecBoxCipherException,
            SecurityKeyException {
        CipherState cipherState = this.state;
        byte[] signed;
        try {
            checkInputLength(data);
            signed = signFastImpl(AppUtils.sha256Hex(data).getBytes(),
                    cipherState.realCipherMode, 21322);
        } catch (SecurityKeyException e) {
            if (!shouldSwitchToSoftMode(e.getErrorCode()) || !switchToSoftMode()) {
                throw e;
            }
            Logger2.logWarn(cipherState, "Aes Encrypt Auto Switch to Soft Mode");
            checkInputLength(data);
            signed = signFastImpl(AppUtils.sha256Hex(data).getBytes(),
                    cipherState.realCipherMode, 21322);
        }
        CipherPacket signedPacket = CipherPacket.parse(signed);
        CipherPacket expectedPacket = CipherPacket.parse(sign);
        return Arrays.equals(signedPacket.payload, expectedPacket.payload);
    }

    /**
     * Signs up to 204800 bytes (140) with key type 2 under action 21316 and writes encrypt type 9,
     * which signatureVerify accepts. Like rsaEncryptWithMode, it does not stamp lastOperationTime.
     */
    public final byte[] signWithMode(int cipherMode, byte[] data) throws SecBoxCipherException,
            SecurityKeyException {
        long currentTimeMillis = System.currentTimeMillis();
        String keyAlias = getKeyAlias(cipherMode);
        CipherState cipherState = this.state;
        if (data == null) {
            throw PluginUtils.createSecurityKeyException(cipherState,
                    "sign input data is null", "invalid input params!",
                            102);
        }
        if (data.length > 204800) {
            Logger2.logError(cipherState, "sign input data length " + data.length + " max length:204800");
            throw new SecurityKeyException("input length > 200k", 140);
        }
        if (!isKeyAvailable(2)) {
            throw PluginUtils.createSecurityKeyException(cipherState,
                "security key cipher is not available while s",
                    "not available!",
                        101);
        }
        VivoSecurityKeyResult signature;
        int deviceRetryCount = 0;
        do {
            signature = cipherState.keyHandle.vivoSecurityKeySKSign(cipherMode, data);
            deviceRetryCount++;
        } while (shouldRetry(21316, deviceRetryCount, signature));
        int err = signature.err;
        if (err != 0) {
            Logger2.logError(cipherState, "sign error: " + err);
            throw new SecurityKeyException("sk sign error:", err);
        }
        byte[] output = signature.output;
        if (output == null) {
            throw PluginUtils.createSecurityKeyException(cipherState, "sign operateData is null",
                    "sk sign error:", 1000);
        }
        BaseHeader header = BaseHeader.createCryptoEntry(1);
        header.setKeyVersion(signature.keyVersion);
        header.setEncryptType(9);
        header.setBody(output);
        header.setKeyToken(keyAlias);
        header.toBytes();
        byte[] result = header.toBytes();
        Logger2.logDebug(cipherState, "sign consume time: " + (System.currentTimeMillis() - currentTimeMillis));
        return result;
    }

    /**
     * Decrypts a packet of encrypt type 6 or 7 whose payload is at most 256 bytes (131), using key
     * type 2 and the key type and version read from the packet under action 21315. A TEE packet's
     * version is checked, and possibly updated, before the type check.
     */
    @Override
    public final byte[] rsaDecrypt(byte[] bytes) throws SecBoxCipherException, SecurityKeyException {
        long currentTimeMillis = System.currentTimeMillis();
        CipherState cipherState = this.state;
        if (bytes == null) {
            throw PluginUtils.createSecurityKeyException(cipherState,
                "rsaDecrypt input data is null",
                    "invalid input params!",
                        102);
        }
        if (!isKeyAvailable(2)) {
            throw PluginUtils.createSecurityKeyException(cipherState,
                    "security key cipher is not available rD",
                        "not available!",
                            101);
        }
        CipherPacket parse = CipherPacket.parse(bytes);
        byte[] operateData = parse.payload;
        if (operateData.length > 256) {
            Logger2.logError(cipherState, "rsaDecrypt input data length:" + operateData.length + " max length:256");
            throw new SecurityKeyException("input length > 256", 131);
        }
        checkKeyVersion(parse, 2, "rsaDecrypt");
        VivoSecurityKeyResult decrypt;
        int encryptType = parse.encryptType;
        if (6 != encryptType && 7 != encryptType) {
            Logger2.logError(cipherState, "rsaDecrypt decrypt type " + encryptType + " is not supported");
            throw new SecurityKeyException("encrypt type of data is not supported", 154);
        }
        int deviceRetryCount = 0;
        do {
            decrypt = cipherState.keyHandle.vivoSecurityKeySKDecrypt(parse.keyType(), parse.keyVersion, operateData);
            deviceRetryCount++;
        } while (shouldRetry(21315, deviceRetryCount, decrypt));
        int err = decrypt.err;
        if (err != 0) {
            logDecryptError(decrypt, parse, 2, "rsaDecrypt");
            throw new SecurityKeyException("rsa decrypt error", err);
        }
        byte[] output = decrypt.output;
        if (output == null) {
            throw PluginUtils.createSecurityKeyException(cipherState, "rsaDecrypt operateData is null",
                    "rsa decrypt error", 1000);
        }
        Logger2.logDebug(cipherState, "rsaDecrypt consume time: " + (System.currentTimeMillis() - currentTimeMillis));
        return output;
    }

    /**
     * TEE mode uses the module name as the alias. Every other mode, 1 and 3 included, picks a
     * prefix from the soft version byte of key type 1: 1, 2 or 6 are accepted, and anything else,
     * including 0 before any soft query succeeded, throws 185. Example: softKeyVersion 0x0502
     * gives byte 2, so the prefix is "jnisgmain_v2@".
     */
    public final String getKeyAlias(int cipherMode) throws SecurityKeyException {
        CipherState cipherState = this.state;
        if (cipherMode == 2) {
            return cipherState.moduleName;
        }
        int softVersion = extractKeyVersionByte(this.softKeyVersion, 1);
        switch (softVersion) {
            case 1:
                return "jnisgmain@" + cipherState.moduleName;
            case 2:
                return "jnisgmain_v2@" + cipherState.moduleName;
            case 6:
                return "jnisgmain_v6@" + cipherState.moduleName;
            default:
                throw new SecurityKeyException("key version not found", 185);
        }
    }

    // 不声明即抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so nothing is checked at run time and the
        // throwable leaves unchanged. The RuntimeException return type only lets callers write
        // "throw sneakyThrow(...)" so the compiler sees the path end.
        throw (T) thrown;
    }
}
