/*
 * Implements a cipher interface on top of a native crypto library. Each operation checks that the
 * library loaded, fills a NativeRequest, and runs SDKCipherNative.execute at most twice under
 * shouldRetry. It then either returns the raw output or wraps it in a protocol package built by
 * ByteCodec. getInstance hands out two cached instances, one that reports attempts and one that
 * does not; they share a single KeyConfig, which initConfig fills with key name, suffix, cipher
 * mode and token. Instances built directly through the constructor have a null config, so every
 * other method relies on config having been set first.
 */
package com.vivo.seckeysdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.Arrays;

import protocol.ByteCodec;
import protocol.FixedKeyPackage;
import app.segment2.ProtocolPackage;
import protocol.RandomKeyPackage;

import seckey.core.KeyConfig;
import seckey.core.ParsedPacket;
import seckey.core.SecurityLog;

import com.evmerel.theme.download.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

/**
 * 通过允许不同的模式来管理多个实例。它封装了通过 SDKCipherNative 执行加密、解密和签名操作的逻辑。
 */
public class SecurityKeyCipherImpl implements ISecurityKeyCipher {
    private static final String TAG = "SecurityKey";

    /**
     * Slot 0 holds the non-reporting instance and slot 1 the reporting one. A slot stays null
     * until initConfig succeeds for it or until a counterpart already exists when it is requested.
     */
    public static final SecurityKeyCipherImpl[] instances = new SecurityKeyCipherImpl[2]; //对应两种模式
    /**
     * When the second instance is created from the first, both hold the same object by reference.
     * Changes made through either one, such as keyPrefix written by updateToken, are seen by both.
     */
    public KeyConfig config = null;
    /**
     * Read by shouldRetry before each report and fixed at construction, which is why the two modes
     * need separate cached instances.
     */
    public final boolean logEnabled;      //为 true 时上报每次操作的结果

    public SecurityKeyCipherImpl(boolean logEnabled){
        this.logEnabled = logEnabled;
    }

    //用于获取类的实例，通过同步保证多线程环境下的安全
    public synchronized static SecurityKeyCipherImpl getInstance(Context context, boolean logEnabled) {
        // Because the method is static synchronized, the slot check and the store below happen
        // under one class lock. Concurrent callers passing the same flag therefore receive one
        // instance.
        int index = logEnabled ? 1 : 0; //0，1
        // 检查是否已经实例化了一个实例并存储在index数组中
        if (instances[index] != null) {
            return instances[index];
        }
        // 初始化实例
        SecurityKeyCipherImpl instance = new SecurityKeyCipherImpl(logEnabled);
        //确定要复制的相反对象的索引。
        int counterpartIndex = 1 - index;  //如果 index = 0，counterpartIndex = 1；如果 index = 1，counterpartIndex = 0)
        //用于检查与新实例相反的实例。
        if (instances[counterpartIndex] != null) {
            // Reuses the counterpart's KeyConfig object instead of building a new one, so native
            // init and package-name parsing run only once. The new instance is cached without any
            // further check.
            instance.config = instances[counterpartIndex].config;
            instances[index] = instance;
        } else {
            // Runs only for the first instance overall: it builds a fresh config and calls
            // initConfig. If initConfig returns false, the slot stays null and this method returns
            // null, so a later call tries initialization again.
            instance.config = new KeyConfig();
            instance.config.context = context;
            if (instance.initConfig()) {
                instances[index] = instance;
            }
        }
        return instances[index];
    }

    //用于解密给定的数据。它检查 SDK 是否支持加密类型，并对数据执行解密操作。
    @Override
    public byte[] aesDecrypt(byte[] data) throws SecurityKeyException {
        //解包数据: 使用 ParsedPacket.parse(data) 从加密数据中提取相关信息，如键版本和加密数据。
        checkSoLoaded();
        ParsedPacket pkg = ParsedPacket.parse(data);

        // Only packets tagged 3, 4, 5, 15 or 17 are accepted. Anything else, such as a type 7
        // package from rsaEncryptWithVersion or type 9 from signWithVersion, is rejected with code
        // 154 before any native call.
        if (pkg.encryptType != 5
                && pkg.encryptType != 3
                && pkg.encryptType != 4
                && pkg.encryptType != 17
                && pkg.encryptType != 15) {
            SecurityLog.log(TAG, "aesDecrypt decrypt type " + pkg.encryptType + " is not supported");
            throw new SecurityKeyException("encrypt type of data is not supported", 154);
        }

        //检查密钥版本
        //查询当前支持的密钥版本 config.getKeyByte(1)
        //检查提取的 pkg.keyVersion 是否超过SDK支持的最大版本。如果是，则抛出异常。
        int sdkCurrentVersion = config.getKeyByte(1);
        int keyVersion = pkg.keyVersion;
        // A packet made with a newer key version than getKeyByte(1) reports is rejected with 183.
        // For example, packet version 3 against a current value of 2 throws, while equal or lower
        // versions pass.
        if (keyVersion > sdkCurrentVersion) {
            throw LogHelper.newExceptionWithDebug(TAG, "aesDecrypt  not supported for pkg.KeyVersion(" + keyVersion
                    + ") > sdk_currentKeyVersion(" + sdkCurrentVersion + ")",
                    "decrypt  keyversion  of the data is greater than the currently supported version", 183);
        }

        //准备加密请求 ：创建NativeRequest() 对象并使用必要的加密信息填充它
        NativeResponse response;
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.DECRYPT.ordinal());
        request.setEncryptType(SDKCipherNative.EncryptType.AES.ordinal());
        request.setKeyVersion(pkg.keyVersion);
        // Only the packet's data part is sent; the parsed header supplied the type check and the
        // key version above.
        request.setData(pkg.data);

