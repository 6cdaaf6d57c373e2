package app.dispatch2;

import android.os.BaseBundle;
import android.os.Handler;
import android.os.Message;

import com.evmerel.theme.R;
import com.evmerel.theme.preview.ResLitePreviewBase;
import com.evmerel.theme.preview.ResLitePreviewOnline;

/**
 * Handles messages 104 and 105.
 */
public final class PreviewMessageHandler extends Handler {
    public final ResLitePreviewOnline preview;

    public PreviewMessageHandler(ResLitePreviewOnline self) {
        this.preview = self;
    }

    @Override
    public void handleMessage(Message message) {
        int i = message.what;
        ResLitePreviewBase preview = this.preview;
        // 104 starts the buy flow, not from a user click. It then sets notificationBuy to false in the
        // arguments, when there are any.
        if (i == 104) {
            preview.onClickBuyEventNow(false);
            BaseBundle bundle = preview.arguments;
            if (bundle != null) {
                bundle.putBoolean("notificationBuy", false);
            }
        } else if (i == 105) {
            // 8 is View.GONE.
            preview.basicInfoLayout.findViewById(R.id.collecting_bubbles_text).setVisibility(8);
        }
    }
}
