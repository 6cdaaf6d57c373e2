/*
 * Runs one download: an HTTP GET, or a form POST when the URL has a query, streamed into a
 * destination file and resumed with a Range header when a non-empty partial file exists. run loops
 * over executeDownload, which prepares resume state and headers, checks the record and network,
 * and passes a 200 or 206 that fits the resume state to transferData. Other responses go to
 * handleExceptionalStatus, which throws RetryDownload so run builds a new request, or
 * StopRequestException carrying a final status. run's finally block records that status unless
 * skipDownload is set, then dequeues the download and releases the wake lock.
 */
package com.evmerel.theme.resdownload.thread;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Pair;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.datamanager.bean.ThemeNotificationType;
import com.evmerel.theme.download.common.Constants;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.download.facadeinterface.SystemFacade;
import com.evmerel.theme.download.utils.DownloadFileUtils;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.resdownload.exception.StopRequestException;
import com.evmerel.theme.services.commercialize.SkinService;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ResDownloadUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.DownloadUtils;

import auth.challenge.AuthChallenge;
import downloadhelper.DrmUtils;
import downloadhelper.Helpers;
import downloadinfo.DownloadInfo;
import downloadio.DrmConverter;
import android.net.WebAddress;
import app.download3.DownloadHandler;
import downloadstorage.DownloadStorage;
import app.storage.StorageDeviceUtils;
import lasterror.LastError;
import app.oma.InstallNotifier;
import app.oma.InstallNotifyParams;
import app.resmgr.ResMgrFactoryProvider;
import app.builder.ThemeNotificationBuilder;
import app.builder.DownloadTaskWrapper;
import router.ServiceLocator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SyncFailedException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.auth.DigestScheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;

import android.util.Log;
import org.greenrobot.eventbus.EventBus;

/**
* A class which implements the actual download logic.
*/
public class DownloadThread extends Thread {

    public static final int NONE = 0;
    /**
     * 60 * 10 * 60000 ms is 36,000,000 ms, which is ten hours. run passes it to acquire, so the
     * partial wake lock also times out by itself and does not depend only on the release call in
     * run's finally block.
     */
    public static final int WAKE_LOCK_TIMEOUT_MS = 60 * 10 * 60000;

    public static final String TAG = "DownloadThread";
    /**
     * run compares the download's class name and package name against these two constants,
     * ignoring case. Only for that exact pair, and only when the notified status is 198, does it
     * call sendIntentIfRequested after the final database update.
     */
    public static final String FINSKY_RECEIVER_CLASS =
            "com.google.android.finsky.download.DownloadBroadcastReceiver";
    public static final String VENDING_PACKAGE = "com.android.vending";

    /**
     * Set by executeDownload when the record id is no longer found in the download database. run
     * then skips destination cleanup and the final status update, and only dequeues the id and
     * releases the wake lock.
     */
    public boolean skipDownload = false;
    public final Context context;
    public final SystemFacade systemFacade;
    public final DownloadInfo downloadInfo;

    public final DownloadStorage storage;
    /**
     * Cleared by verifyNetworkUsable and read by checkPausedOrCanceled after every chunk; when
     * true, the network check runs again before the next read. It is volatile so that a write from
     * another thread is seen by the download thread without locking.
     */
    public volatile boolean networkCheckNeeded;  //是否需要检查网络

    /**
     * Header and authentication data for one executeDownload call. A fresh instance is made per
     * call, so a RetryDownload restart begins with no parsed challenge and no header values.
     */
    public static class ResponseState {
        /**
         * Filled from Content-Length by parseResponseHeaders or, on resume, from the stored total
         * by resumePartialFile. verifyContentLength parses it as the expected final byte count,
         * and checkPausedOrCanceled writes it as total_bytes.
         */
        public String headerContentLength;
        public String headerContentDisposition;
        public String headerContentLocation;
        /**
         * Stays 0 until handleExceptionalStatus parses a WWW-Authenticate challenge. The
         * challenge's scheme value is copied in, and executeDownload maps 1 to a BasicScheme and 2
         * to a DigestScheme for preemptive authentication.
         */
        public int authScheme = 0;
        public AuthChallenge authHeader = null;
        public String host = null;
        /**
         * Set only after a 401 that carried a challenge; executeDownload's do-while loop makes
         * another pass, with credentials, while it is true.
         */
        public boolean needAuthRetry = false;
        /**
         * Host, port and scheme are refreshed from state.url at the start of each authentication
         * pass; the host feeds the AuthScope for the credentials.
         */
        public int port = -1;
        public String scheme = null;
    }

    /**
     * Opened by prepareDestinationFile when the MIME type needs DRM conversion. writeToFile then
     * converts every chunk through it, and cleanupDestination closes it and takes its return value
     * as the status that decides whether the file is deleted.
     */
    public DrmConverter drmConverter;

    /**
     * Mutable per-run copy of the DownloadInfo record shared by every step of the download. run
     * reads countRetry, retryAfter, gotData, fileName, requestUri and mimeType from it for the
     * final database update.
     */
    public static class DownloadState {
        public long id;
        public FileOutputStream stream;
        public String fileName;
        public String mimeType;
        /**
         * Set when the outcome is a retry-later status: a 503, a 200 while resuming, or a network
         * error while failures are under five. notifyDownloadCompleted receives it as
         * isCompletedNotSucc, which decides how numfailed changes.
         */
        public boolean countRetry = false;
        /**
         * Milliseconds after handleServiceUnavailable has processed Retry-After; 0 otherwise. It
         * is written to the method column of the record.
         */
        public int retryAfter = 0;
        /**
         * Counts redirects that were followed. handleRedirect refuses once it reaches 7, so at
         * most seven redirects are followed per run.
         */
        public int redirectCount = 0;
        /**
         * Set only by handleRedirect for 301 and 303, and for 302 when the resource type is the
         * ring type. When non-null it overwrites the record's uri column at completion.
         */
        public String requestUri;
        /**
         * Set once any bytes have been read. It reaches updateDatabaseStatus as isStatusFixed,
         * where a retry after receiving data sets numfailed to 1 instead of incrementing it.
         */
        public boolean gotData = false;
        public String url;
        /**
         * -1 means unknown. executeDownload compares it with currentBytes to skip a request for a
         * file that is already complete.
         */
        public long totalBytes = -1;
        public long currentBytes = 0;
        public String headerETag;
        /**
         * Set by resumePartialFile when a non-empty partial file exists. It adds the If-Match and
         * Range headers and makes 206, instead of 200, the expected status.
         */
        public boolean continuingDownload = false;
        /**
         * Together with timeLastNotification, this throttles updateProgress: both are reset
         * whenever progress or a pause is written to the database.
         */
        public long bytesNotified = 0;
        public long timeLastNotification = 0;
        public String extras;

        public String hint;
        public String resourceType;
        public int omaDownload;
        public int omaDownloadStatus;

        public String omaNotifyUrl;
        /**
         * Copy of currentBytes taken after each completed transfer and at the end of
         * executeDownload.
         */
        public long finishedBytes = 0;

        public DownloadState(DownloadInfo info) {
            id = info.id;
            // normalizeMimeType trims, lowercases and drops any parameters after a semicolon; a
            // null type stays null.
            this.mimeType = Intent.normalizeMimeType(info.mimeType);
            this.url = info.uri;
            this.fileName = info.fileName;
            this.totalBytes = info.totalBytes;
            this.currentBytes = info.currentBytes;
            this.extras = info.extras;
            this.hint = info.hint;
            this.resourceType = info.resourceType;
            this.omaDownload = info.omaDownload;
            this.omaDownloadStatus = info.omaDownloadStatus;
            this.omaNotifyUrl = info.omaNotifyUrl;
        }
    }

    /**
     * Constructor.
     */
    public DownloadThread(Context context, SystemFacade systemFacade, DownloadInfo info,
            DownloadStorage storage) {
        this.context = context;
        this.systemFacade = systemFacade;
        this.downloadInfo = info;
        this.storage = storage;
    }

    /**
     * 去掉 MIME 类型中分号后的参数并转为小写
     */
    public static String sanitizeMimeType(String mimeType) {
        // Example: " Text/HTML; charset=UTF-8" becomes "text/html". A null input makes trim throw
        // NullPointerException, which is caught, so the method returns null.
        try {
            mimeType = mimeType.trim().toLowerCase(Locale.ENGLISH);
            final int semicolonIndex = mimeType.indexOf(';');
            if (semicolonIndex != -1) {
                mimeType = mimeType.substring(0, semicolonIndex);
            }
            return mimeType;
        } catch (NullPointerException npe) {
            return null;
        }
    }

