/*
 * Handles the text body of the splash-info request. A missing or unparseable body, a "stat" of 210
 * (which also clears the cached splash JSON), an offline network or missing storage permission all
 * end in SplashManager.getSplashBack. On a "stat" of 200, the parsed SplashInfo gets a screen
 * ratio and a local image path. The handler queues a download of the GIF, or failing that the
 * foreground image, on ThreadManager if that file is not cached yet. It then passes the info and
 * callback to SplashUtils.saveSplashInfo.
 */
package app.splash2;

import android.text.TextUtils;

import com.android.volley.Response;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.splash.SplashInfo;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PreviewRatioUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class SplashInfoResponseHandler implements Response.Listener<String> {
    public final SplashCallback callback;

    public SplashInfoResponseHandler(SplashCallback splashCallback) {
        this.callback = splashCallback;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String response) {
        JSONObject json;
        // A null or empty body and a body that fails to parse both end with json as null and take
        // the same fallback path.
        if (TextUtils.isEmpty(response)) {
            json = null;
        } else {
            try {
                json = new JSONObject(response);
            } catch (JSONException e) {
                androidx.profileinstaller.c_2.z(e, new StringBuilder("onResponse: "), "SplashUtils");
                json = null;
            }
        }
        SplashCallback splashCallback = this.callback;
        if (json == null) {
            ThemeLog.v("SplashUtils", "retriveSplashInfo Err: response is null");
            if (splashCallback != null) {
                ((SplashManager) splashCallback).getSplashBack();
                return;
            }
            return;
        }
        // optInt returns 0 when "stat" is absent or not a number, so neither branch below matches
        // and the method returns without notifying the callback.
        int optInt = json.optInt("stat");
        if (210 == optInt) {
            ThemeLog.d("SplashUtils", "retriveSplashInfo, STATE_CLEAR_AD");
            SplashUtils.clearCacheJson(ThemeApp.getInstance());
            if (splashCallback != null) {
                ((SplashManager) splashCallback).getSplashBack();
                return;
            }
            return;
        }
        // If SplashInfo.fromJson returns null, nothing further happens and no callback is made.
        if (200 == optInt) {
            SplashInfo info = SplashInfo.fromJson(json);
            if (info != null) {
                // The ratio is looked up for the screen id that ThemeUtils reports as focused.
                info.screenRatio = PreviewRatioUtils.getScreenRatio(ThemeUtils.getFocusScreenId(ThemeApp.getInstance()));
                // From Android T onward the storage permission is not checked. Earlier versions
                // need WRITE_EXTERNAL_STORAGE before anything is cached.
                if (ThemeUtils.isAndroidTLater() || ThemeUtils.isPermissionGranted(ThemeApp.getInstance(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    if (ThemeApp.getInstance() != null && NetworkUtilities.isNetworkDisConnect()) {
                        ThemeLog.d("SplashUtils", "retriveSplashInfo, network is not available to save cache");
                        if (splashCallback != null) {
                            ((SplashManager) splashCallback).getSplashBack();
                            return;
                        }
                        return;
                    }
                    String gifUrl = info.gifUrl;
                    // A GIF URL takes precedence over the foreground image. The literal string
                    // "null" counts as absent, as does an empty URL.
                    if (!TextUtils.isEmpty(gifUrl) && !"null".equals(gifUrl)) {
                        info.gifPath = SplashUtils.getSplashImagePath(ThemeApp.getInstance(), info.gifUrl);
                        if (!SplashUtils.isSlashImageCached(ThemeApp.getInstance(), info.gifPath)) {
                            // The download only runs in the background, so saveSplashInfo is
                            // called without waiting for the image file to exist.
                            ThreadManager.getInstance().postRunnable(new SplashImageDownloadTask(info.gifUrl));
                        }
                        SplashUtils.saveSplashInfo(info, splashCallback);
                        return;
                    }
                    String fgUrl = info.fgUrl;
                    // When neither URL is usable, the method returns without notifying the
                    // callback.
                    if (TextUtils.isEmpty(fgUrl) || "null".equals(fgUrl)) {
                        return;
                    }
                    info.imagePath = SplashUtils.getSplashImagePath(ThemeApp.getInstance(), info.fgUrl);
                    if (!SplashUtils.isSlashImageCached(ThemeApp.getInstance(), info.imagePath)) {
                        ThreadManager.getInstance().postRunnable(new SplashImageDownloadTask(info.fgUrl));
                    }
                    SplashUtils.saveSplashInfo(info, splashCallback);
                    return;
                }
                ThemeLog.d("SplashUtils", "retriveSplashInfo, no permission to save cache");
                if (splashCallback != null) {
                    ((SplashManager) splashCallback).getSplashBack();
                }
            }
        }
    }
}
