/*
 * Draws a download-progress overlay on a rounded card: the part still to download is filled with a
 * progress colour, the finished part below it is cleared, and a localized percentage is drawn in
 * the middle, with an optional hint below it. setProgress and the other setters store state and
 * call invalidate, and onDraw builds every shape from the shared mWidth, mHeight, cornerRadius and
 * mCurProgress. Style one gets its height from its width in onMeasure, based on mResType. Style
 * two takes its size from onLayout and onSizeChanged, and sets up its paints, shadowed text and
 * list-dependent corner radius in initData.
 */
package com.evmerel.theme.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.text.LineBreaker;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VSystemPropertiesUtils;

import java.text.NumberFormat;

import app.format.ColorUtils;
import app.task.FontSizeUtils;

public class DownloadProgressBar extends View {
    public final String TAG = "DownloadProgressBar";
    public static final int STYLE_TYPE_ONE = 1;
    public static final int STYLE_TYPE_TWO = 2;
    /**
     * Overwritten by initData in every constructor path, so this default only matters before
     * initData runs.
     */
    private int mStyleType = STYLE_TYPE_TWO;
    private Paint mBgPathPaint = null;
    private Paint mProgressPaint = null;
    private Paint mTextPaint = null;
    private Paint mGankPaint = null;

    /**
     * A zero sTextSize means no defaults are loaded yet, and initData fills the text size and both
     * colours only in that case.
     */
    private int sProgressColor = 0;
    private int sTextColor = 0;
    private float sTextSize = 0f;

    private int mCurProgress = 0;
    private int mWidth;
    private int mHeight;
    private String mHint = null;
    private boolean showHint = false;
    /**
     * Field initializers run after super(context, ...) has returned, so getResources() is already
     * usable here.
     */
    private float cornerRadius = getResources().getDimensionPixelSize(R.dimen.water_item_download_radius);
    private boolean hideProgress;
    private int listType = 0;
    private int mHorizontalMargin = getResources().getDimensionPixelSize(R.dimen.margin_4);
    private static final int BEHAVIOR_COMMON_MOVE = 100;
    private static final int BEHAVIOR_BURMESE_MOVE = 200;
    private static final int COMMON_MOVE = 75;
    private static final int MAX_FONT_LEVEL = 3;
    private TextPaint mTextPaints;
    private Path mBgPath;
    private Path mPath1;
    private Path mPath2;
    private Path mPath3;
    private RectF mRect;
    /**
     * Progress percentage below which the fill is drawn as one short rounded path. onLayout and
     * onSizeChanged recompute it as cornerRadius * 100 / height, so a radius of 12 on a height of
     * 240 gives 5.
     */
    private float mChangeRectRoundPercentOfProgress = 5;
    private boolean isNotWaterfallList = false;
    private long downloadId;
    private int mResType = 1;
    private PorterDuffXfermode porterDuffXfermode;

    /**
     * Shifts a y coordinate up by a fixed number of pixels only when the device is offline, the
     * build is overseas and the font level is at least 5. Example: with listType 5 and a language
     * other than Burmese, 300 becomes 200. With Burmese it becomes 100, and with any other list
     * type it becomes 225.
     */
    private int adapterBigFontEEA(int measureH) {
        boolean isBurmese = VResUtils.isLanguageBurmese(getContext());
        int curFontLevel = VFontSizeLimitUtils.getCurFontLevel(getContext());
        boolean bigFont = curFontLevel >= 5;
        boolean isOverseas = DeviceTypeUtils.isOverseas();
        if(NetworkUtilities.isNetworkNotConnected() && isOverseas && bigFont) {
            if(listType == 5) {
                if(isBurmese) {
                    measureH = measureH - BEHAVIOR_BURMESE_MOVE;
                }else {
                    measureH = measureH - BEHAVIOR_COMMON_MOVE;
                }
            }else {
                measureH = measureH - COMMON_MOVE;
            }
        }
        return measureH;
    }

    private Rect bondsPercent;
    private Rect bondsHint;

    public DownloadProgressBar(Context context) {
        // The AttributeSet constructor calls initData(STYLE_TYPE_TWO), so this view uses style
        // two.
        this(context, null);

    }

