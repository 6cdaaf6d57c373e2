/*
 * Click handler that calls dismiss on its held LorvoVioWindow whenever the listened view is
 * clicked.
 */
package app.lorvovio;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final LorvoVioWindow popup;

    public DismissClickListener(LorvoVioWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
