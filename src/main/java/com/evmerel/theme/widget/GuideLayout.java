/*
 * Displays a collect hint bubble that fades in and then fades out after three seconds, when its
 * background is tapped, or when a touch reaches it. initTips picks the bubble background, marks
 * the hint as shown and schedules the delayed message that handleMessage turns into a fade-out.
 * Both fades are built lazily and kept in fields. The end of the fade-out sets the view GONE,
 * which reports onTipGone to the registered listener. The child views and the handler are set up
 * in onFinishInflate, so the layout must come from XML inflation.
 */
package com.evmerel.theme.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.WeakReferenceHandler;

public class GuideLayout extends RelativeLayout implements View.OnClickListener, MessageHandler2{
    private ObjectAnimator mGomeAnimation;
    private RelativeLayout mImageView;
    private RelativeLayout mGuideBackground;
    private TextView mTextView;
    private ObjectAnimator mShowAnimation;
    private onTipGoneListener mListener;
    private WeakReferenceHandler mHandler;
    public static final int PREVIEW_COLLECT_GUIDE = 1;
    public static final int LIST_COLLECT_GUIDE = 2;

    public GuideLayout(Context context) {
        this(context, null);
    }

    public GuideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void handleMessage(Message msg) {
        startGomeAnimator();
    }

    // 根据引导类型设置不同的气泡背景
    public void initTips(int style) {
        int c = R.string.click_to_collect_res;
        int background = R.drawable.right_center_bulle;
        // LIST_COLLECT_GUIDE gets the bottom bubble; PREVIEW_COLLECT_GUIDE and any other value get
        // the right-center one.
        if(style == LIST_COLLECT_GUIDE){
            background = R.drawable.bottom_bubble;
        }else{
            background = R.drawable.right_center_bulle;
        }
        // Marks the bubble for this style as no longer first, keyed by the style number as text,
        // for example "2".
        SharedPrefUtils.saveGuidedBubblesIsFirst(String.valueOf(style), false);

        if (c != -1) {
            mTextView.setText(getResources().getString(c));
        }
        if (background != -1) {
            mImageView.setBackgroundResource(background);
        }
        if (mHandler != null) {
            // Schedules the auto-dismiss for 3000 ms later; this is skipped once resetCallback has
            // dropped the handler.
            mHandler.sendEmptyMessageDelayed(101, 3000);
        }
        startShowAnimator();
    }

    @Override
    public void onClick(View v) {
        // A tap on the background hides the hint and reports onScrollUp.
        startGomeAnimator();
        if (mListener != null) {
            mListener.onScrollUp();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mGoneRunable);
        setOnTouchListener(null);
        // The animations are set to null as well as cancelled, so the lazy builders create fresh
        // ones if the view is shown again.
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
        mHandler = new WeakReferenceHandler(this);
        mImageView = (RelativeLayout) findViewById(R.id.guide_splash);
        mGuideBackground = (RelativeLayout) findViewById(R.id.guide_background);
        ThemeUtils.setNightMode(mGuideBackground, 0);
        mGuideBackground.setOnClickListener(GuideLayout.this);
        mTextView = (TextView) findViewById(R.id.guide_name);
        setOnTouchListener(hideTouchTipClickListener);
    }

    private final View.OnTouchListener hideTouchTipClickListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP: // 按下、移动、抬起时隐藏引导气泡，事件继续传递
                    startGomeAnimator();
                    break;
                default:
                    break;
            }
            // Returning false lets the touch continue to normal handling, so the hint hides
            // without swallowing the gesture.
            return false;
        }
    };

    public void resetCallback() {
        mListener = null;
        if (mHandler != null) {
            // The pending auto-dismiss is cleared before the handler is released, so no fade-out
            // fires from it afterwards.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.release();
            mHandler = null;
        }
    }

    public void setOnTipGoneListener(onTipGoneListener listener) {
        mListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        // onTipGone fires only on a change from VISIBLE to GONE, and before super, so repeated
        // GONE calls or INVISIBLE don't report.
        if (getVisibility() == View.VISIBLE && visibility == View.GONE) {
            if (mListener != null) {
                mListener.onTipGone();
            }
        }
        super.setVisibility(visibility);
    }

    Runnable mGoneRunable = new Runnable() {
        @Override
        public void run() {
            if (isAttachedToWindow()) {
                startGomeAnimator();
            }
        }
    };

    public void startGomeAnimator() {
        if (!isAttachedToWindow()) {
            return;
        }

        // The fade is built only while the field is null, so calls during a fade don't restart it.
        // Alpha goes from its current value to 0 over 250 ms.
        if (mGomeAnimation == null) {
            mGomeAnimation = ObjectAnimator.ofFloat(GuideLayout.this, "alpha", new float[]{getAlpha(), 0});
            mGomeAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    super.onAnimationCancel(animator);
                    if (!isAttachedToWindow()) {
                        return;
                    }
                    setVisibility(GONE);
                }
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    if (!isAttachedToWindow()) {
                        return;
                    }
                    setVisibility(GONE);
                }
            });
            mGomeAnimation.setDuration(250);
            mGomeAnimation.start();
        }
    }

    public void startShowAnimator() {
        if (!isAttachedToWindow()) {
            return;
        }

        if (mShowAnimation == null) {
            // Only the background child fades in, starting fully transparent, over 400 ms with an
            // ease-in-out curve.
            mShowAnimation = ObjectAnimator.ofFloat(mGuideBackground, "alpha", new float[]{0f, 1f}).setDuration(400);
            PathInterpolator pathInterpolator = new PathInterpolator(0.33f, 0f, 0.67f, 1f);
            mShowAnimation.setInterpolator(pathInterpolator);
            mShowAnimation.start();
        }
    }

    /**
     * onScrollUp is called when the background is tapped; onTipGone is called on the change from
     * VISIBLE to GONE in setVisibility.
     */
    public interface onTipGoneListener {
        void onScrollUp();
        void onTipGone();
    }
}
