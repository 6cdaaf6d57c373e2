/*
 * Static helpers that append parts to a caller-supplied StringBuilder and then either return the
 * built text or send it to one of several loggers (ThemeLog, SybeNixLog, the video editor Logger,
 * DebugLog, PackingUtils). No helper clears the builder, so a prefix already in it stays at the
 * front of the message. Where a helper logs, its trailing String is usually the tag, except for
 * the PackingUtils helpers, which take only a message.
 */
package app.assets;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import app.mirafen.util.DebugLog;
import app.sybenix.SybeNixLog;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.widget.components.switches.VMoveBoolButton;
import com.vivo.videoeditorsdk.utils.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.apache.commons.compress.harmony.pack200.PackingUtils;
import org.json.JSONException;

public final class LogHelper {
    public static void appendFour(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    public static void appendStrings(StringBuilder sb, String str, char c, String str2) {
        sb.append(str);
        sb.append(c);
        sb.append(str2);
    }

    /**
     * Returns the whole builder contents, including any earlier prefix, not just the two appended
     * parts.
     */
    public static String appendStringAndChar(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    public static String appendStringAndTwoChars(StringBuilder sb, String str, char c, char c2) {
        sb.append(str);
        sb.append(c);
        sb.append(c2);
        return sb.toString();
    }

    /**
     * The first string goes into the message; the second is only the info-level tag.
     */
    public static void logAppended(StringBuilder sb, String str, String str2) {
        sb.append(str);
        Logger.i(str2, sb.toString());
    }

    public static void logBoolean(StringBuilder sb, boolean z, String str) {
        sb.append(z);
        ThemeLog.i(str, sb.toString());
    }

    /**
     * The first four strings form the message and the fifth is the debug tag, unlike the
     * builder-based helpers.
     */
    public static void logDebugConcat(String str, String str2, String str3, String str4, String str5) {
        ThemeLog.d(str5, str + str2 + str3 + str4);
    }

    /** Logs the four strings as one debug message of tag. */
    public static void logConcat(String str, String str2, String str3, String str4, String tag) {
        logDebugConcat(str, str2, str3, str4, tag);
    }

    public static void logDebugPair(String str, String str2, String str3) {
        ThemeLog.d(str3, str + str2);
    }

    /**
     * The message is str followed by the exception's toString(), that is its class name and
     * message.
     */
    public static void logException(String str, Exception exc, String str2) {
        ThemeLog.e(str2, str + exc);
    }

    public static void logFloat(StringBuilder sb, float f, String str) {
        sb.append(f);
        SybeNixLog.verbose(str, sb.toString());
    }

    public static void logInfo(String str, String str2, String str3) {
        Logger.i(str3, str + str2);
    }

    /**
     * Here str is appended after the number as a suffix, since PackingUtils.log takes no tag.
     */
    public static void logInt(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        PackingUtils.log(sb.toString());
    }

    public static void logIntInfo(StringBuilder sb, int i, String str) {
        sb.append(i);
        Logger.i(str, sb.toString());
    }

    /**
     * With builder "read ", 3, " of ", 7, " files" the logged line is "read 3 of 7 files".
     */
    public static void logIntPair(StringBuilder sb, int i, String str, int i2, String str2) {
        sb.append(i);
        sb.append(str);
        sb.append(i2);
        sb.append(str2);
        PackingUtils.log(sb.toString());
    }

    public static void logIntToLog(StringBuilder sb, int i, String str) {
        sb.append(i);
        SybeNixLog.verbose(str, sb.toString());
    }

    public static void logIoError(String str, IOException iOException, String str2) {
        Logger.e(str2, str + iOException);
    }

    /**
     * A null exception message is appended as the text "null".
     */
    public static void logJsonError(JSONException e, StringBuilder sb, String str) {
        sb.append(e.getMessage());
        ThemeLog.v(str, sb.toString());
    }

    public static void logJsonErrorTag(JSONException e, StringBuilder sb, String str) {
        sb.append(e.getMessage());
        DebugLog.debug(str, sb.toString());
    }

    public static void logListSize(List<?> list, StringBuilder sb, String str) {
        sb.append(list.size());
        sb.append(str);
        PackingUtils.log(sb.toString());
    }

    /**
     * Resolves string resource i through the app, then appends str and returns the full builder
     * text.
     */
    public static String appendResourceString(ThemeApp themeApp, int i, StringBuilder sb, String str) {
        sb.append(themeApp.getString(i));
        sb.append(str);
        return sb.toString();
    }

    public static String concatChar(String str, char c) {
        return str + c;
    }

    /**
     * Int arithmetic wraps on overflow; a hash of 10 with i=1 and i2=31 gives (10+1)*31 = 341.
     */
    public static int computeHash(String str, int i, int i2) {
        return (str.hashCode() + i) * i2;
    }

    /**
     * The id is looked up by name, type and package in the button's resources but loaded from the
     * passed resources; getIdentifier returns 0 when nothing matches, and getDrawable then throws
     * Resources.NotFoundException.
     */
    public static Drawable getDrawableByName(VMoveBoolButton vMoveBoolButton, String str, String str2, String str3, Resources resources) {
        return resources.getDrawable(vMoveBoolButton.getResources().getIdentifier(str, str2, str3));
    }

    public static void warnException(Exception exc, StringBuilder sb, String str) {
        sb.append(exc.getMessage());
        ThemeLog.w(str, sb.toString());
    }

    /**
     * All bytes are written first, so an IOException leaves no builder; the returned builder holds
     * only str.
     */
    public static StringBuilder writeBytes(OutputStream outputStream, byte[] bytes, String str) throws IOException {
        outputStream.write(bytes);
        return new StringBuilder().append(str);
    }
}
