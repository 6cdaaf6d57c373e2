package app.privacy;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.vivo.wallet.pay.plugin.webview.g_2;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final View.OnCreateContextMenuListener owner;
    public final int mode;

    public DialogKeyListener(View.OnCreateContextMenuListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Mode 0 requires owner to be a PrivacyDialog and any other mode a g_2. A mismatch throws
        // ClassCastException.
        switch (mode) {
            case 0:
                PrivacyDialog dialog = (PrivacyDialog)owner;
                if (dialog.callback != null) {
                    return dialog.callback.onKeyListener(dialogInterface, keyCode, event);
                }
                return false;
            default:
                g_2 fragment = (g_2)owner;
                // Acts once per back press, on key release with no repeat, and only when s is set.
                if (fragment.s != null && event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    fragment.s.returnCurrentPayDiscountInfo();
                    fragment.dismiss();
                }
                break;
        }
        // Other modes never consume the key, so default handling still follows.
        return false;
    }
}
