/*
 * Lays out a card whose content tilts and shrinks with a swipe offset, and keeps its two buttons
 * scaled to the card's size. setPosition stores the offset, fades the buttons and disables them
 * away from 0, then invalidates so dispatchDraw applies a camera Y rotation and a scale pivoted on
 * one vertical edge. Size changes of more than 10 px are merged through adapterBtViewSize, which
 * reposts one adapterRunnable. adaptButtonSizes compares the card's height or width with a
 * device-specific reference size and either scales the buttons down or restores them. The buttons'
 * measured sizes are captured once into the public size fields and serve as the baseline for every
 * later shrink or restore.
 */
package com.evmerel.theme.entrance.widget;

import com.evmerel.theme.utils.CommonUtils2;
import app.format.TextHelper;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.evmerel.theme.entrance.R;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.widget.button.VButton;

import app.ui.layout.CombinationLayoutTask;

import app.fold.FoldScreenUtils;

public class CombinationItemLayout extends RelativeLayout {

    /**
     * Offset from the settled state at 0. Its sign picks the pivot edge in dispatchDraw and its
     * square drives the scale.
     */
    public float position = 0;
    /**
     * Camera and matrix are reused on every draw. Each pass saves and restores the camera and
     * resets the matrix, so rotations never accumulate between frames.
     */
    public final Camera camera = new Camera();
    public final Matrix matrix = new Matrix();
    /**
     * Installed on the canvas at the start of every dispatchDraw, so the transformed children are
     * drawn with these paint flags.
     */
    public final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(7, 7);

    public VButton applyButton;
    public VButton animationButton;

    /**
     * Runnable that adapterBtViewSize reposts. The two constructors build it with different second
     * arguments.
     */
    public final CombinationLayoutTask adapterRunnable;
    /**
     * Baseline button metrics in pixels, filled once by adaptButtonSizes. They stay 0 for a button
     * that was missing at that time, which makes shrinkButton and restoreButton skip it.
     */
    public int applyButtonWidth = 0, applyButtonHeight = 0, applyButtonTextSize = 0, applyButtonMargin = 0;
    public int animationButtonWidth = 0, animationButtonHeight = 0, animationButtonTextSize = 0, animationButtonMargin = 0;
    /**
     * Set after the first pass with valid sizes, so the baseline is never re-captured from buttons
     * that are already shrunk.
     */
    public boolean sizesInitialized = false;

