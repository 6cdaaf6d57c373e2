/*
 * A Lottie animation view whose play, loop, draw and file-loading calls log any exception through
 * LogUtils instead of throwing it. It starts playback when attached to a window. When built with
 * type 7 and scene 2, it skips the library's own playback and instead drives progress with a
 * ValueAnimator, which pauseAnimator and resumeAnimator control. setCompositionTask uses
 * reflection on private LottieAnimationView members to install a loading task built elsewhere.
 */
package com.vivo.adsdk.common.adview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.adsdk.common.util.VADLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class LottieAdView extends LottieAnimationView {
    private int type;
    private int variant;
    private ValueAnimator animator;

    public LottieAdView(Context context, int type, int scene) {
        // The delegated constructor resets type and variant to 0, so they must be assigned after
        // this call for the special playback path to be chosen.
        this(context, null, 0);
        this.type = type;
        this.variant = scene;
    }

    public LottieAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        type = 0;
        variant = 0;
        // Every font family an animation asks for resolves to the default typeface, so text layers
        // render without bundled font assets.
        setFontAssetDelegate(new FontAssetDelegate() {
            @Override
            public Typeface fetchFont(String fontFamily) {
                return Typeface.DEFAULT;
            }
        });
    }

    public static String getLogTag() {
        return TAG;
    }

    @Override
    public void setAnimation(String file) {
        try{
            super.setAnimation(file);
        } catch (Exception e) {
            LogUtils.logErrorVad(e, new StringBuilder(""), TAG);
        }
    }

    public void setLoop(boolean loop) {
        loop(loop);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Playback begins as soon as the view is attached, taking whichever path playAnimation
        // selects.
        playAnimation();
    }

    @Override
    public void playAnimation() {
        // The same type 7 and variant 2 test gates startAnimator, pauseAnimator and
        // resumeAnimator, so with any other pair those three methods do nothing.
        if(type == 7 && variant == 2) {
            startAnimator();
        } else {
            try {
                super.playAnimation();
            } catch (Exception e) {
                LogUtils.logErrorVad(e, new StringBuilder(""), TAG);
            }
        }
    }

    @Override
    public void loop(boolean loop) {
        try {
            super.loop(loop);
        } catch (Exception e) {
            LogUtils.logErrorVad(e, new StringBuilder(""), TAG);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (Exception e) {
            LogUtils.logErrorVad(e, new StringBuilder(""), TAG);
        }
    }

    public void setCompositionTask(LottieTask<LottieComposition> cacheStrategy) {
        try {
            // The current composition is cleared and any pending loader cancelled through private
            // library methods before the new task gets listeners. If a member cannot be found or
            // invoked, the exception is logged and none of the later steps run.
            Method method2 = LottieAnimationView.class.getDeclaredMethod("clearComposition");
            method2.setAccessible(true);
            method2.invoke(this);

            Method method3 = LottieAnimationView.class.getDeclaredMethod("cancelLoaderTask");
            method3.setAccessible(true);
            method3.invoke(this);

            cacheStrategy.addListener(new LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition composition) {
                    // A successfully parsed composition replaces the one cleared above.
                    setComposition(composition);
                }
            });

            cacheStrategy.addFailureListener(new LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable throwable) {
                    VADLog.e(LottieAdView.getLogTag(), "lottie parse json file error:" + throwable.getMessage());
                }
            });

            // The task is written into the private compositionTask field so the view holds it as
            // its current loader.
            Field filed = LottieAnimationView.class.getDeclaredField("compositionTask");
            filed.setAccessible(true);
            filed.set(this, cacheStrategy);
        } catch (Exception e) {
            LogUtils.logErrorVad(e, new StringBuilder(""), TAG);
        }
    }

    public void startAnimator() {
        if(type == 7 && variant == 2) {
            // Checking for a running animator keeps repeated calls, such as one on every attach,
            // from stacking several animators that all set progress.
            if (animator == null || !animator.isRunning()) {
                // Progress rises from 0 to 0.15 in 800 ms and then falls back, so one full
                // up-and-down cycle takes 1600 ms and repeats without end.
                final ValueAnimator tempAnimator = ValueAnimator.ofFloat(0, 0.15f);
                tempAnimator.setDuration(800);
                tempAnimator.setRepeatMode(ValueAnimator.REVERSE);
                tempAnimator.setRepeatCount(ValueAnimator.INFINITE);
                tempAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Only float values are applied, and only while the animator reports it is
                        // running.
                        if (animation.isRunning()) {
                            Object value = animation.getAnimatedValue();
                            if (value instanceof Float) {
                                float progress = (float) value;
                                setProgress(progress);
                            }
                        }
                    }
                });
                // The reference is kept so the running check above, and pause and resume, reach
                // this instance.
                animator = tempAnimator;
                tempAnimator.start();
            }
        }
    }

    public void pauseAnimator() {
        if(type == 7 && variant == 2) {
            // animator is still null if startAnimator has not run yet, so the pause is skipped in
            // that case.
            if (animator != null)
                animator.pause();
        }
    }

    public void resumeAnimator() {
        if(type == 7 && variant == 2) {
            if (animator != null)
                animator.resume();
        }
    }

    private static final String TAG = "a";
}
