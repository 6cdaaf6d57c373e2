/*
 * Dialog button handler with an empty body, so the click has no effect beyond what the dialog does
 * by itself.
 */
package app.dispatch2;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
