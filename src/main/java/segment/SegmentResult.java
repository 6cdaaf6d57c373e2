/*
 * Serializes Segment objects into a JSON array string by hand. Each Segment becomes an object
 * whose "participle" array holds its beans' toJsonObject() output, and toString() returns the same
 * text.
 */
package segment;

import java.util.ArrayList;
import java.util.List;

import app.segment.SegmentBean;

import org.json.JSONObject;

public final class SegmentResult {

    public ArrayList segments;

    public final String toJsonString() {
        ArrayList list = segments;
        // A null or empty list yields null, not "[]".
        if (list != null && !list.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            // Commas go only between items; for example, two segments with one bean each give
            // [{"participle":[{...}]},{"participle":[{...}]}].
            for (int i = 0; i < list.size(); i++) {
                sb.append("{\"participle\":[");
                Segment segment = (Segment) list.get(i);
                List beans = segment.segments;
                for (int j = 0; j < beans.size(); j++) {
                    SegmentBean segmentBean = (SegmentBean) beans.get(j);
                    JSONObject segmentJson = segmentBean.toJsonObject();
                    // A bean whose toJsonObject() returns null is written as the literal null.
                    sb.append(segmentJson == null ? null : segmentJson.toString());
                    if (j + 1 < beans.size()) {
                        sb.append(",");
                    }
                }
                sb.append("]}");
                if (i + 1 < list.size()) {
                    sb.append(",");
                }
            }
            sb.append("]");
            return sb.toString();
        }
        return null;
    }

    @Override
    public final String toString() {
        return toJsonString();
    }

}
