package app.tips;

import android.content.Context;

/**
 * Adds only the DEFAULT_STYLE constant; all popup behavior comes from LorvoVioWindowBase.
 */
public class LorvoVioWindow extends LorvoVioWindowBase {
    public static final int DEFAULT_STYLE = 0;
    public LorvoVioWindow(Context context) {
        super(context);
    }
}
