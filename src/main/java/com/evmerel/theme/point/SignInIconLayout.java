/*
 * A RelativeLayout that offers a daily sign-in icon, with its own animations and a loading
 * overlay, and hides the icon once the current account has signed today or the user has dismissed
 * it for the day. showSignInIcon decides this in one of two ways. Either a worker thread reads the
 * account's sign state and then posts message d0 to uiHandler, which can only hide the icon, or
 * the state is read from preferences on the calling thread, which can also reveal it. Taps on the
 * icon start sign-in through SignClickCallback, or open login first. initSignInView must run after
 * inflation and before any other method, because it looks up the child views and builds the
 * animators.
 */
package com.evmerel.theme.point;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import account2.VivoAccountManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PointInfoManager;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.PointStateHolder;
import com.evmerel.theme.utils.ToastUtils;

import java.io.File;

import org.json.JSONObject;

public class SignInIconLayout extends RelativeLayout {
    /**
     * Log tag passed to every ThemeLog call in this class.
     */
    public static final String b0 = "SignInIconLayout";
    public Context context = null;
    public ImageView signInIcon = null;
    public ImageView signInIconDel = null;
    public RelativeLayout signInIconLayout = null;
    public RelativeLayout signLoadingLayout = null;

    public ObjectAnimator fadeIn = null;
    public ObjectAnimator scaleIn = null;
    public AnimatorSet showAnimSet = null;

    public ObjectAnimator fadeOut = null;
    public ObjectAnimator scaleOut = null;
    public AnimatorSet hideAnimSet = null;

