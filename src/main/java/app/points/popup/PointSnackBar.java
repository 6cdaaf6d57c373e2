/*
 * Builds and drives a points bar with two windows over the top activity. One is a full-width bar
 * with an icon, a title, a close button and an action button; the other is a coin animation window
 * placed beside the bar. The constructor inflates both layouts, looks up the views, configures
 * both PopupWindows and prepares an AnimatorSet; an early return leaves the windows null, and
 * presentPopWin then refuses to show. presentPopWin asks listeners for a delay and passes the bar
 * to SnackBarPopWinManager. showAnimation later replaces the action button with the coin
 * animation, and the end of that animation schedules auto-dismiss through the shared
 * autoDismissTask on the manager's main handler.
 */
package app.points.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.R;

import java.lang.ref.WeakReference;

import app.util.CommUtils;
import app.util.LogUtils2;
import app.util.PointUtils;
import app.util.SafeRunnable2;
import app.util.TaskExecutor;
import text2.ConcatUtils;

public class PointSnackBar extends SnackbarView implements View.OnClickListener {
    private static final String TAG = "SnackBarPopWin";

    public View popView;
    /**
     * Both references start as empty WeakReferences, so the getters return null rather than
     * throwing when the constructor returns early. The weak references also keep the bar from
     * holding a finished activity or its decor view.
     */
    public WeakReference<View> anchorViewRef = new WeakReference<>(null);
    public WeakReference<Activity> activityRef = new WeakReference<>(null);

    /* 弹窗&动画实例 */
    public PopupWindow preparedPopWin;
    /**
     * Second window that holds the coin box and the "+points" text, positioned next to the bar by
     * showAnimation.
     */
    public PopupWindow preparedAniWin;

    /**
     * Returns early, with every view and window still null, when there is no SDK context, no top
     * activity or no decor view. Callers find this out only through the null checks in
     * presentPopWin.
     */
    public PointSnackBar() {
        if (GalveZo.getInstance().getContext() == null) {
            return;
        }
        Activity activity = CommUtils.getTopActivity();
        if (activity == null) {
            LogUtils2.warn(TAG, "check top activity is null. cancel init snackbar.");
            return;
        }
        this.activityRef = new WeakReference<>(activity);
        View decorView = CommUtils.getDecorView2();
        if (decorView == null) {
            LogUtils2.warn(TAG, "check top view is null. cancel init snackbar.");
            return;
        }
        this.anchorViewRef = new WeakReference<>(decorView);

        // Measures only the two inflate calls, so the logged cost isolates layout inflation.
        long tStart = SystemClock.elapsedRealtime();
        LogUtils2.debug(TAG, "init mPopView");
        popView = LayoutInflater.from(activity).inflate(R.layout.galvezo_popwin_layout, null);
        contentView = LayoutInflater.from(activity).inflate(R.layout.galvezo_coin_anim_layout, null);
        LogUtils2.debug(TAG, ConcatUtils.newBuilderWith("inflate popWin snackbar & anim layout cost: ").append(CommUtils.elapsedSince(tStart)).toString());
        badgeImage = popView.findViewById(R.id.btn_popwin_cross);
        rootView = popView.findViewById(R.id.rl_popwin_view);
        iconView = popView.findViewById(R.id.iv_popwin_icon);
        titleText = popView.findViewById(R.id.tv_popwin_msg);
        actionButton = popView.findViewById(R.id.tv_popwin_action_btn);
        pointsText = contentView.findViewById(R.id.tv_plus_points);
        backgroundImage = popView.findViewById(R.id.iv_popwin_action_btn_anim);
        // Assumes the action-button animation image has an AnimationDrawable background;
        // showAnimation later stops it and hides it.
        exitAnimation = (AnimationDrawable) backgroundImage.getBackground();
        if (iconView != null) {
            iconView.setImageResource(R.drawable.galvezo_coin);
        }

        Context context = GalveZo.getInstance().getContext();
        if (actionButton != null && context != null) {
            actionButton.setText((context.getResources().getString(R.string.galvezo_default_collect_points_button)));
        }

        LogUtils2.debug(TAG, "init mPreparedPopWin&&mPreparedAniWin");
        // The focusable argument is true, but the setFocusable(false) calls below override it. The
        // bar therefore takes no key focus from the activity while it stays touchable for its
        // buttons.
        preparedPopWin = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        preparedAniWin = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        preparedPopWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        preparedPopWin.setClippingEnabled(false);
        preparedPopWin.setFocusable(false);
        preparedPopWin.setOutsideTouchable(false);
        preparedPopWin.setTouchable(true);
        preparedPopWin.setAnimationStyle(R.style.galvezo_PointPopWin);
        preparedPopWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        preparedPopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        preparedAniWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        preparedAniWin.setClippingEnabled(false);
        preparedAniWin.setFocusable(false);
        preparedAniWin.setOutsideTouchable(false);
        preparedAniWin.setTouchable(true);
        preparedAniWin.setAnimationStyle(R.style.galvezo_PointAniWin);
        preparedAniWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        preparedAniWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The animator is built only when the animation layout, its points text and CommUtils
        // resources all exist.
        if (contentView != null && pointsText != null) {
            Resources resources = CommUtils.getResources2();
            if (resources != null) {
                View box = contentView.findViewById(R.id.iv_box);
                enterAnimation = (AnimationDrawable) box.getBackground();
                float origionY = pointsText.getTranslationY();
                // Moves the points text from the dimension offset back to its laid-out
                // translationY, so the text rises into place while it fades in.
                ObjectAnimator animRaise = ObjectAnimator.ofFloat(pointsText, "translationY",
                        resources.getDimensionPixelSize(R.dimen.galvezo_margin_bottom_plus_points), origionY);
                animRaise.setDuration(300);
                animRaise.setInterpolator(new AccelerateInterpolator());
                ObjectAnimator animAlpha = ObjectAnimator.ofFloat(pointsText, "alpha", 0, 1f);
                animAlpha.setInterpolator(new AccelerateInterpolator());
                animAlpha.setDuration(300);
                LogUtils2.debug("PointSnackBar", "init mPreparedAnimatorSet");
                animatorSet = new AnimatorSet();
                // Both animators start together after a 1200 ms delay and run for 300 ms, so the
                // set ends about 1500 ms after start.
                animatorSet.play(animAlpha).with(animRaise).after(1200);
            }
        }

        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // With the timings above, the bar is dismissed about 2000 ms after the animation
                // starts: 1500 ms of animation plus this 500 ms.
                scheduleAutoDismiss(500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });

