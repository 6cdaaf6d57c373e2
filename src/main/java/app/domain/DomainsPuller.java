/*
 * Fetches text from the domain servers with a plain HTTP GET. fetchContent appends URL-encoded
 * parameters to a base URL and connects. On a 200 response it hands the connection to readGzipBody
 * or readBody, which drain the response into a string. Every other outcome yields null, and an
 * exception also makes ThemeUtils reset the default URL and country code on the ThemeApp instance.
 * The two base URLs are built once in the static initializer and end in "?", so parameters can be
 * appended to them directly.
 */
package app.domain;

import belvelia.BelveLiaApi;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Requests domain data from the domain servers over HTTP.
 */
abstract public class DomainsPuller {
    public static final String domainsServerUrl;
    public static final String domainVersionUrl;

    /**
     * Decompresses the whole gzip body through a 4096-byte buffer into memory and decodes it as
     * UTF-8. The finally block closes the streams even when reading throws, and the IOException
     * still reaches the caller.
     */
    public static String readGzipBody(HttpURLConnection urlConnection) throws IOException {
        InputStream inputStream = null;
        ByteArrayOutputStream baos = null;
        GZIPInputStream gzipInputStream = null;

        try {
            inputStream = urlConnection.getInputStream();
            baos = new ByteArrayOutputStream();

            gzipInputStream = new GZIPInputStream(inputStream);
            byte[] buffer = new byte[4096];
            int len;

            while ((len = gzipInputStream.read(buffer, 0, 4096)) != -1) {
                baos.write(buffer, 0, len);
            }

            gzipInputStream.close();
            baos.flush();

            String text = new String(baos.toByteArray(), "utf-8");
            return text;
        } finally {
            try {
                if (gzipInputStream != null) {
                    gzipInputStream.close();
                }
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (baos != null) {
                    baos.close();
                }
            }
        }
    }

    /**
     * Reads the raw body in 1024-byte chunks and turns each chunk into a String with the platform
     * default charset before appending it. The stream is closed in finally.
     */
    public static String readBody(HttpURLConnection urlConnection) throws IOException {
        StringBuilder content = new StringBuilder();
        InputStream inputStream = null;
        String line;

        try {
            inputStream = urlConnection.getInputStream();
            byte[] buffer = new byte[1024];

            int length = 0;
            while ((length = inputStream.read(buffer)) > 0) {
                line = new String(buffer, 0, length);
                content.append(line);
            }

            String word = content.toString();

            return word;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    public static String fetchContent(boolean gzip, HashMap<String, String> params, String requestUrl) {
        StringBuilder queryParams;
        HttpURLConnection conn = null;
        try {
            queryParams = new StringBuilder();
            // With an empty map the URL is used unchanged. Otherwise each key and value is
            // URL-encoded as UTF-8 and appended after the base, which ends in "?".
            if (!params.isEmpty()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    queryParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                    queryParams.append("=");
                    queryParams.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    ThemeLog.i("Domains-DomainsPuller", "request params key:" + entry.getKey() + " vlaue:" + entry.getValue());
                }
                requestUrl = requestUrl + queryParams.toString();
            }

            ThemeLog.i("Domains-DomainsPuller", "requestUrl : " + requestUrl);
            URL url = new URL(requestUrl);
            conn = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set here, at 20000 ms (20 seconds).
            conn.setConnectTimeout(20000);
            conn.setRequestMethod("GET");
            conn.setInstanceFollowRedirects(true);
            conn.connect();
            // Only HTTP 200 returns a body; any other status falls through to the null return.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return gzip ? readGzipBody(conn) : readBody(conn);
            }
        } catch (Exception e) {
            // Bad URLs, network errors and read failures all land here, so callers get null rather
            // than an exception.
            ThemeLog.w("Domains-DomainsPuller", "getUrlContent error:" + e.toString());
            // if error, let's try to update url and country.
            ThemeUtils.setDefaultUrlAndCountryCode(ThemeApp.getInstance());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    static {
        BelveLiaApi.getInstance().getClass();
        // Each host comes from BelveLiaApi.getDomain with a fixed key; the path and the trailing
        // "?" are fixed here.
        domainsServerUrl = "https://" + BelveLiaApi.getDomain("DOMAINS_SERVER") + "/domain/v2?";
        BelveLiaApi.getInstance().getClass();
        domainVersionUrl = "https://" + BelveLiaApi.getDomain("DOMAIN_VERSION") +"/domain/version?";
    }

}
