/*
 * Reads system properties through reflection with a per-key cache and derives model and market
 * names from them. It also finds a storage-based device id and reads files whole, from the start
 * or from the end. getDeviceId caches its result in a static field and uses readFile on older
 * releases.
 */
package app.mirafen.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;

import text2.ConcatUtils;

import vivo.util.VLog;

public class SystemPropertyUtil {
    private static final String TAG = "SystemPropertyUtil";
    public static String deviceId = "";
    /**
     * Keeps the first value read for each key, so a later call with a different default gets the
     * cached value. Failed reads are not cached and are retried on the next call.
     */
    public static HashMap<String, String> propertyCache = new HashMap<>();

    public static String getInnerModel() {
        String model = getSystemProperty("ro.vivo.product.model", "unknown");
        // Spaces are removed, so "AB 12" becomes "AB12"; a missing property yields "unknown".
        String innerModel = TextUtils.isEmpty(model) ? "" : model.replace(" ", "");
        VLog.v(TAG, ConcatUtils.concatTwo("innerModel = ", innerModel));
        return innerModel;
    }

    public static String getMarketName() {
        String model = getSystemProperty("ro.vivo.market.name", "unknown");
        // Falls back to the release-model property only when the market name is exactly "unknown".
        if ("unknown".equals(model)) {
            model = getSystemProperty("ro.vivo.product.release.model", "unknown");
        }
        DebugLog.debug(TAG, "=========" + model);
        return model;
    }

    public static String getSystemProperty(String key, String defVal) {
        HashMap<String, String> hashMap = propertyCache;
        if (hashMap != null && hashMap.containsKey(key)) {
            return propertyCache.get(key);
        }
        String val = defVal;
        try {
            // Looks up SystemProperties.get on every uncached call; on any exception, the caller's
            // default is returned.
            Class c = Class.forName("android.os.SystemProperties");
            Method m = c.getDeclaredMethod("get", String.class, String.class);
            String val2 = (String) m.invoke(null, key, defVal);
            if (propertyCache != null) {
                propertyCache.put(key, val2);
            }
            val = val2;
            return val;
        } catch (Exception e) {
            VLog.w(TAG, "getSystemProperties exception, e = " + e);
            return val;
        }
    }

    /**
     * Below API 28, reads the UFS id file, then the MMC cid file if the first read throws. Later
     * releases call the static getUFSId, then getEmmcId, on android.util.FtDeviceInfo. A non-empty
     * result is cached; if every attempt fails, the fixed fallback id is stored, so later calls
     * skip the lookup.
     */
    public static String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            if (Build.VERSION.SDK_INT < 28) {
                try {
                    // A max of 0 reads the whole file when its size is known, and trim drops the
                    // trailing newline and other surrounding whitespace.
                    deviceId = readFile(new File("/sys/ufs/ufsid"), 0, (String) null).trim();
                } catch (IOException e) {
                    try {
                        deviceId = readFile(new File("/sys/block/mmcblk0/device/cid"), 0, (String) null).trim();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            } else {
                try {
                    Class<?> deviceInfoClass = Class.forName("android.util.FtDeviceInfo");
                    deviceId = (String) deviceInfoClass.getMethod("getUFSId").invoke(deviceInfoClass);
                } catch (Exception e3) {
                    try {
                        Class<?> deviceInfoClass2 = Class.forName("android.util.FtDeviceInfo");
                        deviceId = (String) deviceInfoClass2.getMethod("getEmmcId").invoke(deviceInfoClass2);
                    } catch (Exception e4) {
                        VLog.e(TAG, "getEmmcId: error: ", e3);
                    }
                }
            }
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "1234567890";
        }
        DebugLog.debug(TAG, "deviceLength: " + deviceId.length());
        return deviceId;
    }

    /**
     * The value of max sets the mode: a positive value reads at most max bytes from the start,
     * zero reads the whole file, and a negative value keeps only the last -max bytes.
     */
    public static String readFile(File file, int max, String ellipsis) throws IOException {
        String fileContents;
        InputStream input = new FileInputStream(file);
        BufferedInputStream bis = new BufferedInputStream(input);
        try {
            final long size = file.length();
            if (max > 0 || (size > 0 && max == 0)) {
                // Caps the read at the file size when that size is known: a max of 0 or 100 with a
                // 10-byte file becomes 10, while a max of 5 stays 5. A reported size of 0 keeps a
                // positive max.
                if (size > 0 && (max == 0 || size < ((long) max))) {
                    max = (int) size;
                }
                // One extra byte lets a single read show that more data exists; the result is then
                // cut to max bytes.
                byte[] data = new byte[max + 1];
                int length = bis.read(data);
                if (length <= 0) {
                    return "";
                }
                if (length <= max) {
                    return new String(data, 0, length);
                }
                return new String(data, 0, max);
            } else if (max < 0) {
                byte[] data2 = null;
                byte[] last = null;
                while (true) {
                    if (data2 == null) {
                        data2 = new byte[(-max)];
                    }
                    int l = bis.read(data2);
                    if (l != data2.length) {
                        if (last == null && l <= 0) {
                            return "";
                        }
                        if (last == null) {
                            return new String(data2, 0, l);
                        }
                        if (l > 0) {
                            System.arraycopy(last, l, last, 0, last.length - l);
                            System.arraycopy(data2, 0, last, last.length - l, l);
                        }
                        return new String(last);
                    }
                    // Swapping reuses the older buffer; on the first swap tmp is null, so a fresh
                    // buffer is allocated on the next pass.
                    byte[] tmp = last;
                    last = data2;
                    data2 = tmp;
                }
            } else {
                // Reached when max is 0 and the file reports a size of 0: reads 1024-byte chunks
                // until a read returns fewer bytes, then decodes with the default charset.
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] data3 = new byte[1024];
                int n;
                do {
                    n = bis.read(data3);
                    if (n > 0) {
                        output.write(data3, 0, n);
                    }
                } while (n == data3.length);
                fileContents = output.toString();
                output.close();
                return fileContents;
            }
        } finally {
            bis.close();
            input.close();
        }
    }
}
