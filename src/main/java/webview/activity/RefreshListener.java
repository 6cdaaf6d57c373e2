/*
 * Pull-to-refresh handler that reloads content through the activity's refreshContent each time
 * onRefresh fires.
 */
package webview.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vivo.webviewsdk.ui.activity.BaseWebActivity;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final BaseWebActivity activity;

    public RefreshListener(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshContent();
    }
}
