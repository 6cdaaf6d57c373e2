package app.download.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

public interface JsBridge {

    void sendResult(String callback, String result);

    void startBridge(String param);

    void setHandler(WebViewWrapper webViewWrapper);

    void onRelease();

    String getUrl();

    void requestProgress(String callback, JSONArray packages, JSONObject pkgInfo);

    void requestStatus(String callback, JSONArray packages, JSONObject pkgInfo);

    void downloadApp(String param);

    /** A bridge that cannot hand a download to the browser ignores the call. */
    default void browserDownloadApp(String pkgName, String channelId) {
    }
}
