/*
 * WebChromeClient that passes each load-progress value from WebView, 0 to 100, to an optional
 * CashierPageListener; with no listener set, only the default handling runs.
 */
package pay.webbridge;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient {

    public CashierPageListener listener;

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
        if (listener != null)
            listener.onProgressChanged(newProgress);
	}
}