    /**
     * Stays empty until showSignInIcon reads the account's openid; while it is empty,
     * hideSignIconLayout stores no per-day hide flag.
     */
    public String accountId = "";
    public long iconShowDelay = 0;
    public boolean showSignIconSwitch = true;
    /**
     * The account counts as signed today only when hasSigned is true and signSysTime falls on
     * today's date. For example, hasSigned true with a signSysTime from yesterday still leaves the
     * icon eligible.
     */
    public boolean hasSigned = false;
    /**
     * Set to true when a tap opens the login screen instead of signing in; this class never resets
     * it, only setIsLoginResult does.
     */
    public boolean loginResult = false;
    public long signSysTime = 0;
    public String lastSignDate = "";
    public String currentDate = "";
    /**
     * Must be true, together with fragmentVisible and scrollYZero, for showSignInIcon to reveal
     * the icon; nothing in this class sets it.
     */
    public boolean animEnabled = false;
    public static int c0 = 101;
    public PointInfoManager themePrefs = null;
    public static final int d0 = 1;
    public boolean isOverseas = false;
    public boolean fragmentVisible = true;
    public boolean scrollYZero = true;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so the
     * worker in showSignInIcon sends d0 here to touch views on that thread.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case d0:
                    // Recomputes both dates from the signSysTime the worker just loaded. It hides
                    // through hideSignIconLayout, which animates the icon out and also stores
                    // today's hide flag.
                    long curTime = System.currentTimeMillis();
                    lastSignDate = DataExposeUtils.getCurrentDate(signSysTime);
                    currentDate = DataExposeUtils.getCurrentDate(curTime);
                    if (currentDate.equals(lastSignDate) && hasSigned) {
                        hideSignIconLayout();
                    }
                    break;
            }
        }
    };

    public SignClickCallback signClickCallback = null;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                // The sign-in attempt runs before the click event is reported, so the report is
                // sent even when doSignIn returns early.
                case R.id.sign_in_icon:
                    doSignIn();
                    VivoDataReporter.getInstance().reportClick("008|000|01|064",
                            1, null, null, false);
                    break;
                // Cancels any pending loading overlay before hiding, so the overlay cannot appear
                // over a dismissed icon.
                case R.id.sign_in_icon_del:
                    removeSignInLoading();
                    hideSignIconLayout();
                    VivoDataReporter.getInstance().reportClick("008|001|01|064",
                            1, null, null,false);
                    break;
            }
        }
    };

    /**
     * Posted with a 300 ms delay by doSignIn, so the overlay appears only if removeSignInLoading
     * has not removed the runnable by then.
     */
    public Runnable showLoadingRunnable = new Runnable() {
        public void run() {
            if (signLoadingLayout != null) {
                signLoadingLayout.setVisibility(VISIBLE);
            }
        }
    };

    /**
     * isOverseas is read once here; when it is true, almost every public method returns at once
     * and the icon never animates.
     */
    public SignInIconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        themePrefs = PointInfoManager.getInstance();
        iconShowDelay = themePrefs.getIconShowDelayTime();
        showSignIconSwitch = themePrefs.getShowSignIconSwitch();
        isOverseas = ThemeUtils.isOverseas();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public void initSignInView() {
        signInIconLayout = (RelativeLayout) findViewById(R.id.sign_in_icon_layout);
        signInIcon = (ImageView) findViewById(R.id.sign_in_icon);
        signInIcon.setOnClickListener(clickListener);
        signInIconDel = (ImageView) findViewById(R.id.sign_in_icon_del);
        signInIconDel.setOnClickListener(clickListener);

        signLoadingLayout = (RelativeLayout) this.findViewById(R.id.sign_loading);
        // Tapping the overlay closes it at once and hands control to the callback.
        signLoadingLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                signLoadingLayout.setVisibility(View.GONE);
                if (signClickCallback != null) {
                    signClickCallback.doSignLoadingClick();
                }
            }
        });
        initAnim();
    }

    public ObjectAnimator layoutFadeIn = null;
    public ObjectAnimator rotateForward = null;
    public ObjectAnimator rotateBack = null;
    public ObjectAnimator rotateSettle = null;
    public AnimatorSet enterAnimSet = null;
    /**
     * Builds every animator once. Enter: fade in for 100 ms while the icon rotates from -12 to 12
     * degrees, then back to -12 over 100 ms, then settles to 0 over 120 ms, 320 ms in all. Show:
     * fade over 150 ms with a scale from 0.85 to 1 over 200 ms. Exit: fade over 150 ms with a
     * scale from 1 to 0.6 over 200 ms. The AnimatorSets are assembled later, on first use in the
     * play methods.
     */
    public void initAnim() {
        layoutFadeIn = ObjectAnimator.ofFloat(signInIconLayout, "alpha", new float[]{0f, 1f});
        rotateForward = ObjectAnimator.ofFloat(signInIcon, "rotation", new float[]{-12f, 12f});
        rotateBack = ObjectAnimator.ofFloat(signInIcon, "rotation", new float[]{12f, -12f});
        rotateSettle = ObjectAnimator.ofFloat(signInIcon, "rotation", new float[]{-12f, 0f});

        // Also reused below as the fadeOut interpolator.
        PathInterpolator forwardInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
        rotateForward.setInterpolator(forwardInterpolator);
        PathInterpolator symmetricInterpolator = new PathInterpolator(0.33f, 0f, 0.67f, 1f);
        rotateBack.setInterpolator(symmetricInterpolator);
        rotateSettle.setInterpolator(symmetricInterpolator);

        layoutFadeIn.setDuration(100);
        rotateForward.setDuration(100);
        rotateBack.setDuration(100);
        rotateSettle.setDuration(120);

        fadeIn = ObjectAnimator.ofFloat(signInIconLayout, "alpha", new float[]{0f, 1f});
        PropertyValuesHolder holderSx = PropertyValuesHolder.ofFloat("scaleX", 0.85f, 1f);
        PropertyValuesHolder holderSy = PropertyValuesHolder.ofFloat("scaleY", 0.85f, 1f);
        scaleIn = ObjectAnimator.ofPropertyValuesHolder(signInIconLayout, holderSx, holderSy).setDuration(200);
        PathInterpolator showInterpolator = new PathInterpolator(0.25f, 0.1f, 0.33f, 1.0f);
        scaleIn.setInterpolator(showInterpolator);
        fadeIn.setDuration(150);

        fadeOut = ObjectAnimator.ofFloat(signInIconLayout, "alpha", new float[]{1f, 0f});
        holderSx = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.6f);
        holderSy = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.6f);
        scaleOut = ObjectAnimator.ofPropertyValuesHolder(signInIconLayout, holderSx, holderSy).setDuration(200);
        PathInterpolator hideInterpolator = new PathInterpolator(0.17f, 0f, 0.66f, 1f);
        fadeOut.setInterpolator(forwardInterpolator);
        scaleOut.setInterpolator(hideInterpolator);
        fadeOut.setDuration(150);
    }

    /**
     * The network check comes before the login check, so an offline user only gets a toast and
     * never reaches login. The cast requires the view's context to be an Activity.
     */
    public void doSignIn() {
        if (isOverseas) return;

        ThemeLog.d(b0, "doSignIn start!");
        VivoAccountManager accountManager = VivoAccountManager.getInstance();
        boolean isNetError = NetworkUtilities.isNetworkDisConnect();
        if (isNetError) {
            ToastUtils.showNetworkErrorToast();
            // Dereferenced without a null check, so initSignInView must already have run.
            signLoadingLayout.setVisibility(View.GONE);
            return;
        }
        if (!accountManager.isLogin()) {
            loginResult = true;
            accountManager.toVivoAccount((Activity) context);
        } else {
            // Removing the runnable before posting it keeps at most one delayed overlay pending
            // when the icon is tapped repeatedly.
            removeSignInLoading();
            signLoadingLayout.postDelayed(showLoadingRunnable, 300);
            if (signClickCallback != null) {
                signClickCallback.doSignClick();
            }
        }
    }

    /**
     * Both steps are needed: removing the callback stops a pending show, and GONE hides an overlay
     * that has already appeared.
     */
    public void removeSignInLoading() {
        if (showLoadingRunnable != null && signLoadingLayout != null) {
            signLoadingLayout.removeCallbacks(showLoadingRunnable);
            signLoadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Persists the key "hide_" + accountId + today's date, so for account "abc" on date D the key
     * is "hide_abcD". showSignInIcon checks that exact key, so a dismissal lasts only until the
     * date string changes. commit writes synchronously.
     */
    public void hideSignIconLayout() {
        ThemeLog.d(b0, "hideSignIconLayout.");
        if (isOverseas) return;

        playExitAnimation();
        long curTime = System.currentTimeMillis();
        String lastDaySignDate = DataExposeUtils.getCurrentDate(curTime);
        if (!TextUtils.isEmpty(accountId)) {
            themePrefs.preferences.edit().putBoolean("hide_" + accountId + lastDaySignDate, true).commit();
        }
    }

    public void showSignInIcon() {
        if (isOverseas) return;
        // First path: the icon is already visible, or the shared state holder asks for a refresh.
        // The flag is cleared before the account check, so a null account still consumes the
        // refresh request.
        if (((signInIconLayout != null && signInIconLayout.getVisibility() == View.VISIBLE)
                || PointStateHolder.getInstance().needsRefresh)) {
            PointStateHolder.getInstance().needsRefresh = false;
            accountId = VivoAccountManager.getInstance().getAccountInfo("openid");
            final PointInfoManager prefs = PointInfoManager.getInstance();
            if (accountId == null) {
                return;
            }
            ThreadManager.getInstance().postRunnable(new Runnable() {
                @Override
                public void run() {
                    // Per-account status file in the app's files directory.
                    String curSignStatusFilePath = ThemeApp.getInstance().getFilesDir().getPath()
                            + "/" + accountId + "_pointsigninstatus";
                    File sign_status_file = new File(curSignStatusFilePath);
                    // check status file temp file
                    if (sign_status_file.exists() && !sign_status_file.isDirectory()) {
                        String fileStr = ApplyThemeUtils.readFile(sign_status_file.getPath());
                        try {
                            JSONObject mJson = new JSONObject(fileStr);
                            hasSigned = mJson.optBoolean(accountId + "_signstatusflag");
                            signSysTime = mJson.optLong(accountId + "_systime");

                            prefs.saveHasSignedFlag(accountId + "_signstatusflag", hasSigned);
                            prefs.saveSysTime(accountId + "_systime", signSysTime);

                            ApplyThemeUtils.rmFile(sign_status_file);
                        } catch (Exception e) {
                            ThemeLog.e(b0, e.getMessage());
                        }
                    } else {
                        hasSigned = prefs.getHasSignedFlag(accountId + "_signstatusflag");
                        signSysTime = prefs.getSysTime(accountId + "_systime");
                    }
                    // Sent on every path through the worker, so the date comparison always runs on
                    // the handler's thread.
                    uiHandler.sendEmptyMessage(d0);
                }
            });
            return;
        }

        // Second path: reads the saved state synchronously on the calling thread.
        accountId = VivoAccountManager.getInstance().getAccountInfo("openid");
        final PointInfoManager prefs = PointInfoManager.getInstance();
        hasSigned = prefs.getHasSignedFlag(accountId + "_signstatusflag");
        signSysTime = prefs.getSysTime(accountId + "_systime");
        long curTime = System.currentTimeMillis();
        lastSignDate = DataExposeUtils.getCurrentDate(signSysTime);
        currentDate = DataExposeUtils.getCurrentDate(curTime);
        // Signed today: hide immediately with no animation.
        if (currentDate.equals(lastSignDate) && hasSigned) {
            if (signInIconLayout != null) {
                signInIconLayout.setVisibility(View.GONE);
            }
            return;
        }

        // The icon is revealed only from GONE; an INVISIBLE layout is left alone.
        if (animEnabled && fragmentVisible && scrollYZero) {
            if (signInIconLayout != null && signInIconLayout.getVisibility() == View.GONE) {
                // The dismissal flag written by hideSignIconLayout for this account and today.
                boolean hide = themePrefs.preferences.getBoolean("hide_" + accountId +
                        DataExposeUtils.getCurrentDate(System.currentTimeMillis()), false);
                if (hide) return;
                // "hasappeared" is not keyed by account, so the wobbling enter animation plays
                // once overall, and every later reveal uses the shorter show animation.
                if (!themePrefs.preferences.getBoolean("hasappeared", false)) {
                    playEnterAnimation();
                    themePrefs.preferences.edit().putBoolean("hasappeared", true).commit();
                } else {
                    playShowAnimation();
                }
            }
        }
    }

    /**
     * Plays the exit animation only when the icon is visible and the fragment is hidden or the
     * list is scrolled away from the top.
     */
    public void hideSignInIcon() {
        if (isOverseas) return;
        if (!fragmentVisible || !scrollYZero) {
            if (signInIconLayout == null || signInIconLayout.getVisibility() == View.VISIBLE) {
                if (signInIconLayout != null && signInIconLayout.getVisibility() == View.VISIBLE) {
                    playExitAnimation();
                }
            }
        }
    }

    /**
     * After this the handler is gone, so no d0 hide can run. Cancelling hideAnimSet still triggers
     * its onAnimationEnd listener, which sets the layout to GONE.
     */
    public void releseRes() {
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (enterAnimSet != null) {
            enterAnimSet.cancel();
        }

        if (showAnimSet != null) {
            showAnimSet.cancel();
        }

        if (hideAnimSet != null) {
            hideAnimSet.cancel();
        }
        resetCallback();
    }

    public void resetCallback() {
        signClickCallback = null;
    }

    /**
     * The set is built once and reused; a call made while it is running is ignored. The layout
     * becomes VISIBLE on start, because it was GONE and its alpha starts from 0.
     */
    public final void playEnterAnimation() {
        if (isOverseas) return;
        if (enterAnimSet == null) {
            enterAnimSet = new AnimatorSet();
            enterAnimSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    signInIconLayout.setVisibility(VISIBLE);
                }
            });
            // Fade and forward rotation run together, then rotateBack, then rotateSettle.
            enterAnimSet.play(layoutFadeIn).with(rotateForward).before(rotateBack);
            enterAnimSet.play(rotateSettle).after(rotateBack);
        } else {
            if (enterAnimSet.isRunning()) {
                return;
            }
        }
        enterAnimSet.start();
    }

    /**
     * Same lazy build and running guard as playEnterAnimation, using the fade and scale show
     * animators.
     */
    public final void playShowAnimation() {
        if (isOverseas) return;
        if (showAnimSet == null) {
            showAnimSet = new AnimatorSet();
            showAnimSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    signInIconLayout.setVisibility(VISIBLE);
                }
            });
            showAnimSet.play(fadeIn).with(scaleIn);
        } else {
            if (showAnimSet.isRunning()) {
                return;
            }
        }
        showAnimSet.start();
    }

    /**
     * The exit leaves alpha at 0 and scale at 0.6. The show and enter animators restart from their
     * own start values, so these leftovers do not affect them.
     */
    public final void playExitAnimation() {
        if (isOverseas) return;
        if (hideAnimSet == null) {
            hideAnimSet = new AnimatorSet();
            hideAnimSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (signInIconLayout != null) {
                        signInIconLayout.setVisibility(GONE);
                    }
                }
            });
            hideAnimSet.play(fadeOut).with(scaleOut);
        } else {
            if (hideAnimSet.isRunning()) {
                return;
            }
        }
        hideAnimSet.start();
    }

    public boolean isScrollYZero() {
        return scrollYZero;
    }

    public void setScrollYZero(boolean scrollZeroFlag) {
        scrollYZero = scrollZeroFlag;
    }

    /**
     * doSignClick fires when a logged-in, online user taps the icon; doSignLoadingClick fires when
     * the loading overlay is tapped.
     */
    public interface SignClickCallback {
        void doSignClick();

        void doSignLoadingClick();
    }

    public void setSignIconClickCallback(SignClickCallback callback) {
        this.signClickCallback = callback;
    }

    public boolean isLoginResult() {
        return loginResult;
    }

    public void setIsLoginResult(boolean loginResult) {
        this.loginResult = loginResult;
    }

    public boolean isFragmentVisible() {
        return fragmentVisible;
    }

    public void setIsFragmentVisible(boolean isVisibility) {
        this.fragmentVisible = isVisibility;
    }
}
