/*
 * A selectable avatar card view that draws a picture, a button bitmap with a text label over it,
 * and small colored circles and plus marks that spread outward from the picture's center.
 * mIsSelected holds the selection; startAnimator and reset flip it and run value animators that
 * write three progress fields, and each onDraw reads those fields. Decorations are drawn first,
 * then the default picture, button and label, then either a rising masked reveal (selected) or a
 * crossfade (not selected) of the selected artwork. Geometry is computed on the first draw from
 * the view size, and setDefaultSelectState jumps to the fully selected look without animating.
 */
package com.evmerel.theme.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.annotation.Nullable;
import androidx.core.text.TextUtilsCompat;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.imageprocess.videoprocess.AnimatorUtils;

/**
 * Draws entirely in onDraw from bitmaps and paints prepared in init, with no child views.
 */
public class UserSexView extends View {
    private static final String TAG = UserSexView.class.getSimpleName();
    /**
     * Top offset of the label layout, computed once in drawIcon so the text sits roughly centered
     * on the button.
     */
    private int mBaselineY;
    private Paint mBtnPaint;
    private RectF mBtnRectF;
    private Paint mCirclePaint;
    private Bitmap mDefaultBitmap;
    private float mDefaultBitmapHeight;
    private float mDefaultBitmapWidth;
    private Bitmap mDefaultBtnBitmap;
    private float mDefaultBtnWidth;
    private Paint mDefaultPaint;
    private RectF mDefaultRectF;
    /**
     * 0 keeps group-one decorations stacked at the picture center and 1 places them at full
     * spread; most offsets in drawIcon scale by this.
     */
    private float mGroupOneProgress;
    /**
     * Same 0 to 1 scale, but only the left-center circle's horizontal offset and the rotated plus
     * mark's horizontal offset use it.
     */
    private float mGroupTwoProgress;
    private float mHeight;
    private RectF mHorizontalRectF;
    private boolean mIsSelected;
    private Paint mLeftBottomPaint;
    private Paint mLeftCenterPaint;
    private Paint mLeftTopPaint;
    private int mMarginTop;
    private AnimatorSet mResetAnimatorSet;
    private ValueAnimator mResetDefaultAnimator;
    private ValueAnimator mResetGroupOneAnimator;
    /**
     * Radius of the reveal mask circle, set in init to two thirds of the default picture height.
     */
    private float mRadius;
    private Paint mRightBottomPaint;
    private Paint mRightCenterPaint;
    private Paint mRightTopCirclePaint;
    private Paint mRightTopPaint;
    private Bitmap mSelectBitmap;
    private Bitmap mSelectBtnBitmap;
    private Paint mSelectPaint;
    private AnimatorSet mStartAnimatorSet;
    private ValueAnimator mStartDefaultAnimator;
    private ValueAnimator mStartGroupOneAnimator;
    private ValueAnimator mStartGroupTwoAnimator;
    private TextPaint mTextPaint;
    private String mSexViewSex;
    private int mSexViewSexColor;
    private int mStringLength;
    private int mSexViewSexSize;
    /**
     * 0 to 1 value used as the alpha factor for the selected layers and as the rise of the mask
     * circle in drawSelect.
     */
    private float mUpdateProgress;
    private RectF mVerticalRectF;
    private int mIconCircleRadius;
    private int mIconPlusLength;
    /**
     * Stays 0 until the first draw, and drawIcon uses that 0 as the signal to compute all layout
     * rectangles.
     */
    private float mWidth;

    public UserSexView(Context context) {
        this(context, null);
    }

