/*
 * Builds a JSON key request, sends it as a fixed-size binary command to a service object reached
 * by reflection, and parses the binary reply. requestKeyInfo checks the shared static state
 * (initialized, hardwareBackend, initError) first, then hands the packed command to invokeCommand,
 * which calls invokeCmd on service through serviceClass and unpacks the reply into a
 * PlatformResult. getSystemProperty reads an Android system property by reflection and keeps the
 * last value in propertyValue. The three check methods throw on out-of-range indices, and
 * filterList is left to subclasses.
 */
package app.config6;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.dfpsdk.platform.PlatformResult;
import com.vivo.dfpsdk.utils.VDFPException;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

import app.helper.CommonUtils2;
import sdk.report.CryptoUtils;

public abstract class PlatformWrapper {

    /**
     * Becomes the cause of the code-3 exception that requestKeyInfo throws when hardwareBackend is
     * false.
     */
    public static Exception initError;
    /**
     * Must be true before requestKeyInfo is called, otherwise it throws code 2.
     */
    public static boolean initialized;
    public static Class serviceClass;
    /**
     * The receiver of invokeCmd(byte[]), which is looked up on serviceClass; while this is null,
     * invokeCommand makes no call at all.
     */
    public static Object service;
    public static boolean available;
    public static boolean hardwareBackend;
    /**
     * Holds the value from the latest getSystemProperty call.
     */
    public static String propertyValue;

