/*
 * Hosts a live wallpaper preview. The fragment binds a WallpaperConnection built from the
 * subclass's wallpaper intent, shows the engine on resume, and hides or unbinds it as the
 * lifecycle moves on. handleResume either makes an already bound engine visible, or posts a
 * loading state and calls connectWithRetry, which stores the new connection in the
 * wallpaperConnection field that every lifecycle method reads. onPause only hides the engine.
 * onStop and onDestroy both go through disConnectService, which unbinds and drops the reference,
 * so the next resume builds a fresh connection. A dialog built in onCreate carries the loading
 * view that showLoading animates in and hideLoading dismisses.
 */
package com.evmerel.theme.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.format.ColorUtils;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.WallpaperConnection;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.components.progress.VProgressBar;

public abstract class BaseLiveWallpaperPreviewFragment extends androidx.fragment.app.Fragment {
    /**
     * Log tag for every ThemeLog call here; it is public and not final, so a subclass can replace
     * it.
     */
    public String TAG = "BaseLiveWallpaperPreviewFragment";

    public FragmentActivity activity;

    /**
     * Set to true by hideLoading; nothing in this class sets it back to false.
     */
    public boolean loadingHidden = false;
    public Dialog loadingDialog;
    public VProgressBar progressBar;
    public View loadingView;

    /**
     * Current binding to the wallpaper service; null before the first connect, after a failed
     * attempt and after disConnectService.
     */
    public WallpaperConnection wallpaperConnection;

    /**
     * Always starts a fresh series of attempts at count zero, replacing any connection held
     * before.
     */
    public void connectService() {
        connectWithRetry(0);
    }

    /**
     * Hides the engine first, then unbinds only if the connection reports mConnected, and finally
     * clears both its mIConnection and this field; a second call with the field already null only
     * logs.
     */
    public void disConnectService() {
        if (wallpaperConnection != null) {
            try {
                wallpaperConnection.setInvisibility();
            } catch (Exception e) {
                ThemeLog.e(TAG, e.getMessage());
            }
        } else {
            ThemeLog.i(TAG, "mWallpaperConnection is null!");
        }
        StringBuilder sb = new StringBuilder("disConnectService, ");
        sb.append(wallpaperConnection != null);
        sb.append("_");
        androidx.compose.material.ripple.n_2.B(sb,
                wallpaperConnection != null && wallpaperConnection.mConnected, TAG);
        if (wallpaperConnection != null && wallpaperConnection.mConnected) {
            // Disconnect and unbind run together under the fragment's lock, so they cannot
            // interleave with another block synchronized on this fragment.
            synchronized (this) {
                wallpaperConnection.disconnect();
                if (getActivity() != null) {
                    // Unbinding needs the host activity; if the fragment is already detached the
                    // unbind is skipped and only logged.
                    getActivity().unbindService(wallpaperConnection);
                } else {
                    ThemeLog.i(TAG, "disConnectService getActivity is null!");
                }
                ThemeLog.i(TAG, "mWallpaperConnection disconnect!");
            }
        }
        if (wallpaperConnection != null) {
            wallpaperConnection.mIConnection = null;
            wallpaperConnection = null;
        }
    }

    public abstract void engineHasShown();

    // Tries to connect to the wallpaper service, at most three attempts
    public final void connectWithRetry(int retryCount) {
        // Counts 0, 1 and 2 each build and try a connection; at 3 the error is logged and
        // wallpaperConnection is left null.
        if (retryCount < 3) {
            ThemeLog.i(TAG, "start connect , index =" + retryCount);
            wallpaperConnection = new WallpaperConnection(getWallpaperIntent(), new LiveWallpaperPreviewHost(this), new LiveWallpaperEngineListener(this));
            // A connection that failed to bind is dropped before recursing, so neither a later
            // attempt nor the lifecycle methods see it.
            if (!wallpaperConnection.connect()) {
                if (wallpaperConnection != null) {
                    wallpaperConnection = null;
                    connectWithRetry(retryCount + 1);
                }
            } else if (wallpaperConnection != null) {
                ThemeLog.i(TAG, "mWallpaperConnection connect success!");
            } else {
                ThemeLog.i(TAG, "mWallpaperConnection is null");
            }
        } else {
            LogHelper.logIntError("mWallpaperConnection connect error! ", retryCount, TAG);
        }
    }

