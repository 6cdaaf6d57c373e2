package json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A model that fills its fields from a server JSON object.
 */
public interface JsonParsable {
    void parseJson(JSONObject json) throws JSONException;
}
