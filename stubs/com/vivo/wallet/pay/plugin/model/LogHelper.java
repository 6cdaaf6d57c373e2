/*
 * Every logging method here has an empty body and logs nothing, newSecurityKeyException and
 * toNativeFloatBuffer always return null, and the four public Object fields are never assigned, so
 * they stay null.
 */
package com.vivo.wallet.pay.plugin.model;

import android.content.Context;
import app.seckey.KeyInfo;
import com.vivo.secboxsdk.SecBoxCipherException;
import java.nio.ByteBuffer;

// Stands in for com.vivo.wallet.pay.plugin.model.LogHelper of the vendor SDK, which the build lacks.
public class LogHelper {
    public static Object f_2;
    public static Object SecurityLog;
    public static Object SecBoxLog;
    public static Object LogUtils2;
    public static void logFlag(String p0, boolean p1, String p2) {}
    public static void newSecurityKeyExceptionWithLog(String p0, KeyInfo p1, String p2, String p3, int p4) {}
    public static void logValue(String p0, int p1, String p2) {}
    public static void logWarningException(Exception p0, StringBuilder p1, String p2) {}
    public static void appendMessageAndLog(SecBoxCipherException p0, StringBuilder p1, String p2) {}
    public static void logWarnException(Exception p0, StringBuilder p1, String p2) {}
    public static Object newSecurityKeyException(String p0, String p1, String p2, int p3) { return null; }
    public static void logErrorException(String p0, Exception p1, String p2) {}
    public static void logVerboseBuilderInt(StringBuilder p0, int p1, String p2) {}
    public static void logInfoInt(String p0, int p1, String p2) {}
    public static void concatException(String p0, Exception p1) {}
    public static void appendStringResource(Context p0, int p1, StringBuilder p2, String p3) {}
    public static void logErrorVLog(Exception p0, StringBuilder p1, String p2) {}
    public static void printStackTraceToBuilder(Exception p0, String p1) {}
    public static void logNofBoolean(String p0, boolean p1, String p2) {}
    public static void logConcat(String p0, String p1, String p2) {}
    public static Object toNativeFloatBuffer(ByteBuffer p0) { return null; }
    public static void logWithValue(String p0, int p1, String p2) {}
    public static void logVerboseInt(String p0, int p1, String p2) {}
    public static void logBuilderInt(StringBuilder p0, int p1, String p2) {}
    public static void appendAndLog(StringBuilder p0, int p1, String p2) {}
    public static void logVerboseString(String p0, String p1, String p2) {}
    public static void logException(Object p0, Object p1, String p2) {}
    public static void logHttp(String p0, String p1, String p2) {}
    public static void logVerboseBooleanConcat(String p0, boolean p1, String p2) {}
}
