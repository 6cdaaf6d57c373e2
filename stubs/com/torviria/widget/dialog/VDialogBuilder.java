// Stands in for the UI library's VDialogBuilder (vendor code that no registry serves): an alert dialog
// builder of a dialog type; the progress type (-1) shows a progress bar as its content.
package com.torviria.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.torviria.widget.components.progress.VProgressBar;

public class VDialogBuilder extends AlertDialog.Builder {
    /** The dialog type that shows a progress bar. */
    public static final int TYPE_PROGRESS = -1;

    private View contentView;

    public VDialogBuilder(Context context, int type) {
        super(context);
        if (type == TYPE_PROGRESS) {
            VProgressBar progressBar = new VProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            contentView = progressBar;
            setView(progressBar);
        }
    }

    /** The dialog's content view (a progress bar for the progress type), or null. */
    public View getContentView() {
        return contentView;
    }
}
