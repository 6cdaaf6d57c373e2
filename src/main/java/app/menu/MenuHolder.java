package app.menu;

import com.vivo.nsr.core.NsrManager;

import org.json.JSONException;

/**
 * Holds a single NsrManager built during class initialisation; a JSONException from its
 * constructor is rethrown as IllegalStateException.
 */
public abstract class MenuHolder {
    public static final NsrManager service = create();

    private static NsrManager create() {
        try {
            return new NsrManager((Object) null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

}
