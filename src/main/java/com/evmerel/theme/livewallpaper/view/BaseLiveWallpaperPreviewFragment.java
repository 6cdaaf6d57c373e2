/*
 * Base fragment that previews a live wallpaper by binding a WallpaperConnection whose host hands
 * it the subclass's render view, intent and theme item, while a full-screen loading dialog covers
 * the wait. onResume either re-shows an already connected engine, or shows the loading dialog and
 * connects with up to three attempts. The listener callbacks hop to the UI thread to hide the
 * loading view and make the engine visible, and once the engine is shown they dismiss the dialog
 * after one second. onPause only hides the engine, while onStop and onDestroy unbind and drop the
 * connection, so a resume after a stop always builds a new one. The shared wallpaperConnection
 * field is nulled on teardown, which is why the callbacks re-check it.
 */
package com.evmerel.theme.livewallpaper.view;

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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.R;
import com.evmerel.theme.livewallpaper.utils.WallpaperConnection;
import com.evmerel.theme.livewallpaper.utils.WallpaperHost;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.widget.components.progress.VProgressBar;

public abstract class BaseLiveWallpaperPreviewFragment extends Fragment {
    /**
     * Always starts from the base class's simple name, even in subclasses; appendTag extends it,
     * e.g. appendTag("inner") gives "BaseLiveWallpaperPreviewFragment_inner", and each further
     * call appends again.
     */
    public String tag = BaseLiveWallpaperPreviewFragment.class.getSimpleName();
    public WallpaperConnection wallpaperConnection;
    public View loadingView;
    public Dialog loadingDialog;
    public Context context;
    public VProgressBar progressBar;
    /**
     * Set true by hideLoading and at the end of the loading-in animation; read through isLoaded.
     */
    public boolean loaded = false;

    /**
     * Hook run on the UI thread after the engine attaches, between hiding the loading view and
     * making the engine visible; empty by default.
     */
    public void childHandleAttachEngine() {
    }

    /**
     * Tears down in three steps. It hides the engine, logging rather than throwing any error.
     * Then, only if still connected, it disconnects and unbinds from the activity under this
     * fragment's lock. Finally it clears the connection's mIConnection and the field itself.
     * Calling it again once the field is null only logs.
     */
    public void disConnectService() {
        if (wallpaperConnection != null) {
            try {
                wallpaperConnection.setInvisibility();
            } catch (Exception e) {
                ThemeLog.e(tag, e.getMessage());
            }
        } else {
            ThemeLog.i(tag, "mWallpaperConnection is null!");
        }

        // Logs whether a connection exists and whether it is connected, e.g. "true_false" for an
        // existing but unconnected one.
        ThemeLog.i(tag, "disConnectService, " + (wallpaperConnection != null) + "_" + !(wallpaperConnection == null || !wallpaperConnection.mConnected));
        if (wallpaperConnection != null && wallpaperConnection.mConnected) {
            synchronized (this) {
                wallpaperConnection.disconnect();
                if (getActivity() != null) {
                    getActivity().unbindService(wallpaperConnection);
                } else {
                    ThemeLog.i(tag, "disConnectService getActivity is null!");
                }

                ThemeLog.i(tag, "mWallpaperConnection disconnect!");
            }

        }

        // Cleared even when no connect succeeded, so the next handleResume takes the reconnect
        // path.
        if (wallpaperConnection != null) {
            wallpaperConnection.mIConnection = null;
            wallpaperConnection = null;
        }
    }

    public void appendTag(String tagAppen) {
        tag = tag + "_" + tagAppen;
    }

    /**
     * Called on the UI thread when the engine reports it is shown, and also when a resume finds
     * the connection already live.
     */
    public abstract void engineHasShown();

