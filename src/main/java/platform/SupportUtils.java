/*
 * Static helpers that answer device-capability questions, run small GL, file, JSON and URL
 * utilities, and cache a few device values. Capability checks (freeform, multi-window, tablet,
 * cutout, drag, vision support) read system properties, settings and another package's manifest
 * metadata, often through reflection, and turn any failure into a negative answer. compileGlShader
 * produces the shader handles that linkGlProgram attaches, and both use 0 to mean failure.
 * checkJsonCondition walks a chain of keys through a JSON object, handing each deeper level to
 * checkNestedJsonValue and each leaf to compareJsonValue. parseQueryParams feeds
 * sendCloudSignedRequest, computeSha256 formats its digest with bytesToHex, and the public static
 * fields are lazily filled caches with no synchronization.
 */
package platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.PointerIcon;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torviria.core.utils.VCollectionUtils;
import com.vivo.aisdk.unifiedauth.AuthSigException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.config5.ScenarioConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.util2.LiveTextLog;
import app.util2.LiveTextUtils2;
import app.util2.VersionUtils;
import app.daltetra.AiLog;
import logging.AppLog;
import app.config6.PlatformWrapper;
import app.lorrabex.RxuiLog;
import app.log.LogUtils;
import app.helper.CommonUtils2;
import app.util.display.ThemeUiUtils;
import app.task.Logger2;
import app.httpdns.RequestSigner;
import androidx.webkit.internal.WebViewGlueCommunicator;
import sdk.init.TalviNia;

/**
 * The class is abstract and every member is static, so it acts only as a namespace; the public
 * static fields below serve as process-wide caches shared by all callers.
 */
public abstract class SupportUtils {

    /**
     * Equals the highest rule code handled by compareJsonValue and by the whole-array branch of
     * checkJsonCondition, where 9 is the notEmpty test.
     */
    public static final int MAX_COMPARE_RULE = 9;
    public static String cachedProperty;
    /**
     * Cache for getDeviceName; a null or empty value means it has not been resolved yet.
     */
    public static String deviceName;

    /**
     * Finds a method named getWindowControllerCallback among the declared methods of the window's
     * superclass, invokes it on the window, then calls a no-argument query on the returned object
     * and unboxes its answer; any reflection failure ends in the catch and returns false.
     */
    public static boolean isInFreeFormMode(Activity activity) {
        LiveTextLog.debug("SupportUtils", "isInFreeFormMode activity");
        boolean isFreeform = false;
        Window window = activity.getWindow();
        try {
            Class<?> clazz = window.getClass();
            Method declaredMethodGetWin = null;
            // Only the superclass is searched, not the window's own class, and if several methods
            // share the name the last one found wins.
            Class<?> superclass = clazz.getSuperclass();
            if (superclass != null) {
                Method[] declaredMethods = clazz.getSuperclass().getDeclaredMethods();
                for (Method method : declaredMethods) {
                    if (method != null && "getWindowControllerCallback".equals(method.getName())) {
                        declaredMethodGetWin = method;
                    }
                }
            }
            if (declaredMethodGetWin != null) {
                Object result = declaredMethodGetWin.invoke(window);
                if (result != null) {
                    Object invokeResult = LiveTextUtils2.INSTANCE.invokeNoArgMethod(result, "isInVivoFreeformMode");
                    if (invokeResult != null) {
                        // A non-Boolean result throws ClassCastException here, which the catch
                        // below turns into false.
                        isFreeform = (boolean) invokeResult;
                    }
                }
            } else {
                // Reached when the superclass declares no such method; the result stays false.
                LiveTextLog.error("SupportUtils", "<isWindowModeFreeForm> registerActivityObserver not implement in IActivityManager");
            }
        } catch (Exception e) {
            LiveTextLog.error("SupportUtils", "<isWindowModeFreeForm> registerActivityObserver e = " + e.getMessage());
        }
        return isFreeform;
    }

    /**
     * An Activity is asked directly; any other context falls back to the global "in_multi_window"
     * system setting, where only the value 1 counts and a missing setting reads as 0.
     */
    public static boolean isInMultiWindowMode2(Context context) {
        boolean isSplited = false;

        if (context instanceof Activity) {
            LiveTextLog.debug("SupportUtils", "isInMultiWindowMode activity");
            isSplited = ((Activity) context).isInMultiWindowMode();
        } else if(Settings.System.getInt(context.getContentResolver(), "in_multi_window", 0) == 1) {
            isSplited = true;
        }
        LiveTextLog.debug("SupportUtils", "isInMultiWindowMode isSplited=" + isSplited);
        return isSplited;
    }

