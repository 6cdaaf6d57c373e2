package webview.activity;

import com.vivo.webviewsdk.ui.activity.BaseWebActivity;
import com.vivo.webviewsdk.ui.widget.NetWorkErrorLayout;

/**
 * The error layout's refresh button: hides the error and loads the page again.
 */
public class NetworkErrorListener implements NetWorkErrorLayout.RefreshListener {

    public final BaseWebActivity activity;

    public NetworkErrorListener(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.errorContainer.hideError();
        activity.refreshContent();
    }

}
