/*
 * A view that displays a drawable and can swap it for another.
 */
package app.transition;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface DrawableTarget {
    Drawable getCurrentDrawable();

    View getView();

    void setDrawable(Drawable drawable);
}
