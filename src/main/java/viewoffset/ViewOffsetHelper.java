package viewoffset;

import android.view.View;

/**
 * Shifts a view vertically by a refresh drag offset.
 */
public final class ViewOffsetHelper {
    private ViewOffsetHelper() {
    }

    public static void applyOffset(float offset, View view) {
        if (view != null) {
            view.setTranslationY(offset);
        }
    }
}
