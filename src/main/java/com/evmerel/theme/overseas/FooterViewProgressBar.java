/*
 * A ProgressBar that writes a centered status line over its bar. The part of the text lying over
 * the completed width is drawn in white and the rest in mTextColor. setProgress and setStatusText
 * supply the text; onDraw builds it, sizes an offscreen bitmap and hands both canvases to
 * drawProgressText.
 */
package com.evmerel.theme.overseas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.evmerel.theme.utils.ThemeUtils;

import log.LogUtils;

public class FooterViewProgressBar extends ProgressBar {
    private int mProgress;
    private int mProgressWidth;

    private Paint mPaint;
    private Rect mTextBounds;
    private int mTextColor;
    private String TAG = "FooterViewProgressBar";
    private PorterDuffXfermode mXfermode;

    private String mProgressValueText = "";
    private String mStatus;
    private String mStartText;
    private String mProgressText;

    private Canvas mCanvas;
    private Bitmap mBitmap;

    public FooterViewProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FooterViewProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 用于显示字体
     */
    private void drawProgressText(Canvas canvas, int textPosX, int textPosY,
                                  String text, Bitmap bitmap, Canvas mLeftCanvas) {
        // Text goes on the view canvas in mTextColor and also onto the bitmap. The white SRC_IN
        // rectangle then keeps only the bitmap text inside the completed width, and drawing the
        // bitmap on top recolors that part of the text.
        mPaint.setColor(mTextColor);
        canvas.drawText(text, textPosX, textPosY, mPaint);
        mLeftCanvas.drawText(text, textPosX, textPosY, mPaint);

        // 设置DST在上层时显示
        mPaint.setXfermode(mXfermode);

        // 设置DST都显示
        mPaint.setColor(Color.WHITE);
        mLeftCanvas.drawRect(new RectF(0, 0, mProgressWidth, getHeight()), mPaint);

        // 显示已完成部分
        canvas.drawBitmap(bitmap, 0, 0, null);

        // 设置所有部分都显示(默认)
        mPaint.setXfermode(null);
        mPaint.setColor(mTextColor);
    }

    public String getmStatus() {
        return mStatus;
    }

    public void init() {
        if (getResources() != null) {
            mTextColor = ContextCompat.getColor(getContext(), 2131100593);
            mStartText = getResources().getString(2131689804);
            mProgressText = getResources().getString(2131689805);
        }

        // The progress drawable depends on the ThemeUtils UI check.
        if (ThemeUtils.isMonsterUI()) {
            setProgressDrawable(getResources().getDrawable(2131231746));
        } else {
            setProgressDrawable(getResources().getDrawable(2131231745));
        }

        mTextBounds = new Rect();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(getResources().getDimension(2131166944));
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setXfermode(null);
        mPaint.setTextAlign(Paint.Align.LEFT);

        // One reusable canvas; onDraw attaches the current bitmap to it on each draw.
        mCanvas = new Canvas();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero size returns early because Bitmap.createBitmap rejects a zero width or height.
        if (getWidth() <= 0 || getHeight() <= 0) {
            LogUtils.i(TAG,"progress bar width or height abnormal");
            return;
        }
        // Integer math multiplies before dividing. For example, width 300 at progress 40 gives
        // 12000 / 100 = 120, while dividing first would give 0 for any progress under 100.
        mProgressWidth = getWidth() * mProgress / 100;
        String text;
        // The start text shows alone and the progress text shows only the number, for example "40
        // %". Any other status is put before the number, for example "<status> 40 %".
        if (TextUtils.equals(mStatus, mStartText)) {
            text = mStatus;
        } else if (TextUtils.equals(mStatus, mProgressText)) {
            text = mProgressValueText + " %";
        } else {
            text = mStatus + " " + mProgressValueText + " %";
        }
        mPaint.getTextBounds(text, 0, text.length(), mTextBounds);
        // Bounds are measured from the baseline, so subtracting their center puts the middle of
        // the text at the middle of the view. For example, height 40 with bounds top -20 and
        // bottom 4 gives a centerY of -8 and a baseline at 20 - (-8) = 28.
        int textPosX = getWidth() / 2 - mTextBounds.centerX();
        int textPosY = getHeight() / 2 - mTextBounds.centerY();

        // the offscreen bitmap follows the view size and starts empty on every draw
        if (mBitmap == null || mBitmap.getWidth() != getWidth() || mBitmap.getHeight() != getHeight()) {
            mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        } else {
            mBitmap.eraseColor(Color.TRANSPARENT);
        }
        mCanvas.setBitmap(mBitmap);
        drawProgressText(canvas, textPosX, textPosY, text, mBitmap, mCanvas);
    }

    @Override
    public void setProgress(int progress) {
        // The value is stored before super.setProgress, so any redraw that the call triggers uses
        // the new number.
        this.mProgress = progress;
        this.mProgressValueText = String.valueOf(progress);
        super.setProgress(progress);
    }

    public void setStatusText(String statusText) {
        this.mStatus = statusText;
        invalidate();
    }

    /**
     * Takes effect at the next draw, since drawProgressText sets the paint color from this field
     * each time. No redraw is requested here.
     */
    public void setTextColor(int color) {
        this.mTextColor = color;
    }
}
