/*
 * Handles WebView events for AuthorizeActivity. It resets and sets the activity's load-finished
 * flag around each load. When a page completes it injects a script that sends performance timing
 * to the "android" interface, and on a load error it shows the error page. A URL that matches the
 * redirect URI and parses is turned into the activity's success result, and other URLs with an
 * unknown scheme and no activity to handle them are blocked. On an SSL error it asks the user
 * whether to proceed or cancel.
 */
package com.evmerel.account.oauth.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evmerel.account.oauth.util.RedirectUrlParser;
import com.vivo.log.Logger;
import com.vivo.frameworksupportLib.widget.CommonDialog;

public class AuthorizeWebViewClient extends WebViewClient{
    final AuthorizeActivity activity;
    private String redirectUri;

    public AuthorizeWebViewClient(AuthorizeActivity activity, String redirectUri) {
        this.activity = activity;
        this.redirectUri = redirectUri;
    }

    /**
     * The reset lets each new navigation report its timing or error once.
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.d(TAG,"---onPageStarted---");
        activity.mIsWebLoadFinished.set(false);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (view != null) {
            Logger.d(TAG,"---onPageFinished---"
                    + "view.getProgress()=" + view.getProgress()
                    + "\tmIsWebLoadFinished=" + activity.mIsWebLoadFinished.get()
                    + "\turl=" + url);

            // This undoes the hiding done by the retry button, and runs on every finish, not only
            // the first.
            if (activity.mWebView.getVisibility() != View.VISIBLE) {
                activity.mWebView.setVisibility(View.VISIBLE);
            }

            // onPageFinished can fire more than once for a load; the progress and flag checks
            // limit the timing script to one injection per load.
            if (view.getProgress() == 100 && !activity.mIsWebLoadFinished.get()) {

                Logger.d(TAG,"---------page finished, inject timing js--------------");

                activity.mIsWebLoadFinished.set(true);
                activity.mWebViewMonitor.setPageUrl(url);
                // The script passes window.performance.timing as JSON to
                // WebViewMonitor.sendResource, which reports the page load time.
                view.loadUrl(String.format("javascript:%s.sendResource(JSON.stringify(window.performance.timing));",JS_INTERFACE_NAME));

            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Nothing is shown or reported while the activity is finishing; setting the flag also
        // stops a later onPageFinished from reporting this page as a success.
        if (!activity.isFinishing()) {
            activity.mLayoutErrorPage.setVisibility(View.VISIBLE);
            activity.mIsWebLoadFinished.set(true);
            activity.mWebViewMonitor.setPageUrl(failingUrl);
            activity.mWebViewMonitor.sendError(description);
        }

        Logger.e(TAG," error : " + description + "\t url: " + failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        boolean isInterceptUrl = false;

        // 重定向地址中带有授权码或token，不写入日志
        Logger.d(TAG,"start shouldOverrideUrlLoading");

        // Any URL that does not begin with redirectUri, compared without regard to case, is
        // treated as ordinary navigation. When redirectUri is null, every URL goes to the parser
        // branch.
        if (redirectUri != null && !url.toLowerCase().startsWith(redirectUri.toLowerCase())) {
            Logger.d(TAG,"not redirect url");
            isInterceptUrl = shouldBlockStrangeUrl(url);
        } else {

            Bundle values = RedirectUrlParser.parse(url);
            if (values != null) {
                Logger.d(TAG,"it's redirect url");
                // Returning true keeps the WebView from loading the redirect target once the
                // result has been delivered.
                activity.setResultAndFinish(AuthorizeActivity.RESULT_SUCCESS, values);
                isInterceptUrl = true;
            } else {
                // A URL that starts like the redirect URI but does not parse gets the same scheme
                // check as any other URL.
                isInterceptUrl = shouldBlockStrangeUrl(url);
            }
        }

        return isInterceptUrl;
    }

    /**
     * Only decides whether to block the URL and never launches anything. A URI that cannot be
     * parsed is not blocked, and the WebView loads it. A URL is blocked only when its scheme is
     * outside ACCEPTED_URI_SCHEMA and no activity resolves its intent; for example, any https URL
     * is never blocked, while a custom scheme with no handler is.
     */
    private boolean shouldBlockStrangeUrl(String url) {
        boolean blockUrl = false;
        // Perform generic parsing of the URI to turn it into an Intent.
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (Exception ex) {
            Logger.e("shouldOverrideUrl", "Bad URI " + url + ": " + ex.getMessage());
            return blockUrl;
        }
        if (!( AuthorizeActivity.ACCEPTED_URI_SCHEMA.matcher(url).matches() )
                && activity.getPackageManager().resolveActivity(intent, 0) == null) {
            Logger.w(TAG,"this is strange url: "+url);
            blockUrl = true;
        }
        return blockUrl;
    }


    /**
     * 覆写该方法，向用户显示证书警告，当用户同意后继续
     */
    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
        Logger.e(TAG, "---------onReceivedSslError----------");

        String warningTitle            = "Warning";
        String warningContent          = "There are problems with the security certificate for this site.";
        String warningContinueBtnText  = "Continue";
        String warningCancelBtnText    = "Back";

        try {
            warningTitle            = activity.getString(activity.getStringID("vivo_account_web_ssl_error_title"));
            warningContent          = activity.getString(activity.getStringID("vivo_account_web_ssl_error_content"));
            warningContinueBtnText  = activity.getString(activity.getStringID("vivo_account_web_ssl_error_continue"));
            warningCancelBtnText    = activity.getString(activity.getStringID("vivo_account_web_ssl_error_exit"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        final CommonDialog dialog = new CommonDialog(activity).setTitle(warningTitle).setMessage(warningContent)
                .setPositiveButton(warningContinueBtnText)
                .setNegativeButton(warningCancelBtnText)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clicked button 0 continues loading, and 1 or any other value cancels through
                // handleSSLErrorCancel.
                switch (dialog.getClickedButton()) {
                    case 0:
                        handler.proceed();
                        break;
                    case 1:
                        activity.handleSSLErrorCancel(handler, view);
                        break;
                    default:
                        activity.handleSSLErrorCancel(handler, view);
                        break;
                }
            }
        });
        dialog.show();
    }


    public static final String TAG = AuthorizeActivity.TAG;
    /**
     * Must match the name AuthorizeActivity uses when it registers WebViewMonitor.
     */
    private static final String JS_INTERFACE_NAME = "android";

}
