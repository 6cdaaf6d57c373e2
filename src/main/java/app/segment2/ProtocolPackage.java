/*
 * Turns raw bytes into an immutable record of a protocol package's parts. parse lets
 * BaseHeader.parseCryptoEntry decode the bytes and requires the result to be a CryptoHeader2. It
 * then checks each required part in turn and throws a SecurityKeyException on the first one that
 * is missing. Only after every check passes does it call the constructor and copy the tag.
 * toString gives a one-line summary for logs.
 */
package app.segment2;

import android.text.TextUtils;


import com.vivo.secboxsdk.SecBoxCipherException;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import cipher.BaseHeader;

import keytoken.header.CryptoHeader2;

import wallpaper2.MiscHelpers;

import java.io.Serializable;

/**
 * Parsed header of a version-4 protocol package (a CryptoHeader2: its salt holds the AAD, its MAC
 * the GMAC, its encrypted key the ECC public key and its encrypt type the package type). Instances built by parse never hold a null body,
 * iv, aad, gmac or eccPubKey.
 */
public final class ProtocolPackage {
    /**
     * Typed as Object, and the other arrays as Serializable, but the constructor only accepts
     * byte[], so readers cast back to byte[] as toString does for body.
     */
    public final Object body;
    public final byte[] aad;
    public final Serializable eccPubKey;
    public final Serializable iv;
    public final int keyVersion;
    public final String packageName;
    public final int packageType;
    public final Serializable gmac;
    /**
     * Fixed at 1, which selects the summary format in toString.
     */
    public final int version = 1;
    /** The GCM tag of the body. */
    public byte[] tag;

    /**
     * Stores the arrays as given, with neither copies nor null checks; only parse enforces that
     * the parts are present.
     */
    public ProtocolPackage(String packageName, int keyVersion, int packageType, byte[] body, byte[] iv, byte[] aad, byte[] gmac, byte[] eccPubKey) {
        this.packageName = packageName;
        this.keyVersion = keyVersion;
        this.packageType = packageType;
        this.body = body;
        this.iv = iv;
        this.aad = aad;
        this.gmac = gmac;
        this.eccPubKey = eccPubKey;
    }

    public static ProtocolPackage parse(byte[] data) throws SecBoxCipherException, SecurityKeyException {
        // The cast throws ClassCastException when the decoded entry is some other header type.
        CryptoHeader2 cryptoHeader2 = (CryptoHeader2) BaseHeader.parseCryptoEntry(data);
        String packageName = cryptoHeader2.getPackageName();
        // Checks run in this order and stop at the first failure: package name (null or empty),
        // body, IV, AAD, GMAC and ECC key. The body check uses code 151 and the header checks use
        // 150, each with its own category string.
        if (TextUtils.isEmpty(packageName)) {
            throw MiscHelpers.createSecurityKeyException("SecurityKey", "buildProtocolPackageV4 packageName is empty!", "crypto header problem", 150);
        }
        byte[] body = cryptoHeader2.getBody();
        if (body == null) {
            throw MiscHelpers.createSecurityKeyException("SecurityKey", "buildProtocolPackageV4 body is null!", "crypto body problem", 151);
        }
        byte[] iv = cryptoHeader2.iv;
        if (iv == null) {
            throw MiscHelpers.createSecurityKeyException("SecurityKey", "buildProtocolPackageV4 IV is null!", "crypto header problem", 150);
        }
        byte[] aad = cryptoHeader2.salt;
        if (aad == null) {
            throw MiscHelpers.createSecurityKeyException("SecurityKey", "buildProtocolPackageV4 AAD is null!", "crypto header problem", 150);
        }
        byte[] gmac = cryptoHeader2.mac;
        if (gmac == null) {
            throw MiscHelpers.createSecurityKeyException("SecurityKey", "buildProtocolPackageV4 GMAC is null!", "crypto header problem", 150);
        }
        byte[] eccPubKey = cryptoHeader2.encryptedKey;
        if (eccPubKey == null) {
            throw MiscHelpers.createSecurityKeyException("SecurityKey", "buildProtocolPackageV4 eccPubKey is null!", "crypto header problem", 150);
        }
        // Key version and package type are taken straight from the header and are not validated.
        ProtocolPackage protocolPackage = new ProtocolPackage(packageName, cryptoHeader2.getKeyVersion(), cryptoHeader2.getEncryptType(), body, iv, aad, gmac, eccPubKey);
        protocolPackage.tag = cryptoHeader2.tag;
        return protocolPackage;
    }

    @Override
    public final String toString() {
        switch (this.version) {
            default:
                return super.toString();
            case 1:
                StringBuffer stringBuffer = new StringBuffer();
                // Builds the summary from the literals shown plus keyVersion, packageName,
                // packageType and the body length. The cast of body holds because the constructor
                // only accepts byte[].
                stringBuffer.append(com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndFlushToBuffer(new StringBuilder("ProtocolPackageV4 keyVersion "),
                        this.keyVersion, ",", stringBuffer, "package token ").append(this.packageName).append(",").toString());
                return stringBuffer.append(com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndFlushToBuffer(new StringBuilder("package type "), this.packageType,
                        ",", stringBuffer, "package data len= ").append(((byte[]) this.body).length).append(",").toString())
                        .toString();
        }
    }
}