    /**
     * Attempts are counted from zero and capped at three. connectWithRetry(0) may try with counts
     * 0, 1 and 2; a failed third attempt recurses with 3, which only logs an error and leaves the
     * field null. Each attempt replaces wallpaperConnection with a fresh instance.
     */
    public final void connectWithRetry(int retryCount) {
        if (retryCount >= 3) {
            ThemeLog.e(tag, "mWallpaperConnection connect error! " + retryCount);
            return;
        }

        ThemeLog.i(tag, "start connect , index =" + retryCount);
        // The host reads the subclass's view and theme item at call time, and
        // getWallpaperConnection returns whatever the field holds then, which may be null after
        // teardown.
        wallpaperConnection = new WallpaperConnection(getWallpaperIntent(), new WallpaperHost() {
            @Override
            public View getRenderView() {
                return getLiveWallpaperView();
            }

            @Override
            public Context getActivityContext() {
                return context;
            }

            @Override
            public WallpaperConnection getWallpaperConnection() {
                return wallpaperConnection;
            }

            @Override
            public ThemeItem getThemeItem() {
                return getFragmentThemeItem();
            }
        }, new WallpaperConnection.WallpaperConnectionListener() {
            @Override
            public void handleAttachEngine() {
                // The callback may arrive off the main thread or after teardown. It therefore
                // checks the connection and activity first, does its work through runOnUiThread,
                // and checks the field again inside.
                if (wallpaperConnection != null && getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        childHandleAttachEngine();
                        if (wallpaperConnection != null) {
                            wallpaperConnection.setVisibility();
                        }
                    });
                }
            }

            @Override
            public void engineShown() {
                if (wallpaperConnection != null && wallpaperConnection.mEngine != null && getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        ThemeLog.i(tag, "engineShown");
                        engineHasShown();
                        // The loading view stays up for one more second after the engine is shown,
                        // then hideLoading dismisses the dialog.
                        loadingView.postDelayed(() -> hideLoading(), 1000);
                    });
                }
            }
        });

        // A failed connect discards the instance and recurses with the next count; the
        // three-attempt cap bounds the recursion depth.
        if (!wallpaperConnection.connect()) {
            if (wallpaperConnection != null) {
                wallpaperConnection = null;
                connectWithRetry(retryCount+1);
            }
        } else {
            if (wallpaperConnection != null) {
                ThemeLog.i(tag, "mWallpaperConnection connect success!");
            } else {
                ThemeLog.i(tag, "mWallpaperConnection is null");
            }
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public abstract ThemeItem getFragmentThemeItem();

    public abstract View getLiveWallpaperView();

    public WallpaperConnection getWallpaperConnection() {
        return wallpaperConnection;
    }

    public abstract Intent getWallpaperIntent();

    /**
     * Reuses a live connection by making its engine visible again; otherwise it shows the loading
     * dialog and starts a fresh connect from count zero.
     */
    public void handleResume() {
        ThemeLog.i(tag, "start connect");
        if (wallpaperConnection != null && wallpaperConnection.mConnected) {
            ThemeLog.d(tag, "mWallpaperConnection setEngine visible ");
            wallpaperConnection.setVisibility();
            engineHasShown();
            loadingView.postDelayed(() -> hideLoading(), 1000);
        } else {
            // delay show loading view
            if (getActivity() != null) {
                // Posting to the decor view defers showing the dialog until the window's message
                // queue runs it, after the current resume work.
                getActivity().getWindow().getDecorView().post(() -> showLoading());
            }
            connectWithRetry(0);
        }
    }

    /**
     * Requires initLoadingView to have run in onCreate, since loadingView is used unchecked. It
     * also stops the progress bar's repeat and dismisses the dialog, so onPause, onStop and
     * onDestroy can all call it.
     */
    public void hideLoading() {
        loaded = true;
        loadingView.setVisibility(View.GONE);
        if (progressBar != null) {
            progressBar.closeRepeat();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void initLoadingView() {
        // Inflated without a parent because the root becomes the dialog's content view below;
        // loadingView is the inner load_layout, not the root.
        RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.local_livewallpaper_loading, null);
        loadingView = inflate.findViewById(R.ResourceIds.load_layout);
        TextView loadText = loadingView.findViewById(R.ResourceIds.load_text);
        progressBar = loadingView.findViewById(R.ResourceIds.progress_circular);
        loadText.setTextColor(ContextCompat.getColor(context, R.color.splash_tips_default_color));
        loadingDialog = new Dialog(context, R.style.MyDialogTheme);
        Window window = loadingDialog.getWindow();
        // Without a window, the dialog keeps its default look and no content view is set.
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView != null) {
            decorView.setBackgroundColor(Color.BLACK);
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1 is MATCH_PARENT here and for the content layout params below.
        attributes.width = -1;
        attributes.height = -1;
        window.setType(1001);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        loadingDialog.setContentView(inflate, new ViewGroup.LayoutParams(-1, -1));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept as the context for inflating the loading view, building the dialog
        // and answering the host's getActivityContext.
        context = getActivity();
        initLoadingView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeLog.d(tag, "onDestroy: ");
        // If onStop already disconnected, this call only logs because the field is null.
        disConnectService();
        hideLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
        ThemeLog.d(tag, "onPause: ");
        // Only hides the engine and keeps the binding, so a resume that follows without onStop
        // takes the fast path in handleResume.
        if (wallpaperConnection != null) {
            try {
                wallpaperConnection.setInvisibility();
            } catch (Exception e) {
                ThemeLog.e(tag, e.getMessage());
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
        ThemeLog.d(tag, "onStop: ");
        disConnectService();
        hideLoading();
    }

    /**
     * Starts the fade-in animation on loadingView and shows the dialog once; a dialog that is
     * already showing is left as is. Any exception is logged rather than thrown.
     */
    public void showLoading() {
        if (loadingView == null) {
            return;
        }

        try {
            Animation inAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.live_preivew_loading_in);
            inAnim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    loadingView.setVisibility(View.VISIBLE);
                    loaded = true;
                }
            });

            loadingView.startAnimation(inAnim);
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                ThemeLog.d(tag, "showLoading: ");
                try {
                    if (ThemeUtils.isAndroidRorLater()) {
                        Window window = loadingDialog.getWindow();
                        // On Android R and later, the dialog window stops fitting the navigation
                        // bar inset and is laid out behind it, with a transparent navigation bar
                        // whose contrast is not enforced.
                        window.getAttributes().setFitInsetsTypes(window.getAttributes().getFitInsetsTypes() & ~WindowInsets.Type.navigationBars());
                        int flags = window.getDecorView().getSystemUiVisibility();
                        window.getDecorView().setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                        window.setNavigationBarColor(Color.TRANSPARENT);
                        window.setNavigationBarContrastEnforced(false);
                    }
                } catch (Exception e) {
                    ThemeLog.e(tag, "setNavigationBarBgColorTransparent err :", e);
                }
                loadingDialog.show();
            }
        } catch (Exception e) {
            ThemeLog.e(tag, "showLoading error : " + e.getMessage());
        }
    }
}
