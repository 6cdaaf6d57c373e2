// Stands in for the UI library's VBadgeDrawable (vendor code that no registry serves): a red dot or
// number badge drawn at a corner of its anchor view, which it follows as the anchor lays out.
package com.torviria.widget.vbadgedrawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.vbadgedrawable.internal.VTextDrawableHelper;
import com.torviria.widget.vbadgedrawable.resources.VTextAppearance;

/**
 * Sizes and draws the badge from its own fields. With no number and no number text it is a 6 dp
 * dot; otherwise it is a pill three dots tall and wide enough for the text, which is cut to
 * maxCharacterCount with a trailing "+". updateBadgeCoordinates places the bounds at the gravity
 * corner of the anchor's rect, mapped into the parent when one is given, and the layout and
 * window-focus callbacks repeat that with the stored parent. draw scales the pill about the centre
 * of its bounds and draws nothing at a scale of 0 or below.
 */
public class VBadgeDrawable extends Drawable implements View.OnLayoutChangeListener, ViewTreeObserver.OnWindowFocusChangeListener {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final VTextDrawableHelper textDrawableHelper = new VTextDrawableHelper();
    private final Paint textPaint = textDrawableHelper.textPaint;
    private float cornerRadius = -1f;
    private final int dotSize;
    private int number = -1;
    private int horizontalOffset;
    private int verticalOffset;
    private int additionalHorizontalOffset;
    private int additionalVerticalOffset;
    private int badgeGravity = Gravity.TOP | Gravity.END;
    private int badgeType;
    private float scale = 1.0f;
    private boolean scaleAnim;
    private View anchorView;
    private FrameLayout customBadgeParent;
    private String numberText;
    private int maxCharacterCount = -1;
    private String contentDescription;
    private boolean badgeOuterAnchorView;

    private VBadgeDrawable(Context context) {
        backgroundPaint.setColor(0xFFF23B3B);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(VPixelUtils.dp2Px(context, 10.0f));
        dotSize = VPixelUtils.dp2Px(context, 6.0f);
    }

    public static VBadgeDrawable create(Context context) {
        return new VBadgeDrawable(context);
    }

    /** A badge of the type described by the XML resource; every type draws as the default badge here. */
    public static VBadgeDrawable createFromResource(Context context, int xmlResId) {
        return create(context);
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
        invalidateSelf();
    }

    public void setBadgeType(int badgeType) {
        this.badgeType = badgeType;
        invalidateSelf();
    }

    public int getBadgeGravity() {
        return badgeGravity;
    }

    public void setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        invalidateSelf();
    }

    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidateSelf();
    }

    public void setBadgeTextColor(int color) {
        textPaint.setColor(color);
        invalidateSelf();
    }

    /** The badge's offset from its anchor's corner. */
    public void setHorizontalOffset(int offset) {
        horizontalOffset = offset;
        invalidateSelf();
    }

    public int getHorizontalOffset() {
        return horizontalOffset;
    }

    public void setVerticalOffset(int offset) {
        verticalOffset = offset;
        invalidateSelf();
    }

    public int getVerticalOffset() {
        return verticalOffset;
    }

    public void setAdditionalHorizontalOffset(int offset) {
        additionalHorizontalOffset = offset;
        invalidateSelf();
    }

    public void setAdditionalVerticalOffset(int offset) {
        additionalVerticalOffset = offset;
        invalidateSelf();
    }

    /** The scale of the badge (0 hidden, 1 full size), animated when it shows or hides. */
    public void setScale(float scale) {
        this.scale = scale;
        invalidateSelf();
    }

    public void setScaleAnim(boolean scaleAnim) {
        this.scaleAnim = scaleAnim;
    }

    /** The alpha as a fraction (0 to 1). */
    public void setAlpha(float alpha) {
        setAlpha((int) (Math.max(0f, Math.min(1f, alpha)) * 255));
    }

    public FrameLayout getCustomBadgeParent() {
        return customBadgeParent;
    }

    /** Places the badge at its gravity's corner of the anchor, within the parent where one is given. */
    public void updateBadgeCoordinates(View anchor, ViewGroup parent) {
        anchorView = anchor;
        customBadgeParent = parent instanceof FrameLayout ? (FrameLayout) parent : null;
        Rect anchorRect = new Rect();
        anchor.getDrawingRect(anchorRect);
        if (parent != null) {
            parent.offsetDescendantRectToMyCoords(anchor, anchorRect);
        }
        int size = getIntrinsicWidth();
        int right = (badgeGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.START || (badgeGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT
                ? anchorRect.left + size : anchorRect.right;
        right += horizontalOffset + additionalHorizontalOffset;
        int top = (badgeGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? anchorRect.bottom - size : anchorRect.top;
        top += verticalOffset + additionalVerticalOffset;
        setBounds(right - size, top, right, top + getIntrinsicHeight());
    }

    public void detachAnchorView() {
        anchorView = null;
        customBadgeParent = null;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        updateBadgeCoordinates(v, customBadgeParent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (anchorView != null) {
            updateBadgeCoordinates(anchorView, customBadgeParent);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (scale <= 0f) {
            return;
        }
        Rect b = getBounds();
        float halfW = b.width() / 2f * scale;
        float halfH = b.height() / 2f * scale;
        float r = cornerRadius >= 0f ? Math.min(cornerRadius * scale, halfH) : halfH;
        canvas.drawRoundRect(b.exactCenterX() - halfW, b.exactCenterY() - halfH, b.exactCenterX() + halfW, b.exactCenterY() + halfH, r, r, backgroundPaint);
        String text = getBadgeText();
        if (text != null) {
            canvas.drawText(text, b.exactCenterX(), b.exactCenterY() - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        String text = getBadgeText();
        return text != null ? Math.max(dotSize * 3, (int) textPaint.measureText(text) + dotSize * 2) : dotSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return getBadgeText() != null ? dotSize * 3 : dotSize;
    }

    /** The text shown: the number text if set, else the number; cut to the maximum count with "+". */
    private String getBadgeText() {
        String text = numberText != null ? numberText : number >= 0 ? String.valueOf(number) : null;
        if (text != null && maxCharacterCount > 1 && text.length() > maxCharacterCount) {
            text = text.substring(0, maxCharacterCount - 1) + "+";
        }
        return text;
    }

    /** Takes the text size and colour of the appearance where it gives them. */
    private void setTextAppearance(VTextAppearance appearance) {
        if (appearance.textSize > 0f) {
            textPaint.setTextSize(appearance.textSize);
        }
        if (appearance.textColor != null) {
            textPaint.setColor(appearance.textColor.getDefaultColor());
        }
        invalidateSelf();
    }

    /** Shows or hides the badge. */
    public void setVisible(boolean visible) {
        setVisible(visible, false);
        invalidateSelf();
    }

    /** Drops the number and its text, so the badge shows a plain dot. */
    public void clearNumber() {
        this.number = -1;
        this.numberText = null;
        invalidateSelf();
    }

    /** Shows this text in place of the number. */
    public void setNumberText(String numberText) {
        this.numberText = numberText;
        invalidateSelf();
    }

    public void setMaxCharacterCount(int maxCharacterCount) {
        this.maxCharacterCount = maxCharacterCount;
        invalidateSelf();
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    /** Whether the badge sits outside the anchor view's bounds. */
    public void setBadgeOuterAnchorView(boolean badgeOuterAnchorView) {
        this.badgeOuterAnchorView = badgeOuterAnchorView;
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
