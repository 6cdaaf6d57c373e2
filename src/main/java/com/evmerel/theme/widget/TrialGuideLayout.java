/*
 * Shows a try-it guide tip that fades in over its background and fades out of sight when touched
 * or clicked. initTips stores false for the category with
 * SharedPrefUtils.saveTryGuidedBubblesIsFirst, fills in the try_current label and starts the
 * fade-in. adjustLayout can shift the background's padding by a given height through the view's
 * message queue. Hiding fades the whole layout to 0 and then sets it GONE, which is when the
 * listener gets onTipGone. View references come from onFinishInflate, so both public setup calls
 * need an inflated layout.
 */
package com.evmerel.theme.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;

public class TrialGuideLayout extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout mImageView;
    private TextView mTextView;
    private RelativeLayout mTrialGuideBackground;
    private ObjectAnimator mGomeAnimation;
    private ObjectAnimator mShowAnimation;
    /**
     * This field is typed as ResourceDetailsGuideLayout.onTipGoneListener, not as the interface
     * nested in this class, so setOnTipGoneListener accepts only that type.
     */
    private ResourceDetailsGuideLayout.onTipGoneListener mListener;
    private final OnTouchListener hideTouchTipClickListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
                // Touch-driven hiding does not call onScrollUp; only a click on the background
                // does.
                startGomeAnimator();
            }
            // Returning false leaves the event for the layout's normal touch handling.
            return false;
        }
    };
    Runnable mGoneRunable = new Runnable() {
        @Override
        public void run() {

            // Skips the fade when the view has left its window.
            if (isAttachedToWindow()) {
                startGomeAnimator();
            }
        }
    };
    public TrialGuideLayout(Context context) {
        this(context, null);
    }

    public TrialGuideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrialGuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //根据传入的高度调整引导背景的内边距
    public void adjustLayout(int high){
        // Without a handler, which a detached image view lacks, the padding change is silently
        // skipped; posting defers the change to the view's message queue.
        if (mImageView != null && mImageView.getHandler() != null) {
            mImageView.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Bottom padding is the margin_54 dimension minus high: if that dimension
                    // resolved to 150 px and high were 40, bottom would be 110. A high larger than
                    // the dimension yields negative padding.
                    int bottom = getResources().getDimensionPixelSize(R.dimen.margin_54) - high;
                    int right = getResources().getDimensionPixelSize(R.dimen.margin_17);
                    // Left and top are forced to 0, replacing any padding set in the layout file.
                    mTrialGuideBackground.setPadding(0,0,right,bottom);
                }
            });
        }
    }
    public void initTips(int whereCome) {
        // Unknown categories leave currentResId at -1, so nothing is saved and the label keeps its
        // old text; whereCome 9, for instance, formats try_current with the still_wallpaper
        // string.
        int currentResId = -1;
        switch (whereCome) {
            case 1:
                SharedPrefUtils.saveTryGuidedBubblesIsFirst("1", false);
                currentResId = R.string.str_collect_theme;
                break;
            case 2:
                SharedPrefUtils.saveTryGuidedBubblesIsFirst("2", false);
                currentResId = R.string.live_wallpaper;
                break;
            case 3:
                SharedPrefUtils.saveTryGuidedBubblesIsFirst("3", false);
                currentResId = R.string.flag_whole_text;
                break;
            case 4:
                SharedPrefUtils.saveTryGuidedBubblesIsFirst("4", false);
                currentResId = R.string.str_collect_font;
                break;
            case 5:
                SharedPrefUtils.saveTryGuidedBubblesIsFirst("5", false);
                currentResId = R.string.str_collect_unlock;
                break;
            case 7:
                SharedPrefUtils.saveTryGuidedBubblesIsFirst("7", false);
                currentResId = R.string.str_collect_clock;
                break;
            case 9:
                SharedPrefUtils.saveTryGuidedBubblesIsFirst("9", false);
                currentResId = R.string.still_wallpaper;
                break;
            case 12:
                SharedPrefUtils.saveTryGuidedBubblesIsFirst("12", false);
                currentResId = R.string.tab_input_skin_new;
                break;
            case 14:
                SharedPrefUtils.saveTryGuidedBubblesIsFirst("14", false);
                currentResId = R.string.tab_video_ring_tone;
                break;
            case 105:
                SharedPrefUtils.saveTryGuidedBubblesIsFirst("105", false);
                currentResId = R.string.official_theme;
                break;
        }
        if (currentResId != -1) {
            mTextView.setText(getResources().getString(R.string.try_current, getResources().getString(currentResId)));
        }

        startShowAnimator();
    }

    @Override
    public void setVisibility(int visibility) {
        // onTipGone fires only when a visible tip becomes GONE, not for INVISIBLE or a repeated
        // GONE.
        if (getVisibility() == View.VISIBLE && visibility == View.GONE) {
            if (mListener != null) {
                mListener.onTipGone();
            }
        }
        super.setVisibility(visibility);
    }

    @Override
    protected void onDetachedFromWindow() {//窗口分离时移除回调并取消动画
        super.onDetachedFromWindow();
        // Clearing the runnable, touch listener and animators keeps callbacks off the detached
        // view, and nulling the animators lets a reattached view fade again.
        removeCallbacks(mGoneRunable);
        setOnTouchListener(null);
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
    public void onClick(View v) {
        // onScrollUp is sent after the fade request, even when the view is detached or already
        // fading.
        startGomeAnimator();
        if (mListener != null) {
            mListener.onScrollUp();
        }
    }
    public void resetCallback() {
        mListener = null;
    }
    public void setOnTipGoneListener(ResourceDetailsGuideLayout.onTipGoneListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mImageView = (RelativeLayout) findViewById(R.id.img_trial_guide_splash);
        mTrialGuideBackground = findViewById(R.id.trial_guide_background);
        ThemeUtils.setNightMode(mTrialGuideBackground, 0);
        mTrialGuideBackground.setOnClickListener(this::onClick);
        mTextView = findViewById(R.id.tv_trial_guide_name);
        setOnTouchListener(hideTouchTipClickListener);
    }

    private void startGomeAnimator() {
        if (!isAttachedToWindow()) {
            return;
        }
        // A second request while the fade exists is ignored, so repeated touches do not restart
        // it.
        if (mGomeAnimation == null) {
            // Starting from getAlpha avoids a jump if the layout is already partly transparent.
            mGomeAnimation = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 0f);
            mGomeAnimation.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // Both a cancelled and a finished fade end in GONE while attached.
                    if (TrialGuideLayout.this.isAttachedToWindow()) {
                        TrialGuideLayout.this.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (TrialGuideLayout.this.isAttachedToWindow()) {
                        TrialGuideLayout.this.setVisibility(View.GONE);
                    }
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
            // Fades only the background child, from 0 to 1 in 400 ms on a symmetric ease-in,
            // ease-out curve; the layout's own alpha is left as it is.
            mShowAnimation = ObjectAnimator.ofFloat(mTrialGuideBackground, "alpha", 0f, 1f).setDuration(400);
            PathInterpolator pathInterpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
            mShowAnimation.setInterpolator(pathInterpolator);
            mShowAnimation.start();
        }
    }

    public interface onTipGoneListener {
        void onTipGone();
        void onScrollUp();
    }
}
