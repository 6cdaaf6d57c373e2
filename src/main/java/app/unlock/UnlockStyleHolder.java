/*
 * Exposes vertical time style checks through UnlockStyleHelper's companion, and on construction
 * fetches the unlock style string from the EditThemeService found by RouteNavigator and parses it
 * into the shared static JSON object. The field is left unchanged when the service or string is
 * missing or empty, and any failure, including JSONException, is rethrown unchecked.
 */
package app.unlock;

import app.service.RouteNavigator;

import com.evmerel.individualize.service.EditThemeService;

import org.json.JSONObject;

public final class UnlockStyleHolder {
    public static final UnlockStyleHelper.Companion companion = UnlockStyleHelper.Companion;
    public static final String TAG;
    /**
     * Shared across instances and null until a construction succeeds; each later success
     * overwrites it.
     */
    public static JSONObject unlockStyleJson;

    public static final boolean isVerticalTimeStyleApplied() {
        return companion.isVerticalTimeStyleApplied();
    }

    public static final void resetVerticalTimeStyleIfNeeded(int i) {
        companion.resetVerticalTimeStyleIfNeeded(i);
    }

    static {
        TAG = "UnlockStyleChangeObserver";
    }

    public UnlockStyleHolder() {
        try {
            EditThemeService themeService = RouteNavigator.getService(EditThemeService.class);
            if (themeService != null) {
                String styleStr = themeService.getUnlockStyle();
                if (styleStr != null) {
                    // An empty string counts as no style, so it never reaches the JSON parser.
                    String cleanStyle = styleStr.length() > 0 ? styleStr : null;
                    if (cleanStyle != null) {
                        unlockStyleJson = new JSONObject(cleanStyle);
                    }
                }
            }
        } catch (Throwable e) {
            // sneakyThrow never returns normally; the throw keyword only marks that this path ends
            // here.
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable (including the checked JSONException) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
