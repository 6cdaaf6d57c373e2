/*
 * A transparent surface placed above the window that copies a rectangle of its Activity window
 * into a bitmap on a background thread. The constructor starts the copy thread and reads size and
 * scale values from MagnifierDefaults. surfaceCreated builds the paints and clip path. onLayout
 * and onConfigurationChanged keep the window position current, so pixelCopyWindow can turn
 * view-relative offsets into window coordinates and deliver the result to a PixelCopyCallback on
 * the copy thread. onDetachedFromWindow quits that thread, so copies only complete while the view
 * is attached.
 */
package com.vivo.livetextsdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.PixelCopy;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import desktop.mask.PixelCopyCallback;
import com.evmerel.theme.widget.component.RunnableDispatcher;
import com.vivo.livetextsdk.R;
import app.util2.LiveTextLog;

public class MagnifierSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Both offsets are final and set to 0 by the constructor, and nothing in this class changes
     * them.
     */
    public final float offsetX;

    public final float offsetY;

    /**
     * Taken from MagnifierDefaults once at construction; because it is final, later configuration
     * changes do not update it.
     */
    public final int moveWidth;

    public final int moveHeight;

    public final float moveScale;

    public Path clipPath;

    /**
     * Set true in surfaceCreated and false in surfaceDestroyed; volatile so a write on one thread
     * is visible on others without locking.
     */
    public volatile boolean surfaceReady;

    public volatile boolean surfaceVisible;

    public final SurfaceHolder surfaceHolder;

    public Bitmap magnifierBitmap;

    public Canvas canvas;

    public Paint shadowPaint;

    /**
     * Started in the constructor and quit in onDetachedFromWindow; its looper backs copyHandler,
     * which receives PixelCopy results and the posts from surfaceDestroyed.
     */
    public final HandlerThread copyThread = new HandlerThread("copyDoDraw");

    public final Handler copyHandler;

    /**
     * View position in window coordinates, x at index 0 and y at index 1, refreshed on every
     * layout and configuration change.
     */
    public final int[] windowLocation = new int[2];

    public Paint paint;

    public SurfaceView sourceSurfaceView;

    public final StringBuilder logBuilder = new StringBuilder();

    /**
     * Removed from copyHandler's queue in surfaceDestroyed, so a pending run does not follow
     * surface teardown.
     */
    public final ViewTaskRunnable copyRunnable = new ViewTaskRunnable(2, this);

    public void setSurfaceview(SurfaceView surfaceview) {
        sourceSurfaceView = surfaceview;
    }

    public MagnifierSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        offsetX = 0.0F;
        offsetY = 0.0F;
        surfaceHolder = getHolder();
        // Registers for surface lifecycle callbacks; the paints and clip path stay null until
        // surfaceCreated runs.
        surfaceHolder.addCallback(this);
        // A transparent format lets the window show through wherever nothing is drawn on the
        // surface.
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        // The thread must be started before getLooper on the next line, which waits until the
        // looper exists.
        copyThread.start();
        copyHandler = new Handler(copyThread.getLooper());
        MagnifierDefaults magnifierDefaults = new MagnifierDefaults(this);
        moveWidth = magnifierDefaults.width;
        moveHeight = magnifierDefaults.height;
        moveScale = magnifierDefaults.radius;
        // Places this surface above the window's own surface rather than behind it.
        setZOrderOnTop(true);
    }

    public MagnifierSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // The paints are built here rather than in the constructor, so they are null until a
        // surface exists.
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Blur radius 20 px with a 6 px offset down and right, in the black_2 color.
        shadowPaint.setShadowLayer(
                20.0F,
                6.0F,
                6.0F,
                getContext().getColor(R.color.black_2));
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clipPath = new Path();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Drops any pending copyRunnable, then queues a RunnableDispatcher built with this view;
        // it runs on the copy thread after work already queued there.
        copyHandler.removeCallbacks(copyRunnable);
        surfaceReady = false;
        if (copyHandler != null)
            copyHandler.post(new RunnableDispatcher(15, this));
    }

    // Copies the window area under the view into a bitmap on the copy thread
    public static void pixelCopyWindow(MagnifierSurfaceView view, ColorTheme moveInfo) {
        // textColor and highlightColor serve as the copy width and height, and createBitmap throws
        // for a zero or negative size, so the method logs and returns instead.
        if (moveInfo.textColor <= 0 || moveInfo.highlightColor <= 0) {
            LiveTextLog.debug("MagnifierSurfaceView", "pixelCopyWindow moveInfo.showSourceWidth <= 0 || moveInfo.showSourceHeight <= 0");
            return;
        }
        // ARGB_4444 stores two bytes per pixel.
        Bitmap copyBitmap = Bitmap.createBitmap(moveInfo.textColor, moveInfo.highlightColor, Bitmap.Config.ARGB_4444);
        // The copy runs only when the context is an Activity. Example: windowLocation (100, 200),
        // bgColor 10, strokeColor 20, textColor 50 and highlightColor 40 give Rect(110, 220, 160,
        // 260).
        if (view.getContext() instanceof Activity) PixelCopy.request(((Activity)view.getContext()).getWindow(), new Rect(
                (view.windowLocation[0] + moveInfo.bgColor),
                (view.windowLocation[1] + moveInfo.strokeColor),
                (view.windowLocation[0] + moveInfo.bgColor + moveInfo.textColor),
                (view.windowLocation[1] + moveInfo.strokeColor + moveInfo.highlightColor)), copyBitmap, new PixelCopyCallback(view, copyBitmap, moveInfo), view.copyHandler);
    }

    /**
     * Returns false so touches are not consumed and reach the views below.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        copyThread.quit();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refreshes windowLocation because an orientation or size change can move the view within
        // its window.
        getLocationInWindow(windowLocation);
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getLocationInWindow(windowLocation);
    }

    public void run() {
    }
}
