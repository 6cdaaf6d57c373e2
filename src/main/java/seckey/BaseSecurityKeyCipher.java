/*
 * Gives every ISecurityKeyCipher operation a default, and subclasses override the operations they
 * implement. Calls that produce or check data, and key management calls, throw
 * SecurityKeyException with code 601 and message "Not Supported."; status queries instead return
 * neutral values (0, false, null or "0000") without throwing. A caller can therefore treat code
 * 601 as the sign that a given subclass lacks an operation.
 */
package seckey;

import com.vivo.secboxsdk.SecBoxCipherException;
import com.vivo.seckeysdk.utils.ISecurityKeyCipher;
import com.vivo.seckeysdk.utils.SecurityKeyException;

public abstract class BaseSecurityKeyCipher implements ISecurityKeyCipher {

    /**
     * The plain, String-key and int-type overloads of aesEncrypt, rsaEncrypt and sign each fail
     * the same way, so overriding one overload leaves the other two still throwing 601.
     */
    @Override
    public byte[] aesEncrypt(byte[] data) throws SecBoxCipherException, SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);
    }

    @Override
    public byte[] rsaEncrypt(byte[] data) throws SecBoxCipherException, SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);
    }

    @Override
    public byte[] sign(byte[] data) throws SecBoxCipherException, SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);
    }

    @Override
    public byte[] aesEncrypt(byte[] data, String key) throws SecBoxCipherException, SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);
    }

    @Override
    public byte[] rsaEncrypt(byte[] data, String key) throws SecBoxCipherException, SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);
    }

    @Override
    public byte[] sign(byte[] data, String key) throws SecBoxCipherException, SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);
    }

    @Override
    public byte[] aesEncrypt(byte[] data, int type) throws SecBoxCipherException, SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);

    }

    @Override
    public byte[] rsaEncrypt(byte[] data, int type) throws SecBoxCipherException, SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);

    }

    @Override
    public byte[] sign(byte[] data, int type) throws SecBoxCipherException, SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);

    }

    /**
     * Decryption, fixed-key and random-key variants also throw 601, so a subclass that overrides
     * an encrypt method must override the matching decrypt as well to round-trip data.
     */
    @Override
    public byte[] aesDecrypt(byte[] inputArray) throws SecBoxCipherException, SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);
    }

    @Override
    public byte[] aesDecryptByFixed(byte[] data) throws SecBoxCipherException, SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);
    }

    @Override
    public byte[] aesEncryptByFixed(byte[] data) throws SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);
    }

    @Override
    public byte[] aesRandomKeyDecrypt(byte[] data) throws SecBoxCipherException, SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);
    }

    @Override
    public byte[] aesRandomKeyEncrypt(byte[] data) throws SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);
    }

    /**
     * exportKey throws, while the version getters below return 0 without throwing, so any subclass
     * that does not override them reports version 0.
     */
    @Override
    public byte[] exportKey(int type) throws SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);

    }

    @Override
    public int getKeyVersion(int type) {
        return 0;
    }

    @Override
    public byte[] getProtocolHeader(int type) throws SecBoxCipherException, SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);
    }

    @Override
    public int getSoftKeyVersion(int i) {
        return 0;
    }

    @Override
    public int getTEEKeyVersion(int i) {
        return 0;
    }

    /**
     * Returns null, so callers that use the token need a null check unless the subclass overrides
     * this.
     */
    @Override
    public String getToken() {
        return null;
    }

    @Override
    public String getUniqueId() {
        return "0000";
    }

    @Override
    public String getUpdateKeyString() throws SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);
    }

    @Override
    public boolean isAutoUpdateKey() {
        return false;
    }

    /**
     * Reports no TEE support, in line with getTEEKeyVersion returning 0.
     */
    @Override
    public boolean isSupportTEE() {
        return false;
    }

    @Override
    public byte[] rsaDecrypt(byte[] data) throws SecBoxCipherException, SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);
    }

    /**
     * Returns false without storing the flag, so isAutoUpdateKey keeps returning false.
     */
    @Override
    public boolean setAutoUpdateKey(boolean autoUpdate) {
        return false;
    }

    /**
     * Unlike setAutoUpdateKey, this throws instead of returning false, so callers must catch the
     * exception.
     */
    @Override
    public boolean setCipherMode(int type) throws SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);

    }

    @Override
    public byte[] signFast(byte[] data) throws SecBoxCipherException, SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);
    }

    /**
     * Throws instead of returning false, so an unsupported verifier never looks like a signature
     * mismatch.
     */
    @Override
    public boolean signatureVerify(byte[] data, byte[] signature) throws SecBoxCipherException, SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);

    }

    @Override
    public boolean signatureVerifyFast(byte[] data, byte[] signature) throws SecBoxCipherException, SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);
    }

    /**
     * Key storage and both update paths throw 601 and change no state.
     */
    @Override
    public boolean storeKey(String keyData) throws SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);
    }

    @Override
    public boolean updateKey() throws SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);
    }

    @Override
    public boolean updateKeyFromBusinessServer(String urlDomain) throws SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);
    }
}
