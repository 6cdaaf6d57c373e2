/*
 * Computes an HMAC-SHA256 signature for a gateway request and writes it, with the values it
 * covers, into the caller's header map. sign first draws a random 10-character alphanumeric nonce
 * and then checks its inputs. It builds a newline-joined string from the method, uri, sorted and
 * encoded query, app id, seconds timestamp and the three lowercased header pairs. That string is
 * signed with the app key. canonicalize and join are the string builders that sign relies on.
 */
package app.httpdns;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.aisdk.unifiedauth.AuthSigException;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

// Signs gateway requests with HMAC-SHA256 and fills in the gateway auth headers.
public abstract class RequestSigner {

    /**
     * Evaluates to "x-ai-gateway-app-id;x-ai-gateway-timestamp;x-ai-gateway-nonce", the same names
     * in the same order that sign puts into its LinkedHashMap, so the two must change together.
     * Locale.ENGLISH keeps the lowercasing independent of the device locale.
     */
    public static final String SIGNED_HEADERS = join(";", "X-AI-GATEWAY-APP-ID".toLowerCase(Locale.ENGLISH), "X-AI-GATEWAY-TIMESTAMP".toLowerCase(Locale.ENGLISH), "X-AI-GATEWAY-NONCE".toLowerCase(Locale.ENGLISH));
    public static final Encoder lock = String::valueOf;
    /**
     * ENCODER encodes query pairs; lock writes the signed header pairs as they are.
     */
    public static final HttpDnsClient ENCODER = new HttpDnsClient(0);

    static {
        "0123456789abcdef".toCharArray();
    }

    /**
     * A null element is appended as "null" and an empty array gives "", e.g. join(";", "a", "b")
     * returns "a;b".
     */
    public static String join(String separator, CharSequence... objects) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < objects.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(objects[i]);
        }
        return sb.toString();
    }

    // Joins encoded key/value pairs; when sort is set the entries are ordered by key
    public static String canonicalize(boolean sort, String separator1, String separator2, HashMap<?, ?> map, Encoder encoder) throws AuthSigException {
        Map<?, ?> entries = map;
        // With sort set, a null map becomes empty and a TreeMap is kept with its own ordering. Any
        // other map is copied into a TreeMap with natural key order, which rejects null keys.
        // Without sort a null map stays null, the loop is skipped and the result is "". Example:
        // {b=2, a=1} with "&" and "=" gives "a=1&b=2".
        if (sort) {
            if (map == null) {
                entries = Collections.emptyMap();
            } else if (!((Object) map instanceof TreeMap)) {
                entries = new TreeMap(map);
            }
        }
        ArrayList<CharSequence> arrayList = new ArrayList<>();
        if (entries != null) {
            for (Map.Entry<?, ?> entry : entries.entrySet()) {

                arrayList.add(join(separator2, encoder.encode(entry.getKey()), encoder.encode(entry.getValue())));
            }
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (CharSequence charSequence : arrayList) {
            if (i > 0) {
                sb.append(separator1);
            }
            sb.append(charSequence);
            i++;
        }
        return sb.toString();
    }

    public static void sign(String appId, String appKey, String httpMethod, String uri, HashMap<String, String> queryParams, Map<String, String> headers, long timeMillis) throws AuthSigException {
        Random random = RandomHolder.RANDOM;
        // Build a 10-character alphanumeric nonce
        int remaining = 10;
        StringBuilder sb = new StringBuilder(10);
        while (true) {
            int next = remaining - 1;
            if (remaining == 0) {
                break;
            }
            // Candidates are code points 32 to 122, all single chars, and only ASCII letters and
            // digits are kept, so the nonce is drawn from [0-9A-Za-z]. A rejected candidate leaves
            // remaining unchanged, so the loop runs until ten characters are accepted.
            int codePoint = random.nextInt(91) + 32;
            int type = Character.getType(codePoint);
            if (type != 0 && type != 18 && type != 19) {
                int charCount = Character.charCount(codePoint);
                if ((next != 0 || charCount <= 1) && (Character.isLetter(codePoint) || Character.isDigit(codePoint))) {
                    sb.appendCodePoint(codePoint);
                    if (charCount == 2) {
                        remaining -= 2;
                    } else {
                        remaining = next;
                    }
                }
            }
        }
        String nonce = sb.toString();
        // These checks run after the nonce is built; httpMethod is not checked, and a null one
        // enters the signed string as "null".
        if (TextUtils.isEmpty(appId)) {
            throw new AuthSigException("empty appId");
        }
        if (TextUtils.isEmpty(appKey)) {
            throw new AuthSigException("empty appKey");
        }
        if (TextUtils.isEmpty(uri)) {
            throw new AuthSigException("empty uri");
        }
        if (TextUtils.isEmpty(nonce)) {
            throw new AuthSigException("empty nonceStr");
        }
        String canonicalQuery = canonicalize(true, "&", "=", queryParams, ENCODER::encode);
        // Milliseconds are truncated to whole seconds, e.g. 12345678 becomes "12345".
        String timestamp = Long.toString(timeMillis / 1000);
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("X-AI-GATEWAY-APP-ID".toLowerCase(Locale.ENGLISH), appId);
        linkedHashMap.put("X-AI-GATEWAY-TIMESTAMP".toLowerCase(Locale.ENGLISH), timestamp);
        linkedHashMap.put("X-AI-GATEWAY-NONCE".toLowerCase(Locale.ENGLISH), nonce);
        // The header part is not sorted, so the LinkedHashMap insertion order is what gets signed,
        // e.g.
        // "GET\n/v1/x\na=1\nid\n12345\nx-ai-gateway-app-id:id\nx-ai-gateway-timestamp:12345\nx-ai-gateway-nonce:"
        // followed by the nonce.
        String stringToSign = join("\n", httpMethod, uri, canonicalQuery, appId, timestamp, canonicalize(false, "\n", ":", linkedHashMap, lock));
        try {
            Mac instance = Mac.getInstance("HmacSHA256");
            instance.init(new SecretKeySpec(appKey.getBytes(), "HmacSHA256"));
            // Flag 2 is Base64.NO_WRAP, so the signature has no line breaks or trailing newline
            // and can be used directly as a header value.
            String signature = Base64.encodeToString(instance.doFinal(stringToSign.getBytes()), 2);
            // With a null map the signature is computed and then dropped; header names are written
            // in their original case although their lowercase forms are what was signed.
            if (headers != null) {
                headers.put("X-AI-GATEWAY-APP-ID", appId);
                headers.put("X-AI-GATEWAY-TIMESTAMP", timestamp);
                headers.put("X-AI-GATEWAY-NONCE", nonce);
                headers.put("X-AI-GATEWAY-SIGNED-HEADERS", SIGNED_HEADERS);
                headers.put("X-AI-GATEWAY-SIGNATURE", signature);
            }
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            // Both crypto failures are wrapped so callers only handle AuthSigException.
            throw new AuthSigException(e);
        }
    }
}
