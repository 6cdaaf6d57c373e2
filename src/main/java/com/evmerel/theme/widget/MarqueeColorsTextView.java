/*
 * A text view with two drawing modes. With real text set, it draws like a normal text view. With
 * empty text and a non-empty showText, it draws showText into an offscreen bitmap and recolors the
 * part of the glyphs inside the progress fraction with a second color. setStatusText picks the
 * mode: percentage strings and a fixed set of localized status strings use the custom mode, and
 * anything else becomes ordinary text. setColors, setProgress and setProgressFloat change the
 * custom drawing and redraw. textSize is kept in pixels, and the auto-size overrides clamp their
 * maximum to it.
 */
package com.evmerel.theme.widget;

import app.format.TextHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.widget.TextViewCompat;
import app.service.RouteNavigator;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.LinkedHashSet;
import java.util.Set;

public class MarqueeColorsTextView extends AppCompatTextView {
    private static final String TAG = "MarqueeColorsTextView";

    /**
     * Base color of the custom drawing, and the color drawn over the progressed part.
     */
    private int mDefaultColor = 0xFFFFFFFF;
    private int mSecondaryColor = 0xFFFFFFFF;

    /**
     * Reused offscreen canvas; drawTextUI gives it a new bitmap on every draw.
     */
    private Canvas srcCanvas;
    private TextPaint mPaint;

    private PorterDuffXfermode mPorterDuffXfermode;

    /**
     * Progress as a percentage; drawTextUI divides it by 100 to get the fill width.
     */
    private float mProgressF;

    /**
     * Non-empty only in the custom mode that setStatusText picks.
     */
    String showText = "";
    private boolean drawProgressFlag;

    /**
     * The current text size in pixels, whatever unit the setter was given.
     */
    private float textSize;

    /**
     * When false, setStatusText still shows the parsed percentage but leaves mProgressF unchanged,
     * so progress comes only from the progress setters.
     */
    private boolean getProgressDataFromProgressStr = true;

    private boolean mIsFollowTextColor = false;

    /**
     * Fixed when the view is constructed, from the locale at that time; it decides which side the
     * fill starts from.
     */
    boolean isRtl = (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL);

    private final Set<String> stringSet = new LinkedHashSet<>();

    public MarqueeColorsTextView(Context context) {
        this(context, null);
    }

    @Override
    public void setTextSize(float size) {
        // Unlike TextView, this one-argument setter takes pixels. Refreshing the auto-size
        // configuration clamps its maximum to the new size.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textSize = size;
        refreshAutoSizeTextTypeUniformWithConfiguration();
    }

