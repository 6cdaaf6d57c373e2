package com.vivo.mediacache.utils;

import android.util.Log;

import com.vivo.mediacache.model.VideoCacheInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

// Stands in for the proxy cache SDK's helpers: cache names (md5 of the url), the local proxy url
// of a cache name (at LocalProxyCacheServer's port), the info file of a cache folder, and quiet closing.
public final class VideoProxyCacheUtils {
    private static final String TAG = "VideoProxyCacheUtils";
    private static final String INFO_FILE = "video.info";
    // The port LocalProxyCacheServer listens on, once it has started.
    private static volatile int sLocalPort;
    // The key under which the share url of a video travels in a task's extra info.
    public static final String SHARE_URL = "share_url";

    private VideoProxyCacheUtils() {
    }

    public static String getCacheFileName(String url) {
        if (url == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(url.hashCode());
        }
    }

    public static void setLocalPort(int port) {
        sLocalPort = port;
    }

    public static String getProxyUrl(String cacheFileName) {
        return "http://127.0.0.1:" + sLocalPort + "/" + cacheFileName;
    }

    public static String getShareUrl(Map<String, Object> extraInfo) {
        Object url = extraInfo == null ? null : extraInfo.get(SHARE_URL);
        return url instanceof String ? (String) url : "";
    }

    public static boolean isFloatEqual(float a, float b) {
        return Math.abs(a - b) < 1e-4f;
    }

    public static VideoCacheInfo readProxyCacheInfo(File cacheDir) {
        File file = new File(cacheDir, INFO_FILE);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return (VideoCacheInfo) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            Log.w(TAG, "readProxyCacheInfo failed: " + file, e);
            return null;
        } finally {
            close(in);
        }
    }

    public static void writeProxyCacheInfo(VideoCacheInfo info, File cacheDir) {
        if (info == null || cacheDir == null || (!cacheDir.exists() && !cacheDir.mkdirs())) {
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(new File(cacheDir, INFO_FILE)));
            out.writeObject(info);
        } catch (IOException e) {
            Log.w(TAG, "writeProxyCacheInfo failed: " + cacheDir, e);
        } finally {
            close(out);
        }
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
