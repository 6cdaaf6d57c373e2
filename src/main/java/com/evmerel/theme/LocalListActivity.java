/*
 * Hosts one wallpaper or local-list fragment chosen from the launching intent, and closes itself
 * when storage, USB or locale state changes. onCreate reads the intent's extras and action, drops
 * any fragment the framework restored, then adds a fresh fragment under one tag through
 * showFragment before registering three receivers. Each receiver holds a reference to the activity
 * and finishes it when its broadcast arrives; onDestroy unregisters them in the order they were
 * registered. The fromStatusBar flag is read once from the intent and passed to every fragment
 * built here and to back handling.
 */
package com.evmerel.theme;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.util.ArrayList;

public class LocalListActivity extends Activity {

    private FragmentManager fragmentManager;
    private Fragment localFragment;
    /**
     * One tag for the hosted fragment, so removeRestoredFragment can find what showFragment added;
     * it also serves as the log tag.
     */
    private final String fragmentTag = "local_fragment";
    private boolean fromStatusBar = false;
    private ArrayList localList = null;

    private BroadcastReceiver usbPrepareReceiver = new UsbPrepareReceiver(this);
    private BroadcastReceiver mediaStateReceiver = new MediaStateReceiver(this);
    private BroadcastReceiver localeChangeReceiver = new LocaleChangeReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2130903100);
        getWindow().setBackgroundDrawableResource(2130837661);
        fragmentManager = this.getFragmentManager();

        // position selects the fragment kind (1 wallpaper, 0 local list, any other value also a
        // local list) and selected_tab its tab; both default to 0.
        int viewtype = getIntent().getIntExtra("position", 0);
        int viewTab = getIntent().getIntExtra("selected_tab", 0);
        String action = getIntent().getAction();
        if (action != null) {
            Log.v(fragmentTag, "action: " + action);
            // Either wallpaper-picking action overrides both extras with type 1 and tab 1, so the
            // wallpaper fragment opens on its second tab.
            if (action.equals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER")
                    || action.equals("android.intent.action.SET_WALLPAPER")) {
                viewtype = 1;
                viewTab = 1;
            }
        }
        fromStatusBar = getIntent().getBooleanExtra("from_status_bar", false);
        String state = getIntent().getStringExtra("state");
        // After recreation the framework has already re-added the old fragment under the same tag;
        // removing it first keeps showFragment from putting a second copy in the container.
        if (savedInstanceState != null) {
            removeRestoredFragment();
        }
        // A state of "desktop" wins over both the extras and the wallpaper actions: SET_WALLPAPER
        // with state=desktop still shows a local list of type 0 on tab 1.
        if (state != null && state.equals("desktop")) {
            showFragment(0,1);
        } else {
            showFragment(viewtype, viewTab);
        }
        registerReceivers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            this.unregisterReceiver(usbPrepareReceiver);
            this.unregisterReceiver(mediaStateReceiver);
            this.unregisterReceiver(localeChangeReceiver);
        } catch (IllegalArgumentException ex) {
            // receivers were not registered
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When launched from the status bar, back also finishes the activities below this one in
        // the task that share its affinity.
        if (fromStatusBar) {
            finishAffinity();
        }
    }

    private void showFragment(int type, int tab) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Type 1 builds a WallpaperFragment with view type 0, which makes it show its local tabs;
        // tab picks still or live wallpapers there.
        if (type == 1) {
            localFragment = new WallpaperFragment(0, tab, fromStatusBar);
        } else if (type == 0) {
            // Only type 0 reads the serialized list extra; when it is absent the fragment is built
            // without a list.
            localList = (ArrayList)getIntent().getSerializableExtra("list");
            if (localList != null) {
                localFragment = new LocalListFragment(type, tab, fromStatusBar, localList);
            } else {
                localFragment = new LocalListFragment(type, tab, fromStatusBar);
            }
        } else {
            localFragment = new LocalListFragment(type, tab, fromStatusBar);
        }
        transaction.add(R.id.local_fragment, localFragment, fragmentTag);
        // Allowing state loss lets the add run even after state was saved; the add is then not
        // part of any saved state.
        transaction.commitAllowingStateLoss();
    }

    private void registerReceivers(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction("ACTION_PREPARE_SET_USB_MANUAL");
        // With a file data scheme these filters match only broadcasts carrying a file URI, as the
        // media actions do; the custom prepare action must carry one too to arrive.
        filter.addDataScheme("file");
        this.registerReceiver(usbPrepareReceiver,filter);

        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(Intent.ACTION_MEDIA_EJECT);
        filter1.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter1.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        filter1.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter1.addAction(Intent.ACTION_MEDIA_UNSHARED);
        filter1.addAction(Intent.ACTION_MEDIA_SHARED);
        filter1.addDataScheme("file");
        this.registerReceiver(mediaStateReceiver,filter1);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(Intent.ACTION_LOCALE_CHANGED);
        this.registerReceiver(localeChangeReceiver,filter2);
    }

    private void removeRestoredFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        localFragment = fragmentManager.findFragmentByTag(fragmentTag);
        if (localFragment != null) {
            transaction.remove(localFragment);
            localFragment = null;
        }
        transaction.commitAllowingStateLoss();
    }

    static final class UsbPrepareReceiver extends BroadcastReceiver {
        private final LocalListActivity activity;

        UsbPrepareReceiver(LocalListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Sends the user to the home screen in a new task, then closes this activity.
            Intent homeIntent = new Intent(Intent.ACTION_MAIN, null);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            activity.startActivity(homeIntent);
            activity.finish();
        }
    }

    static final class MediaStateReceiver extends BroadcastReceiver {
        private final LocalListActivity activity;

        MediaStateReceiver(LocalListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching media broadcast while external storage is not mounted relays an
            // app-specific eject broadcast and closes the activity.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                context.sendBroadcast(new Intent("com.evmerel.theme.action.media.eject"));
                activity.finish();
            }
            // A mount event closes the activity as well, even though storage is then available.
            if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
                activity.finish();
            }
        }
    }

    /** Closes the list on a locale change. */
    static final class LocaleChangeReceiver extends BroadcastReceiver {
        private final LocalListActivity activity;

        LocaleChangeReceiver(LocalListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                activity.finish();
            }
        }
    }
}