    public UserSexView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Progress fields are set before init, which reads the attributes and creates every paint,
     * bitmap and rectangle that onDraw needs.
     */
    public UserSexView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mUpdateProgress = 0f;
        mIsSelected = false;
        mDefaultRectF = null;
        mGroupOneProgress = 0;
        mGroupTwoProgress = 0;
        mRadius = 0;
        init(attrs);
    }

    /**
     * Returns this view's own flag rather than View's selected state, so calling setSelected does
     * not change what is drawn.
     */
    @Override
    public boolean isSelected() {
        return mIsSelected;
    }


    /**
     * Layers the default picture and the default button, then the label in the configured color,
     * then the selected button and a white label at alpha mUpdateProgress * 255, e.g. 0.5 gives
     * 127.
     */
    private void drawDefaultBitmap(Canvas canvas) {
        canvas.drawBitmap(mDefaultBitmap, null, mDefaultRectF, mDefaultPaint);

        // mBtnPaint is reused below with a lower alpha for the selected button, so full opacity
        // must be restored before drawing the default button.
        mBtnPaint.setAlpha(255);
        mBtnPaint.setAntiAlias(true);
        mBtnPaint.setShader(null);
        canvas.drawBitmap(mDefaultBtnBitmap, null, mBtnRectF, mBtnPaint);

        mTextPaint.setAlpha(255);
        mTextPaint.setColor(mSexViewSexColor);

        if (!TextUtils.isEmpty(mSexViewSex)) {
           canvas.save();
           // Right-to-left locales start the label at one eighth of the width, others at 3.7
           // eighths; for a width of 800 that is 100 or 370 pixels.
           if (TextUtilsCompat.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                   canvas.translate(mWidth / 8, mBaselineY);
           } else {
                   canvas.translate((float) (mWidth * 3.7 / 8), mBaselineY);
           }
                    // The layout width is half the canvas width, and text longer than 3.5 eighths
                    // of the button width is cut with an ellipsis, e.g. a 400 pixel button allows
                    // 175 pixels.
                    StaticLayout sl = new StaticLayout(mSexViewSex, 0, mStringLength, mTextPaint, canvas.getWidth() / 2 , Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false, TextUtils.TruncateAt.END, (int) (mDefaultBtnWidth * 3.5 / 8));
                    sl.draw(canvas);
                    canvas.restore();
        }

        // the selected button and white text fade in over the default ones
        mBtnPaint.setAlpha((int) (mUpdateProgress * 255));
        canvas.drawBitmap(mSelectBtnBitmap, null, mBtnRectF, mBtnPaint);

        mTextPaint.setColor(Color.WHITE);
        // setColor replaces the paint's alpha with the color's own, so the fade alpha has to be
        // applied after the color.
        mTextPaint.setAlpha((int) (mUpdateProgress * 255));
        if (!TextUtils.isEmpty(mSexViewSex)) {
             canvas.save();
             if (TextUtilsCompat.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                         canvas.translate(mWidth / 8, mBaselineY);
             } else {
                         canvas.translate((float) (mWidth * 3.7 / 8), mBaselineY);
             }
             StaticLayout sl = new StaticLayout(mSexViewSex, 0, mStringLength, mTextPaint, canvas.getWidth() / 2, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false, TextUtils.TruncateAt.END, (int) (mDefaultBtnWidth * 3.5 / 8));
             sl.draw(canvas);
             canvas.restore();
        }
    }

    /**
     * Computes the layout on first use, then draws seven decorations, each translated from the
     * picture center by a fraction of the picture size times a progress value.
     */
    private void drawIcon(Canvas canvas) {
        // A view whose width is still 0 when drawn repeats this block on the next frame; once
        // nonzero, later size changes are not re-read.
        if (mWidth == 0) {
            mWidth = getWidth();
            mHeight = getHeight();
            mDefaultBtnWidth = mDefaultBtnBitmap.getWidth();
            // Centers the picture horizontally at mMarginTop, e.g. view width 800 and picture
            // width 300 give left 250 and right 550.
            mDefaultRectF.set((mWidth - mDefaultBitmapWidth) / 2, mMarginTop, (mWidth - mDefaultBitmapWidth) / 2 + mDefaultBitmapWidth, mMarginTop + mDefaultBitmapHeight);
            // Anchors the button to the bottom edge and centers it horizontally.
            mBtnRectF.set((mWidth - mDefaultBtnBitmap.getWidth()) / 2, getHeight() - mDefaultBtnBitmap.getHeight(), (mWidth + mDefaultBtnBitmap.getWidth()) / 2, getHeight());
            // Starts from the button's vertical center and adds (descent + ascent) * 0.6, which is
            // negative, e.g. height 600, button 100, ascent -40, descent 10 gives 550 - 18 = 532.
            mBaselineY = (int) ((mHeight - mDefaultBtnBitmap.getHeight() / 2) + ((mTextPaint.descent() + mTextPaint.ascent()) * 1.2) / 2);
        }

        float centerX = mWidth / 2;
        // Measured from the picture's top, so each draw adds mMarginTop.
        float centerY = mDefaultBitmapHeight / 2;

        // each decoration starts at the icon center and moves outwards with the group progress
        canvas.save();
        // At progress 1 this circle sits 7/12 of the picture width to the left and a third of its
        // height below the center; at 0 it is at the center.
        canvas.translate((-7 * mGroupOneProgress * mDefaultBitmapWidth) / 12, (mGroupOneProgress * mDefaultBitmapHeight) / 3);
        canvas.drawCircle(centerX, mMarginTop + centerY, (2 * mIconCircleRadius) / 3, mLeftBottomPaint);
        canvas.restore();

        canvas.save();
        canvas.translate((mGroupOneProgress * mDefaultBitmapWidth) / 4, (-7 * mGroupOneProgress * mDefaultBitmapHeight) / 12);
        canvas.drawCircle(centerX, mMarginTop + centerY, mIconCircleRadius / 3, mRightTopCirclePaint);
        canvas.restore();

        canvas.save();
        // This circle moves horizontally with group two but vertically with group one, so its path
        // bends when the two animators differ.
        canvas.translate((-8 * mGroupTwoProgress * mDefaultBitmapWidth) / 13, (-mGroupOneProgress * mDefaultBitmapHeight) / 12);
        canvas.drawCircle(centerX, mMarginTop + centerY, mIconCircleRadius, mLeftCenterPaint);
        canvas.restore();

        canvas.save();
        canvas.translate((-mGroupOneProgress * mDefaultBitmapWidth) / 2, (-mGroupOneProgress * mDefaultBitmapHeight) / 2);
        // The plus is two 2 pixel thick rounded bars of half-length mIconPlusLength; the
        // rectangles set here are reused by the two later plus marks, so they must be set before
        // those draws.
        mHorizontalRectF.set(centerX - mIconPlusLength, mMarginTop + centerY - 1, centerX + mIconPlusLength, mMarginTop + centerY + 1);
        canvas.drawRoundRect(mHorizontalRectF, 2, 2, mLeftTopPaint);
        mVerticalRectF.set(centerX - 1, mMarginTop + centerY - mIconPlusLength, centerX + 1, mMarginTop + centerY + mIconPlusLength);
        canvas.drawRoundRect(mVerticalRectF, 2, 2, mLeftTopPaint);
        canvas.restore();


        canvas.save();
        canvas.translate((mGroupTwoProgress * mDefaultBitmapWidth) / 2, (-5 * mGroupOneProgress * mDefaultBitmapHeight) / 12);
        // Rotating 45 degrees about the picture center turns the plus into an x; because the
        // translate comes first, the rotated mark still moves with the progress.
        canvas.rotate(45, mWidth / 2, mMarginTop + centerY);
        canvas.drawRoundRect(mHorizontalRectF, 2, 2, mRightTopPaint);
        canvas.drawRoundRect(mVerticalRectF, 2, 2, mRightTopPaint);
        canvas.restore();

        canvas.save();
        canvas.translate((8 * mGroupOneProgress * mDefaultBitmapWidth) / 13, (-mGroupOneProgress * mDefaultBitmapHeight) / 6);
        // Same vertical center as centerY, written out directly.
        canvas.drawCircle(centerX, mMarginTop + mDefaultBitmapHeight / 2, mIconCircleRadius, mRightCenterPaint);
        canvas.restore();

        canvas.save();
        canvas.translate((4 * mGroupOneProgress * mDefaultBitmapWidth) / 7, (mGroupOneProgress * mDefaultBitmapHeight) / 5);
        canvas.drawRoundRect(mHorizontalRectF, 2, 2, mRightBottomPaint);
        canvas.drawRoundRect(mVerticalRectF, 2, 2, mRightBottomPaint);
        canvas.restore();

    }

    /**
     * Draws the default layers, then the selected picture at alpha mUpdateProgress * 255, so as
     * reset drives progress from 1 to 0 the selected picture fades out.
     */
    private void drawReset(Canvas canvas) {
        drawDefaultBitmap(canvas);
        Paint paint = new Paint();
        paint.setAlpha((int) (mUpdateProgress * 255));
        canvas.drawBitmap(mSelectBitmap, null, mDefaultRectF, paint);
    }

    /**
     * Reveals the selected picture from the bottom as a white circle's top edge rises with
     * mUpdateProgress.
     */
    private void drawSelect(Canvas canvas) {
        drawDefaultBitmap(canvas);

        // a rising circle masks the selected bitmap (SRC_IN) to reveal it from the bottom
        int saveFlag = canvas.saveLayer((mWidth - mDefaultBitmapWidth) / 2, mMarginTop, (mWidth - mDefaultBitmapWidth) / 2 + mDefaultBitmapWidth, mMarginTop + mDefaultBitmapHeight, null, Canvas.ALL_SAVE_FLAG);
        // The circle's top edge is at picture bottom minus progress times picture height, e.g. a
        // 300 pixel picture with radius 200 has it at the bottom for 0, the middle for 0.5 and the
        // top for 1, while its lower part stays below the picture.
        canvas.drawCircle(mWidth / 2, mDefaultBitmapHeight + mMarginTop + mRadius - mUpdateProgress * mDefaultBitmapHeight, mRadius, mCirclePaint);
        // SRC_IN keeps the selected picture only where the circle was painted inside the layer.
        canvas.drawBitmap(mSelectBitmap, null, mDefaultRectF, mSelectPaint);
        // Restoring composites the offscreen layer onto the canvas; the layer is bounded to the
        // picture rectangle.
        canvas.restoreToCount(saveFlag);
    }

    /**
     * Reads styled attributes with built-in fallbacks, decodes all four bitmaps, and prepares
     * every paint and rectangle; nothing is created if the typed array is null.
     */
    private void init(AttributeSet attrs) {
        mMarginTop = getResources().getDimensionPixelOffset(R.dimen.sex_margin);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.UserSexView);
        if (typedArray != null) {
            int lbInconColor = typedArray.getColor(R.styleable.UserSexView_lbIconColor, Color.parseColor("#E16C65"));
            int lcInconColor = typedArray.getColor(R.styleable.UserSexView_lcIconColor, Color.parseColor("#E36B6E"));
            int ltInconColor = typedArray.getColor(R.styleable.UserSexView_ltIconColor, Color.parseColor("#DB6E66"));
            int rtInconColor = typedArray.getColor(R.styleable.UserSexView_rtIconColor, Color.parseColor("#F9A822"));
            int rtcInconColor = typedArray.getColor(R.styleable.UserSexView_rtcIconColor, Color.parseColor("#F99D9E"));
            int rcInconColor = typedArray.getColor(R.styleable.UserSexView_rcIconColor, Color.parseColor("#F8A84C"));
            int mbInconColor = typedArray.getColor(R.styleable.UserSexView_mbIconColor, Color.parseColor("#E56A67"));

            // These fallbacks are raw pixel counts, returned unchanged when the attribute is
            // absent.
            mIconCircleRadius = typedArray.getDimensionPixelOffset(R.styleable.UserSexView_iconCircleRadius, 15);
            int circleLineWidth = typedArray.getDimensionPixelOffset(R.styleable.UserSexView_iconCircleLineWidth, 4);
            mIconPlusLength = typedArray.getDimensionPixelOffset(R.styleable.UserSexView_iconPlusLength, 15);
            int lineWidth = typedArray.getDimensionPixelOffset(R.styleable.UserSexView_iconPlusLineWidth, 8);

            int sexViewDefaultBitmapId = typedArray.getResourceId(R.styleable.UserSexView_sexViewDefaultBitmap, R.drawable.default_woman);
            mDefaultBitmap = BitmapFactory.decodeResource(getResources(), sexViewDefaultBitmapId);
            int sexViewSelectBitmap = typedArray.getResourceId(R.styleable.UserSexView_sexViewSelectBitmap, R.drawable.select_woman);
            mSelectBitmap = BitmapFactory.decodeResource(getResources(), sexViewSelectBitmap);
            mSexViewSex = typedArray.getString(R.styleable.UserSexView_sexViewSex);
            mSexViewSexColor = typedArray.getColor(R.styleable.UserSexView_sexViewSexColor, Color.parseColor("#E56B6A"));
            mSexViewSexSize = typedArray.getDimensionPixelOffset(R.styleable.UserSexView_sexViewSexSize, 50);

            int btnViewDefaultBitmap = typedArray.getResourceId(R.styleable.UserSexView_sexDefaultBtnBitmap, R.drawable.default_woman_btn);
            int btnViewSelectBitmap = typedArray.getResourceId(R.styleable.UserSexView_sexSelectBtnBitmap, R.drawable.select_woman_btn);
            mDefaultBtnBitmap = BitmapFactory.decodeResource(getResources(), btnViewDefaultBitmap);
            mSelectBtnBitmap = BitmapFactory.decodeResource(getResources(), btnViewSelectBitmap);

            // Every attribute has been read by this point, so the array can go back to the pool.
            typedArray.recycle();

            // BitmapFactory returns null when a resource cannot be decoded, so the picture and
            // selected picture fall back to the built-in drawables.
            if (mDefaultBitmap == null) {
                mDefaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_woman);
            }

            if (mSelectBitmap == null) {
                mSelectBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.select_woman);
            }

            // The picture size is read once here and drives layout, measuring and the mask radius.
            mDefaultBitmapWidth = mDefaultBitmap.getWidth();
            mDefaultBitmapHeight = mDefaultBitmap.getHeight();
            mDefaultPaint = new Paint();
            mDefaultRectF = new RectF();

            mSelectPaint = new Paint();
            mSelectPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            mCirclePaint = new Paint();
            mCirclePaint.setAntiAlias(true);
            mCirclePaint.setStyle(Paint.Style.FILL);
            mCirclePaint.setColor(Color.WHITE);
            // For a 300 pixel picture this gives a 200 pixel mask radius.
            mRadius = (2 * mDefaultBitmapHeight) / 3;

            mLeftBottomPaint = new Paint();
            // Passing -1 and null leaves a fresh Paint's stroke width and FILL style, so these two
            // circles are solid.
            initIconPaint(mLeftBottomPaint, lbInconColor, -1, null);

            mRightTopCirclePaint = new Paint();
            initIconPaint(mRightTopCirclePaint, rtcInconColor, -1, null);

            mLeftCenterPaint = new Paint();
            initIconPaint(mLeftCenterPaint, lcInconColor, circleLineWidth, Paint.Style.STROKE);

            mLeftTopPaint = new Paint();
            initIconPaint(mLeftTopPaint, ltInconColor, lineWidth, Paint.Style.FILL_AND_STROKE);
            mHorizontalRectF = new RectF();
            mVerticalRectF = new RectF();

            mRightTopPaint = new Paint();
            // Plus marks on the right use four fifths of the line width with integer division,
            // e.g. 8 becomes 6.
            initIconPaint(mRightTopPaint, rtInconColor, (4 * lineWidth) / 5, Paint.Style.FILL_AND_STROKE);

            mRightCenterPaint = new Paint();
            initIconPaint(mRightCenterPaint, rcInconColor, circleLineWidth, Paint.Style.STROKE);

            mRightBottomPaint = new Paint();
            initIconPaint(mRightBottomPaint, mbInconColor, (4 * lineWidth) / 5, Paint.Style.FILL_AND_STROKE);

            mBtnPaint = new Paint();
            mBtnRectF = new RectF();

            mTextPaint = new TextPaint();
            mTextPaint.setAntiAlias(true);
            mTextPaint.setColor(mSexViewSexColor);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            mTextPaint.setTextSize(mSexViewSexSize);
            mTextPaint.setFakeBoldText(true);
            // Used as the end index passed to StaticLayout; 0 when no label is set, and drawing
            // skips an empty label anyway.
            mStringLength = mSexViewSex == null ? 0 : mSexViewSex.length();
        }
    }

    /**
     * Only the main animator calls this; the group animators just write fields and depend on the
     * redraw triggered here, which works because the main animator runs at least as long.
     */
    private void updateProgress(float foodProgress) {
        mUpdateProgress = foodProgress;
        invalidate();
    }

    // -1 for color or stroke width and null for style leave that property unchanged
    public void initIconPaint(Paint paint, int color, float strokeWidth, Paint.Style style) {
        if (paint == null) {
            return;
        }
        paint.setAntiAlias(true);
        if (color != -1) {
            paint.setColor(color);
        }
        if (strokeWidth != -1) {
            paint.setStrokeWidth(strokeWidth);
        }
        if (style != null) {
            paint.setStyle(style);
        }
    }

    /**
     * Cancelling the running animator sets stops further progress updates and invalidate calls
     * after the view leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mResetAnimatorSet != null) {
            mResetAnimatorSet.cancel();
        }
        if (mStartAnimatorSet != null) {
            mStartAnimatorSet.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Decorations are drawn before the picture, so near progress 0 the picture covers them at
        // its center.
        drawIcon(canvas);
        ThemeUtils.setNightMode(canvas, 0);
        // The flag chooses the mask reveal or the crossfade, while the progress fields decide how
        // far either has gone.
        if (mIsSelected) {
            drawSelect(canvas);
        } else {
            drawReset(canvas);
        }
    }

    /**
     * Uses an exact size as given; otherwise width is the picture width and height is 2.2 times
     * the picture height plus top padding, clamped to the spec size for AT_MOST, e.g. a 300 by 300
     * picture unspecified gives 300 by 660.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        double width;
        if (wMode == MeasureSpec.EXACTLY) {
            width = wSize;
        } else {
            width = mDefaultBitmap.getWidth();
            if (wMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, wSize);
            }
        }
        double height;
        if (hMode == MeasureSpec.EXACTLY) {
            height = hSize;
        } else {
            height = mDefaultBitmap.getHeight() * 2.2 + getPaddingTop();
            if (hMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, hSize);
            }
        }
        setMeasuredDimension((int) width, (int) height);
    }

    /**
     * Does nothing unless selected; clearing the flag first makes onDraw switch to the crossfade
     * path while progress runs from 1 to 0.
     */
    public void reset() {
        if (!mIsSelected) {
            return;
        }
        mIsSelected = false;
        // The value animators are created once and reused, while a new AnimatorSet is built on
        // each call.
        if (mResetDefaultAnimator == null) {
            mResetDefaultAnimator = ValueAnimator.ofFloat(1f, 0f);
        }

        mResetDefaultAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateProgress((Float) animation.getAnimatedValue());
                ThemeLog.d(TAG, "mUpdateProdess ===== " + mUpdateProgress);
            }

        });
        // 300 ms is longer than the 220 ms group animator, so the final group values are drawn by
        // the main animator's later frames.
        mResetDefaultAnimator.setDuration(300);
        AnimatorUtils.setPathInterpolator(0.33f, 0f, 0.67f, 1f, mResetDefaultAnimator);

        if (mResetGroupOneAnimator == null) {
            mResetGroupOneAnimator = ValueAnimator.ofFloat(1f, 0f);
        }

        mResetGroupOneAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Both group fields follow one animator on reset, so the decorations return along
                // straight lines.
                mGroupOneProgress = (Float) animation.getAnimatedValue();
                mGroupTwoProgress = (Float) animation.getAnimatedValue();
            }

        });
        AnimatorUtils.setPathInterpolator(0.25f, 0.1f, 0.25f, 1f, mResetGroupOneAnimator);
        mResetGroupOneAnimator.setDuration(220);

        mResetAnimatorSet = new AnimatorSet();
        mResetAnimatorSet.playTogether(mResetDefaultAnimator, mResetGroupOneAnimator);
        mResetAnimatorSet.start();
    }

    public void setDefaultSelectState() {
        // Sets the end state of startAnimator without animating and without the selected-state
        // check.
        mIsSelected = true;

        mUpdateProgress = 1f;
        mGroupOneProgress = 1;
        mGroupTwoProgress = 1;
        invalidate();
    }

    /**
     * Does nothing if already selected; otherwise plays three 0 to 1 animators together: the
     * reveal for 390 ms, group one for 220 ms and group two for 270 ms.
     */
    public void startAnimator() {
        if (mIsSelected) {
            return;
        }
        mIsSelected = true;
        if (mStartDefaultAnimator == null) {
            mStartDefaultAnimator = ValueAnimator.ofFloat(0f, 1f);
        }

        mStartDefaultAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateProgress((Float) animation.getAnimatedValue());
            }
        });
        mStartDefaultAnimator.setDuration(390);
        AnimatorUtils.setPathInterpolator(0.33f, 0f, 0.67f, 1f, mStartDefaultAnimator);

        if (mStartGroupOneAnimator == null) {
            mStartGroupOneAnimator = ValueAnimator.ofFloat(0f, 1f);
        }

        mStartGroupOneAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mGroupOneProgress = (Float) animation.getAnimatedValue();
            }
        });

        mStartGroupOneAnimator.setDuration(220);
        // One cubic easing curve is shared by both group animators, so they differ only in
        // duration.
        PathInterpolator interpolator = new PathInterpolator(0.25f, 0.07f, 0.25f, 1f);
        mStartGroupOneAnimator.setInterpolator(interpolator);

        if (mStartGroupTwoAnimator == null) {
            mStartGroupTwoAnimator = ValueAnimator.ofFloat(0f, 1f);
        }

        mStartGroupTwoAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mGroupTwoProgress = (Float) animation.getAnimatedValue();
            }
        });
        mStartGroupTwoAnimator.setDuration(270);
        mStartGroupTwoAnimator.setInterpolator(interpolator);

        mStartAnimatorSet = new AnimatorSet();
        // All three start at once; the reveal runs longest, so its invalidations also paint the
        // groups' final positions.
        mStartAnimatorSet.playTogether(mStartDefaultAnimator, mStartGroupOneAnimator, mStartGroupTwoAnimator);
        mStartAnimatorSet.start();
    }
}
