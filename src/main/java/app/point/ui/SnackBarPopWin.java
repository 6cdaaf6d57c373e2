/*
 * Builds and drives a points snack bar shown over the current top activity. The constructor
 * inflates a message bar and a coin-animation layout into two popup windows and prepares a delayed
 * fade-and-move animator for the plus-points label. Callers fill the bar with bind and then call
 * show, which hands it to PopWinManager2 either at once or through a posted PopWinTask2. Clicks on
 * the action or close button go to the base class, the optional action listener and the click
 * report. onCollected switches the bar to its collected state, then dismisses it after a delay
 * through mDismissTask on the manager's handler.
 */
package app.point.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.util.CommUtils;
import app.util.PointUtils;

import app.privacy.AnimatorDispatcher;

import com.bumptech.glide.Glide;
import com.torviria.widget.button.VButton;
import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.R;

import java.lang.ref.WeakReference;

public final class SnackBarPopWin extends PointUiAlert implements View.OnClickListener {

    /**
     * Preferred icon loaded once points are collected; mFallbackIconUrl is used when this is
     * empty.
     */
    public String mIconUrl;
    public String mFallbackIconUrl;
    public String mSourceId;
    public String mActionId;
    public String mExtra;
    public PopupWindow mPopWindow;
    public PopupWindow mAnimWindow;
    public TextView mMessageView;
    public TextView mPlusPointsView;
    public ImageView mCloseButton;
    public VButton mActionButton;
    public AnimatorSet mAnimatorSet;
    public View mPopView;
    public View mAnimView;
    public SnackBarActionListener mActionListener;
    public AnimationDrawable mBoxAnim;
    public AnimationDrawable mActionAnim;
    public ImageView mIconView;
    public View mContentView;
    public int mPointsCount;
    /**
     * Task posted by scheduleDismiss. It is created before any early return in the constructor, so
     * it exists even when the views were never built.
     */
    public PointAlertTask mDismissTask;
    /**
     * Both references start out empty rather than null. They are replaced only once a top activity
     * and its decor view have been found.
     */
    public WeakReference mDecorViewRef = new WeakReference<>(null);
    public WeakReference mActivityRef = new WeakReference<>(null);

