/*
 * Holds a title, a URL and a JSON array of items as public mutable fields.
 */
package app.json;

import org.json.JSONArray;

public final class JsonPayload {
    public String title;
    public String url;
    public JSONArray items;
}
