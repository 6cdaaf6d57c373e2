package seckey;

import android.content.Context;

/**
 * Reports each native cipher call of the SDK cipher (its action is the event id of the operation)
 * with the key type, the attempt number and the native error code.
 */
public final class SecurityKeyReporter {
    private SecurityKeyReporter() {
    }

    public static void report(Context context, int keyType, int tryTime, int actionType, int errorCode) {
        ErrorReporter.reportWithData(keyType, errorCode == 0 ? 1 : 99, actionType, errorCode, context, "tryTime=" + tryTime);
    }

    public static String actionName(int actionType) {
        switch (actionType) {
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
            case 21321:
                return "signFast";
            case 21322:
                return "signatureVerifyFast";
            default:
                return String.valueOf(actionType);
        }
    }
}