    /**
     * When the app context, top activity or decor view is missing, construction stops early and
     * leaves the views, windows and animator null. show then detects this and logs it instead of
     * displaying anything.
     */
    public SnackBarPopWin() {
        super(2);
        this.mDismissTask = new PointAlertTask(this, 0);
        if (GalveZo.getInstance().getContext() == null) {
            return;
        }
        Activity act = CommUtils.getTopActivity();
        if (act == null) {
            app.task.Logger2.warn("SnackBarPopWin", "check top activity is null. cancel init snackbar.");
            return;
        }

        mActivityRef = new WeakReference<>(act);
        Activity topAct = CommUtils.getTopActivity();
        View topDecorView;
        if (topAct == null) {
            topDecorView = null;
        } else {
            topDecorView = topAct.getWindow().getDecorView();
        }
        if (topDecorView == null) {
            app.task.Logger2.warn("SnackBarPopWin", "check top view is null. cancel init snackbar.");
            return;
        }
        mDecorViewRef = new WeakReference<>(topDecorView);
        long ts = SystemClock.elapsedRealtime();
        app.task.Logger2.info("SnackBarPopWin", "init mPopView");
        mPopView = LayoutInflater.from(act).inflate(R.layout.galvezo_popwin_layout, null);
        mAnimView = LayoutInflater.from(act).inflate(R.layout.galvezo_coin_anim_layout, null);
        app.task.Logger2.info("SnackBarPopWin", "inflate popWin snackbar & anim layout cost: " + (SystemClock.elapsedRealtime() - ts));
        mCloseButton = (ImageView) mPopView.findViewById(R.id.btn_popwin_cross);
        mContentView = mPopView.findViewById(R.id.rl_popwin_view);
        mIconView = mPopView.findViewById(R.id.iv_popwin_icon);
        mMessageView = mPopView.findViewById(R.id.tv_popwin_msg);
        mActionButton = mPopView.findViewById(R.id.tv_popwin_action_btn);
        mPlusPointsView = mAnimView.findViewById(R.id.tv_plus_points);
        mActionAnim = (AnimationDrawable) ((ImageView) mPopView.findViewById(R.id.iv_popwin_action_btn_anim)).getBackground();
        if (mIconView != null) {
            mIconView.setImageResource(R.drawable.galvezo_coin);
        }

        Context tc = GalveZo.getInstance().getContext();
        if (mActionButton != null && tc != null) {
            mActionButton.setText(tc.getResources().getString(R.string.galvezo_default_collect_points_button));
        }
        app.task.Logger2.info("SnackBarPopWin", "init mPreparedPopWin&&mPreparedAniWin");
        // The bar spans the full width (-1 is MATCH_PARENT) and wraps its height (-2 is
        // WRAP_CONTENT); the animation window wraps both dimensions.
        mPopWindow = new PopupWindow(mPopView, -1, -2, true);
        mAnimWindow = new PopupWindow(mAnimView, -2, -2, true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWindow.setClippingEnabled(false);
        // The window takes no focus and ignores outside touches, so the activity underneath keeps
        // its input while the buttons inside stay clickable.
        mPopWindow.setFocusable(false);
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setTouchable(true);
        mPopWindow.setAnimationStyle(R.style.galvezo_PointPopWin);
        // Mode 1 is INPUT_METHOD_NEEDED and 16 is SOFT_INPUT_ADJUST_RESIZE; the animation window
        // below gets the same pair.
        mPopWindow.setInputMethodMode(1);
        mPopWindow.setSoftInputMode(16);
        mAnimWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mAnimWindow.setClippingEnabled(false);
        mAnimWindow.setFocusable(false);
        mAnimWindow.setOutsideTouchable(false);
        mAnimWindow.setTouchable(true);
        mAnimWindow.setAnimationStyle(R.style.galvezo_PointAniWin);
        mAnimWindow.setInputMethodMode(1);
        mAnimWindow.setSoftInputMode(16);
        if (mAnimView != null && mPlusPointsView != null) {
            Resources res = CommUtils.getResources2();
            if (res != null) {
                mBoxAnim = (AnimationDrawable) mAnimView.findViewById(R.id.iv_box).getBackground();
                // The label's laid-out offset is the end value, so the label moves from the
                // dimension offset back to where the layout placed it.
                final float y = mPlusPointsView.getTranslationY();
                ObjectAnimator yAnimator = ObjectAnimator.ofFloat(mPlusPointsView, "translationY", new float[]{res.getDimensionPixelSize(R.dimen.galvezo_margin_bottom_plus_points), y});
                yAnimator.setDuration(300);
                yAnimator.setInterpolator(new AccelerateInterpolator());
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mPlusPointsView, "alpha", new float[]{0.0f, 1.0f});
                alphaAnimator.setInterpolator(new AccelerateInterpolator());
                alphaAnimator.setDuration(300);
                app.task.Logger2.info("PointSnackBar", "init mPreparedAnimatorSet");
                mAnimatorSet = new AnimatorSet();
                // The fade-in and the move run together for 300 ms and start 1200 ms after the set
                // starts, so the label settles at 1500 ms.
                mAnimatorSet.play(alphaAnimator).with(yAnimator).after(1200);
            }
        }
        // The dispatcher routes animator callbacks back to this popup, and the two click
        // registrations below let onClick handle both buttons.
        mAnimatorSet.addListener(new AnimatorDispatcher(5, this));
        mCloseButton.setOnClickListener(this);
        mActionButton.setOnClickListener(this);
    }

    /**
     * Static, so it fills a popup without touching its visibility. An empty text keeps the current
     * message. The label shows "+N" only for positive counts: 5 gives "+5", while 0 or -3 clears
     * it.
     */
    public static void bind(SnackBarPopWin snackBarPopWin, String text, String sourceId, String actionId, long pointsCount, String extra) {
        if (snackBarPopWin.mMessageView != null && !TextUtils.isEmpty(text)) {
            snackBarPopWin.mMessageView.setText(Html.fromHtml(text));
        }
        snackBarPopWin.mSourceId = sourceId;
        snackBarPopWin.mActionId = actionId;
        if (snackBarPopWin.mPlusPointsView != null) {
            snackBarPopWin.mPlusPointsView.setText(pointsCount > 0 ? "+" + pointsCount : "");
        }
        snackBarPopWin.mExtra = extra;
    }