    /**
     * Thread body: drops to background priority, holds a partial wake lock, builds one HttpClient
     * and loops until executeDownload finishes without RetryDownload. It then runs OMA handling
     * and an fsync before setting status 200. Exceptions turn into a final status, and the finally
     * block reports it and releases resources.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void run() {
        ThemeLog.i(TAG, "start run download thread");
        android.os.Process
                .setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        // All later steps read and mutate this copy rather than downloadInfo, except where they
        // write the database or check control and status under the downloadInfo lock.
        DownloadState state = new DownloadState(downloadInfo);
        // Set a temporary value for finalStatus in case
        // Exception happens. Will be replaced by a proper
        // value before sending completion notification.
        int finalStatus = 491;
        // The wake lock keeps the CPU running while the screen is off for the whole download,
        // including the final database update in the finally block.
        PowerManager pm = (PowerManager)context
                .getSystemService(Context.POWER_SERVICE);
        DefaultHttpClient client = null;
        PowerManager.WakeLock wakeLock = null;
        String errorMsg = null;
        // Holds the reload flag from a StopRequestException and reaches notifyDownloadCompleted as
        // its isReload argument. For status 489 with the flag set, updateDatabaseStatus resets the
        // record to status 190 with no file and zero bytes.
        boolean isCompletedNotSucc = false;

        //更新广播的发送
        String state1 = StorageDeviceUtils.getExternalStorageState(context);
        // When external storage is neither mounted nor shared, the com.download.sdcard.status
        // broadcast is sent before the download starts; the download itself still proceeds.
        if (!TextUtils.equals(state1, "mounted") &&
                !TextUtils.equals(state1, "shared")) {
            Intent sdStateIntent = new Intent("com.download.sdcard.status");
            context.sendBroadcast(sdStateIntent);
        }

        try {
            // The tag "DownloadManager" names the lock; acquire with the ten-hour timeout means
            // the lock expires even if this thread never reaches release.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    "DownloadManager");
            wakeLock.acquire(WAKE_LOCK_TIMEOUT_MS);

            if (Constants.LOGV) {
                ThemeLog.v("DownloadManager", "initiating download for " + downloadInfo.uri);
            }

            // Stale checking is off, the connect timeout is 70 s, and the socket read timeout is
            // 30 s in CMCC test builds and 60 s otherwise. The socket buffer is 8 KB.
            final BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setStaleCheckingEnabled(params, false);

            HttpConnectionParams.setConnectionTimeout(params, 70000);

            if(Constants.IS_CMCC_TEST) {
                HttpConnectionParams.setSoTimeout(params, 30000);
                ThemeLog.d("DownloadManager", "Set socket timeout 30s");
            }else{
                HttpConnectionParams.setSoTimeout(params, 60000);
            }

            HttpConnectionParams.setSocketBufferSize(params, 8192);
            HttpProtocolParams.setUserAgent(params, getUserAgent());
            // Automatic redirects are disabled so that 3xx responses reach
            // handleExceptionalStatus, which counts them, resolves Location and restarts through
            // RetryDownload.
            HttpClientParams.setRedirecting(params, false);
            client = new DefaultHttpClient(params);
            /*
             * Main flow for the download.
             * A redirect or a restart of the download asks for a new request.
             */
            boolean bMainFlowFinished = false;
            // Each pass builds a new request from state.url, which handleRedirect may have
            // replaced. RetryDownload only repeats the loop; any other throwable leaves it and is
            // handled by the catch clauses below.
            while (!bMainFlowFinished) {
                HttpRequestBase request;
                ThemeLog.i("DownloadManager", "Initiating request for download " +
                        downloadInfo.id);
                if(state.url.indexOf('?') == -1) {
                    request = new HttpGet(state.url);
                } else {
                    HashMap<String, String> params1 = ThemeUtils.getUrlParams(state.url);
                    String finalUrl = state.url.substring(0,state.url.indexOf('?'));
                    ThemeLog.i(TAG, "run() : finalUrl == " + finalUrl);
                    request = new HttpPost(finalUrl);
                    List<NameValuePair> nvps = new ArrayList <NameValuePair>();
                    for(String key : params1.keySet()) {
                        nvps.add(new BasicNameValuePair(key, params1.get(key)));
                    }
                    ((HttpPost)request).setEntity(new UrlEncodedFormEntity(nvps));
                }
                try {
                    executeDownload(state, client, request);
                    bMainFlowFinished = true;
                } catch (RetryDownload e) {
                    // 重新发起请求
                } finally {
                    // Aborting in finally releases the connection after every attempt, including
                    // RetryDownload, so the next request on the same client does not find it still
                    // held.
                    request.abort();
                }
            }
            // Runs only after a transfer that ended without an exception; for OMA downloads it may
            // still throw StopRequestException, which is handled like any other stop.
            handleOmaDownloadMediaObject(state);

            if (Constants.LOGV) {
                ThemeLog.v("DownloadManager", "download completed for " +
                        downloadInfo.uri);
            }

