package app.prefs2;

import java.security.MessageDigest;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Signs HTTP DNS requests and keeps the signed entries per provider, keyed by host, until they
 * expire (see CacheEntry.isValid).
 */
public final class HttpDnsSigner {
    public static final ConcurrentHashMap<String, CacheEntry> aliCache = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, CacheEntry> baiduCache = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, CacheEntry> defaultCache = new ConcurrentHashMap<>();

    /** The lower-case hex MD5 of message's UTF-8 bytes, the form the providers' sign parameter takes. */
    public static String sign(String message) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
