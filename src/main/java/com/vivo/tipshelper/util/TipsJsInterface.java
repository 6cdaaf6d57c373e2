/*
 * Bridge exposed to JavaScript in a page shown by an activity, which it holds only weakly so the
 * activity can still be collected. Loading-state callbacks from the page are posted to the UI
 * thread of a TipsJumperActivity; other calls return JSON request parameters or report analytics
 * events enriched with the entry id and current package. startFaqActivity opens a feedback dialog
 * that is created lazily and reused until submitFeedback or onFeedbackDismissed clears
 * mFeedbackDialog, after which the next request builds a new one. Title and go-back flags set by
 * the page are read back by the host through getters.
 */
package com.vivo.tipshelper.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.profileinstaller.c_2;
import androidx.transition.c0_2;

import app.event.ServiceHolder;
import app.log.LogUtils;
import app.util.display.ThemeUiUtils;
import experience.ExperienceJumpUtils;

import welvetia.feedback.FeedbackAdapter;
import welvetia.feedback.FeedbackDialog;
import welvetia.feedback.FeedbackOption;

import com.evmerel.theme.attendance.widgetedit.DismissListenerDispatcher;
import com.google.gson.Gson;
import com.torviria.core.utils.VBlurUtils;
import com.vivo.tipshelper.R;
import com.vivo.tipshelper.WelveTiaSdk;
import com.vivo.tipshelper.data.bean.IntentInfo;
import com.vivo.tipshelper.ui.TipsJumperActivity;
import com.vivo.tipshelper.util.common.SLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TipsJsInterface {
    private static final String TAG = "TipsJsInterface";
    /**
     * Read on every call, because the activity may have been finished or collected since the
     * bridge was created.
     */
    private final WeakReference<Activity> mRef;
    /**
     * Null means the next startFaqActivity call builds a new dialog; it is cleared on dismiss and
     * on submit.
     */
    private FeedbackDialog mFeedbackDialog;
    /**
     * Only the most recent submission is kept, and a running one is cancelled before a new one
     * starts.
     */
    private FeedbackCommitTask mTask;
    /**
     * Sent as control_id and id in reports; it is -1 from the one-argument constructor, and
     * submitFeedback adds entry details only when it is above 0.
     */
    private int mJumpId;
    /**
     * Inverted when sent: true gives filter "0", false gives "1".
     */
    private boolean needFilter = false;
    /**
     * Set by the page and read by the host through isNeedGoBack; nothing in this class clears it.
     */
    private boolean needGoBack = false;
    private String mTitleName;

    /**
     * With no entry id the bridge uses -1, and needFilter keeps its default of false.
     */
    public TipsJsInterface(final Activity activity) {
        this.mRef = new WeakReference<>(activity);
        mJumpId = -1;
    }

    public TipsJsInterface(final Activity activity, int jumpId, boolean needFilter) {
        this.mRef = new WeakReference<>(activity);
        this.mJumpId = jumpId;
        this.needFilter = needFilter;
    }

    @JavascriptInterface
    public void exit() {
        SLog.i(TAG, "exit...");
        Activity activity = mRef.get();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * JavaScript interface methods are called on a WebView background thread, so UI callbacks are
     * posted with runOnUiThread; hosts of any other activity type ignore the call.
     */
    @JavascriptInterface
    public void showLoading() {
        SLog.i(TAG, "showLoading...");
        final Activity activity = mRef.get();
        if (activity instanceof TipsJumperActivity) {
            activity.runOnUiThread(((TipsJumperActivity) activity)::onLoading);
        }
    }

    @JavascriptInterface
    public void onDetailPageLoadError() {
        SLog.i(TAG, "onDetailPageLoadError...");
        final Activity activity = mRef.get();
        if (activity instanceof TipsJumperActivity) {
            activity.runOnUiThread(((TipsJumperActivity) activity)::onDetailPageLoadError);
        }
    }

    @JavascriptInterface
    public void onDetailPageLoadFail(final String reason) {
        SLog.i(TAG, "onDetailPageLoadFail...");
        final Activity activity = mRef.get();
        if (activity instanceof TipsJumperActivity) {
            activity.runOnUiThread(() -> ((TipsJumperActivity) activity).onDetailPageLoadFail(reason));
        }
    }

    /**
     * Only the exact string "false" signals success; "true", any other text or null does nothing.
     */
    @JavascriptInterface
    public void onLoadComplete(String reason) {
        SLog.i(TAG, "onLoadComplete...");
        final Activity activity = mRef.get();
        if (activity instanceof TipsJumperActivity && TextUtils.equals(reason, "false")) {
            activity.runOnUiThread(((TipsJumperActivity) activity)::onLoadSuccess);
        }
    }

    /**
     * Returns JSON such as {"id":"-1","show_pkg":…,"show_pkg_name":…,"versionCode":…}; the two
     * package keys are added only while the activity is alive, and "" is returned if serialization
     * throws.
     */
    @JavascriptInterface
    public String getHelpGuideParams() {
        SLog.v(TAG, "getHelpGuideParams...");
        Map<String, String> retmap = new HashMap<>();
        retmap.put("id", String.valueOf(mJumpId));
        final Activity activity = mRef.get();
        String curPackage = WelveTiaSdk.getInstance().getCurPackageInfo(activity).packageName;
        if (activity != null) {
            retmap.put("show_pkg", curPackage);
            retmap.put("show_pkg_name", TipsJumpHelper.getAppLabel(activity, curPackage));
        }
        retmap.put("versionCode", String.valueOf(WelveTiaSdk.getInstance().getCurPackageInfo(activity).versionCode));
        try {
            return new JSONObject(retmap).toString();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * The activity is read once and used as both the context and the activity, and the dialog work
     * is posted to its UI thread.
     */
    @JavascriptInterface
    public void startFaqActivity(final String cardId, final String helpId, final String title, final String packageName, final boolean showExperienceButton) {
        SLog.d(TAG, c_2.l("title = ", title, " , packageName = ", packageName, " , showExperienceButton = ").append(showExperienceButton).toString());
        if (mRef.get() != null) {
            Context context = mRef.get();
            ((Activity) context).runOnUiThread(() -> showFeedbackDialog(context, cardId, helpId, packageName, (Activity) context, title, showExperienceButton));
        }
    }

    /**
     * Listeners are bound only when the dialog is first created, so they keep the card id, help
     * id, title and package of that first call for as long as the same dialog is reused.
     */
    private void showFeedbackDialog(Context context,
                                    String cardId,
                                    String helpId,
                                    String packageName,
                                    Activity activity,
                                    String title,
                                    boolean showExperienceButton) {
        if (mFeedbackDialog == null) {
            mFeedbackDialog = new FeedbackDialog(context);
            FeedbackDialog feedbackDialog = mFeedbackDialog;
            feedbackDialog.mContext = context;
            // The main button submits, the close listener (kind 0) reports a cancel, and the
            // secondary listener (kind 1) reports the click and opens the browser page.
            feedbackDialog.mMainClickListener = v -> {
                submitFeedback(context, cardId, helpId, packageName, activity, title, v);
            };
            feedbackDialog.mCloseClickListener = new TipsClickListener(title, cardId, helpId, context, 0);
            feedbackDialog.mSecondaryClickListener = new TipsClickListener(title, cardId, helpId, context, 1);
            mFeedbackDialog.dismissListener = new DismissListenerDispatcher(5, this);
        }

        // The exposure event is reported only when the dialog becomes visible, not on repeated
        // calls while it is already showing.
        if (!mFeedbackDialog.isShowing()) {
            HashMap<String, String> map = c_2.n("title", title, "id", cardId);
            // Help id "4" is reported as type "5", and any other id is reported as is, so "2"
            // stays "2"; the cancel and browser reports use the same mapping.
            if (TextUtils.equals(helpId, "4")) {
                map.put("type", "5");
            } else {
                map.put("type", helpId);
            }
            map.put("source", "sdk");
            ServiceHolder.service.reportEvent(context, "46|35|1|7", map);
            mFeedbackDialog.show();
        }

        FeedbackDialog dialog = mFeedbackDialog;
        // The dialog starts with four options; when showExperienceButton is true a fifth is
        // appended, and when it is false that fifth option at index 4 is removed.
        if (showExperienceButton) {
            FeedbackAdapter adapter = dialog.mIssueListAdapter;
            if (adapter != null) {
                // The adapter holds its context weakly; if that context is gone, no option is
                // added.
                Context context1 = (Context) adapter.contextRef.get();
                // The size check keeps repeated true calls from adding the option twice.
                if (context1 != null && adapter.options.size() == 4) {
                    adapter.options.add(new FeedbackOption(context1.getString(R.string.tips_sdk_feedback_type_5), context1.getString(R.string.tips_sdk_feedback_type_5_commit)));
                    adapter.notifyDataSetChanged();
                }
            }
            return;
        }
        FeedbackAdapter adapter = dialog.mIssueListAdapter;
        if (adapter != null && adapter.options.size() == 5) {
            adapter.options.remove(4);
            adapter.notifyDataSetChanged();
        }
    }

    private void submitFeedback(Context context, String cardId, String helpId, String packageName, Activity activity, String title, View view) {
        // Only a task that is still running is cancelled; a finished one is simply replaced.
        if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
            mTask.cancel(true);
        }
        String content = mFeedbackDialog.mInput.getText() != null ? mFeedbackDialog.mInput.getText().toString() : "";
        FeedbackAdapter adapter = mFeedbackDialog.mIssueListAdapter;
        ArrayList<String> checkedOptions = new ArrayList<>();
        // Collects the commit text of each checked option, and ArrayList.toString formats the
        // result, e.g. two checks give "[a, b]" and none gives "[]".
        for (Object item : adapter.options) {
            FeedbackOption option = (FeedbackOption) item;
            if (option.checked) {
                checkedOptions.add(option.commitText);
            }
        }
        String issues = checkedOptions.toString();
        // A null package is sent as an empty string.
        String commitPackageName = packageName == null ? "" : packageName;
        mTask = new FeedbackCommitTask(context, helpId, cardId, content, issues, commitPackageName);
        // Entry id, SDK package and version are attached only for a positive jump id, so -1 and 0
        // leave them unset.
        if (mJumpId > 0) {
            mTask.entryId = String.valueOf(mJumpId);
            mTask.sdkPackageName = WelveTiaSdk.getInstance().getCurPackageInfo(mRef.get()).packageName;
            mTask.versionCode = String.valueOf(WelveTiaSdk.getInstance().getCurPackageInfo(activity).versionCode);
        }
        // Runs on the shared thread pool rather than the serial default executor.
        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Dropping the reference makes the next startFaqActivity build a new dialog, with empty
        // input and no checked options.
        mFeedbackDialog = null;
        Toast.makeText(context, context.getResources().getString(R.string.tips_sdk_feedback_commit_toast),
                Toast.LENGTH_LONG).show();
        HashMap<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("id", cardId);
        if (TextUtils.equals(helpId, "4")) {
            map.put("type", "5");
        } else {
            map.put("type", helpId);
        }
        // The same event id is used by the cancel and browser reports, which pass 3 and 1 in this
        // position instead of 2.
        c_2.x(map, "source", "sdk", 2, "button_name");
        ServiceHolder.service.reportEvent(context, "46|35|2|10", map);
    }

    /**
     * Static entry point for outside callers; it clears the dialog reference so the next request
     * builds a new dialog.
     */
    public static void notifyFeedbackDismissed(TipsJsInterface jsInterface, DialogInterface dialog) {
        jsInterface.onFeedbackDismissed(dialog);
    }

    private void onFeedbackDismissed(DialogInterface dialog) {
        mFeedbackDialog = null;
    }

    /**
     * The click, exposure and H5 card report methods share this same flow and differ only in their
     * event id.
     */
    @JavascriptInterface
    public void reportClickData(String params) {
        SLog.d(TAG, "params = " + params);
        try {
            // Gson returns null for an empty or null string, so the following put throws and the
            // catch below drops the event.
            Map<String, String> map = new Gson().fromJson(params, HashMap.class);
            // Overwrites any control_id that the page sent.
            map.put("control_id", String.valueOf(mJumpId));
            final Activity activity = mRef.get();
            // Package keys are added only while the activity is alive; otherwise the event is sent
            // with the page fields and control_id only.
            if (activity != null) {
                String curPackage = WelveTiaSdk.getInstance().getCurPackageInfo(activity).packageName;
                map.put("show_pkg", curPackage);
                map.put("show_pkg_name", TipsJumpHelper.getAppLabel(activity, curPackage));
            }
            ServiceHolder.service.reportEvent(activity, "46|38|1|10", map);
        } catch (Exception e) {
            LogUtils.logException(e, new StringBuilder("e = "), TAG);
        }
    }

    @JavascriptInterface
    public void reportExporsureData(String params) {
        SLog.d(TAG, "params = " + params);
        try {
            Map<String, String> map = new Gson().fromJson(params, HashMap.class);
            map.put("control_id", String.valueOf(mJumpId));
            final Activity activity = mRef.get();
            if (activity != null) {
                String curPackage = WelveTiaSdk.getInstance().getCurPackageInfo(activity).packageName;
                map.put("show_pkg", curPackage);
                map.put("show_pkg_name", TipsJumpHelper.getAppLabel(activity, curPackage));
            }
            ServiceHolder.service.reportEvent(activity, "46|38|1|7", map);
        } catch (Exception e) {
            LogUtils.logException(e, new StringBuilder("e = "), TAG);
        }
    }

    /**
     * Returns true only for links that start with "openapp" and whose intent ExperienceJumpUtils
     * finds available; the jump type is passed to it separately and not stored in IntentInfo.
     */
    @JavascriptInterface
    public boolean isShowExperience(String url) {
        SLog.d(TAG, "url:" + url);
        if (!TextUtils.isEmpty(url)) {
            try {
                if (url.startsWith("openapp")) {
                    Uri intent = Uri.parse(url);
                    String action = intent.getQueryParameter("intentAction");
                    String category = intent.getQueryParameter("intentCategory");
                    String intentpkg = intent.getQueryParameter("jumpPackage");
                    String intentcls = intent.getQueryParameter("jumpPage");
                    String intentType = intent.getQueryParameter("jumpType");
                    String intentUri = intent.getQueryParameter("intentExtra");
                    String intentPermission = intent.getQueryParameter("jumpPermission");
                    String tempUri;
                    // The raw string is scanned again when the decoded extra is missing or empty,
                    // or when the query does not end with "end", since an extra that holds
                    // unescaped "&" is cut short by getQueryParameter.
                    if (intentUri == null || intentUri.equals("") || intentUri.endsWith("intentExtra=")
                            || (intent.getQuery() != null && !intent.getQuery().endsWith("end"))) {
                        String[] params = intent.toString().split("&");
                        if (params.length > 0) {
                            for (int index = 0; index < params.length; index++) {
                                if (params[index] != null && params[index].startsWith("intentExtra=")) {
                                    // 12 is the length of "intentExtra=", so only a piece with a
                                    // non-empty value is taken.
                                    if (params[index].length() > 12) {
                                        tempUri = params[index].substring(12, params[index].length());
                                        intentUri = tempUri;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    String[] allparams = intent.toString().split("intentExtra=");
                    if (allparams.length > 1) {
                        tempUri = allparams[1];
                    } else {
                        tempUri = "";
                    }
                    if (tempUri.length() > intentUri.length()) {
                        intentUri = tempUri;
                    }
                    IntentInfo intentInfo = new IntentInfo();
                    intentInfo.setAvailable(true);
                    intentInfo.setAction(action);
                    intentInfo.setCategory(category);
                    intentInfo.setPackageName(intentpkg);
                    intentInfo.setComponentName(intentcls);
                    intentInfo.setIntentUri(intentUri);
                    intentInfo.setPermission(intentPermission);

                    SLog.d(TAG, "action:" + action + ", category:" + category + ", pkg:" + intentpkg + ", cls:" + intentcls + ", type:" + intentType + ", extra:" + intentUri + ", permission:" + intentPermission);
                    return ExperienceJumpUtils.isIntentAvailable((Activity) mRef.get(), intentInfo, intentType);
                }
            } catch (Exception e) {
                // malformed links are treated as not available
            }
        }

        return false;
    }

    /**
     * Stored for the host to read through getTitleName.
     */
    @JavascriptInterface
    public void titleBar(String titleName) {
        mTitleName = titleName;
        SLog.d(TAG, "mTitleName：" + mTitleName);
    }

    @JavascriptInterface
    public void needGoBack() {
        needGoBack = true;
    }

    public boolean isNeedGoBack() {
        return needGoBack;
    }

    public String getTitleName() {
        return mTitleName;
    }

    /**
     * Returns the status bar height in dp: pixels divided by density, rounded half up, e.g. 84 px
     * at density 2.75 gives 30.55 + 0.5, which truncates to 31.
     */
    @JavascriptInterface
    public int getStatusBarHeight() {
        SLog.i(TAG, "getStatusBarHeight...");
        int statusbarHeight = 0;
        float density = 0;
        Context context = mRef.get();
        Context context1 = mRef.get();
        Resources resources = null;
        if (context1 != null) {
            resources = context1.getResources();
            // If the platform dimension is not found, the height stays 0.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusbarHeight = resources.getDimensionPixelSize(resourceId);
            }
        }
        // A collected activity gives 0.
        if (context == null) {
            return 0;
        }
        density = context.getResources().getDisplayMetrics().density;
        // A density of zero or less falls back to 3 so the division stays finite.
        if (density <= 0) {
            density = 3;
        }
        statusbarHeight = (int) ((float) statusbarHeight / density + 0.5);
        return statusbarHeight;
    }

    @JavascriptInterface
    public void reportH5CardClick(String params) {
        SLog.v(TAG, "params = " + params);
        try {
            Map<String, String> map = new Gson().fromJson(params, HashMap.class);
            map.put("control_id", String.valueOf(mJumpId));
            final Activity activity = mRef.get();
            if (activity != null) {
                String curPackage = WelveTiaSdk.getInstance().getCurPackageInfo(activity).packageName;
                map.put("show_pkg", curPackage);
                map.put("show_pkg_name", TipsJumpHelper.getAppLabel(activity, curPackage));
            }
            ServiceHolder.service.reportEvent(activity, "46|39|1|10", map);
        } catch (Exception e) {
            LogUtils.logException(e, new StringBuilder("e = "), TAG);
        }
    }

    @JavascriptInterface
    public void reportH5CardExposure(String params) {
        SLog.v(TAG, "params = " + params);
        try {
            Map<String, String> map = new Gson().fromJson(params, HashMap.class);
            map.put("control_id", String.valueOf(mJumpId));
            final Activity activity = mRef.get();
            if (activity != null) {
                String curPackage = WelveTiaSdk.getInstance().getCurPackageInfo(activity).packageName;
                map.put("show_pkg", curPackage);
                map.put("show_pkg_name", TipsJumpHelper.getAppLabel(activity, curPackage));
            }
            ServiceHolder.service.reportEvent(activity, "46|39|1|7", map);
        } catch (Exception e) {
            LogUtils.logException(e, new StringBuilder("e = "), TAG);
        }
    }

    /**
     * Returns "1" when the blur check passes and "0" otherwise.
     */
    @JavascriptInterface
    public String getSpaceSystemSupportVersion() {
        return VBlurUtils.isSystemSupportBlur(mRef.get()) ? "1" : "0";
    }

    /**
     * Builds the page request JSON from the base app-info map plus summary, meta data, entry id,
     * package, app name and version; "" is returned when the activity is gone or any step throws.
     */
    @JavascriptInterface
    public String getReqParams() {
        SLog.d(TAG, "getReqParams...");
        Activity activity = mRef.get();
        if (activity == null) {
            return "";
        }
        try {
            AppInfoUtils.fetchAppPackageInfo();
            Map<String, String> retMap = ThemeUiUtils.buildAppInfoMap(activity);
            retMap.put("appInfo", AppInfoUtils.getAppInfoSummary(activity));
            retMap.put("metaDataInfo", AppInfoUtils.getMetaInfo(activity));
            retMap.put("entryId", String.valueOf(mJumpId));
            retMap.put("appPackageName", WelveTiaSdk.getInstance().getCurPackageInfo(activity).packageName);
            // The label lookup uses the no-argument package info, while the other package fields
            // use the activity-based one.
            retMap.put("appName", TipsJumpHelper.getAppLabel(activity, WelveTiaSdk.getInstance().getCurPackageInfo().packageName));
            retMap.put("versionCode", String.valueOf(WelveTiaSdk.getInstance().getCurPackageInfo(activity).versionCode));
            retMap.put("filter", needFilter ? "0" : "1");
            // Type is always "2" for this request.
            retMap.put("type", "2");
            SLog.d(TAG, "getReqParams = " + retMap.toString());
            return new JSONObject(retMap).toString();
        } catch (Exception e) {
            SLog.d(TAG, "getReqParams:", e);
        }
        return "";
    }

    /**
     * Casts without a type check and calls directly on the caller's thread, unlike
     * onDetailPageLoadFail, which checks the type and posts to the UI thread; the activity must be
     * a TipsJumperActivity.
     */
    public static void notifyDetailPageLoadFail(final Activity activity, final String reason) {
        failDetailPage(activity, reason);
    }

    private static void failDetailPage(Activity activity, String reason) {
        ((TipsJumperActivity) activity).onDetailPageLoadFail(reason);
    }

    /**
     * Used by the dialog close button through TipsClickListener kind 0.
     */
    public static void reportFeedbackClick(String title, String cardId, String helpId, Context context, View v) {
        reportFeedbackCancel(title, cardId, helpId, context, v);
    }

    private static void reportFeedbackCancel(String title, String cardId, String helpId, Context context, View v) {
        HashMap<String, String> map = c_2.n("title", title, "id", cardId);
        if (TextUtils.equals(helpId, "4")) {
            map.put("type", "5");
        } else {
            map.put("type", helpId);
        }
        c_2.x(map, "source", "sdk", 3, "button_name");
        ServiceHolder.service.reportEvent(context, "46|35|2|10", map);
    }

    /**
     * Used by the dialog secondary button through TipsClickListener kind 1; it reports the click
     * first and then opens the page.
     */
    public static void launchBrowserPage(String title, String cardId, String helpId, Context context, View v) {
        openBrowserPage(title, cardId, helpId, context, v);
    }

    private static void openBrowserPage(String title, String cardId, String helpId, Context context, View v) {
        HashMap<String, String> map = c_2.n("title", title, "id", cardId);
        if (TextUtils.equals(helpId, "4")) {
            map.put("type", "5");
        } else {
            map.put("type", helpId);
        }
        c_2.x(map, "source", "sdk", 1, "button_name");
        ServiceHolder.service.reportEvent(context, "46|35|2|10", map);

        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        // Pins the view intent to one browser package, so only that app can handle it.
        browserIntent.setPackage("com.vivo.browser");

        // The page address is kept in URL-safe Base64 and decoded on each call.
        String decodedUrl = new String(Base64.getUrlDecoder().decode("aHR0cHM6Ly93d3cudml2by5jb20uY24va2VmdQ=="));
        Uri pageUri = Uri.parse(decodedUrl);
        browserIntent.setData(pageUri);
        c0_2.startActivitySafely(context, browserIntent);
    }
}
