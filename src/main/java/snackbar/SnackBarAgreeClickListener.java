/*
 * Click handler that first dismisses the snack bar, using runDismissAnimation when currentType is
 * 5 and hideSnackLayout otherwise. It then calls the layout's doAgreeClick callback if one is set.
 */
package snackbar;

import android.view.View;

import com.evmerel.theme.snackbar.SnackBarLayout;

public final class SnackBarAgreeClickListener implements View.OnClickListener {
    public final SnackBarLayout layout;

    public SnackBarAgreeClickListener(SnackBarLayout snackBarLayout) {
        this.layout = snackBarLayout;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.layout.currentType == 5) {
            this.layout.runDismissAnimation();
        } else {
            this.layout.hideSnackLayout();
        }
        // The callback is read at click time, so one set after this listener was created is still
        // used.
        SnackBarActionCallback snackBarActionCallback = this.layout.clickCallback;
        if (snackBarActionCallback != null) {
            snackBarActionCallback.doAgreeClick();
        }
    }
}
