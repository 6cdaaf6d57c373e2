/*
 * Same as JsBridge but for the imported WebView type; while webView is unset, data is packed as if
 * from an untrusted page.
 */
package jsbridge;

import android.webkit.JavascriptInterface;

import com.vivo.v5.webkit.WebView;

public class V5JsBridge {
    public WebView webView = null;

    @JavascriptInterface
    public String packPostString(String data, String oldArgs) {
        if (webView == null) {
            return JsDataPacker.packPostData(null, data, oldArgs);
        }

        return JsDataPacker.packPostData(webView.getUrl(), data, oldArgs);
    }

}
