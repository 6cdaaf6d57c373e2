/*
 * Dismisses the given alert dialog when a view is clicked, then passes the click to the optional
 * listener with the dialog and a which value of 0. A null dialog or a null listener only skips its
 * own step.
 */
package account2;

import android.content.DialogInterface;
import android.view.View;

import com.evmerel.theme.os.app.AlertDialog;

/**
 * Dialog消失处理器。
 */
public class DialogDismissHandler implements View.OnClickListener{
    public final AlertDialog dialog;
    public final DialogInterface.OnClickListener listener;

    public DialogDismissHandler(AlertDialog dialog, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (null != dialog) {
            dialog.dismiss();
        }

        if (null != listener) {
            listener.onClick(dialog, 0);
        }
    }
}
