/*
 * Hosts a full-screen wallpaper preview. onCreate builds the preview fragment from the launching
 * intent, trying position first, then URL, then local path, and finishes at once if none applies.
 * While open, the activity keeps the screen immersive and listens for storage broadcasts,
 * finishing as soon as external storage is no longer mounted.
 */
package com.evmerel.theme.wallpaper.local;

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
import com.evmerel.theme.utils.ThemeLog;

public class FullScreenPaper extends Activity {
    private static final String TAG = FullScreenPaper.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // Without an intent there are no extras to build a preview from. Returning here also means
        // the storage receiver is never registered.
        if (null == intent) {
            finish();     
            return;
        }
        
        final Window window = getWindow();
        if (null != window) {
            // Clearing the window background leaves only the fragment's content to draw.
            window.setBackgroundDrawable(null);
            int navigationBarColor = ContextCompat.getColor(this,
                    R.color.theme_navigation_half_transparent_bg_color);
            window.setNavigationBarColor(navigationBarColor);
        }

        setImmersiveMode();

        final String url = intent.getStringExtra("extra_image_url");
        String path;
        final String thumbUrl = intent.getStringExtra("extra_image_thumbUrl");
        int position;


        WallpaperFullScreenFragment fragment = null;

        position = intent.getIntExtra("extra_image_pos", -1);
        // A non-negative position picks the built-in wallpaper route even when the URL extra is
        // empty; the default of -1 skips this branch.
        if(position >= 0) {
            fragment = WallpaperFullScreenFragment.newInstance(url, thumbUrl, position);
        }

        if (fragment == null && !TextUtils.isEmpty(url)) {
            ThemeLog.verbose(TAG, "show full screen preview with : " + url);
            fragment = WallpaperFullScreenFragment.newInstance(url, thumbUrl);
        }

        // The path is passed where the URL argument goes, so the fragment treats it as its image
        // address. For example, position -1 with an empty URL and a set path reaches this branch.
        path = intent.getStringExtra("extra_image_path");
        if (fragment == null && !TextUtils.isEmpty(path)) {
            ThemeLog.verbose(TAG, "show full screen preview with : " + path);
            fragment = WallpaperFullScreenFragment.newInstance(path, thumbUrl);
        }

        if (null == fragment) {
            ThemeLog.debug(TAG, "finish as url or path is empty, can not show preview");
            finish();
            return;
        }

        android.app.FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            android.app.FragmentTransaction ft = fragmentManager.beginTransaction();
            if (ft != null) {
                // Using replace rather than add keeps a single preview fragment in the content
                // view.
                ft.replace(android.R.id.content, fragment, WallpaperFullScreenFragment.class.getSimpleName())
                        .commit();
            }
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_SHARED);
        // With the file data scheme these media broadcasts match, because they carry the mount
        // point as a file URI.
        filter.addDataScheme("file");
        this.registerReceiver(mReceiver, filter);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive mode clears the hide flags when the user reveals the bars, so the flags are
        // set again each time the window regains focus.
        if (hasFocus) {
            setImmersiveMode();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, which happens when onCreate finished early.
        try {
            unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException exception) {

        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // The action is not checked; only the current storage state decides. Any of the
            // filtered broadcasts therefore closes the activity only if storage is not mounted at
            // that moment.
            String status = Environment.getExternalStorageState();
            if (!Environment.MEDIA_MOUNTED.equals(status)) {
                finish();   //killself
            }
        }
    };

    private void setImmersiveMode() {
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // The LAYOUT_* flags lay content out behind the bars, HIDE_NAVIGATION and
                // FULLSCREEN hide the bars, and IMMERSIVE keeps them hidden until the user swipes
                // in from an edge.
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
    }
}
