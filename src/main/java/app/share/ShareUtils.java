/*
 * Shares a URL from an activity. When the com.tencent.mm package has a matching activity, a
 * ShareDialog is shown whose item ids choose sharing through WXEntryActivity, the system chooser
 * or copying to the clipboard; otherwise the system chooser opens directly. Only one dialog is
 * kept, in a static field, and each click checks network availability through NetworkManager
 * before acting.
 */
package app.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.vivo.mirafen.share.R;
import com.vivo.mirafen.share.ui.activity.WXEntryActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ai.core.LogUtil2;
import ai.core.NetworkManager;
import app.share3.ShareDialog;

import vivo.util.VLog;

public class ShareUtils {

    private static final String TAG = "ShareUtils";

    public static ShareUtils instance;

    public Context context;

    /**
     * Shared across calls so that a new request can dismiss a dialog the previous one left
     * showing.
     */
    public static ShareDialog dialog;

    /**
     * Filled with the com.tencent.mm icon under its package name, and replaced on every detection.
     */
    public static Map<String, Drawable> drawableCache = new HashMap<>();


    /**
     * 获取ShareUtils单例
     */
    public static ShareUtils getInstance() {

        if (instance == null) {
            synchronized (ShareUtils.class) {
                if (instance == null) {
                    instance = new ShareUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the context and returns this for chaining; showShareDialog works from the activity
     * passed to it instead.
     */
    public ShareUtils init(Context context) {
        this.context = context;
        LogUtil2.logDebug(TAG, " init context " + context);
        return this;
    }

    /**
     * A plain-text ACTION_SEND wrapped in a chooser titled with the share_sdk_share string;
     * activity must be non-null.
     */
    public void showSystemShare(Activity activity,String url) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(intent, activity.getApplication().getString(R.string.share_sdk_share)));
    }


    /**
     * 分享
     */
    public void showShareDialog(final Activity activity, final String url, final String title, final String desc, boolean supportRefresh) {
        LogUtil2.logDebug(TAG, "showShareDialog activity " + activity + " url " + url + " title " + title + " desc " + desc);
        LogUtil2.logDebug(TAG, "mShareDialog " + dialog);
        if (dialog != null) {
            LogUtil2.logDebug(TAG, " mShareDialog.isShowing() " + dialog.isShowing());
        }
        // A dialog still showing from an earlier call is dismissed and released before detection
        // starts.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
            LogUtil2.logDebug(TAG,"dismiss before show");
        }

        Context appContext = activity.getApplicationContext();
        boolean hasWx = false;
        PackageManager pm = appContext.getPackageManager();
        // The intent names only the package, so any activity of com.tencent.mm returned by the
        // query counts as present, and the icon of the first result is cached.
        Intent checkIntent = new Intent();
        checkIntent.setPackage("com.tencent.mm");
        List<ResolveInfo> match = pm.queryIntentActivities(checkIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (match != null && match.size() > 0) {
            Drawable drawable = (Drawable)match.get(0).loadIcon(pm);
            drawableCache.put("com.tencent.mm",drawable);
            hasWx = true;
        }

        // A fixed external-storage path passed as picUrl to WXEntryActivity; whether the file
        // exists is not checked here.
        String wxImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/news_image/news_image.png";
        // Without that package no dialog is created and the chooser opens at once.
        if (!hasWx) {
            showSystemShare(activity,url);
            return;
        }
        try {
            dialog = new ShareDialog(activity, hasWx,false,false, false,supportRefresh);
            String shareDes = appContext.getString(R.string.share_sdk_share);
            // Panel and title are touched only when ShareDialog provides both.
            if (dialog.panel != null && dialog.title != null) {
                dialog.panel.setVisibility(View.VISIBLE);
                dialog.title.setText(shareDes);
            }
             dialog.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item id, not its position, selects the action below.
                    int platform = (int)id;
                    if (dialog != null) {
                        try {
                            // Dismissal failures are only logged, so the share still goes ahead.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch ( Exception e) {
                            LogUtil2.logDebug(TAG, " dismiss exception " + e.getMessage());
                        }
                    }
                    // NetworkManager is created lazily with the same double-checked pattern that
                    // getInstance uses.
                    if (NetworkManager.instance == null) {
                        synchronized (NetworkManager.class) {
                            if (NetworkManager.instance == null) {
                                NetworkManager.instance = new NetworkManager();
                            }
                        }
                    }
                    NetworkManager networkManager = NetworkManager.instance;
                    ConnectivityManager connectivityManager = networkManager.getConnectivityManager();
                    // Connected means an active network exists and reports isAvailable; a null
                    // ConnectivityManager counts as offline.
                    boolean connected = false;
                    if (connectivityManager == null) {
                        LogUtil2.logDebug("NetworkManager", "connectivity manager null");
                    } else {
                        NetworkInfo activeNetworkInfo = networkManager.getConnectivityManager().getActiveNetworkInfo();
                        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                            connected = true;
                        } else {
                            LogUtil2.logDebug("NetworkManager", "network info null");
                        }
                    }
                    if (!connected) {
                        // A click while offline only shows a toast, and nothing is shared.
                        Toast.makeText(activity.getApplicationContext(),
                                activity.getResources().getString(R.string.share_sdk_share_with_no_net), Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        // 1 and 2 share through WeChat, 6 opens the system chooser, 7 copies the link
                        switch (platform) {
                            // Ids 1 and 2 differ only in the shareType extra handed to
                            // WXEntryActivity; unknown ids do nothing.
                            case 1:
                                startShareActivity(ShareUtils.this,activity, WXEntryActivity.class.getName(), url, wxImagePath,title,desc,1);
                                break;
                            case 2:
                                startShareActivity(ShareUtils.this,activity, WXEntryActivity.class.getName(), url, wxImagePath,title,desc,2);
                                break;
                            case 6:
                                showSystemShare(activity,url);
                                break;
                            case 7:
                                // Copies the raw URL and confirms it with a long toast.
                                ClipboardManager copy = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                copy.setText(url);
                                Toast.makeText(activity,
                                        activity.getResources().getString(R.string.share_sdk_copy_link_tips), Toast.LENGTH_LONG).show();
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
            // The dialog is not shown on a finishing activity; in that case it is dismissed only
            // if it is already showing.
            if (! activity.isFinishing()) {
                dialog.show();
            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                    LogUtil2.logDebug(TAG, "activity is finishing destroy share dialog");
                }
                LogUtil2.logDebug(TAG, "activity is finishing");
            }
        } catch (Exception e) {
            VLog.e(TAG,"showShareDialog show exception: " + e.toString());
        }
    }

    /**
     * Starts the component named by to inside the caller's own package, carrying url, icon path,
     * title, desc and shareType as extras. FLAG_ACTIVITY_CLEAR_TOP brings an existing instance
     * forward by finishing the activities above it, and a missing activity is only logged.
     */
    public static void startShareActivity(ShareUtils shareUtils,Activity activity, String to, String url, String icon,String title,String desc,int shareType) {
        LogUtil2.logDebug(TAG, "startShareActivity :" + to);
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_TEXT, url);
        intent.putExtra("picUrl", icon);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        intent.putExtra("shareType",shareType);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setComponent(new ComponentName(activity.getPackageName(), to));

        try {
            activity.startActivity(intent);
        }catch (ActivityNotFoundException e) {
            VLog.e(TAG, "start share activity fail", e);
        }
    }
}
