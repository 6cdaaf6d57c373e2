/*
 * Tab label: a LinearLayout holding one TextView, with an underline drawn below the text in
 * dispatchDraw. A progress value from 0 to 1 sets the underline's length or opacity and blends the
 * text between the unselected and selected colors. setUnderlineVisibility either animates progress
 * with two ValueAnimators that cancel each other, or jumps it straight to the end. onMeasure
 * records the text width that sets the full underline length.
 */
package com.torviria.widget.timepicker;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.feedbackmenu.FeedbackAccessibilityDelegate;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VPathInterpolatorCompat;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;

public class VUnderlineTextView extends LinearLayout {
    public TextView textView;
    public boolean underlineVisible = true;

    /**
     * Also added to the measured height and used to push the underline below the text. The min and
     * max bounds below hold pixels after dp2Px in initView.
     */
    public int underlineStrokeWidth;
    public int minWidthPx;//最小的宽,DP
    public int maxWidthPx;//最大的宽,DP
    public int minHeightPx;//最小的高,DP
    public int maxHeightPx;//最大的高,DP

    /**
     * Runs from 0 to 1 and is read by updateTextColor and dispatchDraw; animators write it through
     * AnimatorListener.
     */
    public float progress = 0.0F;
    public final float maxProgress = 1.0F;
    public ValueAnimator showAnimator, hideAnimator;
    public final int animDuration = 300;
    /**
     * Cubic bezier easing that both animators share.
     */
    public final Interpolator interpolator = VPathInterpolatorCompat.create(0.36F, 0.3F, 0.1F, 1.0F);
    public boolean animating;
    public final Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Measured text width plus left and right padding, set in onMeasure and used as the full
     * underline length.
     */
    public int contentWidth;
    public Context context;
    public boolean isLargeFont;

    public int unselectedTextColor;
    public int selectedTextColor;

    public VUnderlineTextView(Context context) {
        super(context);
        initView(context);
    }

    public VUnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VUnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        // True when isOverSeas() is true, or otherwise when the merged ROM version is at least 14. It
        // selects the thinner underline below.
        this.isLargeFont = VReflectionUtils.isOverSeas() || (VReflectionUtils.isOverSeas() == false && VRomVersionUtils.getMergedRomVersion(context) >= 14.0F);

        this.setOrientation(VERTICAL);

        this.minHeightPx = VPixelUtils.dp2Px(context, 26);
        this.minWidthPx = VPixelUtils.dp2Px(context, 58);
        this.maxHeightPx = VPixelUtils.dp2Px(context,50);
        this.maxWidthPx = VPixelUtils.dp2Px(context, 100);

        textView = new TextView(context, null, R.attr.vTabSelectorStyle, R.style.Vigour_VTabSelector);
        // A negative attribute asks for the color when state_selected is absent; 0 is the fallback
        // when nothing matches.
        unselectedTextColor = getResources().getColorStateList(R.color.torviria_timepicker_tabselector_text_color_rom13_5).getColorForState(new int[]{-android.R.attr.state_selected}, 0);
        selectedTextColor = getResources().getColorStateList(R.color.torviria_timepicker_tabselector_text_color_rom13_5).getColorForState(new int[]{android.R.attr.state_selected}, 0);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.gravity = Gravity.CENTER_HORIZONTAL;
        textView.setLayoutParams(linearParams);
        addView(textView);
        setMinimumWidth(minWidthPx);
        setMinimumHeight(minHeightPx);
        // 4dp when isLargeFont is set, 6dp otherwise.
        underlineStrokeWidth = VPixelUtils.dp2Px(context, isLargeFont ? 4 : 6);
        underlinePaint.setStrokeWidth(underlineStrokeWidth);

