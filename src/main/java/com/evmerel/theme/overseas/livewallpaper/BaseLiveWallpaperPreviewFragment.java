/*
 * Hosts a live-wallpaper preview: it binds a WallpaperConnection built from the subclass's intent
 * and render view, and covers the screen with a full-screen loading dialog until the engine
 * reports it is shown. onCreate builds the dialog. onResume either re-shows an engine that is
 * already connected or posts showLoading, which fades the loading view in and starts connect(0),
 * and connect makes at most three attempts. Listener callbacks move to the UI thread, hide the
 * loading UI and call the subclass hooks. onPause only hides the engine, while onStop unbinds and
 * drops the connection so the next onResume reconnects.
 */
package com.evmerel.theme.overseas.livewallpaper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.widget.ThemeProgressBar;

import app.util.LogUtils2;
import utils.OrientationUtils;

public abstract class BaseLiveWallpaperPreviewFragment extends Fragment {
    /**
     * Not final so appendTag can extend it; every log line in this class uses the current value.
     */
    private String TAG = "BaseLiveWallpaperPreviewFragment";

    /**
     * Minimum time, in milliseconds, that the loading screen stays up after showLoading; see
     * calculateDelayTime.
     */
    private static final int MAX_DELAY_MILLIS = 200;

    /**
     * Null before connect, after a failed attempt and after disConnectService; the host handed to
     * each connection reads this field back.
     */
    private WallpaperConnection mWallpaperConnection;
    protected Context mContext;

    private View mLoadingView;
    private ThemeProgressBar themeProgressBar;

    /**
     * elapsedRealtime of the last showLoading, or -1 until it first runs.
     */
    private long mResumeTime = -1;
    /**
     * False until the loading fade-in ends or hideLoading runs; subclasses read it through
     * couldBack().
     */
    private boolean couldBack = false;

    private Dialog mDialog;

    /**
     * Calls accumulate: a tag "X" becomes "X_a" after appendTag("a"), then "X_a_b" after
     * appendTag("b").
     */
    protected void appendTag(String suffix) {
        this.TAG += ("_" + suffix);
    }

    protected boolean couldBack() {
        return couldBack;
    }

    /**
     * Hides the engine first and ignores any exception. Only if the binding reports itself
     * connected does it disconnect and unbind from the activity, holding the fragment's monitor.
     * The field and its inner connection reference are cleared whether or not it was connected, so
     * a later onResume or showLoading builds a new connection.
     */
    public void disConnectService() {
        try {
            if (this.mWallpaperConnection != null) {
              this.mWallpaperConnection.setInvisibility();
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, e.getMessage());
        }
        LogUtils2.i(TAG, "onPause, " + (mWallpaperConnection != null) + "_" + (mWallpaperConnection != null && mWallpaperConnection.mConnected));
        if (this.mWallpaperConnection != null && this.mWallpaperConnection.mConnected) {
            synchronized (this) {
                this.mWallpaperConnection.disconnect();
                if (getActivity() != null) {
                    getActivity().unbindService(this.mWallpaperConnection);
                }
                LogUtils2.i(TAG, "mWallpaperConnection disconnect!");
            }
        }

        if (mWallpaperConnection != null) {
            mWallpaperConnection.mIConnection = null;
            mWallpaperConnection = null;
        }
    }


    public abstract ThemeItem getFragmentThemeItem();

    public abstract View getLiveWallpaperView();

    public abstract Intent getWallpaperIntent();

    public WallpaperConnection getWallpaperConnection() {
        return mWallpaperConnection;
    }

    /**
     * Sets couldBack even if the fade-in has not finished, hides the in-page view and dismisses
     * the dialog; runs from onStop and after the engine is shown.
     */
    public void hideLoading() {
        couldBack = true;
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }

        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Immersive full screen: both system bars are hidden and the layout extends under them; it
     * does nothing without an attached activity.
     */
    protected void hideSystemUI() {
        if (getActivity() == null) {
            LogUtils2.d(TAG, "hideSystemUI activity is null");
            return;
        }
        Window window = getActivity().getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        mContext = getActivity();
        initLoadingView();
    }

