/*
 * Draws a thin page-loading bar that animates itself rather than jumping to each reported value.
 * Callers feed percentages through setProgress, which updates progress, pendingProgress and
 * visibility. Each onDraw then measures the time since the last frame, advances progress through
 * speed stages, and schedules the next frame about 30 ms later. Once progress reaches 1 the bar is
 * marked finished, and later frames widen and fade the tail until resetProgress hides the view.
 * The highlight sweeps across the bar, and clampHighlightX places it each frame and sets its
 * alpha.
 */
package com.vivo.webviewsdk.ui.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.vivo.webviewsdk.R;

/**
 * Animated page-loading progress bar.
 */
public class WebProgressBar extends View {

    /**
     * Drawn with its right edge at the end of the filled part.
     */
    public Drawable headDrawable;

    /**
     * The filled part of the bar, stretched to the current width each frame.
     */
    public Drawable tailDrawable;

    public Drawable highlightDrawable;

    /**
     * Shown fraction of the bar, from INITIAL_PROGRESS to 1.
     */
    public float progress;

    /**
     * Target from MODE_KEEP_MAX updates; onDraw moves progress toward it at STAGE2_SPEED, and 0
     * means there is no target.
     */
    public float pendingProgress;

    /**
     * Elapsed time since the last frame in units of 500 ms, so a 16 ms frame gives 0.032.
     */
    public float frameStep;

    public long lastFrameTime;

    public boolean finished;

    /**
     * Grows by 4000 per 500 ms of frame time and is never negative; once finished it drives the
     * widening and fading of the tail.
     */
    public float slideOffset;

    /**
     * Left x of the highlight; -10000 sets it before the start, so the next clamp puts it just off
     * the left edge.
     */
    public int highlightX;

    public Context context;

    // mode: set the progress directly, even if it is smaller than the current progress.
    public static final int MODE_FORCE = 1;
    // mode: keep the max progress. if the value bigger than the current progress,
    //       set to be the new pending progress, or the set progress will be ignore.
    public static final int MODE_KEEP_MAX = 2;

    /**
     * Only right and bottom are set; right is the filled width in pixels, and it is kept frozen
     * once progress reaches 1.
     */
    public Rect progressBounds = new Rect();
    // stage limits at which the progress animation slows down.
    public static final float STAGE1_LIMIT = 0.1f;
    public static final float STAGE2_LIMIT = 0.50f;
    public static final float STAGE3_LIMIT = 0.958f;
    public static final float STAGE4_LIMIT = 0.99f;
    // the initial progress
    public static final float INITIAL_PROGRESS = 0.02f;

    // the progress will slower when it go through the limit. these are the speed will be used when it go across the limit.
    public static final float STAGE1_SPEED = 0.35f;
    public static final float STAGE2_SPEED = 0.30f;
    public static final float STAGE2_SPEED_HALF = STAGE2_SPEED / 2;
    /**
     * Works out to 0.30 / 2 / 3 = 0.05 per 500 ms.
     */
    public static final float STAGE3_SPEED = STAGE2_SPEED_HALF / 3;
    public static final float STAGE4_SPEED = 0.005f;

    public int highlightAlpha = 0xFF; // 0-255


    public WebProgressBar(Context context) {
        this(context, null);
    }