        badgeImage.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    /**
     * Kept as one shared instance so that scheduleAutoDismiss and showAnimation post and remove
     * the same Runnable on the manager's handler; a new instance each time could not be cancelled.
     */
    public SafeRunnable2 autoDismissTask = new SafeRunnable2() {
        @Override
        public void execute() {
            SnackBarPopWinManager.getInstance().dismissSnackBarPopWin(PointSnackBar.this);
        }
    };

    /**
     * Posts the dismissal on SnackBarPopWinManager's main handler. Each call adds another pending
     * post, and removeCallbacks in showAnimation clears them all.
     */
    public void scheduleAutoDismiss(long delayMs) {
        SnackBarPopWinManager manager = SnackBarPopWinManager.getInstance();
        SafeRunnable2 task = autoDismissTask;
        if (task != null) {
            manager.mainHandler.postDelayed(task, delayMs);
        }
    }

    /**
     * Runs only while the bar window is showing and the activity is alive. Every failure inside is
     * caught and logged, so a layout problem never propagates to the posting handler.
     */
    public final void showAnimation() {
        try {
            if (preparedPopWin == null || !preparedPopWin.isShowing()) {
                return;
            }
            Activity activity = getActivityRef();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // When extraInfo is set it replaces the title as HTML before the animation starts.
            if (!TextUtils.isEmpty(extraInfo)) {
                String text = extraInfo;
                if (titleText != null && !TextUtils.isEmpty(text)) {
                    titleText.setText(Html.fromHtml(text));
                }
            }

            // 取消自动消失任务
            SnackBarPopWinManager manager = SnackBarPopWinManager.getInstance();
            // Removes any pending auto-dismiss so the bar stays up for the whole animation; the
            // animator's end listener schedules a new one.
            SafeRunnable2 task = autoDismissTask;
            if (task != null) {
                manager.mainHandler.removeCallbacks(task);
            }

            Resources resources = activity.getResources();
            int needMoveLeftDis = resources.getDimensionPixelSize(R.dimen.galvezo_margin_left_anim_to_barview);
            // The height is 0 until the bar has been laid out, and in that case the dimension
            // default stands in.
            int rootViewHeight = popView.findViewById(R.id.rl_popwin_view).getHeight();
            // 获取的高度无效时使用默认的消息栏高度
            if (rootViewHeight <= 0) {
                rootViewHeight = resources.getDimensionPixelSize(R.dimen.galvezo_snackbar_height);
            }
            int animContentHeight = contentView.findViewById(R.id.anim_content).getLayoutParams().height;
            // 动画高度 - 消息栏高度 = 需移动的距离
            int needMoveHeightDis = animContentHeight - rootViewHeight;

            int[] pAniWindowPosition = new int[2];
            // x comes from the window coordinates and y from the screen coordinates, which reuse
            // the same array. The second call overwrites the first, so x must be read before it.
            rootView.getLocationInWindow(pAniWindowPosition);
            int x = pAniWindowPosition[0];
            rootView.getLocationOnScreen(pAniWindowPosition);
            int y = pAniWindowPosition[1];

            // 固定消息条高度，文本垂直居中
            ViewGroup.LayoutParams rootViewParams = rootView.getLayoutParams();
            // Freezes the bar at its current laid-out height and centres the title, so that new
            // title text and the hidden action button do not resize the bar.
            rootViewParams.height = rootView.getHeight();
            rootView.setLayoutParams(rootViewParams);
            RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
            relParams.addRule(RelativeLayout.CENTER_VERTICAL);
            relParams.bottomMargin = 0;
            relParams.topMargin = 0;
            titleText.setLayoutParams(relParams);

            // 显示动画PopWin
            View dependentView = getAnchorViewRef();
            if (dependentView != null) {
                // A null window token means the anchor's window is already detached, and showing a
                // popup there would fail. Listeners are told the alert was cancelled instead.
                if (dependentView.getWindowToken() == null) {
                    LogUtils2.warn(TAG, "activity may already destroyed before try to show animation popwin.");
                    notifyCanceled();
                    return;
                }
                preparedAniWin.showAtLocation((View) dependentView, Gravity.LEFT | Gravity.TOP,
                        x + needMoveLeftDis, y - needMoveHeightDis);
                // The action button is hidden and made unclickable so that the points cannot be
                // collected twice while the animation plays.
                actionButton.setClickable(false);
                actionButton.setVisibility(View.INVISIBLE);

                // Stops the action-button animation and hides its image so that only the coin
                // animation is visible.
                if (exitAnimation != null) {
                    exitAnimation.stop();
                    exitAnimation.setVisible(false, false);
                }
                if (backgroundImage != null) {
                    backgroundImage.setVisibility(View.GONE);
                }
                // Starts the delayed text animation together with the coin box frame animation.
                animatorSet.start();
                enterAnimation.start();
            } else {
                LogUtils2.error(TAG, "onCollectPoints: present aniView failed, dependent view is empty");
            }
        } catch (Throwable e) {
            LogUtils2.errorWithThrowable(TAG, "error while show animation popwin.", e);
        }
    }

