/*
 * Static helpers for an Android app, grouped in one abstract class: a two-stack evaluator for
 * boolean expressions over numeric ids, AES-GCM encryption with keys held in the Android Keystore,
 * SHA-256 and hex helpers, APK certificate reading, Volley cache-header parsing, theme colour
 * fallbacks for edit-text widgets, and request parameter filling. evaluateLogicExpression drives
 * pushLogicalResult, hasPendingOperator and applyOrOperator, which share its value stack and
 * operator stack. encryptAesGcm, decryptAesGcm and getKeyEntry share the lazily loaded static
 * keyStore, and encryptAesGcm creates its key through ensureAesKey. parseCacheHeaders relies on
 * parseHttpDate for every date header.
 */
package app.log;

import android.content.Context;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.RemoteException;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;


import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.ixtavo.manager.LocalEditThemeManager;
import com.evmerel.theme.ixtavo.net.bean.SimpleResult;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.edittext.VEditText;
import com.vivo.libresponsive.R;
import com.vivo.rxui.view.splitview.impl.SplitView;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.init.TalviNia;
import app.helper.ResourceRef;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyLog;
import app.daltetra.HttpParamsUtils;
import seckey.Logger2;
import app.display.util.MiscUtils;
import ui.split.ISplitView;
import platform.SupportUtils;
import app.format.TextHelper;

import vivo.util.VLog;

/**
 * Every member except the constructor and onCallBack is static, so the helpers are called on the
 * class; an instance exists only through a subclass that implements onCallBack.
 */
public abstract class AppUtils {
    public static LocalEditThemeManager themeManager;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Shared Android Keystore handle, created and loaded on first use by encryptAesGcm or
     * getKeyEntry and reused after that, so every alias lookup and key replacement goes through
     * this one instance.
     */
    public static KeyStore keyStore;

    public AppUtils() {
    }

    // Pushes a value and applies any pending '!' and '&' operators to it.
    public static void pushLogicalResult(boolean z, Stack stack, Stack stack2) {
        stack.push(Boolean.valueOf(z));
        if (hasPendingOperator(stack2)) {
            // The loop lets chained operators collapse in one call. For "1&!2" with 1=true and
            // 2=false, the operator stack holds '&' then '!' when false arrives: '!' turns it into
            // true, then '&' combines it with the earlier true, leaving one true on the value
            // stack.
            while (hasPendingOperator(stack2)) {
                char charValue = ((Character) stack2.pop()).charValue();
                if (charValue == '!') {
                    // '!' pops one value and pushes its negation, so the stack size stays the
                    // same; '&' below pops two and pushes one.
                    z = !((Boolean) stack.pop()).booleanValue();
                } else if (charValue == '&') {
                    boolean first = ((Boolean) stack.pop()).booleanValue();
                    boolean second = ((Boolean) stack.pop()).booleanValue();
                    z = first && second;
                }
                stack.push(Boolean.valueOf(z));
            }
        }
    }

