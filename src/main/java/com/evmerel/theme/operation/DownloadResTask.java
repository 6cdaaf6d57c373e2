/*
 * Starts a silent download of one H5 resource off the main thread, using the url, directory, file
 * name and receiver given to the constructor. doInBackground posts an
 * H5ResDownloadEventMessage(false) when the task is cancelled, the application instance is missing
 * or the network is down. Otherwise it hands a ShareRequestBuilder to
 * DownloadUtils.startSilentDownload.
 */
package com.evmerel.theme.operation;

import android.os.AsyncTask;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.eventbus.H5ResDownloadEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ShareRequestBuilder;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.DownloadUtils;

import app.eventbus.EventBusHelper;

public class DownloadResTask extends AsyncTask<String, String, String> {
    private String TAG = "DownloadResTask";
    private String mdownloadUrl;
    private String mDownloaddDir;
    private String mDownloadReceiver;
    private String mFileName;

    /**
     * The execute arguments are not read, and every value comes from the fields. The result is
     * always an empty string.
     */
    @Override
    public String doInBackground(String... strings) {
        if (isCancelled()||ThemeApp.getInstance()==null) {
            EventBusHelper.getInstance().post(new H5ResDownloadEventMessage(false));
            return "";
        }

        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            EventBusHelper.getInstance().post(new H5ResDownloadEventMessage(false));
            return "";
        }
        ShareRequestBuilder srb = new ShareRequestBuilder();
        srb.appendUrl(mdownloadUrl)
                .appendPath(mDownloaddDir)
                .appendFileName(mFileName)
                .appendReceiver(mDownloadReceiver);
        // Returns once the download is handed off, and no event is posted on this path.
        DownloadUtils.startSilentDownload(ThemeApp.getInstance(), srb);
        return "";
    }

    @Override
    public void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }

    public DownloadResTask(String downloadUrl, String mDownloaddDir, String mFileName, String mDownloadReceiver) {
        this.mdownloadUrl = downloadUrl;
        this.mDownloaddDir = mDownloaddDir;
        this.mFileName = mFileName;
        this.mDownloadReceiver = mDownloadReceiver;
    }
}