    public WebProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Must run before initDrawables, which sizes the tail to screenSize; barHeight already
        // holds 6 because field initializers run before this body.
        screenSize = getScreenSize(context);
        initDrawables();
    }

    /**
     * Returns the larger of the two display dimensions, or 0 without a context.
     */
    public static int getScreenSize(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.heightPixels;
        int height = dm.widthPixels;
        return width > height ? width : height;
    }

    /**
     * Returns the x to draw the highlight at. Example with measured width 1000, bar width 500,
     * highlight width 100: 450 is past 400, so it is returned with alpha 0. -10000 is below -100,
     * so -100 is returned with alpha 204. 350 is at least 300, so it is returned with alpha 255. 0
     * is returned with alpha 204.
     */
    public final int clampHighlightX(int progressWidth, int highlightWidth, int highlightX) {
        // hsl: Highlight start location
        // hml: Highlight middle location
        // hel: Highlight end location
        int hsl = -highlightWidth;
        int hml = progressWidth - highlightWidth;
        int hel = getMeasuredWidth() - highlightWidth;

        // the highlight only advances once the bar covers more than 80% of the view width
        if (progressBounds.width() > getMeasuredWidth() * 0.8) {
            highlightX += 10;
        }

        // Past the bar's end the highlight is hidden, and once it passes the view's end too it
        // returns to -highlightWidth.
        if (highlightX > hml) {
            if (highlightX <= hel) {
                hsl = highlightX;
            }
            // setAlpha is called only when the alpha level changes.
            if (highlightAlpha != 0) {
                highlightAlpha = 0;
                highlightDrawable.setAlpha(highlightAlpha);
            }
        } else if (highlightX < hsl) {
            if (highlightAlpha != 204) {
                highlightAlpha = 204;
                highlightDrawable.setAlpha(highlightAlpha);
            }
        } else if (highlightX >= progressWidth * 0.8f - highlightWidth) {
            if (highlightAlpha != 255) {
                highlightAlpha = 255;
                highlightDrawable.setAlpha(highlightAlpha);
            }
            hsl = highlightX;
        } else {
            if (highlightAlpha != 204) {
                highlightAlpha = 204;
                highlightDrawable.setAlpha(highlightAlpha);
            }
            hsl = highlightX;
        }
        return hsl;
    }

    public final Drawable loadDrawable(int id) {
        return context.getResources().getDrawable(id);
    }

    public final void initDrawables() {
        setWillNotDraw(false);
        setBackgroundColor(0);
        setBackgroundDrawable(null);
        resetProgress(true);

        headDrawable = loadDrawable(R.drawable.webview_sdk_webprogress_head);
        headDrawable.setBounds(0, 0, headDrawable.getIntrinsicWidth(), barHeight);

        tailDrawable = loadDrawable(R.drawable.webview_sdk_webprogress_tail);
        tailDrawable.setBounds(0, 0, screenSize, barHeight);

        highlightDrawable = loadDrawable(R.drawable.webview_sdk_webprogress_highlight);
        highlightDrawable.setBounds(0, 0, highlightDrawable.getIntrinsicWidth(), barHeight);

    }

    public int screenSize = 0;
    public int barHeight = 6;
    public boolean needNightMode = true;

    /**
     * value is clamped to 0..100 and scaled, so 45 becomes p near 0.45. A finished bar given
     * anything but 100 starts over.
     */
    public void setProgress(int value, int mode) {
        if (value < 0) {
            value = 0;
        } else if (value > 100) {
            value = 100;
        }

        float p = value * 0.01f;
        if (finished && p != 1) {
            resetProgress(true);
        }

        if (p == 0) {
            progress = INITIAL_PROGRESS;
            pendingProgress = 0;
            lastFrameTime = System.currentTimeMillis();
            frameStep = 0;
            if (getVisibility() != View.VISIBLE) {
                tailDrawable.setAlpha(0xFF);
                setVisibility(View.VISIBLE);
            }
            resetProgress(true);
        } else if (p == 1) {
            // onDraw sees progress at 1 on its next frame and moves into the finished phase.
            progress = 1;
            pendingProgress = 0;
            lastFrameTime = 0;
            frameStep = 0;
            highlightX = -10000;
            if (getVisibility() != View.VISIBLE) {
                tailDrawable.setAlpha(0xFF);
                setVisibility(View.VISIBLE);
            }
        } else {
            // A bar that had reached 1 starts a new climb from the beginning.
            if (progress == 1) {
                progress = INITIAL_PROGRESS;
            }
            // KEEP_MAX only raises the target and never lowers the shown value. FORCE sets the
            // shown value even backward. Any other mode jumps only forward.
            if (mode == MODE_KEEP_MAX) {
                if (p > progress && p > pendingProgress) {
                    pendingProgress = p;
                }
            } else if (mode == MODE_FORCE) {
                progress = p;
                pendingProgress = 0;
            } else {
                if (p > progress) {
                    progress = p;
                    pendingProgress = 0;
                }
            }

            if (getVisibility() != View.VISIBLE) {
                // Restarting the frame clock keeps the first frame from turning a long idle gap
                // into a large frameStep.
                lastFrameTime = System.currentTimeMillis();
                frameStep = 0;
                tailDrawable.setAlpha(0xFF);
                setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Without force, a finished bar is left alone; with force, everything returns to the start
     * state and the view is hidden.
     */
    public void resetProgress(boolean force) {
        if (!finished || force) {
            progress = INITIAL_PROGRESS;
            pendingProgress = 0;
            finished = false;
            slideOffset = 0;
            highlightX = -10000;
            if (getVisibility() != View.INVISIBLE) {
                setVisibility(View.INVISIBLE);
            }
        }
    }

    public int getProgress() {
        // Truncates, so 0.958 reports 95.
        return (int) (progress * 100);
    }

    @Override
    public void onDraw(Canvas canvas) {
        long time = System.currentTimeMillis();
        long interval = time - lastFrameTime;
        // Example: 48 ms since the last frame gives frameStep 0.096 and adds 384 to slideOffset.
        frameStep = Math.abs(interval / 500f);
        slideOffset += frameStep * 4000;
        lastFrameTime = time;
        // Frames keep coming at about 30 ms apart: a 12 ms frame waits 18 ms, and a slow frame
        // redraws at once.
        postInvalidateDelayed(interval >= 30 ? 0 : (30 - interval));

        if (finished) {
            // With width 1000 and slideOffset 500, alpha is 150; past one width the bar resets, so
            // alpha stays near 100 or above.
            int alpha = (int) ((1.0 - slideOffset / (getMeasuredWidth() * 2.0)) * 200.0);
            if (alpha < 0) {
                alpha = 0;
            }
            if (slideOffset > getMeasuredWidth()) {
                resetProgress(true);
            }

            tailDrawable.setAlpha(alpha);
            // The right edge grows linearly from the frozen bar width to the full width as
            // slideOffset goes from 0 to one view width.
            int right = (int) (progressBounds.width() + (getMeasuredWidth() - progressBounds.width()) * (slideOffset / getMeasuredWidth()));
            if (slideOffset == 0) {
                right = getMeasuredWidth();
            }
            tailDrawable.setBounds(0, 0, right, barHeight);
            tailDrawable.draw(canvas);
        } else {
            // slideOffset is never negative here, so after the clamp the alpha is 200.
            int alpha = (int) ((1.0 - slideOffset / (getMeasuredWidth() * 15.0)) * 200.0);
            if (alpha < 200) {
                alpha = 200;
            }
            tailDrawable.setAlpha(alpha);
            // calc the right location of the horizontal progress bar.
            if (progress < STAGE1_LIMIT) {
                progress += frameStep * STAGE1_SPEED;
                if (progress > STAGE1_LIMIT) {
                    progress = STAGE1_LIMIT;
                }
            } else if (progress < pendingProgress) {
                progress += frameStep * STAGE2_SPEED;
            } else if (progress < STAGE2_LIMIT) {
                progress += frameStep * STAGE2_SPEED_HALF;
                if (progress > STAGE2_LIMIT) {
                    progress = STAGE2_LIMIT;
                }
            } else if (progress < STAGE3_LIMIT) {
                progress += frameStep * STAGE3_SPEED;
                if (progress > STAGE3_LIMIT) {
                    progress = STAGE3_LIMIT;
                }
            } else if (progress < STAGE4_LIMIT) {
                progress += frameStep * STAGE4_SPEED;
                if (progress > STAGE4_LIMIT) {
                    progress = STAGE4_LIMIT;
                }
            } else if (Math.abs(progress - 1.f) < 0.001f || progress > 1.0f) {
                progress = 1;
                finished = true;
                slideOffset = 0;
            }

            if (progress < 1) {
                progressBounds.right = (int) (progress * getMeasuredWidth());
                progressBounds.bottom = getMeasuredHeight();
            }

            final int w = progressBounds.width();

            tailDrawable.setBounds(0, 0, w, barHeight);
            tailDrawable.draw(canvas);

            canvas.save();
            // Moves the head so that its right edge lines up with the end of the filled part.
            canvas.translate(progressBounds.width() - headDrawable.getIntrinsicWidth(), 0);
            headDrawable.draw(canvas);
            canvas.restore();

            highlightX = clampHighlightX(progressBounds.width(), highlightDrawable.getIntrinsicWidth(), highlightX);
            canvas.save();
            canvas.translate(highlightX, 0);
            highlightDrawable.draw(canvas);
            canvas.restore();
        }

        super.onDraw(canvas);
    }

    public void setNeedNightMode(boolean needNightMode) {
        this.needNightMode = needNightMode;
    }

}
