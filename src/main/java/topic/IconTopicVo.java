package topic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One exposed icon topic of the recommend page's horizontal icon row, as it is reported: its
 * content type and id, its title and its 1-based position.
 */
public class IconTopicVo {
    public int contentType = -1;
    public String contentId = "";
    public String title = "";
    public int pos = -1;

    public JSONObject toJsonObj() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("contenttype", contentType);
        object.put("contentid", contentId);
        object.put("title", title);
        object.put("pos", pos);
        return object;
    }
}
