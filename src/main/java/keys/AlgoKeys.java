package keys;

import app.eventbus.ResponseHolder;

/**
 * Keys of the algo service's capture result compositions: the key's target is the map key and
 * its payload the value's type.
 */
public final class AlgoKeys {
    public static final ResponseHolder streamTagsKey = new ResponseHolder(0, "streamTags", String[].class);
    public static final ResponseHolder moviePortraitKey = new ResponseHolder(0, "moviePortrait", Integer.class);
}
