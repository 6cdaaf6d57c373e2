/*
 * Lets a user draw handwriting strokes on a view and keeps undo and redo history for each stroke.
 * Touch events go to the brush, which draws onto strokeCanvas. When the finger lifts, the finished
 * stroke is copied into its own bitmap, pushed on undoStack and merged into historyCanvas, and
 * then strokeCanvas is wiped. Undo and redo move stroke bitmaps between the two stacks, and
 * redrawStrokes rebuilds historyCanvas from undoStack. onDraw paints the brush, the optional
 * background and the merged history, and getBitmap flattens the background and history into a new
 * bitmap. The static sCanvasCode is shared by every instance.
 */
package com.evmerel.theme.makefont.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.evmerel.theme.utils.ThemeUtils;

import app.font.handwriting.HandWritingKeyListener;
import app.font.handwriting.HandWritingStrokeListener;

import theme.brush.FountainPenBrush;

import handwriting.PenInfo;

import makefont.handwriting.HandWritingViewInitRunnable;
import makefont.handwriting.KeyActionListener;
import makefont.handwriting.StrokeStateListener;

import java.util.Iterator;
import java.util.Stack;

public class HandWritingView extends View {
    public int bitmapHeight;
    public Bitmap backgroundBitmap;
    /**
     * Holds one full-size bitmap per finished stroke, oldest at index 0; onTouchEvent caps it at
     * 30 entries.
     */
    public final Stack undoStack;
    /**
     * Holds strokes taken off by undoStroke; emptied when a new stroke is committed or resetCanvas
     * runs.
     */
    public final Stack redoStack;
    public StrokeStateListener strokeStateListener;
    /**
     * reset and resetCanvas do nothing while this is false, and both constructors set it false.
     */
    public boolean initialized;
    public KeyActionListener actionListener;
    public Paint paint;
    public Canvas strokeCanvas;
    public Bitmap strokeBitmap;
    public Canvas historyCanvas;
    public Bitmap historyBitmap;
    public Context context;
    public FountainPenBrush brush;
    public PenInfo penInfo;
    public int bitmapWidth;
    /**
     * Static, so one value is shared by every HandWritingView; onDraw lets the brush draw when it
     * is 1 and calls reset when it is 0.
     */
    public static int sCanvasCode = 1; // canvas code

