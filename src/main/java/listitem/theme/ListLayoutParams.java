/*
 * Adds nothing to MarginLayoutParams; each constructor forwards to its superclass counterpart,
 * building from XML attributes, from an explicit width and height, or from existing params.
 */
package listitem.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ListLayoutParams extends ViewGroup.MarginLayoutParams {
    public ListLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ListLayoutParams(int width, int height) {
        super(width, height);
    }

    public ListLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
