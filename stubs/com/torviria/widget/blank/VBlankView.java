// Stands in for the UI library's VBlankView (vendor code that no registry serves): an empty-state
// view with an icon, a text and a centred button, laid out in a vertical column.
package com.torviria.widget.blank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torviria.widget.button.VButton;

public class VBlankView extends FrameLayout {
    private ImageView iconView;
    private VBlankTextView blankTextView;
    private VButton firstCenterButtonView;
    private int iconResource;

    public VBlankView(Context context) {
        this(context, null);
    }

    public VBlankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBlankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = new ImageView(context);
        blankTextView = new VBlankTextView(context);
        blankTextView.setGravity(Gravity.CENTER);
        firstCenterButtonView = new VButton(context);
        firstCenterButtonView.setVisibility(GONE);
        column.addView(iconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        column.addView(blankTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        column.addView(firstCenterButtonView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ImageView getIconView() {
        return iconView;
    }

    public VBlankTextView getBlankTextView() {
        return blankTextView;
    }

    public View getFirstCenterButtonView() {
        return firstCenterButtonView;
    }

    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int resId) {
        iconResource = resId;
        iconView.setImageDrawable(resId > 0 ? getContext().getDrawable(resId).mutate() : null);
    }

    public void setIconSize(int size) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        lp.width = size;
        lp.height = size;
        iconView.setLayoutParams(lp);
    }

    public void setBlankText(CharSequence text) {
        blankTextView.setText(text);
    }

    public void setBlankTextColor(int color) {
        blankTextView.setTextColor(color);
    }

    /** Shows the centred button with this text and click listener. */
    public void setFirstCenterButton(CharSequence text, View.OnClickListener listener) {
        firstCenterButtonView.setText(text);
        firstCenterButtonView.setOnClickListener(listener);
        firstCenterButtonView.setVisibility(VISIBLE);
    }

    /** Shows the blank view from its top. */
    public void showBlankView() {
        setVisibility(VISIBLE);
        scrollTo(0, 0);
    }

    /** Hides the blank view. */
    public void hideBlankView() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }
}
