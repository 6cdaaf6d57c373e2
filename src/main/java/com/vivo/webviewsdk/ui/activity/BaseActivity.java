/*
 * Sets up the theme, an optional custom title bar or a transparent status bar around the subclass
 * content, then listens for the home key. onCreate reads hasNoTitlebar, so setHasNoTitlebar must
 * be called before super.onCreate. onCreate then calls the subclass hook initContent and
 * afterwards wires the toolbar's back icon to finish. A CLOSE_SYSTEM_DIALOGS receiver is
 * registered in onCreate and removed in onDestroy. A home-key broadcast leads to onHomeKey, by
 * default 350 ms later on a main-looper Handler.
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

public abstract class BaseActivity extends Activity {

    public VToolbar toolbar = null;
    public boolean hasNoTitlebar = false;
    /**
     * A status bar color counts as light when its getBrightness value, on a 0–255 scale, is at or
     * above this threshold.
     */
    public static final int STATUS_BAR_LIGHT_THRESHOLD = 180;
    /**
     * Bound to the main looper, so delayed home-key callbacks run on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme and window feature are set before super.onCreate because window features can only
        // be requested before any content is added.
        if (!hasNoTitlebar) {
            setTheme(R.style.Theme_vivo_hasTitlebar);
        } else {
            setTheme(R.style.Theme_vivo_noTitlebar);
        }
        boolean featureOpened = false;
        if (!hasNoTitlebar) {
            featureOpened = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        }
        super.onCreate(savedInstanceState);
        if (!hasNoTitlebar) {
            getWindow().setBackgroundDrawableResource(50462727);
        }
        // initContent runs after super.onCreate but before setFeatureInt, so the custom title
        // layout is installed once the content is in place.
        initContent();

        if (hasNoTitlebar) {
            // From API 30 the status bar is made transparent, with icon style chosen from its
            // current color. Older releases only let the window extend past the screen limits.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                setStatusBarStyle(this);
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        } else if (featureOpened) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.webview_sdk_set_titlebar);
        }
        // Paired with unregisterHomeKeyReceiver in onDestroy, so each instance holds one
        // registration for its lifetime.
        registerHomeKeyReceiver();

        if (!hasNoTitlebar) {
            // set_titlebar comes from the custom title layout installed above, so this lookup
            // relies on featureOpened having been true.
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

    public static Handler getHandler(BaseActivity activity) {
        return activity.mainHandler;
    }

    public abstract void onHomeKey();

    public void setHasNoTitlebar(boolean hasNoTitlebar) {
        this.hasNoTitlebar = hasNoTitlebar;
    }

    /**
     * Delay in milliseconds before onHomeKey runs. A subclass returning 0 or less gets onHomeKey
     * called directly inside the receiver.
     */
    public int getHomeKeyDelay() {
        return 350;
    }

    /**
     * Extracts 8-bit red, green and blue from an ARGB int, ignoring alpha, and weights them 0.3,
     * 0.59 for blue and 0.11 for green. Example: 0xFFFFFFFF gives 0.3·255 + 0.59·255 + 0.11·255 =
     * 255.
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
     * White (brightness 255) counts as light; black (brightness 0) counts as dark.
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
        // The color is sampled before it is cleared to 0 below, so the icon style follows the
        // theme's original status bar color.
        int statusBarColor = activity.getWindow().getStatusBarColor();
        // This flag is needed for setStatusBarColor and setNavigationBarColor to take effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int systemVis = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Dark status bar icons are requested only over a light color. Both branches lay content
        // out behind the status and navigation bars.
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
        // Same action string as Intent.ACTION_CLOSE_SYSTEM_DIALOGS, which onReceive compares
        // against.
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerReceiver(homeKeyReceiver, intentFilter);
    }

    public final void unregisterHomeKeyReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this must follow registerHomeKeyReceiver.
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
                // The reason extra separates the home key from other causes of this broadcast.
                // Other reasons are ignored, and so is a missing extra.
                if (reason != null && reason.equals(SYSTEM_HOME_KEY)) {
                    //只处理HOME键
                    if (getHomeKeyDelay() > 0) {
                        // Each home-key broadcast posts its own callback, so two presses within
                        // the delay produce two onHomeKey calls.
                        getHandler(BaseActivity.this).postDelayed(new Runnable() {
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
        super.onDestroy();
        unregisterHomeKeyReceiver();
    }
}
