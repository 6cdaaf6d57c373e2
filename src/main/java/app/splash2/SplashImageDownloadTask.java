/*
 * Background task that downloads one splash image to disk through SplashUtils. A null or empty URL
 * is only logged.
 */
package app.splash2;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;

public final class SplashImageDownloadTask implements Runnable {
    public final String url;

    public SplashImageDownloadTask(String url) {
        this.url = url;
    }

    @Override // java.lang.Runnable
    public void run() {
        String url = this.url;
        if (TextUtils.isEmpty(url)) {
            ThemeLog.d("SplashUtils", "failed to download splash as url is empty");
        } else {
            SplashUtils.saveSplashImage2Disk(ThemeApp.getInstance(), url);
        }
    }
}
