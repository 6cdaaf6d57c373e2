/*
 * A TextView that, once blur is enabled, stops drawing itself normally. Instead it paints its text
 * into an offscreen bitmap the size of the view, passes that bitmap with the blur background and
 * the view rect to LockScreenTextEffectEngine, and shows the result as its background. The chained
 * setters store text, color, size and typeface both in the TextView and in fields for the
 * offscreen paint. build() marks the work pending and invalidates, and the next onDraw performs it
 * once.
 */
package com.vivo.themeprocess.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vivo.themeprocess.LockScreenTextEffectEngine;

import vivo.util.VLog;

@SuppressLint("AppCompatCustomView")
public class BlurTextView extends TextView {

    private static final String TAG = "BlurTextView";

    private String mText;
    private int mColor;
    private int mSize;
    private int mGravity;
    private Typeface mTypeface;

    private OnDrawListener mOnDrawListener;

    private TextPaint mPaint;
    private Rect mViewRect;
    private Bitmap mBackgroundBitmap;

    private boolean mIsBlurEnable;
    private boolean mIsNeedProcess;

    private Context mContext;


    public BlurTextView(Context context) {
        super(context);
        mViewRect = new Rect(0, 0, 0, 0);
        mBackgroundBitmap = null;
        mIsBlurEnable = false;
        mIsNeedProcess = false;
        this.mContext = context;

    }

    public BlurTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewRect = new Rect(0, 0, 0, 0);
        mBackgroundBitmap = null;
        mIsBlurEnable = false;
        mIsNeedProcess = false;
        this.mContext = context;
    }

    /**
     * Draws mText centered into a new transparent ARGB bitmap; Bitmap.createBitmap throws if the
     * view has zero width or height, so this must run after layout.
     */
    private long process() {
        Paint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(mSize);
        paint.setColor(mColor);
        paint.setTypeface(mTypeface);

        Bitmap inputBitmap = Bitmap.createBitmap(mViewRect.width(), mViewRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(inputBitmap);
        inputBitmap.eraseColor(Color.parseColor("#00000000"));

        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Offset from the vertical center to a baseline that centers the text box: with top -40
        // and bottom 10, distance is 50/2 - 10 = 15, so in a 100 pixel high view the baseline is
        // 50 + 15 = 65 and the glyphs span 25 to 75.
        float distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float baseline = mViewRect.height() / 2 + distance;
        // With CENTER alignment the x coordinate is the horizontal center; both halves use integer
        // division, so odd sizes round down.
        canvas.drawText(mText,  mViewRect.width() / 2, baseline, paint);

        LockScreenTextEffectEngine.getInstance().processTextEffect(mBackgroundBitmap, inputBitmap, mViewRect);
        setBackground(new BitmapDrawable(getResources(), inputBitmap));

        return 0;
    }

    public static int sp2px(Context context, float spValue) {
        // Rounds sp to whole pixels half up: 14 sp at scaledDensity 2.75 is 38.5 + 0.5 = 39.0,
        // giving 39.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public void build() {
        long time = System.currentTimeMillis();
        VLog.i(TAG, "build this:" + getId() + ", time:" + (System.currentTimeMillis() - time));
        mIsNeedProcess = true;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // While blur is on, super.onDraw is never called, so the text shows only through the
        // background set by process; a draw with no pending build adds nothing.
        if (mIsBlurEnable == true) {
            if (mIsNeedProcess == true) {
                // Bounds are read at draw time because layout has happened by then; their width
                // and height size the bitmap, and the rect itself goes to the engine.
                mViewRect = new Rect(getLeft(), getTop(), getRight(), getBottom());//请在draw方法里面进行走
                process();
                mIsNeedProcess = false;
                VLog.i(TAG, "onDraw this:" + getId() + ", viewRect:[" + mViewRect.left + "," + mViewRect.top + "," + mViewRect.right + "," + mViewRect.bottom + "]"
                        + ", canvas.size:[" + canvas.getWidth() + "," + canvas.getHeight() + "]");
            }
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void release() {
        // Calls the engine's static release rather than anything owned by this view.
        LockScreenTextEffectEngine.release();
    }

    public BlurTextView setBlurBackgroundBitmap(Bitmap bitmap) {
        mBackgroundBitmap = bitmap;
        return this;
    }

    public BlurTextView setBlurEnable(boolean enable) {
        mIsBlurEnable = enable;
        return this;
    }

    public BlurTextView setBlurText(String text) {
        setText(text);
        mText = text;
        return this;
    }

    public BlurTextView setBlurTextColor(int color) {
        setTextColor(color);
        mColor = color;
        return this;
    }

    public BlurTextView setBlurTextSize(float size) {
        setTextSize(size);
        // TextView.setTextSize takes sp while the offscreen paint needs pixels, so the field keeps
        // the converted value.
        mSize = sp2px(mContext, size);
        return this;
    }

    public BlurTextView setBlurTypeface(Typeface typeface) {
        super.setTypeface(typeface);
        mTypeface = typeface;
        return this;
    }

    public void setOnDrawListener(OnDrawListener listener) {
        mOnDrawListener = listener;
    }

    public interface OnDrawListener {
        void onPreDraw();
        void onDraw();
    }
}