    /**
     * Refuses to show when constructor setup did not finish. It uses the listener delay from
     * resolveShowDelay: anything above 5000 ms cancels the alert, a delay of 0 on the main thread
     * shows at once, and any other case posts showPopWin to the main thread.
     */
    public final void presentPopWin() {
        if (popView == null || preparedPopWin == null || preparedAniWin == null || animatorSet == null) {
            LogUtils2.info(TAG, "GalveZo doShow error. mPopView : " + popView + ",mPreparedPopWin : " + preparedPopWin + ",mPreparedAniWin : " + preparedAniWin + ",mPreparedAnimatorSet : " + animatorSet);
            return;
        }

        int delayTime = resolveShowDelay();
        if (delayTime > 5000) {
            notifyCanceled();
            return;
        }

        LogUtils2.info(TAG, "GalveZo presentPopWin ");
        SnackBarPopWinManager manager = SnackBarPopWinManager.getInstance();
        if (delayTime < 0) {
            delayTime = 0;
        }
        int deltaStamp = Math.min(delayTime, 5000);
        // Example: a delay of 800 ms on the main thread posts the show 800 ms later, and a delay
        // of 0 from a worker thread posts it with no delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread() && deltaStamp <= 0) {
            manager.showPopWin(this);
        } else {
            TaskExecutor.postToMainThreadDelayed(() -> manager.showPopWin(this), deltaStamp);
        }
    }

    /**
     * Replaces this bar with a text toast of style 1. The bar is dismissed first, and the toast
     * takes alertId3 as both bizCode and extraData and jumpUrl as sceneName.
     */
    @Override
    public void bindText(String text) {
        SnackBarPopWinManager.getInstance().dismissSnackBarPopWin(this);
        PointToast toast = PointToast.makeToast(text, 1, alertId3, jumpUrl, alertId3);
        if (toast != null) {
            toast.present();
        } else {
            LogUtils2.debug(TAG, "point toast check null. skip show.");
        }
    }

    /**
     * The action button notifies listeners with click type 1 and runs the action, but it leaves
     * the bar open. The close button notifies with type 2 and dismisses the bar. Both buttons
     * report the click with the same type value.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_popwin_action_btn) {
            notifyClicked(1);
            // Exceptions thrown by the action are caught, so the click is still reported below.
            if (action != null) {
                try {
                    action.execute();
                } catch (Throwable e) {
                    LogUtils2.errorWithThrowable(TAG, "snackbar onAction error: ", e);
                }
            }
            PointUtils.reportUiClicked(2, styleType, extraCode, 1,
                    alertId3, jumpUrl, String.valueOf(viewType), traceId);
        } else if (viewId == R.id.btn_popwin_cross) {
            notifyClicked(2);
            SnackBarPopWinManager.getInstance().dismissSnackBarPopWin(this);
            PointUtils.reportUiClicked(2, styleType, extraCode, 2,
                    alertId3, jumpUrl, String.valueOf(viewType), traceId);
        }
    }

    /**
     * Returns null both when the constructor never set the reference and when the activity has
     * been collected.
     */
    public Activity getActivityRef() {
        return activityRef != null? activityRef.get(): null;
    }

    public View getAnchorViewRef() {
        return anchorViewRef != null? anchorViewRef.get(): null;
    }
}
