/*
 * Confirm handler of the rename dialog. While the network is disconnected it only shows a network
 * error toast, and it ignores an empty field. Otherwise it passes the field text to the optional
 * rename callback.
 */
package app.makefont;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ToastUtils;
import com.torviria.widget.edittext.VEditText;

public final class SubmitClickListener implements View.OnClickListener {

    public final VEditText editText;
    public final RenameCallback callback;

    public SubmitClickListener(VEditText editText, RenameCallback callback) {
        this.editText = editText;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        Editable editableText = editText.getText();
        String textToSend = TextUtils.isEmpty(editableText) ? "" : editableText.toString();
        // textToSend is computed before this check, but an empty field returns here anyway, so the
        // callback only ever receives non-empty text.
        if (TextUtils.isEmpty(editableText)) {
            return;
        }

        if (callback != null) {
            // The dialog is not dismissed here; the callback decides what follows.
            callback.onTextChanged(textToSend);
        }
    }
}
