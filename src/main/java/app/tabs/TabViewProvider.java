/*
 * Supplies a tab's icon and text views, plus a selection hook that does nothing by default.
 */
package app.tabs;

import android.widget.ImageView;
import android.widget.TextView;

public interface TabViewProvider {

    ImageView getIconView();

    TextView getTextView();

    default void onSelectionChanged(boolean selected) {
        // No-op
    }
}
