/*
 * Performs the same window setup as the plain base activity, but for fragment activities built on
 * LifeCycleActivity. Its super.onCreate runs BaseShareFragmentActivity.onCreate, which calls
 * initShareButton, and LifeCycleActivity.onCreate, which registers the network receiver; both
 * happen before initContent. hasNoTitlebar must be set before onCreate. It selects either the
 * custom title bar with its back button or a transparent status bar. A home-key receiver,
 * registered in onCreate and released in onDestroy, forwards home presses to onHomeKey after
 * getHomeKeyDelay milliseconds.
 */
package com.vivo.webviewsdk.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.webviewsdk.R;

public abstract class BaseFragmentActivity extends LifeCycleActivity {

    public VToolbar toolbar = null;
    public boolean hasNoTitlebar = false;
    public static final int STATUS_BAR_LIGHT_THRESHOLD = 180;
    /**
     * Passed as the flags argument of the three-argument registerReceiver used from API 33.
     */
    public static final int RECEIVER_EXPORTED_FLAG = 2;
    /**
     * Main-looper Handler that runs the delayed onHomeKey callbacks on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must precede super.onCreate, since the theme and requested window features have to be
        // fixed before content exists.
        if (!hasNoTitlebar) {
            setTheme(R.style.Theme_vivo_hasTitlebar);
        } else {
            setTheme(R.style.Theme_vivo_noTitlebar);
        }
        boolean featureOpened = false;
        if (!hasNoTitlebar) {
            featureOpened = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        }
        // Passes through LifeCycleActivity and BaseShareFragmentActivity, so initShareButton and
        // the network receiver registration happen here, ahead of initContent.
        super.onCreate(savedInstanceState);
        if (!hasNoTitlebar) {
            getWindow().setBackgroundDrawableResource(50462727);
        }
        // The subclass content is in place before the custom title feature layout is set below.
        initContent();

        if (hasNoTitlebar) {
            // On API 30 and later the status bar colors and icon style are adjusted. Earlier
            // releases only get FLAG_LAYOUT_NO_LIMITS.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                setStatusBarStyle(this);
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        } else if (featureOpened) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.webview_sdk_set_titlebar);
        }
        registerHomeKeyReceiver();

        if (!hasNoTitlebar) {
            // Relies on the custom title layout having been installed, which requires
            // featureOpened to have been true.
            toolbar = findViewById(R.id.set_titlebar);
            // back navigation icon
            toolbar.setNavigationIcon(3859);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramAnonymousView) {
                    finish();
                }
            });
        }
    }

    public static Handler getHandler(BaseFragmentActivity activity) {
        return activity.mainHandler;
    }

    public abstract void onHomeKey();

    public void setHasNoTitlebar(boolean hasNoTitlebar) {
        this.hasNoTitlebar = hasNoTitlebar;
    }

    /**
     * A value of 0 or less makes the receiver call onHomeKey immediately instead of posting it.
     */
    public int getHomeKeyDelay() {
        return 350;
    }

    /**
     * Alpha is dropped, and the channels are weighted 0.3 red, 0.59 blue and 0.11 green. Example:
     * pure red 0xFFFF0000 gives 0.3·255 = 76.5, truncated to 76.
     */
    public int getBrightness(int color) {
        int r = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int b = color & 0xff;
        return (int) (0.3 * r + 0.59 * b + 0.11 * g);
    }

    public VToolbar getToolbar() {
        return toolbar;
    }

    /**
     * Compares against 180; the pure red example (76) therefore counts as dark.
     */
    public boolean isLightColor(int color) {
        int brightness = getBrightness(color);
        return brightness >= STATUS_BAR_LIGHT_THRESHOLD;
    }

    public abstract void initContent();

    /**
     * make full screen with transparent status bar
     */
    public void setStatusBarStyle(Activity activity) {
        if (activity == null) {
            return;
        }
        // The color is read before it is cleared to 0 below, so the icon choice reflects the
        // original color.
        int statusBarColor = activity.getWindow().getStatusBarColor();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int systemVis = activity.getWindow().getDecorView().getSystemUiVisibility();
        if (isLightColor(statusBarColor)) {
            //light color
            systemVis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            systemVis |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            systemVis |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            activity.getWindow().getDecorView().setSystemUiVisibility(systemVis);
        } else {
            //dark color
            systemVis |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            systemVis |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            activity.getWindow().getDecorView().setSystemUiVisibility(systemVis);
        }
        activity.getWindow().setStatusBarColor(0);
        //set navigation bar transparent
        activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }

    public final void registerHomeKeyReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        // From API 33 the flagged overload is used; older releases fall back to the two-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(homeKeyReceiver, intentFilter, RECEIVER_EXPORTED_FLAG);
        } else {
            registerReceiver(homeKeyReceiver, intentFilter);
        }
    }

    public final void unregisterHomeKeyReceiver() {
        // Throws if the receiver was never registered, so this must only run after
        // registerHomeKeyReceiver.
        unregisterReceiver(homeKeyReceiver);
    }

    public BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        public static final String SYSTEM_REASON = "reason";
        public static final String SYSTEM_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                // Only the home-key reason triggers a callback; other reasons, or no reason extra,
                // are ignored.
                if (reason != null && reason.equals(SYSTEM_HOME_KEY)) {
                    //只处理HOME键
                    if (getHomeKeyDelay() > 0) {
                        // Each qualifying broadcast posts a separate delayed call.
                        getHandler(BaseFragmentActivity.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onHomeKey();
                            }
                        }, getHomeKeyDelay());
                    } else {
                        onHomeKey();
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // super.onDestroy also unregisters LifeCycleActivity's network receiver before the
        // home-key receiver is removed here.
        super.onDestroy();
        unregisterHomeKeyReceiver();
    }
}
