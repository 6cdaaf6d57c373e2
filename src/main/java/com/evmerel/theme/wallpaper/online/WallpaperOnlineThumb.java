package com.evmerel.theme.wallpaper.online;

import com.evmerel.theme.utils.ThemeUtils;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Window;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.BBKTabTitleBarOld;

/**
 * Hosts WallpaperOnlineThumbFragment for one category. The name and url come from the extras set
 * in WallpaperOnlineFragment.goToThumbs.
 */
public class WallpaperOnlineThumb extends Activity {
    static final String TAG = WallpaperOnlineThumb.class.getSimpleName();

    private BBKTabTitleBarOld titleBar = null;
    private Fragment contentFragment;

    int unusedCount = 0;

    private BroadcastReceiver mReceiver = new LocaleChangeReceiver(this);
    private BroadcastReceiver downloadStateReceiver = new DownloadStateReceiver(this);
    private BroadcastReceiver finishSelfReceiver = new FinishSelfReceiver(this);

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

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
        // After recreation the fragment manager already holds the fragment under TAG, so reusing
        // it avoids adding a second copy.
        contentFragment = fmManager.findFragmentByTag(TAG);
        if (contentFragment == null) {
            contentFragment = WallpaperOnlineThumbFragment.newInstance(wallpapaerUrl, wallpapaerName);
            fmManager.beginTransaction().add(R.id.thumb_content_layout,
                    contentFragment, TAG).commit();
        }

        // The three receivers registered here are all unregistered in onDestroy.
        ThemeUtils.registerReceivers(this, new String[] {"ACTION_WALLPAPER_PROGRESS",
                "com.evmerel.theme.wallpaper.download.state.change"}, downloadStateReceiver);

        ThemeUtils.registerReceiverFinishSelf(this, finishSelfReceiver);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(mReceiver, filter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceivers();
    }

    /**
     * An exception while restoring saved state is dropped, so the activity still comes up.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
        }
    }

    /**
     * Each receiver has its own try block, so an IllegalArgumentException for one that was never
     * registered does not skip the others.
     */
    private void unregisterReceivers() {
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

    /**
     * Only a WallpaperOnlineThumbFragment offers a list view for the title bar; any other fragment
     * leaves the listener unset.
     */
    public void setTitleClickListener() {
        if (contentFragment != null && contentFragment instanceof WallpaperOnlineThumbFragment) {
            titleBar.setTitleClickListener(((WallpaperOnlineThumbFragment)contentFragment).getListView());
        }
    }
}
