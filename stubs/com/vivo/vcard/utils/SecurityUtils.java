package com.vivo.vcard.utils;

// Stands in for com.vivo.vcard.utils.SecurityUtils of the vendor SDK, which the build lacks.
public class SecurityUtils {
    /** Masks the middle of a phone number for logs: 13812345678 becomes 138****5678. */
    public static String desensitizePhoneNum(String phoneNum) {
        if (phoneNum == null || phoneNum.length() < 7) {
            return phoneNum;
        }
        return phoneNum.substring(0, 3) + "****" + phoneNum.substring(phoneNum.length() - 4);
    }
}
