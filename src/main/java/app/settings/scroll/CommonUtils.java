/*
 * Static helpers for the settings scroll code. They cover null-tolerant JSON and collection
 * access, display size and refresh-rate bucketing, scroll-direction checks, reflective calls into
 * platform classes, and log wrappers that put one fixed prefix on every tag. Also here are hex and
 * byte conversion, URI query parsing, version comparison, sRGB-aware color blending and
 * crypto-entry selection. Of the static fields, flingEffectMethod is the only one these methods
 * read: initFlingEffectMethod must fill it before applyFlingEffect can do anything. hexToBytes
 * feeds decryptDes, and bytesToInt feeds createCryptoEntryFromData, which picks an implementation
 * from a two-byte version inside the data.
 */
package app.settings.scroll;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.OverScroller;
import android.widget.TextView;

import androidx.core.widget.ListViewCompat;

import com.vivo.security.protocol.exception.UnsupportedProtocolVersion;

import device.info.DeviceState;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import kotlinx.coroutines.internal.Symbol;

import ai.core.SdkHelper;

import app.sybenix.SybeNixLog;

import com.vivo.security.protocol.CryptoEntry;
import com.vivo.security.protocol.CryptoEntryV2;
import com.vivo.security.protocol.CryptoEntryV1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import text2.ConcatUtils;

import vivo.util.VLog;