        setAccessibilityDelegate(new FeedbackAccessibilityDelegate(3, this, context));
        
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this,"6.1.0.2");
    }

    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    @Override
    public void setGravity(int gravity) {
        if (textView != null) {
            textView.setGravity(gravity);
        }
    }

    public void setEllipsize(TextUtils.TruncateAt ellipsize) {
        if (textView != null) {
            textView.setEllipsize(ellipsize);
        }
    }

    /**
     * Sets the color directly; the next updateTextColor call replaces it with the blended color.
     */
    public void setTextColor(int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    /**
     * Keeps both end colors and reapplies the blend at the current progress.
     */
    public void setTextColor(ColorStateList colorState) {
        unselectedTextColor = colorState.getColorForState(new int[]{-android.R.attr.state_selected}, 0);
        selectedTextColor = colorState.getColorForState(new int[]{android.R.attr.state_selected}, 0);
        updateTextColor();
    }

    public void setUnderlineVisibility(int visibility) {

        // Set before any animation starts, so dispatchDraw picks the grow mode or the fade mode at
        // once.
        underlineVisible = visibility == View.VISIBLE;
        if (animating) {
            if (visibility == View.VISIBLE) {
                if (showAnimator == null) {
                    showAnimator = new ValueAnimator();
                    showAnimator.setInterpolator(interpolator);
                    showAnimator.addUpdateListener(new AnimatorListener(this));
                }
                // Cancels the opposite animator so two animators never write progress at the same
                // time.
                if (hideAnimator != null && hideAnimator.isRunning()) {
                    hideAnimator.cancel();
                }
                // Always starts from the end value, 0 or 1, whatever progress currently is.
                PropertyValuesHolder property = PropertyValuesHolder
                        .ofFloat("progress", 0.0f, 1.0f);
                showAnimator.setValues(property);
                showAnimator.setDuration(animDuration);
                showAnimator.start();
            } else {
                if (hideAnimator == null) {
                    hideAnimator = new ValueAnimator();
                    hideAnimator.setInterpolator(interpolator);
                    hideAnimator.addUpdateListener(new AnimatorListener(this));
                }
                if (showAnimator != null && showAnimator.isRunning()) {
                    showAnimator.cancel();
                }
                PropertyValuesHolder property = PropertyValuesHolder
                        .ofFloat("progress", 1.0f, 0.0f);
                hideAnimator.setValues(property);
                hideAnimator.setDuration(animDuration);
                hideAnimator.start();
            }
        } else {
            // Without animation, any started animator is stopped and progress jumps to 1 for
            // visible or 0 otherwise.
            Animator[] arrayOfAnimator = {showAnimator,hideAnimator};
            for(Animator animator : arrayOfAnimator){
                if(animator != null && (animator.isStarted() || animator.isRunning())){
                    animator.cancel();
                }
            }
            progress = visibility == View.VISIBLE ? 1f:0f;
            updateTextColor();
            animating = false;
        }
    }

    // Blends the text color between the unselected and selected colors by the current progress
    public final void updateTextColor(){
        int start = unselectedTextColor;
        int end = selectedTextColor;
        float percent = progress;
        // Clamps to 0..1 so a value outside the range cannot push a channel past its endpoints.
        if (percent < 0) {
            percent = 0;
        }
        if (percent > 1) {
            percent = 1;
        }
        // Splits both ARGB colors into 8-bit channels and blends each linearly. For example, black
        // 0xFF000000 to white 0xFFFFFFFF at 0.5 gives round(127.5) = 128 per color channel, which
        // is 0xFF808080.
        int ia = (start >> 24) & 0xff;
        int ir = (start >> 16) & 0xff;
        int ig = (start >> 8) & 0xff;
        int ib = start & 0xff;

        int ea = (end >> 24) & 0xff;
        int er = (end >> 16) & 0xff;
        int eg = (end >> 8) & 0xff;
        int eb = end & 0xff;
        int va = Math.round(ia + percent * (ea - ia));
        int vr = Math.round(ir + percent * (er - ir));
        int vg = Math.round(ig + percent * (eg - ig));
        int vb = Math.round(ib + percent * (eb - ib));
        textView.setTextColor(va << 24 | vr << 16 | vg << 8 | vb);

        // Redraws so the underline changes in step with the color.
        invalidate();
    }

    /**
     * Changes only the paint; underlineStrokeWidth, and with it the measured height and underline
     * offset, stays the same.
     */
    public void setUnderlineHeight(int height) {
        underlinePaint.setStrokeWidth(height);
        invalidate();
    }

    public void setTabBackground(Drawable background) {
        setBackground(background);
    }

    public TextView getTextView() {
        return textView;
    }

    public void setUnderlineColor(int color) {
        underlinePaint.setColor(color);
        invalidate();

    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        textView.setSelected(true);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        textView.setSelected(false);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int dw = 0;
        ViewGroup.LayoutParams lp = textView.getLayoutParams();

        // The text is measured again with its width capped at maxWidthPx, so a long label cannot
        // make contentWidth exceed the cap.
        int childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidthPx, MeasureSpec.AT_MOST);
        textView.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        dw += textView.getMeasuredWidth() + textView.getPaddingLeft();
        dw += textView.getPaddingRight();
        contentWidth = dw;

        // Clamps the width between minWidthPx and maxWidthPx, and text height plus stroke between
        // minHeightPx and maxHeightPx. At density 2, with min 116px and max 200px, text 80px wide
        // gives 116px, and text 150px wide gives 150px.
        int widthMeasureSpecNew = MeasureSpec.makeMeasureSpec(Math.min(Math.max(textView.getMeasuredWidth(), minWidthPx), maxWidthPx), MeasureSpec.EXACTLY);
        int heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(Math.min(Math.max(textView.getMeasuredHeight()+underlineStrokeWidth, minHeightPx), maxHeightPx), MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpecNew, heightMeasureSpecNew);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Centers the stroke half its width below the text bottom, so the line's top edge meets
        // the text.
        float y = textView.getBottom() + (float) (underlineStrokeWidth) / 2;
        float fromX = (float) textView.getLeft();
        // When visible, the line grows with progress at full opacity; when hidden, it keeps full
        // length and fades. With progress 0.5 and contentWidth 120, visible draws 60px at alpha
        // 255, and hidden draws 120px at alpha 127.
        float x = fromX + (underlineVisible ? progress : maxProgress) * contentWidth;
        underlinePaint.setAlpha(underlineVisible ? 255 : (int) (progress * 255));
        canvas.drawLine(fromX, y, x, y, underlinePaint);

    }

    /**
     * Copies each animated "progress" value into the view, then updateTextColor recolors the text
     * and invalidates the view.
     */
    private static class AnimatorListener implements ValueAnimator.AnimatorUpdateListener {
        private VUnderlineTextView layout;

        public AnimatorListener(VUnderlineTextView layout) {
            this.layout = layout;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float p = (Float) animation.getAnimatedValue("progress");
            layout.progress = p;
            layout.updateTextColor();
        }

    }
}
