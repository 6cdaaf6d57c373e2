/*
 * Removes the GoldTaskManager's current snack bar from the parent view when the snack bar asks to
 * be deleted.
 */
package com.evmerel.theme.utils;

import android.view.ViewGroup;

import com.evmerel.theme.widget.GoldTaskSuccessSnackBar;

public final class CpdTaskSnackBarCallback implements GoldTaskSuccessSnackBar.CpdTaskCallBack {
    public final GoldTaskManager host;
    public final ViewGroup parentView;

    public CpdTaskSnackBarCallback(GoldTaskManager host, ViewGroup parentView) {
        this.host = host;
        this.parentView = parentView;
    }

    @Override
    public void delCpdTaskSnackBar() {
        // The bar is read from the host at call time, so whichever bar the host holds now is the
        // one removed.
        GoldTaskSuccessSnackBar snackBar = host.snackBar;
        if (snackBar != null) {
            parentView.removeView(snackBar);
        }
    }
}
