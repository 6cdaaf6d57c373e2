package net.lorrivan;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Parser for requests whose answer is the response JSON itself.
 */
public final class JsonResponseParser implements JsonParser2<JSONObject> {
    @Override
    public JSONObject parse(@NonNull JSONObject jsonObj) {
        return jsonObj;
    }
}
