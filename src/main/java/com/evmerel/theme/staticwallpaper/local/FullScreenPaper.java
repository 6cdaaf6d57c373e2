/*
 * Activity that shows one wallpaper full screen by building a WallpaperFullScreenFragment from
 * intent extras and putting it over the content area. onCreate picks the image source by priority:
 * a built-in position first, then a URL, then a local path, and it finishes when none is given.
 * System bars are hidden on create and again whenever the window regains focus. A media receiver
 * registered at the end of onCreate closes the screen once external storage is no longer mounted,
 * and onDestroy unregisters it.
 */
package com.evmerel.theme.staticwallpaper.local;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.DensityUtil;

public class FullScreenPaper extends Activity {
    public static final String TAG = FullScreenPaper.class.getSimpleName();

    /**
     * Hides the status and navigation bars with non-sticky immersive flags; the LAYOUT_* flags lay
     * content out as if the bars were absent, so it does not shift when they appear or hide.
     * Returns quietly when the window or decor view is not available yet.
     */
    public final void hideSystemUi() {
        Window win = getWindow();
        if (win == null) {
            return;
        }
        View decorView = win.getDecorView();
        if (decorView == null) {
            return;
        }
        final int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs right after the base context is attached, so the density lock is in place before
        // any resources are resolved for this activity.
        if (CommonUtils2.getInstance().isFold()) {
            DensityUtil.disabledDisplayDpiChange(this);
        }
    }

    /**
     * Swallowing IllegalArgumentException makes a second unregister, or one without a prior
     * register, harmless. onDestroy depends on this, because onCreate can finish early (null
     * intent or no image source) before the receiver is ever registered.
     */
    public final void unregisterMediaReceiver(BroadcastReceiver receiver) {
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // Receiver was not registered; nothing to do.
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.requestOrientation(this);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Window win = getWindow();
        if (win != null) {
            // The fragment fills the whole content area, so the window background is removed and
            // nothing is drawn behind it.
            win.setBackgroundDrawable(null);
            win.setNavigationBarColor(ContextCompat.getColor(this, R.color.theme_navigation_half_transparent_bg_color));
        }
        // hide ui
        hideSystemUi();
        WallpaperFullScreenFragment fragement = null;
        String url = intent.getStringExtra("extra_image_url");
        String path = intent.getStringExtra("extra_image_path");
        String thumbUrl = intent.getStringExtra("extra_image_thumbUrl");

        // -1 means "no built-in position", since 0 is a valid index. Any pos of 0 or more wins
        // even when url or path is also set: for example pos 3 with a URL creates the positional
        // fragment, which tries the built-in wallpaper first and uses the URL only as a fallback.
        int pos = intent.getIntExtra("extra_image_pos", -1);
        if (pos > -1) {
            fragement = WallpaperFullScreenFragment.newInstance(url, thumbUrl, pos);
        }

        if (fragement == null && !TextUtils.isEmpty(url)) {
            ThemeLog.v(TAG, "show full screen preview with : " + url);
            fragement = WallpaperFullScreenFragment.newInstance(url,thumbUrl);
        }

        // The path is handled only when url is empty. It goes into the same imageData argument as
        // a URL, and the fragment hands it to Glide in the same way.
        if (fragement == null && !TextUtils.isEmpty(path)) {
            ThemeLog.v(TAG, "show full screen preview with : " + path);
            fragement = WallpaperFullScreenFragment.newInstance(path,thumbUrl);
        }

        if (fragement == null) {
            ThemeLog.d(TAG, "finish as url or path is empty, can not show preview");
            finish();
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (fragmentTransaction != null) {
                // replace() drops any fragment already in the content view. The class-name tag
                // lets the fragment be found later by tag.
                fragmentTransaction.replace(android.R.id.content, fragement,
                        WallpaperFullScreenFragment.class.getSimpleName()).commit();
            }
        }

        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        iFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        iFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        iFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        iFilter.addAction(Intent.ACTION_MEDIA_SHARED);
        // Media broadcasts carry a file: data URI. A filter with no data scheme matches only
        // intents without data, so without this line none of these actions would be received.
        iFilter.addDataScheme("file");
        AndroidFeatureAdapterUtils.registerReceiverWithWrapper(this,mediaReceiver, iFilter);
    }

    public BroadcastReceiver mediaReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents for which ThemeUtils.inLiteAndThemeInstall is true are ignored. For any
            // other media event the activity closes unless storage still reads MEDIA_MOUNTED. An
            // eject or unmount therefore closes it, while a mount event leaves it open.
            if (ThemeUtils.inLiteAndThemeInstall(intent)) return;
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                finish();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterMediaReceiver(mediaReceiver);
    }

    /**
     * The immersive flags are non-sticky: they are cleared when the user reveals the bars or
     * another window takes focus. Reapplying them when focus returns hides the bars again.
     */
    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (z) {
            hideSystemUi();
        }
    }
}
