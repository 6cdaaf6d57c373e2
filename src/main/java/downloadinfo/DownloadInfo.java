package downloadinfo;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.widget.Toast;

import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.download.NetworkLimitActivity;
import com.evmerel.theme.download.facadeinterface.SystemFacade;
import com.evmerel.theme.utils.ThemeLog;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.auth.AuthScheme;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.AuthState;
import org.apache.http.auth.Credentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.auth.DigestScheme;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One row of the download provider ("content://downloads") as DownloadThread reads it: the
 * request, its destination, its progress and the receiver to tell. DownloadCursorHelper fills the
 * fields from a cursor; DownloadThread writes back through getAllDownloadsUri().
 */
public class DownloadInfo {
    private static final String TAG = "DownloadManager";

    /** Results of checkCanUseNetwork, as DownloadThread maps them to statuses. */
    public static final int NETWORK_OK = 1;
    public static final int NETWORK_NO_CONNECTION = 2;
    public static final int NETWORK_UNUSABLE_DUE_TO_SIZE = 3;
    public static final int NETWORK_RECOMMENDED_UNUSABLE_DUE_TO_SIZE = 4;
    public static final int NETWORK_BLOCKED = 7;

    public long id;
    public String uri;
    public boolean noIntegrity;
    public String hint;
    public String fileName;
    public String mimeType;
    public int destination;
    public int visibility;
    public int control;
    public int status;
    public int numFailed;
    public int retryAfter;
    public long lastMod;
    public String packageName;
    public String className;
    public String extras;
    public String userAgent;
    public long totalBytes;
    public long currentBytes;
    public String eTag;
    public boolean isPublicApi;
    /** The provider's "description" column: the resource type string, e.g. "ring". */
    public String resourceType;
    public String username;
    public String password;
    /** Set when a restarted download may write over its file under the same name. */
    public boolean continueDownload;
    public int omaDownload;
    public int omaDownloadStatus;
    public String omaNotifyUrl;
    public String omaNextUrl;
    /** Storage the file goes to when the row names no file: 0 the phone, 1 the SD card. */
    public int saveOption;
    /** Sub-folder under that storage ("destination_subdir"). */
    public String saveExtra;
    /** Passed to DownloadThread.onIoError; no state is kept yet. */
    public int ioErrorState;

    public final List<Pair<String, String>> requestHeaders = new ArrayList<>();

    public final Context context;
    public final SystemFacade systemFacade;

    public DownloadInfo(Context context, SystemFacade systemFacade) {
        this.context = context;
        this.systemFacade = systemFacade;
    }

    public Collection<Pair<String, String>> getHeaders() {
        return requestHeaders;
    }

    public Uri getMyDownloadsUri() {
        return ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, id);
    }

    public Uri getAllDownloadsUri() {
        return ContentUris.withAppendedId(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, id);
    }

    /**
     * Whether the active network may carry this download now: NETWORK_OK, or why not (no
     * connection, blocked, or too large for mobile data).
     */
    public int checkCanUseNetwork() {
        final NetworkInfo info = systemFacade.getActiveNetworkInfo(0);
        if (info == null || !info.isConnected()) {
            return NETWORK_NO_CONNECTION;
        }
        if (NetworkInfo.DetailedState.BLOCKED.equals(info.getDetailedState())) {
            return NETWORK_BLOCKED;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE || totalBytes <= 0) {
            return NETWORK_OK;
        }
        final Long maxBytesOverMobile = systemFacade.getMaxBytesOverMobile();
        if (maxBytesOverMobile != null && totalBytes > maxBytesOverMobile) {
            return NETWORK_UNUSABLE_DUE_TO_SIZE;
        }
        final Long recommendedMaxBytesOverMobile = systemFacade.getRecommendedMaxBytesOverMobile();
        if (recommendedMaxBytesOverMobile != null && totalBytes > recommendedMaxBytesOverMobile) {
            return NETWORK_RECOMMENDED_UNUSABLE_DUE_TO_SIZE;
        }
        return NETWORK_OK;
    }

    public String getLogMessageForNetworkError(int networkError) {
        switch (networkError) {
            case NETWORK_UNUSABLE_DUE_TO_SIZE:
                return "download size exceeds limit for mobile network";
            case NETWORK_RECOMMENDED_UNUSABLE_DUE_TO_SIZE:
                return "download size exceeds recommended limit for mobile network";
            case NETWORK_BLOCKED:
                return "network is blocked for requesting application";
            case NETWORK_NO_CONNECTION:
                return "no network connection available";
            default:
                return "unknown error with network connectivity";
        }
    }

    /**
     * Asks the user, through NetworkLimitActivity, whether a download too large for mobile data
     * may go on; isWifiRequired tells a hard limit from a recommended one.
     */
    public void notifyPauseDueToSize(boolean isWifiRequired) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(getAllDownloadsUri());
        intent.setClassName(context.getPackageName(), NetworkLimitActivity.class.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isWifiRequired", isWifiRequired);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ThemeLog.e(TAG, "notifyPauseDueToSize: " + e.getMessage());
        }
    }

    /** Shows the "file already exists" message of a stopped download. */
    public void notifyFileAlreadyExist(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /** Tells the row's receiver (notificationpackage / notificationclass) that it finished. */
    public void sendIntentIfRequested() {
        if (packageName == null || className == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.DOWNLOAD_COMPLETED");
        intent.setClassName(packageName, className);
        if (extras != null) {
            intent.putExtra("notificationextras", extras);
        }
        intent.setData(getMyDownloadsUri());
        systemFacade.sendBroadcast(intent);
    }

    /**
     * Answers with the scheme that DownloadThread left in the context as "preemptive-auth", and
     * the credentials it registered for the host, before the server asks for them.
     */
    public static class BasicAuthInterceptor implements HttpRequestInterceptor {
        @Override
        public void process(HttpRequest request, HttpContext httpContext) throws HttpException {
            AuthState authState = (AuthState) httpContext.getAttribute(ClientContext.TARGET_AUTH_STATE);
            AuthScheme authScheme = (AuthScheme) httpContext.getAttribute("preemptive-auth");
            if (authState == null || authScheme == null || authState.getAuthScheme() != null) {
                return;
            }
            CredentialsProvider credentialsProvider =
                    (CredentialsProvider) httpContext.getAttribute(ClientContext.CREDS_PROVIDER);
            HttpHost targetHost = (HttpHost) httpContext.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
            if (credentialsProvider == null || targetHost == null) {
                return;
            }
            Credentials credentials = credentialsProvider.getCredentials(
                    new AuthScope(targetHost.getHostName(), targetHost.getPort()));
            if (credentials == null) {
                throw new HttpException("No credentials for preemptive authentication");
            }
            authState.update(authScheme, credentials);
        }
    }

    /**
     * Keeps the digest scheme that the server's challenge produced, so the next request answers
     * it at once.
     */
    public static class AuthResponseInterceptor implements HttpResponseInterceptor {
        @Override
        public void process(HttpResponse response, HttpContext httpContext) {
            AuthState authState = (AuthState) httpContext.getAttribute(ClientContext.TARGET_AUTH_STATE);
            if (authState != null && authState.getAuthScheme() instanceof DigestScheme) {
                httpContext.setAttribute("preemptive-auth", authState.getAuthScheme());
            }
        }
    }
}
