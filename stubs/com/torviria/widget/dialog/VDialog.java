// Stands in for the UI library's VDialog (vendor code that no registry serves): a plain dialog.
package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;

public class VDialog extends Dialog {

    public VDialog(Context context) {
        super(context);
    }

    public VDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