    public MarqueeColorsTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeColorsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int hPadding = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_7);
        int vPadding = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_4);
        VViewUtils.setPaddingLeftRight(this, hPadding, hPadding);
        VViewUtils.setPaddingTopBottom(this, vPadding, vPadding);
        setTextSize(getResources().getDimension(R.dimen.size_text_footer_button));
        // In the preview route context the custom text follows the view's text color instead of
        // mDefaultColor.
        if (RouteNavigator.isInstance(getContext(), "/BizCommon/ResPreview")) {
            mIsFollowTextColor = true;
        } else {
            mIsFollowTextColor = false;
        }
        initPaint();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Converted to pixels so textSize keeps a single unit for drawing and for the auto-size
        // clamp.
        textSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        refreshAutoSizeTextTypeUniformWithConfiguration();
    }


    private void drawText(CharSequence text, Canvas srcCanvas, TextPaint mPaint) {
        float tempTextSize = textSize;
        int mAutoSizeMinTextSize = TextViewCompat.getAutoSizeMinTextSize(this);
        int mAutoSizeMaxTextSize = TextViewCompat.getAutoSizeMaxTextSize(this);
        int mAutoSizeTextType = TextViewCompat.getAutoSizeTextType(this);
        int mAutoSizeStepGranularity = TextViewCompat.getAutoSizeStepGranularity(this);
        int[] mAutoSizeTextSizesInPx = TextViewCompat.getAutoSizeTextAvailableSizes(this);

        StaticLayout layout = null;
        // The space inside the padding, used to fit and center the layout.
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (mAutoSizeTextType == AppCompatTextView.AUTO_SIZE_TEXT_TYPE_UNIFORM) {
            if (mAutoSizeTextSizesInPx == null) {
                mAutoSizeTextSizesInPx = new int[]{};
            }
            int i = mAutoSizeTextSizesInPx.length;
            float next = Math.min(tempTextSize, mAutoSizeMinTextSize);
            while (true) {
                mPaint.setTextSize(next);
                layout = getStaticLayout(text, mPaint);
                if (next <= mAutoSizeMaxTextSize) {
                    // Reached the max size, stop.
                    break;
                }

                if (mAutoSizeStepGranularity > 0) {
                    next -= mAutoSizeStepGranularity;
                } else if (mAutoSizeTextSizesInPx.length > 0 && i > 0) {
                    next = mAutoSizeTextSizesInPx[--i];
                } else {
                    break;
                }
                // Make sure we don't overshoot the minimum size.
                next = Math.max(next, mAutoSizeMaxTextSize);

                if (layout.getHeight(true) <= height && layout.getWidth() <= width) {
                    // Textview fits, stop.
                    break;
                }
            }
        } else {
            layout = getStaticLayout(text, mPaint);
        }
        // The layout is as wide as the padded area, so x is normally the left padding, and
        // ALIGN_CENTER centers the lines. Vertical example: height 40, layout height 24, top
        // padding 4 gives y = 12.
        int x = (width - layout.getWidth()) / 2 + getPaddingLeft();
        int y = (height - layout.getHeight(true)) / 2 + getPaddingTop();
        srcCanvas.save();
        srcCanvas.translate(x, y);
        layout.draw(srcCanvas);
        srcCanvas.restore();

    }

    private void drawTextUI(Canvas canvas, CharSequence text, Canvas srcCanvas) {
        // A fresh ARGB bitmap the size of the view per frame gives the SRC_IN pass an empty layer
        // that holds only the text.
        Bitmap buildLayerBitmap = Bitmap.createBitmap(getWidth(),
                getHeight(), Bitmap.Config.ARGB_8888);
        srcCanvas.setBitmap(buildLayerBitmap);
        final TextPaint textPaint;
        if (drawProgressFlag) {
            textPaint = mPaint;
        } else {
            textPaint = getPaint();
        }
        // In custom mode the glyphs are first drawn in mDefaultColor, or in the current text color
        // when following it.
        textPaint.setColor(drawProgressFlag ? (mIsFollowTextColor ? getCurrentTextColor() : mDefaultColor) : getCurrentTextColor());
        textPaint.setTextSize(textSize);
        drawText(text, srcCanvas, textPaint);
        if (drawProgressFlag) {
            // SRC_IN keeps only pixels where text was drawn, so the fill recolors glyphs and not
            // the background. Example: width 200 at 40% fills x 0 to 80, or 120 to 200 in RTL.
            textPaint.setXfermode(mPorterDuffXfermode);
            textPaint.setColor(mSecondaryColor);
            float mWidth = getWidth() * mProgressF / 100;
            ThemeLog.d(TAG, "drawTextUI getWidth()" + getWidth() + " mWidth == " + mWidth);
            RectF rectF = isRtl ?
                    new RectF(getWidth() - mWidth, 0, getWidth(), getHeight()) :
                    new RectF(0, 0, mWidth, getHeight());

            // The fill is applied only on these system versions. With high-contrast text, the text
            // is redrawn outside the rect instead, and this is skipped on version 16.
            if (OsVersionUtils.isAllSystemRom15Version() || OsVersionUtils.isSystemRom14Version() || OsVersionUtils.isSystemRom130Version()) {
                if (!isHighContrastTextEnabled(srcCanvas)) {
                    srcCanvas.drawRect(rectF, textPaint);
                } else if (!OsVersionUtils.isSystemRom16Version()) {
                    int save = srcCanvas.save();
                    if (srcCanvas.clipOutRect(rectF)) {
                        drawText(text, srcCanvas, textPaint);
                    }
                    srcCanvas.restoreToCount(save);
                }
            }
            // The xfermode and color are reset because the same paint is reused on the next frame.
            textPaint.setXfermode(null);
            textPaint.setColor(mDefaultColor);
        }
        // Offsetting by the scroll position keeps the bitmap lined up with the visible area while
        // the view scrolls.
        canvas.translate(getScrollX(), 0);
        canvas.drawBitmap(buildLayerBitmap, 0, 0, null);
        if (!buildLayerBitmap.isRecycled()) {
            buildLayerBitmap.recycle();
        }
    }

    private StaticLayout getStaticLayout(CharSequence message, TextPaint paint) {
        // A null message lays out as empty text. Ellipsize, max lines and break strategy come from
        // the view's own settings.
        message = message == null ? "" : message;
        return StaticLayout.Builder
                .obtain(message, 0, message.length(), paint, getWidth() - getPaddingStart() - getPaddingEnd())
                .setEllipsize(getEllipsize())
                .setMaxLines(getMaxLines())
                .setBreakStrategy(getBreakStrategy())
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .build();
    }

    private void initPaint() {
        if(getResources() != null) {
            String downloadingContinue = getResources().getString(R.string.downloading_continue);
            String continueDownload = getResources().getString(R.string.continue_download);
            String downloadingWaitWifi = getResources().getString(R.string.downloading_wait_wifi);
            String hintBooking = getResources().getString(R.string.hint_booking);
            String waitNetwork = getResources().getString(R.string.wait_network);

            // Two of the strings are stored in the form checkWlanString returns, so setStatusText
            // matches only statuses in that same form.
            downloadingWaitWifi = CommonUtils2.checkWlanString(downloadingWaitWifi);
            hintBooking = CommonUtils2.checkWlanString(hintBooking);

            stringSet.add(downloadingContinue);
            stringSet.add(continueDownload);
            stringSet.add(downloadingWaitWifi);
            stringSet.add(hintBooking);
            stringSet.add(waitNetwork);
        }

        srcCanvas = new Canvas();
        ThemeUtils.setNightMode(srcCanvas, 0);
        mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The weight-taking Typeface.create exists from Android P on. The paint is monospace when
        // the current ID for type 4 equals "1".
        if (ThemeUtils.isAndroidPorLater()) {
            String fontId4 = ThemeUtils.getCurrentUseId(4);
            boolean isSymbolFont = TextUtils.equals(fontId4, "1");
            Typeface defautTypeFace = isSymbolFont ? Typeface.MONOSPACE : Typeface.DEFAULT;
            mPaint.setTypeface(Typeface.create(defautTypeFace, 600, false));
        }
    }

    /**
     * 如果系统版本为Baklava及以上，使用Canvas的isHighContrastTextEnabled()方API判断是否开启高对比度文字
     *
     * @param canvas 传入的canvas
     * @return 是否开启高对比度文字
     */
    private boolean isHighContrastTextEnabled(Canvas canvas) {
        // Any exception from either check counts as high contrast being off.
        try {
            if (ThemeUtils.isAndroidBaklavaOrLater()) {
                return canvas.isHighContrastTextEnabled();
            } else {
                return AndroidFeatureAdapterUtils.isHighTextContrastEnabled(getContext());
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Re-applies the current uniform configuration in pixels through the override below, so its
     * maximum is clamped to the new textSize.
     */
    private void refreshAutoSizeTextTypeUniformWithConfiguration() {
        if (androidx.core.widget.TextViewCompat.getAutoSizeTextType(this) == TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM) {
            final int mAutoSizeMinTextSizeInPx = androidx.core.widget.TextViewCompat.getAutoSizeMinTextSize(this);
            final int mAutoSizeMaxTextSizeInPx = androidx.core.widget.TextViewCompat.getAutoSizeMaxTextSize(this);
            final int mAutoSizeStepGranularityInPx = androidx.core.widget.TextViewCompat.getAutoSizeStepGranularity(this);
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, mAutoSizeMinTextSizeInPx,
                    mAutoSizeMaxTextSizeInPx, mAutoSizeStepGranularityInPx, TypedValue.COMPLEX_UNIT_PX);
        }
    }

    /**
     * 设置文字样式
     */
    private void setTextStyle(Paint mPaint) {
        mPaint.setColor(mDefaultColor);
        mPaint.setTextSize(textSize);
    }

    public void disableGetProgressDataFromProgressStr() {
        getProgressDataFromProgressStr = false;
    }

    public float getProgressFloat() {
        return mProgressF;
    }

    public String getShowText() {
        return showText;
    }

    @Override
    public float getTextSize() {
        return textSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Real text always wins and turns the custom mode off; with both texts empty nothing is
        // drawn.
        if (!TextUtils.isEmpty(getText())) {
            drawProgressFlag = false;
            super.onDraw(canvas);
            return;
        }
        if (!TextUtils.isEmpty(showText)) {
            drawTextUI(canvas, showText, srcCanvas);
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setAutoSizeTextTypeUniformWithConfiguration(int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float minTextSize = (float) autoSizeMinTextSize;
        float maxTextSize = (float) autoSizeMaxTextSize;
        float step = autoSizeStepGranularity;
        // Example: 10 to 20 sp at density 3 gives 30 to 60px, and a textSize of 45 lowers the
        // maximum to 45. The step becomes at least 2px.
        minTextSize = TypedValue.applyDimension(unit, minTextSize, displayMetrics);
        maxTextSize = TypedValue.applyDimension(unit, maxTextSize, displayMetrics);
        maxTextSize = Math.min(textSize, maxTextSize);
        minTextSize = Math.min(minTextSize, maxTextSize);
        step = TypedValue.applyDimension(unit, step, displayMetrics);
        step = Math.max(2.0f, step);
        // An empty range leaves the previous configuration in place.
        if (minTextSize >= maxTextSize) {
            return;
        }

        super.setAutoSizeTextTypeUniformWithConfiguration((int) minTextSize, (int) maxTextSize, (int) step, TypedValue.COMPLEX_UNIT_PX);
    }

    public void setColors(
            int defaultColor, int secondaryColor) {
        mDefaultColor = defaultColor;
        mSecondaryColor = secondaryColor;
        invalidate();
    }

    public void setProgress(int progress) {
        // An integer percentage, stored as a float for the fill width.
        mProgressF = progress;
        invalidate();
    }

    public void setProgressFloat(float progress) {
        mProgressF = progress;
        invalidate();
    }

    @SuppressLint("DefaultLocale")
    public void setStatusText(String status) {
        ThemeLog.d(TAG, "setStatusText() called with: status = [" + status + "]");
        // Example: "45%" shows "45.0%", formatted in the default locale. The current progress goes
        // to the parser as its second argument.
        if (!TextUtils.isEmpty(status) && status.contains("%")) {
            float progress = NumberUtils.getProgressFromProgressStr(status, mProgressF);
            if (getProgressDataFromProgressStr) {
                mProgressF = progress;
            }
            showText = TextHelper.concatStrings(String.format("%.1f", progress), "%");
            // Clearing the real text sends onDraw down the custom path.
            setText("");
            drawProgressFlag = true;
        } else {
            // A null status is not in the set, so it falls through to ordinary text.
            if (stringSet.contains(status)) {
                showText = status;
                setText("");
                drawProgressFlag = true;
            } else {
                showText = "";
                setText(status);
                drawProgressFlag = false;
            }
        }
        invalidate();
    }
}
