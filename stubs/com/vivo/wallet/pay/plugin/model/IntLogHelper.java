package com.vivo.wallet.pay.plugin.model;

// Stands in for com.vivo.wallet.pay.plugin.model.IntLogHelper of the vendor SDK, which the build lacks.
public class IntLogHelper {
    public static void logWithInt(String p0, int p1, String p2) {}

    /** Appends the value to the message and logs it under the tag. */
    public static void appendAndLog(StringBuilder message, int value, String tag) {
        android.util.Log.d(tag, message.append(value).toString());
    }
}
