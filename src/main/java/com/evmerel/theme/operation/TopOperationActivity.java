/*
 * Activity that hosts one OperationPage subclass, chosen by the "type" intent extra, and feeds it
 * the URL to load. onCreate reads the extras, and setView inflates the matching layout and sets
 * the page's cfrom, set id and banner id. getLayoutInfo either fetches the online layout to derive
 * a set id and views entry or uses the pay URL directly, and setPageViewUrl then hands these to
 * the page and starts its request. Three receivers forward broadcasts the page chooses and close
 * the activity on storage changes; onCreate registers them and onDestroy unregisters them.
 */
package com.evmerel.theme.operation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import com.evmerel.theme.R;
import com.evmerel.theme.font.FontOperationPage;
import com.evmerel.theme.livewallpaper.LiveWallpaperOperationPage;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.task.GetOnlineLayoutTask;
import com.evmerel.theme.theme.ThemeOperationPage;
import com.evmerel.theme.unlock.UnlockOperationPage;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.entry.ViewsEntry;

import java.util.ArrayList;

public class TopOperationActivity extends VivoBaseActivity {
    private final String TAG = "TopOperationActivity";

    protected Context mContext = null;
    private StorageManagerWrapper mInstance = null;
    private String mTitle = null;
    private String mLayoutId = null;
    private String mPayedUrl = null;
    private String mUri = "";
    private int mType = 0;
    /**
     * Holds the "cfrom" extra, -100 when it is absent; setView maps it to the value given to the
     * page.
     */
    private int mLayoutCfrom = -100;
    /**
     * Starts empty; the layout callback in getLayoutInfo replaces it with the content id of a
     * type-1 views entry.
     */
    private String mSetId = "";
    private String mBannerId = "";

    OperationPage mPageView = null;
    private ThemeUriUtils mThemeUriUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        mThemeUriUtils = ThemeUriUtils.getInstance(this);
        mInstance = StorageManagerWrapper.getInstance(mContext);
        Intent intent = getIntent();

        mTitle = intent.getStringExtra("title");
        mLayoutId = intent.getStringExtra("layoutId");
        mPayedUrl = intent.getStringExtra("payUrl");
        mLayoutCfrom = intent.getIntExtra("cfrom", -100);
        mBannerId = intent.getStringExtra("bannerId");
        ThemeLog.d(TAG, "mLayoutId = " + mLayoutId + ", mPayedUrl:" + mPayedUrl
                + ", mLayoutCfrom:" + mLayoutCfrom + ", mBannerId:" + mBannerId);

