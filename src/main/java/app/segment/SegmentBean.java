/*
 * One text segment read from and written to JSON. The constructor requires text and treats the
 * other keys as optional, with -1 marking a missing index. A segment whose trimmed text is a
 * single punctuation character and has no tag gets the tag "w". toJsonObject writes the indexes
 * only when both are known, and returns null if building the JSON fails.
 */
package app.segment;

import android.text.TextUtils;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.daltetra.AiLog;

public final class SegmentBean {
    public boolean canSegment;
    public int startIndex;
    public String text;
    public String tag;
    public int endIndex;

    public SegmentBean(JSONObject jsonObject) throws JSONException {
        canSegment = jsonObject.optBoolean("canSegment");
        // getString throws a JSONException when text is absent, which makes it the only required
        // key.
        text = jsonObject.getString("text");
        tag = jsonObject.optString("tag");
        startIndex = jsonObject.optInt("startIndex", -1);
        endIndex = jsonObject.optInt("endIndex", -1);
        tagPunctuation();
    }

    public final JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        JSONException jsonException = null;
        try {
            jsonObject.put("canSegment", canSegment);
            jsonObject.put("text", text);
            jsonObject.put("tag", tag);
            // For example, startIndex 3 with endIndex -1 writes neither index.
            if (startIndex != -1 && endIndex != -1) {
                jsonObject.put("startIndex", startIndex);
                jsonObject.put("endIndex", endIndex);
            }
            return jsonObject;
        } catch (JSONException e) {
            jsonException = e;
            AiLog.error("SegmentBean toJsonString error " + jsonException);
            return null;
        }
    }

    public final void tagPunctuation() {
        // TextUtils.isEmpty is true for both null and an empty tag. The text is trimmed first, so
        // " , " gets the tag "w", while "?!" has two characters and does not.
        if (TextUtils.isEmpty(tag) && Pattern.compile("^\\p{P}$").matcher(text.trim()).matches()) {
            tag = "w";
        }
    }

    public SegmentBean() {}

}
