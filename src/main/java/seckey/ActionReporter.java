/*
 * Logs a warning for each failed security-key action attempt, naming the action, cipher mode,
 * attempt number and error code, and stays silent when the attempt succeeded.
 */
package seckey;

import android.content.Context;

/**
 * Reports the outcome of each attempt of a security-key action. No statistics are uploaded here;
 * failures are logged.
 */
public final class ActionReporter {
    private ActionReporter() {
    }

    public static void report(int cipherMode, int attempt, int actionType, int errorCode, Context context, String message) {
        // An error code of 0 counts as success and logs nothing.
        if (errorCode != 0) {
            // For example, action type 21312 appears as "aesEncrypt", and the caller's message is
            // appended last.
            Logger2.warn("action " + actionName(actionType) + " mode=" + cipherMode + " attempt=" + attempt
                    + " error=" + errorCode + " " + message);
        }
    }

    /** The name of an action type of PlatformCipher. */
    public static String actionName(int actionType) {
        // Codes missing from this table, such as 21318 or 21320, fall through to their decimal
        // text, so the raw value still shows.
        switch (actionType) {
            case 21310:
                return "getDeviceInfo";
            case 21311:
                return "updateKey";
            case 21312:
                return "aesEncrypt";
            case 21313:
                return "aesDecrypt";
            case 21314:
                return "rsaEncrypt";
            case 21315:
                return "rsaDecrypt";
            case 21316:
                return "sign";
            case 21317:
                return "signatureVerify";
            case 21319:
                return "exportKey";
            case 21321:
                return "signFast";
            case 21322:
                return "signatureVerifyFast";
            default:
                return String.valueOf(actionType);
        }
    }
}
