/*
 * Signs outgoing requests and parses query strings. reportSignature strips the scheme and host
 * from the URL to get the resource path. It passes that path, the parsed query, the headers, the
 * app id and key from SdkState and the current time to AuthSigner.sign. It logs any exception
 * instead of throwing. The nested hostname verifier hands every check to the platform default
 * verifier.
 */
package app.net.request;

import android.text.TextUtils;

import com.vivo.aisdk.unifiedauth.AuthSigException;

import daltetra.core.SdkState;

import auth.sign.AuthSigner;

import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import ai.core.SdkHelper;

import text2.ConcatUtils;

public class HttpsUtils {
    public static void reportSignature(String hostname, String url, Map headers) {
        try {
            String[] split = url.toString().split("\\?");
            String resPath = "/";
            if (split != null && split.length != 0) {
                resPath = split[0].replaceFirst("(http|https)://([^/])*", "");
            }
            AuthSigner.sign(SdkState.getInstance().appId,
                    SdkState.getInstance().appKey,
                    hostname,
                    resPath,
                    HttpsUtils.parseQuery(url),
                    headers,
                    System.currentTimeMillis());
        } catch (AuthSigException e) {

            SdkHelper.logErrorWithTag("HttpsUtils", ConcatUtils.newBuilderWith("cloudSignature AuthSigException,e = ")
                    .append(e.getMessage())
                    .toString());
        } catch (Exception e) {

            SdkHelper.logErrorWithTag("HttpsUtils", ConcatUtils.newBuilderWith("cloudSignature Exception,e =  ")
                    .append(e.getMessage())
                    .toString());
        }
    }

    /**
     * Returns null for an empty URL, a URL without ?, or one ending in ?; otherwise it splits
     * everything after the first ? on & into key/value pairs.
     */
    public static Map<String, String> parseQuery(String url) {
        if (TextUtils.isEmpty(url) || !url.contains("?")) {
            return null;
        }
        String query = null;
        if (url.contains("?")) {
            query = url.substring(url.indexOf("?"));
            if (query != null && query.length() > 1) {
                query = url.substring(url.indexOf("?") + 1);
            } else {
                query = null;
            }
        }
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        Map<String, String> retQuery = new HashMap<>();
        String[] params = query.split("&");
        String items = "";
        for (String param : params) {
            items = param;
            String[] p = items.split("=");
            // A parameter without exactly one = maps its first part to an empty string, so a=b=c
            // gives a -> "", and a later duplicate key overwrites an earlier one.
            if (p.length == 2) {
                retQuery.put(p[0], p[1]);
            } else {
                retQuery.put(p[0], "");
            }
        }
        return retQuery;
    }

    public static class DelegatingHostnameVerifier implements HostnameVerifier {
        public static DelegatingHostnameVerifier INSTANCE = new DelegatingHostnameVerifier();

        @Override
        public boolean verify(String hostName, SSLSession session) {
            HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            return defaultVerifier.verify(hostName, session);
        }
    }
}
