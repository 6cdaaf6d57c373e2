/*
 * Base activity that sets up the window before a subclass builds its content. It uses either a
 * custom title bar with a back button or a borderless mode with a transparent status bar. onCreate
 * reads noTitleBar first, picks the theme, requests the title feature before super.onCreate, calls
 * the subclass's initLayout, and only then installs the title layout. It also listens for
 * system-dialog-close broadcasts, turns a home-key reason into a delayed onHomeKeyPressed call,
 * and unregisters the receiver in onDestroy.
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

import com.evmerel.theme.os.common.BbkTitleView;
import com.vivo.webviewsdk.R;

abstract class TitleBarActivity extends LifeCycleActivity {
    private BbkTitleView titleBar = null;
    protected boolean noTitleBar = false;
    /**
     * Bound to the main looper, so the delayed home callback always runs on the UI thread
     * whichever thread delivered the broadcast.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // Only the "homekey" reason triggers the callback. A missing extra or any other
                // reason is ignored.
                if (reason != null && reason.equals("homekey")) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onHomeKeyPressed();
                        }
                    }, 350);
                }
            }
        }
    };

    protected abstract void onHomeKeyPressed();

    /**
     * 模板自带标题栏+默认模式+透明状态栏
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the window is created with it.
        if (!noTitleBar) {
            this.setTheme(R.style.Theme_vivo_hasTitlebar);
        } else {
            this.setTheme(R.style.Theme_vivo_noTitlebar);
        }
        Boolean requestSuccess = false;
        if (!noTitleBar) {
            // The window feature must be requested before any content is set. The result is kept
            // so that setFeatureInt only runs when the request was accepted.
            requestSuccess = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        }
        super.onCreate(savedInstanceState);
        if (!noTitleBar && Build.VERSION.SDK_INT >= 26
        ) {
            getWindow().setBackgroundDrawableResource(50462727);
        }
        initLayout();
        if (noTitleBar) {
            // From API 30 the transparent status bar path is used. Older versions instead let the
            // window extend past the screen limits.
            if (Build.VERSION.SDK_INT >= 30) {
                setTransparentStatusBar(this);
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        } else if (requestSuccess) {
            // This runs after initLayout has set the content view, which the custom title feature
            // needs.
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.webview_sdk_set_titlebar);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyReceiver, intentFilter);
        if (!noTitleBar) {
            titleBar = findViewById(R.id.set_titlebar);
            titleBar.setLeftButtonIcon(BbkTitleView.TITLE_BTN_BACK);
            titleBar.showLeftButton();
            titleBar.setLeftButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

    }

    public abstract void initLayout();

    public BbkTitleView getTitleBar() {
        return titleBar;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so each created instance unregisters exactly
        // once.
        unregisterReceiver(homeKeyReceiver);
    }

    /**
     * 模板支持沉浸式必须要先调用此方法才生效
     */
    protected final void setNoTitleBar(boolean noTitleBar) {
        // noTitleBar is only read in onCreate, so changing it afterwards has no effect on the
        // window.
        this.noTitleBar = noTitleBar;
    }

    /**
     * 透明状态栏
     */
    public void setTransparentStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        // The current status bar color is read before it is made transparent, so the light or dark
        // choice follows the theme's color.
        int color = activity.getWindow().getStatusBarColor();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        if (isLightColor(color)) {
            //系统栏设置为浅色，因此系统栏内容颜色必须深色
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        } else {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);


        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }

    public boolean isLightColor(int color) {
        // The threshold is on a 0 to 255 scale. White scores 255 and counts as light, while mid
        // grey (128,128,128) scores 128 and does not.
        return getColorBrightness(color) >= 180;
    }

    public int getColorBrightness(int color) {
        //亮度计算
        return (int) (0.3 * Color.red(color) + 0.59 * Color.green(color) + 0.11 * Color.blue(color));
    }
}
