/*
 * A plain View that draws nothing itself. After build(), the next onDraw paints mText centered
 * into an offscreen bitmap the size of the view, optionally passes it to
 * LockScreenTextEffectEngine with the background bitmap and view rect, and sets the result as its
 * background. Unlike BlurTextView, the text is rendered whether or not the effect is on. The
 * setters only store values without redrawing, so build() must follow any change.
 */
package com.vivo.themeprocess.text;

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
import android.view.View;

import com.vivo.themeprocess.LockScreenTextEffectEngine;

import vivo.util.VLog;

public class BlurView extends View {

    private static final String TAG = "BlurView";

    private String mText;
    private int mColor;
    private int mSize;
    private int mGravity;
    private Typeface mTypeface;
    private TextPaint mPaint;
    private Rect mViewRect;
    private Bitmap mBackgroundBitmap;

    private boolean mIsBlurEffect;
    private boolean mIsNeedProcess;
    private Context mContext;


    public BlurView(Context context) {
        super(context);
        mViewRect = new Rect(0, 0, 0, 0);
        mBackgroundBitmap = null;
        mIsBlurEffect = false;
        mIsNeedProcess = false;
        mContext = context;
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewRect = new Rect(0, 0, 0, 0);
        mBackgroundBitmap = null;
        mIsBlurEffect = false;
        mIsNeedProcess = false;
        mContext = context;
    }

    /**
     * Requires non-null mText and a laid-out, non-empty view; getTextBounds and drawText fail on
     * null text, and createBitmap throws on zero width or height.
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
        Rect rect = new Rect();
        paint.getTextBounds(mText, 0, mText.length(), rect);

        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Same baseline centering as BlurTextView: with top -30 and bottom 8, distance is 19 - 8 =
        // 11, so a 60 pixel high view gets baseline 30 + 11 = 41.
        float distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float baseline = mViewRect.height() / 2 + distance;
        canvas.drawText(mText,  mViewRect.width() / 2, baseline, paint);


        // Only the effect step is optional; without it the plain rendered text is still used as
        // background.
        if (mIsBlurEffect == true) {
            LockScreenTextEffectEngine.getInstance().processTextEffect(mBackgroundBitmap, inputBitmap, mViewRect);
        }
        setBackground(new BitmapDrawable(getResources(), inputBitmap));

        return 0;
    }

    public static int sp2px(Context context, float spValue) {
        // Converts sp to whole pixels, rounding half up: 13 sp at scaledDensity 2.5 is 32.5 + 0.5
        // = 33.0, giving 33.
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
        // With no pending build nothing is drawn here, and View's own onDraw is empty, so the
        // background alone shows the text.
        if (mIsNeedProcess == true) {
            // Bounds are read at draw time because layout has happened by then; this replaces any
            // rect set through setViewRect.
            mViewRect = new Rect(getLeft(), getTop(), getRight(), getBottom());//请在draw方法里面进行走
            process();
            mIsNeedProcess = false;
            VLog.i(TAG, "onDraw this:" + getId() + ", viewRect:[" + mViewRect.left + "," + mViewRect.top + "," + mViewRect.right + "," + mViewRect.bottom + "]"
                    + ", canvas.size:[" + canvas.getWidth() + "," + canvas.getHeight() + "]");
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
        // Static engine release, independent of this view instance.
        LockScreenTextEffectEngine.release();
    }

    public BlurView setBackgroundBitmap(Bitmap bitmap) {
        mBackgroundBitmap = bitmap;
        return this;
    }

    public BlurView setBlurEffect(boolean enable) {
        mIsBlurEffect = enable;
        return this;
    }

    public BlurView setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public BlurView setText(String text) {
        mText = text;
        return this;
    }

    public BlurView setTextColor(int color) {
        mColor = color;
        return this;
    }

    public BlurView setTextSize(float size) {
        // Converted to pixels here because the offscreen paint works in pixels.
        mSize = sp2px(mContext,size);
        return this;
    }

    public BlurView setTypeface(Typeface typeface) {
        mTypeface = typeface;
        return this;
    }

    public BlurView setViewRect(Rect rect) {
        mViewRect = rect;
        return this;
    }

}
