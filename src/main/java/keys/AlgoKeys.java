package keys;

import app.eventbus.ResponseHolder;

/**
 * Keys of the algo service's capture result compositions: the key's target is the map key and
 * its payload the value's type.
 */
public final class AlgoKeys {
    public static final ResponseHolder streamTagsKey = new ResponseHolder(0, "streamTags", String[].class);
    public static final ResponseHolder moviePortraitKey = new ResponseHolder(0, "moviePortrait", Integer.class);
    /** The name under which a request names the algorithm node to run. */
    public static final ResponseHolder PROCESS_NODE = new ResponseHolder(0, "processNode", String.class);
    public static final ResponseHolder PREVIEW_SIZE = new ResponseHolder(0, "previewSize", int[].class);
    public static final ResponseHolder ROTATION = new ResponseHolder(0, "rotation", Integer.class);
    public static final ResponseHolder BEAUTY_PARAMS = new ResponseHolder(0, "beautyParams", int[].class);
    public static final ResponseHolder ENABLED = new ResponseHolder(0, "enabled", Integer.class);
    public static final ResponseHolder EXTRA_PARAMS = new ResponseHolder(0, "extraParams", int[].class);
    public static final ResponseHolder MODE = new ResponseHolder(0, "mode", String.class);
    public static final ResponseHolder MATRIX = new ResponseHolder(0, "matrix", int[].class);
    public static final ResponseHolder ROUND_RECT_ARGS = new ResponseHolder(0, "roundRectArgs", int[].class);
}
