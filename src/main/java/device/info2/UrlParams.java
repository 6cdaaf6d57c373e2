/*
 * Joins a map of parameters onto a base address as a URL-encoded query string, in the map's
 * iteration order.
 */
package device.info2;

import java.net.URLEncoder;
import java.util.Map;

public final class UrlParams {

    public static int status = -1;

    /**
     * 将参数追加到url之后
     *
     * @param url 基础地址
     * @param params 参数
     * @return String
     */
    public static String appendParams(String url, Map<String, Object> params) {
        StringBuilder builder = new StringBuilder(url);
        StringBuilder block = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String s_key = entry.getKey().trim();
                // String.valueOf turns a null value into the text "null"; keys are trimmed but not
                // encoded, and a failure part-way keeps the pairs already appended.
                String s_value = String.valueOf(entry.getValue());
                s_value = URLEncoder.encode(s_value);
                block.append("&");
                block.append(s_key);
                block.append("=");
                block.append(s_value);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Each pair was written with a leading '&', and turning only the first one into '?' starts
        // the query; e.g. {a=1, b=x y} gives "&a=1&b=x+y" and then "url?a=1&b=x+y". An empty map
        // returns the base address unchanged.
        builder.append(block.toString().replaceFirst("&", "?"));
        return builder.toString();
    }

}
