/*
 * Computes an HMAC-SHA256 request signature for a gateway and, when given a header map, writes the
 * signing headers into it. sign makes a random nonce and canonicalizes the query parameters
 * through joinEntries, sorted by key and percent-encoded by EncodeConverter. It joins method, URI,
 * query, app id, timestamp in seconds and the app-id, timestamp and nonce header lines with
 * newlines, then signs that text with appKey. join and joinEntries are the shared string builders,
 * and the Converter instances choose between raw and encoded output.
 */
package auth.sign;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.aisdk.unifiedauth.AuthSigException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AuthSigner {
    static {
        "0123456789abcdef".toCharArray();
    }

    /**
     * Passes text through unchanged; used for the header lines, which are signed unencoded.
     */
    public static final Converter<CharSequence, String> StringConverter = new Converter<CharSequence, String>() {
        @Override
        public String convert (CharSequence value) throws AuthSigException {
            return value.toString();
        }
    };
    /**
     * URL-encodes as UTF-8, then rewrites the form encoding. "+" and "%2B" become "%20", and "%",
     * "!", "'", "(", ")" and "~" are restored from their escapes. Example: "a b" encodes to "a+b"
     * and ends as "a%20b".
     */
    public static final Converter<CharSequence, String> EncodeConverter = new Converter<CharSequence, String>() {
        @Override
        public String convert (CharSequence value) throws AuthSigException {
            String encoded = null;
            try {
                encoded = URLEncoder.encode(value.toString(), StandardCharsets.UTF_8.toString());
                if (!TextUtils.isEmpty(encoded)) {
                    encoded =
                            encoded.replaceAll("\\%2B", "%20")
                                    .replaceAll("\\+", "%20")
                                    .replaceAll("\\%25", "%")
                                    .replaceAll("\\%21", "!")
                                    .replaceAll("\\%27", "'")
                                    .replaceAll("\\%28", "(")
                                    .replaceAll("\\%29", ")")
                                    .replaceAll("\\%7E", "~")
                    ;
                }
            } catch (UnsupportedEncodingException e) {
                throw new AuthSigException(e);
            }
            return encoded;
        }
    };
    /**
     * Evaluates to "x-ai-gateway-app-id;x-ai-gateway-timestamp;x-ai-gateway-nonce", the
     * lower-cased names in the same order as the header lines signed in sign.
     */
    public static final String signedHeaders =
            join(
                    ";",
                    "X-AI-GATEWAY-APP-ID".toLowerCase(),
                    "X-AI-GATEWAY-TIMESTAMP".toLowerCase(),
                    "X-AI-GATEWAY-NONCE".toLowerCase()
            );

    /**
     * The separator goes only between elements, so an empty list gives "" and a single element
     * comes back unchanged.
     */
    public static String join (CharSequence separator, CharSequence... list) {
        StringBuilder str = new StringBuilder();
        int i = 0;

        for (; i < list.length; ++i) {
            if (i > 0) {
                str.append(separator);
            }

            str.append(list[i]);
        }

        return str.toString();
    }

    /**
     * Empty appId, appKey or uri throw AuthSigException, checked after the nonce is made. A null
     * queryParams gives an empty query line. A non-null headers map is filled in place, and the
     * Base64 signature is returned.
     */
    public static String sign (
            String appId,
            String appKey,
            String httpMethod,
            String uri,
            Map<String, String> queryParams,
            Map<String, String> headers,
            long time
    ) throws AuthSigException {

        // random 10-character alphanumeric nonce
        String nonceStr;
        {
            // Draws code points from 32 to 122 from the shared SecureRandom and keeps only letters
            // and digits. Each rejected draw gives length back and retries, so the nonce is always
            // exactly 10 ASCII letters or digits.
            Random random = RandomHolder.random;
            StringBuilder buffer = new StringBuilder(10);
            int length = 10;

            while (length-- != 0) {
                int ch = 32 + random.nextInt(122 - 32 + 1);
                int type = Character.getType(ch);
                if (type == 0 || type == 18 || type == 19) {
                    ++length;
                } else {
                    int n_chars = Character.charCount(ch);
                    if (!(length == 0 && n_chars > 1)) {
                        if (Character.isLetter(ch) || Character.isDigit(ch)) {
                            buffer.appendCodePoint(ch);
                            if (n_chars == 2) {
                                --length;
                            }
                        } else {
                            ++length;
                        }
                    } else {
                        ++length;
                    }
                }
            }

            nonceStr = buffer.toString();
        }

        if (TextUtils.isEmpty(appId)) {
            throw new AuthSigException("empty appId");
        }
        if (TextUtils.isEmpty(appKey)) {
            throw new AuthSigException("empty appKey");
        }
        if (TextUtils.isEmpty(uri)) {
            throw new AuthSigException("empty uri");
        }
        if (TextUtils.isEmpty(nonceStr)) {
            throw new AuthSigException("empty nonceStr");
        }

        String query_string =
                joinEntries(
                        true,
                        "&",
                        "=",
                        queryParams,
                        EncodeConverter
                );

        // time is taken as milliseconds and cut down to whole seconds; for example 12345678
        // becomes "12345".
        String timestamp = Long.toString(time / 1000);

        // LinkedHashMap keeps insertion order, and joinEntries is called unsorted for it, so the
        // lines appear in the same order as signedHeaders.
        Map<String, String> signature_header = new LinkedHashMap<>();
        signature_header.put("X-AI-GATEWAY-APP-ID".toLowerCase(), appId);
        signature_header.put("X-AI-GATEWAY-TIMESTAMP".toLowerCase(), timestamp);
        signature_header.put("X-AI-GATEWAY-NONCE".toLowerCase(), nonceStr);

        // Example layout: "GET", "/path", "a=1&b=2", the app id, "12345", then the three
        // "name:value" header lines, each separated by a newline.
        String content_str = join(
                "\n",
                httpMethod,
                uri,
                query_string,
                appId,
                timestamp,
                joinEntries(
                        false,
                        "\n",
                        ":",
                        signature_header,
                        StringConverter
                )
        );

        byte[] raw;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // Key and message bytes come from getBytes() with the platform default charset.
            SecretKeySpec spec = new SecretKeySpec(appKey.getBytes(), "HmacSHA256");
            mac.init(spec);
            raw = mac.doFinal(content_str.getBytes());
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new AuthSigException(e);
        }

        // NO_WRAP keeps the Base64 text on one line so it can be used as a header value.
        String signature = Base64.encodeToString(raw, Base64.NO_WRAP);

        if (headers != null) {
            headers.put("X-AI-GATEWAY-APP-ID", appId);
            headers.put("X-AI-GATEWAY-TIMESTAMP", timestamp);
            headers.put("X-AI-GATEWAY-NONCE", nonceStr);
            headers.put("X-AI-GATEWAY-SIGNED-HEADERS", signedHeaders);
            headers.put("X-AI-GATEWAY-SIGNATURE", signature);
        }

        return signature;
    }

    /**
     * Renders a map as key, separator, value entries joined by entrySeparator, with both key and
     * value run through converter. With needSort, keys come out in TreeMap order, and a map that
     * is already a TreeMap is used as given. A null map yields "" either way. Example: {b=2, a=1}
     * sorted with "&" and "=" gives "a=1&b=2".
     */
    public static String joinEntries (
            boolean needSort,
            CharSequence entrySeparator,
            CharSequence separator,
            Map<String, String> maps,
            Converter<CharSequence, String> converter
    ) throws AuthSigException {

        Map<String, String> entries;
        if (!needSort) {
            entries = maps;
        } else {
            if (maps == null) {
                entries = Collections.emptyMap();
            } else if (maps instanceof TreeMap) {
                entries = maps;
            } else {
                entries = new TreeMap<>(maps);
            }
        }

        List<CharSequence> entities = new ArrayList<>();

        if (entries != null) {
            for (Map.Entry<String, String> entry : entries.entrySet()) {
                entities.add(
                        join(
                                separator,
                                converter.convert(entry.getKey()),
                                converter.convert(entry.getValue())
                        )
                );
            }
        }

        StringBuilder buffer = new StringBuilder();
        int c = 0;
        Iterator<CharSequence> it = entities.iterator();

        while (it.hasNext()) {
            if (c > 0) {
                buffer.append(entrySeparator);
            }

            CharSequence s = it.next();
            buffer.append(s);

            ++c;
        }

        return buffer.toString();
    }


    /**
     * Per-value transform used by joinEntries. It may throw AuthSigException, as EncodeConverter
     * does when encoding fails.
     */
    public interface Converter<T, Ret> {
        Ret convert (T value) throws AuthSigException;
    }
}
