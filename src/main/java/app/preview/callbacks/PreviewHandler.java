/*
 * Handles two message codes for the online preview on the looper of the thread that created the
 * handler. Code 104 starts the account check and download and then clears the notificationBuy
 * flag; code 105 hides the collecting bubbles text. Any other code is ignored.
 */
package app.preview.callbacks;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evmerel.theme.R;
import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;

public final class PreviewHandler extends Handler {

    public final ResPreviewOnline preview;

    public PreviewHandler(ResPreviewOnline preview) {
        super();
        this.preview = preview;
    }

    @Override
    public void handleMessage(Message msg) {
        ResPreviewOnline preview = this.preview;
        if (msg.what == 104) {
            preview.checkAccountAndDownload(false, false);
            if (null != preview.arguments) {
                // The flag is cleared after the call so that a later read of the arguments does
                // not find it still set.
                preview.arguments.putBoolean("notificationBuy", false);
            }
        } else if (msg.what == 105) {
            preview.basicInfoLayout.findViewById(R.id.collecting_bubbles_text).setVisibility(View.GONE);
        }
    }
}
