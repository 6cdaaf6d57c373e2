// Stands in for the UI library's VBaseButton (vendor code that no registry serves): a frame holding the button's text.
package com.torviria.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;

public class VBaseButton extends FrameLayout {
    /** Draw types, as callers and layouts number them: plain text, stroked, filled. */
    public static final int DRAW_TYPE_TEXT = 1;
    public static final int DRAW_TYPE_STROKE = 2;
    public static final int DRAW_TYPE_FILL = 3;

    public final TextView buttonTextView;
    private final GradientDrawable background = new GradientDrawable();
    private int drawType = DRAW_TYPE_FILL;
    private int fillColor;
    private int strokeColor;
    private int strokeWidth = 2;
    private boolean followColor = true;
    private boolean followFillet = true;
    private boolean autoAdjustMultiLine;
    private int maxWidth = Integer.MAX_VALUE;

    public VBaseButton(Context context) {
        this(context, null);
    }

    public VBaseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VBaseButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        buttonTextView = new TextView(context);
        buttonTextView.setGravity(Gravity.CENTER);
        addView(buttonTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text, com.evmerel.theme.R.attr.drawType}, defStyleAttr, defStyleRes);
        buttonTextView.setText(a.getText(0)); // the layout's android:text, as a button takes it
        drawType = a.getInt(1, DRAW_TYPE_FILL);
        a.recycle();
        fillColor = VThemeIconUtils.getThemeMainColor(context);
        strokeColor = fillColor;
        background.setCornerRadius(VThemeIconUtils.getFilletByStyle(context, 101, followFillet));
        setBackground(background);
        setClickable(true);
        updateBackground();
    }

    private void updateBackground() {
        background.setColor(drawType == DRAW_TYPE_FILL ? fillColor : 0);
        background.setStroke(drawType == DRAW_TYPE_STROKE ? strokeWidth : 0, strokeColor);
    }

    /** A disabled button is drawn at 30%, fill and text. */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        background.setAlpha(enabled ? 255 : 77);
        buttonTextView.setAlpha(enabled ? 1f : 0.3f);
    }

    public boolean enableAnim = true;

    /** Ends any running animation of the button. */
    public void cancelAllAnim() {
        animate().cancel();
        clearAnimation();
    }

    /** Turns the press animation on or off; turning it off ends a running one. */
    public void setEnableAnim(boolean enable) {
        enableAnim = enable;
        if (!enable) {
            animate().cancel();
            clearAnimation();
        }
    }

    public void setTypeface(android.graphics.Typeface typeface) {
        buttonTextView.setTypeface(typeface);
    }

    /** The drawables around the text, as TextView.setCompoundDrawables takes them. */
    public void setCompoundDrawables(android.graphics.drawable.Drawable left, android.graphics.drawable.Drawable top,
            android.graphics.drawable.Drawable right, android.graphics.drawable.Drawable bottom) {
        buttonTextView.setCompoundDrawables(left, top, right, bottom);
    }

    public TextView getButtonTextView() {
        return buttonTextView;
    }

    public CharSequence getText() {
        return buttonTextView.getText();
    }

    public void setText(CharSequence text) {
        buttonTextView.setText(text);
    }

    public void setMaxLines(int maxLines) {
        buttonTextView.setMaxLines(maxLines);
    }

    public void setTextColor(int color) {
        buttonTextView.setTextColor(color);
    }

    public void setTextColor(ColorStateList colors) {
        buttonTextView.setTextColor(colors);
    }

    public int getDrawType() {
        return drawType;
    }

    public void setDrawType(int drawType) {
        this.drawType = drawType;
        updateBackground();
    }

    public void setFillColor(int color) {
        fillColor = color;
        updateBackground();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        updateBackground();
    }

    public void setFollowColor(boolean follow) {
        followColor = follow;
    }

    public void setFollowFillet(boolean follow) {
        followFillet = follow;
        background.setCornerRadius(VThemeIconUtils.getFilletByStyle(getContext(), 101, follow));
    }

    public boolean isAutoAdjustMultiLine() {
        return autoAdjustMultiLine;
    }

    public void setAutoAdjustMultiLine(boolean auto) {
        autoAdjustMultiLine = auto;
        buttonTextView.setMaxLines(auto ? 2 : 1);
    }

    public void refreshAutoAdjustText() {
        buttonTextView.requestLayout();
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        updateBackground();
    }

    public void setTextSize(int unit, float size) {
        buttonTextView.setTextSize(unit, size);
    }

    /** The text's font weight (1 to 1000). */
    public void setFontWeight(int weight) {
        VTextWeightUtils.setTextWeightCustom(buttonTextView, weight);
    }

    /** Whether the system may darken the button in night mode (0: never). */
    public void setAutoNightMode(int mode) {
        setForceDarkAllowed(mode > 0);
    }

    /** Takes the theme's corner radius again. */
    public void updateFillet() {
        background.setCornerRadius(VThemeIconUtils.getFilletByStyle(getContext(), 101, followFillet));
        updateBackground();
    }

    /** Takes the theme's colour and corner radius again (after a theme or configuration change). */
    public void updateColorAndFillet() {
        if (followColor) {
            fillColor = VThemeIconUtils.getThemeMainColor(getContext());
            strokeColor = fillColor;
        }
        background.setCornerRadius(VThemeIconUtils.getFilletByStyle(getContext(), 101, followFillet));
        updateBackground();
    }

    public void setMinHeight(int minHeight) {
        setMinimumHeight(minHeight);
    }

    public void setMinWidth(int minWidth) {
        setMinimumWidth(minWidth);
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxWidth != Integer.MAX_VALUE) {
            int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), maxWidth);
            int mode = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.AT_MOST : MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(size, mode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
