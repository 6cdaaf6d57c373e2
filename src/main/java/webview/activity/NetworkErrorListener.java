package webview.activity;

import com.vivo.webviewsdk.ui.activity.BaseWebActivity;
import com.vivo.webviewsdk.ui.widget.NetWorkErrorLayout;

/**
 * Holds the activity for the error layout; no callback methods are overridden here.
 */
public class NetworkErrorListener implements NetWorkErrorLayout.Callback {

    public final BaseWebActivity activity;

    public NetworkErrorListener(BaseWebActivity activity) {
        this.activity = activity;
    }

}
