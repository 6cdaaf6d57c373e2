/*
 * Reads extra camera metadata stored at the end of a media file into a map. A fixed 47-byte
 * trailer is checked first. Depending on its last bytes, it yields values directly, stops, or
 * locates a 15-byte block holding a length and an 11-byte tag. When the tag matches and the length
 * is at most 10240 bytes, or larger reads are allowed by a system property, the bytes before that
 * block are parsed as JSON. Every JSON key is then copied into the map.
 */
package media.extinfo;

import android.util.Log;

import com.vivo.nsr.core.NsrManager;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MediaExtendInfo {
    private static final String TAG = "_V_MediaExtendInfo";
    /**
     * True only when the system property read at class load returns the string yes; it lifts the
     * 10240-byte cap on the JSON block.
     */
    public static final boolean allowLargeInfo;

    /**
     * Expects dataSource.data to be a RandomAccessFile. A file shorter than 47 bytes gives a
     * negative seek position, which seek rejects with an IOException.
     */
    public static HashMap<String, Object> readExtendInfos(NsrManager dataSource) throws IOException, JSONException {
        HashMap<String, Object> hashMap = new HashMap();
        // Reads the 47-byte trailer at the end of the file.
        long length = ((RandomAccessFile) dataSource.data).length() - 47;
        Object file = dataSource.data;
        ((RandomAccessFile) file).seek(length);
        byte[] tail = new byte[47];
        ((RandomAccessFile) file).read(tail);
        // Bytes are masked to 0..255 so they compare against unsigned values.
        int endByte = tail[45] & 255;
        int lastByte = tail[46] & 255;
        // offset -1 stops after the trailer, and 0 places the 15-byte block at the very end of the
        // file. 31 or 47 place the block's end that many bytes before the file end.
        int offset;
        // This pair of final bytes means no extra data, so the map is returned empty.
        if (endByte == 255 && lastByte == 217) {
            offset = -1;
        } else {
            byte b = tail[36];
            // Bytes 36 to 45 must match this fixed sequence for the trailer to carry a type in its
            // last byte. Otherwise the block is looked for at the very end of the file.
            if ((b & 255) != 27 || (tail[37] & 255) != 42 || (tail[38] & 255) != 57 || (tail[39] & 255) != 72 || (tail[40] & 255) != 87 || (tail[41] & 255) != 102 || (tail[42] & 255) != 117 || (tail[43] & 255) != 132 || (tail[44] & 255) != 147 || endByte != 162) {
                offset = 0;
            } else if (lastByte == 177) {
                // Big-endian int from bytes 28 to 31. The masks stop a negative byte from
                // spreading sign bits into higher positions; e.g. bytes 0, 0, 1, 0x80 give 256 +
                // 128 = 384.
                int conshoot = (tail[28] << 24) + ((tail[29] << 16) & 16777215) + ((tail[30] << 8) & 65535) + (tail[31] & 255);
                int fullview = tail[27] & 255;
                int motionCapture = tail[19] & 255;
                hashMap.put("com.android.camera.joint.conshoot", Integer.valueOf(conshoot));
                hashMap.put("com.android.camera.joint.fullview", Integer.valueOf(fullview));
                hashMap.put("com.android.camera.joint.motioncapture", Integer.valueOf(motionCapture));
                // The block then ends 31 bytes before the file end, inside the trailer itself.
                offset = 31;
            } else if (lastByte == 179) {
                // Copies trailer bytes 4 to 31 and decodes them with the platform default charset.
                byte[] livePhoto = new byte[28];
                for (int k = 0; k < 28; k++) {
                    livePhoto[k] = tail[k + 4];
                }
                hashMap.put("com.android.camera.livephoto", new String(livePhoto));
                // The block then ends exactly where the 47-byte trailer begins.
                offset = 47;
            } else if (lastByte == 178) {
                int refocus = (tail[28] << 24) + ((tail[29] << 16) & 16777215) + ((tail[30] << 8) & 65535) + (tail[31] & 255);
                hashMap.put("com.android.camera.joint.refocus", Integer.valueOf(refocus));
                // This type carries only the refocus value, so reading stops here.
                offset = -1;
            } else {
                offset = 0;
            }
        }
        Log.d(TAG, "compatible infos = " + hashMap);
        if (offset == -1) {
            Log.w(TAG, "getExtendInfos no extend infos");
            return hashMap;
        }
        // 15-byte block: big-endian info length followed by an 11-byte tag.
        length = ((RandomAccessFile) dataSource.data).length() - offset - 15;
        ((RandomAccessFile) dataSource.data).seek(length);
        byte[] header = new byte[15];
        ((RandomAccessFile) dataSource.data).read(header);
        // Big-endian length from header bytes 0 to 3; e.g. 0, 0, 1, 0 gives 256.
        int infoLength = (((header[3] & 255) + (((header[0] << 24) & -16777216) + ((header[1] << 16) & 16711680))) + ((header[2] << 8) & 65280));
        // A larger block is refused unless allowLargeInfo is set; values already read from the
        // trailer are still returned.
        if (infoLength > 10240 && !allowLargeInfo) {
            Log.w(TAG, "size " + infoLength + " over 10240 is not allowed to read!");
            return hashMap;
        } else if (header[4] != 99 || header[5] != 97 || header[6] != 109 || header[7] != 101 || header[8] != 114 || header[9] != 97 || header[10] != 108 || header[11] != 98 || header[12] != 117 || header[13] != 109 || header[14] != 33) {
            return hashMap;
        } else {
            ((RandomAccessFile) dataSource.data).seek(length - infoLength);
            byte[] infoBytes = new byte[infoLength];
            ((RandomAccessFile) dataSource.data).read(infoBytes);
            String infos = new String(infoBytes);
            Log.i(TAG, "getExtendInfos infoLen = " + infoLength + ", infos=" + infos);
            // Invalid JSON throws JSONException to the caller, and the trailer values gathered so
            // far are not returned.
            JSONObject json = new JSONObject(infos);
            Iterator keys = json.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // A JSON key with the same name as a trailer key replaces the trailer value.
                hashMap.put(key, json.get(key));
            }
            return hashMap;
        }
    }

    /**
     * Calls the static SystemProperties.get reached by reflection, with parameter types taken from
     * the arguments. Integer and Long become int and long, and any other value uses its runtime
     * class; a null argument throws NullPointerException. E.g. ("key", "no") selects get(String,
     * String).
     */
    public static Object getSystemProperty(Object... args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = Class.forName("android.os.SystemProperties");
        Class<?>[] clsArr = new Class[args.length];
        int i = 0;
        for (Object obj : args) {
            if ((obj instanceof Integer)) {
                clsArr[i] = Integer.TYPE;
            } else if ((obj instanceof Long)) {
                clsArr[i] = Long.TYPE;
            } else {
                clsArr[i] = obj.getClass();
            }
            i++;
        }
        Method method = cls.getMethod("get", clsArr);
        method.setAccessible(true);
        return method.invoke(null, args);
    }

    static {
        Object systemProperty;
        // The second argument is the fallback value handed to get, and it never equals yes.
        Object[] objects = new Object[]{"debug.camera.extendinfo", "no"};
        try {
            systemProperty = getSystemProperty(objects);
        } catch (Exception e) {
            Log.e(TAG, "getStaticValue: className= android.os.SystemProperties, methodName= get, e= " + e);
            systemProperty = null;
        }
        // Any failure leaves systemProperty null, and equals on null gives false.
        allowLargeInfo = "yes".equals((String) systemProperty);
    }
}