    public HandWritingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.backgroundBitmap = null;
        this.undoStack = new Stack();
        this.redoStack = new Stack();
        this.initialized = false;
        init(context);
    }

    public HandWritingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.backgroundBitmap = null;
        this.undoStack = new Stack();
        this.redoStack = new Stack();
        this.initialized = false;
        init(context);
    }

    /**
     * Wipes every pixel of the given canvas to transparent by drawing the shared paint in CLEAR
     * mode, then removes the mode so later drawing with that paint is normal again.
     */
    public final void clearCanvas(Canvas canvas) {
        this.paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
        canvas.drawPaint(this.paint);
        this.paint.setXfermode(null);
    }

    /**
     * Returns a blank ARGB_8888 bitmap at the drawing size, or null while either dimension is zero
     * or negative, so callers must check for null.
     */
    public final Bitmap newStrokeBitmap() {
        Bitmap bitmap = null;
        if (!(this.bitmapHeight <= 0 || this.bitmapWidth <= 0)) {
            bitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }

    /**
     * Builds a new Paint from penInfo's color and stroke width, with round caps and joins, full
     * opacity and anti-aliasing, and passes it to the brush. Call it again whenever penInfo or the
     * brush is replaced.
     */
    public final void initPaint() {
        this.paint = new Paint();
        this.paint.setColor(this.penInfo.color);
        this.paint.setStrokeWidth(this.penInfo.strokeWidth);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setAlpha(255);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeMiter(1.0f);
        this.brush.setPaint(this.paint);
    }

    public boolean canClear() {
        return this.undoStack.size() > 0 || this.backgroundBitmap != null;
    }

    public boolean canRedo() {
        return this.redoStack.size() > 0;
    }

    public boolean canUndo() {
        return this.undoStack.size() > 0;
    }

    /**
     * Shared by both constructors; the posted runnable runs later on the UI thread, after the
     * constructor has returned.
     */
    public final void init(Context context) {
        this.context = context;
        this.penInfo = new PenInfo(ViewCompat.MEASURED_STATE_MASK, 1, 60);
        this.brush = new FountainPenBrush(context);
        initPaint();
        post(new HandWritingViewInitRunnable(this));
    }

    /**
     * Rebuilds the merged history after undo or redo by clearing historyCanvas and drawing each
     * stacked stroke from oldest to newest, so later strokes land on top.
     */
    public final void redrawStrokes() {
        clearCanvas(this.historyCanvas);
        Iterator iterator = this.undoStack.iterator();
        while (iterator.hasNext()) {
            this.historyCanvas.drawBitmap((Bitmap) iterator.next(), 0.0f, 0.0f, this.paint);
        }
        invalidate();
        // The listener must be a HandWritingStrokeListener, or this cast throws
        // ClassCastException; the same holds at every listener call in this class.
        if (this.strokeStateListener != null) {
            ((HandWritingStrokeListener) this.strokeStateListener).onStrokeStateChanged();
        }
    }

    /**
     * Flattens the background and then the strokes into a new bitmap; returns null while the size
     * is unknown, and skips any layer that is missing or already recycled.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = newStrokeBitmap();
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            ThemeUtils.setNightMode(canvas, 0);
            if (!(this.backgroundBitmap == null || this.backgroundBitmap.isRecycled())) {
                canvas.drawBitmap(this.backgroundBitmap, 0.0f, 0.0f, this.paint);
            }
            if (!(this.historyBitmap == null || this.historyBitmap.isRecycled())) {
                canvas.drawBitmap(this.historyBitmap, 0.0f, 0.0f, this.paint);
            }
        }
        return bitmap;
    }

    public boolean isEmpty() {
        return this.undoStack.size() == 0;
    }

    /**
     * Draw order is the brush first, then the background, then the merged strokes on top. With
     * sCanvasCode 0, every draw wipes the stroke and history canvases through reset.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        if (sCanvasCode == 1) {
            this.brush.onDraw(canvas);
        } else if (sCanvasCode == 0) {
            reset();
        }
        if (!(this.backgroundBitmap == null || this.backgroundBitmap.isRecycled())) {
            canvas.drawBitmap(this.backgroundBitmap, 0.0f, 0.0f, this.paint);
        }
        if (!(this.historyBitmap == null || this.historyBitmap.isRecycled())) {
            canvas.drawBitmap(this.historyBitmap, 0.0f, 0.0f, this.paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Works on a copy of the event, recycled before returning, so the caller's instance is
        // left untouched.
        MotionEvent me = MotionEvent.obtain(event);
        this.brush.onTouchEvent(me, this.strokeCanvas);
        switch (me.getActionMasked()) {
            case 0:
                if (this.actionListener != null) {
                    ((HandWritingKeyListener) this.actionListener).onKeyDown();
                    break;
                }
                break;
            // ACTION_UP commits the stroke just drawn on strokeCanvas; ACTION_DOWN above only
            // notifies the key listener.
            case 1:
                if (this.actionListener != null) {
                    ((HandWritingKeyListener) this.actionListener).onKeyUp();
                }
                Bitmap bitmap = newStrokeBitmap();
                // If the size is unknown or strokeBitmap is missing or recycled, nothing is
                // stored, but the stroke listener is still notified.
                if (!(bitmap == null || bitmap.isRecycled() || this.strokeBitmap == null || this.strokeBitmap.isRecycled())) {
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawBitmap(this.strokeBitmap, 0.0f, 0.0f, this.paint);
                    canvas.save();
                    // Drops the oldest stroke before adding, so the stack never exceeds 30; with
                    // 30 strokes stored, the 31st removes index 0 and the count stays at 30.
                    if (this.undoStack.size() >= 30) {
                        this.undoStack.remove(0);
                    }
                    this.undoStack.add(bitmap);
                    // Merging into history and then wiping strokeCanvas keeps each stack entry to
                    // a single stroke. Clearing redo means undone strokes can't return once a new
                    // stroke is drawn.
                    this.historyCanvas.drawBitmap(this.strokeBitmap, 0.0f, 0.0f, this.paint);
                    clearCanvas(this.strokeCanvas);
                    this.redoStack.clear();
                }
                if (this.strokeStateListener != null) {
                    ((HandWritingStrokeListener) this.strokeStateListener).onStrokeStateChanged();
                    break;
                }
                break;
        }
        invalidate();
        me.recycle();
        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void redoStroke() {
        if (this.redoStack.size() > 0) {
            this.undoStack.push((Bitmap) this.redoStack.pop());
            redrawStrokes();
        }
    }

    /**
     * Clears the pixels of both canvases and the brush but leaves both stacks intact. It also
     * copies penInfo's canvas code into the shared static.
     */
    public void reset() {
        if (this.initialized) {
            this.paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
            this.strokeCanvas.drawPaint(this.paint);
            this.historyCanvas.drawPaint(this.paint);
            this.paint.setXfermode(null);
            this.brush.clear();
            sCanvasCode = this.penInfo.canvasCode;
        }
    }

    /**
     * Full clear: wipes the pixels, both stacks and the background. It recycles the background
     * bitmap, so a bitmap given to setBitmap must not be used by its owner afterwards.
     */
    public void resetCanvas() {
        if (this.initialized) {
            reset();
            setCanvasCode(this.penInfo.canvasCode);
            this.undoStack.clear();
            this.redoStack.clear();
            clearCanvas(this.historyCanvas);
            if (!(this.backgroundBitmap == null || this.backgroundBitmap.isRecycled())) {
                this.backgroundBitmap.recycle();
            }
            this.backgroundBitmap = null;
            if (this.strokeStateListener != null) {
                ((HandWritingStrokeListener) this.strokeStateListener).onStrokeStateChanged();
            }
        }
    }

    public void setActionListener(KeyActionListener listener) {
        this.actionListener = listener;
    }

    public void setBitmap(Bitmap bitmap) {
        this.backgroundBitmap = bitmap;
        invalidate();
    }

    /**
     * Code 1 gets a new brush; the paint is handed over again only when brush.isNull() returns
     * true.
     */
    public void setCanvasCode(int canvasCode) {
        sCanvasCode = canvasCode;
        if (1 == sCanvasCode) {
            this.brush = new FountainPenBrush(this.context);
        }
        if (this.brush.isNull()) {
            this.brush.setPaint(this.paint);
        }
        invalidate();
    }

    public void setListener(StrokeStateListener listener) {
        this.strokeStateListener = listener;
    }

    /**
     * The brush is replaced before initPaint runs, because initPaint passes the new paint to
     * whichever brush is current.
     */
    public void setPenInfo(PenInfo info) {
        this.penInfo = info;
        this.brush = new FountainPenBrush(getContext());
        initPaint();
    }

    /**
     * Moves the newest stroke to redoStack and rebuilds the history; does nothing when there are
     * no strokes.
     */
    public void undoStroke() {
        if (this.undoStack.size() > 0) {
            this.redoStack.push((Bitmap) this.undoStack.pop());
            redrawStrokes();
        }
    }
}
