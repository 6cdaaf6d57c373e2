/*
 * Starts a silent file download from a background thread. doInBackground checks cancellation, the
 * application instance and network state in that order. On the first failing check it posts an
 * H5ResDownloadEventMessage(false) and stops. If every check passes, it packs the constructor's
 * URL, directory, file name and a fixed receiver name into a ShareRequestBuilder and hands it to
 * DownloadUtils. Every path returns an empty string, so the returned value carries no outcome.
 */
package com.evmerel.theme.h5module.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.eventbus.H5ResDownloadEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ShareRequestBuilder;
import com.evmerel.theme.utils.ToastUtils;

import app.eventbus.EventBusHelper;

public class DownloadExResTask extends AsyncTask<String, String, String> {

    private String TAG = "DownloadResTask";
    private String mDownloaddDir;
    private String mFileName;
    private String mdownloadUrl;
    /**
     * Read only by the network check, to decide whether to show a toast; resetContext clears it so
     * the task no longer holds the context.
     */
    private Context mContext;

    public DownloadExResTask(Context context, String downloadUrl, String downloadDir, String fileName) {
        mdownloadUrl = downloadUrl;
        mDownloaddDir = downloadDir;
        mFileName = fileName;
        mContext = context;
    }

    @Override
    public String doInBackground(String... strings) {

        if (this.isCancelled()) {
            EventBusHelper.getDefault().post(new H5ResDownloadEventMessage(false));
            return "";
        }

        if (ThemeApp.getInstance() == null) {
            EventBusHelper.getDefault().post(new H5ResDownloadEventMessage(false));
            return "";
        }

        if (NetworkUtilities.isNetworkDisConnect()) {
            // After resetContext the field is null, and instanceof is false for null, so the toast
            // is shown in that case too.
            if (!(mContext instanceof Activity)) {
                ToastUtils.showNetworkErrorToast();
            }
            EventBusHelper.getDefault().post(new H5ResDownloadEventMessage(false));
            return "";
        }

        ShareRequestBuilder builder = new ShareRequestBuilder();
        builder.appendUrl(mdownloadUrl).appendPath(mDownloaddDir).appendFileName(mFileName).appendReceiver("H5DownloadClassForEventBus");

        // The application instance is passed rather than mContext, so the download does not depend
        // on the context that resetContext may clear.
        DownloadUtils.startSilentDownload(ThemeApp.getInstance(), builder);
        return "";
    }


    /**
     * Nothing in doInBackground publishes progress, so this only defers to the base class.
     */
    @Override
    public void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }


    public void resetContext() {
        mContext = null;
    }

}
