package androidx.preference;

import android.app.Dialog;
import android.content.Context;

// Stands in for androidx.preference.CustomDialog of the UI vendor's preference fork (vendor code
// that no registry serves): a dialog that a preference builds from its DialogParams.
abstract class CustomDialog {
    protected final Context mContext;

    CustomDialog(Context context, DialogParams params) {
        this.mContext = context;
    }

    public abstract Dialog initDialog(Context context, DialogParams dialogParams);
}