        //重复调用SDKCipherNative.execute(request)，最多执行2次。操作类型为 21313
        int totalAttempts = 0;
        do {
            response = SDKCipherNative.execute(request);
            totalAttempts++;
        } while (shouldRetry(4, 21313, totalAttempts, response));

        // After the loop, the last response decides the result: a nonzero error is thrown with the
        // native code, and a success with no output becomes -1000.
        if (response.getErr() != 0) {
            SecurityLog.log(TAG, "aesDecrypt fail:" + response.getErr());
            throw new SecurityKeyException(response.getErr());
        }

        if (response.getOutput() == null) {
            throw LogHelper.newExceptionWithDebug(TAG, "aesDecrypt output is null", "unknown error!", -1000);
        }
        return response.getOutput();
    }

    /**
     * Encrypts under the current AES key version from getKeyByte(1) and tags the package with type
     * 5, one of the types aesDecrypt accepts.
     */
    @Override
    public byte[] aesEncrypt(byte[] data) throws SecurityKeyException {
        return this.encryptAes(data, 5, config.getKeyByte(1));

    }

    /**
     * Always throws code 152, so no key ever leaves this implementation through this call.
     */
    @Override
    public byte[] exportKey(int algorithm) throws SecurityKeyException {
        throw LogHelper.newExceptionWithDebug(TAG, "exportKey not supported", "operate mode not match", 152);
    }


    /**
     * 用于初始化配置所需的配置和组件
     * */
    public final boolean initConfig(){
        // 验证配置和上下文是否已设置
        if(config == null || config.context == null){
            // Returns false before any native call when config or its context is missing;
            // getInstance then leaves the slot empty.
            SecurityLog.log(TAG, "Configure or context is null!");
            return false;
        }

        // 启用本机类
        SDKCipherNative.initClass = true;

        // 检查安全库是否加载
        if (!SDKCipherNative.isLoadSoOK) {
            // When the native library did not load, this logs and returns true, so the instance is
            // cached with only its context set. Each later operation then stops in checkSoLoaded
            // with code 182.
            SecurityLog.log(TAG, "SDKCipherNative libvivoseckey.so is load failed, please check!");
            return true;
        }

        // 使用应用程序上下文初始化本机库
        if (!SDKCipherNative.init(config.context.getApplicationContext())) {
            // Native init receives the application context rather than whatever context the caller
            // passed to getInstance.
            SecurityLog.log(TAG, "SDKCipherNative init fail!");
            return false;
        }

        // 获取唯一 AppKey
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.GET_UNIQUE_ID.ordinal());
        request.setEncryptType(0);
        // The unique-id call runs once, without the retry loop, and any nonzero error fails
        // initialization.
        NativeResponse response = SDKCipherNative.execute(request);
        if (response.getErr() != 0) {
            SecurityLog.log(TAG, "SDKCipherNative get fail:" + response.getErr());
            return false;
        }

        // 设置唯一标识和本机返回的密钥版本
        String appKey = "unknown";
        if (TextUtils.isEmpty(appKey)) {
            appKey = "Unknown";
        }
        // appKey, which getUniqueId returns, is the fixed string assigned just above and not a
        // value taken from the native response.
        config.appKey = appKey;
        // The key version reported by the native unique-id call is kept in packedBits on the
        // shared config.
        config.packedBits = response.getKeyVersion();
        byte[] pubicKeyHash = response.getPubicKeyHash();

        SecurityLog.checkPublicKeyHash(pubicKeyHash);

        // 获取包名及处理
        String packageName = config.context.getPackageName();
        if (packageName == null) {
            SecurityLog.log(TAG, "sdk cipher packageName fail");
            return false;
        }
        // Cipher mode 4 is set before updateToken runs below, so during initialization updateToken
        // always takes its jnisgmain branch.
        config.keyVersion = 4;
        config.keyName = packageName;
        config.keySuffix = config.keyName;

        // 如果包名称不为空，则处理包名称以提取键后缀的逻辑。使用最后一个包名称段作为键后缀
        if (!TextUtils.isEmpty(config.keyName)) {
            // 46 is the character code of '.'. For a package name like com.example.app, the last
            // dot is at index 11 and the suffix becomes app; a name with no dot keeps the whole
            // name as its suffix.
            int lastIndex = config.keyName.lastIndexOf(46);
            if (lastIndex != -1) {
                config.keySuffix = config.keyName.substring(lastIndex + 1);
            }
        } else {
            // A non-null but empty package name gives the suffix unknown.
            config.keySuffix = "unknown";
        }
        // A suffix longer than 16 characters is cut to its first 15. For example, a 20-character
        // suffix becomes 15 characters, while one of exactly 16 is kept whole.
        if (config.keySuffix.length() > 16) {
            config.keySuffix = config.keySuffix.substring(0, 15);
        }
        // The token is derived only after keyName and keyVersion are set, because updateToken
        // reads both.
        updateToken();
        return true;
    }

    /**
     * Drives the do-while loops of the callers and reports each attempt. It returns false on
     * success and count < 2 otherwise. Since count is 1 after the first execute, a first failure
     * retries once and a second failure ends the loop, leaving callers to read that last response.
     * The type argument is only forwarded to the report.
     */
    public boolean shouldRetry(int type,int actiontype, int count, NativeResponse response) {
        //检查响应是否为空
        if (response != null) {
            //如果启用日志记录并且操作类型不是快速验签，则上报信息
            if (logEnabled && actiontype != 21322) {
                // On the reporting instance, every attempt is reported, success or failure, except
                // those with action 21322, which signatureVerifyFast uses.
                SecurityLog.report(config.context, type, count, actiontype, response.getErr());
            }
            //操作成功
            if (response.getErr() == 0) {
                return false;
            }
            SecurityLog.log(TAG, "Actiontype " + SecurityLog.actionTypeName(actiontype) + "error: " + response.getErr());
            return count < 2;
        }
        if (logEnabled && actiontype != 21322) {
            // A null response is reported with code 1000 in place of a native error code.
            SecurityLog.report(config.context, type, count, actiontype, 1000);
        }
        SecurityLog.log(TAG, "Actiontype " + SecurityLog.actionTypeName(actiontype) + "return null");
        // Null responses retry under the same two-attempt limit as error responses.
        return count < 2;
    }



    //生成指定长度的安全随机字节
    public byte[] generateRandomBytes(int length) {
        // Builds a new SecureRandom on each call. A negative length makes the array allocation
        // throw NegativeArraySizeException.
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }

    /**
     * Random 加密逻辑
     * @param data the bytes of data to be encrypted
     * @return 加密数据
     * @throws SecurityKeyException
     */
    public byte[] encryptWithRandomKey(byte[] data) throws SecurityKeyException {
        // Encrypts with the native random-key AES mode and packs the result with everything
        // decodeProtocolPackageV4 needs to reverse it. The IV, additional data, GMAC and ECC
        // public key all travel inside the package.
        NativeResponse response;

        checkSoLoaded();
        //Randomkey的模式
        final int keyVersion = 5;
        // These two values only label the package; the request below sets no key version at all.
        final int encryptType = 18;

        //创建请求，操作类型为 21312
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.ENCRYPT.ordinal());
        request.setEncryptType(SDKCipherNative.EncryptType.AES_RANDOM.ordinal());

        //随机生成的IV和数据本体
        byte[] randomBytes = this.generateRandomBytes(12);
        // A fresh 12-byte IV is generated per call and also stored in pkg.iv, since decryption
        // must send back the same IV.
        request.setIV(randomBytes);
        request.setData(data);


        //重复调用SDKCipherNative.execute(request)，最多执行2次。操作类型为 21312
        int totalAttempts = 0;
        do {
            response = SDKCipherNative.execute(request);
            totalAttempts++;
        } while (shouldRetry(8, 21312, totalAttempts, response));

        //判断是否有错误
        if (response.getErr() != 0) {
            SecurityLog.log(TAG, "aesRandomKeyEncrypt fail:" + response.getErr());
            throw new SecurityKeyException(response.getErr());
        }


        //输出是否为空
        if (response.getOutput() == null) {
            throw LogHelper.newExceptionWithDebug(TAG, "aesRandomKeyEncrypt output is null", "aes encrypt error",
                    -3);
        }

        //密钥名称
        String keyName = "randomkey_v1@" + this.config.keyName;

        //收集详细加密信息
        //响应输出、其他加密详细信息和 ECC公钥
        byte[] output = response.getOutput();
        byte[] additionalAuthenticatedData = response.getAdditionalData();
        byte[] gaLoisMessageAuthenticationCode = response.getGaloisMAC();
        byte[] eccPublicKey = response.getEccPublicKey();

        //使用协议包类将加密的数据和各种其他信息封装成协议文件包
        RandomKeyPackage pkg = (RandomKeyPackage) ByteCodec.create(4, false);
        pkg.keyName = keyName;
        pkg.keyVersion = keyVersion;
        pkg.encryptType = encryptType;
        pkg.body = output;
        pkg.iv = randomBytes;
        pkg.additionalData = additionalAuthenticatedData;
        pkg.galoisMac = gaLoisMessageAuthenticationCode;
        pkg.eccPublicKey = eccPublicKey;
        // build() runs after all fields are set, and the returned bytes are read from pkg.bytes
        // only afterwards.
        pkg.build();

        return pkg.bytes;

    }

    /**
     * Uses getKeyByte(2) as the RSA key version, the same bound rsaDecrypt checks incoming packets
     * against.
     */
    @Override
    public byte[] rsaEncrypt(byte[] data) throws SecurityKeyException {
        int keyVersionLatest = this.config.getKeyByte(2);
        return this.rsaEncryptWithVersion(data, keyVersionLatest);
    }

    /**
     * Returns only the header of a package built with no body. Types 5, 6, 10, 15, 16 and 17 get a
     * mapped key version; any other type keeps version 0 and still yields a standard header.
     */
    @Override
    public byte[] getProtocolHeader(int encryptType) throws SecurityKeyException {
        checkSoLoaded();

        //Determine the key version and build the key name.
        // 根据加密类型确定密钥版本（使用KeyConfig），获取对应的密钥
        int keyVersion = 0;
        // Types 5, 15 and 17 use the AES version from getKeyByte(1), types 6 and 10 use
        // getKeyByte(2), and type 16 uses the fixed version 1.
        if (encryptType == 5) {
            keyVersion = this.config.getKeyByte(1);
        } else if (encryptType == 6) {
            keyVersion = this.config.getKeyByte(2);
        } else if (encryptType == 10) {
            keyVersion = this.config.getKeyByte(2);
        } else if (encryptType == 15) {
            keyVersion = this.config.getKeyByte(1);
        } else if (encryptType == 16) {
            keyVersion = 1;
        } else if (encryptType == 17) {
            keyVersion = this.config.getKeyByte(1);
        }

        //对于加密类型为 16 的固定密钥进行特殊处理，否则生成标准协议包
        if (encryptType == 16) {
            String strKeyname = "fixedKey@" + this.config.keyName;
            //创建固定密钥协议包，并设置适当的字段，如密钥版本、加密类型、密钥名称和 IV。该方法返回序列化包数据的头部。
            byte[] fsoAesKey = this.generateRandomBytes(16);
            // The fixed-key header gets a new random 16-byte IV each time, so two calls for type
            // 16 return different headers.
            FixedKeyPackage pkg = (FixedKeyPackage) ByteCodec.create(3, false);
            pkg.keyVersion = 1;
            pkg.encryptType = encryptType;
            pkg.keyName = strKeyname;
            pkg.iv = fsoAesKey;

            pkg.build();

            return pkg.header;
        } else {
            //创建一个 ProtocolPackage 实例，填充相关细节，并返回序列化数据包的头部。
            String keyName = this.config.buildKeyName(keyVersion);

            // ByteCodec.create(1, ...) is the plain ProtocolPackage format also produced by
            // encryptAes, rsaEncryptWithVersion and signWithVersion.
            ProtocolPackage pkg = ByteCodec.create(1, false);
            pkg.keyVersion = keyVersion;
            pkg.encryptType = encryptType;
            pkg.keyName = keyName;
            pkg.build();

            return pkg.header;
        }
    }

    @Override
    public int getKeyVersion(int encryptType) {
        // The argument goes unchanged to getKeyByte, the same lookup other methods make with 1, 2
        // or 4.
        return this.config.getKeyByte(encryptType);
    }

    @Override
    public String getToken() {
        // Returns keyPrefix as last computed by updateToken on the config shared by both
        // instances.
        return this.config.keyPrefix;
    }

    @Override
    public String getUniqueId(){
        return this.config.appKey;
    }

    @Override
    public String getUpdateKeyString() throws SecurityKeyException {
        // Always throws code 601, as storeKey does.
        throw new SecurityKeyException("Not Supported.", 601);

    }

    @Override
    public int getCurCipherMode() {
        // Returns the mode initConfig set to 4; setCipherMode does not change this value.
        return this.config.keyVersion;
    }

    @Override
    public boolean setCipherMode(int encryptType) {
        // Only modes 3 and 4 are accepted, but neither is stored. The method recomputes the token
        // from the current config and returns true, so getCurCipherMode is unaffected.
        if ((encryptType != 3) && (encryptType != 4)) {
            SecurityLog.log(TAG, "setCipherMode not supported:" + encryptType);
            return false;
        }

        updateToken();

        return true;
    }

    @Override
    public boolean updateKey() throws SecurityKeyException{
        // Returns false without calling native code, so no key is ever updated through this path.
        return false;
    }

    @Override
    public boolean storeKey(String key) throws SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);
    }

    @Override
    public byte[] rsaEncrypt(byte[] data, String keyLabel) throws SecurityKeyException {
        // keyLabel is not read, so the result equals rsaEncrypt(data).
        int keyversion = this.config.getKeyByte(2);
        return this.rsaEncryptWithVersion(data, keyversion);
    }

    @Override
    public byte[] sign(byte[] data) throws SecurityKeyException {
        // Signs under the getKeyByte(2) key version, the one also used for RSA encryption.
        int keyVersion = this.config.getKeyByte(2);
        return this.signWithVersion(data, keyVersion);
    }

    @Override
    public byte[] sign(byte[] data, String keyLabel) throws SecurityKeyException {
        // keyLabel is not read, so this behaves as sign(data).
        int keyVersion = this.config.getKeyByte(2);
        return this.signWithVersion(data, keyVersion);
    }

    @Override
    public byte[] rsaDecrypt(byte[] data) throws SecurityKeyException {
        // Mirrors aesDecrypt for RSA packets. It skips the encrypt-type check and bounds the key
        // version by getKeyByte(2) rather than getKeyByte(1).
        checkSoLoaded();
        //从传入的字节数组中解析出 ParsedPacket 实例。
        ParsedPacket pkg = ParsedPacket.parse(data);
        int keyVersion = this.config.getKeyByte(2);

        if (pkg.keyVersion > keyVersion) {
            throw LogHelper.newExceptionWithDebug(TAG, "rsaDecrypt  not supported for pkg.KeyVersion(" + pkg.keyVersion
                    + ") > sdk_currentKeyVersion(" + keyVersion + ")",
                    "decrypt  keyversion  of the data is greater than the currently supported version", 183);
        }
        //创建一个设置有操作类型 ( OperateType.DECRYPT)、加密类型 ( EncryptType.RSA)、密钥版本和数据的 NativeRequest 实例。
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.DECRYPT.ordinal());
        request.setEncryptType(SDKCipherNative.EncryptType.RSA.ordinal());
        request.setKeyVersion(pkg.keyVersion);
        request.setData(pkg.data);

        //重复调用 SDKCipherNative.execute(request)，最多执行两次，操作类型为 21315
        int count = 0;
        NativeResponse response;
        do {
            response = SDKCipherNative.execute(request);
            count += 1;
        } while (this.shouldRetry(4, 21315, count, response));

        if (response.getErr() != 0) {
            SecurityLog.log(TAG, "rsaDecrypt fail:" + response.getErr());
            throw new SecurityKeyException(response.getErr());
        }
        if (response.getOutput() == null) {
            throw LogHelper.newExceptionWithDebug(TAG, "rsaDecrypt output is null", "unknown error!", -1000);
        }
        return response.getOutput();
    }

    @Override
    public byte[] signFast(byte[] data) throws SecurityKeyException {
        // Hashes data to a digest string with SecurityLog.digestString and takes its bytes in the
        // platform default charset. That digest is AES-encrypted as type 17 under action 21321,
        // and signatureVerifyFast repeats the same steps to check it.
        byte[] newData = SecurityLog.digestString(data).getBytes();
        int encryptType = 17;
        int keyVersion = this.config.getKeyByte(1);
        byte[] aesData = this.encryptAesCustom(newData, encryptType, keyVersion, 21321);
        return aesData;
    }

    @Override
    public boolean signatureVerify(byte[] data, byte[] sign) throws SecurityKeyException {
        // Unlike the other operations, a native failure here yields false rather than an
        // exception. A missing library, or a key version above getKeyByte(4), still throws.
        checkSoLoaded();
        ParsedPacket pkg = ParsedPacket.parse(sign);
        int sdkCurrentVersion = this.config.getKeyByte(4);
        if (pkg.keyVersion > sdkCurrentVersion) {
            throw LogHelper.newExceptionWithDebug(TAG, "signatureVerify  not supported for pkg.KeyVersion(" + pkg.keyVersion
                    + ") > sdk_currentKeyVersion(" + sdkCurrentVersion + ")",
                    "decrypt  keyversion  of the data is greater than the currently supported version", 183);
        }

        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.VERIFY.ordinal());
        request.setEncryptType(0);
        request.setKeyVersion(pkg.keyVersion);

        //原始数据与签名数据拼接后交给本机库验证
        byte[] mixData = new byte[data.length + pkg.data.length];
        // Data and signature are joined in that order. For example, 10 bytes of data and a 64-byte
        // signature give a 74-byte buffer with the signature starting at offset 10; the request
        // carries no separate lengths.
        System.arraycopy(data, 0, mixData, 0, data.length);
        byte[] signData = pkg.data;
        System.arraycopy(signData, 0, mixData, data.length, signData.length);
        request.setData(mixData);

        int retryidx = 0;
        NativeResponse response;
        do {
            response = SDKCipherNative.execute(request);
            retryidx++;
        } while (shouldRetry(4, 21317, retryidx, response));

        if (response.getErr() != 0) {
            SecurityLog.log(TAG, "sign fail:" + response.getErr());
            return false;
        }
        return true;
    }

    @Override
    public boolean signatureVerifyFast(byte[] data, byte[] sign) throws SecurityKeyException {
        // Re-encrypts the digest under the key version read from the signature packet and compares
        // only the data parts. It returns true only if native AES gives byte-for-byte the same
        // output for that digest and version. It applies no key version bound, and its action
        // 21322 is never reported.
        byte[] newData = SecurityLog.digestString(data).getBytes();
        ParsedPacket pkg = ParsedPacket.parse(sign);
        int keyVersion = pkg.keyVersion;
        byte[] signVerifyData = pkg.data;

        byte[] aesData = this.encryptAesCustom(newData, 17, keyVersion, 21322);
        ParsedPacket tmpPkg = ParsedPacket.parse(aesData);
        byte[] tmpSignVerifyData = tmpPkg.data;

        // Arrays.equals treats two nulls as equal and returns false when just one side is null.
        return Arrays.equals(tmpSignVerifyData, signVerifyData);
    }

    @Override
    public boolean isAutoUpdateKey() {
        return false;
    }

    @Override
    public boolean setAutoUpdateKey(boolean autoUpdate) {
        return false;
    }

    @Override
    public byte[] aesEncrypt(byte[] data, String keyLabel) throws SecurityKeyException {
        // keyLabel is parsed as a JSON object, and a numeric encryptionType field replaces the
        // default 5 as the type written into the package. Native encryption is AES either way, and
        // bad JSON is logged while the default is kept.
        int encryptType = 5;
        try {
            JSONObject obj = new JSONObject(keyLabel);
            if(obj.has("encryptionType")){
                encryptType = obj.getInt("encryptionType");
            }
        } catch (JSONException e) {
            VLog.e(TAG, "Error: " + e.getMessage(), e);
        }

        return this.encryptAes(data, encryptType, this.config.getKeyByte(1));
    }


    //*帮助函数**************************

    //1.加密函数
    public final byte[] encryptAes(byte[] data, int encryptType, int keyVersion) throws SecurityKeyException {
        // Shared body of the aesEncrypt overloads. encryptType only labels the package, while the
        // request always asks for native AES at the given keyVersion.
        checkSoLoaded();

        NativeResponse response;

        // 加密请求参数
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.ENCRYPT.ordinal());
        request.setEncryptType(SDKCipherNative.EncryptType.AES.ordinal());
        request.setData(data);
        request.setKeyVersion(keyVersion);

        //尝试加密数据，操作类型为 21312
        int retryidx = 0;
        do {
            response = SDKCipherNative.execute(request);
            retryidx++;
        } while (shouldRetry(4, 21312, retryidx, response));

        //检查安全密钥异常
        if (response.getErr() != 0) {
            SecurityLog.log(TAG, "aesEncrypt fail:" + response.getErr());
            throw new SecurityKeyException(response.getErr());
        }
        if (response.getOutput() == null) {
            throw LogHelper.newExceptionWithDebug(TAG, "aesEncrypt output is null", "unknown error!", -1000);
        }

        //加密后的ProtocolPack
        String strKeyname = this.config.buildKeyName(response.getKeyVersion());
        // The package records the key version the response reports rather than the one requested,
        // and the key name is built from that same version. aesDecrypt later sends that recorded
        // version back.
        int realKeyVersion = response.getKeyVersion();
        byte[] aesData = response.getOutput();

        ProtocolPackage pkg = ByteCodec.create(1, false);
        pkg.keyVersion = realKeyVersion;
        pkg.encryptType = encryptType;
        pkg.body = aesData;
        pkg.keyName = strKeyname;

        pkg.build();
        return pkg.bytes;

    }

    //2.自定义加密函数
    public final byte[] encryptAesCustom(byte[] data, int encryptType,
                                    int keyVersion, int keyActionType) throws SecurityKeyException {
        // Same steps as encryptAes, except the action type for shouldRetry comes from the caller.
        // This lets signFast pass 21321 and signatureVerifyFast pass 21322.
        checkSoLoaded();
        NativeResponse response;

        //加密请求参数
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.ENCRYPT.ordinal());
        request.setEncryptType(SDKCipherNative.EncryptType.AES.ordinal());
        request.setData(data);
        request.setKeyVersion(keyVersion);

        //尝试加密数据，请求类型为由调用的函数指定
        int retryidx = 0;
        do {
            response = SDKCipherNative.execute(request);
            retryidx++;
        } while (shouldRetry(4, keyActionType, retryidx, response));

        //检查安全密钥异常
        if (response.getErr() != 0) {
            SecurityLog.log(TAG, "aesEncrypt fail:" + response.getErr());
            throw new SecurityKeyException(response.getErr());
        }
        if (response.getOutput() == null) {
            throw LogHelper.newExceptionWithDebug(TAG, "aesEncrypt output is null", "unknown error!", -1000);
        }

        //加密后的ProtocolPack
        String strKeyname = this.config.buildKeyName(response.getKeyVersion());
        int realKeyVersion = response.getKeyVersion();
        byte[] aesData = response.getOutput();

        ProtocolPackage pkg = ByteCodec.create(1, false);
        pkg.keyVersion = realKeyVersion;
        pkg.encryptType = encryptType;
        pkg.body = aesData;
        pkg.keyName = strKeyname;

        pkg.build();
        return pkg.bytes;

    }

    //
    //3.加密函数（自定义密钥版本）
    public byte[] rsaEncryptWithVersion(byte[] data, int keyVersion) throws SecurityKeyException {
        // Encrypts with native RSA at the requested key version and packs the output as type 7
        // under the version the response returns.
        checkSoLoaded();

        //加密请求参数
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.ENCRYPT.ordinal());
        request.setEncryptType(SDKCipherNative.EncryptType.RSA.ordinal());
        request.setData(data);
        request.setKeyVersion(keyVersion);

        //加密数据
        int retryidx = 0;
        NativeResponse response;
        do {
            response = SDKCipherNative.execute(request);
            retryidx++;
        } while (shouldRetry(4, 21314, retryidx, response));

        //检查结果有效性
        if (response.getErr() != 0) {
            SecurityLog.log(TAG, "rsaEncrypt fail:" + response.getErr());
            throw new SecurityKeyException(response.getErr());
        }
        if (response.getOutput() == null) {
            throw LogHelper.newExceptionWithDebug(TAG, "rsaEncrypt output is null", "unknown error!", -1000);
        }

        //创建ProtocolPackage
        String keyname = this.config.buildKeyName(response.getKeyVersion());
        int outKeyVersion = response.getKeyVersion();
        byte[] rsaData = response.getOutput();
        ProtocolPackage pkg = ByteCodec.create(1, false);
        pkg.keyVersion = outKeyVersion;
        pkg.encryptType = 7;
        pkg.body = rsaData;
        pkg.keyName = keyname;
        pkg.build();

        return pkg.bytes;

    }

    //4.sign 加密函数（自定义密钥版本）
    public byte[] signWithVersion(byte[] data, int keyVersion) throws SecurityKeyException {
        // Signs through the native SIGN operation with encrypt type 0 and packs the result as type
        // 9. signatureVerify later parses that package and sends its data part back together with
        // the original input.
        checkSoLoaded();

        //加密请求参数
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.SIGN.ordinal());
        request.setEncryptType(0);
        request.setData(data);
        request.setKeyVersion(keyVersion);

        //加密数据
        int retryidx = 0;
        NativeResponse response;
        do {
            response = SDKCipherNative.execute(request);
            retryidx++;
        } while (shouldRetry(4, 21316, retryidx, response));

        //检查结果有效性
        if (response.getErr() != 0) {
            SecurityLog.log(TAG, "sign fail:" + response.getErr());
            throw new SecurityKeyException(response.getErr());
        }
        if (response.getOutput() == null) {
            throw LogHelper.newExceptionWithDebug(TAG, "sign output is null", "unknown error!", -1000);
        }

        //创建ProtocolPackage
        String keyname = this.config.buildKeyName(response.getKeyVersion());
        int outKeyVersion = response.getKeyVersion();
        byte[] signData = response.getOutput();
        ProtocolPackage pkg = ByteCodec.create(1, false);
        pkg.keyVersion = outKeyVersion;
        pkg.encryptType = 9;
        pkg.body = signData;
        pkg.keyName = keyname;
        pkg.build();

        return pkg.bytes;

    }

    public final void checkSoLoaded() throws SecurityKeyException {
        // Called first by each encrypt, decrypt, sign and verify path, so a failed library load
        // surfaces as code 182 before any request is built.
        if (!SDKCipherNative.isLoadSoOK) {
            throw LogHelper.newExceptionWithDebug(TAG, "SDKCipherNative libvivoseckey.so is load failed, please check!",
                    "libvivoseckey.so is load failed,please check!", 182);
        }
    }

    public final void updateToken() {
        // For modes 1, 3 or 4, keyName is prefixed with jnisgmain@ when getKeyVersion(1) is 1 and
        // with jnisgmain_v2@ otherwise. Any other mode uses keyName bare. Because config is
        // shared, the new token applies to both instances.
        if (config.keyVersion == 4
                || config.keyVersion == 1
                || config.keyVersion == 3) {

            if (this.getKeyVersion(1) == 1) {
                this.config.keyPrefix = "jnisgmain@" + this.config.keyName;
            } else {
                this.config.keyPrefix = "jnisgmain_v2@" + this.config.keyName;
            }
        } else {
            this.config.keyPrefix = this.config.keyName;
        }
    }

    public byte[] decodeProtocolPackageV4(byte[] buffer) throws SecurityKeyException {
        // Reverses encryptWithRandomKey. Every field that method stores is checked here, with
        // header problems giving code 150 and a missing body giving 151, before all of them are
        // sent to native random-key decryption. The parse result is cast to RandomKeyPackage, so a
        // buffer in another package format fails with ClassCastException.
        checkSoLoaded();
        RandomKeyPackage pkg = (RandomKeyPackage) ByteCodec.parse(buffer);
        String tmpPkgName = pkg.keyName;
        if (TextUtils.isEmpty(tmpPkgName)) {
            throw LogHelper.newExceptionWithDebug(TAG, "buildProtocolPackageV4 packageName is empty!", "crypto header problem", 150);
        }

        byte[] encryptBody = pkg.body;
        if (encryptBody == null) {
            throw LogHelper.newExceptionWithDebug(TAG, "buildProtocolPackageV4 body is null!", "crypto body problem", 151);
        }

        byte[] iv = pkg.iv;
        if (iv == null) {
            throw LogHelper.newExceptionWithDebug(TAG, "buildProtocolPackageV4 IV is null!", "crypto header problem", 150);
        }

        byte[] aad = pkg.additionalData;
        if (aad == null) {
            throw LogHelper.newExceptionWithDebug(TAG, "buildProtocolPackageV4 AAD is null!", "crypto header problem", 150);
        }

        byte[] gmac = pkg.galoisMac;
        if (gmac == null) {
            throw LogHelper.newExceptionWithDebug(TAG, "buildProtocolPackageV4 GMAC is null!", "crypto header problem", 150);
        }

        byte[] eccPubKey = pkg.eccPublicKey;
        if (eccPubKey == null) {
            throw LogHelper.newExceptionWithDebug(TAG, "buildProtocolPackageV4 eccPubKey is null!", "crypto header problem", 150);
        }

        // The packet's key version is sent as is, without the bound check that aesDecrypt applies.
        int keyVersion = pkg.keyVersion;

        NativeResponse response;
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.DECRYPT.ordinal());
        request.setEncryptType(SDKCipherNative.EncryptType.AES_RANDOM.ordinal());
        request.setKeyVersion(keyVersion);
        request.setIV(iv);
        request.setAdditionalData(aad);
        request.setGaloisMAC(gmac);
        request.setEccPublicKey(eccPubKey);
        request.setData(encryptBody);

        int retryidx = 0;
        do {
            response = SDKCipherNative.execute(request);
            retryidx++;
        } while (shouldRetry(8, 21313, retryidx, response));


        if (response.getErr() != 0) {
            SecurityLog.log(TAG, "aesRandomKeyDecrypt fail:" + response.getErr());
            throw new SecurityKeyException(response.getErr());
        }
        if (response.getOutput() == null) {
            throw LogHelper.newExceptionWithDebug(TAG, "aesRandomKeyDecrypt output is null", "aes decrypt error", -3);
        }

        return response.getOutput();
    }

    public byte[] encryptAesFixedKey(byte[] data) throws SecurityKeyException {
        // A new 16-byte IV is placed in front of the data in one buffer. For example, 32 data
        // bytes give 48 bytes with the IV at offsets 0 to 15. The same IV is stored in the package
        // so decodeProtocolPackage can rebuild that exact buffer.
        checkSoLoaded();

        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.ENCRYPT.ordinal());
        request.setEncryptType(SDKCipherNative.EncryptType.AES_FIXED.ordinal());

        byte[] iv = this.generateRandomBytes(16);
        byte[] mixData = new byte[iv.length + data.length];

        System.arraycopy(iv, 0, mixData, 0, iv.length);
        System.arraycopy(data, 0, mixData, iv.length, data.length);
        request.setData(mixData);

        NativeResponse response;
        int retryidx = 0;
        do {
            response = SDKCipherNative.execute(request);
            retryidx++;
        } while (this.shouldRetry(6, 21312, retryidx, response));


        if (response.getErr() != 0) {
            SecurityLog.log(TAG, "aesEncryptByFixed fail:" + response.getErr());
            throw new SecurityKeyException(response.getErr());
        }
        if (response.getOutput() == null) {
            throw LogHelper.newExceptionWithDebug(TAG, "aesEncryptByFixed output is null", "unknown error!", -1000);
        }


        String strKeyname = "fixedKey@" + this.config.keyName;
        byte[] aesData = response.getOutput();

        FixedKeyPackage pkg = (FixedKeyPackage) ByteCodec.create(3, false);
        // Version 1 and type 16 match the values getProtocolHeader writes for a type 16 header.
        pkg.keyVersion = 1;
        pkg.encryptType = 16;
        pkg.body = aesData;
        pkg.keyName = strKeyname;
        pkg.iv = iv;

        pkg.build();

        return pkg.bytes;
    }

    public byte[] decodeProtocolPackage(byte[] buffer) throws SecurityKeyException {
        // Reverses encryptAesFixedKey: it parses a FixedKeyPackage, checks the name and body, and
        // validates the IV. It then rebuilds the IV-plus-body buffer in the layout the encrypt
        // side sent.
        checkSoLoaded();
        FixedKeyPackage pkg = (FixedKeyPackage) ByteCodec.parse(buffer);
        String tmpPkgName = pkg.keyName;
        if (TextUtils.isEmpty(tmpPkgName)) {
            throw LogHelper.newExceptionWithDebug(TAG, "buildProtocolPackage packageName is empty!", "crypto header problem", 150);
        }

        byte[] encryptBody = pkg.body;
        if (encryptBody == null) {
            throw LogHelper.newExceptionWithDebug(TAG, "buildProtocolPackage body is null!", "crypto body problem", 151);
        }

        int keyVersion = pkg.keyVersion;
        byte[] iv = pkg.iv;
        String strIV = new String(iv);
        // An IV of 15 bytes or fewer is rejected with -10. A longer IV passes, and all of its
        // bytes, not only 16, are prepended below.
        if (iv.length <= 15) {
            throw new SecurityKeyException("aes decrypt error", -10);
        }

        NativeResponse response;
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.DECRYPT.ordinal());
        request.setEncryptType(SDKCipherNative.EncryptType.AES_FIXED.ordinal());
        request.setKeyVersion(keyVersion);

        // The order, IV first and body second, must match the buffer layout encryptAesFixedKey
        // builds.
        byte[] mixData = new byte[iv.length + encryptBody.length];

        System.arraycopy(iv, 0, mixData, 0, iv.length);
        System.arraycopy(encryptBody, 0, mixData, iv.length, encryptBody.length);
        request.setData(mixData);

        int retryidx = 0;
        do {
            response = SDKCipherNative.execute(request);
            retryidx++;
        } while (shouldRetry(6, 21313, retryidx, response));


        if (response.getErr() != 0) {
            SecurityLog.log(TAG, "aesDecrypt fail:" + response.getErr());
            throw new SecurityKeyException(response.getErr());
        }
        if (response.getOutput() == null) {
            throw LogHelper.newExceptionWithDebug(TAG, "aesDecrypt output is null", "unknown error!", -1000);
        }

        return response.getOutput();

    }
}
