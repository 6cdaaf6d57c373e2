/*
 * Swallows clicks: the handler deliberately does nothing.
 */
package app.dispatch2;

import android.view.View;

public final class EmptyClickListener implements
    View.OnClickListener {

    @Override
    public void onClick(View view) {
    }
}
