/*
 * Builds the press-feedback drawable that preferences use as their click background, constructed
 * from the context alone.
 */
package androidx.preference;

import android.content.Context;

import app.pressfeedback.VClickDrawable;

public class VComponentProxy {

    public static VClickDrawable createBackgroundDrawable(Context context, int radius, boolean hasBackgroundThemeColor) {
        return  new VClickDrawable(context);
    }
}
