/*
 * Reports page-load progress from the web view to the hosting TipsJumperActivity's loading view,
 * then lets the base client handle it as well. The constructor casts the context, so the context
 * must be a TipsJumperActivity. Because the activity is held weakly, progress events that arrive
 * after it is collected skip the update.
 */
package welvetia.feedback;

import android.content.Context;
import android.webkit.WebView;

import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.tipshelper.ui.TipsJumperActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ProgressChromeClient extends HtmlWebChromeClient {
    public final WeakReference activityRef;

    public ProgressChromeClient(Context context) {
        super(context);
        this.activityRef = new WeakReference((TipsJumperActivity) context);
    }

    @Override 
    public final void onProgressChanged(WebView view, int progress) {
        TipsJumperActivity activity;
        Reference reference = this.activityRef;
        if (reference != null && (activity = (TipsJumperActivity) reference.get()) != null) {
            activity.mLoadingView.setProgress(progress);
        }
        super.onProgressChanged(view, progress);
    }
}
