/*
 * Closes a popup when a view is clicked, by calling dismiss() on the window stored at
 * construction.
 */
package app.tips;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final int mode;
    public final LorvoVioWindowBase popup;

    /**
     * Takes a LorvoVioWindow but keeps it as LorvoVioWindowBase, since only dismiss() is needed.
     */
    public DismissClickListener(LorvoVioWindow popup, int mode) {
        this.mode = mode;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        // Cases 0 to 4 and the default branch all make the same dismiss() call, so any int mode,
        // including negative or large values, gives identical behaviour.
        switch (mode) {
            case 0:
                popup.dismiss();
                break;
            case 1:
                popup.dismiss();
                break;
            case 2:
                popup.dismiss();
                break;
            case 3:
                popup.dismiss();
                break;
            case 4:
                popup.dismiss();
                break;
            default:
                popup.dismiss();
                break;
        }
    }
}