    /**
     * Valid element indices run from 0 to size-1: with size 5, index 5 throws here but passes
     * checkPositionIndex.
     */
    public static final void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    /**
     * Also allows index == size, the position just after the last element.
     */
    public static final void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    /**
     * Checks a half-open range [start, end): bounds outside 0..size give
     * IndexOutOfBoundsException, start > end gives IllegalArgumentException, and start == end is
     * an empty range that passes.
     */
    public static final void checkBoundsIndex(int start, int end, int size) {
        if (start < 0 || end > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + start + ", toIndex: " + end + ", size: " + size);
        } else if (start > end) {
            throw new IllegalArgumentException("fromIndex: " + start + " > toIndex: " + end);
        }
    }

    /**
     * Synchronized on the class, so only one key request runs at a time. Failure codes are 2 when
     * not initialized, 3 when not a hardware backend, 100 for an empty or null token or appHash,
     * 101 for JSON errors, or else the service's own non-zero result code.
     */
    public static synchronized String requestKeyInfo(Context mContext, String token, String appHash) throws VDFPException {
        byte[] infoBuff;
        if (!initialized) {
            VLog.e("VDFP-" + PlatformWrapper.class.getSimpleName(), "must call init method first");
            throw new VDFPException(2);
        } else if (!hardwareBackend) {
            VLog.e("VDFP-" + PlatformWrapper.class.getSimpleName(), "not hardware backend");
            throw new VDFPException(3, initError);
        } else if (TextUtils.isEmpty(token) || TextUtils.isEmpty(appHash)) {
            throw new VDFPException(100);
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("pacakage_name", mContext.getPackageName());
                json.put("app_hash", appHash);
                json.put("token", token);
                // The time goes out as a decimal string of epoch milliseconds, not as a JSON
                // number.
                json.put("time", Long.toString(System.currentTimeMillis()));
            } catch (JSONException e1) {
                VLog.e("VDFP-" + PlatformWrapper.class.getSimpleName(), "json error: " + e1.toString());
                throw new VDFPException(101, e1);
            }
            // Encoded with the platform default charset; the byte length, not the character count,
            // is what goes into the length field.
            infoBuff = json.toString().getBytes();
            // command id, payload length, then a fixed 4096-byte payload
            ByteBuffer buffer = ByteBuffer.allocate(4224);
            // The JSON must fit in 4096 bytes, otherwise arraycopy throws
            // ArrayIndexOutOfBoundsException; shorter JSON is zero-padded.
            byte[] info = new byte[4096];
            // 4 + 4 + 4096 = 4104 bytes are written, so the last 120 bytes of the 4224-byte buffer
            // stay zero.
            buffer.putInt(8193);
            System.arraycopy(infoBuff, 0, info, 0, infoBuff.length);
            buffer.putInt(infoBuff.length);
            buffer.put(info);
            PlatformResult ret = invokeCommand(buffer.array());
            // A non-zero ret.resultCode becomes the VDFPException code.
            if (ret.resultCode != 0) {
                VLog.e("VDFP-" + PlatformWrapper.class.getSimpleName(), "invoke cmd error: " + ret.resultCode);
                throw new VDFPException(ret.resultCode);
            }
            // The reply's operateData starts with an int that is skipped, then a length int and
            // that many bytes of JSON.
            ByteBuffer buffer2 = ByteBuffer.wrap(ret.operateData);
            buffer2.getInt();
            byte[] data = new byte[buffer2.getInt()];
            buffer2.get(data, 0, data.length);
            try {
                JSONObject result = new JSONObject(new String(data));
                // The reply must contain a key_info object, or JSONException is thrown and
                // reported as code 101; the sequence number is added inside that object.
                result.getJSONObject("key_info").put("seq_no", CryptoUtils.getSequenceNumber());
                // Pretty-printed with an indent of two spaces.
                return result.toString(2);
            } catch (JSONException e2) {
                String errorMsg = "json error: " + e2.getMessage();
                VLog.e("VDFP-" + PlatformWrapper.class.getSimpleName(), errorMsg, e2);
                throw new VDFPException(101, e2);
            }
        }
    }

    /**
     * Looks up SystemProperties.get(String) by reflection; any failure is only logged, and a null
     * or empty value is replaced by defaultValue.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get;

            get = SystemProperties.getMethod("get", new Class[]{String.class});
            propertyValue = (String) get.invoke(null, new Object[]{key});
        } catch (ClassNotFoundException e) {
            CommonUtils2.logError("ProxySystemUtils", "ClassNotFoundException, e is " + e);
        } catch (Exception e2) {
            CommonUtils2.logError("ProxySystemUtils", "Exception, e is " + e2);
        }
        if (TextUtils.isEmpty(propertyValue)) {
            propertyValue = defaultValue;
        }
        return propertyValue;
    }

    /**
     * Makes at most two calls to invokeCmd and never returns null.
     */
    public static PlatformResult invokeCommand(byte[] key) {
        String errorMsg;
        int retry = 0;
        PlatformResult ret = null;
        while (true) {
            Class[] argsType = new Class[1];
            argsType[0] = byte[].class;
            Object obj;
            // With no service, or when reflection throws, the attempt counts as having no reply.
            if (service != null) {
                try {
                    obj = serviceClass.getMethod("invokeCmd", argsType).invoke(service, new Object[]{key});
                } catch (Exception localError) {
                    errorMsg = "reflect error:" + localError.getMessage();
                    VLog.e("VDFP-" + PlatformWrapper.class.getSimpleName(), errorMsg, localError);
                    obj = null;
                }
            } else {
                obj = null;
            }
            // A reply that is not a byte array leaves ret unchanged, so on the second attempt the
            // first attempt's result is kept.
            if (obj instanceof byte[]) {
                byte[] ret0 = (byte[]) obj;
                // 24 bytes is the smallest reply: six ints with all three lengths zero. The layout
                // is resultCode, opLen, operateData, keyVersion, appIdLen, appId, remoteAttest
                // length, remoteAttest, needUpdateTo.
                if (ret0 != null && ret0.length >= 24) {
                    ByteBuffer buff = ByteBuffer.wrap(ret0);
                    int resultCode = buff.getInt();
                    int opLen = buff.getInt();
                    // A zero length yields null rather than an empty array; appId and remoteAttest
                    // follow the same rule.
                    byte[] operateData = opLen == 0 ? null : new byte[opLen];
                    if (operateData != null) {
                        buff.get(operateData, 0, opLen);
                    }
                    int keyVersion = buff.getInt();
                    int appIdLen = buff.getInt();
                    byte[] appId = appIdLen == 0 ? null : new byte[appIdLen];
                    if (appId != null) {
                        buff.get(appId, 0, appIdLen);
                    }
                    int aiLen = buff.getInt();
                    byte[] remoteAttest = aiLen == 0 ? null : new byte[aiLen];
                    if (remoteAttest != null) {
                        buff.get(remoteAttest, 0, aiLen);
                    }
                    int needUpdateTo = buff.getInt();
                    // The appId bytes are decoded with the platform default charset.
                    String appIdStr = appId == null ? null : new String(appId);
                    ret = new PlatformResult(resultCode, operateData, keyVersion, appIdStr, remoteAttest, needUpdateTo);
                } else {
                    ret = null;
                }
            }
            // a failed call is retried once
            if ((ret == null || ret.resultCode != 0) && retry == 0) {
                retry++;
                continue;
            }
            // After the retry the last result is returned even if its resultCode is non-zero; only
            // null is replaced.
            if (ret == null) {
                // Reached when neither attempt gave a parsable reply.
                ret = new PlatformResult();
            }
            return ret;
        }
    }

    public abstract List filterList(List certificates, String hostname) throws SSLPeerUnverifiedException;
}