    /**
     * Finds SystemProperties.get by reflection, taking the parameter types from the runtime
     * classes of the arguments. Two String arguments resolve get(String, String), a boxed argument
     * such as Integer is looked up as Integer rather than int, and a null argument fails in
     * getClass().
     */
    public static Object getSystemProperty(Object... objArr) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = Class.forName("android.os.SystemProperties");
        Class[] clsArr = new Class[objArr.length];
        for (int i = 0; i < objArr.length; i++) {
            clsArr[i] = objArr[i].getClass();
        }
        Method declaredMethod = cls.getMethod("get", clsArr);
        declaredMethod.setAccessible(true);
        return declaredMethod.invoke(null, objArr);
    }

    /**
     * Only '!' and '&' count as pending. A '|' or '(' on top stops pushLogicalResult's loop, which
     * gives '!' and '&' higher precedence than '|' and keeps the operators inside a bracket apart
     * from those before it.
     */
    public static boolean hasPendingOperator(Stack<Character> stack) {
        return !stack.isEmpty() && (stack.peek() == '!' || stack.peek() == '&');
    }

    /**
     * Used for the deferred ORs: evaluateLogicExpression calls it while folding a bracket and
     * again at the end. It requires '|' on top of the operator stack, pops it and the top two
     * values, and pushes their OR; any other operator there raises IllegalArgumentException.
     */
    public static void applyOrOperator(Stack<Boolean> stack, Stack<Character> stack2) {
        if (stack2.isEmpty() || stack2.peek() != '|') {
            throw new IllegalArgumentException("logical expression resolve error. illegal operation in latter calculation. op: " + stack2.peek());
        }
        char pop2 = stack2.pop();
        if (pop2 != '|') {
            throw new IllegalArgumentException("logical expression resolve error. wrong operation in latter calculate. op: " + pop2);
        }
        boolean first = stack.pop();
        boolean second = stack.pop();
        stack.push(Boolean.valueOf(first || second));
    }

    /**
     * Reads a whole asset into memory. The context and asset name come from the ResourceRef fields
     * by cast, the buffer is sized by available(), and an IOException is logged and yields null.
     */
    public static byte[] readAssetBytes(ResourceRef resourceRef) {
        Context context = (Context) resourceRef.context;
        byte[] bArr = null;
        AssetManager assetManager = context.getAssets();
        try (InputStream open = assetManager.open((String) resourceRef.assetName);
             DataInputStream dataInputStream = new DataInputStream(open)) {
            bArr = new byte[open.available()];
            dataInputStream.read(bArr);
        } catch (IOException e) {
            MiscUtils.logError("FileUtils", e.getMessage());
        }

        return bArr;
    }

    /**
     * Reads a raw resource by id and decodes it as UTF-8; any exception is logged and turns into
     * an empty string rather than propagating.
     */
    public static String readRawResourceString(int i, Context context) {
        try {
            InputStream openRawResource = context.getResources().openRawResource(i);
            byte[] bArr = new byte[openRawResource.available()];
            openRawResource.read(bArr);
            openRawResource.close();
            return new String(bArr, StandardCharsets.UTF_8);
        } catch (Exception e) {
            MiscUtils.logError("FileUtils", e.toString());
            return "";
        }
    }

    /**
     * Does nothing when the callback is null. Otherwise it sends the success result, or the
     * failure result built from str when z is false; a RemoteException from the remote side is
     * logged rather than thrown.
     */
    public static void sendThemeResponse(IxtaVoClientCallback ixtaVoClientCallback, String str, boolean z) {
        if (ixtaVoClientCallback != null) {
            try {
                String simpleResult = z ? SimpleResult.getSuccessResult() : SimpleResult.getFailResult(str);
                ixtaVoClientCallback.onResponse(simpleResult);
            } catch (RemoteException e) {
                PluginUtils.appendRemoteMessageAndError(e, new StringBuilder("send remote callback fail, "), "EditThemeCommonMethod");
            }
        }
    }

    /**
     * Produces three colour lists; the theme keys used below mark slot 0 as the cursor, slot 1 as
     * the highlight and slot 2 as the handle. Entries the caller already supplied are kept, and
     * only null slots are filled. When i is 2, slot 0 takes the red line colour on both paths.
     */
    public static ColorStateList[] resolveColorStateLists(ContextBridge contextBridge, boolean z, int i, ColorStateList[] colorStateListArr) {
        // Copies the first three entries into a new array, so the caller's array (which must have
        // at least three) is never written.
        ColorStateList[] colorStateListArr2 = {colorStateListArr[0], colorStateListArr[1], colorStateListArr[2]};
        int color = VResUtils.getColor(contextBridge, com.torviria.widget.edittext.R.color.torviria_vedittext_line_color_red_rom13_5);
        if (z) {
            int globalIdentifier = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, "title_btn_text_defualt_normal_light", "color", "vivo");
            // The global-theme path is used only when z is set and the global colour identifier
            // resolves; otherwise control falls through to the theme-colour path below.
            if (VResUtils.isAvailableResId(globalIdentifier)) {
                int color2 = VResUtils.getColor(contextBridge, globalIdentifier);
                ColorStateList colorStateList = colorStateListArr2[0];
                if (colorStateList == null) {
                    colorStateList = ColorStateList.valueOf(i != 2 ? color2 : color);
                }
                colorStateListArr2[0] = colorStateList;
                ColorStateList colorStateList2 = colorStateListArr2[1];
                if (colorStateList2 == null) {
                    // The highlight is the global colour passed through colorPlusAlpha with 0.35f,
                    // while the handle uses the same colour unchanged.
                    colorStateList2 = ColorStateList.valueOf(VViewUtils.colorPlusAlpha(color2, 0.35f));
                }
                colorStateListArr2[1] = colorStateList2;
                ColorStateList colorStateList3 = colorStateListArr2[2];
                if (colorStateList3 == null) {
                    colorStateList3 = ColorStateList.valueOf(color2);
                }
                colorStateListArr2[2] = colorStateList3;
                return colorStateListArr2;
            }
        }
        int i2 = VEditText.STATE_NORMAL;
        // The theme colour looked up under the style key, falling back to the theme's main colour,
        // is the default for all three slots when their more specific keys are absent.
        int themeColor = VThemeIconUtils.getThemeColor(contextBridge, "torviria.vedittext.style_color", VThemeIconUtils.getThemeMainColor(contextBridge));
        ColorStateList colorStateList4 = colorStateListArr2[0];
        if (colorStateList4 == null) {
            colorStateList4 = ColorStateList.valueOf(i != 2 ? VThemeIconUtils.getThemeColor(contextBridge, "torviria.vedittext.style_color.cursor", themeColor) : color);
        }
        colorStateListArr2[0] = colorStateList4;
        ColorStateList colorStateList5 = colorStateListArr2[1];
        if (colorStateList5 == null) {
            colorStateList5 = ColorStateList.valueOf(VThemeIconUtils.getThemeColor(contextBridge, "torviria.vedittext.style_color.highlight", VViewUtils.colorPlusAlpha(themeColor, 0.35f)));
        }
        colorStateListArr2[1] = colorStateList5;
        ColorStateList colorStateList6 = colorStateListArr2[2];
        if (colorStateList6 == null) {
            colorStateList6 = ColorStateList.valueOf(VThemeIconUtils.getThemeColor(contextBridge, "torviria.vedittext.style_color.handle", themeColor));
        }
        colorStateListArr2[2] = colorStateList6;
        return colorStateListArr2;
    }

    /**
     * Climbs from view until it reaches an ISplitView, returning 0 if the parent chain ends first.
     * It then climbs from relativeLayout to that split view and returns 0 if relativeLayout is not
     * inside it.
     */
    public static int getSplitViewLevel(View view, RelativeLayout relativeLayout) {
        if (!(view instanceof ISplitView)) {
            if (!(view.getParent() instanceof View)) {
                return 0;
            }
            return getSplitViewLevel((View) view.getParent(), relativeLayout);
        }
        SplitView splitView = (SplitView) view;
        // Holds at most the last two ancestors visited, so when the split view is reached it holds
        // its direct child and, if there is one, that child's child.
        LinkedList linkedList = new LinkedList();
        View current = relativeLayout;
        while (true) {
            ViewParent parent = current.getParent();
            if (!(parent instanceof View)) {
                return 0;
            }
            if (parent == splitView) {
                break;
            }
            current = (View) parent;
            if (linkedList.size() == 2) {
                linkedList.removeFirst();
            }
            linkedList.offer(current);
        }
        // For relativeLayout → A → B → splitView the list ends as [A, B], so A, the ancestor two
        // levels below the split view, is tested: 2 if its id is content_layout, otherwise 1.
        return ((View) linkedList.getFirst()).getId() == R.id.content_layout ? 2 : 1;
    }

    /**
     * Hashes a file in 20 KB chunks, so large files are never loaded whole. It returns uppercase
     * hex, or an empty string for a path that is not a regular file or on any error.
     */
    public static String computeFileSha256(File file) {
        if (!file.isFile()) {
            return "";
        }
        byte[] bArr = new byte[20480];
        FileInputStream fileInputStream = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            fileInputStream = new FileInputStream(file);
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                messageDigest.update(bArr, 0, read);
            }
            return toHexUpper(messageDigest.digest());
        } catch (Exception e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            return "";
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e2) {
                    VLog.e("SecurityKey", "Error: " + e2.getMessage(), e2);
                }
            }
        }
    }

    /**
     * Serialises a one-field object such as {"cipherMode":1}; a JSONException is logged and the
     * object is serialised as it stands.
     */
    public static String buildCipherModeJson(Integer num) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("cipherMode", num);
        } catch (JSONException e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
        }
        return jSONObject.toString();
    }

    /**
     * Two uppercase hex digits per byte, in order: byte 0x0A gives "a", which is padded to "0a"
     * and uppercased to "0A", and byte -1 masks to 255 and gives "FF". An empty array gives an
     * empty string.
     */
    public static String toHexUpper(byte[] bArr) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bArr.length; i++) {
            // The mask removes sign extension, so negative bytes map to 128–255 instead of to long
            // "ffffff.." strings.
            String hexString = Integer.toHexString(bArr[i] & 255);
            if (hexString.length() == 1) {
                stringBuffer.append("0");
            }
            stringBuffer.append(hexString);
        }
        return stringBuffer.toString().toUpperCase();
    }

    /**
     * When ACCESS_NETWORK_STATE is held, the result is whether the active network exists and is
     * connected. Any Throwable raised during the check yields false.
     */
    public static boolean checkNetworkPermission(Context context) {
        try {
            if (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") != 0) {
                Logger2.warn("SecurityKey", "not granted permission android.permission.ACCESS_NETWORK_STATE");
                return true;
            }
            Logger2.info("SecurityKey", "granted permission ACCESS_NETWORK_STATE");
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (Throwable unused) {
            return false;
        }
    }

    /**
     * Collects the certificates of a signed APK by reading its signature block files directly from
     * the zip. It returns null for an empty or missing path, when no matching entry exists, or
     * when anything throws; otherwise it returns one Signature per certificate, across all
     * matching entries in zip order.
     */
    public static Signature[] readApkSignatures(String str) {
        ZipFile zipFile = null;
        try {
            if (TextUtils.isEmpty(str) || !new File(str).exists()) {
                return null;
            }
            zipFile = new ZipFile(str);
            Enumeration entries = zipFile.entries();
            if (entries == null) {
                return null;
            }
            ArrayList arrayList = new ArrayList();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                if (zipEntry != null && !zipEntry.isDirectory()) {
                    String name = zipEntry.getName();
                    // Only files under META-INF/ ending in .RSA or .DSA, in all-upper or all-lower
                    // case, are parsed; each may hold several X.509 certificates.
                    if (!TextUtils.isEmpty(name) && name.startsWith("META-INF/") && (name.endsWith(".RSA") || name.endsWith(".DSA") || name.endsWith(".rsa") || name.endsWith(".dsa"))) {
                        InputStream inputStream = zipFile.getInputStream(zipEntry);
                        Collection generateCertificates = CertificateFactory.getInstance("X509").generateCertificates(inputStream);
                        arrayList.add((Certificate[]) generateCertificates.toArray(new Certificate[generateCertificates.size()]));
                        inputStream.close();
                    }
                }
            }
            if (arrayList.size() > 0) {
                ArrayList arrayList2 = new ArrayList();
                for (Certificate[] certificates : (ArrayList<Certificate[]>) arrayList) {
                    for (Certificate certificate : certificates) {
                        byte[] encoded = certificate.getEncoded();
                        Signature signature = new Signature(encoded);
                        // The reflective getPublicKey call runs for every certificate, and a
                        // failure in any one makes the whole method return null through the
                        // Throwable catch.
                        Method declaredMethod = signature.getClass().getDeclaredMethod("getPublicKey");
                        declaredMethod.setAccessible(true);
                        PublicKey publicKey = (PublicKey) declaredMethod.invoke(signature);
                        arrayList2.add(signature);
                    }
                }
                return (Signature[]) arrayList2.toArray(new Signature[arrayList2.size()]);
            }
            Logger2.warn("SecurityKey", "Package " + str + " has no certificates; ignoring!");
            return null;
        } catch (Throwable th) {
            VLog.e("SecurityKey", "Error: " + th.getMessage(), th);
            return null;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException unused) {
                }
            }
        }
    }

    // Reads the native library paths from the class loader's description.
    public static String[] getNativeLibraryDirs() {
        ClassLoader classLoader = AppUtils.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        // Parses the text form of the class loader. If it ended in
        // "nativeLibraryDirectories=[/x,/y]]", the prefix is removed, every ']' is stripped and
        // the rest splits into "/x" and "/y". Everything after the key is kept, and split does not
        // trim the spaces after commas. Without the key the result is null.
        String obj = classLoader.toString();
        int indexOf = obj.indexOf("nativeLibraryDirectories");
        if (indexOf != -1) {
            return obj.substring(indexOf).replace("nativeLibraryDirectories=[", "").replaceAll("]", "").split(",");
        }
        return null;
    }

    /**
     * Caps data at its first 80 bytes. Null input and arrays of 80 bytes or fewer are returned as
     * the same reference; longer ones are copied into a new 80-byte array.
     */
    public static byte[] truncateBytes(byte[] bArr) {
        if (bArr == null || bArr.length <= 80) {
            return bArr;
        }
        byte[] bArr2 = new byte[80];
        System.arraycopy(bArr, 0, bArr2, 0, 80);
        return bArr2;
    }

    /**
     * Builds uppercase hex with string helpers instead of the StringBuffer used in toHexUpper;
     * one-digit values get an extra "0" handed to the helper alongside the digit.
     */
    public static String toHexString(byte[] bArr) {
        String str = "";
        for (int i = 0; i < bArr.length; i++) {
            String hexString = Integer.toHexString(bArr[i] & 255);
            if (hexString.length() == 1) {
                str = androidx.compose.material.ripple.n_2.k(str, "0", hexString);
            } else {
                str = TextHelper.concatStrings(str, hexString);
            }
        }
        return str.toUpperCase();
    }

    /**
     * Hashes an in-memory array and returns uppercase hex. Any exception, including a missing
     * algorithm, is logged and gives an empty string.
     */
    public static String sha256Hex(byte[] bArr) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(bArr);
            return toHexUpper(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            return "";
        } catch (Exception e2) {
            VLog.e("SecurityKey", "Error: " + e2.getMessage(), e2);
            return "";
        }
    }

    // Evaluates an expression of numeric ids joined by '!', '&', '|' and brackets; ids missing from the map count as false.
    public static boolean evaluateLogicExpression(String str, HashMap<String, Boolean> hashMap) {
        if (str == null || "".equals(str)) {
            return false;
        }
        // Rejects adjacent pairs that cannot occur in a valid expression, such as "1&&2", "(|1)"
        // or "()", before any parsing starts.
        if (str.contains("&&") || str.contains("&|") || str.contains("&)") || str.contains("||") || str.contains("|&") || str.contains("|)") || str.contains("!&") || str.contains("!|") || str.contains("!)") || str.contains(")!") || str.contains(")(") || str.contains("(&") || str.contains("(|") || str.contains("()")) {
            throw new IllegalArgumentException("valid logical expression failed. wrong expression.");
        }
        Stack stack = new Stack();
        Stack stack2 = new Stack();
        // -1 means that no number is being read; any value of 0 or more is the number built so
        // far.
        int i = -1;
        for (int i2 = 0; i2 < str.length(); i2++) {
            char charAt = str.charAt(i2);
            // Spaces are skipped without ending a number, so "1 2" is read as the single id 12.
            if (charAt != ' ') {
                if ((charAt < '0' || charAt > '9') && '&' != charAt && '|' != charAt && '!' != charAt && '(' != charAt && ')' != charAt) {
                    throw new IllegalArgumentException("logical expression resolve error. expression contains wrong char.");
                }
                if (charAt >= '0' && charAt <= '9') {
                    // Digits accumulate in base 10: "12" gives 1 and then 12. The lookup key is
                    // the decimal form of the number, so "007" looks up "7".
                    i = i == -1 ? charAt - '0' : (i * 10) + (charAt - '0');
                } else {
                    if (i != -1) {
                        String valueOf = String.valueOf(i);
                        boolean z = false;
                        // A missing key and a key mapped to null both count as false.
                        if (hashMap.containsKey(valueOf)) {
                            Boolean bool = hashMap.get(valueOf);
                            if (bool != null) {
                                z = bool.booleanValue();
                            }
                        }
                        pushLogicalResult(z, stack, stack2);
                        i = -1;
                    }
                    // Each operator is pushed only after the number before it has been turned into
                    // a value, so '&' and '!' are waiting on the stack when the next value
                    // arrives.
                    if ('&' == charAt || '|' == charAt || '!' == charAt || charAt == '(') {
                        stack2.push(Character.valueOf(charAt));
                    } else if (charAt == ')') {
                        // On ')', the ORs left inside the bracket are folded first, then '(' is
                        // dropped, and the bracket's value is pushed again through
                        // pushLogicalResult so that a '!' or '&' before the bracket applies to the
                        // whole group, as in "!(1|2)".
                        while (((Character) stack2.peek()).charValue() != '(') {
                            applyOrOperator(stack, stack2);
                        }
                        stack2.pop();
                        boolean booleanValue = ((Boolean) stack.pop()).booleanValue();
                        pushLogicalResult(booleanValue, stack, stack2);
                    }
                }
            }
        }
        // A number at the very end has no following operator to trigger it, so it is turned into a
        // value here.
        if (i != -1) {
            String valueOf2 = String.valueOf(i);
            boolean booleanValue2 = false;
            if (hashMap.containsKey(valueOf2)) {
                Boolean bool2 = hashMap.get(valueOf2);
                if (bool2 != null) {
                    booleanValue2 = bool2.booleanValue();
                }
            }
            pushLogicalResult(booleanValue2, stack, stack2);
        }
        // A '(' left on the stack means a bracket was never closed.
        if (stack2.contains('(') || stack2.contains(')')) {
            throw new IllegalArgumentException("logical expression resolve error, find not matched bracket.");
        }
        // Only '|' can remain at this point; the ORs fold from the right. For "1&2|!3" with only 3
        // false, the values [false, true] and the single '|' give true.
        while (!stack2.isEmpty()) {
            applyOrOperator(stack, stack2);
        }
        // Exactly one value must remain. "1(2)" leaves two values and no operator to join them, so
        // it throws.
        if (stack.size() == 1) {
            return ((Boolean) stack.pop()).booleanValue();
        }
        throw new IllegalArgumentException("logical expression resolve error, none or multiple results in value stack.");
    }

    // Expects a 12-byte IV followed by the ciphertext.
    public static byte[] decryptAesGcm(String str, byte[] bArr) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Input shorter than 12 bytes makes the second copyOfRange throw IllegalArgumentException,
        // because the start index would exceed the length.
        byte[] copyOfRange = Arrays.copyOfRange(bArr, 0, 12);
        byte[] copyOfRange2 = Arrays.copyOfRange(bArr, 12, bArr.length);
        KeyStore.Entry keyEntry = getKeyEntry(str);
        if (keyEntry != null) {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding", "AndroidKeyStoreBCWorkaround");
            // Mode 2 is Cipher.DECRYPT_MODE; a 128-bit tag length is used with the IV taken from
            // the input, and doFinal also checks the GCM tag.
            cipher.init(2, ((KeyStore.SecretKeyEntry)keyEntry).getSecretKey(), new GCMParameterSpec(128, copyOfRange));
            return cipher.doFinal(copyOfRange2);
        }
        return new byte[0];
    }

    // Replaces any key under the alias with a new one; the output is the IV followed by the ciphertext.
    public static byte[] encryptAesGcm(String str, byte[] bArr) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Failures while loading the key store, deleting the old entry or creating the new key are
        // swallowed; getKeyEntry below then decides whether encryption goes ahead or an empty
        // array is returned.
        try {
            KeyStore keyStore2 = keyStore;
            if (keyStore2 == null && keyStore2 == null) {
                KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
                keyStore = instance;
                instance.load(null);
            }
            // Because the old entry is deleted first, only data encrypted after this call can be
            // decrypted under the alias.
            if (keyStore.containsAlias(str)) {
                try {
                    KeyStore keyStore3 = keyStore;
                    if (keyStore3 == null && keyStore3 == null) {
                        KeyStore instance2 = KeyStore.getInstance("AndroidKeyStore");
                        keyStore = instance2;
                        instance2.load(null);
                    }
                    keyStore.deleteEntry(str);
                } catch (Exception unused) {
                }
            }
            ensureAesKey(keyStore, str);
        } catch (Exception unused2) {
        }
        KeyStore.Entry keyEntry = getKeyEntry(str);
        if (keyEntry != null) {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding", "AndroidKeyStoreBCWorkaround");
            // Mode 1 is Cipher.ENCRYPT_MODE. No IV is passed, so the keystore cipher generates
            // one, and decryptAesGcm reads it back as the first 12 bytes.
            cipher.init(1, ((KeyStore.SecretKeyEntry)keyEntry).getSecretKey());
            byte[] iv = cipher.getIV();
            byte[] doFinal = cipher.doFinal(bArr);
            // The output is the IV followed by the ciphertext with its tag, which is the layout
            // decryptAesGcm splits.
            byte[] bArr2 = new byte[iv.length + doFinal.length];
            System.arraycopy(iv, 0, bArr2, 0, iv.length);
            System.arraycopy(doFinal, 0, bArr2, iv.length, doFinal.length);
            return bArr2;
        }
        return new byte[0];
    }

    /**
     * Creates a 256-bit AES key for GCM with no padding, usable for both encrypting and
     * decrypting, only when the alias is absent; an existing key is left unchanged.
     */
    public static void ensureAesKey(KeyStore keyStore2, String str) throws InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        keyStore2.size();
        if (!keyStore2.containsAlias(str)) {
            KeyGenerator instance = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            instance.init(new KeyGenParameterSpec.Builder(str, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes("GCM").setKeySize(256).setEncryptionPaddings("NoPadding").build());
            instance.generateKey();
        }
        keyStore2.size();
    }

    /**
     * The second slot gets the same colour at 30% of its alpha: alpha 255 gives (int) 76.5 = 76.
     * The other four slots keep the original colour.
     */
    public static ColorStateList createColorStateList(int color) {
        int alpha = (int) (Color.alpha(color) * 0.3f);
        return VViewUtils.generateStateListColors(color, Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)), color, color, color);
    }

    /**
     * On the ROM type detected for this version, every slot except the first takes the faded
     * colour; otherwise the method falls back to createColorStateList.
     */
    public static ColorStateList createColorStateListForRom(float version, int color) {
        if (VDeviceUtils.isAarOverSeasMergeRom(version)) {
            int alpha = (int) (Color.alpha(color) * 0.3f);
            int argb = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
            return VViewUtils.generateStateListColors(color, argb, argb, argb, argb);
        }
        return createColorStateList(color);
    }

    /**
     * Returns the entry only if it holds a private or secret key. A missing alias, an entry of
     * another type or any exception, including a failed load, gives null.
     */
    public static KeyStore.Entry getKeyEntry(String str) {
        try {
            KeyStore keyStore2 = keyStore;
            if (keyStore2 == null && keyStore2 == null) {
                KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
                keyStore = instance;
                instance.load(null);
            }
            KeyStore.Entry entry = keyStore.getEntry(str, null);
            if ((entry instanceof KeyStore.PrivateKeyEntry) || (entry instanceof KeyStore.SecretKeyEntry)) {
                return entry;
            }
        } catch (Exception unused) {
        }
        return null;
    }

    /**
     * Clears keys through SupportUtils.removeInternalKeys, then overwrites the device, OS, app and
     * network fields on every call. "em" and "vaid" both take the getVaid value, and "cs" is
     * always "0".
     */
    public static void fillDeviceParams(Map map) {
        SupportUtils.removeInternalKeys(map);
        map.put("imei", HttpParamsUtils.getImei());
        map.put("em", HttpParamsUtils.getVaid());
        map.put("model", Build.MODEL);
        map.put("product", Build.PRODUCT);
        map.put("deviceType", HttpParamsUtils.getDeviceType());
        map.put("elapsedtime", HttpParamsUtils.getElapsedRealtime());
        int i = Build.VERSION.SDK_INT;
        map.put("av", String.valueOf(i));
        map.put("an", String.valueOf(Build.VERSION.RELEASE));
        map.put("cs", "0");
        map.put("sysVer", HttpParamsUtils.getOsVersion());
        map.put("appVersion", HttpParamsUtils.getAppVersionCode());
        map.put("appVer", HttpParamsUtils.getChannel());
        // ensureInit runs before appContext is read for the package name; moving that read above
        // it would risk using an unset context.
        HttpParamsUtils.ensureInit();
        map.put("appPkgName", HttpParamsUtils.appContext.getPackageName());
        map.put("netType", HttpParamsUtils.getNetworkType());
        map.put("screensize", HttpParamsUtils.getScreenSize());
        // userId and appId are filled only when the caller has not already supplied them.
        if (!map.containsKey("userId")) {
            map.put("userId", TalviNia.getInstance().userId);
        }
        if (!map.containsKey("appId")) {
            map.put("appId", TalviNia.getInstance().appId);
        }
        // The "oaid" and "vaid" fields are added only when SDK_INT is above 28 and the identifier
        // support check passes.
        if (i <= 28 || !HttpParamsUtils.isIdentifierSupported()) {
            return;
        }
        TalviNia.getInstance();
        map.put("oaid", "unknown");
        map.put("vaid", HttpParamsUtils.getVaid());
    }

    /**
     * Builds a Volley cache entry from the response headers. It returns null when there are no
     * headers or when Cache-Control contains no-cache or no-store; otherwise softTtl and ttl are
     * absolute epoch-millisecond deadlines measured from the current time.
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        long j;
        long j2;
        long j3;
        long j4;
        boolean z;
        boolean z2;
        long currentTimeMillis = System.currentTimeMillis();
        Map<String, String> map = response.headers;
        if (map == null) {
            return null;
        }
        String str = map.get("Date");
        long parseHttpDate = str != null ? parseHttpDate(str) : 0L;
        String str2 = map.get("Cache-Control");
        if (str2 != null) {
            String[] split = str2.split(",", 0);
            z = false;
            z2 = false;
            j2 = 0;
            j3 = 0;
            for (int i = 0; i < split.length; i++) {
                String trim = split[i].trim();
                if (trim.equals("no-cache") || trim.equals("no-store")) {
                    return null;
                }
                // The offsets 8 and 23 are the lengths of "max-age=" and
                // "stale-while-revalidate="; a value that fails to parse is ignored and the
                // earlier value, starting at 0, is kept.
                if (trim.startsWith("max-age=")) {
                    try {
                        j2 = Long.parseLong(trim.substring(8));
                    } catch (Exception unused) {
                    }
                } else if (trim.startsWith("stale-while-revalidate=")) {
                    try {
                        j3 = Long.parseLong(trim.substring(23));
                    } catch (Exception unused2) {
                    }
                } else if (trim.equals("must-revalidate") || trim.equals("proxy-revalidate")) {
                    z2 = true;
                }
                // Set after any directive, so even "Cache-Control: public" makes Cache-Control win
                // over Expires, with max-age 0 giving a softTtl of now.
                z = true;
            }
        } else {
            z = false;
            z2 = false;
            j2 = 0;
            j3 = 0;
        }
        String str3 = map.get("Expires");
        long parseHttpDate2 = str3 != null ? parseHttpDate(str3) : 0L;
        String str4 = map.get("Last-Modified");
        long parseHttpDate3 = str4 != null ? parseHttpDate(str4) : 0L;
        String str5 = map.get("ETag");
        if (z) {
            // With max-age=60 and stale-while-revalidate=30 at time T, softTtl is T+60000 and ttl
            // is T+90000; must-revalidate or proxy-revalidate makes ttl equal to softTtl.
            j4 = (j2 * 1000) + currentTimeMillis;
            j = z2 ? j4 : j4 + (1000 * j3);
        } else if (parseHttpDate <= 0 || parseHttpDate2 < parseHttpDate) {
            j = 0;
            j4 = 0;
        } else {
            // The lifetime is the gap between Date and Expires, added to the local time, so clock
            // skew with the server does not matter: Date 12:00:00 and Expires 12:05:00 give
            // now+300000. A missing Date or an Expires before Date gives 0 for both.
            j4 = currentTimeMillis + (parseHttpDate2 - parseHttpDate);
            j = j4;
        }
        Cache.Entry aVar = new Cache.Entry();
        aVar.data = response.data;
        aVar.etag = str5;
        aVar.softTtl = j4;
        aVar.ttl = j;
        aVar.serverDate = parseHttpDate;
        aVar.lastModified = parseHttpDate3;
        aVar.responseHeaders = map;
        aVar.allResponseHeaders = response.allHeaders;
        return aVar;
    }

    /**
     * Returns the charset parameter of Content-Type as written, so "text/html; charset=utf-8"
     * gives "utf-8". The parameter name must be exactly lowercase "charset" and split on '=' into
     * two parts; otherwise, and for null headers, the result is ISO-8859-1.
     */
    public static String getCharsetFromHeaders(Map<String, String> map) {
        if (map != null) {
            String str = map.get("Content-Type");
            String defaultCharset = "ISO-8859-1";
            if (str != null) {
                String[] split = str.split(";", 0);
                for (int i = 1; i < split.length; i++) {
                    String[] split2 = split[i].trim().split("=", 0);
                    if (split2.length == 2 && split2[0].equals("charset")) {
                        return split2[1];
                    }
                }
            }
            return defaultCharset;
        }
        return "ISO-8859-1";
    }

    /**
     * Parses RFC 1123 dates such as "Sun, 06 Nov 1994 08:49:37 GMT" into epoch milliseconds in
     * GMT. A new formatter is built on each call because SimpleDateFormat is not thread-safe.
     */
    public static long parseHttpDate(String str) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            return simpleDateFormat.parse(str).getTime();
        } catch (ParseException e) {
            // Unparseable dates give 0; the values "0" and "-1" are logged at debug level instead
            // of as errors.
            if ("0".equals(str) || "-1".equals(str)) {
                VolleyLog.d("Unable to parse dateStr: %s, falling back to 0", str);
            } else {
                VolleyLog.e(e, "Unable to parse dateStr: %s, falling back to 0", str);
            }
            return 0L;
        }
    }

    /**
     * Implemented by subclasses to receive a callback object; implementations may throw
     * JSONException to the caller.
     */
    public abstract void onCallBack(Object o) throws JSONException;
}
