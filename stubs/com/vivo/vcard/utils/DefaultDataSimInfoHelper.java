package com.vivo.vcard.utils;

// Stands in for com.vivo.vcard.utils.DefaultDataSimInfoHelper of the vendor SDK, which the build lacks.
public class DefaultDataSimInfoHelper {
    public static int getOperatorType() { return 0; }
    public static void clearMemoryOperator() {}
}
