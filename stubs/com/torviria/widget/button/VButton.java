// Stands in for the UI library's VButton (vendor code that no registry serves).
package com.torviria.widget.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class VButton extends VBaseButton {

    public VButton(Context context) {
        super(context);
    }

    public VButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private int stateUnselectedFill;
    private int stateSelectedFill;
    private int stateUnselectedText;
    private int stateSelectedText;
    private boolean hasStateColors;

    /** Shows the drawable before the button text. */
    public void setIcon(Drawable icon) {
        getButtonTextView().setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }

    public void setIcon(int resId) {
        setIcon(resId == 0 ? null : getContext().getDrawable(resId));
    }

    private ImageView buttonIconView;

    /** A view of the icon that setIcon set; its drawable is the one the button shows. */
    public ImageView getButtonIconView() {
        if (buttonIconView == null) {
            buttonIconView = new ImageView(getContext());
        }
        buttonIconView.setImageDrawable(getButtonTextView().getCompoundDrawablesRelative()[0]);
        return buttonIconView;
    }

    /** Moves the state button to its selected colours. */
    public void stateButtonClickAnim() {
        setStateDefaultSelected(true);
    }

    /** Moves the state button back to its unselected colours. */
    public void stateButtonResetAnim() {
        setStateDefaultSelected(false);
    }

    /** Sets the gap in pixels between the icon and the text. */
    public void setButtonIconMargin(int margin) {
        getButtonTextView().setCompoundDrawablePadding(margin);
    }

    public void setFollowSystemColor(boolean follow) {
        setFollowColor(follow);
    }

    /** Caps the text's font scale at the given system font-size level (1 to 7), as the text is sized in sp. */
    public void setLimitFontSize(int level) {
        float[] scales = {0.8f, 0.9f, 1.0f, 1.1f, 1.25f, 1.45f, 1.7f};
        float maxScale = scales[Math.max(0, Math.min(level, scales.length) - 1)];
        float scale = getResources().getConfiguration().fontScale;
        if (scale > maxScale) {
            getButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getButtonTextView().getTextSize() * maxScale / scale);
        }
    }

    /** Sets the corner radius in pixels. */
    public void setFillet(int radius) {
        setFollowFillet(false);
        if (getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) getBackground()).setCornerRadius(radius);
        }
    }

    public void setTextMaxWidth(int maxWidth) {
        getButtonTextView().setMaxWidth(maxWidth);
    }

    /** Fill and text colours for the unselected and selected states. */
    public void setStateButtonColor(int unselectedFill, int selectedFill, int unselectedText, int selectedText) {
        stateUnselectedFill = unselectedFill;
        stateSelectedFill = selectedFill;
        stateUnselectedText = unselectedText;
        stateSelectedText = selectedText;
        hasStateColors = true;
    }

    /** Selects or unselects the button and applies that state's colours. */
    public void setStateDefaultSelected(boolean selected) {
        setSelected(selected);
        if (hasStateColors) {
            setFillColor(selected ? stateSelectedFill : stateUnselectedFill);
            setTextColor(selected ? stateSelectedText : stateUnselectedText);
        }
    }

    /** Ends any running animation of the button at once. */
    public void cancelAllAnim() {
        animate().cancel();
        clearAnimation();
    }

    /** Drops what the button holds for drawing once it is no longer used. */
    public void destroyResource() {
        cancelAllAnim();
        getButtonTextView().setCompoundDrawablesRelative(null, null, null, null);
    }

    /** Responsive layout hook: the button keeps its size at every break point (returns false: not handled). */
    public boolean filterBreakPoint(int[] breakPoints, android.content.res.Configuration newConfig, app.grid.ResponsiveState state, Object dependencyData) {
        return false;
    }
}
