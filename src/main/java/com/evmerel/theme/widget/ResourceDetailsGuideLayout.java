/*
 * Overlay tip that plays a Lottie swipe animation with a hint for a resource type, fades in when
 * shown and fades out, then hides, on any touch, a button click or a hide request. setVisibility
 * drives it: VISIBLE starts the fade-in and playback, and any other value posts the fade-out
 * runnable and stops playback. When the fade-out ends or is cancelled it sets GONE, which passes
 * through setVisibility again. Each fade animator is built and started at most once while
 * attached, because a non-null field blocks a rerun until onDetachedFromWindow clears it.
 * onFinishInflate must run before initTips, setVisibility or closeAnimation, since it binds the
 * child views they use.
 */
package com.evmerel.theme.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.theme.R;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResCategoryConstants;
import com.torviria.widget.button.VBaseButton;

public class ResourceDetailsGuideLayout extends RelativeLayout implements View.OnClickListener {
    private LottieAnimationView mImageView;
    private TextView mTextView;
    private VBaseButton mTextViewBtn;
    private ObjectAnimator mGomeAnimation;
    private ObjectAnimator mShowAnimation;
    private onTipGoneListener mListener;

    /**
     * Returns false so touches still reach normal handling; any down, move or up starts the
     * fade-out.
     */
    private final OnTouchListener hideTouchTipClickListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_MOVE) {
                startGomeAnimator();
            }
            return false;
        }
    };

    /**
     * Posted from setVisibility, so the fade starts on a later message-loop pass; the attach check
     * skips it if the view has left the window by then.
     */
    Runnable mGoneRunable = new Runnable() {
        @Override
        public void run() {
            if (isAttachedToWindow()) {
                startGomeAnimator();
            }
        }
    };

    public ResourceDetailsGuideLayout(Context context) {
        this(context, null);
    }

    public ResourceDetailsGuideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResourceDetailsGuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fades alpha from its current value to 0 over 250 ms. Because the animator is created only
     * when null, the stream of MOVE events during a touch starts it once and does not restart it.
     */
    private void startGomeAnimator() {
        if (!isAttachedToWindow()) {
            return;
        }
        if (mGomeAnimation == null) {
            mGomeAnimation = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 0F);
            mGomeAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // This GONE goes through the overridden setVisibility, which posts
                    // mGoneRunable again, but that run does nothing because mGomeAnimation is
                    // still set.
                    if (isAttachedToWindow()) {
                        setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    super.onAnimationCancel(animator);
                    if (isAttachedToWindow()) {
                        setVisibility(View.GONE);
                    }
                }
            });
            mGomeAnimation.setDuration(250);
            mGomeAnimation.start();
        }
    }

    /**
     * Fades alpha from 0 to 1 over 300 ms, at most once until a detach clears the field.
     */
    private void startShowAnimator() {
        if (!isAttachedToWindow()) {
            return;
        }
        if (mShowAnimation == null) {
            mShowAnimation = ObjectAnimator.ofFloat(this, "alpha", 0F, 1F);
            mShowAnimation.setDuration(300);
            mShowAnimation.start();
        }
    }

    public void closeAnimation() {
        mImageView.cancelAnimation();
    }


    /**
     * Maps the numeric resource type to a label string; types with no case leave res at -1 and the
     * hint text unchanged. For resType 4 with mIsFavorite false, the text is
     * swipe_down_switch_resources formatted with tab_font, and the upanddown animation is loaded.
     * Every call also stores false for the first-show preference.
     */
    public void initTips(int resType, boolean mIsFavorite) {
        int res = -1;
        switch (resType) {
            case 1:
                res = R.string.tab_theme;
                break;
            case 2:
                res = R.string.live_wallpaper;
                break;
            case 3:
                res = R.string.flag_whole_text;
                break;
            case 4:
                res =  R.string.tab_font;
                break;
            case 5:
                res = R.string.tab_unlock;
                break;
            case 7:
                res = R.string.clock_name;
                break;
            case 9:
                res = R.string.still_wallpaper;
                break;
            case 12:
            case 17:
                res = ResCategoryConstants.tabSyriBexRes;
                break;
            case 14:
                res = ResCategoryConstants.tabSolbeDorRes;
                break;
            case 16:
                res = ResCategoryConstants.tabKitRes;
                break;
            case 18:
                res = R.string.icon;
                break;
            case 20:
                res = R.string.control_center;
                break;
        }
        int textId = mIsFavorite ? R.string.swipe_next_resources : R.string.swipe_down_switch_resources;
        String jsonStr =  CommonUtils2.getJson(mIsFavorite ? "superior.json" : "upanddown.json");
        String animFIleName = mIsFavorite ? "superior" : "upanddown";

        if (res != -1) {
            mTextView.setText(getResources().getString(textId, getResources().getString(res)));
        }

        // The margin_20 size is negated and used as right padding only.
        int padding = -getResources().getDimensionPixelOffset(R.dimen.margin_20);
        mImageView.setPadding(0, 0, padding, 0);
        mImageView.setAnimationFromJson(jsonStr, animFIleName);
        SharedPrefUtils.saveResourceDetailsIsFirst(false);
    }

    @Override
    public void onClick(View view) {
        startGomeAnimator();
        if (mListener != null) {
            mListener.onScrollUp();
        }
    }

    /**
     * Drops the pending fade runnable and the touch listener, then cancels both animators and
     * clears them so they can be built again after a later attach.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mGoneRunable);
        setOnTouchListener(null);
        closeAnimation();
        if (mGomeAnimation != null) {
            mGomeAnimation.cancel();
            mGomeAnimation = null;
        }

        if (mShowAnimation != null) {
            mShowAnimation.cancel();
            mShowAnimation = null;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mImageView = findViewById(R.id.img_live_wallpaper_splash);
        mTextView = findViewById(R.id.text_live_wallpaper_splash);
        mTextViewBtn = findViewById(R.id.btn_live_wallpaper_splash);
        mTextViewBtn.setFollowColor(false);
        mTextViewBtn.setOnClickListener(this);

        // Touches on the whole overlay, not just the button, dismiss it.
        setOnTouchListener(hideTouchTipClickListener);
    }



    public void resetCallback() {
        mListener = null;
    }

    public void setOnTipGoneListener(onTipGoneListener listener) {
        mListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            startShowAnimator();
            startAnimation();
        } else {
            post(mGoneRunable);
            closeAnimation();
        }

        // getVisibility is read before super.setVisibility, so onTipGone fires only on a change
        // from VISIBLE to GONE, not GONE to GONE or VISIBLE to INVISIBLE.
        if (getVisibility() == View.VISIBLE
                && visibility == View.GONE && mListener != null) {
            mListener.onTipGone();
        }

        super.setVisibility(visibility);
    }


    public void startAnimation() {
        mImageView.playAnimation();
    }

    public interface onTipGoneListener {
        void onTipGone();

        void onScrollUp();
    }
}
