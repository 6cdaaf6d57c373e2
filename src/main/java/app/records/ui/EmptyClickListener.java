/*
 * No-op click listener, used as the forward target of the delete dialog's cancel button.
 */
package app.records.ui;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    }
}
