/*
 * Shows the online wallpapers of one category, opened by WallpaperOnlineFragment.goToThumbs with
 * the category name and url as extras. onCreate titles the bar with the name, attaches a single
 * WallpaperOnlineThumbFragment for the url, and registers three receivers that onDestroy
 * unregisters. The receivers pass download progress and state changes to that fragment and retry
 * its load when connectivity returns. They also finish the activity on a locale change, or when a
 * broadcast arrives while external storage is not mounted.
 */
package com.evmerel.theme.wallpaper.online;

import com.evmerel.theme.utils.ThemeUtils;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.widget.BBKTabTitleBarOld;

public class WallpaperOnlineThumb extends Activity {
    static final String TAG = WallpaperOnlineThumb.class.getSimpleName();

    private BBKTabTitleBarOld titleBar = null;
    /**
     * Read by the receivers, which check it is a WallpaperOnlineThumbFragment before casting.
     */
    private Fragment contentFragment;

    int unusedCount = 0;

    private BroadcastReceiver mReceiver = new LocaleChangeReceiver(this);
    private BroadcastReceiver downloadStateReceiver = new DownloadStateReceiver(this);
    private BroadcastReceiver finishSelfReceiver = new FinishSelfReceiver(this);

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Android requires window features to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(2130903208);

        final Intent intent = this.getIntent();
        String wallpapaerName = intent.getStringExtra("wallpaper_category_name");
        String wallpapaerUrl = intent.getStringExtra("wallpaper_category_url");

        titleBar = (BBKTabTitleBarOld)findViewById(R.id.wallpaper_tabtitle);
        titleBar.setTitle(wallpapaerName);

        titleBar.setLeftButtonEnable(true);
        titleBar.setLeftButtonBackground(2130838033);
        titleBar.setLeftButtonClickListener(new BackClickListener(this));

        FragmentManager fmManager = getFragmentManager();
        // After recreation the fragment manager has already restored the fragment under TAG;
        // reusing it avoids adding a second copy.
        contentFragment = fmManager.findFragmentByTag(TAG);
        if (contentFragment == null) {
            contentFragment = WallpaperOnlineThumbFragment.newInstance(wallpapaerUrl, wallpapaerName);
            fmManager.beginTransaction().add(R.id.thumb_content_layout,
                    contentFragment, TAG).commit();
        }

        // Download progress and download state-change broadcasts both go to downloadStateReceiver.
        ThemeUtils.registerReceivers(this, new String[] {"ACTION_WALLPAPER_PROGRESS",
                "com.evmerel.theme.wallpaper.download.state.change"}, downloadStateReceiver);

        ThemeUtils.registerReceiverFinishSelf(this, finishSelfReceiver);

        // Locale and connectivity changes share mReceiver, which tells them apart by action.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(mReceiver, filter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Receivers are unregistered here because onCreate registered them, and they must not
        // outlive the activity.
        unregisterReceivers();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Any exception while restoring state is ignored, so the activity continues with the state
        // built in onCreate.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
        }
    }

    private void unregisterReceivers() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; each call has its own try so one failure does not skip the others.
        try {
            unregisterReceiver(downloadStateReceiver);
        } catch (IllegalArgumentException e) {}

        try {
            unregisterReceiver(finishSelfReceiver);
        } catch (IllegalArgumentException e) {}

        try {
            unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {}
    }

    /** Finishes on a locale change and retries the list load once the network is back. */
    static final class LocaleChangeReceiver extends BroadcastReceiver {
        private final WallpaperOnlineThumb activity;

        LocaleChangeReceiver(WallpaperOnlineThumb activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent gives a null action, which matches neither branch.
            String action = intent == null ? null : intent.getAction();
            if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                activity.finish();
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)
                    && !NetworkUtilities.isNetworkDisConnect(context)
                    && activity.contentFragment instanceof WallpaperOnlineThumbFragment) {
                ((WallpaperOnlineThumbFragment) activity.contentFragment).retriveWallpapersOnNetConnect();
            }
        }
    }

    /**
     * Marks a paper downloading with its progress ("id" is the temporary file name, "progress" a
     * percentage), or re-checks whether the paper with that "id" is downloaded.
     */
    static final class DownloadStateReceiver extends BroadcastReceiver {
        private final WallpaperOnlineThumb activity;

        DownloadStateReceiver(WallpaperOnlineThumb activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !(activity.contentFragment instanceof WallpaperOnlineThumbFragment)) {
                return;
            }
            WallpaperOnlineThumbFragment fragment = (WallpaperOnlineThumbFragment) activity.contentFragment;
            // The same "id" extra serves both actions.
            String id = intent.getStringExtra("id");
            if (ThemeUtils.ACTION_WALLPAPER_DOWNLOADING_STATE_ACTION.equals(intent.getAction())) {
                fragment.markPaperDownloading(id, intent.getIntExtra("progress", 0));
            } else if (ThemeUtils.ACTION_WALLPAPER_DOWNLOAD_STATECHANGE_ACTION.equals(intent.getAction())) {
                fragment.markPaperDownloadedOrUndownloaded(id);
            }
        }
    }

    /** Closes the screen once external storage is no longer mounted. */
    static final class FinishSelfReceiver extends BroadcastReceiver {
        private final WallpaperOnlineThumb activity;

        FinishSelfReceiver(WallpaperOnlineThumb activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                activity.finish();
            }
        }
    }

    /** The title bar's back button closes the screen. */
    static final class BackClickListener implements View.OnClickListener {
        private final WallpaperOnlineThumb activity;

        BackClickListener(WallpaperOnlineThumb activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    public void setTitleClickListener() {
        if (contentFragment != null && contentFragment instanceof WallpaperOnlineThumbFragment) {
            // Hands the fragment's list view to the title bar; with any other fragment type
            // nothing is set.
            titleBar.setTitleClickListener(((WallpaperOnlineThumbFragment)contentFragment).getListView());
        }
    }
}