        mType = intent.getIntExtra("type", 0);
        // With neither a layout id nor a pay URL there is nothing to load, so the activity
        // finishes before any view or receiver is set up.
        if (mLayoutId == null && mPayedUrl == null) {
            finish();
        } else {
            // setView must run before registerReceivers and setOnTitleClickListener, because both
            // use mPageView, which setView assigns.
            setView(mType);
            showTitleLeftButton();
            setTitle(mTitle);
            // The back icon is looked up by name at runtime; getIdentifier returns 0 when no such
            // drawable exists, so the icon is set only when one is found.
            int backResId = getResources().getIdentifier(("drawable/vigour_btn_title_back_center_personal_light"), null, null);
            if (backResId > 0) {
                setTitleLeftButtonIcon(backResId);
            }
            setOnTitleClickListener(mPageView.getListView());
            registerReceivers();
            // When storage is not mounted, setView already skipped getLayoutInfo; the content is
            // then replaced by the no-sdcard layout and the page's loading layout is hidden.
            if (!mInstance.isInternalStorageMounted()) {
                this.setContentView(R.layout.layout_no_sdcard);
                mPageView.hideLoadLayout();
            }
        }
    }

    /**
     * Types 1, 4, 5 and 2 pick the theme, font, unlock and live-wallpaper pages. A cfrom of 111 or
     * 114 passes through, and any other value becomes the per-type default; for example, type 4
     * with cfrom -100 gives the page 502.
     */
    public void setView(int type) {
        int mCfrom = -100;
        switch (type) {
            case 1:
                this.setContentView(R.layout.theme_operation_page);
                mPageView = (ThemeOperationPage) this.findViewById(R.id.online_operation);
                if (mLayoutCfrom == 111) {
                    mCfrom = 111;
                } else if (mLayoutCfrom == 114) {
                    mCfrom = 114;
                } else {
                    mCfrom = 211;
                }
                break;
            case 4:
                this.setContentView(R.layout.font_operation_page);
                mPageView = (FontOperationPage) this.findViewById(R.id.online_operation);
                if (mLayoutCfrom == 111) {
                    mCfrom = 111;
                } else if (mLayoutCfrom == 114) {
                    mCfrom = 114;
                } else {
                    mCfrom = 502;
                }
                break;
            case 5:
                this.setContentView(R.layout.unlock_operation_page);
                mPageView = (UnlockOperationPage) this.findViewById(R.id.online_operation);
                if (mLayoutCfrom == 111) {
                    mCfrom = 111;
                } else if (mLayoutCfrom == 114) {
                    mCfrom = 114;
                } else {
                    mCfrom = 401;
                }
                break;
            case 2:
                this.setContentView(R.layout.livewallpaper_operation_page);
                mPageView = (LiveWallpaperOperationPage) this.findViewById(R.id.online_operation);
                if (mLayoutCfrom == 111) {
                    mCfrom = 111;
                } else if (mLayoutCfrom == 114) {
                    mCfrom = 114;
                } else {
                    mCfrom = 311;
                }
                break;
        }

        // The page gets cfrom, set id and banner id before getLayoutInfo, because the pay-URL path
        // starts the page's request right away. mSetId is still empty here.
        mPageView.setCfrom(mCfrom);
        mPageView.setSetId(mSetId);
        mPageView.setBannerId(mBannerId);

        if (mInstance.isInternalStorageMounted()) {
            getLayoutInfo(type);
        }
    }

    /**
     * Forwards every broadcast that matches the filter the page filled in
     * initIntentFilterForBroadcastReceiver.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            mPageView.dealWithReceivedBroadcast(intent);
        }
    };

    /**
     * On a media eject or "ACTION_PREPARE_SET_USB_MANUAL", launches the home screen in a new task
     * and closes this activity.
     */
    private BroadcastReceiver mUnmountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final Intent mHomeIntent = new Intent(Intent.ACTION_MAIN, null);
            mHomeIntent.addCategory(Intent.CATEGORY_HOME);
            mHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            TopOperationActivity.this.startActivity(mHomeIntent);
            TopOperationActivity.this.finish();
        }
    };

    private BroadcastReceiver mStorageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When external storage is no longer mounted, the app's own eject broadcast is sent
            // and the activity finishes; a media-mounted action also finishes it.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                context.sendBroadcast(new Intent("com.evmerel.theme.action.media.eject"));
                finish();
            }
            if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
                finish();
            }
        }
    };

    public void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        mPageView.initIntentFilterForBroadcastReceiver(intentFilter);
        this.registerReceiver(mBroadcastReceiver, intentFilter);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction("ACTION_PREPARE_SET_USB_MANUAL");
        // Media broadcasts carry file: data URIs, and an IntentFilter without a data scheme does
        // not match intents that have data, so the scheme is needed for these actions to arrive.
        filter.addDataScheme("file");
        this.registerReceiver(mUnmountReceiver, filter);

        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter1.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter1.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        filter1.addAction(Intent.ACTION_MEDIA_EJECT);
        filter1.addAction(Intent.ACTION_MEDIA_UNSHARED);
        filter1.addAction(Intent.ACTION_MEDIA_SHARED);
        filter1.addDataScheme("file");
        this.registerReceiver(mStorageReceiver, filter1);
    }

    @Override
    public void onResume() {
        ThemeLog.v(TAG, "onResume");
        super.onResume();
        mPageView.setMultipleState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPageView can be null when onCreate finished early, before setView ran.
        if (mPageView != null) {
            mPageView.destroy();
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, as when onCreate finished without calling registerReceivers.
        try {
            unregisterReceiver(mBroadcastReceiver);
            unregisterReceiver(mUnmountReceiver);
            unregisterReceiver(mStorageReceiver);
        } catch (IllegalArgumentException e) {
            ThemeLog.v(TAG, "unregister receiver exception");
        }
    }

    private void getLayoutInfo(final int themeType) {
        if (mLayoutId != null) {
            // Fetches the layout on the thread pool. The callback scans every entry: type 1 sets
            // mSetId from its content id, and type 4 or 5 becomes the views entry, with the last
            // match winning in both cases. If nothing matches, the entry stays null and mSetId
            // keeps its value.
            GetOnlineLayoutTask getOnlineLayoutTask = new GetOnlineLayoutTask(themeType, true, new GetOnlineLayoutTask.Callbacks() {
                @Override
                public void getViewsEntries(int status, ArrayList<ViewsEntry> viewsEntries) {
                    ViewsEntry viewsEntry = null;
                    for (int i = 0; i < viewsEntries.size(); i++) {
                        ViewsEntry entry = viewsEntries.get(i);
                        if (entry.getViewType() == 1) {
                            mSetId = entry.getContentId();
                        } else if (entry.getViewType() == 5 || entry.getViewType() == 4) {
                            viewsEntry = entry;
                        }
                    }

                    // The top list URI is built from the set id found above and the page type.
                    String topUri = mThemeUriUtils.getTopResourceListUri(mSetId, themeType);
                    setPageViewUrl(topUri, viewsEntry);
                }

                @Override
                public void updateUI() {

                }
            });
            getOnlineLayoutTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mThemeUriUtils.getLayoutUriWithId(mLayoutId, mLayoutCfrom, themeType));
        } else {
            // Without a layout id, onCreate guarantees a pay URL, which is loaded directly with no
            // views entry.
            setPageViewUrl(mPayedUrl, null);
        }
    }

    private void setPageViewUrl(String url, ViewsEntry viewsEntry) {
        if (mPageView != null) {
            // A non-empty pay URL selects the top entry id "payed_theme" for type 1 and
            // "payed_font" for other types; otherwise the title is used.
            if (mPayedUrl != null && !"".equals(mPayedUrl)) {
                String payedEntry;
                if (mType == 1) {
                    payedEntry = "payed_theme";
                } else {
                    payedEntry = "payed_font";
                }
                mPageView.setTopEntryId(payedEntry);
            } else {
                mPageView.setTopEntryId(mTitle);
            }
            mPageView.setSetId(mSetId);
            // The setters must run before startRequestTask, which reads the stored URL, views
            // entry and top entry id.
            mPageView.setUrl(url, viewsEntry);
            mPageView.startRequestTask();
        }
    }
}