    /**
     * Posts mDismissTask on the manager's primary handler after delay milliseconds; onCollected
     * uses 2000.
     */
    public void scheduleDismiss(long delay) {
        PopWinManager2 mgr = PopWinManager2.getInstance();
        PointAlertTask task = mDismissTask;
        if (task != null) {
            ((Handler) mgr.primary).postDelayed(task, delay);
        }
    }

    public void show() {
        if (mPopView != null && mPopWindow != null && mAnimWindow != null && mAnimatorSet != null) {
            // A wait longer than 5000 ms from queryDelay cancels the popup through notifyCanceled
            // instead of showing it late.
            int delay = queryDelay();
            if (delay > 5000) {
                notifyCanceled();
                return;
            }

            app.task.Logger2.debug("SnackBarPopWin", "GalveZo presentPopWin ");
            PopWinManager2 mgr = PopWinManager2.getInstance();
            // Negative waits become 0, so a main-thread call with no wait shows the popup
            // immediately. For example, -300 shows it now, while 1500 is posted for later.
            if (delay < 0) {
                delay = 0;
            }
            if (delay > 5000) {
                delay = 5000;
            }
            // PopupWindow work must run on the main thread. A call from any other thread is
            // therefore always posted there as a mode 1 PopWinTask2, even when the delay is 0.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                if (delay > 0) {
                    app.util.TaskExecutor.postToMainThreadDelayed(new PopWinTask2(mgr, this, 1), delay);
                } else {
                    mgr.showPopWin(this);
                }
            } else {
                app.util.TaskExecutor.postToMainThreadDelayed(new PopWinTask2(mgr, this, 1), delay);
            }
        } else {
            app.task.Logger2.debug("SnackBarPopWin", "GalveZo doShow error. mPopView : " + mPopView + ",mPreparedPopWin : " + mPopWindow + ",mPreparedAniWin : " + mAnimWindow + ",mPreparedAnimatorSet : " + mAnimatorSet);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Action button: the base class is told first. The listener then runs inside its own
        // catch, so a failing listener cannot stop the click report with code 1.
        if (id == R.id.tv_popwin_action_btn) {
            notifyClicked(1);
            if (mActionListener != null) {
                try {
                    mActionListener.onAction();
                } catch (Throwable t) {
                    app.task.Logger2.error("SnackBarPopWin", "snackbar onAction error: ", t);
                }
            }
            PointUtils.reportUiClicked(2, style, priority, 1, mSourceId, mActionId, String.valueOf(mPointsCount), mExtra);
        } else if (id == R.id.btn_popwin_cross) {
            notifyClicked(2);
            PopWinManager2.getInstance().dismissSnackBar(this);
            PointUtils.reportUiClicked(2, style, priority, 2, mSourceId, mActionId, String.valueOf(mPointsCount), mExtra);
        }
    }

    /**
     * Turns the action button into a disabled, dimmed "collected" label, loads the preferred or
     * fallback icon with Glide, then dismisses the bar after 2000 ms. Any throwable is logged so a
     * failure here does not escape to the caller.
     */
    public void onCollected() {
        try {
            if (mActionButton != null) {
                mActionButton.setEnabled(false);
                mActionButton.setAlpha(0.7f);
                mActionButton.setText(mActionButton.getResources().getString(R.string.galvezo_points_button_collected));
            }

            String url = TextUtils.isEmpty(mIconUrl) ? mFallbackIconUrl : mIconUrl;
            if (!TextUtils.isEmpty(url) && mIconView != null) {
                Glide.with(mIconView).load(url).listener(new ImageRequestListener(1, this)).into(mIconView);
            }
            scheduleDismiss(2000);
        } catch (Throwable t) {
            app.task.Logger2.error("SnackBarPopWin", "error while show animation popwin.", t);
        }
    }
}
