package accessibility;

import java.util.Map;

public final class MapUtils {
    private MapUtils() {
    }

    /** Puts an export width and height into a report map as strings. */
    public static void putExportSize(int width, Map<String, String> map, String widthKey, int height, String heightKey) {
        map.put(widthKey, String.valueOf(width));
        map.put(heightKey, String.valueOf(height));
    }
}
