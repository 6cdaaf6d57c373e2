/*
 * Shows a two-entry preference screen whose entries both open CommonListActivity with different
 * extras, and whose title back button finishes the screen. A storage broadcast receiver is
 * registered in onCreate and unregistered in onDestroy. Whenever one of the filtered media
 * broadcasts arrives while external storage is not mounted, the receiver sends the user to the
 * home screen and closes this activity.
 */
package com.evmerel.theme.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.evmerel.theme.CommonListActivity;
import com.evmerel.theme.R;
import com.evmerel.theme.os.app.VivoPreferenceActivity;
import android.preference.PreferenceScreen;

/**
 * android.preference.Preference screen whose two entries both open CommonListActivity. It also leaves for the home
 * screen when external storage stops being mounted.
 */
public class SelectWallpaper extends VivoPreferenceActivity implements View.OnClickListener {
    /**
     * These keys must match the keys in R.xml.wallpaper_item_preference, because findPreference
     * returns null for a key it cannot find.
     */
    private static final String KEY_WALL_PAPER = "setWallpaper";
    private static final String KEY_LIVE_PAPER = "liveWallpaper";
    /**
     * Both fields are kept so onPreferenceTreeClick can tell the two entries apart by reference.
     */
    private WallpaperPreference mWallPreference;
    private WallpaperPreference mLivePreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setTitleLeftButtonText(this.getResources().getString(R.string.back));
         setTitleLeftButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SelectWallpaper.this.finish();
            }

        });


        // The filter lists the eject, mount, unmount, share, unshare and scanner-finished actions.
        // The receiver treats them all alike and only inspects the current storage state.
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        iFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        iFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        iFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        iFilter.addAction(Intent.ACTION_MEDIA_UNSHARED);
        iFilter.addAction(Intent.ACTION_MEDIA_SHARED);
        // Media broadcasts carry a file: data URI, and a filter that has no scheme matches only
        // intents with no data, so without this line the receiver would never fire.
        iFilter.addDataScheme("file");
        registerReceiver(mStorageReceiver, iFilter);
        // The preferences must be inflated before findPreference is called, otherwise both fields
        // stay null.
        addPreferencesFromResource(R.xml.wallpaper_item_preference);
        mWallPreference = (WallpaperPreference) findPreference(KEY_WALL_PAPER);
        mLivePreference = (WallpaperPreference) findPreference(KEY_LIVE_PAPER);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, android.preference.Preference preference) {
        // The plain wallpaper entry opens the list with type as the int 2 and selected_tab 0.
        if(preference == mWallPreference) {
            Intent intent = new Intent(this , CommonListActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("position" , 1);
            intent.putExtra("selected_tab" , 0);
            startActivity(intent);
        } else if(preference == mLivePreference) {
            // The live entry sends type as the String "settings" and selected_tab 1. Any exception
            // thrown by startActivity is swallowed, so the screen stays open.
            try{
                Intent intent = new Intent(this , CommonListActivity.class);
                intent.putExtra("type", "settings");
                intent.putExtra("position" , 1);
                intent.putExtra("selected_tab" , 1);
                startActivity(intent);
            } catch(Exception e) {
            }
        }
        // Delegating to super keeps the default handling for every preference, including the two
        // handled above.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }


    private BroadcastReceiver mStorageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is not consulted, so a scanner-finished broadcast, for example, does
            // nothing while storage stays mounted.
            if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                Intent mHomeIntent = new Intent(Intent.ACTION_MAIN, null);
                mHomeIntent.addCategory(Intent.CATEGORY_HOME);
                // NEW_TASK lets the home activity start in its own task, and finishing afterwards
                // removes this screen from the back stack.
                mHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(mHomeIntent);
                finish();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiverSafe(mStorageReceiver);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * catching it makes a repeated call harmless.
     */
    private void unregisterReceiverSafe(BroadcastReceiver receiver) {
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // eat already unregistered
        }
    }
}
