/*
 * Holds the settings for one security key. getKeyByte pulls a single byte out of packedBits by
 * selector. buildKeyName turns a version number into a prefixed key name and rejects versions that
 * have no prefix.
 */
package seckey.core;

import android.content.Context;

import com.vivo.seckeysdk.utils.SecurityKeyException;

import text2.ConcatUtils;

/**
 * 密钥配置
 */
public class KeyConfig {
    public int keyVersion = 4;
    public String keyName;
    public String keyPrefix;
    public String keySuffix;
    public String appKey;
    public Context context;
    public int packedBits;

    // 1 selects bits 0-7, 2 bits 8-15, 4 bits 16-23 of packedBits; anything else gives 0
    public int getKeyByte(int index) {
        int value;
        if(index != 1) {
            if(index != 2) {
                if(index != 4) {
                    return 0;
                }

                value = this.packedBits >> 16;
            }
            else {
                value = this.packedBits >> 8;
            }
        }
        else {
            value = this.packedBits;
        }

        // For example, with packedBits 0x00ABCDEF, index 2 shifts to 0x00ABCD and masks to 0xCD.
        return value & 0xFF;
    }

    /**
     * Only versions 1, 2 and 6 map to a prefix; any other value throws SecurityKeyException with
     * code 185.
     */
    public String buildKeyName(int version) throws SecurityKeyException {
        switch(version) {
            case 1: {
                return ConcatUtils.newBuilderWith("jnisgmain@").append(this.keyName).toString();
            }
            case 2: {
                return ConcatUtils.newBuilderWith("jnisgmain_v2@").append(this.keyName).toString();
            }
            case 6: {
                return ConcatUtils.newBuilderWith("jnisgmain_v6@").append(this.keyName).toString();
            }
            default: {
                throw new SecurityKeyException("key version not found", 185);
            }
        }
    }
}
