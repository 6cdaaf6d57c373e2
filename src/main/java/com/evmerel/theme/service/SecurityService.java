/*
 * Provider contract for AES string encryption and decryption, response decryption, URL encoding
 * and two ways to turn a URL into a secured URL.
 */
package com.evmerel.theme.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SecurityService extends IProvider {
    String aesDecryptString(String cipherText);

    String aesEncryptStr(String plainText);

    String decodeString(String encoded);

    String decryptResponse(String response);

    String encodeUrl(String url);

    String toSecurityUrlV2AES(String url);

    String toSecurityUrlV2SignRandom(String url);
}
