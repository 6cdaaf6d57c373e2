/*
 * Hosts the online live wallpaper list fragment below a title bar with only a back button, passing
 * it the set id map from the launching intent. The fragment is found by tag or created and added
 * once, then configured on every creation. Two receivers close the screen: one when external
 * storage is no longer mounted and one on a locale change. Both are registered in onCreate and
 * removed in onDestroy.
 */
package com.evmerel.theme.livewallpaper;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.BBKTabTitleBarOld;

import java.util.HashMap;

public class LiveWallpaperOnlineThumb extends Activity {
    private static final String TAG = LiveWallpaperOnlineThumb.class.getSimpleName();
    private BBKTabTitleBarOld mTitleBar = null;
    /**
     * Replaced in onCreate by the map carried in the intent.
     */
    private HashMap<Integer, String> mSetIds = new HashMap<Integer, String>();
    Fragment fr = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.livewallpaper_online_thumb);

        mTitleBar = (BBKTabTitleBarOld) findViewById(R.id.titlebar);
        mTitleBar.setTitleTabVisible(false);
        mTitleBar.setTitle(getString(R.string.live_wallpaper));
        mTitleBar.setLeftButtonEnable(true);
        mTitleBar.setLeftButtonBackground(R.drawable.vigour_btn_title_back_center_personal_light);

        mTitleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // The launching intent must carry a bundle extra named SetIds holding a serializable map
        // of this type; without that bundle this line throws.
        mSetIds = (HashMap<Integer, String>) intent.getBundleExtra("SetIds").getSerializable("SetIds");

        FragmentManager fm = getFragmentManager();
        // Looking up by tag reuses the fragment the system restores after recreation, so a second
        // copy is not added.
        fr = fm.findFragmentByTag(TAG);

        // Whether found or new, the fragment gets the set ids and the mobile flag again below.
        if (fr == null) {
            fr = LiveWallpaperOnlineFragment.newInstance();
            fm.beginTransaction()
                    .add(R.id.id_content, fr, TAG)
                    .commit();
        }
        ((LiveWallpaperOnlineFragment) fr).setSetIds(mSetIds);
        ((LiveWallpaperOnlineFragment) fr).setMobileFlag(true);

        ThemeLog.v(TAG, "onCreate");

        // The mount receiver is registered through ThemeUtils, while onDestroy unregisters it
        // directly.
        ThemeUtils.registerReceiverFinishSelf(LiveWallpaperOnlineThumb.this,mMountReceiver);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(mLocalChangeReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Any exception from restoring saved state is discarded, so a failed restore leaves
        // default view state instead of crashing.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {

        }
    }

    private void unregisterReceiver() {
        // IllegalArgumentException, which is thrown for a receiver that is not registered, is
        // swallowed here.
        try {
            unregisterReceiver(mMountReceiver);
            unregisterReceiver(mLocalChangeReceiver);
        } catch (IllegalArgumentException e) {

        }

    }

    private BroadcastReceiver mLocalChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                final String action = intent.getAction();
                if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                    finish();
                }
            }
        }
    };

    private BroadcastReceiver mMountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the storage state on any broadcast it receives and finishes unless the state
            // reports mounted.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                LiveWallpaperOnlineThumb.this.finish();
            }
        }
    };
    /**
     * Wires the title bar to the fragment's list view only once the fragment exists.
     */
    public void setTitleClickListener() {
        if (fr != null){
            mTitleBar.setTitleClickListener(((LiveWallpaperOnlineFragment) fr).getListView());
        }
    }
}
