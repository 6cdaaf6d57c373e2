/*
 * Sends an install-notify report for a download to the stored URL, turning the download's status
 * into the report's status code. It does its work in run(), so it can be posted to any thread or
 * executor.
 */
package download.update;

import app.oma.InstallNotifier;
import app.oma.InstallNotifyParams;

import com.evmerel.theme.utils.ThemeLog;

import java.net.URL;

public final class InstallNotifyTask implements Runnable {
    public final URL installNotifyUrl;
    public final int statusCode;

    public InstallNotifyTask(URL installNotifyUrl, int statusCode) {
        this.installNotifyUrl = installNotifyUrl;
        this.statusCode = statusCode;
    }

    @Override
    public void run() {
        // send installation notify.
        InstallNotifyParams installNotifyParams = new InstallNotifyParams();
        installNotifyParams.setInstallNotifyUrl(installNotifyUrl);
        // Status 492 is reported as 953, which the log labels as non-acceptable content. Any other
        // status, including success codes, becomes 902, which the log labels as user cancelled.
        if (statusCode == 492) {
            installNotifyParams.setStatusCode(953);
            ThemeLog.i("DownloadManager/OMA",
                    "DownloadService: deleteDownload(): nofiyUrlThread: "
                            + "before install notify:NON_ACCEPTABLE_CONTENT");
        } else {
            installNotifyParams.setStatusCode(902);
            ThemeLog.i("DownloadManager/OMA",
                    "DownloadService: deleteDownload(): nofiyUrlThread: "
                            + "before install notify:USER_CANCELLED");
        }
        InstallNotifier.installNotify(installNotifyParams, null);
    }
}
