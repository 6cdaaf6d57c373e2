/*
 * Declares one Java-facing contract for the local security-key cipher: RSA and AES encryption and
 * decryption, signing and verification, and key export, update and storage. It also has switches
 * for auto-update and cipher mode. rsaEncrypt, aesEncrypt and sign each come in three forms:
 * default key version, int version and string version. Four methods take a testMode argument on
 * every call instead of reading a stored mode: exportKey, getProtocolHeader, getSoftKeyVersion and
 * getTEEKeyVersion.
 */
package com.vivo.seckeysdk.utils;

import com.vivo.secboxsdk.SecBoxCipherException;

/**
 * 说明：本地安全算法接口，统一Java调用方式
 */
public interface ISecurityKeyCipher {
    /**
     * Shares the testMode selector with getProtocolHeader, getSoftKeyVersion and getTEEKeyVersion.
     */
    public byte[] exportKey(int testMode) throws SecurityKeyException;

    /**
     * 获取UniqueID
     */
    public String getUniqueId();

    /**
     * 获取一次性token
     */
    public String getToken();

    /**
     * 更新密钥
     */
    public boolean updateKey() throws SecurityKeyException;

    /**
     * 从业务服务器更新密钥
     *
     * @param keyStr 更新密钥字符串
     */
    boolean updateKeyFromBusinessServer(String keyStr) throws SecurityKeyException;

    /**
     * 输出更新密钥
     */
    public String getUpdateKeyString() throws SecurityKeyException;

    /**
     * RSA加密，使用默认密钥版本号加密
     */
    public byte[] rsaEncrypt(byte[] sourceData) throws SecBoxCipherException, SecurityKeyException;

    /**
     * RSA加密，使用指定密钥版本号加密
     */
    public byte[] rsaEncrypt(byte[] sourceData, int keyVersion) throws SecBoxCipherException, SecurityKeyException;
    /**
     * Same operation as the int overload, but the key version is passed as a string; how the
     * string maps to a version is left to the implementation.
     */
    public byte[] rsaEncrypt(byte[] sourceData, String keyVersion) throws SecBoxCipherException, SecurityKeyException;
    /**
     * RSA解密
     */
    public byte[] rsaDecrypt(byte[] cipherData) throws SecBoxCipherException, SecurityKeyException;

    /**
     * AES加密，使用默认密钥版本号加密
     */
    public byte[] aesEncrypt(byte[] sourceData) throws SecBoxCipherException, SecurityKeyException;

    /**
     * AES加密，使用指定密钥版本号加密
     */
    public byte[] aesEncrypt(byte[] sourceData, int keyVersion) throws SecBoxCipherException, SecurityKeyException;
    /**
     * String-version counterpart of the int overload above, declaring the same two exceptions.
     */
    public byte[] aesEncrypt(byte[] sourceData, String keyVersion) throws SecBoxCipherException, SecurityKeyException;
    /**
     * AES解密
     */
    public byte[] aesDecrypt(byte[] cipherData) throws SecBoxCipherException, SecurityKeyException;

    /**
     * 设置是否自动更新密钥
     */
    public boolean setAutoUpdateKey(boolean updateKey);

    /**
     * Query paired with setAutoUpdateKey.
     */
    boolean isAutoUpdateKey();

    /**
     * 存储密钥
     */
    public boolean storeKey(String startTime) throws SecurityKeyException;

    /**
     * 获取协议头
     */
    public byte[] getProtocolHeader(int testMode) throws SecBoxCipherException, SecurityKeyException;

    /**
     * 获取加密密钥版本号
     */
    public int getKeyVersion(int keyType);

    /**
     * 获取软件密钥版本
     */
    public int getSoftKeyVersion(int testMode);

    /**
     * 获取TEE密钥版本
     */
    public int getTEEKeyVersion(int testMode);


    /**
     * 设置密钥模式
     */
    public boolean setCipherMode(int mode) throws SecurityKeyException;

    /**
     * 获取密钥模式
     */
    public int getCurCipherMode();

    /**
     * 签名算法
     */
    public byte[] sign(byte[] sourceData) throws SecBoxCipherException, SecurityKeyException;

    /**
     * 签名算法，使用指定密钥版本
     */
    public byte[] sign(byte[] sourceData, int keyVersion) throws SecBoxCipherException, SecurityKeyException;
    /**
     * String-version sign overload. signatureVerify takes no key version, so verification receives
     * no version from the caller.
     */
    public byte[] sign(byte[] sourceData, String keyVersion) throws SecBoxCipherException, SecurityKeyException;
    /**
     * 验签算法
     */
    public boolean signatureVerify(byte[] sourceData, byte[] sign) throws SecBoxCipherException, SecurityKeyException;

    /**
     * 快速签名算法
     */
    public byte[] signFast(byte[] sourceData) throws SecBoxCipherException, SecurityKeyException;

    /**
     * 快速验签算法
     */
    public boolean signatureVerifyFast(byte[] sourceData, byte[] sign) throws SecBoxCipherException, SecurityKeyException;

    /**
     * AES随机密钥加密
     */
    public byte[] aesRandomKeyEncrypt(byte[] sourceData) throws SecurityKeyException;

    /**
     * AES随机密钥解密
     */
    public byte[] aesRandomKeyDecrypt(byte[] cipherData) throws SecBoxCipherException, SecurityKeyException;

    /**
     * AES固定密钥加密
     */
    public byte[] aesEncryptByFixed(byte[] sourceData) throws SecurityKeyException ;

    /**
     * AES固定密钥解密
     */
    public byte[] aesDecryptByFixed(byte[] cipherData) throws SecBoxCipherException, SecurityKeyException;

    /**
     * Takes no argument and declares no exception, unlike getTEEKeyVersion, which needs a
     * testMode.
     */
    public boolean isSupportTEE();
}