    public void childHandleAttachEngine() {
    }

    public abstract ThemeItem getFragmentThemeItem();

    public abstract Intent getWallpaperIntent();

    public WallpaperConnection getWallpaperConnection() {
        return wallpaperConnection;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Inflated without a parent, so its size comes from the match-parent params passed to
        // setContentView below.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.local_livewallpaper_loading, null);
        loadingView = layout.findViewById(R.id.load_layout);
        TextView mTextView = (TextView) loadingView.findViewById(R.id.load_text);
        progressBar = loadingView.findViewById(R.id.progress_circular);
        mTextView.setTextColor(ColorUtils.getColor(activity, R.color.splash_tips_default_color));
        loadingDialog = new Dialog(activity, R.style.MyDialogTheme);
        Window window = loadingDialog.getWindow();
        // Colors, full-size attributes, window type and content view are applied only when the
        // dialog has a window; without one the dialog gets no content.
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setBackgroundColor(-16777216);
            }
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = -1;
            attributes.height = -1;
            window.setType(1001);
            window.setStatusBarColor(0);
            window.setNavigationBarColor(0);
            loadingDialog.setContentView(layout, new ViewGroup.LayoutParams(-1, -1));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeLog.d(TAG, "onDestroy: ");
        disConnectService();
        hideLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
        ThemeLog.d(TAG, "onPause: ");
        // Pausing only hides the engine and keeps the binding, so handleResume can show it again
        // without reconnecting.
        if (wallpaperConnection != null) {
            try {
                wallpaperConnection.setInvisibility();
            } catch (Exception e) {
                ThemeLog.e(TAG, e.getMessage());
            }
        }
        hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        handleResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        ThemeLog.d(TAG, "onStop: ");
        // onStop unbinds, so when onDestroy calls disConnectService again the field is already
        // null and that call only logs.
        disConnectService();
        hideLoading();
    }

    public void handleResume() {
        ThemeLog.i(TAG, "start connect");
        // A still-bound engine is shown again and a loading-state update is posted one second
        // later; otherwise a loading-state update is posted on the activity's decor view and a new
        // connection is attempted.
        if (wallpaperConnection != null && wallpaperConnection.mConnected) {
            ThemeLog.d(TAG, "mWallpaperConnection setEngine visible ");
            wallpaperConnection.setVisibility();
            engineHasShown();
            loadingView.postDelayed(new LoadingStateRunnable(this, 0), 1000);
            return;
        }
        if (getActivity() != null) {
             getActivity().getWindow().getDecorView().post(new LoadingStateRunnable(this, 1));
        }
        connectWithRetry(0);
    }

    public abstract View getLiveWallpaperView();

    public void showLoading() {
        // Without the view built in onCreate there is nothing to animate or show.
        if (loadingView == null) {
            return;
        }
        try {
            Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.live_preivew_loading_in);
            loadAnimation.setAnimationListener(new WallpaperAnimationEndListener(this));
            loadingView.startAnimation(loadAnimation);

            // The dialog is shown only when not already showing; further calls just restart the
            // animation.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                ThemeLog.d(this.TAG, "showLoading: ");
                try {
                    // On Android R and later the dialog stops reserving space for the navigation
                    // bar and draws behind a transparent one; an exception here is logged and the
                    // dialog is still shown.
                    if (ThemeUtils.isAndroidRorLater()) {
                        Window window = loadingDialog.getWindow();
                        window.getAttributes().setFitInsetsTypes(
                                window.getAttributes().getFitInsetsTypes() & ~WindowInsets.Type.navigationBars());

                        int flags = window.getDecorView().getSystemUiVisibility();
                        flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                        window.getDecorView().setSystemUiVisibility(flags);
                        window.setNavigationBarColor(Color.TRANSPARENT);
                        window.setNavigationBarContrastEnforced(false);
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, "setNavigationBarBgColorTransparent err :", e);
                }
                loadingDialog.show();
            }
        } catch (Exception e) {
            logging.LogHelper.appendAndLog(e, new StringBuilder("showLoading error : "), TAG);
        }
    }

    public void hideLoading() {
        // Called from onPause, onStop and onDestroy, so it can run several times; dismissing a
        // dialog that is not showing changes nothing.
        loadingHidden = true;
        loadingView.setVisibility(View.GONE);

        if (progressBar != null) {
            progressBar.closeRepeat();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
