/*
 * Encrypts text with an RSA public key kept in persisted JSON config and wraps results in a JSON
 * reply. saveSecretConfig stores the raw config under SECRET_CONFIG, configRingtoneOpenSecret
 * parses it into the in-memory key and version, and encryptRSAOAEP triggers that parse while the
 * key is empty. A newly saved config does not replace an already loaded key until
 * configRingtoneOpenSecret runs again.
 */
package com.evmerel.theme.utils

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import logging.ErrorLogger
import org.json.JSONObject

object EncryptUtils {

    private var publicKey : String = ""   // RSA 公钥 (Base64编码)
    private var keyVersion : String = ""            // 密钥当前版本

    @JvmStatic
    fun configRingtoneOpenSecret() {
        try {
            // An unparsable stored value is caught and logged. Each field keeps its previous value
            // when its JSON key is absent.
            val jsonObject = JSONObject(MmkvUtils.getStringValue("SECRET_CONFIG", ""))
            if(jsonObject.has("key")){
                publicKey = jsonObject.optString("key")
            }
            if(jsonObject.has("version")){
                keyVersion = jsonObject.optString("version")
            }
        } catch (e: Exception) {
            ErrorLogger.logExceptionError(e, StringBuilder("configRingtoneOpenSecret failed:"), "EncryptUtils")
        }
    }

    /**
     * 保存密钥配置
     */
    @JvmStatic
    fun saveSecretConfig(config: String?) {
        if(config.isNullOrEmpty()){
            return
        }
        MmkvUtils.putStringValue("SECRET_CONFIG", config)
    }

    /**
     * RSA 公钥加密
     */
    @JvmStatic
    fun encryptRSAOAEP(clearText: String?): String? {
        if (clearText.isNullOrEmpty()) return null
        // The key is loaded lazily on first use. If it is still empty afterwards, nothing is
        // encrypted and null is returned.
        if(publicKey.isNullOrEmpty()){
            configRingtoneOpenSecret()
        }
        if(publicKey.isNullOrEmpty()){
            return null
        }
        return try {
            val keyBytes = Base64.decode(publicKey, Base64.NO_WRAP)
            val keySpec = X509EncodedKeySpec(keyBytes)
            val keyFactory = KeyFactory.getInstance("RSA")
            val convertPublicKey = keyFactory.generatePublic(keySpec)

            // 1. 初始化 OAEP 参数
            val oaepParams = OAEPParameterSpec(
                "SHA-256",
                "MGF1",
                MGF1ParameterSpec.SHA256,
                PSource.PSpecified.DEFAULT
            )
            val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, convertPublicKey, oaepParams)

            // 2. 处理分块逻辑 (按 190 字节切割)
            val pt = clearText.toByteArray(charset("UTF-8"))
            val byteOutputStream = ByteArrayOutputStream()
            var offset = 0
            
            // 190 is the OAEP SHA-256 plaintext limit for a 2048-bit key (256 − 2×32 − 2). With a
            // smaller key doFinal throws, and the method returns null.
            val blockSize = 190 // 每块明文的最大长度

            // Each block is encrypted on its own and the ciphertexts are concatenated. For
            // example, 400 UTF-8 bytes become blocks of 190, 190 and 20, giving three key-length
            // ciphertext blocks that the receiver must split by key length.
            while (offset < pt.size) {
                val lengthToRead = minOf(blockSize, pt.size - offset)
                val currentBlock = pt.copyOfRange(offset, offset + lengthToRead)
                val encryptedBlock = cipher.doFinal(currentBlock)
                byteOutputStream.write(encryptedBlock)
                offset += lengthToRead
            }

            val finalResultBytes = byteOutputStream.toByteArray()
            Base64.encodeToString(finalResultBytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            ErrorLogger.logExceptionError(e, StringBuilder("encryptRSAOAEP failed:"), "EncryptUtils")
            null
        }
    }

    // 返回 {"code":"phoneCode","encryptedPhone":"xxxx","keyVersion":"1"} 格式
    @JvmStatic
    fun getResponse(code: String, encryptedPhone: String): String {
        val jsonObject = JSONObject()
        jsonObject.put("code", code)
        jsonObject.put("encryptedPhone", encryptedPhone)
        // keyVersion is whatever configRingtoneOpenSecret last loaded. It stays empty if no config
        // was ever parsed.
        jsonObject.put("keyVersion", keyVersion)
        return jsonObject.toString()
    }
}
