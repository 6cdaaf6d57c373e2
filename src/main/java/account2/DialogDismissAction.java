/*
 * Click handler that dismisses an alert dialog and then passes the click to an optional dialog
 * listener, with the dialog and a which value of 0.
 */
package account2;

import android.content.DialogInterface;
import android.view.View;

import com.evmerel.theme.os.app.AlertDialog;

public class DialogDismissAction implements View.OnClickListener{
    public final AlertDialog dialog;
    public final DialogInterface.OnClickListener listener;

    public DialogDismissAction(AlertDialog dialog, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (null != dialog) {
            dialog.dismiss();
        }

        if (null != listener) {
            // Runs after dismiss, so the listener is called once the dialog has been dismissed.
            listener.onClick(dialog, 0);
        }
    }
}
