/*
 * Shows a dismissable tip overlay that loops an animated vector image and then fades itself out.
 * On Android N or later the image is an AnimatedVectorDrawableCompat whose end callback restarts
 * it, so it loops until closeAnimation unregisters the callback and stops it; older versions get a
 * static image instead. Making the view VISIBLE starts the loop and schedules mGoneRunable three
 * seconds later. The OK button, a tap on the layout and that runnable each call startGomeAnimator,
 * which fades alpha to 0 over 200 ms and then sets GONE, and a VISIBLE to GONE change notifies the
 * listener's onTipGone.
 */
package com.evmerel.theme.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeUtils;

public class WallpaperTipsLayout extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private ImageView mImageView;
    private Button mOkButton;
    private AnimatedVectorDrawableCompat mAnimationDrawableCompat;
    private Animatable2Compat.AnimationCallback mCallback;
    private ObjectAnimator mGomeAnimation;
    private onTipGoneListener mListener;

    /**
     * Callbacks to the owner: onTipGone fires when the view goes from VISIBLE to GONE, and
     * onScrollUp fires when the layout itself is tapped.
     */
    public interface onTipGoneListener {
        void onTipGone();

        void onScrollUp();
    }

    /**
     * Posted by setVisibility(VISIBLE) with a 3000 ms delay and removed on any other visibility or
     * on detach. The attach check keeps the fade from starting on a view that is no longer in a
     * window.
     */
    Runnable mGoneRunable = new Runnable() {
        @Override
        public void run() {
            if (isAttachedToWindow()) {
                startGomeAnimator();
            }
        }
    };

    public WallpaperTipsLayout(Context context) {
        this(context, null);
    }

    public WallpaperTipsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WallpaperTipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mImageView = findViewById(R.id.tip_iamge_v);
        // The animated drawable is used only on N or later; otherwise mAnimationDrawableCompat
        // stays null, so startAnimation and closeAnimation do nothing.
        if (ThemeUtils.isNOrLater()) {
            AnimatedVectorDrawableCompat compat = AnimatedVectorDrawableCompat.create(mContext, R.drawable.tip_anim_new);
            mImageView.setImageDrawable(compat);
            // Restarting from the end callback makes the drawable loop until closeAnimation
            // unregisters this callback.
            mCallback = new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    super.onAnimationEnd(drawable);
                    startAnimation();
                }
            };
            // Reads the drawable back from the view and registers the loop callback only if it is
            // an AnimatedVectorDrawableCompat, so a failed create leaves the animation field
            // unset.
            if (mImageView.getDrawable() instanceof  AnimatedVectorDrawableCompat) {
                mAnimationDrawableCompat = (AnimatedVectorDrawableCompat) mImageView.getDrawable();
                mAnimationDrawableCompat.registerAnimationCallback(mCallback);
            }
        } else {
            mImageView.setImageResource(R.drawable.tip_show_img);
        }

        mOkButton = findViewById(R.id.sure_btn);
        mOkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startGomeAnimator();
            }
        });
    }

    private void startGomeAnimator() {
        if (!isAttachedToWindow()) {
            return;
        }
        // The fade is built once per attachment: while mGomeAnimation is non-null, further calls
        // do nothing, and only onDetachedFromWindow clears it.
        if (mGomeAnimation == null) {
            // Fades from the current alpha rather than from 1, so a view that is already partly
            // transparent fades without a jump.
            mGomeAnimation = ObjectAnimator.ofFloat(WallpaperTipsLayout.this, "alpha", getAlpha(), 0f);
            mGomeAnimation.addListener(new AnimatorListenerAdapter() {
                // Both cancel and end hide the view, so a fade that is cut short still ends GONE.
                // That runs the setVisibility override and its onTipGone notification.
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (isAttachedToWindow()) {
                        WallpaperTipsLayout.this.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (isAttachedToWindow()) {
                        WallpaperTipsLayout.this.setVisibility(View.GONE);
                    }
                }
            });
            mGomeAnimation.setDuration(200);
            mGomeAnimation.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending auto-hide, then cancels and discards the fade so the next attachment
        // can build a new one, and stops the looping drawable.
        removeCallbacks(mGoneRunable);
        if (mGomeAnimation != null) {
            mGomeAnimation.cancel();
            mGomeAnimation = null;
        }
        closeAnimation();
    }

    public void closeAnimation() {
        if (mAnimationDrawableCompat != null) {
            mAnimationDrawableCompat.unregisterAnimationCallback(mCallback);
            mAnimationDrawableCompat.stop();
        }
    }

    public void startAnimation() {
        if (mAnimationDrawableCompat != null) {
            mAnimationDrawableCompat.start();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Showing starts the loop and arms the 3 s auto-hide. Any other value, INVISIBLE or GONE,
        // cancels the timer and stops the loop.
        if (VISIBLE == visibility) {
            startAnimation();
            postDelayed(mGoneRunable, 3000);
        } else {
            removeCallbacks(mGoneRunable);
            closeAnimation();
        }

        // Checked before super.setVisibility, so getVisibility still gives the old value. Only a
        // VISIBLE to GONE change notifies; INVISIBLE to GONE does not.
        if (getVisibility() == View.VISIBLE && visibility == View.GONE && mListener != null) {
            mListener.onTipGone();
        }
        super.setVisibility(visibility);
    }

    @Override
    public void onClick(View view) {
        // A tap anywhere on the layout both starts the fade and reports onScrollUp.
        startGomeAnimator();
        if (mListener != null) {
            mListener.onScrollUp();
        }
    }

    public void setOnTipGoneListener(onTipGoneListener listener) {
        mListener = listener;
    }
}