    public CombinationItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapterRunnable = new CombinationLayoutTask(this, 0);
    }

    public CombinationItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adapterRunnable = new CombinationLayoutTask(this, 1);
    }

    /**
     * Looks up both buttons and clips the card and background image outlines to a rounded rect,
     * with the radius from the icon manager style based on dimen_18. Absent views are skipped, and
     * any exception is logged so inflation still completes.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        try {
            applyButton = findViewById(R.id.applyBtn);
            animationButton = findViewById(R.id.animationChangesBtn);
            CardView cardView = findViewById(R.id.cardView);
            if (cardView != null) {
                G2CornerUtil.setViewOutLineG2RoundRect(cardView, ThemeAppIconManager.getInstance().getFilletByStyle(getContext(), getResources().getDimensionPixelOffset(R.dimen.dimen_18), true, 101, 3));
            }
            ImageView imageView = findViewById(R.id.bgimageView);
            if (imageView != null) {
                G2CornerUtil.setViewOutLineG2RoundRect(imageView, ThemeAppIconManager.getInstance().getFilletByStyle(getContext(), getResources().getDimensionPixelOffset(R.dimen.dimen_18), true, 101, 3));
            }
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("e : "), "CombinationItemLayout");
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only for a real size that moved by more than 10 px on either axis. The first layout
        // (old size 0) always qualifies; small jitters do not.
        if ((w > 0) && (h > 0) && (Math.abs(w - oldw) > 10 || Math.abs(h - oldh) > 10)) {
            adapterBtViewSize();
        }
    }

    public void adapterBtViewSize() {
        // Removing before posting collapses several size changes into a single run after the
        // current message, when measured sizes are available.
        removeCallbacks(adapterRunnable);
        post(adapterRunnable);
    }

    // Shrinks both buttons proportionally when the card is smaller than the reference size, otherwise restores them.
    public static void adaptButtonSizes(CombinationItemLayout container) {
        // widthRate is capped at 1, so on narrow displays the reference size can only shrink and
        // never grow.
        float widthRate;
        if (DeviceTypeUtils.isOverseas()) {
            widthRate = ScreenUtils.getOverseasWidthDpChangeRate(container.getContext());
        } else {
            widthRate = ScreenUtils.getWidthDpChangeRate(container.getContext());
        }
        if (widthRate >= 1.0f) {
            widthRate = 1.0f;
        }
        int standValue;
        int realValue;
        // Picks the reference size and the dimension to compare. The inner fold screen and phones
        // compare height with margin_200 or margin_220. A pad compares with margin_160, using
        // height in portrait and width in landscape.
        if (FoldScreenUtils.isInnerScreen()) {
            standValue = container.getResources().getDimensionPixelOffset(R.dimen.margin_200);
            realValue = container.getHeight();
        } else if (CommonUtils2.getInstance().isPad()) {
            standValue = container.getResources().getDimensionPixelOffset(R.dimen.margin_160);
            if (PadPreviewUtils.isPadVerticalScreen(container.getContext())) {
                realValue = container.getHeight();
            } else {
                realValue = container.getWidth();
            }
        } else {
            standValue = container.getResources().getDimensionPixelOffset(R.dimen.margin_220);
            realValue = container.getHeight();
        }
        ThemeLog.w("CombinationItemLayout", "adapterBtViewSize standValue:" + standValue);
        // Scaled after the log line, so the log shows the unscaled resource value.
        standValue = (int) (((float) standValue) * widthRate);
        // A zero size means the layout is not measured yet. Nothing is captured or changed then,
        // so a later pass can still record the baseline.
        if (realValue > 0 && standValue > 0) {
            ThemeLog.w("CombinationItemLayout", "adapterBtViewSizerealValue:" + realValue + ";standValue:" + standValue);
            // The baseline is taken from the buttons' current measured size before any shrink.
            // Text size and bottom margin come from resources in pixels.
            if (!container.sizesInitialized) {
                if (container.applyButton != null) {
                    container.applyButtonWidth = container.applyButton.getMeasuredWidth();
                    container.applyButtonHeight = container.applyButton.getMeasuredHeight();
                    container.applyButtonTextSize = container.getResources().getDimensionPixelOffset(R.dimen.sp_16);
                    container.applyButtonMargin = container.getResources().getDimensionPixelOffset(R.dimen.margin_16);
                }
                if (container.animationButton != null) {
                    container.animationButtonWidth = container.animationButton.getMeasuredWidth();
                    container.animationButtonHeight = container.animationButton.getMeasuredHeight();
                    container.animationButtonTextSize = container.getResources().getDimensionPixelOffset(R.dimen.sp_16);
                    container.animationButtonMargin = container.getResources().getDimensionPixelOffset(R.dimen.margin_16);
                }
                container.sizesInitialized = true;
            }
            // Example: realValue 440 and standValue 550 give a ratio of 0.8, so a 300x100 px
            // button becomes 240x80, with text and margin also at 80%. Any realValue at or above
            // standValue restores the baseline.
            if (realValue < standValue) {
                shrinkButton(container.applyButton, container.applyButtonWidth, container.applyButtonHeight, container.applyButtonTextSize, container.applyButtonMargin, ((float) realValue) * 1.0f / ((float) standValue));
                shrinkButton(container.animationButton, container.animationButtonWidth, container.animationButtonHeight, container.animationButtonTextSize, container.animationButtonMargin, ((float) realValue) * 1.0f / ((float) standValue));
            } else {
                restoreButton(container.applyButton, container.applyButtonWidth, container.applyButtonHeight, container.applyButtonTextSize, container.applyButtonMargin);
                restoreButton(container.animationButton, container.animationButtonWidth, container.animationButtonHeight, container.animationButtonTextSize, container.animationButtonMargin);
            }
        } else {
            ThemeLog.w("CombinationItemLayout", "adapterBtViewSize skipped: realValue=" + realValue + ", standValue=" + standValue + ";widthRate:" + widthRate);
        }
    }

    /**
     * Multiplies width, height, bottom margin and pixel text size by ratio, truncating the layout
     * values to int. It does nothing unless the button has FrameLayout params and a positive
     * baseline width and height.
     */
    public static void shrinkButton(VButton button, int originalW, int originalH, int originalTextSize, int bottomMargin, float ratio) {
        if (button == null || originalW <= 0 || originalH <= 0) return;
        if (!(button.getLayoutParams() instanceof FrameLayout.LayoutParams)) return;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) button.getLayoutParams();
        lp.width = (int) (originalW * ratio);
        lp.height = (int) (originalH * ratio);
        lp.bottomMargin = (int) (bottomMargin * ratio);
        button.setLayoutParams(lp);

        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize * ratio);
        ThemeLog.d("CombinationItemLayout", "adapterBtViewSize shrink layoutParams.width:"+lp.width+";layoutParams.height:"+lp.height
                     +";TextSize:"+button.getButtonTextView().getTextSize());
    }

    /**
     * Reverses shrinkButton by writing the captured baseline back unchanged, under the same skip
     * conditions.
     */
    public static void restoreButton(VButton button, int originalW, int originalH, int originalTextSize, int bottomMargin) {
        if (button == null || originalW <= 0 || originalH <= 0) return;
        if (!(button.getLayoutParams() instanceof FrameLayout.LayoutParams)) return;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) button.getLayoutParams();
        lp.width = originalW;
        lp.height = originalH;
        lp.bottomMargin = bottomMargin;
        button.setLayoutParams(lp);
        
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
        ThemeLog.d("CombinationItemLayout", "adapterBtViewSize restore btn original size");
    }

    // Rotates the content around its left or right edge and scales it down as the position moves away from 0.
    @Override
    public void dispatchDraw(Canvas canvas) {
        // The canvas save and restore bracket the whole transform, so scale and rotation reach
        // only this view's children.
        canvas.setDrawFilter(this.drawFilter);
        canvas.save();
        // Pivots on the left edge for zero or positive positions and on the right edge for
        // negative ones, at mid height.
        float centerX = this.position >= 0.0f ? 0.0f : (float) getWidth();
        float centerY = ((float) getHeight()) / 2.0f;
        this.camera.save();
        this.matrix.reset();
        // Rotates 4.5 degrees around Y per unit of position, so position 1 tilts by 4.5 degrees
        // and -2 by -9.
        this.camera.rotateY(this.position * 4.5f);
        // The scale factor is 1 - 0.14 * position squared, applied equally on both axes: 1 at 0,
        // 0.86 at ±1 and 0.44 at ±2.
        canvas.scale(1.0f - (Math.abs(this.position * this.position) * 0.14f), 1.0f - (Math.abs(this.position * this.position) * 0.14f), centerX, centerY);
        this.camera.getMatrix(this.matrix);
        this.camera.restore();
        // Translating before and after moves the camera's rotation origin from (0,0) to the pivot,
        // so the tilt hinges on the chosen edge.
        this.matrix.preTranslate(-centerX, -centerY);
        this.matrix.postTranslate(centerX, centerY);
        canvas.concat(this.matrix);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /**
     * Buttons are enabled only at exactly 0 and fade linearly with distance. For example, 0.3
     * gives alpha 0.7 with the buttons disabled, and 1 or beyond gives alpha 0. invalidate then
     * redraws with the new tilt and scale.
     */
    public void setPosition(float position) {
        float alpha = 1.0f - Math.min(1.0f, Math.abs(position));
        if (applyButton != null) {
            applyButton.setEnabled(position == 0.0f);
            applyButton.setAlpha(alpha);
        }
        if (animationButton != null) {
            animationButton.setEnabled(position == 0.0f);
            animationButton.setAlpha(alpha);
        }
        this.position = position;
        invalidate();
    }

    public float getPosition() {
        return this.position;
    }
}