public class CommonUtils {
    public static final CommonUtils instance = new CommonUtils();
    public static volatile SharedPreferences sharedPreferences;
    /**
     * Reflective handle to OverScroller.setFlingEffect(Context, boolean). It stays null until
     * initFlingEffectMethod succeeds, and while it is null applyFlingEffect returns false without
     * calling anything.
     */
    public static Method flingEffectMethod;
    public static Context appContext;
    public static Boolean cachedFlag;
    public static Field reflectField;
    /**
     * Sentinel markers that are meaningful only by reference identity, not by their names.
     */
    public static final Symbol completingAlready = new Symbol("COMPLETING_ALREADY");
    public static final Symbol completingWaitingChildren = new Symbol("COMPLETING_WAITING_CHILDREN");
    public static final Symbol completingRetry = new Symbol("COMPLETING_RETRY");
    public static final Symbol tooLateToCancel = new Symbol("TOO_LATE_TO_CANCEL");
    public static final Symbol sealed = new Symbol("SEALED");
    public static final Symbol nullValue = new Symbol("NULL");
    public static final Symbol uninitialized = new Symbol("UNINITIALIZED");
    public static final Symbol done = new Symbol("DONE");
    public static final Object removePrepared = new Symbol("REMOVE_PREPARED");
    public CommonUtils() {
    }
    /**
     * Reads the field through getString, so a null object, empty key, missing key, JSON null or
     * the literal text "null" all give -1, and so does non-numeric text. A stored -1 therefore
     * looks the same as a failure. Example: {"n":"42"} gives 42, {"n":"4.2"} gives -1.
     */
    public static int getInt2(String str, JSONObject jSONObject) {
        String string = getString(str, jSONObject);
        if (TextUtils.isEmpty(string) || "null".equals(string)) {
            return -1;
        }
        try {
            return Integer.parseInt(string);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
    /**
     * Bounds-checked array read: returns the default i2 for a null array or for an index outside
     * 0..length-1.
     */
    public static int getIntOrDefault(int[] iArr, int i, int i2) {
        return (iArr == null || i < 0 || i >= iArr.length) ? i2 : iArr[i];
    }
    public static Object getListItem(List list, int i) {
        if (list == null || i < 0 || i >= list.size()) {
            return null;
        }
        return list.get(i);
    }
    /**
     * Returns null instead of throwing when the object or key is missing, the value is JSON null,
     * or the value is not an array, because getJSONArray's JSONException is caught.
     */
    public static JSONArray getJsonArray(String str, JSONObject jSONObject) {
        try {
            return (jSONObject == null || TextUtils.isEmpty(str) || jSONObject.isNull(str)) ? null : jSONObject.getJSONArray(str);
        } catch (JSONException e) {
            return null;
        }
    }
    /**
     * Keeps only the text before the first pipe, and only when a pipe exists and the string does
     * not end with one. "a|b" gives "a", "a|b|" is returned whole, and a null input throws.
     */
    public static String stripPipeSuffix(String str) {
        return (str.contains("|") && !str.endsWith("|")) ? str.substring(0, str.indexOf("|")) : str;
    }
    /**
     * An empty key returns null before the object is touched; any non-empty key requires
     * jSONObject to be non-null.
     */
    public static JSONObject getJsonObject(String str, JSONObject jSONObject) {
        try {
            return (TextUtils.isEmpty(str) || jSONObject.isNull(str)) ? null : jSONObject.getJSONObject(str);
        } catch (JSONException e) {
            return null;
        }
    }
    /**
     * Reads a platform system property through reflection on
     * android.os.SystemProperties.get(String, String). Any lookup or invocation failure is
     * swallowed and defValue is returned. The class object works as the receiver because invoke
     * ignores the receiver for a static method.
     */
    public static String getSystemProperty(String key, String defValue) {
        String value = defValue;
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method method = systemPropertiesClass.getMethod("get", String.class, String.class);
            value = (String) method.invoke(systemPropertiesClass, key, defValue);
        } catch (Exception e) {
        }
        return value;
    }
    /**
     * isNull is checked first, so a JSON null value returns Java null instead of going through
     * getString.
     */
    public static String getString(String str, JSONObject jSONObject) {
        try {
            return (jSONObject == null || TextUtils.isEmpty(str) || jSONObject.isNull(str)) ? null : jSONObject.getString(str);
        } catch (JSONException e) {
            return null;
        }
    }
    // Snaps the display refresh rate to the nearest common rate bucket.
    public static int getRefreshRateHz(Context context) {
        float refreshRate = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRefreshRate();
        SybeNixLog.verbose("getRefreshRate", "rate=" + refreshRate);
        // Buckets are half-open: 59.9 Hz gives 60, 89.9 gives 72 and 143.9 gives 144. Rates below
        // 20, or at or above 150, are returned truncated, so 165.0 gives 165.
        if (refreshRate >= 20.0f && refreshRate < 59.0f) {
            return 30;
        }
        if (refreshRate >= 59.0f && refreshRate < 65.0f) {
            return 60;
        }
        if (refreshRate >= 65.0f && refreshRate < 90.0f) {
            return 72;
        }
        if (refreshRate >= 90.0f && refreshRate < 120.0f) {
            return 90;
        }
        if (refreshRate >= 120.0f && refreshRate < 140.0f) {
            return 120;
        }
        return (refreshRate < 140.0f || refreshRate >= 150.0f) ? (int) refreshRate : 144;
    }
    /**
     * When the window service is absent or reports a zero height, falls back to 2400 dp converted
     * to pixels, so this path yields a nonzero height at any positive density.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        Object systemService = context.getSystemService("window");
        if (systemService != null) {
            ((WindowManager) systemService).getDefaultDisplay().getMetrics(metrics);
        }
        if (metrics.heightPixels == 0) {
            metrics.heightPixels = dpToPxContext(context, 2400);
        }
        return metrics.heightPixels;
    }
    /**
     * Same fallback idea with 1080 dp; at density 2.0 that is 2160 px.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        Object systemService = context.getSystemService("window");
        if (systemService != null) {
            ((WindowManager) systemService).getDefaultDisplay().getMetrics(metrics);
        }
        if (metrics.widthPixels == 0) {
            metrics.widthPixels = dpToPxContext(context, 1080);
        }
        return metrics.widthPixels;
    }
    /**
     * Returns true at the first non-whitespace character; null, empty and all-whitespace input
     * return false.
     */
    public static boolean hasNonWhitespace(CharSequence str) {
        if (str == null || str.length() <= 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }
    /**
     * Parses pairs of ASCII hex digits into bytes, so the bytes of "0aFF" become {0x0A, (byte)
     * 0xFF}. An odd length throws IllegalArgumentException, and a non-hex pair throws
     * NumberFormatException from parseInt.
     */
    public static byte[] hexToBytes(byte[] bArr) {
        if (bArr.length % 2 != 0) {
            throw new IllegalArgumentException("长度不是偶数");
        }
        byte[] bArr2 = new byte[bArr.length / 2];
        for (int i = 0; i < bArr.length; i += 2) {
            bArr2[i / 2] = (byte) Integer.parseInt(new String(bArr, i, 2), 16);
        }
        return bArr2;
    }
    /**
     * Returns true only when the cached method exists and the call raised nothing. Invocation
     * failures are logged, not thrown.
     */
    public static boolean applyFlingEffect(Context context, OverScroller scroller, boolean z) {
        if (scroller == null) {
            return false;
        }
        boolean z2 = false;
        if (flingEffectMethod != null) {
            try {
                flingEffectMethod.invoke(scroller, context, z);
                z2 = true;
            } catch (Exception e) {
                Log.e("FlingEffectHelper", "setSpringEffect e: " + e);
            }
        }
        return z2;
    }
    /**
     * Every log wrapper prefixes the caller's tag with the same marker, so all their lines share
     * one prefix. This one drops null messages.
     */
    public static void logInfo(String tag, String str) {
        if (str != null) {
            VLog.i(" --> NETWORK_SDK_LOG_" + tag, str);
        }
    }
    /**
     * On platforms without setFlingEffect(Context, boolean), it logs the failure, returns false
     * and leaves flingEffectMethod unchanged.
     */
    public static boolean initFlingEffectMethod() {
        try {
            flingEffectMethod = Class.forName("android.widget.OverScroller")
                    .getMethod("setFlingEffect", new Class[]{Context.class, Boolean.TYPE});
            return true;
        } catch (Exception e) {
            Log.e("FlingEffectHelper", ConcatUtils.newBuilderWith("initMethod fail e: ").append(e.getMessage()).toString());
            return false;
        }
    }
    /**
     * Exact, case-sensitive match on the method name: "post" returns false, and a null name
     * throws.
     */
    public static boolean hasRequestBody(String str) {
        return str.equals("POST") || str.equals("PATCH") || str.equals("PUT")
                || str.equals("DELETE") || str.equals("MOVE");
    }
    public static boolean isEmptySequence(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
    /**
     * Whitespace-only text and the literal "null" also count as blank. The literal check uses the
     * untrimmed string, so " null " is not blank.
     */
    public static boolean isBlankOrNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }
    public static boolean isEmptyCollection(Collection collection) {
        return collection == null || collection.size() <= 0;
    }
    public static boolean isNullOrEmptyText(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }
    /**
     * Matches only content URIs with the media authority; both comparisons are case-sensitive.
     */
    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme())
                && "media".equals(uri.getAuthority());
    }
    public static boolean isNotEmptyMap(Map map) {
        return !(map == null || map.isEmpty());
    }
    /**
     * 1 is View.LAYOUT_DIRECTION_RTL; a null context counts as left-to-right.
     */
    public static boolean isRtlLayout(Context context) {
        return context != null && context.getResources().getConfiguration().getLayoutDirection() == 1;
    }
    /**
     * Needs both an RTL default locale and RTL text, and checks only the first character.
     * Directionality 1 and 2 are right-to-left and Arabic letters, and 16 and 17 are RTL embedding
     * and override marks. Empty text gives 0, which is left-to-right, so the result is false.
     */
    public static boolean isRtlText(TextView textView) {
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) != 1) {
            return false;
        }
        CharSequence text = textView.getText();
        byte nativeDirectionality = (text == null || text.length() == 0) ? (byte) 0 : Character.getDirectionality(text.charAt(0));
        return nativeDirectionality == 1 || nativeDirectionality == 2 || nativeDirectionality == 16 || nativeDirectionality == 17;
    }
    /**
     * sRGB decoding curve from encoded 0..1 to linear light, with a linear segment near black; 0.5
     * maps to about 0.214.
     */
    public static float srgbToLinear(float value) {
        return value <= 0.04045f ? value / 12.92f : (float) Math.pow((value + 0.055f) / 1.055f, 2.4000000953674316d);
    }
    /**
     * Inverse of srgbToLinear, since 0.41666 is 1/2.4; linear 0.214 encodes back to about 0.5.
     */
    public static float linearToSrgb(float value) {
        return value <= 0.0031308f ? value * 12.92f : (float) (Math.pow(value, 0.4166666567325592d) * 1.0549999475479126d - 0.054999999701976776d);
    }
    /**
     * Anything except an exact "GET" or "HEAD" counts, including OPTIONS and lowercase "get".
     */
    public static boolean isNonSafeMethod(String str) {
        return (str.equals("GET") || str.equals("HEAD")) ? false : true;
    }
    /**
     * Computes 2 × left × √right; left 3 and right 16 give 24.
     */
    public static double computeSqrtScale(double left, double right) {
        return Math.sqrt(right) * 2.0d * left;
    }
    /**
     * Returns 0 without any lookup when DeviceState.isOverseas() is true, and 1 for a null
     * context. Otherwise it reads an integer meta-data entry from the service package, giving 0
     * when the key is absent. It gives -1 when the package is missing, its meta-data bundle is
     * null or the lookup throws.
     */
    public static int getCvVersion(Context context) {
        if (DeviceState.isOverseas()) {
            return 0;
        }
    if (context == null) {
            SdkHelper.logError("getCvMeta, context is null, code:1");
            return 1;
    }
        PackageManager packageManager = context.getPackageManager();
        int valueOf = -1;
        try {
            valueOf = packageManager.getPackageInfo("com.vivo.aiservice",
                            PackageManager.GET_META_DATA).applicationInfo.metaData.getInt("aiservice.cv.version", 0);
    } catch (Exception e) {
            SdkHelper.logError("getCvMeta exception: " + e);
    }
        SdkHelper.logInfo("getCvMeta, getCvMeta: " + valueOf);
        return valueOf;
    }
    /**
     * Type-checked unboxing, as in asFloat and asInt too: null or a value of another boxed type,
     * such as an Integer passed to asFloat, returns the default.
     */
    public static boolean asBoolean(Object value, boolean defaultValue) {
        return (value instanceof Boolean) ? (Boolean) value : defaultValue;
    }
    public static float asFloat(Object childValue, float defaultValue) {
        return (childValue instanceof Float) ? (Float) childValue : defaultValue;
    }
    public static void addAllIfNotNull(Collection collection, Collection collection2) {
        if (collection == null || collection2 == null) {
            return;
        }
        collection.addAll(collection2);
    }
    public static int asInt(Object obj, int defaultValue) {
        return (obj instanceof Integer) ? (Integer) obj : defaultValue;
    }
    /**
     * Same lookup as getCvVersion without the overseas check. A null context returns 0 here rather
     * than 1, a missing key gives 0 and any failure gives -1.
     */
    public static int getAlgorithmInfoVersion(Context context) {
        if (context == null) {
            SdkHelper.logError("getAlgorithmInfoMeta, context is null, code:0");
            return 0;
        }
        PackageManager packageManager = context.getPackageManager();
        int valueOf = -1;
        try {
            valueOf = packageManager.getPackageInfo("com.vivo.aiservice",
                            PackageManager.GET_META_DATA).applicationInfo.metaData.getInt("aiservice_algorithm_info_version", 0);
    } catch (Exception e) {
            SdkHelper.logError("getAlgorithmInfoMeta exception: " + e);
    }
        SdkHelper.logInfo("getAlgorithmInfoMeta, algorithmInfoMetaCode: " + valueOf);
        return valueOf;
    }
    /**
     * Emits two uppercase hex digits per byte and zero-pads values below 16, so {0x0A, (byte)
     * 0xFF} gives "0AFF". Masking with 255 keeps a negative byte from sign-extending into eight
     * digits.
     */
    public static String bytesToHex(byte[] data) {
        String concatTwo = "";
        for (int i = 0; i < data.length; i++) {
            String hexString = Integer.toHexString(data[i] & 255);
            if (hexString.length() == 1) {
                concatTwo = ConcatUtils.concatThree(concatTwo, "0", hexString);
        } else {
                concatTwo = ConcatUtils.concatTwo(concatTwo, hexString);
        }
    }
        return concatTwo.toUpperCase();
    }
    public static int sizeOf(Collection collection) {
        if (collection == null) {
            return 0;
        }
        return collection.size();
    }
    /**
     * Big-endian: each byte shifts the running value left by 8, so {0x01, 0x02} gives 258. Four
     * bytes with the top bit set give a negative int; a length of 0 or above 4 throws.
     */
    public static int bytesToInt(byte[] bArr) {
        if (bArr.length == 0) {
            throw new IllegalArgumentException("Data received  must have value");
        }
        if (bArr.length > 4) {
            throw new IllegalArgumentException("Size of data received  must less than 4");
        }
        int i = 0;
        for (byte b : bArr) {
            i = (i << 8) | (b & 255);
        }
        return i;
    }
    /**
     * Splits the raw query on '&', then splits each pair at its first '=' inside that pair. A pair
     * without '=' maps to an empty value, an empty name is skipped, and a repeated name overwrites
     * the value but keeps its first position. Example: "a=1&b&=x&a=2" gives {a=2, b=""}. Decoding
     * happens after splitting, so encoded '&' and '=' survive in names and values.
     */
    public static Map getQueryParams(Uri uri) {
        int indexOf;
        String encodedQuery = uri.getEncodedQuery();
        if (encodedQuery == null) {
            return Collections.emptyMap();
        }
        int indexOf2;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        int i = 0;
        do {
            indexOf = encodedQuery.indexOf('&', i);
            if (indexOf == -1) {
                indexOf = encodedQuery.length();
            }
            indexOf2 = encodedQuery.indexOf('=', i);
            // An '=' beyond this pair's '&' belongs to a later pair, so the key runs to the end of
            // this pair.
            if (indexOf2 > indexOf || indexOf2 == -1) {
                indexOf2 = indexOf;
            }
            String substring = encodedQuery.substring(i, indexOf2);
            if (!TextUtils.isEmpty(substring)) {
                linkedHashMap.put(Uri.decode(substring), Uri.decode(indexOf2 == indexOf ? "" : encodedQuery.substring(indexOf2 + 1, indexOf)));
            }
            i = indexOf + 1;
        } while (i < encodedQuery.length());
        return Collections.unmodifiableMap(linkedHashMap);
    }
    /**
     * ListView goes through ListViewCompat.canScrollList and other views use the platform check;
     * direction -1 means toward the top or start, 1 toward the bottom or end.
     */
    public static boolean canScrollUp(View view) {
        if (view instanceof ListView) {
            return ListViewCompat.canScrollList((ListView) view, -1);
        }
        return view.canScrollVertically(-1);
    }
    /**
     * Unlike the other level wrappers, this one passes a null message straight through.
     */
    public static void logWarn(String tag, String str) {
        VLog.w(" --> NETWORK_SDK_LOG_" + tag, str);
    }
    public static boolean canScrollRight(View view) {
        if (view instanceof ListView) {
            return ListViewCompat.canScrollList((ListView) view, 1);
        }
        return view.canScrollHorizontally(1);
    }
    /**
     * Logs only the throwable's message, not its stack; a null message prints as "warn null".
     */
    public static void logWarnException(String tag, Throwable th) {
        VLog.w(ConcatUtils.concatTwo(" --> NETWORK_SDK_LOG_", tag), ConcatUtils.newBuilderWith("warn ").append(th.getMessage()).toString());
    }
    public static boolean canScrollLeft(View view) {
        if (view instanceof ListView) {
            return ListViewCompat.canScrollList((ListView) view, -1);
        }
        return view.canScrollHorizontally(-1);
    }
    public static boolean canScrollDown(View view) {
        if (view instanceof ListView) {
            return ListViewCompat.canScrollList((ListView) view, 1);
        }
        return view.canScrollVertically(1);
    }
    /**
     * Clears the target before copying, so passing one collection as both arguments leaves it
     * empty. A null on either side leaves the target untouched.
     */
    public static void replaceAll(Collection collection, Collection collection2) {
        if (collection == null || collection2 == null) {
            return;
        }
        collection.clear();
        collection.addAll(collection2);
    }
    /**
     * Splits both versions on runs of non-alphanumeric characters and compares segment by segment.
     * Numeric pairs compare by value difference; if either segment is non-numeric, that segment is
     * compared lexically. "1.10.2" vs "1.9" gives 1 at the second segment, and "1.2" vs "1.2.0"
     * gives -1 from the segment counts alone.
     */
    public static int compareVersions(String str, String str2) {
        String[] split = str.split("[^a-zA-Z0-9]+");
        String[] split2 = str2.split("[^a-zA-Z0-9]+");
        int min = Math.min(split.length, split2.length);
        for (int i = 0; i < min; i++) {
            int parseInt;
            try {
                parseInt = Integer.parseInt(split[i]);
                int parseInt2 = Integer.parseInt(split2[i]);
                if (parseInt != parseInt2) {
                    return parseInt - parseInt2;
                }
        } catch (Exception e) {
                return split[i].compareTo(split2[i]);
        }
    }
        return split.length - split2.length;
    }
    public static void logDebug(String tag, String str) {
        if (str != null) {
            VLog.d(" --> NETWORK_SDK_LOG_" + tag, str);
        }
    }
    /**
     * Decrypts hex-encoded ciphertext with a key built from the second string's bytes. DESKeySpec
     * needs at least eight bytes, so a shorter key throws and ends in the catch. Mode 2 is
     * Cipher.DECRYPT_MODE. Empty inputs and every failure return "", which cannot be told apart
     * from empty plaintext.
     */
    public static String decryptDes(String str, String str2) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return "";
        }
        try {
            byte[] hexToBytes = hexToBytes(str.getBytes());
            byte[] bytes = str2.getBytes();
            SecureRandom secureRandom = new SecureRandom();
            DESKeySpec dESKeySpec = new DESKeySpec(bytes);
            SecretKey generateSecret = SecretKeyFactory.getInstance("DES").generateSecret(dESKeySpec);
            Cipher instance = Cipher.getInstance("DES");
            instance.init(2, generateSecret, secureRandom);
            return new String(instance.doFinal(hexToBytes));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Uses the system resources' density and rounds to nearest; 16 dp at density 2.75 gives 44.
     */
    public static int dpToPx(float f) {
        return Math.round(f * Resources.getSystem().getDisplayMetrics().density);
    }
    /**
     * Adding 0.5 before truncating rounds half up for positive values; 10 dp at density 1.5 gives
     * 15.
     */
    public static int dpToPxContext(Context context, int i) {
        return (int) ((i * context.getApplicationContext().getResources().getDisplayMetrics().density) + 0.5f);
    }
    public static void logError(String tag, String str) {
        if (str != null) {
            VLog.e(" --> NETWORK_SDK_LOG_" + tag, str);
        }
    }
    public static void logErrorException(String str, Throwable th) {
        VLog.e(ConcatUtils.concatTwo(" --> NETWORK_SDK_LOG_", str), ConcatUtils.newBuilderWith("error ").append(th.getMessage()).toString());
    }
    // Interpolates two ARGB colors, blending the color channels in linear sRGB space.
    public static int blendColors(float f, int i, int i2) {
        // Identical colors short-circuit. Otherwise f is the fraction moving from i toward i2.
        if (i == i2) {
            return i;
        }
        // Alpha is interpolated directly in 0..1. Each color channel is decoded with srgbToLinear
        // before mixing and re-encoded with linearToSrgb after, then rounded back to 0..255.
        float f2 = ((float) ((i >> 24) & 255)) / 255.0f;
        float srgbToLinear = srgbToLinear(((float) ((i >> 16) & 255)) / 255.0f);
        float srgbToLinear2 = srgbToLinear(((float) ((i >> 8) & 255)) / 255.0f);
        float srgbToLinear3 = srgbToLinear(((float) (i & 255)) / 255.0f);
        float srgbToLinear4 = srgbToLinear(((float) ((i2 >> 16) & 255)) / 255.0f);
        float srgbToLinear5 = srgbToLinear(((float) ((i2 >> 8) & 255)) / 255.0f);
        float srgbToLinear6 = srgbToLinear(((float) (i2 & 255)) / 255.0f);
        f2 = ConcatUtils.scaleOffsetFloat(((float) ((i2 >> 24) & 255)) / 255.0f, f2, f, f2);
        srgbToLinear4 = ConcatUtils.scaleOffsetFloat(srgbToLinear4, srgbToLinear, f, srgbToLinear);
        float greenLinear = ConcatUtils.scaleOffsetFloat(srgbToLinear5, srgbToLinear2, f, srgbToLinear2);
        srgbToLinear6 = ConcatUtils.scaleOffsetFloat(srgbToLinear6, srgbToLinear3, f, srgbToLinear3);
        float blueSrgb = linearToSrgb(srgbToLinear6);
        return (((Math.round(f2 * 255.0f) << 24)
                | (Math.round(linearToSrgb(srgbToLinear4) * 255.0f) << 16))
                | (Math.round(linearToSrgb(greenLinear) * 255.0f) << 8))
                | Math.round(blueSrgb * 255.0f);
    }
    /**
     * Removes entries through the iterator, so the map is not changed behind it. Null, empty and
     * internally prefixed keys all go; a key that is not a String throws ClassCastException.
     */
    public static void removeInternalKeys(Map map) {
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            if (TextUtils.isEmpty(str) || str.startsWith("_DALTETRA_INNER_")) {
                it.remove();
            }
        }
    }
    /**
     * One indented "at" line per frame, each ending in a newline; an empty array gives "".
     */
    public static String stackTraceToString(StackTraceElement[] stackTraceElementArr) {
        StringBuilder stringBuilder = new StringBuilder();
        for (StackTraceElement stackTraceElement : stackTraceElementArr) {
            stringBuilder.append("    at ");
            stringBuilder.append(stackTraceElement.toString());
            stringBuilder.append("\n");
    }
        return stringBuilder.toString();
    }
    /**
     * Version 1 selects CryptoEntryV1 and version 2 selects CryptoEntryV2, both built with z. Any
     * other version throws UnsupportedProtocolVersion carrying the number.
     */
    public static CryptoEntry createCryptoEntry(int i, boolean z) {
        if (i != 1) {
            if (i == 2) {
                return new CryptoEntryV2(z);
        }
            throw new UnsupportedProtocolVersion(ConcatUtils.concatIntBetween("Unsupported protocol version for CryptoEntry:", i, ": (This data is illegal ciphertext, please check!)"));
    }
        return new CryptoEntryV1(z);
    }
    // The protocol version is stored in bytes 10 and 11 of the data.
    public static CryptoEntry createCryptoEntryFromData(byte[] bArr, boolean z) {
        int bytesToInt;
        byte[] bArr2 = new byte[2];
        // Needs at least 12 bytes, or arraycopy throws. The two bytes are read big-endian, so
        // {0x00, 0x02} selects V2, and the whole array goes to the chosen entry.
        System.arraycopy(bArr, 10, bArr2, 0, 2);
        bytesToInt = bytesToInt(bArr2);
        if (bytesToInt != 1) {
            if (bytesToInt == 2) {
                return new CryptoEntryV2(bArr, z);
    }
            throw new UnsupportedProtocolVersion(ConcatUtils.concatIntBetween("Unsupported protocol version for CryptoEntry:", bytesToInt, ": (This data is illegal ciphertext, please check!)"));
    }
        return new CryptoEntryV1(bArr, z);
    }
    /**
     * Returns null for a null or empty array. Otherwise it returns the non-empty string elements
     * in order; an element that cannot be read is logged and skipped.
     */
    public List parseStringList(JSONArray array) {
        ArrayList list;
        if (array != null && array.length() != 0) {
            list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    String string = array.getString(i);
                    if (!TextUtils.isEmpty(string)) {
                        list.add(string);
                    }
                } catch (JSONException e) {
                    SdkHelper.logErrorWithTag("DispatcherVO", "jsonArray parse error " + e);
                }
            }
        } else {
            list = null;
        }
        return list;
    }
    /**
     * A null object does nothing. Otherwise each of the four named arrays is parsed, and a missing
     * key reaches parseStringList as null.
     */
    public CommonUtils(JSONObject object) {
        if (object == null) {
            return;
        }
        parseStringList(object.optJSONArray("general"));
        parseStringList(object.optJSONArray("similar"));
        parseStringList(object.optJSONArray("product"));
        parseStringList(object.optJSONArray("food"));
    }
    /**
     * Integer.MIN_VALUE on either side fails. Otherwise width must be at most 512 and height at
     * most 384, with no lower bound, so negative sizes pass.
     */
    public static boolean isWithinMaxSize(int width, int height) {
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384;
    }
    /**
     * Big-endian, most significant byte first: 258L ends in {0x01, 0x02}.
     */
    public static byte[] longToBytes(long j) {
        return new byte[]{(byte) (j >>> 56), (byte) (j >>> 48), (byte) (j >>> 40), (byte) (j >>> 32),
                (byte) (j >>> 24), (byte) (j >>> 16), (byte) (j >>> 8), (byte) j};
    }
    /**
     * (short) 258 gives {0x01, 0x02}. Shifting the sign-extended int still leaves the short's high
     * byte in the low eight bits, so negative values encode correctly.
     */
    public static byte[] shortToBytes(short s) {
        return new byte[]{(byte) (s >>> 8), (byte) s};
    }
}
