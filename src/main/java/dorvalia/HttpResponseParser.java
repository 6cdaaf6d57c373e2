package dorvalia;

import org.json.JSONObject;

/**
 * Turns an HTTP response body, as JSON or as raw bytes, into its result.
 */
public interface HttpResponseParser {
    Object parseJson(JSONObject json);

    int parseBytes(int code, int dataLength, byte[] data);
}
