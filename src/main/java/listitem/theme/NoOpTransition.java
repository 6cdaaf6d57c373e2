package listitem.theme;

import androidx.transition.c0_2;

import org.json.JSONObject;

/**
 * Subclass whose only own method, d, does nothing; it parses no JSON.
 */
public final class NoOpTransition extends c0_2 {
    public final void d() {
    }

    @Override
    public final Object parseJson(JSONObject jSONObject) {
        return null;
    }
}