            // The file is fsynced before the status becomes 200, so a success recorded in the
            // database refers to data that has been flushed to storage.
            syncDestination(state);  //把下载的文件同步到磁盘
            finalStatus = 200;
            ThemeLog.http("DownloadManager/Enhance", "Download success" + downloadInfo.uri);//记录下载成功
        } catch (StopRequestException error) {
            errorMsg = error.getMessage();
            String msg = "Aborting request for download " + downloadInfo.id
                    + ": " + errorMsg;
            ThemeLog.w("DownloadManager", msg);
            if (Constants.LOGV) {
                ThemeLog.w("DownloadManager", msg, error);
            }
            finalStatus = error.mFinalStatus;
            isCompletedNotSucc = error.mReloadOrNot;
            File f = error.mFile;

            // In CU test builds, status 488 is reported through notifyFileAlreadyExist with the
            // exception message.
            if((Constants.IS_CU_TEST) && finalStatus == 488) {
                downloadInfo.notifyFileAlreadyExist(errorMsg);
            }

            // For this app's own package and status 198, com.download.status is broadcast with
            // state 0. If the exception carried a file, switch tells whether the other storage has
            // more free space than the total plus 10 MB. For example, a 50 MB total (52,428,800
            // bytes) needs more than 62,914,560 free bytes.
            if(downloadInfo.packageName != null && finalStatus == 198
                    && "com.evmerel.theme".equals(downloadInfo.packageName)) {
                Intent statusIntent = new Intent("com.download.status");
                if(null != f ) {
                    if(f.getPath().startsWith(StorageDeviceUtils.externalStoragePath)) {
                        statusIntent.putExtra("storage", StorageDeviceUtils.externalStoragePath);
                        // A file on the external path is checked against internal storage. Free
                        // bytes are available blocks times block size.
                        StatFs statfs = new StatFs(StorageDeviceUtils.internalStoragePath);
                        long availableSize = statfs.getAvailableBlocksLong() * statfs.getBlockSizeLong();
                        if(availableSize > state.totalBytes +10*1024*1024) {
                            statusIntent.putExtra("switch", true);
                            statusIntent.putExtra("id", downloadInfo.id);
                            statusIntent.putExtra("hint", downloadInfo.hint);
                        } else {
                            statusIntent.putExtra("switch", false);
                        }
                    } else if(TextUtils.equals(StorageDeviceUtils.getExternalStorageState(context), "mounted")) {
                        StatFs statfs = new StatFs(StorageDeviceUtils.externalStoragePath);
                        long availableSize = statfs.getAvailableBlocksLong() * statfs.getBlockSizeLong();
                        if(availableSize > state.totalBytes +10*1024*1024) {
                            statusIntent.putExtra("switch", true);
                            statusIntent.putExtra("id", downloadInfo.id);
                            statusIntent.putExtra("hint", downloadInfo.hint);
                        } else {
                            statusIntent.putExtra("switch", false);
                        }
                    } else {
                        statusIntent.putExtra("switch", false);
                    }
                }
                statusIntent.putExtra("state", 0);
                context.sendBroadcast(statusIntent);
            }

            /*
             * OMA download process failed, notify the server about the status.
             */
            if (((errorMsg != null) && (errorMsg.equals("OMADL_ERROR_NEED_NOTIFY"))) || (Downloads.Impl.isStatusError(finalStatus))){
                if (state.omaDownload == 1) {
                    URL url = null;
                    if (state.omaNotifyUrl != null) {
                        try {
                            url = new URL(state.omaNotifyUrl);
                        } catch (MalformedURLException e) {
                            ThemeLog.e("DownloadManager/OMA", "DownloadThread: New notify url failed"
                                      + state.omaNotifyUrl);
                        }

                        int notifyCode;
                        // The stored OMA status is mapped to the report code here; any status not
                        // listed is sent as 954.
                        switch (state.omaDownloadStatus) {
                            case 403:
                                notifyCode = 901;
                                break;
                            case 404:
                                notifyCode = 906;
                                break;
                            case 512:
                                notifyCode = 905;
                                break;
                            case 515:
                                notifyCode = 951;
                                break;
                            default:
                                notifyCode = 954;
                                break;
                        }
                        notifyOmaServer(url, notifyCode);
                    }
                }
            }

        } catch(Exception e){
            errorMsg = e.getMessage();
            ThemeLog.w("DownloadManager", "Exception for id " + downloadInfo.id + ": " + errorMsg, e);

            /*
             * OMA download process failed, notify the server about the status.
             */
            if (state.omaDownload == 1) {
                URL url = null;
                if (state.omaNotifyUrl != null) {
                    try {
                        url = new URL(state.omaNotifyUrl);
                    } catch (MalformedURLException exc) {
                        ThemeLog.e("DownloadManager/OMA", "DownloadThread: New notify url failed"
                                  + state.omaNotifyUrl);
                    }

                    notifyOmaServer(url, 954);
                }
            }
            finalStatus = 491;
            LastError.message = LastError.message + Log.getStackTraceString(e);
        } finally {
            // Shutting down the connection manager closes all connections of this thread's private
            // client; the client is not used after this point.
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
            // Cleanup comes before the status update so that, for an error status, the stream is
            // closed and the partial file is deleted before the record is rewritten.
            if (!skipDownload) {
                cleanupDestination(state, finalStatus);  //这里面会 close数据流，并且 delete 异常url的文件
                ThemeLog.d("DownloadManager/Enhance", "finalStatus: " + finalStatus + ",statusCode already in database : " + downloadInfo.status
                        + ", mInfo.mContinueDownload: " + downloadInfo.continueDownload);
                // If the record already shows status 190 and continueDownload is set, 190 is kept
                // instead of this run's status. For example, finalStatus 495 with a stored status
                // of 190 and continueDownload true writes 190.
                int notifiedStatus = downloadInfo.status == 190 && downloadInfo.continueDownload ? downloadInfo.status : finalStatus;
                notifyDownloadCompleted(notifiedStatus, state.countRetry, state.retryAfter,
                        state.gotData, state.fileName, state.requestUri, state.mimeType, errorMsg, isCompletedNotSucc);
                ThemeLog.d("DownloadManager/Enhance", "after notifyDownloadCompleted mInfo.mClass is: " + downloadInfo.className + " mInfo.mPackage "
                        + downloadInfo.packageName + "mId=" + downloadInfo.id + "  finalStatus=" + notifiedStatus);
                if (notifiedStatus == 198) {
                    if (downloadInfo.className != null && downloadInfo.packageName != null
                            && downloadInfo.className.equalsIgnoreCase(FINSKY_RECEIVER_CLASS)
                            && downloadInfo.packageName.equalsIgnoreCase(VENDING_PACKAGE)) {
                        downloadInfo.sendIntentIfRequested();
                    }
                }
            }
            // The id is dequeued in every case, including skipDownload, so the handler can start
            // this download again later.
            DownloadHandler.getInstance().dequeueDownload(downloadInfo.id);
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
        // This runs after the finally block, so it is reached only when run does not end with an
        // escaping throwable.
        storage.incrementNumDownloadsSoFar();
    }

    /**
     * 执行下载请求，并把响应数据写入文件
     */
    public final void executeDownload(DownloadState state, DefaultHttpClient client,
            HttpRequestBase request) throws StopRequestException, RetryDownload {
        // One attempt for the current URL: prepare resume state and headers, skip a finished or
        // removed download, check the network, then loop over authentication passes. Each pass
        // sends up to three requests and transfers the first response that fits the resume state.
        // It returns normally only when nothing is left to fetch or a transfer ended.
        final ResponseState responseState = new ResponseState();
        // One 4 KB buffer is reused for every read of this attempt.
        final byte data[] = new byte[4096];

        // This must come before addRequestHeaders, because it sets continuingDownload,
        // currentBytes and headerETag, which decide the If-Match and Range headers.
        resumePartialFile(state, responseState);  //为将要下载的文件做一些准备工作

        //设置 http 请求的各种 header
        addRequestHeaders(state, request);

        // Example: a resumed 1,000-byte file with a stored total of 1,000 returns here without any
        // request, and run then marks the download as successful.
        if(state.currentBytes == state.totalBytes) {
            ThemeLog.i("DownloadManager", "Skipping initiating request for download "+downloadInfo.id+"; already completed");
            return;
        }

        // The record may have been removed while this thread was queued. Setting skipDownload
        // makes run leave the record and file alone.
        if(!ResDownloadUtils.isDownloadInDB(context, downloadInfo.id)){//查询id是否在下载任务的数据库中
            ThemeLog.e(TAG, "download +" + downloadInfo.id+" have complete, return.");
            skipDownload = true;
            return;
       }

        // 检查网络是否可用
        verifyNetworkUsable();

        boolean finished = false;
        // Each pass uses a new HttpContext and re-reads host, port and scheme from state.url; a
        // pass repeats only when a 401 challenge set needAuthRetry.
        do{
            responseState.needAuthRetry = false;
            BasicHttpContext httpContext = new BasicHttpContext();
            WebAddress mHttpUrl = new WebAddress(state.url);
            responseState.host = mHttpUrl.getHost();
            responseState.port = mHttpUrl.getPort();
            responseState.scheme = mHttpUrl.getScheme();

            // Credentials apply only when the record has a username or a password and a challenge
            // has already been parsed. On the first pass authScheme is 0, so preemptive
            // authentication starts only after a 401.
            if (downloadInfo.username != null || downloadInfo.password != null) {
                ThemeLog.d("DownloadManager/Enhance", "DownloadThread:executeLoad: do-while loop: mInfo.mUsername is " + downloadInfo.username
                        + " mInfo.mPassword is " + (downloadInfo.password != null ? "***" : null));

                if (responseState.authScheme != 0 && responseState.authHeader != null) {
                    // AuthScope with port -1 matches any port on this host.
                    client.getCredentialsProvider().setCredentials(
                                              new AuthScope(responseState.host, -1),
                                              new UsernamePasswordCredentials(downloadInfo.username, downloadInfo.password));
                    if (responseState.authScheme == 1) {
                        // The scheme is stored under the "preemptive-auth" context attribute, and
                        // the interceptor inserted at index 0 reads it there.
                        httpContext.setAttribute("preemptive-auth", new BasicScheme());
                        client.addRequestInterceptor(new DownloadInfo.BasicAuthInterceptor(), 0);
                        ThemeLog.d("DownloadManager/Enhance",
                              "Add basic interceptor for BASIC auth scheme ");
                    } else if (responseState.authScheme == 2) {
                        // The digest scheme is primed with the realm, nonce, qop, algorithm and
                        // opaque values from the parsed challenge, so the next request answers it
                        // directly.
                        DigestScheme digestScheme = new DigestScheme();
                        digestScheme.overrideParamter("realm", responseState.authHeader.realm);
                        digestScheme.overrideParamter("nonce", responseState.authHeader.nonce);
                        digestScheme.overrideParamter("qop", responseState.authHeader.qop);
                        digestScheme.overrideParamter("algorithm", responseState.authHeader.algorithm);
                        digestScheme.overrideParamter("opaque", responseState.authHeader.opaque);
                        httpContext.setAttribute("preemptive-auth", digestScheme);
                        client.addRequestInterceptor(new DownloadInfo.BasicAuthInterceptor(), 0);
                        client.addResponseInterceptor(new DownloadInfo.AuthResponseInterceptor());
                    ThemeLog.d("DownloadManager/Enhance",
                            "Add digest interceptor for DIGEST auth scheme ");
                  }
               }
            }

            // Up to three requests per pass. A 200 on a fresh download or a 206 on a resume is
            // transferred and ends the call. A 200 while resuming has its own branch, and any
            // other status goes to handleExceptionalStatus and then leaves the loop.
            for (int i = 0; i < 3; i++) {
                /*
                 * 这里有可能由于 url非法，会抛异常
                 */
                HttpResponse response = executeRequest(state, client, request);
                int statusCode = response.getStatusLine().getStatusCode();
                // Only the database copy of the URL has "&prehandle=1" removed; state.url keeps it
                // for later requests.
                updateReportUri(state.url, state.id);

                ThemeLog.d(TAG, "sendRequest " + "statusCode = " + statusCode + ",state.mContinuingDownload = "+state.continuingDownload);
                if (statusCode == 200 && !state.continuingDownload){
                    // Parses headers, names the file and opens a truncating stream; it also
                    // repeats the network check.
                    prepareDestinationFile(state, responseState, response);
                    FileChannel mLocalChannel = state.stream.getChannel();
                    FileLock mLocalLock = null;
                    try {
                        // Spins until an exclusive lock on the new file is obtained. tryLock
                        // returns null while another process holds a lock, and throws
                        // OverlappingFileLockException when this JVM already holds one; both cases
                        // yield and try again.
                        while (true) {
                            try {
                                mLocalLock = mLocalChannel.tryLock();
                                if (mLocalLock != null) {
                                    break;
                                }
                                Thread.yield();
                            } catch (OverlappingFileLockException e) {
                                Thread.yield();
                            }
                        }
                        //接收数据并把数据写到本地
                        transferData(state, responseState, data, getResponseStream(state, response));
                        state.finishedBytes = state.currentBytes;  //state.currentBytes 一直在更新，代表已经下载完成的字节数
                    } catch (IOException ex) {
                        ThemeLog.e(TAG, "executeDownload : " + ex.getMessage());
                    } finally {
                        // The lock is released and the channel closed whether the transfer ended
                        // normally or by an exception.
                        VivoIoUtils.closeSilently(mLocalLock);
                        VivoIoUtils.closeSilently(mLocalChannel);
                    }
                    return;
                }else if (statusCode == 206 && state.continuingDownload) {
                    transferData(state, responseState, data, getResponseStream(state, response));
                    state.finishedBytes = state.currentBytes;
                    return;
                } else if (statusCode ==200 && state.continuingDownload){
                    // When i is 2, the partial file is closed and deleted and both counters are
                    // reset in memory and in the database. RetryDownload then makes run build a
                    // new request that starts from byte 0 with no Range header.
                    if ( i == 2) {//多次尝试，都无法从上次暂停的地方继续当前下载，则从头开始
                        ThemeLog.d(TAG,  "sendRequest " + "statusCode i=" + i);
                        //close temp file and then delete
                        closeOutputStream(state);
                        if(state.fileName != null) {
                            File file = new File(state.fileName);
                            try {
                                file.delete();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        state.totalBytes = -1;
                        state.currentBytes = 0;
                        state.continuingDownload = false;
                        ContentValues values = new ContentValues();
                        values.put("current_bytes", 0);
                        values.put("total_bytes", -1);
                        try {
                            // The update targets only this download's row through
                            // getAllDownloadsUri; a failure is printed and does not stop the
                            // restart.
                            context.getContentResolver().update(downloadInfo.getAllDownloadsUri(), values, null, null);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        throw new RetryDownload();
                    }
                    // For i below 2, handleExceptionalStatus decides. With a 200 while resuming,
                    // it throws status 194 when failures are under five, and otherwise
                    // handleHttpErrorStatus throws 489 with the reload flag set.
                    handleExceptionalStatus(state, responseState, response);
                }else {
                    // The break is reached only when handleExceptionalStatus returns, which
                    // happens after a 401 challenge has been parsed; the do-while condition then
                    // starts a new pass.
                    handleExceptionalStatus(state, responseState, response);
                    break;
                }
             }

            finished = !responseState.needAuthRetry;
        }while(!finished);
        if (Constants.LOGV) {
            ThemeLog.v("DownloadManager", "received response for " + downloadInfo.uri);
        }

        // Reached only after an authentication pass ends without a transfer or an exception.
        state.finishedBytes = state.currentBytes;
    }

    /**
     * Transfer as much data as possible from the HTTP response to the
     * downloaded file.
     *
     * @param state
     *            the current state of the download
     * @param data
     *            the buffer to store the data in
     * @param entityStream
     *            the stream containing the HTTP response data
     */
    public final void transferData(DownloadState state, ResponseState responseState, byte[] data,
                              InputStream entityStream) throws StopRequestException {
        // Reads until end of stream. Each chunk is written (a failed write stops with 492), added
        // to currentBytes, reported as progress unless the record is cancelled (status 490) or
        // paused (control 1), and followed by a pause or cancel check. At end of stream,
        // verifyContentLength decides whether the byte count is acceptable.
        for (;;) {
            int bytesRead = readResponseData(state, data, entityStream);
            if (bytesRead == -1) { // success, end of stream already reached
                //全部读完了，还要去验证下本次读到的数据是否达到了预期大小
                verifyContentLength(state, responseState);
                return;
            }
            state.gotData = true;   //这里一直都会置为 true
            if(!writeToFile(state, data, bytesRead)){   //这里面会创建文件流
                throw new StopRequestException(492, "Error write file to destination");
            }
            state.currentBytes += bytesRead;   //累计一直到读取完毕的字节数
            // Progress is not written while the record is marked cancelled or paused, so a pause
            // written by checkPausedOrCanceled is not overwritten with status 192.
            if((downloadInfo.status != 490) && downloadInfo.control != 1) {
                //未取消且未暂停时更新进度
                updateProgress(state);
            }

            if (Constants.LOGVV) {
                ThemeLog.v("DownloadManager", "downloaded " + state.currentBytes + " for "
                        + downloadInfo.uri);
            }

            // Checking after every chunk means a pause or cancel takes effect within one 4 KB
            // read.
            checkPausedOrCanceled(state, responseState);
        }
    }

    /**
     * Called after a successful completion to take any necessary action on
     * the downloaded file.
     */
    public final void syncDestination(DownloadState state) throws StopRequestException {
        // Without a file name there is nothing to sync, and the download still ends with status
        // 200.
        if(state.fileName != null) {
            syncAndCloseFile(state);
        }
    }

    /**
     * Sync the destination file to storage.
     */
    public final void syncAndCloseFile(DownloadState state) {
        // A second stream is opened in append mode, which does not truncate, just to fsync the
        // file's data through its descriptor. Every failure is only logged, so the status 200 set
        // afterwards in run is kept.
        FileOutputStream downloadedFileStream = null;
        try {
            downloadedFileStream = new FileOutputStream(state.fileName, true);
            downloadedFileStream.getFD().sync();
        } catch (FileNotFoundException ex) {
            ThemeLog.w("DownloadManager", "file " + state.fileName + " not found: " + ex);
        } catch (SyncFailedException ex) {
            ThemeLog.w("DownloadManager", "file " + state.fileName + " sync failed: " + ex);
        } catch (IOException ex) {
            ThemeLog.w("DownloadManager", "IOException trying to sync " + state.fileName + ": " + ex);
        } catch (RuntimeException ex) {
            ThemeLog.w("DownloadManager", "exception while syncing file: ", ex);
        } finally {
            if (downloadedFileStream != null) {
                try {
                    downloadedFileStream.close();
                } catch (IOException ex) {
                    ThemeLog.w("DownloadManager", "IOException while closing synced file: ", ex);
                } catch (RuntimeException ex) {
                    ThemeLog.w("DownloadManager", "exception while closing file: ", ex);
                }
            }
        }
    }

    /**
     * 把文件名、ETag、MIME 类型和总大小写入数据库
     */
    public final void updateFileInfo(DownloadState state) {
        // Called under the downloadInfo lock right after the headers are parsed. _data is always
        // written, even when null; etag and mimetype are written only when known; and total_bytes
        // only when positive, using the value parseResponseHeaders just stored.
        ContentValues values = new ContentValues();
        values.put("_data", state.fileName);
        if (state.headerETag != null) {
            values.put("etag", state.headerETag);
        }
        if (state.mimeType != null) {
            values.put("mimetype", state.mimeType);
        }

        if (downloadInfo.totalBytes > 0) {
            values.put("total_bytes",
                    downloadInfo.totalBytes);
        }
        context.getContentResolver().update(downloadInfo.getAllDownloadsUri(), values,
                null, null);
    }

    /**
     * 去掉 url 中的 &prehandle=1 ，并把新的 url 更新到数据库
     */
    public final void updateReportUri(String url, long id) {
        try {
            if (url != null && url.contains("&prehandle=1")) {
                url = url.replace("&prehandle=1", "");

                ContentValues values = new ContentValues();

                values.put("uri", url);

                Uri downUri = ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, id);

                context.getContentResolver().update(downUri, values, null, null);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "updateReportUri error : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Called just before the thread finishes, regardless of status, to take
     * any necessary action on the downloaded file.
     */
    public final void cleanupDestination(DownloadState state, int finalStatus) {
        // The converter's close result replaces finalStatus only within this method, where it
        // decides deletion; run still reports its own status.
        if (drmConverter != null) {
            finalStatus = drmConverter.close(state.fileName);
        }
        // The stream is closed before deletion so that no open handle remains on the deleted file.
        closeOutputStream(state);

        if(state.fileName != null) {
            // On an error status the partial file is deleted. If it counts as a media file, all
            // media files are rescanned so that the media index drops it.
            if (Downloads.Impl.isStatusError(finalStatus)) {
                File mFile = new File(state.fileName);
                try {
                    mFile.delete();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                if (DownloadFileUtils.isMediaFile(mFile)) {
                    ThemeLog.i(TAG, "cleanupDestination needScanMediaFile fileName=" +
                              state.fileName + ", finalStatus=" + finalStatus);
                    DownloadFileUtils.scanAllMediaFile(context);
                }
            }
        }
    }

    /**
     * Close the destination output stream.
     */
    public final void closeOutputStream(DownloadState state) {
        // Nulling the field after closing makes repeated calls harmless and lets writeToFile
        // reopen the file in append mode on the next write.
        try {
            if(state.stream != null) {
                state.stream.close();
                state.stream = null;
            }
        } catch (IOException ex) {
            if (Constants.LOGV) {
                ThemeLog.v("DownloadManager",
                    "exception when closing the file after download : " + ex);
            }
            // nothing can really be done if the file can't be closed
        }
    }

    /**
     * Check if current connectivity is valid for this request.
     */
    public final void verifyNetworkUsable() throws StopRequestException {
        // 判断是否要继续下载非 wifi 流量
        networkCheckNeeded = false;
        // The flag is cleared first, so after a passing check checkPausedOrCanceled does not
        // repeat it until someone sets it again. Results 3 and 4 both give status 196 and differ
        // only in the notifyPauseDueToSize argument, 7 gives 498, and any other value other than 1
        // gives 195.
        int networkUsable = downloadInfo.checkCanUseNetwork();
        if (networkUsable != 1) {
            int status;
            switch (networkUsable) {
                case 3:
                    status = 196;
                    downloadInfo.notifyPauseDueToSize(true);
                    break;

                case 4:
                    status = 196;
                    downloadInfo.notifyPauseDueToSize(false);
                    break;

                case 7:
                    status = 498;
                    break;

                default:
                    status = 195;
                    break;
            }
            throw new StopRequestException(status, downloadInfo.getLogMessageForNetworkError(networkUsable));
        }
    }

    /**
     * Transfer data from the given stream to the files.
     */
    public final int readResponseData(DownloadState state, byte[] data, InputStream entityStream)
            throws StopRequestException {
        // On a read failure, the bytes received so far are stored so a later resume starts there.
        // A pause set under the downloadInfo lock gives status 193; otherwise
        // getFinalStatusForHttpError picks a network or retry status and may set countRetry.
        try {
            return entityStream.read(data);
        } catch (IOException ex) {
            onIoError(downloadInfo.ioErrorState);
            ContentValues values = new ContentValues();
            values.put("current_bytes", state.currentBytes);
            context.getContentResolver().update(downloadInfo.getAllDownloadsUri(),
                      values, null, null);
            synchronized (downloadInfo) {
                if (downloadInfo.control == 1) {
                    ThemeLog.e("DownloadManager/Enhance", "Before read response happen exception, user click paused");
                    throw new StopRequestException(
                                193, "download paused by owner");
                }
            }
            throw new StopRequestException(getFinalStatusForHttpError(state),
                                           "while reading response: " + ex.toString(), ex);
        }
    }

    /**
     * A null URL, which is what run passes after a malformed notify URL, sends nothing. An
     * installNotify result of 1 is logged as success, and any other result only as a failed
     * notification.
     */
    public final void notifyOmaServer(URL url, int notifyCode) {
        if (url != null) {
            ThemeLog.i("DownloadManager/OMA", "DownloadThread: catch StopRequest and need to notify web server: "
                      + url.toString() + " and Notify code is:" + notifyCode);
            InstallNotifyParams info = new InstallNotifyParams();
            info.setInstallNotifyUrl(url);
            info.setStatusCode(notifyCode);
            int notifyResult = InstallNotifier.installNotify(info, null);
            if (notifyResult != 1) {
                ThemeLog.d("DownloadManager/OMA", "DownloadThread: catch StopRequest but notify URL : "
                          + url + " failed");
            } else {
                ThemeLog.d("DownloadManager/OMA", "DownloadThread: catch StopRequest and notify URL OK");
            }
        }
    }

    /**
     * Report download progress through the database if necessary.
     */
    public final void updateProgress(DownloadState state) {
        // Throttled: the database is written only when more than 4096 bytes and more than 500 ms
        // have passed since the last write. From bytesNotified 8192, reaching 12,288 is not enough
        // (exactly 4096), but 16,384 after 600 ms is. Status 192 is written only when the record
        // does not already have it.
        long now = systemFacade.currentTimeMillis();
        if (state.currentBytes - state.bytesNotified > 4096 &&
              now - state.timeLastNotification > 500) {
            ContentValues values = new ContentValues();
            values.put("current_bytes", state.currentBytes);
            if (downloadInfo.status != 192) {
                values.put("status", 192);
            }
            context.getContentResolver().update(downloadInfo.getAllDownloadsUri(),
                    values, null, null);
            state.bytesNotified = state.currentBytes;
            state.timeLastNotification = now;

            ThemeUtils.updateNotificationType();

            // The two engine receiver classes get their own notification types; every other class
            // gets a ThemeItem built from the result type and the package and resource ids in the
            // extras. Progress is currentBytes * 100 / totalBytes, so 3,000,000 of 12,000,000
            // gives 25.
            if(TextUtils.equals(downloadInfo.className, "LOCK_ENGINE_FAKE_RECEIVER")) {
                int progress = (int)(state.currentBytes*100/state.totalBytes);
                int downloadState = 1;
                DownloadTaskWrapper message = new ThemeNotificationBuilder()
                        .setType(ThemeNotificationType.THEME_NOTIFICATION_TYPE_LOCK_ENGINE_DOWNLOAD)
                        .setProgress(progress)
                        .setDownloadState(downloadState)
                        .build();
                sendNotification(message);
            } else if (TextUtils.equals(downloadInfo.className, "EFFECT_ENGINE_INSTALL_RECEIVER")){
                int progress = (int)(state.currentBytes * 100 / state.totalBytes);

                DownloadTaskWrapper message = new ThemeNotificationBuilder()
                        .setType(ThemeNotificationType.THEME_NOTIFICATION_TYPE_EFFECT_ENGINE_DOWNLOAD)
                        .setProgress(progress)
                        .setDownloadState(1)
                        .build();
                sendNotification(message);
            } else {
                ThemeItem downloadItem = new ThemeItem();

                downloadItem.setCategory(getResType());
                downloadItem.setPackageId(ResDownloadUtils.getPkgIdFromExtra(state.extras));
                downloadItem.setResId(ResDownloadUtils.getResIdFromExtra(state.extras));
                int progress = (int)(state.currentBytes*100/state.totalBytes);
                downloadItem.setDownloadingProgress(progress);
                downloadItem.setDownloadId(state.id);
                ThemeLog.i(TAG, "download service update start, " + "21_ResChangedEventMessage, ResId : " + downloadItem.getResId() +", extra:"+ state.extras + ", progress:" +progress);
                // The item is sent as a resource change event of type 3 through the same
                // notification manager as the engine messages.
                DownloadTaskWrapper message = new ThemeNotificationBuilder().setResChangeEvent(3,downloadItem).build();
                sendNotification(message);
            }
            ThemeLog.i(TAG, " current bytes="+state.currentBytes+", hint="+state.hint);
        }
    }

    public void sendNotification(DownloadTaskWrapper notification) {
        // A null message is ignored; notifyDownloadCompleted passes null for every class name
        // other than the H5 and AI ones.
        if(notification != null) {
            ResMgrFactoryProvider.getInstance().getResMgrFactory().getResNotificationMgr().sendNotification(notification);
        }
    }

    /**
     * 更新数据库中的下载状态
     */
    public final void updateDatabaseStatus(int finalStatus, boolean isCompletedNotSucc, int retryAfter,
                                      boolean isStatusFixed, String fileName,
                                      String finalUri, String mimeType, String errorMsg, boolean isReload) {
        // Status 489 with the reload flag resets the record to status 190 with no file and zero
        // bytes. Status 412 keeps its status but also resets the byte counts. numfailed becomes 0
        // for a non-retry outcome, 1 for a retry after data arrived, and numFailed + 1 for a retry
        // without data; for example, 2 becomes 3.
        ContentValues values = new ContentValues();
        if(finalStatus == 489 && isReload) {
            values.put("status", 190);
            values.putNull("_data");
            values.put("current_bytes", 0);
            values.put("total_bytes", -1);
        } else {
            values.put("status", finalStatus);
            values.put("_data", fileName);
        }

        if(finalStatus == 412) {
            values.put("current_bytes", 0);
            values.put("total_bytes", -1);
        }

        if (finalUri != null) {
            values.put("uri", finalUri);
        }
        values.put("mimetype", mimeType);
        values.put("lastmod",
                   systemFacade.currentTimeMillis());
        // The method column stores the retry delay in milliseconds that handleServiceUnavailable
        // computed, or 0.
        values.put("method", retryAfter);
        if (!isCompletedNotSucc) {
            values.put("numfailed", 0);
        } else if (isStatusFixed) {
            values.put("numfailed", 1);
        } else {
            values.put("numfailed",
                       downloadInfo.numFailed + 1);
        }

        if(!TextUtils.isEmpty(errorMsg)) {
            values.put("errorMsg", errorMsg);
        }

        // A failed update is printed and not rethrown, so the completion handlers and
        // notifications below still run.
        try{
            context.getContentResolver().update(downloadInfo.getAllDownloadsUri(), values,
                    null, null);
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    /**
     * 更新数据库，处理下载完成后的事情并发出通知
     */
    public final void notifyDownloadCompleted(
            int finalStatus,
            boolean isCompletedNotSucc,
            int retryAfter,
            boolean isStatusFixed,
            String fileName,
            String finalUri,
            String mimeType,
            String errorMsg, boolean isReload) {
        // The database is written first, so the completion handlers see the final status. For the
        // skin, lock-engine and effect-engine receivers the record is deleted after their handler
        // runs; every other class goes through handleActionDownloadComplete. A null SkinService
        // skips the skin branch.
        updateDatabaseStatus(finalStatus, isCompletedNotSucc, retryAfter,
                             isStatusFixed,fileName, finalUri, mimeType, errorMsg, isReload);
        Context ctx = ThemeApp.getInstance();
        SkinService service = ServiceLocator.getService(SkinService.class);
        if (service != null && service.getSkinDownloadReceiverCanonicalName().equals(downloadInfo.className)) {
            DownloadUtils.handleSkinDownloadComplete(ctx, downloadInfo.extras);
            ctx.getContentResolver().delete(downloadInfo.getMyDownloadsUri(), null, null);
        } else if (TextUtils.equals(downloadInfo.className, "LOCK_ENGINE_FAKE_RECEIVER")) {
            DownloadUtils.handleLockEngineDownloadComplete();
            ctx.getContentResolver().delete(downloadInfo.getMyDownloadsUri(), null, null);
        } else if (TextUtils.equals(this.downloadInfo.className, "EFFECT_ENGINE_INSTALL_RECEIVER")) {
            DownloadUtils.handleEffectEngineDownloadComplete();
            ctx.getContentResolver().delete(downloadInfo.getMyDownloadsUri(), null, null);
        }
        else {
            DownloadUtils.handleActionDownloadComplete(ThemeApp.getInstance(), downloadInfo.getMyDownloadsUri(),
                    downloadInfo.extras, getResType());
        }

        DownloadTaskWrapper notificationMessage = null;
        // H5 and AI downloads also get an event; only status 200 sets the result to true and
        // includes the file path.
        if ("H5DownloadClassForEventBus".equals(downloadInfo.className)) {
            if (finalStatus == 200) { // 下载H5专题成功
                notificationMessage = new ThemeNotificationBuilder()
                        .setType(ThemeNotificationType.THEME_NOTIFICATION_TYPE_H5_RES_DOWNLOAD)
                        .setResult(true)
                        .setFilePath(fileName)
                        .build();
            } else {
                notificationMessage = new ThemeNotificationBuilder()
                        .setType(ThemeNotificationType.THEME_NOTIFICATION_TYPE_H5_RES_DOWNLOAD)
                        .setResult(false)
                        .build();
            }

        } else if ("AIDownloadClassForEventBus".equals(downloadInfo.className)){
            if (finalStatus == 200) {
                notificationMessage = new ThemeNotificationBuilder()
                        .setType(ThemeNotificationType.THEME_NOTIFICATION_TYPE_AI_SHARE_DOWNLOAD)
                        .setResult(true)
                        .setFilePath(fileName)
                        .build();
            } else {
                notificationMessage = new ThemeNotificationBuilder()
                        .setType(ThemeNotificationType.THEME_NOTIFICATION_TYPE_AI_SHARE_DOWNLOAD)
                        .setResult(false)
                        .build();
            }
        }
        sendNotification(notificationMessage);
    }

    /**
     * Thrown to start a new request, e.g. after a redirect.
     */
    public class RetryDownload extends Throwable {
        /**
         * Extends Throwable rather than Exception, so run's catch (Exception) does not catch it;
         * only the main loop's catch restarts the request. The private constructor means only this
         * class throws it.
         */
        private RetryDownload() {}
    }

    public final void resumePartialFile(DownloadState state, ResponseState responseState)
            throws StopRequestException {
        // A stored file name must pass isFilenameValid for the data directory and package, or the
        // download stops with 492. An empty existing file is deleted and the name cleared, so a
        // fresh file is generated. A non-empty one is opened for appending, with currentBytes set
        // to its length and the stored total and ETag copied for the Range, If-Match and length
        // check.
        if(!TextUtils.isEmpty(state.fileName)) {
            if (Constants.LOGV) {
                ThemeLog.i("DownloadManager", "have run thread before for id: " + downloadInfo.id + ", and state.mFilename: " + state.fileName);
            }

            if (!Helpers.isFilenameValid(state.fileName, storage.getDownloadDataDirectory(), downloadInfo.packageName)) {
                String errMsg = "found invalid internal destination filename";
                LastError.message =  errMsg;
                throw new StopRequestException(492, errMsg);
            }

            File file = new File(state.fileName);
            if(file.exists()) {
                if (Constants.LOGV) {
                    ThemeLog.i("DownloadManager", "resuming download for id: " + downloadInfo.id + ", and state.mFilename: " + state.fileName);
                }
                // 拿到现在文件大小，准备利用 range 向服务器发送请求
                long fileLength = file.length();
                if (fileLength == 0) {
                    // 文件为空，删除后从头开始下载
                    file.delete();
                    state.fileName = "";
                    if (Constants.LOGV) {
                        ThemeLog.i("DownloadManager", "resuming download for id: " + downloadInfo.id + ", BUT starting from scratch again: ");
                    }
                } else {
                    //其实已经在断点续传了，记录一下没下载完之前的断点处
                    ThemeLog.v("DownloadManager", "Can resume download");
                    if (Constants.LOGV) {
                        ThemeLog.i("DownloadManager", "resuming download for id: " + downloadInfo.id + ", and starting with file of length: " + fileLength);
                    }
                    try {
                        state.stream = new FileOutputStream(state.fileName, true);
                    } catch (FileNotFoundException fnfe) {
                        LastError.message =  Log.getStackTraceString(fnfe);
                        throw new StopRequestException(492,"while opening destination for resuming: " + fnfe.toString(), fnfe);
                    }
                    // Example: a 4,000-byte partial file sets currentBytes to 4,000, and
                    // addRequestHeaders then asks for "bytes=4000-".
                    state.currentBytes = (int) fileLength;
                    if (downloadInfo.totalBytes != -1) {//下载信息内存储的文件大小存入 responseState
                        responseState.headerContentLength = Long.toString(downloadInfo.totalBytes);
                    }
                    state.headerETag = downloadInfo.eTag;  //把 downloadInfo 里面的 ETag 值传给 state
                    state.continuingDownload = true;  //断点续传，后面发送请求会根据这个值添加一个 Range 头
                    if (Constants.LOGV) {
                        ThemeLog.i("DownloadManager", "resuming download for id: " + downloadInfo.id + ", state.mCurrentBytes: " + state.currentBytes + ", and setting mContinuingDownload to true: ");
                    }
                }
            } else {
                // A missing file starts again from byte 0; continuingDownload stays false, so
                // prepareDestinationFile generates a new name on the 200 response.
                state.currentBytes = 0;
            }
        }

        // For destination 0 no stream stays open between writes; writeToFile reopens the file in
        // append mode for each chunk and closes it again afterwards.
        if (state.stream != null) {
            if (downloadInfo.destination == 0) {
                closeOutputStream(state);
            }
        }
    }

    //给 request 添加 http 头
    public final void addRequestHeaders(DownloadState state, HttpRequestBase request) {
        // Add in the headers from the DownloadInfo record.
        for (Pair<String, String> header : downloadInfo.getHeaders()) {
            // Headers stored with the record are added first, before the download's own headers.
            request.addHeader(header.first, header.second);
        }
        // The download's user agent is added only through this check; the client parameters in run
        // also set the same agent.
        if (request.getHeaders("User-Agent") == null) {
            request.addHeader("User-Agent", getUserAgent());
        }
        // Identity encoding keeps the received bytes equal to the bytes on disk, so currentBytes,
        // Content-Length and Range offsets all count the same bytes.
        request.addHeader("Accept-Encoding", "identity");
        //这里增加请求头中的断点信息
        if (state.continuingDownload) {
            // With If-Match, a server whose entity has changed answers 412 instead of sending
            // bytes from a different version; updateDatabaseStatus resets the byte counts for that
            // status.
            if (state.headerETag != null) {
                request.addHeader("If-Match", state.headerETag);
            }
            //断点续传，增加断点之前的请求头
            request.addHeader("Range", "bytes=" + state.currentBytes + "-");
            if (Constants.LOGV) {
                ThemeLog.i("DownloadManager", "Adding Range header: " +
                      "bytes=" + state.currentBytes + "-");
                ThemeLog.i("DownloadManager", "  totalBytes = " + state.totalBytes);
            }
        }
    }

    public final String getUserAgent() {
        // The record's own user agent wins; the default is used only when the record has none.
        String userAgent = downloadInfo.userAgent;
        String defUserAgent= Constants.DEFAULT_USER_AGENT;

        if(userAgent == null) {
            return defUserAgent;
        }

        return userAgent;
    }

    /**
     * 发送 HTTP 请求
     */
    public final HttpResponse executeRequest(DownloadState state, DefaultHttpClient client,
            HttpRequestBase request) throws StopRequestException {
        // The proxy is set for each request, including retries and redirects. An
        // IllegalArgumentException from execute stops at once with 495. Any other exception gets a
        // network or retry status from getFinalStatusForHttpError.
        Helpers.setProxy(context, client, request, state);
        try {
            return client.execute(request);
        } catch (IllegalArgumentException ex) {
            throw new StopRequestException(495,
                    "while trying to execute request: " + ex.toString(), ex);
        } catch (Exception ex) {
            onIoError(downloadInfo.ioErrorState);
            throw new StopRequestException(getFinalStatusForHttpError(state),
                    "while trying to execute request: " + ex.toString(), ex);
        }
    }

    /**
     * Check the HTTP response status and handle anything out of the ordinary.
     */
    public final void handleExceptionalStatus(DownloadState state, ResponseState responseState,
                HttpResponse response) throws StopRequestException, RetryDownload {
        // Checks run in order. A 503 with fewer than five failures always throws 194. A redirect
        // throws RetryDownload, or returns when there is no Location header. A 401 either throws
        // or sets needAuthRetry and returns. Whatever is left, including a redirect without
        // Location, is checked against the expected status.
        int statusCode = response.getStatusLine().getStatusCode();
        if (statusCode == 503 && downloadInfo.numFailed < 5) {//HTTP status-code 503表示"服务不可用"
            handleServiceUnavailable(state, response);
        }
        if (statusCode == 301 || statusCode == 302 || statusCode == 303
                || statusCode == 307) {//执行重定向
            handleRedirect(state, response, statusCode);
        }
        if (statusCode == 401) {
            // A 401 is final when the record has no credentials, or when a challenge has already
            // been tried in this call; otherwise the challenge is parsed once.
            if ((downloadInfo.username == null && downloadInfo.password == null)
                    || responseState.authScheme != 0 || responseState.authHeader != null) {
                ThemeLog.w("DownloadManager/Enhance", "DownloadThread: handleExceptionalStatus: 401, need Authenticate ");
                throw new StopRequestException(401, "http error " + statusCode);
            }
            Header mAuthHeaderField = response.getFirstHeader("WWW-Authenticate");
            if (mAuthHeaderField != null) {
                String mAuthHeader = mAuthHeaderField.getValue();
                ThemeLog.d("DownloadManager/Enhance", "response.getFirstHeader WWW-Authenticate is: " + mAuthHeader);
                responseState.authHeader = new AuthChallenge(mAuthHeader);
                if (responseState.authHeader.scheme == 1) {
                     responseState.authScheme = 1;
                } else if (responseState.authHeader.scheme == 2) {
                     responseState.authScheme = 2;
                }
                ThemeLog.d("DownloadManager/Enhance", "Auth scheme and mAuthHeader.scheme is  " + responseState.authScheme);
                responseState.needAuthRetry = true;
                return;   //重试
            }
        }

        ThemeLog.i("DownloadManager", "handleExceptionalStatus--recevd_status = " + statusCode + ", mContinuingDownload = " + state.continuingDownload);
        // While resuming with fewer than five failures, a full 200 response is not used; the
        // download stops with 194 and keeps its partial file for a later attempt.
        if(statusCode == 200 && state.continuingDownload && downloadInfo.numFailed < 5) { //续传时收到 200，稍后重试
            state.countRetry = true;
            ThemeLog.d("DownloadManager", "handleExceptionalStatus--throw--Downloads.Impl.STATUS_WAITING_TO_RETRY");
            throw new StopRequestException(194, "got 200 status code when resume download, will retry later");
        }
        // Example: a fresh download answered with 206 fails this check and goes to
        // handleHttpErrorStatus, which gives 494.
        int expectedStatus = (state.continuingDownload ? 206 : 200);
        if (statusCode != expectedStatus) {//如果statusCode不等于期望值就代表请求失败，抛出异常
            handleHttpErrorStatus(state, statusCode);
        }
    }

    public final void handleRedirect(DownloadState state, HttpResponse response, int statusCode)
            throws StopRequestException, RetryDownload {
        if (Constants.LOGVV) {
            ThemeLog.v("DownloadManager", "got HTTP redirect " + statusCode);
        }
       /*
        * 超过最大重定向次数
        * */
        if (state.redirectCount >= 7) {
            throw new StopRequestException(497, "too many redirects");
        }

        Header header = response.getFirstHeader("Location");
        // Without a Location header the method returns, and handleExceptionalStatus then treats
        // the 3xx like any other unexpected status.
        if (header == null) {
            return;
        }

        if (Constants.LOGVV) {
            ThemeLog.v("DownloadManager", "Location :" + header.getValue());
        }

        String newUri;
        try {
            newUri = new URI(downloadInfo.uri).resolve(new URI(header.getValue())).toString();
        } catch(URISyntaxException ex) {
            if (Constants.LOGV) {
                ThemeLog.d("DownloadManager", "Couldn't resolve redirect URI " + header.getValue() + " for " + downloadInfo.uri);
            }
            throw new StopRequestException(495, "Couldn't resolve redirect URI");
        }

        ++state.redirectCount;
        state.url = newUri; // 跳转到相应的url接着下载
        // Only 301 and 303, plus 302 for the ring resource type, change requestUri, which is then
        // stored as the record's URI; 307 and other 302 redirects affect only this run.
        if (statusCode == 301 || statusCode == 303) {
            state.requestUri = newUri;
        } else if (statusCode == 302 && TextUtils.equals(state.resourceType, ThemeConstants.RING_STR)) {
            state.requestUri = newUri;
        }

        throw new RetryDownload();
    }

    /**
     * Handle a 503 Service Unavailable status by processing the Retry-After
     * header.
     */
    public final void handleServiceUnavailable(DownloadState state, HttpResponse response)
            throws StopRequestException {

        if (Constants.LOGVV) {
            ThemeLog.v("DownloadManager", "got HTTP response code 503");
        }
        // A 503 always ends this run with 194 and countRetry set; only the delay depends on
        // Retry-After.
        state.countRetry = true;
        Header header = response.getFirstHeader("Retry-After");
        if (header != null) {
            try {
                if (Constants.LOGVV) {
                    ThemeLog.v("DownloadManager", "Retry-After :" + header.getValue());
                }
                // Seconds are clamped to 30..86400, then 0 to 30 random seconds are added and the
                // total is converted to milliseconds. For example, "10" becomes 30, then 47 with a
                // random 17, then 47,000 ms. A negative value gives 0.
                state.retryAfter = NumberUtils.parseInt(header.getValue());
                if (state.retryAfter < 0) {
                    state.retryAfter = 0;
                } else {
                    if (state.retryAfter < 30) {
                        state.retryAfter = 30;
                    } else if (state.retryAfter > 86400) {
                        state.retryAfter = 86400;
                    }
                    state.retryAfter += Helpers.random.nextInt(31);
                    state.retryAfter *= 1000;
                }
            } catch (NumberFormatException ex) {
                // ignored - retryAfter stays 0 in this case.
            }
        }

        ThemeLog.d("DownloadManager", "handleRedirect--throw--Downloads.Impl.STATUS_WAITING_TO_RETRY");
        throw new StopRequestException(194, "got 503 Service Unavailable, will retry later");
    }

    /**
     * Handle an HTTP status code that we don't know how to handle properly.
     */
    public final void handleHttpErrorStatus(DownloadState state, int statusCode)
            throws StopRequestException {
        int finalStatus;
        // A 416 throws IllegalStateException instead of StopRequestException, so run's generic
        // catch records 491. After that, error statuses are kept as they are, other 3xx become
        // 493, a 200 while resuming becomes 489 with the reload flag, and anything else becomes
        // 494.
        if(statusCode == 416) {
            throw new IllegalStateException("Http Range request failure: "
                    + "totalBytes = " + state.totalBytes + ", bytes recvd so far: " + state.currentBytes);
        }
        if (Downloads.Impl.isStatusError(statusCode)) {
            finalStatus = statusCode;
        } else if (statusCode >= 300 && statusCode < 400) {
            finalStatus = 493;
        } else if (state.continuingDownload && statusCode == 200) {
            StopRequestException err = new StopRequestException(
                        489, "http error " + statusCode);
            err.setReloadOrNot(true);
            throw err;
        } else {
            finalStatus = 494;
        }
        throw new StopRequestException(finalStatus, "http error "
                                       + statusCode + ", mContinuingDownload: " + state.continuingDownload);
    }

    /**
     * 处理 OMA 下载的媒体对象，并通知服务器安装结果
     */
    public final void handleOmaDownloadMediaObject(DownloadState state) throws StopRequestException {
        // Applies only to OMA downloads whose content is not the OMA descriptor type. The notify
        // URL gets code 900, and a malformed URL or a result other than 1 stores OMA status 400
        // and stops with 491. A next URL marks the record 200 with OMA status 203.
        if (state.omaDownload == 1) {
            if (state.mimeType == null || !state.mimeType.equalsIgnoreCase("application/vnd.oma.dd+xml")) {
                state.omaDownloadStatus = 200;
                ContentValues values = new ContentValues();
                if (state.omaNotifyUrl != null) {
                    ThemeLog.i("DownloadManager/OMA", "Handle Media object, notify URL is: " + state.omaNotifyUrl);
                    URL url;
                    try {
                        url = new URL(state.omaNotifyUrl);
                    } catch (MalformedURLException e) {
                        values.put("OMA_Download_Status", 400);
                        context.getContentResolver().update(downloadInfo.getAllDownloadsUri(), values, null, null);
                        state.omaDownloadStatus = 400;
                        ThemeLog.e("DownloadManager/OMA",
                                "DownloadThread: handleOmaDownloadMediaObject(): New url failed" + state.omaNotifyUrl);
                        LastError.message = LastError.message + Log.getStackTraceString(e);
                        throw new StopRequestException(491, "OMA Download Installation Media Object Failure");
                    }
                    InstallNotifyParams info = new InstallNotifyParams();
                    info.setInstallNotifyUrl(url);
                    info.setStatusCode(900);
                    if (InstallNotifier.installNotify(info, null) != 1) {
                        values.put("OMA_Download_Status", 400);
                        context.getContentResolver().update(downloadInfo.getAllDownloadsUri(), values, null, null);
                        state.omaDownloadStatus = 400;
                        LastError.message = LastError.message + "OMA Download Installation Media Object Failure..";
                        throw new StopRequestException(491, "OMA Download Installation Media Object Failure");
                    }
                    ThemeLog.i("DownloadManager/OMA", "Handle Media object, after notify URL");
                }
                if (downloadInfo.omaNextUrl != null) {
                    ThemeLog.d("DownloadManager/OMA",
                            "DownloadThread:handleOmaDownloadMediaObject(): next url is: " + downloadInfo.omaNextUrl);
                    values.put("status", 200);
                    values.put("OMA_Download", 1);
                    values.put("OMA_Download_Status", 203);
                    context.getContentResolver().update(downloadInfo.getAllDownloadsUri(), values, null, null);
                }
            }
        }
    }

    /**
     * Prepare the destination file to receive data.  If the file already
     * exists, we'll set up appropriately for resumption.
     */
    public final void prepareDestinationFile(DownloadState state, ResponseState responseState,
                 HttpResponse response) throws StopRequestException {
        // Resumed downloads keep their existing file and stream, so nothing is parsed or created
        // for them here.
        if (state.continuingDownload) {
            return;
        }

        // Headers are parsed and the file info written under the downloadInfo lock that the pause,
        // cancel and read-failure checks also use.
        synchronized (downloadInfo) {
            parseResponseHeaders(state, responseState, response);
            updateFileInfo(state);
        }

        // A type that needs DRM conversion but has no converter stops the download with 406 before
        // any file is named.
        if (DrmUtils.isDrmConvertNeeded(state.mimeType)) {
            drmConverter = DrmConverter.open(context, state.mimeType);
            if (drmConverter == null) {
                throw new StopRequestException(406,
                                               "Mimetype " + state.mimeType + " can not be converted.");
            }
        }

        // The file name is generated from the URI, hint, Content-Disposition, Content-Location,
        // MIME type, destination and announced length; the length is 0 when Content-Length was
        // absent.
        state.fileName = Helpers.generateSaveFile(context, downloadInfo.uri, downloadInfo.hint, responseState.headerContentDisposition,
                responseState.headerContentLocation, state.mimeType, downloadInfo.destination,
                responseState.headerContentLength != null ?
                NumberUtils.parseLong(responseState.headerContentLength) : 0,
                downloadInfo.isPublicApi, storage, downloadInfo.continueDownload, downloadInfo.packageName,
                downloadInfo.saveOption, downloadInfo.saveExtra);

        // The name is stored before the file is opened, so the record points at the file even if
        // opening fails and cleanup later needs it.
        ContentValues values = new ContentValues();
        values.put("_data", state.fileName);
        context.getContentResolver().update(downloadInfo.getAllDownloadsUri(),
                                            values, null, null);

        try {
            // This stream truncates; only the resume path opens files in append mode.
            state.stream = new FileOutputStream(state.fileName);
        } catch (FileNotFoundException exc) {
            LastError.message =  Log.getStackTraceString(exc);
            throw new StopRequestException(492,
                                           "while opening destination file: " + exc.toString(), exc);
        }
        if (Constants.LOGV) {
            ThemeLog.v("DownloadManager", "writing " + downloadInfo.uri + " to " + state.fileName);
        }

        // Checked again after the file is set up and before the body is read.
        verifyNetworkUsable();
    }

    /**
     * Read HTTP response headers and take appropriate action, including
     * setting up the destination file and updating the database.
     */
    public final void parseResponseHeaders(DownloadState state, ResponseState responseState,
                HttpResponse response) throws StopRequestException {
        // Content-Type is used only when the record has no MIME type. Content-Length is read only
        // without Transfer-Encoding and is stored in both state.totalBytes and
        // downloadInfo.totalBytes.
        Header header = response.getFirstHeader("Content-Disposition");
        if (header != null) {
            responseState.headerContentDisposition = header.getValue();
        }
        header = response.getFirstHeader("Content-Location");
        if (header != null) {
            responseState.headerContentLocation = header.getValue();
        }
        if (state.mimeType == null) {
            header = response.getFirstHeader("Content-Type");
            if (header != null) {
                state.mimeType = Intent.normalizeMimeType(header.getValue());
            }
        }
        header = response.getFirstHeader("ETag");
        if (header != null) {
            state.headerETag = header.getValue();
        }

        String transferEncoding = null;
        header = response.getFirstHeader("Transfer-Encoding");
        if (header != null) {
            transferEncoding = header.getValue();
        }
        if (transferEncoding == null) {
            header = response.getFirstHeader("Content-Length");
            if (header != null) {
                responseState.headerContentLength = header.getValue();
                state.totalBytes = downloadInfo.totalBytes = NumberUtils.parseLong(responseState.headerContentLength);
            }
        } else {
            if (Constants.LOGVV) {
                ThemeLog.v("DownloadManager", "ignoring content-length because of xfer-encoding");
            }
        }
        if (Constants.LOGVV) {
            ThemeLog.v("DownloadManager", "Content-Disposition: " + responseState.headerContentDisposition);
            ThemeLog.v("DownloadManager", "Content-Length: " + responseState.headerContentLength);
            ThemeLog.v("DownloadManager", "Content-Location: " + responseState.headerContentLocation);
            ThemeLog.v("DownloadManager", "Content-Type: " + state.mimeType);
            ThemeLog.v("DownloadManager", "ETag: " + state.headerETag);
            ThemeLog.v("DownloadManager", "Transfer-Encoding: " + transferEncoding);
        }

        // Example: chunked encoding without a length is accepted; no Transfer-Encoding and no
        // Content-Length stops with 495 unless the record has noIntegrity set.
        boolean noSizeInfo = responseState.headerContentLength == null
                    && (transferEncoding == null
                    || !transferEncoding.equalsIgnoreCase("chunked"));
        if (!downloadInfo.noIntegrity && noSizeInfo) {
            throw new StopRequestException(495, "can't know size of download, giving up");
        }
    }

    /**
     * Called when we've reached the end of the HTTP response stream, to update the database and check for consistency.
     */
    public final void verifyContentLength(DownloadState state, ResponseState responseState)
            throws StopRequestException {

        // current_bytes is always stored, and total_bytes is set to it when no length is known or
        // the stored total is -1.
        ContentValues values = new ContentValues();
        values.put("current_bytes", state.currentBytes);
        if(responseState.headerContentLength == null || (downloadInfo.totalBytes == -1)) {
            values.put("total_bytes", state.currentBytes);
        }
        context.getContentResolver().update(downloadInfo.getAllDownloadsUri(),
                values, null, null);
        // Example: on a resume, headerContentLength holds the whole stored total, so a 10,000-byte
        // total with 4,000 bytes on disk and 6,000 received gives currentBytes 10,000, which
        // matches. Any mismatch stops with 489 for a negative count, or otherwise with a network
        // or retry status.
        int expectedLength = 0;
        try {
            if (responseState.headerContentLength != null) {
                expectedLength = NumberUtils.parseInt(responseState.headerContentLength);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (state.currentBytes != expectedLength) {
            if (isBytesSoFarNegative(state)) {
                throw new StopRequestException(489,
                                    "mismatched content length");
            } else {
                throw new StopRequestException(getFinalStatusForHttpError(state),
                                    "closed socket before end of file");
            }
        }
    }

    /**
     * Used only by verifyContentLength to choose 489 for a negative byte count.
     */
    public final boolean isBytesSoFarNegative(DownloadState state) {
        ThemeLog.d("DownloadManager/Enhance", "innerState.mBytesSoFar is: " + state.currentBytes);
        return state.currentBytes < 0;
    }

    /**
     * 检查下载是否被暂停或取消
     */
    public final void checkPausedOrCanceled(DownloadState state, ResponseState responseState)
            throws StopRequestException {
        // A pause (control 1) stores status 193 with the totals and resets the progress throttle.
        // It then looks up the theme item and posts a type 4 change event with whatever the query
        // returned before stopping with 193. Status 490 stops with "download canceled".
        synchronized (downloadInfo) {
            if (downloadInfo.control == 1) {
                ContentValues values = new ContentValues();
                values.put("status", 193);
                if (responseState.headerContentLength != null) {
                    values.put("total_bytes", NumberUtils.parseLong(responseState.headerContentLength));
                }
                values.put("current_bytes", state.currentBytes);
                context.getContentResolver().update(downloadInfo.getAllDownloadsUri(), values, null, null);
                state.bytesNotified = state.currentBytes;
                state.timeLastNotification = systemFacade.currentTimeMillis();
                context.getContentResolver().update(downloadInfo.getAllDownloadsUri(), values, null, null);
                int resType = getResType();
                String pkgId = ResDownloadUtils.getPkgIdFromExtra(state.extras);
                String resId = ResDownloadUtils.getResIdFromExtra(state.extras);
                ThemeItem item = ResDbUtils.queryThemeItemByPkgId(context, resType, pkgId);
                if (item != null) {
                    item.setResId(resId);
                    ThemeLog.i(TAG, "20_ResChangedEventMessage, reportPaused ResId : " + item.getResId());
                    item.setDownloadingProgress((int) (state.currentBytes * 100 / state.totalBytes));
                }
                EventBus.getDefault().post(new ResChangedEventMessage(4, item));
                throw new StopRequestException(193, "download paused by owner");
            }
            if (downloadInfo.status == 490) {
                throw new StopRequestException(490, "download canceled");
            }
        }
        // The network check runs outside the downloadInfo lock, and only when networkCheckNeeded
        // was set after the last check.
        if (networkCheckNeeded) {
            verifyNetworkUsable();
        }
    }

    /**
     * 按照当前的网络状态和重试次数得出最终状态，反馈给上层
     */
    public final int getFinalStatusForHttpError(DownloadState state) {
        int status;

        // Uses the same network mapping as verifyNetworkUsable, but without the
        // notifyPauseDueToSize call. With a usable network, failures under five give 194 and set
        // countRetry, and five or more give 495; for example, numFailed 4 gives 194 and 5 gives
        // 495.
        int networkUsable = downloadInfo.checkCanUseNetwork();
        ThemeLog.d("DownloadManager", "getFinalStatusForHttpError networkUsable = " + networkUsable);
        if(networkUsable != 1) {
            switch (networkUsable) {
                case 3:
                case 4:
                    status = 196;
                    break;
                case 7:
                    status = 498;
                    break;
                default:
                    status = 195;
                    break;
            }
        } else {
            if (downloadInfo.numFailed < 5) {
                state.countRetry = true;
                ThemeLog.d("DownloadManager", "getFinalStatusForHttpError--throw--Downloads.Impl.STATUS_WAITING_TO_RETRY");
                status = 194;
            } else {
                ThemeLog.w("DownloadManager", "reached max retries for " + downloadInfo.id);
                status = 495;
            }
        }
        return status;

    }

    /**
     * 根据接收者类名得到资源类型
     */
    public final int getResType() {
        // The resource type is derived from the receiver class name, through the table the enqueue
        // (app.storage.ResDownloadUtils) wrote it from. It is -1 when there is no DownloadInfo.
        return downloadInfo != null ? app.storage.ResDownloadUtils.getResTypeByReceiverClass(downloadInfo.className) : -1;
    }

    public final InputStream getResponseStream(DownloadState state, HttpResponse response) throws StopRequestException {
        try {
            // A failure to get the body stream is mapped like a failed request, to a network or
            // retry status.
            return response.getEntity().getContent();
        } catch (Exception ex) {
            onIoError(downloadInfo.ioErrorState);
            throw new StopRequestException(getFinalStatusForHttpError(state),
                        "while getting entity: " + ex.toString(), ex);
        }
    }

    /**
     * Called when an I/O error happens; currently does nothing.
     */
    public final void onIoError(int errorState) {

    }

    /**
     * 把数据写入目标文件，写入出错时检查空间后再试一次
     */
    public final boolean writeToFile(DownloadState state, byte[] data, int bytesRead)
            throws StopRequestException {
        // At most two attempts. The stream is reopened in append mode when closed, and space is
        // verified before every write. Chunks are converted through drmConverter when the record's
        // MIME type needs it. After a first IOException, space is checked again and the write
        // retried; a second returns false, which transferData turns into 492.
        boolean forceVerified = false;
        while (true) {
            try {
                // Without a file name nothing can be written, and the caller stops the download
                // with 492.
                if (state.fileName == null) {
                    return false;
                }
                if (state.stream == null) {
                    state.stream = new FileOutputStream(state.fileName, true);
                }
                storage.verifySpaceBeforeWritingToFile(downloadInfo.destination, state.fileName, bytesRead,
                        downloadInfo.packageName);
                if (!DrmUtils.isDrmConvertNeeded(downloadInfo.mimeType)) {
                    state.stream.write(data, 0, bytesRead);
                } else {
                    byte[] convertedData = drmConverter.convert(data, bytesRead);
                    if (convertedData == null) {
                        LastError.message = "Error converting drm data.";
                        throw new StopRequestException(492, "Error converting drm data.");
                    }
                    state.stream.write(convertedData, 0, convertedData.length);
                }
                return true;
            } catch (IOException ex) {
                if (forceVerified) {
                    ThemeLog.e(TAG, "IOException happened mulit times when write file " + state.fileName);
                    LastError.message = Log.getStackTraceString(ex);
                    return false;
                }
                if (state.stream != null) {
                    storage.verifySpace(downloadInfo.destination, state.fileName, bytesRead);
                }
                forceVerified = true;
            } finally {
                // For destination 0 the stream is closed after every attempt, so each chunk
                // reopens the file in append mode; other destinations keep the stream open until
                // cleanup.
                if (downloadInfo.destination == 0) {
                    closeOutputStream(state);
                }
            }
        }
    }
}
