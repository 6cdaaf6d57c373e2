/*
 * Static helpers that build a message from a prefix and a value with a StringBuilder, often
 * writing it at once to a log with a given tag and level. The tag is always the last argument.
 * Helpers that take a StringBuilder append to the caller's builder, so it keeps the added text
 * afterwards. A few unrelated helpers read a preference, reset a pocket color, look up a download
 * manager, or edit a list or map.
 */
package com.evmerel.theme;

import android.content.Context;
import android.preference.PreferenceManager;

import app.customcall.DownloadController;
import app.resmgr.ResMgrFactoryProvider;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.torviria.core.utils.VLogUtils;
import com.vivo.adsdk.common.util.VOpenLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public abstract class StringBuilderUtils {
    /**
     * The message is str followed by str2, and str3 is the tag.
     */
    public static void logHttp(String str, String str2, String str3) {
        ThemeLog.http(str3, new StringBuilder(str).append(str2).toString());
    }

    public static void logNofBoolean(String model, boolean subModel, String tag) {
        ThemeLog.nof(tag, new StringBuilder(model).append(subModel).toString());
    }

    /**
     * The boolean is appended as "true" or "false" to the caller's builder before the builder's
     * full contents are logged.
     */
    public static void appendBooleanLogVerbose(StringBuilder sb, boolean subModel, String tag) {
        sb.append(subModel);
        ThemeLog.v(tag, sb.toString());
    }

    /**
     * StringBuilder.append writes "null" when the exception has no message.
     */
    public static void logWarnException(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        VOpenLog.w(tag, sb.toString());
    }

    /**
     * Returns the builder's full contents, meaning everything already in sb plus the base field
     * for the category.
     */
    public static String appendBaseField(ThemeUriUtils themeUriUtils, int queryResCategory, StringBuilder sb) {
        sb.append(themeUriUtils.baseField(queryResCategory));
        String path = sb.toString();
        return path;
    }

    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }

    /**
     * For example, concatInt("id", 7) returns "id7".
     */
    public static String concatInt(String model, int subModel) {
        return model + subModel;
    }

    /**
     * Gets the default color for the base theme, passes it to pocketResetColor, and returns that
     * same color.
     */
    public static String resetPocketColor(String baseTheme, ThemeColorUtils colorUtils) {
        CommonUtils2 instance = CommonUtils2.getInstance();
        String isDefaultColor = instance
                .getIsDefaultColor(baseTheme);
        colorUtils.pocketResetColor(isDefaultColor);
        return isDefaultColor;
    }

    /**
     * Appends the exception's toString, which holds the class name and message but no stack trace.
     */
    public static String concatException(String model, Exception subModel) {
        return new StringBuilder(model).append(subModel).toString();
    }

    /**
     * Reads the app's default shared preferences and returns subModel when the key model is
     * absent.
     */
    public static String getPreferenceString(String model, String subModel) {
        return PreferenceManager
                .getDefaultSharedPreferences(ThemeApp.getInstance())
                .getString(model, subModel);
    }

    /**
     * Appends model2 to path, then replaces every literal occurrence of subModel in subPath with
     * path's full contents. For example, path "a/", model2 "b", subPath "x{p}y" and subModel "{p}"
     * give "xa/by".
     */
    public static String appendAndReplace(StringBuilder path, String model2, String subPath, String subModel) {
        path.append(model2);
        return subPath.replace(subModel, path.toString());
    }

    /**
     * Prints the stack trace to standard error and returns a new builder that starts with
     * subModel, for the caller to keep building.
     */
    public static StringBuilder printStackTraceToBuilder(Exception model, String subModel) {
        model.printStackTrace();
        return new StringBuilder(subModel);
    }

    public static StringBuilder buildFloatString(String model, float subModel, String suffix) {
        return new StringBuilder(model).append(subModel).append(suffix);
    }

    /**
     * The resource manager factory is chosen by the item's category.
     */
    public static DownloadController getResDownloadManager(ThemeItem model, ResMgrFactoryProvider subModel) {
        return subModel.getResMgrFactory(model.getCategory()).getResDownloadMgr();
    }

    /**
     * Adds the product as a boxed Float; for example, 2.0 and 1.5 add 3.0.
     */
    public static void addFloatProduct(float model, float subModel, ArrayList list) {
        float f = model * subModel;
        list.add(Float.valueOf(f));
    }

    /**
     * When model equals subModel2, the second put overwrites the first.
     */
    public static void putTwoEntries(int model, HashMap map, String subModel, int subModel2, String string) {
        map.put(model, subModel);
        map.put(subModel2, string);
    }

    /**
     * Appends the resolved resource string and then model2 to path.
     */
    public static void appendStringResource(Context model, int subModel, StringBuilder path, String model2) {
        String string = model.getString(subModel);
        path.append(string);
        path.append(model2);
    }

    public static void logCategory(ThemeItem model, StringBuilder path, String model2) {
        path.append(model.getCategory());
        ThemeLog.i(model2, path.toString());
    }

    /**
     * Uses the localized message, and appends "null" when there is none.
     */
    public static void logLocalizedError(Exception e, StringBuilder sb, String f) {
        String localizedMessage = e.getLocalizedMessage();
        sb.append(localizedMessage);
        ThemeLog.e(f, sb.toString());
    }

    /**
     * Logs through VLogUtils rather than ThemeLog.
     */
    public static void logFloatDebug(String model, float subModel, String tag) {
        VLogUtils.d(tag,
                new StringBuilder(model).append(subModel).toString());
    }

    public static void logIntError(String model, int subModel, String tag) {
        ThemeLog.e(tag,
                new StringBuilder(model).append(subModel).toString());
    }

    public static void logExceptionWarn(String model, Exception e, String tag) {
        ThemeLog.w(tag, new StringBuilder(model).append(e).toString());
    }

    public static void logVerboseString(String model, String subModel, String tag) {
        ThemeLog.v(tag, new StringBuilder(model).append(subModel).toString());
    }

    public static void logVerboseBooleanConcat(String model, boolean subModel, String tag) {
        ThemeLog.v(tag, new StringBuilder(model).append(subModel).toString());
    }

    /**
     * For example, (sb, 1.5f, "x", 2f, "") appends "1.5x2.0".
     */
    public static void appendFloats(StringBuilder model, float subModel, String model2,
                                    float subModel2, String string) {
        model.append(subModel);
        model.append(model2);
        model.append(subModel2);
        model.append(string);
    }

    public static void appendStringsAndLong(StringBuilder model, String model2, String subModel, long subModel2) {
        model.append(model2);
        model.append(subModel);
        model.append(subModel2);
    }

    public static void appendBooleanLogNof(StringBuilder sb, boolean model, String f) {
        sb.append(model);
        ThemeLog.nof(f, sb.toString());
    }

    public static void appendTwoBooleans(StringBuilder model, boolean subModel, String model2, boolean subModel2, String string) {
        model.append(subModel);
        model.append(model2);
        model.append(subModel2);
        model.append(string);
    }

    /**
     * The int argument selects List.remove(int index), so model 1 removes the last element. A
     * model of 0, or one larger than the size, throws IndexOutOfBoundsException.
     */
    public static void removeFromEnd(List list, int model) {
        int subModel = list.size() - model;
        list.remove(subModel);
    }

    /**
     * JSON errors are written at http level, not error level.
     */
    public static void logJsonException(JSONException e, StringBuilder sb, String f) {
        String message = e.getMessage();
        sb.append(message);
        ThemeLog.http(f, sb.toString());
    }

    /**
     * Errors go to VLogUtils at error level.
     */
    public static void logErrorVLog(Exception e, StringBuilder sb, String f) {
        String message = e.getMessage();
        sb.append(message);
        VLogUtils.e(f, sb.toString());
    }
}
