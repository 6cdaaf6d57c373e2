/*
 * A tip overlay whose text and image are chosen by initTips, which also clears a matching
 * first-time flag in shared preferences. Any touch on the layout, or a tap on its button, fades it
 * to transparent over 250 ms and then sets it GONE. setVisibility is overridden: VISIBLE starts
 * the image's frame animation; any other value posts a fade and stops that animation; a change
 * from VISIBLE to GONE notifies onTipGone. The layout must be inflated with the expected child
 * ids, because onFinishInflate looks them up and initTips uses them.
 */
package com.evmerel.theme.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.SharedPrefUtils;

public class LiveWallpaperTipsLayout extends RelativeLayout implements View.OnClickListener{

    public interface onTipGoneListener {
        void onTipGone();
        void onScrollUp();
    }
    private onTipGoneListener mListener;
    private ImageView mImageView;
    private ImageView mImageView2;
    private TextView mTextView;
    private TextView mTextViewBtn;
    private AnimationDrawable mAnimationDrawable;
    private ObjectAnimator mGomeAnimation;
    /**
     * Returns false so touches still reach the views underneath; each down, move or up asks for a
     * fade, but only the first request starts one.
     */
    private final View.OnTouchListener hideTouchTipClickListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_DOWN:
                    startGomeAnimator();
                    break;
                default:
                    break;
            }
            return false;
        }
    };
    /**
     * Posted by setVisibility for any non-visible value; removed again on detach, and it does
     * nothing if the view is no longer attached.
     */
    Runnable mGoneRunable = new Runnable() {
        @Override
        public void run() {
            if(isAttachedToWindow()) {
                startGomeAnimator();
            }
        }
    };

    public LiveWallpaperTipsLayout(Context context) {
        this(context, null);
    }

    public LiveWallpaperTipsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveWallpaperTipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void startGomeAnimator() {
        if(!isAttachedToWindow()) {
            return;
        }
        // The animator is built and started only once per attachment, so repeated touches do not
        // restart the fade; it starts from the current alpha.
        if (mGomeAnimation == null) {
            mGomeAnimation = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 0.0f);
            mGomeAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (isAttachedToWindow()) {
                        // This goes through the overridden setVisibility, which posts mGoneRunable
                        // again. That post is harmless, because the animator already exists, and
                        // onTipGone fires if the layout was visible.
                        setVisibility(GONE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (isAttachedToWindow()) {
                        setVisibility(GONE);
                    }
                }
            });
            mGomeAnimation.setDuration(250);
            mGomeAnimation.start();
        }
    }

    public void closeAnimation() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }

    }

    /**
     * Types 2 and 14 share the splash background and differ in text and first-time flag; any other
     * type uses the swipe hint and also sets the second image.
     */
    public void initTips(int type) {
        int resID = -1;
        int dresID = -1;
        switch (type) {
            case 2:
                SharedPrefUtils.saveLiveWallpaperIsFirst(false);
                resID = R.string.live_wallpaper_tips;
                dresID = R.drawable.live_wallpaper_splash_bg;
                break;
            case 14:
                SharedPrefUtils.saveVideoRingIsFirst(false);
                resID = R.string.video_ring_tips;
                dresID = R.drawable.live_wallpaper_splash_bg;
                break;
            default:
                SharedPrefUtils.saveResPreviewIsFirst(false);
                resID = R.string.swipe_left_to_view;
                dresID = R.drawable.ic_jovi_va_account_mainpage_entry_new;
                mImageView2.setImageResource(dresID);
                break;
        }
        if (resID != -1) {
            mTextView.setText(resID);
        }
        if (dresID != -1) {
            mImageView.setImageResource(dresID);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the button both fades the tip and tells the listener to scroll up.
        startGomeAnimator();
        if (null != mListener){
            mListener.onScrollUp();
        }
    }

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
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mImageView = (ImageView) findViewById(R.id.img_live_wallpaper_splash);
        mImageView2 = (ImageView) findViewById(R.id.img_live_wallpaper_splash2);
        mTextView = (TextView) findViewById(R.id.text_live_wallpaper_splash);
        mTextViewBtn = (TextView)findViewById(R.id.btn_live_wallpaper_splash);
        TypefaceUtils.setTypeface(mTextViewBtn, 70);
        mTextViewBtn.setOnClickListener(this);
        // Frame animation is used only if the image in the layout holds an AnimationDrawable;
        // otherwise startAnimation and closeAnimation do nothing.
        Drawable drawable = mImageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            mAnimationDrawable = (AnimationDrawable) drawable;
        }
        setOnTouchListener(hideTouchTipClickListener);
    }

    public void setOnTipGoneListener(onTipGoneListener listener) {
        this.mListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        if(visibility == View.VISIBLE){
            startAnimation();
        } else {
            // INVISIBLE posts the fade as well as GONE does; the fade then ends by setting GONE.
            post(mGoneRunable);
            closeAnimation();
        }
        // getVisibility() still returns the old value here because super.setVisibility runs
        // afterwards, so only a real VISIBLE-to-GONE change notifies.
        if(getVisibility()== View.VISIBLE && visibility == View.GONE) {
            if(mListener != null) {
                mListener.onTipGone();
            }
        }
        super.setVisibility(visibility);
    }

    public void startAnimation() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.start();
        }
    }

}
