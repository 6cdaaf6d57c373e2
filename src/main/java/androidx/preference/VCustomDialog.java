/*
 * Builds the dialog for a preference from its DialogParams and chooses between a single-choice
 * list dialog and a custom-view dialog by the params' style. initDialog configures a
 * VDialogBuilder with the title, buttons and content, using the inherited mContext rather than its
 * context argument. It stores the created dialog in mVDialog and returns it. Any other style
 * returns whatever mVDialog already holds, which is null if nothing was built before.
 */
package androidx.preference;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.torviria.core.utils.VStyleUtils;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.dialog.VDialogBuilder;

class VCustomDialog extends CustomDialog {
    /**
     * Holds the last dialog built by initDialog; it is also the return value when the style
     * matches neither case.
     */
    private Dialog mVDialog;

    public VCustomDialog(final Context context, final DialogParams params) {
        super(context, params);
    }

    @Override
    public Dialog initDialog(Context context, final DialogParams dialogParams) {
        int dialogStyle = dialogParams.getStyle();
        switch (dialogStyle) {
            // Style 1 is a single-choice list whose initially checked row and click listener come
            // from the params.
            case 1:
                VDialogBuilder alertDialog = new VDialogBuilder(mContext, -4);
                alertDialog.setSingleChoiceItems(dialogParams.getSingleChoiceItems(),
                        dialogParams.getDefaultSingleChoiceIndex(), dialogParams.getOnClickListener());
                alertDialog.setTitle(dialogParams.getDialogTitle());
                // A button is added only when its text is non-empty, so a null or empty label
                // leaves that button off.
                if (!TextUtils.isEmpty(dialogParams.getNegativeButtonText())) {
                    // This wrapper calls the caller's listener and then dismisses the dialog, so
                    // the dialog closes after the listener returns; the listener must be non-null
                    // once a label is set.
                    alertDialog.setNegativeButton(dialogParams.getNegativeButtonText(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialogParams.getNegativeOnClickListener().onClick(dialog, which);
                            dialog.dismiss();
                        }
                    });
                }
                if (!TextUtils.isEmpty(dialogParams.getPositiveButtonText())) {
                    // The positive wrapper only forwards the click and does not dismiss the dialog
                    // here.
                    alertDialog.setPositiveButton(dialogParams.getPositiveButtonText(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialogParams.getPositiveOnClickListener().onClick(dialog, which);
                        }
                    });
                }
                mVDialog = alertDialog.create();
                break;
            case 2:
                // The builder type stays -1 unless both buttons have labels and the compat style
                // is off; for example, both labels set with compat off gives -2, while a missing
                // label or compat on keeps -1.
                int type = -1;
                if (!TextUtils.isEmpty(dialogParams.getNegativeButtonText())
                        && !TextUtils.isEmpty(dialogParams.getPositiveButtonText())
                        && !VStyleUtils.isCompatStyle()) {
                    type = -2;
                }
                VDialogBuilder vAlertDialog = new VDialogBuilder(mContext, type);
                vAlertDialog.setTitle(dialogParams.getDialogTitle());
                if (!TextUtils.isEmpty(dialogParams.getNegativeButtonText())) {
                    vAlertDialog.setNegativeButton(dialogParams.getNegativeButtonText(), dialogParams.getNegativeOnClickListener());
                }
                if (!TextUtils.isEmpty(dialogParams.getPositiveButtonText())) {
                    vAlertDialog.setPositiveButton(dialogParams.getPositiveButtonText(), dialogParams.getPositiveOnClickListener());
                }
                mVDialog = vAlertDialog.create();
                // The created dialog's class decides which setView is called; if it is neither
                // type, the params' view is not attached.
                if (mVDialog instanceof VDialog) {
                    ((VDialog) mVDialog).setView(dialogParams.getView());
                } else if (mVDialog instanceof AlertDialog) {
                    ((AlertDialog) mVDialog).setView(dialogParams.getView());
                }
                break;
        }
        return mVDialog;
    }
}
