/*
 * Starts one silent file download off the main thread, using the url, directory, file name and
 * receiver given at construction. If the task is cancelled or the application instance is missing,
 * it posts a failed H5ResDownloadEventMessage and stops. If the network is down, it also shows the
 * network error toast before posting the failure. Otherwise it hands the request to DownloadUtils.
 * No success event is posted here, and the returned string is always empty.
 */
package com.evmerel.theme.h5module.task;

import android.os.AsyncTask;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.eventbus.H5ResDownloadEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ShareRequestBuilder;
import com.evmerel.theme.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class DownloadResTask extends AsyncTask<String, String, String> {
    private String TAG = "DownloadResTask";
    private String mdownloadUrl;
    private String mDownloaddDir;
    private String mFileName;
    private String mDownloadReceiver;

    public DownloadResTask(String download_url, String filePath, String fileName, String callfunc) {
        this.mdownloadUrl = download_url;
        this.mDownloaddDir = filePath;
        this.mFileName = fileName;
        this.mDownloadReceiver = callfunc;

    }

    @Override
    public String doInBackground(String... param) {
        if (isCancelled() || ThemeApp.getInstance() == null) {
            EventBus.getDefault().post(new H5ResDownloadEventMessage(false));
            return "";
        }

        // Checked after cancellation, so a cancelled task posts its failure without showing the
        // network toast.
        if(NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            EventBus.getDefault().post(new H5ResDownloadEventMessage(false));
            return "";
        }

        ShareRequestBuilder params = new ShareRequestBuilder();
        // Url, directory, file name and receiver go to DownloadUtils unchanged, with no null
        // or empty check here.
        params.appendUrl(mdownloadUrl).appendPath(mDownloaddDir).appendFileName(mFileName).appendReceiver(mDownloadReceiver);
        // 启动下载
        DownloadUtils.startSilentDownload(ThemeApp.getInstance(), params);
        return "";
    }

    @Override
    public void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }

}
