/*
 * Mutable result holder for a native cipher call, returned by SDKCipherNative.execute. Callers
 * read the error code, output, key version and optional extras (IV, additional data, Galois MAC,
 * ECC public key) through its getters. Every field starts at zero or null and changes only through
 * its setter.
 */
package com.vivo.seckeysdk.utils;

import seckey.Logger2;

/**
 * 密码加密解密native响应包
 */
public class NativeResponse {
    /**
     * Stays zero until setErr runs, so an unset response reads as err 0.
     */
    private int err = 0;
    private byte[] output = null;
    private int keyVersion = 0;
    private byte [] pubicKeyHash = null;
    private byte [] iv = null;

    private byte[] additionalData = null ;
    private byte[] galoisMAC = null;

    private byte[] eccPublicKey = null;

    public NativeResponse() {

    }
    public byte[] getAdditionalData() {
        return additionalData;
    }

    public byte[] getEccPublicKey() {
        return eccPublicKey;
    }

    public int getErr() {
        return err;
    }

    public byte[] getGaloisMAC() {
        return galoisMAC;
    }

    public byte[] getIV() {
        return iv;
    }

    public int getKeyVersion() {
        return keyVersion;
    }

    /**
     * Getters return the stored array itself, so a caller's changes to it show through in this
     * object.
     */
    public byte[] getOutput() {
        return output;
    }

    public byte[] getPubicKeyHash() {
        return pubicKeyHash;
    }

    public void setAdditionalData(byte[] additionalData) {
        this.additionalData = additionalData;
    }

    public void setEccPublicKey(byte[] eccPublicKey) {
        this.eccPublicKey = eccPublicKey;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public void setGaloisMAC(byte[] galoisMAC) {
        this.galoisMAC = galoisMAC;
    }

    public void setIV(byte[] iv) {
        this.iv = iv;
    }

    public void setKeyVersion(int keyVersion) {
        this.keyVersion = keyVersion;
    }

    public void setOutput(byte[] output) {
        // A null or empty output is only logged; it is still stored, so callers must check it
        // themselves.
        if (output == null || output.length == 0) {
            Logger2.logMessage("output is null");
        }
        this.output = output;
    }

    public void setPubicKeyHash(byte[] pubicKeyHash) {
        this.pubicKeyHash = pubicKeyHash;
    }
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("err:");
        builder.append(this.err).append(";");

        builder.append("key version:");
        builder.append(this.keyVersion).append(";");

        // Bytes become text in the platform default charset. Only a non-empty output and hash are
        // printed; IV, additional data, MAC and ECC key never are. Example: err 0, key version 3
        // and an empty output give "err:0;key version:3;".
        if (output != null && output.length != 0) {
            builder.append("output:");
            String templateOut = new String(output);
            builder.append(templateOut).append(";");
        }

        if (pubicKeyHash != null && pubicKeyHash.length != 0) {
            builder.append("pubicKeyHash:");
            String templatePubKey = new String(pubicKeyHash);
            builder.append(templatePubKey).append(";");
        }

        return builder.toString();
    }
}