    public static boolean isMediaUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }


    /**
     * Loads a hidden device-info class by name, builds an instance with its no-argument
     * constructor and compares the reported type with "tablet"; a missing class or any reflection
     * error is logged and yields false.
     */
    public static boolean isPad() {
        try {
            Class<?> ftDeviceInfoClass = Class.forName("android.util.FtDeviceInfo");
            Method getDeviceType = ftDeviceInfoClass.getDeclaredMethod("getDeviceType");
            // 默认构造器
            Object ftDeviceInfoInstance = ftDeviceInfoClass.newInstance();
            String deviceType = (String) getDeviceType.invoke(ftDeviceInfoInstance);
            boolean isPad = TextUtils.equals(deviceType, "tablet");
            RxuiLog.logDebugIfEnabled("SystemProUtils", "isPad:" + isPad);
            return isPad;
        } catch (Exception e) {
            RxuiLog.logErrorWithThrowable("SystemProUtils", "isPad", e);
        }
        RxuiLog.logDebugIfEnabled("SystemProUtils", "isPad:false");
        return false;
    }

    /**
     * Inspects only the parser's current event without advancing it, and the name match is
     * case-sensitive.
     */
    public static boolean isStartTagNamed(XmlPullParser parser, String name) throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(name);
    }

    /**
     * 是否支持刘海屏
     */
    public static boolean isSupportCutout(Context context) {
        // The version is compared as a string, so "1" passes, while "0", an empty value or "-1"
        // all compare no greater than "0" and fail; package metadata support is also required.
        String cutoutVersion = LiveTextUtils2.INSTANCE.getSystemProperty("ro.vivo.livetext.cutout.version", "0");
        LiveTextLog.debug("SupportUtils", "isSupportCutout cutoutVersion=" + cutoutVersion);
        return isSupportExportCvMeta(context) && cutoutVersion.compareTo("0") > 0;
    }

    /**
     * 是否支持拖拽
     */
    public static boolean isSupportDrag(Context context) {
        // Theme scenarios never report drag support, nor do API levels below 34.
        if(ScenarioConfig.Companion.isThemeScenario()) {
            return false;
        }

        if(Build.VERSION.SDK_INT < 34) {
            return false;
        }

        // On newer ROMs the answer comes from a system drag-drop extension singleton reached by
        // reflection; an exception here is logged and ends in the final false, without trying the
        // settings branch below.
        if(VersionUtils.INSTANCE.isRomAtLeast15() || VersionUtils.INSTANCE.isRomAtLeast16() ) {
            try {
                LiveTextLog.debug("SupportUtils", "isSupportDrag");
                Class<?> classGlobalDragDropExt = Class.forName("com.vivo.vdragdrop.ext.GlobalDragDropExt");
                // If this returns null, getClass throws, and the catch turns that into false.
                Object classTarget = LiveTextUtils2.INSTANCE.invokeStaticNoArg(classGlobalDragDropExt, "getInstance");

                Class[] argsType = new Class[]{Context.class};
                Object[] args = new Object[]{context};
                Method method = classTarget.getClass().getDeclaredMethod("isDragDropSupport", argsType);
                method.setAccessible(true);
                Object result = method.invoke(classTarget, args);
                LiveTextLog.debug("SupportUtils", "isDragDropSupport=" + result);
                // Unboxing a null result throws NullPointerException, which is also caught and
                // yields false.
                return (Boolean) result;
            } catch(Exception e) {
                LogUtils.errorWithTag("[isDragDropSupport] err ",e,"SupportUtils");
            }
        } else if(!LiveTextUtils2.INSTANCE.isOverseas() && (VersionUtils.INSTANCE.getRomVersion() > 14.0f)) {
            // Drag counts as supported when the assistant is visible, freeform is on or the screen is split
            int visibility = context != null ? Settings.Secure.getInt(context.getContentResolver(), "copilot_visibility_normal_setting", 0) : 0;

            // This branch runs only on non-overseas builds whose ROM version is above 14 and which
            // fail both newer-ROM checks above.
            LiveTextLog.debug("SupportUtils", "isLittleVExist:" + visibility);
            // Any one of three signals is enough: the secure setting equal to 1, the freeform
            // system setting equal to 1, or isInMultiWindowMode2 reporting a split screen.
            if (visibility == 1 || Settings.System.getInt(context.getContentResolver(), "smartmultiwindow_freeform", 0) == 1 || isInMultiWindowMode2(context)) {
                LiveTextLog.debug("SupportUtils", "isSupportDrag");
                return true;
            }
        }
        // Covers every path that neither returned an answer nor found a positive signal, including
        // reflection failures.
        return false;
    }

    /**
     * For the local OCR module only the vision property matters; every other module also needs the
     * package metadata check in isSupportExportCvMeta.
     */
    public static boolean isSupportCvMeta(Context context) {
        LiveTextLog.debug("SupportUtils", "isSupportCvMeta source = " + ScenarioConfig.Companion.getInstance().getModule());
        // getModule must return non-null here, since equals is called on it.
        if(ScenarioConfig.Companion.getInstance().getModule().equals(ScenarioConfig.localOcr)) {
            return isSupportLivetextVision();
        }

        return isSupportExportCvMeta(context) && isSupportLivetextVision();
    }

    /**
     * Reads the read-only property first and treats the sentinel "default_value" as unset, then
     * falls back to the persistent property with default "0".
     */
    public static boolean isSupportLivetextVision() {
        //1.view device.ro attr
        String livetextVisionAttr = LiveTextUtils2.INSTANCE.getSystemProperty("ro.vivo.livetext.version", "default_value");
        if ("default_value".equals(livetextVisionAttr)) {
            //2.get livetextVision persist
            livetextVisionAttr = LiveTextUtils2.INSTANCE.getSystemProperty("persist.vivo.livetext.version", "0");
        }
        LiveTextLog.debug("SupportUtils", "isSupportLivetextVision getVivoLivetextVision = " + livetextVisionAttr);
        // String comparison again: "2" passes and "0" fails, while "00" passes because a longer
        // string with the same prefix compares greater.
        return livetextVisionAttr.compareTo("0") > 0;
    }

    /**
     * Expects shader handles from compileGlShader and must run on a thread with a current GL
     * context; returns the program handle, or 0 if creation or linking fails.
     */
    public static int linkGlProgram(int vertexShader, int fragmentShader) {
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        // Queries the program's status into the one-element array; any non-zero value means the
        // link succeeded.
        GLES20.glGetProgramiv(program, 35714, linkStatus, 0);
        if (linkStatus[0] != 0) {
            return program;
        }
        // The info log is fetched but its text is discarded; the failed program is deleted so its
        // handle does not leak, while the shaders stay owned by the caller.
        GLES20.glGetProgramInfoLog(program);
        GLES20.glDeleteProgram(program);
        return 0;
    }

    /**
     * Opens the file, requests a shared lock on bytes 60 to 63 and reads those four bytes as one
     * int; a file too short to supply all four bytes raises IOException.
     */
    public static int readDatabaseHeader(File file) throws IOException {
        FileInputStream fileInputStream = null;
        FileChannel channel = null;
        try {
            ByteBuffer buffer = ByteBuffer.allocate(4);
            fileInputStream = new FileInputStream(file);
            channel = fileInputStream.getChannel();
            // The lock object returned by tryLock is not kept, and closing the channel releases
            // any lock it obtained.
            channel.tryLock(60L, 4L, true);
            channel.position(60L);
            if (channel.read(buffer) != 4) {
                throw new IOException("Bad database header, unable to read 4 bytes at offset 60");
            }
            ((Buffer) buffer).rewind();
            // ByteBuffer defaults to big-endian, so the bytes 00 00 00 05 yield 5.
            int i = buffer.getInt();
            if (channel != null) {
                channel.close();
            }
            if (fileInputStream != null) {
                fileInputStream.close();
            }
            return i;
        } catch (Throwable th) {
            if (channel != null) {
                channel.close();
            }
            if (fileInputStream != null) {
                fileInputStream.close();
            }
            throw th;
        }
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk asynchronously, so a
     * later read through the same preferences sees the new value immediately.
     */
    public static void setDisableActionMap(Context context, String disableActionMap) {
        context.getSharedPreferences("point_sdk_preference", 0).edit()
                .putString("prefs.disable_action_map", disableActionMap).apply();
    }

    public static void setWaitPointerIcon(ArrayList ret, View root) {
        for (int i = 0; i < VCollectionUtils.size(ret); i++) {
            View view = (View) VCollectionUtils.getItem(ret,i);
            if (view != null) {
                root.setPointerIcon(PointerIcon.getSystemIcon(root.getContext(), 1000));
            }
        }
    }

    /**
     * Resolves the given attribute against the platform activity-animation style and returns -1
     * when the style does not define it; the TypedArray is recycled because it comes from a shared
     * pool.
     */
    public static int getActivityAnimationResId(int resId, Context context) {
        TypedArray ta = context.obtainStyledAttributes(android.R.style.Animation_Activity,
                new int[]{resId});
        int resourceId = ta.getResourceId(0, -1);
        ta.recycle();
        return resourceId;
    }

    /**
     * Result codes: 0 on overseas builds without any lookup, 1 for a null context, -1 when the
     * package is missing or has no metadata bundle, and 0 when the key is absent.
     */
    public static int getCvMetaVersion(Context context) {
        int cvMetaCode = -1;
        if(AiLog.isOverseas()) {
            return 0;
        }

        if (context == null) {
            AiLog.error("getCvMeta, context is null, code:1");
            cvMetaCode = 1;
            return cvMetaCode;
        }

        PackageManager pm = context.getPackageManager();
        try {
            // A null metadata bundle throws NullPointerException inside the try, which leaves the
            // code at -1.
            cvMetaCode = pm.getPackageInfo("com.vivo.aiservice", PackageManager.GET_META_DATA)
                    .applicationInfo.metaData.getInt("aiservice.cv.version", 0);
        } catch (Exception e) {
            LogUtils.error("getCvMeta exception: ",e);
        }
        AiLog.info("getCvMeta, getCvMeta: " + cvMetaCode);
        return cvMetaCode;
    }

    /**
     * Same lookup pattern as getCvMetaVersion but with no overseas short-circuit: a null context
     * gives 0, a failed lookup gives -1 and a missing key gives 0.
     */
    public static int getAlgorithmInfoVersion(Context context) {
        int algorithmInfoMetaCode = -1;
        if (context == null) {
            AiLog.error("getAlgorithmInfoMeta, context is null, code:0");
            algorithmInfoMetaCode = 0;
            return algorithmInfoMetaCode;
        }

        PackageManager pm = context.getPackageManager();
        try {
            algorithmInfoMetaCode = pm.getPackageInfo("com.vivo.aiservice", PackageManager.GET_META_DATA)
                    .applicationInfo.metaData.getInt("aiservice_algorithm_info_version", 0);
        } catch (Exception e) {
            LogUtils.error("getAlgorithmInfoMeta exception: ",e);
        }
        AiLog.info("getAlgorithmInfoMeta, algorithmInfoMetaCode: " + algorithmInfoMetaCode);
        return algorithmInfoMetaCode;
    }

    /**
     * Masks each byte to 0..255 and pads it to two digits, so {0x0A, -1} becomes "0AFF"; an empty
     * array gives an empty string.
     */
    public static String bytesToHex(byte[] bArr) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bArr.length; i++) {
            String hb = Integer.toHexString(bArr[i] & 255);
            if (hb.length() == 1) {
                stringBuffer.append("0");
            }
            stringBuffer.append(hb);
        }
        return stringBuffer.toString().toUpperCase();
    }

    /**
     * Same pattern as getAlgorithmInfoVersion with a different metadata key: 0 for a null context,
     * -1 on a failed lookup and 0 for a missing key.
     */
    public static int getVFaceAlgorithmVersion(Context context) {
        int vFaceAlgorithmCode = -1;
        if (context == null) {
            AiLog.error("getVFaceAlgorithmMeta, context is null, code:0");
            vFaceAlgorithmCode = 0;
            return vFaceAlgorithmCode;
        }

        PackageManager pm = context.getPackageManager();
        try {
            vFaceAlgorithmCode = pm.getPackageInfo("com.vivo.aiservice", PackageManager.GET_META_DATA)
                    .applicationInfo.metaData.getInt("aiservice.vface.version", 0);
        } catch (Exception e) {
            LogUtils.error("getVFaceAlgorithmMeta exception: ", e);
        }
        AiLog.info("getVFaceAlgorithmMeta, vfaceAlgorithmMetaCode: " + vFaceAlgorithmCode);
        return vFaceAlgorithmCode;
    }

    /**
     * Derives the signing path from the URL, with its query map and a millisecond timestamp, and
     * signs the request; failures are only logged, so the method returns normally either way.
     */
    public static void sendCloudSignedRequest(String requestMethod, String url,
                                              Map headers) {
        try {
            String path;
            // Splits at '?' and keeps the part before it; falls back to "/" when the split yields
            // no parts.
            String[] urlMainPart = url.toString().split("\\?");
            if (urlMainPart == null || urlMainPart.length == 0) {
                path = "/";
            } else {
                path = urlMainPart[0].replaceFirst("(http|https)://([^/])*", "");
            }
            // The query map is null when the URL has no query, as parseQueryParams returns null in
            // that case.
            RequestSigner.sign(TalviNia.getInstance().appId, TalviNia.getInstance().appVersion, requestMethod, path,
                    parseQueryParams(url), headers, System.currentTimeMillis());
        } catch (AuthSigException e) {
            AiLog.errorTagged("HttpsUtils", "cloudSignature AuthSigException,e = " + e.getMessage());
        } catch (Exception e) {
            AiLog.errorTagged("HttpsUtils", "cloudSignature Exception,e =  " + e.getMessage());
        }
    }

    /**
     * Returns a compiled shader handle, or 0 when creation or compilation fails; a failed shader
     * is deleted after its log is fetched and discarded.
     */
    public static int compileGlShader(int type, String code) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        // Queries the shader's status into the one-element array; non-zero means compilation
        // succeeded.
        GLES20.glGetShaderiv(shader, 35713, compiled, 0);
        if (compiled[0] != 0) {
            return shader;
        }
        GLES20.glGetShaderInfoLog(shader);
        GLES20.glDeleteShader(shader);
        return 0;
    }

    /**
     * Same metadata lookup pattern as the other version getters: 0 for a null context, -1 on a
     * failed lookup and 0 for a missing key.
     */
    public static int getVsrAlgorithmVersion(Context context) {
        int vsrAlgorithmMetaCode = -1;
        if (context == null) {
            AiLog.error("getVsrAlgorithmMeta, context is null, code:0");
            vsrAlgorithmMetaCode = 0;
            return vsrAlgorithmMetaCode;
        }

        PackageManager pm = context.getPackageManager();
        try {
            vsrAlgorithmMetaCode = pm.getPackageInfo("com.vivo.aiservice", PackageManager.GET_META_DATA)
                    .applicationInfo.metaData.getInt("aiservice.vsr.version", 0);
        } catch (Exception e) {
            LogUtils.error("getVsrAlgorithmMeta exception: ", e);
        }
        AiLog.info("getVsrAlgorithmMeta, vsrAlgorithmMetaCode: " + vsrAlgorithmMetaCode);
        return vsrAlgorithmMetaCode;
    }

    /**
     * list is a chain of keys: the head applies to itemJson and the rest are followed through
     * checkNestedJsonValue. For example, ["user", "tags[?]", "id"] with rule 2 and "7" matches
     * when any element of user.tags has an id equal to 7. Invalid wildcards throw
     * IllegalArgumentException, so callers must be ready for it.
     */
    public static boolean checkJsonCondition(JSONObject itemJson, LinkedList list, String compareValue, int rule) {
        boolean isMatchRule = false;
        // A null object or an empty chain never matches.
        if (itemJson == null || ThemeUiUtils.isEmptyCollection(list)) {
            return false;
        }
        String key = (String) list.get(0);
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // Turns an escaped dot (a backslash followed by a dot) into a plain dot, so "a\.b" names
        // the single key "a.b".
        String key2 = key.replaceAll("\\\\\\.", ".");
        boolean isLastList = list.size() == 1;
        // Captures a key name followed by a bracketed selector, so "items[0,-1]" splits into
        // "items" and "0,-1"; the name must be at least one character and contain no brackets.
        Pattern r4 = Pattern.compile("^(.[^\\[\\]]*)\\[(.*)]$");
        Matcher m = r4.matcher(key2);
        String wildcard = null;
        boolean isWildcardList = false;
        if (m.matches()) {
            key2 = m.group(1);
            wildcard = m.group(2);
            isWildcardList = true;
        }
        // For a plain key a missing entry gives null; the last key is compared directly, any other
        // key descends one level.
        if (!isWildcardList) {
            Object value = itemJson.opt(key2);
            if (isLastList) {
                isMatchRule = compareJsonValue(rule, value, compareValue);
            } else {
                isMatchRule = checkNestedJsonValue(value, list, compareValue, rule);
            }
        } else {
            boolean isEmptyWildcard = wildcard == null || TextUtils.isEmpty(wildcard);
            // Empty brackets test the whole array and are allowed only as the final key.
            if (isEmptyWildcard && !isLastList) {
                throw new IllegalArgumentException("empty wildcard for non-last list item.");
            }
            Object value2 = itemJson.opt(key2);
            if (isEmptyWildcard) {
                // A missing key counts as an empty array, so rules 8 and 7 pass and rules 9 and 6
                // fail.
                if (value2 == null) {
                    value2 = new JSONArray();
                }
                switch (rule) {
                    // For a string value this is a substring test; for an array it asks whether
                    // any String or Number element has exactly the given text, so [1, "2"] with
                    // "1" is true.
                    case 6:
                        if (value2 instanceof String) {
                            return ((String) value2).contains(compareValue);
                        }
                        if (!(value2 instanceof JSONArray)) {
                            return false;
                        }
                        JSONArray contain_JArray = (JSONArray) value2;
                        for (int i = 0; i < contain_JArray.length(); i++) {
                            Object object = contain_JArray.opt(i);
                            if ((object instanceof String) || (object instanceof Number)) {
                                if (String.valueOf(object).equals(compareValue)) {
                                    return true;
                                }
                            }
                        }
                        return false;
                    // The opposite of rule 6; a value that is neither a string nor an array, such
                    // as an object, counts as not containing the text.
                    case 7:
                        if (value2 instanceof String) {
                            return !((String) value2).contains(compareValue);
                        }
                        if (!(value2 instanceof JSONArray)) {
                            return true;
                        }
                        JSONArray notInJArray = (JSONArray) value2;
                        for (int i2 = 0; i2 < notInJArray.length(); i2++) {
                            Object object2 = notInJArray.opt(i2);
                            if ((object2 instanceof String) || (object2 instanceof Number)) {
                                if (String.valueOf(object2).equals(compareValue)) {
                                    return false;
                                }
                            }
                        }
                        return true;
                    // Empty string or empty array only; any other type is not empty.
                    case 8:
                        if (value2 instanceof String) {
                            return TextUtils.isEmpty((String) value2);
                        }
                        if (value2 instanceof JSONArray) {
                            return ((JSONArray) value2).length() == 0;
                        }
                        return false;
                    case 9:
                        if (value2 instanceof String) {
                            return !TextUtils.isEmpty((String) value2);
                        }
                        if (value2 instanceof JSONArray) {
                            return (((JSONArray) value2).length() > 0);
                        }
                        return false;
                    // Rules 0 to 5 cannot be applied to a whole array and throw here.
                    default:
                        throw new IllegalArgumentException("list comparison only support isEmpty or notEmpty, current rule: " + rule);
                }
            }
            if (ThemeUiUtils.isEmptyCollection(list)) {
                throw new IllegalArgumentException("empty key chain.");
            }
            boolean isLastList2 = list.size() == 1;
            // With a selector, a non-array value or an empty array leaves the result false.
            if (value2 instanceof JSONArray) {
                JSONArray array = (JSONArray) value2;
                int len = array.length();
                if (len != 0) {
                    // Starts as true so that the "*" loop below passes when no element fails.
                    isMatchRule = true;
                    if (!"*".equals(wildcard)) {
                        // "?" needs at least one element to match and returns false if none does.
                        if ("?".equals(wildcard)) {
                            for (int i3 = 0; i3 < len; i3++) {
                                Object item = array.opt(i3);
                                if (isLastList2) {
                                    if (compareJsonValue(rule, item, compareValue)) {
                                        return true;
                                    }
                                } else if (checkNestedJsonValue(item, list, compareValue, rule)) {
                                    return true;
                                }
                            }
                            return false;
                        } else if (wildcard.contains(",")) {
                            List<String> index = Arrays.asList(wildcard.split(","));
                            if (ThemeUiUtils.isEmptyCollection(index)) {
                                throw new IllegalArgumentException("wrong wildcard was found: " + wildcard);
                            }
                            for (String p : index) {
                                if (!TextUtils.isEmpty(p)) {
                                    try {
                                        int position = Integer.parseInt(p);
                                        Object target = null;
                                        // Valid indices run from 0 to len-1 and from -len to -1,
                                        // with negatives counted from the end. With len 3, -3 maps
                                        // to 0 while 3 or -4 leave target null.
                                        if (position >= 0 && Math.abs(position) < len) {
                                            target = array.opt(position);
                                        }
                                        if (position < 0 && Math.abs(position) <= len) {
                                            target = array.opt(len + position);
                                        }
                                        // A null target is compared as an empty string, so rule 8
                                        // passes for an out-of-range index, while
                                        // checkNestedJsonValue returns false for it.
                                        if (isLastList2) {
                                            if (!compareJsonValue(rule, target, compareValue)) {
                                                return false;
                                            }
                                        } else if (!checkNestedJsonValue(target, list, compareValue, rule)) {
                                            return false;
                                        }
                                    } catch (NumberFormatException e) {
                                        // A non-numeric entry such as "a" aborts the check with
                                        // IllegalArgumentException rather than returning false.
                                        throw new IllegalArgumentException("wrong wildcard was found: " + wildcard, e);
                                    }
                                }
                            }
                            return true;
                        } else {
                            try {
                                // A single index selects one element with the same range rules;
                                // out of range, the comparison runs on null.
                                int position2 = Integer.parseInt(wildcard);
                                Object target2 = null;
                                if (position2 >= 0 && Math.abs(position2) < len) {
                                    target2 = array.opt(position2);
                                }
                                if (position2 < 0 && Math.abs(position2) <= len) {
                                    target2 = array.opt(len + position2);
                                }
                                if (isLastList2) {
                                    return compareJsonValue(rule, target2, compareValue);
                                }
                                return checkNestedJsonValue(target2, list, compareValue, rule);
                            } catch (NumberFormatException e2) {
                                throw new IllegalArgumentException("wrong wildcard was found: " + wildcard, e2);
                            }
                        }
                    } else {
                        // "*" needs every element to match; empty arrays never get here because
                        // len is non-zero.
                        for (int i4 = 0; i4 < len; i4++) {
                            Object item2 = array.opt(i4);
                            if (isLastList2) {
                                if (!compareJsonValue(rule, item2, compareValue)) {
                                    return false;
                                }
                            } else if (!checkNestedJsonValue(item2, list, compareValue, rule)) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return isMatchRule;
    }

    /**
     * Works on a copy so the caller's chain is untouched, drops the head key and descends into a
     * JSONObject or into a String holding JSON object text; any other value, including arrays and
     * numbers, fails. It is only called when at least one key remains after the head.
     */
    public static boolean checkNestedJsonValue(Object value, LinkedList list, String compareValue, int rule) {
        LinkedList nestedChain = new LinkedList(list);
        nestedChain.removeFirst();
        if (value == null) {
            return false;
        }
        if (value instanceof JSONObject) {
            return checkJsonCondition((JSONObject) value, nestedChain, compareValue, rule);
        }
        if (value instanceof String) {
            try {
                // Lets a field stored as text, such as "{\"id\":7}", be searched like a nested
                // object; text that does not parse fails the match.
                return checkJsonCondition(new JSONObject((String) value), nestedChain, compareValue, rule);
            } catch (JSONException e) {
                Logger2.debug("ComparisonUtils", "parse jsonString value error:" + e);
                return false;
            }
        }
        return false;
    }

    /**
     * Normalizes the value to text first: null and JSONObject.NULL become "", strings, numbers and
     * booleans use String.valueOf, and objects or arrays never match. Any parse failure inside the
     * rules yields false.
     */
    public static boolean compareJsonValue(int compileRule, Object jsonValue, String contrastValue) {
        String valueStr = "";
        if (jsonValue == null) {
            Logger2.debug("ComparisonUtils", "value is null, set as empty string.");
            jsonValue = valueStr;
        }
        if (!(jsonValue instanceof String) && !(jsonValue instanceof Number) && !(jsonValue instanceof Boolean)) {
            if (jsonValue == JSONObject.NULL) {
                valueStr = "";
            } else {
                if (jsonValue instanceof JSONArray) {
                    Logger2.error("ComparisonUtils", "value should be String or Number. But jsonArray found! maybe the wrong configuration.");
                }

                return false;
            }
        } else {
            valueStr = String.valueOf(jsonValue);
        }
        try {
            switch (compileRule) {
                case 0: //gt
                    // Rules 0 to 4 parse both sides as doubles, so "10" > "9" is true numerically,
                    // and text such as "true" fails the parse and returns false.
                    return Double.parseDouble(valueStr) > Double.parseDouble(contrastValue);
                case 1: //lt
                    return Double.parseDouble(valueStr) < Double.parseDouble(contrastValue);
                case 2: //eq
                    // Exact text equality is tried first, then numeric equality, so "1.0" equals
                    // "1" and "abc" equals "abc".
                    return TextUtils.equals(contrastValue, valueStr) || Double.parseDouble(valueStr) == Double.parseDouble(contrastValue);
                case 3: //ge
                    return Double.parseDouble(valueStr) >= Double.parseDouble(contrastValue);
                case 4: //le
                    return Double.parseDouble(valueStr) <= Double.parseDouble(contrastValue);
                case 5: //ne
                    // Compares numerically when both sides parse, so "1.0" and "1" are equal;
                    // otherwise it falls back to text, so "abc" versus "1" is not equal.
                    try {
                        double value = Double.parseDouble(valueStr);
                        double contrast = Double.parseDouble(contrastValue);
                        return value != contrast;
                    } catch (NumberFormatException e) {
                        return !TextUtils.equals(contrastValue, valueStr);
                    }
                case 6: //in
                    // Tests whether the value's text contains the compare text, so "beta,gamma"
                    // with "beta" is true; a null compare text throws and the catch returns false.
                    return valueStr.contains(contrastValue);
                case 7: //notIn
                    return !valueStr.contains(contrastValue);
                case 8: //isEmpty
                    return TextUtils.isEmpty(valueStr);
                case 9: //notEmpty
                    return !TextUtils.isEmpty(valueStr);
                default:
                    return false;
            }
        } catch (Exception e2) {
            return false;
        }
    }

    /**
     * Same metadata lookup pattern as the other version getters: 0 for a null context, -1 on a
     * failed lookup and 0 for a missing key.
     */
    public static int getImgCaptionVersion(Context context) {
        int imgcaptionAlgorithmCode = -1;
        if (context == null) {
            AiLog.error("checkImgCaptionAlgorithmMeta, context is null, code:0");
            imgcaptionAlgorithmCode = 0;
            return imgcaptionAlgorithmCode;
        }

        PackageManager pm = context.getPackageManager();
        try {
            imgcaptionAlgorithmCode = pm.getPackageInfo("com.vivo.aiservice", PackageManager.GET_META_DATA)
                    .applicationInfo.metaData.getInt("aiservice.imgcaption.version", 0);
        } catch (Exception e) {
            LogUtils.error("checkImgCaptionAlgorithmMeta exception: ", e);
        }
        AiLog.info("checkImgCaptionAlgorithmMeta, checkImgCaptionAlgorithmMeta: " + imgcaptionAlgorithmCode);
        return imgcaptionAlgorithmCode;
    }

    /**
     * Same metadata lookup pattern as the other version getters: 0 for a null context, -1 on a
     * failed lookup and 0 for a missing key.
     */
    public static int getMattingVersion(Context context) {
        int mattingAlgorithmMetaCode = -1;
        if (context == null) {
            AiLog.error("getMattingAlgorithmMeta, context is null, code:0");
            mattingAlgorithmMetaCode = 0;
            return mattingAlgorithmMetaCode;
        }

        PackageManager pm = context.getPackageManager();
        try {
            mattingAlgorithmMetaCode = pm.getPackageInfo("com.vivo.aiservice", PackageManager.GET_META_DATA)
                    .applicationInfo.metaData.getInt("aiservice.matting.version", 0);
        } catch (Exception e) {
            LogUtils.error("getMattingAlgorithmMeta exception: ", e);
        }
        AiLog.info("getMattingAlgorithmMeta, mattingAlgorithmMetaCode: " + mattingAlgorithmMetaCode);
        return mattingAlgorithmMetaCode;
    }

    /**
     * Loads the glue class through the WebView class loader without initializing it, then invokes
     * its static factory with a null receiver; reflection failures propagate to the caller as the
     * declared exceptions.
     */
    public static InvocationHandler createWebViewProviderFactory()
            throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        ClassLoader classLoader = WebViewGlueCommunicator.getWebViewClassLoader();
        String className = "org.chromium.support_lib_glue.SupportLibReflectionUtil";
        Class<?> clazz = Class.forName(className,false, classLoader);
        Method method = clazz.getDeclaredMethod("createWebViewProviderFactory");

        return (InvocationHandler) method.invoke(null);
    }

    /**
     * Removes null or empty keys and keys with the internal prefix through the iterator, which
     * avoids ConcurrentModificationException; every key must be a String and the map must support
     * removal through its key set.
     */
    public static void removeInternalKeys(Map map) {
        for (Iterator<String> it = map.keySet().iterator(); it.hasNext();) {
            String key = it.next();
            if (TextUtils.isEmpty(key) || key.startsWith("_DALTETRA_INNER_")) {
                it.remove();
            }
        }
    }

    /**
     * Returns null for an empty URL, one without '?', or one with nothing after the first '?'.
     * Pairs are split on '&' and '=' with no decoding: "a=1&b&c=x=y" gives a=1, b="" and c="", and
     * for a duplicate key the last value wins.
     */
    public static HashMap parseQueryParams(String url) {
        if (TextUtils.isEmpty(url) || !url.contains("?")) {
            return null;
        }
        String queryString = null;
        if (url.contains("?")) {
            // The tail still includes the '?', so a length above 1 means some query text follows
            // it.
            String queryTail = url.substring(url.indexOf("?"));
            if (queryTail != null && queryTail.length() > 1) {
                queryString = url.substring(url.indexOf("?") + 1);
            }
        }
        if (TextUtils.isEmpty(queryString)) {
            return null;
        }
        HashMap params = new HashMap();
        for (String item : queryString.split("&")) {
            String[] pair = item.split("=");
            if (pair.length == 2) {
                params.put(pair[0], pair[1]);
            } else {
                params.put(pair[0], "");
            }
        }
        return params;
    }

    /**
     * Matches the attribute's local name exactly and case-sensitively and returns the first match,
     * or null; off a start tag the attribute count is -1, so the loop does not run.
     */
    public static String findAttributeValue(XmlPullParser parser, String attrName) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (parser.getAttributeName(i).equals(attrName)) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }

    /**
     * Overseas builds read a different package and key, and a failure there sets 0; elsewhere a
     * failure leaves -1. Either way only a code of 1 or more reports support.
     */
    public static boolean isSupportExportCvMeta(Context context) {
        int exportCvMetaCode = -1;
        if (context == null) {
            LiveTextLog.error("SupportUtils", "getExportCvMeta, context is null");
            return false;
        }

        PackageManager pm = context.getPackageManager();
        if(LiveTextUtils2.INSTANCE.isOverseas()) {
            try {
                exportCvMetaCode = pm.getPackageInfo("com.vivo.ai.intellicore", PackageManager.GET_META_DATA)
                        .applicationInfo.metaData.getInt("intelliservice.algorithminfo.version", 0);
            } catch (Exception e) {
                LogUtils.errorWithTag("getExportCvMeta exception: ", e, "SupportUtils");
                exportCvMetaCode = 0;
            }
        } else {
            try {
                exportCvMetaCode = pm.getPackageInfo("com.vivo.aiservice", PackageManager.GET_META_DATA)
                        .applicationInfo.metaData.getInt("aiservice_algorithm_info_version", 0);
            } catch (Exception e) {
                LogUtils.errorWithTag("getCvMeta exception: ", e, "SupportUtils");
            }
        }
        LiveTextLog.info("SupportUtils", "getCvMeta: " + exportCvMetaCode);
        return exportCvMetaCode >= 1;
    }

    /**
     * Returns the uppercase 64-character hex SHA-256 of the file read in 20480-byte chunks, or ""
     * when the path is not a regular file or any exception occurs.
     */
    public static String computeSha256(File file) {
        if (!file.isFile()) {
            return "";
        }
        byte[] fileBytes = new byte[20480];
        MessageDigest md = null;
        FileInputStream fileInputStream = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
            fileInputStream = new FileInputStream(file);
            while (true) {
                int i = fileInputStream.read(fileBytes);
                if (i == -1) {
                    break;
                }
                md.update(fileBytes, 0, i);
            }
            try {
                // A close failure on the success path is only logged, and the digest is still
                // returned.
                fileInputStream.close();
            } catch (IOException e) {
                CommonUtils2.logError("Error: " + e.getMessage(), e);
            }
        } catch (Exception e2) {
            CommonUtils2.logError("Error: " + e2.getMessage(), e2);
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e3) {
                    CommonUtils2.logError("Error: " + e3.getMessage(), e3);
                }
            }
            return "";
        } catch (Throwable th) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e4) {
                    CommonUtils2.logError("Error: " + e4.getMessage(), e4);
                }
            }
            throw th;
        }
        return bytesToHex(md.digest());
    }
    /**
     * Get the device name
     *
     * @return device name
     */
    public static String getDeviceName() {
        // Once a non-empty name has been stored it is returned without reading properties again.
        if (!TextUtils.isEmpty(deviceName)) {
            return deviceName;
        }

        // Tries the primary name property, then the market name property, and finally Build.MODEL;
        // a property value gets the fixed brand prefix plus a space unless it already contains the
        // brand word in any case, and the prefixed result is what gets cached.
        deviceName = PlatformWrapper.getSystemProperty("ro.vivo.internet.name", "unknown");

        if ("unknown".equals(deviceName) || TextUtils.isEmpty(deviceName)) {
            deviceName = PlatformWrapper.getSystemProperty("ro.vivo.market.name", "unknown");
            if (TextUtils.isEmpty(deviceName) || "unknown".equals(deviceName)) {
                // The model fallback is cached without the prefix.
                deviceName = Build.MODEL;
            } else {
                if (deviceName.toLowerCase().contains("vivo")) {
                    return deviceName;
                }

                deviceName = "vivo ".concat(deviceName);

                return deviceName;
            }
        } else if (deviceName.toLowerCase().contains("vivo")) {
            return deviceName;
        } else {
            deviceName = "vivo ".concat(deviceName);

            return deviceName;
        }

        return deviceName;

    }

    /**
     * -1 means not loaded yet; a null context or a failed lookup keeps it at -1, so a later call
     * retries.
     */
    public static int cachedVersionCode = -1;
    /**
     * Get the version code of the application.
     *
     * @param context the caller's context
     * @return the version code
     */
    public static int getVersionCode(Context context) {
        if (cachedVersionCode == -1 && context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    // Reads this app's own package, so the result is the running app's version
                    // code.
                    PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                    if (pi != null) {
                        cachedVersionCode = pi.versionCode;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedVersionCode;
    }

    /**
     * Calls the hidden SystemProperties.get(String, String) through reflection; the method is
     * static, so the receiver argument is ignored, and any failure returns defValue.
     */
    public static String getSystemProperty(String key, String defValue) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(systemProperties, key, defValue);
            return value;
        } catch (Exception ignored) {

        }
        return defValue;
    }

    public static String productVersion;
    public static String getProductVersion() {
        // An empty property value is not kept as a cached answer, so it is read again on the next
        // call.
        if(!TextUtils.isEmpty(productVersion)) {
            return productVersion;
        }

        productVersion = PlatformWrapper.getSystemProperty("ro.vivo.product.version", "");
        return productVersion;
    }

    public static boolean isEmptyBytes(byte[] data) {
        return (data == null || data.length == 0);
    }

    /**
     * Behaves like getSystemProperty: a reflective read of the hidden system-properties getter,
     * returning defValue on any failure.
     */
    public static String getSystemPropertyCompat(String key, String defValue) {
        try {
            @SuppressLint("PrivateApi") Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class, String.class);
            return (String) getMethod.invoke(systemPropertiesClass, key, defValue);
        } catch (Exception ignored) {

        }
        return defValue;
    }

    /**
     * Maps the default display's refresh rate into buckets: [20,59) to 30, [59,65) to 60, [65,90)
     * to 72, [90,120) to 90, [120,140) to 120 and [140,150) to 144; anything else is truncated, so
     * 59.94 gives 60, 119.9 gives 90 and 165 stays 165.
     */
    @SuppressLint("ServiceCast")
    public static int getRefreshRateLevel(Context paramContext) {
        float rate;
        Display display = ((WindowManager) paramContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        rate = display.getRefreshRate();
        AppLog.debug("getRefreshRate", "rate=" + rate);
        if(rate >= 20 && rate < 59) {
            return 30;
        } else if(rate >= 59 && rate < 65) {
            return 60;
        } else if(rate >= 65 && rate < 90) {
            return 72;
        } else if (rate >= 90 && rate < 120) {
            return 90;
        } else if (rate >= 120 && rate < 140) {
            return 120;
        } else if (rate >= 140 && rate < 150) {
            return 144;
        } else {
            return (int) rate;
        }
    }

    public static String regionCode;
    /**
     * Uses the region property when it is non-empty, otherwise a second property whose default is
     * "N"; an empty result is read again on the next call.
     */
    public static String getRegionCode() {
        if(!TextUtils.isEmpty(regionCode)) {
            return regionCode;
        }
        regionCode = PlatformWrapper.getSystemProperty("ro.product.country.region", "");
        if(TextUtils.isEmpty(regionCode)) {
            regionCode = PlatformWrapper.getSystemProperty("ro.product.customize.bbk", "N");
        }
        return regionCode;
    }

}
