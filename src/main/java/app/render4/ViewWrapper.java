/*
 * Stores one View, given at construction, as a ReplayListener.
 */
package app.render4;

import android.view.View;

public final class ViewWrapper implements ReplayListener {

    public final View view;

    public ViewWrapper(View view) {
        this.view = view;
    }
}