    public DownloadProgressBar(Context context, int styleType) {
        super(context, null);
        initData(styleType);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(STYLE_TYPE_TWO);
    }

    /**
     * Clamps the value to 0..99, so 150 is stored as 99 and -3 as 0. A finished download therefore
     * never shows 100%.
     */
    public void setProgress(int percent) {
        if (percent < 0)
            percent = 0;
        else if (percent >= 100)
            percent = 99;
        mCurProgress = percent;
        invalidate();
    }

    public void setProgress(int percent, String hint) {
        // Other styles ignore the hint and only update the progress.
        if (mStyleType == STYLE_TYPE_ONE) {
            mHint = hint;
        }
        this.setProgress(percent);
    }

    public DownloadProgressBar(Context context, int width, int heigth,int ResType) {
        // initData has already run through the delegated constructor by this point, so the
        // assignments below happen after the paints were configured.
        this(context, null);
        sTextSize = width;
        sProgressColor = ColorUtils.getColor(getContext(), R.color.behavior_download_part_color);
        sTextColor = ColorUtils.getColor(getContext(), R.color.progressTextColor);
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.margin_10);
        mResType = ResType;
    }

    public DownloadProgressBar(Context context, int width,boolean isRecScrollList) {
        this(context, STYLE_TYPE_ONE);
        // The int parameter becomes mResType, which onMeasure reads to pick the height ratio.
        mResType = width;
        isNotWaterfallList = !isRecScrollList;
    }

    /**
     * Must run once from every constructor before any drawing, because it creates the paints,
     * paths, rects and the DST_OUT xfermode that onDraw uses without null checks.
     */
    private void initData(int styleType) {
        mStyleType = styleType;
        mBgPathPaint = new Paint();
        mProgressPaint = new Paint();
        mTextPaint = new Paint();
        mGankPaint = new Paint();
        mTextPaints = new TextPaint();
        if (mStyleType == STYLE_TYPE_ONE) {
            if (sTextSize == 0f) {
                sTextSize = getResources().getDimensionPixelSize(R.dimen.progress_text_size);
                sTextColor = ColorUtils.getColor(getContext(), R.color.progressTextColor);
                sProgressColor = ColorUtils.getColor(getContext(), R.color.ex_download_part_color);
            }

        } else {
            if (sTextSize == 0f) {
                int curFontLevel = VFontSizeLimitUtils.getCurFontLevel(getContext());
                boolean bigFont = curFontLevel >= 6;
                boolean isOverseas = DeviceTypeUtils.isOverseas();
                String custType = VSystemPropertiesUtils.get("ro.product.customize.bbk", "N");
                // On overseas builds with the EEA customize property and font level 6 or higher,
                // the text size is computed with level 1 instead of MAX_FONT_LEVEL.
                if (isOverseas && TextUtils.equals(custType,"EEA") && bigFont) {
                    sTextSize = FontSizeUtils.calculateFontSizeWithFontLevel(getContext(),getResources().getDimensionPixelSize(R.dimen.progress_text_size), 1);
                } else {
                    sTextSize = FontSizeUtils.calculateFontSizeWithFontLevel(getContext(),getResources().getDimensionPixelSize(R.dimen.progress_text_size), MAX_FONT_LEVEL);
                }
                sTextColor = getResources().getColor(R.color.progressTextColor);
                sProgressColor = getResources().getColor(R.color.download_part_color);
            }
            // 创建边框Paint
            updateCornerRadius();
            mBgPathPaint.setColor(Color.TRANSPARENT);
            mBgPathPaint.setStyle(Paint.Style.FILL);
            mBgPathPaint.setAntiAlias(true);
            mProgressPaint.setColor(sProgressColor);
            mProgressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mProgressPaint.setAntiAlias(true);

            // A translucent black shadow offset downward by the margin_1 dimension keeps the white
            // text readable over images.
            int shadowColor = Color.parseColor("#4d000000");
            float radius= getResources().getDimension(R.dimen.margin_1);
            mTextPaint.setColor(sTextColor);
            mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mTextPaint.setStrokeWidth(0);
            mTextPaint.setTextSize(sTextSize);
            mTextPaint.setShadowLayer(radius,0,radius,shadowColor);
        }
        mGankPaint.setColor(Color.WHITE);
        mGankPaint.setStyle(Paint.Style.FILL);
        mGankPaint.setStrokeWidth(40);
        mGankPaint.setAntiAlias(true);
        mRect = new RectF();
        mBgPath = new Path();
        mPath1 = new Path();
        mPath2 = new Path();
        mPath3 = new Path();
        // DST_OUT clears the destination wherever the source is drawn. onDraw uses it to cut the
        // finished region out of the filled card.
        porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        bondsPercent = new Rect();
        bondsHint = new Rect();
    }

    public long getDownloadId() {
        return downloadId;
    }

    public int getProgress() {
        return mCurProgress;
    }

    public boolean isShowHint() {
        return showHint;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mBgPath = G2CornerUtil.getG2RoundConerPath(mBgPath,mWidth,mHeight,cornerRadius);
        canvas.drawPath(mBgPath, mBgPathPaint);
        if (mCurProgress >= 0) {
            // Height of the part not yet downloaded, measured from the top. Example: progress 30
            // on a height of 200 gives (1 - 0.3) * 200 = 140.
            int  curHeight = (int) ((1 - mCurProgress / 100.0f) * mHeight);
            if (mCurProgress < mChangeRectRoundPercentOfProgress) {
                // At low progress the strip is tall enough that a rounded path of height curHeight
                // looks right, so no layer is needed.
                mPath1 = G2CornerUtil.getG2RoundConerPath(mPath1,mWidth,curHeight,cornerRadius);
                canvas.drawPath(mPath1, mProgressPaint);
            } else {
                /***
                 此处采用图层计算，否则 RectF,Path.Direction.CCW 方式求差集 当含有圆角路径时，会影响这个路径，会导致绘制进度不准确，和UI预期不一样
                 ***/
                int layerId = canvas.saveLayer(0, 0, mWidth, mHeight, null, Canvas.ALL_SAVE_FLAG);
                mPath2 = G2CornerUtil.getG2RoundConerPath(mPath2,mWidth,mHeight,cornerRadius);
                canvas.drawPath(mPath2, mProgressPaint);

                // Covers the bottom region from curHeight down, which is the part already
                // downloaded and gets cleared.
                mRect.set(0, curHeight, mWidth, mHeight);
                mPath3.addRect(mRect, Path.Direction.CCW);
                mGankPaint.setXfermode(porterDuffXfermode);
                canvas.drawPath(mPath3, mGankPaint);
                canvas.restoreToCount(layerId);
                // Clearing the xfermode here, after restoreToCount has composited the layer, keeps
                // mGankPaint plain for the next use.
                mGankPaint.setXfermode(null);
            }
        }

        // The paths must be reset each frame because addRect appends to mPath3, and without a
        // reset the rects would pile up across draws.
        mPath1.reset();
        mPath2.reset();
        mPath3.reset();

        String languageNumStr = ThemeUtils.getLanguageNumStr(mCurProgress);
        // The percent formatter multiplies by 100, so 45 becomes 0.45 and is printed in the
        // locale's style, for example 45%.
        String value = NumberFormat.getPercentInstance().format(Integer.parseInt(languageNumStr) / 100f);
        if (!TextUtils.isEmpty(mHint)) {
            mTextPaint.getTextBounds(mHint, 0, mHint.length(), bondsHint);
        }
        mTextPaint.getTextBounds(value, 0, value.length(), bondsPercent);
        if (!hideProgress) {
            // The percentage is centered horizontally from its measured bounds, and its baseline
            // sits at half the height, adjusted by adapterBigFontEEA.
            canvas.drawText(value, (int) ((mWidth - bondsPercent.width()) / 2), adapterBigFontEEA(mHeight / 2), mTextPaint);
        }
        // 设置提示语
        if (!TextUtils.isEmpty(mHint) && isShowHint()) {
            float textW= mTextPaint.measureText(mHint);
            String text = mHint;
            int y1 = mHeight/2;
            // The one-line hint baseline is placed one percent-height plus one hint-height below
            // the center line.
            int hinHeight = bondsHint.height() + bondsPercent.height();
            int y2 = mHeight/2 + hinHeight;
            y2 = adapterBigFontEEA(y2);
            // A hint wider than the view is wrapped with StaticLayout into the width minus both
            // margins, then ellipsized at the end.
            if(getMeasuredWidth() < textW) {
                mTextPaints.set(mTextPaint);
                int availableHeight = mHeight - y1;
                float lineHeight = mTextPaints.getFontMetrics().descent - mTextPaints.getFontMetrics().ascent;
                // Limits the lines to what fits below the center line. Example: a height of 200,
                // y1 of 100 and a line height of 40 give round(2.5) = 3 lines.
                int maxLines = Math.round(availableHeight / lineHeight);
                StaticLayout staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), mTextPaints, getMeasuredWidth()-(mHorizontalMargin*2))
                        .setBreakStrategy(LineBreaker.BREAK_STRATEGY_HIGH_QUALITY)
                        .setMaxLines(maxLines)
                        .setEllipsize(TextUtils.TruncateAt.END)
                        .build();
                canvas.save();
                // Moves the origin so the layout starts at the left margin and at the center line.
                canvas.translate(mHorizontalMargin, y1);
                staticLayout.draw(canvas);
                canvas.restore();
            }else {
                canvas.drawText(text, (int) ((mWidth - bondsHint.width()) / 2), y2, mTextPaint);
            }

        }
        // Clears the copy made with set() so it is taken fresh from mTextPaint the next time a
        // hint wraps.
        mTextPaints.reset();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Style one leaves mWidth to onMeasure, so only style two takes its size from the layout
        // bounds.
        if(mStyleType == STYLE_TYPE_TWO) {
            mWidth = right - left;
            mHeight = bottom - top;
            // The int cast truncates the result. With a height of 0 the float division gives
            // infinity, which the cast turns into Integer.MAX_VALUE, so every progress takes the
            // single-path branch.
            mChangeRectRoundPercentOfProgress = (int) (cornerRadius * 100 / mHeight);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(mStyleType == STYLE_TYPE_ONE) {
            int measureW = MeasureSpec.getSize(widthMeasureSpec);
            mWidth = measureW;
            // Resource type 13 keeps the height spec it was given
            if (mResType != 13) {
                if (mResType == 18) {
                    // A width of 300 gives an exact height of 198.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (measureW * 0.66233766f), MeasureSpec.EXACTLY);
                } else if (mResType == 4) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (measureW * 0.57222223f), MeasureSpec.EXACTLY);
                } else {
                    // A portrait 9:16 card, so a width of 300 gives a height of 533.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (measureW * (16 / 9f)), MeasureSpec.EXACTLY);
                }
            }
        }
        // super then records the adjusted height spec as the measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(mStyleType == STYLE_TYPE_TWO) {
            mWidth = w;
            mHeight = h;
            mChangeRectRoundPercentOfProgress = (int) (cornerRadius * 100 / mHeight);
        }
    }

    public void setCornerRadius(float cornerRadius) {
        // Skips invalidate when the radius is unchanged, so repeated binds do not trigger redraws.
        if (this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;
            invalidate();
        }
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setHorizontalMargin(int horizontalMargin) {
        mHorizontalMargin = horizontalMargin;
    }

    public void setListType(int listType) {
        this.listType = listType;
        // Only style two recomputes the radius from the list type.
        if(mStyleType == STYLE_TYPE_TWO) {
            updateCornerRadius();
            invalidate();
        }
    }

    public void setProgressTextHide(boolean hide) {
        this.hideProgress = hide;
        invalidate();
    }

    public void setShowHint(boolean showHint) {
        // Does not invalidate, so the change shows at the next redraw, such as the next
        // setProgress.
        this.showHint = showHint;
    }

    /**
     * Only list types 0 and 5 set a radius, and any other type keeps the current cornerRadius.
     */
    public void updateCornerRadius() {
        if (listType == 0) {
            cornerRadius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.reslist_item_radius_default),
                    100);
        } else if (listType == 5) {
            cornerRadius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16),
                    101);
        }
    }
}