    /**
     * The layout is inflated without a parent and becomes the dialog's whole content; mLoadingView
     * is a child of it, so showing the dialog and toggling mLoadingView are separate steps.
     */
    private void initLoadingView() {
        RelativeLayout mLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.loading_progress_bar_view,null);
        mLoadingView = mLayout.findViewById(R.id.loading_progress_layout);
        TextView loadingText = mLoadingView.findViewById(2131296985);
        loadingText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        mDialog = new Dialog(mContext, R.style.custom_dialog_fragment_type);
        Window dialogWindow = mDialog.getWindow();
        // If the dialog has no window, the dialog gets no content and only mLoadingView is set up.
        if (null == dialogWindow) {
            return;
        }
        View decorView = dialogWindow.getDecorView();
        if (decorView != null) {
            decorView.setBackgroundColor(Color.BLACK);
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // -1 is MATCH_PARENT, so the dialog window fills the screen; bar colours of 0 make both
        // bars transparent over the black background.
        lp.width = -1;
        lp.height = -1;
        dialogWindow.setStatusBarColor(0);
        dialogWindow.setNavigationBarColor(0);
        if (OrientationUtils.enableWindowAnimation) {
            dialogWindow.setWindowAnimations(R.style.crossFade);
        }
        mDialog.setContentView(mLayout, new ViewGroup.LayoutParams(-1, -1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWallpaperConnection != null) {
            mWallpaperConnection = null;
        }
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils2.d(TAG, "onPause: ");
        try {
            // Keeps the binding and only hides the engine, so onResume can make it visible again
            // without reconnecting.
            if (this.mWallpaperConnection != null) {
                this.mWallpaperConnection.setInvisibility();
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, e.getMessage());
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtils2.i(TAG, "BaseLiveWallpaperPreviewFragment onResume");

        // A connected binding survives onPause, so only the engine is shown again. Otherwise it
        // starts over: posting to the decor view runs showLoading from the window's message queue,
        // and with no activity the loading screen is skipped and connect(0) runs directly.
        if (this.mWallpaperConnection != null && mWallpaperConnection.mConnected) {
            LogUtils2.e(TAG, "mWallpaperConnection setEngine visible ");
            mWallpaperConnection.setVisibility();
        } else {
            if (getActivity() != null) {
                getActivity().getWindow().getDecorView().post(() -> showLoading());
            } else {
                connect(0);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unbinds before hiding the loading screen; afterwards mWallpaperConnection is null, so
        // the next onResume takes the reconnect path.
        disConnectService();
        hideLoading();
    }

    /**
     * Runs on the UI thread when the engine reports it is shown, before the loading screen is
     * scheduled to hide.
     */
    protected abstract void engineHasShown();

    /**
     * Optional hook. It runs on the UI thread when an engine attaches, after the in-page loading
     * view is hidden and before the engine is made visible.
     */
    protected void childHandleAttachEngine() {

    }

    /**
     * With no loading view it connects at once. Otherwise it records mResumeTime, fades the
     * loading view in and shows the dialog if it is not already up. Errors while showing are only
     * logged, so connect(0) still runs.
     */
    public void showLoading() {
        if (mLoadingView == null) {
            LogUtils2.i(TAG, "showLoading mLoadingView is null , start connect.");
            connect(0);
            return;
        }
        mResumeTime = SystemClock.elapsedRealtime();
        try {
            Animation mFadeInAnim = AnimationUtils.loadAnimation(getActivity(),R.anim.fade_in);
            mFadeInAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mLoadingView != null) {
                        mLoadingView.setVisibility(View.VISIBLE);
                    }
                    couldBack = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            if (mLoadingView != null) {
                mLoadingView.startAnimation(mFadeInAnim);
            }
            if (mDialog != null) {
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, "showLoading error : " + e.getMessage());
        }
        connect(0);
    }

    /**
     * The layout extends under transparent status and navigation bars, but unlike hideSystemUI the
     * bars stay visible.
     */
    protected void showSystemUI() {
        if (getActivity() == null) {
            LogUtils2.d(TAG, "showSystemUI activity is null");
            return;
        }
        Window window = getActivity().getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Returns how much longer the loading screen must stay so that it lasts at least
     * MAX_DELAY_MILLIS. An elapsed time of 50 gives 150, 200 gives 0, 300 falls through to 0, and
     * zero or negative gives the full 200.
     */
    private long calculateDelayTime(long startTime) {
        long delayTime = 0;
        if(startTime <= 0) {
            delayTime = MAX_DELAY_MILLIS;
        } else if(startTime <= MAX_DELAY_MILLIS) {
            delayTime = MAX_DELAY_MILLIS-startTime;
        }
        return delayTime;
    }

    /**
     * Makes attempts with index 0, 1 and 2; at 3 it logs and gives up, leaving
     * mWallpaperConnection null. Each attempt builds a fresh host and listener tied to this
     * fragment.
     */
    private void connect(final int index) {
        if (index >= 3) {
            LogUtils2.e(TAG,  "mWallpaperConnection connect error! " + index);
            return;
        } else {
            LogUtils2.i(TAG, "start connect , index =" + index);
        }

        // The host returns the connection stored in the field when asked, not necessarily the
        // instance created below.
        final WallpaperHost mWallpaperHost = new WallpaperHost() {
            @Override
            public Context getActivityContext() {
                return BaseLiveWallpaperPreviewFragment.this.mContext;
            }

            @Override
            public View getRenderView() {
                return getLiveWallpaperView();
            }

            @Override
            public WallpaperConnection getWallpaperConnection() {
                return mWallpaperConnection;
            }
        };

        WallpaperConnection.WallpaperConnectionListener wallpaperConnectionListener = new WallpaperConnection.WallpaperConnectionListener() {
            @Override
            public void engineShown() {
                // Ignored once the binding or its engine is gone, for example after
                // disConnectService.
                if (mWallpaperConnection == null || mWallpaperConnection.mEngine == null) {
                    return;
                }
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> handleEngineShown());
                }
            }

            private void handleEngineShown() {
                engineHasShown();
                // If showLoading never ran, mResumeTime is -1 and elapsed is large, so the delay
                // is 0.
                long elapsed = SystemClock.elapsedRealtime() - mResumeTime;
                long delay = calculateDelayTime(elapsed);
                mLoadingView.postDelayed(() -> hideLoadingView() ,delay);
            }

            @Override
            public void handleAttachEngine() {
                if (mWallpaperConnection == null) {
                    return;
                }

                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> handleAttachEngineOnUi());
                }
            }

            // Hides only the in-page view; the dialog stays up until hideLoading.
            private void handleAttachEngineOnUi() {
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.GONE);
                }
                childHandleAttachEngine();
                if (mWallpaperConnection != null) {
                    mWallpaperConnection.setVisibility();
                }
            }

            private void hideLoadingView() {
                hideLoading();
            }
        };
        // The intent is read here, so a subclass must provide it before onResume or showLoading
        // leads to connect.
        this.mWallpaperConnection = new WallpaperConnection(getWallpaperIntent(), mWallpaperHost, wallpaperConnectionListener);
        // on failure, retry with the next attempt index
        if (!mWallpaperConnection.connect()) {
            // Clears the failed instance before recursing, so the next attempt starts from null.
            if (mWallpaperConnection != null) {
                this.mWallpaperConnection = null;
                connect(index + 1);
            }
        } else if (this.mWallpaperConnection != null){
            LogUtils2.i(TAG, "mWallpaperConnection connect success!");
        } else {
            LogUtils2.i(TAG, "mWallpaperConnection is null");
        }
    }
}
