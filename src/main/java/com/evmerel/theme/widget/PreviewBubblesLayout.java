/*
 * Shows a preview tip bubble that fades in and then, on a touch or click, fades out and drops out
 * of layout. initTips picks the label for the resource category, stores false under that
 * category's key with SharedPrefUtils.saveBubblePopupIsFirst and switches between the exit-preview
 * and preview-resource rows. It then starts the fade-in on the background child. The hide fade
 * runs on the whole layout and ends with setVisibility(GONE), which is where the onTipGoneListener
 * learns the tip is gone. Views are looked up in onFinishInflate, so initTips must come after
 * inflation, and both animators start only while attached.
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

public class PreviewBubblesLayout extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout mBubbleBackground;
    private RelativeLayout mExitPreview;
    private RelativeLayout mPreviewResource;
    private TextView mExitPreviewName;
    private TextView mPreviewResourceName;
    /**
     * Each of the hide and show animators is created at most once per attachment and cleared on
     * detach; a non-null field means that fade has already been started.
     */
    private ObjectAnimator mGomeAnimation;
    private ObjectAnimator mShowAnimation;
    private onTipGoneListener mListener;
    private final OnTouchListener hideTouchTipClickListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // Down, move and up all request the fade, and startHideAnimator ignores repeats
            // because the animator already exists.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
                startHideAnimator();
            }
            // Returning false leaves the event unconsumed, so the layout's normal touch handling
            // still runs.
            return false;
        }
    };
    public void initTips(int whereCome, boolean isExitPreview) {

        // -1 marks an unmatched category: for values such as 6 or 8 nothing is saved and the
        // resource label keeps its previous text.
        int currentResId = -1;

        switch (whereCome) {
            case 1:

                SharedPrefUtils.saveBubblePopupIsFirst("1", false);
                currentResId = R.string.str_collect_theme;
                break;

            case 2:

                SharedPrefUtils.saveBubblePopupIsFirst("2", false);
                currentResId = R.string.live_wallpaper;
                break;

            case 3:

                SharedPrefUtils.saveBubblePopupIsFirst("3", false);
                currentResId = R.string.flag_whole_text;
                break;

            case 4:
                SharedPrefUtils.saveBubblePopupIsFirst("4", false);
                currentResId = R.string.str_collect_font;
                break;

            case 5:

                SharedPrefUtils.saveBubblePopupIsFirst("5", false);
                currentResId = R.string.str_collect_unlock;
                break;

            case 7:

                SharedPrefUtils.saveBubblePopupIsFirst("7", false);
                currentResId = R.string.str_collect_clock;
                break;

            case 9:

                SharedPrefUtils.saveBubblePopupIsFirst("9", false);
                currentResId = R.string.still_wallpaper;
                break;

            case 12:

                SharedPrefUtils.saveBubblePopupIsFirst("12", false);
                currentResId = R.string.tab_input_skin_new;
                break;

            case 14:
                SharedPrefUtils.saveBubblePopupIsFirst("14", false);
                currentResId = R.string.tab_video_ring_tone;
                break;
            case 105:
                SharedPrefUtils.saveBubblePopupIsFirst("105", false);
                currentResId = R.string.official_theme;
                break;
        }
        // With isExitPreview true the category flag is still saved above, but only the fixed
        // exit-preview text is shown.
        if (isExitPreview) {
            mExitPreview.setVisibility(View.VISIBLE);
            mPreviewResource.setVisibility(View.INVISIBLE);
            mExitPreviewName.setText(getResources().getString(R.string.exit_preview));
        } else {
            mExitPreview.setVisibility(View.INVISIBLE);
            mPreviewResource.setVisibility(View.VISIBLE);
            if (currentResId != -1) {
                // For whereCome 2 this formats preview_current with the live_wallpaper string as
                // its argument.
                mPreviewResourceName.setText(getResources().getString(R.string.preview_current, getResources().getString(currentResId)));
            }
        }
        // Runs after the text is set; if the view is not attached yet, nothing animates.
        startShowAnimator();
    }

    Runnable mGoneRunable = new Runnable() {
        @Override
        public void run() {
            // Checking attachment here also keeps onScrollUp from firing once the view has left
            // its window, which startHideAnimator alone would not prevent.
            if (isAttachedToWindow()) {
                startHideAnimator();
            }
        }
    };

    public PreviewBubblesLayout(Context context) {
        this(context, null);
    }

    public PreviewBubblesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewBubblesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        // The listener hears onTipGone only on a change from VISIBLE to GONE; INVISIBLE, or GONE
        // set twice, does not notify it.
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
        // Removing the touch listener and pending runnable and then cancelling both animators
        // stops callbacks from reaching a detached view; nulling the fields lets a later attach
        // create fresh animators.
        setOnTouchListener(null);
        removeCallbacks(mGoneRunable);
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
        startHideAnimator();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mBubbleBackground = (RelativeLayout) findViewById(R.id.preview_background);
        mBubbleBackground.setOnClickListener(this::onClick);

        mExitPreview = findViewById(R.id.exit_preview);
        ThemeUtils.setNightMode(mExitPreview, 0);
        mExitPreviewName = findViewById(R.id.tv_exit_preview_name);
        mPreviewResource = findViewById(R.id.preview_resource);
        ThemeUtils.setNightMode(mPreviewResource, 0);
        mPreviewResourceName = findViewById(R.id.tv_preview_resource_name);
        setOnTouchListener(hideTouchTipClickListener);

    }

    public void resetCallback() {
        mListener = null;
    }
    public void setOnTipGoneListener(onTipGoneListener listener) {
        mListener = listener;
    }

    /**
     * onScrollUp is notified before the attachment check, so it fires on every call, even when no
     * fade starts.
     */
    public void startHideAnimator() {
        if (mListener != null) {
            mListener.onScrollUp();
        }
        if (!isAttachedToWindow()) {
            return;
        }
        if (mGomeAnimation == null) {
            // Fading from getAlpha rather than 1 keeps a partly transparent view from jumping
            // before it fades.
            mGomeAnimation = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 0f);
            mGomeAnimation.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // Cancel and end both set GONE while attached, so an interrupted fade still
                    // leaves the tip hidden and triggers onTipGone.
                    if (PreviewBubblesLayout.this.isAttachedToWindow()) {
                        PreviewBubblesLayout.this.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (PreviewBubblesLayout.this.isAttachedToWindow()) {
                        PreviewBubblesLayout.this.setVisibility(View.GONE);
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
            // Only the background child fades in, from 0 to 1 over 400 ms; the layout's own alpha,
            // which a hide fade drives to 0, is not reset here.
            mShowAnimation = ObjectAnimator.ofFloat(mBubbleBackground, "alpha", 0f, 1f).setDuration(400);
            // Control points (0.33, 0) and (0.67, 1) give a symmetric ease-in, ease-out curve.
            PathInterpolator pathInterpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
            mShowAnimation.setInterpolator(pathInterpolator);
            mShowAnimation.start();
        }
    }
    /**
     * onScrollUp comes at the start of a hide request, and onTipGone comes once the layout has
     * become GONE.
     */
    public interface onTipGoneListener {
        void onTipGone();
        void onScrollUp();
    }
}
