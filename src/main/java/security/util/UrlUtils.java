/*
 * String helpers for URL queries. They split a URL at its question marks and build a key=value&...
 * query from a map, with optional key sorting and URL encoding. They also parse a query back into
 * a map.
 */
package security.util;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;

import app.assets.LogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class UrlUtils {

    /**
     * 取出url中?后面的query部分，url不带?时返回空串
     */
    public static String extractQuery(String url, Map<String, String> params) {
        StringBuilder queryResult =  new StringBuilder();
        // Only the text between the first and any second '?' is kept, e.g. a?b=1?c=2 gives b=1.
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            queryResult.append(url.split("[?]")[1]);
        }

        return queryResult.toString();
    }

    /**
     * 从url里面剥离query参数
     * @param url
     */
    public static String stripQuery(String url) {

        // Example: /pay?x=1 gives /pay. Null, empty or ?-free URLs come back unchanged.
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            String newUrl = url.split("[?]")[0];
            return newUrl;
        }
        return url;
    }

    /**
     * 用Map 生成urlquery encoded的String
     */
    public static String buildEncodedQuery(Map<String, String> queries,
                                           boolean requiresSorting,
                                           boolean includeSignature)
            throws UnsupportedEncodingException {

        // Only values are encoded here, and only when includeSignature is set. The joined query is
        // then encoded again as a whole, so '=' and '&' become %3D and %26. Values encoded above
        // end up double-encoded: a b becomes a+b and then a%2Bb. An empty map gives an empty
        // string.
        ArrayList<String> keys = new ArrayList<String>(queries.keySet());
        if (requiresSorting) {
            // Natural String order, so {b=2, a=1} gives a=1&b=2. Without sorting, order follows
            // the map's keySet iteration.
            Collections.sort(keys);
        }

        StringBuilder queryBuilder = new StringBuilder("");
        for (int i = 0; i < keys.size(); ++i) {
            String key = keys.get(i);
            String value = queries.get(key);
            if (includeSignature && !TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, "utf-8");
            }

            // The last pair is written without a trailing '&' separator.
            if (i == keys.size() - 1) {
                ExposeLogUtils.appendThreeParts(queryBuilder, key, "=", value);
            } else {
                LogHelper.appendFour(queryBuilder, key, "=", value, "&");
            }

        }

        return URLEncoder.encode(queryBuilder.toString(), "utf-8");
    }

    /**
     * 用Map 生成url query的String
     */
    public static String buildQuery(Map<String, String> queries,
                                    boolean requiresSorting,
                                    boolean includeSignature)
            throws UnsupportedEncodingException {

        ArrayList<String> keys = new ArrayList<String>(queries.keySet());
        if (requiresSorting) {
            Collections.sort(keys);
        }

        StringBuilder queryBuilder = new StringBuilder("");
        for (int i = 0; i < keys.size(); ++i) {
            String origKey = keys.get(i);
            String key = origKey;
            String value = queries.get(origKey);
            // Here both keys and values are encoded, but the joined string is not, unlike
            // buildEncodedQuery.
            if (includeSignature) {
                if (!TextUtils.isEmpty(key)) {
                    key = URLEncoder.encode(key, "utf-8");
                }

                if (!TextUtils.isEmpty(value)) {
                    value = URLEncoder.encode(value, "utf-8");
                }
            }

            if (i == keys.size() - 1) {
                ExposeLogUtils.appendThreeParts(queryBuilder, key, "=", value);
            } else {
                LogHelper.appendFour(queryBuilder, key, "=", value, "&");
            }

        }

        return queryBuilder.toString();
    }

    // 将query 里面的参数解析出来，转换成map
    public static HashMap<String, String> parseQuery(String query){

        // Returns null for empty input but a map otherwise. A parameter without '=' throws inside
        // the loop, the catch logs it, and pairs parsed before it are kept: a=1&b&c=3 gives {a=1}.
        if(TextUtils.isEmpty(query)){
            return null;
        }

        HashMap<String, String> retMap = new HashMap<String, String>();
        Scanner scan = null;
        try{
            scan = new Scanner(query);
            scan.useDelimiter("&");
            while(scan.hasNext()){
                String param = scan.next();
                // The limit of 2 keeps later '=' in the value, so k=a=b maps k to a=b. Values are
                // not URL-decoded, and for a repeated key the later value wins.
                String[] pair = param.split("=", 2);
                if(pair.length == 2){
                    retMap.put(pair[0], pair[1]);
                }else{
                    throw new IllegalArgumentException("bad parameter");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(null != scan){
                scan.close();
            }
        }

        return retMap;
    }

}
