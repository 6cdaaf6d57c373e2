/*
 * Exposes packPostString to page JavaScript and forwards the data to JsDataPacker with the
 * WebView's URL, which decides trust.
 */
package jsbridge;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class JsBridge {
    public WebView webView = null;

    @JavascriptInterface
    public String packPostString(String data, String oldArgs) {
        if (webView == null) {
            return JsDataPacker.packPostData(null, data, oldArgs);
        }

        return JsDataPacker.packPostData(webView.getUrl(), data, oldArgs);
    }
}
