package metadata;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import bratavio.BrataVioParser;

/**
 * Reads the key-value metadata that a camera or gallery wrote into an image's XMP packet, such as
 * a live photo's cover time. Whole-number values come back as Integer, others as String.
 */
public final class CvLogger {
    private static final String TAG = "CvLogger";

    private CvLogger() {
    }

    /** The metadata of the image at path, keyed by attribute name without namespace prefix; empty when none. */
    public static Map<String, Object> readMetadata(String path) {
        Map<String, Object> map = new HashMap<>();
        if (path == null || !new File(path).isFile()) {
            return map;
        }
        try {
            String xmp = BrataVioParser.readXmp(new File(path));
            if (xmp == null) {
                return map;
            }
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xmp));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String name = parser.getAttributeName(i);
                    int colon = name.indexOf(':');
                    String key = colon < 0 ? name : name.substring(colon + 1);
                    String value = parser.getAttributeValue(i);
                    try {
                        map.put(key, Integer.valueOf(value.trim()));
                    } catch (NumberFormatException e) {
                        map.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "readMetadata failed, path: " + path, e);
        }
        return map;
    }
}
